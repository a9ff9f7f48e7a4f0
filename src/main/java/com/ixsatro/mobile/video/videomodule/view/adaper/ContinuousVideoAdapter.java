/*
 * Binds a list of article entries into a RecyclerView of thumbnail rows and highlights the row
 * whose article id matches currentVideoId. At bind time each row's view stores its position and
 * article id as tags. The click listener, set once per holder, reads those tags, so it always acts
 * on the entry last bound into that view. A click on a row with a different id stores the new id
 * first and then asks the continuous view to switch to that position.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.ArticleEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.videomodule.view.activity.NewContinuousContract;

import java.util.List;

/**
 * 连续播放视图使用的列表
 */
public class ContinuousVideoAdapter extends SSBaseAdapter {
    /**
     * The same list that is handed to the base adapter, so item count and every bind read one
     * shared list.
     */
    List<ArticleEntity.Article> videoList;
    NewContinuousContract.ContinuousView continuousView;
    /**
     * Set only while binding the matching row and never cleared, so it keeps the position of the
     * most recently bound highlighted row.
     */
    int scrollIndex;
    /**
     * Id of the entry treated as playing; a bind compares each row's article id with it, and it
     * changes through the setter or through a row click.
     */
    String currentVideoId;

    public ContinuousVideoAdapter(List<ArticleEntity.Article> videoList, Context context, NewContinuousContract.ContinuousView continuousView) {
        super(videoList, context);
        this.videoList = videoList;
        this.continuousView = continuousView;
    }

    /**
     * Converts a fixed 112 dp to pixels for the current screen, for example 336 px at a density of
     * 3.
     */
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
        holer.video_img.setImageURI(videoList.get(position).getVc2thumbpicurl());
        holer.video_time_tv.setText(videoList.get(position).getVc2timelen());
        holer.video_info_tv.setText(videoList.get(position).getVc2title());

        // Both tags are rewritten on every bind because the click listener reads them to learn
        // which entry a recycled view currently shows.
        holer.itemView.setTag(position);
        holer.itemView.setTag(R.id.currentVideoId, videoList.get(position).getNumarticleid());
        // Only the tag view's width is set from the text returned by getTag_ixsatro; the image
        // itself comes from the separate background URI on the next line.
        loadFrescoPic(holer.itemView.getContext(),holer.video_tag_img,videoList.get(position).getTag_ixsatro());
        holer.video_tag_img.setImageURI(videoList.get(position).getTag_bg_ixsatro());

        // A row is highlighted only when both ids are non-empty and equal, so an empty current id
        // leaves every row plain.
        if (!TextUtils.isEmpty(currentVideoId) && !TextUtils.isEmpty(videoList.get(position).getNumarticleid()) && currentVideoId.equals(videoList.get(position).getNumarticleid())) {
            scrollIndex = position;
            holer.video_state_tv.setVisibility(View.VISIBLE);
            holer.video_img.setBackgroundResource(R.drawable.rectangle_box_red_bg);
            holer.video_info_tv.setTextColor(mContext.getResources().getColor(R.color.app_color));
        } else {
            // Recycled views may still carry highlight styling from an earlier bind, so every
            // style the matching branch sets is reset here.
            holer.video_img.setBackgroundResource(0);
            holer.video_info_tv.setTextColor(mContext.getResources().getColor(R.color.black));
            holer.video_state_tv.setVisibility(View.GONE);
        }
    }

    public void loadFrescoPic(Context context,SimpleDraweeView simpleBenefitView, String tab_ixsatro){

        // On empty text the view's current width is left as it is.
        if(TextUtils.isEmpty(tab_ixsatro)){
            return;
        }
        // Width grows at 15 dp per character, for example a 3-character tag gives 45 dp before
        // conversion to pixels.
        int width = tab_ixsatro.length() * 15;

        ViewGroup.LayoutParams layoutParams = simpleBenefitView.getLayoutParams();
        layoutParams.width = ScreenUtils.dip2px(context,width);
        simpleBenefitView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    class VideoViewHoler extends RecyclerView.ViewHolder {
        SimpleDraweeView video_img;
        SimpleDraweeView video_tag_img;
        ImageView video_sign_img;
        TextView video_time_tv;
        TextView video_state_tv;
        TextView video_info_tv;

        public VideoViewHoler(final View itemView) {
            super(itemView);
            itemView.setOnClickListener(view -> {
                // A click on the row already marked current does nothing; otherwise the id is
                // stored before switchVideo is called with the position tag.
                if (!itemView.getTag(R.id.currentVideoId).equals(currentVideoId)) {
                    currentVideoId = (String) itemView.getTag(R.id.currentVideoId);
                    continuousView.switchVideo((Integer) itemView.getTag());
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
