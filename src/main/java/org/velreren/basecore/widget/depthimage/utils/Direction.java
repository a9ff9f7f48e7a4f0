/*
 * Smooths a stream of readings with a moving average over a ring buffer of at least 3 slots and a
 * trend sign in vs. Once a trend is known, readings that move with it pass through unchanged, and
 * readings against it are pulled toward the last output.
 */
package org.velreren.basecore.widget.depthimage.utils;

public class Direction {

    double[] ar;
    int vs = 0;
    int size;
    int pos;
    double avg;
    double minDis;
    double lastAvg;
    float factor = 0.5f;
    double total;
    double last;

    public Direction(int size, float factor, double minimumDistance) {
        if (size >= 3)
            this.size = size;
        else
            this.size = 3;
        ar = new double[this.size];
        this.factor = factor;
        this.minDis = Math.abs(minimumDistance);
    }

    public double feed(double value) {

        // Warm-up: until the buffer holds size readings, the mean of all readings so far is
        // returned.
        if (pos < size) {
            ar[pos++] = value;
            total += value;
            avg = total / pos;
            return avg;
        }
        if (vs == 0) {
            put(value);
            figure();
            return avg;

        }

		/*
         * 如果是和趋势同向,则直接返回 
		 */
        boolean sign = value > last;
        if (sign == (vs == 1)) {

            put(value);
            return value;
        } else {

            // Counter-trend example: last 10, avg 9, value 8, factor 0.5 gives 10 + 0.5*(8-9) =
            // 9.5, and that damped value is what enters the buffer.
            double d = last + factor * (value - avg);
            put(d);
            figure();
            return d;


        }
    }

    private void put(double value) {
        int index = pos % size;
        total = total + value - ar[index];
        ar[index] = value;
        last = value;
        pos ++;
        lastAvg = avg;
        avg = total / size;
    }

    private void figure() {
        double dis = avg - lastAvg;

        // Shifts in the average smaller than minDis leave vs as it was, so a trend holds until a
        // large enough move.
        if (Math.abs(dis) >= minDis) {
            if (dis < 0)
                vs = -1;
            else
                vs = 1;
        }

    }

}
