/*
 * Shows the welfare lottery video list with a title, a bottom jump banner and push-to-load-more,
 * and reports which rows are visible and which are clicked. Pages arrive through setData, which
 * also receives the SwitchVideoListener that does the actual video switching and loading of more
 * items. The layout itself only tracks the current item and updates the title. Visible rows are
 * reported on a background thread once after each data change and again whenever scrolling stops.
 * initPlayer separately hooks the host activity's player so finished videos loop unless in try-see
 * mode.
 */
package com.ixsatro.mobile.video.welfareLottery.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.cms.JumpInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseBackVideoActivity;
import com.ixsatro.mobile.video.aiBiTask.view.IOnItemClickListener;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.view.BackplayChargeVideoController;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.welfareLottery.SwitchVideoListener;
import com.ixsatro.mobile.video.welfareLottery.adapter.WelfareLotteryDetailListAdapter;

import java.util.List;

import org.json.JSONArray;

public class WelfareDetailVideoListLayout extends FrameLayout implements IOnItemClickListener {

    private LinearLayoutManager mLinearManager;

    private TextView mTvTitle;
    private RecyclerView mRecyclerView;
    private SuperSwipeRefreshLayout mSwipeFresh;

    private WelfareLotteryDetailListAdapter mLotteryDetailListAdapter;

    /**
     * Shared marker row with view type 1, appended as the last item when a load-more page comes
     * back empty.
     */
    private RetDataBean mFooter;

    // player
    private BackplayChargeVideoController player;

    private ImageView mIvLotteryJumpInfo;

    private JumpInfoBean mJumpInfoBean;

    /**
     * Suffix appended to every list report string, both the visibility reports and the click
     * reports.
     */
    private String reportParamsOutSide;

    public WelfareDetailVideoListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_welfare_video_list, this);
        initView();
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mRecyclerView = findViewById(R.id.recyclerView);
        mSwipeFresh = findViewById(R.id.swipe_fresh);
        mSwipeFresh.setHeaderViewBackgroundColor(Color.parseColor("#F7F7F7"));
        mSwipeFresh.setHeaderView(null);
        mSwipeFresh.setFooterView(null);
        mSwipeFresh.setTargetScrollWithLayout(true);
        mLinearManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearManager);
        mLotteryDetailListAdapter = new WelfareLotteryDetailListAdapter();
        mLotteryDetailListAdapter.setIOnItemClickListener(this);
        mRecyclerView.setAdapter(mLotteryDetailListAdapter);
        // Pull-down refresh is disabled; only the push-up load-more gesture is active, and it
        // forwards to the listener given to setData.
        mSwipeFresh.setEnablePulling(false);
        mSwipeFresh.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                switchVideoListener.loadMoreVideo();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    uploadListData();
                }
            }
        });

        mFooter = new RetDataBean();
        mFooter.setViewType(1);

        mIvLotteryJumpInfo = findViewById(R.id.iv_lottery_jump_info);
        // The click event is posted whether or not navigation happens; navigation needs a
        // non-empty URI.
        mIvLotteryJumpInfo.setOnClickListener(v -> {
            if (mJumpInfoBean != null && StringUtils.isNotEmpty(mJumpInfoBean.getIxsatroUri())) {
                RSRouter.shared().jumpToWithUri(getContext(),mJumpInfoBean.getIxsatroUri());
            }
            String params = "&page=fucai&block=XYTY1003&rseat=1&act=3030&cont=";
            RSDataPost.shared().addEvent(params);
        });
    }

    /**
     * Builds one report string per visible adapter position, skipping positions past the item
     * count and null items. rseat is 1-based, so visible positions 3 to 5 give rseat 4, 5 and 6.
     * If no string was built, nothing is posted.
     */
    private void uploadListData() {
        Dispatcher.runOnSingleThread(() -> {
            int startVisible = mLinearManager.findFirstVisibleItemPosition();
            int endVisible = mLinearManager.findLastVisibleItemPosition();

            JSONArray jsonArray = new JSONArray();
            for (int i = startVisible; i <= endVisible; i++) {
                if (i >= mLotteryDetailListAdapter.getItemCount()) {
                    continue;
                }

                RetDataBean bean = mLotteryDetailListAdapter.getVideoByIndex(i);
                if (bean == null) {
                    continue;
                }
                String obj = "&page=fucai&block=list"
                        + "&rseat=" + (i + 1)
                        + "&act=" + "2011"
                        + "&cont=" + (bean.getCommonBaseInfo() == null ? "" : bean.getCommonBaseInfo().getValue()) + reportParamsOutSide;
                jsonArray.put(obj);
            }

            if (jsonArray.length() == 0) {
                return;
            }

            Logcat.d("===========", "订单数据上报=" + jsonArray);
            RSDataPost.shared().addEventMulti(jsonArray);
        });
    }

    /**
     * Assigned on every setData call; the load-more handler and switchAndPlayVideo both call
     * through it.
     */
    private SwitchVideoListener switchVideoListener;

    public void setReportParamsOutSide(String reportParamsOutSide) {
        this.reportParamsOutSide = reportParamsOutSide;
    }

    // 刷新列表数据
    public void setData(List<RetDataBean> videoLists, int index, boolean isLoadMore, JumpInfoBean jumpInfoBean, SwitchVideoListener switchVideoListener) {
        // For a fresh list, the current index is set before the data so the adapter has it when it
        // rebinds. videoLists.get(index) runs before the range check in switchAndPlayVideo, so
        // index must lie inside videoLists.
        this.switchVideoListener = switchVideoListener;
        if (!isLoadMore) {
            mLotteryDetailListAdapter.setCurVideoIndex(index);
            mLotteryDetailListAdapter.setData(videoLists);
            switchAndPlayVideo(videoLists.get(index), index);
            setJumpInfo(jumpInfoBean);
        } else {
            // An empty page means the end of the list: any footer already present is removed, then
            // added back as the only new item, so exactly one footer sits at the end. videoLists
            // must accept add here.
            if (videoLists.isEmpty()) {
                mLotteryDetailListAdapter.removeData(mFooter);
                videoLists.add(mFooter);
            }
            mLotteryDetailListAdapter.setMoreData(videoLists);
        }
        uploadOnDataSetChanged();
    }

    // 设置底部跳转信息
    public void setJumpInfo(JumpInfoBean jumpInfoBean) {
        // The banner shows only when both the picture and the URI are non-empty, at a fixed height
        // of 20dp; otherwise it is hidden, though mJumpInfoBean still keeps the given value.
        mJumpInfoBean = jumpInfoBean;
        if (jumpInfoBean != null && !TextUtils.isEmpty(jumpInfoBean.getJumpPic())
                && !TextUtils.isEmpty(jumpInfoBean.getIxsatroUri())) {
            mIvLotteryJumpInfo.setVisibility(View.VISIBLE);
            GlideUtils.loadWithFixedHeight(getContext(), jumpInfoBean.getJumpPic(), mIvLotteryJumpInfo, ScreenUtils.dip2px(getContext(), 20));
        } else {
            mIvLotteryJumpInfo.setVisibility(View.GONE);
        }
    }

    // 监听数据变化
    public void uploadOnDataSetChanged() {
        // The listener removes itself before reporting, so it fires once, on the first layout
        // after the data change, when the visible positions reflect the new rows.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                uploadListData();
            }
        });
    }

    /**
     * player is set only when the context is a BaseBackVideoActivity. On completion the video
     * replays, unless it is a try-see video, in which case an error is raised instead.
     */
    public void initPlayer() {
        if (getContext() instanceof BaseBackVideoActivity) {
            player = ((BaseBackVideoActivity) getContext()).getGiraffePlayer();
        }

        if (player != null) {
            player.onComplete(() -> {
                if (!player.isTrySee()) {
                    player.replay();
                } else {
                    player.onError(new MctoPlayerError());
                }
            });
        }
    }

    /**
     * Only RetDataBean rows react: the row becomes current, playback switches to it, and a click
     * event with act 3030 and a 1-based rseat is posted.
     */
    @Override
    public void onItemClickListener(int viewType, int position, Object obj) {
        if (obj instanceof RetDataBean) {
            mLotteryDetailListAdapter.setCurVideoIndex(position);
            RetDataBean videoBean = (RetDataBean) obj;
            switchAndPlayVideo(videoBean, position);

            // 视频点击上报
            String obj1 = "&page=fucai&block=list"
                    + "&rseat=" + (position + 1)
                    + "&act=" + "3030"
                    + "&cont=" + (videoBean.getCommonBaseInfo() == null ? "" : videoBean.getCommonBaseInfo().getValue()) + reportParamsOutSide;
            RSDataPost.shared().addEvent(obj1);
        }
    }

    /**
     * Null items and positions outside the adapter's range are ignored. Otherwise the title comes
     * from the item's specialBaseInfo, and the listener performs the switch with true as its flag.
     */
    private void switchAndPlayVideo(RetDataBean firstVideo, int index) {
        if (firstVideo == null) {
            return;
        }
        if (index < 0 || index >= mLotteryDetailListAdapter.getItemCount()) {
            return;
        }
        mTvTitle.setText(firstVideo.getSpecialBaseInfo().getTitle());
        switchVideoListener.switchVideo(firstVideo, true);
    }

    /**
     * Returns the current item's share info, or null when the list is empty or the current item
     * has no otherInfo.
     */
    public ShareInfoBean getCurrentShareEntity() {
        if (mLotteryDetailListAdapter != null && mLotteryDetailListAdapter.getItemCount() > 0) {
            RetDataBean bean = mLotteryDetailListAdapter.getCurVideo();
            if (bean != null && bean.getOtherInfo() != null) {
                return mLotteryDetailListAdapter.getCurVideo().getOtherInfo().getShareInfo();
            }
        }
        return null;
    }

    /**
     * Ends the load-more state on the swipe layout.
     */
    public void clearFooterView() {
        mSwipeFresh.setLoadMore(false);
    }
}
