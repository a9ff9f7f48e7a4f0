/*
 * Shows the comment list for one video inside a CommentView and pages through it as the user pulls
 * up. newInstance stores the video id and the page source as arguments, and init reads them back,
 * binds the views, sets up paging and loads the first page. switchVideo points the same fragment
 * at another video and reloads it. Reply, more-reply and comment-success callbacks from the
 * CommentView are forwarded to the host only when it is a NewContinuousPlayActivity. The host
 * calls noMore once paging is exhausted.
 */
package com.ixsatro.mobile.video.videomodule.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.activity.comment.CommentView;
import com.ixsatro.mobile.video.base.BaseCommentListener;
import com.ixsatro.mobile.video.videomodule.view.activity.NewContinuousPlayActivity;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

public class VideoCommentFragment extends BaseMvpFragment implements BaseCommentListener {
    private static final String TAG = "VideoCommentFragment";

    /**
     * Id of the video whose comments are shown. Both the first load and each load-more page use
     * it, and switchVideo replaces it.
     */
    private String currentVideoId;

    public CommentView mCommentView;

    private SuperSwipeRefreshLayout refreshLayout;

    private TextView mTxtAlreadyBottom;

    private String mPageFrom;

    @Override
    protected void init() {
        // Without arguments, currentVideoId stays null and the first refresh is made with a null
        // id.
        if (getArguments() != null){
            currentVideoId = getArguments().getString("currentVideoId");
            mPageFrom = getArguments().getString("pageFrom");
        }

        refreshLayout = view.findViewById(R.id.super_list_view_refresh);
        mCommentView =  view.findViewById(R.id.comment_view);
        mTxtAlreadyBottom = view.findViewById(R.id.txt_already_bottom);

        bindListener();

        loadData();
    }

    /**
     * @Description 绑定监听
     */
    private void bindListener() {
        mCommentView.setTextSize(16);
        mCommentView.setmSuperRefreshLayout(refreshLayout);
        mCommentView.setNewOrContinus(true);

        mCommentView.setmListener(this);

        // Pull-down refresh is turned off, so new pages arrive only through pull-up load-more.
        refreshLayout.setEnablePulling(false);

        refreshLayout.setFooterView(null);

        refreshLayout.setTargetScrollWithLayout(true);

        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {
                if (mCommentView != null) {
                    // Paging continues from the id of the last loaded comment.
                    mCommentView.loadMore(currentVideoId, mCommentView.getmLastCommentId());
                }
            }
        });
    }

    /**
     * @Description 刷新数据
     */
    private void loadData() {
        if (mCommentView != null) {
            // The first page is requested with an empty second argument, whereas load-more passes
            // the id of the last loaded comment.
            mCommentView.refresh(currentVideoId, "");
        }
    }

    public void switchVideo(String videoId){
        currentVideoId = videoId;
        // The old adapter is reset before the reload, so the previous video's comments do not mix
        // with the new ones. The bottom notice is hidden for the same reason.
        mCommentView.resetAdapter();
        mTxtAlreadyBottom.setVisibility(View.GONE);
        mCommentView.refresh(videoId, "");
    }

    @Override
    public void reply(NewCommentEntity.RetDataBean.CommentListBean bean, int position, String type) {
        // Each callback does nothing unless the host activity is a NewContinuousPlayActivity.
        if (mActivity != null && mActivity instanceof NewContinuousPlayActivity){
            ((NewContinuousPlayActivity) mActivity).reply( bean,  position,  type);
        }
    }

    @Override
    public void moreReply(NewCommentEntity.RetDataBean.CommentListBean bean, int position, String type) {
        if (mActivity != null && mActivity instanceof NewContinuousPlayActivity){
            ((NewContinuousPlayActivity) mActivity).moreReply( bean,  position,  type);
        }
    }

    @Override
    public void onCommentSucceed() {
        if (mActivity != null && mActivity instanceof NewContinuousPlayActivity){
            ((NewContinuousPlayActivity) mActivity).onCommentSucceed();
        }
    }

    @Override
    public void clearHeaderAndFooterView() {

    }

    public void clearFooterView() {
        if (refreshLayout != null){
            refreshLayout.clearFooterView();
        }
    }

    /**
     * The argument keys must match the ones init reads: "currentVideoId" and "pageFrom".
     */
    public static VideoCommentFragment newInstance(String videoId,String pageFrom) {
        VideoCommentFragment videoCommentFragment = new VideoCommentFragment();
        Bundle args = new Bundle();
        args.putString("currentVideoId", videoId);
        args.putString("pageFrom", pageFrom);
        videoCommentFragment.setArguments(args);
        return videoCommentFragment;
    }

    public void hideVideoList() {
        
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_comment;
    }

    /**
     * Shows the "already at bottom" notice and stops further pull-up loads for the current list.
     */
    public void noMore() {
        if (refreshLayout != null) {
            mTxtAlreadyBottom.setVisibility(View.VISIBLE);
            refreshLayout.setIsEnableLoadMore(false);
        }
    }
}
