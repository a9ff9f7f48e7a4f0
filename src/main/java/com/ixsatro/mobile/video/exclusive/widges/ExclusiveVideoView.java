/*
 * Shows one video list item: a poster image with its title, play icon, duration, a comment and
 * like line, a share button, and a container for player views. bindData fills these views from an
 * ExclusiveDetailsAllEntity.AllBean and wires the clicks. Taps on the poster and play icon report
 * onPlayClick with the item position to the listener, while taps on the loading view, player
 * container and title open the video detail page. resetImageState and startLoadingState switch
 * between the poster state and the loading or playing state. startLoadingState(false) schedules
 * the title to fade out through the main handler, and resetImageState cancels that fade.
 */
package com.ixsatro.mobile.video.exclusive.widges;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.InnerTopItemEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.video.FirstModule.Common.TYPStartPlayLoadingView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.video.cardgroups.interfaces.Interfaces;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsAllEntity;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.searchmodule.activity.NewSearchActivity;
import com.ixsatro.mobile.video.searchmodule.utils.Utils;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.NewsUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

public class ExclusiveVideoView extends BaseFrameLayout {
    private TextView mTvVBigTitle, mTvVBigTime;
    private ImageView mSdvVBigVideo;
    private FrameLayout mFlVideoViewRootParent;
    private TYPStartPlayLoadingView mLvPlayerStartLoading;
    private LinearLayout mIcPlay;
    private RelativeLayout mRlPlayTime;
    /**
     * Receives play taps; jumpToVideoDetail also does nothing while this listener is null.
     */
    private Interfaces.OnClickVideoListener videoListener;
    private RelativeLayout mVideoInfoRl, mVideoLl;
    private View mViewRoot;

    /**
     * Returns the player container. resetImageState empties and hides it, and bindData makes a tap
     * on it open the detail page.
     */
    public FrameLayout getVideoLl() {
        return mFlVideoViewRootParent;
    }

    public void setVideoListener(Interfaces.OnClickVideoListener videoListener) {
        this.videoListener = videoListener;
    }
    private Context mContext;
    private View view_f,view_x,view_shadow;
    private TextView tv_av_small_comment_count;
    private ImageView mBtnShare;


    public ExclusiveVideoView(Context context) {
        this(context, null);
    }

    public ExclusiveVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExclusiveVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflateView();
    }

    private void inflateView() {
        LayoutInflater.from(mContext).inflate(R.layout.item_exclusive_video, this);
        view_f=findViewById(R.id.view_f);
        view_x=findViewById(R.id.view_x);
        mTvVBigTitle = (TextView) findViewById(R.id.tv_v_big_title);
        view_shadow=findViewById(R.id.view_shadow);
        mSdvVBigVideo = (ImageView) findViewById(R.id.sdv_v_big_video);
        mFlVideoViewRootParent = (FrameLayout) findViewById(R.id.fl_video_root);
        mLvPlayerStartLoading = (TYPStartPlayLoadingView) findViewById(R.id.ty_player_loading_view);
        mIcPlay = findViewById(R.id.ic_play);
        mTvVBigTime = (TextView) findViewById(R.id.tv_v_big_time);
        mRlPlayTime = (RelativeLayout) findViewById(R.id.rl_play_time);
        mVideoInfoRl = (RelativeLayout) findViewById(R.id.video_info_rl);
        mVideoLl = (RelativeLayout) findViewById(R.id.video_ll);
        mBtnShare = findViewById(R.id.iv_share);
        tv_av_small_comment_count=findViewById(R.id.tv_av_small_comment_count);
        mViewRoot = findViewById(R.id.view_layout);
        // video area height: screen width minus side margins, at a fixed aspect ratio
        int height = (int) ((RSScreenUtils.SCREEN_WIDTH() - RSScreenUtils.SCREEN_VALUE(48)) / 1.782f);
        // One LayoutParams instance is shared by the four views below, so all of them get
        // match-parent width and the same height. For example, with SCREEN_WIDTH() of 1080 and
        // SCREEN_VALUE(48) of 69, the height is (1080 - 69) / 1.782 = 567.3, which the cast
        // truncates to 567.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mViewRoot.setLayoutParams(lp);
        mVideoLl.setLayoutParams(lp);
        mLvPlayerStartLoading.setLayoutParams(lp);
        mSdvVBigVideo.setLayoutParams(lp);
        // Called last so the view starts in the poster state, with the player container hidden and
        // empty.
        resetImageState();
    }

    /**
     * Bean from the latest bindData; jumpToVideoDetail and the share path read it.
     */
    ExclusiveDetailsAllEntity.AllBean allBean;

    /**
     * Requires a non-null block whose innerTopItemEntity, specialBaseInfo, picInfo and otherInfo
     * are non-null, since each is read without a check. The bottom strip view_x is 10 units tall
     * for the last item (isEnd) and 2 units otherwise.
     */
    public void bindData(final ExclusiveDetailsAllEntity.AllBean block, final int position) {
        allBean = block;
        final InnerTopItemEntity innerTopItemEntity = block.innerTopItemEntity;
        if (block.isEnd) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(10));
            view_x.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(2));
            view_x.setLayoutParams(layoutParams);
        }
        mTvVBigTitle.setTextColor(this.mContext.getResources().getColor(R.color.color_ffffff));
        // The title and its shadow show only for a non-empty title. Inside NewSearchActivity the
        // title goes through the search highlight helper instead of plain text.
        if (TextUtils.isEmpty(innerTopItemEntity.specialBaseInfo.title)) {
            mTvVBigTitle.setVisibility(View.GONE);
            view_shadow.setVisibility(GONE);
        } else {
            mTvVBigTitle.setVisibility(View.VISIBLE);
            view_shadow.setVisibility(VISIBLE);
            if(mContext instanceof NewSearchActivity){
                mTvVBigTitle.setText(Utils.getHighLightTextForSearch(mContext,innerTopItemEntity.specialBaseInfo.title));
            }else {
                mTvVBigTitle.setText(innerTopItemEntity.specialBaseInfo.title);
            }
        }

        // Glide loads the converted recommendPic1 only while the context's activity is valid. The
        // image is sized to the screen width and the video height set in inflateView, and the
        // default big image serves as placeholder and error image.
        if (CommonUtils.isActivityValid(mContext)) {
            if (CommonUtils.isActivityValid(mContext)) {
                Glide.with(mContext).load(NewsUtils.convertPicUrl(1, innerTopItemEntity.picInfo.recommendPic1))
                        .placeholder(R.drawable.default_big_img).error(R.drawable.default_big_img)
                        .override(ScreenUtils.getScreenWidth(mContext), mSdvVBigVideo.getLayoutParams().height).into(mSdvVBigVideo);
            }
        }

        if(TextUtils.isEmpty(innerTopItemEntity.otherInfo.commentNum) || "0".equals(innerTopItemEntity.otherInfo.commentNum))
        {
            tv_av_small_comment_count.setVisibility(GONE);
        }else{
            tv_av_small_comment_count.setVisibility(VISIBLE);
            tv_av_small_comment_count.setText(innerTopItemEntity.otherInfo.commentNum+"评");}

        // This block decides the final state of the count line, after the comment-only block
        // above. Empty or "0" counts are treated as absent. A comment count of "5" with likes "0"
        // gives "5评", likes "8" with no comments gives "8赞", both present gives "5评 8赞", and
        // neither hides the line.
        String likeStr = innerTopItemEntity.otherInfo.likeNum;
        boolean noLike =TextUtils.isEmpty(likeStr)||"0".equals(likeStr);
        boolean nocomment=TextUtils.isEmpty(innerTopItemEntity.otherInfo.commentNum)||"0".equals(innerTopItemEntity.otherInfo.commentNum);

        if(nocomment&&noLike){
            tv_av_small_comment_count.setVisibility(GONE);
        }else{
            tv_av_small_comment_count.setVisibility(VISIBLE);
            if(noLike||nocomment){
                String like = noLike?"":likeStr+"赞";
                String comment = nocomment?"":innerTopItemEntity.otherInfo.commentNum+"评";
                tv_av_small_comment_count.setText(like+comment);
            }else{
                tv_av_small_comment_count.setText(innerTopItemEntity.otherInfo.commentNum+"评 "+likeStr+"赞");}
        }

        mIcPlay.setVisibility(View.VISIBLE);
        // The duration badge and its text show only when playTime is non-empty.
        if (TextUtils.isEmpty(innerTopItemEntity.specialBaseInfo.playTime)) {
            mRlPlayTime.setVisibility(View.GONE);
            mTvVBigTime.setVisibility(View.GONE);
        } else {
            mRlPlayTime.setVisibility(View.VISIBLE);
            mTvVBigTime.setVisibility(View.VISIBLE);
            mTvVBigTime.setText(innerTopItemEntity.specialBaseInfo.playTime);
        }

        // Taps on the poster and the play icon go to the listener with this item's position. The
        // loading view, player container and title open the detail page instead.
        mSdvVBigVideo.setOnClickListener(view -> {
            if (videoListener != null) {
                videoListener.onPlayClick(position);
            }
        });
        mLvPlayerStartLoading.setOnClickListener(view -> {
            jumpToVideoDetail();
        });
        mIcPlay.setOnClickListener(view -> {
            if (videoListener != null) {
                videoListener.onPlayClick(position);
            }
        });
        mFlVideoViewRootParent.setOnClickListener(view -> {
            jumpToVideoDetail();
        });
        mTvVBigTitle.setOnClickListener(view -> {
            jumpToVideoDetail();
        });
        mBtnShare.setVisibility(VISIBLE);
        // Posts a share event built from the click report string with rseat=share and the focus
        // id. Any exception is caught, so a failed report still lets the share dialog open.
        mBtnShare.setOnClickListener(view -> {
            try {
                String focusId = innerTopItemEntity.commonBaseInfo.value;
                String clickDatapost = block.clickReportBlock;
                String shareDataPost = clickDatapost + "&rseat=share&cont=" + focusId;
                RSDataPost.shared().addEvent(shareDataPost);
            } catch (Exception e) {
                e.printStackTrace();
            }
            share(innerTopItemEntity.otherInfo.shareInfo, innerTopItemEntity.commonBaseInfo.value, allBean);
        });
    }

    /**
     * Posts the item's click report event, then routes to its Android URI with the report
     * parameters and focus_id appended. It does this only while a video listener is set.
     */
    public void jumpToVideoDetail() {
        if (videoListener != null) {
            RSDataPost.shared().addEvent(allBean.clickReportBlock);
            RSRouter.shared().jumpToWithUri(com.ixsatro.mobile.video.utils.Utils.scanForActivity(getContext()),
                    IxsaTroReportParamUtils.addJumpUriParams(allBean.innerTopItemEntity.jumpInfo.ixsatroAndroidUri, "zhuanshu", "videos") + "&focus_id=" + allBean.focusId);
        }
    }

    /**
     * Restores the poster state. The pending title fade is removed first so it cannot hide the
     * title of a re-bound item. Then the title, shadow, play icon, duration and poster show, the
     * loader stops and hides, and the player container is hidden and emptied.
     */
    public void resetImageState() {
        mIcPlay.setVisibility(View.VISIBLE);
        Dispatcher.getMainHandler().removeCallbacks(mHideTitleTask);
        mTvVBigTitle.setVisibility(View.VISIBLE);
        view_shadow.setVisibility(VISIBLE);
        mRlPlayTime.setVisibility(View.VISIBLE);
        mSdvVBigVideo.setVisibility(View.VISIBLE);
        mLvPlayerStartLoading.stopLoadingAnim();
        mLvPlayerStartLoading.setVisibility(View.GONE);
        mFlVideoViewRootParent.setVisibility(GONE);
        mFlVideoViewRootParent.removeAllViews();
    }

    /**
     * Either way the play icon, duration and shadow hide. With isAnim true, the animated loader is
     * shown over the poster. With false, both poster and loader are hidden and the title fades out
     * after one second.
     */
    public void startLoadingState(boolean isAnim) {
        mIcPlay.setVisibility(View.GONE);
        mRlPlayTime.setVisibility(View.GONE);
        view_shadow.setVisibility(GONE);
        if (isAnim) {
            mLvPlayerStartLoading.setVisibility(View.VISIBLE);
            mSdvVBigVideo.setVisibility(View.VISIBLE);
            mLvPlayerStartLoading.startLoadingAnim();
        } else {
            mLvPlayerStartLoading.setVisibility(View.GONE);
            mSdvVBigVideo.setVisibility(View.GONE);
            mLvPlayerStartLoading.stopLoadingAnim();
            hideTitleDelay();
        }
    }

    /**
     * Fades the title from full to zero opacity over 500 ms. fillAfter keeps it transparent until
     * the end callback sets it GONE and clears the animation, so a later VISIBLE shows it at full
     * opacity.
     */
    private Runnable mHideTitleTask = new Runnable() {
        @Override
        public void run() {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mTvVBigTitle.setVisibility(View.GONE);
                    mTvVBigTitle.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mTvVBigTitle.startAnimation(alphaAnimation);
        }
    };

    /**
     * Posts the fade on the main handler 1000 ms later; resetImageState removes it if it has not
     * yet run.
     */
    public void hideTitleDelay() {
        Dispatcher.getMainHandler().postDelayed(mHideTitleTask, 1000);
    }

    /**
     * Returns without a dialog when shareInfo is null. Otherwise it copies the share fields into a
     * ShareEntity and adds report strings for a completed share (rseat=shareto, ending in an empty
     * suba value) and a cancelled one (rseat=unshare). It then opens ShareDialog.
     */
    private void share(InnerTopItemEntity.ShareInfo share, String artId, ExclusiveDetailsAllEntity.AllBean block) {
        if (share == null) {
            return;
        }
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setContent_id(artId);
        shareEntity.setShare_icon(share.shareIcon);
        shareEntity.setShare_title(share.shareTitle);
        shareEntity.setShare_desc(share.shareDesc);
        shareEntity.setShare_url(share.shareUrl);
        shareEntity.setShare_new_url(share.shareNewUrl);
        shareEntity.setShare_weibo_url(share.shareWeiboUrl);
        shareEntity.setShare_type(share.shareType);
        shareEntity.setIsCopyLink(share.isCopyLink);
        shareEntity.setIsQQFriend(share.isQQFriend);
        shareEntity.setIsQQZone(share.isQQZone);
        shareEntity.setIsWeibo(share.isWeibo);
        shareEntity.setIsWeixinCircle(share.isWeixinCircle);
        shareEntity.setIsWeixinFriend(share.isWeixinFriend);
        String shareUpload = block.clickReportBlock + "&rseat=shareto&cont=" + artId + "&suba=";
        String shareUploadCancel = block.clickReportBlock + "&rseat=unshare&cont=" + artId;
        shareEntity.setShareUpload(shareUpload);
        shareEntity.setShareUploadCancel(shareUploadCancel);
        ShareDialog.showDialog(getContext(), shareEntity);
    }
}
