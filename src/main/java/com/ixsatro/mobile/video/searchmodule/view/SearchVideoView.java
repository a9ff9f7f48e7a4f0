/*
 * Shows one video block from a search feed as a large card with a cover, title, duration, comment
 * and like counts and a share button, and switches it between a cover state and a playback-loading
 * state. The constructor inflates item_search_video into itself and runs resetImageState. bindData
 * fills the card from a MainContentNewEntity.Block and wires clicks: the cover and play button
 * report the position to the OnClickVideoListener, while the loading view, video container and
 * title call jumpToVideoDetail. The delayed title fade is a single Runnable posted to the main
 * Handler, so resetImageState can cancel it.
 */
package com.ixsatro.mobile.video.searchmodule.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.video.FirstModule.Common.TYPStartPlayLoadingView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.cardgroups.interfaces.Interfaces;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.searchmodule.activity.NewSearchActivity;
import com.ixsatro.mobile.video.searchmodule.activity.SearchResultActivity;
import com.ixsatro.mobile.video.searchmodule.utils.Utils;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.FrescoParamUtils;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.NewsUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

public class SearchVideoView extends BaseFrameLayout {

    private View view_f;
    private TextView mTvVBigTitle;

    private View view_shadow;

    private SimpleDraweeView mSdvVBigVideo;
    /**
     * Container that getVideoLl returns. resetImageState hides it and removes all its children.
     */
    private FrameLayout mFlVideoViewRootParent;

    private TYPStartPlayLoadingView mLvPlayerStartLoading;
    private LinearLayout mIcPlay;
    private SimpleDraweeView mSimpleVBenifitViewBig;
    private TextView mTvVBigTime;
    private RelativeLayout mRlPlayTime;
    private RelativeLayout mVideoInfoRl;
    private RelativeLayout mVideoLl;
    private Context mContext;
    private Interfaces.OnClickVideoListener videoListener;
    private View mViewRoot;
    private ImageView mBtnShare;
    private TextView tv_av_small_comment_count;

    /**
     * Returns fl_video_root, not mVideoLl, despite the name.
     */
    public FrameLayout getVideoLl() {
        return mFlVideoViewRootParent;
    }

    /**
     * Every click handler except share checks this for null, so without a listener those taps do
     * nothing.
     */
    public void setVideoListener(Interfaces.OnClickVideoListener listener) {
        videoListener = listener;
    }

    public SearchVideoView(Context context) {
        this(context, null);
    }

    public SearchVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        inflateView();
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this view.
     * resetImageState must come last because it touches most of the found views.
     */
    private void inflateView() {
        LayoutInflater.from(mContext).inflate(R.layout.item_search_video, this);
        view_f = findViewById(R.id.view_f);
        mTvVBigTitle = (TextView) findViewById(R.id.tv_v_big_title);
        view_shadow = findViewById(R.id.view_shadow);
        mSdvVBigVideo = (SimpleDraweeView) findViewById(R.id.sdv_v_big_video);
        mFlVideoViewRootParent = (FrameLayout) findViewById(R.id.fl_video_root);
        mLvPlayerStartLoading = (TYPStartPlayLoadingView) findViewById(R.id.ty_player_loading_view);
        mIcPlay = (LinearLayout) findViewById(R.id.ic_play);
        mSimpleVBenifitViewBig = (SimpleDraweeView) findViewById(R.id.simpleVBenifitViewBig);
        mTvVBigTime = (TextView) findViewById(R.id.tv_v_big_time);
        mRlPlayTime = (RelativeLayout) findViewById(R.id.rl_play_time);
        mVideoInfoRl = (RelativeLayout) findViewById(R.id.video_info_rl);
        mVideoLl = (RelativeLayout) findViewById(R.id.video_ll);
        mBtnShare = findViewById(R.id.iv_share);

        tv_av_small_comment_count = findViewById(R.id.tv_av_small_comment_count);
        mViewRoot = findViewById(R.id.view_layout);
        resetImageState();
    }

    public void bindData(MainContentNewEntity.Block data, int position) {
        // An isInterval of 0 shows the divider view_f, and any other value hides it.
        view_f.setVisibility(data.isInterval==0?VISIBLE:GONE);

        // White is reset on every bind, because a reused view may still carry the grey or dark
        // colour set further down for MainActivity.
        mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));

        // Visibility and text are then decided again by the vc2title check below.
        BaseViewUtils.showTitleView(mContext, mTvVBigTitle, data.getShow_title(), data.getVc2title(), data.getBackground_color());

        if (TextUtils.isEmpty(data.getVc2title())) {
            mTvVBigTitle.setVisibility(View.GONE);
            view_shadow.setVisibility(View.GONE);
        } else {
            mTvVBigTitle.setVisibility(View.VISIBLE);
            view_shadow.setVisibility(View.VISIBLE);
            // Search highlighting is applied only inside the two search activities; other hosts
            // get the plain title.
            if(mContext instanceof NewSearchActivity || mContext instanceof SearchResultActivity){
                mTvVBigTitle.setText(Utils.getHighLightTextForSearch(mContext, data.getVc2title()));
            } else {
                mTvVBigTitle.setText(data.getVc2title());
            }
        }

        // The cover is requested at full screen width and at the height already in the view's
        // layout params.
        FrescoUtils.loadImageURI(mSdvVBigVideo, NewsUtils.convertPicUrl(1, data.getVc2picurl()), ScreenUtils.getScreenWidth(mContext), mSdvVBigVideo.getLayoutParams().height);

        //没有评论，也没有点赞数量不展示。
        if (TextUtils.isEmpty(data.getComment_number()) || "0".equals(data.getComment_number())) {
            tv_av_small_comment_count.setVisibility(View.GONE);
        } else {
            tv_av_small_comment_count.setVisibility(View.VISIBLE);
            tv_av_small_comment_count.setText(data.getComment_number() + "评");
        }
        // This block decides the final state of the count label and overrides the one above.
        // Worked cases: comment "5" and like "0" give "5评"; comment "" and like "3" give "3赞"; "5"
        // and "3" give "5评 3赞"; when both are empty or "0" the label is hidden.
        String likeNumber = data.getLike_number();
        boolean isNoLike = TextUtils.isEmpty(likeNumber) || "0".equals(likeNumber);
        boolean isNoComment = TextUtils.isEmpty(data.getComment_number()) || "0".equals(data.getComment_number());
        if (isNoComment && isNoLike) {
            tv_av_small_comment_count.setVisibility(View.GONE);
        } else {
            tv_av_small_comment_count.setVisibility(View.VISIBLE);
            if (isNoLike || isNoComment) {
                String textStr = isNoLike ? data.getComment_number() + "评" : likeNumber + "赞";
                tv_av_small_comment_count.setText(textStr);
            } else {
                tv_av_small_comment_count.setText(data.getComment_number() + "评 " + likeNumber + "赞");
            }
        }

        // The duration row shows only when vc2timelen is non-empty.
        mIcPlay.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(data.getVc2timelen())) {
            mRlPlayTime.setVisibility(View.GONE);
            mTvVBigTime.setVisibility(View.GONE);
        } else {
            mRlPlayTime.setVisibility(View.VISIBLE);
            mTvVBigTime.setVisibility(View.VISIBLE);
            mTvVBigTime.setText(data.getVc2timelen());
        }
        FrescoParamUtils.getInstance().loadFrescoPic(mContext, mSimpleVBenifitViewBig, data.getTag_bg_ixsatro(), data.getTag_ixsatro());


        // Read-state colouring happens only in MainActivity. The key is the article id joined with
        // the creation time, the same key jumpToVideoDetail writes, so a visited item turns grey
        // on its next bind.
        if (mContext instanceof MainActivity) {
            if (CacheUtils.get(data.getNumarticleid() + data.getDatcreate())) {
                mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.color_999));
            } else {
                mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.color_34343));
            }
        }

        // position is captured by the lambda. Each bindData replaces these listeners, so a
        // recycled view reports its latest position.
        mSdvVBigVideo.setOnClickListener(v -> {
            if (videoListener != null) {
                videoListener.onPlayClick(position);
            }
        });

        mLvPlayerStartLoading.setOnClickListener(v -> jumpToVideoDetail());
        mIcPlay.setOnClickListener(view -> {
            if (videoListener != null) {
                // The tracking event is posted only when a listener exists. Every "2011" in
                // mDataTag becomes "3030", and then s23Str is appended.
                RSDataPost.shared().addEvent(data.mDataTag.replace("2011", "3030") + data.s23Str);
                videoListener.onPlayClick(position);
            }
        });
        mFlVideoViewRootParent.setOnClickListener(view -> jumpToVideoDetail());
        mTvVBigTitle.setOnClickListener(view -> jumpToVideoDetail());

        mBtnShare.setVisibility(View.VISIBLE);
        // The share button is always shown. The tracking block uses blockStr and falls back to
        // dataReportBlock when it is empty. Any exception while posting is caught, so the share
        // dialog still opens.
        mBtnShare.setOnClickListener(view -> {
            try {
                String blockStr = "";
                if (!TextUtils.isEmpty(data.blockStr)) {
                    blockStr = data.blockStr;
                } else {
                    blockStr = data.dataReportBlock;
                }
                RSDataPost.shared().addEvent("&page=search_result&block=" + blockStr + "&rseat=share&act=3030&cont=" + data.getNumarticleid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            share(data.share, data.getNumarticleid(), data);
        });
    }

    /**
     * Does nothing without a listener. Otherwise it marks the block as read in CacheUtils before
     * notifying, then builds a Content from block, with the jump URI taken from getMore_jump_type.
     */
    public void jumpToVideoDetail() {
        if (videoListener != null) {

            CacheUtils.put(block.getNumarticleid() + block.getDatcreate(), true);
            Content content = new Content();
            content.setNumarticleid("" + block.getNumarticleid());
            content.setNew_version_type(block.getNew_version_type());
            content.setVc2title(block.getVc2title());
            content.setVc2clickgourl(block.getVc2clickgourl());
            content.setTitle(block.getVc2title());
            content.setJump_uri(block.getMore_jump_type());
            videoListener.onVideoClick(content);
            content.setJump_type(block.getNew_version_type());
        }
    }


    /**
     * The pending title fade is cancelled first, so an earlier hideTitleDelay cannot hide the
     * title after the card is back in cover state. It then restores cover, title, shadow, play
     * button and duration, stops the spinner, and hides and empties the video container.
     */
    public void resetImageState() {
        mIcPlay.setVisibility(View.VISIBLE);
        Dispatcher.getMainHandler().removeCallbacks(mHideTitleTask);
        mTvVBigTitle.setVisibility(View.VISIBLE);
        view_shadow.setVisibility(View.VISIBLE);
        mRlPlayTime.setVisibility(View.VISIBLE);
        mSdvVBigVideo.setVisibility(View.VISIBLE);
        mLvPlayerStartLoading.stopLoadingAnim();
        mLvPlayerStartLoading.setVisibility(View.GONE);
        mFlVideoViewRootParent.setVisibility(View.GONE);
        mFlVideoViewRootParent.removeAllViews();
    }

    /**
     * Both branches hide the play button, duration and shadow. true keeps the cover and runs the
     * spinner; false hides both and schedules the title fade. Neither branch shows
     * mFlVideoViewRootParent.
     */
    public void startLoadingState(boolean isStart) {
        mIcPlay.setVisibility(View.GONE);
        mRlPlayTime.setVisibility(View.GONE);
        view_shadow.setVisibility(View.GONE);
        if (isStart) {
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

    public void hideTitleDelay() {
        // Runs the fade after 1000 ms. Calling this twice queues it twice, and removeCallbacks in
        // resetImageState drops every pending copy.
        Dispatcher.getMainHandler().postDelayed(mHideTitleTask, 1000);
    }

    /**
     * The title fades from alpha 1 to 0 over 500 ms. fillAfter keeps it transparent until
     * onAnimationEnd sets it GONE and clears the animation, so a later VISIBLE shows it fully
     * opaque again.
     */
    private Runnable mHideTitleTask = new Runnable() {
        @Override
        public void run() {
            final Animation alphaAnim = new AlphaAnimation(1, 0);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(new Animation.AnimationListener() {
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
            mTvVBigTitle.startAnimation(alphaAnim);
        }
    };

    /***
     * 分享
     */
    private void share(MainContentNewEntity.FeedShareInfo data, String artId, MainContentNewEntity.Block block) {
        // With no share info no dialog opens, although the click handler has already posted its
        // share event.
        if (data == null) {
            return;
        }
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setContent_id(artId);
        shareEntity.setShare_icon(data.share_icon);
        shareEntity.setShare_title(data.share_title);
        shareEntity.setShare_desc(data.share_desc);
        shareEntity.setShare_url(data.share_url);
        shareEntity.setShare_new_url(data.share_new_url);
        shareEntity.setShare_weibo_url(data.share_weibo_url);
        shareEntity.setShare_type(data.share_type);

        shareEntity.setIsCopyLink(data.isCopyLink);
        shareEntity.setIsQQFriend(data.isQQFriend);
        shareEntity.setIsQQZone(data.isQQZone);
        shareEntity.setIsWeibo(data.isWeibo);
        shareEntity.setIsWeixinCircle(data.isWeixinCircle);
        shareEntity.setIsWeixinFriend(data.isWeixinFriend);
        // Same block fallback as in the share click handler: blockStr when non-empty, else
        // dataReportBlock.
        String blockStr = "";
        if (!TextUtils.isEmpty(block.blockStr)) {
            blockStr = block.blockStr;
        } else {
            blockStr = block.dataReportBlock;
        }
        // Two tracking strings are handed to the dialog: one ending with an empty suba= parameter
        // and one tagged unshare.
        String uploadStr = "&page=search_result&block=" + blockStr + "&act=3030&cont=" + block.getNumarticleid() + "&rseat=shareto&suba=";
        String uploadCancelStr = "&page=search_result&block=" + blockStr + "&act=3030&cont=" + block.getNumarticleid() + "&rseat=unshare";
        shareEntity.setShareUpload(uploadStr);
        shareEntity.setShareUploadCancel(uploadCancelStr);
        ShareDialog.showDialog(getContext(), shareEntity);
    }
}
