package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.webapi.task.GetLableRecommendTask;

/**
 * For the background fetch of the recommended labels (GetLableRecommendTask keeps them): a
 * refusal or an error is only logged, never shown.
 */
public class GetLabelRecommendTaskCallback extends MyAppServerGetTaskCallback<GetLableRecommendTask.QueryParams, GetLableRecommendTask.ResJO> {
    private static final String TAG = "GetLabelRecommend";

    @Override
    public void onFailure(GetLableRecommendTask.QueryParams queryParams, Void body, GetLableRecommendTask.ResJO resJO) {
        Log.e(TAG, "refused: " + resJO.getMsg());
    }

    @Override
    public void onError(Throwable error) {
        Log.e(TAG, "failed", error);
    }
}
