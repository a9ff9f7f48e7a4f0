/*
 * Shows a horizontal list of scorer entries and reports clicks and impressions to RSDataPost under
 * block ztmb028. setData or setClickData takes a TYTopicScorerModel, stores its channel id and
 * passes a non-empty list to TyTopicScorerAdapter; setClickData also scrolls back to the first
 * entry. Entry clicks open the entry's jump URI through RSRouter and then post a click event
 * carrying the member id. When scrolling stops, reportShowData builds one impression string per
 * visible TopicScorerHolder, including its player id, and the strings are posted together.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.TyTopicScorerAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.TopicScorerHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicScorerEntity;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicScorerModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;

import java.util.List;

import org.json.JSONArray;

public class TYTopicMoreTabScorerCell extends TopicBaseItem implements View.OnClickListener {

    public static final int viewType = 99736;

    private Context mContext;
    private TYTopicScorerModel mModel;
    public RecyclerView mRecyclerView = null;
    private View mRootView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Channel id from the last accepted model; it is concatenated into every event string, so it
     * reads "null" there until a model has been set.
     */
    private String channelId;
    private TyTopicScorerAdapter mTyTopicScorerAdapter;
    public TYTopicMoreTabScorerCell(Context context) {
        super(context);
        init(context);
    }

    public TYTopicMoreTabScorerCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYTopicMoreTabScorerCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onItemDetached() {

    }

    public void init(final Context context) {
        this.mContext = context;
        setBackgroundColor(ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getSetTitleBgRgb(), ContextCompat.getColor(mContext, R.color.transparent)));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        // With attachToRoot true, inflate places the layout inside this cell and returns the cell
        // itself, so mRootView is this view.
        mRootView = LayoutInflater.from(context).inflate(R.layout.item_topic_hot_team_cell_layout, this);
        mRecyclerView = mRootView.findViewById(R.id.rv_hot_team_recycler_view);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mTyTopicScorerAdapter = new TyTopicScorerAdapter();
        // Stable ids have to be turned on before setAdapter, since RecyclerView refuses the change
        // once the adapter has observers.
        mTyTopicScorerAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mTyTopicScorerAdapter);
        mTyTopicScorerAdapter.setItemClickListener(mOnItemClickListener);
        mRecyclerView.addOnScrollListener(mRecyclerViewOnScrollListener);
    }


    @Override
    public void setData(final Object data, boolean isPlayingForShow, final int index) {
        super.setData(data, isPlayingForShow, index);
        if (data instanceof TYTopicScorerModel) {
            mModel = (TYTopicScorerModel) data;
            channelId = mModel.getChannelId();
            List<TYTopicScorerEntity> dataList = mModel.getDataList();
            // An empty or null list is ignored, so the adapter keeps what it showed before and the
            // list stays visible.
            if (CommonUtils.isListNotEmpty(dataList) && mTyTopicScorerAdapter != null) {
                mTyTopicScorerAdapter.setDataList(dataList);
            }
        }

    }

    /**
     * Reloads the list like setData but skips the base class's setData; on a non-empty list it
     * also scrolls smoothly back to position 0, so the new entries start from the first one.
     */
    public void setClickData(final Object data) {
        if (data instanceof TYTopicScorerModel) {
            mModel = (TYTopicScorerModel) data;
            channelId = mModel.getChannelId();
            List<TYTopicScorerEntity> dataList = mModel.getDataList();
            if (CommonUtils.isListNotEmpty(dataList)) {
                if (mTyTopicScorerAdapter != null) {
                    mTyTopicScorerAdapter.setDataList(dataList);
                }
                if (mRecyclerView != null) {
                    mRecyclerView.smoothScrollToPosition(0);
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!ViewClickDebounce.isFastClick(v)) {
            v.getId();
        }
    }

    TyTopicScorerAdapter.OnHotTeamItemClickListener mOnItemClickListener = new TyTopicScorerAdapter.OnHotTeamItemClickListener() {
        @Override
        public void onHotTeamItemClickListener(int currentPoisition, int itemCount, TYTopicScorerEntity itemData) {
            // Without a jump URI nothing happens: there is neither navigation nor a click event.
            if (itemData != null && StringUtils.isNotEmpty(itemData.getJumpUri())) {
                RSRouter.shared().jumpToWithUri(getContext(), itemData.getJumpUri());
                reportClick(itemData, currentPoisition);
            }
        }

        private void reportClick(TYTopicScorerEntity itemData, int currentPoisition) {
            if (itemData != null) {
                // rseat is the 1-based click position and cont the entry's member id; position 2
                // with member id 17 ends the string in &rseat=3&cont=17.
                String eventData = "&chid=" + channelId + "&page=home&act=3030&block=ztmb028&rseat=" + (currentPoisition + 1) + "&cont=" + itemData.getNummemberid();
                RSDataPost.shared().addEvent(eventData);
            }
        }
    };

    RecyclerView.OnScrollListener mRecyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {

            // Impressions are collected only once scrolling comes to rest, and an empty batch is
            // not posted.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                JSONArray array = reportShowData(null);
                if (array.length() > 0) {
                    RSDataPost.shared().addEventMulti(array);
                }

            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

    };


    /**
     * Appends one impression string per visible scorer holder to list, or to a new array when list
     * is null, and returns it; the result may be empty.
     */
    public JSONArray reportShowData(JSONArray list) {
        if (list == null) {
            list = new JSONArray();
        }

        if (mRecyclerView != null && mLayoutManager != null) {
            // These are the first and last partly visible positions; with no items both are
            // NO_POSITION (-1), which the index >= 0 check below rejects.
            final int firstCompletelyVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
            final int lastCompletelyVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
            for (int index = firstCompletelyVisibleItemPosition; index <= lastCompletelyVisibleItemPosition; index++) {
                if (mTyTopicScorerAdapter != null && index < mTyTopicScorerAdapter.getItemCount() && index >= 0) {
                    // A position without a laid-out holder returns null, and the instanceof test
                    // then skips it.
                    RecyclerView.ViewHolder mholder = mRecyclerView.findViewHolderForLayoutPosition(index);
                    if (mholder instanceof TopicScorerHolder) {
                        String playerId = ((TopicScorerHolder) mholder).getPlayerId();
                        // Unlike the click event, rseat here comes from the layout index, so index
                        // 0 gives rseat=1; cont takes the holder's player id.
                        String data = "&chid=" + channelId + "&page=home&act=2011&block=ztmb028&rseat=" + (index + 1) + "&cont=" + playerId;
                        list.put(data);
                    }
                }
            }
        }
        return list;
    }

}
