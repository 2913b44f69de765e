package cn.obnotra.iov.app.discovery.topic;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.obnotra.iov.app.util.ImageUtils;

import java.util.ArrayList;

/**
 * Pages of the photos a topic is to carry, one full-screen picture per file path.
 */
public class TopicPreviewPhotoAdapter extends PagerAdapter {
    private final Context mContext;
    private final ArrayList<String> mPathList;

    public TopicPreviewPhotoAdapter(Context context, ArrayList<String> pathList) {
        mContext = context;
        mPathList = pathList;
    }

    /**
     * Drops the photo at the index; the pages after it move up.
     */
    public void remove(int position) {
        mPathList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPathList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String path = mPathList.get(position);
        imageView.setTag(path);
        DisplayMetrics screen = mContext.getResources().getDisplayMetrics();
        imageView.setImageBitmap(ImageUtils.getImageThumbnail(mContext, path, screen.widthPixels, screen.heightPixels,
                screen.widthPixels, screen.heightPixels));
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are rebuilt after a removal, so none shows a photo that moved.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
