/*
 * Fills one list row from a CarlooperInfo record: avatar, name, a distance-and-last-login line,
 * sex and grade icons, signature, a VIP mark, up to five car entries and up to two labels. The
 * constructor binds the views and reads the saved last location once. bindData then redraws every
 * part of the row, because a reused holder still shows the previous record. bindForSearch runs
 * bindData, then highlights the name and hides the time line and labels. The act value from
 * setCurrentAct is read only when the row is clicked, so it can be set before or after binding.
 */
package cn.obnotra.iov.app.discovery.carloopers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.discovery.carloopers.data.CarlooperInfo;
import cn.obnotra.iov.app.discovery.topic.util.TopicDataUtil;
import cn.obnotra.iov.app.discovery.util.SearchUtil;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.UserInfoUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.entity.BindCarResJo;
import cn.obnotra.iov.app.webapi.entity.LabelResJo;
import cn.obnotra.iov.app.widget.CircularImage;
import cn.obnotra.iov.app.widget.LabelView;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.cst.android.widget.AdjustBoundsImageGrayView;

import java.util.List;

public class VHForCarlooper extends RecyclerView.ViewHolder {

    @BindView(R.id.car_layout)
    LinearLayout carsLayout;

    @BindView(R.id.label_layout)
    LinearLayout labelLayout;

    @BindView(R.id.id_avatar)
    CircularImage avatar;

    @BindView(R.id.id_userinfo_layout)
    RelativeLayout userinfoLayout;

    @BindView(R.id.name)
    TextView nameTv;

    @BindView(R.id.time)
    TextView timeTv;

    @BindView(R.id.sex)
    ImageView sexImg;

    @BindView(R.id.grades_img)
    ImageView mGradesImg;

    @BindView(R.id.signature)
    TextView signature;

    @BindView(R.id.icon_v)
    ImageView vipImg;

    @BindView(R.id.long_line)
    View longLine;

    @BindView(R.id.long_broad_line)
    View longBroadLine;

    private Context mContext;
    /**
     * Page code of the screen showing the row; 102 makes a click also log an ad event and pass 102
     * to the friend page, and any other value passes -1.
     */
    private int mCurrentAct;
    private LayoutInflater mInflater;
    /**
     * Last location from shared preferences, read once per holder; when null no distance is
     * computed and the time line stays hidden.
     */
    private KartorMapLatLng mDevicePoint;


    public VHForCarlooper(Context context, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = context;
        // Drops any children the layouts carry from the inflated item layout, so only views added
        // in bindData appear.
        labelLayout.removeAllViews();
        carsLayout.removeAllViews();
        mInflater = LayoutInflater.from(mContext);
        mDevicePoint = SharedPreferencesUtils.getLastLoc(mContext);
    }

    public void bindData(final CarlooperInfo info) {
        if (info == null) return;
        // An empty path shows the default avatar instead of asking the loader for nothing.
        if (TextUtils.isEmpty(info.path)) {
            avatar.setImageResource(R.drawable.icon_def_ring_avatar_user);
        } else {
            ImageLoaderHelper.displayAvatar(info.path, avatar);
        }

        // A missing nickname becomes one full-width space, so the name line never holds empty
        // text.
        nameTv.setText(
                MyTextUtils.isEmpty(info.nickname)
                        ? "\u3000"
                        : info.nickname
        );
        // Hidden first, and shown again below only when coordinates, login time, distance and
        // display time are all present.
        ViewUtils.gone(timeTv);

        if (!TextUtils.isEmpty(info.lat)
                && !TextUtils.isEmpty(info.lng)
                && !TextUtils.isEmpty(info.lastlogintime)) {
            String distance = "";
            // Without a saved device point the distance stays "", which keeps the line hidden even
            // when the record has coordinates.
            if (mDevicePoint != null) {
                distance = TopicDataUtil.getDistance(
                        mDevicePoint,
                        Double.valueOf(info.lat), Double.valueOf(info.lng));
            }
            long time;
            // A login time that is not a number falls back to the current time; for example "abc"
            // shows as if the user logged in just now.
            try {
                time = Long.valueOf(info.lastlogintime);
            } catch (Exception e) {
                time = System.currentTimeMillis();
            }
            String displayTime = TimeUtils.getCarlooperDisplayTime(time);
            // Both parts must be non-empty, giving text such as "<distance> | <time>".
            if (!TextUtils.isEmpty(distance) && !TextUtils.isEmpty(displayTime)) {
                timeTv.setText(distance + " | " + displayTime);
                ViewUtils.visible(timeTv);
            }
        }
        // Made visible before the check because a reused holder may have hidden it for the
        // previous record; sex 1 and 2 pick an icon and any other value hides it.
        ViewUtils.visible(sexImg);
        if (info.sex == 1) {
            sexImg.setImageResource(R.drawable.icon_sex_man_28);
        } else if (info.sex == 2) {
            sexImg.setImageResource(R.drawable.icon_sex_woman_28);
        } else {
            ViewUtils.gone(sexImg);
        }

        mGradesImg.setImageResource(UserInfoUtils.getDrawableRes(info.lv, true, mContext));

        signature.setText(TextUtils.isEmpty(info.des) ? mContext.getString(R.string.friend_home_mood_hint) : info.des);

        // Only null or exactly "0" hides the mark; any other string, including an empty one, shows
        // it.
        if ("0".equals(info.vip) || info.vip == null) {
            ViewUtils.gone(vipImg);
        } else {
            ViewUtils.visible(vipImg);
        }

        // Cleared on each bind so a reused row never keeps the previous record's cars.
        carsLayout.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        List<BindCarResJo> cars = info.cars;
        if (null != cars && !cars.isEmpty()) {
            // At most five cars are shown; seven cars give entries for indices 0 to 4.
            int num = cars.size() > 5 ? 5 : cars.size();
            for (int i = 0; i < num; i++) {
                View carView = mInflater.inflate(R.layout.topics_item_car_layout, null);
                AdjustBoundsImageGrayView carImg = (AdjustBoundsImageGrayView) carView.findViewById(R.id.car_avatar);
                TextView carNameTv = (TextView) carView.findViewById(R.id.car_name);
                ImageView carCertifyV = (ImageView)carView.findViewById(R.id.car_certify_create_v);
                BindCarResJo jo = cars.get(i);
                // The default car image is set first and stays until the loader fills in the brand
                // image.
                carImg.setImageResource(R.drawable.icon_def_avatar_car);
                ImageLoaderHelper.displayCarModel(jo.carbrand, carImg, jo.bind == 0);
                carNameTv.setText(jo.nick);
                //加V
                if(jo.verify_state == 2){
                    // Only verify_state 2 shows the certification mark; the else branch hides it
                    // on a view that showed it before.
                    carCertifyV.setVisibility(View.VISIBLE);
                }else {
                    carCertifyV.setVisibility(View.GONE);
                }
                carsLayout.addView(carView);
            }
            ViewUtils.visible(carsLayout);
            // The user info block sits 76dp from the left in both branches; its top margin is 5dp
            // under a car list and 14dp when there are no cars.
            int marginLeft = ViewUtils.dip2px(mContext, 76);
            int marginTop = ViewUtils.dip2px(mContext, 5);
            params.setMargins(marginLeft, marginTop, 0, 0);
        } else {
            ViewUtils.gone(carsLayout);
            int marginLeft = ViewUtils.dip2px(mContext, 76);
            int marginTop = ViewUtils.dip2px(mContext, 14);
            params.setMargins(marginLeft, marginTop, 0, 0);
        }

        // The params are RelativeLayout params, so the info block must sit inside a
        // RelativeLayout.
        userinfoLayout.setLayoutParams(params);

        labelLayout.removeAllViews();
        if (null != info.labels && !info.labels.isEmpty()) {
            // The i <= 1 bound caps labels at two; with three labels only indices 0 and 1 are
            // used, and a null entry still takes one of the two slots.
            for (int i = 0; i < info.labels.size() && i <= 1; i++) {
                final LabelResJo label = info.labels.get(i);
                if (null != label) {
                    LabelView labelView = new LabelView(mContext);
                    labelView.setLabel(label.type, label.name);
                    labelView.setOnLabelClickListener(label.url, new LabelView.OnLabelClickListener() {
                        @Override
                        public void onClick(String url) {
                            // Tapping a label opens the list filtered by that label's type and
                            // name. The url given to the listener is not used here, and mContext
                            // must be a BaseActivity for the page info cast.
                            ActivityNavDiscovery.getInstance().startCarlooperListActivity(mContext, label.type, label.name
                                    , ((BaseActivity) mContext).getPageInfo());
                        }
                    });
                    labelLayout.addView(labelView);
                }
            }
        }

        // A new listener replaces the old one on each bind, so a click always acts on the record
        // bound last.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("BMA", "[onClick] nickname = " + info.nickname);
                // 102: opened from the map page
                if (mCurrentAct == 102) {
                    KartorStatsCommonAgent.onADEvent(mContext, "ad3014", info.uid);
                }

                KartorStatsCommonAgent.onEvent(mContext, "2210");
                // The friend page gets 102 when the row is on the map page and -1 otherwise,
                // judged by mCurrentAct at click time.
                ActivityNav.user().startFriendHomeNotFromPublic(mContext, info.uid, info.nickname
                        , ((BaseActivity) mContext).getPageInfo(), mCurrentAct == 102 ? 102 : -1);
            }
        });
    }

    /**
     * With a null info nothing is bound, but the labels are still cleared and the time line and
     * labels hidden.
     */
    public void bindForSearch(CarlooperInfo info) {
        if (null != info) {
            bindData(info);
            // Runs after bindData because bindData sets the plain nickname, which this replaces
            // with the highlighted match.
            SearchUtil.hightLightServerMarch(nameTv, info.nickname, info.match);
        }
        labelLayout.removeAllViews();
        // Search rows never show the distance line or labels, even when bindData made them
        // visible.
        ViewUtils.gone(timeTv, labelLayout);
    }

    public void setCurrentAct(int act){
        this.mCurrentAct = act;
    }

    /**
     * LONG shows only the long line and LONG_BROAD only the broad one; any other type leaves both
     * as they are.
     */
    public void showBottomLine(CarlooperListAdapter.LineType type) {
        switch (type) {
            case LONG:
                ViewUtils.visible(longLine);
                ViewUtils.gone(longBroadLine);
                break;
            case LONG_BROAD:
                ViewUtils.visible(longBroadLine);
                ViewUtils.gone(longLine);
                break;
            default:
                break;
        }
    }
}
