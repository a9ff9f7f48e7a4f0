/*
 * A card view for one goal clip in a list: the constructors inflate the layout and size the video
 * area, bindData fills it from a MatchGoalDTO, and the play button forwards the item position to
 * an OnClickVideoListener. Play state is driven from outside through resetImageState and
 * startLoadingState. resetImageState shows the thumbnail with its play icon and empties the player
 * container. startLoadingState hides the play controls and shows either the loading animation or
 * nothing over the thumbnail. The player container returned by getVideoLl is where callers attach
 * playback views.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.content.Context;
import android.graphics.Color;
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

import androidx.cardview.widget.CardView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.Common.TYPStartPlayLoadingView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.video.cardgroups.interfaces.Interfaces;
import com.ixsatro.mobile.video.matchvideomodule.entity.MatchGoalEntity;
import com.ixsatro.mobile.video.utils.GlideUtils;

public class SameTermGoalsVideoView extends BaseFrameLayout {
    private FrameLayout mFlVideoViewRootParent;
    private TYPStartPlayLoadingView mLvPlayerStartLoading;
    private LinearLayout mIcPlay;
    private SimpleDraweeView mSdvVBigVideo;
    private SimpleDraweeView mSimpleVBenifitViewBig;
    private TextView mTvVBigTitle, mTvVBigTime;
    private RelativeLayout mRlPlayTime, mVideoInfoRl;
    private CardView mVideoCard;
    private RelativeLayout mVideoLl;
    private ImageView mBtnShare;
    private TextView tv_av_small_comment_count;
    private View mViewRoot;
    private View mViewBottomLine;
    private int adImgHeight;
    private ImageView iv_icon,iv_bg, iv_home_logo,iv_guest_logo;
    private TextView tv_home_name,tv_guest_name,tv_home_score,tv_guest_score,tv_match_name;
    private View view_shadow;
    private boolean showIvBg = true;
    /**
     * Only the value 1 selects the fixed-width sizing branch in inflateView; it is set only by the
     * four-argument constructor, before inflation, so the other constructors leave it 0.
     */
    private int isLan;

    /**
     * Returns the fl_video_root container, not video_ll; resetImageState hides it and removes
     * every child view added to it.
     */
    public FrameLayout getVideoLl(){
        return mFlVideoViewRootParent;
    }

    private Interfaces.OnClickVideoListener videoListener;

    public void setVideoListener(Interfaces.OnClickVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public SameTermGoalsVideoView(Context context) {
        this(context,null);
    }
    private LinearLayout ll_video_root,ll_match_info;

    public SameTermGoalsVideoView(Context context,int isLan) {
        this(context, null,0,isLan);
    }

    public SameTermGoalsVideoView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public SameTermGoalsVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        inflateView();
    }
    public SameTermGoalsVideoView(Context context, AttributeSet attrs, int defStyleAttr,int isLan) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.isLan = isLan;
        inflateView();
    }
    private Context mContext;

    private void inflateView(){
        LayoutInflater.from(mContext).inflate(R.layout.item_same_term_goals_video, this);
        ll_video_root = findViewById(R.id.ll_video_root);
        ll_match_info = findViewById(R.id.ll_match_info);
        // Match info starts hidden; bindData sets its background colour but never changes its
        // visibility.
        ll_match_info.setVisibility(GONE);
        iv_icon = findViewById(R.id.iv_icon);
        iv_bg = findViewById(R.id.iv_bg);
        tv_home_name = findViewById(R.id.tv_home_name);
        iv_home_logo = findViewById(R.id.iv_home_logo);
        tv_home_score = findViewById(R.id.tv_home_score);
        tv_guest_score = findViewById(R.id.tv_guest_score);
        iv_guest_logo = findViewById(R.id.iv_guest_logo);
        tv_guest_name = findViewById(R.id.tv_guest_name);
        tv_match_name = findViewById(R.id.tv_match_name);
        mTvVBigTitle = findViewById(R.id.tv_v_big_title);
        view_shadow = findViewById(R.id.view_shadow);
        mSdvVBigVideo=findViewById(R.id.sdv_v_big_video);
        mFlVideoViewRootParent = findViewById(R.id.fl_video_root);
        mLvPlayerStartLoading=findViewById(R.id.ty_player_loading_view);
        mIcPlay=findViewById(R.id.ic_play);
        mSimpleVBenifitViewBig=findViewById(R.id.simpleVBenifitViewBig);
        mTvVBigTime=findViewById(R.id.tv_v_big_time);
        mRlPlayTime=findViewById(R.id.rl_play_time);
        mVideoInfoRl=findViewById(R.id.video_info_rl);
        mVideoCard=findViewById(R.id.video_card);
        // Rounded card corners of 8 scaled units.
        mVideoCard.setRadius(RSScreenUtils.SCREEN_VALUE(8));
        mVideoLl=findViewById(R.id.video_ll);
        mBtnShare = findViewById(R.id.iv_share);
        tv_av_small_comment_count = findViewById(R.id.tv_av_small_comment_count);
        mViewRoot=findViewById(R.id.view_layout);
        mViewBottomLine=findViewById(R.id.view_bottom_line);
        // video height follows the available width at a 1.782 width/height ratio
        int width = RSDeviceUtil.isLargeScreenDevice(mContext) ? RSScreenUtils.SCREEN_VALUE(330) : RSScreenUtils.SCREEN_VALUE(630);
        // With isLan == 1 the width is the fixed scaled value picked above; otherwise it is the
        // screen width minus a 48-unit scaled margin.
        float adImgWidth = isLan == 1 ? width : RSScreenUtils.SCREEN_WIDTH() - RSScreenUtils.SCREEN_VALUE(48);
        // This local shadows the field and is the height actually applied below, e.g. an
        // adImgWidth of 1032 px gives 1032 / 1.782 ≈ 579 px.
        int adImgHeight = (int) (adImgWidth / 1.782f);
        this.adImgHeight = (int) (adImgWidth / 1.5756f);
        // One params object gives the root, video container, loading view and thumbnail the same
        // full width and computed height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,adImgHeight);
        mViewRoot.setLayoutParams(params);
        mVideoLl.setLayoutParams(params);
        mLvPlayerStartLoading.setLayoutParams(params);
        mSdvVBigVideo.setLayoutParams(params);
        // Must run after every findViewById above, since it touches the play icon, title, time
        // row, thumbnail, loader and player container.
        resetImageState();
    }

    /**
     * Read only inside bindData, so it must be set before binding to affect the header image.
     */
    public void showIvBg(boolean showIvBg) {
        this.showIvBg = showIvBg;
    }

    public void showViewBottomLine(boolean showViewBottomLine) {
        if (showViewBottomLine) {
            mViewBottomLine.setVisibility(VISIBLE);
        } else {
            mViewBottomLine.setVisibility(GONE);
        }

    }

    /**
     * The position decides the header layout and is passed back to the listener on play clicks.
     */
    public void bindData(MatchGoalEntity.MatchGoalDTO block,int position){
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_video_root.getLayoutParams();
        // Only the first item, when the background is enabled, shows iv_bg and gets the large top
        // margin; every other item gets 24 scaled units and a hidden background.
        if (position == 0&&showIvBg) {
            // Large screens with isLan == 1 get 102 scaled units; large screens without it and all
            // other screens get 202.
            layoutParams.topMargin = RSDeviceUtil.isLargeScreenDevice(mContext) ? isLan == 1 ? RSScreenUtils.SCREEN_VALUE(102) : RSScreenUtils.SCREEN_VALUE(202) : RSScreenUtils.SCREEN_VALUE(202);
            iv_bg.setVisibility(VISIBLE);
        } else {
            layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(24);
            iv_bg.setVisibility(GONE);
        }

        ll_video_root.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        iv_bg.setLayoutParams(imgParams);
        // The background image is loaded even when iv_bg has just been hidden.
        GlideUtils.loadImage(mContext,block.getAdPic(),iv_bg);

        mTvVBigTitle.setText(block.getTitle());
        mTvVBigTitle.setMaxLines(2);
        mTvVBigTitle.setEllipsize(TextUtils.TruncateAt.END);
        // When the title icon URL is empty, iv_icon is left untouched.
        if (!TextUtils.isEmpty(block.getTitleIcon())){
            GlideUtils.loadImage(mContext,block.getTitleIcon(),iv_icon);
        }
        tv_home_name.setText(block.getHomeTeamName());
        tv_guest_name.setText(block.getGuestTeamName());
        // Appending "" turns the score into a String, so the CharSequence overload of setText is
        // used rather than one that would treat an int as a resource id.
        tv_guest_score.setText(block.getGuestTeamScore()+"");
        GlideUtils.loadImage(mContext, block.getHomeTeamLogo(), iv_home_logo, R.drawable.team_icon, R.drawable.team_icon);
        GlideUtils.loadImage(mContext, block.getGuestTeamLogo(), iv_guest_logo, R.drawable.team_icon, R.drawable.team_icon);
        tv_home_score.setText(block.getHomeTeamScore()+"");
        tv_match_name.setText(block.getLeagueTitle());
        GlideUtils.loadImage(mContext,block.getPicUrl(),mSdvVBigVideo,R.drawable.def_icon_16_9_big,R.drawable.def_icon_16_9_big);
        // Any failure, such as a malformed or missing colour string, is printed and leaves the
        // previous background colour in place.
        try {
            ll_match_info.setBackgroundColor(Color.parseColor(block.getGoalListCardColor()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        view_shadow.setVisibility(GONE);
        mIcPlay.setVisibility(VISIBLE);
        // A null or empty duration hides both the time row and its text; otherwise both are shown
        // with the duration.
        if (TextUtils.isEmpty(block.getTimelen())) {
            mRlPlayTime.setVisibility(GONE);
            mTvVBigTime.setVisibility(GONE);
        }else {
            mRlPlayTime.setVisibility(VISIBLE);
            mTvVBigTime.setVisibility(VISIBLE);
            mTvVBigTime.setText(block.getTimelen());
        }

        // The listener is read at click time, so it may be set after binding; with no listener the
        // click neither posts clkStr nor does anything else.
        mIcPlay.setOnClickListener(v -> {
            if (videoListener != null) {
                RSDataPost.shared().addEvent(block.clkStr);
                videoListener.onPlayClick(position);
            }
        });
    }

    /**
     * Returns the card to its idle thumbnail state and stops the loader's animation before hiding
     * it.
     */
    public void resetImageState() {
        mIcPlay.setVisibility(VISIBLE);
        mTvVBigTitle.setVisibility(VISIBLE);
        mRlPlayTime.setVisibility(VISIBLE);
        mSdvVBigVideo.setVisibility(VISIBLE);
        mLvPlayerStartLoading.stopLoadingAnim();
        mLvPlayerStartLoading.setVisibility(GONE);
        mFlVideoViewRootParent.setVisibility(GONE);
        mFlVideoViewRootParent.removeAllViews();

    }

    /**
     * Does not touch the player container; true shows the thumbnail with the running loader, false
     * hides both the thumbnail and the loader.
     */
    public void startLoadingState(boolean isShowLoading) {
        mIcPlay.setVisibility(GONE);
        mRlPlayTime.setVisibility(GONE);
        if (isShowLoading) {
            mLvPlayerStartLoading.setVisibility(VISIBLE);
            mSdvVBigVideo.setVisibility(VISIBLE);
            mLvPlayerStartLoading.startLoadingAnim();
        } else {
            mLvPlayerStartLoading.setVisibility(GONE);
            mSdvVBigVideo.setVisibility(GONE);
            mLvPlayerStartLoading.stopLoadingAnim();
        }
    }


    public void jumpToVideoDetail(){

    }
}
