/*
 * Places a QYPopupWindow next to an anchor view, with an arrow pointing at the anchor. show first
 * settles the content size, taking the window's preset width and height or measuring the
 * container. It then builds a PopupInfo, which puts the anchor in a left, middle or right band and
 * decides whether the popup goes below or above it. layoutArrow applies the chosen background,
 * arrow, tints and arrow margin; last, the animation is set and the window is shown at the
 * computed screen position. mWidth and mHeight are kept on the helper, so a size found once is
 * reused on later shows.
 */
package org.velreren.basecore.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.velreren.baselib.utils.ui.UIUtils;
import com.velreren.qyui.screen.ScreenUtils;

import org.velreren.basecore.widget.qypopupwindow.R;

public class PopupShowHelper {

    private QYPopupWindow mQYPopupWindow;
    private Context mContext;
    private View mContainer;
    private View mArrowUp;
    private View mArrowDown;
    /**
     * Cached content size: once nonzero it is reused, unless the window supplies a positive value
     * that replaces it.
     */
    private int mWidth = 0;
    private int mHeight = 0;

    public PopupShowHelper(QYPopupWindow popupWindow, View container, View arrowUp, View arrowDown) {
        mQYPopupWindow = popupWindow;
        mContext = mQYPopupWindow.mContext;
        mContainer = container;
        mArrowUp = arrowUp;
        mArrowDown = arrowDown;
    }

    /**
     * 计算弹窗大小
     * 计算显示位置
     * 渲染各个view
     *
     * @param anchor
     */
    public void show(View anchor) {
        // Order matters: PopupInfo needs w and h to place the window and the arrow, and
        // layoutArrow needs PopupInfo's choices.
        measureSize();
        PopupInfo popInfo = new PopupInfo(anchor, mWidth, mHeight);
        layoutArrow(popInfo);
        mQYPopupWindow.getPopupWindow().setAnimationStyle(popInfo.animStyle);
        mQYPopupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, popInfo.offsetX, popInfo.offsetY);
    }
    /**
     * Works like show(anchor), except that an edgeMarginLeft of "1" widens the horizontal shift
     * from 8dp to 13dp.
     */
    public void show(View anchor, String edgeMarginLeft) {
        measureSize();
        PopupInfo popInfo = new PopupInfo(edgeMarginLeft, anchor, mWidth, mHeight);
        layoutArrow(popInfo);
        mQYPopupWindow.getPopupWindow().setAnimationStyle(popInfo.animStyle);
        mQYPopupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, popInfo.offsetX, popInfo.offsetY);
    }

    private void measureSize() {
        if (mQYPopupWindow.mWidth > 0) {
            mWidth = mQYPopupWindow.mWidth;
        }
        if (mQYPopupWindow.mHeight > 0) {
            mHeight = mQYPopupWindow.mHeight;
        }
        // UNSPECIFIED measuring gives the content's natural size, and it fills only a dimension
        // that is still zero; e.g. a window width of 300 with height 0 keeps 300 and takes the
        // measured height.
        if (Math.min(mWidth, mHeight) == 0) {
            mContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            if (mWidth == 0) {
                mWidth = mContainer.getMeasuredWidth();
            }
            if (mHeight == 0) {
                mHeight = mContainer.getMeasuredHeight();
            }
        }
    }

    /**
     * change activity window background
     *
     * @param activity
     * @param alpha    should in [0.0,1.0]
     */
    public static void changeWindowBackground(Activity activity, float alpha) {
        // This changes the opacity of the whole window, content included, not a separate dim
        // layer.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    private void layoutArrow(PopupInfo popupInfo) {
        Drawable arrowDrawable = mContext.getResources().getDrawable(popupInfo.arrowDrawableId);
        Drawable drawableBg = ContextCompat.getDrawable(mContext, popupInfo.backgroudDrawableId);

        // -1 means no custom colour; mutate() gives this drawable its own state, so the tint does
        // not spread to other uses of the same resource.
        if (mQYPopupWindow.mArrowContentBgColor != -1) {
            drawableBg = tintDrawable(drawableBg.mutate(), ColorStateList.valueOf(mQYPopupWindow.mArrowContentBgColor));
            mContainer.setBackgroundDrawable(drawableBg);
        } else {
            mContainer.setBackgroundDrawable(drawableBg);
        }

        // Only one arrow is visible. Its margin and drawable are applied only when the arrow's
        // layout params are LinearLayout ones; otherwise only the visibility changes.
        if (popupInfo.isUp()) {
            mArrowUp.setVisibility(View.VISIBLE);
            mArrowDown.setVisibility(View.GONE);
            if (mArrowUp.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mArrowUp.getLayoutParams();
                layoutParams.leftMargin = popupInfo.arrowLeftDistance;
                if (mQYPopupWindow.mArrowColor != -1) {
                    arrowDrawable = tintDrawable(arrowDrawable.mutate(), ColorStateList.valueOf(mQYPopupWindow.mArrowColor));
                    mArrowUp.setBackgroundDrawable(arrowDrawable);
                } else {
                    mArrowUp.setBackgroundDrawable(arrowDrawable);
                }
                mArrowUp.setLayoutParams(layoutParams);
            }
        } else {
            mArrowUp.setVisibility(View.GONE);
            mArrowDown.setVisibility(View.VISIBLE);
            if (mArrowDown.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mArrowDown.getLayoutParams();
                layoutParams.leftMargin = popupInfo.arrowLeftDistance;

                if (mQYPopupWindow.mArrowColor != -1) {
                    arrowDrawable = tintDrawable(arrowDrawable.mutate(), ColorStateList.valueOf(mQYPopupWindow.mArrowColor));
                    mArrowDown.setBackgroundDrawable(arrowDrawable);
                } else {
                    mArrowDown.setBackgroundDrawable(arrowDrawable);
                }
                mArrowDown.setLayoutParams(layoutParams);
            }
        }
    }

    private Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // Wrapping lets DrawableCompat apply the tint list on all API levels the compat library
        // supports.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    /**
     * Works out the whole placement at construction: screen offsets, arrow drawable, background
     * and animation for one of six areas.
     */
    public static class PopupInfo {
        int offsetX = 0;
        int offsetY = 0;
        /**
         * 0, 1 and 2 are the left, middle and right bands with the popup below the anchor and the
         * arrow pointing up; 3, 4 and 5 are the same bands with the popup above.
         */
        int area = 0;
        int arrowDrawableId;
        int backgroudDrawableId;
        int arrowLeftDistance;
        int animStyle;

        public PopupInfo(View anchor, int w, int h) {
            int[] offtsets = new int[2];
            // breadth is an 8dp shift added to offsetX; mArrowHalfW (10dp) positions the arrow in
            // the right and middle bands.
            int breadth = UIUtils.dip2px(8f);
            int mArrowHalfW = UIUtils.dip2px(10f);
            anchor.getLocationOnScreen(offtsets);
            // True when the space under the anchor is larger than the popup height h. That space
            // is the second value from getScreenSize, less a 48dp reserve and the anchor's bottom;
            // e.g. 2340 - 144 - 1800 - 100 = 296, which is not more than h = 300, so the popup
            // goes above.
            boolean isUp = ScreenUtils.getScreenSize(anchor.getContext())[1] - UIUtils.dip2px(48f) - offtsets[1] - anchor.getMeasuredHeight() > h;
            // pick left, middle or right layout by anchor x
            if (offtsets[0] < (0.24 * ScreenUtils.getScreenWidth())) {
                area = isUp ? 0 : 3;
                offsetX = offtsets[0] + breadth;
                animStyle = isUp ? R.style.feedback_popup_left_anim_up_style : R.style.feedback_popup_left_anim_down_style;
                arrowDrawableId = isUp ? R.drawable.feedback_pop_arrow_up_left : R.drawable.feedback_pop_arrow_down_left;
                backgroudDrawableId = isUp ? R.drawable.bg_top_left : R.drawable.bg_bottom_left;
                arrowLeftDistance = 0;
            } else if (offtsets[0] > (0.76 * ScreenUtils.getScreenWidth())) {
                area = isUp ? 2 : 5;
                // The popup's right part lines up with the anchor's x, and the arrow margin is w
                // less 10dp.
                offsetX = offtsets[0] - w + breadth;
                animStyle = isUp ? R.style.feedback_popup_right_anim_up_style : R.style.feedback_popup_right_anim_down_style;
                arrowDrawableId = isUp ? R.drawable.feedback_pop_arrow_up_right : R.drawable.feedback_pop_arrow_down_right;
                backgroudDrawableId = isUp ? R.drawable.bg_top_right : R.drawable.bg_bottom_right;
                arrowLeftDistance = w - mArrowHalfW;
            } else {
                area = isUp ? 1 : 4;
                // e.g. at density 3, with x = 500 and w = 400: 500 - 200 + 24 = 324, and the arrow
                // margin is 200 - 15 = 185.
                offsetX = offtsets[0] - w / 2 + breadth;
                animStyle = isUp ? R.style.feedback_popup_mid_anim_up_style : R.style.feedback_popup_mid_anim_down_style;
                arrowDrawableId = isUp ? R.drawable.feedback_pop_arrow_up_full : R.drawable.feedback_pop_arrow_down_full;
                backgroudDrawableId = R.drawable.bg_negative_feedback_pop_dialog;
                arrowLeftDistance = w / 2 - mArrowHalfW / 2;
            }
            // Below: the popup's top meets the anchor's bottom. Above: its bottom meets the
            // anchor's top. Both then move 4dp down, e.g. 1800 - 300 + 12 = 1512 at density 3.
            offsetY = isUp ? offtsets[1] + anchor.getHeight() : offtsets[1] - h;
            offsetY += UIUtils.dip2px(4f);
        }
        public PopupInfo(String edgeMarginLeft, View anchor, int w, int h) {
            int[] offtsets = new int[2];
            // Any other value, null included, keeps 8dp; the rest of this constructor matches the
            // first one.
            int breadth = UIUtils.dip2px("1".equals(edgeMarginLeft)?13f:8f);// "1" 时使用 13dp 边距
            int mArrowHalfW = UIUtils.dip2px(10f);
            anchor.getLocationOnScreen(offtsets);
            boolean isUp = ScreenUtils.getScreenSize(anchor.getContext())[1] - UIUtils.dip2px(48f) - offtsets[1] - anchor.getMeasuredHeight() > h;
            // pick left, middle or right layout by anchor x
            if (offtsets[0] < (0.24 * ScreenUtils.getScreenWidth())) {
                area = isUp ? 0 : 3;
                offsetX = offtsets[0] + breadth;
                animStyle = isUp ? R.style.feedback_popup_left_anim_up_style : R.style.feedback_popup_left_anim_down_style;
                arrowDrawableId = isUp ? R.drawable.feedback_pop_arrow_up_left : R.drawable.feedback_pop_arrow_down_left;
                backgroudDrawableId = isUp ? R.drawable.bg_top_left : R.drawable.bg_bottom_left;
                arrowLeftDistance = 0;
            } else if (offtsets[0] > (0.76 * ScreenUtils.getScreenWidth())) {
                area = isUp ? 2 : 5;
                offsetX = offtsets[0] - w + breadth;
                animStyle = isUp ? R.style.feedback_popup_right_anim_up_style : R.style.feedback_popup_right_anim_down_style;
                arrowDrawableId = isUp ? R.drawable.feedback_pop_arrow_up_right : R.drawable.feedback_pop_arrow_down_right;
                backgroudDrawableId = isUp ? R.drawable.bg_top_right : R.drawable.bg_bottom_right;
                arrowLeftDistance = w - mArrowHalfW;
            } else {
                area = isUp ? 1 : 4;
                offsetX = offtsets[0] - w / 2 + breadth;
                animStyle = isUp ? R.style.feedback_popup_mid_anim_up_style : R.style.feedback_popup_mid_anim_down_style;
                arrowDrawableId = isUp ? R.drawable.feedback_pop_arrow_up_full : R.drawable.feedback_pop_arrow_down_full;
                backgroudDrawableId = R.drawable.bg_negative_feedback_pop_dialog;
                arrowLeftDistance = w / 2 - mArrowHalfW / 2;
            }
            offsetY = isUp ? offtsets[1] + anchor.getHeight() : offtsets[1] - h;
            offsetY += UIUtils.dip2px(4f);
        }

        public boolean isUp() {
            // layoutArrow uses this to pick which arrow view to show.
            return area == 0 || area == 1 || area == 2;
        }
    }

}
