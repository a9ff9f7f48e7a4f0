/*
 * Shows a row of albums with cover, name, video count and a tag badge, and marks the album whose
 * id equals currentAlbumId with a red frame, a state label and the app colour. Each bound row
 * stores its position and album id as view tags. A tap on a row whose id differs from
 * currentAlbumId hands the position to the ContinuousView through switchAlbum and then records
 * that id as current. The same list reference is kept here and passed to SSBaseAdapter, so rows
 * follow changes made to that list.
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
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.List;

public class ContinuousAlbumAdapter extends SSBaseAdapter {

    /**
     * Id of the highlighted album; null or empty highlights no row. It is set by setCurrentAlbumId
     * and by row taps.
     */
    String currentAlbumId;
    Context context;
    List<AlbumEntity> albumlist;
    NewContinuousContract.ContinuousView continuousView;

    public ContinuousAlbumAdapter(List<AlbumEntity> albumlist, Context context, NewContinuousContract.ContinuousView continuousView) {
        super(albumlist, context);
        this.context = context;
        this.albumlist = albumlist;
        this.continuousView = continuousView;

    }

    /**
     * Returns a fixed 112 dp converted to pixels with ScreenUtils.dip2px, using the mContext
     * inherited from SSBaseAdapter rather than the context field. The value depends on neither
     * position nor list size.
     */
    public int getScrollX() {
        int x = ScreenUtils.dip2px(mContext, 112);
        return x;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.continu_album_item_layout, parent, false);
        return new AlbumViewHolder(itemView);
    }

    /**
     * Only stores the id; rows keep their old highlight until they are bound again.
     */
    public void setCurrentAlbumId(String currentId) {
        this.currentAlbumId = currentId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumViewHolder albumViewHoler = (AlbumViewHolder) holder;

        albumViewHoler.album_img.setImageURI(albumlist.get(position).getAlbum_icon());

        // A missing or empty size string is shown as a count of 0.
        if (albumlist.get(position) != null && !TextUtils.isEmpty(albumlist.get(position).getAlbum_size())) {
            albumViewHoler.video_size_tv.setText(albumlist.get(position).getAlbum_size() + "视频");
        } else {
            albumViewHoler.video_size_tv.setText(0 + "视频");
        }
        albumViewHoler.album_info_tv.setText(albumlist.get(position).getAlbum_name());
        // Position and album id are stored on the row view because the click listener is created
        // once per holder. It reads these tags at tap time to learn which album the recycled view
        // currently shows.
        albumViewHoler.itemView.setTag(position);
        albumViewHoler.itemView.setTag(R.id.currentAlbumId, albumlist.get(position).getAlbum_id());
        // Sizes the badge to its text first, then loads the badge background image.
        loadFrescoPic(albumViewHoler.itemView.getContext(), albumViewHoler.album_tag_img, albumlist.get(position).getTag_ixsatro());
        albumViewHoler.album_tag_img.setImageURI(albumlist.get(position).getTag_bg_ixsatro());

        // Both ids must be non-empty and equal. The else branch resets frame, label visibility and
        // text colour, which a recycled row would otherwise keep from the album it showed before.
        if (!TextUtils.isEmpty(currentAlbumId) && !TextUtils.isEmpty(albumlist.get(position).getAlbum_id())
                && currentAlbumId.equals(albumlist.get(position).getAlbum_id())) {
            albumViewHoler.album_state_tv.setVisibility(View.VISIBLE);
            albumViewHoler.album_state_tv.setBackgroundResource(R.drawable.circle_left_top_red_bg);
            albumViewHoler.album_img.setBackgroundResource(R.drawable.rectangle_box_red_bg);
            albumViewHoler.album_info_tv.setTextColor(mContext.getResources().getColor(R.color.app_color));
        } else {
            albumViewHoler.album_state_tv.setVisibility(View.GONE);
            albumViewHoler.album_img.setBackgroundResource(0);
            albumViewHoler.album_info_tv.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }

    @Override
    public int getItemCount() {
        return albumlist.size();
    }


    /**
     * 按角标文字长度设置角标宽度
     */
    public void loadFrescoPic(Context context, SimpleDraweeView simpleBenefitView, String tab_ixsatro) {

        /**动态设置宽度**/
        if (!TextUtils.isEmpty(tab_ixsatro)) {
            // Width is 15 dp per character, converted to pixels; for example, a 3-character tag
            // gives 45 dp. An empty or null tag skips this step, so the view keeps whatever width
            // it had, including one set for an earlier album in a recycled row.
            int length = tab_ixsatro.length();
            int viewSwidth = length * 15;
            ViewGroup.LayoutParams params = simpleBenefitView.getLayoutParams();
            params.width = ScreenUtils.dip2px(context, viewSwidth);
            simpleBenefitView.setLayoutParams(params);
        }

    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {

        TextView video_size_tv;
        SimpleDraweeView album_img, album_tag_img;
        ImageView album_sign_img;
        TextView album_state_tv;
        TextView album_info_tv;

        public AlbumViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object albumId = itemView.getTag(R.id.currentAlbumId);
                    // A tap on the album that is already current does nothing, while a row with no
                    // id always triggers switchAlbum. The current id is updated only after
                    // switchAlbum returns, and no rebind is requested here.
                    if(albumId == null || !albumId.equals(currentAlbumId)){
                        continuousView.switchAlbum((int) itemView.getTag());
                        currentAlbumId = (String) itemView.getTag(R.id.currentAlbumId);
                    }
                }
            });

            album_img = (SimpleDraweeView) itemView.findViewById(R.id.album_img);
            album_tag_img = (SimpleDraweeView) itemView.findViewById(R.id.album_tag_img);
            album_sign_img = (ImageView) itemView.findViewById(R.id.album_sign_img);
            video_size_tv = (TextView) itemView.findViewById(R.id.album_time_tv);
            album_state_tv = (TextView) itemView.findViewById(R.id.album_state_tv);
            album_info_tv = (TextView) itemView.findViewById(R.id.album_info_tv);


        }
    }

}
