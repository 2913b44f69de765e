/*
 * Sends a discovery search as a POST. The query carries the ids, position, keyword, types and
 * paging; the body carries sort and filters. The reply is read into ResJO, whose Result holds one
 * list per type. revertData then copies those lists into a SearchAllData and converts each group
 * through the group's own revertData. A list the server left out stays null in Result and adds
 * nothing.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.discovery.carloopers.data.CarlooperInfo;
import cn.obnotra.iov.app.discovery.carloopers.data.SearchAllData;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;

/**
 * POST of a discovery search: keyword and types ("-"-joined) in the query, sort and filters in the
 * body.
 */
public class SearchDiscoveryTask extends AppServerRequest<SearchDiscoveryTask.QueryParams, SearchDiscoveryTask.BodyJO, SearchDiscoveryTask.ResJO> {

    public SearchDiscoveryTask(QueryParams queryParams, BodyJO body,
                               AppServerTaskCallback<QueryParams, BodyJO, ResJO> taskCallback) {
        super(Request.Method.POST, DiscoveryAppServerUrl.SEARCH, queryParams, true, body, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        /**
         * lat, lng, page and size are primitives, so if they are never set they hold 0.0 and 0
         * rather than null.
         */
        public double lat;
        public double lng;
        public String keyword;
        public String type;
        public int page;
        public int size;
    }

    public static class BodyJO {
        public String sort;
        public String distance;
        public String ptype;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        /**
         * The hits of each type asked for, under the type's name.
         */
        public static class Result {
            public ArrayList<CarlooperInfo> carlooper;
            public ArrayList<GroupsListTask.ResJO.Group> group;
            public ArrayList<Activity> activity;
            public ArrayList<TopicResJo> topic;

            /**
             * Builds a new SearchAllData on each call. Each of the four lists is null-checked on
             * its own, so a reply holding only topics gives a SearchAllData in which only
             * topicList gains entries.
             */
            public SearchAllData revertData() {
                SearchAllData data = new SearchAllData();
                if (carlooper != null) {
                    data.carlooperList.addAll(carlooper);
                }
                if (group != null) {
                    // Group entries have a different type in SearchAllData, so they are converted
                    // one at a time instead of added with addAll.
                    for (GroupsListTask.ResJO.Group jo : group) {
                        data.groupList.add(jo.revertData());
                    }
                }
                if (activity != null) {
                    data.activityList.addAll(activity);
                }
                if (topic != null) {
                    data.topicList.addAll(topic);
                }
                return data;
            }
        }

        /**
         * An activity found: its title, city and how many applied.
         */
        public static class Activity {
            /**
             * actid is a long, so an id missing from the reply reads as 0 rather than null.
             */
            public long actid;
            public String title;
            public String city;
            public int applycount;
        }
    }
}
