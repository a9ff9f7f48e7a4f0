/*
 * Builds a feed card that shows a block's first item as a large video tile, and hands an optional
 * second item to a VFreeImageOrSmallView placed in the card's container. bindData drives the flow.
 * bindBigView fills the title, type label, keyword, duration, comment count and frame overlay from
 * the item's article, or from its match for live jump types, and then wires the root and title
 * taps. Read state lives in CacheUtils under a key built from res_id and create_time: a bind greys
 * the title when that key is set, and a root tap sets it. Taps first try
 * BaseViewUtils.intentToJumpUri and call the registered OnClickVideoListener only when that
 * returns false.
 */
package com.ixsatro.mobile.video.cardgroups.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.DinProTextView;

public class VFreeTwoView extends BaseFrameLayout {

   private Context mContext;
   private TextView mTvVBigTitle;//大视频标题
   private SimpleDraweeView mSdvVBigVideo;//大视频图片
   private LinearLayout mIcBigPlay;//大视频播放按钮
   private LinearLayout mIcPlay;
   private RelativeLayout mIncludeState;//大视频状态项
   private TextView mTvAvBigType;
   private View mVerticleBigDivider;
   private TextView mTvAvBigStatus;
   private TextView mTvAvBigCommentCount;
   private RelativeLayout mRlVBigRoot;//大视频布局
   private SimpleDraweeView mSimpleVBenifitViewBig;//视频外框
   private RelativeLayout mVideoInfoRl;
   private RelativeLayout mVideoLl;
   private RelativeLayout mRlPlayBigTime;
   private TextView mTvVBigTime;//视频播放总时长

   //av
   private LinearLayout mLlSmallAv;//av_small布局
   private SimpleDraweeView mDvAvSmall;//av_未播放视频图片
   private SimpleDraweeView mSdTagView;//av顶部角标
   private View mTxtDian;//图标下半部分的点
   private View mTxtBigDian;//大av下半部分的点
   private DinProTextView mDtvAvSmallDuration;//av视频播放时长
   private RelativeLayout mRlRow1PlayTime;//av视频播放时长rl包含状态下的时长
   private DinProTextView mTvAvSmallTitle;
   private TextView mTvAvSmallType;
   private View mVerticleDivider;
   private TextView mTvAvSmallStatus;
   private TextView mTvAvSmallCommentCount;//状态下的评论数量
   private int mSmallImgWidth;//小av图片宽度
   private int mSmallImgHeight;//小av图片高度

   /**
    * Receives taps that intentToJumpUri does not handle; it may stay null, and then a tap only
    * records read state and uploads.
    */
   private Interfaces.OnClickVideoListener videoListener;
   private View mViewRoot;
   private ViewGroup mContaner;


   public void setVideoListener(Interfaces.OnClickVideoListener videoListener) {
       this.videoListener = videoListener;
   }



    /**
     * Returns the video_ll layout that was looked up during construction, for callers that need
     * the video area itself.
     */
    public RelativeLayout getmVideoLl() {
        return mVideoLl;
    }



    /**
     * Source for the big tile's status row and for league_type in tap Content: the item's article,
     * or its match for live jump types. It is reassigned on every bindBigView and read again when
     * a tap fires.
     */
    private Content mArticle;

   public VFreeTwoView(Context context) {
       this(context, null);
   }

   public VFreeTwoView(Context context, AttributeSet attrs) {
       this(context, attrs, 0);
   }

   /**
    * All constructors funnel here; views are inflated before the size fields are computed.
    */
   public VFreeTwoView(Context context, AttributeSet attrs, int defStyleAttr) {
       super(context, attrs, defStyleAttr);
       mContext = context;
       inflateView();
       mSmallImgHeight = (int) mContext.getResources().getDimension(R.dimen.item_av_small_image_height);
       // Width is derived from the height at roughly 16:9, and the cast truncates after
       // multiplying: a 90px height gives (int)(90*1.777) = 159px.
       mSmallImgWidth = (int) (mSmallImgHeight * 1.777);
   }

   private void inflateView() {
       // Inflates with this view as the attached parent, so each findViewById below searches the
       // inflated tree.
       LayoutInflater.from(mContext).inflate(R.layout.item_v_free_two_layout, this);
       mTvVBigTitle = findViewById(R.id.tv_v_big_title);
       mSdvVBigVideo = findViewById(R.id.sdv_v_big_video);
       mIcBigPlay = findViewById(R.id.ic_big_play);
       mSimpleVBenifitViewBig = findViewById(R.id.simpleVBenifitViewBig);
       mTvVBigTime = findViewById(R.id.tv_v_big_time);
       mRlPlayBigTime = findViewById(R.id.rl_play_big_time);
       mVideoInfoRl = (RelativeLayout) findViewById(R.id.video_info_rl);
       mVideoLl = (RelativeLayout) findViewById(R.id.video_ll);
       mTvAvBigType = findViewById(R.id.tv_av_big_type);
       mVerticleBigDivider = findViewById(R.id.verticle_big_divider);
       mTvAvBigStatus = findViewById(R.id.tv_av_big_status);
       mTvAvBigCommentCount = findViewById(R.id.tv_av_big_comment_count);
       mIncludeState = findViewById(R.id.include_state);
       mRlVBigRoot = findViewById(R.id.rl_v_big_root);
       mDvAvSmall = findViewById(R.id.dv_av_small);
       mSdTagView = findViewById(R.id.sd_tag_view);
       mDtvAvSmallDuration = findViewById(R.id.dtv_av_small_duration);
       mRlRow1PlayTime = findViewById(R.id.rl_row1_play_time);
       mIcPlay = findViewById(R.id.ic_play);
       mTvAvSmallTitle = findViewById(R.id.tv_av_small_title);
       mTvAvSmallType = findViewById(R.id.tv_av_small_type);
       mVerticleDivider = findViewById(R.id.verticle_divider);
       mTvAvSmallStatus = findViewById(R.id.tv_av_small_status);
       mTvAvSmallCommentCount = findViewById(R.id.tv_av_small_comment_count);
       mLlSmallAv = findViewById(R.id.ll_small_av);
       mViewRoot = findViewById(R.id.view_layout);
       mTxtDian = findViewById(R.id.tv_dian);
       mTxtBigDian = findViewById(R.id.tv_big_dian);
       mContaner = findViewById(R.id.containner);
   }

   /**
    * The list must be non-empty. Element 0 is always bound to the big tile, element 1 goes to the
    * lower container when present, and later items are ignored. With a single item the container
    * is not touched, so a child added by an earlier bind stays.
    */
   public void bindData(MainContentNewEntity.Block block) {
       Content mBigContent = block.getList().get(0);
       bindBigView(mBigContent);
       if(block.getList().size()>1){
           Content mSmallContent = block.getList().get(1);
           bindAvSmall(mSmallContent);
       }

   }
    private void bindBigView(final Content mBigContent) {

        // Provisional colour; the read-state check further down always replaces it.
        mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.mine_item_text_color));
        mTvVBigTitle.setText(mBigContent.getTitle());

        mArticle = mBigContent.getArticle();
        // Jump type is lowercased before the comparison, so NEW_LIVING also switches to the match.
        // getJump_type must be non-null here.
        if ("new_living".equals(mBigContent.getJump_type().toLowerCase()) || "new_lived".equals(mBigContent.getJump_type().toLowerCase())) {
            mArticle = mBigContent.getMatch();
        }

        // The type label is shown only when res_content_show_name has text.
        if(TextUtils.isEmpty(mBigContent.getRes_content_show_name())){
            mTvAvBigType.setVisibility(GONE);
        }else{
            mTvAvBigType.setVisibility(VISIBLE);
            mTvAvBigType.setText(mBigContent.getRes_content_show_name());
        }
        // With no article, the views inside this block keep the visibility and text from the
        // previous bind.
        if (mArticle != null) {
            if(TextUtils.isEmpty(mArticle.getVc2keyword())){
                mTvAvBigStatus.setVisibility(GONE);
            }else{
                mTvAvBigStatus.setVisibility(VISIBLE);
                // Only the first comma-separated keyword is shown, so "goal,replay" shows "goal".
                mTvAvBigStatus.setText(mArticle.getVc2keyword().split(",")[0]);
            }

            if(TextUtils.isEmpty(mArticle.getVc2timelen())){
                mRlPlayBigTime.setVisibility(GONE);
                mTvVBigTime.setVisibility(GONE);
            }else{
                mRlPlayBigTime.setVisibility(VISIBLE);
                mTvVBigTime.setVisibility(VISIBLE);
                mTvVBigTime.setText(mArticle.getVc2timelen());
            }
            // The divider separates the type label from what follows. It appears only when the
            // label is shown and a keyword or a non-zero comment count exists; a type with no
            // keyword and a count of "0" gives GONE.
            if (TextUtils.isEmpty(mBigContent.getRes_content_show_name()) ) {
                mVerticleBigDivider.setVisibility(GONE);
            } else {
                if (!TextUtils.isEmpty(mArticle.getVc2keyword()) || (!TextUtils.isEmpty(mArticle.getComment_number()) && !"0".equals(mArticle.getComment_number()))) {
                    mVerticleBigDivider.setVisibility(VISIBLE);
                } else {
                    mVerticleBigDivider.setVisibility(GONE);
                }
            }
            // The dot sits between the keyword and the comment count, so both must be present and
            // the count must not be "0".
            if (TextUtils.isEmpty(mArticle.getVc2keyword()) || TextUtils.isEmpty(mArticle.getComment_number()) || "0".equals(mArticle.getComment_number())) {
                mTxtBigDian.setVisibility(GONE);
            } else {
                mTxtBigDian.setVisibility(VISIBLE);
            }

            // Unlike the dot and the divider, the count itself is shown for "0" as well, as "0评";
            // a count of "12" gives "12评".
            if(TextUtils.isEmpty(mArticle.getComment_number())){
                mTvAvBigCommentCount.setVisibility(GONE);
            }else{
                mTvAvBigCommentCount.setVisibility(VISIBLE);
                mTvAvBigCommentCount.setText(mArticle.getComment_number() + "评");
            }

            // Loads the frame overlay from the article's tag background and tag values.
            FrescoParamUtils.getInstance().loadFrescoPic(mContext, mSimpleVBenifitViewBig,
                    mArticle.getTag_bg_ixsatro(), mArticle.getTag_ixsatro());
        }

        // The play icon must be settled first, because its visibility picks the picture URL
        // variant below: 1 when visible, 2 otherwise.
        BaseViewUtils.showPlayIcon(mBigContent.getJump_type(), mIcBigPlay);

        // The image is requested at full screen width and at the view's current layout height.
        FrescoUtils.loadImageURI(mSdvVBigVideo,
                NewsUtils.convertPicUrl(mIcBigPlay.getVisibility() == View.VISIBLE ? 1 : 2, mBigContent.getPic_url()),
                ScreenUtils.getScreenWidth(mContext), mSdvVBigVideo.getLayoutParams().height);

        // The read-state key combines res_id with create_time, and the root tap writes this same
        // key.
        if(CacheUtils.get(mBigContent.getRes_id()+mBigContent.getCreate_time())){
            mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.color_999));
        }else{
            mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.color_34343));
        }

        // A root tap marks the item read, both on the object and in CacheUtils. It then builds a
        // fresh Content for navigation, so the bound item changes only in its readed flag.
        mViewRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mBigContent.setReaded(true);
                CacheUtils.put(mBigContent.getRes_id()+mBigContent.getCreate_time(),true);
                Content content = new Content();
                // mArticle is read at tap time, so it reflects the latest bind; the league type is
                // empty when there is no article.
                content.setLeague_type(null == mArticle ? "" : mArticle.getLeague_type());
                content.setNew_version_type(mBigContent.getJump_type().toLowerCase());
                content.setNew_version_action(mBigContent.getJump_url());
                // jump_url fills the action, the article id and the click URL alike.
                content.setNumarticleid(mBigContent.getJump_url());
                content.setVc2clickgourl(mBigContent.getJump_url());
                content.setVc2title(mBigContent.getTitle());
                content.setJump_uri(mBigContent.getJump_uri());


                // The upload happens before navigation, whichever path then handles the tap.
                dataUpLoad(mBigContent);
                // The listener is a fallback, used only when intentToJumpUri returns false; with
                // no listener, nothing opens.
                if (!BaseViewUtils.intentToJumpUri(mContext,content)){
                    if (videoListener != null){
                        videoListener.onVideoClick(content);
                    }
                }

            }
        });
        // Title taps build the same Content as root taps, but they store numarticleid as the cache
        // key and leave readed unchanged, so they do not set the res_id plus create_time key that
        // the bind reads.
        mTvVBigTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheUtils.put(mBigContent.getNumarticleid() +"",true);
                Content content = new Content();
                content.setLeague_type(null == mArticle ? "" : mArticle.getLeague_type());
                content.setNew_version_type(mBigContent.getJump_type().toLowerCase());
                content.setNumarticleid(mBigContent.getJump_url());
                content.setNew_version_action(mBigContent.getJump_url());
                content.setVc2clickgourl(mBigContent.getJump_url());
                content.setVc2title(mBigContent.getTitle());
                content.setJump_uri(mBigContent.getJump_uri());

                dataUpLoad(mBigContent);
                if (!BaseViewUtils.intentToJumpUri(mContext,content)){
                    if (videoListener != null){
                        videoListener.onVideoClick(content);
                    }
                }

            }
        });
    }

    /**
     * Builds a new VFreeImageOrSmallView on each call and replaces the container's children, so
     * afterwards the container holds only that view. The view is given the block and postion
     * fields together with the item.
     */
    private void bindAvSmall(final Content mSmallContent) {
        VFreeImageOrSmallView areaView = new VFreeImageOrSmallView(mContext);
        areaView.setBlock(block);
        areaView.setPostion(postion);
        areaView.bindData(block, mSmallContent);
        mContaner.removeAllViews();
        mContaner.addView(areaView);

    }
}
