/*
 * Shows a bottom dialog with a commentator's profile: avatar, name, optional agency and IP lines,
 * and report, more-info and close buttons. The static create builds the dialog, fills it through
 * setUserInfo and makes its window full width at the bottom with a transparent background. Callers
 * attach an OnReportClickListener with setListener, which returns the dialog so calls can be
 * chained. Report and more-info clicks go to that listener, while close dismisses the dialog
 * directly.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRCommentatorEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

/**
 * 交互式直播间用户信息弹窗
 */
public class ILRUserInfoDialog extends Dialog implements View.OnClickListener {
    /**
     * Holds the data from the last setUserInfo call, possibly null; the report click passes this
     * whole object to the listener.
     */
    private ILRCommentatorEntity.RetDataDTO mRetData;
    private ILRUserInfoDialog.OnReportClickListener mListener;

    /**
     * The data is filled in before any listener can be set, but the handlers read mListener at
     * click time, so a later setListener still takes effect.
     */
    public static ILRUserInfoDialog create(Context context, ILRCommentatorEntity.RetDataDTO retDataDTO) {
        ILRUserInfoDialog dialog = new ILRUserInfoDialog(context);
        dialog.setUserInfo(retDataDTO);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent));
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        if (lp != null) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
        }
        return dialog;
    }

    public ILRUserInfoDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogStyle);
        onCreateView();
    }

    /**
     * The themeResId argument is not used: both public constructors apply BottomDialogStyle, while
     * the protected one keeps the default theme.
     */
    public ILRUserInfoDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.BottomDialogStyle);
        onCreateView();
    }

    protected ILRUserInfoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        onCreateView();
    }

    /**
     * The content view is set inside the constructor so that setUserInfo can find its views right
     * after construction, before show is called.
     */
    protected void onCreateView() {
        setContentView(R.layout.dialog_ilr_user_info);
    }


    public ILRUserInfoDialog setListener(OnReportClickListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * With null data the method returns before attaching any click handler, so report, more and
     * close stay inert, and the stored data becomes null.
     */
    public void setUserInfo(ILRCommentatorEntity.RetDataDTO retDataDTO) {
        this.mRetData = retDataDTO;
        if (mRetData == null) {
            return;
        }
        findViewById(R.id.btn_report).setOnClickListener(this);
        ImageView iv_user_avatar = (ImageView) findViewById(R.id.iv_user_avatar);
        TextView iv_user_name = (TextView) findViewById(R.id.iv_user_name);
        TextView tv_agent = (TextView) findViewById(R.id.tv_agent);
        TextView iv_ip = (TextView) findViewById(R.id.iv_ip);
        TextView btn_more = (TextView) findViewById(R.id.btn_more);
        // The more button is visible only when StringUtils finds the URL non-empty; its click
        // reads the URL from the stored data at click time.
        btn_more.setVisibility((StringUtils.isEmpty(mRetData.getIxsatroUrl()) ? View.GONE : View.VISIBLE));
        btn_more.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onUserMoreInfoClick(mRetData.getIxsatroUrl());
            }
        });
        findViewById(R.id.btn_ilr_user_info_close).setOnClickListener(this);

        GlideUtils.loadImage(getContext(), mRetData.getAvatarPic(), iv_user_avatar, R.drawable.my_default_header, R.drawable.my_default_header);
        iv_user_name.setText(mRetData.getName());
        CommonUtils.setTextAndVisible(tv_agent, mRetData.getMcnCompany());
        CommonUtils.setTextAndVisible(iv_ip, mRetData.getIpAddress());
    }

    @Override
    public void onClick(View view) {
        // Report hands over the stored record; close dismisses the dialog without telling the
        // listener.
        if (view.getId() == R.id.btn_report) {
            if (mListener != null) {
                mListener.onReportUgcClick(mRetData);
            }
        } else if (view.getId() == R.id.btn_ilr_user_info_close) {
            this.dismiss();
        }
    }

    /**
     * Callbacks for the report button, which receives the commentator record, and the more-info
     * button, which receives its URL string.
     */
    public interface OnReportClickListener {
        void onReportUgcClick(ILRCommentatorEntity.RetDataDTO retDataDTO);

        void onUserMoreInfoClick(String url);
    }
}
