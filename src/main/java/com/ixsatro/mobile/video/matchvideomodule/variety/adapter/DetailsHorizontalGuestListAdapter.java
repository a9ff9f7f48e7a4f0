/*
 * Lists guest entries in a horizontal RecyclerView. Each row shows a converted cover picture, the
 * subtitle and the title, and a click passes the entry and its position to IOnItemClickListener.
 * resetData replaces the whole list and rebinds every row.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.business.entity.TYSeriesPlayVideoInfoBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.aiBiTask.view.IOnItemClickListener;
import com.ixsatro.mobile.video.utils.PicUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailsHorizontalGuestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<TYSeriesPlayVideoInfoBean> albumList = new ArrayList<>();

    private Context mcontext;

    public DetailsHorizontalGuestListAdapter(Context context) {
        this.mcontext = context;
    }

    private IOnItemClickListener mIOnItemClickListener;
    public void setIOnItemClickListener(IOnItemClickListener IOnItemClickListener) {
        this.mIOnItemClickListener = IOnItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the item root's layout_ attributes, so the
        // RecyclerView's default params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details_guest, null);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
        // A null entry returns early, leaving a recycled holder with the previous entry's views
        // and click listener.
        if (albumList==null || albumList.get(position) == null) return;
        // The picture URL is converted with the arguments 3 and 7 before Fresco loads it.
        String pic = PicUtils.convertPicUrl(3, 7, albumList.get(position).getPic());
        albumViewHolder.album_img.setImageURI(pic);
        albumViewHolder.album_time_tv.setText(albumList.get(position).getSubTitle());
        albumViewHolder.album_info_tv.setText(albumList.get(position).getTitle());
        // The listener field is read when the click happens, while position is the value captured
        // at bind time.
        albumViewHolder.itemView.setOnClickListener(v -> mIOnItemClickListener.onItemClickListener(-1, position, albumList.get(position)));
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    /**
     * The list is cleared first, so null or empty input leaves no rows, and notifyDataSetChanged
     * rebinds all of them.
     */
    public void resetData(List<TYSeriesPlayVideoInfoBean> data) {
        if (albumList != null) {
            albumList.clear();
        }
        if (data != null && data.size() > 0) {
            albumList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * The constructor looks up only album_img, album_time_tv and album_info_tv, the three views
     * that onBindViewHolder sets.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView album_img;
        SimpleDraweeView album_tag_img;
        ImageView album_sign_img;
        TextView album_time_tv,album_state_tv,album_info_tv,text_hot;

         public AlbumViewHolder(final View itemView) {
            super(itemView);
            album_img = itemView.findViewById(R.id.album_img);
            album_time_tv = itemView.findViewById(R.id.album_time_tv);
            album_info_tv = itemView.findViewById(R.id.album_info_tv);
        }
    }
}
