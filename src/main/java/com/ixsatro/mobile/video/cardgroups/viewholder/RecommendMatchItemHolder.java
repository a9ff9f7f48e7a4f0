/*
 * Binds a recommended-matches block: a horizontal RecyclerView of matches plus a notice row.
 * bindView looks up the child views, and bindData then builds a new layout manager and a
 * RecommendGamesItemAdapter on every bind, scrolling to the position and offset that the adapter
 * reports. Clicking the notice row switches MainActivity to its match tab and sends a report with
 * the channel id. Each bind also swaps in a scroll listener that posts a "notify_upload"
 * MessageEvent on the EventBus whenever scrolling stops.
 */
package com.ixsatro.mobile.video.cardgroups.viewholder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alvetec.http.HaHttpParams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.adapter.RecommendGamesItemAdapter;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.cardgroups.utils.Utils;
import com.ixsatro.mobile.video.event.MessageEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecommendMatchItemHolder extends BaseViewHolder<MainContentNewEntity.Block> {
    private RecyclerView recyclerView;
    private View line;
    private View  todayMsgll;
    private TextView todayDateTv;
    private TextView todayMsgTv;
    private String mChannelId;
    private RecyclerView.OnScrollListener mScrollListener;


    /**
     * Must be called before bindData for the adapter to receive the channel id. The click handler
     * reads the field at click time, so later calls affect reports but not an already-built
     * adapter.
     */
    public void setmChannelId(String mChannelId) {
        this.mChannelId = mChannelId;
    }

    public RecommendMatchItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View itemview) {
        // bindView must run before bindData, which uses these references without null checks.
        recyclerView = itemView.findViewById(R.id.matchRecycerView);
        line = itemView.findViewById(R.id.line);
        todayMsgll = itemView.findViewById(R.id.ll_today_msg);
        todayDateTv = itemView.findViewById (R.id.today_date);
        todayMsgTv = itemView.findViewById (R.id.today_msg);
    }


    @Override
    public void bindData(final MainContentNewEntity.Block block) {
        super.bindData(block);
        // A new manager and adapter are created on every bind, so no scroll position survives a
        // rebind except the one restored below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        List<MatchEntity.Match> matchList = MainContentNewEntity.coverMatchList(block.getList());
        RecommendGamesItemAdapter adapter = new RecommendGamesItemAdapter(matchList, mContext);
        adapter.setChannelId(mChannelId);
        recyclerView.setAdapter(adapter);
        // The adapter provides both the initial item index and the pixel offset, and the list is
        // scrolled there right after the adapter is attached.
        int offsetY = adapter.getScrollX();
        layoutManager.scrollToPositionWithOffset(adapter.getCPositon(), offsetY);
        //赛事公告
        if (block.getToday_msg() == null || TextUtils.isEmpty(block.getToday_msg().getMsg())) {
            todayMsgll.setVisibility(View.GONE);
        } else {
            todayMsgll.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(block.getToday_msg().getToday())) {
                todayDateTv.setVisibility(View.GONE);
                todayMsgTv.setText(block.getToday_msg().getMsg());
            } else {
                todayDateTv.setVisibility(View.VISIBLE);
                todayDateTv.setText(block.getToday_msg().getToday());
                todayMsgTv.setText(block.getToday_msg().getMsg());
            }
        }
        // The separator line follows the static Utils.hasTYPE_NEWS flag, so its state is shared
        // across all holders, not taken from this block.
        if (Utils.hasTYPE_NEWS) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        todayMsgll.setVisibility(View.GONE);

        todayMsgll.setOnClickListener(new View.OnClickListener() {


            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The tab switch happens only when the holder's context is a MainActivity. Any
                // other host skips it and still reports.
                if (mContext instanceof MainActivity) {
                    MainActivity mainActivity = ((MainActivity) mContext);
                    mainActivity.clickMatchTab();
                }
                // report 3024
                if (!TextUtils.isEmpty(mChannelId)) {
                    // Sends act "3024" with the channel id, the block's list type, and the notice
                    // message, but only when a channel id has been set.
                    HaHttpParams params = HaHttpParams.newParams()
                            .put("act", "3024")
                            .put("cid", mChannelId)
                            .put("name", block.getList_type())
                            .put("cont", block.getToday_msg().getMsg());
                    Reporter.getInstance().report(params);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The listener from the previous bind is removed before a new one is added, so a rebound
        // holder posts the event once.
        if (mScrollListener != null) {
            recyclerView.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The current scroll state is read from the RecyclerView, and only the idle state
                // posts the event, with argument 0.
                switch (recyclerView.getScrollState()) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        EventBus.getDefault().post(new MessageEvent("notify_upload", 0));
                        break;
                    default:
                        break;
                }
            }


            // onScrolled adds nothing beyond the default behaviour.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        recyclerView.addOnScrollListener(mScrollListener);
    }
}
