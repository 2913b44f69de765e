package cn.obnotra.iov.app;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.obnotra.iov.app.chat.ChatAdapter;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.messages.voice.msc.synthesizer.ITtsPlayer;
import cn.obnotra.iov.app.messages.voice.msc.synthesizer.MscTtsMessagePlayer;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.MessageChangeEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageDeleteEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageReceiverEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageSendEvent;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.GetGroupInfoAndMemberTaskCallback;
import cn.mitenix.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the group chat screens: shows the group's messages (the latest page, older pages by
 * pulling down) and reads aloud received messages that ask for it. The subclass registers itself
 * on the event bus; the message events below are then delivered here.
 */
public abstract class ChatBaseFragment extends BaseActivity implements MscTtsMessagePlayer.TtsPlayCallback {
    private static final int PAGE_SIZE = 20;

    protected String mGroupId;
    private PullToRefreshRecyclerView mRefreshView;
    private final List<Message> mChatBeanList = new ArrayList<>();
    private ChatAdapter mChatAdapter;
    private int mShowCount = PAGE_SIZE;
    private ITtsPlayer mMessagePlayer;
    private boolean mPushNotifyDialog;

    /**
     * Sets up the list and the reader, then shows the group's latest messages.
     */
    protected void initChatBaseFragmentAndGetMeg(PullToRefreshRecyclerView refreshView) {
        mRefreshView = refreshView;
        mChatAdapter = new ChatAdapter(mChatBeanList, mActivity, getUserId_2(), "1");
        mRefreshView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRefreshView.setAdapter(mChatAdapter);
        mRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> view) {
                int shown = mChatBeanList.size();
                mShowCount += PAGE_SIZE;
                updateMsg(false);
                // Keeps the first message shown before the pull in view.
                mRefreshView.getRefreshableView().scrollToPosition(mChatBeanList.size() - shown);
                mRefreshView.onRefreshComplete();
            }
        });
        mMessagePlayer = new MscTtsMessagePlayer(mActivity, this);
        updateMsg(true);
    }

    /**
     * Shows the conversation in the layout activity_chat with the input bar below it, and takes
     * the message events (the screen stops them in onDestroy).
     */
    protected void showChat(Fragment inputFragment) {
        getFragmentManager().beginTransaction().add(R.id.chat_input_layout, inputFragment).commit();
        initChatBaseFragmentAndGetMeg((PullToRefreshRecyclerView) findViewById(R.id.chat_lv));
        EventBusManager.global().register(this);
    }

    /**
     * Whether to offer, on each start, the notification settings when the system blocks them.
     */
    protected void setPushNotifyDialog(boolean show) {
        mPushNotifyDialog = show;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPushNotifyDialog && !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.main_push_notify_tip)
                    .setNegativeButton(R.string.main_push_notify_later, null)
                    .setPositiveButton(R.string.main_push_notify_open, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                            startActivity(intent);
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        cancelTtsControl();
        super.onDestroy();
    }

    /**
     * Refreshes the group's name and members from the server.
     */
    protected void updateGroupInfoAndMember() {
        GroupWebService.getInstance().getGroupInfoAndMember(true, mGroupId,
                new GetGroupInfoAndMemberTaskCallback());
    }

    /**
     * Marks the group read and shows its last mShowCount messages.
     */
    private void updateMsg(boolean scrollToBottom) {
        getAppHelper().getMessageController().setGroupMessageRead(getUserId_2(), mGroupId);
        ArrayList<Message> all = getAppHelper().getMessageData().getGroupMessageList(getUserId_2(), mGroupId);
        mChatBeanList.clear();
        mChatBeanList.addAll(all.subList(Math.max(0, all.size() - mShowCount), all.size()));
        mChatAdapter.notifyDataSetChanged();
        if (scrollToBottom && mChatBeanList.size() > 0) {
            mRefreshView.getRefreshableView().scrollToPosition(mChatBeanList.size() - 1);
        }
        mRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setStackFromEnd();
            }
        }, 50);
    }

    /**
     * A list shorter than the screen sits at the top; a longer one stacks from the end, so the
     * newest message is at the bottom.
     */
    protected void setStackFromEnd() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRefreshView.getRefreshableView().getLayoutManager();
        int first = layoutManager.findFirstCompletelyVisibleItemPosition();
        int last = layoutManager.findLastCompletelyVisibleItemPosition();
        layoutManager.setStackFromEnd(!(first <= 0 && last == mChatBeanList.size() - 1));
    }

    public void cancelTtsControl() {
        if (mMessagePlayer != null && mMessagePlayer.isPlaying()) {
            mMessagePlayer.cancel();
        }
    }

    /**
     * Reads a received message aloud when its sender asked for it; others complete at once.
     */
    public void dealPlayMessage(Message message) {
        if (message == null || message.isEmptyContent() || !Message.SOURCE_RECEIVE.equals(message.msgSource)) {
            return;
        }
        if (!message.isPlayable()) {
            onMessageCompete(message);
            return;
        }
        if (!messageCanPlay()) {
            return;
        }
        mMessagePlayer.addQueue(message);
        if (!mMessagePlayer.isPlaying()) {
            mMessagePlayer.play();
        }
    }

    @Override
    public boolean messageCanPlay() {
        return true;
    }

    @Override
    public void onMessageCompete(Message message) {
    }

    public void onEventMainThread(MessageReceiverEvent event) {
        if (event.getGroupIds() == null || !event.getGroupIds().contains(mGroupId)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRefreshView.getRefreshableView().getLayoutManager();
        boolean atEnd = layoutManager.findLastCompletelyVisibleItemPosition() == mChatBeanList.size() - 1;
        updateMsg(atEnd);
        for (Map.Entry<String, String> entry : event.getMsgIdToGroupId().entrySet()) {
            if (mGroupId.equals(entry.getValue())) {
                dealPlayMessage(getAppHelper().getMessageData().getMessage(getUserId_2(), entry.getKey()));
            }
        }
    }

    public void onEventMainThread(MessageSendEvent event) {
        if (event.getGroupIds() != null && event.getGroupIds().contains(mGroupId)) {
            updateMsg(true);
        }
    }

    public void onEventMainThread(MessageChangeEvent event) {
        Message message = event.getMessage();
        if (message != null && mGroupId.equals(message.groupId)) {
            updateMsg(false);
        }
    }

    public void onEventMainThread(MessageDeleteEvent event) {
        if (mGroupId.equals(event.getGroupId())) {
            updateMsg(false);
        }
    }
}
