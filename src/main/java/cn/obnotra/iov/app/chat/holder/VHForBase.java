package cn.obnotra.iov.app.chat.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.obnotra.iov.app.data.content.Message;

/**
 * A chat list row that shows one message, with its time above it when showTime.
 */
public abstract class VHForBase extends RecyclerView.ViewHolder {

    public VHForBase(View itemView) {
        super(itemView);
    }

    public abstract void bindData(Message message, boolean showTime);
}
