/*
 * Maps rotation angles to clamped offsets relative to a reference angle. The first convert call
 * after construction or reset() records the reference; later calls scale the difference by rate
 * and clamp it. When a value is clamped, the reference moves, so turning back responds at once.
 * Anti-shake optionally passes the angles through Direction filters first.
 */
package org.velreren.basecore.widget.depthimage.utils;

/**
 * 变换映射
 **/
public class RotationMap {
    double rate;
    double ratey;
    double tempx;
    double tempy;
    /**
     * convert treats any stored reference at or above this value as unset. The initial fields sit
     * above it, and reset() sets it exactly.
     */
    double INVALID = 15.707963267948966;
    double degEnd;
    double degEndy;
    double ylast = INVALID + 1;
    double xlast = INVALID + 1;
    double max, min;
    boolean antiShake;
    Direction xDirection = new Direction(5, 0.3f, 0.2);
    Direction yDirection = new Direction(5, 0.1f, 0.3);
    double degStart;
    double degStarty;
    double maxy;
    double miny;

    /**
     * Degree ranges are clamped to [0, 90], and an equal start and end are first widened by one so
     * the span is not zero. Offset limits are given in degrees and kept in radians. Example:
     * degrees 0..30 with offsets -10..10 give rate 20/30 ≈ 0.667.
     */
    public RotationMap(int degStartx, int degEndx, double minx, double maxx, int degStarty, int degEndy, double miny, double maxy) {
        minx = Math.toRadians(minx);
        maxx = Math.toRadians(maxx);
        miny = Math.toRadians(miny);
        maxy = Math.toRadians(maxy);
        //防止太短的可能性
        if (degStartx == degEndx) {
            degStartx--;
            degEndx++;
        }
        if (degStartx < 0)
            degStartx = 0;
        if (degEndx > 90)
            degEndx = 90;
        if (degStarty == degEndy) {
            degStarty--;
            degEndy++;
        }
        if (degStarty < 0)
            degStarty = 0;
        if (degEndy > 90)
            degEndy = 90;

        this.degEnd = Math.toRadians(degEndx);
        this.degStart = Math.toRadians(degStartx);
        this.degStarty = Math.toRadians(degStarty);
        this.degEndy = Math.toRadians(degEndy);
        min = minx;
        max = maxx;
        this.miny = miny;
        this.maxy = maxy;
        rate = (maxx - minx) / (degEnd - degStart);
        ratey = (maxy - miny) / (this.degEndy - this.degStarty);
    }

    /**
     * Maps the rotation (x, y) to clamped offsets written into result.
     * Returns false while no reference rotation has been recorded yet.
     */
    public boolean convert(double x, double y, double[] result) {
        /**
         * 防止突然移动,这里做一个限制
         */
        if (xlast < INVALID) {
            if (antiShake) {
                x = xDirection.feed(x);
                y = yDirection.feed(y);
            }
            tempx = x - xlast;
            tempy = y - ylast;
            result[0] = rate * tempx;
            result[1] = ratey * tempy;
            // On clamping, the reference moves by the overshoot so that the limit maps to the
            // current angle. Example: rate 2, min -1, xlast 0, x -0.8 give -1.6. xlast becomes
            // -0.3, and 2*(-0.8+0.3) = -1.
            if (result[0] < min) {
                xlast -= (min - result[0]) / rate;
                result[0] = min;
            } else if (result[0] > max) {
                xlast -= (max - result[0]) / rate;
                result[0] = max;
            }
            if (result[1] < miny) {
                ylast -= (miny - result[1]) / ratey;
                result[1] = miny;
            } else if (result[1] > maxy) {
                ylast -= (maxy - result[1]) / ratey;
                result[1] = maxy;
            }
            return true;
        }
        // With no reference yet, the current angles become the reference and result is left
        // untouched.
        xlast = x;
        ylast = y;
        return false;
    }

    public void reset() {
        xlast = INVALID;
        ylast = INVALID;
    }

    public void enableAntiShake(boolean antiShake) {
        this.antiShake = antiShake;
    }

    public boolean isAntiShake() {
        return antiShake;
    }


}
