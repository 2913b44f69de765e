package cn.obnotra.iov.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.navi.PoiResultEntity;
import cn.obnotra.iov.app.navi.searchhistory.NavSearchHistoryController;
import cn.obnotra.iov.app.navi.searchhistory.NaviAddrInfo;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.DistanceUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.mitenix.kartor3.R;

/**
 * A place's card: its name (numbered in a result list), address and distance. Once given the
 * address being set (setFavoriteData) it offers to save the place as that address, which ends
 * the screen with RESULT_OK.
 */
public class PoiSearchView extends LinearLayout {

    private final TextView mNameTv;
    private final TextView mDistanceTv;
    private final TextView mAddressTv;
    private final TextView mCollectTv;

    private GetStartPointListener mGetStartPointListener;
    private boolean mShowDistance = true;
    private String mCid;
    private int mSetType;
    private long mFavoriteId;
    private PoiResultEntity mPoi;

    public PoiSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_poi_search, this, true);
        mNameTv = (TextView) findViewById(R.id.poi_view_name);
        mDistanceTv = (TextView) findViewById(R.id.poi_view_distance);
        mAddressTv = (TextView) findViewById(R.id.poi_view_address);
        mCollectTv = (TextView) findViewById(R.id.poi_view_collect);
        mCollectTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collect();
            }
        });
    }

    /**
     * Where distances are measured from.
     */
    public interface GetStartPointListener {
        KartorMapLatLng getStart();
    }

    public void setGetStartListener(GetStartPointListener listener) {
        mGetStartPointListener = listener;
    }

    /**
     * Saving the place as the car's address of the type; favoriteId is the record it replaces
     * (0 for none).
     */
    public void setFavoriteData(String cid, int setType, long favoriteId) {
        mCid = cid;
        mSetType = setType;
        mFavoriteId = favoriteId;
    }

    public void showDistance(boolean show) {
        mShowDistance = show;
    }

    /**
     * @param position  the place's index in its list, -1 outside a list
     * @param total     the list's size, -1 outside a list
     * @param collected whether the place is already saved
     */
    public void bindData(int position, PoiResultEntity poi, int total, boolean collected) {
        mPoi = poi;
        mNameTv.setText(position < 0 ? poi.getName()
                : getContext().getString(R.string.nav_poi_index_name, position + 1, total, poi.getName()));
        mAddressTv.setText(poi.getAddress());
        if (mShowDistance) {
            double distance = mGetStartPointListener == null ? poi.getDistance()
                    : KartorMapUtils.getDistance(mGetStartPointListener.getStart(),
                    new KartorMapLatLng(poi.getLatitude(), poi.getLongitude()));
            mDistanceTv.setText(DistanceUtils.getNaviDistance((int) Math.round(distance)));
            ViewUtils.visible(mDistanceTv);
        } else {
            ViewUtils.gone(mDistanceTv);
        }
        if (mCid == null) {
            ViewUtils.gone(mCollectTv);
        } else {
            ViewUtils.visible(mCollectTv);
            mCollectTv.setEnabled(!collected);
            mCollectTv.setText(collected ? R.string.poi_collected : R.string.poi_collect);
        }
    }

    private void collect() {
        Activity activity = (Activity) getContext();
        NavSearchHistoryController.addNavSearchHistoryData(activity, new NaviAddrInfo(
                mFavoriteId > 0 ? mFavoriteId : -1L, mPoi.getName(), mPoi.getLatitude(), mPoi.getLongitude(),
                mPoi.getAddress(), mPoi.getCity(), CityData.getInstance(activity).getCityCode(mPoi.getCity()),
                mSetType));
        Intent data = new Intent();
        IntentExtra.setCarId(data, mCid);
        IntentExtra.setNaviSetAddrType(data, mSetType);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
