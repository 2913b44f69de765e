/*
 * Lists insurer names from a string array in a ListView built in code under the standard header;
 * tapping a row returns that name and closes the screen.
 */
package cn.obnotra.iov.app.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.mitenix.kartor3.R;

/**
 * Picks the car's insurer (ActivityNavCar.ACTION_SELECT_INSURANCE_COMPANY) from the companies in
 * R.array.insurance_companies; answers RESULT_OK with it in IntentExtra's car insurance company.
 */
public class InsuranceCompanyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so the click listener can read it; the row position indexes the same array the
        // adapter shows.
        final String[] companies = getResources().getStringArray(R.array.insurance_companies);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, companies));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                IntentExtra.setCarInsuranceCompany(data, companies[position]);
                // The result is set before finish so that the caller receives it.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentWithHeader(getString(R.string.events_insure_insurance), listView);
    }
}
