/*
 * Shows a match lineup tab: a pitch with both teams' starting players, a two-column bench list and
 * team headers that open team or player pages. The first time the tab becomes visible, lazyLoad
 * asks the presenter for lineup data, keyed by the "type_line_up_info" argument. The presenter
 * answers through showGameLineData, which either draws the pitch and bench or falls back to the
 * empty layout. Pull-to-refresh reloads through a delayed message on a static handler. After a
 * successful load, a one-time guide overlay is shown; it can be deferred until the fragment is
 * visible, or raised and hidden by EventBus events received only while the fragment is attached.
 */
package com.ixsatro.mobile.video.matchvideomodule.common.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.live.GameLineEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.GameLinePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.GameLineView;
import com.ixsatro.mobile.video.matchvideomodule.utils.Utils;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.LineUpUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.guide.GuideFactory;
import com.ixsatro.mobile.video.widget.guide.SimpleGuideView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the GameLineView for GameLinePresenter. The inherited dataSuccessFlag ties the data
 * callbacks, the empty state and the guide together: once any load succeeds, later empty results
 * no longer cover the lineup.
 */
public class GamesLineUpFragment extends BaseMvpFragment<GameLinePresenter> implements GameLineView {


    private ImageView img__home_team_icon;
    private ImageView img_team_icon;
    private TextView host_name; //主队名
    private TextView guest_name;  //客队名
    private View vHostParent;
    private View vGuestParent;
    /**
     * Copied from the match entity in init. The load calls below read the request id from the
     * "type_line_up_info" argument instead.
     */
    private String matchid;
    /**
     * Comes from the serializable "match" argument in init and is replaced by setData.
     */
    private LiveUrlEntity matchDetial;
    private TextView host_lineup_tv;
    private TextView guest_lineup_tv;
    private LinearLayout bench_rl;
    private TextView linup_tv;
    private TextView bench_tv;
    private RelativeLayout lineup_rl;
    /**
     * Filled from the match entity in init, alongside matchid.
     */
    private String leagueId;

    /**
     * Pull-to-refresh container. Its header is cleared through clearHeaderView when a load ends or
     * fails.
     */
    private SuperSwipeRefreshLayout superSwipeRefreshLayout;

    /**
     * Empty, loading and error states. It stays null until initView runs, which is why
     * loadGameLine checks it.
     */
    private EmptyLayout el_empty;

    /**
     * The only message code MyHandler acts on. onDestroy removes pending messages with this code.
     */
    private static final int ONPULLREFRESHLISTENER_FLAG = 1;
    private static final int ONPUSHLOADMORELISTENER_FLAG = 2;
    /**
     * Read from the arguments in init.
     */
    private boolean isFirstRefresh;
    /**
     * Hidden together with the bench views when there is no bench to show, and when lineup data is
     * missing.
     */
    private FrameLayout fr_game_line_up_out;


    // handler处理消息
    private final MyHandler myHandler = new MyHandler(this);
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Needs non-null arguments, because getArguments() is dereferenced directly. initView runs on
     * the view field inherited from the base class, and it must run before any load so that
     * el_empty and the other views exist when the presenter calls back. A null "match" entity
     * leaves leagueId and matchid unset.
     */
    @Override
    protected void init() {
        super.init();
        matchDetial = (LiveUrlEntity)getArguments().getSerializable("match");
        isFirstRefresh = getArguments().getBoolean("isFirstRefresh");
        initView(view);
        if (matchDetial!=null) {

            leagueId = matchDetial.getLeagueid();
            matchid = matchDetial.getMatchid();
        }

    }

    /**
     * isDataInitiated, inherited from the base, limits this path to one request per fragment
     * instance. Later reloads come only from pull-to-refresh, retryLoading or setData.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Logcat.d("阵容", "延迟加载情报数据界面可见");
        if(!isDataInitiated){
            Logcat.d("阵容", "延迟加载情报数据-请求接口");
            loadGameLine();
            isDataInitiated   = true;
        }
    }



    @Override
    protected GameLinePresenter createPresenter() {
        return new GameLinePresenter(this);
    }

    /**
     * A null entity is ignored. Otherwise the stored entity is replaced and a reload starts
     * without showing the loading state. The request id still comes from the arguments, not from
     * mEvent.
     */
    public void setData(LiveUrlEntity mEvent) {
        if(mEvent==null){
            return;
        }
        this.matchDetial = mEvent;
        String matchid = getArguments().getString("type_line_up_info");
        mvpPresenter.loadGameLineData(matchid);
    }

    /**
     * Shows the loading state only once el_empty exists, then asks the presenter to load. The
     * result arrives through showGameLineData, showEmpty or showError.
     */
    private void loadGameLine() {
        if (el_empty!=null){
            el_empty.showLoading();
        }
        String matchid = getArguments().getString("type_line_up_info");
        mvpPresenter.loadGameLineData(matchid);

    }

    /**
     * Called by the base class, for example from the retry action of the empty layout, and reuses
     * the same loading path.
     */
    @Override
    protected void retryLoading() {
        loadGameLine();
    }


    /**
     * Does nothing while the host is finishing, or once any earlier load succeeded. A later empty
     * or partial response therefore keeps the lineup already drawn, rather than covering it with
     * the empty placeholder.
     */
    @Override
    public void showEmpty() {
        if (isFinishing()) {
            return;
        }
        if(dataSuccessFlag){
            return;
        }
        el_empty.showEmpty(R.string.live_lineup_null, R.drawable.bg_empty_live_up, true, false);
    }

    /**
     * Looks up every view used by the render methods and wires pull-to-refresh. Each refresh
     * gesture posts a delayed message rather than loading directly, so the reload runs through
     * MyHandler's lifecycle checks.
     */
    private void initView(final View view) {
        linup_tv = (TextView) view.findViewById(R.id.games_linup_tv);
        bench_tv = (TextView) view.findViewById(R.id.games_bench_tv);
        vHostParent = view.findViewById(R.id.home_rl);
        vGuestParent = view.findViewById(R.id.guest_rl);
        host_name = (TextView) view.findViewById(R.id.home_name_tv);
        host_lineup_tv = (TextView) view.findViewById(R.id.home_lineup_tv);
        guest_name = (TextView) view.findViewById(R.id.guest_name_tv);
        guest_lineup_tv = (TextView) view.findViewById(R.id.guest_lineup_tv);
        bench_rl = (LinearLayout) view.findViewById(R.id.games_bench_rl);
        lineup_rl = (RelativeLayout) view.findViewById(R.id.lineup_rl);
        img__home_team_icon = (ImageView) view.findViewById(R.id.img__home_team_icon);
        img_team_icon = (ImageView) view.findViewById(R.id.img_team_icon);
        superSwipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.games_detail_lineup_sr);
        fr_game_line_up_out = (FrameLayout) view.findViewById(R.id.fl_game_line_up_out);
        // Opaque grey as an ARGB int (alpha FF).
        superSwipeRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        superSwipeRefreshLayout.setHeaderView(null);
        superSwipeRefreshLayout.setTargetScrollWithLayout(true);
        superSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // The 500 ms delay lets the pull animation settle. MyHandler then reloads, but
                // only if the fragment and its activity are still alive.
                myHandler.sendEmptyMessageDelayed(ONPULLREFRESHLISTENER_FLAG, 500);
            }
        });
        // initRefreshView hands both views to the base class, which presumably drives their
        // loading and error states.
        el_empty = view.findViewById(R.id.el_empty);
        initRefreshView(superSwipeRefreshLayout, el_empty);



    }

    @Override
    protected int getLayoutId() {
        return R.layout.games_line_up_layout;
    }

    /**
     * Has three outcomes. A lineup with a home team sets dataSuccessFlag and draws the pitch, plus
     * the bench unless both teams have empty station lists. A lineup without a home team hides the
     * pitch and asks for the empty state. A null lineup hides the lineup title and asks for the
     * empty state. showEmpty itself skips the placeholder after an earlier success.
     */
    @Override
    public void showGameLineData(GameLineEntity.RetDataBean.LineupBean mLineupEntity) {

        if(mLineupEntity!=null){
            if(mLineupEntity.getHomeTeam()!=null){
                dataSuccessFlag = true;

                linup_tv.setVisibility(View.VISIBLE);
                lineup_rl.setVisibility(View.VISIBLE);
                setLineupData(view, mLineupEntity);

                // The bench is hidden only when both station lists are non-null and empty. A null
                // list on either side, or any player on either side, falls into the else branch.
                // For example, home with 3 stations and guest with 0 shows the bench.
                if(mLineupEntity.getHomeTeam().getVc2station()!=null&&mLineupEntity.getHomeTeam().getVc2station().size()==0
                        &&mLineupEntity.getGuestTeam().getVc2station()!=null&&mLineupEntity.getGuestTeam().getVc2station().size()==0){
                    bench_tv.setVisibility(View.GONE);
                    fr_game_line_up_out.setVisibility(View.GONE);
                    bench_rl.setVisibility(View.GONE);
                }else{
                    // setBenchViewData filters each station list to the bench players and rebuilds
                    // the rows from scratch.
                    setBenchViewData(view, mLineupEntity);
                    bench_tv.setVisibility(View.VISIBLE);
                    bench_rl.setVisibility(View.VISIBLE);
                    fr_game_line_up_out.setVisibility(View.VISIBLE);
                }

            }else{
                // No home team counts as no lineup, even if guest data is present.
                fr_game_line_up_out.setVisibility(View.GONE);
                linup_tv.setVisibility(View.GONE);
                lineup_rl.setVisibility(View.GONE);
                showEmpty();
            }
        }else{
            fr_game_line_up_out.setVisibility(View.GONE);
            linup_tv.setVisibility(View.GONE);
            showEmpty();
        }
        // The flag is never reset in this class. After one success, every later call here, even
        // with null data, tries to show the guide again, and showGuideView still checks the
        // preference.
        if(dataSuccessFlag){
            showGuideView();
        }

    } 

    @Override
    public void hideGameLineData() {

    }

    /**
     * Ends the refresh header animation. showError relies on this so that a failed pull does not
     * leave the spinner running.
     */
    @Override
    public void clearHeaderView() {
        superSwipeRefreshLayout.clearHeaderView();
    }

    @Override
    public void clearFooterView() {

    }


    /**
     * The guide overlay is laid out for the old screen size, so it is dismissed on rotation
     * instead of being repositioned.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        hideGuide();
    }

    /**
     * Clears the refresh header before handing the message to the base error display.
     */
    @Override
    public void showError(String text) {
        clearHeaderView();
        super.showError(text);

    }



    /**
     * Draws the pitch inside battle_bg_rl. It measures the screen width, the background image
     * height, the shirt image width and the container height, and passes them to LineUpUtils.
     * LineUpUtils turns each team's stations into pixel positions, and one inflated player view is
     * placed per position. Watermark logos, an optional referee label and the team headers are
     * added around them. Any exception is printed and swallowed, so views added before the failure
     * remain on screen.
     */
    private void setLineupData(View view, GameLineEntity.RetDataBean.LineupBean mLineupEntity){
        if(mLineupEntity==null){
            return;
        }
        try {
            RelativeLayout battle_bg_rl = (RelativeLayout) view.findViewById(R.id.battle_bg_rl); //阵型选择区域
            int w = ScreenUtils.getScreenWidth(getActivity());
            // The bitmap is decoded only to read its height. If decoding returns null, h stays 0
            // and is passed to LineUpUtils as 0.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_game_line_bac);
            int h = 0;
            if (bitmap!=null)  h=bitmap.getHeight();
            Bitmap ww = BitmapFactory.decodeResource(getResources(), R.drawable.shirts_white_bg);
            int smallCircle = ww.getWidth();
            ViewGroup.LayoutParams layoutParams = battle_bg_rl.getLayoutParams();
            battle_bg_rl.setLayoutParams(layoutParams);
            // Removes the previous render so that a refresh redraws the pitch instead of stacking
            // a second set of players and logos.
            battle_bg_rl.removeAllViews();
            LineUpUtils lineUpUtils = new LineUpUtils(w,h,smallCircle,layoutParams.height);

            GameLineEntity.RetDataBean.LineupBean.HomeTeamBean homeTeam = mLineupEntity.getHomeTeam();
            GameLineEntity.RetDataBean.LineupBean.GuestTeamBean guestTeam = mLineupEntity.getGuestTeam();
            GameLineEntity.RetDataBean.LineupBean.ReferenceInfoBean refereeInfo = mLineupEntity.getRefereeInfo();
            // The referee row is added only when there is a non-empty name.
            if (refereeInfo != null && !TextUtils.isEmpty(refereeInfo.getRefereeName())) {
                View refererRootView = LayoutInflater.from(getContext()).inflate(R.layout.game_reference_name_item, null);
                ImageView imgRefererIcon = refererRootView.findViewById(R.id.img_reference_pic);
                TextView txtRefereeName = refererRootView.findViewById(R.id.txt_reference_name);
                imgRefererIcon.setImageResource(R.mipmap.icon_reference);
                txtRefereeName.setText("裁判：" + StringUtils.defaultIfEmpty(refereeInfo.getRefereeName(), ""));

                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                int height = layoutParams.height;
                // Scales the row height to the container by multiplying before dividing, so the
                // integer division truncates only once. For example, a container height of 1616
                // and a converted value of 93 give 1616 * 93 / 808 = 186.
                layoutParams2.height = height * RSScreenUtils.DIP_TO_PX(31) / 808;
                battle_bg_rl.addView(refererRootView, layoutParams2);
                // Padding is in raw pixels, not dp.
                refererRootView.setPadding(0, 20, 0, 0);
            }
            // Both watermark logos are 175 dp squares.
            int logoWidth = ScreenUtils.dip2px(getActivity(), 175);
            int logoHeight = ScreenUtils.dip2px(getActivity(), 175);
            // The home logo is a faint (alpha 0.1) watermark aligned to the left edge. A negative
            // left margin of half its width pushes half of it off the pitch, 160 dp from the top.
            if (homeTeam != null && !TextUtils.isEmpty(homeTeam.getVc2teamLogoUrl())) {
                ImageView logoHomeBrackground = new ImageView(getActivity());
                logoHomeBrackground.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Glide loads only when the activity exists and passes the helper's validity
                // check. Otherwise the empty ImageView is still added.
                if (getActivity()!=null) {
                    if (GlideImageUtils.isContextValid(getActivity())) {
                        Glide.with(getActivity()).load(homeTeam.getVc2teamLogoUrl()).into(logoHomeBrackground);
                    }
                }

                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(logoWidth, logoHeight);
                layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams2.setMargins(-logoWidth / 2, ScreenUtils.dip2px(getActivity(), 160), 0, 0);
                logoHomeBrackground.setAlpha(0.1f);
                battle_bg_rl.addView(logoHomeBrackground, layoutParams2);
            }
            // Mirrors the home watermark on the right side: half off the right edge, 446 dp from
            // the top.
            if (guestTeam != null && !TextUtils.isEmpty(guestTeam.getVc2teamLogoUrl())) {
                ImageView logoGuestBrackground = new ImageView(getActivity());
                logoGuestBrackground.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (getActivity()!=null) {
                    if (GlideImageUtils.isContextValid(getActivity())) {
                        Glide.with(getActivity()).load(guestTeam.getVc2teamLogoUrl()).into(logoGuestBrackground);
                    }
                }
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(logoWidth, logoHeight);
                layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams2.setMargins(0, ScreenUtils.dip2px(getActivity(), 446), -logoWidth / 2, 0);
                logoGuestBrackground.setAlpha(0.1f);
                battle_bg_rl.addView(logoGuestBrackground, layoutParams2);
            }
            // One position map per home station, or null when the home team has no stations.
            final List<Map<String, Integer>> list;
            if(homeTeam!=null&&homeTeam.getVc2station()!=null&&homeTeam.getVc2station().size()>0){
                list = lineUpUtils.LineupsNew(homeTeam.getVc2station(), true);
            }else{
                list=null;
            }
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    // Each map carries "left", "top" and "first" pixel values. Index i is also
                    // used to read homeTeam.getVc2station(), so LineupsNew must return one map per
                    // station, in the same order.
                    final int x=list.get(i).get("left");
                    final int y=list.get(i).get("top");
                    // Entries whose "first" value is 0 get no view on the pitch. The players drawn
                    // here use analytics suffix 3.
                    if(list.get(i).get("first")!=0){
                        View itemview = LayoutInflater.from(getActivity()).inflate(R.layout.activity_games_lineup_item, null, false);
                        RelativeLayout player_rl = (RelativeLayout) itemview.findViewById(R.id.player_rl);
                        TextView home_number_tv = (TextView) itemview.findViewById(R.id.palyer_home_number_tv2);
                        TextView home_name_tv = (TextView) itemview.findViewById(R.id.palyer_home_name_tv2);
                        SimpleDraweeView game_header_fresco =itemview.findViewById(R.id.img_header);
                        game_header_fresco.setImageURI(homeTeam.getVc2station().get(i).getLogo());
                        home_number_tv.setText(""+homeTeam.getVc2station().get(i).getShirt_number());
                        home_name_tv.setText(""+homeTeam.getVc2station().get(i).getName());
                        // itemview is added with default params. The computed margins are set on
                        // player_rl, the inner view, whose RelativeLayout params come from the
                        // inflated layout, before the next layout pass uses them.
                        battle_bg_rl.addView(itemview);
                        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) player_rl.getLayoutParams();
                        layoutParams2.leftMargin=x;
                        layoutParams2.topMargin=y;
                        Logcat.e("----------实际的x y","x="+x+"y="+y);
                        home_number_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_game_line_bac_shap));
                        home_number_tv.setTextColor(Color.WHITE);
                        // The player URI is built once per view. An empty URI makes the click do
                        // nothing: it neither navigates nor posts the analytics event.
                        final String playerId = String.valueOf(homeTeam.getVc2station().get(i).getId());
                        final String playerUri = AppUtils.getPlayerUri(playerId);
                        itemview.setOnClickListener(v -> {
                            if (!TextUtils.isEmpty(playerUri)) {
                                RSRouter.shared().jumpToWithUri(getActivity(), AppUtils.replaceReferCode(playerUri, "400-tab-zhenrong"));
                                // The event value is matchId_playerId_suffix. For example, match
                                // 88 and player 5 give "88_5_3"; the suffix is 1 for team headers,
                                // 2 for bench team icons, 3 for pitch players and 4 for bench
                                // players.
                                RSDataPost.shared().addEvent("&page=400&block=tab&rseat=zhenrong&act=3030&cont=" + Utils.getMatchId(getActivity()) + "_" + playerId  + "_3"+BaseActivity.getSourceParams(getActivity()));
                            }
                        });


                    }


                }
            }
            // Same position lookup for the guest side. A false flag passed to LineupsNew selects
            // the guest layout.
            List<Map<String, Integer>> gList = null;
            if(guestTeam!=null&&guestTeam.getVc2station()!=null&&guestTeam.getVc2station().size()>0){
                gList = lineUpUtils.LineupsNew(guestTeam.getVc2station(), false);
            }
            if (gList != null) {
                for (int i = 0; i < gList.size(); i++) {
                    final int x=gList.get(i).get("left");
                    final int y=gList.get(i).get("top");
                    // For guest entries, a missing "first" key counts as shown, and only an
                    // explicit 0 skips the player.
                    if(gList.get(i).get("first")==null||gList.get(i).get("first")!=0){
                        View itemview = LayoutInflater.from(getActivity()).inflate(R.layout.activity_games_lineup_item, null, false);
                        RelativeLayout player_rl = (RelativeLayout) itemview.findViewById(R.id.player_rl);
                        TextView home_number_tv = (TextView) itemview.findViewById(R.id.palyer_home_number_tv2);
                        TextView home_name_tv = (TextView) itemview.findViewById(R.id.palyer_home_name_tv2);
                        SimpleDraweeView game_header_fresco = (SimpleDraweeView) itemview.findViewById(R.id.img_header);
                        game_header_fresco.setImageURI(guestTeam.getVc2station().get(i).getLogo());
                        home_number_tv.setText(guestTeam.getVc2station().get(i).getShirt_number());
                        home_name_tv.setText(guestTeam.getVc2station().get(i).getName());
                        battle_bg_rl.addView(itemview);
                        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) player_rl.getLayoutParams();
                        layoutParams2.leftMargin=x;
                        layoutParams2.topMargin=y;
                        // Guest players use a different number badge and dark grey text, where
                        // home players use white text, so the two sides can be told apart.
                        home_number_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_game_line_guest_bac_shap_));
                        home_number_tv.setTextColor(Color.parseColor("#3D3D3D"));
                        final String playerId = String.valueOf(guestTeam.getVc2station().get(i).getId());
                        final String playerUri = AppUtils.getPlayerUri(playerId);
                        itemview.setOnClickListener(v -> {
                            if (!TextUtils.isEmpty(playerUri)) {
                                RSRouter.shared().jumpToWithUri(getActivity(), AppUtils.replaceReferCode(playerUri, "400-tab-zhenrong"));
                                RSDataPost.shared().addEvent("&page=400&block=tab&rseat=zhenrong&act=3030&cont=" + Utils.getMatchId(getActivity()) + "_" + playerId  + "_3"+ BaseActivity.getSourceParams(getActivity()));
                            }
                        });

                    }
                }
            }

            // Team headers are filled only for the teams that are present. The click lambda
            // captures homeTeam and builds the team URI at click time, tagging the event with
            // suffix 1.
            if(homeTeam!=null){
                host_name.setText(homeTeam.getVc2teamName());
                host_lineup_tv.setText(homeTeam.getVc2lineup());
                vHostParent.setOnClickListener(v -> {
                    String teamUri = AppUtils.getTeamUri(String.valueOf(homeTeam.getNumteamId()));
                    if (!TextUtils.isEmpty(teamUri)) {
                        RSRouter.shared().jumpToWithUri(getActivity(), AppUtils.replaceReferCode(teamUri, "400-tab-zhenrong"));
                        RSDataPost.shared().addEvent("&page=400&block=tab&rseat=zhenrong&act=3030&cont=" + Utils.getMatchId(getActivity()) + "_" + homeTeam.getNumteamId() + "_1"+BaseActivity.getSourceParams(getActivity()));
                    }
                });
                if (getActivity()!=null) {
                    if (GlideImageUtils.isContextValid(getActivity())) {
                        Glide.with(getActivity()).load(homeTeam.getVc2teamLogoUrl()).into(img__home_team_icon);
                    }
                }
            }

            // Same header wiring for the guest team, into the guest name, formation text and icon
            // views.
            if(guestTeam!=null){
                guest_name.setText(guestTeam.getVc2teamName());
                guest_lineup_tv.setText(guestTeam.getVc2lineup());
                vGuestParent.setOnClickListener(v -> {
                    String teamUri = AppUtils.getTeamUri(String.valueOf(guestTeam.getNumteamId()));
                    if (!TextUtils.isEmpty(teamUri)) {
                        RSRouter.shared().jumpToWithUri(getActivity(), AppUtils.replaceReferCode(teamUri, "400-tab-zhenrong"));
                        RSDataPost.shared().addEvent("&page=400&block=tab&rseat=zhenrong&act=3030&cont=" + Utils.getMatchId(getActivity()) + "_" + guestTeam.getNumteamId() + "_1"+BaseActivity.getSourceParams(getActivity()));
                    }
                });
                if (getActivity()!=null) {
                    if (GlideImageUtils.isContextValid(getActivity())) {
                        Glide.with(getActivity()).load(guestTeam.getVc2teamLogoUrl()).into(img_team_icon);
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }


    /**
     * Rebuilds the bench list as paired rows: row i holds the i-th home bench player on the left
     * and the i-th guest bench player on the right. The bench lists come from
     * LineUpUtils.filterVc2Stations. Both teams must be non-null, because their station lists are
     * read unconditionally. Exceptions are swallowed silently, leaving whatever rows were already
     * added.
     */
    public void setBenchViewData(View mBenchView, GameLineEntity.RetDataBean.LineupBean mBenchEntity) {
        try {
            // Looks the container up under the caller's view, with the same id as the field, and
            // clears it so repeated loads do not duplicate rows.
            LinearLayout bench_rl =  mBenchView.findViewById(R.id.games_bench_rl);
            if(mBenchEntity==null){
                return;
            }
            bench_rl.removeAllViews();
            GameLineEntity.RetDataBean.LineupBean.HomeTeamBean homeTeam = mBenchEntity.getHomeTeam();
            GameLineEntity.RetDataBean.LineupBean.GuestTeamBean guestTeam = mBenchEntity.getGuestTeam();
            List<GameLineEntity.RetDataBean.LineupBean.Vc2stationBean> vc2stationBeanList = homeTeam.getVc2station();
            List<GameLineEntity.RetDataBean.LineupBean.Vc2stationBean> vc2stationBeanList2 = guestTeam.getVc2station();
            List<GameLineEntity.RetDataBean.LineupBean.Vc2stationBean> homeTeamBenches = LineUpUtils.filterVc2Stations(vc2stationBeanList);
            List<GameLineEntity.RetDataBean.LineupBean.Vc2stationBean> guestTeamBenches = LineUpUtils.filterVc2Stations(vc2stationBeanList2);
            int loopItemCount;
            // The row count is the larger of the two bench sizes. For example, 7 home and 5 guest
            // gives 7 rows, where rows 5 and 6 have only a left side.
            if (homeTeamBenches.size() <= guestTeamBenches.size()) {
                loopItemCount = guestTeamBenches.size();
            } else {
                loopItemCount = homeTeamBenches.size();
            }
            GameLineEntity.RetDataBean.LineupBean.Vc2stationBean homeTeamBean;
            GameLineEntity.RetDataBean.LineupBean.Vc2stationBean guestTeamBean;
            // The shorter side is padded with null, which hides that half of the row below.
            for (int i = 0; i < loopItemCount; i++) {
                if (i < homeTeamBenches.size()) {
                    homeTeamBean = homeTeamBenches.get(i);
                } else {
                    homeTeamBean = null;
                }
                if (i < guestTeamBenches.size()) {
                    guestTeamBean = guestTeamBenches.get(i);
                } else {
                    guestTeamBean = null;
                }
                View item_rl = LayoutInflater.from(getActivity()).inflate(R.layout.live_game_lineup_bench_item, null);
                ImageView img_home_icon = item_rl.findViewById(R.id.img_home_icon);//主队icon
                TextView txt_home_name = item_rl.findViewById(R.id.txt_home_name); //主队名
                TextView txt_guest_name = item_rl.findViewById(R.id.txt_guest_name); //客队名
                ImageView img__guest_icon = item_rl.findViewById(R.id.img__guest_icon);//客队icon

                RelativeLayout rl_header_title_layout = item_rl.findViewById(R.id.rl_header_title_layout);
                SimpleDraweeView img_header = item_rl.findViewById(R.id.img_header);// 主队头像
                TextView palyer_home_number_tv2 = item_rl.findViewById(R.id.palyer_home_number_tv2);//主队
                RelativeLayout rl_header = item_rl.findViewById(R.id.rl_header); //主队
                View ll_home_header_layout = item_rl.findViewById(R.id.ll_home_header_layout); //主队背景
                View ll_guest_header_layout = item_rl.findViewById(R.id.ll_guest_header_layout);//客队背景
                TextView txt_team_name = item_rl.findViewById(R.id.txt_team_name); //主队
                TextView txt_team_title = item_rl.findViewById(R.id.txt_team_title); //主队
                RelativeLayout rl_left_home_layout = item_rl.findViewById(R.id.rl_left_home_layout); //主队


                SimpleDraweeView img__guest_header = item_rl.findViewById(R.id.img__guest_header);// 客队队头像
                TextView palyer_guest_number_tv2 = item_rl.findViewById(R.id.palyer_guest_number_tv2);//客队
                RelativeLayout rl_guest_header = item_rl.findViewById(R.id.rl_guest_header);
                TextView txt__guest_team_name = item_rl.findViewById(R.id.txt__guest_team_name);
                TextView txt_guest_team_title = item_rl.findViewById(R.id.txt_guest_team_title);
                RelativeLayout rl_right_team_layout = item_rl.findViewById(R.id.rl_right_team_layout);
                // Row 0 also carries the title header with both team logos and names. Both player
                // halves are hidden here and turned back on below when a player fills them.
                if (i == 0) {
                    if (homeTeamBenches !=null ) {
                        rl_header_title_layout.setVisibility(View.VISIBLE);
                        rl_left_home_layout.setVisibility(View.GONE);
                        rl_right_team_layout.setVisibility(View.GONE);
                        if (getActivity()!=null) {
                            if (GlideImageUtils.isContextValid(getActivity())) {
                                Glide.with(getActivity()).load(homeTeam.getVc2teamLogoUrl()).into(img_home_icon);
                                Glide.with(getActivity()).load(guestTeam.getVc2teamLogoUrl()).into(img__guest_icon);
                            }
                        }
                        txt_home_name.setText(homeTeam.getVc2teamName());
                        txt_guest_name.setText(guestTeam.getVc2teamName());
                    } else {
                        rl_header_title_layout.setVisibility(View.GONE);
                        rl_left_home_layout.setVisibility(View.GONE);
                        rl_right_team_layout.setVisibility(View.GONE);
                    }

                }
                // Fills the left half with the player's photo, shirt number, position label and
                // name. The badge opens the player's team page (suffix 2), and the row opens the
                // player page (suffix 4).
                if (homeTeamBean != null) {
                    rl_left_home_layout.setVisibility(View.VISIBLE);
                    img_header.setImageURI(homeTeamBean.getLogo());
                    palyer_home_number_tv2.setText("" +homeTeamBean.getShirt_number());
                    txt_team_name.setText(Utils.converPosition2Str(homeTeamBean.getPosition()));
                    txt_team_title.setText(StringUtils.defaultIfEmpty( homeTeamBean.getName(),""));
                    // The team id comes from the bench player's own team_id, not from the team
                    // header.
                    final String teamId = String.valueOf(homeTeamBean.getTeam_id());
                    final String teamUri = AppUtils.getTeamUri(teamId);
                    ll_home_header_layout.setOnClickListener(v -> {
                        if (!TextUtils.isEmpty(teamUri)) {
                            RSRouter.shared().jumpToWithUri(getActivity(), AppUtils.replaceReferCode(teamUri, "400-tab-zhenrong"));
                            RSDataPost.shared().addEvent("&page=400&block=tab&rseat=zhenrong&act=3030&cont=" + Utils.getMatchId(getActivity()) + "_" + teamId + "_2"+BaseActivity.getSourceParams(getActivity()));
                        }
                    });
                    final String playerId = String.valueOf(homeTeamBean.getId());
                    final String playerUri = AppUtils.getPlayerUri(playerId);
                    rl_left_home_layout.setOnClickListener(v -> {
                        if (!TextUtils.isEmpty(playerUri)) {
                            RSRouter.shared().jumpToWithUri(getActivity(), AppUtils.replaceReferCode(playerUri, "400-tab-zhenrong"));
                            RSDataPost.shared().addEvent("&page=400&block=tab&rseat=zhenrong&act=3030&cont=" + Utils.getMatchId(getActivity()) + "_" + playerId  + "_4"+BaseActivity.getSourceParams(getActivity()));
                        }
                    });

                } else {
                    // Hiding rl_header_title_layout here means row 0 loses its team header
                    // whenever the home bench is empty.
                    rl_left_home_layout.setVisibility(View.GONE);
                    rl_header_title_layout.setVisibility(View.GONE);
                    // Listeners are cleared so that a hidden half reacts to no clicks.
                    ll_home_header_layout.setOnClickListener(null);
                    rl_left_home_layout.setOnClickListener(null);
                }

                // Right half, with the same fields and click targets as the home side, built from
                // the guest player.
                if (guestTeamBean != null) {
                    rl_right_team_layout.setVisibility(View.VISIBLE);
                    img__guest_header.setImageURI(guestTeamBean.getLogo());
                    palyer_guest_number_tv2.setText("" + guestTeamBean.getShirt_number());
                    txt__guest_team_name.setText(Utils.converPosition2Str(guestTeamBean.getPosition()));
                    txt_guest_team_title.setText(StringUtils.defaultIfEmpty( guestTeamBean.getName(),""));
                    final String teamId = String.valueOf(guestTeamBean.getTeam_id());
                    final String teamUri = AppUtils.getTeamUri(teamId);
                    ll_guest_header_layout.setOnClickListener(v -> {
                        if (!TextUtils.isEmpty(teamUri)) {
                            RSRouter.shared().jumpToWithUri(getActivity(), AppUtils.replaceReferCode(teamUri, "400-tab-zhenrong"));
                            RSDataPost.shared().addEvent("&page=400&block=tab&rseat=zhenrong&act=3030&cont=" + Utils.getMatchId(getActivity()) + "_" + teamId  + "_2"+BaseActivity.getSourceParams(getActivity()));
                        }
                    });

                    final String playerId = String.valueOf(guestTeamBean.getId());
                    final String playerUri = AppUtils.getPlayerUri(playerId);
                    rl_right_team_layout.setOnClickListener(v -> {
                        if (!TextUtils.isEmpty(playerUri)) {
                            RSRouter.shared().jumpToWithUri(getActivity(), AppUtils.replaceReferCode(playerUri, "400-tab-zhenrong"));
                            RSDataPost.shared().addEvent("&page=400&block=tab&rseat=zhenrong&act=3030&cont=" + Utils.getMatchId(getActivity()) + "_" + playerId  + "_4"+BaseActivity.getSourceParams(getActivity()));
                        }
                    });
                } else {
                    rl_right_team_layout.setVisibility(View.GONE);
                    ll_guest_header_layout.setOnClickListener(null);
                    rl_right_team_layout.setOnClickListener(null);
                }

                // Rows are appended in index order, so the bench order follows the filtered lists.
                bench_rl.addView(item_rl);
            }
        } catch (Exception e) {
        }
    }


    /**
     * A static nested class with a weak reference, so that delayed refresh messages in the queue
     * do not keep a destroyed fragment alive. The no-argument Handler constructor binds it to the
     * looper of the thread that creates the fragment.
     */
    private static class MyHandler extends Handler {

        WeakReference<GamesLineUpFragment> lineUpFragmentWeakReference;

        public MyHandler(GamesLineUpFragment gFragment) {
            lineUpFragmentWeakReference = new WeakReference<GamesLineUpFragment>(gFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each message is dropped if the fragment has been collected, has no activity, or its
            // activity is finishing.
            if (lineUpFragmentWeakReference != null && lineUpFragmentWeakReference.get() != null) {
                if (lineUpFragmentWeakReference.get().getActivity() != null && !lineUpFragmentWeakReference.get().getActivity().isFinishing()) {
                    switch (msg.what) {
                        case ONPULLREFRESHLISTENER_FLAG:
                            // Reloads with the same argument id as loadGameLine, but without
                            // showing the loading state, because the refresh header already shows
                            // progress.
                            String matchid = lineUpFragmentWeakReference.get().getArguments().getString("type_line_up_info");
                            lineUpFragmentWeakReference.get().mvpPresenter.loadGameLineData(matchid);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

    }


    /**
     * Removes queued refresh messages so that a pull made just before destruction does not trigger
     * a load afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(myHandler!=null)myHandler.removeMessages(ONPULLREFRESHLISTENER_FLAG);
    }

    /**
     * Set when the guide is requested while the fragment is hidden. It is never cleared here, so
     * every later onVisible tries again, and the preference check in showGuideView decides whether
     * the guide appears.
     */
    private  boolean mIsGuideViewDelay = false;

    @Override
    protected void onVisible() {
        super.onVisible();
        if (mIsGuideViewDelay) {
            showGuideView();
        }
    }


    /**
     * Kept so that hideGuide can dismiss the overlay on rotation or on a hide event.
     */
    private  SimpleGuideView mGuideView;
    /**
     * Skipped once the "guide_line_up" preference equals "1". While the fragment is hidden, the
     * request is deferred to onVisible. When the host is a LiveVideoActivity, that activity can
     * still veto the guide through isReadyForGuideShow.
     */
    private void showGuideView() {
        if (!"1".equals(SSPreference.getInstance().getString("guide_line_up"))) {
            if (isVisible) {
                boolean readyFor = true;
                if (getActivity() instanceof LiveVideoActivity) {
                    readyFor = ((LiveVideoActivity) getActivity()).isReadyForGuideShow();
                }
                if(readyFor){
                    mGuideView = new SimpleGuideView(getActivity());
                    mGuideView.setGuideViewAdapter(GuideFactory.create("guide_line_up"));
                    mGuideView.showGuide();
                }
            } else {
                mIsGuideViewDelay = true;
            }
        }
    }

    /**
     * Runs on the main thread because it touches views. "check_show_guide_view" shows the guide
     * only after a successful load, and "hide_show_guide_view" dismisses it; other tags are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckShowGuideEvent(MessageEvent event) {
        if ("check_show_guide_view".equals(event.getmTag())) {
            if(dataSuccessFlag){
                showGuideView();
            }
        } else if ("hide_show_guide_view".equals(event.getmTag())) {
            hideGuide();
        }

    }
    private void hideGuide(){
        // Passes the "guide_intelligence" key to hideGuide, while the guide is created with
        // "guide_line_up".
        if(mGuideView!=null)mGuideView.hideGuide("guide_intelligence");
    }

    /**
     * Registration here pairs with unregistration in onDetach, so guide events reach this fragment
     * only while it is attached.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters so that EventBus no longer holds a detached fragment or calls into its views.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }



}
