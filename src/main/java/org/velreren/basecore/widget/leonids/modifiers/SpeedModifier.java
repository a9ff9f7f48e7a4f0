/*
 * Ramps a particle's actual speed from zero up to its full speed between a start and an end time.
 * Each axis is scaled by its own interpolator. Before the window the speed is zero, and after it
 * the speed is the particle's full mSpeedX and mSpeedY.
 */
package org.velreren.basecore.widget.leonids.modifiers;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.Random;

import org.velreren.basecore.widget.leonids.Particle;

public class SpeedModifier implements ParticleModifier {

    /**
     * Used only once, in the constructor, to choose the interpolator pairing.
     */
    Random random = new Random();
    private long mStartTime;
    private long mEndTime;
    private long mDuration;
    Interpolator xInterpolator;
    Interpolator yInterpolator;

    /**
     * With the random option, a single coin flip accelerates one axis and decelerates the other,
     * so the particle's path curves one way or the other; without it, both axes ramp linearly.
     */
    public SpeedModifier(boolean addRandomRation, long startTime, long endTime) {
        if(addRandomRation) {
            if (random.nextBoolean()) {
                xInterpolator = new AccelerateInterpolator();
                yInterpolator = new DecelerateInterpolator();
            } else {
                xInterpolator = new DecelerateInterpolator();
                yInterpolator = new AccelerateInterpolator();
            }
        }else{
            xInterpolator = new LinearInterpolator();
            yInterpolator = new LinearInterpolator();
        }

        mStartTime = startTime;
        mEndTime = endTime;
        mDuration = mEndTime - mStartTime;
    }

    @Override
    public void apply(Particle particle, long miliseconds) {
        // Strict comparisons mean exactly mStartTime and mEndTime fall into the interpolated
        // branch.
        if (miliseconds < mStartTime) {
            particle.realSpeedX = 0;
            particle.realSpeedY = 0;
        } else if (miliseconds > mEndTime) {
            particle.realSpeedX = particle.mSpeedX;
            particle.realSpeedY = particle.mSpeedY;
        }else{
            // Example: start 0, end 200, at 50 ms the fraction is 0.25, so a linear interpolator
            // gives a quarter of mSpeedX.
            particle.realSpeedX = xInterpolator.getInterpolation((miliseconds - mStartTime) * 1f / mDuration) * particle.mSpeedX;
            particle.realSpeedY = yInterpolator.getInterpolation((miliseconds - mStartTime) * 1f / mDuration) * particle.mSpeedY;
        }
    }
}
