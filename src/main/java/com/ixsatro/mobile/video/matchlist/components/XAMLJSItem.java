/*
 * A tappable rounded row that shows a language tag in a tinted box on the left, a names label, and
 * an optional corner badge, all filled from a JSON object by setData. A click posts clickString as
 * an event through RSDataPost and then opens uri through RSRouter, and each step runs only when
 * its string is non-empty. setData sets uri but leaves clickString alone, so clickString stays
 * empty unless it is assigned through its public field.
 */
package com.ixsatro.mobile.video.matchlist.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.R;

import org.json.JSONObject;

public class XAMLJSItem extends LinearLayout {
    
    public TextView langLab = null;
    public TextView jsLab = null;
    public RSImage corner = null;
    
    public XAMLJSItem(Context context) {
        super(context);
        this.init(context);
    }
    
    public XAMLJSItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }
    
    public XAMLJSItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }
    
    public XAMLJSItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init(context);
    }
    
    public void init(Context context){
        this.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#F6F6F6"), 8.0F));
        this.setClickable(true);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setHorizontalGravity(Gravity.LEFT);
        this.setVerticalGravity(Gravity.CENTER_VERTICAL);
        
        LinearLayout box = new LinearLayout(context);
        box.setLayoutParams(RSEngine.getLinearSize(40, 40));
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setHorizontalGravity(Gravity.CENTER);
        box.setVerticalGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor("#E0F1FF"));
        float r = RSScreenUtils.SCREEN_VALUE(4);
        // GradientDrawable takes the radii as four x/y pairs: top-left, top-right, bottom-right,
        // bottom-left. Rounding only the first and last pairs curves the box's left corners, where
        // it meets the row's own rounded left edge.
        gd.setCornerRadii(new float[]{r, r, 0, 0, 0, 0, r, r});
        box.setBackground(gd);
        this.addView(box);
        
        langLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 20, Color.parseColor("#A8333333"));
        langLab.setLayoutParams(RSEngine.getLinearContentSize());
        box.addView(langLab);
        
        jsLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 20, Color.parseColor("#A8333333"));
        LinearLayout.LayoutParams lp = RSEngine.getLinearContentSize();
        lp.leftMargin = RSScreenUtils.SCREEN_VALUE(8);
        lp.rightMargin = RSScreenUtils.SCREEN_VALUE(10);
        jsLab.setLayoutParams(lp);
        this.addView(jsLab);
        
        corner = RSUIFactory.image(context, null, null, R.drawable.xa_ml_js_mem_icon);
        lp = RSEngine.getLinearSize(36, 36);
        // The negative left margin pulls the 36-unit badge 15 units back over the space before it,
        // so it overlaps the end of the row as a corner mark instead of extending it.
        lp.leftMargin = RSScreenUtils.SCREEN_VALUE(-15);
        lp.rightMargin = 0;
        corner.setLayoutParams(lp);
        this.addView(corner);
        
        // The listener reads clickString and uri when the click happens, so later setData calls or
        // field assignments change the click's effect without registering a new listener.
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickString != null && clickString.length() > 0)
                    RSDataPost.shared().addEvent(clickString);
                if(uri != null && uri.length() > 0)
                    RSRouter.shared().jumpToWithUri(getContext(), uri);
            }
        });
    }
    
    /**
     * Empty defaults fail the length checks in the click listener, so a tap does nothing until
     * these fields are filled.
     */
    public String clickString = "";
    public String uri = "";
    public void setData(JSONObject jo){
        uri = RSEngine.getString(jo, "uri");
        langLab.setText(RSEngine.getString(jo, "language"));
        jsLab.setText(RSEngine.getString(jo, "names"));
        
        int payType = RSEngine.getInt(jo, "matchRoomPayType");
        // Only a pay type of 1 shows the badge. Any other value hides it with GONE, which also
        // removes its space from the row.
        corner.setVisibility(payType == 1 ? View.VISIBLE : View.GONE);
    }
}
