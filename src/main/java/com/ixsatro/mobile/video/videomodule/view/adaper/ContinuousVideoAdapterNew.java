/*
 * Binds RetDataBean entries into the same thumbnail row layout used for continuous playback and
 * highlights the row whose common-info value equals currentVideoId. Each bind reads the title,
 * play time, cover and marker from the entry's nested beans and loads the marker image with Glide.
 * A fresh click listener is attached on every bind and captures that bind's value and position. A
 * click on a row whose value differs from currentVideoId stores that value and calls
 * tpContinuousView.switchVideo with the position.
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
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.PicInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.videomodule.view.activity.NewContinuousContract;

import java.util.List;

/**
 * 连续播放视图使用的列表
 */
public class ContinuousVideoAdapterNew extends SSBaseAdapter {
    List<RetDataBean> videoList;
    NewContinuousContract.ContinuousView continuousView;

    /**
     * Receives the row clicks that switch playback; the click listener calls switchVideo on it
     * with the clicked position.
     */
    NewContinuousContract.TPContinuousView tpContinuousView;

    int scrollIndex;
    String currentVideoId;

    public ContinuousVideoAdapterNew(List<RetDataBean> videoList, Context context, NewContinuousContract.ContinuousView continuousView,
                                     NewContinuousContract.TPContinuousView tpContinuousView) {
        super(videoList, context);
        this.videoList = videoList;
        this.continuousView = continuousView;
        this.tpContinuousView = tpContinuousView;
    }

    public int getScrollX() {
        return ScreenUtils.dip2px(mContext, 112);
    }

    public void setCurrentVideoId(String currentVideoId) {
        this.currentVideoId = currentVideoId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.continu_video_item_layout, parent, false);
        return new VideoViewHoler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHoler holer = (VideoViewHoler) holder;

        final CommonBaseInfoBean commonBaseInfo = videoList.get(position).getCommonBaseInfo();
        PicInfoBean picInfo = videoList.get(position).getPicInfo();
        SpecialBaseInfoBean specialBaseInfo = videoList.get(position).getSpecialBaseInfo();

        // Titles longer than 8 characters get two lines, so a 10-character title wraps; shorter
        // titles leave the line count as it already was.
        if (specialBaseInfo.getTitle().length() > 8) {
            holer.video_info_tv.setLines(2);
        }
        holer.video_img.setImageURI(picInfo.getRecommendPicOrigin());
        holer.video_time_tv.setText(specialBaseInfo.getPlayTime());
        holer.video_info_tv.setText(specialBaseInfo.getTitle());

        final String value = commonBaseInfo.getValue();
        String customTypeMarker;
        // A non-empty pay marker takes priority; the custom marker is used only when the pay
        // marker is empty.
        if (!TextUtils.isEmpty(picInfo.getPayTypeMarker())) {
            //收费显示pay type marker
            customTypeMarker = picInfo.getPayTypeMarker();
        } else {
            customTypeMarker = picInfo.getCustomTypeMarker();
        }
        // Glide is called only when GlideImageUtils accepts the context; otherwise the tag view
        // keeps whatever image it already shows.
        if (GlideImageUtils.isContextValid(mContext)) {
            Glide.with(mContext)
                    .load(customTypeMarker)
                    .into(holer.video_tag_img);
        }

        // Highlight needs both ids non-empty and equal; the else branch undoes all three style
        // changes because holders are reused across positions.
        if (!TextUtils.isEmpty(currentVideoId) && !TextUtils.isEmpty(commonBaseInfo.getValue()) && currentVideoId.equals(commonBaseInfo.getValue())) {
            scrollIndex = position;
            holer.video_state_tv.setVisibility(View.VISIBLE);
            holer.video_img.setBackgroundResource(R.drawable.rectangle_box_red_bg);
            holer.video_info_tv.setTextColor(mContext.getResources().getColor(R.color.app_color));
        } else {
            holer.video_img.setBackgroundResource(0);
            holer.video_info_tv.setTextColor(mContext.getResources().getColor(R.color.black));
            holer.video_state_tv.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind, so it captures this bind's value and position.
        // TextUtils.equals treats two nulls as equal, so a null value with no current id triggers
        // no switch.
        holer.itemView.setOnClickListener(view -> {
            if(!TextUtils.equals(value,currentVideoId)){
                currentVideoId = value;
                tpContinuousView.switchVideo(position, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    class VideoViewHoler extends RecyclerView.ViewHolder {
        /**
         * Holds the same view passed to super, which RecyclerView.ViewHolder also keeps in its own
         * itemView field.
         */
        View itemView;
        SimpleDraweeView video_img;
        SimpleDraweeView video_tag_img;
        ImageView video_sign_img;
        TextView video_time_tv;
        TextView video_state_tv;
        TextView video_info_tv;

        public VideoViewHoler(final View itemView) {
            super(itemView);
            this.itemView = itemView;
            video_img = itemView.findViewById(R.id.video_img);
            video_tag_img = itemView.findViewById(R.id.video_tag_img);
            video_sign_img = itemView.findViewById(R.id.video_sign_img);
            video_time_tv = itemView.findViewById(R.id.video_time_tv);
            video_state_tv = itemView.findViewById(R.id.video_state_tv);
            video_info_tv = itemView.findViewById(R.id.video_info_tv);
        }
    }
}
