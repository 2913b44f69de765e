/*
 * Shows a conversation's Message list in a RecyclerView. getItemViewType picks one of four kinds
 * from msgType and the sender, onCreateViewHolder inflates the layout for that kind, and
 * onBindViewHolder fills it. News cards get their own VHForNewsCard holder, which binds itself;
 * the other three kinds share ViewHolder, which looks up four views by id and uses only the ones
 * each kind needs. A request card's button and a picture tap leave the list through the message
 * controller and the chat navigation. The list belongs to the caller and is read live on each
 * bind.
 */
package cn.obnotra.iov.app.chat;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.obnotra.iov.app.chat.holder.VHForBase;
import cn.obnotra.iov.app.chat.holder.VHForNewsCard;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.messages.controller.MessageController;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.mitenix.kartor3.R;

import java.util.List;

/**
 * The messages of a conversation: the user's own on the right with their sending state, the
 * others' on the left under the sender's name, and a service provider's request cards, whose
 * button sends the request to the conversation, and news cards (VHForNewsCard). A tap on a
 * picture opens the conversation's pictures. The list is the caller's; it calls
 * notifyDataSetChanged after changing it.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids; they must stay distinct because onCreateViewHolder switches on them.
     */
    private static final int VIEW_TYPE_SEND = 1;
    private static final int VIEW_TYPE_RECEIVE = 2;
    private static final int VIEW_TYPE_REQUEST_SERVICE = 3;
    private static final int VIEW_TYPE_NEWS_CARD = 4;

    /**
     * Not copied: the caller's later changes show after its notify call.
     */
    private final List<Message> mMessages;
    private final Activity mActivity;
    private final String mUserId;
    private final String mUserType;

    /**
     * @param userId   the logged-in user: their messages are shown as sent
     * @param userType the sender type of a user (OutgoingMessageFactory.SENDER_TYPE_USER)
     */
    public ChatAdapter(List<Message> messages, Activity activity, String userId, String userType) {
        // userId and userType together decide which messages are drawn as the user's own.
        mMessages = messages;
        mActivity = activity;
        mUserId = userId;
        mUserType = userType;
    }

    @Override
    public int getItemViewType(int position) {
        Message message = mMessages.get(position);
        // Request and news cards are checked first, so they show as cards whoever sent them.
        if (Message.TYPE_REQUEST_SERVICE.equals(message.msgType)) {
            return VIEW_TYPE_REQUEST_SERVICE;
        }
        if (Message.TYPE_NEWS_CARD.equals(message.msgType)) {
            return VIEW_TYPE_NEWS_CARD;
        }
        // Both id and sender type must match; the same id under another type is drawn as received.
        // TextUtils.equals also counts two nulls as equal.
        boolean mine = TextUtils.equals(mUserId, message.senderId) && TextUtils.equals(mUserType, message.senderType);
        return mine ? VIEW_TYPE_SEND : VIEW_TYPE_RECEIVE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // News cards return early because they use their own holder class rather than ViewHolder.
        if (viewType == VIEW_TYPE_NEWS_CARD) {
            return new VHForNewsCard(LayoutInflater.from(mActivity).inflate(R.layout.chat_item_news_card, parent, false),
                    mActivity);
        }
        int layout;
        switch (viewType) {
            case VIEW_TYPE_SEND:
                layout = R.layout.chat_item_send;
                break;
            case VIEW_TYPE_REQUEST_SERVICE:
                layout = R.layout.chat_item_request_service;
                break;
            // Any other type, in practice VIEW_TYPE_RECEIVE, gets the received layout.
            default:
                layout = R.layout.chat_item_receive;
                break;
        }
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final Message message = mMessages.get(position);
        // VHForBase holders, which here are the news cards, bind themselves and skip the code
        // below.
        if (viewHolder instanceof VHForBase) {
            ((VHForBase) viewHolder).bindData(message, false);
            return;
        }
        ViewHolder holder = (ViewHolder) viewHolder;
        // The listener is set or cleared on each bind because holders are reused; without
        // clearing, a text reusing a picture's holder would still open pictures.
        holder.mContentTv.setOnClickListener(!Message.TYPE_IMAGE.equals(message.msgType) ? null
                : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNav.chat().startViewChatPhotos(mActivity, message.groupId, message.msgId);
                    }
                });
        switch (getItemViewType(position)) {
            case VIEW_TYPE_SEND:
                holder.mContentTv.setText(getContentText(message));
                // Any status other than sending or failed clears the text, which also clears what
                // a reused holder showed.
                if (Message.SEND_STATUS_SENDING.equals(message.msgSendStatus)) {
                    holder.mStatusTv.setText(R.string.chat_send_status_sending);
                } else if (Message.SEND_STATUS_FAIL.equals(message.msgSendStatus)) {
                    holder.mStatusTv.setText(R.string.chat_send_status_fail);
                } else {
                    holder.mStatusTv.setText("");
                }
                break;
            case VIEW_TYPE_REQUEST_SERVICE:
                // Text, button label and instruct are read from the card message by
                // RequestServiceBody.fromMessage.
                final MessageController.RequestServiceBody body = MessageController.RequestServiceBody.fromMessage(message);
                holder.mContentTv.setText(body.text);
                holder.mConfirmBtn.setText(body.confirmText);
                holder.mConfirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendRequest(message, body);
                    }
                });
                break;
            default:
                holder.mNameTv.setText(getSenderName(message));
                holder.mContentTv.setText(getContentText(message));
                break;
        }
    }

    /**
     * The request card's button sends its request (instruct) to the conversation as a text.
     */
    private void sendRequest(Message card, MessageController.RequestServiceBody body) {
        // The request goes to the card's own group and group type, sent as the logged-in user.
        Message request = new OutgoingMessageFactory(mUserId, card.groupId, card.groupType)
                .createTextMessage(body.instruct);
        AppHelper.getInstance().getMessageController().sendMessage(mUserId, request);
    }

    private String getContentText(Message message) {
        return getContentText(mActivity, message);
    }

    /**
     * What a message says in a line: a picture's or voice's label, else its summary or its body.
     */
    public static String getContentText(Context context, Message message) {
        if (Message.TYPE_IMAGE.equals(message.msgType)) {
            return context.getString(R.string.chat_content_image);
        }
        if (Message.TYPE_VOICE.equals(message.msgType)) {
            return context.getString(R.string.chat_content_voice);
        }
        // A non-empty summary wins over the body; an empty or null summary falls back to msgBody.
        return TextUtils.isEmpty(message.summary) ? message.msgBody : message.summary;
    }

    /**
     * The sender's group card, the user's remark for them, their nickname or name, the first one
     * set.
     */
    private static String getSenderName(Message message) {
        // Checked in this order, so a group card hides a remark, nickname or name.
        for (String name : new String[]{message.sendergroupcard, message.senderRemark,
                message.senderNickname, message.senderName}) {
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        // Empty when none of the four names is set.
        return "";
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mNameTv;
        final TextView mContentTv;
        final TextView mStatusTv;
        final Button mConfirmBtn;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder; each bind then reuses these views.
            mNameTv = (TextView) itemView.findViewById(R.id.chat_item_name);
            mContentTv = (TextView) itemView.findViewById(R.id.chat_item_content);
            mStatusTv = (TextView) itemView.findViewById(R.id.chat_item_status);
            mConfirmBtn = (Button) itemView.findViewById(R.id.chat_item_confirm);
        }
    }
}
