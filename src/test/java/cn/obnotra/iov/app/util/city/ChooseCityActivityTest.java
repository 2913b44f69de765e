package cn.obnotra.iov.app.util.city;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.mitenix.kartor3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ChooseCityActivity lists the cities and finds them by name; the city picked goes back with its
 * code.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityActivityTest {

    @Test
    public void findsAndReturnsTheCity() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCityActivity.class);
        IntentExtra.setTitle(intent, "选择城市");
        ChooseCityActivity activity = Robolectric.buildActivity(ChooseCityActivity.class, intent).setup().get();
        assertEquals("选择城市", ((TextView) activity.findViewById(R.id.header_center_title)).getText().toString());
        ListView cities = (ListView) activity.findViewById(R.id.city_list);
        assertEquals(CityData.getInstance(activity).getCities().size(), cities.getCount());

        AppTestSupport.click(activity, R.id.search_layout);
        ((EditText) activity.findViewById(R.id.search_input)).setText("苏");
        RecyclerView matches = (RecyclerView) activity.findViewById(R.id.search_city_list);
        assertEquals(View.VISIBLE, matches.getVisibility());
        assertEquals(1, matches.getAdapter().getItemCount());
        matches.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        matches.layout(0, 0, 480, 800);
        matches.getChildAt(0).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("苏州", IntentExtra.getCityName(result));
        assertEquals("320500", IntentExtra.getCityCode(result));
    }
}
