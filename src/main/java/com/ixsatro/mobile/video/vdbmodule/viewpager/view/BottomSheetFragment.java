/*
 * Shows a bottom-sheet comment panel for one article: it loads the first comment page when the
 * view is built, loads more on push-up, and opens an edit dialog to post a new comment or a reply.
 * Reply mode is set when a comment's reply action fires and cleared when the soft keyboard closes,
 * so the send handler knows whether to attach a parent comment. The header count is kept in a
 * string that the count listener sets and each successful post increments, and the new value is
 * also posted on the EventBus. Usage events go to RSDataPost, and any exception they raise is
 * ignored.
 */
package com.ixsatro.mobile.video.vdbmodule.viewpager.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.comment.NewsMoreReplyActivity;
import com.ixsatro.mobile.video.base.BaseCommentListener;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.video.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.vdbmodule.player.scrollplayer.CommentDialog;
import com.ixsatro.mobile.video.vdbmodule.viewpager.comment.SplayerCommentView;
import com.ixsatro.mobile.video.view.AutoCommentLayout;
import com.ixsatro.mobile.video.view.EditDialog;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import org.greenrobot.eventbus.EventBus;

public class BottomSheetFragment extends BottomSheetDialogFragment implements AutoCommentLayout.OnCommentListenner, BaseCommentListener, BaseCommentListener.CommentCountListener {

    /**
     * Argument key for the article id; onCreate also reads a "page" string that prefixes every
     * usage event.
     */
    public static final String ARTICLE_ID = "article_id";
    private SplayerCommentView commentView;
    private Context mContext;
    private EditDialog editDialog;
    private View view;
    private TextView txtNum;
    public CommentDialog dialog;
    private RelativeLayout rlBottom;
    private SuperSwipeRefreshLayout superSwipeRefreshLayout;
    private LinearLayout ll_commet_layout;
    private View view_return;

    public static BottomSheetFragment getInstance() {
        return new BottomSheetFragment();
    }

    private SoftKeyboardStateHelper mSoftKeyBoardStateHelper;
    private boolean isFromReply;
    /**
     * -1 means no comment is selected for reply.
     */
    private int mSelectPosition = -1;
    private NewCommentEntity.RetDataBean.CommentListBean mSelectComment;
    private String mTagType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
        // getArguments must be non-null here, so the fragment has to be created with a bundle
        // holding these keys.
        articleid = getArguments().getString(ARTICLE_ID);
       mPage = getArguments().getString("page");
    }
    public String articleid = "";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.e("TAG", "onCreateDialog: " );
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_splayer_comment_item, null);
        dialog.setContentView(view);
        // A dim amount of zero keeps the content behind the sheet fully visible.
        dialog.getWindow().getAttributes().dimAmount = 0.0f;
        initView();
        return dialog;
    }

    private void initView() {
        commentView = (SplayerCommentView) view.findViewById(R.id.comment_view);
        rlBottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
        txtNum = (TextView) view.findViewById(R.id.txt_num);
        superSwipeRefreshLayout = view.findViewById(R.id.super_comment_refresh_layout);
        ll_commet_layout = (LinearLayout) view.findViewById(R.id.ll_commet_layout);

        commentView.setmSuperRefreshLayout(superSwipeRefreshLayout);
        commentView.setNewOrContinus(true);
        commentView.setmHotAndNewPath(getResources().getString(R.string.new_article_and_path));
        commentView.mArticleId = articleid;
        // Loads page 1, with an empty second argument, as soon as the view exists.
        commentView.requestComment(articleid, "", 1);
        commentView.countListener = this;
        commentView.setBackgroundColor(Color.parseColor("#252525"));
        rlBottom.setOnClickListener(v -> showEditDialog(""));
        view_return = view.findViewById(R.id.view_return);
        commentView.setmListener(this);
        mSoftKeyBoardStateHelper = new SoftKeyboardStateHelper(ll_commet_layout);
        // Keyboard-close events reset the reply state; ondesroyed removes this listener again.
        mSoftKeyBoardStateHelper.addSoftKeyboardStateListener(listener);

        superSwipeRefreshLayout.setHeaderView(null);
        superSwipeRefreshLayout.setHeaderViewBackgroundColor(Color.parseColor("#252525"));
        superSwipeRefreshLayout.setFooterView(null);
        superSwipeRefreshLayout.setTargetScrollWithLayout(true);
        // Pull-down refresh is off; only push-up load more stays active, and it pages on from the
        // id of the last loaded comment.
        superSwipeRefreshLayout.setEnablePulling(false);
        superSwipeRefreshLayout.setBottomTxtColor(Color.WHITE);
        superSwipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {
                commentView.loadMore(articleid, commentView.getmLastCommentId());
            }
        });
    }

    @Override
    public void onStart() {
        Log.e("TAG", "onStart: ");
        super.onStart();
        BottomSheetDialog d = (BottomSheetDialog) getDialog();
        View bottomSheet = d.getWindow().findViewById(R.id.design_bottom_sheet);
        ColorDrawable mDrawable = new ColorDrawable(Color.TRANSPARENT);
        // Clears the default sheet background so the view's own colour shows through.
        bottomSheet.setBackgroundDrawable(mDrawable);
        FrameLayout bottomSheet_child =
                (FrameLayout) d.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet_child != null) {
            CoordinatorLayout.LayoutParams layoutParams =
                    (CoordinatorLayout.LayoutParams) bottomSheet_child.getLayoutParams();
            // The height and the peek height are both set to getPeekHeight and the sheet starts
            // expanded, so it opens straight at that size.
            layoutParams.height = getPeekHeight();
            bottomSheet_child.setLayoutParams(layoutParams);

            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet_child);
            behavior.setPeekHeight(getPeekHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    protected int getPeekHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // For example, 2400 px gives 2400 - 800 = 1600; because of integer division, 2401 gives
        // 2401 - 800 = 1601.
        int screenHeight = dm.heightPixels;
        // two thirds of the screen height
        return (screenHeight - screenHeight / 3);
    }

    @Override
    public void onCommentSendClick(String msgValue) {
        String msg = msgValue.trim();
        // Reply mode attaches the selected comment's id and list position; otherwise the post is
        // top-level, with no parent and position -1.
        if (isFromReply) {
            commentView.addCommentOrReply(msg, articleid, mSelectComment.getId(), "V", mSelectPosition, mTagType);
        } else {
            commentView.addCommentOrReply(msg, articleid, null, "V", -1, mTagType);
        }
        if (editDialog != null) {
            editDialog.dismiss();
            InputMethodSoftUtils.hideKeyBoard(Utils.scanForActivity(getContext()));
        }
        try {
            // The event carries the untrimmed text, unlike the post above.
            String params=mPage + "&cont=" + articleid + "&atype=" +
                    "&suba=comment&act=2022&writing="+msgValue+"&isok=1&type=1&rseat=pinglun";
            RSDataPost.shared().addEvent(params);
        } catch (Exception ignored) {
        }
    }
    @Override
    public void onCommentSucceed() {

    }

    @Override
    public void reply(NewCommentEntity.RetDataBean.CommentListBean bean, int position, String type) {
        // Stores the reply target for onCommentSendClick, and the replied-to nick becomes the edit
        // hint.
        mSelectComment = bean;
        mSelectPosition = position;
        mTagType = type;
        isFromReply = true;
        showEditDialog(bean.getNick());
    }
    private String mPage;
    public void showEditDialog(String hint) {
        // Created once and reused; the anchor, hint and listener are set again on each show.
        if (editDialog == null) {
            editDialog = new EditDialog(getContext(), R.style.custom_dialog2);
        }
        editDialog.SendBottomId(rlBottom);
        editDialog.setHint(hint);
        editDialog.show();
        editDialog.setCommentListener(this);
        editDialog.showSoftKeyWord();
        try {
            String params=mPage + "&cont=" + articleid + "&act=2022&rseat=pinglun&writing=1&type=1&isok=1";
            RSDataPost.shared().addEvent(params);
        } catch (Exception ignored) {
        }


    }

    @Override
    public void moreReply(NewCommentEntity.RetDataBean.CommentListBean bean, int position, String type) {
        // Opens the full reply screen and passes the comment, its position and its type as extras.
        Intent intent = new Intent(getContext(), NewsMoreReplyActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("position", position);
        intent.putExtra("type", type);
        getContext().startActivity(intent);
    }

    @Override
    public void clearHeaderAndFooterView() {
        if (superSwipeRefreshLayout != null) {
            superSwipeRefreshLayout.clearHeaderView();
            superSwipeRefreshLayout.clearFooterView();
        }
    }

    /**
     * Closing the keyboard ends reply mode, so the next send is a top-level comment.
     */
    SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter listener = new SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter() {

        @Override
        public void onSoftKeyboardClosed() {
            isFromReply = false;
            mSelectPosition = -1;
            mSelectComment = null;
        }
    };

    public void ondesroyed() {
        if (mSoftKeyBoardStateHelper != null) {
            mSoftKeyBoardStateHelper.removeSoftKeyboardStateListener(listener);
        }
    }

    @Override
    public void dismiss() {
        // Removes the keyboard listener once the sheet is dismissed through this method.
        super.dismiss();
        ondesroyed();
    }
    private String mTotal = "";
    @Override
    public void showwhitchNum(String num) {
        // "0", "null", "NULL" and empty all count as no comments: the count text is cleared and
        // the return view hidden.
        if (!TextUtils.equals(num, "0") && !TextUtils.equals(num, "null") && !TextUtils.equals(num, "NULL") && !TextUtils.isEmpty(num)) {
            mTotal = num;
            txtNum.setText(Utils.getWhichCount(num) + "条评论");
            view_return.setVisibility(View.VISIBLE);
        } else {
            txtNum.setText("");
            view_return.setVisibility(View.GONE);
        }
    }


    @Override
    public void updateTotalCount() {
        // With no known total the first post makes it 1; otherwise the stored number grows by one,
        // so "12" becomes "13".
        if (TextUtils.isEmpty(mTotal)) {
            mTotal = "1";
            view_return.setVisibility(View.VISIBLE);
        } else {
            mTotal = (Integer.valueOf(mTotal) + 1) + "";
        }
        txtNum.setText(mTotal + "条评论");
        // Broadcasts the new total on the EventBus under "update_comment_num".
        EventBus.getDefault().post(new MessageEvent("update_comment_num",Integer.valueOf(mTotal)));
    }

    @Override
    public void showSoftWare() {
        // Opens the editor only while this sheet is showing.
        if (getDialog().isShowing()) {
            showEditDialog("");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Closes an open editor together with the sheet.
        if (editDialog != null && editDialog.isShowing()) {
            editDialog.dismiss();
        }

    }


}
