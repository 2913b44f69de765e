/*
 * Shows a paged, searchable list of groups with pull-down refresh and pull-up loading. loadDate
 * fetches one page from GroupWebService, using searchTag as the filter and param as the position
 * returned with the previous page. A refresh clears mInfoEntities before appending, while a
 * next-page load only appends. ViewTipModule switches the screen between loading, content, empty
 * and failure states, and its retry calls loadDate(true). The right header title opens a tag
 * picker with request code 2055, and its result replaces searchTag and reloads from the first
 * page.
 */
package cn.obnotra.iov.app.discovery.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.carloopers.data.GroupInfoEntity;
import cn.obnotra.iov.app.discovery.group.adapter.GroupAdapter;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GroupsListTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;

public class GroupActivity extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener2 {

    public static final int              GROUP_ACTIVITY    = 103;
    public static final int      NOT_RECORDE_JUMP_TYPE = -1;
    @BindView(R.id.group_list)
    PullToRefreshRecyclerView            mRecyclerView;
    @BindView(R.id.main_layout)
    RelativeLayout                       mDateView;
    private GroupAdapter                 mAdapter;
    private BlockDialog                  mBlockDialog;
    private ViewTipModule                mViewTipModule;
    /**
     * Holds the entries on screen. The same list is handed to the adapter after each non-empty
     * load, so clears and appends made here are what the list shows.
     */
    private ArrayList<GroupInfoEntity>   mInfoEntities = new ArrayList<GroupInfoEntity>();
    /**
     * Paging position for the next request. It is null on the very first load and set to "" before
     * a pull-down or a new search. Each non-empty page replaces it with result.param, and a
     * pull-up sends it unchanged.
     */
    private String                       param;
    /**
     * The group filter: it starts with the intent's value and is replaced by the tag picker's
     * result.
     */
    private String                       searchTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setPageInfoStatic();
        setRightTitle(getString(R.string.group_sifting));
        init();
        initView();
    }

    /**
     * 当页面头部右侧有标题时，可以通过此方法设置点击情况
     */
    @OnClick(R.id.header_right_title)
    void startSifting() {
        KartorStatsCommonAgent.onEvent(mActivity, "1500010001");
        // The request code 2055 must match the check in onActivityResult, or the picked tag is
        // ignored.
        ActivityNavDiscovery.getInstance().startGroupSiftingTagActivity(mActivity, mPageInfo, 2055, searchTag);
    }

    private void init() {
        searchTag = IntentExtra.getSearchTag(this.getIntent());
        mViewTipModule = new ViewTipModule(mActivity, mDateView, mRecyclerView, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                loadDate(true);
            }
        });
        // The first load shows the loading state. The block dialog is only created here; it is
        // shown later, for a new search.
        mViewTipModule.showLodingState();
        mBlockDialog = new BlockDialog(mActivity);
        loadDate(true);
    }

    private void initView() {
        mAdapter = new GroupAdapter(mActivity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mRecyclerView.setOnRefreshListener(this);
    }

    private void loadDate(final boolean isUpRefresh) {
        // isUpRefresh is sent as 1 for a load from the top and 0 for the next page.
        GroupWebService.getInstance().getGroupsList(isUpRefresh ? 1:0, searchTag,
                param, new MyAppServerGetTaskCallback<GroupsListTask.QueryParams, GroupsListTask.ResJO>() {
                    @Override
                    public void onSuccess(GroupsListTask.QueryParams queryParams, Void data, GroupsListTask.ResJO data2) {
                        // Each outcome first closes the block dialog, if it is showing, and ends
                        // the pull animation, so neither is left spinning whatever the reply.
                        if (mBlockDialog.isShowing()) {
                            mBlockDialog.dismiss();
                        }
                        mRecyclerView.onRefreshComplete();
                        // Example: a refresh returning three entries, one of them null, clears the
                        // list, adds two converted entries and stores the new param. An empty
                        // refresh shows the no-data tip. An empty next page changes nothing, so
                        // the next pull-up asks for the same position again.
                        if (data2.result != null && data2.result.grouplist != null && data2.result.grouplist.size() > 0) {
                            mViewTipModule.showSuccessState();
                            if (isUpRefresh) {
                                mInfoEntities.clear();
                            }
                            for (int i = 0; i < data2.result.grouplist.size(); i++) {
                                if (data2.result.grouplist.get(i) != null) {
                                    GroupInfoEntity entity = data2.result.grouplist.get(i).revertData();
                                    mInfoEntities.add(entity);
                                }
                            }
                            param = data2.result.param;
                            mAdapter.setDate(mInfoEntities);
                        } else if ((data2.result == null || data2.result.grouplist == null ||
                                    data2.result.grouplist.size() == 0) &&
                                   isUpRefresh) {
                            mViewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_sweat,
                                    getString(R.string.empty_data_suggest1));
                        }
                    }

                    @Override
                    public void onFailure(GroupsListTask.QueryParams queryParams, Void data, GroupsListTask.ResJO data2) {
                        if (mBlockDialog.isShowing()) {
                            mBlockDialog.dismiss();
                        }
                        mRecyclerView.onRefreshComplete();
                        ToastUtils.showFailure(mActivity, data2);
                        // The fail tip, with its retry, appears only when the list is empty; a list
                        // with items keeps them.
                        if (mAdapter.getItemCount() == 0) {
                            mViewTipModule.showFailState("error_1");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (mBlockDialog.isShowing()) {
                            mBlockDialog.dismiss();
                        }
                        mRecyclerView.onRefreshComplete();
                        ToastUtils.showError(mActivity);
                        // Same rule as onFailure: the fail tip appears only when the list shows no
                        // items.
                        if (mAdapter.getItemCount() == 0) {
                            mViewTipModule.showFailState("error_2");
                        }
                    }

                    @Override
                    public boolean acceptResp() {
                        // Replies are accepted only while the activity has not been destroyed. If
                        // mActivity is not a BaseActivity, every reply is accepted.
                        if (mActivity instanceof BaseActivity) {
                            return !((BaseActivity) mActivity).isDestroyedCompat();
                        }
                        return true;
                    }

                }
        );
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[] { "1500009" };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the tag and the list as they were. A picked tag resets param
        // to the first page and shows the block dialog until the reply arrives.
        if (requestCode == 2055 && resultCode == Activity.RESULT_OK) {
            searchTag = IntentExtra.getContent(data);
            param = "";
            mBlockDialog.show();
            loadDate(true);
            Log.v("search", searchTag);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Clearing param asks for the first page, and loadDate(true) then replaces the list if the
        // reply has entries.
        param = "";
        loadDate(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Keeps param, so the request asks for the page after the last one received.
        loadDate(false);
    }
}
