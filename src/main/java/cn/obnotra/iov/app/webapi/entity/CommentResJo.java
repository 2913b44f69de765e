package cn.obnotra.iov.app.webapi.entity;

/**
 * A comment as the server sends it, with its author.
 */
public class CommentResJo {
    public String id;
    public String uid;
    public String nickname;
    public String content;
}
