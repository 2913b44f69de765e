/*
 * Builds one list of cities and offers two ways to pick from it. onCreate loads the cities from
 * CityData, sorts them with a Chinese collator, and puts the cities that match the intent's car
 * cities again at the top. It then fills the ListView and the index bar from that one list. Typing
 * in the search box filters the same list into mMatches for the RecyclerView. A tap in either view
 * goes to choose, which returns the city and finishes.
 */
package cn.obnotra.iov.app.util.city;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bean.CityBean;
import cn.obnotra.iov.app.data.content.CityData;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.obnotra.iov.app.widget.QuickAlphabeticBar;
import cn.obnotra.iov.app.widget.SearchLayout;
import cn.mitenix.kartor3.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Picks a city of the app's city table, in pinyin order with an index bar (after the cities where
 * the user's cars are, IntentExtra's car cities), or by name. Ends with
 * RESULT_OK and the city in IntentExtra's city name and code.
 */
public class ChooseCityActivity extends BaseActivity {

    /**
     * The first character (in pinyin order) of each initial, A to Z without I, U and V.
     */
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /**
     * Holds one character per letter of INITIALS, at the same index, so the two strings must stay
     * the same length. The loop in onCreate finds the highest index whose character the city name
     * does not collate before, and reads the letter from INITIALS at that index.
     */
    private static final String INITIAL_BOUNDS = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";

    @BindView(R.id.city_list)
    ListView mListView;
    @BindView(R.id.search_city_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.quick_alphabetic_bar)
    QuickAlphabeticBar mAlphabeticBar;
    @BindView(R.id.quick_alphabetic_tv)
    TextView mAlphabeticTv;
    @BindView(R.id.search_input)
    EditText mSearchEt;
    @BindView(R.id.common_search_layout)
    LinearLayout mInputSearchLayout;
    @BindView(R.id.search_layout)
    SearchLayout mSearchLayout;
    @BindView(R.id.edit_clear_btn)
    ImageButton mClearBtn;
    @BindView(R.id.cancel)
    TextView mCancel;
    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.header_layout)
    CommonHeaderView mCommonHeaderView;

    /**
     * The city list's rows in display order, car cities first. A row's ListView position is its
     * index here, which onItemClick relies on.
     */
    private final List<CityBean> mCities = new ArrayList<>();
    /**
     * The current search results that MatchAdapter reads. The list is emptied and refilled on
     * every change of the search text.
     */
    private final List<CityBean> mMatches = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        bindHeaderView();
        // ButterKnife.bind has to follow setContentView so the bound views exist when it looks
        // them up. Every use of the fields below depends on that.
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(IntentExtra.getTitle(getIntent()));
        setPageInfoStatic();

        // One collator both sorts the names and places each name among the bounds of
        // INITIAL_BOUNDS, so the letter boundaries fall in the same order as the sorted rows.
        final Collator collator = Collator.getInstance(Locale.CHINA);
        mCities.addAll(CityData.getInstance(this).getCities());
        Collections.sort(mCities, new Comparator<CityBean>() {
            @Override
            public int compare(CityBean a, CityBean b) {
                return collator.compare(a.name, b.name);
            }
        });
        // The cities where the user's cars are come first, and again in their places.
        List<CityBean> carCities = new ArrayList<>();
        // Walks the sorted cities, so the car cities come out in sorted order rather than in the
        // intent's order. Each car-city name is turned into a code through CityData and compared
        // with the city's code, so a city matched by two car-city names is added twice.
        for (CityBean city : mCities) {
            for (String carCity : IntentExtra.getCarCities(getIntent())) {
                if (city.code.equals(CityData.getInstance(this).getCityCode(carCity))) {
                    carCities.add(city);
                }
            }
        }
        // Inserting at index 0 shifts every sorted city down by carCities.size(). With two car
        // cities, the first sorted city sits at row 2.
        mCities.addAll(0, carCities);
        List<String> names = new ArrayList<>();
        LinkedHashMap<String, Integer> indexer = new LinkedHashMap<>();
        for (int i = 0; i < mCities.size(); i++) {
            String name = mCities.get(i).name;
            names.add(name);
            // Starts at the last bound and steps down while the name collates before it. Index 0
            // is never tested, so a name that comes before every bound still gets INITIALS' first
            // letter. Example: a name at or after the bound at index 2 but before the one at index
            // 3 stops at letter 2, which is C.
            int letter = INITIAL_BOUNDS.length() - 1;
            while (letter > 0 && collator.compare(name, INITIAL_BOUNDS.substring(letter, letter + 1)) < 0) {
                letter--;
            }
            String initial = INITIALS.substring(letter, letter + 1);
            // Car-city rows are skipped, so the bar jumps to a letter's first row in the sorted
            // part. Only the first row of each letter is kept. Letters with no city never enter
            // the map, and the map's insertion order follows the rows.
            if (i >= carCities.size() && !indexer.containsKey(initial)) {
                indexer.put(initial, i);
            }
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        mAlphabeticBar.setWidget(mListView, mAlphabeticTv);
        mAlphabeticBar.setAlphaIndexer(indexer);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new MatchAdapter());
        mSearchLayout.setSearchCallback(new SearchLayout.SearchCallback() {
            @Override
            public void searchClick() {
                ViewUtils.gone(mSearchLayout);
                ViewUtils.visible(mInputSearchLayout);
                ViewUtils.openSoftInput(mActivity, mSearchEt);
            }
        });
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Surrounding spaces are removed, so text of only spaces counts as empty and hides
                // the results.
                search(s.toString().trim());
            }
        });
    }

    private void search(String keywords) {
        mMatches.clear();
        for (CityBean city : mCities) {
            // Matching is a plain substring test on the name. A car city sits in mCities twice as
            // the same object, and the contains check keeps it once. Empty keywords add nothing.
            if (!keywords.isEmpty() && city.name.contains(keywords) && !mMatches.contains(city)) {
                mMatches.add(city);
            }
        }
        mRecyclerView.getAdapter().notifyDataSetChanged();
        // The results list shows whenever there are keywords, even when nothing matches.
        ViewUtils.setVisible(mRecyclerView, !keywords.isEmpty());
    }

    private void choose(CityBean city) {
        Intent data = new Intent();
        IntentExtra.setCityName(data, city.name);
        IntentExtra.setCityCode(data, city.code);
        setResult(RESULT_OK, data);
        finish();
    }

    @OnItemClick(R.id.city_list)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        choose(mCities.get(position));
    }

    @OnClick(R.id.edit_clear_btn)
    void clearKeywords() {
        // Clearing the text fires afterTextChanged, which runs search with an empty string and
        // hides the results.
        mSearchEt.setText("");
    }

    @OnClick(R.id.cancel)
    void onCancel() {
        // As in clearKeywords, emptying the text hides the results through the text watcher before
        // the search bar comes back.
        mSearchEt.setText("");
        ViewUtils.hideSoftInput(mActivity);
        ViewUtils.gone(mInputSearchLayout);
        ViewUtils.visible(mSearchLayout);
    }

    private class MatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass. simple_list_item_1
            // inflates to a single TextView, which is why onBindViewHolder can cast itemView to
            // TextView.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final CityBean city = mMatches.get(position);
            ((TextView) holder.itemView).setText(city.name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(city);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mMatches.size();
        }
    }
}
