/*
 * Shows a live-room panel listing goal video clips, which the user can filter to the current match
 * or to all clips. toLoadData is the entry point: it stores the host activity, match id and
 * orientation flag, and creates the player wrapper. It then either calls setData with the
 * activity's cached result (when offline) or calls queryMatchGoalList, whose success also ends in
 * setData → bindData → handleData. handleData stamps each clip with a report string and card
 * color, hands the kept clips to the adapter and toggles the empty view. The visible rows are
 * reported as exposure events after layout and whenever scrolling stops, while the filter options,
 * close button and membership banner share isShowChoice, resDataDTO and the player wrapper.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.entity.MatchGoalEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.adapter.SameTermGoalsAdapter;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ISameTermGoalsListener;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.SameTermGoalPlayerWrapper;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/***
 * 直播间同期进球
 */
public class SameTermGoalsLayout extends FrameLayout implements SameTermGoalPlayerWrapper.ISearchPlayerCallback, EmptyLayout.OnErrorClickListener {

    private ImageView iv_join_member_bg;

    private FrameLayout fl_join_member;

    private TextView tv_join_msg;

    private TextView tv_join_s_msg;

    private FrameLayout fl_root;

    private LinearLayout ll_join_member;

    private FrameLayout fl_title;
    private TextView tv_title;
    private LinearLayout ll_choice_tip;
    private ImageView iv_screen_jiantou;
    private TextView tv_see_choice;
    private TextView tv_see_this_field;
    private LinearLayout ll_option;
    private TextView tv_see_all;

    private String blackColor;
    private String headerColor;

    private ImageView iv_same_term_goals_bg;
    private ImageView iv_close;

    private RecyclerView rv_same_term_goals;
    private SameTermGoalsAdapter sameTermGoalsAdapter;
    private ISameTermGoalsListener itemClickListener;
    /**
     * The list given to the adapter in init; uploadList reads rows from it by position, skipping
     * positions at or beyond its size.
     */
    private List<MatchGoalEntity.MatchGoalDTO> mDatas = new ArrayList<>();
    /**
     * The last response passed to setData; the two filter options re-run handleData on it, and do
     * nothing while it is null.
     */
    private MatchGoalEntity.ResDataDTO resDataDTO;

    private Activity activity;

    private SameTermGoalPlayerWrapper sameTermGoalPlayerWrapper;

    private String vipUri;

    /**
     * Orientation flag from toLoadData, passed to the adapter's setDirection after every list
     * reset.
     */
    private int isLan;

    private String matchId;

    /**
     * Ad picture from the config, set in bindData only when non-empty and then attached to the
     * first displayed clip.
     */
    private String adPic;

    /**
     * True while the option dropdown is open; the tip click and both option clicks flip it.
     */
    private boolean isShowChoice = false;// 选择器的状态

    private LinearLayoutManager linearLayoutManager;

    private EmptyLayout empty_view;

    /**
     * Every constructor routes to init, so the layout is inflated and the listeners are wired
     * however the view is created.
     */
    public SameTermGoalsLayout(Context context) {
        super(context);
        init(context, null);
    }

    public SameTermGoalsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SameTermGoalsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化、加载数据-主入口
     *
     * @param activity
     * @param matchId
     */
    public void toLoadData(Activity activity, String matchId, int isLan) {
        this.isLan = isLan;
        this.activity = activity;
        this.matchId = matchId;
        // Membership is re-read from preferences at each load, so the "看全部"/"看本场" label and the
        // see-all gate reflect the status at this call rather than at construction.
        isMember = SSPreference.getInstance().isVip() || SSPreference.getInstance().isVipPlus();
        if (fl_join_member != null) {
            fl_join_member.setVisibility(GONE);
            tv_see_choice.setText(isMember ? "看全部" : "看本场");
        }

        // A new wrapper is created on every call, bound to this layout as its callback and to the
        // clip list, with the report suffix for this match.
        sameTermGoalPlayerWrapper = new SameTermGoalPlayerWrapper(this, rv_same_term_goals);
        sameTermGoalPlayerWrapper.setRepString("&page=400_" + matchId + "&s4=video_clip");
        // Only a LiveVideoActivity host starts loading; for other hosts the wrapper is created and
        // the entry event is sent, but no data is requested.
        if (activity instanceof LiveVideoActivity) {
            empty_view.showLoading();
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                // Offline, the activity's resDataDTO saved by an earlier successful query is shown
                // instead; if it is null, setData only hides the loading view and sets the default
                // title.
                setData(((LiveVideoActivity) activity).resDataDTO);
            } else {
                queryMatchGoalList(matchId);
            }
        }
        // 进入page=400_赛事id&block=video_clip_list&act=2011
        RSDataPost.shared().addEvent("&page=400_" + matchId + "&block=video_clip_list&act=2011");
    }

    /**
     * Hides the loading view and stores the response, then takes colors, the VIP link, the title
     * and the banner text from its config before binding the list.
     */
    public void setData(MatchGoalEntity.ResDataDTO resDataDTO) {
        empty_view.hide();
        this.resDataDTO = resDataDTO;
        String headerTip = "本场精彩视频";
        if (resDataDTO != null) {
            if (resDataDTO.getConfig() != null) {
                headerColor = resDataDTO.getConfig().getGoalListBottomColor();
                blackColor = resDataDTO.getConfig().getGoalListCardColor();
                vipUri = resDataDTO.getConfig().getVipUri();
                if (!TextUtils.isEmpty(resDataDTO.getConfig().getHeadTitle())) {
                    headerTip = resDataDTO.getConfig().getHeadTitle();
                }
                if (!TextUtils.isEmpty(resDataDTO.getConfig().getVipContent())) {
                    // Banner text is split on "@": "A@B" puts A in the main line and B in the sub
                    // line, while "A" or "A@B@C" fills only the main line.
                    String[] contentMsgs = resDataDTO.getConfig().getVipContent().split("@");
                    tv_join_msg.setText(contentMsgs[0]);
                    if (contentMsgs.length == 2) {
                        tv_join_s_msg.setText(contentMsgs[1]);
                    }
                }
                try {
                    GlideUtils.loadImage(getContext(), resDataDTO.getConfig().getVipPic(), iv_join_member_bg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The membership banner stays hidden whether or not a config is present.
                fl_join_member.setVisibility(GONE);
            } else {
                fl_join_member.setVisibility(GONE);
            }
        }
        // Falls back to "本场精彩视频" when the response, its config or the config's title is null or
        // empty.
        tv_title.setText(headerTip);
        bindData();
    }

    private boolean isMember;

    /**
     * Inflates the layout, looks up the views and attaches the vertical list to an adapter built
     * over the still-empty mDatas. It then wires all listeners through initListener.
     */
    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_same_term_goals, this);
        iv_join_member_bg = findViewById(R.id.iv_join_member_bg);
        fl_join_member = findViewById(R.id.fl_join_member);
        tv_join_msg = findViewById(R.id.tv_join_msg);
        tv_join_s_msg = findViewById(R.id.tv_join_s_msg);
        empty_view = findViewById(R.id.empty_view);
        // Transparent empty-view background with half-white hint text, so the state view blends
        // into the panel.
        empty_view.setEmptyViewBgColor("#00ffffff");
        empty_view.setHintTextColorRes(R.color.white_a50);
        fl_root = findViewById(R.id.fl_root);
        ll_join_member = findViewById(R.id.ll_join_member);

        isMember = SSPreference.getInstance().isVip() || SSPreference.getInstance().isVipPlus();
        fl_join_member.setVisibility(GONE);

        fl_title = (FrameLayout) findViewById(R.id.fl_title);
        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_see_choice = (TextView) findViewById(R.id.tv_see_choice);

        tv_see_choice.setText(isMember ? "看全部" : "看本场");

        tv_see_all = (TextView) findViewById(R.id.tv_see_all);
        tv_see_this_field = (TextView) findViewById(R.id.tv_see_this_field);
        iv_screen_jiantou = (ImageView) findViewById(R.id.iv_screen_jiantou);
        ll_choice_tip = (LinearLayout) findViewById(R.id.ll_choice_tip);
        // The filter tip and the background image start hidden.
        ll_choice_tip.setVisibility(GONE);
        ll_option = (LinearLayout) findViewById(R.id.ll_option);
        iv_same_term_goals_bg = (ImageView) findViewById(R.id.iv_same_term_goals_bg);
        iv_same_term_goals_bg.setVisibility(GONE);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        rv_same_term_goals = findViewById(R.id.rv_same_term_goals);
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_same_term_goals.setLayoutManager(linearLayoutManager);
        sameTermGoalsAdapter = new SameTermGoalsAdapter(context, mDatas, null);
        rv_same_term_goals.setAdapter(sameTermGoalsAdapter);
        initListener(linearLayoutManager);
    }

    public void setHeaderTitleBg() {
        try {
            if (!TextUtils.isEmpty(headerColor)) {
                headerColor.split("#");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Installs the scroll reporting, the dropdown and filter handlers, the close button and the
     * membership banner click.
     */
    public void initListener(LinearLayoutManager linearLayoutManager) {
        rv_same_term_goals.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (linearLayoutManager != null) {
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    linearLayoutManager.findLastVisibleItemPosition();
                    View firstVisibleView = linearLayoutManager.findViewByPosition(firstVisibleItemPosition);

                    if (firstVisibleView != null) {
                        int i = firstVisibleItemPosition * 200 - firstVisibleView.getTop();
                        try {
                            if (i >= 200) {
                                TextUtils.isEmpty(headerColor);
                            } else {
                                setHeaderTitleBg();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only an idle list reports, so a fling produces one report for where it stops;
                // for example, rows 2–5 visible give four entries.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    uploadList(firstItemPosition, lastVisibleItem);
                }
            }
        });
        ll_choice_tip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the state before flipping it: when closed (false) it shows the options
                // with arrow rotation 0, and when open it hides them with rotation 180.
                ll_option.setVisibility(isShowChoice ? View.GONE : View.VISIBLE);
                iv_screen_jiantou.setRotation(isShowChoice ? 180 : 0);
                isShowChoice = !isShowChoice;
            }
        });
        tv_see_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option flips the flag and forces the dropdown closed; when the dropdown was
                // opened through the tip, this flip brings the flag back to closed.
                isShowChoice = !isShowChoice;
                ll_option.setVisibility(View.GONE);
                iv_screen_jiantou.setRotation(180);
                tv_see_choice.setText("看全部");
                // Non-members only see a toast and keep their current list, although the label has
                // already changed to "看全部".
                if (isMember) {
                    if (resDataDTO != null) {
                        if (sameTermGoalPlayerWrapper != null) {
                            // The playing clip is released before the list is replaced, so
                            // playback does not stay bound to a row that is being reset.
                            sameTermGoalPlayerWrapper.releasePlayer();
                        }
                        // 会员看全部
                        handleData(resDataDTO, true);
                    }
                } else {
                    ToastUtil.showToast("成为会员，解锁全部精彩进球");
                }

                // &page=400_赛事id&block=video_clip_list&rseat=2&act=3030
                RSDataPost.shared().addEvent("&page=400_" + matchId + "&block=video_clip_list&rseat=2&act=3030");
            }
        });
        tv_see_this_field.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowChoice = !isShowChoice;
                ll_option.setVisibility(View.GONE);
                iv_screen_jiantou.setRotation(180);
                tv_see_choice.setText("看本场");
                if (resDataDTO != null) {
                    if (sameTermGoalPlayerWrapper != null) {
                        sameTermGoalPlayerWrapper.releasePlayer();
                    }
                    // 看本场
                    handleData(resDataDTO, false);
                }

                // &page=400_赛事id&block=video_clip_list&rseat=1&act=3030
                RSDataPost.shared().addEvent("&page=400_" + matchId + "&block=video_clip_list&rseat=1&act=3030");
            }
        });
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemClickListener must be set through setOnClickListener before the close button
                // or the banner is tapped, as it is called without a null check.
                itemClickListener.close();
                if (sameTermGoalPlayerWrapper != null) {
                    sameTermGoalPlayerWrapper.onViewMoveOut();
                }
            }
        });
        iv_join_member_bg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.close();
                if (LoginUtils.isLogin()) {
                    // 已登录时路由跳转不需要登录
                    vipUri = vipUri.replace("need_login=1", "need_login=0");
                }
                // Routes from the activity found behind the view's context, with the page
                // "400_<matchId>" and block report parameters added to the link.
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(SameTermGoalsLayout.this.getContext()), IxsaTroReportParamUtils.addJumpUriParams(vipUri, "400_" + matchId, "video_clip_list"));
                // &page=400_赛事id&block=video_clip_list&rseat=1&act=3030&cont=赛事id&trackid=订单id
                RSDataPost.shared().addEvent("&page=400_" + matchId + "&block=video_clip_list&rseat=1&act=3030&cont=" + matchId + "&trackid=" + getPayTrackId("400_" + matchId, "video_clip_list"));
            }
        });
    }

    /**
     * 生成订单paytrackid
     *
     * @param pageNum
     * @param blockNum
     * @return
     */
    public static String getPayTrackId(String pageNum, String blockNum) {
        // Joins the non-empty page and block with commas, then a random number from
        // getRandomInt(100000, 999999) and the current millis; ("400_12","video_clip_list") gives
        // "400_12,video_clip_list,<random>,<millis>", and (null,"") gives "<random>,<millis>".
        int randomInt = RSEngine.getRandomInt(100000, 999999);
        long time = System.currentTimeMillis();
        String tempCode = "";

        if (pageNum != null && pageNum.length() > 0) {
            tempCode += pageNum + ",";
        }

        if (blockNum != null && blockNum.length() > 0) {
            tempCode += blockNum + ",";
        }

        tempCode = tempCode + String.valueOf(randomInt) + "," + String.valueOf(time);

        return tempCode;
    }

    /**
     * Builds one exposure string per visible clip and sends them in one batch. A first position of
     * -1 (no visible row) or a reversed range sends nothing, and null rows or rows past mDatas are
     * skipped.
     */
    private void uploadList(int firstItemPosition, int lastVisibleItem) {
        JSONArray clkarr = new JSONArray();
        if (firstItemPosition >= 0 && firstItemPosition <= lastVisibleItem) {
            for (int i = firstItemPosition; i <= lastVisibleItem; i++) {
                if (i < mDatas.size()) {
                    MatchGoalEntity.MatchGoalDTO matchGoalDTO = mDatas.get(i);
                    if (matchGoalDTO != null) {
                        String rseat = "1";
                        // rseat is "0" for clips of type "gif" and "1" for every other type,
                        // including a null type.
                        if ("gif".equals(matchGoalDTO.getType())) {
                            rseat = "0";
                        }
                        //&page=400_赛事id&block=video_clip_list&act=2011&rseat=0/1&cont=赛事id_资源id
                        String temp = "&page=400_" + matchId + "&block=video_clip_list&act=2011&rseat=" + rseat + "&cont=" + matchId + "_" + matchGoalDTO.getArticleId();
                        clkarr.put(temp);
                    }
                }
            }
        }
        Logcat.d("===========", "同期进球数据上报=" + clkarr);
        // An empty batch is not sent.
        if (clkarr.length() > 0) {
            RSDataPost.shared().addEventMulti(clkarr);
        }
    }

    /**
     * Paints the panel background from the config and records the ad picture, then shows the
     * current-match filter as the first view.
     */
    private void bindData() {
        // 标准布局展示数据
        if (resDataDTO != null) {
            MatchGoalEntity.ConfigDTO configDTO = resDataDTO.getConfig();
            resDataDTO.getList();
            if (configDTO != null) {
                try {
                    // A null or malformed color makes Color.parseColor throw; the exception is
                    // caught and the fixed fallback color is used.
                    fl_root.setBackgroundColor(Color.parseColor(configDTO.getGoalListBottomColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                    fl_root.setBackgroundColor(getContext().getResources().getColor(R.color.color_0d0835));
                }
                if (!TextUtils.isEmpty(configDTO.getAdPic())) {
                    adPic = configDTO.getAdPic();
                }
            }
            handleData(resDataDTO, false);
        }
    }

    /**
     * resDataDTO must be non-null because it is dereferenced at once; both callers check it. Every
     * clip gets a click string built from the page's matchId and the config card color; for
     * example, matchId 77, article 5 and type gif give
     * "&page=400_77&block=video_clip_list&act=3030&rseat=0&cont=77_5".
     */
    public void handleData(MatchGoalEntity.ResDataDTO resDataDTO, boolean isShowAll) {
        List<MatchGoalEntity.MatchGoalDTO> matchGoalDTOS = resDataDTO.getList();
        iv_same_term_goals_bg.setVisibility(GONE);
        if (matchGoalDTOS != null && !matchGoalDTOS.isEmpty()) {
            for (int i = 0; i < matchGoalDTOS.size(); i++) {
                String rseat = "1";
                if ("gif".equals(matchGoalDTOS.get(i).getType())) {
                    rseat = "0";
                }
                // &page=400_赛事id&block=video_clip_list&act=3030&rseat=0/1&cont=赛事id_资源id
                matchGoalDTOS.get(i).clkStr = "&page=400_" + matchId + "&block=video_clip_list&act=3030&rseat=" + rseat + "&cont=" + matchId + "_" + matchGoalDTOS.get(i).getArticleId();
                // 每一条数据赋值颜色
                matchGoalDTOS.get(i).setGoalListCardColor(blackColor);
            }
            // 全部
            if (isShowAll) {
                if (!TextUtils.isEmpty(adPic)) {
                    // In the show-all branch the whole received list goes to the adapter, with the
                    // ad picture on its first clip.
                    matchGoalDTOS.get(0).setAdPic(adPic);
                }
                sameTermGoalsAdapter.resetData(matchGoalDTOS);
                sameTermGoalsAdapter.setDirection(isLan);
                if (matchGoalDTOS.isEmpty()) {
                    setHeaderTitleBg();
                    empty_view.showEmpty(R.string.live_goals_null, R.drawable.xa_state_empty, true, false);
                } else {
                    empty_view.hide();
                }
            } else {
                // The current-match filter keeps non-null clips whose match id equals the page's
                // matchId, which must be non-null because equals is called on it.
                List<MatchGoalEntity.MatchGoalDTO> temp = new ArrayList<>();
                for (int i = 0; i < matchGoalDTOS.size(); i++) {
                    MatchGoalEntity.MatchGoalDTO matchGoalDTO = matchGoalDTOS.get(i);
                    // 本场
                    if (matchGoalDTO != null && matchId.equals(matchGoalDTO.getMatchId())) {
                        String rseat = "1";
                        if ("gif".equals(matchGoalDTO.getType())) {
                            rseat = "0";
                        }
                        // &page=400_赛事id&block=video_clip_list&act=3030&rseat=0/1&cont=赛事id_资源id
                        matchGoalDTO.clkStr = "&page=400_" + matchId + "&block=video_clip_list&act=3030&rseat=" + rseat + "&cont=" + matchId + "_" + matchGoalDTO.getArticleId();
                        temp.add(matchGoalDTO);
                    }
                }
                // The ad picture goes on the first kept clip only when at least one clip matched.
                if (!temp.isEmpty() && !TextUtils.isEmpty(adPic)) {
                    temp.get(0).setAdPic(adPic);
                }
                sameTermGoalsAdapter.resetData(temp);
                sameTermGoalsAdapter.setDirection(isLan);

                // When no clip belongs to this match, the empty state is shown even if other
                // matches have clips.
                if (temp.isEmpty()) {
                    setHeaderTitleBg();
                    empty_view.showEmpty(R.string.live_goals_null, R.drawable.xa_state_empty, true, false);
                } else {
                    empty_view.hide();
                }
            }

        } else {
            // A null or empty clip list hides the banner and shows the empty state.
            if (fl_join_member != null) {
                fl_join_member.setVisibility(GONE);
            }
            empty_view.showEmpty(R.string.live_goals_null, R.drawable.xa_state_empty, true, false);
        }

        // 开始上传事件
        try {
            if (rv_same_term_goals != null) {
                // The listener removes itself on its first call, so the visible rows are reported
                // once after this data change is laid out, not on every later layout pass; each
                // handleData call adds a new one.
                rv_same_term_goals.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 移除监听器，以确保只触发一次
                        rv_same_term_goals.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // RecyclerView布局完成后上报可见条目
                        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                        uploadList(firstVisibleItemPosition, lastVisibleItemPosition);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    /**
     * This overload takes an ISameTermGoalsListener, so it stores the panel callback and leaves
     * the View click listener untouched.
     */
    public void setOnClickListener(ISameTermGoalsListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /***
     * 关闭的时候需要释放相关的页面
     */
    public void onDestoryView() {
        try {
            if (sameTermGoalPlayerWrapper != null) {
                sameTermGoalPlayerWrapper.onViewMoveOut();
            }
            MessageEvent event = new MessageEvent("turn_on_volume", 101);
            EventBus.getDefault().post(event);
            if (activity != null && activity instanceof LiveVideoActivity) {
                if (!activity.isDestroyed()) {
                    if (iv_same_term_goals_bg != null) {
                        Glide.with(iv_same_term_goals_bg).clear(iv_same_term_goals_bg);
                    }
                    if (iv_join_member_bg != null) {
                        Glide.with(iv_join_member_bg).clear(iv_join_member_bg);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void queryMatchGoalList(String matchId) {
        JSONObject jsonObject = new JSONObject();
        // Sends the user id, the match id and the level strings "VIP" and "VIPPLUS", or empty
        // strings when the user lacks them.
        jsonObject.put("userId", SSPreference.getInstance().getUserId());
        jsonObject.put("matchId", matchId);
        jsonObject.put("userLevel", SSPreference.getInstance().isVip() ? "VIP" : "");
        jsonObject.put("userLevelPlus", SSPreference.getInstance().isVipPlus() ? "VIPPLUS" : "");

        HttpUtils.httpPost("https://goals.example/chatroom/queryMatchGoalList", jsonObject, new HttpUtils.RequestCallBack<MatchGoalEntity>() {

            @Override
            public void onSuccess(MatchGoalEntity matchGoalEntity) {
                // Only an OK response with non-null data is shown and cached in the activity for
                // offline reuse by toLoadData; anything else goes through onFailure to the error
                // view.
                if (matchGoalEntity != null && matchGoalEntity.isOK() && matchGoalEntity.getResData() != null) {
                    setData(matchGoalEntity.getResData());
                    if (activity instanceof LiveVideoActivity) {
                        ((LiveVideoActivity) activity).resDataDTO = matchGoalEntity.getResData();
                    }
                } else {
                    onFailure("");
                }
            }

            @Override
            public void onFailure(String result) {
                loadError();
            }

            @Override
            public Class getClassType() {
                return MatchGoalEntity.class;
            }
        });
    }

    public void loadError() {
        // Passes this layout as the listener, so the "刷新" button calls onErrorClick, which queries
        // again with the stored matchId.
        empty_view.showError("", R.drawable.xa_state_error, R.string.fetch_data_error, R.color.color_00c000, R.drawable.shape_cor45_00c000_stroke, "刷新", this);
    }

    @Override
    public void onErrorClick() {
        queryMatchGoalList(matchId);
    }

    /**
     * 暂停或恢复播放
     */
    public void homeStatus(boolean isStop) {
        if (sameTermGoalPlayerWrapper != null) {
            if (isStop) {
                sameTermGoalPlayerWrapper.onVideoPaused();
            } else {
                sameTermGoalPlayerWrapper.onVideoResumed();
            }
        }
    }

    @Override
    public boolean isPageVisible() {
        return true;
    }
}
