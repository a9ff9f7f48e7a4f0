/*
 * Shows a rounded card for an interactive live room whose look depends on two inputs: the room
 * info from setChatRoomInfo (cover, narrator avatar and name, reward image, expected start time)
 * and the auth data from setAuthData, whose put value selects not started, live or ended. Both are
 * kept in fields, so either may arrive first. The countdown is drawn only once both are present
 * and put is "0", and updateCountDown re-runs it on each tick. Taps are not handled here but
 * turned into action strings for the IOnItemClickListener. Callers drive the cover, volume button,
 * loading spinner and extra child views through the public setters.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.ixsatro.mobile.common.entity.cms.MatchChatRoomInfo;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRAuthEntity;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.PicUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ILRCardInfoComponent extends CardView implements View.OnClickListener {

    private ImageView mIvCardStateLivingIcon;
    private ViewGroup mFlCardInfoContainer;
    private ImageView mIvCardVolume;
    private ProgressBar mPbLoadingView;
    private View mLlCardBlackLayer;
    private ImageView mIvCardAuthorCover;
    private ImageView mIvCardAuthorAvatar;
    private View mVCardFullScreen;
    private View mLlCardStateContainer;
    private TextView mTvCardAuthorName;
    private TextView mTvCardLiveCountDown;
    private ImageView mIvCardRewardHint;
    private TextView mTvCardLiveStateTop;
    private TextView mTvCardLiveState;

    /**
     * Room info last passed to setChatRoomInfo. While it is null, setAuthData has no cover URL and
     * setCountDownInfo returns early.
     */
    private MatchChatRoomInfo mMatchChatRoomInfo;
    /**
     * Auth data last passed to setAuthData. Its put value ("0", "1" or "2") gates the countdown
     * and the loading spinner, and decides whether setChatRoomInfo blurs the cover.
     */
    private ILRAuthEntity.RetData mILRAuthEntity;

    /**
     * Receives every tap as an action string; while it is null, taps do nothing.
     */
    private IOnItemClickListener mIOnItemClickListener;

    public ILRCardInfoComponent(Context context) {
        super(context);
        init(context, null);
    }

    public ILRCardInfoComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ILRCardInfoComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The attrs argument is not read. All children come from the inflated layout, which is
     * attached to this card so the findViewById calls below resolve against it.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_ilr_card_info, this);
        mFlCardInfoContainer = findViewById(R.id.fl_ilr_card_info_container);
        mLlCardStateContainer = findViewById(R.id.ll_ilr_state_container);
        mVCardFullScreen = findViewById(R.id.btn_ilr_card_full_screen);
        mLlCardBlackLayer = findViewById(R.id.v_ilr_black_layer);
        mPbLoadingView = findViewById(R.id.pb_card_loading_view);
        mIvCardAuthorCover = findViewById(R.id.iv_ilr_author_cover);
        mIvCardAuthorAvatar = findViewById(R.id.iv_ilr_author_avatar);
        mIvCardStateLivingIcon = findViewById(R.id.iv_ilr_state_icon_top);
        mIvCardVolume = findViewById(R.id.iv_ilr_card_volume);
        mIvCardRewardHint = findViewById(R.id.iv_ilr_card_reward_hint);
        mTvCardLiveStateTop = findViewById(R.id.tv_ilr_state_top);
        mTvCardLiveState = findViewById(R.id.tv_ilr_live_state);
        mTvCardAuthorName = findViewById(R.id.tv_ilr_card_author_name);
        mTvCardLiveCountDown = findViewById(R.id.tv_ilr_live_countdown);
        findViewById(R.id.iv_ilr_card_close).setOnClickListener(this);
        findViewById(R.id.iv_ilr_card_volume).setOnClickListener(this);
        mVCardFullScreen.setOnClickListener(this);
        mIvCardAuthorCover.setOnClickListener(this);
        mIvCardRewardHint.setOnClickListener(this);
        findViewById(R.id.fl_ilr_card_info_container).setOnClickListener(this);

        //去除白色边距
        setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        // A 4 dp corner radius converted to pixels for the current density, with elevation 0 so no
        // shadow is drawn.
        setRadius(ScreenUtils.dip2px(getContext(), 4));
        setElevation(0);


    }

    public void setIOnItemClickListener(IOnItemClickListener IOnItemClickListener) {
        this.mIOnItemClickListener = IOnItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped view to an action string, and each call passes position 0 and a null
        // payload. The full-screen button, the cover image and the info container all report
        // click_card_full_screen.
        if (v.getId() == R.id.iv_ilr_card_close) {
            if (null != mIOnItemClickListener) {
                mIOnItemClickListener.onItemClickListener("click_card_close", 0, null);
            }
        } else if (v.getId() == R.id.iv_ilr_card_volume) {
            if (null != mIOnItemClickListener) {
                mIOnItemClickListener.onItemClickListener("click_card_volume", 0, null);
            }
        } else if (v.getId() == R.id.btn_ilr_card_full_screen || v.getId() == R.id.iv_ilr_author_cover) {
            if (null != mIOnItemClickListener) {
                mIOnItemClickListener.onItemClickListener("click_card_full_screen", 0, null);
            }
        } else if (v.getId() == R.id.fl_ilr_card_info_container) {
            if (null != mIOnItemClickListener) {
                mIOnItemClickListener.onItemClickListener("click_card_full_screen", 0, null);
            }
        } else if (v.getId() == R.id.iv_ilr_card_reward_hint) {
            if (null != mIOnItemClickListener) {
                mIOnItemClickListener.onItemClickListener("click_card_reward_hint", 0, null);
            }
        }
    }

    /**
     * 初始化信息
     */
    public void setChatRoomInfo(MatchChatRoomInfo matchChatRoomInfo) {
        // Stored before the check below, so later setAuthData and countdown calls see this info
        // even when nothing is drawn here.
        mMatchChatRoomInfo = matchChatRoomInfo;
        // Everything below, including cover, avatar, name and countdown, is loaded only when the
        // bottom image URL is non-empty. An empty one leaves the card's images and texts as they
        // were.
        if (!StringUtils.isEmpty(matchChatRoomInfo.getBottomImg())) {
            if (GlideImageUtils.isContextValid(getContext())) {
                Glide.with(getContext())
                        .load(matchChatRoomInfo.getBottomImg())
                        .into(mIvCardRewardHint);
            }

            //底层背景
            String url = PicUtils.convertPicUrl(3, 7, mMatchChatRoomInfo.getCoverImg());

            // If auth data already says ended ("2"), the cover is blurred to match the ended state
            // drawn by setAuthData. With no auth yet, or "0" or "1", it is loaded sharp.
            if (null != mILRAuthEntity && TextUtils.equals("2", mILRAuthEntity.getPut())) {
                loadBlurBg(url, mIvCardAuthorCover, R.drawable.ic_emoticon_place_holder);
            } else {
                if (GlideImageUtils.isContextValid(getContext())) {
                    Glide.with(getContext())
                            .load(url)
                            .into(mIvCardAuthorCover);
                }
            }
            //头像
            if (GlideImageUtils.isContextValid(getContext())) {
                Glide.with(getContext())
                        .load(matchChatRoomInfo.getNarrator1Pic())
                        .circleCrop()
                        .into(mIvCardAuthorAvatar);
            }
            //解说老师名称
            mTvCardAuthorName.setText(matchChatRoomInfo.getNarrator1Name());

            // Draws the countdown only if auth data arrived first with put "0"; otherwise
            // setAuthData draws it when it arrives.
            setCountDownInfo();
        }
    }

    /**
     * Switches the card between not started ("0"), live ("1") and ended ("2"). Any other value
     * leaves all views unchanged. Reads the cover from mMatchChatRoomInfo; before setChatRoomInfo
     * has been called there is no cover to load.
     */
    public void setAuthData(ILRAuthEntity.RetData authData) {
        mILRAuthEntity = authData;
        Logcat.e("InteractionLiveRoom", "setAuthData: put " + authData.getPut());
        //底层背景
        String url = null == mMatchChatRoomInfo ? null : PicUtils.convertPicUrl(3, 7, mMatchChatRoomInfo.getCoverImg());

        // put must not be null, as a switch on a null String throws NullPointerException.
        switch (authData.getPut()) {
            case "0": //未开始
                mLlCardStateContainer.setVisibility(View.GONE);
                mLlCardBlackLayer.setVisibility(View.VISIBLE);
                mVCardFullScreen.setVisibility(View.GONE);
                mIvCardAuthorAvatar.setVisibility(View.GONE);
                mTvCardLiveState.setVisibility(View.VISIBLE);
                mTvCardLiveCountDown.setVisibility(View.VISIBLE);
                if (GlideImageUtils.isContextValid(getContext())) {
                    Glide.with(getContext())
                            .load(url)
                            .into(mIvCardAuthorCover);
                }
                // This text is set before setCountDownInfo, which replaces it with the
                // not-yet-live text when the expected start has already passed.
                mTvCardLiveState.setText(getResources().getString(R.string.ilr_comming_soon));
                setCountDownInfo();

                //点赞按钮设置
                mIvCardRewardHint.setAlpha(0.6f);
                mIvCardRewardHint.setEnabled(false);
                mIvCardVolume.setVisibility(View.GONE);

                break;
            case "1":  //正在直播

                mLlCardStateContainer.setVisibility(View.VISIBLE);
                mLlCardBlackLayer.setVisibility(View.GONE);
                mVCardFullScreen.setVisibility(View.VISIBLE);
                mIvCardAuthorAvatar.setVisibility(View.GONE);
                mTvCardLiveState.setVisibility(View.GONE);
                mTvCardLiveCountDown.setVisibility(View.GONE);
                mIvCardStateLivingIcon.setVisibility(View.VISIBLE);

                if (GlideImageUtils.isContextValid(getContext())) {
                    Glide.with(getContext())
                            .load(url)
                            .into(mIvCardAuthorCover);
                    //加载直播状态图标的gif图片
                    Glide.with(getContext())
                            .asGif()
                            .load(R.mipmap.ic_narrator_js)
                            .into(mIvCardStateLivingIcon);
                }
                mTvCardLiveStateTop.setText(getResources().getString(R.string.live));

                mLlCardStateContainer.setBackgroundResource(R.drawable.shape_ilr_card_living_bg);
                mTvCardLiveState.setText(getResources().getString(R.string.live));

                //点赞按钮设置
                mIvCardRewardHint.setAlpha(1.0f);
                mIvCardRewardHint.setEnabled(true);

                //静音按钮，当底层图片显示的时候隐藏，没有底层图片显示
                if (mIvCardAuthorCover.getVisibility() == View.VISIBLE) {
                    mIvCardVolume.setVisibility(View.GONE);
                } else {
                    mIvCardVolume.setVisibility(View.VISIBLE);
                }

                break;
            case "2": //直播结束

                mLlCardStateContainer.setVisibility(View.VISIBLE);
                mLlCardBlackLayer.setVisibility(View.VISIBLE);
                mIvCardAuthorAvatar.setVisibility(View.VISIBLE);
                mVCardFullScreen.setVisibility(View.GONE);
                mTvCardLiveState.setVisibility(View.VISIBLE);
                mTvCardLiveCountDown.setVisibility(View.GONE);
                mIvCardStateLivingIcon.setVisibility(View.GONE);
                mTvCardLiveStateTop.setText(getResources().getString(R.string.ilr_live_completed1));
                mTvCardLiveState.setText(getResources().getString(R.string.ilr_live_completed));
                // Without room info there is no URL, so the cover is neither blurred nor made
                // visible, and the volume button keeps the GONE set below.
                if (null != mMatchChatRoomInfo) {
                    //设置背景图
                    loadBlurBg(url, mIvCardAuthorCover, R.drawable.ic_emoticon_place_holder);
                }

                mLlCardStateContainer.setBackgroundResource(R.drawable.shape_ilr_card_live_end_bg);

                //点赞按钮设置
                mIvCardRewardHint.setAlpha(0.6f);
                mIvCardRewardHint.setEnabled(false);
                mIvCardVolume.setVisibility(View.GONE);

                break;
        }
    }


    /**
     * Fills the countdown for the not-started state. exceptStartTime is in seconds and is scaled
     * to milliseconds, and a value of 0 or less leaves the countdown untouched. Example: 5,400,000
     * ms left with a start later today passes 5400 to convertSecondsToDuration2. A start tomorrow
     * shows 明日 plus hours and minutes, and anything later shows month, day and time.
     */
    private void setCountDownInfo() {
        if (mILRAuthEntity == null || mMatchChatRoomInfo == null || !TextUtils.equals(mILRAuthEntity.getPut(), "0"))
            return;

        if (mMatchChatRoomInfo.getExceptStartTime() > 0) {
            long exceptTimes = mMatchChatRoomInfo.getExceptStartTime() * 1000;
            long currTimes = System.currentTimeMillis();
            // When the start time has been reached or passed, the countdown is hidden and the
            // not-yet-live text is shown instead of a zero or negative duration.
            if (exceptTimes <= currTimes) { //预计开始时间已到
                mTvCardLiveCountDown.setVisibility(View.GONE);
                mTvCardLiveState.setText(getResources().getString(R.string.dont_live_ilr));
                return;
            }
            long countDownMilliSeconds = exceptTimes - currTimes;
            if (TimeUtils.isNowDay(exceptTimes)) {
                String timeStr = TimeUtils.convertSecondsToDuration2(countDownMilliSeconds / 1000);
                // A zero duration is swapped for the not-yet-live text only when the state label
                // itself also reads 00:00:00.
                if ("00:00:00".equals(timeStr) && "00:00:00".equals(mTvCardLiveState.getText().toString())) {
                    timeStr = getResources().getString(R.string.dont_live_ilr);
                }
                mTvCardLiveCountDown.setText(timeStr);
            } else if (TimeUtils.isTomorrow(exceptTimes)) {
                mTvCardLiveCountDown.setText("明日" + TimeUtils.getDateFormatSeconds(exceptTimes, TimeUtils.FORMAT_HH_MM));
            } else {
                mTvCardLiveCountDown.setText(TimeUtils.getDateFormatSeconds(exceptTimes, TimeUtils.FORMAT_MM_DD_HH_MM_3));
            }
        }
    }

    /**
     * 加载模糊背景图
     */
    private void loadBlurBg(String url, ImageView imageView, int placeHolder) {
        // Makes the cover visible first, which also hides the volume button, so the blurred image
        // lands in a visible view.
        showCover();
        if (GlideImageUtils.isContextValid(getContext())) {
            // The placeholder is used both while loading and on failure. asBitmap decodes a single
            // frame before BlurTransformation is applied.
            Glide.with(getContext())
                    .asBitmap()
                    .load(url)
                    .placeholder(placeHolder)
                    .error(placeHolder)
                    .transform(new BlurTransformation())
                    .into(imageView);
        }
    }

    /**
     * 当播放的时候，将封面数据隐藏
     */
    public void hideCover() {
        // Does not show the volume button; callers use setVolumeButtonVisible for that.
        mIvCardAuthorCover.setVisibility(View.GONE);
    }

    /**
     * 显示封面，同时隐藏静音按钮
     */
    public void showCover() {
        mIvCardAuthorCover.setVisibility(View.VISIBLE);
        mIvCardVolume.setVisibility(View.GONE);
    }

    /**
     * The seconds argument is only logged. The remaining time is recomputed from the wall clock
     * and the stored start time on every call, so late ticks do not make the display drift.
     */
    public void updateCountDown(long seconds) {
        if (mILRAuthEntity == null || !TextUtils.equals(mILRAuthEntity.getPut(), "0"))
            return;
        setCountDownInfo();
        Logcat.e("InteractionLiveRoom", "updateCountDown: seconds " + seconds + " exceptTimes " + (null == mMatchChatRoomInfo ? 0 : mMatchChatRoomInfo.getExceptStartTime()));
    }


    public void setVolumeButtonVisible(boolean isVisible) {

        if (isVisible) {
            mIvCardVolume.setVisibility(VISIBLE);
        } else {
            mIvCardVolume.setVisibility(GONE);
        }
    }

    /**
     * Changes only the icon. Visibility is controlled separately by setVolumeButtonVisible,
     * showCover and setAuthData.
     */
    public void setIvCardVolumeState(boolean isMute) {
        mIvCardVolume.setImageResource(isMute ? R.mipmap.ic_player_controller_volume_off : R.mipmap.ic_player_controller_volume_open);
    }

    /**
     * 将控件添加到卡片容器中
     */
    public void addViewToRoot(View view, int position) {
        // Null views are ignored. position follows the ViewGroup.addView index rules, where -1
        // appends.
        if (null == view) return;
        mFlCardInfoContainer.addView(view, position);
    }


    public void addViewToRoot(View view) {
        if (null == view) return;
        mFlCardInfoContainer.addView(view);
    }

    public void showOrHideLoading(boolean showLoading) {
        Logcat.d("InteractionLiveRoom", "CardInfoComponent showOrHideLoading " + showLoading);
        // With no auth data yet, the spinner is left as it is, even when hiding is requested. Once
        // auth data exists, it is shown only while live ("1") and hidden for every other state.
        if (mPbLoadingView != null && mILRAuthEntity != null)
            if (showLoading && TextUtils.equals(mILRAuthEntity.getPut(), "1")) {
                mPbLoadingView.setVisibility(View.VISIBLE);
                Logcat.d("InteractionLiveRoom", "CardInfoComponent showOrHideLoading 2");
            } else {
                mPbLoadingView.setVisibility(View.GONE);
            }
    }
}
