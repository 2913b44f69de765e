/*
 * Hosts PoiSearchFragment in a bare activity and checks both its text and the event it posts. The
 * fragment gets index 0 and a place 1250 m away. It must show the place as entry 1, give the
 * distance in kilometres and mark the address as nearby. Clicking navigation posts a
 * SuggestionResult on the global EventBusManager, where it is caught by Receiver, which is
 * registered only around that click.
 */
package cn.obnotra.iov.app.navi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import cn.obnotra.iov.app.AppTestSupport;
import cn.obnotra.iov.app.bmap.model.SuggestionResult;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.mitenix.kartor3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * PoiSearchFragment shows a numbered place with its distance; its navigation button posts the
 * place.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiSearchFragmentTest {

    /**
     * Subscriber whose onEventMainThread keeps each SuggestionResult posted while it is
     * registered.
     */
    public static class Receiver {
        final List<SuggestionResult> received = new ArrayList<>();

        public void onEventMainThread(SuggestionResult event) {
            received.add(event);
        }
    }

    @Test
    public void showsThePlaceAndPostsItForNavigation() {
        PoiResultEntity poi = new PoiResultEntity();
        poi.setType(3);
        poi.setName("洪崖洞");
        poi.setAddress("嘉陵江滨江路");
        poi.setCity("重庆市");
        poi.setLatitude(29.5650);
        poi.setLongitude(106.5790);
        poi.setDistance(1250);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist for the lookups below.
        activity.getFragmentManager().beginTransaction()
                .add(android.R.id.content, PoiSearchFragment.newInstance(0, poi)).commitNow();
        // Index 0 is shown as number 1. The distance of 1250 m is given in kilometres to one
        // decimal: 1.3.
        assertEquals("1. 洪崖洞", ((TextView) activity.findViewById(R.id.key)).getText().toString());
        assertEquals("1.3公里", ((TextView) activity.findViewById(R.id.distance)).getText().toString());
        assertEquals("嘉陵江滨江路附近", ((TextView) activity.findViewById(R.id.address)).getText().toString());

        Receiver receiver = new Receiver();
        EventBusManager.global().register(receiver);
        // Unregistering in finally keeps the receiver off the global bus even if the click throws.
        try {
            AppTestSupport.click(activity, R.id.navigation);
        } finally {
            EventBusManager.global().unregister(receiver);
        }
        assertEquals(1, receiver.received.size());
        assertEquals("洪崖洞", receiver.received.get(0).getKey());
        // The posted result carries the place's coordinates; latitude must match within 1e-9.
        assertEquals(29.5650, receiver.received.get(0).getLocation().lat, 1e-9);
    }
}
