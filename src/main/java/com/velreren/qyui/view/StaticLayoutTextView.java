/*
 * A TextView that can take a prebuilt StaticLayoutHolder as its text and draw that holder's Layout
 * directly, instead of the TextView's own layout. setText recognises a holder, keeps it and its
 * layout, and checkRelayout caches the width and height that onMeasure then reports without
 * looking at the measure specs. Most setters call super first, then on API 23 and up apply the
 * same change to a clone of the holder, rebuild the layout and re-measure. onDraw offsets the
 * canvas by gravity and the holder's padding, and can apply a gradient shader before drawing.
 * Passing ordinary text clears the holder, so every overridden method falls back to the stock
 * TextView path.
 */
package com.velreren.qyui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

@SuppressWarnings("all")
public class StaticLayoutTextView extends androidx.appcompat.widget.AppCompatTextView {

    private static final String TAG = "StaticLayoutTextView";
    /**
     * Layout built from {@link #mLayoutHolder}; when set it is drawn instead of the
     * TextView's own layout.
     */
    private Layout mLayout = null;


    /**
     * Holder passed through setText; it is also what getText returns. It is non-null only while
     * holder text is set, and every holder branch in this class is guarded on it.
     */
    private StaticLayoutHolder mLayoutHolder;
    /**
     * Cached measured width and height, computed in checkRelayout and returned by onMeasure while
     * a holder is active; both start at 0 until the first checkRelayout.
     */
    private int width;
    private int height;

    public StaticLayoutTextView(Context context) {
        this(context, null);
    }

    public StaticLayoutTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StaticLayoutTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public CharSequence getText() {
        // Returns the holder rather than super's text, because setText hands super a null text
        // when a holder is set.
        return mLayoutHolder != null ? mLayoutHolder : super.getText();
    }

    Layout getTextLayout() {
        // Prefers the holder's layout so package callers see the layout that is actually drawn.
        return (mLayout != null) ? mLayout : getLayout();
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        // Unlike the other setters this updates the current holder in place without cloning it, so
        // the object passed to setText is itself changed.
        if (mLayoutHolder != null && Build.VERSION.SDK_INT >= 23) {
            mLayoutHolder.setMaxLines(maxlines);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }

    /**
     * Needs both mLayoutHolder and mLayout non-null, since getDesiredHeight reads the layout's
     * height and line count. A holder single-line value of 1 switches single-line mode on and 0
     * switches it off; any other value leaves the mode as it is.
     */
    private void checkRelayout() {
        if (mLayoutHolder.getSingleLine() == 1) {
            setSingleLine();
        } else if (mLayoutHolder.getSingleLine() == 0) {
            setSingleLine(false);
        }
        int desiredHeight = initDesiredHeight(mLayoutHolder, mLayout);
        // A relayout is requested only when the size changes. For example, cached 0x0 against a
        // measure width of 200 and a desired height of 48 stores 200x48 and requests layout, while
        // a second call with the same values only invalidates.
        if (width != mLayoutHolder.getMeasureWidth() || height != desiredHeight) {
            width = mLayoutHolder.getMeasureWidth();
            height = desiredHeight;
            requestLayout();
        }
        // Invalidates unconditionally so a change that leaves the size alone, such as a colour,
        // still gets redrawn.
        invalidate();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        if (mLayoutHolder != null && Build.VERSION.SDK_INT >= 23) {
            // Mutates a clone rather than the holder set earlier, then stores the clone as the
            // current holder.
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setTextColor(color);
            // No buildLayout here, so checkRelayout measures and invalidates with the layout built
            // before the colour change.
            checkRelayout();
        }
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        if (mLayoutHolder != null && Build.VERSION.SDK_INT >= 23) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setTextColor(colors);
            checkRelayout();
        }
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        if (mLayoutHolder != null && Build.VERSION.SDK_INT >= 23) {
            mLayoutHolder = mLayoutHolder.clone();
            // The float size is truncated for the holder, so 14.7 becomes 14, while super receives
            // the exact value.
            mLayoutHolder.setTextSize((int) size);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }

    @Override
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        super.setShadowLayer(radius, dx, dy, color);
        if (mLayoutHolder != null && Build.VERSION.SDK_INT >= 23) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setShadowLayer(radius, dx, dy, color);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }

    public void setUnderLineText(boolean isUnderLineText) {
        if (mLayoutHolder != null && Build.VERSION.SDK_INT >= 23) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setUnderLineText(isUnderLineText);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }

    public void setStrikeThruText(boolean isStrikeThruText) {
        if (mLayoutHolder != null && Build.VERSION.SDK_INT >= 23) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setStrikeThruText(isStrikeThruText);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }

    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);
        if (mLayoutHolder != null && Build.VERSION.SDK_INT >= 23) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setGravity(gravity);
            mLayout = mLayoutHolder.buildLayout();
            // This setter and the ems setters only request layout and skip
            // checkRelayout, so the cached width and height are not recomputed by them.
            requestLayout();
        }
    }

    @Override
    public void setMaxWidth(int maxpixels) {
        super.setMaxWidth(maxpixels);
        if (mLayoutHolder != null && Build.VERSION.SDK_INT >= 23) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setMaxWidth(maxpixels);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }

    @Override
    public void setMinWidth(int minpixels) {
        super.setMinWidth(minpixels);
        if (mLayoutHolder != null && Build.VERSION.SDK_INT >= 23) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setmMinWidth(minpixels);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        if (mLayoutHolder != null && Build.VERSION.SDK_INT >= 23) {
            mLayoutHolder = mLayoutHolder.clone();
            // The holder keeps its own copy of the padding, and onDraw and getDesiredHeight read
            // the holder's values rather than the view's.
            mLayoutHolder.setPaddingLeft(left);
            mLayoutHolder.setPaddingTop(top);
            mLayoutHolder.setPaddingRight(right);
            mLayoutHolder.setPaddingBottom(bottom);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        if (mLayoutHolder != null && Build.VERSION.SDK_INT >= 23) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setLines(lines);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        if (mLayoutHolder != null && Build.VERSION.SDK_INT >= 23) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setTypeface(tf);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(tf, style);
        if (mLayoutHolder != null && Build.VERSION.SDK_INT >= 23) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setTypeface(tf);
            // The style goes to the holder separately from the typeface, so the rebuilt layout
            // sees both.
            mLayoutHolder.setTextStyle(style);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }

    @Override
    public void setMaxEms(int maxems) {
        super.setMaxEms(maxems);
        if (mLayoutHolder != null && Build.VERSION.SDK_INT >= 23) {
            mLayoutHolder = mLayoutHolder.clone();
            // Only requests layout, so onMeasure still reports the width and height cached by the
            // last checkRelayout.
            mLayoutHolder.setMaxEms(maxems);
            mLayout = mLayoutHolder.buildLayout();
            requestLayout();
        }
    }

    @Override
    public void setMinEms(int minems) {
        super.setMinEms(minems);
        if (mLayoutHolder != null && Build.VERSION.SDK_INT >= 23) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setMinEms(minems);
            mLayout = mLayoutHolder.buildLayout();
            requestLayout();
        }
    }

    @Override
    public void setWidth(int pixels) {
        super.setWidth(pixels);
        if (mLayoutHolder != null && Build.VERSION.SDK_INT >= 23) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setWidth(pixels);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }


    /**
     * Returns an int representing the number of lines in the text view.
     * If we have already created the  mLayout,
     * return its total line count. If not, get the total line count from super class.
     *
     * @return the total lines in the text view.
     */
    @Override
    public int getLineCount() {
        if (null != mLayout) {
            return mLayout.getLineCount();
        }
        return super.getLineCount();
    }

    @Override
    public void setHeight(int pixels) {
        super.setHeight(pixels);
        if (mLayoutHolder != null && Build.VERSION.SDK_INT >= 23) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setHeight(pixels);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }

    /**
     * Overriding the setBreakStrategy for TextView from API 23 and up. It will send breakStrategy to
     * mLayoutHolder, so the same can be used in
     * {@link StaticLayoutHolder#buildLayout()}.
     *
     * @param breakStrategy the break strategy
     */
    @Override
    public void setBreakStrategy(int breakStrategy) {
        super.setBreakStrategy(breakStrategy);
        if (mLayoutHolder != null && Build.VERSION.SDK_INT >= 23) {
            mLayoutHolder = mLayoutHolder.clone();
            mLayoutHolder.setBreakStrategy(breakStrategy);
            mLayout = mLayoutHolder.buildLayout();
            checkRelayout();
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (text instanceof StaticLayoutHolder) {
            // Super gets null so the TextView's own layout holds no text; all holder text is drawn
            // from mLayout in onDraw.
            super.setText(null, type);
            mLayoutHolder = (StaticLayoutHolder) text;
            // Uses the layout the holder already has instead of calling buildLayout, so a holder
            // built elsewhere is drawn as is.
            mLayout = mLayoutHolder.getStaticLayout();
            checkRelayout();
        } else {
            super.setText(text, type);
            // Clearing both fields sends onDraw, onMeasure, getPaint and getLineCount back to
            // TextView behaviour.
            mLayoutHolder = null;
            mLayout = null;
            requestLayout();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLayout != null && mLayoutHolder != null) {
            canvas.save();
            float dx;
            float dy;

            // The switch compares the whole gravity value, so combinations such as
            // CENTER_HORIZONTAL with TOP, or any START or END value, take the default top-left
            // padding offset.
            switch (mLayoutHolder.getGravity()) {
                case Gravity.CENTER:
                    // The text is centred in the box between the left and right padding when it
                    // fits, and otherwise starts at the left padding. For example, a measure width
                    // of 300, text width 100 and padding 20/10 give a remainder of 170, so dx =
                    // 150 - 50 + 10 - 5 = 105, the centre of the 270-wide content area minus half
                    // the text.
                    dx = (mLayoutHolder.getMeasureWidth() - mLayoutHolder.getTextWidth()
                        - mLayoutHolder.getPaddingLeft() - mLayoutHolder.getPaddingRight()) > 0
                            ? ((mLayoutHolder.getMeasureWidth() / 2 - (mLayoutHolder.getTextWidth()) / 2)
                            + (mLayoutHolder.getPaddingLeft() / 2) - (mLayoutHolder.getPaddingRight() / 2))
                            : mLayoutHolder.getPaddingLeft();
                    // Unlike the horizontal test, this compares the full holder height with the
                    // layout height without subtracting padding. For example, a height of 200,
                    // layout height 80 and padding 10/20 give dy = 100 - 40 + 5 - 10 = 55.
                    if ((mLayoutHolder.getHeight() - mLayout.getHeight()) > 0) {
                        dy = mLayoutHolder.getHeight() / 2 - mLayout.getHeight() / 2
                            + mLayoutHolder.getPaddingTop() / 2 - mLayoutHolder.getPaddingBottom() / 2;
                    } else {
                        dy = mLayoutHolder.getPaddingTop();
                    }
                    break;

                case Gravity.CENTER_VERTICAL:
                    dx = mLayoutHolder.getPaddingLeft();
                    if ((mLayoutHolder.getHeight() - mLayout.getHeight()) > 0) {
                        dy = mLayoutHolder.getHeight() / 2 - mLayout.getHeight() / 2
                            + mLayoutHolder.getPaddingTop() / 2 - mLayoutHolder.getPaddingBottom() / 2;
                    } else {
                        dy = mLayoutHolder.getPaddingTop();
                    }
                    break;

                case Gravity.CENTER_HORIZONTAL:
                    dx = (mLayoutHolder.getMeasureWidth() - mLayoutHolder.getTextWidth()
                        - mLayoutHolder.getPaddingLeft() - mLayoutHolder.getPaddingRight()) > 0
                            ? ((mLayoutHolder.getMeasureWidth() / 2 - (mLayoutHolder.getTextWidth()) / 2)
                            + (mLayoutHolder.getPaddingLeft() / 2) - (mLayoutHolder.getPaddingRight() / 2))
                            : mLayoutHolder.getPaddingLeft();
                    // Only horizontal centring applies here; the text stays at the top padding.
                    dy = mLayoutHolder.getPaddingTop();
                    break;

                default:
                    dx = mLayoutHolder.getPaddingLeft();
                    dy = mLayoutHolder.getPaddingTop();

            }

            // Refreshes the gradient shader on every draw, using the view's current size, before
            // the layout is drawn.
            ensureValidRect();
            // View.draw has already shifted the canvas by minus the scroll position; adding the
            // scroll back cancels that, so the layout stays fixed inside the view.
            canvas.translate(dx + getScrollX(), dy + getScrollY());
            mLayout.draw(canvas);
            // Balances the save above, so the translation does not leak into later drawing.
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    /**
     * Uses the size computed in {@link #checkRelayout()} if mLayoutHolder is in use,
     * Otherwise simply call super.onMeasure(...).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs, so the parent's constraints cannot shrink the size cached by
        // checkRelayout.
        if (mLayoutHolder != null && mLayout != null) {
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private int initDesiredHeight(StaticLayoutHolder layoutHolder, Layout layout) {
        return getDesiredHeight(layoutHolder, layout);
    }

    private int getDesiredHeight(StaticLayoutHolder layoutHolder, Layout layout) {
        // Starts from the layout height, adds the holder padding and the compound padding, clamps
        // to maxHeight, then pads out to a fixed line count or raises to minHeight. For example, a
        // 60px layout with 2 lines and padding 5/5 gives 70; with lines set to 4, twice
        // getLineHeight is added on top.
        int desired = layout.getHeight();
        int lineCount = layout.getLineCount();

        desired += layoutHolder.getPaddingBottom()
                + layoutHolder.getPaddingTop()
                + getCompoundPaddingTop() + getCompoundPaddingBottom();

        // The maxHeight clamp runs before the extra lines are added, so a fixed line count can
        // push the result past maxHeight.
        if (Build.VERSION.SDK_INT >= 16) {
            if (getMaxHeight() > 0) {
                desired = Math.min(desired, getMaxHeight());
            }
        }

        if (layoutHolder.getLines() > 0) {
            if (lineCount < layoutHolder.getLines()) {
                desired += getLineHeight() * (layoutHolder.getLines() - lineCount);
            }
        } else if (Build.VERSION.SDK_INT >= 16) {
            // minHeight is applied only when no fixed line count is set.
            desired = Math.max(desired, getMinHeight());
        }
        // The suggested minimum, from the background and minimum-height attribute, is the final
        // floor.
        return Math.max(desired, getSuggestedMinimumHeight());
    }

    private void updateTextColors() {
        final int[] drawableState = getDrawableState();
        // Picks the colour for the current drawable state, with 0 as the fallback when no state in
        // the list matches.
        int color = mLayoutHolder.getTextColorList().getColorForState(drawableState, 0);
        boolean changed = mLayoutHolder.setCurrentColor(color);

        // Redraws only when the holder reports that the current colour actually changed.
        if (changed) {
            invalidate();
        }
    }

    /**
     * Drawable state was changed, see if we need to re-color the text StaticLayoutHolder
     * based on the textColor list provided by the text style.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (Build.VERSION.SDK_INT >= 23) {
            if (mLayoutHolder != null) {
                final ColorStateList textColorList = mLayoutHolder.getTextColorList();
                // Non-stateful lists have one colour for every state, so there is nothing to
                // update.
                if (textColorList != null && textColorList.isStateful()) {
                    updateTextColors();
                }
            }
        }
    }

    @Override
    public TextPaint getPaint() {
        // Returns the paint of the layout being drawn, so callers read or change the paint that
        // affects what is shown.
        if (mLayoutHolder != null && mLayout != null) {
            return mLayout.getPaint();
        }

        return super.getPaint();
    }

    /**
     * Sets a linear gradient shader on the text paint when the holder has at least two colors,
     * oriented by the holder's angle.
     */
    private void ensureValidRect() {
        // The gradient runs from (left, top) to (right, bottom) in view coordinates. For example,
        // 90 goes from (0, height) to (0, 0), bottom to top, and 180 goes right to left. Any angle
        // not listed, including 0, falls to the default left-to-right direction.
        if (Build.VERSION.SDK_INT >= 23) {

            final int[] colors = mLayoutHolder.getColors();
            if (colors == null || colors.length < 2) {
                return;
            }
            int left = 0;
            int top = 0;
            int right = 0;
            int bottom = 0;
            if (mLayoutHolder != null && mLayout != null) {
                switch (mLayoutHolder.getAngle()) {
                    case 45:
                        top = getHeight();
                        right = getWidth();
                        break;

                    case 90:
                        top = getHeight();
                        break;

                    case 135:
                        left = getWidth();
                        top = getHeight();
                        break;

                    case 180:
                        left = getWidth();
                        break;

                    case 225:
                        left = getWidth();
                        bottom = getHeight();
                        break;

                    case 270:
                        bottom = getHeight();
                        break;

                    case 315:
                        bottom = getHeight();
                        right = getWidth();
                        break;

                    default:
                        right = getWidth();
                        break;
                }
            }

            // With null positions the colours are spread evenly along the line, and REPEAT tiles
            // them beyond it. A new shader is created on each draw and stays set on the holder's
            // paint afterwards.
            Shader mShader = new LinearGradient(left, top, right, bottom,
                colors, null, Shader.TileMode.REPEAT);
            mLayoutHolder.getTextPaint().setShader(mShader);
        }

    }

}
