/*
 * Names the columns of the car_info table and builds the ContentValues for its rows.
 * OpenHelperUserData creates the table from these same constants, so each name here must stay in
 * step with that schema. ContentValuesBuilder collects one row through chained setters, each
 * putting one column and returning the builder, and build hands the collected values to the caller
 * for an insert or update. Since user_id is NOT NULL and part of the primary key, an insert built
 * only from the builder fails until the caller puts that column as well.
 */
package cn.obnotra.iov.app.data.database.table;

import android.content.ContentValues;

/**
 * The car_info table of OpenHelperUserData: the cars of each user, one row per user and car, in
 * the order the server listed them.
 */
public final class CarInfoTable {
    /**
     * Used by OpenHelperUserData in its CREATE TABLE statement, so renaming it changes the table
     * that new databases get.
     */
    public static final String TABLE_NAME = "car_info";

    /**
     * The user the car belongs to.
     */
    public static final String COL_USER_ID = "user_id";
    /**
     * Together with COL_USER_ID this forms the primary key, so a car appears at most once per
     * user.
     */
    public static final String COL_CAR_ID = "car_id";
    public static final String COL_PLATE_NUM = "plate_num";
    public static final String COL_ENGINE_NUM = "engine_num";
    public static final String COL_VIN = "vin";
    public static final String COL_VFN = "vfn";
    public static final String COL_NICKNAME = "nickname";
    public static final String COL_AVATAR_PATH = "avatar_path";
    public static final String COL_CAR_DEVICE_CODE = "car_device_code";
    public static final String COL_SERVICE_ORG_ID = "service_org_id";
    public static final String COL_SOS_TEL_NUM = "sos_tel_num";
    public static final String COL_CAR_GROUP_ID = "car_group_id";
    /**
     * The kind of device fitted to the car; see CarInfo.isCarDeviceTypeEnterprise.
     */
    public static final String COL_CAR_DEVICE_TYPE = "car_device_type";
    public static final String COL_CAR_DEVICE_ONLINE_STATUS = "car_device_online_status";
    public static final String COL_APPEARANCE_IMAGE_URL = "appearance_image_url";
    /**
     * "0" while no device is bound to the car.
     */
    public static final String COL_CAR_DEVICE_BIND_STATUS = "car_device_bind_status";
    public static final String COL_DISPLACEMENT = "displacement";
    public static final String COL_TYPENAME = "typename";
    public static final String COL_MODELNAME = "modelname";
    /**
     * When the car was added, as the server gives it.
     */
    public static final String COL_ADDTIME = "addtime";
    public static final String COL_CAR_BRAND_PATH = "car_brand_path";
    /**
     * This and the two fill columns below are INTEGER NOT NULL DEFAULT 0 in the schema, so a row
     * inserted without them reads 0.
     */
    public static final String COL_CAR_VERIFY_STATUS = "car_verify_status";
    public static final String COL_BY_FILL = "by_fill";
    public static final String COL_BX_FILL = "bx_fill";
    public static final String COL_MODEL_ID = "model_id";
    public static final String COL_TYPE_ID = "type_id";

    /**
     * Holds only constants and the nested builder, so it is never instantiated.
     */
    private CarInfoTable() {
    }

    /**
     * Values for a car_info row; the owner's column is left to the caller.
     */
    public static class ContentValuesBuilder {
        /**
         * One ContentValues for the builder's whole life: build returns this same object, so
         * setters called after build still change the values already handed out.
         */
        private final ContentValues mValues = new ContentValues();

        /**
         * car_id is NOT NULL in the schema, so a null put here makes the insert fail; like every
         * setter, a second call overwrites the first value for the column.
         */
        public ContentValuesBuilder carId(String carId) {
            mValues.put(COL_CAR_ID, carId);
            return this;
        }

        public ContentValuesBuilder plateNum(String plateNum) {
            mValues.put(COL_PLATE_NUM, plateNum);
            return this;
        }

        public ContentValuesBuilder engineNum(String engineNum) {
            mValues.put(COL_ENGINE_NUM, engineNum);
            return this;
        }

        public ContentValuesBuilder vin(String vin) {
            mValues.put(COL_VIN, vin);
            return this;
        }

        public ContentValuesBuilder vfn(String vfn) {
            mValues.put(COL_VFN, vfn);
            return this;
        }

        public ContentValuesBuilder nickname(String nickname) {
            mValues.put(COL_NICKNAME, nickname);
            return this;
        }

        public ContentValuesBuilder avatarPath(String avatarPath) {
            mValues.put(COL_AVATAR_PATH, avatarPath);
            return this;
        }

        public ContentValuesBuilder carDeviceCode(String carDeviceCode) {
            mValues.put(COL_CAR_DEVICE_CODE, carDeviceCode);
            return this;
        }

        public ContentValuesBuilder serviceOrgId(String serviceOrgId) {
            mValues.put(COL_SERVICE_ORG_ID, serviceOrgId);
            return this;
        }

        public ContentValuesBuilder sosTelNum(String sosTelNum) {
            mValues.put(COL_SOS_TEL_NUM, sosTelNum);
            return this;
        }

        public ContentValuesBuilder carGroupId(String carGroupId) {
            mValues.put(COL_CAR_GROUP_ID, carGroupId);
            return this;
        }

        /**
         * Put as given; CarInfo.isCarDeviceTypeEnterprise is what reads this column's meaning.
         */
        public ContentValuesBuilder carDeviceType(String carDeviceType) {
            mValues.put(COL_CAR_DEVICE_TYPE, carDeviceType);
            return this;
        }

        public ContentValuesBuilder carDeviceOnlineStatus(String carDeviceOnlineStatus) {
            mValues.put(COL_CAR_DEVICE_ONLINE_STATUS, carDeviceOnlineStatus);
            return this;
        }

        public ContentValuesBuilder appearanceImageUrl(String appearanceImageUrl) {
            mValues.put(COL_APPEARANCE_IMAGE_URL, appearanceImageUrl);
            return this;
        }

        public ContentValuesBuilder carDeviceBindStatus(String carDeviceBindStatus) {
            mValues.put(COL_CAR_DEVICE_BIND_STATUS, carDeviceBindStatus);
            return this;
        }

        public ContentValuesBuilder displacement(String displacement) {
            mValues.put(COL_DISPLACEMENT, displacement);
            return this;
        }

        public ContentValuesBuilder typename(String typename) {
            mValues.put(COL_TYPENAME, typename);
            return this;
        }

        public ContentValuesBuilder modelname(String modelname) {
            mValues.put(COL_MODELNAME, modelname);
            return this;
        }

        /**
         * Put as a long into an INTEGER column, so values beyond the int range are stored in full.
         */
        public ContentValuesBuilder addtime(long addtime) {
            mValues.put(COL_ADDTIME, addtime);
            return this;
        }

        public ContentValuesBuilder carBrandPath(String carBrandPath) {
            mValues.put(COL_CAR_BRAND_PATH, carBrandPath);
            return this;
        }

        /**
         * An int into an INTEGER NOT NULL column; skipping this setter leaves the schema default 0
         * rather than a null.
         */
        public ContentValuesBuilder carVerifyStatus(int carVerifyStatus) {
            mValues.put(COL_CAR_VERIFY_STATUS, carVerifyStatus);
            return this;
        }

        /**
         * Stored as given with no range check; the schema only supplies 0 when the column is left
         * out.
         */
        public ContentValuesBuilder byFill(int byFill) {
            mValues.put(COL_BY_FILL, byFill);
            return this;
        }

        public ContentValuesBuilder bxFill(int bxFill) {
            mValues.put(COL_BX_FILL, bxFill);
            return this;
        }

        public ContentValuesBuilder modelId(String modelId) {
            mValues.put(COL_MODEL_ID, modelId);
            return this;
        }

        public ContentValuesBuilder typeId(String typeId) {
            mValues.put(COL_TYPE_ID, typeId);
            return this;
        }

        /**
         * Returns the builder's own ContentValues rather than a copy, so the builder should not be
         * reused for a second row.
         */
        public ContentValues build() {
            return mValues;
        }
    }
}
