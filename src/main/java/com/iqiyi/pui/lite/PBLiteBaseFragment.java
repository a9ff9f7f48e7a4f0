/*
 * Base class for pages hosted inside LiteAccountActivity. onAttach captures the activity and its
 * third-party login presenter, onCreate registers the page as the activity's current dialog, and
 * onCreateView delegates to the subclass's onCreateContentView. show() swaps the page into the
 * activity's container and updates the activity's frame record. Subclasses must supply the
 * loading, back-key and content hooks; the other hooks return neutral defaults.
 */
package com.iqiyi.pui.lite;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.Visibility;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.pui.util.PBRequestTypeMapper;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import psdk.view.PCheckBox;
import psdk.v.PLL;

public abstract class PBLiteBaseFragment extends Fragment {
    protected LiteAccountActivity mActivity;
    protected ThirdLoginContract.Presenter mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // mActivity and mPresenter are set only when the host is a LiteAccountActivity; the rest
        // of the class relies on that.
        if (context instanceof LiteAccountActivity) {
            mActivity = (LiteAccountActivity) context;
            mPresenter = ((LiteAccountActivity) context).getThirdLoginPresenter();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Records this page as the current dialog so the next show() can clear its exit transition
        // when the frame changes.
        mActivity.setCurentLiteDialog(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateContentView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void show(LiteAccountActivity activity, String tag) {

        // When the frame stays the same, the new page fades in and out, with a 150 ms duration and
        // a 50 ms delay before the enter fade. When the frame changes, the fade is skipped and the
        // outgoing page's exit transition is cleared.
        boolean changed = activity.isNeedChangeFrame(tag);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!changed) {
                Fade enter = new Fade(Visibility.MODE_IN);
                Fade exit = new Fade(Visibility.MODE_OUT);
                enter.setDuration(150);
                enter.setStartDelay(50);
                exit.setDuration(150);
                this.setEnterTransition(enter);
                this.setExitTransition(exit);
            }else {
                if (activity.getCurentLiteDialog() != null)
                    activity.getCurentLiteDialog().setExitTransition(null);
            }
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Prefers the psdk_container view and falls back to the activity's own container view.
        View container = activity.findViewById(R.id.psdk_container);
        if (container == null) {
            container = activity.getContainView();
        }
        try {
            // The page is committed only into a visible container of an activity that is not
            // finishing. commitAllowingStateLoss avoids an exception if the activity's state was
            // already saved.
            if (container != null && container.getVisibility() == View.VISIBLE && !activity.isFinishing()) {
                ft.replace(container.getId(), this, tag);
                ft.commitAllowingStateLoss();
                activity.changeFrame(tag);
            } else {
                // If the page cannot be shown and no fragment is present, the activity is finished
                // so it does not stay empty.
                if (fm.getFragments().size() <= 0) {
                    activity.finish();
                }
                PBLog.d("[Passport_SDK]","fragment not show because view is null : " + tag);
            }
        } catch (Exception e) {
            // Same rule on an exception, with an extra check so finish is not called twice.
            if (fm.getFragments().size() <= 0 && !activity.isFinishing())
                activity.finish();
            PBLog.d("[Passport_SDK]"," : fragment not show because catch exception : " + tag);
        }
    }

    /** Takes this page off the lite container (the activity stays). */
    public void dismiss() {
        if (mActivity != null && isAdded()) {
            mActivity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /**
     * 点击'返回键'、'关闭'键
     */
    public void onClickBackKey() {
        onBackKeyEvent();
        // The cancel event name ends with the page action, for example "onClickBackKey0" with the
        // default page action.
        PBLoginStatistics.sendLoginCancelPingbackNew("onClickBackKey" + getPageAction());
    }

    /**
     * 点击顶部关闭按钮的事件
     */
    public void onClickTopFinishBtn() {

    }



    /**
     * 点击手机返回键
     */
    protected abstract void onBackKeyEvent();

    public void finishActivity() {
        // Jump data is reset even when the activity is already finishing and finish is skipped.
        PBLoginFlow.get().resetJumpData();
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }



    /**
     * Maps the page action to a base request type, so subclasses that override getPageAction
     * change the request type too.
     */
    protected int getRequestType() {
        return PBRequestTypeMapper.getBaseRequestType(getPageAction());
    }

    /**
     * 通知各种第三方登录的界面成功登录后执行下一步操作；
     */
    public void doLogicAfterLoginSuccess() {
        if (mActivity != null) {
            mActivity.doLogicAfterLoginSuccess();
        }
    }



    /**
     * 记录当前是否勾选了协议
     */
    protected void checkAndSetProtocolInfo() {
        if (getCheckBox() != null) {
            PBLoginFlow.get().setSelectProtocol(getCheckBox().isChecked());
        }
    }



    /**
     * 初始化时，同步登录态选择的协议状态
     */
    protected void initSelectProtocolInfo() {
        // The checkbox state is copied only while the flow has not recorded a selected protocol,
        // so a selection made earlier is not overwritten.
        if (!PBLoginFlow.get().isSelectProtocol()) {
            checkAndSetProtocolInfo();
        }
    }

    protected abstract void dismissLoading();

    protected abstract void showLoading();

    protected abstract View onCreateContentView(Bundle savedInstanceState);

    /**
     * Defaults to null; pages without a protocol checkbox skip the protocol checks that call this.
     */
    protected PCheckBox getCheckBox() {
        return null;
    }


    protected int getPageAction() {
        return 0;
    }

    /**
     * Hook for wrapping the content view; by default it returns the view unchanged.
     */
    protected View createContentView(View contentView){
        return contentView;
    }


    protected PLL getProtocolLayout(){
        return null;
    }

    /**
     * Page name used in pingbacks; empty by default.
     */
    public String getRpage(){
        return "";
    }

    /**
     * 更新其他登录方式
     */
    public void updateOtherLoginView(){

    }

}
