/*
 * Builds a centred match card from time, title and status labels, a booking button, highlight and
 * replay link buttons, and a corner tag image. Every constructor ends in init, which opens the
 * alarm DAO, builds the child views at fixed frames and wires their click handlers. The button
 * handlers read mModel, which is set only by setMatchData. setMatchData fills the text and chooses
 * which controls show from matchState. Booking toggles an alarm through AlarmUtil, and the
 * button's look is then read back from that alarm store, so card and store agree.
 */
package com.ixsatro.mobile.video.FirstModule.News.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

public class TYNewMatch extends FrameLayout  {
    public TextView timeLab;
    public TextView titLab;
    public TextView typeLab;
    public TYBookButton bookBtn;
    public TYIconButton jjBtn;
    public TYIconButton hfBtn;
    public View line;

    /**
     * Built in init from alarmDao. It both toggles a match alarm and answers whether one already
     * exists for a match id.
     */
    private AlarmUtil alarmUtil;
    private AlarmDao alarmDao;

    /**
     * This is the last model given to setMatchData. It stays null until then, and onItemClick does
     * nothing while it is null.
     */
    public TYHotMatchModel mModel;

    private RSImage tagIcon;

    /**
     * Each constructor nulls the view fields before init. init then assigns all of them except
     * line.
     */
    public TYNewMatch(Context context) {
        super(context);
        this.timeLab = null;
        this.titLab = null;
        this.typeLab = null;
        this.bookBtn = null;
        this.jjBtn = null;
        this.hfBtn = null;
        line = null;
        this.mModel = null;
        this.tagIcon = null;
        init(context);
    }

    public TYNewMatch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.timeLab = null;
        this.titLab = null;
        this.typeLab = null;
        this.bookBtn = null;
        this.jjBtn = null;
        this.hfBtn = null;
        line = null;
        this.mModel  = null;
        this.tagIcon = null;
        init(context);
    }

    public TYNewMatch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.timeLab = null;
        this.titLab = null;
        this.typeLab = null;
        this.bookBtn = null;
        this.jjBtn = null;
        this.hfBtn = null;
        line = null;
        this.mModel = null;
        this.tagIcon = null;
        init(context);
    }


    public void init(final Context context) {
        // The ALARM DAO is opened once per card. AlarmUtil wraps it, so the booked state always
        // comes from stored alarms and not from the model.
        this.alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        this.alarmUtil = new AlarmUtil(context, this.alarmDao);



        // The labels are stacked by top offset: time at 20, title at 54, type at 136. setMatchData
        // later replaces the title's top margin.
        this.timeLab = RSUIFactory.textView(context, new RSRect(0, 20, 696, 24), "",
                TYFont.shared().regular,
                20,
                Color.parseColor("#999999"));
        this.timeLab.setGravity(Gravity.CENTER);
        this.timeLab.setSingleLine();
        this.addView(this.timeLab);
        // The cast relies on the factory having attached FrameLayout params. Gravity is changed on
        // that params object in place, so no second setLayoutParams call is needed.
        FrameLayout.LayoutParams param4 = (LayoutParams) this.timeLab.getLayoutParams();
        param4.gravity = Gravity.CENTER_HORIZONTAL;



        this.bookBtn = new TYBookButton(context);
        // The button starts hidden. setMatchData shows it for matchState 3 and for any state other
        // than 1 and 2.
        this.bookBtn.setLayoutParams(RSEngine.getFrame(0, 92, 120, 40, true));
        this.bookBtn.setVisibility(View.GONE);
        FrameLayout.LayoutParams param5 = (LayoutParams) this.bookBtn.getLayoutParams();
        param5.gravity = Gravity.CENTER_HORIZONTAL;
        this.bookBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 3 returns early with the postponement toast, so no alarm is toggled for a
                // postponed match.
                if (mModel.matchState == 3){

                    ToastUtil.showShortToast("本场比赛已延期!");
                    return;
                }

                String animeStr = "";

                // Any liveType other than 1 tags the alarm with the anilive marker. liveType 1
                // passes an empty string.
                if (mModel.liveType != 1){
                    //动画赛事
                    animeStr = "anilive";
                }
                String type = "1";
                //确定了对阵队伍
                if (TextUtils.equals("1",mModel.leagueType + "")) {
                    String desc = String.format("%s VS %s " + "比赛即将开始", mModel.hName, mModel.gName);
                    alarmUtil.toggleMatchAlarm(mModel.matchId,
                            Long.valueOf(mModel.startTimeStamp) * 1000,
                            desc,
                            animeStr,
                            String.valueOf(mModel.leagueType));
                } else {
                    String desc = String.format("%s " + "比赛即将开始", mModel.leagueTitle);
                    alarmUtil.toggleMatchAlarm(mModel.matchId,
                            Long.valueOf(mModel.startTimeStamp) * 1000,
                            desc,
                            animeStr,
                            String.valueOf(mModel.leagueType));
                }
                // The button state is read back after the toggle rather than flipped locally. The
                // logged suba is 1 when an alarm now exists for the match and 2 when none does.
                boolean book = alarmUtil.isExitAlarm(mModel.matchId);
                if (book) {
                    bookBtn.setBookState(true);
                } else {
                    type = "2";
                    bookBtn.setBookState(false);
                }
                //预约点击事件统计
                RSDataPost.shared().addEvent("&page=war_report" +
                        "&block=" + mModel.blockStr +
                        "&rseat=yuyue&act=2020&cont=" + (mModel != null ? mModel.matchId : "") +
                        "&atype=4&suba=" + type);
            }
        });
        this.addView(this.bookBtn);



        this.titLab = RSUIFactory.textView(context, new RSRect(0, 54, 696, 28), "",
                TYFont.shared().regular,
                24,
                Color.parseColor("#666666"));
        this.titLab.setGravity(Gravity.CENTER);
        this.titLab.setSingleLine();
        this.addView(this.titLab);
        FrameLayout.LayoutParams param6 = (LayoutParams) this.titLab.getLayoutParams();
        param6.gravity = Gravity.CENTER_HORIZONTAL;



        this.typeLab = RSUIFactory.textView(context, new RSRect(0, 136, 696, 28), "",
                TYFont.shared().regular,
                20,
                Color.parseColor("#999999"));
        this.typeLab.setGravity(Gravity.CENTER);
        this.typeLab.setSingleLine();
        this.addView(this.typeLab);

        FrameLayout.LayoutParams param7 = (LayoutParams) this.typeLab.getLayoutParams();
        param7.gravity = Gravity.CENTER_HORIZONTAL;


        // The highlight and replay buttons share one style and start hidden at frame 0,0.
        // setMatchData gives them a real position only in the branch that shows them.
        this.jjBtn = new TYIconButton(context, 18, 16,
                TYFont.shared().regular,
                20,
                4,
                Color.parseColor("#16E05E"),
                true);
        this.jjBtn.setLayoutParams(RSEngine.getFrame(0, 0, 120, 40, true));
        this.jjBtn.setText("集锦");
        this.jjBtn.setIconResource(R.drawable.hot_match_jj);
        this.jjBtn.setVisibility(View.GONE);
        this.jjBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //集锦点击事件统计
                RSDataPost.shared().addEvent("&page=war_report" +
                        "&block=" + mModel.blockStr +
                        "&rseat=jijin&act=3030&cont=" + (mModel != null ? mModel.matchId : ""));
                // The router is given the activity found by Utils.scanForActivity from the init
                // context, together with the model's highlight URI. The replay handler below does
                // the same with hfJumpUri.
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context),mModel.jjJumpUri);
            }
        });
        this.addView(this.jjBtn);


        this.hfBtn = new TYIconButton(context, 18, 16,
                TYFont.shared().regular,
                20,
                4,
                Color.parseColor("#16E05E"),
                true);
        this.hfBtn.setLayoutParams(RSEngine.getFrame(0, 0, 120, 40, true));
        this.hfBtn.setText("回看");
        this.hfBtn.setVisibility(View.GONE);
        this.hfBtn.setIconResource(R.drawable.hot_match_hf);
        this.hfBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              //回看点击事件统计
                RSDataPost.shared().addEvent("&page=war_report" +
                        "&block=" + mModel.blockStr +
                        "&rseat=huikan&act=3030&cont=" + (mModel != null ? mModel.matchId : ""));
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context),mModel.hfJumpUri);
            }
        });
        this.addView(this.hfBtn);


        // The tag sits in the top end corner with a fixed height of 30 and a width that follows
        // the image. It stays hidden until a model carries a non-empty topIcon.
        this.tagIcon = RSUIFactory.image(context,null,"",0);
        FrameLayout.LayoutParams param8 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(30));
        param8.topMargin = RSScreenUtils.SCREEN_VALUE(0);
        param8.gravity = Gravity.END;
        this.tagIcon.setLayoutParams(param8);
        this.tagIcon.setVisibility(View.GONE);
        this.addView(this.tagIcon);

        // A tap on the card outside the buttons goes to onItemClick. The buttons have their own
        // listeners, so their taps are handled there instead.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick();
            }
        });
    }

    /**
     * A null model is ignored, and the card keeps whatever it showed before.
     */
    public void setMatchData(TYHotMatchModel model) {
        if (model == null) {
            return;
        }
        this.mModel = model;


        this.timeLab.setText(model.desc);

        this.titLab.setText(model.leagueTitle);

        // An empty topIcon hides the tag, so a reused card does not keep the icon of an earlier
        // model.
        if (mModel.topIcon.length() > 0){
            this.tagIcon.setImageUrl(mModel.topIcon);
            this.tagIcon.setVisibility(VISIBLE);
        }else {
            this.tagIcon.setVisibility(GONE);
        }

        // For liveType 1 the label comes from matchState: state 1 shows the live text in orange,
        // and any other state shows grey text. Other live types show statusDesc in orange.
        if (model.liveType == 1){
            this.typeLab.setTextColor(model.matchState == 1 ? Color.parseColor("#FF4102"): Color.parseColor("#999999"));
            this.typeLab.setText(model.matchState == 1 ? "视频直播中": "视频直播");
        }else {
            this.typeLab.setTextColor(Color.parseColor("#FF4102"));
            this.typeLab.setText(model.statusDesc);
        }




        // The title's params are edited in place across the branches and applied once at the end.
        // The top margin is 74 where the book button is hidden (states 1 and 2) and 52 where it is
        // shown.
        FrameLayout.LayoutParams param5 = (LayoutParams) this.titLab.getLayoutParams();


        if (model.matchState == 1) {
            this.bookBtn.setVisibility(View.GONE);
            this.jjBtn.setVisibility(View.GONE);
            this.hfBtn.setVisibility(View.GONE);
            this.typeLab.setVisibility(View.VISIBLE);
            param5.topMargin = RSScreenUtils.SCREEN_VALUE(74);
        } else if (model.matchState == 2) {
            this.bookBtn.setVisibility(View.GONE);
            this.typeLab.setVisibility(View.GONE);
            param5.topMargin = RSScreenUtils.SCREEN_VALUE(74);
            // With both links available, the buttons sit side by side at x 215 and 339, which is a
            // width of 120 plus a gap of 4. With only one link, that button goes alone at x 281.
            if (model.hasJJ && model.hasHF) {
                this.jjBtn.setVisibility(View.VISIBLE);
                this.hfBtn.setVisibility(View.VISIBLE);
                this.jjBtn.setLayoutParams(RSEngine.getFrame(215, 118, 120, 40, true));
                this.hfBtn.setLayoutParams(RSEngine.getFrame(339, 118, 120, 40, true));
            } else if (model.hasJJ) {
                this.jjBtn.setVisibility(View.VISIBLE);
                this.hfBtn.setVisibility(View.GONE);
                this.jjBtn.setLayoutParams(RSEngine.getFrame(281, 118, 120, 40, true));
            } else if (model.hasHF) {
                this.jjBtn.setVisibility(View.GONE);
                this.hfBtn.setVisibility(View.VISIBLE);
                this.hfBtn.setLayoutParams(RSEngine.getFrame(281, 118, 120, 40, true));
            } else {
                this.jjBtn.setVisibility(View.GONE);
                this.hfBtn.setVisibility(View.GONE);
                this.typeLab.setVisibility(View.VISIBLE);
                this.typeLab.setText("已结束");
            }
        } else if (model.matchState == 3){
            // The delay look replaces the booking look. A click then only produces the
            // postponement toast.
            bookBtn.setDelayState();
            this.bookBtn.setVisibility(View.VISIBLE);
            this.jjBtn.setVisibility(View.GONE);
            this.hfBtn.setVisibility(View.GONE);
            this.typeLab.setVisibility(View.VISIBLE);
            param5.topMargin = RSScreenUtils.SCREEN_VALUE(52);
        }else {
            // The button is first shown as unbooked. setBookState below then sets the final look
            // from any stored alarm for this matchId.
            bookBtn.setBookState(false);
            this.bookBtn.setVisibility(View.VISIBLE);
            this.jjBtn.setVisibility(View.GONE);
            this.hfBtn.setVisibility(View.GONE);
            this.typeLab.setVisibility(View.VISIBLE);
            param5.topMargin = RSScreenUtils.SCREEN_VALUE(52);

            setBookState(mModel.matchId);

        }

        this.titLab.setLayoutParams(param5);
    }

    /**
     * The booked state is read from the shared alarm store, not from the model. A reminder set
     * from another card with the same matchId therefore shows here too.
     */
    private void setBookState(final String matchId){
        boolean book = alarmUtil.isExitAlarm(matchId);
        if (book) {

            bookBtn.setBookState(true);
        } else {
            bookBtn.setBookState(false);
        }
    }

    public void setLineHidden(boolean b) {
       // line is never created in this class, so this does nothing unless it is assigned elsewhere.
       if (this.line != null) {
           this.line.setVisibility(b ? View.GONE : View.VISIBLE);
       }
    }

    /**
     * Logs a tap event and then picks an outcome. State 3 shows the postponement toast. A
     * non-empty jumpUri other than -2 is routed to. An empty URI or -2 shows the not-started
     * toast.
     */
    public void onItemClick() {
        if (mModel != null) {
            //比赛点击事件统计
            RSDataPost.shared().addEvent("&page=war_report" +
                    "&block=" + mModel.blockStr +
                    "&rseat=bisai&act=3030&cont=" + (mModel != null ? mModel.matchId : ""));

           if (mModel.matchState ==3){
               ToastUtil.showShortToast("本场比赛已延期!");
           }else if (!TextUtils.isEmpty(mModel.jumpUri) && !mModel.jumpUri.equals("-2")) {
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()),mModel.jumpUri);
            } else {
                ToastUtil.showShortToast("本场比赛未开始!");
            }
        }
    }

}
