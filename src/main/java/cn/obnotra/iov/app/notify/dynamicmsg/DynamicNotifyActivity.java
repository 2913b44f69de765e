/*
 * Shows the user's messages of type "91" in a pull-to-refresh list that can load more, and offers
 * to clear them all. The adapter shares the mNotifyList object. Background AsyncTasks fetch
 * through the notify message controller, and their onPostExecute changes the list on the main
 * thread and notifies the adapter. A full refresh reloads from the start and marks all type-91
 * messages read, while pulling up appends from an offset equal to the current count. EventBus add,
 * change and delete events for type 91 trigger a full refresh; the activity is registered from
 * onCreate until onDestroy.
 */
package cn.obnotra.iov.app.notify.dynamicmsg;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.events.NotifyMsgAddEvent;
import cn.obnotra.iov.app.sys.eventbus.events.NotifyMsgChangeEvent;
import cn.obnotra.iov.app.sys.eventbus.events.NotifyMsgDeleteEvent;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.mitenix.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DynamicNotifyActivity extends BaseActivity {

    @BindView(R.id.notify_lv)
    PullToRefreshRecyclerView mRefreshView;

    /**
     * Created in the constructor, so it is never null. The adapter holds this same object, so it
     * is only changed in place and never reassigned.
     */
    private List<Message> mNotifyList;
    private DynamicNotifyAdapter mAdapter;
    private CommonActionDialog clearDialog;

    public DynamicNotifyActivity() {
        super();
        mNotifyList = new ArrayList<Message>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_notify);
        bindHeaderView();
        // Must follow setContentView; otherwise notify_lv and header_right_icon are not found and
        // binding throws.
        ButterKnife.bind(this);
        setLeftTitle();
        setRightIcon(R.drawable.friend_home_more_btn);
        setHeaderTitle(getString(R.string.dynamic_notification));
        setPageInfoStatic();
        initView();

        // Registered after initView, so events cannot arrive before mAdapter and mRefreshView
        // exist.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        mAdapter = new DynamicNotifyAdapter(mNotifyList, mActivity);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false);
        mRefreshView.setLayoutManager(manager);
        mRefreshView.setAdapter(mAdapter);
        // BOTH enables pull-down for a full reload and pull-up for loading more.
        mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Clears the screen at once; refreshDataAll clears again when its result arrives.
                mNotifyList.clear();
                mAdapter.notifyDataSetChanged();
                refreshDataAll();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                queryMore();
            }
        });
        mNotifyList.clear();
        refreshDataAll();
    }

    /**
     * 加载更多历史数据
     */
    private void queryMore() {
        new AsyncTask<Void, Void, List<Message>>() {

            @Override
            protected List<Message> doInBackground(Void... params) {
                // Offset equals the number of messages already shown. With 30 loaded, the next
                // request starts at 30, and an empty list starts at 0.
                int startId = 0;
                if (mNotifyList != null && mNotifyList.size() > 0) {
                    // 加载更多，以已有消息条数作为起始偏移
                    startId = mNotifyList.size();
                }
                return AppHelper.getInstance().getNotifyMessageController()
                        .getMessageList(getUserId_2(), "91", startId);
            }

            @Override
            protected void onPostExecute(List<Message> result) {
                mRefreshView.onRefreshComplete();
                // Appended after existing entries, so the list size stays equal to the next
                // offset.
                mNotifyList.addAll(result);
                mAdapter.notifyDataSetChanged();
            }
        }.execute();
    }
    /**
     * 获取动态通知的第一页，并全部标记为已读
     */
    private void refreshDataAll() {
        new AsyncTask<Void, Void, List<Message>>() {

            @Override
            protected List<Message> doInBackground(Void... params) {
                ArrayList<Message> newMessages = AppHelper.getInstance()
                        .getNotifyMessageController().getMessageList(getUserId_2(),
                                "91",
                                0, 30);
                // Runs on the same background thread after the fetch completes.
                AppHelper.getInstance()
                        .getNotifyMessageController()
                        .setAllMessageRead(getUserId_2(),"91");
                return newMessages;
            }

            @Override
            protected void onPostExecute(List<Message> result) {

                mRefreshView.onRefreshComplete();
                // Replaces the list rather than appending, so when several refreshes overlap the
                // one finishing last decides the contents.
                mNotifyList.clear();
                mNotifyList.addAll(result);
                mAdapter.notifyDataSetChanged();
            }
        }.execute();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.header_right_icon)
    public void clickRightBtn() {
        // The dialog is built once on first click and reused afterwards.
        if(clearDialog == null) {
            clearDialog = new CommonActionDialog(mActivity);
            List<ActionDialogAdapter.FontColor> list = new ArrayList<>();
            list.add(new ActionDialogAdapter.FontColor(getString(R.string.clear_all), R.color.action_dialog_btn_tx));
            clearDialog.addDialogContent(list);
            clearDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    clearDialog.dismiss();
                    // The list is not changed here; it refreshes only when a NotifyMsgDeleteEvent
                    // with type "91" is received.
                    AppHelper.getInstance().getNotifyMessageController().deleteAllMessage(getUserId_2(), "91");
                }
            });
        }
        // Avoids calling show on a dialog that is already visible.
        if(!clearDialog.isShowing()) {
            clearDialog.show();
        }
    }

    /**
     * Add events carry a set of types. Any set containing "91" causes a full refresh; a null set
     * is ignored.
     */
    public void onEventMainThread(NotifyMsgAddEvent event) {
        Set<String> msgTypes = event.getTypes();
        if (msgTypes != null && msgTypes.contains("91")) {
            refreshDataAll();
        }
    }

    public void onEventMainThread(NotifyMsgChangeEvent event) {
        String msgType = event.getType();
        // Change and delete events carry a single type and refresh only for "91".
        if (msgType != null && msgType.equals("91")) {
            refreshDataAll();
        }
    }

    public void onEventMainThread(NotifyMsgDeleteEvent event) {
        String msgType = event.getType();
        if (msgType != null && msgType.equals("91")) {
            refreshDataAll();
        }
    }

}
