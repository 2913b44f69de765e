package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.webapi.task.GetGasStationTask;

import java.util.List;

/**
 * Answer of CarWebService.getGasStationInformation.
 */
public interface GasStationInfoCallBack {

    /**
     * The server's stations in the range, at least one.
     */
    void onSuccessCustomGasPoi(List<GetGasStationTask.ResJO.Result.CustomGasPoi> customGasPois);

    /**
     * The server has no station data for the area: search the map instead.
     */
    void onGoBaidu();

    /**
     * The request was refused or got no answer.
     */
    void onFailure();

    /**
     * The server covers the area but has no station in the range.
     */
    void onData();

    /**
     * False drops the answer, e.g. once the screen is destroyed.
     */
    boolean acceptResp();
}
