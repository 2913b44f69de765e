/*
 * Fetches the speech recognition scene configuration with a parameterless GET; process writes the
 * result's JSON text to shared preferences and passes the same parsed reply on.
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
 * GET of the speech recognition scenes' config (JSON), which is saved as it came.
 */
public class GetSpeechRecognitionSceneConfigTask extends AppServerRequest<Void, Void, GetSpeechRecognitionSceneConfigTask.ResJO>
        implements ResponsePostProcessor<Void, Void, GetSpeechRecognitionSceneConfigTask.ResJO> {

    public GetSpeechRecognitionSceneConfigTask(AppServerTaskCallback<Void, Void, ResJO> taskCallback) {
        super(Request.Method.GET, CommonDataServerUrl.GET_SPEECH_RECOGNITION_SCENE_CONFIG, null, true, ResJO.class, taskCallback);
    }

    @Override
    public ResJO process(EnhancedRequest<Void, Void, ResJO> request, ResJO responseObj) throws Throwable {
        // String.valueOf turns the JsonElement into its JSON text; with no result in the reply,
        // the stored value is the text null.
        SharedPreferencesUtils.saveSpeechRecognitionSceneConfig(AppHelper.getInstance().getContext(), String.valueOf(responseObj.result));
        return responseObj;
    }

    @Override
    public boolean throwProcessError() {
        return false;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * Left untyped, so any JSON structure the server returns is saved intact.
         */
        public JsonElement result;
    }
}
