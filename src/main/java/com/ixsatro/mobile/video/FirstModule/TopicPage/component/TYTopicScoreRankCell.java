/*
 * Topic-page card with a tab strip of rank tables and a vertical list of team rows for the active
 * tab. setData passes the model's tables and one-time default tab to the tab component, then fills
 * the list from the current tab. A tab click swaps the rows and reports the click. After the next
 * layout pass it reports exposure for the visible rows whose showType is 2. A row click with
 * showType 3 is forwarded as a JSON action to itemClickListener; other rows may open the team page
 * and always report a click.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.GroupingTeamScoreAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnMatchScoreItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.MatchScoreData;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.ScoreRankData;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicScoreRankModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.DrawableUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import org.json.JSONObject;

import java.util.List;

public class TYTopicScoreRankCell extends TopicBaseItem implements IOnItemClickListener {
    public static final int viewType = 99723; // 布局标识
    private TYScoreRankTabComponent mTYScoreRankTabComponent;
    private RecyclerView mRvScoreRankContents;
    private LinearLayoutManager mLinearLayoutManager;
    private Context mContext;
    private String channelId;
    private boolean mIsInitData;
    private GroupingTeamScoreAdapter mGroupingTeamScoreAdapter;
    private TYTopicScoreRankModel mModel;
    private View mRootView;

    public TYTopicScoreRankCell(Context context) {
        super(context);
        init(context);
    }

    public TYTopicScoreRankCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYTopicScoreRankCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Each constructor calls this once after super, so the view tree, adapter and listeners exist
     * before setData is called.
     */
    public void init(Context context) {
        this.mContext = context;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View view = LayoutInflater.from(context).inflate(R.layout.item_topic_score_rank_cell, this);
        mRootView = view.findViewById(R.id.cv_root);

        mTYScoreRankTabComponent = view.findViewById(R.id.ll_rank_score_tab);
        mRvScoreRankContents = view.findViewById(R.id.rv_rank_score_content);

        mTYScoreRankTabComponent.setIOnItemClickListener(this);
        mLinearLayoutManager = new LinearLayoutManager(context);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvScoreRankContents.setLayoutManager(mLinearLayoutManager);
        // The field has no initializer, so on this single call the adapter is always created here.
        if (mGroupingTeamScoreAdapter == null) {
            mGroupingTeamScoreAdapter = new GroupingTeamScoreAdapter();
        }
        mRvScoreRankContents.setAdapter(mGroupingTeamScoreAdapter);
        mGroupingTeamScoreAdapter.setOnMatchScoreItemClickListener(mOnMatchScoreItemClickListener);

        setBottomMargin(mRootView);

        setThemeColors();
    }

    private void setThemeColors() {
        // Runs only when theme data has been loaded; otherwise the background stays as the layout
        // defines it. The card becomes a rounded rectangle with 6dp corners on all four sides,
        // filled with the header color at 10% alpha, and white is passed as the fallback color.
        // The last two arguments are passed to DrawableUtil as given. Any exception is printed,
        // and the background is left unchanged.
        if(TYTopicThemeUtils.getInstance().isDataInited()){
            try {
                int defResId = R.color.white;
                String mainHeadColor = TYTopicThemeUtils.getInstance().getMainHeadColor();
                int headColor = ColorUtils.parseRgba(mainHeadColor, ContextCompat.getColor(mContext, defResId));
                float alpha = 0.1f;
                int alphaColor = ColorUtils.getColorWithAlpha(alpha, headColor);
                int radius = ScreenUtils.dip2px(mContext, 6);
                GradientDrawable drawable = DrawableUtil.getRoundRectDrawable(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, alphaColor, 3, ScreenUtils.dip2px(mContext, 1));
                mRootView.setBackground(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    OnMatchScoreItemClickListener mOnMatchScoreItemClickListener = new OnMatchScoreItemClickListener() {
        @Override
        public void onMatchScoreItemClickListener(View v, int matchPosition, String matchId, String teamId, String leagueId, MatchScoreData matchScoreData) {
            // Rows of showType 3 go to the analysis entry path and are not reported here.
            if (matchScoreData.getShowType() == 3) {
                onItemClick(matchScoreData);
            } else {
                //积分榜点击球队进入球队主页,并上报点击事件
                int currentPos = mTYScoreRankTabComponent.getCurrentPos() + 1;
                // Team navigation needs both a landing page for the league and a non-empty team
                // URI; the click event below is sent even when neither holds.
                if (SSApplication.hasLandingPage(leagueId)) {
                    String teamUri = AppUtils.getTeamUri(teamId);
                    if (!TextUtils.isEmpty(teamUri)) {
                        String referCode = "home-ztmb027-" + currentPos;
                        teamUri = AppUtils.replaceReferCode(teamUri, referCode);
                        RSRouter.shared().jumpToWithUri(mContext, teamUri);
                    }
                }
                String rseat = currentPos + "_" + matchPosition;
                //上报点击事件
                RSDataPost.shared().addEvent("&chid=" + channelId + "&page=home&act=3030&block=ztmb027&rseat=" + rseat + "&cont=" + teamId);
            }
        }
    };

    @Override
    public void setData(Object data, boolean isFling, int position) {
        super.setData(data, isFling, position);
        // Non-model data, including null, skips binding, but mIsInitData is still set true below.
        if (data != null && data instanceof TYTopicScoreRankModel) {
            mModel = (TYTopicScoreRankModel) data;
            channelId = mModel.getChannelId();
            if (mModel.mScoreRankDataList != null) {
                mTYScoreRankTabComponent.setData(mModel.mScoreRankDataList, mModel.mDefTabInd);//第一次进入时，滑到默认的页签
                // Written back into the model, so the default tab applies only to the first bind
                // of this model object; later rebinds keep whatever tab the component is on.
                mModel.mDefTabInd = -1;//默认不需要滑动到哪个页签
                int index = mTYScoreRankTabComponent.getCurrentPos();
                // Guards against a current tab position past the end of the list. In that case the
                // adapter keeps its previous rows.
                if (index < mModel.mScoreRankDataList.size()) {
                    List<MatchScoreData> subListRankTable = mModel.mScoreRankDataList.get(index).getSubListRankTable();
                    mGroupingTeamScoreAdapter.setDataList(subListRankTable);
                }
            }
        }
        mIsInitData = true;
    }

    /**
     * 分析入口的点击，交给 itemClickListener 处理
     */
    public void onItemClick(MatchScoreData matchScoreData) {
        // Nothing happens without an itemClickListener. With org.json, putting a null title or uri
        // leaves that key out of the object.
        if (itemClickListener != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", "analysis_enter_click");
                jsonObject.put("title", matchScoreData.getTitle());
                jsonObject.put("uri", matchScoreData.getJumpUri());
                itemClickListener.onTableItemClick(jsonObject);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 批量上报可见球队条目的曝光数据
     **/
    public void uploadList() {

        // Both calls return -1 when nothing is laid out, which canFirst rejects. canLast rejects a
        // layout that still refers to rows beyond the adapter's current count.
        int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
        boolean canFirst = firstVisibleItemPosition >= 0;
        int adapterCount = mGroupingTeamScoreAdapter.getItemCount();
        boolean canLast = lastVisibleItemPosition < adapterCount;


        if (canFirst && canLast) {
            int activeIndex = mTYScoreRankTabComponent.getCurrentPos();
            int currentPos = activeIndex + 1;
            // The upper bound is inclusive, so the last visible row is reported too. For
            // example, rows 0 to 5 visible with the second tab active reports rseats 2_0 through
            // 2_5.
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                MatchScoreData matchScoreData = mGroupingTeamScoreAdapter.getItemData(i);
                if(matchScoreData!=null){
                    // Only rows of showType 2 count as team rows for exposure; rseat uses the
                    // row's adapter position, not its index among team rows.
                    int showType = matchScoreData.getShowType();
                    boolean result = showType == 2;
                    if (result) {
                        String rseat = currentPos + "_" + i;
                        String teamID = matchScoreData.getTeamID();
                        //上报曝光事件
                        RSDataPost.shared().addEvent("&chid=" + channelId + "&page=home&act=2011&block=ztmb027&rseat=" + rseat + "&cont=" + teamID);
                    }
                }
            }
        }
    }


    @Override
    public void onItemClickListener(String target, int position, Object data) {
        // Targets are matched case-insensitively; other targets, or data that is not
        // ScoreRankData, are ignored.
        if ("ty_score_rank_tab".equalsIgnoreCase(target)) {
            if (data instanceof ScoreRankData) {
                ScoreRankData scoreRankData = (ScoreRankData) data;
                List<MatchScoreData> subListRankTable = scoreRankData.getSubListRankTable();
                mGroupingTeamScoreAdapter.setDataList(subListRankTable);
                // The tab index comes from the tab component at the moment of the callback and is
                // reported 1-based.
                int currentPos = mTYScoreRankTabComponent.getCurrentPos();
                int index = currentPos + 1;
                //上报点击事件
                RSDataPost.shared().addEvent("&chid=" + channelId + "&page=home&act=3030&block=ztmb027&rseat=" + index);
                // Exposure waits for the next layout so that the visible positions reflect the
                // rows just set; read immediately, they would describe the previous tab.
                mRvScoreRankContents.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed on its first call, so each tab click reports exposure exactly
                        // once.
                        mRvScoreRankContents.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        uploadList();
                    }
                });
            }
        }
    }

}
