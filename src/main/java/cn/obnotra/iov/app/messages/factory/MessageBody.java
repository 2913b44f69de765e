package cn.obnotra.iov.app.messages.factory;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The bodies of the structured chat messages, sent as JSON in the message's body.
 */
public final class MessageBody {

    private MessageBody() {
    }

    /**
     * The news card in a message's body.
     */
    public static NewsCard parseNewsCardBody(String body) {
        return new Gson().fromJson(body, NewsCard.class);
    }

    /**
     * A news card: its articles (the first one shown), more cards under it, buttons, and how a tap
     * opens it (type "view_url" opens url, otherwise the article's page from its id and from).
     * Serializable so it can travel as an intent extra.
     */
    public static class NewsCard implements Serializable {
        private static final long serialVersionUID = 1L;

        public String type;
        public String url;
        public String from;
        public ArrayList<CardData> cnt;
        public ArrayList<ExtraCard> extra_cards;
        public ArrayList<Button> btns;

        public static class CardData implements Serializable {
            private static final long serialVersionUID = 1L;

            public String id;
            public String title;
            public String summary;
            public String img;
        }

        public static class ExtraCard implements Serializable {
            private static final long serialVersionUID = 1L;

            public String type;
            public String url;
            public String from;
            public ArrayList<CardData> cnt;
        }

        public static class Button implements Serializable {
            private static final long serialVersionUID = 1L;

            /**
             * "view" opens param.url.
             */
            public String type;
            public String title;
            public Param param;
        }

        public static class Param implements Serializable {
            private static final long serialVersionUID = 1L;

            public String url;
        }
    }
}
