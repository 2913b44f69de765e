/*
 * Shows the header, then on first creation adds a BreakRuleListFragment into lin_content, giving
 * it this activity's extras plus a QUERY type.
 */
package cn.obnotra.iov.app.car;

import android.os.Bundle;

import cn.obnotra.iov.app.BaseActivity;
import cn.mitenix.kartor3.R;

/**
 * The violations found for a query of BreakRulesCustomQueryActivity (its ACTION_BREAK_RULE_LIST,
 * with the query in the extras), listed by BreakRuleListFragment.
 */
public class BreakRuleListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.break_rule_list_act);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(getString(R.string.break_rule_list));
        // Only on first creation: after a restore the fragment manager brings back the existing
        // fragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            // Copies the extras so that adding the type leaves the intent's own bundle unchanged.
            Bundle arguments = new Bundle(getIntent().getExtras());
            arguments.putSerializable("type", BreakRuleListFragment.BreakType.QUERY);
            BreakRuleListFragment fragment = new BreakRuleListFragment();
            fragment.setArguments(arguments);
            getFragmentManager().beginTransaction().add(R.id.lin_content, fragment).commit();
        }
    }
}
