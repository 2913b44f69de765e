package cn.obnotra.iov.app.webapi;

import android.content.Context;

import cn.obnotra.iov.app.httpclient.appserver.AppServerGetTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.callback.GasStationInfoCallBack;
import cn.obnotra.iov.app.webapi.callback.GetMyCarListTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UpdateCarInfoCallBack;
import cn.obnotra.iov.app.webapi.task.AddCarTask;
import cn.obnotra.iov.app.webapi.task.CarNewReportTipTask;
import cn.obnotra.iov.app.webapi.task.DeviceUnBindTask;
import cn.obnotra.iov.app.webapi.task.CarReportShareTask;
import cn.obnotra.iov.app.webapi.task.GetGasStationTask;
import cn.obnotra.iov.app.webapi.task.GetMyCarListTask;
import cn.obnotra.iov.app.webapi.task.GetUserCarDetailTask;
import cn.obnotra.iov.app.webapi.task.UpdateDayReportNotifyTask;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.task.CarInvisibilityTask;
import cn.obnotra.iov.app.webapi.task.QueryGesturePassTask;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

/**
 * Singleton facade over the app server's calls; results come back only through the callbacks.
 */
public final class CarWebService extends WebService {
    private static CarWebService sInstance;

    private CarWebService(Context context) {
        super(context);
    }

    public static CarWebService getInstance() {
        if (sInstance != null) {
            return sInstance;
        } else {
            throw new RuntimeException(":必须先调用init方法");
        }
    }

    public static void init(Context context) {
        sInstance = new CarWebService(context.getApplicationContext());
    }

    /**
     * Fetches the logged-in user's cars; GetMyCarListTask stores them and announces the update.
     */
    public void getMyCarList(boolean taskHasApiId, GetMyCarListTaskCallback callback) {
        final GetMyCarListTask.QueryParams queryParams = new GetMyCarListTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();

        final GetMyCarListTask task = new GetMyCarListTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, task);
    }

    /**
     * Fetches one of the user's cars with its insurance and annual inspection data.
     */
    public void getUserInsuranceAndAnnualExamination(boolean taskHasApiId, String carId,
                                                     AppServerGetTaskCallback<GetUserCarDetailTask.QueryParams, GetUserCarDetailTask.ResJO> callback) {
        final GetUserCarDetailTask.QueryParams queryParams = new GetUserCarDetailTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        queryParams.cid = carId;

        final GetUserCarDetailTask task = new GetUserCarDetailTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * Fetches the car's day report reminders.
     */
    public void getCarReportTipData(boolean taskHasApiId, String carId,
                                    AppServerGetTaskCallback<CarNewReportTipTask.QueryParams, CarNewReportTipTask.ResJO> callback) {
        final CarNewReportTipTask.QueryParams queryParams = new CarNewReportTipTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        queryParams.cid = carId;

        final CarNewReportTipTask task = new CarNewReportTipTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * Saves a car event (bodyJO.cid's), then, when requestTip, fetches the car's reminders that
     * the event changed.
     */
    public void updateAndRequestTip(final boolean taskHasApiId, final boolean requestTip,
                                    final UpdateDayReportNotifyTask.BodyJO bodyJO, final UpdateCarInfoCallBack callback) {
        final UpdateDayReportNotifyTask.QueryParams queryParams = new UpdateDayReportNotifyTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();

        final UpdateDayReportNotifyTask task = new UpdateDayReportNotifyTask(queryParams, bodyJO,
                new AppServerTaskCallback<UpdateDayReportNotifyTask.QueryParams, UpdateDayReportNotifyTask.BodyJO, UpdateDayReportNotifyTask.ResJO>() {
                    @Override
                    public void onSuccess(UpdateDayReportNotifyTask.QueryParams q, UpdateDayReportNotifyTask.BodyJO b,
                                          UpdateDayReportNotifyTask.ResJO resJO) {
                        if (requestTip) {
                            requestTip(taskHasApiId, bodyJO.cid, callback);
                        } else {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(UpdateDayReportNotifyTask.QueryParams q, UpdateDayReportNotifyTask.BodyJO b,
                                          UpdateDayReportNotifyTask.ResJO resJO) {
                        callback.onFailure(resJO);
                    }

                    @Override
                    public void onError(Throwable error) {
                        callback.onError();
                    }

                    @Override
                    public boolean acceptResp() {
                        return callback.acceptResp();
                    }
                });
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    private void requestTip(boolean taskHasApiId, String carId, final UpdateCarInfoCallBack callback) {
        getCarReportTipData(taskHasApiId, carId,
                new AppServerGetTaskCallback<CarNewReportTipTask.QueryParams, CarNewReportTipTask.ResJO>() {
                    @Override
                    public void onSuccess(CarNewReportTipTask.QueryParams q, Void b, CarNewReportTipTask.ResJO resJO) {
                        callback.onSuccess(resJO.result);
                    }

                    @Override
                    public void onFailure(CarNewReportTipTask.QueryParams q, Void b, CarNewReportTipTask.ResJO resJO) {
                        callback.editSuccessButTipFailure(resJO);
                    }

                    @Override
                    public void onError(Throwable error) {
                        callback.editSuccessButTipFailure(null);
                    }

                    @Override
                    public boolean acceptResp() {
                        return callback.acceptResp();
                    }
                });
    }

    /**
     * Hides the user's cars in the body until their end times.
     */
    public void carInvisibility(boolean taskHasApiId, CarInvisibilityTask.BodyJO bodyJO,
                                AppServerTaskCallback<CarInvisibilityTask.QueryParams, CarInvisibilityTask.BodyJO, AppServerResJO> callback) {
        final CarInvisibilityTask.QueryParams queryParams = new CarInvisibilityTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();

        final CarInvisibilityTask task = new CarInvisibilityTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * Asks the status of the gesture password that guards the user's tracks.
     */
    public void queryGesturePassword(boolean taskHasApiId,
                                     AppServerTaskCallback<QueryGesturePassTask.QueryParams, Void, QueryGesturePassTask.ResJO> callback) {
        final QueryGesturePassTask.QueryParams queryParams = new QueryGesturePassTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();

        final QueryGesturePassTask task = new QueryGesturePassTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * Fetches the shareable page of the car's report of the given type (1 day, 2 month, 3 year)
     * starting at startTime (seconds).
     */
    public void getCarReportShare(boolean taskHasApiId, String carId, long startTime, int type,
                                  AppServerTaskCallback<CarReportShareTask.QueryParams, CarReportShareTask.BodyJO, CarReportShareTask.ResJO> callback) {
        final CarReportShareTask.QueryParams queryParams = new CarReportShareTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        final CarReportShareTask.BodyJO bodyJO = new CarReportShareTask.BodyJO();
        bodyJO.cid = carId;
        bodyJO.type = type;
        bodyJO.start = startTime;

        final CarReportShareTask task = new CarReportShareTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * Unbinds the device from the car, with the SMS code sent to the mobile number.
     */
    public void unBindDevice(boolean taskHasApiId, String carId, String mobile, String verifyCode,
                             AppServerTaskCallback<DeviceUnBindTask.QueryParams, DeviceUnBindTask.BodyJO, AppServerResJO> callback) {
        final DeviceUnBindTask.QueryParams queryParams = new DeviceUnBindTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        final DeviceUnBindTask.BodyJO bodyJO = new DeviceUnBindTask.BodyJO();
        bodyJO.cid = carId;
        bodyJO.mobile = mobile;
        bodyJO.verify = verifyCode;

        final DeviceUnBindTask task = new DeviceUnBindTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * Asks the server for its gas stations within distance metres of the point: they, "no data",
     * or the hint to search the map instead come back through the callback.
     */
    public void getGasStationInformation(double lng, double lat, int distance, final GasStationInfoCallBack callback) {
        final GetGasStationTask.QueryParams queryParams = new GetGasStationTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        queryParams.lng = lng;
        queryParams.lat = lat;
        queryParams.distance = distance;

        final GetGasStationTask task = new GetGasStationTask(queryParams,
                new AppServerGetTaskCallback<GetGasStationTask.QueryParams, GetGasStationTask.ResJO>() {
                    @Override
                    public void onSuccess(GetGasStationTask.QueryParams q, Void b, GetGasStationTask.ResJO resJO) {
                        GetGasStationTask.ResJO.Result result = resJO.result;
                        if (result == null || result.custom != 1) {
                            callback.onGoBaidu();
                        } else if (result.list == null || result.list.isEmpty()) {
                            callback.onData();
                        } else {
                            callback.onSuccessCustomGasPoi(result.list);
                        }
                    }

                    @Override
                    public void onFailure(GetGasStationTask.QueryParams q, Void b, GetGasStationTask.ResJO resJO) {
                        callback.onFailure();
                    }

                    @Override
                    public void onError(Throwable error) {
                        callback.onFailure();
                    }

                    @Override
                    public boolean acceptResp() {
                        return callback.acceptResp();
                    }
                });
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Adds a car to the user's cars.
     */
    public void addCar(boolean taskHasApiId, AddCarTask.BodyJO bodyJO,
                       AppServerTaskCallback<AddCarTask.QueryParams, AddCarTask.BodyJO, AddCarTask.ResJO> callback) {
        final AddCarTask.QueryParams queryParams = new AddCarTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();

        final AddCarTask task = new AddCarTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }
}
