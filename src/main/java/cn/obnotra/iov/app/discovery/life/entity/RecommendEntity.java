package cn.obnotra.iov.app.discovery.life.entity;

import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.webapi.task.GetLifeListTask;

import java.util.List;

/**
 * The recommend row at the top of the life list: the recommendation cards and the sign-in page.
 */
public class RecommendEntity {
    public List<GetLifeListTask.ResJO.Recommend> recommends;
    public String signUrl;

    /**
     * True when there is neither a card nor a sign-in page to show.
     */
    public boolean isEmpty() {
        return (recommends == null || recommends.isEmpty()) && MyTextUtils.isEmpty(signUrl);
    }
}
