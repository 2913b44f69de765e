package cn.obnotra.iov.app.navi.setaddr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.navi.searchhistory.NavSearchHistoryController;
import cn.obnotra.iov.app.navi.searchhistory.NaviAddrInfo;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.mitenix.kartor3.R;

import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SetAddrActivity saves the last located position as the address asked for and answers with it.
 */
@RunWith(RobolectricTestRunner.class)
public class SetAddrActivityTest {

    @Test
    public void savesTheCurrentPositionAsTheAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SetAddrActivity.class);
        IntentExtra.setCarId(intent, "500001");
        IntentExtra.setNaviSetAddrType(intent, 1);
        SetAddrActivity activity = Robolectric.buildActivity(SetAddrActivity.class, intent).setup().get();

        AppTestSupport.click(activity, R.id.my_location_view);
        assertEquals("定位失败，请稍后再试", AppTestSupport.latestToastText());

        GeoCodingAddressDO location = new GeoCodingAddressDO();
        location.lat = 29.5630;
        location.lng = 106.5516;
        location.addressCity = "重庆市";
        SharedPreferencesUtils.saveLocationData(app, location);
        AppTestSupport.click(activity, R.id.my_location_view);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, IntentExtra.getNaviSetAddrType(shadowOf(activity).getResultIntent()));
        NaviAddrInfo saved = NavSearchHistoryController.getNavSearchHistoryData(app).get(0);
        assertEquals(1, saved.type);
        assertEquals(29.5630, saved.lat, 1e-9);
        assertEquals("500100", saved.cityCode);
    }
}
