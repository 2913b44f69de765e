/*
 * Fetches the user's car list and, in process, writes it to local storage. The car rows are saved
 * first. Then, unless any car is flagged as cached, the stored car apps for the current user are
 * cleared and rewritten from the reply, and a sticky CarListUpdateEvent lists the car ids.
 * ResultItem converts each car into ContentValues for the car table. A failure to save either list
 * raises a RuntimeException, while a failure to clear the old apps is only logged.
 */
package cn.obnotra.iov.app.webapi.task;

import android.content.ContentValues;

import cn.obnotra.iov.app.applicationopen.model.CarAppInfo;
import cn.obnotra.iov.app.data.database.DbHelperCarAppInfo;
import cn.obnotra.iov.app.data.database.table.CarInfoTable;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CarListUpdateEvent;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;

import java.util.ArrayList;

public class GetMyCarListTask extends AppServerRequest<GetMyCarListTask.QueryParams, Void, GetMyCarListTask.ResJO> implements ResponsePostProcessor<GetMyCarListTask.QueryParams, Void, GetMyCarListTask.ResJO> {

    public GetMyCarListTask(QueryParams queryParams,
                            AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, CarAppServerUrl.GET_CAR_LIST, queryParams, true, ResJO.class, taskCallback);
    }

    /**
     * Every path returns responseObj unchanged; the work is all side effects. Example: with car A
     * (is_cache 0) followed by car B (is_cache 1), the car rows are saved, then the loop reaches B
     * and returns at once. The old app rows stay and no event is posted.
     */
    @Override
    public ResJO process(EnhancedRequest<QueryParams, Void, ResJO> request, ResJO responseObj) throws Throwable {
        AppHelper appHelper = AppHelper.getInstance();

        // Saves under the user id from this request's query parameters, not AppHelper's current
        // user id, which the delete below uses.
        boolean updateSuccess = appHelper.getCarData().saveMyCarList(request.getQueryParams().userId,
                responseObj);
        if (!updateSuccess) {
            throw new RuntimeException(":保存我的车列表失败");
        }

        ArrayList<String> carIdList = new ArrayList<>();

        // A single cached item ends the method here. Null entries are skipped rather than treated
        // as cached.
        for (ResJO.ResultItem resultItem : responseObj.result) {
            if (resultItem == null)
                continue;
            if (resultItem.isCache()) {
                Log.d(GetMyCarListTask.class.getSimpleName(), ":车应用数据为空, 车id:" + resultItem.cid);
                return responseObj;
            }
        }

        // Runs before saveCarAppList below. A failed clear is only logged, and the save still
        // runs.
        updateSuccess = DbHelperCarAppInfo.deleteAllCarApps(appHelper.getUserId());
        if (!updateSuccess) {
            Log.d(GetMyCarListTask.class.getSimpleName(), ":清空应用数据失败");
        }

        updateSuccess = appHelper.getCarData().saveCarAppList(request.getQueryParams().userId,
                responseObj);
        if (!updateSuccess) {
            throw new RuntimeException(":保存我的车应用数据失败");
        }

        // Collected only after both saves succeed, in reply order, skipping null items and keeping
        // duplicates.
        for (ResJO.ResultItem resultItem : responseObj.result) {
            if (resultItem == null)
                continue;
            carIdList.add(resultItem.cid);
        }

        // Reached only when no car was cached and both saves succeeded.
        EventBusManager.global().postSticky(new CarListUpdateEvent(carIdList));
        return responseObj;
    }

    /**
     * Answers false for the ResponsePostProcessor contract; the failures inside process are raised
     * as RuntimeExceptions.
     */
    @Override
    public boolean throwProcessError() {
        return false;
    }

    public static class ResJO extends AppServerResJO {
        public ArrayList<ResultItem> result;

        /**
         * One car entry of the reply; toContentValues maps most of its fields onto car table
         * columns.
         */
        public static class ResultItem {
            public String cid;
            public String gid;
            public String orgid;
            public int    verify_state;
            public int    acc;
            public String path;
            public String nickname;
            public String vin;
            public String din;
            public String bind;
            public int    byfill;
            public int    bxfill;
            public String modelid;
            public String typeid;
            public String overallright;
            public String sos;
            public String typename;
            public String modelname;
            public String vfn;
            public long   addtime;
            public String dtype;
            public String displacement;
            public String onlined;
            public String engine;
            public String cbrand;
            public String outline;
            public int is_cache;
            public String plate;
            public ArrayList<CarAppInfo> apps;

            /**
             * True only when is_cache is exactly 1; 0, 2 or any other value counts as not cached.
             */
            public boolean isCache(){
                return (is_cache == 1);
            }

            /**
             * Renames wire fields to column setters: din becomes carDeviceCode, orgid becomes
             * serviceOrgId, gid becomes carGroupId and outline becomes appearanceImageUrl. The
             * fields acc, overallright, is_cache and apps are not passed.
             */
            public ContentValues toContentValues() {
                return new CarInfoTable.ContentValuesBuilder()
                        .carId(cid)
                        .plateNum(plate)
                        .engineNum(engine)
                        .vin(vin)
                        .vfn(vfn)
                        .nickname(nickname)
                        .avatarPath(path)
                        .carDeviceCode(din)
                        .serviceOrgId(orgid)
                        .sosTelNum(sos)
                        .carGroupId(gid)
                        .carDeviceType(dtype)
                        .carDeviceOnlineStatus(onlined)
                        .appearanceImageUrl(outline)
                        .carDeviceBindStatus(bind)
                        .displacement(displacement)
                        .typename(typename)
                        .modelname(modelname)
                        .addtime(addtime)
                        .carBrandPath(cbrand)
                        .carVerifyStatus(verify_state)
                        .byFill(byfill)
                        .bxFill(bxfill)
                        .modelId(modelid)
                        .typeId(typeid)
                        .build();
            }
        }
    }

    /**
     * The QueryParam annotations give the keys sid and uid. process reads userId back from here
     * when saving.
     */
    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }
}
