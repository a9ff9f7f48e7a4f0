/*
 * Builds one table row by hand: a fixed-width title cell on the left and a strip of equally sized
 * content cells on the right, separated by 1dp grey divider lines and closed by a bottom rule. The
 * FrameLayout stacks its children at the top-left, so every piece is placed with explicit left or
 * top margins in dp, converted by ScreenUtils.dip2px. Nothing is drawn until setContent fills the
 * row.
 */
package com.ixsatro.mobile.video.usermodule.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.List;

public class UserInterestTitleRow extends FrameLayout {
    private Context mContext = null;
    public UserInterestTitleRow(@NonNull Context context) {
        super(context);
        init(context);
    }

    public UserInterestTitleRow(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserInterestTitleRow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    /**
     * mContext is kept only for the dp conversions in setContent.
     */
    private void init(Context context){
        mContext = context;
    }
    public void setContent(String title, List<String> contentList){
        // Clearing first lets the same row be filled again, for example when it is reused in a
        // list, without stacking old cells under new ones.
        removeAllViews();

        TextView textView = RSUIFactory.textView(getContext(), null, title, Typeface.DEFAULT, 12, Color.parseColor("#FC212121"));
        LayoutParams params = new LayoutParams(ScreenUtils.dip2px(mContext,60), ScreenUtils.dip2px(mContext,32));
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(textView);

        // The vertical divider sits at left 60dp, right where the 60dp-wide title ends, and
        // matches its 32dp height.
        params = new LayoutParams(ScreenUtils.dip2px(mContext,1), ScreenUtils.dip2px(mContext,32));
        params.leftMargin = ScreenUtils.dip2px(mContext,60);
        addView(getLineView(params));

        LinearLayout linearLayout = new LinearLayout(getContext());
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 61dp is the 60dp title plus the 1dp divider, so the content strip starts just after the
        // line.
        params.leftMargin = ScreenUtils.dip2px(mContext,61);
        linearLayout.setLayoutParams(params);
        addView(linearLayout);

        if(contentList != null && contentList.size() > 0){
            // One params object is shared by every cell. With weight 1 and MATCH_PARENT, the
            // weighted measure gives each cell the strip width minus the dividers, split evenly.
            // For example, a 300px strip with three cells and two 1px dividers gives each cell
            // about 99.3px.
            LinearLayout.LayoutParams linearLayoutParams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext,32));
            linearLayoutParams.weight = 1;
            for (int i = 0; i < contentList.size(); i++) {
                String content = contentList.get(i);
                textView = RSUIFactory.textView(getContext(), null, content, Typeface.DEFAULT, 12, Color.parseColor("#FC212121"));
                textView.setLayoutParams(linearLayoutParams);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                linearLayout.addView(textView);
                // Dividers go only between cells, so n entries give n-1 lines. A null or empty
                // list leaves the strip empty, but the title and the lines still show.
                if(i !=contentList.size() -1){
                    LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(ScreenUtils.dip2px(mContext,1), ScreenUtils.dip2px(mContext,32));
                    linearLayout.addView(getLineView( lineLayoutParams));
                }
            }

        }
        // The bottom rule at top 32dp spans the full width below all cells, which makes the row
        // 33dp tall.
        params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext,1));
        params.topMargin = ScreenUtils.dip2px(mContext,32);
        addView(getLineView(params));
    }

    private View getLineView(ViewGroup.LayoutParams param) {
        View view = new View(getContext());
        view.setLayoutParams(param);
        view.setBackgroundColor(Color.parseColor("#FFEAECEF"));
        return view;
    }
}
