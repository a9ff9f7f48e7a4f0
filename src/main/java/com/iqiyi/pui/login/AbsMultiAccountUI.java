/*
 * Shows the user a choice of accounts once a login has finished, and then ends the login.
 * isSatisfyMultiAccount shows a loading bar, creates a fresh presenter bound to this view and asks
 * it to run the check. The presenter's answer comes back through popSelectBox. A recommended
 * result opens a dialog and a handler that share that presenter, and any other result calls the
 * subclass's endLogin. onSwitchLogin relies on the handler made on the dialog path, and onDestroy
 * releases the presenter.
 */
package com.iqiyi.pui.login;

import android.view.View;

import com.iqiyi.passportsdk.multiaccount.IMultiAccountContract;
import com.iqiyi.passportsdk.multiaccount.MultiAccountPresenter;
import com.iqiyi.passportsdk.multiaccount.MultiAccountResult;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.base.AccountBaseUIPage;
import com.iqiyi.pui.multiAccount.MultiAccountDialog;
import com.iqiyi.pui.multiAccount.MultiAccountHandler;

import org.velreren.android.video.ui.account.R;

public abstract class AbsMultiAccountUI extends AccountBaseUIPage implements IMultiAccountContract.IView{
    private MultiAccountDialog mMultiAccountDialog;
    private MultiAccountHandler mMultiAccountHandler;
    private IMultiAccountContract.IPresenter mPresenter;

    @Override
    public void popSelectBox(MultiAccountResult result) {
        // The presenter answers later, so the host activity may already be finishing. In that case
        // nothing is shown and endLogin is not called.
        if(!PBUtils.isActivityAvailable(mActivity)){
            return;
        }
        mActivity.dismissLoadingBar();
        if(result != null && result.isRecommend == true) {
            mMultiAccountDialog = new MultiAccountDialog();
            mMultiAccountDialog.setOnCanclClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AbsMultiAccountUI.this.endLogin();
                }
            });
            mMultiAccountDialog.setData(mPresenter, result);
            mMultiAccountDialog.show(mActivity.getSupportFragmentManager(), "multiAccount");
            // This handler is only created here, so onSwitchLogin assumes this dialog path has
            // already run.
            mMultiAccountHandler = new MultiAccountHandler(mActivity, mPresenter, getRpage());
        } else {
            endLogin();
        }
    }

    protected abstract void endLogin();

    @Override
    public void onSwitchLogin(String secondToken, String loginUid, String userPhone) {
        mMultiAccountHandler.onSwitchLogin(secondToken, loginUid, userPhone);
    }

    protected void isSatisfyMultiAccount() {
        mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        // Each call replaces the presenter, and only the latest one is released in onDestroy.
        mPresenter = new MultiAccountPresenter(this);
        mPresenter.isMultiAccount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mPresenter != null) {
            mPresenter.release();
        }
    }
}
