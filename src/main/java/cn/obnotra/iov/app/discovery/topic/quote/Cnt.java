package cn.obnotra.iov.app.discovery.topic.quote;

import cn.obnotra.iov.app.webapi.entity.PhotoResJo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The content of a quoted topic: its author's name, text, pictures and its own quote.
 */
public class Cnt implements Serializable {
    public String name;
    public String content;
    public ArrayList<PhotoResJo> pics;
    public CommentQuoteData quote;
}
