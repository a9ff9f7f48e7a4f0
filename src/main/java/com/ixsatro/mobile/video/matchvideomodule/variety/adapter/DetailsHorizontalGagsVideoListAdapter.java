/*
 * Lists gags videos in a RecyclerView, with each row showing a cover, duration, title, a marker
 * image and a playing state. currentAlbumId holds the string form of the playing item's aid.
 * resetData or setCurrentAlbumId sets it, and a click on another row updates it. During binding,
 * the row whose aid matches gets the app color title and the visible playing container, and the
 * sign image is hidden. Clicks report the row through IOnItemClickListener. The adapter does not
 * notify after a click, so the highlight follows only when the host rebinds.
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
import com.ixsatro.business.entity.TYGagsVideoInfoBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.aiBiTask.view.IOnItemClickListener;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.PicUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailsHorizontalGagsVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public and handed out by getData, so outside code shares this exact list with the adapter.
     */
    public List<TYGagsVideoInfoBean> albumList = new ArrayList<>();
    private Context mcontext;

    public DetailsHorizontalGagsVideoListAdapter(Context context) {
        this.mcontext = context;
    }

    private IOnItemClickListener mIOnItemClickListener;

    public void setIOnItemClickListener(IOnItemClickListener IOnItemClickListener) {
        this.mIOnItemClickListener = IOnItemClickListener;
    }

    public List<TYGagsVideoInfoBean> getData() {
        return albumList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the inflater drops the root layout_ attributes from the item XML, and
        // the RecyclerView gives the row its default layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details_video, null);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
        // The stored picture URL is converted with the arguments 2 and 5 before Fresco loads it.
        String pic = PicUtils.convertPicUrl(2, 5, albumList.get(position).getPic());
        albumViewHolder.album_img.setImageURI(pic);

        albumViewHolder.album_time_tv.setText(albumList.get(position).getTimelen());

        albumViewHolder.album_info_tv.setText(albumList.get(position).getTitle());


        // Items without marker info leave both markers null.
        String tag_url = null;
        String type = null;
        if (albumList.get(position).getPicMarkerInfo() != null) {
            tag_url = albumList.get(position).getPicMarkerInfo().getPayTypeMarker();
            type = albumList.get(position).getPicMarkerInfo().getCustomTypeMarker();
        }

        // The pay type marker wins. The custom type marker is used only when the pay marker is
        // null or empty, for example pay "" and custom "c" loads "c".
        String tag_img_url = "";

        if (TextUtils.isEmpty(tag_url)) {
            tag_img_url = type;
        } else {
            tag_img_url = tag_url;
        }

        // When GlideImageUtils rejects the context, the marker and the playing animation are not
        // loaded for this bind.
        if (GlideImageUtils.isContextValid(mcontext)) {
            Glide.with(mcontext).load(tag_img_url).into(albumViewHolder.album_tag_img);
            // The GIF is loaded on every bind, even for rows whose playing container is hidden.
            Glide.with(mcontext).asGif().load(R.mipmap.ic_series_narrator_js).into(albumViewHolder.mIvPlayingAnim);
        }
        //判断是否在播放中

        if (!TextUtils.isEmpty(currentAlbumId) && !TextUtils.isEmpty(albumList.get(position).getAid() + "") && currentAlbumId.equals(albumList.get(position).getAid() + "")) {
            // Adding "" to getAid() never gives an empty string, so a match needs only a non-empty
            // currentAlbumId equal to the aid's string form.
            albumViewHolder.album_info_tv.setTextColor(mcontext.getResources().getColor(R.color.app_color));
            albumViewHolder.fl_video_info.setVisibility(View.VISIBLE);
            albumViewHolder.album_sign_img.setVisibility(View.GONE);

        } else {
            // Rows that do not match go back to a black title with the sign image shown, which
            // clears the state a recycled playing row carried.
            albumViewHolder.album_info_tv.setTextColor(mcontext.getResources().getColor(R.color.black));
            albumViewHolder.fl_video_info.setVisibility(View.GONE);
            albumViewHolder.album_sign_img.setVisibility(View.VISIBLE);
        }

        // Clicking the row that is already current does nothing. Any other row calls the listener
        // first and then records its aid as current; position is the one captured at bind time.
        albumViewHolder.itemView.setOnClickListener(v -> {
            String aid = albumList.get(position).getAid() + "";
            if (!TextUtils.equals(aid, currentAlbumId)) {
                mIOnItemClickListener.onItemClickListener(-1, position, albumList.get(position));
                currentAlbumId = aid;
            }
        });
    }

    private String currentAlbumId;

    @Override
    public int getItemCount() {
        return albumList.size();
    }


    public void setCurrentAlbumId(String currentAlbumId) {
        this.currentAlbumId = currentAlbumId;
    }

    /**
     * The current id is set before the list is refilled, so the rebind from notifyDataSetChanged
     * already highlights it. Null or empty data leaves the list empty.
     */
    public void resetData(List<TYGagsVideoInfoBean> data, String currentItemId) {
        this.currentAlbumId = currentItemId;
        if (albumList != null) {
            albumList.clear();
        }
        if (data != null && data.size() > 0) {
            albumList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView album_img;
        SimpleDraweeView album_tag_img;
        ImageView album_sign_img;
        TextView album_time_tv, album_state_tv, album_info_tv, text_hot;
        LinearLayout fl_video_info;
        ImageView mIvPlayingAnim;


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
