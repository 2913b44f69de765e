/*
 * Posts edits to a group's settings to GroupAppServerUrl.EDIT_GROUP_INFO. Callers fill a
 * BodyJOBuilder, take its map with getBodyJO and pass that map as the body, next to the session
 * and user ids in the query. Only keys put into the map are sent, so any setting left unset is
 * simply absent from the request. The reply adds nothing to AppServerResJO.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.GroupAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * POST of changes to a group's settings. The body is a plain map, so only the settings set
 * through BodyJOBuilder change.
 */
public class EditGroupInfoTask extends AppServerRequest<EditGroupInfoTask.QueryParams, Map<String, Object>, EditGroupInfoTask.ResJO> {

    public EditGroupInfoTask(QueryParams queryParams, Map<String, Object> bodyJO,
                             AppServerTaskCallback<QueryParams, Map<String, Object>, ResJO> taskCallback) {
        super(Request.Method.POST, GroupAppServerUrl.EDIT_GROUP_INFO, queryParams, true, bodyJO, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class ResJO extends AppServerResJO {
    }

    /**
     * The group (groupId, always) and the settings to change; the values are the
     * GetGroupDetailTask.GroupInfo ones, as text.
     */
    public static class BodyJOBuilder {
        /**
         * The keys are the wire names: gid, needcheck, ispublic, gx_switch, dxhuo_switch, desc and
         * address. Calling the same setter twice keeps only the last value, since the map is a
         * HashMap.
         */
        private final Map<String, Object> mBodyJO = new HashMap<>();

        public static BodyJOBuilder create() {
            return new BodyJOBuilder();
        }

        public Map<String, Object> getBodyJO() {
            // This returns the builder's own map, not a copy, so setter calls made after this
            // still change it.
            return mBodyJO;
        }

        public BodyJOBuilder groupId(String gid) {
            mBodyJO.put("gid", gid);
            return this;
        }

        public BodyJOBuilder groupCheck(String needcheck) {
            mBodyJO.put("needcheck", needcheck);
            return this;
        }

        public BodyJOBuilder groupPublic(String ispublic) {
            mBodyJO.put("ispublic", ispublic);
            return this;
        }

        public BodyJOBuilder groupGxSwitch(String gxSwitch) {
            mBodyJO.put("gx_switch", gxSwitch);
            return this;
        }

        /**
         * The method name and the key differ here: groupDX writes dxhuo_switch.
         */
        public BodyJOBuilder groupDX(String dxhuoSwitch) {
            mBodyJO.put("dxhuo_switch", dxhuoSwitch);
            return this;
        }

        public BodyJOBuilder groupDesc(String desc) {
            mBodyJO.put("desc", desc);
            return this;
        }

        public BodyJOBuilder groupAddress(String address) {
            mBodyJO.put("address", address);
            return this;
        }
    }
}
