/*
 * Hosts the video channel's top bar: a tab strip bound to a pager of per-menu child fragments, a
 * search button and a floating ad view. On lazy load it asks the presenter for the menu list. The
 * success callback fills both adapters, picks the start page (a pending router target wins), then
 * restyles the bar and reports the tab. Page changes, outer jumps and visibility changes all go
 * through the same styling methods, which switch between a light-on-dark short-video look and the
 * default dark-on-light look. EventBus events drive the ad's show and hide animations;
 * registration starts in init and ends in onDestroy.
 */
package com.ixsatro.mobile.video.videocenter.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.sportAd.BuoyAdView;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.videocenter.adapter.VideoHomeAdapter;
import com.ixsatro.mobile.video.videocenter.adapter.VideoHomeTabAdapter;
import com.ixsatro.mobile.video.videocenter.entity.VideoMenuEntity;
import com.ixsatro.mobile.video.videocenter.interfaces.IVideoHomeView;
import com.ixsatro.mobile.video.videocenter.presenter.VideoHomePresenter;
import com.ixsatro.mobile.video.videocenter.widgets.SSVideoCenterTabLayout;
import com.ixsatro.mobile.video.videocenter.widgets.SSVideoViewPager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/************************视频频道主*********************************************************************************************/
public class VideoHomeFragment extends BaseMvpFragment<VideoHomePresenter> implements IVideoHomeView, View.OnClickListener, ViewPager.OnPageChangeListener {
    public static final String TAG = "VideoHomeFragment";

    private SSVideoCenterTabLayout mTabLayout;
    private SSVideoViewPager mVpContent;
    //判断是否第一次进入此页面
    private boolean mIsFirstInPage = true;
    private ImageView mBtnSearch;
    private ImageView mIvMenuBg;
    private boolean mIsVisibleToUser;
    private VideoHomeAdapter mVideoHomeAdapter;
    private VideoHomeTabAdapter mVideoHomeTabAdapter;
    private BuoyAdView buoyAdView;
    private RelativeLayout rl_ad;
    /**
     * Stays -1 when the fragment was created without arguments.
     */
    private int mTabIndex = -1;

    /**
     * Static, so all instances share it; each initArguments call overwrites it, and onResume or
     * setUserVisibleHint then publish it to SSApplication.sCurPageSessionId.
     */
    public static String mSessionId;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_home;
    }
    /**
     * Ad data arriving before initView has bound buoyAdView is dropped without error.
     */
    public void setTemplateADDataList( TemplateADData templateADData) {
        if (buoyAdView != null) {
            buoyAdView.onBuoyAdSuccess(templateADData);
        }
    }
    @Override
    protected void init() {
        super.init();
        // Order matters: views are bound before initData registers with EventBus. Sticky events
        // are delivered at registration, and the handler dereferences buoyAdView and rl_ad.
        initArguments();
        initView();
        initData();
    }

    private void initArguments() {
        if(getArguments()!=null){
            // Arguments without a "tabIndex" key yield 0 here, not the -1 default.
            mTabIndex = getArguments().getInt("tabIndex");
        }

        mSessionId = BaseActivity.genSessionID();
    }

    @Override
    protected void initView() {
        super.initView();
        if(null == view){
            return;
        }
        initRefreshView(view.findViewById(R.id.el_empty));
        View rlMenuRoot = view.findViewById(R.id.rl_menu_root);
        mIvMenuBg = view.findViewById(R.id.iv_video_menu_bg);
        mBtnSearch = view.findViewById(R.id.btn_search);
        mTabLayout = view.findViewById(R.id.tb_first_menu);
        mVpContent = view.findViewById(R.id.vp2_video_content);
        buoyAdView = view.findViewById(R.id.buoyAdView);
        rl_ad = view.findViewById(R.id.rl_ad);
        mVideoHomeAdapter = new VideoHomeAdapter(getChildFragmentManager());
        mVpContent.setAdapter(mVideoHomeAdapter);
        //设置topMargin
        ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) rlMenuRoot.getLayoutParams();
        // Pushes the menu row below the status bar plus 6dp; the layout params object is changed
        // in place before the first layout pass.
        lp2.topMargin = StatusBarUtil.getStatusBarHeight(getContext()) + ScreenUtils.dip2px(getContext(), 6);

        mVideoHomeTabAdapter = new VideoHomeTabAdapter();
        mTabLayout.setSSVideoBaseTabAdapter(mVideoHomeTabAdapter);
        mBtnSearch.setOnClickListener(this);

        mTabLayout.setupWithViewPagerOutSide(mVpContent);
        // The tab strip follows the pager, and this fragment also listens to page changes so it
        // can restyle the bar and report the tab.
        mVpContent.addOnPageChangeListener(this);
    }

    private void initData() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The success callback sets dataSuccessFlag even for an empty list, so once it has run,
        // later lazy loads skip the request.
        if (!dataSuccessFlag) {
            showLoading();
            mvpPresenter.requestVideoMenus();
        }
    }

    @Override
    protected VideoHomePresenter createPresenter() {
        return new VideoHomePresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_search) {
            RSRouter.shared().jumpToWithUri(getContext(), "xytynew://event?page_key=search");
            // Analytics event for the search tap; the page's source parameters are appended to the
            // fixed query.
            String eventData = "&page=videos&block=search&rseat=1&act=3030" + BaseActivity.getSourceParams(getContext());
            RSDataPost.shared().addEvent(eventData);
        }
    }

    /**
     * The white style is applied only when the argument is true and the current page is a
     * short-video page; every other case gets the dark style. updateMenuStyle always passes true,
     * so there the current page alone decides.
     */
    public void changeTabTextColor(boolean isShortVideoPage) {
        if (mvpPresenter.isShortVideoPage(mVpContent.getCurrentItem()) && isShortVideoPage) {
            mVideoHomeTabAdapter.changeTabStyleColor(mTabLayout.createColorStateList(ContextCompat.getColor(getContext(), R.color.white_a50),
                    ContextCompat.getColor(getContext(), R.color.white)), true);
            StatusBarUtil.setStatusBarDarkTheme(getActivity(), false);
            mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.white));
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).updateTabSkin(false);
            }
        } else {
            mVideoHomeTabAdapter.changeTabStyleColor(mTabLayout.createColorStateList(ContextCompat.getColor(getContext(), R.color.color_80212121),
                    ContextCompat.getColor(getContext(), R.color.color_212121)), false);
            mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.color_00c000));
            StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).updateTabSkin(true);
            }
        }
    }

    @Override
    public void doubleClickToRefresh() {
        // Forwards the double tap only to the child that is currently shown and still attached.
        if (mVideoHomeAdapter != null && mVideoHomeAdapter.getCount() > 0) {
            BaseMvpFragment fragment = mVideoHomeAdapter.findFragmentByIndex(mVpContent.getCurrentItem());
            if (fragment != null && fragment.isAdded()){
                fragment.doubleClickToRefresh();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab selection in step when the user swipes instead of tapping a tab.
        if (mTabLayout.getTabAt(position) != null) {
            mTabLayout.getTabAt(position).select();
        }
        if (mvpPresenter!=null){
            updateMenuStyle(mvpPresenter.isShortVideoPage(position));
        }
        checkReportTab();
    }

    private void checkReportTab() {
        if (mVideoHomeTabAdapter != null && mVideoHomeAdapter.getCount() > 0) {
            if(mvpPresenter == null){
                return;
            }
            int currentItem = mVpContent.getCurrentItem();
            int item = mvpPresenter.getMenuTypeByPos(currentItem);
            // Menu types 19, 20 and 21 are reported here with the menu id, provided the entity
            // list reaches currentItem. For example, with currentItem 2 and three entities the
            // event is posted; with two entities control falls to the child-fragment branch.
            if ((item == 19 || item == 20 || item == 21) && mvpPresenter.getVideoMenuEntity().size() > currentItem) {
                String format = String.format("&page=videos&chid=%1$s&act=3030", mvpPresenter.getVideoMenuEntity().get(currentItem).getMenuId()) + BaseActivity.getSourceParams(getContext());
                RSDataPost.shared().addEvent(format);
                if (buoyAdView != null) {
                    buoyAdView.showBuoyAdView();
                }
            } else {
                // Other pages delegate reporting to their child. Common pages show the floating
                // ad, short-video pages hide it, and any other fragment type leaves the ad as it
                // is.
                Fragment fragment = mVideoHomeAdapter.getFragment(currentItem);
                if (fragment instanceof CommonVideoHomeFragment) {
                    ((CommonVideoHomeFragment) fragment).checkReportTab();
                    if (buoyAdView != null) {
                        buoyAdView.showBuoyAdView();
                    }
                } else if (fragment instanceof ShortVideoHomeFragment) {
                    ((ShortVideoHomeFragment) fragment).checkReportTab();
                    if (buoyAdView != null)
                        buoyAdView.hideBuoyAdView();
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 更新顶部菜单栏状态
     */
    private void updateMenuStyle(boolean isShortVideo) {
        // The background becomes fully transparent on short-video pages so their content shows
        // behind the bar.
        mIvMenuBg.setAlpha(isShortVideo ? 0.0f : 1.0f);
        mBtnSearch.setImageResource(isShortVideo ? R.mipmap.ic_video_home_search_white : R.mipmap.ic_video_search_black);
        changeTabTextColor(true);
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        switch (event.getmTag()) {
            case "buoy_ad_hide":
                // The payload is cast to Integer, and only the value 1 starts the animation.
                // Because the subscription is sticky, the last posted event is replayed when this
                // fragment registers.
                if ((Integer)event.getObj() ==1) {
                    buoyAdView.hideAnim(rl_ad);
                }
                break;
            case "buoy_ad_show":
                if ((Integer)event.getObj()==1) {
                    buoyAdView.showAnim(rl_ad);
                }
                break;
        }
    }

    @Override
    public void onRequestVideoMenusSucceed(List<VideoMenuEntity.RetDataDTO.ListDTO> menuList, int itemIndex) {
        // Set before the checks, so an empty or late result still counts as loaded.
        dataSuccessFlag = true;
        if (CommonUtils.isListEmpty(menuList) || !CommonUtils.isActivityValid(getActivity()) || mvpPresenter == null) {
            showEmpty2();
            return;
        }
        // Posted to the pager's queue so the adapter updates run after the current frame. The
        // activity and presenter are checked again because the fragment may have gone away by
        // then.
        mVpContent.post(() -> {
            if (!CommonUtils.isActivityValid(getActivity()) || mvpPresenter == null) {
                return;
            }
            hide();
            mVideoHomeTabAdapter.setData(menuList);
            mVideoHomeAdapter.setData(menuList);

            int realDefaultMenuIndex = getRealDefaultIndex(menuList, itemIndex);
            //启动第一次进入不做动画
            if (!mIsFirstInPage)
                mVpContent.setCurrentItem(realDefaultMenuIndex);
            else {
                mIsFirstInPage = false;
                mVpContent.setCurrentItem(realDefaultMenuIndex, false);
            }
            updateMenuStyle(mvpPresenter.isShortVideoPage(realDefaultMenuIndex));
            checkReportTab();
        });
    }

    /**
     * Scans for the first menu whose id, as a string, equals the router's menu0. For example,
     * menu0 "7" and ids 3, 7, 9 give index 1. With no match, no router params, or an empty menu0,
     * it returns defaultIndex.
     */
    private int getRealDefaultIndex(List<VideoMenuEntity.RetDataDTO.ListDTO> menuList, int defaultIndex) {
        if(null != VideoHomePresenter.sVideoRouterParams){
            if(!CommonUtils.isListEmpty(menuList)){
                String menu0 = VideoHomePresenter.sVideoRouterParams.getMenu0();
                if(!StringUtils.isEmpty(menu0)){
                    int index = 0;
                    for (VideoMenuEntity.RetDataDTO.ListDTO temp : menuList) {
                        if(TextUtils.equals(String.valueOf(temp.getMenuId()), menu0)){
                            if (StringUtils.isEmpty(VideoHomePresenter.sVideoRouterParams.getMenu1())) {
                                // Cleared only when no second-level target exists; otherwise the
                                // params stay pending for the child page.
                                VideoHomePresenter.sVideoRouterParams = null;
                            }
                            return index;
                        }
                        index++;
                    }
                }
            }
        }
        return defaultIndex;
    }

    @Override
    public void onRequestVideoMenusFailed() {
        showError2();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Publishes the session id and reports the ad only while this fragment is marked visible
        // to the user.
        if (mIsVisibleToUser) {
            SSApplication.sCurPageSessionId = mSessionId;
            if (buoyAdView!= null)
                buoyAdView.reportBuoyAd();
        }
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            SSApplication.sCurPageSessionId = mSessionId;
            if (buoyAdView != null) {
                buoyAdView.reportBuoyAd();
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reapplies the bar and main tab skin each time the page becomes visible, because another
        // page may have changed the status bar.
        doTranParentVisible();
        updateTabSkin();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        doTranParentInVisible();
        if (mvpPresenter!=null){
            // Restores dark status bar icons on leaving, so the next page does not keep the
            // short-video light icons.
            StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(this);
        if (buoyAdView != null)
            buoyAdView.onDestroyView();
    }

    public void updateTabSkin() {
        // Before the views or presenter exist, the activity's tabs fall back to the default skin.
        if (mvpPresenter == null || mVpContent == null || mTabLayout == null) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).updateTabSkin(true);
            }
            return;
        }
        // Unlike changeTabTextColor, the short-video branch here leaves the tab indicator color
        // unchanged.
        if (mvpPresenter.isShortVideoPage(mVpContent.getCurrentItem())) {
            if (getActivity() instanceof MainActivity)
                ((MainActivity) getActivity()).updateTabSkin(false);
            StatusBarUtil.setStatusBarDarkTheme(getActivity(), false);
        } else {
            mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.color_00c000));
            StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).updateTabSkin(true);
            }
        }
    }

    public String getCurrentChannelId() {
        // Reads an application-wide value rather than deriving it from this pager's current page.
        return SSApplication.sVideoMenuId;
    }

    public void jumpFromOuter(String menuId) {
        if(StringUtils.isEmpty(menuId)){
            return;
        }
        // Parsing stores the target in the presenter's static router params. If the menus are not
        // loaded yet, those params stay set, and getRealDefaultIndex selects the target once
        // loading succeeds.
        VideoHomePresenter.parseJumpFromOuter(menuId);
        if(null == mvpPresenter || null == VideoHomePresenter.sVideoRouterParams || StringUtils.isEmpty(VideoHomePresenter.sVideoRouterParams.getMenu0())){
            return;
        }
        if(null != mVideoHomeAdapter && mVideoHomeAdapter.getCount() > 0 && !CommonUtils.isListEmpty(mvpPresenter.getVideoMenuEntity())){
            String channelId = VideoHomePresenter.sVideoRouterParams.getMenu0();
            int index = 0;
            // The index counts up to the first menu whose id matches menu0.
            for (VideoMenuEntity.RetDataDTO.ListDTO temp : mvpPresenter.getVideoMenuEntity()) {
                if(TextUtils.equals(String.valueOf(temp.getMenuId()), channelId)){
                    break;
                }
                index++;
            }
            mVpContent.setCurrentItem(index);
            updateTabSkin();
            // With no second-level target the params are consumed here; otherwise the child page
            // is told to handle the jump, reading the remaining params itself.
            if (StringUtils.isEmpty(VideoHomePresenter.sVideoRouterParams.getMenu1())) {
                VideoHomePresenter.sVideoRouterParams = null;
            } else {
                Fragment fragment = mVideoHomeAdapter.getFragment(index);
                if (fragment instanceof ShortVideoHomeFragment) {
                    ((ShortVideoHomeFragment) fragment).jumpFromOuter();
                } else if (fragment instanceof CommonVideoHomeFragment) {
                    ((CommonVideoHomeFragment) fragment).jumpFromOuter();
                }
            }
        }
    }
}
