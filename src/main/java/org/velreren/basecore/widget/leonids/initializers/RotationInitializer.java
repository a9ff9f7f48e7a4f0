/*
 * Gives each particle a starting rotation drawn at random between the configured minimum and
 * maximum angles.
 */
package org.velreren.basecore.widget.leonids.initializers;

import java.util.Random;

import org.velreren.basecore.widget.leonids.Particle;

/**
 * ParticleInitializer设置random 各种属性初始值
 */
public class RotationInitializer implements ParticleInitializer {

    private int mMinAngle;
    private int mMaxAngle;

    public RotationInitializer(int minAngle, int maxAngle) {
        mMinAngle = minAngle;
        mMaxAngle = maxAngle;
    }

    public void initParticle(Particle p, Random r) {
        // Equal bounds give that angle directly; otherwise nextInt yields values from min up to
        // max minus one, so 0 and 360 give 0 to 359, and max must be greater than min.
        p.mInitialRotation = (mMinAngle == mMaxAngle) ? mMinAngle : r.nextInt(mMaxAngle - mMinAngle) + mMinAngle;
    }

}
