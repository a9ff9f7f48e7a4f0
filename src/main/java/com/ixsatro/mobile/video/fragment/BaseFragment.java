package com.ixsatro.mobile.video.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.listener.CommonScroolListener;
import com.ixsatro.mobile.video.utils.ToastUtil;

/**
 * Base of the app's fragments: keeps the host activity while attached, and the hooks that tab
 * containers call on whichever child fragment they show (refresh, report, visibility, arguments).
 */
public class BaseFragment extends Fragment {

    /** The host activity; null while detached. */
    protected FragmentActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a FragmentActivity host is kept; any other context leaves mActivity null, so
        // subclasses must check it.
        if (context instanceof FragmentActivity) {
            mActivity = (FragmentActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a detached fragment holds no activity and later null checks see it as
        // gone.
        mActivity = null;
    }

    /** Reloads the content, when the container asks (a tab is tapped again). */
    public void onRefresh() {
    }

    /** Lets the fragment's own pull-to-refresh work or not, e.g. while a parent scrolls. */
    public void setRefreshLayoutEnabled(boolean enabled) {
    }

    /** Reports that the fragment's page is shown. */
    public void uploadGameShow() {
    }

    /** Reports that the fragment's page is left. */
    public void uploadExitGame() {
    }

    /** The parent's visibility, handed on to this child. */
    public void setParentUserVisibleHint(boolean isVisibleToUser) {
        // Goes through setUserVisibleHint, so subclasses that override it, such as
        // LazyLoadFragment, react to the parent's visibility as well.
        setUserVisibleHint(isVisibleToUser);
    }

    /** Reads the arguments that the container set. */
    public void getBundleData() {
    }

    /** Finds and sets up the fragment's views; each page calls it once its root view stands. */
    protected void initView() {
    }

    /** The connection changed to mobile data. */
    public void netWorkChangeMoblie() {
    }

    /** The connection changed to Wi-Fi. */
    public void netWorkChangeWifi() {
    }

    /** The connection is lost. */
    public void netWorkChangeNot() {
    }

    /** Reports the rows that a list shows when its first page has come. */
    public void uploadFirstData() {
    }

    /** Reports the rows that a list shows once it has come to rest (see {@link CommonScroolListener}). */
    public void uploadSearchData(CommonScroolListener listener) {
    }

    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    public void showNoNetToast() {
        // getString needs an attached context, so the toast is skipped while detached.
        if (getContext() != null) {
            ToastUtil.showToast(getString(R.string.common_no_net));
        }
    }
}
