package cn.obnotra.iov.app.sys.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.discovery.group.GroupDetailActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;

import java.util.HashMap;

/**
 * Opens the discovery screens: topics, activities, groups.
 */
public final class ActivityNavDiscovery {
    /**
     * The group's profile editor, its member manager and the picker of a car to add to it are
     * not part of this app: they are reached by these actions.
     */
    public static final String ACTION_GROUP_EDIT = "cn.mitenix.kartor3.action.GROUP_EDIT";
    public static final String ACTION_GROUP_MEMBER_MANAGER = "cn.mitenix.kartor3.action.GROUP_MEMBER_MANAGER";
    public static final String ACTION_GROUP_ADD_CAR = "cn.mitenix.kartor3.action.GROUP_ADD_CAR";
    /**
     * The picker of a group tag (group.GroupSiftingTagActivity) answers the tag picked as
     * IntentExtra's content.
     */
    public static final String ACTION_GROUP_SIFTING_TAG = "cn.mitenix.kartor3.action.GROUP_SIFTING_TAG";

    private static ActivityNavDiscovery sInstance;

    private ActivityNavDiscovery() {
    }

    public static synchronized ActivityNavDiscovery getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityNavDiscovery();
        }
        return sInstance;
    }

    /**
     * A group's chat, QR code, the user's card in it, its tags and activities are not
     * part of this app either: they are reached by these actions, with the group's id.
     */
    public static final String ACTION_GROUP_CHAT = "cn.mitenix.kartor3.action.GROUP_CHAT";
    public static final String ACTION_GROUP_QRCODE = "cn.mitenix.kartor3.action.GROUP_QRCODE";
    public static final String ACTION_GROUP_CARD = "cn.mitenix.kartor3.action.GROUP_CARD";
    public static final String ACTION_GROUP_TAGS = "cn.mitenix.kartor3.action.GROUP_TAGS";
    public static final String ACTION_GROUP_ACTIVITIES = "cn.mitenix.kartor3.action.GROUP_ACTIVITIES";

    public void startGroupByAction(Activity activity, String action, String gid, PageInfo pageInfo) {
        Intent intent = new Intent(action);
        IntentExtra.setGroupId(intent, gid);
        startByAction(activity, intent, pageInfo);
    }

    /**
     * A group's profile (discovery.group.GroupDetailActivity).
     */
    public void startGroupDetail(Context context, String gid, PageInfo pageInfo) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        IntentExtra.setGroupId(intent, gid);
        startByAction(context, intent, pageInfo);
    }

    /**
     * Edits the group's profile (name, picture ...).
     */
    public void startGroupEditActivity(Activity activity, GetGroupDetailTask.GroupInfo groupInfo, PageInfo pageInfo) {
        Intent intent = new Intent(ACTION_GROUP_EDIT);
        IntentExtra.setGroupInfo(intent, groupInfo);
        startByAction(activity, intent, pageInfo);
    }

    /**
     * The group's members, to remove (mode 2), to name admins (3) or to hand the group to (4).
     */
    public void startGroupMemberManagerActivity(Activity activity, String gid, int mode, int role, PageInfo pageInfo) {
        Intent intent = new Intent(ACTION_GROUP_MEMBER_MANAGER);
        IntentExtra.setGroupId(intent, gid);
        IntentExtra.setGroupMemberMode(intent, mode);
        IntentExtra.setGroupRole(intent, role);
        startByAction(activity, intent, pageInfo);
    }

    /**
     * Picks one of the user's cars to send its messages to the group.
     */
    public void startGroupAddCar(Activity activity, PageInfo pageInfo, String gid) {
        Intent intent = new Intent(ACTION_GROUP_ADD_CAR);
        IntentExtra.setGroupId(intent, gid);
        startByAction(activity, intent, pageInfo);
    }

    /**
     * Picks the tag of the groups to list, starting from the current one; the answer comes to
     * onActivityResult with requestCode.
     */
    public void startGroupSiftingTagActivity(Activity activity, PageInfo pageInfo, int requestCode, String tag) {
        Intent intent = new Intent(ACTION_GROUP_SIFTING_TAG);
        IntentExtra.setSearchTag(intent, tag);
        intent.setPackage(activity.getPackageName());
        IntentExtra.setPageInfo(intent, pageInfo);
        if (!ActivityNavCommon.canStart(activity, intent)) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The topic editor (discovery.topic.PublishTopicActivity, named by class name), starting from
     * the text given; type 1 starts by taking a photo, 2 from the album.
     */
    public void startPublishTopic(Activity activity, String content, int type, PageInfo pageInfo) {
        Intent intent = new Intent();
        intent.setClassName(activity, "cn.obnotra.iov.app.discovery.topic.PublishTopicActivity");
        IntentExtra.setContent(intent, content);
        IntentExtra.setPublishTopicType(intent, type);
        startByAction(activity, intent, pageInfo);
    }

    /**
     * The topic editor as startPublishTopic opens it, with the quote (a topic, a report ...) in
     * the new topic.
     */
    public void startPublishTopic(Activity activity, String content, int type, CommentQuoteData quoteData,
                                  PageInfo pageInfo) {
        Intent intent = new Intent();
        intent.setClassName(activity, "cn.obnotra.iov.app.discovery.topic.PublishTopicActivity");
        IntentExtra.setContent(intent, content);
        IntentExtra.setPublishTopicType(intent, type);
        IntentExtra.setCommentQuoteData(intent, quoteData);
        startByAction(activity, intent, pageInfo);
    }

    /**
     * The topics, carloopers of a label and full search results are not part of this app: they
     * are reached by these actions.
     */
    public static final String ACTION_TOPIC_LIST = "cn.mitenix.kartor3.action.TOPIC_LIST";
    public static final String ACTION_CARLOOPER_LIST = "cn.mitenix.kartor3.action.CARLOOPER_LIST";
    public static final String ACTION_DISCOVERY_RESULT = "cn.mitenix.kartor3.action.DISCOVERY_RESULT";
    public static final String ACTION_TOPIC_DETAIL = "cn.mitenix.kartor3.action.TOPIC_DETAIL";

    /**
     * A topic's page with its comments.
     */
    public void startTopicDetail(Context context, String topicId, PageInfo pageInfo) {
        Intent intent = new Intent(ACTION_TOPIC_DETAIL);
        intent.putExtra("topic_id", topicId);
        startByAction(context, intent, pageInfo);
    }

    /**
     * The topics that match the conditions (e.g. type: a label's type), under the title.
     */
    public void startTopicList(Context context, String title, HashMap<String, String> conditions, PageInfo pageInfo) {
        Intent intent = new Intent(ACTION_TOPIC_LIST);
        IntentExtra.setTitle(intent, title);
        intent.putExtra("conditions", conditions);
        startByAction(context, intent, pageInfo);
    }

    /**
     * The carloopers who carry the label of the type.
     */
    public void startCarlooperListActivity(Context context, String type, String name, PageInfo pageInfo) {
        Intent intent = new Intent(ACTION_CARLOOPER_LIST);
        IntentExtra.setTypeName(intent, type);
        IntentExtra.setTitle(intent, name);
        startByAction(context, intent, pageInfo);
    }

    /**
     * All search results of one type ("more_carlooper_result", "more_group_result",
     * "more_activity_result", "more_topic_result") for the keyword.
     */
    public void startDiscoveryResultActivity(Activity activity, String keyword, String type, PageInfo pageInfo) {
        Intent intent = new Intent(ACTION_DISCOVERY_RESULT);
        IntentExtra.setContent(intent, keyword);
        IntentExtra.setTypeName(intent, type);
        startByAction(activity, intent, pageInfo);
    }

    private void startByAction(Context context, Intent intent, PageInfo pageInfo) {
        intent.setPackage(context.getPackageName());
        IntentExtra.setPageInfo(intent, pageInfo);
        if (!ActivityNavCommon.canStart(context, intent)) {
            return;
        }
        context.startActivity(intent);
    }
}
