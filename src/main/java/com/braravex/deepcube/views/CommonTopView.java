package com.braravex.deepcube.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braravex.xiaoning.R;

/**
 * Title bar of the AI ball screens: a back button on the left, the title in the middle and an
 * optional right button (text and/or image) that reports to OnAppTitleRightClick.
 */
public class CommonTopView extends RelativeLayout implements View.OnClickListener {
    private final TextView tvBack;
    private final TextView tvTitle;
    private final TextView tvRight;
    private OnAppTitleRightClick rightClick;

    public CommonTopView(Context context) {
        this(context, null);
    }

    public CommonTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp of side padding is converted for the screen density, e.g. 24 px at density 2.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        tvBack = text(context, getResources().getString(R.string.cubee_aiball_back), pad);
        LayoutParams back = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        back.addRule(ALIGN_PARENT_LEFT);
        addView(tvBack, back);
        tvTitle = text(context, "", pad);
        LayoutParams title = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        title.addRule(CENTER_IN_PARENT);
        addView(tvTitle, title);
        tvRight = text(context, "", pad);
        // The right button stays GONE until setTitleRight or hideTitleRight(false).
        tvRight.setVisibility(GONE);
        // Only the right button reports here. The back button gets its listener from the caller
        // through getTvBack.
        tvRight.setOnClickListener(this);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        addView(tvRight, right);
    }

    private static TextView text(Context context, String text, int pad) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(pad, 0, pad, 0);
        tv.setText(text);
        return tv;
    }

    /** Puts this bar above the activity's content. */
    public void attachToActivity(Activity activity) {
        // Must run after setContentView, so that child 0 is the activity's layout. A second call
        // finds this bar already inside a column, and addView then throws IllegalStateException.
        ViewGroup content = activity.findViewById(android.R.id.content);
        View orgView = content.getChildAt(0);
        content.removeView(orgView);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        int height = getResources().getDimensionPixelSize(R.dimen.cubee_aiball_title_height);
        column.addView(this, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // A height of 0 with weight 1 lets the content fill whatever the bar leaves below it.
        column.addView(orgView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        content.addView(column);
    }

    public TextView getTvBack() {
        return tvBack;
    }

    public void setAppTitle(String title) {
        tvTitle.setText(title);
    }

    public void setAppTitle(int titleResId) {
        tvTitle.setText(titleResId);
    }

    public void seTitleRight(String title) {
        // No image is set (0).
        setTitleRight(title, 0);
    }

    public void seTitleRight(int titleResId) {
        setTitleRight(getResources().getString(titleResId), 0);
    }

    public void setTitleRight(int txtResId, int imgResId) {
        setTitleRight(getResources().getString(txtResId), imgResId);
    }

    /** Text and an image (0 for none) on the right button, which is then shown. */
    public void setTitleRight(String txt, int imgResId) {
        tvRight.setText(txt);
        // 0 removes any image. The image is placed to the right of the text.
        tvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, imgResId, 0);
        tvRight.setVisibility(VISIBLE);
    }

    /** true hides the right button, false shows it. */
    public void hideTitleRight(boolean hide) {
        tvRight.setVisibility(hide ? GONE : VISIBLE);
    }

    public void setAppTitleRightClick(OnAppTitleRightClick rightClick) {
        this.rightClick = rightClick;
    }

    @Override
    public void onClick(View v) {
        if (rightClick != null) {
            // No id is ever set on the right button, so the listener always receives View.NO_ID.
            rightClick.onAppTitleRightClick(v.getId());
        }
    }

    public interface OnAppTitleRightClick {
        void onAppTitleRightClick(int id);
    }
}
