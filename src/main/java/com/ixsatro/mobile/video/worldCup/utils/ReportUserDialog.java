/*
 * Shows a full-width dialog pinned to the bottom of the screen that asks to confirm reporting a
 * user. The constructor builds the whole view, so a dialog is ready once constructed, and toShow
 * builds and shows one in a single call. Either button closes the dialog; only the confirm button,
 * and only when an entity was given, passes that entity to a presenter created along with the
 * dialog.
 */
package com.ixsatro.mobile.video.worldCup.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.worldCup.entity.ReportUserEntity;
import com.ixsatro.mobile.video.worldCup.presenter.LIReportPresenter;

public class ReportUserDialog extends Dialog {

    private ReportUserEntity reportUserEntity;
    private LIReportPresenter mLIReportPresenter;

    public static void toShow(Context context, ReportUserEntity reportUserEntity){
        new ReportUserDialog(context, reportUserEntity).show();
    }

    public ReportUserDialog(Context context,ReportUserEntity reportUserEntity) {
        super(context, R.style.BottomDialogStyle);
        this.reportUserEntity = reportUserEntity;
        initDialog();
    }

    /**
     * Window attributes are read, changed and written back; clearing the decor padding lets
     * MATCH_PARENT reach both screen edges.
     */
    private void initDialog(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.app_dialog_report_user, null, false);
        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);//外部点击取消
        mLIReportPresenter = new LIReportPresenter();

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes first so both buttons close the dialog; a null entity makes
                // confirm behave like cancel.
                ReportUserDialog.this.dismiss();
                if(v.getId() == R.id.dialog_sure_but){
                    if(reportUserEntity != null){
                        toReport(reportUserEntity);
                    }
                }
            }
        };

        TextView tv_right = view.findViewById(R.id.dialog_sure_but);
        TextView tv_left = view.findViewById(R.id.dialog_cancel_but);
        tv_right.setOnClickListener(onClickListener);
        tv_left.setOnClickListener(onClickListener);
    }

    @Override
    public void show(){
        super.show();
    }

    /**
     * Relies on initDialog having created the presenter, which the constructor guarantees.
     */
    public void toReport(ReportUserEntity reportUserEntity){
        mLIReportPresenter.toReport(reportUserEntity);
    }

}
