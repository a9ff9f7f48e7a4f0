/*
 * Gives each particle a random starting scale between the configured minimum and maximum.
 */
package org.velreren.basecore.widget.leonids.initializers;

import java.util.Random;

import org.velreren.basecore.widget.leonids.Particle;

/**
 * ParticleInitializer设置random 各种属性初始值
 */
public class ScaleInitializer implements ParticleInitializer {

    private float mMinScale;
    private float mMaxScale;

    public ScaleInitializer(float minSpeed, float maxSpeed) {
        mMinScale = minSpeed;
        mMaxScale = maxSpeed;
    }

    public void initParticle(Particle p, Random r) {
        // This is a linear interpolation by nextFloat: bounds 0.5 and 1.5 with a draw of 0.25 give
        // 0.75, and equal bounds always give that value.
        p.mScale = (mMinScale + r.nextFloat() * (mMaxScale - mMinScale));
    }

}
