/*
 * One row of a scrolling round list. setRoundName stores the row's label, url and id, and derives
 * from the row index a range of scroll offsets in which the row counts as the centred one.
 * onNotifyScrollY takes the current offset, applies the selected look and full size inside that
 * range, shrinks and tilts the text outside it, and returns whether the row is inside.
 * setSelectStyle only swaps colours and background when the selected flag actually changes.
 */
package com.ixsatro.mobile.video.matchlist.components;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;

public class XAMLRoundItem extends LinearLayout {
    private TextView txt = null;

    public String mUrl = "";
    public String roundId = "";
    public int bigRangeUp = 0;
    public int bigRangeDown = 0;
    public boolean curSelectStyle = false;

    public XAMLRoundItem(Context context) {
        super(context);
        init(context);
    }

    public XAMLRoundItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public XAMLRoundItem(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context);
    }

    public XAMLRoundItem(Context context, AttributeSet attributeSet, int defStyle, int defStyle2) {
        super(context, attributeSet, defStyle, defStyle2);
        init(context);
    }

    public void init(Context context) {
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setHorizontalGravity(Gravity.CENTER);
        this.setVerticalGravity(Gravity.CENTER);

        txt = RSUIFactory.textView(context, null, "", TYFont.shared().semibold, 30, Color.parseColor("#A8333333"));
        txt.setLayoutParams(RSEngine.getLinearContentSize());
        this.addView(txt);
    }
    public void setRoundName(String rn, String url, String rId, int ind) {

        // Each row spans 62 units, starting at 145. For example, ind 2 gives 269 to 331 before
        // SCREEN_VALUE conversion. The lower bound of one row equals the upper bound of the row
        // before it, and both bounds are inclusive, so an offset exactly on that bound puts both
        // rows in range.
        int ts1 = 145 + ind * 62;
        bigRangeUp = RSScreenUtils.SCREEN_VALUE(ts1);
        bigRangeDown = RSScreenUtils.SCREEN_VALUE(ts1 + 62);
        this.mUrl = url;
        this.roundId = rId;
        txt.setText(rn);
    }

    public boolean onNotifyScrollY(int scrollY) {
        // Inside the range, the rotation and scale are reset to neutral, so a row scrolled back to
        // the centre loses any earlier tilt.
        if (scrollY >= bigRangeUp && scrollY <= bigRangeDown) {
            setSelectStyle(true);
            txt.setRotationX(0);
            txt.setScaleX(1);
            txt.setScaleY(1);

            return true;
        } else {
            setSelectStyle(false);
            boolean isSmall = true;
            float scaleV = 0.0f;

            if (scrollY > bigRangeDown) {
                // Past the lower bound, the scale falls by 0.2 for every 176 of distance. For
                // example, off 88 gives 1 - 0.5 * 0.2 = 0.9, and anything beyond 176 gives 0.8.
                // The 176 is used raw, while the range bounds went through SCREEN_VALUE.
                int off = scrollY - bigRangeDown;
                if (off > 176) {
                    scaleV = 0.8f;
                } else {
                    scaleV = 1 - (float)off / 176.0f * 0.20f;
                }
                isSmall = false;
            } else if (scrollY < bigRangeUp) {
                int off = bigRangeUp - scrollY;
                // Before the upper bound, the scale falls the same way. The 0.7 used beyond 176 is
                // raised to 0.8 by the clamp below, so both sides bottom out at 0.8.
                if (off > 176) {
                    scaleV = 0.7f;
                } else {
                    scaleV = 1 - (float)off / 176.0f * 0.20f;
                }
                isSmall = true;
            } else {
                scaleV = 0.8f;
            }

            if (scaleV < 0.8) {
                scaleV = 0.8f;
            }

            // The rotation about the X axis is 50 times the scale on both sides. That runs from 40
            // degrees at the 0.8 floor to just under 50 degrees next to the range.
            if (isSmall) {
                txt.setRotationX(50f * scaleV);
            } else {
                txt.setRotationX(50f * scaleV);
            }

            txt.setScaleX(scaleV);
            txt.setScaleY(scaleV);

            return false;
        }
    }

    public void setSelectStyle(boolean isSelect) {
        // This method is called on every scroll notification, so returning early avoids building a
        // new background drawable each time.
        if (isSelect == curSelectStyle) {
            return ;
        }
        curSelectStyle = isSelect;

        if (isSelect) {
            txt.setTextColor(Color.parseColor("#00BF50"));
            setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#F2F2F2"), 16));
        } else {
            txt.setTextColor(Color.parseColor("#A8333333"));
            setBackground(null);
        }
    }
}
