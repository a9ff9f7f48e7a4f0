/*
 * Shows a topic page's tab row: a horizontal RecyclerView of tab names above a LinearLayout that
 * is filled with feed cells fetched over the network. setData stores the model, picks the URL of
 * the selected tab, hands the tab list to NewsFeedTabNameAdapter and starts getFeedContentData
 * with that URL. A tab click, sent back through mOnNewsFeedTabItemClickListener, moves the
 * selection flag, updates the stored URL and reports the click to itemClickListener as JSON. It
 * then scrolls the row and posts an analytics event. The tab list, tabUrl and channelId are shared
 * between the bind path and the click path.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.NewsFeedTabNameAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnNewsFeedTabItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicNewsFeedModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicNewsFeedTabModel;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBigCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeImageCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeSmallCell;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;
import com.ixsatro.businessui.lib.pages.demand.component.CenterLayoutManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//话题页tab栏目
public class TYTopicNewsFeedCell extends TopicBaseItem implements View.OnClickListener {

    public static final int viewType = 99715;

    /**
     * Kept from init so that getFeedContentData can build the feed cells when the response
     * arrives.
     */
    private Context mContext;
    private View mRootView;

    private CenterLayoutManager mLayoutManager;
    private NewsFeedTabNameAdapter newsFeedTabNameAdapter;
    public RecyclerView mRecyclerView = null;
    public LinearLayout mContentLayoutView = null;
    //获取数据相关
    private TYTopicNewsFeedModel mModel;
    /**
     * The model's own list, used by the adapter. Tab clicks change the selection flags on these
     * same objects.
     */
    private List<TYTopicNewsFeedTabModel> dataList;
    /**
     * URL of the selected tab. If a bind's list has no selected entry, the value from the earlier
     * bind stays, or null on the first bind.
     */
    private String tabUrl;
    /**
     * Sent as chid in every tab-click analytics event. If it is null, string concatenation writes
     * "null".
     */
    private String channelId;

    public TYTopicNewsFeedCell(Context context) {
        super(context);
        init(context);
    }

    public TYTopicNewsFeedCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYTopicNewsFeedCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        mContext = context;
        // Gives the cell a fixed frame through RSEngine, so its height does not depend on the
        // content added to mContentLayoutView.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 106)));
        // Uses the theme's title background colour, or transparent when parseRgba cannot use the
        // theme value.
        setBackgroundColor(ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getSetTitleBgRgb(), ContextCompat.getColor(mContext, R.color.transparent)));
        // The layout is inflated into this view, so mRootView is the cell itself and the later
        // lookups search its children.
        mRootView = LayoutInflater.from(context).inflate(R.layout.item_news_feed_cell_layout, this);
        View llRoot = findViewById(R.id.ll_root);
        mRecyclerView = mRootView.findViewById(R.id.rv_news_feed_tab_layout);
        mContentLayoutView = mRootView.findViewById(R.id.ll_news_feed_content_layout);
        mLayoutManager = new CenterLayoutManager(context);
        mLayoutManager.setOrientation(CenterLayoutManager.HORIZONTAL);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        newsFeedTabNameAdapter = new NewsFeedTabNameAdapter();
        // Stable ids let RecyclerView keep tab views matched to their items across the setDataList
        // calls made on every bind and every click.
        newsFeedTabNameAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(newsFeedTabNameAdapter);
        // Tab clicks come back to this cell through this listener, which updates the selection and
        // reloads nothing by itself.
        newsFeedTabNameAdapter.setOnNewsFeedTabItemClickListener(mOnNewsFeedTabItemClickListener);
        setBottomMargin(llRoot);
    }


    @Override
    public void setData(Object o, boolean isDetail, int pos) {
        super.setData(o, isDetail, pos);
        // Other model types are ignored: none of the fields change and no request is sent.
        if (o instanceof TYTopicNewsFeedModel) {
            mModel = (TYTopicNewsFeedModel) o;
            channelId = mModel.getChannelId();
            dataList = mModel.getDataList();
            if (dataList != null) {
                // Takes the first entry marked selected. Null entries are skipped.
                for (int i = 0; i < dataList.size(); i++) {
                    TYTopicNewsFeedTabModel tabListModel = dataList.get(i);
                    if (tabListModel != null) {
                        if (tabListModel.isSelected()) {
                            tabUrl = tabListModel.getUrl();
                            break;
                        }
                    }
                }
            }
            if (newsFeedTabNameAdapter != null) {
                newsFeedTabNameAdapter.setDataList(dataList);
            }
            // The gradient background is applied only when both colours are present. Otherwise the
            // row keeps whatever background it already has.
            if (mModel.routinetabg1 != null && mModel.routinetabg2 != null) {
                AppUtils.setTopicTransBackground(mRecyclerView, mModel.routinetabg1, mModel.routinetabg2, R.color.transparent, R.drawable.transparent_bg, 0);
            }
            // Runs on every bind. A response with retData replaces what mContentLayoutView shows.
            getFeedContentData(tabUrl);
        }
    }


    @Override
    public void onClick(View view) {
        if (!ViewClickDebounce.isFastClick(view)) {
            switch (view.getId()) {

            }
        }
    }


    @Override
    protected void onItemDetached() {

    }

    /**
     * Wraps the tab URL as {"action":"feed_tab_click","url":url} for the listener inherited from
     * TopicBaseItem. Any exception from put or from the listener is swallowed.
     */
    public void onItemClick(String url) {
        if (itemClickListener != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", "feed_tab_click");
                jsonObject.put("url", url);
                itemClickListener.onTableItemClick(jsonObject);
            } catch (Exception e) {

            }
        }
    }

    OnNewsFeedTabItemClickListener mOnNewsFeedTabItemClickListener = new OnNewsFeedTabItemClickListener() {
        @Override
        public void onNewsFeedTabItemClickListener(int position, int viewType, TYTopicNewsFeedTabModel model) {
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    TYTopicNewsFeedTabModel tabListModel = dataList.get(i);
                    if (tabListModel != null) {
                        tabListModel.setSelected(i == position);
                    }
                }
                if (newsFeedTabNameAdapter != null) {
                    newsFeedTabNameAdapter.setDataList(dataList);
                }
            }
            // With a null model the selection still moves, but tabUrl and the listener stay
            // untouched.
            if (model != null) {
                tabUrl = model.getUrl();
                onItemClick(tabUrl);
            }
            mRecyclerView.smoothScrollToPosition(position);
            //===================数据上报===================
            String stringBuffer = "&" + "chid=" + channelId
                    + "&" + "page=" + "home"
                    + "&" + "act=" + "3030"
                    + "&" + "block=" + "ztmb015"
                    + "&" + "rseat=" + "tab";
            // The event is posted on every click, even when model is null.
            RSDataPost.shared().addEvent(stringBuffer);
        }
    };




    /**
     * Posts an empty fastjson object to the URL. On success it parses the body with org.json and
     * rebuilds mContentLayoutView from retData. onFailure does nothing, so the previous content
     * stays on screen.
     */
    private void getFeedContentData(String url) {
        HttpUtils.httpPost(url, new com.alibaba.fastjson.JSONObject(), new HttpUtils.RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    try {
                        // The body comes as text: fastjson cannot fill an org.json JSONObject.
                        JSONObject data = new JSONObject(response);
                        String resCode = RSEngine.getString(data, "resCode");
                        JSONArray retData = RSEngine.getJArr(data, "retData");
                        // The old content is cleared only when retData is present. A response
                        // without it leaves the previous cells in place.
                        if (retData != null) {
                            mContentLayoutView.removeAllViews();
                            int count = retData.length();
                            if (count > 0) {
                                for (int i = 0; i < count; i++) {
                                    // getJSONObject throws if an element is not an object. The
                                    // catch below then ends the loop, leaving only the cells built
                                    // so far.
                                    JSONObject modelObject = retData.getJSONObject(i);
                                    JSONObject commonBaseInfo = RSEngine.getJObj(modelObject, "commonBaseInfo");
                                    // Entries without commonBaseInfo are skipped. So are entries
                                    // whose style is not 1, 2 or 3.
                                    if (commonBaseInfo != null) {
                                        String type = RSEngine.getString(modelObject, "type");
                                        int style = RSEngine.getInt(modelObject, "style");
                                        // style picks the cell class: 1 is TYNewHomeBigCell, 2 is
                                        // TYNewHomeSmallCell and 3 is TYNewHomeImageCell. Each
                                        // gets the same s23Str and blockStr values.
                                        if (style == 1) {
                                            TYNewHomeModel feedModel = new TYNewHomeModel();
                                            feedModel.s23Str = "&s2=home&s4=ztmb&s3=" +"ztmb015";
                                            feedModel.parseModel(modelObject);
                                            feedModel.blockStr =  "&block=ztmb015";
                                            TYNewHomeBigCell newHomeBigCell = new TYNewHomeBigCell(mContext);
                                            mContentLayoutView.addView(newHomeBigCell);
                                            // i is the index in retData, so skipped entries leave
                                            // gaps. For example, if entry 0 has no commonBaseInfo,
                                            // the first cell added gets position 1.
                                            newHomeBigCell.setData(feedModel, false, i);
                                        } else if (style == 2) {
                                            TYNewHomeModel feedModel = new TYNewHomeModel();
                                            feedModel.s23Str = "&s2=home&s4=ztmb&s3=" +"ztmb015";
                                            feedModel.parseModel(modelObject);
                                            feedModel.blockStr =  "&block=ztmb015";
                                            TYNewHomeSmallCell newHomeSmallCell = new TYNewHomeSmallCell(mContext);
                                            mContentLayoutView.addView(newHomeSmallCell);
                                            newHomeSmallCell.setData(feedModel, false, i);
                                        } else if (style == 3) {
                                            TYNewHomeModel feedModel = new TYNewHomeModel();
                                            feedModel.s23Str = "&s2=home&s4=ztmb&s3=" +"ztmb015";
                                            feedModel.parseModel(modelObject);
                                            feedModel.blockStr =  "&block=ztmb015";
                                            TYNewHomeImageCell newHomeImageCell = new TYNewHomeImageCell(mContext);
                                            mContentLayoutView.addView(newHomeImageCell);
                                            newHomeImageCell.setData(feedModel, false, i);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
            }

            @Override
            public Class getClassType() {
                // Matches the RequestCallBack<String> type argument given to HttpUtils.
                return String.class;
            }
        });
    }


}
