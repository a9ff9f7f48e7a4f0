/*
 * Shows a horizontally scrolling list of picture entries inside a topic page cell and reports
 * clicks and on-screen exposures through RSDataPost. init creates the RecyclerView, a horizontal
 * LinearLayoutManager and a VerPictureAdapter, and registers the adapter's click callbacks and a
 * scroll listener. setData then has to pass a TYTopicVerPictureModel; its channel id and child
 * list are stored for the events. A click on an entry opens its jump URL when one is set and posts
 * one act=3030 event. When scrolling comes to rest, reportShowData builds one act=2011 string per
 * visible VerPictureHorHolder or VerPictureVerHolder and sends them together; in this cell every
 * event uses the same block value, whichever holder or callback produced it.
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
import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.VerPictureAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.VerPictureHorHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.VerPictureVerHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicVerPictureChildModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicVerPictureModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;

import java.util.List;

import org.json.JSONArray;

public class TYTopicVerPictureCell extends TopicBaseItem implements View.OnClickListener {

    public static final int viewType = 99714;
    public RecyclerView mRecyclerView = null;
    private Context mContext;
    private View mRootView;
    private LinearLayoutManager mLayoutManager;
    private VerPictureAdapter mVerPictureAdapter;

    /**
     * Assigned only in setData; channelId is written into every event string, so an event sent
     * before the first setData contains the text null for it.
     */
    private TYTopicVerPictureModel mModel;
    private String channelId;

    public TYTopicVerPictureCell(Context context) {
        super(context);
        init(context);
    }

    public TYTopicVerPictureCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYTopicVerPictureCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from each constructor right after super, so the adapter and layout manager are in place
     * before setData or reportShowData touch them. The starting background is the theme title
     * color from TYTopicThemeUtils, with transparent passed as the default;
     * TopicBaseItem.setThemeBackgroundColor can override it for each model.
     */
    public void init(Context context) {
        mContext = context;
        setBackgroundColor(ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getSetTitleBgRgb(), ContextCompat.getColor(mContext, R.color.transparent)));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // this is passed as root, so the inflated layout becomes the cell's content and the lookup
        // below finds the RecyclerView among its children.
        mRootView = LayoutInflater.from(context).inflate(R.layout.item_ver_picture_cell_layout, this);
        mRecyclerView = mRootView.findViewById(R.id.rv_ver_picture_recycler_view);

        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Fixed size lets RecyclerView skip relaying out the whole cell when only the adapter's
        // data changes.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mVerPictureAdapter = new VerPictureAdapter();
        mVerPictureAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mVerPictureAdapter);

        mVerPictureAdapter.setOnVerPictureItemClickListener(mOnVerPictureItemClickListener);
        mRecyclerView.addOnScrollListener(mRecyclerViewOnScrollListener);

        // Only applies when the RecyclerView carries FrameLayout.LayoutParams; with any other
        // params setBottomMargin changes nothing.
        setBottomMargin(mRecyclerView, 20);
    }

    @Override
    protected void onItemDetached() {

    }

    @Override
    public void setData(Object obj, boolean scrollStatus, int ind) {
        // Runs before the type check so TopicBaseItem can set the model's background color even
        // when the object is not a TYTopicVerPictureModel.
        super.setData(obj, scrollStatus,ind);
        // Any other type is ignored, and the previously stored model, channel id and list are
        // kept.
        if (obj != null && obj instanceof TYTopicVerPictureModel) {
            mModel = (TYTopicVerPictureModel) obj;
            channelId = mModel.getChannelId();
            List<TYTopicVerPictureChildModel> dataList = mModel.getDataList();
            if(mVerPictureAdapter != null){
                mVerPictureAdapter.setDataList(dataList);
            }
        }
    }

    /**
     * The two callbacks run identical steps and send the same block value, so a vertical and a
     * horizontal click at the same position produce the same event string.
     */
    VerPictureAdapter.OnVerPictureItemClickListener mOnVerPictureItemClickListener = new VerPictureAdapter.OnVerPictureItemClickListener() {

        @Override
        public void onVerPictureVerItemClickListener(int position,int contentItemCount,TYTopicVerPictureChildModel data) {
            // If data is null, key remains null and the event still goes out with cont=null; an
            // empty or null jump URL only skips the navigation.
            String key = null;
            if (data != null){
                key = data.getKey();
                String dataJumpUrl = data.getJumpUrl();
                if (!TextUtils.isEmpty(dataJumpUrl)){
                    BaseViewUtils.intentToJumpUri(mContext, dataJumpUrl);
                }
            }
            // rseat counts from one: position 4 is sent as rseat=5.
            String h5Event = "&chid=" + channelId + "&page=home&act=3030&" + "block=ztmb010&rseat=" + (position + 1) + "&cont=" + key;
            RSDataPost.shared().addEvent(h5Event);
        }

        @Override
        public void onVerPictureHorItemClickListener(int position,int contentItemCount,TYTopicVerPictureChildModel data) {
            String key = null;
            if (data != null){
                key = data.getKey();
                String dataJumpUrl = data.getJumpUrl();
                if (!TextUtils.isEmpty(dataJumpUrl)){
                    BaseViewUtils.intentToJumpUri(mContext, dataJumpUrl);
                }
            }
            String h5Event = "&chid=" + channelId + "&page=home&act=3030&" + "block=ztmb010&rseat=" + (position + 1) + "&cont=" + key;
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
            // 0 equals RecyclerView.SCROLL_STATE_IDLE, so exposures are collected once each time
            // the list settles rather than during the scroll.
            if (newState == 0){
                JSONArray jsonArray = reportShowData(null);
                // An empty batch is not sent.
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
     * Adds exposure strings to temArray, or to a fresh array if it is null, and returns it so
     * callers can combine entries from several cells. It checks each position from the first to
     * the last visible one; for example, if positions 0 to 2 are visible in a list of 5, up to
     * three strings are added, one for each holder that is a VerPictureHorHolder or
     * VerPictureVerHolder.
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
                // When the list is empty the layout manager reports -1 (RecyclerView.NO_POSITION)
                // for both ends, and i >= 0 skips it; the count check keeps i inside the adapter's
                // current size.
                if (mVerPictureAdapter != null && i < mVerPictureAdapter.getItemCount() && i >= 0){
                    // A position without a laid-out holder yields null, which matches neither
                    // holder type and is skipped.
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(i);
                    if(viewHolder instanceof VerPictureHorHolder){
                        VerPictureHorHolder holder = ((VerPictureHorHolder)viewHolder);
                        // The reported rseat is the holder's getCurrentPosition plus one, not the
                        // loop index.
                        int actualPosition = holder.getCurrentPosition();
                        String key = holder.getContentID();
                        String h5Event = "&chid=" + channelId + "&page=home&act=2011&" + "block=ztmb010&rseat=" + (actualPosition + 1) + "&cont=" + key;
                        jsonArray.put(h5Event);
                    }else if(viewHolder instanceof VerPictureVerHolder){
                        VerPictureVerHolder holder = ((VerPictureVerHolder)viewHolder);
                        int actualPosition = holder.getCurrentPosition();
                        String key = holder.getContentID();
                        String h5Event = "&chid=" + channelId + "&page=home&act=2011&" + "block=ztmb010&rseat=" + (actualPosition + 1) + "&cont=" + key;
                        jsonArray.put(h5Event);
                    }
                }
            }
        }
        return jsonArray;
    }

}
