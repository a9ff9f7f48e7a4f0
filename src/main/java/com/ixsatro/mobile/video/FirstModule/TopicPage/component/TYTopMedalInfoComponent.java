/*
 * Shows one region's medal summary from an inflated layout: name, rank text, gold, silver and
 * bronze counts, each coloured from the data with a local fallback. The medal images, arrow and
 * background load through Glide, with bundled images as placeholder and error image, and only
 * while the context is valid. setData with null hides the whole view. The whole component is one
 * click target that reports the most recently set MedalInfoEx to the listener.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.ixsatro.mobile.video.FirstModule.TopicPage.entity.MedalInfoEx;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

public class TYTopMedalInfoComponent extends ConstraintLayout {
    private IOnItemClickListener mIOnItemClickListener;
    private ImageView mIvOlympicMedalInfoBg;
    private ImageView mIvGold;
    private ImageView mIvSilver;
    private ImageView mIvBronze;
    private ImageView mIvArrow;
    private TextView mTvRegionName;
    private TextView mTvRegionRank;
    private TextView mTvGoldCount;
    private TextView mTvSilverCount;
    private TextView mTvBronzeCount;
    /**
     * The data passed to the last setData call, which may be null; the click handler forwards it
     * as is.
     */
    private MedalInfoEx mMedalInfoEx;

    public TYTopMedalInfoComponent(Context context) {
        super(context);
        init(context, null);
    }

    public TYTopMedalInfoComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TYTopMedalInfoComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The layout is inflated straight into this ConstraintLayout, so the findViewById lookups
        // below search this view's own children.
        inflate(context, R.layout.item_topic_olympic_top_medal, this);
        mTvRegionName = findViewById(R.id.tv_olympic_region_name);
        mTvRegionRank = findViewById(R.id.tv_olympic_region_rank);
        mTvGoldCount = findViewById(R.id.tv_topic_olympic_gold_medal);
        mTvSilverCount = findViewById(R.id.tv_topic_olympic_silver_medal);
        mTvBronzeCount = findViewById(R.id.tv_topic_olympic_bronze_medal);
        mIvOlympicMedalInfoBg = findViewById(R.id.iv_olympic_medal_info_bg);
        mIvGold = findViewById(R.id.iv_topic_olympic_gold_medal);
        mIvSilver = findViewById(R.id.iv_topic_olympic_silver_medal);
        mIvBronze = findViewById(R.id.iv_topic_olympic_bronze_medal);
        mIvArrow = findViewById(R.id.iv_topic_olympic_top_arrow);
        setClickable(true);
        setFocusable(true);
        // Clicks go to the listener with index 0 and whatever data is current, so a click before
        // setData passes null.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClickListener != null) {
                    mIOnItemClickListener.onItemClickListener("TYTopMedalInfoComponent", 0, mMedalInfoEx);
                }
            }
        });
    }

    /**
     * Stores the data before the null check, so a later click sees the new value even when it is
     * null.
     */
    public void setData(MedalInfoEx medalInfoEx) {
        mMedalInfoEx = medalInfoEx;
        if (medalInfoEx != null) {
            setVisibility(VISIBLE);
            mTvRegionName.setText(medalInfoEx.getNameZH());
            mTvRegionRank.setText(medalInfoEx.getPositionDesc());
            mTvGoldCount.setText(String.valueOf(medalInfoEx.getGold()));
            mTvSilverCount.setText(String.valueOf(medalInfoEx.getSilver()));
            // The bronze count and its colour and picture come from the copper fields.
            mTvBronzeCount.setText(String.valueOf(medalInfoEx.getCopper()));

            // 设置颜色
            mTvRegionName.setTextColor(ColorUtils.parseRgba(medalInfoEx.getNameColor(),
                    ContextCompat.getColor(getContext(), R.color.color_ff0000)));
            mTvRegionRank.setTextColor(ColorUtils.parseRgba(medalInfoEx.getPositionColor(),
                    ContextCompat.getColor(getContext(), R.color.color_ff0000)));
            mTvGoldCount.setTextColor(ColorUtils.parseRgba(medalInfoEx.getGoldColor(),
                    ContextCompat.getColor(getContext(), R.color.color_EA8D00)));
            mTvSilverCount.setTextColor(ColorUtils.parseRgba(medalInfoEx.getSilverColor(),
                    ContextCompat.getColor(getContext(), R.color.color_9296B8)));
            mTvBronzeCount.setTextColor(ColorUtils.parseRgba(medalInfoEx.getCopperColor(),
                    ContextCompat.getColor(getContext(), R.color.color_b87c66)));

            // All three medal images are skipped when the context is no longer valid; using the
            // same local image as placeholder and error keeps a medal visible for an empty or
            // failing URL.
            if (GlideImageUtils.isContextValid(getContext())) {
                Glide.with(getContext())
                        .load(medalInfoEx.getGoldPic())
                        .placeholder(R.mipmap.ic_olympic_top_gold_medal)
                        .error(R.mipmap.ic_olympic_top_gold_medal)
                        .into(mIvGold);
                Glide.with(getContext())
                        .load(medalInfoEx.getSilverPic())
                        .placeholder(R.mipmap.ic_olympic_top_silver_medal)
                        .error(R.mipmap.ic_olympic_top_silver_medal)
                        .into(mIvSilver);
                Glide.with(getContext())
                        .load(medalInfoEx.getCopperPic())
                        .placeholder(R.mipmap.ic_olympic_top_bronze_medal)
                        .error(R.mipmap.ic_olympic_top_bronze_medal)
                        .into(mIvBronze);
            }

            // The arrow is shown only when a jump URL is present; a custom arrow picture is
            // loaded, falling back to the bundled arrow.
            if (StringUtils.isNotEmpty(medalInfoEx.getJumpUrl())) {
                mIvArrow.setVisibility(VISIBLE);
                if (GlideImageUtils.isContextValid(getContext())) {
                    Glide.with(getContext())
                            .load(medalInfoEx.getJumpButtonPic())
                            .placeholder(R.mipmap.ic_olympic_top_medal_arrow)
                            .error(R.mipmap.ic_olympic_top_medal_arrow)
                            .into(mIvArrow);
                }
            } else {
                // INVISIBLE rather than GONE keeps the arrow's space, so views constrained to it
                // in the layout do not move.
                mIvArrow.setVisibility(INVISIBLE);
            }

            // 设置背景
            if (GlideImageUtils.isContextValid(getContext())) {
                Glide.with(getContext())
                        .load(medalInfoEx.getBgPic())
                        .placeholder(R.drawable.bg_olympic_top_medal)
                        .error(R.drawable.bg_olympic_top_medal)
                        .into(mIvOlympicMedalInfoBg);
            }
        } else {
            // With no data the whole component collapses and takes no space.
            setVisibility(GONE);
        }
    }

    public void setIOnItemClickListener(IOnItemClickListener pIOnItemClickListener) {
        mIOnItemClickListener = pIOnItemClickListener;
    }
}
