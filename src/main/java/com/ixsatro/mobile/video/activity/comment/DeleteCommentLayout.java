/*
 * Runs a two-tap delete confirmation inside an inflated comment-management panel and reports the
 * outcome through two callback interfaces. The first tap on either delete option stores a delete
 * type, recolours and relabels the buttons and calls ComentSure. A later tap on allDelete then
 * calls CommentDelete with the stored type. The cancel button only forwards to
 * CommentLayoutCancal, and setLayout restores the first-tap state so the panel can be reused.
 */
package com.ixsatro.mobile.video.activity.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;

public class DeleteCommentLayout extends FrameLayout {

    public TextView allDelete;
    private TextView aloneDelete, cancalDelete;
    private View line;
    /**
     * False until the first delete tap; once true, allDelete stops choosing "delete all" and
     * instead confirms whichever type was chosen.
     */
    private boolean isFirst = false;
    /**
     * "1" after the single-delete choice and "2" after the delete-all choice; it is passed
     * unchanged to CommentDelete.
     */
    private String deleType = "";
    public DeleteCommentLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_comment_manager, this);
        initView();
        // The views must be inflated and looked up before bindListener attaches click handlers to
        // them.
        bindListener();
    }


    private CommentLayoutManger commentDeleteListener;

    public void setCommentDeleteListener(CommentLayoutManger commentDeleteListeners) {
        commentDeleteListener = commentDeleteListeners;
    }

    private CommentLayoutCancal commentLayoutCancal;

    public void setCommentLayoutCancal(CommentLayoutCancal commentLayoutCancal) {
        this.commentLayoutCancal = commentLayoutCancal;
    }

    private void initView() {
        allDelete = findViewById(R.id.all_delete);
        aloneDelete = findViewById(R.id.alone_delete);
        cancalDelete = findViewById(R.id.cancal_delete);
        line = findViewById(R.id.line);
    }

    private void bindListener() {
        allDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFirst) {
                    // commentDeleteListener must be set before the user taps, because it is called
                    // here directly.
                    commentDeleteListener.ComentSure();
                    deleType = "2";
                    aloneDelete.setTextColor(getResources().getColor(R.color.FF828282));
                    aloneDelete.setText(getResources().getString(R.string.comment_determine_alldelete));
                    allDelete.setTextColor(getResources().getColor(R.color.FFFF444A));
                    allDelete.setText(getResources().getString(R.string.modify_phone_confirm_bt));
                    cancalDelete.setTextColor(getResources().getColor(R.color.FF282828));
                    isFirst = true;
                }else{
                    // Second tap: confirms using the type stored on the first tap, for example "1"
                    // if aloneDelete was tapped first.
                    commentDeleteListener.CommentDelete(deleType);
                }
            }
        });
        aloneDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once isFirst is true this button ignores taps, so confirmation always goes
                // through allDelete.
                if (!isFirst) {
                    deleType = "1";
                    // allDelete and its divider are made visible here so the user has a confirm
                    // button after choosing the single delete.
                    allDelete.setVisibility(VISIBLE);
                    line.setVisibility(VISIBLE);
                    aloneDelete.setTextColor(getResources().getColor(R.color.FF828282));
                    aloneDelete.setText(getResources().getString(R.string.comment_determine_delete));
                    allDelete.setTextColor(getResources().getColor(R.color.FFFF444A));
                    allDelete.setText(getResources().getString(R.string.modify_phone_confirm_bt));
                    cancalDelete.setTextColor(getResources().getColor(R.color.FF282828));
                    isFirst = true;
                    commentDeleteListener.ComentSure();
                }
            }
        });
        cancalDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                commentLayoutCancal.CommentCancal();

            }
        });

    }

    /**
     * Resets isFirst and the default labels and colours. It does not change the visibility of
     * allDelete or line, and it does not clear deleType, which the next first tap overwrites.
     */
    public void setLayout() {
        isFirst = false;
        aloneDelete.setTextColor(getResources().getColor(R.color.p_title_color));
        aloneDelete.setText(getResources().getString(R.string.comment_alone_delete));
        allDelete.setTextColor(getResources().getColor(R.color.p_title_color));
        allDelete.setText(getResources().getString(R.string.comment_all_delete));
        cancalDelete.setTextColor(getResources().getColor(R.color.p_title_color));
    }

    public interface CommentLayoutManger {
        void CommentDelete(String deleteType);

        void ComentSure();
    }

    public interface CommentLayoutCancal {
        void CommentCancal();
    }
}
