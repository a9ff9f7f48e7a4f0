/*
 * Builds one row of a match list and fills it from a XAMLModel. The row shows league, time, tag
 * labels, team names, a score block, a status row and two rows of per-period scores, all at fixed
 * positions. init creates every view once and keeps it in a public field. setData runs on each
 * bind: it lets the model run updateDataFromIM, then branches on matchState 0 to 3 to set texts,
 * colours, visibility and the cell height. Each branch resets colours, sizes and visibility that
 * another branch may have set, since the same cell can be bound more than once. A click passes the
 * stored model to the inherited itemClickListener, and refreshData binds the stored model again.
 */
package com.ixsatro.mobile.video.matchlist.cells;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchlist.XAMLConst;
import com.ixsatro.mobile.video.matchlist.models.XAMLModel;

import org.json.JSONObject;

public class XAMLJCBBCell extends RefTableBaseItem {
    public final static int viewType = 111000994;
    /**
     * Model from the latest setData that received a XAMLModel. It stays null until then, so clicks
     * are ignored and getShowReportString returns an empty string.
     */
    public XAMLModel mModel = null;

    public TextView lnLab = null; // 联赛名
    public TextView timeLab = null; // 开赛时间
    public TextView zjLab = null;  // 专家
    public TextView dsjLab = null; // 大数据
    public TextView hNameLab = null; // 主队
    public TextView gNameLab = null; // 客队
    public TextView hScoreLab = null; // 主队比分
    public TextView gScoreLab = null; // 客队比分
    public TextView vsLab = null;     // VS / 比分分隔 / “完”
    public RSImage freeIcon = null; // 免费
    public TextView stateLab = null; // 状态文字
    public RSImage stateIcon = null; // 状态图标

    public TextView halfLab = null; // "小节得分"
    public LinearLayout rbRow = null; // 右侧比分布局
    public LinearLayout lbRow = null; // 左侧比分布局
    public FrameLayout line = null; // 线

    /**
     * Number of home/guest label pairs built in init. Both bind loops walk the same count, so
     * entries past the eighth period are never shown.
     */
    private final int MAX_COUNT = 8;

    public XAMLJCBBCell(Context context) {
        super(context);
        init(context);
    }

    public XAMLJCBBCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XAMLJCBBCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected void onItemDetached() {

    }

    public void init(Context context) {
        setClickable(true);
        // Starts at the 134-unit height; setData later switches between 134 and 186 depending on
        // matchState.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 134)));
        setBackgroundColor(Color.parseColor("#F9FCFF"));

        //ln view
        LinearLayout ln = new LinearLayout(context);
        ln.setOrientation(LinearLayout.HORIZONTAL);
        ln.setHorizontalGravity(Gravity.LEFT);
        ln.setVerticalGravity(Gravity.CENTER_VERTICAL);
        // Holds the league name, the time and both tag labels from left to right, starting 24
        // units in from the left edge; the tags are shown or hidden on each bind.
        ln.setLayoutParams(RSEngine.getFrame(new RSRect(24, 26, 500, 26)));
        this.addView(ln);

        // ln 联赛名
        lnLab = RSUIFactory.textView(context, null, "",
                TYFont.shared().semibold,
                18, Color.parseColor("#E6333333"));
        lnLab.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        lnLab.setSingleLine();
        ln.addView(lnLab);

        // 开赛时间
        timeLab = RSUIFactory.textView(context, null, "",
                TYFont.shared().regular,18, Color.parseColor("#333333"));
        LinearLayout.LayoutParams timeLabParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        timeLabParams.leftMargin = RSScreenUtils.SCREEN_VALUE(12);
        timeLab.setLayoutParams(timeLabParams);
        timeLab.setSingleLine();
        ln.addView(timeLab);

        // 专家
        zjLab = RSUIFactory.textView(context, null, "专家",
                TYFont.shared().medium, 18, Color.parseColor("#80333333"));
        LinearLayout.LayoutParams zjParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        zjParams.leftMargin = RSScreenUtils.SCREEN_VALUE(12);
        zjLab.setLayoutParams(zjParams);
        zjLab.setSingleLine();
        ln.addView(zjLab);

        // 大数据
        dsjLab = RSUIFactory.textView(context, null, "AI大数据",
                TYFont.shared().medium, 18, Color.parseColor("#80333333"));
        LinearLayout.LayoutParams dsjParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        dsjParams.leftMargin = RSScreenUtils.SCREEN_VALUE(12);
        dsjLab.setLayoutParams(dsjParams);
        dsjLab.setSingleLine();
        ln.addView(dsjLab);

        // 免费图标
        freeIcon = RSUIFactory.image(context, new RSRect(686, 78,
                40, 28, true), null, 0);
        addView(freeIcon);

        // 状态布局
        LinearLayout stateRow = new LinearLayout(context);
        stateRow.setOrientation(LinearLayout.HORIZONTAL);
        stateRow.setHorizontalGravity(Gravity.RIGHT);
        stateRow.setVerticalGravity(Gravity.CENTER_VERTICAL);
        // 200 units wide from a 526 margin ends at 726; right gravity keeps the icon and status
        // text flush against that edge whatever their length.
        FrameLayout.LayoutParams stateParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(200), FrameLayout.LayoutParams.WRAP_CONTENT);
        stateParams.leftMargin = RSScreenUtils.SCREEN_VALUE(526);
        stateParams.topMargin = RSScreenUtils.SCREEN_VALUE(26);
        stateRow.setLayoutParams(stateParams);
        this.addView(stateRow);

        // 状态图标
        stateIcon = RSUIFactory.image(context, null, "",
                R.drawable.ty_nml_state_playing_1);
        // Starts as an 18-unit playing icon; the state 1 and state 2 branches change its drawable
        // and size, and the other states hide it.
        stateIcon.setLayoutParams(RSEngine.getLinearSize(18, 18));
        stateRow.addView(stateIcon);
        // 状态文字
        stateLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular,
                20, Color.parseColor("#F46F2C"));
        LinearLayout.LayoutParams stateLabParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        stateLabParams.leftMargin = RSScreenUtils.SCREEN_VALUE(8);
        stateLab.setLayoutParams(stateLabParams);
        stateRow.addView(stateLab);

        // 主队
        hNameLab = RSUIFactory.textView(context, null, "",
                TYFont.shared().regular, 26, Color.parseColor("#333333"));
        FrameLayout.LayoutParams hNameParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(220), FrameLayout.LayoutParams.WRAP_CONTENT);
        hNameParams.leftMargin = RSScreenUtils.SCREEN_VALUE(76);
        hNameParams.topMargin = RSScreenUtils.SCREEN_VALUE(76);
        // End alignment pushes the home name toward the score block in the middle, mirroring the
        // guest name, which reads from its left edge.
        hNameLab.setTextAlignment(TEXT_ALIGNMENT_TEXT_END);
        hNameLab.setLayoutParams(hNameParams);
        hNameLab.setSingleLine();
        hNameLab.setEllipsize(TextUtils.TruncateAt.END);
        addView(hNameLab);

        // 客队
        gNameLab = RSUIFactory.textView(context, null, "",
                TYFont.shared().regular, 26, Color.parseColor("#333333"));
        FrameLayout.LayoutParams gNameParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(220), FrameLayout.LayoutParams.WRAP_CONTENT);
        gNameParams.leftMargin = RSScreenUtils.SCREEN_VALUE(454);
        gNameParams.topMargin = RSScreenUtils.SCREEN_VALUE(76);
        gNameLab.setLayoutParams(gNameParams);
        gNameLab.setSingleLine();
        gNameLab.setEllipsize(TextUtils.TruncateAt.END);
        addView(gNameLab);

        // 比分布局
        LinearLayout scoreRow = new LinearLayout(context);
        scoreRow.setOrientation(LinearLayout.HORIZONTAL);
        scoreRow.setHorizontalGravity(Gravity.CENTER);
        scoreRow.setVerticalGravity(Gravity.BOTTOM);
        // The score block spans 300 to 458, between the two name labels; centred gravity keeps
        // home score, separator and guest score together as their widths change.
        FrameLayout.LayoutParams scoreRowParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(158), FrameLayout.LayoutParams.WRAP_CONTENT);
        scoreRowParams.leftMargin = RSScreenUtils.SCREEN_VALUE(300);
        scoreRowParams.topMargin = RSScreenUtils.SCREEN_VALUE(72);
        scoreRow.setLayoutParams(scoreRowParams);
        this.addView(scoreRow);

        // 主队比分
        hScoreLab = RSUIFactory.textView(context, null, "", XAMLConst.getTfIqyBold(context), 36, Color.parseColor("#333333"));
        hScoreLab.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        scoreRow.addView(hScoreLab);
        // vs
        vsLab = RSUIFactory.textView(context, null, "", TYFont.shared().semibold, 32, Color.parseColor("#333333"));
        LinearLayout.LayoutParams vsLabParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        vsLabParams.leftMargin = RSScreenUtils.SCREEN_VALUE(4);
        vsLabParams.rightMargin = RSScreenUtils.SCREEN_VALUE(4);
        vsLab.setLayoutParams(vsLabParams);
        scoreRow.addView(vsLab);
        // 客队比分
        gScoreLab = RSUIFactory.textView(context, null, "", XAMLConst.getTfIqyBold(context), 36, Color.parseColor("#333333"));
        gScoreLab.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        scoreRow.addView(gScoreLab);

        // 小节得分
        halfLab = RSUIFactory.textView(context, new RSRect(300, 130, 150, 36, true), "小节得分",
                TYFont.shared().regular, 20, Color.parseColor("#A8333333"));
        halfLab.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        addView(halfLab);

        // 左侧比分布局
        lbRow = new LinearLayout(context);
        lbRow.setOrientation(LinearLayout.HORIZONTAL);
        lbRow.setHorizontalGravity(Gravity.RIGHT);
        lbRow.setVerticalGravity(Gravity.CENTER_VERTICAL);
        // Spans 0 to 312 with right gravity, while rbRow spans 438 to 750 with left gravity, so
        // both period rows grow outward from the gap where halfLab is centred.
        lbRow.setLayoutParams(RSEngine.getFrame(0, 126, 312, 32, true));
        addView(lbRow);

        // 右侧比分布局
        rbRow = new LinearLayout(context);
        rbRow.setOrientation(LinearLayout.HORIZONTAL);
        rbRow.setHorizontalGravity(Gravity.LEFT);
        rbRow.setVerticalGravity(Gravity.CENTER_VERTICAL);
        rbRow.setLayoutParams(RSEngine.getFrame(438, 126, 312, 32, true));
        addView(rbRow);

        // Builds all pairs once here; setData only changes their text, colour and visibility and
        // never adds or removes labels.
        for (int i = 0; i < MAX_COUNT; i++) {
            // 左侧比分
            TextView m1Lab = RSUIFactory.textView(context, null, "", TYFont.shared().regular,
                    20, Color.parseColor("#1D1C1C"));
            // These ids let setData find each label again with findViewById. Home ids run from
            // 0x81C4 to 0x81CB and guest ids from 0x81CE to 0x81D5, so the ranges stay apart;
            // raising MAX_COUNT above 10 would make them collide.
            m1Lab.setId(0x81C4 + i);
            lbRow.addView(m1Lab);
            // 右侧比分
            TextView m2Lab = RSUIFactory.textView(context, null, "", TYFont.shared().regular,
                    20, Color.parseColor("#1D1C1C"));
            m2Lab.setId(0x81CE + i);
            rbRow.addView(m2Lab);

            // Only the first label in each row gets 0 as the second size argument, while the
            // others get 20, so no extra offset comes before the first period.
            if (i == 0) {
                m1Lab.setLayoutParams(RSEngine.getLinearContentSize(0, 0, true));
                m2Lab.setLayoutParams(RSEngine.getLinearContentSize(0, 0, true));
            } else {
                m1Lab.setLayoutParams(RSEngine.getLinearContentSize(0, 20, true));
                m2Lab.setLayoutParams(RSEngine.getLinearContentSize(0, 20, true));
            }
        }

        // 线
        line = new FrameLayout(context);
        line.setBackgroundColor(Color.parseColor("#1A333333"));
        // Placed for the 186-unit height; setData moves it to y 133 or 185 so it always sits on
        // the last unit of whichever height applies.
        line.setLayoutParams(RSEngine.getFrame(0, 185, 750, 1, true));
        addView(line);

        // 点击事件
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before any XAMLModel has been bound are ignored.
                if (mModel == null)
                    return;

                // The inherited listener receives the model itself, not the cell or its index.
                if (itemClickListener != null ) {
                    itemClickListener.onTableItemClick(mModel);
                }
            }
        });
    }

    public void refreshData() {
        // Binds the stored model again at the stored index with isFast false, so updateDataFromIM
        // runs again and every view is refreshed; when mModel is null, setData stops after the
        // base call.
        setData(mModel, false, mIndex);
    }

    @Override
    public void setData(Object obj, boolean isFast, int index) {
        // The base call runs first for every object; anything that is not a XAMLModel leaves
        // mModel and all views as they were.
        super.setData(obj, isFast, index);
        if (obj!=null && obj instanceof XAMLModel) {
            mModel = (XAMLModel)obj;
            // Runs before any field is read, so the branches below see the updated values.
            mModel.updateDataFromIM();

            // States 0 and 3 show no period rows, so the cell shrinks to 134 units; every other
            // value, unknown ones included, gets 186. The params are edited in place and skipped
            // when the cell has none yet.
            if (mModel.matchState == 0 || mModel.matchState == 3) {
                if (getLayoutParams() != null) {
                    getLayoutParams().width = RSScreenUtils.SCREEN_VALUE(750);
                    getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(134);
                }
                line.setLayoutParams(RSEngine.getFrame(0, 133, 750, 1, true));
            } else {
                if (getLayoutParams() != null) {
                    getLayoutParams().width = RSScreenUtils.SCREEN_VALUE(750);
                    getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(186);
                }
                line.setLayoutParams(RSEngine.getFrame(0, 185, 750, 1, true));
            }

            lnLab.setText(mModel.leagueName);
            hNameLab.setText(mModel.hName);
            gNameLab.setText(mModel.gName);
            // Only states below 2 can show the free icon: isFree with matchState 1 shows it, while
            // matchState 2 hides it. The image URL is loaded only while the icon is visible.
            freeIcon.setVisibility((mModel.isFree && mModel.matchState < 2)?View.VISIBLE: View.GONE);
            if (freeIcon.getVisibility() == View.VISIBLE) {
                freeIcon.setImageUrl(mModel.topIcon);
            }
            // desc is the default time text; the state 1 branch overwrites it with the current
            // period and residueTime.
            timeLab.setText(mModel.desc);
            timeLab.setVisibility((mModel.matchState == 3) ? View.GONE : View.VISIBLE);
            // Each tag follows its own model flag on every bind, independent of matchState.
            zjLab.setVisibility(mModel.hasZJJC?View.VISIBLE: View.GONE);
            dsjLab.setVisibility(mModel.hasAIJC? View.VISIBLE: View.GONE);
            // Set for every state before the branches, so the state 2 branch can replace
            // statusDesc with its replay/highlight label.
            stateLab.setVisibility((mModel.matchState == 3) ? View.GONE : View.VISIBLE);
            stateLab.setText(mModel.statusDesc);
            // Base size 22; the state 1 branch lowers it to 20.
            stateLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(22));

            // Empties both scores and shows a dimmed separator, and hides the icon and period rows
            // that a live or finished bind may have shown.
            if (mModel.matchState == 0) { // 未开赛
                hScoreLab.setText("");
                gScoreLab.setText("");
                vsLab.setTextColor(Color.parseColor("#54333333"));
                vsLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(24));
                vsLab.setText("— VS —");
                vsLab.setTypeface(TYFont.shared().semibold);
                stateLab.setTextColor(Color.parseColor("#A8333333"));
                stateIcon.setVisibility(View.GONE);
                rbRow.setVisibility(View.GONE);
                lbRow.setVisibility(View.GONE);
                vsLab.setTypeface(TYFont.shared().semibold);
                timeLab.setTextColor(Color.parseColor("#333333"));
            } else if (mModel.matchState == 1) { // 直播
                // Scores are appended to an empty string, so numeric values appear as plain
                // digits.
                hScoreLab.setText(mModel.hScoreValue + "");
                gScoreLab.setText(mModel.gScoreValue + "");
                hScoreLab.setTextColor(Color.parseColor("#333333"));
                gScoreLab.setTextColor(Color.parseColor("#333333"));
                vsLab.setTextColor(Color.parseColor("#333333"));
                vsLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(32));
                vsLab.setText(":");
                vsLab.setTypeface(TYFont.shared().bold);
                stateLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(20));
                stateLab.setTextColor(Color.parseColor("#F46F2C"));
                // Resets the 24-unit size that the state 2 branch may have set.
                stateIcon.setLayoutParams(RSEngine.getLinearSize(18, 18));
                // A liveType of 1 picks the first playing icon; any other value picks the second.
                if (mModel.liveType == 1) {
                    stateIcon.setDefResource(R.drawable.ty_nml_state_playing_1);
                } else {
                    stateIcon.setDefResource(R.drawable.ty_nml_state_playing_2);
                }
                stateIcon.setVisibility(View.VISIBLE);

                // Stays empty unless some entry's num matches residueState; in that case the time
                // text begins with a lone space.
                String tMR = "";
                if (mModel.residueScores != null && mModel.residueScores.length() > 0) {
                    halfLab.setVisibility(View.VISIBLE);
                    rbRow.setVisibility(View.VISIBLE);
                    lbRow.setVisibility(View.VISIBLE);
                    // Pairs past the array length are hidden: with 5 entries, positions 0 to 4 are
                    // filled and 5 to 7 are hidden.
                    for (int i = 0; i < MAX_COUNT; i++) {
                        TextView m1Lab = (TextView) lbRow.findViewById(0x81C4 + i);
                        TextView m2Lab = (TextView) rbRow.findViewById(0x81CE + i);
                        if (i < mModel.residueScores.length()) {
                            try {
                                // If reading this entry throws, the catch leaves the pair with the
                                // text, colour and visibility from the previous bind.
                                JSONObject periodScore = mModel.residueScores.getJSONObject(i);
                                String homeScore = RSEngine.getString(periodScore, "home");
                                String guestScore = RSEngine.getString(periodScore, "guest");
                                m1Lab.setText(homeScore);
                                m2Lab.setText(guestScore);
                                // A "-" score hides only that label, so one side can show while
                                // the other is hidden.
                                m1Lab.setVisibility(homeScore.equalsIgnoreCase("-") ? View.GONE : View.VISIBLE);
                                m2Lab.setVisibility(guestScore.equalsIgnoreCase("-") ? View.GONE : View.VISIBLE);

                                int rebanNum = RSEngine.getInt(periodScore, "num");
                                // 当前进行中的小节高亮
                                if (rebanNum == mModel.residueState) {
                                    m1Lab.setTextColor(Color.parseColor("#F46F2C"));
                                    m2Lab.setTextColor(Color.parseColor("#F46F2C"));
                                    // With residueType "4", states 1 to 4 wrap the title in 第…节,
                                    // so title "2" gives 第2节; any other state or type uses the
                                    // title unchanged.
                                    if (mModel.residueType.equalsIgnoreCase("4")) {
                                        if (mModel.residueState >= 1 && mModel.residueState <= 4) {
                                            tMR = "第" + RSEngine.getString(periodScore, "title") + "节";
                                        } else {
                                            tMR = RSEngine.getString(periodScore, "title");
                                        }
                                    } else {
                                        tMR = RSEngine.getString(periodScore, "title");
                                    }
                                } else {
                                    // Other periods are set back to the default colour because an
                                    // earlier bind may have highlighted them.
                                    m1Lab.setTextColor(Color.parseColor("#1D1C1C"));
                                    m2Lab.setTextColor(Color.parseColor("#1D1C1C"));
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            m1Lab.setVisibility(View.GONE);
                            m2Lab.setVisibility(View.GONE);
                        }
                    }
                } else {
                    halfLab.setVisibility(View.GONE);
                    rbRow.setVisibility(View.GONE);
                    lbRow.setVisibility(View.GONE);
                }
                // Replaces desc: with tMR "第2节" the text is that label, a space, then residueTime.
                timeLab.setText(tMR + " " +  mModel.residueTime);

                timeLab.setTextColor(Color.parseColor("#F46F2C"));
                // Gives the separator the score font; the other states set the semibold font back.
                vsLab.setTypeface(XAMLConst.getTfIqyBold(getContext()));
            } else if (mModel.matchState == 2) { // 已结束
                vsLab.setTypeface(TYFont.shared().semibold);
                stateLab.setTextColor(Color.parseColor("#A8333333"));
                // Score colours come from model strings; Color.parseColor throws on a string it
                // cannot parse.
                hScoreLab.setTextColor(Color.parseColor(mModel.hsColor));
                gScoreLab.setTextColor(Color.parseColor(mModel.gsColor));
                hScoreLab.setText(mModel.hScoreValue + "");
                gScoreLab.setText(mModel.gScoreValue + "");
                vsLab.setTextColor(Color.parseColor("#80333333"));
                vsLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(20));
                vsLab.setText("完");
                vsLab.setTypeface(TYFont.shared().semibold);
                // stateLab text is replaced only when a replay or highlight flag is set; otherwise
                // the statusDesc set above stays.
                if (mModel.hasHF || mModel.hasJJ) {
                    stateIcon.setLayoutParams(RSEngine.getLinearSize(24, 24));
                    stateIcon.setDefResource(R.drawable.ty_nml_state_end);
                    stateIcon.setVisibility(View.VISIBLE);
                    // Both flags give the combined label, and otherwise the single flag that is
                    // set picks the label.
                    if (mModel.hasHF == true && mModel.hasJJ == true) {
                        stateLab.setText("集锦,回放");
                    } else if (mModel.hasHF) {
                        stateLab.setText("回放");
                    } else {
                        stateLab.setText("集锦");
                    }
                } else { // have nothing
                    stateIcon.setVisibility(View.GONE);
                }

                // Unlike state 1, no period is highlighted here, and every shown label gets the
                // default colour back.
                if (mModel.residueScores != null && mModel.residueScores.length() > 0) { // exist
                    halfLab.setVisibility(View.VISIBLE);
                    rbRow.setVisibility(View.VISIBLE);
                    lbRow.setVisibility(View.VISIBLE);
                    // Every period up to MAX_COUNT is shown here, and "-" entries are shown rather
                    // than hidden.
                    for (int i = 0; i < MAX_COUNT; i++) {
                        TextView m1Lab = (TextView) lbRow.findViewById(0x81C4 + i);
                        TextView m2Lab = (TextView) rbRow.findViewById(0x81CE + i);
                        if (i < mModel.residueScores.length()) {
                            try {
                                JSONObject obj2 = mModel.residueScores.getJSONObject(i);
                                String num1 = RSEngine.getString(obj2, "home");
                                String num2 = RSEngine.getString(obj2, "guest");
                                m1Lab.setText(num1);
                                m2Lab.setText(num2);
                                m1Lab.setVisibility(View.VISIBLE);
                                m2Lab.setVisibility(View.VISIBLE);
                                m1Lab.setTextColor(Color.parseColor("#1D1C1C"));
                                m2Lab.setTextColor(Color.parseColor("#1D1C1C"));
                            } catch (Exception e) {
                            }
                        } else {
                            // Positions past the array length are hidden, just as in the state 1
                            // loop.
                            m1Lab.setVisibility(View.GONE);
                            m2Lab.setVisibility(View.GONE);
                        }
                    }
                } else { // no have
                    halfLab.setVisibility(View.GONE);
                    rbRow.setVisibility(View.GONE);
                    lbRow.setVisibility(View.GONE);
                }
                timeLab.setTextColor(Color.parseColor("#333333"));
            } else if (mModel.matchState == 3) { // 延期
                // timeLab and stateLab were already hidden above for this state, and the 134-unit
                // height leaves no room for period rows.
                vsLab.setTypeface(TYFont.shared().semibold);
                stateIcon.setVisibility(View.GONE);
                vsLab.setTextColor(Color.parseColor("#54333333"));
                vsLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(20));
                vsLab.setText("-延期-");
                vsLab.setTypeface(TYFont.shared().semibold);
                hScoreLab.setText("");
                gScoreLab.setText("");
                rbRow.setVisibility(View.GONE);
                lbRow.setVisibility(View.GONE);
                timeLab.setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    /**
     * Returns the model's showDataPostString, or an empty string when no model is bound or that
     * string is null.
     */
    public String getShowReportString(){
        if (mModel != null && mModel.showDataPostString != null){
            return mModel.showDataPostString;
        }
        return  "" ;
    }
 }
