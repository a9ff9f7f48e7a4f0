/*
 * Shows a non-football match page made of a list header with league and match text and an optional
 * chat-ball ad image, above a list of articles. onViewCreated reads a LiveUrlEntity and a data URL
 * from the fragment arguments, builds the views, then asks GameLivePresenter to load; results come
 * back through GameLiveView methods such as showGameLiveData, showEmpty and showError.
 * Pull-to-refresh posts a delayed message to a static handler, which reloads through the presenter
 * with the same argument URL. The inherited dataSuccessFlag links setEventViewData,
 * showGameLiveData and showEmpty, so the empty state is skipped once any header text or article
 * has been shown.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.live.GameLiveEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.matchvideomodule.adapter.GamesNewsAdapter;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.GameLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.GameLiveView;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;

public class GamesNoFootballOutsFragment extends BaseMvpFragment<GameLivePresenter> implements GameLiveView {

    /**
     * Holds the parsed "article" block. It feeds the adapter and is read again on item clicks, and
     * it stays null until an article payload arrives.
     */
    private List<RetDataBean> articleList;
    private String title;

    private Context context;
    private GamesNewsAdapter adapter;
    private ListView listView;
    private View header_view;
    private TextView match_tv, games_descant_tv, news_tv;
    private LinearLayout event_rl, descant_rl;

    private SuperSwipeRefreshLayout superSwipeRefreshLayout;
    /**
     * Holds the fragment only through a WeakReference, so a queued refresh message does not keep a
     * destroyed fragment reachable.
     */
    private final MyHandler myHandler = new MyHandler(this);
    private EmptyLayout el_empty;
    private static final int ONPULLREFRESHLISTENER_FLAG = 1;
    private static final int ONPUSHLOADMORELISTENER_FLAG = 2;
    private LiveUrlEntity liveUrlEntity;
    private GotoActionListener gotoActionListener;
    private String leagueId;
    private String matchtid;
    private SimpleDraweeView chatball_img;
    private String matchType;
    boolean isFirstRefresh;
    public String line;
    public String rate;
    private Timer timer;

    @Override
    protected GameLivePresenter createPresenter() {
        return new GameLivePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.games_live_outs_layout;
    }

    /**
     * Does nothing if the host is finishing or content has already been shown. For example, a
     * response with header text but no list keeps the header visible instead of covering it with
     * the empty layout.
     */
    @Override
    public void showEmpty() {
        if (isFinishing()) return;

        if (dataSuccessFlag) return;

        el_empty.showEmpty(R.string.live_out_null, R.drawable.bg_empty_live_up, true, false);
    }

    /**
     * Pulling stays disabled after an error until clearHeaderView or clearFooterView turns it back
     * on.
     */
    @Override
    public void showError(String msg) {
        super.showError(msg);
        superSwipeRefreshLayout.setEnablePulling(false);
    }

    public interface GotoActionListener {
        void gotoAction(String requestCmd);
    }

    /**
     * The order matters: initView must run before loadMatchInfo, because loadMatchInfo uses
     * el_empty, and before the ad block, because that block uses chatball_img created in
     * initHeaderVeiw.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Falls back to the application object when the fragment has no activity, so view
        // inflation still has a Context.
        context = getActivity() == null ? SSApplication.mSSAphoneApp : getActivity();

        // The arguments must carry a LiveUrlEntity under "match"; it is dereferenced on the next
        // lines, before the null check further down.
        liveUrlEntity = (LiveUrlEntity) getArguments().getSerializable("match");
        isFirstRefresh = getArguments().getBoolean("isFirstRefresh");
        leagueId = liveUrlEntity.getLeagueid();
        matchtid = liveUrlEntity.getMatchid();
        matchType = liveUrlEntity.getMatchType();
        initView(view);
        loadMatchInfo();


        // Outcomes: if ad1_display is not "1", the image is hidden; if there is no ad config, the
        // default drawable is shown; if the config type is "interaction", the image is hidden;
        // otherwise the default drawable is shown and, when an icon URL is present, replaced by a
        // Fresco controller that autoplays animations.
        if (liveUrlEntity != null && "1".equals(liveUrlEntity.getAd1_display())) {
            if (liveUrlEntity.getInteractionAdConfig_1() != null) {
                if ("interaction".equals(liveUrlEntity.getInteractionAdConfig_1().type)) {
                    chatball_img.setVisibility(View.GONE);
                } else {
                    chatball_img.setVisibility(View.VISIBLE);
                    chatball_img.setScaleType(ImageView.ScaleType.FIT_XY);
                    chatball_img.setImageResource(R.drawable.live_chat_ball_ad_img);
                    if (!TextUtils.isEmpty(liveUrlEntity.getInteractionAdConfig_1().icon)) {
                        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(liveUrlEntity.getInteractionAdConfig_1().icon)).setAutoPlayAnimations(true).build();

                        chatball_img.setScaleType(ImageView.ScaleType.FIT_XY);
                        chatball_img.setController(controller);

                    }
                }
            } else {
                chatball_img.setVisibility(View.VISIBLE);
                chatball_img.setScaleType(ImageView.ScaleType.FIT_XY);
                chatball_img.setImageResource(R.drawable.live_chat_ball_ad_img);
            }
        } else {
            chatball_img.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the loading state and then starts the presenter request. The refresh handler reads the
     * same "type_match_view_info" argument but skips showLoading, so the current content stays
     * visible during a pull refresh.
     */
    private void loadMatchInfo() {
        el_empty.showLoading();
        String url = getArguments().getString("type_match_view_info");
        mvpPresenter.loadGameLiveData(url);
    }

    @Override
    protected void retryLoading() {
        loadMatchInfo();
    }


    /**
     * The host Context must implement GotoActionListener, or this cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        gotoActionListener = (GotoActionListener) context;
    }

    /**
     * Only the entity is kept; the other parameters are ignored. The ad click handler reads
     * liveUrlEntity when clicked, so this changes where later clicks jump, but it does not change
     * the ad image already set up in onViewCreated.
     */
    public void setData(LiveUrlEntity entity, String language, String room, String line, String rate, String videoUrl) {
        if (entity == null) return;
        liveUrlEntity = entity;
    }

    /**
     * The header is inflated without a parent and added as a non-selectable header, so it occupies
     * list position 0 and every article row is shifted down by one.
     */
    private void initView(View rootView) {
        header_view = LayoutInflater.from(context).inflate(R.layout.nofootball_games_outs_header_layout, null, false);
        initHeaderVeiw(header_view);

        superSwipeRefreshLayout = rootView.findViewById(R.id.games_detail_lineup_sr);  // 刷新view


        listView = rootView.findViewById(R.id.live_outs_listview);
        listView.addHeaderView(header_view, null, false);
        adapter = new GamesNewsAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        superSwipeRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        superSwipeRefreshLayout.setHeaderView(null);
        superSwipeRefreshLayout.setTargetScrollWithLayout(true);
        superSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // The reload is delayed by 500 ms through myHandler; onDestroy removes any message
                // still pending.
                myHandler.sendEmptyMessageDelayed(ONPULLREFRESHLISTENER_FLAG, 500);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onRefreshComplete() {

            }
        });

        el_empty = (EmptyLayout) rootView.findViewById(R.id.el_empty);//空布局

        initRefreshView(superSwipeRefreshLayout, el_empty);

    }

    private void initHeaderVeiw(View view) {
        games_descant_tv = view.findViewById(R.id.games_descant_tv);
        news_tv = view.findViewById(R.id.news_tv);
        match_tv = view.findViewById(R.id.match_tv); // 赛事内容
        event_rl = view.findViewById(R.id.match_rl);
        descant_rl = view.findViewById(R.id.descant_rl);
        chatball_img = view.findViewById(R.id.gemas_chatball_img);
        chatball_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each link of the jump chain is null-checked, so a config without jump data makes
                // the click do nothing.
                if (liveUrlEntity != null && liveUrlEntity.getInteractionAdConfig_1() != null && liveUrlEntity.getInteractionAdConfig_1().jump != null && liveUrlEntity.getInteractionAdConfig_1().jump.jumpInfo != null)
                    BaseViewUtils.intentToJumpUri(mActivity, liveUrlEntity.getInteractionAdConfig_1().jump.jumpInfo.getIxsatroAndroidUri());
            }
        });
    }

    /**
     * 设置赛事信息
     *
     * @param displayContent
     */
    private void setEventViewData(GameLiveEntity.DisplayContent displayContent) {
        // Both text views are filled on every non-null call, even when the row is hidden; the
        // views are looked up from header_view each time.
        if (null == displayContent) return;

        // The event row and match_tv are hidden only when the league title and the match info are
        // both empty; either one alone is enough to mark data as shown.
        if (TextUtils.isEmpty(displayContent.leagueTitle) && TextUtils.isEmpty(displayContent.liveMatchInfo)) {
            event_rl.setVisibility(View.GONE);
            match_tv.setVisibility(View.GONE);
        } else {
            dataSuccessFlag = true;
            event_rl.setVisibility(View.VISIBLE);
            match_tv.setVisibility(View.VISIBLE);
        }

        LinearLayout match_against_rl = header_view.findViewById(R.id.match_against_rl);
        TextView match_name_tv = header_view.findViewById(R.id.match_name_tv);
        TextView match_recom_tv = header_view.findViewById(R.id.match_recom_tv);
        match_name_tv.setText(Utils.parseNull(displayContent.leagueTitle));
        match_recom_tv.setText(Utils.parseNull(displayContent.liveMatchInfo));

    }



    /**
     * Because the header is at position 0 and is not selectable, a tap on the first article gives
     * position 1 and resolves to articleList index 0.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {

                // 列表带一个头部，位置需减一
                RetDataBean datas = articleList.get(position - 1);
                String articleId = datas.getCommonBaseInfo().getValue();
                // Marks the article as clicked in the adapter by its id before navigating.
                adapter.setClickCount(articleId);//拿到点击的id

                String uri = datas.getJumpInfo().getIxsatroAndroidUri();//拿到点击详情页的URI
                // Opens the article URI with the activity's source parameters appended. Any
                // exception along this path, such as a null articleList or missing jump info, is
                // caught and printed, so the tap does nothing.
                RSRouter.shared().jumpToWithUri(getActivity(), uri + BaseActivity.getSourceParams(getActivity()));//跳转详情页

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onDestroy() {
        // Drops a pending pull-refresh message so that no reload fires after the fragment is
        // destroyed.
        if (myHandler != null) myHandler.removeMessages(ONPULLREFRESHLISTENER_FLAG);
        super.onDestroy();
    }

    @Override
    public void showGameLiveData(GameLiveEntity liveEntity) {

        // getRetData() must be non-null here. The header is filled first, so dataSuccessFlag may
        // already be true when the list is checked.
        GameLiveEntity.DisplayContent displayContent = liveEntity.getRetData().displayContent;
        setEventViewData(displayContent);
        List<GameLiveEntity.Data> datas = liveEntity.getRetData().list;

        // An absent or empty list goes to showEmpty, which still does nothing if the header set
        // dataSuccessFlag above.
        if (datas == null || datas.isEmpty()) {
            showEmpty();//没数据直接
            return;
        }

        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i) == null) continue;
            GameLiveEntity.Data data = datas.get(i);
            String subtype = data.getSubType();
            // Only entries with subtype "article" are used; their data string is parsed as a JSON
            // array of RetDataBean. If several are present, the last one replaces articleList and
            // the adapter contents.
            if ("article".equals(subtype)) {
                title = data.getSubTitle();
                articleList = JSON.parseArray(data.getData(), RetDataBean.class);
                if (articleList == null || articleList.size() == 0) {
                    news_tv.setVisibility(View.GONE);
                } else {
                    dataSuccessFlag = true;
                    news_tv.setVisibility(View.VISIBLE);
                }
                adapter.setDatas(articleList);
            }
        }
        // Covers the case where entries exist but none produced header text or articles, for
        // example a list holding only non-article subtypes.
        if (!dataSuccessFlag) {
            showEmpty();
        }
    }

    @Override
    public void hideGameLiveData() {

    }

    @Override
    public void clearHeaderView() {
        // Clears the refresh header and turns pulling back on, undoing the lock set by showError.
        superSwipeRefreshLayout.clearHeaderView();
        superSwipeRefreshLayout.setEnablePulling(true);
    }

    @Override
    public void clearFooterView() {
        superSwipeRefreshLayout.clearFooterView();
        superSwipeRefreshLayout.setEnablePulling(true);
    }

    private static class MyHandler extends Handler {
        WeakReference<GamesNoFootballOutsFragment> liveOutsFragmentWeakReference;

        public MyHandler(GamesNoFootballOutsFragment gFragment) {
            liveOutsFragmentWeakReference = new WeakReference<>(gFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reload runs only while the fragment is still referenced and its activity exists
            // and is not finishing; otherwise the message is dropped.
            if (liveOutsFragmentWeakReference != null && liveOutsFragmentWeakReference.get() != null && liveOutsFragmentWeakReference.get().getActivity() != null && !liveOutsFragmentWeakReference.get().getActivity().isFinishing()) {
                switch (msg.what) {
                    case ONPULLREFRESHLISTENER_FLAG:
                        if (msg.what == ONPULLREFRESHLISTENER_FLAG) {
                            // Reloads from the same argument URL as loadMatchInfo, calling the
                            // presenter directly without showing the loading state.
                            String url = liveOutsFragmentWeakReference.get().getArguments().getString("type_match_view_info");
                            liveOutsFragmentWeakReference.get().mvpPresenter.loadGameLiveData(url);
                        }
                        break;
                }
            }
        }
    }
}
