/*
 * Lists the episodes of an album as rows with a cover, period name, title and corner marker, and
 * highlights the row whose aid equals currentAlbumId. resetData or setCurrentAlbumId sets the
 * current id, and onBindViewHolder compares each row's aid against it to show either a playing
 * animation or a plain sign image. A tap on a row whose aid differs from the current id reports
 * -1, the position and the item to the listener, then makes that aid current. The Context passed
 * to the constructor is used for Glide loads and colour lookups.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.business.entity.TYSeriesVideoInfoBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.aiBiTask.view.IOnItemClickListener;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.PicUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailsHorizontalVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mcontext;

    /**
     * Created once and public. resetData clears and refills it in place and never replaces it with
     * another list.
     */
    public List<TYSeriesVideoInfoBean> albumList = new ArrayList<>();
    private String currentAlbumId;
    private IOnItemClickListener mIOnItemClickListener;

    public DetailsHorizontalVideoListAdapter(Context context) {
        this.mcontext = context;
    }


    public void setIOnItemClickListener(IOnItemClickListener IOnItemClickListener) {
        mIOnItemClickListener = IOnItemClickListener;
    }

    public List<TYSeriesVideoInfoBean> getData() {
        return albumList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details_video, null);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumViewHolder holder1 = (AlbumViewHolder) holder;
        // The cover URL is passed through PicUtils.convertPicUrl with fixed arguments before the
        // SimpleDraweeView loads it.
        String imgPath = PicUtils.convertPicUrl(2, 5, albumList.get(position).getPic());
        holder1.album_img.setImageURI(imgPath);

        holder1.album_time_tv.setText(albumList.get(position).getPeriodName());
        holder1.album_info_tv.setText(albumList.get(position).getTitle());


        // Items without marker info leave both markers null.
        String payTypeMarker = null;
        String customTypeMarker = null;
        if (albumList.get(position).getPicMarkerInfo() != null) {
            payTypeMarker = albumList.get(position).getPicMarkerInfo().getPayTypeMarker();
            customTypeMarker = albumList.get(position).getPicMarkerInfo().getCustomTypeMarker();
        }

        // The pay-type marker takes priority. The custom marker is used only when the pay marker
        // is null or empty, and both can still be null, in which case Glide gets a null model.
        if (TextUtils.isEmpty(payTypeMarker)) {
            payTypeMarker = customTypeMarker;
        }
        // Glide loads run only when GlideImageUtils.isContextValid accepts the context. Otherwise
        // the tag and animation views keep whatever the recycled holder showed before.
        if (GlideImageUtils.isContextValid(mcontext)) {
            Glide.with(mcontext).load(payTypeMarker).into(holder1.album_tag_img);
            Glide.with(mcontext).asGif().load(R.mipmap.ic_series_narrator_js).into(holder1.mIvPlayingAnim);
        }

        // The aid is turned into text the same way as in the click handler. For example,
        // currentAlbumId "42" and aid 42 colour the title, show fl_video_info with the animation
        // and hide album_sign_img. An empty currentAlbumId leaves every row plain.
        if (!TextUtils.isEmpty(currentAlbumId) && !TextUtils.isEmpty(albumList.get(position).getAid() + "") && currentAlbumId.equals(albumList.get(position).getAid() + "")) {
            holder1.album_info_tv.setTextColor(mcontext.getResources().getColor(R.color.app_color));
            holder1.fl_video_info.setVisibility(View.VISIBLE);
            holder1.album_sign_img.setVisibility(View.GONE);
        } else {
            holder1.album_info_tv.setTextColor(mcontext.getResources().getColor(R.color.black));
            holder1.fl_video_info.setVisibility(View.GONE);
            holder1.album_sign_img.setVisibility(View.VISIBLE);
        }
        // Tapping the row that is already current does nothing. A tap on another row updates
        // currentAlbumId, but the row styles follow it only when rows are next rebound.
        holder1.itemView.setOnClickListener(view -> {
            String curAlbumId = albumList.get(position).getAid() + "";
            if (!TextUtils.equals(curAlbumId, currentAlbumId)) {
                mIOnItemClickListener.onItemClickListener(-1, position, albumList.get(position));
                currentAlbumId = curAlbumId;
            }
        });
    }


    @Override
    public int getItemCount() {
        return albumList.size();
    }


    /**
     * Stores the id without notifying, so the highlight moves only once the rows are rebound.
     */
    public void setCurrentAlbumId(String currentAlbumId) {
        this.currentAlbumId = currentAlbumId;
    }


    /**
     * Sets the current id before rebuilding the list, so the single notifyDataSetChanged draws the
     * highlight with the new id. Null or empty albums leave the list empty.
     */
    public void resetData(List<TYSeriesVideoInfoBean> albums, String currentItemId) {

        this.currentAlbumId = currentItemId;

        if (this.albumList != null)
            this.albumList.clear();

        if (albums != null && albums.size() > 0) {
            this.albumList.addAll(albums);
        }
        notifyDataSetChanged();
    }


    /**
     * Looks up the row's views once, so later binds don't search the layout again.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView album_img;
        TextView album_time_tv;
        TextView album_state_tv;
        TextView album_info_tv;
        TextView text_hot;
        ImageView album_sign_img;
        SimpleDraweeView album_tag_img;
        ImageView mIvPlayingAnim;
        LinearLayout fl_video_info;

        public AlbumViewHolder(final View itemView) {
            super(itemView);
            album_img = itemView.findViewById(R.id.album_img);
            album_tag_img = itemView.findViewById(R.id.album_tag_img);
            album_sign_img = itemView.findViewById(R.id.album_sign_img);
            album_time_tv = itemView.findViewById(R.id.album_time_tv);
            album_state_tv = itemView.findViewById(R.id.album_state_tv);
            album_info_tv = itemView.findViewById(R.id.album_info_tv);
            fl_video_info = itemView.findViewById(R.id.fl_video_info);
            mIvPlayingAnim = itemView.findViewById(R.id.iv_play_anim);

        }
    }
}
