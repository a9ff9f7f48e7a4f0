/*
 * Non-focusable, wrap-content popup that shows how many matches are live, attached to an anchor
 * view. showPopup writes the count text, switches the layout between a horizontal form with a
 * right-side pointer and a vertical form with a top pointer, and derives offsets from the measured
 * text width, the text padding and the anchor size before calling showAsDropDown. hidePopup
 * dismisses only if the popup is showing. calculatePopWindowPos measures a view and returns a
 * screen position above or below an anchor, right-aligned to the screen.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.sameMatch;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;

/**
 * Describe: 同时间直播比赛面板
 */
public class SameTimeMatchPopup extends PopupWindow {
    private final Activity mActivity;

    private static final String TAG = "SameTimeMatchPopup";

    private final LinearLayout popupRootLayout;
    private final TextView matchCountTv;

    private final View vTipTop;
    private final View vTipRight;

    public SameTimeMatchPopup(Activity activity) {
        super(activity);
        mActivity = activity;
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pe_popup_same_time_match, null);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // The popup does not take input focus from the player window behind it.
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(com.ixsatro.ui.lib.R.color.pe_transparent)));

        popupRootLayout = view.findViewById(R.id.layout_popup_root);
        matchCountTv = view.findViewById(R.id.tv_match_count);
        vTipTop = view.findViewById(R.id.v_tip_top);
        vTipRight = view.findViewById(R.id.v_tip_right);
    }

    public void showPopup(View anchor, int matchCount, boolean isHorizontalScreen) {
        // Nothing is shown for a missing or finishing activity, so no window is added to an
        // activity that is going away.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // The offsets below measure this exact string, so changing the text changes where the
        // popup lands.
        String matchCountStr = matchCount + "场比赛正在直播";
        matchCountTv.setText(matchCountStr);

        // y is set only in the horizontal branch and stays 0 in vertical mode.
        int gravity, x, y = 0;
        if (isHorizontalScreen) {
            popupRootLayout.setOrientation(LinearLayout.HORIZONTAL);
            vTipTop.setVisibility(View.GONE);
            vTipRight.setVisibility(View.VISIBLE);

            gravity = Gravity.START | Gravity.TOP;
            //弹窗相对锚点View的x坐标(这里需要考虑弹窗本身宽度)
            x = -(int) (matchCountTv.getPaint().measureText(matchCountStr) / 2) - matchCountTv.getPaddingLeft() - matchCountTv.getPaddingRight() - anchor.getWidth();
            //考虑到弹窗尖角区域占高度的影响
            y = -popupRootLayout.getResources()
                    .getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp18) - anchor.getHeight() / 2;
        } else {
            popupRootLayout.setOrientation(LinearLayout.VERTICAL);
            vTipTop.setVisibility(View.VISIBLE);
            vTipRight.setVisibility(View.GONE);

            gravity = Gravity.START | Gravity.BOTTOM;
            //弹窗相对锚点View的x坐标(这里需要考虑弹窗本身宽度)
            x = -(int) (matchCountTv.getPaint().measureText(matchCountStr) / 2) - matchCountTv.getPaddingLeft() + anchor.getWidth() / 2;
        }

        // The gravity overload places the popup relative to the anchor's edges before applying the
        // x and y offsets.
        showAsDropDown(anchor, x, y, gravity);
    }

    public void hidePopup() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Returns screen coordinates {x, y}; x is screen width minus the popup width in both branches,
     * and only y depends on the available space below the anchor.
     */
    private int[] calculatePopWindowPos(View anchorView, View popView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        final int anchorWidth = anchorView.getWidth();
        PELogUtils.INSTANCE.d("schedulePage", "calculatePopWindowPos anchorLoc[0]=" + anchorLoc[0] + ", anchorLoc[1]=" + anchorLoc[1] +
                ", anchorWidth=" + anchorWidth + ", anchorHeight=" + anchorHeight);
        // 屏幕宽高
        final int screenHeight = PEScreenUtils.INSTANCE.getScreenHeight(mActivity);
        final int screenWidth = PEScreenUtils.INSTANCE.getScreenWidth(mActivity);

        // 测量View
        popView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 测量后的View宽高
        final int measuredHeight = popView.getMeasuredHeight();
        final int measuredWidth = popView.getMeasuredWidth();
        PELogUtils.INSTANCE.d("schedulePage", "screenHeight=" + screenHeight + ", screenWidth=" + screenWidth +
                ", measuredHeight=" + measuredHeight + ", measuredWidth=" + measuredWidth);
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < measuredHeight ? true : false);
        PELogUtils.INSTANCE.d("schedulePage", "isNeedShowUp=" + isNeedShowUp);
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - measuredWidth;
            windowPos[1] = anchorLoc[1] - measuredHeight;
        } else {
            windowPos[0] = screenWidth - measuredWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }
}
