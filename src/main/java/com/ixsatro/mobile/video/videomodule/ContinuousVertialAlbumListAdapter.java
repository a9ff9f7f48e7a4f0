/*
 * Vertical list of albums that keeps its own copy of the data; resetData replaces the contents and
 * the current album id together and refreshes every row. Binding stores position and album id as
 * row tags and highlights the row whose id equals currentAlbumId. The tag badge image and its
 * sizing are handed to FrescoParamUtils. A tap on a row that is not current reports its position
 * to the ContinuousView through switchAlbum and then makes that album current.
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
import com.ixsatro.mobile.common.entity.AlbumEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.FrescoParamUtils;

import java.util.ArrayList;
import java.util.List;

public class ContinuousVertialAlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mcontext;

    /**
     * Null or empty means no row is highlighted.
     */
    private String currentAlbumId;

    NewContinuousContract.ContinuousView continuousView;


    /**
     * Created empty and filled only through resetData, so a position sent to switchAlbum matches
     * the index in the list given to the latest resetData call.
     */
    List<AlbumEntity> albumList = new ArrayList<>();

    public ContinuousVertialAlbumListAdapter(Context context, NewContinuousContract.ContinuousView continuousView) {
        this.mcontext = context;
        this.continuousView = continuousView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.continu_album_vertrial_item_layout, null);
        return new ContinuousVertialAlbumListAdapter.AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ContinuousVertialAlbumListAdapter.AlbumViewHolder albumViewHoler = (ContinuousVertialAlbumListAdapter.AlbumViewHolder) holder;

        albumViewHoler.album_img.setImageURI(albumList.get(position).getAlbum_icon());

        // A missing or empty size string is shown as a count of 0.
        if (albumList.get(position) != null && !TextUtils.isEmpty(albumList.get(position).getAlbum_size())) {
            albumViewHoler.album_time_tv.setText(albumList.get(position).getAlbum_size() + "视频");
        } else {
            albumViewHoler.album_time_tv.setText(0 + "视频");
        }
        albumViewHoler.album_info_tv.setText(albumList.get(position).getAlbum_name());
        // Tags are set again on every bind because holders are recycled. The click listener reads
        // them at tap time to learn which album the row shows now.
        albumViewHoler.itemView.setTag(position);
        albumViewHoler.itemView.setTag(R.id.currentAlbumId, albumList.get(position).getAlbum_id());
        // Passes the tag background URI and the tag text together; how the badge is sized and
        // loaded is left to FrescoParamUtils.
        FrescoParamUtils.getInstance().loadFrescoPic(mcontext, albumViewHoler.album_tag_img, albumList.get(position).getTag_bg_ixsatro(), albumList.get(position).getTag_ixsatro());

        // The else branch must undo each style the highlighted branch sets, otherwise a recycled
        // row could stay red.
        if (!TextUtils.isEmpty(currentAlbumId) && !TextUtils.isEmpty(albumList.get(position).getAlbum_id())
                && currentAlbumId.equals(albumList.get(position).getAlbum_id())) {
            albumViewHoler.album_state_tv.setVisibility(View.VISIBLE);
            albumViewHoler.album_state_tv.setBackgroundResource(R.drawable.circle_left_top_red_bg);
            albumViewHoler.album_img.setBackgroundResource(R.drawable.rectangle_box_red_bg);
            albumViewHoler.album_info_tv.setTextColor(mcontext.getResources().getColor(R.color.app_color));
        } else {
            albumViewHoler.album_state_tv.setVisibility(View.GONE);
            albumViewHoler.album_img.setBackgroundResource(0);
            albumViewHoler.album_info_tv.setTextColor(mcontext.getResources().getColor(R.color.black));
        }
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    /**
     * Stores the id without calling notifyDataSetChanged; use resetData when the visible highlight
     * must change at once.
     */
    public void setCurrentAlbumId(String currentId){
        this.currentAlbumId = currentId;
    }

    /**
     * The incoming list is copied into the adapter's own list, so later changes to the caller's
     * list do not reach the rows. A null or empty list leaves the adapter empty. currentId is
     * applied before the refresh so that the rebuilt rows use it.
     */
    public void resetData(List<AlbumEntity> albumList, String currentId) {
        this.currentAlbumId = currentId;
        if (this.albumList != null) {
            this.albumList.clear();
        }
        if (albumList != null && albumList.size() > 0) {
            this.albumList.addAll(albumList);
        }
        notifyDataSetChanged();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        TextView album_time_tv;
        SimpleDraweeView album_img, album_tag_img;
        ImageView album_sign_img;
        TextView album_state_tv;
        TextView album_info_tv;

        public AlbumViewHolder(View itemView) {
            super(itemView);

            album_img = (SimpleDraweeView) itemView.findViewById(R.id.album_img);
            album_tag_img = (SimpleDraweeView) itemView.findViewById(R.id.album_tag_img);
            album_sign_img = (ImageView) itemView.findViewById(R.id.album_sign_img);
            album_time_tv = (TextView) itemView.findViewById(R.id.album_time_tv);
            album_state_tv = (TextView) itemView.findViewById(R.id.album_state_tv);
            album_info_tv = (TextView) itemView.findViewById(R.id.album_info_tv);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object albumId = itemView.getTag(R.id.currentAlbumId);
                    // The id is compared with the current one before switching, so repeated taps
                    // on the current album are ignored. currentAlbumId is updated only after
                    // switchAlbum returns.
                    if (albumId == null || !albumId.equals(currentAlbumId)) {
                        continuousView.switchAlbum((int) itemView.getTag());
                        currentAlbumId = (String) itemView.getTag(R.id.currentAlbumId);
                    }
                }
            });

        }
    }
}
