/*
 * Builds a confirm-style modal dialog from alert_dialog_lay with a title, a message, and OK and
 * Cancel labels, showing default text until setters replace it. Callers get an instance from
 * builder, chain the setters, then call show. Each setter writes straight into views inflated in
 * the constructor, so the setters can come in any order. Back presses and outside touches are
 * ignored, so the dialog closes only through Cancel, the close icon, or OK once a listener has
 * been set.
 */
package com.ixsatro.mobile.video.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;

public class AlertDialog {
	private Context mCxt;

	private Dialog mDialog;
	
	private TextView mTitleTxt;

	private TextView mMsgTxt;

	private TextView mOkTxt;

	private TextView mCancelTxt;

    private String mTitle = "提示";
    private String mMsg = "系统消息";
    private String mOkTitle = "确定";
    private String mCancelTitle = "取消";

	private View.OnClickListener mCancelListener;

	private AlertDialog(Context cxt) {
		this.mCxt = cxt;
        // The lookups below depend on setContentView having inflated the layout first.
        mDialog = new Dialog(mCxt, R.style.App_AlertDialog);
        mDialog.setContentView(R.layout.alert_dialog_lay);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mTitleTxt = (TextView) mDialog.findViewById(R.id.titleTxt);
        mMsgTxt = (TextView) mDialog.findViewById(R.id.msgTxt);
        mCancelTxt = (TextView) mDialog.findViewById(R.id.cancelTxt);
        mOkTxt = (TextView) mDialog.findViewById(R.id.okTxt);

        // The defaults fill the views now; setters replace them only for non-empty text, so
        // passing null or "" keeps the default.
        mTitleTxt.setText(mTitle);
        mMsgTxt.setText(mMsg);
        mOkTxt.setText(mOkTitle);
        mCancelTxt.setText(mCancelTitle);
        // mCancelListener is read at click time, so setCancelListener works before or after this
        // wiring; the dialog is dismissed after the listener runs.
        mCancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCancelListener != null) {
                    mCancelListener.onClick(v);
                }
                mDialog.dismiss();
            }
        });

        ImageView closeImg = (ImageView) mDialog.findViewById(R.id.dialog_close_img);
        // The close icon dismisses without calling the cancel listener.
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
	}

	public static AlertDialog builder(Context cxt) {
		return new AlertDialog(cxt);
	}

    public AlertDialog setTitle(String title){
        if(!TextUtils.isEmpty(title)) {
            mTitleTxt.setText(title);
        }
        return this;
    }

    public AlertDialog setMsg(String msg){
        if(!TextUtils.isEmpty(msg)) {
            mMsgTxt.setText(msg);
        }
        return this;
    }

    public AlertDialog setOKTitle(String okTitle) {
        if(!TextUtils.isEmpty(okTitle)) {
            mOkTxt.setText(okTitle);
            // Setting an OK label also makes the button visible, even if no listener has been set.
            mOkTxt.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public AlertDialog setCancelTitle(String cancelTitle) {
        if(!TextUtils.isEmpty(cancelTitle)) {
            mCancelTxt.setText(cancelTitle);
        }
        return this;
    }

    public AlertDialog setCancelListener(View.OnClickListener cancelListener) {
        this.mCancelListener = cancelListener;
        return this;
    }

    public AlertDialog setOkListener(final View.OnClickListener okListener) {
		mOkTxt.setVisibility(View.VISIBLE);
        // OK gets a click handler only here; even with a null listener, a click still dismisses
        // the dialog.
        mOkTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(okListener != null) {
                    okListener.onClick(v);
                }
                mDialog.dismiss();
            }
        });
        return this;
    }

	public void show() {
        if(mDialog != null) mDialog.show();
	}

}
