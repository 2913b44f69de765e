/*
 * Lists a car's violations in one of three modes, picked by the "type" argument. onCreateView
 * builds the list and a bottom button in code. DETECT_QUOTE and QUERY fetch the entries through
 * load(), whose callback fills mList and calls show(). PREVIEW_QUOTE takes mList from the
 * arguments and shows it at once. In DETECT_QUOTE the button runs preview(), which hands the
 * checked entries to the preview screen; in PREVIEW_QUOTE it runs quote(), which posts mList to
 * the server and opens the topic editor with the result. Row order must always match the order of
 * mList.
 */
package cn.obnotra.iov.app.car;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.discovery.topic.quote.QuotePreviewBreakRuleActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetCarBreakRulesTask;
import cn.obnotra.iov.app.webapi.task.QuoteBreakRuleTask;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;

/**
 * A car's violations (arguments: "carId", "type"). DETECT_QUOTE loads them to pick those to
 * quote and preview; PREVIEW_QUOTE shows the picked ones ("paramPreviewQuoteList") and quotes
 * them in a new topic; QUERY shows those found for the query in the arguments "plate",
 * "citycode", "classno", "engineno" and "registno".
 */
public class BreakRuleListFragment extends Fragment {
    public enum BreakType {
        DETECT_QUOTE, PREVIEW_QUOTE, QUERY
    }

    private ListView mListView;
    private String mCarId;
    private BreakType mType;
    /**
     * The entries shown, in row order; preview() maps checked row positions straight back into
     * this list, so show() must build the rows from mList in the same order.
     */
    private ArrayList<BreakRuleEntity> mList = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCarId = getArguments().getString("carId");
        mType = (BreakType) getArguments().getSerializable("type");
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListView(getActivity());
        TextView empty = new TextView(getActivity());
        empty.setText(R.string.break_rule_empty);
        empty.setVisibility(View.GONE);
        layout.addView(empty);
        // The empty text shows whenever the list has no adapter or no rows, so it also shows while
        // load() is still waiting.
        mListView.setEmptyView(empty);
        // Height 0 with weight 1 gives the list all the height that the empty text and the button
        // leave, which keeps the button at the bottom.
        layout.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button button = new Button(getActivity());
        button.setId(R.id.break_rule_action_btn);
        layout.addView(button);
        if (mType == BreakType.DETECT_QUOTE) {
            // Multiple choice keeps a checked state for each row, which preview() reads; show()
            // pairs it with the check-box row layout.
            mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            button.setText(R.string.break_rule_preview);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preview();
                }
            });
            load();
        } else if (mType == BreakType.QUERY) {
            button.setVisibility(View.GONE);
            load();
        } else {
            // The entries picked on the DETECT_QUOTE screen; this mode makes no request.
            mList = (ArrayList<BreakRuleEntity>) getArguments().getSerializable("paramPreviewQuoteList");
            button.setText(R.string.break_rule_quote);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quote();
                }
            });
            show();
        }
        return layout;
    }

    private void load() {
        Bundle arguments = getArguments();
        GetCarBreakRulesTask.QueryParams query = new GetCarBreakRulesTask.QueryParams();
        query.cid = mCarId;
        query.plate = arguments.getString("plate");
        query.citycode = arguments.getString("citycode");
        query.classno = arguments.getString("classno");
        query.engineno = arguments.getString("engineno");
        query.registno = arguments.getString("registno");
        CarWebService.getInstance().getCarBreakRules(query,
                new MyAppServerGetTaskCallback<GetCarBreakRulesTask.QueryParams, GetCarBreakRulesTask.ResJO>() {
                    @Override
                    public void onSuccess(GetCarBreakRulesTask.QueryParams queryParams, Void body,
                                          GetCarBreakRulesTask.ResJO resJO) {
                        // Replaces mList with the server's list before show() rebuilds the rows
                        // from it.
                        mList = resJO.result;
                        show();
                    }

                    @Override
                    public boolean acceptResp() {
                        // Responses that arrive after the fragment is detached are dropped, since
                        // show() needs the activity for getString and the adapter.
                        return isAdded();
                    }
                });
    }

    private void show() {
        ArrayList<String> items = new ArrayList<>();
        for (BreakRuleEntity entity : mList) {
            // Each row is the break_rule_item string filled with date, area, act, fen and money,
            // in that order.
            items.add(getString(R.string.break_rule_item, entity.date, entity.area, entity.act, entity.fen, entity.money));
        }
        mListView.setAdapter(new ArrayAdapter<>(getActivity(), mType == BreakType.DETECT_QUOTE
                ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1, items));
    }

    private void preview() {
        ArrayList<BreakRuleEntity> picked = new ArrayList<>();
        // Keyed by row position, and rows are built from mList in order, so position i is
        // mList.get(i); for example, with three entries and rows 0 and 2 checked, picked holds the
        // first and third.
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < mList.size(); i++) {
            if (checked.get(i)) {
                picked.add(mList.get(i));
            }
        }
        // With nothing checked, the user is told to choose and no screen opens.
        if (picked.isEmpty()) {
            ToastUtils.show(getActivity(), getString(R.string.break_rule_choose));
            return;
        }
        Intent intent = new Intent(getActivity(), QuotePreviewBreakRuleActivity.class);
        IntentExtra.setPreviewQuoteData(intent, picked);
        IntentExtra.setCarId(intent, mCarId);
        startActivity(intent);
    }

    private void quote() {
        QuoteBreakRuleTask.Data data = new QuoteBreakRuleTask.Data();
        // mList here is the picked list from the arguments, since quote() is only wired up in
        // PREVIEW_QUOTE.
        data.list = mList;
        DiscoveryWebService.getInstance().getQuoteBreakRule(true, mCarId, data,
                new MyAppServerTaskCallback<QuoteBreakRuleTask.QueryParams, QuoteBreakRuleTask.BodyJO, QuoteBreakRuleTask.ResJO>() {
                    @Override
                    public void onSuccess(QuoteBreakRuleTask.QueryParams queryParams, QuoteBreakRuleTask.BodyJO body,
                                          QuoteBreakRuleTask.ResJO resJO) {
                        BaseActivity activity = (BaseActivity) getActivity();
                        CommentQuoteData quoteData = new CommentQuoteData();
                        quoteData.des = resJO.result.des;
                        // The server's description and url of the quoted violations become the
                        // quote attached to the new topic, typed "breakrule".
                        quoteData.data.type = "breakrule";
                        quoteData.data.url = resJO.result.url;
                        ActivityNavDiscovery.getInstance().startPublishTopic(activity, "", 0, quoteData, activity.getPageInfo());
                        // The host screen closes once the topic editor is started, so going back
                        // from the editor does not return to this preview.
                        activity.finish();
                    }

                    @Override
                    public boolean acceptResp() {
                        return isAdded();
                    }
                });
    }
}
