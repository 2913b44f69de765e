/*
 * Runs a chat with a service provider group. It shows the group's stored messages in a
 * RecyclerView and hands text input and service item choices to an input fragment. onCreate reads
 * the group id, group type, merchant name and merchant id from the intent, passes them to the
 * fragment, and requests the provider's service types, whose names fill the fragment's item list.
 * Each resume refreshes group info, marks the group read, reloads its messages and registers for
 * EventBus events, unregistering on pause. Change, receive, send and delete events for this group
 * therefore trigger a reload only while the screen is in front.
 */
package cn.obnotra.iov.app.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.events.MessageChangeEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageDeleteEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageReceiverEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageSendEvent;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.GetGroupInfoAndMemberTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetServiceTypeTask;
import cn.obnotra.iov.app.webapi.url.WebViewUrl;
import cn.obnotra.iov.app.widget.KeyBoardResizeLayout;
import cn.mitenix.kartor3.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ServiceProviderChatActivity extends BaseActivity {
    @BindView(R.id.resize_layout)
    KeyBoardResizeLayout resizeLayout;
    @BindView(R.id.service_provider_chat_lv)
    RecyclerView mRecyclerView;

    /**
     * Backing list shared with ChatAdapter; updateMsg clears and refills this same instance
     * instead of replacing it, so the adapter always sees the current data.
     */
    private List<Message> mChatBeanList = new ArrayList<>();
    private ChatAdapter mChatAdapter;
    private String mGroupId;
    private String mGroupType;
    private String mMerchantName;
    private String mMerchantId;

    /**
     * Found in onCreate from the layout's fragment; the back handlers still null-check it before
     * use.
     */
    private ServiceProviderChatInputFragment mChatInputFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_service_provider_chat);
        bindHeaderView();
        ButterKnife.bind(this);
        // Intent data must be read first, because the title and the fragment setup below use the
        // merchant name and ids.
        getIntentData();
        setLeftTitle();
        setHeaderTitle(mMerchantName);
        setRightIcon(R.drawable.friend_chat_head_detail_btn);

        // The fragment is declared in the layout, so it exists once setContentView has run; it
        // gets the group and merchant values before any input can happen.
        mChatInputFragment = (ServiceProviderChatInputFragment)
                getFragmentManager().findFragmentById(R.id.service_provider_input_fragment);
        mChatInputFragment.setGroupId(mGroupId);
        mChatInputFragment.setGroupType(mGroupType);
        mChatInputFragment.setServiceProviderId(mMerchantId);
        mChatInputFragment.setMerchantName(mMerchantName);

        addViewListener();

        // The adapter holds mChatBeanList itself, so later reloads only need notifyDataSetChanged.
        mChatAdapter = new ChatAdapter(mChatBeanList, mActivity,
                getUserId_2(), "1");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mChatAdapter);

        getServieType();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mGroupId = IntentExtra.getGroupId(intent);
        mGroupType = IntentExtra.getGroupType(intent);
        mMerchantName = IntentExtra.getMerchantName(intent);
        mMerchantId = IntentExtra.getMerchantId(intent);
    }

    private void addViewListener() {
        // A keyboard show or hide changes the list's visible height, so the stacking decision is
        // redone after a 50 ms delay instead of during the resize.
        resizeLayout.setKeyBoardStateListener(new KeyBoardResizeLayout.KeyBoardStateListener() {

            @Override
            public void stateChange(int state) {
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setStackFromEnd();
                    }
                }, 50);
            }
        });

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list closes the input panels; returning false lets the RecyclerView
                // still handle the touch for scrolling.
                mChatInputFragment.hidePanleForTouch();
                return false;
            }
        });
    }


    /**
     * 获取服务项
     */
    public void getServieType() {
        // Only a successful non-null response updates the fragment; failure and error leave it
        // without service items.
        UserWebService.getInstance().getServiceType(true,mMerchantId,mGroupType,
                new MyAppServerGetTaskCallback<GetServiceTypeTask.QueryParams, GetServiceTypeTask.ResJO>() {
                    @Override
                    public void onSuccess(GetServiceTypeTask.QueryParams requestParams, Void
                            reqeuestBody, GetServiceTypeTask.ResJO resJO) {
                        if (resJO == null){
                            ToastUtils.showFailure(mActivity,getString(R.string.return_service_list_null));
                        }else{
                            // Builds a name array parallel to the item list, so the name at index
                            // i belongs to the item at index i; for example, two categories give a
                            // two-element array.
                            ArrayList<GetServiceTypeTask.ResJO.Result.ResultItem> serviceItemList = resJO.result.category;
                            String[] array = new String[serviceItemList.size()];
                            for (int i=0;i<serviceItemList.size();i++){
                                array[i] = serviceItemList.get(i).name;
                            }
                            mChatInputFragment.setServieItem(array);
                            mChatInputFragment.setServiceItemList(serviceItemList);
                        }

                    }

                    @Override
                    public void onFailure(GetServiceTypeTask.QueryParams requestParams, Void
                            reqeustBody, GetServiceTypeTask.ResJO resJO) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public boolean acceptResp() {
                        // Responses that arrive after the activity is destroyed are refused, so
                        // the callback never touches released views.
                        return !isDestroyedCompat();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The reload runs on every resume, so messages that arrived while paused, when no events
        // were delivered, are picked up here.
        getGroupMembers();
        updateMsg(false);

        // Registration is guarded because EventBus throws when the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void getGroupMembers() {
        GroupWebService.getInstance().getGroupInfoAndMember(true,
                mGroupId, new GetGroupInfoAndMemberTaskCallback());
    }

    private void updateMsg(boolean scrollToBottom) {
        // Each reload first marks the group read for the current user, so messages that arrive
        // while the screen is open are marked read on the reload they trigger.
        getAppHelper().getMessageController().setGroupMessageRead(getUserId_2(), mGroupId);

        ArrayList<Message> chatBeanList = getAppHelper().getMessageData()
                .getGroupMessageList(getUserId_2(), mGroupId);
        mChatBeanList.clear();
        mChatBeanList.addAll(chatBeanList);
        mChatAdapter.notifyDataSetChanged();
        // Scrolls only when asked and the list is non-empty, since size 0 would give position -1.
        if (scrollToBottom && mChatBeanList.size()>0){
            mRecyclerView.scrollToPosition(mChatBeanList.size()-1);
        }
        // The stacking check needs laid-out children, so it runs 50 ms after the data change
        // rather than at once.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setStackFromEnd();
            }
        }, 50);

    }

    /**
     * 主要处理如果未填满整个recyclerview 那么它就会在底部 如果填满整个屏幕 那么布局就按照正常方式
     */
    private void setStackFromEnd() {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // Both positions are -1 when no item is completely visible, such as before the first
        // layout pass; the check then reposts itself every 50 ms until at least one item is fully
        // shown.
        int firstVisableItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisableItemPositon = layoutManager.findLastCompletelyVisibleItemPosition();

        if (firstVisableItemPosition == -1 || lastVisableItemPositon == -1) {
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setStackFromEnd();
                }
            }, 50);

            return;
        }

        // Example: with 5 messages, if positions 0 to 4 are all fully visible, stacking stays from
        // the top; if only 2 to 4 are fully visible, the list overflows and stackFromEnd true
        // anchors the layout at the newest message.
        if (firstVisableItemPosition == 0 && lastVisableItemPositon == mChatBeanList.size() - 1) {
            layoutManager.setStackFromEnd(false);
        } else {
            layoutManager.setStackFromEnd(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Input panels are closed before the inherited back handling runs, so no panel is left
        // open behind it.
        if (mChatInputFragment != null) {
            mChatInputFragment.hidePanleForTouch();
        }
        super.onBackPressed();
    }

    @Override
    protected void onBackBtnClick() {
        if (mChatInputFragment != null) {
            mChatInputFragment.hidePanleForTouch();
        }
        super.onBackBtnClick();
    }

    @OnClick(R.id.header_right_icon)
    public void setHeaderRightBtn(){
        // Opens the merchant's home page in the common web view, with a URL built from the
        // merchant id and group type.
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.getMerchantHomeUrl(mMerchantId, mGroupType),null);
    }

    public void onEventMainThread(MessageChangeEvent event) {
        Message itemBean = event.getMessage();

        // Only a change to a message of this group reloads; a null message or group id is ignored.
        if (itemBean != null && itemBean.groupId != null
                && itemBean.groupId.equals(mGroupId)) {
            updateMsg(false);
        }
    }

    public void onEventMainThread(MessageReceiverEvent event) {
        Set<String> groupIds = event.getGroupIds();

        if (groupIds != null && groupIds.contains(mGroupId)) {
            LinearLayoutManager layoutManager =
                    (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            // Auto-scroll happens only if the user was already at the last message: with 10
            // messages and a last fully visible position of 9, it scrolls to the new end, but at
            // position 6 the reading position is kept.
            boolean scrollToBottom = lastVisibleItemPosition == mChatBeanList.size() - 1;

            updateMsg(scrollToBottom);
        }
    }

    public void onEventMainThread(MessageSendEvent event) {
        Set<String> groupIds = event.getGroupIds();

        if (groupIds != null && groupIds.contains(mGroupId)) {
            // Sent messages always scroll the list to the bottom, unlike received ones.
            updateMsg(true);
        }
    }

    public void onEventMainThread(MessageDeleteEvent event) {
        String groupId = event.getGroupId();

        // Delete events without a group id never match, so they cause no reload.
        if (groupId != null && groupId.equals(mGroupId)) {
            updateMsg(false);
        }
    }

}
