package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * A view flipper that tells a listener which child it shows after each flip.
 */
public class ObservableViewFlipper extends ViewFlipper {

    public interface OnViewChangedListener {
        void onViewChanged(android.view.View view);
    }

    private OnViewChangedListener onViewChangedListener;

    public ObservableViewFlipper(Context context) {
        super(context);
    }

    public ObservableViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewChangedListener(OnViewChangedListener listener) {
        this.onViewChangedListener = listener;
    }

    @Override
    public void setDisplayedChild(int whichChild) {
        super.setDisplayedChild(whichChild);
        // The listener is told after the switch, and only when a child is shown; an empty flipper
        // reports nothing.
        if (onViewChangedListener != null && getCurrentView() != null) {
            onViewChangedListener.onViewChanged(getCurrentView());
        }
    }
}
