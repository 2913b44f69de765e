package cn.obnotra.iov.app.discovery.topic.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.util.DistanceUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.entity.BindCarResJo;
import cn.mitenix.kartor3.R;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.List;

/**
 * Shows the data of topics and of their authors.
 */
public final class TopicDataUtil {
    /**
     * The most cars an author's header shows.
     */
    private static final int MAX_HEADER_CARS = 3;

    private TopicDataUtil() {
    }

    /**
     * Fills carLayout with the user's cars (picture, grey without a bound device; nickname; the
     * verified mark), at most three; hides it when there are none.
     */
    public static void addCarLayout(Context context, List<BindCarResJo> cars, LinearLayout carLayout) {
        carLayout.removeAllViews();
        if (cars == null || cars.isEmpty()) {
            ViewUtils.gone(carLayout);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < cars.size() && i < MAX_HEADER_CARS; i++) {
            BindCarResJo car = cars.get(i);
            View carView = inflater.inflate(R.layout.topics_item_car_layout, carLayout, false);
            ImageView carImg = (ImageView) carView.findViewById(R.id.car_avatar);
            carImg.setImageResource(R.drawable.icon_def_avatar_car);
            ImageLoaderHelper.displayCarModel(car.carbrand, carImg, car.bind == 0);
            ((TextView) carView.findViewById(R.id.car_name)).setText(car.nick);
            ViewUtils.setVisible(carView.findViewById(R.id.car_certify_create_v), car.verify_state == 2);
            carLayout.addView(carView);
        }
        ViewUtils.visible(carLayout);
    }

    /**
     * Opens the home page of the user.
     */
    public static void setUserInfoNav(BaseActivity activity, String userId, String nickname) {
        ActivityNav.user().startFriendHomeNotFromPublic(activity, userId, nickname, activity.getPageInfo(), -1);
    }

    /**
     * The distance from the point to (lat, lng), e.g. "850米" or "12.3公里".
     */
    public static String getDistance(KartorMapLatLng from, double lat, double lng) {
        double meters = DistanceUtil.getDistance(new LatLng(from.lat, from.lng), new LatLng(lat, lng));
        return DistanceUtils.getNaviDistance((int) Math.round(meters));
    }
}
