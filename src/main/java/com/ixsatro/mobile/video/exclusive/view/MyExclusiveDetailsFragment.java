/*
 * Shows one exclusive channel's detail page, identified by focusId from the arguments: a header, a
 * sliding tab strip and a ViewPager of child fragments. The presenter fetches the details, and
 * getExclusiveDetailsDataSuccess caches resData. handleLogic then colors the header, rebuilds the
 * tab list, starts an auto sign-in and shows the channel pop-up. Sign-in, sign-status and level
 * results come back through the view callbacks and update the header or a dialog. EventBus
 * messages switch tabs, and visibility changes are forwarded to the child fragments. Tab
 * selections, pop-up exposure and pop-up clicks are reported through RSDataPost.
 */
package com.ixsatro.mobile.video.exclusive.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabProLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.exclusive.adapter.MyExclusiveDetailsTabPageAdapter;
import com.ixsatro.mobile.video.exclusive.dialog.ExclusiveSignStatusDialog;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveEventMessageEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveMyLevelEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveSignInStatusEntity;
import com.ixsatro.mobile.video.exclusive.listener.OnExclusiveSignInClickListener;
import com.ixsatro.mobile.video.exclusive.presenter.ExclusiveDetailsPresenter;
import com.ixsatro.mobile.video.exclusive.view.iview.IExclusiveDetailsView;
import com.ixsatro.mobile.video.exclusive.widges.MyExclusiveDetailsHeader;
import com.ixsatro.mobile.video.fragment.BaseFragment;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.searchmodule.presenter.IErrorViewListener;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.ExamineUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view and as the header's sign-in listener; as the error-view listener
 * its refreshClick reloads the details.
 */
public class MyExclusiveDetailsFragment extends BaseMvpFragment<ExclusiveDetailsPresenter> implements IExclusiveDetailsView, OnExclusiveSignInClickListener, IErrorViewListener {

    private MyExclusiveDetailsHeader myExclusiveDetailsHeader;
    private ViewPager view_page;
    private AppBarLayout appbar;
    private SlidingTabProLayout tabLayout;
    private CoordinatorLayout cl_content;

    /**
     * Both are read from the arguments; focusId keys every presenter request and appears in every
     * report as chid "first_" + focusId.
     */
    private String focusId, s23Str;

    /**
     * Position of the selected page in titles; each bindAdapter call resets it to 0.
     */
    private int mCurIndex = 0;
    /**
     * This same list instance is handed to the adapter and is refilled in place by handleLogic
     * rather than replaced.
     */
    private List<ExclusiveDetailsEntity.TagsData> titles = new ArrayList<>();
    private MyExclusiveDetailsTabPageAdapter tabPageAdapter;
    /**
     * Child fragment of the selected page whose refresh layout follows the app bar offset; it
     * stays null until the adapter has built child fragments.
     */
    private BaseFragment baseFragment;

    ExclusiveDetailsEntity exclusiveDetailsEntity;
    ExclusiveSignStatusDialog exclusiveSignStatusDialog;

    /**
     * Set when an auto sign-in starts and cleared only by signInSuccess; while it is set, each
     * onResume and onVisible sends the sign-in again.
     */
    private boolean toSignIn = false;
    /**
     * False for a freshly loaded response; it becomes true once handleLogic runs while the page is
     * shown, which keeps the pop-up to one showing per response.
     */
    private boolean resDataConsumed = false;


    @Override
    protected ExclusiveDetailsPresenter createPresenter() {
        return new ExclusiveDetailsPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so event() receives tab-jump messages for
        // the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_exlcusive_details;
    }

    @Override
    protected void init() {
        super.init();

        // The order matters: bindAdapter needs the views found by initView, and the fetch needs
        // focusId from initParam.
        initView();
        initParam();
        // This loads eagerly only in the case where lazyLoad would not load, namely a MainActivity
        // host whose decor view is not VISIBLE; otherwise lazyLoad handles the fetch.
        if (isVisible && !isExclusiveFragmentShow()) {
            getExclusiveDetailsData();
        }
        // Binds the still-empty titles so that the pager, tab strip and listeners exist before any
        // data arrives.
        bindAdapter(titles);

    }

    @Override
    protected void initView() {
        super.initView();
        EmptyLayout emptyLayout = view.findViewById(R.id.empty_view);
        initRefreshView(emptyLayout);

        myExclusiveDetailsHeader = view.findViewById(R.id.myExclusiveDetailsHeader);
        view_page = view.findViewById(R.id.view_page);
        appbar = view.findViewById(R.id.appbar);
        tabLayout = view.findViewById(R.id.tabLayout);
        cl_content = view.findViewById(R.id.cl_content);

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded, and only then is the child's
                // refresh enabled; any negative offset, such as -40, disables it.
                if (verticalOffset >= 0) {
                    if (baseFragment != null)
                        baseFragment.setRefreshLayoutEnabled(true);
                } else {
                    if (baseFragment != null)
                        baseFragment.setRefreshLayoutEnabled(false);
                }
            }
        });

        myExclusiveDetailsHeader.setListener(this);

    }

    private void initParam() {
        // Without arguments, focusId and s23Str stay null.
        if (getArguments() != null) {
            focusId = getArguments().getString("focusId");
            s23Str = getArguments().getString("s23Str");

        }
    }

    //子fragment可能尚未创建，此时返回null
    private BaseFragment getCurrentFragment() {
        if (tabPageAdapter == null) {
            return null;
        }
        // The adapter's fragments are keyed by tag type, so the lookup goes through
        // titles.get(mCurIndex).type rather than the page position.
        Map mFragments = tabPageAdapter.mFragments;
        if (mFragments == null || mFragments.size() <= 0) {
            return null;
        }
        if (mCurIndex < mFragments.size()) {
            return (BaseFragment) mFragments.get(titles.get(mCurIndex).type);
        }
        return null;
    }

    private void bindAdapter(List<ExclusiveDetailsEntity.TagsData> titles) {
        // Only the first call creates the adapter and registers the image loader and page
        // listener; later calls push new data, so listeners are never added twice.
        if (tabPageAdapter == null) {
            tabPageAdapter = new MyExclusiveDetailsTabPageAdapter(getChildFragmentManager(), titles, focusId, s23Str);
            // Loads tab icons with Glide, using the same tab background drawable as both
            // placeholder and error image.
            tabLayout.setISlidingTabImageLoader((view, url) -> {
                if (view instanceof ImageView) {
                    GlideUtils.loadImage(mActivity, url, view, R.mipmap.ic_exclusive_activity_tab_bg, R.mipmap.ic_exclusive_activity_tab_bg);
                }
            });
            view_page.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Each page selection updates the index, retargets the refresh toggling and
                    // reports a tab click.
                    mCurIndex = i;
                    baseFragment = getCurrentFragment();
                    uploadTabClick(i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

        } else {
            tabPageAdapter.setTabPageData(titles, focusId, s23Str);
        }

        tabLayout.setVisibility(View.VISIBLE);

        view_page.setAdapter(tabPageAdapter);
        // Keeps one page on each side of the current one alive.
        view_page.setOffscreenPageLimit(1);
        tabLayout.setViewPager(view_page);
        // Every rebind resets the strip to the first tab, and mCurIndex is reset with it.
        tabLayout.setCurrentTab(0);
        mCurIndex = 0;

        // Hosts other than MainActivity count as showing the exclusive tab.
        boolean currentTabIsExclusive = true;
        if (mActivity instanceof MainActivity) {
            currentTabIsExclusive = ((MainActivity) mActivity).isExclusiveShow();
        }
        // 补报当前tab，防止初始化时没有上报
        if (isVisible && currentTabIsExclusive) {
            uploadTabClick(mCurIndex);
        }
        //初始化会获取一次
        baseFragment = getCurrentFragment();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries a pending auto sign-in that has not yet succeeded.
        if (toSignIn && mvpPresenter != null) {
            mvpPresenter.toSignIn(focusId);
        }
        boolean isLogin = LoginUtils.isLogin();
        // Unlike onVisible, onResume checks for an upgrade only while the exclusive root page is
        // actually displayed.
        if (isLogin && mvpPresenter != null && isParentPageVisible()) {
            checkUpgrade();
        }
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        if (toSignIn && mvpPresenter != null) {
            mvpPresenter.toSignIn(focusId);
        }
        boolean isLogin = LoginUtils.isLogin();
        if (isLogin && mvpPresenter != null) {
            checkUpgrade();
        }
    }

    /**
     * 页面可见时检测等级升级
     */
    public void checkUpgrade() {
        // The presenter answers through onRequestUserLevelSucceed or onRequestUserLevelFailed.
        if (isVisible) {
            mvpPresenter.checkUpgradeView(focusId);
        }
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // A cached response is replayed through handleLogic instead of being fetched again;
        // resDataConsumed then keeps the pop-up from repeating.
        if (isVisible && isExclusiveFragmentShow()) {
            if (exclusiveDetailsEntity != null && exclusiveDetailsEntity.getResData() != null) {
                handleLogic();
            } else {
                getExclusiveDetailsData();
            }
        }
    }


    private boolean isExclusiveFragmentShow() {
        // A host other than MainActivity always counts as shown; a MainActivity host counts as
        // shown only while its decor view is VISIBLE.
        if (Utils.scanForActivity(getContext()) instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) Utils.scanForActivity(getContext());
            if (mainActivity != null) {
                if (mainActivity.getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    //数据返回
    ExclusiveDetailsEntity.ResData resData;

    @Override
    public void getExclusiveDetailsDataSuccess(ExclusiveDetailsEntity exclusiveDetailsEntity) {
        // A null entity is cached too, so the next lazyLoad fetches again instead of replaying.
        this.exclusiveDetailsEntity = exclusiveDetailsEntity;
        if (exclusiveDetailsEntity != null) {
            hide();
        } else {
            showEmpty("内容正在加速生成中", R.drawable.ic_no_data, true);
        }
        if (exclusiveDetailsEntity != null && exclusiveDetailsEntity.getResData() != null) {
            resData = exclusiveDetailsEntity.getResData();
            // A new response re-arms the pop-up.
            resDataConsumed = false;
            handleLogic();
        }
    }

    public void handleLogic() {
        // Nothing happens until a response with resData has arrived.
        if (resData == null) return;
        ExclusiveDetailsEntity.FocusData focus = resData.getFocus();

        //根据返回数据修改标题背景颜色
        try {
            ExclusiveEventMessageEntity messageEntity = new ExclusiveEventMessageEntity();
            messageEntity.tabId = focusId;
            // A missing backgroudColor falls back to the default color for both the posted tab
            // color and the header; a null focus or an unparsable color string lands in the catch,
            // and an exception before the post also skips the tab color event.
            messageEntity.tabColor = !TextUtils.isEmpty(focus.backgroudColor) ? focus.backgroudColor : "#45C85B";
            SSApplication.homeExclusiveTabBg = messageEntity.tabColor;
            EventBus.getDefault().post(new MessageEvent("update_tab_color", 0, messageEntity));
            myExclusiveDetailsHeader.setBackgroundColor(!TextUtils.isEmpty(focus.backgroudColor) ? Color.parseColor(focus.backgroudColor) : Color.parseColor("#45C85B"));
        } catch (Exception e) {
            e.printStackTrace();
            myExclusiveDetailsHeader.setBackgroundColor(Color.parseColor("#45C85B"));
        }

        //筛选tab
        if (resData.getTags() != null && !resData.getTags().isEmpty()) {
            List<ExclusiveDetailsEntity.TagsData> listTab = new ArrayList<>();
            for (int i = 0; i < resData.getTags().size(); i++) {
                ExclusiveDetailsEntity.TagsData tagsData = resData.getTags().get(i);

                // Tags with reviewShow 0 are dropped only while auditing is active; in every other
                // case reviewShow has no effect.
                boolean isAuditing = ExamineUtils.isAuditing();
                if (tagsData.reviewShow == 0 && isAuditing) {
                    continue; //稍后开放，并且在审核中，不展示
                }

                // For example, an activity tag with a url and only a logo is kept, while one with
                // a url but no name and no logo is dropped.
                if ("activity".equals(tagsData.type)) {
                    if (!StringUtils.isEmpty(tagsData.url) && (!StringUtils.isEmpty(tagsData.name) || !StringUtils.isEmpty(tagsData.logo))) {  //活动tab需有链接，且文案、图标至少有一个，否则不展示
                        listTab.add(tagsData);
                    }
                } else {
                    listTab.add(tagsData);
                }
            }
            // The tabs are rebuilt only when tags is non-empty; a null or empty tags list leaves
            // the previous tabs in place.
            titles.clear();
            titles.addAll(listTab);
            bindAdapter(titles);
        }

        // The header receives the whole entity, not just resData.
        myExclusiveDetailsHeader.setHeaderData(exclusiveDetailsEntity, "first_" + focusId);

        //已关注且未签到时自动签到
        if ("1".equals(resData.getIsFocus()) && "0".equals(resData.getIsSigned())) {
            toSignIn = true;
            mvpPresenter.toSignIn(focusId);
        }
        // The pop-up and its exposure event fire once per loaded response, as long as pop is
        // present and the page is shown.
        if (!resDataConsumed && resData.getPop() != null && isExclusiveFragmentShow()) {
            // The first callback routes to the pop-up url and reports rseat=1; the second reports
            // rseat=0. Both report act 3030 with the url as cont.
            DialogUtil.voteTopicDialog(mActivity, resData.getPop(), new Runnable() {
                @Override
                public void run() {
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(resData.getPop().url, "", ""));
                    String cont = "&act=3030&page=" + "zhuanshu" + "&chid=" + "first_" + focusId +
                            "&block=window&rseat=1&cont=" + resData.getPop().url;
                    RSDataPost.shared().addEvent(cont);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    String cont = "&act=3030&page=" + "zhuanshu" + "&chid=" + "first_" + focusId +
                            "&block=window&rseat=0&cont=" + resData.getPop().url;
                    RSDataPost.shared().addEvent(cont);
                }
            });

            // The exposure event, act 2011, is reported as soon as the dialog is requested.
            String referer = "&act=2011&page=" + "zhuanshu" + "&chid=" + "first_" + focusId +
                    "&block=window&rseat=1&cont=" + resData.getPop().url;
            RSDataPost.shared().addEvent(referer);
        }
        // The response is marked consumed only while the page is shown, so a response handled
        // while hidden can still show its pop-up on a later lazyLoad replay.
        if (isExclusiveFragmentShow()) resDataConsumed = true;
    }

    @Override
    public void getExclusiveDetailsDataError() {
        showNewError();
    }

    @Override
    public void showNetError() {
        showNewError();
    }

    @Override
    public void signInSuccess() {
        toSignIn = false;
        // The cached response is marked signed, so its reuse from lazyLoad sends no new sign-in.
        if (resData != null) resData.setIsSigned("1");
        // Updates the sign-status dialog only if it is currently open.
        if (exclusiveSignStatusDialog != null && exclusiveSignStatusDialog.isShowing()) {
            exclusiveSignStatusDialog.updateSignStatus();
        }

        if (myExclusiveDetailsHeader != null) {
            myExclusiveDetailsHeader.signInSuccess();
        }
    }

    @Override
    public void signInError() {
        // Failures are toasted only for sign-ins started from the dialog; auto sign-in failures
        // stay silent, and toSignIn remains set so the sign-in is retried.
        if (fromSignDialog) {
            fromSignDialog = false;
            ToastUtil.showToast("签到失败");
        }
    }


    @Override
    public void querySignStatusSuccess(List<ExclusiveSignInStatusEntity.SignStatus> signStatuses) {
        if (signStatuses == null || signStatuses.isEmpty()) return;
        // An already open dialog is not shown a second time.
        if (exclusiveSignStatusDialog != null && exclusiveSignStatusDialog.isShowing()) return;
        // The dialog is built once with the first status list; later queries show the same dialog
        // again without passing new statuses.
        if (exclusiveSignStatusDialog == null) {
            exclusiveSignStatusDialog = new ExclusiveSignStatusDialog(mActivity, focusId);
            exclusiveSignStatusDialog.setSignStatusData(signStatuses, () -> {
                fromSignDialog = true;
                mvpPresenter.toSignIn(focusId);
            });

        }
        exclusiveSignStatusDialog.show();
    }

    @Override
    public void querySignStatusError() {

    }

    @Override
    public void onRequestUserLevelSucceed(ExclusiveMyLevelEntity.ResDataDTO resData) {
        // The header and the toast change only when levelUpdated is exactly "1".
        if (resData != null && resData.getLevelUpdated() != null && resData.getLevelUpdated().equals("1")) {
            if (myExclusiveDetailsHeader != null) {
                myExclusiveDetailsHeader.updateLevel(resData.getLevelPic());
            }
            // 弹出升级提示
            tryToShowUpgradeHint(resData);
        }
    }

    @Override
    public void onRequestUserLevelFailed(String error) {

    }

    /**
     * 尝试展示用户升级的toast
     */
    private void tryToShowUpgradeHint(ExclusiveMyLevelEntity.ResDataDTO resData) {
        // The toast needs both this fragment and the exclusive root page to be visible.
        if (isVisible && isParentPageVisible()) {
            ToastUtil.showExclusiveUpgradeToast(resData.getLevelPic());
        }
    }

    /**
     * 专属主页是否正在展示
     */
    private boolean isParentPageVisible() {
        // Requires a MainActivity host that reports the exclusive tab as showing, plus a parent
        // MyExclusiveFragment that reports isShow.
        return getActivity() instanceof MainActivity && ((MainActivity) getActivity()).isExclusiveShow() && isCurrentRootPageShow();
    }

    /**
     * 父页面是否正在展示
     */
    public boolean isCurrentRootPageShow() {
        // Any other parent, or no parent at all, counts as not shown.
        if (getParentFragment() instanceof MyExclusiveFragment) {
            return ((MyExclusiveFragment) getParentFragment()).isShow();
        }
        return false;
    }

    /**
     * Marks a sign-in started from the sign-status dialog, so that only such a failure shows a
     * toast.
     */
    boolean fromSignDialog = false;

    @Override
    public void updateFocusSuccess(ExclusiveItemEntity retData) {

    }

    @Override
    public void updateFocusError() {

    }

    @Override
    public void onExclusiveSignInClicked(String clickType) {
        // A header click first queries the sign status; querySignStatusSuccess then opens the
        // dialog.
        mvpPresenter.querySignStatus(focusId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent msg) {
        // Messages with any other tag are ignored.
        switch (msg.getmTag()) {
            case "TOPIC_TAB": {
                for (int i = 0; i < titles.size(); i++) {
                    // Switches to the first tab of type "topic", if there is one.
                    if ("topic".equals(titles.get(i).type)) {
                        if (tabLayout != null) {
                            tabLayout.setCurrentTab(i);
                        }
                        break;
                    }
                }
                break;
            }
            case "JUMP_TAB": {
                // The message object is expected to be the tab type string; the search stops at
                // the first tab whose type matches.
                String tabType = (String) msg.getObj();
                for (int i = 0; i < titles.size(); i++) {
                    if (tabType.equals(titles.get(i).type)) {
                        if (tabLayout != null) {
                            tabLayout.setCurrentTab(i);
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    private void uploadTabClick(int index) {
        // Out-of-range indexes, an empty titles list and null tags are skipped silently.
        if (this.titles == null || this.titles.isEmpty() || index >= this.titles.size() || this.titles.get(index) == null) {
            return;
        }
        String tabType = this.titles.get(index).type;
        // For example, a tab of type "topic" with focusId "12" yields chid first_12 and rseat
        // topic, with an empty cont.
        String cont = "&page=" + "zhuanshu" + "&block=tab" + "&chid=" + "first_" + focusId + "&rseat=" + tabType + "&act=3030&cont=";
        RSDataPost.shared().addEvent(cont);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The header images are cleared only while the activity is still alive.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            if (myExclusiveDetailsHeader != null)
                myExclusiveDetailsHeader.clearImage();
        }
    }

    @Override
    public void refreshClick() {
        getExclusiveDetailsData();
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        getExclusiveDetailsData();
    }

    private void getExclusiveDetailsData() {
        Logcat.e("调专属接口","来了来了");
        // The loading view stays until the presenter calls getExclusiveDetailsDataSuccess or
        // getExclusiveDetailsDataError.
        showLoading();
        mvpPresenter.getExclusiveDetailsData(focusId);
    }

    /**
     * 将用户是否可见事件传递给子Fragment
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the fragment is added, the child fragment manager is not used.
        if (!isAdded()) { // 防止fragment还没添加到宿主
            return;
        }

        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (CommonUtils.isListEmpty(fragments)) {
            return;
        }

        for (Fragment fragment : fragments) {
            if (!(fragment instanceof BaseFragment)) {
                continue;
            }
            BaseFragment baseFragment = (BaseFragment) fragment;
            if (!baseFragment.isAdded()) {
                continue;
            }

            // Forwards the hint only to child fragments that are BaseFragment instances and
            // currently added.
            baseFragment.setParentUserVisibleHint(isVisibleToUser);
        }

    }
}
