/*
 * Gives each particle a rotation speed spread uniformly between the configured bounds.
 */
package org.velreren.basecore.widget.leonids.initializers;

import java.util.Random;

import org.velreren.basecore.widget.leonids.Particle;

/**
 * ParticleInitializer设置random 各种属性初始值
 */
public class RotationSpeedInitializer implements ParticleInitializer {

    private float mMinRotationSpeed;
    private float mMaxRotationSpeed;

    public RotationSpeedInitializer(float minSpeed, float maxSpeed) {
        mMinRotationSpeed = minSpeed;
        mMaxRotationSpeed = maxSpeed;
    }

    public void initParticle(Particle p, Random r) {
        // nextFloat is in [0,1), so the result runs from min up to but not including max; for
        // example, bounds 10 and 30 with a draw of 0.5 give 20.
        p.mRotationSpeed = (mMinRotationSpeed + r.nextFloat()
                * (mMaxRotationSpeed - mMinRotationSpeed));
    }

}
