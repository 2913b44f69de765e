/*
 * Shows the signed-in user's profile loaded from the server and lets each item be changed through
 * a text dialog, a list, a date picker or the city screen. Each change updates its label at once
 * and is recorded in one shared builder of pending fields. Nothing reaches the server until the
 * header's save sends the recorded fields in one update, and an empty builder on save just closes
 * the screen. The kartor number can be edited only when the loaded profile had none.
 */
package cn.obnotra.iov.app.user;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavUser;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.ui.SquareImageView;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.GetMyInfoTaskCallback_V32;
import cn.obnotra.iov.app.webapi.callback.UpdateMyInfoDynamicFieldTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetMyInfoTask_V32;
import cn.obnotra.iov.app.webapi.task.UpdateMyInfoDynamicFieldTask;
import cn.obnotra.iov.app.widget.pullOnDetail.GroupPullHeadLayout;
import cn.mitenix.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.wefika.flowlayout.FlowLayout;

import java.util.Calendar;
import java.util.Map;

/**
 * Edits the user's own profile: the items changed are kept until the header's save sends them.
 * The kartor number can be set only while it is empty.
 */
public class EditUserInfoActivity extends BaseActivity {
    /**
     * Request code for the city picker, which onActivityResult matches to recognise its result.
     */
    private static final int REQUEST_CITY = 1;

    @BindView(R.id.user_info_scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.user_info_pull_head_layout)
    GroupPullHeadLayout mGroupPullHeadLayout;
    @BindView(R.id.bg_img_view)
    SquareImageView mBackgroundImg;
    @BindView(R.id.user_info_kartorNo_tv)
    TextView mUserKartorNoTv;
    @BindView(R.id.item_right_arrow)
    View mItemRightArraw;
    @BindView(R.id.user_info_nickName_tv)
    TextView mUserNickNameTv;
    @BindView(R.id.user_info_mood_tv)
    TextView mUserMoodTv;
    @BindView(R.id.user_info_sex_tv)
    TextView mUserSexTv;
    @BindView(R.id.user_info_birth_tv)
    TextView mUserBirthTv;
    @BindView(R.id.user_info_email_tv)
    TextView mUserEmailTv;
    @BindView(R.id.age_tag)
    TextView mUserAgeTag;
    @BindView(R.id.user_info_city_tv)
    TextView mUserCityTv;
    @BindView(R.id.flow_layout)
    FlowLayout mInterestTagLayout;

    /**
     * Holds only the fields changed during this visit, and saveUserInfo sends them together.
     * Nothing here clears it, so a retry after a failed save sends the same changes again.
     */
    private final UpdateMyInfoDynamicFieldTask.BodyJOBuilder mChanges = UpdateMyInfoDynamicFieldTask.BodyJOBuilder.create();

    /**
     * Gets the text typed in a dialog.
     */
    private interface TextInput {
        void onText(String text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_user_info_activity);
        bindHeaderView();
        // The binding comes after setContentView and bindHeaderView because ButterKnife looks up
        // the fields and click targets by id in the views already set.
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(getString(R.string.edit_user_info_title));
        setRightTitle(getString(R.string.edit_user_info_save));

        // The profile is loaded once per creation; acceptResp answers false once the activity is
        // destroyed, so that showInfo is not run on a finished screen.
        UserWebService.getInstance().getMyInfo_V32(true, new GetMyInfoTaskCallback_V32() {
            @Override
            public void onSuccess(GetMyInfoTask_V32.QueryParams queryParams, Void body, GetMyInfoTask_V32.ResJO resJO) {
                showInfo(resJO.result);
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    private void showInfo(GetMyInfoTask_V32.ResJO.Result info) {
        mUserKartorNoTv.setText(info.kartor);
        // The arrow also serves as the flag that onSetKartorNo checks. It is visible only when the
        // server returned no kartor number, so an existing number cannot be edited.
        mItemRightArraw.setVisibility(TextUtils.isEmpty(info.kartor) ? View.VISIBLE : View.INVISIBLE);
        mUserNickNameTv.setText(info.nickname);
        mUserMoodTv.setText(info.signature);
        showSex(info.sex);
        showBirth(info.birthday);
        mUserEmailTv.setText(info.email);
        // The city name is looked up from the province and city codes; an empty city leaves the
        // label blank.
        mUserCityTv.setText(TextUtils.isEmpty(info.city) ? null : ViewUtils.getCityName(info.province, info.city));
        ImageLoaderHelper.displayImage(info.background_url, mBackgroundImg, ImageLoaderHelper.OPTIONS_REPORT_BANNER);
    }

    private void showSex(int sex) {
        // Sex 1 takes the first entry of the sexes array and sex 2 the second; any other value
        // clears the label.
        mUserSexTv.setText(sex == 1 || sex == 2 ? getResources().getStringArray(R.array.edit_user_info_sexes)[sex - 1] : null);
    }

    /**
     * The birthday (yyyy-MM-dd) and the age it gives.
     */
    private void showBirth(String birthday) {
        mUserBirthTv.setText(birthday);
        // The age tag is hidden for an empty birthday, and ageOf is called only for a non-empty
        // one because it parses the string.
        mUserAgeTag.setVisibility(TextUtils.isEmpty(birthday) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(birthday)) {
            mUserAgeTag.setText(getString(R.string.edit_user_info_age, ageOf(birthday)));
        }
    }

    /**
     * The age of one born on the birthday (yyyy-MM-dd).
     */
    static int ageOf(String birthday) {
        // The string must split into at least three numeric parts; any other shape throws from the
        // parsing or the array index.
        String[] parts = birthday.split("-");
        Calendar now = Calendar.getInstance();
        // Starts from the difference in years and takes one off if this year's birthday has not
        // come yet. With a birthday on the 15th of the current month and today the 10th, the
        // months match and 10 is below 15, so the age drops by one.
        int age = now.get(Calendar.YEAR) - Integer.parseInt(parts[0]);
        // Calendar months count from 0, so one is added before comparing with the month in the
        // string, which counts from 1.
        int month = now.get(Calendar.MONTH) + 1;
        if (month < Integer.parseInt(parts[1])
                || month == Integer.parseInt(parts[1]) && now.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(parts[2])) {
            age--;
        }
        return age;
    }

    private void inputText(int titleRes, final TextView shown, final TextInput input) {
        // The dialog starts from the label's current text, so the user edits what is shown,
        // including an earlier change that is not saved yet.
        final EditText edit = new EditText(mActivity);
        edit.setText(shown.getText());
        new AlertDialog.Builder(mActivity)
                .setTitle(titleRes)
                .setView(edit)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm trims the text, shows it in the label and passes it to the
                        // caller's TextInput, which records it in mChanges. An empty result is
                        // recorded as well, and cancel changes neither the label nor mChanges.
                        String text = edit.getText().toString().trim();
                        shown.setText(text);
                        input.onText(text);
                    }
                })
                .show();
    }

    @OnClick(R.id.user_info_kartorNo)
    void onSetKartorNo() {
        // Returns without opening a dialog when the profile already has a kartor number (see
        // showInfo).
        if (mItemRightArraw.getVisibility() != View.VISIBLE) {
            return;
        }
        inputText(R.string.edit_user_info_kartor, mUserKartorNoTv, new TextInput() {
            @Override
            public void onText(String text) {
                mChanges.kartor(text);
            }
        });
    }

    @OnClick(R.id.user_info_nickName)
    void onSetNickName() {
        inputText(R.string.edit_user_info_nickname, mUserNickNameTv, new TextInput() {
            @Override
            public void onText(String text) {
                mChanges.nickname(text);
            }
        });
    }

    @OnClick(R.id.user_info_mood)
    void onSetMood() {
        inputText(R.string.edit_user_info_mood, mUserMoodTv, new TextInput() {
            @Override
            public void onText(String text) {
                mChanges.signature(text);
            }
        });
    }

    @OnClick(R.id.user_info_email)
    void onSetEmail() {
        inputText(R.string.edit_user_info_email, mUserEmailTv, new TextInput() {
            @Override
            public void onText(String text) {
                mChanges.email(text);
            }
        });
    }

    @OnClick(R.id.user_info_sex)
    void onSetSex() {
        new AlertDialog.Builder(mActivity)
                .setItems(R.array.edit_user_info_sexes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // List items count from 0 while sex codes start at 1, so item 0 becomes 1
                        // and item 1 becomes 2, matching showSex.
                        showSex(which + 1);
                        mChanges.sex(which + 1);
                    }
                })
                .show();
    }

    @OnClick(R.id.user_info_birth)
    void onSetBirth() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens twenty years before today as its starting point.
        calendar.add(Calendar.YEAR, -20);
        new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months count from 0, so one is added: month 2 and day 7 come out as
                // "-03-07" after the four-digit year, the same yyyy-MM-dd shape that ageOf parses.
                String birthday = String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth);
                showBirth(birthday);
                mChanges.birthday(birthday);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick(R.id.user_info_city)
    void onSetCity() {
        // The chosen city comes back in onActivityResult under REQUEST_CITY.
        ActivityNav.common().startSelectCityActivity(mActivity, REQUEST_CITY, getString(R.string.edit_user_info_city), mPageInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent leaves the city label and the pending changes as
        // they were.
        if (requestCode == REQUEST_CITY && resultCode == RESULT_OK && data != null) {
            mUserCityTv.setText(IntentExtra.getCityName(data));
            String city = IntentExtra.getCityCode(data);
            // Only the city code comes back, so the province code is derived from the app's city
            // data and recorded along with it.
            mChanges.city(city).province(AppHelper.getInstance().getCityData().getProvinceCode(city));
        }
    }

    @OnClick(R.id.set_interest_tag)
    void setInterestTag() {
        // Interest tags are edited on their own screen and are not part of mChanges.
        ActivityNav.user().startByAction(mActivity, ActivityNavUser.ACTION_INTEREST_TAG, getUserId_2(), mPageInfo);
    }

    @OnClick(R.id.header_right_title)
    void saveUserInfo() {
        // When nothing has changed, the screen closes without sending a request.
        if (mChanges.build().isEmpty()) {
            finish();
            return;
        }
        // The BlockDialog is created on the first save and reused if the user saves again after a
        // failure.
        if (mBlockDialog == null) {
            mBlockDialog = new BlockDialog(mActivity);
        }
        mBlockDialog.show();
        UserWebService.getInstance().updateMyInfo(true, mChanges, new UpdateMyInfoDynamicFieldTaskCallback() {
            @Override
            public void onSuccess(UpdateMyInfoDynamicFieldTask.QueryParams queryParams, Map<String, Object> body,
                                  AppServerResJO resJO) {
                // After the base callback runs, the spinner is closed, a success toast is shown
                // and the screen finishes.
                super.onSuccess(queryParams, body, resJO);
                mBlockDialog.dismiss();
                ToastUtils.showSuccess(mActivity, getString(R.string.edit_user_info_saved));
                finish();
            }

            @Override
            public void onFailure(UpdateMyInfoDynamicFieldTask.QueryParams queryParams, Map<String, Object> body,
                                  AppServerResJO resJO) {
                // Failure and error only close the spinner and show a toast, so the screen and its
                // pending changes stay for another try.
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, resJO);
            }

            @Override
            public void onError(Throwable error) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }
}
