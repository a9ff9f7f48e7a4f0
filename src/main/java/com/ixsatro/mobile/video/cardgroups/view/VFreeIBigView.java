/*
 * Shows one item of a block as a large card: a screen-wide cover image, a title, type, keyword and
 * comment-count labels, and a tag image. bindData(block, index) stores the chosen item in mContent
 * and fills the labels from the item and from its nested article. It colors the title by a read
 * flag that CacheUtils keeps under the block's res_id. Clicking the cover or the title sets that
 * flag and builds a navigation Content from the item's jump fields. It then calls dataUpLoad with
 * the item and tries BaseViewUtils.intentToJumpUri, falling back to SSOpen.OpenContent.open.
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
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.cardgroups.interfaces.Interfaces;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.utils.FrescoParamUtils;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.NewsUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;

public class VFreeIBigView extends BaseFrameLayout {
    private Context mContext;
    private TextView mTvVBigTitle, mTvVBigTime, mTvAvSmallType, mTvAvSmallCommentCount, mTvAvSmallStatus;
    private SimpleDraweeView mSdvVBigVideo;
    private SimpleDraweeView mSimpleVBenifitViewBig;
    private LinearLayout mIcPlay;
    private RelativeLayout mRlPlayTime,mVideoInfoRl,mVideoLl;
    /**
     * Holds the item chosen by the most recent bindData; the click listeners read this field, not
     * a local, so a click always acts on the item bound last.
     */
    private Content mContent;
    private Interfaces.OnClickVideoListener videoListener;
    /**
     * These two are looked up by the same ids as mTvAvSmallStatus and mTvAvSmallCommentCount, so
     * both names refer to the same views.
     */
    private TextView tv_av_small_status,tv_av_small_comment_count;
    private View mVerticleDivider,mTxtDian;
    /**
     * Returns the view found by R.id.video_ll; every constructor runs inflateView, so it is set
     * once construction finishes.
     */
    public RelativeLayout getmVideoLl() {
        return mVideoLl;
    }

    public void setVideoListener(Interfaces.OnClickVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public VFreeIBigView(Context context) {
        this(context, null);
    }

    public VFreeIBigView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFreeIBigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        inflateView();
    }

    private void inflateView() {
        LayoutInflater.from(mContext).inflate(R.layout.cardgroup_v_big, this);
        mTvVBigTitle = (TextView) findViewById(R.id.tv_v_big_title);
        mSdvVBigVideo = (SimpleDraweeView) findViewById(R.id.sdv_v_big_video);
        mIcPlay = (LinearLayout) findViewById(R.id.ic_play);
        mSimpleVBenifitViewBig = (SimpleDraweeView) findViewById(R.id.simpleVBenifitViewBig);
        mTvVBigTime = (TextView) findViewById(R.id.tv_v_big_time);
        mRlPlayTime = (RelativeLayout) findViewById(R.id.rl_play_time);
        mVideoInfoRl = (RelativeLayout) findViewById(R.id.video_info_rl);

        mVideoLl = (RelativeLayout) findViewById(R.id.video_ll);
        mTvAvSmallType = (TextView) findViewById(R.id.tv_av_small_type);
        mVerticleDivider = findViewById(R.id.verticle_divider);
        mTvAvSmallStatus = (TextView) findViewById(R.id.tv_av_small_status);
        mTvAvSmallCommentCount = (TextView) findViewById(R.id.tv_av_small_comment_count);
        tv_av_small_comment_count = (TextView) findViewById(R.id.tv_av_small_comment_count);
        tv_av_small_status = (TextView) findViewById(R.id.tv_av_small_status);
        mTxtDian = findViewById(R.id.tv_dian);
    }

    /**
     * index selects the item from block.getList(); the block title is shown only when that list
     * holds a single item.
     */
    public void bindData(final MainContentNewEntity.Block block, int index) {
        mContent = block.getList().get(index);
        final Content article = mContent.getArticle();
        mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.mine_item_text_color));
        //专栏标签
        if (TextUtils.isEmpty(mContent.getVc2keyword())) {
            mTvAvSmallStatus.setVisibility(View.GONE);
        } else {
            mTvAvSmallStatus.setVisibility(View.VISIBLE);
            // The keyword field is comma-separated and only its first entry is shown, e.g.
            // "sports,football" shows "sports".
            mTvAvSmallStatus.setText(mContent.getVc2keyword().split(",")[0]);
        }
        // The cover is requested at the full screen width and at the height already set in the
        // image view's layout params.
        FrescoUtils.loadImageURI(mSdvVBigVideo, NewsUtils.convertPicUrl(2, mContent.getPic_url()),
                ScreenUtils.getScreenWidth(mContext), mSdvVBigVideo.getLayoutParams().height);
        //专栏类型
        if (TextUtils.isEmpty(mContent.getRes_content_show_name())) {
            mTvAvSmallType.setVisibility(View.GONE);
        } else {
            mTvAvSmallType.setVisibility(View.VISIBLE);
            mTvAvSmallType.setText(mContent.getRes_content_show_name());
        }

        // With two or more items the block title is passed as an empty string, so only the item's
        // own title reaches showTitleView.
        if (block.getList().size() > 1) {
            BaseViewUtils.showTitleView(mContext, mTvVBigTitle, "", mContent.getTitle(), block.getBackground_color());
        }else {
            BaseViewUtils.showTitleView(mContext, mTvVBigTitle, block.getShow_title(), mContent.getTitle(),block.getBackground_color());
        }
        // With an article present, its keyword overwrites the item-level keyword set above, since
        // tv_av_small_status is the same view as mTvAvSmallStatus; without an article the item
        // value stays.
        if (article != null) {
            //专栏标签
            if (TextUtils.isEmpty(article.getVc2keyword())) {
                tv_av_small_status.setVisibility(View.GONE);
            } else {
                tv_av_small_status.setVisibility(View.VISIBLE);
                tv_av_small_status.setText(article.getVc2keyword().split(",")[0]);
            }
            //评论数
            if (TextUtils.isEmpty(article.getComment_number())||"0".equals(article.getComment_number())) {
                tv_av_small_comment_count.setVisibility(View.GONE);
            } else {
                tv_av_small_comment_count.setVisibility(View.VISIBLE);

                tv_av_small_comment_count.setText(article.getComment_number() + "评");
            }
            //是否显示分割线
            if (!TextUtils.isEmpty(mContent.getRes_content_show_name()) && (!TextUtils.isEmpty(article.getVc2keyword()) || !TextUtils.isEmpty(article.getComment_number())&&!"0".equals(article.getComment_number()))) {
                mVerticleDivider.setVisibility(View.VISIBLE);
            } else {
                mVerticleDivider.setVisibility(View.GONE);
            }
            // The dot between keyword and count appears only when both are shown.
            if (!TextUtils.isEmpty(article.getVc2keyword()) && (!TextUtils.isEmpty(article.getComment_number())&&!"0".equals(article.getComment_number()))) {
                mTxtDian.setVisibility(View.VISIBLE);
            } else {
                mTxtDian.setVisibility(View.GONE);
            }
            // The play icon and duration are hidden only in this branch; with no article they keep
            // whatever visibility they already had.
            mIcPlay.setVisibility(View.GONE);
            mRlPlayTime.setVisibility(View.GONE);
            FrescoParamUtils.getInstance().loadFrescoPic(mContext,mSimpleVBenifitViewBig,article.getTag_bg_ixsatro(),article.getTag_ixsatro());
        }
        //根据缓存判断是否已读
        if (CacheUtils.get("" + block.getRes_id())) {
            mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.color_999));  //文字
        } else {
            mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.color_34343));  //文字
        }

        // The read flag is stored before navigating, but the title color itself changes only on
        // the next bindData.
        mSdvVBigVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //缓存已读标识
                CacheUtils.put("" + block.getRes_id(), true);
                Content content = new Content();
                // Prefixing with "" turns a null jump URL into "null"; the jump type is lowercased
                // for new_version_type but copied unchanged into jump_type.
                content.setNumarticleid("" + mContent.getJump_url());
                content.setNew_version_type(mContent.getJump_type().toLowerCase());
                content.setNew_version_action(mContent.getJump_url());
                content.setVc2title(mContent.getTitle());
                content.setUploadId(mContent.getId());
                content.setVc2clickgourl(mContent.getJump_url());
                // With no article the league type is an empty string rather than null.
                content.setLeague_type(article != null ? article.getLeague_type():"");
                content.setJump_type(mContent.getJump_type());
                content.setJump_url(mContent.getJump_url());
                content.setJump_uri(mContent.getJump_uri());
                // dataUpLoad runs before navigation, so it happens whichever route opens the
                // content.
                dataUpLoad(mContent);
                if (!BaseViewUtils.intentToJumpUri(mContext, content)) {
                    SSOpen.OpenContent.open(mContext, content);
                }
            }
        });
        // The title click builds the same Content as the cover click, except that setUploadId is
        // not called.
        mTvVBigTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheUtils.put("" + block.getRes_id(), true);
                Content content = new Content();
                content.setNumarticleid("" + mContent.getJump_url());
                content.setNew_version_type(mContent.getJump_type().toLowerCase());
                content.setNew_version_action(mContent.getJump_url());
                content.setVc2title(mContent.getTitle());
                content.setVc2clickgourl(mContent.getJump_url());
                content.setJump_type(mContent.getJump_type());
                content.setJump_url(mContent.getJump_url());
                content.setJump_uri(mContent.getJump_uri());
                content.setLeague_type(article != null ? article.getLeague_type():"");
                dataUpLoad(mContent);
                if (!BaseViewUtils.intentToJumpUri(mContext, content)) {
                    SSOpen.OpenContent.open(mContext, content);
                }
            }
        });
    }
}
