/*
 * List item view for a goal entry, showing team names, logos, scores, league title and a cover
 * picture, with a play button that replaces the cover with an animated GIF loaded by Glide.
 * inflateView sizes the media area once from screen metrics and the isLan value. bindData then
 * fills the view for one MatchGoalDTO, stops and clears any GIF left from an earlier binding, and
 * wires the play and error areas to showGif. showGif moves between the loading, error and playing
 * states through Glide's target callbacks, and resetImageState returns the view to its cover
 * state. Because the view is rebound, gifDrawable and gifTarget carry over from one call to the
 * next.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.Common.TYPStartPlayLoadingView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.video.cardgroups.interfaces.Interfaces;
import com.ixsatro.mobile.video.matchvideomodule.entity.MatchGoalEntity;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;

public class SameTermGoalsGifView extends BaseFrameLayout {

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 显示 GIF 的 SDV
     */
    private SimpleDraweeView mSdvVBigVideo;

    private ImageView iv_bg,iv_icon,iv_home_logo,iv_guest_logo;

    private LinearLayout ll_error,ll_match_info,ll_video_root;

    private TextView tv_home_name,tv_home_score,tv_guest_score,tv_guest_name,tv_match_name;

    /**
     * GIF 的 FrameLayout
     */
    private FrameLayout mFlVideoViewRootParent;
    /**
     * 进度 Loading
     */
    private TYPStartPlayLoadingView mLvPlayerStartLoading;

    private View view_shadow;

    /**
     * 替换图片
     */
    private SimpleDraweeView mSimpleVBenifitViewBig;

    private LinearLayout mIcPlay;

    private TextView mTvVBigTitle, mTvVBigTime;

    private Interfaces.OnClickGifListener gifListener;

    /**
     * Item from the last bindData call, read by resetImageState to reload its cover; null until
     * the first bind.
     */
    MatchGoalEntity.MatchGoalDTO block;
    private TextView tv_av_small_comment_count;
    public SameTermGoalsGifView(Context context) {
        this(context, null);
    }

    private RelativeLayout mVideoInfoRl;
    private RelativeLayout mVideoLl;
    private View mViewRoot,mViewBottomLine;
    private CardView mVideoCard;
    private RelativeLayout mRlPlayTime;
    /**
     * Drawable of the GIF last started, kept so that bindData and resetImageState can stop its
     * animation.
     */
    private GifDrawable gifDrawable;
    /**
     * Glide target of the latest showGif request, kept so the next bindData can clear it before
     * showing another item.
     */
    private SimpleTarget<GifDrawable> gifTarget;
    /**
     * Set only by the four-argument constructor. The value 1 makes the media width come from sh
     * and, on large-screen devices, selects the smaller top margin for the first item.
     */
    private int isLan;

    public FrameLayout getGifLl() {
        return mFlVideoViewRootParent;
    }

    public void setGifListener(Interfaces.OnClickGifListener gifListener) {
        this.gifListener = gifListener;
    }

    public SameTermGoalsGifView(Context context,int isLan) {
        this(context, null,0,isLan);
    }
    
    public SameTermGoalsGifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SameTermGoalsGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        inflateView();
    }

    /**
     * isLan must be assigned before inflateView, because the sizes computed there read it; the
     * other constructors leave it at 0.
     */
    public SameTermGoalsGifView(Context context, AttributeSet attrs, int defStyleAttr,int isLan) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.isLan = isLan;
        inflateView();
    }

    private void inflateView() {
        LayoutInflater.from(mContext).inflate(R.layout.item_same_term_goals_gif, this);

        ll_error = findViewById(R.id.ll_error);
        ll_match_info = findViewById(R.id.ll_match_info);
        ll_video_root = findViewById(R.id.ll_video_root);
        iv_icon = findViewById(R.id.iv_icon);
        iv_bg = findViewById(R.id.iv_bg);
        iv_bg.setVisibility(GONE);
        tv_home_name = findViewById(R.id.tv_home_name);
        iv_home_logo = findViewById(R.id.iv_home_logo);
        tv_home_score= findViewById(R.id.tv_home_score);
        tv_guest_score = findViewById(R.id.tv_guest_score);
        iv_guest_logo = findViewById(R.id.iv_guest_logo);
        tv_guest_name = findViewById(R.id.tv_guest_name);
        tv_match_name = findViewById(R.id.tv_match_name);
        mTvVBigTitle = findViewById(R.id.tv_v_big_title);
        view_shadow = findViewById(R.id.view_shadow);
        mSdvVBigVideo = findViewById(R.id.sdv_v_big_video);
        mFlVideoViewRootParent = findViewById(R.id.fl_video_root);
        mLvPlayerStartLoading = findViewById(R.id.ty_player_loading_view);
        mIcPlay = findViewById(R.id.ic_play);
        mSimpleVBenifitViewBig = findViewById(R.id.simpleVBenifitViewBig);
        mTvVBigTime = findViewById(R.id.tv_v_big_time);
        mRlPlayTime = findViewById(R.id.rl_play_time);
        mVideoInfoRl = findViewById(R.id.video_info_rl);
        mVideoCard = findViewById(R.id.video_card);
        mVideoCard.setRadius(RSScreenUtils.SCREEN_VALUE(8));
        mVideoLl = findViewById(R.id.video_ll);
        tv_av_small_comment_count = findViewById(R.id.tv_av_small_comment_count);
        mViewRoot = findViewById(R.id.view_layout);
        mViewBottomLine = findViewById(R.id.view_bottom_line);

        // sh becomes the media width only when isLan is 1. Otherwise the width is the screen width
        // minus SCREEN_VALUE(48).
        int sh = RSDeviceUtil.isLargeScreenDevice(mContext) ? RSScreenUtils.SCREEN_VALUE(330) : RSScreenUtils.SCREEN_VALUE(630);
        float sw = isLan != 1 ? RSScreenUtils.SCREEN_WIDTH() - RSScreenUtils.SCREEN_VALUE(48) : sh;
        // 按宽高比设置高度
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (sw / 1.782f));
        // The media height is the width divided by 1.782; a 1032 px width gives 579 px.
        // adImgHeight divides by 1.5756 instead, giving 654 px for the same width.
        adImgHeight = (int) (sw / 1.5756f);

        // The same LayoutParams instance is given to all five media views, so they share the
        // full-width, computed-height box.
        mViewRoot.setLayoutParams(lp);
        mVideoLl.setLayoutParams(lp);
        mLvPlayerStartLoading.setLayoutParams(lp);
        mSdvVBigVideo.setLayoutParams(lp);
        ll_error.setLayoutParams(lp);
       
        // Puts the view into its cover state. block is still null at this point, so no picture is
        // loaded.
        resetImageState();
    }
    /**
     * Read by bindData, so it must be set before binding; false keeps even the first item on the
     * compact 24-unit margin.
     */
    private boolean showIvBg = true;
    public void showIvBg(boolean show){
        showIvBg = show;
    }

    public void showViewBottomLine(boolean show){
        if(show){
            mViewBottomLine.setVisibility(VISIBLE);
        }else{
            mViewBottomLine.setVisibility(GONE);
        }
    }

    private int adImgHeight;
    public void bindData(MatchGoalEntity.MatchGoalDTO block,int position){
        this.block = block;
        FrameLayout.LayoutParams layoutParams = (LayoutParams) ll_video_root.getLayoutParams();
        // Only position 0 with showIvBg on gets the tall margin and a visible iv_bg. That margin
        // is 202 scaled units, dropping to 102 only on a large-screen device with isLan equal to
        // 1. Every other case uses 24 and hides iv_bg.
        if(position == 0 && showIvBg){
            layoutParams.topMargin = !RSDeviceUtil.isLargeScreenDevice(mContext)? RSScreenUtils.SCREEN_VALUE(202) : (isLan == 1?RSScreenUtils.SCREEN_VALUE(102) : RSScreenUtils.SCREEN_VALUE(202));
            iv_bg.setVisibility(VISIBLE);
        }else{
            layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(24);
            iv_bg.setVisibility(GONE);
        }
        ll_video_root.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams bg_LayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iv_bg.setLayoutParams(bg_LayoutParams);
        // The ad picture is requested even when iv_bg is hidden for this position.
        GlideUtils.loadImage(mContext,block.getAdPic(),iv_bg);
        mTvVBigTitle.setText(block.getTitle());
        mTvVBigTitle.setMaxLines(2);
        mTvVBigTitle.setEllipsize(TextUtils.TruncateAt.END);

        // Skipped for an empty URL, leaving iv_icon as it was.
        if(!TextUtils.isEmpty(block.getTitleIcon())) GlideUtils.loadImage(mContext, block.getTitleIcon(), iv_icon);

        tv_home_name.setText(block.getHomeTeamName());
        tv_guest_name.setText(block.getGuestTeamName());
        tv_guest_score.setText(""+block.getGuestTeamScore());
        GlideUtils.loadImage(mContext, block.getHomeTeamLogo(), iv_home_logo, R.drawable.team_icon,R.drawable.team_icon);
        GlideUtils.loadImage(mContext, block.getGuestTeamLogo(), iv_guest_logo, R.drawable.team_icon,R.drawable.team_icon);
        tv_home_score.setText(""+block.getHomeTeamScore());
        tv_match_name.setText(block.getLeagueTitle());

        // A malformed or null color string makes parseColor throw. The exception is caught and the
        // background keeps whatever color it had before.
        try {
            ll_match_info.setBackgroundColor(Color.parseColor(block.getGoalListCardColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        GlideUtils.loadImage(mContext, block.getPicUrl(), mSdvVBigVideo, R.drawable.def_icon_16_9_big,R.drawable.def_icon_16_9_big);
        // Any GIF from an earlier binding is stopped and its Glide request cleared before this
        // item is shown. The clear happens only when the context check passes, and the target is
        // then dropped.
        if(gifDrawable!=null) {
            gifDrawable.stop();
        }
        if (gifTarget != null && GlideImageUtils.isContextValid(mContext)) {
            Glide.with(mContext).clear(gifTarget);
            gifTarget = null;
        }
        // The view returns to showing the play button. A click does nothing without a gifListener;
        // with one, it posts the item's click event, reports the position captured at bind time
        // and starts the GIF.
        mIcPlay.setVisibility(VISIBLE);
        mSimpleVBenifitViewBig.setImageResource(R.mipmap.ic_same_term_goals_type_tip);
        mIcPlay.setOnClickListener(v->{
            if(gifListener!=null) {
                RSDataPost.shared().addEvent(block.clkStr);
                gifListener.onPlayGifClick(position);
                showGif(block.getGifUrl());
            }
        });
        // The error area behaves exactly like the play button, so tapping it after a failed load
        // retries the request.
        ll_error.setOnClickListener(v->{
            if(gifListener!=null) {
                RSDataPost.shared().addEvent(block.clkStr);
                gifListener.onPlayGifClick(position);
                showGif(block.getGifUrl());
            }
        });
    }


    /**
     * 展示 GIF
     *
     * @param gifUrl
     */
    public void showGif(String gifUrl) {
        // An empty or null URL goes straight to the error state without a Glide request.
        if (TextUtils.isEmpty(gifUrl)) {
            mIcPlay.setVisibility(GONE);
            mLvPlayerStartLoading.setVisibility(GONE);
            ll_error.setVisibility(VISIBLE);
            return;
        }
        mIcPlay.setVisibility(GONE);
        mLvPlayerStartLoading.setVisibility(GONE);
        ll_error.setVisibility(GONE);
        // When the context check fails, no request is made and the play, loading and error views
        // all stay hidden.
        if (GlideImageUtils.isContextValid(mContext)) {
            // The target is stored in gifTarget as it is created, so a later bindData can clear
            // this request. RESOURCE caching keeps the decoded resource on disk rather than the
            // source data.
            Glide.with(mContext)
                    .asGif()
                    .load(gifUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(gifTarget = new SimpleTarget<GifDrawable>() {
                        // On success the spinner and error area are hidden, and the drawable is
                        // kept for later stop() calls. It then replaces the cover image and starts
                        // animating.
                        @Override
                        public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                            mLvPlayerStartLoading.setVisibility(GONE);
                            ll_error.setVisibility(GONE);
                            gifDrawable = resource;
                            mSdvVBigVideo.setImageDrawable(resource);
                            resource.start();
                        }

                        // The loading spinner appears as soon as Glide begins the request.
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            mLvPlayerStartLoading.setVisibility(VISIBLE);
                            ll_error.setVisibility(GONE);
                        }

                        // A failed load replaces the spinner with the error area, whose click
                        // listener retries.
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            mLvPlayerStartLoading.setVisibility(GONE);
                            ll_error.setVisibility(VISIBLE);
                        }
                    });
        }
    }

    /**
     * 重置图片状态
     */
    public void resetImageState() {
        // Restores the cover state: play button, title and cover are shown, while the error area,
        // the loading spinner and the GIF container are hidden, and the container is emptied.
        mIcPlay.setVisibility(VISIBLE);
        mTvVBigTitle.setVisibility(VISIBLE);
        ll_error.setVisibility(GONE);
        mSdvVBigVideo.setVisibility(VISIBLE);
        if(block!=null) {
            // The cover is reloaded only after a bind; before that, block is null.
            GlideUtils.loadImage(mContext, block.getPicUrl(), mSdvVBigVideo);
        }
        mLvPlayerStartLoading.stopLoadingAnim();
        mLvPlayerStartLoading.setVisibility(GONE);
        mFlVideoViewRootParent.setVisibility(GONE);
        mFlVideoViewRootParent.removeAllViews();



        // Stops the animation but leaves gifTarget set; the next bindData is what clears it.
        if(gifDrawable!=null) {
            gifDrawable.stop();
        }
    }
}
