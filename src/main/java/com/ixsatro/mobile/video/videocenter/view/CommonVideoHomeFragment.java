/*
 * Shows video channels as pages in a ViewPager, with a SlidingTabLayout bound to it as the tab
 * strip. The menus come from the presenter, and lazyLoad fills the pager once. The starting page
 * is the menu named by the shared static VideoHomePresenter.sVideoRouterParams, else the menu
 * flagged as default. jumpFromOuter re-applies those router parameters after loading and forwards
 * the call to the chosen child page. Each page selection posts an analytics event whose chid is
 * the presenter's chid joined to the menu id. initView must build the views in init before
 * lazyLoad fills them, and initArguments must run before initData because the presenter's menus
 * and chid come from the arguments.
 */
package com.ixsatro.mobile.video.videocenter.view;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.videocenter.adapter.CommonVideoHomeAdapter;
import com.ixsatro.mobile.video.videocenter.entity.VideoMenuEntity;
import com.ixsatro.mobile.video.videocenter.interfaces.ICommonVideoHomeView;
import com.ixsatro.mobile.video.videocenter.presenter.CommonVideoHomePresenter;
import com.ixsatro.mobile.video.videocenter.presenter.VideoHomePresenter;

import java.util.List;

public class CommonVideoHomeFragment extends BaseMvpFragment<CommonVideoHomePresenter> implements ICommonVideoHomeView, ViewPager.OnPageChangeListener {
    private SlidingTabLayout tabLayout;
    private ViewPager mVpCommonVideoContent;
    private CommonVideoHomeAdapter mCommonVideoHomeAdapter;

    @Override
    protected void init() {
        super.init();
        initView();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The flag is set even when the empty state was shown, so a failed first load is not
        // retried by a later lazyLoad.
        if (!dataSuccessFlag) {
            initArguments();
            initData();
            dataSuccessFlag = true;
        }
    }

    private void initData() {
        if(mvpPresenter.getListDTO() != null && !CommonUtils.isListEmpty(mvpPresenter.getListDTO().getMenus())){
            hide();
            List<VideoMenuEntity.RetDataDTO.ListDTO.MenusDTO> menuList = mvpPresenter.getListDTO().getMenus();
            mCommonVideoHomeAdapter.setFirstIndex(mvpPresenter.getIndex());
            mCommonVideoHomeAdapter.setData(menuList,mvpPresenter.getChid());

            // Example: isDefault values [0,1,0] give a default of 1, but a router menu1 of "9"
            // matching the menuId of the third menu gives 2.
            int defaultIndex = getRealDefaultIndex(menuList,getDefaultIndex(menuList));
            // The tab index is set first, the strip is bound to the pager, and the pager move is
            // posted to run on a later pass of the main loop after this setup.
            tabLayout.setCurrentTab(defaultIndex,true);
            tabLayout.setViewPager(mVpCommonVideoContent);
            mVpCommonVideoContent.post(() -> mVpCommonVideoContent.setCurrentItem(defaultIndex));
        } else {
            showEmpty2();
        }
    }

    /**
     * 根据二级路由参数，设置处于选中状态的栏目
     * @param menuList 所有栏目
     * @param defaultDataIndex 未匹配到路由参数时使用的默认索引
     * @return 选中栏目的索引
     */
    private int getRealDefaultIndex(List<VideoMenuEntity.RetDataDTO.ListDTO.MenusDTO> menuList, int defaultDataIndex) {
        // A null or empty list yields 0 rather than the given default.
        if(CommonUtils.isListEmpty(menuList)){
            return 0;
        }
        if(VideoHomePresenter.sVideoRouterParams != null && !StringUtils.isEmpty(VideoHomePresenter.sVideoRouterParams.getMenu1())){
            int index = 0;
            for(VideoMenuEntity.RetDataDTO.ListDTO.MenusDTO menusDTO : menuList){
                // Matches on the string form of menuId, so menu1 must be its exact decimal text.
                if(TextUtils.equals(String.valueOf(menusDTO.getMenuId()),VideoHomePresenter.sVideoRouterParams.getMenu1())){
                    // The static params are cleared on a match only when their sub-parameters are
                    // not valid. Otherwise they stay set for the selected child page.
                    if (!VideoHomePresenter.sVideoRouterParams.isSubParamsValid()) {
                        VideoHomePresenter.sVideoRouterParams = null;
                    }
                    return index;
                }
                index++;
            }
        }
        return defaultDataIndex;
    }

    /**
     * Returns the first menu whose isDefault is 1, or 0 when none is flagged.
     */
    private int getDefaultIndex(List<VideoMenuEntity.RetDataDTO.ListDTO.MenusDTO> menuList) {
        int index = 0;
        for(VideoMenuEntity.RetDataDTO.ListDTO.MenusDTO menusDTO : menuList){
            if(menusDTO.getIsDefault() == 1){
                return index;
            }
            index++;
        }
        return 0;
    }
    public void jumpFromOuter(){
        if(mvpPresenter != null){
            // Acts only once pages exist, menus are loaded and router params are pending. Passing
            // the current item as the fallback keeps the page when no menu matches.
            if(this.mCommonVideoHomeAdapter != null && this.mCommonVideoHomeAdapter.getCount() > 0 && mvpPresenter.getListDTO() != null && VideoHomePresenter.sVideoRouterParams != null) {
                int defaultIndex = getRealDefaultIndex(mvpPresenter.getListDTO().getMenus(),mVpCommonVideoContent.getCurrentItem());
                if(defaultIndex != mVpCommonVideoContent.getCurrentItem()){
                    mVpCommonVideoContent.setCurrentItem(defaultIndex);
                }
                // The child is told to jump even when the page index did not change.
                Fragment fragment = mCommonVideoHomeAdapter.getFragment(defaultIndex);
                if(fragment instanceof CommonVideoFragment){
                    ((CommonVideoFragment) fragment).jumpFromOuter();
                }
            }
        }
    }
    @Override
    protected void initView() {
        super.initView();
        if (view == null || getActivity() == null) {
            return;
        }
        tabLayout = view.findViewById(R.id.tabLayout);
        initRefreshView(view.findViewById(R.id.el_empty));

        mVpCommonVideoContent = view.findViewById(R.id.vp_webisode_video_content);

        mCommonVideoHomeAdapter = new CommonVideoHomeAdapter(getChildFragmentManager());
        mVpCommonVideoContent.setAdapter(mCommonVideoHomeAdapter);
        ViewGroup.MarginLayoutParams tabParams = (ViewGroup.MarginLayoutParams) tabLayout.getLayoutParams();
        // The pager's top margin is 40dp larger than the tab strip's, so content starts 40dp below
        // the top of the tabs.
        tabParams.topMargin = ScreenUtils.dip2px(getContext(),40)+ StatusBarUtil.getStatusBarHeight(getContext());
        ((ViewGroup.MarginLayoutParams)mVpCommonVideoContent.getLayoutParams()).topMargin = ScreenUtils.dip2px(getContext(),80)+ StatusBarUtil.getStatusBarHeight(getContext());
        mVpCommonVideoContent.addOnPageChangeListener(this);
    }

    private void initArguments() {
        mvpPresenter.initArguments(getArguments());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_video_home;
    }

    @Override
    protected CommonVideoHomePresenter createPresenter() {
        return new CommonVideoHomePresenter(this);
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    @Override
    public void onPageSelected(int position) {
        // Every page change, whether by swipe or tab tap, posts one report.
        checkReportTab();
    }
    /**
     * 拼接chid
     */
    private String getFormatChid(int tarIndex){
        String formatChid = mvpPresenter.getChid();
        if(mvpPresenter.getListDTO() != null && !CommonUtils.isListEmpty(mvpPresenter.getListDTO().getMenus())&& mVpCommonVideoContent != null && tarIndex < mvpPresenter.getListDTO().getMenus().size()){
            formatChid = formatChid +"_"+mvpPresenter.getListDTO().getMenus().get(tarIndex).getMenuId();
        }
        return formatChid;
    }
    @Override
    protected void onVisible() {
        super.onVisible();
        doTranParentVisible();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        doTranParentInVisible();
    }

    @Override
    public void doubleClickToRefresh() {
        super.doubleClickToRefresh();
        if(this.mCommonVideoHomeAdapter != null && this.mCommonVideoHomeAdapter.getCount() > 0) {
            BaseMvpFragment fragment = mCommonVideoHomeAdapter.findFragmentByIndex(mVpCommonVideoContent.getCurrentItem());
            // The isAdded check skips a child fragment that is no longer attached.
            if(fragment != null && fragment.isAdded()){
                fragment.doubleClickToRefresh();
            }
        }
    }
    public void checkReportTab(){
        if(this.mCommonVideoHomeAdapter == null || mCommonVideoHomeAdapter.getCount() <= 0){
            return;
        }
        int currentIndex = mVpCommonVideoContent.getCurrentItem();

        // Bails out when the current page has no matching menu, such as after the menus were
        // replaced by a shorter list.
        if(mvpPresenter.getListDTO() == null || CommonUtils.isListEmpty(mvpPresenter.getListDTO().getMenus()) || currentIndex >= mvpPresenter.getListDTO().getMenus().size()){
            return;
        }
        String formatChid = getFormatChid(currentIndex);
        String reportStr = "&page=videos&chid="+formatChid+"&act=3030"+BaseActivity.getSourceParams(getContext());
        RSDataPost.shared().addEvent(reportStr);
    }
}
