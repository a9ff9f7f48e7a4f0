/*
 * Displays one match row in a hot-schedule list: kick-off text, league title, a status line, and,
 * depending on the match state, a booking button, highlight and replay buttons, or neither. init
 * creates the views and opens the alarm DAO that backs AlarmUtil. setMatchData stores the model in
 * mModel and sets visibility and positions by matchState (1 live, 2 ended, 3 postponed, anything
 * else not yet started). The click listeners and onItemClick read mModel, so they act on the most
 * recent model. Booking toggles a local match alarm and then reads it back to update the button.
 */
package com.ixsatro.mobile.video.FirstModule.Hot.match;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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

public class TYHotMatch extends FrameLayout {

    // 时间
    public TextView timeLab = null;

    // 赛事标题
    public TextView titLab = null;

    // 赛事类型 直播中、已结束
    public TextView typeLab = null;

    // 预约按钮
    public TYBookButton bookBtn = null;

    // 集锦按钮
    public TYIconButton jjBtn = null;

    // 回放按钮
    public TYIconButton hfBtn = null;

    // line
    public View line = null;

    // model
    public TYHotMatchModel mModel = null;

    //tag图标
    private RSImage tagIcon = null;

    /**
     * Row holding typeLab. setMatchData hides it whenever buttons take its place and shows it when
     * the status text should be visible.
     */
    private LinearLayout ll = null;

    private AlarmUtil alarmUtil;

    /**
     * Opened in init and handed to alarmUtil; the booked or unbooked look of bookBtn is always
     * read back from this store.
     */
    private AlarmDao alarmDao;

    public TYHotMatch(Context context) {
        super(context);
        init(context);
    }

    public TYHotMatch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYHotMatch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(final Context context) {
        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(context, alarmDao);
        timeLab = RSUIFactory.textView(context, new RSRect(10, 8, 686, 28), "", TYFont.shared().regular, 20, Color.parseColor("#666666"));
        timeLab.setGravity(Gravity.CENTER_HORIZONTAL);
        timeLab.setSingleLine();
        addView(timeLab);

        bookBtn = new TYBookButton(context);
        bookBtn.setLayoutParams(RSEngine.getFrame(290, 74, 120, 40, true));
        bookBtn.setVisibility(GONE);
        bookBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A postponed match only shows a toast; no alarm is toggled.
                if (mModel.matchState == 3) {
                    ToastUtil.showShortToast("本场比赛已延期!");
                    return;
                }
                String matchId = "";// 比赛ID
                String columnId = "";// 联赛ID

                // columnId is "anilive" for any liveType other than 1 and empty otherwise. It is
                // passed to the alarm together with the league type.
                if (mModel.liveType != 1) {
                    columnId = "anilive";
                } else {
                    columnId = "";
                }
                // leagueType 1 gets a "home VS guest" reminder text; other leagues use the league
                // title. startTimeStamp is parsed as a long and multiplied by 1000 (for example,
                // "1200" becomes 1200000) before it is passed as the alarm time.
                if (TextUtils.equals("1", "" + mModel.leagueType)) {
                    alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format("%s VS %s 比赛即将开始", mModel.hName, mModel.gName), columnId, String.valueOf(mModel.leagueType));
                } else {
                    alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format("%s 比赛即将开始", mModel.leagueTitle), columnId, String.valueOf(mModel.leagueType));
                }

                // After the toggle, the alarm store is queried again, so the button shows the real
                // outcome. suba is "1" when an alarm now exists and "2" when it was removed, and
                // that value goes into the analytics event.
                String suba = "1";
                if (alarmUtil.isExitAlarm(mModel.matchId)) {
                    bookBtn.setBookState(true);
                } else {
                    bookBtn.setBookState(false);
                    suba = "2";
                }
                String atype = "4";
                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=yuyue&act=2020&cont=" + (null != mModel ? mModel.matchId : matchId) + "&atype=" + atype + "&suba=" + suba);
            }
        });
        addView(bookBtn);

        titLab = RSUIFactory.textView(context, new RSRect(20, 36, 662, 32), "", TYFont.shared().regular, 26, Color.parseColor("#333333"));
        titLab.setGravity(Gravity.CENTER_HORIZONTAL);
        titLab.setSingleLine();
        addView(titLab);

        ll = new LinearLayout(context);
        // Same top (82) as the frames setMatchData gives the highlight and replay buttons. That
        // overlap is why ll is hidden whenever those buttons are shown.
        ll.setLayoutParams(RSEngine.getFrame(0, 82, 686, 28, true));
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(ll);

        typeLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 20, Color.parseColor("#666666"));
        FrameLayout.LayoutParams typeLabParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(28));
        typeLab.setLayoutParams(typeLabParam);
        typeLab.setGravity(Gravity.CENTER_HORIZONTAL);
        typeLab.setSingleLine();
        ll.addView(typeLab);

        jjBtn = new TYIconButton(context, 18, 16, TYFont.shared().regular, 20, 4, Color.parseColor("#16E05E"), true);
        // These starting frames are replaced in setMatchData for ended matches.
        jjBtn.setLayoutParams(RSEngine.getFrame(292, 88, 120, 40, true));
        jjBtn.setText("集锦");
        jjBtn.setIconResource(R.drawable.hot_match_jj);
        jjBtn.setVisibility(GONE);
        jjBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=jijin&act=3030&cont=" + (null != mModel ? mModel.matchId : ""));
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), mModel.jjJumpUri);
            }
        });
        addView(jjBtn);

        hfBtn = new TYIconButton(context, 18, 16, TYFont.shared().regular, 20, 4, Color.parseColor("#16E05E"), true);
        hfBtn.setLayoutParams(RSEngine.getFrame(368, 88, 120, 40, true));
        hfBtn.setText("回看");
        hfBtn.setVisibility(GONE);
        hfBtn.setIconResource(R.drawable.hot_match_hf);
        hfBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=huikan&act=3030&cont=" + (null != mModel ? mModel.matchId : ""));
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), mModel.hfJumpUri);
            }
        });
        addView(hfBtn);


        // Resource id 0 gives no local image. The icon is loaded from a URL in setMatchData and
        // stays hidden until then.
        tagIcon = RSUIFactory.image(context, null, "", 0);
        FrameLayout.LayoutParams tagIconParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(30));
        tagIconParams.topMargin = RSScreenUtils.SCREEN_VALUE(0);
        tagIconParams.rightMargin = RSScreenUtils.SCREEN_VALUE(26);
        tagIconParams.gravity = Gravity.END;
        tagIcon.setLayoutParams(tagIconParams);
        tagIcon.setVisibility(GONE);
        addView(tagIcon);

        line = new View(context);
        line.setLayoutParams(RSEngine.getFrame(20, 121, 662, 2, true));
        line.setBackgroundColor(Color.parseColor("#F2F2F2"));
        addView(line);
    }


    public void setMatchData(TYHotMatchModel mod) {
        if (null == mod) {
            return;
        }
        this.mModel = mod;
        timeLab.setText(mod.desc);
        titLab.setText(mod.leagueTitle);

        // An empty topIcon hides the tag, so a reused row does not keep the previous match's
        // image.
        if (mModel.topIcon.length() > 0) {
            tagIcon.setImageUrl(mModel.topIcon);
            tagIcon.setVisibility(VISIBLE);
        } else {
            tagIcon.setVisibility(GONE);
        }

        if (mod.liveType == 1) {
            typeLab.setTextColor(mod.matchState == 1 ? Color.parseColor("#FC1E1E") : Color.parseColor("#999999"));
        } else {
            typeLab.setTextColor(mod.matchState == 1 ? Color.parseColor("#FC1E1E") : Color.parseColor("#999999"));
        }


        // Status text is set before the visibility switch. For ended matches with highlights or
        // replay, the text is left unchanged, but ll is hidden in those branches.
        setStatusDesc(mModel);
        if (mod.matchState == 1) {// 直播中
            bookBtn.setVisibility(GONE);
            jjBtn.setVisibility(GONE);
            hfBtn.setVisibility(GONE);
            ll.setVisibility(VISIBLE);
        } else if (mod.matchState == 2) {// 直播结束
            bookBtn.setVisibility(GONE);
            ll.setVisibility(GONE);
            // With both buttons, highlights go at x 230 and replay at 354. Each is 120 wide,
            // leaving a 4-unit gap (230 + 120 = 350). A single button of either kind sits at x
            // 296.
            if (mod.hasJJ & mod.hasHF) {
                jjBtn.setVisibility(VISIBLE);
                hfBtn.setVisibility(VISIBLE);
                jjBtn.setLayoutParams(RSEngine.getFrame(230, 82, 120, 40, true));
                hfBtn.setLayoutParams(RSEngine.getFrame(354, 82, 120, 40, true));
            } else if (mod.hasJJ) {
                jjBtn.setVisibility(VISIBLE);
                hfBtn.setVisibility(GONE);
                jjBtn.setLayoutParams(RSEngine.getFrame(296, 82, 120, 40, true));
            } else if (mod.hasHF) {
                jjBtn.setVisibility(GONE);
                hfBtn.setVisibility(VISIBLE);
                hfBtn.setLayoutParams(RSEngine.getFrame(296, 82, 120, 40, true));
            } else {
                jjBtn.setVisibility(GONE);
                hfBtn.setVisibility(GONE);
                ll.setVisibility(VISIBLE);
            }
        } else if (mod.matchState == 3) {// 比赛延期
            // The booking button is switched to its delay state. Its click handler returns early
            // for state 3.
            bookBtn.setDelayState();
            bookBtn.setVisibility(VISIBLE);
            jjBtn.setVisibility(GONE);
            hfBtn.setVisibility(GONE);
            ll.setVisibility(GONE);
        } else {// 当日赛事未播
            bookBtn.setBookState(false);
            bookBtn.setVisibility(VISIBLE);
            jjBtn.setVisibility(GONE);
            hfBtn.setVisibility(GONE);
            ll.setVisibility(GONE);

            // Overrides the false set just above with the stored alarm state, so a booked match
            // shows as booked after rebinding.
            setBookState(mod.matchId);
        }
    }

    /**
     * 设置TextView的drawableRight
     *
     * @param state 是否显示直播图标
     */
    public void setTextViewDrawable(boolean state) {
        // setCompoundDrawables uses the drawable's own bounds, so they are set to 20x20 pixels
        // first. Passing null instead removes the icon.
        Drawable rightImg = getContext().getResources().getDrawable(R.mipmap.ic_new_home_hot_match_zb);
        rightImg.setBounds(0, 0, 20, 20);
        typeLab.setCompoundDrawables(
                null, null,
                state ? rightImg : null, null);
    }

    public void setStatusDesc(TYHotMatchModel mod) {
        // Clears the live icon first so a reused row that was live does not keep it; only state 1
        // adds it back.
        setTextViewDrawable(false);
        if (mod.matchState == 1) {
            setTextViewDrawable(true);
            if (mod.liveType == 1) {
                typeLab.setText(getResources().getString(R.string.string_living_video_ing));
            } else {
                typeLab.setText(mod.statusDesc);
            }
        } else if (mod.matchState == 2) {
            if (!(mod.hasJJ || mod.hasHF)) {
                typeLab.setText("已结束");
            }
        } else {
            String desc = "";
            if (mod.liveType == 1) {
                desc = getResources().getString(R.string.string_living_video);
            } else {
                desc = mod.statusDesc;
            }

            // desc is shown only when the match can be entered and is not postponed; otherwise the
            // not-started resource string is used. For state 3 the text is set, but setMatchData
            // hides ll.
            typeLab.setText(mod.canEnter && !(mod.matchState == 3) ? desc : getResources().getString(R.string.string_living_not_start));
        }
    }

    /**
     * An existing alarm for this match id means the button shows as booked.
     */
    private void setBookState(String mathcId) {
        // 已存在该比赛的提醒时显示为已预约
        if (alarmUtil.isExitAlarm(mathcId)) {
            bookBtn.setBookState(true);
        } else {
            bookBtn.setBookState(false);
        }
    }

    public void setLineHidden(boolean hidden) {
        line.setVisibility(hidden ? GONE : VISIBLE);
    }

    /**
     * Every tap with a model posts the analytics event first, even when the match is postponed or
     * has no target. A jumpUri that is empty or "-2" is treated as not configured and only shows a
     * toast.
     */
    public void onItemClick() {
        if (null != mModel) {
            RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=bisai&act=3030&&cont=" + (null != mModel ? mModel.matchId : "") + "");
            if (mModel.matchState == 3) {
                ToastUtil.showShortToast("本场比赛已延期");
                return;
            }
            if (!TextUtils.isEmpty(mModel.jumpUri) && !mModel.jumpUri.equals("-2"))
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), mModel.jumpUri);
            else {
                ToastUtil.showShortToast("本场比赛未配置");
            }
        }
    }
}
