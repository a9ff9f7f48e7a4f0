/*
 * Shrinks each pager page by how far it sits from the centred position, then shifts it toward the
 * centre by half the width it lost.
 */
package org.velreren.basecore.widget.ultraviewpager.transformer;

import android.view.View;

public class ScaleTransformer implements IBaseTransformer {

    private float minScale = MIN_SCALE;
    private static final float MIN_SCALE = 0.942f;

    public ScaleTransformer() {
    }

    public ScaleTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(View view, float position) {
        float scaleFactor = 0;
        // Only positions strictly between -1 and 1 get a partial scale. Exactly -1 or 1, and
        // anything beyond, use minScale.
        if (Float.compare(position, -1) > 0 && Float.compare(position, 1) < 0) {
            if (Float.compare(position, 0) == 0) {
                scaleFactor = 1.0f;
            } else {
                // The scale is linear, from minScale at the edges to 1 at the centre. With 0.942
                // and position 0.5 this gives 0.942 + 0.058 × 0.5 = 0.971.
                scaleFactor = minScale + (1 - minScale) * (1 - Math.abs(position));
            }
        } else {
            scaleFactor = minScale;
        }
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);

        if (Float.compare(scaleFactor, 1) != 0) {
            float pageWidth = view.getWidth();
            float translateValue = pageWidth - pageWidth * (scaleFactor);
            // A 1000 px page at 0.971 loses 29 px, and the cast truncates 14.5 to a 14 px shift.
            int translateDx = (int) (translateValue / 2);
            if (position > 0)//page on right
            {
                view.setTranslationX(-translateDx);
            } else {
                view.setTranslationX(translateDx);
            }
        } else {
            view.setTranslationX(0);
        }
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
