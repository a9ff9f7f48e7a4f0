/*
 * Builds a match-list screen: up to three rows of scrollable menus above a pager, all driven by a
 * menu JSON fetched over the network. getMenuData and reloadModule fetch that JSON. handleMenuData
 * flattens every leaf tab into dataList and fills two lookups between menu positions and pager
 * indexes. mHandler then applies the result on its looper through onGetMenuSucc, onGetMenuFaild or
 * resetViewPager. Menu taps, pager swipes and ids passed in by uri all resolve through those
 * lookups and keep curFInd, curSInd and curTInd in step with the visible page, while EventBus
 * events refresh the tab counts and push live match rows, built by parseLiveData, into the live
 * tab's page.
 */
package com.ixsatro.mobile.video.matchlist;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSViewPager;
import com.ixsatro.base.lib.utils.bean.PEMessageEvent;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.RSMatchScrollMenu;
import com.ixsatro.mobile.video.FirstModule.entity.MenuHeaderEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.matchlist.components.XAMLStateView;
import com.ixsatro.mobile.video.matchlist.models.XAMLModel;
import com.ixsatro.mobile.video.matchlist.models.XAMLTennisModel;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ExamineUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the listener for all three menu rows, for the pager's page changes and for the state
 * view's retry button; init and initMenus register this instance on each of them, so one set of
 * index fields serves all callbacks.
 */
public class MatchListRoot extends FrameLayout implements RSMatchScrollMenu.RSScrollMenuInterface, RSViewPager.RSViewPagerInterface, XAMLStateView.OnRetryClickListener {

    /**
     * Static and shared by every instance; getMenuData refreshes it from ExamineUtils before each
     * request. While it is true, handleMenuData skips first- and second-level entries whose
     * reviewShow is "0".
     */
    public static boolean isAuditing = true;
    /**
     * Static, so each new instance replaces it in init; onPageIn copies it into
     * SSApplication.sCurPageSessionId when the page is entered.
     */
    public static String mSessionId;
    /**
     * Added to this FrameLayout before mStateView, so the state view draws over the whole header
     * and pager while it is shown.
     */
    private LinearLayout root = null;//用ll 撑满, stateview默认用fl root
    public ImageView backImg=null;

    private FrameLayout nav = null;//顶部栏
    private RSMatchScrollMenu firstMenu = null;//一级菜单
    private RSMatchScrollMenu secondMenu = null;//二级菜单
    private FrameLayout thirdRoot = null;//三级菜单
    private RSMatchScrollMenu thirdMenu = null;//三级菜单
    private RSImage calendarImg = null;//日历图标
    /**
     * Keeps the raw argument of the last getMenuData call, which may be empty; refreshData passes
     * it back, and getMenuData substitutes the built-in address again each time.
     */
    private String mUrl;//请求菜单地址
    private ArrayList<MenuHeaderEntity> firstList = new ArrayList<>();//一级容器
    /**
     * Keyed by a first-level menu_id; holds only the second-level entries that passed the review
     * filter, in display order, so list positions match secondMenu indexes.
     */
    private Map<String, ArrayList<MenuHeaderEntity>> secMap = new HashMap<>();//二级容器
    /**
     * Keyed by the menu_id of the entry that owns a third row, which is a second-level entry, or a
     * first-level entry that has no second level; only entries of type 100001 or 100002 are kept.
     */
    private Map<String, ArrayList<MenuHeaderEntity>> thirdMap = new HashMap<>();//三级容器
    /**
     * One map per leaf tab, in pager order; each carries the XAMLTabRoot identifier and a "data"
     * JSON describing the tab's urls and filters.
     */
    private ArrayList<Map<String, Object>> dataList = new ArrayList<>();//viewpage 数据源
    private RSViewPager mViewpage = null;//viewpage

    private int curNavH = 138;//当前导航栏高度

    /**
     * Maps a menu path to a pager index. The key forms are "f_s" for a second-level leaf, "f_s_t"
     * for a third-level item under it, "f_" for a first-level leaf and "f__t" for a third-level
     * item directly under a first-level tab.
     */
    private Map<String, Integer> menuIndKp = new HashMap<>();
    /**
     * Reverse of menuIndKp: entry n holds the first, second and optional third indexes of pager
     * page n, with second set to -1 when the first-level tab has no second row.
     */
    private List<JSONObject> IndMenuKp = new ArrayList<>();

    private XAMLStateView mStateView = null;//状态提示层
    private RSNetUtils mNetUtil = null;//接口请求帮助类
    /**
     * Index in firstList of the last first-level entry marked isDefault 1; 0 when none is marked.
     */
    private int defFirstInd = 0;
    /**
     * Current selections of the three rows. onMenuItemSelect, onPageChange, refSecMenu and
     * refThirdMenu keep them in step, and they form the menuIndKp keys.
     */
    private int curFInd = 0, curSInd = 0, curTInd = 0;
    /**
     * Set only when the page is entered from outside, so onPageIn measures the time since the live
     * tab was last left from the real entry moment.
     */
    private long lastMoveInTs = 0;
    /**
     * Menu id passed by uri and waiting to be applied; setUriSelectPos clears both ids after every
     * attempt, matched or not.
     */
    private String uriDefMid1 = "", uriDefMid2 = "";
    /**
     * True only after a successful menu load has been applied; failures and resetData set it back
     * to false, and onPageIn uses it to choose between a full load and a freshness check.
     */
    public boolean hasSetupMenu = false;
    /**
     * Static header offset, at most 0, recomputed from the status bar in each init; every vertical
     * position in the header adds it to a fixed layout value.
     */
    private static int topPadding = -30;
    public boolean isInPage = false;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this view, so network
     * callbacks hand their view work over through these three message codes instead of touching
     * views themselves.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==10001){
                // onGetMenuSucc runs before hasSetupMenu becomes true, so the setUriSelectPos call
                // inside it still sees false and always re-selects the matched tab, even when it
                // is already current.
                onGetMenuSucc();
                hasSetupMenu = true;
            }else if (msg.what==10002){
                onGetMenuFaild();
                hasSetupMenu = false;
            }else if (msg.what==10003){
                // Posted before handleMenuData's success message on the same queue, so the new,
                // empty pager is in place before onGetMenuSucc asks refSecMenu to fill it.
                resetViewPager();
            }
        }
    };
    private boolean isInit=false;
    private boolean mHasBackMenu=false;

    /**
     * Every constructor ends in init, which builds the header, the state view and the pager
     * immediately; no menu data exists until getMenuData is called.
     */
    public MatchListRoot(Context context) {
        super(context);
        init(context);
    }

    public MatchListRoot(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MatchListRoot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MatchListRoot(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * mHasBackMenu must be set before init, because initMenus reads it to indent the first menu
     * and add the back arrow, and handleMenuData copies it into every tab's isInActivity flag.
     */
    public MatchListRoot(Context context,boolean hasBackMenu) {
        super(context);
        mHasBackMenu = hasBackMenu;
        init(context);
    }

    public void init(Context context) {
        // Regenerated for every instance; onPageIn publishes it as the current page session.
        mSessionId = BaseActivity.genSessionID();
        root = new LinearLayout(context);
        root.setLayoutParams(RSEngine.getParentSize());
        root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);
        // Added first, so root sits under mStateView in this FrameLayout.
        addView(root);

        /*-------------stateview--------------*/
        mStateView = new XAMLStateView(context);
        mStateView.setLayoutParams(RSEngine.getParentSize());
        // Retry taps on the state view come back to onRetryClicked, which fetches the menus again.
        mStateView.mListener = this;
        addView(mStateView);

        //顶部栏
        int statusBarH =  -1;
        // When the status bar height is 0 or less, topPadding keeps its previous static value,
        // which starts at -30.
        statusBarH = ScreenUtils.getStatusBarHeight(Utils.scanForActivity(getContext()));
        if (statusBarH > 0) {
            statusBarH = RSScreenUtils.DIP_TO_PX(statusBarH);
            // Pulls the header up by however much 88 plus the status bar falls short of 168. With
            // a converted bar height of 60 this gives -20; a height of 100 gives 20, which the
            // next line clamps to 0.
            topPadding = 88 + statusBarH - 168;
            if (topPadding>0) topPadding = 0;
        }

        nav = new FrameLayout(context);
        nav.setBackgroundColor(0xffffffff);
        // Height of the header with only the first menu row; refSecMenu and refThirdMenu later
        // raise it to 248 or add 62 when more rows are shown.
        nav.setLayoutParams(RSEngine.getLinearSize(750, 168 + topPadding));
        root.addView(nav);

        // The background image keeps its full 168 height but starts at topPadding, so a negative
        // padding crops its top instead of shrinking it.
        RSImage gapImg = RSUIFactory.image(context, new RSRect(0, topPadding, 750, 168), null, R.drawable.xa_ml_top);
        gapImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        nav.addView(gapImg);

        // Resets the cached livingMatchList entry, which updateCacheFor8003 reads, each time a
        // view is built.
        ACache.get(getContext()).put("livingMatchList", "");

        /*--------viewpage------------*/
        //fl 内容区
        mViewpage = new RSViewPager(context, 108990);
        mViewpage.mInterface = this;
        mViewpage.mViewPager.setLayoutParams(RSEngine.getLinearParentSize());
        root.addView(mViewpage.mViewPager);


        // Runs while isInit is still false, so the menu rows, the third-row container and the back
        // arrow are added to nav.
        initMenus();//一级二级组成


        //联网工具
        mNetUtil = new RSNetUtils();

        // From here on, a further initMenus call restyles the existing rows without adding them
        // again.
        isInit = true;
    }

    /**
     * Creates the three menu rows only when they are null and adds them to nav only while isInit
     * is false; the styling lines run on every call. Each row's tag, 6666, 8888 or 9999, is how
     * onMenuItemSelect tells the rows apart.
     */
    private void initMenus()
    {
        /*-----顶部一级菜单-------------*/
        if (firstMenu==null) {
            firstMenu = new RSMatchScrollMenu(getContext());
        }

        // Leaves room for the back arrow, which sits at the left edge over the start of the first
        // row.
        if (mHasBackMenu){
            firstMenu.setPadding(RSScreenUtils.SCREEN_VALUE(56),0,0,0);
        }
        firstMenu.setTag(6666);
        // Spans 88 to 168 plus topPadding, which is exactly the header height used when only this
        // row is shown.
        firstMenu.setFrame(new RSRect(0, 88 + topPadding, RSScreenUtils.SCREEN_WIDTH_PX(), 80));
        firstMenu.startLeft = RSScreenUtils.SCREEN_VALUE(56);
        firstMenu.itemMarginLeft = RSScreenUtils.SCREEN_VALUE(40);
        if (!isInit) {
            nav.addView(firstMenu);
        }
        firstMenu.norFontColor = Color.parseColor("#80212121");
        firstMenu.selFontColor = Color.parseColor("#212121");
        firstMenu.selFontSize = 32;
        firstMenu.norFontSize = 32;
        firstMenu.colorRectWidth = RSScreenUtils.SCREEN_VALUE(40);
        firstMenu.colorRectHeight = RSScreenUtils.SCREEN_VALUE(6);
        firstMenu.mInterface = this;
        firstMenu.enableScale = true;
        firstMenu.scaleValue = 1.0f;
        firstMenu.colorRectMargTop = RSScreenUtils.SCREEN_VALUE(-8);
        firstMenu.colorRectRadio = 4;


        /*-------------顶部二级菜单(紧跟一级下方)-------------*/
        if (secondMenu==null) {
            secondMenu = new RSMatchScrollMenu(getContext());
        }
        // Placed directly under the first row; its 80 height is what takes the two-row header
        // height from 168 to 248.
        secondMenu.setFrame(new RSRect(0, 168 + topPadding, RSScreenUtils.SCREEN_WIDTH_PX(), 80));
        secondMenu.startLeft = RSScreenUtils.SCREEN_VALUE(56);
        secondMenu.itemMarginLeft = RSScreenUtils.SCREEN_VALUE(40);
        secondMenu.setTag(8888);
        if (!isInit) {
            nav.addView(secondMenu);
        }
        secondMenu.norFontColor = Color.parseColor("#80212121");
        secondMenu.selFontColor = Color.parseColor("#212121");
        secondMenu.selFontSize = 30;
        secondMenu.norFontSize = 30;
        secondMenu.colorRectWidth = RSScreenUtils.SCREEN_VALUE(40);
        secondMenu.colorRectHeight = RSScreenUtils.SCREEN_VALUE(6);
        secondMenu.mInterface = this;
        secondMenu.enableScale = true;
        secondMenu.scaleValue = 1.0f;
        secondMenu.colorRectMargTop = RSScreenUtils.SCREEN_VALUE(-8);
        secondMenu.colorRectRadio = 4;

        /*--------------顶部三级菜单(紧跟二级下面)------------*/
        if (thirdRoot==null) {
            thirdRoot = new FrameLayout(getContext());
        }
        if (thirdMenu==null) {
            thirdMenu = new RSMatchScrollMenu(getContext());
        }
        // Sits under the second row at 248 plus topPadding, and is 62 high, the amount
        // refThirdMenu adds to the header; refThirdMenu moves it up to 168 when no second row is
        // shown.
        thirdRoot.setLayoutParams(RSEngine.getFrame(0, 168 + 80 + topPadding, RSScreenUtils.SCREEN_WIDTH_PX(), 62, true));
        thirdMenu.setFrame(new RSRect(0, 0, RSScreenUtils.SCREEN_WIDTH_PX(), 60));
        thirdMenu.startLeft = RSScreenUtils.SCREEN_VALUE(56);
        thirdMenu.itemMarginLeft = RSScreenUtils.SCREEN_VALUE(40);
        thirdMenu.setTag(9999);
        //日历图片
        calendarImg = RSUIFactory.image(getContext(), null, null, 0);
        FrameLayout.LayoutParams msiParam = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(112), RSScreenUtils.SCREEN_VALUE(46));
        msiParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        msiParam.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
        calendarImg.setLayoutParams(msiParam);
        calendarImg.setVisibility(View.GONE);
        if (!isInit) {
            nav.addView(thirdRoot);
            thirdRoot.addView(thirdMenu);
            thirdRoot.addView(calendarImg);
        }
        thirdMenu.norFontColor = Color.parseColor("#80212121");
        thirdMenu.selFontColor = Color.parseColor("#212121");
        thirdMenu.selFontSize = 30;
        thirdMenu.norFontSize = 30;
        thirdMenu.colorRectWidth = RSScreenUtils.SCREEN_VALUE(40);
        thirdMenu.colorRectHeight = RSScreenUtils.SCREEN_VALUE(6);
        thirdMenu.mInterface = this;
        thirdMenu.enableScale = true;
        thirdMenu.scaleValue = 1.0f;
        thirdMenu.colorRectRadio = 4;

        // Only screens built with hasBackMenu get the arrow; its top margin lines it up inside the
        // first row, 24 below that row's top.
        if (mHasBackMenu){
            if (backImg == null){
                backImg = new ImageView(getContext());
            }
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = RSScreenUtils.SCREEN_VALUE(10);
            lp.topMargin =RSScreenUtils.SCREEN_VALUE(88 + topPadding+24);
            backImg.setLayoutParams(lp);
            backImg.setImageResource(R.mipmap.ic_title_back_new);
            if (!isInit) {
                nav.addView(backImg);
            }
        }


    }

    //page in
    public void onPageIn() {
        // Runs before the early return, so tab counts are refreshed even when the page was already
        // marked as entered.
        updateLiveTabCount();
        if (isInPage) return;
        lastMoveInTs = System.currentTimeMillis();
        SSApplication.sCurPageSessionId = mSessionId;
        isInPage = true;
        // Without a completed menu load, the page does a full, visible load instead of a freshness
        // check.
        if (!hasSetupMenu) {
            getMenuData(SSApplication.menuMatchNew);
            Logcat.d("SSApplication", "MatchListRoot onPageIn");
        } else {
            // The current tab reports its exposure only when it is not about to force a refresh.
            XAMLTabRoot rsBaseVPItem = getRSBaseVPItem();
            if (rsBaseVPItem != null && !rsBaseVPItem.checkNeedForceRef()) {
                rsBaseVPItem.reportAll();
            }

            // After the reload interval has passed, a silent reloadModule runs; it only rebuilds
            // the screen when the menu ids have changed.
            boolean isNeedReload = isNeedCheckReloadData();
            Logcat.d("yzjlog","MatchListRoot onPageIn isNeedCheckReloadData="+isNeedReload);
            if (isNeedReload) {
                reloadModule(SSApplication.menuMatchNew);
            }


        }
        TencentLiveIMManager.getInstance().checkNeedRequestGlobalImInfo();
        //离开直播tab超过配置秒数后刷新直播列表
        long ts = (lastMoveInTs - SSApplication.lastLeaveLivingMatchTab)/1000;
        if (ts > SSApplication.leaveLivingMatchTabSeconds) {
            XAMLTabRoot rsBaseVPItem = getRSBaseVPItem();
            if (rsBaseVPItem != null) rsBaseVPItem.reFreshLivingTab();
        }
    }

    private long lastRequestTs = 0;
    /**
     * Returns false until a menu load has succeeded once, since lastRequestTs is still 0.
     * Otherwise it compares the elapsed time with SSApplication.intervalConfig.matchCourse
     * seconds, or 30 when that value is missing or not positive; with 60 configured, a reload is
     * due after more than 60000 ms.
     */
    private boolean isNeedCheckReloadData() {
        Logcat.d("yzjlog","MatchListRoot isNeedCheckReloadData lastRequestTs="+lastRequestTs);
        if (lastRequestTs <= 0) return false;
        long curTs = RSEngine.getTimeStameMill();
        Logcat.d("yzjlog","MatchListRoot isNeedCheckReloadData curTs - lastRequestTs="+(curTs-lastRequestTs));
        long defaultInterval = 30;
        if (SSApplication.intervalConfig != null && SSApplication.intervalConfig.matchCourse != null) {
            long intervalSeconds = RSEngine.getLong(SSApplication.intervalConfig.matchCourse);
            Logcat.d("yzjlog","MatchListRoot isNeedCheckReloadData SSApplication.intervalConfig.matchCourse="+intervalSeconds);
            if (intervalSeconds > 0) defaultInterval = intervalSeconds;
        }
        return (curTs - lastRequestTs) > (defaultInterval*1000);
    }

    //page out
    public void onPageOut() {
        // Guarded so repeated page-out calls report and record the leave time only once per visit.
        if (!isInPage) return;
        isInPage = false;
        XAMLTabRoot rsBaseVPItem = getRSBaseVPItem();
        if (rsBaseVPItem != null) {
            rsBaseVPItem.reportOut();
            rsBaseVPItem.recordLastLeaveTime();
        }
    }


    /**
     * 记录uri传进来的要跳转的页面
     * @param mid1 一级菜单menuid
     * @param mid2 二级菜单menuid
     */
    public void setUriSelectMenus(String mid1, String mid2) {
        uriDefMid1 = mid1;
        uriDefMid2 = mid2;
        Logcat.d("yzjlog", "MatchListRoot setUriSelectMenus uriDefMid1=" + uriDefMid1 + " uriDefMid2=" + uriDefMid2+" hasSetupMenu="+hasSetupMenu);
        // If the menus are not set up yet, the ids stay stored and onGetMenuSucc applies them
        // after the load.
        if (hasSetupMenu) setUriSelectPos();
    }


    /**
     * uri跳转目标页加载好菜单后就去对比和跳转
     * @return
     */
    public boolean setUriSelectPos() {
        // Walks firstList looking for uriDefMid1, first as a first-level id and then, for each
        // first-level tab, among that tab's second-level ids. It returns true only when it changed
        // the selection; any exception is swallowed, and both uri ids are cleared on every exit.
        boolean bSetOk = false;
        try {
            int i = 0, j = 0;
            for (i=0; i < firstList.size(); i++) {
                MenuHeaderEntity men = firstList.get(i);
                //先在一级菜单比对
                if (men.menu_id != null && men.menu_id.equalsIgnoreCase(uriDefMid1)) {
                    // A match on the tab that is already current, once menus are set up, stops the
                    // search without changing anything, and the method returns false.
                    if (i == curFInd && hasSetupMenu) break;
                    Logcat.d("yzjlog", "MatchListRoot setUriSelectPos first ming zhong curFInd=" + curFInd);
                    curFInd = i;
                    firstMenu.setSelectInd(i, false, true);
                    // Passing -1 lets refSecMenu fall back to the tab's default second-level
                    // index.
                    refSecMenu(firstList.get(curFInd), -1);
                    bSetOk = true;
                    break;
                }
                ///再在二级菜单比对
                if (secMap.containsKey(men.menu_id)){
                    ArrayList<MenuHeaderEntity> ary = secMap.get(men.menu_id);
                    boolean bF = false;
                    for (j=0; j < ary.size(); j++) {
                        MenuHeaderEntity men1 = ary.get(j);
                        if (men1.menu_id != null && men1.menu_id.equalsIgnoreCase(uriDefMid1)) {
                            bF = true;
                            Logcat.d("yzjlog", "MatchListRoot setUriSelectPos second ming zhong curFInd="+curFInd+" i="+i+" curSInd ="+curSInd+" j="+j);
                            // If the match lies under the current first tab and the menus are
                            // live, only the second row and its third row change. Before setup,
                            // the whole second row is rebuilt with j selected.
                            if (i == curFInd) {
                                Logcat.d("yzjlog","MatchListRoot setUriSelectPos second ming zhong hasSetupMenu="+hasSetupMenu);
                                if (hasSetupMenu) {
                                    curSInd = j;
                                    secondMenu.setSelectInd(j, true, true);
                                    refThirdMenuWithSecondMenuSelected(curFInd, curSInd, -1);
                                } else {
                                    refSecMenu(firstList.get(curFInd), j);
                                }

                            } else {
                                // The match lies under another first-level tab, so that tab is
                                // selected first and its second row is built with j already
                                // chosen.
                                curFInd = i;
                                firstMenu.setSelectInd(i, false, true);
                                refSecMenu(firstList.get(curFInd), j);
                            }
                            bSetOk = true;
                            break;
                        }
                    }
                    if (bF)
                        break;
                }
            }
        } catch (Exception ignore) {
        }
        uriDefMid1 = "";
        uriDefMid2 = "";
        return bSetOk;
    }


    /**
     * view pager滚动监听
     * @param position
     */
    @Override
    public void onPageScroll(int position) {
    }

    /**
     * Maps the new pager index back to menu indexes through IndMenuKp and moves only the highest
     * row that differs. For example, if page 3 is stored as first 1, second -1, while curFInd is
     * 0, first tab 1 is selected and refSecMenu rebuilds the rows below it.
     */
    @Override
    public void onPageChange(int position) {
        if (position < IndMenuKp.size()) {
            JSONObject jobj = IndMenuKp.get(position);
            int first = RSEngine.getInt(jobj, "first");
            int second = RSEngine.getInt(jobj, "second");
            int third = RSEngine.getInt(jobj, "third");
            Logcat.d("yzjlog", "MatchListRoot onPageChange i=" + position + " find=" + first + " sind=" + second + " tind="+third+" curFInd=" + curFInd + " curSInd=" + curSInd +" curTInd="+curTInd);
            // Pages with no matching IndMenuKp entry, or with a negative first index, leave the
            // menus untouched.
            if (first >= 0 ){//一级第一项，二级，三级
                if (first != curFInd) {
                    firstMenu.setSelectInd(first, false, true);
                    curFInd = first;
                    refSecMenu(firstList.get(curFInd), second, third);
                } else {
                    if (second != curSInd) {
                        curSInd = second;
                        secondMenu.setSelectInd(second, false, true);
                        refThirdMenuWithSecondMenuSelected(curFInd, curSInd, third);
                    } else {
                        if (third != curTInd) {
                            curTInd = third;
                            thirdMenu.setSelectInd(third, false, true);
                        }
                    }

                }
            }
        }
    }

    /**
     * 点击一级二级三级选项回调
     * @param position
     * @param tag
     */
    @Override
    public void onMenuItemSelect(int position, Object tag) {
        // Rows report their tag as an Integer; a tap with any other tag is ignored.
        if (tag == null) return;
        if (tag instanceof Integer) {
            int menuTag = (Integer) tag;
            Logcat.d("yzjlog", "MatchListRoot onMenuItemSelect tag=" + menuTag+" curFInd="+curFInd+" curSInd="+curSInd+" curTInd="+curTInd);
            if (menuTag==6666){//theFirstMenu
                MenuHeaderEntity entity = firstList.get(position);
                // refSecMenu both rebuilds the lower rows and moves the pager to the chosen tab's
                // page.
                curFInd = position;
                refSecMenu(entity, -1);
            }else if (menuTag==8888){//theSecondMenu
                curSInd = position;
                String k = "" + curFInd + "_" + curSInd;
                // Rebuilding the third row resets curTInd to the new second item's default, so the
                // key below points at that default page. With curFInd 0, a tap on second item 1
                // whose default third item is 0 gives key "0_1_0".
                refThirdMenuWithSecondMenuSelected(curFInd, curSInd, -1);
                if (hasThirdMenu(getSecondMenu(curFInd, curSInd))) {
                    k = "" + curFInd + "_" + curSInd + "_" + curTInd;
                }
                if (menuIndKp.containsKey(k)) {
                    int vpInd = menuIndKp.get(k);
                    Logcat.d("yzjlog", "MatchListRoot onMenuItemSelect tag == 8888 vpind=" + vpInd);
                    mViewpage.setCurrentItem(vpInd);
                }
            }else if (menuTag==9999){//theThirdMenu
                curTInd = position;
                String k = "" + curFInd + "_" + curSInd + "_" + curTInd;
                // When the second row is hidden, the third row hangs directly under a first-level
                // tab, so the key uses the "f__t" form.
                if (secondMenu.getVisibility()!=VISIBLE) {
                    k = "" + curFInd + "__" + curTInd;
                }
                if (menuIndKp.containsKey(k)) {
                    int vpInd = menuIndKp.get(k);
                    Logcat.d("yzjlog", "MatchListRoot onMenuItemSelect tag == 9999 vpind=" + vpInd);
                    mViewpage.setCurrentItem(vpInd);
                }
            }
        }
    }


    /**
     * 下拉刷新动作入口
     */
    public void refreshData() {
        // Re-runs the full load with the loading state shown, using the url of the last
        // getMenuData call.
        getMenuData(mUrl);
    }


    /**
     * 获取菜单接口数据
     * @param murl
     */
    public void getMenuData(String murl) {
        // An empty argument falls back to the built-in menu address, while mUrl keeps the raw
        // argument.
        String menuUrl = TextUtils.isEmpty(murl)?"https://json.ixsatro.com/json/match/new/config/android/matchMenu.json":murl;
        mUrl = murl;
        if (RSNetUtils.isNetworkConnected(getContext())) {
            //是否审核
            isAuditing = ExamineUtils.isAuditing();
            Logcat.d("SSApplication", "MatchListRoot getMatchMenu start");
            mStateView.showLoadingState();
            // On success, only lastRequestTs, the clearing of earlier menus and the parsing happen
            // here. The view changes are posted through mHandler by handleMenuData.
            mNetUtil.sendGet(menuUrl, null, "matchMenu", new RSNetUtils.RSNetDelegate() {
                @Override
                public void onSucc(String url, JSONObject data) {
                    Logcat.d("SSApplication", "MatchListRoot getMatchMenu success");
                    Log.i("========", "onSucc: "+data.toString());
                    // Marks the time of the last successful load, which isNeedCheckReloadData
                    // measures from.
                    lastRequestTs = RSEngine.getTimeStameMill();
                    // A second successful load must clear the previous lists first, because
                    // handleMenuData appends to firstList, secMap, thirdMap, dataList and
                    // IndMenuKp rather than replacing them.
                    if (!firstList.isEmpty()) {
                        resetData();
                        mHandler.sendEmptyMessage(10003);
                    }
                    handleMenuData(data);
                }

                @Override
                public void onFaild(String url, int errCode, String errMsg) {
                    Log.i("========", "onFaild: "+url+" "+errMsg+" "+errCode);
                    Logcat.d("SSApplication", "MatchListRoot getMatchMenu failed");
                    // Failure is applied on the handler, where onGetMenuFaild picks the empty or
                    // the error state.
                    mHandler.sendEmptyMessage(10002);
                }
            });
        } else {
            // Without a connection, no request is sent and the no-network state is shown.
            mStateView.showNoNetState();
        }

    }

    private int curFirstMenuLength = 0;
    private String currentMenuStr = "";
    /**
     * Parses menuList into firstList, secMap and thirdMap, one dataList entry per leaf tab, and
     * the two index maps, then posts 10001 on success or 10002 when the JSON or its menuList is
     * missing or empty. Only entries of type 1, 2, 3 or 22 are kept. A first-level entry with
     * second-level items ignores its own menus2. For example, tab 0 with sub 0 as a leaf and sub 1
     * owning two third-level items, then a plain tab 1, yields keys "0_0" to 0, "0_1_0" to 1,
     * "0_1_1" to 2 and "1_" to 3.
     */
    private void handleMenuData(JSONObject json) {
        if (json!=null) {
            JSONArray menus = RSEngine.getJArr(json, "menuList");
            //直播进入冷却时间
            SSApplication.leaveLivingMatchTabSeconds = RSEngine.getInt(json, "leaveLivingMatchTabSeconds");
            //两次点击直播tab间隔
            SSApplication.clickLivingMatchTabSeconds = RSEngine.getInt(json, "clickLivingMatchTabSeconds");
            if (menus!=null&&menus.length()>0) {
                StringBuilder builder = new StringBuilder();
                // Counts raw entries, before any filtering, because checkDataIsChange compares the
                // raw length of the next response with it.
                curFirstMenuLength = menus.length();
                menuIndKp.clear();
                int totInd = 0;//viewpage 下标
                int firstInd = 0;//已加入的一级菜单下标
                DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
                // Decides whether round and team filters are offered. A 1080x1920 screen gives
                // 0.5625, so roundUrl and teamUrl are read; a 1800x2000 screen gives 0.9, so both
                // stay empty and hasTeamRoundFilter is 0.
                float ratio = (0.0f + dm.widthPixels) / dm.heightPixels;
                boolean bRatio = false;
                if (ratio > 0.75) {
                    bRatio = true;
                }
                for (int i = 0; i < menus.length(); i++) {
                    try {
                        JSONObject menu = menus.getJSONObject(i);
                        // Filtered entries never reach firstList and do not advance firstInd, so
                        // menu indexes count only visible tabs.
                        if ("0".equals(RSEngine.getString(menu, "reviewShow")) && isAuditing) continue;//过滤审核线上展示菜单
                        MenuHeaderEntity men = new MenuHeaderEntity();
                        men.menu_id = RSEngine.getString(menu, "menuId");
                        men.name = RSEngine.getString(menu, "menuName");
                        men.icon = "";
                        String matchRange = RSEngine.getString(menu, "matchRange");
                        String menu_type = RSEngine.getString(menu, "type");
                        men.menu_type = menu_type;
                        if (!TextUtils.equals("1", menu_type) &&
                                !TextUtils.equals("2", menu_type) &&
                                !TextUtils.equals("3", menu_type) &&
                                !TextUtils.equals("22", menu_type)
                        ) {
                            continue;
                        }
                        men.matchRange = matchRange;
                        //添加一级菜单二级文字
                        men.menuName2 = RSEngine.getString(menu, "menuName2");
                        //推荐
                        boolean hasTimeFilter = matchRange.equalsIgnoreCase("recommend") || matchRange.equalsIgnoreCase("recommend_recommend");
                        String murl = RSEngine.getString(menu, "url");
                        String upurl = RSEngine.getString(menu, "upUrl");
                        String leagueType = RSEngine.getString(menu, "matchRangeBefore");
                        String roundUrl = "" ;
                        String teamUrl = "" ;
                        if (!bRatio) {
                            roundUrl =  RSEngine.getString(menu, "roundUrl");
                            teamUrl = RSEngine.getString(menu, "teamUrl");
                        }

                        boolean hasTeamRoundFilter = (roundUrl.length() > 0 && teamUrl.length() > 0 && !bRatio);
                        men.url = murl;
                        // The concatenated ids of the kept first- and second-level entries form
                        // currentMenuStr, the fingerprint that checkDataIsChange rebuilds and
                        // compares.
                        builder.append(men.menu_id);
                        String calendarPic = RSEngine.getString(menu, "calendarPic");
                        String calendarUri = RSEngine.getString(menu, "calendarUri");
                        int isShowCalendar = RSEngine.getInt(menu, "isShowCalendar");
                        men.calendarPic =calendarPic;
                        men.calendarUri=calendarUri;
                        JSONArray menus2 = RSEngine.getJArr(menu, "menus2");
                        // Used only in the branch for a tab without second-level items.
                        boolean hasThirdLevel = menus2 != null && menus2.length() > 0;
                        JSONArray subs = RSEngine.getJArr(menu, "menus");
                        if (subs != null && subs.length() > 0) {
                            ArrayList<MenuHeaderEntity> aa = new ArrayList<>();
                            // Counts only second-level items that passed the review filter, so it
                            // matches the index the second row shows.
                            int secInd = 0;//已加入的二级菜单下标
                            for (int j = 0; j < subs.length(); j++) {
                                JSONObject sub = subs.getJSONObject(j);
                                if ("0".equals(RSEngine.getString(sub, "reviewShow")) && isAuditing) continue;//过滤二级菜单
                                int sint = RSEngine.getInt(sub, "isDefault");
                                // If several items are marked isDefault, the last one wins.
                                if (sint == 1) {//二级菜单默认项目
                                    men.subDefInd = secInd;
                                }
                                MenuHeaderEntity sm = new MenuHeaderEntity();
                                sm.menu_id = RSEngine.getString(sub, "menuId");
                                builder.append(sm.menu_id);
                                sm.name = RSEngine.getString(sub, "menuName");
                                //添加二级菜单二级文字
                                sm.menuName2 = RSEngine.getString(sub,"menuName2");
                                sm.icon = "";
                                String mr = RSEngine.getString(sub, "matchRange");
                                sm.matchRange = mr;
                                String lgType = RSEngine.getString(sub, "matchRangeBefore");
                                //推荐
                                boolean reco = mr.equalsIgnoreCase("recommend") || mr.equalsIgnoreCase("recommend_recommend");
                                String smurl = RSEngine.getString(sub, "url");
                                String smupurl = RSEngine.getString(sub, "upUrl");
                                String smroundUrl = "" ;
                                String smteamUrl = "" ;
                                if (!bRatio) {
                                    smroundUrl = RSEngine.getString(sub, "roundUrl");
                                    smteamUrl = RSEngine.getString(sub, "teamUrl");
                                }

                                boolean smhasTeamRoundFilter = (smroundUrl.length() > 0 && smteamUrl.length() > 0 && !bRatio);
                                sm.url = smurl;
                                // The second-level entry is listed even when it owns a third row,
                                // and such an entry gets no page of its own; only its third-level
                                // items do.
                                aa.add(sm);
                                //日历
                                String mcalendarPic = RSEngine.getString(sub, "calendarPic");
                                String mcalendarUri = RSEngine.getString(sub, "calendarUri");
                                int misShowCalendar = RSEngine.getInt(sub, "isShowCalendar");
                                sm.calendarPic=mcalendarPic;
                                sm.calendarUri=mcalendarUri;

                                //type=100001赛程 100002赛果
                                JSONArray sm2srr = RSEngine.getJArr(sub, "menus2");
                                boolean mhasThirdLevel = sm2srr != null && sm2srr.length() > 0;

                                Map<String, Object> smap1 = new HashMap<>();
                                smap1.put("identifier", "com.ixsatro.mobile.video.matchlist.XAMLTabRoot");
                                JSONObject smjobj = new JSONObject();
                                smjobj.put("type", menu_type);
                                smjobj.put("mid_1", men.menu_id);
                                smjobj.put("mid_2", sm.menu_id);
                                smjobj.put("is_page", RSEngine.getInt(sub, "isPage"));
                                smjobj.put("url", smurl);
                                smjobj.put("upUrl", smupurl);
                                smjobj.put("roundUrl", smroundUrl);
                                smjobj.put("matchRangeRoot", matchRange);
                                smjobj.put("matchRange", mr);
                                smjobj.put("teamUrl", smteamUrl);
                                smjobj.put("leagueType", lgType);
                                smjobj.put("hasTimeFilter", reco?1:0);
                                smjobj.put("hasTeamRoundFilter",smhasTeamRoundFilter?1:0);
                                smjobj.put("isInActivity",mHasBackMenu?1:0);
                                smjobj.put("calendarPic", mcalendarPic);
                                smjobj.put("calendarUri", mcalendarUri);
                                smjobj.put("isShowCalendar", misShowCalendar);
                                smap1.put("data", smjobj);
                                // A second-level leaf takes the next pager index under key "f_s".
                                if (!mhasThirdLevel) {
                                    dataList.add(smap1);
                                    menuIndKp.put("" + firstInd + "_" + secInd, totInd);

                                    JSONObject k1 = new JSONObject();
                                    k1.put("first", firstInd);
                                    k1.put("second", secInd);
                                    IndMenuKp.add(k1);

                                    totInd ++;
                                }


                                //type=100001赛程 100002赛果
                                if (mhasThirdLevel) {
                                    ArrayList<MenuHeaderEntity> bb = new ArrayList<>();
                                    int k=0;
                                    for (int m=0; m < sm2srr.length(); m++) {
                                        JSONObject sm2 = sm2srr.getJSONObject(m);
                                        MenuHeaderEntity sm2m = new MenuHeaderEntity();
                                        sm2m.menu_id = RSEngine.getString(sm2, "type");
                                        // Only third-level items of type 100001 or 100002 become
                                        // tabs and pages. k counts just those, so an item of
                                        // another type leaves no gap in the indexes.
                                        if ("100001".equals(sm2m.menu_id) || "100002".equals(sm2m.menu_id)) {
                                            sm2m.name = RSEngine.getString(sm2, "menuName");
                                            String sm2murl = RSEngine.getString(sm2, "url");
                                            String sm2upurl = RSEngine.getString(sm2, "upUrl");

                                            int def = RSEngine.getInt(sm2, "isDefault");
                                            // The default third-level index is stored on the
                                            // owning second-level entry; refThirdMenu reads it
                                            // when no index is passed.
                                            if (def == 1) sm.thirdDefInd = k;
                                            sm2m.url = sm2murl;
                                            bb.add(sm2m);

                                            Map<String, Object> smap2 = new HashMap<>();
                                            smap2.put("identifier", "com.ixsatro.mobile.video.matchlist.XAMLTabRoot");
                                            JSONObject sm2jobj = new JSONObject();
                                            sm2jobj.put("type", menu_type);
                                            sm2jobj.put("mid_1", men.menu_id);
                                            sm2jobj.put("mid_2", sm.menu_id);
                                            sm2jobj.put("is_page", RSEngine.getInt(sub, "isPage"));
                                            sm2jobj.put("url", sm2murl);
                                            sm2jobj.put("upUrl", sm2upurl);
                                            sm2jobj.put("roundUrl", smroundUrl);
                                            sm2jobj.put("matchRangeRoot", matchRange);
                                            sm2jobj.put("matchRange", mr);
                                            sm2jobj.put("teamUrl", smteamUrl);
                                            sm2jobj.put("leagueType", lgType);
                                            sm2jobj.put("hasTimeFilter", reco?1:0);
                                            sm2jobj.put("hasTeamRoundFilter",smhasTeamRoundFilter?1:0);
                                            sm2jobj.put("isInActivity",mHasBackMenu?1:0);
                                            sm2jobj.put("calendarPic", mcalendarPic);
                                            sm2jobj.put("calendarUri", mcalendarUri);
                                            sm2jobj.put("isShowCalendar", misShowCalendar);
                                            sm2jobj.put("menus2Type", sm2m.menu_id);
                                            sm2jobj.put("menus2IsDefault", def);
                                            smap2.put("data", sm2jobj);
                                            dataList.add(smap2);
                                            // Key "f_s_t": one pager page per kept third-level
                                            // item, in order.
                                            menuIndKp.put(""+firstInd+"_"+secInd+"_"+k,totInd);

                                            JSONObject k2 = new JSONObject();
                                            k2.put("first", firstInd);
                                            k2.put("second", secInd);
                                            k2.put("third", k);
                                            IndMenuKp.add(k2);

                                            Logcat.d("yzjlog", "MatchListRoot handleMenuData totInd=" + totInd + " name=" + sm2m.name);
                                            k++;
                                            totInd++;
                                        }
                                    }
                                    // Stored even when no item passed the type check; such an
                                    // entry then has an empty third row and no pages.
                                    thirdMap.put(sm.menu_id, bb);
                                }

                                secInd++;

                            }
                            // Stored only for tabs that had a "menus" array with items, so
                            // secMap.containsKey later tells refSecMenu whether to show the second
                            // row.
                            secMap.put(men.menu_id, aa);
                        } else {//无二级列表
                            // A first-level tab without second-level items is itself a leaf,
                            // unless menus2 gives it a third row; its page data leaves mid_2 and
                            // matchRange empty.
                            Map<String,Object> map = new HashMap<>();
                            map.put("identifier", "com.ixsatro.mobile.video.matchlist.XAMLTabRoot");
                            JSONObject jobj = new JSONObject();
                            jobj.put("type", menu_type);
                            jobj.put("mid_1", men.menu_id);
                            jobj.put("mid_2", "");
                            jobj.put("is_page", RSEngine.getInt(menu, "isPage"));
                            jobj.put("url", murl);
                            jobj.put("upUrl", upurl);
                            jobj.put("roundUrl", roundUrl);
                            jobj.put("matchRangeRoot", matchRange);
                            jobj.put("matchRange", "");
                            jobj.put("teamUrl",teamUrl);
                            jobj.put("leagueType", leagueType);
                            jobj.put("hasTimeFilter", hasTimeFilter?1:0);
                            jobj.put("hasTeamRoundFilter",hasTeamRoundFilter?1:0);
                            jobj.put("isInActivity",mHasBackMenu?1:0);
                            jobj.put("calendarPic",calendarPic);
                            jobj.put("calendarUri",calendarUri);
                            jobj.put("isShowCalendar", isShowCalendar);
                            map.put("data",jobj);
                            if (!hasThirdLevel) {
                                dataList.add(map);
                                // Key "f_" with an empty second part, the form refSecMenu builds
                                // when secMap has no entry for the tab.
                                menuIndKp.put("" + firstInd + "_", totInd);

                                JSONObject k1 = new JSONObject();
                                k1.put("first", firstInd);
                                k1.put("second", -1);
                                IndMenuKp.add(k1);

                                totInd ++;
                            }

                            if (hasThirdLevel){
                                ArrayList<MenuHeaderEntity> bb = new ArrayList<>();
                                int k=0;
                                for (int m=0; m < menus2.length(); m++) {
                                    JSONObject sm2 = menus2.getJSONObject(m);
                                    MenuHeaderEntity sm2m = new MenuHeaderEntity();
                                    sm2m.menu_id = RSEngine.getString(sm2, "type");
                                    if ("100001".equals(sm2m.menu_id) || "100002".equals(sm2m.menu_id)) {
                                        sm2m.name = RSEngine.getString(sm2, "menuName");
                                        String sm2murl = RSEngine.getString(sm2, "url");
                                        String sm2upurl = RSEngine.getString(sm2, "upUrl");
                                        sm2m.url = sm2murl;

                                        int def = RSEngine.getInt(sm2, "isDefault");
                                        if (def == 1) men.thirdDefInd = k;
                                        bb.add(sm2m);

                                        Map<String, Object> smap2 = new HashMap<>();
                                        smap2.put("identifier", "com.ixsatro.mobile.video.matchlist.XAMLTabRoot");
                                        JSONObject sm2jobj = new JSONObject();
                                        sm2jobj.put("type", menu_type);
                                        sm2jobj.put("mid_1", men.menu_id);
                                        sm2jobj.put("mid_2", "");
                                        sm2jobj.put("is_page", RSEngine.getInt(menu, "isPage"));
                                        sm2jobj.put("url", sm2murl);
                                        sm2jobj.put("upUrl", sm2upurl);
                                        sm2jobj.put("roundUrl", roundUrl);
                                        sm2jobj.put("matchRangeRoot", matchRange);
                                        sm2jobj.put("matchRange", "");
                                        sm2jobj.put("teamUrl", teamUrl);
                                        sm2jobj.put("leagueType", leagueType);
                                        sm2jobj.put("hasTimeFilter", hasTimeFilter?1:0);
                                        sm2jobj.put("hasTeamRoundFilter",hasTeamRoundFilter?1:0);
                                        sm2jobj.put("isInActivity",mHasBackMenu?1:0);
                                        sm2jobj.put("calendarPic", calendarPic);
                                        sm2jobj.put("calendarUri", calendarUri);
                                        sm2jobj.put("isShowCalendar", isShowCalendar);
                                        sm2jobj.put("menus2Type", sm2m.menu_id);
                                        sm2jobj.put("menus2IsDefault", def);
                                        smap2.put("data", sm2jobj);
                                        dataList.add(smap2);
                                        // Key "f__t": the empty middle part marks the missing
                                        // second level, and onMenuItemSelect uses the same form
                                        // when the second row is hidden.
                                        menuIndKp.put(""+firstInd+"__"+k,totInd);

                                        JSONObject k2 = new JSONObject();
                                        k2.put("first", firstInd);
                                        k2.put("second", -1);
                                        k2.put("third", k);
                                        IndMenuKp.add(k2);
                                        Logcat.d("yzjlog", "MatchListRoot handleMenuData totInd=" + totInd + " name=" + sm2m.name);
                                        totInd++;
                                        k++;
                                    }
                                }
                                // Keyed by the first-level id, so hasThirdMenu on a first-level
                                // entry finds it.
                                thirdMap.put(men.menu_id, bb);
                            }

                        }
                        // If several first-level entries are marked isDefault, the last one wins.
                        if (RSEngine.getInt(menu, "isDefault") == 1) {
                            //记录默认项目
                            defFirstInd = firstInd;
                        }
                        firstList.add(men);
                        firstInd++;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logcat.d("SSApplication", "MatchListRoot getMatchMenu exception " + e.getMessage());
                    }
                }
                currentMenuStr = builder.toString();
                // Sent even when every entry was filtered out and firstList is empty.
                mHandler.sendEmptyMessage(10001);
            }else {
                mHandler.sendEmptyMessage(10002);
            }
        } else {
            mHandler.sendEmptyMessage(10002);
        }
    }

    /**
     * Reached from a failed or empty load. With a connection, the empty state is shown; without
     * one, the error state.
     */
    public void onGetMenuFaild() {
        if (RSNetUtils.isNetworkConnected(getContext())) {
            mStateView.showEmptyState();
        } else {
            mStateView.showErrorState();
        }
    }

    /**
     * Hides the state view, fills the first row at defFirstInd and then applies any pending uri
     * ids; when they match nothing, the default first tab is selected. The refSecMenu call fills
     * the pager and moves it to the chosen page.
     */
    public void onGetMenuSucc() {
        Logcat.d("yzjlog", "MatchListRoot onGetMenuSucc uriDefMid1="+uriDefMid1+" uriDefMid2="+uriDefMid2+" hasSetupMenu="+hasSetupMenu);
        mStateView.dismiss();

        firstMenu.setMenuList(firstList, defFirstInd, 0);
        updateLiveTabCount();

        //两级的匹配
        if (uriDefMid1 != null && uriDefMid1.length() > 0) {
            curFInd = defFirstInd;
            boolean bok = setUriSelectPos();
            if (!bok) {
                MenuHeaderEntity entity = firstList.get(defFirstInd);
                curFInd = defFirstInd;
                refSecMenu(entity, -1);
            }
        } else {
            // If every entry was filtered out, firstList is empty and get throws; the catch keeps
            // that from escaping the handler.
            try {
                MenuHeaderEntity entity = firstList.get(defFirstInd);
                curFInd = defFirstInd;
                refSecMenu(entity, -1);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 碎片化页面请求接口数据
     */
    public void reloadModule(String murl) {
        String menuUrl = TextUtils.isEmpty(murl)?"https://json.ixsatro.com/json/match/new/config/android/matchMenu.json":murl;
        Logcat.d("yzjlog","MatchListRoot reloadModule start");
        mNetUtil.sendGet(menuUrl, null, "reloadModule", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String url, JSONObject data) {
                if (data!=null) {
                    JSONArray menus = RSEngine.getJArr(data, "menuList");
                    if (menus!=null&&menus.length()>0) {
                        // Any non-empty response counts as a fresh request, even when nothing
                        // changed, which restarts the reload interval.
                        lastRequestTs = RSEngine.getTimeStameMill();
                        boolean isChange = checkDataIsChange(menus);
                        if (isChange){
                            // Same order as a full load: clear the lists, queue the pager rebuild,
                            // then parse and queue onGetMenuSucc behind it.
                            resetData();
                            mHandler.sendEmptyMessage(10003);
                            handleMenuData(data);
                        }
                    }
                }
            }

            @Override
            public void onFaild(String url, int errCode, String errMsg) {
                Log.i("========", "onFaild: "+url+" "+errMsg+" "+errCode);
                //must not show fail loading view
                Logcat.d("SSApplication", "MatchListRoot reloadModule failed");
            }
        });
    }

    /**
     * Returns true when the raw entry count differs from the last load, or when the filtered id
     * fingerprint differs from currentMenuStr. It returns false when there is no earlier
     * fingerprint, so a screen that never loaded is not rebuilt here.
     */
    private boolean checkDataIsChange(JSONArray menus){
        if (menus == null || menus.length() < 1)
            return false;

        if (TextUtils.isEmpty(currentMenuStr) || curFirstMenuLength < 1)
            return false;

        /**
         * 一级菜单是否需要更新
         */
        if (menus.length() != curFirstMenuLength){
            return true;
        }else {
            StringBuilder builder = new StringBuilder();
            // A local read, so the comparison uses the current review state without changing the
            // static field used by handleMenuData.
            boolean isAuditing = ExamineUtils.isAuditing();
            for (int i = 0; i <menus.length() ; i++) {
                try {
                    JSONObject menu = menus.getJSONObject(i);
                    if ("0".equals(RSEngine.getString(menu, "reviewShow")) && isAuditing) continue;//过滤审核线上展示菜单
                    String menuType = RSEngine.getString(menu, "type");
                    if (TextUtils.equals("1", menuType) ||
                            TextUtils.equals("2", menuType) ||
                            TextUtils.equals("3", menuType) ||
                            TextUtils.equals("22", menuType)
                    ){
                        builder.append(RSEngine.getString(menu, "menuId"));
                        JSONArray subs = RSEngine.getJArr(menu, "menus");
                        if (subs!=null&&subs.length()>0) {
                            for (int j = 0; j < subs.length(); j++) {
                                JSONObject sub = subs.getJSONObject(j);
                                if ("0".equals(RSEngine.getString(sub, "reviewShow")) && isAuditing) continue;//过滤二级菜单
                                builder.append(RSEngine.getString(sub, "menuId"));
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Logcat.d("yzjlog", "MatchListRoot checkDataIsChange exception " + e.getMessage());
                }
            }

            String newStr = builder.toString();
            Logcat.d("yzjlog", "MatchListRoot checkDataIsChange oldIdStr="+currentMenuStr);
            Logcat.d("yzjlog", "MatchListRoot checkDataIsChange newIdStr="+newStr);

            // Only ids are compared, so a change that keeps the same ids, such as a new name or
            // url, does not trigger a rebuild.
            boolean isDataChanged = !currentMenuStr.equals(newStr);
            Logcat.d("yzjlog", "MatchListRoot checkDataIsChange isChange="+isDataChanged);
            return isDataChanged;
        }
    }

    /**
     * 碎片化接口数据用
     */
    private void resetData(){
        Logcat.d("yzjlog","MatchListRoot resetData");
        hasSetupMenu = false;
        firstList.clear();//一级容器
        secMap.clear();//二级容器
        thirdMap.clear();
        dataList.clear();//viewpage 数据源
        menuIndKp.clear();
        IndMenuKp.clear();
        defFirstInd = 0;
        curFInd = 0;
        curSInd = 0;
        curTInd = 0;
        uriDefMid1 = "";
    }

    /**
     * 碎片化接口数据用
     */
    private void resetViewPager(){
        Logcat.d("yzjlog","MatchListRoot resetViewPager dataList.size()="+dataList.size());
        if (mViewpage != null && mViewpage.mViewPager != null){
            root.removeView(mViewpage.mViewPager);
        }

        mViewpage = new RSViewPager(getContext(), 108990);
        mViewpage.mInterface = this;
        mViewpage.mViewPager.setLayoutParams(RSEngine.getLinearParentSize());
        root.addView(mViewpage.mViewPager);
    }

    /**
     * Centers the second row when its labels fit on screen. The running width is startLeft, plus
     * each label's width, plus margins between labels, plus startLeft again. With startLeft 20,
     * labels of 100 and 120 and a margin of 30 this gives 290, so a 750-wide screen gets a left
     * margin of 230; once the total reaches the screen width, the margin is 0.
     */
    public void resetSecMenuWidth(ArrayList<MenuHeaderEntity> smlist) {
        if (smlist == null || smlist.size()<=0) return;
        int tmpx = secondMenu.startLeft;
        for (int i=0; i<smlist.size(); i++) {
            MenuHeaderEntity md = smlist.get(i);
            String secondName = md.name;
            String secondName2 =  md.menuName2;
            // When smart recommendation is off and menuName2 is set, menuName2 is the label that
            // gets measured.
            if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC)) {//智能推荐
                if (!TextUtils.isEmpty(secondName2)) {
                    secondName = secondName2;
                }
            }
            int wd = RSEngine.getTextWidth(secondName, secondMenu.norFontSize, true);
            tmpx += wd;
            if (i < smlist.size()-1) {
                tmpx += secondMenu.itemMarginLeft;
            }
            // Stops measuring once the screen is full, since the row then scrolls from the left
            // edge anyway.
            if (tmpx >= RSScreenUtils.SCREEN_WIDTH()) break;
        }
        tmpx += secondMenu.startLeft;

        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) secondMenu.getLayoutParams();
        if (tmpx >= RSScreenUtils.SCREEN_WIDTH()) {
            flp.leftMargin = 0;
        } else {
            flp.leftMargin = (RSScreenUtils.SCREEN_WIDTH()-tmpx)/2;
        }
        secondMenu.setLayoutParams(flp);
        secondMenu.postInvalidate();

    }

    /**
     * Selects the tab's default third-level item.
     */
    public void refSecMenu(MenuHeaderEntity men, int selInd) {
        refSecMenu(men, selInd, -1);
    }

    /**
     * Shows or hides the second row for a first-level entry, rebuilds the third row below it,
     * adjusts the header height and moves the pager to the page of the resulting selection. A
     * negative selInd means the tab's default second-level index, subDefInd.
     */
    public void refSecMenu(MenuHeaderEntity men, int selInd, int selTInd) {
        if (men != null) {
            if (secMap.containsKey(men.menu_id)) {
                ArrayList<MenuHeaderEntity> smlist = secMap.get(men.menu_id);
                curSInd = selInd<0?men.subDefInd:selInd;
                resetSecMenuWidth(smlist);
                secondMenu.setMenuList(smlist, curSInd, 0);
                secondMenu.setVisibility(VISIBLE);
                // Two rows shown: 168 plus the second row's 80.
                curNavH = 248 + topPadding;
                nav.setLayoutParams(RSEngine.getLinearSize(750, curNavH));

                if (smlist != null && smlist.size() > 0) {
                    if (curSInd < smlist.size() && curSInd >= 0) {
                        Logcat.d("yzjlog", "MatchListRoot getMatchMenu refSecMenu curSInd=" + curSInd + " tind="+selTInd);
                        // Rebuilding the third row updates curTInd, which the page key below
                        // relies on.
                        refThirdMenu(smlist.get(curSInd), selTInd, true);
                    }
                }


                // The key follows handleMenuData's scheme: "f_s", or "f_s_t" when the selected
                // second-level entry owns a third row.
                String k = "" + curFInd + "_" + curSInd;
                //有sub menu，再刷新指定页面的内容,应该是和三级的匹配
                if (smlist != null && smlist.size() > 0) {
                    if (curSInd < smlist.size() && curSInd >= 0) {
                        if (hasThirdMenu(smlist.get(curSInd))) {
                            k = "" + curFInd + "_" + curSInd + "_" + curTInd;
                        }
                    }
                }

                Logcat.d("yzjlog", "MatchListRoot getMatchMenu refSecMenu k=" + k);
                if (menuIndKp.containsKey(k)) {
                    int vpInd = menuIndKp.get(k);
                    Logcat.d("yzjlog", "MatchListRoot getMatchMenu refSecMenu vpind=" + vpInd);
                    // The pager gets its data only when its adapter is empty, which is after init
                    // or resetViewPager; later selections only move the current page.
                    if (mViewpage.adp.dataList == null || mViewpage.adp.dataList.size()==0){
                        mViewpage.setData(dataList, vpInd);
                        Logcat.d("yzjlog", "MatchListRoot getMatchMenu success refSecMenu1");
                    }
                    mViewpage.setCurrentItem(vpInd);
                }
                Logcat.d("yzjlog", "MatchListRoot getMatchMenu success refSecMenu2");
            } else {
                // No second row for this tab. The third row, if any, hangs directly under the
                // first row, and the page key is "f_" or "f__t".
                curNavH = 168 + topPadding;
                secondMenu.setVisibility(GONE);
                nav.setLayoutParams(RSEngine.getLinearSize(750, curNavH));
                refThirdMenu(men, -1, false);

                String k = "" + curFInd + "_";
                if (hasThirdMenu(men)) {
                    k = "" + curFInd + "__" + curTInd;
                }
                if (menuIndKp.containsKey(k)) {
                    int vpInd = menuIndKp.get(k);
                    if (mViewpage.adp.dataList == null || mViewpage.adp.dataList.size() == 0) {
                        mViewpage.setData(dataList, vpInd);
                        Logcat.d("yzjlog", "MatchListRoot getMatchMenu success refSecMenu3.1");
                    }
                    Logcat.d("yzjlog", "MatchListRoot getMatchMenu success refSecMenu3");
                    mViewpage.setCurrentItem(vpInd);
                }
                Logcat.d("yzjlog", "MatchListRoot getMatchMenu success refSecMenu4");
            }
        } else {
            // A null entry only collapses the header to the first row; the pager is not moved.
            curNavH = 168 + topPadding;
            secondMenu.setVisibility(GONE);
            nav.setLayoutParams(RSEngine.getLinearSize(750, curNavH));
            Logcat.d("yzjlog", "MatchListRoot getMatchMenu success refSecMenu5");
        }


    }

    /**
     * True only when thirdMap has an entry for the menu's id, which handleMenuData creates even
     * for an empty third row.
     */
    private boolean hasThirdMenu(MenuHeaderEntity msm) {
        if (msm == null) return false;
        if (TextUtils.isEmpty(msm.menu_id)) return false;
        if (thirdMap.containsKey(msm.menu_id)) return true;
        return false;
    }

    /**
     * Returns null when either index is outside the stored lists or the first-level tab has no
     * second row, so callers can pass stale indexes.
     */
    private MenuHeaderEntity getSecondMenu(int pos1, int pos2) {
        if (firstList!=null&&firstList.size()>0){
            if (pos1 >= firstList.size() || pos1 < 0) return null;
            MenuHeaderEntity men = firstList.get(pos1);
            if (secMap.containsKey(men.menu_id)) {
                ArrayList<MenuHeaderEntity> smlist = secMap.get(men.menu_id);
                if (smlist != null && smlist.size() > 0) {
                    if (pos2 >= smlist.size() || pos2<0) return null;
                    return smlist.get(pos2);
                }
            }
        }
        return null;
    }

    /**
     * Same centering rule as resetSecMenuWidth, applied to the third row and always using the
     * plain name.
     */
    public void resetThirdMenuWidth(ArrayList<MenuHeaderEntity> smlist) {
        if (smlist == null || smlist.size()<=0) return;
        int tmpx = thirdMenu.startLeft;
        for (int i=0; i<smlist.size(); i++) {
            MenuHeaderEntity md = smlist.get(i);
            int wd = RSEngine.getTextWidth(md.name, thirdMenu.norFontSize, true);
            tmpx += wd;
            if (i < smlist.size()-1) {
                tmpx += thirdMenu.itemMarginLeft;
            }
            if (tmpx >= RSScreenUtils.SCREEN_WIDTH()) break;
        }
        tmpx += thirdMenu.startLeft;

        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) thirdMenu.getLayoutParams();
        if (tmpx >= RSScreenUtils.SCREEN_WIDTH()) {
            flp.leftMargin = 0;
        } else {
            flp.leftMargin = (RSScreenUtils.SCREEN_WIDTH()-tmpx)/2;
        }
        thirdMenu.setLayoutParams(flp);
        thirdMenu.postInvalidate();

    }

    /**
     * Does nothing when the indexes do not point at a second-level entry, leaving the third row
     * and the header as they are.
     */
    public void refThirdMenuWithSecondMenuSelected(int pos1, int pos2, int selTInd) {
        MenuHeaderEntity msm = getSecondMenu(pos1,pos2);
        if (msm != null) {
            refThirdMenu(msm, selTInd, true);
        }
    }

    /**
     * Shows the third row when the entry owns one, choosing selTInd or the entry's thirdDefInd
     * when selTInd is negative, and sizes the header. With topPadding -20, the header is 290 high
     * under a second row or 210 without one; with no third row it drops back to 228 or 148.
     */
    public void refThirdMenu(MenuHeaderEntity men, int selTInd, boolean hasSecond) {
        if (men!=null) {
            if (thirdMap.containsKey(men.menu_id)) {
                ArrayList<MenuHeaderEntity> smlist = thirdMap.get(men.menu_id);
                Logcat.d("yzjlog","MatchListRoot refThirdMenu tind="+selTInd+" men.thirdDefInd="+men.thirdDefInd+" curTInd="+curTInd);
                curTInd = selTInd<0?men.thirdDefInd:selTInd;
                resetThirdMenuWidth(smlist);
                thirdMenu.setMenuList(smlist, curTInd, 0);
                showThirdMenu(men.calendarPic,men.calendarUri);
                // The row sits under the second row when one is shown, otherwise directly under
                // the first row.
                if (hasSecond){
                    curNavH = 248 + topPadding + 62;
                    thirdRoot.setLayoutParams(RSEngine.getFrame(0, 168 + 80 + topPadding, RSScreenUtils.SCREEN_WIDTH_PX(), 62, true));
                }else {
                    curNavH = 168 + topPadding + 62;
                    thirdRoot.setLayoutParams(RSEngine.getFrame(0, 168+topPadding, RSScreenUtils.SCREEN_WIDTH_PX(), 62, true));
                }
                nav.setLayoutParams(RSEngine.getLinearSize(750, curNavH));
            } else {
                if (hasSecond){
                    curNavH = 248 + topPadding;
                }else {
                    curNavH = 168 + topPadding;
                }
                thirdRoot.setVisibility(GONE);
                nav.setLayoutParams(RSEngine.getLinearSize(750, curNavH));
                Logcat.d("yzjlog", "MatchListRoot getMatchMenu success refThirdMenu4");
            }
        } else {
            // A null entry always means one row; hasSecond is not consulted here.
            curNavH = 168 + topPadding;
            thirdRoot.setVisibility(GONE);
            nav.setLayoutParams(RSEngine.getLinearSize(750, curNavH));
            Logcat.d("yzjlog", "MatchListRoot getMatchMenu success refThirdMenu5");
        }
    }

    /**
     * Makes the third row visible and, when a calendar picture url is present, loads it with Glide
     * if the context is still valid, wires the tap to the calendar uri and records a display
     * event. Each call with a picture records a new display event.
     */
    private void showThirdMenu(String picUrl,String jumpUri) {
        thirdRoot.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(picUrl)) {
            if (GlideImageUtils.isContextValid(getContext())){
                Glide.with(getContext()).load(picUrl).into(calendarImg);
            }
            calendarImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click event is recorded even when the jump uri is empty and no
                    // navigation happens.
                    RSDataPost.shared().addEvent("&act=3030&page=schedule.chid&block=XYTY1101&rseat=1&cont=");
                    if (!TextUtils.isEmpty(jumpUri)){
                        RSRouter.shared().jumpToWithUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "schedule.chid", "saicheng"));
                    }
                }
            });
            calendarImg.setVisibility(VISIBLE);
            RSDataPost.shared().addEvent("&act=2011&page=schedule.chid&block=XYTY1101&rseat=&cont=");
        }else {
            calendarImg.setVisibility(GONE);
        }
    }


    /**
     * Returns the current page's view, or null when the pager has no data or the page view is not
     * a XAMLTabRoot.
     */
    public XAMLTabRoot getRSBaseVPItem()
    {
        if (mViewpage==null||mViewpage.mViewPager==null) return null;
        if (mViewpage.adp.dataList == null || mViewpage.adp.dataList.size()==0) return null;
        int ind = mViewpage.mViewPager.getCurrentItem();
        // Page views are found by tag, tagStart plus the page index, so only pages that currently
        // exist as views can be found.
        View tvBase = mViewpage.mViewPager.findViewWithTag(mViewpage.adp.tagStart+ind);
        if (tvBase != null) {
            if (tvBase instanceof XAMLTabRoot) {
                return (XAMLTabRoot) tvBase;
            }
        }
        return null;
    }

    /**
     * A double tap retries the current tab, or reloads the menus when no tab page exists yet; any
     * exception is swallowed.
     */
    public void onDoubleClick()
    {
        try {
            XAMLTabRoot theC = getRSBaseVPItem();
            if (theC != null) {
                theC.onRetryClicked();
            }else {
                onRetryClicked();
            }
        } catch (Exception e) {}
    }


    /**
     * Posts the 8001 test call onto the main thread's handler.
     */
    public void testIm8001() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                TencentLiveIMManager.getInstance().testIMBus8001();
            }
        };
        Dispatcher.getMainHandler().post(r);

    }


    /**
     * Retry from the state view repeats the full, visible load from the configured match menu url.
     */
    @Override
    public void onRetryClicked() {
        getMenuData(SSApplication.menuMatchNew);
    }

    /**
     * A fold change is handled the same way as a double tap: the current tab retries, or the menus
     * reload.
     */
    public void resetLayoutOnFoldChanged() {
        onDoubleClick();
    }



    /**
     * Registration is paired with onDetachedFromWindow, so the view only receives events while
     * attached and is not kept alive by the bus afterwards.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the menus and pages can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(PEMessageEvent messageEvent) {
        switch (messageEvent.getmTag()) {
            case "im_bus_living_matches_changed_8013":
                Logcat.d("8003来了来了", "111111");
                if (messageEvent.getObj() instanceof JSONObject) {
                    try {
                        JSONObject obj = (JSONObject) messageEvent.getObj();
                        JSONArray livingMatchList = obj.getJSONArray("livingMatchList");
                        String livingSize = obj.getString("livingSize");
                        // An empty livingSize counts as 0; a non-numeric one makes parseInt throw,
                        // and the catch then skips the count update and the row insert.
                        SSApplication.livingMatchCount = TextUtils.isEmpty(livingSize) ? 0 : Integer.parseInt(livingSize);
                        updateLiveTabCount();
                        // The live rows are inserted only after the count update, and only into a
                        // page that already exists.
                        insertLiveItem(livingMatchList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
        }
    }



    /**
     * match_read_more switches to the first tab whose matchRange is exactly "recommend_recommend";
     * update_live_tab_count only refreshes the counts. Other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent messageEvent) {
        switch (messageEvent.getmTag()) {
            case "match_read_more":
                for (int i = 0; i < firstList.size(); i++) {
                    MenuHeaderEntity entity = firstList.get(i);
                    if (entity != null && !TextUtils.isEmpty(entity.matchRange)) {
                        if ("recommend_recommend".equals(entity.matchRange)) {
                            // Moves the menus to the first tab whose matchRange is
                            // "recommend_recommend", as a first-level tap on that tab would.
                            firstMenu.setSelectInd(i, false, true);
                            curFInd = i;
                            refSecMenu(entity, -1);
                            break;
                        }
                    }
                }
                break;
            case "update_live_tab_count":
                updateLiveTabCount();
                break;
        }
    }



    /**
     * Does nothing until the pager has data. It updates the cache, then gives the parsed rows to
     * the first existing page whose type is 22; pages that are not currently views are skipped.
     */
    public void insertLiveItem(JSONArray livingMatchList) {
        Logcat.d("8003来了来了", "insertLiveItem 1111");
        if (mViewpage == null || mViewpage.mViewPager==null) return;
        if (mViewpage.adp.dataList == null || mViewpage.adp.dataList.size()==0) return;

        //保存一下数据到缓存
        updateCacheFor8003(livingMatchList);
        Logcat.d("8003来了来了", "insertLiveItem 22222");
        for (int i=0; i < mViewpage.adp.dataList.size(); i++) {
            View tvBase = mViewpage.mViewPager.findViewWithTag(mViewpage.adp.tagStart+i);
            if (tvBase instanceof XAMLTabRoot) {
                XAMLTabRoot theC =  (XAMLTabRoot)tvBase ;
                if (theC.getType()==22) {//直播tab
                    Logcat.d("8003来了来了", "insertLiveItem 3333");
                    // Rows are parsed with that page's chid, so the tracking strings inside them
                    // point at the live tab.
                    theC.insertLivingData(parseLiveData(livingMatchList, theC.getChid()));
                    break;
                }
            }
        }
    }

    /**
     * 更新直播项目(22)的缓存
     * @param imLivingMatchList
     */
    public void updateCacheFor8003(JSONArray imLivingMatchList) {
        try {
            JSONArray livingMatchList = ACache.get(getContext()).getAsJSONArray("livingMatchList");
            JSONArray tempLivingMatchList = new JSONArray();
            if (livingMatchList != null) {
                for (int i=0; i < imLivingMatchList.length(); i++) {
                    tempLivingMatchList.put(imLivingMatchList.get(i));
                }
                if (livingMatchList.length() > 0) {
                    for (int i = 0; i < livingMatchList.length(); i++) {
                        String matchId = RSEngine.getString(livingMatchList.getJSONObject(i),"matchId");
                        if (TextUtils.isEmpty(matchId)) {
                            for (int j = 0; j < tempLivingMatchList.length(); j++) {
                                JSONObject object = livingMatchList.getJSONObject(i);
                                String tempMatchId = RSEngine.getString(object,"matchId");
                                if (!TextUtils.isEmpty(tempMatchId)) {
                                    //如果已经存在，则结束
                                    if (tempMatchId.equals(matchId)) {
                                        break;
                                    } else {
                                        if (j == tempLivingMatchList.length() - 1) {
                                            tempLivingMatchList.put(object);
                                        }
                                    }
                                }

                            }
                        }
                    }
                } else {
                    ACache.get(getContext()).put("livingMatchList", tempLivingMatchList);
                }

            }
        } catch (Exception e){e.printStackTrace();}

    }



    /**
     * Turns raw live match JSON into pager list rows. Each match gives one main row, plus an
     * audio-room row when it has more than one room, plus a sub-match row when sub-match info is
     * present and tennis display is off, plus a delayed-live row on screens that are not large. A
     * match that throws is skipped.
     */
    public ArrayList<Map<String, Object>> parseLiveData(JSONArray match, String chid) {
        ArrayList<Map<String, Object>> dl = new ArrayList<>();
        if (match==null || match.length()==0) return dl;
        for (int i=0; i < match.length(); i++) {
            try {
                JSONObject mi = match.getJSONObject(i);
                XAMLModel mm = new XAMLModel();
                // Marks this as the regular row; handleDelayItem builds the delayed copy with the
                // flag set.
                mm.isDelayedLiving = false;
                mm.parseModel(mi);
                String matchId = mm.matchId;
                mm.date_title = "";
                // Click and display tracking strings carry the page's chid and the match id.
                mm.clickDataPostString = "&act=3030&page=schedule.chid&block=saicheng&rseat=1&chid="+chid+"&cont="+mm.matchId;
                mm.showDataPostString = "&act=2011&page=schedule.chid&block=saicheng&rseat=1&chid="+chid+"&cont="+mm.matchId;

                Map<String,Object> tmap = new HashMap<>();
                //判断type是用什么列表
                if (mm.leagueType == 1) {
                    tmap.put("list_type", 111000999);
                } else if (mm.leagueType == 8) {
                    tmap.put("list_type", 111000990);
                }else if (mm.leagueType == 2 && mm.isShowTennisMatch) {
                    tmap.put("list_type", 111001992);
                }else {
                    tmap.put("list_type", 111000992);
                }


                tmap.put("model", mm);
                tmap.put("not_reuse","0");
                dl.add(tmap);



                JSONArray subMatchBaseInfo = RSEngine.getJArr(mi, "subMatchBaseInfo");
                JSONArray matchAllRoomInfos = RSEngine.getJArr(mi, "matchAllRoomInfos");
                // The room row appears only when a match has two or more rooms; a single room adds
                // nothing.
                if (matchAllRoomInfos!=null&&matchAllRoomInfos.length()>1) {
                    JSONObject audJobj = new JSONObject();
                    JSONArray audAry = new JSONArray();
                    for (int k = 0; k < matchAllRoomInfos.length(); k++) {//中外cs语言列表
                        JSONObject rommObj = matchAllRoomInfos.getJSONObject(k);
                        if (rommObj != null) {
                            JSONObject cell = new JSONObject();
                            String theL = RSEngine.getString(rommObj, "language");
                            String na1 = RSEngine.getString(rommObj, "narrator1Name");
                            String na2 = RSEngine.getString(rommObj, "narrator2Name");
                            String na3 = RSEngine.getString(rommObj, "narrator3Name");
                            // Commentator names are joined with spaces, and empty second or third
                            // names are left out.
                            if (na2.length() > 0) na1 += " " + na2;
                            if (na3.length() > 0) na1 += " " + na3;
                            // Language codes "ch" and "yue" get their own labels; every other
                            // code, including an empty one, gets the foreign label.
                            if (theL.equalsIgnoreCase("ch")) {
                                cell.put("language", "中");
                            } else if (theL.equalsIgnoreCase("yue")) {
                                cell.put("language", "粤");
                            } else {
                                cell.put("language", "外");
                            }
                            cell.put("names", na1);
                            cell.put("matchRoomId", RSEngine.getString(rommObj, "matchRoomId"));
                            cell.put("matchRoomPayType", RSEngine.getInt(rommObj, "matchRoomPayType"));
                            //jumpInfo
                            JSONObject jumpInfo = RSEngine.getJObj(rommObj, "jumpInfo");
                            if (jumpInfo != null) {
                                cell.put("uri", RSEngine.getString(jumpInfo, "ixsatroAndroidUri"));
                            }
                            audAry.put(cell);
                        }
                    }
                    audJobj.put("list", audAry);
                    audJobj.put("clickString", "&act=3030&page=schedule.chid&block=saicheng&chid="+chid);
                    audJobj.put("showString", "&act=2011&page=schedule.chid&block=saicheng&chid="+chid);
                    audJobj.put("matchId", mm.matchId);
                    // The room row draws its own divider only when no sub-match row follows it.
                    int lineCount = (subMatchBaseInfo!= null && subMatchBaseInfo.length()>0) ? 0 : 1;
                    audJobj.put("hasLine",lineCount);
                    // The main row loses its divider, since the room row now sits below it.
                    mm.hasLine = false;

                    Map<String,Object> audMap = new HashMap<>();
                    audMap.put("model", audJobj);
                    audMap.put("list_type", 111000997);
                    audMap.put("not_reuse","0");
                    audMap.put("my_matchId", matchId);
                    audMap.put("isDelayLiving",false);
                    dl.add(audMap);
                }

                // Sub-match rows are built only when tennis display is off. A main row that still
                // has its divider keeps it only when the sub-match list is empty.
                if (subMatchBaseInfo != null) {//单打名字 并且相同matchid里面特殊处理
                    if (!mm.isShowTennisMatch) {
                        if (mm.hasLine) {
                            if (subMatchBaseInfo.length() == 0) {
                                mm.hasLine = true;
                            } else {
                                mm.hasLine = false;
                            }
                        }
                        XAMLTennisModel tennisModel = new XAMLTennisModel();
                        // A single sub-match is stored as its own JSON object, with match_id, chid
                        // and uri written into that object before it goes into the row.
                        if (subMatchBaseInfo.length() == 1) {
                            JSONObject date = subMatchBaseInfo.getJSONObject(0);
                            date.put("match_id", matchId);
                            date.put("chid", chid);
                            date.put("uri", mm.jumpUri);
                            tennisModel.matchId = matchId;
                            tennisModel.tennisSingleJos = date;
                            Map<String, Object> smap = new HashMap<>();
                            smap.put("model", tennisModel);
                            smap.put("list_type", 111000995);
                            smap.put("not_reuse", "0");
                            smap.put("my_matchId", matchId);
                            smap.put("isDelayLiving", false);
                            dl.add(smap);
                        } else if (subMatchBaseInfo.length() > 1) {
                            ArrayList<JSONObject> date = new ArrayList<>();
                            for (int k = 0; k < subMatchBaseInfo.length(); k++) {
                                date.add(subMatchBaseInfo.getJSONObject(k));
                            }
                            tennisModel.matchId = matchId;
                            tennisModel.tennisListJos = date;
                            Map<String, Object> smap = new HashMap<>();
                            smap.put("model", tennisModel);
                            smap.put("list_type", 111000996);
                            smap.put("not_reuse", "0");
                            smap.put("my_matchId", matchId);
                            smap.put("isDelayLiving", false);
                            dl.add(smap);
                        }
                    }
                }

                //非大屏时追加延迟直播项
                if(!RSScreenUtils.isLargeScreen) {
                    if (mm.hasDelayItem) {
                        handleDelayItem(mi,mm.date_title,dl,chid);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dl;
    }

    /**
     * Parses the same match JSON again as a delayed-live model and appends its rows. Nothing is
     * added unless matchState is 1. The appended rows mirror parseLiveData's main and sub-match
     * rows, with is_delay=1 in the tracking strings and isDelayLiving true.
     */
    public void handleDelayItem(JSONObject mi, String date_title, ArrayList<Map<String, Object>> dl, String chid) {
        try {
            XAMLModel mm = new XAMLModel();
            mm.isDelayedLiving = true;
            mm.parseModel(mi);
            mm.parseDelayDiffModel(mi);
            mm.hasLine = true;
            // Returning here, before anything is added to dl, drops the delayed copy for matches
            // in any other state.
            if (mm.matchState != 1){
                return;
            }
            String matchId = mm.matchId;
            mm.date_title = date_title;
            //延期和当天需要加个尾巴
            mm.clickDataPostString = "&act=3030&page=schedule.chid&block=saicheng&rseat=1&chid="+chid+"&cont="+mm.matchId + "&is_delay=1";
            mm.showDataPostString = "&act=2011&page=schedule.chid&block=saicheng&rseat=1&chid="+chid+"&cont="+mm.matchId + "&is_delay=1";


            Map<String,Object> tmap = new HashMap<>();
            //判断type是用什么列表
            if (mm.leagueType == 1) {
                tmap.put("list_type", 111000999);
            } else if (mm.leagueType == 8) {
                tmap.put("list_type", 111000990);
            }else if (mm.leagueType == 2 && mm.isShowTennisMatch) {
                tmap.put("list_type", 111001992);
            }else {
                tmap.put("list_type", 111000992);
            }


            tmap.put("model", mm);
            tmap.put("not_reuse","0");
            dl.add(tmap);

            JSONArray subMatchBaseInfo = RSEngine.getJArr(mi, "subMatchBaseInfo");
            RSEngine.getJArr(mi, "matchAllRoomInfos");

            // Same sub-match rules as the regular row. Because hasLine was just set to true, the
            // divider stays only when the sub-match list is empty.
            if (subMatchBaseInfo != null) {//单打名字 并且相同matchid里面特殊处理
                if (!mm.isShowTennisMatch) {
                    if (mm.hasLine) {
                        if (subMatchBaseInfo.length() == 0) {
                            mm.hasLine = true;
                        } else {
                            mm.hasLine = false;
                        }
                    }
                    XAMLTennisModel tennisModel = new XAMLTennisModel();
                    if (subMatchBaseInfo.length() == 1) {
                        JSONObject date = subMatchBaseInfo.getJSONObject(0);
                        date.put("match_id", matchId);
                        date.put("chid", chid);
                        date.put("uri", mm.jumpUri);
                        tennisModel.matchId = matchId;
                        tennisModel.tennisSingleJos = date;
                        Map<String, Object> smap = new HashMap<>();
                        smap.put("model", tennisModel);
                        smap.put("list_type", 111000995);
                        smap.put("not_reuse", "0");
                        smap.put("my_matchId", matchId);
                        smap.put("isDelayLiving", true);
                        dl.add(smap);
                    } else if (subMatchBaseInfo.length() > 1) {
                        ArrayList<JSONObject> date = new ArrayList<>();
                        for (int k = 0; k < subMatchBaseInfo.length(); k++) {
                            date.add(subMatchBaseInfo.getJSONObject(k));
                        }
                        tennisModel.matchId = matchId;
                        tennisModel.tennisListJos = date;
                        Map<String, Object> smap = new HashMap<>();
                        smap.put("model", tennisModel);
                        smap.put("list_type", 111000996);
                        smap.put("not_reuse", "0");
                        smap.put("my_matchId", matchId);
                        smap.put("isDelayLiving", true);
                        dl.add(smap);
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Re-applies firstList to the first row at its current selection, or at defFirstInd when
     * nothing is selected, and scrolls both rows back to their selections. It returns early when
     * the activity behind the context is no longer valid.
     */
    public void updateLiveTabCount() {
        if (!CommonUtils.isActivityValid(getContext())) {
            return;
        }
        if (firstMenu != null) {
            int i = firstMenu.getCurInd();
            i = i == -1 ? defFirstInd:i;
            firstMenu.setMenuList(firstList, i, 0);
            firstMenu.selectScrollTo(i);

            if (secondMenu != null) {
                int secondInd = secondMenu.getCurInd();
                secondInd = secondInd == -1 ? defFirstInd:secondInd;
                secondMenu.selectScrollTo(secondInd);
            }
        }
    }
}
