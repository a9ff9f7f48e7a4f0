/*
 * Fixed-size list footer that draws a centred image above one line of grey text. All three state
 * callbacks inherited from RefFooterBase are empty, so the footer looks the same whatever loading
 * state the list reports.
 */
package com.ixsatro.mobile.video.FirstModule.BestGoal.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefFooterBase;
import com.ixsatro.mobile.video.R;

public class BestGoalListFooter extends RefFooterBase {
    private RSImage defaultImg;
    private TextView textlab = null;

    public BestGoalListFooter(Context context) {
        super(context);
        init(context);
    }

    public BestGoalListFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BestGoalListFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // Sizes are passed as design units to RSEngine and RSRect. The footer is 750x166, and the
        // 200-wide image sits at x 276, so its centre (376) lands at about the middle of the 750
        // width. The text spans the full width at y 106.
        setLayoutParams(RSEngine.getSize(750, 166));

        defaultImg = RSUIFactory.image(context, new RSRect(276, 48, 200, 44), "", R.mipmap.ic_best_goal_footer);
        addView(defaultImg);

        textlab = RSUIFactory.textView(context, new RSRect(0, 106, 750, 34), "本期全部进球视频就这些哦 欢迎持续关注", TYFont.shared().regular, 24, Color.parseColor("#C2C2C2"));
        // Single line with END ellipsis means text wider than the 750-unit row is cut off with an
        // ellipsis instead of wrapping past its 34-unit height.
        textlab.setSingleLine();
        textlab.setGravity(Gravity.CENTER);
        textlab.setEllipsize(TextUtils.TruncateAt.END);
        addView(textlab);
    }

    @Override
    public void setLoadingState() {

    }

    @Override
    public void setLoadingMoreState() {

    }

    @Override
    public void setEndState() {

    }
}
