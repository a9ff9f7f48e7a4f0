/*
 * Feeds a RecyclerView with speed options. While adTemplate is non-null and not expired, one ad
 * row comes first at position 0. getItemCount and getItemViewType both test that same condition,
 * and onBindViewHolder shifts positions down by one when the ad row is present. The selection is
 * kept in mSpeed: clicking an unselected row stores it, tells the listener and redraws every row.
 * The listener also supplies the row layout and extra selected-state styling, and it receives ad
 * clicks and show reports.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.speed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.ad.constant.AdTemplateType;
import com.ixsatro.appbusinessui.lib.components.player.ad.interfaces.OnAdTemplateViewHolderListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.AdTemplateViewHolder;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.businessui.lib.components.player.entity.PESpeedBean;

import java.util.List;

/**
 * 播放速度列表适配器
 */
public class VideoSpeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private PEAdTemplateBean adTemplate;
    private List<PESpeedBean> mDatas;
    private Context mContext;
    private OnChangeSpeedItemClickListener onChangeSpeedItemClickListener;
    /**
     * When null, the row with speedType 100 is drawn as selected.
     */
    private PESpeedBean mSpeed;

    /**
     * Despite its name, this sets the listener for speed rows and ad events.
     */
    public void setOnChangeNetworkLineItemClickListener(OnChangeSpeedItemClickListener onChangeSpeedItemClickListener) {
        this.onChangeSpeedItemClickListener = onChangeSpeedItemClickListener;
    }

    public void setSpeed(PESpeedBean mSpeed) {
        this.mSpeed = mSpeed;
    }

    public void setAdTemplate(PEAdTemplateBean adTemplate) {
        this.adTemplate = adTemplate;
    }

    public VideoSpeedAdapter(Context context, List<PESpeedBean> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void setDatas(List<PESpeedBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // 1000 marks the ad row, and only position 0 can carry it.
        if (position == 0 && adTemplate != null && !adTemplate.isExpire()) {
            return 1000;
        }
        // Speed rows use the default view type.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1000) {
            return AdTemplateViewHolder.create(parent, AdTemplateType.Speed, new OnAdTemplateViewHolderListener() {
                @Override
                public void onAdCloseClick() {
                    if (adTemplate != null) {
                        // Marking the ad expired drops it from getItemCount and getItemViewType,
                        // which keeps the count in line with notifyItemRemoved(0).
                        adTemplate.setExpire(true);
                        notifyItemRemoved(0);
                    }
                }

                @Override
                public void onAdClick(AdTemplateType type, PEAdTemplateBean adTemplateBean) {
                    if (onChangeSpeedItemClickListener != null) {
                        onChangeSpeedItemClickListener.onAdClick(type, adTemplateBean);
                    }
                }

                @Override
                public void onAdShowReport(AdTemplateType type, PEAdTemplateBean showBean) {
                    if (onChangeSpeedItemClickListener != null) {
                        onChangeSpeedItemClickListener.onAdShowReport(type, showBean);
                    }
                }
            });
        }
        // Every non-ad view type gets a speed row.
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        return new ChangeLineViewHolder(view);
    }

    /**
     * A layout id from the listener wins unless it is 0. Otherwise the built-in row layout is
     * used.
     */
    private int getLayoutId() {
        if (onChangeSpeedItemClickListener != null) {
            int layoutId = onChangeSpeedItemClickListener.getAdapterLayoutId();
            if (layoutId != 0) {
                return layoutId;
            }
        }
        return R.layout.pe_item_change_video_speed;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdTemplateViewHolder) {
            ((AdTemplateViewHolder) holder).bind(adTemplate);
            return;
        }
        ChangeLineViewHolder changeLineViewHolder = (ChangeLineViewHolder) holder;
        // With a null or empty list the holder is left unbound.
        if (mDatas != null && !mDatas.isEmpty()) {
            // The count differs from the list size only when the ad row is present. Example: 5
            // speeds plus an ad give a count of 6, and position 3 maps to list index 2.
            if (getItemCount() != mDatas.size()) {
                position--;
            }
            final PESpeedBean speedBean = mDatas.get(position);
            if (speedBean != null) {
                changeLineViewHolder.tv_video_speed_name.setText(PEStringUtils.INSTANCE.parseNull(speedBean.speedName));
                // Rows are matched by speedType, not by object identity, so a different
                // PESpeedBean with the same type still counts as selected.
                boolean isSelect = mSpeed != null && mSpeed.speedType == speedBean.speedType;
                //单独处理应该 “正常”
                if (this.mSpeed == null && speedBean.speedType == 100) {
                    isSelect = true;
                }
                if (isSelect) {
                    changeLineViewHolder.iv_bg.setImageResource(R.drawable.pe_ic_player_bg_select_green);
                    changeLineViewHolder.tv_video_speed_name.setTextColor(mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec000201));
                } else {
                    changeLineViewHolder.iv_bg.setImageResource(R.drawable.pe_player_rate_item_bg_default);
                    changeLineViewHolder.tv_video_speed_name.setTextColor(mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec010001));
                }
                // Runs after the default background and text color are set, so the listener can
                // override them.
                setSelectStyle(changeLineViewHolder, isSelect);
                boolean finalSelected = isSelect;
                int finalPosition = position;
                changeLineViewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the row that is already selected does nothing.
                        if (finalSelected) {
                            return;
                        }
                        mSpeed = speedBean;
                        if (onChangeSpeedItemClickListener != null) {
                            // The position passed on is the index in mDatas, not the adapter
                            // position.
                            onChangeSpeedItemClickListener.onChangeNetworkLineItemClicked(speedBean, finalPosition);
                        }
                        // A full refresh is needed because the previously selected row must also
                        // be redrawn.
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    private void setSelectStyle(ChangeLineViewHolder changeLineViewHolder, boolean isSelect) {
        if (onChangeSpeedItemClickListener != null) {
            onChangeSpeedItemClickListener.setSelectStyle(changeLineViewHolder, isSelect);
        }
    }

    @Override
    public int getItemCount() {
        int adCount = 0;
        if (adTemplate != null && !adTemplate.isExpire()) {
            adCount++;
        }
        // A null list leaves only the ad row, if there is one.
        return mDatas == null ? adCount : adCount + mDatas.size();
    }


    /**
     * The default onAdCloseClick is empty because the adapter handles ad closing itself.
     */
    public interface OnChangeSpeedItemClickListener extends OnAdTemplateViewHolderListener {

        void onChangeNetworkLineItemClicked(PESpeedBean videoLineInfo, int position);

        void setSelectStyle(ChangeLineViewHolder changeLineViewHolder, boolean isSelect);

        int getAdapterLayoutId();

        @Override
        default void onAdCloseClick() {

        }
    }

    /**
     * Any layout returned by getAdapterLayoutId must contain these three ids.
     */
    public static class ChangeLineViewHolder extends RecyclerView.ViewHolder {

        public final CardView item_layout;
        public final ImageView iv_bg;
        public final TextView tv_video_speed_name;

        public ChangeLineViewHolder(View view) {
            super(view);
            item_layout = view.findViewById(R.id.item_layout);
            iv_bg = view.findViewById(R.id.iv_bg);
            tv_video_speed_name = view.findViewById(R.id.tv_video_speed_name);
        }
    }
}
