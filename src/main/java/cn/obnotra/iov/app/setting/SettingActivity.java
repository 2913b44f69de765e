/*
 * Builds the settings menu as a plain list. Each title string resource is resolved and shown in
 * order, and tapping row i starts the screen class at the same index in SCREENS, passing along
 * this page's info.
 */
package cn.obnotra.iov.app.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.user.UpdateDriverLicenseActivity;
import cn.mitenix.kartor3.R;

/**
 * The settings menu (the "my" page's SETTING action): a row per settings screen.
 */
public class SettingActivity extends BaseActivity {
    /**
     * TITLES and SCREENS are parallel arrays: index i's title opens index i's screen, so an entry
     * must be added or removed in both at the same position. For example, row 2, the driving
     * licence title, opens UpdateDriverLicenseActivity.
     */
    private static final int[] TITLES = {R.string.setting_news_notification_title, R.string.private_title,
            R.string.drive_license, R.string.mainmenu_about_recommend};
    private static final Class<?>[] SCREENS = {NewsNotificationActivity.class, PrivacyActivity.class,
            UpdateDriverLicenseActivity.class, RecommendActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(R.string.my_menu_setting);
        setPageInfoStatic();

        String[] titles = new String[TITLES.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        ListView list = (ListView) findViewById(R.id.setting_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes SCREENS directly, which holds because the adapter has exactly
                // TITLES.length rows.
                Intent intent = new Intent(mActivity, SCREENS[position]);
                IntentExtra.setPageInfo(intent, mPageInfo);
                startActivity(intent);
            }
        });
    }
}
