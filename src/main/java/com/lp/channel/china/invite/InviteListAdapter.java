/*
 * RecyclerView ListAdapter over string user IDs, diffed with ItemDiffCallback(0).
 * onCreateViewHolder inflates list_user_item and stores its text view in an InviteViewHolder.
 * onBindViewHolder writes a masked ID into that view. submitList hands the superclass a fresh copy
 * of each list.
 */
package com.lp.channel.china.invite;

import invitelist.ItemDiffCallback;
import invitelist.InviteViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class InviteListAdapter extends ListAdapter<String, RecyclerView.ViewHolder> {
    public final Context context;

    public InviteListAdapter(Context context) {
        super(new ItemDiffCallback(0));
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Holders of any other type are left unbound.
        if (holder instanceof InviteViewHolder) {
            InviteViewHolder inviteViewHolder = (InviteViewHolder) holder;
            String userId = getItem(i);
            // Only the last six characters of the ID are shown
            if (userId != null && userId.length() > 0) {
                // A 10-character ID "abcdefgh12" gives substring(4), "******efgh12". IDs of six or
                // fewer characters keep all their characters after the stars. Null or empty IDs
                // skip masking, so a null prints as "null".
                userId = "******" + userId.substring(Math.max(0, userId.length() - 6));
            }
            inviteViewHolder.userIdView.setText("用户ID：  " + userId);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.list_user_item, viewGroup, false);
        InviteViewHolder viewHolder = new InviteViewHolder(view);
        // The view is set after construction, and onBindViewHolder relies on it being non-null.
        viewHolder.userIdView = (TextView) view.findViewById(R.id.textView);
        return viewHolder;
    }

    @Override
    public final void submitList(List<String> list) {
        ArrayList arrayList;
        if (list != null) {
            // ListAdapter ignores a submission of the same list instance it already holds, so
            // copying lets a list that was changed in place and resubmitted still be diffed.
            arrayList = new ArrayList(list);
        } else {
            arrayList = null;
        }
        super.submitList(arrayList);
    }
}
