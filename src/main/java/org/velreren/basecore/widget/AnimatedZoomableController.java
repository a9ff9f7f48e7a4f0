package org.velreren.basecore.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.logging.FLog;

/**
 * Moves to a new transform over time by interpolating the nine values of the 3x3 matrix between
 * the current transform and the target.
 */
public class AnimatedZoomableController extends DefaultZoomableController {
  private static final Class<?> TAG = AnimatedZoomableController.class;

  private final ValueAnimator mValueAnimator;
  /**
   * The three arrays hold the nine matrix values and are reused on every frame.
   */
  private final float[] mStartValues = new float[9];
  private final float[] mStopValues = new float[9];
  private final float[] mCurrentValues = new float[9];
  private final Matrix mNewTransform = new Matrix();
  private final Matrix mWorkingTransform = new Matrix();

  private boolean mIsAnimating;

  public AnimatedZoomableController(Context context, TransformGestureDetector detector) {
    super(context, detector);
    // The animator only yields a fraction from 0 to 1; calculateInterpolation turns each fraction
    // into a matrix.
    mValueAnimator = ValueAnimator.ofFloat(0f, 1f);
    mValueAnimator.setInterpolator(new DecelerateInterpolator());
  }

  public static AnimatedZoomableController newInstance(Context context) {
    return new AnimatedZoomableController(context, TransformGestureDetector.newInstance());
  }

  /** Resets the zoomable controller. */
  @Override
  public void reset() {
    FLog.v(TAG, "reset");
    // The animation is stopped first so a pending update cannot write an interpolated matrix over
    // the reset state.
    stopAnimation();
    mWorkingTransform.reset();
    mNewTransform.reset();
    super.reset();
  }

  @Override
  public boolean isIdentity() {
    // While an animation runs, this reports false even if the current matrix happens to be the
    // identity.
    return !isAnimating() && super.isIdentity();
  }

  @Override
  public void zoomToPoint(float scale, PointF imagePoint, PointF viewPoint) {
    // Duration 0 applies the transform immediately, with no animation and no callback.
    zoomToPoint(scale, imagePoint, viewPoint, 7, 0, null);
  }

  /**
   * Zooms to desired scale and positions image so that the given image point corresponds to the
   * given view point.
   *
   * @param scale desired scale
   * @param imagePoint a point in image's relative 2D coordinate system, where (0,0) is top left and
   *     (1,1) is bottom right
   * @param viewPoint a point in view's absolute coordinate system
   * @param limitFlags whether to limit translation and/or scale.
   * @param durationMs length of animation of this transformation; 0 for immediate change
   * @param onAnimationComplete code to run when the animation completes (or is interrupted); not
   *     run if the animation never starts
   */
  public void zoomToPoint(
      float scale,
      PointF imagePoint,
      PointF viewPoint,
      int limitFlags,
      long durationMs,
      @Nullable Runnable onAnimationComplete) {
    // Calls made during an animation are dropped, and their onAnimationComplete is never run.
    if (mIsAnimating) {
      return;
    }
    FLog.v(TAG, "zoomToPoint: duration %d ms", durationMs);
    calculateZoomToPointTransform(
        mNewTransform, scale, imagePoint, viewPoint, limitFlags);
    setTransform(mNewTransform, durationMs, onAnimationComplete);
  }

  /** Sets a new zoomable transformation */
  public void setTransform(
      Matrix newTransform, long durationMs, @Nullable Runnable onAnimationComplete) {
    FLog.v(TAG, "setTransform: duration %d ms", durationMs);
    // A zero or negative duration applies at once; onAnimationComplete is not run on this path.
    if (durationMs <= 0) {
      setTransformImmediate(newTransform);
    } else {
      setTransformAnimated(newTransform, durationMs, onAnimationComplete);
    }
  }

  private void setTransformImmediate(Matrix newTransform) {
    FLog.v(TAG, "setTransformImmediate");
    // A running animation is cancelled so its update listener cannot overwrite the new transform.
    stopAnimation();
    mWorkingTransform.set(newTransform);
    super.setTransform(newTransform);
    getDetector().restartGesture();
  }

  private void setTransformAnimated(
      final Matrix newTransform, long durationMs, final @Nullable Runnable onAnimationComplete) {
    FLog.v(TAG, "setTransformAnimated: duration %d ms", durationMs);
    // Cancels a running animation and removes its listeners before new ones are added to the
    // shared animator.
    stopAnimation();
    Preconditions.checkArgument(durationMs > 0);
    Preconditions.checkState(!isAnimating());
    mIsAnimating = true;
    mValueAnimator.setDuration(durationMs);
    // The animation starts from the current transform, so it continues from wherever an
    // interrupted animation left the view.
    getTransform().getValues(mStartValues);
    newTransform.getValues(mStopValues);
    mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        calculateInterpolation(mWorkingTransform, (Float) valueAnimator.getAnimatedValue());
        AnimatedZoomableController.super.setTransform(mWorkingTransform);
      }
    });
    mValueAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationCancel(Animator animation) {
        FLog.v(TAG, "setTransformAnimated: animation cancelled");
        onAnimationStopped();
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        FLog.v(TAG, "setTransformAnimated: animation finished");
        onAnimationStopped();
      }

      // Runs on both cancel and end. It clears mIsAnimating so that zoomToPoint and gesture
      // updates are accepted again.
      private void onAnimationStopped() {
        if (onAnimationComplete != null) {
          onAnimationComplete.run();
        }
        // The callback runs before this flag is cleared, so a zoomToPoint call made from inside
        // the callback is dropped.
        mIsAnimating = false;
        getDetector().restartGesture();
      }
    });
    mValueAnimator.start();
  }

  private void stopAnimation() {
    if (mIsAnimating) {
      FLog.v(TAG, "stopAnimation");
      // cancel() fires onAnimationCancel, which runs the callback and clears mIsAnimating, before
      // the listeners are removed.
      mValueAnimator.cancel();
      mValueAnimator.removeAllUpdateListeners();
      mValueAnimator.removeAllListeners();
    }
  }

  private boolean isAnimating() {
    return mIsAnimating;
  }

  // TransformGestureDetector.Listener methods

  @Override
  public void onGestureBegin(TransformGestureDetector detector) {
    FLog.v(TAG, "onGestureBegin");
    // A new touch gesture interrupts any running animation.
    stopAnimation();
    super.onGestureBegin(detector);
  }

  @Override
  public void onGestureUpdate(TransformGestureDetector detector) {
    FLog.v(TAG, "onGestureUpdate %s", isAnimating() ? "(ignored)" : "");
    // Gesture updates that arrive during an animation are ignored.
    if (isAnimating()) {
      return;
    }
    super.onGestureUpdate(detector);
  }

  /** Performs linear interpolation of the zoomable transformation. */
  private void calculateInterpolation(Matrix outMatrix, float fraction) {
    // animated value should be somewhere between 0 and 1 (inclusive)
    // where 0 means we're at the beginning, and 1 - at the end.
    for (int i = 0; i < 9; i++) {
      // Each value is interpolated linearly. For example, fraction 0.25 with start 1 and stop 3
      // gives 0.75 * 1 + 0.25 * 3 = 1.5. DecelerateInterpolator shapes how the fraction advances
      // over time.
      mCurrentValues[i] = (1 - fraction) * mStartValues[i] + fraction * mStopValues[i];
    }
    outMatrix.setValues(mCurrentValues);
  }
}
