package cn.obnotra.iov.app.webapi.entity;

import cn.obnotra.iov.app.discovery.topic.data.TopicDetailTop;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;

import java.util.ArrayList;

/**
 * A topic as the server sends it: its author (the fields of TopicDetailTop), its text and how
 * the current user and the others reacted to it.
 */
public class TopicResJo extends TopicDetailTop {
    public String id;
    public String content;
    /**
     * When it was published, in Unix seconds; where (0, 0 for nowhere).
     */
    public long time;
    public double lat;
    public double lng;
    public int viewcount;
    public int praisecount;
    public int commentcount;
    /**
     * 1 when the current user praised / collected the topic.
     */
    public int ispraise;
    public int iscollect;
    public ArrayList<PhotoResJo> pics;
    /**
     * What the topic quotes: none or one.
     */
    public ArrayList<CommentQuoteData> quote;
}
