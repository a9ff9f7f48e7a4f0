/*
 * Shows at most four selectable 3D avatars and dims every item except the selected one. The caller
 * passes a 1-based selected position, and the adapter stores it 0-based, clamped to at least 0.
 * Clicking an item reports the avatar and its 1-based position to the listener, then moves the
 * highlight and redraws all items.
 */
package com.iqiyi.pexui.editinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.bean.AvatarInfo;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;

import java.util.List;

import org.velreren.basecore.imageloader.ImageLoader;

/**
 * 选择3d头像适配器
 */
public class SelectAvatar3DAdapter extends RecyclerView.Adapter<SelectAvatar3DAdapter.ViewHolder> {

    private Context context;
    private List<AvatarInfo.Selectable3DAvatar> avatarList;
    /**
     * Zero-based index of the highlighted item; items at other positions are drawn at half alpha.
     */
    private int selectPos;

    interface AvatarSelectListener {
        public void onSelectAvatar(AvatarInfo.Selectable3DAvatar avatar, int pos);
    }

    private AvatarSelectListener listener;

    public SelectAvatar3DAdapter(Context context, List<AvatarInfo.Selectable3DAvatar> avatarList, int selectPos) {
        this.context = context;
        this.avatarList = avatarList;
        // The caller's position is 1-based, so 1 selects index 0; 0 or negative values also fall
        // back to index 0.
        this.selectPos = selectPos - 1;
        if (this.selectPos < 0) {
            this.selectPos = 0;
        }
    }

    public void setListener(AvatarSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.psdk_select_avatar_3d_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AvatarInfo.Selectable3DAvatar avatar = avatarList.get(position);

        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The listener gets position + 1, matching the 1-based position the constructor
                // takes, so selecting index 2 reports 3.
                listener.onSelectAvatar(avatar, position + 1);
                // Without a listener a click does nothing, not even moving the highlight.
                setPos(position);
            }
        });

        if (selectPos == position || selectPos < 0) {
            holder.itemView.setAlpha(1f);
        } else {
            holder.itemView.setAlpha(0.5f);
        }

        // Uses the 2D-converted icon when it has one, otherwise the plain icon; the URL goes in
        // the view's tag, where ImageLoader.loadImage reads it.
        String icon = PBUtils.isEmpty(avatar.getTrans2dIcon()) ? avatar.getIcon()
                                                               : avatar.getTrans2dIcon();
        holder.icon.setTag(icon);
        ImageLoader.loadImage(holder.icon);
    }

    private void setPos(int pos) {
        selectPos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (avatarList == null) {
            return 0;
        }

        // At most four items are shown, even when the list holds more.
        return avatarList.size() > 4 ? 4: avatarList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.icon);
        }
    }
}
