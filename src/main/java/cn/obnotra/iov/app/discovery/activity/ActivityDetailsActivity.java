/*
 * Shows one activity's details as text rows in a pull-to-refresh RecyclerView and lets the user
 * collect or uncollect it, apply to it and invite a friend. The id and type read from the intent
 * in onCreate go into every server call. load fetches the details, and show keeps them in mDetail
 * and rebuilds the rows, the apply label and the collect icons; collection and invite do nothing
 * until that first answer has arrived. Applying chains two calls, the apply info first for the
 * user's phone number, then the apply itself, followed by a reload.
 */
package cn.obnotra.iov.app.discovery.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.ApplyActivityTask;
import cn.obnotra.iov.app.webapi.task.CancelCollectActivityTask;
import cn.obnotra.iov.app.webapi.task.CollectActivityTask;
import cn.obnotra.iov.app.webapi.task.GetActivityApplyInfoTask;
import cn.obnotra.iov.app.webapi.task.GetActivityDetailTask;
import cn.obnotra.iov.app.webapi.task.GetFriendListTask;
import cn.obnotra.iov.app.webapi.task.TogetherActivityTask;
import cn.mitenix.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity's details (its id and type come in the intent), which the user may collect, apply to
 * (the bottom bar) and invite a friend to; pulling the list reloads them.
 */
public class ActivityDetailsActivity extends BaseActivity {
    /**
     * Bound by ButterKnife.bind in onCreate after setContentView; this header icon is the one
     * collection() listens to.
     */
    @BindView(R.id.header_right_icon)
    ImageButton mCollectionBtn;
    @BindView(R.id.iv_collected)
    ImageView mCollectedIv;
    @BindView(R.id.iv_left_star)
    ImageView mLeftHeartIv;
    @BindView(R.id.iv_right_star)
    ImageView mRightHeartIv;
    @BindView(R.id.outer_content_layout)
    RelativeLayout mOuterLayout;
    @BindView(R.id.bottom_layout)
    FrameLayout mBottomLayout;
    @BindView(R.id.activity_info_list)
    PullToRefreshRecyclerView mRecyclerView;

    private long mActId;
    private int mActType;
    /**
     * Null until the first successful load; collection and invite return early while it is null,
     * and together relies on invite having checked it.
     */
    private GetActivityDetailTask.ResJO.Result mDetail;
    /**
     * The list's text rows in display order: title, time, city and, when present, the intro.
     */
    private final List<String> mRows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(getString(R.string.activity_details_title));
        // Starts as the not-collected drawable; showCollected swaps it once the details arrive.
        setRightIcon(R.drawable.topic_praise);
        // The second header icon starts the invite flow, so it is made visible here.
        ImageView inviteIcon = (ImageView) findViewById(R.id.header_right_sub_icon);
        inviteIcon.setImageResource(R.drawable.head_share_btn);
        inviteIcon.setVisibility(View.VISIBLE);
        mActId = IntentExtra.getActivityId(getIntent());
        mActType = IntentExtra.getActivityType(getIntent());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(mActivity);
                // setPadding takes pixels, not dp.
                view.setPadding(32, 16, 32, 16);
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around
                // the plain TextView.
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(mRows.get(position));
            }

            @Override
            public int getItemCount() {
                return mRows.size();
            }
        });
        // A pull reloads; every outcome of load calls onRefreshComplete so the spinner stops on
        // success, failure and error alike.
        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                load();
            }
        });
        mBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
        load();
    }

    /**
     * Applies with the phone number the server has for the user and the last known position.
     */
    private void apply() {
        DiscoveryWebService.getInstance().getActivityApplyInfo(true, mActId,
                new MyAppServerGetTaskCallback<GetActivityApplyInfoTask.QueryParams, GetActivityApplyInfoTask.ResJO>() {
                    @Override
                    public void onSuccess(GetActivityApplyInfoTask.QueryParams queryParams, Void body, GetActivityApplyInfoTask.ResJO resJO) {
                        // The last position saved in shared preferences; its lat and lng go with
                        // the application.
                        KartorMapLatLng location = SharedPreferencesUtils.getLastLoc(mActivity);
                        // The phone number comes from the apply-info answer; the remaining null
                        // arguments are left unset. On success the toast shows and load refreshes
                        // the apply count and state.
                        DiscoveryWebService.getInstance().applyActivity(true, mActId, null, resJO.result.mobile, null,
                                location.lat, location.lng,
                                new MyAppServerTaskCallback<ApplyActivityTask.QueryParams, ApplyActivityTask.BodyJO, AppServerResJO>() {
                                    @Override
                                    public void onSuccess(ApplyActivityTask.QueryParams queryParams,
                                                          ApplyActivityTask.BodyJO body, AppServerResJO resJO) {
                                        ToastUtils.showSuccess(mActivity, getString(R.string.activity_details_apply_done));
                                        load();
                                    }
                                });
                    }

                    // Returns false once the activity is destroyed, so a late answer is refused
                    // instead of touching its views.
                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    private void load() {
        DiscoveryWebService.getInstance().getActivityDetails(true, mActId, mActType,
                new MyAppServerGetTaskCallback<GetActivityDetailTask.QueryParams, GetActivityDetailTask.ResJO>() {
                    @Override
                    public void onSuccess(GetActivityDetailTask.QueryParams queryParams, Void body, GetActivityDetailTask.ResJO resJO) {
                        // The refresh ends before the rows are rebuilt, whether this was a pull or
                        // the first load.
                        mRecyclerView.onRefreshComplete();
                        show(resJO.result);
                    }

                    @Override
                    public void onFailure(GetActivityDetailTask.QueryParams queryParams, Void body, GetActivityDetailTask.ResJO resJO) {
                        mRecyclerView.onRefreshComplete();
                        // After ending the refresh, the base callback's failure handling still
                        // runs.
                        super.onFailure(queryParams, body, resJO);
                    }

                    @Override
                    public void onError(Throwable error) {
                        mRecyclerView.onRefreshComplete();
                        super.onError(error);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    private void show(GetActivityDetailTask.ResJO.Result detail) {
        mDetail = detail;
        mRows.clear();
        mRows.add(detail.title);
        // stime is multiplied by 1000 because DateFormat.format takes milliseconds, so the
        // server's stime is in seconds.
        mRows.add(getString(R.string.activity_details_time, DateFormat.format("yyyy-MM-dd HH:mm", detail.stime * 1000)));
        mRows.add(getString(R.string.activity_details_city, detail.city));
        // The intro row is added only when non-empty, so the list has three or four rows.
        if (!TextUtils.isEmpty(detail.intro)) {
            mRows.add(detail.intro);
        }
        // The adapter is reached through the refreshable view, the inner RecyclerView; all rows
        // are redrawn since the whole list was replaced. The apply label after it shows applycount
        // and maxapply, worded as applied when isapply is 1.
        mRecyclerView.getRefreshableView().getAdapter().notifyDataSetChanged();
        ((TextView) findViewById(R.id.activity_details_apply)).setText(getString(detail.isapply == 1
                ? R.string.activity_details_applied : R.string.activity_details_applies, detail.applycount, detail.maxapply));
        showCollected();
    }

    private void showCollected() {
        // An iscollect of 1 means collected; any other value shows the not-collected state.
        mCollectedIv.setVisibility(mDetail.iscollect == 1 ? View.VISIBLE : View.GONE);
        mCollectionBtn.setImageResource(mDetail.iscollect == 1 ? R.drawable.topic_praised : R.drawable.topic_praise);
    }

    @OnClick(R.id.header_right_icon)
    void collection() {
        // Before the first load answers there is no state to toggle.
        if (mDetail == null) {
            return;
        }
        // The current state picks the call: collected cancels, anything else collects.
        if (mDetail.iscollect == 1) {
            DiscoveryWebService.getInstance().cancelCollectActivity(true, mActId,
                    new MyAppServerTaskCallback<CancelCollectActivityTask.QueryParams, CancelCollectActivityTask.BodyJO, AppServerResJO>() {
                        @Override
                        public void onSuccess(CancelCollectActivityTask.QueryParams queryParams,
                                              CancelCollectActivityTask.BodyJO body, AppServerResJO resJO) {
                            // The state changes only after the server confirms, so a failed call
                            // leaves the icons unchanged.
                            mDetail.iscollect = 0;
                            showCollected();
                        }
                    });
        } else {
            DiscoveryWebService.getInstance().collectActivity(true, mActId,
                    new MyAppServerTaskCallback<CollectActivityTask.QueryParams, CollectActivityTask.BodyJO, AppServerResJO>() {
                        @Override
                        public void onSuccess(CollectActivityTask.QueryParams queryParams,
                                              CollectActivityTask.BodyJO body, AppServerResJO resJO) {
                            mDetail.iscollect = 1;
                            showCollected();
                            ToastUtils.showSuccess(mActivity, getString(R.string.activity_details_collected));
                        }
                    });
        }
    }

    /**
     * Picks a friend to ask along.
     */
    @OnClick(R.id.header_right_sub_icon)
    void invite() {
        if (mDetail == null) {
            return;
        }
        UserWebService.getInstance().getFriendList(new MyAppServerGetTaskCallback<GetFriendListTask.QueryParams, GetFriendListTask.ResJO>() {
            @Override
            public void onSuccess(GetFriendListTask.QueryParams queryParams, Void body, final GetFriendListTask.ResJO resJO) {
                // An empty friend list gets a toast instead of an empty dialog.
                if (resJO.result.isEmpty()) {
                    ToastUtils.show(mActivity, getString(R.string.activity_details_no_friend));
                    return;
                }
                // names follows the order of resJO.result, so the dialog's which index picks the
                // matching friend's uid.
                String[] names = new String[resJO.result.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = resJO.result.get(i).nickname;
                }
                new AlertDialog.Builder(mActivity)
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // resJO is final so this listener can still read it after
                                // onSuccess has returned.
                                together(resJO.result.get(which).uid);
                            }
                        })
                        .show();
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    private void together(String friendUid) {
        // Sends the activity's id, type, org id, title and picture from mDetail along with the
        // chosen friend's uid.
        DiscoveryWebService.getInstance().togetherActivity(true, mActId, mActType, friendUid, mDetail.orgid, mDetail.title,
                mDetail.pic, new MyAppServerTaskCallback<TogetherActivityTask.QueryParams, TogetherActivityTask.BodyJO, AppServerResJO>() {
                    @Override
                    public void onSuccess(TogetherActivityTask.QueryParams queryParams, TogetherActivityTask.BodyJO body,
                                          AppServerResJO resJO) {
                        // Only a success is reported here; other outcomes are left to the base
                        // callback.
                        ToastUtils.showSuccess(mActivity, getString(R.string.activity_details_invited));
                    }
                });
    }
}
