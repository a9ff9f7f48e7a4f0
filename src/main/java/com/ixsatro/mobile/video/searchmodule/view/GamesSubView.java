/*
 * Renders one match row in search results and turns taps on it into navigation, reminders and
 * analytics events. The constructor inflates the layout, caches the child views and attaches the
 * click handlers. bindData stores the match and sets the visibility, text and colours of every
 * widget from the match's state, purchase flag and league type. The handlers read the stored
 * match, so bindData must run before the row can be tapped. Toggling a reminder sends a broadcast,
 * and every attached row receives it and redraws its reminder icon through resetAlartState.
 */
package com.ixsatro.mobile.video.searchmodule.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayNoFootballVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.video.push.SSNotificaitonManager;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.DrawableUtil;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 搜索赛程view
 *
 */
public class GamesSubView extends BaseFrameLayout
{
    private SimpleDraweeView host_team_icon,guest_team_icon;
    private LinearLayout guest_team_ll,host_team_ll,status_ll;
    private LinearLayout video_rl, no_football_ll;
    private TextView highlight_tv,review_tv, no_football_name;
    private TextView guest_team_name, host_team_name, free_tv,time_tv,host_team_score,host_point_score, guest_team_score, guest_point_score,status_tv,tv_rounds,look_point_tv;
    private TextView mTxtTime;
    private ImageView status_img,reserve_img;
    /**
     * Kept from the constructor and used for resources, the reminder broadcast and notification
     * handling; the click handlers also start activities from getContext() or the clicked view's
     * context.
     */
    private Context context;
    private int index;
    /**
     * Set by bindData and read by every click handler and by resetAlartState, so the handlers act
     * on whichever match was bound last.
     */
    private MatchEntity.Match match;
    /**
     * Built over the alarm DAO; it adds or removes reminders and reports whether one exists for a
     * match id.
     */
    private AlarmUtil alarmUtil;
    private AlarmDao alarmDao;
    /**
     * Created and registered in onAttachedToWindow, unregistered in onDetachedFromWindow; it stays
     * null if the view was never attached.
     */
    private NotifyDataSetReceiver notifyDataSetReceiver;
    private IntentFilter intentFilter;
    /**
     * Each attach registers a fresh receiver for the same action that the reminder button
     * broadcasts, so a row that is on screen redraws its icon when any row toggles a reminder.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        {
            intentFilter = new IntentFilter();
            intentFilter.addAction("com.search.update.match");
            notifyDataSetReceiver = new NotifyDataSetReceiver();
            getContext().registerReceiver(notifyDataSetReceiver, intentFilter);
        }
    }
    public GamesSubView(Context context) {
        this(context, null);
    }

    public GamesSubView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors end here. The view hierarchy has to be inflated before initView
     * looks up children, and initView has to run before bindListener sets listeners on those
     * children.
     */
    public GamesSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_search_game_view, this);
        this.context = context;
        this.index = index;
        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(context, alarmDao);
        initView();
        bindListener();
    }

    /**
     * Caches the children of item_search_game_view; a view missing from the layout leaves its
     * field null and fails later when it is used.
     */
    private void initView() {
        mTxtTime = findViewById(R.id.txt_time);
        host_team_ll = findViewById(R.id.host_team_ll);
        host_team_icon =  (SimpleDraweeView)findViewById(R.id.host_team_icon);
        host_team_name = findViewById(R.id.host_team_name);

        host_team_score = findViewById(R.id.host_team_score);
        host_point_score = findViewById(R.id.host_point_score);


        guest_team_ll = findViewById(R.id.guest_team_ll);
        guest_team_icon =  (SimpleDraweeView)findViewById(R.id.guest_team_icon);
        guest_team_name = findViewById(R.id.guest_team_name);

        guest_team_score = findViewById(R.id.guest_team_score);
        guest_point_score = findViewById(R.id.guest_point_score);

        no_football_ll = findViewById(R.id.no_football_ll);
        no_football_name = findViewById(R.id.no_football_name);
        look_point_tv = findViewById(R.id.look_point_tv);


        reserve_img = findViewById(R.id.reserve_img);
        free_tv = findViewById(R.id.free_tv);
        status_ll = findViewById(R.id.status_ll);
        status_img = findViewById(R.id.status_img);
        status_tv = findViewById(R.id.status_tv);
        time_tv = findViewById(R.id.time_tv);
        tv_rounds = findViewById(R.id.tv_rounds);

        video_rl = (LinearLayout) findViewById(R.id.games_video_rl);
        review_tv = findViewById(R.id.review_tv);
        highlight_tv = findViewById(R.id.highlight_tv);
    }



    /**
     * Attaches handlers to the whole row, the status area, the reminder icon and the two replay
     * links; all of them read the match set by bindData.
     */
    private void bindListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Postponed matches and matches with canBuy "0" only show a toast; any other match
                // goes through jumpLiveRoom with no room and no video id. The analytics upload
                // below runs in all three cases.
                if ("3".equals(match.getState())) {
                    ToastUtil.showShortToast("比赛延期");
                }else if("0".equals(match.getCanBuy())){
                    ToastUtil.showShortToast("比赛未开始");
                }else{
                    jumpLiveRoom("","");
                }

                //event_item_click
                String position = ""+postion;
                String matchId = match.getMatchId();
                // The display model is lower-cased before upload, so "LIVE" and "live" are sent as
                // the same value.
                String displayModel =  match.getDisplay_model().toLowerCase();
                String vid = match.getId();
                String channel = mChannel;
                UploadUtil.getInstance().uploadClickSearchItem("425","3030",position,matchId,displayModel,channel,vid);
            }
        });
        // setOnClickListener marks status_ll clickable, but bindData resets that flag on every
        // bind, so this handler fires only for rows that bindData made clickable (the preview case
        // and the ended case).
        status_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(),"V400_30004");
                // League type "1" is football and opens the football playback screen; any other
                // value opens the non-football one. Both pass the same extras.
                if ("1".equals(match.getLeague_type())) {//足球赛程列表页面，点击<前瞻>按钮
                    Intent intent = new Intent(v.getContext(), BackPlayVideoActivity.class);
                    intent.putExtra("matchid", match.getMatchId());
                    intent.putExtra("state", match.getState());
                    intent.putExtra("source_page", "406");
                    v.getContext().startActivity(intent);
                }else{
                    //足球外赛程列表页面，点击<前瞻>按钮
                    Intent intent = new Intent(v.getContext(), BackPlayNoFootballVideoActivity.class);
                    intent.putExtra("matchid", match.getMatchId());
                    intent.putExtra("state", match.getState());
                    intent.putExtra("source_page", "406");
                    v.getContext().startActivity(intent);
                }

            }
        });
        // Toggles the reminder for this match, updates the icon to match the new state, logs set
        // or cancel, and broadcasts so other rows can refresh.
        reserve_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a start time there is nothing to schedule, so the tap does nothing.
                if (TextUtils.isEmpty(match.getTime_stamp())) return;
                if("1".equals(match.getLeague_type())) {
                    // time_stamp holds seconds, and the alarm takes milliseconds; for example
                    // "1600000000" becomes 1600000000000. Football reminder text names both teams,
                    // while other leagues use the league title.
                    alarmUtil.toggleMatchAlarm(match.getMatchId(), Long.valueOf(match.getTime_stamp()) * 1000,
                            String.format("%s VS %s 比赛即将开始", match.getHomeTeamName(), match.getGuestTeamName()));
                }else{
                    alarmUtil.toggleMatchAlarm(match.getMatchId(), Long.valueOf(match.getTime_stamp()) * 1000,
                            String.format("%s 比赛即将开始", match.getLeague_title()));
                }
                // The state is read back after the toggle instead of being inverted locally, so
                // the icon and the logged action follow what the alarm store actually holds.
                if (alarmUtil.isExitAlarm(match.getMatchId())){
                    reserve_img.setImageResource(R.drawable.icon_repay);

                    MobclickAgent.onEvent(getContext(),"V400_30001");

                    // Runs only when a reminder has just been set.
                    SSNotificaitonManager.handleNotification(context);

                    // 记录日志 (设置预约)
                    String params = "&page=search&act=2020&suba=1&block=result_schedule&rseat=yuyue&aytype=4&cont="+match.getMatchId()+BaseActivity.getSourceParams(getContext());
                    RSDataPost.shared().addEvent(params);
                }
                else{
                    reserve_img.setImageResource(R.drawable.icon_no_repay);

                    MobclickAgent.onEvent(getContext(),"V400_30002");

                    // 记录日志（取消预约）
                    String params = "&page=search&act=2020&suba=2&block=result_schedule&rseat=yuyue&aytype=4&cont="+match.getMatchId()+BaseActivity.getSourceParams(getContext());
                    RSDataPost.shared().addEvent(params);
                }
                // Every attached row, this one included, receives this and runs resetAlartState.
                Intent intent = new Intent("com.search.update.match");
                context.sendBroadcast(intent);
            }
        });
        //回看视频
        review_tv.setOnClickListener(v -> {
            // Both replay links go through jumpLiveRoom with an empty room, so they only navigate
            // when the match has state "2"; the article id is passed on as the video id.
            jumpLiveRoom("",match.getArticleId_review());
            String params ="&act=3030&page=search&block=result_all_schedule&rseat=huikan&cont="+ match.getMatchId() + BaseActivity.getSourceParams(getContext());
            RSDataPost.shared().addEvent(params);
        });
        highlight_tv.setOnClickListener(v -> {
            jumpLiveRoom("",match.getArticleId_highlight());
            String params ="&act=3030&page=search&block=result_all_schedule&rseat=jijin&cont="+ match.getMatchId() + BaseActivity.getSourceParams(getContext());
            RSDataPost.shared().addEvent(params);
        });
    }
    /**
     * 跳转比赛切换房间
     */
    private void jumpLiveRoom(String selectRoom,String videoid){
        // The checks run in order: postponed ("3") shows a toast, then canBuy "0" shows a toast,
        // then ended ("2") opens playback. Anything else, such as a live match, opens the live
        // room.
        if ("3".equals(match.getState())) {
            ToastUtil.showShortToast("比赛延期");
        }else if("0".equals(match.getCanBuy())){
            ToastUtil.showShortToast("比赛未开始");
        }else if("2".equals(match.getState())){//结束
            MobclickAgent.onEvent(getContext(),"V400_30003");

            if ("1".equals(match.getLeague_type())) {
                Intent intent = new Intent(getContext(), BackPlayVideoActivity.class);
                intent.putExtra("matchid", match.getMatchId());
                intent.putExtra("state", match.getState());
                intent.putExtra("source_page", "406");
                intent.putExtra("videoid", videoid);
                getContext().startActivity(intent);
            }else{
                Intent intent = new Intent(getContext(), BackPlayNoFootballVideoActivity.class);
                intent.putExtra("matchid", match.getMatchId());
                intent.putExtra("state", match.getState());
                intent.putExtra("source_page", "406");
                intent.putExtra("videoid", videoid);
                getContext().startActivity(intent);
            }
        }
        else{
                // Only the live screen gets selectRoom; the playback screens get videoid instead.
                Intent intent = new Intent(getContext(), LiveVideoActivity.class);
                intent.putExtra("matchid", match.getMatchId());
                intent.putExtra("state", match.getState());
                intent.putExtra("selectRoom", selectRoom);
                intent.putExtra("source_page", "406");
                getContext().startActivity(intent);
        }

        // Reported even when one of the toast branches stopped navigation.
        UploadUtil.getInstance().game_click_to_room(match.getMatchId(),selectRoom);
    }

    /**
     * The match is stored before the null check, so binding null clears the handlers' match and
     * leaves the widgets showing the previous data.
     */
    public void bindData(MatchEntity.Match match) {
        this.match = match;
        if(match == null) return;
        // A delay flag of "1" rewrites the entity's own state to "3", so every later check,
        // including those in the click handlers, treats it as postponed.
        if (match.getDelay().equals("1")) {
            match.setState("3");
        }
        // getTimeFormat receives the raw time_stamp value, while formatMatch below receives it
        // multiplied by 1000. Postponed and ended matches blank this string later.
        String strDate = null;
        if (!TextUtils.isEmpty(match.getTime_stamp()))
            strDate = TimeUtils.getTimeFormat(Long.valueOf(match.getTime_stamp()));

        String canBuy = match.getCanBuy();
        String isQianzhan = match.getHasForward();
        String huilan = match.getArticleId_highlight();//高光
        String jijin = match.getArticleId_review();//回看

        // The date header is shown only when there is a start time and the match asks for its
        // title to be shown.
        String startTime =TextUtils.isEmpty(match.getTime_stamp()) ? "" : TimeUtils.formatMatch(Long.valueOf(match.getTime_stamp()) * 1000);
        if (!TextUtils.isEmpty(startTime)&& match.isShowTitle()){
            mTxtTime.setVisibility(VISIBLE);
            mTxtTime.setText(startTime);
        }else{
            mTxtTime.setVisibility(GONE);
        }
        // The tag badge needs all three of text, text colour and background colour;
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
        if (!TextUtils.isEmpty(match.getTag()) && !TextUtils.isEmpty(match.getTag_bg())&& !TextUtils.isEmpty(match.getTag_font_bg())){
            free_tv.setText(match.getTag());
            free_tv.setTextColor(Color.parseColor(match.getTag_font_bg()));
            GradientDrawable roundRectDrawable = DrawableUtil.getRoundRectDrawable(8, Color.parseColor(match.getTag_bg()), true, 1);
            free_tv.setBackground(roundRectDrawable);
            free_tv.setVisibility(VISIBLE);
        }else{
            free_tv.setText("");
            free_tv.setVisibility(GONE);
        }
        // An ended match hides the tag even if one was set above.
        if ("2".equals(match.getState())){
            free_tv.setText("");
            free_tv.setVisibility(GONE);
        }

        // All status widgets are hidden and made non-clickable first, so the branches below only
        // switch on what their case needs and a rebound row keeps nothing from an earlier match.
        reserve_img.setVisibility(GONE);
        time_tv.setVisibility(GONE);
        status_tv.setVisibility(GONE);
        status_img.setVisibility(GONE);
        status_ll.setClickable(false);
        status_ll.setVisibility(GONE);
        // Football rows show both team blocks with their scores hidden, and the score branches
        // below reveal them. Other leagues show only the league block.
        if ("1".equals(match.getLeague_type())) {//football
            no_football_ll.setVisibility(GONE);
            host_team_ll.setVisibility(VISIBLE);
            guest_team_ll.setVisibility(VISIBLE);
            host_team_score.setVisibility(INVISIBLE);
            guest_team_score.setVisibility(INVISIBLE);
            host_point_score.setVisibility(GONE);
            guest_point_score.setVisibility(GONE);
        }else{
            host_team_ll.setVisibility(GONE);
            guest_team_ll.setVisibility(GONE);
            no_football_ll.setVisibility(VISIBLE);
        }
        String matchStatus = null;

        // The branches are exclusive: postponed, then not bought or not started, then bought. A
        // bought match whose state is neither "2" nor "1" gets no status text.
        if ("3".equals(match.getState())) {//延期
            status_tv.setTextColor(Color.parseColor("#A6AAB0"));
            status_tv.setVisibility(VISIBLE);
            status_ll.setClickable(false);
            status_ll.setVisibility(VISIBLE);
            video_rl.setVisibility(GONE);
            matchStatus = "延期";
            strDate = "";
        }else if (!canBuy.equals("1")||"0".equals(match.getState())){//未购买
            time_tv.setVisibility(VISIBLE);
            reserve_img.setVisibility(VISIBLE);
            video_rl.setVisibility(GONE);

            if (!TextUtils.isEmpty(isQianzhan)&&!"0".equals(isQianzhan)){
                status_tv.setVisibility(VISIBLE);
                status_img.setVisibility(VISIBLE);
                status_img.setBackgroundResource(R.drawable.schedule_qianzan);
                status_tv.setTextColor(context.getResources().getColor(R.color.app_color));
                status_ll.setClickable(true);
                status_ll.setVisibility(VISIBLE);
                matchStatus = "前瞻";
            }else{
                matchStatus = "";
            }
            // The icon reflects whether a reminder already exists for this match id.
            if (alarmUtil.isAlarmed(match.getMatchId())){
                reserve_img.setImageResource(R.drawable.icon_repay);
            }else{
                reserve_img.setImageResource(R.drawable.icon_no_repay);
            }
        }else{//buy
            {
                // Ended match: scores are shown. With no highlight and no replay id it shows
                // "已结束". Otherwise it hides the status area and shows whichever of the two links
                // has an id.
                if ("2".equals(match.getState())) {//结束
                    host_team_score.setVisibility(VISIBLE);
                    guest_team_score.setVisibility(VISIBLE);
                    host_point_score.setVisibility(VISIBLE);
                    guest_point_score.setVisibility(VISIBLE);
                    match.setBuy_status("");
                    status_ll.setClickable(true);
                    status_ll.setVisibility(VISIBLE);
                    // huilan holds the highlight id and jijin the replay id, despite the comments
                    // on their declarations; each link is shown only for its own non-empty id.
                    if (TextUtils.isEmpty(huilan)&&TextUtils.isEmpty(jijin)){
                        status_tv.setTextColor(Color.parseColor("#A6AAB0"));
                        status_tv.setVisibility(VISIBLE);
                        status_ll.setVisibility(VISIBLE);
                        video_rl.setVisibility(GONE);
                        matchStatus = "已结束";
                        strDate = "";
                    }else{
                        status_ll.setVisibility(GONE);
                        video_rl.setVisibility(VISIBLE);
                        if (!TextUtils.isEmpty(jijin)){
                            review_tv.setVisibility(VISIBLE);
                        }else{
                            review_tv.setVisibility(GONE);
                        }
                        if (!TextUtils.isEmpty(huilan)){
                            highlight_tv.setVisibility(VISIBLE);
                        }else{
                            highlight_tv.setVisibility(GONE);
                        }
                        matchStatus = null;
                        strDate = "";
                    }
                } else if ("1".equals(match.getState())) {//直播中
                    // Live match: scores and the live badge are shown, and the status area is not
                    // clickable.
                    host_team_score.setVisibility(VISIBLE);
                    guest_team_score.setVisibility(VISIBLE);

                    host_point_score.setVisibility(VISIBLE);
                    guest_point_score.setVisibility(VISIBLE);
                    status_tv.setTextColor(context.getResources().getColor(R.color.color_ff7b24));
                    status_img.setBackgroundResource(R.drawable.schedule_live);
                    status_tv.setVisibility(VISIBLE);
                    status_img.setVisibility(VISIBLE);
                    status_ll.setClickable(false);
                    status_ll.setVisibility(VISIBLE);
                    video_rl.setVisibility(GONE);
                    matchStatus = "直播中";
                }
            }
        }
        // matchStatus may be null here (the ended-with-video case, or an unhandled state), which
        // leaves the status text empty.
        status_tv.setText(matchStatus);
        time_tv.setText(strDate);

        // The icons load at the sizes set in the layout params, so the layout must give them fixed
        // dimensions.
        FrescoUtils.loadImageURI(host_team_icon, match.getHomePicUrl(), host_team_icon.getLayoutParams().width, host_team_icon.getLayoutParams().height);
        FrescoUtils.loadImageURI(guest_team_icon, match.getGuestPicUrl(), guest_team_icon.getLayoutParams().width, guest_team_icon.getLayoutParams().height);

        host_team_name.setText(match.getHomeTeamName());
        guest_team_name.setText(match.getGuestTeamName());
        String home_club_score=match.getHome_club_score();
        String guest_club_score=match.getGuest_club_score();


        host_team_score.setText(home_club_score);
        guest_team_score.setText(guest_club_score);

        {
            String home_ps_score=match.getHome_ps_score();
            String guest_ps_score=match.getGuest_ps_score();

            // The penalty scores are hidden when both are empty. Otherwise each is wrapped in
            // brackets, for example "4" and "3" become "(4)" and "(3)". Visibility set by the
            // branches above is kept.
            if (TextUtils.isEmpty(home_ps_score)&&TextUtils.isEmpty(guest_ps_score)){
                host_point_score.setVisibility(GONE);
                guest_point_score.setVisibility(GONE);
            }else{
                host_point_score.setText("(" + home_ps_score + ")");
                guest_point_score.setText("(" + guest_ps_score + ")");
            }
        }

        // Non-football rows fill the league title, the round text and the optional info line;
        // football rows clear the league name and fill only the round text.
        if (!match.getLeague_type().equals("1")){

            if (!TextUtils.isEmpty(match.getLeague_title())){
                no_football_name.setText(match.getLeague_title());
            }else{
                no_football_name.setText("");
            }

            tv_rounds.setText(match.getMatch_desc());

            if (!TextUtils.isEmpty(match.getList_match_info())){
                look_point_tv.setVisibility(VISIBLE);
                look_point_tv.setText(match.getList_match_info());
            }else{
                look_point_tv.setVisibility(GONE);
                look_point_tv.setText("");
            }

        }else{
            no_football_name.setText("");
            if (!TextUtils.isEmpty(match.getMatch_desc())){
                tv_rounds.setText(match.getMatch_desc());
            }else{
                tv_rounds.setText("");
            }
        }

        hightText();
    }

    private void hightText() {
        //TODO 需要高光文字高光显示
    }

    //重置预约状态
    public void resetAlartState(){
        // Does nothing before the first bind. Otherwise it picks the reserved or unreserved icon
        // from the alarm store for the bound match.
        if (alarmUtil!=null&&match!=null){
            if (alarmUtil.isExitAlarm(match.getMatchId())){
                reserve_img.setImageResource(R.drawable.schedule_reserved);
            }else{
                reserve_img.setImageResource(R.drawable.schedule_un_reserve);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check covers a detach without an earlier attach, where no receiver was
        // registered.
        if(notifyDataSetReceiver != null){
            getContext().unregisterReceiver(notifyDataSetReceiver);
        }
    }



    /**
     * 预约状态变化广播
     */
    public class NotifyDataSetReceiver extends BroadcastReceiver {

        /**
         * Ignores the intent's contents and simply rereads the reminder state of this row's match.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            resetAlartState();
        }
    }

}
