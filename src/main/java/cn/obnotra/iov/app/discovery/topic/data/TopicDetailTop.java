package cn.obnotra.iov.app.discovery.topic.data;

import cn.obnotra.iov.app.webapi.entity.BindCarResJo;
import cn.obnotra.iov.app.webapi.entity.LabelResJo;

import java.util.List;

/**
 * The author of a topic as its header shows them (see UserInfoLayout).
 */
public class TopicDetailTop {
    public String promulgatorId;
    /**
     * "8" for a public account; a user otherwise.
     */
    public String promulgatorType;
    public String nickName;
    /**
     * The avatar's url.
     */
    public String path;
    /**
     * 1 man, 2 woman.
     */
    public int sex;
    public int lv;
    /**
     * 1 for a certified user.
     */
    public int vip;
    public List<LabelResJo> labels;
    public List<BindCarResJo> cars;
}
