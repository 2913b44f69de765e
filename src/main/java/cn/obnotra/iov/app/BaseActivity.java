package cn.obnotra.iov.app;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: the common title bar (layout/common_header), the PageInfo handed to
 * the screens this one opens, page statistics and a few shared helpers. Screens bind their own
 * views with ButterKnife.bind after setContentView.
 */
public class BaseActivity extends Activity {

    /**
     * This screen, for the calls that take an Activity or a Context.
     */
    protected Activity mActivity = this;

    /**
     * Log tag: the screen's class name.
     */
    protected final String tag = getClass().getSimpleName();

    protected Resources mResources;

    /**
     * The screen's waiting dialog; screens create it when they first need it.
     */
    protected BlockDialog mBlockDialog;

    /**
     * This screen's PageInfo, passed to the screens it opens. Its title follows the header title
     * (the activity's label until setHeaderTitle); setPageInfoStatic marks that title as fixed.
     */
    protected PageInfo mPageInfo = new PageInfo();

    /**
     * True until the first onResume has finished, so a subclass can tell the first resume, before
     * calling super.onResume, from the later ones.
     */
    protected boolean isFirstTimeEnterResume = true;

    private boolean mDestroyed;

    /**
     * Views whose touches do not hide the soft keyboard, see dispatchTouchEvent.
     */
    private final List<View> mInterruptViews = new ArrayList<>();

    /**
     * Page ids reported at the last onResume, ended at the next onPause.
     */
    private String[] mStatsPageIds;

    private CommonHeaderView mHeaderView;
    private TextView mHeaderLeftTitle;
    private TextView mHeaderCenterTitle;
    private TextView mHeaderRightTitle;
    private ImageButton mHeaderRightIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResources = getResources();
        mPageInfo.setTitle(getTitle().toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mStatsPageIds = isStatsPage() ? getStatsPageInfo() : null;
        if (mStatsPageIds != null) {
            for (String pageId : mStatsPageIds) {
                KartorStatsCommonAgent.onStartTimeEvent(pageId);
            }
        }
        isFirstTimeEnterResume = false;
    }

    @Override
    protected void onPause() {
        if (mStatsPageIds != null) {
            for (String pageId : mStatsPageIds) {
                KartorStatsCommonAgent.onEndTimeEvent(this, pageId);
            }
            mStatsPageIds = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        super.onDestroy();
    }

    /**
     * Whether onDestroy has run. Replies that arrive later are dropped with this.
     */
    public boolean isDestroyedCompat() {
        return mDestroyed;
    }

    /**
     * The page ids recorded (as timed events, while the screen is in front) for this screen, or
     * null for none.
     */
    public String[] getStatsPageInfo() {
        return null;
    }

    /**
     * False for screens that report their pages themselves (web pages); getStatsPageInfo is not
     * recorded then.
     */
    public boolean isStatsPage() {
        return true;
    }

    /**
     * A touch outside the focused text field hides the soft keyboard, unless it lands on a view
     * added here (such as a chat input panel).
     */
    public void addInterruptView(View view) {
        mInterruptViews.add(view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focusView = getCurrentFocus();
            if (focusView instanceof EditText && !isTouchInView(focusView, ev)
                    && !isTouchInInterruptView(ev)) {
                ViewUtils.hideSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchInInterruptView(MotionEvent ev) {
        for (View view : mInterruptViews) {
            if (isTouchInView(view, ev)) {
                return true;
            }
        }
        return false;
    }

    private boolean isTouchInView(View view, MotionEvent ev) {
        if (view == null || !view.isShown()) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = ev.getRawX();
        float y = ev.getRawY();
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }

    /**
     * This screen's PageInfo, to pass to the screens it opens.
     */
    public PageInfo getPageInfo() {
        return mPageInfo;
    }

    /**
     * Marks this screen's title as fixed, so the screens it opens show it on their back button.
     */
    protected void setPageInfoStatic() {
        mPageInfo.setStaticTitle(1);
    }

    /**
     * Finds the title bar (layout/common_header) in the content view and shows the page title.
     * Call after setContentView.
     */
    protected void bindHeaderView() {
        mHeaderView = (CommonHeaderView) findViewById(R.id.header_layout);
        mHeaderLeftTitle = (TextView) mHeaderView.findViewById(R.id.header_left_title);
        mHeaderCenterTitle = (TextView) mHeaderView.findViewById(R.id.header_center_title);
        mHeaderRightTitle = (TextView) mHeaderView.findViewById(R.id.header_right_title);
        mHeaderRightIcon = (ImageButton) mHeaderView.findViewById(R.id.header_right_icon);
        mHeaderCenterTitle.setText(mPageInfo.getTitle());
    }

    /**
     * A screen of one view under the title bar (layout/common_content_act), with its title and
     * back button.
     */
    protected void setContentWithHeader(String title, View content) {
        setContentView(R.layout.common_content_act);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(title);
        ((ViewGroup) findViewById(R.id.common_content)).addView(content);
    }

    /**
     * Shows the back button, which calls onBackBtnClick. It is labelled with the opening screen's
     * title when that one is fixed (PageInfo from the intent), else "返回". Binds the header first
     * if the screen has not.
     */
    protected void setLeftTitle() {
        if (mHeaderView == null) {
            bindHeaderView();
        }
        PageInfo from = IntentExtra.getPageInfo(getIntent());
        if (from != null && from.getStaticTitle() == 1 && !TextUtils.isEmpty(from.getTitle())) {
            mHeaderLeftTitle.setText(from.getTitle());
        } else {
            mHeaderLeftTitle.setText(R.string.base_header_back);
        }
        mHeaderLeftTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackBtnClick();
            }
        });
        ViewUtils.visible(mHeaderLeftTitle);
    }

    /**
     * The header's back button: closes the screen.
     */
    protected void onBackBtnClick() {
        finish();
    }

    /**
     * Shows title in the header; it also becomes the title of this screen's PageInfo.
     */
    protected void setHeaderTitle(String title) {
        mHeaderCenterTitle.setText(title);
        mPageInfo.setTitle(title);
    }

    protected void setHeaderTitle(int resId) {
        setHeaderTitle(getString(resId));
    }

    /**
     * Shows the text button on the right of the header; screens handle its clicks
     * (R.id.header_right_title).
     */
    protected void setRightTitle(String title) {
        mHeaderRightTitle.setText(title);
        ViewUtils.visible(mHeaderRightTitle);
    }

    /**
     * Like setRightTitle, with an icon after the text.
     */
    protected void setRightTextAndIcon(String text, int iconResId) {
        mHeaderRightTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0);
        setRightTitle(text);
    }

    protected void hiddenRightTitle() {
        ViewUtils.gone(mHeaderRightTitle);
    }

    /**
     * Shows the icon button at the right end of the header; screens handle its clicks
     * (R.id.header_right_icon).
     */
    protected void setRightIcon(int resId) {
        mHeaderRightIcon.setImageResource(resId);
        ViewUtils.visible(mHeaderRightIcon);
    }

    protected void hiddenRightIcon() {
        ViewUtils.gone(mHeaderRightIcon);
    }

    /**
     * The screen cannot show what its intent asked for: tells the user, and closes the screen when
     * finish is true.
     */
    protected void onInitError(boolean finish) {
        ToastUtils.showFailure(this, getString(R.string.base_init_error));
        if (finish) {
            finish();
        }
    }

    protected AppHelper getAppHelper() {
        return AppHelper.getInstance();
    }

    /**
     * The logged-in user's id (Context already has an int getUserId).
     */
    protected String getUserId_2() {
        return AppHelper.getInstance().getUserId();
    }
}
