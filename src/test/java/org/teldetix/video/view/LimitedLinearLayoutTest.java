package org.teldetix.video.view;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velreren.widget.R;

@RunWith(RobolectricTestRunner.class)
public class LimitedLinearLayoutTest {

    /** maxHeight from the layout caps the height a parent offers; without a cap the offer stands. */
    @Test
    public void maxHeightFromAttributesCapsMeasuredHeight() {
        // Given in px, so the cap is 50 whatever the screen density.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.maxHeight, "50px").build();
        LimitedLinearLayout limited = new LimitedLinearLayout(RuntimeEnvironment.getApplication(), attrs);
        LimitedLinearLayout free = new LimitedLinearLayout(RuntimeEnvironment.getApplication(), null);
        for (LimitedLinearLayout layout : new LimitedLinearLayout[]{limited, free}) {
            View child = new View(layout.getContext());
            // The child asks for more than either the cap or the offer.
            child.setMinimumHeight(300);
            layout.addView(child);
            // Width is fixed; the height offer is at most 400, which the cap of 50 must undercut.
            layout.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.AT_MOST));
        }
        assertEquals(50, limited.getMeasuredHeight());
        assertEquals(400, free.getMeasuredHeight());
    }
}
