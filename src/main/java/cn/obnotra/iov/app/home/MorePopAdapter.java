/*
 * Fills a ListPopupWindow with two fixed rows, each a string resource. A tap on a row closes the
 * popup, then starts adding a car or opens the code-scanning screen.
 */
package cn.obnotra.iov.app.home;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import cn.obnotra.iov.app.sys.ActivityNav;
import cn.mitenix.kartor3.R;

import com.google.zxing.client.android.CaptureCodeActivity;

/**
 * The home title's "more" menu: add a car, scan a code. A choice closes the popup.
 */
public class MorePopAdapter extends BaseAdapter {
    /**
     * Row order and count come from this array; getItem returns the resource id. getView tells
     * rows apart only by comparing with the add-car id, so any other entry opens the scanner.
     */
    private static final int[] ITEMS = {R.string.home_more_add_car, R.string.home_more_scan};

    private final Activity mActivity;
    private final ListPopupWindow mPopup;

    public MorePopAdapter(Activity activity, ListPopupWindow popup) {
        mActivity = activity;
        mPopup = popup;
    }

    @Override
    public int getCount() {
        return ITEMS.length;
    }

    @Override
    public Object getItem(int position) {
        return ITEMS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the cast needs the inflated layout's root to be a
        // TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mActivity).inflate(R.layout.item_home_more_pop, parent, false));
        view.setText(ITEMS[position]);
        // The listener is set again on every bind, so a recycled row acts on its current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the next screen is started.
                mPopup.dismiss();
                if (ITEMS[position] == R.string.home_more_add_car) {
                    ActivityNav.car().startAddCar(mActivity, null);
                } else {
                    mActivity.startActivity(new Intent(mActivity, CaptureCodeActivity.class));
                }
            }
        });
        return view;
    }
}
