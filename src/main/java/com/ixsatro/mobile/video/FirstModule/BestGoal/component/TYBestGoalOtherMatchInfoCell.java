/*
 * A single row for the best-goal video list that shows one line of text on a tinted strip 750 by
 * 56 in RSRect units. The table creates the row through any of the three constructors, and each of
 * them calls init to build the label. The table then calls setData, which stores a TYTitleModel
 * and copies its title into the label.
 */
package com.ixsatro.mobile.video.FirstModule.BestGoal.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.Common.TYTitleModel;

/**
 * 精彩视频 列表 项目 比赛名称
 */
public class TYBestGoalOtherMatchInfoCell extends RefTableBaseItem {
    public static final int viewType = 99882;
    public TextView matchInfoLab = null;
    public TYTitleModel mModel = null;


    public TYBestGoalOtherMatchInfoCell(Context context) {
        super(context);
        init(context);
    }

    public TYBestGoalOtherMatchInfoCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYBestGoalOtherMatchInfoCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors call this right after super(), so matchInfoLab exists before setData
     * can run.
     */
    public void init(Context context) {
        setClickable(true);
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 56)));
        setBackgroundColor(Color.parseColor("#D1E0FF"));
        // Together with setClickable(true), this makes the row take taps, but a tap does nothing
        // in this class.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //标题
        matchInfoLab = RSUIFactory.textView(context, new RSRect(24, 10, 700, 36), "", TYFont.shared().regular, 26, Color.parseColor("#55627C"));
        matchInfoLab.setSingleLine();
        matchInfoLab.setGravity(Gravity.CENTER_VERTICAL);
        matchInfoLab.setEllipsize(TextUtils.TruncateAt.END);
        addView(matchInfoLab);
    }

    @Override
    public void setData(Object o, boolean blFirstVisible, int idx) {
        super.setData(o, blFirstVisible, idx);
        // A null value or any other type leaves mModel and the label unchanged, so the row keeps
        // the text from its last binding.
        if (o != null && o instanceof TYTitleModel) {
            mModel = (TYTitleModel) o;
            matchInfoLab.setText(mModel.title);
        }

    }

    @Override
    public void onItemDetached() {

    }
}
