/*
 * Shows a horizontal strip of operation entries in a topic list and reports clicks and impressions
 * to RSDataPost. setData takes a TYTopicImportantOpeModel, keeps its channel id for every event
 * string and hands its list to the adapter built in init. Item clicks arrive through
 * mOnImportantItemClickListener, which opens the item's jump URL and posts a click event. When a
 * scroll comes to rest, the scroll listener calls reportShowData to gather one impression string
 * per visible holder and posts them as one batch; all events carry block ztmb025 and a 1-based
 * rseat.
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
import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.ImportandOpeAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.ImportantOpeHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnImportantItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.ImportantOpeData;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicImportantOpeModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;

import java.util.List;

import org.json.JSONArray;

public class TYTopicImportantOpeCell extends TopicBaseItem implements View.OnClickListener {

    public static final int viewType = 99721;

    private Context mContext;
    private TYTopicImportantOpeModel mModel;
    public RecyclerView mRecyclerView = null;
    private List<ImportantOpeData> dataList;
    private View mRootView;
    private LinearLayoutManager mLayoutManager;
    private ImportandOpeAdapter importandOpeAdapter;

    /**
     * Channel id from the last accepted model, concatenated into every event string; until setData
     * sees a model it is null and appears in events as the text "null".
     */
    private String channelId;
    public View view_top = null;

    public TYTopicImportantOpeCell(Context context) {
        super(context);
        init(context);
    }

    public TYTopicImportantOpeCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYTopicImportantOpeCell(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // With attachToRoot true, inflate adds the layout into this cell and returns the cell
        // itself, so mRootView is this view and the lookups below search the inflated children.
        mRootView = LayoutInflater.from(context).inflate(R.layout.item_important_oper_cell_layout, this);
        view_top = mRootView.findViewById(R.id.view_top);
        mRecyclerView = mRootView.findViewById(R.id.rv_important_oper_recycler);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        importandOpeAdapter = new ImportandOpeAdapter();
        // Stable ids must be enabled before setAdapter, because RecyclerView rejects this change
        // once the adapter has registered observers.
        importandOpeAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(importandOpeAdapter);
        // Field initializers run before the constructor body calls init, so
        // mOnImportantItemClickListener is already assigned here.
        importandOpeAdapter.setOnImportantItemClickListener(mOnImportantItemClickListener);

        mRecyclerView.addOnScrollListener(mRecyclerViewOnScrollListener);
    }

    @Override
    public void setData(final Object data, boolean isPlayingForShow, final int index) {
        super.setData(data, isPlayingForShow, index);
        // The top spacer shows only from list index 3 onward; index 2 or lower hides it.
        view_top.setVisibility(index > 2 ? View.VISIBLE : View.GONE);
        // Data of any other type leaves the previous model, channel id and list in place.
        if (data != null && data instanceof TYTopicImportantOpeModel) {
            this.mModel = (TYTopicImportantOpeModel) data;
            channelId = ((TYTopicImportantOpeModel) data).getChannelId();
            this.dataList = ((TYTopicImportantOpeModel) data).getDataList();
            // An empty or missing list hides the strip without clearing the adapter, so the
            // earlier items stay in it until a non-empty list arrives.
            if (dataList == null || dataList.size() <= 0) {
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                if (importandOpeAdapter != null) {
                    importandOpeAdapter.setDataList(dataList);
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

    OnImportantItemClickListener mOnImportantItemClickListener = new OnImportantItemClickListener() {
        @Override
        public void onImportantItemClickListener(final int currentPoisition, final int itemCount, final ImportantOpeData itemData) {
            if (itemData != null) {
                final String url = itemData.getJumpUrl();
                if (!TextUtils.isEmpty(url)) {
                    BaseViewUtils.intentToJumpUri(mContext, url);
                }
            }
            // The click event is posted even when itemData is null or has no URL; rseat is
            // 1-based, so position 0 gives rseat=1.
            String eventData = "&chid=" + channelId + "&page=home&act=3030&block=ztmb025&rseat=" + (currentPoisition + 1);
            RSDataPost.shared().addEvent(eventData);
        }
    };


    RecyclerView.OnScrollListener mRecyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {

            // Impressions are gathered only when scrolling stops, so one fling yields a single
            // batch rather than one per frame.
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
     * Appends one impression string per visible operation holder to list, creating a new array
     * when list is null, and returns it; the result may be empty.
     */
    public JSONArray reportShowData(JSONArray list) {
        if (list == null) {
            list = new JSONArray();
        }

        if (mRecyclerView != null && mLayoutManager != null) {
            // These are the first and last positions with any part on screen; with no items both
            // are RecyclerView.NO_POSITION (-1), and the index >= 0 check below skips that case.
            final int firstCompletelyVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
            final int lastCompletelyVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
            for (int index = firstCompletelyVisibleItemPosition; index <= lastCompletelyVisibleItemPosition; index++) {
                if (importandOpeAdapter != null && index < importandOpeAdapter.getItemCount() && index >= 0) {
                    // A position with no laid-out holder yields null, which fails the instanceof
                    // test and is skipped.
                    RecyclerView.ViewHolder mholder = mRecyclerView.findViewHolderForLayoutPosition(index);
                    if (mholder instanceof ImportantOpeHolder) {
                        // rseat comes from the holder's own position rather than the layout index,
                        // so a holder reporting 4 produces rseat=5.
                        int realCount = ((ImportantOpeHolder) mholder).getCurrentPosition();
                        String data = "&chid=" + channelId + "&page=home&act=2011&block=ztmb025&rseat=" + (realCount + 1);
                        list.put(data);
                    }
                }
            }
        }

        return list;
    }


}
