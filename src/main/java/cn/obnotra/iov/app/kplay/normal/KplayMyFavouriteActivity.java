/*
 * Sets up the layout, header and bound views, lists favourites through a KplayAudioAdapter, and
 * shows the player in the music bar. loadFavourites asks KPlayWebService for the list. On success,
 * the count decides whether the list or the download tip shows, and it fills the count text. The
 * delete-all button clears favourites on the server and, on success, runs loadFavourites again so
 * the screen matches. The tip starts the downloads screen only when ActivityNavCommon.canStart
 * allows the intent.
 */
package cn.obnotra.iov.app.kplay.normal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.kplay.KplayAudioAdapter;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.KPlayWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.ClearKplayFavouriteTask;
import cn.obnotra.iov.app.webapi.task.GetKplayAudioListTask;
import cn.obnotra.iov.app.widget.KplayBarLayout;
import cn.mitenix.kartor3.R;

/**
 * The user's favourite music: a tap plays one; all can be removed at once. With none, a tip leads
 * to the downloads. The music bar at its foot holds the player.
 */
public class KplayMyFavouriteActivity extends BaseActivity {
    /**
     * The music downloads screen is not part of this app: it is reached by this action.
     */
    public static final String ACTION_KPLAY_DOWNLOAD = "cn.mitenix.kartor3.action.KPLAY_DOWNLOAD";

    @BindView(R.id.kplay_bar_layout)
    KplayBarLayout mKplayBar;
    @BindView(R.id.my_favourite_list_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.create_download_tip_text)
    TextView mCreateDownloadText;
    @BindView(R.id.left_tip_text)
    TextView mLeftTipText;
    @BindView(R.id.kplay_content_layout)
    RelativeLayout mLayout;
    @BindView(R.id.data_layout)
    RelativeLayout mDataLayout;

    /**
     * Created with the activity, so the RecyclerView can take it in onCreate.
     */
    private final KplayAudioAdapter mAdapter = new KplayAudioAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kplay_my_favourite);
        bindHeaderView();
        // Binds after setContentView, so the annotated views resolve against this layout.
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(R.string.kplay_my_favourite);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mKplayBar.showPlayer(getFragmentManager());
        // First load; later loads happen only after a successful delete-all.
        loadFavourites();
    }

    private void loadFavourites() {
        KPlayWebService.getInstance().getFavouriteList(
                new MyAppServerGetTaskCallback<GetKplayAudioListTask.QueryParams, GetKplayAudioListTask.ResJO>() {
                    @Override
                    public boolean acceptResp() {
                        // Drops replies that arrive after the activity is destroyed, so the
                        // handlers never touch a dead screen's views.
                        return !isDestroyedCompat();
                    }

                    @Override
                    public void onSuccess(GetKplayAudioListTask.QueryParams queryParams, Void body,
                                          GetKplayAudioListTask.ResJO resJO) {
                        // A null result counts as zero favourites.
                        int count = resJO.result == null ? 0 : resJO.result.size();
                        // Exactly one of the list and the tip is visible; e.g. count 3 shows the
                        // list and count 0 shows the tip.
                        ViewUtils.setVisible(mDataLayout, count > 0);
                        ViewUtils.setVisible(mCreateDownloadText, count == 0);
                        mLeftTipText.setText(getString(R.string.kplay_favourite_count, count));
                        if (count > 0) {
                            // With zero favourites the adapter keeps its earlier rows, but they
                            // stay out of sight with the data layout hidden.
                            mAdapter.setData(resJO.result);
                        }
                    }
                });
    }

    @OnClick(R.id.create_download_tip_text)
    void startDownloadActivty() {
        Intent intent = new Intent(ACTION_KPLAY_DOWNLOAD);
        // Limits the action to activities in this app's own package.
        intent.setPackage(getPackageName());
        // When canStart refuses the intent, nothing is started and the tap does nothing.
        if (!ActivityNavCommon.canStart(this, intent)) {
            return;
        }
        startActivity(intent);
    }

    @OnClick(R.id.right_all_delete_text)
    void delete() {
        KPlayWebService.getInstance().clearFavourites(
                new MyAppServerGetTaskCallback<ClearKplayFavouriteTask.QueryParams, AppServerResJO>() {
                    @Override
                    public void onSuccess(ClearKplayFavouriteTask.QueryParams queryParams, Void body, AppServerResJO resJO) {
                        // Reloads from the server rather than clearing locally, so the screen
                        // shows what the server now holds.
                        loadFavourites();
                    }
                });
    }
}
