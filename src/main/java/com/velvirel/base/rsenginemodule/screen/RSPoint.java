package com.velvirel.base.rsenginemodule.screen;

/**
 * RSPoint can be scaled with RSScreenUtils due to different resolution or not
 *
 * @param x Value of x
 * @param y Value of y
 */
public class RSPoint {

    /**
     * coord x of the point
     */
     public int x = 0;

    /**
     * coord y of the point
     */
    public int y = 0;

    /**
     * create a point that will be scaled via default RSScreenUtils rule
    **/
    public RSPoint(int x, int y) {
        // Scaling maps a 750-wide design value to the device width, e.g. 100 on a 1080 px screen
        // gives round(100*1080/750) = 144.
        this.x = RSScreenUtils.SCREEN_VALUE(x);
        this.y = RSScreenUtils.SCREEN_VALUE(y);
    }

    /**
     * create a point that will be scaled via custom RSScreenUtils rule
     * @param x specific x value
     * @param y specific y value
     * @param isScale true: X,Y will be scaled, false: X,Y are used as given
     */
    public RSPoint(int x, int y, boolean isScale) {
        // With isScale false the values are taken as device pixels and kept unchanged.
        if (isScale) {
            this.x = RSScreenUtils.SCREEN_VALUE(x);
            this.y = RSScreenUtils.SCREEN_VALUE(y);
        } else {
            this.x = x;
            this.y = y;
        }
    }
}
