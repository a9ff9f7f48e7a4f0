/*
 * A FrameLayout that paints a filled rounded rectangle with a blurred shadow behind its children.
 * Attribute values, or built-in defaults, are read once in the constructor. The per-side shadow
 * sizes become the view's padding, so children are laid out inside the same rectangle that
 * dispatchDraw fills. The setters only store values; refresh() must follow them to reapply padding
 * and trigger layout and redraw.
 */
package com.ixsatro.mobile.video.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ixsatro.mobile.video.R;

/**
 * 带阴影的卡片布局
 */
public class ShadowViewCard extends FrameLayout {

    /**
     * Corner radius in pixels, used as both the x and y radius of the card rectangle.
     */
    private int shadowRound;
    private int shadowColor;
    private int shadowCardColor;
    /**
     * The four side sizes serve both as padding and as the inset of the card rectangle from the
     * view edges, leaving room for the shadow to show.
     */
    private int shadowTopHeight;
    private int shadowLeftHeight;
    private int shadowRightHeight;
    private int shadowBottomHeight;
    private int shadowOffsetY, shadowOffsetX;
    /**
     * Blur radius passed to the shadow layer. It is read as a plain integer, so unlike the other
     * sizes it is not scaled by screen density.
     */
    private int shadowRadius;
    private int shadowBg;


    private static final int DEFAULT_VALUE_SHADOW_ROUND = 0;
    private static final int DEFAULT_VALUE_SHADOW_COLOR = R.color.shadow_default_color;
    private static final int DEFAULT_VALUE_SHADOW_CARD_COLOR = R.color.shadow_card_default_color;
    private static final int DEFAULT_VALUE_SHADOW_TOP_HEIGHT = 5;
    private static final int DEFAULT_VALUE_SHADOW_LEFT_HEIGHT = 5;
    private static final int DEFAULT_VALUE_SHADOW_RIGHT_HEIGHT = 5;
    private static final int DEFAULT_VALUE_SHADOW_BOTTOM_HEIGHT = 5;
    private static final int DEFAULT_VALUE_SHADOW_OFFSET_X = 1;
    private static final int DEFAULT_VALUE_SHADOW_OFFSET_Y = 0;
    private static final int DEFAULT_VALUE_SHADOW_RADIUS=15;
    private static final int DEFAULT_VALUE_SHADOW_BG_COLOR=R.color.white;

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncation: 5 dp at density 2.75 gives
     * 13.75 + 0.5 = 14.25, so 14 px.
     */
    public static int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public ShadowViewCard(Context context) {
        this(context, null);
    }

    public ShadowViewCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowViewCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Attribute values are fetched by index within the ShadowViewCard styleable, and the
        // TypedArray is recycled once all of them are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowViewCard);
        shadowRound = typedArray.getDimensionPixelSize(8, DEFAULT_VALUE_SHADOW_ROUND);
        shadowColor = typedArray.getColor(3, getResources().getColor(DEFAULT_VALUE_SHADOW_COLOR));
        shadowCardColor = typedArray.getColor(2, getResources().getColor(DEFAULT_VALUE_SHADOW_CARD_COLOR));
        shadowTopHeight = typedArray.getDimensionPixelSize(9, dp2px(getContext(), DEFAULT_VALUE_SHADOW_TOP_HEIGHT));
        shadowRightHeight = typedArray.getDimensionPixelSize(7, dp2px(getContext(), DEFAULT_VALUE_SHADOW_RIGHT_HEIGHT));
        shadowLeftHeight = typedArray.getDimensionPixelSize(4, dp2px(getContext(), DEFAULT_VALUE_SHADOW_LEFT_HEIGHT));
        shadowBottomHeight = typedArray.getDimensionPixelSize(1, dp2px(getContext(), DEFAULT_VALUE_SHADOW_BOTTOM_HEIGHT));
        shadowOffsetY = typedArray.getDimensionPixelSize(6, dp2px(getContext(), DEFAULT_VALUE_SHADOW_OFFSET_Y));
        shadowOffsetX = typedArray.getDimensionPixelSize(5, dp2px(getContext(), DEFAULT_VALUE_SHADOW_OFFSET_X));
        shadowRadius = typedArray.getInteger(10, DEFAULT_VALUE_SHADOW_RADIUS);
        shadowBg= typedArray.getColor(0,getResources().getColor(DEFAULT_VALUE_SHADOW_BG_COLOR));
        typedArray.recycle();
        // Padding equals the shadow sizes, so child content never overlaps the shadow margin
        // around the card.
        setPadding(shadowLeftHeight, shadowTopHeight, shadowRightHeight, shadowBottomHeight);
        // 软件绘制，阴影才能生效
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        // Painting here works even though a FrameLayout without a background skips onDraw, and
        // drawing before super.dispatchDraw keeps the card under the children.
        Paint paint = new Paint();
        paint.setColor(shadowBg);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        float left = shadowLeftHeight;

        float top =shadowTopHeight;

        // For a 300 px wide view with 15 px left and right sizes, the card spans x from 15 to 285.
        float right = getWidth() - shadowRightHeight;

        float bottom = getHeight() - shadowBottomHeight;

        // The shadow is blurred by shadowRadius and shifted by the offsets, so with the default 1
        // dp x offset it reaches further to the right than to the left.
        paint.setShadowLayer(shadowRadius, shadowOffsetX, shadowOffsetY, shadowColor);
        RectF rectF = new RectF(left, top, right, bottom);
        canvas.drawRoundRect(rectF, shadowRound, shadowRound, paint);
        canvas.save();
        super.dispatchDraw(canvas);
    }

    public void setShadowRound(int shadowRound) {
        this.shadowRound = shadowRound;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setShadowCardColor(int shadowCardColor) {
        this.shadowCardColor = shadowCardColor;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public void setShadowOffsetY(int shadowOffsetY) {
        this.shadowOffsetY = shadowOffsetY;
    }

    public void setShadowOffsetX(int shadowOffsetX) {
        this.shadowOffsetX = shadowOffsetX;
    }

    public void setShadowTopHeight(int shadowTopHeight) {
        this.shadowTopHeight = shadowTopHeight;
    }

    public void setShadowLeftHeight(int shadowLeftHeight) {
        this.shadowLeftHeight = shadowLeftHeight;
    }

    public void setShadowRightHeight(int shadowRightHeight) {
        this.shadowRightHeight = shadowRightHeight;
    }

    public void setShadowBottomHeight(int shadowBottomHeight) {
        this.shadowBottomHeight = shadowBottomHeight;
    }

    public void setShadowBg(int shadowBg) {
        this.shadowBg = shadowBg;
    }

    /**
     * Padding is recomputed from the current side sizes, and a layout and redraw are requested,
     * which the setters above do not do on their own.
     */
    public void refresh() {
        this.setPadding(shadowLeftHeight, shadowTopHeight, shadowRightHeight, shadowBottomHeight);

        this.requestLayout();
        this.invalidate();
    }

}
