/*
 * Shows a match replay page: a list of articles under a header that holds the video player, an
 * event summary and a banner ad. When the view is created, it reads the match and the selected
 * video from the arguments, builds the header, asks the presenter for data and starts the player.
 * The presenter answers through showGameLiveData, showEmpty or showError. These fill the header
 * and the adapter, or tell the host activity through SwitchVideoListener that no video is
 * available. Pull-to-refresh posts a delayed message to a static handler, which reloads through
 * the same presenter call.
 */
package com.ixsatro.mobile.video.matchvideomodule.playback.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.live.GameLiveEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.matchvideomodule.adapter.GamesNewsAdapter;
import com.ixsatro.mobile.video.matchvideomodule.common.MatchVideoUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.SwitchVideoListener;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LiveVideoLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.GameLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.GameLiveView;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.CommonBannerADComponent;

import java.lang.ref.WeakReference;
import java.util.List;

public class BackPlayNoFootballOutsFragment extends BaseMvpFragment<GameLivePresenter> implements GameLiveView {
    /**
     * Latest parsed article list. The item click handler indexes into it, so it must match what
     * the adapter was last given.
     */
    List<RetDataBean> articleList;
    SuperSwipeRefreshLayout superSwipeRefreshLayout;

    private EmptyLayout el_empty;
    private CommonBannerADComponent mCommonBannerADComponent;
    ListView listView;
    private LiveVideoLayout ll_live_video;
    TextView news_tv;
    TextView event_tv;
    LinearLayout event_rl;
    View header_view;
    GamesNewsAdapter newsAdapter;
    /**
     * Set by a pull-to-refresh reload. While true, new video data no longer replaces what the
     * player already holds, and nothing shown here sets it back to false.
     */
    boolean isFresh = false;
    SwitchVideoListener switchVideoListener;
    LiveUrlEntity liveUrlEntity;
    String matchid;
    String select_video_id;
    String leaguId = "4";
    Context context;

    /**
     * Message code for the delayed refresh. onDestroy removes pending messages with this code.
     */
    private static final int GET_MATCH_INFO = 4;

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
        Bundle bundle = getArguments();
        // getArguments is used without a null check, so arguments are required. The match itself
        // may be absent, in which case matchid stays null and leaguId keeps its default.
        liveUrlEntity = (LiveUrlEntity) bundle.getSerializable("match");
        select_video_id = bundle.getString("select_video_id");
        if (liveUrlEntity != null) {
            matchid = liveUrlEntity.getMatchid();
            leaguId = liveUrlEntity.getLeagueid();
        }
        // Falls back to the application object when no activity is attached, so the inflater and
        // adapter still get a context.
        context = getActivity() == null ? SSApplication.mSSAphoneApp : getActivity();
        // The header must exist before initView, which adds it to the list, and before
        // loadMatchInfo, whose callbacks write into its views.
        initHeaderView();
        initView(view);
        loadMatchInfo();
        ll_live_video.initPlayer();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SwitchVideoListener, or this cast throws ClassCastException.
        switchVideoListener = (SwitchVideoListener) context;
    }

    private void initHeaderView() {
        header_view = LayoutInflater.from(context).inflate(R.layout.backplay_nofootball_live_outs_header_layout, null);
        ll_live_video = header_view.findViewById(R.id.ll_live_video);
        event_tv = header_view.findViewById(R.id.games_event_tv);
        event_rl = header_view.findViewById(R.id.match_rl);
        news_tv = header_view.findViewById(R.id.games_news_tv);
        mCommonBannerADComponent = header_view.findViewById(R.id.cv_banner_ad);
    }

    private void initView(final View view) {
        listView = view.findViewById(R.id.backplay_liveouts_listview);
        superSwipeRefreshLayout = view.findViewById(R.id.games_detail_lineup_sr);
        el_empty = view.findViewById(R.id.el_empty);
        // Added as a non-selectable header, so list positions run one ahead of articleList
        // indexes. The click handler subtracts one to match.
        listView.addHeaderView(header_view, null, false);
        newsAdapter = new GamesNewsAdapter(context);
        listView.setAdapter(newsAdapter);

        listView.setOnItemClickListener(itemClickListener);

        superSwipeRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        superSwipeRefreshLayout.setHeaderView(null);
        //设置滑动的时候，ListView是否跟着移动
        superSwipeRefreshLayout.setTargetScrollWithLayout(true);
        superSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // The reload is deferred 500 ms through the handler instead of running inside the
                // refresh callback.
                handler.sendEmptyMessageDelayed(GET_MATCH_INFO, 500);
            }
        });

        initRefreshView(superSwipeRefreshLayout, el_empty);

    }

    private void loadMatchInfo() {
        el_empty.showLoading();
        Bundle bundle = getArguments();
        String type_match_view_info = bundle.getString("type_match_view_info");
        // The view type string from the arguments selects what the presenter loads. Results come
        // back through the GameLiveView callbacks below.
        mvpPresenter.loadGameLiveData(type_match_view_info);
    }

    @Override
    protected void retryLoading() {
        loadMatchInfo();
    }

    @Override
    public void showEmpty() {
        // Ignored once any section has shown data, so a later empty answer does not hide content
        // already on screen.
        if (isFinishing()) {
            return;
        }
        if (dataSuccessFlag) {
            return;
        }
        showEmptyVideo();
        el_empty.showEmpty(R.string.live_out_null, false);

    }

    @Override
    public void showError(String errMessage) {
        // Tells the host there is no video before the base class shows the error.
        showEmptyVideo();
        super.showError(errMessage);
    }

    private void showEmptyVideo() {
        if (switchVideoListener != null) {
            switchVideoListener.switchVideo(null, false);
        }
    }

    @Override
    public void hideGameLiveData() {

    }

    public void setPlayerADBanner(TemplateADData templateInfo) {
        if (templateInfo != null) {
            if (mCommonBannerADComponent != null) {
                mCommonBannerADComponent.setBanner(templateInfo);
            }
        }
    }

    @Override
    public void showGameLiveData(GameLiveEntity gameLiveEntity) {

        if (isFinishing()) {
            return;
        }
        // May set dataSuccessFlag on its own when the event header has text, even if the list
        // below is empty.
        setEventViewData(gameLiveEntity.getRetData().displayContent);
        boolean hasvideo = false;
        List<GameLiveEntity.Data> list = gameLiveEntity.getRetData().list;
        if (list != null && !list.isEmpty()) {
            String jsonstr;//data内容
            String type;//type值
            // Entries without a data string are skipped. Each "video" or "article" entry is parsed
            // from its JSON string, and any other sub type is ignored.
            for (int i = 0; i < list.size(); i++) {
                GameLiveEntity.Data data = list.get(i);
                if (data == null || TextUtils.isEmpty(data.getData())) {
                    continue;
                }
                type = data.getSubType();

                if ("video".equals(type)) {
                    List<RetDataBean> videoList = MatchVideoUtils.JsonToArray(data.getData());
                    // An empty or unparsable video list hides the player but still reaches setData
                    // below, unless this is a refresh.
                    if (videoList != null && videoList.size() != 0) {
                        hasvideo = true;
                        dataSuccessFlag = true;
                    } else {
                        ll_live_video.hideVideo();
                    }

                    if (!isFresh) {
                        ll_live_video.setData(data, videoList, select_video_id, switchVideoListener);
                    }
                } else if ("article".equals(type)) {
                    String subTitle = data.getSubTitle();
                    jsonstr = data.getData();
                    // Overwritten by each article entry, so with several entries only the last one
                    // backs both the adapter and the click handler.
                    articleList = MatchVideoUtils.JsonToArray(jsonstr);
                    if (articleList != null && articleList.size() != 0) {
                        news_tv.setVisibility(View.VISIBLE);
                        news_tv.setText(subTitle);
                        dataSuccessFlag = true;
                    } else {
                        news_tv.setVisibility(View.GONE);
                    }
                    newsAdapter.setDatas(articleList);
                }

            }
        }

        // Example: one article entry with two items and no video entry gives dataSuccessFlag true
        // and hasvideo false. The articles are shown, and only the host is told there is no video.
        if (!dataSuccessFlag) {
            showEmpty();
        } else {
            if (!hasvideo) {
                showEmptyVideo();
            }
        }
    }

    private void setEventViewData(GameLiveEntity.DisplayContent displayContent) {
        if (displayContent == null) {
            return;
        }
        // Both texts empty hides the event section. Either text present shows it and counts as
        // data received.
        if (TextUtils.isEmpty(displayContent.leagueTitle) && TextUtils.isEmpty(displayContent.liveMatchInfo)) {
            event_rl.setVisibility(View.GONE);
            event_tv.setVisibility(View.GONE);
        } else {
            dataSuccessFlag = true;
            event_rl.setVisibility(View.VISIBLE);
            event_tv.setVisibility(View.VISIBLE);
        }

        // Looked up on each call rather than cached. Null titles go through Utils.parseNull before
        // being shown.
        LinearLayout match_against_rl = header_view.findViewById(R.id.match_against_rl);
        TextView match_name_tv = header_view.findViewById(R.id.match_name_tv);
        TextView match_recom_tv = header_view.findViewById(R.id.match_recom_tv);

        match_name_tv.setText(Utils.parseNull(displayContent.leagueTitle));
        match_recom_tv.setText(Utils.parseNull(displayContent.liveMatchInfo));
    }


    /**
     * 点击事件
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Guards clicks that arrive before any article data is loaded.
            if (articleList == null || articleList.isEmpty()) {
                return;
            }
            // The header takes position 0, so position 1 maps to articleList index 0.
            RetDataBean bean = articleList.get(position - 1);
            String value = bean.getCommonBaseInfo().getValue();
            // Records the click by the item's common value before navigating, so the adapter can
            // mark it.
            newsAdapter.setClickCount(value);

            String uri = bean.getJumpInfo().getIxsatroAndroidUri();
            // Opens the article's Android URI with the activity's source parameters appended.
            RSRouter.shared().jumpToWithUri(getActivity(), uri + BaseActivity.getSourceParams(getActivity()));
        }
    };

    /**
     * handler静态化防止内存泄漏
     */
    private final MyHandler handler = new MyHandler(this);

    private static class MyHandler extends Handler {

        WeakReference<BackPlayNoFootballOutsFragment> intelligenceFragmentWeakReference;

        public MyHandler(BackPlayNoFootballOutsFragment gFragment) {
            intelligenceFragmentWeakReference = new WeakReference<BackPlayNoFootballOutsFragment>(gFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message if the fragment has been collected, or if its activity is missing
            // or finishing.
            if (intelligenceFragmentWeakReference != null && intelligenceFragmentWeakReference.get() != null &&
                    intelligenceFragmentWeakReference.get().getActivity() != null && !intelligenceFragmentWeakReference.get().getActivity().isFinishing()) {
                switch (msg.what) {
                    case GET_MATCH_INFO:
                        // Reloads only when a match was passed in. isFresh is set first, so the
                        // result leaves the player's current data alone.
                        if (intelligenceFragmentWeakReference.get().liveUrlEntity != null) {
                            intelligenceFragmentWeakReference.get().isFresh = true;
                            Bundle bundle = intelligenceFragmentWeakReference.get().getArguments();
                            String type_match_view_info = bundle.getString("type_match_view_info");
                            intelligenceFragmentWeakReference.get().mvpPresenter.loadGameLiveData(type_match_view_info);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Clears a pending delayed refresh so it cannot fire after the fragment is destroyed.
            handler.removeMessages(GET_MATCH_INFO);
        }
        super.onDestroy();
    }

}
