/*
 * Shows a vertical list of matches related to one match, with an overlay for loading and empty
 * states, and reports which rows are seen and tapped. setMatchId shows the loading state and asks
 * SameTermMatchManager to load; the manager answers through getSameTermMatchSuccess or
 * getSameTermMatchError. On success the layout builds sameTimeMatches, hands it to the adapter,
 * and tells the outside listener that row 0 is chosen. Row taps move the selection, post a click
 * event and pass the tap on. Visible rows are reported after each new data layout and whenever
 * scrolling stops, with the report built on a single background thread.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.adapter.SameTeamMatchAdapter;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LiveSameTeamMatchLayout extends FrameLayout implements IOnItemClickListener, SameTermMatchManager.SameTermMatchInterface {

    private RecyclerView                    mRecyclerView;
    /**
     * Index of the selected row; setMatchId resets it to 0, which matches the row that the success
     * callback marks as selected, and a tap on this same index is ignored.
     */
    private int                             mSelectPosition;
    private LinearLayoutManager             linearLayoutManager;
    private SameTeamMatchAdapter            mSameTeamMatchAdapter;
    private IOnItemClickListener            mIOnItemClickListener;
    private String                          matchId;
    private EmptyLayout                     emptyLayout;
    private SameTermMatchManager sameTermMatchManager;
    /**
     * Holds the loaded match itself at index 0, then its related matches; setData passes it to the
     * adapter, and the click and report code index into it by row position.
     */
    public List<NewMatchDetailEntity.RetDataBean> sameTimeMatches = new ArrayList<>();
    /**
     * Rebuilt from scratch on each background run of uploadListData.
     */
    private JSONArray uploadDataList;

    public LiveSameTeamMatchLayout(Context context) {
        super(context);
        init(context);
    }

    public LiveSameTeamMatchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveSameTeamMatchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The RecyclerView is added first and the empty layout second, so the empty layout draws on
     * top of the list whenever it is shown.
     */
    private void init(Context context) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_141414));
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setPadding(0, ScreenUtils.dip2px(context, 12), 0, 0);
        // Both sides are MATCH_PARENT; the same params object is reused for the empty layout
        // so both fill this frame.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mRecyclerView.setLayoutParams(params);
        addView(mRecyclerView);
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mSameTeamMatchAdapter = new SameTeamMatchAdapter();
        mSameTeamMatchAdapter.setIOnItemClickListener(this);
        mRecyclerView.setAdapter(mSameTeamMatchAdapter);


        sameTermMatchManager = new SameTermMatchManager();
        sameTermMatchManager.setSameTermMatchInterface(this);

        emptyLayout = new EmptyLayout(context);
        emptyLayout.setEmptyViewBgColor("#141414");
        emptyLayout.setHintTextColorRes(R.color.white);
        emptyLayout.setLayoutParams(params);
        emptyLayout.hide();
        addView(emptyLayout);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reporting only when scrolling comes to rest sends one batch per gesture rather
                // than one on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    uploadListData();
                }
            }
        });
    }

    /**
     * The loading state stays up until the manager calls back. The id is also kept as the cont
     * value in every event this view posts.
     */
    public void setMatchId(String matchId) {
        this.matchId = matchId;
        emptyLayout.showLoading();
        sameTermMatchManager.loadData(matchId);
        mSelectPosition = 0;
    }

    /**
     * Rows are not laid out when the adapter gets the data, so reporting waits for the next global
     * layout.
     */
    public void setData(List<NewMatchDetailEntity.RetDataBean> list) {
        mSameTeamMatchAdapter.setData(getContext(), list);
        if (mRecyclerView != null) {
            mRecyclerView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @SuppressWarnings("deprecation") @Override
                        public void onGlobalLayout() {
                            // The listener removes itself first, so each setData call reports only
                            // once and later layouts don't repeat the report.
                            mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            uploadListData();
                        }
                    });
        }
    }

    public void setIOnItemClickListener(IOnItemClickListener IOnItemClickListener) {
        mIOnItemClickListener = IOnItemClickListener;
    }

    public void notifyDataSetChanged() {
        mSameTeamMatchAdapter.notifyDataSetChanged();
    }

    /**
     * Only taps whose data is a match entry count. The loop flags only the tapped index as
     * selected, clears the flag on every other entry and picks up the tapped match's id. The click
     * event is posted only when an outside listener is set, and then the tap is passed on with its
     * own type, position and data.
     */
    @Override public void onItemClickListener(String type, int pos, Object data) {

        if (data instanceof NewMatchDetailEntity.RetDataBean) {
            if (mSelectPosition == pos) {
                return;
            }
            mSelectPosition = pos;

            String itemMatchId = "";
            for (int i = 0; i < sameTimeMatches.size(); i++) {
                NewMatchDetailEntity.RetDataBean matchDetailEntityBean = sameTimeMatches.get(i);

                if (pos == i) {
                    itemMatchId = matchDetailEntityBean.matchBaseInfo.matchId;
                    matchDetailEntityBean.isSelect = true;
                } else {
                    matchDetailEntityBean.isSelect = false;
                }
            }

            mSameTeamMatchAdapter.notifyDataSetChanged();
            if (mIOnItemClickListener != null) {
                // The seat suffix is 1-based: a tap on pos 2 of a match with id X gives rseat X_3.
                String uploadClickData = "&page=" + 400 + "&rseat=" + itemMatchId + "_" + (pos+1) + "&act=" + 3030 + "&block=tqbs_list" + "&cont=" + matchId;
                RSDataPost.shared().addEvent(uploadClickData);
                mIOnItemClickListener.onItemClickListener(type, pos, data);
            }
        }
    }

    /**
     * An empty or missing result returns early and leaves the old list and selection as they were.
     */
    @Override
    public void getSameTermMatchSuccess(NewMatchDetailEntity entity) {
        emptyLayout.hide();
        if (entity == null || entity.retData == null || CommonUtils.isListEmpty(entity.retData.sameTimeMatches)) {
            if (emptyLayout != null) {
                emptyLayout.showEmpty(R.string.live_out_null, R.drawable.xa_state_empty, true, false);
            }
            return;
        }
        // The loaded match comes first and is flagged as selected, followed by its related matches
        // in the order received.
        sameTimeMatches.clear();
        if (entity.retData != null) {
            entity.retData.isSelect = true;
            sameTimeMatches.add(entity.retData);
            sameTimeMatches.addAll(entity.retData.sameTimeMatches);
        }
        setData(sameTimeMatches);
        // Tells the outside listener that row 0 is chosen, as if the user had tapped it, but posts
        // no click event.
        if (mIOnItemClickListener != null) {
            mIOnItemClickListener.onItemClickListener("same_term_match_item_click", 0, sameTimeMatches.get(0));
        }
        if (sameTimeMatches.size() <= 1) {
            if (emptyLayout != null) {
                emptyLayout.showEmpty(R.string.live_out_null, R.drawable.xa_state_empty, true, false);
            }
        }
    }

    /**
     * A failed load shows the same empty state as an empty result and keeps the old list.
     */
    @Override
    public void getSameTermMatchError() {
        emptyLayout.hide();
        if (emptyLayout != null) {
            emptyLayout.showEmpty(R.string.live_out_null, R.drawable.xa_state_empty, true, false);
        }
    }

    /**
     * Reads the visible range and copies the list on the calling thread, so the background task
     * never touches the live list.
     */
    public void uploadListData() {
        // Positions and a copy of the list are taken on the main thread; only the report is
        // built off it.
        final int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
        final int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
        final List<NewMatchDetailEntity.RetDataBean> matches = new ArrayList<>(sameTimeMatches);
        Dispatcher.runOnSingleThread(() -> {
            int firstItemPosition = firstVisible;
            int lastItemPosition = lastVisible;
            uploadDataList = new JSONArray();
            // Visible positions can outrun the list or be NO_POSITION (-1) on both ends; the range
            // check skips those.
            while (firstItemPosition <= lastItemPosition) {
                // Example: with rows 0 to 2 visible and five matches, three strings are queued
                // with seats ending _1, _2 and _3. If both ends are -1, the loop runs once, the
                // index fails this check and nothing is queued.
                if (firstItemPosition >= 0 && firstItemPosition < matches.size()) {
                    NewMatchDetailEntity.RetDataBean dataBean = matches.get(firstItemPosition);
                    if (dataBean != null) {
                        // An entry without base info still gets reported, with an empty id before
                        // the underscore.
                        String uploadShowData = "&page=" + 400 + "&rseat=" + (dataBean.matchBaseInfo != null ? dataBean.matchBaseInfo.matchId : "") + "_" + (firstItemPosition + 1) + "&act=" + 2011 + "&block=tqbs_list" + "&cont=" + matchId;
                        uploadDataList.put(uploadShowData);
                    }
                }
                firstItemPosition++;
            }

            // With nothing queued, no batch is posted.
            if (uploadDataList.length() == 0) {
                return;
            }
            Logcat.d("===========", "同期比赛上报=" + uploadDataList);
            RSDataPost.shared().addEventMulti(uploadDataList);
        });
    }
}
