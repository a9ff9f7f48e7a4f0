/*
 * Shows the extras for one match inside a host activity: a list whose header holds video, event,
 * statistics and banner views, with related articles below. onViewCreated reads the arguments
 * (match entity, selected video id, theme color, view-info type), builds the header and list,
 * applies the theme and asks GameLivePresenter to load. The presenter answers through
 * showGameLiveData, showEmpty or showError. Those send each data block, by its subType, to the
 * matching header view, and tell the host through SwitchVideoListener when there is no video.
 * Pull-to-refresh posts a delayed message to a weakly held handler, which reloads with isFresh set
 * so the video layout is not set again.
 */
package com.ixsatro.mobile.video.matchvideomodule.playback.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.live.GameLiveEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.matchvideomodule.adapter.GamesNewsAdapter;
import com.ixsatro.mobile.video.matchvideomodule.common.MatchVideoUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.SwitchVideoListener;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LiveEventLayout;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LiveStatisticsLayout;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LiveVideoLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.GameLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.GameLiveView;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.CommonBannerADComponent;

import java.lang.ref.WeakReference;
import java.util.List;

public class BackPlayLiveOutsFragment extends BaseMvpFragment<GameLivePresenter> implements GameLiveView {


    /**
     * Message code posted by pull-to-refresh and handled by MyHandler to reload the match data.
     */
    private static final int GET_MATCH_INFO = 4;
    private GamesNewsAdapter newsAdapter;
    private Context context;
    private ListView listView;
    private EmptyLayout el_empty;
    private SuperSwipeRefreshLayout superSwipeRefreshLayout;
    private LiveVideoLayout ll_live_video;
    private LiveEventLayout ll_live_event;
    private SwitchVideoListener switchVideoListener;
    private String matchid;
    /**
     * Default league id, overwritten in onViewCreated by liveUrlEntity.getLeagueid() whenever a
     * match entity was passed.
     */
    private String leaguId = "4";
    /**
     * Becomes true on the first pull-to-refresh; from then on showGameLiveData skips
     * ll_live_video.setData so the current video data is kept.
     */
    private boolean isFresh = false;
    private LiveStatisticsLayout ll_live_statistics;
    /**
     * Kept as a field so the item click listener can map a list position back to its article.
     */
    private List<RetDataBean> articleList;
    private TextView news_tv;
    private LiveUrlEntity liveUrlEntity;
    private String select_video_id;
    private View header_view;
    private String themePage = "";
    private RelativeLayout rl_root;
    private String themeColor = "";
    /**
     * True when a theme color argument is present; the header layouts and the adapter receive it
     * so they style themselves.
     */
    private boolean needSetTheme = false;
    private CommonBannerADComponent mCommonBannerADComponent;


    @Override
    protected int getLayoutId() {
        return R.layout.backplay_live_outs_layout;
    }

    @Override
    protected GameLivePresenter createPresenter() {
        return new GameLivePresenter(this);
    }

    @Override
    public void clearHeaderView() {
        superSwipeRefreshLayout.clearHeaderView();
    }

    @Override
    public void clearFooterView() {
        superSwipeRefreshLayout.clearHeaderView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null here, since the bundle is used without a check.
        Bundle bundle = getArguments();
        liveUrlEntity = (LiveUrlEntity) bundle.getSerializable("match");
        select_video_id = bundle.getString("select_video_id");
        themePage = bundle.getString("themePage");
        themeColor = bundle.getString("themeColor");
        // The flag must be set before initHeaderView, which hands it to the header layouts.
        if(!TextUtils.isEmpty(themeColor)){
            needSetTheme = true;
        }

        if (liveUrlEntity != null) {
            matchid = liveUrlEntity.getMatchid();
            leaguId = liveUrlEntity.getLeagueid();
        }
        // Falls back to the application object when no activity is attached, so inflation and the
        // adapter still get a context.
        context = getActivity() == null ? SSApplication.mSSAphoneApp : getActivity();
        // The header is inflated first because initView attaches header_view to the list.
        initHeaderView();
        initView(view);
        setTheme();
        loadMatchInfo();
        ll_live_video.initPlayer();
    }


    private void setTheme(){
        if(!TextUtils.isEmpty(themeColor)){
            // Color.parseColor throws for a string it cannot parse, and the catch then leaves the
            // remaining views unstyled; a value such as "#FF1A1A1A" styles the root, the list, the
            // empty view and the refresh header alike.
            try{
                int themeColorINt = Color.parseColor(themeColor);
                Logcat.d("yzjlog","BackPlayLiveOutsFragment setTheme themeColor="+themeColor);
                rl_root.setBackgroundColor(themeColorINt);
                listView.setBackgroundColor(themeColorINt);
                el_empty.setEmptyViewBgColor(this.themeColor);
                superSwipeRefreshLayout.setHeaderViewBackgroundColor(themeColorINt);
                // The news title gets a mostly transparent white background (alpha 0x0D) and
                // nearly opaque white text (alpha 0xF2) so it reads on the theme color.
                news_tv.setBackgroundColor(Color.parseColor("#0DFFFFFF"));
                news_tv.setTextColor(Color.parseColor("#F2FFFFFF"));

            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement SwitchVideoListener, or this cast throws
        // ClassCastException on attach.
        switchVideoListener = (SwitchVideoListener) context;
    }

    private void initHeaderView() {
        // Inflated without a parent because ListView.addHeaderView attaches it later.
        header_view = LayoutInflater.from(context).inflate(R.layout.backplay_live_outs_header_layout, null);
        ll_live_video = header_view.findViewById(R.id.ll_live_video);
        ll_live_video.setNeedSetTheme(needSetTheme);
        ll_live_event  = header_view.findViewById(R.id.ll_live_event);
        ll_live_event.setNeedSetTheme(needSetTheme);
        ll_live_statistics = header_view.findViewById(R.id.ll_live_statistics);
        ll_live_statistics.setNeedSetTheme(needSetTheme);
        news_tv  = header_view.findViewById(R.id.games_news_tv);
        mCommonBannerADComponent = header_view.findViewById(R.id.cv_banner_ad);

    }

    private void initView(View view) {
        rl_root = view.findViewById(R.id.rl_root);

        listView = view.findViewById(R.id.backplay_liveouts_listview);
        superSwipeRefreshLayout = view.findViewById(R.id.games_detail_lineup_sr);
        el_empty = view.findViewById(R.id.el_empty);
        // Added as a non-selectable header before setAdapter; it takes list position 0, which the
        // click listener offsets.
        listView.addHeaderView(header_view, null, false);
        newsAdapter = new GamesNewsAdapter(context);
        listView.setAdapter(newsAdapter);
        listView.setOnItemClickListener(itemClickListener);
        // Default gray refresh header; setTheme runs afterwards and replaces it when a theme color
        // is given.
        superSwipeRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        superSwipeRefreshLayout.setHeaderView(null);
        superSwipeRefreshLayout.setTargetScrollWithLayout(true);
        superSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // The reload is delayed 500 ms through the handler, which holds the fragment
                // weakly; onDestroy drops any pending message.
                handler.sendEmptyMessageDelayed(GET_MATCH_INFO, 500);
            }
        });
        initRefreshView(superSwipeRefreshLayout, el_empty);
    }

    private void loadMatchInfo() {
        // The loading state stays until the presenter calls back through showGameLiveData,
        // showEmpty or showError.
        el_empty.showLoading();
        String type_match_view_info = getArguments().getString("type_match_view_info");
        mvpPresenter.loadGameLiveData(type_match_view_info);

    }


    @Override
    protected void retryLoading() {
        // Retry from the empty view repeats the whole load, including the loading indicator.
        loadMatchInfo();
    }


    @Override
    public void showEmpty() {
        if (isFinishing()) {
            return;
        }
        // Once any block has delivered content, later empty callbacks are ignored so that content
        // stays on screen; nothing in this class clears the flag.
        if(dataSuccessFlag){
            return;
        }
        // The host is told there is no video (null, false) before the empty view appears.
        showEmptyVideo();
        el_empty.showEmpty(R.string.live_out_null, R.drawable.bg_empty_live_up, true, false);
    }

    @Override
    public void showError(String msg) {
        // The error path also clears the host's video before the base class shows the message.
        showEmptyVideo();
        super.showError(msg);
    }

    private void showEmptyVideo() {
        if (switchVideoListener != null) {
            switchVideoListener.switchVideo(null, false);
        }
    }

    public void setPlayerADBanner(TemplateADData mTemplateAdData) {
        // Ignores a null ad, and calls made before initHeaderView has found the banner view.
        if(mTemplateAdData!=null && mCommonBannerADComponent!=null){
            mCommonBannerADComponent.setBanner(mTemplateAdData);
        }
    }

    @Override
    public void showGameLiveData(GameLiveEntity gameLiveEntity) {
        if (isFinishing()) {
            return;
        }

        // getRetData() is used unchecked, so the presenter must pass a result that carries one.
        List<GameLiveEntity.Data> dataList = gameLiveEntity.getRetData().list;
        boolean isVideoAvailable = false;
        if (dataList != null && !dataList.isEmpty()) {
            for (int i = 0; i < dataList.size(); i++) {
                GameLiveEntity.Data e = dataList.get(i);
                // Null entries and blocks with an empty payload are skipped without touching any
                // view.
                if (e == null || TextUtils.isEmpty(e.getData())) {
                    continue;
                }

                String subType = e.getSubType();
                // Example: a "video" block with two items plus an "article" block with none sets
                // isVideoAvailable and dataSuccessFlag and hides news_tv; because content exists,
                // the empty view is not shown.
                if ("video".equals(subType)) {
                    List<RetDataBean> list = MatchVideoUtils.JsonToArray(e.getData());
                    // An empty video list hides the player, but on the first load the list is
                    // still passed to setData below.
                    if (list == null || list.size() == 0) {
                        ll_live_video.hideVideo();
                    } else {
                        isVideoAvailable = true;
                        dataSuccessFlag = true;
                    }
                    if (!isFresh) {
                        ll_live_video.setData(e, list, select_video_id, switchVideoListener);
                    }
                } else if ("event".equals(subType)) {
                    GameLiveEntity.RetDataBean.DataBean eventData = MatchVideoUtils.JsonToObj(e.getData());
                    if (eventData == null) {
                        continue;
                    }
                    String hId = "";
                    String guestName = "";
                    String homeName = "";
                    String liveType = "";
                    // Team names, home id and match state come from the match argument, or stay
                    // empty strings when none was passed.
                    if (this.liveUrlEntity != null) {
                        hId = liveUrlEntity.getHomeid();
                        homeName = liveUrlEntity.getHomename();
                        guestName = liveUrlEntity.getGuestname();
                        liveType = liveUrlEntity.getState();
                    }
                    // Only a non-empty event list counts as content, yet the layout is updated
                    // either way.
                    if(eventData.getEvents()!=null && eventData.getEvents().size()>0){
                        dataSuccessFlag = true;
                    }
                    ll_live_event.setData(e, eventData, hId, homeName, guestName, liveType);
                } else if ("stat".equals(subType)) {
                    GameLiveEntity.RetDataBean.DataBean statData = MatchVideoUtils.JsonToObj(e.getData());
                    if (statData == null) {
                        continue;
                    }
                    String homeName = "", guestName = "";
                    if (this.liveUrlEntity != null) {
                        homeName = liveUrlEntity.getHomename();
                        guestName = liveUrlEntity.getGuestname();
                    }
                    // As with events, only a non-empty stat list counts as content.
                    if(statData.getStat()!=null && statData.getStat().size()>0){
                        dataSuccessFlag = true;
                    }
                    ll_live_statistics.setData(e, statData, homeName, guestName);
                } else if ("article".equals(subType)) {
                    String articleData = e.getData();
                    String subTitle = e.getSubTitle();
                    // Replaces the field that the click listener reads, so clicks always index the
                    // latest article list.
                    articleList = MatchVideoUtils.JsonToArray(articleData);
                    if (articleList == null || articleList.size() == 0) {
                        news_tv.setVisibility(View.GONE);
                    } else {
                        dataSuccessFlag = true;
                        news_tv.setVisibility(View.VISIBLE);
                        news_tv.setText(subTitle);
                    }
                    // The adapter receives the list even when it is null or empty.
                    newsAdapter.setNeedSetTheme(needSetTheme);
                    newsAdapter.setDatas(articleList);
                }
            }
        }

        // No content from any block leads to showEmpty, which also clears the host's video;
        // content without a usable video only clears the host's video.
        if (!dataSuccessFlag) {
            showEmpty();
        } else {
            if (!isVideoAvailable) {
                showEmptyVideo();
            }
        }

    }

    @Override
    public void hideGameLiveData() {

    }


    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (articleList == null || articleList.isEmpty()) {
                return;
            }
            // position 0 is the list header view
            RetDataBean data = articleList.get(position - 1);
            // Each clicked article must carry common base info and jump info, since both are used
            // without a check.
            String value = data.getCommonBaseInfo().getValue();
            // The adapter records the clicked article's value.
            newsAdapter.setClickCount(value);
            String ixsatroAndroidUri = data.getJumpInfo().getIxsatroAndroidUri();
            // Source parameters from BaseActivity are appended to the article's route before the
            // router opens it.
            ixsatroAndroidUri = ixsatroAndroidUri + BaseActivity.getSourceParams(getActivity());
            RSRouter.shared().jumpToWithUri(getActivity(), ixsatroAndroidUri);
        }
    };


    /**
     * Created with the fragment, so pull-to-refresh can post to it as soon as the views exist.
     */
    private final MyHandler handler = new MyHandler(this);

    /**
     * Static so it holds no implicit reference to the fragment; the weak reference lets the
     * fragment be collected while a message is still pending.
     */
    private static class MyHandler extends Handler {

        WeakReference<BackPlayLiveOutsFragment> intelligenceFragmentWeakReference;

        public MyHandler(BackPlayLiveOutsFragment mainTabFragment) {
            intelligenceFragmentWeakReference = new WeakReference<>(mainTabFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The message is dropped if the fragment has been collected, or if its activity is
            // gone or finishing.
            if (intelligenceFragmentWeakReference != null &&
                    intelligenceFragmentWeakReference.get() != null &&
                    intelligenceFragmentWeakReference.get().getActivity() != null &&
                    !intelligenceFragmentWeakReference.get().getActivity().isFinishing()) {
                switch (msg.what) {
                    case GET_MATCH_INFO:
                        // A refresh only reloads when a match entity was passed; otherwise the
                        // message does nothing.
                        if (intelligenceFragmentWeakReference.get().liveUrlEntity != null) {
                            // Set before the reload so the next showGameLiveData leaves the video
                            // layout as it is.
                            intelligenceFragmentWeakReference.get().isFresh = true;
                            String type_match_view_info = intelligenceFragmentWeakReference.get().getArguments().
                                    getString("type_match_view_info");
                            intelligenceFragmentWeakReference.get().mvpPresenter.loadGameLiveData(type_match_view_info);
                        }
                        break;
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        if(handler != null){
            // Removes a pending delayed reload so it cannot call the presenter after the fragment
            // is destroyed.
            handler.removeMessages(GET_MATCH_INFO);
        }
        super.onDestroy();
    }
}
