package cn.obnotra.iov.app.webapi.entity;

import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;

import java.util.ArrayList;

/**
 * A comment as written: its text, its quotes and its emoji.
 */
public class CommentInfoResJo {
    public String content;
    public ArrayList<CommentQuoteData> quotes;
    public String emoji;
}
