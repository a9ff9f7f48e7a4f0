/*
 * Shows a centered modal dialog listing the accounts in a MultiAccountResult, so the user can
 * switch to one of them, cancel, or turn the reminder off. setData must supply the presenter and
 * result before the dialog starts, because onStart builds the rows from that result. Tapping a row
 * stores the account in LoginFlow and asks the presenter to switch using its token. Cancel,
 * no-remind and the back key all go through closeDialog, which dismisses the dialog and then
 * notifies the optional cancel listener. The loading bar shown for a switch is hidden in
 * onDismiss.
 */
package com.iqiyi.pui.multiAccount;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.multiaccount.IMultiAccountContract;
import com.iqiyi.passportsdk.multiaccount.MultiAccountResult;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.List;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;

import psdk.v.PLL;
import psdk.v.PLV;
import psdk.v.PRL;

public class MultiAccountDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = "MultiAccountDialog--->";

    /**
     * Set only when the host context is a PBActivity, and it stays null otherwise.
     */
    private PBActivity mActivity;
    private TextView mTopTipsTv;
    private View.OnClickListener mCancelClick;
    private IMultiAccountContract.IPresenter mPresenter;
    private PLL mAccountLayout;
    private MultiAccountResult mMultiAccountResult;
    private View mDialogView;
    /**
     * Keeps the account rows from being added again when onStart runs more than once.
     */
    private boolean mIsFillData = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PBActivity) {
            mActivity = (PBActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDialogView = inflater.inflate(R.layout.psdk_multi_account, container);
        if (getDialog().getWindow() != null) {
            // Removes the title and the default padded background, and dims what lies behind the
            // dialog to 0.3.
            Window window = getDialog().getWindow();
            //这句设置去掉这个dialog本来的标题
            window.requestFeature(Window.FEATURE_NO_TITLE);
            //设置背景为透明,去掉dialog默认的padding
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //增加dialog阴影
            window.getAttributes().dimAmount = 0.3f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        //触摸dialog外围不能使dialog消失 默认可以消失
        getDialog().setCanceledOnTouchOutside(false);
        //监听返回按钮
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back goes through closeDialog, so the cancel listener fires just as it does for
                // the cancel button.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeDialog();
                    return true;
                }
                return false;
            }
        });
        //设置该dialog的位置
        getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
        return mDialogView;
    }

    @Override
    public void onStart() {
        PBPingback.show(getRpage());
        initView();
        fillItem();
        super.onStart();
    }

    private void initView() {
        TextView cancelView = (TextView) mDialogView.findViewById(R.id.tv_cancel);
        TextView noRemindView = (TextView) mDialogView.findViewById(R.id.tv_no_longer_remind);
        mTopTipsTv = (TextView) mDialogView.findViewById(R.id.tv_multi_account_tip);
        mAccountLayout = (PLL) mDialogView.findViewById(R.id.pl_multi_account);
        cancelView.setOnClickListener(this);
        noRemindView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Account rows are the only PRL views here, and each row's tag holds its MultiAccount. The
        // loading bar shown here stays up until the switch result or until the dialog is
        // dismissed.
        if (view instanceof PRL) {
            mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
            MultiAccountResult.MultiAccount account = (MultiAccountResult.MultiAccount) view.getTag();
            LoginFlow.get().setMultiAccount(account);
            mPresenter.switchAccount(account.token);
            return;
        }
        if(view == null){
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.tv_cancel || viewId == R.id.tv_no_longer_remind) {
            closeDialog();
            if (viewId == R.id.tv_no_longer_remind) {
                // Only no-remind tells the presenter to disable the tip. Both buttons close the
                // dialog first and log their own click event.
                mPresenter.disableTip();
                PBPingback.click("Multi_account_noremind", "Passport", getRpage());
            } else {
                PBPingback.click("Multi_account_cancel", "Passport", getRpage());
            }
        }
    }

    private void closeDialog(){
        // The listener is called with a null view after dismissal.
        dismiss();
        if(mCancelClick != null) {
            mCancelClick.onClick(null);
        }
    }

    /**
     * Must be called before the dialog starts, since fillItem reads mMultiAccountResult without a
     * null check.
     */
    public void setData(IMultiAccountContract.IPresenter presenter, MultiAccountResult multiAccountResult) {
        mPresenter = presenter;
        mMultiAccountResult = multiAccountResult;
    }

    private void fillItem() {
        if (mIsFillData) {
            return;
        }
        mIsFillData = true;
        // The tip text is set even when there are no accounts. An empty or null list leaves only
        // the tip.
        mTopTipsTv.setText(mMultiAccountResult.msg);
        List<MultiAccountResult.MultiAccount> accountList = mMultiAccountResult.multiAccounts;
        if (accountList == null || accountList.isEmpty()) {
            return;
        }
        // Sizes are in dp: 10 for icon padding, 16 for side margins and 45 for row height.
        int padding = PsdkUtils.dip2px(10);
        int margin = PsdkUtils.dip2px(16);
        int height = PsdkUtils.dip2px(45);
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        for (MultiAccountResult.MultiAccount account : accountList) {
            // A 1-pixel divider precedes each row, so N accounts add 2N children to the container.
            PLV lineView = new PLV(mActivity);
            lineView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            PRL item = new PRL(mActivity);
            LinearLayout.LayoutParams relativeParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            relativeParam.leftMargin = relativeParam.rightMargin = margin;
            item.setLayoutParams(relativeParam);
            item.setOnClickListener(this);
            item.setTag(account);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            TextView tv = new TextView(mActivity);
            tv.setLayoutParams(lp);
            tv.setText(account.name);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            tv.setTextColor(PBUtils.parseColor(uiBean.textColorLevel1));
            tv.setSingleLine();
            // Long names are cut in the middle on one line. The mark icon sits to the right of the
            // name.
            tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.psdk_multi_account_mark, 0);
            tv.setCompoundDrawablePadding(padding);
            item.addView(tv);
            mAccountLayout.addView(lineView);
            mAccountLayout.addView(item);
        }
    }

    public void setOnCanclClickListener(View.OnClickListener listener) {
        mCancelClick = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Hides any loading bar left from a switch tap, whichever way the dialog was closed.
        if (mActivity != null) {
            mActivity.dismissLoadingBar();
        }
    }

    private String getRpage() {
        return "Multi_account_page";
    }
}
