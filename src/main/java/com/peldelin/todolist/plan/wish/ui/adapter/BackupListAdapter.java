/*
 * Turns a list of backup records into RecyclerView rows, each showing the record's creation time
 * and whether it is a local or cloud backup. Taps on a row's action view go to an optional
 * listener. Callers hand lists to ListAdapter, which diffs them with the callback built in the
 * constructor. The context given at construction inflates each row layout.
 */
package com.peldelin.todolist.plan.wish.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.peldelin.todolist.plan.wish.R;
import com.peldelin.todolist.plan.wish.data.entity.BackupEntity;

/**
 * Descritpion: 备份记录
 */
public class BackupListAdapter extends ListAdapter<BackupEntity, RecyclerView.ViewHolder> {
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        BackupViewHolder viewHolder = (BackupViewHolder) holder;
        // Rows are read from the current list by the bound position.
        BackupEntity entity = getCurrentList().get(position);
        viewHolder.dateText.setText(entity.getCreate_time());
        // Type 0 is labelled as a local backup, and every other value as a cloud backup.
        viewHolder.typeText.setText(entity.getType() == 0 ? "本地备份" : "云备份");
        viewHolder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener assigned, taps on the action view do nothing.
                if (itemClickListener != null) {
                    // The position is read again at click time, not captured at bind, because the
                    // row may have moved since binding. NO_POSITION means the row is being removed
                    // or not yet laid out, so the tap is dropped.
                    int position = holder.getBindingAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    itemClickListener.onItemClick(getCurrentList().get(position));
                }
            }
        });
    }

    /**
     * Public and assigned by the caller; leaving it null disables row taps.
     */
    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(BackupEntity backupEntity);
    }

    public Context context;

    public BackupListAdapter(Context context) {
        super(new DiffUtil.ItemCallback<BackupEntity>() {
            @Override
            public boolean areItemsTheSame(BackupEntity oldItem, BackupEntity newItem) {
                // Records with the same creation time count as the same row, so the time acts as
                // the item key.
                return oldItem.getCreate_time().equals(newItem.getCreate_time());
            }

            @Override
            public boolean areContentsTheSame(BackupEntity oldItem, BackupEntity newItem) {
                // Only the backup path is compared, so a record with the same time is rebound when
                // its path differs.
                return oldItem.getBackup_path().equals(newItem.getBackup_path());
            }
        });
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent keeps the row's layout params, and attachToRoot is false because
        // RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_backup_layout, parent, false);
        return new BackupViewHolder(itemView);
    }

    public class BackupViewHolder extends RecyclerView.ViewHolder {

        public TextView dateText;

        public View actionView;

        public TextView typeText;

        public BackupViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.backup_date_text);
            actionView = itemView.findViewById(R.id.backup_action_view);
            typeText = itemView.findViewById(R.id.backup_type_text);
        }
    }
}
