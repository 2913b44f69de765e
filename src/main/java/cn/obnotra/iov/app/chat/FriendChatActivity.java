/*
 * Opens a friend's chat by asking the server for the friend's home, using the user id in the
 * starting intent. Only an answer that carries a conversation id builds the chat: the header is
 * titled, the id and the friend group type are written back into this screen's intent, and the
 * input fragment is attached. An answer without that id ends the screen with a failure toast.
 * While mGroupId is empty, the header's settings icon does nothing.
 */
package cn.obnotra.iov.app.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.obnotra.iov.app.ChatBaseFragment;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetUserHomeTask;
import cn.mitenix.kartor3.R;

/**
 * The chat with a friend (ActivityNavUser.ACTION_FRIEND_CHAT, with the friend's user id): their
 * conversation, which the friend's home answer names, above FriendChatInputFragment, which reads
 * it from this screen's intent. The header opens the chat's settings.
 */
public class FriendChatActivity extends ChatBaseFragment {
    /**
     * Group type of a friend's conversation.
     */
    public static final String FRIEND_GROUP_TYPE = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        bindHeaderView();
        setLeftTitle();
        setRightIcon(R.drawable.friend_chat_head_detail_btn);
        findViewById(R.id.header_right_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until a group id is known, so the settings screen always gets one.
                if (MyTextUtils.isEmpty(mGroupId)) {
                    return;
                }
                Intent intent = new Intent(mActivity, FriendChatSettingActivity.class);
                IntentExtra.setGroupId(intent, mGroupId);
                IntentExtra.setPageInfo(intent, mPageInfo);
                startActivity(intent);
            }
        });
        // The input fragment is attached only in onSuccess, so the chat below the header waits for
        // this answer.
        UserWebService.getInstance().getUserHome(IntentExtra.getUserId(getIntent()),
                new MyAppServerGetTaskCallback<GetUserHomeTask.QueryParams, GetUserHomeTask.ResJO>() {
                    @Override
                    public void onSuccess(GetUserHomeTask.QueryParams queryParams, Void body, GetUserHomeTask.ResJO resJO) {
                        GetUserHomeTask.ResJO.Result friend = resJO.result;
                        // Only a friend has a conversation with the user.
                        if (MyTextUtils.isEmpty(friend.gid)) {
                            ToastUtils.showFailure(mActivity, getString(R.string.error));
                            finish();
                            return;
                        }
                        // A non-empty remark wins as the title; an empty or missing remark falls
                        // back to the nickname.
                        setHeaderTitle(MyTextUtils.isEmpty(friend.remark) ? friend.nickname : friend.remark);
                        mGroupId = friend.gid;
                        // These go into this screen's own intent because FriendChatInputFragment
                        // reads the group id and type from its activity's intent in onCreateView.
                        // Both must therefore be set before showChat attaches it.
                        IntentExtra.setGroupId(getIntent(), mGroupId);
                        IntentExtra.setGroupType(getIntent(), FRIEND_GROUP_TYPE);
                        showChat(new FriendChatInputFragment());
                    }

                    @Override
                    public boolean acceptResp() {
                        // Drops the answer once the screen is destroyed, so finish, toasts and
                        // fragment work are skipped on a dead activity.
                        return !isDestroyedCompat();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The registration check lets this run whether or not the screen was ever registered on
        // the global bus.
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
    }
}
