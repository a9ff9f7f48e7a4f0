package com.velvirel.base.rsenginemodule.screen;

/**
 * RSRange can be scaled with RSScreenUtils due to different resolution or not
 *
 * @param start Start Point of range
 * @param end End Point of range
 */
public class RSRange {
    public int start = 0;
    public int length = 0;
    public int end = 0;
    public RSRange(int start, int end) {
        // Both ends are scaled on their own, so length is the difference of two rounded values and
        // can differ by one from the scaled raw length.
        this.start = RSScreenUtils.SCREEN_VALUE(start);
        this.end= RSScreenUtils.SCREEN_VALUE(end);
        this.length = this.end - this.start;
    }

    /**
     * range data that will be scaled with custom RSScreenUtils rule
     * @param start spicific start value
     * @param end specific end value
     * @param isScale true: Start,end will be scaled, false: Start,end are used as given
     */
    public RSRange(int start, int end, boolean isScale) {
        if (isScale) {
            this.start = RSScreenUtils.SCREEN_VALUE(start);
            this.end = RSScreenUtils.SCREEN_VALUE(end);
        } else {
            this.start = start;
            this.end = end;
        }
        // Length is derived after either branch, so it always matches the stored end minus start;
        // it is negative when end is less than start.
        this.length = this.end - this.start;
    }
}
