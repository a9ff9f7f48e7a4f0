/*
 * Supplies pages and tab headers for a pager whose tabs come from PETabInfoEntity records. Entries
 * whose type is not 1, 2 or 3 are dropped first; type 1 becomes a PeDemandVideoInfoFragment, 2 a
 * PECommentFragment, 3 a PEWebViewFragment, and anything else a plain Fragment. Non-web fragments
 * are cached in mFragments under their type string, which getItemPosition and the typed getters
 * later read back. setData swaps in a new list and tab entities, then asks the pager to re-query
 * positions.
 */
package com.ixsatro.appbusinessui.lib.pages.demand.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.ixsatro.base.lib.utils.PEStringUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.listener.ISlidingTabProAdapter;
import com.flyco.tablayout.listener.PECustomTabEntity;
import com.ixsatro.appbusinessui.lib.PEAppBusinessUILib;
import com.ixsatro.appbusinessui.lib.pages.demand.view.PECommentFragment;
import com.ixsatro.appbusinessui.lib.pages.demand.view.PeDemandVideoInfoFragment;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.business.lib.demand.entity.PETabInfoEntity;
import com.ixsatro.businessui.lib.pages.webview.interfaces.PECommonWebViewListener;
import com.ixsatro.businessui.lib.pages.webview.view.PEWebViewFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DemandTabFragmentAdapter extends FragmentPagerAdapter implements ISlidingTabProAdapter {

    private String type_name = null;
    /**
     * Holds the type of the tab getItem is currently building; getFragment reads it, so getItem
     * must set it first.
     */
    private String tabType = null;
    /**
     * Cleared after the first bundle is built, so only the first page created by this adapter gets
     * isFirstRefresh=true.
     */
    private boolean isFirstRefresh = true;
    private List<PECustomTabEntity> mCustomTabEntities = new ArrayList<>();
    /**
     * Keyed by the tab type as a string, for example "1" or "2"; web view pages are never stored
     * here.
     */
    public HashMap<String, Fragment> mFragments;
    public List<PETabInfoEntity> tabList;
    private String select_video_id;
    /**
     * Keyed by type followed by position, so type "2" at position 1 uses key "21".
     */
    private ArrayMap<String, Integer> cacheIds = new ArrayMap<>();
    private static int startId = 0;
    private PECommonWebViewListener.IPEJsCallBack mJsCallback = null;
    private PECommonWebViewListener.IPEJsJumpActionCallBack jumpActionCallBack = null;
    private String mPage;

    public DemandTabFragmentAdapter(FragmentManager childFragmentManager, String video_id, List<PETabInfoEntity> tabList) {
        super(childFragmentManager);
        this.select_video_id = video_id;
        this.tabList = handleTabList(tabList);
        mFragments = new HashMap<>();
        // handleTabList filters the passed list in place and returns the same list, so this loop
        // already sees only the kept entries.
        for (int i = 0; i < tabList.size(); i++) {
            mCustomTabEntities.add(transData(tabList.get(i)));
        }
    }

    public void setData(List<PETabInfoEntity> data) {
        List<PETabInfoEntity> result = handleTabList(data);
        // An empty or null result keeps the previous tabs, but the pager is still notified.
        if (!PECommonUtils.INSTANCE.isListEmpty(result)) {
            this.tabList = result;
            mCustomTabEntities.clear();
            for (int i = 0; i < result.size(); i++) {
                mCustomTabEntities.add(transData(result.get(i)));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Removes, in place, every non-null entry whose type does not parse to 1, 2 or 3; a type that
     * fails to parse counts as 0 and is removed, while null entries are kept.
     */
    public List<PETabInfoEntity> handleTabList(List<PETabInfoEntity> tabList) {
        if (!PECommonUtils.INSTANCE.isListEmpty(tabList)) {
            for (int i = 0; i < tabList.size(); i++) {
                PETabInfoEntity infoEntity = tabList.get(i);
                if (infoEntity != null) {
                    int tabType = PEStringUtils.INSTANCE.toInt(infoEntity.getType(), 0);
                    // 过滤1,2,3以外的类型
                    if (tabType == 1 || tabType == 2 || tabType == 3) {

                    } else {
                        tabList.remove(i);
                        // Steps back so the entry that shifted into slot i is checked; for types
                        // "1","5","2", removing "5" at i=1 makes the next check land on "2".
                        i--;
                    }
                }
            }
        }
        return tabList;
    }

    public String getCurrentTabType(int currentItem) {
        String type = "";
        if (PECommonUtils.INSTANCE.isListNotEmpty(tabList)) {
            if (currentItem >= 0 && currentItem < tabList.size()) {
                // Prefixing "" turns a null type into the text "null".
                type = "" + tabList.get(currentItem).getType();
            }
        }
        return type;
    }

    /**
     * Wraps a tab config as a header entry that supplies only the title; image and icon values
     * stay empty or zero.
     */
    private PECustomTabEntity transData(PETabInfoEntity config) {
        return new PECustomTabEntity() {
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
    }

    public void setPage(String page) {
        mPage = page;
    }

    @Override
    public long getItemId(int position) {
        PETabInfoEntity configBean = tabList.get(position);
        // The first id requested for a type-position pair is fetched from the host API and then
        // reused, so the pager keeps the same id for that slot.
        Integer startId = cacheIds.get("" + configBean.getType() + position);
        if (startId == null) {
            startId = PEAppBusinessUILib.INSTANCE.getHostApi().getPEDemandBaseContract().getPageTabStartId();
            cacheIds.put("" + configBean.getType() + position, startId);
        }
        return startId;
    }


    @Override
    public Fragment getItem(int i) {
        PETabInfoEntity configBean = tabList.get(i);
        if (configBean != null) {
            // Sets the shared tabType field before getFragment, which picks the class from it.
            tabType = "" + configBean.getType();
            String url = configBean.getUrl();
            String titleName = configBean.getName();

            Fragment instance = mFragments.get(tabType);
            Bundle bundle = new Bundle();
            // When a video info or comment fragment is already cached for this type, a new plain
            // Fragment is returned instead and the cache entry is left unchanged.
            if (instance instanceof PeDemandVideoInfoFragment || instance instanceof PECommentFragment) {
                instance = new Fragment();
            }
            if (instance == null || instance instanceof PEWebViewFragment) {
                type_name = configBean.getName();
                instance = getFragment(bundle);
                // Web view pages are built anew on each call and kept out of the cache, so
                // getItemPosition never finds them.
                if (!(instance instanceof PEWebViewFragment)) {
                    mFragments.put(tabType, instance);
                }
            }
            // The url and titleName arguments are added only when the tab has a non-empty url.
            if (!TextUtils.isEmpty(url)) {
                bundle.putString("url", url);
                bundle.putString("titleName", titleName);
            }
            bundle.putString("pageType", tabType);
            bundle.putString("pageFrom", mPage);
            bundle.putBoolean("is_support_refresh", true);
            bundle.putBoolean("isFirstRefresh", isFirstRefresh);
            bundle.putString("currentVideoId", select_video_id);
            isFirstRefresh = false;
            instance.setArguments(bundle);
            return instance;
        } else {
            return new Fragment();
        }
    }

    /**
     * Ignores the bundle argument; the returned class depends only on the tabType field.
     */
    public Fragment getFragment(Bundle bundle) {
        if ("1".equals(tabType)) {
            return new PeDemandVideoInfoFragment();
        } else if ("2".equals(tabType)) {
            return new PECommentFragment();
        } else if ("3".equals(tabType)) {
            return new PEWebViewFragment();
        }
        return new Fragment();
    }


    @Override
    public int getCount() {
        return tabList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabList != null && tabList.get(position) != null ? tabList.get(position).getName() : "";
    }

    /**
     * 按类型查找fragment所在位置，找不到时返回POSITION_NONE
     */
    @Override
    public int getItemPosition(Object object) {
        if (object instanceof Fragment) {
            String key = "";
            Set<Map.Entry<String, Fragment>> entrySet = mFragments.entrySet();
            for (Map.Entry<String, Fragment> entry : entrySet) {
                // Reverse lookup from fragment to its cached type key; a fragment not in the cache
                // keeps key "".
                if (entry.getValue().equals(object)) {
                    key = entry.getKey();
                    break;
                }
            }
            if (!TextUtils.isEmpty(key)) {
                if (!PECommonUtils.INSTANCE.isListEmpty(tabList)) {
                    if (key != null) {
                        // Returns the first tab whose type matches the key, so a cached page
                        // follows its type to a new index after setData.
                        for (int i = 0; i < tabList.size(); i++) {
                            if (key.equals("" + tabList.get(i).getType())) {
                                return i;
                            }
                        }
                    }
                }
            }
            return POSITION_NONE;
        } else {
            return POSITION_NONE;
        }
    }

    public int getCurrentItem() {
        // Always returns 0, whatever page is selected.
        return 0;
    }

    @Override
    public PECustomTabEntity getCustomTabEntity(int position) {
        // Returns null for positions past the end or for a null entry.
        if (mCustomTabEntities == null || position >= mCustomTabEntities.size() || mCustomTabEntities.get(position) == null) {
            return null;
        } else {
            return mCustomTabEntities.get(position);
        }
    }


    public PeDemandVideoInfoFragment getVideoInfoFragment() {
        if (mFragments != null && !mFragments.isEmpty()) {
            // Looks up the cached type "1" page; null when it is missing or of another class.
            Fragment fragment = mFragments.get("1");
            if (fragment instanceof PeDemandVideoInfoFragment) {
                return (PeDemandVideoInfoFragment) fragment;
            }
        }
        return null;
    }

    public int getCommentIndex() {
        if (mFragments != null && !mFragments.isEmpty()) {
            Fragment fragment = mFragments.get("2");
            if (fragment instanceof PECommentFragment) {
                // May return POSITION_NONE if no tab of type "2" remains in tabList; -1 means no
                // comment fragment is cached.
                return getItemPosition(fragment);
            }
        }
        return -1;
    }

    public PECommentFragment getCommentFragment() {
        if (mFragments != null && !mFragments.isEmpty()) {
            Fragment fragment = mFragments.get("2");
            if (fragment instanceof PECommentFragment) {
                return (PECommentFragment) fragment;
            }
        }
        return null;
    }

    public PEWebViewFragment getWebViewFragment() {
        if (mFragments != null && !mFragments.isEmpty()) {
            // Looks up key "3", the web view tab type, and returns the entry only if it is a
            // PEWebViewFragment.
            Fragment fragment = mFragments.get("3");
            if (fragment instanceof PEWebViewFragment) {
                return (PEWebViewFragment) fragment;
            }
        }
        return null;
    }

    /**
     * The two overloads are told apart by parameter type; each stores its callback in its own
     * field.
     */
    public void setCommonWebViewListener(PECommonWebViewListener.IPEJsCallBack mJsCallback) {
        this.mJsCallback = mJsCallback;
    }

    public void setCommonWebViewListener(PECommonWebViewListener.IPEJsJumpActionCallBack callBack) {
        this.jumpActionCallBack = callBack;
    }
}
