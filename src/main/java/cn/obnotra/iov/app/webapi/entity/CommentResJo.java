package cn.obnotra.iov.app.webapi.entity;

import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;

import java.util.ArrayList;

/**
 * A comment as the server sends it, with its author and its quotes.
 */
public class CommentResJo {
    public String id;
    public String uid;
    public String nickname;
    public String content;
    public ArrayList<CommentQuoteData> quote;
}
