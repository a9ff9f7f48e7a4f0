/*
 * Lays out and drives the overlay of a multi-view live video screen. initView finds the child
 * views, wires the click handlers, creates the menu controller and calls refreshUI. refreshUI
 * sizes the video area, side list and menu buttons from the real screen size, normalised to a
 * landscape base no wider than 16:9. The other public methods switch the visible state overlay
 * (payment, error, loading, playing) and update the mute icon, loading title, try-see prompt and
 * up to two watermarks. Button clicks and list item clicks become action strings sent to one outer
 * IOnItemClickListener, while the menu controller reads the containers through the
 * ILiveMenuLanView getters.
 */
package com.ixsatro.mobile.video.matchvideomodule.simultaneous.components;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.cms.WatermarkEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveSameTeamMatchLayout;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.List;

/**
 * 直播多视角ui控制
 */
public class LiveSimultaneousVideoUIController implements View.OnClickListener, LiveSimultaneousMenuController.ILiveMenuLanView, IOnItemClickListener {

    private Context mContext;

    private final float VIDEO_HEIGHT_SCALE = 0.7942857f;//视频区域占父控件比例
    private final float SIMULTANEOUS_LIST_HEIGHT_SCALE = 0.87733334f;//多视角列表占父控件比例
    private final float MENU1_HEIGHT_SCALE = 0.22133334f;//菜单按钮1占父控件比例
    private final float MENU1_SCALE = 0.21686748f;//菜单按钮1宽高比
    private final float MENU2_HEIGHT_SCALE = 0.152f;//菜单按钮2占父控件比例
    private final float ROOT_STANDARD_SCALE = 1.7777778f;//父控件默认宽高比
    /**
     * VIDEO_HEIGHT_SCALE divided by this value is exactly 1.4, so refreshUI always makes the big
     * video width 1.4 times the base height.
     */
    private final float VIDEO_STANDARD_SCALE = 0.56734693f;//视频默认高宽比


    //播放容器ui
    private ViewGroup mVVideoRoot;
    //多视角列表
    private LiveSameTeamMatchLayout mVSimultaneousList;
    //多视角菜单
    private ViewGroup mVSimultaneousMenuRoot;
    //多视角菜单切换按钮
    private ImageView mIvMenuSwitcher;
    //多视角菜单切换按钮2
    private View mIvMenuSwitcher2;
    //状态：购买
    private View mVPayStateRoot;
    private TextView mTvTrySeeBuy;
    //状态：错误
    private View mVErrorStateRoot;
    private TextView mTvVideoStatus;
    private TextView mTvFirstLoadingTxt;
    private TextView mBtnLiveSimultanous;
    private View mVTrySeeRoot;
    //状态：加载中
    private View mVLoadingStateRoot;
    //状态：加载中圆圈
    private View mVCircleLoadingStateRoot;
    //状态：首次加载预览页
    private View mVMoveBg;
    private View mIvMoveImg;
    private View mVFirstLoadingStateRoot;
    //音量+水印+标题
    private ImageView mIvVolume;
    private ImageView mIvWaterMaker;
    private ImageView mIvWaterMaker2;
    private TextView mTvTitle;
    //直播多视角菜单控制器
    private LiveSimultaneousMenuController mMenuController;
    //点击事件
    private IOnItemClickListener mIOnItemClickListener;
    //比赛ID
    private String mMatchId;
    //标题
    private CharSequence mTitle;
    //是否静音
    private boolean mIsMute;
    //是否是首屏加载
    private boolean mIsFirstLoading;
    //首次加载的加载背景
    private ImageView mIvFirstLoadingBg;


    /**
     * Landscape base size that every ratio in refreshUI is applied to. The width is the long
     * screen side; the height is the short side, or width divided by 16:9 when the screen is
     * narrower than 16:9.
     */
    private int mBaseW;
    private int mBaseH;
    /**
     * Both widths are passed to the menu controller on every menu toggle, so it can move the video
     * between full width and the width left beside the open list.
     */
    private int mVideoBigW;//大屏视频宽度
    private int mVideoSmallW;//小屏视频宽度

    /**
     * Must run before any other method here, because they dereference the views it looks up.
     * Making the root clickable keeps taps on empty areas from reaching views underneath.
     */
    public void initView(LiveSimultaneousLayout view) {
        mContext = view.getContext();
        Logcat.e("LiveSimultaneousLayout", "LiveSimultaneousVideoUIController initView counts " + view.getChildCount());
        view.setClickable(true);
        mVVideoRoot = view.findViewById(R.id.fl_simultaneous_video_view_root);
        mVTestVideoRoot = view.findViewById(R.id.fl_test_container);
        mVErrorStateRoot = view.findViewById(R.id.live_simultaneous_video_error_status);
        mVLoadingStateRoot = view.findViewById(R.id.app_video_speed_rl);
        mVFirstLoadingStateRoot = view.findViewById(R.id.frist_loading_rl);
        mVCircleLoadingStateRoot = view.findViewById(R.id.fl_simultaneous_circle_loading);
        mVMoveBg = view.findViewById(R.id.move_bg_img);
        mIvMoveImg = view.findViewById(R.id.move_img);
        mIvWaterMaker = view.findViewById(R.id.iv_simultaneous_water_marker);
        mIvWaterMaker.setTag("watermark1");
        mIvWaterMaker2 = view.findViewById(R.id.iv_simultaneous_water_marker2);
        mIvWaterMaker2.setTag("watermark2");
        mVPayStateRoot = view.findViewById(R.id.live_simultaneous_video_pay_status);
        mVTrySeeRoot = view.findViewById(R.id.rl_simultaneous_try_see_container);
        //多视角
        mVVideoContainer = view.findViewById(R.id.fl_simultaneous_video_parent);
        mVSimultaneousMenuRoot = view.findViewById(R.id.ll_simultaneous_menu_root);
        mVSimultaneousList = view.findViewById(R.id.fl_simultaneous_list);
        mVPayStateRoot.setOnClickListener(this);
        mVTrySeeRoot.setOnClickListener(this);
        mVSimultaneousList.setIOnItemClickListener(this);
        view.findViewById(R.id.tv_simultaneous_finish).setOnClickListener(this);
        mBtnLiveSimultanous = view.findViewById(R.id.btn_simultaneous_video_status_but);
        mBtnLiveSimultanous.setOnClickListener(this);
        view.findViewById(R.id.btn_simultaneous_see_live).setOnClickListener(this);

        mTvTitle = view.findViewById(R.id.tv_simultaneous_title);
        mTvVideoStatus = view.findViewById(R.id.app_video_status_text);
        mTvTrySeeBuy = view.findViewById(R.id.tv_simultaneous_try_see_buy);
        mTvTitle.setOnClickListener(this);
        mTvFirstLoadingTxt = view.findViewById(R.id.app_frist_loading_tv);
        mIvMenuSwitcher = view.findViewById(R.id.btn_simultaneous_menu_switch);
        mIvMenuSwitcher2 = view.findViewById(R.id.btn_simultaneous_menu_switch2);
        mIvVolume = view.findViewById(R.id.btn_simultaneous_volume);
        mIvFirstLoadingBg = view.findViewById(R.id.app_video_speed_bg);
        mIvMenuSwitcher.setOnClickListener(this);
        mIvMenuSwitcher2.setOnClickListener(this);
        mIvVolume.setOnClickListener(this);
        // The controller gets this object as its ILiveMenuLanView, so it reads the player, list
        // and switcher views through the getters further down.
        mMenuController = new LiveSimultaneousMenuController();
        mMenuController.setILiveMenuLanView(this);
        refreshUI();
    }

    /**
     * Does nothing until initView has found the views. Example at 2400x1080: the ratio 2.22 is at
     * least 1.78, so the base is 2400x1080. The video height is 1080*0.7942857, about 857, and the
     * big width is 1512. The list width is min(947, dip2px(360)), menu 1 is 239 high and 51 wide,
     * and menu 2 is 164 wide.
     */
    public void refreshUI() {
        if (mVVideoRoot == null) {
            return;
        }
        int[] allScreen = ScreenUtils.getAllScreenRealWH(mContext);
        int parentW = allScreen[0];
        int parentH = allScreen[1];
        // A portrait reading is swapped so that parentW is always the long side before the ratio
        // test.
        if (parentW < parentH) {
            mBaseW = parentW;
            int sw = parentW;
            parentW = parentH;
            parentH = sw;
        }
        float parentRatio = (float) parentW / parentH;
        if (parentRatio >= ROOT_STANDARD_SCALE) {
            mBaseW = parentW;
            mBaseH = parentH;
        } else {
            mBaseW = parentW;
            float baseH = parentW / ROOT_STANDARD_SCALE;
            mBaseH = (int) baseH;
        }
        float videoH = mBaseH * VIDEO_HEIGHT_SCALE;
        mVideoBigW = (int) (videoH / VIDEO_STANDARD_SCALE);
        //调整视频宽度
        ViewGroup.LayoutParams videoParentLayoutParams = mVVideoRoot.getLayoutParams();
        videoParentLayoutParams.width = mVideoBigW;
        videoParentLayoutParams.height = (int) videoH;
        mVVideoRoot.setLayoutParams(videoParentLayoutParams);

        Logcat.e("LiveSimultaneousLayout", "LiveSimultaneousVideoUIController initView video width " + mVideoBigW + " height " + videoH
                + " baseW " + mBaseW + " baseH " + mBaseH + " parentRatio " + parentRatio);
        //调整多视角列表宽度
        ViewGroup.LayoutParams listParams = mVSimultaneousList.getLayoutParams();
        if (listParams != null) {
            listParams.width = Math.min((int) (mBaseH * SIMULTANEOUS_LIST_HEIGHT_SCALE), ScreenUtils.dip2px(mContext, 360));
            mVSimultaneousList.setLayoutParams(listParams);
            //调整菜单列表根容器
            ViewGroup.LayoutParams menuRootParams = mVSimultaneousMenuRoot.getLayoutParams();
            // A negative end margin equal to the list width pushes the menu root that far past the
            // right edge, keeping the list off screen until the menu controller slides it in.
            if (menuRootParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) menuRootParams).setMarginEnd(-listParams.width);
                mVSimultaneousMenuRoot.setLayoutParams(menuRootParams);
            }
        }
        //调整直播菜单1
        ViewGroup.LayoutParams menuSwitcher = mIvMenuSwitcher.getLayoutParams();
        if (menuSwitcher != null) {
            menuSwitcher.height = (int) (mBaseH * MENU1_HEIGHT_SCALE);
            menuSwitcher.width =  (int) (menuSwitcher.height * MENU1_SCALE);
            mIvMenuSwitcher.setLayoutParams(menuSwitcher);
        }
        //调整直播菜单2
        ViewGroup.LayoutParams menuSwitcher2 = mIvMenuSwitcher2.getLayoutParams();
        if (menuSwitcher2 != null) {
            menuSwitcher2.width = (int) (mBaseH * MENU2_HEIGHT_SCALE);
            mIvMenuSwitcher2.setLayoutParams(menuSwitcher2);
        }
        // The width left for the video while the list is open: base width minus the list, the menu
        // 1 button and a fixed 57dp. For 2400x1080 that is 2400 - 947 - 51 - dip2px(57).
        mVideoSmallW = mBaseW - listParams.width - menuSwitcher.width - ScreenUtils.dip2px(mContext, 57);
        //调整测试视频容器大小
        FrameLayout.LayoutParams testLayoutParams = (FrameLayout.LayoutParams) mVTestVideoRoot.getLayoutParams();
        testLayoutParams.width = mVideoSmallW;
        testLayoutParams.setMarginStart(ScreenUtils.dip2px(mContext, 50));
        // Height follows the same height-to-width ratio as the big video, so the small view keeps
        // the same shape.
        testLayoutParams.height = (int) (mVideoSmallW * VIDEO_STANDARD_SCALE);
        mVTestVideoRoot.setLayoutParams(testLayoutParams);
        Logcat.e("LiveSimultaneousLayout", "LiveSimultaneousVideoUIController initView list width " + listParams.width + " menu1 " + menuSwitcher.width
                + " menu2 " + menuSwitcher2.width);
    }

    public void showPaymentStateView() {
        hideAllStateView();
        mVPayStateRoot.setVisibility(View.VISIBLE);
    }

    public void showErrorStateView() {
        hideAllStateView();
        mVErrorStateRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Every show method calls this first, so at most one of the payment, loading, circle-loading
     * and error overlays is visible afterwards. The first-loading preview and try-see prompt are
     * not touched here.
     */
    public void hideAllStateView() {
        mVPayStateRoot.setVisibility(View.GONE);
        mVLoadingStateRoot.setVisibility(View.GONE);
        mVCircleLoadingStateRoot.setVisibility(View.GONE);
        mVErrorStateRoot.setVisibility(View.GONE);
    }

    /**
     * Only stores the flag and swaps the icon. Reporting the change to the player happens in
     * onClick.
     */
    public void setMute(boolean mute) {
        mIsMute = mute;
        if (!mIsMute) {
            mIvVolume.setImageResource(R.mipmap.ic_player_controller_volume_open);
        } else {
            mIvVolume.setImageResource(R.mipmap.ic_player_controller_volume_off);
        }
    }

    public void setPlayErrorMsg(String msg) {
        mTvVideoStatus.setText(msg);
    }

    public void setWaterMaker(String url) {
        GlideUtils.loadImage(mContext, url, mIvWaterMaker);
    }

    /**
     * Only the first two entries are used. Entry 0 drives mIvWaterMaker and entry 1 drives
     * mIvWaterMaker2. A null entry, or one whose isHaveLogo is not "1", hides its view. A
     * one-element list also hides the second view, and a null or empty list hides both.
     */
    public void setWatermarkList(List<WatermarkEntity> info) {
        if (!CommonUtils.isListEmpty(info)) {
            for (int i = 0; i < info.size(); i++) {
                WatermarkEntity logoEntity = info.get(i);
                if (i == 0) {
                    if (logoEntity == null) {
                        mIvWaterMaker.setVisibility(View.GONE);
                    } else {
                        if ("1".equals(logoEntity.isHaveLogo)) {
                            setWatermark(logoEntity, mIvWaterMaker);
                        } else {
                            mIvWaterMaker.setVisibility(View.GONE);
                        }
                    }
                }
                if (i == 1) {
                    if (logoEntity == null) {
                        mIvWaterMaker2.setVisibility(View.GONE);
                    } else {
                        if ("1".equals(logoEntity.isHaveLogo)) {
                            setWatermark(logoEntity, mIvWaterMaker2);
                        } else {
                            mIvWaterMaker2.setVisibility(View.GONE);
                        }
                    }
                }
                //目前只处理两个水印
                if (i > 1) {
                    break;
                }
            }
            if (info.size() == 1) {
                mIvWaterMaker2.setVisibility(View.GONE);
            }
        } else {
            mIvWaterMaker.setVisibility(View.GONE);
            mIvWaterMaker2.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the view and returns when the URL is empty. Otherwise it shows the view at a fixed
     * height of SCREEN_VALUE(40), with equal 40-unit margins, and loads the image.
     */
    public void setWatermark(WatermarkEntity logoEntity, ImageView waterMaker) {
        if (waterMaker == null) {
            return;
        }
        String position = logoEntity.logoPosition;
        String logoUrl = logoEntity.logoUrl;

        if (StringUtils.isEmpty(logoUrl)) {
            waterMaker.setVisibility(View.GONE);
            return;
        }

        int width = RSScreenUtils.SCREEN_VALUE(280);
        int height = RSScreenUtils.SCREEN_VALUE(40);

        try {
            // Keeps the logo's aspect ratio at the fixed height. A 300x100 logo gives width = 40
            // units * 300 / 100 = 120 units. If the integer division throws, as with a zero
            // height, width keeps its 280-unit default.
            width = height * logoEntity.logoWidth / logoEntity.logoHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, RSScreenUtils.SCREEN_VALUE(40));

        params.bottomMargin = RSScreenUtils.SCREEN_VALUE(40);
        params.topMargin = RSScreenUtils.SCREEN_VALUE(40);
        params.leftMargin = RSScreenUtils.SCREEN_VALUE(40);
        params.rightMargin = RSScreenUtils.SCREEN_VALUE(40);

        // "1" to "4" select top-start, top-end, bottom-start and bottom-end. Any other value
        // leaves gravity as the constructor set it.
        switch (position) {
            case "1":
                params.gravity = Gravity.START;
                break;
            case "2":
                params.gravity = Gravity.END;
                break;
            case "3":
                params.gravity = Gravity.START | Gravity.BOTTOM;
                break;
            case "4":
                params.gravity = Gravity.END | Gravity.BOTTOM;
                break;
        }

        waterMaker.setVisibility(View.VISIBLE);
        waterMaker.setLayoutParams(params);
        GlideUtils.loadImage(mContext, logoUrl, waterMaker);
    }

    /**
     * The title is kept for the "about to play" text in showLoadingState. The match id is pushed
     * to the list only when init is true, so later calls can change the title without reloading
     * the list.
     */
    public void setData(String matchId, CharSequence title, boolean init) {
        mTitle = title;
        mMatchId = matchId;
        if (init) {
            mVSimultaneousList.setMatchId(matchId);
        }
    }

    public void setIOnItemClickListener(IOnItemClickListener l) {
        mIOnItemClickListener = l;
    }

    public void setFirstLoading(boolean firstLoading) {
        mIsFirstLoading = firstLoading;
        Logcat.e("LiveSimultaneousLayout", "setFirstLoading  " + firstLoading);
    }

    /**
     * With mIsFirstLoading set, it shows the full loading root, the preview background, the moving
     * highlight and the title text, and starts the sweep animation. Otherwise it shows only the
     * small circle and stops the sweep. The text is cleared when there is no title, so an old
     * title never stays.
     */
    public void showLoadingState() {
        hideAllStateView();
        //第一次需要显示
        if (mIsFirstLoading) {
            mVLoadingStateRoot.setVisibility(View.VISIBLE);
            mVCircleLoadingStateRoot.setVisibility(View.GONE);
        } else {
            mVLoadingStateRoot.setVisibility(View.GONE);
            mVCircleLoadingStateRoot.setVisibility(View.VISIBLE);
        }
        mVMoveBg.setVisibility(mIsFirstLoading ? View.VISIBLE : View.GONE);
        mIvMoveImg.setVisibility(mIsFirstLoading ? View.VISIBLE : View.GONE);
        mTvFirstLoadingTxt.setVisibility(mIsFirstLoading ? View.VISIBLE : View.GONE);
        mVFirstLoadingStateRoot.setVisibility(mIsFirstLoading ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(mTitle)) {
            mTvFirstLoadingTxt.setText("");
        } else {
            mTvFirstLoadingTxt.setText("即将播放：" + mTitle);
        }
        if (mIsFirstLoading) {
            mIvFirstLoadingBg.setBackgroundResource(R.drawable.video_frist_loading_pro_bg);
            startMoveAnimation();
        } else {
            mIvFirstLoadingBg.setBackground(null);
            clearAnimation();
        }
    }

    public void showPlayingState() {
        hideAllStateView();
        Logcat.e("LiveSimultaneousLayout", "setFirstLoading  showPlayingState");
    }

    /**
     * Holds the running alpha animator so that a later restart or clearAnimation can cancel it.
     * The view's own clearAnimation does not stop an ObjectAnimator.
     */
    private ObjectAnimator moveAlphaAnimator;

    /**
     * The image slides horizontally from 20% of the parent width left of its start to one full
     * parent width right of it, while its alpha goes 0 to 1 to 0. Both last 2000 ms and repeat
     * forever. Any earlier alpha animator is cancelled first, so repeated loading calls do not
     * stack animators. Only the translate animation is returned, for the caller to start on the
     * view.
     */
    private TranslateAnimation moveAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -0.2f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(2000);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        ObjectAnimator oba = ObjectAnimator.ofFloat(mIvMoveImg, "alpha", 0f, 1f, 0f);
        oba.setDuration(2000);
        oba.setRepeatCount(ObjectAnimator.INFINITE);
        if (moveAlphaAnimator != null) {
            moveAlphaAnimator.cancel();
        }
        moveAlphaAnimator = oba;
        oba.start();
        animationSet.addAnimation(translateAnimation);
        return translateAnimation;
    }

    private void startMoveAnimation() {
        if (mIvMoveImg != null) {
            mIvMoveImg.startAnimation(moveAnimation());
        }
    }

    /**
     * Stops both halves of the sweep: the alpha animator through its saved reference and the
     * translate animation through the view.
     */
    private void clearAnimation() {
        if (moveAlphaAnimator != null) {
            moveAlphaAnimator.cancel();
            moveAlphaAnimator = null;
        }
        if (mIvMoveImg != null) {
            mIvMoveImg.clearAnimation();
        }
    }

    /**
     * Hides only the first-loading preview. The loading and circle overlays stay until a show
     * method calls hideAllStateView.
     */
    public synchronized void hideLoadingState() {
        mVFirstLoadingStateRoot.setVisibility(View.GONE);
    }

    public void stop() {

    }

    public void release() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_simultaneous_finish || v.getId() == R.id.tv_simultaneous_title) {
            if (mIOnItemClickListener != null) {
                mIOnItemClickListener.onItemClickListener("click_finish", 0, null);
            }
            Logcat.e("LiveSimultaneousLayout", "LiveSimultaneousVideoUIController click tv_simultaneous_finish");
        } else if (v.getId() == R.id.btn_simultaneous_video_status_but) {
            if (mIOnItemClickListener != null) {
                mIOnItemClickListener.onItemClickListener("click_retry_play", 0, null);
            }
            Logcat.e("LiveSimultaneousLayout", "LiveSimultaneousVideoUIController click btn_simultaneous_video_status_but");
        } else if (v.getId() == R.id.btn_simultaneous_see_live) {
            if (mIOnItemClickListener != null) {
                mIOnItemClickListener.onItemClickListener("CLICK_SEE_LIVE", 0, null);
            }
            Logcat.e("LiveSimultaneousLayout", "LiveSimultaneousVideoUIController click btn_simultaneous_see_live");
        } else if (v.getId() == R.id.btn_simultaneous_volume) {
            // The state is flipped before the listener runs, so the listener receives the value
            // now shown by the icon.
            setMute(!mIsMute);
            if (mIOnItemClickListener != null) {
                mIOnItemClickListener.onItemClickListener("MUTE", 0, mIsMute);
            }
            Logcat.e("LiveSimultaneousLayout", "LiveSimultaneousVideoUIController click btn_simultaneous_volume");
        } else if (v.getId() == R.id.btn_simultaneous_menu_switch || v.getId() == R.id.btn_simultaneous_menu_switch2) {
            // The arrow icon is picked after the toggle, so it reflects the new state: a right
            // arrow while the list is shown.
            mMenuController.switchSlidingMenu(mVideoBigW, mVideoSmallW);
            mIvMenuSwitcher.setImageResource(isSimultaneousListShow() ? R.mipmap.ic_live_simultaneous_arrow_right : R.mipmap.ic_live_simultaneous_arrow_left);
            if (mIOnItemClickListener != null) {
                mIOnItemClickListener.onItemClickListener("CLICK_SWITCH_MENU", 0, null);
            }
            Logcat.e("LiveSimultaneousLayout", "LiveSimultaneousVideoUIController click btn_simultaneous_menu_switch");
        } else if (v.getId() == R.id.rl_simultaneous_try_see_container) {
            if (mIOnItemClickListener != null) {
                mIOnItemClickListener.onItemClickListener("CLICK_TRY_SEE_BUY", 0, null);
            }
            Logcat.e("LiveSimultaneousLayout", "LiveSimultaneousVideoUIController click rl_simultaneous_try_see_container");
        } else if (v.getId() == R.id.live_simultaneous_video_pay_status) {
            if (mIOnItemClickListener != null) {
                mIOnItemClickListener.onItemClickListener("CLICK_PAY_STATE", 0, null);
            }
            Logcat.e("LiveSimultaneousLayout", "LiveSimultaneousVideoUIController click live_simultaneous_video_pay_status");
        }
    }

    /**
     * Sized by refreshUI to the small video width, with a 50dp start margin and the standard video
     * height ratio.
     */
    private View mVTestVideoRoot;
    private ViewGroup mVVideoContainer;

    @Override
    public ViewGroup getMediaPlayerContainer() {
        return mVVideoRoot;
    }

    @Override
    public ViewGroup getMenuContentContainer() {
        return mVSimultaneousList;
    }

    @Override
    public View getMenuTitleContainer() {
        return mIvMenuSwitcher2;
    }

    @Override
    public float getMenuOpenedWidth() {
        return mIvMenuSwitcher.getWidth() + mVSimultaneousList.getWidth();
    }

    @Override
    public void onMenuAnimShown() {
    }

    @Override
    public void onItemClickListener(String action, int pos, Object bean) {
        if (mIOnItemClickListener != null) {
            mIOnItemClickListener.onItemClickListener(action, pos, bean);
        }
    }

    /**
     * Toggles only when the list is hidden, so calling it while the list is open changes nothing.
     * hideSimultaneousListMenu mirrors this for the open state.
     */
    public void showLiveSimultaneousMenu() {
        if (!isSimultaneousListShow()) {
            mMenuController.switchSlidingMenu(mVideoBigW, mVideoSmallW);
            mIvMenuSwitcher.setImageResource(isSimultaneousListShow() ? R.mipmap.ic_live_simultaneous_arrow_right : R.mipmap.ic_live_simultaneous_arrow_left);
        }
    }
    /**
     * A null prompt hides the try-see container. Any other value, even empty text, shows it.
     */
    public void setTrySeeGuidance(Spanned str) {
        if (str != null) {
            mTvTrySeeBuy.setText(str);
            mVTrySeeRoot.setVisibility(View.VISIBLE);
        } else {
            mVTrySeeRoot.setVisibility(View.GONE);
        }
    }



    public void hideSimultaneousListMenu() {
        if (isSimultaneousListShow()) {
            mMenuController.switchSlidingMenu(mVideoBigW, mVideoSmallW);
            mIvMenuSwitcher.setImageResource(isSimultaneousListShow() ? R.mipmap.ic_live_simultaneous_arrow_right : R.mipmap.ic_live_simultaneous_arrow_left);
        }
    }
    public boolean isSimultaneousListShow() {
        return mMenuController.isShow();
    }

    /**
     * The error type is read back from the text last set through setPlayErrorMsg, by checking for
     * the mobile-network phrase. It gives false until such a message is set.
     */
    public boolean isMobileErrorState() {
        return mTvVideoStatus.getText().toString().contains("移动网");
    }

    /**
     * Works the same way, matching the WiFi phrase instead.
     */
    public boolean isWifiErrorState() {
        return mTvVideoStatus.getText().toString().contains("WiFi环境自动");
    }
}
