/*
 * Builds the rankings tab: it loads a menu config of top-level entries, each holding second-level
 * league entries, removes entries flagged hidden, caches the result in
 * SSApplication.newDataRankMenuEntryList, and shows it as a ViewPager of child pages under a
 * SlidingTabLayout. loadModule is the first-load path: it uses the cache first, then the network,
 * and shows loading and error states in EmptyLayout. reloadModule is a silent refresh that
 * rebuilds the pages only when the visible titles and league IDs have changed. doReloadCheck runs
 * when the tab becomes visible or resumes while visible, and starts a reload once the configured
 * interval has passed since the last successful request. A DataADPresenter supplies the ads, and
 * EventBus events show or hide the floating ad area and resize the tab text after a fold change.
 */
package com.ixsatro.mobile.video.data.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.data.adapter.DataTabFragmentAdapter;
import com.ixsatro.mobile.video.data.entity.NewDataRankMenuEntity;
import com.ixsatro.mobile.video.data.listener.IDataADView;
import com.ixsatro.mobile.video.data.presenter.DataADPresenter;
import com.ixsatro.mobile.video.fragment.BaseFragment;
import com.ixsatro.mobile.video.fragment.HomeBaseFragment;
import com.ixsatro.mobile.video.listener.CommonListener;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.sportAd.BuoyAdView;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.TabFragmentUtils;
import com.ixsatro.mobile.video.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//赛事榜单入口类
public class DataFragment extends HomeBaseFragment implements IDataADView {
    /**
     * Rebuilt on every setData call; null means no menu has been shown yet, which onResume uses to
     * decide whether to fetch.
     */
    private DataTabFragmentAdapter pagerAdapter;

    /**
     * Used by setData to choose the initially selected top tab; set by selectPosition and cleared
     * by resetData.
     */
    private String topMenuId;//顶部菜单ID/名称
    /**
     * Passed with thirdMenuId to the adapter's setIndex so a child page can preselect a league and
     * sub-tab.
     */
    private String secondMenuId;//二级菜单ID
    private String thirdMenuId;//三级菜单ID

    private TextView mTvTitle;
    private EmptyLayout el_empty;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    /**
     * Index of the page shown in the ViewPager, kept current by the page-change listener;
     * doubleRefresh and getCurChildChannelId read it.
     */
    private int mCurIndex = 0;
    /**
     * Last value passed to setUserVisibleHint; onResume uses it to repeat the visibility work when
     * the app comes back to the foreground.
     */
    private boolean mIsVisibleToUser;

    /**
     * Floating ad view; rl_ad is the container it animates when the buoy_ad_show and buoy_ad_hide
     * events arrive.
     */
    private BuoyAdView buoyAdView;
    private RelativeLayout rl_ad;
    /**
     * Created in initData, after the views exist; loadModule and setData call it, so neither may
     * run before onCreateView.
     */
    private DataADPresenter mDataADPresenter;//广告
    // 标记tab所在index
    private int mTabIndex = -1;
    public final static String RANK_MENU_JSON = "rankMenu";
    public final static String DATA_TOP_MENU_ID = "topMenuId";
    public final static String DATA_SECOND_MENU_INDEX = "secondIndex";

    // 标记是否需要重新加载
    private long lastRequestTs = 0;//上次请求加载数据的时间时间戳
    /**
     * Makes the first visible show skip the reload check, because loadModule or fetchData already
     * load fresh data at that point.
     */
    private boolean isFirstShow = false;

    /**
     * Static, so the value from the most recent onCreateView is what gets published as the current
     * page session when the tab becomes visible.
     */
    public static String mSessionId;

    /**
     * Hands ad data to the floating ad view; ignored while the view is not yet inflated.
     */
    public void setTemplateADDataList(TemplateADData templateADDataList) {
        if (buoyAdView != null) {
            buoyAdView.onBuoyAdSuccess(templateADDataList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with unregister in onDestroy; the subscriber is sticky, so already posted sticky
        // events are delivered as soon as it registers.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_tab_data, container, false);
        // Order matters: the arguments and session ID come first, then the views, and the
        // presenter is created last.
        initParam();
        initViews(view);
        bindListener(view);
        initData();
        return view;
    }

    private void initData() {
        mDataADPresenter = new DataADPresenter(this);
    }

    private void initViews(View view) {
        viewPager = view.findViewById(R.id.data_viewpager);
        tabLayout = view.findViewById(R.id.tabLayout);
        el_empty = view.findViewById(R.id.el_empty);
        mTvTitle = view.findViewById(R.id.tv_data_title);
        // Normal screens get a size scaled from the design value 32; foldable screens get a fixed
        // 16dp. The same branch runs again after a fold change.
        if (!RSScreenUtils.isFoldableScreen) {
            tabLayout.mSelectTextSize = RSScreenUtils.SCREEN_VALUE_T(32);
            tabLayout.mTextsize = RSScreenUtils.SCREEN_VALUE(32);
        } else {
            tabLayout.mSelectTextSize = ScreenUtils.dip2px(getContext(), 16);
            tabLayout.mTextsize = ScreenUtils.dip2px(getContext(), 16);
        }

        viewPager.addOnPageChangeListener(new CommonListener.CommonnOnPageChangeListener() {
            @Override
            public void onPageSelected(int selectIndex) {
                // Kept so doubleRefresh refreshes the page the user is looking at.
                mCurIndex = selectIndex;
                report();
            }
        });

        buoyAdView = view.findViewById(R.id.buoyAdView);
        // The refresh icon from the shared layout is not used on this tab.
        view.findViewById(R.id.refresh_iv).setVisibility(View.GONE);
        rl_ad = view.findViewById(R.id.rl_ad);
        // Draws the ad container above the pager and tabs so the floating ad is not covered.
        rl_ad.bringToFront();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // Work is done only when the tab becomes visible; hiding the tab just records the flag.
        if (isVisibleToUser) {

            // Publishes this tab's session ID as the app's current page session.
            SSApplication.sCurPageSessionId = mSessionId;
            report();
            if (buoyAdView != null) {
                buoyAdView.reportBuoyAd();
            }
            Logcat.d("yzjlog","DataFragment setUserVisibleHint isVisibleToUser="+isVisibleToUser);
            doReloadCheck();
        }
    }

    // 是否需要重新加载数据
    private void doReloadCheck(){
        boolean isNeedCheckReloadData = isNeedCheckReloadData();
        Logcat.d("yzjlog","DataFragment doReloadCheck isNeedCheckReloadData="+isNeedCheckReloadData);
        // Fires a background reload without showing a loading state; the current pages stay in
        // place unless the data changed.
        if(isNeedCheckReloadData){
            reloadModule();
        }
    }

    // 判断是否需要检查是否重新加载数据
    private boolean isNeedCheckReloadData(){
        Logcat.d("yzjlog","DataFragment isNeedCheckReloadData isFirstShow="+isFirstShow);
        // The first visible show only sets the flag and returns false; every later show goes on to
        // the time checks.
        if(!isFirstShow){//第一次展示不需要检查
            isFirstShow = true;
            return false;
        }
        Logcat.d("yzjlog","DataFragment isNeedCheckReloadData lastRequestTs="+lastRequestTs);
        // Zero means no request has succeeded yet, so there is nothing stale to refresh.
        if(lastRequestTs <= 0){
            return false;
        }
        long curTs = RSEngine.getTimeStameMill();
        Logcat.d("yzjlog","DataFragment isNeedCheckReloadData curTs - lastRequestTs="+(curTs - lastRequestTs));
        // 默认30秒
        long inerval = 30;
        if(SSApplication.intervalConfig != null && SSApplication.intervalConfig.matchData != null){
            // A configured matchData value replaces the default only when it parses to a positive
            // number; zero or a negative value leaves 30.
            long intervalTemp = RSEngine.getLong(SSApplication.intervalConfig.matchData);
            Logcat.d("yzjlog","DataFragment isNeedCheckReloadData SSApplication.intervalConfig.matchData="+intervalTemp);
            if(intervalTemp > 0){
                inerval = intervalTemp;
            }
        }
        // Example: lastRequestTs 10000 and curTs 45000 give 35000, which is above 30 * 1000, so a
        // reload starts; at curTs 35000 the difference is 25000 and nothing happens.
        if(curTs - lastRequestTs > (inerval * 1000)){//超过间隔时间
            return true;
        }
        return false;
    }

    /**
     * Clears the selection so the rebuilt pager opens on its default tabs, and drops the cache so
     * that handleMenuData can store the new list.
     */
    private void resetData() {
        topMenuId = "";
        secondMenuId = "";
        thirdMenuId = "";
        mCurIndex = 0;
        SSApplication.newDataRankMenuEntryList = null;
    }

    /**
     * 初始化参数
     */
    private void initParam() {
        if (getArguments() != null) {
            // Without arguments mTabIndex keeps -1.
            mTabIndex = getArguments().getInt("tabIndex");
        }
        mSessionId = BaseActivity.genSessionID();
    }

    /**
     * Records which top menu, league and sub-tab to show, then rebuilds the pager from the cached
     * menu. Nothing is rebuilt while no menu is cached, but the stored IDs are still used by the
     * next setData. Any exception is printed and swallowed.
     */
    public void selectPosition(String topMenuId, String leagueCode, String sonLeagueId, String tabTitle) {
        try {
            //更新 铺底选中的榜单
            this.topMenuId = topMenuId;
            this.secondMenuId = leagueCode;
            this.thirdMenuId = tabTitle;

            if (SSApplication.newDataRankMenuEntryList != null) {
                // 判断该顶部标题topMenuId 是否为空
                if (TextUtils.isEmpty(topMenuId)) {
                    for (int i = 0; i < SSApplication.newDataRankMenuEntryList.size(); i++) {
                        int secondMenuIndex = TabFragmentUtils.getSecondMenuIndex(SSApplication.newDataRankMenuEntryList.get(i).getData(),leagueCode);
                        if (secondMenuIndex != -1) {
                            this.topMenuId = SSApplication.newDataRankMenuEntryList.get(i).getTitle();
                            break;
                        }
                    }
                }
                setData(SSApplication.newDataRankMenuEntryList);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadModule() {
        Logcat.d("yzjlog","DataFragment loadModule");
        // The cache branch below may skip the network, but the top ad is still requested each
        // time.
        el_empty.showLoading();
        mDataADPresenter.loadDataTopAd();
        // A cached menu is shown without a request, so lastRequestTs is not updated here.
        if (SSApplication.newDataRankMenuEntryList != null) {
            setData(SSApplication.newDataRankMenuEntryList);
            report();
            return;
        }
        // Without a network the no-network view is shown, and its refresh button calls loadModule
        // again.
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
            noNetworkError();
            return;
        }
        try {
            String url = SSApplication.rankMenuUrl;
            // The configured URL is used when set; otherwise a built-in default is used.
            if(TextUtils.isEmpty(url)){
                url = "https://config.example/json/config/RankMenuConfig_V2.json";
            }
            HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<NewDataRankMenuEntity>() {
                @Override
                public void onSuccess(NewDataRankMenuEntity response) {
                    // A null, not-OK or empty response goes through the same failure path as a
                    // network error.
                    if (response == null || !response.isOK() || response.retData == null || response.retData.isEmpty()) {
                        onFailure(null);
                        return;
                    }
                    // Recorded only on a good response; isNeedCheckReloadData measures the reload
                    // interval from here.
                    lastRequestTs = RSEngine.getTimeStameMill();
                    // Must run before setData: it removes hidden entries from retData in place and
                    // caches that same list.
                    handleMenuData(response.retData);
                    setData(response.retData);
                    report();
                }

                @Override
                public Class getClassType() {
                    return NewDataRankMenuEntity.class;
                }

                @Override
                public void onFailure(String errorMessage) {
                    // The title stays visible over the error view; setData hides it again once
                    // data arrives.
                    mTvTitle.setVisibility(View.VISIBLE);
                    showError();
                }
            });
        } catch (Exception e) {
            showError();
        }
    }

    // 重新加载数据
    private void reloadModule() {
        Logcat.d("yzjlog","DataFragment reloadModule");
        try {
            String url = SSApplication.rankMenuUrl;
            if(TextUtils.isEmpty(url)){
                url = "https://config.example/json/config/RankMenuConfig_V2.json";
            }
            HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<NewDataRankMenuEntity>() {
                @Override
                public void onSuccess(NewDataRankMenuEntity response) {
                    if (response == null || !response.isOK() || response.retData == null || response.retData.isEmpty()) {
                        return;
                    }
                    // Set even when nothing changed, so the next reload waits a full interval
                    // again.
                    lastRequestTs = RSEngine.getTimeStameMill();
                    //判断是否有变化
                    if(checkDataIsChange(response.retData,SSApplication.newDataRankMenuEntryList)){
                        // resetData clears the cache, and handleMenuData then stores the filtered
                        // new list in its place.
                        resetData();
                        handleMenuData(response.retData);
                        setData(response.retData);
                        report();
                    }
                }

                @Override
                public Class getClassType() {
                    return NewDataRankMenuEntity.class;
                }

                @Override
                public void onFailure(String errorMessage) {
                }
            });
        } catch (Exception e) {
        }
    }

    // 判断一级或二级菜单是否有发现变化
    private boolean checkDataIsChange(List<UpdateAppEntity.NewDataRankMenuEntry> newEntry,List<UpdateAppEntity.NewDataRankMenuEntry> oldEntry){
        if(oldEntry == null || oldEntry.isEmpty() || newEntry == null || newEntry.isEmpty()){
            return false;
        }
        // getIDString removes hidden entries from the list it is given; these new top-level lists
        // keep the removals off the lists passed in.
        List<UpdateAppEntity.NewDataRankMenuEntry> tempOldEntry = new ArrayList<>(oldEntry);
        List<UpdateAppEntity.NewDataRankMenuEntry> tempNewEntry = new ArrayList<>(newEntry);
        String oldIdStr = getIDString(tempOldEntry);
        String newIdStr = getIDString(tempNewEntry);
        // A size difference is checked after hidden entries are filtered, so a list that differs
        // only by a hidden entry is not reported as changed.
        if(tempOldEntry.size() != tempNewEntry.size()){//一级菜单size发生变化
            return true;
        }
        Logcat.d("yzjlog","DataFragment checkDataIsChange oldIdStr="+oldIdStr);
        Logcat.d("yzjlog","DataFragment checkDataIsChange newIdStr="+newIdStr);
        // Example: old entries "Football" with leagues 1 and 2 give "Football12"; if league 3 is
        // added the new string is "Football123", so a change is reported.
        boolean isChange = !oldIdStr.equals(newIdStr);
        Logcat.d("yzjlog","DataFragment checkDataIsChange isChange="+isChange);
        return isChange;
    }

    // 拼接ID，过滤掉隐藏的
    private String getIDString(List<UpdateAppEntity.NewDataRankMenuEntry> data){
        String idStr = "";
        try{
            if(data == null || CommonUtils.isListEmpty(data)){
                return idStr;
            }
            StringBuilder builder = new StringBuilder();
            int size = data.size();
            for(int i = 0;i < data.size();i++){
                UpdateAppEntity.NewDataRankMenuEntry entry = data.get(i);
                if(entry == null){
                    continue;
                }
                if("0".equals(entry.getIsShow())){
                    data.remove(entry);
                    // Stepping the index back after a removal keeps the next element, which has
                    // shifted into slot i, from being skipped.
                    i--;
                    continue;
                }
                builder.append(entry.getTitle());
                if(CommonUtils.isListEmpty(entry.getData())){
                    continue;
                }
                int secondSize = entry.getData().size();
                for(int j = 0;j < entry.getData().size();j++){
                    UpdateAppEntity.DataEntry secondEntry = entry.getData().get(j);
                    if(secondEntry == null ){
                        continue;
                    }
                    if("0".equals(secondEntry.getIsShow())){
                        entry.getData().remove(secondEntry);
                        j--;
                        continue;
                    }
                    builder.append(secondEntry.getLeagueId());
                }
            }
            idStr = builder.toString();
        }catch(Exception e){
            e.printStackTrace();
        }
        return idStr;
    }

    /**
     * Filters the menu in place, removing top-level entries and second-level entries whose
     * getIsShow is "0", then caches the list (even when it is null or empty) as
     * SSApplication.newDataRankMenuEntryList.
     */
    public void handleMenuData(List<UpdateAppEntity.NewDataRankMenuEntry> data) {
        try {
            if (data != null && !CommonUtils.isListEmpty(data)) {
                int size = data.size();
                for (int i = 0; i < data.size(); i++) {
                    UpdateAppEntity.NewDataRankMenuEntry newDataRankMenuEntry = data.get(i);
                    if (newDataRankMenuEntry == null) {
                        continue;
                    }
                    if ("0".equals(newDataRankMenuEntry.getIsShow())) {
                        data.remove(newDataRankMenuEntry);
                        // For example, with [A, B(hidden), C] at i = 1, B is removed and C moves
                        // to index 1; the decrement makes the loop check index 1 again.
                        i--;
                        continue;
                    }
                    if (CommonUtils.isListEmpty(newDataRankMenuEntry.getData())) {
                        continue;
                    }
                    int secondSize = newDataRankMenuEntry.getData().size();
                    for (int j = 0; j < newDataRankMenuEntry.getData().size(); j++) {
                        UpdateAppEntity.DataEntry dataEntry = newDataRankMenuEntry.getData().get(j);
                        if (dataEntry == null) {
                            continue;
                        }
                        if ("0".equals(dataEntry.getIsShow())) {
                            newDataRankMenuEntry.getData().remove(dataEntry);
                            j--;
                            continue;
                        }
                    }
                }
            }
            SSApplication.newDataRankMenuEntryList = data;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //No network
    public void noNetworkError() {
        // Callbacks can arrive after the fragment has been detached or the activity is finishing;
        // nothing is touched then.
        if (!isStateValid()) return;
        el_empty.setVisibility(View.VISIBLE);
        el_empty.showError("", R.drawable.xa_state_no_net, R.string.no_network_new, R.color.white, R.drawable.shape_empty_view_refresh_bg, getString(R.string.refresh), new EmptyLayout.OnErrorClickListener() {
            @Override
            public void onErrorClick() {
                loadModule();
            }
        });
    }


    private void showError() {
        if (!isStateValid()) return;
        el_empty.setVisibility(View.VISIBLE);
        el_empty.showError("", R.drawable.xa_state_error, R.string.fetch_data_error, R.color.white, R.drawable.shape_empty_view_refresh_bg, getString(R.string.refresh), new EmptyLayout.OnErrorClickListener() {
            @Override
            public void onErrorClick() {
                // Switches back to the loading view before retrying; on success, setData hides it.
                el_empty.showLoading();
                loadModule();
            }
        });
    }

    private boolean isStateValid() {
        // Shared guard for the async callbacks: the fragment must be attached to an activity that
        // is not finishing.
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    /**
     * Rebuilds the whole pager from the given menu. The adapter and stored menu IDs decide the
     * initial pages, and the tab layout is bound only after the adapter is set.
     */
    private void setData(List<UpdateAppEntity.NewDataRankMenuEntry> retDataBeanList) {
        if (!isStateValid() || retDataBeanList == null) return;
        mTvTitle.setVisibility(View.GONE);
        el_empty.hide();
        el_empty.setVisibility(View.GONE);
        // Picks the top tab to open, based on the list and the current topMenuId.
        int currentItem = TabFragmentUtils.getTabDataTopDefaultShowMenu(retDataBeanList, topMenuId);
        pagerAdapter = new DataTabFragmentAdapter(getChildFragmentManager(), retDataBeanList);
        pagerAdapter.setIndex(secondMenuId, thirdMenuId);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        //若列表项超过5个则不再等宽
        if (retDataBeanList.size() > 5) {
            tabLayout.setTabSpaceEqual(false);
            tabLayout.setTabPadding(10f);
        }
        tabLayout.setViewPager(viewPager);
        // Selecting the tab after setViewPager also moves the pager to that page.
        tabLayout.setCurrentTab(currentItem);
        tabLayout.notifyDataSetChanged();
        //顶部广告数据请求
        mDataADPresenter.loadDataTopAd();
    }

    /**
     * 选中指定位置的tab
     */
    public void selectItem(int selectPosition) {
        // Null before onCreateView; a call then does nothing.
        if (tabLayout != null) {
            tabLayout.setCurrentTab(selectPosition);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first time the visible tab resumes without a pager, it loads the menu.
        if (getUserVisibleHint()) {
            Logcat.d("yzjlog", "DataFragment onResume pagerAdapter="+pagerAdapter);
            if (pagerAdapter == null) {
                fetchData();
            }
        }
        // Repeats the visibility work from setUserVisibleHint, because coming back to the
        // foreground does not change the visibility hint.
        if (mIsVisibleToUser) {
            SSApplication.sCurPageSessionId = mSessionId;
            if (buoyAdView != null) {
                buoyAdView.reportBuoyAd();
            }
            Logcat.d("yzjlog","DataFragment onResume ");
            doReloadCheck();
        }
    }

    @Override
    public void fetchData() {
        Logcat.d("yzjlog","DataFragment fetchData");
        loadModule();
    }

    /**
     * Asks the page currently shown to refresh itself. It does nothing when no pager exists or the
     * adapter has no fragment stored at mCurIndex.
     */
    public void doubleRefresh() {
        try {
            if (pagerAdapter == null) return;
            Map<Integer, BaseFragment> map = pagerAdapter.mFragments;
            if (map == null || !map.containsKey(mCurIndex) || map.get(mCurIndex) == null) {
                return;
            }
            map.get(mCurIndex).onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (buoyAdView != null) {
            buoyAdView.onDestroyView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void event(MessageEvent event) {
        switch (event.getmTag()) {
            case "buoy_ad_hide":
                // The event object must be an Integer here; the cast unboxes it, and another type
                // throws.
                int code_hide = (int) event.getObj();
                if (code_hide == 2) {
                    buoyAdView.hideAnim(rl_ad);
                }
                break;
            case "buoy_ad_show":
                int code = (int) event.getObj();
                if (code == 2) {
                    buoyAdView.showAnim(rl_ad);
                }
                break;
            // 折叠屏设备折叠状态变化
            case "fold_device_state_changed":
                // Fold events that arrive before the views are inflated are dropped.
                if(tabLayout == null){
                    return;
                }
                // The text sizes are applied again after a 200 ms delay, then the tab layout is
                // redrawn with them.
                tabLayout.postDelayed(() -> {
                    try{
                        if (!RSScreenUtils.isFoldableScreen) {
                            tabLayout.mSelectTextSize = RSScreenUtils.SCREEN_VALUE_T(32);
                            tabLayout.mTextsize = RSScreenUtils.SCREEN_VALUE(32);
                        } else {
                            tabLayout.mSelectTextSize = ScreenUtils.dip2px(getContext(), 16);
                            tabLayout.mTextsize = ScreenUtils.dip2px(getContext(), 16);
                        }
                        tabLayout.notifyDataSetChanged();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                },200);
                break;
        }
    }


    public void report() {
    }

    /**
     * 获取 当前子Tab频道ID_频道名称
     */
    public String getCurChildChannelId() {
        String channelId = "";
        if (SSApplication.rankDataConfig != null && mCurIndex < SSApplication.rankDataConfig.size()) {
            UpdateAppEntity.RankMenuEntry rankMenuEntry = SSApplication.rankDataConfig.get(mCurIndex);
            String leagueId = rankMenuEntry.getLeagueId();
            String name = rankMenuEntry.getRank().get(0).getName();
            if (!TextUtils.isEmpty(leagueId) && !TextUtils.isEmpty(name)) {
                channelId = leagueId + "_" + name;
            }

        }
        return channelId;
    }

    private void bindListener(View view) {
    }

    @Override
    public TemplateADData getItemADData(String type, String index) {
        // Ad lookups and report state are delegated to the presenter created in initData.
        return mDataADPresenter.getItemADData(type, index);
    }

    @Override
    public void onLoadADSuccess() {
        //通知顶部广告已加载
        EventBus.getDefault().post(new MessageEvent("data_top_ad_loaded", 0));
    }

    @Override
    public boolean isCurrentAdReported(String type) {
        return mDataADPresenter.isCurrentAdReported(type);
    }

    /** Whether the data tab is the one the user sees now. */
    public boolean isVisibleToUser() {
        return mIsVisibleToUser;
    }
}
