/*
 * Shows the comment list for one article and a bottom input bar for posting a comment or replying
 * to one. onCreate reads the article id from the intent, wires the views, then asks CommentView
 * for the first page; each push-to-load-more asks for the next page after the view's last comment
 * id. When CommentView calls reply(), the target comment and position are stored so the send
 * button posts a reply instead of a top-level comment. A keyboard-close callback from
 * SoftKeyboardStateHelper clears that reply state and collapses the input bar, and a counter shows
 * how many of 35 characters remain.
 */
package com.ixsatro.mobile.video.activity.comment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.base.BaseCommentListener;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.DinProTextView;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.SSScrollView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 评论详情页面
 */

public class NewCommentActivity extends BaseActivity implements BaseCommentListener {
    private CommentView mCommentView;
    private SuperSwipeRefreshLayout mSwipeCommentFresh;
    private ImageView mIvShare, mIvComment;
    private TextView mBtnSend, mTvInputNum;
    private EditText mEtComment;
    private DinProTextView mTxtTitle;
    private ImageView mImgBack;
    private SSOpen.EntryEntity entity;
    private ShareEntity shareInfo;
    private SSScrollView mScroolLayout;
    private RelativeLayout mCommentLl, mRlInput;
    private View mDivider;
    /**
     * Set only by reply() and passed unchanged to addCommentOrReply; it is not cleared when the
     * keyboard closes, so it keeps the last reply's value.
     */
    private String mTagType = "";//回复的类型
    /**
     * Target of the reply in progress, with its list position; null and -1 mean no reply is
     * pending, which is the state onSoftKeyboardClosed restores.
     */
    private NewCommentEntity.RetDataBean.CommentListBean mSelectComment;
    private int mSelectPosition = -1;
    /**
     * Page sent with each request; it starts at FIRST_PAGE and is only ever incremented.
     * FIRST_PAGE is a compile-time constant, so declaring it below this field is fine.
     */
    private int mCurrentPager = FIRST_PAGE;
    private static final int FIRST_PAGE = 1;
    /**
     * Set by the keyboard-close listener just before it clears the text, so the afterTextChanged
     * call that the clearing causes leaves the send controls hidden; that callback resets it.
     */
    private boolean isSoftWareClosed = false;//软键盘关闭
    /**
     * Picks which branch the send button takes: reply to mSelectComment, or a new top-level
     * comment.
     */
    private boolean isFromReply = false;
    private String mArticleId = "";

    private SoftKeyboardStateHelper mSoftKeyboardHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_comment);
        // initData must run before initView, because initView reads entity to set the title, and
        // the request comes last because it needs mCommentView from initView.
        this.initData();
        this.initView();
        this.bindListener();
        this.reqComment();
    }

    private void reqComment() {
        // Passes the view's last comment id together with the page number, so the view can tell
        // which page the server should return.
        mCommentView.requestComment(mArticleId, mCommentView.getmLastCommentId(), mCurrentPager);
    }

    private void initData() {
        try {
            entity = (SSOpen.EntryEntity) this.getIntent().getSerializableExtra("EntryEntity");
            shareInfo = (ShareEntity) this.getIntent().getSerializableExtra("shareinfo");
            String params = getIntent().getStringExtra("params");
            // With no "params" extra, the id comes from the EntryEntity extra; otherwise it is
            // read from the "article_id" key of the JSON string.
            if (TextUtils.isEmpty(params)) {
                this.mArticleId = entity.getId();
            } else {
                JSONObject jsonObject = new JSONObject(params);
                this.mArticleId = jsonObject.getString("article_id");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        mCommentView = findViewById(R.id.comment_view);
        mSwipeCommentFresh = findViewById(R.id.swipe_comment_fresh);
        mEtComment = (EditText) findViewById(R.id.et_comment);
        mBtnSend = (TextView) findViewById(R.id.btn_send);

        mIvComment = (ImageView) findViewById(R.id.iv_comment);
        mIvShare = (ImageView) findViewById(R.id.iv_share);

        // The share and comment shortcuts start hidden; the keyboard-close listener shows the
        // share icon again.
        mIvShare.setVisibility(View.GONE);
        mIvComment.setVisibility(View.GONE);

        mTxtTitle = (DinProTextView) findViewById(R.id.title);
        mImgBack = (ImageView) findViewById(R.id.back);
        mScroolLayout = (SSScrollView) findViewById(R.id.scroll_layout);
        mCommentLl = (RelativeLayout) findViewById(R.id.comment_ll);

        mSwipeCommentFresh.setHeaderViewBackgroundColor(Color.GRAY);
        // No header or footer view and pulling disabled; paging is driven by the load-more
        // listener set in bindListener.
        mSwipeCommentFresh.setHeaderView(null);
        mSwipeCommentFresh.setFooterView(null);
        mSwipeCommentFresh.setEnablePulling(false);
        mSwipeCommentFresh.setTargetScrollWithLayout(true);
        mTxtTitle.setTextColor(Color.BLACK);
        // Falls back to a generic title when no EntryEntity was passed.
        mTxtTitle.setText(null == entity ? "评论" : entity.getTitle());
        mTvInputNum = (TextView) findViewById(R.id.tv_input_num);
        mDivider = findViewById(R.id.divider);
        mRlInput = (RelativeLayout) findViewById(R.id.rl_input);
        // Watches the window's root view for keyboard open and close; the listener is attached in
        // bindListener and detached in onDestroy.
        this.mSoftKeyboardHelper = new SoftKeyboardStateHelper(getWindow().getDecorView().getRootView());
        mCommentLl .setVisibility(View.VISIBLE);
        mTvInputNum.setVisibility(View.GONE);
        mBtnSend.setVisibility(View.GONE);
        mDivider.setVisibility(View.GONE);
        mIvComment .setVisibility(View.GONE);
        // CommentView gets the refresh layout and this activity as callback, so its reply,
        // moreReply and clearHeaderAndFooterView events come back here.
        mCommentView.setmSuperRefreshLayout(mSwipeCommentFresh);
        mCommentView.setmListener(this);
    }

    private void bindListener() {
        mEtComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reacts only to the first touch-down: a logged-in user gets the expanded input
                // bar, anyone else is sent to the login screen.
                if (v.getId() == R.id.et_comment && event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (LoginUtils.isLogin()) {
                        mTvInputNum.setVisibility(View.VISIBLE);
                        mDivider.setVisibility(View.VISIBLE);
                        mBtnSend.setVisibility(View.VISIBLE);
                        mIvShare.setVisibility(View.GONE);
                        mRlInput.setBackgroundResource(R.drawable.bottom_im_text_bg_foucs);
                    } else {
                        IntentUtils.startLoginActivity(NewCommentActivity.this, "normal");
                    }
                }

                // Returning false leaves the event unconsumed, so the EditText still gains focus
                // and places the cursor.
                return false;
            }
        });

        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int Start, int Count, int After) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int Start, int Before, int Count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any text expands the bar. Empty text collapses it only when the keyboard-close
                // reset caused the change; a user clearing the field keeps the send controls on
                // screen.
                if (editable.toString().length() > 0) {
                    mBtnSend.setVisibility(View.VISIBLE);
                    mTvInputNum.setVisibility(View.VISIBLE);
                    mDivider.setVisibility(View.VISIBLE);
                    mIvShare.setVisibility(View.GONE);
                } else {
                    if (isSoftWareClosed) {
                        isSoftWareClosed = false;
                    } else {
                        mTvInputNum.setVisibility(View.VISIBLE);
                        mBtnSend.setVisibility(View.VISIBLE);
                        mDivider.setVisibility(View.VISIBLE);
                        mIvShare.setVisibility(View.GONE);
                    }


                }
                // Counter is 35 minus the length. For 10 characters it shows "25" in grey with
                // send enabled; for 40 it shows "-5" in red with send disabled.
                if (editable.length() > 0) {
                    if (editable.length() > 35) {
                        mTvInputNum.setText("" + (35 - editable.length()));
                        mTvInputNum.setTextColor(Color.parseColor("#ff2a00"));
                        mBtnSend.setEnabled(false);
                    } else {
                        mBtnSend.setEnabled(true);
                        mTvInputNum.setText("" + (35 - editable.length()));
                        mTvInputNum.setTextColor(Color.parseColor("#CCCCCC"));
                    }
                    mBtnSend.setTextColor(getResources().getColor(R.color.app_color));
                    mRlInput.setBackgroundResource(R.drawable.bottom_im_text_bg_foucs);
                } else {
                    // Empty text resets the counter to the full 35 and greys out and disables
                    // send.
                    mTvInputNum.setText("35");
                    mTvInputNum.setTextColor(Color.parseColor("#CCCCCC"));
                    mBtnSend.setEnabled(false);
                    mBtnSend.setTextColor(Color.parseColor("#CCCCCC"));

                }
            }
        });

        mSwipeCommentFresh.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Page is bumped before the request, so the first load-more asks for page 2.
                mCurrentPager++;
                mCommentView.requestComment(mArticleId, mCommentView.getmLastCommentId(), mCurrentPager);
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onPushEnable(boolean enable) {
            }
        });
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = mEtComment.getText().toString().trim();
                // Blank or whitespace-only input only shows a toast; the keyboard stays open and
                // the text is kept.
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.showShortToast("请输入评论");
                    return;
                } else {
                    if (isFromReply) {
                        // A reply sends the selected comment's id and its list position; a
                        // top-level comment below sends null and -1 instead.
                        mCommentView.addCommentOrReply(s, mArticleId, mSelectComment.getId(), "A", mSelectPosition, mTagType);
                    } else {
                        mCommentView.addCommentOrReply(s, mArticleId, null, "A", -1, mTagType);
                    }
                }
                // Keyboard is hidden first, then the field is cleared, which runs afterTextChanged
                // with empty text.
                InputMethodSoftUtils.hideSoftWare(NewCommentActivity.this, view);
                mEtComment.setText("");

            }
        });
        mIvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls the page back to the top.
                mScroolLayout.smoothScrollTo(0, 0);
            }
        });
        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing needs the "shareinfo" extra; without it only a toast appears.
                if (shareInfo == null) {
                    ToastUtil.showShortToast(R.string.share_no_data);
                    return;
                }
                MobclickAgent.onEvent(NewCommentActivity.this, "V400_50003");
                shareInfo.setShare_stat_type(2);
                // Share type is overridden with the news type unless it is already "2".
                if (!"2".equals(shareInfo.getShare_type()))
                    shareInfo.setShare_type("share_type_news");
                ShareDialog.showDialog(NewCommentActivity.this, shareInfo);
            }
        });

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keyboard is hidden before finishing, so it does not stay up over the previous
                // screen.
                InputMethodSoftUtils.hideSoftWare(NewCommentActivity.this, mEtComment);
                NewCommentActivity.this.finish();
            }
        });
        this.mSoftKeyboardHelper.addSoftKeyboardStateListener(listener);
    }

    @Override
    public void reply(NewCommentEntity.RetDataBean.CommentListBean comment, int position, String mType) {
        mSelectComment = comment;
        mSelectPosition = position;
        mTagType = mType;
        isFromReply = true;
        mEtComment.requestFocus();
        mEtComment.setHint("回复：" + comment.getNick());
        InputMethodSoftUtils.showSoftWare(NewCommentActivity.this, mEtComment);
        mTvInputNum.setVisibility(View.VISIBLE);
        mDivider.setVisibility(View.VISIBLE);
        mBtnSend.setVisibility(View.VISIBLE);
        mRlInput.setBackgroundResource(R.drawable.bottom_im_text_bg_foucs);
        mIvComment.setVisibility(View.GONE);
        mIvShare.setVisibility(View.GONE);
    }

    @Override
    public void moreReply(NewCommentEntity.RetDataBean.CommentListBean comment, int position, String mType) {
        // Extra keys "bean", "position" and "type" must match what NewsMoreReplyActivity.initData
        // reads.
        Intent intent = new Intent(NewCommentActivity.this, NewsMoreReplyActivity.class);
        intent.putExtra("bean", comment);
        intent.putExtra("position", position);
        intent.putExtra("type", mType);
        startActivity(intent);
    }


    SoftKeyboardStateHelper.SoftKeyboardStateListener listener = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
        @Override
        public void onSoftKeyboardOpened(int keyboardHeightInPx) {

        }

        @Override
        public void onSoftKeyboardClosed() {
            //软键盘关闭，初始化数据
            isSoftWareClosed = true;
            isFromReply = false;
            mSelectPosition = -1;
            mSelectComment = null;
            mEtComment.setHint("我来说两句...");
            mIvShare.setVisibility(View.VISIBLE);
            mRlInput.setBackgroundResource(R.drawable.bottom_im_text_bg);
            mEtComment.setHint("我来说两句...");
            mEtComment.setText("");
            mTvInputNum.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
            mBtnSend.setVisibility(View.GONE);

        }
    };

    @Override
    public void clearHeaderAndFooterView() {
        // Removes the loading header and footer and stops the refresh indicator after a request.
        mSwipeCommentFresh.clearHeaderView();
        mSwipeCommentFresh.clearFooterView();
        mSwipeCommentFresh.setRefreshing(false);
    }

    @Override
    public void onCommentSucceed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against the helper not being created; detaching stops keyboard callbacks from
        // reaching this destroyed activity's views.
        if (null != this.mSoftKeyboardHelper) {
            this.mSoftKeyboardHelper.removeSoftKeyboardStateListener(listener);
        }
    }

}
