/*
 * A FrameLayout subclass that adds nothing beyond the three standard constructors, plus a static
 * helper that rewrites the four margins of an attached view in place. The helper picks the
 * LayoutParams subtype from the class of the view's parent.
 */
package com.ixsatro.mobile.video.matchvideomodule.live;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixsatro.mobile.video.utils.ScreenUtils;

public class BaseActionView extends FrameLayout {

    public BaseActionView(Context context) {
        super(context);
    }

    public BaseActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each side of newMargin is passed through ScreenUtils.SCREEN_VALUE_W with the view's own
     * context before it is stored, so the Rect holds unconverted values. The existing params
     * object is changed in place and never passed back through setLayoutParams, so the new margins
     * show up when the view is next laid out.
     */
    public static void resetLayoutParam(View view, Rect newMargin) {
        // A null or detached view is left unchanged; once the view has a parent, newMargin must be
        // non-null.
        if (view != null && view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent instanceof LinearLayout) {
                LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) view.getLayoutParams());
                layoutParams.leftMargin = ScreenUtils.SCREEN_VALUE_W(view.getContext(), newMargin.left);
                layoutParams.topMargin = ScreenUtils.SCREEN_VALUE_W(view.getContext(), newMargin.top);
                layoutParams.rightMargin = ScreenUtils.SCREEN_VALUE_W(view.getContext(), newMargin.right);
                layoutParams.bottomMargin = ScreenUtils.SCREEN_VALUE_W(view.getContext(), newMargin.bottom);
            } else if (parent instanceof RelativeLayout) {
                RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) view.getLayoutParams());
                layoutParams.leftMargin = ScreenUtils.SCREEN_VALUE_W(view.getContext(), newMargin.left);
                layoutParams.topMargin = ScreenUtils.SCREEN_VALUE_W(view.getContext(), newMargin.top);
                layoutParams.rightMargin = ScreenUtils.SCREEN_VALUE_W(view.getContext(), newMargin.right);
                layoutParams.bottomMargin = ScreenUtils.SCREEN_VALUE_W(view.getContext(), newMargin.bottom);
            } else if (parent instanceof FrameLayout) {
                FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) view.getLayoutParams());
                layoutParams.leftMargin = ScreenUtils.SCREEN_VALUE_W(view.getContext(), newMargin.left);
                layoutParams.topMargin = ScreenUtils.SCREEN_VALUE_W(view.getContext(), newMargin.top);
                layoutParams.rightMargin = ScreenUtils.SCREEN_VALUE_W(view.getContext(), newMargin.right);
                layoutParams.bottomMargin = ScreenUtils.SCREEN_VALUE_W(view.getContext(), newMargin.bottom);
            }
        }
    }
}
