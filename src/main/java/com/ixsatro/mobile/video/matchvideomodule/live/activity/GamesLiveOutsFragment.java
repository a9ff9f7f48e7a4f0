/*
 * Shows a match's live page: a list of related articles under a header that holds a sign-in-aware
 * web view, a chat or ad banner image, a match time row, and event and statistics panels.
 * onViewCreated reads the match entity from the arguments, builds the header and list, and asks
 * the presenter to load live data from a JSON argument. The presenter answers through
 * showGameLiveData, showEmpty and the refresh callbacks. After the first successful load, a Timer
 * repeats the load every minute through a weakly held Handler, and visibility, pause and
 * orientation changes stop and restart it while keeping the time left in the current interval.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetec.http.HaHttpParams;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.live.GameLiveEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.adapter.GamesNewsAdapter;
import com.ixsatro.mobile.video.matchvideomodule.common.MatchVideoUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.module.MatchOutsEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LiveEventLayout;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LiveStatisticsLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.GameLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.GameLiveView;
import com.ixsatro.mobile.video.utils.DownloadUtil;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GamesLiveOutsFragment extends BaseMvpFragment<GameLivePresenter> implements GameLiveView {

    GamesNewsAdapter adapter;
    SuperSwipeRefreshLayout superSwipeRefreshLayout;
    ListView listView;
    Context context;
    View header_view;
    List<MatchOutsEntity.Stat> statsList;
    List<MatchOutsEntity.Events> eventList;
    List<RetDataBean> articleList;
    WebView goal_webview;
    ImageView goal_img;
    ImageView chatball_img;
    LiveUrlEntity liveUrlEntity;
    String videoUrl;
    List<LiveUrlEntity.LiveLanguage> languageList;
    TextView games_descant_tv;
    TextView news_tv;
    LinearLayout descant_rl;
    LinearLayout ll_match_time;
    TextView tv_match_info,tv_match_time;

    String title, matchtid, leagueId, matchType;
    RelativeLayout goal_rl;
    private LiveEventLayout ll_live_event;
    private LiveStatisticsLayout ll_live_statistics;

    private EmptyLayout el_empty;

    GotoActionListener gotoActionListener;
    /**
     * 使用静态内部类，handler 使用弱引用 防止内存泄漏
     */
    private final MyHandler myHandler = new MyHandler(this);
    /**
     * The one message code used for both pull-to-refresh and timer ticks; onDestroy removes any
     * that are still pending.
     */
    private static final int ONPULLREFRESHLISTENER_FLAG = 1;
    /**
     * Query fragment appended to analytics events; when it is null or empty, neither the banner
     * show event nor the banner click event is sent.
     */
    private String reportData;

    @Override
    protected GameLivePresenter createPresenter() {
        return new GameLivePresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to the application object when the fragment has no activity, so that
        // inflation and the adapter still get a context.
        context = getActivity() == null ? SSApplication.mSSAphoneApp : getActivity();
        // The "match" argument is required here, because its league, match id and type are read at
        // once.
        liveUrlEntity = (LiveUrlEntity) getArguments().getSerializable("match");
        isFirstRefresh = getArguments().getBoolean("isFirstRefresh");
        reportData = getArguments().getString("reportData");
        leagueId = liveUrlEntity.getLeagueid();
        matchtid = liveUrlEntity.getMatchid();
        matchType = liveUrlEntity.getMatchType();

        // initView must run before loadMatchInfo, which uses el_empty and the match time row
        // created by initView.
        initView(view);
        loadMatchInfo();
        //广告
        if (liveUrlEntity != null && "1".equals(liveUrlEntity.getAd1_display())) {
            if (liveUrlEntity.getInteractionAdConfig_1() != null) {
                UploadUtil.getInstance().uploadShowGameAdShow(getActivity(), liveUrlEntity.getInteractionAdConfig_1().id);

                if ("interaction".equals(liveUrlEntity.getInteractionAdConfig_1().type)) {
                    if ("1".equals(SSPreference.getInstance().getString(SSPreference.PrefID.CHAT_BALL_DISPLAY))
                            && ("1".equals(liveUrlEntity.getState()) || "1".equals(liveUrlEntity.getNewState()))) {
                        chatball_img.setVisibility(View.VISIBLE);
                        reportBanner();
                        chatball_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        chatball_img.setImageResource(R.drawable.live_chat_ball_img);
                    } else {
                        chatball_img.setVisibility(View.GONE);
                        // Returning here also skips the icon load below, so a hidden chat ball
                        // never gets a remote image.
                        return;
                    }
                } else {
                    chatball_img.setVisibility(View.VISIBLE);
                    reportBanner();
                    chatball_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    chatball_img.setImageResource(R.drawable.live_chat_ball_ad_img);
                }

                // A non-empty icon URL replaces the bundled drawable that was just set.
                if (!TextUtils.isEmpty(liveUrlEntity.getInteractionAdConfig_1().icon)) {
                    GlideUtils.loadImage(getContext(), liveUrlEntity.getInteractionAdConfig_1().icon, chatball_img);
                }
            } else {
                chatball_img.setVisibility(View.VISIBLE);
                reportBanner();
                chatball_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                chatball_img.setImageResource(R.drawable.live_chat_ball_ad_img);
            }
        } else {
            chatball_img.setVisibility(View.GONE);
        }
    }

    /**
     * Sends act 2011 with reportData and the ad id, or an empty cont when there is no ad config.
     */
    private void reportBanner() {
        if(!TextUtils.isEmpty(reportData)){
            RSDataPost.shared().addEvent("&act=2011" + reportData
                    + "&cont=" + (liveUrlEntity != null && liveUrlEntity.getInteractionAdConfig_1() != null ? liveUrlEntity.getInteractionAdConfig_1().id : ""));
        }
    }

    boolean isFirstRefresh;

    /**
     * 获取比赛数据
     */
    private void loadMatchInfo() {
        el_empty.showLoading();
        String json = getArguments().getString("type_match_view_info");
        mvpPresenter.loadGameLiveData(json);


        // The time row is shown only when the string form of the timestamp is non-empty and the
        // enclosing activity is a BaseLiveVideoActivity; otherwise it is hidden.
        if(!(TextUtils.isEmpty("" + liveUrlEntity.getTimeStamp()) || !(Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity))){
            ll_match_time.setVisibility(View.VISIBLE);
            tv_match_info.setText(liveUrlEntity.getHomename() + "VS" + liveUrlEntity.getGuestname());
            // The timestamp is in seconds and is scaled to milliseconds for the formatter, so
            // 1700000000 becomes 1700000000000.
            tv_match_time.setText(TimeUtils.formatMatchFor929(liveUrlEntity.getTimeStamp() * 1000L));
        }else {
            ll_match_time.setVisibility(View.GONE);
        }
    }

    @Override
    protected void retryLoading() {
        loadMatchInfo();
    }

    @Override
    public void showEmpty() {
        // Does nothing once the activity is finishing, so no views are touched after teardown.
        if (isFinishing()) {
            return;
        }
        // After any section has loaded, a later empty response keeps the data on screen instead of
        // swapping in the empty placeholder.
        if(dataSuccessFlag){
            return;
        }
        el_empty.showEmpty(R.string.live_out_null, R.drawable.bg_empty_live_up, true, false);
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        // Pulling stays off after an error until clearHeaderView or clearFooterView enables it
        // again.
        superSwipeRefreshLayout.setEnablePulling(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement GotoActionListener, or this cast throws
        // ClassCastException on attach.
        gotoActionListener = (GotoActionListener) context;
    }

    public interface GotoActionListener {
        void gotoAction(String action);
    }

    /**
     * Rebuilds the header web view from the current liveUrlEntity field and refreshes the sign-in
     * overlay, for example after the user signs in.
     */
    public void setData(LiveUrlEntity liveUrlEntity, String language, String room, String line, String rate, String videoUrl) {
        if (header_view != null) {
            initWebView(header_view);
        }
        setGoalImageVisibility();

    }

    public String line, rate;
    String room;
    String language;

    private void initView(final View rootView) {
        // The header is inflated without a parent and added as a non-selectable list header, so it
        // scrolls with the articles and takes list position 0.
        header_view = LayoutInflater.from(context).inflate(R.layout.games_outs_header_layout, null, false);
        initHeaderVeiw(header_view);
        superSwipeRefreshLayout = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.games_detail_lineup_sr);

        listView = (ListView) rootView.findViewById(R.id.live_outs_listview);
        listView.addHeaderView(header_view, null, false);
        adapter = new GamesNewsAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        superSwipeRefreshLayout.setHeaderViewBackgroundColor(0xff888888);

        superSwipeRefreshLayout.setHeaderView(null);
        superSwipeRefreshLayout.setTargetScrollWithLayout(true);
        superSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // A pull waits 500 ms before the handler runs the same load that the timer uses.
                myHandler.sendEmptyMessageDelayed(ONPULLREFRESHLISTENER_FLAG, 500);
            }
        });
        el_empty = (EmptyLayout) rootView.findViewById(R.id.el_empty);
        initRefreshView(superSwipeRefreshLayout, el_empty);
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
            // Subtracts one because the header view occupies position 0, so the first article is
            // at position 1.
            int index = position - 1;
            RetDataBean retDataBean = articleList.get(index);
            String clickCount = retDataBean.getCommonBaseInfo().getValue();

            // The clicked item's common-info value is handed to the adapter before navigating.
            adapter.setClickCount(clickCount);

            String ixsatroAndroidUri = retDataBean.getJumpInfo().getIxsatroAndroidUri();
            // The article's Android URI gets the activity's source parameters appended and is
            // opened through the router.
            RSRouter.shared().jumpToWithUri(GamesLiveOutsFragment.this.getActivity(),
                    ixsatroAndroidUri + BaseActivity.getSourceParams(GamesLiveOutsFragment.this.getActivity()));
        }
    };


    private void initHeaderVeiw(View headerView) {
        initWebView(headerView);
        ll_match_time = (LinearLayout) headerView.findViewById(R.id.ll_match_time);
        tv_match_info = (TextView) headerView.findViewById(R.id.tv_match_info);
        tv_match_time = (TextView) headerView.findViewById(R.id.tv_match_time);
        games_descant_tv = (TextView) headerView.findViewById(R.id.games_descant_tv);
        ll_live_event = header_view.findViewById(R.id.ll_live_event);
        ll_live_statistics = header_view.findViewById(R.id.ll_live_statistics);
        news_tv = (TextView) headerView.findViewById(R.id.news_tv);
        descant_rl = (LinearLayout) headerView.findViewById(R.id.descant_rl);
        chatball_img = (ImageView) headerView.findViewById(R.id.gemas_chatball_img);
        //按屏幕宽度设置按钮的宽高比 750:120
        int imgWidth = ScreenUtils.getScreenWidth(getContext());
        int rate = 750;
        int imgHeight = (int) (imgWidth * 1.0f / rate * 120);
        ViewGroup.LayoutParams layoutParams = chatball_img.getLayoutParams();
        // The size is applied only when the inflated view already has layout params.
        if (layoutParams != null) {
            layoutParams.width = imgWidth;
            layoutParams.height = imgHeight;
            chatball_img.setLayoutParams(layoutParams);
        }
        chatball_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Interaction ads open the chat room for the match when the user is signed in and
                // otherwise start sign-in. Other ads follow their jump URI when it is present.
                // Either way a 3030 click event is sent if reportData is set.
                if (liveUrlEntity != null && liveUrlEntity.getInteractionAdConfig_1() != null) {
                    if ("interaction".equals(liveUrlEntity.getInteractionAdConfig_1().type)) {
                        if (LoginUtils.isLogin()) {
                            IntentUtils.startEnterImRoomActivity(getActivity().getApplicationContext(), matchtid);
                        } else {
                            LoginUtils.login(getActivity());
                        }
                    } else {
                        if (liveUrlEntity.getInteractionAdConfig_1().jump != null && liveUrlEntity.getInteractionAdConfig_1().jump.jumpInfo != null) {
                            BaseViewUtils.intentToJumpUri(mActivity, liveUrlEntity.getInteractionAdConfig_1().jump.jumpInfo.getIxsatroAndroidUri());
                        }
                    }
                    if(!TextUtils.isEmpty(reportData)){
                        RSDataPost.shared().addEvent("&act=3030" + reportData
                                + "&cont=" + liveUrlEntity.getInteractionAdConfig_1().id);
                    }
                }

            }
        });
    }

    /**
     * Sets up the header web view only when the entity has a king config whose android_display is
     * not "0"; a null value also counts as shown. In every other case the container is hidden.
     */
    private void initWebView(View headerView) {
        goal_rl = (RelativeLayout) headerView.findViewById(R.id.goal_rl);
        if (liveUrlEntity != null
                && liveUrlEntity.getKing() != null) {
            String android_display = liveUrlEntity.getKing().getAndroid_display();
            if (!"0".equals(android_display)) {
                int height = 0;
                goal_img = (ImageView) headerView.findViewById(R.id.goal_img);
                goal_webview = (WebView) headerView.findViewById(R.id.goal_webview);
                // The height keeps a 640:300 ratio using integer math, so a 1080 px width gives
                // 324000 / 640 = 506 px.
                height = ScreenUtils.getScreenWidth(getActivity()) * 300 / 640;

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                goal_rl.setLayoutParams(params);

                final String url = liveUrlEntity.getKing().getUrl();
                setGoalImageVisibility();

                // The overlay image covers the web view for signed-out users, and tapping it
                // starts sign-in.
                goal_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.startLoginActivity(getActivity(), "normal", "liveouts");
                    }
                });

                WebSettings ws = goal_webview.getSettings();
                ws.setJavaScriptEnabled(true);
                ws.setJavaScriptCanOpenWindowsAutomatically(true);
                ws.setLoadWithOverviewMode(true);
                ws.setDomStorageEnabled(true);
                goal_webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

                // 页面加载模式
                ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
                ws.setBlockNetworkImage(false);
                // 禁用表单数据的本地缓存
                ws.setSaveFormData(false);
                // 禁用在WebView中的密码存储
                ws.setSavePassword(false);
                ws.setSupportZoom(false);//不支持缩放
                goal_webview.setInitialScale(100);

                ws.setUseWideViewPort(true);
                ws.setDefaultTextEncodingName("utf-8");

                // Signed-out users send "0" for both values. Signed-in users send their stored
                // user id and an uppercase MD5 of that id joined to a fixed suffix.
                String openid = "0";
                String opentoken = "0";
                if (LoginUtils.isLogin()) {
                    openid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                    String toMd5 = openid + "ixsatro";
                    opentoken = DownloadUtil.md5(toMd5);
                }

                // Appends with "&" when the URL already has a query and with "?" otherwise, so
                // there is always exactly one query separator.
                String loadUrl = url.contains("?") ?
                        url + String.format("&openid=%s&opentoken=%s&matchid=%s", openid, opentoken.trim().toUpperCase(), matchtid) :
                        url + String.format("?openid=%s&opentoken=%s&matchid=%s", openid, opentoken.trim().toUpperCase(), matchtid);
                goal_webview.loadUrl(loadUrl);

                goal_webview.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Every URL is handled here and true is always returned. A login event
                        // starts sign-in only if the user is not signed in, out_link opens the
                        // external browser, in_link opens the in-app web activity, and anything
                        // else reloads in this view.
                        if (url.equals("event://login") || url.contains("event://login")) {
                            if (!LoginUtils.isLogin()) {
                                IntentUtils.startLoginActivity(getActivity(), "normal");
                            }
                            return true;
                        } else if (url.contains("link=out_link")) {
                            IntentUtils.startBrowser(getActivity(), url);
                            return true;
                        } else if (url.contains("link=in_link")) {
                            WebViewActivity.startActivity(getActivity(), url);
                            return true;
                        }
                        view.loadUrl(url);
                        return true;

                    }
                });
                // Returns early so the container stays visible; only the fall-through path below
                // hides it.
                return;
            }
        }
        goal_rl.setVisibility(View.GONE);
    }


    /**
     * Does nothing until initWebView has found the overlay, which happens only when the web view
     * is shown.
     */
    private void setGoalImageVisibility() {
        if(goal_img == null){
            return;
        }
        if (LoginUtils.isLogin()) {
            goal_img.setVisibility(View.GONE);
        } else {
            goal_img.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Pending refresh messages and the timer are both stopped so that no load fires after
        // destruction.
        if (myHandler != null) {
            myHandler.removeMessages(ONPULLREFRESHLISTENER_FLAG);
        }
        stopTimer();
        super.onDestroy();
    }

    /**
     * Sends a 3015 event carrying the base id, room route and room id through Reporter.
     */
    private void uploadLiveRoomData(String baseid, String liveroomroute, String liveroomid) {
        HaHttpParams params = HaHttpParams.newParams().put("act", "3015")
                .put("mid", baseid)
                .put("view", liveroomroute)
                .put("icon", liveroomid);
        Reporter.getInstance().report(params);
    }


    /**
     * 展示比赛直播数据
     *
     * @param liveData
     */
    @Override
    public void showGameLiveData(GameLiveEntity liveData) {
        if (isFinishing()) {
            return;
        }
        // Each entry is handled by its subType: "event" fills the event panel, "stat" fills the
        // statistics panel and "article" fills the list. Null entries and entries whose data
        // cannot be parsed are skipped.
        List<GameLiveEntity.Data> list = liveData.getRetData().list;

        if (list != null && !list.isEmpty()) {

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == null) {
                    continue;
                }
                GameLiveEntity.Data data = list.get(i);
                String subType = data.getSubType();
                if ("event".equals(subType)) {
                    GameLiveEntity.RetDataBean.DataBean dataBean = MatchVideoUtils.JsonToObj(data.getData());
                    if (dataBean == null) continue;

                    String homeId = "";
                    String homeName = "";
                    String guestName = "";
                    String matchStatus = "";

                    // The team names and state come from the match entity; they stay empty strings
                    // when the entity is null.
                    if (liveUrlEntity != null) {
                        homeId = liveUrlEntity.getHomeid();
                        homeName = liveUrlEntity.getHomename();
                        guestName = liveUrlEntity.getGuestname();
                        matchStatus = liveUrlEntity.getState();
                    }
                    // Any section that parses marks the data as loaded, which later keeps
                    // showEmpty from replacing it.
                    dataSuccessFlag = true;
                    ll_live_event.setData(data, dataBean, homeId, homeName, guestName, matchStatus);
                }else if ("stat".equals(subType)) {
                    GameLiveEntity.RetDataBean.DataBean dataBean = MatchVideoUtils.JsonToObj(data.getData());
                    if (dataBean == null) continue;

                    String homeName = "";
                    String guestName = "";

                    if (liveUrlEntity != null) {
                        homeName = liveUrlEntity.getHomename();
                        guestName = liveUrlEntity.getGuestname();
                    }
                    dataSuccessFlag = true;
                    ll_live_statistics.setData(data, dataBean, homeName, guestName);
                }else if ("article".equals(subType)) {
                    String subTitle = data.getSubTitle();

                    // The article sub-title is stored and the list replaced. A null or empty
                    // article list hides the news heading, but the adapter still receives it.
                    title = subTitle;
                    articleList = MatchVideoUtils.JsonToArray(data.getData());

                    if (articleList == null || articleList.size() == 0) {
                        news_tv.setVisibility(View.GONE);
                    } else {
                        news_tv.setVisibility(View.VISIBLE);
                    }
                    dataSuccessFlag = true;
                    adapter.setDatas(articleList);
                }
            }
        }
        // Only the first successful load turns on timerFlag and starts the periodic refresh; later
        // loads leave the running timer alone.
        if(!timerFlag && dataSuccessFlag){
            timerFlag = true;
            Logcat.d("定时","开启定时任务");
            startTimer();
        }

        // When nothing usable arrived, the empty placeholder is shown and the match time row
        // hidden.
        if(!dataSuccessFlag){
            showEmpty();
            ll_match_time.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideGameLiveData() {

    }

    @Override
    public void clearHeaderView() {
        // Clearing the refresh indicator re-enables pulling, which showError had disabled.
        superSwipeRefreshLayout.clearHeaderView();
        superSwipeRefreshLayout.setEnablePulling(true);
    }

    @Override
    public void clearFooterView() {
        superSwipeRefreshLayout.clearFooterView();
        superSwipeRefreshLayout.setEnablePulling(true);
    }


    private Timer timer;
    /**
     * Interval between automatic reloads, in milliseconds (one minute).
     */
    public static final int TIME_INTERAL = 60 * 1000;
    //------------定时启动--------S--------
    @Override
    public void onResume() {
        super.onResume();
        Logcat.d("定时","当前界面可见onResume isVisible=" + isVisible);
        // Restarts the timer on resume only while the fragment counts as visible; startTimer
        // checks the same flag.
        if(isVisible){
            startTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.d("定时","当前界面不可见onPause");
        // Pausing a visible fragment records the leave time so the next start resumes the
        // remaining interval.
        if(isVisible){
            stopTimer();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Logcat.d("定时","当前界面可见");
        startTimer();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        Logcat.d("定时","当前界面不可见");
        stopTimer();
    }

    /**
     * Does nothing while the fragment is hidden or before the first successful load has set
     * timerFlag.
     */
    private void startTimer(){
        if(!isVisible){
            Logcat.d("定时","startTimer 界面不可见");
            return;
        }
        if(!timerFlag){
            Logcat.d("定时", "数据请求中，不执行定时刷新");
            return;
        }
        long delay = TIME_INTERAL;
        // The first delay is the remaining part of the interval. Leaving 20 s ago gives 60000 -
        // 20000 = 40000 ms, leaving 90 s ago gives 0, and without a recorded leave time it is the
        // full 60000 ms.
        if(quitTime > 0) {
            long currTime = System.currentTimeMillis();
            long time = currTime - quitTime;

            if(time > TIME_INTERAL){
                delay = 0;
            }else if(time > 0){
                delay = TIME_INTERAL - time;
            }
            Logcat.d("定时", "执行刷新任务啦 延迟多久刷新=" + delay + "剩余时间=" + time);
        }
        // The leave time is used once and then cleared, so a later start without a stop waits a
        // full interval.
        quitTime = 0;
        // The old timer is cancelled first, so repeated starts never leave two timers firing.
        clearTimer();
        timer = new Timer();
        // The task runs on the Timer's own thread and only posts a message, so the load itself
        // starts on the handler's thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(myHandler != null){
                    Logcat.d("定时", "刷新数据中");
                    myHandler.sendEmptyMessage(ONPULLREFRESHLISTENER_FLAG);
                }
            }
        }, delay, TIME_INTERAL);
        Logcat.d("定时", "启动定时器 delay=" + delay);
    }

    private long quitTime;
    private boolean timerFlag;

    private void clearTimer(){
        if(timer != null){
            timer.cancel();
            timer = null;
            Logcat.d("定时 ", "停止任务");
        }
    }

    /**
     * Before the first successful load there is no timer, so nothing is recorded. After it, the
     * leave time is stored for startTimer and the timer is cancelled.
     */
    private void stopTimer(){
        if(!timerFlag){
            Logcat.d("定时", "界面离开 数据请求中");
            return;
        }
        quitTime = System.currentTimeMillis();
        Logcat.d("定时", "界面离开 当前离开时间=" + quitTime);
        clearTimer();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //vertical-竖屏，horizontal-横屏
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logcat.d("定时", "屏幕旋转 竖屏");
            startTimer();
        } else if (newConfig.orientation ==  Configuration.ORIENTATION_LANDSCAPE){
            Logcat.d("定时", "屏幕旋转 横屏");
            stopTimer();
        }
    }

    //------------定时启动--------E--------

    /**
     * 使用静态内部类，handler 使用弱引用 防止内存泄漏
     */
    private static class MyHandler extends Handler {
        //持有弱引用GamesLiveOutsFragment,GC回收时会被回收掉.
        WeakReference<GamesLiveOutsFragment> liveOutsFragmentWeakReference;

        /**
         * Holds the fragment only weakly, so pending messages do not keep a destroyed fragment in
         * memory.
         */
        public MyHandler(GamesLiveOutsFragment gFragment) {
            liveOutsFragmentWeakReference = new WeakReference<GamesLiveOutsFragment>(gFragment);
        }


        @Override
        public void handleMessage(Message msg) {
            // Drops the message when the fragment has been collected, has no activity, or its
            // activity is finishing.
            if (liveOutsFragmentWeakReference == null || liveOutsFragmentWeakReference.get() == null || liveOutsFragmentWeakReference.get().getActivity() == null ||
                    liveOutsFragmentWeakReference.get().getActivity().isFinishing()) {
                return;
            }
            switch (msg.what) {
                case ONPULLREFRESHLISTENER_FLAG://下拉或定时刷新数据
                    // Reloads with the same JSON argument as loadMatchInfo, but without showing
                    // the loading state.
                    String json = liveOutsFragmentWeakReference.get().getArguments().getString("type_match_view_info");
                    liveOutsFragmentWeakReference.get().mvpPresenter.loadGameLiveData(json);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.games_live_outs_layout;
    }

}
