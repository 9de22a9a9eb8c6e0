/*
 * RecyclerView adapter that shows one row per openid string, masked so that only its last six
 * characters stay visible. submitList copies the caller's list into a new ArrayList before the
 * ListAdapter diffs it, so later edits to the caller's list do not reach the adapter. Each row is
 * an InviteViewHolder built from item_invite_user.
 */
package com.peldelin.todolist.plan.wish.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.todolist.plan.wish.R;

import java.util.ArrayList;
import java.util.List;

public class InviteListAdapter extends ListAdapter<String, RecyclerView.ViewHolder> {
    public Context context;

    public InviteListAdapter(Context context) {
        // Each item is its own string, so two items that are equal by equals already have equal
        // content. That is why the content check returns true.
        super(new DiffUtil.ItemCallback<String>() {
            @Override
            public boolean areContentsTheSame(String s, String t1) {
                return true;
            }
            @Override
            public boolean areItemsTheSame(String s, String t1) {
                return s.equals(t1);
            }
        });
        this.context = context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_invite_user, parent, false);
        return new InviteViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof InviteViewHolder){
            InviteViewHolder viewHolder = (InviteViewHolder) holder;
            String item = getItem(position);
            String openid = item;
            // Example: "abcdefghij" becomes "******efghij". A string shorter than six, such as
            // "abc", uses Math.max to start at 0 and becomes "******abc". A null item is
            // concatenated as "null", and an empty item is left empty.
            if (openid!= null && openid.length() > 0){
                openid = new StringBuilder().append("******").append(openid.substring(Math.max(0, openid.length() -6))).toString();
            }
            viewHolder.idText.setText("用户ID：  " + openid);
        }
    }

    @Override
    public void submitList(List<String> list) {
        // A null list is passed through unchanged, which clears the adapter.
        super.submitList((null == list) ? null : new ArrayList<>(list));
    }



    public final class InviteViewHolder extends RecyclerView.ViewHolder {
        public TextView idText;
        public InviteViewHolder(View root) {
            super(root);
            idText = root.findViewById(R.id.tv_openid);
        }
    }

}
