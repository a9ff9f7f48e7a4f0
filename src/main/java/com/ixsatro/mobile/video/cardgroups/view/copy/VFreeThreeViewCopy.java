/*
 * Renders one small content card: bindData fills a thumbnail, a type label, a title, an optional
 * duration row, and a status/comment-count line from a Content and its nested article (or match)
 * entity. Then it installs a click handler that opens the content. The article field is shared
 * between bindAvSmall and that click handler, and each bind replaces both. A flag stored in
 * CacheUtils under res_id + jump_url links the two: the click sets it, and later binds read it to
 * choose the title colour.
 */
package com.ixsatro.mobile.video.cardgroups.view.copy;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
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

public class VFreeThreeViewCopy extends BaseFrameLayout {


    private TextView mTvAvSmallType;
    private View mVerticleDivider;
    private TextView mTvAvSmallStatus;
    private TextView mTvAvSmallCommentCount;
    private SimpleDraweeView mDvAvSmall;
    private SimpleDraweeView mSdTagView;
    private DinProTextView mDtvAvSmallDuration;
    private RelativeLayout mRlRow1PlayTime;
    private LinearLayout mIcPlay;
    private DinProTextView mTvAvSmallTitle;
    private View itemView;
    private View mTxtDian;

    private int mSmallImgWidth;
    private int mSmallImgHeight;
    private Context mContext;
    /**
     * Secondary entity for the current bind. Set from getArticle(), or from getMatch() for live
     * jump types, and read later by the click listener at click time.
     */
    private Content article;
    public VFreeThreeViewCopy(Context context) {
        this(context, null);
    }

    public VFreeThreeViewCopy(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFreeThreeViewCopy(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        inflateView();
        // The image height comes from a dimension resource, and the width is derived from it at
        // about 16:9. For example, a height of 90px gives 90 * 1.777 = 159.93, which the cast
        // truncates to 159.
        mSmallImgHeight = (int) mContext.getResources().getDimension(R.dimen.item_av_small_image_height);
        mSmallImgWidth = (int) (mSmallImgHeight * 1.777);

    }


    private void inflateView() {
        // Inflating with this view as the parent attaches the layout's children here, so the
        // following findViewById calls search the inflated layout and itemView is this view
        // itself.
        itemView = LayoutInflater.from(mContext).inflate(R.layout.item_v_free_three_small, this);
        mTvAvSmallType =  findViewById(R.id.tv_av_small_type);
        mVerticleDivider =  findViewById(R.id.verticle_divider);
        mTvAvSmallStatus = (TextView)  findViewById(R.id.tv_av_small_status);
        mTvAvSmallCommentCount = (TextView)  findViewById(R.id.tv_av_small_comment_count);



        mDvAvSmall =  findViewById(R.id.dv_av_small);
        mSdTagView =  findViewById(R.id.sd_tag_view);
        mDtvAvSmallDuration =  findViewById(R.id.dtv_av_small_duration);
        mRlRow1PlayTime =  findViewById(R.id.rl_row1_play_time);
        mIcPlay =  findViewById(R.id.ic_play);
        mTvAvSmallTitle = (DinProTextView)  findViewById(R.id.tv_av_small_title);

        mTvAvSmallType =  findViewById(R.id.tv_av_small_type);
        mVerticleDivider =  findViewById(R.id.verticle_divider);
        mTvAvSmallStatus =  findViewById(R.id.tv_av_small_status);
        mTvAvSmallCommentCount =  findViewById(R.id.tv_av_small_comment_count);

        mTxtDian =  findViewById(R.id.tv_dian);
       }

    public void bindData(Content mContent) {
        bindAvSmall(mContent);
    }

    private void bindAvSmall(final Content mSmallContent) {
        // The duration views are hidden before anything else, so a duration from an earlier bind
        // does not stay visible when the new article has none.
        mRlRow1PlayTime.setVisibility(GONE);
        mDtvAvSmallDuration.setVisibility(GONE);
        if(TextUtils.isEmpty(mSmallContent.getRes_content_show_name())){ mTvAvSmallType.setVisibility(GONE);
        }else{mTvAvSmallType.setVisibility(VISIBLE);
               mTvAvSmallType.setText(mSmallContent.getRes_content_show_name());}
        article = mSmallContent.getArticle();
        // The thumbnail is requested at the size computed in the constructor.
        FrescoUtils.loadImageURI(mDvAvSmall, NewsUtils.convertPicUrl(3, mSmallContent.getPic_url()), mSmallImgWidth, mSmallImgHeight, true);
        if(TextUtils.isEmpty(mSmallContent.getTitle())){   mTvAvSmallTitle.setText("");}else{mTvAvSmallTitle.setText(mSmallContent.getTitle());}
        // Jump types are compared after lower-casing. For "new_living" or "new_lived", the match
        // entity replaces the article for everything below, including the click handler.
        if("new_living".equals(mSmallContent.getJump_type().toLowerCase()) || "new_lived".equals(mSmallContent.getJump_type().toLowerCase())){article = mSmallContent.getMatch();}
        if (article != null) {
            if(!TextUtils.isEmpty(article.getVc2timelen())){ mRlRow1PlayTime.setVisibility(VISIBLE);
                    mDtvAvSmallDuration.setVisibility(VISIBLE);
                    mDtvAvSmallDuration.setText(article.getVc2timelen());
            }
            /**状态*/
            if(TextUtils.isEmpty(article.getVc2keyword())){ mTvAvSmallStatus.setVisibility(GONE);
            }else{ mTvAvSmallStatus.setVisibility(VISIBLE);
                    // Only the first comma-separated keyword is shown, so "live,hot" displays
                    // "live".
                    mTvAvSmallStatus.setText(article.getVc2keyword().split(",")[0]);}
            /**评论数*/
            if(TextUtils.isEmpty(article.getComment_number()) || ("0".equals(article.getComment_number()))){ mTvAvSmallCommentCount.setVisibility(GONE);
            }else{ mTvAvSmallCommentCount.setVisibility(VISIBLE);
                   mTvAvSmallCommentCount.setText(article.getComment_number() + "评");}
            /**垂直的线*/
            if((!TextUtils.isEmpty(mSmallContent.getRes_content_show_name()))
                            && ((!TextUtils.isEmpty(article.getVc2keyword()))
                            || (!TextUtils.isEmpty(article.getComment_number()) && (!"0".equals(article.getComment_number()))))
              ){mVerticleDivider.setVisibility(VISIBLE);
            }else{mVerticleDivider.setVisibility(GONE);}

            // The separator between status and comment count is shown only when both of them are
            // visible.
            if((!TextUtils.isEmpty(article.getVc2keyword()))&&(!TextUtils.isEmpty(article.getComment_number())&&!"0".equals(article.getComment_number()))){ mTxtDian.setVisibility(VISIBLE);
            }else{ mTxtDian.setVisibility(GONE);}

            FrescoParamUtils.getInstance().loadFrescoPic(mContext,mSdTagView,article.getTag_bg_ixsatro(),article.getTag_ixsatro());
        } else {
            // With no article or match, every article-driven view is hidden and the tag image is
            // cleared, so nothing carries over from a previous bind.
            mTvAvSmallStatus.setVisibility(GONE);
            mTvAvSmallCommentCount.setVisibility(GONE);
            mVerticleDivider.setVisibility(GONE);
            mTxtDian.setVisibility(GONE);
            // The cast selects the String overload of setImageURI for the null argument.
            mSdTagView.setImageURI((String) null);
        }
        // The title colour depends on whether this card's key was marked by an earlier click, so
        // opened items are shown in the secondary colour.
        if (CacheUtils.get(mSmallContent.getRes_id() + mSmallContent.getJump_url())){mTvAvSmallTitle.setTextColor(mContext.getResources().getColor(R.color.color_999));
        }else{
            mTvAvSmallTitle.setTextColor(mContext.getResources().getColor(R.color.color_34343));}
        BaseViewUtils.showPlayIcon(mSmallContent.getJump_type(), mIcPlay);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The key is marked before opening, so the next bind of this card picks the
                // opened-title colour.
                CacheUtils.put(mSmallContent.getRes_id() + mSmallContent.getJump_url(), true);
                // A fresh Content is built for the opener: the jump URL is copied into several
                // fields, and h5 types also carry the click URL and title.
                Content content = new Content();
                // The league type is copied only for live jump types whose match entity exists.
                if(("new_living".equals(mSmallContent.getJump_type().toLowerCase()) || "new_lived".equals(mSmallContent.getJump_type().toLowerCase())) && article != null){ content.setLeague_type(article.getLeague_type());}
                if("h5".equals(mSmallContent.getJump_type().toLowerCase()) || "h5_out".equals(mSmallContent.getJump_type().toLowerCase())){content.setVc2clickgourl(mSmallContent.getJump_url());content.setVc2title(mSmallContent.getTitle());}

                content.setNew_version_action(mSmallContent.getJump_url());
                content.setNew_version_type(mSmallContent.getJump_type().toLowerCase());
                content.setNumarticleid(mSmallContent.getJump_url());
                content.setUploadId(mSmallContent.getId());

                content.setJump_url(mSmallContent.getJump_url());
                content.setJump_type(mSmallContent.getJump_type());

                SSOpen.OpenContent.open(mContext, content);
                notifyItemChanged(mContext);
                dataUpLoad(mSmallContent);
                // Reports the click to the Sensors Data analytics SDK.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
