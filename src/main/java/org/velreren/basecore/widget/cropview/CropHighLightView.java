/*
 * Draws a crop frame over an image area and lets the user resize it by dragging an edge or corner,
 * move it with one finger, or scale it with a pinch. The owner calls initCropRect to place the
 * frame and setImageRect to give the bounds, and onDraw needs both. onDraw dims the mask area
 * outside the frame, then paints a grid and corner brackets on it. Touch events store a mode in
 * mPrivateFlags, and each move passes a delta to translateCropView, which edits mRealCropRect
 * within the image bounds and the minimum size, then redraws.
 */
package org.velreren.basecore.widget.cropview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.velreren.android.corejar.debug.DebugLog;

/**
 * 裁剪区域 支持单指拖动边框/角 以及多指缩放
 */
public class CropHighLightView extends View {
	private static final String TAG = "CropHighLightView";
	/**
	 * 判断图片是否正在保存
	 */
	private boolean mSaving = false;

	/**
	 * 格子界面分割数量
	 */
	private int mFenceSize = 3;
	/**
	 * 裁剪框边框线宽
	 */
	private int mCropStrokeWidth = 1;

	
	/**
	 * 边框拖动响应宽度
	 */
	private int mHysteresis = 30;

	/**
	 * 矩形裁剪框的最小宽度
	 */
	private float mMinCropWidth = 80f;
	/**
	 * 矩形裁剪框的最小高度
	 */
	private float mMinCropHeight = 80f;

	/** 画格子的画笔 **/
	private Paint mFencePaint;
	/**
	 * Paint for the corner brackets drawn by drawAngle.
	 */
	private Paint mAnglePaint;

	/** 背景阴影的画笔 **/
	private Paint mMaskPaint;

	/** 裁剪矩形的范围 （去掉了四个角的宽度） **/
	private RectF mCropRect;
	/** 遮罩绘制的范围 **/
	private RectF mMaskRect;
	/** 裁剪矩形的范围 **/
	private RectF mRealCropRect;
	/** 图片的矩形范围 **/
	private RectF mImageRect;

	/**
	 * Reused each frame to hold the inner crop rectangle, so that the clip can exclude it.
	 */
	private Path mPath;

	/**
	 * Last single-finger position, used to turn each ACTION_MOVE into a delta.
	 */
	private float mLastX;
	private float mLastY;

	/**
	 * Least change in pinch distance, in px, before a pinch resizes the frame, so jitter is
	 * ignored.
	 */
	private float mScaleSlop;
	/**
	 * Length of each corner bracket arm; mAngleHeight is its thickness and also the inset that
	 * onDraw uses for the inner rectangle.
	 */
	private int mAngleWidth;
	private int mAngleHeight;

	private static final int FLAG_MOVE = 0x0100;
	private static final int FLAG_SCALE = 0x1000;
	private static final int FLAG_SCALE_LEFT = 0x1100;  //靠最左边拖动放大缩小
	private static final int FLAG_SCALE_LEFT_TOP = 0x1500;
	private static final int FLAG_SCALE_LEFT_BOTTOM = 0x1600;
	private static final int FLAG_SCALE_TOP = 0x1300;
	private static final int FLAG_SCALE_RIGHT = 0x1200; //靠最右边拖动放大缩小
	private static final int FLAG_SCALE_RIGHT_TOP = 0x1700;
	private static final int FLAG_SCALE_RIGHT_BOTTOM = 0x1800;
	private static final int FLAG_SCALE_BOTTOM = 0x1400;

	/**
	 * Holds the current drag mode; only the bits in FLAG_MODE_MASK are read, and ACTION_UP and
	 * ACTION_CANCEL clear them, so the OR in computeMode starts from an empty mode.
	 */
	private int mPrivateFlags = 0;
	/**
	 * Covers the bits of every FLAG_MOVE and FLAG_SCALE* value, so masking yields exactly one mode
	 * for the switch in translateCropView.
	 */
	private static final int FLAG_MODE_MASK = 0x1f00;

	/**
	 * Finger distance at the last pinch step; a move compares against it to get the resize delta.
	 */
	private float mLastDistance = 0;

	public CropHighLightView(Context context) {
		super(context);
		init();
	}

	public CropHighLightView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CropHighLightView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Sets up the paints and converts every size to px, replacing the field initializers, so all
	 * sizes scale with screen density.
	 */
	private void init() {
		mFencePaint = new Paint();
		mFencePaint.setAntiAlias(true);
		mFencePaint.setColor(Color.parseColor("#ffffff"));
		mFencePaint.setStyle(Paint.Style.FILL);


		mAnglePaint = new Paint();
		mAnglePaint.setAntiAlias(true);
		mAnglePaint.setColor(Color.parseColor("#0bbe06"));
		mAnglePaint.setStyle(Paint.Style.FILL);


		mMaskPaint = new Paint();
		mMaskPaint.setARGB(0x7d, 0x00, 0x00, 0x00);

		mPath = new Path();

		mCropRect = new RectF();
		mScaleSlop = dp2px(2);
		mHysteresis = dp2px(15);
		mMinCropWidth = dp2px(40);
		mMinCropHeight = dp2px(40);

		mCropStrokeWidth = dp2px(1);

		mAngleWidth = dp2px(20);
		mAngleHeight = dp2px(2);
		// 4.3版以下关闭硬件加速
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	/**
	 * Must be called before the view can draw or take touches, since onDraw returns early and
	 * computeMode reads this rectangle.
	 */
	public void initCropRect(float width, float height) {
		mRealCropRect = new RectF(0, 0, width, height);
	}

	/**
	 * Both fields point at the caller's own RectF, so later changes the caller makes to it move
	 * the mask and the drag bounds.
	 */
	public void setImageRect(RectF rect) {
		this.mMaskRect = rect;
		this.mImageRect = mMaskRect;
	}

	/**
	 * Returns the live rectangle that touches keep changing, not a snapshot.
	 */
	public RectF getCropRect() {
		return mRealCropRect;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mPath == null || mRealCropRect == null)
			return;

		// Shrinks the frame by the bracket thickness so the grid sits inside the brackets.
		mCropRect.set(mRealCropRect);
		mCropRect.inset(mAngleHeight, mAngleHeight);
		canvas.save();
		mPath.reset();
		mPath.addRect(mCropRect, Path.Direction.CW);
		// DIFFERENCE leaves only the area outside the inner rectangle, so the mask darkens
		// everything but the crop area; save and restore keep this clip off the grid and brackets.
		canvas.clipPath(mPath, Region.Op.DIFFERENCE);
		canvas.drawRect(mMaskRect, mMaskPaint);
		canvas.restore();

		drawFence(canvas);
		drawAngle(canvas);
	}

	private void drawFence(Canvas canvas) {
		float left = mCropRect.left;
		float right = mCropRect.right;
		float top = mCropRect.top;
		float bottom = mCropRect.bottom;
		// With mFenceSize 3 and a width of 300, unitWidth is 100, so vertical lines start at 0,
		// 100, 200 and 300.
		float unitWidth = (right - left) / mFenceSize;
		float unitHeight = (bottom - top) / mFenceSize;
		float strokeWidth = mCropStrokeWidth;
		for (int i = 0; i <= mFenceSize; i++) {
			float tempLeft = left + unitWidth * i;
			float tempRight = tempLeft + strokeWidth;
			float tempTop = top + unitHeight * i;
			float tempBottom = tempTop + strokeWidth;
			// The line at the far edge would start on the border and spill past it, so it is
			// pulled back by one stroke width; with a 1 px stroke the last line covers 299 to 300.
			if (i == mFenceSize) {  //防止越界
				tempLeft -= strokeWidth;
				tempRight -= strokeWidth;
				tempTop -= strokeWidth;
				tempBottom -= strokeWidth;
			}
			//绘制纵向和横向的格子线
			canvas.drawRect(tempLeft, top, tempRight, bottom, mFencePaint);
			canvas.drawRect(left, tempTop, right, tempBottom, mFencePaint);
		}
	}

	private void drawAngle(Canvas canvas) {
		float left = mRealCropRect.left;
		float right = mRealCropRect.right;
		float top = mRealCropRect.top;
		float bottom = mRealCropRect.bottom;
		// Each corner gets a horizontal bar and a vertical bar of thickness mAngleHeight, which
		// together form an L along the outer frame edges.
		canvas.drawRect(left, top, left + mAngleWidth, top + mAngleHeight, mAnglePaint);
		canvas.drawRect(left, top, left + mAngleHeight, top + mAngleWidth, mAnglePaint);

		canvas.drawRect(right - mAngleWidth, top, right, top + mAngleHeight, mAnglePaint);
		canvas.drawRect(right - mAngleHeight, top, right, top + mAngleWidth, mAnglePaint);

		canvas.drawRect(left, bottom - mAngleHeight, left + mAngleWidth, bottom, mAnglePaint);
		canvas.drawRect(left, bottom - mAngleWidth, left + mAngleHeight, bottom, mAnglePaint);

		canvas.drawRect(right - mAngleWidth, bottom - mAngleHeight, right, bottom, mAnglePaint);
		canvas.drawRect(right - mAngleHeight, bottom - mAngleWidth, right, bottom, mAnglePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While saving, returning false declines the gesture, so the frame cannot change.
		if (mSaving) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastX = event.getX();
				mLastY = event.getY();
				computeMode(mLastX, mLastY);   //根据触点位置计算拖动模式
				DebugLog.v(TAG, "mode = ", " = ", mPrivateFlags);
				DebugLog.v(TAG, "ACTION_DOWN id", " = ", event.getPointerId(event.getActionIndex()));
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				DebugLog.v(TAG, "ACTION_POINTER_DOWN id", " = ", event.getPointerId(event.getActionIndex()));
				// A second finger switches to pinch scaling from the current distance, whatever
				// drag mode the first finger chose.
				mLastDistance = computeDistance(event);
				mPrivateFlags &= ~FLAG_MODE_MASK;
				mPrivateFlags |= FLAG_SCALE;
				break;
			case MotionEvent.ACTION_MOVE:
				if (event.getPointerCount() == 1) {
					translateCropView(event.getX() - mLastX, event.getY() - mLastY);
					mLastX = event.getX();
					mLastY = event.getY();
				} else if (event.getPointerCount() > 1) {
					float distance = computeDistance(event);
					// A positive value means the fingers moved closer; for example 200 to 190
					// gives 10, which shrinks the frame by 20 in each dimension.
					float d = mLastDistance - distance;
					if (Math.abs(d) >= mScaleSlop) {
						translateCropView(d, d);
						mLastDistance = distance;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mPrivateFlags &= ~FLAG_MODE_MASK;
				DebugLog.v(TAG, "ACTION_UP id", " = ", event.getPointerId(event.getActionIndex()));
				mLastDistance = 0;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				DebugLog.v(TAG, "ACTION_POINTER_UP id", " = ", event.getPointerId(event.getActionIndex()), "count = ", event.getPointerCount());
				// The pointer count still includes the finger being lifted, so a count of 2 means
				// one finger is left.
				mLastDistance = computeDistance(event);
				if (event.getPointerCount() == 2) {
					mPrivateFlags &= ~FLAG_MODE_MASK;
					mPrivateFlags |= FLAG_MOVE;   //剩下一指 切换为移动模式
					// Picks the remaining finger's index so the next move's delta is measured from
					// where that finger is, not from a stale point.
					int index = event.getActionIndex() == 0 ? 1 : 0;
					mLastX = event.getX(index);
					mLastY = event.getY(index);
				} else {
					// With three or more fingers, the pinch distance is reset between two fingers
					// that stay down, skipping the one being lifted.
					int index1, index2;
					if (event.getActionIndex() == 0) {
						index1 = 1;
						index2 = 2;
					} else if (event.getActionIndex() == 1) {
						index1 = 0;
						index2 = 2;
					} else {
						index1 = 0;
						index2 = 1;
					}
					float dx = event.getX(index1) - event.getX(index2);
					float dy = event.getY(index1) - event.getY(index2);
					mLastDistance = (float) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
				}
				break;
			default:
				DebugLog.v(TAG, "ACTION", " = ", event.getAction());
				break;
		}
		return true;
	}

	/**
	 * Measures only pointers 0 and 1, and returns 0 when there is one pointer.
	 */
	private float computeDistance(MotionEvent event) {
		float result = 0;
		if (event.getPointerCount() > 1) {
			float dx = event.getX(0) - event.getX(1);
			float dy = event.getY(0) - event.getY(1);
			result = (float) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
		}
		return result;
	}

	/**
	 * Corners are tested before sides, and the left edge before the right, so a narrow frame whose
	 * edges are both in range picks the left side; a touch near an edge line but beyond the
	 * frame's span falls back to moving.
	 */
	private void computeMode(float x, float y) {
		float left = mRealCropRect.left;
		float right = mRealCropRect.right;
		float top = mRealCropRect.top;
		float bottom = mRealCropRect.bottom;
		if (containPoint(x, left)) {  //item left edge +- tolerance
			if (containPoint(y, top)) {
				mPrivateFlags |= FLAG_SCALE_LEFT_TOP;
			} else if (containPoint(y, bottom)) {
				mPrivateFlags |= FLAG_SCALE_LEFT_BOTTOM;
			} else if (top < y && y < bottom) {
				mPrivateFlags |= FLAG_SCALE_LEFT;
			} else {
				mPrivateFlags |= FLAG_MOVE;
			}
		} else if (containPoint(x, right)) {
			if (containPoint(y, top)) {
				mPrivateFlags |= FLAG_SCALE_RIGHT_TOP;
			} else if (containPoint(y, bottom)) {
				mPrivateFlags |= FLAG_SCALE_RIGHT_BOTTOM;
			} else if (top < y && y < bottom) {
				mPrivateFlags |= FLAG_SCALE_RIGHT;
			} else {
				mPrivateFlags |= FLAG_MOVE;
			}
		} else if (containPoint(y, top)) {
			if (left < x && x < right) {
				mPrivateFlags |= FLAG_SCALE_TOP;
			} else {
				mPrivateFlags |= FLAG_MOVE;
			}
		} else if (containPoint(y, bottom)) {
			if (left < x && x < right) {
				mPrivateFlags |= FLAG_SCALE_BOTTOM;
			} else {
				mPrivateFlags |= FLAG_MOVE;
			}
		} else {
			mPrivateFlags |= FLAG_MOVE;
		}
	}

	/**
	 * True when point is within mHysteresis of the edge, ends included; with a 45 px tolerance and
	 * an edge at 100, any value from 55 to 145 counts.
	 */
	private boolean containPoint(float point, float point1) {
		return point1 - mHysteresis <= point && point <= point1 + mHysteresis;
	}

	private void translateCropView(float dx, float dy) {
		switch (mPrivateFlags & FLAG_MODE_MASK) {
			case FLAG_MOVE:   //移出了边界 就移动 0 效果是停住
				// Each axis is checked on its own: a step that would push the frame past the image
				// on that axis becomes 0, so the frame stops there but can still slide along the
				// other axis.
				float x = mRealCropRect.left + dx >= mImageRect.left
						&& mRealCropRect.right + dx <= mImageRect.right ? dx : 0;
				float y = mRealCropRect.top + dy >= mImageRect.top
						&& mRealCropRect.bottom + dy <= mImageRect.bottom ? dy : 0;
				mRealCropRect.offset(x, y);
				break;
			case FLAG_SCALE:   //缩减的间隙 得有个大小限制 所获得的裁剪框的最小尺寸
				float leftDiff = dx * 2;
				float topDiff = dy * 2;
				float targetWidth = mRealCropRect.width() - leftDiff;
				// If shrinking would go below the minimum width, the step is cut so the width
				// lands exactly on it; with width 90, minimum 80 and step 20, leftDiff becomes 10.
				leftDiff = (targetWidth > mMinCropWidth) ? leftDiff :  mRealCropRect.width() - mMinCropWidth;
				float targetHeight = mRealCropRect.height() - topDiff;
				topDiff = (targetHeight > mMinCropHeight) ? topDiff : mRealCropRect.height() - mMinCropHeight;
				//内缩之后再 在image中取交集
				mRealCropRect.inset(leftDiff / 2, topDiff / 2);
				// A negative inset grows the frame, and intersecting with the image then cuts any
				// part that reached past the image bounds.
				mRealCropRect.intersect(mImageRect);
				break;
			case FLAG_SCALE_LEFT: //左边中间
				// Left and top edges use DIR_INCREASE and right and bottom use DIR_DECREASE; a
				// step that fails the check is dropped whole rather than cut down to fit.
				if (checkMoveValidity(dx, mRealCropRect.left, mImageRect.left, mRealCropRect.right, mMinCropWidth, DIR_INCREASE))
					mRealCropRect.left += dx;
				break;
			case FLAG_SCALE_LEFT_TOP:  //左上角
				if (checkMoveValidity(dx, mRealCropRect.left, mImageRect.left, mRealCropRect.right, mMinCropWidth, DIR_INCREASE))
					mRealCropRect.left += dx;
				if (checkMoveValidity(dy, mRealCropRect.top, mImageRect.top, mRealCropRect.bottom, mMinCropHeight, DIR_INCREASE))
					mRealCropRect.top += dy;
				break;
			case FLAG_SCALE_LEFT_BOTTOM:
				if (checkMoveValidity(dx, mRealCropRect.left, mImageRect.left, mRealCropRect.right, mMinCropWidth, DIR_INCREASE))
					mRealCropRect.left += dx;
				if (checkMoveValidity(dy, mRealCropRect.bottom, mImageRect.bottom, mRealCropRect.top, mMinCropHeight, DIR_DECREASE))
					mRealCropRect.bottom += dy;
				break;
			case FLAG_SCALE_TOP:
				if (checkMoveValidity(dy, mRealCropRect.top, mImageRect.top, mRealCropRect.bottom, mMinCropHeight, DIR_INCREASE))
					mRealCropRect.top += dy;
				break;
			case FLAG_SCALE_RIGHT:
				if (checkMoveValidity(dx, mRealCropRect.right, mImageRect.right, mRealCropRect.left, mMinCropWidth, DIR_DECREASE))
					mRealCropRect.right += dx;
				break;
			case FLAG_SCALE_RIGHT_TOP:
				if (checkMoveValidity(dx, mRealCropRect.right, mImageRect.right, mRealCropRect.left, mMinCropWidth, DIR_DECREASE))
					mRealCropRect.right += dx;
				if (checkMoveValidity(dy, mRealCropRect.top, mImageRect.top, mRealCropRect.bottom, mMinCropHeight, DIR_INCREASE))
					mRealCropRect.top += dy;
				break;
			case FLAG_SCALE_RIGHT_BOTTOM:
				if (checkMoveValidity(dx, mRealCropRect.right, mImageRect.right, mRealCropRect.left, mMinCropWidth, DIR_DECREASE))
					mRealCropRect.right += dx;
				if (checkMoveValidity(dy, mRealCropRect.bottom, mImageRect.bottom, mRealCropRect.top, mMinCropHeight, DIR_DECREASE))
					mRealCropRect.bottom += dy;
				break;
			case FLAG_SCALE_BOTTOM:
				if (checkMoveValidity(dy, mRealCropRect.bottom, mImageRect.bottom, mRealCropRect.top, mMinCropHeight, DIR_DECREASE))
					mRealCropRect.bottom += dy;
				break;
		}
		invalidate();
	}

	/**
	 * Rounds to the nearest pixel using the system display density; for example, at density 2.75,
	 * 15 dp is 41.25, and adding 0.5 and truncating gives 41.
	 */
	private int dp2px(int dp) {
		float scale = Resources.getSystem().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	private static final int DIR_INCREASE = 1;
	private static final int DIR_DECREASE = 2;

	/**
	 * For a left or top edge, the new edge must stay at or past the image edge and keep margin
	 * before the opposite edge; for example, left 100 moving by -10 with image left 50, right 300
	 * and margin 80 passes, since 90 >= 50 and 170 <= 300. DIR_DECREASE mirrors this for right and
	 * bottom edges.
	 */
	private boolean checkMoveValidity(float distance, float current, float image, float other, float margin, int dir) {
		boolean result = false;
		float currentRect = current + distance;
		switch (dir) {
			case DIR_INCREASE:
				if (currentRect >= image && currentRect + margin <= other) {
					result = true;
				}
				break;
			case DIR_DECREASE:
				if (currentRect <= image && currentRect - margin >= other) {
					result = true;
				}
				break;
			default:
				break;
		}
		return result;
	}
}
