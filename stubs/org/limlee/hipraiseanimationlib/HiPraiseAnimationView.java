package org.limlee.hipraiseanimationlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Stand-in for the HiPraise animation view, an outside renderer that no registry serves: it draws
 * no floating praises; each praise added while started is done at once and its callback told.
 */
public class HiPraiseAnimationView extends SurfaceView {

    private boolean started;

    public HiPraiseAnimationView(Context context) {
        super(context);
    }

    public HiPraiseAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        started = true;
    }

    public void addPraise(final HiPraiseWithCallback praise) {
        if (started && praise != null) {
            post(praise::finish);
        }
    }
}
