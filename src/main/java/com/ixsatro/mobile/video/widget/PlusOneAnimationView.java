/*
 * Draws a floating text label, "+1" by default, that rises and fades each time startAnimation is
 * called. XML attributes are read once in init, and the setters update the one shared Paint. Each
 * startAnimation call adds its own AnimationItem to a list and drives it with a separate
 * ValueAnimator. The update listener moves and fades that item and requests a redraw, and onDraw
 * paints every item in the list, so several labels can overlap. The end listener removes the item,
 * so the list holds only animations that have not yet ended.
 */
package com.ixsatro.mobile.video.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

public class PlusOneAnimationView extends View {
    
    // 当前显示的文字内容
    private String textContent = "+1";
    // 文字大小
    private float textSize = 36f;
    // 文字颜色
    private int textColor = Color.parseColor("#4285f4");
    // 动画启动位置
    private AnimationPosition animationPosition = AnimationPosition.CENTER;
    // 动画持续时间
    private int animationDuration = 1000;
    // 画笔对象，用于绘制文字
    private Paint textPaint;
    // 存储当前正在进行的动画项
    private final List<AnimationItem> animationItems = new ArrayList<>();
    /**
     * 额外的空间，确保动画有足够的空间
     */
    private float extraSpace = 100f; // 额外的空间，确保动画有足够的空间
    private int textStyle = 0; // 默认文本样式为正常
    /**
     * 动画位置枚举
     */
    public enum AnimationPosition { CENTER, TOP, BOTTOM }

    public PlusOneAnimationView(Context context) {
        super(context);
        init(null, 0);
    }

    public PlusOneAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public PlusOneAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }
    /**
     * 初始化视图属性和动画参数
     * <p>
     * 从XML属性中读取配置参数，初始化文本画笔，并调整额外空间的密度
     *
     * @param attrs 视图属性集
     * @param defStyle 默认样式资源ID
     */
    private void init(AttributeSet attrs, int defStyle) {
        // 加载属性（按 styleable 下标读取）
        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.PlusOneAnimationView, defStyle, 0);
        
        // The content is replaced only when the attribute is present, so an absent attribute keeps
        // "+1". Values are read by raw index, so each index must match its position in
        // R.styleable.PlusOneAnimationView.
        if (typedArray.hasValue(3)) {
            textContent = typedArray.getString(3);
        }
        
        textSize = typedArray.getDimension(4, textSize);
        textColor = typedArray.getColor(2, textColor);
        // The int attribute is used directly as an enum ordinal: 0 is CENTER, 1 is TOP and 2 is
        // BOTTOM, and CENTER is the default.
        int position = typedArray.getInt(1, 0);
        animationPosition = AnimationPosition.values()[position];
        animationDuration = typedArray.getInt(0, animationDuration);
        textStyle = typedArray.getInt(5, 0);
        // The TypedArray has to be recycled once all values are read, and nothing reads from it
        // after this.
        typedArray.recycle();
        
        // 设置画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        
        // 应用文本样式
        updateTextStyle();

        // 获取屏幕密度
        extraSpace *= getResources().getDisplayMetrics().density; // 根据屏幕密度调整额外空间
    }
    /**
     * 根据文本样式设置更新画笔属性
     * <p>
     * 根据textStyle值设置文本的加粗和倾斜效果：
     * - 0: 默认样式
     * - 1: 加粗
     * - 2: 斜体
     * - 3: 加粗+斜体
     */
    private void updateTextStyle() {
        // 重置文本样式
        textPaint.setFakeBoldText(false);
        // Both effects are reset first, so switching from a bold or italic style back to 0 clears
        // them. Values outside 1 to 3 keep this plain state.
        textPaint.setTextSkewX(0);
        
        switch (textStyle) {
            case 1: // 加粗
                textPaint.setFakeBoldText(true);
                break;
            case 2: // 斜体
                // A negative skew slants the tops of the glyphs to the right, which gives a
                // synthetic italic.
                textPaint.setTextSkewX(-0.25f);
                break;
            case 3: // 加粗+斜体
                textPaint.setFakeBoldText(true);
                textPaint.setTextSkewX(-0.25f);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 计算所需的宽度和高度
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // This is the full line height from the top to the bottom of the font metrics, which is
        // usually larger than the text size.
        float fontHeight = fm.bottom - fm.top;

        // 预留空间：文字高度的3倍（用于动画上升效果）
        int textWidth = (int) (textPaint.measureText(textContent) + getPaddingLeft() + getPaddingRight() + extraSpace);
        // The height reserves three line heights so the label has room to rise two line heights
        // from its start. Example: fontHeight 40 px, no padding and density 2 (extraSpace 200)
        // give 40*3+200 = 320 px.
        int textHeight = (int) (fontHeight * 3 + getPaddingTop() + getPaddingBottom() + extraSpace);

        // resolveSize uses the spec's size for EXACTLY, caps the wanted size at the spec's size
        // for AT_MOST, and uses the wanted size as it is for UNSPECIFIED.
        int width = resolveSize(textWidth, widthMeasureSpec);
        int height = resolveSize(textHeight, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }
    /**
     * 绘制动画项中的文本内容
     * <p>
     * 遍历所有动画项，设置每个项的透明度并在指定位置绘制文本内容
     *
     * @param canvas 绘制画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制所有正在进行的动画项
        for (AnimationItem item : animationItems) {
            // 设置透明度
            textPaint.setAlpha((int)(item.alpha * 255));
            // Alpha is set on the shared Paint just before each draw, so each item keeps its own
            // fade level.
            canvas.drawText(textContent, item.x, item.y, textPaint);
        }
    }
    /**
     * 启动文本上升动画效果
     * <p>
     * 创建并配置动画，实现文本从起始位置向上移动并带有淡入淡出效果的动画
     */
    public void startAnimation() {
        // 计算文字高度
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float fontHeight = fm.bottom - fm.top;
        
        // 获取视图尺寸
        int width = getWidth();
        // This reads the laid-out size, which is 0 before the first layout pass.
        int height = getHeight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        
        // 计算初始位置
        final float startX = width / 2f;
        final float startY;
        
        // drawText treats y as the baseline. TOP therefore puts the baseline one line height below
        // the top padding, and BOTTOM lifts it one line height above the bottom padding.
        switch (animationPosition) {
            case TOP:
                // 从顶部开始
                startY = paddingTop + fontHeight;
                break;
            case BOTTOM:
                // 从底部开始
                startY = height - paddingBottom - fontHeight;
                break;
            case CENTER:
            default:
                // 从中心开始
                startY = height / 2f;
                break;
        }
        
        // 创建结束位置（向上移动一定距离）
        final float endY = startY - fontHeight * 2;
        
        // 创建动画项
        final AnimationItem item = new AnimationItem();
        item.x = startX;
        item.y = startY;
        item.alpha = 0.2f;
        item.height = fontHeight;
        // The item is listed before the animator starts, so the next draw already shows it at
        // alpha 0.2.
        animationItems.add(item);
        
        // 创建动画
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(animationDuration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        
        final float finalStartY = startY;
        final float finalEndY = endY;

        animator.addUpdateListener((animation) -> {
            // This is the interpolated value, so the motion eases in and out. Alpha example:
            // progress 0.25 gives 0.2+0.4 = 0.6 and progress 0.75 gives 1-0.5 = 0.5. Both branches
            // meet at 1.0 when progress is 0.5.
            float progress = (float) animation.getAnimatedValue();

            // 更新Y坐标（向上移动）
            item.y = finalStartY + (finalEndY - finalStartY) * progress;

            // 独立控制透明度：先快速增加透明度到1.0，然后减少
            // 前半段：透明度从0.2快速增加到1.0
            // 后半段：透明度从1.0逐渐减少到0
            if (progress < 0.5f) {
                // 前50%的动画：快速增加透明度
                item.alpha = 0.2f + (progress * 1.6f); // 0.2 → 1.0
            } else {
                // 后50%的动画：逐渐减少透明度
                item.alpha = 1f - (progress - 0.5f) * 2; // 1.0 → 0
            }

            // Each frame requests a redraw, and onDraw then paints every item at its current
            // position and alpha.
            invalidate();
        });
        
        // 动画结束时移除项
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removal uses the captured reference, so only this animation's item is dropped.
                // The invalidate that follows redraws the view without it.
                animationItems.remove(item);
                invalidate();
            }
        });
        
        animator.start();
    }

    /**
     * 设置显示的文本内容
     * <p>
     * 更新文本内容并触发视图重绘
     *
     * @param content 新的文本内容
     */
    public void setTextContent(String content) {
        this.textContent = content;
        invalidate();
    }
    
    /**
     * 设置文本大小
     * <p>
     * 更新文本大小并触发视图重绘
     *
     * @param size 新的文本大小（像素）
     */
    public void setTextSize(float size) {
        this.textSize = size;
        // The Paint is what actually draws, so it is updated along with the field.
        textPaint.setTextSize(size);
        invalidate();
    }
    
    /**
     * 设置文本颜色
     * <p>
     * 更新文本颜色并触发视图重绘
     *
     * @param color 新的文本颜色（颜色值）
     */
    public void setTextColor(int color) {
        this.textColor = color;
        textPaint.setColor(color);
        invalidate();
    }
    
    /**
     * 设置动画启动位置
     * <p>
     * 更新动画启动位置并触发视图重绘，影响文本动画的初始位置
     *
     * @param position 动画启动位置枚举值
     */
    public void setAnimationPosition(AnimationPosition position) {
        this.animationPosition = position;
        // Only the next startAnimation reads the position, and items already running keep their
        // start point.
        invalidate();
    }
    
    /**
     * 设置动画持续时间
     * <p>
     * 更新动画持续时间，影响文本上升动画的速度
     *
     * @param duration 动画持续时间（毫秒）
     */
    public void setAnimationDuration(int duration) {
        // This applies to animations started after this call; running animators keep their
        // duration.
        this.animationDuration = duration;
    }
    
    /**
     * 设置文本样式
     * <p>
     * 更新文本样式并触发视图重绘，支持正常、加粗、斜体和加粗+斜体四种样式
     *
     * @param style 文本样式值，范围0-3
     */
    public void setTextStyle(int style) {
        this.textStyle = style;
        // updateTextStyle reads the field, so the field must be assigned first.
        updateTextStyle();
        invalidate();
    }
    /**
     * 动画项类，用于存储动画状态
     * <p>
     * 存储文本动画的当前状态，包括坐标、透明度和文本高度信息
     */
    private static class AnimationItem {
        float x;
        float y;
        float alpha;
        float height;
    }
}
