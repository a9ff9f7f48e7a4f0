/*
 * Shows a flat, drag-reorderable list of channel entries copied from
 * SSApplication.channelConfigEntry. onItemMove reorders the working copy. save writes it back and
 * calls ChannelManager.saveOrderChannel only when the joined category names differ from the last
 * snapshot, and cancel reloads the stored list, dropping unsaved moves. editMode only chooses the
 * right-hand icon each holder draws.
 */
package com.ixsatro.mobile.video.channelmodule;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.channelmodule.helper.OnDragVHListener;
import com.ixsatro.mobile.video.channelmodule.helper.OnItemMoveListener;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.ArrayList;

public class ChannelAdapter2 extends RecyclerView.Adapter<ChannelAdapter2.ItemViewHolder> implements OnItemMoveListener {

    /**
     * Static, so each new adapter overwrites it with 35 dp in pixels for its own context.
     */
    private static int dp35;
    private boolean editMode = false;
    private Context mCxt;
    private LayoutInflater mInflater;

    /**
     * A working copy, so drags do not reach the stored list until save.
     */
    private ArrayList<UpdateAppEntity.ChannelItemEntry> channels;

    /**
     * Rebinds every row so each holder swaps its right icon.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public ChannelAdapter2(Context mCxt) {
        this.mCxt = mCxt;
        mInflater = LayoutInflater.from(mCxt);
        dp35 = ScreenUtils.dip2px(mCxt, 35);
        init();
    }

    private String mFeatureString;

    /**
     * Returns true whenever a difference was found, even when channelConfigEntry is null and
     * nothing was written; the snapshot is only refreshed after a write.
     */
    public boolean save() {
        // Compares the concatenated category names with the snapshot taken in init, cancel or the last save.
        boolean changed = !mFeatureString.equals(creatFeatureString());
        if (changed) {
            if (SSApplication.channelConfigEntry !=  null){
                // Stores a fresh copy, so later drags do not reach the stored list.
                SSApplication.channelConfigEntry.setList_edit_new(new ArrayList<>(channels));
                ChannelManager.saveOrderChannel();
                mFeatureString = creatFeatureString();
            }
        }
        return changed;
    }

    private void init() {
        // A new list on each call, so cancel discards every move since the last load.
        channels = new ArrayList<>();

        // A null or empty stored list leaves the working copy empty.
        if (SSApplication.channelConfigEntry != null
                && SSApplication.channelConfigEntry.getList_edit_new() != null
                && SSApplication.channelConfigEntry.getList_edit_new().size() > 0) {
            channels.addAll(SSApplication.channelConfigEntry.getList_edit_new());
        }

        mFeatureString = creatFeatureString();
    }

    public void cancel() {

        init();

        // Re-applies the current mode only to trigger notifyDataSetChanged after the reload.
        setEditMode(editMode);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(mInflater.inflate(R.layout.item_channel_manager2, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            holder.bind(channels.get(position), editMode);
        }
    }

    @Override
    public int getItemCount() {
        return null == channels ? 0 : channels.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Positions are list indices, with no header row; removing and re-inserting shifts the
        // entries in between by one, as notifyItemMoved reports.
        UpdateAppEntity.ChannelItemEntry channelBean = channels.get(fromPosition);
        channels.remove(channelBean);

        channels.add(toPosition, channelBean);

        notifyItemMoved(fromPosition, toPosition);
    }

    private String creatFeatureString() {
        if (channels == null && channels.size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (UpdateAppEntity.ChannelItemEntry item : channels) {
            // Category names are joined without separators, so only the joined text is compared.
            sb.append(item.getVc2categoryname());
        }
        return sb.toString();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {

        private View content;
        private ImageView team_img;
        private TextView title;
        private ImageView right_icon;

        public ItemViewHolder(View content) {
            super(content);
            this.content = content;
            team_img = (ImageView) content.findViewById(R.id.team_img);
            title = (TextView) content.findViewById(R.id.title);
            right_icon = (ImageView) content.findViewById(R.id.right_ico);
        }

        /**
         * Glide shows the default icon while loading and when loading fails.
         */
        public void bind(UpdateAppEntity.ChannelItemEntry item, Boolean editMode) {
            title.setText(item.getVc2categoryname());
            Glide.with(team_img.getContext())
                    .load(item.getChannel_icon())
                    .placeholder(R.drawable.channel_default_ico)
                    .error(R.drawable.channel_default_ico)
                    .into(team_img);

            // Edit mode shows the drag icon, otherwise the default icon.
            if (editMode) {
                right_icon.setBackgroundResource(R.drawable.channel_edit_drag_ico);
            } else {
                right_icon.setBackgroundResource(R.drawable.channel_edit_defaut_ico);
            }
        }


        @Override
        public void onItemSelected() {
            // Drag highlight, cleared by onItemFinish.
            content.setBackgroundColor(Color.parseColor("#FAFAFA"));
        }

        @Override
        public void onItemFinish() {
            content.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

}
