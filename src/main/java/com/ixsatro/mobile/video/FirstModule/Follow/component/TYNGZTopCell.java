/*
 * A fixed header row: a centred orange prompt between two thin gradient lines, with a bold
 * subheading below it on white. The cell binds no data, so setData only hands its arguments to the
 * base class.
 */
package com.ixsatro.mobile.video.FirstModule.Follow.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;

public class TYNGZTopCell extends RefTableBaseItem {

    public static final int viewType = 99961;

    public TYNGZTopCell(Context context) {
        super(context);
        init(context);
    }

    public TYNGZTopCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNGZTopCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        setClickable(true);
        // 130 high, with the prompt row near the top and the subheading from 70 to 108.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 130)));
        setBackgroundColor(Color.parseColor("#ffffff"));

        /**
         * 背景
         */
        FrameLayout bg = new FrameLayout(context);
        // The left line spans 28–196 at y 34 and fades from white at its outer end into #F1A047
        // next to the title.
        bg.setLayoutParams(RSEngine.getFrame(28, 34, 168, 2, true));
        bg.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.LEFT_RIGHT,
                Color.parseColor("#ffffff"), Color.parseColor("#F1A047")));
        addView(bg);

        FrameLayout bg2 = new FrameLayout(context);
        // Mirrors the left line: it spans 556–724, orange next to the title and fading to white
        // toward the edge.
        bg2.setLayoutParams(RSEngine.getFrame(556, 34, 168, 2, true));
        bg2.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.LEFT_RIGHT,
                Color.parseColor("#F1A047"), Color.parseColor("#ffffff")));
        addView(bg2);

        // The title box spans 208–558, between the two lines and 2 units into the right one, and
        // centres its text.
        TextView titleLab = RSUIFactory.textView(context, new RSRect(208,14, 350, 34), "关注感兴趣的人，获取优质内容", TYFont.shared().regular, 24, Color.parseColor("#F09634"));
        titleLab.setGravity(Gravity.CENTER);
        addView(titleLab);

        TextView titleLab2 = RSUIFactory.textView(context, new RSRect(22,70, 350, 38), "热门用户推荐", TYFont.shared().semibold, 28, Color.parseColor("#282828"));
        titleLab2.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleLab2);
    }

    @Override
    public void setData(Object obj, boolean isScrolling, int ind) {
        // No model fields are read, so every instance looks the same.
        super.setData(obj, isScrolling, ind);

    }

    @Override
    public void onItemDetached(){

    }

}
