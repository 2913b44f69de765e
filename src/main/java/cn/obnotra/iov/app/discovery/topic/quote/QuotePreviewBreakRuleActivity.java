/*
 * Shows a preview list of violation records passed in by the launching intent. onCreate copies the
 * records and car id out of the intent and sets up the header. Each onResume places a new
 * BreakRuleListFragment in PREVIEW_QUOTE mode into lin_content, with the list and car id as
 * arguments. Tapping the header's right icon opens the violation FAQ web page and logs a
 * statistics event.
 */
package cn.obnotra.iov.app.discovery.topic.quote;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.BreakRuleEntity;
import cn.obnotra.iov.app.car.BreakRuleListFragment;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;

/**
 * 违章引用预览列表界面
 */
public class QuotePreviewBreakRuleActivity extends BaseActivity {
    /**
     * Starts empty instead of null, so the fragment always gets a list under
     * "paramPreviewQuoteList", even when the intent carries none.
     */
    private ArrayList<BreakRuleEntity> mDataList = new ArrayList<>();
    private String mCid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.break_rule_list_act);
        bindHeaderView();
        // Binding follows setContentView so the header icon for query() exists; the intent is read
        // only afterwards, in getData.
        ButterKnife.bind(this);
        getData();
        initView();
    }

    private void getData() {
        Intent intent = getIntent();
        // The null check keeps addAll from being handed null when the intent has no preview data;
        // in that case the list stays empty.
        if (IntentExtra.getPreviewQuoteData(intent) != null){
            mDataList.addAll(IntentExtra.getPreviewQuoteData(intent));
        }
        // Stored for onResume, which passes it to the fragment as "carId".
        mCid = IntentExtra.getCarId(intent);
    }

    private void initView() {
        setLeftTitle();
        //设置标题
        setHeaderTitle(getString(R.string.common_text_title_break_info));

        //设置查询右上角图标
        setRightIcon(R.drawable.break_rule_query);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace drops whatever fragment lin_content holds before adding this one, so repeated
        // resumes still leave a single list without looking one up by tag.
        BreakRuleListFragment breakRuleFragment = new BreakRuleListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("paramPreviewQuoteList", mDataList);
        bundle.putSerializable("type", BreakRuleListFragment.BreakType.PREVIEW_QUOTE);
        bundle.putString("carId" ,mCid);
        breakRuleFragment.setArguments(bundle);
        ft.replace(R.id.lin_content, breakRuleFragment);
        // Unlike commitAllowingStateLoss, a plain commit throws IllegalStateException if it runs
        // after the activity state was saved.
        ft.commit();
    }

    @OnClick(R.id.header_right_icon)
    void query() {
        CommonWebViewActivity.CommonWebviewHeaderController headerController = new CommonWebViewActivity.CommonWebviewHeaderController();
        ActivityNavCommon.getInstance().startCommonWebView(mActivity, WebViewUrl.VIOLATION_FAQ, mPageInfo, headerController);

        // The event name is the same as the one logged by the non-preview violation list, so both
        // pages count as the same FAQ action.
        StatisticsUtils.onEvent(mActivity, "main_violation_question");
    }
}
