/*
 * Shows a recommendation card in a RecyclerView row with up to two recommended entries and a
 * sign-in entry, and opens their URLs when tapped. The constructor binds the annotated views
 * through ButterKnife and keeps the item view's context. bindData stores the entity's
 * recommendation list and sign URL in fields that onClick reads later, so a click always acts on
 * whatever was last bound. Clicks on either recommendation also record a stats event through
 * KartorStatsCommonAgent.
 */
package cn.obnotra.iov.app.discovery.life.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.discovery.life.entity.RecommendEntity;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.task.GetLifeListTask;
import cn.obnotra.iov.app.webview.data.KartorDataUtils;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.List;

public class RecommendHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.root_layout)
    LinearLayout mRootLayout;
    @BindView(R.id.recommend_1_layout)
    LinearLayout mRecommend1Layout;
    @BindView(R.id.recommend_2_layout)
    LinearLayout mRecommend2Layout;
    @BindView(R.id.sign_in_layout)
    LinearLayout mSignInLayout;
    @BindView(R.id.recommend_1_title_tv)
    TextView mRcmd1TitleTv;
    @BindView(R.id.recommend_1_subtitle_tv)
    TextView mRcmd1SubtitleTv;
    @BindView(R.id.recommend_2_title_tv)
    TextView mRcmd2TitleTv;
    @BindView(R.id.recommend_2_subtitle_tv)
    TextView mRcmd2SubtitleTv;
    @BindView(android.support.v4.R.id.right_icon)
    ImageView mRightIcon;
    @BindView(R.id.left_icon)
    ImageView mLeftIcon;

    private Context mContext;
    /**
     * Recommendations from the last bind; index 0 feeds the first layout and the left icon, and
     * index 1 feeds the second layout and the right icon.
     */
    private List<GetLifeListTask.ResJO.Recommend> mRecommends;
    /**
     * Sign-in target from the last bind; the sign-in row opens it only when it is non-empty.
     */
    private String mSignUrl;

    public RecommendHolder(View itemView) {
        super(itemView);
        // Binding must happen before any bindData call, because bindData writes straight to the
        // annotated views; it also wires the three click targets to onClick.
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
    }

    public void bindData(RecommendEntity recommend) {
        // A null entity leaves the row as the previous bind left it, including the stored list and
        // URL.
        if (recommend == null) return;

        // Both icons are reset to the default drawable first, so a recycled holder does not show
        // the previous row's pictures while the new ones load or when the recommendation rows stay
        // hidden.
        mRightIcon.setImageResource(R.drawable.def_life_icon);
        mLeftIcon.setImageResource(R.drawable.def_life_icon);

        mRecommends = recommend.recommends;
        mSignUrl = recommend.signUrl;
        // When the entity reports empty, the whole card is hidden and the inner rows keep whatever
        // visibility they had before.
        if (recommend.isEmpty()) {
            ViewUtils.gone(mRootLayout);
        } else {
            ViewUtils.visible(mRootLayout);
            // Only a list of exactly two fills the slots; a list of one or three hides both rows
            // rather than showing a subset.
            if (mRecommends != null && mRecommends.size() == 2) {
                mRcmd1TitleTv.setText(mRecommends.get(0).name);
                mRcmd1SubtitleTv.setText(mRecommends.get(0).des);
                mRcmd2TitleTv.setText(mRecommends.get(1).name);
                mRcmd2SubtitleTv.setText(mRecommends.get(1).des);
                ViewUtils.visible(mRecommend1Layout, mRecommend2Layout);

                ImageLoaderHelper.displayAvatar(mRecommends.get(0).picurl, mLeftIcon);
                ImageLoaderHelper.displayAvatar(mRecommends.get(1).picurl, mRightIcon);
            } else {
                ViewUtils.gone(mRecommend1Layout, mRecommend2Layout);
            }

            // The sign-in row is decided independently of the recommendations, so a card may show
            // only the sign-in row.
            if (MyTextUtils.isNotEmpty(recommend.signUrl)) {
                ViewUtils.visible(mSignInLayout);
            } else {
                ViewUtils.gone(mSignInLayout);
            }
        }

    }

    /**
     * All three layout ids reach this one method through the binding's click listeners, and the
     * switch dispatches on the clicked view's id.
     */
    @OnClick({R.id.recommend_1_layout, R.id.recommend_2_layout, R.id.sign_in_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recommend_1_layout:
                // Opens the first recommendation's URL and then logs its click event; nothing
                // happens when no list has been bound.
                if (mRecommends != null && !mRecommends.isEmpty()) {
                    KartorDataUtils.openUrl(mContext, mRecommends.get(0).url, "jump_mode_normal");
                    KartorStatsCommonAgent.onEvent(mContext, "1500001004");
                }
                break;
            case R.id.recommend_2_layout:
                if (mRecommends != null && !mRecommends.isEmpty()) {
                    KartorDataUtils.openUrl(mContext, mRecommends.get(1).url, "jump_mode_normal");
                    KartorStatsCommonAgent.onEvent(mContext, "1500001005");
                }
                break;
            case R.id.sign_in_layout:
                // The sign-in row sends no stats event; it only opens the URL, and only when one
                // is set.
                if (MyTextUtils.isNotEmpty(mSignUrl))
                    KartorDataUtils.openUrl(mContext, mSignUrl, "jump_mode_normal");
                break;
        }
    }
}
