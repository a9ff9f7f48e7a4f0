/*
 * Builds a second-level tab bar over a ViewPager for one top menu of the data section, with a
 * banner ad above it. The adapter keeps only menu entries whose isShow is "1" and picks a child
 * fragment for each tab from its urlType, the fragment's topType and the entry's type. The banner
 * data comes from a parent fragment that implements IDataADView, keyed by topType plus the current
 * tab's league id or type, and is shown only while this fragment is visible. Arguments are read in
 * init, views are built once from lazyLoad, and an analytics event is sent on visibility, resume
 * and page change.
 */
package com.ixsatro.mobile.video.data.view;

import com.ixsatro.mobile.video.widget.guide.GuideFactory;
import com.ixsatro.mobile.video.widget.guide.SimpleGuideView;

import com.ixsatro.mobile.common.config.SSPreference;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.data.listener.IDataADView;
import com.ixsatro.mobile.video.fragment.BaseFragment;
import com.ixsatro.mobile.video.game.view.fragment.GamesWebFragment;
import com.ixsatro.mobile.video.listener.CommonListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IJumpToFilterH5Callback;
import com.ixsatro.mobile.video.sportAd.LiveBannerADView;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.TabFragmentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 数据模块二级综合的fragment
 *
 */
public class DataTabSubFragment extends BaseMvpFragment implements ViewPager.OnPageChangeListener, IJumpToFilterH5Callback {

    private DataTabFragmentAdapter mDataTabFragmentAdapter;
    private LiveBannerADView mLiveBannerADView;
    private ViewPager viewPager;
    /**
     * Index of the selected tab, updated by the second page listener; report and onRefresh read it
     * to find the current tab title and child fragment.
     */
    public int mCurIndex = 0;
    private int topMenuIndex;
    private String secondMenuId;
    private String leagueId;
    private String thirdMenuId;
    private String topType;
    private String chid;
    /**
     * Live child fragments keyed by page position, filled in getItem and instantiateItem and
     * emptied in destroyItem, so only pages the adapter currently holds are found here.
     */
    private Map<Integer, BaseFragment> mFragments;

    /**
     * The tabs actually shown, rebuilt by each new adapter; getCount, titles and the analytics
     * page name all index into it.
     */
    private List<UpdateAppEntity.DataEntry> rankList = new ArrayList<UpdateAppEntity.DataEntry>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so ad-loaded events arrive only while
        // the view exists.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater,container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        // The banner ad can arrive after the tabs are built, so this event re-runs setTopAd to
        // show it.
        if (event.getmTag().equals("data_top_ad_loaded")) {
            setTopAd();
        }
    }

    @Override
    protected void init() {
        super.init();
        // Without arguments every menu field stays null and topMenuIndex stays 0.
        if (getArguments() != null) {
            topMenuIndex = getArguments().getInt("topMenuIndex");
            //二级菜单id
            secondMenuId = getArguments().getString("secondMenuId");
            thirdMenuId = getArguments().getString("thirdMenuId");
            leagueId = getArguments().getString("leagueId");
            topType = getArguments().getString("type");
            //统计
            chid = getArguments().getString("chid");
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Logcat.d("DataSubFragment", "加载数据 初次加载="+isDataInitiated +",topMenuIndex="+ topMenuIndex);
        // lazyLoad may run more than once, but the views and adapter are built only on the first
        // call.
        if(!isDataInitiated) {
            initView();
            isDataInitiated = true;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        viewPager = view.findViewById(R.id.data_viewpager);
        int defaultIndex = 0;
        // topMenuIndex must be a valid index into the global menu list; defaultIndex is the
        // position matching secondMenuId in that menu's full data list.
        if (SSApplication.newDataRankMenuEntryList != null && SSApplication.newDataRankMenuEntryList.get(topMenuIndex) != null) {
            defaultIndex = TabFragmentUtils.getNewTabDataSecondDefaultShowMenu(SSApplication.newDataRankMenuEntryList.get(topMenuIndex).getData(), secondMenuId);
        }
        // The adapter constructor fills rankList and resets mFragments, so it must run before
        // setAdapter and before anything reads the tab count.
        mDataTabFragmentAdapter = new DataTabFragmentAdapter(getChildFragmentManager());

        SlidingTabLayout tabLayout = view.findViewById(R.id.tabLayout);
        // On non-foldable screens the tab text is scaled through the engine's screen helper; on
        // foldables a fixed 15dp is used.
        if (!RSScreenUtils.isFoldableScreen) {
            tabLayout.mSelectTextSize = RSScreenUtils.SCREEN_VALUE_T(30);
            tabLayout.mTextsize = RSScreenUtils.SCREEN_VALUE_T(30);
        } else {
            tabLayout.mSelectTextSize = ScreenUtils.dip2px(getContext(), 15);
            tabLayout.mTextsize = ScreenUtils.dip2px(getContext(), 15);
        }
        mLiveBannerADView = view.findViewById(R.id.cv_data_top_banner);
        // The banner cannot be closed, does not report exposure itself (setTopAd does), and routes
        // clicks back to jumpToFilterH5.
        mLiveBannerADView.setAdLayoutParams(4);
        mLiveBannerADView.setCanClose(false);
        mLiveBannerADView.setNoReportExp(true);
        mLiveBannerADView.setIJumpToFilterH5Callback(this);

        // Keeps one page on each side of the current one alive; farther pages are destroyed and
        // their state saved by the state adapter.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(mDataTabFragmentAdapter);
        viewPager.addOnPageChangeListener(this);
        tabLayout.setViewPager(viewPager);
        // Selecting the default tab after binding moves the pager too, so mCurIndex is read from
        // the pager afterwards.
        tabLayout.setCurrentTab(defaultIndex);
        mCurIndex = viewPager.getCurrentItem();

        // Runs after the adapter is attached because getIDataADView returns null until the adapter
        // has at least one tab.
        setTopAd();

        // A second listener, added after this fragment: the fragment's own onPageSelected
        // refreshes the ad, this one tracks the index and reports the page.
        viewPager.addOnPageChangeListener(new CommonListener.CommonnOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurIndex = position;
                report();
            }
        });
    }

    /**
     * Shows the banner only when there is ad data and the fragment is visible, and hides it
     * otherwise.
     */
    private void setTopAd() {
        if (mLiveBannerADView != null) {
            TemplateADData data = getTopAD();
            if (data != null && isVisible) {
                mLiveBannerADView.setVisibility(View.VISIBLE);
                mLiveBannerADView.setData(data);
                // The key joins topType and the tab id directly, e.g. "soccer" and league id "12"
                // give "soccer12"; exposure is sent only when the parent says that key was not yet
                // reported.
                if (getIDataADView().isCurrentAdReported(topType + getCurrentTypeOrLeagueId())) {
                    return;
                }
                SportAdUtils.report(data.getImp());
            } else {
                mLiveBannerADView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_sub_data;
    }

    public void report() {
        // Sends nothing while hidden, with no tabs, or when mCurIndex is out of range.
        if (isVisible && !CommonUtils.isListEmpty(rankList) && mCurIndex < rankList.size()) {
            String pagestr = rankList.get(mCurIndex).getTitle();
            // The chid is joined to the tab title with an underscore, e.g. chid "abc" and title
            // "Club" give "abc_Club".
            RSDataPost.shared().addEvent("&act=2010&page=data.chid&chid="+chid+"_"+pagestr);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible the page is reported and the banner is
        // re-evaluated, since setTopAd hides it while invisible.
        report();
        setTopAd();
    }

    public TemplateADData getTopAD() {
        // Null when the parent is not an IDataADView or there are no tabs yet.
        if (getIDataADView() != null) {
           return getIDataADView().getItemADData(topType, getCurrentTypeOrLeagueId());
        }
        return null;
    }

    public IDataADView getIDataADView() {
        // Requiring a non-empty adapter means no ad is looked up before the tabs exist.
        if (getParentFragment() instanceof IDataADView && mDataTabFragmentAdapter != null && mDataTabFragmentAdapter.getCount() > 0) {
            return (IDataADView) getParentFragment();
        }
        return null;
    }

    private String getCurrentTypeOrLeagueId(){
        // Uses the pager's current item, not mCurIndex, so it is right even before the second
        // listener runs.
        if (mDataTabFragmentAdapter != null&& mDataTabFragmentAdapter.getCount() > 0){
            return mDataTabFragmentAdapter.getCurrentTypeOrLeagueId(viewPager.getCurrentItem());
        }
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports on resume as well, so returning to the activity sends another event for the
        // current tab.
        report();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each page change looks up and shows the ad for the newly selected tab.
        setTopAd();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean jumpToFilterH5(String uri, String eveId) {
        // Opens the banner's link through the router and always returns true to mark the click as
        // handled.
        RSRouter.shared().jumpToWithUri(getActivity(), uri);
        return true;
    }

    @Override
    public void onRefresh() {
        try {
            // Refreshes only the current tab's child, and only if the adapter still holds it; any
            // exception is printed and swallowed.
            if (mFragments != null && mFragments.containsKey(mCurIndex) && mFragments.get(mCurIndex) != null){
                BaseFragment baseFragment = mFragments.get(mCurIndex);
                baseFragment.onRefresh();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * State-saving pager adapter whose pages are built from rankList; it writes rankList and
     * mFragments of the enclosing fragment.
     */
    private class DataTabFragmentAdapter extends FragmentStatePagerAdapter {


        public DataTabFragmentAdapter(FragmentManager fm) {
            super(fm);

            // Rebuilds the tab list from the menu at topMenuIndex, skipping null entries and any
            // whose isShow is not "1"; e.g. four entries marked "1", "0", "1", null give two tabs.
            rankList.clear();
            if (SSApplication.newDataRankMenuEntryList != null) {
                UpdateAppEntity.NewDataRankMenuEntry newDataRankMenuEntry = SSApplication.newDataRankMenuEntryList.get(topMenuIndex);
                if (newDataRankMenuEntry != null && !CommonUtils.isListEmpty(newDataRankMenuEntry.getData())) {
                    for (int i = 0; i < newDataRankMenuEntry.getData().size(); i++) {
                        UpdateAppEntity.DataEntry e = newDataRankMenuEntry.getData().get(i);
                        if (e != null && "1".equals(e.getIsShow())) {
                            rankList.add(e);
                        }
                    }
                }
            }

            mFragments = new HashMap<>();
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = getFragment(position);
            // Records the new fragment under its position so onRefresh can reach it.
            mFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return rankList != null ? rankList.size() : 0;
        }

        /**
         * Soccer and basketball tabs are identified by league id, all others by type; an
         * out-of-range position gives "".
         */
        public String getCurrentTypeOrLeagueId(int pos) {
            if (pos < 0 || pos >= getCount()) {
                return "";
            }
            UpdateAppEntity.DataEntry entity = rankList.get(pos);
            if ("soccer".equals(topType)||"basketball".equals(topType)){
                return entity.getLeagueId();
            }else {
                return entity.getType();
            }
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // The tab label is the entry's title, the same string used in analytics and the
            // child's chid.
            return rankList.get(position).getTitle();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After state restore the pager may return an existing fragment without calling
            // getItem, so it is recorded here too.
            Object item = super.instantiateItem(container, position);
            if (item instanceof BaseFragment) {
                mFragments.put(position, (BaseFragment) item);
            }
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mFragments.remove(Integer.valueOf(position));
            super.destroyItem(container, position, object);
        }

        /**
         * An "h5" urlType always gets a web page; soccer and basketball use the sub-home fragment;
         * otherwise the entry type picks a ranking fragment, and unknown types fall back to the
         * web page.
         */
        public BaseFragment getFragment(int pos) {
            BaseFragment fragment;
            String urlType = rankList.get(pos).getUrlType();
            String type = rankList.get(pos).getType();
            String pageTitle = rankList.get(pos).getTitle();
            String url = rankList.get(pos).getUrl();
            String leagueId = rankList.get(pos).getLeagueId();
            String listType = rankList.get(pos).getListType();

            if ("h5".equals(urlType)) {
                fragment = new GamesWebFragment();
            } else if ("soccer".equals(topType) || "basketball".equals(topType)) {
                fragment = new DataTabSubHomeFragment();
            } else {
                switch (type) {
                    case "club":
                    case "womenTeam":
                    case "menTeam":
                        fragment = new DataClubOrGenderRankingFragment();
                        break;
                    case "menSingles":
                    case "womenSingles":
                    case "countryRank":
                        fragment = new DataCountryOrGenderRankingFragment();
                        break;
                    case "playerMarket":
                        fragment = new DataMarketRankingFragment();
                        break;
                    default:
                        fragment = new GamesWebFragment();
                        break;
                }
            }

            // Every child fragment gets the same argument keys, with empty strings for rule
            // content and data source logo.
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("name", pageTitle);
            bundle.putString("type", type);
            bundle.putInt("topMenuIndex", topMenuIndex);
            bundle.putInt("secondIndex", pos);
            //第二级如果被选中，才会传递三级id
            if (!TextUtils.isEmpty(secondMenuId) && secondMenuId.equals(leagueId)){
                bundle.putString("thirdMenuId", thirdMenuId);
            }else {
                bundle.putString("thirdMenuId", "");
            }
            bundle.putString("leagueId", leagueId);
            bundle.putString("topType", topType);
            bundle.putString("ruleContent", "");
            bundle.putString("dataSourceLogo", "");
            bundle.putString("listType", listType);

            //统计
            bundle.putString("chid", chid+"_"+pageTitle);
            bundle.putString("themeColor", "#343e45");
            fragment.setArguments(bundle);
            return fragment;
        }

    }

    /**
     * Created on the first showGuideView call; the guide adapter is chosen then, so later calls
     * reuse it whatever guideType they pass.
     */
    private SimpleGuideView mGuideView;

    /**
     * Shows the first-time guide of the given type (e.g. "guide_score") over the page; one that the
     * user has already gone through ("1" kept under its type) stays away.
     */
    public void showGuideView(String guideType) {
        // Also does nothing once the fragment has no activity.
        if (getActivity() == null || "1".equals(SSPreference.getInstance().getString(guideType))) {
            return;
        }
        if (mGuideView == null) {
            mGuideView = new SimpleGuideView(getActivity());
            mGuideView.setGuideViewAdapter(GuideFactory.create(guideType));
        }
        mGuideView.showGuide();
    }

    /** Takes the guide away without marking it as seen, e.g. when the list it points at is empty. */
    public void resetGuideView() {
        // Does nothing if no guide was ever shown.
        if (mGuideView != null) {
            mGuideView.resetGuideView();
        }
    }
}
