/*
 * Opens a public account's chat. It reads the account name and the conversation id from the
 * launching intent, and fails the screen when there is no id. Otherwise it marks the intent with
 * the public group type and shows one of two input fragments under the conversation. The cached
 * init data decides which: the helper's bar when its secretary id equals the intent's publicId,
 * else the account's bar.
 */
package cn.obnotra.iov.app.publics;

import android.content.Intent;
import android.os.Bundle;

import cn.obnotra.iov.app.ChatBaseFragment;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.publics.helper.PublicHeplerChatInputFragment;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.task.GetAppInitDataTask;
import cn.mitenix.kartor3.R;

/**
 * The chat with a public account (ActivityNavPublicAccount.ACTION_PUBLIC_CHAT): its conversation
 * above the account's input bar, or above the helper's (PublicHeplerChatInputFragment) when the
 * account is the help secretary of the app's init data.
 */
public class PublicChatActivity extends ChatBaseFragment {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        bindHeaderView();
        setLeftTitle();
        Intent intent = getIntent();
        setHeaderTitle(intent.getStringExtra("publicName"));
        mGroupId = IntentExtra.getGroupId(intent);
        if (MyTextUtils.isEmpty(mGroupId)) {
            onInitError(true);
            return;
        }
        // The input fragments read the group type back from this same intent when they build their
        // views, so it must be set before showChat.
        IntentExtra.setGroupType(intent, PublicAccountChatInputFragment.PUBLIC_GROUP_TYPE);
        GetAppInitDataTask.ResJO.Result initData = MyJsonUtils.jsonToBean(SharedPreferencesUtils.getAppInitData(this),
                GetAppInitDataTask.ResJO.Result.class);
        boolean helper = initData != null && initData.secretary != null
                && initData.secretary.id.equals(intent.getStringExtra("publicId"));
        showChat(helper ? new PublicHeplerChatInputFragment() : new PublicAccountChatInputFragment());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered guard lets onDestroy run whether or not anything registered this screen
        // on the global bus.
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
    }
}
