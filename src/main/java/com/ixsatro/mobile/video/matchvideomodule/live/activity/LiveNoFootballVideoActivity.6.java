package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.SlidingTabProLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvirel.base.rsenginemodule.common.RSSecTask;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.cms.PayInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.LiveNoFootballTabFragmentAdapter;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.config.UrlConfigUtils;
import com.ixsatro.mobile.video.listener.CommonListener;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesChatFragment;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.module.SameTimeGamesMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.UIHelper;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class LiveNoFootballVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack,
        GamesNoFootballOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener,
        LiveNarratorView.ClickNarratorListener, GiftTasks.OnPlayNextAnimListener,
        GamesLiveOutsFragment.GotoActionListener, IGiftListener ,
        IActivityLuckDrawListener, RSSecTask.SecListener, PaymentInfoLayout.IOnPaymentInfoClickListener {
    private static final String TAG = LiveNoFootballVideoActivity.class.getSimpleName();
    private ViewPager viewPager;
    private SlidingTabProLayout mIndicator;
    private LiveNoFootballTabFragmentAdapter pagerAdapter = null;
    private RelativeLayout imgLoading;
    private FrameLayout bottm_rl;
    private ImageButton num_img_video;
    private ImageView num_img_video_horizontal;
    private TextView num_text_video;
    private TextView num_text_video_horizontal;
    private ImageButton share_video_img;
    private ImageView back_img;
    private String selectLine;
    private String selectFormat = null;
    private String selectLanguage;
    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;
    private WeakReference<LiveNoFootballVideoActivity> liveVideoActivityWeakReference;

    RelativeLayout no_start_rl;
    ImageView refresh_img;
    ImageView refresh_back_img;
    TextView time_tv;
    TextView title_tv;
    TextView subtitle_tv;
    TextView buy_statue_tv;
    PaymentInfoLayout rl_buy_status;
    TextView txt_open_vip;
    LinearLayout nostart_login_rl;

    private String currentRoom;//第一次默认命中的线路分组
    private int watchCount = 0;
    private boolean canSendMessage; //是不是可以发送消息


    private ImageView narrator_sign_img;
    protected ImageView img_lian_ji;
    private ImageView img_lian_ji_portart;
    private RelativeLayout live_ll;
    private RelativeLayout rate_rl;
    private boolean isNarratorShow = true;
    private SameTimeGamesMessageEntity sameTimeMessage;

    private PayInfoBean payInfo;

    boolean isOnlyLogin = false;
    boolean isMemberOnly = false;
    boolean isFree = false;

    private String mDefaultTabIndex;

    private void initNoPlayView() {
        rl_buy_status = findViewById(R.id.rl_buy_status);
        no_start_rl = (RelativeLayout)findViewById(R.id.video_no_start_rl);
        refresh_img = findViewById(R.id.refresh_img);
        refresh_back_img = findViewById(R.id.refresh_back_img);
        time_tv = findViewById(R.id.start_time_tv);
        title_tv = findViewById(R.id.title_tv);
        subtitle_tv = findViewById(R.id.sub_title_tv);
        buy_statue_tv = findViewById(R.id.buy_statue_tv);
        txt_open_vip = findViewById(R.id.txt_open_vip);
        nostart_login_rl = findViewById(R.id.nostart_login_rl);
        refresh_img.setOnClickListener(onClickListener);
        rl_buy_status.setOnClickListener(onClickListener);
        nostart_login_rl.setOnClickListener(onClickListener);
        rl_buy_status.setIOnPaymentInfoClickListener(this);

    }

    private void initBottom() {
        bottm_rl = findViewById(R.id.viewpager);
        viewPager = (ViewPager) findViewById(R.id.video_viewpager);
        mIndicator = (SlidingTabProLayout) findViewById(R.id.indicator);
        mIndicator.setOnItemClick(new SlidingTabLayout.OnItemClick() {
            @Override
            public void onItemClick(String url) {
            }
        });

        viewPager.addOnPageChangeListener(new CommonListener.CommonnOnPageChangeListener() {
            @Override
            public void onPageSelected(int postions) {
                super.onPageSelected(postions);
                // The selected page is recorded before the chat check, so other code sees the new
                // index even when the gift queue is cleared.
                mCurrentPageIndex = postions;
                Logcat.i("-------------", "当前postions"+postions);
                // The index is not used; this always returns the adapter's single chat fragment.
                Fragment fragment = getChatFragment(postions);
                if (fragment instanceof GamesChatFragment) {
                    // Gift animations are resumed only when the chat fragment is the one reached.
                    mAnimTasks.notifyTask();
                } else {
                    //清掉其他列表的礼物消息
                    if (mAnimTasks != null)
                        mAnimTasks.clearOtherGiftMSg();
                    setLianJiShowState(false);
                }
            }
        });
    }

    /**
     * Always returns the chat fragment, whatever index is passed.
     */
    private Fragment getChatFragment(int index) {
        return pagerAdapter.getGamesChatFragment();
    }


    private void showOrHideNarratorView() {
        // A toggle is ignored while a slide is running, so the margin and the isNarratorShow flag
        // cannot get out of step.
        if (isAnimaPlaying) {
            return;
        }
        if (isNarratorShow) {
            isNarratorShow = false;
            // Hiding passes its duration in; showing always uses 500 ms.
            setNarratorGone(500);
            narrator_sign_img.setBackgroundResource(R.drawable.narrator_down);

            UploadUtil.getInstance().uploadOpenNarrator("shouqiyanboshi", matchId);
        } else {
            setNarratorVisiable();
            isNarratorShow = true;
            narrator_sign_img.setBackgroundResource(R.drawable.narrator_up);
            UploadUtil.getInstance().uploadOpenNarrator("zhanshiyanboshi", matchId);
        }
    }


    int moveY;

    private void setNarratorGone(long duration) {
        // The panel slides up by moveY; setFillAfter keeps it there until the listener moves the
        // real margin.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -moveY);
        animation.setFillAfter(true);
        animation.setDuration(duration);
        isAnimaPlaying = true;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The margin is set to -moveY and the animation cleared in that order, so the view
                // stays where the animation ended instead of jumping back.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) live_ll.getLayoutParams();
                params.setMargins(0, -moveY, 0, 0);
                live_ll.setLayoutParams(params);
                live_ll.clearAnimation();
                isAnimaPlaying = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        live_ll.startAnimation(animation);
    }

    boolean isAnimaPlaying;

    private void setNarratorVisiable() {
        // Slides from the hidden position back down by moveY; on end the margin returns to 0.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, moveY);
        animation.setDuration(500);
        animation.setFillAfter(true);
        isAnimaPlaying = true;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //解决动画跳动  停留在结束位置
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) live_ll.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                live_ll.setLayoutParams(params);
                live_ll.clearAnimation();
                isAnimaPlaying = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        live_ll.startAnimation(animation);
    }

    private void couponsExchange() {
        // The watch count is formatted into the prompt, which is then rendered as HTML.
        String prompt = getResources().getString(R.string.live_voucher_count, watchCount + "") + ",";
        DialogUtil.couponLivePromptDialog(liveVideoActivityWeakReference.get(),
                Html.fromHtml(prompt), "确定兑换",
                new Runnable() {
                    @Override
                    public void run() {
                        // The exchange is skipped if the presenter has already been released.
                        if (matchLivePresenterWeakReference.get() != null) {
                            matchLivePresenterWeakReference.get().exChangeMatch(matchId);
                        }
                    }
                }, "取消",
                null);
    }

    public void hideInputMethod(View et) {
        // A null view is ignored, since there is no window token to close the keyboard for.
        if (et != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }


    //免费和付费模式跳转
    @Override
    public void gotoLogin() {
        // This marks that the login was started only to log in, not to pay.
        isOnlyLogin = true;
        LoginUtils.login(liveVideoActivityWeakReference.get());
    }

    private void gotoPay(boolean isMemberOnly,String action) {
        // Nothing happens until payInfo is set.
        if(payInfo != null) {
            String matchType = convertMatchType();
            // A missing base info or empty home team name becomes an empty title.
            String team_title = matchBaseInfo == null ? "" : org.apache.commons.lang3.StringUtils.defaultIfEmpty(matchBaseInfo.homeTeamName, "");
            if (this.isLogin()) {
                // Type "A" opens the single-match purchase with the watch count; any other type
                // opens the ticket purchase page.
                if (TextUtils.equals(matchType, "A")) {
                    IntentUtils.startBuyMatchActivity(liveVideoActivityWeakReference.get(), matchId, matchType, team_title, watchCount + "","400","509");
                } else {
                    IntentUtils.startOpenBuyTicketActivityN(liveVideoActivityWeakReference.get(), false, null,"400","509");
                }
            } else {
                IntentUtils.startLoginActivity(liveVideoActivityWeakReference.get(), matchId, team_title, matchType, isFree, "openmatch",action,isMemberOnly);
            }
        }
    }

    @Override
    public void gotoAction(String action) {
        gotoPay(isMemberOnly,action);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getGiraffePlayer().onConfigurationChanged(newConfig);
        showOrHideGiftLayout(getGiraffePlayer().isSwitchGiftAndRed());
        // Portrait shows the tab area and hides danmaku and the rate panel; landscape hides the
        // bottom tabs and header buttons.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
            showFullScreenNavigation();
            setPlayerLayoutParams();
            // The back button and full-screen ad control are shown only when no ad is playing.
            if (!getGiraffePlayer().isPlayAd()) {
                back_img.setVisibility(View.VISIBLE);
                getGiraffePlayer().showAdFullScreen(true);
            }
            bottm_rl.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            mIndicator.setVisibility(View.VISIBLE);

            rate_rl.setVisibility(View.GONE);
            isRateShow = false;

            //竖屏不显示弹幕
            if(mDanmakuView != null) {
                hideDanmaku();
            }
            hide9105Danmaku();

            //隐藏发送弹幕弹框
           if(imSendDanmuDialog !=null){
               imSendDanmuDialog.dismiss();
           }
            dismissEmoticonDialog();

            setLianJiVisible(false);

            // The landscape gift dialog is closed after 100 ms, letting the rotation settle first.
            Dispatcher.getMainHandler().postDelayed(()->{
                if(ballSelectHGiftDialog !=null && ballSelectHGiftDialog.isShowing()){
                    ballSelectHGiftDialog.dismiss();
                }
            },100);



            //切换竖屏后把礼物和红包的牌放在正确的布局中
            EventBus.getDefault().post(new MessageEvent("gift_switch",0));
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            hideFullScreenNavigation();
            setPlayerLayoutParams();

            back_img.setVisibility(View.GONE);
            tv_img.setVisibility(View.GONE);
            share_video_img.setVisibility(View.GONE);
            bottm_rl.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            mIndicator.setVisibility(View.GONE);
            num_img_video.setVisibility(View.GONE);
            num_text_video.setVisibility(View.GONE);
            num_img_video_horizontal.setVisibility(View.GONE);
            num_text_video_horizontal.setVisibility(View.GONE);

            boolean fullBarrage = getGiraffePlayer().isSwitchBarrage();
            // Danmaku starts only when the barrage switch is on, no ad is playing and play info
            // exists.
            if (fullBarrage && !getGiraffePlayer().isPlayAd()) {
                if (playInfo != null) {
                    onStartHandlerDanmu(playInfo.chartId);
                    showDanmaku();
                    show9105Danmaku();
                }
            }

            dismissEmoticonDialog();
            setLianJiVisible(true);
            Dispatcher.getMainHandler().postDelayed(()->{
                if(ballSelectGiftDialog !=null && ballSelectGiftDialog.isShowing()) {
                    ballSelectGiftDialog.dismiss();
                }
            },100);

        }

        // The same-time games prompt is redrawn for the new orientation on every change.
        showSameTimeGamesInner();

    }


    /**
     * In landscape the portrait combo button is hidden and the landscape one is shown only when
     * the first gift supports double click and the send layout has a child; portrait mirrors this
     * with mPVGL.
     */
    private void setLianJiVisible(boolean visible) {
        if (visible) {
            img_lian_ji_portart.setVisibility(View.GONE);
            // When there is no first gift, the landscape button keeps its previous visibility.
            if(mPGHL!=null && mPGHL.mFirstGift !=null) {
                if (mPGHL.mFirstGift.isDoubleClick() && mPGHL.isHasChild(mPGHL.frAnimSendLayout)) {
                    if (mPGHL.mFirstGift.isDoubleClick()) {
                        img_lian_ji.setVisibility(View.VISIBLE);
                    } else {
                        img_lian_ji.setVisibility(View.GONE);
                    }
                } else {
                    img_lian_ji.setVisibility(View.GONE);
                }
            }
        } else {
            img_lian_ji.setVisibility(View.GONE);
            if(mPVGL!=null && mPVGL.mFirstGift!=null) {
                if (mPVGL.mFirstGift.isDoubleClick() && mPVGL.isHasChild(mPVGL.frAnimSendLayout)) {
                    if (mPVGL.mFirstGift.isDoubleClick()) {
                        img_lian_ji_portart.setVisibility(View.VISIBLE);
                    } else {
                        img_lian_ji_portart.setVisibility(View.GONE);
                    }
                } else {
                    img_lian_ji_portart.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * 调整播放器的大小
     */
    private void setPlayerLayoutParams() {
        if(!RSScreenUtils.isLargeScreen) {
            ViewGroup.LayoutParams params = ratioRelativeLayout.getLayoutParams();
            int sW = ScreenUtils.getScreenWidth(liveVideoActivityWeakReference.get());
            int sH = ScreenUtils.getScreenHeight(liveVideoActivityWeakReference.get());
            Logcat.d(TAG,"sW--------"+sW + "------- sH-------"+ sH);
            // Orientation is taken from the measured screen size rather than the configuration, so
            // the branch follows the real width and height.
            if(sW > sH){
                //横屏模式
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            } else {
                //竖屏模式
                params.width =  sW;
                // Portrait height keeps a 16:9 ratio from the screen width, e.g. 1080 wide gives
                // 1080 / 16 * 9 = 607 (integer division rounds down before the multiply).
                params.height = params.width / 16 * 9;
            }
            ratioRelativeLayout.setLayoutParams(params);
        } else {
            UIHelper.setPlayerLayoutParams(this,ratioRelativeLayout);
        }
    }

    @Override
    public void initViewPager() {
        // The adapter is built only once; later calls just push the new line, language, room and
        // format into the same adapter.
        if (pagerAdapter == null) {
            mIndicator.setISlidingTabImageLoader((imageView, item) -> GlideUtils.loadImage(
                    LiveNoFootballVideoActivity.this, item,
                    imageView, R.drawable.ic_emoticon_place_holder,
                    R.drawable.ic_emoticon_place_holder));
            pagerAdapter = new LiveNoFootballTabFragmentAdapter(this, getSupportFragmentManager(),
                    viewPager, mIndicator, liveUrlEntity, videoUrl, canSendMessage, UrlConfigUtils.buildUrlMap(retData),
                    retData.tabList);
            viewPager.setAdapter(pagerAdapter);
            mIndicator.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    upLoadData(liveUrlEntity.getNewMatchid(), position);
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIndicator.getLayoutParams();
            // Past 4 tabs the indicator gets a 20dp right margin; at 4 or fewer the margin is
            // reset to 0, so a rebuilt layout never keeps a stale margin.
            if (pagerAdapter.getCount() > 4) {
                lp.rightMargin = ScreenUtils.dip2px(LiveNoFootballVideoActivity.this, 20);
            } else {
                lp.rightMargin = 0;
            }
            upLoadAllTabs(matchId);

            final int defaultItem = getDefaultItem();
            // The indicator is bound to the pager before the default tab is chosen, so
            // setCurrentTab and setCurrentItem land on the same page.
            mIndicator.setViewPager(viewPager);
            // Every tab is kept alive off screen, so switching tabs never recreates a fragment;
            // with 5 tabs the limit is 5.
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            mIndicator.setCurrentTab(defaultItem);
            viewPager.setCurrentItem(defaultItem);
        } else {
            pagerAdapter.setData(liveUrlEntity, selectLanguage, selectRoom, selectLine, selectFormat, videoUrl);
        }

        // The default room is reapplied on both the first build and every refresh.
        pagerAdapter.setDefalutRoom(currentRoom);
    }

    private void upLoadData(String matchId, int tabIndex) {
        try {
            // Tab-click event uses act 3030; failures while building or posting it are swallowed
            // so a tap never crashes.
            String url = "&page=400&act=3030&block=tab&rseat=" + pagerAdapter.getLiveTabType(tabIndex) + "&cont="
                    + matchId + BaseActivity.getSourceParams(this);
            RSDataPost.shared().addEvent(url);
        } catch (Exception e) {
        }
    }

    private void upLoadAllTabs(String matchId) {
        try {
            // One exposure event (act 2011) is posted per tab; an exception stops the remaining
            // tabs quietly.
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                String url = "&page=400&act=2011&block=tab&rseat=" + pagerAdapter.getLiveTabType(i)
                        + "&cont=" + matchId + BaseActivity.getSourceParams(this);
                RSDataPost.shared().addEvent(url);
            }
        } catch (Exception e) {
        }
    }

    private int getDefaultItem() {
        int defaultIndex = pagerAdapter.getCurrentItem();
        if (!TextUtils.isEmpty(mDefaultTabIndex)) {
            try {
                // The tab index in mDefaultTabIndex is 1-based, so "3" selects page 2; values
                // below 1 clamp to 0, values past the last tab keep the adapter's current item,
                // and non-numeric text is caught and also keeps it.
                int selectIndex = Math.max(0, Integer.parseInt(mDefaultTabIndex) - 1);
                if (selectIndex >= 0 && selectIndex < pagerAdapter.getCount()) {
                    defaultIndex = selectIndex;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultIndex;
    }

    @Override
    public void showLoading() {
        imgLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        imgLoading.setVisibility(View.GONE);
    }


    @Override
    public void showSameTimeGames(String url, String logo, int count, org.json.JSONObject json) {
        String prompt = "同期还有"+ count + "场比赛正在直播";
        // A fresh entity replaces the last one; the count is stored as text.
        sameTimeMessage = new SameTimeGamesMessageEntity();
        sameTimeMessage.setCount(count+"");
        sameTimeMessage.setJsonURL(url);
        sameTimeMessage.setPrompt(prompt);
        sameTimeMessage.setSameTimeGemsJson(json);
        showSameTimeGamesInner();
    }



}
