/*
 * Renders one match row of the list as a 160-unit-tall frame, with the start time and round on the
 * left, the league title and subtitle in the middle, and state text, icons and a reminder button
 * on the right. setData binds an XAMLModel and calls updateDataFromIM on it. It then sets
 * visibility, text and colours by matchState (0, 1, 2 or 3), and last calls updateLayoutParams,
 * which can grow the row to 200 units to show a banner image. The list's attach and detach hooks
 * restore or reset that height and start or stop the live animation. The reminder button toggles
 * an alarm through AlarmUtil and posts a tracking event with the resulting state.
 */
package com.ixsatro.mobile.video.matchlist.cells;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.ixsatro.mobile.video.matchlist.components.TYNBookBtn;
import com.ixsatro.mobile.video.matchlist.models.XAMLModel;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

public class XAMLOtherCell extends RefTableBaseItem {

    public static final int viewType = 111000992;
    /**
     * Model from the last setData call that received an XAMLModel; it stays null until then, and
     * refreshData and the click handlers read it.
     */
    public XAMLModel mModel = null;


    public XAMLOtherCell(Context context) {
        super(context);
        init(context);
    }

    public XAMLOtherCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XAMLOtherCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TextView timeLab = null;
    public TextView roundLab = null;
    public TextView titleLab = null;
    public TextView subLab = null;

    public TextView stateLab = null;
    public TextView jsLab = null;
    public RSImage stateIcon = null;

    public LinearLayout delayView = null;

    public RSImage freeIcon = null;
    public RSImage jqcjIcon = null;

    public RSImage iv_activity = null;

    public TYNBookBtn bookBtn = null;

    public FrameLayout line = null;

    /**
     * Built in init over the alarm DAO from Db; the book button handler and setBookState both
     * query and toggle reminders through it.
     */
    private AlarmUtil alarmUtil = null;
    public TextView yqlab = null;

    public void init(final Context context){
        this.setClickable(true);

        // The frame is laid out in design units, 750 wide by 160 tall; updateLayoutParams and
        // resetLayoutParam later change only its height, between 160 and 200.
        this.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,750,160)));
        this.setBackgroundColor(Color.parseColor("#F9FCFF"));

        //初始化dbAlarm
        AlarmDao dao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(context, dao);

        //左侧View的构建
        LinearLayout leftLayout = new LinearLayout(context);
        leftLayout.setOrientation(LinearLayout.VERTICAL);
        leftLayout.setHorizontalGravity(Gravity.LEFT);
        leftLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
        // The left column spans x 24 to 136 and is vertically centred over the full height,
        // stacking the time above the round.
        leftLayout.setLayoutParams(RSEngine.getFrame(new RSRect(24,0,112,160)));
        this.addView(leftLayout);

        //竞猜图标
        jqcjIcon = RSUIFactory.image(context,new RSRect(20,0,78,26,true),null,0);
        jqcjIcon.setVisibility(View.GONE);
        this.addView(jqcjIcon);



        timeLab = RSUIFactory.textView(context,null,"", TYFont.shared().medium,28,Color.parseColor("#333333"));
        timeLab.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        timeLab.setSingleLine();

        leftLayout.addView(timeLab);

        // The 80 alpha prefix gives a translucent version of the time's grey; the 2-unit top
        // margin separates the two labels.
        roundLab = RSUIFactory.textView(context,null,"",TYFont.shared().regular,20,Color.parseColor("#80333333"));
        LinearLayout.LayoutParams roundLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        roundLP.topMargin = RSScreenUtils.SCREEN_VALUE(2);
        roundLab.setLayoutParams(roundLP);
        leftLayout.addView(roundLab);

        //右侧view
        LinearLayout rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.VERTICAL);
        rightLayout.setHorizontalGravity(Gravity.RIGHT);
        rightLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
        // The right column spans x 550 to 726, which leaves the same 24-unit margin on the right
        // as the left column has on the left.
        rightLayout.setLayoutParams(RSEngine.getFrame(new RSRect(550,0,176,160)));


        this.addView(rightLayout);

        freeIcon = RSUIFactory.image(context,null,null,0);
        // Added directly to the frame with gravity END, so the 62 by 34 badge sits in the
        // top-right corner over the right column.
        FrameLayout.LayoutParams freeIcon_LP = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(62),RSScreenUtils.SCREEN_VALUE(34));
        freeIcon_LP.gravity = Gravity.END;
        freeIcon.setLayoutParams(freeIcon_LP);
        this.addView(freeIcon);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setHorizontalGravity(Gravity.CENTER);
        linearLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        rightLayout.addView(linearLayout);

        // The static icon and the animation root share one row before stateLab; for every
        // matchState, setData shows at most one of them.
        stateIcon = RSUIFactory.image(context,null,"",R.drawable.ty_nml_state_playing_1);
        stateIcon.setLayoutParams(RSEngine.getLinearSize(18,18));
        linearLayout.addView(stateIcon);

        // Holds the animated indicator that addAnimIcon creates; kept as a field so setData can
        // toggle its visibility for each state.
        stateAnimIconRoot = new LinearLayout(context);
        stateAnimIconRoot.setOrientation(LinearLayout.HORIZONTAL);
        stateAnimIconRoot.setGravity(Gravity.CENTER);
        stateAnimIconRoot.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(stateAnimIconRoot);


        // The initial size of 20 is replaced in setData by a pixel size from SCREEN_VALUE_T(22).
        stateLab = RSUIFactory.textView(context,null,"",TYFont.shared().regular,20,Color.parseColor("#F46F2C"));
        LinearLayout.LayoutParams stateLabLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        stateLabLP.leftMargin = RSScreenUtils.SCREEN_VALUE(8);
        stateLab.setLayoutParams(stateLabLP);
        linearLayout.addView(stateLab);


        // MATCH_PARENT width with end alignment and an end ellipsis keeps long text flush right
        // inside the 176-unit column.
        jsLab = RSUIFactory.textView(context,null,"",TYFont.shared().regular,18,Color.parseColor("#A8333333"));
        jsLab.setTextAlignment(TEXT_ALIGNMENT_TEXT_END);
        LinearLayout.LayoutParams jsLabLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        jsLabLP.topMargin = RSScreenUtils.SCREEN_VALUE(6);
        jsLab.setLayoutParams(jsLabLP);
        jsLab.setSingleLine();
        jsLab.setEllipsize(TextUtils.TruncateAt.END);
        rightLayout.addView(jsLab);

        LinearLayout centerLayout = new LinearLayout(context);
        centerLayout.setOrientation(LinearLayout.VERTICAL);
        centerLayout.setHorizontalGravity(Gravity.LEFT);
        centerLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
        // The centre column spans x 164 to 484, between the left column (ending at 136) and the
        // reminder button at x 500.
        centerLayout.setLayoutParams(RSEngine.getFrame(164,0,320,160,true));
        this.addView(centerLayout);

        titleLab = RSUIFactory.textView(context,null,"",TYFont.shared().regular,26,Color.parseColor("#333333"));
        titleLab.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        centerLayout.addView(titleLab);

        subLab = RSUIFactory.textView(context,null,"",TYFont.shared().regular,22,Color.parseColor("#A8333333"));
        subLab.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        centerLayout.addView(subLab);

        delayView = new LinearLayout(context);
        // Occupies x 598 to 726 and y 60 to 104, sharing the right column's edge; setData shows it
        // only for matchState 3, when the time and state text are hidden.
        delayView.setLayoutParams(RSEngine.getFrame(598,60,128,44,true));
        this.addView(delayView);
        delayView.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#0f333333"),22.0F));
        delayView.setOrientation(LinearLayout.HORIZONTAL);
        delayView.setHorizontalGravity(Gravity.CENTER);
        delayView.setVerticalGravity(Gravity.CENTER);

        // This default text is replaced in setData with statusDesc when matchState is 3.
        yqlab = RSUIFactory.textView(context,null,"比赛延期",TYFont.shared().regular,22,Color.parseColor("#333333"));
        yqlab.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        yqlab.setSingleLine();
        yqlab.setEllipsize(TextUtils.TruncateAt.END);
        delayView.addView(yqlab);

        bookBtn = new TYNBookBtn(context);
        // Sits at x 500, y 62, left of the right column, and setData shows it only when matchState
        // is 0.
        bookBtn.setLayoutParams(RSEngine.getFrame(500,62,38,36,true));
        bookBtn.setVisibility(View.GONE);
        bookBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // For matchState 3 a tap only shows a short toast and returns, so no alarm is
                // toggled and no event is posted.
                if(mModel.matchState == 3){//已延期
                    ToastUtil.showShortToast("本场比赛已延期!");
                    return;
                }


                // Passed to toggleMatchAlarm: empty for liveType 1, and anilive for every other
                // liveType.
                String isNormalLiving = "";
                if(mModel.liveType != 1)
                    isNormalLiving = "anilive";



                 // Tracking sub-type: it stays 1 when the alarm exists after the toggle and
                 // becomes 2 when it does not.
                 String evenType = "1";
                // leagueType is compared as text, so only 1 and 8 get the home VS away message,
                // and other leagues use leagueTitle. startTimeStamp is parsed as seconds and
                // multiplied by 1000, e.g. "1000" becomes 1000000 ms; a non-numeric value makes
                // Long.valueOf throw NumberFormatException. Delayed-living matches use the key
                // matchId plus _isDelay, the same rule setBookState applies.
                if(TextUtils.equals("1", mModel.leagueType + "") || TextUtils.equals("8", mModel.leagueType + "")){
                    alarmUtil.toggleMatchAlarm(mModel.isDelayedLiving ? mModel.matchId + "_isDelay":mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format("%s VS %s 比赛即将开始", mModel.hName, mModel.gName), isNormalLiving, mModel.leagueType + "");
                }else{
                    alarmUtil.toggleMatchAlarm(mModel.isDelayedLiving ? mModel.matchId + "_isDelay":mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format("%s 比赛即将开始", mModel.leagueTitle), isNormalLiving, mModel.leagueType + "");
                }
                // The state is read back from the alarm store after toggling, not flipped locally,
                // so the button shows what toggleMatchAlarm actually left stored.
                boolean bookState = alarmUtil.isExitAlarm(mModel.isDelayedLiving ? mModel.matchId + "_isDelay":mModel.matchId);

                if(bookState){
                    bookBtn.setBookState(true);
                }else{
                    bookBtn.setBookState(false);
                    evenType = "2";
                }

                // The event carries matchId as cont and evenType as suba.
                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=yuyue&act=3030&cont=" + (mModel != null ? mModel.matchId:"") + "&atype=4&" + "suba=" + evenType);
            }
        });
        this.addView(bookBtn);

        // The banner spans y 136 to 200, past the base height of 160, so it fits only once
        // updateLayoutParams grows the row to 200.
        iv_activity = RSUIFactory.image(context, new RSRect(0,136,750,64,true),null,0);
        iv_activity.setVisibility(View.GONE);
        this.addView(iv_activity);

        line = new FrameLayout(context);
        line.setBackgroundColor(Color.parseColor("#1A333333"));
        // A one-unit divider on the last row (y 159) of a 160-unit cell; updateLayoutParams moves
        // it to 199 when the row grows.
        line.setLayoutParams(RSEngine.getFrame(0,159,750,1,true));
        this.addView(line);

        // Taps do nothing until both a model is bound and itemClickListener is set.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mModel != null && itemClickListener != null)
                    itemClickListener.onTableItemClick(mModel);
            }
        });
        // A non-empty androidJumpUri is routed through RSRouter; otherwise a banner tap acts like
        // a row tap.
        iv_activity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mModel != null){
                    if(!TextUtils.isEmpty(mModel.androidJumpUri)){
                        RSRouter.shared().jumpToWithUri(getContext(),mModel.androidJumpUri);
                    }else if(itemClickListener != null){
                        itemClickListener.onTableItemClick(mModel);
                    }
                }

            }
        });


    }


    private LinearLayout stateAnimIconRoot;
    /**
     * Created once by addAnimIcon and reused; onItemAttached and onItemDetached start and stop it.
     */
    private TYPVolumeAnim animImageSingle;

    public void addAnimIcon(){
        // The child-count check means the animation view is created and started only while the
        // root is empty, so repeated binds of a live match reuse the same view.
        if(stateAnimIconRoot.getChildCount() == 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(18), RSScreenUtils.SCREEN_VALUE(18));
            animImageSingle = new TYPVolumeAnim(getContext(), Color.parseColor("#F46F2C"));
            animImageSingle.setLayoutParams(params);
            stateAnimIconRoot.addView(animImageSingle);
            animImageSingle.startAnim();
        }


    }

    /**
     * Rebinds the current model at the index kept by the base class with isScrolling false; with
     * no model bound, setData returns right after the super call.
     */
    public void refreshData(){
        setData(mModel,false, mIndex);
    }

    @Override
    public void setData(Object obj, boolean isScrolling, int ind) {
        // The base call runs first; null or non-XAMLModel data then returns early, leaving the
        // previous model and view contents as they were.
        super.setData(obj, isScrolling, ind);

        if(obj != null){
            if(obj instanceof XAMLModel){
                this.mModel = (XAMLModel)obj;
            }else{
                return;
            }
        }else {
            return;
        }

        //从IM更新数据
        mModel.updateDataFromIM();

        line.setVisibility(mModel.hasLine ? View.VISIBLE:View.GONE);
        titleLab.setText(mModel.leagueTitle);
        subLab.setText(mModel.subTitle);

        // The badge needs isFree and a state below 2 (0 or 1), and its image URL is set only when
        // it shows.
        freeIcon.setVisibility(mModel.isFree && mModel.matchState < 2 ? View.VISIBLE:View.GONE);
        if(freeIcon.getVisibility() == View.VISIBLE)
            freeIcon.setImageUrl(mModel.topIcon);

        timeLab.setText(mModel.startTime);
        roundLab.setText(mModel.leagueTitleNF);
        // These four lines set defaults from matchState alone; the branches below then override
        // time visibility, state text and colour, and the icons per state.
        timeLab.setVisibility(mModel.matchState == 3 ? View.GONE:View.VISIBLE);
        stateLab.setVisibility(mModel.matchState == 3 ? View.GONE:View.VISIBLE);
        delayView.setVisibility(mModel.matchState == 3 ? View.VISIBLE:View.GONE);
        bookBtn.setVisibility(mModel.matchState == 0 ? View.VISIBLE:View.GONE);

        if (mModel.defJS != null && mModel.defJS.length() > 0) {
            jsLab.setText(mModel.defJS);
            jsLab.setVisibility(View.VISIBLE);
        } else {
            jsLab.setVisibility(View.GONE);
        }
        // statusDesc is the default state text; state 2 may replace it with a fixed label chosen
        // from hasHF and hasJJ.
        stateLab.setText(mModel.statusDesc);
        stateLab.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE_T(22));


        // State 0 shows the time and grey state text, sets the button's booked look from the alarm
        // store, and hides both state icons.
        if(mModel.matchState == 0){
            timeLab.setVisibility(View.VISIBLE);
            stateLab.setTextColor(Color.parseColor("#A8333333"));
            setBookState(mModel.matchId);
            stateIcon.setVisibility(View.GONE);
            stateAnimIconRoot.setVisibility(View.GONE);
        }else if(mModel.matchState == 1){//直播中图标
            timeLab.setVisibility(View.VISIBLE);
            // The drawable chosen here depends on liveType, but stateIcon is then hidden; for
            // state 1 the animated indicator in stateAnimIconRoot is what shows.
            stateIcon.setLayoutParams(RSEngine.getLinearSize(18,18));
            if(mModel.liveType == 1)
                stateIcon.setDefResource(R.drawable.ty_nml_state_playing_1);
            else
                stateIcon.setDefResource(R.drawable.ty_nml_state_playing_2);
            stateIcon.setVisibility(View.GONE);
            stateAnimIconRoot.setVisibility(View.VISIBLE);
            addAnimIcon();
            stateLab.setTextColor(Color.parseColor("#F46F2C"));
        }else if(mModel.matchState == 2){
            timeLab.setVisibility(View.VISIBLE);
            stateLab.setTextColor(Color.parseColor("#A8333333"));
            freeIcon.setVisibility(View.GONE);
            stateAnimIconRoot.setVisibility(View.GONE);
            // The 24-unit end icon appears only when hasHF or hasJJ is true, and the label depends
            // on which of the two are set.
            if(mModel.hasHF || mModel.hasJJ){
                stateIcon.setLayoutParams(RSEngine.getLinearSize(24,24));
                stateIcon.setDefResource(R.drawable.ty_nml_state_end);
                stateIcon.setVisibility(View.VISIBLE);
                if(mModel.hasHF && mModel.hasJJ)
                    stateLab.setText("集锦,回放");
                else if(mModel.hasHF)
                    stateLab.setText("回放");
                else
                    stateLab.setText("集锦");

            }else{
                stateIcon.setVisibility(View.GONE);
            }

        }else if(mModel.matchState == 3){//已延期
            // State 3 hides the time and both icons, and puts statusDesc into the delay pill
            // instead.
            timeLab.setVisibility(View.GONE);
            stateIcon.setVisibility(View.GONE);
            stateAnimIconRoot.setVisibility(View.GONE);
            yqlab.setText(mModel.statusDesc);
        }
        // Runs last, so the row height matches the state just applied.
        updateLayoutParams(mModel);
    }

    /**
     * Edits the existing layout params in place. States 0 and 1 show the banner and make the row
     * 200 units, with the divider at 199; states 2 and 3 hide it and restore 160 and 159. An empty
     * androidLongPic returns before any change, so the row keeps whatever height it had. Any
     * exception, such as a ClassCastException from the line cast, is printed and swallowed.
     */
    public void updateLayoutParams(XAMLModel mModel){
        try {
            if(mModel != null && this.iv_activity != null) {
                if(TextUtils.isEmpty(mModel.androidLongPic))
                    return;
                GlideUtils.loadAllImage(getContext(),mModel.androidLongPic,iv_activity);
                if (mModel.matchState == 0) {//赛前
                    this.iv_activity.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params = this.getLayoutParams();
                    params.height = RSScreenUtils.SCREEN_VALUE(200);
                    FrameLayout.LayoutParams line_LP = (FrameLayout.LayoutParams) this.line.getLayoutParams();
                    line_LP.topMargin = RSScreenUtils.SCREEN_VALUE(199);
                } else if (mModel.matchState == 1) {//赛中
                    this.iv_activity.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params = this.getLayoutParams();
                    params.height = RSScreenUtils.SCREEN_VALUE(200);
                    FrameLayout.LayoutParams line_LP = (FrameLayout.LayoutParams) this.line.getLayoutParams();
                    line_LP.topMargin = RSScreenUtils.SCREEN_VALUE(199);
                }else if (mModel.matchState == 2) {//赛后
                    this.iv_activity.setVisibility(View.GONE);
                    ViewGroup.LayoutParams params = this.getLayoutParams();
                    params.height = RSScreenUtils.SCREEN_VALUE(160);
                    FrameLayout.LayoutParams line_LP = (FrameLayout.LayoutParams) this.line.getLayoutParams();
                    line_LP.topMargin = RSScreenUtils.SCREEN_VALUE(159);
                }else if (mModel.matchState == 3) {//延期
                    this.iv_activity.setVisibility(View.GONE);
                    ViewGroup.LayoutParams params = this.getLayoutParams();
                    params.height = RSScreenUtils.SCREEN_VALUE(160);
                    FrameLayout.LayoutParams line_LP = (FrameLayout.LayoutParams) this.line.getLayoutParams();
                    line_LP.topMargin = RSScreenUtils.SCREEN_VALUE(159);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Restores the 160-unit height and the divider at 159 and hides the banner, undoing
     * updateLayoutParams so a recycled cell starts at the base size; exceptions are printed and
     * ignored.
     */
    private void resetLayoutParam(){
        try{
            if(this.iv_activity != null)  this.iv_activity.setVisibility(View.GONE);
            if(this.line != null){
                FrameLayout.LayoutParams line_LP = (FrameLayout.LayoutParams) this.line.getLayoutParams();
                line_LP.topMargin = RSScreenUtils.SCREEN_VALUE(159);
            }
            ViewGroup.LayoutParams params = this.getLayoutParams();
            params.height = RSScreenUtils.SCREEN_VALUE(160);

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onItemAttached() {
        super.onItemAttached();
        // Re-applies the banner height that onItemDetached reset, then resumes the animation if
        // addAnimIcon has created one.
        updateLayoutParams(mModel);
        if(animImageSingle != null)
            animImageSingle.startAnim();
    }

    @Override
    protected void onItemDetached() {
        // Shrinks the row back to its base layout and stops the animation while the item is
        // detached.
        resetLayoutParam();
        if(animImageSingle != null)
            animImageSingle.stopAnim();
    }

    private void setBookState(String id){
        // Uses the same key rule as the button handler: delayed-living matches look up id plus
        // _isDelay.
        boolean bookState = alarmUtil.isExitAlarm(mModel.isDelayedLiving ? id + "_isDelay" : id);
        if(bookState){
            bookBtn.setBookState(true);
        }else{
            bookBtn.setBookState(false);
        }
    }

    /**
     * 获取展示打点的数据
     */
    public String getShowReportString(){
        // Returns an empty string when no model is bound or its showDataPostString is null.
        if(mModel != null)
            if(mModel.showDataPostString != null)
                return mModel.showDataPostString;
        return "";
    }

    /**
     * 刷新竞猜图标状态
     */
    public void refJQState(){
        if(mModel == null) return;
        // matchState is compared as text, so the icon shows only for states other than 2 and 3,
        // with isMatchGuess equal to "1" and a non-empty matchGuessPic; in every other case it is
        // hidden.
        if(!"2".equals(String.valueOf(this.mModel.matchState)) &&
                !"3".equals(String.valueOf(this.mModel.matchState)) &&
                TextUtils.equals("1",mModel.isMatchGuess) &&
                !StringUtils.isEmpty(mModel.matchGuessPic)){
            jqcjIcon.setImageUrl(mModel.matchGuessPic);
            jqcjIcon.setVisibility(View.VISIBLE);
        }else{
            jqcjIcon.setVisibility(View.GONE);
        }
    }
}
