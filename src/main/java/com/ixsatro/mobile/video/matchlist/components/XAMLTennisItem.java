/*
 * Renders one tennis match as a card: init lays out a title, a header strip (line image, icon, and
 * a state label with an arrow on top of the icon), a tinted panel, two player names and two scores
 * at fixed design coordinates, and setData fills them from a match JSONObject. setData picks
 * drawables, colors and score text from the integer "status" field, with separate branches for 1,
 * 2, 0 and every other value. Each branch sets the line and icon drawables, score text and colors,
 * name colors, state label color and panel visibility, so a reused card does not keep these from
 * its previous match. The last non-null object passed in is stored so that refreshData can apply
 * it again.
 */
package com.ixsatro.mobile.video.matchlist.components;

import static com.velvirel.base.rsenginemodule.screen.RSScreenUtils.SCREEN_VALUE;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchlist.XAMLConst;

import org.json.JSONObject;

public class XAMLTennisItem  extends FrameLayout {
    public TextView titLab = null;
    public RSImage line = null;
    public RSImage icon = null;
    public LinearLayout stateRow = null;
    public RSImage arrow = null;
    public TextView stateLab = null;
    public FrameLayout bg = null;
    public TextView name1 = null;
    public TextView name2 = null;
    public TextView score1 = null;
    public TextView score2 = null;

    /**
     * Last non-null match object given to setData; only refreshData reads it.
     */
    private JSONObject mi = null;
    public XAMLTennisItem(Context context) {
        super(context);
        init(context);
    }

    public XAMLTennisItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XAMLTennisItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public XAMLTennisItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void init(Context context) {
        setClickable(true);
        // The card frame is 306 by 198 in the same design units as every child frame below; the
        // other children are placed with margins scaled through SCREEN_VALUE.
        setLayoutParams(RSEngine.getFrame(0, 0, 306, 198, true));
        FrameLayout.LayoutParams flp = null;
        titLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 18, Color.parseColor("#A8333333"));
        flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        flp.topMargin = SCREEN_VALUE(12);
        titLab.setLayoutParams(flp);
        titLab.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        addView(titLab);

        bg = new FrameLayout(context);
        // The tinted panel starts at y 38, the top of the icon, and stays GONE unless status is 1;
        // it is added before line and icon, so FrameLayout draws it beneath them.
        bg.setLayoutParams(RSEngine.getFrame(0, 38, 308, 158, true));
        bg.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#00FFF5EF"), Color.parseColor("#80FFE8D9")}));
        bg.setVisibility(GONE);
        addView(bg);

        line = RSUIFactory.image(context, new RSRect(1, 52, 306, 4), null, R.drawable.xa_ml_tennis_line_0);
        addView(line);

        // Icon and stateRow share the frame at x 112, y 38, 80 by 28, so the arrow and state text
        // sit centered on top of the icon image; setData widens both together.
        icon = RSUIFactory.image(context, new RSRect(112, 38, 80, 28, true), null, R.drawable.xa_ml_tennis_unstart);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(icon);


        stateRow = new LinearLayout(context);
        stateRow.setLayoutParams(RSEngine.getFrame(112, 38, 80, 28, true));
        stateRow.setOrientation(LinearLayout.HORIZONTAL);
        stateRow.setHorizontalGravity(Gravity.CENTER);
        stateRow.setVerticalGravity(Gravity.CENTER_VERTICAL);
        addView(stateRow);

        // The arrow comes before stateLab in the row with a 2-unit gap, and it stays hidden unless
        // status is 1.
        arrow = RSUIFactory.image(context, null, null, R.drawable.xa_ml_tennis_arrow);
        LinearLayout.LayoutParams linearLayout = RSEngine.getLinearSize(8, 12);
        linearLayout.rightMargin = SCREEN_VALUE(2);
        arrow.setLayoutParams(linearLayout);
        arrow.setVisibility(GONE);
        stateRow.addView(arrow);

        stateLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 18, Color.parseColor("#A8333333"));
        stateLab.setLayoutParams(RSEngine.getLinearContentSize());
        stateRow.addView(stateLab);


        // Names stay on one line and end with an ellipsis within 185 units, so they stop at x 217,
        // before the score column at x 224.
        name1 = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 22, Color.parseColor("#333333"));
        flp = new FrameLayout.LayoutParams(SCREEN_VALUE(185), FrameLayout.LayoutParams.WRAP_CONTENT);
        flp.topMargin = SCREEN_VALUE(94);
        flp.leftMargin = SCREEN_VALUE(32);
        name1.setLayoutParams(flp);
        name1.setSingleLine();
        name1.setEllipsize(TextUtils.TruncateAt.END);
        addView(name1);
        name2 = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 22, Color.parseColor("#333333"));
        flp = new FrameLayout.LayoutParams(SCREEN_VALUE(185), FrameLayout.LayoutParams.WRAP_CONTENT);
        flp.topMargin = SCREEN_VALUE(138);
        flp.leftMargin = SCREEN_VALUE(32);
        name2.setLayoutParams(flp);
        name2.setSingleLine();
        name2.setEllipsize(TextUtils.TruncateAt.END);
        addView(name2);


        // Scores use the bold typeface from XAMLConst and are centered in a 58-unit column that
        // lines up with the name rows.
        score1 = RSUIFactory.textView(context, null, "", XAMLConst.getTfIqyBold(context), 32, Color.parseColor("#333333"));
        flp = new FrameLayout.LayoutParams(SCREEN_VALUE(58), FrameLayout.LayoutParams.WRAP_CONTENT);
        flp.topMargin = SCREEN_VALUE(92);
        flp.leftMargin = SCREEN_VALUE(224);
        score1.setLayoutParams(flp);
        score1.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        addView(score1);

        score2 = RSUIFactory.textView(context, null, "", XAMLConst.getTfIqyBold(context), 32, Color.parseColor("#333333"));
        flp = new FrameLayout.LayoutParams(SCREEN_VALUE(58), FrameLayout.LayoutParams.WRAP_CONTENT);
        flp.topMargin = SCREEN_VALUE(135);
        flp.leftMargin = SCREEN_VALUE(224);
        score2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        score2.setLayoutParams(flp);
        addView(score2);
    }

    /**
     * Runs setData again on the stored object; until some non-null object has been set, mi is null
     * and nothing changes.
     */
    public void refreshData() {
        setData(mi);
    }

    /**
     * A null argument is ignored entirely, so the card and the stored object keep their previous
     * contents.
     */
    public void setData(JSONObject mi) {
        if(mi != null) {
            this.mi = mi;
            // The title is startTime and typeName joined by a single space.
            String titStr = RSEngine.getString(mi, "startTime") + " " + RSEngine.getString(mi, "typeName");
            titLab.setText(titStr);
            // The state text defaults to statusDesc; only status 1 replaces it with nowSet.
            String sStr = RSEngine.getString(mi, "statusDesc");
            name1.setText(RSEngine.getString(mi, "homeTeamName"));
            name2.setText(RSEngine.getString(mi, "guestTeamName"));
            int status = RSEngine.getInt(mi, "status");
            int hs = RSEngine.getInt(mi, "homeTeamScore");
            int gs = RSEngine.getInt(mi, "guestTeamScore");
            // Arrow visibility is set before the branches, so every status value updates it.
            arrow.setVisibility(status == 1 ? VISIBLE : GONE);
            // Removes any gradient left by an earlier status-0 render of this same card, because
            // the status-0 branch is the only code that sets one.
            line.setBackground(null);
            // Status 1 shows both scores in orange, shows the tinted panel, and sets white state
            // text over the playing icon.
            if(status == 1) {
                line.setDefResource(R.drawable.xa_ml_tennis_line_1);
                icon.setDefResource(R.drawable.xa_ml_tennis_playing);
                score1.setText(hs + "");
                score2.setText(gs + "");
                score1.setTextColor(Color.parseColor("#FE6E25"));
                score2.setTextColor(Color.parseColor("#FE6E25"));


                bg.setVisibility(VISIBLE);
                sStr = RSEngine.getString(mi, "nowSet");
                stateLab.setTextColor(Color.parseColor("#ffffff"));
                name1.setTextColor(Color.parseColor("#333333"));
                name2.setTextColor(Color.parseColor("#333333"));
            }
            else if(status == 2) {
                line.setDefResource(R.drawable.xa_ml_tennis_line_0);
                icon.setDefResource(R.drawable.xa_ml_tennis_unstart);
                score1.setText(hs + "");
                score2.setText(gs + "");

                bg.setVisibility(GONE);
                stateLab.setTextColor(Color.parseColor("#A8333333"));

                if(hs > gs){
                    score1.setTextColor(Color.parseColor("#333333"));
                    score2.setTextColor(Color.parseColor("#54333333"));
                }else if(hs < gs){
                    score1.setTextColor(Color.parseColor("#54333333"));
                    score2.setTextColor(Color.parseColor("#333333"));
                }else{
                    score1.setTextColor(Color.parseColor("#333333"));
                    score2.setTextColor(Color.parseColor("#333333"));
                }

                name1.setTextColor(Color.parseColor("#A8333333"));
                name2.setTextColor(Color.parseColor("#A8333333"));
            }else {
                // Status 0 and any other status both show dashes instead of scores and use the
                // unstart icon; status 0 differs only by the gradient behind line.
                if(status == 0) {
                    line.setDefResource(R.drawable.xa_ml_tennis_line_0);
                    stateLab.setTextColor(Color.parseColor("#A8333333"));

                    bg.setVisibility(GONE);
                    // Only this branch gives line a background gradient; it is cleared before the
                    // branches.
                    line.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                            Color.parseColor("#00E9E9E9"),
                            Color.parseColor("#ECECEC"),
                            Color.parseColor("#F4F4F4"),
                    }));
                    icon.setDefResource(R.drawable.xa_ml_tennis_unstart);
                    score1.setText("-");
                    score2.setText("-");
                    score1.setTextColor(Color.parseColor("#333333"));
                    score2.setTextColor(Color.parseColor("#333333"));

                    name1.setTextColor(Color.parseColor("#A8333333"));
                    name2.setTextColor(Color.parseColor("#A8333333"));
                } else {
                    line.setDefResource(R.drawable.xa_ml_tennis_line_0);
                    icon.setDefResource(R.drawable.xa_ml_tennis_unstart);
                    bg.setVisibility(GONE);
                    stateLab.setTextColor(Color.parseColor("#A8333333"));
                    score1.setText("-");
                    score2.setText("-");
                    score1.setTextColor(Color.parseColor("#333333"));
                    score2.setTextColor(Color.parseColor("#333333"));
                    name1.setTextColor(Color.parseColor("#A8333333"));
                    name2.setTextColor(Color.parseColor("#A8333333"));
                }
            }

            stateLab.setText(sStr);
            // Longer state text needs a wider strip. A three-character string keeps the 80-wide
            // frame, while a four-character one moves icon and stateRow to 110 wide at the same x
            // 112.
            if(!TextUtils.isEmpty(sStr) && sStr.length() > 3) {
                icon.setLayoutParams(RSEngine.getFrame(112, 38, 110, 28, true));
                stateRow.setLayoutParams(RSEngine.getFrame(112, 38, 110, 28, true));
            }
        }
    }

}
