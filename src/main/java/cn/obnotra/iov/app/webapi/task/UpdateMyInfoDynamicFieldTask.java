/*
 * Posts a partial profile update whose body is a map rather than a fixed class, so only the keys a
 * caller sets are sent. BodyJOBuilder collects them: create gives an empty builder, and each
 * setter stores its value under a fixed key through put. build then returns the map, which the
 * constructor takes as its body argument. The ids go under sid and uid, and the reply is a plain
 * AppServerResJO.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * POST of some fields of the user's profile: only those in the body (BodyJOBuilder) change. The
 * keys are those of the profile (GetMyInfoTask_V32).
 */
public class UpdateMyInfoDynamicFieldTask extends AppServerRequest<UpdateMyInfoDynamicFieldTask.QueryParams, Map<String, Object>, AppServerResJO> {

    public UpdateMyInfoDynamicFieldTask(QueryParams queryParams, Map<String, Object> bodyJO,
                                        AppServerTaskCallback<QueryParams, Map<String, Object>, AppServerResJO> taskCallback) {
        super(Request.Method.POST, UserAppServerUrl.UPDATE_MY_INFO, queryParams, true, bodyJO, AppServerResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    /**
     * The fields to change; a null value leaves its field out.
     */
    public static class BodyJOBuilder {
        /**
         * A LinkedHashMap keeps insertion order, so the body lists keys in the order the setters
         * ran. Calling a setter twice replaces its value but keeps the key in its first position.
         */
        private final Map<String, Object> mBody = new LinkedHashMap<>();

        public static BodyJOBuilder create() {
            return new BodyJOBuilder();
        }

        /**
         * "1" when the driving licence is valid for ever.
         */
        public BodyJOBuilder isLicenseValid(String isLicenseValid) {
            return put("is_license_valid", isLicenseValid);
        }

        public BodyJOBuilder licenseType(String licenseType) {
            return put("license_type", licenseType);
        }

        /**
         * Timestamps in seconds, as text.
         */
        public BodyJOBuilder licenseExpireTime(String licenseExpireTime) {
            return put("license_expire_time", licenseExpireTime);
        }

        public BodyJOBuilder licenseTime(String licenseTime) {
            return put("license_time", licenseTime);
        }

        public BodyJOBuilder licenseNumber(String licenseNumber) {
            return put("license_number", licenseNumber);
        }

        public BodyJOBuilder licenseSn(String licenseSn) {
            return put("license_sn", licenseSn);
        }

        public BodyJOBuilder nickname(String nickname) {
            return put("nickname", nickname);
        }

        public BodyJOBuilder signature(String signature) {
            return put("signature", signature);
        }

        /**
         * 1 a man, 2 a woman.
         */
        public BodyJOBuilder sex(Integer sex) {
            // sex takes an Integer, so the map holds a number for this key, while every other
            // setter stores a string.
            return put("sex", sex);
        }

        /**
         * As yyyy-MM-dd.
         */
        public BodyJOBuilder birthday(String birthday) {
            return put("birthday", birthday);
        }

        /**
         * The city's code.
         */
        public BodyJOBuilder city(String city) {
            return put("city", city);
        }

        /**
         * The code of the city's province.
         */
        public BodyJOBuilder province(String province) {
            return put("province", province);
        }

        public BodyJOBuilder email(String email) {
            return put("email", email);
        }

        public BodyJOBuilder kartor(String kartor) {
            return put("kartor", kartor);
        }

        /**
         * Returns the builder's own map, not a copy. Setters called after build still change the
         * map that was already returned.
         */
        public Map<String, Object> build() {
            return mBody;
        }

        /**
         * For example, nickname("x") followed by city(null) leaves one entry, nickname=x. An empty
         * string is not null, so it is stored and sent.
         */
        private BodyJOBuilder put(String key, Object value) {
            if (value != null) {
                mBody.put(key, value);
            }
            return this;
        }
    }
}
