package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.velvirel.base.rsenginemodule.common.RSSecTask;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.SSLiveHeartEntity;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.LiveNoFootballTabFragmentAdapter;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftUseStatusEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveNoFootballVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack,GamesNoFootballOutsFragment.GotoActionListener ,
        MatchLiveView, MarqueeView.RollFinishLinstener, LiveNarratorView.ClickNarratorListener, GiftTasks.OnPlayNextAnimListener,
        GamesLiveOutsFragment.GotoActionListener,IGiftListener,IActivityLuckDrawListener, RSSecTask.SecListener, PaymentInfoLayout.IOnPaymentInfoClickListener{
    private static final String TAG;
    private LiveNoFootballTabFragmentAdapter pagerAdapter = null;
    private List<LiveUrlEntity.LiveLanguage> languageList;
    private String currentLine;
    private String currentFormat = null;
    private String selectLine;
    private boolean hasMoreLine = false;
    private RelativeLayout horizontal_line,vertical_line,guide_room_rl;
    private ImageView horizontal_line_img,vertical_line_img;
    private RelativeLayout line_rl;
    private LinearLayout rate_item_ll,line_item_ll,coupons_ll;
    private List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> clarity;
    private ImageView back_img;
    private LiveNarratorView narratorView;
    private List<String> lineList = new ArrayList<>();
    private MatchLivePresenter matchLivePresenter;
    private int watchCount = 0;
    private List<GIftUseStatusEntity> gIftUseStatusEntityList = new ArrayList<>();
    boolean hashShowGiftDialog = false;
    RelativeLayout no_start_rl;
    LinearLayout try_see_finish_login_rl;
    RelativeLayout try_see_finish_rl;
    FrameLayout try_see_rl;
    TextView title_tv;
    TextView trysee_finish_text;
    long currentTime;
    private long trySeeEndTime;
    private long userTrySeeEndTime;//用户试看结束时间
    private boolean isVisitorTrySee = false;//游客模式的试看
    public boolean isTrySeeFinish = false;//试看结束
    private boolean canSendMessage;
    private int LIVE_HEART = 300000;
    private final MyHandler handler = new MyHandler(this);
    private WeakReference<LiveNoFootballVideoActivity> liveVideoActivityWeakReference;

    /**
     * 设置播放视频  语言    直播间号  线路  和清晰度
     *
     * @param languageName
     * @param roomName
     * @param lineName
     * @param format
     */
    private void getVideoUrl(String languageName, String roomName, String lineName, String format) {
        if (languageList == null) {
            return;
        }
        // Walks language, then room, then line, then format; the first format that matches sets
        // videoUrl, but every room whose name matches still rebuilds the line and rate menus
        // below, even if no URL was found.
        for (int i = 0; i < languageList.size(); i++) {
            if (languageList.get(i).getLanguagename().equals(languageName)) {
                List<LiveUrlEntity.LiveRoom> rooms = languageList.get(i).getLiveRooms();
                for (int j = 0; j < rooms.size(); j++) {
                    if (rooms.get(j).getRoomname().equals(roomName)) {
                        List<LiveUrlEntity.LiveRoomLine> lines = rooms.get(j).getLiveRoomLines();
                        if (lines != null) {
                            for (int k = 0; k < lines.size(); k++) {
                                if (lines.get(k).getLinename().equals(lineName)) {
                                    // Index l is also used as an index into clarity, so this only
                                    // shows the right title when clarity is in the same order as
                                    // the format list of the line.
                                    for (int l = 0; l < lines.get(k).getLiveLine().size(); l++) {
                                        if (lines.get(k).getLiveLine().get(l).getFromate().equals(format)) {
                                            getGiraffePlayer().setRate(format, true);
                                            videoUrl = lines.get(k).getLiveLine().get(l).getUrl();
                                            if (this.clarity != null && this.clarity.size() > l) {
                                                // A "notplay" URL keeps the old clarity title and
                                                // button text; videoUrl is still set to "notplay".
                                                if(!"notplay".equals(videoUrl)){
                                                    clarityTitle = this.clarity.get(l).title;
                                                    cut_rate_but.setText(this.clarity.get(l).title);
                                                }
                                            }
                                            // Leaves only the format loop; the line and room loops
                                            // keep running, so a later line with the same name
                                            // would overwrite videoUrl.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Runs for the matched room whether or not a line or format matched, so
                        // the menus always reflect the room that was asked for.
                        setLineShow(rooms.get(j));
                        addLineAndSwitch(rooms.get(j));
                        filterRate(rooms.get(j));
                    }
                }
            }
        }
    }

    /**
     * 根据线路数量设置是否可切换线路
     */
    private void setLineShow(LiveUrlEntity.LiveRoom room) {
        // A null line list counts as zero lines, so the line switch stays off instead of throwing.
        int lineCount = room.getLiveRoomLines() == null ? 0 : room.getLiveRoomLines().size();
        // With two or more lines the guide may be shown; hasMoreLine is only ever set to true
        // here, never back to false.
        if (lineCount > 1) {
            hasMoreLine = true;
            showGuideMoreLine();
            getGiraffePlayer().setLineStatus(true);
        } else {
            getGiraffePlayer().setLineStatus(false);
        }
    }

    /**
     * 显示引导
     */
    private void showGuideMoreLine() {
        // The guide shows only while the room guide is hidden and the first-time preference flag
        // is set; which image shows depends on the orientation at the time of the call.
        if (guide_room_rl.getVisibility() != View.VISIBLE && SSPreference.getInstance().getBoolean(SSPreference.PrefID.FRIST_MORE_LINE_LIVE)) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                vertical_line.setVisibility(View.VISIBLE);
                vertical_line_img.setImageResource(R.drawable.guide_vertical_line_img);
            } else {
                horizontal_line.setVisibility(View.VISIBLE);
                horizontal_line_img.setImageResource(R.drawable.guide_horizontal_line_img);
            }
        }
    }


    /**
     * 选择清晰度
     *
     * @param room
     */
    public void filterRate(LiveUrlEntity.LiveRoom room) {
        List<LiveUrlEntity.LiveRoomLine> liveRoomLines = room .getLiveRoomLines();
        List<LiveUrlEntity.LineFromat> lineFromats;
        if (liveRoomLines != null && liveRoomLines.size() > 0) {
            // Clarity options always come from the first line only; other lines are assumed to
            // offer the same formats.
            lineFromats = liveRoomLines.get(0).getLiveLine();
            if (lineFromats.size() != 0) {
                // retData.clarity is replaced, not appended to, so old entries from an earlier
                // room are dropped.
                retData.clarity = new ArrayList<>();
                for (int j = 0; j < lineFromats.size(); j++) {
                    NewMatchDetailEntity.RetDataBean.CharatyInfoBean msg = new NewMatchDetailEntity.RetDataBean.CharatyInfoBean();
                    LiveUrlEntity.LineFromat lineL = lineFromats.get(j);
                    String id = lineL.getBid();
                    // Formats whose bid fails verifyIQIBid are skipped, so the menu can be shorter
                    // than lineFromats and its indexes no longer match the format list.
                    if(!verifyIQIBid(id)){
                        Logcat.d(TAG,"\u7231\u5947\u5f02\u64ad\u653e\u5668\u4e0d\u652f\u6301\u5f53\u524d\u7801\u7387="+id);
                        continue;
                    }
                    String title = lineL.getTitle();
                    lineL.getUrl();
                    String format = lineL.getFromate();
                    msg.title = title;
                    msg.format = format;
                    msg.bid = lineL.getBid();
                    retData.clarity.add(msg);
                }
                // If every bid was rejected, filterRateDdf is called with the full format list so
                // the menu is not left empty.
                if (retData.clarity.size() <= 0){
                    filterRateDdf(lineFromats);
                    Logcat.d(TAG,"\u7231\u5947\u5f02\u64ad\u653e\u5668\u4e00\u4e2a\u4e5f\u4e0d\u652f\u6301\uff0c\u4f7f\u7528\u63a5\u53e3\u8fd4\u56de\u7684");
                }
            }
            // Also runs when the first line has no formats; retData.clarity then keeps its earlier
            // value.
            addRateAndSwitch(retData.clarity);
        }
    }

    /**
     * 添加清晰度，并切换
     *
     * @param msgList
     */
    private void addRateAndSwitch(List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> msgList) {
        if (rate_item_ll != null) {
            // Old rows are cleared before the empty check, so an empty or null list leaves the
            // menu blank.
            rate_item_ll.removeAllViews();
        }
        if (msgList == null || msgList.size() == 0) {
            return;
        }
        // Runs before the rows are built, so the highlight below compares each format against
        // nomalFormat.
        checkDefFormat(msgList);

        for (int i = 0; i < msgList.size(); i++) {
            View view = LayoutInflater.from(liveVideoActivityWeakReference.get()).inflate(R.layout.live_line_item_layout, null, false);
            TextView rate_tv = view.findViewById(R.id.line_item_tv);
            // The tag holds the row index that rateClick reads back.
            rate_tv.setTag(i);
            rate_tv.setOnClickListener(v -> rateClick(rate_tv));
            rate_tv.setText(msgList.get(i).title);
            if (msgList != null && msgList.size() > 0) {
                // Every row whose format equals nomalFormat is highlighted and pushed to the
                // player; duplicate formats would set the rate more than once.
                if (TextUtils.equals(nomalFormat, msgList.get(i).format)) {
                    rate_tv.setTextColor(getResources().getColor(R.color.app_color));
                    getGiraffePlayer().setRate(msgList.get(i).title, true);
                    getGiraffePlayer().setCurrentFormate(msgList.get(i).bid, currentFormat);
                    Logcat.d(TAG,"\u7231\u5947\u827a\u7801\u7387="+msgList.get(i).bid+",\u5bf9\u5e94\u81ea\u5df1format="+msgList.get(i).format);
                    Logcat.e("ZONE","\u7231\u5947\u827a\u7801\u7387="+msgList.get(i).bid+",\u5bf9\u5e94\u81ea\u5df1format="+msgList.get(i).format);
                }
            }
            rate_item_ll.addView(view);
        }
    }

    /**
     * 添加并相应线路切换
     */
    private void addLineAndSwitch(LiveUrlEntity.LiveRoom liveRoom) {
        if (line_item_ll != null) {
            line_item_ll.removeAllViews();
        }
        // A null room or null line list gives size 0 and returns after the menu has been cleared.
        int size = (liveRoom==null || liveRoom.getLiveRoomLines() == null) ? 0 : liveRoom.getLiveRoomLines().size();
        if (size == 0) {
            return;
        }
        if (liveRoom.getLiveRoomLines() == null) {
            return;
        }
        for (int i = 0; i < size; i++) {
            // Inflates with the context held by the weak reference.
            View view = LayoutInflater.from(liveVideoActivityWeakReference.get()).inflate(R.layout.live_line_item_layout, null, false);
            TextView line_tv = view.findViewById(R.id.line_item_tv);
            line_tv.setTag(i);
            line_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the row index, which is also the index into
                    // getLiveRoomLines().
                    int position = (int) line_tv.getTag();
                    //设置未选择状态
                    if (line_item_ll != null) {
                        int childCount = line_item_ll.getChildCount();
                        for (int j = 0; j < childCount; j++) {
                            // Every other row is greyed and only the tapped row is highlighted;
                            // the switch itself runs only for the tapped row.
                            if (j != position) {
                                ((TextView) line_item_ll.getChildAt(j).findViewById(R.id.line_item_tv)).setTextColor(getResources().getColor(R.color.color_999));
                            } else {
                                ((TextView) line_item_ll.getChildAt(j).findViewById(R.id.line_item_tv)).setTextColor(getResources().getColor(R.color.app_color));
                                // Any exception here, for example a null currentFormat or a
                                // changed line list, is printed and swallowed; the panel still
                                // closes below.
                                try {
                                    currentLine = liveRoom.getLiveRoomLines().get(position).getLinename();
                                    selectLine = currentLine;
                                    setIqiyiLine(currentLine,liveRoom);
                                    mQiPuId = liveRoom.getIqy_cid();
                                    Logcat.d(TAG,"\u5f53\u524d\u64ad\u653e\u89c6\u9891\u68cb\u8c31id="+mQiPuId+"mIQYLine="+mIQYLine);
                                    narratorView.setLine(currentLine);
                                    for (int k = 0; k < liveRoom.getLiveRoomLines().get(position).getLiveLine().size(); k++) {
                                        // When several formats match, the last one wins; if none
                                        // matches, videoUrl keeps the URL of the previous line.
                                        if (currentFormat.equals(liveRoom.getLiveRoomLines().get(position).getLiveLine().get(k).getFromate())) {
                                            videoUrl = liveRoom.getLiveRoomLines().get(position).getLiveLine().get(k).getUrl();
                                            // An empty or "notplay" URL only reports event 5352;
                                            // playback below still starts.
                                            if(TextUtils.isEmpty(videoUrl) || "notplay".equals(videoUrl)){
                                                uploadVideoButtonClick("5352");
                                            }
                                        }
                                    }

                                    // While an advert must play first, the player is not prepared
                                    // here.
                                    if (!needPlayAdv) {
                                        preparePlay();
                                    }
                                    getGiraffePlayer().setLine(liveRoom.getLiveRoomLines().get(position).getLineTitle(), true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    line_rl.setVisibility(View.GONE);
                    isLineShow = false;
                }
            });
            if (liveRoom != null) {
                if (liveRoom.getLiveRoomLines() != null && liveRoom.getLiveRoomLines().size() > i) {
                    String lineTitle = liveRoom.getLiveRoomLines().get(i).getLineTitle();
                    // Adds at index i, which shifts entries already in the list; lineList is never
                    // cleared, so every rebuild adds more entries.
                    lineList.add(i, lineTitle);
                    line_tv.setText(lineTitle);
                }
                // Highlights the row for the current line and syncs the player, the chapter id and
                // the line without starting playback.
                if (TextUtils.equals(currentLine, liveRoom.getLiveRoomLines().get(i).getLinename())) {
                    line_tv.setTextColor(getResources().getColor(R.color.app_color));
                    getGiraffePlayer().setLine(line_tv.getText().toString(), true);
                    mQiPuId = liveRoom.getIqy_cid();
                    setIqiyiLine(currentLine,liveRoom);
                    Logcat.d(TAG,"\u5f53\u524d\u64ad\u653e\u89c6\u9891\u68cb\u8c31id="+mQiPuId+"mIQYLine="+mIQYLine);
                }
            }

            line_item_ll.addView(view);
        }
    }

    /**
     * 试看计时：未到结束时间则10秒后再检查，否则结束试看并显示结束提示
     */
    private void requestTryHeart() {
        // Times are in seconds, so trySeeEndTime and userTrySeeEndTime must be epoch seconds too.
        long currentTime1 = System.currentTimeMillis() / 1000;
        currentTime = currentTime1;
        // Polls every 10 000 ms while both limits are still ahead; the trial ends at whichever
        // limit is reached first.
        if (currentTime1 < trySeeEndTime && currentTime1 < userTrySeeEndTime) {
            handler.sendEmptyMessageDelayed(0, 10000);
        } else {
            // The trial-wide limit is checked before the per-user one, so the same message shows
            // when both have passed at once.
            if (currentTime1 >= trySeeEndTime) {

                if (isLogin() && ("VIP".equals(liveUrlEntity.getUserLevel()) || "VIPPLUS".equals(liveUrlEntity.getUserLevel()))) {
                    trysee_finish_text.setText("\u514d\u8d39\u8bd5\u770b\u7ed3\u675f\uff0c\u8d2d\u4e70\u6216\u5151\u6362\u7acb\u4eab\u5168\u573a\u7cbe\u5f69");
                } else {
                    trysee_finish_text.setText("\u514d\u8d39\u8bd5\u770b\u7ed3\u675f\uff0c\u6210\u4e3a\u5c0a\u4eab\u4f1a\u5458\u7acb\u4eab\u5168\u573a\u7cbe\u5f69");
                }
                isTrySeeFinish = true;
                uploadVideoButtonShow();
            } else if (currentTime1 >= userTrySeeEndTime) {
                // A guest who reaches the user limit gets the login prompt and isTrySeeFinish
                // stays false, so logging in can continue the trial.
                if (isLogin()) {
                    if ("VIP".equals(liveUrlEntity.getUserLevel()) || "VIPPLUS".equals(liveUrlEntity.getUserLevel())) {
                        trysee_finish_text.setText("\u514d\u8d39\u8bd5\u770b\u7ed3\u675f\uff0c\u8d2d\u4e70\u6216\u5151\u6362\u7acb\u4eab\u5168\u573a\u7cbe\u5f69");
                    } else {
                        trysee_finish_text.setText("\u514d\u8d39\u8bd5\u770b\u7ed3\u675f\uff0c\u6210\u4e3a\u5c0a\u4eab\u4f1a\u5458\u7acb\u4eab\u5168\u573a\u7cbe\u5f69");
                    }
                    isTrySeeFinish = true;
                    uploadVideoButtonShow();
                } else {
                    trysee_finish_text.setText("\u6e38\u5ba2\u8bd5\u770b\u7ed3\u675f\uff0c\u767b\u5f55\u540e\u53ef\u7ee7\u7eed\u672c\u573a\u8bd5\u770b");
                    isTrySeeFinish = false;
                }
            }
            canSendMessage = false;
            if (pagerAdapter != null) {
                pagerAdapter.setCanSendMessage(false);
            }
            // Every expired branch falls through to here: chat is turned off, the player stops and
            // the poll message is removed.
            getGiraffePlayer().trySee(false).stop();
            handler.removeMessages(0);
            title_tv.setText("");
            title_tv.setVisibility(View.VISIBLE);
            no_start_rl.setVisibility(View.GONE);
            try_see_rl.setVisibility(View.GONE);
            try_see_finish_rl.setBackgroundResource(R.drawable.try_see_finish);
            try_see_finish_rl.setVisibility(View.VISIBLE);
            isVisitorTrySee = false;
            isTrySee = false;
            try_see_finish_login_rl.setVisibility(View.GONE);
            if(!isPortrait()){
                back_img.setVisibility(View.VISIBLE);
            }
            // The coupon entry is hidden only when watchCount is 0.
            if (watchCount == 0) {
                coupons_ll.setVisibility(View.GONE);
            }
            getGiraffePlayer().closeLiveBoxAd(true);
            // The mPGHL view is hidden only in landscape.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                if(mPGHL != null){
                    mPGHL.setVisibility(View.GONE);
                }
            }
            showOrHideRed(true);
            setMenuPermission();
        }
    }

    @Override
    public void removeLiveHeart() {
        // Keeps a single pending heartbeat by removing any queued message 2 before scheduling the
        // next one 300 000 ms (5 minutes) later.
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, LIVE_HEART);
    }

    @Override
    public void sendLiveHeart(SSLiveHeartEntity entity) {
        Logcat.d(TAG,"\u76f4\u64ad\u5fc3\u6001------------");
        // Code "101" stops the heartbeat and pauses the player after the login-elsewhere kick; any
        // other code schedules the next beat.
        if("101".equals(entity.getCode())){
            handler.removeMessages(2);
            kickLiveLogin("\u60a8\u7684\u8d26\u53f7\u5728\u5176\u4ed6\u8bbe\u5907\u767b\u5f55");
            getGiraffePlayer().onActivityPause();
        }else{
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, LIVE_HEART);
        }
    }

    @Override
    public void onSecTaskExcute() {
        if(hashShowGiftDialog){
            if(gIftUseStatusEntityList != null && gIftUseStatusEntityList.size() > 0){
                // Cooldowns only count down while both global gift settings are present and the
                // gift dialog has been shown.
                if(!StringUtils.isEmpty(SSApplication.mGlobalInfoBean.limitedFreeCount) && !StringUtils.isEmpty(SSApplication.mGlobalInfoBean.coolDownTime)){
                    for (int i = 0; i < gIftUseStatusEntityList.size();i++) {
                        GIftUseStatusEntity eg = gIftUseStatusEntityList.get(i);
                        if(!eg.canUse){
                            // A cooldown already at "0" unlocks the gift at once without setting
                            // the lottie rotation view, unlike the countdown path.
                            if(TextUtils.equals("0",eg.coolDownTime)){
                                EventBus.getDefault().post(new MessageEvent("limit_gift_lottie_anim", 0));
                                eg.canUse = true;
                                matchLivePresenter.giftReport(matchId,eg.giftId);
                            }else{
                                // Each call takes one from the cooldown; a non-numeric value
                                // throws NumberFormatException, and once canUse is true the gift
                                // is no longer counted down.
                                int hour = Integer.parseInt(eg.coolDownTime);
                                hour = hour -1;
                                eg.coolDownTime = hour+"";
                                if(hour == 0){
                                    eg.canUse = true;
                                    matchLivePresenter.giftReport(matchId,eg.giftId);
                                    EventBus.getDefault().post(new MessageEvent("limit_gift_lottie_anim", 0));
                                    getGiraffePlayer().setHLottotateAnimView();
                                }
                            }
                        }
                    }
                }

            }
        }
        // Always runs, whatever the state of the gifts.
        switchLive();
    }
}
