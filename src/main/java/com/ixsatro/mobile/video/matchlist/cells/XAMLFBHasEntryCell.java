/*
 * Builds and binds one row of a match list: start time and league title on the left, two team
 * icons with names and scores in the middle, and a status column on the right with a free badge,
 * status text, a booking button and a postponed badge. init creates every child view once, in
 * layout units passed through RSEngine and RSScreenUtils, and wires the click handlers. setData
 * then reads an XAMLModel and switches visibility, text and colors on its matchState (0 to 3).
 * Click handlers, setBookState and refJQState all read the model last stored in mModel. The
 * booking button and setBookState share one AlarmUtil to add or check match alarms.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

public class XAMLFBHasEntryCell extends RefTableBaseItem {
    /**
     * Fixed view-type number for this cell class.
     */
    public static final int viewType = 111000990;

    /**
     * Entry strip pinned to the bottom of the row; it takes the extra 40 units when the row grows
     * from 160 to 200.
     */
    public InteractionLiveEntryItem interactionLiveEntryItem;

    /**
     * Model from the last successful setData; it stays null until then, which is why the icon and
     * row click handlers check it.
     */
    public XAMLModel mModel = null;

    public TextView timeLab = null;
    public TextView roundLab = null;
    public TextView hNameLab = null;
    public TextView gNameLab = null;
    public TextView hScoreLab = null;
    public TextView gScoreLab = null;
    public TextView hDQScoreLab = null;
    public TextView gDQScoreLab = null;
    public TextView stateLab = null;
    public TextView jsLab = null;
    public RSImage stateIcon = null;
    public RSImage hIcon = null;
    public RSImage gIcon = null;
    public RSImage freeIcon = null;
    public RSImage jqcjIcon = null;
    public LinearLayout delayView = null;
    public TYNBookBtn bookBtn = null;
    /**
     * Built once in init over the alarm DAO; the booking click toggles alarms through it and
     * setBookState reads from it.
     */
    private AlarmUtil alarmUtil = null;
    public FrameLayout line = null;
    public TextView yqlab = null;

    /**
     * Set by the attach and detach callbacks; nothing in this class reads it.
     */
    public boolean isActive = true;

    public XAMLFBHasEntryCell(Context context) {
        super(context);
        init(context);
    }

    public XAMLFBHasEntryCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XAMLFBHasEntryCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {

        this.setClickable(true);
        // Starts at the taller 200-unit height; setData sets the height to 160 or 200 on each
        // bind.
        this.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 200)));
        this.setBackgroundColor(Color.parseColor("#F9FCFF"));

        // One alarm store per cell, opened here so every later booking click and state check reads
        // the same data.
        AlarmDao dao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(context, dao);

        LinearLayout leftTimeBox = new LinearLayout(context);
        leftTimeBox.setOrientation(LinearLayout.VERTICAL);
        leftTimeBox.setHorizontalGravity(Gravity.LEFT);
        leftTimeBox.setVerticalGravity(Gravity.CENTER_VERTICAL);
        // The left column is 160 tall, matching the short row height, so the time stays centered
        // above the entry strip.
        leftTimeBox.setLayoutParams(RSEngine.getFrame(new RSRect(24, 0, 112, 160)));
        this.addView(leftTimeBox);

        // Overlay badge at the top-left corner; it stays hidden until refJQState finds a guess
        // picture to show.
        jqcjIcon = RSUIFactory.image(context, new RSRect(20, 0, 78, 26, true), null, 0);
        jqcjIcon.setVisibility(View.GONE);
        this.addView(jqcjIcon);

        timeLab = RSUIFactory.textView(context, null, "", TYFont.shared().medium, 28, Color.parseColor("#333333"));
        timeLab.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        timeLab.setSingleLine();
        leftTimeBox.addView(timeLab);

        roundLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 20, Color.parseColor("#80333333"));
        LinearLayout.LayoutParams timeLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        timeLP.topMargin = RSScreenUtils.SCREEN_VALUE(2);
        roundLab.setLayoutParams(timeLP);
        leftTimeBox.addView(roundLab);

        // Right column, stacked top to bottom: free badge, status icon and text, then the
        // description line.
        LinearLayout rightJSBox = new LinearLayout(context);
        rightJSBox.setOrientation(LinearLayout.VERTICAL);
        rightJSBox.setHorizontalGravity(Gravity.RIGHT);
        rightJSBox.setVerticalGravity(Gravity.CENTER_VERTICAL);
        rightJSBox.setLayoutParams(RSEngine.getFrame(new RSRect(550, 0, 176, 160)));
        this.addView(rightJSBox);

        // Shown by setData only for free matches in state 0 or 1; its image comes from topIcon.
        freeIcon = RSUIFactory.image(context, null, null, 0);
        LinearLayout.LayoutParams freeIconSize = RSEngine.getLinearSize(40, 28);
        freeIconSize.bottomMargin = RSScreenUtils.SCREEN_VALUE(6);
        freeIcon.setLayoutParams(freeIconSize);
        rightJSBox.addView(freeIcon);

        LinearLayout stateLabBox = new LinearLayout(context);
        stateLabBox.setOrientation(LinearLayout.HORIZONTAL);
        stateLabBox.setHorizontalGravity(Gravity.CENTER);
        stateLabBox.setVerticalGravity(Gravity.CENTER_VERTICAL);
        stateLabBox.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        rightJSBox.addView(stateLabBox);

        // Starts with the first playing drawable; state 1 swaps it by liveType and state 2 swaps
        // in the end drawable.
        stateIcon = RSUIFactory.image(context, null, "", R.drawable.ty_nml_state_playing_1);
        stateIcon.setLayoutParams(RSEngine.getLinearSize(18, 18));
        stateLabBox.addView(stateIcon);

        stateLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 20, Color.parseColor("#F46F2C"));
        LinearLayout.LayoutParams stateLabLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        stateLabLP.leftMargin = RSScreenUtils.SCREEN_VALUE(8);
        stateLab.setLayoutParams(stateLabLP);
        stateLabBox.addView(stateLab);

        jsLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 18, Color.parseColor("#A8333333"));
        // Text is aligned to the end so the single ellipsized line lines up with the right edge of
        // the column.
        jsLab.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        LinearLayout.LayoutParams jsLabLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        jsLabLP.topMargin = RSScreenUtils.SCREEN_VALUE(6);
        jsLab.setLayoutParams(jsLabLP);
        jsLab.setSingleLine();
        jsLab.setEllipsize(TextUtils.TruncateAt.END);
        rightJSBox.addView(jsLab);

        // Made clickable so a tap opens the team page instead of reaching the row's own click
        // handler.
        hIcon = RSUIFactory.image(context, new RSRect(164, 34, 40, 40, true), "", R.drawable.def_team);
        hIcon.setClickable(true);
        this.addView(hIcon);

        gIcon = RSUIFactory.image(context, new RSRect(164, 88, 40, 40, true), "", R.drawable.def_team);
        gIcon.setClickable(true);
        gIcon.setAdjustViewBounds(true);
        this.addView(gIcon);

        hNameLab = RSUIFactory.textView(context, new RSRect(210, 38, 234, 32, true), "", TYFont.shared().regular, 26, Color.parseColor("#333333"));
        hNameLab.setSingleLine();
        hNameLab.setEllipsize(TextUtils.TruncateAt.END);
        this.addView(hNameLab);

        gNameLab = RSUIFactory.textView(context, new RSRect(210, 92, 234, 32, true), "", TYFont.shared().regular, 26, Color.parseColor("#333333"));
        gNameLab.setSingleLine();
        gNameLab.setEllipsize(TextUtils.TruncateAt.END);
        this.addView(gNameLab);

        LinearLayout hScoreBox = new LinearLayout(context);
        hScoreBox.setOrientation(LinearLayout.HORIZONTAL);
        hScoreBox.setHorizontalGravity(Gravity.RIGHT);
        hScoreBox.setVerticalGravity(Gravity.BOTTOM);
        // A fixed 98-unit box with right gravity, so the main score and its bracketed score always
        // end at the same x, whatever the digit count.
        LinearLayout.LayoutParams hScoreBoxLP = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(98), LinearLayout.LayoutParams.WRAP_CONTENT);
        hScoreBoxLP.leftMargin = RSScreenUtils.SCREEN_VALUE(444);
        hScoreBoxLP.topMargin = RSScreenUtils.SCREEN_VALUE(36);
        hScoreBox.setLayoutParams(hScoreBoxLP);
        this.addView(hScoreBox);
        hScoreLab = RSUIFactory.textView(context, null, "", XAMLConst.getTfIqyBold(context), 32, Color.parseColor("#333333"));
        hScoreLab.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        hScoreBox.addView(hScoreLab);
        hDQScoreLab = RSUIFactory.textView(context, null, "", TYFont.shared().semibold, 20, Color.parseColor("#333333"));
        LinearLayout.LayoutParams hdqLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hdqLP.leftMargin = RSScreenUtils.SCREEN_VALUE(4);
        hdqLP.bottomMargin = RSScreenUtils.SCREEN_VALUE(4);
        hDQScoreLab.setLayoutParams(hdqLP);
        hScoreBox.addView(hDQScoreLab);

        LinearLayout gScoreBox = new LinearLayout(context);
        gScoreBox.setOrientation(LinearLayout.HORIZONTAL);
        gScoreBox.setHorizontalGravity(Gravity.RIGHT);
        gScoreBox.setVerticalGravity(Gravity.BOTTOM);
        LinearLayout.LayoutParams gScoreBoxLP = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(98), LinearLayout.LayoutParams.WRAP_CONTENT);
        gScoreBoxLP.leftMargin = RSScreenUtils.SCREEN_VALUE(444);
        gScoreBoxLP.topMargin = RSScreenUtils.SCREEN_VALUE(92);
        gScoreBox.setLayoutParams(gScoreBoxLP);
        this.addView(gScoreBox);
        gScoreLab = RSUIFactory.textView(context, null, "", XAMLConst.getTfIqyBold(context), 32, Color.parseColor("#333333"));
        gScoreLab.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        gScoreBox.addView(gScoreLab);
        gDQScoreLab = RSUIFactory.textView(context, null, "", TYFont.shared().semibold, 20, Color.parseColor("#333333"));
        LinearLayout.LayoutParams gdqLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        gdqLP.leftMargin = RSScreenUtils.SCREEN_VALUE(4);
        gdqLP.bottomMargin = RSScreenUtils.SCREEN_VALUE(4);
        gDQScoreLab.setLayoutParams(gdqLP);
        gScoreBox.addView(gDQScoreLab);

        // Rounded grey badge; setData shows it only in state 3 and hides it otherwise.
        delayView = new LinearLayout(context);
        delayView.setLayoutParams(RSEngine.getFrame(598, 60, 128, 44, true));
        this.addView(delayView);
        delayView.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#0f333333"), 22.0F));
        delayView.setOrientation(LinearLayout.HORIZONTAL);
        delayView.setHorizontalGravity(Gravity.CENTER);
        delayView.setVerticalGravity(Gravity.CENTER);

        // This default label is replaced by statusDesc each time state 3 is bound.
        yqlab = RSUIFactory.textView(context, null, "比赛延期", TYFont.shared().regular, 22, Color.parseColor("#333333"));
        yqlab.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        yqlab.setSingleLine();
        yqlab.setEllipsize(TextUtils.TruncateAt.END);
        delayView.addView(yqlab);

        bookBtn = new TYNBookBtn(context);
        bookBtn.setLayoutParams(RSEngine.getFrame(500, 62, 38, 36, true));
        // Hidden by default; setData shows it only for state 0.
        bookBtn.setVisibility(View.GONE);
        bookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // State 3 is the postponed state, so a toast is shown and no alarm is touched.
                if (mModel.matchState == 3) {
                    ToastUtil.showShortToast("本场比赛已延期!");
                    return;
                }
                String extraString = "";
                // The tag is empty for liveType 1 and "anilive" for any other live type; it is
                // passed to the alarm along with the league type.
                if (mModel.liveType != 1) {
                    extraString = "anilive";
                }
                // Both strings hold the same leagueType text, so the check below is true when the
                // league type is 1 or 8.
                String step1 = "" + mModel.leagueType;
                String step2 = "" + mModel.leagueType;
                if (TextUtils.equals("1", step1) || TextUtils.equals("8", step2)) {
                    // League types 1 and 8 get a reminder text with both team names; the other
                    // types use the league title. The start stamp is multiplied by 1000 (for
                    // example 1000 becomes 1000000), so it is treated as seconds and passed on as
                    // milliseconds.
                    alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000L, String.format("%s VS %s 比赛即将开始", mModel.hName, mModel.gName), extraString, mModel.leagueType + "");
                } else {
                    alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000L, String.format("%s 比赛即将开始", mModel.leagueTitle), extraString, mModel.leagueType + "");
                }

                // After toggling, the alarm store is read again and not assumed. The button and
                // the reported suba follow the store: "1" when an alarm now exists, "2" when it
                // was removed.
                String suba = "1";
                if (alarmUtil.isExitAlarm(mModel.matchId)) {
                    bookBtn.setBookState(true);
                } else {
                    bookBtn.setBookState(false);
                    suba = "2";
                }

                // 事件上报 预约
                RSDataPost.shared().addEvent("&page=" + "home" + "&block=" + "schedule" + "&rseat=" + "yuyue" + "&act=" + "3030" + "&cont=" + (mModel != null ? mModel.matchId : "") + "&atype=" + "4" + "&suba=" + suba);
            }
        });
        this.addView(bookBtn);

        // Thin divider at the 159-unit line; setData sets its visibility from hasLine.
        line = new FrameLayout(context);
        line.setBackgroundColor(Color.parseColor("#1A333333"));
        line.setLayoutParams(RSEngine.getFrame(0, 159, 750, 1, true));
        line.setVisibility(View.GONE);

        interactionLiveEntryItem = new InteractionLiveEntryItem(getContext());
        FrameLayout.LayoutParams itemLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Bottom gravity keeps the strip under the 160-unit match area whatever the row height.
        itemLP.gravity = Gravity.BOTTOM;
        interactionLiveEntryItem.setLayoutParams(itemLP);
        this.addView(interactionLiveEntryItem);

        hIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A team page opens only for leagues that have a landing page and when a non-empty
                // team URI exists; its referral code is replaced before routing.
                if (mModel != null) {

                    if (SSApplication.hasLandingPage(mModel.leagueId)) {

                        String uri = AppUtils.getTeamUri(mModel.hTeamId);
                        if (!TextUtils.isEmpty(uri)) {
                            RSRouter.shared().jumpToWithUri(getContext(), AppUtils.replaceReferCode(uri, "data.chid-score-1"));
                        }
                    }

                    // The click event is posted even when no page opens, with the home team id
                    // appended to the model's click string.
                    RSDataPost.shared().addEvent(mModel.clickDataPostString + "_" + mModel.hTeamId);
                }
            }
        });
        gIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mModel != null) {

                    if (SSApplication.hasLandingPage(mModel.leagueId)) {

                        String uri = AppUtils.getTeamUri(mModel.gTeamId);
                        if (!TextUtils.isEmpty(uri)) {
                            RSRouter.shared().jumpToWithUri(getContext(), AppUtils.replaceReferCode(uri, "data.chid-score-1"));
                        }
                    }

                    // The same event as for the home icon, with the guest team id appended.
                    RSDataPost.shared().addEvent(mModel.clickDataPostString + "_" + mModel.gTeamId);
                }
            }
        });

        // A tap anywhere else on the row sends the bound model to the listener inherited from the
        // base item; nothing happens when there is no model or no listener.
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mModel != null && itemClickListener != null) {
                    itemClickListener.onTableItemClick(mModel);
                }
            }
        });
    }

    /**
     * Binds the stored model again with the current index so the row shows updated model data.
     * Before any bind, mModel is null and setData returns early.
     */
    public void refreshHotMatchCardInfo() {
        setData(mModel, false, mIndex);
    }

    @Override
    public void setData(Object data, boolean isSelect, int index) {
        // The base class is called first, so its selection and index state update even when the
        // data is then rejected.
        super.setData(data, isSelect, index);

        // Anything that is not an XAMLModel, including null, leaves every view as the previous
        // bind left it.
        if (data == null || !(data instanceof XAMLModel)) {
            return;
        }

        mModel = (XAMLModel) data;

        // Updates the model from IM data before any field is read, so the rest of the bind shows
        // the newest values.
        mModel.updateDataFromIM();

        // A row with no narrator name and no poster is 160 units tall and hides the entry strip.
        // If either field is set, the row is 200 tall and the strip gets the model.
        if (TextUtils.isEmpty(mModel.narrator1Name) && TextUtils.isEmpty(mModel.posterPic)) {
            getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(160);
            interactionLiveEntryItem.setVisibility(View.GONE);
        } else {
            getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(200);
            interactionLiveEntryItem.setData(mModel, 1);
        }

        try {
            // Each team icon loads with the default team drawable as placeholder. When the load
            // succeeds the listener clears the current image first, and returning false lets Glide
            // set the loaded drawable.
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
            // An exception thrown while starting the loads is printed, so the names, scores and
            // status below are still bound.
            e.printStackTrace();
        }

        hNameLab.setText(this.mModel.hName);
        gNameLab.setText(this.mModel.gName);

        line.setVisibility(mModel.hasLine ? View.VISIBLE : View.GONE);

        // The description line shows only for a non-null, non-empty defJS; otherwise it is removed
        // from the column layout.
        if (mModel.defJS != null && mModel.defJS.length() > 0) {
            jsLab.setText(mModel.defJS);
            jsLab.setVisibility(View.VISIBLE);
        } else {
            jsLab.setVisibility(View.GONE);
        }

        // The badge shows only when isFree is set and matchState is 0 or 1. For example, a free
        // match in state 2 hides it and skips loading topIcon.
        freeIcon.setVisibility(mModel.isFree && mModel.matchState < 2 ? View.VISIBLE : View.GONE);

        if (freeIcon.getVisibility() == View.VISIBLE)
            freeIcon.setImageUrl(mModel.topIcon);

        timeLab.setText(this.mModel.startTime);
        roundLab.setText(this.mModel.leagueTitle);

        // These defaults key only on state 3, which hides the time and status text and shows the
        // badge. The book button shows only in state 0. The branches below then adjust each state.
        timeLab.setVisibility(this.mModel.matchState == 3 ? View.GONE : View.VISIBLE);

        stateLab.setVisibility(this.mModel.matchState == 3 ? View.GONE : View.VISIBLE);

        delayView.setVisibility(this.mModel.matchState == 3 ? View.VISIBLE : View.GONE);

        bookBtn.setVisibility(this.mModel.matchState == 0 ? View.VISIBLE : View.GONE);

        stateLab.setText(mModel.statusDesc);

        // The size is reset to 22 on every bind because state 1 shrinks it to 20 and the view is
        // reused for other rows.
        stateLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(22));

        // State 0 blanks all four score labels, greys the status text and shows the booking button
        // with the current alarm state.
        if (this.mModel.matchState == 0) {
            timeLab.setVisibility(View.VISIBLE);
            hScoreLab.setText("");
            hDQScoreLab.setText("");
            gScoreLab.setText("");
            gDQScoreLab.setText("");
            stateLab.setTextColor(Color.parseColor("#A8333333"));
            setBookState(mModel.matchId);
            stateIcon.setVisibility(View.GONE);

        } else if (this.mModel.matchState == 1) {
            timeLab.setVisibility(View.VISIBLE);
            // The bracketed scores show for both teams when either one is positive. For example,
            // home 0 and guest 3 give "(0)" and "(3)", while 0 and 0 leave both blank.
            boolean hasDQ = mModel.gScoreDQValue > 0 || mModel.hScoreDQValue > 0;
            hScoreLab.setText(mModel.hScoreValue + "");
            hDQScoreLab.setText(mModel.hScoreDQValue > 0 || hasDQ ? "(" + mModel.hScoreDQValue + ")" : "");
            gScoreLab.setText(mModel.gScoreValue + "");
            gDQScoreLab.setText(mModel.gScoreDQValue > 0 || hasDQ ? "(" + mModel.gScoreDQValue + ")" : "");

            hScoreLab.setTextColor(Color.parseColor("#333333"));
            hDQScoreLab.setTextColor(Color.parseColor("#54333333"));
            gScoreLab.setTextColor(Color.parseColor("#333333"));
            gDQScoreLab.setTextColor(Color.parseColor("#54333333"));

            stateLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(20));
            stateLab.setTextColor(Color.parseColor("#F46F2C"));
            stateIcon.setLayoutParams(RSEngine.getLinearSize(18, 18));
            // liveType 1 takes the first playing drawable; any other value takes the second.
            if (mModel.liveType == 1) {
                stateIcon.setDefResource(R.drawable.ty_nml_state_playing_1);
            } else {
                stateIcon.setDefResource(R.drawable.ty_nml_state_playing_2);
            }

            stateIcon.setVisibility(View.VISIBLE);
        } else if (this.mModel.matchState == 2) {
            timeLab.setVisibility(View.VISIBLE);
            stateLab.setTextColor(Color.parseColor("#A8333333"));
            // hsColor and gsColor must hold color strings that Color.parseColor accepts, or it
            // throws and the bind stops here.
            hScoreLab.setTextColor(Color.parseColor(mModel.hsColor));
            hDQScoreLab.setTextColor(Color.parseColor("#54333333"));
            gScoreLab.setTextColor(Color.parseColor(mModel.gsColor));
            gDQScoreLab.setTextColor(Color.parseColor("#54333333"));

            boolean hasDQ = mModel.gScoreDQValue > 0 || mModel.hScoreDQValue > 0;
            hScoreLab.setText(mModel.hScoreValue + "");
            hDQScoreLab.setText(mModel.hScoreDQValue > 0 || hasDQ ? "(" + mModel.hScoreDQValue + ")" : "");
            gScoreLab.setText(mModel.gScoreValue + "");
            gDQScoreLab.setText(mModel.gScoreDQValue > 0 || hasDQ ? "(" + mModel.gScoreDQValue + ")" : "");

            // If replay or highlights exist, a larger end icon is shown and the status text
            // becomes the matching label. If neither exists, statusDesc stays as set above and the
            // icon is hidden.
            if (mModel.hasHF || mModel.hasJJ) {
                stateIcon.setLayoutParams(RSEngine.getLinearSize(24, 24));
                stateIcon.setDefResource(R.drawable.ty_nml_state_end);
                stateIcon.setVisibility(View.VISIBLE);
                if (mModel.hasHF && mModel.hasJJ) {
                    stateLab.setText("集锦,回放");
                } else if (mModel.hasHF) {
                    stateLab.setText("回放");
                } else if (mModel.hasJJ) {
                    stateLab.setText("集锦");
                }
            } else {
                stateIcon.setVisibility(View.GONE);
            }

        } else if (this.mModel.matchState == 3) {
            // State 3 blanks the scores, hides the time, icons and description, and moves
            // statusDesc into the postponed badge.
            timeLab.setVisibility(View.GONE);
            stateIcon.setVisibility(View.GONE);
            freeIcon.setVisibility(View.GONE);
            yqlab.setText(mModel.statusDesc);
            hScoreLab.setText("");
            hDQScoreLab.setText("");
            gScoreLab.setText("");
            gDQScoreLab.setText("");
            jsLab.setVisibility(View.GONE);
        }

        // Runs last so the guess badge sees the state and model just bound.
        refJQState();
    }

    @Override
    public void onItemAttached() {
        super.onItemAttached();
        isActive = true;
    }

    @Override
    protected void onItemDetached() {
        // The base method is not called here; the flag is only cleared.
        isActive = false;
    }

    /**
     * Reflects the stored alarm for the given match id on the button, without changing the alarm.
     */
    private void setBookState(String id) {
        if (alarmUtil.isExitAlarm(id)) {
            bookBtn.setBookState(true);
        } else {
            bookBtn.setBookState(false);
        }
    }

    /**
     * Returns an empty string when no model is bound or its show string is null, so callers always
     * get a non-null value.
     */
    public String getShowReportString() {
        return mModel != null && mModel.showDataPostString != null ? mModel.showDataPostString : "";
    }


    public void refJQState() {
        if (mModel != null) {

            // States 2 and 3 always hide the guess badge; the state is compared as text.
            if ("2".equals(String.valueOf(mModel.matchState)) || "3".equals(String.valueOf(mModel.matchState))) {
                jqcjIcon.setVisibility(GONE);
            } else {
                // For any other state the badge shows only when isMatchGuess is exactly "1" and a
                // guess picture URL is present, and it loads that picture.
                if (TextUtils.equals("1", this.mModel.isMatchGuess) && !StringUtils.isEmpty(mModel.matchGuessPic)) {
                    jqcjIcon.setImageUrl(mModel.matchGuessPic);
                    jqcjIcon.setVisibility(VISIBLE);
                } else {
                    jqcjIcon.setVisibility(GONE);
                }
            }
        }
    }
}
