/*
 * Screen that hosts a ManagerMoreReplyLayout for a single comment passed in through the launching
 * Intent, with the layout's share-comment option turned off. It reads the comment, its position
 * and a type tag from the Intent and hands them to the layout. The layout calls back into this
 * activity through BaseCommentListener, and reply requests are sent straight back to that same
 * layout. setReplyCount shows a count in the title.
 */
package com.ixsatro.mobile.video.activity.comment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.base.BaseCommentListener;
import com.ixsatro.mobile.video.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.video.view.DinProTextView;

public class ManagerMoreReplyActivity extends BaseActivity implements BaseCommentListener {

    private ManagerMoreReplyLayout mLlMoreReplyLayout;
    private NewCommentEntity.RetDataBean.CommentListBean mComment;
    private String mTagType;
    private int mChildPosition = -1;
    private DinProTextView mTitle;
    private ImageButton mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_more_reply);
        // initView must run before initData, because initData hands the Intent data to
        // mLlMoreReplyLayout.
        initView();
        initData();
        bindListener();
        mLlMoreReplyLayout.setShareCommetVisible(false);
    }

    private void initView() {
        mLlMoreReplyLayout = findViewById(R.id.ll_more_reply_layout);
        mLlMoreReplyLayout.setmListener(this);
        mBack = findViewById(R.id.back);
        mTitle = findViewById(R.id.title);
    }

    private void initData() {
        // The "bean" extra must be a serialized CommentListBean, and a missing extra gives null,
        // which is passed to the layout as is; a missing "Position" or "childPosition" defaults to
        // -1.
        mComment = (NewCommentEntity.RetDataBean.CommentListBean) getIntent().getSerializableExtra("bean");
        int position = getIntent().getIntExtra("Position", -1);
        mTagType = getIntent().getStringExtra("type");
        mChildPosition = getIntent().getIntExtra("childPosition", -1);
        mLlMoreReplyLayout.setCommentBean(mComment, position, mTagType);

    }

    private void bindListener() {
        mBack.setOnClickListener(view ->
                {
                    // Hides the soft keyboard for the tapped view before finishing the activity.
                    InputMethodSoftUtils.hideSoftWare(ManagerMoreReplyActivity.this, view);
                    finish();
                }
        );

    }

    @Override
    public void moreReply(NewCommentEntity.RetDataBean.CommentListBean comment, int position, String mType) {

    }

    @Override
    public void reply(NewCommentEntity.RetDataBean.CommentListBean comment, int position, String mType) {
        // Forwards the reply to the layout, always passing true as the third argument.
        mLlMoreReplyLayout.reply(comment, position, true);
    }

    public void setReplyCount(int count) {
        // For a count of 3 the title reads (3).
        mTitle.setText("(" + count + ")");
    }

    @Override
    public void clearHeaderAndFooterView() {

    }

    @Override
    public void onCommentSucceed() {

    }
}
