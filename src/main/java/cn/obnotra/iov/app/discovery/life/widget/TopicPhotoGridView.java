/*
 * Turns a list of picture addresses into a grid of square thumbnails. setPhotos takes the url of
 * each PhotoResJo and passes the list to showPhotos. Any GridView can use showPhotos directly, as
 * the publish screen does with local paths. Each call to showPhotos sets a new adapter and hides
 * the grid when the list is empty.
 */
package cn.obnotra.iov.app.discovery.life.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.obnotra.iov.app.albumpicker.albumutils.SDCardImageLoader;
import cn.obnotra.iov.app.ui.SquareImageView;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.webapi.entity.PhotoResJo;
import cn.obnotra.iov.app.widget.GridViewNoVScroll;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of a topic's pictures.
 */
public class TopicPhotoGridView extends GridViewNoVScroll {
    public TopicPhotoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the pictures (none for null).
     */
    public void setPhotos(List<PhotoResJo> photos) {
        List<String> urls = new ArrayList<>();
        // The null check sits in the loop condition, so null photos give an empty list and
        // therefore a hidden grid.
        for (int i = 0; photos != null && i < photos.size(); i++) {
            urls.add(photos.get(i).url);
        }
        showPhotos(this, urls);
    }

    /**
     * Shows the pictures at the urls, or in the files on the phone ("/..."), as squares in the
     * grid; the grid is gone while there are none.
     */
    public static void showPhotos(GridView grid, List<String> uris) {
        int size = ImageUtils.dip2px(grid.getContext(), 100);
        // Every call builds a new loader that decodes local files to squares of 100 dp, converted
        // to pixels, in RGB_565.
        final SDCardImageLoader loader = new SDCardImageLoader(Bitmap.Config.RGB_565, size, size);
        // Layout resource 0 is never inflated because getView builds each view itself. The adapter
        // shows exactly the list passed in.
        grid.setAdapter(new ArrayAdapter<String>(grid.getContext(), 0, uris) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is not reused; each call makes a fresh view, so a local-file
                // callback writes only into the view it was made for.
                final ImageView view = new SquareImageView(getContext(), null);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String uri = getItem(position);
                // Entries must be non-null. A leading slash marks a file path on the device;
                // anything else goes to the network image loader.
                if (uri.startsWith("/")) {
                    loader.loadImage(uri, new SDCardImageLoader.ImageCallback() {
                        @Override
                        public void imageLoaded(Bitmap bitmap, String imageUrl) {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } else {
                    ImageLoaderHelper.displayImage(uri, view, ImageLoaderHelper.OPTIONS_NEW_CARD);
                }
                return view;
            }
        });
        grid.setVisibility(uris.isEmpty() ? GONE : VISIBLE);
    }
}
