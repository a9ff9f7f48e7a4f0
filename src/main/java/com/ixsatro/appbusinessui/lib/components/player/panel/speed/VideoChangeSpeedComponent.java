/*
 * Shows a brief hint bar saying the playback speed changed, inflating it from a ViewStub on first
 * use and hiding it again with a delayed runnable. The wording depends on whether the speed has
 * speedType 100. refreshStyle picks text sizes and a base content height for fullscreen or
 * windowed mode, and refreshSystemWindowInsets then adds the bottom inset to that height and pads
 * the bar. The hint's views are looked up through clVideoController, so the stub must inflate
 * inside that view.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.speed;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.player.entity.PESpeedBean;

/**
 * 调整播放速度提示框
 */
public class VideoChangeSpeedComponent {

    private static final String TAG = "VideoChangeSpeedComponent";

    private TextView tv_speed_c_cur_name;
    private TextView tv_speed_c_cur1;
    private TextView tv_speed_c_cur2;
    private LinearLayout ll_video_speed_change;
    /**
     * A single runnable instance is reused so that removeCallbacks can cancel the pending hide.
     */
    private SpeedHideRunnable speedHideRunnable;

    /**
     * duration is the delay in milliseconds before the hint hides itself.
     */
    public void showChangeVideoSpeedHint(Context context, ViewStub vsVideoSpeedChangeHint, View clVideoController, PESpeedBean curSpeed, boolean isFullscreen, int duration) {
        // A null speed shows nothing and leaves any current hint and timer untouched.
        if (curSpeed == null) {
            return;
        }
        // A null tv_speed_c_cur_name means the stub has not been inflated yet. A ViewStub can only
        // be inflated once.
        if (tv_speed_c_cur_name == null) {
            vsVideoSpeedChangeHint.inflate();
            ll_video_speed_change = clVideoController.findViewById(R.id.ll_video_speed_change);
            tv_speed_c_cur_name = clVideoController.findViewById(R.id.tv_speed_c_cur_name);
            tv_speed_c_cur1 = clVideoController.findViewById(R.id.tv_speed_c_cur1);
            tv_speed_c_cur2 = clVideoController.findViewById(R.id.tv_speed_c_cur2);
        }
        ll_video_speed_change.setVisibility(View.VISIBLE);
        if (tv_speed_c_cur_name != null) {
            // speedType 100 gets a fixed set of strings. Any other speed puts its own speedName
            // between two other strings.
            if (curSpeed.speedType == 100) {
                tv_speed_c_cur1.setText(context.getString(com.ixsatro.appbusinessui.lib.R.string.pe_video_speed_def1));
                tv_speed_c_cur_name.setText(context.getString(com.ixsatro.appbusinessui.lib.R.string.pe_video_speed_def));
                tv_speed_c_cur2.setText(context.getString(com.ixsatro.appbusinessui.lib.R.string.pe_video_speed_def2));
            } else {
                tv_speed_c_cur1.setText(context.getString(com.ixsatro.appbusinessui.lib.R.string.pe_video_speed_def3));
                tv_speed_c_cur_name.setText(curSpeed.speedName);
                tv_speed_c_cur2.setText(context.getString(com.ixsatro.appbusinessui.lib.R.string.pe_video_speed_def4));
            }
        }

        if (speedHideRunnable == null) {
            speedHideRunnable = new SpeedHideRunnable();
        }

        // The style and height are applied before the timer starts, so each show uses the current
        // fullscreen state.
        refreshStyle(context, isFullscreen);
        // Cancelling first restarts the timer, so repeated calls keep the hint visible for the
        // full duration counted from the last call.
        ll_video_speed_change.removeCallbacks(speedHideRunnable);
        ll_video_speed_change.postDelayed(speedHideRunnable, duration);
    }

    /**
     * Windowed mode uses 13 dp text, a 16 dp left margin and a 36 dp base height. Fullscreen uses
     * 16/14 dp text, an 18 dp margin and a 50 dp height. The stored insets are then re-applied so
     * the new height includes the bottom inset.
     */
    public void refreshStyle(Context context, boolean isFullscreen) {
        if (ll_video_speed_change == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_speed_c_cur1.getLayoutParams();
        if (!isFullscreen) {
            tv_speed_c_cur_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp13));
            tv_speed_c_cur1.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp13));
            tv_speed_c_cur2.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp13));
            layoutParams.leftMargin = PEScreenUtils.INSTANCE.dip2px(context, 16);
            contentHeight = PEScreenUtils.INSTANCE.dip2px(context, 36);
        } else {
            tv_speed_c_cur_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp16));
            tv_speed_c_cur1.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp14));
            tv_speed_c_cur2.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp14));
            layoutParams.leftMargin = PEScreenUtils.INSTANCE.dip2px(context, 18);
            contentHeight = PEScreenUtils.INSTANCE.dip2px(context, 50);
        }
        refreshSystemWindowInsets(systemWindowInsets.left, systemWindowInsets.top, systemWindowInsets.right, systemWindowInsets.bottom);
    }

    private Rect systemWindowInsets = new Rect();
    /**
     * Base height in pixels, without the inset. It stays 0 until refreshStyle first runs.
     */
    private int contentHeight;

    /**
     * Hides the hint now and drops the pending hide, so no stale runnable fires later.
     */
    public void hideHint() {
        if (ll_video_speed_change != null) {
            ll_video_speed_change.setVisibility(View.GONE);
            if (speedHideRunnable != null) {
                ll_video_speed_change.removeCallbacks(speedHideRunnable);
            }
        }
    }

    /**
     * Only cancels the pending hide, so the runnable cannot touch the view after teardown.
     */
    public void onDestroy() {
        if (ll_video_speed_change != null && speedHideRunnable != null) {
            ll_video_speed_change.removeCallbacks(speedHideRunnable);
        }
    }

    /**
     * The top padding is always 0. Example: with contentHeight 72 px and a bottom inset of 48, the
     * height becomes 120 and the 48 px bottom padding leaves 72 px for the content.
     */
    public void refreshSystemWindowInsets(int insetLeft, int insetTop, int insetRight, int insetsBottom) {
        systemWindowInsets.left = insetLeft;
        systemWindowInsets.top = insetTop;
        systemWindowInsets.right = insetRight;
        systemWindowInsets.bottom = insetsBottom;
        if (ll_video_speed_change != null) {
            ll_video_speed_change.setPadding(insetLeft, 0, insetRight, insetsBottom);
            ViewGroup.LayoutParams layoutParams = ll_video_speed_change.getLayoutParams();
            layoutParams.height = contentHeight + insetsBottom;
            ll_video_speed_change.setLayoutParams(layoutParams);
        }
    }

    /**
     * Posted by showChangeVideoSpeedHint and cancelled by hideHint and onDestroy.
     */
    private class SpeedHideRunnable implements Runnable {
        @Override
        public void run() {
            if (ll_video_speed_change != null) {
                ll_video_speed_change.setVisibility(View.GONE);
            }
        }
    }
}
