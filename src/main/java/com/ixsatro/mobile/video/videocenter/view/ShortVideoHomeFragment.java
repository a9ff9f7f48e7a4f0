/*
 * Shows short-video channels as pages in a ViewPager under a material TabLayout subclass. Its tabs
 * are built by hand from the presenter's menus and kept in step with the pager in both directions
 * through listeners. selectedIndex holds the last shown page. An EventBus handler uses it to
 * rebuild the tab titles when an AI recommendation toggle event arrives, then restore the
 * selection. The starting page comes from the shared static router parameters or the
 * default-flagged menu, as in the common video home. The fragment registers with EventBus in init
 * and unregisters in onDestroyView.
 */
package com.ixsatro.mobile.video.videocenter.view;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.videocenter.adapter.ShortVideoHomeAdapter;
import com.ixsatro.mobile.video.videocenter.entity.VideoMenuEntity;
import com.ixsatro.mobile.video.videocenter.interfaces.IShortVideoHomeView;
import com.ixsatro.mobile.video.videocenter.presenter.ShortVideoHomePresenter;
import com.ixsatro.mobile.video.videocenter.presenter.VideoHomePresenter;
import com.ixsatro.mobile.video.videocenter.widgets.SSVideoCenterTabLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShortVideoHomeFragment extends BaseMvpFragment<ShortVideoHomePresenter> implements IShortVideoHomeView, TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    private SSVideoCenterTabLayout mTabLayout;
    private ViewPager mVpShortVideoContent;
    private ShortVideoHomeAdapter mShortVideoHomeAdapter;
    /**
     * Kept so the tabs can be rebuilt from the same menus when an AI toggle event arrives.
     */
    private List<VideoMenuEntity.RetDataDTO.ListDTO.MenusDTO> menusList;
    /**
     * Restored after a tab rebuild, which otherwise would leave the first tab selected.
     */
    private int selectedIndex=0;

    @Override
    protected void init() {
        super.init();
        // Registration happens in init and unregistration in onDestroyView, so the two must stay
        // paired across view lifecycles.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (!dataSuccessFlag) {
            initArguments();
            initData();
            dataSuccessFlag = true;
        }
    }

    private void initData() {
        if (mvpPresenter.getListDTO() != null && !CommonUtils.isListEmpty(mvpPresenter.getListDTO().getMenus())) {
            menusList = mvpPresenter.getListDTO().getMenus();
            // Tabs are built before the adapter gets data, so onPageSelected finds a tab for each
            // position once the pager moves.
            setMenuTabs(menusList);
            mShortVideoHomeAdapter.setFirstIndex(mvpPresenter.getIndex());
            int defaultIndex = getRealDefaultIndex(menusList,getDefaultIndex(menusList));
            // Set directly here as well as in onPageSelected, so a rebuild before any page event
            // still restores the chosen page.
            selectedIndex=defaultIndex;
            mShortVideoHomeAdapter.setData(menusList,mvpPresenter.getChid());
            mVpShortVideoContent.setCurrentItem(defaultIndex);
        } else {
            showEmpty();
        }
    }


    /**
     * 根据二级路由参数，设置处于选中状态的栏目
     * @param menuList 所有栏目
     * @param defaultDataIndex 未匹配到路由参数时使用的默认索引
     * @return 选中栏目的索引
     */
    private int getRealDefaultIndex(List<VideoMenuEntity.RetDataDTO.ListDTO.MenusDTO> menuList,int defaultDataIndex) {
        // Unlike the common video home, any match clears the static router params at once, with no
        // sub-parameter check.
        if(VideoHomePresenter.sVideoRouterParams != null && !CommonUtils.isListEmpty(menuList) && !StringUtils.isEmpty(VideoHomePresenter.sVideoRouterParams.getMenu1())){
            int index = 0;
            for(VideoMenuEntity.RetDataDTO.ListDTO.MenusDTO menusDTO : menuList){
                if(TextUtils.equals(String.valueOf(menusDTO.getMenuId()),VideoHomePresenter.sVideoRouterParams.getMenu1())){
                    VideoHomePresenter.sVideoRouterParams = null;
                    return index;
                }
                index++;
            }
        }
        return defaultDataIndex;
    }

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
    /**
     * Rebuilds every tab as an inflated TextView. Type 2 menus show menuName2 while the IS_AI_REC
     * preference is false, otherwise menuName.
     */
    private void setMenuTabs(List<VideoMenuEntity.RetDataDTO.ListDTO.MenusDTO> menus) {

        // In a material TabLayout, adding the first tab to an empty layout selects it and fires
        // onTabSelected. Callers that must not move the pager detach the listener first.
        mTabLayout.removeAllTabs();
        if (!CommonUtils.isListEmpty(menus)) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            ColorStateList colorStateList = mTabLayout.getTabTextColors();
            for (int i = 0; i < menus.size(); i++) {
                VideoMenuEntity.RetDataDTO.ListDTO.MenusDTO menusDTO = menus.get(i);
                TextView textView = (TextView) inflater.inflate(R.layout.item_short_video_menu, mTabLayout, false);
                String tabTitle=menusDTO.getMenuName();
                if(menusDTO.getType()==2&&!SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC)){
                    tabTitle=menusDTO.getMenuName2();
                }
                textView.setText(tabTitle);
                // The layout's tab ColorStateList is reapplied so the custom views keep the
                // selected and unselected text colours.
                textView.setTextColor(colorStateList);
                mTabLayout.addTab(mTabLayout.newTab().setCustomView(textView));
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        if (view == null || getActivity() == null) {
            return;
        }
        mTabLayout = view.findViewById(R.id.tb_second_menu);
        mVpShortVideoContent = view.findViewById(R.id.vp_short_video_content);

        mShortVideoHomeAdapter = new ShortVideoHomeAdapter(getChildFragmentManager());
        mVpShortVideoContent.setAdapter(mShortVideoHomeAdapter);
        ViewGroup.MarginLayoutParams tabParams = (ViewGroup.MarginLayoutParams) mTabLayout.getLayoutParams();
        tabParams.topMargin = ScreenUtils.dip2px(getContext(),40)+ StatusBarUtil.getStatusBarHeight(getContext());
        // Tab selection moves the pager and page selection selects the tab. The pair does not
        // loop, because the pager is already on that page when the second callback runs.
        mTabLayout.addOnTabSelectedListener(this);
        mVpShortVideoContent.addOnPageChangeListener(this);

    }

    private void initArguments() {
        // Unlike the common video home, null arguments skip the presenter setup.
        if (getArguments() != null) {
            mvpPresenter.initArguments(getArguments());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_short_video_home;
    }

    @Override
    protected ShortVideoHomePresenter createPresenter() {
        return new ShortVideoHomePresenter(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        mVpShortVideoContent.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // getTabAt returns null for a position past the tab count. In that case selectedIndex is
        // left alone, but the report is still attempted.
        if (mTabLayout.getTabAt(position) != null) {
            selectedIndex=position;
            mTabLayout.getTabAt(position).select();
        }
        checkReportTab();
    }
    /**
     * 拼接chid
     */
    private String getFormatChid(int tarIndex){
        String formatChid = mvpPresenter.getChid();
        if(mvpPresenter.getListDTO() != null && !CommonUtils.isListEmpty(mvpPresenter.getListDTO().getMenus())&& mVpShortVideoContent != null && tarIndex < mvpPresenter.getListDTO().getMenus().size()){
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
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Only re-selects the page. Unlike the common video home, it does not forward the jump to the
     * child page, and it runs setCurrentItem even when the index is unchanged.
     */
    public void jumpFromOuter(){
        if(mvpPresenter != null){
            if(this.mShortVideoHomeAdapter != null && this.mShortVideoHomeAdapter.getCount() > 0 && mvpPresenter.getListDTO() != null) {
                if(VideoHomePresenter.sVideoRouterParams != null){
                    // The current item is the fallback, so when no menu matches, the page stays
                    // put.
                    int defaultIndex = getRealDefaultIndex(mvpPresenter.getListDTO().getMenus(),mVpShortVideoContent.getCurrentItem());
                    mVpShortVideoContent.setCurrentItem(defaultIndex);
                }
            }
        }
    }

    @Override
    public void doubleClickToRefresh() {
        super.doubleClickToRefresh();
        if(this.mShortVideoHomeAdapter != null && this.mShortVideoHomeAdapter.getCount() > 0) {
            BaseMvpFragment fragment = mShortVideoHomeAdapter.findFragmentByIndex(mVpShortVideoContent.getCurrentItem());
            // No isAdded check here, so a detached child still receives the refresh call.
            if(fragment != null){
                fragment.doubleClickToRefresh();
            }
        }
    }

    public void checkReportTab(){
        if(this.mShortVideoHomeAdapter == null || mShortVideoHomeAdapter.getCount() <= 0){
            return;
        }
        int currentIndex = mVpShortVideoContent.getCurrentItem();

        if(mvpPresenter.getListDTO() == null || CommonUtils.isListEmpty(mvpPresenter.getListDTO().getMenus()) || currentIndex >= mvpPresenter.getListDTO().getMenus().size()){
            return;
        }
        String formatChid = getFormatChid(currentIndex);
        // The event string is built the same way as in the common video home, so both screens
        // report act 3030 with the joined chid.
        String reportStr = "&page=videos&chid="+formatChid+"&act=3030"+BaseActivity.getSourceParams(getContext());
        RSDataPost.shared().addEvent(reportStr);
    }
    /**
     * Both tags run identical steps, since setMenuTabs reads the preference itself to pick titles.
     * The listener is detached while tabs are rebuilt, so the automatic first-tab selection does
     * not jump the pager to 0. The remembered selectedIndex is then selected on both the tab and
     * the pager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        if("CLOSE_AI_REC".equals(event.getmTag())){
            if(mTabLayout != null){
                mTabLayout.removeOnTabSelectedListener(this);
                setMenuTabs(menusList);
                mTabLayout.addOnTabSelectedListener(this);
                TabLayout.Tab tab= mTabLayout.getTabAt(selectedIndex);
                if(tab!=null) {
                    tab.select();
                }
            }
            if(mVpShortVideoContent!=null){
                mVpShortVideoContent.setCurrentItem(selectedIndex);
            }
        }else  if("OPEN_AI_REC".equals(event.getmTag())){
            if(mTabLayout != null){
                mTabLayout.removeOnTabSelectedListener(this);
                setMenuTabs(menusList);
                mTabLayout.addOnTabSelectedListener(this);
                TabLayout.Tab tab= mTabLayout.getTabAt(selectedIndex);
                if(tab!=null) {
                    tab.select();
                }
            }
            if(mVpShortVideoContent!=null){
                mVpShortVideoContent.setCurrentItem(selectedIndex);
            }
        }
    }

}
