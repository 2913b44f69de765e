/*
 * Flattens a SearchAllData into one list of rows for a RecyclerView. setData rebuilds the rows as
 * a title string followed by that section's hits, in the order carloopers, groups, activities,
 * topics, and skips empty sections. getItemViewType picks a layout from each row's runtime class,
 * and onBindViewHolder casts the holder to match: carloopers use VHForCarlooper, every other row a
 * TextHolder. Group, activity and topic names get the search keyword highlighted, and a tap opens
 * that group, activity or topic.
 */
package cn.obnotra.iov.app.discovery.carloopers.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnotra.iov.app.discovery.activity.ActivityDetailsActivity;
import cn.obnotra.iov.app.discovery.carloopers.CarlooperListAdapter;
import cn.obnotra.iov.app.discovery.carloopers.VHForCarlooper;
import cn.obnotra.iov.app.discovery.carloopers.data.CarlooperInfo;
import cn.obnotra.iov.app.discovery.carloopers.data.GroupInfoEntity;
import cn.obnotra.iov.app.discovery.carloopers.data.SearchAllData;
import cn.obnotra.iov.app.discovery.util.SearchUtil;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.obnotra.iov.app.webapi.task.SearchDiscoveryTask;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The hits of a search across all types: under a title each, the carloopers, groups, activities
 * and topics found, the keyword highlighted; a tap opens the one tapped.
 */
public class SearchAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the view types. TYPE_ITEM covers both activities and topics, which share the
     * search_all_item layout.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CARLOOPER = 1;
    private static final int TYPE_GROUP = 2;
    private static final int TYPE_ITEM = 3;

    private final Context mContext;
    /**
     * Rows of mixed kinds: a String is a section title, and any other object is a hit. The adapter
     * position is the index into this list.
     */
    private final List<Object> mRows = new ArrayList<>();
    /**
     * The keyword last passed to setData, used for highlighting at bind time.
     */
    private String mFilter;

    public SearchAllAdapter(Context context) {
        mContext = context;
    }

    public void setData(String filter, SearchAllData data) {
        mFilter = filter;
        // Rows are rebuilt from scratch, so each call replaces the previous search's results.
        mRows.clear();
        addSection(R.string.search_all_carlooper, data.carlooperList);
        addSection(R.string.search_all_group, data.groupList);
        addSection(R.string.search_all_activity, data.activityList);
        addSection(R.string.search_all_topic, data.topicList);
        notifyDataSetChanged();
    }

    private void addSection(int titleRes, List<?> items) {
        // An empty section adds neither a title nor rows. For example, 2 carloopers and 1 topic
        // give 5 rows: title, carlooper, carlooper, title, topic.
        if (!items.isEmpty()) {
            mRows.add(mContext.getString(titleRes));
            mRows.addAll(items);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object row = mRows.get(position);
        if (row instanceof String) {
            return TYPE_TITLE;
        }
        if (row instanceof CarlooperInfo) {
            return TYPE_CARLOOPER;
        }
        // Anything that is neither a title, a carlooper nor a group falls to TYPE_ITEM.
        return row instanceof GroupInfoEntity ? TYPE_GROUP : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case TYPE_CARLOOPER:
                return new VHForCarlooper(mContext, inflater.inflate(R.layout.carlooper_item, parent, false));
            case TYPE_GROUP:
                return new TextHolder(inflater.inflate(R.layout.group_item, parent, false),
                        R.id.group_item_name, R.id.group_item_members);
            case TYPE_ITEM:
                return new TextHolder(inflater.inflate(R.layout.search_all_item, parent, false),
                        R.id.search_item_title, R.id.search_item_subtitle);
            // Title rows pass 0 as the subtitle id, so their TextHolder has no subtitle view.
            default:
                return new TextHolder(inflater.inflate(R.layout.search_all_title, parent, false),
                        R.id.search_section_title, 0);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = mRows.get(position);
        if (row instanceof CarlooperInfo) {
            VHForCarlooper carlooperHolder = (VHForCarlooper) holder;
            carlooperHolder.bindForSearch((CarlooperInfo) row);
            // A carlooper row closes its section when the next row is a title or there is no next
            // row. With rows [title, c1, c2, title, g1], c1 at position 1 gets LONG and c2 at
            // position 2 gets LONG_BROAD.
            boolean lastInSection = position + 1 == mRows.size() || !(mRows.get(position + 1) instanceof CarlooperInfo);
            carlooperHolder.showBottomLine(lastInSection ? CarlooperListAdapter.LineType.LONG_BROAD
                    : CarlooperListAdapter.LineType.LONG);
            return;
        }
        // onCreateViewHolder built a TextHolder for every non-carlooper view type, so this cast
        // matches getItemViewType's choice.
        TextHolder textHolder = (TextHolder) holder;
        if (row instanceof String) {
            textHolder.mTitle.setText((String) row);
        } else if (row instanceof GroupInfoEntity) {
            final GroupInfoEntity group = (GroupInfoEntity) row;
            // Listeners are set on every bind because holders are reused for other rows of the
            // same type.
            textHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavDiscovery.getInstance().startGroupDetail(mContext, group.gid, null);
                }
            });
            SearchUtil.hightLightServerMarch(textHolder.mTitle, group.name, mFilter);
            // The member count fills the format string, whose wording depends on whether the user
            // already belongs to the group.
            textHolder.mSubtitle.setText(mContext.getString(group.isMember ? R.string.group_item_members_joined
                    : R.string.group_item_members, group.memberCount));
            // The group layout has a description view that search hits do not use, so it is hidden
            // here.
            textHolder.itemView.findViewById(R.id.group_item_desc).setVisibility(View.GONE);
        } else if (row instanceof SearchDiscoveryTask.ResJO.Activity) {
            final SearchDiscoveryTask.ResJO.Activity activity = (SearchDiscoveryTask.ResJO.Activity) row;
            textHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ActivityDetailsActivity.class);
                    IntentExtra.setActivityId(intent, activity.actid);
                    mContext.startActivity(intent);
                }
            });
            SearchUtil.hightLightServerMarch(textHolder.mTitle, activity.title, mFilter);
            textHolder.mSubtitle.setText(mContext.getString(R.string.search_all_activity_info, activity.city, activity.applycount));
        } else {
            final TopicResJo topic = (TopicResJo) row;
            textHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavDiscovery.getInstance().startTopicDetail(mContext, topic.id, null);
                }
            });
            SearchUtil.hightLightServerMarch(textHolder.mTitle, topic.content, mFilter);
            textHolder.mSubtitle.setText(topic.nickName);
        }
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    private static class TextHolder extends RecyclerView.ViewHolder {
        final TextView mTitle;
        final TextView mSubtitle;

        TextHolder(View itemView, int titleId, int subtitleId) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(titleId);
            // A subtitleId of 0 leaves mSubtitle null; title rows are bound through mTitle only
            // and never touch it.
            mSubtitle = subtitleId == 0 ? null : (TextView) itemView.findViewById(subtitleId);
        }
    }
}
