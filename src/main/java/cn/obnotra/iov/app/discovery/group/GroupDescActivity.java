/*
 * Lets a group's owner or admin edit the group's introduction and save it to the server. onCreate
 * fills the field from the group passed in and caps its length. A text watcher keeps the character
 * counter under the field current. Saving trims the text, and if it equals the current
 * introduction the screen just closes. Otherwise a blocking dialog shows while EditGroupInfoTask
 * runs. Only when the server accepts is the local group object updated and handed back to the
 * caller.
 */
package cn.obnotra.iov.app.discovery.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.EditGroupInfoTask;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;
import cn.mitenix.kartor3.R;

import java.util.Map;

/**
 * Edits a group's introduction (the group comes in the intent, IntentExtra.getGroupInfo). Saving
 * sends it to the server; on success the screen closes with RESULT_OK and the updated group in
 * the result's group info.
 */
public class GroupDescActivity extends BaseActivity {
    /**
     * The longest introduction, in characters.
     */
    private static final int MAX_LENGTH = 100;

    @BindView(R.id.update_mood_input)
    EditText mMoodInput;
    @BindView(R.id.update_mood_input_length)
    TextView mInputLength;

    /**
     * Taken from the launching intent. Its desc is the baseline a save is compared with, and it is
     * overwritten only after the server accepts the change.
     */
    private GetGroupDetailTask.GroupInfo mGroupInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_desc_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(getString(R.string.group_desc_title));
        setRightTitle(getString(R.string.group_desc_save));

        mGroupInfo = IntentExtra.getGroupInfo(getIntent());
        // The filter stops typing or pasting beyond MAX_LENGTH, so the counter never goes past the
        // maximum.
        mMoodInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        mMoodInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the setText call below, so the counter follows
                // each change.
                showLength();
            }
        });
        // A group with no introduction starts with an empty field, which matches the null-as-empty
        // comparison in onSavebtn.
        mMoodInput.setText(mGroupInfo.desc == null ? "" : mGroupInfo.desc);
        // Places the cursor after the existing text so the user can keep typing at the end.
        mMoodInput.setSelection(mMoodInput.length());
        showLength();
    }

    private void showLength() {
        // The format string gets the current length and the maximum, for example 37 and 100.
        mInputLength.setText(getString(R.string.group_desc_length, mMoodInput.length(), MAX_LENGTH));
    }

    @OnClick(R.id.header_right_title)
    void onSavebtn() {
        // The text is trimmed, so adding only spaces at either end counts as no change and sends
        // nothing.
        final String desc = mMoodInput.getText().toString().trim();
        // Nothing changed: nothing to send.
        if (desc.equals(mGroupInfo.desc == null ? "" : mGroupInfo.desc)) {
            finish();
            return;
        }
        // The dialog is created on the first save and reused on later ones.
        if (mBlockDialog == null) {
            mBlockDialog = new BlockDialog(mActivity);
        }
        mBlockDialog.show();
        GroupWebService.getInstance().editGroupInfo(
                EditGroupInfoTask.BodyJOBuilder.create().groupId(mGroupInfo.gid).groupDesc(desc),
                new MyAppServerTaskCallback<EditGroupInfoTask.QueryParams, Map<String, Object>, EditGroupInfoTask.ResJO>() {
                    @Override
                    public void onSuccess(EditGroupInfoTask.QueryParams queryParams, Map<String, Object> body,
                                          EditGroupInfoTask.ResJO resJO) {
                        // Every outcome dismisses the dialog, so the screen is never left blocked.
                        mBlockDialog.dismiss();
                        // The group object changes only here, so a failed save leaves the caller's
                        // copy as it was.
                        mGroupInfo.desc = desc;
                        Intent data = new Intent();
                        IntentExtra.setGroupInfo(data, mGroupInfo);
                        setResult(RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onFailure(EditGroupInfoTask.QueryParams queryParams, Map<String, Object> body,
                                          EditGroupInfoTask.ResJO resJO) {
                        mBlockDialog.dismiss();
                        // Shows the server's failure message. The screen stays open and the typed
                        // text is kept, so the user can try again.
                        ToastUtils.showFailure(mActivity, resJO);
                    }

                    @Override
                    public void onError(Throwable error) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Responses that arrive after the activity is destroyed are dropped, so no
                        // callback touches its views.
                        return !isDestroyedCompat();
                    }
                });
    }
}
