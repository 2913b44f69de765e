package cn.obnotra.iov.app.discovery.topic.quote;

import java.io.Serializable;

/**
 * Something quoted in a topic or comment (a report, a topic, a web page ...): its text, a
 * picture of it and what it links to. Passed between screens in intents.
 */
public class CommentQuoteData implements Serializable {
    public String type;
    public String des;
    /**
     * Path of the quote's picture on the device.
     */
    public String img;
    public Data data = new Data();

    public static class Data implements Serializable {
        /**
         * What is quoted, e.g. "topic" or "report".
         */
        public String type;
        public String url;
        public Cnt cnt;
    }
}
