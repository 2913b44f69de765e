/*
 * Connects RecommendHolder's annotated fields to the views in an item layout and routes clicks on
 * the three clickable layouts to the holder's onClick. The constructor looks up each view by id,
 * fails if one is absent or of the wrong type, and keeps the clickable views so that unbind can
 * detach their listeners later. unbind nulls every field it set on the holder and may run only
 * once per binding.
 */
package cn.obnotra.iov.app.discovery.life.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class RecommendHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; unbind sets this to null, which also marks the bindings as cleared.
     */
    private RecommendHolder target;

    /**
     * Kept only so that unbind can remove the click listeners from these views after the holder's
     * fields are cleared.
     */
    private View recommend1LayoutView;
    private View recommend2LayoutView;
    private View signInLayoutView;

    @UiThread
    public RecommendHolder_ViewBinding(final RecommendHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or the view is not of
        // the given class; the quoted text names the field in that error.
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
        View view;
        // Clickable views are looked up once as a plain View, then cast for the field, and that
        // same instance gets the listener, so the field and the listener always refer to one view.
        view = Utils.findRequiredView(source, R.id.recommend_1_layout, "field 'mRecommend1Layout' and method 'onClick'");
        target.mRecommend1Layout = Utils.castView(view, R.id.recommend_1_layout, "field 'mRecommend1Layout'", LinearLayout.class);
        recommend1LayoutView = view;
        // DebouncingOnClickListener drops clicks that arrive right after another one, so rapid
        // taps reach onClick once; doClick passes the tapped view so the holder can switch on its
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.recommend_2_layout, "field 'mRecommend2Layout' and method 'onClick'");
        target.mRecommend2Layout = Utils.castView(view, R.id.recommend_2_layout, "field 'mRecommend2Layout'", LinearLayout.class);
        recommend2LayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_in_layout, "field 'mSignInLayout' and method 'onClick'");
        target.mSignInLayout = Utils.castView(view, R.id.sign_in_layout, "field 'mSignInLayout'", LinearLayout.class);
        signInLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRcmd1TitleTv = Utils.findRequiredViewAsType(source, R.id.recommend_1_title_tv, "field 'mRcmd1TitleTv'", TextView.class);
        target.mRcmd1SubtitleTv = Utils.findRequiredViewAsType(source, R.id.recommend_1_subtitle_tv, "field 'mRcmd1SubtitleTv'", TextView.class);
        target.mRcmd2TitleTv = Utils.findRequiredViewAsType(source, R.id.recommend_2_title_tv, "field 'mRcmd2TitleTv'", TextView.class);
        target.mRcmd2SubtitleTv = Utils.findRequiredViewAsType(source, R.id.recommend_2_subtitle_tv, "field 'mRcmd2SubtitleTv'", TextView.class);
        // This id comes from the support library's R rather than the app's R, so the layout must
        // use that id for the lookup to succeed.
        target.mRightIcon = Utils.findRequiredViewAsType(source, android.support.v4.R.id.right_icon, "field 'mRightIcon'", ImageView.class);
        target.mLeftIcon = Utils.findRequiredViewAsType(source, R.id.left_icon, "field 'mLeftIcon'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RecommendHolder target = this.target;
        // A second unbind call throws instead of running, because the first call already nulled
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLayout = null;
        target.mRecommend1Layout = null;
        target.mRecommend2Layout = null;
        target.mSignInLayout = null;
        target.mRcmd1TitleTv = null;
        target.mRcmd1SubtitleTv = null;
        target.mRcmd2TitleTv = null;
        target.mRcmd2SubtitleTv = null;
        target.mRightIcon = null;
        target.mLeftIcon = null;

        // Listeners are removed after the fields are cleared, and the stored views are then nulled
        // so the binding holds no view references.
        recommend1LayoutView.setOnClickListener(null);
        recommend1LayoutView = null;
        recommend2LayoutView.setOnClickListener(null);
        recommend2LayoutView = null;
        signInLayoutView.setOnClickListener(null);
        signInLayoutView = null;
    }
}
