/*
 * Shows a horizontal row of entries inside a list cell, with a background image, and reports
 * clicks and on-screen exposures as event strings. init inflates the layout and wires a horizontal
 * LinearLayoutManager, a JinGangAdapter, an item click listener and a scroll listener. setData
 * then stores the model's channel id and list and passes the list to the adapter. The click
 * listener and reportShowData both build their event strings from that stored channel id. The
 * scroll listener calls reportShowData each time scrolling comes to rest, and other code can also
 * call it, passing its own array to collect into.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TopicBaseItem;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.ImportantOpeHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnImportantItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.ImportantOpeData;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicImportantOpeModel;
import com.ixsatro.mobile.video.FirstModule.newhome.adapter.JinGangAdapter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;

import java.util.List;

import org.json.JSONArray;

public class TYHomeJingangCell extends TopicBaseItem implements View.OnClickListener {

    public final static int viewType = 99600;
    private Context mContext;
    public RecyclerView mRecyclerView = null;
    public RelativeLayout rl_jingang_root = null;
    public ImageView iv_bg = null;
    public View view_bottom_line = null;

    private View mRootView;

    private TYTopicImportantOpeModel mModel;
    private JinGangAdapter importandOpeAdapter;
    private LinearLayoutManager mLayoutManager;
    private List<ImportantOpeData> dataList;
    private String channelId;

    public TYHomeJingangCell(Context context) {
        super(context);
        init(context);
    }

    public TYHomeJingangCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYHomeJingangCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        mContext = context;
        // The theme's title background colour is parsed, and the transparent colour resource is
        // passed to parseRgba as its second argument.
        setBackgroundColor(ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getSetTitleBgRgb(), ContextCompat.getColor(mContext, R.color.transparent)));

        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // With a non-null root and no attach flag, inflate attaches the layout's views to this
        // cell and returns this cell, so mRootView is the cell itself.
        mRootView = LayoutInflater.from(context).inflate(R.layout.item_jingang_cell_layout,this);
        rl_jingang_root = mRootView.findViewById(R.id.rl_jingang_root);

        // Only large-screen devices get the root height replaced by the scaled 116 value; other
        // devices keep the height from the layout file.
        if (RSDeviceUtil.isLargeScreenDevice(mContext)){
            rl_jingang_root.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(116);

        }

        iv_bg = mRootView.findViewById(R.id.iv_bg);
        view_bottom_line = mRootView.findViewById(R.id.view_bottom_line);

        mRecyclerView = mRootView.findViewById(R.id.rv_important_oper_recycler);

        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        importandOpeAdapter = new JinGangAdapter();
        // setHasStableIds must run before setAdapter, because RecyclerView.Adapter throws
        // IllegalStateException if it is called once observers are registered.
        importandOpeAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(importandOpeAdapter);
        importandOpeAdapter.setOnImportantItemClickListener(mOnImportantItemClickListener);
        // The scroll listener reports exposures each time scrolling stops, so items scrolled into
        // view are counted as shown.
        mRecyclerView.addOnScrollListener(mRecyclerViewOnScrollListener);
    }

    @Override
    protected void onItemDetached() {

    }

    @Override
    public void setData(Object model, boolean isScrolling, int pos) {
        super.setData(model, isScrolling, pos);
        // A null model changes nothing. A non-null model of another type skips the data binding
        // but still updates the bottom line.
        if (model != null) {
            if (model instanceof TYTopicImportantOpeModel) {
                mModel = (TYTopicImportantOpeModel)model;
                channelId = mModel.getChannelId();
                dataList = mModel.getDataList();
                // An empty or null list only hides the list view. The adapter keeps its old data
                // and the background image is not reloaded.
                if (dataList == null || dataList.isEmpty()){
                    mRecyclerView.setVisibility(GONE);
                } else {
                    GlideUtils.loadAllImage(mContext,mModel.getTopBgPic(),iv_bg);
                    mRecyclerView.setVisibility(VISIBLE);
                    if (null != importandOpeAdapter) {
                        importandOpeAdapter.setDataList(dataList);
                    }
                }
            }
            // Only position -1 shows the bottom line; any other position hides it.
            if (pos == -1) {
                view_bottom_line.setVisibility(VISIBLE);
            } else {
                view_bottom_line.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps that isFastClick reports as too fast return before any handling.
        if(ViewClickDebounce.isFastClick(v)){
            return;
        }
        switch (v.getId()){

        }
    }

    /**
     * The jump URI is opened only for a non-null item with a non-empty jumpUrl. The click event is
     * posted in every case.
     */
    OnImportantItemClickListener mOnImportantItemClickListener = new OnImportantItemClickListener() {
        @Override
        public void onImportantItemClickListener(int ind, int total, ImportantOpeData item) {
            if (item != null) {
                String jumpUrl = item.getJumpUrl();
                if (!TextUtils.isEmpty(jumpUrl)) {
                    BaseViewUtils.intentToJumpUri(mContext,jumpUrl);
                }
            }
            // rseat is one-based: the first entry (ind 0) is reported as rseat=1.
            int i = ind + 1;
            RSDataPost.shared().addEvent("&chid=" + channelId + "&page=home&act=3030&block=ztmb025&rseat=" + i);
        }
    };

    RecyclerView.OnScrollListener mRecyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Exposures are gathered only when the state becomes idle. The fresh array from
            // reportShowData(null) is posted only if at least one visible holder produced an
            // entry.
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

    // Collects exposure events for the currently visible items
    public JSONArray reportShowData(JSONArray arr) {
        // A non-null arr is appended to and returned, so a caller can gather several cells' events
        // into one array. A null arr starts a new one.
        JSONArray postArr = (arr != null ? arr : new JSONArray());
        if (mRecyclerView != null && mLayoutManager != null) {
            // When nothing is laid out, both calls return NO_POSITION (-1). The loop then runs
            // only for i = -1, and the i >= 0 check skips it.
            int start = mLayoutManager.findFirstVisibleItemPosition();
            int end = mLayoutManager.findLastVisibleItemPosition();
            for (int i = start; i <= end; i++) {
                if (null != importandOpeAdapter && i < importandOpeAdapter.getItemCount() && i >= 0) {
                    // This returns null for a position with no bound holder, and the instanceof
                    // test also filters out null.
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(i);
                    if (viewHolder instanceof ImportantOpeHolder) {
                        // rseat comes from the holder's own getCurrentPosition plus one, not from
                        // the loop index i. For example, a holder at current position 3 reports
                        // rseat=4.
                        int position = ((ImportantOpeHolder) viewHolder).getCurrentPosition();
                        int j = position + 1;
                        postArr.put("&chid=" + channelId + "&page=home&act=2011&block=ztmb025&rseat=" + j);

                    }
                }
            }
        }
        return postArr;
    }
}
