package cn.obnotra.iov.app.webapi.entity;

import java.io.Serializable;

/**
 * A picture of a topic.
 */
public class PhotoResJo implements Serializable {
}
