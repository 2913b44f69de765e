package cn.obnotra.iov.app.car;

/**
 * The screen explaining where a licence shows the data asked for is not part of this app (it is
 * reached by ActivityNavCar.ACTION_CAR_INFO_TIPS); this names the tips it shows.
 */
public final class CarInfoTipsActivity {

    /**
     * The licence a tip is about: the driver's licence, or the car's (vehicle) licence.
     */
    public enum DrivingLicenseType {
        DRIVER_LICENCE_HINT,
        CAR_LICENCE_HINT
    }

    private CarInfoTipsActivity() {
    }
}
