/*
 * Displays one match as a row of a schedule list: a time line, home and away names, icons and
 * scores, a status line, a booking button, highlight (集锦) and replay (回看) buttons, a corner tag
 * and a divider. Every constructor calls init, which creates all children at fixed RSRect frames
 * and opens the alarm DAO. setMatchData then fills the views and chooses which controls show from
 * matchState (1, 2, 3 or any other value). The click handlers and onItemClick read mModel, so they
 * rely on setMatchData having run first. Booking toggles an alarm through AlarmUtil and then
 * re-reads the stored state to set the button.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.match;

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
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeMatchModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

public class TYNewHomeMatchBall extends FrameLayout {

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
     * Holds the last model passed to setMatchData. The Glide callbacks compare their own model
     * with it by reference, and the click handlers read its fields, so it is null until the first
     * non-null setMatchData call.
     */
    public TYNewHomeMatchModel mModel = null;

    /**
     * Both are created in init and serve only the booking button: toggling the alarm on click and
     * restoring the booked look in setBookState.
     */
    private AlarmDao alarmDao;
    private AlarmUtil alarmUtil;

    /**
     * Works only after init has created line; every constructor runs init, so any constructed
     * instance qualifies.
     */
    public void setLineHidden(boolean hidden){


        if(hidden)
            line.setVisibility(View.GONE);
        else
            line.setVisibility(View.VISIBLE);
    }

    /**
     * Creates every child and adds it in this order, so later views (the corner tag, the divider)
     * draw above earlier ones where their frames overlap. A second call would add a duplicate set
     * of children and repoint the fields at the new ones.
     */
    public void init(Context context) {

        // The DAO is opened first because AlarmUtil receives it in its constructor.
        this.alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        this.alarmUtil = new AlarmUtil(context, this.alarmDao);


        //1.比赛时间
        timeLab  = RSUIFactory.textView(context,new RSRect(10,12,686,24),"",TYFont.shared().regular,20,Color.parseColor("#999999"));
        timeLab.setGravity(Gravity.CENTER);
        timeLab.setSingleLine();
        this.addView(timeLab);
        //2.预约按钮
        bookBtn  = new TYBookButton(context);
        bookBtn.setLayoutParams(RSEngine.getFrame(293,62,120,40,true));
        bookBtn.setVisibility(GONE);
        bookBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // A postponed match stops here with a toast, so no alarm is toggled and no booking
                // event is posted.
                if(mModel.matchState == 3){

                    ToastUtil.showShortToast("本场比赛已延期!");
                    return;
                }

                // liveType 1 gives an empty animation type and any other value gives "anilive";
                // the value is passed straight to the alarm.
                String animType = mModel.liveType == 1 ? "" : "anilive";

                // Posted as suba: it stays "1" when an alarm exists after the toggle and becomes
                // "2" when the tap removed it.
                String suba = "1";

                // leagueType is turned into a string before comparing, so the test matches 1 or 8.
                // Those leagues name both teams, e.g. hName "A" and gName "B" give "A VS B
                // 比赛即将开始"; every other league uses leagueTitle instead.
                if(TextUtils.equals("1","" + mModel.leagueType) || TextUtils.equals("8","" + mModel.leagueType)) {

                    // startTimeStamp is treated as seconds and multiplied to milliseconds, e.g. 60
                    // becomes 60000.
                    alarmUtil.toggleMatchAlarm(
                            mModel.matchId,
                            Long.valueOf(mModel.startTimeStamp) * 1000,
                            String.format("%s VS %s 比赛即将开始", mModel.hName, mModel.gName),
                            animType,
                            String.valueOf(mModel.leagueType)
                    );
                } else {
                    alarmUtil.toggleMatchAlarm(
                            mModel.matchId,
                            Long.valueOf(mModel.startTimeStamp) * 1000,
                            String.format("%s 比赛即将开始", mModel.leagueTitle),
                            animType,
                            String.valueOf(mModel.leagueType)
                    );
                }

                // The state is read back from the alarm store instead of being flipped locally, so
                // the button matches what toggleMatchAlarm actually saved.
                if(alarmUtil.isExitAlarm(mModel.matchId)){

                    bookBtn.setBookState(true);
                }else {

                    bookBtn.setBookState(false);
                    suba = "2";
                }

                // Posts the booking event with the match id, the fixed atype 4 and the suba chosen
                // above.
                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=yuyue&act=2020&cont=" + (mModel != null ? mModel.matchId :"") + "&atype=4&suba=" + suba);
            }
        });
        this.addView(bookBtn);

        //5.IconLeft
        hName  = RSUIFactory.textView(context,new RSRect(10,64,176,36),"",TYFont.shared().regular,28,Color.parseColor("#222222"));
        hName.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
        hName.setEllipsize(TextUtils.TruncateAt.END);
        hName.setSingleLine();
        this.addView(hName);

        this.addView(hIcon=RSUIFactory.image(context,new RSRect(194,54,52,52),"", R.drawable.def_team));
        hScore = RSUIFactory.textView(context,new RSRect(228,60,100,40),"",TYFont.shared().semibold,32,Color.parseColor("#333333"));
        hScore.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
        hScore.setEllipsize(TextUtils.TruncateAt.END);
        hScore.setSingleLine();
        this.addView(hScore);

        //3.VS
        vs = RSUIFactory.textView(context,new RSRect(334,68,40,32),"VS",TYFont.shared().regular,24,Color.parseColor("#999999"));
        vs.setGravity(Gravity.CENTER);
        vs.setVisibility(GONE);
        this.addView(vs);


        //6 IconRight
        gName  = RSUIFactory.textView(context,new RSRect(522,64,176,36),"",TYFont.shared().regular,28,Color.parseColor("#222222"));
        gName.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
        gName.setEllipsize(TextUtils.TruncateAt.END);
        gName.setSingleLine();
        this.addView(gName);

        this.addView(gIcon=RSUIFactory.image(context,new RSRect(462,54,52,52),"", R.drawable.def_team));

        gScore = RSUIFactory.textView(context,new RSRect(380,60,100,40),"",TYFont.shared().semibold,32,Color.parseColor("#333333"));
        gScore.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
        gScore.setEllipsize(TextUtils.TruncateAt.END);
        gScore.setSingleLine();
        this.addView(gScore);

        //4.比赛状态
        typeLab  = RSUIFactory.textView(context,new RSRect(10,126,686,28),"",TYFont.shared().regular,20,Color.parseColor("#8c8c8c"));
        typeLab.setGravity(Gravity.CENTER);
        typeLab.setSingleLine();
        this.addView(typeLab);

        // This frame is only the starting position; setMatchData moves the button when just one of
        // the two buttons is shown.
        jjBtn = new TYIconButton(context,18,16, TYFont.shared().regular,20,4,Color.parseColor("#16E05E"),true);
        jjBtn.setLayoutParams(RSEngine.getFrame(230,118,120,40,true));
        jjBtn.setText("集锦");
        jjBtn.setIconResource(R.drawable.hot_match_jj);
        jjBtn.setVisibility(GONE);
        jjBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=jijin&act=3030&cont=" + (mModel != null ? mModel.matchId :""));
                // Opens the highlight URI from the Activity found for this view's context.
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()),mModel.jjJumpUri);
            }
        });
        this.addView(jjBtn);
        hfBtn = new TYIconButton(context,18,16, TYFont.shared().regular,20,4,Color.parseColor("#16E05E"),true);
        hfBtn.setLayoutParams(RSEngine.getFrame(354,118,120,40,true));
        hfBtn.setText("回看");
        hfBtn.setVisibility(GONE);
        hfBtn.setIconResource(R.drawable.hot_match_hf);
        hfBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=huikan&act=3030&cont=" + (mModel != null ? mModel.matchId :""));
                // Same as the highlight button, but logs rseat=huikan and opens hfJumpUri.
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()),mModel.hfJumpUri);
            }
        });
        this.addView(hfBtn);

        //角标
         tagIcon = RSUIFactory.image(context, null, "", 0);
        // The tag has no RSRect frame: it wraps its width, has a fixed scaled height of 30 and is
        // pinned to the top end with a 26-unit right margin.
        LayoutParams imageLp = new LayoutParams(LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(30));
        imageLp.topMargin = RSScreenUtils.SCREEN_VALUE(0);
        imageLp.rightMargin = RSScreenUtils.SCREEN_VALUE(26);
        imageLp.gravity = Gravity.END;

        tagIcon.setLayoutParams(imageLp);
        tagIcon.setVisibility(GONE);
        this.addView(tagIcon);

        //7 分割线
        line = new View(context);
        // The divider spans 662 units at y 161, just under the status row at 118 to 158.
        line.setLayoutParams(RSEngine.getFrame(22,161,662,2,true));
        line.setBackgroundColor(Color.parseColor("#f1f1f1"));
        this.addView(line);
    }

    /**
     * Like every field set to null here, its initializer runs before the constructor body calls
     * init, so the view that init assigns is kept.
     */
    private RSImage tagIcon = null;

    /**
     * Each constructor passes its arguments to FrameLayout and then builds the children through
     * init.
     */
    public TYNewHomeMatchBall(Context context) {
        super(context);
        init(context);
    }

    public TYNewHomeMatchBall(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNewHomeMatchBall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setMatchData(TYNewHomeMatchModel mod){
        // A null model is ignored, leaving the row showing its previous match.
        if(mod == null)
            return ;

        this.mModel = mod;
        timeLab.setText(mod.desc);

        // A non-empty topIcon shows the corner tag. An empty one hides it, so a row rebound to a
        // new match does not keep the old tag.
        if(mModel.topIcon.length() > 0){

            tagIcon.setImageUrl(mModel.topIcon);
            tagIcon.setVisibility(VISIBLE);
        } else{

            tagIcon.setVisibility(GONE);
        }
        try {
            // When the context check fails, no load starts and both icons keep whatever drawable
            // they already had. Any exception from Glide is printed and the rest of the row is
            // still filled.
            if(GlideImageUtils.isContextValid(getContext())) {
                Glide.with(getContext())
                        .load(mod.hIcon)
                        .placeholder(R.drawable.def_team)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                hIcon.setImageDrawable(placeholder);
                            }

                            @Override
                            public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                                // Rows can be rebound before a load finishes. A result whose model
                                // is no longer mModel is dropped, so an old team icon never
                                // replaces the current one.
                                if(mModel != mod)
                                    return;
                                hIcon.setImageDrawable(resource);
                            }
                        });
                Glide.with(getContext())
                        .load(mod.gIcon)
                        .placeholder(R.drawable.def_team)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                gIcon.setImageDrawable(placeholder);
                            }

                            @Override
                            public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                                if(mModel != mod)
                                    return;
                                gIcon.setImageDrawable(resource);
                            }
                        });
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        hName.setText(mod.hName);
        gName.setText(mod.gName);

        if(mod.liveType == 1) {
            // Status text is "#FF4102" when matchState is 1 and "#8C8C8C" otherwise; both liveType
            // branches apply the same rule.
            typeLab.setTextColor(mod.matchState == 1 ?Color.parseColor("#FF4102") : Color.parseColor("#8C8C8C"));
        } else {
            typeLab.setTextColor(mod.matchState == 1 ?Color.parseColor("#FF4102") : Color.parseColor("#8C8C8C"));
        }
        typeLab.setText(mModel.statusDesc);
        //状态
        if(mod.matchState == 1) {
            vs.setVisibility(View.VISIBLE);
            hScore.setText(mod.hScore);
            gScore.setText(mod.gScore);
            bookBtn.setVisibility(View.GONE);
            jjBtn.setVisibility(GONE);
            hfBtn.setVisibility(GONE);
            typeLab.setVisibility(VISIBLE);
        } else if(mod.matchState == 2) {
            bookBtn.setVisibility(View.GONE);
            typeLab.setVisibility(GONE);
            vs.setVisibility(View.VISIBLE);
            hScore.setText(mod.hScore);
            gScore.setText(mod.gScore);

            if(mod.hasJJ && mod.hasHF) {
                jjBtn.setVisibility(VISIBLE);
                hfBtn.setVisibility(VISIBLE);
                jjBtn.setLayoutParams(RSEngine.getFrame(230,118,120,40,true));
                hfBtn.setLayoutParams(RSEngine.getFrame(354,118,120,40,true));
            } else if(mod.hasJJ) {
                jjBtn.setVisibility(VISIBLE);
                hfBtn.setVisibility(GONE);
                jjBtn.setLayoutParams(RSEngine.getFrame(296,118,120,40,true));
            } else if(mod.hasHF) {
                jjBtn.setVisibility(GONE);
                hfBtn.setVisibility(VISIBLE);
                hfBtn.setLayoutParams(RSEngine.getFrame(296,118,120,40,true));
            } else {
                jjBtn.setVisibility(GONE);
                hfBtn.setVisibility(GONE);
            }

        } else if(mod.matchState == 3){
            hScore.setText("");
            gScore.setText("");
            bookBtn.setDelayState();
            bookBtn.setVisibility(VISIBLE);
            jjBtn.setVisibility(GONE);
            hfBtn.setVisibility(GONE);
            vs.setVisibility(GONE);
            typeLab.setVisibility(VISIBLE);
        } else {
            hScore.setText("");
            gScore.setText("");
            bookBtn.setVisibility(VISIBLE);
            jjBtn.setVisibility(GONE);
            hfBtn.setVisibility(GONE);
            vs.setVisibility(GONE);
            typeLab.setVisibility(VISIBLE);

            //是否预约了
            setBookState(mod.matchId);
        }
    }
    /**
     * Sets the booked look only from whether AlarmUtil finds an alarm for this match id.
     */
    private void setBookState(String matchId) {

        if(alarmUtil.isExitAlarm(matchId)){

            bookBtn.setBookState(true);
        }else {

            bookBtn.setBookState(false);
        }
    }

    /**
     * Meant for a tap on the whole row. With no model it does nothing; otherwise it posts the
     * rseat=bisai event first.
     */
    public void onItemClick() {

        if(mModel != null) {
            RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=bisai&act=3030&cont=" + (mModel != null ? mModel.matchId :""));

            //延期
            if(mModel.matchState == 3){

                ToastUtil.showShortToast("本场比赛已延期");
            } else {

                // Both an empty jumpUri and the value "-2" count as unset and show the "not
                // configured" toast instead of navigating.
                if(!TextUtils.isEmpty(mModel.jumpUri) && !mModel.jumpUri.equals("-2")) {
                    //跳转
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()),mModel.jumpUri);
                } else {

                    ToastUtil.showShortToast("本场比赛未配置");
                }
            }
        }
    }
}
