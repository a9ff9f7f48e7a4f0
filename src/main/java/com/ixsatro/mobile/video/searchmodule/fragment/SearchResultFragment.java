/*
 * Hosts the search results as three tab pages in a ViewPager tied to a SlidingTabLayout, and posts
 * page-view, page-leave and tab-click events through RSDataPost. Keywords arrive through the
 * activity-scoped SearchResultWordsViewModel. A new keyword rebuilds the tabs through bindAdapter,
 * while repeating the current keyword after the first tab has loaded only asks that tab to report
 * again. A second view model supplies the s2/s3 suffix that every event carries in its cont field.
 * isFirstUploadData and mHidden together decide whether onResume, onPause and onHiddenChanged post
 * events.
 */
package com.ixsatro.mobile.video.searchmodule.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.fragment.BaseFragment;
import com.ixsatro.mobile.video.listener.CommonListener;
import com.ixsatro.mobile.video.listener.CommonScroolListener;
import com.ixsatro.mobile.video.searchmodule.activity.iview.ISearchResultView;
import com.ixsatro.mobile.video.searchmodule.adapter.TabPageAdapter;
import com.ixsatro.mobile.video.searchmodule.entity.SearchResultEntity;
import com.ixsatro.mobile.video.searchmodule.presenter.SearchResultPresenter;
import com.ixsatro.mobile.video.searchmodule.vm.SearchResultS3ViewModel;
import com.ixsatro.mobile.video.searchmodule.vm.SearchResultWordsViewModel;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseMvpFragment<SearchResultPresenter> implements ISearchResultView, OnTabSelectListener, CommonListener {

    private ViewPager view_page;
    private SlidingTabLayout tabLayout;
    private TabPageAdapter tabPageAdapter;
    private String mKeyWord;
    private View rootView;
    private LinearLayout ll_content;
    private SearchResultS3ViewModel mSearchResultS3ViewModel;
    private SearchResultWordsViewModel mSearchResultWordsViewModel;
    /**
     * Suffix appended to every event's cont field; it is null until the S3 view model emits or
     * onHiddenChanged sets the home default.
     */
    private String s23Str;
    /**
     * Index of the selected page, kept so resume and unhide report the same tab again.
     */
    private int poTab = 0;
    private boolean mHidden;
    public CommonScroolListener listener;

    /**
     * True from creation and after each onPause until the next visible onResume clears it; while
     * true, onHiddenChanged posts nothing.
     */
    private boolean isFirstUploadData = true;
    private long oldTime = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is reused on later calls, so initView and the presenter run once per
        // instance.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_search_result, null);
            mvpPresenter = new SearchResultPresenter(this);
            initView();
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

         if (getActivity() != null){
            // Both view models are scoped to the activity and shared with its other fragments.
            // Observing with the view lifecycle owner detaches these observers when this view is
            // destroyed.
            mSearchResultWordsViewModel = new ViewModelProvider(getActivity()).get(SearchResultWordsViewModel.class);
            mSearchResultWordsViewModel.getSearchWords().observe(getViewLifecycleOwner(), keyWord -> {
                getSearchData(keyWord);
            });

            mSearchResultS3ViewModel = new ViewModelProvider(getActivity()).get(SearchResultS3ViewModel.class);
            mSearchResultS3ViewModel.getSearchS3().observe(getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    Logcat.e("s3====",s);
                    // An empty s3 gives the home suffix; any other value gives the search suffix
                    // ending in s.
                    if (StringUtils.isEmpty(s)){
                        s23Str = "&s2=home&s3=";
                    }else {
                        s23Str = "&s2=search&s3="+s;
                    }
                }
            });
        }
    }

    private void getSearchData(String keyWord){
        //但是在全部tab时候，应该刷新下信息流，无论在哪个页面
        if (getSearchAllDataSuccess() && keyWord.equals(mKeyWord)){
            //刷新信息流
            if (tabPageAdapter != null && tabPageAdapter.mDatasFragments != null && tabPageAdapter.mDatasFragments.isEmpty() != true) {
                // Index 0 is cast to SearchResultAllFragment, so the adapter must keep that type
                // in the first slot.
                SearchResultAllFragment fragment = (SearchResultAllFragment) tabPageAdapter.mDatasFragments.get(0);
                fragment.toUpload();
            }

        }else {
            mKeyWord = keyWord;
            bindAdapter(keyWord);
        }
    }

    @Override
    public void onSearchResultSuccess(SearchResultEntity retBean) {
    }

    @Override
    public void onSearchResultError() {
    }

    @Override
    public void initView() {
        view_page = rootView.findViewById(R.id.view_page);
        ll_content = rootView.findViewById(R.id.ll_content);
        tabLayout = rootView.findViewById(R.id.tabLayout);
        tabLayout.setOnTabSelectListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        tabPageAdapter.notifyDataSetChanged();
    }

    /**
     * 绑定适配器
     */
    private void bindAdapter(String mKeyWord) {
        Integer[] tabsNameArray = {0, 2, 1};
        ArrayList<MainContentNewEntity.Block> mDatas = new ArrayList<>();
        // The page-change listener is added only when the adapter is first built, so later
        // keywords reuse it and only reset the adapter's data.
        if (tabPageAdapter == null) {
            tabPageAdapter = new TabPageAdapter(getChildFragmentManager(), tabsNameArray, mDatas, mKeyWord, s23Str);
            view_page.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Each page selection posts a tab-click event before poTab records the new
                    // index.
                    uploadTabClick(position);
                    poTab = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            tabPageAdapter.setTabPageData(tabsNameArray, mDatas, mKeyWord,  s23Str);
        }
        tabLayout.setVisibility(View.VISIBLE);
        view_page.setAdapter(tabPageAdapter);
        // A limit of 3 keeps every page on either side of the current one alive, so switching
        // among the three tabs does not recreate them.
        view_page.setOffscreenPageLimit(3);
        tabLayout.setViewPager(view_page);
        // Every rebind, including a new keyword, returns to the first tab.
        tabLayout.setCurrentTab(0);
    }

    @Override
    protected SearchResultPresenter createPresenter() {
        return new SearchResultPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mHidden = hidden;
        // Any exception from forwarding or posting is caught and printed, so it does not escape
        // this callback.
        try {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (!CommonUtils.isListEmpty(fragments)) {
                for (Fragment fragment : fragments) {
                    if (fragment != null && fragment.isAdded()){
                        fragment.onHiddenChanged(hidden);
                    }

                }
            }
            if (StringUtils.isEmpty(s23Str)) {
                s23Str = "&s2=home&s3=";
            }
            // Events go out only when a resume has already cleared the flag. Showing posts the
            // view and tab-click events; hiding posts the leave event.
            if (!hidden){
                if (!isFirstUploadData) {
                    dataPostFor2011();
                    uploadTabClick(poTab);
                }

            }else {
                if (!isFirstUploadData){
                    RSDataPost.shared().addEvent("&page=search_result&block=&chid=&rseat=&act=1010&cont=" + s23Str);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume while visible posts the view event, the current tab and that tab's
        // visible data. It then clears the flag so onHiddenChanged and onPause take over
        // reporting.
        if (isFirstUploadData && !mHidden){
            isFirstUploadData = false;
            dataPostFor2011();
            uploadTabClick(poTab);
            uploadPageData(poTab);
        }

    }

    public void dataPostFor2011(){
        long curTime = System.currentTimeMillis();
        // Posts only if more than 1000 ms passed since the previous call, and oldTime moves on
        // every call, posted or not. Example: calls at t, t+600 and t+1500 post only the first,
        // since each gap is at most 1000 ms.
        if(curTime - oldTime > 1000){
            RSDataPost.shared().addEvent("&page=search_result&block=&chid=&rseat=&act=2010&cont=" + s23Str);
        }
        oldTime = curTime;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Re-arms the first-visit path so the next visible onResume reports the page again.
        isFirstUploadData = true;
        if (!mHidden){
            RSDataPost.shared().addEvent("&page=search_result&block=&chid=&rseat=&act=1010&cont=" + s23Str);
        }
    }

    private void uploadTabClick(int position){
        String chid;
        // Positions 0 and 1 get their own labels; any other position gets the third label.
        if (position == 0) {
            chid = "全部";
        } else {
            if (position == 1) {
                chid = "资讯";
            } else {
                chid = "视频";
            }
        }
        RSDataPost.shared().addEvent("&page=search_result&block=&chid=" + chid + "&rseat=&act=3030&cont=" + s23Str);
    }

    private void uploadPageData(int position) {
        // Returns without posting when the tabs have not been built yet.
        if (tabPageAdapter == null || tabPageAdapter.mDatasFragments == null || tabPageAdapter.mDatasFragments.get(position) == null){
            return;
        }
        List<BaseFragment> mDatasFragments = tabPageAdapter.mDatasFragments;

        // Position 0 is cast to SearchResultAllFragment and positions 1 and 2 to
        // SearchResultNewsFragment, so the adapter's fragments must follow this order.
        switch (position) {
            case 0:
                if (mDatasFragments.get(position) != null) {
                    ((SearchResultAllFragment) mDatasFragments.get(position)).uploadFirstDataForAll();
                }
                return;
            case 1:
            case 2:
                if (mDatasFragments.get(position) != null) {
                    ((SearchResultNewsFragment) mDatasFragments.get(position)).uploadFirstDataForNews();
                }
                return;
            default:
                return;
        }
    }

    public boolean getSearchAllDataSuccess(){
        // False until the tabs exist; otherwise it returns the All tab's own load result.
        // getSearchData uses it to choose between a rebuild and a re-upload.
        if (tabPageAdapter != null && tabPageAdapter.mDatasFragments != null && tabPageAdapter.mDatasFragments.get(0) != null){
            return ((SearchResultAllFragment)tabPageAdapter.mDatasFragments.get(0)).loadSearchDataSuccess();
        }else {
            return false;
        }
    }

}
