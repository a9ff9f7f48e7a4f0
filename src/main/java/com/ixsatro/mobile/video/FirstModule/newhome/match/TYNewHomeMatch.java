/*
 * Builds one schedule row for a match. init creates a time label, a title, a status label, book,
 * highlights and replay buttons, a corner tag icon and a divider, and leaves them empty or hidden.
 * setMatchData then fills them from a TYNewHomeMatchModel and chooses which buttons to show from
 * matchState and the hasJJ/hasHF flags. The click listeners and onItemClick read mModel, which
 * only setMatchData assigns. Booking goes through AlarmUtil, which is backed by the alarm DAO
 * opened in init; clicks post events through RSDataPost and navigate with RSRouter.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.match;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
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
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeMatchModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

/**
 * 赛程数据条目
 */
public class TYNewHomeMatch extends FrameLayout {

    /**
     * Opened once for each row in init and used only through alarmUtil, which toggles alarms and
     * checks whether one exists for a match id.
     */
    private AlarmDao alarmDao;
    private AlarmUtil alarmUtil;

    public TextView timeLab = null;
    public TextView titLab = null;
    public TextView typeLab = null;

    public TYBookButton bookBtn = null;
    public TYIconButton jjBtn = null;
    public TYIconButton hfBtn = null;

    public View line = null;

    /**
     * Holds the last model passed to setMatchData. It stays null until that call, and a later null
     * argument leaves it unchanged.
     */
    public TYNewHomeMatchModel mModel = null;
    private RSImage tagIcon = null;

    public TYNewHomeMatch(Context context) {
        super(context);
        init(context);
    }

    public TYNewHomeMatch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNewHomeMatch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {

        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(context, alarmDao);

        //时间标签
        timeLab = RSUIFactory.textView(context, new RSRect(10, 12, 686, 24), "", TYFont.shared().regular, 20, Color.parseColor("#999999"));
        timeLab.setGravity(Gravity.CENTER);
        timeLab.setSingleLine();
        this.addView(timeLab);

        //预约按钮
        bookBtn = new TYBookButton(context);
        // The button starts hidden. setMatchData shows it only for matchState 3 or for states
        // other than 1 and 2.
        bookBtn.setLayoutParams(RSEngine.getFrame(293, 82, 120, 40, true));
        bookBtn.setVisibility(GONE);
        bookBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // For matchState 3 the click only shows a toast and no alarm is toggled.
                if (mModel.matchState == 3) {
                    ToastUtil.showShortToast("本场比赛已延期!");
                } else {
                    // Any liveType other than 1 passes "anilive" to the alarm, and liveType 1
                    // passes an empty string.
                    String liveType = mModel.liveType != 1 ? "anilive" : "";
                    String suba = "1";
                    // leagueType is compared as text, so only the value 1 builds a "home VS away"
                    // message; every other type uses the league title. startTimeStamp is in
                    // seconds and is multiplied by 1000 for milliseconds, so 60 becomes 60000.
                    if (TextUtils.equals("1", mModel.leagueType + "")) {
                        alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format("%s VS %s 比赛即将开始", mModel.hName, mModel.gName),
                                liveType, mModel.leagueType + "");
                    } else {
                        alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format("%s 比赛即将开始", mModel.leagueTitle),
                                liveType, mModel.leagueType + "");
                    }
                    // After the toggle, the row reads the alarm back instead of flipping the
                    // button itself. suba stays "1" when an alarm now exists and becomes "2" when
                    // it was removed, and that value goes into the event below.
                    if (alarmUtil.isExitAlarm(mModel.matchId)) {
                        bookBtn.setBookState(true);
                    } else {
                        bookBtn.setBookState(false);
                        suba = "2";
                    }
                    RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=yuyue&act=2020&cont=" + (mModel != null ? mModel.matchId : "") + "&atype=4&suba=" + suba);
                }
            }
        });
        this.addView(bookBtn);

        //标题标签
        titLab = RSUIFactory.textView(context, new RSRect(10, 44, 686, 32), "", TYFont.shared().regular, 28, Color.parseColor("#222222"));
        titLab.setGravity(Gravity.CENTER);
        titLab.setSingleLine();
        this.addView(titLab);

        //类型
        typeLab = RSUIFactory.textView(context, new RSRect(10, 126, 686, 28), "", TYFont.shared().regular, 20, Color.parseColor("#8c8c8c"));
        typeLab.setGravity(Gravity.CENTER);
        typeLab.setSingleLine();
        this.addView(typeLab);

        //集锦
        jjBtn = new TYIconButton(context, 18, 16, TYFont.shared().regular, 20, 4, Color.parseColor("#16E05E"), true);
        // The default x of 230 pairs with hfBtn at 354 when both are shown. setMatchData moves a
        // lone button to 296.
        jjBtn.setLayoutParams(RSEngine.getFrame(230, 118, 120, 40, true));
        jjBtn.setText("集锦");
        jjBtn.setIconResource(R.drawable.hot_match_jj);
        jjBtn.setVisibility(GONE);
        jjBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=jijin&act=3030&cont=" + (mModel != null ? mModel.matchId : ""));
                // The router receives the activity found from the construction context, together
                // with the model's highlights URI.
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), mModel.jjJumpUri);
            }
        });
        this.addView(jjBtn);

        //回看
        hfBtn = new TYIconButton(context, 18, 16, TYFont.shared().regular, 20, 4, Color.parseColor("#16E05E"), true);
        hfBtn.setLayoutParams(RSEngine.getFrame(354, 118, 120, 40, true));
        hfBtn.setText("回看");
        hfBtn.setVisibility(GONE);
        hfBtn.setIconResource(R.drawable.hot_match_hf);
        hfBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=huikan&act=3030&cont=" + (mModel != null ? mModel.matchId : ""));
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), mModel.hfJumpUri);
            }
        });
        this.addView(hfBtn);

        /*
         * 右侧图标
         */

        tagIcon = RSUIFactory.image(context, null, "", 0);
        // The icon has a fixed height of 30 screen units and a content width, and sits at the
        // top-right corner with a right margin of 26.
        FrameLayout.LayoutParams tagIconLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(30));
        tagIconLp.topMargin = RSScreenUtils.SCREEN_VALUE(0);
        tagIconLp.rightMargin = RSScreenUtils.SCREEN_VALUE(26);
        tagIconLp.gravity = Gravity.END;
        tagIcon.setLayoutParams(tagIconLp);
        tagIcon.setVisibility(GONE);
        this.addView(tagIcon);

        //横线
        line = new View(context);
        // This divider can be hidden through setLineHidden.
        line.setLayoutParams(RSEngine.getFrame(22, 161, 662, 2, true));
        line.setBackgroundColor(Color.parseColor("#f1f1f1"));
        this.addView(line);
    }

    public void setMatchData(TYNewHomeMatchModel mod) {
        // A null model is ignored, so the row keeps whatever it showed before.
        if (mod == null) return;
        mModel = mod;
        timeLab.setText(mod.desc);
        titLab.setText(mod.leagueTitle);
        // A non-empty topIcon loads the image from that URL and shows it. An empty value hides the
        // icon again in case a previous model showed it.
        if (mModel.topIcon.length() > 0) {
            tagIcon.setImageUrl(mModel.topIcon);
            tagIcon.setVisibility(VISIBLE);
        } else {
            tagIcon.setVisibility(GONE);
        }

        // Both branches set the same colour, so the result depends only on matchState: 1 gives
        // #FF4102 and any other state gives #8C8C8C.
        if (!(mod.liveType == 1)) {
            typeLab.setTextColor(mod.matchState == 1 ? Color.parseColor("#FF4102") : Color.parseColor("#8C8C8C"));
        } else if (mod.liveType == 1) {
            typeLab.setTextColor(mod.matchState == 1 ? Color.parseColor("#FF4102") : Color.parseColor("#8C8C8C"));
        }
        typeLab.setText(mModel.statusDesc);

        // This edits the title's existing layout params in place. They are set back at the end so
        // the new top margin takes effect.
        FrameLayout.LayoutParams titLp = (FrameLayout.LayoutParams) titLab.getLayoutParams();
        // For matchState 1 all three buttons are hidden, the status text stays visible, and the
        // title drops to a top margin of 64.
        if (mod.matchState == 1) {
            bookBtn.setVisibility(GONE);
            jjBtn.setVisibility(GONE);
            hfBtn.setVisibility(GONE);

            typeLab.setVisibility(VISIBLE);
            titLp.topMargin = RSScreenUtils.SCREEN_VALUE(64);
        } else if (mod.matchState == 2) {
            bookBtn.setVisibility(GONE);
            typeLab.setVisibility(GONE);
            titLp.topMargin = RSScreenUtils.SCREEN_VALUE(64);

            if (mod.hasJJ && mod.hasHF) {
                jjBtn.setVisibility(VISIBLE);
                hfBtn.setVisibility(VISIBLE);

                // Both positions are set again because an earlier call on this same row may have
                // moved one button to 296.
                jjBtn.setLayoutParams(RSEngine.getFrame(230, 118, 120, 40, true));
                hfBtn.setLayoutParams(RSEngine.getFrame(354, 118, 120, 40, true));
            } else if (mod.hasJJ) {
                jjBtn.setVisibility(VISIBLE);
                hfBtn.setVisibility(GONE);

                // With a single button, x 296 takes the place of the 230/354 pair.
                jjBtn.setLayoutParams(RSEngine.getFrame(296, 118, 120, 40, true));
            } else if (mod.hasHF) {
                jjBtn.setVisibility(GONE);
                hfBtn.setVisibility(VISIBLE);

                hfBtn.setLayoutParams(RSEngine.getFrame(296, 118, 120, 40, true));
            } else {
                jjBtn.setVisibility(GONE);
                hfBtn.setVisibility(GONE);
            }
        } else if (mod.matchState == 3) {
            // matchState 3 puts the book button into its delay state. Its click then shows the
            // postponed toast.
            bookBtn.setDelayState();
            bookBtn.setVisibility(VISIBLE);
            jjBtn.setVisibility(GONE);
            hfBtn.setVisibility(GONE);

            typeLab.setVisibility(VISIBLE);
            // With the book button visible the title sits higher, at margin 42 rather than 64.
            titLp.topMargin = RSScreenUtils.SCREEN_VALUE(42);
        } else {
            // For any other state the button is first reset to not-booked and then set from the
            // stored alarm, so a row that earlier showed a booked match does not keep that state.
            bookBtn.setBookState(false);
            bookBtn.setVisibility(VISIBLE);
            jjBtn.setVisibility(GONE);
            hfBtn.setVisibility(GONE);

            typeLab.setVisibility(VISIBLE);
            titLp.topMargin = RSScreenUtils.SCREEN_VALUE(42);

            //赛事预约状态
            setBookState(mod.matchId);
        }
        titLab.setLayoutParams(titLp);
    }

    /**
     * 设置预约状态
     *
     * @param id 比赛id
     */
    private void setBookState(String id) {
        // The button shows booked only when an alarm already exists for this match id.
        if (alarmUtil.isExitAlarm(id)) {
            bookBtn.setBookState(true);
        } else {
            bookBtn.setBookState(false);
        }
    }

    //分割线隐藏显示
    public void setLineHidden(boolean hidden) {
        line.setVisibility(hidden ? GONE : VISIBLE);
    }

    //点击事件
    public void onItemClick() {
        // With no model set, a click does nothing, not even the analytics event.
        if (this.mModel != null) {
            RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=bisai&act=3030&&cont=" + (mModel != null ? mModel.matchId : ""));
            if (mModel.matchState == 3) {
                ToastUtil.showShortToast("本场比赛已延期");
            } else {
                // An empty jumpUri or the value "-2" both mean no target, so a toast is shown
                // instead of navigating.
                if (!TextUtils.isEmpty(mModel.jumpUri) && !mModel.jumpUri.equals("-2")) {
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(this.getContext()), mModel.jumpUri);
                } else {
                    ToastUtil.showShortToast("本场比赛未配置");
                }
            }
        }

    }

}
