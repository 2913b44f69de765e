package cn.obnotra.iov.app.discovery.activity.listener;

/**
 * A tap on the item at a position of a list (e.g. a CommonActionDialog's choices).
 */
public interface RecyclerItemClickListener {
    void onRecyclerItemClick(int position);
}
