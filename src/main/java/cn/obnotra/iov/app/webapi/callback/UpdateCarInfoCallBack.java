package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.report.bean.ReportTipData;

/**
 * Answer of CarWebService.updateAndRequestTip: a car event saved, then the reminders fetched.
 */
public interface UpdateCarInfoCallBack {

    /**
     * Saved, and the reminders fetched when they were asked for (else null).
     */
    void onSuccess(ReportTipData tipData);

    /**
     * Saved, but the reminders could not be had: the refusal, or null after a network error.
     */
    void editSuccessButTipFailure(AppServerResJO resJO);

    /**
     * The server refused the save.
     */
    void onFailure(AppServerResJO resJO);

    /**
     * The save got no answer.
     */
    void onError();

    /**
     * False drops the answers, e.g. once the screen is destroyed.
     */
    boolean acceptResp();
}
