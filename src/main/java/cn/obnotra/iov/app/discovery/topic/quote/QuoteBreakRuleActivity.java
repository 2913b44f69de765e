/*
 * Shows the violation list of one car for quoting. onCreate lays out the header and reads the car
 * id from the launching intent. Each onResume puts a fresh BreakRuleListFragment into lin_content,
 * with arguments set to the DETECT_QUOTE mode and that car id. Tapping the header's right icon
 * opens the violation FAQ in the common web view and logs a statistics event.
 */
package cn.obnotra.iov.app.discovery.topic.quote;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.BreakRuleListFragment;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.mitenix.kartor3.R;

public class QuoteBreakRuleActivity extends BaseActivity {
    private String mCarId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.break_rule_list_act);
        bindHeaderView();
        // Binding has to follow setContentView so the header icon that query() is attached to is
        // already in the view tree; otherwise the required lookup would throw.
        ButterKnife.bind(this);

        setLeftTitle();

        // The id is read once here and reused on every resume, when it is passed to the fragment
        // as "carId".
        mCarId = IntentExtra.getCarId(getIntent());

        //设置标题
        setHeaderTitle(getString(R.string.break_rule_list));

        //设置查询右上角图标
        setRightIcon(R.drawable.break_rule_query);

        setPageInfoStatic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is found by the same title-string tag it is added under below. Removing the
        // old one first keeps exactly one list in lin_content; without it, each resume would stack
        // another copy.
        BreakRuleListFragment breakRuleFragment = (BreakRuleListFragment) fm.findFragmentByTag(getString(R.string.break_rule_list));
        if(breakRuleFragment != null) {
            ft.remove(breakRuleFragment);
        }

        // A new instance is built on every resume, so the list restarts from its arguments each
        // time the activity returns to the foreground.
        breakRuleFragment = new BreakRuleListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("carId", mCarId);
        bundle.putSerializable("type", BreakRuleListFragment.BreakType.DETECT_QUOTE);
        breakRuleFragment.setArguments(bundle);
        ft.add(R.id.lin_content, breakRuleFragment, getString(R.string.break_rule_list));

        // Allowing state loss lets the commit go through even after the state was saved, but then
        // the transaction is not restored with that state.
        ft.commitAllowingStateLoss();
    }

    @OnClick(R.id.header_right_icon)
    void query() {
        CommonWebViewActivity.CommonWebviewHeaderController headerController = new CommonWebViewActivity.CommonWebviewHeaderController();
        ActivityNavCommon.getInstance().startCommonWebView(mActivity, WebViewUrl.VIOLATION_FAQ, mPageInfo, headerController);

        // The event is logged after the web view is started, so it records each tap that reaches
        // query().
        StatisticsUtils.onEvent(mActivity, "main_violation_question");
    }
}
