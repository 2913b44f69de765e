/*
 * Fetches the signed-in user's profile and, in process, stores it on the device. The three
 * notification mode strings go to shared preferences under the current user id. Then the rest of
 * the profile is converted by Result.toContentValues and saved through the user info data. A
 * failed save throws a RuntimeException with a localized message. Albums and interest labels are
 * stored as JSON text inside that row.
 */
package cn.obnotra.iov.app.webapi.task;

import android.content.ContentValues;

import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.user.Label;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.bean.UserCarData;
import cn.obnotra.iov.app.webapi.bean.UserImage;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;
import cn.mitenix.kartor3.R;

import com.android.volley.Request;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;

import java.util.ArrayList;

public class GetMyInfoTask_V32 extends AppServerRequest<GetMyInfoTask_V32.QueryParams, Void, GetMyInfoTask_V32.ResJO> implements ResponsePostProcessor<GetMyInfoTask_V32.QueryParams, Void, GetMyInfoTask_V32.ResJO> {

    public GetMyInfoTask_V32(QueryParams queryParams,
                             AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, UserAppServerUrl.GET_USER_INFO_V32, queryParams, true, ResJO.class, taskCallback);
    }

    /**
     * Answers false for the ResponsePostProcessor contract; the save failure in process is raised
     * as a RuntimeException.
     */
    @Override
    public boolean throwProcessError() {
        return false;
    }

    /**
     * The preferences write comes first and is not undone. If saveMyInfo then fails, the
     * notification settings are already stored while the profile row is not. responseObj.result
     * must be present, since the first field read would otherwise throw.
     */
    @Override
    public ResJO process(EnhancedRequest<QueryParams, Void, ResJO> request, ResJO responseObj) throws Throwable {
        AppHelper appHelper = AppHelper.getInstance();

        // Uses AppHelper's current user id, not the uid from the query parameters or the reply.
        SharedPreferencesUtils.saveNotificationSetting(appHelper.getContext(), appHelper.getUserId(), responseObj.result.dont_disturb_mode,
                responseObj.result.sound_mode,
                responseObj.result.vibration_mode);

        // Also keyed by the current user id. It reports failure as false rather than throwing,
        // hence the check below.
        boolean success = appHelper.getUserInfoData().saveMyInfo(appHelper.getUserId(), responseObj.result.toContentValues());
        if (!success) {
            throw new RuntimeException(appHelper.getContext().getString(R.string.callback_RuntimeException_04));
        }

        return responseObj;
    }

    /**
     * The annotations give the keys sid and uid; process itself never reads these fields.
     */
    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static final class ResJO extends AppServerResJO {
        public Result result;

        /**
         * Only part of these fields reaches the stored row. toContentValues does not pass
         * loginpsw, paypsw, cars, the three mode strings or the five counts, and the modes are
         * kept in preferences instead.
         */
        public static final class Result {
            public int lv;
            public String uid;
            public int sex;
            public String nickname;
            public String path;
            public String province;
            public String city;
            public String birthday;
            public String mobile;
            public String email;
            public String kartor;
            public String comefrom;
            public String signature;
            public String license_type;
            public String license_number;
            public String license_sn;
            public String license_time;
            public String privacy;
            public String pushtype;
            public int validate;
            public int loginpsw;
            public int paypsw;
            public String id_card;
            public String real_name;
            public String background_url;
            public String vip;
            /**
             * Handed as a string to saveNotificationSetting, together with sound_mode and
             * vibration_mode.
             */
            public String dont_disturb_mode;
            public String sound_mode;
            public String vibration_mode;
            public ArrayList<UserImage> albums;
            public String qrcode;
            public String register_time;
            public String license_expire_time;
            public String is_license_valid;
            public ArrayList<Label> interests;
            public ArrayList<UserCarData> cars;
            /**
             * How many topics, activities, groups, friends and public accounts the user has.
             */
            public int topic_num;
            public int activity_num;
            public int group_num;
            public int friend_num;
            public int public_account_num;

            /**
             * Most setters copy one field each. albums and interests are first turned into JSON
             * text by MyJsonUtils.beanToJson and stored as objectData and labels. license_number
             * is stored as driverID, while license_sn goes to carLicenseSn.
             */
            public ContentValues toContentValues() {
                return new UserInfo.ContentValuesBuilder()
                        .putUserId(uid)
                        .putKartorNum(kartor)
                        .putMobileNum(mobile)
                        .putNickname(nickname)
                        .putBirthday(birthday)
                        .putSex(sex)
                        .putSignature(signature)
                        .putAvatarPath(path)
                        .provinceCode(province)
                        .cityCode(city)
                        .carLicenseType(license_type)
                        .carLicenseSn(license_sn)
                        .carLicenseTime(license_time)
                        .permissionPrivacyInfo(privacy)
                        .newMessagePushType(pushtype)
                        .putFriendValidate(validate)
                        .putUserComeFrom(comefrom)
                        .carLicenseExpireTime(license_expire_time)
                        .userIDCard(id_card)
                        .realName(real_name)
                        .backgroundUrl(background_url)
                        .objectData(MyJsonUtils.beanToJson(albums))
                        .personalVip(vip)
                        .driverID(license_number)
                        .isLicenseValid(is_license_valid)
                        .labels(MyJsonUtils.beanToJson(interests))
                        .registerTime(register_time)
                        .putQrcode(qrcode)
                        .lv(lv)
                        .email(email)
                        .build();
            }
        }
    }
}
