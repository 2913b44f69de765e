/*
 * Shows a two-level picker of provinces and then cities, and returns the chosen city to the
 * caller. The request mark taken from the launch intent decides which server call loads the data.
 * Either way the result becomes a list of province beans sorted by acronym. onLoadDataSuccess then
 * interleaves one header row per initial letter and builds the index for the alphabetic bar.
 * Tapping a province swaps in the city layer. Tapping a city stores it in the result intent and
 * finishes the activity; in the current-city mode it also first writes the city into the temporary
 * car data. The back key closes the city layer before it leaves the screen.
 */
package cn.obnotra.iov.app.car;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.sys.CarData;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetCarCitiesTask;
import cn.obnotra.iov.app.webapi.task.QueryCarBreakRuleCitiesTask;
import cn.obnotra.iov.app.widget.QuickAlphabeticBar;
import cn.mitenix.kartor3.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class BreakRulesCustomQueryChooseCityActivity extends BaseActivity {

    // 数据请求类型
    public enum RequestType {
        // 常规查询
         BREAK_RULES_CUSTOM_QUERY,
        //  获取当前城市
         BREAK_RULES_QUERY_CITY
    }

    @BindView(R.id.activity_main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.activity_data_layout)
    LinearLayout mDataLayout;
    @BindView(R.id.province_layer)
    View mProvinceLayerView;
    @BindView(R.id.list_province)
    ListView mProvinceListView;
    @BindView(R.id.quick_alphabetic_bar)
    QuickAlphabeticBar mAlphabeticBar;
    @BindView(R.id.quick_alphabetic_tv)
    TextView mAlphabeticTv;
    @BindView(R.id.city_layer)
    View mCityLayerView;
    @BindView(R.id.province_name)
    TextView mProvinceNameView;
    @BindView(R.id.list_city)
    ListView mCityListView;

    /**
     * Switches the page between loading, no-data, failure and success states, and its retry
     * callback reruns loadCityData.
     */
    private ViewTipModule mViewTipModule;
    private QueryCityAdapter mProvinceAdapter;
    private BreakRulesCityAdapter mCityAdapter;
    /**
     * Flat list behind the province list. It mixes header beans, which carry only a one-letter
     * acronym, with real province beans. onLoadDataSuccess clears and refills this same list
     * object.
     */
    private List<BreakRulesProvinceBean> mProvinceBeans = new ArrayList<BreakRulesProvinceBean>();
    /**
     * Read once in onCreate. It selects the request used by loadCityData, and whether a picked
     * city is also written into the temporary car data.
     */
    private RequestType type;

    /**
     * Extra key under which the chosen BreakRulesCityBean is returned in the result intent.
     */
    public static final String RESULT_KEY_CITY_BEAN = "RESULT_KEY_CITY_BEAN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        type = IntentExtra.getRequestMark(getIntent());

        // Without a valid mark the screen cannot choose a request. The return exits before
        // setContentView and binding, so no later code touches unbound views.
        if (type == null) {
            ToastUtils.showFailure(mActivity, getString(R.string.param_error));
            finish();
            return;
        }
        String title = IntentExtra.getTitle(intent);

        setContentView(R.layout.activity_break_rules_custom_query_choose_city);
        bindHeaderView();
        // Must follow setContentView because binding searches the window's decor view.
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(title);

        setPageInfoStatic();

        addListener();

        // The adapter is given mProvinceBeans, which onLoadDataSuccess refills before calling
        // notifyDataSetChanged.
        mProvinceAdapter = new QueryCityAdapter(mActivity, mProvinceBeans);
        mProvinceListView.setAdapter(mProvinceAdapter);
        // The bar receives its letter-to-position index later, from onLoadDataSuccess.
        mAlphabeticBar.setWidget(mProvinceListView, mAlphabeticTv);
        ViewUtils.visible(mAlphabeticBar);
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {

            @Override
            public void getData() {
                loadCityData();
            }
        });

        loadCityData();
    }

    private void loadCityData() {
        // type is non-null here because onCreate finishes early otherwise. The default branch
        // performs no request.
        switch (type) {
            case BREAK_RULES_CUSTOM_QUERY:
                requestBreakRuleCityCustom();
                break;
            case BREAK_RULES_QUERY_CITY:
                requestBreakRuleCity();
                break;
            default:
                break;
        }
    }

    /**
     * 从应用服务器获取汽车违章代码
     */
    private void requestBreakRuleCityCustom() {

        CarWebService.getInstance().getCitiesBreakRuleList(true, new MyAppServerGetTaskCallback<Void, QueryCarBreakRuleCitiesTask.ResJO>() {

            @Override
            public void onSuccess(Void aVoid, Void aVoid2, final QueryCarBreakRuleCitiesTask.ResJO res) {
                // parseJson returns null if parsing fails before the list is created.
                // onLoadDataSuccess treats that as an empty list and still shows the success
                // state.
                if (res.result != null && res.result.toString().length() >= 0) {
                    ArrayList<BreakRulesProvinceBean> provinceBeanlist = parseJson(res.result.toString());
                    onLoadDataSuccess(provinceBeanlist);
                } else {
                    mViewTipModule.showNoDataState();
                }
            }

            @Override
            public void onFailure(Void aVoid, Void aVoid2, QueryCarBreakRuleCitiesTask.ResJO resJO) {
                mViewTipModule.showFailState("error_1");
            }

            @Override
            public void onError(Throwable error) {
                mViewTipModule.showFailState("error_2");
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Expects a JSON object whose keys are province acronyms and whose values are province
     * objects. The result is ordered by key under an English collator, with FB and XS sorted as
     * HUB and SXI. For keys JS, FB, AH the order becomes AH, HUB, JS. If any step throws, the
     * exception is swallowed: the method returns null if the failure came before the list was
     * created, otherwise the entries added so far.
     */
    static ArrayList<BreakRulesProvinceBean> parseJson(String jsonTxt) {

        ArrayList<BreakRulesProvinceBean> dataList = null;

        try {
            JSONObject jsonObject = new JSONObject(jsonTxt);
            ArrayList<String> keyList = new ArrayList<String>();
            Iterator<String> iterator = jsonObject.keys();

            while (iterator.hasNext()) {
                String key = iterator.next();

                // FB、XS 换成 HUB、SXI 参与排序
                if ("FB".equals(key)) {
                    key = "HUB";
                } else if ("XS".equals(key)) {
                    key = "SXI";
                }

                keyList.add(key);
            }

            Collections.sort(keyList, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return Collator.getInstance(Locale.ENGLISH).compare(lhs, rhs);
                }
            });

            dataList = new ArrayList<BreakRulesProvinceBean>(keyList.size());

            for (String key : keyList) {
                // 还原为原始键取数据
                if ("HUB".equals(key)) {
                    key = "FB";
                } else if ("SXI".equals(key)) {
                    key = "XS";
                }

                // The JSON is keyed by the original names, so HUB and SXI must be turned back into
                // FB and XS for this lookup.
                JSONObject jObject = jsonObject.getJSONObject(key);
                BreakRulesProvinceBean bean = (BreakRulesProvinceBean) MyJsonUtils.jsonToBean(jObject.toString(), BreakRulesProvinceBean.class);

                // 简称使用 HUB、SXI
                if ("FB".equals(key)) {
                    key = "HUB";
                } else if ("XS".equals(key)) {
                    key = "SXI";
                }

                // The acronym comes from the key, with FB and XS shown as HUB and SXI. It
                // overrides any acronym the parsed object carried.
                bean.acronym = key;
                dataList.add(bean);
            }

        } catch (Exception e) {

        }

        return dataList;
    }

    private void requestBreakRuleCity() {
        CarWebService.getInstance().getCitiesList(true, new MyAppServerGetTaskCallback<Void, GetCarCitiesTask.ResJO>() {

            @Override
            public void onSuccess(Void aVoid, Void aVoid2, final GetCarCitiesTask.ResJO res) {
                // Converts the server's province and city records into the same bean types that
                // parseJson produces, so both request types feed onLoadDataSuccess alike.
                if (res.result != null && res.result.provinces != null && res.result.provinces.size() >= 0) {
                    ArrayList<BreakRulesProvinceBean> mProvinces = new ArrayList<BreakRulesProvinceBean>();
                    for (int i = 0; i < res.result.provinces.size(); i++) {
                        GetCarCitiesTask.ResJO.Province provinceTemp = res.result.provinces.get(i);
                        BreakRulesProvinceBean provinceBean = new BreakRulesProvinceBean();
                        provinceBean.province = provinceTemp.name;
                        provinceBean.acronym = provinceTemp.acronym;
                        ArrayList<BreakRulesCityBean> cityBeans = new ArrayList<BreakRulesCityBean>();
                        for (int j = 0; j < provinceTemp.cities.size(); j++) {
                            GetCarCitiesTask.ResJO.City cityTemp = provinceTemp.cities.get(j);
                            BreakRulesCityBean cityBean = new BreakRulesCityBean();
                            cityBean.city_name = cityTemp.city;
                            cityBean.city_code = cityTemp.citycode;
                            // The server's vin, ein and rin flags are kept in the bean fields
                            // Class, engine and regist.
                            cityBean.Class = cityTemp.vin;
                            cityBean.engine = cityTemp.ein;
                            cityBean.regist = cityTemp.rin;
                            cityBeans.add(cityBean);
                        }
                        provinceBean.citys = cityBeans;
                        mProvinces.add(provinceBean);
                    }

                    // Sorting by acronym groups provinces by initial letter, which the header
                    // insertion in onLoadDataSuccess relies on.
                    Collections.sort(mProvinces, new Comparator<BreakRulesProvinceBean>() {
                        @Override
                        public int compare(BreakRulesProvinceBean lhs, BreakRulesProvinceBean rhs) {
                            return Collator.getInstance(Locale.ENGLISH).compare(lhs.acronym, rhs.acronym);
                        }
                    });

                    onLoadDataSuccess(mProvinces);
                } else {
                    mViewTipModule.showNoDataState();
                }
            }

            @Override
            public void onFailure(Void aVoid, Void aVoid2, GetCarCitiesTask.ResJO result) {
                mViewTipModule.showFailState("error_1");
            }

            @Override
            public void onError(Throwable error) {
                mViewTipModule.showFailState("error_2");
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    private void addListener() {
        mProvinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mProvinceBeans, header rows included. Header beans have no
                // province name, so taps on them do nothing.
                BreakRulesProvinceBean bean = mProvinceBeans.get(position);

                if (!TextUtils.isEmpty(bean.province)) {
                    showCityLayer(bean.province, bean.citys);
                }
            }
        });

        mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BreakRulesCityBean cityBean = (BreakRulesCityBean) mCityAdapter.getItem(position);

                // Only in current-city mode, and only when temporary car data exists, are the
                // chosen name and code saved to it before returning.
                if (RequestType.BREAK_RULES_QUERY_CITY == type) {
                    // 保存所选城市到临时车辆数据
                    CarData carData = CarData.getInstance(mActivity);
                    CarEntity carEntity = carData.getTempCarData();
                    if (carEntity != null) {
                        carEntity.setWzname(cityBean.city_name);
                        carEntity.setWzcode(cityBean.city_code);
                        carData.updateTempCarData(carEntity);
                    }
                }

                Log.i(tag, "choose :" + cityBean.city_code + ":" + cityBean.city_name);

                // Reusing the launch intent means the result also carries the extras the caller
                // sent, plus the chosen city.
                Intent intent = BreakRulesCustomQueryChooseCityActivity.this.getIntent();
                intent.putExtra(RESULT_KEY_CITY_BEAN, cityBean);
                BreakRulesCustomQueryChooseCityActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void onLoadDataSuccess(ArrayList<BreakRulesProvinceBean> result) {

        mViewTipModule.showSuccessState();
        mProvinceBeans.clear();

        if (result != null && !result.isEmpty()) {
            // Used only to detect letters already seen; the stored index is never read.
            HashMap<String, Integer> hashMap = new HashMap<String, Integer>();

            BreakRulesProvinceBean bean;
            String initials;

            for (int i = 0; i < result.size(); i++) {
                bean = result.get(i);

                initials = String.valueOf(bean.acronym.charAt(0));
                if (!hashMap.containsKey(initials)) {
                    hashMap.put(initials, i);
                    BreakRulesProvinceBean initialsData = new BreakRulesProvinceBean();
                    // Headers are upper-cased, while the lookup above uses the letter as it
                    // appears in the acronym.
                    initialsData.acronym = initials.toUpperCase();
                    mProvinceBeans.add(initialsData);
                }

                mProvinceBeans.add(bean);
            }
        }

        mProvinceAdapter.notifyDataSetChanged();

        // Maps each initial to its first position in the flat list, which is its header row: A to
        // 0, B to 2, C to 4 in the example above. A LinkedHashMap keeps the letters in list order.
        LinkedHashMap<String, Integer> hashMap = new LinkedHashMap<String, Integer>();

        for (int i = 0; i < mProvinceBeans.size(); i++) {
            String initials = String.valueOf(mProvinceBeans.get(i).acronym.charAt(0));
            if (!hashMap.containsKey(initials)) {
                hashMap.put(initials, i);
            }
        }

        mAlphabeticBar.setAlphaIndexer(hashMap);
    }

    /**
     * Hides the province layer and shows the city layer, with a new adapter built for this
     * province's cities on every open.
     */
    private void showCityLayer(String provinceName, ArrayList<BreakRulesCityBean> cityBeans) {
        mProvinceLayerView.setVisibility(View.GONE);
        mProvinceNameView.setText(provinceName);
        mCityAdapter = new BreakRulesCityAdapter(cityBeans, mActivity);
        mCityListView.setAdapter(mCityAdapter);
        mCityLayerView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.close_city_layer)
    void closeCityLayer() {
        mCityLayerView.setVisibility(View.GONE);
        mProvinceNameView.setText("");
        mCityAdapter = null;
        mCityListView.setAdapter(null);
        mProvinceLayerView.setVisibility(View.VISIBLE);
    }

    private boolean isCityLayerShowing() {
        return mCityLayerView != null && mCityLayerView.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the city layer is visible, back returns to the province list instead of finishing
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && isCityLayerShowing()) {
            closeCityLayer();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String[] getStatsPageInfo() {
        // A single fixed page identifier, returned for the statistics hook.
        String[] rets = new String[1];
        rets[0] = "1930010";
        return rets;
    }

}
