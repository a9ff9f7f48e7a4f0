/*
 * Shows a full-width dialog pinned to the bottom that cannot be cancelled. The dialog hosts a
 * FastChoiceMatchRootLayout and receives that layout's close and row-click events. On a row click
 * it dismisses itself, looks the row up in the list given to setData, passes that entity's
 * locationPostion to the IFastFindMatchEventListener and posts a click event. One second after
 * show, it asks the layout to report the visible rows as exposures.
 */
package com.ixsatro.mobile.video.FirstModule.BestGoal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.video.FirstModule.BestGoal.listion.IFastChoiceMatchEventListener;
import com.ixsatro.mobile.video.FirstModule.BestGoal.listion.IFastFindMatchEventListener;
import com.ixsatro.mobile.video.FirstModule.BestGoal.model.FastFindMatchEntity;
import com.ixsatro.mobile.video.R;

import java.util.List;

public class FastChoiceMatchDialog extends Dialog implements IFastChoiceMatchEventListener {
    private IFastFindMatchEventListener iFastFindMatchEventListener;
    private FastChoiceMatchRootLayout fastChoiceMatchRootLayout;
    private List<FastFindMatchEntity> list;
    /**
     * Created on the constructing thread, so the delayed report in show runs on that thread's
     * looper.
     */
    final Handler handler = new Handler();
    public FastChoiceMatchDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogStyleForLuckDraw);
        initDialog();
    }

    private void initDialog() {
        fastChoiceMatchRootLayout = new FastChoiceMatchRootLayout(getContext());
        fastChoiceMatchRootLayout.setFastChoiceMatchEventListener(this);
        setContentView(fastChoiceMatchRootLayout);
        final Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(layoutParams);
        // With both flags off, neither the back key nor a touch outside closes the dialog; only
        // toClose or a row selection dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        // The one-second delay leaves time for the rows to be laid out, since the layout's report
        // posts nothing while no row is visible.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                report();
            }
        }, 1000);
    }

    @Override
    public void toClose() {
        dismiss();
    }

    @Override
    public void toChoiceMatch(int postion) {
        dismiss();
        if (null!=iFastFindMatchEventListener && !list.isEmpty()){
            // postion is the adapter row; the listener receives that row's locationPostion, not
            // the row index.
            iFastFindMatchEventListener.toChoiceMatch(list.get(postion).locationPostion);
            // Click event for the chosen row, identified by its matchId in cont.
            String msg = "&act=3030&s2=&s3=&page=home&chid=95271&block=find_match_list&origin=&rseat=&cont="+list.get(postion).matchId;
            RSDataPost.shared().addEvent(msg);
        }
    }

    public void setData(List<FastFindMatchEntity> list){
        // Kept here because toChoiceMatch maps clicked positions through this list.
        this.list = list;
        if (null!=fastChoiceMatchRootLayout){
            fastChoiceMatchRootLayout.setData(list);
        }
    }

    public void setFastFindMatchEventListener(IFastFindMatchEventListener iFastFindMatchEventListener){
        this.iFastFindMatchEventListener = iFastFindMatchEventListener;
    }

    public void report(){
        if (null!=fastChoiceMatchRootLayout){
            fastChoiceMatchRootLayout.report();
        }
    }
}
