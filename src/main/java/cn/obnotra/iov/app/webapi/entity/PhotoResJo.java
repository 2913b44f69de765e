package cn.obnotra.iov.app.webapi.entity;

import java.io.Serializable;

/**
 * A picture of a topic.
 */
public class PhotoResJo implements Serializable {
    /**
     * Where the server keeps it (UploadFileTask's answer).
     */
    public String url;
}
