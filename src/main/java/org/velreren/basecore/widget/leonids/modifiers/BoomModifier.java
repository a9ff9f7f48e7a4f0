/*
 * Maps elapsed time onto a particle's boom state. Outside the start–end window it hides the boom.
 * Inside it, the elapsed fraction goes through the interpolator to give an inner circle radius, a
 * dot radius one eighth of that, and a dot alpha that fades near the end.
 */
package org.velreren.basecore.widget.leonids.modifiers;

import android.view.animation.Interpolator;

import org.velreren.basecore.widget.leonids.Particle;

/**
 * A modifier that drives the boom effect of particles (inner circle radius, dot radius and dot alpha).
 */
public class BoomModifier implements ParticleModifier {
	private int mInitialValue;
	private int mFinalValue;
	private long mStartTime;
	private long mEndTime;
	private float mDuration;
	private float mValueIncrement;

	private Interpolator mInterpolator;

	public BoomModifier(int initialValue, int finalValue, long startTime,
                        long endTime, Interpolator interpolator) {
		super();
		mInitialValue = initialValue;
		mFinalValue = finalValue;
		mStartTime = startTime;
		mEndTime = endTime;
		mDuration = mEndTime - mStartTime;
		mValueIncrement = mFinalValue - mInitialValue;
		mInterpolator = interpolator;
	}

	@Override
	public void apply(Particle p, long miliseconds) {
		if (miliseconds < mStartTime) {
			p.showBoom = false;
		} else if (miliseconds > mEndTime) {
			p.showBoom = false;
		}else{
			p.showBoom = true;
			// Elapsed fraction of the window; for example, start 0, end 1000 and 500 ms gives 0.5.
			float rate = ((miliseconds - mStartTime) * 1f) / mDuration;//比例
			float interpolation = mInterpolator.getInterpolation(rate);

			// Example: half sizes 40 and 30, scale 1, interpolation 0.5 gives 15, and dotR is then
			// 15 / 8 = 1 under integer division.
			int inr = (int) (Math.min(p.mBitmapHalfWidth, p.mBitmapHalfHeight) *  p.mScale * interpolation) ;
			int dotR = inr / 8;

			p.innerCircleR = inr;

			// Alpha is only rewritten past 0.9, so before that the particle keeps its existing
			// alpha; at 0.95 it becomes 12, and anything below 3 snaps to 0.
			if (interpolation > 0.9) {
				p.dotPaintAlpha = (int) (255 * (1 - interpolation));
				if (p.dotPaintAlpha < 3) {
					p.dotPaintAlpha = 0;
				}
			}

			p.dotR = dotR;
		}
	}
}
