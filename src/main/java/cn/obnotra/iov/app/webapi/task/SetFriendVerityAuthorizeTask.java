/*
 * Posts the friend-validation flag and lets the caller mirror the same value locally.
 * BodyJO.validate goes in the body, and toContentValues turns that value into profile
 * ContentValues through UserInfo's builder. The stored profile can therefore be set to exactly the
 * value that was sent. The ids go under sid and uid, and the reply is a plain AppServerResJO.
 */
package cn.obnotra.iov.app.webapi.task;

import android.content.ContentValues;

import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST of whether others must be accepted before they become the user's friends.
 */
public class SetFriendVerityAuthorizeTask extends AppServerRequest<SetFriendVerityAuthorizeTask.QueryParams, SetFriendVerityAuthorizeTask.BodyJO, AppServerResJO> {

    public SetFriendVerityAuthorizeTask(QueryParams queryParams, BodyJO bodyJO,
                                        AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> taskCallback) {
        super(Request.Method.POST, UserAppServerUrl.SET_FRIEND_VALIDATE, queryParams, true, bodyJO, AppServerResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class BodyJO {
        /**
         * 1 when others must be accepted first, else 0 (the profile's "validate").
         */
        public int validate;

        /**
         * The profile column this changes.
         */
        public ContentValues toContentValues() {
            // Reads validate when called, so call it only after the flag is set. A new builder is
            // made on each call, so no values carry over from one call to the next.
            return new UserInfo.ContentValuesBuilder().putFriendValidate(validate).build();
        }
    }
}
