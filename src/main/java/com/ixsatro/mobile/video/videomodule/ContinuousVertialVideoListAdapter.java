/*
 * Vertical list of videos built from article entries, showing thumbnail, duration, title and tag
 * badge, with the entry whose article id equals currentVideoId highlighted. resetData swaps in new
 * data and the current id in one step and refreshes all rows. Each bound row keeps its position
 * and article id as view tags. A tap on a row whose id differs from the current one first makes
 * that id current, then passes the row position to the ContinuousView through switchVideo.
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
import com.ixsatro.mobile.common.entity.ArticleEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.FrescoParamUtils;

import java.util.ArrayList;
import java.util.List;

public class ContinuousVertialVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mcontext;

    /**
     * Article id of the highlighted video; null or empty highlights nothing.
     */
    private String currentVideoId;

    NewContinuousContract.ContinuousView continuousView;


    /**
     * The adapter's own copy of the data, filled only by resetData.
     */
    List<ArticleEntity.Article> videoList = new ArrayList<>();

    public ContinuousVertialVideoListAdapter(Context context, NewContinuousContract.ContinuousView continuousView) {
        this.mcontext = context;
        this.continuousView = continuousView;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.continu_video_vertial_item_layout, null);
        return new ContinuousVertialVideoListAdapter.VideoViewHoler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ContinuousVertialVideoListAdapter.VideoViewHoler videoViewHoler = (ContinuousVertialVideoListAdapter.VideoViewHoler) holder;
        videoViewHoler.itemView.setTag(position);
        videoViewHoler.video_img.setImageURI(videoList.get(position).getVc2thumbpicurl());
        videoViewHoler.video_time_tv.setText(videoList.get(position).getVc2timelen());
        videoViewHoler.video_info_tv.setText(videoList.get(position).getVc2title());
        videoViewHoler.itemView.setTag(position);
        // This article id tag is the value the click listener compares with currentVideoId.
        videoViewHoler.itemView.setTag(R.id.currentVideoId, videoList.get(position).getNumarticleid());

        FrescoParamUtils.getInstance().loadFrescoPic(mcontext, videoViewHoler.video_tag_img, videoList.get(position).getTag_bg_ixsatro(), videoList.get(position).getTag_ixsatro());

        // The highlight needs both ids non-empty and equal. The else branch clears the frame, text
        // colour and state label so that recycled rows drop an old highlight.
        if (!TextUtils.isEmpty(currentVideoId) && !TextUtils.isEmpty(videoList.get(position).getNumarticleid())
                && currentVideoId.equals(videoList.get(position).getNumarticleid())) {
            videoViewHoler.video_state_tv.setVisibility(View.VISIBLE);
            videoViewHoler.video_img.setBackgroundResource(R.drawable.rectangle_box_red_bg);
            videoViewHoler.video_info_tv.setTextColor(mcontext.getResources().getColor(R.color.app_color));
        } else {
            videoViewHoler.video_img.setBackgroundResource(0);

            videoViewHoler.video_info_tv.setTextColor(mcontext.getResources().getColor(R.color.black));
            videoViewHoler.video_state_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Only stores the id; visible rows change their highlight after they are bound again.
     */
    public void setCurrentVideoId(String currentVideoId) {
        this.currentVideoId = currentVideoId;
    }

    /**
     * videoList must not be null, because addAll on null throws NullPointerException; an empty
     * list clears the adapter. The id is set before notifyDataSetChanged so the refreshed rows use
     * it.
     */
    public void resetData(List<ArticleEntity.Article> videoList, String currentId) {
        this.currentVideoId = currentId;
        if (this.videoList != null) {
            this.videoList.clear();
        }
        this.videoList.addAll(videoList);
        notifyDataSetChanged();
    }

    public class VideoViewHoler extends RecyclerView.ViewHolder {
        TextView video_time_tv;
        SimpleDraweeView video_img, video_tag_img;
        ImageView video_sign_img;
        TextView video_state_tv;
        TextView video_info_tv;

        public VideoViewHoler(View itemView) {
            super(itemView);

            video_img = (SimpleDraweeView) itemView.findViewById(R.id.video_img);
            video_tag_img = (SimpleDraweeView) itemView.findViewById(R.id.video_tag_img);
            video_sign_img = (ImageView) itemView.findViewById(R.id.video_sign_img);
            video_time_tv = (TextView) itemView.findViewById(R.id.video_time_tv);
            video_state_tv = (TextView) itemView.findViewById(R.id.video_state_tv);
            video_info_tv = (TextView) itemView.findViewById(R.id.video_info_tv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls equals on the stored tag, so the bound article id must not be null.
                    // Here the current id is set before switchVideo is called, whereas the album
                    // adapters set it afterwards.
                    if (!itemView.getTag(R.id.currentVideoId).equals(currentVideoId)) {
                        currentVideoId = (String) itemView.getTag(R.id.currentVideoId);
                        continuousView.switchVideo((int) itemView.getTag());

                    }
                }
            });
        }
    }
}
