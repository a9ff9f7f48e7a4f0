package com.binioter.guideview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the guide-view library's guide (com.binioter:guideview, not served here): shows a
 * {@link MaskView} over the whole activity that dims everything but the target, with the components
 * beside it. A tap on the mask (outside the components) dismisses it; the skip mark ends it.
 */
public class Guide {

    private final GuideBuilder builder;
    private MaskView mMaskView;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public MaskView getmMaskView() {
        return mMaskView;
    }

    public void show(Activity activity) {
        if (activity == null || mMaskView != null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        mMaskView = new MaskView(activity);
        mMaskView.setFullingAlpha(builder.alpha);
        Rect target = new Rect();
        if (builder.targetView != null) {
            int[] at = new int[2];
            builder.targetView.getLocationInWindow(at);
            target.set(at[0] - builder.paddingLeft, at[1] - builder.paddingTop,
                    at[0] + builder.targetView.getWidth() + builder.paddingRight,
                    at[1] + builder.targetView.getHeight() + builder.paddingBottom);
        }
        mMaskView.setTargetRect(target);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            mMaskView.addComponent(component, component.getView(inflater));
        }
        mMaskView.setOnClickListener(v -> dismiss());
        mMaskView.setOnTikClickListener(() -> {
            if (builder.tikListener != null) {
                builder.tikListener.onTikClick();
            }
        });
        content.addView(mMaskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.visibilityListener != null) {
            builder.visibilityListener.onShown();
        }
    }

    /** Takes the mask away and tells the visibility listener. */
    public void dismiss() {
        if (mMaskView == null) {
            return;
        }
        removeMask();
        if (builder.visibilityListener != null) {
            builder.visibilityListener.onDismiss();
        }
    }

    /** Takes the mask away without telling anyone (the guide ends). */
    public void clear() {
        removeMask();
    }

    private void removeMask() {
        if (mMaskView != null) {
            View mask = mMaskView;
            mMaskView = null;
            if (mask.getParent() instanceof ViewGroup) {
                ((ViewGroup) mask.getParent()).removeView(mask);
            }
        }
    }
}
