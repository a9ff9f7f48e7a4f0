/*
 * Bottom-anchored, full-width dialog whose content is one ExclusiveAutoCommentLayout capped at 350
 * characters. It opens and closes input in step with a bottom view owned by the caller:
 * showSoftKeyWord() focuses the field, raises the keyboard after a delay and hides that view,
 * while reset() shows it again and later hides the keyboard and resets the layout. SendBottomId()
 * must be called first, because both methods use the stored view without a null check.
 */
package com.ixsatro.mobile.video.exclusive.widges;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixsatro.mobile.video.utils.InputMethodSoftUtils;

public class ExclusiveEditDialog extends Dialog {

    private ExclusiveAutoCommentLayout mExclusiveAutoCommentLayout;
    private Context mContext;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * dialog.
     */
    private Handler UIHandler = new Handler();
    private ViewGroup UiButtonId;

    public ExclusiveEditDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }
    /**
     * Must be called before reset() or showSoftKeyWord(), as both call setVisibility on this view.
     */
    public void SendBottomId(ViewGroup mBottomId){
        this.UiButtonId=mBottomId;
    }
    private void init() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        mExclusiveAutoCommentLayout = new ExclusiveAutoCommentLayout(mContext);
        mExclusiveAutoCommentLayout.setMaxLengthLimit(350);
        setContentView(mExclusiveAutoCommentLayout);
        // Runs after setContentView so the window exists; the width is the display's full pixel
        // width and the window sits at the bottom.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = mContext.getResources().getDisplayMetrics().widthPixels;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    public void reset() {
        // The keyboard hide and the layout reset run 200 ms later, while the bottom view below is
        // shown at once. The cast requires the constructor's context to be an Activity.
        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodSoftUtils.hideKeyBoard((Activity) mContext);
                mExclusiveAutoCommentLayout.reset();
            }
        }, 200);
        UiButtonId.setVisibility(View.VISIBLE);
    }

    public void showSoftKeyWord() {
        mExclusiveAutoCommentLayout.mEtNewComment.setFocusable(true);
        mExclusiveAutoCommentLayout.mEtNewComment.setFocusableInTouchMode(true);
        mExclusiveAutoCommentLayout.mEtNewComment.requestFocus();
        mExclusiveAutoCommentLayout.mEtNewComment.performClick();
        // Focus is requested first and the keyboard is raised 200 ms later on the handler; the
        // bottom view is hidden immediately.
        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodSoftUtils.showSoftWare(mContext, mExclusiveAutoCommentLayout.mEtNewComment);
            }
        }, 200);
        UiButtonId.setVisibility(View.GONE);
    }

    public void setCommentListener(ExclusiveAutoCommentLayout.OnCommentListener commentListener) {
        mExclusiveAutoCommentLayout.setOnCommentListener(commentListener);
    }

    public void setHint(String replyContent) {
        // An empty or null reply leaves the hint and keyboard unchanged; otherwise the keyboard is
        // shown at once, without the delay used in showSoftKeyWord().
        if (!TextUtils.isEmpty(replyContent)) {
            mExclusiveAutoCommentLayout.onReply(replyContent);
            InputMethodSoftUtils.showSoftWare(mContext, mExclusiveAutoCommentLayout.mEtNewComment);
        }

    }

    @Override
    public void show() {
        // Skips super.show() when already visible, so repeated calls do nothing.
        if (!isShowing()) {
            super.show();
        }
    }

    public void clearContent() {
        mExclusiveAutoCommentLayout.clearContent();
    }


}
