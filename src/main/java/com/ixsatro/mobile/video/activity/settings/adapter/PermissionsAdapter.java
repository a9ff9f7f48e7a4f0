package com.ixsatro.mobile.video.activity.settings.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.settings.entity.PermissionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the permissions page: a tap on the state opens the system settings
 * (TYPE_SETTINGS), a tap elsewhere the permission's explanation (TYPE_DETAIL).
 */
public class PermissionsAdapter extends RecyclerView.Adapter<PermissionsAdapter.PermissionHolder> {

    public static final int TYPE_DETAIL = 0;
    /**
     * The values only tell listeners which part was tapped; compare against these constants, not
     * the numbers.
     */
    public static final int TYPE_SETTINGS = 16;

    public interface IOnViewItemClick {
        void onItemClick(int position, Object object, int type);
    }

    private final List<PermissionEntity> mData = new ArrayList<>();
    private IOnViewItemClick mIOnViewItemClick;

    /**
     * The items are copied, so later changes to the caller's list don't show until setData is
     * called again; null empties the page.
     */
    public void setData(List<PermissionEntity> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setIOnViewItemClick(IOnViewItemClick listener) {
        this.mIOnViewItemClick = listener;
    }

    @Override
    public PermissionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PermissionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_permission, parent, false));
    }

    @Override
    public void onBindViewHolder(PermissionHolder holder, int position) {
        PermissionEntity item = mData.get(position);
        holder.name.setText(item.getName());
        holder.desc.setText(item.getDesc());
        // The state text is fixed at bind time; after the user changes a permission, call setData
        // with fresh entities.
        holder.state.setText(item.isGranted() ? R.string.permission_granted : R.string.permission_go_setting);
        // Listeners are set on every bind because holders are reused for other rows. The state
        // view has its own listener, so a tap on it reports TYPE_SETTINGS and not the row's
        // TYPE_DETAIL.
        holder.state.setOnClickListener(v -> click(holder, item, TYPE_SETTINGS));
        holder.itemView.setOnClickListener(v -> click(holder, item, TYPE_DETAIL));
    }

    private void click(PermissionHolder holder, PermissionEntity item, int type) {
        if (mIOnViewItemClick != null) {
            // The position is read at tap time and can be NO_POSITION while the row is being
            // removed; the item is the one last bound.
            mIOnViewItemClick.onItemClick(holder.getAdapterPosition(), item, type);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class PermissionHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView desc;
        final TextView state;

        PermissionHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_permission_name);
            desc = itemView.findViewById(R.id.tv_permission_desc);
            state = itemView.findViewById(R.id.tv_permission_state);
        }
    }
}
