/*
 * Shows one point-of-interest search result as a card and turns a tap on its navigation button
 * into a navigation request. newInstance stores the result's list position and entity in the
 * fragment arguments, and onCreate reads them back. onViewCreated binds the views and then fills
 * them from the entity, with a shorter layout for entries of type 1. The click handler builds a
 * SuggestionResult from the entity and posts it on the global event bus.
 */
package cn.obnotra.iov.app.navi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.model.SuggestionResult;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.mitenix.kartor3.R;

import java.math.BigDecimal;

public class PoiSearchFragment extends BaseFragment {

    @BindView(R.id.key)
    TextView keyTxv;
    @BindView(R.id.distance)
    TextView distanceTxv;
    @BindView(R.id.address)
    TextView addressTxv;
    @BindView(R.id.address_icon)
    ImageView addressIv;
    @BindView(R.id.navigation)
    TextView navigationTxv;

    /**
     * Zero-based index of this result in the result list, shown to the user as index plus one.
     */
    private int position;
    private PoiResultEntity poi;

    /**
     * Use this factory rather than the constructor, because onCreate reads both values from the
     * arguments Bundle and expects them to be there.
     */
    public static PoiSearchFragment newInstance(int position, PoiResultEntity poiEntity) {
        PoiSearchFragment fragment = new PoiSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putParcelable("poi", poiEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Arguments are read in onCreate, so position and poi are set before any view callback
        // uses them.
        position = arguments.getInt("position");
        poi = arguments.getParcelable("poi");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_poi_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before initView, because the annotated view fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this, view);
        initView();
    }

    private void initView() {
        // The icon is made visible first because the branch below hides it only when the address
        // is blank, so each fill starts from a known state.
        ViewUtils.visible(addressIv);
        // Type 1 shows only the name and nearby address, without navigation
        if (poi.getType() == 1) {
            keyTxv.setText(poi.getName() + "");
            distanceTxv.setText("");
            addressTxv.setText(mResources
                    .getString(R.string.nav_poi_address_near, poi.getAddress()));
            ViewUtils.gone(navigationTxv);
        } else {
            // The number shown is position + 1, so the first result (position 0) is labelled 1.
            keyTxv.setText(
                    mResources.getString(R.string.nav_poi_address_name, position + 1,
                            poi.getName()));
            // Under 100 a fixed message is shown instead of a number.
            if (poi.getDistance() < 100) {
                distanceTxv.setText(mResources.getString(R.string.nav_poi_address_in_100));
            } else {
                // Shifting the decimal point three places left divides by 1000, and HALF_UP keeps
                // one decimal: 1234 becomes 1.234 then 1.2, and 1250 becomes 1.25 then 1.3,
                // followed by the km text.
                BigDecimal bigDecimal = BigDecimal.valueOf(poi.getDistance()).movePointLeft(3);
                distanceTxv.setText(
                        bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP) + mActivity
                                .getString(R.string.common_text_data_km));
            }
            // With a blank address the address text is cleared and its icon hidden, so no empty
            // "near" label appears.
            if (MyTextUtils.isBlank(poi.getAddress())) {
                addressTxv.setText("");
                ViewUtils.gone(addressIv);
            } else {
                addressTxv.setText(mResources
                        .getString(R.string.nav_poi_address_near, poi.getAddress()));
            }
            ViewUtils.visible(navigationTxv);
        }
    }

    @OnClick(R.id.navigation)
    void onNavigationClick() {
        // The statistics event is logged before the request is built, so each click is counted.
        StatisticsUtils.onEvent(mActivity, "main_navigation_start");
        SuggestionResult suggestionResult = new SuggestionResult();
        suggestionResult.setCity(poi.getCity());
        suggestionResult.setKey(poi.getName());
        suggestionResult
                .setLocation(new KartorMapLatLng(poi.getLatitude(), poi.getLongitude()));
        // The fragment does not start navigation itself; whatever is subscribed on the global bus
        // receives this SuggestionResult with city, name as key and coordinates.
        EventBusManager.global().post(suggestionResult);
    }
}
