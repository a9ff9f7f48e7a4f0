/*
 * A topic-page cell that lists popular players in a horizontal RecyclerView and reports taps and
 * exposures. setData hands the model's player list to the adapter and keeps the channel id for
 * event strings. A tap on a non-null item may route to the player's page when the player's league
 * has a landing page, and it posts a click event either way. Each time scrolling settles,
 * reportShowData collects the player cards then visible and posts them as one batch.
 * reportShowData is public, so a caller can also append the current exposures to an array of its
 * own.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.HotPlayerAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.HotPlayerHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicHotPlayerContentModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicHotPlayerModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;

import java.util.List;

import org.json.JSONArray;

public class TYTopicHotPlayerCell extends TopicBaseItem implements View.OnClickListener
{
    public static final int viewType = 99706;

    public RecyclerView mRecyclerView = null;
    private TYTopicHotPlayerModel mModel;

    /**
     * Copied from the model in setData and embedded in every click and exposure event; null until
     * then.
     */
    private String channelId;

    private Context mContext;
    private View mRootView;
    private LinearLayoutManager mLayoutManager;
    private HotPlayerAdapter mHotPlayerAdapter;

    public TYTopicHotPlayerCell(Context context)
    {
        super(context);
        init(context);
    }

    public TYTopicHotPlayerCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public TYTopicHotPlayerCell(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context)
    {
        mContext = context;
        // Background comes from the theme's title background colour, with transparent as the
        // fallback value.
        setBackgroundColor(ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getSetTitleBgRgb(),ContextCompat.getColor(mContext,R.color.transparent)));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRootView = LayoutInflater.from(context).inflate(R.layout.item_topic_hot_player_cell_layout,this);
        mRecyclerView = mRootView.findViewById(R.id.rv_hot_player_recycler_view);

        // The layout manager is kept in a field because reportShowData queries it for the visible
        // range.
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mHotPlayerAdapter = new HotPlayerAdapter();
        // Stable ids let RecyclerView keep item views matched across data changes; the ids
        // themselves come from the adapter.
        mHotPlayerAdapter.setHasStableIds(true);

        mRecyclerView.setAdapter(mHotPlayerAdapter);
        mHotPlayerAdapter.setOnHotPlayerItemClickListener(mOnHotPlayerItemClickListener);
        mRecyclerView.addOnScrollListener(mRecyclerViewOnScrollListener);
    }

    @Override
    public void setData(Object data, boolean isSetWidth,int ind)
    {
        super.setData(data, isSetWidth,ind);
        // Only a hot-player model updates the cell; other data leaves the previous list and
        // channel id in place.
        if(data != null && data instanceof TYTopicHotPlayerModel)
        {
            mModel = (TYTopicHotPlayerModel) data;
            channelId = mModel.getChannelId();
            List<TYTopicHotPlayerContentModel> list = mModel.getDataList();
            if(mHotPlayerAdapter != null)
            {
                mHotPlayerAdapter.setDataList(list);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        if(ViewClickDebounce.isFastClick(v)) return;
        int itemId = v.getId();

    }

    @Override
    protected void onItemDetached() {


    }

    HotPlayerAdapter.OnHotPlayerItemClickListener mOnHotPlayerItemClickListener = new HotPlayerAdapter.OnHotPlayerItemClickListener()
    {
        @Override
        public void onHotPlayerItemClickListener(int position, int parentPosition, TYTopicHotPlayerContentModel model)
        {
            if(model != null)
            {
                model.getJumpUrl();
                String leagueId = model.getLeagueId();
                String playerID = model.getPlayerID();
                // Navigation happens only for leagues with a landing page and a non-empty player
                // URI; the refer code carries the tapped position, so position 2 gives
                // home-ztmb006-2.
                if (SSApplication.hasLandingPage(leagueId)){
                    String playerUri = AppUtils.getPlayerUri(playerID);
                    if (!TextUtils.isEmpty(playerUri)) {
                        String referCode = "home-" + "ztmb006" + "-" + position;
                        RSRouter.shared().jumpToWithUri(mContext, AppUtils.replaceReferCode(playerUri,referCode));
                    }
                }
                // The click event is posted for every non-null model whether or not navigation
                // happened; rseat here is the raw adapter position, unlike the 1-based seat in
                // exposure events.
                RSDataPost.shared().addEvent("&chid=" + channelId +
                        "&page=home&act=3030&block=ztmb006&rseat=" + position + "&cont=" + playerID);
            }
        }
    };

    RecyclerView.OnScrollListener mRecyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState)
        {
            // Exposure is reported only when scrolling stops, not on every scroll step, and an
            // empty result posts nothing.
            if(newState == RecyclerView.SCROLL_STATE_IDLE)
            {
                JSONArray eventArray = reportShowData(null);
                if(eventArray.length() > 0)
                {
                    RSDataPost.shared().addEventMulti(eventArray);
                }
            }
        }
    };

    /**
     * 获取当前显示范围的所有item
     */
    public JSONArray reportShowData(JSONArray eventArray)
    {
        // Appends to the caller's array when one is given and otherwise starts a new one; the same
        // array is returned in every case.
        if(eventArray == null)
        {
            eventArray = new JSONArray();
        }

        // Without the views or layout manager, the array comes back unchanged.
        if(mRecyclerView == null || mLayoutManager == null) return eventArray;

        // An empty list yields -1 for both positions, so the loop runs once with i = -1 and the
        // bounds check below skips it.
        int firstVisibleItem =  mLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++)
        {
            if(mHotPlayerAdapter != null && i < mHotPlayerAdapter.getItemCount() && i >= 0)
            {
                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(i);
                // Positions without a bound HotPlayerHolder are skipped, so only laid-out player
                // cards are counted.
                if(holder instanceof HotPlayerHolder)
                {
                    HotPlayerHolder playerHolder = (HotPlayerHolder) holder;
                    String playerId = playerHolder.getPlayerID();
                    int cPosition = playerHolder.getCurrentPosition();
                    // rseat is the holder's current position plus one, so the first card reports
                    // rseat=1.
                    eventArray.put("&chid=" + channelId +
                            "&page=home&act=2011&block=ztmb006&rseat=" + (cPosition + 1)+ "&cont=" + playerId);
                }
            }
        }
        return eventArray;
    }
}
