/*
 * Builds and runs a home screen made of a header image, a nav strip holding a search cell and a
 * scrolling tab menu, a view pager of per-tab pages, and an optional ad view layered above them.
 * Menu data comes from the shared FirstMenuConfig: startLogic pushes its nameArr into the menu and
 * its dataArr into the pager. The menu and pager then keep each other in step through the
 * onMenuItemSelect and onPageChange callbacks, which also redraw the header through updateTopBg.
 * The fields curInd, curMenuId, curMenuType, jumpType, bgIcon and backColour hold the selected
 * tab's state and are shared by all of these paths. On onEnterPage the menu config is fetched
 * again once an interval has passed, and when the tab ids differ a main-looper handler runs
 * startLogic and doubleRefresh again. EventBus is registered in init and must be unregistered
 * through onActivityDestroy.
 */
package com.ixsatro.mobile.video.FirstModule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSViewPager;
import com.ixsatro.mobile.common.entity.HomeTabMenuEntity;
import com.ixsatro.mobile.common.entity.NewHomeMenuConfigEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.BestGoal.TYBestGoalTap;
import com.ixsatro.mobile.video.FirstModule.Common.SuperAdView;
import com.ixsatro.mobile.video.FirstModule.Exclusive.TYExclusiveTap;
import com.ixsatro.mobile.video.FirstModule.Follow.TYFollowTap;
import com.ixsatro.mobile.video.FirstModule.Hot.TYEuroCupTap;
import com.ixsatro.mobile.video.FirstModule.Hot.TYHotRootTap;
import com.ixsatro.mobile.video.FirstModule.Hot.TYHotTap;
import com.ixsatro.mobile.video.FirstModule.Hot.TyAiCaiTab;
import com.ixsatro.mobile.video.FirstModule.Information.TYInformationTap;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.TYLuckyLotteryTap;
import com.ixsatro.mobile.video.FirstModule.News.TYNesTap;
import com.ixsatro.mobile.video.FirstModule.Recommend.TYRecommendTap;
import com.ixsatro.mobile.video.FirstModule.SecondBestGoal.TYSecondBestGoalTap;
import com.ixsatro.mobile.video.FirstModule.TopicPage.TYTopicPageTap;
import com.ixsatro.mobile.video.FirstModule.entity.MenuHeaderEntity;
import com.ixsatro.mobile.video.FirstModule.entity.SearchBarOperEntity;
import com.ixsatro.mobile.video.FirstModule.newhome.TYNewHomeTap;
import com.ixsatro.mobile.video.FirstModule.video.TYVideoTap;
import com.ixsatro.mobile.video.FirstModule.video.TYWebisodeTap;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.aiBiTask.bean.AiBiTaskEntranceEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.config.APIConfigFactory;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ExamineUtils;
import com.ixsatro.mobile.video.utils.FoldAdapterUIManager;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.widget.AspectFrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirstRootView extends FrameLayout implements RSNewScrollMenu.RSScrollMenuInterface, RSViewPager.RSViewPagerInterface {


    private String TAG = "FirstRootView";
    private RSNewScrollMenu scrollMenu = null;
    private RSViewPager mViewpage;
    /**
     * Index of the selected tab. It stays -1 until startLogic or onPageChange sets it, and
     * resetLayoutParams(false), onConfigurationChanged and onMenuItemSelect all read the menu
     * entry at this index.
     */
    private int curInd = -1;
    /**
     * State of the selected tab, copied from its MenuHeaderEntity on each tab change and passed to
     * updateTopBg. The fields are public, so other classes can read them.
     */
    public String curMenuId = "", curMenuType = "", jumpType = "", backColour = "", bgIcon = "";
    private RSImage headerBg;
    private AspectFrameLayout nav;
    private FirstRootSearchCell firstRootSearchCell;
    private SearchBarOperEntity.SearchBarOper searchBarOper;
    /**
     * Pager top margin that was last applied. resetViewPager and onConfigurationChanged reuse it
     * when they build a new pager, so the new pager sits where the old one did. updateTopBg
     * rewrites it whenever the tab type changes the layout.
     */
    private int mDefaultVpTopMargin = 0;
    /**
     * Channel id captured through getCurChildChannelId after startLogic or onConfigurationChanged
     * has rebuilt the pages.
     */
    private String oldChildId;

    /**
     * Runs the menu refresh on the main looper. reloadModule sends MSG_REFRESH_MODULE here, and
     * handleMessage rebuilds the tabs with startLogic, refreshes the page now shown and posts an
     * EventBus event. A message that arrives after the view has been collected is dropped, because
     * the weak reference then returns null.
     */
    private static class FirstRootHandler extends Handler {
        /** 持有所在类的弱引用，防止内存泄漏 */
        private final WeakReference<FirstRootView> rootViewReference;

        public FirstRootHandler(FirstRootView rootViewReference) {
            super(Looper.getMainLooper());
            this.rootViewReference = new WeakReference<>(rootViewReference);
        }

        @Override
        public void handleMessage(Message msg) {
            FirstRootView rootView = rootViewReference.get();
            if (rootView != null) {
                switch (msg.what) {
                    case MSG_REFRESH_MODULE:
                        Logcat.d("yzjlog", "FirstRootView handleMessage 10003");
                        // startLogic runs first so that doubleRefresh acts on the page that the
                        // rebuilt pager now shows.
                        rootView.startLogic();
                        rootView.doubleRefresh();
                        EventBus.getDefault().post(new MessageEvent("main_menu_update_buoy_ad", 0));
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Time of the last menu load in milliseconds from RSEngine.getTimeStameMill, set by startLogic
     * and by a non-empty successful reloadModule. Zero means no load has finished yet, and
     * isNeedCheckReloadData then refuses to reload.
     */
    private long lastRequestTs = 0;
    public static final int MSG_REFRESH_MODULE = 10003;
    /**
     * Created with the other field initialisers, which Java runs after super() and before the
     * constructor body calls init, so the handler exists before any reload can be requested.
     */
    private FirstRootHandler mHandler = new FirstRootHandler(this);

    /**
     * A static flag, so one value is shared by every instance. The ad listener sets it on start
     * and clears it on end, and hideOrShowAd clears it whenever the ad is hidden.
     */
    public static boolean isAdPlaying;
    /**
     * 展示的广告view，顶tab上
     */
    private SuperAdView superAdView;
    /**
     * Optional listener. When it is set, it is told after every settled page change.
     */
    private IFirstRootViewEventListener firstRootViewEventListener;

    /**
     * All three constructors end in init, so whichever one is used, the view is registered with
     * EventBus and its child views are built.
     */
    public FirstRootView(Context context) {
        super(context);

        init(context);
    }

    public FirstRootView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public FirstRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * A static value, so each new FirstRootView replaces it for all instances. onEnterPage
     * publishes it as the current page session id.
     */
    public static String mSessionId;
    public void init(Context context) {

        // This registration is paired with the unregister call in onActivityDestroy. Without that
        // call, EventBus keeps holding this view.
        EventBus.getDefault().register(this);
        // resetLayoutParams must run before addAdView. It creates mViewpage, whose second scroll
        // interface addAdView sets, and it computes top, which the ad's margin uses.
        resetLayoutParams(true);
        addAdView();

        mSessionId = BaseActivity.genSessionID();
    }

    public void setListener(IFirstRootViewEventListener listener) {
        this.firstRootViewEventListener = listener;
    }

    /**
     * Width passed to the menu frame. resetLayoutParams sets it to 351 when the menu config has no
     * entries and to 750 otherwise, and updateTopBg reuses it.
     */
    private int w = 0;
    /**
     * Vertical offset of the header and nav. It is never positive, and every pager and ad margin
     * subtracts it.
     */
    private int top = 0;
    /**
     * Creates the header image, nav, search cell, menu and pager the first time, then sets their
     * frames for the current screen mode. With isInit true it also adds them to the view
     * hierarchy. With false it only lays them out again and reapplies the menu list at curInd. It
     * runs from init, on fold state changes and AI recommendation switches, and after large-screen
     * configuration changes, so every step reuses an existing child rather than creating a second
     * one. Any exception is printed, and the rest of the pass is skipped.
     */
    private void resetLayoutParams(boolean isInit) {
        try {
            if (nav == null) {
                nav = new AspectFrameLayout(getContext());
            }

            nav.setStatusHeightPadding(false);

            // Example: a converted status bar height of 50 gives 50 + 160 - 248 = -38, so the
            // header and nav start 38 above the top. A height of 100 gives 12, which the check
            // below clamps to 0.
            int statusBarHeight = RSScreenUtils.DIP_TO_SCREEN_PX(nav.getStatuBarHeight());
            top = statusBarHeight + 160 - 248;
            if (top > 0) {
                top = 0;
            }
            // Fold-adapted screens get a taller nav, 248 instead of 160, and their search cell and
            // menu frames below are also larger and placed further down.
            if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
                nav.setLayoutParams(RSEngine.getFrame(new RSRect(0, top, 750, 240 + 8)));
            } else {
                nav.setLayoutParams(RSEngine.getFrame(new RSRect(0, top, 750, 160)));
            }

            if (headerBg == null) {
                headerBg = RSUIFactory.image(getContext(), null, "", -1);
            }
            headerBg.setLayoutParams(RSEngine.getFrame(new RSRect(0, top, 750, 408)));
            headerBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            headerBg.setImageResource(R.mipmap.ic_data_top_bg);

            // The order of addView sets the drawing order. The header image is added first, so the
            // nav holding the search cell and menu draws over it, and the pager added later draws
            // over both wherever they overlap.
            if (isInit) {
                addView(headerBg);
                addView(nav);
            }

            if (firstRootSearchCell == null) {
                firstRootSearchCell = new FirstRootSearchCell(getContext());
                // The search bar data is applied only when the cell is created here. Later changes
                // reach the cell through setAppSearchBarOperData.
                firstRootSearchCell.setAppSearchBarOperData(searchBarOper);
            }
            if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
                firstRootSearchCell.setLayoutParams(RSEngine.getFrame(new RSRect(0, 104, 750, 72)));
            } else {
                firstRootSearchCell.setLayoutParams(RSEngine.getFrame(new RSRect(0, 60, 750, 64)));
            }
            firstRootSearchCell.resetLayoutPramsForZdp();
            if (isInit) {
                nav.addView(firstRootSearchCell);
            }

            // When the shared config holds no menu entries yet, the cached config is loaded first,
            // so that the width chosen below reflects it.
            if (FirstMenuConfig.shared().dataArr == null || FirstMenuConfig.shared().dataArr.size() == 0) {
                APIConfigFactory.loadLocalMenuConfigForSynchro();//读取本地缓存
            }

            // Example: with no menu entries even after the cache load, w is 351; with at least one
            // entry it is 750.
            w = (FirstMenuConfig.shared().dataArr == null || FirstMenuConfig.shared().dataArr.size() <= 0) ? 351 : 750;
            if (scrollMenu == null) {
                scrollMenu = new RSNewScrollMenu(getContext());
            }
            if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
                scrollMenu.setFrame(new RSRect(0, 168, w, 80));
            } else {
                scrollMenu.setFrame(new RSRect(0, 115, w, 40));
            }
            scrollMenu.startLeft = RSScreenUtils.SCREEN_VALUE(24);
            scrollMenu.itemMarginLeft = RSScreenUtils.SCREEN_VALUE(48);
            ((LayoutParams) scrollMenu.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;

            if (isInit) {
                nav.addView(scrollMenu);
            }

            scrollMenu.norFontColor = Color.parseColor("#666666");
            scrollMenu.selFontColor = Color.parseColor("#000000");

            if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
                scrollMenu.selFontSize = 30;
                scrollMenu.norFontSize = 30;
            } else {
                scrollMenu.selFontSize = 20;
                scrollMenu.norFontSize = 20;
            }

            scrollMenu.colorRectWidth = RSScreenUtils.SCREEN_VALUE(60);
            scrollMenu.colorRectHeight = RSScreenUtils.SCREEN_VALUE(6);
            scrollMenu.mInterface = this;
            scrollMenu.enableScale = true;
            scrollMenu.scaleValue = 1.15f;
            scrollMenu.colorRectRadio = 5;

            // The same second constructor argument is passed in resetViewPager and
            // onConfigurationChanged, so every pager this view creates gets the same value.
            if (mViewpage == null) {
                mViewpage = new RSViewPager(getContext(), 88990);
            }

            // Example: with top = -38, the normal layout gives a margin of SCREEN_VALUE(160 + 38)
            // = SCREEN_VALUE(198), and a fold-adapted screen gives SCREEN_VALUE(286).
            LayoutParams lp = RSEngine.getParentSize();
            if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
                lp.topMargin = RSScreenUtils.SCREEN_VALUE(248 - top);
            } else {
                lp.topMargin = RSScreenUtils.SCREEN_VALUE(160 - top);
            }
            // Stored so that rebuilt pagers reuse this margin. updateTopBg overwrites it when the
            // tab type changes the layout.
            mDefaultVpTopMargin = lp.topMargin;
            mViewpage.mViewPager.setLayoutParams(lp);

            if (isInit) {
                addView(mViewpage.mViewPager);
            }

            mViewpage.mInterface = this;

            // This block runs only on a re-layout pass. It reapplies the menu list at curInd and
            // recomputes the header from that entry. If curInd is still -1, the get call throws
            // and the catch below ends the pass.
            if (!isInit) {
                // The interface is cleared so that any selection callback setMenuList raises
                // through mInterface does not reach this view while the list is rebuilt. It is
                // restored right after.
                scrollMenu.mInterface = null;//在设置前，先将接口赋null
                scrollMenu.setMenuList(FirstMenuConfig.shared().nameArr, curInd, R.drawable.bg_gz_red);
                scrollMenu.mInterface = this;

                curMenuType = scrollMenu.getMenuList().get(curInd).menu_type;
                jumpType = scrollMenu.getMenuList().get(curInd).jumpType;
                bgIcon = scrollMenu.getMenuList().get(curInd).bgIcon;
                backColour = scrollMenu.getMenuList().get(curInd).backColour;
                updateTopBg(curMenuType, bgIcon, backColour);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whatever list the menu holds, or null if the menu was never created because
     * resetLayoutParams threw before reaching it.
     */
    public ArrayList<MenuHeaderEntity> getScrollMenuData() {
        if (scrollMenu != null) {
            return scrollMenu.getMenuList();
        }
        return null;
    }

    /**
     * 服务器返回结构后，更新数据
     */
    public void startLogic() {
        // Rebuilds the menu and pager from FirstMenuConfig at the default index from getDefInd,
        // then copies that tab's state and redraws the header. Stamping lastRequestTs here starts
        // the interval that isNeedCheckReloadData measures, so onEnterPage will not fetch again
        // until that interval has passed.
        try {
            Logcat.d("yzjlog", "FirstRootView startLogic");
            lastRequestTs = RSEngine.getTimeStameMill();
            if (scrollMenu != null) {
                scrollMenu.setMenuList(FirstMenuConfig.shared().nameArr, getDefInd(), R.drawable.bg_gz_red);
            }

            if (mViewpage != null) {
                // setData, setCurrentItem and the pager's own curInd all get the same default
                // index, so the pager, the menu and this view agree before any callback fires.
                mViewpage.setData(FirstMenuConfig.shared().dataArr, getDefInd());
                mViewpage.setCurrentItem(getDefInd());
                mViewpage.curInd = getDefInd();
            }

            curInd = getDefInd();

            if (scrollMenu != null) {
                scrollMenu.selectScrollTo(curInd);

                //当前选中位置的menuId
                if (curInd < scrollMenu.getMenuList().size()) {
                    // The size check above guards against a configured default index past the end
                    // of the menu. In that case the state fields keep their previous values and
                    // the header is not redrawn.
                    curMenuId = scrollMenu.getMenuList().get(curInd).menu_id;
                    curMenuType = scrollMenu.getMenuList().get(curInd).menu_type;
                    jumpType = scrollMenu.getMenuList().get(curInd).jumpType;
                    backColour = scrollMenu.getMenuList().get(curInd).backColour;
                    bgIcon = scrollMenu.getMenuList().get(curInd).bgIcon;
                    updateTopBg(curMenuType, bgIcon, backColour);
                }

                // Posted so that it runs after the current main-thread work, once the pager and
                // menu changes above have been applied.
                scrollMenu.post(new Runnable() {
                    @Override
                    public void run() {
                        //记录拉取配置时的第一个页面id
                        oldChildId = getCurChildChannelId();
                        Logcat.d(TAG, "当前菜单id=" + oldChildId);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 折叠屏切换时需要
     */
    public void onConfigurationChanged() {
        //幸运票种全屏模式下不重绘
        if(isCurrentLuckyLotteryTapFullScreenMode()){
            // The rebuild is skipped while the lucky lottery page reports that it ignores fold
            // changes, so that page is not torn down along with the pager.
            return;
        }
        // Replaces the pager with a new one at the stored margin, reloads the same data at curInd,
        // and brings the menu, state fields and header back in step, so the pages are built again
        // for the new screen size. The menu view itself is kept.
        try {
            // The old pager is removed before the new one is added, so the parent never holds two
            // pagers.
            removeView(mViewpage.mViewPager);
            mViewpage = new RSViewPager(getContext(), 88990);
            LayoutParams lp = RSEngine.getParentSize();
            lp.topMargin = mDefaultVpTopMargin;
            mViewpage.mViewPager.setLayoutParams(lp);
            addView(mViewpage.mViewPager);
            mViewpage.mInterface = this;

            scrollMenu.setMenuList(FirstMenuConfig.shared().nameArr, curInd, R.drawable.bg_gz_red);

            mViewpage.setData(FirstMenuConfig.shared().dataArr, curInd);
            mViewpage.setCurrentItem(curInd);
            mViewpage.curInd = curInd;
            scrollMenu.selectScrollTo(curInd);
            curMenuId = scrollMenu.getMenuList().get(curInd).menu_id;
            curMenuType = scrollMenu.getMenuList().get(curInd).menu_type;
            jumpType = scrollMenu.getMenuList().get(curInd).jumpType;
            backColour = scrollMenu.getMenuList().get(curInd).backColour;
            bgIcon = scrollMenu.getMenuList().get(curInd).bgIcon;
            updateTopBg(curMenuType, bgIcon, backColour);
            scrollMenu.post(new Runnable() {
                @Override
                public void run() {
                    //记录拉取配置时的第一个页面id
                    oldChildId = getCurChildChannelId();
                    Logcat.d(TAG, "当前菜单id=" + oldChildId);
                }
            });
            /*大折叠屏重绘二级频道界面*/
            if (RSScreenUtils.isLargeScreen) {
                //延迟500ms，等待屏幕尺寸变化后再重新布局
                Dispatcher.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A re-layout pass that, unlike the rebuild above, also recomputes the
                        // nav, search cell and menu frames for the new size.
                        resetLayoutParams(false);
                    }
                }, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断当前选择的幸运票种是否为全屏模式
     * @return true 当前页面为幸运票种且忽略折叠屏配置变化
     */
    private boolean isCurrentLuckyLotteryTapFullScreenMode() {
        RSBaseVPItem rsBaseVPItem = getRSBaseVPItem();
        if (rsBaseVPItem instanceof TYLuckyLotteryTap) {
            return ((TYLuckyLotteryTap) rsBaseVPItem).isIgnoreFoldConfigurationChanged();
        }
        return false;
    }


    /**
     * Destroys the ad, lets the current page release its resources, and undoes the EventBus
     * registration made in init. Only the page shown at that moment receives onDestroy from here.
     */
    public void onActivityDestroy() {
        if (superAdView != null) {
            superAdView.destroy();
        }

        RSBaseVPItem item = getRSBaseVPItem();
        if (item != null) {
            item.onDestroy();
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * 点击菜单项
     * @param menuInd
     * @param sender
     */
    @Override
    public void onMenuItemSelect(int menuInd, Object sender) {
        // The pager moves first. The header state below is read from the menu entry at curInd,
        // which onPageChange updates once the pager settles.
        mViewpage.setCurrentItem(menuInd);

        MenuHeaderEntity menu = scrollMenu.getMenuList().get(curInd);
        curMenuType = menu.menu_type;
        jumpType = menu.jumpType;
        bgIcon = menu.bgIcon;
        backColour = menu.backColour;
        saveMenuGuideUri(menu);

        updateTopBg(curMenuType, bgIcon, backColour);

        // The try/catch covers a menuInd past the end of mMenuIdList. In that case the click event
        // is not recorded.
        try {
            //&page=PAGE&block=BLOCK&rseat=RSEAT&act=ACT&cont=CONT&chid=CHID
            RSDataPost.shared().addEvent("&act=3022&page=home&block=button&rseat=" + FirstMenuConfig.shared().mMenuIdList.get(menuInd));
        } catch (Exception ignored) {}
    }

    /**
     * Publishes the selected tab's guide URIs to static fields on SSApplication. A null menu
     * leaves the previous values in place.
     */
    private void saveMenuGuideUri(MenuHeaderEntity menu) {
        if (menu != null) {
            SSApplication.sMatchGuideUri = menu.matchGuideUri;
            SSApplication.sDataGuideUri = menu.dataGuideUri;
        }
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so it can change the layout directly. A
     * fold state change and both AI recommendation switches trigger a re-layout pass. The two tab
     * colour events recolour the header only when the current tab's type is "9": the first uses
     * SSApplication.homeExclusiveTabBg, and the second uses the colour string carried in the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        if ("fold_device_state_changed".equals(event.getmTag())) {
            resetLayoutParams(false);
            requestLayout();
        }else if("update_tab_color".equals(event.getmTag())){
            if(scrollMenu != null){
                // The index comes from the menu's getCurInd rather than curInd, so the recolour
                // follows the tab the menu shows.
                int ind = scrollMenu.getCurInd();
                curMenuType = scrollMenu.getMenuList().get(ind).menu_type;
                jumpType = scrollMenu.getMenuList().get(ind).jumpType;
                bgIcon = scrollMenu.getMenuList().get(ind).bgIcon;
                if("9".equals(curMenuType)){
                    updateTopTabAndSearchBg("9",SSApplication.homeExclusiveTabBg,"1");
                }
            }
        }else if ("update_tab_color_s".equals(event.getmTag())){
            // A null or empty colour string leaves the header unchanged.
            String bgColor =  (String) event.getObj();
            if(scrollMenu != null && !TextUtils.isEmpty(bgColor)){
                int ind = scrollMenu.getCurInd();
                curMenuType = scrollMenu.getMenuList().get(ind).menu_type;
                jumpType = scrollMenu.getMenuList().get(ind).jumpType;
                if("9".equals(curMenuType)){
                    updateTopTabAndSearchBg("9",bgColor,"1");
                }
            }
        } else if ("CLOSE_AI_REC".equals(event.getmTag())) {//关闭AI推荐时刷新tab样式
            resetLayoutParams(false);
            requestLayout();
        } else if ("OPEN_AI_REC".equals(event.getmTag())) {//开启AI推荐时刷新tab样式
            resetLayoutParams(false);
            requestLayout();
        }
    }

    /**
     * Chooses the header image from bg. An empty bg restores the default nav height and a local
     * image picked by backColour: "1" selects one image, and any other value selects the dark one.
     * For type "9", bg is parsed as a colour string and drawn as a gradient. Otherwise bg is
     * loaded with Glide, and on success the nav is made taller to show it. If Color.parseColor
     * rejects the string it throws, and the catch applies the same default as the empty case.
     */
    public void updateTopTabAndSearchBg(String type,String bg,String backColour){
        try {
            if(nav != null){
                if (TextUtils.isEmpty(bg)) {
                    setNavLp(0);
                    if ("1".equals(backColour)) {
                        headerBg.setImageResource(R.mipmap.ic_data_top_bg);
                    } else {
                        headerBg.setImageResource(R.mipmap.ic_home_top_bg_dark);
                    }
                } else {
                    if ("9".equals(type)) {
                        setNavLp(0);
                        headerBg.setImageDrawable(RSDrawableFactory.getColorGradient(Color.parseColor(bg), 0.0f));
                    } else {
                        // Glide is not started for a context whose activity is no longer valid.
                        // The header then keeps its current image.
                        if(!CommonUtils.isActivityValid(getContext())){
                            return;
                        }
                        // The load is asynchronous, so the nav height and image change only when
                        // onResourceReady or onLoadFailed runs. A failed load falls back to the
                        // dark local image at the default height.
                        Glide.with(getContext()).load(bg).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                setNavLp(1);
                                headerBg.setImageDrawable(resource);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                setNavLp(0);
                                headerBg.setImageResource(R.mipmap.ic_home_top_bg_dark);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(nav != null){
                setNavLp(0);
                if ("1".equals(backColour)) {
                    headerBg.setImageResource(R.mipmap.ic_data_top_bg);
                } else {
                    headerBg.setImageResource(R.mipmap.ic_home_top_bg_dark);
                }
            }
        }
    }

    /**
     * @param type 0 为默认高度，其他为带背景图的加高高度
     */
    private void setNavLp(int type){
        // Example: type 0 gives a height of 248 on fold-adapted screens and 160 otherwise. Any
        // other type gives 492 in both cases.
        if(type == 0){
            if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
                nav.setLayoutParams(RSEngine.getFrame(new RSRect(0, top, 750, 240 + 8)));
            } else {
                nav.setLayoutParams(RSEngine.getFrame(new RSRect(0, top, 750, 160)));
            }
        }else {
            if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
                nav.setLayoutParams(RSEngine.getFrame(new RSRect(0, top, 750, 492)));
            } else {
                nav.setLayoutParams(RSEngine.getFrame(new RSRect(0, top, 750, 160 + 332)));
            }
        }
    }


    /**
     * 滑动或点击切换界面时，更新背景图
     *
     * @param type
     */
    public void updateTopBg(String type, String bg, String backColour) {
        // Lays out the header for the selected tab's type. Type "9" hides the search cell and
        // moves the menu up, to 104 instead of 168 or 88 instead of 115. It uses
        // SSApplication.homeExclusiveTabBg as the colour only when that value is set and the user
        // is logged in, and a fixed colour otherwise. Every other type shows the search cell and
        // passes bg on as an image URL. Both branches rewrite the pager margin and
        // mDefaultVpTopMargin.
        try {
            if (firstRootSearchCell != null)
                firstRootSearchCell.setBgForTheme(backColour);//设置searchcell背景状态
            if ("9".equals(type)) {
                if (firstRootSearchCell != null)
                    firstRootSearchCell.setVisibility(GONE);

                if (scrollMenu != null) {
                    scrollMenu.updateView(type, backColour);
                    if(!TextUtils.isEmpty(SSApplication.homeExclusiveTabBg) && LoginUtils.isLogin() ){
                        updateTopTabAndSearchBg(type,SSApplication.homeExclusiveTabBg,backColour);
                    } else {
                        updateTopTabAndSearchBg(type,"#45C85B",backColour);
                    }
                    if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
                        scrollMenu.setFrame(new RSRect(0, 104, w, 64));
                    } else {
                        scrollMenu.setFrame(new RSRect(0, 88, w, 40));
                    }
                }
                LayoutParams lp = RSEngine.getParentSize();
                if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
                    // Example with top = -38 on a fold-adapted screen: SCREEN_VALUE(184 + 38) =
                    // SCREEN_VALUE(222), against SCREEN_VALUE(286) for other types, because the
                    // search row is hidden.
                    lp.topMargin = RSScreenUtils.SCREEN_VALUE(184 - top);
                } else {
                    lp.topMargin = RSScreenUtils.SCREEN_VALUE(160 - top);
                }
                mDefaultVpTopMargin = lp.topMargin;
                mViewpage.mViewPager.setLayoutParams(lp);
            } else {
                if (firstRootSearchCell != null)
                    firstRootSearchCell.setVisibility(VISIBLE);
                if (scrollMenu != null) {
                    scrollMenu.updateView(type, backColour);
                    updateTopTabAndSearchBg(type, bg, backColour);

                    if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
                        scrollMenu.setFrame(new RSRect(0, 168, w, 64));
                    } else {
                        scrollMenu.setFrame(new RSRect(0, 115, w, 40));
                    }
                }

                LayoutParams lp = RSEngine.getParentSize();
                if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
                    lp.topMargin = RSScreenUtils.SCREEN_VALUE(248 - top);
                } else {
                    lp.topMargin = RSScreenUtils.SCREEN_VALUE(160 - top);
                }
                mDefaultVpTopMargin = lp.topMargin;
                mViewpage.mViewPager.setLayoutParams(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当vp滑动停止后
     *
     * @param ind
     */
    @Override
    public void onPageChange(int ind) {
        // Called once the pager settles on a page. The menu selection is synced first, then curInd
        // and the tab state are updated and the header redrawn. After that the switch is recorded,
        // the listener is told, and the ad is shown only if the new page is the default one.
        // Arriving on the follow tab clears its red dot.
        Logcat.d(TAG, "滑动位置=" + ind + ",默认位置=" + curInd);

        scrollMenu.setSelectInd(ind, false, true);
        if (FirstMenuConfig.shared().followIndex == ind) {
            Logcat.d("FirstRootView", "点击关注隐藏红点");
            hideFollowRedHint();
        }

        curInd = ind;

        MenuHeaderEntity menuHeaderEntity = scrollMenu.getMenuList().get(curInd);
        curMenuId = menuHeaderEntity.menu_id;
        curMenuType = menuHeaderEntity.menu_type;
        jumpType = menuHeaderEntity.jumpType;
        bgIcon = menuHeaderEntity.bgIcon;
        backColour = menuHeaderEntity.backColour;
        saveMenuGuideUri(menuHeaderEntity);
        updateTopBg(curMenuType, bgIcon, backColour);
        uploadData(curMenuId);

        if (firstRootViewEventListener != null) {
            firstRootViewEventListener.onPageChange();
        }

        hideOrShowAd();
    }

    /**
     * 获取当前页面的二级菜单id
     * @return
     */
    public String getCurChildChannelId() {
        // Pages that implement FristDataInterface report their own sub-channel id. Any other page
        // falls back to the top-level menu id at the pager's current item. Any exception, such as
        // a missing pager or an index past the id list, yields an empty string.
        try {
            RSBaseVPItem item = getRSBaseVPItem();
            if (item != null && item instanceof FristDataInterface) {
                return ((FristDataInterface) item).getCurChild();
            } else {
                //不是用内部定义的接口，就用默认的
                return String.valueOf(FirstMenuConfig.shared().mMenuIdList.get(mViewpage.mViewPager.getCurrentItem()));
            }
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onPageScroll(int ind) {
        Logcat.d("FirstRootView", "onPageScroll=" + ind);
    }

    public int getStatuBarHeight() {
        // Returns 0 below KitKat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return ScreenUtils.getStatusBarHeight(getContext());
        }
        return 0;
    }

    public void onEnterPage() {
        // Marks this view's session as the current one, then fetches the menu config again if
        // isNeedCheckReloadData allows it. It then tells the shown page that it is visible,
        // recolours the exclusive tab, resumes the ad, and saves the guide URIs of the tab at
        // curInd.
        SSApplication.sCurPageSessionId = mSessionId;
        Log.e("-------------", "Home SessionID " + mSessionId);

        boolean needCheckReloadData = isNeedCheckReloadData();
        Logcat.d("yzjlog", "FirstRootView onEnterPage isNeedCheckReloadData=" + needCheckReloadData);
        if (needCheckReloadData) {
            // reloadModule only fetches. The pager is rebuilt later through mHandler, and only
            // when the tab ids have changed.
            reloadModule(FirstMenuConfig.shared().getMenuUrl());
        }

        uploadActivityShowData();

        RSBaseVPItem item = getRSBaseVPItem();
        if (item != null) {//避免界面未初始化，空指针
            item.onViewMoveIn();
            Logcat.d("FirstRootView", "界面可见");
            // The exclusive tab's header colour is reapplied on each entry. The stored colour is
            // chosen only when it is set and the user is logged in at that moment.
            if (item instanceof TYExclusiveTap) {
                try {
                    if (!TextUtils.isEmpty(SSApplication.homeExclusiveTabBg) && LoginUtils.isLogin()) {
                        updateTopTabAndSearchBg(curMenuType, SSApplication.homeExclusiveTabBg, backColour);
                    } else {
                        updateTopTabAndSearchBg(curMenuType, "#45C85B", backColour);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //视频广告播放
            if (superAdView != null) {
                superAdView.doPauseResume(true);
            }

            Log.i("===========", "onEnterPage: ");
        }
        //S+中初始化登录IM
        TencentLiveIMManager.getInstance().checkNeedRequestGlobalImInfo();

        if (scrollMenu != null && scrollMenu.getMenuList() != null) {
            if(curInd < scrollMenu.getMenuList().size()){
                MenuHeaderEntity menuHeaderEntity = scrollMenu.getMenuList().get(curInd);
                saveMenuGuideUri(menuHeaderEntity);
            }
        }

    }

    /**
     * Counterpart of onEnterPage: the page is told it has left view and the ad is paused. Both
     * steps are skipped when no known page is found.
     */
    public void onExitPage() {
        RSBaseVPItem item = getRSBaseVPItem();
        if (item != null) {//避免界面未初始化，空指针
            item.onViewMoveOut();
            Logcat.d("FirstRootView", "界面不可见");
            SuperAdView superAdView = this.superAdView;
            if (superAdView != null) {
                superAdView.doPauseResume(false);
            }
        }
    }

    /**
     * Looks up the current page by its tag, built from the adapter's tagStart and the pager index.
     * It returns the page only if it is one of the listed tab classes. Any other page, or a page
     * not yet created, gives null, and every caller checks for that.
     */
    public RSBaseVPItem getRSBaseVPItem() {
        if (mViewpage == null) {
            return null;
        }

        if (mViewpage.mViewPager == null) {
            return null;
        }
        int curInd = mViewpage.mViewPager.getCurrentItem();
        View curV = mViewpage.mViewPager.findViewWithTag(mViewpage.adp.tagStart + curInd);

        if (curV instanceof TYFollowTap || curV instanceof TYExclusiveTap || curV instanceof TYRecommendTap
                ||  curV instanceof TYHotRootTap || curV instanceof TYNesTap
                || curV instanceof TYVideoTap || curV instanceof TYWebisodeTap || curV instanceof TyAiCaiTab
                || curV instanceof TYEuroCupTap || curV instanceof TYNewHomeTap || curV instanceof TYTopicPageTap
                || curV instanceof TYInformationTap || curV instanceof TYBestGoalTap
                || curV instanceof TYSecondBestGoalTap || curV instanceof TYLuckyLotteryTap
                || curV instanceof TYHotTap) {
            return (RSBaseVPItem) curV;
        }

        return null;
    }

    /**
     * 双刷新，部分页面才触发
     */
    public void doubleRefresh() {
        // Forwards a refresh to the shown page. Video and webisode pages use doubleClickToRefresh
        // instead, and a null page or a page of any other type gets nothing.
        RSBaseVPItem curV = getRSBaseVPItem();

        if (curV instanceof TYRecommendTap) {
            ((TYRecommendTap) curV).doubleRefresh();
        }

        if (curV instanceof TYFollowTap) {
            ((TYFollowTap) curV).doubleRefresh();
        }

        if (curV instanceof TYExclusiveTap) {
            ((TYExclusiveTap) curV).doubleRefresh();
        }

        if (curV instanceof TYHotRootTap) {
            ((TYHotRootTap) curV).doubleRefresh();
        }

        if (curV instanceof TYHotTap) {
            ((TYHotTap) curV).doubleRefresh();
        }

        if (curV instanceof TYNewHomeTap) {
            ((TYNewHomeTap) curV).doubleRefresh();
        }


        if (curV instanceof TYTopicPageTap) {
            ((TYTopicPageTap) curV).doubleRefresh();
        }

        if (curV instanceof TYInformationTap) {
            ((TYInformationTap) curV).doubleRefresh();
        }

        if (curV instanceof TYBestGoalTap) {
            ((TYBestGoalTap) curV).doubleRefresh();
        }


        if (curV instanceof TYSecondBestGoalTap) {
            ((TYSecondBestGoalTap) curV).doubleRefresh();
        }

        if (curV instanceof TYLuckyLotteryTap) {
            ((TYLuckyLotteryTap) curV).doubleRefresh();
        }
        if (curV instanceof TYNesTap) {
            ((TYNesTap) curV).doubleRefresh();
        }
        if (curV instanceof TYVideoTap) {
            ((TYVideoTap) curV).doubleClickToRefresh();
        }
        if (curV instanceof TYWebisodeTap) {
            ((TYWebisodeTap) curV).doubleClickToRefresh();
        }
    }

    /**
     * 显示关注按钮红点
     */
    public void addFollowRedHint() {
        Logcat.d("FirstRootView", "展示红点提示");
        // Skipped while the follow page is showing, because onPageChange clears the dot there.
        // Showing the dot is posted to the menu's queue.
        int curInd = mViewpage.mViewPager.getCurrentItem();
        if (FirstMenuConfig.shared().followIndex == curInd) {
            Logcat.d("FirstRootView", "在关注界面不展示红点");
            return;
        }

        scrollMenu.post(new Runnable() {
            @Override
            public void run() {
                if (scrollMenu != null) {
                    scrollMenu.showRedHint(FirstMenuConfig.shared().followIndex, true);
                }
            }
        });
    }

    /**
     * 隐藏关注按钮红点
     */
    public void hideFollowRedHint() {
        // Does nothing before the menu exists.
        if (scrollMenu != null) {
            scrollMenu.showRedHint(FirstMenuConfig.shared().followIndex, false);
        }
    }

    public void switchNetWork(int type) {
        // Passes the network type to the shown page. Only the page types in this chain receive it;
        // any other page is left alone.
        RSBaseVPItem item = getRSBaseVPItem();
        if (item != null) {
            if (item instanceof TYRecommendTap) {
                ((TYRecommendTap) item).switchNetWork(type);
            } else if (item instanceof TYFollowTap) {
                ((TYFollowTap) item).switchNetWork(type);
            } else if (item instanceof TYExclusiveTap) {
                ((TYExclusiveTap) item).switchNetWork(type);
            } else if (item instanceof TYHotRootTap) {
                ((TYHotRootTap) item).switchNetWork(type);
            } else if (item instanceof TYNesTap) {
                ((TYNesTap) item).switchNetWork(type);
            } else if (item instanceof TYVideoTap) {
                ((TYVideoTap) item).switchNetWork(type);
            } else if (item instanceof TYWebisodeTap) {
                ((TYWebisodeTap) item).switchNetWork(type);
            } else if (item instanceof TYNewHomeTap) {
                ((TYNewHomeTap) item).switchNetWork(type);
            } else if (item instanceof TYTopicPageTap) {
                ((TYTopicPageTap) item).switchNetWork(type);
            } else if (item instanceof TYInformationTap) {
                ((TYInformationTap) item).switchNetWork(type);
            } else if (item instanceof TYBestGoalTap) {
                ((TYBestGoalTap) item).switchNetWork(type);
            } else if (item instanceof TYSecondBestGoalTap) {
                ((TYSecondBestGoalTap) item).switchNetWork(type);
            } else if (item instanceof TYLuckyLotteryTap) {
                ((TYLuckyLotteryTap) item).switchNetWork(type);
            }
        }
    }

    private void addAdView() {//在这里进行添加广告view和处理滚动事件
        // Adds the ad view only when the config enables it. Its top margin uses top from
        // resetLayoutParams, so this must run after that method. The ad's start releases the shown
        // page's player and sets isAdPlaying. Its end clears the flag, sets
        // SSApplication.hasShowPushMsgDialog and starts the page's playback again.
        if (FirstMenuConfig.shared().isShowSuperAd()) {
            Logcat.d("炫屏广告", "显示炫屏广告啦");
            superAdView = new SuperAdView(getContext());
            LayoutParams lp = (LayoutParams) superAdView.getLayoutParams();
            lp.topMargin = RSScreenUtils.SCREEN_VALUE(248 - top);
            superAdView.setLayoutParams(lp);
            addView(superAdView);
            superAdView.setData();
            superAdView.setSuperAdListener(new SuperAdView.SuperAdListener() {
                @Override
                public void onAdEnd() {
                    isAdPlaying(false);
                    SSApplication.hasShowPushMsgDialog = true;
                    checkPlayer();
                }

                @Override
                public void onAdStart() {
                    isAdPlaying(true);
                    releasePlayer();
                }
            });

            // adWidth is the full screen width, so one full swipe between pages moves the ad by
            // exactly one screen.
            adWidth = RSScreenUtils.SCREEN_WIDTH();
            // The second interface is set only when an ad exists, so superAdView is non-null on
            // every call that reaches scrollToCurrentTab.
            mViewpage.RSViewPagerInterface2 = new RSViewPager.RSViewPagerInterface2() {
                @Override
                public void onPageScroll(int position, float positionOffset, int positionOffsetPixels) {
                    scrollToCurrentTab(position, positionOffset);
                }

                @Override
                public void onPageChange(int ind) {

                }

                @Override
                public void onPageScroll(int ind) {

                }
            };
        }
    }

    /**
     * 自动播放
     */
    private void checkPlayer() {
        // Restarts playback on the shown page when it is one of the listed video-capable types.
        // Other pages are left alone.
        RSBaseVPItem item = getRSBaseVPItem();
        if (item != null) {
            if (item instanceof TYRecommendTap) {
                ((TYRecommendTap) item).playVideo();
            } else if (item instanceof TYFollowTap) {
                ((TYFollowTap) item).playVideo();
            } else if (item instanceof TYHotRootTap) {
                ((TYHotRootTap) item).playVideo();
            } else if (item instanceof TYNesTap) {
                ((TYNesTap) item).playVideo();
            } else if (item instanceof TYHotTap) {
                ((TYHotTap) item).playVideo();
            } else if (item instanceof TYNewHomeTap) {
                ((TYNewHomeTap) item).playVideo();
            } else if (item instanceof TYTopicPageTap) {
                ((TYTopicPageTap) item).playVideo();
            } else if (item instanceof TYVideoTap) {
                ((TYVideoTap) item).playVideo();
            } else if (item instanceof TYWebisodeTap) {
                ((TYWebisodeTap) item).playVideo();
            }
        }
    }

    /**
     * 释放
     */
    private void releasePlayer() {
        // Frees the shown page's player so the ad can play alone. This list is shorter than the
        // one in checkPlayer.
        RSBaseVPItem item = getRSBaseVPItem();
        if (item != null) {
            if (item instanceof TYRecommendTap) {
                ((TYRecommendTap) item).releasePlayer();
            } else if (item instanceof TYFollowTap) {
                ((TYFollowTap) item).releasePlayer();
            } else if (item instanceof TYNesTap) {
                ((TYNesTap) item).releasePlayer();
            } else if (item instanceof TYHotTap) {
                ((TYHotTap) item).releasePlayer();
            } else if (item instanceof TYNewHomeTap) {
                ((TYNewHomeTap) item).releasePlayer();
            } else if (item instanceof TYTopicPageTap) {
                ((TYTopicPageTap) item).releasePlayer();
            }
        }
    }

    private void isAdPlaying(boolean isAd) {
        isAdPlaying = isAd;
    }

    private void hideOrShowAd() {//隐藏或者显示广告
        if (superAdView != null) {
            // The ad stays visible only on the default tab from getDefInd. Leaving that tab hides
            // and pauses the ad and clears isAdPlaying.
            if (curInd == getDefInd()) {
                superAdView.setVisibility(VISIBLE);
                superAdView.doPauseResume(true);
            } else {
                superAdView.setVisibility(GONE);
                superAdView.doPauseResume(false);
                isAdPlaying = false;
            }
            Logcat.d("滚动", "当前点击" + curInd + "默认=" + getDefInd());

        }
    }


    private int adWidth;

    private int getDefInd() {
        // Clamps a negative configured default to 0, so the pager and menu never receive a
        // negative index from it.
        return Math.max(FirstMenuConfig.shared().defInd, 0);
    }

    /**
     * Example with adWidth 1080: swiping forward from curInd 2 gives position 2, so at offset 0.25
     * x is 270 and the ad moves to -270, sliding out to the left. Swiping back to page 1 gives
     * position 1 with the offset falling from 1. At 0.75, x is 810 and the ad moves to 1080 - 810
     * = 270, sliding out to the right as the offset reaches 0.
     */
    private void scrollToCurrentTab(int position, float offset) {//当前tab
        Logcat.d("滚动", "滚动方向=" + position + "，当前tab=" + curInd);
        int x = (int) (adWidth * offset);
        Logcat.d("滚动", "滚动x=" + x);
        int move = -x;
        if (position < curInd) {
            move = (adWidth - x);
        }
        superAdView.setTranslationX(move);
    }

    /**
     * Stored so that a search cell created later by resetLayoutParams receives it. It is forwarded
     * at once if the cell already exists.
     */
    public void setAppSearchBarOperData(SearchBarOperEntity.SearchBarOper searchBarOper) {
        this.searchBarOper = searchBarOper;
        if (firstRootSearchCell != null) {
            firstRootSearchCell.setAppSearchBarOperData(searchBarOper);
        }
    }

    /**
     * 数据上传
     */
    public void uploadData(String menuId) {
        // Records a tab switch with the menu id as the cont value. onPageChange calls this after
        // each settled change.
        RSDataPost.shared().addEvent("&page=home&block=&chid=&rseat=1&act=3030&cont=" + menuId);
    }

    public void updateActivityEntry(AiBiTaskEntranceEntity.ResDataDTO resData) {

        // Does nothing while ExamineUtils reports auditing. Otherwise the open-task flag is stored
        // on SSApplication, and the entry is shown only when that flag equals 1. A null resData
        // hides the entry. Every step works through the search cell, so nothing happens before the
        // cell exists.
        if (ExamineUtils.isAuditing()) {
            return;
        }

        if (firstRootSearchCell != null) {

            if (resData != null) {
                SSApplication.isOpenTask = resData.getIsOpenTask();
            }
            if (resData != null && resData.getIsOpenTask() == 1) {
                firstRootSearchCell.updateActivityLayout(resData);
                showActivityEntry(true);
            } else {
                showActivityEntry(false);
            }
        }
    }

    public void updateActivityLayout(AiBiTaskEntranceEntity.ResDataDTO resData) {
        if (firstRootSearchCell != null) {
            firstRootSearchCell.updateActivityLayout(resData);
        }
    }

    public void showActivityEntry(boolean isShow) {
        if (firstRootSearchCell != null) {
            firstRootSearchCell.showActivityEntry(isShow);
        }
    }

    public void uploadActivityShowData() {
        if (firstRootSearchCell != null) {
            firstRootSearchCell.uploadActivityShowData();
        }
    }

    /**
     * Compares the tabs now shown with a fetched list after applying the filters below. It returns
     * true only when the filtered count differs or the concatenated menu ids differ. Either list
     * being empty, or nothing left after filtering, returns false, so such a response never
     * triggers a rebuild. Example: old ids A and B against three fetched menus, one of them type
     * 14 in the YYB channel, gives a count of 2; the result then depends on whether the remaining
     * ids join to AB.
     */
    private boolean checkDataIsChange1(List<MenuHeaderEntity> oldMenuList, List<HomeTabMenuEntity> newMenu) {
        if (oldMenuList == null || oldMenuList.size() < 1) return false;
        if (newMenu == null || newMenu.size() < 1) return false;

        int newMenuListSize = 0;//因为有筛选排除，所以新数据要重新计算
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < newMenu.size(); i++) {
            HomeTabMenuEntity homeTabMenuEntity = newMenu.get(i);

            // When homeSpecialPageSwitch is on, the menu whose name equals the fixed literal gets
            // its id replaced in the fetched entity itself. That change also reaches parseData
            // when reloadModule goes on to call it.
            if (FirstMenuConfig.shared().homeSpecialPageSwitch()) {
                if ("篮球".equals(homeTabMenuEntity.getMenuName())) {
                    homeTabMenuEntity.setMenuId("880457831");
                }
            }
            int type = homeTabMenuEntity.getType();
            if (FirstMenuConfig.shared().isValidMenu(type)) {
                //不展示首页商城tab
                if (type == 14 && FirstMenuConfig.shared().isYYBChannel()) {
                    continue;
                }
                String reviewShow = homeTabMenuEntity.getReviewShow();
                boolean isExamine = ExamineUtils.isAuditing();
                // Menus flagged "0" for review are left out while auditing, the same way they are
                // counted out of the size.
                if ("0".equals(reviewShow) && isExamine) {
                    continue;
                }
                newMenuListSize++;
                // Entries without an id still count toward the size but add nothing to the id
                // string.
                if(!TextUtils.isEmpty(homeTabMenuEntity.getMenuId())){
                    sb.append(homeTabMenuEntity.getMenuId());
                }
            }
        }
        if (newMenuListSize < 1) return false;
        if (oldMenuList.size() != newMenuListSize) {
            Logcat.d("yzjlog", "FirstRootView checkDataIsChange1 oldMenuList.size()=" + oldMenuList.size() + " newMenuListSize=" + newMenuListSize);
            return true;
        }
        StringBuilder sb1 = new StringBuilder();
        for (int i = 0; i < oldMenuList.size(); i++) {
            MenuHeaderEntity m = oldMenuList.get(i);
            if (m != null && !TextUtils.isEmpty(m.menu_id)) {
                sb1.append(m.menu_id);
            }
        }
        String oldIdStr = sb1.toString();
        String newIdStr = sb.toString();

        Logcat.d("yzjlog", "FirstRootView checkDataIsChange1 oldIdStr=" + oldIdStr);
        Logcat.d("yzjlog", "FirstRootView checkDataIsChange1 newIdStr=" + newIdStr);

        boolean isChange = !oldIdStr.equals(newIdStr);
        Logcat.d("yzjlog", "FirstRootView checkDataIsChange1 isChange=" + isChange);

        return isChange;
    }

    /**
     * 获取一级菜单数据
     */
    public void reloadModule(String murl) {
        // Fetches the menu config from murl. When the response is OK, has menus, and
        // checkDataIsChange1 reports a change, it parses the menus into FirstMenuConfig and sends
        // MSG_REFRESH_MODULE, so the rebuild runs on the main looper. Failures and exceptions are
        // only logged and leave the current tabs in place. lastRequestTs is reset on every
        // non-empty success, whether or not anything changed, which restarts the reload interval.
        Logcat.d("yzjlog", "FirstRootView reloadModule start murl=" + murl);
        try {
            HttpUtils.httpGet(murl, null, new HttpUtils.RequestCallBack<NewHomeMenuConfigEntity>() {
                @Override
                public void onSuccess(NewHomeMenuConfigEntity result) {
                    Logcat.d("yzjlog", "FirstRootView reloadModule onSuccess");
                    if (result.getRetData() != null && result.isOK()) {
                        Logcat.d("yzjlog", "FirstRootView reloadModule onSuccess 11111");

                        if (!(CommonUtils.isListEmpty(result.getRetData().getMenus()))) {
                            Logcat.d("yzjlog", "FirstRootView reloadModule onSuccess 22222");

                            lastRequestTs = RSEngine.getTimeStameMill();
                            // The current names are copied into a new list before the comparison
                            // and before parseData runs.
                            List<MenuHeaderEntity> nameList = new ArrayList<>(FirstMenuConfig.shared().nameArr);
                            if (checkDataIsChange1(nameList, result.getRetData().getMenus())) {
                                FirstMenuConfig.shared().parseData(result.getRetData().getMenus());
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessage(MSG_REFRESH_MODULE);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String error) {
                    Logcat.d("yzjlog", "FirstRootView reloadModule onFailure=" + error);

                }

                @Override
                public Class getClassType() {
                    return NewHomeMenuConfigEntity.class;
                }
            });

        } catch (Exception e) {
            Logcat.d("yzjlog", "FirstRootView reloadModule exception=" + e);
        }
    }

    /**
     * 判断是否需要重新拉取一级菜单数据
     * @return
     */
    private boolean isNeedCheckReloadData() {
        // Decides whether onEnterPage should fetch the menu again, based on the time since
        // lastRequestTs.
        Logcat.d("yzjlog", "FirstRootView isNeedCheckReloadData lastRequestTs=" + lastRequestTs);

        if (lastRequestTs <= 0) return false;//第一次进首页没有回来之前，不要走这里

        long curTs = RSEngine.getTimeStameMill();
        Logcat.d("yzjlog", "FirstRootView isNeedCheckReloadData curTs - lastRequestTs=" + (curTs - lastRequestTs));

        long reqTimeInterval = 30;//默认30秒的间隔调接口
        if (SSApplication.intervalConfig != null && SSApplication.intervalConfig.homeMenu != null) {
            long reqTimeInterval2 = RSEngine.getLong(SSApplication.intervalConfig.homeMenu);
            Logcat.d("yzjlog", "FirstRootView isNeedCheckReloadData SSApplication.intervalConfig.homeMenu=" + reqTimeInterval2);
            if (reqTimeInterval2 > 0) {
                reqTimeInterval = reqTimeInterval2;
            }
        }

        // Example: with no configured homeMenu value the interval is 30 s, so a reload is due once
        // more than 30000 ms have passed. A configured 120 raises this to 120000 ms, while 0 or a
        // negative value keeps 30.
        return ((curTs - lastRequestTs) > (reqTimeInterval * 1000));
    }


    /**
     * 重置Viewpager
     */
    private void resetViewPager() {
        // Replaces the pager with a fresh one at mDefaultVpTopMargin and points its callbacks at
        // this view. The new pager holds no data until setData is called on it.
        Logcat.d("yzjlog", "FirstRootView resetViewPager");
        if (mViewpage != null && mViewpage.mViewPager != null) {
            removeView(mViewpage.mViewPager);
        }
        mViewpage = new RSViewPager(getContext(), 88990);
        LayoutParams lp = RSEngine.getParentSize();
        lp.topMargin = mDefaultVpTopMargin;
        mViewpage.mViewPager.setLayoutParams(lp);
        mViewpage.mInterface = this;
        addView(mViewpage.mViewPager);
    }

    /**
     * Lets the lucky lottery page handle the back press itself. For any other page it returns
     * false, leaving the caller to handle the press.
     */
    public boolean onBackPressed(){
        RSBaseVPItem rsBaseVPItem = getRSBaseVPItem();
        if(rsBaseVPItem instanceof TYLuckyLotteryTap){
            return ((TYLuckyLotteryTap)rsBaseVPItem).onBackPressed();
        }
        return false;
    }
}
