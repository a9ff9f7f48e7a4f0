/*
 * Draws the header row of the medal table: the rank, region and total column titles plus three
 * medal icons. The constructor finds the views and applies the theme once. When theme data is
 * ready, that means tinting the titles, adding one dip of side padding and giving the title strip
 * a background built from the theme head colour. bindData loads the three medal icons into their
 * ImageViews through Glide, each backed by a bundled mipmap image. The header installs no click
 * handler of its own.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

/**
 * 专题--奥运--奖牌榜-标题行， 不要点击事件
 */
public class OlympicMedalTitleHolder extends RecyclerView.ViewHolder {

    private final ImageView mIvGoldenMedal; //金牌
    private final ImageView mIvSilverMedal; //银牌
    private final ImageView mIvBronzeMedal; // 铜牌

    private final TextView mTvOlympicRank; // 排名
    private final TextView mTvOlympicRegion; //地区
    private final TextView mTvOlympicTotalMedals; //总奖

    //item 的外部点击监听
    private IOnItemClickListener mIOnItemClickListener;
    private final View mLlRankScoreRoot;
    private int mPosition;

    public OlympicMedalTitleHolder(@NonNull View itemView) {
        super(itemView);
        mLlRankScoreRoot = itemView.findViewById(R.id.ll_rank_score_root);
        mIvGoldenMedal = itemView.findViewById(R.id.iv_topic_top_olympic_gold_medal);
        mIvSilverMedal = itemView.findViewById(R.id.iv_topic_top_olympic_silver_medal);
        mIvBronzeMedal = itemView.findViewById(R.id.iv_topic_top_olympic_bronze_medal);
        mTvOlympicRank = itemView.findViewById(R.id.tv_olympic_rank);
        mTvOlympicRegion = itemView.findViewById(R.id.tv_olympic_region);
        mTvOlympicTotalMedals = itemView.findViewById(R.id.tv_olympic_total_medals);
        setThemeColors();
    }

    private void setThemeColors() {
        // Without theme data, the header keeps the layout's padding, background and text colours.
        if (TYTopicThemeUtils.getInstance().isDataInited()) {

            // 设置 item 背景颜色
            try {
                // 跟随主色白色1.0透明度
                int mainColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(itemView.getContext(), R.color.white));
                // The 0.6F factor passed to getColorWithAlpha dims the column titles relative to
                // the parsed head colour.
                mainColor = ColorUtils.getColorWithAlpha(0.6F, mainColor); // 字体颜色0.6F

                // One dip of padding on the left and right and none on the top or bottom. Both
                // sides are converted separately with dip2px.
                itemView.setPadding(ScreenUtils.dip2px(itemView.getContext(), 1), 0, ScreenUtils.dip2px(itemView.getContext(), 1), 0);
                // The strip background gets the raw theme colour string rather than the parsed
                // int, so AppUtils does its own handling. White and shape_team_tab_normal_bg are
                // passed alongside it, with a zero-dip size and the factors 0.08F and 0.0F.
                AppUtils.setTopicTransBtnBackground(mLlRankScoreRoot, TYTopicThemeUtils.getInstance().getMainHeadColor(), R.color.white, R.drawable.shape_team_tab_normal_bg, ScreenUtils.dip2px(itemView.getContext(), 0), 0.08F, 0.0F);

                mTvOlympicRank.setTextColor(mainColor);
                mTvOlympicRegion.setTextColor(mainColor);
                mTvOlympicTotalMedals.setTextColor(mainColor);
            } catch (Exception e) {
                // An exception is printed and swallowed. Steps that ran before it stay applied, so
                // the padding or background may be set while the title colours are not.
                e.printStackTrace();
            }

        }
    }

    public void bindData(int position, int itemCount) {
        mPosition = position;
        // Glide is called only when GlideImageUtils reports the context as valid. Otherwise the
        // icons keep what the layout or an earlier bind set.
        if (GlideImageUtils.isContextValid(itemView.getContext())) {
            // Each icon uses the same mipmap as its placeholder while loading and as its error
            // image, so a failed download still shows the bundled medal.
            Glide.with(itemView.getContext()).load("https://media.example/resource/image/app/icon_gold_medal.png").placeholder(R.mipmap.ic_olympic_gold_medal).error(R.mipmap.ic_olympic_gold_medal).into(mIvGoldenMedal);
            Glide.with(itemView.getContext()).load("https://media.example/resource/image/app/icon_silver_medal.png").placeholder(R.mipmap.ic_olympic_silver_medal).error(R.mipmap.ic_olympic_silver_medal).into(mIvSilverMedal);
            Glide.with(itemView.getContext()).load("https://media.example/resource/image/app/icon_bronze_medal.png").placeholder(R.mipmap.ic_olympic_bronze_medal).error(R.mipmap.ic_olympic_bronze_medal).into(mIvBronzeMedal);
        }
    }

    public void setIOnItemClickListener(IOnItemClickListener iOnItemClickListener) {
        mIOnItemClickListener = iOnItemClickListener;
    }
}
