/*
 * Topic-page cell that shows a horizontal row of players and, below it, a horizontal row of videos
 * for one player. setData stores the model's channel id and player list, gives the list to the
 * player adapter and gives the first player's videos to the video adapter. Tapping a player marks
 * only that entry selected, redraws the player row and swaps in that player's videos. Tapping a
 * video opens its jump URL. Both taps, and the exposure string from reportCellShowData, carry the
 * channel id captured by the last setData.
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
import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.VideoPlayerPlayerAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.VideoPlayerVideoAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.PlayerVideoChildPlayerModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.PlayerVideoChildVideoModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPlayerVideoModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;

import java.util.ArrayList;
import java.util.List;

public class TYTopicPlayerVideoCell extends TopicBaseItem implements View.OnClickListener {

    public static final int viewType = 99708; // 布局标识
    public RecyclerView mPlayerRecyclerView;
    public RecyclerView mVideoRecyclerView;
    private View mRootView;
    private TYTopicPlayerVideoModel mModel;
    /**
     * Starts empty so the player adapter has a list at construction; setData replaces this field
     * with the model's list and hands it to the adapter again through setData.
     */
    private List<PlayerVideoChildPlayerModel> showPlayerList = new ArrayList<>();
    private LinearLayoutManager mPlayerLayoutManager;
    private VideoPlayerPlayerAdapter mPlayerAdapter;
    private LinearLayoutManager mVideoLayoutManager;
    private VideoPlayerVideoAdapter mVideoAdapter;

    private Context mContext;
    private String channelId;

    /**
     * Index of the player last handled by a tap, -1 until the first tap. A second tap on the same
     * index skips the reselect and reload but is still reported. It is reset in setData when a
     * new model is bound.
     */
    private int lastPosition = -1;

    public TYTopicPlayerVideoCell(Context context) {
        this(context, null);
    }

    public TYTopicPlayerVideoCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TYTopicPlayerVideoCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called once from the three-argument constructor, which the other two constructors reach by
     * chaining. The background comes from the theme's title color string, with the transparent
     * color resource passed as the fallback value.
     */
    public void init(Context context) {
        mContext = context;
        String themeBgRgb = TYTopicThemeUtils.getInstance().getSetTitleBgRgb();
        // Full width, height from content.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(ColorUtils.parseRgba(themeBgRgb, ContextCompat.getColor(mContext, R.color.transparent)));

        mRootView = LayoutInflater.from(context).inflate(R.layout.item_player_and_video_cell_layout, this);

        View ll_root = findViewById(R.id.ll_root);
        mPlayerRecyclerView = mRootView.findViewById(R.id.rv_player_video_player_recycler);
        mVideoRecyclerView = mRootView.findViewById(R.id.rv_player_video_video_recycler);

        mPlayerLayoutManager = new LinearLayoutManager(context);
        mPlayerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Tells RecyclerView that adapter updates do not change its own size, so item changes do
        // not force a relayout of the parent.
        mPlayerRecyclerView.setHasFixedSize(true);
        mPlayerRecyclerView.setLayoutManager(mPlayerLayoutManager);
        mPlayerAdapter = new VideoPlayerPlayerAdapter(showPlayerList);
        // Stable ids must be turned on before setAdapter registers the RecyclerView as an
        // observer; RecyclerView throws if this is changed while observers are registered.
        mPlayerAdapter.setHasStableIds(true);
        mPlayerRecyclerView.setAdapter(mPlayerAdapter);
        mPlayerAdapter.setOnPlayerItemClickListener(mOnPlayerItemClickListener);

        mVideoLayoutManager = new LinearLayoutManager(context);
        mVideoLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mVideoRecyclerView.setHasFixedSize(true);
        mVideoRecyclerView.setLayoutManager(mVideoLayoutManager);
        mVideoAdapter = new VideoPlayerVideoAdapter();
        // Same ordering rule as the player adapter: enable stable ids before attaching.
        mVideoAdapter.setHasStableIds(true);
        mVideoRecyclerView.setAdapter(mVideoAdapter);
        mVideoAdapter.setOnVideoItemClickListener(mOnVideoItemClickListener);


        setBottomMargin(ll_root);
    }

    @Override
    public void setData(Object obj, boolean isFling, int pos) {
        // Any object that is not a TYTopicPlayerVideoModel, including null, only reaches the base
        // class and leaves this cell's state unchanged.
        super.setData(obj, isFling, pos);
        if (obj != null && obj instanceof TYTopicPlayerVideoModel) {
            mModel = (TYTopicPlayerVideoModel) obj;
            // Cleared for each new model, so the first tap on any index, even index 0, goes
            // through the reselect path.
            lastPosition = -1;
            channelId = mModel.channelId;
            showPlayerList = mModel.list;

            // The adapters are updated only for a non-empty player list, and the video row only
            // when the first player has videos. In the other cases the rows keep whatever the
            // previous model put there. No entry is marked selected here; the first player's
            // videos are shown without a highlight.
            if (showPlayerList != null && showPlayerList.size() > 0) {
                if (mPlayerAdapter != null) {
                    mPlayerAdapter.setData(showPlayerList);
                }
                PlayerVideoChildPlayerModel data = showPlayerList.get(0);
                if (data != null) {
                    List<PlayerVideoChildVideoModel> listData = data.getListData();
                    if (listData != null && listData.size() > 0) {
                        if (mVideoAdapter != null) {
                            mVideoAdapter.setData(listData);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View view) {
        if (ViewClickDebounce.isFastClick(view)) {
            return;
        }
        int id = view.getId();


    }

    @Override
    protected void onItemDetached() {

    }


    VideoPlayerPlayerAdapter.OnPlayerItemClickListener mOnPlayerItemClickListener = new VideoPlayerPlayerAdapter.OnPlayerItemClickListener() {
        @Override
        public void onPlayerItemClickListener(int position, int itemPosition, PlayerVideoChildPlayerModel data) {

            // For example, with lastPosition 1 and a tap at 3, every non-null entry is set
            // unselected except entry 3. lastPosition becomes 3, and entry 3's videos replace the
            // video row. If position is outside the adapter's list, every entry ends unselected,
            // lastPosition stays as it was, and the passed-in data supplies the videos.
            if (lastPosition != position) {
                if (mPlayerAdapter != null) {
                    List<PlayerVideoChildPlayerModel> showDatsList = mPlayerAdapter.getShowDatsList();
                    if (showDatsList != null) {
                        for (int i = 0; i < showDatsList.size(); i++) {
                            PlayerVideoChildPlayerModel playerVideoChildPlayerModel = showDatsList.get(i);
                            if (playerVideoChildPlayerModel != null) {
                                playerVideoChildPlayerModel.setSelected((i == position) ? (true) : (false));
                                if (i == position) {
                                    lastPosition = position;
                                    // Uses the adapter's own list entry rather than the object
                                    // passed by the listener.
                                    data = playerVideoChildPlayerModel;
                                }
                            }
                        }
                    }
                    // A full refresh is used because at least two rows change: the old selection
                    // loses its flag and the new one gains it.
                    mPlayerAdapter.notifyDataSetChanged();
                }

                if (data != null) {

                    List<PlayerVideoChildVideoModel> listData = data.getListData();
                    if (mVideoAdapter != null) {
                        // Unlike setData, this passes the list even when it is null or empty.
                        mVideoAdapter.setData(listData);
                    }
                }
            }


            //上报点击事件
            RSDataPost.shared().addEvent("&chid=" + channelId + "&page=home&act=3030&block=ztmb022&rseat=player");

        }
    };

    VideoPlayerVideoAdapter.OnVideoItemClickListener mOnVideoItemClickListener = new VideoPlayerVideoAdapter.OnVideoItemClickListener() {
        @Override
        public void onVideoItemClickListener(int position, int itemPosition, PlayerVideoChildVideoModel data) {

            // Navigation happens only for a non-null item with a non-empty jump URL; the click is
            // reported in every case.
            if (data != null) {
                String jumpUrl = data.getJumpUrl();
                if (!TextUtils.isEmpty(jumpUrl)) {
                    BaseViewUtils.intentToJumpUri(mContext, jumpUrl);
                }
            }

            //上报点击事件
            RSDataPost.shared().addEvent("&chid=" + channelId + "&page=home&act=3030&block=ztmb022&rseat=video");
        }
    };

    /**
     * Exposure uses act 2011, while the taps above report act 3030 for the same block.
     */
    public String reportCellShowData() {
        return "&chid=" + channelId + "&page=home&act=2011&block=ztmb022";
    }

}
