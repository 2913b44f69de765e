package cn.obnotra.iov.app.discovery.carloopers.data;

import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.obnotra.iov.app.webapi.task.SearchDiscoveryTask;

import java.util.ArrayList;

/**
 * What a search across carloopers, groups, activities and topics found.
 */
public class SearchAllData {
    public ArrayList<CarlooperInfo> carlooperList = new ArrayList<>();
    public ArrayList<GroupInfoEntity> groupList = new ArrayList<>();
    public ArrayList<SearchDiscoveryTask.ResJO.Activity> activityList = new ArrayList<>();
    public ArrayList<TopicResJo> topicList = new ArrayList<>();

    /**
     * The number of hits in all four.
     */
    public int size() {
        return carlooperList.size() + groupList.size() + activityList.size() + topicList.size();
    }

    public void clearAll() {
        carlooperList.clear();
        groupList.clear();
        activityList.clear();
        topicList.clear();
    }
}
