/*
 * Shows one comment with its replies in MoreReplyLayout, built from the "bean", "position" and
 * "type" extras. onCreate must run initView before initData, since initData passes the intent data
 * to the layout that initView looks up. Replies chosen in the layout come back through reply(),
 * which hands them back to the layout; the other listener callbacks do nothing here.
 */
package com.ixsatro.mobile.video.activity.comment;

import android.os.Bundle;
import android.widget.ImageButton;

import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.base.BaseCommentListener;
import com.ixsatro.mobile.video.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.video.view.DinProTextView;

public class NewsMoreReplyActivity extends BaseActivity implements BaseCommentListener {
    private NewCommentEntity.RetDataBean.CommentListBean mComment;
    private MoreReplyLayout mLlMoreReplyLayout;
    private String mTagType;

    private ImageButton mBack;
    private DinProTextView mTitle;

    /**
     * Left at -1 when the intent has no "childPosition" extra.
     */
    private int mChildPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_more_reply);
        this.initView();
        this.initData();
        this.bindListener();
        // Runs after setCommentBean so the layout's share and comment controls end up hidden on
        // this page.
        mLlMoreReplyLayout .setShareCommetVisible(false);
    }

    private void initView() {
        mLlMoreReplyLayout = findViewById(R.id.ll_more_reply_layout);
        mLlMoreReplyLayout .setmListener(this);

        mBack = (ImageButton) findViewById(R.id.back);
        mTitle = (DinProTextView) findViewById(R.id.title);

    }

    private void initData() {
        mComment = (NewCommentEntity.RetDataBean.CommentListBean) getIntent().getSerializableExtra("bean");
        // Defaults to -1 when no position was passed.
        int position = getIntent().getIntExtra("position", -1);
        mTagType = getIntent().getStringExtra("type");
        mChildPosition = getIntent().getIntExtra("childPosition", -1);
        mLlMoreReplyLayout .setCommentBean(mComment, position, mTagType);
    }

    private void bindListener() {

        // Hides the keyboard before closing this page.
        mBack.setOnClickListener((view) -> {
            InputMethodSoftUtils.hideSoftWare(NewsMoreReplyActivity.this, view);
            NewsMoreReplyActivity.this.finish();
        });
    }

    @Override
    public void reply(NewCommentEntity.RetDataBean.CommentListBean comment, int position, String mType) {
        // The reply is handed back to the layout with true; mType is not passed on.
        mLlMoreReplyLayout .reply(comment, position, true);
    }
    public void setReplyCount(int count) {
        // Shows the count in parentheses, for example 12 becomes "(12)".
        mTitle.setText("("+count+")");
    }

    @Override
    public void moreReply(NewCommentEntity.RetDataBean.CommentListBean comment, int position, String mType) {

    }

    @Override
    public void clearHeaderAndFooterView() {

    }


    @Override
    public void onCommentSucceed() {

    }

}
