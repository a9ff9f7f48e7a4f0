/*
 * Lists a series' album entries from a play-list repository in a RecyclerView, mixing video rows
 * and ad rows and marking the row whose aid equals the current video id. getItemViewType picks a
 * row kind from the item's class, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder passes the data, the current id and the shared click listener into it. Each
 * holder remembers its bean and position, so the click handler set once in its constructor reports
 * whatever was bound last, tagged "type_album" or "type_album_ad". No rows appear until setData
 * supplies a repository, and setData and setCurrentVId both rebind every row.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixsatro.business.entity.TYGagsVideoInfoBean;
import com.ixsatro.business.entity.TYSeriesVideoInfoBean;
import com.ixsatro.business.entity.ad.TYAdTemplateBean;
import com.ixsatro.business.series.repository.TYVideoPlayListRepository;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.PicUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.view.EmptyViewHolder;

/**
 * 综艺详情 - 专辑
 */
public class SeriesAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Source of rows; while it is null getItemCount reports zero, so no bind or view-type lookup
     * reaches it.
     */
    private TYVideoPlayListRepository mTYVideoPlayListRepository;
    /**
     * Compared as text with each video bean's aid to decide which row is highlighted as playing.
     */
    private String mCurrentVId;
    private IOnItemClickListener mIOnItemClickListener;

    /**
     * Replaces the repository and the current id together and rebinds all rows; the repository is
     * held by reference.
     */
    public void setData(TYVideoPlayListRepository data,String currentVideoId) {
        mCurrentVId = currentVideoId;
        mTYVideoPlayListRepository = data;
        notifyDataSetChanged();
    }

    /**
     * Changes only the highlighted video; the full rebind is what moves the highlight from the old
     * row to the new one.
     */
    public void setCurrentVId(String currentVId) {
        mCurrentVId = currentVId;
        notifyDataSetChanged();
    }

    /**
     * Linear scan for the index whose aid, turned into a string, equals mCurrentVId; for example
     * aid 1024 matches id "1024". Ad rows are skipped. Returns 0 when nothing matches or the list
     * is empty, so a result of 0 does not prove the first row is current.
     */
    public int getCurrentVideoPosition(){
        if(mTYVideoPlayListRepository != null && getItemCount() > 0){
            for(int i = 0;i<getItemCount();i++){
                Object object = mTYVideoPlayListRepository.get(i);
                if(object instanceof TYGagsVideoInfoBean){
                    TYGagsVideoInfoBean bean = (TYGagsVideoInfoBean) object;
                    if(TextUtils.equals(String.valueOf(bean.getAid()), mCurrentVId)){
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    public void setIOnItemClickListener(IOnItemClickListener iOnItemClickListener) {
        mIOnItemClickListener = iOnItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 is an ad row and type 0 a video row; the -1 type from getItemViewType gets a bare
        // View, so unknown items show no content.
        if(viewType == 1){
            return new SerialsAlbumAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_series_common_ad,parent,false));
        }else if(viewType == 0){
            return new SerialsAlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_series_album,parent,false));
        }else{
            return new EmptyViewHolder(new View(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // An EmptyViewHolder matches neither branch and is left unbound.
        Object o = mTYVideoPlayListRepository.get(position);
        if(holder instanceof SerialsAlbumAdViewHolder){
            // An ad row shows the repository's top ad, not the object at this position; the
            // position is still stored for click reporting, and the listener is set even when the
            // item is not an ad.
            if(o instanceof TYAdTemplateBean){
                ((SerialsAlbumAdViewHolder)holder).setData(mTYVideoPlayListRepository.getTopAd(),position);
            }
            ((SerialsAlbumAdViewHolder)holder).setIOnItemClickListener(mIOnItemClickListener);
        }else if(holder instanceof SerialsAlbumViewHolder){
            // A non-video object leaves the holder's earlier data in place while the listener is
            // still refreshed.
            if(o instanceof TYGagsVideoInfoBean){
                ((SerialsAlbumViewHolder)holder).setData((TYGagsVideoInfoBean) mTYVideoPlayListRepository.get(position),position,mCurrentVId);
            }
            ((SerialsAlbumViewHolder)holder).setIOnItemClickListener(mIOnItemClickListener);
        }

    }

    @Override
    public int getItemCount() {
        return mTYVideoPlayListRepository == null ? 0 : mTYVideoPlayListRepository.size();
    }

    /**
     * Maps item class to view type: video beans give 0, ad templates 1, anything else -1.
     */
    @Override
    public int getItemViewType(int position) {
        Object o = mTYVideoPlayListRepository.get(position);
        if(o instanceof TYGagsVideoInfoBean){
            return 0;
        }else if(o instanceof TYAdTemplateBean){
            return 1;
        }
        return -1;
    }

    /**
     * Row holder for the banner ad; hides its whole item view when there is nothing to show.
     */
    public static class SerialsAlbumAdViewHolder extends RecyclerView.ViewHolder{
        private ImageView mIvAd;
        private TYAdTemplateBean mTYAdTemplateBean;
        private IOnItemClickListener mIOnItemClickListener;
        private int mPosition;

        public SerialsAlbumAdViewHolder(View itemView) {
            super(itemView);
            mIvAd = itemView.findViewById(R.id.iv_serials_ad);
            // Set once, it reads the fields at click time, so it reports the bean and position
            // from the latest setData and ignores clicks before any ad is bound.
            itemView.setOnClickListener(view -> {
                if(mIOnItemClickListener != null && mTYAdTemplateBean != null){
                    mIOnItemClickListener.onItemClickListener("type_album_ad",mPosition,mTYAdTemplateBean);
                }
            });
        }

        public void setIOnItemClickListener(IOnItemClickListener IOnItemClickListener) {
            mIOnItemClickListener = IOnItemClickListener;
        }

        public void setData(TYAdTemplateBean tyAdTemplateBean, int position) {
            mTYAdTemplateBean = tyAdTemplateBean;
            mPosition = position;
            // The row is hidden when there is no bean, the image list is empty, or the context
            // fails GlideImageUtils.isContextValid; no load starts in that case.
            if(tyAdTemplateBean == null || CommonUtils.isListEmpty(tyAdTemplateBean.getImg()) || !GlideImageUtils.isContextValid(itemView.getContext())){
                itemView.setVisibility(View.GONE);
            }else{
                // Only the first image of the list is used as the banner.
                String bannerUrl = tyAdTemplateBean.getImg().get(0);
                Glide.with(itemView.getContext()).asDrawable().addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed load hides the row; returning false lets Glide go on with its
                        // own failure handling on the target.
                        SerialsAlbumAdViewHolder.this.itemView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // A row hidden by an earlier bind of this recycled holder becomes visible
                        // again only here, once an image has arrived.
                        SerialsAlbumAdViewHolder.this.itemView.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).load(bannerUrl).into(mIvAd);
            }

        }
    }

    /**
     * Row holder for one album video: title, episode label, cover, playing indicator and an
     * optional marker image.
     */
    public static class SerialsAlbumViewHolder extends RecyclerView.ViewHolder{
        private final ImageView mIvCover;
        private final ImageView mIvTag;
        private final View mFlPlayingState;
        private final ImageView mIvPlayingAnim;
        private final TextView mTvTitle;
        private final TextView mTvSerial;
        private int mPosition;

        private IOnItemClickListener mIOnItemClickListener;
        private TYGagsVideoInfoBean mTYGagsVideoInfoBean;

        public SerialsAlbumViewHolder(View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.iv_player_video_cover);
            mIvTag = itemView.findViewById(R.id.iv_video_r_icon);
            mFlPlayingState = itemView.findViewById(R.id.fl_video_info);
            mIvPlayingAnim = itemView.findViewById(R.id.iv_play_anim);
            mTvTitle = itemView.findViewById(R.id.tv_video_title);
            mTvSerial = itemView.findViewById(R.id.tv_player_video_serial);

            // Reports "type_album" with the last bound position and bean; clicks before a bean is
            // bound do nothing.
            itemView.setOnClickListener(view -> {
                if(mIOnItemClickListener != null && mTYGagsVideoInfoBean != null){
                    mIOnItemClickListener.onItemClickListener("type_album",mPosition,mTYGagsVideoInfoBean);
                }
            });
        }

        /**
         * Does nothing when the bean is null, so position, texts and images keep their earlier
         * values.
         */
        public void setData(TYGagsVideoInfoBean tyGagsVideoInfoBean, int position,String currentVId) {
            mTYGagsVideoInfoBean = tyGagsVideoInfoBean;
            if(mTYGagsVideoInfoBean != null){
                // The label defaults to the time length; series beans show their period name
                // instead.
                String serial = tyGagsVideoInfoBean.getTimelen();
                if(tyGagsVideoInfoBean instanceof TYSeriesVideoInfoBean){
                    serial = ((TYSeriesVideoInfoBean)tyGagsVideoInfoBean).getPeriodName();
                }
                mPosition = position;
                mTvTitle.setText(mTYGagsVideoInfoBean.getTitle());
                mTvSerial.setText(serial);
                // The playing animation is loaded on every bind, but it is only seen through
                // mFlPlayingState on the current row.
                if(GlideImageUtils.isContextValid(itemView.getContext())){
                    Glide.with(itemView).asGif().load(R.mipmap.ic_series_narrator_js).into(mIvPlayingAnim);
                }
                // Current row: playing overlay shown and title in the highlight colour; every
                // other row resets both, which matters because holders are recycled.
                if(TextUtils.equals(currentVId,String.valueOf(tyGagsVideoInfoBean.getAid()))){
                    mFlPlayingState.setVisibility(View.VISIBLE);
                    mTvTitle.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.color_00b32d));
                }else{
                    mFlPlayingState.setVisibility(View.GONE);
                    mTvTitle.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.white));
                }
                // An empty converted URL shows the placeholder shape directly instead of starting
                // a load.
                String url = PicUtils.convertPicUrl(2, 5, mTYGagsVideoInfoBean.getPic());
                if(TextUtils.isEmpty(url)){
                    mIvCover.setImageResource(R.drawable.shape_e9edf5_cor6);
                }else{
                    GlideUtils.loadImage(itemView.getContext(),url,mIvCover,R.drawable.shape_e9edf5_cor6);
                }

                // The pay-type marker wins, and the custom-type marker is the fallback when it is
                // empty. With no marker info, no marker text, or an invalid context, the tag image
                // is hidden.
                if (mTYGagsVideoInfoBean.getPicMarkerInfo() != null) {
                    String mark = mTYGagsVideoInfoBean.getPicMarkerInfo().getPayTypeMarker();
                    if (StringUtils.isEmpty(mark)) {
                        mark = mTYGagsVideoInfoBean.getPicMarkerInfo().getCustomTypeMarker();
                    }
                    if (!StringUtils.isEmpty(mark) && GlideImageUtils.isContextValid(itemView.getContext())) {
                        mIvTag.setVisibility(View.VISIBLE);
                        Glide.with(itemView.getContext()).load(mark).into(mIvTag);
                    } else {
                        mIvTag.setVisibility(View.GONE);
                    }
                } else {
                    mIvTag.setVisibility(View.GONE);
                }
            }

        }

        public void setIOnItemClickListener(IOnItemClickListener IOnItemClickListener) {
            mIOnItemClickListener = IOnItemClickListener;
        }

    }
}
