/*
 * Adapter for a vertical list of album cards that owns its own list. The list is refilled only
 * through resetData, which also sets the highlighted album id and redraws every row. Each row
 * shows a cover, a video count, a hot count, a title and a marker. A tap on a non-current album
 * calls switchAlbum on the ContinuousView with that position and records the album id.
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
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videomodule.view.activity.NewContinuousContract;

import java.util.ArrayList;
import java.util.List;

public class ContinuousVertialAlbumListAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 until resetData copies data in.
     */
    public List<RetDataBean> albumList = new ArrayList<>();
    Context mcontext;
    private String currentAlbumId;
    NewContinuousContract.ContinuousView continuousView;
    public ContinuousVertialAlbumListAdapterNew(Context context,NewContinuousContract.ContinuousView continuousView) {
mcontext = context;
this.continuousView = continuousView;    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root's layout attributes are not applied and
        // RecyclerView gives it default layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.continu_album_vertrial_item_layout, null);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumViewHolder holder1 = ((AlbumViewHolder)holder);
        // Each entry needs non-null pic info, other info and special info; common info alone may
        // be null.
        holder1.album_img.setImageURI(albumList.get(position).getPicInfo().getRecommendPic1());
        if (albumList.get(position).getCommonBaseInfo()!=null&&!TextUtils.isEmpty(albumList.get(position).getCommonBaseInfo().getArticleCount())){
            holder1.album_time_tv.setVisibility(View.VISIBLE);
            holder1.album_time_tv.setText(albumList.get(position).getCommonBaseInfo().getArticleCount()+"视频");
        }else {
            holder1.album_time_tv.setVisibility(View.GONE);
            holder1.album_time_tv.setText("0视频");
        }
        // Album id for the highlight check and for the click listener; null when common info is
        // missing.
        String value = albumList.get(position).getCommonBaseInfo() != null ? albumList.get(position).getCommonBaseInfo().getValue() : null;
        // Hidden when empty or exactly "0"; otherwise the text from Utils.getWhichCount is
        // followed by "热度".
        String hotValue = albumList.get(position).getOtherInfo().getHotNum();
        if (!TextUtils.isEmpty(hotValue) && !TextUtils.equals(hotValue, "0")) {
            holder1.text_hot.setVisibility(View.VISIBLE);
            holder1.text_hot.setText(Utils.getWhichCount(hotValue) + "热度");
        }else{
            holder1.text_hot.setVisibility(View.GONE);

        }
        holder1.album_info_tv.setText(albumList.get(position).getSpecialBaseInfo().getTitle());

        String markerUrl="";

        // Pay-type marker wins; otherwise the custom-type marker is loaded.
        if (!TextUtils.isEmpty(albumList.get(position).getPicInfo().getPayTypeMarker())){
            markerUrl = albumList.get(position).getPicInfo().getPayTypeMarker();
        }else {
            markerUrl = albumList.get(position).getPicInfo().getCustomTypeMarker();
        }

        if (GlideImageUtils.isContextValid(mcontext)) {
            Glide.with(mcontext).load(markerUrl).into(holder1.album_tag_img);
        }
        // Highlight only when both ids are non-empty and equal; the else branch clears styles left
        // on recycled holders.
        if (!TextUtils.isEmpty(currentAlbumId)&&!TextUtils.isEmpty(value)&& currentAlbumId.equals(value)){
            holder1.album_state_tv.setVisibility(View.VISIBLE);
            holder1.album_state_tv.setBackgroundResource(R.drawable.circle_left_top_red_bg);
            holder1.album_img.setBackgroundResource(R.drawable.rectangle_box_red_bg);
            holder1.album_info_tv.setTextColor(mcontext.getResources().getColor(R.color.app_color));
        }else{
            holder1.album_state_tv.setVisibility(View.GONE);
            holder1.album_img.setBackgroundResource(0);
            holder1.album_info_tv.setTextColor(mcontext.getResources().getColor(R.color.black));
        }

        // Uses the position and id captured at bind time; equal ids, including both null, make the
        // tap a no-op, and no redraw is requested here.
        holder1.itemView.setOnClickListener(v -> {
            if (!TextUtils.equals(value,currentAlbumId)) {
                continuousView.switchAlbum(position);
                currentAlbumId = value;
            }
        });
    }



    @Override
    public int getItemCount() {
        return albumList.size();
    }


    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView album_img;
        SimpleDraweeView album_tag_img;
        ImageView album_sign_img;
        TextView album_time_tv,album_state_tv,album_info_tv,text_hot;

        public AlbumViewHolder(final View itemView) {
            super(itemView);
            album_img =  itemView.findViewById(R.id.album_img);
            album_tag_img = itemView.findViewById(R.id.album_tag_img);
            album_sign_img = itemView.findViewById(R.id.album_sign_img);
            album_time_tv = itemView.findViewById(R.id.album_time_tv);
            album_state_tv = itemView.findViewById(R.id.album_state_tv);
            album_info_tv = itemView.findViewById(R.id.album_info_tv);
            text_hot = itemView.findViewById(R.id.txt_hot);
        }
    }

    /**
     * Stores the id without notifying the adapter; visible rows update only on their next bind.
     */
    public void setCurrentAlbumId(String currentAlbumId){
        this.currentAlbumId = currentAlbumId;
    }

    /**
     * Sets the id before refilling so the rebind highlights the new album, e.g. three albums with
     * "a2" gives three rows with the "a2" row marked; null or empty data leaves an empty list, and
     * notifyDataSetChanged rebinds every row.
     */
    public void resetData(List<RetDataBean> data,String currentItemId){
        currentAlbumId = currentItemId;
        if (albumList!=null){
            albumList.clear();
        }
        if (data!=null&&data.size()>0) {
            albumList.addAll(data);
        }
        notifyDataSetChanged();
    }
}
