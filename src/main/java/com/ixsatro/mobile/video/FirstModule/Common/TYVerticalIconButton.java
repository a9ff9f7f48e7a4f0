/*
 * A clickable vertical LinearLayout that stacks an RSImage icon above a TextView label. The
 * constructors build both children in init, and the setters change only the image resource and the
 * label text.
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

public class TYVerticalIconButton extends LinearLayout {

    private RSImage icon = null;
    private TextView txtLab = null;

    public TYVerticalIconButton(Context context, int iconWidth, int iconHeight,
                                  Typeface typeface , int fontSize , int fontColor) {
        super(context);
        // The short constructor uses a spacing of 4 and start/centre-vertical alignment instead of
        // full centring.
        init(context, iconWidth, iconHeight, typeface, fontSize , 4 , fontColor , false);
    }

    public TYVerticalIconButton(Context context, int iconWidth, int iconHeight,
                                  Typeface typeface , int fontSize , int fontSpace , int fontColor , boolean isCenter) {
        super(context);
        init(context, iconWidth, iconHeight, typeface, fontSize , fontSpace , fontColor , isCenter);
    }

    public void init(Context context, int iconWidth, int iconHeight,
                     Typeface typeface , int fontSize , int fontSpace , int fontColor , boolean isCenter) {
        setClickable(true);
        setOrientation(VERTICAL);
        // isCenter only changes how the column sits inside the button; the icon is always centred
        // horizontally by its own layout gravity.
        if(isCenter){
            setGravity(Gravity.CENTER);
        }else {
            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }

        icon = RSUIFactory.image(context,null,"",0);
        LayoutParams params = RSEngine.getLinearSize(iconWidth,iconHeight);
        params.gravity = Gravity.CENTER;
        icon.setLayoutParams(params);
        addView(icon);

        txtLab = RSUIFactory.textView(context,null,"", typeface, fontSize, fontColor);
        // fontSpace is passed into RSEngine's content-size params for the label, the only place
        // the spacing is applied.
        txtLab.setLayoutParams(RSEngine.getLinearContentSize(0,fontSpace,true));
        txtLab.setGravity(Gravity.CENTER);
        addView(txtLab);

    }

    /**
     * icon and txtLab are built in init, which every constructor calls, so these setters can be
     * used right after construction.
     */
    public void setIconResource(int resid){
        icon.setDefResource(resid);
    }

    public void setText(String text){
        txtLab.setText(text);
    }

    public String getText()
    {
        return txtLab.getText().toString();
    }
}
