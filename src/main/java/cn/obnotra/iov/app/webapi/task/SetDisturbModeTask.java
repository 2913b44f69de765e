/*
 * Posts the user's do-not-disturb, sound and vibration modes. The ids go as query parameters, the
 * body is a plain map built with BodyJOBuilder, and the reply is read as a bare AppServerResJO
 * with no typed result.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SetDisturbModeTask extends AppServerRequest<SetDisturbModeTask.QueryParams, Map<String, Object>, AppServerResJO> {

    public SetDisturbModeTask(QueryParams queryParams, Map<String, Object> bodyJO,
                         AppServerTaskCallback<QueryParams, Map<String, Object>, AppServerResJO> taskCallback) {
        super(Request.Method.POST, UserAppServerUrl.SET_DISTURB_MODE, queryParams, true, bodyJO, AppServerResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }


    /**
     * 设置免打扰模式、提示声音模式和提示振动模式
     */
    public static class BodyJOBuilder implements Serializable {
        /**
         * Keys match the mode field names read back by GetMyInfoTask_V32; a mode that is never set
         * is simply absent.
         */
        private final Map<String, Object> mBodyJO = new HashMap<>();

        public static BodyJOBuilder create() {
            return new BodyJOBuilder();
        }

        /**
         * Returns the live map, not a copy, so later builder calls still change what was returned.
         */
        public Map<String, Object> getBodyJO() {
            return mBodyJO;
        }

        /**
         * Calling a setter twice overwrites the earlier value under the same key.
         */
        public BodyJOBuilder disturb(String disturb) {
            mBodyJO.put("dont_disturb_mode", disturb);
            return this;
        }

        public BodyJOBuilder sound(String sound) {
            mBodyJO.put("sound_mode", sound);
            return this;
        }

        public BodyJOBuilder vibrate(String vibrate) {
            mBodyJO.put("vibration_mode", vibrate);
            return this;
        }
    }

}
