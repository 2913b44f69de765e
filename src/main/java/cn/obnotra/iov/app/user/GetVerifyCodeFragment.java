/*
 * Lays out the code screen, hooks the send button to sendCode and takes its number and purpose
 * from the host through the setters, which may run before or after the view exists. sendCode
 * disables the button, asks UserWebService for a code and, on success, starts a countdown that
 * relabels the button each second and turns it back on at the end. A failure or error turns it
 * back on at once. onDestroyView cancels the countdown so it stops touching the button.
 */
package cn.obnotra.iov.app.user;

import android.app.Fragment;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.SendValidationCodeTask;
import cn.mitenix.kartor3.R;

/**
 * The part of a screen that confirms an action by SMS code: shows the mobile number, sends a code
 * to it for the screen's purpose (setReqType) and takes the code typed. The send button waits a
 * minute before it can send again.
 */
public class GetVerifyCodeFragment extends Fragment {
    /**
     * 60 000 ms, counted down in ticks of one second by startCountDown.
     */
    private static final long RESEND_WAIT_MILLIS = 60 * 1000;

    private TextView mPhoneTv;
    private EditText mCodeEdit;
    private TextView mSendBtn;
    private CountDownTimer mCountDown;

    private int mReqType;
    private String mMobileNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.get_verify_code_fragment, container, false);
        mPhoneTv = (TextView) view.findViewById(R.id.verify_code_phone);
        mCodeEdit = (EditText) view.findViewById(R.id.verify_code_input);
        mSendBtn = (TextView) view.findViewById(R.id.verify_code_send_btn);
        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        // The number may have been set before this view existed, when setMobileNumber could not
        // show it, so it is shown here.
        mPhoneTv.setText(mMobileNumber);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (mCountDown != null) {
            // Stops further ticks writing into the button of a view that is gone.
            mCountDown.cancel();
        }
        super.onDestroyView();
    }

    /**
     * What the code is for, sent with the request (3: unbinding a car's device).
     */
    public void setReqType(int reqType) {
        mReqType = reqType;
    }

    /**
     * The number the code is sent to.
     */
    public void setMobileNumber(String mobileNumber) {
        mMobileNumber = mobileNumber;
        // Null until onCreateView runs; a number set earlier is shown there instead.
        if (mPhoneTv != null) {
            mPhoneTv.setText(mobileNumber);
        }
    }

    public String getPhone() {
        return mMobileNumber;
    }

    /**
     * The code typed, trimmed.
     */
    public String getCode() {
        // Only callable once onCreateView has set mCodeEdit.
        return mCodeEdit.getText().toString().trim();
    }

    private void sendCode() {
        // Off at once so further taps cannot send again while the request is pending; each outcome
        // below turns it back on, success only when the countdown ends.
        mSendBtn.setEnabled(false);
        UserWebService.getInstance().sendValidationCode(true, mMobileNumber, mReqType,
                new MyAppServerTaskCallback<Void, SendValidationCodeTask.BodyJO, AppServerResJO>() {
                    @Override
                    public void onSuccess(Void queryParams, SendValidationCodeTask.BodyJO body, AppServerResJO resJO) {
                        ToastUtils.show(getActivity(), getString(R.string.verify_code_sent));
                        startCountDown();
                    }

                    @Override
                    public void onFailure(Void queryParams, SendValidationCodeTask.BodyJO body, AppServerResJO resJO) {
                        // The base class handles the failed reply first; the button then allows
                        // another try.
                        super.onFailure(queryParams, body, resJO);
                        mSendBtn.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        mSendBtn.setEnabled(true);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Handles the reply only while the fragment is still added to its
                        // activity.
                        return isAdded();
                    }
                });
    }

    private void startCountDown() {
        // Runs 60 s with a tick every 1000 ms, so about one label update per second.
        mCountDown = new CountDownTimer(RESEND_WAIT_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds, truncated: 59 400 ms left shows 59.
                mSendBtn.setText(getString(R.string.verify_code_resend, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Back to the first label, ready for a new request.
                mSendBtn.setText(R.string.verify_code_get);
                mSendBtn.setEnabled(true);
            }
        }.start();
    }
}
