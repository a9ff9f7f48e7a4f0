/*
 * Shows a tab strip bound to a ViewPager whose pages come from a menu list that
 * WebisodeVideoPresenter fetches. Loading is lazy: a request is sent only while the view is marked
 * visible and no earlier request has succeeded, so onViewMoveIn is what normally starts it. On
 * success it picks a start tab (the menu flagged as default, overridden by the static router
 * params), fills the adapter and binds the tabs. On an empty or failed result it shows an empty or
 * error layout whose retry button runs the lazy load again. Page and visibility changes are passed
 * to the adapter as selected or unselected calls, and each page selection posts a report event.
 */
package com.ixsatro.mobile.video.FirstModule.video;

import android.app.Activity;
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
import com.ixsatro.mobile.video.FirstModule.video.presenter.WebisodeVideoPresenter;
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

public class TYWebisodeTap extends RSBaseVPItem implements IHomeVideoView, ViewPager.OnPageChangeListener {
    private ViewPager mVpCommonVideoContent;

    /**
     * tab 分类 view control
     */
    private SlidingTabLayout tabLayout;
    private HomeViewVideoAdapter mCommonVideoHomeAdapter;
    private String mReqUrl;
    private WebisodeVideoPresenter mHomeVideoPresenter;
    public boolean isVisible;//当前的view所在的item是否显示
    /**
     * Index of the page last told it was selected; it starts at 0 and is the page that receives
     * the unselect call on the next page change or move-out.
     */
    private int curIndex; //当前ViewPager 的page
    /**
     * Becomes true only in onSetConfig, when this tab's menuId equals the configured default;
     * nothing here resets it to false.
     */
    private boolean isDefaultCurrentTab = false;
    /**
     * True until the first successful menu load, so the delayed manual selection in
     * onRequestMenuListSucceed runs at most once.
     */
    private boolean mIsFirstSetting = true;

    public TYWebisodeTap(Context context) {
        super(context);
        this.initView();
        this.initData();
    }

    public TYWebisodeTap(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
        this.initData();
    }

    public TYWebisodeTap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
        this.initData();
    }

    private void initView() {
        // Inflated with attachToRoot false and then added with explicit match-parent params, so
        // the layout fills this view.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_webisode_video, this, false);
        this.addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        tabLayout = rootView.findViewById(R.id.tabLayout);
        mVpCommonVideoContent = rootView.findViewById(R.id.vp_webisode_video_content);
        mCommonVideoHomeAdapter = new HomeViewVideoAdapter();
        mVpCommonVideoContent.setAdapter(mCommonVideoHomeAdapter);
        // Looked up on this view rather than on rootView, which works because rootView was added
        // just above.
        emptyLayout = findViewById(R.id.el_empty);
        mVpCommonVideoContent.addOnPageChangeListener(this);
    }

    //页面刚创建时
    private void initData() {
        mHomeVideoPresenter = new WebisodeVideoPresenter(this);
        // isVisible is still false during construction, so this call sends no request; the first
        // real request comes from onViewMoveIn.
        lazyLoad();

    }


    /**
     * 开始懒加载
     */
    private void lazyLoad() {
        // Once dataSuccessFlag is set it stays true, so later move-ins and retries send nothing;
        // mReqUrl is null unless setReqUrl or onSetConfig ran first.
        if (!dataSuccessFlag && isVisible) {
            mHomeVideoPresenter.requestMenuList(mReqUrl);
        }
    }

    public void setReqUrl(String reqUrl) {
        this.mReqUrl = reqUrl;
    }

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
    public void onSetConfig(Object object) {
        // Input that is not a JSONObject is ignored, and any exception is swallowed, which leaves
        // the fields set before the failure unchanged.
        try {
            if (object instanceof JSONObject) {
                JSONObject values = (JSONObject) object;

                String curKey = RSEngine.getString(values, "menuId");
                String defKey = FirstMenuConfig.shared().defMenuId;
                if (!TextUtils.isEmpty(defKey) && !TextUtils.isEmpty(curKey)) {
                    if (defKey.equals(curKey)) {
                        isDefaultCurrentTab = true;
                    }
                }
                String url = values.optString("url");
                mReqUrl = url;
                // The presenter is created in the constructor, so here it always exists and
                // receives the menu id as its chid.
                if (mHomeVideoPresenter != null)
                    mHomeVideoPresenter.setChid(curKey);
                boolean darkMode = MenuBackColorTypeUtil.isMenuBackColorDarkMode(curKey);
                setIndicatorStyle(darkMode);
            }
        } catch (Exception exception) {
        }
    }


    @Override
    public void onViewMoveIn() {
        // Visibility must be set before lazyLoad, because lazyLoad sends nothing while isVisible
        // is false.
        isVisible = true;
        lazyLoad();
        Activity activity = Utils.scanForActivity(getContext());
        if (activity instanceof MainActivity) {
            MainActivity ssMainActivity = ((MainActivity) activity);
            if (ssMainActivity.isHomeShow()) {
                ssMainActivity.setTheme(isDefaultCurrentTab);
            }
        }
        doTranParentVisible();
        // Runs after the adapter is told its page is visible, so a pending outer jump switches
        // pages only once menus exist.
        jumpFromOuter();

    }


    /**
     * 页面是否移出
     */
    @Override
    public void onViewMoveOut() {
        isVisible = false;
        doTranParentInVisible();
    }


    /**
     * 从外部跳转至首页任意 menuId 的视频页面
     */
    public void jumpFromOuter() {
        // The router params are static and shared by all instances. They are cleared only once the
        // adapter has pages, so a jump that arrives before the menus load waits for the next
        // move-in.
        if (VideoHomePresenter.sVideoRouterParams != null && VideoHomePresenter.sVideoRouterParams.isHomeParamsValid()) {
            if (mCommonVideoHomeAdapter != null && mCommonVideoHomeAdapter.getCount() > 0) {
                if (!CommonUtils.isListEmpty(mHomeVideoPresenter.getMenuList())) {
                    int index = 0;
                    for (HomeVideoMenuEntity.MenusDTO dataMenu : mHomeVideoPresenter.getMenuList()) {
                        // The loop does not break: if several menus match menu1, the pager ends on
                        // the last of them.
                        if (TextUtils.equals(String.valueOf(dataMenu.getMenuId()), VideoHomePresenter.sVideoRouterParams.getMenu1())) {
                            if (mVpCommonVideoContent.getCurrentItem() != index)
                                mVpCommonVideoContent.setCurrentItem(index);
                        }
                        index++;
                    }
                }
                // Cleared whether or not any menu matched, so each outer jump is applied once.
                VideoHomePresenter.sVideoRouterParams = null;
            }
        }
    }


    /**
     * 当前vp控制的，所有的子fragment 可见
     */
    protected void doTranParentVisible() {
        try {
            if (null != mCommonVideoHomeAdapter) mCommonVideoHomeAdapter.onPageSelected(curIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void doTranParentInVisible() {
        try {
            if (null != mCommonVideoHomeAdapter)
                mCommonVideoHomeAdapter.onPageUnSelected(curIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * ViewPager Listen
     */
    @Override
    public void onPageSelected(int position) {
        checkReportTab();
        mCommonVideoHomeAdapter.onPageSelected(position);
        // For example, moving from page 0 to page 2 calls onPageSelected(2), then
        // onPageUnSelected(0), and curIndex becomes 2. A repeat selection of the same page sends
        // no unselect.
        if (curIndex != position)
            mCommonVideoHomeAdapter.onPageUnSelected(curIndex);
        curIndex = position;

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Joins the presenter chid and the menu id at tarIndex. For chid "12" and menu id 5 this gives
     * "12_5"; with an empty list or an index past the end it returns the bare chid.
     */
    private String getFormatChid(int tarIndex) {
        String newChid = "";
        if (mHomeVideoPresenter.getMenuList() != null && !CommonUtils.isListEmpty(mHomeVideoPresenter.getMenuList())
                && mVpCommonVideoContent != null && tarIndex < mHomeVideoPresenter.getMenuList().size()) {
            newChid = mHomeVideoPresenter.getChid() + "_" + mHomeVideoPresenter.getMenuList().get(tarIndex).getMenuId();
        } else {
            newChid = mHomeVideoPresenter.getChid();
        }

        return newChid;
    }

    /**
     * A menu matching the router's menu0 overrides the computed default. If none matches and no
     * sub-params are valid, the static params are dropped; when sub-params are valid they are kept
     * for jumpFromOuter.
     */
    private int getRealDefaultIndex(List<HomeVideoMenuEntity.MenusDTO> tabList, int defaultIndex) {
        if (CommonUtils.isListEmpty(tabList)) {
            return 0;
        }
        if (VideoHomePresenter.sVideoRouterParams != null && VideoHomePresenter.sVideoRouterParams.isHomeParamsValid()) {
            int index = 0;
            for (HomeVideoMenuEntity.MenusDTO dataMenu : tabList) {
                if (TextUtils.equals(String.valueOf(dataMenu.getMenuId()), VideoHomePresenter.sVideoRouterParams.getMenu0())) {
                    return index;
                }
                index++;
            }
            if (!VideoHomePresenter.sVideoRouterParams.isHomeSubParamsValid())
                VideoHomePresenter.sVideoRouterParams = null;
        }
        return defaultIndex;
    }

    /**
     * Returns the index of the first menu flagged as default, or 0 when no menu is flagged.
     */
    private int getDefaultIndex(List<HomeVideoMenuEntity.MenusDTO> tabList) {
        int index = 0;
        for (HomeVideoMenuEntity.MenusDTO dataMenu : tabList) {
            if (dataMenu.getIsDefaultItem()) {
                return index;
            }
            index++;
        }
        return 0;
    }


    /**
     * 视频首页-菜单2级数据上报
     */
    public void checkReportTab() {
        // Reads getCurrentItem, which by the time onPageSelected calls this already equals the new
        // position, and reports only while the adapter has pages.
        if (mCommonVideoHomeAdapter != null && mCommonVideoHomeAdapter.getCount() > 0) {
            int currentItem = mVpCommonVideoContent.getCurrentItem();

            if (mHomeVideoPresenter.getMenuList() != null && !CommonUtils.isListEmpty(mHomeVideoPresenter.getMenuList())
                    && currentItem < mHomeVideoPresenter.getMenuList().size()) {

                String curChid = getFormatChid(currentItem);
                RSDataPost.shared().addEvent("&page=" + "home" + "&chid=" + curChid + "&act=3030" + BaseActivity.getSourceParams(getContext()));

            }
        }
    }


    /**
     * 双击刷新首页
     */
    public void doubleClickToRefresh() {
        if (mCommonVideoHomeAdapter != null && mCommonVideoHomeAdapter.getCount() > 0) {
            BaseMvpFragment currentFragment = mCommonVideoHomeAdapter.findFragmentByIndex(mVpCommonVideoContent.getCurrentItem());
            if (currentFragment != null && currentFragment.isAdded()){
                currentFragment.doubleClickToRefresh();
            }

        }
    }


    @Override
    public void onRequestMenuListSucceed(List<HomeVideoMenuEntity.MenusDTO> tabList) {
        // Set even when the list turns out empty, so lazyLoad will not retry after an empty
        // result, and later errors only show a toast.
        dataSuccessFlag = true;
        if (mHomeVideoPresenter.getMenuList() != null && !CommonUtils.isListEmpty(mHomeVideoPresenter.getMenuList())) {
            hide();

             // The parameter is replaced by the presenter's own list, so the adapter and the
             // default lookup use the same data as getFormatChid and jumpFromOuter.
             tabList = mHomeVideoPresenter.getMenuList();
            int defaultIndex = getDefaultIndex(tabList);
            defaultIndex = getRealDefaultIndex(tabList, defaultIndex);
            // The adapter is filled before setViewPager, so the tab layout builds its tabs from
            // the new pages.
            mCommonVideoHomeAdapter.setData(mVpCommonVideoContent, 1, tabList, mHomeVideoPresenter.getChid(), isDefaultCurrentTab);
            tabLayout.setViewPager(mVpCommonVideoContent);
            mVpCommonVideoContent.setCurrentItem(defaultIndex);
            tabLayout.setCurrentTab(defaultIndex, true);

            // setCurrentItem(0) on a pager already at 0 fires no page-change callback. On the
            // first load with default index 0, a manual onPageSelected is therefore posted after
            // 100 ms so the first page gets its selected call and its report.
            if (defaultIndex == 0 && mIsFirstSetting) {
                int finalDefaultIndex = defaultIndex;
                mVpCommonVideoContent.postDelayed(() -> onPageSelected(finalDefaultIndex), 100);
            }

            mIsFirstSetting = false;
        } else {
            showEmpty2();
        }
    }

    @Override
    public void onRequestMenuListFailed(String msg) {

        //设置提示
        showError2();
    }


    public void hide() {

        if (emptyLayout == null) {
            return;
        }
        emptyLayout.hide();
    }


    protected EmptyLayout emptyLayout;
    protected boolean dataSuccessFlag;

    public void showEmpty2() {

        // Unlike hide and showError2, this does not check emptyLayout for null.
        emptyLayout.showEmpty(R.string.private_chat_no_data, R.drawable.xa_state_empty, true);
    }

    public void showError2() {

        if (emptyLayout == null) {
            return;
        }
        // After a successful load, a failed request keeps the current content and only shows a
        // toast when the device is offline.
        if (dataSuccessFlag) {
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                ToastUtil.showToast(getContext().getString(R.string.common_no_net));
            }
            return;
        }
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            showNetError2();
            return;
        }

        emptyLayout.showError("", R.drawable.xa_state_error, R.string.fetch_data_error, R.color.white, R.drawable.shape_empty_view_refresh_bg, this.getContext().getString(R.string.refresh), errorClickListener);
    }


    public void showNetError2() {

        emptyLayout.showError("", R.drawable.xa_state_no_net, R.string.no_network_new, R.color.white, R.drawable.shape_empty_view_refresh_bg, this.getContext().getString(R.string.refresh), errorClickListener);
    }


    protected EmptyLayout.OnErrorClickListener errorClickListener = new EmptyLayout.OnErrorClickListener() {

        @Override
        public void onErrorClick() {
            // While offline, the retry shows a toast and does not show the loading state.
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                ToastUtil.showToast(getContext().getString(R.string.common_no_net));
                return;
            }
            emptyLayout.showLoading();
            // Sends a request only if the view is still visible and nothing has loaded
            // successfully yet.
            lazyLoad();
        }
    };


    /**
     * 网络变更
     *
     * @param toNetType 网络状态
     */
    public void switchNetWork(int toNetType) {
        mCommonVideoHomeAdapter.switchNetWork(toNetType);
    }


    /**
     * 判断当前tab播放器
     */
    public void playVideo() {
        mCommonVideoHomeAdapter.playVideo();
    }

    @Override
    public void onDestroy() {

    }

}
