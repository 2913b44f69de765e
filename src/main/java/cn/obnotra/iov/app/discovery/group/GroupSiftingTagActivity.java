/*
 * Shows the group tags from resources as a single-choice list built in code and marks the tag the
 * caller passed in. The tapped tag goes back to the caller. The list sits under a header through
 * setContentWithHeader instead of a layout file.
 */
package cn.obnotra.iov.app.discovery.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.mitenix.kartor3.R;

import java.util.Arrays;

/**
 * Picks the tag of the groups to list (ActivityNavDiscovery.ACTION_GROUP_SIFTING_TAG) from
 * R.array.group_tags, the current one (IntentExtra's search tag) marked; answers RESULT_OK with
 * it in IntentExtra's content.
 */
public class GroupSiftingTagActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so the click listener can read the tapped tag by its row position.
        final String[] tags = getResources().getStringArray(R.array.group_tags);
        ListView listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, tags));
        // The list's rows follow the array's order, so the current tag is marked at its index in
        // the array.
        listView.setItemChecked(Arrays.asList(tags).indexOf(IntentExtra.getSearchTag(getIntent())), true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                IntentExtra.setContent(data, tags[position]);
                // A tap closes the screen at once. Leaving without a tap sets no result, so the
                // caller gets the default cancelled result.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentWithHeader(getString(R.string.group_sifting), listView);
    }
}
