/*
 * Draws one match row in a list: init builds a fixed view tree on a 750-unit-wide design grid, and
 * setData fills it from an XAMLModel. setData first calls updateDataFromIM on the model and picks
 * a row height of 134 or 186. It then branches on matchState (0, 1, 2 and 3, which the inline
 * comments call not started, live, ended and postponed) to style the score area, the status row
 * and the two rows of section scores. The live branch adds a looping volume animation once, and
 * onItemAttached and onItemDetached start and stop it as the row comes and goes. Clicks and
 * refreshData both work from the stored mModel.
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

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.typlayers.listplayer.TYPVolumeAnim;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchlist.XAMLConst;
import com.ixsatro.mobile.video.matchlist.models.XAMLModel;
import com.ixsatro.mobile.video.utils.GlideUtils;

import org.json.JSONObject;

/**
 * The cell is bound to one XAMLModel at a time. Every view is created once in init and then
 * restyled on each setData, so a view keeps values from an earlier bind unless the current branch
 * sets them again.
 */
public class XAMLLivingBBCell  extends RefTableBaseItem {

    /**
     * Number of section-score slots per side. It matches the 8 labels that init creates in each
     * row and bounds the live-state loop in setData.
     */
    private final int MAX_COUNT = 8;
    /**
     * Constant key for this cell kind; nothing in this class reads it.
     */
    public static final int viewType = 111000990;

    /**
     * Set by setData. While it is still null, the click listener ignores clicks.
     */
    public XAMLModel mModel = null;

    public TextView lnLab = null;
    public TextView timeLab = null;
    /**
     * Created by addAnimIcon on the first live bind and kept after that. It stays null until then,
     * which is why the attach and detach hooks check it.
     */
    private TYPVolumeAnim animImageSingle;

    /**
     * Tag labels whose text is fixed in init; setData only shows or hides them, using hasZJJC and
     * hasAIJC.
     */
    public TextView zjLab = null;
    public TextView dsjLab = null;

    public RSImage hIcon = null;
    public RSImage gIcon = null;
    public TextView hNameLab = null;
    public TextView gNameLab = null;
    public TextView hScoreLab = null;
    public TextView gScoreLab = null;
    public TextView vsLab = null;
    public RSImage freeIcon = null;
    public TextView stateLab = null;
    public RSImage  stateIcon = null;

    /**
     * halfLab is the caption for the section-score rows, lbRow (home) and rbRow (guest); line is
     * the bottom divider.
     */
    public TextView halfLab = null;
    public LinearLayout rbRow = null;
    public LinearLayout lbRow = null;
    public FrameLayout line = null;

    public TextView jsLab = null; // 解说

    public XAMLLivingBBCell(Context context) {
        super(context);
        init(context);
    }

    public XAMLLivingBBCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XAMLLivingBBCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds the whole view tree. RSRect and RSEngine frames take coordinates on a 750-wide design
     * grid, and SCREEN_VALUE is used with the same units for hand-built params, so the numbers
     * below can be compared directly.
     */
    public void init(Context context) {
        setClickable(true);

        // The row starts at the short 134 height; setData switches between 134 and 186 depending
        // on match state.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 134)));
        setBackgroundColor(Color.parseColor("#F9FCFF"));

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setHorizontalGravity(Gravity.LEFT);
        titleRow.setVerticalGravity(Gravity.CENTER_VERTICAL);
        // League name, time and the two tag labels sit left to right in this row, which starts at
        // x 24 and is 500 wide.
        titleRow.setLayoutParams(RSEngine.getFrame(new RSRect(24, 26, 500, 26)));
        addView(titleRow);

        lnLab = RSUIFactory.textView(context, null, "", TYFont.shared().semibold, 18, Color.parseColor("#E6333333"));
        lnLab.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lnLab.setSingleLine();
        titleRow.addView(lnLab);

        // Time label placed 12 units right of the league name; setData changes its text, color and
        // visibility per state.
        timeLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 18, Color.parseColor("#333333"));
        LinearLayout.LayoutParams lp_timeLab = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_timeLab.leftMargin = RSScreenUtils.SCREEN_VALUE(12);
        timeLab.setLayoutParams(lp_timeLab);
        timeLab.setSingleLine();
        titleRow.addView(timeLab);


        zjLab = RSUIFactory.textView(context, null, "专家", TYFont.shared().medium, 18, Color.parseColor("#80333333"));
        LinearLayout.LayoutParams zjLab_plm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        zjLab_plm.leftMargin = RSScreenUtils.SCREEN_VALUE(12);
        zjLab.setLayoutParams(zjLab_plm);
        zjLab.setSingleLine();
        titleRow.addView(zjLab);

        dsjLab = RSUIFactory.textView(context, null, "AI大数据", TYFont.shared().medium, 18, Color.parseColor("#80333333"));
        LinearLayout.LayoutParams dsjLab_plm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dsjLab_plm.leftMargin = RSScreenUtils.SCREEN_VALUE(12);
        dsjLab.setLayoutParams(dsjLab_plm);
        dsjLab.setSingleLine();
        titleRow.addView(dsjLab);


        // Tag image at the top right: 688 + 62 = 750, so it ends at the right edge. setData
        // decides its visibility and image.
        freeIcon = RSUIFactory.image(context, new RSRect(688, 0, 62, 34, true), null, 0);
        addView(freeIcon);


        // Status row, 200 wide and centered horizontally. It holds, in order, the static state
        // icon, the animation container and the status text.
        LinearLayout stateRow = new LinearLayout(context);
        stateRow.setOrientation(LinearLayout.HORIZONTAL);
        stateRow.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        stateRow.setVerticalGravity(Gravity.CENTER_VERTICAL);
        FrameLayout.LayoutParams flp_stateRow = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(200), ViewGroup.LayoutParams.WRAP_CONTENT);
        flp_stateRow.topMargin = RSScreenUtils.SCREEN_VALUE(20);
        flp_stateRow.gravity = Gravity.CENTER_HORIZONTAL;
        stateRow.setLayoutParams(flp_stateRow);

        addView(stateRow);


        stateIcon = RSUIFactory.image(context, null, "", R.drawable.ty_nml_state_playing_1);
        // Default size is 18x18. The ended branch enlarges it to 24x24, and the live branch sets
        // it back to 18.
        stateIcon.setLayoutParams(RSEngine.getLinearSize(18, 18));
        stateRow.addView(stateIcon);

        // Stays empty until addAnimIcon runs; setData hides it on every bind and shows it only for
        // live matches.
        stateAnimIconRoot = new LinearLayout(context);
        stateAnimIconRoot.setOrientation(LinearLayout.HORIZONTAL);
        stateAnimIconRoot.setGravity(Gravity.CENTER);
        stateAnimIconRoot.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        stateRow.addView(stateAnimIconRoot);


        stateLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 20, Color.parseColor("#F46F2C"));
        LinearLayout.LayoutParams stateLab_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        stateLab_lp.leftMargin = RSScreenUtils.SCREEN_VALUE(8);
        stateLab.setLayoutParams(stateLab_lp);
        stateRow.addView(stateLab);


        // Home name is end-aligned in a 180-wide box that starts at 80, so it ends at 260, just
        // left of the home icon at 264..300. Long names are cut with an ellipsis.
        hNameLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 26, Color.parseColor("#333333"));
        FrameLayout.LayoutParams hNameLab_lp = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(180), ViewGroup.LayoutParams.WRAP_CONTENT);
        hNameLab_lp.leftMargin = RSScreenUtils.SCREEN_VALUE(80);
        hNameLab_lp.topMargin = RSScreenUtils.SCREEN_VALUE(66);
        hNameLab.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        hNameLab.setLayoutParams(hNameLab_lp);
        hNameLab.setSingleLine();
        hNameLab.setEllipsize(TextUtils.TruncateAt.END);
        addView(hNameLab);

        hIcon = RSUIFactory.image(context, new RSRect(264, 66, 36, 36, true), "", R.drawable.def_team);
        hIcon.setClickable(true);
        addView(hIcon);

        gIcon = RSUIFactory.image(context, new RSRect(450, 66, 36, 36, true), "", R.drawable.def_team);
        gIcon.setClickable(true);
        addView(gIcon);

        // Guest name starts at 490, right of the guest icon at 450..486, and uses start alignment
        // so the two names mirror each other around the center.
        gNameLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 26, Color.parseColor("#333333"));
        FrameLayout.LayoutParams gNameLab_lp = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(180), ViewGroup.LayoutParams.WRAP_CONTENT);
        gNameLab_lp.leftMargin = RSScreenUtils.SCREEN_VALUE(490);
        gNameLab_lp.topMargin = RSScreenUtils.SCREEN_VALUE(66);
        gNameLab.setLayoutParams(gNameLab_lp);
        gNameLab.setSingleLine();
        gNameLab.setEllipsize(TextUtils.TruncateAt.END);
        addView(gNameLab);

        // Score box spanning 300..458. Home score, separator and guest score are centered and
        // bottom-aligned in it, and setData changes the separator text per state.
        LinearLayout linearLayoutScores = new LinearLayout(context);
        linearLayoutScores.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutScores.setHorizontalGravity(Gravity.CENTER);
        linearLayoutScores.setVerticalGravity(Gravity.BOTTOM);
        FrameLayout.LayoutParams linearLayoutScores_flm = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(158), ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutScores_flm.leftMargin = RSScreenUtils.SCREEN_VALUE(300);
        linearLayoutScores_flm.topMargin = RSScreenUtils.SCREEN_VALUE(66);
        linearLayoutScores.setLayoutParams(linearLayoutScores_flm);
        addView(linearLayoutScores);


        // Both scores use the typeface from XAMLConst, while setData switches the separator's
        // typeface per state.
        hScoreLab = RSUIFactory.textView(context, null, "", XAMLConst.getTfIqyBold(context), 36, Color.parseColor("#333333"));
        hScoreLab.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayoutScores.addView(hScoreLab);


        vsLab = RSUIFactory.textView(context, null, "", TYFont.shared().semibold, 32, Color.parseColor("#333333"));
        LinearLayout.LayoutParams vsLab_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vsLab_lp.leftMargin = RSScreenUtils.SCREEN_VALUE(4);
        vsLab_lp.rightMargin = RSScreenUtils.SCREEN_VALUE(4);
        vsLab.setLayoutParams(vsLab_lp);
        linearLayoutScores.addView(vsLab);

        gScoreLab = RSUIFactory.textView(context, null, "", XAMLConst.getTfIqyBold(context), 36, Color.parseColor("#333333"));
        gScoreLab.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayoutScores.addView(gScoreLab);

        // Caption under the scores at y 130 (126 + 4), spanning 300..450. Only the live and ended
        // branches change its visibility.
        halfLab = RSUIFactory.textView(context,new RSRect(300, 126+4, 150, 36, true), "小节得分", TYFont.shared().regular, 20, Color.parseColor("#A8333333"));
        halfLab.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        addView(halfLab);


        // Home section scores occupy 0..312 with right gravity, so they pack toward the center.
        // The guest row at 438..750 uses left gravity, so the two rows frame the caption between
        // them.
        lbRow = new LinearLayout(context);
        lbRow.setOrientation(LinearLayout.HORIZONTAL);
        lbRow.setHorizontalGravity(Gravity.RIGHT);
        lbRow.setVerticalGravity(Gravity.CENTER_VERTICAL);
        lbRow.setLayoutParams(RSEngine.getFrame(0, 126, 312, 32, true));
        addView(lbRow);

        rbRow = new LinearLayout(context);
        rbRow.setOrientation(LinearLayout.HORIZONTAL);
        rbRow.setHorizontalGravity(Gravity.LEFT);
        rbRow.setVerticalGravity(Gravity.CENTER_VERTICAL);
        rbRow.setLayoutParams(RSEngine.getFrame(438, 126, 312, 32, true));
        addView(rbRow);

        // Creates 8 labels per row, with ids 33220+i for home and 33230+i for guest. Because the
        // offset of 10 is larger than the count, the two id ranges never overlap; for example, i =
        // 3 gives 33223 and 33233. setData finds the slots by these ids.
        for (int i  = 0; i < 8; i++) {
            TextView titleLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 20, Color.parseColor("#1D1C1C"));
            titleLab.setId(33220+i);
            lbRow.addView(titleLab);


            TextView title2Lab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 20, Color.parseColor("#1D1C1C"));
            title2Lab.setId(33220 + 10 + i);
            rbRow.addView(title2Lab);

            // The first slot in each row passes 0 where later slots pass 20, so the first label is
            // sized differently from its neighbours.
            if (i == 0) {
                titleLab.setLayoutParams(RSEngine.getLinearContentSize(0, 0, true));
                title2Lab.setLayoutParams(RSEngine.getLinearContentSize(0, 0, true));
            } else {
                titleLab.setLayoutParams(RSEngine.getLinearContentSize(0, 20, true));
                title2Lab.setLayoutParams(RSEngine.getLinearContentSize(0, 20, true));
            }
        }
        // Commentary label at the lower right, ending at 594 + 134 = 728. It is end-aligned and
        // cut with an ellipsis.
        jsLab = RSUIFactory.textView(context, new RSRect(594, 108, 134, 26, true), "", TYFont.shared().regular, 18, Color.parseColor("#A8333333"));
        jsLab.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        jsLab.setSingleLine();
        jsLab.setEllipsize(TextUtils.TruncateAt.END);
        addView(jsLab);

        // The divider starts at y 185, the last unit of the tall 186 layout; setData moves it to
        // 133 for the short layout.
        line = new FrameLayout(context);
        line.setBackgroundColor(Color.parseColor("#1A333333"));
        line.setLayoutParams(RSEngine.getFrame(0, 185, 750, 1, true));
        addView(line);

        // Clicking anywhere on the cell passes the bound model to the inherited itemClickListener.
        // Clicks before the first setData, or with no listener set, do nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mModel != null) {
                    if (itemClickListener != null) {
                        itemClickListener.onTableItemClick(mModel);
                    }
                }
            }
        });
    }

    /**
     * Rebinds the stored model at the inherited mIndex with smooth scrolling set to false. Changes
     * made to mModel in place are redrawn, and updateDataFromIM runs again.
     */
    public void refreshData() {
        setData(mModel, false, mIndex);
    }
    // 音频动画图标的容器
    private LinearLayout stateAnimIconRoot;


    /**
     * Adds the volume animation only when the container is empty, so repeated live binds reuse the
     * first TYPVolumeAnim instead of stacking new ones. startAnim is called here only when the
     * view is created; later restarts come from onItemAttached.
     */
    public void addAnimIcon() {
        if (stateAnimIconRoot.getChildCount() == 0) {

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(18), RSScreenUtils.SCREEN_VALUE(18));
            animImageSingle = new TYPVolumeAnim(getContext(), Color.parseColor("#F46F2C"));
            animImageSingle.setLayoutParams(lp);
            stateAnimIconRoot.addView(animImageSingle);
            animImageSingle.startAnim();
        }
    }

    /**
     * Binds one model. If data is null or not an XAMLModel, only the base class runs and the views
     * stay as they were. Steps shared by all states come first, then at most one matchState branch
     * restyles the rest. A matchState outside 0..3 gets the tall height and no branch runs.
     */
    @Override
    public void setData(Object data, boolean isSmoothScrolling, int pos) {
        super.setData(data, isSmoothScrolling, pos);
        if (data != null) {
            if (data instanceof XAMLModel) {
                mModel = (XAMLModel)data;
                // Runs before any model field is read, so the views show the model as it stands
                // after this call.
                mModel.updateDataFromIM();

                GlideUtils.loadImage(getContext(), mModel.hIcon, hIcon, R.drawable.def_team, R.drawable.def_team);
                GlideUtils.loadImage(getContext(), mModel.gIcon, gIcon, R.drawable.def_team, R.drawable.def_team);
                // 未开始和延期时无小节比分行，高度较小
                if (mModel.matchState == 0 || mModel.matchState == 3){
                    // Height is changed on the existing layout params, only if they exist. States
                    // 0 and 3 get a 134-high row with the divider at 133; every other state gets
                    // 186 with the divider at 185.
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

                // 免费图标：仅未开始或直播中显示
                freeIcon.setVisibility(mModel.isFree&&mModel.matchState<2 ? VISIBLE : GONE);
                // The image URL is set only when the icon is shown. Among states 0..3, matchState
                // < 2 means not started or live; for example, a free match in state 2 hides the
                // icon.
                if (freeIcon.getVisibility() == VISIBLE) {
                    freeIcon.setImageUrl(mModel.topIcon);
                }
                // When desc is empty, the label keeps whatever text it already holds. The live
                // branch later sets desc whether or not it is empty.
                if (!TextUtils.isEmpty(mModel.desc)) {
                    timeLab.setText(mModel.desc);
                }
                // 延期的不显示时间
                timeLab.setVisibility(mModel.matchState == 3?View.GONE:View.VISIBLE);
                // 专家  AI大数据
                zjLab.setVisibility(mModel.hasZJJC ? VISIBLE : GONE);
                dsjLab.setVisibility(mModel.hasAIJC ? VISIBLE : GONE);
                // 解说信息
                if (mModel.defJS != null && mModel.defJS.length() > 0) {
                    jsLab.setText(mModel.defJS);
                    jsLab.setVisibility(VISIBLE);
                } else {
                    jsLab.setVisibility(GONE);
                }

                // The status label is hidden only for postponed matches. Its size is reset to 22
                // here, and the live branch overrides it with 20.
                stateLab.setVisibility(mModel.matchState == 3?View.GONE:View.VISIBLE);
                stateLab.setText(mModel.statusDesc);
                stateLab.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE_T(22));
                // Hidden on every bind, so the animation is visible only when the live branch
                // shows it again.
                stateAnimIconRoot.setVisibility(GONE);
                if (mModel.matchState == 0) {  // 未开始
                    // Scores are cleared and both section rows are hidden. halfLab is left
                    // unchanged, and the 134 height set above applies.
                    hScoreLab.setText("");
                    gScoreLab.setText("");
                    // 未开始 -vs-

                    vsLab.setTextColor(Color.parseColor("#54333333"));
                    vsLab.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE_T(24));
                    vsLab.setText("—"+" VS "+"—");
                    vsLab.setTypeface(TYFont.shared().semibold);

                    stateLab.setTextColor(Color.parseColor("#A8333333"));
                    stateIcon.setVisibility(GONE);
                    rbRow.setVisibility(GONE);
                    lbRow.setVisibility(GONE);
                    vsLab.setTypeface(TYFont.shared().semibold);
                    timeLab.setTextColor(Color.parseColor("#333333"));
                } else if (mModel.matchState == 1) {//直播中
                    // Live state: scores and separator turn orange, the separator becomes a colon,
                    // and the status row shows the animation in place of stateIcon.
                    hScoreLab.setText(""+mModel.hScoreValue);
                    gScoreLab.setText(""+mModel.gScoreValue);
                    hScoreLab.setTextColor(Color.parseColor("#F45B2C"));
                    gScoreLab.setTextColor(Color.parseColor("#F45B2C"));
                    vsLab.setTextColor(Color.parseColor("#F45B2C"));
                    vsLab.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE_T(32));
                    vsLab.setText(":");
                    vsLab.setTypeface(TYFont.shared().bold);
                    stateLab.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE_T(20));
                    stateLab.setTextColor(Color.parseColor("#F46F2C"));
                    stateIcon.setLayoutParams(RSEngine.getLinearSize(18, 18));
                    if (mModel.liveType == 1) {
                        stateIcon.setDefResource(R.drawable.ty_nml_state_playing_1);
                    } else {
                        stateIcon.setDefResource(R.drawable.ty_nml_state_playing_2);
                    }
                    // 用音频动画图标代替直播状态图标
                    stateIcon.setVisibility(GONE);
                    stateAnimIconRoot.setVisibility(VISIBLE);
                    addAnimIcon();
                    // Section rows and the caption appear only when residueScores has entries;
                    // otherwise all three are hidden.
                    if (mModel.residueScores!=null&&mModel.residueScores.length()>0) {
                        halfLab.setVisibility(VISIBLE);
                        rbRow.setVisibility(VISIBLE);
                        lbRow.setVisibility(VISIBLE);
                        // Walks all 8 slots. Slot i takes entry i, and slots past the array length
                        // are hidden; for example, 4 entries fill slots 0..3 and hide 4..7.
                        // Entries past the eighth are not shown.
                        for (int i=0; i<MAX_COUNT; i++) {
                            TextView lbLab = (TextView) lbRow.findViewById(33220 + i);
                            TextView rbLab = (TextView) rbRow.findViewById(33220 + 10 + i);
                            if (i<mModel.residueScores.length()) {
                                // If reading an entry throws, the rest of that slot's updates are
                                // skipped, and its text, color and visibility stay as they were
                                // before.
                                try {
                                    JSONObject object = mModel.residueScores.getJSONObject(i);
                                    String hs = RSEngine.getString(object, "home");
                                    String gs = RSEngine.getString(object, "guest");
                                    lbLab.setText(hs);
                                    rbLab.setText(gs);
                                    // A value of "-" (compared case-insensitively) hides that
                                    // side's label for this slot.
                                    lbLab.setVisibility(hs.equalsIgnoreCase("-")?GONE:VISIBLE);
                                    rbLab.setVisibility(gs.equalsIgnoreCase("-")?GONE:VISIBLE);
                                    // The entry whose num equals residueState is the current
                                    // section and is drawn orange. Every other slot is reset to
                                    // the dark default, which also clears a highlight left over
                                    // from an earlier bind.
                                    int num = RSEngine.getInt(object, "num");
                                    if (num == mModel.residueState) {  // 当前小节
                                        lbLab.setTextColor(Color.parseColor("#F46F2C"));
                                        rbLab.setTextColor(Color.parseColor("#F46F2C"));

                                            if (mModel.residueType.equalsIgnoreCase("4") && mModel.residueState >= 1 && mModel.residueState <= 4) {  // 小节
                                                RSEngine.getString(object, "title");
                                            } else {
                                                RSEngine.getString(object, "title");
                                            }
                                    } else {
                                        lbLab.setTextColor(Color.parseColor("#1D1C1C"));
                                        rbLab.setTextColor(Color.parseColor("#1D1C1C"));
                                    }
                                } catch (Exception e) {

                                }
                            } else {
                                lbLab.setVisibility(GONE);
                                rbLab.setVisibility(GONE);
                            }
                        }
                    } else {
                        halfLab.setVisibility(GONE);
                        rbRow.setVisibility(GONE);
                        lbRow.setVisibility(GONE);
                    }
                    timeLab.setText(mModel.desc);
                    timeLab.setTextColor(Color.parseColor("#F46F2C"));
                    vsLab.setTypeface(XAMLConst.getTfIqyBold(getContext()));
                } else if (mModel.matchState == 2) {  // 已结束
                    // Ended state: scores take their colors from the model, the separator shows 完,
                    // and the status row offers replay or highlight text when either is available.
                    vsLab.setTypeface(TYFont.shared().semibold);
                    stateLab.setTextColor(Color.parseColor("#A8333333"));
                    // hsColor and gsColor go straight to Color.parseColor, which throws on null or
                    // an unrecognized string, and nothing here catches it. The model must
                    // therefore supply valid color strings.
                    hScoreLab.setTextColor(Color.parseColor(mModel.hsColor));
                    gScoreLab.setTextColor(Color.parseColor(mModel.gsColor));
                    hScoreLab.setText(""+mModel.hScoreValue);
                    gScoreLab.setText(""+mModel.gScoreValue);
                    vsLab.setTextColor(Color.parseColor("#80333333"));
                    vsLab.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE_T(20));
                    vsLab.setText("完");
                    vsLab.setTypeface(TYFont.shared().semibold);
                    // stateLab text replaces statusDesc only when hasHF or hasJJ is set: both give
                    // "集锦,回放", hasHF alone gives "回放", and hasJJ alone gives "集锦". With neither,
                    // the statusDesc set above stays and the icon is hidden.
                    if (mModel.hasHF || mModel.hasJJ) {
                        stateIcon.setLayoutParams(RSEngine.getLinearSize(24, 24));
                        stateIcon.setDefResource(R.drawable.ty_nml_state_end);
                        stateIcon.setVisibility(VISIBLE);
                        if (mModel.hasHF && mModel.hasJJ) {
                            stateLab.setText(("集锦,回放"));
                        } else if (mModel.hasHF){
                            stateLab.setText("回放");
                        } else {
                            stateLab.setText("集锦");
                        }
                    } else {
                        stateIcon.setVisibility(GONE);
                    }



                    // Fills slots the same way as the live branch but only the first six. Every
                    // filled slot is made visible and dark, and "-" values are shown as text
                    // instead of being hidden.
                    if (mModel.residueScores!=null&&mModel.residueScores.length()>0) {
                        halfLab.setVisibility(VISIBLE);
                        rbRow.setVisibility(VISIBLE);
                        lbRow.setVisibility(VISIBLE);
                        for (int i=0; i<6; i++) {
                            TextView lbLab = (TextView) lbRow.findViewById(33220 + i);
                            TextView rbLab = (TextView) rbRow.findViewById(33220 + 10 + i);
                            if (i<mModel.residueScores.length()) {
                                try {
                                    JSONObject object = mModel.residueScores.getJSONObject(i);
                                    String hs = RSEngine.getString(object, "home");
                                    String gs = RSEngine.getString(object, "guest");
                                    lbLab.setText(hs);
                                    rbLab.setText(gs);
                                    lbLab.setVisibility(VISIBLE);
                                    rbLab.setVisibility(VISIBLE);
                                    lbLab.setTextColor(Color.parseColor("#1D1C1C"));
                                    rbLab.setTextColor(Color.parseColor("#1D1C1C"));
                                } catch (Exception e) {

                                }
                            } else {
                                lbLab.setVisibility(GONE);
                                rbLab.setVisibility(GONE);
                            }
                        }
                    } else {
                        halfLab.setVisibility(GONE);
                        rbRow.setVisibility(GONE);
                        lbRow.setVisibility(GONE);
                    }
                    timeLab.setTextColor(Color.parseColor("#333333"));
                } else if (mModel.matchState == 3) {
                    // Postponed state: the separator reads -延期-, scores are cleared and the
                    // section rows are hidden. timeLab and stateLab were already hidden by the
                    // shared steps above.
                    vsLab.setTypeface(TYFont.shared().semibold);
                    stateIcon.setVisibility(GONE);
                    vsLab.setTextColor(Color.parseColor("#54333333"));
                    vsLab.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE_T(20));
                    vsLab.setText("-延期-");
                    vsLab.setTypeface(TYFont.shared().semibold);
                    hScoreLab.setText("");
                    gScoreLab.setText("");
                    rbRow.setVisibility(GONE);
                    lbRow.setVisibility(GONE);
                    timeLab.setTextColor(Color.parseColor("#333333"));
                }
            }
        }
    }


    /**
     * Restarts the animation when the row is attached again. The animation exists only if a live
     * bind has run at least once.
     */
    @Override
    public void onItemAttached() {
        super.onItemAttached();

        if(animImageSingle != null){
            animImageSingle.startAnim();
        }
    }

    /**
     * Stops the animation while the row is detached. The animation view stays in its container, so
     * the next attach can restart it.
     */
    @Override
    protected void onItemDetached() {

        if(animImageSingle != null){
            animImageSingle.stopAnim();
        }
    }

    /**
     * Returns the model's showDataPostString, or an empty string when no model is bound or that
     * string is null, so callers never receive null.
     */
    public String getShowReportString() {
        if (mModel != null && mModel.showDataPostString != null) {
            return mModel.showDataPostString;
        } else {
            return "";
        }
    }
}
