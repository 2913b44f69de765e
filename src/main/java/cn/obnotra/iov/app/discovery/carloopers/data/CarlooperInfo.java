package cn.obnotra.iov.app.discovery.carloopers.data;

import cn.obnotra.iov.app.webapi.entity.BindCarResJo;
import cn.obnotra.iov.app.webapi.entity.LabelResJo;

import java.util.List;

/**
 * A carlooper (another user) as the discovery lists and search show them.
 */
public class CarlooperInfo {
    public String uid;
    public String nickname;
    public String path;
    public int sex;
    public int lv;
    public String vip;
    public String des;
    /**
     * Position and last login time, as text.
     */
    public String lat;
    public String lng;
    public String lastlogintime;
    public List<BindCarResJo> cars;
    public List<LabelResJo> labels;
    /**
     * What a search matched, for highlighting.
     */
    public String match;
}
