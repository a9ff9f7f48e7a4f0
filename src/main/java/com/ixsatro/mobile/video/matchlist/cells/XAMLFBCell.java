/*
 * Builds and binds one list cell for a match: kickoff time and league title on the left, a state
 * label with an icon or live animation and a note on the right, and two team rows in the middle
 * with icon, name, score and a bracketed second score. It also has a delay badge, a booking
 * toggle, an optional banner image and a bottom divider. init creates every child view once from
 * the constructors, and setData copies a XAMLModel into them, branching on matchState 0 to 3.
 * updateLayoutParams then sets the height to 160 or 200 scaled units, depending on whether the
 * banner shows. The booking button and setBookState share one AlarmUtil keyed by matchId, with
 * "_isDelay" appended when isDelayedLiving is set, and the attach and detach hooks restore or
 * reset the height and start or stop the live animation as the cell is recycled.
 */
package com.ixsatro.mobile.video.matchlist.cells;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.typlayers.listplayer.TYPVolumeAnim;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.matchlist.XAMLConst;
import com.ixsatro.mobile.video.matchlist.components.TYNBookBtn;
import com.ixsatro.mobile.video.matchlist.models.XAMLModel;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

public class XAMLFBCell extends RefTableBaseItem{
    public final static int viewType = 111000991;

    /**
     * Model from the last successful setData; it stays null until then, so the click handlers and
     * refresh methods check it before use.
     */
    public XAMLModel mModel = null;
    public TextView timeLab = null, roundLab = null;
    public TextView hNameLab = null, gNameLab = null;
    public TextView hScoreLab = null, gScoreLab = null;//数值
    public TextView hDQScoreLab = null, gDQScoreLab = null;//点球数值
    public TextView stateLab = null, jsLab = null;

    public RSImage stateIcon = null;

    /**
     * Holds the live animation view; addAnimIcon fills it lazily with a single child.
     */
    private LinearLayout stateAnimIconRoot;
    /**
     * Null until the first live bind creates it; the attach and detach hooks restart and stop it.
     */
    private TYPVolumeAnim animImageSingle;

    public RSImage hIcon = null, gIcon = null;
    public RSImage freeIcon = null;
    public RSImage jqcjIcon = null;
    public RSImage iv_activity = null;
    public LinearLayout delayView = null;
    public TYNBookBtn bookBtn = null;
    /**
     * Built in init over the alarm DAO; the booking button listener and setBookState both toggle
     * and query alarms through it.
     */
    private AlarmUtil alarmUtil = null;

    public FrameLayout line = null;
    public TextView yqlab=null;

    /**
     * Fallback receiver for cell and banner clicks, used only when the inherited itemClickListener
     * is null.
     */
    public OnChildTableItemClickListener onChildTableItemClickListener;

    /**
     * Set true in onItemAttached and false in onItemDetached.
     */
    public boolean isActive = true;

    public XAMLFBCell(Context context) {
        super(context);
        init(context);
    }

    public XAMLFBCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XAMLFBCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Alpha 00 makes this fully transparent, replacing the opaque #F9FCFF background set in init.
     */
    public void setBackgroudColor(){
        setBackgroundColor(Color.parseColor("#00ffffff"));
    }

    public void init(Context context)
    {
        setClickable(true);
        // The cell frame is 750 by 160 design units; the divider, banner and height changes below
        // all work from that 160 base.
        LayoutParams rl = RSEngine.getFrame(new RSRect(0, 0, 750, 160));
        this.setLayoutParams(rl);
        this.setBackgroundColor(Color.parseColor("#F9FCFF"));

        // The alarm DAO is opened once per cell, and the AlarmUtil built on it lives as long as
        // the cell.
        Db db = Db.getInstance();
        AlarmDao alarmDao = (AlarmDao)db.open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(context, alarmDao);

        LinearLayout leftView = new LinearLayout(context);
        leftView.setOrientation(LinearLayout.VERTICAL);
        leftView.setHorizontalGravity(Gravity.LEFT);
        leftView.setVerticalGravity(Gravity.CENTER_VERTICAL);
        // Left column starts at x 24 and is 112 wide; it stacks the time over the league title,
        // centered vertically in the 160 height.
        rl = RSEngine.getFrame(new RSRect(24, 0, 112, 160));
        leftView.setLayoutParams(rl);
        this.addView(leftView);

        // Hidden until refJQState decides to show it.
        jqcjIcon = RSUIFactory.image(context, new RSRect(20, 0, 78, 26, true), null, 0);
        jqcjIcon.setVisibility(GONE);
        this.addView(jqcjIcon);


        this.timeLab = RSUIFactory.textView(context, null, "",TYFont.shared().medium,
                28, Color.parseColor("#333333"));
        this.timeLab.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        this.timeLab.setSingleLine();
        leftView.addView(this.timeLab);


        this.roundLab = RSUIFactory.textView(context, null, "",TYFont.shared().regular,
                20, Color.parseColor("#80333333"));
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.topMargin = RSScreenUtils.SCREEN_VALUE(2);
        this.roundLab.setLayoutParams(lp1);
        leftView.addView(this.roundLab);

        LinearLayout rightView = new LinearLayout(context);
        rightView.setOrientation(LinearLayout.VERTICAL);
        rightView.setHorizontalGravity(Gravity.RIGHT);
        rightView.setVerticalGravity(Gravity.CENTER_VERTICAL);
        // Right column runs from x 550 to 726, leaving the same 24-unit edge on the right as the
        // left column has on the left.
        rl = RSEngine.getFrame(new RSRect(550, 0, 176, 160));
        rightView.setLayoutParams(rl);
        this.addView(rightView);

        // The free badge is placed with gravity END directly on the cell, so it sits in the top
        // right corner; setData decides whether it shows.
        this.freeIcon = RSUIFactory.image(context, null, null, 0);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(62),
                RSScreenUtils.SCREEN_VALUE(34));
        lp.gravity = Gravity.END;
        this.freeIcon.setLayoutParams(lp);
        this.addView(this.freeIcon);

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setHorizontalGravity(Gravity.CENTER);
        ll.setVerticalGravity(Gravity.CENTER_VERTICAL);
        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(lp);
        rightView.addView(ll);

        // The default resource is replaced in setData for live and finished matches.
        this.stateIcon = RSUIFactory.image(context, null,  "", R.drawable.ty_nml_state_playing_1);

        this.stateIcon.setLayoutParams(RSEngine.getLinearSize(18, 18));
        ll.addView(this.stateIcon);

        // The animation holder shares the row with stateIcon, so either the static icon or the
        // animation sits in front of stateLab, depending on the state branch.
        stateAnimIconRoot = new LinearLayout(context);
        stateAnimIconRoot.setOrientation(LinearLayout.HORIZONTAL);
        stateAnimIconRoot.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        stateAnimIconRoot.setLayoutParams(vlp);
        ll.addView(stateAnimIconRoot);

        this.stateLab = RSUIFactory.textView(context, null, "",TYFont.shared().regular, 20, Color.parseColor("#F46F2C"));
        lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.leftMargin = RSScreenUtils.SCREEN_VALUE(8);
        this.stateLab.setLayoutParams(lp1);
        ll.addView(this.stateLab);


        // The note spans the column width and aligns to the end, so a text truncated with an
        // ellipsis still lines up on the right edge.
        this.jsLab = RSUIFactory.textView(context, null, "",TYFont.shared().regular, 18, Color.parseColor("#A8333333"));
        this.jsLab.setTextAlignment(TEXT_ALIGNMENT_TEXT_END);
        lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.topMargin = RSScreenUtils.SCREEN_VALUE(6);
        this.jsLab.setLayoutParams(lp1);
        this.jsLab.setSingleLine();
        this.jsLab.setEllipsize(TextUtils.TruncateAt.END);
        rightView.addView(this.jsLab);



        // Icons are 40 tall at y 34 and 88, and the 32-tall names sit at y 38 and 92, so the
        // centers match: 34 + 20 = 38 + 16 = 54.
        this.hIcon = RSUIFactory.image(context, new RSRect(164, 34, 40, 40, true),  "", R.drawable.def_team);
        this.hIcon.setClickable(true);
        this.addView(this.hIcon);

        this.gIcon = RSUIFactory.image(context, new RSRect(164, 88, 40, 40, true),  "", R.drawable.def_team);
        this.gIcon.setClickable(true);
        this.gIcon.setAdjustViewBounds(true);
        this.addView(this.gIcon);

        this.hNameLab = RSUIFactory.textView(context, new RSRect(210, 38, 234, 32, true), "",TYFont.shared().regular,
                26, Color.parseColor("#333333"));
        this.hNameLab.setSingleLine();
        this.hNameLab.setEllipsize(TextUtils.TruncateAt.END);
        this.addView(this.hNameLab);

        this.gNameLab = RSUIFactory.textView(context, new RSRect(210, 92, 234, 32, true), "",TYFont.shared().regular,
                26, Color.parseColor("#333333"));
        this.gNameLab.setSingleLine();
        this.gNameLab.setEllipsize(TextUtils.TruncateAt.END);
        this.addView(this.gNameLab);


        // The left margin of 444 equals the name labels' x of 210 plus their width of 234, so each
        // score box begins where a name ends. The box is 98 wide, right-aligned, and bottom
        // gravity puts the small bracketed value on the baseline of the large score.
        LinearLayout hLl = new LinearLayout(context);
        hLl.setOrientation(LinearLayout.HORIZONTAL);
        hLl.setHorizontalGravity(Gravity.RIGHT);
        hLl.setVerticalGravity(Gravity.BOTTOM);

        lp1 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(98),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.leftMargin = RSScreenUtils.SCREEN_VALUE(444);
        lp1.topMargin = RSScreenUtils.SCREEN_VALUE(36);
        hLl.setLayoutParams(lp1);
        addView(hLl);

        this.hScoreLab = RSUIFactory.textView(context, null, "",XAMLConst.getTfIqyBold(context),
                32, Color.parseColor("#333333"));
        this.hScoreLab.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        hLl.addView(this.hScoreLab);


        this.hDQScoreLab = RSUIFactory.textView(context, null, "",TYFont.shared().semibold,
                20, Color.parseColor("#333333"));
        lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.leftMargin = RSScreenUtils.SCREEN_VALUE(4);
        lp1.bottomMargin = RSScreenUtils.SCREEN_VALUE(4);
        this.hDQScoreLab.setLayoutParams(lp1);
        hLl.addView(this.hDQScoreLab);

        LinearLayout gLl = new LinearLayout(context);
        gLl.setOrientation(LinearLayout.HORIZONTAL);
        gLl.setHorizontalGravity(Gravity.RIGHT);
        gLl.setVerticalGravity(Gravity.BOTTOM);
        lp1 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(98),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.leftMargin = RSScreenUtils.SCREEN_VALUE(444);
        lp1.topMargin = RSScreenUtils.SCREEN_VALUE(92);
        gLl.setLayoutParams(lp1);
        addView(gLl);


        this.gScoreLab = RSUIFactory.textView(context, null, "",XAMLConst.getTfIqyBold(context),
                32, Color.parseColor("#333333"));
        this.gScoreLab.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        gLl.addView(this.gScoreLab);

        this.gDQScoreLab = RSUIFactory.textView(context, null, "",TYFont.shared().semibold,
                20, Color.parseColor("#333333"));
        lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.leftMargin = RSScreenUtils.SCREEN_VALUE(4);
        lp1.bottomMargin = RSScreenUtils.SCREEN_VALUE(4);
        this.gDQScoreLab.setLayoutParams(lp1);
        gLl.addView(this.gDQScoreLab);

//      比赛延期
        this.delayView = new LinearLayout(context);
        // Badge at x 598, 60 units down, 128 by 44; the 22.0f passed with its fill color is half
        // the 44 height.
        this.delayView.setLayoutParams(RSEngine.getFrame(598, 60, 128, 44, true));
        addView(this.delayView);
        this.delayView.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#0f333333"),22.0f));
        this.delayView.setOrientation(LinearLayout.HORIZONTAL);
        this.delayView.setHorizontalGravity(Gravity.CENTER);
        this.delayView.setVerticalGravity(Gravity.CENTER);
        // Placeholder text; a delayed-match bind overwrites it with statusDesc.
        this.yqlab=RSUIFactory.textView(context,null,"比赛延期",TYFont.shared().regular,22,Color.parseColor("#333333"));
        this.yqlab.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));
        yqlab.setSingleLine();
        yqlab.setEllipsize(TextUtils.TruncateAt.END);
        this.delayView.addView(this.yqlab);


        this.bookBtn = new TYNBookBtn(context);
        // Hidden until setData binds a match with state 0.
        this.bookBtn.setLayoutParams(RSEngine.getFrame(500, 62, 38, 36, true));
        this.bookBtn.setVisibility(GONE);
        this.bookBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delayed matches only show a toast; the alarm is not toggled and no event is
                // sent.
                if (mModel.matchState == 3) {//比赛已延期
                    ToastUtil.showShortToast("本场比赛已延期!");
                    return;
                }


                String subA = "1";
                // Alarm type is "anilive" for any liveType other than 1, and empty for liveType 1.
                String type = mModel.liveType != 1 ?  "anilive" : "";
                // leagueType is compared as text, so only leagues 1 and 8 get a "home VS guest"
                // reminder; every other league gets its title in the message.
                if (TextUtils.equals("1", mModel.leagueType + "") || TextUtils.equals("8", mModel.leagueType + "")) {
                    // The alarm key is matchId, or matchId plus "_isDelay" for delayed broadcasts.
                    // startTimeStamp is read as seconds and scaled to milliseconds, for example
                    // "1700000000" becomes 1700000000000, and a non-numeric value throws
                    // NumberFormatException from Long.valueOf.
                    alarmUtil.toggleMatchAlarm(mModel.isDelayedLiving ? mModel.matchId+"_isDelay" :mModel.matchId,
                            Long.valueOf(mModel.startTimeStamp) * 1000L, String.format("%s VS %s 比赛即将开始",mModel.hName, mModel.gName), type, String.valueOf(mModel.leagueType));
                }else{
                    alarmUtil.toggleMatchAlarm(mModel.isDelayedLiving ? mModel.matchId+"_isDelay" :mModel.matchId,
                            Long.valueOf(mModel.startTimeStamp) * 1000L, String.format("%s 比赛即将开始",mModel.leagueTitle), type, String.valueOf(mModel.leagueType));
                }
                // The alarm store is queried again after the toggle, so the button shows the real
                // result: an alarm that now exists sets the booked look and keeps suba 1, and one
                // that was removed sets suba 2.
                if(alarmUtil.isExitAlarm(mModel.isDelayedLiving?mModel.matchId+"_isDelay":mModel.matchId)){
                    bookBtn.setBookState(true);
                }else {
                    bookBtn.setBookState(false);
                    subA = "2";
                }
                // Reports the booking action with the match id and whether it ended booked (1) or
                // unbooked (2).
                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=yuyue&act=3030&cont="
                    + (mModel != null ? mModel.matchId : "") + "&atype=4&suba=" + subA);
            }
        });
        this.addView(this.bookBtn);

        // Banner sits at y 136 and is 64 tall, so its bottom edge is 200, the height
        // updateLayoutParams gives the cell when the banner shows.
        iv_activity=RSUIFactory.image(context,new RSRect(0,136,750,64,true),null,0);
        iv_activity.setVisibility(GONE);
        iv_activity.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.addView(iv_activity);

        line = new FrameLayout(context);
        line.setBackgroundColor(Color.parseColor("#1A333333"));
        // A 1-unit divider at y 159 fills the last row of the 160 height; updateLayoutParams moves
        // it to 199 in taller cells.
        line.setLayoutParams(RSEngine.getFrame(0, 159, 750, 1, true));
        line.setVisibility(View.GONE);
        this.addView(line);

        // Navigation happens only when the league has a landing page and a team URI exists, but
        // the click event is sent whenever a model is bound, with the home team id appended.
        hIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mModel != null) {
                    //联赛有落地页时才跳转球队页
                    if (SSApplication.hasLandingPage(mModel.leagueId)) {
                        String teamUrl = AppUtils.getTeamUri(mModel.hTeamId);
                        if (!TextUtils.isEmpty(teamUrl)) {
                            RSRouter.shared().jumpToWithUri(getContext(), AppUtils.replaceReferCode(teamUrl, "data.chid-score-1"));
                        }
                    }
                    RSDataPost.shared().addEvent(mModel.clickDataPostString + "_" + mModel.hTeamId);
                }
            }
        });

        // Same as the home icon, but uses the guest team id for both the URI and the event suffix.
        gIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mModel != null) {
                    if (SSApplication.hasLandingPage(mModel.leagueId)) {
                        String teamUrl = AppUtils.getTeamUri(mModel.gTeamId);
                        if (!TextUtils.isEmpty(teamUrl)) {
                            RSRouter.shared().jumpToWithUri(getContext(), AppUtils.replaceReferCode(teamUrl, "data.chid-score-1"));
                        }
                    }
                    RSDataPost.shared().addEvent(mModel.clickDataPostString + "_" + mModel.gTeamId);
                }

            }
        });

        // At most one listener fires: the inherited itemClickListener takes priority over
        // onChildTableItemClickListener.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mModel != null) {
                    if (itemClickListener != null) {
                        itemClickListener.onTableItemClick(mModel);
                    }else if (onChildTableItemClickListener != null) {
                        onChildTableItemClickListener.onTableItemClick(mModel);
                    }
                }
            }
        });

        // A non-empty androidJumpUri takes the banner tap straight to that page; otherwise the tap
        // falls through to the same listeners as a cell tap.
        iv_activity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mModel != null) {
                    if(!TextUtils.isEmpty(mModel.androidJumpUri)){
                        RSRouter.shared().jumpToWithUri(getContext(), mModel.androidJumpUri);
                    }else if (itemClickListener != null) {
                        itemClickListener.onTableItemClick(mModel);
                    }else if (onChildTableItemClickListener != null) {
                        onChildTableItemClickListener.onTableItemClick(mModel);
                    }
                }
            }
        });
    }

    /**
     * A new animation is created only while the holder is empty, so repeated live binds keep the
     * existing view instead of stacking more of them.
     */
    public void addAnimIcon() {

        if (stateAnimIconRoot.getChildCount() == 0) {
            LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(18), RSScreenUtils.SCREEN_VALUE(18));
            animImageSingle =  new TYPVolumeAnim(getContext(), Color.parseColor("#F46F2C"));
            animImageSingle.setLayoutParams(vlp);
            stateAnimIconRoot.addView(animImageSingle);
            animImageSingle.startAnim();
        }
    }
    /**
     * Rebinds the current model with isScrolling false and the stored index; with no model yet,
     * setData returns right after the super call.
     */
    public void refreshHotMatchCardInfo(){
        setData(mModel,false,mIndex);
    }

    @Override
    public void setData(Object obj, boolean isScrolling, int ind) {
        super.setData(obj, isScrolling, ind);
        if (obj == null) return;
        if (obj instanceof XAMLModel) {
            mModel = (XAMLModel) obj;
            // Runs before any field is read, so everything bound below uses the model after this
            // update.
            mModel.updateDataFromIM();
            try {
                // Both loads use def_team as the placeholder. On success, the listener clears the
                // current image and returns false, which lets Glide set the loaded drawable
                // itself. An exception thrown while starting either load is printed and binding
                // continues.
                Glide.with(getContext()).load(mModel.hIcon).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        hIcon.setImageResource(0);
                        return false;
                    }
                }).placeholder(R.drawable.def_team).into(hIcon);
                Glide.with(getContext()).load(mModel.gIcon).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        gIcon.setImageResource(0);
                        return false;
                    }
                }).placeholder(R.drawable.def_team).into(gIcon);
            } catch (Exception e) {
                e.printStackTrace();
            }

            hNameLab.setText(mModel.hName);
            gNameLab.setText(mModel.gName);

            line.setVisibility(mModel.hasLine ? View.VISIBLE : View.GONE);
            if (mModel.defJS != null && mModel.defJS.length() > 0) {
                jsLab.setText(mModel.defJS);
                jsLab.setVisibility(View.VISIBLE);
            } else {
                jsLab.setVisibility(GONE);
            }
            // The free badge shows only when the match is free and its state is below 2 (not
            // started or live), and its image URL is loaded only in that case.
            freeIcon.setVisibility((mModel.isFree && mModel.matchState < 2) ? View.VISIBLE : View.GONE);
            if (freeIcon.getVisibility() == View.VISIBLE) {
                freeIcon.setImageUrl(mModel.topIcon);
            }
            timeLab.setText(mModel.startTime);
            roundLab.setText(mModel.leagueTitle);
            // State 3 swaps the time and state label for the delay badge; the booking button shows
            // only for state 0.
            timeLab.setVisibility(mModel.matchState == 3 ? GONE : View.VISIBLE);
            stateLab.setVisibility(mModel.matchState == 3 ? GONE : View.VISIBLE);
            delayView.setVisibility(mModel.matchState == 3 ? View.VISIBLE : View.GONE);
            bookBtn.setVisibility(mModel.matchState == 0 ? View.VISIBLE : View.GONE);
            stateLab.setText(mModel.statusDesc);
            // Size 22 is the default; the live branch shrinks it to 20.
            stateLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(22));
            // Not started: scores are blanked, the booking button reflects the stored alarm, and
            // neither the icon nor the animation shows.
            if (mModel.matchState == 0) {
                timeLab.setVisibility(View.VISIBLE);
                this.hScoreLab.setText("");
                this.hDQScoreLab.setText("");
                this.gScoreLab.setText("");
                this.gDQScoreLab.setText("");
                stateLab.setTextColor(Color.parseColor("#A8333333"));

                setBookState(mModel.matchId);

                stateIcon.setVisibility(GONE);
                stateAnimIconRoot.setVisibility(GONE);
            } else if (mModel.matchState == 1) {
                timeLab.setVisibility(View.VISIBLE);
                // When either side has a bracketed value above 0, both sides show one. For
                // example, home 0 and guest 3 display "(0)" and "(3)"; when both are 0, both stay
                // empty.
                boolean hasPenality = false;
                if (mModel.gScoreDQValue > 0 || mModel.hScoreDQValue > 0) {
                    hasPenality = true;
                }

                this.hScoreLab.setText(mModel.hScoreValue + "");
                this.hDQScoreLab.setText(mModel.hScoreDQValue <= 0 && !hasPenality ? "" : "(" + mModel.hScoreDQValue + ")");

                this.gScoreLab.setText(mModel.gScoreValue + "");
                this.gDQScoreLab.setText(mModel.gScoreDQValue <= 0 && !hasPenality ? "" : "(" + mModel.gScoreDQValue + ")");

                this.hScoreLab.setTextColor(Color.parseColor("#F46F2C"));
                this.hDQScoreLab.setTextColor(Color.parseColor("#54333333"));
                this.gScoreLab.setTextColor(Color.parseColor("#F46F2C"));
                this.gDQScoreLab.setTextColor(Color.parseColor("#54333333"));

                stateLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(20));
                stateLab.setTextColor(Color.parseColor("#F46F2C"));
                // The icon resource is chosen by liveType but the icon is then hidden; the
                // animation is what shows for a live match.
                stateIcon.setLayoutParams(RSEngine.getLinearSize(18, 18));
                if (mModel.liveType == 1) {
                    stateIcon.setDefResource(R.drawable.ty_nml_state_playing_1);
                } else {
                    stateIcon.setDefResource(R.drawable.ty_nml_state_playing_2);
                }

                stateIcon.setVisibility(GONE);

                stateAnimIconRoot.setVisibility(View.VISIBLE);
                addAnimIcon();

            } else if (mModel.matchState == 2) {
                timeLab.setVisibility(View.VISIBLE);
                stateLab.setTextColor(Color.parseColor("#A8333333"));
                // hsColor and gsColor must be parseable color strings, or Color.parseColor throws,
                // and this code is outside the try block.
                this.hScoreLab.setTextColor(Color.parseColor(mModel.hsColor));
                this.hDQScoreLab.setTextColor(Color.parseColor("#54333333"));
                this.gScoreLab.setTextColor(Color.parseColor(mModel.gsColor));
                this.gDQScoreLab.setTextColor(Color.parseColor("#54333333"));

                boolean hasPenality = false;
                if (mModel.gScoreDQValue > 0 || mModel.hScoreDQValue > 0) {
                    hasPenality = true;
                }

                this.hScoreLab.setText(mModel.hScoreValue + "");
                this.hDQScoreLab.setText(mModel.hScoreDQValue <= 0 && !hasPenality ? "" : "(" + mModel.hScoreDQValue + ")");
                this.gScoreLab.setText(mModel.gScoreValue + "");
                this.gDQScoreLab.setText(mModel.gScoreDQValue <= 0 && !hasPenality ? "" : "(" + mModel.gScoreDQValue + ")");

                stateAnimIconRoot.setVisibility(GONE);
                // A replay or highlights flag replaces the statusDesc text set above with the
                // matching label and shows the end icon; with neither flag, statusDesc stays and
                // the icon is hidden.
                if (mModel.hasHF || mModel.hasJJ) {
                    stateIcon.setLayoutParams(RSEngine.getLinearSize(24, 24));
                    stateIcon.setDefResource(R.drawable.ty_nml_state_end);
                    stateIcon.setVisibility(View.VISIBLE);
                    if (mModel.hasHF && mModel.hasJJ) {
                        stateLab.setText("集锦,回放");
                    } else if (mModel.hasHF) {
                        stateLab.setText("回放");
                    } else {
                        stateLab.setText("集锦");
                    }
                } else {
                    stateIcon.setVisibility(GONE);
                }


            } else if (mModel.matchState == 3) {
                // Delayed: the badge text comes from statusDesc, and the scores and note are
                // cleared so nothing from an earlier bind of this recycled cell remains.
                timeLab.setVisibility(View.GONE);
                stateIcon.setVisibility(GONE);
                stateAnimIconRoot.setVisibility(GONE);
                freeIcon.setVisibility(GONE);
                yqlab.setText(mModel.statusDesc);
                this.hScoreLab.setText("");
                this.hDQScoreLab.setText("");
                this.gScoreLab.setText("");
                this.gDQScoreLab.setText("");
                jsLab.setVisibility(GONE);
            }
            // Height and banner are settled last, after the state branch has run.
            updateLayoutParams(mModel);
        }
    }

    /**
     * 根据活动图片和比赛状态调整高度：
     * 没有图片时高度160；有图片且比赛未开始或进行中时高度200并显示图片
     * @param mModel
     */
    public void updateLayoutParams(XAMLModel mModel) {
        // Any exception while resizing, for example from a missing layout params object, is
        // printed and leaves the cell as it was.
        try {
            if (mModel == null || iv_activity == null) {
                return;
            }
            // Without a banner image the cell stays 160 tall, whatever the match state.
            if (TextUtils.isEmpty(mModel.androidLongPic)) {
                //没有图片，高度一直是160
                iv_activity.setVisibility(GONE);
                this.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(160);
                ((FrameLayout.LayoutParams)line.getLayoutParams()).topMargin = RSScreenUtils.SCREEN_VALUE(159);
                return;
            }
            //height = 160 + 40(图片)
            GlideUtils.loadAllImage(getContext(), mModel.androidLongPic, iv_activity);
            // For states 0 and 1 the banner shows, the cell grows to 200 (160 plus 40), and the
            // divider moves to 199 so it stays on the bottom row.
            if (mModel.matchState == 0) {//比赛未开始
                iv_activity.setVisibility(View.VISIBLE);
                this.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(200);
                ((FrameLayout.LayoutParams)line.getLayoutParams()).topMargin = RSScreenUtils.SCREEN_VALUE(199);

            } else if (mModel.matchState == 1) {//显示比赛当中
                iv_activity.setVisibility(View.VISIBLE);
                this.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(200);
                ((FrameLayout.LayoutParams)line.getLayoutParams()).topMargin = RSScreenUtils.SCREEN_VALUE(199);

            } else if (mModel.matchState == 2) {//比赛结束的情况直接不展示
                // Finished and delayed matches hide the banner and keep the 160 height. A state
                // outside 0 to 3 leaves the height unchanged from before.
                iv_activity.setVisibility(GONE);
                this.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(160);
                ((FrameLayout.LayoutParams)line.getLayoutParams()).topMargin = RSScreenUtils.SCREEN_VALUE(159);
            } else if (mModel.matchState == 3) {
                //比赛延期不展示
                iv_activity.setVisibility(GONE);
                this.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(160);
                ((FrameLayout.LayoutParams)line.getLayoutParams()).topMargin = RSScreenUtils.SCREEN_VALUE(159);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the cell back to its 160-unit default with the banner hidden; used when the item
     * detaches.
     */
    private void resetLayoutParam() {
        try {
            if (iv_activity != null) {
                iv_activity.setVisibility(GONE);
            }
            if (line != null) {
                ((FrameLayout.LayoutParams)line.getLayoutParams()).topMargin = RSScreenUtils.SCREEN_VALUE(159);
            }
            this.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(160);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemAttached() {
        // Detach reset the height, so the stored model is applied again here before the cell
        // shows.
        super.onItemAttached();
        isActive = true;
        updateLayoutParams(mModel);
        if (animImageSingle != null) {
            animImageSingle.startAnim();
        }
    }

    @Override
    protected void onItemDetached() {
        // Resets the height and stops the animation; the animation object is kept so the next
        // attach can restart it.
        isActive = false;
        resetLayoutParam();
        if (animImageSingle != null) {
            animImageSingle.stopAnim();
        }
    }

    /**
     * Uses the same key rule as the booking listener, with matchId from the argument and the delay
     * flag from mModel, so it must run after mModel is set.
     */
    private void setBookState(String matchId){
        if(alarmUtil.isExitAlarm(mModel.isDelayedLiving ? matchId+"_isDelay" :matchId)){
            bookBtn.setBookState(true);
        }else {
            bookBtn.setBookState(false);
        }
    }

    public String getShowReportString() {
        // Returns an empty string, never null, when there is no model or no report string.
        if (mModel != null && mModel.showDataPostString != null) {
            return mModel.showDataPostString;
        }
        return "";
    }

    public void refJQState(){
        if (mModel != null) {
            // matchState is compared as text, so the icon shows only for states other than 2 and
            // 3, and only when isMatchGuess is "1" and a picture URL is present. With no model
            // bound, the icon is left as it is.
            if (!"2".equals(String.valueOf(mModel.matchState)) && !"3".equals(String.valueOf(mModel.matchState)) && TextUtils.equals("1", mModel.isMatchGuess) && !StringUtils.isEmpty(mModel.matchGuessPic)) {
                jqcjIcon.setImageUrl(mModel.matchGuessPic);
                jqcjIcon.setVisibility(View.VISIBLE);
            }else{
                jqcjIcon.setVisibility(GONE);
            }
        }
    }
}
