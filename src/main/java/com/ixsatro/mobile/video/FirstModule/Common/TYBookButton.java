/*
 * A pill-shaped button with an icon, a label and a hidden text used for the delayed state.
 * setBookState switches between two layouts: one with a border background, the icon at x=10 and a
 * wider label, and one with a green gradient, the icon at x=22 and a narrow label. setDelayState
 * hides the icon and label and shows the delay text, leaving isBooked as it was.
 */
package com.ixsatro.mobile.video.FirstModule.Common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.R;

public class TYBookButton extends FrameLayout {

    private RSImage icon = null;
    private TextView txtLab = null;
    private TextView delayLab = null;

    public boolean isBooked = false;

    public TYBookButton(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        setClickable(true);
        // The initial frames match the unbooked positions in setBookState, but the icon, text and
        // background stay empty until setBookState is called.
        icon = RSUIFactory.image(context, new RSRect(22, 6, 28, 28), "", 0);
        addView(icon);

        txtLab = RSUIFactory.textView(context, new RSRect(54, 4, 46, 32), "", TYFont.shared().medium, 20, Color.WHITE);
        txtLab.setGravity(Gravity.CENTER_VERTICAL);
        txtLab.setSingleLine();
        addView(txtLab);

        delayLab = RSUIFactory.textView(context, new RSRect(10, 4, 100, 32), "已延期", TYFont.shared().regular, 20, Color.parseColor("#333333"));
        delayLab.setGravity(Gravity.CENTER);
        addView(delayLab);


        delayLab.setVisibility(View.GONE);
    }

    public void setBookState(boolean isBook) {
        isBooked = isBook;
        icon.setVisibility(View.VISIBLE);
        txtLab.setVisibility(View.VISIBLE);
        // The delay text is hidden again here, so setBookState also exits the state set by
        // setDelayState.
        delayLab.setVisibility(View.GONE);

        if (isBook) {
            // The layout params are replaced and then requestLayout is called, so the new position
            // takes effect on an already attached view.
            icon.setLayoutParams(RSEngine.getFrame(10, 6, 28, 28, true));
            icon.requestLayout();
            icon.setDefResource(R.drawable.hot_match_book);

            txtLab.setLayoutParams(RSEngine.getFrame(42, 4, 76, 32, true));
            txtLab.requestLayout();
            txtLab.setText("已预约");
            txtLab.setTextColor(Color.parseColor("#16E083"));
            setBackground(RSDrawableFactory.getBorderGradient("#F1F1F1", 2, 24));
        } else {
            icon.setLayoutParams(RSEngine.getFrame(22, 6, 28, 28, true));
            icon.requestLayout();
            icon.setDefResource(R.drawable.hot_match_unbook);

            txtLab.setText("预约");
            txtLab.setLayoutParams(RSEngine.getFrame(54, 4, 46, 32, true));
            txtLab.requestLayout();
            txtLab.setTextColor(Color.parseColor("#ffffff"));
            setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.LEFT_RIGHT, "#16E05A", "#16E09D", 24));
        }
    }

    public void setDelayState() {
        setBackground(RSDrawableFactory.getBorderGradient("#F1F1F1", 2, 24));
        icon.setVisibility(View.GONE);
        txtLab.setVisibility(View.GONE);
        delayLab.setVisibility(View.VISIBLE);
    }
}
