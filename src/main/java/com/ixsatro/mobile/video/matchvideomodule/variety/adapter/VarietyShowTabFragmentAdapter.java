/*
 * Supplies the pages and tab headers for a variety-show detail screen from a list of tab beans,
 * choosing a fragment by each tab's type. getItem builds or reuses a fragment and fills a fresh
 * argument bundle with the tab URL, page source, match data, selected video and series id.
 * getItemId and getItemPosition keep page identity stable across setData. Fragments other than the
 * web page are cached by type in mFragments, which getItemPosition searches to map an existing
 * fragment back to its current index. mCustomTabEntities is rebuilt alongside tabList, so tab
 * headers and pages share indices.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.listener.ISlidingTabProAdapter;
import com.flyco.tablayout.listener.PECustomTabEntity;
import com.ixsatro.business.entity.TYSeriesTabInfoBean;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.game.view.fragment.GamesWebFragment;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesCommentFragment;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.variety.fragment.VarietyShowCommentFragment;
import com.ixsatro.mobile.video.matchvideomodule.variety.fragment.VarietyShowDetailsFragment;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 综艺详情适配器
 */
public class VarietyShowTabFragmentAdapter extends FragmentPagerAdapter implements ISlidingTabProAdapter {

    private String mPage;
    public HashMap<String, Fragment> mFragments;
    private String type_name = null;
    private String tabType = null;
    /**
     * True only for the first getItem call; every later page gets false in its isFirstRefresh
     * argument.
     */
    private boolean isFirstRefresh = true;
    private LiveUrlEntity liveUrlEntity;
    private String select_video_id;
    private Map<String, String> mUrlMap;//传递进来的tab的type和url
    private List<TYSeriesTabInfoBean> tabList;
    private List<PECustomTabEntity> mCustomTabEntities = new ArrayList<>();
    /**
     * Page ids keyed by tab type text plus position, so a tab keeps its id while both stay the
     * same.
     */
    private ArrayMap<String, Integer> cacheIds = new ArrayMap<>();
    private String videoSeriesId;

    /**
     * tabList must be non-null; one header entity is built per tab, in list order.
     */
    public VarietyShowTabFragmentAdapter(FragmentManager fm, LiveUrlEntity liveUrlEntity, String select_video_id, Map<String, String> urlMap, List<TYSeriesTabInfoBean> tabList,String videoSeriesId) {
        super(fm);
        this.liveUrlEntity = liveUrlEntity;
        this.select_video_id = select_video_id;
        this.videoSeriesId = videoSeriesId;
        mUrlMap = urlMap;
        this.tabList = tabList;
        mFragments = new HashMap<>();
        for(int i = 0;i<tabList.size();i++){
            mCustomTabEntities.add(transData(tabList.get(i)));
        }
    }

    /**
     * A null or empty list keeps the current tabs and headers, but the pager is notified either
     * way.
     */
    public void setData(List<TYSeriesTabInfoBean> tabList){
        if(!CommonUtils.isListEmpty(tabList)){
            this.tabList = tabList;
            mCustomTabEntities.clear();
            for(int i = 0;i<tabList.size();i++){
                mCustomTabEntities.add(transData(tabList.get(i)));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Headers carry only the tab name; image strings are empty and icon ids are 0.
     */
    private PECustomTabEntity transData(TYSeriesTabInfoBean config){
        PECustomTabEntity entity = new PECustomTabEntity() {
            @Override
            public String getTabTitle() {
                return config.getName();
            }

            @Override
            public String getTabImage() {
                return "";
            }

            @Override
            public String getTabRightTopImage() {
                return "";
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        };
        return entity;
    }

    public void setPage(String page) {
        mPage = page;
    }

    /**
     * The key joins type and position as text; for example, type "2" at position 1 gives "21". An
     * unseen key takes the next value of the app-wide SSApplication.startId counter, so a changed
     * type or position yields a new id and FragmentPagerAdapter treats the page as new.
     */
    @Override
    public long getItemId(int position) {
        TYSeriesTabInfoBean liveTabBean = tabList.get(position);
        Integer idInt = cacheIds.get(liveTabBean.getType() + position);
        if (idInt == null) {
            idInt = SSApplication.startId++;
            cacheIds.put(liveTabBean.getType() + position, idInt);
        }
        return idInt;
    }

    public Fragment getItem(int position) {

        String url = "";
        TYSeriesTabInfoBean liveTabBean = tabList.get(position);
        Fragment fragment;
        if (liveTabBean != null) {
            // Kept in a field because getFragment reads it rather than its bundle parameter.
            tabType = liveTabBean.getType() + "";
            url = liveTabBean.getUrl() + "";
            String titleName = liveTabBean.getName() + "";

            fragment = mFragments.get(tabType);
            Bundle bundle = new Bundle();
            // A cached fragment for this type is reused; web pages (type "3") are built afresh on
            // each call and never cached, while unknown types get a plain Fragment that is cached.
            if (fragment == null || fragment instanceof GamesWebFragment) {
                type_name = liveTabBean.getName();
                fragment = getFragment(bundle);

                if (!(fragment instanceof GamesWebFragment)) {
                    mFragments.put(tabType, fragment);
                }
            }

            if (!TextUtils.isEmpty(url)) {
                bundle.putString("url", url);
                bundle.putString("titleName", titleName);
            }

            bundle.putString("pageType", tabType);
            bundle.putString("pageFrom", mPage);
            bundle.putBoolean("is_support_refresh", true);
            bundle.putBoolean("isFirstRefresh", isFirstRefresh);
            bundle.putSerializable("match", liveUrlEntity);
            bundle.putString("currentVideoId", select_video_id);
            bundle.putString("seriesId", videoSeriesId);
            isFirstRefresh = false;
            // A new bundle replaces the arguments on each call, including for a reused fragment.
            fragment.setArguments(bundle);

        }else{
            // A null tab gets an empty Fragment that is not cached and receives no arguments.
            fragment = new Fragment();
        }
        return fragment;
    }

    /**
     * Type "2" gives the comment fragment, "3" the web fragment, and any other value except "1" a
     * plain Fragment; the bundle argument is not read.
     */
    public Fragment getFragment(Bundle bundle) {
        Fragment fragment = new Fragment();

        if ("1".equals(tabType)  ) {//详情
            fragment = new VarietyShowDetailsFragment();
        } else if ("2".equals(tabType)) {
            fragment = new VarietyShowCommentFragment();
        } else if ("3".equals(tabType)) {
            fragment = new GamesWebFragment();
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return tabList.size();
    }

    /**
     * Always reports the first tab.
     */
    public int getCurrentItem(){
        return 0;
    }

    /**
     * Falls back to an empty title when the list or the entry is null.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        String name = "";
        if (tabList != null && tabList.get(position) != null) {
            return tabList.get(position).getName();
        }

        return name;
    }

    /**
     * Forwards only to a fragment cached under the key "comment" that is a GamesCommentFragment;
     * otherwise nothing happens.
     */
    public void setShareEntity(ShareEntity shareEntity) {
        if (mFragments != null && mFragments.get("comment") instanceof GamesCommentFragment) {
            GamesCommentFragment mCommentFragment = (GamesCommentFragment) mFragments.get("comment");
            if (mCommentFragment != null) {
                mCommentFragment.setShareEntity(shareEntity);
            }
        }
    }

    /**
     * Lets notifyDataSetChanged keep cached fragments: the fragment's type is found by searching
     * mFragments, then its index in the current tabList is returned. Uncached fragments such as
     * web pages, an empty tab list, or a type no longer in the list give POSITION_NONE, so the
     * pager drops that page.
     */
    @Override
    public int getItemPosition(Object object) {
        if (!(object instanceof Fragment)) {
            return POSITION_NONE;
        }

        String type = null;
        for (Map.Entry<String, Fragment> entry : mFragments.entrySet()) {
            if (entry.getValue().equals(object)) {
                type = entry.getKey();
                break;
            }
        }

        if (TextUtils.isEmpty(type)) {
            return POSITION_NONE;
        }

        if (CommonUtils.isListEmpty(tabList)) {
            return POSITION_NONE;
        }

        if(type != null){
            for (int i = 0; i < tabList.size(); ++i) {
                if (type.equals(tabList.get(i).getType() + "")) {
                    return i;
                }
            }
        }

        return POSITION_NONE;
    }

    /**
     * The index matches tabList, as both are filled together.
     */
    @Override
    public PECustomTabEntity getCustomTabEntity(int index) {
        return mCustomTabEntities.get(index);
    }
}
