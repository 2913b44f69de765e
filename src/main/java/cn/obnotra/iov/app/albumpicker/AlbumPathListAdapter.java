/*
 * Binds a list of picture folders to rows that show each folder's cover, the last segment of its
 * path and its picture count, and reports row taps to an optional listener. Covers are decoded
 * synchronously during binding, using a power-of-two sample size, and cached by path in mCovers,
 * so each path is read from disk at most once. clearAll recycles the cached bitmaps and empties
 * the cache.
 */
package cn.obnotra.iov.app.albumpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.albumpicker.model.PictureAlbumItem;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of AlbumPathListActivity: a folder's cover, its name and its picture count. Covers are
 * decoded as small thumbnails and kept until clearAll.
 */
public class AlbumPathListAdapter extends RecyclerView.Adapter<AlbumPathListAdapter.ViewHolder> {

    /**
     * Taps on a row.
     */
    public interface ItemClickListener {
        void onItemClick(int position, PictureAlbumItem item);
    }

    /**
     * The smallest side, in pixels, a decoded cover may shrink toward; the sample size stops
     * doubling before either side would drop below it.
     */
    private static final int THUMB_SIZE = 160;

    private final Context mContext;
    private final List<PictureAlbumItem> mDataList;
    /**
     * Cover path to decoded bitmap, filled by getCover and emptied by clearAll.
     */
    private final Map<String, Bitmap> mCovers = new HashMap<>();
    private ItemClickListener mItemClickListener;

    public AlbumPathListAdapter(Context context, ArrayList<PictureAlbumItem> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    public void setOnItemClick(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * The name shown for a folder: the last part of its path ("/sdcard/DCIM/Camera" gives
     * "Camera"); a name without '/' is shown as it is.
     */
    public String getPathNameToShow(String pathName) {
        // A null path shows as an empty name.
        if (pathName == null) {
            return "";
        }
        int index = pathName.lastIndexOf('/');
        return index < 0 ? pathName : pathName.substring(index + 1);
    }

    /**
     * Frees the decoded covers.
     */
    public void clearAll() {
        for (Bitmap bitmap : mCovers.values()) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        mCovers.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.album_path_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PictureAlbumItem item = mDataList.get(position);
        holder.mNameTv.setText(getPathNameToShow(item.getPathName()));
        holder.mCountTv.setText(mContext.getString(R.string.album_picture_count, item.getCount()));
        Bitmap cover = getCover(item.getCoverPath());
        // A missing cover or a failed decode falls back to the default picture; setting it also
        // replaces an image left on a reused row.
        if (cover != null) {
            holder.mCoverIv.setImageBitmap(cover);
        } else {
            holder.mCoverIv.setImageResource(R.drawable.album_cover_default);
        }
        // Copied into a final local for the anonymous listener, which reports the position this
        // row had when it was bound.
        final int itemPosition = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(itemPosition, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    private Bitmap getCover(String path) {
        if (path == null) {
            return null;
        }
        // Tested with containsKey rather than a null check, so a path whose decode returned null
        // stays cached as null and is not decoded again.
        if (!mCovers.containsKey(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sampleSize = 1;
            // Doubles while both halved sides stay at least THUMB_SIZE. For example, a 4000x3000
            // photo stops at 16 and decodes to about 250x187, because 32 would give 125x93. If the
            // size could not be read, the sides are -1 and the value stays 1.
            while (options.outWidth / (sampleSize * 2) >= THUMB_SIZE
                    && options.outHeight / (sampleSize * 2) >= THUMB_SIZE) {
                sampleSize *= 2;
            }
            // The second pass decodes the pixels at the chosen sample size.
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            mCovers.put(path, BitmapFactory.decodeFile(path, options));
        }
        return mCovers.get(path);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mCoverIv;
        final TextView mNameTv;
        final TextView mCountTv;

        ViewHolder(View itemView) {
            super(itemView);
            mCoverIv = (ImageView) itemView.findViewById(R.id.album_item_cover);
            mNameTv = (TextView) itemView.findViewById(R.id.album_item_name);
            mCountTv = (TextView) itemView.findViewById(R.id.album_item_count);
        }
    }
}
