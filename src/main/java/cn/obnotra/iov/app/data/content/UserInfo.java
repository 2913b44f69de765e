/*
 * Maps a user_info row to an object and back. fromCursor reads the licence fields, mobile number,
 * nickname and friend-validate flag from the cursor's current row, and ContentValuesBuilder
 * gathers column values for an insert or update. The COL_ constants are the column names both
 * sides use, so renaming one changes reads and writes together. Reading covers only nine columns;
 * the rest can be written through the builder but are never read back into this class. Nothing
 * here touches the database itself: the caller supplies the cursor and applies the values.
 */
package cn.obnotra.iov.app.data.content;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The logged-in user's profile as stored in the user_info table of OpenHelperUserData, one row
 * per user. The licence fields are public because the licence screen edits them in place.
 */
public class UserInfo {
    /**
     * Used with the COL_ names when the caller queries or writes the profile row.
     */
    public static final String TABLE_NAME = "user_info";

    /**
     * The builder can write the user id, but fromCursor doesn't read it, so a UserInfo built from
     * a row carries no id.
     */
    public static final String COL_USER_ID = "user_id";
    public static final String COL_KARTOR_NUM = "kartor_num";
    public static final String COL_MOBILE_NUM = "mobile_num";
    public static final String COL_NICKNAME = "nickname";
    public static final String COL_BIRTHDAY = "birthday";
    public static final String COL_SEX = "sex";
    public static final String COL_SIGNATURE = "signature";
    public static final String COL_AVATAR_PATH = "avatar_path";
    public static final String COL_PROVINCE_CODE = "province_code";
    public static final String COL_CITY_CODE = "city_code";
    public static final String COL_CAR_LICENSE_TYPE = "car_license_type";
    public static final String COL_CAR_LICENSE_SN = "car_license_sn";
    public static final String COL_CAR_LICENSE_TIME = "car_license_time";
    public static final String COL_PERMISSION_PRIVACY_INFO = "permission_privacy_info";
    public static final String COL_NEW_MESSAGE_PUSH_TYPE = "new_message_push_type";
    /**
     * 1 when others must be accepted before they become friends.
     */
    public static final String COL_FRIEND_VALIDATE = "friend_validate";
    public static final String COL_USER_COME_FROM = "user_come_from";
    public static final String COL_CAR_LICENSE_EXPIRE_TIME = "car_license_expire_time";
    public static final String COL_USER_ID_CARD = "user_id_card";
    public static final String COL_REAL_NAME = "real_name";
    public static final String COL_BACKGROUND_URL = "background_url";
    /**
     * The photo album, as JSON text.
     */
    public static final String COL_OBJECT_DATA = "object_data";
    public static final String COL_PERSONAL_VIP = "personal_vip";
    public static final String COL_DRIVER_ID = "driver_id";
    public static final String COL_IS_LICENSE_VALID = "is_license_valid";
    /**
     * The interest labels, as JSON text.
     */
    public static final String COL_LABELS = "labels";
    public static final String COL_REGISTER_TIME = "register_time";
    public static final String COL_QRCODE = "qrcode";
    public static final String COL_LV = "lv";
    public static final String COL_EMAIL = "email";

    /**
     * Driving licence class, e.g. "C1".
     */
    public String carLicenseType;
    /**
     * Driving licence file number.
     */
    public String carLicenseSn;
    /**
     * Date of first issue, a timestamp as text.
     */
    public String carLicenseTime;
    /**
     * Expiry date, a timestamp as text.
     */
    public String carLicenseExpireTime;
    /**
     * Driving licence number.
     */
    public String driverID;
    /**
     * "1" when the licence has been verified.
     */
    public String isLicenseValid;

    /**
     * These are set only by fromCursor and have no setters, so they change only when a fresh row
     * is read; a NULL column gives a null string.
     */
    private String mMobileNum;
    private String mNickname;
    /**
     * Read as an int from friend_validate; needFriendValidate compares it with 1.
     */
    private int mFriendValidate;

    /**
     * The profile in the cursor's current row, which must hold every column read here.
     */
    public static UserInfo fromCursor(Cursor cursor) {
        // Starts from empty fields and fills each one from the column of that name.
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor's projection lacks
        // any of the nine columns, so a query with a narrower projection can't be passed here.
        UserInfo info = new UserInfo();
        // The six licence fields are kept exactly as read, including null for a NULL column.
        info.carLicenseType = cursor.getString(cursor.getColumnIndexOrThrow(COL_CAR_LICENSE_TYPE));
        info.carLicenseSn = cursor.getString(cursor.getColumnIndexOrThrow(COL_CAR_LICENSE_SN));
        info.carLicenseTime = cursor.getString(cursor.getColumnIndexOrThrow(COL_CAR_LICENSE_TIME));
        info.carLicenseExpireTime = cursor.getString(cursor.getColumnIndexOrThrow(COL_CAR_LICENSE_EXPIRE_TIME));
        info.driverID = cursor.getString(cursor.getColumnIndexOrThrow(COL_DRIVER_ID));
        info.isLicenseValid = cursor.getString(cursor.getColumnIndexOrThrow(COL_IS_LICENSE_VALID));
        // The cursor must already sit on a row, after moveToFirst or moveToNext; this method
        // doesn't move it.
        info.mMobileNum = cursor.getString(cursor.getColumnIndexOrThrow(COL_MOBILE_NUM));
        info.mNickname = cursor.getString(cursor.getColumnIndexOrThrow(COL_NICKNAME));
        info.mFriendValidate = cursor.getInt(cursor.getColumnIndexOrThrow(COL_FRIEND_VALIDATE));
        return info;
    }

    /**
     * Null when the row's column is NULL; nothing here supplies a default.
     */
    public String getMobileNum() {
        return mMobileNum;
    }

    public String getNickname() {
        return mNickname;
    }

    /**
     * True when others must be accepted before they become friends.
     */
    public boolean needFriendValidate() {
        // Only a stored value of exactly 1 requires acceptance. 0, and every other stored number,
        // means friends are added without it.
        return mFriendValidate == 1;
    }

    /**
     * Values for a user_info row. Only the columns put are written, so a partial set updates just
     * those columns.
     */
    public static class ContentValuesBuilder {
        /**
         * Each builder has one ContentValues. Each put adds or replaces the value for its column,
         * so calling putNickname twice keeps only the later name.
         */
        private final ContentValues mValues = new ContentValues();

        public ContentValuesBuilder putUserId(String userId) {
            // A null argument is still stored, so the write sets the column to NULL; leaving the
            // put out instead keeps the column's old value on an update.
            mValues.put(COL_USER_ID, userId);
            return this;
        }

        public ContentValuesBuilder putKartorNum(String kartorNum) {
            mValues.put(COL_KARTOR_NUM, kartorNum);
            return this;
        }

        public ContentValuesBuilder putMobileNum(String mobileNum) {
            mValues.put(COL_MOBILE_NUM, mobileNum);
            return this;
        }

        public ContentValuesBuilder putNickname(String nickname) {
            mValues.put(COL_NICKNAME, nickname);
            return this;
        }

        public ContentValuesBuilder putBirthday(String birthday) {
            mValues.put(COL_BIRTHDAY, birthday);
            return this;
        }

        /**
         * Sex is stored as a number, not as text.
         */
        public ContentValuesBuilder putSex(int sex) {
            mValues.put(COL_SEX, sex);
            return this;
        }

        public ContentValuesBuilder putSignature(String signature) {
            mValues.put(COL_SIGNATURE, signature);
            return this;
        }

        public ContentValuesBuilder putAvatarPath(String avatarPath) {
            mValues.put(COL_AVATAR_PATH, avatarPath);
            return this;
        }

        /**
         * The setters without a put prefix work the same way: each stores under its column and
         * returns the builder for chaining.
         */
        public ContentValuesBuilder provinceCode(String provinceCode) {
            mValues.put(COL_PROVINCE_CODE, provinceCode);
            return this;
        }

        public ContentValuesBuilder cityCode(String cityCode) {
            mValues.put(COL_CITY_CODE, cityCode);
            return this;
        }

        public ContentValuesBuilder carLicenseType(String carLicenseType) {
            mValues.put(COL_CAR_LICENSE_TYPE, carLicenseType);
            return this;
        }

        public ContentValuesBuilder carLicenseSn(String carLicenseSn) {
            mValues.put(COL_CAR_LICENSE_SN, carLicenseSn);
            return this;
        }

        public ContentValuesBuilder carLicenseTime(String carLicenseTime) {
            mValues.put(COL_CAR_LICENSE_TIME, carLicenseTime);
            return this;
        }

        public ContentValuesBuilder permissionPrivacyInfo(String privacy) {
            mValues.put(COL_PERMISSION_PRIVACY_INFO, privacy);
            return this;
        }

        public ContentValuesBuilder newMessagePushType(String pushType) {
            mValues.put(COL_NEW_MESSAGE_PUSH_TYPE, pushType);
            return this;
        }

        /**
         * Pass 1 to make needFriendValidate true when the row is read back. The value is stored as
         * given, without a check.
         */
        public ContentValuesBuilder putFriendValidate(int validate) {
            mValues.put(COL_FRIEND_VALIDATE, validate);
            return this;
        }

        public ContentValuesBuilder putUserComeFrom(String comeFrom) {
            mValues.put(COL_USER_COME_FROM, comeFrom);
            return this;
        }

        /**
         * Stored as given, as text, like carLicenseTime; no date format is checked.
         */
        public ContentValuesBuilder carLicenseExpireTime(String carLicenseExpireTime) {
            mValues.put(COL_CAR_LICENSE_EXPIRE_TIME, carLicenseExpireTime);
            return this;
        }

        public ContentValuesBuilder userIDCard(String idCard) {
            mValues.put(COL_USER_ID_CARD, idCard);
            return this;
        }

        public ContentValuesBuilder realName(String realName) {
            mValues.put(COL_REAL_NAME, realName);
            return this;
        }

        public ContentValuesBuilder backgroundUrl(String backgroundUrl) {
            mValues.put(COL_BACKGROUND_URL, backgroundUrl);
            return this;
        }

        /**
         * Stored as given; the builder does not check that the text is valid JSON.
         */
        public ContentValuesBuilder objectData(String objectData) {
            mValues.put(COL_OBJECT_DATA, objectData);
            return this;
        }

        public ContentValuesBuilder personalVip(String vip) {
            mValues.put(COL_PERSONAL_VIP, vip);
            return this;
        }

        public ContentValuesBuilder driverID(String driverID) {
            mValues.put(COL_DRIVER_ID, driverID);
            return this;
        }

        public ContentValuesBuilder isLicenseValid(String isLicenseValid) {
            mValues.put(COL_IS_LICENSE_VALID, isLicenseValid);
            return this;
        }

        /**
         * Like objectData, the labels text goes in unchecked.
         */
        public ContentValuesBuilder labels(String labels) {
            mValues.put(COL_LABELS, labels);
            return this;
        }

        public ContentValuesBuilder registerTime(String registerTime) {
            mValues.put(COL_REGISTER_TIME, registerTime);
            return this;
        }

        public ContentValuesBuilder putQrcode(String qrcode) {
            mValues.put(COL_QRCODE, qrcode);
            return this;
        }

        /**
         * The level goes in as an int.
         */
        public ContentValuesBuilder lv(int lv) {
            mValues.put(COL_LV, lv);
            return this;
        }

        public ContentValuesBuilder email(String email) {
            mValues.put(COL_EMAIL, email);
            return this;
        }

        /**
         * Returns the builder's own ContentValues, not a copy, so a put after build changes the
         * values already handed out. For example, build() followed by putNickname("a") leaves
         * nickname "a" in the returned set.
         */
        public ContentValues build() {
            return mValues;
        }
    }
}
