/*
 * Shows one row of the Olympic medal table: the rank, the region name and icon, and the gold,
 * silver, bronze and total counts from a MedalInfo. The constructor looks up the views, installs a
 * debounced click handler and sets the theme text colours once. After that, bindData is called for
 * each row. It stores the position and entry that the click handler reports, then fills the views.
 * China's row gets one of two highlight backgrounds, and every other row clears its background.
 * The outer listener is set through setIOnItemClickListener and may stay null, in which case
 * clicks do nothing.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.entity.MedalInfo;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;

/**
 * 专题--奥运--奖牌榜列表项内容
 */
public class OlympicMedalContentHolder extends RecyclerView.ViewHolder {

    // 顶部品牌色色值
    private int mainHeaderColor;
    private final TextView mTvOlympicRankVal; // 排名
    private final ImageView mIvOlympicRegionIcon; //地区 图标
    private final TextView mTvOlympicRegionVal; // 地区

    private final TextView mTvOlympicGoldMedalCount; //金牌数量
    private final TextView mTvOlympicSilverMedalCount; // 银牌数量
    private final TextView mTvOlympicBronzeMedalCount; //铜牌数量
    private final TextView mTvOlympicTotalMedal; // 总奖牌数量


    /**
     * Position and entry from the last bindData call. The click handler sends them to the outer
     * listener, so they follow each rebind of a recycled holder.
     */
    private int mPosition;
    private MedalInfo mMedalInfo;

    //item 的外部点击监听
    private IOnItemClickListener mIOnItemClickListener;

    public OlympicMedalContentHolder(@NonNull View itemView) {
        super(itemView);
        mTvOlympicRankVal = itemView.findViewById(R.id.tv_olympic_rank_val);
        mIvOlympicRegionIcon = itemView.findViewById(R.id.iv_olympic_region_icon);
        mTvOlympicRegionVal = itemView.findViewById(R.id.tv_olympic_region_val);
        mTvOlympicGoldMedalCount = itemView.findViewById(R.id.tv_olympic_gold_medal_count);
        mTvOlympicSilverMedalCount = itemView.findViewById(R.id.tv_olympic_silver_medal_count);
        mTvOlympicBronzeMedalCount = itemView.findViewById(R.id.tv_olympic_bronze_medal_count);
        mTvOlympicTotalMedal = itemView.findViewById(R.id.tv_olympic_total_medal_count);
        //每个item 点击事件
        itemView.setOnClickListener(view -> {
            // Taps that ViewClickDebounce reports as too fast for this view are dropped before
            // they reach the outer listener.
            if (ViewClickDebounce.isFastClick(view)) {
                return;
            }
            if (mIOnItemClickListener != null) {
                // The first argument is a fixed tag naming this holder type, passed along with the
                // last bound position and entry.
                mIOnItemClickListener.onItemClickListener("OlympicMedalContentHolder", mPosition, mMedalInfo);
            }
        });

        // The colours depend only on the theme singleton, so they are set once per holder and not
        // on every bind. A holder created before the theme data is ready keeps the layout colours.
        setThemeColors();
    }

    private void setThemeColors() {
        // When the theme data is not ready, the text keeps the layout's colours and only
        // mainHeaderColor is set, to white.
        if (TYTopicThemeUtils.getInstance().isDataInited()) {

            try {
                // The theme head colour string is parsed by ColorUtils.parseRgba, with white
                // passed as its second argument.
                mainHeaderColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(itemView.getContext(), R.color.white));
                // 数据字体颜色为白色
                int contentThemeTextColor = ContextCompat.getColor(itemView.getContext(), R.color.white);
                mTvOlympicRankVal.setTextColor(contentThemeTextColor);
                mTvOlympicRegionVal.setTextColor(contentThemeTextColor);
                mTvOlympicGoldMedalCount.setTextColor(contentThemeTextColor);
                mTvOlympicSilverMedalCount.setTextColor(contentThemeTextColor);
                mTvOlympicBronzeMedalCount.setTextColor(contentThemeTextColor);
                mTvOlympicTotalMedal.setTextColor(contentThemeTextColor);
            } catch (Exception e) {
                // Any exception while reading or parsing the theme is printed and swallowed. Any
                // text colours already set in the try block stay applied.
                e.printStackTrace();
            }
        } else {
            mainHeaderColor = ContextCompat.getColor(itemView.getContext(), R.color.white);
        }

    }

    /**
     * @param position    坐标
     * @param itemCount   总数
     * @param medalInfo   奖牌信息
     * @param isZJSortEnd 是否是 中国 排序的最后一位
     */
    public void bindData(int position, int itemCount, MedalInfo medalInfo, boolean isZJSortEnd) {
        mMedalInfo = medalInfo;
        mPosition = position;
        // The fields are stored before the null check, so a null entry still updates the click
        // position and the listener would receive null. The views keep whatever the previous bind
        // showed.
        if (medalInfo == null) return;

        Context context = itemView.getContext();
        mTvOlympicRankVal.setText(String.valueOf(medalInfo.getPosition()));
        mTvOlympicRegionVal.setText(medalInfo.getNameZH());
        // The region icon is loaded through GlideUtils with R.drawable.def_team passed as its
        // default drawable.
        GlideUtils.loadImage(context, medalInfo.getLogo(), mIvOlympicRegionIcon, 0, R.drawable.def_team, false, false);

        // 将当期item 设置为中国队时，items背景是金色的item
        if (medalInfo.isChina()) {
            // For a China row, isZJSortEnd picks the end variant of the background. Otherwise the
            // regular China background is used.
            itemView.setBackgroundResource(isZJSortEnd ? R.drawable.bg_olympic_medal_item_cn_end : R.drawable.bg_olympic_medal_item_cn);
        } else {
            // Holders are recycled, so this reset keeps a row once bound to China from keeping the
            // highlight when reused for another region.
            itemView.setBackground(null);
        }

        mTvOlympicGoldMedalCount.setText(String.valueOf(medalInfo.getGold()));
        mTvOlympicSilverMedalCount.setText(String.valueOf(medalInfo.getSilver()));
        // The copper count from the entry fills the bronze column.
        mTvOlympicBronzeMedalCount.setText(String.valueOf(medalInfo.getCopper()));
        mTvOlympicTotalMedal.setText(String.valueOf(medalInfo.getTotal()));
    }

    public void setIOnItemClickListener(IOnItemClickListener iOnItemClickListener) {
        mIOnItemClickListener = iOnItemClickListener;
    }
}
