/*
 * Binds a list of articles into RecyclerView rows that show a thumbnail, duration, title and tag
 * image, and highlights the row whose article id equals currentVideoId with a red frame, an
 * app-colored title and a visible state label. Each bound row carries its position as the view tag
 * and its article id under R.id.currentVideoId. A tap on a row with a different id stores that id
 * in currentVideoId and passes the position to continuousView.switchVideo. The highlight moves
 * only when rows are rebound, so setCurrentVideoId or a tap needs a refresh before the list shows
 * the change.
 */
package com.ixsatro.mobile.video.videomodule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.entity.ArticleEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.List;

public class ContinuousVideoAdapter extends SSBaseAdapter {
    NewContinuousContract.ContinuousView continuousView;
    List<ArticleEntity.Article> videoList;
    String currentVideoId;
    /**
     * Position of the most recently bound row whose id matched currentVideoId; it changes only
     * during binding, so it is stale until the current row has been bound.
     */
    int scrollIndex;
    private int selectPositon = 0;

    public ContinuousVideoAdapter(List<ArticleEntity.Article> videoList, Context context, NewContinuousContract.ContinuousView continuousView) {
        super(videoList, context);
        this.videoList = videoList;
        this.continuousView = continuousView;
    }


    /**
     * Returns 112 dp converted to pixels with the context's screen density.
     */
    public int getScrollX() {
        return ScreenUtils.dip2px(mContext, 112);
    }

    public void setCurrentVideoId(String currentVideoId) {
        this.currentVideoId = currentVideoId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.continu_video_item_layout, viewGroup, false);
        return new VideoViewHoler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VideoViewHoler videoViewHoler = (VideoViewHoler) viewHolder;
        videoViewHoler.video_img.setImageURI(videoList.get(i).getVc2thumbpicurl());
        videoViewHoler.video_time_tv.setText(videoList.get(i).getVc2timelen());
        videoViewHoler.video_info_tv.setText(videoList.get(i).getVc2title());
        // The click listener reads both tags back: the position goes to switchVideo and the id is
        // compared with currentVideoId.
        videoViewHoler.itemView.setTag(i);
        videoViewHoler.itemView.setTag(R.id.currentVideoId, videoList.get(i).getNumarticleid());
        loadFrescoPic(videoViewHoler.itemView.getContext(), videoViewHoler.video_tag_img, videoList.get(i).getTag_ixsatro());
        videoViewHoler.video_tag_img.setImageURI(videoList.get(i).getTag_bg_ixsatro());
        // Row views are recycled, so the else branch must undo any highlight styling that an
        // earlier bind of the same view applied.
        if (!TextUtils.isEmpty(currentVideoId) && !TextUtils.isEmpty(videoList.get(i).getNumarticleid()) &&
                currentVideoId.equals(videoList.get(i).getNumarticleid())) {
            scrollIndex = i;
            videoViewHoler.video_state_tv.setVisibility(View.VISIBLE);
            videoViewHoler.video_img.setBackgroundResource(R.drawable.rectangle_box_red_bg);
            videoViewHoler.video_info_tv.setTextColor(mContext.getResources().getColor(R.color.app_color));
        } else {
            videoViewHoler.video_img.setBackgroundResource(0);
            videoViewHoler.video_info_tv.setTextColor(mContext.getResources().getColor(R.color.black));
            videoViewHoler.video_state_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Widens the view by 15 dp per character of the tag text, so a 4-character tag gives 60 dp,
     * which is then converted to pixels. On an empty or null tag the width stays as the layout or
     * an earlier bind set it.
     */
    public void loadFrescoPic(Context context, SimpleDraweeView simpleBenefitView, String tab_ixsatro) {
        if (!TextUtils.isEmpty(tab_ixsatro)) {
            int length = tab_ixsatro.length();
            int viewSwidth = length * 15;
            ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) simpleBenefitView.getLayoutParams();
            params.width = ScreenUtils.dip2px(context, viewSwidth);
            simpleBenefitView.setLayoutParams(params);
        }
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    class VideoViewHoler extends RecyclerView.ViewHolder {
        SimpleDraweeView video_img, video_tag_img;
        ImageView video_sign_img;
        TextView video_time_tv, video_state_tv, video_info_tv;

        public VideoViewHoler(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Comparing the tagged id with currentVideoId means a tap on the already
                    // selected row does not call switchVideo; the click is tracked for analytics
                    // either way.
                    if (!itemView.getTag(R.id.currentVideoId).equals(currentVideoId)) {
                        currentVideoId = (String) itemView.getTag(R.id.currentVideoId);
                        continuousView.switchVideo((Integer) itemView.getTag());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });


            video_img = itemView.findViewById(R.id.video_img);
            video_tag_img = itemView.findViewById(R.id.video_tag_img);
            video_sign_img = itemView.findViewById(R.id.video_sign_img);
            video_time_tv = itemView.findViewById(R.id.video_time_tv);
            video_state_tv = itemView.findViewById(R.id.video_state_tv);
            video_info_tv = itemView.findViewById(R.id.video_info_tv);
        }

    }

}
