/*
 * Shows a tabbed data screen whose top-level tabs come from a rank menu list cached in the static
 * SSApplication.newDataRankMenuEntryList. onCreate binds the views, then initParam reads menu ids
 * from the "params" JSON extra and, if the shared list is already cached, builds the tabs from it.
 * loadModule then calls setData on the cached list again, or fetches the list over HTTP, removes
 * hidden entries and caches the result before building the tabs. setData creates a fresh pager
 * adapter that carries the chosen second- and third-level ids, and selects the top tab that
 * matches topMenuId; retryLoading simply reruns loadModule.
 */
package com.ixsatro.mobile.video.data.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.data.adapter.DataTabFragmentAdapter;
import com.ixsatro.mobile.video.data.entity.NewDataRankMenuEntity;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.TabFragmentUtils;
import com.ixsatro.mobile.video.view.EmptyLayout;

import java.util.List;

public class DataActivity extends BaseMvpActivity {

    private ViewPager viewPager;
    private DataTabFragmentAdapter pagerAdapter;
    public static final String RANK_MENU_JSON = "rankMenu";
    public static final String DATA_TOP_MENU_ID = "topMenuId";
    public static final String DATA_SECOND_MENU_INDEX = "secondIndex";
    private SlidingTabLayout tabLayout;
    private EmptyLayout el_empty;
    /**
     * Top-level menu id, used by setData to pick the initial tab; when the intent gives none, it
     * is filled with the title of the top entry that contains secondMenuId.
     */
    private String topMenuId;
    private String secondMenuId;
    /**
     * Holds the "menu_3" value from the params JSON and is passed on to the adapter together with
     * secondMenuId.
     */
    private String thirdMenuId;
    private String secondIndex;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data);
        initViews();
        initParam();
        bindListener();
        loadModule();
    }

    private void initViews() {
        viewPager = findViewById(R.id.data_viewpager);
        tabLayout = findViewById(R.id.tabLayout);
        mTvTitle = findViewById(R.id.tv_data_title);

        // Non-foldable screens use RSScreenUtils scaled sizes (36 selected, 32 normal); foldable
        // screens use fixed dp values (18 and 16) converted to pixels.
        if (!RSScreenUtils.isFoldableScreen) {
            tabLayout.mSelectTextSize = RSScreenUtils.SCREEN_VALUE_T(36);
            tabLayout.mTextsize = RSScreenUtils.SCREEN_VALUE(32);
        } else {
            tabLayout.mSelectTextSize = ScreenUtils.dip2px(this, 18);
            tabLayout.mTextsize = ScreenUtils.dip2px(this, 16);
        }

        el_empty = (EmptyLayout)findViewById(R.id.el_empty);
        initRefreshView(el_empty);
    }

    private void initParam() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // A missing or malformed "params" extra ends in the catch block below, leaving all menu
        // ids null, so setData falls back to its default tab.
        String data = intent.getStringExtra("params");
        try {
            JSONObject jsonObject = JSONObject.parseObject(data);
            String menuId0 = jsonObject.getString("menu_0");
            String menuId1 = jsonObject.getString("menu_1");
            String menuId2 = jsonObject.getString("menu_2");
            String menuId3 = jsonObject.getString("menu_3");
            topMenuId = menuId0;
            secondMenuId = menuId1;
            thirdMenuId = menuId3;

            // This only runs when the menu list is already cached; otherwise the same lookup is
            // repeated in the loadModule callback after the fetch.
            if (SSApplication.newDataRankMenuEntryList != null) {
                if (TextUtils.isEmpty(topMenuId)) {
                    // The scan stops at the first top entry whose second-level items give a match
                    // for menu_1. For example, with entries A(x, y) and B(z) and menu_1 = "z",
                    // topMenuId becomes "B".
                    for (int i = 0; i < SSApplication.newDataRankMenuEntryList.size(); i++) {
                        List<UpdateAppEntity.DataEntry> secondItems = SSApplication.newDataRankMenuEntryList.get(i).getData();
                        int index = TabFragmentUtils.getSecondMenuIndex(secondItems, menuId1);
                        if (index != -1) {
                            topMenuId = SSApplication.newDataRankMenuEntryList.get(i).getTitle();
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

    @Override
    public void refreshData() {

    }

    public void loadModule() {
        // With a cached list, the tabs are rebuilt and no request is made; the list is used
        // exactly as it is cached, without running handleMenuData again.
        if (SSApplication.newDataRankMenuEntryList != null) {
            setData(SSApplication.newDataRankMenuEntryList);
            return;
        }
        String rankMenuUrl = SSApplication.rankMenuUrl;
        try {
            if (TextUtils.isEmpty(rankMenuUrl)) {
                rankMenuUrl = "https://json.rankdata.example/json/config/RankMenuConfig_V2.json";
            }
            HttpUtils.httpGet(rankMenuUrl, null, new HttpUtils.RequestCallBack<NewDataRankMenuEntity>() {
                @Override
                public void onSuccess(NewDataRankMenuEntity t) {
                    // A null response, a non-OK status, or a null or empty list all go to
                    // onFailure, which shows the error state.
                    if (t != null && t.isOK() && t.retData != null && !t.retData.isEmpty()) {
                        // The list is cached before filtering; handleMenuData removes entries from
                        // this same list object in place and then stores it again.
                        SSApplication.newDataRankMenuEntryList = t.retData;

                        try {
                            // initParam could not resolve topMenuId while there was no list, so
                            // the lookup by secondMenuId runs here once the data has arrived.
                            if (TextUtils.isEmpty(topMenuId)) {
                                for (int i = 0; i < SSApplication.newDataRankMenuEntryList.size(); i++) {
                                    List<UpdateAppEntity.DataEntry> secondItems = SSApplication.newDataRankMenuEntryList.get(i).getData();
                                    int index = TabFragmentUtils.getSecondMenuIndex(secondItems, secondMenuId);
                                    if (index != -1) {
                                        topMenuId = SSApplication.newDataRankMenuEntryList.get(i).getTitle();
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Filtering must come before setData so that hidden tabs never reach the
                        // adapter.
                        handleMenuData(t.retData);

                        setData(t.retData);
                    } else {
                        onFailure(null);
                    }
                }

                @Override
                public void onFailure(String t) {
                    showError(null);
                }

                @Override
                public Class getClassType() {
                    return NewDataRankMenuEntity.class;
                }

            });
        } catch (Exception e) {
            showError(null);
        }
    }

    /**
     * 处理菜单数据，移除不显示的一级和二级菜单
     */
    public void handleMenuData(List<UpdateAppEntity.NewDataRankMenuEntry> retData) {
        // Removal happens in place on the caller's list. Only an isShow value of exactly "0" hides
        // an entry; null or any other value keeps it.
        try {
            if (retData != null && !CommonUtils.isListEmpty(retData)) {
                for (int i = 0; i < retData.size(); i++) {
                    UpdateAppEntity.NewDataRankMenuEntry newDataRankMenuEntry = retData.get(i);
                    if (newDataRankMenuEntry == null) {
                        continue;
                    }
                    if ("0".equals(newDataRankMenuEntry.getIsShow())) {
                        retData.remove(newDataRankMenuEntry);
                        // Stepping the index back re-examines the slot the next element shifted
                        // into. For example, with [A("0"), B], A is removed at i = 0, i becomes -1
                        // and then 0 again, so B is checked.
                        i--;
                    } else {
                        if (!CommonUtils.isListEmpty(newDataRankMenuEntry.getData())) {
                            for (int j = 0; j < newDataRankMenuEntry.getData().size(); j++) {
                                UpdateAppEntity.DataEntry secondMenuEntry1s = newDataRankMenuEntry.getData().get(j);
                                if (secondMenuEntry1s == null) {
                                    continue;
                                }

                                if ("0".equals(secondMenuEntry1s.getIsShow())) {
                                    newDataRankMenuEntry.getData().remove(secondMenuEntry1s);
                                    // The same step-back keeps the second-level scan from skipping
                                    // the item that follows each removed one.
                                    j--;
                                }
                            }
                        }
                    }
                }
            }

            // This assignment runs even when retData is null or empty, and stores it unchanged in
            // that case.
            SSApplication.newDataRankMenuEntryList = retData;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindListener() {
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
    }

    private void setData(List<UpdateAppEntity.NewDataRankMenuEntry> retDataBeanList) {
        if (retDataBeanList == null) {
            return;
        }

        try {
            // Both views are hidden whenever a list is applied, including when the error state was
            // showing before a retry.
            mTvTitle.setVisibility(View.GONE);
            el_empty.setVisibility(View.GONE);

            // The top tab index is resolved from topMenuId against the list that is about to back
            // the adapter.
            int topShowIndex = TabFragmentUtils.getTabDataTopDefaultShowMenu(retDataBeanList, topMenuId);
            pagerAdapter = new DataTabFragmentAdapter(getSupportFragmentManager(), retDataBeanList);
            pagerAdapter.setIndex(secondMenuId, thirdMenuId);
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(pagerAdapter);
            // With more than five top tabs, equal tab widths are turned off and a padding of 10 is
            // used instead.
            if (retDataBeanList.size() > 5) {
                tabLayout.setTabSpaceEqual(false);
                tabLayout.setTabPadding(10);
            }

            // The tab strip has to be bound to the pager before setCurrentTab, because the tabs
            // are created from the pager's adapter.
            tabLayout.setViewPager(viewPager);
            tabLayout.setCurrentTab(topShowIndex);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The null check covers calls made before initViews has assigned the tab layout.
     */
    public void selectItem(int selectPosition) {
        if (tabLayout != null) {
            tabLayout.setCurrentTab(selectPosition);
        }
    }

    @Override
    protected void retryLoading() {
        loadModule();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
