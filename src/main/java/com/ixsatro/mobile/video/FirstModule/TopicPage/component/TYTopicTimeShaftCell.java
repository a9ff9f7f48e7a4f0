/*
 * Shows a horizontally scrolling list of time-shaft entries inside a topic page cell and reports
 * clicks and on-screen exposures through RSDataPost. init builds the RecyclerView, its horizontal
 * LinearLayoutManager and a TimeShaftAdapter, then wires the adapter's click callbacks and a
 * scroll listener. setData must later supply a TYTopicTimeShaftModel, whose channel id and list
 * are kept for the events. Each click on an entry opens its jump URL, if it has one, and posts one
 * act=3030 event. Each time scrolling stops, reportShowData builds one act=2011 string per visible
 * TimeShaftHorHolder or TimeShaftVerHolder, and these are posted as a batch; the block value
 * depends on which holder type or callback produced the event.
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
import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.TimeShaftAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.TimeShaftHorHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.TimeShaftVerHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicTimeShaftContentModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicTimeShaftModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;

import java.util.List;

import org.json.JSONArray;

public class TYTopicTimeShaftCell extends TopicBaseItem implements View.OnClickListener {

    public static final int viewType = 99713;
    public RecyclerView mRecyclerView = null;
    private Context mContext;
    private View mRootView;
    private LinearLayoutManager mLayoutManager;
    private TimeShaftAdapter mTimeShaftAdapter;

    /**
     * Both are set only by setData; channelId is concatenated into every event string, so before
     * the first setData it appears there as the text null.
     */
    private TYTopicTimeShaftModel mModel;
    private String channelId;

    public TYTopicTimeShaftCell(Context context) {
        super(context);
        init(context);
    }

    public TYTopicTimeShaftCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYTopicTimeShaftCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called from each constructor right after super, so the adapter and layout manager exist
     * before setData or reportShowData can use them. The background starts as the theme-wide title
     * color from TYTopicThemeUtils, with transparent passed as the default, and
     * TopicBaseItem.setThemeBackgroundColor may replace it for each model.
     */
    public void init(Context context) {
        mContext = context;
        setBackgroundColor(ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getSetTitleBgRgb(), ContextCompat.getColor(mContext, R.color.transparent)));

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflating with this as root attaches the layout to the cell, so the findViewById below
        // searches the inflated children.
        mRootView = LayoutInflater.from(context).inflate(R.layout.item_time_shaft_cell_layout, this);
        mRecyclerView = mRootView.findViewById(R.id.rv_time_shaft_recycler_view);

        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Fixed size tells RecyclerView that its own size does not change when the adapter's
        // contents change, so data updates skip a full relayout of the cell.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mTimeShaftAdapter = new TimeShaftAdapter();
        mTimeShaftAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mTimeShaftAdapter);

        mTimeShaftAdapter.setOnTimeShaftItemClickListener(mOnTimeShaftItemClickListener);
        mRecyclerView.addOnScrollListener(mRecyclerViewOnScrollListener);

        // Takes effect only if the RecyclerView's layout params are FrameLayout.LayoutParams;
        // otherwise setBottomMargin leaves them unchanged.
        setBottomMargin(mRecyclerView, 20);
    }

    @Override
    protected void onItemDetached() {

    }

    @Override
    public void setData(Object obj, boolean scrollStatus, int ind) {
        // Called first so TopicBaseItem can apply the model's own background color before the list
        // is replaced.
        super.setData(obj, scrollStatus,ind);
        // Objects of any other type are ignored, and the previous model, channel id and list stay
        // in place.
        if (obj != null && obj instanceof TYTopicTimeShaftModel) {
            mModel = (TYTopicTimeShaftModel) obj;
            channelId = mModel.getChannelId();
            List<TYTopicTimeShaftContentModel> dataList = mModel.getDataList();
            if(mTimeShaftAdapter != null){
                mTimeShaftAdapter.setDataList(dataList);
            }

        }
    }

    /**
     * Both callbacks follow the same steps and differ only in the block value they send.
     */
    TimeShaftAdapter.OnTimeShaftItemClickListener mOnTimeShaftItemClickListener = new TimeShaftAdapter.OnTimeShaftItemClickListener() {

        @Override
        public void onTimeShaftVerItemClickListener(int position,int contentItemCount,TYTopicTimeShaftContentModel data) {
            // key stays null when data is null, so the event is still posted and ends in
            // cont=null; an empty or null jump URL skips navigation but not the event.
            String key = null;
            if (data != null){
                key = data.getKey();
                String dataJumpUrl = data.getJumpUrl();
                if (!TextUtils.isEmpty(dataJumpUrl)){
                    BaseViewUtils.intentToJumpUri(mContext, dataJumpUrl);
                }
            }
            // rseat is one-based: a click at adapter position 0 sends rseat=1.
            String h5Event = "&chid=" + channelId + "&page=home&act=3030&" + "block=ztmb023&rseat=" + (position + 1) + "&cont=" + key;
            RSDataPost.shared().addEvent(h5Event);
        }

        @Override
        public void onTimeShaftHorItemClickListener(int position,int contentItemCount,TYTopicTimeShaftContentModel data) {
            String key = null;
            if (data != null){
                key = data.getKey();
                String dataJumpUrl = data.getJumpUrl();
                if (!TextUtils.isEmpty(dataJumpUrl)){
                    BaseViewUtils.intentToJumpUri(mContext, dataJumpUrl);
                }
            }
            String h5Event = "&chid=" + channelId + "&page=home&act=3030&" + "block=ztmb012&rseat=" + (position + 1) + "&cont=" + key;
            RSDataPost.shared().addEvent(h5Event);
        }
    };

    @Override
    public void onClick(View v) {
        if (!ViewClickDebounce.isFastClick(v)){
            v.getId();
        }
    }

    RecyclerView.OnScrollListener mRecyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // 0 is RecyclerView.SCROLL_STATE_IDLE, so exposures are gathered once per stop and not
            // on every scrolled frame.
            if (newState == 0){
                JSONArray jsonArray = reportShowData(null);
                // Nothing is posted when no visible holder matched.
                if (jsonArray.length() > 0){
                    RSDataPost.shared().addEventMulti(jsonArray);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Appends exposure strings to temArray, or to a new array when it is null, and returns that
     * array, so a caller can merge these entries with others. It walks the layout manager's first
     * to last visible positions; for example, with positions 2 to 4 visible among 10 items it
     * looks at three holders and adds one string for each that is a TimeShaftHorHolder or
     * TimeShaftVerHolder.
     */
    public JSONArray reportShowData(JSONArray temArray){
        JSONArray jsonArray = temArray;
        if (temArray == null) {
            jsonArray = new JSONArray();
        }

        if (mRecyclerView != null && mLayoutManager != null){
            int firstItemPosition = mLayoutManager.findFirstVisibleItemPosition();//第一个可见的view的位置，即RecyclerView中的一个item的位置
            int lastItemPosition = mLayoutManager.findLastVisibleItemPosition();//最后一个可见的view的位置，即RecyclerView中的一个item的位置
            for(int i = firstItemPosition; i <= lastItemPosition;i++){
                // With no items both visible positions are -1 (RecyclerView.NO_POSITION), which
                // the i >= 0 check skips; the upper bound keeps positions within the adapter's
                // current count.
                if (mTimeShaftAdapter != null && i < mTimeShaftAdapter.getItemCount() && i >= 0){
                    // Returns null for a position with no laid-out holder, which fails both
                    // instanceof tests and adds nothing.
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(i);
                    if(viewHolder instanceof TimeShaftHorHolder){
                        TimeShaftHorHolder holder = ((TimeShaftHorHolder)viewHolder);
                        // rseat comes from the holder's own getCurrentPosition plus one, not from
                        // the loop index.
                        int actualPosition = holder.getCurrentPosition();
                        String key = holder.getContentID();
                        String h5Event = "&chid=" + channelId + "&page=home&act=2011&" + "block=ztmb012&rseat=" + (actualPosition + 1) + "&cont=" + key;
                        jsonArray.put(h5Event);
                    }else if(viewHolder instanceof TimeShaftVerHolder){
                        TimeShaftVerHolder holder = ((TimeShaftVerHolder)viewHolder);
                        int actualPosition = holder.getCurrentPosition();
                        String key = holder.getContentID();
                        String h5Event = "&chid=" + channelId + "&page=home&act=2011&" + "block=ztmb023&rseat=" + (actualPosition + 1) + "&cont=" + key;
                        jsonArray.put(h5Event);
                    }
                }
            }
        }

        return jsonArray;
    }

}
