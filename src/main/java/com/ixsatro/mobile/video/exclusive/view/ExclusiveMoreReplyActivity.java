/*
 * Full-screen page showing one comment with its replies inside an ExclusiveReplyLayout. The static
 * launchers pack the comment bean, position, focus id, type, level picture and an optional
 * showLevelPic flag into the intent. initData unpacks them and passes them to the layout, which
 * reports back through this activity as its BaseCommentListener. Reply requests are forwarded to
 * the layout, and the other listener callbacks do nothing. The soft keyboard is hidden from the
 * layout's input field before the activity is destroyed.
 */
package com.ixsatro.mobile.video.exclusive.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.base.BaseCommentListener;
import com.ixsatro.mobile.video.exclusive.widges.ExclusiveReplyLayout;
import com.ixsatro.mobile.video.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.video.utils.StatusBarUtil;

public class ExclusiveMoreReplyActivity extends BaseActivity implements BaseCommentListener {

    private ExclusiveReplyLayout mLlMoreReplyLayout;

    private NewCommentEntity.RetDataBean.CommentListBean mComment;
    private int mChildPosition = -1;
    private String mTagType;
    private String mFocusId;
    private String mLevelPic;
    /**
     * Defaults to true, both here and when the intent lacks the extra.
     */
    private boolean showLevelPic = true;

    /**
     * Variant without showLevelPic; the launched page then shows the level picture because
     * initData falls back to true.
     */
    public static void startActivity(Activity context, NewCommentEntity.RetDataBean.CommentListBean commentBean, int position, String articleId, String mType, String myLevePic) {
        Intent intent = new Intent(context, ExclusiveMoreReplyActivity.class);
        // Read back with getSerializableExtra, so the bean must be Serializable.
        intent.putExtra("bean", commentBean);
        intent.putExtra("position", position);
        intent.putExtra("focus_id", articleId);
        intent.putExtra("type", mType);
        intent.putExtra("my_level_pic", myLevePic);
        context.startActivity(intent);
    }

    public static void startActivity(Activity context, NewCommentEntity.RetDataBean.CommentListBean commentBean, int position, String articleId, String mType, String myLevePic, boolean showLevelPic) {
        Intent intent = new Intent(context, ExclusiveMoreReplyActivity.class);
        intent.putExtra("bean", commentBean);
        intent.putExtra("position", position);
        intent.putExtra("focus_id", articleId);
        intent.putExtra("type", mType);
        intent.putExtra("my_level_pic", myLevePic);
        intent.putExtra("showLevelPic", showLevelPic);
        context.startActivity(intent);
    }

    /**
     * The order matters: the layout must be inflated before initView looks up the reply layout,
     * and initView must run before initData hands it the comment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exclusive_more_reply);

        initView();
        initData();
        bindListener();
    }

    private void initView() {
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        initActionBarBlack(getString(R.string.comment_detail));
        mLlMoreReplyLayout = (ExclusiveReplyLayout) findViewById(R.id.ll_more_reply_layout);
        mLlMoreReplyLayout.setBaseCommentListener(this);
    }

    private void initData() {
        mComment = (NewCommentEntity.RetDataBean.CommentListBean) getIntent().getSerializableExtra("bean");
        // -1 when the launcher supplied no position.
        int position = getIntent().getIntExtra("position", -1);
        mTagType = getIntent().getStringExtra("type");
        mFocusId = getIntent().getStringExtra("focus_id");
        // Neither launcher here puts "childPosition", so it is -1 unless another caller sets it.
        mChildPosition = getIntent().getIntExtra("childPosition", -1);
        mLevelPic = getIntent().getStringExtra("my_level_pic");
        showLevelPic = getIntent().getBooleanExtra("showLevelPic",true);
        mLlMoreReplyLayout.setCommentBean(mComment, mFocusId, position, mTagType, mLevelPic,showLevelPic);
    }

    @Override
    public void moreReply(NewCommentEntity.RetDataBean.CommentListBean commentBean, int postion, String type) {

    }

    @Override
    public void onCommentSucceed() {
    }

    @Override
    public void clearHeaderAndFooterView() {

    }

    @Override
    public void reply(NewCommentEntity.RetDataBean.CommentListBean commentBean, int position, String type) {
        // The third argument is always true when the reply comes through this callback.
        mLlMoreReplyLayout.reply(commentBean, position, true);
    }

    @Override
    protected void onDestroy() {
        // Hidden before super.onDestroy, while the layout's input view is still available.
        InputMethodSoftUtils.hideSoftWare(this, mLlMoreReplyLayout.getTxtComment());
        super.onDestroy();
    }

    private void bindListener() {

    }
}
