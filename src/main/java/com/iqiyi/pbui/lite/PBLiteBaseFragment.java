/*
 * Base fragment for pages hosted in LiteAccountActivity. It caches the activity and its
 * third-party login presenter on attach, registers itself as the current lite dialog on create,
 * and routes view creation to onCreateContentView. show() swaps the fragment into the activity's
 * container with fade transitions, and it finishes the activity when the fragment cannot be shown
 * and the manager holds no fragments. Subclasses supply loading and back-key handling, and may
 * override the page action, checkbox and protocol layout; the protocol helpers store the checkbox
 * state in PBLoginFlow.
 */
package com.iqiyi.pbui.lite;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.pui.util.PBRequestTypeMapper;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import psdk.view.PCheckBox;
import psdk.v.PLL;

public abstract class PBLiteBaseFragment extends Fragment {

    protected LiteAccountActivity mActivity;
    protected ThirdLoginContract.Presenter mPresenter;

    public PBLiteBaseFragment() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity stays null when the host is not a LiteAccountActivity, and onCreate
        // dereferences it unconditionally.
        if(context instanceof LiteAccountActivity) {
            mActivity = (LiteAccountActivity) context;
            mPresenter = mActivity.getThirdLoginPresenter();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because this runs in onCreate, a later show() of another fragment sees this one as the
        // current dialog.
        mActivity.setCurentLiteDialog(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateContentView(savedInstanceState) ;
    }

    public abstract View onCreateContentView(Bundle bundle) ;

    protected View createContentView(View contentView) {
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void show(LiteAccountActivity activity, String tag) {

        boolean isNeedAnimation = activity.isNeedChangeFrame(tag);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Without a frame change the fragment fades in over 150 ms after a 50 ms delay and
            // fades out over 150 ms; with a frame change the outgoing dialog's exit transition is
            // cleared instead.
            if(!isNeedAnimation) {
                Fade enterFade = new Fade(Fade.IN);
                Fade exitFade = new Fade(Fade.OUT);
                enterFade.setDuration(150);
                enterFade.setStartDelay(50);
                exitFade.setDuration(150);
                setEnterTransition(enterFade);
                setExitTransition(exitFade);
            } else {
                if(activity.getCurentLiteDialog() != null)
                    activity.getCurentLiteDialog().setExitTransition(null);
            }

        }
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The psdk_container view is preferred, with the activity's own container view as the
        // fallback.
        View containerView = activity.findViewById(R.id.psdk_container);
        if(containerView == null)
            containerView = activity.getContainView();
        try {
            // Replaces only into a visible container of an activity that is not finishing;
            // commitAllowingStateLoss avoids an exception when the commit comes after state was
            // saved.
            if (containerView != null && containerView.getVisibility() == View.VISIBLE && !activity.isFinishing()) {
                fragmentTransaction.replace(containerView.getId(), this, tag);
                fragmentTransaction.commitAllowingStateLoss();
                activity.changeFrame(tag);
            } else {
                // If nothing could be shown and the manager holds no fragments, the activity
                // finishes rather than stay empty.
                if(fm.getFragments().size() <= 0)
                    activity.finish();
                PBLog.d("[Passport_SDK] : ", "fragment not show because view is null : " + tag);
            }
        } catch (Exception x) {
            // The same empty-manager rule applies after an exception, with an extra check that the
            // activity is not already finishing.
            if(fm.getFragments().size() <= 0 && !activity.isFinishing()) {
                activity.finish();
            }
            PBLog.d("[Passport_SDK] : ", " : fragment not show because catch exception : " + tag);
        }
    }

    public void onClickBackKey() {
        onBackKeyEvent();
        // The pingback label appends the page action, so the base page action 0 gives
        // onClickBackKey0.
        PBLoginStatistics.sendLoginCancelPingbackNew("onClickBackKey" + getPageAction());
    }


    public void finishActivity() {
        // Jump data is reset even when the activity is null or already finishing.
        PBLoginFlow.get().resetJumpData();
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    protected abstract void showLoading();

    protected abstract void dismissLoading();

    protected int getPageAction() {
        return 0;
    }
    protected int getRequestType() {
        // The request type is derived from the page action, so an override of getPageAction
        // changes it too.
        return PBRequestTypeMapper.getBaseRequestType(getPageAction());
    }

    protected abstract void onBackKeyEvent();

    protected PCheckBox getCheckBox() {
        return null;
    }

    public void onClickTopFinishBtn() {
    }

    /**
     * 登录成功后交由 activity 处理后续逻辑
     */
    public void doLogicAfterLoginSuccess() {
        if (mActivity != null) {
            mActivity.doLogicAfterLoginSuccess();
        }
    }

    /**
     * 检查协议勾选情况
     * 1. 保存下用户的选择
     */
    protected void checkAndSetProtocolInfo() {
        // The choice is stored only when a subclass provides a checkbox.
        if (getCheckBox() != null) {
            PBLoginFlow.get().setSelectProtocol(getCheckBox().isChecked());
        }
    }

    protected PLL getProtocolLayout() {
        return null;
    }

    /**
     * 尚未记录协议已选中时，按当前勾选状态保存
     */
    protected void initSelectProtocolInfo() {
        // Writes only while the flow has not yet recorded a selection, so a stored true is never
        // overwritten here.
        if (!PBLoginFlow.get().isSelectProtocol()) {
            checkAndSetProtocolInfo();
        }
    }

}
