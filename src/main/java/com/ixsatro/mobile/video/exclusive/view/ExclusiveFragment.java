/*
 * Hosts two child fragments in one container and switches between a non-exclusive page and a
 * my-exclusive page, based on login state and on whether the presenter's my-exclusive result holds
 * a non-empty list. init reads the "page_type" argument and takes an ExclusiveSelectedViewModel
 * from the application-wide store. It then observes the presenter result and requests data.
 * EventBus messages for login, logout and exclusive changes drive the same switch again. Each
 * switch adds the target child once, hides every added child, shows the target and reports page
 * enter/exit analytics. isFromChange suppresses the enter report for the switch that follows an
 * exclusive change.
 */
package com.ixsatro.mobile.video.exclusive.view;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.exclusive.entity.MyExclusiveListEntity;
import com.ixsatro.mobile.video.exclusive.presenter.ExclusivePresenter;
import com.ixsatro.mobile.video.exclusive.view.iview.IExclusiveView;
import com.ixsatro.mobile.video.exclusive.viewmodel.ExclusiveSelectedViewModel;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExclusiveFragment extends BaseMvpFragment<ExclusivePresenter> implements IExclusiveView {

    /**
     * Keys for the two child pages. mCurrentPageType is overwritten at the start of every
     * changeFragment call, so onVisible and isNonExclusiveFragment read the last requested page,
     * not necessarily the one currently shown.
     */
    private final String NON_EXCLUSIVE_FRAGMENT_KEY = "non_exclusive_fragment";
    private final String MY_EXCLUSIVE_FRAGMENT_KEY = "my_exclusive_fragment";
    private String mCurrentPageType = NON_EXCLUSIVE_FRAGMENT_KEY;

    /**
     * Children in the order addFragment attached them; showFragment hides each of these before
     * showing its target.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();

    private ExclusiveSelectedViewModel mExclusiveSelectedViewModel;

    private NonExclusiveFragment mNonExclusiveFragment;
    private MyExclusiveFragment mMyExclusiveFragment;

    /**
     * Set true by the "my_exclusive_changed" event and reset at the end of changeFragment, so only
     * the next switch skips its page-enter report; exit reports are still sent.
     */
    private boolean isFromChange = false;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exclusive;
    }

    /**
     * Registration comes last because onEvent dereferences mExclusiveSelectedViewModel, which
     * initData assigns.
     */
    @Override
    protected void init() {
        super.init();
        initView();
        initParams();
        initData();
        bindListener();
    }

    /**
     * Stays "" without arguments; if the key is absent getString yields null, and isSecondPage
     * still returns false because TextUtils.isEmpty treats null as empty.
     */
    private String page_type = "";

    //初始化参数
    private void initParams() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            page_type = arguments.getString("page_type");
        }
    }


    /**
     * Copied into NonExclusiveFragment only when that child is first created, so setting it later
     * does not reach an existing child.
     */
    private boolean isFromHome = false;

    public boolean isFromHome() {
        return isFromHome;
    }

    public void setFromHome(boolean fromHome) {
        isFromHome = fromHome;
    }


    /**
     * When true, changeFragment also sets the status bar theme, passing true for the non-exclusive
     * page and false for the my-exclusive page.
     */
    private boolean isInPage = false;

    public void isInPage(boolean isInPage) {
        this.isInPage = isInPage;
    }

    public boolean isSecondPage() {
        return !TextUtils.isEmpty(page_type);
    }


    @Override
    protected ExclusivePresenter createPresenter() {
        return new ExclusivePresenter(this);
    }

    private void initData() {
        // Taken from the application-scoped store, so every owner asking the same store gets this
        // same instance and its selected list.
        mExclusiveSelectedViewModel = new ViewModelProvider(getGlobalViewModelStoreOwner()).get(ExclusiveSelectedViewModel.class);

        /**
         * 根据专属请求结果决策UI展示
         */
        mvpPresenter.observeMyExclusiveViewModel(entity -> {
            if (LoginUtils.isLogin()) {
                if (entity.isOK() && !CommonUtils.isListEmpty(entity.getResData())) {
                    changeFragment(MY_EXCLUSIVE_FRAGMENT_KEY);
                } else {
                    changeFragment(NON_EXCLUSIVE_FRAGMENT_KEY);
                }
            } else {
                changeFragment(NON_EXCLUSIVE_FRAGMENT_KEY);
                mExclusiveSelectedViewModel.setEntityList(null);
            }
        });

        // When logged out this switches straight to the non-exclusive page instead of requesting.
        requestExclusiveData();

        mvpPresenter.requestTaskConfig();
    }


    /**
     * Starts false; reportPageChanged only sends reports while it is false, and an enter report
     * made while it is true just clears it.
     */
    private boolean isFirst;


    /**
     * Only when the my-exclusive page is current, forwards visibility to that child and to each
     * MyExclusiveDetailsFragment inside it that is added and visible; any exception is printed
     * rather than thrown.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        try {
            if (MY_EXCLUSIVE_FRAGMENT_KEY.equals(mCurrentPageType) && mMyExclusiveFragment != null) {
                FragmentManager childFragmentManager = mMyExclusiveFragment.getChildFragmentManager();
                mMyExclusiveFragment.onParentTranVisible();
                if (!CommonUtils.isListEmpty(childFragmentManager.getFragments())) {
                    for (Fragment fragment : childFragmentManager.getFragments()) {
                        if (fragment instanceof MyExclusiveDetailsFragment) {
                            MyExclusiveDetailsFragment detailsFragment = ((MyExclusiveDetailsFragment) fragment);
                            if (detailsFragment.isAdded() && detailsFragment.isVisible) {
                                detailsFragment.onParentTranVisible();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Example: a logged-in result with items calls this with the my-exclusive key. The child is
     * created if needed, added, shown, an exit is sent for "zhuanshu_init" and an enter for
     * "zhuanshu" unless isFromChange is set. The non-exclusive branch reports the mirror image.
     */
    public void changeFragment(String type) {
        mCurrentPageType = type;
        if (NON_EXCLUSIVE_FRAGMENT_KEY.equals(type)) {
            if (mNonExclusiveFragment == null) {
                mNonExclusiveFragment = new NonExclusiveFragment();
                mNonExclusiveFragment.setFromHome(isFromHome);
            }
            addFragment(mNonExclusiveFragment);
            showFragment(mNonExclusiveFragment);
            if (!isFromChange) {
                reportPageChanged(true, "zhuanshu_init");
            }
            reportPageChanged(false, "zhuanshu");
            if (isInPage) {
                StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
            }
        } else {
            if (mMyExclusiveFragment == null) {
                mMyExclusiveFragment = new MyExclusiveFragment();
            }
            addFragment(mMyExclusiveFragment);
            showFragment(mMyExclusiveFragment);
            reportPageChanged(false, "zhuanshu_init");
            if (!isFromChange)
                reportPageChanged(true, "zhuanshu");
            if (isInPage) {
                StatusBarUtil.setStatusBarDarkTheme(getActivity(), false);
            }
        }

        // Cleared here so a later switch not caused by an exclusive change reports its enter
        // again.
        isFromChange = false;
    }

    /**
     * Every hide and the final show are separate synchronous commits that allow state loss, so
     * switching still works after state is saved; failures are printed and leave the visibility as
     * far as it got.
     */
    private void showFragment(Fragment tarFragment) {
        if (tarFragment == null) return;
        try {
            for (Fragment fragment : mFragmentList) {
                getChildFragmentManager().beginTransaction().hide(fragment).commitNowAllowingStateLoss();
            }
            getChildFragmentManager().beginTransaction().show(tarFragment).commitNowAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips null or already added fragments, so repeated switches never attach a child twice; the
     * synchronous commit attaches it before showFragment runs.
     */
    private void addFragment(Fragment fragment) {
        if (fragment == null || fragment.isAdded()) return;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.fl_exclusive_container, fragment);
        transaction.commitNowAllowingStateLoss();

        mFragmentList.add(fragment);
    }

    /**
     * On success only the shared view model list is updated with resData; onFailure ignores the
     * error and leaves the current page.
     */
    public void requestExclusiveData() {
        if (LoginUtils.isLogin()) {
            // The presenter may not exist yet, in which case no request is made.
            if (mvpPresenter != null) {
                mvpPresenter.requestMyExclusive(new HttpUtils.RequestCallBack<MyExclusiveListEntity>() {
                    @Override
                    public void onSuccess(MyExclusiveListEntity myExclusiveListEntity) {
                        mExclusiveSelectedViewModel.setEntityList(myExclusiveListEntity.getResData());
                    }

                    @Override
                    public void onFailure(String msg) {
                    }

                    @Override
                    public Class getClassType() {
                        return MyExclusiveListEntity.class;
                    }
                });
            }
        } else {
            changeFragment(NON_EXCLUSIVE_FRAGMENT_KEY);
        }
    }


    private void bindListener() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.e("----------", "执行onresulm");
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // The tag drives a String switch, which throws NullPointerException if it is null.
        String tag = event.getmTag();
        switch (tag) {
            // Sends the view model's list without appended defaults to both presenter updates, and
            // marks the resulting switch as change-driven.
            case "my_exclusive_changed": {// 我的专属发生变化
                isFromChange = true;
                List<ExclusiveItemEntity> data = mExclusiveSelectedViewModel.getNoAppendDefaultData();
                mvpPresenter.updateMySelectedExclusive(data);
                mvpPresenter.updateMyExclusive(data);
            }
            break;
            // Logout and failed login both fall back to the non-exclusive page and clear the
            // presenter's and the view model's lists.
            case "user_logout":   // 用户退出登录
            case "login_failed": //登录失败
                changeFragment(NON_EXCLUSIVE_FRAGMENT_KEY);
                mvpPresenter.updateMyExclusive(null);
                mExclusiveSelectedViewModel.setEntityList(null, false);
                break;
            case "login_success": //登录成功
                requestExclusiveData();
                break;
            default:
                break;
        }
    }



    /**
     * True only when hosted by MainActivity and that activity reports the exclusive tab as shown.
     */
    private boolean isParentPageVisible() {
        if (getActivity() instanceof MainActivity) {
            return ((MainActivity)getActivity()).isExclusiveShow();
        }

        return false;
    }

    public void doubleRefresh() {
    }

    @Override
    public ViewModelStoreOwner getViewModelStoreOwner() {
        return getActivity();
    }

    @Override
    public ViewModelStoreOwner getGlobalViewModelStoreOwner() {
        return SSApplication.getInstance();
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return getViewLifecycleOwner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public String getCurChildChannelId() {
        return "";
    }

    public boolean isNonExclusiveFragment() {
        return mCurrentPageType.equals(NON_EXCLUSIVE_FRAGMENT_KEY);
    }


    /**
     * Reports only while this fragment is visible inside a BaseActivity. refer is S2 or "". The
     * extra string appends chid (always empty) and trackId to S3; e.g. S3 "a=1" and track "t9"
     * give "a=1&chid=&trackId=t9". isShow chooses sendPageEnter, otherwise sendPageExit.
     */
    private void reportPageChanged(boolean isShow, String page) {
        if (isVisible && getActivity() instanceof BaseActivity) {
            BaseActivity base = (BaseActivity) getActivity();
            if (isShow) {
                if (isFirst == false) {
                    String refer = base.mParams.S2 == null ? "" : base.mParams.S2;
                    String str = (base.mParams.S3 != null ? base.mParams.S3 : "") + "&chid=" + "" + "&trackId=" + (base.mTrackId != null && base.mTrackId.length() > 0 ? base.mTrackId : "");
                    RSDataPost.shared().sendPageEnter(page, refer, str);
                } else {
                    isFirst = false;
                }
            } else if (isFirst == false) {
                String refer = base.mParams.S2 == null ? "" : base.mParams.S2;
                String str = (base.mParams.S3 != null ? base.mParams.S3 : "") + "&chid=" + "" + "&trackId=" + (base.mTrackId != null && base.mTrackId.length() > 0 ? base.mTrackId : "");
                RSDataPost.shared().sendPageExit(page, refer, str);
            }

        }

    }
}
