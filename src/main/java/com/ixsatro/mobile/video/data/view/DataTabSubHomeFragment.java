/*
 * Loads one league's data entry through the presenter, then builds a tab strip and view pager from
 * the visible tabs of one season, and lets the user switch seasons through a picker dialog. The
 * arguments are read in init, and lazyLoad finds the views, wires the listeners and sends the
 * first request only once. Each successful load stores the entry and calls initViewPager, which
 * fills optionList with season years and builds the pager from the rank entry at thirdIndex.
 * Picking another season changes thirdIndex and reloads the same topMenuIndex and secondIndex. Tab
 * selections and taps on the season button post analytics events through RSDataPost.
 */
package com.ixsatro.mobile.video.data.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.data.adapter.DataTabSubHomeFragmentAdapter;
import com.ixsatro.mobile.video.data.dialog.DataCherryPickDialog;
import com.ixsatro.mobile.video.data.listener.IDataChoiceEventListener;
import com.ixsatro.mobile.video.data.listener.IDataSubHomeView;
import com.ixsatro.mobile.video.data.presenter.DataSubHomePresenter;
import com.ixsatro.mobile.video.data.widges.NoScrollViewPager;
import com.ixsatro.mobile.video.fragment.BaseFragment;
import com.ixsatro.mobile.video.listener.CommonListener;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DataTabSubHomeFragment extends BaseMvpFragment<DataSubHomePresenter> implements IDataSubHomeView, View.OnClickListener, IDataChoiceEventListener {

    private TabLayout tab_layout;
    private NoScrollViewPager viewPager;

    /**
     * Position of the page shown. Both the page listener and the tab listener update it, and
     * onRefresh uses it as the key into the adapter's fragment map.
     */
    public int mCurIndex = 0;


    /**
     * topMenuIndex and secondIndex come from the arguments and are passed unchanged to every
     * getHomeData call.
     */
    private int topMenuIndex;
    private int secondIndex;

    private String name;
    private String leagueId;
    private EmptyLayout emptyLayout;

    private DataTabSubHomeFragmentAdapter pagerAdapter;
    private UpdateAppEntity.DataEntry dataEntry;
    private TextView tv_options;
    private ImageView iv_option_jt;


    /**
     * Season years, one for each non-null rank entry, rebuilt on every load. The picker dialog
     * shows this list, and choiceOption reads its label from it.
     */
    private List<String>optionList = new ArrayList<>();
    /**
     * Index into dataEntry.getRank() of the season shown. It starts at 0 and only choiceOption
     * changes it.
     */
    private int thirdIndex = 0;
    private String topType;
    private String listType;

    /**
     * Title of the tab to open first. If it is empty when a tab is selected, it is filled from the
     * current season's tab list.
     */
    private String thirdMenuId;
    public String chid;
    private DataCherryPickDialog dataCherryPickDialog;

    @Override
    protected DataSubHomePresenter createPresenter() {
        return new DataSubHomePresenter(this);
    }

    @Override
    protected void init() {
        super.init();
        // This registration is paired with the unregister in onDestroy, so the bus never holds a
        // destroyed fragment.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            topMenuIndex = getArguments().getInt("topMenuIndex");
            // When the key is missing, secondIndex defaults to -1 rather than 0.
            secondIndex = getArguments().getInt("secondIndex",-1);
            thirdMenuId = getArguments().getString("thirdMenuId");
            leagueId = getArguments().getString("leagueId");
            name = arguments.getString("name");
            topType = arguments.getString("topType");
            listType = arguments.getString("listType");
            chid = arguments.getString("chid");
        }
    }

    /**
     * 页面onDestroy调用
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With sticky delivery, a fold-state event posted before registration is still delivered as
     * soon as init registers. It arrives on the main thread, so refreshData can touch views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(MessageEvent messageEvent) {
        switch (messageEvent.getmTag()) {
            //折叠屏设备状态切换
            case "fold_device_state_changed": {
                // The event only triggers a reload on foldable screens.
                if (RSScreenUtils.isFoldableScreen) {
                    refreshData();
                }
                break;
            }
        }
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Logcat.d("DataTabSubHomeFragment", "1加载数据" + " 初次加载=" + isDataInitiated + ",topMenuIndex="+topMenuIndex);
        // isDataInitiated keeps view setup and the first request to one run, even when lazyLoad is
        // called again on later visibility changes.
        if (!isDataInitiated) {
            initView();
            isDataInitiated = true;
            mvpPresenter.getHomeData(topMenuIndex,secondIndex);
        }
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        // The loading state is shown first, and then the same request as a normal refresh is sent.
        showLoading();
        refreshData();
    }

    /**
     * 刷新重试
     */
    @Override
    public void refreshData() {
        super.refreshData();
        // The presenter may not exist yet, and in that case the refresh quietly does nothing.
        if (mvpPresenter != null) {
            mvpPresenter.getHomeData(topMenuIndex,secondIndex);
        }
    }

    @Override
    protected void initView() {


        emptyLayout = view.findViewById(R.id.el_empty);
        emptyLayout.setEmptyViewBgColor("#343e45");
        initRefreshView(emptyLayout);

        viewPager = (NoScrollViewPager) view.findViewById(R.id.data_viewpager);
        tab_layout = view.findViewById(R.id.tab_layout);
        tv_options = view.findViewById(R.id.tv_options);
        iv_option_jt = view.findViewById(R.id.iv_option_jt);


        initListener();
    }


    private void initListener() {
        // A page change by swipe updates mCurIndex, so onRefresh targets the child that is now
        // shown.
        viewPager.addOnPageChangeListener(new CommonListener.CommonnOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurIndex = position;
                report();
            }
        });
        tv_options.setOnClickListener(this);

        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mCurIndex = tab.getPosition();
                // Keeps the pager in step with a tap on a tab.
                viewPager.setCurrentItem(mCurIndex);

                try{
                    // This indexes getRank() by thirdIndex, the season shown. Any index or null error
                    // here is caught, so only the report is lost and tab switching still happens.
                    UpdateAppEntity.RankEntry rankEntry = dataEntry.getRank().get(thirdIndex);
                    if(TextUtils.isEmpty(thirdMenuId)){
                        thirdMenuId = rankEntry.getTabList().get(mCurIndex).getTitle();
                    }
                    int blockTag = -1;
                    // Tab text is mapped to a number and then to a block name, and any unknown
                    // title falls through to "h5". For example, "球员榜" gives 2 and then "player".
                    switch (tab.getText()+""){
                        case "积分":
                            blockTag= 0;
                            break;
                        case "球队榜":
                            blockTag= 1;
                            break;
                        case "球员榜":
                            blockTag= 2;
                            break;
                        case "赛程":
                            blockTag= 3;
                            break;
                    }
                    String block;
                    switch (blockTag){
                        case 0:
                            block = "score";
                            break;
                        case 1:
                            block = "team";
                            break;
                        case 2:
                            block = "player";
                            break;
                        case 3:
                            block = "match";
                            break;
                        default:
                            block = "h5";

                    }
                    // The event carries the tab text twice, once as cont and once at the end of
                    // chid, in the form chid_seasonYear_tabText.
                    String params = "&page=data.chid&block="+block+"&cont=" + tab.getText() +
                            "&act=3030&rseat=1&chid="+chid+"_"+rankEntry.getSeasonYear()+"_"+tab.getText();

                    RSDataPost.shared().addEvent(params);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The report is only sent while the fragment is visible. onResume applies the same check.
        if (isVisible) report();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible) report();
    }

    public void report() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_sub_home;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==R.id.tv_options){
            // Posts the season-filter event built as leagueId_seasonId. Any failure here, such as
            // no data loaded yet, is caught so that the dialog logic below still runs.
            try{
                UpdateAppEntity.RankEntry rankEntry = dataEntry.getRank().get(thirdIndex);
                String params = "&page=data.chid&block=season_filter&cont=" +leagueId+"_"+rankEntry.getSeasonId()+
                        "&act=3030&rseat=1&chid="+chid+"_"+rankEntry.getSeasonYear();
                RSDataPost.shared().addEvent(params);

            }catch (Exception e){
                e.printStackTrace();
            }

            // Prevents a second dialog from opening over one that is already showing.
            if(dataCherryPickDialog!=null&&dataCherryPickDialog.isShowing())return;
            // Without any seasons loaded there is nothing to pick, so no dialog opens.
            if(CommonUtils.isListEmpty(optionList)){
                return;
            }

            dataCherryPickDialog = new DataCherryPickDialog(mActivity);
            dataCherryPickDialog.setOptions(optionList);

            dataCherryPickDialog.setListener(this);
            dataCherryPickDialog.show();
            // The arrow turns 180 degrees while the dialog is open. choiceOption and close turn it
            // back to 0.
            iv_option_jt.setRotation(180);
        }
    }

    @Override
    public void getHomeDataSuccess(UpdateAppEntity.DataEntry dataEntry) {
        // Hides the loading or error layout before the new data is applied.
        hide();
        this.dataEntry = dataEntry;
        initViewPager();
    }


    public void initViewPager() {
        // On a null entry or an empty rank list the method returns early, and the pager and tabs
        // from before stay as they are.
        if(dataEntry==null){
            return;
        }

        if(CommonUtils.isListEmpty(dataEntry.getRank())){
            return;
        }

        optionList.clear();
        for(int i=0;i<dataEntry.getRank().size();i++){
            UpdateAppEntity.RankEntry temp = dataEntry.getRank().get(i);
            if(temp == null){
                continue;
            }
            optionList.add(dataEntry.getRank().get(i).getSeasonYear());
        }
        // The season shown is the rank entry at thirdIndex, so a season picked in the dialog takes
        // effect here when the reload arrives.
        UpdateAppEntity.RankEntry rankEntry = dataEntry.getRank().get(thirdIndex);

        if(rankEntry!=null&&!CommonUtils.isListEmpty(rankEntry.getTabList())){
            List<UpdateAppEntity.TabEntry> tabListTemp = new ArrayList<>();
            for(int i=0;i<rankEntry.getTabList().size();i++){
                UpdateAppEntity.TabEntry tabEntry = rankEntry.getTabList().get(i);
                if(tabEntry == null){
                    continue;
                }
                // Only tabs whose isShow is "1" are kept. For example, isShow values "1", "0", "1"
                // give two pages.
                if("1".equals(tabEntry.getIsShow()))tabListTemp.add(tabEntry);
            }

            tv_options.setText(rankEntry.getSeasonYear());
            // The adapter gets the filtered tabs, the season id and a channel id of the form
            // chid_seasonYear, so child pages can build their own report ids.
            pagerAdapter = new DataTabSubHomeFragmentAdapter(getChildFragmentManager(), tabListTemp, name, topMenuIndex, secondIndex,dataEntry.getLeagueId(),
                    topType, rankEntry.getSeasonId(), chid+"_"+rankEntry.getSeasonYear(), listType);

            for (int i = 0; i < tabListTemp.size(); i++) {
                tab_layout.addTab(tab_layout.newTab().setTag("0").setText(tabListTemp.get(i).getTitle()));
            }
        }

        boolean isSetCurrent = false;

        int index = 0;

        // Finds the first tab whose text equals thirdMenuId. If the id is empty or nothing
        // matches, index stays 0. For example, with tabs [积分, 赛程] and thirdMenuId "赛程", index
        // becomes 1.
        for (int i = 0; i < tab_layout.getTabCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) tab_layout.getChildAt(i);
            if (linearLayout != null) {
                linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                linearLayout.setDividerDrawable(ContextCompat.getDrawable(mActivity, R.drawable.shape_tab_divider));
            }
            if(TextUtils.isEmpty(thirdMenuId)||isSetCurrent||tab_layout.getTabAt(i)==null){
                continue;
            }
            String text = tab_layout.getTabAt(i).getText()+"";
            if(thirdMenuId.equals(text)){
                isSetCurrent=true;
                index = i;
            }
        }

        // The adapter is set before setupWithViewPager links the tabs to it, and only then is the
        // matched page selected.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        tab_layout.setupWithViewPager(viewPager);

        viewPager.setCurrentItem(index);
    }

    /**
     * 加载失败
     */
    @Override
    public void getHomeDataError() {
        // Both failure callbacks only switch to the error layouts, and data loaded earlier is not
        // cleared.
        showError2();
    }

    /**
     * 无网络
     */
    @Override
    public void noNetworkError() {
        showNetError2();
    }


    @Override
    public void onRefresh() {
        try{
            // Passes the refresh on to the child fragment at mCurIndex, but only if the adapter
            // has already created it. Any exception thrown by the child is caught and printed.
            if(pagerAdapter!=null&&pagerAdapter.getFragments()!=null&&pagerAdapter.getFragments().containsKey(mCurIndex)&&pagerAdapter.getFragments().get(mCurIndex)!=null){
                BaseFragment fragment = pagerAdapter.getFragments().get(mCurIndex);
                fragment.onRefresh();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void choiceOption(int index) {
        iv_option_jt.setRotation(0);
        // The label only changes when the index is inside optionList.
        if(!CommonUtils.isListEmpty(optionList)&&index<optionList.size()){
            tv_options.setText(optionList.get(index));
        }
        // Picking the season already shown does not reload. Any other choice stores the new index
        // and reloads, and initViewPager then reads it.
        if(thirdIndex!=index){
            thirdIndex=index;
            retryLoading();
        }
    }

    @Override
    public void close() {
        // Dismissing the dialog without a choice only resets the arrow.
        iv_option_jt.setRotation(0);
    }
}
