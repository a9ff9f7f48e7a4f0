/*
 * Draws one selectable team cell for the filter grid: a rounded white box with a centered label,
 * which also carries the team's url and id for the confirm button to read. Cells start hidden and
 * appear only after the filter view fills them with data.
 */
package com.ixsatro.mobile.video.matchlist.components;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;

public class XAMLTeamItem extends LinearLayout {
    public TextView txt = null;
    public String mUrl = "";
    public String teamId = "";


    public XAMLTeamItem(Context context) {
        super(context);
        init(context);
    }

    public XAMLTeamItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XAMLTeamItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public XAMLTeamItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void init(Context context) {
        setClickable(true);
        setBackground(RSDrawableFactory.getColorGradient(Color.WHITE,8));
        setOrientation(LinearLayout.HORIZONTAL);
        setHorizontalGravity(Gravity.CENTER);
        setVerticalGravity(Gravity.CENTER);

        // GridLayout params are set here, so the cell lays out as intended only inside a
        // GridLayout; four cells per row take 4 × (24 + 158) = 728 units as passed to
        // SCREEN_VALUE.
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        lp.width = RSScreenUtils.SCREEN_VALUE(158);
        lp.height = RSScreenUtils.SCREEN_VALUE(72);
        lp.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
        lp.topMargin = RSScreenUtils.SCREEN_VALUE(24);
        setLayoutParams(lp);

        txt = RSUIFactory.textView(context,null,"", TYFont.shared().regular,22, Color.parseColor("#333333"));
        txt.setLayoutParams(RSEngine.getLinearContentSize());
        addView(txt);
        setVisibility(GONE);
    }

    /**
     * Stores the url and team id next to the shown name; the filter view reads mUrl and teamId
     * directly when the user confirms.
     */
    public void setTeamName(String tn,String url,String tid){
        mUrl = url;
        teamId = tid;
        txt.setText(tn);
    }
}
