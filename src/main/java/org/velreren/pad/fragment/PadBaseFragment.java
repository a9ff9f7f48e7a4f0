/*
 * Shared base for the pad login fragments. It captures the host PBActivity on attach and hands
 * view creation to the subclass's onCreateContentView. Its loading, finish and post-login helpers
 * do nothing when no PBActivity is attached. show places the fragment into a DialogLoginActivity
 * container, or finishes the activity when nothing can be displayed. Subclasses override
 * getPageAction and getRpage, and getRequestType derives its value from the page action.
 */
package org.velreren.pad.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.util.PBRequestTypeMapper;

import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.pad.DialogLoginActivity;

import psdk.view.PCheckBox;

/**
 * pad base fragment
 */
public abstract class PadBaseFragment extends Fragment {

    protected PBActivity mActivity;

    protected void showLoginLoading() {
        if (mActivity != null) {
            mActivity.showLoginLoadingBar(null);
        }
    }

    protected void dismissLoginLoading() {
        if (mActivity != null) {
            mActivity.dismissLoadingBar();
        }
    }

    protected PCheckBox getCheckBoxView() {
        if (mActivity instanceof DialogLoginActivity) {
            return ((DialogLoginActivity) mActivity).getCheckBoxView();
        }
        return null;
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a PBActivity leaves mActivity null, and then every null-guarded
        // helper below does nothing.
        if (context instanceof PBActivity) {
            mActivity = (PBActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container are ignored; the subclass builds its view from the saved
        // state alone.
        return onCreateContentView(savedInstanceState);
    }

    public abstract View onCreateContentView(Bundle savedInstanceState);

    public void show(DialogLoginActivity activity, String tag, int containerId) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction t = fragmentManager.beginTransaction();
        // If the id is not in the activity's view hierarchy, the lookup falls back to the
        // activity's getContainerById.
        View frontView = activity.findViewById(containerId);
        if (null == frontView) {
            frontView = activity.getContainerById(containerId);
        }
        String TAG = "[Passport_SDK]";
        try {
            // The fragment replaces the container's content only when the container is visible and
            // the activity is not finishing. commitAllowingStateLoss lets the commit go ahead
            // after the activity's state is saved instead of throwing IllegalStateException.
            if (frontView != null
                    && frontView.getVisibility() == View.VISIBLE
                    && !activity.isFinishing()) {
                t.replace(frontView.getId(), this, tag);
                t.commitAllowingStateLoss();
            } else {
                // When the fragment cannot be shown and no fragment exists, the activity finishes
                // instead of staying empty. If other fragments exist, it stays open and the
                // failure is only logged.
                if (fragmentManager.getFragments().size() <= 0) {
                    activity.finish();
                }
                PBLog.d(TAG, "fragment not show because view is null : " + tag);
            }
        } catch (Exception e) {
            // The exception path applies the same rule, but also checks that the activity is not
            // already finishing.
            if (fragmentManager.getFragments().size() <= 0 && !activity.isFinishing()) {
                activity.finish();
            }
            PBLog.d(TAG, " : fragment not show because catch exception : " + tag);
        }
    }

    public void doLogicAfterLoginSuccess() {
        if (mActivity != null) {
            mActivity.doLogicAfterLoginSuccess();
        }
    }

    protected int getRequestType() {
        // With the default page action of 0, the request type is whatever the mapper returns for
        // 0.
        return PBRequestTypeMapper.getBaseRequestType(getPageAction());
    }

    protected int getPageAction() {
        return 0;
    }

    protected String getRpage() {
        return "";
    }

    public void finishActivity() {
        // The jump data is reset even when mActivity is null or already finishing.
        PBLoginFlow.get().resetJumpData();
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    /**
     * 登录后需要承接时，带上S2、S3执行承接逻辑，然后关闭页面
     */
    public void doUnderTakeAndFinishActivity() {
        // The undertake step runs only when the flag is set. The activity is finished in either
        // case.
        if (PBUtils.isUndertakeAfterLogin()) {
            PB.client()
                    .sdkLogin()
                    .doUnderTakeAfterLogin(mActivity,
                            PBLoginFlow.get().getS2(),
                            PBLoginFlow.get().getS3());
        }
        finishActivity();
    }

}
