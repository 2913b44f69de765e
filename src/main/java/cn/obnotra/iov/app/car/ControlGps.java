/*
 * stratControlGps joins the car ids with commas, keeps them in mCarIds and sends a switch-on
 * request for them. stopControlGps sends the switch-off for those same ids and then clears them,
 * so a stop without an earlier start, or a second stop, sends nothing. A second start replaces the
 * kept ids without switching the earlier ones off.
 */
package cn.obnotra.iov.app.car;

import android.text.TextUtils;

import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.ControlGpsTask;

import java.util.List;

/**
 * Has the cars' devices report their position more often while a screen follows them, and as
 * usual again afterwards.
 */
public class ControlGps {

    private String mCarIds;

    public void stratControlGps(List<String> carIds) {
        mCarIds = TextUtils.join(",", carIds);
        send(true);
    }

    public void stopControlGps() {
        if (mCarIds != null) {
            send(false);
            mCarIds = null;
        }
    }

    private void send(boolean on) {
        CarWebService.getInstance().controlGps(true, mCarIds, on,
                new MyAppServerGetTaskCallback<ControlGpsTask.QueryParams, AppServerResJO>() {
                    // Failures and errors are dropped without retry; neither caller learns of
                    // them.
                    @Override
                    public void onFailure(ControlGpsTask.QueryParams q, Void b, AppServerResJO resJO) {
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
    }
}
