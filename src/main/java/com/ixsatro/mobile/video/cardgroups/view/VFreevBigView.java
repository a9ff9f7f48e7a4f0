/*
 * Builds a feed card that shows one item of a block as a large video tile, with title, type label,
 * keyword, comment count, duration, play icon and frame overlay. bindData picks the item by
 * position, takes its article (or its match for live jump types) for the status row, and wires the
 * root and title taps. Read state is keyed on the block's res_id and create_time, so every item
 * bound from one block shares it. Taps update the bound Content in place and upload it, then try
 * intentToJumpUri. If that returns false, they fall back to the listener, or to SSOpen.OpenContent
 * when there is no listener.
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

public class VFreevBigView extends BaseFrameLayout {

   private Context mContext;
   /**
    * The item currently bound; the tap handlers read and modify this same object.
    */
   private Content mContent;
   private TextView mTvVBigTitle;
   private SimpleDraweeView mSdvVBigVideo;
   private LinearLayout mIcPlay;
   private SimpleDraweeView mSimpleVBenifitViewBig;
   private TextView mTvVBigTime;
   private RelativeLayout mRlPlayTime;
   private TextView mTvAvSmallType;
   private View mVerticleDivider;
   private TextView mTvAvSmallStatus;
   private TextView mTvAvSmallCommentCount;
   private Interfaces.OnClickVideoListener videoListener;
   private RelativeLayout mVideoInfoRl;
   private RelativeLayout mVideoLl;
   /**
    * Article of the bound item, or its match for live types; the tap handlers read it again at tap
    * time.
    */
   private Content article;
   private View mTxtDian;
   private View mViewRoot;
   /**
    * Same view as mTvAvSmallCommentCount, looked up a second time by the same id.
    */
   private TextView tv_av_small_comment_count;
   /**
    * Same view as mTvAvSmallStatus.
    */
   private TextView  tv_av_small_status;


    public RelativeLayout getmVideoLl() {
        return mVideoLl;
    }

    /**
     * Same view as mTvAvSmallType.
     */
    private TextView label;
    public void setVideoListener(Interfaces.OnClickVideoListener videoListener) {
        this.videoListener = videoListener;
    }
    public VFreevBigView(Context context) {
        this(context, null);
    }

    public VFreevBigView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFreevBigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflateView();
    }

    private void inflateView() {
        LayoutInflater.from(mContext).inflate(R.layout.cardgroup_v_big, this);
        mTvVBigTitle = findViewById(R.id.tv_v_big_title);
        mSdvVBigVideo = findViewById(R.id.sdv_v_big_video);
        mIcPlay = findViewById(R.id.ic_play);
        mSimpleVBenifitViewBig = findViewById(R.id.simpleVBenifitViewBig);
        mTvVBigTime = findViewById(R.id.tv_v_big_time);
        mRlPlayTime = findViewById(R.id.rl_play_time);
        mVideoInfoRl = (RelativeLayout) findViewById(R.id.video_info_rl);
        mVideoLl = (RelativeLayout) findViewById(R.id.video_ll);
        mTvAvSmallType = findViewById(R.id.tv_av_small_type);
        mVerticleDivider = findViewById(R.id.verticle_divider);
        mTvAvSmallStatus = findViewById(R.id.tv_av_small_status);
        mTvAvSmallCommentCount = findViewById(R.id.tv_av_small_comment_count);
        tv_av_small_comment_count = findViewById(R.id.tv_av_small_comment_count);
        tv_av_small_status = findViewById(R.id.tv_av_small_status);
        label = findViewById(R.id.tv_av_small_type);
        mViewRoot = findViewById(R.id.view_layout);
        mTxtDian = findViewById(R.id.tv_dian);
        // Runs after the lookups, so mVideoLl is already set when it is resized.
        resizeVideoLayout(mVideoLl);
    }

    /**
     * position must be a valid index into block.getList().
     */
    public void bindData(final MainContentNewEntity.Block block, int position) {

        mContent =  block.getList().get(position);
        article = mContent.getArticle();
        // Provisional colour; it is replaced by the read-state colour later in this method.
        mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.mine_item_text_color));


        // mTvAvSmallStatus is the same view as tv_av_small_status. When the article has a keyword,
        // the text set here is overwritten below; with no article, it keeps res_content_show_name.
        if(TextUtils.isEmpty(mContent.getRes_content_show_name())){
            mTvAvSmallStatus.setVisibility(GONE);
        }else{
            mTvAvSmallStatus.setVisibility(VISIBLE);
            mTvAvSmallStatus.setText(mContent.getRes_content_show_name());
        }
        // Always uses picture variant 1, at screen width and the view's current layout height.
        FrescoUtils.loadImageURI(mSdvVBigVideo, NewsUtils.convertPicUrl(1,mContent.getPic_url()), ScreenUtils.getScreenWidth(mContext),
                mSdvVBigVideo.getLayoutParams().height);
        // With more than one item, an empty string is passed where the block's show_title goes.
        if(block.getList().size()>1){
            BaseViewUtils.showTitleView(mContext, mTvVBigTitle, "", mContent.getTitle(),block.getBackground_color());
        }else{
            BaseViewUtils.showTitleView(mContext, mTvVBigTitle, block.getShow_title(), mContent.getTitle(),block.getBackground_color());
        }
        // Runs after the branch above on every bind and passes show_title whatever the list size.
        BaseViewUtils.showTitleView(mContext, mTvVBigTitle, block.getShow_title(), mContent.getTitle(),block.getBackground_color());
        // Exact, case-sensitive comparison, so a jump type that a title tap has lowercased still
        // matches.
        if ("new_living".equals(mContent.getJump_type()) || "new_lived".equals(mContent.getJump_type())) {
            article = mContent.getMatch();
        }
        // Without an article, the views below keep their state from the previous bind.
        if (article != null) {
            if (TextUtils.isEmpty(mContent.getRes_content_show_name())){
                label.setVisibility(GONE);
            }else{
                label.setVisibility(VISIBLE);
                label.setText(mContent.getRes_content_show_name());
            }
            if(TextUtils.isEmpty(article.getVc2keyword())){
                tv_av_small_status.setVisibility(GONE);
            }else{
                tv_av_small_status.setVisibility(VISIBLE);
                // Only the first comma-separated keyword is shown, so "a,b" shows "a".
                tv_av_small_status.setText(article.getVc2keyword().split(",")[0]);
            }

            // A count of "0" is hidden; a count of "5" becomes "5评".
            if(TextUtils.isEmpty(article.getComment_number())||"0".equals(article.getComment_number())){
                tv_av_small_comment_count.setVisibility(GONE);
            }else{
                tv_av_small_comment_count.setVisibility(VISIBLE);
                tv_av_small_comment_count.setText(article.getComment_number() + "评");
            }

            // The divider is shown only when the type label is shown and a keyword or a non-zero
            // count follows it.
            if (TextUtils.isEmpty(mContent.getRes_content_show_name()) ) {
                mVerticleDivider.setVisibility(GONE);
            } else {
                if (!TextUtils.isEmpty(article.getVc2keyword())
                        || (!TextUtils.isEmpty(article.getComment_number())
                        && !"0".equals(article.getComment_number()))) {
                    mVerticleDivider.setVisibility(VISIBLE);
                } else {
                    mVerticleDivider.setVisibility(GONE);
                }
            }

            // The dot needs both a keyword and a non-zero count.
            if (TextUtils.isEmpty(article.getVc2keyword()) || TextUtils.isEmpty(article.getComment_number()) || "0".equals(article.getComment_number())) {
                mTxtDian.setVisibility(GONE);
            } else {
                mTxtDian.setVisibility(VISIBLE);
            }
            if(TextUtils.isEmpty(article.getVc2timelen())){
                mRlPlayTime.setVisibility(GONE);
                mTvVBigTime.setVisibility(GONE);
            }else{
                mRlPlayTime.setVisibility(VISIBLE);
                mTvVBigTime.setVisibility(VISIBLE);
                mTvVBigTime.setText(article.getVc2timelen());
            }
            FrescoParamUtils.getInstance().loadFrescoPic(mContext, mSimpleVBenifitViewBig,
                    article.getTag_bg_ixsatro(), article.getTag_ixsatro());
        }

        BaseViewUtils.showPlayIcon(mContent.getJump_type(), mIcPlay);
        // The key is built from the block, not the item, so all positions of one block read and
        // write the same flag.
        if (CacheUtils.get(block.getRes_id()+block.getCreate_time())){
            mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.color_999));
        }else {
            mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.color_34343));
        }

        // A root tap fills the navigation fields on mContent itself, so later binds of that object
        // see them.
        mViewRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheUtils.put(block.getRes_id()+block.getCreate_time(),true);
                mContent.setNew_version_type(mContent.getJump_type());
                mContent.setNumarticleid(mContent.getJump_url());
                mContent.setNew_version_action(mContent.getJump_url());
                // article is read at tap time; the league type and the match id fall back to empty
                // strings.
                mContent.setLeague_type(null != article ? article.getLeague_type() : "");
                mContent.setMatchId(null != article ? article.getMatchId() : "");
                mContent.setJump_uri(mContent.getJump_uri());

                dataUpLoad(mContent);
                // Tries intentToJumpUri first. If it returns false, the listener handles the tap,
                // or SSOpen.OpenContent opens it when no listener is set.
                if (!BaseViewUtils.intentToJumpUri(mContext,mContent)){
                    if (videoListener != null){
                        videoListener.onVideoClick(mContent);
                    }else {
                        SSOpen.OpenContent.open(mContext, mContent);
                    }
                }
            }
        });
        mTvVBigTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheUtils.put(block.getRes_id()+block.getCreate_time(),true);
                mContent.setNew_version_type(mContent.getJump_type());
                mContent.setNumarticleid(mContent.getJump_url());
                // Unlike the root tap, this also lowercases jump_type on the shared Content, after
                // new_version_type has already copied the original case.
                mContent.setJump_type(mContent.getJump_type().toLowerCase());
                mContent.setNew_version_action(mContent.getJump_url());
                mContent.setLeague_type(null != article ? article.getLeague_type() : "");
                mContent.setMatchId(null != article ? article.getMatchId() : "");
                mContent.setJump_uri(mContent.getJump_uri());
                dataUpLoad(mContent);
                if (!BaseViewUtils.intentToJumpUri(mContext,mContent)){
                    if (videoListener != null){
                        videoListener.onVideoClick(mContent);
                    }else {

                        SSOpen.OpenContent.open(mContext, mContent);
                    }
                }
            }
        });
    }

}
