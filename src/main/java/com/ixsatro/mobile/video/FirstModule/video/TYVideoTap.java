/*
 * A pager item showing a tab strip over a ViewPager of video channels. The menu list is requested
 * lazily once the item becomes visible, and the success callback fills the adapter, binds the tabs
 * and picks a start tab from the menu's default item or a pending external route in
 * VideoHomePresenter.sVideoRouterParams. Page changes and move in/out forward select and unselect
 * calls to the adapter through curIndex, and page changes post a tab report. Empty and error
 * states go through EmptyLayout, whose retry button calls lazyLoad again.
 */
package com.ixsatro.mobile.video.FirstModule.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.mobile.video.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.video.FirstModule.video.adapter.HomeViewVideoAdapter;
import com.ixsatro.mobile.video.FirstModule.video.entity.HomeVideoMenuEntity;
import com.ixsatro.mobile.video.FirstModule.video.presenter.HomeVideoPresenter;
import com.ixsatro.mobile.video.FirstModule.video.view.IHomeVideoView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.MenuBackColorTypeUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videocenter.presenter.VideoHomePresenter;
import com.ixsatro.mobile.video.view.EmptyLayout;

import java.util.List;

import org.json.JSONObject;

public class TYVideoTap extends RSBaseVPItem implements IHomeVideoView, ViewPager.OnPageChangeListener {

    private ViewPager mVpCommonVideoContent;
    private HomeViewVideoAdapter mCommonVideoHomeAdapter;
    private SlidingTabLayout tabLayout;


    private HomeVideoPresenter mHomeVideoPresenter;

    //当前处于活动状态的tab索引
    private int curIndex;
    //当前所在首页tab是否是默认选项卡
    private boolean isDefaultCurrentTab = false;

    /**
     * Read from the config's "url" and passed to the menu request.
     */
    private String mUrl;

    //是否是第一次设置数据
    private boolean mIsFirstSetting = true;

    public TYVideoTap(Context context) {
        super(context);
        initView();
        initData();
    }

    public TYVideoTap(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initData();
    }

    public TYVideoTap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
        initData();
    }


    /**
     * Set by onViewMoveIn and cleared by onViewMoveOut; lazyLoad requests nothing while it is
     * false.
     */
    public boolean isVisible;

    private void initView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_video, this, false);
        this.addView(inflate, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        tabLayout = inflate.findViewById(R.id.tabLayout);

        mVpCommonVideoContent = inflate.findViewById(R.id.vp_webisode_video_content);
        mCommonVideoHomeAdapter = new HomeViewVideoAdapter();
        mVpCommonVideoContent.setAdapter(mCommonVideoHomeAdapter);
        // Looked up through this view after the inflated layout is added, so it resolves inside
        // that layout.
        emptyLayout = findViewById(R.id.el_empty);
        mVpCommonVideoContent.addOnPageChangeListener(this);
    }

    private void initData() {
        mHomeVideoPresenter = new HomeVideoPresenter(this);

        // At construction isVisible is still false, so this requests nothing; the first request
        // comes from onViewMoveIn.
        lazyLoad();

    }

    protected boolean dataSuccessFlag;

    /**
     * Requests the menu only while visible and until it has loaded. The flag is set at request
     * time, so a second request cannot start while the first is in flight; a failure before the
     * menu has loaded clears it again.
     */
    private void lazyLoad() {
        if (!dataSuccessFlag && isVisible) {
            mHomeVideoPresenter.requestMenuList(mUrl);
            //菜单列表
            dataSuccessFlag = true;
        }
    }

    /**
     * Tab indicator and text colours follow whether the menu background is dark.
     */
    private void setIndicatorStyle(boolean isDarkMode) {

        if (!isDarkMode) {
            tabLayout.setIndicatorColor(ColorUtils.getColorRes(R.color.color_E4FAE9));
            tabLayout.setTextSelectColor(ColorUtils.getColorRes(R.color.color_00bf50));
            tabLayout.setTextUnselectColor(ColorUtils.getColorRes(R.color.black_a95));
        } else {
            tabLayout.setIndicatorColor(ColorUtils.getColorRes(R.color.white_a20));
            tabLayout.setTextSelectColor(ColorUtils.getColorRes(R.color.white_a95));
            tabLayout.setTextUnselectColor(ColorUtils.getColorRes(R.color.white_a60));
        }
    }


    @Override
    public void onSetConfig(Object manager2) {
        try {
            // Only a JSONObject config is read; any exception here is swallowed, leaving earlier
            // values in place.
            if (manager2 instanceof JSONObject) {
                JSONObject config = (JSONObject) manager2;
                String menuId = RSEngine.getString(config, "menuId");

                //首次进来处理默认tab的赋值
                String defMenuId = FirstMenuConfig.shared().defMenuId;

                //增加url
                mUrl = config.optString("url");

                if (!TextUtils.isEmpty(defMenuId) && !TextUtils.isEmpty(menuId)) {
                    if (defMenuId.equals(menuId)) {
                        // Set only when this item's menuId matches the app's default menu id, and
                        // never reset here.
                        isDefaultCurrentTab = true;
                    }
                }

                if (mHomeVideoPresenter != null) {
                    // The menuId becomes the presenter's chid, which prefixes report ids in
                    // getFormatChid.
                    mHomeVideoPresenter.setChid(menuId);
                }

                boolean menuBackColorDarkMode = MenuBackColorTypeUtil.isMenuBackColorDarkMode(menuId);
                setIndicatorStyle(menuBackColorDarkMode);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onViewMoveIn() {
        isVisible = true;
        // Order matters: load if needed, apply the theme when home is showing, resume the current
        // page, then apply any pending external jump.
        lazyLoad();
        if (((MainActivity) Utils.scanForActivity(getContext())).isHomeShow()) {
            ((MainActivity) Utils.scanForActivity(getContext())).setTheme(isDefaultCurrentTab);
        }

        doTranParentVisible();

        jumpFromOuter();
    }

    @Override
    public void onViewMoveOut() {
        isVisible = false;
        doTranParentInVisible();
    }

    public void jumpFromOuter() {
        // Selects the page whose menuId matches menu1 of the pending route. The loop does not stop
        // at a match, so if several match, the last one is selected.
        if (VideoHomePresenter.sVideoRouterParams != null &&
                VideoHomePresenter.sVideoRouterParams.isHomeParamsValid()
        ) {
            if (mCommonVideoHomeAdapter != null && mCommonVideoHomeAdapter.getCount() > 0) {
                if (!CommonUtils.isListEmpty(mHomeVideoPresenter.getMenuList())) {
                    int i = 0;
                    for (HomeVideoMenuEntity.MenusDTO data : mHomeVideoPresenter.getMenuList()) {
                        if (TextUtils.equals(String.valueOf(data.getMenuId()), VideoHomePresenter.sVideoRouterParams.getMenu1())) {
                            if (mVpCommonVideoContent.getCurrentItem() != i) {
                                mVpCommonVideoContent.setCurrentItem(i);
                            }
                        }
                        i++;
                    }
                }

                //重置
                VideoHomePresenter.sVideoRouterParams = null;
            }
        }
    }

    protected void doTranParentVisible() {
        try {
            if (mCommonVideoHomeAdapter != null) {
                mCommonVideoHomeAdapter.onPageSelected(curIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void doTranParentInVisible() {
        try {
            if (mCommonVideoHomeAdapter != null) {
                mCommonVideoHomeAdapter.onPageUnSelected(curIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Reports first, then selects the new page before unselecting the old one; the unselect is
     * skipped when the index is unchanged.
     */
    @Override
    public void onPageSelected(int i) {
        //上报
        checkReportTab();

        mCommonVideoHomeAdapter.onPageSelected(i);
        if (curIndex != i) {
            mCommonVideoHomeAdapter.onPageUnSelected(curIndex);
        }
        curIndex = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Builds "chid_menuId", e.g. chid "12" and menu id 5 give "12_5"; with no menu list or an
     * index past its end, the chid is used alone.
     */
    private String getFormatChid(int tarIndex) {
        String chId;
        if (mHomeVideoPresenter.getMenuList() == null ||
                CommonUtils.isListEmpty(mHomeVideoPresenter.getMenuList()) ||
                mVpCommonVideoContent == null ||
                tarIndex >= mHomeVideoPresenter.getMenuList().size()) {
            chId = mHomeVideoPresenter.getChid();
        } else {
            chId = mHomeVideoPresenter.getChid() + "_" + mHomeVideoPresenter.getMenuList().get(tarIndex).getMenuId();
        }

        return chId;
    }

    /**
     * A menu whose id equals menu0 of the pending route wins over the default index. A matching
     * route is kept so jumpFromOuter can apply menu1.
     */
    private int getRealDefaultIndex(List<HomeVideoMenuEntity.MenusDTO> menusDTOS, int defaultDataIndex) {
        if (CommonUtils.isListEmpty(menusDTOS)) {
            return 0;
        }

        //处理外部跳转的标识参数
        if (VideoHomePresenter.sVideoRouterParams != null &&
                VideoHomePresenter.sVideoRouterParams.isHomeParamsValid()
        ) {
            int i = 0;
            for (HomeVideoMenuEntity.MenusDTO data : menusDTOS) {
                if (TextUtils.equals(String.valueOf(data.getMenuId()), VideoHomePresenter.sVideoRouterParams.getMenu0())) {
                    return i;
                }
                i++;
            }

            // With no match and no valid sub-route, the route is dropped so it is not applied
            // later.
            if (!VideoHomePresenter.sVideoRouterParams.isHomeSubParamsValid()) {
                //重置
                VideoHomePresenter.sVideoRouterParams = null;
            }
        }

        return defaultDataIndex;
    }

    /**
     * Index of the first item flagged as default, or 0 if none is: flags [false, true, true] give
     * 1.
     */
    private int getDefaultIndex(List<HomeVideoMenuEntity.MenusDTO> menusDTOS) {

        int i = 0;
        for (HomeVideoMenuEntity.MenusDTO data : menusDTOS) {
            if (data.getIsDefaultItem()) {
                return i;
            }
            i++;
        }

        return 0;
    }

    /**
     * 上报
     */
    public void checkReportTab() {
        // Posts a home tab event with act=3030 for the pager's current item, and nothing when the
        // adapter or menu list is empty or the index is out of range.
        if (mCommonVideoHomeAdapter != null && mCommonVideoHomeAdapter.getCount() > 0) {
            //上报点击事件
            int tarIndex = mVpCommonVideoContent.getCurrentItem();
            if (mHomeVideoPresenter.getMenuList() == null || CommonUtils.isListEmpty(mHomeVideoPresenter.getMenuList()) || tarIndex >= mHomeVideoPresenter.getMenuList().size()) {
                return;
            }
            String chId = getFormatChid(tarIndex);
            RSDataPost.shared().addEvent("&page=home" + "&chid=" + chId + "&act=3030" + BaseActivity.getSourceParams(getContext()));

        }
    }

    public void doubleClickToRefresh() {

        if (mCommonVideoHomeAdapter != null && mCommonVideoHomeAdapter.getCount() > 0) {
            // Refresh is forwarded only to a fragment that exists for the current page and is
            // added.
            BaseMvpFragment fragmentByIndex = mCommonVideoHomeAdapter.findFragmentByIndex(mVpCommonVideoContent.getCurrentItem());
            if (fragmentByIndex != null && fragmentByIndex.isAdded()) {
                fragmentByIndex.doubleClickToRefresh();
            }
        }
    }

    protected EmptyLayout emptyLayout;

    @Override
    public void onRequestMenuListSucceed(List<HomeVideoMenuEntity.MenusDTO> menuList) {

        // The presenter's stored list is used rather than the menuList argument.
        dataSuccessFlag = true;
        if (mHomeVideoPresenter.getMenuList() != null && !CommonUtils.isListEmpty(mHomeVideoPresenter.getMenuList())) {
            hide();

            List<HomeVideoMenuEntity.MenusDTO> menusDTOS = mHomeVideoPresenter.getMenuList();
            //默认选中tab
            int realDefaultIndex = getRealDefaultIndex(menusDTOS, getDefaultIndex(menusDTOS));
            // The adapter is filled before the tabs are bound and the start page is set, so the
            // tab layout reads titles from a populated pager.
            mCommonVideoHomeAdapter.setData(mVpCommonVideoContent, 0, menusDTOS, mHomeVideoPresenter.getChid(), isDefaultCurrentTab);
            tabLayout.setViewPager(mVpCommonVideoContent);
            mVpCommonVideoContent.setCurrentItem(realDefaultIndex);
            tabLayout.setCurrentTab(realDefaultIndex, true);

            //如果默认选择第一个tab,不会触发onPageSelected()方法，手动触发
            if (realDefaultIndex == 0 && mIsFirstSetting) {
                mVpCommonVideoContent.postDelayed(() -> {
                    onPageSelected(realDefaultIndex);
                }, 100);
            }
            mIsFirstSetting = false;

        } else {
            // A successful but empty menu list shows the no-data state instead of the pager.
            showEmpty2();
        }

    }

    @Override
    public void onRequestMenuListFailed(String msg) {
        // The flag is cleared only when no pages are showing, so a retry can request again; with
        // pages, showError2 just toasts when offline.
        if (mCommonVideoHomeAdapter == null || mCommonVideoHomeAdapter.getCount() == 0) {
            dataSuccessFlag = false;
        }
        showError2();
    }

    @Override
    public void onDestroy() {

    }


    public void hide() {
        if (emptyLayout == null) {
            return;
        }
        emptyLayout.hide();
    }

    public void showEmpty2() {
        emptyLayout.showEmpty(R.string.private_chat_no_data, R.drawable.xa_state_empty, true);
    }


    public void showError2() {
        if (emptyLayout == null) {
            return;
        }
        // Once the menu has loaded, errors only show a no-network toast; the page is not
        // swapped for the error view.
        if (dataSuccessFlag) {
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                ToastUtil.showToast(getContext().getString(R.string.common_no_net));
            }
            return;
        }

        // Before any menu has loaded, an offline device gets the no-network view and an online one
        // gets the fetch-error view, both with the retry button.
        boolean netConnected = RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext());
        if (!netConnected) {
            showNetError2();
        } else {
            emptyLayout.showError("", R.drawable.xa_state_error, R.string.fetch_data_error, R.color.white, R.drawable.shape_empty_view_refresh_bg, getContext().getString(R.string.refresh), errorClickListener);
        }
    }

    public void showNetError2() {
        emptyLayout.showError("", R.drawable.xa_state_no_net, R.string.no_network_new, R.color.white, R.drawable.shape_empty_view_refresh_bg, getContext().getString(R.string.refresh), errorClickListener);
    }

    protected EmptyLayout.OnErrorClickListener errorClickListener = new EmptyLayout.OnErrorClickListener() {
        @Override
        public void onErrorClick() {
            // When offline, the retry only toasts and the error view stays.
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                ToastUtil.showToast(getContext().getString(R.string.common_no_net));
            } else {
                emptyLayout.showLoading();
                // lazyLoad does nothing while a request is in flight or the view is hidden, so
                // the retry may only show loading.
                lazyLoad();
            }
        }
    };

    /**
     * Forwards the network-type change to the adapter, which must already exist.
     */
    public void switchNetWork(int requestType) {
        mCommonVideoHomeAdapter.switchNetWork(requestType);
    }

    /**
     * Forwards playback to the adapter without checking visibility or menu state.
     */
    public void playVideo() {
        mCommonVideoHomeAdapter.playVideo();
    }
}
