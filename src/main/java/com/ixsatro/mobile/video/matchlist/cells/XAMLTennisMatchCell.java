/*
 * Renders one row of a match schedule list as a fixed-size cell: start time and round on the left,
 * two competitor rows with avatars or flags and names in the middle, scores beside them, and a
 * status column with a booking button on the right. init builds the whole view tree once and wires
 * the click handlers. setData binds an XAMLModel into mModel and sets text, colors and visibility
 * from matchState, where 0 is not started, 1 in progress, 2 finished and 3 postponed.
 * updateLayoutParams grows the cell from 160 to 200 units when a banner applies, and the
 * attach/detach hooks restore or reset that height and start or stop the live animation. The
 * booking button and setBookState build the same alarm key, so the button shows what AlarmUtil has
 * stored.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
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
import com.ixsatro.mobile.video.matchlist.XAMLConst;
import com.ixsatro.mobile.video.matchlist.components.TYNBookBtn;
import com.ixsatro.mobile.video.matchlist.models.XAMLModel;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

/**
 * A list cell whose children are placed by absolute frames and margins inside the cell itself. It
 * is bound through setData and reused across rows, so every bind must reset whatever the previous
 * model changed.
 */
public class XAMLTennisMatchCell extends RefTableBaseItem {
    public static final int viewType = 111001991;
    /**
     * The model from the last setData call. The click listeners and refreshData read it at event
     * time, not at bind time.
     */
    public XAMLModel mModel = null;

    public TextView timeLab = null;
    public TextView roundLab = null;
    public TextView hNameLab = null;
    public TextView gNameLab = null;
    public TextView hScoreLab = null;
    public TextView gScoreLab = null;
    public TextView stateLab = null;
    public TextView jsLab = null;
    public RSImage stateIcon = null;
    public RSImage hIcon = null;
    public RSImage gIcon = null;
    public RSImage hIcon2 = null;
    public RSImage gIcon2 = null;
    public RSImage freeIcon = null;
    public RSImage jqcjIcon = null;

    public RSImage iv_activity = null;
    public LinearLayout delayView = null;

    public TYNBookBtn bookBtn = null;

    /**
     * The animated live indicator. It is created lazily by addAnimIcon and then kept for the life
     * of the cell, so attach/detach can restart or stop it.
     */
    private TYPVolumeAnim animImageSingle;
    private LinearLayout stateAnimIconRoot;
    /**
     * Built in init over the ALARM dao. Both the booking click handler and setBookState query and
     * toggle alarms through this one instance.
     */
    private AlarmUtil alarmUtil = null;

    public TextView yqlab;
    public FrameLayout line;

    /**
     * Set to true on attach and false on detach. Nothing in this class reads it, so it only tracks
     * the attachment state for outside code.
     */
    public boolean isActive = true;
    /**
     * A fallback click target, used only when the inherited itemClickListener is null.
     */
    public OnChildTableItemClickListener onChildTableItemClickListener;

    public XAMLTennisMatchCell(@NonNull Context context) {
        super(context);
        this.init(context);
    }

    public XAMLTennisMatchCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public XAMLTennisMatchCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    /**
     * Sets an alpha-0 color, which makes the cell background fully transparent and overrides the
     * light background that init applies.
     */
    public void setBackgroudColor() {
        this.setBackgroundColor(Color.parseColor("#00ffffff"));

    }

    /**
     * Builds every child view in a fixed order. Later steps depend on earlier ones: the name
     * labels are appended to the parents of hIcon and gIcon, so those icons must already be
     * attached.
     */
    public void init(Context context) {
        this.setClickable(true);
        // The cell frame is 750 by 160 units. updateLayoutParams and resetLayoutParam later
        // restore this height with SCREEN_VALUE(160), so both must be kept in step.
        this.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 160)));

        this.setBackgroundColor(Color.parseColor("#F9FCFF"));


        {
            // Each cell opens the ALARM dao from the shared Db instance and wraps it in its own
            // AlarmUtil, which the booking logic uses.
            AlarmDao dao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
            alarmUtil = new AlarmUtil(context, dao);
        }

        /**时间*/
        {
            LinearLayout itemRoot = new LinearLayout(context);
            itemRoot.setOrientation(LinearLayout.VERTICAL);
            itemRoot.setHorizontalGravity(Gravity.LEFT);
            itemRoot.setVerticalGravity(Gravity.CENTER_VERTICAL);
            itemRoot.setLayoutParams(RSEngine.getFrame(new RSRect(24, 0, 112, 160)));
            this.addView(itemRoot);

            {//竞猜图标
                // Although it is built in the time block, the guess icon is added to the cell
                // itself at a fixed 78 by 26 frame near the top left, not to the vertical time
                // column. Only refJQState changes its visibility.
                jqcjIcon = RSUIFactory.image(context, new RSRect(20, 0, 78, 26, true), null, 0);
                jqcjIcon.setVisibility(View.GONE);
                this.addView(jqcjIcon);
            }

            {
                timeLab = RSUIFactory.textView(context, null, "", TYFont.shared().medium, 28, Color.parseColor("#333333"));
                FrameLayout.LayoutParams timeLabParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                timeLab.setLayoutParams(timeLabParams);
                timeLab.setSingleLine();
                itemRoot.addView(timeLab);
            }

            {
                roundLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 20, Color.parseColor("#80333333"));
                LinearLayout.LayoutParams roundLabParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                roundLabParams.topMargin = RSScreenUtils.SCREEN_VALUE(2);
                roundLab.setLayoutParams(roundLabParams);
                itemRoot.addView(roundLab);
            }
        }

        /**右侧状态*/
        {
            LinearLayout itemRoot = new LinearLayout(context);
            itemRoot.setOrientation(LinearLayout.VERTICAL);
            itemRoot.setHorizontalGravity(Gravity.RIGHT);
            itemRoot.setVerticalGravity(Gravity.CENTER_VERTICAL);
            itemRoot.setLayoutParams(RSEngine.getFrame(new RSRect(550, 0, 176, 160)));
            this.addView(itemRoot);

            // The free badge is added to the cell root rather than the right-hand column. Its END
            // gravity pins it to the cell's right edge at 62 by 34 units.
            freeIcon = RSUIFactory.image(context, null, null, 0);
            FrameLayout.LayoutParams freeIconParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(62), RSScreenUtils.SCREEN_VALUE(34));
            freeIconParams.gravity = Gravity.END;
            freeIcon.setLayoutParams(freeIconParams);
            this.addView(freeIcon);

            /**直播icon 状态*/
            {
                LinearLayout stateLabRoot = new LinearLayout(context);
                stateLabRoot.setOrientation(LinearLayout.HORIZONTAL);
                stateLabRoot.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
                stateLabRoot.setVerticalGravity(Gravity.CENTER_VERTICAL);
                LayoutParams stateLabRootLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                stateLabRoot.setLayoutParams(stateLabRootLP);
                itemRoot.addView(stateLabRoot);
                {

                    // The static state icon and the animated icon container sit side by side
                    // before the state text. setData shows at most one of them for each state.
                    stateIcon = RSUIFactory.image(context, null, "", R.drawable.ty_nml_state_playing_1);
                    stateIcon.setLayoutParams(RSEngine.getLinearSize(18, 18));
                    stateLabRoot.addView(stateIcon);


                    // Stays empty until addAnimIcon adds the single animated child during an
                    // in-progress bind.
                    stateAnimIconRoot = new LinearLayout(context);
                    stateAnimIconRoot.setOrientation(LinearLayout.HORIZONTAL);
                    stateAnimIconRoot.setGravity(Gravity.CENTER);
                    LayoutParams animIconLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    stateAnimIconRoot.setLayoutParams(animIconLayoutParams);
                    stateLabRoot.addView(stateAnimIconRoot);

                    stateLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 20, Color.parseColor("#F46F2C"));
                    LinearLayout.LayoutParams stateLabParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    stateLabParams.leftMargin = RSScreenUtils.SCREEN_VALUE(8);
                    stateLab.setLayoutParams(stateLabParams);
                    stateLabRoot.addView(stateLab);
                }
            }


            {
                // A one-line, end-aligned note under the state text. setData shows it only when
                // defJS is non-empty, and it is hidden for postponed matches.
                jsLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 18, Color.parseColor("#A8333333"));
                jsLab.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                LinearLayout.LayoutParams jsLabP = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                jsLabP.topMargin = RSScreenUtils.SCREEN_VALUE(6);
                jsLab.setLayoutParams(jsLabP);
                jsLab.setSingleLine();
                jsLab.setEllipsize(TextUtils.TruncateAt.END);
                itemRoot.addView(jsLab);
            }
        }


        /**h队名称*/
        {
            LinearLayout itemRoot = new LinearLayout(context);
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(280), RSScreenUtils.SCREEN_VALUE(40));
            frameLayoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(164);
            frameLayoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(34);
            itemRoot.setLayoutParams(frameLayoutParams);
            this.addView(itemRoot);
            {
                // The home row lays out hIcon, hIcon2 and then hNameLab from left to right inside
                // a 280 by 40 box starting at x 164, y 34.
                hIcon = RSUIFactory.image(context, null, "", 0);
                LinearLayout.LayoutParams hIconParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(40), RSScreenUtils.SCREEN_VALUE(40));
                hIcon.setLayoutParams(hIconParams);
                hIcon.setClickable(true);
                itemRoot.addView(hIcon);
            }
            {
                hIcon2 = RSUIFactory.image(context, null, "", 0);
                LinearLayout.LayoutParams hIcon2Params = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(40), RSScreenUtils.SCREEN_VALUE(40));
                // The negative margin makes the second avatar overlap the first. With 40-unit
                // icons and a margin of -6, hIcon2 starts at 34, so 6 units overlap.
                hIcon2Params.leftMargin = -RSScreenUtils.SCREEN_VALUE(6);
                hIcon2.setLayoutParams(hIcon2Params);
                hIcon2.setClickable(true);
                hIcon2.setVisibility(View.GONE);
                itemRoot.addView(hIcon2);
            }

        }

        /**g队名称*/
        {
            // The guest row mirrors the home row with the same x and size, but starts at y 88.
            // That leaves a 14-unit gap below the home row, which ends at 74.
            LinearLayout itemRoot = new LinearLayout(context);
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(280), RSScreenUtils.SCREEN_VALUE(40));
            frameLayoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(164);
            frameLayoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(88);
            itemRoot.setLayoutParams(frameLayoutParams);
            this.addView(itemRoot);
            {
                gIcon = RSUIFactory.image(context, null, "", 0);
                LinearLayout.LayoutParams gIconParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(40), RSScreenUtils.SCREEN_VALUE(40));
                gIcon.setLayoutParams(gIconParams);
                gIcon.setClickable(true);
                gIcon.setAdjustViewBounds(true);
                itemRoot.addView(gIcon);
            }
            {
                gIcon2 = RSUIFactory.image(context, null, "", 0);
                {
                    LinearLayout.LayoutParams gIcon2Params = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(40), RSScreenUtils.SCREEN_VALUE(40));
                    gIcon2Params.leftMargin = -RSScreenUtils.SCREEN_VALUE(6);
                    gIcon2.setLayoutParams(gIcon2Params);
                }
                gIcon2.setClickable(true);
                gIcon2.setVisibility(View.GONE);
                itemRoot.addView(gIcon2);
            }

        }

        {
            // The label takes the remaining width of the 280-unit row after the icons, with a
            // 6-unit left margin. It is ellipsized so long names never push into the score column.
            hNameLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 26, Color.parseColor("#333333"));
            LinearLayout.LayoutParams hNameLabParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(40));
            hNameLabParams.leftMargin = RSScreenUtils.SCREEN_VALUE(6);
            hNameLab.setLayoutParams(hNameLabParams);
            hNameLab.setSingleLine();
            hNameLab.setEllipsize(TextUtils.TruncateAt.END);
            hNameLab.setGravity(Gravity.CENTER_VERTICAL);
            ((LinearLayout) hIcon.getParent()).addView(hNameLab);
        }

        {
            gNameLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 26, Color.parseColor("#333333"));
            LinearLayout.LayoutParams hNameLabParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(40));
            hNameLabParams.leftMargin = RSScreenUtils.SCREEN_VALUE(6);
            gNameLab.setLayoutParams(hNameLabParams);
            gNameLab.setSingleLine();
            gNameLab.setEllipsize(TextUtils.TruncateAt.END);
            gNameLab.setGravity(Gravity.CENTER_VERTICAL);
            ((LinearLayout) gIcon.getParent()).addView(gNameLab);
        }

        {
            // The score sits in a right-aligned 98-unit box at x 444, so it ends at x 542, just
            // before the right status column at x 550. Its top of 36 roughly lines up with the
            // home row at 34.
            LinearLayout hScoreLabRoot = new LinearLayout(context);
            hScoreLabRoot.setOrientation(LinearLayout.HORIZONTAL);
            hScoreLabRoot.setHorizontalGravity(Gravity.RIGHT);
            hScoreLabRoot.setVerticalGravity(Gravity.BOTTOM);
            LinearLayout.LayoutParams hScoreLabRootParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(98), LayoutParams.WRAP_CONTENT);
            hScoreLabRootParams.leftMargin = RSScreenUtils.SCREEN_VALUE(444);
            hScoreLabRootParams.topMargin = RSScreenUtils.SCREEN_VALUE(36);
            hScoreLabRoot.setLayoutParams(hScoreLabRootParams);
            this.addView(hScoreLabRoot);
            {
                // Scores use a separate bold typeface from XAMLConst instead of the shared TYFont
                // set.
                hScoreLab = RSUIFactory.textView(context, null, "", XAMLConst.getTfIqyBold(context), 32, Color.parseColor("#333333"));
                hScoreLab.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                hScoreLabRoot.addView(hScoreLab);
            }
        }

        {
            // The guest score is placed like the home score but at y 92, in line with the guest
            // row.
            LinearLayout gScoreLabRoot = new LinearLayout(context);
            gScoreLabRoot.setOrientation(LinearLayout.HORIZONTAL);
            gScoreLabRoot.setHorizontalGravity(Gravity.RIGHT);
            gScoreLabRoot.setVerticalGravity(Gravity.BOTTOM);
            LinearLayout.LayoutParams hScoreLabRootParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(98), LayoutParams.WRAP_CONTENT);
            hScoreLabRootParams.leftMargin = RSScreenUtils.SCREEN_VALUE(444);
            hScoreLabRootParams.topMargin = RSScreenUtils.SCREEN_VALUE(92);
            gScoreLabRoot.setLayoutParams(hScoreLabRootParams);
            this.addView(gScoreLabRoot);
            {
                gScoreLab = RSUIFactory.textView(context, null, "", XAMLConst.getTfIqyBold(context), 32, Color.parseColor("#333333"));
                gScoreLab.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

                gScoreLabRoot.addView(gScoreLab);
            }
        }


        /**延期标识*/
        {
            // The postponed badge is a rounded pill, 128 by 44 units at x 598, y 60. setData shows
            // it only when matchState is 3, and replaces its default text with statusDesc.
            delayView = new LinearLayout(context);
            delayView.setLayoutParams(RSEngine.getFrame(598, 60, 128, 44, true));
            this.addView(delayView);
            delayView.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#0f333333"), 22.0F));
            delayView.setOrientation(LinearLayout.HORIZONTAL);
            delayView.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
            delayView.setVerticalGravity(Gravity.CENTER_VERTICAL);

            {
                yqlab = RSUIFactory.textView(context, null, "比赛延期", TYFont.shared().regular, 22, Color.parseColor("#333333"));
                yqlab.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                yqlab.setSingleLine();
                yqlab.setEllipsize(TextUtils.TruncateAt.END);
                delayView.addView(yqlab);
            }

        }

        {
            // The booking button is hidden by default. setData shows it only for matches that have
            // not started.
            bookBtn = new TYNBookBtn(context);
            bookBtn.setLayoutParams(RSEngine.getFrame(500, 62, 38, 36, true));
            bookBtn.setVisibility(GONE);

            // Toggles the alarm for this match, reads back whether the alarm now exists, updates
            // the button to match, and then posts a tracking event.
            bookBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A postponed match cannot be booked: the handler shows a toast saying the
                    // match is postponed and stops before touching any alarm.
                    if (mModel.matchState == 3) {
                        ToastUtil.showShortToast("本场比赛已延期!");
                        return;
                    }

                    String type = "";
                    // liveType 1 gives an empty type, and any other value gives "anilive". The
                    // value is passed through to the alarm.
                    type = mModel.liveType == 1 ? "" : "anilive";
                    // leagueType is compared as a string. For values 1 and 8 the reminder text
                    // names both sides, "hName VS gName"; for every other value it uses
                    // leagueTitle.
                    if (TextUtils.equals("1", "" + mModel.leagueType) || TextUtils.equals("8", "" + mModel.leagueType)) {
                        // The key gets the suffix "_isDelay" when isDelayedLiving is set.
                        // setBookState builds the same key, so the two must change together. The
                        // start timestamp is multiplied by 1000, turning seconds into
                        // milliseconds: a value of 60 becomes 60000.
                        alarmUtil.toggleMatchAlarm(mModel.isDelayedLiving ? mModel.matchId + "_isDelay" : mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format("%s VS %s 比赛即将开始", mModel.hName, mModel.gName), type, "" + mModel.leagueType);
                    } else {
                        alarmUtil.toggleMatchAlarm(mModel.isDelayedLiving ? mModel.matchId + "_isDelay" : mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format("%s 比赛即将开始", mModel.leagueTitle), type, "" + mModel.leagueType);
                    }

                    // suba reports the outcome of the toggle: it stays "1" when an alarm exists
                    // afterwards and becomes "2" when none does.
                    String suba = "1";
                    if (!alarmUtil.isExitAlarm(mModel.isDelayedLiving ? mModel.matchId + "_isDelay" : mModel.matchId)) {
                        bookBtn.setBookState(false);
                        suba = "2";
                    } else {
                        bookBtn.setBookState(true);
                    }

                    // Builds the event query string with fixed page, block, seat and action
                    // fields, plus the match id and the outcome in suba.
                    String dp = "&page=home&block=schedule&rseat=yuyue&act=3030&cont=" + (mModel != null ? mModel.matchId : "") + "&atype=4" + "&suba=" + suba;
                    RSDataPost.shared().addEvent(dp);
                }
            });

            this.addView(bookBtn);
        }

        {
            // The banner spans y 136 to 200, so it only shows below the row content when
            // updateLayoutParams grows the cell to 200.
            iv_activity = RSUIFactory.image(context, new RSRect(0, 136, 750, 64, true), null, 0);
            iv_activity.setVisibility(GONE);
            iv_activity.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.addView(iv_activity);
        }

        {
            // A 1-unit divider at y 159, the last unit of a 160-high cell. updateLayoutParams
            // moves it to 199 when the cell grows.
            line = new FrameLayout(context);
            line.setBackgroundColor(Color.parseColor("#1A333333"));
            line.setLayoutParams(RSEngine.getFrame(0, 159, 750, 1, true));
            line.setVisibility(GONE);
            this.addView(line);
        }

        // Row clicks do nothing until a model is bound. The inherited itemClickListener wins over
        // onChildTableItemClickListener, and at most one of them fires.
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (XAMLTennisMatchCell.this.mModel != null) {
                    if (XAMLTennisMatchCell.this.itemClickListener != null) {
                        XAMLTennisMatchCell.this.itemClickListener.onTableItemClick(XAMLTennisMatchCell.this.mModel);
                    } else if (XAMLTennisMatchCell.this.onChildTableItemClickListener != null) {
                        onChildTableItemClickListener.onTableItemClick(XAMLTennisMatchCell.this.mModel);
                    }
                }
            }
        });

        // The banner opens androidJumpUri through the router when it is set. Otherwise it behaves
        // exactly like a row click.
        iv_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mModel != null) {
                    if (!TextUtils.isEmpty(mModel.androidJumpUri)) {
                        RSRouter.shared().jumpToWithUri(getContext(), mModel.androidJumpUri);
                    } else {
                        if (XAMLTennisMatchCell.this.itemClickListener != null) {
                            XAMLTennisMatchCell.this.itemClickListener.onTableItemClick(XAMLTennisMatchCell.this.mModel);
                        } else if (XAMLTennisMatchCell.this.onChildTableItemClickListener != null) {
                            onChildTableItemClickListener.onTableItemClick(XAMLTennisMatchCell.this.mModel);
                        }
                    }

                }
            }
        });

    }

    /**
     * Adds the animated indicator only the first time. The child-count check stops repeated
     * in-progress binds from stacking animations, and later binds reuse the same animImageSingle.
     */
    public void addAnimIcon() {
        if (stateAnimIconRoot.getChildCount() == 0) {
            LinearLayout.LayoutParams animLP = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(18), RSScreenUtils.SCREEN_VALUE(18));

            animImageSingle = new TYPVolumeAnim(getContext(), Color.parseColor("#F46F2C"));
            animImageSingle.setLayoutParams(animLP);
            stateAnimIconRoot.addView(animImageSingle);
            animImageSingle.startAnim();
        }

    }

    /**
     * Re-binds the current model at the current index as if not scrolling. This repeats all of
     * setData, including updateDataFromIM.
     */
    public void refreshData() {
        setData(this.mModel, false, this.mIndex);
    }

    /**
     * Binds one row. super.setData runs first; any object that is not an XAMLModel, including
     * null, leaves the cell showing its previous content.
     */
    @Override
    public void setData(Object obj, boolean isScrolling, int ind) {
        super.setData(obj, isScrolling, ind);

        if (obj != null && obj instanceof XAMLModel) {
            XAMLModel model = (XAMLModel) obj;
            this.mModel = model;
            // Runs on every bind and changes the shared model object itself, so the values read
            // below are the updated ones.
            this.mModel.updateDataFromIM();

            // isNationalFlag 1 loads plain square logos. Any other value loads rounded avatars
            // and, for doubles, the second pair.
            if (mModel.isNationalFlag == 1)
                setDisPlayLogo();
            else
                setDisPlayHeader();

            hNameLab.setText(this.mModel.hName);
            gNameLab.setText(this.mModel.gName);
            // Doubles names are cut in the middle, so both ends stay visible. Singles names are
            // cut at the end. Both branches set the mode, because a recycled cell may carry the
            // other one.
            if (this.mModel.isDouble) {
                hNameLab.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                gNameLab.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            } else {
                hNameLab.setEllipsize(TextUtils.TruncateAt.END);
                gNameLab.setEllipsize(TextUtils.TruncateAt.END);
            }
            line.setVisibility(this.mModel.hasLine ? View.VISIBLE : View.GONE);
            // An empty or null defJS hides the note so it takes no space in the right column.
            if (this.mModel.defJS != null && this.mModel.defJS.length() > 0) {
                jsLab.setText(this.mModel.defJS);
                jsLab.setVisibility(View.VISIBLE);
            } else {
                jsLab.setVisibility(View.GONE);
            }

            // The badge shows only when isFree is set and matchState is 0 or 1. The URL is loaded
            // only while the badge is visible.
            freeIcon.setVisibility((this.mModel.isFree && this.mModel.matchState < 2) ? View.VISIBLE : View.GONE);
            if (freeIcon.getVisibility() == View.VISIBLE) {
                freeIcon.setImageUrl(this.mModel.topIcon);
            }

            timeLab.setText(this.mModel.startTime);
            roundLab.setText(this.mModel.leagueTitleNF);
            // These visibilities are set for every state first. The state branches below then
            // override them where needed; for example, state 0 forces the time label visible
            // again.
            timeLab.setVisibility(this.mModel.matchState == 3 ? GONE : VISIBLE);
            stateLab.setVisibility(this.mModel.matchState == 3 ? GONE : VISIBLE);
            delayView.setVisibility(this.mModel.matchState == 3 ? VISIBLE : GONE);
            // Booking is offered only for matchState 0. The click handler still guards against
            // state 3, because the model may change between bind and click.
            bookBtn.setVisibility(this.mModel.matchState == 0 ? View.VISIBLE : View.GONE);

            stateLab.setText(this.mModel.statusDesc);
            // 22 is the default state text size. The in-progress branch shrinks it to 20, and
            // resetting it here keeps a recycled cell from keeping 20.
            stateLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(22));

            // Not started: scores are cleared, the state text is grey, and the booking button is
            // synced with the stored alarm. Both state icons are hidden.
            if (mModel.matchState == 0) {//未开始
                timeLab.setVisibility(VISIBLE);
                hScoreLab.setText("");
                gScoreLab.setText("");
                stateLab.setTextColor(Color.parseColor("#A8333333"));
                setBookState(this.mModel.matchId);

                stateIcon.setVisibility(View.GONE);
                stateAnimIconRoot.setVisibility(View.GONE);

            } else if (mModel.matchState == 1) {//进行中
                timeLab.setVisibility(VISIBLE);
                hScoreLab.setText("" + mModel.hScoreValue);
                gScoreLab.setText("" + mModel.gScoreValue);
                hScoreLab.setTextColor(Color.parseColor("#F46F2C"));
                gScoreLab.setTextColor(Color.parseColor("#F46F2C"));
                stateLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(20));
                stateLab.setTextColor(Color.parseColor("#F46F2C"));
                stateIcon.setLayoutParams(RSEngine.getLinearSize(18, 18));
                if (mModel.liveType == 1) {
                    stateIcon.setDefResource(R.drawable.ty_nml_state_playing_1);
                } else {
                    stateIcon.setDefResource(R.drawable.ty_nml_state_playing_2);
                }
                stateIcon.setVisibility(View.GONE);
                stateAnimIconRoot.setVisibility(View.VISIBLE);
                addAnimIcon();
            } else if (mModel.matchState == 2) {//已结束

                timeLab.setVisibility(VISIBLE);
                stateLab.setTextColor(Color.parseColor("#A8333333"));
                hScoreLab.setTextColor(Color.parseColor(this.mModel.hsColor));
                gScoreLab.setTextColor(Color.parseColor(this.mModel.gsColor));
                hScoreLab.setText("" + mModel.hScoreValue);
                gScoreLab.setText("" + mModel.gScoreValue);

                stateAnimIconRoot.setVisibility(View.GONE);

                // When replay or highlights exist, a larger 24-unit end icon appears and the state
                // text is replaced. With both, the text lists highlights and then replay;
                // otherwise it names the one that exists.
                if (this.mModel.hasHF || this.mModel.hasJJ) {
                    stateIcon.setLayoutParams(RSEngine.getLinearSize(24, 24));
                    stateIcon.setDefResource(R.drawable.ty_nml_state_end);
                    stateIcon.setVisibility(View.VISIBLE);

                    if (this.mModel.hasHF && this.mModel.hasJJ) {
                        stateLab.setText("集锦,回放");
                    } else if (this.mModel.hasHF) {
                        stateLab.setText("回放");
                    } else {
                        stateLab.setText("集锦");
                    }
                } else {
                    stateIcon.setVisibility(View.GONE);
                }
            } else if (mModel.matchState == 3) {
                timeLab.setVisibility(GONE);
                stateIcon.setVisibility(GONE);
                stateAnimIconRoot.setVisibility(View.GONE);
                freeIcon.setVisibility(View.GONE);
                yqlab.setText(this.mModel.statusDesc);
                hScoreLab.setText("");
                gScoreLab.setText("");
                jsLab.setVisibility(GONE);
            }

            // Runs last, so the height and banner match the state set above.
            updateLayoutParams(mModel);

        }
    }

    /**
     * Logo mode: the second icons and the avatar ring backgrounds left by an earlier header-mode
     * bind are cleared, then each side's icon loads with a team placeholder and no cropping.
     * Exceptions are printed and swallowed.
     */
    private void setDisPlayLogo() {
        if (mModel == null) return;
        try {
            hIcon2.setVisibility(View.GONE);
            gIcon2.setVisibility(View.GONE);
            hIcon.setBackgroundDrawable(null);
            gIcon.setBackgroundDrawable(null);
            // On success the listener clears the current image and returns false, so Glide still
            // sets the loaded drawable itself. On failure it also returns false, so Glide's own
            // failure handling runs.
            Glide.with(getContext()).load(mModel.hIcon).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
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
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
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
    }

    /**
     * Header mode: each icon gets the ringed background, and the image is fitted and then rounded.
     * A square 40-unit image with a 20-unit corner radius comes out as a circle.
     */
    private void setDisPlayHeader() {
        if (mModel == null) return;
        try {
            hIcon.setBackgroundDrawable(ContextCompat.getDrawable(XAMLTennisMatchCell.this.getContext(), R.drawable.shape_cor45_white_stroke_1a));

            Glide.with(getContext()).load(mModel.hIcon).apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new FitCenter(), new RoundedCorners(RSScreenUtils.SCREEN_VALUE(20)))))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            hIcon.setImageResource(0);
                            return false;
                        }
                    }).placeholder(R.drawable.my_default_header).into(hIcon);

            gIcon.setBackgroundDrawable(ContextCompat.getDrawable(XAMLTennisMatchCell.this.getContext(), R.drawable.shape_cor45_white_stroke_1a));
            Glide.with(getContext()).load(mModel.gIcon).apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new FitCenter(), new RoundedCorners(RSScreenUtils.SCREEN_VALUE(20)))))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            gIcon.setImageResource(0);
                            return false;
                        }
                    }).placeholder(R.drawable.my_default_header).into(gIcon);

            // The second avatars load only for doubles. Otherwise they are hidden, so a recycled
            // cell never shows an old partner.
            if (mModel.isDouble) {
                hIcon2.setVisibility(View.VISIBLE);
                gIcon2.setVisibility(View.VISIBLE);

                hIcon2.setBackgroundDrawable(ContextCompat.getDrawable(XAMLTennisMatchCell.this.getContext(), R.drawable.shape_cor45_white_stroke_1a));
                gIcon2.setBackgroundDrawable(ContextCompat.getDrawable(XAMLTennisMatchCell.this.getContext(), R.drawable.shape_cor45_white_stroke_1a));
                Glide.with(getContext()).load(mModel.hIcon2).apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new FitCenter(), new RoundedCorners(RSScreenUtils.SCREEN_VALUE(20)))))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                hIcon2.setImageResource(0);
                                return false;
                            }
                        }).placeholder(R.drawable.my_default_header).into(hIcon2);

                Glide.with(getContext()).load(mModel.gIcon2).apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new FitCenter(), new RoundedCorners(RSScreenUtils.SCREEN_VALUE(20)))))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                gIcon2.setImageResource(0);
                                return false;
                            }
                        }).placeholder(R.drawable.my_default_header).into(gIcon2);
            } else {
                hIcon2.setVisibility(View.GONE);
                gIcon2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets the cell height and divider position from androidLongPic and matchState. Without a long
     * picture, or for states 2 and 3, the cell is 160 with the divider at 159. For states 0 and 1
     * with a picture it is 200 with the divider at 199. Exceptions are printed and swallowed.
     */
    public void updateLayoutParams(XAMLModel model) {
        try {
            if (model == null || iv_activity == null) return;


            // An empty long picture returns before any image load, so a hidden banner never starts
            // a request.
            if (TextUtils.isEmpty(model.androidLongPic)) {
                iv_activity.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = RSScreenUtils.SCREEN_VALUE(160);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) line.getLayoutParams();
                lp.topMargin = RSScreenUtils.SCREEN_VALUE(159);
                return;
            }
            // The image is loaded whenever a long picture exists, even for states that keep the
            // banner hidden below.
            GlideUtils.loadAllImage(getContext(), model.androidLongPic, iv_activity);
            if (model.matchState == 0) {
                iv_activity.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = RSScreenUtils.SCREEN_VALUE(200);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) line.getLayoutParams();
                lp.topMargin = RSScreenUtils.SCREEN_VALUE(199);
            } else if (model.matchState == 1) {
                iv_activity.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = RSScreenUtils.SCREEN_VALUE(200);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) line.getLayoutParams();
                lp.topMargin = RSScreenUtils.SCREEN_VALUE(199);
            } else if (model.matchState == 2) {
                iv_activity.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = RSScreenUtils.SCREEN_VALUE(160);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) line.getLayoutParams();
                lp.topMargin = RSScreenUtils.SCREEN_VALUE(159);
            } else if (model.matchState == 3) {
                iv_activity.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = RSScreenUtils.SCREEN_VALUE(160);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) line.getLayoutParams();
                lp.topMargin = RSScreenUtils.SCREEN_VALUE(159);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Puts the cell back to its default 160 height with the divider at 159 and the banner hidden,
     * without reading the model. Each step runs only on views that exist.
     */
    private void resetLayoutParam() {
        try {
            if (iv_activity != null) iv_activity.setVisibility(View.GONE);
            if (line != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) line.getLayoutParams();
                lp.topMargin = RSScreenUtils.SCREEN_VALUE(159);
            }

            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = RSScreenUtils.SCREEN_VALUE(160);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reattaching re-applies the height from the stored model, which undoes the reset done on
     * detach, and restarts the animation if it was ever created.
     */
    @Override
    public void onItemAttached() {
        super.onItemAttached();
        isActive = true;
        updateLayoutParams(mModel);
        if (animImageSingle != null) {
            animImageSingle.startAnim();
        }
    }

    /**
     * Resets the cell to its default height while it is off screen and stops the animation, so an
     * idle cell does not keep animating.
     */
    @Override
    protected void onItemDetached() {
        isActive = false;
        resetLayoutParam();
        if (animImageSingle != null) {
            animImageSingle.stopAnim();
        }
    }

    /**
     * Reads mModel.isDelayedLiving, so it must run after mModel is set. The "_isDelay" key rule
     * must match the booking click handler.
     */
    private void setBookState(String matchId) {

        String matchIdFinal = this.mModel.isDelayedLiving ? matchId + "_isDelay" : matchId;

        if (alarmUtil.isExitAlarm(matchIdFinal)) {
            bookBtn.setBookState(true);
        } else {
            bookBtn.setBookState(false);
        }
    }

    /**
     * Returns the model's show-tracking string, or an empty string when there is no model or no
     * string.
     */
    public String getShowReportString() {
        if (mModel != null && mModel.showDataPostString != null) {
            return mModel.showDataPostString;
        }
        return "";
    }

    /**
     * setData never changes jqcjIcon, so this is the only place its visibility changes, and it
     * must be called after a bind. With no model nothing changes.
     */
    public void refJQState() {
        if (mModel != null) {
            {
                // matchState is compared as text, so this is the same as matchState being neither
                // 2 nor 3. The icon shows only when isMatchGuess is "1" and matchGuessPic is
                // non-empty.
                if (!"2".equals(String.valueOf(mModel.matchState)) && !"3".equals(String.valueOf(mModel.matchState))) {
                    /**竞猜图标显示*/
                    if (TextUtils.equals("1", mModel.isMatchGuess) && !StringUtils.isEmpty(mModel.matchGuessPic)) {
                        jqcjIcon.setImageUrl(mModel.matchGuessPic);
                        jqcjIcon.setVisibility(View.VISIBLE);
                    } else
                        jqcjIcon.setVisibility(View.GONE);
                } else {
                    jqcjIcon.setVisibility(View.GONE);
                }
            }
        }

    }
}
