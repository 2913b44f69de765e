/*
 * Sends the car requests of the app server. Most methods fill a fresh query params object with the
 * session and user id from WebService and put the car id and other arguments in it or in a body.
 * They wrap these with the caller's callback in a task and hand it to VolleyRequestManager,
 * passing taskHasApiId through or true. updateAndRequestTip wraps the callback to chain a second
 * request, and getGasStationInformation wraps it to sort the reply into separate outcomes. init
 * must run before getInstance, which throws otherwise.
 */
package cn.obnotra.iov.app.webapi;

import android.content.Context;

import cn.obnotra.iov.app.httpclient.appserver.AppServerGetTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.webapi.callback.GasStationInfoCallBack;
import cn.obnotra.iov.app.webapi.callback.GetMyCarListTaskCallback;
import cn.obnotra.iov.app.webapi.callback.UpdateCarInfoCallBack;
import cn.obnotra.iov.app.webapi.task.AddCarTask;
import cn.obnotra.iov.app.webapi.task.ControlGpsTask;
import cn.obnotra.iov.app.webapi.task.GetParkingListTask;
import cn.obnotra.iov.app.webapi.task.GetUserCarHomeStatusTask;
import cn.obnotra.iov.app.webapi.task.GetVicinityListTask;
import cn.obnotra.iov.app.webapi.task.CarNewReportTipTask;
import cn.obnotra.iov.app.webapi.task.GetCarReportTask;
import cn.obnotra.iov.app.webapi.task.CarsLocationTask;
import cn.obnotra.iov.app.webapi.task.DeleteCarTask;
import cn.obnotra.iov.app.webapi.task.DeviceUnBindTask;
import cn.obnotra.iov.app.webapi.task.CarReportShareTask;
import cn.obnotra.iov.app.webapi.task.GetCarCitiesTask;
import cn.obnotra.iov.app.webapi.task.GetGasStationTask;
import cn.obnotra.iov.app.webapi.task.GetOtherCarInfoTask;
import cn.obnotra.iov.app.webapi.task.GetMyCarListTask;
import cn.obnotra.iov.app.webapi.task.GetTrackListTask;
import cn.obnotra.iov.app.webapi.task.GetCarLicensePicVerifyStateTask;
import cn.obnotra.iov.app.webapi.task.UploadCarLicenseTask;
import cn.obnotra.iov.app.webapi.task.GetUserCarDetailTask;
import cn.obnotra.iov.app.webapi.task.UpdateDayReportNotifyTask;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.task.CarInvisibilityTask;
import cn.obnotra.iov.app.webapi.task.GetCarBreakRulesTask;
import cn.obnotra.iov.app.webapi.task.QueryCarBreakRuleCitiesTask;
import cn.obnotra.iov.app.webapi.task.QueryGesturePassTask;
import cn.obnotra.iov.app.webapi.task.UpdateGesturePassTask;
import cn.obnotra.iov.app.webapi.task.GetCarModelsTask;
import cn.obnotra.iov.app.webapi.task.UpdateCarInfoTask;
import cn.obnotra.iov.app.webapi.task.ImportantCarMessageTask;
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
            // Reaching this branch means init was never called; the exception stops the caller
            // rather than returning null.
            throw new RuntimeException(":必须先调用init方法");
        }
    }

    public static void init(Context context) {
        // The application context keeps this long-lived singleton from holding an activity. A
        // second init replaces the instance.
        sInstance = new CarWebService(context.getApplicationContext());
    }

    /**
     * Fetches the logged-in user's cars; GetMyCarListTask stores them and announces the update.
     */
    public void getMyCarList(boolean taskHasApiId, GetMyCarListTaskCallback callback) {
        // No car id is sent; only the session and user id decide whose cars come back.
        final GetMyCarListTask.QueryParams queryParams = new GetMyCarListTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();

        final GetMyCarListTask task = new GetMyCarListTask(queryParams, callback);
        // Unlike most requests here, the task itself is passed as the third argument, as in
        // getCarReport; the others pass null.
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, task);
    }

    /**
     * Fetches one of the user's cars with its insurance and annual inspection data.
     */
    public void getUserInsuranceAndAnnualExamination(boolean taskHasApiId, String carId,
                                                     AppServerGetTaskCallback<GetUserCarDetailTask.QueryParams, GetUserCarDetailTask.ResJO> callback) {
        // getUserCarDetail sends this same request, so both methods build a GetUserCarDetailTask
        // with only the car id besides the session and user id.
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
        // The car id goes in the query. On success, requestTip forwards this reply's result field
        // to its caller.
        queryParams.cid = carId;

        final CarNewReportTipTask task = new CarNewReportTipTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * Fetches the car's drive report (its days and months) and keeps its mileage and warnings.
     */
    public void getCarReport(boolean taskHasApiId, String carId,
                             AppServerGetTaskCallback<GetCarReportTask.QueryParams, GetCarReportTask.ResJO> callback) {
        final GetCarReportTask.QueryParams queryParams = new GetCarReportTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        queryParams.cid = carId;
        final GetCarReportTask task = new GetCarReportTask(queryParams, callback);
        // Passes the task as the third argument, like getMyCarList.
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, task);
    }

    /**
     * Saves a car event (bodyJO.cid's), then, when requestTip, fetches the car's reminders that
     * the event changed.
     */
    public void updateAndRequestTip(final boolean taskHasApiId, final boolean requestTip,
                                    final UpdateDayReportNotifyTask.BodyJO bodyJO, final UpdateCarInfoCallBack callback) {
        // Only the session and user id go in the query. The car id travels in the caller's bodyJO,
        // and the success handler reads bodyJO.cid again to ask for the reminders.
        final UpdateDayReportNotifyTask.QueryParams queryParams = new UpdateDayReportNotifyTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();

        final UpdateDayReportNotifyTask task = new UpdateDayReportNotifyTask(queryParams, bodyJO,
                new AppServerTaskCallback<UpdateDayReportNotifyTask.QueryParams, UpdateDayReportNotifyTask.BodyJO, UpdateDayReportNotifyTask.ResJO>() {
                    @Override
                    public void onSuccess(UpdateDayReportNotifyTask.QueryParams q, UpdateDayReportNotifyTask.BodyJO b,
                                          UpdateDayReportNotifyTask.ResJO resJO) {
                        // With requestTip set, the caller's onSuccess is held back until the
                        // reminder request returns, and it then gets that reply's result.
                        if (requestTip) {
                            // The second request reuses taskHasApiId and the same callback.
                            requestTip(taskHasApiId, bodyJO.cid, callback);
                        } else {
                            // Without a reminder request, onSuccess gets null, so the caller's
                            // handling must accept a missing result.
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(UpdateDayReportNotifyTask.QueryParams q, UpdateDayReportNotifyTask.BodyJO b,
                                          UpdateDayReportNotifyTask.ResJO resJO) {
                        // A failed save passes the server's reply straight to the caller's
                        // onFailure.
                        callback.onFailure(resJO);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A transport error of the save reaches the caller as onError with no
                        // details.
                        callback.onError();
                    }

                    @Override
                    public boolean acceptResp() {
                        // The caller's acceptResp decides for the save's reply, and requestTip
                        // asks it again for the reminder reply, so one check governs both stages.
                        return callback.acceptResp();
                    }
                });
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * Once the save has succeeded, trouble fetching the reminders goes to editSuccessButTipFailure
     * rather than onFailure, so the caller can tell the change was stored.
     */
    private void requestTip(boolean taskHasApiId, String carId, final UpdateCarInfoCallBack callback) {
        getCarReportTipData(taskHasApiId, carId,
                new AppServerGetTaskCallback<CarNewReportTipTask.QueryParams, CarNewReportTipTask.ResJO>() {
                    @Override
                    public void onSuccess(CarNewReportTipTask.QueryParams q, Void b, CarNewReportTipTask.ResJO resJO) {
                        // Only resJO.result reaches the caller, not the whole reply.
                        callback.onSuccess(resJO.result);
                    }

                    @Override
                    public void onFailure(CarNewReportTipTask.QueryParams q, Void b, CarNewReportTipTask.ResJO resJO) {
                        // The save went through but the reminder request failed on the server; the
                        // caller gets that reply.
                        callback.editSuccessButTipFailure(resJO);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A transport error of the reminder request arrives as
                        // editSuccessButTipFailure(null), so the caller must allow a null reply.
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
        // The caller builds the body with the cars and times; this method adds only the session
        // and user id.
        final CarInvisibilityTask.QueryParams queryParams = new CarInvisibilityTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();

        final CarInvisibilityTask task = new CarInvisibilityTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * Fetches one of the user's cars with its licence data.
     */
    public void getUserCarDetail(boolean taskHasApiId, String carId,
                                 AppServerGetTaskCallback<GetUserCarDetailTask.QueryParams, GetUserCarDetailTask.ResJO> callback) {
        // Same request and task as getUserInsuranceAndAnnualExamination.
        getUserInsuranceAndAnnualExamination(taskHasApiId, carId, callback);
    }

    /**
     * Asks the review state of the car's licence picture.
     */
    public void getCarLicensePicVerifyState(boolean taskHasApiId, String carId,
                                            AppServerGetTaskCallback<GetCarLicensePicVerifyStateTask.QueryParams, GetCarLicensePicVerifyStateTask.ResJO> callback) {
        final GetCarLicensePicVerifyStateTask.QueryParams queryParams = new GetCarLicensePicVerifyStateTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        // Where a request's callback has no body type or a Void one, as here, the car id goes in
        // the query params. Where a BodyJO exists, as in uploadCarLicense, deleteCar or
        // unBindDevice, it goes in the body.
        queryParams.cid = carId;

        final GetCarLicensePicVerifyStateTask task = new GetCarLicensePicVerifyStateTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * Sends the car's licence picture (its url after the upload) to review.
     */
    public void uploadCarLicense(boolean taskHasApiId, String carId, String url,
                                 AppServerTaskCallback<UploadCarLicenseTask.QueryParams, UploadCarLicenseTask.BodyJO, AppServerResJO> callback) {
        final UploadCarLicenseTask.QueryParams queryParams = new UploadCarLicenseTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        final UploadCarLicenseTask.BodyJO bodyJO = new UploadCarLicenseTask.BodyJO();
        bodyJO.cid = carId;
        bodyJO.url = url;

        final UploadCarLicenseTask task = new UploadCarLicenseTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * Fetches the car's tracks of the type (0 all, 1 merged, 2 collected) started between start
     * and end (seconds) whose places contain keyword (null for any).
     */
    public void getTrackList(boolean taskHasApiId, String carId, int type, long start, long end, String keyword,
                             AppServerTaskCallback<GetTrackListTask.QueryParams, Void, GetTrackListTask.ResJO> callback) {
        // Track requests have no body: the car, type, time range and keyword all travel in the
        // query.
        final GetTrackListTask.QueryParams queryParams = new GetTrackListTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        queryParams.cid = carId;
        queryParams.type = type;
        queryParams.start = start;
        queryParams.end = end;
        queryParams.keyword = keyword;

        final GetTrackListTask task = new GetTrackListTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * Asks the status of the gesture password that guards the user's tracks.
     */
    public void queryGesturePassword(boolean taskHasApiId,
                                     AppServerTaskCallback<QueryGesturePassTask.QueryParams, Void, QueryGesturePassTask.ResJO> callback) {
        // No car id is sent, so the status returned belongs to the user rather than to one car.
        final QueryGesturePassTask.QueryParams queryParams = new QueryGesturePassTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();

        final QueryGesturePassTask task = new QueryGesturePassTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * Sets, changes (newPassword), clears ("") or only checks (null) the gesture password;
     * oldPassword is the one set, null when none is.
     */
    public void updateGesturePassword(String oldPassword, String newPassword,
                                      AppServerTaskCallback<UpdateGesturePassTask.QueryParams, UpdateGesturePassTask.BodyJO, QueryGesturePassTask.ResJO> callback) {
        // Both passwords go into the body exactly as given, null and empty string included. The
        // set, change, clear and check cases differ only in these two values.
        final UpdateGesturePassTask.QueryParams queryParams = new UpdateGesturePassTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        final UpdateGesturePassTask.BodyJO bodyJO = new UpdateGesturePassTask.BodyJO();
        bodyJO.oldpwd = oldPassword;
        bodyJO.newpwd = newPassword;
        // Always sent with true, since there is no taskHasApiId parameter. The reply type is
        // QueryGesturePassTask.ResJO, the same as queryGesturePassword's, so both calls are read
        // alike.
        VolleyRequestManager.getInstance().execute(true, new UpdateGesturePassTask(queryParams, bodyJO, callback), null);
    }

    /**
     * The brands of the car model catalogue, or with a brand that brand's models.
     */
    public void getCarModels(String brand,
                             AppServerGetTaskCallback<GetCarModelsTask.QueryParams, GetCarModelsTask.ResJO> callback) {
        final GetCarModelsTask.QueryParams queryParams = new GetCarModelsTask.QueryParams();
        // Only brand is set; unlike the user requests, this one carries no session or user id.
        queryParams.brand = brand;
        VolleyRequestManager.getInstance().execute(true, new GetCarModelsTask(queryParams, callback), null);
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
        // The car id, type and start all go in the body, while getTrackList puts its time range in
        // the query.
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
        // The SMS code and the number it was sent to travel with the car id in the body.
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
        // The arguments here come in the order lng, lat, while getVicinityParking and
        // getParkingList take lat before lng.
        queryParams.distance = distance;

        final GetGasStationTask task = new GetGasStationTask(queryParams,
                new AppServerGetTaskCallback<GetGasStationTask.QueryParams, GetGasStationTask.ResJO>() {
                    @Override
                    public void onSuccess(GetGasStationTask.QueryParams q, Void b, GetGasStationTask.ResJO resJO) {
                        GetGasStationTask.ResJO.Result result = resJO.result;
                        // The reply is sorted three ways. A null result, or any custom value other
                        // than 1, sends the caller to onGoBaidu. custom 1 with a null or empty
                        // list calls onData; otherwise the stations go to onSuccessCustomGasPoi.
                        // Example: custom 1 with three stations gives onSuccessCustomGasPoi with
                        // those three, while custom 0 with stations still gives onGoBaidu.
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
                        // A server failure and a transport error in onError both end in the same
                        // argument-free onFailure, so the caller cannot tell them apart.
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
        // Always sent with true, since this method takes no taskHasApiId.
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Adds a car to the user's cars.
     */
    public void addCar(boolean taskHasApiId, AddCarTask.BodyJO bodyJO,
                       AppServerTaskCallback<AddCarTask.QueryParams, AddCarTask.BodyJO, AddCarTask.ResJO> callback) {
        // The whole body comes from the caller. The reply type is AddCarTask.ResJO rather than the
        // plain AppServerResJO of the other changes here.
        final AddCarTask.QueryParams queryParams = new AddCarTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();

        final AddCarTask task = new AddCarTask(queryParams, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * Fetches the cities where violations can be queried, keyed by province acronym.
     */
    public void getCitiesBreakRuleList(boolean taskHasApiId,
                                       AppServerGetTaskCallback<Void, QueryCarBreakRuleCitiesTask.ResJO> callback) {
        // No query params are built, so this request carries no session or user id; the callback's
        // query type is Void.
        VolleyRequestManager.getInstance().execute(taskHasApiId, new QueryCarBreakRuleCitiesTask(callback), null);
    }

    /**
     * Fetches the provinces and cities a car's violations can be queried in.
     */
    public void getCitiesList(boolean taskHasApiId, AppServerGetTaskCallback<Void, GetCarCitiesTask.ResJO> callback) {
        // Like getCitiesBreakRuleList, this request builds no query params and carries no session
        // or user id.
        VolleyRequestManager.getInstance().execute(taskHasApiId, new GetCarCitiesTask(callback), null);
    }

    /**
     * Fetches the latest important message of each of the user's cars.
     */
    public void getCarImportantMessage(
            AppServerTaskCallback<ImportantCarMessageTask.QueryParams, ImportantCarMessageTask.BodyJO, ImportantCarMessageTask.ResJO> callback) {
        final ImportantCarMessageTask.QueryParams queryParams = new ImportantCarMessageTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();

        final ImportantCarMessageTask task = new ImportantCarMessageTask(queryParams,
                new ImportantCarMessageTask.BodyJO(), callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Fetches the last known position of each of the user's cars.
     */
    public void getCarsLocation(boolean taskHasApiId,
                                AppServerGetTaskCallback<CarsLocationTask.QueryParams, CarsLocationTask.ResJO> callback) {
        // Same request as the overload below, with gid left null.
        getCarsLocation(taskHasApiId, null, callback);
    }

    /**
     * The positions of the cars of the conversation's members; groupId null for the user's own.
     */
    public void getCarsLocation(boolean taskHasApiId, String groupId,
                                AppServerGetTaskCallback<CarsLocationTask.QueryParams, CarsLocationTask.ResJO> callback) {
        final CarsLocationTask.QueryParams queryParams = new CarsLocationTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        queryParams.gid = groupId;

        final CarsLocationTask task = new CarsLocationTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * Changes the fields of bodyJO.cid's car that bodyJO sets.
     */
    public void updateCarInfo(boolean taskHasApiId, UpdateCarInfoTask.BodyJO bodyJO,
                              AppServerTaskCallback<UpdateCarInfoTask.QueryParams, UpdateCarInfoTask.BodyJO, AppServerResJO> callback) {
        final UpdateCarInfoTask.QueryParams queryParams = new UpdateCarInfoTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        // The caller supplies the whole body, car id included.
        VolleyRequestManager.getInstance().execute(taskHasApiId, new UpdateCarInfoTask(queryParams, bodyJO, callback), null);
    }

    /**
     * Removes the car from the user's cars.
     */
    public void deleteCar(boolean taskHasApiId, String carId,
                          AppServerTaskCallback<DeleteCarTask.QueryParams, DeleteCarTask.BodyJO, AppServerResJO> callback) {
        final DeleteCarTask.QueryParams queryParams = new DeleteCarTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        final DeleteCarTask.BodyJO bodyJO = new DeleteCarTask.BodyJO();
        bodyJO.cid = carId;
        // The car id goes in the body, as with the other changes here.
        VolleyRequestManager.getInstance().execute(taskHasApiId, new DeleteCarTask(queryParams, bodyJO, callback), null);
    }

    /**
     * Fetches the car's last position, heading and whether it has a device.
     */
    public void getUserCarStatus(boolean taskHasApiId, String carId,
                                 AppServerGetTaskCallback<GetUserCarHomeStatusTask.QueryParams, GetUserCarHomeStatusTask.ResJO> callback) {
        GetUserCarHomeStatusTask.QueryParams queryParams = new GetUserCarHomeStatusTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        queryParams.cid = carId;
        VolleyRequestManager.getInstance().execute(taskHasApiId, new GetUserCarHomeStatusTask(queryParams, callback), null);
    }

    /**
     * Fetches the business districts with car parks around the point.
     */
    public void getVicinityParking(boolean taskHasApiId, double lat, double lng,
                                   AppServerGetTaskCallback<GetVicinityListTask.QueryParams, GetVicinityListTask.ResJO> callback) {
        // Takes lat then lng, as getParkingList does and unlike getGasStationInformation.
        GetVicinityListTask.QueryParams queryParams = new GetVicinityListTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        queryParams.lat = lat;
        queryParams.lng = lng;
        VolleyRequestManager.getInstance().execute(taskHasApiId, new GetVicinityListTask(queryParams, callback), null);
    }

    /**
     * Fetches the car parks of the business district, or around the point when regionId is null.
     */
    public void getParkingList(boolean taskHasApiId, String regionId, double lat, double lng,
                               AppServerGetTaskCallback<GetParkingListTask.QueryParams, GetParkingListTask.ResJO> callback) {
        GetParkingListTask.QueryParams queryParams = new GetParkingListTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        // lat and lng are sent whether or not a region is given. With regionId null, the point
        // alone locates the car parks.
        queryParams.region = regionId;
        queryParams.lat = lat;
        queryParams.lng = lng;
        VolleyRequestManager.getInstance().execute(taskHasApiId, new GetParkingListTask(queryParams, callback), null);
    }

    /**
     * Makes the cars' devices report their position more often (on) or as usual.
     */
    public void controlGps(boolean taskHasApiId, String carIds, boolean on,
                           AppServerGetTaskCallback<ControlGpsTask.QueryParams, AppServerResJO> callback) {
        ControlGpsTask.QueryParams queryParams = new ControlGpsTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        // carIds goes into the query unchanged as a single string.
        queryParams.cids = carIds;
        // The flag is sent as a number: true becomes 1 and false becomes 0.
        queryParams.on = on ? 1 : 0;
        VolleyRequestManager.getInstance().execute(taskHasApiId, new ControlGpsTask(queryParams, callback), null);
    }

    /**
     * The violations recorded for the car, or found for the plate queried (see GetCarBreakRulesTask).
     */
    public void getCarBreakRules(GetCarBreakRulesTask.QueryParams queryParams,
                                 AppServerGetTaskCallback<GetCarBreakRulesTask.QueryParams, GetCarBreakRulesTask.ResJO> callback) {
        // The caller's own QueryParams object is filled in, so its sessionId and userId are
        // overwritten with the current ones. Every other field stays as the caller set it.
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        VolleyRequestManager.getInstance().execute(true, new GetCarBreakRulesTask(queryParams, callback), null);
    }

    /**
     * Fetches another user's car as others see it.
     */
    public void getOtherCarInfo(boolean taskHasApiId, String carId,
                                AppServerGetTaskCallback<GetOtherCarInfoTask.QueryParams, GetOtherCarInfoTask.ResJO> callback) {
        final GetOtherCarInfoTask.QueryParams queryParams = new GetOtherCarInfoTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();
        queryParams.cid = carId;
        // Only the car id and the requester's session and user id are sent.
        VolleyRequestManager.getInstance().execute(taskHasApiId, new GetOtherCarInfoTask(queryParams, callback), null);
    }
}
