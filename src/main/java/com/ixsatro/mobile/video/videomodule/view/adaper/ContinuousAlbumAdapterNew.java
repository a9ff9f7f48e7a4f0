/*
 * Binds album entries into cards that show a cover, a video count, a title and a marker image. The
 * card whose common info value equals currentAlbumId is highlighted. Tapping any other card calls
 * switchAlbum on the ContinuousView with that row's position and records the new album id. The
 * rows are read from the list given to the constructor, which is the same reference handed to
 * SSBaseAdapter.
 */
package com.ixsatro.mobile.video.videomodule.view.adaper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.videomodule.view.activity.NewContinuousContract;

import java.util.List;

public class ContinuousAlbumAdapterNew extends SSBaseAdapter {
    /**
     * Same list object passed to the superclass; binding and getItemCount read it directly, so
     * every entry needs non-null pic info and special info.
     */
    List<RetDataBean> albumlist;
    Context context;
    NewContinuousContract.ContinuousView continuousView;

    /**
     * Id of the highlighted album, matched against each row's common info value; null or empty
     * highlights no row.
     */
    String currentAlbumId;

    public ContinuousAlbumAdapterNew(List<RetDataBean> videoList, Context context,NewContinuousContract.ContinuousView continuousView) {
        super(videoList, context);
        this.context = context;
        this.albumlist = videoList;
        this.continuousView = continuousView;
    }

    /**
     * Converts a fixed 112 dp into pixels for the screen density, for example about 336 px at
     * density 3.0.
     */
    public int getScrollX() {
        return ScreenUtils.dip2px(mContext, 112);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.continu_album_item_layout, parent, false);
        return new AlbumViewHolder(view);
    }

    /**
     * Only stores the id without notifying, so cards already on screen keep their old highlight
     * until they are bound again.
     */
    public void setCurrentAlbumId(String currentAlbumId){
        this.currentAlbumId = currentAlbumId;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumViewHolder holder1 = ((AlbumViewHolder)holder);

        // Every row needs non-null pic info and special info, or binding throws; a null common
        // info is tolerated.
        holder1.album_img.setImageURI(albumlist.get(position).getPicInfo().getRecommendPic1());
        // A count such as "12" shows as "12视频"; with no common info or an empty count the label is
        // hidden.
        if (albumlist.get(position).getCommonBaseInfo()!=null&&!TextUtils.isEmpty(albumlist.get(position).getCommonBaseInfo().getArticleCount())){
            holder1.video_size_tv.setVisibility(View.VISIBLE);
            holder1.video_size_tv.setText(albumlist.get(position).getCommonBaseInfo().getArticleCount()+"视频");
        }else {
            holder1.video_size_tv.setVisibility(View.GONE);
            holder1.video_size_tv.setText("0视频");
        }
        // Album id of this row, or null when common info is missing; the click listener below
        // captures it together with position.
        String value = albumlist.get(position).getCommonBaseInfo() != null ? albumlist.get(position).getCommonBaseInfo().getValue() : null;
        holder1.album_info_tv.setText(albumlist.get(position).getSpecialBaseInfo().getTitle());

        // Prefers the pay-type marker and falls back to the custom-type marker, which may itself
        // be empty; Glide loads it only when GlideImageUtils accepts the context.
        String markerUrl="";
        if (!TextUtils.isEmpty(albumlist.get(position).getPicInfo().getPayTypeMarker())){
            markerUrl = albumlist.get(position).getPicInfo().getPayTypeMarker();
        }else {
            markerUrl = albumlist.get(position).getPicInfo().getCustomTypeMarker();
        }
  if (GlideImageUtils.isContextValid(mContext)) {
      Glide.with(mContext).load(markerUrl).into(holder1.album_tag_img);
  }
        // Both ids must be non-empty and equal, e.g. current "a1" and row "a1"; the else branch
        // resets all three styles because recycled holders may still carry a previous row's
        // highlight.
        if (!TextUtils.isEmpty(currentAlbumId)&&!TextUtils.isEmpty(value)&& currentAlbumId.equals(value)){
            holder1.album_state_tv.setVisibility(View.VISIBLE);
            holder1.album_state_tv.setBackgroundResource(R.drawable.circle_left_top_red_bg);
            holder1.album_img.setBackgroundResource(R.drawable.rectangle_box_red_bg);
            holder1.album_info_tv.setTextColor(mContext.getResources().getColor(R.color.app_color));
        }else{
            holder1.album_state_tv.setVisibility(View.GONE);
            holder1.album_img.setBackgroundResource(0);
            holder1.album_info_tv.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        // Tapping the current album does nothing, and TextUtils.equals treats two nulls as equal;
        // only the stored id changes here, so cards keep their look until they are bound again.
        holder1.itemView.setOnClickListener(v -> {
            if (!TextUtils.equals(value,currentAlbumId)) {
                continuousView.switchAlbum(position);
                currentAlbumId = value;
            }
        });
    }

    @Override
    public int getItemCount() {
        return albumlist.size();
    }


    class AlbumViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        SimpleDraweeView album_img;
        SimpleDraweeView album_tag_img;
        ImageView album_sign_img;
        TextView video_size_tv,album_state_tv,album_info_tv;

        public AlbumViewHolder(final View itemView) {
            super(itemView);
            this.itemView = itemView;
            album_img =  itemView.findViewById(R.id.album_img);
            album_tag_img = itemView.findViewById(R.id.album_tag_img);
            album_sign_img = itemView.findViewById(R.id.album_sign_img);
            video_size_tv = itemView.findViewById(R.id.album_time_tv);
            album_state_tv = itemView.findViewById(R.id.album_state_tv);
            album_info_tv = itemView.findViewById(R.id.album_info_tv);

        }
    }

    /**
     * Sets the view's width to 15 dp per character of the text, e.g. "VIP" gives 45 dp; null or
     * empty text leaves the layout as it was.
     */
    public void loadFrescoPic(Context context, SimpleDraweeView simpleBenefitView, String tab_ixsatro) {
        if (TextUtils.isEmpty(tab_ixsatro))
            return;
        int dipWidth = tab_ixsatro.length() * 15;

        ViewGroup.LayoutParams framelayoutParams = simpleBenefitView.getLayoutParams();
        framelayoutParams.width = ScreenUtils.dip2px(context, dipWidth);
        simpleBenefitView.setLayoutParams(framelayoutParams);

    }
}
