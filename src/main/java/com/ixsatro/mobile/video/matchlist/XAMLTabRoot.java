/*
 * Hosts one pager page of a match schedule: a pull-to-refresh table with optional time or
 * team/round filter bars, top and bottom ad banners, a calendar entry, a floating "today" pill, a
 * sticky date bar and a loading/empty/error state view stacked over it. Requests go through the
 * XAMLLogic instance and the shared XAMLDataCache singleton, and results return through the
 * delegate callbacks this class implements (onGetDataDone, onGetDataError, onGetDataNoNet, the
 * menu-done callbacks and the filter selection callbacks). Most methods read or rewrite
 * myTable.mAdapter.dataList, the one list of row maps keyed by "list_type" and "model". Refreshes,
 * IM events and venue expand/collapse all edit it. onViewMoveIn and onViewMoveOut bracket each
 * visit to the page, and the EventBus subscriptions only live between attach and detach.
 */
package com.ixsatro.mobile.video.matchlist;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefFooterRoot;
import com.velvirel.base.rsenginemodule.uikit.table.RefHeaderRoot;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableAdapter;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.base.lib.utils.bean.PEMessageEvent;
import com.ixsatro.business.lib.imbus.entity.PEImBusEntity;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.matchlist.cells.XAMLFBCell;
import com.ixsatro.mobile.video.matchlist.cells.XAMLJCBBCell;
import com.ixsatro.mobile.video.matchlist.cells.XAMLJCZFBCell;
import com.ixsatro.mobile.video.matchlist.cells.XAMLJSListCell;
import com.ixsatro.mobile.video.matchlist.cells.XAMLLivingBBCell;
import com.ixsatro.mobile.video.matchlist.cells.XAMLLivingFBCell;
import com.ixsatro.mobile.video.matchlist.cells.XAMLLivingTennisCell;
import com.ixsatro.mobile.video.matchlist.cells.XAMLOtherCell;
import com.ixsatro.mobile.video.matchlist.cells.XAMLTennisListCell;
import com.ixsatro.mobile.video.matchlist.cells.XAMLTennisMatchCell;
import com.ixsatro.mobile.video.matchlist.cells.XAMLTennisSingleCell;
import com.ixsatro.mobile.video.matchlist.components.XAMLListHeader;
import com.ixsatro.mobile.video.matchlist.components.XAMLRoundFilterView;
import com.ixsatro.mobile.video.matchlist.components.XAMLStateView;
import com.ixsatro.mobile.video.matchlist.components.XAMLTeamFilerView;
import com.ixsatro.mobile.video.matchlist.components.XAMLTeamRoundFilter;
import com.ixsatro.mobile.video.matchlist.components.XAMLTimerFilter;
import com.ixsatro.mobile.video.matchlist.components.XAMListFooter;
import com.ixsatro.mobile.video.matchlist.models.XAMLJSListModel;
import com.ixsatro.mobile.video.matchlist.models.XAMLModel;
import com.ixsatro.mobile.video.matchlist.models.XAMLTennisModel;
import com.ixsatro.mobile.video.matchlist.models.XAMLVenueModel;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements every table, footer, filter, cache and state-view callback interface so that one
 * object receives all events. init wires each one by assigning this to the component's listener or
 * delegate field. XAMLDataCache is the exception: its delegate is only set in onViewMoveIn, so its
 * callbacks reach whichever tab moved in most recently.
 */
public class XAMLTabRoot extends RSBaseVPItem implements
        RefTableView.RefereshEventListener, RefTableView.RefScrollStateListener,
        RefTableBaseItem.OnTableItemClickListener,
        XAMLLogic.MLDataLogicDelegate,
        XAMListFooter.XAMLLoadingMoreListener,
        XAMLTimerFilter.TimeFilterDelegate,
        XAMLTeamRoundFilter.MenuDisplayStateDelegate,
        XAMLRoundFilterView.XAMLRoundSelectorDelegate,
        XAMLDataCache.XAMLDataCacheDelegate,
        XAMLTeamFilerView.XAMLTeamSelectorDelegate,
        XAMLStateView.OnRetryClickListener,
        XAMLStateView.OnReadMoreClickListener
{
    //data logic & table view
    private RefTableView myTable = null;
    /**
     * Created at the end of init, after every view exists. It holds the paging and filter state
     * read everywhere here: is_page, todayInd, lastFilterUrl, type, mid_1/mid_2, the venue flags
     * and touchEvent.
     */
    private XAMLLogic mLogic = null;
    /**
     * Blue label positioned at design y 300 and added with empty text. Nothing in this class sets
     * its text afterwards.
     */
    private TextView tv = null;
    /**
     * Vertical column that stacks, top to bottom, the team/round bar, the time bar, the top ad,
     * the calendar image and the table frame. The order of the addView calls in init sets that
     * visual order.
     */
    private LinearLayout backRoot = null;
    /**
     * Dark translucent overlay that holds the team and round filter panels. It is clickable, so
     * taps on it do not reach the list and close every filter instead. refTopRootTopMargin moves
     * its top edge so it starts just under the active filter bar.
     */
    private FrameLayout topRoot = null;
    //filter views
    private XAMLTimerFilter timeFilter = null;
    private XAMLTeamRoundFilter trFilter = null;
    private XAMLTeamFilerView tfFilterView = null;
    private XAMLRoundFilterView roundFilterView = null;
    /**
     * Set true in onViewMoveIn and false in onViewMoveOut.
     */
    private boolean inPage = false;
    /**
     * Timestamp of the last accepted onViewMoveIn. A second call within 100 ms returns before
     * reloading or reporting, so one visit is not counted twice.
     */
    private long lastMoveInTs = 0;
    /**
     * Throttle stamp for checkNeedForceRef, which starts at most one forced refresh per 10
     * seconds.
     */
    private long lastCheckForecRefTs = 0;
    private XAMListFooter mFooter = null;
    private XAMLListHeader mHeader = null;
    private XAMLStateView mStateView = null;
    /**
     * Set just before a time-filter click scrolls the list in code. The next onScrollEnd consumes
     * it and skips its position checks, so that scroll cannot re-select a different date in the
     * time filter. onScrolStart clears it when the user starts dragging.
     */
    private boolean autoScrollBlock = false;
    /**广告容器**/
    private RSImage adImage;
    private RSImage topAdImageTip;
    private FrameLayout bottomBar;
    private RSImage bottomAd;
    private RSImage bottomAdImageTip;
    /**
     * Target of the top banner tap. The tap does nothing while this is null or empty. refTopAdView
     * fills it from the selected creative.
     */
    private String topAdUri = "";
    private TextView timeLab;
    /**
     * Chosen by initAdImg from the app-wide ad entity. A creative with template "0" becomes the
     * top bean and one with template "1" the bottom bean, and both are cleared before each scan.
     */
    private SportAdEntity.RetDataBean.AdmBean mTopAdmBean,mBottomAdmBean;
    /**
     * Copied from the ad entity's retData flag and used only for the bottom banner's tag. The top
     * tag follows the creative's own getNeedAdBadge value.
     */
    private boolean mNeedShowAdBadge;
    //今日所在数据条位置提示
    private LinearLayout todayTips = null;
    private TextView todTxt = null;
    //日历入口
    private RSImage calendarImg = null;
    private FrameLayout topAdRoot;

    /**
     * All three constructors route to init, so every inflation path builds the same view tree.
     */
    public XAMLTabRoot(Context context){
        super(context);
        init(context);
    }

    public XAMLTabRoot(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    public XAMLTabRoot(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds the whole view tree once. The order of addView on this FrameLayout sets the drawing
     * order: backRoot (list) first, then the bottom ad bar, today pill, filter overlay, state view
     * and tv. This lets the state view cover the list and the overlay, and keeps the bottom ad
     * above the list.
     */
    public void init(Context context){
        /**初始化容器**/
        setLayoutParams(RSEngine.getParentSize());
        backRoot = new LinearLayout(context);
        backRoot.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        backRoot.setOrientation(LinearLayout.VERTICAL);
        addView(backRoot);

        /**首页底部广告 start **/
        bottomBar = new FrameLayout(context);
        ViewGroup.LayoutParams lp;
        // The bottom ad bar is 750x160 design units, pinned to the bottom. Large screens use a raw
        // 200 px margin and other screens use 180 design units scaled by SCREEN_VALUE, which keeps
        // it above the content below.
        lp = RSEngine.getSize(750, 160);
        ((FrameLayout.LayoutParams)lp).gravity = Gravity.BOTTOM;
        if(RSScreenUtils.isLargeScreen){
            ((FrameLayout.LayoutParams)lp).bottomMargin = 200;
        }else {
            ((FrameLayout.LayoutParams)lp).bottomMargin = RSScreenUtils.SCREEN_VALUE(180);
        }
        bottomBar.setLayoutParams(lp);
        addView(bottomBar);
        /**首页底部广告 end **/

        /**今日所在数据条位置提示**/
        todayTips = new LinearLayout(getContext());
        todayTips.setLayoutParams(RSEngine.getFrame(325,0,100,40,true));
        todayTips.setOrientation(LinearLayout.HORIZONTAL);
        todayTips.setHorizontalGravity(Gravity.CENTER);
        todayTips.setVerticalGravity(Gravity.CENTER);
        todayTips.setBackground(RSDrawableFactory.getColorGradient("#A8000000",20));
        todayTips.setVisibility(View.GONE);
        todayTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only on a paged list (is_page 1) whose today row index is known (todayInd 0
                // or more). It hides the pill first, so the scroll it triggers starts from a clean
                // state.
                if(mLogic.todayInd>=0 && mLogic.is_page==1){
                    todayTips.setVisibility(View.GONE);
                    scrollToIndex(mLogic.todayInd);
                }
            }
        });
        addView(todayTips);
        todTxt = RSUIFactory.textView(context,null,"",TYFont.shared().semibold,22,Color.WHITE);
        todTxt.setLayoutParams(RSEngine.getLinearContentSize());
        todayTips.addView(todTxt);


        /**top filter 容器**/
        topRoot = new FrameLayout(context);
        // The starting top margin of 90 matches the team/round bar height. refTopRootTopMargin
        // replaces it once the active filter and calendar are known.
        topRoot.setBackgroundColor(Color.parseColor("#B3000000"));
        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        ((FrameLayout.LayoutParams)lp).topMargin = RSScreenUtils.SCREEN_VALUE(90);
        topRoot.setLayoutParams(lp);
        topRoot.setVisibility(View.GONE);
        topRoot.setClickable(true);
        addView(topRoot);

        //view state
        mStateView = new XAMLStateView(context);
        mStateView.setLayoutParams(RSEngine.getParentSize());
        mStateView.setVisibility(View.GONE);
        // Retry taps come back to onRetryClicked and "read more" taps to onReadMoreClicked.
        mStateView.mListener = this;
        mStateView.mReadMoreListener = this;
        addView(mStateView);
        //team&round filter
        trFilter = new XAMLTeamRoundFilter(context);
        trFilter.mdelegate = this;
        // The 90 and 126 heights given to these two bars are the values later passed as tom to
        // refTopRootTopMargin, so the overlay lines up with the visible bar.
        trFilter.setLayoutParams(RSEngine.getLinearSize(750, 90));
        trFilter.setVisibility(View.GONE);
        backRoot.addView(trFilter);
        //time filter
        timeFilter = new XAMLTimerFilter(context);
        timeFilter.setLayoutParams(RSEngine.getLinearSize(750, 126));
        timeFilter.setVisibility(View.GONE);
        timeFilter.mdelegate = this;
        backRoot.addView(timeFilter);

        //banner

        topAdRoot = new FrameLayout(getContext());
        // The 116 height is the value refTopAdView passes as adh when the banner is shown.
        topAdRoot.setLayoutParams(RSEngine.getLinearSize(750, 116));

        adImage = RSUIFactory.image(context,null,null,0);
        adImage.setLayoutParams(RSEngine.getLinearParentSize());
        topAdRoot.addView(adImage);

        // Ad badge at design x 692, placed over the banner's top-right corner.
        topAdImageTip = RSUIFactory.image(context,new RSRect(692, 8, 44, 32,true),null,0);
        topAdImageTip.setImageResource(R.mipmap.ic_ad_final);
        topAdRoot.addView(topAdImageTip);

        topAdRoot.setVisibility(View.GONE);
        backRoot.addView(topAdRoot);
        //日历
        calendarImg = RSUIFactory.image(context,null,null,0);
        calendarImg.setLayoutParams(RSEngine.getLinearSize(750,76));
        calendarImg.setVisibility(GONE);
        backRoot.addView(calendarImg);
        //table
        myTable = new RefTableView(context);
        myTable.setLayoutParams(RSEngine.getParentSize());
        myTable.setCacheLastData(false);
        myTable.scrollStateListener = this;

        // Registers a cell class name for each list_type value. Rows in dataList carry one of
        // these values under "list_type". checkSectionTitle, for instance, treats a 111000998 row
        // as a section row whose "model" is a JSONObject, while other rows hold model objects.
        myTable.registedItemClass(111000991, "com.ixsatro.mobile.video.matchlist.cells.XAMLFBCell");
        myTable.registedItemClass(111000994, "com.ixsatro.mobile.video.matchlist.cells.XAMLJCBBCell");
        myTable.registedItemClass(111000998, "com.ixsatro.mobile.video.matchlist.cells.XAMLSectionCell");
        myTable.registedItemClass(111000993, "com.ixsatro.mobile.video.matchlist.cells.XAMLJCZFBCell");
        myTable.registedItemClass(111000999, "com.ixsatro.mobile.video.matchlist.cells.XAMLLivingFBCell");
        myTable.registedItemClass(111000990, "com.ixsatro.mobile.video.matchlist.cells.XAMLLivingBBCell");
        myTable.registedItemClass(111000997, "com.ixsatro.mobile.video.matchlist.cells.XAMLJSListCell");
        myTable.registedItemClass(111000992, "com.ixsatro.mobile.video.matchlist.cells.XAMLOtherCell");
        myTable.registedItemClass(111000996, "com.ixsatro.mobile.video.matchlist.cells.XAMLTennisListCell");
        myTable.registedItemClass(111000995, "com.ixsatro.mobile.video.matchlist.cells.XAMLTennisSingleCell");
        myTable.registedItemClass(111001991, "com.ixsatro.mobile.video.matchlist.cells.XAMLTennisMatchCell");
        myTable.registedItemClass(111001992, "com.ixsatro.mobile.video.matchlist.cells.XAMLLivingTennisCell");
        myTable.registedItemClass(111001993, "com.ixsatro.mobile.video.matchlist.cells.XAMLVenueCell");
        // minCount is the row threshold for paging. insertUpdata enables load-more only when a
        // page has more rows than this (7 rows with 6 gives true). onViewMoveIn lowers it to 2 for
        // venue tabs.
        myTable.mAdapter.minCount = 6;
        myTable.addRefereshEventListener(this);
        myTable.addOnTableItemClickListener(this);
        mHeader = new XAMLListHeader(context);
        mFooter = new XAMListFooter(context);
        mFooter.mListener = this;
        myTable.addHeaderView(mHeader);
        myTable.addFooterView(mFooter, true);
        // Passing false lets parent views keep intercepting touches, which onInterceptTouchEvent
        // relies on to flag user interaction.
        myTable.requestDisallowInterceptTouchEvent(false);

        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(RSEngine.getLinearParentSize());
        layout.addView(myTable);
        /**顶部固定日期条**/
        timeLab = RSUIFactory.textView(context,null,"", TYFont.shared().regular,24,Color.parseColor("#333333"));
        timeLab.setLayoutParams(RSEngine.getSize(750,68));
        timeLab.setGravity(Gravity.CENTER_VERTICAL);
        timeLab.setSingleLine();
        timeLab.setPadding(RSScreenUtils.SCREEN_VALUE(24),0,0,0);
        timeLab.setBackgroundColor(Color.parseColor("#F9F9F9"));
        timeLab.setVisibility(View.GONE);
        layout.addView(timeLab);

        backRoot.addView(layout);

        // The logic object gets this as delegate and the view's context. Its callbacks can only
        // fire after this point, since the views it reaches are all built above.
        mLogic = new XAMLLogic();
        mLogic.mDelegate = this;
        mLogic.mContext = getContext();


        tv = RSUIFactory.textView(context, new RSRect(0, 300, 750, 50, true), "", TYFont.shared().medium, 30, Color.BLUE);
        addView(tv);
        topRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllFilter();
            }
        });

        // Only reacts when a top ad target exists. It first reports the click-tracking data when
        // the creative has any, then routes to the target with the schedule page parameters added.
        adImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(topAdUri!=null && topAdUri.length()>0 ) {
                    if(mTopAdmBean!=null&& mTopAdmBean.getCreative()!=null && mTopAdmBean.getCreative().getClk()!=null)
                        SportAdUtils.report(mTopAdmBean.getCreative().getClk());
                    RSRouter.shared().jumpToWithUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(topAdUri,"schedule.chid","saicheng"));
                }
            }
        });
    }

    /**
     * Decides whether a top creative belongs to the current second-level tab. With an empty tabid
     * the answer is only true for the default tab. Otherwise tabid must contain menus2Id as a
     * substring, e.g. tabid "101,102" with menus2Id "102" gives true.
     */
    private boolean checkCurrentTabHasAd(String menus2Id,String tabid,boolean isDefaultTab) {
        if (TextUtils.isEmpty(tabid)){
            if (isDefaultTab){
                return true;
            }else {
                return false;
            }
        }
        if (tabid.contains(menus2Id)){
            return true;
        }
        return false;
    }

    /**
     * Asks the logic to load the list from a URL. The result arrives later through onGetDataDone
     * or one of the error callbacks.
     */
    public void setAllList(String durl){
        mLogic.getTimeData(durl);
    }

    /**
     * Hands already-loaded JSON to the logic, which delivers parsed rows through the same
     * onGetDataDone path as a network load.
     */
    public void setAllData(JSONObject ad){
        Log.i("========", "setAllData: "+ad);
        mLogic.setJSONData(ad);
    }

    /**
     * Posted to this view's message queue so the scroll runs after pending layout, such as the
     * notifyDataSetChanged in insertUpdata. Offset 0 puts row ind at the top edge. The cast
     * requires the table to use a LinearLayoutManager.
     */
    public void scrollToIndex(final int ind){
        Log.i("=====", "scrollToIndex: "+ind);
        this.post(new Runnable() {
            @Override
            public void run() {
                ((LinearLayoutManager)myTable.getLayoutManager()).scrollToPositionWithOffset(ind, 0);
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        Logcat.d("SSApplication", "XAMLTabRoot onRestoreInstanceState");
    }

    /**
     * Creates the team panel on first use at horizontal offset -634, then shows the overlay and
     * moves the panel to offset 0. hideTFFilter moves it back instead of hiding it. If the panel
     * has no rows yet, it requests the team list for mid_2 (or mid_1 when mid_2 is empty) and
     * shows loading until onGetTeamMenuDone answers.
     */
    public void showTFFilter(){
        if(tfFilterView==null){
            tfFilterView = new XAMLTeamFilerView(getContext());
            tfFilterView.setLayoutParams(RSEngine.getContentSize(-634, 0, true));
            tfFilterView.mDelegate = this;
            topRoot.addView(tfFilterView);
        }
        topRoot.setVisibility(View.VISIBLE);
        tfFilterView.setLayoutParams(RSEngine.getContentSize(0, 0, true));
        if(tfFilterView.mData!=null && tfFilterView.mData.length()!=0){
            tfFilterView.showNorState();
        }else{
            //去取数据
            if(TextUtils.isEmpty(mLogic.mid_2)){
                XAMLDataCache.shared().getTeamList(mLogic.mid_1,mLogic.teamUrl);
            }else{
                XAMLDataCache.shared().getTeamList(mLogic.mid_2,mLogic.teamUrl);
            }
            tfFilterView.showLoadingState();
        }
    }
    public void hideTFFilter(){
        // The panel's own visibility never changes because only its offset is moved, so this runs
        // whenever the panel has been created.
        if(tfFilterView!=null && tfFilterView.getVisibility()==View.VISIBLE){
            tfFilterView.setLayoutParams(RSEngine.getContentSize(-634, 0, true));
            topRoot.setVisibility(View.GONE);
        }
    }
    /**
     * Same flow as showTFFilter for the round panel, using offset -482 and answered by
     * onGetRoundMenuDone.
     */
    public void showRFilter(){
        if(roundFilterView==null){
            roundFilterView = new XAMLRoundFilterView(getContext());
            roundFilterView.setLayoutParams(RSEngine.getContentSize(-482, 0, true));
            roundFilterView.mDelegate = this;
            topRoot.addView(roundFilterView);
        }
        topRoot.setVisibility(View.VISIBLE);
        roundFilterView.setLayoutParams(RSEngine.getContentSize(0, 0, true));
        if(roundFilterView.mData!=null && roundFilterView.mData.length()!=0){
            roundFilterView.showNorState();
        }else{
            //去取数据
            if(TextUtils.isEmpty(mLogic.mid_2)){
                XAMLDataCache.shared().getRoundList(mLogic.mid_1,mLogic.roundUrl);
            }else{
                XAMLDataCache.shared().getRoundList(mLogic.mid_2,mLogic.roundUrl);
            }
            roundFilterView.showLoadingState();
        }
    }
    public void hidRFilter(){
        if(roundFilterView!=null && roundFilterView.getVisibility()==View.VISIBLE){
            roundFilterView.setLayoutParams(RSEngine.getContentSize(-482, 0, true));
            topRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Closes both panels and resets the team/round bar's open state. Overlay taps, onViewMoveOut
     * and both selection callbacks call it.
     */
    public void hideAllFilter(){
        hideTFFilter();
        hidRFilter();
        trFilter.closeAll();
    }

    /**
     * Maps the first visible row to a date button by counting leading section entries whose start
     * index is below ind. Sections {a:0, b:10, c:25} with ind 12 count a and b and stop at c, so
     * tbtn_ind is 2 and button 1 is selected. It assumes entries iterate in ascending start order.
     * ind 0 counts nothing, and the -1 result is clamped to 0.
     */
    public void checkTimeFilterPos(int ind){
        Iterator<Map.Entry<String, Integer>> it = XAMLDataCache.shared().tuijianTimeSections.entrySet().iterator();
        int tbtn_ind = 0;
        //统计位置在 ind 之前的连续日期段个数
        while (it.hasNext() && it.next().getValue().intValue()<ind){
            tbtn_ind++;
        }

        int targetInd = tbtn_ind-1;
        if(targetInd<0)
            targetInd = 0;
        // false is passed as the second argument, and no date request is started here; only the
        // selection shown in the time filter moves.
        timeFilter.setSelectInd(targetInd,false);
    }

    /**
     * Gathers exposure strings from the cells currently laid out between first and last,
     * inclusive. Positions without a view, other cell types and empty strings are skipped. The
     * batch is posted once, and only when at least one string was found.
     */
    public void multiDataPost(int first,int last){
        JSONArray arr = new JSONArray();
        for(int i=first;i<=last;i++){
            View cell = myTable.layoutManager.findViewByPosition(i);
            if(cell!=null){
                if(cell instanceof XAMLFBCell){
                    String str = ((XAMLFBCell)cell).getShowReportString();
                    if(str!=null && str.length()>0)
                        arr.put(str);
                }else if(cell instanceof XAMLJCBBCell){
                    String str = ((XAMLJCBBCell)cell).getShowReportString();
                    if(str!=null && str.length()>0)
                        arr.put(str);
                }else if(cell instanceof XAMLJCZFBCell){
                    String str = ((XAMLJCZFBCell)cell).getShowReportString();
                    if(str!=null && str.length()>0)
                        arr.put(str);
                }else if(cell instanceof XAMLLivingFBCell){
                    String str = ((XAMLLivingFBCell)cell).getShowReportString();
                    if(str!=null && str.length()>0)
                        arr.put(str);
                }else if(cell instanceof XAMLLivingBBCell){
                    String str = ((XAMLLivingBBCell)cell).getShowReportString();
                    if(str!=null && str.length()>0)
                        arr.put(str);
                }else if(cell instanceof XAMLJSListCell){
                    String str = ((XAMLJSListCell)cell).getShowReportString();
                    if(str!=null && str.length()>0)
                        arr.put(str);
                }else if(cell instanceof XAMLOtherCell){
                    String str = ((XAMLOtherCell)cell).getShowReportString();
                    if(str!=null && str.length()>0)
                        arr.put(str);
                }else if(cell instanceof XAMLTennisMatchCell){
                    String str = ((XAMLTennisMatchCell)cell).getShowReportString();
                    if(str!=null && str.length()>0)
                        arr.put(str);
                } else if(cell instanceof XAMLLivingTennisCell){
                    String str = ((XAMLLivingTennisCell)cell).getShowReportString();
                    if(str!=null && str.length()>0)
                        arr.put(str);
                }
            }
        }
        if(arr.length()>0){
            RSDataPost.shared().addEventMulti(arr);
        }
    }

    /**
     * Used for a pull refresh on a paged, unfiltered list. It finishes the header animation if
     * loading was in progress, then sets load-more and the footer state from the page size. New
     * rows are placed under a fresh marker row, ahead of the old rows.
     */
    public void insertUpdata(ArrayList<Map<String, Object>> dataList){
        if(myTable.loadingBlock){
            try{
                // The header's mHeight is checked so onLoadinDone is only called while the header
                // is actually pulled open. Failures here are swallowed so the data update below
                // still runs.
                RefHeaderRoot hv = myTable.mAdapter.getHeaderView();
                if(hv!=null && hv.mHeight>0)
                    hv.onLoadinDone();
            }catch (Exception e){

            }

        }
        myTable.loadingBlock = false;
        // Load-more is enabled only when the page has more rows than minCount, e.g. 6 rows with
        // minCount 6 disables it and the footer shows its end state.
        myTable.canLoadMore = dataList!=null && dataList.size()>myTable.mAdapter.minCount;
        try{
            RefFooterRoot fv = myTable.mAdapter.getFooterView();
            if(fv!=null){
                if(myTable.canLoadMore){
                    fv.setLoadingState();
                }else{
                    fv.setEndState();
                }
            }
        }catch (Exception e){

        }

        // Venue tabs override the load-more decision just made, based on the logic's isEnd and
        // isVenueTabEnd flags.
        updateVenueState();

        if(dataList!=null && dataList.size()!=0){
            ArrayList<Map<String, Object>> local_datas = new ArrayList<>();
            Map<String, Object> header = new HashMap<>();
            // The new list starts with a marker row of list_type -546791 flagged not_reuse. Any
            // old marker at index 0 is dropped below, so the list never holds two.
            header.put("list_type",String.valueOf(-546791));
            header.put("not_reuse","1");
            local_datas.add(header);
            local_datas.addAll(dataList);
            ArrayList<Map<String, Object>> mListData = new ArrayList<>();
            mListData.addAll(myTable.mAdapter.dataList);
            if(mListData.size()>0){
                Map<String, Object> header0 = mListData.get(0);
                if(header0!=null){
                    String listType0 = RSEngine.getString(header0.get("list_type"));
                    if(listType0.equals(String.valueOf(-546791))){
                        mListData.remove(0);
                    }
                }
                int last = mListData.size()-1;
                Map<String, Object> footer0 = last>=0 ? mListData.get(last) : null;
                if(footer0!=null) {
                    String listType0 = RSEngine.getString(footer0.get("list_type"));
                    // A trailing -546792 row from the old list is dropped so it cannot end up in
                    // the middle of the merged list. Venue tabs keep it.
                    if (listType0.equals(String.valueOf(-546792)) && !mLogic.isVenueTab) {
                        mListData.remove(last);
                    }
                }
                local_datas.addAll(mListData);
            }

            myTable.mAdapter.dataList.clear();
            myTable.mAdapter.dataList.addAll(local_datas);
            myTable.mAdapter.notifyDataSetChanged();
            // The merged list puts the newest rows first, so the view jumps to the top to show
            // them.
            scrollToIndex(0);
            local_datas.clear();
            mListData.clear();
        }
        // Marks loading finished even when dataList was empty and the table content was left
        // untouched.
        myTable.setIsLoadEnd(true);
    }

    /**
     * Shows the top banner only when the creative has a non-empty first image URL. tbm becomes 116
     * (the banner height) only on success, and any exception hides the banner with tbm 0. The
     * overlay and pill are then repositioned for the active filter bar.
     */
    public void refTopAdView() {
        int tbm = 0;
        if (mTopAdmBean != null && mTopAdmBean.getCreative() != null && !CommonUtils.isListEmpty(mTopAdmBean.getCreative().getImg()) && mTopAdmBean.getCreative().getImg().size()!=0 && !StringUtils.isEmpty(mTopAdmBean.getCreative().getImg().get(0))) {
            try {
                boolean isTop = "true".equals(mTopAdmBean.getCreative().getNeedAdBadge());
                topAdImageTip.setVisibility(isTop? View.VISIBLE:View.GONE);
                if (GlideImageUtils.isContextValid(getContext())) {
                    Glide.with(getContext())
                            .load(mTopAdmBean.getCreative().getImg().get(0))
                            .centerCrop()
                            .placeholder(R.mipmap.gold_banner)
                            .error(R.mipmap.gold_banner)
                            .into(adImage);
                }
                topAdUri = mTopAdmBean.getCreative().getUri();
                topAdRoot.setVisibility(View.VISIBLE);
                tbm = 116;
                // The impression is reported on every call. onViewMoveIn reaches here through
                // initAdImg, so each visit to the tab counts once more.
                SportAdUtils.report(mTopAdmBean.getCreative().getImp());
            } catch (Exception e) {
                topAdRoot.setVisibility(View.GONE);
                tbm = 0;
            }
        } else {
            topAdRoot.setVisibility(View.GONE);
        }

        if (mLogic.hasTimeFilter == 1){//有时间筛选
            // With a time filter, a shown banner and no calendar this gives
            // refTopRootTopMargin(126,116): overlay at 126 and today pill at 126+116+10 = 252
            // design units.
            refTopRootTopMargin(126,tbm);
        } else if (mLogic.hasTeamRoundFilter == 1){//有赛程筛选
            refTopRootTopMargin(90,tbm);
        } else {//都没有
            refTopRootTopMargin(0,tbm);
        }
    }

    /**
     * Shows the bottom banner for a creative with an image, unless the user closed it for this
     * menu earlier. closedAd lives in the shared cache, so a close carries over to every tab with
     * the same menu id. The views are built once. Later calls only reload the image, the tag and
     * the impression.
     */
    public void refBottomAdView() {
        if (mBottomAdmBean != null && mBottomAdmBean.getCreative() != null && !CommonUtils.isListEmpty(mBottomAdmBean.getCreative().getImg()) && mBottomAdmBean.getCreative().getImg().size()!=0 && !StringUtils.isEmpty(mBottomAdmBean.getCreative().getImg().get(0))) {

            //如果已经关过广告则不显示
            if (XAMLDataCache.shared().closedAd.containsKey(mLogic.mid_1) || mLogic.mid_1.length()>0 && XAMLDataCache.shared().closedAd.containsKey(mLogic.mid_2)){
                bottomBar.setVisibility(GONE);
                return;
            }

            if (bottomAd==null){
                bottomAd = RSUIFactory.image(getContext(),new RSRect(100, 34, 550, 86, true),null,0);
                bottomAd.setClickable(true);
                bottomAd.setScaleType(ImageView.ScaleType.CENTER_CROP);
                bottomBar.addView(bottomAd);
                bottomAdImageTip = RSUIFactory.image(getContext(),new RSRect(106, 40, 52, 28, true),null,0);
                bottomAdImageTip.setImageResource(R.mipmap.ic_games_ad_tag);
                bottomAdImageTip.setVisibility(View.GONE);
                bottomBar.addView(bottomAdImageTip);
                // The listener reads mBottomAdmBean when tapped, not when created, so a later
                // initAdImg that swaps the bean changes where the tap goes.
                bottomAd.setOnClickListener(v -> {
                    SportAdUtils.report(mBottomAdmBean.getCreative().getClk());
                    RSRouter.shared().jumpToWithUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(mBottomAdmBean.getCreative().getUri(),"schedule.chid","saicheng"));
                });

                RSImage img = RSUIFactory.image(getContext(),new RSRect(632, 16, 36, 36, true),null,R.drawable.xa_ml_bad_close);
                img.setClickable(true);
                bottomBar.addView(img);
                img.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the close under mid_2 when present, otherwise mid_1, the same
                        // keys checked at the top of this method.
                        if (mLogic.mid_2 != null && !mLogic.mid_2.isEmpty()){
                            XAMLDataCache.shared().closedAd.put(mLogic.mid_2,1);
                        } else if (mLogic.mid_1 != null && !mLogic.mid_1.isEmpty()){
                            XAMLDataCache.shared().closedAd.put(mLogic.mid_1,1);
                        }
                        bottomBar.setVisibility(View.GONE);
                    }
                });
            }
            GlideUtils.loadImage(getContext(),mBottomAdmBean.getCreative().getImg().get(0),bottomAd,R.mipmap.gold_banner,R.mipmap.gold_banner);
            bottomAdImageTip.setVisibility(mNeedShowAdBadge? View.VISIBLE:View.GONE);
            SportAdUtils.report(mBottomAdmBean.getCreative().getImp());
            bottomBar.setVisibility(View.VISIBLE);
            Logcat.d("yzjlog","XAMLTabRoot refBottomAdView isInActivity="+mLogic.isInActivity);
            // Inside an activity the bar moves down to a 10-unit bottom margin instead of the one
            // set in init.
            if (mLogic!=null && mLogic.isInActivity){
                FrameLayout.LayoutParams parend = (FrameLayout.LayoutParams) bottomBar.getLayoutParams();
                parend.bottomMargin = RSScreenUtils.SCREEN_VALUE(10);
                bottomBar.setLayoutParams(parend);
            }
        } else {
            bottomBar.setVisibility(GONE);
        }
    }

    /**
     * Posts the IM test call to the main-thread handler, so it runs after the current work on the
     * main thread.
     */
    public void testIm8003(){
        Runnable r = new Runnable() {
            @Override
            public void run() {
                TencentLiveIMManager.getInstance().testIMBus8003();
            }
        };
        Dispatcher.getMainHandler().post(r);
    }

    public void testIm8001(){
        Runnable r = new Runnable() {
            @Override
            public void run() {
                TencentLiveIMManager.getInstance().testIMBus8001();
            }
        };
        Dispatcher.getMainHandler().post(r);
    }

    /**
     * Picks the top and bottom creatives for this menu from the app-wide ad entity, keyed by mid_2
     * or, if empty, mid_1. With neither id it returns early and leaves the banners as they were.
     * Later matches overwrite earlier ones, so the last matching creative of each template wins.
     * Any exception is printed, which can leave banners half updated.
     */
    private void initAdImg() {
        boolean hasData = false;
        SportAdEntity ad = SSApplication.gamesAdEntity;
        try {
            if (ad != null) {
                List<SportAdEntity.RetDataBean.AdmBean> admData = ad.getRetData().getAdm();
                if (admData != null && admData.size()>0){
                    String menusid2 = mLogic.mid_2;
                    if (StringUtils.isEmpty(menusid2)){
                        menusid2 = mLogic.mid_1;
                        if (StringUtils.isEmpty(menusid2)){
                            return;
                        }
                    }
                    // Both beans are cleared before the scan, so a creative that no longer matches
                    // is not shown again.
                    mTopAdmBean = null;
                    mBottomAdmBean = null;
                    for (int i=0; i<admData.size();i++){
                        if (admData.get(i)!=null && admData.get(i).getCreative() != null ){
                            SportAdEntity.RetDataBean.AdmBean.CreativeBean creative = admData.get(i).getCreative();
                            if (creative!=null && TextUtils.equals(creative.getMenuid(),menusid2)){
                                if (TextUtils.equals(creative.getTemplate(),"0")){ // 0: 顶部  1:底部
                                    //如果标签发生变化，获取当前banner在 对应标签内容里
                                    if (mLogic != null && !TextUtils.isEmpty(mLogic.menus2Type)){
                                        if (checkCurrentTabHasAd(mLogic.menus2Type, creative.getTabid(),mLogic.menus2IsDefault)){
                                            mTopAdmBean = admData.get(i);
                                        }
                                    } else {
                                        mTopAdmBean = admData.get(i);
                                    }
                                }else if(TextUtils.equals(creative.getTemplate(),"1")) {
                                    mBottomAdmBean = admData.get(i);
                                }else {
                                    continue;
                                }

                                // hasData is also set when a top creative was skipped because its
                                // tab did not match, so the refresh methods run with no top bean
                                // and hide the top banner.
                                hasData = true;
                            }
                        }
                    }
                }

                // With no entry matching this menu, both banner containers are hidden directly
                // without touching the refresh methods.
                if (hasData){
                    mNeedShowAdBadge = TextUtils.equals("true",ad.getRetData().getNeedAdBadge());//当前是否需要显示广告角标
                    refTopAdView();
                    refBottomAdView();
                }else {
                    bottomBar.setVisibility(GONE);
                    topAdRoot.setVisibility(GONE);
                }
            }else {
                bottomBar.setVisibility(GONE);
                topAdRoot.setVisibility(GONE);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /********************************************************************************************************************************/

    //data handle
    public void refTopRootTopMargin(int tom,int adh){
        int otMargin = 0;
        if(mLogic!=null && mLogic.isShowCalendar){
            otMargin = 76;
        }

        FrameLayout.LayoutParams parend = (FrameLayout.LayoutParams) topRoot.getLayoutParams();
        parend.topMargin = RSScreenUtils.SCREEN_VALUE(tom+otMargin);
        topRoot.setLayoutParams(parend);

        FrameLayout.LayoutParams parend1 = (FrameLayout.LayoutParams) todayTips.getLayoutParams();
        parend1.topMargin = RSScreenUtils.SCREEN_VALUE(tom+adh+otMargin + 10);
        todayTips.setLayoutParams(parend1);

        FrameLayout.LayoutParams parend2 = (FrameLayout.LayoutParams) mStateView.getLayoutParams();
        parend2.topMargin = RSScreenUtils.SCREEN_VALUE(0);
        mStateView.setLayoutParams(parend2);
    }

    /**
     * Skipped on the recommend_jiancai list. The pill is only used on paged, unfiltered lists with
     * a known today row. Today above the visible range (todayInd 2, first 5) calls
     * showTodyaTips(false). Today below it (todayInd 30, last 12) calls showTodyaTips(true). Today
     * on screen hides the pill.
     */
    public void checkShowTodayTips(int first,int last){
        if(mLogic.matchRangeRoot.equalsIgnoreCase("recommend_jiancai")){
            return;
        }
        if(mLogic.is_page==1 && mLogic.todayInd>=0 && TextUtils.isEmpty(mLogic.lastFilterUrl)){
            if(mLogic.todayInd<first){
                showTodyaTips(false);
            }else if(mLogic.todayInd>last){
                showTodyaTips(true);
            }else{
                if(todayTips.getVisibility()==View.VISIBLE){
                    todayTips.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * true shows the down-arrow text and false the up-arrow text. The arrow follows the parameter
     * only, so callers choose the direction.
     */
    public void showTodyaTips(boolean isUp){
        todayTips.setVisibility(View.VISIBLE);
        todTxt.setText( isUp ? "↓ 今天" : "↑ 今天" );
    }

    /**
     * Drives the sticky date bar from the first visible row. Section rows (111000998) hold a
     * JSONObject with "date_title", and other rows hold a model with a date_title field. At
     * position 0 the bar is hidden. A row with no title leaves the previous text showing. Index
     * errors are caught and printed.
     */
    public void checkSectionTitle(int first){
        try{
            if(first>0){
                if(!CommonUtils.isListEmpty(myTable.mAdapter.dataList)){
                    Map<String,Object> data = myTable.mAdapter.dataList.get( first );
                    if( data.containsKey("list_type") ){
                        int listType = RSEngine.getInt(data.get("list_type"));
                        Object obj = data.get("model");
                        if(listType==111000998){
                            if(obj!=null && obj instanceof JSONObject){
                                JSONObject mm = (JSONObject) obj;
                                String title = RSEngine.getString(mm,"date_title");
                                if( mm!=null && !TextUtils.isEmpty(title) ){
                                    timeLab.setVisibility(View.VISIBLE);
                                    timeLab.setText(title);
                                }
                            }
                        }else{
                            if(obj!=null && obj instanceof XAMLModel){
                                XAMLModel mm = (XAMLModel) obj;
                                if( mm!=null && !TextUtils.isEmpty(mm.date_title) ){
                                    timeLab.setVisibility(View.VISIBLE);
                                    timeLab.setText(mm.date_title);
                                }
                            }
                        }
                    }
                }
            }else{
                timeLab.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Re-sends impressions for whichever banners are visible, then the page-show event (act 2010)
     * and exposures for the visible cells. Banners that are not visible produce no impression.
     */
    public void reportAll(){
        if (bottomBar.getVisibility() == View.VISIBLE){
            if (mBottomAdmBean!= null && mBottomAdmBean.getCreative()!= null && mBottomAdmBean.getCreative().getImp() != null){
                SportAdUtils.report(mBottomAdmBean.getCreative().getImp());
            }
        }

        if (topAdRoot.getVisibility() == View.VISIBLE){
            if (mTopAdmBean!= null && mTopAdmBean.getCreative() != null && mTopAdmBean.getCreative().getImp()!=null){
                SportAdUtils.report(mTopAdmBean.getCreative().getImp());
            }
        }

        // Every event string here carries the page as schedule.chid plus this tab's chid. The act
        // value is what differs: 2010 when the page is shown, 2011 when it is left.
        String DataPost = "&page=schedule.chid&block=&rseat=&cont=&chid="+mLogic.chid;
        RSDataPost.shared().addEvent("&act=2010" + DataPost);
        multiDataPost(myTable.layoutManager.findFirstVisibleItemPosition(), myTable.layoutManager.findLastVisibleItemPosition());
    }

    public void reportOut(){
        String DataPost = "&page=schedule.chid&block=&rseat=&cont=&chid="+mLogic.chid;
        RSDataPost.shared().addEvent("&act=2011" + DataPost);
    }

    /**
     * Only tabs with type 22 record the leave time. onViewMoveIn compares it with the configured
     * interval to decide whether that tab reloads.
     */
    public void recordLastLeaveTime(){
        if(mLogic.type==22){
            SSApplication.lastLeaveLivingMatchTab = System.currentTimeMillis();
        }
    }

    /**
     * Non-JSONObject configs are ignored and any exception from the logic is swallowed, so a bad
     * config leaves the previous menu settings.
     */
    public void onSetConfig(Object c){
        try{
            if(c instanceof JSONObject){
                JSONObject config = (JSONObject)c;
                mLogic.setMenuConfig(config);
            }
        }catch (Exception e){}
    }

    /**
     * Runs each time the page becomes current. minCount and the venue flags are reset before the
     * 100 ms debounce, so they apply even to a call that is debounced. It then reloads when the
     * list is empty or stale, shows the calendar and ads, and reports the visit.
     */
    public void onViewMoveIn(){
        if (mLogic.isVenueTab){
            myTable.mAdapter.minCount = 2;
            mLogic.isVenueTabEnd = false;
            mLogic.venueRemove = false;
        }else {
            myTable.mAdapter.minCount = 6;
        }
        long now = System.currentTimeMillis();
        if(now-lastMoveInTs<100)
            return;

        lastMoveInTs = now;
        inPage = true;

        Log.i("yzj========", "onViewMoveIn: "+mLogic.mid_1+" "+mLogic.mid_2 +" myTable.mAdapter.dataList.size()="+myTable.mAdapter.dataList.size());

        // The data cache is a shared singleton with one delegate, so it must point at this tab
        // before any menu request below starts.
        XAMLDataCache.shared().mDelegate = this;
        // Example: the living tab was left 90 s ago and the configured limit is 60 s, so 90 > 60
        // and it refetches. reFreshLivingTab only acts for type 22.
        if( ( now - SSApplication.lastLeaveLivingMatchTab) / 1000 > SSApplication.clickLivingMatchTabSeconds){
            //离开时间过长，回来需要重新拉数据
            reFreshLivingTab();
        }

        // An empty list means a first visit or a failed load. It shows the right filter bar,
        // aligns the overlay to its height, requests the time menu when needed (quanbu for
        // "recommend", tuijian otherwise), and starts the logic.
        if(myTable.mAdapter.dataList.size()==0){
            //列表为空时取数据
            if(mLogic.hasTimeFilter==1){
                timeFilter.setVisibility(View.VISIBLE);
                trFilter.setVisibility(View.GONE);
                refTopRootTopMargin(126,0);
                if(mLogic.matchRangeRoot.equalsIgnoreCase("recommend")){
                    XAMLDataCache.shared().getQuanBuTimeMenu(mLogic.url);
                }else{
                    XAMLDataCache.shared().getTuiJianTimeMenu(mLogic.url);
                }
            }else if(mLogic.hasTeamRoundFilter==1){
                timeFilter.setVisibility(View.GONE);
                trFilter.setVisibility(View.VISIBLE);
                trFilter.setupClickString(mLogic.chid);
                refTopRootTopMargin(90,0);
            }else{
                timeFilter.setVisibility(View.GONE);
                trFilter.setVisibility(View.GONE);
                refTopRootTopMargin(0,0);
            }
            mStateView.showLoadingState();
            mLogic.startLogic();
        }
       
        checkNeedForceRef();
        //日历入口
        checkShowCalendar();

        if(mLogic.matchRangeRoot.equalsIgnoreCase("recommend_jiancai")){
            timeLab.setVisibility(View.GONE);
        }

        initAdImg();

        String DataPost = "&page=schedule.chid&block=&rseat=&cont=&chid="+mLogic.chid;
        RSDataPost.shared().addEvent("&act=2010" + DataPost);
    }

    /**
     * Loads the calendar image and replaces its tap listener on every move-in. Each visit also
     * posts a fresh 2011 exposure for the calendar block. The tap reports act 3030 and routes only
     * when a calendar URI exists.
     */
    private void checkShowCalendar() {
        if(calendarImg!=null){
            if(mLogic!=null && mLogic.isShowCalendar){
                if (GlideImageUtils.isContextValid(getContext())) {
                    Glide.with(getContext())
                            .load(mLogic.calendarPic)
                            .centerCrop()
                            .into(calendarImg);
                }
                calendarImg.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String DataPost = "&page=schedule.chid&block=XYTY1101&rseat=1&cont=";
                        RSDataPost.shared().addEvent("&act=3030" + DataPost);
                        if(!TextUtils.isEmpty(mLogic.calendarUri)){
                            RSRouter.shared().jumpToWithUri(getContext(),IxsaTroReportParamUtils.addJumpUriParams( mLogic.calendarUri,"schedule.chid","saicheng" ));
                        }
                    }
                });
                calendarImg.setVisibility(View.VISIBLE);
                String DataPost = "&page=schedule.chid&block=XYTY1101&rseat=&cont=";
                RSDataPost.shared().addEvent("&act=2011" + DataPost);
            }else {
                calendarImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only for type 22. It empties the cached living list and restarts the logic, showing the
     * loading state meanwhile.
     */
    public void reFreshLivingTab(){
        //直播tab点回来需要重刷最新数据
        if(mLogic.type== 22){
            mStateView.showLoadingState();
            ACache.get(getContext()).put("livingMatchList","");
            mLogic.startLogic();
        }
    }

    /**
     * Starts a forced refresh only when the logic asks for one and the list already has rows. It
     * runs at most once per 10 s: checks at 3 s and 8 s after the last run return false, one at 11
     * s refreshes. Returns true only when a refresh was started.
     */
    public boolean checkNeedForceRef(){
        try{
            if(mLogic.isNeedForceRef && myTable.mAdapter.dataList.size()>0){
                long ts = System.currentTimeMillis();
                long ltr = ts-lastCheckForecRefTs;
                if(ltr<10000)
                    return false;
                lastCheckForecRefTs = ts;

                if(todayTips.getVisibility()==View.VISIBLE){
                    todayTips.setVisibility(View.GONE);
                }
                mLogic.onReferesh(true);
                return true;
            }
        }catch (Exception e){

        }
        return false;
    }

    /**
     * Cancels requests still in flight, so their callbacks do not touch this page after it leaves.
     * It then closes the filters, reports the exit and records the living-tab leave time.
     */
    public void onViewMoveOut(){
        inPage = false;
        mLogic.rsNetUtils.cancel();
        hideAllFilter();
        reportOut();
        recordLastLeaveTime();
    }

    /**
     * Central result handler for list loads. With no rows, an empty table gets an empty,
     * living-empty or no-network state, and a non-empty one gets a footer row on load-more. With
     * rows, a paged unfiltered refresh that needs no scroll prepends via insertUpdata. Everything
     * else goes to setData. Afterwards, unpaged or filtered lists lose load-more, and living tabs
     * update the live count.
     */
    public void onGetDataDone(ArrayList<Map<String, Object>> dataList, boolean isRef){
        Logcat.i("isVenueTab","onGetDataDone: touchEvent=" +mLogic.touchEvent+" isEnd="+mLogic.isEnd+" isVenueTabEnd="+mLogic.isVenueTabEnd);
        mStateView.dismiss();
        if(dataList==null || dataList.isEmpty()){
            if(myTable.mAdapter.dataList.size()==0){
                if(RSNetUtils.isNetworkConnected(getContext())){
                    if(mLogic.type== 22){
                        mStateView.showLivingEmptyState(getContext().getString(R.string.living_empty_str),"查看");
                    }else {
                        mStateView.showEmptyState();
                    }
                }else{
                    mStateView.showErrorState();
                    ToastUtil.showToast(getContext().getString(R.string.common_no_net));
                }
            }else{
                //更新下最后一个item,转为footer
                updateFooter(isRef);
            }
            myTable.setData(null, isRef, false);
        }else{
            if(mLogic.is_page==1){
                if( isRef && mLogic.lastFilterUrl.length()==0 && !mLogic.needScrollAfterLoad ){
                    insertUpdata(dataList);
                }else{
                    myTable.setData(dataList,isRef);
                    updateVenueState();
                }
            }else{
                myTable.setData(dataList,isRef);
            }
        }
        // Filtered or unpaged lists have no next page, so load-more is switched off and the footer
        // set to its end state whatever the earlier steps decided.
        if( mLogic.is_page==0 || (mLogic.lastFilterUrl!=null && mLogic.lastFilterUrl.length()>0) ){
            myTable.canLoadMore = false; //过滤列表下没法翻页了
            try{
                RefFooterRoot fv = myTable.mAdapter.getFooterView();
                if(fv!=null){
                    if(myTable.canLoadMore){
                        fv.setLoadingState();
                    }else{
                        fv.setEndState();
                    }
                }
            }catch (Exception e){}
        }

        // The count only changes when rows arrived. An empty page keeps the previous count but
        // still posts the update event.
        if(dataList!=null && mLogic.type== 22){
            //在线直播tab数据条数
            getLivingSize(dataList);

            //发个事件，更新金刚区在线直播数量
            EventBus.getDefault().post(new MessageEvent("update_live_tab_count",0));
        }
    }

    //刷新Footer为加载状态，即是否允许上拉加载
    public void updateVenueState(){
        // Only venue tabs are affected. While the logic reports isEnd 0, load-more follows
        // isVenueTabEnd. Once isEnd is nonzero, isVenueTabEnd is latched true and load-more stays
        // off until onViewMoveIn resets it.
        if (mLogic.isVenueTab){//只有场馆tab
            if (mLogic.isEnd == 0){//不是最后一页时
                if (!mLogic.isVenueTabEnd){
                    myTable.canLoadMore = true;//场馆列表后面的数据是上拉加载 需要footer可以上拉
                }else {
                    myTable.canLoadMore = false;//最后一页不能加载更多
                }
                try {
                    RefFooterRoot fv = myTable.mAdapter.getFooterView();
                    if (fv != null) {
                        if (myTable.canLoadMore) {
                            fv.setLoadingState();
                        } else {
                            fv.setEndState();
                        }
                    }
                } catch (Exception e) {

                }

            }else {
                //场馆tab走到最后一页，不再加载翻页
                mLogic.isVenueTabEnd = true;
                myTable.canLoadMore = false;
                try {
                    RefFooterRoot fv = myTable.mAdapter.getFooterView();
                    if (fv != null) {
                        if (myTable.canLoadMore) {
                            fv.setLoadingState();
                        } else {
                            fv.setEndState();
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * On a load-more that returned nothing, appends a footer row (list_type
     * RefTableAdapter.FOOTER_KEY, not reused) unless the last row already is one, so the list
     * shows its end. The last row's list_type is cast to int and compared as text. An empty list
     * or a failed cast is caught and printed.
     */
    public void updateFooter(boolean isRef){
        if(!isRef){
            try{
                Map<String, Object> obj = myTable.mAdapter.dataList.get(myTable.mAdapter.dataList.size()-1);
                if(obj!=null && obj.containsKey("list_type")){
                    Object footType = obj.get("list_type");//RefTableAdapter.getItemViewType
                    if(footType!=null){
                        int t = (int) footType;
                        if(!RefTableAdapter.FOOTER_KEY.equals(""+t)){
                            Map<String, Object> map = new HashMap<>();
                            map.put("list_type", RefTableAdapter.FOOTER_KEY);
                            map.put("not_reuse", "1");
                            myTable.mAdapter.dataList.add(map);
                            myTable.mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }catch (Exception d){
                d.printStackTrace();
            }
        }
    }

    //获取在线直播比赛数
    public void getLivingSize(ArrayList<Map<String, Object>> dataList){
        if(dataList==null || dataList.isEmpty()){
            return;
        }
        int count=0;
        for(int i=0;i<dataList.size();i++){
            Map<String, Object> data = dataList.get(i);
            if(data.containsKey("model") && data.get("model") instanceof XAMLModel ){
                count++;
            }
        }
        SSApplication.livingMatchCount = count;
    }

    /**
     * For "recommend" ranges any error replaces the page with the error state. Otherwise an empty
     * list, a just-reset logic or an active filter clears the list and shows the error state. An
     * unpaged list keeps its rows and shows a toast, and a paged unfiltered list keeps its rows
     * silently. A refresh header is closed in every case.
     */
    public void onGetDataError(boolean isRef){
        if(mLogic.matchRangeRoot.equalsIgnoreCase("recommend")){
            mStateView.showErrorState();
            if(isRef){
                onEndRefLoading();
            }
            return;
        }
        if(myTable.mAdapter.dataList.size()==0){
            mStateView.showErrorState();
        }else{
            //先判断当前是否打开了刷新，是就改成错误的
            if(mLogic.justReset){
                myTable.setData(null,isRef);
                mStateView.showErrorState();
            }else if(mLogic.lastFilterUrl!=null && mLogic.lastFilterUrl.length()>0){
                myTable.setData(null,isRef);
                mStateView.showErrorState();
            }else if(mLogic.is_page==0){
                ToastUtil.showToast(getContext().getString(R.string.common_no_net));
            }
        }
        if(isRef){
            onEndRefLoading();
        }
    }

    /**
     * Same decision tree as onGetDataError, with the no-network state in place of the error state.
     */
    public void onGetDataNoNet(boolean isRef){
        if(mLogic.matchRangeRoot.equalsIgnoreCase("recommend")){
            mStateView.showNoNetState();
            if(isRef){
                onEndRefLoading();
            }
            return;
        }
        if(myTable.mAdapter.dataList.size()==0){
            mStateView.showNoNetState();
        }else{
            //先判断当前是否打开了刷新，是就改成错误的
            if(mLogic.justReset){
                myTable.setData(null,isRef);
                mStateView.showNoNetState();
            }else if(mLogic.lastFilterUrl!=null && mLogic.lastFilterUrl.length()>0){
                myTable.setData(null,isRef);
                mStateView.showNoNetState();
            }else if(mLogic.is_page==0){
                ToastUtil.showToast(getContext().getString(R.string.common_no_net));
            }
        }
        if(isRef){
            onEndRefLoading();
        }
    }

    /**
     * Closes the pull-refresh header only when it is open (mHeight above 0) and clears
     * loadingBlock so the table accepts the next refresh. Exceptions are swallowed.
     */
    public void onEndRefLoading(){
        try{
            if(myTable!=null){
                RefHeaderRoot hv = myTable.mAdapter.getHeaderView();
                if(hv!=null && hv.mHeight>0)
                    hv.onLoadinDone();
                myTable.loadingBlock = false;
            }
        }catch (Exception e){}
    }

    /**
     * Resets the recommend time menu for this URL. If that throws, the header is closed here so
     * the refresh spinner does not stay open.
     */
    public void onTuijianReferesh(){
        try{
            XAMLDataCache.shared().resetTuijianTimeMenu(mLogic.url);
        }catch (Exception e){
            onEndRefLoading();
        }
    }

    /**
     * 获取列表中第一个／最后一个带日期标题的数据
     */
    @Override
    public Map<String, Object> getCurrentLastDateTitle(boolean last) {
        Map<String, Object> data = null;
        if (last){
            for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {
                data = myTable.mAdapter.dataList.get(i);
                if (data!=null && data.get("model") instanceof JSONObject){
                    JSONObject model = (JSONObject)data.get("model");
                    if (model!=null && !StringUtils.isEmpty(model.optString("date_title"))){
                        return data;
                    }
                }
            }
        }else {
            for (int i = myTable.mAdapter.dataList.size()-1; i > 0; i--) {
                data = myTable.mAdapter.dataList.get(i);
                if (data!=null && data.get("model") instanceof JSONObject){
                    JSONObject model = (JSONObject)data.get("model");
                    if (model!=null && !StringUtils.isEmpty(model.optString("date_title"))){
                        return data;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void removeDuplicateDateTile(Map<String,Object> maps) {
        myTable.mAdapter.dataList.remove(maps);
    }


    public void onTeamDisplayStateChange(boolean show){
        if(show){
            showTFFilter();
        }else{
            hideTFFilter();
        }
    }
    public void onRoundDisplayStateChange(boolean show){
        if(show){
            showRFilter();
        }else{
            hidRFilter();
        }
    }

    /**
     * 时间筛选点击
     */
    public void onTimeFilterClick(JSONObject ind,boolean first){
        //跳过这次滚动结束的处理
        try{
            autoScrollBlock = true;
            if(ind!=null){
                String url = RSEngine.getString(ind,"matchListUrl");
                String datestr = RSEngine.getString(ind,"day");
                if(url!=null && url.length()>0){
                    //有url 表示是 全部tab
                    mStateView.showLoadingState();
                    setAllList(url);
                }else if(first){
                    //本地数据
                    setAllData(XAMLDataCache.shared().tuijianData);
                    if(XAMLDataCache.shared().tuijianDefInd>=0){
                        scrollToIndex(XAMLDataCache.shared().tuijianDefInd+1);
                    }else if(XAMLDataCache.shared().tuijianTimeSections.containsKey(datestr)){
                        scrollToIndex(XAMLDataCache.shared().tuijianTimeSections.get(datestr)+1);
                    }
                }else{
                    //移动列表
                    if(XAMLDataCache.shared().tuijianTimeSections.containsKey(datestr)){
                        scrollToIndex(XAMLDataCache.shared().tuijianTimeSections.get(datestr)+1);
                    }
                }

                //日期点击上报
                String DataPost = "&page=schedule.chid&block=filter&rseat=calender&cont="+datestr+"&chid="+mLogic.chid;
                RSDataPost.shared().addEvent("&act=3030" + DataPost);

            }
        }catch (Exception e){

        }
    }



    /**
     * On success the quanbu menu fills the time filter only for "recommend" ranges. The state
     * view's top margin is copied from the overlay so loading and error views start below the
     * filter bar. On failure it goes back to full height with the error state.
     */
    public void onGetQuanBuMenuDone(boolean succ){
        if(succ){
            if(mLogic.matchRangeRoot.equalsIgnoreCase("recommend")){
                timeFilter.setData(XAMLDataCache.shared().quanbuTimeMenu, null);
            }
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mStateView.getLayoutParams();
            try {
                FrameLayout.LayoutParams param2 = (FrameLayout.LayoutParams) topRoot.getLayoutParams();
                param.topMargin = param2.topMargin;
            }catch (Exception e){
                param.topMargin = 0;
            }
            mStateView.setLayoutParams(param);
        }else{
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mStateView.getLayoutParams();
            param.topMargin = 0;
            mStateView.setLayoutParams(param);
            mStateView.showErrorState();
        }
    }
    /**
     * Fills the time filter only for "recommend_recommend" ranges, passing the cached default date
     * for the initial selection. A failure shows the error state whatever the range.
     */
    public void onGetTuiJianMenuDone(boolean succ){
        if(succ){
            if(mLogic.matchRangeRoot.equalsIgnoreCase("recommend_recommend")){
                timeFilter.setData(XAMLDataCache.shared().tuijianTimeMenu, XAMLDataCache.shared().tuijianDefDate);
            }
        }else{
            mStateView.showErrorState();
        }
    }

    public void onGetTeamMenuDone(boolean succ){
        if(succ){
            // The result is ignored if the team panel was never opened. The failure branch is
            // skipped in that case too.
            if( tfFilterView==null ){
                return;
            }
            // Looks up the cached team list with the same mid_2-or-mid_1 key that showTFFilter
            // requested, so the answer for this menu is found.
            String mid_2 = mLogic.mid_2;
            if( TextUtils.isEmpty(mid_2) ){
                mid_2 = mLogic.mid_1;
            }
            if( XAMLDataCache.shared().teamKp.containsKey(mid_2) ){
                tfFilterView.setDataList(XAMLDataCache.shared().teamKp.get(mid_2));
                tfFilterView.showNorState();
            }else{
                //空状态
                tfFilterView.showEmptyState();
            }
        }else if(tfFilterView!=null){
            if( RSNetUtils.isNetworkConnected(getContext()) ){
                tfFilterView.showErrorState();
            }else{
                tfFilterView.showNoNetState();
            }
        }
    }

    public void onGetRoundMenuDone(boolean succ){
        if(succ){
            // Ignored when the round panel was never opened. A failure with no panel is ignored as
            // well.
            if( roundFilterView==null ){
                return;
            }
            String mid_2 = mLogic.mid_2;
            if( TextUtils.isEmpty(mid_2) ){
                mid_2 = mLogic.mid_1;
            }
            if( XAMLDataCache.shared().roundKp.containsKey(mid_2) ){
                // The -1 is passed to setDataList together with the cached round list.
                roundFilterView.setDataList(XAMLDataCache.shared().roundKp.get(mid_2),-1);
                roundFilterView.showNorState();
            }else{
                //空状态
                roundFilterView.showEmptyState();
            }
        }else if(roundFilterView!=null){
            if( RSNetUtils.isNetworkConnected(getContext()) ){
                roundFilterView.showErrorState();
            }else{
                roundFilterView.showNoNetState();
            }
        }
    }

    /**
     * Closes the filters, then reloads. The literal url "reset" clears the filter and starts a
     * full refresh. Any other URL loads filtered data (true here, false for rounds) and reports
     * act 3030 with the team index. A null or empty url only closes the filters.
     */
    public void onTeamSelected(String url,String ind){
        //选中后读数据
        hideAllFilter();
        if(url!=null && url.length()>0){
            mStateView.showLoadingState();
            if(todayTips.getVisibility()==View.VISIBLE){
                todayTips.setVisibility(View.GONE);
            }
            if(url.equalsIgnoreCase("reset")){
                mLogic.resetFilter();
                mLogic.onReferesh(true);
            }else{
                mLogic.getTeamRoundData(url, true);

                String DataPost = "&page=schedule.chid&block=filter&rseat=team&cont="+ind+"&chid="+mLogic.chid;
                RSDataPost.shared().addEvent("&act=3030" + DataPost);
            }
        }
    }

    /**
     * Clears the cached team lists so the reload fetches fresh data, then requests the list with
     * the same key rule as showTFFilter.
     */
    public void onTeamNeedReload(){
        XAMLDataCache.shared().resetTeamKp();
        tfFilterView.showLoadingState();
        if(TextUtils.isEmpty(mLogic.mid_2)){
            XAMLDataCache.shared().getTeamList(mLogic.mid_1,mLogic.teamUrl);
        }else{
            XAMLDataCache.shared().getTeamList(mLogic.mid_2,mLogic.teamUrl);
        }
    }

    public void onRoundSelected(String url,String ind){
        //选中后读数据
        hideAllFilter();
        if(url!=null && url.length()>0){
            mStateView.showLoadingState();
            if(todayTips.getVisibility()==View.VISIBLE){
                todayTips.setVisibility(View.GONE);
            }
            if(url.equalsIgnoreCase("reset")){
                mLogic.resetFilter();
                mLogic.onReferesh(true);
            }else{
                mLogic.getTeamRoundData(url, false);

                String DataPost = "&page=schedule.chid&block=filter&rseat=round&cont="+ind+"&chid="+mLogic.chid;
                RSDataPost.shared().addEvent("&act=3030" + DataPost);
            }
        }
    }
    public void onRoundNeedReload(){
        XAMLDataCache.shared().resetRoundKp();
        roundFilterView.showLoadingState();
        if(TextUtils.isEmpty(mLogic.mid_2)){
            XAMLDataCache.shared().getRoundList(mLogic.mid_1,mLogic.roundUrl);
        }else{
            XAMLDataCache.shared().getRoundList(mLogic.mid_2,mLogic.roundUrl);
        }
    }

    /**
     * Posts a scrolling event for other listeners and clears autoScrollBlock, so the next scroll
     * end is treated as the user's own.
     */
    public void onScrolStart(){
        //发个事件，列表正在滚动
        EventBus.getDefault().post(new MessageEvent("list_scroll_ing",0));
        autoScrollBlock = false;
    }
    /**
     * Posts the scroll-stopped event first. A scroll caused by a time-filter tap ends here.
     * Otherwise it syncs the date button (recommend_recommend only), reports exposures for the
     * visible rows and updates the today pill.
     */
    public void onScrollEnd(){
        //发个事件，列表滚动停了
        EventBus.getDefault().post(new MessageEvent("list_scroll_end",0));

        if(autoScrollBlock){
            autoScrollBlock = false;
            return;
        }
        //检查当前位置，是否该切换time filter
        int first = myTable.layoutManager.findFirstVisibleItemPosition();
        int last = myTable.layoutManager.findLastVisibleItemPosition();
        if(mLogic.matchRangeRoot.equalsIgnoreCase("recommend_recommend")){
            //是推荐页，可以监听日期变化
            checkTimeFilterPos(first);
        }
        //上报
        multiDataPost(first, last);
        checkShowTodayTips(first,last);
    }

    //在线数据刷新时检查列表是否触底部了要加载
    public void onAutoUpdateDataLoad(){
        try{
            Logcat.i("isVenueTab","onUpdateDataLoa: touchEvent "+mLogic.touchEvent);
            if (myTable == null) return;
            if (mLogic.touchEvent) {
                return;
            }
            if(myTable==null)
                return;
            if(myTable.layoutManager==null)
                return;
            int last = myTable.layoutManager.findLastVisibleItemPosition();
            View v = myTable.layoutManager.findViewByPosition(last);
            if(v==null) return;
            if(v instanceof RefFooterRoot){
                try{
                    RefFooterRoot frm = (RefFooterRoot)v;
                    if( frm!=null && frm.curFooter!=null && frm.curFooter instanceof XAMListFooter ){
                        if(((XAMListFooter)frm.curFooter).state==1){
                            if (mLogic.isVenueTab){
                                if (mLogic.isEnd==0){
                                    Logcat.i("isVenueTab","onScrolled isVenueTab: onLoadMore touchEvent="+mLogic.touchEvent);
                                    mLogic.onLoadMore();
                                }
                            }else {
                                Logcat.i("isVenueTab","onScrolled: onLoadMore touchEvent="+mLogic.touchEvent);
                                mLogic.onLoadMore();
                            }
                        }
                    }
                }catch (Exception e){}
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //onDataLoadDone  在刷新数据回来或者翻页回来时 ，检查下一页面中当前滚动位置检查
    public void onDataLoadDone(){
        //发个事件，列表滚动停了
        EventBus.getDefault().post(new MessageEvent("list_scroll_end",0));

        Logcat.i("isVenueTab"," onDataLoadDone: touchEvent="+mLogic.touchEvent+" isEnd="+mLogic.isEnd+" isVenueTabEnd="+mLogic.isVenueTabEnd+" isRef="+mLogic.isRef);
        if (mLogic.isRef) {//刷新
            try {
                int first = myTable.layoutManager.findFirstVisibleItemPosition();
                int last = myTable.layoutManager.findLastVisibleItemPosition();
                // needScrollAfterLoad is consumed here, so only the first load after it is set
                // jumps to today.
                if (mLogic.needScrollAfterLoad || mLogic.isTeamFilterData) {//需要移动到指定位置
                    mLogic.needScrollAfterLoad = false;
                    if (mLogic.todayInd >= 0) {
                        last = mLogic.todayInd + last - first;
                        first = mLogic.todayInd;
                        scrollToIndex(mLogic.todayInd);
                    }
                    multiDataPost(first, last);
                } else {
                    multiDataPost(first, last);
                    checkShowTodayTips(first, last);
                }
                if (myTable != null && mLogic.matchRangeRoot.equalsIgnoreCase("recommend_recommend")) {
                    first = myTable.layoutManager.findFirstVisibleItemPosition();
                    checkSectionTitle(first);
                }

                onAutoUpdateDataLoad();
            } catch (Exception d) {
                d.printStackTrace();
            }
        }else if (mLogic.isVenueTab){//场馆列表
            onAutoUpdateDataLoad();//场馆列表数据网络回来检查滑动
        }
    }

    /**
     * Keeps the sticky date bar in sync on every scroll step for "recommend_recommend" ranges. On
     * venue tabs the first scroll after a collapse consumes venueRemove and checks whether the
     * footer is now visible.
     */
    public void onScrolled(int dx,int dy){
        if(myTable!=null && mLogic.matchRangeRoot.equalsIgnoreCase("recommend_recommend")){
            int first = myTable.layoutManager.findFirstVisibleItemPosition();
            checkSectionTitle(first);
        }
        if (mLogic.isVenueTab){
            if (mLogic.venueRemove){
                mLogic.venueRemove = false;
                onAutoUpdateDataLoad();//场馆列表删除后检查滑动
            }
        }
    }

    @Override
    public void loadingMore() {
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Any touch that reaches this view marks the logic as touched, which stops
     * onAutoUpdateDataLoad from paging on its own. The result is the superclass's, so touch
     * handling itself does not change.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (mLogic!=null){
            mLogic.touchEvent = true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void onTableItemClick(Object o) {
        if(o instanceof XAMLVenueModel){
            XAMLVenueModel model = (XAMLVenueModel)o;
            if (model!=null){
                findHeaderPosition(model);
            }
            String dataPostString = model.clickDataPostString;
            if (model.venueState){
                dataPostString = dataPostString + "&rseat=1";
            }else {
                dataPostString = dataPostString + "&rseat=2";
            }
            RSDataPost.shared().addEvent(dataPostString);
            return;
        }
        if(o instanceof XAMLModel){
            XAMLModel model = (XAMLModel)o;
            if(model.matchState==1){
                RSRouter.shared().jumpToWithUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams( model.jumpUri,"schedule.chid","saicheng" ));
            }else if(model.matchState==2){
                if(model.ixsatroAndroidLivedUri!=null && !model.ixsatroAndroidLivedUri.isEmpty()){
                    RSRouter.shared().jumpToWithUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams( model.ixsatroAndroidLivedUri,"schedule.chid","saicheng" ));
                }else{
                    RSRouter.shared().jumpToWithUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams( model.jumpUri,"schedule.chid","saicheng" ));
                }
            }else if(model.matchState==0 || model.matchState==3){
                //check 跳转
                long now = System.currentTimeMillis()/1000;
                long diff = now - model.beforeEndTimeStamp;
                if(diff>0){
                    if(!TextUtils.isEmpty(model.jumpUri)) {
                        RSRouter.shared().jumpToWithUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams( model.jumpUri,"schedule.chid","saicheng" ));
                    }else if(!TextUtils.isEmpty(model.ixsatroAndroidPreUri)){
                        RSRouter.shared().jumpToWithUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams( model.ixsatroAndroidPreUri,"schedule.chid","saicheng" ));
                    }else{
                        ToastUtil.showShortToast(model.matchState==0 ? "比赛未开始" : "本场比赛已延期");
                    }
                }else{
                    if(!TextUtils.isEmpty(model.ixsatroAndroidPreUri)){
                        RSRouter.shared().jumpToWithUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams( model.ixsatroAndroidPreUri,"schedule.chid","saicheng" ));
                    }else{
                        ToastUtil.showShortToast(model.matchState==0 ? "比赛未开始" : "本场比赛已延期");
                    }
                }
            }
            RSDataPost.shared().addEvent(model.clickDataPostString);
        }
    }

    @Override
    public void onReferesh() {
        ACache.get(getContext()).put("livingMatchList","");
        if(mLogic.is_page==0){
            mLogic.onReferesh(true);
        }else{
            //下拉刷新，应该就是刷新数据，不进行搜索时间类型了
            if(todayTips.getVisibility()==View.VISIBLE){
                todayTips.setVisibility(View.GONE);
            }
            if(myTable.mAdapter.dataList.size()>0){
                mLogic.onReferesh(false);
            }else{
                //列表没有数据时按首次加载刷新
                mLogic.onReferesh(true);
            }
        }
    }

    @Override
    public void onLoadMore() {
        mLogic.onLoadMore();
        int first = myTable.layoutManager.findFirstVisibleItemPosition();
        int last = myTable.layoutManager.findLastVisibleItemPosition();
        checkShowTodayTips(first,last);
    }

    @Override
    public void onRetryClicked() {
        mStateView.showLoadingState();
        if (mLogic.hasTimeFilter == 1){
            if(mLogic.matchRangeRoot.equalsIgnoreCase("recommend")){
                XAMLDataCache.shared().getQuanBuTimeMenu(mLogic.url);
            }else{
                XAMLDataCache.shared().getTuiJianTimeMenu(mLogic.url);
            }
        }else {
            if (todayTips.getVisibility() == View.VISIBLE) {
                todayTips.setVisibility(View.GONE);
            }
            mLogic.onReferesh(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(PEMessageEvent event) {
        switch (event.getmTag()) {
            case "im_bus_matches_info_changed_8009":
                try {
                    if (event.getObj() instanceof HashMap) {
                        Logcat.d("IMBusManager", "TYXAMLTab : receiveBus");
                        HashMap<String, PEImBusEntity.MsgDTO> busData = (HashMap<String, PEImBusEntity.MsgDTO>) event.getObj();
                        if (CommonUtils.isMapEmpty(busData)) {
                            return;
                        }
                        //刷新可见的赛程cell
                        RecyclerView.LayoutManager layoutManager = myTable.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                            int minIndex = linearLayoutManager.findFirstVisibleItemPosition();
                            int maxIndex = linearLayoutManager.findLastVisibleItemPosition();
                            for (int i = minIndex; i <= maxIndex; i++) {
                                View child = linearLayoutManager.findViewByPosition(i);
                                if (child instanceof XAMLFBCell) {
                                    XAMLFBCell cell = (XAMLFBCell) child;
                                    cell.refreshHotMatchCardInfo();
                                } else if (child instanceof XAMLJCBBCell) {
                                    XAMLJCBBCell cell = (XAMLJCBBCell) child;
                                    cell.refreshData();
                                } else if (child instanceof XAMLJCZFBCell) {
                                    XAMLJCZFBCell cell = (XAMLJCZFBCell) child;
                                    cell.refreshData();
                                } else if (child instanceof XAMLLivingFBCell) {
                                    XAMLLivingFBCell cell = (XAMLLivingFBCell) child;
                                    cell.refreshData();
                                } else if (child instanceof XAMLLivingBBCell) {
                                    XAMLLivingBBCell cell = (XAMLLivingBBCell) child;
                                    cell.refreshData();
                                } else if (child instanceof XAMLTennisSingleCell) {
                                    XAMLTennisSingleCell cell = (XAMLTennisSingleCell) child;
                                    cell.refreshData();
                                } else if (child instanceof XAMLTennisListCell) {
                                    XAMLTennisListCell cell = (XAMLTennisListCell) child;
                                    cell.refreshData();
                                } else if (child instanceof XAMLJSListCell) {
                                    //格兰披治数据是单独状态
                                } else if (child instanceof XAMLOtherCell) {
                                    //非列表类赛程直播状态
                                    XAMLOtherCell cell = (XAMLOtherCell) child;
                                    cell.refreshData();
                                } else if (child instanceof XAMLTennisMatchCell) {
                                    XAMLTennisMatchCell cell = (XAMLTennisMatchCell) child;
                                    cell.refreshData();
                                } else if (child instanceof XAMLLivingTennisCell) {
                                    XAMLLivingTennisCell cell = (XAMLLivingTennisCell) child;
                                    cell.refreshData();
                                }
                            }
                        }
                        //更新直播tab数据
                        updateLivingTabData(busData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 预约/开播后刷新列表中可见cell的状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        switch (event.getmTag()) {
            case "update_match_for_yuyue":
                //预约/开播--刷新列表中直播状态
                RecyclerView.LayoutManager layoutManager = myTable.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int minIndex = linearLayoutManager.findFirstVisibleItemPosition();
                    int maxIndex = linearLayoutManager.findLastVisibleItemPosition();
                    for (int i = minIndex; i <= maxIndex; i++) {
                        View child = linearLayoutManager.findViewByPosition(i);
                        if (child instanceof XAMLFBCell) {
                            XAMLFBCell cell = (XAMLFBCell) child;
                            cell.refreshHotMatchCardInfo();
                        } else if (child instanceof XAMLJCBBCell) {
                            XAMLJCBBCell cell = (XAMLJCBBCell) child;
                            cell.refreshData();
                        } else if (child instanceof XAMLJCZFBCell) {
                            XAMLJCZFBCell cell = (XAMLJCZFBCell) child;
                            cell.refreshData();
                        } else if (child instanceof XAMLLivingFBCell) {
                            XAMLLivingFBCell cell = (XAMLLivingFBCell) child;
                            cell.refreshData();
                        } else if (child instanceof XAMLLivingBBCell) {
                            XAMLLivingBBCell cell = (XAMLLivingBBCell) child;
                            cell.refreshData();
                        } else if (child instanceof XAMLJSListCell) {
                            //格兰披治数据是单独状态
                        } else if (child instanceof XAMLOtherCell) {
                            //非列表类赛程直播状态
                            XAMLOtherCell cell = (XAMLOtherCell) child;
                            cell.refreshData();
                        } else if (child instanceof XAMLTennisMatchCell) {
                            XAMLTennisMatchCell cell = (XAMLTennisMatchCell) child;
                            cell.refreshData();
                        } else if (child instanceof XAMLLivingTennisCell) {
                            XAMLLivingTennisCell cell = (XAMLLivingTennisCell) child;
                            cell.refreshData();
                        }
                    }
                }
                break;
        }
    }

    //更新直播tab数据
    public void updateLivingTabData(HashMap<String, PEImBusEntity.MsgDTO> busData){
        try{
            mLogic.updateCacheLivingData(busData);
            if(mLogic.type== 22){
                //取所有item中的matchId，和im匹配，不在直播中的直接删除
                if(!CommonUtils.isListEmpty(myTable.mAdapter.dataList)){
                    for(int i=0;i<myTable.mAdapter.dataList.size();i++){
                        Map<String,Object> one = myTable.mAdapter.dataList.get(i);
                        if(one.containsKey("list_type")){
                            Object linkObj = one.get("model");
                            if(linkObj instanceof XAMLModel){
                                XAMLModel item = (XAMLModel) linkObj;
                                if(item.matchState==1){
                                    //已经在开播中的不处理
                                    continue;
                                }
                                //其他两种 移除并刷新
                                myTable.mAdapter.dataList.remove(i);
                                myTable.mAdapter.notifyItemRemoved(i);
                                i--;
                            }else{
                                //需要对比下直播状态，以及当前延期状态
                                Object myMathIdOO = one.get("my_matchId");
                                Object delayedO = one.get("isDelayLiving");
                                if( myMathIdOO instanceof String ){
                                    //判断下当前是否需要删除
                                    String myMathId = (String)myMathIdOO;
                                    if(busData.containsKey(myMathId)){
                                        PEImBusEntity.MsgDTO thisDTo = busData.get(myMathId);
                                        if(thisDTo==null){
                                            continue;
                                        }
                                        int matchState = RSEngine.getInt(thisDTo.getMatchStatus());
                                        boolean delayState = false;
                                        if(delayedO instanceof Boolean){
                                            delayState = (boolean)delayedO;
                                        }
                                        // State order: liveStatus_v3 is parsed, but non-delayed
                                        // rows use getLiveStatus instead, and ls 1 or 2 overrides
                                        // the match status. A non-delayed row with liveStatus 2
                                        // ends at matchState 2 and is removed, while a delayed row
                                        // with liveStatus_v3 1 is kept.
                                        int ls = 0;
                                        try{
                                            ls = Integer.parseInt(thisDTo.getLiveStatus_v3());
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        if(!delayState){
                                            ls = thisDTo.getLiveStatus();
                                        }
                                        if(ls==1){
                                            matchState = 1;
                                        }else if(ls==2){
                                            matchState = 2;
                                        }
                                        if(matchState==1){
                                            //正在开播的不删除
                                        }else{
                                            myTable.mAdapter.dataList.remove(i);
                                            myTable.mAdapter.notifyItemRemoved(i);
                                            i--;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                //列表只剩头部或为空时显示空状态
                if(CommonUtils.isListEmpty(myTable.mAdapter.dataList)){
                    mStateView.showLivingEmptyState(getContext().getString(R.string.living_empty_str),"查看");
                }else if(myTable.mAdapter.dataList.size()==1){
                    Object typeOO = myTable.mAdapter.dataList.get(0).get("list_type");
                    if(typeOO!=null && "-546791".equals((String)typeOO)){
                        mStateView.showLivingEmptyState(getContext().getString(R.string.living_empty_str),"查看");
                    }
                }

            }

            //发个事件，更新金刚区在线直播数量
            EventBus.getDefault().post(new MessageEvent("update_live_tab_count",0));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * An empty table takes the rows as a fresh refresh. Otherwise only the matches not already
     * listed are merged in.
     */
    public void insertLivingData(ArrayList<Map<String, Object>> dataList){
        Logcat.d("8003来了来了","insertLiveItem 4444");
        mStateView.dismiss();
        if(myTable.mAdapter.dataList.size()==0){
            myTable.setData(dataList, true);
        }else{
            insertLivingDataToNoEmpty(dataList);
        }
    }

    /**
     * Copies the incoming rows, drops those whose matchId (model rows) or my_matchId (other rows)
     * already appears on an XAMLModel row in the table, and inserts the rest from index 1, after
     * the leading row. notifyItemRangeInserted is used so existing rows keep their views.
     */
    public void insertLivingDataToNoEmpty(ArrayList<Map<String, Object>> mDataList){
        try{
            //新数据中已在原有列表里的比赛先去掉，再插入
            ArrayList<Map<String, Object>> mListData = new ArrayList<>();
            mListData.addAll(mDataList);
            for (int i = 0; i < mListData.size(); i++) {
                Map<String, Object> linkData = mListData.get(i);
                Object linkObj = linkData.get("model");
                if(linkObj instanceof XAMLModel){
                    //足球篮球赛程
                    XAMLModel itemModel = (XAMLModel)linkObj;
                    if(compareMatchId(itemModel.matchId)){
                        mListData.remove(i);
                        i--;
                    }
                    continue;
                }else{
                    Object calbackObj = linkData.get("my_matchId");
                    if(calbackObj instanceof String){
                        if(compareMatchId((String) calbackObj)){
                            mListData.remove(i);
                            i--;
                        }
                    }
                }
            }

            myTable.mAdapter.dataList.addAll(1,mListData);
            myTable.mAdapter.notifyItemRangeInserted(1,mListData.size());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Linear scan of the table comparing mMatchId with every XAMLModel row's matchId. Other row
     * types are not compared. Exceptions are printed and the result is false.
     */
    public boolean compareMatchId(String mMatchId){
        try{
            for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {
                Map<String, Object> data = myTable.mAdapter.dataList.get(i);
                Object o = data.get("model");
                if(o instanceof XAMLModel){
                    if(mMatchId.equals( ((XAMLModel) o).matchId )){
                        return true;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public int getType() {
        return mLogic.type;
    }

    public String getChid(){
        return mLogic.chid;
    }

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

    //点击 了解更多
    @Override
    public void onReadMoreClicked() {
        EventBus.getDefault().post(new MessageEvent("match_read_more",0));
    }


    //场馆展开时在场馆头下插入数据，收起时按场馆id删除该场馆下的数据
    private int findHeaderPosition(XAMLVenueModel model){
        if (model.venueState){//展开
            mLogic.venueRemove = false;
            for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {//遍历列表，找到头场馆的位置
                Object o = myTable.mAdapter.dataList.get(i).get("model");
                if (o!=null && o instanceof XAMLVenueModel){
                    if (((XAMLVenueModel)o).venueGroupId==model.venueGroupId){//找到这个场馆的位置
                        if (model.venueList!=null && model.venueList.size()>0){
                            myTable.mAdapter.dataList.addAll(i+1,model.venueList);//在场馆头下面添加数据
                            break;
                        }
                    }
                }
            }
        }else {//收起
            Iterator<Map<String, Object>> iterator = myTable.mAdapter.dataList.iterator();//遍历中删除需用迭代器
            while (iterator.hasNext()){
                Map<String, Object> maps = iterator.next();
                Object o = maps.get("model");
                if (o == null || o instanceof XAMLVenueModel){//场馆头不删除
                    continue;
                }
                if (o instanceof XAMLModel){//如果相同的那就删除
                    if (((XAMLModel)o).venueGroupId==model.venueGroupId){
                        iterator.remove();
                    }
                }else if (o instanceof XAMLTennisModel){
                    if (((XAMLTennisModel)o).venueGroupId == model.venueGroupId){
                        iterator.remove();
                    }
                }else if (o instanceof XAMLJSListModel){
                    if (((XAMLJSListModel)o).venueGroupId == model.venueGroupId){
                        iterator.remove();
                    }
                }
                mLogic.venueRemove = true;
                mLogic.touchEvent = false;
            }
        }
        myTable.mAdapter.notifyDataSetChanged();
        return -1;
    }


}
