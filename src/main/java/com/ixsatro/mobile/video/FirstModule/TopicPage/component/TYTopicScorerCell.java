/*
 * Shows scorer entries as a horizontal, swipeable list inside a topic page cell, and sends click
 * and exposure events for them. setData hands the model's entry list to the adapter and keeps the
 * model and its channel id, which later tag every event. Tapping an entry opens either the model's
 * single united URI or a player page built from the entry's member id. Each time scrolling
 * settles, the entries now on screen are reported as shown.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;

import java.util.List;

import org.json.JSONArray;

public class TYTopicScorerCell extends TopicBaseItem implements View.OnClickListener {

    public static final int viewType = 99725;
    public RecyclerView mRecyclerView = null;
    private TyTopicScorerAdapter mTyTopicScorerAdapter;
    private LinearLayoutManager mLayoutManager;

    private Context mContext;
    private View mRootView;
    private TYTopicScorerModel mModel;

    private String channelId;

    public TYTopicScorerCell(Context context) {
        super(context);
        init(context);
    }

    public TYTopicScorerCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYTopicScorerCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.mContext = context;
        // The theme's title background string is parsed as an RGBA color, and transparent is the
        // fallback when parsing fails.
        setBackgroundColor(ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getSetTitleBgRgb(), ContextCompat.getColor(mContext, R.color.transparent)));
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The layout is inflated straight into this view, so mRootView is this cell and the
        // RecyclerView is found inside it.
        mRootView = LayoutInflater.from(context).inflate(R.layout.item_topic_hot_team_cell_layout, this);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rv_hot_team_recycler_view);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mTyTopicScorerAdapter = new TyTopicScorerAdapter();
        // With stable ids set, the adapter's item ids must stay the same across data updates, so
        // RecyclerView can match old and new rows.
        mTyTopicScorerAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mTyTopicScorerAdapter);

        mTyTopicScorerAdapter.setItemClickListener(mOnItemClickListener);

        // Exposure is only reported when a swipe comes to rest, not during layout; callers can
        // still collect it directly through reportShowData.
        mRecyclerView.addOnScrollListener(mRecyclerViewOnScrollListener);

    }

    @Override
    public void setData(Object obj, boolean isScroll, int index) {
        super.setData(obj, isScroll, index);
        if (obj instanceof TYTopicScorerModel) {
            mModel = (TYTopicScorerModel) obj;
            if (mModel != null) {
                channelId = mModel.getChannelId();
            }

            List<TYTopicScorerEntity> dataList = mModel.getDataList();
            if (CommonUtils.isListNotEmpty(dataList)) {
                if (mTyTopicScorerAdapter != null) {
                    mTyTopicScorerAdapter.setDataList(dataList);
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        if (ViewClickDebounce.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
        }
    }

    @Override
    protected void onItemDetached() {

    }

    /**
     * An item tap takes one of two routes. If the model has a united URI, every entry opens that
     * same URI. Otherwise, when the model's league has a landing page, the tapped entry's member
     * id is turned into a player URI and its refer code is set to "home-ztmb028-<id>". In both
     * routes the click is reported, but the second route needs both the entry and the model to be
     * non-null.
     */
    TyTopicScorerAdapter.OnHotTeamItemClickListener mOnItemClickListener = new TyTopicScorerAdapter.OnHotTeamItemClickListener() {
        @Override
        public void onHotTeamItemClickListener(int mCurPosition, int size, TYTopicScorerEntity model) {
            if (mModel != null && StringUtils.isNotEmpty(mModel.getUnitedUri())) {
                RSRouter.shared().jumpToWithUri(getContext(), mModel.getUnitedUri());
                reportClick(model, mCurPosition);
            } else {
                if (model != null && mModel != null) {
                    if (SSApplication.hasLandingPage(mModel.getLeagueId())) {
                        String coach_id = model.getNummemberid();
                        String url = AppUtils.getPlayerUri(coach_id);
                        // A player URI can come back empty; the app then stays put, but the click
                        // is still reported below.
                        if (!TextUtils.isEmpty(url)) {
                            String refer = "home-ztmb028-" + model.getNummemberid();
                            url = AppUtils.replaceReferCode(url, refer);
                            RSRouter.shared().jumpToWithUri(mContext, url);
                        }
                    }
                    reportClick(model, mCurPosition);
                }
            }
        }

        // rseat is 1-based, so the entry at adapter position 0 is reported as rseat=1.
        private void reportClick(TYTopicScorerEntity model, int mCurPosition) {
            if (model != null) {
                RSDataPost.shared().addEvent("&chid=" + channelId + "&page=home&act=3030&block=ztmb028" + "&rseat=" + (mCurPosition + 1) + "&cont=" + model.getNummemberid());
            }
        }
    };

    RecyclerView.OnScrollListener mRecyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                JSONArray jsonArray = reportShowData(null);
                if (jsonArray.length() > 0) {
                    RSDataPost.shared().addEventMulti(jsonArray);
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Appends one act=2011 exposure string for each adapter position that is even partly visible,
     * to the given array, or to a new one when null is passed, and returns it. For example, if
     * positions 2 to 4 are on screen, the strings carry rseat=3, 4 and 5.
     */
    public JSONArray reportShowData(JSONArray array) {
        if (array == null) {
            array = new JSONArray();
        }

        RecyclerView mRecyclerView1 = mRecyclerView;
        LinearLayoutManager layoutManager = mLayoutManager;
        if (mRecyclerView1 != null && layoutManager != null) {

            int mFirstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int mLastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            for (int k = mFirstVisibleItem; k <= mLastCompletelyVisibleItemPosition; ++k) {
                TyTopicScorerAdapter mAdapter = mTyTopicScorerAdapter;
                // When the list is empty, findFirstVisibleItemPosition returns -1, and this bounds
                // check skips that position.
                if (mAdapter == null || k >= mAdapter.getItemCount() || k < 0) continue;
                RecyclerView.ViewHolder viewHolder = mRecyclerView1.findViewHolderForLayoutPosition(k);
                // The content id comes from the bound holder rather than the model list, so a
                // position whose holder is not yet laid out is left out.
                if (viewHolder instanceof TopicScorerHolder) {
                    String coach_id = ((TopicScorerHolder) viewHolder).getPlayerId();
                    String sb = "&chid=" + channelId + "&page=home&act=2011&block=ztmb028" + "&rseat=" + (k + 1) +
                            "&cont=" + coach_id;
                    array.put(sb);

                }
            }
        }
        return array;
    }
}
