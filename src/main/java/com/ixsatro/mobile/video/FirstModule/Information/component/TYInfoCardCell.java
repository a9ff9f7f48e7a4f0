/*
 * Shows a row of info cards in a horizontal RecyclerView inside a feed cell. init inflates the
 * layout and adds a spacing decoration. It wires a LinearLayoutManager and an InfoCardAdapter, and
 * the adapter carries a shared click listener. setData hands the card list of a TYInfoCardModel to
 * the adapter. A card click opens the card's jumpUri and posts its click event. reportShowData
 * walks the visible positions and collects each holder's exposure string into a JSONArray.
 */
package com.ixsatro.mobile.video.FirstModule.Information.component;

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
import com.ixsatro.mobile.video.FirstModule.Information.model.InfoCardAdapter;
import com.ixsatro.mobile.video.FirstModule.Information.model.TYInfoCardChildModel;
import com.ixsatro.mobile.video.FirstModule.Information.model.TYInfoCardModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TopicBaseItem;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TYInfoCardCell extends TopicBaseItem implements View.OnClickListener {

    /**
     * The view-type id for this cell.
     */
    public static final int viewType = 110002;

    private List<TYInfoCardChildModel> showPlayerList = new ArrayList<>();
    private InfoCardAdapter mPlayerAdapter;
    private LinearLayoutManager mPlayerLayoutManager;
    private TYInfoCardModel mModel;
    private Context mContext;

    public RecyclerView mPlayerRecyclerView ;
    private View mRootView ;
    private String channelId;
    private int lastPosition = -1; // 上次选中的位置

    /**
     * The constructors chain to the three-argument one, which runs init once.
     */
    public TYInfoCardCell(Context context) {
        this(context, null);
    }

    public TYInfoCardCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TYInfoCardCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The three-argument constructor calls this method once. Field initializers have already run
     * after super() returned, so showPlayerList and mOnPlayerItemClickListener are non-null here.
     */
    public void init(Context context) {
        mContext = context;

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflating with this as the root attaches the layout's views directly to the cell.
        mRootView = LayoutInflater.from(context).inflate(R.layout.item_info_card_layout, this);
        View relativeLayout = findViewById(R.id.ll_root);
        mPlayerRecyclerView = mRootView.findViewById(R.id.rv_info_card_recycler);
        //设置间距
        mPlayerRecyclerView.addItemDecoration(new DefaultItemDecoration(
                ContextCompat.getColor(getContext(), R.color.transparent),
                ScreenUtils.dip2px(getContext(), 3),
                0));

        mPlayerLayoutManager = new LinearLayoutManager(context);
        mPlayerLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mPlayerRecyclerView.setHasFixedSize(true);
        mPlayerRecyclerView.setLayoutManager(mPlayerLayoutManager);
        mPlayerAdapter = new InfoCardAdapter(showPlayerList);
        // Stable ids must be set before setAdapter, since RecyclerView refuses this change once
        // the adapter has observers.
        mPlayerAdapter.setHasStableIds(true);
        mPlayerRecyclerView.setAdapter(mPlayerAdapter);
        mPlayerAdapter.setOnPlayerItemClickListener(mOnPlayerItemClickListener);

        setBottomMargin(relativeLayout,16);
    }

    /**
     * Null data is ignored. An empty jumpUri skips navigation, but the click event is still
     * posted.
     */
    InfoCardAdapter.OnPlayerItemClickListener mOnPlayerItemClickListener = new InfoCardAdapter.OnPlayerItemClickListener() {
        @Override
        public void onPlayerItemClickListener(int position, int size, TYInfoCardChildModel data) {
            if (data != null) {
                String jumpUri = data.jumpUri;
                if (!TextUtils.isEmpty(jumpUri)) {
                    BaseViewUtils.intentToJumpUri(mContext, jumpUri);
                }

                RSDataPost.shared().addEvent(data.clickDataPostString);
            }
        }
    };

    /**
     * Anything other than a non-null TYInfoCardModel is ignored. A null or empty list leaves the
     * adapter showing what it had before.
     */
    @Override
    public void setData(Object obj, boolean isReload, int baseCellViewType) {
        super.setData(obj, isReload, baseCellViewType);
        if (obj != null && obj instanceof TYInfoCardModel) {
            mModel = (TYInfoCardModel) obj;
            channelId = mModel.channelId;

            showPlayerList = mModel.list;
            if(showPlayerList != null && showPlayerList.size() > 0){
                if (mPlayerAdapter != null) {
                    mPlayerAdapter.setData(showPlayerList);
                }
            }

        }
    }

    @Override
    public void onClick(View view) {
        if (ViewClickDebounce.isFastClick(view)) {
            return;
        }
        view.getId();

    }

    /**
     * Appends to the given array, or to a new one if it is null, and returns it. If the cards are
     * at positions 2 to 4 on screen, up to three strings are added, and empty ones are skipped.
     */
    public JSONArray reportShowData(JSONArray showReport) {
        if (showReport == null) {
            showReport = new JSONArray();
        }
        try {
            if (null != mPlayerRecyclerView && null != mPlayerLayoutManager) {
                // With no items both calls return RecyclerView.NO_POSITION (-1), and the check i
                // >= 0 below then skips the loop body.
                int startPosition = mPlayerLayoutManager.findFirstVisibleItemPosition();
                int endPosition = mPlayerLayoutManager.findLastVisibleItemPosition();

                for (int i = startPosition; i <= endPosition; i++) {
                    if (null != mPlayerAdapter && i < mPlayerAdapter.getItemCount() && i >= 0) {
                        // Positions without a laid-out holder return null, and the instanceof
                        // check filters those out.
                        RecyclerView.ViewHolder viewHoler = mPlayerRecyclerView.findViewHolderForLayoutPosition(i);

                        if (viewHoler instanceof InfoCardHolder) {
                            InfoCardHolder pcahs = (InfoCardHolder) viewHoler;
                            if (null != pcahs) {
                                //上报曝光信息
                                String params = pcahs.showDataPostString();
                                if (!TextUtils.isEmpty(params)) {
                                    showReport.put(params);
                                }

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the walk early, and the strings gathered so far are still
            // returned.
            e.printStackTrace();
        }
        return showReport;
    }

    @Override
    protected void onItemDetached() {

    }

}
