/*
 * Shows a full-width dialog pinned to the bottom of the screen that holds a
 * DataCherryPickRootLayout wheel picker, and passes the layout's cancel and confirm events on to
 * an IDataChoiceEventListener. The dialog registers itself as the layout's listener while it is
 * built, so options go in through setOptions and results come back through choiceOption and close.
 * setListener must be called before the dialog can close, because toClose, toConfirm and
 * onDetachedFromWindow all call that listener directly.
 */
package com.ixsatro.mobile.video.data.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.data.listener.IDataCherryPickEventListener;
import com.ixsatro.mobile.video.data.listener.IDataChoiceEventListener;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部dialog
 *
 */
public class DataCherryPickDialog extends Dialog implements IDataCherryPickEventListener {
    private DataCherryPickRootLayout dataCherryPickRootLayout;
    private IDataChoiceEventListener iDataChoiceEventListener;
    private List<String> mOptionsItems = new ArrayList<>();

    public DataCherryPickDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        initDialog();
    }

    private void initDialog() {
        dataCherryPickRootLayout = new DataCherryPickRootLayout(getContext());
        dataCherryPickRootLayout.setIDataCherryPickEventListener(this);
        setContentView(dataCherryPickRootLayout);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Match-parent width, wrap-content height and bottom gravity, with the decor padding
        // cleared, make the picker span the screen edge to edge at the bottom.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(wl);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setListener(IDataChoiceEventListener iDataChoiceEventListener) {
        this.iDataChoiceEventListener = iDataChoiceEventListener;
    }


    @Override
    public void show() {
        super.show();
        // A display event is posted only inside a BaseLiveVideoActivity, and it carries that
        // activity's matchId.
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity){
            String content="&page=400&block=propfloating"+"&cont="+((BaseLiveVideoActivity)Utils.scanForActivity(getContext())).matchId+"&act=2011";
            RSDataPost.shared().addEvent(content);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        // Runs on every dismissal. After a confirm, the listener gets choiceOption first and then
        // close. After a cancel, close reaches it twice, once from toClose and once here.
        iDataChoiceEventListener.close();
        super.onDetachedFromWindow();
    }

    @Override
    public void toClose() {
        iDataChoiceEventListener.close();
        DataCherryPickDialog.this.dismiss();
    }

    @Override
    public void toConfirm(int position) {
        iDataChoiceEventListener.choiceOption(position);
        DataCherryPickDialog.this.dismiss();
    }

    public void setOptions(List<String> optionsList) {
        setOptions(optionsList,0);
    }

    public void setOptions(List<String> optionsList,int currentPosition) {
        this.mOptionsItems=optionsList;
        dataCherryPickRootLayout.setOptions(optionsList,currentPosition);
    }
}
