/*
 * Builds one row of an interest table in code. On the left is a fixed-width title cell with an
 * icon and a label. To its right is a horizontal strip of equal-width cells, one per list entry.
 * 1dp divider lines run between the cells and, unless the row is the last one, along its bottom.
 * setContent clears and rebuilds every child on each call, so it can be called again on a reused
 * view. All sizes are dp values converted with ScreenUtils.dip2px.
 */
package com.ixsatro.mobile.video.usermodule.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

public class UserInterestContentRow extends FrameLayout {

    private Context mContext = null;

    public UserInterestContentRow(Context context) {
        super(context);
        init(context);
    }

    public UserInterestContentRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserInterestContentRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    /**
     * The row is a FrameLayout, so its parts are placed by left margins: the title cell is 60dp
     * wide, the vertical divider sits at 60dp and the content strip starts at 61dp. All three are
     * 74dp tall.
     */
    public void setContent(String title, String icon, List<String> contentList, boolean isBottom) {
        removeAllViews();
        addTitleLayout(title, icon);

        LayoutParams lp = new LayoutParams(ScreenUtils.dip2px(mContext, 1), ScreenUtils.dip2px(mContext, 74));
        lp.leftMargin = ScreenUtils.dip2px(mContext, 60);
        addView(getLineView(lp));


        LinearLayout linearLayout = new LinearLayout(getContext());
        LayoutParams contentLp = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 74));
        contentLp.leftMargin = ScreenUtils.dip2px(mContext, 61);
        linearLayout.setLayoutParams(contentLp);
        addView(linearLayout);
        // A null or empty list leaves the strip empty, but the title, divider and bottom line are
        // still drawn.
        if (contentList != null && contentList.size() > 0) {
            // One params object with weight 1 is shared by every cell, so text and icon cells
            // split the width left after the 1dp dividers equally. With 3 entries, each cell gets
            // a third of it.
            LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            rowLp.weight = 1f;
            for (int i = 0; i < contentList.size(); i++) {
                String text = contentList.get(i);
                // TextUtils.isEmpty counts null as empty, so a null entry also gets the check icon
                // below.
                if (!TextUtils.isEmpty(text)) {
                    TextView textView = RSUIFactory.textView(getContext(), null, text, Typeface.DEFAULT, 10, Color.parseColor("#80212121"));
                    textView.setLayoutParams(rowLp);
                    textView.setGravity(Gravity.CENTER);
                    // This call comes after the factory call, so it sets the final size of 10sp.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    linearLayout.addView(textView);
                    textView.setPadding(ScreenUtils.dip2px(mContext, 2), 0, ScreenUtils.dip2px(mContext, 2), 0);
                } else {
                    // 空内容显示勾选图标
                    FrameLayout frameLayout = new FrameLayout(getContext());
                    frameLayout.setLayoutParams(rowLp);
                    linearLayout.addView(frameLayout);
                    ImageView iconIv = new ImageView(getContext());
                    LayoutParams iconLp = new LayoutParams(ScreenUtils.dip2px(mContext, 22), ScreenUtils.dip2px(mContext, 22));
                    iconLp.gravity = Gravity.CENTER;
                    iconIv.setLayoutParams(iconLp);
                    iconIv.setImageResource(R.drawable.mine_interest_check_ico);
                    iconIv.setScaleType(ImageView.ScaleType.FIT_XY);
                    frameLayout.addView(iconIv);
                }

                // Dividers go only between cells, so n entries get n-1 lines.
                if (i != contentList.size() - 1) {
                    LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(ScreenUtils.dip2px(mContext, 1), ScreenUtils.dip2px(mContext, 74));
                    linearLayout.addView(getLineView(lineLp));
                }
            }

        }


        // The bottom line is placed directly under the cells by a 74dp top margin, the same height
        // as the cells.
        if (!isBottom) {
            LayoutParams buttomLp = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 1));
            buttomLp.topMargin = ScreenUtils.dip2px(mContext, 74);
            addView(getLineView(buttomLp));
        }
    }

    /**
     * The title cell has its own background color and centers a vertical stack: a 24dp icon above
     * the title. The icon URL goes through Utils.parseNull before Glide loads it.
     */
    private void addTitleLayout(String title, String iconUrl) {
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setLayoutParams(new LayoutParams(ScreenUtils.dip2px(mContext, 60), ScreenUtils.dip2px(mContext, 74)));
        frameLayout.setBackgroundColor(Color.parseColor("#FFFFFAF2"));
        addView(frameLayout);
        LinearLayout titleLayout = new LinearLayout(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        titleLayout.setLayoutParams(lp);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        frameLayout.addView(titleLayout);

        ImageView icon = new ImageView(getContext());
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(ScreenUtils.dip2px(mContext, 24), ScreenUtils.dip2px(mContext, 24));
        iconLp.gravity = Gravity.CENTER_HORIZONTAL;
        icon.setLayoutParams(iconLp);
        GlideUtils.loadImage(mContext, Utils.parseNull(iconUrl), icon);
        titleLayout.addView(icon);

        TextView titleTv = RSUIFactory.textView(getContext(), null, title, Typeface.DEFAULT, 12, Color.parseColor("#FC212121"));
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(ScreenUtils.dip2px(mContext, 58), LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLp.topMargin = ScreenUtils.dip2px(mContext, 6);
        titleLp.leftMargin = ScreenUtils.dip2px(mContext, 3);
        titleLp.rightMargin = ScreenUtils.dip2px(mContext, 3);
        titleTv.setLayoutParams(titleLp);
        titleTv.setGravity(Gravity.CENTER_HORIZONTAL);
        // This comes after the factory call that was given 12, so the title shows at 10sp.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

        titleLayout.addView(titleTv);

    }

    /**
     * Overload for rows that are not last; it always draws the bottom line.
     */
    public void setContent(String title, String icon, List<String> contentList) {
        setContent(title, icon, contentList, false);
    }


    /**
     * Every divider in the row uses this one color. The params passed in decide whether the line
     * is vertical or horizontal.
     */
    private View getLineView(ViewGroup.LayoutParams lp) {
        View lineView = new View(getContext());
        lineView.setLayoutParams(lp);
        lineView.setBackgroundColor(Color.parseColor("#FFEAECEF"));

        return lineView;
    }


}
