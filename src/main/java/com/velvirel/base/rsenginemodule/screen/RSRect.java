package com.velvirel.base.rsenginemodule.screen;

/**
 * RSRect can be scaled with RSScreenUtils due to different resolution or not
 *
 * @param left
 * @param top
 * @param width Width of the rectangle
 * @param height Height of the rectangle
 */
public class RSRect {

    /**
     * Use for x,y,width,height if need
     */
    public int left = 0;
    public int top = 0;
    public int width = 0;
    public int height = 0;

    /**
     * create a rect that will be scaled via default RSScreenUtils rule
     *
    **/
    public RSRect(int left, int top, int width, int height) {
        this.left = RSScreenUtils.SCREEN_VALUE(left);
        this.top = RSScreenUtils.SCREEN_VALUE(top);
        // A width of exactly 750 means the full design width: it becomes the device width, or -1
        // on large screens, which layout code may read as a match-parent marker.
        this.width = (width == 750)?(RSScreenUtils.isLargeScreen?-1:RSScreenUtils.SCREEN_WIDTH()):RSScreenUtils.SCREEN_VALUE(width);
        this.height = RSScreenUtils.SCREEN_VALUE(height);
    }

    /**
     * create rect data that will be scaled with custom RSScreenUtils rule
     * @param left spicific left value
     * @param top specific top value
     * @param width specific width value
     * @param height specific height value
     * @param isScale true: Left,top,width,height will be scaled, false: they are used as given
     */
    public RSRect(int left, int top, int width, int height, boolean isScale) {
        if (isScale) {
            this.left = RSScreenUtils.SCREEN_VALUE(left);
            this.top = RSScreenUtils.SCREEN_VALUE(top);
            // Same full-width rule as the four-argument constructor; it applies only when scaling
            // is on, so an unscaled 750 stays 750.
            this.width = (width == 750)?(RSScreenUtils.isLargeScreen?-1:RSScreenUtils.SCREEN_WIDTH()):RSScreenUtils.SCREEN_VALUE(width);
            this.height = RSScreenUtils.SCREEN_VALUE(height);
        } else {
            this.left = left;
            this.top = top;
            // Unscaled values, including a width of 750, are stored as given.
            this.width = width;
            this.height = height;
        }
    }

}
