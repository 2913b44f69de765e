/*
 * Shows text choices in a RecyclerView. setItems copies the choices and redraws, and each bound
 * row gets its text and colour. A tap reports the row's position to the listener set through
 * setOnItemClickListener.
 */
package cn.obnotra.iov.app.util.ui;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices of a CommonActionDialog, one line of text each.
 */
public class ActionDialogAdapter extends RecyclerView.Adapter<ActionDialogAdapter.Holder> {

    /**
     * A choice: its text, and the colour resource of the text (0 for the default).
     */
    public static class FontColor {
        public final String content;
        /**
         * A colour resource id, not a colour value; onBindViewHolder resolves it through
         * ContextCompat.getColor.
         */
        public final int colorRes;

        public FontColor(String text) {
            this(text, 0);
        }

        public FontColor(String text, int colorRes) {
            this.content = text;
            this.colorRes = colorRes;
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView mText;

        Holder(View itemView) {
            super(itemView);
            mText = (TextView) itemView.findViewById(R.id.action_dialog_item_text);
        }
    }

    private final List<FontColor> mItems = new ArrayList<>();
    private RecyclerItemClickListener mListener;

    public void setItems(List<FontColor> items) {
        // The items are copied into mItems, so later changes to the caller's list show only after
        // another setItems call.
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(RecyclerItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.action_dialog_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        FontColor item = mItems.get(position);
        holder.mText.setText(item.content);
        // Example: new FontColor(text) has colorRes 0 and is drawn in
        // R.color.action_dialog_item_text.
        int color = item.colorRes != 0 ? item.colorRes : R.color.action_dialog_item_text;
        holder.mText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), color));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read at tap time rather than captured at bind time, so a row
                    // that moved since binding reports where it is now. With no listener set, the
                    // tap is ignored.
                    mListener.onRecyclerItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
