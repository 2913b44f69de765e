/*
 * Builds requests for the app server's discovery, topic, comment, activity, group, share and quote
 * endpoints, and hands each one to the shared VolleyRequestManager. Every request method follows
 * the same path: it creates the task's QueryParams, fills in the user id and session id from the
 * WebService base, puts the caller's arguments into the query or into a BodyJO, builds the task
 * with the caller's callback, and passes it to execute with a connectNow flag. Several methods
 * also read the last saved location, geocoded location data or CityData before building the query.
 * One instance lives in a static field, and init must run before getInstance, which throws
 * otherwise.
 */
package cn.obnotra.iov.app.webapi;

import android.content.Context;
import android.text.TextUtils;

import cn.obnotra.iov.app.KartorApplication;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.discovery.SearchType;
import cn.obnotra.iov.app.discovery.carloopers.data.CarLooperFilter;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.httpclient.appserver.AppServerGetTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.kplay.model.Collections;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.bean.Lables;
import cn.obnotra.iov.app.webapi.callback.GetLabelRecommendTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.entity.CommentInfoResJo;
import cn.obnotra.iov.app.webapi.entity.PhotoResJo;
import cn.obnotra.iov.app.webapi.task.ActivityApplicableTask;
import cn.obnotra.iov.app.webapi.task.ApplyActivityTask;
import cn.obnotra.iov.app.webapi.task.ApplyJoinGroupTask;
import cn.obnotra.iov.app.webapi.task.CancelApplyActivityTask;
import cn.obnotra.iov.app.webapi.task.CancelCollectActivityTask;
import cn.obnotra.iov.app.webapi.task.CancelCollectTask;
import cn.obnotra.iov.app.webapi.task.CancelPraiseTask;
import cn.obnotra.iov.app.webapi.task.CancelZanActivityTask;
import cn.obnotra.iov.app.webapi.task.CollectActivityTask;
import cn.obnotra.iov.app.webapi.task.CollectTopicTask;
import cn.obnotra.iov.app.webapi.task.DeleteCommentTask;
import cn.obnotra.iov.app.webapi.task.DeleteTopicTask;
import cn.obnotra.iov.app.webapi.task.FindTipTask;
import cn.obnotra.iov.app.webapi.task.GetActivityApplyInfoTask;
import cn.obnotra.iov.app.webapi.task.GetActivityDetailTask;
import cn.obnotra.iov.app.webapi.task.GetActivityIntroTask;
import cn.obnotra.iov.app.webapi.task.GetActivityListTask;
import cn.obnotra.iov.app.webapi.task.GetActivityTags;
import cn.obnotra.iov.app.webapi.task.GetCommentListTask;
import cn.obnotra.iov.app.webapi.task.GetDiscoveryInformTask;
import cn.obnotra.iov.app.webapi.task.GetFriendActivityTask;
import cn.obnotra.iov.app.webapi.task.GetGroupActivityTask;
import cn.obnotra.iov.app.webapi.task.GetLableRecommendTask;
import cn.obnotra.iov.app.webapi.task.GetLatestTask;
import cn.obnotra.iov.app.webapi.task.GetLifeListTask;
import cn.obnotra.iov.app.webapi.task.GetMyCommentTopicTask;
import cn.obnotra.iov.app.webapi.task.GetTopicDetailTask;
import cn.obnotra.iov.app.webapi.task.GetTopicListTask;
import cn.obnotra.iov.app.webapi.task.HomeCarlooperTask;
import cn.obnotra.iov.app.webapi.task.PostGroupMsgDealTask;
import cn.obnotra.iov.app.webapi.task.PublishCommentsTask;
import cn.obnotra.iov.app.webapi.task.PublishTopicTask;
import cn.obnotra.iov.app.webapi.task.QueryMergeTrackPointsTask;
import cn.obnotra.iov.app.webapi.task.QueryTrackPointsTask;
import cn.obnotra.iov.app.webapi.task.QuoteActivityDetailTask;
import cn.obnotra.iov.app.webapi.task.QuoteBreakRuleTask;
import cn.obnotra.iov.app.webapi.task.QuoteCarConditionTask;
import cn.obnotra.iov.app.webapi.task.QuoteCarPositionTask;
import cn.obnotra.iov.app.webapi.task.QuoteCarReportTask;
import cn.obnotra.iov.app.webapi.task.QuoteCrashRestoreTask;
import cn.obnotra.iov.app.webapi.task.QuoteHistoryTrackTask;
import cn.obnotra.iov.app.webapi.task.QuoteMedalWallTask;
import cn.obnotra.iov.app.webapi.task.QuoteMergeTrackTask;
import cn.obnotra.iov.app.webapi.task.QuotePkDetailTask;
import cn.obnotra.iov.app.webapi.task.QuotePkWinnerTask;
import cn.obnotra.iov.app.webapi.task.QuotePkWithSourceTask;
import cn.obnotra.iov.app.webapi.task.QuoteRankDetailTask;
import cn.obnotra.iov.app.webapi.task.QuoteStartPkTask;
import cn.obnotra.iov.app.webapi.task.QuoteTopicDetailTask;
import cn.obnotra.iov.app.webapi.task.SearchActivityTask;
import cn.obnotra.iov.app.webapi.task.SearchDiscoveryTask;
import cn.obnotra.iov.app.webapi.task.ShareRequestTask;
import cn.obnotra.iov.app.webapi.task.TogetherActivityTask;
import cn.obnotra.iov.app.webapi.task.TopicPraiseTask;
import cn.obnotra.iov.app.webapi.task.ViewStatisticsTask;
import cn.obnotra.iov.app.webapi.task.ZanActivityTask;
import cn.obnotra.iov.app.webapi.url.GroupAppServerUrl;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Final singleton that keeps no per-request state. Each method creates fresh query, body and task
 * objects, so one call's parameters never leak into another's. Only the base-class context and the
 * static instance are shared between calls.
 */
public final class DiscoveryWebService extends WebService {

    /**
     * Written only by init and read only by getInstance. It stays null until init runs, and until
     * then getInstance throws.
     */
    private static DiscoveryWebService sInstance;

    /**
     * Private, so init is the only way to create an instance. init always passes the application
     * context here, not the caller's context.
     */
    private DiscoveryWebService(Context context) {
        super(context);
    }

    /**
     * Requests the life list near the last saved location. Latitude and longitude come from
     * SharedPreferencesUtils.getLastLoc, type and param are passed through unchanged, and the city
     * and province codes come from CityData. Like postHomeCarloopers and getLableRecommend, it
     * passes the task itself as the third argument of execute, where every other method in this
     * class passes null.
     */
    public void getLifeList(boolean connectNow, int type,
                            String param, boolean isfresh,
                            AppServerGetTaskCallback<GetLifeListTask.QueryParams, GetLifeListTask.ResJO> callback) {
        // The coordinates are the ones last stored in preferences, not a fresh fix, so they can
        // lag behind the device's real position.
        KartorMapLatLng last_LatLng = SharedPreferencesUtils.getLastLoc(getContext());
        GetLifeListTask.QueryParams queryParams = new GetLifeListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.type = type;
        queryParams.lat = last_LatLng.lat;
        queryParams.lng = last_LatLng.lng;
        queryParams.param = param;
        // The query carries the refresh flag as an int: true is sent as 1 and false as 0.
        queryParams.isfresh = isfresh ? 1 : 0;
        CityData cityData=CityData.getInstance(getContext());
        // The city code is looked up for the current location city, which CityData supplies. The
        // caller cannot choose another city through this method.
        queryParams.city_code=cityData.getCityCodeForNetworkRequest(cityData.getLocationCity());
        // Must come after the city code assignment, because the province code is computed from
        // queryParams.city_code. If the two lines were swapped, this lookup would read the field
        // before it is set.
        queryParams.province_code=cityData.getProvinceCodeForNetworkRequest(queryParams.city_code);
        GetLifeListTask getLifeListTask = new GetLifeListTask(queryParams, callback);

        // The same task object is passed as both the request and the third argument.
        VolleyRequestManager.getInstance().execute(connectNow, getLifeListTask, getLifeListTask);
    }

    /**
     * Posts the home car-looper query. Location, paging param and the refresh flag fill the query
     * the same way as in getLifeList. The filter decides both the numeric type in the query and an
     * optional JSON string, which the task receives apart from the query.
     */
    public void postHomeCarloopers(boolean connectNow,
                                   CarLooperFilter filter, String param, boolean isfresh,
                                   AppServerTaskCallback<HomeCarlooperTask.QueryParams, String,
                                           HomeCarlooperTask.ResJO> callback) {
        // A null filter is replaced with a default CarLooperFilter, so the filter fields read
        // below come from a real object instead of a null reference.
        if (filter == null) {
            filter = new CarLooperFilter();
        }
        KartorMapLatLng last_LatLng = SharedPreferencesUtils.getLastLoc(getContext());
        HomeCarlooperTask.QueryParams queryParams = new HomeCarlooperTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.lat = last_LatLng.lat;
        queryParams.lng = last_LatLng.lng;

        // Stays empty unless the filter type is MORE and it carries a value. For every other type,
        // only the numeric type code describes the filter.
        String major_filter = "";
        if (filter.mType == CarLooperFilter.CarlooperSearchType.MORE
                && filter.mValue != null) {
            // The filter value is turned into JSON by MyJsonUtils and later given to the task
            // constructor as its second argument. It is not put into the query params.
            major_filter = MyJsonUtils.beanToJson(filter.mValue);
        }
        // getInt turns the filter's enum constant into the number that the query sends.
        queryParams.type = filter.mType.getInt();
        queryParams.param = param;
        queryParams.isfresh = isfresh ? 1 : 0;
        CityData cityData=CityData.getInstance(getContext());
        // As in getLifeList, the city code comes from the location city and the province code from
        // that city code, so these two lines must stay in this order.
        queryParams.city_code=cityData.getCityCodeForNetworkRequest(cityData.getLocationCity());
        queryParams.province_code=cityData.getProvinceCodeForNetworkRequest(queryParams.city_code);
        HomeCarlooperTask task
                = new HomeCarlooperTask(queryParams, major_filter, callback);
        VolleyRequestManager.getInstance().execute(connectNow, task, task);
    }

    /**
     * Searches discovery content by keyword across one or more search types. The keyword, the
     * joined type list, paging and location go into the query, while sort, distance and ptype go
     * into the body. An empty or null keyword, or a null types array, makes the method return
     * before anything is built, so no request is sent and the callback is never called.
     */
    public void searchDiscovery(boolean connectNow, String keyword, SearchType[] types, String sort, String distance, String ptype, int page, int size, AppServerTaskCallback<SearchDiscoveryTask.QueryParams, SearchDiscoveryTask.BodyJO, SearchDiscoveryTask.ResJO> callback) {
        if (TextUtils.isEmpty(keyword) || types == null) {
            return;
        }

        // Location is read only after the argument check, so an early return reads nothing from
        // preferences.
        KartorMapLatLng last_LatLng = SharedPreferencesUtils.getLastLoc(getContext());

        SearchDiscoveryTask.QueryParams queryParams = new SearchDiscoveryTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.lat = last_LatLng.lat;
        queryParams.lng = last_LatLng.lng;
        queryParams.keyword = keyword;

        queryParams.type = "";
        queryParams.page = page;
        queryParams.size = size;
        // Joins the type strings with dashes by adding a dash before each one. With two types
        // whose getString values are a and b, the loop builds "-a-b".
        for (int i = 0; i < types.length; i++) {
            queryParams.type += ("-" + types[i].getString());
        }
        // Removes the leading dash, so "-a-b" becomes "a-b". An empty types array leaves the
        // string empty, and the check skips substring, which would throw
        // StringIndexOutOfBoundsException on an empty string.
        if (!TextUtils.isEmpty(queryParams.type)) {
            queryParams.type = queryParams.type.substring(1);
        }

        SearchDiscoveryTask.BodyJO bodyJO = new SearchDiscoveryTask.BodyJO();
        bodyJO.sort = sort;
        bodyJO.distance = distance;
        bodyJO.ptype = ptype;

        SearchDiscoveryTask task = new SearchDiscoveryTask(queryParams, bodyJO, callback);
        // No request is sent when the argument check above fails. Once execute is reached, the
        // task always carries a non-null type string, even if it is empty.
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }

    /**
     * Reports one view of an object. objid and the type string go in the body, the query holds
     * only user and session, and the callback gets a plain AppServerResJO.
     */
    public void statisticsView(boolean connectNow, String objid, String type, AppServerTaskCallback<ViewStatisticsTask.QueryParams, ViewStatisticsTask.BodyJO, AppServerResJO> callback) {
        ViewStatisticsTask.QueryParams queryParams = new ViewStatisticsTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        ViewStatisticsTask.BodyJO body = new ViewStatisticsTask.BodyJO();
        body.objid = objid;
        body.type = type;
        ViewStatisticsTask task = new ViewStatisticsTask(queryParams, body, callback);
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }

    /**
     * Removes a collected object by its id. The id travels in the query next to user and session,
     * so the callback type has no body parameter.
     */
    public void cancelcollect(boolean connectNow, String obj_id, AppServerGetTaskCallback<CancelCollectTask.QueryParams, AppServerResJO> callback) {
        CancelCollectTask.QueryParams queryParams = new CancelCollectTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.objectId = obj_id;

        CancelCollectTask cancelCollectTask = new CancelCollectTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(connectNow, cancelCollectTask, null);
    }

    /**
     * Builds the same query as cancelcollect (user, session and object id) but sends it through
     * CollectTopicTask.
     */
    public void collectTopic(boolean connectNow, String obj_id, AppServerGetTaskCallback<CollectTopicTask.QueryParams, AppServerResJO> callback) {
        CollectTopicTask.QueryParams queryParams = new CollectTopicTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.objectId = obj_id;

        CollectTopicTask cancelPraiseTask = new CollectTopicTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(connectNow, cancelPraiseTask, null);
    }


    /**
     * Withdraws a praise, naming the object by id in the query only. praiseTopic, which sets a
     * praise, sends its data in a body instead.
     */
    public void cancelPraise(boolean connectNow, String obj_id, AppServerGetTaskCallback<CancelPraiseTask.QueryParams, AppServerResJO> callback) {
        CancelPraiseTask.QueryParams queryParams = new CancelPraiseTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.objectId = obj_id;

        CancelPraiseTask cancelPraiseTask = new CancelPraiseTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(connectNow, cancelPraiseTask, null);
    }

    /**
     * Sends the praised object's id together with its owner's user id and user type in the body.
     * The query holds only user and session, as in the other body-based methods.
     */
    public void praiseTopic(boolean connectNow, String objid, String objuserid, String objusertype, AppServerTaskCallback<TopicPraiseTask.QueryParams, TopicPraiseTask.BodyJO, AppServerResJO> callback) {
        TopicPraiseTask.QueryParams queryParams = new TopicPraiseTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        TopicPraiseTask.BodyJO body = new TopicPraiseTask.BodyJO();
        body.objid = objid;
        body.objuserid = objuserid;
        body.objusertype = objusertype;
        TopicPraiseTask task = new TopicPraiseTask(queryParams,body, callback);
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }

    /**
     * Deletes one comment by id. The id is the only argument and goes in the query, so the
     * callback takes no body type.
     */
    public void deleteComment(boolean connectNow, String comment_id, AppServerGetTaskCallback<DeleteCommentTask.QueryParams, AppServerResJO> callback) {
        DeleteCommentTask.QueryParams commentsQueryParams = new DeleteCommentTask.QueryParams();
        commentsQueryParams.userId = getUserId();
        commentsQueryParams.sessionId = getSessionId();
        commentsQueryParams.commentId = comment_id;

        DeleteCommentTask deleteComments = new DeleteCommentTask(commentsQueryParams, callback);
        VolleyRequestManager.getInstance().execute(connectNow, deleteComments, null);
    }

    /**
     * Same pattern as deleteComment, with the topic id in the query and DeleteTopicTask as the
     * task.
     */
    public void deleteTopic(boolean connectNow, String topic_id, AppServerGetTaskCallback<DeleteTopicTask.QueryParams, AppServerResJO> callback) {
        DeleteTopicTask.QueryParams commentsQueryParams = new DeleteTopicTask.QueryParams();
        commentsQueryParams.userId = getUserId();
        commentsQueryParams.sessionId = getSessionId();
        commentsQueryParams.topicId = topic_id;

        DeleteTopicTask deleteTopic = new DeleteTopicTask(commentsQueryParams, callback);
        VolleyRequestManager.getInstance().execute(connectNow, deleteTopic, null);
    }

    /**
     * Fetches one topic by id. Nothing else is sent besides user and session.
     */
    public void getTopicDetail(boolean connectNow, String topic_id, AppServerGetTaskCallback< GetTopicDetailTask.QueryParams, GetTopicDetailTask.ResJO> callback) {
        GetTopicDetailTask.QueryParams topicDetailQueryParams = new GetTopicDetailTask.QueryParams();
        topicDetailQueryParams.userId = getUserId();
        topicDetailQueryParams.sessionId = getSessionId();
        topicDetailQueryParams.topicId = topic_id;

        GetTopicDetailTask topicDetailTask = new GetTopicDetailTask(topicDetailQueryParams, callback);
        VolleyRequestManager.getInstance().execute(connectNow, topicDetailTask, null);
    }

    /**
     * Lists topics near the last saved location. The raw HashMap condition goes into the query
     * unchanged, so its keys and values are whatever the caller put there. param is stored in the
     * field named params.
     */
    public void getTopicList(boolean connectNow, HashMap condition, String param, AppServerGetTaskCallback<GetTopicListTask.QueryParams, GetTopicListTask.ResJO> callback) {
        KartorMapLatLng last_LatLng = SharedPreferencesUtils.getLastLoc(getContext());
        GetTopicListTask.QueryParams topicListQueryParams = new GetTopicListTask.QueryParams();
        topicListQueryParams.userId = getUserId();
        topicListQueryParams.sessionId = getSessionId();
        topicListQueryParams.lat = last_LatLng.lat;
        topicListQueryParams.lng = last_LatLng.lng;
        topicListQueryParams.condition = condition;
        topicListQueryParams.params = param;

        GetTopicListTask topicListTask = new GetTopicListTask(topicListQueryParams, callback);
        VolleyRequestManager.getInstance().execute(connectNow, topicListTask, null);
    }

    /**
     * Pages through topics the user has commented on. page and size are passed as given, with no
     * range check here. Like findTip, it takes a MyAppServerGetTaskCallback rather than an
     * AppServerGetTaskCallback.
     */
    public void getMyCommentTopicList(boolean connectNow,  int page,  int size, MyAppServerGetTaskCallback<GetMyCommentTopicTask.QueryParams, GetMyCommentTopicTask.ResJO> callback) {
        GetMyCommentTopicTask.QueryParams queryParams = new GetMyCommentTopicTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.page = page;
        queryParams.size = size;
        GetMyCommentTopicTask task = new GetMyCommentTopicTask(queryParams,callback);
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }

    /**
     * @param connectNow 是否立即发起请求
     */
    public void getCommentsList(boolean connectNow, String objId, String type, String param,
                                AppServerGetTaskCallback<GetCommentListTask.QueryParams, GetCommentListTask.ResJO> iCallback) {
        // Comments are fetched for one object, named by objId and its type string. param is passed
        // through unchanged for the task to use.
        GetCommentListTask.QueryParams commentsQueryParams = new GetCommentListTask.QueryParams();
        commentsQueryParams.userId = getUserId();
        commentsQueryParams.sessionId = getSessionId();
        commentsQueryParams.objectId = objId;
        commentsQueryParams.type = type;
        commentsQueryParams.param = param;

        GetCommentListTask getComments = new GetCommentListTask(commentsQueryParams, iCallback);
        VolleyRequestManager.getInstance().execute(connectNow, getComments, null);
    }

    /**
     * Lists activities using filters supplied by the caller. Unlike getLifeList and getTopicList,
     * it takes lat and lng from its arguments rather than from saved preferences. order, lat and
     * lng are boxed types, so a null from the caller is stored in the query as null.
     */
    public void getActivityList(boolean connectNow, String city, int stime, String tagid, Integer order, Double lng
            , Double lat, int type, String param, AppServerGetTaskCallback<GetActivityListTask.QueryParams, GetActivityListTask.ResJO> callback) {
        GetActivityListTask.QueryParams queryParams = new GetActivityListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        queryParams.city = city;
        queryParams.stime = stime;
        queryParams.tagid = tagid;
        queryParams.order = order;
        queryParams.lat = lat;
        queryParams.lng = lng;
        queryParams.param = param;
        queryParams.type = type;
        GetActivityListTask task = new GetActivityListTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }

    /**
     * Answers a pending group message. It picks an endpoint URL from the message type and the
     * accept flag, then posts bizid to that URL. msg_type must be non-null, because a switch on a
     * null String throws NullPointerException.
     */
    public  void postAgreeGroupMsg(boolean connectNow,String msg_type,String bizid,
                                                    boolean result,
                                                    AppServerTaskCallback<PostGroupMsgDealTask.QueryParams,
                                                            PostGroupMsgDealTask.BodyJO,PostGroupMsgDealTask.ResJO> callback) {
        // An empty bizid is only logged. The request is still built and sent with the empty value.
        if(TextUtils.isEmpty(bizid)) Log.e("BMA","【postAgreeGroupMsg】bizid is null!");
        PostGroupMsgDealTask.QueryParams queryParams = new PostGroupMsgDealTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        PostGroupMsgDealTask.BodyJO bodyJO = new PostGroupMsgDealTask.BodyJO();
        bodyJO.bizid = bizid;
        String url="";
        // Example: "apply_join" with result false selects REFUSE_JOIN_GROUP, and the same type
        // with result true selects AGREE_JOIN_GROUP. The matching is exact and case-sensitive.
        switch (msg_type) {
            case "invite_me": {
                // For invite_me only acceptance has a URL. With result false, url stays empty and
                // the check below stops the request.
                if(result){
                    url=GroupAppServerUrl.AGREE_INVITE_GROUP;
                }
            }
            break;
            case "invite_group_relate": {
                if(result){
                    url=GroupAppServerUrl.AGREE_RELATE_GROUP;
                }else{
                    url=GroupAppServerUrl.REFUSE_RELATE_GROUP;
                }
            }
            break;
            case "apply_join": {
                if(result){
                    url=GroupAppServerUrl.AGREE_JOIN_GROUP;
                }else{
                    url=GroupAppServerUrl.REFUSE_JOIN_GROUP;
                }
            }
            break;
            // Any other type is logged and the method returns before a task exists, so the
            // callback is not invoked.
            default:
                Log.e("BMA","【postAgreeGroupMsg】不支持类型："+msg_type);
                return;
        }
        // Stops the refused invite_me case, where url is still empty, so no task is built and the
        // callback is not called.
        if(!TextUtils.isEmpty(url)) {
            PostGroupMsgDealTask postJoinGroupTask
                    = new PostGroupMsgDealTask(queryParams, bodyJO, url, callback);
            VolleyRequestManager.getInstance().execute(connectNow, postJoinGroupTask, null);
        }
    }

    /**
     * Asks to join the group; the answer says whether the user is a member now.
     */
    public void applyJoinGroup(boolean connectNow, String gid,
                               AppServerTaskCallback<ApplyJoinGroupTask.QueryParams, ApplyJoinGroupTask.BodyJO, ApplyJoinGroupTask.ResJO> callback) {
        // The group id goes in the body, not the query. The task is created inline in the execute
        // call rather than kept in a local.
        ApplyJoinGroupTask.QueryParams queryParams = new ApplyJoinGroupTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        ApplyJoinGroupTask.BodyJO bodyJO = new ApplyJoinGroupTask.BodyJO();
        bodyJO.gid = gid;
        VolleyRequestManager.getInstance().execute(connectNow, new ApplyJoinGroupTask(queryParams, bodyJO, callback), null);
    }

    /**
     * Fetches the apply info for one activity id. The id and the user fields all travel in the
     * query, so there is no body.
     */
    public void getActivityApplyInfo(boolean connectNow, long actid, AppServerGetTaskCallback<GetActivityApplyInfoTask.QueryParams, GetActivityApplyInfoTask.ResJO> callback) {
        GetActivityApplyInfoTask.QueryParams queryParams = new GetActivityApplyInfoTask.QueryParams();
        queryParams.actid = actid;
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetActivityApplyInfoTask task = new GetActivityApplyInfoTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }

    /**
     * Activity detail is addressed by both id and activity type. getActivityIntro builds the same
     * query for a different task.
     */
    public void getActivityDetails(boolean connectNow, long actid, int acttype, AppServerGetTaskCallback<GetActivityDetailTask.QueryParams, GetActivityDetailTask.ResJO> callback) {
        GetActivityDetailTask.QueryParams queryParams = new GetActivityDetailTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.actid = actid;
        queryParams.acttype = acttype;

        GetActivityDetailTask task = new GetActivityDetailTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }

    /**
     * Takes no filter argument. The query carries only user and session, so the request names
     * nothing but the current user.
     */
    public void getFriendActivity(boolean connectNow, AppServerGetTaskCallback<GetFriendActivityTask.QueryParams, GetFriendActivityTask.ResJO> callback) {
        GetFriendActivityTask.QueryParams queryParams = new GetFriendActivityTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();


        GetFriendActivityTask task = new GetFriendActivityTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }

    /**
     * Lists the activities of the group given by gid. The gid is placed in the query as given,
     * including null or empty values.
     */
    public void getGroupActivity(boolean connectNow, String gid, AppServerGetTaskCallback<GetGroupActivityTask.QueryParams, GetGroupActivityTask.ResJO> iCallback) {
        GetGroupActivityTask.QueryParams queryParams = new GetGroupActivityTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.gid = gid;

        GetGroupActivityTask task = new GetGroupActivityTask(queryParams, iCallback);
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }

    /**
     * Fetches the latest entries for friendUserId, with param passed through unchanged for the
     * task.
     */
    public void getLatestNews(boolean connectNow, String friendUserId, String param, AppServerGetTaskCallback<GetLatestTask.QueryParams, GetLatestTask.ResJO> callback) {
        GetLatestTask.QueryParams queryParams = new GetLatestTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.friendUserId = friendUserId;
        queryParams.param = param;
        GetLatestTask task = new GetLatestTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }


    /**
     * Builds the same query as getActivityDetails (user, session, id and type) but sends it
     * through GetActivityIntroTask.
     */
    public void getActivityIntro(boolean connectNow, long actid, int acttype, AppServerGetTaskCallback<GetActivityIntroTask.QueryParams, GetActivityIntroTask.ResJO> callback) {
        GetActivityIntroTask.QueryParams queryParams = new GetActivityIntroTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.actid = actid;
        queryParams.acttype = acttype;
        GetActivityIntroTask task = new GetActivityIntroTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }

    /**
     * Searches activities in a city. Unlike searchDiscovery, it does not check the keyword, so an
     * empty or null keyword is still sent.
     */
    public void searchActivity(boolean connectNow, String city, String keyword, AppServerGetTaskCallback<SearchActivityTask.QueryParams, SearchActivityTask.ResJO> callback) {
        SearchActivityTask.QueryParams queryParams = new SearchActivityTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.city = city;
        queryParams.keyword = keyword;
        SearchActivityTask task = new SearchActivityTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }


    /**
     * Applies for an activity. cid, mobile, des and the coordinates all go in the body next to
     * actid. lat and lng come from the caller, not from saved location, so the caller decides
     * which position is reported.
     */
    public void applyActivity(boolean connectNow, long actid, String cid, String mobile, String des, double lat, double lng, AppServerTaskCallback<ApplyActivityTask.QueryParams, ApplyActivityTask.BodyJO, AppServerResJO> callback) {
        ApplyActivityTask.QueryParams queryParams = new ApplyActivityTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        ApplyActivityTask.BodyJO bodyJO = new ApplyActivityTask.BodyJO();
        bodyJO.actid = actid;
        bodyJO.cid = cid;
        bodyJO.mobile = mobile;
        bodyJO.des = des;
        bodyJO.lat = lat;
        bodyJO.lng = lng;
        ApplyActivityTask task = new ApplyActivityTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }

    /**
     * Withdraws an application. The body holds only actid, and the result is a plain
     * AppServerResJO.
     */
    public void cancelApplyActivity(boolean connectNow, long actid, AppServerTaskCallback<CancelApplyActivityTask.QueryParams, CancelApplyActivityTask.BodyJO, AppServerResJO> callback) {
        CancelApplyActivityTask.QueryParams queryParams = new CancelApplyActivityTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        CancelApplyActivityTask.BodyJO bodyJO = new CancelApplyActivityTask.BodyJO();
        bodyJO.actid = actid;

        CancelApplyActivityTask task = new CancelApplyActivityTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }

    /**
     * zanActivity, cancelZanActivity, collectActivity and cancelCollectActivity each send just
     * actid in a body. The topic actions above differ: they send the object id in the query.
     */
    public void zanActivity(boolean connectNow, long actid, AppServerTaskCallback<ZanActivityTask.QueryParams, ZanActivityTask.BodyJO, AppServerResJO> callback) {
        ZanActivityTask.QueryParams queryParams = new ZanActivityTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        ZanActivityTask.BodyJO bodyJO = new ZanActivityTask.BodyJO();
        bodyJO.actid = actid;
        ZanActivityTask task = new ZanActivityTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }

    /**
     * Reverse action of zanActivity, with the same body shape sent through CancelZanActivityTask.
     */
    public void cancelZanActivity(boolean connectNow, long actid, AppServerTaskCallback<CancelZanActivityTask.QueryParams, CancelZanActivityTask.BodyJO, AppServerResJO> callback) {
        CancelZanActivityTask.QueryParams queryParams = new CancelZanActivityTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        CancelZanActivityTask.BodyJO bodyJO = new CancelZanActivityTask.BodyJO();
        bodyJO.actid = actid;

        CancelZanActivityTask task = new CancelZanActivityTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }

    /**
     * Collects an activity by actid. The body has the same shape as in zanActivity.
     */
    public void collectActivity(boolean connectNow, long actid, AppServerTaskCallback<CollectActivityTask.QueryParams, CollectActivityTask.BodyJO, AppServerResJO> callback) {
        CollectActivityTask.QueryParams queryParams = new CollectActivityTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        CollectActivityTask.BodyJO bodyJO = new CollectActivityTask.BodyJO();
        bodyJO.actid = actid;
        CollectActivityTask task = new CollectActivityTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }

    /**
     * Reverse action of collectActivity. Only actid is sent in the body.
     */
    public void cancelCollectActivity(boolean connectNow, long actid, AppServerTaskCallback<CancelCollectActivityTask.QueryParams, CancelCollectActivityTask.BodyJO, AppServerResJO> callback) {
        CancelCollectActivityTask.QueryParams queryParams = new CancelCollectActivityTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        CancelCollectActivityTask.BodyJO bodyJO = new CancelCollectActivityTask.BodyJO();
        bodyJO.actid = actid;

        CancelCollectActivityTask task = new CancelCollectActivityTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }

    /**
     * Copies the activity id, type, title and picture into the body, together with tuid and orgid.
     * Each value is passed as given, with no checks.
     */
    public void togetherActivity(boolean connectNow, long actid, int acttype, String tuid, String orgid, String acttitle, String actpic, AppServerTaskCallback<TogetherActivityTask.QueryParams, TogetherActivityTask.BodyJO, AppServerResJO> callback) {
        TogetherActivityTask.QueryParams queryParams = new TogetherActivityTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        TogetherActivityTask.BodyJO bodyJO = new TogetherActivityTask.BodyJO();
        bodyJO.actid = actid;
        bodyJO.acttype = acttype;
        bodyJO.tuid = tuid;
        bodyJO.orgid = orgid;
        bodyJO.acttitle = acttitle;
        bodyJO.actpic = actpic;
        TogetherActivityTask task = new TogetherActivityTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }

    /**
     * Fetches the activity tag list. The query carries only user and session.
     */
    public void getActivityTags(boolean connectNow, AppServerGetTaskCallback<GetActivityTags.QueryParams, GetActivityTags.ResJO> callback) {
        GetActivityTags.QueryParams queryParams = new GetActivityTags.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetActivityTags task = new GetActivityTags(queryParams, callback);
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }

    /**
     * Checks one activity by actid, which goes in the query.
     */
    public void getActivityApplicable(boolean connectNow, long actid, AppServerGetTaskCallback<ActivityApplicableTask.QueryParams, ActivityApplicableTask.ResJO> callback) {
        ActivityApplicableTask.QueryParams queryParams = new ActivityApplicableTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.actid = actid;

        ActivityApplicableTask task = new ActivityApplicableTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }

    /**
     * Uses its own GetLabelRecommendTaskCallback type. Like getLifeList, it passes the task as the
     * third argument of execute.
     */
    public void getLableRecommend(boolean connectNow, GetLabelRecommendTaskCallback callback) {
        GetLableRecommendTask.QueryParams queryParams = new GetLableRecommendTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        GetLableRecommendTask task = new GetLableRecommendTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(connectNow, task, task);
    }

    /**
     * Publishes a topic. Content, labels, coordinates, pictures and quotes go into the body. The
     * three lists are assigned by reference, not copied; publishComments, by contrast, copies its
     * quotes into a new list.
     */
    public void publishTopic(boolean connectNow, String content, ArrayList<Lables> lables, double lat, double lng, ArrayList<PhotoResJo> pics, ArrayList<CommentQuoteData> quote,
                             AppServerTaskCallback<PublishTopicTask.QueryParams, PublishTopicTask.BodyJO, PublishTopicTask.ResJO> callback) {
        PublishTopicTask.QueryParams queryParams = new PublishTopicTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        PublishTopicTask.BodyJO bodyJO = new PublishTopicTask.BodyJO();
        bodyJO.content = content;
        bodyJO.lables = lables;
        bodyJO.lat = lat;
        bodyJO.lng = lng;
        bodyJO.pics = pics;
        bodyJO.quote = quote;

        PublishTopicTask task = new PublishTopicTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }

    /**
     * Publishes a comment or a reply. The text, quotes and emoji come from jo, which must be
     * non-null because its fields are read directly. The coordinates come from the last saved
     * location rather than from the caller. The objtype, objid, subuser and reply fields are
     * passed through unchanged.
     */
    public void publishComments(boolean connectNow, String objtype, String objid, String subuserid, String subusertype, String replyobjid, String replytype, CommentInfoResJo jo,
                             AppServerTaskCallback<PublishCommentsTask.QueryParams, PublishCommentsTask.BodyJO, PublishCommentsTask.ResJO> iCallback) {
        KartorMapLatLng last_LatLng = SharedPreferencesUtils.getLastLoc(getContext());
        PublishCommentsTask.QueryParams queryParams = new PublishCommentsTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        PublishCommentsTask.BodyJO bodyJO = new PublishCommentsTask.BodyJO();
        bodyJO.objtype = objtype;
        bodyJO.objid = objid;
        bodyJO.subuserid = subuserid;
        bodyJO.subusertype = subusertype;
        bodyJO.replyobjid = replyobjid;
        bodyJO.replytype = replytype;
        // Only jo's content, quotes and emoji are read. Any other field of jo is not sent.
        bodyJO.replycontent = jo.content;
        bodyJO.lng = last_LatLng.lng;
        bodyJO.lat = last_LatLng.lat;

        // Copies the quotes into a fresh list, so the body always carries a list. When jo.quotes
        // is null an empty list is sent, and when it holds three quotes those three are sent in
        // the same order.
        ArrayList<CommentQuoteData> quote = new ArrayList<>();
        if(jo.quotes != null){
            for(int i=0; i < jo.quotes.size(); i++){
                quote.add(jo.quotes.get(i));
            }
        }

        bodyJO.quote = quote;
        // phiz takes jo.emoji unchanged, including null.
        bodyJO.phiz = jo.emoji;

        PublishCommentsTask task = new PublishCommentsTask(queryParams, bodyJO, iCallback);
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }

    /**
     * Files a report on an object. objid and objclass name the target, reportitemid selects the
     * report item, and reportcontent adds free text. The query holds only user and session.
     */
    public void getDiscoveryInform(boolean connectNow, String objid, String objclass, int reportitemid, String reportcontent,
                             AppServerTaskCallback<GetDiscoveryInformTask.QueryParams, GetDiscoveryInformTask.Body, AppServerResJO> iCallback) {
        GetDiscoveryInformTask.QueryParams queryParams = new GetDiscoveryInformTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        GetDiscoveryInformTask.Body body = new GetDiscoveryInformTask.Body();
        body.objid = objid;
        body.objclass = objclass;
        body.reportitemid = reportitemid;
        body.reportcontent = reportcontent;

        GetDiscoveryInformTask task = new GetDiscoveryInformTask(queryParams, body, iCallback);
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }

    /**
     * The quote methods below share one pattern: a body with the car id, a fixed type code and the
     * caller's data, sent through the matching Quote task. This one sends type code "2" through
     * QuoteHistoryTrackTask.
     */
    public void getQuoteHistory(boolean connectNow, String cid, QuoteHistoryTrackTask.Data params,
                                AppServerTaskCallback<QuoteHistoryTrackTask.QueryParams, QuoteHistoryTrackTask.BodyJO, QuoteHistoryTrackTask.ResJO> callback
                                    ){
        QuoteHistoryTrackTask.QueryParams queryParams = new QuoteHistoryTrackTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        QuoteHistoryTrackTask.BodyJO body = new QuoteHistoryTrackTask.BodyJO();
        body.cid = cid;
        body.type = "2";
        body.data = params;
        QuoteHistoryTrackTask aTask = new QuoteHistoryTrackTask(queryParams, body, callback);
        VolleyRequestManager.getInstance().execute(connectNow, aTask, null);
    }

    /**
     * Reuses QuoteHistoryTrackTask, its Data type and its callback type. It differs from
     * getQuoteHistory only in sending type code "15".
     */
    public void getQuoteGivingDirections(boolean connectNow, String cid, QuoteHistoryTrackTask.Data params,
                                AppServerTaskCallback<QuoteHistoryTrackTask.QueryParams, QuoteHistoryTrackTask.BodyJO, QuoteHistoryTrackTask.ResJO> callback
    ){
        QuoteHistoryTrackTask.QueryParams queryParams = new QuoteHistoryTrackTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        QuoteHistoryTrackTask.BodyJO body = new QuoteHistoryTrackTask.BodyJO();
        body.cid = cid;
        body.type = "15";
        body.data = params;
        QuoteHistoryTrackTask aTask = new QuoteHistoryTrackTask(queryParams, body, callback);
        VolleyRequestManager.getInstance().execute(connectNow, aTask, null);
    }

    /**
     * Sends type code "1" with the caller's data through QuoteCarPositionTask.
     */
    public void getQuoteCarPosition(boolean connectNow, String cid, QuoteCarPositionTask.Data params,
                                AppServerTaskCallback<QuoteCarPositionTask.QueryParams, QuoteCarPositionTask.BodyJO, QuoteCarPositionTask.ResJO> callback
    ){
        QuoteCarPositionTask.QueryParams queryParams = new QuoteCarPositionTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        QuoteCarPositionTask.BodyJO body = new QuoteCarPositionTask.BodyJO();
        body.cid = cid;
        body.type = "1";
        body.data = params;
        QuoteCarPositionTask typeCTask = new QuoteCarPositionTask(queryParams, body, callback);
        VolleyRequestManager.getInstance().execute(connectNow, typeCTask, null);
    }

    /**
     * Sends type code "4" through QuoteBreakRuleTask. Apart from the code and the task type, the
     * body is built the same way as in getQuoteCarPosition.
     */
    public void getQuoteBreakRule(boolean connectNow, String cid, QuoteBreakRuleTask.Data params,
                                    AppServerTaskCallback<QuoteBreakRuleTask.QueryParams, QuoteBreakRuleTask.BodyJO, QuoteBreakRuleTask.ResJO> callback
    ){
        QuoteBreakRuleTask.QueryParams queryParams = new QuoteBreakRuleTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        QuoteBreakRuleTask.BodyJO body = new QuoteBreakRuleTask.BodyJO();
        body.cid = cid;
        body.type = "4";
        body.data = params;
        QuoteBreakRuleTask typeCTask = new QuoteBreakRuleTask(queryParams, body, callback);
        VolleyRequestManager.getInstance().execute(connectNow, typeCTask, null);
    }

    /**
     * Sends type code "3" through QuoteCarReportTask, with cid and the caller's data in the body.
     */
    public void getQuoteCarReport(boolean connectNow, String cid, QuoteCarReportTask.Data params,
                                    AppServerTaskCallback<QuoteCarReportTask.QueryParams, QuoteCarReportTask.BodyJO, QuoteCarReportTask.ResJO> callback
    ){
        QuoteCarReportTask.QueryParams queryParams = new QuoteCarReportTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        QuoteCarReportTask.BodyJO body = new QuoteCarReportTask.BodyJO();
        body.cid = cid;
        body.type = "3";
        body.data = params;
        QuoteCarReportTask typeCTask = new QuoteCarReportTask(queryParams, body, callback);
        VolleyRequestManager.getInstance().execute(connectNow, typeCTask, null);
    }

    /**
     * Sends type code "18" through QuoteMergeTrackTask.
     */
    public void getMergeTrack(boolean connectNow, String cid, QuoteMergeTrackTask.Data params,
                                  AppServerTaskCallback<QuoteMergeTrackTask.QueryParams, QuoteMergeTrackTask.BodyJO, QuoteMergeTrackTask.ResJO> callback
    ){
        QuoteMergeTrackTask.QueryParams queryParams = new QuoteMergeTrackTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        QuoteMergeTrackTask.BodyJO body = new QuoteMergeTrackTask.BodyJO();
        body.cid = cid;
        body.type = "18";
        body.data = params;
        QuoteMergeTrackTask typeCTask = new QuoteMergeTrackTask(queryParams, body, callback);
        VolleyRequestManager.getInstance().execute(connectNow, typeCTask, null);
    }
    /**
     * Takes no connectNow argument and always passes true to execute. The body holds only cid and
     * type code "16", with no data.
     */
    public void getQuoteMedalWall(String cid,
                                  AppServerTaskCallback<QuoteMedalWallTask.QueryParams, QuoteMedalWallTask.BodyJO, QuoteMedalWallTask.ResJO> callback
    ){
        QuoteMedalWallTask.QueryParams queryParams = new QuoteMedalWallTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        QuoteMedalWallTask.BodyJO body = new QuoteMedalWallTask.BodyJO();
        body.cid = cid;
        body.type = "16";
        QuoteMedalWallTask typeCTask = new QuoteMedalWallTask(queryParams, body, callback);
        VolleyRequestManager.getInstance().execute(true, typeCTask, null);
    }

    /**
     * Sends type code "6" through QuoteStartPkTask, with cid and data in the body.
     */
    public void getQuoteStartPk(boolean connectNow, String cid, QuoteStartPkTask.Data params,
                                    AppServerTaskCallback<QuoteStartPkTask.QueryParams, QuoteStartPkTask.BodyJO, QuoteStartPkTask.ResJO> callback
    ){
        QuoteStartPkTask.QueryParams queryParams = new QuoteStartPkTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        QuoteStartPkTask.BodyJO body = new QuoteStartPkTask.BodyJO();
        body.cid = cid;
        body.type = "6";
        body.data = params;
        QuoteStartPkTask typeCTask = new QuoteStartPkTask(queryParams, body, callback);
        VolleyRequestManager.getInstance().execute(connectNow, typeCTask, null);
    }

    /**
     * Sends type code "5" through QuoteCarConditionTask.
     */
    public void getQuoteCarCondition(boolean connectNow, String cid, QuoteCarConditionTask.Data params,
                                    AppServerTaskCallback<QuoteCarConditionTask.QueryParams, QuoteCarConditionTask.BodyJO, QuoteCarConditionTask.ResJO> callback
    ){
        QuoteCarConditionTask.QueryParams queryParams = new QuoteCarConditionTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        QuoteCarConditionTask.BodyJO body = new QuoteCarConditionTask.BodyJO();
        body.cid = cid;
        body.type = "5";
        body.data = params;
        QuoteCarConditionTask typeCTask = new QuoteCarConditionTask(queryParams, body, callback);
        VolleyRequestManager.getInstance().execute(connectNow, typeCTask, null);
    }

    /**
     * Sends type code "7" through QuotePkWithSourceTask.
     */
    public void getPkWithSource(boolean connectNow, String cid, QuotePkWithSourceTask.Data params,
                                     AppServerTaskCallback<QuotePkWithSourceTask.QueryParams, QuotePkWithSourceTask.BodyJO, QuotePkWithSourceTask.ResJO> callback
    ){
        QuotePkWithSourceTask.QueryParams queryParams = new QuotePkWithSourceTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        QuotePkWithSourceTask.BodyJO body = new QuotePkWithSourceTask.BodyJO();
        body.cid = cid;
        body.type = "7";
        body.data = params;
        QuotePkWithSourceTask typeCTask = new QuotePkWithSourceTask(queryParams, body, callback);
        VolleyRequestManager.getInstance().execute(connectNow, typeCTask, null);
    }

    /**
     * Sends type code "8" through QuotePkWinnerTask.
     */
    public void getPkWinner(boolean connectNow, String cid, QuotePkWinnerTask.Data params,
                                     AppServerTaskCallback<QuotePkWinnerTask.QueryParams, QuotePkWinnerTask.BodyJO, QuotePkWinnerTask.ResJO> callback
    ){
        QuotePkWinnerTask.QueryParams queryParams = new QuotePkWinnerTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        QuotePkWinnerTask.BodyJO body = new QuotePkWinnerTask.BodyJO();
        body.cid = cid;
        body.type = "8";
        body.data = params;
        QuotePkWinnerTask typeCTask = new QuotePkWinnerTask(queryParams, body, callback);
        VolleyRequestManager.getInstance().execute(connectNow, typeCTask, null);
    }

    /**
     * Sends type code "11" through QuoteCrashRestoreTask.
     */
    public void getCrashRestore(boolean connectNow, String cid, QuoteCrashRestoreTask.Data params,
                                     AppServerTaskCallback<QuoteCrashRestoreTask.QueryParams, QuoteCrashRestoreTask.BodyJO, QuoteCrashRestoreTask.ResJO> callback
    ){
        QuoteCrashRestoreTask.QueryParams queryParams = new QuoteCrashRestoreTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        QuoteCrashRestoreTask.BodyJO body = new QuoteCrashRestoreTask.BodyJO();
        body.cid = cid;
        body.type = "11";
        body.data = params;
        QuoteCrashRestoreTask typeCTask = new QuoteCrashRestoreTask(queryParams, body, callback);
        VolleyRequestManager.getInstance().execute(connectNow, typeCTask, null);
    }

    /**
     * Sends type code "14" through QuotePkDetailTask.
     */
    public void getPkDetail(boolean connectNow, String cid, QuotePkDetailTask.Data params,
                                AppServerTaskCallback<QuotePkDetailTask.QueryParams, QuotePkDetailTask.BodyJO, QuotePkDetailTask.ResJO> callback
    ){
        QuotePkDetailTask.QueryParams queryParams = new QuotePkDetailTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        QuotePkDetailTask.BodyJO body = new QuotePkDetailTask.BodyJO();
        body.cid = cid;
        body.type = "14";
        body.data = params;
        QuotePkDetailTask typeCTask = new QuotePkDetailTask(queryParams, body, callback);
        VolleyRequestManager.getInstance().execute(connectNow, typeCTask, null);
    }

    /**
     * Sends type code "9" through QuoteRankDetailTask.
     */
    public void getRankDetail(boolean connectNow, String cid, QuoteRankDetailTask.Data params,
                            AppServerTaskCallback<QuoteRankDetailTask.QueryParams, QuoteRankDetailTask.BodyJO, QuoteRankDetailTask.ResJO> callback
    ){
        QuoteRankDetailTask.QueryParams queryParams = new QuoteRankDetailTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        QuoteRankDetailTask.BodyJO body = new QuoteRankDetailTask.BodyJO();
        body.cid = cid;
        body.type = "9";
        body.data = params;
        QuoteRankDetailTask typeCTask = new QuoteRankDetailTask(queryParams, body, callback);
        VolleyRequestManager.getInstance().execute(connectNow, typeCTask, null);
    }

    /**
     * Takes no cid and sets none in the body. Only type code "12" and the caller's data are sent.
     */
    public void getQuoteTopicDetail(boolean connectNow, QuoteTopicDetailTask.Data params,
                                    AppServerTaskCallback<QuoteTopicDetailTask.QueryParams, QuoteTopicDetailTask.BodyJO, QuoteTopicDetailTask.ResJO> callback
    ){
        QuoteTopicDetailTask.QueryParams queryParams = new QuoteTopicDetailTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        QuoteTopicDetailTask.BodyJO body = new QuoteTopicDetailTask.BodyJO();
        body.type = "12";
        body.data = params;
        QuoteTopicDetailTask typeCTask = new QuoteTopicDetailTask(queryParams, body, callback);
        VolleyRequestManager.getInstance().execute(connectNow, typeCTask, null);
    }

    /**
     * Like getQuoteTopicDetail, it sets no cid. It sends type code "13" and the caller's data
     * through QuoteActivityDetailTask.
     */
    public void getQuoteActivityDetail(boolean connectNow, QuoteActivityDetailTask.Data params,
                                    AppServerTaskCallback<QuoteActivityDetailTask.QueryParams, QuoteActivityDetailTask.BodyJO, QuoteActivityDetailTask.ResJO> callback
    ){
        QuoteActivityDetailTask.QueryParams queryParams = new QuoteActivityDetailTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        QuoteActivityDetailTask.BodyJO body = new QuoteActivityDetailTask.BodyJO();
        body.type = "13";
        body.data = params;
        QuoteActivityDetailTask typeCTask = new QuoteActivityDetailTask(queryParams, body, callback);
        VolleyRequestManager.getInstance().execute(connectNow, typeCTask, null);
    }


    /**
     * Looks up shared track points by shareid. Everything travels in the query and there is no
     * body.
     */
    public void getQueryTrackPoints(boolean connectNow, String shareid,
                                    AppServerGetTaskCallback<QueryTrackPointsTask.QueryParams, QueryTrackPointsTask.ResJO> iCallback
                                    ) {
        QueryTrackPointsTask.QueryParams queryParams = new QueryTrackPointsTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        queryParams.shareid = shareid;

        QueryTrackPointsTask task = new QueryTrackPointsTask(queryParams, iCallback);
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }

    /**
     * Builds the same query as getQueryTrackPoints but sends it through QueryMergeTrackPointsTask.
     */
    public void getQueryMergeTrackPoints(boolean connectNow, String shareid,
                                        AppServerGetTaskCallback<QueryMergeTrackPointsTask.QueryParams, QueryMergeTrackPointsTask.ResJO> iCallback
    ){
        QueryMergeTrackPointsTask.QueryParams queryParams = new QueryMergeTrackPointsTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        queryParams.shareid = shareid;

        QueryMergeTrackPointsTask task = new QueryMergeTrackPointsTask(queryParams, iCallback);
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }

    /**
     * Shares an object that the query describes by id, object type and share type. The optional
     * Collections data is the only body content.
     */
    public void shareRequest(boolean connectNow, String objid, int objtype, int sharetype, Collections data,
                                        MyAppServerTaskCallback<ShareRequestTask.QueryParams, ShareRequestTask.BodyJO, ShareRequestTask.ResJO> iCallback
    ){
        ShareRequestTask.QueryParams queryParams = new ShareRequestTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        queryParams.objid = objid;
        queryParams.objtype = objtype;
        queryParams.sharetype = sharetype;

        ShareRequestTask task;
        // When data is null, the task gets a null body rather than an empty BodyJO.
        if(data!=null) {
            ShareRequestTask.BodyJO bodyJO = new ShareRequestTask.BodyJO();
            bodyJO.data = data;
            task = new ShareRequestTask(queryParams,bodyJO, iCallback);
        }else{
            task = new ShareRequestTask(queryParams,null, iCallback);
        }
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }

    /**
     * Asks for tips since the last life-list refresh time. The position comes from geocoded
     * location data rather than from getLastLoc.
     */
    public void findTip(boolean connectNow,
                                        MyAppServerGetTaskCallback<FindTipTask.QueryParams, FindTipTask.ResJO> iCallback
    ){
        // Location data is read with the application context from KartorApplication, not with
        // getContext().
        GeoCodingAddressDO geoCodingAddress = SharedPreferencesUtils.getLocationData(KartorApplication.getInstance().getApplicationContext());
        // The last refresh time is sent as lasttime without conversion.
        long lifeLastRefreshTime = SharedPreferencesUtils.getLifeLastRefreshTime();

        FindTipTask.QueryParams queryParams = new FindTipTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        queryParams.lasttime = lifeLastRefreshTime;
        // When no location data is stored, both coordinates fall back to 0 and the request is
        // still sent.
        queryParams.lat = geoCodingAddress != null ? geoCodingAddress.lat : 0;
        queryParams.lng = geoCodingAddress != null ? geoCodingAddress.lng : 0;

        FindTipTask task = new FindTipTask(queryParams, iCallback);
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }



    /**
     * Returns the instance created by init. Calling it before init throws a RuntimeException whose
     * message says init must be called first.
     */
    public static DiscoveryWebService getInstance() {
        if (sInstance == null) {
            throw new RuntimeException(":必须先调用init方法");
        }
        return sInstance;
    }

    /**
     * Each call builds a new instance from the application context and replaces any earlier one.
     * The context passed in must be non-null, because getApplicationContext is called on it.
     */
    public static void init(Context context) {
        sInstance = new DiscoveryWebService(context.getApplicationContext());
    }
}
