/*
 * A comment tab for a match page that loads a paged comment list, sends new comments and replies,
 * and opens sharing. onCreateView reads the arguments first, then finds the views, attaches the
 * listeners and applies the theme; setTheme depends on the views already being found. Both the
 * first load (fetchData) and each load-more post the same delayed mTask, which asks CommentView
 * for the page held in currentPage. reply() stores the chosen comment, position and tag type in
 * fields. onCommentSendClick reads them to send either a reply or a top-level comment, and closing
 * the soft keyboard clears them.
 */
package com.ixsatro.mobile.video.matchvideomodule.common.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.comment.CommentView;
import com.ixsatro.mobile.video.activity.comment.MoreReplyLayout;
import com.ixsatro.mobile.video.base.BaseCommentListener;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.fragment.GamesBaseFragment;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.video.view.AutoCommentLayout;
import com.ixsatro.mobile.video.view.EditDialog;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.SSScrollView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class GamesCommentFragment extends GamesBaseFragment implements BaseCommentListener, AutoCommentLayout.OnCommentListenner, View.OnClickListener, View.OnTouchListener {
    private SoftKeyboardStateHelper mSoftKeyBoardStateHelper;
    private RelativeLayout mCommentLl;
    private SSScrollView mScrollLayout;
    private RelativeLayout mSendLayout;
    private ViewGroup mLayoutContainer;
    private TextView mTxtComment;
    private ImageView mIvComment;
    private ImageView mIvShare;
    private TextView mTxtCommentCount;
    private SuperSwipeRefreshLayout mSuperSwiperl;
    private CommentView mCommentView;
    /**
     * Page number for the next request. Page 1 is requested with an empty last-comment id;
     * load-more raises it by one before each request.
     */
    private int currentPage = 1;
    private EditDialog editDialog;
    /**
     * Defaults to an empty string, so requestComment gets "" rather than null when no match
     * argument was supplied.
     */
    private String matchid = "";
    /**
     * Reply state: set by reply(), read by onCommentSendClick and reset by the keyboard-closed
     * listener; a position of -1 means no comment is selected.
     */
    private boolean isFromReply;
    private NewCommentEntity.RetDataBean.CommentListBean mSelectComment;
    private String mTagType = "";
    private int mSelectPosition = -1;
    private MoreReplyLayout mMoreReplyView;
    /**
     * Delay in milliseconds between asking for comments and the request in mTask.
     */
    public static final int GET_COMMENT_DURATION = 500;
    /**
     * Carries the delayed mTask posts; onDestroy removes any pending ones.
     */
    private final Handler mHandler = new Handler();
    /**
     * A value set here before onCreateView is replaced by initData whenever the "match" argument
     * is present, because initData copies match.getShare() into this field.
     */
    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }

    private ShareEntity shareEntity;
    private RelativeLayout txt_comment_lay;//输入框布局
    private String mPageFrom;
    private String themePage;
    private String themeColor;
    private View mView;
    private LiveUrlEntity match;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.games_comment_layout, container, false);
        // initData must run first so that matchid, themeColor and shareEntity are known before the
        // views and theme are set up.
        initData();
        initView(mView);
        bindListener();
        setTheme();
        return mView;
    }

    private void initData() {
        // Without arguments every field keeps its default: matchid stays "", match stays null, and
        // setTheme does nothing because themeColor is empty.
        if (getArguments() == null) {
            return;
        }
        mPageFrom = getArguments().getString("pageFrom");
        themePage = getArguments().getString("themePage");
        themeColor = getArguments().getString("themeColor");
        match = (LiveUrlEntity) getArguments().getSerializable("match");
        if (match != null) {
            matchid = match.getMatchid();
            shareEntity = match.getShare();
        }
    }

    /**
     * 赛事详情页面评论列表的渲染
     */
    private void setTheme() {
        if (!TextUtils.isEmpty(themeColor)) {
            // Color.parseColor throws on a malformed string. The catch then stops the rest of the
            // theming, but the input-box background set just before the parse has already changed.
            try {
                String color_temp = themeColor;

                txt_comment_lay.setBackgroundResource(R.drawable.bottom_im_text_bg_themecolor);

                int color = Color.parseColor(color_temp);

                //对评论页面背景板块的渲染：
                mLayoutContainer.setBackgroundColor(color);
                //对底部评论框的渲染：
                mSendLayout.setBackgroundColor(color);
                //对主评论列表背景色的渲染
                mCommentView.setThemeColor(color_temp);
                //mMoreReplyView的渲染
                mMoreReplyView.setBackgroundColor(color);
                mMoreReplyView.setThemeColor(color_temp);
                //渲染上下拉的刷新加载部分的颜色
                mSuperSwiperl.setHeaderViewBackgroundColor(color);
                // The dark share icon goes with the themed background.
                mIvShare.setImageResource(R.mipmap.icon_backplay_share_dark);//分享按钮
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void fetchData() {
        //请求数据时加个延迟
        mHandler.postDelayed(mTask, GET_COMMENT_DURATION);
    }

    private void initView(View v) {
        mSendLayout = (RelativeLayout) v.findViewById(R.id.send_layout);
        mSuperSwiperl = (SuperSwipeRefreshLayout) v.findViewById(R.id.super_swiperl);
        mCommentView = (CommentView) v.findViewById(R.id.comment_view);
        mTxtComment = (TextView) v.findViewById(R.id.txt_comment);
        mIvComment = (ImageView) v.findViewById(R.id.iv_comment);
        mIvShare = (ImageView) v.findViewById(R.id.iv_share);
        mCommentLl = (RelativeLayout) v.findViewById(R.id.comment_ll);
        mMoreReplyView = (MoreReplyLayout) v.findViewById(R.id.more_reply_view);
        mScrollLayout = (SSScrollView) v.findViewById(R.id.scroll_layout);
        mLayoutContainer = (ViewGroup) v.findViewById(R.id.ll_layout_container);
        txt_comment_lay = v.findViewById(R.id.txt_comment_lay);//点击评论布局
        mTxtCommentCount = (TextView) v.findViewById(R.id.txt_comment_count_bottom);//评论底部评论数

        mSuperSwiperl.setHeaderViewBackgroundColor(Color.GRAY);//刷新、加载布局颜色
        // The header and footer are cleared and pull-to-refresh is disabled, so only the
        // push-to-load-more gesture set in bindListener fetches further pages.
        mSuperSwiperl.setHeaderView(null);
        mSuperSwiperl.setFooterView(null);
        mSuperSwiperl.setTargetScrollWithLayout(true);
        mCommentLl.setVisibility(View.VISIBLE);
        mIvComment.setVisibility(View.GONE);
        mTxtCommentCount.setVisibility(View.GONE);
        mSuperSwiperl.setEnablePulling(false);
        // Gives CommentView the refresh layout so it can drive the loading state after its
        // request.
        mCommentView.setmSuperRefreshLayout(mSuperSwiperl);
    }

    /**
     * 当此Fragment对用户不可见时，隐藏软键盘
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before onCreateView has produced a view, and hiding the
        // keyboard needs that view.
        if (getView() == null) {
            return;
        }
        if (!isVisibleToUser) {
            InputMethodSoftUtils.hideSoftWare(getContext(), getView());
        }
    }

    private void bindListener() {
        mCommentView.setmListener(this);
        mMoreReplyView.setmListener(this);
        mIvComment.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mTxtComment.setOnTouchListener(this);
        // Watches the container for the soft keyboard opening and closing; the listener must be
        // removed in onDestroy.
        mSoftKeyBoardStateHelper = new SoftKeyboardStateHelper(mLayoutContainer);
        mSoftKeyBoardStateHelper.addSoftKeyboardStateListener(listener);
        mSuperSwiperl.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {
                // Incremented before posting, so mTask requests the next page using the last
                // loaded comment id as its cursor; e.g. after page 1, this requests page 2 after
                // the current last id.
                currentPage++;
                mHandler.postDelayed(mTask, GET_COMMENT_DURATION);
            }
        });
    }

    private void showEditDialog(String nick) {
        // The dialog is created once and reused; each call re-applies the anchor, theme, hint and
        // listener.
        if (editDialog == null) {
            editDialog = new EditDialog(getActivity(), R.style.custom_dialog2);
        }
        editDialog.SendBottomId(mSendLayout);

        if (!TextUtils.isEmpty(themeColor)) {
            try {
                editDialog.setThemeColor(themeColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        editDialog.setHint(nick);
        editDialog.show();
        // Registers this fragment so the dialog's send action arrives in onCommentSendClick.
        editDialog.setCommentListener(this);
        editDialog.showSoftKeyWord();
    }

    SoftKeyboardStateHelper.SoftKeyboardStateListener listener =
            new SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter() {
                @Override
                public void onSoftKeyboardClosed() {
                    // Once the keyboard closes, the reply target is forgotten and the next send
                    // becomes a top-level comment.
                    isFromReply = false;
                    mSelectComment = null;
                    mSelectPosition = -1;
                }
            };

    @Override
    public void reply(NewCommentEntity.RetDataBean.CommentListBean bean, int position, String mType) {
        mSelectComment = bean;
        mTagType = mType;
        mSelectPosition = position;
        // When the more-replies panel is open, it handles the reply itself; otherwise the shared
        // dialog opens, with the replied-to user's nick as the hint.
        if (mMoreReplyView.getVisibility() == View.VISIBLE) {
            mMoreReplyView.reply(bean, position, true);
        } else {
            isFromReply = true;
            showEditDialog(bean.getNick());
        }

    }

    @Override
    public void moreReply(NewCommentEntity.RetDataBean.CommentListBean bean, int position, String mType) {
        mMoreReplyView.setShareCommetVisible(false);
        mMoreReplyView.setVisibility(View.VISIBLE);
        //通知隐藏评论tab布局
        EventBus.getDefault().post(new MessageEvent("hide_comment_tablayout", 0));
        mMoreReplyView.setCommentBean(bean, position, mType);
    }

    Runnable mTask = new Runnable() {

        @Override
        public void run() {
            // The first page is requested with an empty cursor; later pages continue from the id
            // of the last comment CommentView loaded.
            if (currentPage == 1) {
                mCommentView.requestComment(matchid, "", currentPage);
            } else {
                mCommentView.requestComment(matchid, mCommentView.getmLastCommentId(), currentPage);
            }
        }
    };

    @Override
    public void clearHeaderAndFooterView() {
        mSuperSwiperl.clearHeaderView();
        mSuperSwiperl.clearFooterView();
        // Stops the refresh indicator once CommentView has finished loading.
        mSuperSwiperl.setRefreshing(false);
    }

    @Override
    public void onCommentSucceed() {

    }

    @Override
    public void onCommentSendClick(String content) {
        content = content.trim();

        // Login is checked twice. An empty stored user id opens the login screen directly, while a
        // stored id with LoginUtils.isLogin() false shows an alert first.
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);

        //先看看登录没有
        if (TextUtils.isEmpty(userId)) {
            IntentUtils.startLoginActivity(getActivity(), "normal");
        } else {
            if (LoginUtils.isLogin()) {
                if (isFromReply) {
                    // A reply passes the selected comment's id and position; a top-level comment
                    // passes null and -1. Both use the type "M" and the match id taken from match.
                    mCommentView.addCommentOrReply(content, match.getMatchid(), mSelectComment.getId(), "M", mSelectPosition, mTagType);
                } else {
                    mCommentView.addCommentOrReply(content, match.getMatchid(), null, "M", -1, mTagType);
                }

                if (editDialog != null) {
                    // The keyboard is hidden only when the dialog exists, which is the usual path
                    // because sending comes from the dialog.
                    editDialog.dismiss();
                    InputMethodSoftUtils.hideKeyBoard(getActivity());
                }
                // Records a reply/comment event for analytics, tagged with the page that opened
                // this fragment.
                RSDataPost.shared().addEvent("&page=" + mPageFrom + "&block=hudong_reply&rseat=reply&act=3030&cont=" + BaseActivity.getSourceParams(getActivity()));
            } else {
                DialogUtil.alert(getActivity(), "提示", "您还没登录，请先登录", "确定", () -> IntentUtils.startLoginActivity(getActivity(), "normal"));
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_comment://评论
                // Scrolls the list back to the top.
                mScrollLayout.smoothScrollTo(0, 0);
                break;
            case R.id.iv_share://分享
                // Without a share entity the tap does nothing. Otherwise this shared instance is
                // changed in place before the dialog opens.
                if (shareEntity != null) {
                    MobclickAgent.onEvent(getActivity(), "V400_50001");
                    SNSManager.getInstance().init(getActivity());
                    shareEntity.setShare_stat_type(0);
                    // A share type of "2" is kept; any other value is replaced with the video
                    // share type.
                    if (!"2".equals(shareEntity.getShare_type())) {
                        shareEntity.setShare_type("share_type_video");
                    }
                    shareEntity.setContent_id(matchid);
                    shareEntity.setShare_type_sc("回看");
                    // The upload and cancel strings are the analytics parameters for a completed
                    // share and a cancelled one.
                    shareEntity.setShareUpload("&page=" + mPageFrom + "&block=bottom_body&rseat=shareto&act=2021&cont=" + matchid + "&atype=6&suba=" + BaseActivity.getSourceParams(getActivity()));
                    shareEntity.setShareUploadCancel("&page=" + mPageFrom + "&block=bottom_body&rseat=unshare&act=2021&cont=" + matchid + "&atype=6&suba=" + BaseActivity.getSourceParams(getActivity()));
                    ShareDialog.showDialog(getActivity(), shareEntity);
                    RSDataPost.shared().addEvent("&page=" + mPageFrom + "&block=bottom_body&rseat=share&act=3030&cont=" + BaseActivity.getSourceParams(getActivity()));
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN on the comment text opens the dialog, and only for a logged-in user.
        // Returning false lets the touch continue to the view's normal handling.
        if (view.getId() == R.id.txt_comment) {
            switch (event.getAction()) {
                //按下
                case MotionEvent.ACTION_DOWN:
                    if (LoginUtils.isLogin()) {
                        mTxtComment.requestFocus();
                        mTxtComment.performClick();
                        showEditDialog("");
                        String link = "&page=" + mPageFrom + "&act=3030&block=bottom_body&rseat=direct_comment";
                        RSDataPost.shared().addEvent(link + BaseActivity.getSourceParams(getActivity()));
                    } else {
                        IntentUtils.startLoginActivity(getActivity(), "normal");
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending task stops a delayed comment request from running after the
        // fragment is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacks(mTask);
        }
        if (mSoftKeyBoardStateHelper != null) {
            mSoftKeyBoardStateHelper.removeSoftKeyboardStateListener(listener);
        }
    }
}
