/*
 * Shows the settings screen of a one-to-one chat group. It loads the group and its members from
 * the server, shows the first member who is not the current user as the friend, lists any further
 * members, and mirrors the group's message-remind flag in a checkbox. Loading runs in onCreate, on
 * onRestart and on a retry from the tip module; the loaded group detail and the chosen friend stay
 * null until a load succeeds, and the click handlers check them. The handlers toggle the remind
 * flag on the server, clear local history after confirmation, and open the add-member or profile
 * screen.
 */
package cn.obnotra.iov.app.chat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.ChatWebService;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.GetGroupInfoAndMemberTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetGroupInfoAndMemberTask;
import cn.obnotra.iov.app.webapi.task.SetCircleMsgRemindTask;
import cn.obnotra.iov.app.widget.CircularImage;
import cn.mitenix.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

public class FriendChatSettingActivity extends BaseActivity {

    @BindView(R.id.edit_car_main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.edit_car_data_layout)
    ScrollView mDataLayout;

    @BindView(R.id.user_head_icon)
    CircularImage mFriendHeadIcon;
    @BindView(R.id.friend_name)
    TextView mFriendName;
    @BindView(R.id.group_member_names)
    TextView mMemberNames;
    @BindView(R.id.check_btn)
    CheckBox mCheckBox;
    /**
     * First member of the loaded group who is not the current user; null until a successful load
     * finds one.
     */
    private GetGroupInfoAndMemberTask.ResJO.Member friend;
    private String mGroupId;
    /**
     * Last group detail received; setRemindBtn refuses to send and reverts the checkbox while this
     * is null.
     */
    private GetGroupInfoAndMemberTask.ResJO.Result mCircleDetail;
    private ViewTipModule mViewTipModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view has to be inflated before ButterKnife.bind, since binding looks up each
        // annotated id in it.
        setContentView(R.layout.friend_chat_setting_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setPageInfoStatic();
        mBlockDialog = new BlockDialog(mActivity);
        mGroupId = IntentExtra.getGroupId(getIntent());
        getMemberList();
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getMemberList();
            }
        });
    }

    /**
     * Back from adding friends (setAddFriendBtn), the members are loaded again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getMemberList();
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1110002"};
    }

    private void getMemberList() {
        // Queries the group for mGroupId; the callback fills the views, or puts the tip module
        // into its failure state with error_1 for a failed or empty response and error_2 for a
        // thrown error.
        GroupWebService.getInstance().getGroupInfoAndMember(true, mGroupId, new GetGroupInfoAndMemberTaskCallback() {
            @Override
            public void onSuccess(GetGroupInfoAndMemberTask.QueryParams queryParams, Void aVoid, GetGroupInfoAndMemberTask.ResJO response) {
                super.onSuccess(queryParams, aVoid, response);
                if (response != null) {
                    mCircleDetail = response.result;
                    mViewTipModule.showSuccessState();
                    // The friend is the first member whose id is not the current user's: with
                    // members me, A, B the friend is A.
                    for (GetGroupInfoAndMemberTask.ResJO.Member member : mCircleDetail.members) {
                        if (!getAppHelper().isMyself(member.mid)) {
                            friend = member;
                            break;
                        }
                    }

                    // Cancels any avatar still loading into this view and resets it to the default
                    // image, so an earlier request cannot overwrite it and a group with no friend
                    // shows the default.
                    ImageLoaderHelper.cancelDisplayTask(mFriendHeadIcon);
                    mFriendHeadIcon.setImageResource(R.drawable.icon_def_ring_avatar_user);
                    if (friend != null) {
                        ImageLoaderHelper.displayAvatar(friend.path, mFriendHeadIcon);
                    }
                    String memberName = "";
                    if (friend != null) {
                        // A remark set for the friend takes precedence over the friend's nickname.
                        if (TextUtils.isEmpty(friend.remark)) {
                            memberName = friend.nickname;
                        } else {
                            memberName = friend.remark;
                        }
                    }
                    mFriendName.setText(memberName);
                    // The members added beside the friend.
                    StringBuilder others = new StringBuilder();
                    // Joins the remaining members' nicknames with the 、 separator, skipping the
                    // friend and the current user; with members me, A, B, C the text reads B、C.
                    for (GetGroupInfoAndMemberTask.ResJO.Member member : mCircleDetail.members) {
                        if (member != friend && !getAppHelper().isMyself(member.mid)) {
                            others.append(others.length() > 0 ? "、" : "").append(member.nickname);
                        }
                    }
                    mMemberNames.setText(others);
                    // The box is checked only when the server's remind value is the string 1; any
                    // other value leaves it unchecked.
                    mCheckBox.setChecked(mCircleDetail.remind.equals("1"));

                } else {
                    mViewTipModule.showFailState("error_1");
                }
            }

            @Override
            public void onFailure(GetGroupInfoAndMemberTask.QueryParams queryParams, Void aVoid, GetGroupInfoAndMemberTask.ResJO response) {
                super.onFailure(queryParams, aVoid, response);
                mViewTipModule.showFailState("error_1");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mViewTipModule.showFailState("error_2");
            }

            // Responses arriving after the activity is destroyed are ignored, so the callbacks
            // never touch released views.
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    @OnClick(R.id.check_btn)
    public void setRemindBtn() {
        if (mCircleDetail == null) {
            ToastUtils.showFailure(mActivity, getString(R.string.get_inform_from_friend_fail_retry));
            // The checkbox has already toggled itself before this handler runs, so flipping it
            // back undoes the tap when there is nothing to save.
            mCheckBox.setChecked(!mCheckBox.isChecked());
            return;
        }
        // isChecked already reports the new state, so a tap on an unchecked box sends 1. On
        // failure or error the box is flipped back to the value the server still holds.
        int remind = mCheckBox.isChecked() ? 1 : 0 ;
        ChatWebService.getInstance().setCircleMsgRemind(true, mGroupId, remind, new MyAppServerTaskCallback<SetCircleMsgRemindTask.QueryParams, SetCircleMsgRemindTask.ReqBodyJO, AppServerResJO>() {
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }

            @Override
            public void onSuccess(SetCircleMsgRemindTask.QueryParams queryParams, SetCircleMsgRemindTask.ReqBodyJO resBodyJO, AppServerResJO r) {

            }

            @Override
            public void onFailure(SetCircleMsgRemindTask.QueryParams queryParams, SetCircleMsgRemindTask.ReqBodyJO resBodyJO, AppServerResJO r) {
                mCheckBox.setChecked(!mCheckBox.isChecked());
                ToastUtils.showFailure(mActivity, r);
            }

            @Override
            public void onError(Throwable error) {
                mCheckBox.setChecked(!mCheckBox.isChecked());
                ToastUtils.showError(mActivity);
            }
        });

    }

    @OnClick(R.id.friend_chatsettings_clearBtn)
    public void setClearBtn() {
        DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.tip), getString(R.string.if_delete_conversation_not_recover)
                , getString(R.string.confirm), getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            try {
                                // Only the confirm button deletes; a false result and a thrown
                                // exception show the same failure toast, and the dialog is
                                // dismissed whichever button was pressed.
                                if (getAppHelper().getMessageController().deleteGroupAllMessage(getUserId_2(), mGroupId)) {
                                    ToastUtils.showSuccess(mActivity, getString(R.string.delete_success));
                                } else {
                                    ToastUtils.showFailure(mActivity, getString(R.string.delete_fail));
                                }
                            } catch (Exception e) {
                                ToastUtils.showFailure(mActivity, getString(R.string.delete_fail));
                            }
                        }
                        dialog.dismiss();
                    }
                });
    }

    @OnClick(R.id.addGroupMem)
    public void setAddFriendBtn() {
        ActivityNav.chat().startCircleAddFriendActivity(mActivity, mGroupId, "1", mPageInfo);
    }

    @OnClick(R.id.friend_detail_btn)
    public void setFriendDetailBtn() {
        // friend stays null until a load succeeds and finds another member, so a tap before that
        // only shows a wait message.
        if (friend == null) {
            ToastUtils.show(mActivity, getString(R.string.get_friend_inform_wait));
            return;
        }
        ActivityNav.user().startUserInfo(mActivity, friend.mid, friend.nickname, true, mPageInfo);
    }
}
