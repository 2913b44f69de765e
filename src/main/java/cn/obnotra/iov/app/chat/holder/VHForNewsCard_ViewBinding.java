/*
 * Binds a news card holder's views: the constructor looks each one up in the row's view by
 * resource id and stores it in the holder's field, and unbind nulls them again.
 * findRequiredViewAsType throws when an id is absent from the row or its view is of another class,
 * so the layout and these fields must change together. Unbind is allowed once per binding.
 */
package cn.obnotra.iov.app.chat.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class VHForNewsCard_ViewBinding implements Unbinder {
    private VHForNewsCard target;

    @UiThread
    public VHForNewsCard_ViewBinding(VHForNewsCard target, View source) {
        this.target = target;

        target.mReceiveTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mReceiveTime'", TextView.class);
        target.mNewsLayout = Utils.findRequiredViewAsType(source, R.id.news_card_layout, "field 'mNewsLayout'", LinearLayout.class);
        // The title is looked up by the support library's own title id, not an id of the app's R,
        // so the layout's title view must carry that id.
        target.mTitle = Utils.findRequiredViewAsType(source, android.support.v4.R.id.title, "field 'mTitle'", TextView.class);
        target.mSummary = Utils.findRequiredViewAsType(source, R.id.summary_tv, "field 'mSummary'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.news_img, "field 'img'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'progressBar'", ProgressBar.class);
        target.mNewsExtraLayout = Utils.findRequiredViewAsType(source, R.id.news_card_extra_layout, "field 'mNewsExtraLayout'", LinearLayout.class);
        target.mNewsRead = Utils.findRequiredViewAsType(source, R.id.new_card_read_layout, "field 'mNewsRead'", RelativeLayout.class);
        target.mLinNewsButtons = Utils.findRequiredViewAsType(source, R.id.lin_new_card_btn, "field 'mLinNewsButtons'", LinearLayout.class);
        target.mExtraFirstLayout = Utils.findRequiredViewAsType(source, R.id.extra_first_layout, "field 'mExtraFirstLayout'", RelativeLayout.class);
        target.mExtraFirstTitle = Utils.findRequiredViewAsType(source, R.id.extra_news_title, "field 'mExtraFirstTitle'", TextView.class);
        target.mExtraFirstImg = Utils.findRequiredViewAsType(source, R.id.extra_news_img, "field 'mExtraFirstImg'", ImageView.class);
        target.mExtraCardsLayout = Utils.findRequiredViewAsType(source, R.id.new_card_extra_layout, "field 'mExtraCardsLayout'", LinearLayout.class);
    }

    /**
     * Overrides must call this one, as CallSuper marks.
     */
    @Override
    @CallSuper
    public void unbind() {
        VHForNewsCard target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped first so that this binding stops holding the holder, then each
        // view field is cleared so the holder no longer keeps the row's views.
        this.target = null;

        target.mReceiveTime = null;
        target.mNewsLayout = null;
        target.mTitle = null;
        target.mSummary = null;
        target.img = null;
        target.progressBar = null;
        target.mNewsExtraLayout = null;
        target.mNewsRead = null;
        target.mLinNewsButtons = null;
        target.mExtraFirstLayout = null;
        target.mExtraFirstTitle = null;
        target.mExtraFirstImg = null;
        target.mExtraCardsLayout = null;
    }
}
