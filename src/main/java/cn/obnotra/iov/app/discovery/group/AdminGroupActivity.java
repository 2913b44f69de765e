/*
 * Lets the group's managing user change its settings. On create it reads the group info from the
 * launching intent, copies its flags onto three checkboxes and a verification label, and shows the
 * transfer button only when isMonster() holds. Each checkbox click, and each pick from the
 * verification dialog, sends a one-field edit through updateGroupInfo, built from the group id
 * plus the changed value. The page updates its own views at once and does not wait for the reply.
 * The other clicks open further screens and pass mGroupInfo, or its gid and role, along with the
 * page info.
 */
package cn.obnotra.iov.app.discovery.group;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.sys.CarData;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.EditGroupInfoTask;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;
import cn.obnotra.iov.app.widget.WithImageButton;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdminGroupActivity extends BaseActivity {

    @BindView(R.id.text_group_dian_xi)
    CheckBox                                  switchFiring;
    @BindView(R.id.text_group_edit_on)
    CheckBox                                  mTextGroupCheck;
    @BindView(R.id.text_group_team)
    CheckBox                                  mGroupTeam;
    @BindView(R.id.add_group_verify)
    TextView                                  AddGroupVerify;
    /**
     * Built on the first tap of the verification row and reused afterwards, so its items and click
     * listener are set up only once.
     */
    private CommonActionDialog                mGasnoChooseDialog;

    @BindView(R.id.button_group_edit_transfer)
    WithImageButton                           mGroupTransferBtn;
    /**
     * Taken from the intent in init and read by every click handler. Nothing in this class
     * rewrites its fields after a successful edit, so it keeps the values the page opened with.
     */
    private GetGroupDetailTask.GroupInfo      mGroupInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_group);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setPageInfoStatic();
        setHeaderTitle(getString(R.string.admin_group));
        // init runs last because it writes into the checkboxes and label that ButterKnife.bind has
        // just assigned.
        init();
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[] { "1120010" };
    }

    @OnClick(R.id.edit_group_info)
    void startGroupEdit() {
        ActivityNavDiscovery.getInstance().startGroupEditActivity(mActivity, mGroupInfo,
                mPageInfo);
    }

    private void init() {
        mGroupInfo = IntentExtra.getGroupInfo(getIntent());
        // needcheck picks the label through getIdString, so an unknown value such as 5 shows the
        // same text as 1.
        AddGroupVerify.setText(getIdString(mGroupInfo.needcheck));

        // The three flags are tested differently. The fire switch is on only for exactly 1, while
        // the public and team boxes are on for any nonzero value, so a value of 2 leaves the first
        // box unchecked and the other two checked.
        switchFiring.setChecked(mGroupInfo.dxhuo_switch == 1);
        mTextGroupCheck.setChecked(mGroupInfo.ispublic != 0);
        mGroupTeam.setChecked(mGroupInfo.gx_switch != 0);
        if (mGroupInfo.isMonster()) {
            ViewUtils.visible(mGroupTransferBtn);
        } else {
            ViewUtils.gone(mGroupTransferBtn);
        }
    }

    @OnClick((R.id.group_delete_member))
    void goDelMember() {
        // This handler, startSettingAdmin and isChangeGroupMaster open the same member manager
        // screen. They differ only in the integer passed after gid: 2, 3 and 4.
        ActivityNavDiscovery.getInstance().startGroupMemberManagerActivity(mActivity,
                mGroupInfo.gid, 2, mGroupInfo.role, mPageInfo);
    }

    @OnClick(R.id.setting_admin)
    void startSettingAdmin() {
        ActivityNavDiscovery.getInstance().startGroupMemberManagerActivity(mActivity, mGroupInfo.gid,
                3, mGroupInfo.role, mPageInfo);
    }

    @OnClick(R.id.lin_group_verify)
    void startAddGroupVerify() {
        // The two string arrays are read by the same index: tapping row p shows strings[p] and
        // sends nums[p] as the check value. The arrays must therefore list their entries in
        // matching order, and nums must be at least as long as strings.
        if (mGasnoChooseDialog == null) {
            mGasnoChooseDialog = new CommonActionDialog(mActivity);
            List<ActionDialogAdapter.FontColor> fontColorList = new ArrayList<>();
            final String[] strings = getResources().getStringArray(R.array.group_select_permission);
            final String[] nums    = getResources().getStringArray(R.array.group_need_check);

            for (int i = 0; i < strings.length; i++) {
                fontColorList.add(new ActionDialogAdapter.FontColor(strings[i]));
            }
            mGasnoChooseDialog.addDialogContent(fontColorList);
            mGasnoChooseDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    if (mGasnoChooseDialog.isShowing()) {
                        mGasnoChooseDialog.dismiss();
                    }
                    final String groupCheck = nums[position];
                    final String permissionText = strings[position];
                    // The label changes before the request returns and is not set back if the edit
                    // fails; only the failure toast from updateGroupInfo reports it.
                    AddGroupVerify.setText(permissionText);
                    updateGroupInfo(
                            EditGroupInfoTask.BodyJOBuilder.create().groupId(mGroupInfo.gid).groupCheck(groupCheck), null);
                }
            });
        }
        mGasnoChooseDialog.show();
    }

    @OnClick(R.id.text_group_edit_on)
    void setIsSearch() {
        // When a CheckBox click handler runs, the box has already toggled, so isChecked() is the
        // new state and setChecked(!isChecked()) restores the old one. Only a monster may change
        // visibility. Making the group public also needs a car bound to the current user; making
        // it private does not.
        if (!mGroupInfo.isMonster()) {
            ToastUtils.show(mActivity, getString(R.string.group_editor_only_monster));
            mTextGroupCheck.setChecked(!mTextGroupCheck.isChecked());
        } else if (!CarData.getInstance(mActivity).haveBindCar(getUserId_2()) &&
                   mTextGroupCheck.isChecked()) {
            ToastUtils.show(mActivity, getString(R.string.group_editor_bind_box));
            mTextGroupCheck.setChecked(!mTextGroupCheck.isChecked());
        } else {
            String pubLic;
            if (mTextGroupCheck.isChecked())
                pubLic = "1";
            else
                pubLic = "0";
            updateGroupInfo(
                    EditGroupInfoTask.BodyJOBuilder.create().groupId(mGroupInfo.gid).groupPublic(pubLic), null);
            // Turning public sends a second, separate edit that sets verification to "2" and shows
            // the matching label. The two requests are independent, so one can succeed while the
            // other fails.
            if (mTextGroupCheck.isChecked()) {
                AddGroupVerify.setText(getIdString(2));
                updateGroupInfo(
                        EditGroupInfoTask.BodyJOBuilder.create().groupId(mGroupInfo.gid).groupCheck("2"), null);
            }
        }
    }

    @OnClick(R.id.text_group_team)
    void setIsTeam() {
        String gxSwitch;
        // Unlike the visibility box, the team switch has no permission check. The box's new state
        // is sent as "1" or "0".
        if (mGroupTeam.isChecked())
            gxSwitch = "1";
        else
            gxSwitch = "0";
        updateGroupInfo(
                EditGroupInfoTask.BodyJOBuilder.create().groupId( mGroupInfo.gid).groupGxSwitch(gxSwitch), null);
    }

    /**
     * Maps verification codes 1, 2 and 3 to their label strings. Any other value, including 0,
     * falls to the default and gets the label for 1.
     */
    private String getIdString(int id) {
        String idName;
        switch (id) {
            case 1:
                idName = getString(R.string.group_editor_check_every);
                break;
            case 2:
                idName = getString(R.string.group_editor_check_need);
                break;
            case 3:
                idName = getString(R.string.group_editor_check_no);
                break;
            default:
                idName = getString(R.string.group_editor_check_every);
        }
        return idName;
    }

    @OnClick(R.id.text_group_dian_xi)
    void goGroupDX() {
        String switchFiring;
        // The local String shadows the checkbox field, so the box is reached through
        // this.switchFiring.
        if (this.switchFiring.isChecked()) {
            switchFiring = "1";
        } else {
            switchFiring = "0";
        }
        updateGroupInfo(EditGroupInfoTask.BodyJOBuilder.create().groupId(mGroupInfo.gid)
                .groupDX(switchFiring), null);
    }

    /**
     * Sends one edit through GroupWebService. The optional callback gets true on success, and
     * false on failure or error once the matching toast has been shown. Every call in this class
     * passes null, so here only the toasts have an effect.
     */
    private void updateGroupInfo(EditGroupInfoTask.BodyJOBuilder builder,
                                 final UpdateGroupInfoCallBack callBack) {
        GroupWebService.getInstance().editGroupInfo(builder, new MyAppServerTaskCallback<EditGroupInfoTask.QueryParams, Map<String, Object>, EditGroupInfoTask.ResJO>() {
            @Override
            public void onSuccess(EditGroupInfoTask.QueryParams queryParams, Map<String, Object> data, EditGroupInfoTask.ResJO resJO) {
                if (callBack != null) {
                    callBack.callBack(true);
                }
            }

            @Override
            public void onFailure(EditGroupInfoTask.QueryParams queryParams, Map<String, Object> data, EditGroupInfoTask.ResJO resJO) {
                ToastUtils.showFailure(mActivity, resJO);
                if (callBack != null) {
                    callBack.callBack(false);
                }
            }

            @Override
            public void onError(Throwable error) {
                ToastUtils.showError(mActivity);
                if (callBack != null) {
                    callBack.callBack(false);
                }
            }

        @Override
        public boolean acceptResp() {
            // Reports false once the activity has been destroyed, and true while it is alive.
            return !isDestroyedCompat();
        }
});
    }

    @OnClick(R.id.button_group_edit_transfer)
    void isChangeGroupMaster() {
        ActivityNavDiscovery.getInstance().startGroupMemberManagerActivity(mActivity, mGroupInfo.gid,
                4, mGroupInfo.role, mPageInfo);
        // The stats event is recorded after navigation starts, once per tap.
        KartorStatsCommonAgent.onEvent(mActivity, "1120010001");
    }

    /**
     * Lets a caller of updateGroupInfo learn whether the edit succeeded.
     */
    public interface UpdateGroupInfoCallBack {
        void callBack(boolean isSuccess);
    }
}
