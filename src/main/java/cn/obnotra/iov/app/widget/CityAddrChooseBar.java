/*
 * Shows the current activity city in a tappable bar and lets the user pick another. On
 * construction it inflates its layout, binds its views and runs initCity. initCity works out the
 * city from the saved choice or the last located address, may ask the user to switch, and starts
 * an asynchronous fetch of car positions. getCarLcoation reverse-geocodes each car position and
 * adds its city to mCarCities, which location() hands to the city picker. The hosting screen
 * reports the picked city back through updateChoosedCity.
 */
package cn.obnotra.iov.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bean.CityBean;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.ReverseGeoCodeOption;
import cn.obnotra.iov.app.bmap.model.ReverseGeoCodeResult;
import cn.obnotra.iov.app.bmap.search.ISearch;
import cn.obnotra.iov.app.bmap.search.KartorSearch;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.discovery.activity.ActivitiesActivity;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.CarsLocationTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;

import java.util.ArrayList;

public class CityAddrChooseBar extends RelativeLayout {

    /**
     * Request code sent along when location() launches the city picker.
     */
    public static final int REQUEST_CODE_CHOOSE_CITY = 0xFFFF10;

    private static final String tag = "CityAddrChooseBar";

    @BindView(R.id.tv_location)
    TextView mCityTv;

    @BindView(R.id.city_addr_layout)
    RelativeLayout mContentLayout;

    /**
     * The city shown in the bar. It keeps this preset value only when no city is saved and the
     * saved location has no city name.
     */
    private String mActivityCity = "重庆";//默认城市
    /**
     * Distinct city names of the user's cars. Reverse-geocoding callbacks fill it asynchronously,
     * so its content depends on how many have returned when location() runs.
     */
    private ArrayList<String> mCarCities = new ArrayList<String>();

    /**
     * Full city list, loaded from CityData at the end of initCity.
     */
    private ArrayList<CityBean> mAllCities = null;

    /**
     * Context given to the constructor. location() casts it to Activity and BaseActivity, so
     * tapping the bar throws ClassCastException unless it sits in a BaseActivity.
     */
    final Context mActivity;

    /**
     * Empty marker event, posted on the global event bus when the dialog switches the bar to the
     * located city.
     */
    public static class CityChangeEvent{}

    public CityAddrChooseBar(Context context) {
        this(context, null);
    }

    public CityAddrChooseBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Views must be bound before initCity runs, because initCity writes to mCityTv.
     */
    public CityAddrChooseBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View v = LayoutInflater.from(context).inflate(R.layout.city_addr_bar_layout, this);
        ButterKnife.bind(this, v);
        mActivity = context;
        initCity();
    }


    private void initCity() {

        String activityCiy = SharedPreferencesUtils.getLastActivityCity(mActivity);
        final GeoCodingAddressDO locationData = SharedPreferencesUtils.getLocationData(mActivity);

        // With no saved city, the located city becomes the saved one without a prompt.
        if (MyTextUtils.isBlank(activityCiy)) {
            if (locationData != null && MyTextUtils.isNotBlank(locationData.addressCity)) {
                // A trailing 市 is cut at its last occurrence, so 北京市 becomes 北京. Names without
                // that suffix are kept whole.
                mActivityCity = locationData.addressCity.endsWith("市") ?
                        locationData.addressCity.substring(0, locationData.addressCity.lastIndexOf("市"))
                        : locationData.addressCity;
                SharedPreferencesUtils.saveLastActivityCity(mActivity, mActivityCity);
            }
        }else {
            mActivityCity = activityCiy;
            // With a saved city, the user is prompted only if a located city exists, differs from
            // the saved one after the same suffix trim, and the stored flag still allows the
            // prompt.
            if (locationData != null && MyTextUtils.isNotBlank(locationData.addressCity)) {
                final String locCity = locationData.addressCity.endsWith("市") ?
                        locationData.addressCity.substring(0, locationData.addressCity.lastIndexOf("市"))
                        : locationData.addressCity;
                boolean isShowDialog = SharedPreferencesUtils.showCityChangeDialog(mActivity);//是否需要提示
                if (!locCity.equals(activityCiy) && isShowDialog) {
                    DialogUtils.showAlertDialogChoose(mActivity, mActivity.getString(R.string.tip),mActivity.getString(R.string.city_choose_dialog_content, activityCiy, locCity)
                            , mActivity.getString(R.string.common_text_cancel),  mActivity.getString(R.string.common_text_confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,  int which) {
                                    dialog.dismiss();
                                    // Only the negative button acts: it switches to the located
                                    // city, saves it, stores the dialog flag through
                                    // saveCityChangeDialog and posts CityChangeEvent. Any other
                                    // button just closes the dialog.
                                    switch (which) {
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            mActivityCity = locCity;
                                            mCityTv.setText(mActivityCity);
                                            SharedPreferencesUtils.saveLastActivityCity(mActivity, mActivityCity);
                                            SharedPreferencesUtils.saveCityChangeDialog(mActivity);
                                            EventBusManager.global().post(new CityChangeEvent());
                                            break;
                                    }
                                }
                            });
                }
            }
        }
        // Runs regardless of the city logic above. Its callbacks may arrive after the constructor
        // has returned, and failures only show a toast without changing any state.
        CarWebService.getInstance().getCarsLocation(true, new MyAppServerGetTaskCallback<CarsLocationTask.QueryParams, CarsLocationTask.ResJO>() {
            @Override
            public void onSuccess(CarsLocationTask.QueryParams queryParams, Void input, CarsLocationTask.ResJO resJO) {

                if (resJO != null && resJO.isSuccess() && resJO.result != null
                        && resJO.result.items != null && !resJO.result.items.isEmpty()) {

                    for (CarsLocationTask.ResJO.ResultItem item : resJO.result.items) {
                        // Skips cars whose latitude and longitude are both zero or negative, such
                        // as a 0,0 position. The rest are converted with
                        // coordinateFromWgs84ToBaidu before geocoding.
                        if (item.lat > 0 || item.lng > 0){
                            KartorMapLatLng baiduLat = KartorMapUtils.coordinateFromWgs84ToBaidu(new KartorMapLatLng(item.lat, item.lng));
                            getCarLcoation(baiduLat);
                        }
                    }
                }
            }

            @Override
            public void onFailure(CarsLocationTask.QueryParams queryParams, Void input, CarsLocationTask.ResJO resJO) {
                ToastUtils.showFailure(mActivity, resJO);
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.showError(mActivity);
            }
        });
        mAllCities = CityData.getInstance(mActivity).getCities();
        mCityTv.setText(mActivityCity);
    }


    /**
     * Reverse-geocodes one car position with its own KartorSearch and adds the resulting city to
     * mCarCities if it is not already there. A null result adds nothing.
     */
    private void getCarLcoation(KartorMapLatLng lng) {
        final KartorSearch mKartorSearch = new KartorSearch();
        mKartorSearch.setOnReverseGeocodeListener(new ISearch.OnReverseGeocodeListener() {
            @Override
            public void onReverseGeoCodeResult(ReverseGeoCodeResult mapReverseGeoCodeResult) {
                if (mapReverseGeoCodeResult != null) {
                    String city = mapReverseGeoCodeResult.getCity();
                    if (!mCarCities.contains(city)) {
                        Log.d(tag, "getCarLcoation#onSuccess() city=" + city);
                        mCarCities.add(city);
                    }
                }
                // The search object is destroyed after its single callback, whether or not a
                // result came back.
                mKartorSearch.destroy();
            }
        });

        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.setLatLng(lng);
        // If the request cannot start, no callback will come, so the search is destroyed here
        // instead.
        if (!mKartorSearch.requestReverseGeocode(option)) {
            mKartorSearch.destroy();
        }
    }

    @OnClick(R.id.city_addr_layout)
    void location() {
        // Passes the car cities gathered so far. Cities still being geocoded are missing from the
        // picker.
        ActivityNavCommon.getInstance().startSelectCityActivity((Activity) mActivity, mCarCities, REQUEST_CODE_CHOOSE_CITY, ((BaseActivity)mActivity).getPageInfo());
        // Logs the stats event only when the host is ActivitiesActivity.
        if (mActivity instanceof ActivitiesActivity) {
            KartorStatsCommonAgent.onEvent(mActivity, "1500005002");
        }
    }

    /**
     * Updates the label and field only for a non-empty name that differs from the current one.
     * Unlike the dialog path, it neither saves the city nor posts CityChangeEvent.
     */
    public void updateChoosedCity(String cityName) {
        if (MyTextUtils.isNotEmpty(cityName) && !cityName.equals(mActivityCity)) {
            mCityTv.setText(cityName);
            mActivityCity = cityName;
        }
    }

}
