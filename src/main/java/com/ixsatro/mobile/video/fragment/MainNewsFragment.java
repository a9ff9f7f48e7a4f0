/*
 * Hosts the home feed screen in a fragment: the first onCreateView builds a FirstRootView and
 * wires the fragment into several shared services, and later lifecycle, visibility, network, login
 * and permission events are passed on to that view or to its current page item. The fragment also
 * decides which popups may appear: push and topic push ad dialogs, a face-pinch promo dialog
 * loaded over HTTP, and precision operation dialogs run by a timer-driven manager. Each is gated
 * on privacy consent, super-ad state and whether the fragment is prepared and visible. Floating
 * buoy ads are shown or hidden according to the current menu type, and a per-menu ad takes
 * priority over the global template. Sticky EventBus messages drive tab jumps, buoy animations and
 * status bar theming, and state is shared through static fields on SSApplication and on this
 * class.
 */
package com.ixsatro.mobile.video.fragment;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.api.data.TYDataApi;
import com.ixsatro.business.operation.TYPrecisionOperationManager;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.business.operation.entity.TYPrecisionOperationSourceEntity;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.FollowRedEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.video.FirstModule.FirstRootView;
import com.ixsatro.mobile.video.FirstModule.IFirstRootViewEventListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.TYTopicPageTap;
import com.ixsatro.mobile.video.FirstModule.entity.MenuHeaderEntity;
import com.ixsatro.mobile.video.FirstModule.entity.SearchBarOperEntity;
import com.ixsatro.mobile.video.FirstModule.newhome.TYNewHomeTap;
import com.ixsatro.mobile.video.PinchFace.entity.ConfigBean;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFaceInfoEntity;
import com.ixsatro.mobile.video.PinchFace.utils.PinchFaceHomePopUtils;
import com.ixsatro.mobile.video.PinchFace.view.PinchFaceBasicActivity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.aiBiTask.bean.AiBiTaskEntranceEntity;
import com.ixsatro.mobile.video.aiBiTask.presenter.AiBiTaskEntrancePresenter;
import com.ixsatro.mobile.video.aiBiTask.view.IAiBiTaskEntranceView;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.searchmodule.utils.SearchDfaManager;
import com.ixsatro.mobile.video.service.PushADService;
import com.ixsatro.mobile.video.service.TopicHandleADService;
import com.ixsatro.mobile.video.service.TopicPushADService;
import com.ixsatro.mobile.video.sportAd.BuoyAdView;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.videocenter.entity.VideoRouterParams;
import com.ixsatro.mobile.video.videocenter.presenter.VideoHomePresenter;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback target for the push, topic push and topic handle ad services, the AI task
 * entrance presenter and the precision operation manager. initPushEvent writes this instance into
 * the single listener slot of each of the three services. onDestroy clears the pop listeners of
 * PushADService and TopicPushADService.
 */
public class MainNewsFragment extends BaseFragment implements PushADService.OnPopADDataDoneListener, TopicPushADService.OnTopicPopADDataDoneListener, IFirstRootViewEventListener, IAiBiTaskEntranceView, ITYDataExtraParamCallback, TYPrecisionOperationCallback, TopicHandleADService.OnTopicHandleADDataDoneListener {

    private View mRootView;
    /**
     * Written only by setUserVisibleHint. Together with isPrepared, it decides whether popups may
     * show and whether onResume does any work.
     */
    private boolean mIsVisibleToUser; //Fragment是否用户可见
    private FrameLayout mLlRoot;
    /**
     * Created in initView. Some handlers check it for null, but onPause, onDestroy,
     * onConfigurationChanged and the network callbacks dereference it directly, so they rely on
     * onCreateView having already run.
     */
    public FirstRootView firstRootView;
    /**
     * Set to true in onCreateView before any popup check runs, and never reset in this class.
     */
    private boolean isPrepared;
    /**
     * Keeps firstRootView.startLogic from running more than once.
     */
    private boolean isFirst = true;
    private BuoyAdView buoyAdView;
    /**
     * Stays -1 until initArguments reads it. If the arguments bundle lacks "tabIndex",
     * Bundle.getInt returns 0 instead.
     */
    private int mTabIndex = -1;
    /**
     * The global buoy ad. showOrHideBuoyAd and onGetTopicHandleADDataFaild reapply it whenever no
     * menu-specific ad is in use.
     */
    private TemplateADData templateADData;

    private AiBiTaskEntrancePresenter mAiBiTaskEntrancePresenter;
    /**
     * The last value received with "update_status_bar_dark_theme". setUserVisibleHint reapplies it
     * each time the fragment becomes visible again.
     */
    private String backColour;
    /**
     * Static, so every instance shares it. getAppSearchBarOper overwrites it on each successful
     * response that passes isOK.
     */
    public static SearchBarOperEntity.SearchBarOper searchBarOper;

    private SearchDfaManager mSearchDfaManager;

    /**
     * Stores the ad and shows it at once unless the current menu type is "14". When firstRootView
     * is still null, the ad is shown without any menu check.
     */
    public void setTemplateADDataList(TemplateADData templateADData) {
        this.templateADData = templateADData;
        if (firstRootView == null || !"14".equals(firstRootView.curMenuType)) {
            if (buoyAdView != null) {
                buoyAdView.onBuoyAdSuccess(templateADData);
            }
        }
    }

    /**
     * Buoy ad container. initView moves it to the front, and the "buoy_ad_hide" and "buoy_ad_show"
     * events pass it to the animations.
     */
    private RelativeLayout rl_ad;
    private TYPrecisionOperationManager mOperationManager;
    /**
     * Holds the action that login() received. loginSuccess runs it once and then clears it, and
     * onDestroy also clears it.
     */
    private Runnable mPrecisionOperationLoginTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built once and kept. A second onCreateView returns the same view and
        // skips all setup, so listeners, requests and the EventBus registration happen only once
        // for each instance.
        if (mRootView == null) {
            // The fragment is passed twice because it implements both TYPrecisionOperationCallback
            // and ITYDataExtraParamCallback.
            mOperationManager = new TYPrecisionOperationManager(getActivity(), "3", this, this);
            // The subscriber is sticky, so registering here delivers the most recent sticky
            // MessageEvent at once. The view must not be needed before initView has run, which is
            // why event handlers check firstRootView for null.
            EventBus.getDefault().register(this);
            mRootView = inflater.inflate(R.layout.fragment_main_news_layout, container, false);
            // Must come before checkShowPushDialog below, which does nothing while isPrepared is
            // false.
            isPrepared = true;
            initArguments();
            initView();
            //获取捏脸数据
            getPinchFacePopData();
            // Must run after initView, because it calls firstRootView.startLogic.
            initData();
            initPushEvent();

            // Acts only if setUserVisibleHint(true) has already arrived. Otherwise the visible
            // branch of setUserVisibleHint runs the check later.
            checkShowPushDialog();

        }
        return mRootView;
    }

    /**
     * 初始化启动参数
     */
    private void initArguments() {
        if (getArguments() != null) {
            mTabIndex = getArguments().getInt("tabIndex");
        }

    }


    private void initPushEvent() {
        // Each service holds one listener reference, so the fragment registered most recently is
        // the one that receives callbacks.
        PushADService.shared().mListenerPop = this;
        TopicPushADService.shared().mListenerPop = this;
        TopicHandleADService.shared().mListener = this;
    }

    /**
     * 获取捏脸数据
     */
    boolean isPinchInfoLoad = true;
    private void getPinchFacePopData() {
        isPinchInfoLoad = true;
        Logcat.e("getPinchFaceInfo==","来了来了");
        PinchFaceHomePopUtils.shared().getPinchFaceInfo(new HttpUtils.RequestCallBack<PinchFaceInfoEntity>() {
            @Override
            public void onSuccess(PinchFaceInfoEntity pinchFaceInfoEntity) {
                // Only a response that is OK and has retData clears isPinchInfoLoad. Any other
                // success leaves it true, and checkShowPushDialog then never starts its own
                // request.
                if (pinchFaceInfoEntity != null && pinchFaceInfoEntity.isOK() && pinchFaceInfoEntity.getRetData() != null) {
                    /**获取数据成功*/
                    isPinchInfoLoad = false;
                    ConfigBean configBean = pinchFaceInfoEntity.getRetData().getConfig();
                    pinchFaceInfoEntity.getRetData().getInfo();
                    if (configBean != null) {
                        // Stored on the application object, so checkShowPushDialog and the dialog
                        // click handler can read it without another request.
                        SSApplication.getInstance().pinchFaceInfoEntity = pinchFaceInfoEntity;
                        SSApplication.getInstance().pinchFaceUrl = configBean.getJson();
                        SSApplication.getInstance().localVer = configBean.getVer();
                        /**只要数据请求成功 可以直接判断是否展示一般窗口*/
                        checkShowPushDialog();
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // Clearing the flag on failure lets a later checkShowPushDialog try the request
                // again.
                isPinchInfoLoad = false;
            }

            @Override
            public Class getClassType() {
                return PinchFaceInfoEntity.class;
            }

        });
    }

    /**检查是否需要显示弹窗
     * 展示优先级最高：1：超级广告
     *              2：捏脸数据
     * */
    private void checkShowPushDialog() {
        /**
         * 超级广告显示的不需要捏脸的弹窗
         * */
        if (FirstMenuConfig.shared().isShowSuperAd()) {
            // While a super ad is shown, the push dialog is marked as handled and the face-pinch
            // popup is skipped as well.
            SSApplication.hasShowPushMsgDialog = true;
            return;
        }
        //如果没有同意过隐私协议，不弹push弹窗
        if(!SSPreference.getInstance().hasAgreePrivacyAgreement()) {
            // Without privacy consent, the push dialog is also marked as handled and no request is
            // made.
            SSApplication.hasShowPushMsgDialog = true;
            return;
        }
        // If the fragment is not both prepared and visible, nothing changes, including the flag.
        if (isPrepared && mIsVisibleToUser) {
            // Reset here so the push check that follows can still show a dialog. PushADService
            // reports its result through onGetPopADDataSuccess or onGetPopADDataFaild, because
            // this fragment is its registered listener.
            SSApplication.hasShowPushMsgDialog = false;
            Logcat.e("焦点图lot逻辑","要请求弹窗了");
            PushADService.shared().checkCanShowPop();

                    // If cached face-pinch data exists, the dialog is shown at once.
                    // showPinchFaceDialog still filters on the config status.
                    if (SSApplication.getInstance().pinchFaceInfoEntity != null && SSApplication.getInstance().pinchFaceInfoEntity.getRetData() != null) {
                        /**直接展示*/
                        ConfigBean configBean = SSApplication.getInstance().pinchFaceInfoEntity.getRetData().getConfig();
                        showPinchFaceDialog(configBean, SSApplication.getInstance().pinchFaceInfoEntity.getRetData().getInfo());
                    } else {
                                /**没有捏脸数据且不在请求中时，重新请求并在成功后展示*/
                                if (!isPinchInfoLoad) {
                                    // Fallback request made when the cache is empty and the first
                                    // request has finished. On success it caches the data and
                                    // shows the dialog directly, and failures are ignored.
                                    PinchFaceHomePopUtils.shared().getPinchFaceInfo(new HttpUtils.RequestCallBack<PinchFaceInfoEntity>() {
                                        @Override
                                        public void onSuccess(PinchFaceInfoEntity pinchFaceInfoEntity) {
                                            if (pinchFaceInfoEntity != null && pinchFaceInfoEntity.isOK() && pinchFaceInfoEntity.getRetData() != null) {
                                                /**获取数据成功*/
                                                ConfigBean configBean = pinchFaceInfoEntity.getRetData().getConfig();
                                                PinchFaceInfoEntity.InfoBean infoBean = pinchFaceInfoEntity.getRetData().getInfo();
                                                if (configBean != null) {
                                                    SSApplication.getInstance().pinchFaceInfoEntity = pinchFaceInfoEntity;
                                                    SSApplication.getInstance().pinchFaceUrl = configBean.getJson();
                                                    SSApplication.getInstance().localVer = configBean.getVer();
                                                    /**展示弹窗*/
                                                    showPinchFaceDialog(configBean,infoBean);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(String errorMsg) {

                                        }

                                        @Override
                                        public Class getClassType() {
                                            return PinchFaceInfoEntity.class;
                                        }

                                    });
                                }
                            }

        }

    }

    private void showPinchFaceDialog(ConfigBean configBean, PinchFaceInfoEntity.InfoBean infoBean) {
        // Only config status "1" shows the dialog. configBean must not be null, because getStatus
        // is called on it here.
        if (!"1".equals(configBean.getStatus())) {
            return;
        }
        // The activity is checked before loading and again in onResourceReady, because the image
        // arrives later and the activity may have finished in between.
        if (!CommonUtils.isActivityValid(mActivity)) {
            return;
        }
        // Glide.with(mActivity) ties the image request to the activity's lifecycle. The loaded
        // drawable becomes the dialog image.
        Glide.with(mActivity).load(configBean.getPopup()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

                if (!CommonUtils.isActivityValid(mActivity)) {
                    return;
                }
                // Shows the dialog with an empty text argument. The first lambda handles the
                // click, and the second, empty lambda is the other dialog callback.
                DialogUtil.showPinchFaceDialog(mActivity, resource, "", () -> {
                    try {
                    // The click event is posted before any routing, so it is reported even if the
                    // code below throws.
                    RSDataPost.shared().addEvent("&act=3030&page=home&block=nielian_dialog&chid=&rseat=1&cont=");
                        if (LoginUtils.isLogin()) {
                            //判断是否已有虚拟形象
                            if (TextUtils.isEmpty(SSApplication.getInstance().pinchFaceInfoEntity.getRetData().getInfo().getVirtualAvatar())) {
                                PinchFaceBasicActivity.startActivity(getActivity(), "home", "nielian_dialog");
                            } else {
                                // The user is known to be logged in, so each "need_login=1"
                                // becomes "need_login=0". For example, "id=5&need_login=1" becomes
                                // "id=5&need_login=0".
                                String jumpuri = configBean.getUri().replace("need_login=1", "need_login=0");
                                RSRouter.shared().jumpToWithUri(getActivity(), IxsaTroReportParamUtils.addJumpUriParams(jumpuri, "home", "nielian_dialog"));
                            }

                        } else {
                            // A user who is not logged in is only sent to login, and the dialog
                            // action is not repeated afterwards.
                            LoginUtils.login(getActivity());

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }, () -> {

                });

            }
        });
    }

    private void initData() {
        //只在首次执行
        if (isFirst) {
            isFirst = false;
            if (firstRootView != null) {
                firstRootView.startLogic();
            }
        }
        // A new presenter is created on each call. requestTaskEntrance and the
        // "refresh_task_entrance" event both need it to be non-null.
        mAiBiTaskEntrancePresenter = new AiBiTaskEntrancePresenter(this);
        requestTaskEntrance();
        startOperationManager();
    }

    public void startOperationManager() {
        // The timer starts only after privacy consent. The visible branch of setUserVisibleHint
        // can start it again later.
        if (SSPreference.getInstance().hasAgreePrivacyAgreement()) {
            mOperationManager.startTimer();
        }
    }

    private void requestTaskEntrance() {
        if (mAiBiTaskEntrancePresenter != null) {
            mAiBiTaskEntrancePresenter.requestTaskEntranceInfo();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only foldable screens forward configuration changes. On API 24 and above, multi-window
        // mode skips the call. Below API 24, Activity.isInMultiWindowMode does not exist, so the
        // call is always forwarded.
        if (RSScreenUtils.isFoldableScreen) {
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N) {
                if (!mActivity.isInMultiWindowMode()) {
                    firstRootView.onConfigurationChanged();
                }
            }else {
                firstRootView.onConfigurationChanged();
            }
        }


    }

    @Override
    protected void initView() {
        super.initView();
        mLlRoot = mRootView.findViewById(R.id.ll_root);
        // FirstRootView is built in code rather than inflated, and it fills the ll_root container.
        firstRootView = new FirstRootView(mActivity);
        mLlRoot.addView(firstRootView);
        firstRootView.setListener(this);

        buoyAdView = mRootView.findViewById(R.id.buoyAdView);
        rl_ad = mRootView.findViewById(R.id.rl_ad);
        // bringToFront moves rl_ad to the end of its parent's child order, so it draws above its
        // siblings.
        rl_ad.bringToFront();

    }

    public void jumpToVideoFragment(String uri) {
        // Delegates to a static presenter method and touches no fragment state.
        VideoHomePresenter.parseJumpFromOuter(uri);
    }

    /**
     * 刷新首页
     */
    public void doubleRefresh() {
        if (firstRootView != null) {
            firstRootView.doubleRefresh();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Fragment可见的线的生命周期回调
     */
    @Override
    public void onResume() {
        super.onResume();
        // In a pager, pages that are not shown are also resumed, so the visibility flag limits
        // this work to the page the user is looking at.
        if (mIsVisibleToUser) {
            Logcat.d("FirstRootView","界面可见onResume");
            RSDataPost.shared().addEvent("&act=2010&page=home&block=&rseat=&cont=&chid=");
            ((MainActivity)mActivity).setTheme(TextUtils.equals(FirstMenuConfig.shared().defMenuId, firstRootView.curMenuId));
            firstRootView.onEnterPage();

            checkRedHint();
            if (buoyAdView != null) buoyAdView.reportBuoyAd();
            getAppSearchData();
            // After returning from login, one task entrance request is skipped. The flag is then
            // cleared, so later resumes request again.
            if (!SSApplication.activityEntryForLogin) {
                requestTaskEntrance();
            }
            SSApplication.activityEntryForLogin = false;
        }
    }

    public void loginSuccess() {
        try {

            // Runs the action that login() stored, then drops it so a later login does not repeat
            // it.
            if (mPrecisionOperationLoginTask != null) {
                mPrecisionOperationLoginTask.run();
            }
            mPrecisionOperationLoginTask=null;

            if (firstRootView != null) {
                RSBaseVPItem rsBaseVPItem = firstRootView.getRSBaseVPItem();
                // Only the current page item is told, and only if it is a TYNewHomeTap or
                // TYTopicPageTap.
                if (rsBaseVPItem instanceof TYNewHomeTap) {
                    TYNewHomeTap newHomeTap = (TYNewHomeTap) rsBaseVPItem;
                    newHomeTap.loginSuccess();
                } else if (rsBaseVPItem instanceof TYTopicPageTap) {
                    TYTopicPageTap topicTap = (TYTopicPageTap) rsBaseVPItem;
                    topicTap.loginSuccess();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs on the UI thread after 1000 ms. It sits outside the try block, so it runs even if
        // the calls above threw.
        Dispatcher.delayRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestTaskEntrance();
            }
        }, 1000);
    }

    public void loginFailed() {
        try {

            // Only a current TYNewHomeTap is notified, through its loginSuccess method.
            // mPrecisionOperationLoginTask stays set.
            if (firstRootView != null) {
                RSBaseVPItem rsBaseVPItem = firstRootView.getRSBaseVPItem();
                if (rsBaseVPItem instanceof TYNewHomeTap) {
                    TYNewHomeTap newHomeTap = (TYNewHomeTap) rsBaseVPItem;
                    newHomeTap.loginSuccess();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Dispatcher.delayRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestTaskEntrance();
            }
        }, 1000);
    }

    public void onRequestPermissionsResultInner(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (firstRootView != null) {
                RSBaseVPItem rsBaseVPItem = firstRootView.getRSBaseVPItem();
                // Permission results reach only a current TYTopicPageTap, and other page types
                // ignore them.
                if (rsBaseVPItem instanceof TYTopicPageTap) {
                    TYTopicPageTap topicPageTap = (TYTopicPageTap) rsBaseVPItem;
                    topicPageTap.onRequestPermissionsResultInner(requestCode, permissions, grantResults);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fragment可见的线的生命周期回调
     */
    @Override
    public void onPause() {
        super.onPause();
        Logcat.d("FirstRootView","界面不可见onPause");
        // Called on every pause, whatever the visibility hint, so onExitPage can run twice when
        // the fragment is hidden before it pauses.
        firstRootView.onExitPage();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
        firstRootView.onActivityDestroy();
        // Clearing these slots stops the services from calling back into a destroyed fragment.
        PushADService.shared().mListenerPop = null;
        TopicPushADService.shared().mListenerPop = null;
        if (buoyAdView != null) {
            buoyAdView.onDestroyView();
        }

        mPrecisionOperationLoginTask=null;
    }

    /**
     * Fragment用户可见状态变化的回调
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can arrive before onCreateView. firstRootView is then null and neither branch runs,
        // and only the visibility flags are updated.
        super.setUserVisibleHint(isVisibleToUser);
        this.mIsVisibleToUser = isVisibleToUser;
        SSApplication.isMainNewFragmentShow = isVisibleToUser;
        if (!isVisibleToUser && firstRootView!=null) {
            // On hide, the fragment sets a dark status bar, resets the theme, leaves the page,
            // closes precision dialogs and stops the timer.
            StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
            ((MainActivity)mActivity).setTheme(false);
            firstRootView.onExitPage();

            if (mOperationManager!=null){
                mOperationManager.clearAllWindowDialog();
                mOperationManager.stopTimer();
            }
        }else if (isVisibleToUser && firstRootView!=null){
            // The timer restarts only if the manager has not yet run its page-info event.
            if (mOperationManager!=null&&!mOperationManager.isHasExePageInfoEvent()){
                mOperationManager.startTimer();
            }
            Logcat.e("焦点图lot逻辑","setUserVisibleHint 进入页面");
            // Reset so the push check below may show a dialog each time the page becomes visible.
            SSApplication.hasShowPushMsgDialog = false;
            ((MainActivity)mActivity).setTheme(FirstMenuConfig.shared().defMenuId.equals(firstRootView.curMenuId));
            firstRootView.onEnterPage();
            requestTaskEntrance();
            checkShowPushDialog();
            checkRedHint();

            if (buoyAdView != null) buoyAdView.reportBuoyAd();
            getAppSearchData();
            // Reapplies the status bar style stored from the last "update_status_bar_dark_theme"
            // event.
            if (!TextUtils.isEmpty(backColour)) {
                setStatusBarDark(backColour);
            }
        }
    }

    private void checkRedHint() {
        // The follow hint is only requested for logged-in users.
        if (!LoginUtils.isLogin()) return;

        Logcat.d("首页","请求接口获取关注提示");
        // Sends the stored user id as a query parameter. Only isRedMark == 1 adds the hint, and
        // failures are ignored.
        HttpUtils.httpGet("https://user.videoapp.example/api/follow/getRedMark?userId="+SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), null, new HttpUtils.RequestCallBack<FollowRedEntity>() {
            @Override
            public void onSuccess(FollowRedEntity userRightEntity) {
                if(userRightEntity != null && userRightEntity.retData!=null && userRightEntity.retData.isRedMark == 1){
                    if(firstRootView!=null) {
                        firstRootView.addFollowRedHint();
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
            }

            @Override
            public Class getClassType() {
                return FollowRedEntity.class;
            }
        });
    }


    @Override
    public void netWorkChangeMoblie() {
        // Network states are passed to switchNetWork as 1 for mobile, 2 for Wi-Fi and 0 for none.
        firstRootView.switchNetWork(1);
    }

    @Override
    public void netWorkChangeWifi() {
        firstRootView.switchNetWork(2);

    }

    @Override
    public void netWorkChangeNot() {
        firstRootView.switchNetWork(0);

    }


    //接收消息
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(MessageEvent messageEvent) {

        Logcat.e("push来了","fragment000-----"+messageEvent.getmTag());

        // The subscription is sticky, so the last posted event is delivered again on registration.
        // Each tag reads getObj as a different type.
        String tag = messageEvent.getmTag();

        switch (tag) {
            case "jump_to_tab":
                Logcat.e("push来了","fragment111-----");
                Logcat.d("scheme_jump","MainNewsFragment EventBus");
                if (firstRootView!=null) {
                    try {
                        // getObj must be a JSON string with a "menu_id" field. An id with no
                        // matching tab gives -1 and the event is ignored.
                        String jsonData=(String) messageEvent.getObj();
                        JSONObject jsonObject = new JSONObject(jsonData);
                        String menu_id = RSEngine.getString(jsonObject, "menu_id");
                        int pos = getTabPosition(menu_id);
                        Logcat.e("push来了","fragment111-----"+pos);
                        Logcat.d("scheme_jump","MainNewsFragment EventBus pos"+pos+" menu_Id "+menu_id);
                        if (pos!=-1)
                        {
                            // Router params are parsed only when a matching tab exists, and before
                            // that tab is selected.
                            VideoRouterParams.parse(jsonData);
                            firstRootView.onMenuItemSelect(pos, firstRootView.getTag());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
                break;
            case "jump_best_goal_tab":
                if (firstRootView!=null) {
                    // If there is no menu type "15" tab, SSApplication.bestGoalIndex is reset to
                    // -1.
                    int pos = getBestGoalTabPostion();
                    if (pos!=-1)
                    {
                        firstRootView.onMenuItemSelect(pos, firstRootView.getTag());
                    }else{
                        SSApplication.bestGoalIndex = -1;
                    }
                }
                break;
            case "main_menu_update_buoy_ad":
                showOrHideBuoyAd();
                break;
            case "buoy_ad_hide":
                // getObj must be an Integer, and only 0 starts the hide animation.
                int operType = (Integer) messageEvent.getObj();
                if(operType == 0) {
                    buoyAdView.hideAnim(rl_ad);
                }
                break;
            case "buoy_ad_show":
                int operTypeShow = (Integer) messageEvent.getObj();
                if(operTypeShow == 0) {
                    // On a menu of type "14", a show request is dropped.
                    if(firstRootView!=null && "14".equals(firstRootView.curMenuType)) {
                        break;
                    }
                    buoyAdView.showAnim(rl_ad);
                }
                break;
            case "refresh_task_entrance":
                // Relies on initData having created the presenter.
                mAiBiTaskEntrancePresenter.requestTaskEntranceInfo();
                break;
            case "update_status_bar_dark_theme":
                // Stored so setUserVisibleHint can apply it again when the page becomes visible.
                backColour = (String) messageEvent.getObj();
                setStatusBarDark(backColour);
                break;
        }

    }

    private void setStatusBarDark(String backColour) {
        // "1" passes true. Any other value, including null, passes false.
        if ("1".equals(backColour)) {
            StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
        }else{
            StatusBarUtil.setStatusBarDarkTheme(getActivity(), false);
        }
    }

    //判断是否存在"最佳进球"tab, 如果有返回index,如果无返回-1
    public int getBestGoalTabPostion() {
        if (firstRootView==null) return -1;
        ArrayList<MenuHeaderEntity> scrollMenuData = firstRootView.getScrollMenuData();
        // Returns the index of the first item with menu_type "15", skipping null items.
        if (scrollMenuData == null || CommonUtils.isListEmpty(scrollMenuData)) return -1;
        for (int i=0;i<scrollMenuData.size();i++) {
            MenuHeaderEntity item = scrollMenuData.get(i);
            if (item!=null) {
                if ("15".equals(item.menu_type)) {
                    return i;
                }
            }
        }
        return -1;
    }

    //根据menu_id查找tab, 如果有返回index,如果无返回-1
    public int getTabPosition(String menu_id) {
        if (firstRootView==null) return -1;
        ArrayList<MenuHeaderEntity> scrollMenuData = firstRootView.getScrollMenuData();
        if (scrollMenuData == null || scrollMenuData.isEmpty()) return -1;
        for (int i=0;i<scrollMenuData.size();i++) {
            MenuHeaderEntity item = scrollMenuData.get(i);
            if (item!=null) {
                // menu_id must not be null. For example, ids [a, b, c] searched for "b" return 1.
                if (menu_id.equals(item.menu_id)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 推送弹窗的数据回调
     */
    @Override
    public void onGetPopADDataSuccess() {
        Logcat.e("焦点图lot逻辑","pushMsgDialog弹了弹了00000");
        // Same super-ad gate as checkShowPushDialog. Missing privacy consent returns without
        // setting the flag, and the clipboard tip also blocks the dialog.
        if (FirstMenuConfig.shared().isShowSuperAd()) {
            SSApplication.hasShowPushMsgDialog = true;
            return;
        }
        if(!SSPreference.getInstance().hasAgreePrivacyAgreement()) {
            return;
        }
        if (getActivity() != null && getActivity() instanceof MainActivity && ((MainActivity) getActivity()).isShowClipBoardTip) {
            return;
        }
        handlePopAdShow(1);
    }

    @Override
    public void onGetPopADDataFaild() {
        // A failed push data load records the push dialog as handled.
        SSApplication.hasShowPushMsgDialog = true;
    }


    /**
     * These two fields throttle search data refreshes, and ref_interval is in seconds. Both start
     * at 0, so the first call always fetches.
     */
    long loadSuccessTime = 0;
    long ref_interval = 0;

    private void getAppSearchData() {
        long currentTimeMillis = System.currentTimeMillis();
        long nextTimeMillis = loadSuccessTime + ref_interval * 1000;
        // Example: a load at T with ref_interval 300 allows the next fetch only after T + 300000
        // ms. An interval of 0 allows a fetch on every later call.
        if (currentTimeMillis > nextTimeMillis) {
            //需要重新请求了
            getAppSearchBarOper();
            getAndUpdateSearchDfa();
        }
    }

    private void getAndUpdateSearchDfa() {
        if (mSearchDfaManager == null) {
            // The manager is created lazily on first use and reused afterwards.
            mSearchDfaManager = SearchDfaManager.createSearchDfaManager();
        }
        mSearchDfaManager.getAndUpdateSearchDfa();
    }

    public void getAppSearchBarOper() {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        HttpUtils.httpGet("https://json.videoapp.example/json/recommend/AppSearchBarOper_android.json", jsonObject, new HttpUtils.RequestCallBack<SearchBarOperEntity>() {
            @Override
            public void onSuccess(SearchBarOperEntity searchBarOperEntity) {
                try {
                    // The time is recorded before isOK is checked, so a response that is not OK
                    // still starts a new wait using the old interval.
                    loadSuccessTime = System.currentTimeMillis();
                    if (searchBarOperEntity.isOK()) {
                        MainNewsFragment.searchBarOper = searchBarOperEntity.getResData();

                        // A ref_interval that is not numeric throws here, and the catch block
                        // leaves the previous interval in place.
                        ref_interval = Long.parseLong(searchBarOper.ref_interval);
                        if (firstRootView != null) {
                            firstRootView.setAppSearchBarOperData(searchBarOper);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Logcat.i("------------", errorMsg);
            }

            @Override
            public Class getClassType() {
                return SearchBarOperEntity.class;
            }
        });

    }

    @Override
    public void onPageChange() {
        if (firstRootView != null) {
            // Menu type "14" turns the buoy ad off, and every other type turns it on.
            if ("14".equals(firstRootView.curMenuType)) {
                if (buoyAdView != null) {
                    buoyAdView.setNeedShowAd(false);
                }
            } else {
                if (buoyAdView != null) {
                    buoyAdView.setNeedShowAd(true);
                }
            }
            //每次切换界面时，状态栏分别要设置为字体和背景颜色为黑色，还是白色
            if (FirstMenuConfig.shared().defMenuId.equals(firstRootView.curMenuId)) {
                ((MainActivity)mActivity).setTheme(true);
            }else {
                ((MainActivity)mActivity).setTheme(false);
            }
            // The fallback ad is applied first, and the menu-specific ad then replaces it when one
            // exists for the current menu.
            showOrHideBuoyAd();
            onGetTopicHandleADDataSuccess(firstRootView.curMenuId);
        }
    }

    public void showOrHideBuoyAd(){
        // Menu type "12" with jumpType "2" leaves the buoy exactly as it is.
        if (firstRootView==null || ("12".equals(firstRootView.curMenuType) && "2".equals(firstRootView.jumpType))) {
            return;
        }
        if (firstRootView!=null && "14".equals(firstRootView.curMenuType)) {
            if (buoyAdView != null) {
                buoyAdView.hideBuoyAdView();
            }
        }else {
            // Falls back to the global template ad, or hides the buoy when there is none.
            if (templateADData != null) {
                setTemplateADDataList(templateADData);
            } else {
                if (buoyAdView != null) {
                    buoyAdView.hideBuoyAdView();
                }
            }
        }
    }

    @Override
    public void onRequestTaskEntranceInfoSucceed(AiBiTaskEntranceEntity.ResDataDTO resData) {
        // The entrance view is updated only while the activity is still valid.
        if (firstRootView != null && CommonUtils.isActivityValid(getActivity())) {
            firstRootView.updateActivityEntry(resData);
        }
    }

    @Override
    public void onRequestTaskEntranceInfoFailed() {

    }

    /**
     * TopicPushADService回调
     */
    @Override
    public void onGetTopicPopADDataSuccess() {
        // Same gates as onGetPopADDataSuccess, except that no flag is set.
        if (FirstMenuConfig.shared().isShowSuperAd()) return;
        if(!SSPreference.getInstance().hasAgreePrivacyAgreement()) return;
        if (getActivity() != null && getActivity() instanceof MainActivity && ((MainActivity) getActivity()).isShowClipBoardTip) {
            return;
        }
        handlePopAdShow(2);
    }

    @Override
    public void onGetTopicPopADDataFaild() {

    }

    public void handlePopAdShow(int type){
        // Both flags must hold. The three DialogUtil checks keep a new dialog from opening over
        // one already showing or in progress.
        if (isPrepared && mIsVisibleToUser){
        if(DialogUtil.dialog != null && DialogUtil.dialog.isShowing()){
            return;
        }
        if(DialogUtil.pushMsgDialog != null && DialogUtil.pushMsgDialog.isShowing()){
            return;
        }
        if(DialogUtil.isExecute){
            return;
        }
        // Type 1 uses PushADService with "-2", and any other type uses TopicPushADService with
        // "-1".
        if(type == 1){
            PushADService.shared().reportPushShow();
            DialogUtil.pushShow(mActivity, "-2", "", PushADService.shared().iconUrl_pop, PushADService.shared().jumpUri_pop, PushADService.shared().loop,
                    ()->{
                        try {
                            PushADService.shared().reportPushClick();
                            if (LoginUtils.isLogin()) {
                                // The rewritten URI is written back into the service, so it stays
                                // rewritten for later use.
                                PushADService.shared().jumpUri_pop = PushADService.shared().jumpUri_pop.replace("need_login=1", "need_login=0");
                            }
                            RSRouter.shared().jumpToWithUri(mActivity,PushADService.shared().jumpUri_pop);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }

                    },()->{
                        // Dismissal is broadcast as a "push_dialog_dismiss" event carrying 0.
                        EventBus.getDefault().post(new MessageEvent("push_dialog_dismiss",0));
                    });
        }else{
            Logcat.e("焦点图lot逻辑","专题页pushMsgDialog弹了弹了111111");
            TopicPushADService.shared().reportPushShow();
            DialogUtil.pushShow(mActivity, "-1", "", TopicPushADService.shared().iconUrl_pop, TopicPushADService.shared().jumpUri_pop, TopicPushADService.shared().loop,
                    ()->{
                        try {
                            TopicPushADService.shared().reportPushClick();
                            if (LoginUtils.isLogin()) {
                                TopicPushADService.shared().jumpUri_pop = TopicPushADService.shared().jumpUri_pop.replace("need_login=1", "need_login=0");
                            }
                            RSRouter.shared().jumpToWithUri(mActivity,TopicPushADService.shared().jumpUri_pop);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }

                    },()->{
                        EventBus.getDefault().post(new MessageEvent("push_dialog_dismiss",0));
                    });
        }
        }
    }


    @Override
    public void login(Runnable task) {

        // Only one task is stored, so a second call before login completes replaces the first.
        mPrecisionOperationLoginTask = task;
        LoginUtils.login(getActivity());
    }

    @Override
    public void onPrecisionClick(int type, TYPrecisionOperationSourceEntity.RetData data) {
        // Only type 0 with a non-empty URI is handled, and other types are ignored.
        if (type==0) {
            if (data!=null && StringUtils.isNotEmpty(data.getUri())) {
              jumpToUnified(data.getUri());
            }
        }
    }

    @Override
    public void onProtocolConfigClick(TYDataApi.ProtocolConfig protocolConfig) {
        if(protocolConfig!=null && StringUtils.isNotEmpty(protocolConfig.getH5())) {
            WebViewActivity.startActivity(getActivity(), protocolConfig.getH5(), protocolConfig.getTitle());
        }
    }

    @Override
    public boolean onShowPrecisionOperationIntercept(String sk) {

        // Only "P10001" can be intercepted, and it is blocked while the page is not visible.
        if (TextUtils.equals(sk,"P10001")) {
            return !mIsVisibleToUser ;
        }
        return false;
    }

    @Override
    public void onPrecisionOperationDialogStateChanged(String sk, int state) {
        if (!TextUtils.isEmpty(sk)){
            // Any state change of the "P10001" dialog stops the timer.
            if ("P10001".equals(sk)){
                if (mOperationManager!=null){
                    mOperationManager.stopTimer();
                }
            }
        }
    }

    public void jumpToUnified(String uri) {
        if (StringUtils.isEmpty(uri)) {
            return;
        }
        if (StringUtils.isEmpty(uri)) {
            return;
        }
        // The URI is decoded only when isUriEncoded reports false, and the result is then parsed.
        if (!StringUtils.isUriEncoded(uri)) {
            uri = Uri.decode(uri);
        }
        Uri jUri = Uri.parse(uri);
        String type = jUri.getQueryParameter("func_name");
        jUri.getQueryParameter("back_chat");
        // func_name picks the action: buy routes the full uri, reauth and refresh reload the
        // page, toast shows a text parameter, and anything else routes to the full uri.
        if (TextUtils.equals("buy", type)) {
            // "buy" routes with getContext, while the default branch uses getActivity.
            RSRouter.shared().jumpToWithUri(getContext(), uri);

        } else if (TextUtils.equals("reauth", type)) {
            uriToRefreshPage();
        } else if (TextUtils.equals("refresh", type)) {
            uriToRefreshPage();
        } else  if (TextUtils.equals("toast", type)) {
            String text = jUri.getQueryParameter("text");
            if (StringUtils.isNotEmpty(text)){
                ToastUtil.showShortToast(text);
            }
        } else {
            // For logged-in users, "need_login=1" becomes "need_login=0", the same rewrite used by
            // the dialogs.
            String jumpuri = uri;
            if (LoginUtils.isLogin()) {
                jumpuri = jumpuri.replace("need_login=1", "need_login=0");
            }
            RSRouter.shared().jumpToWithUri(getActivity(), jumpuri);
        }
    }

    private void uriToRefreshPage() {
        // Both "reauth" and "refresh" end in doubleRefresh, which does nothing until firstRootView
        // exists.
        doubleRefresh();
    }

    /**
     * TopicHandleADService回调
     *
     */
    @Override
    public void onGetTopicHandleADDataSuccess(String menuId) {
        // The map is keyed by menu id and filled by TopicHandleADService. onPageChange also calls
        // this method with the current menu id.
        Map<String, TemplateADData> adMaps = TopicHandleADService.shared().handleAdMaps;
        // The ad is applied only if the callback is for the menu being shown, the map has an entry
        // for it, and the menu type is not "14". firstRootView and menuId must not be null.
        if (menuId.equals(firstRootView.curMenuId) && adMaps.containsKey(menuId) && !"14".equals(firstRootView.curMenuType)) {
            if (buoyAdView != null) {
                buoyAdView.onBuoyAdSuccess(adMaps.get(menuId));
            }
        }
    }

    @Override
    public void onGetTopicHandleADDataFaild() {
        // Falls back to the global template ad, or hides the buoy when there is none.
        if (templateADData != null) {
            setTemplateADDataList(templateADData);
        } else {
            if (buoyAdView != null) {
                buoyAdView.hideBuoyAdView();
            }
        }
    }

    public boolean onInnerBackPressed() {
        if (firstRootView != null) {
            // Returns firstRootView's result, or false when the view has not been created.
            return firstRootView.onBackPressed();
        }
        return false;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public String getExtraReportParams() {
        // Every report from this screen carries the fixed "&page=home" parameter.
        return "&page=home";
    }

    @Override
    public long getTrySeeRemainingTime() {
        // This screen tracks no try-see or patch playback, so all three duration getters return
        // -1.
        return -1;
    }

    @Override
    public long getTrySeePlayedDuration() {
        return -1;
    }

    @Override
    public long getPatchPlayedDuration() {
        return -1;
    }
}
