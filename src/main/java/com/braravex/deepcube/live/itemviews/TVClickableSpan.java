/*
 * A clickable text span that draws its text in a chosen color, without an underline or shadow. It
 * keeps the text, a jump message and a context for use when drawing or clicked.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 类描述：文字点击事件
 */

public class TVClickableSpan extends ClickableSpan {
    /**
     * A color resource id, not a color value; it is resolved through the context each time the
     * span draws.
     */
    private int text_color;
    private String str_mes;
    private String jump_msg;
    private Context context;

    public TVClickableSpan(Context context, String str_mes, String jump_msg,int text_color) {
        this.str_mes = str_mes;
        this.context = context;
        this.jump_msg = jump_msg;
        this.text_color = text_color;
    }

    public TVClickableSpan(Context context, String str_mes, String jump_msg) {
        this.str_mes = str_mes;
        this.context = context;
        this.jump_msg = jump_msg;
        // Defaults to the platform white color resource.
        this.text_color = android.R.color.white;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The superclass applies the link color and an underline. These lines remove the
        // underline, replace the color and clear any shadow layer.
        ds.setUnderlineText(false);
        ds.setColor(context.getResources().getColor(text_color));
        ds.clearShadowLayer();
    }
    @Override
    public void onClick(View widget) {

        // A null or empty jump_msg ends click handling immediately.
        if(TextUtils.isEmpty(jump_msg)){
            return;
        }

    }

}
