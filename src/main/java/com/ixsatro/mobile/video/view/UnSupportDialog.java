/*
 * Alert dialog offering an app upgrade that only its two buttons can close. Its content is a
 * layout inflated at construction. Pressing update starts DownloadUtil.upgradeNewVersion with the
 * constructing context, then dismisses and notifies the optional callback; the other button only
 * dismisses and notifies.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.DownloadUtil;

public class UnSupportDialog extends AlertDialog implements View.OnClickListener {

    private Context mContext;

    private Button mBtnUnUpdate;
    private Button mBtnUpdate;
    private ClickCallBack mCallBack;

    public UnSupportDialog(Context context) {
        this(context, 0);
    }

    /**
     * Theme 0 lets AlertDialog take the default alert dialog theme from the context.
     */
    private UnSupportDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initDialog(context);
    }

    private void initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_unsupport_layout, null);
        initView(view);
        initListener();
        setView(view);
        // Neither outside touches nor the back key close it, so a button press is the only way
        // out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
    }

    private void initView(View view) {
        mBtnUnUpdate = (Button) view.findViewById(R.id.btn_un_update);
        mBtnUpdate = (Button) view.findViewById(R.id.btn_update);
    }

    private void initListener() {
        mBtnUnUpdate.setOnClickListener(this);
        mBtnUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id do nothing.
        switch (v.getId()) {
            case R.id.btn_un_update:
                dismiss();
                if (mCallBack != null) {
                    mCallBack.unUpdate();
                }
                break;
            case R.id.btn_update:
                DownloadUtil.upgradeNewVersion(mContext);
                dismiss();
                if (mCallBack != null) {
                    mCallBack.update();
                }
                break;
        }
    }

    /**
     * Optional; without a callback the buttons still dismiss the dialog and start the upgrade.
     */
    public void setCallBack(ClickCallBack callBack) {
        mCallBack = callBack;
    }

    public interface ClickCallBack {
        void unUpdate();
        void update();
    }
}
