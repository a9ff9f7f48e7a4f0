/*
 * Renders a tournament-stage card inside a topic list: a horizontal RecyclerView of group tabs
 * sits above a ViewPager2, and mGroupMatchStatus (1 to 4) decides which of four pager adapters is
 * attached, how tall the pager is and which event blocks are reported. setData copies the model's
 * groups into two lists that share the same GroupMatchData objects. It merges live scores from the
 * IM room map and marks subscriptions from TeamSubscribeUtil for status 1 or from the alarm store
 * for statuses 3 and 4. For those two statuses it flattens every group's matches into
 * pageMatchTeamDataList, so each page holds one match. The isClickTab and isViewPageScroll flags,
 * read in onPageSelected, keep the tab strip and the pager in step, mapping a match page back to
 * its tab. Clicks lead to jump URIs, login, HTTP calls for team subscription and team support, or
 * alarm toggles, and most of them post an analytics event through RSDataPost; updateMatchScore
 * lets outside callers push fresh live scores later.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.business.lib.imbus.entity.PEImBusEntity;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.entity.TeamSubscribeData;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.NotificationsUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.GroupTeamBeforePagerAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.GroupTeamDecidePagerAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.GroupTeamKnockoutPagerAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.GroupTeamScorePagerAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.GroupingTeamAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.GroupingTeamDetailAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TeamSubscribeUtil;
import com.ixsatro.mobile.video.FirstModule.TopicPage.entity.LabelUrlData;
import com.ixsatro.mobile.video.FirstModule.TopicPage.entity.SubscribeTeamData;
import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.DetachLinearLayout;
import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.GroupTeamBeforeHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.GroupTeamKnockoutHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.GroupTeamTeamDecideHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.GroupingTeamHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnMatchItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnMatchScoreItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnMatchStatusClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnMatchSubscribeClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnPointDetailClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnSupportTeamClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnTabMatchItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnTeamItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnTeamSubscribeClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.GroupMatchData;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.MatchScoreData;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.MatchTeamData;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicGroupingMatchModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.CheckSelectTeamEntity;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;
import com.ixsatro.businessui.lib.pages.demand.component.CenterLayoutManager;
import com.ixsatro.mobile.video.view.NotificationOpenDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * One list cell that owns both the tab strip and the pager; the class itself is the click listener
 * for the two label icons, handled in onClick.
 */
public class TYTopicGroupingMatchCell extends TopicBaseItem implements View.OnClickListener {
    /**
     * Constant view-type value exposed for code that maps list items to this cell; nothing inside
     * this class reads it.
     */
    public final static int viewType = 99705;
    private View mRootView;

    /**
     * Public pager whose adapter is swapped in setData according to mGroupMatchStatus; its current
     * item is a group index for statuses 1 and 2 but a flattened match index for statuses 3 and 4.
     */
    public ViewPager2 mViewPager;
    /**
     * Label row holding up to two icons from the model's label list, separated by a thin line
     * whose colour comes from the theme in setThemeColors.
     */
    public LinearLayout mTabTeamLabelLayoutView = null;
    public ImageView mTabTeamLeftLabelView;
    public View mTabTeamLabeLineView;
    public ImageView mTabTeamRightLabelView;

    /**
     * Layout manager of the tab strip, queried for the first and last visible positions by
     * moveTabCardRecyclerView and reportTabShowData.
     */
    private CenterLayoutManager mTabLayoutManager;
    private RecyclerView mRecyclerView;
    private GroupingTeamAdapter mGroupingTeamAdapter;
    /**
     * One pager adapter per stage status: before for 1, score for 2, knockout for 3, decide for 4.
     * All four are built once in init and reused across binds.
     */
    private GroupTeamBeforePagerAdapter mBeforePagerAdapter;
    private GroupTeamScorePagerAdapter mScorePagerAdapter;
    private GroupTeamKnockoutPagerAdapter mKnockoutPagerAdapter;
    private GroupTeamDecidePagerAdapter mDecidePagerAdapter;

    /**
     * Group list shown by the status 1 and 2 pager adapters. It is filled from the same source
     * list as tabGroupMatchDataList, so both lists hold the same objects and a selection flag set
     * through one is seen through the other.
     */
    private List<GroupMatchData> contentGroupMatchDataList = new ArrayList<>();
    /**
     * Group list bound to the tab strip adapter; its isSelected flags mark the highlighted tab and
     * are rewritten on every tab click or page change.
     */
    private List<GroupMatchData> tabGroupMatchDataList = new ArrayList<>();
    /**
     * Flattened match list for statuses 3 and 4, rebuilt on each setData: all matches of group 0,
     * then group 1, and so on, one pager page per entry. It stays empty for statuses 1 and 2.
     */
    private List<MatchTeamData> pageMatchTeamDataList = new ArrayList<>();

    private String channelId;
    private String labelLeftJumpUrl;
    private String labelRightJumpUrl;
    /**
     * Stage status from the model: 1, 2, 3 or 4 picks the pager adapter, the pager height, the
     * click events and the exposure block. Other values attach no adapter but still show the tab
     * strip.
     */
    public int mGroupMatchStatus;
    private Context mContext;
    private TYTopicGroupingMatchModel mModel;
    /**
     * Number of label icons that actually loaded (0, 1 or 2), used to widen the tab strip's right
     * margin so it does not run under the icons.
     */
    private int labelIconNum = 0;
    /**
     * True once a page change should also move the tab selection; set by setData's own
     * onPageSelected call and by any pager scroll-state change, cleared at the start of each bind.
     */
    private boolean isViewPageScroll = false;
    /**
     * False only until the first setData call finishes; gates the one-time reset of the tab
     * selection to the first group.
     */
    private boolean mIsInitData;
    /**
     * Makes onPageSelected report tab-strip exposure once, on the first page selection this cell
     * sees.
     */
    private boolean isFirstReport = true;
    /**
     * Last page index passed to onPageSelected; reportContentShowData uses it to look up the page
     * whose exposure is reported.
     */
    private int lastViewPagerPosition= 0;


    /**
     * Set by a tab click so the following onPageSelected only scrolls the strip and leaves the
     * selection the click handler already set.
     */
    private boolean isClickTab = false;

    /**
     * Each of the three standard View constructors calls init, so the layout is built whichever
     * way the cell is created.
     */
    public TYTopicGroupingMatchCell(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TYTopicGroupingMatchCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYTopicGroupingMatchCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds the view tree and wires everything once per instance. The listener fields passed to
     * the adapters are instance-field initializers, which Java runs after super() returns and
     * before this body, so they are already non-null here even though they are declared further
     * down the file.
     */
    public void init(Context context) {
        this.mContext = context;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflating with this as the root attaches the layout to the cell and returns the cell
        // itself, so mRootView.findViewById and findViewById search the same tree.
        mRootView = LayoutInflater.from(context).inflate(R.layout.item_group_match_card_cell_layout,this);
        // The root of the inflated layout must be a DetachLinearLayout, or this cast throws; its
        // attach callback is registered at the end of init.
        DetachLinearLayout mRootLayout = (DetachLinearLayout) findViewById(R.id.ll_root);

        //-------------------------------------------------------------------------------------------------------------------------------------

        //Tab分组
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rv_top_match_tab_team);
        mTabTeamLabelLayoutView = (LinearLayout) mRootView.findViewById(R.id.rl_top_match_tab_team_label_layout);
        mTabTeamLeftLabelView = (ImageView) mRootView.findViewById(R.id.iv_top_match_left_icon);
        mTabTeamLabeLineView = mRootView.findViewById(R.id.line_top_match_view);
        mTabTeamRightLabelView = (ImageView) mRootView.findViewById(R.id.iv_top_match_right_icon);
        //viewpage
        mViewPager = mRootView.findViewById(R.id.vp_group_match_view_pager);

        // Both label icons route to onClick, which tells them apart by view id.
        mTabTeamLeftLabelView.setOnClickListener(this);
        mTabTeamRightLabelView.setOnClickListener(this);

        // Horizontal strip of group tabs; the adapter receives its data only later, in setData.
        mTabLayoutManager = new CenterLayoutManager(mContext);
        mTabLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(mTabLayoutManager);
        mGroupingTeamAdapter = new GroupingTeamAdapter();
        // Stable ids tell RecyclerView that an item keeps its id across data changes, which the
        // adapter has to honour through getItemId.
        mGroupingTeamAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mGroupingTeamAdapter);

        // Pages get a 10dp gap through MarginPageTransformer, converted to pixels for the current
        // screen density.
        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
        int pageMargin = ScreenUtils.dip2px(context, 10);
        compositePageTransformer.addTransformer(new MarginPageTransformer(pageMargin));
        mViewPager.setPageTransformer(compositePageTransformer);
        mViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);


        //--------------------------------------------------------------------------------------------------------

        mBeforePagerAdapter = new GroupTeamBeforePagerAdapter(contentGroupMatchDataList);

        mBeforePagerAdapter.setOnPointDetailClickListener(mOnPointDetailClickListener);
        mBeforePagerAdapter.setOnTeamSubscribeClickListener(mOnTeamSubscribeClickListener);
        mBeforePagerAdapter.setOnTeamItemClickListener(mOnTeamItemClickListener);

        mScorePagerAdapter = new GroupTeamScorePagerAdapter(contentGroupMatchDataList);

        mScorePagerAdapter.setOnPointDetailClickListener(mOnPointDetailClickListener);
        mScorePagerAdapter.setOnMatchScoreItemClickListener(mOnMatchScoreItemClickListener);


        // The knockout and decide adapters start without data; they receive pageMatchTeamDataList
        // in setData, and only when that list is non-empty.
        mKnockoutPagerAdapter = new GroupTeamKnockoutPagerAdapter();
        mKnockoutPagerAdapter.setOnPointDetailClickListener(mOnPointDetailClickListener);
        mKnockoutPagerAdapter.setOnMatchSubscribeClickListener(mOnMatchSubscribeClickListener);
        mKnockoutPagerAdapter.setOnMatchItemClickListener(mOnMatchItemClickListener);
        mKnockoutPagerAdapter.setOnMatchStatusClickListener(mOnMatchStatusClickListener);

        mDecidePagerAdapter = new GroupTeamDecidePagerAdapter();

        mDecidePagerAdapter.setOnPointDetailClickListener(mOnPointDetailClickListener);
        mDecidePagerAdapter.setOnMatchSubscribeClickListener(mOnMatchSubscribeClickListener);
        mDecidePagerAdapter.setOnMatchItemClickListener(mOnMatchItemClickListener);
        mDecidePagerAdapter.setOnSupportTeamClickListener(mOnSupportTeamClickListener);
        mDecidePagerAdapter.setOnMatchStatusClickListener(mOnMatchStatusClickListener);

        // Tab clicks go to mOnTabMatchItemClickListener, which flags isClickTab and moves the
        // pager.
        mGroupingTeamAdapter.setOnTabMatchItemClickListener(mOnTabMatchItemClickListener);
        // When the strip comes to rest, the scroll listener reports which tabs are visible.
        mRecyclerView.addOnScrollListener(mRecyclerViewOnScrollListener);

        // Page changes drive tab selection and exposure reporting in mOnPageChangeCallback.
        mViewPager.registerOnPageChangeCallback(mOnPageChangeCallback);

        //---------------------------------------------------------------------------------------------------------------------------------------------------------------------------
        setBottomMargin(mRootLayout);

        // The alarm DAO backs alarmUtil, which answers whether a match already has an alarm and
        // toggles alarms when a match's subscribe button is pressed.
        AlarmDao alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(mContext, alarmDao);

        // Each time the root layout is attached again, match subscription flags are re-read from
        // the alarm store, so alarms toggled while the cell was off screen show correctly;
        // detaching does nothing.
        mRootLayout.setIOnDetachedFromWindowListener(new DetachLinearLayout.IOnDetachedFromWindowListener() {
            @Override
            public void onParentAttachedFromWindow() {
                updateMatchSubscribeData();
            }

            @Override
            public void onParentDetachedFromWindow() {

            }
        });
        setThemeColors();
    }

    /**
     * Tints the divider between the two label icons with the theme's main head colour at 10%
     * opacity, only once the theme data has been loaded.
     */
    private void setThemeColors() {
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                int brightDetailsWhiteThemeColor = ContextCompat.getColor(getContext(), R.color.white);
                // White is the fallback passed to parseRgba for when the theme colour string
                // cannot be used.
                brightDetailsWhiteThemeColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), brightDetailsWhiteThemeColor);
                //透明度10%
                float alpha = 0.1F;
                // Any exception from parsing or tinting is printed and swallowed, leaving the
                // divider with whatever background it already had.
                mTabTeamLabeLineView.setBackgroundColor(ColorUtils.getColorWithAlpha(alpha, brightDetailsWhiteThemeColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds one model in a fixed order: merge live scores, copy groups into the two lists, lay out
     * the label icons, scan the groups for selection, titles, sizes and subscriptions (flattening
     * matches for statuses 3 and 4), size the pager and attach the adapter for the current status,
     * then restore the selected page and configure the tab strip. Data of any other type leaves
     * the cell as it was.
     */
    @Override
    public void setData(Object data, boolean isOpenLog, int position) {
        super.setData(data, isOpenLog, position);
        // The instanceof test is false for null, so a null or foreign object skips straight to
        // setting mIsInitData.
        if (data != null && data instanceof TYTopicGroupingMatchModel) {
            mModel = (TYTopicGroupingMatchModel) data;
            channelId = mModel.getChannelId();
            mGroupMatchStatus = mModel.getGroupMatchStatus();
            // Both flags are cleared so leftovers from the previous bind cannot steer the
            // onPageSelected call made further down.
            isViewPageScroll = false;
            isClickTab = false;

            List<GroupMatchData> dataList = mModel.getGroupMatchDataList();
            if(dataList != null) {

                // Live room data keyed by match id; when it is non-empty, both the tab and content
                // match lists of every group get scores and status text from it before anything is
                // displayed.
                HashMap<String, PEImBusEntity.MsgDTO> mIMBusRoomData = TencentLiveIMManager.getInstance().getIMBusEntity();
                boolean isEmpty = CommonUtils.isMapEmpty(mIMBusRoomData);
                if(!isEmpty) {
                    int size = dataList.size();
                    if(size > 0) {
                        for(int i = 0; i < size; i++) {
                            GroupMatchData groupMatchData = dataList.get(i);
                            if(groupMatchData != null) {
                                List<MatchTeamData> tabDataList = groupMatchData.getTabMatchTeamDataList();
                                parserIMGroupMatchData(tabDataList, mIMBusRoomData);
                                List<MatchTeamData> contentDataList = groupMatchData.getContentMatchTeamDataList();
                                parserIMGroupMatchData(contentDataList, mIMBusRoomData);
                            }
                        }
                    }
                }
                // Both lists are refilled from the same model list, so they reference identical
                // GroupMatchData objects; a null model list leaves them holding the previous
                // bind's groups.
                contentGroupMatchDataList.clear();
                contentGroupMatchDataList.addAll(dataList);

                tabGroupMatchDataList.clear();
                tabGroupMatchDataList.addAll(dataList);
            }
            List<LabelUrlData> labelUrlDataList = mModel.getLabelUrlDataList();
            // Counted again from zero, since it is incremented once per icon URL that is loaded
            // below.
            labelIconNum = 0;

            // Title-bar background comes from the model's settitlebgrgb, with a colour resource as
            // fallback when it cannot be parsed.
            mTabTeamLabelLayoutView.setBackgroundColor(ColorUtils.parseRgba(mModel.settitlebgrgb, ContextCompat.getColor(getContext(),R.color.color_4A0402)));

            // The first label entry feeds the left icon and the second the right icon; entries
            // beyond two are ignored. A null or empty list hides the whole row.
            if(labelUrlDataList != null) {
                int labelUrlDataSize = labelUrlDataList.size();
                if(labelUrlDataSize > 0) {
                    mTabTeamLabelLayoutView.setVisibility(VISIBLE);
                    LabelUrlData labelUrlLeftData = labelUrlDataList.get(0);
                    if(labelUrlLeftData != null) {
                        String leftUrl = labelUrlLeftData.getImgIconUrl();
                        labelLeftJumpUrl = labelUrlLeftData.getImgJumpUrl();
                        // An empty icon URL hides that icon, but its jump URL is still stored and
                        // onClick would use it if the icon were visible.
                        if(TextUtils.isEmpty(leftUrl)) {
                            mTabTeamLeftLabelView.setVisibility(GONE);
                        } else {
                            labelIconNum++;
                            GlideUtils.loadImage(mContext, leftUrl, mTabTeamLeftLabelView);
                            mTabTeamLeftLabelView.setVisibility(VISIBLE);
                        }
                    }
                    // The divider and right icon are shown only when there is a second entry; with
                    // exactly one entry they are hidden.
                    if(labelUrlDataSize > 1) {
                        mTabTeamLabeLineView.setVisibility(VISIBLE);
                        mTabTeamRightLabelView.setVisibility(VISIBLE);
                        LabelUrlData labelUrlRightData = labelUrlDataList.get(1);
                        if(labelUrlRightData != null) {
                            String rightUrl = labelUrlRightData.getImgIconUrl();
                            labelRightJumpUrl = labelUrlRightData.getImgJumpUrl();
                            if (TextUtils.isEmpty(rightUrl)) {
                                mTabTeamRightLabelView.setVisibility(GONE);
                            } else {
                                labelIconNum++;
                                GlideUtils.loadImage(mContext, rightUrl, mTabTeamRightLabelView);
                                mTabTeamRightLabelView.setVisibility(VISIBLE);
                            }
                        }
                    } else {
                        mTabTeamLabeLineView.setVisibility(GONE);
                        mTabTeamRightLabelView.setVisibility(GONE);
                    }
                } else {
                    mTabTeamLabelLayoutView.setVisibility(GONE);
                    mTabTeamLeftLabelView.setVisibility(GONE);
                    mTabTeamLabeLineView.setVisibility(GONE);
                    mTabTeamRightLabelView.setVisibility(GONE);
                }
            } else {
                mTabTeamLabelLayoutView.setVisibility(GONE);
                mTabTeamLeftLabelView.setVisibility(GONE);
                mTabTeamLabeLineView.setVisibility(GONE);
                mTabTeamRightLabelView.setVisibility(GONE);
            }
            // The flattened list is rebuilt from scratch on every bind, so the indices stored
            // below always refer to this bind's order.
            pageMatchTeamDataList.clear();
            boolean isAllTitleEmpty = true;
            boolean isHasPointInfoTitle = false;
            // Row-count inputs for the pager height: beforeContentSize becomes the team count of
            // the last group in list order that has more than four teams, while
            // scoreMaxContentSize keeps the largest team count found, never below four.
            int beforeContentSize = 4;
            int scoreMaxContentSize = 4;
            // currentPage is the group index of the selected group and currentContentPage is where
            // that group's matches start in the flattened list. Example: groups holding 2 and 3
            // matches with the second selected give currentPage 1 and currentContentPage 2. With
            // several selected groups the last one wins.
            int currentPage = 0;
            int currentContentPage = 0;
            for(int i = 0; i < contentGroupMatchDataList.size(); i++) {
                GroupMatchData groupMatchData = contentGroupMatchDataList.get(i);
                if(groupMatchData != null) {
                    // The incoming selection is read before the next lines overwrite it, so the
                    // page the user was on survives a rebind.
                    boolean isSelected = groupMatchData.isSelected();
                    if(isSelected) {
                        currentPage = i;
                        currentContentPage = pageMatchTeamDataList.size();
                    }
                    // Becomes true at the first group with a non-empty point-info title and then
                    // stops checking; one titled group is enough to add title space to every page.
                    if(isAllTitleEmpty && !isHasPointInfoTitle) {
                        isHasPointInfoTitle = !TextUtils.isEmpty(groupMatchData.getPointInfoTitle());
                        if(isHasPointInfoTitle) {
                            isAllTitleEmpty = false;
                        }
                    }
                    // Selection is reset to the first group here; the onPageSelected call near the
                    // end of this method re-selects the tab that matches the restored page.
                    groupMatchData.setSelected(i == 0);
                    // Before-stage cards mark each team as subscribed when its id is in
                    // TeamSubscribeUtil's set of followed teams.
                    if(mGroupMatchStatus == 1) {
                        List<MatchTeamData> matchTeamDataList = groupMatchData.getContentMatchTeamDataList();
                        if (matchTeamDataList != null) {
                            int matchTeamDataListSize = matchTeamDataList.size();
                            if (matchTeamDataListSize > 0) {
                                if(matchTeamDataListSize > 4) {
                                    beforeContentSize = matchTeamDataListSize;
                                }
                                for(int j = 0; j < matchTeamDataListSize; j++) {
                                    MatchTeamData matchTeamData = matchTeamDataList.get(j);
                                    if(matchTeamData != null) {
                                        String teamId = matchTeamData.getTeamId();
                                        boolean isFollow = TeamSubscribeUtil.getInstance().isContainsTeamID(teamId);
                                        matchTeamData.setSubscribe(isFollow);
                                    }
                                }
                            }
                        }
                    } else if(mGroupMatchStatus == 2) {
                        // Score-stage cards only need the largest team count, used to grow the
                        // pager by 30dp for each row beyond four.
                        List<MatchTeamData> matchTeamDataList = groupMatchData.getContentMatchTeamDataList();
                        if (matchTeamDataList != null) {
                            int matchTeamDataListSize = matchTeamDataList.size();
                            if (matchTeamDataListSize > scoreMaxContentSize) {
                                scoreMaxContentSize = matchTeamDataListSize;
                            }
                        }
                    } else if(mGroupMatchStatus == 3) {
                        // Knockout stage: every match is copied into the flattened list and
                        // labelled with its group's title data, its own position and its group's
                        // index, so a page can be mapped back to a tab.
                        List<MatchTeamData> matchTeamDataList = groupMatchData.getContentMatchTeamDataList();
                        if (matchTeamDataList != null) {
                            int matchTeamDataListSize = matchTeamDataList.size();
                            for (int j = 0; j < matchTeamDataListSize; j++) {
                                MatchTeamData matchTeamData = matchTeamDataList.get(j);
                                if(matchTeamData != null) {
                                    String matchId = matchTeamData.getMatchID();
                                    if (!TextUtils.isEmpty(matchId)) {
                                        if (alarmUtil != null) {
                                            matchTeamData.setSubscribe(alarmUtil.isExitAlarm(matchId));
                                        }
                                    }
                                    // Point-info fields and the group name are copied from the
                                    // group onto each match, because each page now shows one match
                                    // and has no group object of its own.
                                    matchTeamData.setPointInfoIcon(groupMatchData.getPointInfoIcon());
                                    matchTeamData.setPointInfoJumpUrl(groupMatchData.getPointInfoJumpUrl());
                                    matchTeamData.setPointInfoTitle(groupMatchData.getPointInfoTitle());

                                    matchTeamData.setGroupMatchStatus(mGroupMatchStatus);
                                    matchTeamData.setGroupName(groupMatchData.getGroupName());

                                    // Position and size within the group's own list, so an adapter
                                    // can tell where in its group a single-match page sits.
                                    matchTeamData.setOriginalContentPosition(j);
                                    matchTeamData.setOriginalContentSize(matchTeamDataListSize);
                                    //setTabPosition
                                    matchTeamData.setTabPosition(i);

                                    // Every match of a group gets the flattened index where the
                                    // group starts, not its own index. Example: after a 2-match
                                    // group, a 3-match group's matches all get 2, and so does the
                                    // group, and a tab click on that group opens page 2.
                                    int pageMatchTeamDataListSize = pageMatchTeamDataList.size();
                                    matchTeamData.setTabContentIndex(pageMatchTeamDataListSize);
                                    groupMatchData.setTabContentIndex(pageMatchTeamDataListSize);
                                }
                            }
                            // addAll keeps null entries as well, so flattened positions stay
                            // aligned with j inside each group.
                            pageMatchTeamDataList.addAll(matchTeamDataList);
                        }
                    } else if(mGroupMatchStatus == 4) {
                        // Decide stage: identical flattening and labelling to the knockout stage
                        // above, feeding the decide adapter.
                        List<MatchTeamData> matchTeamDataList = groupMatchData.getContentMatchTeamDataList();
                        if (matchTeamDataList != null) {
                            int matchTeamDataListSize = matchTeamDataList.size();

                            for (int j = 0; j < matchTeamDataListSize; j++) {
                                MatchTeamData matchTeamData = matchTeamDataList.get(j);
                                if(matchTeamData != null) {
                                    String matchId = matchTeamData.getMatchID();
                                    if (!TextUtils.isEmpty(matchId)) {
                                        if (alarmUtil != null) {
                                            matchTeamData.setSubscribe(alarmUtil.isExitAlarm(matchId));
                                        }
                                    }

                                    matchTeamData.setPointInfoIcon(groupMatchData.getPointInfoIcon());
                                    matchTeamData.setPointInfoJumpUrl(groupMatchData.getPointInfoJumpUrl());
                                    matchTeamData.setPointInfoTitle(groupMatchData.getPointInfoTitle());

                                    matchTeamData.setGroupMatchStatus(mGroupMatchStatus);
                                    matchTeamData.setGroupName(groupMatchData.getGroupName());

                                    matchTeamData.setOriginalContentPosition(j);
                                    matchTeamData.setOriginalContentSize(matchTeamDataListSize);
                                    //setTabPosition
                                    matchTeamData.setTabPosition(i);


                                    int pageMatchTeamDataListSize = pageMatchTeamDataList.size();
                                    matchTeamData.setTabContentIndex(pageMatchTeamDataListSize);
                                    groupMatchData.setTabContentIndex(pageMatchTeamDataListSize);
                                }
                            }
                            pageMatchTeamDataList.addAll(matchTeamDataList);
                        }
                    }
                }
            }
            // On the very first bind only, tab selection starts at the first group; later binds
            // keep the selection restored through onPageSelected.
            if(!mIsInitData) {
                for(int i = 0; i < tabGroupMatchDataList.size(); i++) {
                    GroupMatchData groupMatchData = tabGroupMatchDataList.get(i);
                    if(groupMatchData != null) {
                        groupMatchData.setSelected(i == 0);
                    }
                }
            }

            int pageMatchTeamDataListSize = pageMatchTeamDataList.size();

            // Before stage: each row holds two teams at 56dp, so the pager height follows
            // ceil(teams / 2) rows. Example with 6 teams and a title: 56 + 3 × 56 + 4 = 228dp;
            // with 6 teams and no title: 172dp.
            if(mGroupMatchStatus == 1) {
                setBackgroundColor(ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getSetTitleBgRgb(), ContextCompat.getColor(mContext, R.color.transparent)));
                ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
                if(layoutParams != null && layoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)layoutParams;
                    //每行两支球队，行高56
                    if(isHasPointInfoTitle) {
                        if(beforeContentSize > 4) {
                            // beforeContentSize / 2 + beforeContentSize % 2 is the row count
                            // rounded up, for example 7 teams giving 3 + 1 = 4 rows.
                            linearLayoutParams.height = ScreenUtils.dip2px(mContext,56+(beforeContentSize/2+ (beforeContentSize % 2))*56+4);
                        } else {
                            linearLayoutParams.height = ScreenUtils.dip2px(mContext,172);
                        }
                    } else {
                        if(beforeContentSize > 4) {
                            linearLayoutParams.height = ScreenUtils.dip2px(mContext,(beforeContentSize/2+ (beforeContentSize % 2))*56+4);
                        } else {
                            // At four teams or fewer the height is fixed: 172dp with a title row,
                            // 130dp without.
                            linearLayoutParams.height = ScreenUtils.dip2px(mContext,130);
                        }
                    }
                    mViewPager.setLayoutParams(linearLayoutParams);
                }
                // The adapter is attached before its data is set, and the list passed in is the
                // one it already holds, now refilled for this bind.
                if (mBeforePagerAdapter != null) {
                    mViewPager.setAdapter(mBeforePagerAdapter);
                    mBeforePagerAdapter.setIndividutabgcolor(mModel.individutabgcolor);
                    mBeforePagerAdapter.setDataList(contentGroupMatchDataList, isHasPointInfoTitle);
                }
            } else if(mGroupMatchStatus == 2) {
                setBackgroundColor(ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getSetTitleBgRgb(), ContextCompat.getColor(mContext, R.color.transparent)));
                // Score stage: four rows fit the base height and each extra row adds 30dp. Example
                // with 6 teams: 178 + 2 × 30 + 36 = 274dp with a title, 172 + 60 = 232dp without;
                // at four or fewer it is 214 or 172.
                ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
                if(layoutParams != null && layoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)layoutParams;
                    if(isHasPointInfoTitle) {
                        if(scoreMaxContentSize > 4) {
                            int scoreMaxExtraItemSize = scoreMaxContentSize - 4;
                            linearLayoutParams.height = ScreenUtils.dip2px(mContext,178+scoreMaxExtraItemSize*30 + 36);
                        } else {
                            linearLayoutParams.height = ScreenUtils.dip2px(mContext,214);
                        }
                    } else {
                        if(scoreMaxContentSize > 4) {
                            int scoreMaxExtraItemSize = scoreMaxContentSize - 4;
                            linearLayoutParams.height = ScreenUtils.dip2px(mContext,scoreMaxExtraItemSize*30 + 172);
                        } else {
                            linearLayoutParams.height = ScreenUtils.dip2px(mContext,172);
                        }
                    }
                    
                    mViewPager.setLayoutParams(linearLayoutParams);
                }
                if (mScorePagerAdapter != null) {
                    mViewPager.setAdapter(mScorePagerAdapter);
                    mScorePagerAdapter.setIndividutabgcolor(mModel.individutabgcolor);
                    mScorePagerAdapter.setDataList(contentGroupMatchDataList, isHasPointInfoTitle);
                }
            } else if(mGroupMatchStatus == 3) {
                // Knockout pages have a fixed height of 128dp, plus 36dp when any group has a
                // title.
                setBackgroundColor(ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getSetTitleBgRgb(), ContextCompat.getColor(mContext, R.color.transparent)));
                ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
                if(layoutParams != null && layoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)layoutParams;
                    if(isHasPointInfoTitle) {
                        linearLayoutParams.height = ScreenUtils.dip2px(mContext,128+36);
                    } else {
                        linearLayoutParams.height = ScreenUtils.dip2px(mContext,128);
                    }
                    mViewPager.setLayoutParams(linearLayoutParams);
                }
                // With no flattened matches the knockout adapter is not attached, and the pager
                // keeps whatever adapter it already had.
                if (mKnockoutPagerAdapter != null && pageMatchTeamDataListSize > 0) {

                    mViewPager.setAdapter(mKnockoutPagerAdapter);
                    mKnockoutPagerAdapter.setIndividutabgcolor(mModel.individutabgcolor);
                    mKnockoutPagerAdapter.setDataList(pageMatchTeamDataList, isHasPointInfoTitle);
                }
            } else if(mGroupMatchStatus == 4) {
                // The decide stage alone uses a transparent background instead of the theme title
                // colour, and its pages are 168dp, plus 56dp when titled.
                setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
                ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
                if(layoutParams != null && layoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)layoutParams;
                    if(isHasPointInfoTitle) {
                        linearLayoutParams.height = ScreenUtils.dip2px(mContext,168+56);
                    } else {
                        linearLayoutParams.height = ScreenUtils.dip2px(mContext,168);
                    }
                    mViewPager.setLayoutParams(linearLayoutParams);
                }
                if (mDecidePagerAdapter != null && pageMatchTeamDataListSize > 0) {

                    // For a logged-in user, the support state of the first match is requested
                    // before the pages are shown; the reply arrives asynchronously and is applied
                    // through updateTeamSupportData.
                    if(LoginUtils.isLogin()) {
                        MatchTeamData matchTeamData = pageMatchTeamDataList.get(0);
                        if(matchTeamData != null) {
                            String matchId = matchTeamData.getMatchID();
                            queryMatchSupport(matchId);
                        }
                    }
                    mViewPager.setAdapter(mDecidePagerAdapter);
                    mDecidePagerAdapter.setIndividutabgcolor(mModel.individutabgcolor);
                    mDecidePagerAdapter.setDataList(pageMatchTeamDataList, isHasPointInfoTitle);
                }
            }

            // Statuses 1 to 3 show the tab strip; status 4 hides the strip and the whole label
            // row, even if label icons were just laid out above.
            if(mGroupMatchStatus < 4) {
                mRecyclerView.setVisibility(VISIBLE);
                if(mViewPager.getAdapter() != null) {
                    // The knockout stage restores by flattened match index, the others by group
                    // index. Example: selected group 1 after a 2-match group resumes the knockout
                    // pager on page 2 but a before pager on page 1.
                    int pagerPage = mGroupMatchStatus == 3 ? currentContentPage : currentPage;
                    if(pagerPage < mViewPager.getAdapter().getItemCount()) {
                        mViewPager.setCurrentItem(pagerPage, false);
                        // onPageSelected is called directly with isViewPageScroll set, so tab
                        // re-selection and exposure reporting run even when the pager dispatches
                        // no callback because it is already on that page.
                        if(mOnPageChangeCallback != null) {
                            isViewPageScroll = true;
                            mOnPageChangeCallback.onPageSelected(pagerPage);
                        }
                    }
                }
                // The init flag makes moveTabCardRecyclerView use scrollToPosition even when the
                // tab is visible, instead of shifting it to the left edge.
                moveTabCardRecyclerView(currentPage, true);

                // Strip height is 64dp when the first group's team-name list has more than six
                // names, otherwise 46dp.
                boolean isNeedUpdateViewHeight = isNeedUpdateViewHeight();

                ViewGroup.LayoutParams recyclerViewLayoutParams = mRecyclerView.getLayoutParams();
                if(recyclerViewLayoutParams != null && recyclerViewLayoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)recyclerViewLayoutParams;
                    if(isNeedUpdateViewHeight) {
                        linearLayoutParams.height = ScreenUtils.dip2px(mContext, 64);
                    } else {
                        linearLayoutParams.height = ScreenUtils.dip2px(mContext, 46);
                    }
                    // Right margin leaves room for the label icons: 12dp with none, 52dp with one,
                    // 87dp with two.
                    if(labelIconNum == 0) {
                        linearLayoutParams.rightMargin = ScreenUtils.dip2px(mContext, 12);
                    } else if(labelIconNum == 1) {
                        linearLayoutParams.rightMargin = ScreenUtils.dip2px(mContext, 52);
                    } else {
                        linearLayoutParams.rightMargin = ScreenUtils.dip2px(mContext, 87);
                    }
                    mRecyclerView.setLayoutParams(linearLayoutParams);
                }
                // Layout options are handed to the tab adapter before setDataList, so the list is
                // bound with this bind's height, margin, colour and status.
                if(mGroupingTeamAdapter != null) {
                    mGroupingTeamAdapter.setNeedUpdateViewHeight(isNeedUpdateViewHeight);
                    mGroupingTeamAdapter.setLabelIconNum(labelIconNum);
                    mGroupingTeamAdapter.setIndividutabgcolor(mModel.individutabgcolor);
                    mGroupingTeamAdapter.setGroupMatchStatus(mGroupMatchStatus);
                    mGroupingTeamAdapter.setDataList(tabGroupMatchDataList);
                }
            } else {
                // With the strip hidden, the label row and both icons are forced hidden as well.
                mTabTeamLabelLayoutView.setVisibility(GONE);
                mTabTeamLeftLabelView.setVisibility(GONE);
                mTabTeamLabeLineView.setVisibility(GONE);
                mTabTeamRightLabelView.setVisibility(GONE);
                mRecyclerView.setVisibility(GONE);
            }
        }
        // Set after every call, including ones whose data was null or of another type.
        mIsInitData = true;
    }

    /**
     * Returns the index of the first group flagged selected, or 0 when the list is empty or none
     * is selected.
     */
    private int getCurrentSelectedTabIndex(List<GroupMatchData> dataList) {
        int currentPage = 0;
        if(!CommonUtils.isListEmpty(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                GroupMatchData groupMatchData = dataList.get(i);
                if (groupMatchData.isSelected()) {
                    currentPage = i;
                    break;
                }
            }
        }
        return currentPage;
    }

    /**
     * Smooth-scrolls the pager to a page; an index at or beyond the adapter's item count is
     * ignored.
     */
    private void setCurrentPage(int page) {
        if(mViewPager != null && mViewPager.getAdapter() != null) {
            if(page < mViewPager.getAdapter().getItemCount()) {
                mViewPager.setCurrentItem(page, true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // ViewClickDebounce filters rapid repeat taps, so a double tap opens at most one jump.
        if(!ViewClickDebounce.isFastClick(view)) {
            switch (view.getId()) {
                case R.id.iv_top_match_left_icon:
                    //左侧图标
                    if (!TextUtils.isEmpty(labelLeftJumpUrl)) {
                        BaseViewUtils.intentToJumpUri(mContext, labelLeftJumpUrl);
                    }
                    // The exposure event is posted even when there is no jump URL; left and right
                    // icons are told apart only by their rseat value.
                    RSDataPost.shared().addEvent("&chid=" + channelId + "&page=home&act=3030&block=ztmb001&rseat=matchEnterImg2");
                    break;
                case R.id.iv_top_match_right_icon:
                    //右侧图标
                    if (!TextUtils.isEmpty(labelRightJumpUrl)) {
                        BaseViewUtils.intentToJumpUri(mContext, labelRightJumpUrl);
                    }
                    RSDataPost.shared().addEvent("&chid=" + channelId + "&page=home&act=3030&block=ztmb001&rseat=matchEnterImg");
                    break;
            }
        }
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    private final OnPointDetailClickListener mOnPointDetailClickListener = new OnPointDetailClickListener() {
        // Shared by all four pager adapters: opens the point-detail URL when one is given and
        // always posts the same click event.
        @Override
        public void onPointDetailClickListener(View view, int position, String jumpUrl) {
            if (!TextUtils.isEmpty(jumpUrl)) {
                BaseViewUtils.intentToJumpUri(mContext, jumpUrl);
            }
            RSDataPost.shared().addEvent("&chid=" + channelId + "&page=home&act=3030&block=ztmb002&rseat=1");
        }
    };

    /**
     * Created in init from the alarm DAO; checked for null before use in setData and
     * updateMatchSubscribeData but used directly in the match subscribe listener.
     */
    private AlarmUtil alarmUtil;
    /**
     * Match id and flag recorded on the most recent alarm toggle; only the match subscribe
     * listener writes them.
     */
    private String clickSubscribeMatchID;
    private boolean isMatchSubscribe = false;

    /**
     * Toggles a local alarm for a match; the alarm time is startTime in seconds multiplied by 1000
     * into milliseconds, for example 1,000 becoming 1,000,000. The match's subscribe flag is not
     * changed here; updateMatchSubscribeData re-reads it from the alarm store.
     */
    private final OnMatchSubscribeClickListener mOnMatchSubscribeClickListener = new OnMatchSubscribeClickListener() {
        @Override
        public void onMatchSubscribeClickListener(View view, int position, String jumpUrl,MatchTeamData matchTeamData, String matchId, String homeTeamName, String guestTeamName, String leagueId, long startTime) {
            boolean isMatchAlarmSubscribed = false;
            if(matchTeamData != null) {
                isMatchAlarmSubscribed = matchTeamData.isSubscribe();
                // The default alarm title uses the match's league title; for league id "1" it is
                // rebuilt from the home and guest team names.
                String subscriptionTitle = String.format("%s \u6bd4\u8d5b\u5373\u5c06\u5f00\u59cb", matchTeamData.getMatchLeagueTitle());
                if (TextUtils.equals("1", leagueId)) {
                    subscriptionTitle = String.format("%s VS %s \u6bd4\u8d5b\u5373\u5c06\u5f00\u59cb", homeTeamName, guestTeamName);
                    alarmUtil.toggleMatchAlarm(matchId, startTime * 1000, subscriptionTitle, matchTeamData.getLiveType() + "", String.valueOf(leagueId));
                } else {
                    alarmUtil.toggleMatchAlarm(matchId, startTime * 1000, subscriptionTitle, matchTeamData.getLiveType() + "", String.valueOf(leagueId));
                }
                // These two fields are set only when matchTeamData is non-null, that is, only when
                // an alarm was actually toggled.
                isMatchSubscribe = true;
                clickSubscribeMatchID = matchId;
            }
            // rseat records the state before the toggle: 2 when the match was already subscribed,
            // 1 when it was not.
            RSDataPost.shared().addEvent("&chid=" + channelId + "&page=home&act=3030&block=ztmb017&rseat="+(isMatchAlarmSubscribed ? 2 : 1));
        }
    };

    /**
     * Following or unfollowing a team needs a logged-in user; otherwise the login flow starts and
     * no request is sent. isSubscribed is the state before the tap, and the event is posted either
     * way.
     */
    private final OnTeamSubscribeClickListener mOnTeamSubscribeClickListener = new OnTeamSubscribeClickListener() {
        @Override
        public void onTeamSubscribeClickListener(View view, int position, String jumpUrl,String teamId, boolean isSubscribed) {
            if(LoginUtils.isLogin()) {
                Logcat.e("\u4e9a\u6d32\u676f\u4e13\u9898", "<---\u5206\u7ec4\u8d5b\u8ba2\u9605--\u70b9\u51fb--\u767b\u5f55--teamId-->" + teamId + "<--\u8ba2\u9605-->" + (!isSubscribed ? "\u53bb\u8ba2\u9605" : "\u53bb\u53d6\u6d88"));
                subscribeTeam(teamId, isSubscribed);
            } else {
                Logcat.e("\u4e9a\u6d32\u676f\u4e13\u9898", "<---\u5206\u7ec4\u8d5b\u8ba2\u9605--\u6ca1\u6709\u70b9\u51fb--\u767b\u5f55--teamId-->" + teamId + "<--\u8ba2\u9605-->" + (!isSubscribed ? "\u53bb\u8ba2\u9605" : "\u53bb\u53d6\u6d88"));
                LoginUtils.login(mContext);
            }
            // rseat 2 means the tap was on an already subscribed team, 1 means a new subscription.
            RSDataPost.shared().addEvent("&chid=" + channelId + "&page=home&act=3030&block=ztmb003&rseat=" + (isSubscribed ? 2 : 1));
        }
    };

    /**
     * Opens a match when it has a jump URL; without one, a toast is shown for match status 0 or 3,
     * and other statuses do nothing. Click events are posted only for stage statuses 3 and 4.
     */
    private final OnMatchItemClickListener mOnMatchItemClickListener = new OnMatchItemClickListener() {
        @Override
        public void onMatchItemClickListener(View view, int position, int matchStatus, String jumpUrl, String matchId,int groupMatchStatus) {
            if (!TextUtils.isEmpty(jumpUrl)) {
                BaseViewUtils.intentToJumpUri(mContext, jumpUrl);
            } else {
                if (matchStatus == 0) {
                    //0.未开始
                    ToastUtil.showShortToast("\u6bd4\u8d5b\u672a\u5f00\u59cb");
                } else if (matchStatus == 3) {
                    //3.比赛延期
                    ToastUtil.showShortToast("\u672c\u573a\u6bd4\u8d5b\u5df2\u5ef6\u671f");
                }
            }
            // Both the knockout and decide stages report rseat 3 for a match in status 1 and rseat
            // 4 for any other status.
            if(mGroupMatchStatus == 3) {
                if(matchStatus == 1) {
                    //比分
                    RSDataPost.shared().addEvent("&chid=" + channelId + "&page=home&act=3030&block=ztmb017&rseat=3");
                } else {
                    RSDataPost.shared().addEvent("&chid=" + channelId + "&page=home&act=3030&block=ztmb017&rseat=4");
                }
            } else if(mGroupMatchStatus == 4) {
                if(matchStatus == 1) {
                    //比分
                    RSDataPost.shared().addEvent("&chid=" + channelId + "&page=home&act=3030&block=ztmb017&rseat=3");
                } else {
                    RSDataPost.shared().addEvent("&chid=" + channelId + "&page=home&act=3030&block=ztmb017&rseat=4");
                }
            }
        }
    };

    /**
     * Team support requires login; the event carries rseat 1 for the home side and 2 for the guest
     * side, plus the team id.
     */
    private final OnSupportTeamClickListener mOnSupportTeamClickListener = new OnSupportTeamClickListener() {
        @Override
        public void onSupportTeamClickListener(View view, int position, String teamId, String teamName, String matchId, boolean isHome) {
            if(LoginUtils.isLogin()) {
                selectSupportTeam(teamId, matchId, teamName);
            } else {
                LoginUtils.login(mContext);
            }
            // The event is posted even when the user is sent to login instead of casting a vote.
            RSDataPost.shared().addEvent("&chid=" + channelId + "&page=home&act=3030&block=ztmb018&rseat=" + (isHome ? 1 : 2) + "&cont="+teamId);
        }
    };


    private final OnTeamItemClickListener mOnTeamItemClickListener = new OnTeamItemClickListener() {
        @Override
        public void onTeamItemClickListener(View view, int position, String jumpUrl, String teamId, String leagueId) {
            //判断有没有跳转落地页
            if (SSApplication.hasLandingPage(leagueId)) {
                // A team page opens only when the league has a landing page and a team URI exists;
                // the URI's refer code is replaced so the target can tell where the visit came
                // from.
                String teamUri = AppUtils.getTeamUri(teamId);
                if (!TextUtils.isEmpty(teamUri)) {
                    RSRouter.shared().jumpToWithUri(mContext, AppUtils.replaceReferCode(teamUri, "home-ztmb003-3"));
                }
            }
            RSDataPost.shared().addEvent("&chid=" + channelId + "&page=home&act=3030&block=ztmb003&rseat=3&cont=" + teamId);
        }
    };

    /**
     * Handles a tap on the tab strip. isClickTab is set first so the onPageSelected triggered by
     * the pager move only scrolls the strip. A match entry may open or toast; a group entry
     * becomes the only selected tab. The pager then moves by group index for statuses 1 and 2, or
     * to the group's first flattened match for 3 and 4.
     */
    private final OnTabMatchItemClickListener mOnTabMatchItemClickListener = new OnTabMatchItemClickListener() {
        @Override
        public void onTabMatchItemClickListener(View view, int position, int size, boolean isMatch, ViewFlipper mTabFlipperView, GroupMatchData groupMatchData,int clickStatus,View flipperView,int currentPosition, int matchStatus, int tabMatchType, String jumpUrl, String matchId, MatchTeamData tabMatchTeamDataData) {
            isClickTab = true;
            // isMatch marks a tab entry that stands for a single match rather than a group; such
            // taps do not change tab selection.
            if(isMatch) {
                // In the knockout stage a match tab only moves the pager; there is no jump and no
                // toast.
                if(mGroupMatchStatus != 3) {
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        BaseViewUtils.intentToJumpUri(mContext, jumpUrl);
                    } else {
                        //0 未开始、1 进行中、2 已结束、3 比赛延期
                        if (matchStatus == 0) {
                            ToastUtil.showShortToast("\u6bd4\u8d5b\u672a\u5f00\u59cb");
                        } else if (matchStatus == 3) {
                            //延期
                            ToastUtil.showShortToast("\u672c\u573a\u6bd4\u8d5b\u5df2\u5ef6\u671f");
                        }
                    }
                }
                RSDataPost.shared().addEvent("&chid=" + channelId + "&page=home&act=3030&block=ztmb001&rseat=click&cont=" + matchId);
            } else {
                // Every tab item is refreshed, not only the old and new selection, so no stale
                // highlight remains wherever it was.
                for(int index = 0; index < tabGroupMatchDataList.size(); index++) {
                    GroupMatchData tabGroupMatchData = tabGroupMatchDataList.get(index);
                    if(tabGroupMatchData != null) {
                        tabGroupMatchData.setSelected(index == position);
                    }
                    if(mGroupingTeamAdapter != null) {
                        mGroupingTeamAdapter.notifyItemChanged(index);
                    }
                }
            }

            if(mGroupMatchStatus == 1) {
                mViewPager.setCurrentItem(position);
            } else if(mGroupMatchStatus == 2) {
                mViewPager.setCurrentItem(position);
            } else if(mGroupMatchStatus == 3) {
                // Statuses 3 and 4 page by match, so the group's stored flattened start index is
                // used. Example: a tap on the second group after a 2-match group moves to page 2.
                int tabContentIndex = groupMatchData.getTabContentIndex();
                mViewPager.setCurrentItem(tabContentIndex);
            } else if(mGroupMatchStatus == 4) {
                int tabContentIndex = groupMatchData.getTabContentIndex();
                mViewPager.setCurrentItem(tabContentIndex);
            }
            // This event is posted for every tab tap, match or group, with rseat as the one-based
            // tab position.
            RSDataPost.shared().addEvent("&chid=" + channelId + "&page=home&act=3030&block=ztmb001&rseat=" + (position + 1));
        }
    };

    /**
     * Used by the knockout and decide adapters: status 0 and status 3 each show a toast and return
     * without opening anything, while other statuses open the jump URL when there is one. No event
     * is posted here.
     */
    OnMatchStatusClickListener mOnMatchStatusClickListener = new OnMatchStatusClickListener() {
        @Override
        public void onMatchStatusClickListener(View view, int position, int matchStatus, String jumpUrl, String matchId) {
            //0 未开始、1 进行中、2 已结束、3 比赛延期
            if (matchStatus == 0) {
                ToastUtil.showShortToast("\u6bd4\u8d5b\u672a\u5f00\u59cb");
                return;
            } else if (matchStatus == 3) {
                //延期
                ToastUtil.showShortToast("\u672c\u573a\u6bd4\u8d5b\u5df2\u5ef6\u671f");
                return;
            }
            if (!TextUtils.isEmpty(jumpUrl)) {
                BaseViewUtils.intentToJumpUri(mContext, jumpUrl);
            }
        }
    };

    /**
     * Score-stage team taps open the team page under the same landing-page check as team items,
     * with a different refer code and event block.
     */
    OnMatchScoreItemClickListener mOnMatchScoreItemClickListener = new OnMatchScoreItemClickListener() {
        @Override
        public void onMatchScoreItemClickListener(View view, int position, String matchId, String teamId, String leagueId, MatchScoreData groupMatchTeamData) {
            //判断有没有跳转落地页
            if (SSApplication.hasLandingPage(leagueId)) {
                String teamUri = AppUtils.getTeamUri(teamId);
                if (!TextUtils.isEmpty(teamUri)) {
                    RSRouter.shared().jumpToWithUri(mContext, AppUtils.replaceReferCode(teamUri, "home-ztmb026-1"));
                }
            }
            RSDataPost.shared().addEvent("&chid=" + channelId + "&page=home&act=3030&block=ztmb026&rseat=1"  + "&cont=" + teamId);
        }
    };

    /**
     * Strip exposure is reported whenever the tab strip comes to rest, scroll state 0 being idle.
     */
    RecyclerView.OnScrollListener mRecyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // reportTabShowData returns an empty array when no tab holder is laid out, and nothing
            // is posted in that case.
            if (newState == 0) {
                JSONArray eventDataList = reportTabShowData(null);
                if (eventDataList.length() > 0) {
                    RSDataPost.shared().addEventMulti(eventDataList);
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Keeps the tab strip in step with the pager and reports exposure on every page selection.
     */
    ViewPager2.OnPageChangeCallback mOnPageChangeCallback = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            // Three paths run in order: after a tab click, only scroll the strip to the tab; after
            // a scroll or a setData restore, also re-select the tab; and in every case report
            // exposure. For statuses 3 and 4 a page index is a match index and is first translated
            // to its group's tab index.
            super.onPageSelected(position);
            // Stored before any translation, so reportContentShowData indexes pages, not tabs.
            lastViewPagerPosition = position;
            // Tab-click path: the click handler already set the selection, so only the strip
            // scroll remains and the flag is cleared.
            if(isClickTab) {
                // Page and tab indices coincide for statuses 1 and 2, so no translation is needed.
                if(mGroupMatchStatus == 1 || mGroupMatchStatus == 2) {
                    //页面下标即为tab下标
                } else if(mGroupMatchStatus == 3) {
                    //淘汰赛
                    List<MatchTeamData> matchTeamDataList = mKnockoutPagerAdapter.getMatchTeamDataList();
                    // Finds the match shown on this page and replaces position with its group's
                    // tab index. Example: groups of 2 and 3 matches, page 3 gives tab 1. A null
                    // match or an out-of-range page leaves position unchanged.
                    if(matchTeamDataList != null) {
                        int matchTeamDataListSize = matchTeamDataList.size();
                        for (int index = 0; index < matchTeamDataListSize; index++) {
                            MatchTeamData matchTeamData = matchTeamDataList.get(index);
                            if(matchTeamData != null) {
                                int tabPosition = matchTeamData.getTabPosition();
                                if (index == position) {
                                    position = tabPosition;
                                    break;
                                }
                            }
                        }
                    }
                } else if(mGroupMatchStatus == 4) {
                    //决赛
                    List<MatchTeamData> matchTeamDataList = mDecidePagerAdapter.getMatchTeamDataList();
                    if(matchTeamDataList != null) {
                        int matchTeamDataListSize = matchTeamDataList.size();
                        for (int index = 0; index < matchTeamDataListSize; index++) {
                            MatchTeamData matchTeamData = matchTeamDataList.get(index);
                            if(matchTeamData != null) {
                                int tabPosition = matchTeamData.getTabPosition();
                                if (index == position) {
                                    position = tabPosition;
                                    break;
                                }
                            }
                        }
                    }
                }
                // Uses the non-init overload, so a tab already visible is shifted to the strip's
                // left edge.
                moveTabCardRecyclerView(position);
                isClickTab = false;
            }else if(isViewPageScroll) {
                if(mGroupMatchStatus == 1) {
                    for(int i = 0; i < tabGroupMatchDataList.size(); i++) {
                        GroupMatchData groupMatchData = tabGroupMatchDataList.get(i);
                        if(groupMatchData != null) {
                            groupMatchData.setSelected(i == position);
                        }
                    }
                    if (mGroupingTeamAdapter != null) {
                        mGroupingTeamAdapter.setDataList(tabGroupMatchDataList);
                    }
                } else if(mGroupMatchStatus == 2) {
                    for(int i = 0; i < tabGroupMatchDataList.size(); i++) {
                        GroupMatchData groupMatchData = tabGroupMatchDataList.get(i);
                        if(groupMatchData != null) {
                            groupMatchData.setSelected(i == position);
                        }
                    }
                    if (mGroupingTeamAdapter != null) {
                        mGroupingTeamAdapter.setDataList(tabGroupMatchDataList);
                    }
                } else if(mGroupMatchStatus == 3) {
                    //淘汰赛
                    List<MatchTeamData> matchTeamDataList = mKnockoutPagerAdapter.getMatchTeamDataList();
                    // Same page-to-tab translation as on the click path, taken from the knockout
                    // adapter's own match list.
                    if(matchTeamDataList != null) {
                        int matchTeamDataListSize = matchTeamDataList.size();
                        for (int index = 0; index < matchTeamDataListSize; index++) {
                            MatchTeamData matchTeamData = matchTeamDataList.get(index);
                            if(matchTeamData != null) {
                                int tabPosition = matchTeamData.getTabPosition();
                                if (index == position) {
                                    position = tabPosition;
                                    break;
                                }
                            }
                        }
                    }
                    // Selection follows the translated tab index, so all pages of one group
                    // highlight the same tab.
                    for(int i = 0; i < tabGroupMatchDataList.size(); i++) {
                        GroupMatchData groupMatchData = tabGroupMatchDataList.get(i);
                        if(groupMatchData != null) {
                            groupMatchData.setSelected(i == position);
                        }
                    }
                    if (mGroupingTeamAdapter != null) {
                        mGroupingTeamAdapter.setDataList(tabGroupMatchDataList);
                    }
                } else if(mGroupMatchStatus == 4) {
                    //决赛
                    List<MatchTeamData> matchTeamDataList = mDecidePagerAdapter.getMatchTeamDataList();
                    if(matchTeamDataList != null) {
                        int matchTeamDataListSize = matchTeamDataList.size();
                        for (int index = 0; index < matchTeamDataListSize; index++) {
                            MatchTeamData matchTeamData = matchTeamDataList.get(index);
                            if(matchTeamData != null) {
                                int tabPosition = matchTeamData.getTabPosition();
                                if (index == position) {
                                    position = tabPosition;
                                    break;
                                }
                            }
                        }
                    }
                    for(int i = 0; i < tabGroupMatchDataList.size(); i++) {
                        GroupMatchData groupMatchData = tabGroupMatchDataList.get(i);
                        if(groupMatchData != null) {
                            groupMatchData.setSelected(i == position);
                        }
                    }
                    if (mGroupingTeamAdapter != null) {
                        mGroupingTeamAdapter.setDataList(tabGroupMatchDataList);
                    }
                }
                // Reached whether or not a branch above matched a status, moving the strip to the
                // tab, or to the page index when no translation ran.
                moveTabCardRecyclerView(position);
            }
            // The first page selection also reports tab-strip exposure, since no strip scroll may
            // ever happen to trigger it.
            if(isFirstReport) {
                JSONArray eventDataList = reportTabShowData(null);
                if (eventDataList.length() > 0) {
                    RSDataPost.shared().addEventMulti(eventDataList);
                }
                isFirstReport = false;
            }
            // Content exposure is reported on every selection, including repeats of the same page.
            reportContentShowData();
        }

        // Any scroll-state change, including settling back to idle, turns on scroll syncing for
        // all later selections.
        @Override
        public void onPageScrollStateChanged(int state) {
            //state 0静止 1拖动中 2自动滑动中
            super.onPageScrollStateChanged(state);
            isViewPageScroll = true;
        }
    };

    /**
     * Sends a GET that follows a team when isSubscribed is false (subStatus 1) or unfollows it
     * when true (subStatus 2). Local flags, toasts and the notification prompt change only after
     * the server confirms with isSuccessOK; a failure only writes a log line.
     */
    public void subscribeTeam(String teamId, boolean isSubscribed) {
        // The user id comes from preferences and is appended unencoded, together with the team id.
        String urlString = AppUrl.USER_SUBSCRIBE_TEAM + "?userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) + "&teamId=" + teamId + "&subStatus=" + (isSubscribed ? 2 : 1);
        Logcat.e("\u4e9a\u6d32\u676f\u4e13\u9898", "<---\u5206\u7ec4\u8d5b\u8ba2\u9605--\u63a5\u53e3\u6210\u529f--teamId-->" + teamId + "<--\u8ba2\u9605-->" + (!isSubscribed ? "\u53bb\u8ba2\u9605" : "\u53bb\u53d6\u6d88") + "<--\u8ba2\u9605url-->" + urlString);
        HttpUtils.httpGet(urlString, null, new HttpUtils.RequestCallBack<TeamSubscribeData>() {
            @Override
            public void onSuccess(TeamSubscribeData responseData) {
                Logcat.e("\u4e9a\u6d32\u676f\u4e13\u9898", "<---\u5206\u7ec4\u8d5b\u8ba2\u9605--\u63a5\u53e3\u6210\u529f--teamId-->" + teamId + "<--\u8ba2\u9605-->" + (!isSubscribed ? "\u53bb\u8ba2\u9605" : "\u53bb\u53d6\u6d88"));
                if (responseData != null && responseData.isSuccessOK()) {
                    Logcat.e("\u4e9a\u6d32\u676f\u4e13\u9898", "<---\u5206\u7ec4\u8d5b\u8ba2\u9605--teamId-->" + teamId + "<--\u8ba2\u9605-->" + (!isSubscribed ? "\u53bb\u8ba2\u9605" : "\u53bb\u53d6\u6d88"));
                    // Cleared before the update, so every confirmed follow may offer the
                    // notification dialog again.
                    isNotificationDialogShown = false;
                    updateTeamSubscribeData(teamId, isSubscribed, false);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Logcat.e("\u4e9a\u6d32\u676f\u4e13\u9898", "<---\u5206\u7ec4\u8d5b\u8ba2\u9605--\u63a5\u53e3\u5931\u8d25--teamId-->" + teamId + "<--\u8ba2\u9605-->" + (isSubscribed ? "\u53bb\u53d6\u6d88" : "\u53bb\u8ba2\u9605") + "<--error-->" + errorMsg);
            }

            @Override
            public Class getClassType() {
                return TeamSubscribeData.class;
            }
        });
    }

    /**
     * Asks the team-support check endpoint whether this user already backed a side in the match.
     * Only a positive isCheckTeam leads to updateTeamSupportData; a negative answer or a failure
     * changes nothing.
     */
    public void queryMatchSupport(String matchId) {
        String userId = SSPreference.getInstance().getUserId();
        String url = "https://task.videoapp.example/task_api/live/teamSupport/check?userId=" + userId + "&matchId=" + matchId;
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<CheckSelectTeamEntity>() {
            @Override
            public void onSuccess(CheckSelectTeamEntity responseData) {
                if (responseData != null && responseData.isOK()) {
                    CheckSelectTeamEntity.RetDataBean retData = responseData.getRetData();
                    if (retData != null) {
                        boolean isCheckTeam = retData.isCheckTeam();
                        if (isCheckTeam) {
                            String teamId = retData.getTeamId();
                            Map<String, String> teamsNums = retData.getTeamsNums();
                            updateTeamSupportData(matchId, teamId, teamsNums);
                        }
                    }
                }
            }

            @Override
            public Class getClassType() {
                return CheckSelectTeamEntity.class;
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    /**
     * Posts the user's vote for one side, wrapped as {"params": {"userId", "matchId", "teamId"}}
     * in a fastjson object. Any reply carrying a team id updates the local counts; isCheckTeam
     * picks the toast, either a success message naming the team or a notice that a team was
     * already chosen.
     */
    private void selectSupportTeam(String teamId, String matchId, String teamName) {

        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);

        JSONObject paramsJson = new JSONObject();
        paramsJson.put("userId", userId);
        paramsJson.put("matchId", matchId);
        paramsJson.put("teamId", teamId);

        JSONObject dataJson = new JSONObject();
        dataJson.put("params", paramsJson);

        String url = "https://task.videoapp.example/task_api/live/teamSupport/check";

        HttpUtils.httpPost(url, dataJson, new HttpUtils.RequestCallBack<CheckSelectTeamEntity>() {
            @Override
            public void onSuccess(CheckSelectTeamEntity responseData) {
                if (responseData != null && responseData.isOK()) {
                    CheckSelectTeamEntity.RetDataBean retData = responseData.getRetData();
                    if (retData != null) {
                        Map<String, String> teamsNums = retData.getTeamsNums();
                        String currentTeamId = retData.getTeamId();
                        // A reply without a team id is dropped with no toast, so the user sees no
                        // result for that tap.
                        if (!TextUtils.isEmpty(currentTeamId)) {
                            if (retData.isCheckTeam()) {
                                //当前没选过会传选过的teamId 本次选中的人数teamsNum
                                updateTeamSupportData(matchId, currentTeamId, teamsNums);
                                ToastUtil.showToast("支持" + teamName + "球队成功");
                            } else {
                                //已经选过会返回已选的数据
                                updateTeamSupportData(matchId, currentTeamId, teamsNums);
                                ToastUtil.showToast("已选择过球队，请勿重复选择");
                            }
                        }
                    }
                }
            }

            @Override
            public Class getClassType() {
                return CheckSelectTeamEntity.class;
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    /**
     * isSubscribed is the state before the action, so each matching team gets the opposite flag.
     * The inner break stops at the first hit inside a group, but the outer loop continues, so
     * every group holding the team is updated and the last hit's positions drive the view refresh.
     * Toasts, the dialog and the EventBus post are skipped for updates that came from the bus.
     */
    public void updateTeamSubscribeData(String teamId, boolean isSubscribed, boolean isFromEventBus) {
        if (contentGroupMatchDataList != null) {
            int contentGroupMatchSize = contentGroupMatchDataList.size();
            boolean isFindTeam = false;
            int currentPosition = 0;
            int currentItemPosition = 0;
            for (int i = 0; i < contentGroupMatchSize; i++) {
                GroupMatchData currentGroupMatchData = contentGroupMatchDataList.get(i);
                if (currentGroupMatchData != null) {
                    List<MatchTeamData> matchTeamDataList = currentGroupMatchData.getContentMatchTeamDataList();
                    if (matchTeamDataList != null) {
                        for (int j = 0; j < matchTeamDataList.size(); j++) {
                            MatchTeamData matchTeamData = matchTeamDataList.get(j);
                            if (matchTeamData != null) {
                                // Teams are matched by id with TextUtils.equals, where two null
                                // ids also count as equal.
                                if (TextUtils.equals(teamId, matchTeamData.getTeamId())) {
                                    isFindTeam = true;
                                    matchTeamData.setSubscribe(!isSubscribed);
                                    if (isSubscribed) {
                                        //取消
                                        if (!isFromEventBus) {
                                            ToastUtil.showToast("\u5df2\u53d6\u6d88");
                                        }
                                        // The shared followed-team set is updated as well, so the
                                        // next setData marks the team correctly in any card.
                                        TeamSubscribeUtil.getInstance().removeTeamID(teamId);
                                    } else {
                                        //关注成功
                                        if (!isFromEventBus) {
                                            ToastUtil.showToast("\u8ba2\u9605\u6210\u529f");
                                        }
                                        TeamSubscribeUtil.getInstance().addTeamID(teamId);
                                        if (!isFromEventBus) {
                                            showNotificationDialog();
                                        }
                                    }
                                    // Only local user actions are broadcast; an update that
                                    // arrived from the bus is not posted back onto it.
                                    if (!isFromEventBus) {
                                        EventBus.getDefault().post(new MessageEvent("update_subscribe_team", 1, new SubscribeTeamData(teamId, isSubscribed, 1)));
                                    }
                                    currentPosition = i;
                                    currentItemPosition = j;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // Only the before-stage view is refreshed in place. Child 0 of the ViewPager2 is
            // checked to be its inner RecyclerView, the group page's holder is looked up, and its
            // detail adapter redraws one team row. If the page is not bound, only the data flag
            // changes and the next bind shows it.
            if (isFindTeam) {
                if (mBeforePagerAdapter != null) {
                    if (mViewPager != null) {
                        View childView = mViewPager.getChildAt(0);
                        int adapterItemCount = mBeforePagerAdapter.getItemCount();
                        if (childView instanceof RecyclerView) {
                            RecyclerView recyclerView = (RecyclerView) childView;
                            if (currentPosition <= adapterItemCount - 1) {
                                // findViewHolderForAdapterPosition returns null for pages that are
                                // not laid out, which skips the refresh.
                                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(currentPosition);
                                if (viewHolder != null && viewHolder instanceof GroupTeamBeforeHolder) {
                                    GroupTeamBeforeHolder beforeHolder = (GroupTeamBeforeHolder) viewHolder;
                                    GroupingTeamDetailAdapter groupingTeamDetailAdapter = beforeHolder.getGroupingTeamDetailAdapter();
                                    if (groupingTeamDetailAdapter != null) {
                                        int detailAdapterItemCount = groupingTeamDetailAdapter.getItemCount();
                                        if (currentItemPosition <= detailAdapterItemCount - 1) {
                                            groupingTeamDetailAdapter.notifyItemChanged(currentItemPosition);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies a support result to every flattened match with this match id: the side whose id
     * equals currentTeamId is flagged, and vote counts are copied for whichever team ids appear as
     * keys in teamsNums. Example: home "A", guest "B", currentTeamId "B", teamsNums {A: "12", B:
     * "8"} marks the guest side with counts 12 and 8.
     */
    public void updateTeamSupportData(String matchId, String currentTeamId, Map<String, String> teamsNums) {
        if (pageMatchTeamDataList != null) {
            int pageMatchTeamDataListSize = pageMatchTeamDataList.size();
            for (int i = 0; i < pageMatchTeamDataListSize; i++) {
                MatchTeamData matchTeamData = pageMatchTeamDataList.get(i);
                if (matchTeamData != null) {
                    String currentMatchID = matchTeamData.getMatchID();
                    if (TextUtils.equals(matchId, currentMatchID)) {
                        String currentHomeTeamId = matchTeamData.getHomeTeamID();
                        String currentGuestTeamId = matchTeamData.getGuestTeamID();

                        // When currentTeamId equals neither side, all three support flags end up
                        // false.
                        boolean isHomeEqual = TextUtils.equals(currentTeamId, currentHomeTeamId);
                        boolean isGuestEqual = TextUtils.equals(currentTeamId, currentGuestTeamId);
                        matchTeamData.setSupport(isHomeEqual || isGuestEqual);
                        matchTeamData.setSupportHome(isHomeEqual);
                        matchTeamData.setSupportGuest(isGuestEqual);
                        //home和guest各自数值
                        if (teamsNums != null) {
                            // A missing key leaves that side's previous count untouched rather
                            // than clearing it.
                            boolean isExitHomeTeamId = teamsNums.containsKey(currentHomeTeamId);
                            if (isExitHomeTeamId) {
                                String homeVoteNum = teamsNums.get(currentHomeTeamId);
                                matchTeamData.setHomeSupport(homeVoteNum);
                            }
                            boolean isExitGuestTeamId = teamsNums.containsKey(currentGuestTeamId);
                            if (isExitGuestTeamId) {
                                String guestVoteNum = teamsNums.get(currentGuestTeamId);
                                matchTeamData.setGuestSupport(guestVoteNum);
                            }
                        }
                    }
                }
            }
            // The whole decide adapter is refreshed, even when no match id matched.
            if (mDecidePagerAdapter != null) {
                mDecidePagerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Re-reads the alarm state of one match through the alarmUtil passed in, not the field, and
     * redraws that page. Flattened index i is also the adapter position, because the knockout and
     * decide adapters receive pageMatchTeamDataList itself; for statuses 1 and 2 the flag changes
     * without a redraw.
     */
    public void updateMatchSubscribeData(String matchId, AlarmUtil alarmUtil) {
        if (pageMatchTeamDataList != null) {
            int pageMatchTeamDataListSize = pageMatchTeamDataList.size();
            for (int i = 0; i < pageMatchTeamDataListSize; i++) {
                MatchTeamData matchTeamData = pageMatchTeamDataList.get(i);
                if (matchTeamData != null) {
                    String currentMatchID = matchTeamData.getMatchID();
                    if (TextUtils.equals(matchId, currentMatchID)) {
                        // Each matching entry is refreshed, so a match id appearing more than once
                        // is handled everywhere it appears.
                        boolean isSubscribed = alarmUtil.isExitAlarm(matchId);
                        matchTeamData.setSubscribe(isSubscribed);
                        if (mGroupMatchStatus == 3) {
                            if (mKnockoutPagerAdapter != null) {
                                mKnockoutPagerAdapter.notifyItemChanged(i);
                            }
                        } else if (mGroupMatchStatus == 4) {
                            if (mDecidePagerAdapter != null) {
                                mDecidePagerAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Re-syncs every match's subscribe flag with the alarm store when the cell is attached again.
     * Data comes from the active adapter's own list, and each bound holder is asked to redraw its
     * reservation state. Statuses 1 and 2 do nothing.
     */
    public void updateMatchSubscribeData() {
        if (mGroupMatchStatus == 3) {
            if (mKnockoutPagerAdapter != null) {
                List<MatchTeamData> matchTeamDataList = mKnockoutPagerAdapter.getMatchTeamDataList();
                if (matchTeamDataList != null) {
                    if (alarmUtil != null) {
                        int matchTeamDataListSize = matchTeamDataList.size();
                        for (int i = 0; i < matchTeamDataListSize; i++) {
                            MatchTeamData matchTeamData = matchTeamDataList.get(i);
                            if (matchTeamData != null) {
                                String matchId = matchTeamData.getMatchID();
                                boolean isAlarmExit = alarmUtil.isExitAlarm(matchId);
                                matchTeamData.setSubscribe(isAlarmExit);
                                // Reaching the holder depends on the pager's child being a
                                // RecyclerView and on the expected holder type; any exception is
                                // printed and skipped, so the data flag is still updated and shown
                                // on the next bind.
                                try {
                                    View view = mViewPager.getChildAt(i);
                                    RecyclerView recyclerView = (RecyclerView) view;
                                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                                    if (viewHolder != null) {
                                        ((GroupTeamKnockoutHolder) viewHolder).updateYuyueStatus();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        } else if (mGroupMatchStatus == 4) {
            List<MatchTeamData> matchTeamDataList = mDecidePagerAdapter.getMatchTeamDataList();
            if (matchTeamDataList != null) {
                if (alarmUtil != null) {
                    int matchTeamDataListSize = matchTeamDataList.size();
                    for (int i = 0; i < matchTeamDataListSize; i++) {
                        MatchTeamData matchTeamData = matchTeamDataList.get(i);
                        if (matchTeamData != null) {
                            String matchId = matchTeamData.getMatchID();
                            boolean isAlarmExit = alarmUtil.isExitAlarm(matchId);
                            matchTeamData.setSubscribe(isAlarmExit);
                            //修改预约状态
                            try {
                                // Same holder refresh as the knockout branch, cast to the decide
                                // holder type.
                                View view = mViewPager.getChildAt(i);
                                RecyclerView recyclerView = (RecyclerView) view;
                                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                                if (viewHolder != null) {
                                    ((GroupTeamTeamDecideHolder) viewHolder).updateYuyueStatus();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

//---------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onItemDetached() {

    }

    /**
     * Keeps the notification prompt to once per subscription request; subscribeTeam clears it on
     * each confirmed response.
     */
    private boolean isNotificationDialogShown;

    /**
     * Offers to open notification settings after a new follow, only while system notifications are
     * off for the app and the prompt has not been shown since the last confirmed request.
     */
    public void showNotificationDialog() {
        if (!NotificationsUtils.isNotificationEnabled(mContext) && !isNotificationDialogShown) {
            if(mContext != null) {
                // The flag is set before the context type check, so a context that is not a
                // FragmentActivity also counts as shown and no dialog appears.
                isNotificationDialogShown = true;
                if (mContext instanceof FragmentActivity) {
                    NotificationOpenDialog notificationOpenDialog = new NotificationOpenDialog();
                    notificationOpenDialog.setOnSureClickListener(new NotificationOpenDialog.OnSureClickListener() {
                        @Override
                        public void onClick(NotificationOpenDialog dialog) {
                            // The confirm action casts the context to Activity, which holds here
                            // because only a FragmentActivity reaches this dialog.
                            NotificationsUtils.openNotification((Activity) mContext);
                        }
                    });
                    notificationOpenDialog.show(((FragmentActivity) mContext).getSupportFragmentManager());
                }
            }
        }
    }

    /**
     * Decides the taller 64dp tab strip: only the first group with a non-null team-name list is
     * examined, and it needs more than six names. Example: eight names give true; if that first
     * list has five names, later groups are not checked.
     */
    public boolean isNeedUpdateViewHeight() {
        boolean isNeedUpdateHeight = false;
        for (int i = 0; i < tabGroupMatchDataList.size(); i++) {
            GroupMatchData groupMatchData = tabGroupMatchDataList.get(i);
            if (groupMatchData != null) {
                List<String> teamNameList = groupMatchData.getTeamNameList();
                if (teamNameList != null) {
                    if (teamNameList.size() > 6) {
                        isNeedUpdateHeight = true;
                    }
                    break;
                }
            }
        }
        return isNeedUpdateHeight;
    }

    /**
     * Copies live status and scores from the room map onto each match whose id is a key with a
     * non-null entry; matches without an entry keep their values. The map must not be null.
     */
    public void parserIMGroupMatchData(List<MatchTeamData> dataList, HashMap<String, PEImBusEntity.MsgDTO> mIMBusRoomData) {
        if(dataList != null) {
            int size = dataList.size();
            if(size > 0) {
                for (int i = 0; i < size; i++) {
                    MatchTeamData matchTeamData = dataList.get(i);
                    if (matchTeamData != null) {
                        String matchId = matchTeamData.getMatchID();
                        boolean isExist = mIMBusRoomData.containsKey(matchId);
                        if (isExist) {
                            PEImBusEntity.MsgDTO msgDTO = mIMBusRoomData.get(matchId);
                            if (msgDTO != null) {
                                changeMatchScore(matchTeamData, msgDTO);
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Maps live room data onto one match. Live status 1 or 2 wins when the match-status string is
     * "0", "1" or "2", forcing status 1 or 2. Otherwise the string alone decides, for "0" to "3".
     * The four scores are always copied. Example: live 1 with string "0" gives status 1; live 1
     * with string "3" changes only the scores.
     */
    private static void changeMatchScore(MatchTeamData teamData, PEImBusEntity.MsgDTO msgData) {
        String matchStatus = msgData.getMatchStatus();
        int liveType = teamData.getLiveType();
        int status = msgData.getLiveStatus();

        // isBeginning only checks that the string is one of 0, 1 or 2; status 3 is excluded, so a
        // postponed match is never marked in progress or finished by the live status.
        boolean isBeginning = "0".equalsIgnoreCase(matchStatus) ||
                "1".equalsIgnoreCase(matchStatus) ||
                "2".equalsIgnoreCase(matchStatus);

        // Once live status is 1 or 2, the match-status string branches below are skipped, even
        // when isBeginning is false.
        if (status == 1) {
            //已经开赛
            if (isBeginning) {
                //0未开始 1开球 2结束
                teamData.setMatchStatus(1);
                if (liveType == 1) {
                    //视频直播中
                    teamData.setStatusDesc("视频直播中");
                } else if (liveType == 2) {
                    //动画直播中
                    teamData.setStatusDesc("动画直播中");
                }
            }
        } else if (status == 2) {
            //已经结束
            if (isBeginning) {
                teamData.setMatchStatus(2);
                if (liveType == 1) {
                    //已结束
                    teamData.setStatusDesc("已结束");
                } else if (liveType == 2) {
                    teamData.setStatusDesc("数据");
                }
            }
        } else if ("0".equalsIgnoreCase(matchStatus)) {
            //0 未开始
            teamData.setMatchStatus(0);
            // Status text depends on liveType: 1 and 2 each have their own wording, and any other
            // liveType leaves the previous text in place.
            if (liveType == 1) {
                teamData.setStatusDesc("视频直播");
            } else if (liveType == 2) {
                teamData.setStatusDesc("动画直播");
            }
        } else if ("1".equalsIgnoreCase(matchStatus)) {
            //1 进行中
            teamData.setMatchStatus(1);
            if (liveType == 1) {
                //视频直播中
                teamData.setStatusDesc("视频直播中");
            } else if (liveType == 2) {
                teamData.setStatusDesc("动画直播中");
            }
        } else if ("2".equalsIgnoreCase(matchStatus)) {
            //2 结束
            teamData.setMatchStatus(2);
            if (liveType == 1) {
                //已结束
                teamData.setStatusDesc("已结束");
            } else if (liveType == 2) {
                teamData.setStatusDesc("数据");
            }
        } else if ("3".equalsIgnoreCase(matchStatus)) {
            //比赛延期
            teamData.setMatchStatus(3);
            teamData.setStatusDesc("比赛延期");
        }
        //比分数据
        int liveHomeScore = msgData.getHomeTeamScore();
        // Scores and penalty-shootout scores are overwritten on every call, whichever status
        // branch ran.
        teamData.setHomeTeamScore(liveHomeScore);
        int liveHomePenaltyScore = msgData.getHomeTeamPsScore();
        teamData.setHomeTeamPenaltyScore(liveHomePenaltyScore);
        int liveGuestScore = msgData.getGuestTeamScore();
        teamData.setGuestTeamScore(liveGuestScore);
        int liveGuestPenaltyScore = msgData.getGuestTeamPsScore();
        teamData.setGuestTeamPenaltyScore(liveGuestPenaltyScore);
    }

    /**
     * Pushes fresh live data into the card without a rebind. Status 2 updates the tab-strip
     * matches, status 3 updates both the tab-strip matches and the flattened pages, status 4 only
     * the pages, and status 1 nothing. Only positions that actually received data are redrawn.
     */
    public void updateMatchScore(HashMap<String, PEImBusEntity.MsgDTO> mIMBusRoomData) {
        // Tab-strip matches come from each group's tab list, which the strip adapter displays, so
        // the affected tab index is recorded for redraw.
        if(mGroupMatchStatus == 2) {
            if(tabGroupMatchDataList != null) {
                int size = tabGroupMatchDataList.size();
                if(size > 0) {
                    boolean isExist= false;
                    boolean isFirstChanged = true;

                    List<Integer> notifyPositionList= new ArrayList<>();

                    for(int i = 0; i < size; i++) {
                        GroupMatchData groupMatchData = tabGroupMatchDataList.get(i);
                        if(groupMatchData != null) {
                            List<MatchTeamData> tabDataList = groupMatchData.getTabMatchTeamDataList();
                            if(tabDataList != null) {
                                int tabDataListSize = tabDataList.size();
                                if(tabDataListSize > 0) {
                                    for (int j = 0; j < tabDataListSize; j++) {
                                        MatchTeamData matchTeamData = tabDataList.get(j);
                                        if (matchTeamData != null) {
                                            String matchId = matchTeamData.getMatchID();
                                            boolean isContains = mIMBusRoomData.containsKey(matchId);
                                            if (isContains) {
                                                PEImBusEntity.MsgDTO msgDTO = mIMBusRoomData.get(matchId);
                                                if (msgDTO != null) {
                                                    // isExist only records that at least one match was
                                                    // updated; isFirstChanged makes sure it is set just
                                                    // once.
                                                    if(isFirstChanged) {
                                                        //第一次
                                                        isExist = true;
                                                        isFirstChanged = false;
                                                    }
                                                    changeMatchScore(matchTeamData, msgDTO);
                                                    //记录当前tab修改的位置
                                                    notifyPositionList.add(i);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A tab holding several updated matches is listed once per match and so
                    // redrawn once per match; positions beyond the adapter's count are skipped.
                    if(isExist) {
                        if(mGroupingTeamAdapter != null) {
                            int adapterItemCount = mGroupingTeamAdapter.getItemCount();
                            for(int i = 0; i < notifyPositionList.size(); i++) {
                                int notifyPosition = notifyPositionList.get(i);
                                if (notifyPosition <= adapterItemCount - 1) {
                                    mGroupingTeamAdapter.notifyItemChanged(notifyPosition);
                                }
                            }
                        }
                    }
                }
            }
        } else if(mGroupMatchStatus == 3) {
            if(tabGroupMatchDataList != null) {
                int size = tabGroupMatchDataList.size();
                if(size > 0) {
                    boolean isExist= false;
                    boolean isFirstChanged = true;

                    List<Integer> notifyPositionList= new ArrayList<>();

                    for(int i = 0; i < size; i++) {
                        GroupMatchData groupMatchData = tabGroupMatchDataList.get(i);
                        if(groupMatchData != null) {
                            List<MatchTeamData> tabDataList = groupMatchData.getTabMatchTeamDataList();
                            if(tabDataList != null) {
                                int tabDataListSize = tabDataList.size();
                                if(tabDataListSize > 0) {
                                    for (int j = 0; j < tabDataListSize; j++) {
                                        MatchTeamData matchTeamData = tabDataList.get(j);
                                        if (matchTeamData != null) {
                                            String matchId = matchTeamData.getMatchID();
                                            boolean isContains = mIMBusRoomData.containsKey(matchId);
                                            if (isContains) {
                                                PEImBusEntity.MsgDTO msgDTO = mIMBusRoomData.get(matchId);
                                                if (msgDTO != null) {
                                                    if(isFirstChanged) {
                                                        //第一次
                                                        isExist = true;
                                                        isFirstChanged = false;
                                                    }
                                                    changeMatchScore(matchTeamData, msgDTO);
                                                    //记录当前tab修改的位置
                                                    notifyPositionList.add(i);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if(isExist) {
                        if(mGroupingTeamAdapter != null) {
                            int adapterItemCount = mGroupingTeamAdapter.getItemCount();
                            for(int i = 0; i < notifyPositionList.size(); i++) {
                                int notifyPosition = notifyPositionList.get(i);
                                if (notifyPosition <= adapterItemCount - 1) {
                                    mGroupingTeamAdapter.notifyItemChanged(notifyPosition);
                                }
                            }
                        }
                    }
                }
            }
            // Knockout pages are updated separately from the tabs because the page list holds
            // content matches, which can be different objects from the tab matches.
            List<Integer> notifyPositionList= new ArrayList<>();
            int pageMatchTeamDataListSize = 0;
            boolean isExist= false;
            boolean isFirstChanged = true;
            if(pageMatchTeamDataList != null) {
                pageMatchTeamDataListSize = pageMatchTeamDataList.size();
                if(pageMatchTeamDataListSize > 0) {
                    for (int j = 0; j < pageMatchTeamDataListSize; j++) {
                        MatchTeamData matchTeamData = pageMatchTeamDataList.get(j);
                        if (matchTeamData != null) {
                            String matchId = matchTeamData.getMatchID();
                            boolean isContains = mIMBusRoomData.containsKey(matchId);
                            if (isContains) {
                                PEImBusEntity.MsgDTO msgDTO = mIMBusRoomData.get(matchId);
                                if (msgDTO != null) {
                                    if(isFirstChanged) {
                                        //第一次
                                        isExist = true;
                                        isFirstChanged = false;
                                    }
                                    changeMatchScore(matchTeamData, msgDTO);
                                    //记录当前页面修改的位置
                                    notifyPositionList.add(j);
                                }
                            }
                        }
                    }
                }
            }
            if(isExist) {
                if(mKnockoutPagerAdapter != null) {
                    int adapterItemCount = mKnockoutPagerAdapter.getItemCount();
                    for(int i = 0; i < notifyPositionList.size(); i++) {
                        int notifyPosition= notifyPositionList.get(i);
                        // Flattened index j equals the knockout adapter position, since that
                        // adapter was given this same list.
                        if (notifyPosition <= adapterItemCount - 1) {
                            mKnockoutPagerAdapter.notifyItemChanged(notifyPosition);
                        }
                    }
                }
            }

        } else if(mGroupMatchStatus == 4) {
            // Decide stage has no tab strip, so only its pages are updated and redrawn.
            List<Integer> notifyPositionList= new ArrayList<>();
            int pageMatchTeamDataListSize = 0;
            boolean isExist= false;
            boolean isFirstChanged = true;
            if(pageMatchTeamDataList != null) {
                pageMatchTeamDataListSize = pageMatchTeamDataList.size();
                if(pageMatchTeamDataListSize > 0) {
                    for (int j = 0; j < pageMatchTeamDataListSize; j++) {
                        MatchTeamData matchTeamData = pageMatchTeamDataList.get(j);
                        if (matchTeamData != null) {
                            String matchId = matchTeamData.getMatchID();
                            boolean isContains = mIMBusRoomData.containsKey(matchId);
                            if (isContains) {
                                PEImBusEntity.MsgDTO msgDTO = mIMBusRoomData.get(matchId);
                                if (msgDTO != null) {
                                    if(isFirstChanged) {
                                        //第一次
                                        isExist = true;
                                        isFirstChanged = false;
                                    }
                                    changeMatchScore(matchTeamData, msgDTO);
                                    //记录当前页面修改的位置
                                    notifyPositionList.add(j);
                                }
                            }
                        }
                    }
                }
            }
            if(isExist) {
                if(mDecidePagerAdapter != null) {
                    int adapterItemCount = mDecidePagerAdapter.getItemCount();
                    for(int i = 0; i < notifyPositionList.size(); i++) {
                        int notifyPosition= notifyPositionList.get(i);
                        if (notifyPosition <= adapterItemCount - 1) {
                            mDecidePagerAdapter.notifyItemChanged(notifyPosition);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the pager's current page, which is a group index for statuses 1 and 2 but a
     * flattened match index for statuses 3 and 4; 0 when there is no pager.
     */
    public int getCurrentTabPosition() {
        int currentPosition = 0;
        if(mViewPager != null) {
            currentPosition = mViewPager.getCurrentItem();
        }
        return currentPosition;
    }

    /**
     * Non-init variant used on page changes, shifting an already visible tab to the left edge.
     */
    public void moveTabCardRecyclerView(int position) {
        moveTabCardRecyclerView(position, false);
    }

    /**
     * Brings a tab into view. Out-of-range positions are ignored. A tab at or before the first
     * visible one, or past the last visible one, is brought in with scrollToPosition. A visible
     * tab is scrolled by its left offset during normal use, or by scrollToPosition during init.
     */
    public void moveTabCardRecyclerView(int position, boolean isInit) {
        if (mGroupingTeamAdapter != null && mTabLayoutManager != null && mRecyclerView != null) {
            if (position < mGroupingTeamAdapter.getItemCount() && position >= 0) {
                int firstPosition = mTabLayoutManager.findFirstVisibleItemPosition();
                int lastPosition = mTabLayoutManager.findLastVisibleItemPosition();
                // On an empty strip, findFirstVisibleItemPosition returns -1, so any valid
                // position falls through to the later branches.
                if (position <= firstPosition) {
                    mRecyclerView.scrollToPosition(position);
                } else if (position <= lastPosition) {
                    if(isInit) {
                        mRecyclerView.scrollToPosition(position);
                    } else {
                        // Only a laid-out GroupingTeamHolder can be measured; otherwise nothing
                        // scrolls.
                        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(position);
                        if (viewHolder instanceof GroupingTeamHolder) {
                            GroupingTeamHolder holder = (GroupingTeamHolder) viewHolder;
                            View view = holder.itemView;
                            // Scrolling by the item's left edge moves it to the start of the
                            // strip; an item at x = 300px makes scrollBy(300, 0) move everything
                            // 300px left.
                            int scrolledX = view.getLeft();
                            mRecyclerView.scrollBy(scrolledX, 0);
                        }
                    }
                } else {
                    mRecyclerView.scrollToPosition(position);
                }
            }
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------

    public JSONArray reportTabShowData(JSONArray datas) {
        // Appends one exposure entry per visible tab holder to the given array, creating an empty
        // array when null is passed, and returns it; callers post it only when it is non-empty.
        // rseat is the holder's getCurrentPosition plus one.
        if (datas == null) {
            datas = new JSONArray();
        }
        if (mRecyclerView != null) {
            if (mTabLayoutManager != null) {
                int firstPosition = mTabLayoutManager.findFirstVisibleItemPosition();
                int lastPosition = mTabLayoutManager.findLastVisibleItemPosition();
                // The visible range comes from the layout manager; both bounds are -1 when nothing
                // is laid out, and the range check below then skips the single index.
                for (int i = firstPosition; i <= lastPosition; i++) {
                    if (mGroupingTeamAdapter != null) {
                        int adapterItemCount = mGroupingTeamAdapter.getItemCount();
                        // Positions can be valid while their holder is not yet laid out, in which
                        // case findViewHolderForLayoutPosition gives null and no entry is added.
                        if (i < adapterItemCount && i >= 0) {
                            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(i);
                            if (viewHolder instanceof GroupingTeamHolder) {
                                GroupingTeamHolder holder = (GroupingTeamHolder) viewHolder;
                                int currentPosition = holder.getCurrentPosition();
                                //页面曝光
                                String eventTabStr = "&chid=" + channelId + "&page=home&act=2011&block=ztmb001&rseat=" + (currentPosition + 1);
                                datas.put(eventTabStr);
                            }
                        }
                    }
                }
            }
        }
        return datas;
    }

    /**
     * Reports exposure for the page stored by onPageSelected. A point-info title event is sent
     * when that page's group or match has a title, followed by one status-specific block event;
     * statuses outside 1 to 4 report nothing.
     */
    public void reportContentShowData() {
        // Negative indices are rejected first; the size checks below reject indices past the end.
        if(lastViewPagerPosition < 0) {
            return;
        }
        if (mGroupMatchStatus == 1) {
            //before
            if(contentGroupMatchDataList != null) {
                // Statuses 1 and 2 index groups, since their pages are groups; size minus one
                // makes an empty list reject every index.
                int contentGroupMatchDataListSize = contentGroupMatchDataList.size() - 1;
                if(lastViewPagerPosition <= contentGroupMatchDataListSize) {
                    GroupMatchData currentGroupMatchData = contentGroupMatchDataList.get(lastViewPagerPosition);
                    if(currentGroupMatchData != null) {
                        String pointInfoTitle = currentGroupMatchData.getPointInfoTitle();
                        //展示标题则上报
                        if(!TextUtils.isEmpty(pointInfoTitle)) {
                            //分组小tab点击标题 页面曝光
                            String groupItemTitleEventTabStr = "&chid=" + channelId + "&page=home&act=2011&block=ztmb002&rseat=1";
                            RSDataPost.shared().addEvent(groupItemTitleEventTabStr);
                        }
                    }
                }
            }
            //分组小tab点击球队 页面曝光
            String groupItemEventTabStr = "&chid=" + channelId + "&page=home&act=2011&block=ztmb003&rseat=1";
            // The team-block event is sent for every page selection, whether or not the title
            // event was.
            RSDataPost.shared().addEvent(groupItemEventTabStr);

        } else if (mGroupMatchStatus == 2) {
            //score
            if(contentGroupMatchDataList != null) {
                int contentGroupMatchDataListSize = contentGroupMatchDataList.size() - 1;
                if(lastViewPagerPosition <= contentGroupMatchDataListSize) {
                    GroupMatchData currentGroupMatchData = contentGroupMatchDataList.get(lastViewPagerPosition);
                    if(currentGroupMatchData != null) {
                        String pointInfoTitle = currentGroupMatchData.getPointInfoTitle();
                        //展示标题则上报
                        if(!TextUtils.isEmpty(pointInfoTitle)) {
                            String groupItemTitleEventTabStr = "&chid=" + channelId + "&page=home&act=2011&block=ztmb002&rseat=1";
                            RSDataPost.shared().addEvent(groupItemTitleEventTabStr);
                        }
                    }
                }
            }
            //分组小tab点击球队 页面曝光
            String groupItemEventTabStr = "&chid=" + channelId + "&page=home&act=2011&block=ztmb026&rseat=1";
            // The score stage reports the same title event, but its team events use their own
            // block.
            RSDataPost.shared().addEvent(groupItemEventTabStr);

        } else if (mGroupMatchStatus == 3) {
            //淘汰赛
            if(pageMatchTeamDataList != null) {
                // Statuses 3 and 4 index the flattened match list, since each of their pages is
                // one match carrying its group's copied title.
                int pageMatchTeamDataListSize = pageMatchTeamDataList.size() - 1;
                if(lastViewPagerPosition <= pageMatchTeamDataListSize) {
                    MatchTeamData currentMatchTeamData = pageMatchTeamDataList.get(lastViewPagerPosition);
                    if(currentMatchTeamData != null) {
                        String pointInfoTitle = currentMatchTeamData.getPointInfoTitle();
                        //展示标题则上报
                        if(!TextUtils.isEmpty(pointInfoTitle)) {
                            String groupItemTitleEventTabStr = "&chid=" + channelId + "&page=home&act=2011&block=ztmb002&rseat=1";
                            RSDataPost.shared().addEvent(groupItemTitleEventTabStr);
                        }
                    }
                }
            }
            //分组小tab点击球队 页面曝光
            String groupItemEventTabStr = "&chid=" + channelId + "&page=home&act=2011&block=ztmb017&rseat=1";
            // The knockout team-block event shares its block with the knockout match click events.
            RSDataPost.shared().addEvent(groupItemEventTabStr);

        } else if (mGroupMatchStatus == 4) {
            //决赛
            if(pageMatchTeamDataList != null) {
                int teamDataListSize = pageMatchTeamDataList.size() - 1;
                if(lastViewPagerPosition <= teamDataListSize) {
                    MatchTeamData currentMatchTeamData = pageMatchTeamDataList.get(lastViewPagerPosition);
                    if(currentMatchTeamData != null) {
                        String pointInfoTitle = currentMatchTeamData.getPointInfoTitle();
                        //展示标题则上报
                        if(!TextUtils.isEmpty(pointInfoTitle)) {
                            String groupItemTitleEventTabStr = "&chid=" + channelId + "&page=home&act=2011&block=ztmb002&rseat=1";
                            RSDataPost.shared().addEvent(groupItemTitleEventTabStr);
                        }
                    }
                }
            }
            //分组小tab点击球队 页面曝光
            String groupItemEventTabStr = "&chid=" + channelId + "&page=home&act=2011&block=ztmb018&rseat=1";
            // The decide-stage block event matches the block used by team-support clicks.
            RSDataPost.shared().addEvent(groupItemEventTabStr);
        }
    }
}
