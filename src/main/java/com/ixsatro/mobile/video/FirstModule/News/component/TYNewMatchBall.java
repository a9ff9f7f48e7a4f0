/*
 * A FrameLayout card that shows one match from a TYHotMatchModel: a time row, home and guest names
 * with icons and scores, a status row, a booking button and highlight/replay buttons. init builds
 * every child view once at fixed positions and wires the click handlers; setMatchData then fills
 * the views and picks which ones are visible from matchState. The click handlers all read the
 * model stored by the last setMatchData call. Booking toggles a stored alarm through AlarmUtil,
 * which is backed by the alarm Dao, and taps are logged through RSDataPost before routing.
 */
package com.ixsatro.mobile.video.FirstModule.News.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.video.FirstModule.Common.TYBookButton;
import com.ixsatro.mobile.video.FirstModule.Common.TYIconButton;
import com.ixsatro.mobile.video.FirstModule.Hot.model.TYHotMatchModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

public class TYNewMatchBall extends FrameLayout {

    public TextView timeLab = null;
    public TextView typeLab = null;
    public TYBookButton bookBtn = null;
    public TYIconButton jjBtn = null;
    public TYIconButton hfBtn = null;

    public TextView hName = null;
    public TextView gName = null;

    public TextView hScore = null;
    public TextView gScore = null;

    public RSImage hIcon = null;
    public RSImage gIcon = null;

    public TextView vs = null;

    public View line = null;

    /**
     * Last model passed to setMatchData; the book, highlight, replay and card click handlers read
     * their ids and URIs from it.
     */
    public TYHotMatchModel mModel = null;

    private RSImage tagIcon = null;

    /**
     * Glide targets made once in init, one per team icon, and reused by every setMatchData call so
     * each load draws into the same RSImage.
     */
    private SimpleTarget<Drawable> hIconTarget = null;
    private SimpleTarget<Drawable> gIconTarget = null;

    /**
     * Alarm storage opened in init; alarmUtil uses it to toggle a match alarm and to check whether
     * one exists for a matchId.
     */
    private AlarmDao alarmDao;
    private AlarmUtil alarmUtil;

    public TYNewMatchBall(Context context) {
        super(context);

        init(context);
    }

    public TYNewMatchBall(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public TYNewMatchBall(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    /**
     * Called by all three constructors, so every instance gets the same child views and handlers
     * whichever constructor inflation uses.
     */
    public void init(Context context) {

        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(context, alarmDao);

        // 10dp converted to pixels and subtracted from the x of the scores, the VS label and the
        // guest icon and name; the home name and icon keep their x.
        int columnShift = ScreenUtils.dip2px(context, 10);

        // Full-width row (686 wide) at the top, centred horizontally, holding the match time text.
        timeLab = RSUIFactory.textView(context, new RSRect(0, 22, 686, 24), "", TYFont.shared().regular, 20, Color.parseColor("#999999"));
        timeLab.setGravity(Gravity.CENTER);
        timeLab.setSingleLine();
        ((FrameLayout.LayoutParams)timeLab.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        addView(timeLab);

        bookBtn = new TYBookButton(context);
        // Hidden by default; setMatchData shows it only for postponed or not-yet-started matches.
        bookBtn.setLayoutParams(RSEngine.getFrame(0, 72, 120, 40, true));
        ((FrameLayout.LayoutParams)bookBtn.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        bookBtn.setVisibility(View.GONE);
        bookBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The alarm type stays empty for liveType 1 and becomes "anilive" for any other
                // liveType.
                String type = "";
                // A postponed match (matchState 3) only shows a toast and never reaches the alarm
                // toggle.
                if (mModel.matchState == 3){
                    ToastUtil.showShortToast("本场比赛已延期!");
                    return;
                }

                if (mModel.liveType != 1)
                    type = "anilive";

                // leagueType 1 or 8 gets a "home VS guest" reminder text, and every other league
                // uses leagueTitle. startTimeStamp is a string of seconds turned into
                // milliseconds, e.g. "100" becomes 100000.
                String leagueType = mModel.leagueType + "";
                if (TextUtils.equals("1", leagueType) || TextUtils.equals("8", mModel.leagueType+"")) {
                    alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000,
                            String.format("%s VS %s 比赛即将开始", mModel.hName, mModel.gName), type, String.valueOf(mModel.leagueType));
                } else {
                    alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000,
                            String.format("%s 比赛即将开始", mModel.leagueTitle), type, String.valueOf(mModel.leagueType));
                }

                // Alarm state is read back after the toggle: suba "1" means an alarm now exists
                // (booked), and "2" means it was removed; the button follows the same result.
                String suba = "1";
                if(alarmUtil.isExitAlarm(mModel.matchId)){
                    bookBtn.setBookState(true);
                }else{
                    bookBtn.setBookState(false);
                    suba = "2";
                }
                RSDataPost.shared().addEvent("&page=war_report&block=" + mModel.blockStr + "&rseat=yuyue&act=2020&cont=" + (mModel != null ? mModel.matchId : "") + "&atype=4&suba=" + suba);
            }
        });
        addView(bookBtn);

        hName = RSUIFactory.textView(context, new RSRect(0, 74, 176, 36), "", TYFont.shared().regular, 24, Color.parseColor("#666666"));
        hName.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
        hName.setEllipsize(TextUtils.TruncateAt.END);
        hName.setSingleLine();
        addView(hName);

        // Placed at 176+8 so the home icon sits 8 units right of the 176-wide home name.
        hIcon = RSUIFactory.image(context, new RSRect(176+8, 64, 52, 52), "", R.drawable.def_team);
        hIconTarget = iconTarget(hIcon);
        addView(hIcon);

        // Home score is right-aligned and guest score left-aligned, so both numbers meet around
        // the VS label at 338–378.
        hScore = RSUIFactory.textView(context, new RSRect(236 - columnShift, 70, 100, 40), "", TYFont.shared().semibold, 32, Color.parseColor("#333333"));
        hScore.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
        hScore.setEllipsize(TextUtils.TruncateAt.END);
        hScore.setSingleLine();
        addView(hScore);

        vs = RSUIFactory.textView(context, new RSRect(338 - columnShift, 78, 40, 32), "VS", TYFont.shared().regular, 24, Color.parseColor("#999999"));
        vs.setGravity(Gravity.CENTER);
        vs.setVisibility(View.GONE);
        addView(vs);

        gName = RSUIFactory.textView(context, new RSRect(522 - columnShift, 74, 176, 36), "", TYFont.shared().regular, 24, Color.parseColor("#666666"));
        gName.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
        gName.setEllipsize(TextUtils.TruncateAt.END);
        gName.setSingleLine();
        addView(gName);

        // Guest icon is set at 460 (minus the shift), mirroring the home icon on the other side of
        // the score columns.
        gIcon = RSUIFactory.image(context, new RSRect(460 - columnShift, 64, 52, 52), "", R.drawable.def_team);
        gIconTarget = iconTarget(gIcon);
        addView(gIcon);

        gScore = RSUIFactory.textView(context, new RSRect(380 - columnShift, 70, 100, 40), "", TYFont.shared().semibold, 32, Color.parseColor("#333333"));
        gScore.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
        gScore.setEllipsize(TextUtils.TruncateAt.END);
        gScore.setSingleLine();
        addView(gScore);

        // Status row under the teams; setMatchData sets its text and colour from liveType and
        // matchState.
        typeLab = RSUIFactory.textView(context, new RSRect(0, 136, 686, 28), "", TYFont.shared().regular, 20, Color.parseColor("#8c8c8c"));
        typeLab.setGravity(Gravity.CENTER);
        typeLab.setSingleLine();
        ((FrameLayout.LayoutParams)typeLab.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        addView(typeLab);

        // Default x 230 only; setMatchData moves this button and hfBtn depending on which of the
        // two are available.
        jjBtn = new TYIconButton(context, 18, 16, TYFont.shared().regular, 20, 4, Color.parseColor("#16E05E"), true);
        jjBtn.setLayoutParams(RSEngine.getFrame(230, 128, 120, 40, true));
        jjBtn.setText("集锦");
        jjBtn.setIconResource(R.drawable.hot_match_jj);
        jjBtn.setVisibility(View.GONE);
        jjBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the highlight tap, then routes to jjJumpUri from the activity found for
                // this view's context.
                RSDataPost.shared().addEvent("&page=war_report&block=" + mModel.blockStr + "&rseat=jijin&act=3030&cont=" + (mModel != null ? mModel.matchId : ""));
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), mModel.jjJumpUri);
            }
        });
        addView(jjBtn);

        hfBtn = new TYIconButton(context, 18, 16, TYFont.shared().regular, 20, 4, Color.parseColor("#16E05E"), true);
        hfBtn.setLayoutParams(RSEngine.getFrame(354, 128, 120, 40, true));
        hfBtn.setText("回看");
        hfBtn.setVisibility(View.GONE);
        hfBtn.setIconResource(R.drawable.hot_match_hf);
        hfBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the highlight button, but with rseat huikan and hfJumpUri.
                RSDataPost.shared().addEvent("&page=war_report&block=" + mModel.blockStr + "&rseat=huikan&act=3030&cont=" + (mModel != null ? mModel.matchId : ""));
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), mModel.hfJumpUri);
            }
        });
        addView(hfBtn);


        // Badge at the top-right corner, 30 units high and as wide as its image; shown only when
        // the model has a topIcon.
        tagIcon = RSUIFactory.image(context, null, "", 0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(30));
        params.topMargin = RSScreenUtils.SCREEN_VALUE(0);
        params.gravity = Gravity.END;
        tagIcon.setLayoutParams(params);
        tagIcon.setVisibility(View.GONE);
        addView(tagIcon);

        // A tap on any part of the card outside the buttons goes through onItemClick.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick();
            }
        });
    }

    /**
     * A null model is ignored, so the card keeps showing the previous match.
     */
    public void setMatchData(TYHotMatchModel mod) {
        if (mod == null) return;
        mModel = mod;


        timeLab.setText(mod.desc);

        // topIcon is dereferenced directly, so the model must carry a non-null string; an empty
        // one hides the badge.
        if(mModel.topIcon.length() > 0){
            tagIcon.setImageUrl(mModel.topIcon);
            tagIcon.setVisibility(View.VISIBLE);
        }else{
            tagIcon.setVisibility(View.GONE);
        }


        // Icon loads run only while the context passes GlideImageUtils.isContextValid, and any
        // exception is caught, so names and scores below are still set when loading fails.
        try {
            if (GlideImageUtils.isContextValid(getContext())) {
                Glide.with(getContext()).load(mod.hIcon).placeholder(R.drawable.def_team).into(hIconTarget);
                Glide.with(getContext()).load(mod.gIcon).placeholder(R.drawable.def_team).into(gIconTarget);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        hName.setText(mod.hName);
        gName.setText(mod.gName);

        // For liveType 1 the label reads "video live now" in red while matchState is 1, or "video
        // live" in grey otherwise; other types show statusDesc in red.
        if(mod.liveType == 1){
            typeLab.setTextColor(mod.matchState == 1 ? Color.parseColor("#FF4102") : Color.parseColor("#999999"));
            typeLab.setText(mod.matchState == 1 ? "视频直播中" : "视频直播");
        }else {
            typeLab.setTextColor(Color.parseColor("#FF4102"));
            typeLab.setText(mod.statusDesc);
        }
        // In progress: scores and VS shown, every button hidden, status row kept.
        if (mod.matchState == 1) { // 比赛中
            vs.setVisibility(View.VISIBLE);
            hScore.setText(mod.hScore);
            gScore.setText(mod.gScore);

            bookBtn.setVisibility(View.GONE);
            jjBtn.setVisibility(View.GONE);
            hfBtn.setVisibility(View.GONE);
            typeLab.setVisibility(View.VISIBLE);
        }else if(mod.matchState == 2){ // 比赛结束
            bookBtn.setVisibility(View.GONE);
            typeLab.setVisibility(View.GONE);

            vs.setVisibility(View.VISIBLE);
            hScore.setText(mod.hScore);
            gScore.setText(mod.gScore);

            // Both buttons sit side by side at 215 and 339 (each 120 wide with a 4 gap); a single
            // button is placed alone at 281, so it lands near the row's middle.
            if(mod.hasJJ && mod.hasHF){
                jjBtn.setVisibility(View.VISIBLE);
                hfBtn.setVisibility(View.VISIBLE);
                jjBtn.setLayoutParams(RSEngine.getFrame(215, 128, 120, 40, true));
                hfBtn.setLayoutParams(RSEngine.getFrame(339, 128, 120, 40, true));
            }else if(mod.hasJJ){
                jjBtn.setVisibility(View.VISIBLE);
                hfBtn.setVisibility(View.GONE);
                jjBtn.setLayoutParams(RSEngine.getFrame(281, 128, 120, 40, true));
            }else if(mod.hasHF){
                jjBtn.setVisibility(View.GONE);
                hfBtn.setVisibility(View.VISIBLE);
                hfBtn.setLayoutParams(RSEngine.getFrame(281, 128, 120, 40, true));
            }else {
                jjBtn.setVisibility(View.GONE);
                hfBtn.setVisibility(View.GONE);
                typeLab.setVisibility(View.VISIBLE);
                typeLab.setText("已结束");
            }
        }else if(mod.matchState == 3){ // 比赛延期
            hScore.setText("");
            gScore.setText("");

            bookBtn.setDelayState();
            bookBtn.setVisibility(View.VISIBLE);
            jjBtn.setVisibility(View.GONE);
            hfBtn.setVisibility(View.GONE);
            vs.setVisibility(View.GONE);

            typeLab.setVisibility(View.VISIBLE);
        }else{ // 比赛未开始
            hScore.setText("");
            gScore.setText("");

            bookBtn.setVisibility(View.VISIBLE);
            jjBtn.setVisibility(View.GONE);
            hfBtn.setVisibility(View.GONE);
            vs.setVisibility(View.GONE);

            typeLab.setVisibility(View.VISIBLE);
            setBookState(mod.matchId);
        }
    }

    /**
     * Only acts once line has been assigned; init creates no line view.
     */
    public void setLineHidden(boolean hidden) {
        if (line != null) line.setVisibility(hidden ? GONE : VISIBLE);
    }

    /**
     * Syncs the book button with whether an alarm is already stored for this match id, so a reused
     * card does not show a stale booking state.
     */
    private void setBookState(String id){
        if(alarmUtil.isExitAlarm(id)){
            bookBtn.setBookState(true);
        }else{
            bookBtn.setBookState(false);
        }
    }

    /**
     * Builds a Glide target that draws into the given image: the placeholder while loading, the
     * resource when ready, and on failure the error drawable only when one is provided.
     */
    private SimpleTarget<Drawable> iconTarget(final RSImage image) {
        return new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                image.setImageDrawable(resource);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                image.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // With no error drawable the image keeps whatever it was last showing, usually the
                // placeholder.
                if (errorDrawable != null) image.setImageDrawable(errorDrawable);
            }
        };
    }

    /**
     * Logs the tap before any checks, so postponed and not-started matches are logged too.
     */
    public void onItemClick() {
        if (mModel != null) {
            RSDataPost.shared().addEvent("&page=war_report&block=" + mModel.blockStr + "&rseat=bisai&act=3030&cont=" + (mModel != null ? mModel.matchId : ""));
            if (mModel.matchState == 3){
                ToastUtil.showShortToast("本场比赛已延期!");
                return;
            }
            // An empty jumpUri or the value "-2" means there is nowhere to go, and the user gets a
            // "not started" toast instead of navigation.
            if (!TextUtils.isEmpty(mModel.jumpUri) && !mModel.jumpUri.equals("-2")) {
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), mModel.jumpUri);
            } else {
                ToastUtil.showShortToast("本场比赛未开始!");
            }
        }
    }
}
