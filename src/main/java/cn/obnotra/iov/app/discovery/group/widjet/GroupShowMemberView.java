package cn.obnotra.iov.app.discovery.group.widjet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.entity.BindCarResJo;
import cn.obnotra.iov.app.widget.CircularImage;
import cn.mitenix.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.List;

/**
 * The place of the avatars of a group's members or cars, beside their count: the first five,
 * each showing its default picture until its own has loaded.
 */
public class GroupShowMemberView extends LinearLayout {
    private static final int MAX_SHOWN = 5;

    public GroupShowMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the members' avatars (their paths; none for a member without one).
     */
    public void showAvatars(List<String> paths) {
        removeAllViews();
        for (int i = 0; paths != null && i < paths.size() && i < MAX_SHOWN; i++) {
            ImageLoaderHelper.displayAvatar(paths.get(i), add(new CircularImage(getContext()), R.drawable.icon_def_ring_avatar_user));
        }
    }

    /**
     * Shows the cars' brand pictures, in grey for a car without a bound device.
     */
    public void showCars(List<BindCarResJo> cars) {
        removeAllViews();
        for (int i = 0; cars != null && i < cars.size() && i < MAX_SHOWN; i++) {
            BindCarResJo car = cars.get(i);
            ImageLoaderHelper.displayCarModel(car.carbrand, add(new ImageView(getContext()), R.drawable.icon_def_avatar_car), car.bind == 0);
        }
    }

    private ImageView add(ImageView image, int defaultRes) {
        int size = ViewUtils.dip2px(getContext(), 30);
        LayoutParams params = new LayoutParams(size, size);
        params.leftMargin = ViewUtils.dip2px(getContext(), 4);
        image.setImageResource(defaultRes);
        addView(image, params);
        return image;
    }
}
