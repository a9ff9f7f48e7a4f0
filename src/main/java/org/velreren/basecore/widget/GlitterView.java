/*
 * Draws a five-layer glitter effect over an ImageView: a cover sheen that sweeps right to left on
 * a loop, and four border bars that slide along the edges once. The constructors build a
 * LayerDrawable from five decoded bitmaps and record each bitmap's size in mPicSize. They then
 * create and start both animators, whose update listeners move and fade layers inside the
 * drawable's bounds. onMeasure turns the margin ratios and bar sizes into innerPadding, which
 * layout uses to shrink the view's frame. Attach and detach restart and cancel only the cover
 * animator, while cancelAnimator stops both for good.
 */
package org.velreren.basecore.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.widget.R;

@SuppressLint("AppCompatCustomView")
public class GlitterView extends ImageView {
	private static final String TAG = "GlitterView";
	// 5.42s 周期
	private static final int S_ANIMATOR_DURATION = 5420;
	private static final float MIN_FLOAT = 0.0f;
	private static final float MAX_FLOAT = 1.0f;
	/**
	 * Phase two spans 0.815 - 0.261 = 0.554 and phase three spans 1.0 - 0.815 = 0.185, the
	 * divisors written out in the border listener, so changing a step means changing those too.
	 */
	private static final float STEP_1_PERCENT = 0.261f;
	private static final float STEP_2_PERCENT = 0.815f;
	private static final float STEP_3_PERCENT = 1.0f;
	/**
	 * Margins as fractions of the measured width (left, right) or height (top, bottom); onMeasure
	 * reads them through mImageMarginRatio in that order.
	 */
	private static final float LEFT_SPACE_RATIO = 0.027f;
	private static final float TOP_SPACE_RATIO = 0.116f;
	private static final float RIGHT_SPACE_RATIO = 0.027f;
	private static final float BOTTOM_SPACE_RATIO = 0.118f;

	private LayerDrawable mLayerDrawable;
	/**
	 * Index 0 is the cover and 1 to 4 are the left, top, right and bottom bars; mPicSize and the
	 * listeners' getDrawable calls both rely on this order.
	 */
	private int[] mRes = new int[]{R.drawable.glitter_corver_light, R.drawable.glitter_left_light, R.drawable.glitter_top_light,
			R.drawable.glitter_right_light, R.drawable.glitter_bottom_light};

	// set margin
	private int[] innerPadding = new int[4];
	/**
	 * Width and height in pixels of each decoded bitmap, indexed like mRes, filled before any
	 * measure or animation update reads it.
	 */
	private int[][] mPicSize = new int[5][2];

	private float[] mImageMarginRatio = new float[]{LEFT_SPACE_RATIO, TOP_SPACE_RATIO, RIGHT_SPACE_RATIO, BOTTOM_SPACE_RATIO};

	public GlitterView(Context context) {
		super(context);
		initView(context);
	}

	public GlitterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public GlitterView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * The drawable must be built first, because both animators start right away and their
	 * listeners read mLayerDrawable and mPicSize.
	 */
	protected void initView(Context context) {
		setScaleType(ScaleType.FIT_XY);
		createLayerListDrawable(context);
		createCoverAnimator();
		createBorderAnimator();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int mw, mh;
		mw = getMeasuredWidth();
		mh = getMeasuredHeight();
		// Each inset is the margin ratio times the measured size, less half the thickness of that
		// side's bar bitmap; e.g. mw = 1000 and a 10 px wide left bar give 27 - 5 = 22.
		DebugLog.d(TAG, "mw=" + mw + "mh=" + mh);
		// set padding
		innerPadding[0] = (int) (mImageMarginRatio[0] * mw) - mPicSize[1][0] / 2;
		innerPadding[1] = (int) (mImageMarginRatio[1] * mh) - mPicSize[2][1] / 2;
		innerPadding[2] = (int) (mImageMarginRatio[2] * mw) - mPicSize[3][0] / 2;
		innerPadding[3] = (int) (mImageMarginRatio[3] * mh) - mPicSize[4][1] / 2;
	}

	/**
	 * 根据margin的值确定view的最终尺寸
	 */
	@Override
	public void layout(int l, int t, int r, int b) {
		DebugLog.d(TAG, "l=" + l + "t=" + t + "r=" + r + "b=" + b);
		DebugLog.d(TAG, "l=" + innerPadding[0] + "t=" + innerPadding[1] + "r=" + innerPadding[2] + "b=" + innerPadding[3]);
		// The measured size stays as it is; only the frame passed on shrinks by the four insets,
		// so the drawn area is smaller than measured.
		super.layout(l + innerPadding[0], t + innerPadding[1], r - innerPadding[2], b - innerPadding[3]);
	}


	/**
	 * always uses FIT_XY, whatever scale type is requested
	 */
	@Override
	public void setScaleType(ScaleType scaleType) {
		super.setScaleType(ScaleType.FIT_XY);
	}

	/**
	 * Once both are null, onAttachedToWindow no longer restarts the sweep and the listeners get no
	 * further updates.
	 */
	public void cancelAnimator() {
		if (mGlitterAnimator != null) {
			mGlitterAnimator.cancel();
		}

		if (mBorderAnimator != null) {
			mBorderAnimator.cancel();
		}

		mGlitterAnimator = null;
		mBorderAnimator = null;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// After a detach cancels it, isStarted is false, so reattaching starts the sweep again
		// from 0; the one-shot border animator is not restarted here.
		if (mGlitterAnimator != null && !mGlitterAnimator.isStarted()) {
			mGlitterAnimator.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (mGlitterAnimator != null) {
			mGlitterAnimator.cancel();
		}
		super.onDetachedFromWindow();
	}

	private void createLayerListDrawable(Context context) {
		Drawable[] drawables = new Drawable[5];
		Bitmap bitmap;
		for (int i = 0; i < drawables.length; i++) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), mRes[i]);
			drawables[i] = new BitmapDrawable(context.getResources(), bitmap);
			// Every layer starts invisible; only the animator listeners raise alpha.
			drawables[i].setAlpha(0);
			mPicSize[i] = new int[]{bitmap.getWidth(), bitmap.getHeight()};
		}
		mLayerDrawable = new LayerDrawable(drawables);
		setImageDrawable(mLayerDrawable);
	}

	/**
	 * cover 运动动画
	 */
	private void createCoverAnimator() {
		// Runs 0 to 2 per 5.42 s cycle while the listener acts only up to 1, so the sweep takes
		// the first 2.71 s and the cover holds its last state for the rest.
		mGlitterAnimator = ValueAnimator.ofFloat(MIN_FLOAT, MAX_FLOAT + MAX_FLOAT);
		mGlitterAnimator.setDuration(S_ANIMATOR_DURATION);
		mGlitterAnimator.setRepeatMode(ValueAnimator.RESTART);
		mGlitterAnimator.setRepeatCount(ValueAnimator.INFINITE);
		mGlitterAnimator.addUpdateListener(mCoverAnimatorListener);
		mGlitterAnimator.start();
	}

	/**
	 * border 移动动画
	 */
	private void createBorderAnimator() {
		mBorderAnimator = ValueAnimator.ofFloat(MIN_FLOAT, MAX_FLOAT);
		mBorderAnimator.setDuration(S_ANIMATOR_DURATION);
		mBorderAnimator.setRepeatMode(ValueAnimator.RESTART);
		// Repeat count 0 plays the border motion once per construction.
		mBorderAnimator.setRepeatCount(0);
		mBorderAnimator.addUpdateListener(mBorderAnimatorListener);
		mBorderAnimator.start();
	}

	private void updateDrawableAnimation(Drawable drawable, Rect bounds, int targetAlpha) {
		if (drawable == null) return;
		drawable.setAlpha(targetAlpha);
		drawable.mutate();
		drawable.setBounds(bounds);
		// invalidateSelf asks the drawable's callback to redraw, so the view repaints without a
		// direct invalidate call.
		drawable.invalidateSelf();
	}

	/**
	 * cover_corver 动画更新监听器
	 */
	private ValueAnimator.AnimatorUpdateListener mCoverAnimatorListener = new ValueAnimator.AnimatorUpdateListener() {
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			Float fraction = (Float) animation.getAnimatedValue();
			if (fraction <= MAX_FLOAT) {
				BitmapDrawable topBitmapDrawable;
				Rect bounds;
				int alpha, height, width, bitmapBoundsTop, bitmapBoundsLeft, coverWidth;
				topBitmapDrawable = (BitmapDrawable) mLayerDrawable.getDrawable(0);
				bounds = mLayerDrawable.getBounds();
				// The cover's height is the bounds height minus the top bar's height, and it is
				// placed half a top bar down; its width keeps the cover bitmap's aspect ratio.
				height = (bounds.bottom - bounds.top) - mPicSize[2][1];
				width = (bounds.right - bounds.left);
				// The left edge moves from width (just off the right) at fraction 0 to -coverWidth
				// (just off the left) at 1; width 300 and coverWidth 60 at fraction 0.5 give 300 -
				// 360 * 0.5 = 120.
				coverWidth = (int) (height * ((float) mPicSize[0][0] / mPicSize[0][1]));
				// 注意对于Drawable 而言，原点坐标为左上角
				bitmapBoundsLeft = (int) (width - (width + coverWidth) * fraction);
				bitmapBoundsTop = mPicSize[2][1] / 2;
				Rect rect = new Rect(bitmapBoundsLeft, bitmapBoundsTop, bitmapBoundsLeft + coverWidth, bitmapBoundsTop + height);
				// Alpha rises and falls linearly, peaking at fraction 0.5, then is clamped to
				// 25..153 so the sheen is never fully gone or opaque; fraction 0.25 gives 127.
				alpha = (int) (255 * (1 - Math.abs(fraction - 0.5f) * 2));
				alpha = Math.min(Math.max(25, alpha), 153);
				updateDrawableAnimation(topBitmapDrawable, rect, alpha);
			}
		}
	};


	/**
	 * 四个条形移动动画 value is 0-1
	 * <p>
	 * below STEP_1_PERCENT: nothing happens
	 * STEP_1_PERCENT - STEP_2_PERCENT: the four bars move and fade in and out
	 * above STEP_2_PERCENT: the top bar fades in
	 */
	private ValueAnimator.AnimatorUpdateListener mBorderAnimatorListener = new ValueAnimator.AnimatorUpdateListener() {
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			Float animProgress = (Float) animation.getAnimatedValue();
			BitmapDrawable bitmapDrawable;
			Rect bounds;
			int alpha, left, top, width, height;
			if (animProgress < STEP_1_PERCENT) {
				return;
			}
			if (animProgress <= STEP_2_PERCENT) {
				// Remaps 0.261..0.815 onto 0..1; raw 0.538 becomes 0.5, where alpha peaks at 255.
				animProgress = (animProgress - STEP_1_PERCENT) / 0.554f;
				// 四个条形的 bounds
				bounds = mLayerDrawable.getBounds();
				width = bounds.right - bounds.left;
				height = bounds.bottom - bounds.top;
				// 透明度
				alpha = (int) (255 * (1 - Math.abs(animProgress - 0.5f) * 2));
				// left 条形
				bitmapDrawable = (BitmapDrawable) mLayerDrawable.getDrawable(1);
				// The left bar slides from the bottom edge at 0 to the top at 1; height 200 and a
				// 40 px bar at 0.25 give top = 160 * 0.75 = 120.
				top = (int) ((height - mPicSize[1][1]) * (1 - animProgress));
				Rect leftRect = new Rect(0, top, 0 + mPicSize[1][0], top + mPicSize[1][1]);
				updateDrawableAnimation(bitmapDrawable, leftRect, alpha);
				// top 条形
				bitmapDrawable = (BitmapDrawable) mLayerDrawable.getDrawable(2);
				// The top bar moves from the right edge only halfway, reaching (width - barWidth)
				// / 2 at 1.
				left = (int) ((width - mPicSize[2][0]) * (1 - animProgress / 2));
				Rect topRect = new Rect(left, 0, left + mPicSize[2][0], 0 + mPicSize[2][1]);
				updateDrawableAnimation(bitmapDrawable, topRect, alpha);
				// right 条形
				bitmapDrawable = (BitmapDrawable) mLayerDrawable.getDrawable(3);
				// The right bar stays on the right edge and moves top to bottom, opposite to the
				// left bar.
				top = (int) ((height - mPicSize[3][1]) * animProgress);
				left = width - mPicSize[3][0];
				Rect rightRect = new Rect(left, top, left + mPicSize[3][0], top + mPicSize[3][1]);
				updateDrawableAnimation(bitmapDrawable, rightRect, alpha);
				// bottom 条形
				bitmapDrawable = (BitmapDrawable) mLayerDrawable.getDrawable(4);
				// The bottom bar's centre travels from width / 4 to 3 * width / 4.
				left = (int) ((width * (animProgress + 0.5f) / 2) - mPicSize[4][0] / 2);
				top = height - mPicSize[4][1];
				Rect bottomRect = new Rect(left, top, left + mPicSize[4][0], top + mPicSize[4][1]);
				updateDrawableAnimation(bitmapDrawable, bottomRect, alpha);

			} else {
				// Fades the top bar in over the last 0.185 while its bounds stay where phase two
				// left them; raw 0.9 gives 0.085 / 0.185 * 255 = 117.
				alpha = (int) ((animProgress - STEP_2_PERCENT) / 0.185f * 255);
				bitmapDrawable = (BitmapDrawable) mLayerDrawable.getDrawable(2);
				bitmapDrawable.setAlpha(alpha);
			}
		}
	};

	private ValueAnimator mGlitterAnimator;
	private ValueAnimator mBorderAnimator;

}
