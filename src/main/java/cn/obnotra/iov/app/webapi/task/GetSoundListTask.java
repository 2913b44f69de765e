/*
 * Downloads the server's push sound list with a GET that sends no parameters. In process, the
 * list's JSON text is written to shared preferences, and the parsed reply is returned unchanged.
 * The result is kept as an untyped JsonElement, so the stored string mirrors the reply's shape.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;

import com.android.volley.Request;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;
import com.google.gson.JsonElement;

/**
 * GET of the push sounds the server offers. The list is saved as it came.
 */
public class GetSoundListTask extends AppServerRequest<GetSoundListTask.QueryParams, Void, GetSoundListTask.ResJO>
        implements ResponsePostProcessor<GetSoundListTask.QueryParams, Void, GetSoundListTask.ResJO> {

    public GetSoundListTask(QueryParams queryParams,
                            AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, CommonDataServerUrl.GET_SOUND_LIST, queryParams, true, ResJO.class, taskCallback);
    }

    @Override
    public ResJO process(EnhancedRequest<QueryParams, Void, ResJO> request, ResJO responseObj) throws Throwable {
        // The list is saved before the reply is returned; an absent result makes String.valueOf
        // give the text null, which is stored as it is.
        SharedPreferencesUtils.saveServerSoundList(AppHelper.getInstance().getContext(), String.valueOf(responseObj.result));
        return responseObj;
    }

    @Override
    public boolean throwProcessError() {
        return false;
    }

    /**
     * No parameters: the list is the same for every user.
     */
    public static class QueryParams {
    }

    /**
     * The result stays a raw JsonElement, so any list shape the server sends is accepted and saved
     * without mapping.
     */
    public static class ResJO extends AppServerResJO {
        public JsonElement result;
    }
}
