package cn.obnotra.iov.app.util.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.mitenix.kartor3.R;

import java.util.List;

/**
 * An action sheet at the bottom of the screen: a list of choices (addDialogContent) and a cancel
 * button. A tap on a choice goes to the listener (addOnClickListener), which closes the dialog
 * itself when it wants.
 */
public class CommonActionDialog extends Dialog {
    private final ActionDialogAdapter mAdapter = new ActionDialogAdapter();

    public CommonActionDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_action_dialog);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView list = (RecyclerView) findViewById(R.id.action_dialog_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(mAdapter);
        findViewById(R.id.action_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The choices, in order; the listener gets the position of the tapped one.
     */
    public void addDialogContent(List<ActionDialogAdapter.FontColor> items) {
        mAdapter.setItems(items);
    }

    /**
     * A line of text above the choices.
     */
    public void setTopPrompt(String prompt) {
        TextView promptView = (TextView) findViewById(R.id.action_dialog_prompt);
        promptView.setText(prompt);
        promptView.setVisibility(View.VISIBLE);
    }

    public void addOnClickListener(RecyclerItemClickListener listener) {
        mAdapter.setOnItemClickListener(listener);
    }
}
