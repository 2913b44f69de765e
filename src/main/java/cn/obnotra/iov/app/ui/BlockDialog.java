package cn.obnotra.iov.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.mitenix.kartor3.R;

/**
 * A spinner, with an optional line of text, shown while the screen waits for a request. Touches
 * outside it do not close it; back does unless setCancelable(false).
 */
public class BlockDialog extends Dialog {

    private final String mMessage;

    public BlockDialog(Context context) {
        this(context, null);
    }

    public BlockDialog(Context context, String message) {
        super(context);
        mMessage = message;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.block_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView messageTv = (TextView) findViewById(R.id.block_dialog_message);
        if (TextUtils.isEmpty(mMessage)) {
            messageTv.setVisibility(View.GONE);
        } else {
            messageTv.setText(mMessage);
        }
    }
}
