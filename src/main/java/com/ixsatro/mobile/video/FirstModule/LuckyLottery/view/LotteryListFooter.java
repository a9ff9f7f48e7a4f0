package com.ixsatro.mobile.video.FirstModule.LuckyLottery.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.table.RefFooterBase;

/**
 * Footer of the lottery page: the page loads no more rows, so it only closes the list with a
 * line of text whatever the state.
 */
public class LotteryListFooter extends RefFooterBase {

    public LotteryListFooter(Context context) {
        super(context);
        init(context);
    }

    public LotteryListFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The text box spans the footer's full 750 width at 40 down and 34 high, so the centred line
     * sits near the middle of the 120 height.
     */
    private void init(Context context) {
        setLayoutParams(RSEngine.getSize(750, 120));
        TextView textlab = RSUIFactory.textView(context, new RSRect(0, 40, 750, 34), "已经到底啦",
                TYFont.shared().regular, 24, Color.parseColor("#C2C2C2"));
        textlab.setSingleLine();
        textlab.setGravity(Gravity.CENTER);
        addView(textlab);
    }

    /**
     * These three are left empty, so no load state changes what the footer shows.
     */
    @Override
    public void setLoadingState() {
    }

    @Override
    public void setEndState() {
    }

    @Override
    public void setLoadingMoreState() {
    }
}
