/*
 * Renders one content item as a compact card with a thumbnail, title, type label, duration,
 * status, comment count, separators and a tag image. The item is passed to bindData after
 * construction. Binding picks the detail record to display and sets each view's visibility from
 * that record's fields. It also colours the title by a read flag kept in CacheUtils. It installs a
 * click listener that stores the same read key, builds a navigation Content and either jumps by
 * URI or opens the content through SSOpen.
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
import com.ixsatro.mobile.video.view.DinProTextView;

public class VFreeThreeView extends BaseFrameLayout {

    private View itemView;
    private TextView mTvAvSmallType;
    private View mVerticleDivider;
    private TextView mTvAvSmallStatus;
    private TextView mTvAvSmallCommentCount;
    private DinProTextView mTvAvSmallTitle;
    private SimpleDraweeView mDvAvSmall;
    private SimpleDraweeView mSdTagView;
    private DinProTextView mDtvAvSmallDuration;
    private RelativeLayout mRlRow1PlayTime;
    private LinearLayout mIcPlay;
    private Content article;
    /**
     * Thumbnail size passed to the image loader: the height comes from a dimension resource, and
     * the width is derived from it in the constructor.
     */
    private int mSmallImgHeight;
    private Context mContext;
    private int mSmallImgWidth;
    private View mTxtDian;

    public VFreeThreeView(Context context) {
        this(context, null);
    }

    public VFreeThreeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFreeThreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflateView();
        mSmallImgHeight = (int) mContext.getResources().getDimension(R.dimen.item_av_small_image_height);
        // The width is the height times 1.777, truncated by the int cast. For example, a 100 px
        // height gives 177.7, stored as 177.
        mSmallImgWidth = (int) (mSmallImgHeight * 1.777);
    }

    private void inflateView() {
        itemView = LayoutInflater.from(mContext).inflate(R.layout.item_v_free_three_small, this);
        mTvAvSmallType = itemView.findViewById(R.id.tv_av_small_type);
        mVerticleDivider = itemView.findViewById(R.id.verticle_divider);
        mTvAvSmallStatus = itemView.findViewById(R.id.tv_av_small_status);
        mTvAvSmallCommentCount = itemView.findViewById(R.id.tv_av_small_comment_count);
        mDvAvSmall = (SimpleDraweeView) findViewById(R.id.dv_av_small);
        mSdTagView = (SimpleDraweeView) findViewById(R.id.sd_tag_view);
        mDtvAvSmallDuration = (DinProTextView) itemView.findViewById(R.id.dtv_av_small_duration);
        mRlRow1PlayTime = itemView.findViewById(R.id.rl_row1_play_time);
        mIcPlay = itemView.findViewById(R.id.ic_play);
        mTvAvSmallTitle = (DinProTextView) itemView.findViewById(R.id.tv_av_small_title);
        mTvAvSmallType = itemView.findViewById(R.id.tv_av_small_type);
        mVerticleDivider = itemView.findViewById(R.id.verticle_divider);
        mTvAvSmallStatus = itemView.findViewById(R.id.tv_av_small_status);
        mTvAvSmallCommentCount = itemView.findViewById(R.id.tv_av_small_comment_count);
        mTxtDian = itemView.findViewById(R.id.tv_dian);
    }

    public void bindData(Content mContent) {
        bindAvSmall(mContent);
    }

    private void bindAvSmall(final Content mSmallContent) {
        // Both duration views start hidden on every bind, so a duration from an earlier item never
        // shows. They become visible only when the chosen record has a non-empty vc2timelen.
        mRlRow1PlayTime.setVisibility(View.GONE);
        mDtvAvSmallDuration.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mSmallContent.getRes_content_show_name())) {
            mTvAvSmallType.setVisibility(View.GONE);
        } else {
            mTvAvSmallType.setVisibility(View.VISIBLE);
            mTvAvSmallType.setText(mSmallContent.getRes_content_show_name());
        }
        // The record that drives the meta row is the item's article by default. For live jump
        // types it is replaced with the match record below.
        article = mSmallContent.getArticle();
        FrescoUtils.loadImageURI(mDvAvSmall, NewsUtils.convertPicUrl(3, mSmallContent.getPic_url()), mSmallImgWidth, mSmallImgHeight, true);
        if (TextUtils.isEmpty(mSmallContent.getTitle())) {
            mTvAvSmallTitle.setText("");
        } else {
            mTvAvSmallTitle.setText(mSmallContent.getTitle());
        }

        // The jump type is lowercased before comparing, so "NEW_LIVING" also matches. It must be
        // non-null here because toLowerCase is called on it directly.
        if ("new_living".equals(mSmallContent.getJump_type().toLowerCase()) || "new_lived".equals(mSmallContent.getJump_type().toLowerCase())) {
            article = mSmallContent.getMatch();
        }

        if (article != null) {
            /*----------------------------------------row1----------------------------------------*/
            //时长
            if (!TextUtils.isEmpty(article.getVc2timelen())) {
                // The container and the text view are both made visible, because the container was
                // hidden at the top of this method.
                mRlRow1PlayTime.setVisibility(View.VISIBLE);
                mDtvAvSmallDuration.setVisibility(View.VISIBLE);
                mDtvAvSmallDuration.setText(article.getVc2timelen());
            }
            //状态
            if (TextUtils.isEmpty(article.getVc2keyword())) {
                mTvAvSmallStatus.setVisibility(View.GONE);
            } else {
                mTvAvSmallStatus.setVisibility(View.VISIBLE);
                // Only the first comma-separated entry is shown. For example, "live,hot" displays
                // "live".
                mTvAvSmallStatus.setText(article.getVc2keyword().split(",")[0]);
            }
            //评论
            if (TextUtils.isEmpty(article.getComment_number()) || "0".equals(article.getComment_number())) {
                // An empty or "0" comment count hides the view, so no "0评" label appears.
                mTvAvSmallCommentCount.setVisibility(View.GONE);
            } else {
                mTvAvSmallCommentCount.setVisibility(View.VISIBLE);
                mTvAvSmallCommentCount.setText(article.getComment_number() + "评");
            }

            //分割线
            if (!TextUtils.isEmpty(mSmallContent.getRes_content_show_name()) && (!TextUtils.isEmpty(article.getVc2keyword()) || (!TextUtils.isEmpty(article.getComment_number()) && !"0".equals(article.getComment_number())))) {
                // The divider appears only when the type label is shown and something follows it:
                // either a status or a non-zero comment count.
                mVerticleDivider.setVisibility(View.VISIBLE);
            } else {
                mVerticleDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(article.getVc2keyword()) && !TextUtils.isEmpty(article.getComment_number()) && !"0".equals(article.getComment_number())) {
                // This separator sits between status and comment count, so it needs both to be
                // visible. That means a non-empty keyword and a comment count that is neither
                // empty nor "0".
                mTxtDian.setVisibility(View.VISIBLE);
            } else {
                mTxtDian.setVisibility(View.GONE);
            }

            FrescoParamUtils.getInstance().loadFrescoPic(mContext, mSdTagView, article.getTag_bg_ixsatro(), article.getTag_ixsatro());
        }

        // The read key is the string concatenation of res id and jump url. The click handler
        // writes exactly the same key, so a clicked item shows the read colour on its next bind.
        if (CacheUtils.get(mSmallContent.getRes_id() + mSmallContent.getJump_url())) {
            mTvAvSmallTitle.setTextColor(mContext.getResources().getColor(R.color.color_999));  //已读
        } else {
            mTvAvSmallTitle.setTextColor(mContext.getResources().getColor(R.color.color_34343));  //未读
        }
        // BaseViewUtils decides from the jump type whether the play overlay is shown.
        BaseViewUtils.showPlayIcon(mSmallContent.getJump_type(), mIcPlay);

        // A new listener replaces the old one on each bind and captures this item. It reads the
        // article field at click time, so it uses the record chosen by the latest bind.
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //已读记录
                CacheUtils.put(mSmallContent.getRes_id()+mSmallContent.getJump_url(),true);
                // A fresh navigation object is built rather than passing the bound item. Several
                // target fields (click url, action, article id, jump url) all carry the jump url.
                Content content = new Content();
                if (article != null) {
                    content.setLeague_type(article.getLeague_type());
                }
                content.setVc2clickgourl(mSmallContent.getJump_url());
                content.setVc2title(mSmallContent.getTitle());
                content.setNew_version_action(mSmallContent.getJump_url());
                content.setNew_version_type(mSmallContent.getJump_type().toLowerCase());
                content.setNumarticleid(mSmallContent.getJump_url());
                content.setUploadId(mSmallContent.getId());
                content.setJump_url(mSmallContent.getJump_url());
                content.setJump_type(mSmallContent.getJump_type());
                content.setJump_uri(mSmallContent.getJump_uri());

                dataUpLoad(mSmallContent);
                // intentToJumpUri returns false when it does not handle the content. Only then
                // does the generic SSOpen route open it.
                if (!BaseViewUtils.intentToJumpUri(mContext, content)) {
                    SSOpen.OpenContent.open(mContext, content);
                }
            }
        });
    }
}
