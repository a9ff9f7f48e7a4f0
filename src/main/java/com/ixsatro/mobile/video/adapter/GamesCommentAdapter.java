/*
 * Shows comments in a RecyclerView, using one layout per comment with an avatar, nickname,
 * content, time and source text. The adapter owns its list: setDatas replaces it, appenDatas adds
 * to the end, and addDatas and addData insert at a position, each then telling the RecyclerView
 * what changed. Holders set default avatar images once at creation, and Fresco shows them while a
 * photo loads or when it fails.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.CommentEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class GamesCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    List<CommentEntity.Comment> datas = new ArrayList<>();
    Context context;
    /**
     * 35dp in pixels, used as the avatar size when a photo is loaded.
     */
    int dp35;

    public GamesCommentAdapter(Context context) {
        this.context = context;
        dp35 = ScreenUtils.dip2px(context, 35);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one view type. The parent is passed with attachToRoot false so the item gets
        // layout params suited to the RecyclerView without being added to it.
        return new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_comment_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentViewHolder holder2 = (CommentViewHolder) holder;
        CommentEntity.Comment data = datas.get(position);
        // TextUtils.isEmpty covers both null and empty, and either one falls back to fixed text.
        // Setting text in both branches keeps a recycled holder from showing the previous
        // comment's source.
        if(!TextUtils.isEmpty(data.getAddress())) {
            holder2.source_tv.setText(data.getAddress());
        } else {
            holder2.source_tv.setText("火星");
        }
        if(!TextUtils.isEmpty(data.getPhoto())) {
            holder2.info_img.setImageURI(Uri.parse(data.getPhoto()));
            FrescoUtils.loadImageURI(holder2.info_img, data.getPhoto(), dp35, dp35);
        } else {
            // Clearing the image here keeps a recycled row from showing the previous comment's
            // avatar.
            holder2.info_img.setImageURI("");
        }
        holder2.text1.setText(data.getNick());
        holder2.text2.setText(data.getContent());
        holder2.time_tv.setText(data.getCreate_time_view());
    }

    /**
     * Copies the entries; the caller's list is not kept.
     */
    public void setDatas(List<CommentEntity.Comment> commnets) {
        this.datas.clear();
        this.datas.addAll(commnets);
        notifyDataSetChanged();
    }

    public void appenDatas(List<CommentEntity.Comment> commnets) {
        this.datas.addAll(commnets);
        notifyDataSetChanged();
    }

    /**
     * Inserts the batch at position and reports only that range, so existing rows keep their
     * views. position must lie between 0 and the current size, or ArrayList throws.
     */
    public void addDatas(int position, List<CommentEntity.Comment> commnets) {
        this.datas.addAll(position, commnets);
        notifyItemRangeInserted(position, commnets.size());
    }

    /**
     * Inserts a single comment but redraws the whole list.
     */
    public void addData(int position, CommentEntity.Comment data) {
        this.datas.add(position, data);
        notifyDataSetChanged();
    }

    private class CommentViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView info_img;
        TextView text1;
        TextView time_tv;
        TextView source_tv;
        TextView text2;
        public CommentViewHolder(View itemView) {
            super(itemView);
            info_img = itemView.findViewById(R.id.comment_img);
            text1 = itemView.findViewById(R.id.comment_name_tv);
            text2 = itemView.findViewById(R.id.commnet_content_tv);
            time_tv = itemView.findViewById(R.id.commnet_time_tv);
            source_tv = itemView.findViewById(R.id.commnet_source_tv);
            GenericDraweeHierarchy hierarchy = info_img.getHierarchy();
            // context is the adapter's field, reachable because this holder is an inner class. The
            // same drawable serves as the failure, placeholder and background image,
            // center-cropped for the first two.
            hierarchy.setFailureImage(context.getResources().getDrawable(R.drawable.my_default_header), ScalingUtils.ScaleType.CENTER_CROP);
            hierarchy.setPlaceholderImage(context.getResources().getDrawable(R.drawable.my_default_header), ScalingUtils.ScaleType.CENTER_CROP);
            hierarchy.setBackgroundImage(context.getResources().getDrawable(R.drawable.my_default_header));
        }
    }
}
