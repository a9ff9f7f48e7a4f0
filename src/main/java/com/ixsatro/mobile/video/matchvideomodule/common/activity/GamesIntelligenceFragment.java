/*
 * Displays the pre-match intelligence for one match: head-to-head history, each team's recent
 * results, league standings and absent players. init reads the match from the arguments, and
 * lazyLoad or a pull-to-refresh asks the presenter for data. The result comes back through
 * showData. showData sorts the retData entries by subType into fields and posts one MyHandler
 * message per section. The handler later reads those shared fields and rebuilds that section's
 * container from inflated rows. A one-time guide overlay is shown once data has loaded, based on
 * fragment visibility, a preference flag and EventBus events.
 */
package com.ixsatro.mobile.video.matchvideomodule.common.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.live.GameIntelligenceEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.GameIntelligencePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.GameIntelligenceView;
import com.ixsatro.mobile.video.matchvideomodule.utils.Utils;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.guide.GuideFactory;
import com.ixsatro.mobile.video.widget.guide.SimpleGuideView;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
* 情报
 */
public class GamesIntelligenceFragment extends BaseMvpFragment<GameIntelligencePresenter> implements GameIntelligenceView {
    private static final String TAG = "GamesIntelligenceFragment";
    /*
    * 历史交手
     */
    TextView past_against_tv;
    /*
     * 近期战绩
     * */
    TextView recent_tv;
    /*
    * 积分排名
     */
    TextView ranking_tv;
    LinearLayout recent_rl;//近期战绩父布局
    LinearLayout past_against_rl;//历史交手父布局
    LinearLayout ranking_rl;//积分排名布局（主队）
    LinearLayout ranking_guest_rl;//积分排名布局（客队）
    View v_ranking_host;
    TextView absent_tv;//缺席
    LinearLayout absent_rl;//缺席父布局
    String analysis_content;//分析内容
    /**
     * Message codes for MyHandler. Each what value picks the section builder that runs.
     * ONPULLREFRESHLISTENER_FLAG re-requests the data instead of building views.
     */
    private final static int SETSTATVIEWDATA = 0;
    private final static int SETRECENTVIEWDATA = 1;
    private final static int SETRANKINGVIEWHOSTDATA = 2;
    private final static int SETRANKINGVIEWGUESTDATA = 3;
    private final static int SETRANKINGVIEWHOSTGUESTDATA = 4;
    private final static int ONPULLREFRESHLISTENER_FLAG = 5;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this fragment. It
     * reaches the fragment only through a weak reference, so a queued message can find the
     * fragment gone.
     */
    private final MyHandler handler = new MyHandler(this);
    /**
     * Latest response passed to showData. MyHandler skips every section message while this or its
     * retData is null.
     */
    GameIntelligenceEntity matchEntity;
    /**
     * Section data written by showData and read only when the matching handler message runs. A
     * newer response can overwrite these fields before older messages are handled.
     */
    private List<GameIntelligenceEntity.Recent> past;
    /**
     * Replaced in init by the league id of the match argument when one is present.
     */
    String leagueId = "4";
    /**
     * Past-meeting counts kept as strings. As assigned in showData, own holds homeWin, flat holds
     * guestWin and lost holds draw.
     */
    private String own;
    private String flat;
    private String lost;
    private List<GameIntelligenceEntity.Recent> hostRecord;
    private List<GameIntelligenceEntity.Recent> guestRecord;
    GameIntelligenceEntity.TeamRank home_rank;
    GameIntelligenceEntity.TeamRank guest_rank;
    GameIntelligenceEntity.AbsentList absent;
    int line_count;
    SuperSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Match read from the arguments in init. loadData, the refresh message and all the team click
     * handlers require it non-null.
     */
    LiveUrlEntity match;

    private EmptyLayout el_empty;
    private SimpleGuideView mGuideView;
    /**
     * Set when showGuideView runs while the fragment is hidden, so that onVisible tries again.
     */
    private boolean mIsGuideViewDelay = false;
    /**
     * Hands this fragment, as its GameIntelligenceView, to the presenter on which
     * loadGameIntelligenceData is later called.
     */
    @Override
    protected GameIntelligencePresenter createPresenter() {
        return new GameIntelligencePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.games_intelligence_layout;
    }

    /**
     * getArguments() must be non-null here. When the match argument is absent, leagueId keeps its
     * default and loadData never sends a request. Views are bound only after the match is read.
     */
    @Override
    protected void init() {
        super.init();
        match = (LiveUrlEntity) getArguments().getSerializable("match");
        if (match != null) {
            leagueId = match.getLeagueid();
        }
        initView(view);
    }

    /**
     * isDataInitiated lets the first visible pass send the request once, and later passes only
     * log. Later reloads go through retryLoading or the refresh message instead.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Logcat.d(TAG, "延迟加载情报数据界面可见");
        if (!isDataInitiated) {
            Logcat.d(TAG, "延迟加载情报数据-请求接口");
            loadData();
            isDataInitiated = true;
        }
    }

    /**
     * Does nothing until initView has set swipeRefreshLayout and a match is known. This way the
     * loading state is shown only when a request is really sent. The argument string is passed on
     * as the presenter's source URL.
     */
    private void loadData() {
        if (swipeRefreshLayout != null && match != null) {
            el_empty.showLoading();
            String type_intelli_gence_info = getArguments().getString("type_intelli_gence_info");

            getMatachDetailData(type_intelli_gence_info);
        }
    }

    /**
     * The dataSuccessFlag guard keeps a later empty response from covering sections that were
     * already filled. Once any load succeeds, this never shows the empty page again.
     */
    @Override
    public void showEmpty() {
        if (isFinishing()) {
            return;
        }

        if (dataSuccessFlag) {
            return;
        }

        el_empty.showEmpty(R.string.live_intelligence_null, R.drawable.bg_empty_live_up, true, false);
    }

    /**
     * A retry from the empty layout follows the same guarded loadData path, including the loading
     * state.
     */
    @Override
    protected void retryLoading() {
        loadData();
    }

    /**
     * Binds every section container before any handler message can touch them.
     */
    private void initView(View view) {
        el_empty = view.findViewById(R.id.el_empty);
        past_against_tv = view.findViewById(R.id.past_against_tv);
        recent_tv = view.findViewById(R.id.recent_tv);
        ranking_tv = view.findViewById(R.id.games_ranking_tv);
        recent_rl = view.findViewById(R.id.recent_rl);
        ranking_rl = view.findViewById(R.id.ranking_host_rl);
        v_ranking_host = view.findViewById(R.id.v_ranking_host);
        past_against_rl = view.findViewById(R.id.past_against_rl);
        ranking_guest_rl = view.findViewById(R.id.ranking_guest_rl);
        absent_tv = view.findViewById(R.id.absent_tv);
        absent_rl = view.findViewById(R.id.absent_rl);
        swipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.super_swiperl);
        swipeRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        swipeRefreshLayout.setHeaderView(null);
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // A pull does not call the presenter directly. It posts a message that MyHandler
                // handles 500 ms later, after checking again that the fragment, its activity and
                // the match still exist.
                handler.sendEmptyMessageDelayed(ONPULLREFRESHLISTENER_FLAG, 500);
            }
        });
        initRefreshView(swipeRefreshLayout, el_empty);
    }

    /**
     * Walks retData once and matches each entry by subType. For past, recent and teamRank entries
     * with data, it stores the pieces in fields, shows the title and posts one message, so the
     * views are built later on the handler. Entries without data hide their title and add to
     * need2Hide. The more and absent entries always add to need2Hide, while unknown subTypes add
     * nothing.
     */
    @Override
    public void showData(GameIntelligenceEntity datas) {
        if(isFinishing()){
            return;
        }

        // Clears the refresh header first, so it ends whether or not the response carries data.
        swipeRefreshLayout.clearHeaderView();
        hide();
        matchEntity = datas;
        // Example: retData holds a past entry with an empty past5Matchs, a recent entry with
        // records, and an absent entry. need2Hide ends at 2, which differs from the size 3, so
        // dataSuccessFlag is set.
        int need2Hide = 0;
        if (matchEntity != null && matchEntity.retData != null) {//过滤历史交手和近期战绩没有数据的历史交手和近期战绩标题
            for (int i = 0; i < matchEntity.retData.size(); i++) {
                if ("past".equals(matchEntity.retData.get(i).subType)) {
                    // A past entry counts as filled only when past5Matchs has at least one match.
                    // The three counts are stored together with the list for the title bars.
                    if (matchEntity.retData.get(i).data != null && matchEntity.retData.get(i).data.past5Matchs != null && matchEntity.retData.get(i).data.past5Matchs.size() > 0) {
                        past_against_tv.setText(matchEntity.retData.get(i).subTitle);
                        past = matchEntity.retData.get(i).data.past5Matchs;
                        own = matchEntity.retData.get(i).data.homeWin;
                        flat = matchEntity.retData.get(i).data.guestWin;
                        lost = matchEntity.retData.get(i).data.draw;
                        handler.sendEmptyMessage(SETSTATVIEWDATA);
                        past_against_tv.setVisibility(View.VISIBLE);
                        past_against_rl.setVisibility(View.VISIBLE);
                    } else {
                        need2Hide++;
                        past_against_tv.setVisibility(View.GONE);
                    }
                } else if ("recent".equals(matchEntity.retData.get(i).subType)) {
                    // Only homeRecord is tested here. guestRecord is stored as it comes and may be
                    // null or empty, which setRecentViewData handles row by row.
                    if (matchEntity.retData.get(i).data != null && matchEntity.retData.get(i).data.homeRecord != null && matchEntity.retData.get(i).data.homeRecord.size() > 0) {
                        recent_tv.setText(matchEntity.retData.get(i).subTitle);
                        hostRecord = matchEntity.retData.get(i).data.homeRecord;
                        guestRecord = matchEntity.retData.get(i).data.guestRecord;
                        handler.sendEmptyMessage(SETRECENTVIEWDATA);
                        recent_tv.setVisibility(View.VISIBLE);
                        recent_rl.setVisibility(View.VISIBLE);
                    } else {
                        need2Hide++;
                        recent_tv.setVisibility(View.GONE);
                    }
                } else if ("more".equals(matchEntity.retData.get(i).subType) || "absent".equals(matchEntity.retData.get(i).subType)) {
                    need2Hide++;
                } else if ("teamRank".equals(matchEntity.retData.get(i).subType)) {
                    // Standings count as present if either team is present. The title is hidden
                    // only when both teams exist with non-null, empty rank lists. The message is
                    // still posted, so both containers get their header.
                    if (matchEntity.retData.get(i).data != null && (matchEntity.retData.get(i).data.homeTeam != null || matchEntity.retData.get(i).data.guestTeam != null)) {
                        home_rank = matchEntity.retData.get(i).data.homeTeam;
                        guest_rank = matchEntity.retData.get(i).data.guestTeam;
                        if (home_rank != null && null != home_rank.teamRank && home_rank.teamRank.size() == 0 && guest_rank != null && null != guest_rank.teamRank && guest_rank.teamRank.size() == 0) {
                            ranking_tv.setVisibility(View.GONE);
                        } else {
                            ranking_tv.setVisibility(View.VISIBLE);
                        }
                        ranking_tv.setText(matchEntity.retData.get(i).subTitle);
                        handler.sendEmptyMessage(SETRANKINGVIEWHOSTGUESTDATA);
                    } else {
                        need2Hide++;
                        ranking_tv.setVisibility(View.GONE);
                    }

                }
            }

            Logcat.d("gamesIntell", "nullCount--" + need2Hide + "matchEntity.retData.size()" + matchEntity.retData.size());
            //如果所有的接口数据均没有数据，那么页面展示空白页面
            if (matchEntity == null || matchEntity.retData == null || need2Hide == matchEntity.retData.size()) {
                showEmpty();
            } else {
                dataSuccessFlag = true;
            }

            // The guide is offered only after a successful load.
            if (dataSuccessFlag) {
                showGuideView();
            }
        } else {
            // Here the response or its retData is null. The guide still appears if an earlier load
            // succeeded, and showEmpty then returns early because of that same flag.
            if (dataSuccessFlag) {
                showGuideView();
            }
            showEmpty();
        }
    }

    /**
     * Lets the presenter side end the pull-refresh header without delivering data.
     */
    @Override
    public void clearHeaderView() {
        swipeRefreshLayout.clearHeaderView();
    }

    /*
     * 赛事详情—数据界面——情报接口
     * **/
    private void getMatachDetailData(String mSourceUrl) {
        // Both loadData and the delayed refresh in MyHandler reach this method with the same
        // argument value.
        mvpPresenter.loadGameIntelligenceData(mSourceUrl);
    }

    /**
     * Any guide that is showing is hidden on every configuration change, such as a rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        hideGuide();
    }

    private void goneTitles() {
        past_against_tv.setVisibility(View.GONE);
        recent_tv.setVisibility(View.GONE);
        ranking_tv.setVisibility(View.GONE);
        absent_tv.setVisibility(View.GONE);
    }

    /**
     * 历史交手
     *
     * @param past
     */
    private void addPastAgainstView(List<GameIntelligenceEntity.Recent> past, String own, String flat, String lost) {
        // Rebuilds the head-to-head container as one header view followed by one row per past
        // match, in list order. A null list returns before anything is cleared.
        if (past == null) {
            return;
        }
        if (past == null || past.size() == 0) {
            past_against_rl.setVisibility(View.GONE);
            past_against_tv.setVisibility(View.GONE);
        }
        // Clearing first stops a repeated message, such as one after a refresh, from stacking a
        // second copy of the section.
        if (past_against_rl != null) {
            past_against_rl.removeAllViews();
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.games_data_past_against_layout, null, false);

        LinearLayout title_rl = view.findViewById(R.id.title_rl);
        RelativeLayout own_bg = view.findViewById(R.id.own_bg);
        RelativeLayout flat_bg = view.findViewById(R.id.flat_bg);
        RelativeLayout lost_bg = view.findViewById(R.id.lost_bg);
        TextView own_view = view.findViewById(R.id.own_view);
        TextView flat_view = view.findViewById(R.id.flat_view);
        TextView lost_view = view.findViewById(R.id.lost_view);
        TextView host_name_tv = view.findViewById(R.id.host_name_tv);
        TextView guest_name_tv = view.findViewById(R.id.guest_name_tv);

        // The title row with team names and proportion bars appears only with at least five past
        // matches. With three matches, only the three match rows are added.
        if (past.size() < 5) {
            title_rl.setVisibility(View.GONE);
        } else {
            title_rl.setVisibility(View.VISIBLE);
            if (match != null) {
                host_name_tv.setText(match.getHomename());
                guest_name_tv.setText(match.getGuestname());

                // Team names become clickable only when AppUtils allows team jumps. A click builds
                // the team URI, swaps in the 400-tab-qingbao refer code, passes it to RSRouter,
                // and logs an event whose cont ends in _1 for this section.
                if (AppUtils.canJumpToTeamOrPlayerUri(getActivity())) {
                    host_name_tv.setOnClickListener(v -> {
                        String homeUri = AppUtils.getTeamUri(match.getHomeid());
                        if (!TextUtils.isEmpty(homeUri)) {
                            RSRouter.shared().jumpToWithUri(mActivity, AppUtils.replaceReferCode(homeUri, "400-tab-qingbao"));
                            RSDataPost.shared().addEvent("&page=400&block=tab&rseat=qingbao&act=3030&cont=" + Utils.getMatchId(getActivity()) + "_" + match.getHomeid() + "_1" + BaseActivity.getSourceParams(getActivity()));
                        }
                    });
                    guest_name_tv.setOnClickListener(v -> {
                        String guestUri = AppUtils.getTeamUri(match.getGuestid());
                        if (!TextUtils.isEmpty(guestUri)) {
                            RSRouter.shared().jumpToWithUri(mActivity, AppUtils.replaceReferCode(guestUri, "400-tab-qingbao"));
                            RSDataPost.shared().addEvent("&page=400&block=tab&rseat=qingbao&act=3030&cont=" + Utils.getMatchId(getActivity()) + "_" + match.getGuestid() + "_1" + BaseActivity.getSourceParams(getActivity()));
                        }
                    });
                }
            } else {
                // Without a match, the name views keep no click listener.
                host_name_tv.setOnClickListener(null);
                guest_name_tv.setOnClickListener(null);
            }

            // The bars share the screen width minus 20dp, split into 8 units, and each bar takes
            // its count plus one unit so a zero count still shows. Example: 1080 px wide at
            // density 3 gives 1020 / 8 = 127 px per unit, so own = "3" gives a 508 px bar. A
            // non-empty count must be a decimal integer, or Integer.valueOf throws
            // NumberFormatException.
            int dp20 = ScreenUtils.dip2px(getActivity(), 20);
            int mScreenWidth = ScreenUtils.getScreenWidth(getActivity()) - dp20;
            int count = 8;

            int item_count = mScreenWidth / count;
            LinearLayout.LayoutParams own_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams flat_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams lost_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (TextUtils.isEmpty(own)) {
                own_params.width = item_count * 1;
            } else {
                own_params.width = item_count * (Integer.valueOf(own).intValue() + 1);
            }
            own_bg.setLayoutParams(own_params);

            // The middle bar is sized from lost, which holds the draw count. The last bar is sized
            // from flat, which holds the guest win count. The labels set below pair the same way.
            if (TextUtils.isEmpty(lost)) {
                flat_params.width = item_count * 1;
            } else {
                flat_params.width = item_count * (Integer.valueOf(lost).intValue() + 1);
            }
            // These margins are raw pixels, 5 on each side, spacing the middle bar from its
            // neighbours.
            flat_params.setMargins(5, 0, 5, 0);
            flat_bg.setLayoutParams(flat_params);

            if (TextUtils.isEmpty(flat)) {
                lost_params.width = item_count * 1;
            } else {
                lost_params.width = item_count * (Integer.valueOf(flat).intValue() + 1);
            }
            lost_bg.setLayoutParams(lost_params);
            own_view.setText(own + "胜");
            flat_view.setText(lost + "平");
            lost_view.setText(flat + "胜");


        }
        past_against_rl.addView(view);
        // Each meeting adds one row with league name, time, both team names and both goal counts,
        // placed after the header.
        for (int i = 0; i < past.size(); i++) {
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.games_data_past_against2_layout, null, false);
            TextView past_against_match_name_tv = itemView.findViewById(R.id.past_against_match_name_tv);
            TextView past_against_match_time_tv = itemView.findViewById(R.id.past_against_match_time_tv);
            TextView host_name_tv2 = itemView.findViewById(R.id.host_name_tv);
            TextView host_score_tv = itemView.findViewById(R.id.host_score_tv);
            TextView guest_score_tv = itemView.findViewById(R.id.guest_score_tv);
            TextView guest_name_tv2 = itemView.findViewById(R.id.guest_name_tv);
            past_against_match_name_tv.setText(past.get(i).leagueName);
            past_against_match_time_tv.setText(past.get(i).matchTime);
            host_name_tv2.setText(past.get(i).homeTeamName);
            host_score_tv.setText(past.get(i).homeGoalNum);
            guest_score_tv.setText(past.get(i).guestGoalNum);
            guest_name_tv2.setText(past.get(i).guestTeamName);
            past_against_rl.addView(itemView);
        }
    }


    /**
     * 近期战绩
     *
     * @param hostRecord
     * @param guestRecord
     */
    private void setRecentViewData(List<GameIntelligenceEntity.Recent> hostRecord, List<GameIntelligenceEntity.Recent> guestRecord) {
        // Hides the section only when both lists are non-null and empty. Building still continues
        // below.
        if ((hostRecord != null && hostRecord.size() == 0) && (guestRecord != null && guestRecord.size() == 0)) {
            recent_rl.setVisibility(View.GONE);
            recent_tv.setVisibility(View.GONE);
        }
        if (recent_rl != null && hostRecord != null) {
            recent_rl.removeAllViews();
        }
        // The header shows both team names and logos from match. When a match exists and jumps are
        // allowed, all four views open the team page and log a cont ending in _2.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.host_guest_name_layout, null, false);
        SimpleDraweeView recent_host_img = view.findViewById(R.id.recent_host_img);
        SimpleDraweeView recent_guest_img = view.findViewById(R.id.recent_guest_img);
        TextView recent_host_name_tv = view.findViewById(R.id.recent_host_name_tv);
        TextView recent_guest_name_tv = view.findViewById(R.id.recent_guest_name_tv);
        if (match != null) {
            recent_host_name_tv.setText(match.getHomename());
            recent_guest_name_tv.setText(match.getGuestname());
            recent_host_img.setImageURI(match.getHome_img());
            recent_guest_img.setImageURI(match.getGuest_img());

            if (AppUtils.canJumpToTeamOrPlayerUri(getActivity())) {
                recent_host_img.setOnClickListener(v -> {
                    String homeUri = AppUtils.getTeamUri(match.getHomeid());
                    if (!TextUtils.isEmpty(homeUri)) {
                        RSRouter.shared().jumpToWithUri(mActivity, AppUtils.replaceReferCode(homeUri, "400-tab-qingbao"));
                        RSDataPost.shared().addEvent("&page=400&block=tab&rseat=qingbao&act=3030&cont=" + Utils.getMatchId(getActivity()) + "_" + match.getHomeid() + "_2" + BaseActivity.getSourceParams(getActivity()));
                    }
                });

                recent_host_name_tv.setOnClickListener(v -> {
                    String homeUri = AppUtils.getTeamUri(match.getHomeid());
                    if (!TextUtils.isEmpty(homeUri)) {
                        RSRouter.shared().jumpToWithUri(mActivity, AppUtils.replaceReferCode(homeUri, "400-tab-qingbao"));
                        RSDataPost.shared().addEvent("&page=400&block=tab&rseat=qingbao&act=3030&cont=" + Utils.getMatchId(getActivity()) + "_" + match.getHomeid() + "_2" + BaseActivity.getSourceParams(getActivity()));
                    }
                });

                recent_guest_img.setOnClickListener(v -> {
                    String guestUri = AppUtils.getTeamUri(match.getGuestid());
                    if (!TextUtils.isEmpty(guestUri)) {
                        RSRouter.shared().jumpToWithUri(mActivity, AppUtils.replaceReferCode(guestUri, "400-tab-qingbao"));
                        RSDataPost.shared().addEvent("&page=400&block=tab&rseat=qingbao&act=3030&cont=" + Utils.getMatchId(getActivity()) + "_" + match.getGuestid() + "_2" + BaseActivity.getSourceParams(getActivity()));
                    }
                });
                recent_guest_name_tv.setOnClickListener(v -> {
                    String guestUri = AppUtils.getTeamUri(match.getGuestid());
                    if (!TextUtils.isEmpty(guestUri)) {
                        RSRouter.shared().jumpToWithUri(mActivity, AppUtils.replaceReferCode(guestUri, "400-tab-qingbao"));
                        RSDataPost.shared().addEvent("&page=400&block=tab&rseat=qingbao&act=3030&cont=" + Utils.getMatchId(getActivity()) + "_" + match.getGuestid() + "_2" + BaseActivity.getSourceParams(getActivity()));
                    }
                });
            }
        } else {
            recent_host_name_tv.setOnClickListener(null);
            recent_guest_name_tv.setOnClickListener(null);
        }
        recent_rl.addView(view);
        // When both lists are null, only the header remains.
        if (hostRecord == null && guestRecord == null) {
            return;
        }
        int hostRecordLen = hostRecord != null ? hostRecord.size() : 0;
        int guestRecordLen = guestRecord != null ? guestRecord.size() : 0;
        // Rows run to the longer list. Example: 5 host and 3 guest records give 5 rows, and the
        // guest views of rows 4 and 5 are hidden.
        int max = hostRecordLen > guestRecordLen ? hostRecordLen : guestRecordLen;
        if (max == 0) {
            recent_tv.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < max; i++) {
            // Stops building if the fragment is detached mid-loop, because LayoutInflater.from
            // needs a live context.
            if (getActivity() == null) {
                return;
            }
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.games_data_item2_layout, null, false);
            TextView host_record_img = itemView.findViewById(R.id.host_record_img);
            TextView guest_record_img = itemView.findViewById(R.id.guest_record_img);
            TextView host_record_tv = itemView.findViewById(R.id.host_record_tv);
            TextView guest_record_tv = itemView.findViewById(R.id.guest_record_tv);
            TextView host_time_tv = itemView.findViewById(R.id.host_time_tv);
            TextView guest_time_tv = itemView.findViewById(R.id.guest_time_tv);
            if (hostRecordLen == 0 || i >= hostRecordLen) {
                host_record_img.setVisibility(View.GONE);
                host_record_tv.setVisibility(View.GONE);
                host_time_tv.setVisibility(View.GONE);
            } else {
                GameIntelligenceEntity.Recent entity = hostRecord.get(i);
                if (entity != null) {
                    // The result text picks the circle background: 平 (draw) gets circle_bule_bg, 胜
                    // (win) gets circle_red_bg and 负 (loss) gets circle_green_bg. Any other value
                    // keeps the inflated background but is still shown as text.
                    if ("平".equals(entity.result)) {
                        host_record_img.setBackgroundResource(R.drawable.circle_bule_bg);
                    } else if ("胜".equals(entity.result)) {
                        host_record_img.setBackgroundResource(R.drawable.circle_red_bg);
                    } else if ("负".equals(entity.result)) {
                        host_record_img.setBackgroundResource(R.drawable.circle_green_bg);
                    }
                    host_record_img.setText(entity.result);
                    host_record_tv.setText(com.ixsatro.mobile.video.utils.Utils.parseNull(entity.homeTeamName) + " " + com.ixsatro.mobile.video.utils.Utils.parseNull(entity.homeGoalNum + "-" + com.ixsatro.mobile.video.utils.Utils.parseNull(entity.guestGoalNum) + " " + com.ixsatro.mobile.video.utils.Utils.parseNull(entity.guestTeamName)));
                    // Times longer than 10 characters are cut to their first 10. Shorter or empty
                    // times are shown as they are.
                    if (!TextUtils.isEmpty(entity.matchTime) && entity.matchTime.length() > 10) {
                        host_time_tv.setText(entity.matchTime.substring(0, 10));
                    } else {
                        host_time_tv.setText(entity.matchTime);
                    }
                    // Sizes are given in pixels from RSScreenUtils.SCREEN_VALUE rather than in sp
                    // units.
                    host_record_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
                    host_time_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));

                }
            }
            if (guestRecordLen == 0 || i >= guestRecordLen) {
                guest_record_img.setVisibility(View.GONE);
                guest_record_tv.setVisibility(View.GONE);
                guest_time_tv.setVisibility(View.GONE);
            } else {
                // The guest side mirrors the host side for each row. A null entry leaves that
                // row's views unset but visible.
                GameIntelligenceEntity.Recent guestEntity = guestRecord.get(i);
                if (guestEntity != null) {
                    if ("平".equals(guestEntity.result)) {
                        guest_record_img.setBackgroundResource(R.drawable.circle_bule_bg);
                    } else if ("胜".equals(guestEntity.result)) {
                        guest_record_img.setBackgroundResource(R.drawable.circle_red_bg);
                    } else if ("负".equals(guestEntity.result)) {
                        guest_record_img.setBackgroundResource(R.drawable.circle_green_bg);
                    }
                    guest_record_img.setText(guestEntity.result);
                    guest_record_tv.setText(com.ixsatro.mobile.video.utils.Utils.parseNull(guestEntity.homeTeamName) + " " + com.ixsatro.mobile.video.utils.Utils.parseNull(guestEntity.homeGoalNum + "-" + com.ixsatro.mobile.video.utils.Utils.parseNull(guestEntity.guestGoalNum) + " " + com.ixsatro.mobile.video.utils.Utils.parseNull(guestEntity.guestTeamName)));
                    if (!TextUtils.isEmpty(guestEntity.matchTime) && guestEntity.matchTime.length() > 10) {
                        guest_time_tv.setText(guestEntity.matchTime.substring(0, 10));
                    } else {
                        guest_time_tv.setText(guestEntity.matchTime);
                    }
                }
            }
            recent_rl.addView(itemView);
        }
    }

    /**
     * 积分排名
     *
     * @param teamRank
     */
    private void setRankingViewData(GameIntelligenceEntity.TeamRank teamRank, String type, String teamid) {
        // Called twice per standings message, host first and then guest. type decides which
        // container is cleared and filled, and any type other than host goes to the guest
        // container.
        v_ranking_host.setVisibility(View.VISIBLE);
        if (ranking_rl != null && "host".equals(type)) {
            ranking_rl.removeAllViews();
        }
        if (ranking_guest_rl != null && "guest".equals(type)) {
            ranking_guest_rl.removeAllViews();
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.games_data_rankin_title, null, false);
        SimpleDraweeView team_img = view.findViewById(R.id.team_img);
        TextView team_tv = view.findViewById(R.id.team_tv);
        // A null teamRank leaves its container cleared and empty.
        if (teamRank != null) {
            team_tv.setText(teamRank.teamName);

            // When jumps are allowed, the logo and the name open the page for teamid and log a
            // cont ending in _3. Otherwise only the name's listener is reset.
            if (AppUtils.canJumpToTeamOrPlayerUri(getActivity())) {
                team_img.setOnClickListener(v -> {
                    String teamUri = AppUtils.getTeamUri(teamid);
                    if (!TextUtils.isEmpty(teamUri)) {
                        RSRouter.shared().jumpToWithUri(mActivity, AppUtils.replaceReferCode(teamUri, "400-tab-qingbao"));
                        RSDataPost.shared().addEvent("&page=400&block=tab&rseat=qingbao&act=3030&cont=" + Utils.getMatchId(getActivity()) + "_" + teamid + "_3" + BaseActivity.getSourceParams(getActivity()));
                    }
                });
                team_tv.setOnClickListener(v -> {
                    String teamUri = AppUtils.getTeamUri(teamid);
                    if (!TextUtils.isEmpty(teamUri)) {
                        RSRouter.shared().jumpToWithUri(mActivity, AppUtils.replaceReferCode(teamUri, "400-tab-qingbao"));
                        RSDataPost.shared().addEvent("&page=400&block=tab&rseat=qingbao&act=3030&cont=" + Utils.getMatchId(getActivity()) + "_" + teamid + "_3" + BaseActivity.getSourceParams(getActivity()));
                    }
                });
            } else {
                team_tv.setOnClickListener(null);
            }


            // The logo is set only for a non-empty URL. An empty one keeps whatever the inflated
            // layout shows.
            if (!TextUtils.isEmpty(teamRank.teamLogoURL)) {
                team_img.setImageURI(Uri.parse(teamRank.teamLogoURL));
            }
            if ("host".equals(type)) {
                ranking_rl.addView(view);
            } else {
                ranking_guest_rl.addView(view);
            }
            if (teamRank.teamRank != null && teamRank.teamRank.size() > 0) {
                // Sorts the entity's own list in place, by rankType in descending string order.
                // compare("H","T") sees a negative compareTo and returns 1, so T rows come before
                // H, and H rows before A.
                Collections.sort(teamRank.teamRank, rankSort);//按照排序规则对所有榜单数据操作
                for (int i = 0; i < teamRank.teamRank.size(); i++) {
                    View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.games_data_item3_layout, null, false);
                    TextView ranking_tv = itemView.findViewById(R.id.ranking_tv);
                    TextView team_name_tv = itemView.findViewById(R.id.team_name_tv);
                    TextView field_tv = itemView.findViewById(R.id.field_tv);
                    TextView scroe_tv = itemView.findViewById(R.id.scroe_tv);
                    TextView victory_failure_tv = itemView.findViewById(R.id.victory_failure_tv);
                    TextView goals_tv = itemView.findViewById(R.id.goals_tv);
                    GameIntelligenceEntity.Rank teamRank_data = teamRank.teamRank.get(i);
                    if (teamRank_data != null) {
                        String rankType = teamRank_data.rankType;
                        // T, H and A label the row as overall, home and away. Other types leave
                        // the name view as inflated.
                        if ("T".equals(rankType)) {
                            team_name_tv.setText("总榜");
                        } else if ("H".equals(rankType)) {
                            team_name_tv.setText("主场");
                        } else if ("A".equals(rankType)) {
                            team_name_tv.setText("客场");
                        }

                        ranking_tv.setText(com.ixsatro.mobile.video.utils.Utils.parseNull(teamRank_data.nowRank));
                        field_tv.setText(com.ixsatro.mobile.video.utils.Utils.parseNull(teamRank_data.matchFinish));
                        scroe_tv.setText(com.ixsatro.mobile.video.utils.Utils.parseNull(teamRank_data.score));
                        // Win/draw/loss and goals for/against are each joined with slashes after
                        // parseNull.
                        victory_failure_tv.setText(com.ixsatro.mobile.video.utils.Utils.parseNull(teamRank_data.winNum) + "/" + com.ixsatro.mobile.video.utils.Utils.parseNull(teamRank_data.drawNum) + "/" + com.ixsatro.mobile.video.utils.Utils.parseNull(teamRank_data.failNum));
                        goals_tv.setText(com.ixsatro.mobile.video.utils.Utils.parseNull(teamRank_data.goalNum) + "/" + com.ixsatro.mobile.video.utils.Utils.parseNull(teamRank_data.lostNum));
                    }
                    if ("host".equals(type)) {
                        ranking_rl.addView(itemView);
                    } else {
                        ranking_guest_rl.addView(itemView);
                    }
                }
            }
        }
    }

    /**
     * 缺席
     *
     * @param absent
     */
    private void addAbsentView(GameIntelligenceEntity.AbsentList absent) {
        // Built like the recent section: a header with both teams, then absentMax rows, where
        // absentMax is the longer list's size. The shorter side's views are hidden on the extra
        // rows. When both lists are empty, the title is hidden and only the cleared container
        // remains.
        if (absent == null) return;
        if (absent_rl != null) {
            absent_rl.removeAllViews();
        }
        if (absent != null) {
            int hostAbsentRecordLen = absent.homeTeam != null && absent.homeTeam.list != null ? absent.homeTeam.list.size() : 0;
            int guestAbsentRecordLen = absent.guestTeam != null && absent.guestTeam.list != null ? absent.guestTeam.list.size() : 0;
            int absentMax = hostAbsentRecordLen > guestAbsentRecordLen ? hostAbsentRecordLen : guestAbsentRecordLen;

            if (absentMax == 0) {
                absent_tv.setVisibility(View.GONE);
                return;
            }
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.host_guest_name_layout, null, false);

            TextView recent_host_name_tv = view.findViewById(R.id.recent_host_name_tv);
            SimpleDraweeView recent_host_img = view.findViewById(R.id.recent_host_img);
            TextView recent_guest_name_tv = view.findViewById(R.id.recent_guest_name_tv);
            SimpleDraweeView recent_guest_img = view.findViewById(R.id.recent_guest_img);
            // Here the logos go through Uri.parse. Without a match, the header keeps its inflated
            // texts and images.
            if (match != null) {
                recent_host_name_tv.setText(match.getHomename());
                recent_host_img.setImageURI(Uri.parse(match.getHome_img()));
                recent_guest_name_tv.setText(match.getGuestname());
                recent_guest_img.setImageURI(Uri.parse(match.getGuest_img()));
            }
            absent_rl.addView(view);
            for (int i = 0; i < absentMax; i++) {
                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.games_absent_item_layout, null, false);
                ImageView host_absent_img = itemView.findViewById(R.id.host_absent_img);
                TextView host_absent_tv = itemView.findViewById(R.id.host_absent_tv);
                TextView host_line_tv = itemView.findViewById(R.id.host_line_tv);
                TextView host_absent_number_tv = itemView.findViewById(R.id.host_absent_number_tv);
                ImageView guest_absent_img = itemView.findViewById(R.id.guest_absent_img);
                TextView guest_absent_tv = itemView.findViewById(R.id.guest_absent_tv);
                TextView guest_absent_number_tv = itemView.findViewById(R.id.guest_absent_number_tv);
                TextView guest_line_tv = itemView.findViewById(R.id.guest_line_tv);
                if (hostAbsentRecordLen == 0 || i >= hostAbsentRecordLen) {
                    host_absent_img.setVisibility(View.GONE);
                    host_absent_tv.setVisibility(View.GONE);
                    host_absent_number_tv.setVisibility(View.GONE);
                    host_line_tv.setVisibility(View.GONE);
                } else {
                    // Each filled side shows the name, the number and a reason icon from
                    // getAbesenReason, and its four views are made visible again.
                    if (absent.homeTeam != null && absent.homeTeam.list != null && i < absent.homeTeam.list.size()) {
                        host_absent_tv.setText(absent.homeTeam.list.get(i).XYY_PERSON_NAME_CN);
                        host_absent_number_tv.setText(absent.homeTeam.list.get(i).XYY_PERSON_NUM);
                        host_absent_img.setImageResource(getAbesenReason(absent.homeTeam.list.get(i).reason));
                    }
                    host_absent_img.setVisibility(View.VISIBLE);
                    host_absent_tv.setVisibility(View.VISIBLE);
                    host_absent_number_tv.setVisibility(View.VISIBLE);
                    host_line_tv.setVisibility(View.VISIBLE);
                }
                if (guestAbsentRecordLen == 0 || i >= guestAbsentRecordLen) {
                    guest_absent_img.setVisibility(View.GONE);
                    guest_absent_tv.setVisibility(View.GONE);
                    guest_absent_number_tv.setVisibility(View.GONE);
                    guest_line_tv.setVisibility(View.GONE);
                } else {
                    if (absent.guestTeam != null && absent.guestTeam.list != null && i < absent.guestTeam.list.size()) {
                        guest_absent_tv.setText(absent.guestTeam.list.get(i).XYY_PERSON_NAME_CN);
                        guest_absent_number_tv.setText(absent.guestTeam.list.get(i).XYY_PERSON_NUM);
                        guest_absent_img.setImageResource(getAbesenReason(absent.guestTeam.list.get(i).reason));
                    }
                    guest_absent_img.setVisibility(View.VISIBLE);
                    guest_absent_tv.setVisibility(View.VISIBLE);
                    guest_absent_number_tv.setVisibility(View.VISIBLE);
                    guest_line_tv.setVisibility(View.VISIBLE);
                }
                absent_rl.addView(itemView);
            }
        }
    }

    /**
     * Maps reason "1" to absent_injury and "2" to absent_red. Any other value, including null,
     * maps to absent_img.
     */
    private int getAbesenReason(String reason) {
        if ("1".equals(reason)) {
            return R.drawable.absent_injury;
        } else if ("2".equals(reason)) {
            return R.drawable.absent_red;
        } else {
            return R.drawable.absent_img;
        }
    }

    //所有榜单数据排序规则
    private Comparator<GameIntelligenceEntity.Rank> rankSort = new Comparator<GameIntelligenceEntity.Rank>() {
        // When both rankTypes are non-empty, a greater string returns -1 and sorts first, and an
        // equal or smaller one returns 1. When either is empty, 1 is returned.
        @Override
        public int compare(GameIntelligenceEntity.Rank o1, GameIntelligenceEntity.Rank o2) {
            if (!TextUtils.isEmpty(o1.rankType) && !TextUtils.isEmpty(o2.rankType)) {
                int ret = o1.rankType.compareTo(o2.rankType);
                if (ret == 0) {
                    return 1;
                } else if (ret > 0) {
                    return -1;
                } else {
                    return 1;
                }
            }
            return 1;
        }
    };

    /**
     * Drops the queued section messages so none of them builds views after destroy. The
     * weak-reference checks in MyHandler guard whatever is still delivered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(SETSTATVIEWDATA);
            handler.removeMessages(SETRECENTVIEWDATA);
            handler.removeMessages(SETRANKINGVIEWHOSTDATA);
            handler.removeMessages(SETRANKINGVIEWGUESTDATA);
            handler.removeMessages(SETRANKINGVIEWHOSTGUESTDATA);
        }
    }

    /**
     * Static, so it holds no implicit reference to the fragment. Every message first checks that
     * the fragment and its activity still exist and that the activity is not finishing.
     */
    private static class MyHandler extends Handler {
        WeakReference<GamesIntelligenceFragment> intelligenceFragmentWeakReference;

        public MyHandler(GamesIntelligenceFragment gFragment) {
            intelligenceFragmentWeakReference = new WeakReference<>(gFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (intelligenceFragmentWeakReference == null || intelligenceFragmentWeakReference.get() == null || intelligenceFragmentWeakReference.get().getActivity() == null ||
                    intelligenceFragmentWeakReference.get().getActivity().isFinishing()) {
                return;
            }
            // Refresh is handled before the data check, so a pull works even when no response has
            // arrived yet. It reruns the request with the same argument value as loadData.
            if (msg.what == ONPULLREFRESHLISTENER_FLAG) {
                if (intelligenceFragmentWeakReference.get().match == null) {
                    return;
                }
                String type_intelli_gence_info = intelligenceFragmentWeakReference.get().getArguments().getString("type_intelli_gence_info");
                intelligenceFragmentWeakReference.get().getMatachDetailData(type_intelli_gence_info);
                return;
            }
            // Section messages need a stored response to build from.
            if (intelligenceFragmentWeakReference.get().matchEntity == null || intelligenceFragmentWeakReference.get().matchEntity.retData == null) {
                return;
            }
            switch (msg.what) {
                case SETSTATVIEWDATA:
                    intelligenceFragmentWeakReference.get().addPastAgainstView(intelligenceFragmentWeakReference.get()
                            .past, intelligenceFragmentWeakReference.get().own, intelligenceFragmentWeakReference.get().flat, intelligenceFragmentWeakReference.get().lost);
                    break;
                case SETRECENTVIEWDATA:
                    intelligenceFragmentWeakReference.get().setRecentViewData(intelligenceFragmentWeakReference.get()
                            .hostRecord, intelligenceFragmentWeakReference.get().guestRecord);

                    break;
                case SETRANKINGVIEWHOSTDATA:
                    intelligenceFragmentWeakReference.get().setAnalysis(intelligenceFragmentWeakReference.get().analysis_content, intelligenceFragmentWeakReference.get().line_count);
                    break;
                case SETRANKINGVIEWGUESTDATA:
                    intelligenceFragmentWeakReference.get().addAbsentView(intelligenceFragmentWeakReference.get().absent);
                    break;

                // Team ids come from match, with empty strings when it is null. The host container
                // is built before the guest one.
                case SETRANKINGVIEWHOSTGUESTDATA:
                    String homeId = intelligenceFragmentWeakReference.get().match == null ? "" : intelligenceFragmentWeakReference.get().match.getHomeid();
                    String guestId = intelligenceFragmentWeakReference.get().match == null ? "" : intelligenceFragmentWeakReference.get().match.getGuestid();
                    intelligenceFragmentWeakReference.get().setRankingViewData(intelligenceFragmentWeakReference.get().home_rank, "host", homeId);
                    intelligenceFragmentWeakReference.get().setRankingViewData(intelligenceFragmentWeakReference.get().guest_rank, "guest", guestId);
                    break;
            }
        }
    }


    private void setAnalysis(String content, final int rows) {
    }

    /**
     * Retries the guide that showGuideView put off while the fragment was hidden.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (mIsGuideViewDelay)
            showGuideView();
    }

    /**
     * Shows nothing once the guide_intelligence preference equals "1". Inside LiveVideoActivity it
     * also waits for isReadyForGuideShow. When that is not ready, nothing is deferred, and a later
     * check_show_guide_view event must trigger it again.
     */
    private void showGuideView() {
        if (!"1".equals(SSPreference.getInstance().getString("guide_intelligence"))) {
            if (this.isVisible) {
                boolean isReadyForGuideShow = !(getActivity() instanceof LiveVideoActivity) || ((LiveVideoActivity) getActivity()).isReadyForGuideShow();
                if (isReadyForGuideShow) {
                    mGuideView = new SimpleGuideView(getActivity());
                    mGuideView.setGuideViewAdapter(GuideFactory.create("guide_intelligence"));
                    mGuideView.showGuide();
                }
            } else {
                mIsGuideViewDelay = true;
            }
        }
    }

    /**
     * Runs on the main thread. check_show_guide_view retries the guide only after a successful
     * load, and hide_show_guide_view hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckShowGuideEvent(MessageEvent msg) {
        if ("check_show_guide_view".equals(msg.getmTag())) {
            if (dataSuccessFlag) {
                showGuideView();
            }
        } else if ("hide_show_guide_view".equals(msg.getmTag())) {
            hideGuide();
        }
    }

    /**
     * Does nothing until a guide has been created. Otherwise it hides the guide under the
     * guide_intelligence key.
     */
    private void hideGuide() {
        if (mGuideView != null) {
            mGuideView.hideGuide("guide_intelligence");
        }
    }

    /**
     * This registration is paired with the unregister in onDetach. EventBus throws when the same
     * subscriber registers twice, so the pair must stay balanced.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }
}
