/*
 * Binds each Message of the activity's list to a row view held by ViewHolder, reading sender,
 * text, send time and read status at bind time. A row whose message has a bizid gets a click
 * listener that opens a dialog; both of its buttons are built by answer. answer posts the decision
 * with the message's body and bizid, and shows a toast once the server reports success. Apart from
 * the shared list, the adapter keeps only the activity, which it uses to inflate rows, build
 * dialogs and read strings.
 */
package cn.obnotra.iov.app.notify.dynamicmsg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.PostGroupMsgDealTask;
import cn.mitenix.kartor3.R;

import java.util.List;

/**
 * Rows of DynamicNotifyActivity: who a notice is from, what it says (its summary, else its body)
 * and when it came; unread notices are marked. The notice of a group request (its bizid, its type
 * as its body) is agreed to or refused from its row. The list is the activity's.
 */
public class DynamicNotifyAdapter extends RecyclerView.Adapter<DynamicNotifyAdapter.ViewHolder> {
    private final List<Message> mNotifyList;
    private final Activity mActivity;

    public DynamicNotifyAdapter(List<Message> notifyList, Activity activity) {
        mNotifyList = notifyList;
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.dynamic_notify_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Message message = mNotifyList.get(position);
        // The nickname wins when it is set; an empty or null nickname falls back to the sender
        // name, so a message with no nickname and the name "a" shows "a".
        holder.mNameTv.setText(TextUtils.isEmpty(message.senderNickname) ? message.senderName : message.senderNickname);
        holder.mContentTv.setText(TextUtils.isEmpty(message.summary) ? message.msgBody : message.summary);
        // msgSendTime is taken as seconds and multiplied into the milliseconds DateFormat.format
        // expects, so a value of 90 becomes 90000 ms before it is formatted to the minute.
        holder.mTimeTv.setText(DateFormat.format("yyyy-MM-dd HH:mm", message.msgSendTime * 1000));
        // Calling equals on the constant treats a null status as read. Setting GONE as well as
        // VISIBLE keeps a recycled holder from keeping an earlier row's marker.
        holder.mUnreadView.setVisibility(Message.READ_STATUS_UNREAD.equals(message.msgReadStatus)
                ? View.VISIBLE : View.GONE);
        // Passing null for rows without a bizid clears a listener left on a reused holder by an
        // earlier binding.
        holder.itemView.setOnClickListener(TextUtils.isEmpty(message.bizid) ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mActivity)
                        .setMessage(message.summary)
                        .setPositiveButton(R.string.group_request_agree, answer(message, true))
                        .setNegativeButton(R.string.group_request_refuse, answer(message, false))
                        .show();
            }
        });
    }

    /**
     * Only onSuccess is overridden, so the toast appears only when the server accepts the answer;
     * the row and the list are left as they are either way.
     */
    private DialogInterface.OnClickListener answer(final Message message, final boolean agree) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DiscoveryWebService.getInstance().postAgreeGroupMsg(true, message.msgBody, message.bizid, agree,
                        new MyAppServerTaskCallback<PostGroupMsgDealTask.QueryParams, PostGroupMsgDealTask.BodyJO, PostGroupMsgDealTask.ResJO>() {
                            @Override
                            public void onSuccess(PostGroupMsgDealTask.QueryParams queryParams, PostGroupMsgDealTask.BodyJO body,
                                                  PostGroupMsgDealTask.ResJO resJO) {
                                ToastUtils.showSuccess(mActivity, mActivity.getString(R.string.group_request_answered));
                            }
                        });
            }
        };
    }

    @Override
    public int getItemCount() {
        return mNotifyList.size();
    }

    /**
     * Looks up the four row views once per inflated row, so binding only sets their contents.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mNameTv;
        final TextView mContentTv;
        final TextView mTimeTv;
        final View mUnreadView;

        ViewHolder(View itemView) {
            super(itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.dynamic_notify_name);
            mContentTv = (TextView) itemView.findViewById(R.id.dynamic_notify_content);
            mTimeTv = (TextView) itemView.findViewById(R.id.dynamic_notify_time);
            mUnreadView = itemView.findViewById(R.id.dynamic_notify_unread);
        }
    }
}
