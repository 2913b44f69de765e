/*
 * Fetches the channel list each time the view is created and shows either an empty-state layout or
 * the channel pager with its controls. Whenever the looping pager lands on a page, that channel's
 * url starts playing. The arrow buttons move the pager one position, the more button opens the
 * favourites screen, and the back button asks a drive-screen host to switch to the map. View
 * fields are bound by ButterKnife from onCreateView until onDestroyView unbinds them.
 */
package cn.obnotra.iov.app.drive.drivekplay;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.drive.listener.OnSwitchFragmentListener;
import cn.obnotra.iov.app.kplay.KMusicPlayer;
import cn.obnotra.iov.app.kplay.KplayAudioAdapter;
import cn.obnotra.iov.app.kplay.normal.KplayMyFavouriteActivity;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.KPlayWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetKplayAudioListTask;
import cn.obnotra.iov.app.widget.CommonLightGuideView;
import cn.obnotra.iov.app.widget.looppager.LoopRecyclerViewPager;
import cn.mitenix.kartor3.R;

/**
 * The drive screen's music panel: one channel per page; turning the page plays that channel.
 */
public class KplayFragment extends BaseFragment {
    @BindView(R.id.channel_pager)
    LoopRecyclerViewPager mChannelPager;
    @BindView(R.id.main_op_view)
    LinearLayout mMainOpView;
    @BindView(R.id.root_layout)
    RelativeLayout mRootLayout;
    @BindView(R.id.kplay_default_layout)
    LinearLayout mKplayDefaultLayout;
    @BindView(R.id.kplay_arrow_layout)
    RelativeLayout mKplayArrowLayout;
    @BindView(R.id.kplay_right_arrow)
    ImageView mRightArraw;
    @BindView(R.id.kplay_left_arrow)
    ImageView mLeftArraw;
    @BindView(R.id.btn_pop)
    View mBtnPop;
    @BindView(R.id.light_guide_view)
    CommonLightGuideView mGuideView;
    @BindView(R.id.more_kplay_btn)
    ImageView mImageButton;

    private Unbinder mUnbinder;
    /**
     * One adapter serves the fragment instance across view rebuilds; its content changes only when
     * a fetch returns channels.
     */
    private final KplayAudioAdapter mAdapter = new KplayAudioAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kplay, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mChannelPager.setAdapter(mAdapter);
        // Playback follows the page, so a swipe, an arrow click or any other position change that
        // fires this listener switches the channel.
        mChannelPager.setOnPageChangedListener(new LoopRecyclerViewPager.OnPageChangedListener() {
            @Override
            public void onPageChanged(int position) {
                KMusicPlayer.getInstance().play(mAdapter.getItem(position).url);
            }
        });
        loadChannels();
        return view;
    }

    private void loadChannels() {
        KPlayWebService.getInstance().getChannelList(
                new MyAppServerGetTaskCallback<GetKplayAudioListTask.QueryParams, GetKplayAudioListTask.ResJO>() {
                    @Override
                    public boolean acceptResp() {
                        // Responses that arrive after the view is destroyed are ignored, because
                        // the bound view fields are unbound by then.
                        return !isViewDestroyed();
                    }

                    @Override
                    public void onSuccess(GetKplayAudioListTask.QueryParams queryParams, Void body,
                                          GetKplayAudioListTask.ResJO resJO) {
                        // A null or empty result shows the default layout and hides the controls;
                        // the adapter keeps whatever data it held before.
                        boolean empty = resJO.result == null || resJO.result.isEmpty();
                        ViewUtils.setVisible(mKplayDefaultLayout, empty);
                        ViewUtils.setVisible(mMainOpView, !empty);
                        if (!empty) {
                            mAdapter.setData(resJO.result);
                        }
                    }
                });
    }

    @OnClick(R.id.kplay_right_arrow)
    void playNext() {
        // Moving the pager plays the new channel through the page-change listener set in
        // onCreateView.
        mChannelPager.setCurrentPosition(mChannelPager.getCurrentPosition() + 1);
    }

    @OnClick(R.id.kplay_left_arrow)
    void playPrew() {
        // Same as playNext, one position back.
        mChannelPager.setCurrentPosition(mChannelPager.getCurrentPosition() - 1);
    }

    @OnClick(R.id.more_kplay_btn)
    void toKplayMainPage() {
        startActivity(new Intent(mActivity, KplayMyFavouriteActivity.class));
    }

    @OnClick(R.id.more_kplay_back)
    void finishKplayFragment() {
        // In a host that is not a drive screen, the back button does nothing.
        if (mActivity instanceof OnSwitchFragmentListener) {
            ((OnSwitchFragmentListener) mActivity).switchToMapFragment();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields of the destroyed view; acceptResp then stops late
        // responses from reaching them.
        mUnbinder.unbind();
    }
}
