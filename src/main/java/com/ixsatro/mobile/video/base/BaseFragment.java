package com.ixsatro.mobile.video.base;

import androidx.fragment.app.Fragment;

import com.ixsatro.mobile.video.utils.ToastUtil;

/**
 * Base of the app's plain fragments (comments, likes, follows, ticket and chat pages).
 */
public class BaseFragment extends Fragment {

    /**
     * Every fragment's toast goes through ToastUtil.
     */
    protected void showToast(String msg) {
        ToastUtil.showToast(msg);
    }
}
