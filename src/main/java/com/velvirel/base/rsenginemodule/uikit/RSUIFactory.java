/*
 * Builds configured views in one call: an RSImage from a frame, a fallback resource and a URL, or
 * a TextView whose frame, text, size, colour and font are each applied only when given. Any
 * exception thrown while configuring is swallowed, so the caller still gets the view back,
 * possibly only partly set up.
 */
package com.velvirel.base.rsenginemodule.uikit;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;

public class RSUIFactory {
    public static RSImage image(Context ctx, RSRect frame, String url, int defRes){
        RSImage img=new RSImage(ctx);
        try {
            img.setFrame(frame);
            img.setDefResource(defRes);
            img.setImageUrl(url);
        }catch (Exception e){

        }
        return img;
    }

    public static TextView textView(Context ctx, RSRect frame, String txt, Typeface font, int textSize, int textColor){
        TextView tv=new TextView(ctx);
        try {
            if (null!=frame)
                tv.setLayoutParams(RSEngine.getFrame(frame));
            if ((null==txt)||txt.equals(""))
                tv.setText("");
            else
                tv.setText(txt);
            // Text size is given in design units and converted to device pixels; zero or negative
            // keeps the TextView default.
            if (0<textSize)
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(textSize));
            // A colour of 0 (fully transparent) counts as unset and is ignored.
            if (0!=textColor)
                tv.setTextColor(textColor);
            if (null!=font)
                tv.setTypeface(font);
        }catch (Exception e){

        }
        return tv;
    }
}
