/*
 * Adapter for a vertical list of videos; each row shows a cover, the play time, a title, a marker
 * image and a hot count. The row whose common info value equals currentVideoId is highlighted.
 * Clicks are handled by a listener set once per view holder, which reads the row position and
 * video id from tags written on each bind. When the tapped id differs, the listener records it and
 * calls switchVideo on the ContinuousView. resetData replaces the list and the current id
 * together.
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
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videomodule.view.activity.NewContinuousContract;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ContinuousVertialVideoListAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<RetDataBean> videoList = new ArrayList<>();
    Context mContext;
    private String currentVideoId;
    NewContinuousContract.ContinuousView continuousView;

    public ContinuousVertialVideoListAdapterNew(Context context,NewContinuousContract.ContinuousView continuousView) {
mContext = context;
this.continuousView = continuousView;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.continu_video_vertial_item_layout, null);
        return new VideoViewHoler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHoler holer = (VideoViewHoler)holder;
        // Each entry needs non-null common, pic, special and other info for binding to complete.
        CommonBaseInfoBean commonBaseInfo = videoList.get(position).getCommonBaseInfo();

        PicInfoBean picInfo = videoList.get(position).getPicInfo();

        SpecialBaseInfoBean specialBaseInfo = videoList.get(position).getSpecialBaseInfo();


        holer.video_time_tv.setText(StringUtils.defaultIfEmpty(videoList.get(position).getSpecialBaseInfo().getPlayTime(),""));
        holer.video_img.setImageURI(picInfo.getRecommendPicOrigin());
        holer.video_time_tv.setText(specialBaseInfo.getPlayTime());
        holer.video_info_tv.setText(specialBaseInfo.getTitle());
        // position and video id are read back by the click listener in the view holder
        holer.itemView.setTag(position);
        // The id sits under the R.id.currentVideoId key and the position in the plain tag; both
        // are rewritten on every bind because holders are reused across rows.
        holer.itemView.setTag(R.id.currentVideoId, commonBaseInfo.getValue());
        String markerUrl="";

        // The pay-type marker is used when present; otherwise the custom-type marker is loaded
        // into the tag image.
        if (!TextUtils.isEmpty(picInfo.getPayTypeMarker())){
            markerUrl = picInfo.getPayTypeMarker();
        }else {
            markerUrl = picInfo.getCustomTypeMarker();
        }
        // Hidden when empty or "0"; otherwise the Utils.getWhichCount text gets a "热度" suffix.
        String hotValue = videoList.get(position).getOtherInfo().getHotNum();

        if (!TextUtils.isEmpty(hotValue) && !TextUtils.equals(hotValue, "0")) {
            holer.text_hot.setVisibility(View.VISIBLE);
            holer.text_hot.setText(Utils.getWhichCount(hotValue) + "热度");
        }else{
            holer.text_hot.setVisibility(View.GONE);

        }
        if (GlideImageUtils.isContextValid(mContext)) {
            Glide.with(mContext).load(markerUrl).into(holer.video_tag_img);
        }
        // Matching ids show the state label, a red box and the app colour; the else branch undoes
        // all three on recycled holders.
        if (!TextUtils.isEmpty(currentVideoId)&&!TextUtils.isEmpty(commonBaseInfo.getValue())&& currentVideoId.equals(commonBaseInfo.getValue())){
            holer.video_state_tv.setVisibility(View.VISIBLE);
            holer.video_img.setBackgroundResource(R.drawable.rectangle_box_red_bg);
            holer.video_info_tv.setTextColor(mContext.getResources().getColor(R.color.app_color));
        }else{
            holer.video_img.setBackgroundResource(0);
            holer.video_info_tv.setTextColor(mContext.getResources().getColor(R.color.black));
            holer.video_state_tv.setVisibility(View.GONE);

        }
    }



    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public class VideoViewHoler extends RecyclerView.ViewHolder {
        SimpleDraweeView video_img;
        SimpleDraweeView video_tag_img;
        ImageView video_sign_img;
        TextView video_time_tv,video_state_tv,video_info_tv,text_hot;

        public VideoViewHoler(final View itemView) {
            super(itemView);
            video_img =  itemView.findViewById(R.id.video_img);
            video_tag_img = itemView.findViewById(R.id.video_tag_img);
            video_sign_img = itemView.findViewById(R.id.video_sign_img);
            video_time_tv = itemView.findViewById(R.id.video_time_tv);
            video_state_tv = itemView.findViewById(R.id.video_state_tv);
            video_info_tv  = itemView.findViewById(R.id.video_info_tv);
            text_hot = itemView.findViewById(R.id.txt_hot);
            // Registered once per holder; a tap on a different id stores that id before calling
            // switchVideo with the tagged position, and a tap on the current video does nothing.
            itemView.setOnClickListener(v -> {
                if (!itemView.getTag(R.id.currentVideoId).equals(currentVideoId)) {
                    currentVideoId = (String) itemView.getTag(R.id.currentVideoId);
                    continuousView.switchVideo((int) itemView.getTag());
                }
            });
        }
    }


    /**
     * Only updates the compared id; rows on screen are not redrawn until they are bound again.
     */
    public void setCurrentVideoId(String currentVideoId){
        this.currentVideoId = currentVideoId;
    }
    /**
     * Sets the current id, replaces the rows and rebinds them all; data must be non-null because
     * ArrayList.addAll throws NullPointerException on null, and an empty list gives zero rows.
     */
    public void resetData(List<RetDataBean> data,String currentItemId){
        currentVideoId = currentItemId;
        if (videoList!=null){
            videoList.clear();
        }
        videoList.addAll(data);
        notifyDataSetChanged();
    }
}
