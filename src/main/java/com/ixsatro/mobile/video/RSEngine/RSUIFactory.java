/*
 * Builds preconfigured views: an RSImage, a TextView and a ColorRect. Each is created from the
 * context, then set up from an RSRect frame and style arguments. Every builder catches all
 * exceptions during setup and still returns the view, so a failing step leaves a partly configured
 * view rather than throwing.
 */
package com.ixsatro.mobile.video.RSEngine;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsatro.mobile.video.RSEngine.CustViews.ColorRect;
import com.ixsatro.mobile.video.RSEngine.CustViews.RSImage;

public class RSUIFactory {
    public static RSImage image(Context context, RSRect frame, String url, int defaultId){
        RSImage  imgView = new RSImage(context);
        try {
            imgView.setFrame(frame);
            imgView.setImageUrl(url,defaultId);
        }catch (Exception e){

        }
        return imgView;
    }

    /**
     * Each style argument has a skip value. A null frame keeps the default layout params, and a
     * size of 0 or less keeps the default text size. A color of 0 keeps the default colour, and a
     * null tf keeps the default typeface.
     */
    public static TextView textView(Context context, RSRect frame, String text, Typeface tf, int size, int color){
        TextView t = new TextView(context);
        try {
            if(frame != null){
                FrameLayout.LayoutParams lp = RSEngine.getFrame(frame);
                t.setLayoutParams(lp);
            }

            if(text != null && !text.equals("")){
                t.setText(text);
            }else{
                t.setText("");
            }

            if(size > 0){
                // The size is converted with ScreenUtils.SCREEN_VALUE_T and applied in pixels,
                // matching the paint size RSEngine.getTextWidth measures with.
                t.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.SCREEN_VALUE_T(size));
            }

            if(color != 0){
                t.setTextColor(color);
            }

            if(tf != null){
                t.setTypeface(tf);
            }
        }catch (Exception e){

        }
        return t;
    }

    public static ColorRect colorRect(Context context, RSRect frame, int color, int rad, int type){
        ColorRect crec = new ColorRect(context);
        try {
            crec.setFrame(frame);
            crec.setup(color,rad, type);
        }catch (Exception e){

        }
        return crec;
    }

}
