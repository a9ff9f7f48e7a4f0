/*
 * Hosts an AnswerQuestionView in a non-cancelable dialog docked to the bottom of the screen. The
 * constructor builds the view and sizes the window, so every forwarding method can rely on the
 * view existing. Data, animation, pre-look state and countdown ticks pass straight through to the
 * view. Showing the dialog posts a tracking event, and dismissing it tells the hosting live
 * activity to leave answer mode.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.answer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.answer.entity.ChestEventEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.answer.utils.CountDownTimeUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.answer.view.AnswerQuestionView;
import com.ixsatro.mobile.video.utils.Utils;

/**
 * desc: 答题开始倒计时Dialog
 */
public class StartPrepareAnswerDIalog extends Dialog {

    /**
     * Created in initDialog during construction and dereferenced by every forwarding method below.
     */
    public AnswerQuestionView mAnswerView;

    public StartPrepareAnswerDIalog(@NonNull Context context) {
        super(context, R.style.BottomDialogStyle);
        initDialog();
    }

    private void initDialog() {
        mAnswerView = new AnswerQuestionView(getContext());
        setContentView(mAnswerView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // The width is MATCH_PARENT, so the window spans the full width.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        // In a BaseLiveVideoActivity, the window height spans from the bottom of
        // ratioRelativeLayout down to the bottom of view_line. For example, bottoms of 600 and
        // 1800 give a height of 1200 px. In any other host the window keeps its default height.
        if(Utils.scanForActivity(getContext())instanceof BaseLiveVideoActivity) {
            int top = ((BaseLiveVideoActivity)Utils.scanForActivity(getContext())).ratioRelativeLayout.getBottom();
            lp.height = ((BaseLiveVideoActivity)Utils.scanForActivity(getContext())).view_line.getBottom() - top;
        }

        // The decor view's default padding would otherwise inset the answer view inside the
        // full-width window.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);//消除边距
        dialogWindow.setAttributes(lp);

        //set logic
        setCancelable(false);
        // Neither the back key nor an outside touch closes the dialog, so it closes only when code
        // dismisses or cancels it.
        setCanceledOnTouchOutside(false);
        // Every dismissal, whatever triggered it, calls exitAnswerMode on the host activity when
        // the host is a BaseLiveVideoActivity.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Activity mActivity = Utils.scanForActivity(getContext());
                if (mActivity instanceof BaseLiveVideoActivity){
                    ((BaseLiveVideoActivity) mActivity).exitAnswerMode();
                }
            }
        });
    }

    /**
     * The isPreLook flag goes to the view, and getPreLookState reads the view's current state back
     * rather than this argument.
     */
    public void setAnswerData(ChestEventEntity mChestEventEntity,boolean isPreLook) {
        mAnswerView.setData(mChestEventEntity,isPreLook);
    }

    public void performAnim() {
        mAnswerView.performAnim();
    }

    public boolean getPreLookState() {
        return mAnswerView.isInPreLook();
    }

    @Override
    public void show() {

        // When Utils.isDestroyContext returns true, neither the dialog nor the tracking event is
        // shown or sent.
        if (Utils.isDestroyContext(getContext())) return;

        super.show();
        if(Utils.scanForActivity(getContext())instanceof BaseLiveVideoActivity){
            BaseLiveVideoActivity base = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
            // The event string is built by concatenation, so a matchId of "123" yields
            // "&page=400&block=answerfloating&cont=123&act=2011".
            String dataValue = "&page=400&block=answerfloating&cont="+ base.matchId + "&act=2011";
            RSDataPost.shared().addEvent(dataValue);
        }
    }

    /**
     * Each tick is forwarded with the START_REAL_ANSWER_QUESTION type, so this dialog only drives
     * that countdown phase.
     */
    public void onTick(int secondsTime) {
        mAnswerView.onPrepareTick(CountDownTimeUtils.TYPE.START_REAL_ANSWER_QUESTION,secondsTime);
    }
}
