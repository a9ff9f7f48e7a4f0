/*
 * Renders a single Content entry as a small card. The card has a thumbnail on the right with a
 * duration strip over its lower edge, a title, and a label row of type name, first keyword and
 * comment count. The constructor sizes the thumbnail and the strip from the screen width after
 * inflation. bindData loads the image, chooses the title mode from mIsNoShow, and takes label data
 * from the entry's article, or from its match for live jump types. A tap builds a fresh Content
 * from the entry's jump fields, marks the entry read in CacheUtils and opens it.
 */
package com.ixsatro.mobile.video.cardgroups.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.utils.FrescoParamUtils;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.NewsUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.DinProTextView;

public class VFreeSmallView extends BaseFrameLayout {
    private Context mContext;
    private SimpleDraweeView mDvAvSmall;
    private SimpleDraweeView mSdTagView;
    private DinProTextView mDtvAvSmallDuration;
    private RelativeLayout mRlRow1PlayTime;
    private LinearLayout mIcPlay;
    private DinProTextView mTvAvSmallTitle;
    private TextView mTvAvSmallType;
    private View mVerticleDivider;
    private TextView mTvAvSmallStatus;
    private TextView mTvAvSmallCommentCount;
    private View mTxtDian;
    private View itemView;
    private Content article;
    private int mSmallImgWidth;
    private int mSmallImgHeight;
    /**
     * Set only by the (Context, boolean) constructor, after the chained constructors have already
     * inflated and sized the views. True makes bindData show a plain title and hide it when empty;
     * false hands the title to BaseViewUtils.showTitleView.
     */
    private boolean mIsNoShow;

    public VFreeSmallView(Context context) {
        this(context, null);
    }

    public VFreeSmallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFreeSmallView(Context context, boolean isNoShow) {
        this(context, null);
        mIsNoShow = isNoShow;
    }

    public VFreeSmallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflateView();
        // Three-across sizing with 16dp side margins and two 8dp gaps. For example, a 1080px
        // screen where 16dp is 48px and 8dp is 24px gives (1080 - 96 - 48) / 3 = 312px wide, and
        // 312 * 2 / 3 = 208px high.
        mSmallImgWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 16) * 2 - ScreenUtils.dip2px(mContext, 8) * 2) / 3;
        mSmallImgHeight = mSmallImgWidth * 2 / 3;
        // These new params replace the XML ones, so the thumbnail keeps only this size and the
        // right-parent alignment.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mSmallImgWidth, mSmallImgHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mDvAvSmall.setLayoutParams(layoutParams);
        // The play-time strip matches the thumbnail width and is pinned to its bottom, left and
        // right edges, so it overlays the image's lower edge.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(mSmallImgWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.dv_av_small);
        layoutParams1.addRule(RelativeLayout.ALIGN_LEFT, R.id.dv_av_small);
        layoutParams1.addRule(RelativeLayout.ALIGN_RIGHT, R.id.dv_av_small);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRlRow1PlayTime.setLayoutParams(layoutParams1);
    }

    private void inflateView() {
        itemView = LayoutInflater.from(mContext).inflate(R.layout.cardgroup_item_av_small, this);
        mDvAvSmall = (SimpleDraweeView) findViewById(R.id.dv_av_small);
        mSdTagView = (SimpleDraweeView) findViewById(R.id.sd_tag_view);
        mDtvAvSmallDuration = (DinProTextView) findViewById(R.id.dtv_av_small_duration);
        mRlRow1PlayTime = (RelativeLayout) findViewById(R.id.rl_row1_play_time);
        mIcPlay = (LinearLayout) findViewById(R.id.ic_play);
        mTvAvSmallTitle = (DinProTextView) findViewById(R.id.tv_av_small_title);
        mTvAvSmallType = (TextView) findViewById(R.id.tv_av_small_type);
        mVerticleDivider = findViewById(R.id.verticle_divider);
        mTvAvSmallStatus = (TextView) findViewById(R.id.tv_av_small_status);
        mTvAvSmallCommentCount = (TextView) findViewById(R.id.tv_av_small_comment_count);
        mTxtDian = findViewById(R.id.tv_dian);
    }

    public void bindData(final Content mSmallContent) {
        FrescoUtils.loadImageURI(mDvAvSmall, NewsUtils.convertPicUrl(3, mSmallContent.getPic_url()), mSmallImgWidth, mSmallImgHeight, true);
        // article is a field reassigned on every bind. The click handler reads it at tap time, so
        // it sees the latest bind's value.
        article = mSmallContent.getArticle();
        if (mIsNoShow) {
            if (TextUtils.isEmpty(mSmallContent.getTitle())) {
                mTvAvSmallTitle.setVisibility(GONE);
            } else {
                mTvAvSmallTitle.setVisibility(VISIBLE);
                mTvAvSmallTitle.setText(mSmallContent.getTitle());
            }
        } else {
            // Uses the show-title flag and background color of the inherited block member; only
            // the title text comes from mSmallContent.
            BaseViewUtils.showTitleView(mContext, mTvAvSmallTitle, block.getShow_title(), mSmallContent.getTitle(), block.getBackground_color());
        }

        if (TextUtils.isEmpty(mSmallContent.getRes_content_show_name())) {
            mTvAvSmallType.setVisibility(GONE);
        } else {
            mTvAvSmallType.setVisibility(VISIBLE);
            mTvAvSmallType.setText(mSmallContent.getRes_content_show_name());
        }
        // For the live jump types, matched case-insensitively (e.g. "NEW_LIVING" counts), the
        // label row reads from the entry's match instead of its article.
        if ("new_living".equals(mSmallContent.getJump_type().toLowerCase()) || "new_lived".equals(mSmallContent.getJump_type().toLowerCase())) {
            article = mSmallContent.getMatch();
        }
        if (article != null) {
            // The duration text and its strip are shown or hidden together, depending only on
            // whether the time length string is empty.
            if (!TextUtils.isEmpty(article.getVc2timelen())) {
                mRlRow1PlayTime.setVisibility(VISIBLE);
                mDtvAvSmallDuration.setVisibility(VISIBLE);
                mDtvAvSmallDuration.setText(article.getVc2timelen());
            } else {
                mRlRow1PlayTime.setVisibility(GONE);
                mDtvAvSmallDuration.setVisibility(GONE);
            }

            if (TextUtils.isEmpty(article.getVc2keyword())) {
                mTvAvSmallStatus.setVisibility(GONE);
            } else {
                mTvAvSmallStatus.setVisibility(VISIBLE);
                // Only the first comma-separated keyword is displayed, e.g. "x,y" shows "x".
                mTvAvSmallStatus.setText(article.getVc2keyword().split(",")[0]);
            }
            if (TextUtils.isEmpty(article.getComment_number()) || "0".equals(article.getComment_number())) {
                mTvAvSmallCommentCount.setVisibility(GONE);
            } else {
                mTvAvSmallCommentCount.setVisibility(VISIBLE);
                mTvAvSmallCommentCount.setText(article.getComment_number() + "评");
            }
            // The divider follows the type label, so it needs that label plus at least one of the
            // keyword or a non-zero comment count.
            if (!TextUtils.isEmpty(mSmallContent.getRes_content_show_name()) && (!TextUtils.isEmpty(article.getVc2keyword()) || (!TextUtils.isEmpty(article.getComment_number()) && !"0".equals(article.getComment_number())))) {
                mVerticleDivider.setVisibility(VISIBLE);
            } else {
                mVerticleDivider.setVisibility(GONE);
            }
            // The dot sits between keyword and comment count and needs both.
            if (!TextUtils.isEmpty(article.getVc2keyword()) && (!TextUtils.isEmpty(article.getComment_number()) && !"0".equals(article.getComment_number()))) {
                mTxtDian.setVisibility(VISIBLE);
            } else {
                mTxtDian.setVisibility(GONE);
            }
            // The tag image loads only when an article or match exists; otherwise the tag view
            // keeps what an earlier bind put there.
            FrescoParamUtils.getInstance().loadFrescoPic(mContext, mSdTagView, article.getTag_bg_ixsatro(), article.getTag_ixsatro());
        }

        // Read state here is keyed by res_id plus jump_url, the same key the click handler stores,
        // so a tapped card greys on its next bind.
        if (CacheUtils.get(mSmallContent.getRes_id() + mSmallContent.getJump_url())) {
            mTvAvSmallTitle.setTextColor(mContext.getResources().getColor(R.color.color_999));
        } else {
            mTvAvSmallTitle.setTextColor(mContext.getResources().getColor(R.color.color_34343));
        }
        // The play icon's visibility is decided by BaseViewUtils from the jump type alone.
        BaseViewUtils.showPlayIcon(mSmallContent.getJump_type(), mIcPlay);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSmallContent != null)
                    CacheUtils.put(mSmallContent.getRes_id() + mSmallContent.getJump_url(), true);
                // Navigation receives a new Content rather than the entry. It carries the jump url
                // (under several setters), title, jump type and jump uri, plus the league type
                // when an article or match exists.
                Content item = new Content();
                if (article != null)
                    item.setLeague_type(article.getLeague_type());

                item.setVc2clickgourl(mSmallContent.getJump_url());
                item.setVc2title(mSmallContent.getTitle());
                item.setNew_version_action(mSmallContent.getJump_url());
                item.setNew_version_type(mSmallContent.getJump_type());
                item.setNumarticleid(mSmallContent.getJump_url());
                item.setJump_uri(mSmallContent.getJump_uri());
                dataUpLoad(mSmallContent);
                // SSOpen opens the item only if intentToJumpUri returns false.
                if (!BaseViewUtils.intentToJumpUri(mContext, item)) {
                    SSOpen.OpenContent.open(mContext, item);
                }
            }
        });

    }
}
