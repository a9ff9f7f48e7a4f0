/*
 * RecyclerView adapter that shows album videos as rows and marks the row whose id matches
 * currentVideoId. Each bind fills the cover, play time, title, a pay or custom marker image and an
 * optional hot count, then styles the row as current or not. Tapping a row that is not current
 * stores its id as current and asks the view to switch to that position. The adapter does not
 * rebind rows itself, so the highlight changes only when rows are bound again.
 */
package com.ixsatro.mobile.video.videalbummodule.view.adapter;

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
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.PicInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videalbummodule.NewsAlbumContract;

import java.util.List;

public class NewsAlbumVideoAdapter extends SSBaseAdapter {
    /**
     * The same list handed to the base adapter; positions index straight into it, so it must not
     * be null.
     */
    private List<RetDataBean> videoList;
    /**
     * Id of the video shown as playing; set from outside via setCurrentVideoId and also by row
     * taps.
     */
    private String currentVideoId;
    private NewsAlbumContract.ContinuousView continuousView;

    /**
     * Horizontal offset in pixels, converted from 112 dp for this context.
     */
    public int getScrollX() {
        return ScreenUtils.dip2px(mContext, 112);
    }

    public void setCurrentVideoId(String currentVideoId) {
        this.currentVideoId = currentVideoId;
    }

    public NewsAlbumVideoAdapter(List<RetDataBean> list, Context context, NewsAlbumContract.ContinuousView continuousView) {
        super(list, context);
        this.videoList = list;
        this.continuousView = continuousView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.album_video_item_layout,parent,
                        false);

        return new VideoViewHoler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHoler holer = (VideoViewHoler) holder;
        // getCommonBaseInfo, getPicInfo and getSpecialBaseInfo are used without null checks, so
        // every item needs all three.
        CommonBaseInfoBean commonBaseInfo = videoList.get(position).getCommonBaseInfo();
        PicInfoBean picInfoBean = videoList.get(position).getPicInfo();
        final String id = commonBaseInfo.getValue();
        SpecialBaseInfoBean specialBaseInfoBean = videoList.get(position).getSpecialBaseInfo();
        holer.video_img.setImageURI(picInfoBean.getRecommendPic1());
        holer.video_time_tv.setText(specialBaseInfoBean.getPlayTime());
        holer.video_info_tv.setText(specialBaseInfoBean.getTitle());
        String url;
        // The pay marker wins when set; an empty one falls back to the custom marker, which may
        // itself be empty.
        if (!TextUtils.isEmpty(picInfoBean.getPayTypeMarker())) {
            url = picInfoBean.getPayTypeMarker();
        } else {
            url = picInfoBean.getCustomTypeMarker();
        }
        // When the context fails isContextValid, the load is skipped and a recycled row keeps its
        // previous tag image.
        if (GlideImageUtils.isContextValid(mContext))
            Glide.with(mContext).load(url).into(holer.video_tag_img);

        // getOtherInfo must be non-null too; an empty hot count hides the label so a recycled row
        // does not show a stale count.
        if (!TextUtils.isEmpty(videoList.get(position).getOtherInfo().getHotNum())) {
            holer.txt_tag_hot.setVisibility(View.VISIBLE);
            String hotCount = Utils.getWhichCount(videoList.get(position).getOtherInfo().getHotNum());
            holer.txt_tag_hot.setText(hotCount + "热度");
        } else {
            holer.txt_tag_hot.setVisibility(View.GONE);
        }

        // Both ids must be non-empty to match, so an item with an empty id is never highlighted,
        // even when currentVideoId is also empty.
        if ((!TextUtils.isEmpty(currentVideoId))&& (!TextUtils.isEmpty(commonBaseInfo.getValue())) && currentVideoId.equals(commonBaseInfo.getValue())) {
            holer.video_state_tv.setVisibility(View.VISIBLE);
            holer.video_img.setBackgroundResource(R.drawable.rectangle_box_red_bg);
            holer.video_info_tv.setTextColor(mContext.getResources().getColor(R.color.app_color));

        } else {
            // Resets every style the highlighted branch sets, since rows are recycled between
            // items.
            holer.video_img.setBackgroundResource(0);
            holer.video_info_tv.setTextColor(mContext.getResources().getColor(R.color.black));
            holer.video_state_tv.setVisibility(View.GONE);
        }

        // A null id always counts as a change, so tapping such a row calls switchVideo every time;
        // tapping the current row does nothing.
        holer.itemView.setOnClickListener(v -> {
            if (id == null || !id.equals(currentVideoId)){
                currentVideoId = id;
                continuousView.switchVideo(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Looks up the row's views once so binding avoids repeated findViewById calls; txt_tag_hot
     * comes from the id txt_hot.
     */
    class VideoViewHoler extends RecyclerView.ViewHolder{

        SimpleDraweeView video_img;
        SimpleDraweeView video_tag_img;
        ImageView video_sign_img;
        TextView video_time_tv;
        TextView video_state_tv;
        TextView video_info_tv;
        TextView txt_tag_hot;

        public VideoViewHoler(final View itemView) {
            super(itemView);
            video_img = itemView.findViewById(R.id.video_img);
            video_tag_img = itemView.findViewById(R.id.video_tag_img);
            video_sign_img = itemView.findViewById(R.id.video_sign_img);
            video_time_tv = itemView.findViewById(R.id.video_time_tv);
            video_state_tv = itemView.findViewById(R.id.video_state_tv);
            video_info_tv = itemView.findViewById(R.id.video_info_tv);
            txt_tag_hot = itemView.findViewById(R.id.txt_hot);

        }
    }

}
