package com.velvirel.base.rsenginemodule.screen;

/**
 * RSSize can be scaled with RSScreenUtils due to different resolution or not
 *
 * @param width Width of the control
 * @param height Height of the control
 */
public class RSSize {
    public int width = 0;
    public int height = 0;

    /**
     * create an object size that will be scaled via default RSScreenUtils rule
     */
    public RSSize(int width, int height) {
        // Unlike RSRect, a width of 750 here always maps to the device width, even on large
        // screens.
        this.width = (width == 750)?RSScreenUtils.SCREEN_WIDTH():RSScreenUtils.SCREEN_VALUE(width);
        this.height = RSScreenUtils.SCREEN_VALUE(height);
    }
    /**
     * create an object size that will be scaled via custom RSScreenUtils rule
     * @param width specific width value
     * @param height specific height value
     * @param isScale true: Width,height will be scaled, false: Width,height are used as given
     */
    public RSSize(int width, int height, boolean isScale) {
        if (isScale) {
            this.width = (width == 750)?RSScreenUtils.SCREEN_WIDTH():RSScreenUtils.SCREEN_VALUE(width);
            this.height = RSScreenUtils.SCREEN_VALUE(height);
        } else {
            // Unscaled values, including 750, are kept as given.
            this.width = width;
            this.height = height;
        }

    }
}
