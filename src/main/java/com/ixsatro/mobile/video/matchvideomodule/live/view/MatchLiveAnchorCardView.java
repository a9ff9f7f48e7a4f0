/*
 * Shows one recommended live anchor as a card that plays a muted live preview while the anchor's
 * status is 2, shows an avatar over a blurred cover while the status is 1, and hides itself in the
 * other cases that showCardView checks. showCardView loads the first entry of the recommend list
 * into mCurrentAnchorInfoDTO. Later calls to onConfigurationChanged, onResume, onStop,
 * hideCardView and onDestroyView drive the shared player and the card's visibility from that
 * entry. Player errors and connectivity broadcasts post message 17 to a main-looper handler, which
 * reloads the current URL. A user close sets mNoNeedShow, which stops the same anchor from being
 * shown again.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.huawei.hms.framework.common.NetworkUtil;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.liveInteraction.listener.IBaseLivePlayerListener;
import com.ixsatro.mobile.video.liveInteraction.view.LIMediaPlayerFrameView;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveInteractionListEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.RoundImageView;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 描述：主播卡片view
 */
public class MatchLiveAnchorCardView extends CardView implements IBaseLivePlayerListener {
    private ImageView mIvBgCover;
    private TextView mTvAnchorName;
    private RoundImageView mIvUserAvatar;
    private ImageView mIvAnchor1;
    private ImageView mIvAnchor2;
    private View mBtnAnchorMore;
    private View mRlAnchorMore;
    private LIMediaPlayerFrameView mVgMediaPlayer;
    private View mFlCardRoot;
    // 待播状态
    private View mVPendingStateRoot;
    private LiveInteractionListEntity.RetDataDTO.LivesDTO mCurrentAnchorInfoDTO;
    private EnterRoomEntity.ResDataDTO.AnchorListDTO mAnchorListDTO;
    /**
     * Set to true only when showCardView reaches its display path, and cleared by hideCardView.
     * onConfigurationChanged pauses, resumes, hides or shows the card only while this is set.
     */
    private boolean mIsShow;
    // 用户点击关闭后不再显示
    private boolean mNoNeedShow;
    /**
     * Runs on the main looper, so retries posted from player callbacks or broadcast receivers
     * touch the player on the UI thread. Only message 17 replays the stored URL, and playVideo
     * then also requires status 2.
     */
    private Handler mLiveHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mCurrentAnchorInfoDTO == null) {
                return;
            }
            // 视频地址为空，不重试
            if (StringUtils.isEmpty(mCurrentAnchorInfoDTO.getCurrentPlayUrl())) {
                return;
            }
            if (msg.what == 17) {
                playVideo(mCurrentAnchorInfoDTO.getCurrentPlayUrl());
            }
        }
    };

    public MatchLiveAnchorCardView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public MatchLiveAnchorCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MatchLiveAnchorCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // 先隐藏
        setVisibility(GONE);
        try {
            View.inflate(context, R.layout.layout_match_live_anchor_card, this);
            // 卡片root
            mFlCardRoot = findViewById(R.id.fl_card_view_root);
            // 主播名称
            mTvAnchorName = findViewById(R.id.tv_anchor_name);
            // 多主播按钮
            mRlAnchorMore = findViewById(R.id.rl_anchor_more);
            // 头像1
            mIvAnchor1 = findViewById(R.id.iv_anchor1);
            // 头像2
            mIvAnchor2 = findViewById(R.id.iv_anchor2);
            // 视频 player
            mVgMediaPlayer = findViewById(R.id.vg_ilr_media_player);
            mVgMediaPlayer.addPlayerListener(this);
            // The preview is always muted, because the card is a preview alongside the main
            // content.
            mVgMediaPlayer.setVideoMute(true);
            // 关闭按钮
            findViewById(R.id.btn_anchor_close).setOnClickListener(view -> {
                // 关闭视频，不播放
                mNoNeedShow = true;
                // onDestroyView removes this listener and releases the player. After a close,
                // player callbacks no longer reach this card.
                onDestroyView();
                setVisibility(GONE);
            });
            // 多主播按钮
            mBtnAnchorMore = findViewById(R.id.btn_anchor_more);
            // 待播状态
            mVPendingStateRoot = findViewById(R.id.ll_pending_state_root);
            mIvBgCover = findViewById(R.id.bg_state_cover);
            mIvUserAvatar = findViewById(R.id.iv_user_avatar);
        } catch (Exception e) {
            // Any exception during inflation or lookup is printed and swallowed, so fields after
            // the failing step stay null.
            e.printStackTrace();
        }
    }

    /**
     * Landscape pauses and hides the card; portrait resumes and shows it. Both happen only if
     * showCardView displayed it. A user close, a missing anchor or an empty URL forces the card to
     * GONE whatever the orientation.
     */
    public void onConfigurationChanged(boolean isLan) {
        if (mNoNeedShow) {
            setVisibility(GONE);
            return;
        }
        if (mCurrentAnchorInfoDTO == null) {
            setVisibility(GONE);
            return;
        }
        // 视频地址为空，不显示
        if (StringUtils.isEmpty(mCurrentAnchorInfoDTO.getCurrentPlayUrl())) {
            setVisibility(GONE);
            return;
        }
        if (isLan) {
            // 横屏
            if (mIsShow) {
                onStop();
                setVisibility(GONE);
            }
        } else {
            // 竖屏
            if (mIsShow) {
                onResume();
                setVisibility(VISIBLE);
            }
        }
    }

    public void setAnchorMoreClick(View.OnClickListener onClickListener) {
        // The wrapped listener receives mBtnAnchorMore, not the container that was tapped. The
        // act-3030 click event is posted only when a listener was supplied.
        mRlAnchorMore.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(mBtnAnchorMore);
                String url = "&page=400&block=interact_card&rseat=more&act=3030" + BaseActivity.getSourceParams(getContext());
                RSDataPost.shared().addEvent(url);
            }
        });
    }

    public void setZOrderTrue() {
        mVgMediaPlayer.setZOrderTrue();
    }

    public void setCardViewClick(View.OnClickListener onClickListener) {
        // A user who is not logged in is sent to login and the click stops there. A logged-in
        // click notifies the listener and posts a click event carrying the current live id.
        setOnClickListener(view -> {
            if (!LoginUtils.isLogin()) {
                LoginUtils.login(getContext());
                return;
            }
            if (onClickListener != null) {
                onClickListener.onClick(MatchLiveAnchorCardView.this);
                String url = "&page=400&block=interact_card&rseat=1&cont=" + mCurrentAnchorInfoDTO.getLiveid() + "&act=3030" + BaseActivity.getSourceParams(getContext());
                RSDataPost.shared().addEvent(url);
            }
        });
    }

    public void showCardView(EnterRoomEntity.ResDataDTO.AnchorListDTO anchorListDTO, int currentPlayIndex, boolean isPortrait) {
        // The previous list is kept before it is overwritten, because the repeat-close check below
        // compares the old first recommendation with the new one.
        EnterRoomEntity.ResDataDTO.AnchorListDTO oldAnchorListDTO = mAnchorListDTO;
        // 赋值
        mAnchorListDTO = anchorListDTO;
        if (anchorListDTO == null || CommonUtils.isListEmpty(anchorListDTO.getRecommend())) {
            // 都空了，就不展示
            hideCardView();
            return;
        }
        // 第一条直接展示
        mCurrentAnchorInfoDTO = anchorListDTO.getRecommend().get(0);
        if (mCurrentAnchorInfoDTO != null) {
            if (mCurrentAnchorInfoDTO.getStatus() == 3) {
                // 隐藏，不展示
                // 3 结束
                hideCardView();
                return;
            }
            if (StringUtils.isEmpty(mCurrentAnchorInfoDTO.getCurrentPlayUrl())) {
                hideCardView();
                return;
            }
            // 用户关闭过且主播未变化时，不需要重复展示
            if (oldAnchorListDTO != null && !CommonUtils.isListEmpty(oldAnchorListDTO.getRecommend())
                    && currentPlayIndex != 1 && mNoNeedShow) {
                LiveInteractionListEntity.RetDataDTO.LivesDTO oldLivesDTO = oldAnchorListDTO.getRecommend().get(0);
                // 判断新数据的主播 id是否和旧数据的主播 id是一样
                if (oldLivesDTO != null && mCurrentAnchorInfoDTO.getLiveid().equals(oldLivesDTO.getLiveid())) {
                    hideCardView();
                    return;
                }
            }
            List<LiveInteractionListEntity.RetDataDTO.LivesDTO> list = anchorListDTO.getLives();
            mTvAnchorName.setText(mCurrentAnchorInfoDTO.getNickname());
            // The "more" row depends on the lives list, not on the recommend list. It shows the
            // current anchor's avatar and the avatar of lives[1], and posts an act-2011 impression
            // for the row.
            if (list.size() > 1) {
                // 显示更多主播
                mRlAnchorMore.setVisibility(VISIBLE);
                GlideUtils.loadImage(getContext(), mCurrentAnchorInfoDTO.getAvatar(), mIvAnchor1, R.drawable.my_default_header, R.drawable.my_default_header);
                GlideUtils.loadImage(getContext(), list.get(1).getAvatar(), mIvAnchor2, R.drawable.my_default_header, R.drawable.my_default_header);
                String url = "&page=400&block=interact_card&rseat=more&act=2011" + BaseActivity.getSourceParams(getContext());
                RSDataPost.shared().addEvent(url);
            } else {
                // 不需要显示更多主播
                mRlAnchorMore.setVisibility(GONE);
            }
            String url = "&page=400&block=interact_card&rseat=1&cont=" + mCurrentAnchorInfoDTO.getLiveid() + "&act=2011" + BaseActivity.getSourceParams(getContext());
            RSDataPost.shared().addEvent(url);
            // This is set before the status branch, so a pending (status 1) card still takes part
            // in orientation handling.
            mIsShow = true;
            mNoNeedShow = false;
            // 1 待播, 2 直播中, 3 结束
            if (mCurrentAnchorInfoDTO.getStatus() == 1) {
                // 待播的时候，不播放视频
                onStop();
                mVPendingStateRoot.setVisibility(VISIBLE);
                GlideUtils.loadImage(getContext(), mCurrentAnchorInfoDTO.getAvatar(), mIvUserAvatar);
                loadBlurBg(mCurrentAnchorInfoDTO.getCover(), mIvBgCover, R.drawable.shape_black);
            } else {
                mVPendingStateRoot.setVisibility(GONE);
            }
            if (isPortrait) {
                playVideo(mCurrentAnchorInfoDTO.getCurrentPlayUrl());
                setVisibility(VISIBLE);
            } else {
                // 横屏时先设置播放地址，再暂停并隐藏
                playVideo(mCurrentAnchorInfoDTO.getCurrentPlayUrl());
                onStop();
                setVisibility(GONE);
            }
        } else {
            hideCardView();
        }
    }

    public void hideCardView() {
        // The player is stopped, but the data and the listener are kept. Because mIsShow is
        // cleared, orientation changes will not show the card again until showCardView runs.
        mVgMediaPlayer.stop();
        setVisibility(GONE);
        mIsShow = false;
    }

    /**
     * 播放视频
     */
    private void playVideo(String roomUrl) {
        // Returns without touching the player unless the current anchor's status is 2. Any
        // exception from setVideoPath is printed and shown as the player's error state.
        try {
            if (mCurrentAnchorInfoDTO == null || mCurrentAnchorInfoDTO.getStatus() != 2) {
                // 只有直播中才播放
                return;
            }
            mVgMediaPlayer.setVideoPath(roomUrl);
        } catch (Exception e) {
            e.printStackTrace();
            mVgMediaPlayer.showError();
        }
    }

    public LiveInteractionListEntity.RetDataDTO.LivesDTO getCurrentAnchorInfoDTO() {
        return mCurrentAnchorInfoDTO;
    }

    public String getMoreUri() {
        // Returns an empty string before any data has arrived; otherwise returns whatever the
        // anchor list holds, which may itself be null.
        if (mAnchorListDTO == null) {
            return "";
        }
        return mAnchorListDTO.getMore();
    }

    public List<LiveInteractionListEntity.RetDataDTO.LivesDTO> getLives() {
        // Returns null, not an empty list, before showCardView has received any data.
        if (mAnchorListDTO == null) {
            return null;
        }
        return mAnchorListDTO.getLives();
    }

    public void onResume() {
        // Does nothing until an anchor has been set. onStop below uses the same guard before
        // pausing.
        if (mCurrentAnchorInfoDTO != null) {
            mVgMediaPlayer.resume();
        }
    }

    public void onStop() {
        if (mCurrentAnchorInfoDTO != null) {
            mVgMediaPlayer.pause();
        }
    }

    public void onDestroyView() {
        // The listener is removed first, so stop and release cannot call back into this card.
        mVgMediaPlayer.removePlayerListener(this);
        mVgMediaPlayer.stop();
        mVgMediaPlayer.release();
        setVisibility(GONE);
    }


    @Override
    public void onRenderingStart() {
        // The first rendered frame clears the loading overlay. onLiveLoadingFinished does the
        // same.
        hideLiveLoading();
    }

    private void hideLiveLoading() {
        if (mVgMediaPlayer != null) {
            mVgMediaPlayer.hideState();
        }
    }

    @Override
    public void onLiveLoading() {
        showLiveLoading();
    }

    private void showLiveLoading() {
        if (mVgMediaPlayer != null) {
            mVgMediaPlayer.showLoading();
        }
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onLiveStartPlay() {

    }

    @Override
    public void onLiveStopped() {

    }

    @Override
    public void onLivePaused() {

    }

    @Override
    public void onLiveResumed() {

    }

    @Override
    public void onLivePlayComplete() {

    }

    @Override
    public void onLivePlayError(int what, boolean isMobilePlay, String errorInfo) {
        // Retries only when the network is reported available. The message is sent with no delay,
        // so each error callback causes one immediate reload of the current URL.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            // 播放异常，重试
            mLiveHandler.sendEmptyMessage(17);
            Logcat.e("LIMediaPlayerFrameView", "播放失败 正在重试... ");
        }
    }

    @Override
    public void onLiveLoadingFinished() {
        hideLiveLoading();
    }

    public void onNetWorkReceive(Context context, Intent intent) {
        if (mVgMediaPlayer == null) {
            // 如果直播窗为空，则直接return
            return;
        }
        // Cellular and Wi-Fi connections both trigger a reload, and cellular also shows a
        // data-usage hint toast. Any other network type does nothing.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            if (SSDevice.Network.getType(context) == SSDevice.Network.Type.MOBILE) {
                // 蜂窝网络连接
                mLiveHandler.sendEmptyMessage(17);
                ToastUtil.showShortToastCenter(getContext().getString(R.string.mobile_play_hint));
            } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.WIFI) {
                // wifi连接
                mLiveHandler.sendEmptyMessage(17);
            } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.UNKNOWN) {
                // 未知网络
            }
        }
    }

    private void loadBlurBg(String poster, ImageView tvBgCover, int id) {
        // Skips the load when the context is no longer valid for Glide. The same drawable serves
        // as both placeholder and error image, and the bitmap is blurred with BlurTransformation's
        // default settings.
        if (!GlideImageUtils.isContextValid(getContext())) return;
        Glide.with(getContext())
                .asBitmap()
                .load(poster)
                .placeholder(id)
                .error(id)
                .transform(new BlurTransformation())
                .into(tvBgCover);
    }
}
