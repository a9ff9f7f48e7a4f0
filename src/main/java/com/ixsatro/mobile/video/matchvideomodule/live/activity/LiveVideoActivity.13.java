package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabProLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.LiveTabFragmentAdapter;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.interactionLiveRoom.manager.ILRComponentsManager;
import com.ixsatro.mobile.video.listener.CommonListener;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IAdCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IChatInteractionListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IClickDelayedNarratorListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveHeaderCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveHeaderInfoListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveInteractionClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOnClarifyQuestionClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOnLanLineItemClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOtherFunctionListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IStudioSwitchCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ITrySeeTipClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.simultaneous.components.LiveSimultaneousLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView,
        MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener,
        PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener,
        MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener,
        ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener,
        OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener,
        LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback,
        GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface,
        SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener,
        EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {
    private LiveTabFragmentAdapter pagerAdapter = null;// 简报指数聊天pager
    private SlidingTabProLayout mIndicator;
    private ViewPager viewPager;
    private String currentFormat = null;
    private TextView txt_open_vip;
    private int watchCount = 0;
    private boolean isNarratorShow = true;
    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;

    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;

    private LinearLayout nostart_login_rl;
    private TextView txt_login;
    private ImageView refresh_back_img, refresh_img;
    private TextView time_tv, subtitle_tv;
    private TextView host_name_tv, guest_name_tv;
    private TextView title_tv;
    private List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> clarityTP = new ArrayList<>();
    private boolean isExpertStudioSelected = false;

    public boolean isOnlyLogin = false;

    private FrameLayout bottm_rl;
    private ImageView host_img, guest_img, narrator_sign_img;
    private TextView buy_statue_tv;
    private ImageView iv_same_term_tip;
    private LiveSimultaneousLayout mLiveSimultaneousLayout;
    private LiveNarratorView narratorView;
    private RelativeLayout no_start_rl;
    private ILRComponentsManager mILRTransferManager;// 直播间转换管理类

    private void initNoPlayView() {
        txt_open_vip = findViewById(R.id.txt_open_vip);
        no_start_rl = findViewById(R.id.video_no_start_rl);
        refresh_img = findViewById(R.id.refresh_img);
        refresh_back_img = findViewById(R.id.refresh_back_img);
        time_tv = findViewById(R.id.start_time_tv);
        title_tv = findViewById(R.id.title_tv);
        subtitle_tv = findViewById(R.id.sub_title_tv);
        buy_statue_tv = findViewById(R.id.buy_statue_tv);
        host_name_tv = findViewById(R.id.host_name_tv);
        guest_name_tv = findViewById(R.id.guest_name_tv);
        host_img = findViewById(R.id.host_img);
        guest_img = findViewById(R.id.guest_img);
        nostart_login_rl = findViewById(R.id.nostart_login_rl);
        txt_login = findViewById(R.id.txt_login);
        refresh_img.setOnClickListener(onClickListener);
        nostart_login_rl.setOnClickListener(onClickListener);
    }

    private void initBottom() {
        bottm_rl = findViewById(R.id.viewpager);
        viewPager = findViewById(R.id.video_viewpager);
        mIndicator = findViewById(R.id.indicator);
        // Every page switch re-syncs the interaction live room. It is re-shown only on the chat
        // tab. Any other tab, or no adapter yet, hides it temporarily, turns off the lianji state,
        // clears other users' gift messages and hides the notification drawer.
        viewPager.addOnPageChangeListener(new CommonListener.CommonnOnPageChangeListener() {
            @Override
            public void onPageSelected(int postions) {
                super.onPageSelected(postions);
                mCurrentPageIndex = postions;
                Logcat.i("-------------", "当前postions" + postions);
                if (null != pagerAdapter && pagerAdapter != null) {
                    if (isCurrentChatTab()) {
                        mAnimTasks.notifyTask();
                        mILRTransferManager.reShowLiveRoomByTempClose();
                        Logcat.e("InteractionLiveRoom", "initBottom: reShowLiveRoomByTempClose");
                        getNotificationDrawerLayout().setVisibility(View.VISIBLE);
                    } else {
                        if (null != mAnimTasks) {
                            mAnimTasks.clearOtherGiftMSg();
                        }
                        mILRTransferManager.hideLiveRoomTemp(true);
                        Logcat.e("InteractionLiveRoom", "rrr ViewPager mTempHideLiveRoom isTemp true ");
                        setLianJiShowState(false);
                        getNotificationDrawerLayout().setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (null != mAnimTasks) {
                        mAnimTasks.clearOtherGiftMSg();
                    }
                    mILRTransferManager.hideLiveRoomTemp(true);
                    Logcat.e("InteractionLiveRoom", "rrr ViewPager mTempHideLiveRoom isTemp true2 ");
                    setLianJiShowState(false);
                    getNotificationDrawerLayout().setVisibility(View.INVISIBLE);
                }
                // Keyboard handling runs for every selected page, whichever branch ran above.
                doWithKeyboardChanged(postions);
            }
        });
    }

    @Override
    public boolean isCurrentChatTab() {
        // With no adapter, this is never treated as the chat tab.
        return pagerAdapter != null && viewPager.getCurrentItem() == pagerAdapter.getLiveChatIndex();
    }

    /**
     * While the expert studio is selected, taps on danmaku are ignored.
     */
    @Override
    protected void onDanMakuOnClick(LiveMessageEntity liveMessageEntity) {
        if (isExpertStudioSelected) return;
        super.onDanMakuOnClick(liveMessageEntity);
    }

    private boolean isAnimaPlaying = false;

    private final MyHandler handler = new MyHandler(this);


    /**
     * The click is reported before the login check, so clicks from logged-out users are also
     * counted.
     */
    public void clickSameTermMatchEntry() {
        uploadButtonClick("", "tqbs", "1");

        if (!LoginUtils.isLogin()) {
            gotoLogin();
            return;
        }
        // Same-term matches open in landscape. From portrait the activity rotates first and opens
        // the layout 250 ms later, after the orientation change has had time to apply. In that
        // case the layout is told it was started from portrait.
        if (!isLandscape) {
            changeOrientationToLan();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startSameTermMatchLayout(true);
                }
            }, 250);
        } else {
            startSameTermMatchLayout(false);
        }
    }

    /**
     * isPortrait records the orientation the user started from, not the current one.
     */
    public void startSameTermMatchLayout(boolean isPortrait) {
        mLiveSimultaneousLayout.setData(matchId, getGiraffePlayer().getTitle(), isPortrait,
                getGiraffePlayer().getStatus(), getGiraffePlayer().getIQYPlayer(), getGiraffePlayer().getLogoInfoList());
        mLiveSimultaneousLayout.showLiveSimultaneousLayout();

        //关闭悬浮tip
        getGiraffePlayer().hideSameTermMatchTip();
        iv_same_term_tip.setVisibility(View.GONE);
    }

    @Override
    public void onDlnaRetryListener() {
        handleDlna();
    }

    @Override
    public void onDlnaCutDeviceListener() {
        if (isShieldIM()) {
            ToastUtil.showToast(getString(R.string.large_screen_unSupport_option_hint));
            return;
        }
        handleDlna(false);
    }

    /**
     * Changing clarity is blocked while IM is shielded. It is also skipped while the DLNA view
     * still shows the placeholder label "清晰度", which means no rate has been chosen.
     */
    @Override
    public void onDlnaCutRateListener() {
        if (isShieldIM()) {
            ToastUtil.showToast(getString(R.string.large_screen_unSupport_option_hint));
            return;
        }
        if (TextUtils.equals("清晰度", mDlnaView.getShowingRateName())) {
            return;
        }
        if (null != retData && retData.clarity != null) {
            // For QiPu playback the clarity list comes from clarityTP instead of retData.clarity.
            // The DLNA-specific format is preferred when the current choice was made during
            // casting.
            if (getGiraffePlayer().isQiPu()) {
                if (choiceClarityEntity != null && choiceClarityEntity.isDlnaClarity)
                    showDlanClarity(mDlnaView, choiceClarityEntity.currentFormat, clarityTP);
                else
                    showDlanClarity(mDlnaView, currentFormat, clarityTP);
            } else {
                showDlanClarity(mDlnaView, currentFormat, retData.clarity);
            }
        }
    }

    /**
     * On disconnect, a clarity chosen for DLNA is reset, and the player's clarity dialog is
     * refreshed with the local format and list before leaving DLNA mode.
     */
    @Override
    public void onDlnaDisconnectDeviceListener() {
        if (choiceClarityEntity != null && choiceClarityEntity.isDlnaClarity) {
            choiceClarityEntity.isDlnaClarity = false;
            choiceClarityEntity.currentFormat = "";
            if (null != retData && retData.clarity != null && !retData.clarity.isEmpty()) {
                List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> dataList = retData.clarity;
                if (getClarityDialog() != null) {
                    getClarityDialog().refreshData(currentFormat, dataList, isSupportHdr());
                }
            }
        }
        exitDlna();
    }

    private void showOrHideNarratorView() {
        if (isAnimaPlaying) return;
        // isNarratorShow is flipped to false before the hide starts, but set to true only after
        // the show call. In both paths the arrow icon and the analytics event follow the new
        // state.
        if (isNarratorShow) {
            isNarratorShow = false;
            setNarratorGone(300);
            narrator_sign_img.setBackgroundResource(R.drawable.narrator_down);
            UploadUtil.getInstance().uploadOpenNarrator("shouqiyanboshi", matchId);
        } else {
            setNarratorVisiable(300);
            isNarratorShow = true;
            narrator_sign_img.setBackgroundResource(R.drawable.narrator_up);
            UploadUtil.getInstance().uploadOpenNarrator("zhanshiyanboshi", matchId);
        }
    }

    /**
     * Re-entry guard: while a show or hide animation runs, a second toggle is dropped, so the view
     * and isNarratorShow cannot get out of step mid-animation.
     */
    private void setNarratorGone(long duration) {
        if (isAnimaPlaying) return;
        if (narratorView != null) {
            isAnimaPlaying = true;
            int originH = narratorView.getHeight();
            int startHeight;
            final int endHeight = 0;
            // Before the first layout, getHeight() returns 0. In that case the start height is
            // rebuilt from the player's distance to the screen bottom, so the collapse still has a
            // range to animate over.
            if (originH > 0) {
                startHeight = originH;
            } else {
                startHeight = ScreenUtils.dip2px(this, ScreenUtils.getViewDistanceToScreenBottom(ratioRelativeLayout));
            }
            ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
            valueAnimator.addUpdateListener(animation -> {
                int curHeight = (int) animation.getAnimatedValue();
                // This clamp keeps the clip height from dropping below the end height of 0. A
                // negative-height Rect would be an invalid clip.
                curHeight = Math.max(curHeight, endHeight);
                // The width is at least 1 px, so the clip rect is never empty in width, even
                // before the view has been measured.
                int w = Math.max(narratorView.getWidth(), 1);
                Rect clip = new Rect(0, 0, w, curHeight);
                narratorView.setClipBounds(clip);
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                // The clip only hides content visually. The real collapse to zero height happens
                // here by setting the layout height to 0, so views below can take the freed space.
                @Override
                public void onAnimationEnd(Animator animation) {
                    narratorView.setClipBounds(null);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) narratorView.getLayoutParams();
                    params.height = 0;
                    narratorView.setLayoutParams(params);
                    narratorView.requestLayout();
                    isAnimaPlaying = false;
                }

                // Cancel runs the same cleanup as end. Otherwise the view would stay clipped with
                // a stale height, and isAnimaPlaying would stay true and block every later toggle.
                @Override
                public void onAnimationCancel(Animator animation) {
                    narratorView.setClipBounds(null);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) narratorView.getLayoutParams();
                    params.height = 0;
                    narratorView.setLayoutParams(params);
                    narratorView.requestLayout();
                    isAnimaPlaying = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            valueAnimator.setDuration(duration);
            valueAnimator.start();
        }
    }

    /**
     * The reveal works in the opposite order to the hide. The full target height is applied first
     * and the view is made VISIBLE but fully clipped, then the clip grows from 0 to the target
     * height.
     */
    private void setNarratorVisiable(int duration) {
        if (isAnimaPlaying) return;
        if (narratorView == null) return;
        isAnimaPlaying = true;
        int targetHeight;
        // The target height is recomputed from the player container on every show, so it follows
        // layout changes such as rotation.
        targetHeight = ScreenUtils.dip2px(this, ScreenUtils.getViewDistanceToScreenBottom(ratioRelativeLayout));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) narratorView.getLayoutParams();
        params.height = Math.max(targetHeight, 0);
        narratorView.setLayoutParams(params);
        narratorView.setVisibility(View.VISIBLE);
        // This zero-height clip is set before the VISIBLE frame is drawn, so the panel does not
        // flash at full size before the animation starts.
        narratorView.setClipBounds(new Rect(0, 0, 1, 0));
        narratorView.requestLayout();
        // This is deferred to post() so the view has been laid out at its new height and
        // getWidth() returns a real value.
        narratorView.post(() -> {
            // The null check releases the animation flag if the view is gone by the time the
            // posted runnable runs. Otherwise every later toggle would be blocked.
            if (narratorView == null) {
                isAnimaPlaying = false;
                return;
            }
            narratorView.notifyDataSetChanged();
            int w = Math.max(narratorView.getWidth(), 1);
            narratorView.setClipBounds(new Rect(0, 0, w, 0));
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, Math.max(targetHeight, 0));
            valueAnimator.addUpdateListener(animation -> {
                int curHeight = (int) animation.getAnimatedValue();
                // The clip width uses whichever is larger, the live width or the width captured at
                // start, because the view may finish measuring during the animation.
                int realWidth = Math.max(narratorView.getWidth(), w);
                Rect clip = new Rect(0, 0, realWidth, curHeight);
                narratorView.setClipBounds(clip);
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    narratorView.setClipBounds(null);
                    isAnimaPlaying = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    narratorView.setClipBounds(null);
                    isAnimaPlaying = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            valueAnimator.setDuration(duration);
            valueAnimator.start();
        });
    }

    /**
     * The voucher count is shown as a count of watchCount vouchers. Confirming exchanges through
     * the presenter only if it is still alive; the event is posted whether or not it is.
     */
    private void couponsExchange() {
        String message = getResources().getString(R.string.live_voucher_count, "" + watchCount) + ",";
        DialogUtil.couponLivePromptDialog(liveVideoActivityWeakReference.get(), Html.fromHtml(message), "确定兑换", new Runnable() {
                    @Override
                    public void run() {
                        if (matchLivePresenterWeakReference.get() != null) {
                            matchLivePresenterWeakReference.get().exChangeMatch(matchId);
                        }
                        RSDataPost.shared().addEvent("&page=400&block=voucher&rseat=1&act=3030&cont=" + matchId);
                    }
                }, "取消"
                , null);
    }

    /**
     * A null view is ignored. The token of the given view's window is used to dismiss the
     * keyboard.
     */
    public void hideInputMethod(View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            Logcat.w("InputTestManger", "LiveVideoActivity hideSoftKeyBroad");
        }
    }

    /**
     * isOnlyLogin marks that this login was started just to sign in, not as part of another flow.
     */
    @Override
    public void gotoLogin() {
        isOnlyLogin = true;
        loginInner();
    }

    @Override
    public void showEmotionDialog() {
        showEmoticonDialog("", 276);
    }
}
