/*
 * Text view that scrolls its text horizontally by drawing it itself. init measures the text, the
 * view width and the baseline whenever the size or the text changes. startMarquee and startScroll
 * set isStarting only when the text is wider than the view. onDraw then advances the offset by
 * whole 16 ms frames of elapsed time, draws one or two copies separated by a gap, and calls
 * postInvalidate to keep going. The offset and the running flag are saved and restored through
 * SavedState.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * @title: 无限滚动的文字控件，支持速度控制，支持控制重复滚动次数：
 * @description: 1.调用startScroll()方法可无限滚动；
 * 2.调用startMarquee()方法，参数设置为n可循环滚动n次，参数设置为-1，可无限滚动
 */
public class CustomMarqueeTextView extends AppCompatTextView implements View.OnClickListener {
	public static final String TAG = "CustomMarqueeTextView";
	/**
	 * -1 means scroll forever. A positive count drops by one each time the offset wraps, and a
	 * wrap while the count is zero stops the scroll.
	 */
	private int marqueeLimitTimes = -1;

	private static final int FRAME_RATE = 60;//定义滚动效果的帧率
	/**
	 * Elapsed time is divided by this value to get frames, so the speed does not depend on how
	 * often onDraw actually runs.
	 */
	private static final float FRAME_TIME = 16.0f;//定义滚动效果的每帧间隔毫秒数

	private float mTextLength = 0f; // 文本长度
	private float mViewWidth = 0f; // 控件的宽
	private float mPosX;  // 当前滚动的位置
	private float y = 0f;
	/**
	 * Distance one copy travels before the offset wraps: the text width plus the gap.
	 */
	private float mDrawLength = 0f; // 画到屏幕之外mDrawLength长度时，重新开始画
	private float mIntervalWith; //画到屏幕之外mDrawLength长度时，重新开始画的间隔
	public boolean isStarting = false; // 是否开始滚动
	private Paint paint = null;//绘制文本画笔
	private String text = ""; //绘制的文本内容
	/**
	 * Negative values move the text left; the default is -1dp per frame, in pixels.
	 */
	private float speedPerFrame;//速度用“像素/帧”表示，也就是每次绘制的时候位移的像素点

	//绘制初始化时用的参数
	private long mFrameStartTimeStamp;
	//绘制的时候用的参数
	private long mCurTimeTmp, mDiffTimeTmp;
	private int mFramesTmp;
	private long lastFrameTimeSurplus;


	public CustomMarqueeTextView(Context context) {
		super(context);
		this.initView();
	}

	public CustomMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView();
	}

	public CustomMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initView();
	}

	private void initView() {
		//px=dp*(dpi/160)
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		//默认每帧左移1dp，两段文本间隔50dp
		speedPerFrame = -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, dm);
		// Gap between the end of one copy and the start of the next.
		mIntervalWith = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, dm);
	}

	/**
	 * 改变滚动速度
	 *
	 * @param speed 速度每帧像素
	 */
	public void setMarqueeSpeed(float speed) {
		// Takes pixels per 16 ms frame. The wrap test uses the absolute offset, so a positive
		// value moving right still wraps after mDrawLength.
		speedPerFrame = speed;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Re-measures with the new size, which also puts the offset back to zero.
		this.init();
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		super.setText(text, type);
		// Re-measures for the new text and restarts from offset zero.
		this.init();
	}

	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);
		// Before init has run the paint field is null, and only the normal text colour changes.
		if (this.paint != null)
			this.paint.setColor(color);
	}

	/**
	 * Must run after measurement: before layout getMeasuredWidth is 0, so any non-empty text
	 * counts as wider than the view.
	 */
	public void init() {
		paint = this.getPaint();
		text = this.getText().toString();
		mTextLength = paint.measureText(text);

		mViewWidth = this.getMeasuredWidth();
		mPosX = 0;
		mDrawLength = mIntervalWith + mTextLength;

		Paint.FontMetrics fm = paint.getFontMetrics();
		float textHeight = fm.bottom - fm.top;

		// Baseline that centres the text box vertically. Example: height 100, text height 40 and
		// fm.bottom 10 give y = 100 - 30 - 10 = 60.
		y = this.getMeasuredHeight() - (this.getMeasuredHeight() - textHeight) / 2 - fm.bottom;
		//如果不需要滚动，直接设置起始点坐标到默认位置即可
		if (mTextLength <= mViewWidth) {
			isStarting = false;
			mPosX = 0;
		}
	}

	/*保存滚动位置和滚动状态*/
	public static class SavedState extends BaseSavedState {
		public boolean isStarting = false;
		public float step = 0.0f;

		/**
		 * Reads fields in the order writeToParcel wrote them: the one-element boolean array, then
		 * the offset.
		 */
		private SavedState(Parcel in) {
			super(in);
			boolean[] b = in.createBooleanArray();
			if (b != null && b.length > 0)
				this.isStarting = b[0];
			this.step = in.readFloat();
		}

		SavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeBooleanArray(new boolean[]{this.isStarting});
			out.writeFloat(this.step);
		}

		public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}

	/*保存滚动位置和滚动状态*/
	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);
		ss.step = mPosX;
		ss.isStarting = isStarting;
		return ss;
	}

	/*恢复滚动位置和滚动状态*/
	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		this.mPosX = ss.step;
		this.isStarting = ss.isStarting;
	}


	/**
	 * 无限滚动
	 */
	public void startScroll() {
		startMarquee(-1);
	}

	/**
	 * 开始滚动
	 *
	 * @param times 滚动的次数
	 */
	public void startMarquee(int times) {
		//如果文字不超过控件宽度，则不滚动
		if (mTextLength <= mViewWidth) {
			// Text that fits is never scrolled, whatever count was asked for.
			isStarting = false;
			mPosX = 0;
			return;
		}
		isStarting = true;
		marqueeLimitTimes = times;
		// Triggers the first onDraw of the scroll loop.
		invalidate();
	}

	public void stopScroll() {
		this.isStarting = false;
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		//首次绘制时记下时间戳
		if (mFrameStartTimeStamp == 0) {
			// The first draw only records the time, so the offset never jumps by the time since
			// the epoch; the count handling here matches the wrap below.
			mFrameStartTimeStamp = System.currentTimeMillis();
			if (marqueeLimitTimes > 0) {
				marqueeLimitTimes--;
			} else if (marqueeLimitTimes == 0) {
				isStarting = false;
			}
		} else {//如果已经绘制了帧，则直接计算滚动偏移量
			// Converts elapsed ms to whole frames and carries the remainder forward. Example: 40
			// ms since the last frame gives 2 frames, the offset moves by 2 × speed, and the
			// timestamp is set 8 ms back so those 8 ms count toward the next frame.
			mCurTimeTmp = System.currentTimeMillis();
			mDiffTimeTmp = mCurTimeTmp - mFrameStartTimeStamp;
			mFramesTmp = (int) (mDiffTimeTmp / FRAME_TIME); //mDiffTime/FRAME_TIME为本应绘制的帧数
			mPosX += speedPerFrame * (mFramesTmp); //本次绘制的偏移量
			mFrameStartTimeStamp = mCurTimeTmp - (long) (mDiffTimeTmp - FRAME_TIME * mFramesTmp);
		}
		// 重绘
		if ((mDrawLength - Math.abs(mPosX)) <= 0) {
			// The offset has moved one full text plus gap, so the second copy now sits where the
			// first began and resetting to zero continues seamlessly.
			mPosX = 0;
			if (marqueeLimitTimes > 0) {
				marqueeLimitTimes--;
			} else if (marqueeLimitTimes == 0) {
				isStarting = false;
			}
		}
		// When not scrolling, the normal TextView drawing is used, so gravity and the other text
		// attributes apply.
		if (!isStarting) {
			super.onDraw(canvas);
		} else {
			// 画一个
			canvas.drawText(text, mPosX, y, paint);
			//判断两个文本是否重叠，不重叠则继续绘制第二个
			float currentDistance = mDrawLength - Math.abs(mPosX);
			// The second copy starts mDrawLength after the first and is drawn once the first
			// copy's end plus the gap is inside the view. Example: width 300, mDrawLength 500 and
			// offset -250 leave 250 < 300, so a copy is drawn at x 250.
			if (currentDistance < mViewWidth) {
				// 画第二个
				canvas.drawText(text, mPosX + mDrawLength, y, paint);
			}
			// Schedules the next frame, keeping the loop alive until isStarting turns false.
			postInvalidate();
		}
	}

	@Override
	public void onClick(View v) {
		// Toggles: stops a running scroll, otherwise starts one with a count of 2.
		if (isStarting)
			this.stopScroll();
		else
			this.startMarquee(2);
	}
}
