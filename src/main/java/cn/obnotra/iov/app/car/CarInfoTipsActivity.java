package cn.obnotra.iov.app.car;

import android.os.Bundle;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.mitenix.kartor3.R;

/**
 * Tells where a licence shows the data asked for (ActivityNavCar.ACTION_CAR_INFO_TIPS): the tip of
 * the licence named in the extra "drivingLicenseType".
 */
public class CarInfoTipsActivity extends BaseActivity {

    /**
     * The licence a tip is about: the driver's licence, or the car's (vehicle) licence.
     */
    public enum DrivingLicenseType {
        DRIVER_LICENCE_HINT,
        CAR_LICENCE_HINT
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DrivingLicenseType type = DrivingLicenseType.valueOf(getIntent().getStringExtra("drivingLicenseType"));
        TextView tip = new TextView(this);
        int padding = ImageUtils.dip2px(this, 16);
        tip.setPadding(padding, padding, padding, padding);
        tip.setText(type == DrivingLicenseType.DRIVER_LICENCE_HINT ? R.string.driver_licence_hint : R.string.car_licence_hint);
        setContentWithHeader(getString(R.string.car_info_tips_title), tip);
    }
}
