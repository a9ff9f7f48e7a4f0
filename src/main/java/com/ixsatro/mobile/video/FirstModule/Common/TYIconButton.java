/*
 * A horizontal clickable row made of a fixed-size icon followed by a text label. The short
 * constructor passes fontSpace 4 and start alignment; the long one lets the caller set the spacing
 * and choose centered content. The setters and getter work directly on the two child views created
 * in init.
 */
package com.ixsatro.mobile.video.FirstModule.Common;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;

public class TYIconButton extends LinearLayout {
    private RSImage icon = null;
    private TextView txtLab = null;

    public TYIconButton(Context context, int iw, int ih, Typeface font, int fontSize, int fontColor) {
        super(context);
        init(context, iw, ih, font, fontSize, 4, fontColor, false);
    }

    public TYIconButton(Context context, int iw, int ih, Typeface font, int fontSize, int fontSpace, int fontColor, boolean fontCenter) {
        super(context);
        init(context, iw, ih, font, fontSize, fontSpace, fontColor, fontCenter);
    }

    public void init(Context context, int iw, int ih, Typeface font, int fontSize, int fontSpace,
                     int fontColor, boolean fontCenter) {
        setClickable(true);
        setOrientation(LinearLayout.HORIZONTAL);
        // With fontCenter the icon and label are centered as a group; otherwise they are aligned
        // to the start and centered vertically.
        if (fontCenter) setGravity(Gravity.CENTER);
        else setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        icon = RSUIFactory.image(context, null, "", 0);
        // The icon gets its iw by ih size from linear layout params, because the factory was given
        // no frame.
        icon.setLayoutParams(RSEngine.getLinearSize(iw, ih));
        addView(icon);

        txtLab = RSUIFactory.textView(context, null, "", font, fontSize, fontColor);
        // The label's layout params carry fontSpace, so the gap between icon and text is set here
        // and not on the icon.
        txtLab.setLayoutParams(RSEngine.getLinearContentSize(0, fontSpace, true));
        addView(txtLab);
    }

    public void setIconResource(int resource) {
        icon.setDefResource(resource);
    }

    public void setText(String str) {
        txtLab.setText(str);
    }

    public String getText() {
        return txtLab.getText().toString();
    }
}
