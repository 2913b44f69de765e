/*
 * Shows one group, fetched from the server by the id in the intent, and sends each tap to the
 * matching screen or server call. The page reloads on every onResume. showInfo stores the result
 * in mGroupInfo and switches the views by the user's role: a role above 0 is a member, and 1 or 2
 * is the owner or an admin. isManager reads the same stored role, so until the first load arrives
 * every manager-only tap does nothing. Introduction and address edits come back through
 * onActivityResult: the introduction is redrawn from the returned group, while the picked address
 * is sent to the server here.
 */
package cn.obnotra.iov.app.discovery.group;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.group.widjet.GroupCompanyShowView;
import cn.obnotra.iov.app.discovery.group.widjet.GroupShowMemberView;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.ui.SquareImageView;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.ChatWebService;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.ApplyJoinGroupTask;
import cn.obnotra.iov.app.webapi.task.EditGroupInfoTask;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;
import cn.obnotra.iov.app.webapi.task.SetCircleMsgRemindTask;
import cn.obnotra.iov.app.widget.GridViewNoVScroll;
import cn.obnotra.iov.app.widget.WithImageButton;
import cn.obnotra.iov.app.widget.pullOnDetail.GroupPullHeadLayout;
import cn.obnotra.iov.app.widget.pullOnDetail.GroupScrollView;
import cn.mitenix.kartor3.R;

import java.util.Map;

/**
 * A group's page (the group id comes in the intent): its name, members and introduction. Members
 * see its settings and chat, others ask to join; the owner and admins may change it.
 */
public class GroupDetailActivity extends BaseActivity {
    /**
     * These request codes let onActivityResult tell the introduction editor's answer from the
     * address search's answer.
     */
    private static final int REQUEST_DESC = 1;
    private static final int REQUEST_ADDRESS = 2;

    @BindView(R.id.lin_group_scroll)
    GroupScrollView mScrollView;
    @BindView(R.id.pull_head_layout)
    GroupPullHeadLayout mHeadLayout;
    @BindView(R.id.bg_img_view)
    SquareImageView mBackgroundImg;
    @BindView(R.id.lin_group_name)
    LinearLayout mGroupNameView;
    @BindView(R.id.text_group_name)
    TextView mGroupName;
    @BindView(R.id.group_name_arrow)
    ImageView mGroupNameArrow;
    @BindView(R.id.text_group_number)
    TextView mGroupNumber;
    @BindView(R.id.lin_group_member)
    LinearLayout mLinGroupMember;
    @BindView(R.id.text_group_member_man)
    TextView mGroupNumberMan;
    @BindView(R.id.text_group_member_woman)
    TextView mGroupNumberWoman;
    @BindView(R.id.lin_group_member_arrow)
    ImageView mMemberArrowIcon;
    @BindView(R.id.lin_group_member_view)
    GroupShowMemberView mMemberView;
    @BindView(R.id.lin_group_cars)
    LinearLayout mLinGroupCar;
    @BindView(R.id.lin_group_cars_number)
    TextView mGroupCarNum;
    @BindView(R.id.lin_group_cars_view)
    GroupShowMemberView mCarsView;
    @BindView(R.id.lin_group_cars_arrow)
    ImageView mCarArrowIcon;
    @BindView(R.id.lin_group_last_activity)
    LinearLayout mLinGroupActivity;
    @BindView(R.id.text_group_last_activity_title)
    TextView mGroupActTitle;
    @BindView(R.id.text_group_last_activity_time)
    TextView mGroupActTime;
    @BindView(R.id.text_group_last_activity_address)
    TextView mGroupActAdd;
    @BindView(R.id.text_group_last_activity_number)
    TextView mGroupActNum;
    @BindView(R.id.lin_group_address)
    RelativeLayout mLinGroupAddress;
    @BindView(R.id.text_group_address)
    TextView mGroupAddress;
    @BindView(R.id.address_right_arrow)
    ImageView mAddressArrow;
    @BindView(R.id.lin_admin_group)
    RelativeLayout mGroupAdmin;
    @BindView(R.id.lin_group_nick)
    LinearLayout mGroupVisitingCard;
    @BindView(R.id.text_group_nick)
    TextView mGroupCardTxt;
    @BindView(R.id.setting_news_notification)
    CheckBox mGroupMsgDisturb;
    @BindView(R.id.lin_group_tags)
    RelativeLayout mGroupTags;
    @BindView(R.id.group_tag_view)
    GridViewNoVScroll mGroupTagShowView;
    @BindView(R.id.tag_right_arrow)
    ImageView mTagArrow;
    @BindView(R.id.lin_group_sign)
    LinearLayout mGroupDesc;
    @BindView(R.id.group_intro_tv)
    TextView mGroupSign;
    @BindView(R.id.sign_right_arrow)
    ImageView mSignArrow;
    @BindView(R.id.lin_group_data)
    LinearLayout mGroupData;
    @BindView(R.id.text_group_data_act)
    TextView mGroupDataAct;
    @BindView(R.id.text_group_data_user)
    TextView mGroupDataUser;
    @BindView(R.id.text_group_create_date)
    TextView mGroupCreate;
    @BindView(R.id.lin_group_company)
    LinearLayout mLinGroupCompany;
    @BindView(R.id.lin_bottom)
    WithImageButton mLinJoinGroup;
    @BindView(R.id.group_company_view)
    GroupCompanyShowView mGroupCompanyShowView;
    @BindView(R.id.search_group_main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.search_group_data_layout)
    RelativeLayout mDataLayout;
    @BindView(R.id.lin_not_join)
    LinearLayout mNotJoinLayout;
    @BindView(R.id.lin_not_join_tag)
    LinearLayout mNotJoinTagLayout;
    @BindView(R.id.not_join_group_tag_view)
    GridViewNoVScroll mNotJoinGroupTag;
    @BindView(R.id.lin_not_join_sign)
    LinearLayout mNotJoinSignLayout;
    @BindView(R.id.text_group_sign)
    TextView mNotJoinSign;
    @BindView(R.id.group_lin_activity)
    LinearLayout mJoinLayout;

    /**
     * The group id from the intent. Every request and every navigation uses it, not
     * mGroupInfo.gid.
     */
    private String mGid;
    /**
     * Null until the first detail response arrives. It is replaced on each load and after an
     * introduction edit.
     */
    private GetGroupDetailTask.GroupInfo mGroupInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_detail_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(getString(R.string.group_detail_title));
        setRightIcon(R.drawable.friend_home_more_btn);
        mGid = IntentExtra.getGroupId(getIntent());
        // The data area stays hidden until showInfo has real values to show.
        mDataLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here, not in onCreate, refreshes the page each time the user comes back from an
        // editor, a chat or a member screen.
        load();
    }

    private void load() {
        GroupWebService.getInstance().getGroupDetail(true, mGid,
                new MyAppServerGetTaskCallback<GetGroupDetailTask.QueryParams, GetGroupDetailTask.ResJO>() {
                    @Override
                    public void onSuccess(GetGroupDetailTask.QueryParams queryParams, Void body, GetGroupDetailTask.ResJO resJO) {
                        // Only a successful response changes the page here.
                        showInfo(resJO.result);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    private void showInfo(GetGroupDetailTask.GroupInfo info) {
        mGroupInfo = info;
        mDataLayout.setVisibility(View.VISIBLE);
        mGroupName.setText(info.name);
        mGroupNumber.setText(getString(R.string.group_detail_number, info.gid));
        mGroupNumberMan.setText(getString(R.string.group_detail_members, info.membercount));
        mMemberView.showAvatars(info.avatars);
        // A null car list counts as zero cars.
        mGroupCarNum.setText(getString(R.string.group_detail_car_count, info.cars == null ? 0 : info.cars.size()));
        mCarsView.showCars(info.cars);
        // The same text fills the introduction in both the member layout and the non-member
        // layout, with a placeholder when it is empty.
        String desc = TextUtils.isEmpty(info.desc) ? getString(R.string.group_detail_no_desc) : info.desc;
        mGroupSign.setText(desc);
        mNotJoinSign.setText(desc);
        mGroupAddress.setText(info.address);
        // The box is ticked when remind is "0", meaning reminders are off. switchMsgNotification
        // sends the same mapping back.
        mGroupMsgDisturb.setChecked("0".equals(info.remind));
        // Example: role 0 shows the non-member layout and the join button. Role 3 shows the member
        // layout and the send button, but no admin entry and no edit arrows. Role 1 or 2 shows all
        // of them.
        boolean member = info.role > 0;
        boolean manager = member && info.role <= 2;
        mJoinLayout.setVisibility(member ? View.VISIBLE : View.GONE);
        mNotJoinLayout.setVisibility(member ? View.GONE : View.VISIBLE);
        // The bottom button reads send for members and join for everyone else. goGroupSend
        // branches on the same role.
        mLinJoinGroup.setText(getString(member ? R.string.group_detail_send : R.string.group_detail_join));
        mGroupAdmin.setVisibility(manager ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the rows laid out the same way for every role.
        mGroupNameArrow.setVisibility(manager ? View.VISIBLE : View.INVISIBLE);
        mSignArrow.setVisibility(manager ? View.VISIBLE : View.INVISIBLE);
        mAddressArrow.setVisibility(manager ? View.VISIBLE : View.INVISIBLE);
    }

    private boolean isManager() {
        // Uses the same rule as showInfo, but returns false while no details have loaded.
        return mGroupInfo != null && mGroupInfo.role > 0 && mGroupInfo.role <= 2;
    }

    private void startByAction(String action) {
        // Every action screen receives the group id and this page's info.
        ActivityNavDiscovery.getInstance().startGroupByAction(mActivity, action, mGid, mPageInfo);
    }

    @OnClick(R.id.lin_group_name)
    void startGroupEdit() {
        // Anyone can tap the name, but only a manager gets the edit screen.
        if (isManager()) {
            ActivityNavDiscovery.getInstance().startGroupEditActivity(mActivity, mGroupInfo, mPageInfo);
        }
    }

    @OnClick(R.id.lin_group_member)
    void goMember() {
        // Mode 2 removes members; only the owner and admins manage them.
        if (isManager()) {
            // The viewer's role goes to the member screen together with the group id.
            ActivityNavDiscovery.getInstance().startGroupMemberManagerActivity(mActivity, mGid, 2, mGroupInfo.role, mPageInfo);
        }
    }

    @OnClick(R.id.lin_group_cars)
    void goCar() {
        // Open to every viewer; there is no role check here.
        ActivityNavDiscovery.getInstance().startGroupAddCar(mActivity, mPageInfo, mGid);
    }

    @OnClick(R.id.lin_group_last_activity)
    void goActivity() {
        // The last-activity row and the data row both open the same activities list.
        startByAction(ActivityNavDiscovery.ACTION_GROUP_ACTIVITIES);
    }

    @OnClick(R.id.lin_group_data)
    void goActivityList() {
        // Same destination as goActivity.
        startByAction(ActivityNavDiscovery.ACTION_GROUP_ACTIVITIES);
    }

    @OnClick(R.id.lin_group_address)
    void startGroupAddress() {
        if (isManager()) {
            // The search's answer arrives in onActivityResult under REQUEST_ADDRESS.
            startActivityForResult(new Intent(mActivity, GroupAlterAddressSearchActivity.class), REQUEST_ADDRESS);
        }
    }

    private void saveAddress(final String address) {
        // Only the place's name is sent, as the group's address.
        GroupWebService.getInstance().editGroupInfo(
                EditGroupInfoTask.BodyJOBuilder.create().groupId(mGid).groupAddress(address),
                new MyAppServerTaskCallback<EditGroupInfoTask.QueryParams, Map<String, Object>, EditGroupInfoTask.ResJO>() {
                    @Override
                    public void onSuccess(EditGroupInfoTask.QueryParams queryParams, Map<String, Object> body,
                                          EditGroupInfoTask.ResJO resJO) {
                        // The local copy and the label change only after the server accepts, so a
                        // rejected save leaves the old address on screen.
                        mGroupInfo.address = address;
                        mGroupAddress.setText(address);
                        ToastUtils.showSuccess(mActivity, getString(R.string.group_address_saved));
                    }
                });
    }

    @OnClick(R.id.lin_group_tags)
    void startGroupTag() {
        startByAction(ActivityNavDiscovery.ACTION_GROUP_TAGS);
    }

    @OnClick(R.id.lin_group_nick)
    void startGroupVisitingCard() {
        startByAction(ActivityNavDiscovery.ACTION_GROUP_CARD);
    }

    @OnClick(R.id.lin_group_qrcode)
    void showGroupQRCodePage() {
        startByAction(ActivityNavDiscovery.ACTION_GROUP_QRCODE);
    }

    @OnClick(R.id.lin_bottom)
    void goGroupSend() {
        // Members go straight to the chat. So does anyone who taps before the details arrive,
        // because mGroupInfo is still null then. Everyone else sends a join request.
        if (mGroupInfo == null || mGroupInfo.role > 0) {
            startByAction(ActivityNavDiscovery.ACTION_GROUP_CHAT);
            return;
        }
        DiscoveryWebService.getInstance().applyJoinGroup(true, mGid,
                new MyAppServerTaskCallback<ApplyJoinGroupTask.QueryParams, ApplyJoinGroupTask.BodyJO, ApplyJoinGroupTask.ResJO>() {
                    @Override
                    public void onSuccess(ApplyJoinGroupTask.QueryParams queryParams, ApplyJoinGroupTask.BodyJO body,
                                          ApplyJoinGroupTask.ResJO resJO) {
                        // ismember 1 means the user was let in at once, so the page reloads to
                        // show the member layout. Any other value means the request waits for
                        // approval, and the page stays as it is.
                        boolean member = resJO.result.ismember == 1;
                        ToastUtils.showSuccess(mActivity, getString(member ? R.string.group_detail_joined : R.string.group_detail_join_sent));
                        if (member) {
                            load();
                        }
                    }
                });
    }

    @OnClick(R.id.lin_admin_group)
    void goRight() {
        // Opens group management with the group as last loaded. It is reached from the admin row,
        // which showInfo shows only to managers, and from the more menu's second item.
        Intent intent = new Intent(mActivity, AdminGroupActivity.class);
        IntentExtra.setGroupInfo(intent, mGroupInfo);
        startActivity(intent);
    }

    @OnClick(R.id.car_message_set)
    void startCarMsgSet() {
        // The car message settings need only the group id.
        Intent intent = new Intent(mActivity, GroupCarMsgSettingActivity.class);
        IntentExtra.setGroupId(intent, mGid);
        startActivity(intent);
    }

    @OnClick(R.id.lin_group_sign)
    void startGroupSign() {
        if (isManager()) {
            Intent intent = new Intent(mActivity, GroupDescActivity.class);
            IntentExtra.setGroupInfo(intent, mGroupInfo);
            // The editor answers under REQUEST_DESC with the whole updated group.
            startActivityForResult(intent, REQUEST_DESC);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DESC && resultCode == RESULT_OK) {
            // Redraws the whole page from the group the editor returned, which also replaces
            // mGroupInfo.
            showInfo(IntentExtra.getGroupInfo(data));
        } else if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK) {
            // The name of the place picked in the address search becomes the group's address.
            saveAddress(IntentExtra.getContent(data));
        }
    }

    /**
     * Turns the reminders of the group's messages off (checked) or on.
     */
    @OnClick(R.id.setting_news_notification)
    void switchMsgNotification() {
        // A CheckBox toggles before its click handler runs, so isChecked is already the new state.
        // Checked sends 0 (reminders off), and unchecked sends 1.
        final boolean disturb = mGroupMsgDisturb.isChecked();
        ChatWebService.getInstance().setCircleMsgRemind(true, mGid, disturb ? 0 : 1,
                new MyAppServerTaskCallback<SetCircleMsgRemindTask.QueryParams, SetCircleMsgRemindTask.ReqBodyJO, AppServerResJO>() {
                    @Override
                    public void onFailure(SetCircleMsgRemindTask.QueryParams queryParams,
                                          SetCircleMsgRemindTask.ReqBodyJO body, AppServerResJO resJO) {
                        super.onFailure(queryParams, body, resJO);
                        // On a failure the box goes back to its state before the tap. The base
                        // handler runs first.
                        mGroupMsgDisturb.setChecked(!disturb);
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        // A network error puts the box back the same way.
                        mGroupMsgDisturb.setChecked(!disturb);
                    }
                });
    }

    /**
     * The more menu: the group's QR code, and its management for the owner and admins.
     */
    @OnClick(R.id.header_right_icon)
    void showDialog() {
        // Read once, so the item list and the click mapping below always agree.
        final boolean manager = isManager();
        String[] items = manager
                ? new String[]{getString(R.string.group_detail_qrcode), getString(R.string.group_detail_admin)}
                : new String[]{getString(R.string.group_detail_qrcode)};
        new AlertDialog.Builder(mActivity)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is always the QR code. Index 1 exists only in the manager list
                        // and opens group management.
                        if (which == 0) {
                            showGroupQRCodePage();
                        } else {
                            goRight();
                        }
                    }
                })
                .show();
    }
}
