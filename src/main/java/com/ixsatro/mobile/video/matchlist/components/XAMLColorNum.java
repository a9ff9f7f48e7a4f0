/*
 * A small rounded badge that shows an integer centred on a coloured background. Its size, left
 * margin and both colours are fixed once by the constructor, and setValue only replaces the text.
 */
package com.ixsatro.mobile.video.matchlist.components;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;

public class XAMLColorNum extends LinearLayout {

    private TextView txt = null;
    
    public XAMLColorNum(Context context, String bgColor, String color, int w, int h, int lm) {
        super(context);
        init(context, bgColor, color, w, h, lm);
    }
  
    /**
     * w and h go to RSEngine.getLinearSize, and lm is converted through RSScreenUtils.SCREEN_VALUE
     * before it becomes the left margin. Color.parseColor throws IllegalArgumentException for a
     * string it cannot parse, so both colour arguments must be valid colour strings such as
     * "#RRGGBB".
     */
    public void init(Context context, String bgColor, String txtColor, int w, int h, int lm){
        LinearLayout.LayoutParams lp = RSEngine.getLinearSize(w, h);
        lp.leftMargin = RSScreenUtils.SCREEN_VALUE(lm);
        this.setLayoutParams(lp);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setHorizontalGravity(Gravity.CENTER);
        this.setVerticalGravity(Gravity.CENTER);
        this.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor(bgColor), 4.0F));

        txt = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 20, Color.parseColor(txtColor));
        txt.setLayoutParams(RSEngine.getLinearContentSize());
        this.addView(txt);
    }
    
    public void setValue(int val){
    	// Concatenating with the empty string turns the int into its decimal text, so 7 shows as
    	// "7" and -3 as "-3".
    	txt.setText(""+val);
    }
}
