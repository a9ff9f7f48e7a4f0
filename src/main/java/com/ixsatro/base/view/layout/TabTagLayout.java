/*
 * Wraps one child view in a tag-shaped outline: a rounded rectangle whose right, left or both
 * sides may slant at thirty degrees, with an optional downward arrow under the bottom centre.
 * onMeasure measures the child at its natural size and adds the arrow height, one pixel and the
 * slant width. It then rebuilds the shared path for the current TagStyle. onLayout places the
 * child inside that outline, and onDraw fills the path, then strokes it. The path is rebuilt only
 * during measurement, so setters that change its geometry call requestLayout.
 */
package com.ixsatro.base.view.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatro.base.core.R;

public class TabTagLayout extends ViewGroup {


	private TagStyle tagStyle = TagStyle.Middle;

	// border
	private Paint linePaint;
	private Path path;
	private float lineWidth;
	private int lineColor;
	/**
	 * Holds twice the configured corner radius, which is the side of each corner arc's bounding
	 * square; the attribute default of 10px is stored as 20.
	 */
	private float lineRadius;
	// background
	private Paint bgPaint;
	private int bgColor;
	// draw
	private RectF rectF;
	// arrow
	private float arrowHeight;

	private boolean showArrow;

	public TabTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	public TabTagLayout(Context context) {
		this(context, null);
	}

	public TabTagLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(AttributeSet attrs) {
		// Without attributes every dimension stays 0, lineColor and bgColor stay 0 (transparent)
		// and showArrow stays false until a setter is called.
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.TabTagLayout);
			lineWidth = a.getDimensionPixelSize(R.styleable.TabTagLayout_tbvLineWidth, 2);
			lineColor = a.getColor(R.styleable.TabTagLayout_tbvLineColor, Color.BLACK);
			bgColor = a.getColor(R.styleable.TabTagLayout_tbvBgColor,Color.TRANSPARENT);
			lineRadius = a.getDimensionPixelSize(R.styleable.TabTagLayout_tbvLineRadius, 10) * 2;
			arrowHeight = a.getDimensionPixelSize(R.styleable.TabTagLayout_tbvArrowHeight, 15);
			showArrow = a.getBoolean(R.styleable.TabTagLayout_tbvShowArrow, false);
			a.recycle();
		}

		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setDither(true);
		linePaint.setColor(lineColor);
		linePaint.setStyle(Style.STROKE);
		linePaint.setStrokeWidth(lineWidth);

		bgPaint = new Paint();
		bgPaint.setAntiAlias(true);
		bgPaint.setDither(true);
		bgPaint.setColor(bgColor);
		bgPaint.setStyle(Style.FILL);

		path = new Path();
		rectF = new RectF();

		// ViewGroup skips onDraw by default, so the outline would never be painted without this
		// call.
		setWillNotDraw(false);
	}

	public void setStyle(TagStyle style) {
		this.tagStyle = style;
		requestLayout();
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
		linePaint.setStrokeWidth(lineWidth);
		requestLayout();
		invalidate();
	}

	public void setLineRadius(float lineRadius) {
		// Doubled here to match how init stores the attribute value.
		this.lineRadius = lineRadius * 2;
		requestLayout();
		invalidate();
	}

	public void setArrowHeight(float arrowHeight) {
		this.arrowHeight = arrowHeight;
		requestLayout();
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
		linePaint.setColor(lineColor);
		// A colour change leaves the path as it is, so a redraw is enough and no new measurement
		// is needed.
		invalidate();
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
		bgPaint.setColor(bgColor);
		invalidate();
	}

	public void setShowArrow(boolean showArrow) {
		this.showArrow = showArrow;
		requestLayout();
	}

	@Override
	public void addView(View child, int index, LayoutParams params) {
		// Any second child throws, so onMeasure and onLayout only ever look at index 0.
		if (getChildCount() < 1) {
			super.addView(child, index, params);
		} else {
			throw new IllegalArgumentException("TabTagTextView support one child");
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (getChildCount() == 0) {
			return;
		}
		View child = getChildAt(0);
		int childW = child.getMeasuredWidth();
		int containerW = r - l;
		int containerH = b - t;
		// child.layout takes coordinates relative to this view, so the frame is shifted to start
		// at 0; Normal keeps the full width.
		l = 0;
		r = containerW;
		switch (tagStyle) {
		case Left:
			r = l + childW;
			break;
		case Right:
			l = l + containerW - childW;
			break;
		case Middle:
			// Example: container 120 and child 100 give a gap of 10, so the child spans 10 to 110,
			// leaving each slanted side its tanWidth.
			int gap = (int) ((containerW - childW) / 2.0f);
			l = l + gap;
			r = r - gap;
			break;
		}
		// Leaves arrowHeight + 1 pixels free at the bottom, which onMeasure added to the child
		// height.
		child.layout(l, 0, r, (int) (containerH - arrowHeight - 1));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// onMeasure can run several times, and without the reset each pass would append another
		// outline to the same path.
		path.reset();

		int childCount = getChildCount();
		if (childCount == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// Both specs are UNSPECIFIED, so the child takes its natural size and the parent's
		// constraints are ignored; this layout then sizes itself exactly to the tag.
		int parentWSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int parentHSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		measureChildren(parentWSpec, parentHSpec);
		View child = getChildAt(0);
		// contentH
		int childH = child.getMeasuredHeight();
		int contentHeight = (int) (childH + arrowHeight + 1);
		// contentW
		int tagWidth = (int) (getTanWidth(contentHeight) + 1);
		int childW = child.getMeasuredWidth();
		switch (tagStyle) {
		// Middle falls through so it gets two slants added, Left and Right get one, and Normal
		// gets none.
		case Middle:
			tagWidth *= 2;
		case Left:
		case Right:
			childW += tagWidth;
			break;
		}
		// EXACTLY specs make the measured size equal to these values, which the path builders read
		// back via getMeasuredWidth and getMeasuredHeight.
		super.onMeasure(MeasureSpec.makeMeasureSpec(childW, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));

		switch (tagStyle) {
		case Normal:
			normalPath();
			break;
		case Left:
			leftPath();
			break;
		case Right:
			rightPath();
			break;
		case Middle:
			middlePath();
			break;
		}
	}

	private float getTanWidth() {
		return getTanWidth(getMeasuredHeight());
	}

	// horizontal offset of the slanted (30 degree) side for the given height
	private float getTanWidth(int height) {
		// Removes both line insets, the arrow and one full corner diameter from the height, then
		// multiplies the remaining straight edge by tan 30° to get how far the slanted side leans.
		return (float) ((height - lineWidth - arrowHeight - lineRadius/2 - lineWidth - lineRadius/2) * Math.tan(Math.PI / 6));
	}
	private void leftPath(){
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		float right = width - lineWidth;
		float bottom = height - lineWidth - arrowHeight;
		//top
		float startLeft = lineWidth + lineRadius/2;
		float startTop = lineWidth;
		path.moveTo(startLeft, startTop);
		rectF.set(right - lineRadius, startTop, right, startTop + lineRadius);
		// Sweeping 120 degrees from -90 ends at 30 degrees, so the top-right corner turns into the
		// slanted right edge.
		path.arcTo(rectF, -90, 120);
		//right
		float tanWidth = getTanWidth();
		// The bottom-right corner is moved left by tanWidth, and arcTo joins it to the previous
		// arc with the slanted line.
		rectF.set(right - lineRadius - tanWidth, bottom - lineRadius, right - tanWidth, bottom);
		path.arcTo(rectF, 45, 45);
		if (showArrow){
			// arrow
			float arrowWidth = (float) Math.sqrt(arrowHeight /2 * arrowHeight /2 + arrowHeight * arrowHeight);
			path.lineTo(width / 2.0f + arrowWidth, bottom);
			path.lineTo(width / 2.0f, bottom + arrowHeight);
			path.lineTo(width / 2.0f - arrowWidth, bottom);
		}

		// startTop equals lineWidth, so it also serves as the left inset for the square left
		// corners.
		rectF.set(startTop, bottom - lineRadius, startTop + lineRadius, bottom);
		path.arcTo(rectF, 90, 90);
		rectF.set(startTop, startTop, startTop + lineRadius, startTop + lineRadius);
		path.arcTo(rectF, 180, 90);
	}
	private void rightPath(){
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		float right = width - lineWidth;
		float bottom = height - lineWidth - arrowHeight;
		//left
		float tanWidth = getTanWidth();
		// The top edge starts tanWidth further right so that the left side can slant down to the
		// unshifted bottom-left corner.
		float startLeft = lineWidth + tanWidth + lineRadius/2;
		float startTop = lineWidth;
		path.moveTo(startLeft, startTop);
		//top
		rectF.set(right - lineRadius, startTop, right, startTop + lineRadius);
		path.arcTo(rectF, -90, 90);
		//right
		rectF.set(right - lineRadius, bottom - lineRadius, right, bottom);
		path.arcTo(rectF, 0, 90);
		if (showArrow){
			// arrow
			float arrowWidth = (float) Math.sqrt(arrowHeight /2 * arrowHeight /2 + arrowHeight * arrowHeight);
			path.lineTo(width / 2.0f + arrowWidth, bottom);
			path.lineTo(width / 2.0f, bottom + arrowHeight);
			path.lineTo(width / 2.0f - arrowWidth, bottom);
		}
		//left
		rectF.set(startTop, bottom - lineRadius, startTop + lineRadius, bottom);
		// Sweeping from 90 to 210 degrees bends the bottom-left corner into the slant, and the
		// top-left arc starting at 225 is shifted right by tanWidth to meet it.
		path.arcTo(rectF, 90, 120);
		rectF.set(startTop + tanWidth, startTop, startTop + lineRadius + tanWidth, startTop + lineRadius);
		path.arcTo(rectF, 225, 45);
	}
	/**
	 * Combines the slanted right side of leftPath with the slanted left side of rightPath,
	 * matching the two slant widths onMeasure adds for Middle.
	 */
	private void middlePath(){
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		float right = width - lineWidth;
		float bottom = height - lineWidth - arrowHeight;
		float tanWidth = getTanWidth();
		float startLeft = lineWidth + tanWidth + lineRadius/2;
		float startTop = lineWidth;
		path.moveTo(startLeft, startTop);
		//top
		rectF.set(right - lineRadius, startTop, right, startTop + lineRadius);
		path.arcTo(rectF, -90, 120);
		//right
		rectF.set(right - lineRadius - tanWidth, bottom - lineRadius, right - tanWidth, bottom);
		path.arcTo(rectF, 45, 45);
		if (showArrow){
			// arrow
			float arrowWidth = (float) Math.sqrt(arrowHeight /2 * arrowHeight /2 + arrowHeight * arrowHeight);
			path.lineTo(width / 2.0f + arrowWidth, bottom);
			path.lineTo(width / 2.0f, bottom + arrowHeight);
			path.lineTo(width / 2.0f - arrowWidth, bottom);
		}
		//left
		rectF.set(startTop, bottom - lineRadius, startTop + lineRadius, bottom);
		path.arcTo(rectF, 90, 120);
		rectF.set(startTop + tanWidth, startTop, startTop + lineRadius + tanWidth, startTop + lineRadius);
		path.arcTo(rectF, 225, 45);
	}
	/**
	 * A plain rounded rectangle with four 90-degree corners and no slant offsets.
	 */
	private void normalPath(){
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		float right = width - lineWidth;
		float bottom = height - lineWidth - arrowHeight;

		float startLeft = lineWidth + lineRadius/2;
		float startTop = lineWidth;
		path.moveTo(startLeft, startTop);
		// rightTop
		rectF.set(right - lineRadius, startTop, right, startTop + lineRadius);
		path.arcTo(rectF, -90, 90);
		// rightBottom
		rectF.set(right - lineRadius, bottom - lineRadius, right, bottom);
		path.arcTo(rectF, 0, 90);
		if (showArrow){
			// arrow
			float arrowWidth = (float) Math.sqrt(arrowHeight /2 * arrowHeight /2 + arrowHeight * arrowHeight);
			path.lineTo(width / 2.0f + arrowWidth, bottom);
			path.lineTo(width / 2.0f, bottom + arrowHeight);
			path.lineTo(width / 2.0f - arrowWidth, bottom);
		}
		// leftBottom
		rectF.set(startTop, bottom - lineRadius, startTop + lineRadius, bottom);
		path.arcTo(rectF, 90, 90);
		// leftTop
		rectF.set(startTop, startTop, startTop + lineRadius, startTop + lineRadius);
		path.arcTo(rectF, 180, 90);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The fill is drawn first so the stroked border stays visible on top of it.
		canvas.drawPath(path, bgPaint);
		canvas.drawPath(path, linePaint);
	}

	public enum TagStyle {
		Normal,
		Left,
		Middle,
		Right
	}

}
