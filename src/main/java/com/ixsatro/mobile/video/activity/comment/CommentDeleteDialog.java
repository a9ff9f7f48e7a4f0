/*
 * Bottom-anchored, screen-width dialog that wraps a DeleteCommentLayout. Cancel closes it, delete
 * actions are passed to the caller's CommentDeleteListener, and the confirm callback hides the
 * dialog and shows it again.
 */
package com.ixsatro.mobile.video.activity.comment;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

public class CommentDeleteDialog extends Dialog {

    private Context mContext;

    private DeleteCommentLayout deleteCommentLayout;

    private CommentDeleteListener commentDeleteListener;

    public CommentDeleteDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
        bindListenner();
    }

    private void init() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        deleteCommentLayout = new DeleteCommentLayout(mContext);
        setContentView(deleteCommentLayout);
        // Width becomes the display's pixel width and gravity bottom, so the layout spans the
        // screen along its lower edge.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = mContext.getResources().getDisplayMetrics().widthPixels;
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
    }

    private void bindListenner() {

        deleteCommentLayout.setCommentLayoutCancal(new DeleteCommentLayout.CommentLayoutCancal() {
            @Override
            public void CommentCancal() {
                dismiss();
            }
        });

        deleteCommentLayout.setCommentDeleteListener(new DeleteCommentLayout.CommentLayoutManger() {
            @Override
            public void CommentDelete(String action) {

                // Forwards the action string unchanged; setCommentDeleteListener has to be called
                // before the layout fires this, as the field is used without a null check.
                commentDeleteListener.CommentDelete(action);
            }

            @Override
            public void ComentSure() {
                // Dismiss comes first because the show override below calls through only when the
                // dialog is not already showing.
                dismiss();
                show();
            }
        });

    }

    /**
     * Delegates to the layout's own setLayout.
     */
    public void setLayout(){
        deleteCommentLayout.setLayout();
    }

    @Override
    public void show() {
        // Skips the call when the dialog is already visible.
        if (!isShowing()) {
            super.show();
        }
    }

    public interface CommentDeleteListener{
        void CommentDelete(String action);
    }

    public void setCommentDeleteListener(CommentDeleteListener commentDeleteListener) {
        this.commentDeleteListener = commentDeleteListener;
    }
}
