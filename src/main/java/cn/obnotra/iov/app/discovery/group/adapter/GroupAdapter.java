/*
 * Binds a list of groups to RecyclerView rows and opens a group's detail page when its row is
 * tapped. setDate swaps in a new list and redraws. Each bind fills in the name, a member count
 * whose wording depends on whether the user has joined, and the introduction.
 */
package cn.obnotra.iov.app.discovery.group.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obnotra.iov.app.discovery.carloopers.data.GroupInfoEntity;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;

/**
 * Groups (GroupActivity): name, member count, whether the user is in it, and the introduction;
 * a tap opens the group's profile.
 */
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.Holder> {

    /**
     * Holds the row's three text views so binding does not look them up again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView mName;
        final TextView mMembers;
        final TextView mDesc;

        Holder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.group_item_name);
            mMembers = (TextView) itemView.findViewById(R.id.group_item_members);
            mDesc = (TextView) itemView.findViewById(R.id.group_item_desc);
        }
    }

    private final Activity mActivity;
    /**
     * Starts empty, so getItemCount returns 0 before setDate is called.
     */
    private ArrayList<GroupInfoEntity> mGroups = new ArrayList<>();

    public GroupAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Shows this list (kept, not copied).
     */
    public void setDate(ArrayList<GroupInfoEntity> groups) {
        mGroups = groups;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mActivity).inflate(R.layout.group_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final GroupInfoEntity group = mGroups.get(position);
        holder.mName.setText(group.name);
        // The joined wording is used when the user belongs to the group. Both wordings take the
        // member count.
        holder.mMembers.setText(mActivity.getString(group.isMember ? R.string.group_item_members_joined
                : R.string.group_item_members, group.memberCount));
        holder.mDesc.setText(group.desc);
        // A null or empty introduction hides the line instead of leaving a blank gap.
        holder.mDesc.setVisibility(group.desc == null || group.desc.isEmpty() ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the group's page by its id, with no page info.
                ActivityNavDiscovery.getInstance().startGroupDetail(mActivity, group.gid, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGroups.size();
    }
}
