/*
 * Draws a 68-unit-tall header row in the match list that shows one date label; setData takes a
 * JSONObject and puts its date_title value into that label.
 */
package com.ixsatro.mobile.video.matchlist.cells;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;

import org.json.JSONObject;

public class XAMLSectionCell extends RefTableBaseItem {

    public static final int viewType = 111000998;
    private TextView dateLab = null;

    public XAMLSectionCell(Context context) {
        super(context);
        init(context);
    }

    public XAMLSectionCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XAMLSectionCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){

        this.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,750,68)));
        this.setBackgroundColor(Color.parseColor("#F9F9F9"));

        LinearLayout layout = new LinearLayout(context);
        // The inner row fills the cell and centres its content vertically, so the label sits in
        // the middle of the 68-unit height.
        layout.setLayoutParams(RSEngine.getParentSize());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setHorizontalGravity(Gravity.LEFT);
        layout.setVerticalGravity(Gravity.CENTER_VERTICAL);
        this.addView(layout);

        dateLab = RSUIFactory.textView(context,null,"", TYFont.shared().regular,24,Color.parseColor("#333333"));
        LinearLayout.LayoutParams bookBtn_LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 24-unit left inset lines the date up with the left column of XAMLOtherCell, which
        // also starts at x 24.
        bookBtn_LP.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
        dateLab.setLayoutParams(bookBtn_LP);
        dateLab.setSingleLine();
        layout.addView(dateLab);
    }

    @Override
    public void setData(Object obj, boolean isScrolling, int ind) {
        super.setData(obj, isScrolling,ind);


        JSONObject sectionModel = null;

        // Null or non-JSONObject data returns after the base call, leaving the previous date text
        // in place.
        if(obj != null){
            if(obj instanceof JSONObject){
                sectionModel = (JSONObject) obj;
            }else{
                return;
            }
        }else {
            return;
        }

        dateLab.setText(RSEngine.getString(sectionModel,"date_title"));

    }

    /**
     * Nothing is undone on detach, since this header never changes its size or runs an animation.
     */
    @Override
    protected void onItemDetached() {

    }
}
