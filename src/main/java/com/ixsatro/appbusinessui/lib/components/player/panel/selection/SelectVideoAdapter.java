/*
 * Binds a list of on-demand episodes, each shown as a recommendation-style row that is flagged
 * when it is the episode now playing, with an optional ad row placed first. The ad row exists only
 * while an ad template is set and not expired. getItemCount, getItemViewType and onBindViewHolder
 * all depend on that same condition, and data positions shift by one while it holds. Episode taps
 * and ad clicks and impressions are forwarded to a single OnSelectVideoItemClickListener, while
 * closing the ad is handled inside the adapter.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.selection;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.appbusinessui.lib.components.player.ad.constant.AdTemplateType;
import com.ixsatro.appbusinessui.lib.components.player.ad.interfaces.OnAdTemplateViewHolderListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.AdTemplateViewHolder;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean;
import com.ixsatro.businessui.lib.components.recommendvideo.PERecommendItemViewLR;
import com.ixsatro.ui.lib.R;

import java.util.List;

public class SelectVideoAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Each element is cast to PEDemandCommItemBean when bound, so any other element type fails at
     * bind time.
     */
    private List<T> mDatas;
    /**
     * qipuid of the episode now playing; the matching row is marked as current and ignores taps.
     */
    private String mQipuid;
    private OnSelectVideoItemClickListener mOnSelectVideoItemClickListener;
    /**
     * When set and not expired, this adds one row at position 0, ahead of the episodes.
     */
    private PEAdTemplateBean adTemplate;//广告数据

    public void setOnSelectVideoItemClickListener(OnSelectVideoItemClickListener onSelectVideoItemClickListener) {
        mOnSelectVideoItemClickListener = onSelectVideoItemClickListener;
    }

    public SelectVideoAdapter(Context context, List<T> datas, String qipuid) {
        mContext = context;
        mDatas = datas;
        mQipuid = qipuid;
    }

    public void setAdTemplate(PEAdTemplateBean adTemplate) {
        this.adTemplate = adTemplate;
    }

    /**
     * Both setters replace the list reference and redraw every row; whether the ad row appears is
     * decided again from adTemplate.
     */
    public void setDatas(List<T> datas, String qipuid) {
        mDatas = datas;
        mQipuid = qipuid;
        notifyDataSetChanged();
    }

    public void setData(List<T> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        //先填充广告，然后填充选集
        if (position == 0 && null != adTemplate && !adTemplate.isExpire()){
            return 1000;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType==1000) {
            // The ad holder gets its own listener, so closing can change this adapter's state,
            // while clicks and impressions go to the outer listener.
            return AdTemplateViewHolder.create(parent, AdTemplateType.SelectVideo,new OnAdTemplateViewHolderListener(){
                @Override
                public void onAdCloseClick() {
                    if(adTemplate != null){
                        // Expiring the template first lowers getItemCount by one before the
                        // removal is announced, which keeps the count consistent with
                        // notifyItemRemoved(0).
                        adTemplate.setExpire(true);
                        notifyItemRemoved(0);
                    }
                }

                @Override
                public void onAdClick(AdTemplateType adTemplateType, PEAdTemplateBean bean) {
                    if (null != mOnSelectVideoItemClickListener) {
                        mOnSelectVideoItemClickListener.onAdClick(adTemplateType,bean);
                    }
                }

                @Override
                public void onAdShowReport(AdTemplateType adTemplateType, PEAdTemplateBean bean) {
                    if (null != mOnSelectVideoItemClickListener) {
                        mOnSelectVideoItemClickListener.onAdShowReport(adTemplateType,bean);
                    }
                }
            });
        }
        // Every other view type gets a recommendation row set to play mode, with automatic font
        // sizing turned off.
        PERecommendItemViewLR teggPlayRecommendView = new PERecommendItemViewLR(mContext);
        teggPlayRecommendView.setPlayModel();
        teggPlayRecommendView.setAutoFontSize(false);
        return new SelectVideoViewHolder(teggPlayRecommendView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdTemplateViewHolder){
            ((AdTemplateViewHolder)holder).bind(adTemplate);
            return;
        }
        SelectVideoViewHolder selectVideoViewHolder = (SelectVideoViewHolder) holder;
        if (null != mDatas) {
            // A count larger than the list size means the ad row holds position 0. Example: an ad
            // plus five episodes give a count of six, so adapter position 3 reads list index 2.
            if (getItemCount() != mDatas.size()) {
                position -= 1;//考虑到广告模块存在的情况，需要-1
            }
            T data = mDatas.get(position);

            if (null != data) {
                PEDemandCommItemBean demandCommItemBean = (PEDemandCommItemBean) data;
                selectVideoViewHolder.videoView.setPlayData(demandCommItemBean);
                // A row is current only when its base info is non-null and its qipuid equals
                // mQipuid.
                boolean isCurrentPlay = demandCommItemBean.getCommonBaseInfo() != null && demandCommItemBean.getCommonBaseInfo().getQipuid().equals(mQipuid);
                selectVideoViewHolder.videoView.setCurrentPlaying(isCurrentPlay);
                // After the ad shift, the reported index is the list index, not the adapter
                // position.
                final int index = position;
                selectVideoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on the episode that is already playing are ignored.
                        if (null != mOnSelectVideoItemClickListener && !isCurrentPlay) {
                            mOnSelectVideoItemClickListener.onSelectVideoItemClick(demandCommItemBean, index);
                        }
                    }
                });
            }
        }
    }

    /**
     * 获取已经选中状态下资源颜色id ，子类可重写
     */
    protected int getSelectTextColor() {
        return R.color.pec010201;
    }

    /**
     * 获取未选中状态下资源颜色id ，子类可重写
     */
    protected int getNormalTextColor() {
        return R.color.pec010101;
    }


    @Override
    public int getItemCount() {
        // Example: a live ad with four episodes gives 5; a null list with a live ad gives 1, and a
        // null list with no ad gives 0.
        int count = (null != adTemplate && !adTemplate.isExpire()) ? 1 : 0;
        return mDatas == null ? count : count+mDatas.size();
    }

    public void setPadding(int i, int paddingL, int paddingR) {
    }

    public static class SelectVideoViewHolder extends RecyclerView.ViewHolder {
        public PERecommendItemViewLR videoView;
        public SelectVideoViewHolder(PERecommendItemViewLR v) {
            super(v);
            videoView = v;
        }
    }

    public interface OnSelectVideoItemClickListener extends OnAdTemplateViewHolderListener{

        void onSelectVideoItemClick(PEDemandCommItemBean demandCommItemBean, int index);

        /**
         * Ad closing is handled inside the adapter, so implementers get an empty default.
         */
        @Override
        default void onAdCloseClick() {

        }
    }
}
