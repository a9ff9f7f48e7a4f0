/*
 * Numeric code entry field built on EditText that hides the native background and cursor and draws
 * its own slots (underlines or rounded boxes), digits and blinking cursor. Attributes are read
 * once at construction into sizes and colors, then the input limits are set and the paints are
 * built from those colors, so initAttrs must run before initSet and initPaint. On each draw the
 * slot width is recomputed from the view width, and the first draw starts a main-thread Handler
 * loop that toggles cursor visibility every 500 ms. A TextWatcher notifies the registered listener
 * when the typed length reaches the code length. setErrorPending paints every slot in the error
 * color until a delayed runnable clears the flag.
 */
package psdk.v;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.velreren.android.video.ui.account.R;

/**
 * 验证码输入框
 */
public class PVCE extends EditText {

    private static final int BG_TYPE_LINE = 1;
    private static final int BG_TYPE_RECT = 2;

    public static final String TAG = "PVCE: ";

    private int mCodeNumber;    // 验证码位数
    private int mSpaceWidth;    // 下划线间隔宽度
    private int mUnderlineWidth; // 每个下划线的宽度
    private int mLineStrokeWidth; // 下划线的线宽
    private int mCursorStrokeWidth; // 光标宽度
    private int mRectRadius;    // 矩形圆角半径

    private int mNormalColor;   // 未选中下划线的颜色
    private int mErrorColor;    // 出错的下划线颜色
    private int mHighlightColor;// 选中下划线的颜色
    private int mCursorColor;   // 输入光标的颜色
    private int mCursorHeight;  // 输入光标的高度

    private Paint mNormalPaint = null;          // 未选中的下划线
    private Paint mHighlightPaint = null;       // 当前下划线
    private Paint mCursorPaint = null;        // 当前选中下划线的光标
    private TextPaint mTextPaint = null;

    /**
     * Set from the bg_type attribute: 1 draws underlines, 2 draws stroked rounded boxes; any other
     * value passes the checks in drawBgItem without drawing a background.
     */
    private int mBgType;    // 下划线类型 1: 线段; 2: 矩形

    /**
     * Null until the first onDraw creates it in startTimedDraw; both blinking and the timed error
     * clear depend on it existing.
     */
    private Handler mHandler; // 使用主线程的handler
    private boolean mShowCursor; // 光标是否可见，每次刷新，都会改变成反值

    private InputFinishListener mListener = null;

    /**
     * 开启或关闭错误信息提示
     */
    private boolean mErrorPending = false;


    public PVCE(Context context) {
        super(context);
        init(context, null, 0,0);
    }

    public PVCE(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0,0);
    }

    public PVCE(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr,0);
    }

    public PVCE(Context context, AttributeSet attrs, int defStyleAttr, int defStyleAttr1) {
        super(context, attrs, defStyleAttr, defStyleAttr1);
        init(context, attrs,defStyleAttr, defStyleAttr1);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleAttr1) {
        initAttrs(context, attrs,defStyleAttr, defStyleAttr1);
        initSet();
        initPaint();
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleAttr1){
        // 获取自定义属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PVCE, defStyleAttr, defStyleAttr1);
        // Colors default to UI bean values when the attribute is absent. The dimension defaults
        // such as 20 and 100 are raw pixel counts, not dp.
        if (array != null){
            mCodeNumber = array.getInt(R.styleable.PVCE_code_num, 6);
            PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
            int defaultUnSelectedColor = PBUtils.parseColor(uiBean.otherWayLineColor);
            int defaultSelectedColor = PBUtils.parseColor(uiBean.highLightTextcolor);
            int defaultErrorColor = PBUtils.parseColor(uiBean.cautionTextColor);
            mNormalColor = array.getColor(R.styleable.PVCE_normal_color, defaultUnSelectedColor);
            mHighlightColor = array.getColor(R.styleable.PVCE_highlight_color, defaultSelectedColor);
            mCursorColor = array.getColor(R.styleable.PVCE_cursor_color, defaultSelectedColor);
            mErrorColor = array.getColor(R.styleable.PVCE_error_color, defaultErrorColor);

            mSpaceWidth = array.getDimensionPixelSize(R.styleable.PVCE_space_width,20);
            mUnderlineWidth = array.getDimensionPixelSize(R.styleable.PVCE_underline_width, 100);
            mLineStrokeWidth = array.getDimensionPixelSize(R.styleable.PVCE_underline_stroke_width, 4);
            mCursorStrokeWidth = array.getDimensionPixelSize(R.styleable.PVCE_cursor_stroke_width, 4);
            mCursorHeight = array.getDimensionPixelSize(R.styleable.PVCE_cursor_height,36);

            mBgType = array.getInt(R.styleable.PVCE_bg_type, BG_TYPE_LINE);

            mRectRadius = array.getDimensionPixelSize(R.styleable.PVCE_rect_radius, 8);

            // text_color_type picks one of the bean's three text color levels (default 1); the
            // chosen color is set on the view and later copied into mTextPaint by initPaint.
            int currentTextType = array.getInt(R.styleable.PVCE_text_color_type, 1);
            String levelColor = getTextColorByType(currentTextType);
            setTextColor(PBUtils.parseColor(levelColor));

            array.recycle();
        }
    }

    private String getTextColorByType(int textColorLevel){
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        // Only 1, 2 and 3 are mapped; any other value returns textColorLevel1.
        switch (textColorLevel){
            case 3:{
                return uiBean.textColorLevel3;
            }
            case 2:{
                return uiBean.textColorLevel2;
            }
            case 1:{
                return uiBean.textColorLevel1;
            }
            default:return uiBean.textColorLevel1;
        }
    }

    private void initSet(){
        // 不可选中文本
        setTextIsSelectable(false);
        // 设置最大长度
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mCodeNumber)});
        // 设置只能输入数字
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // 不可长按
        setLongClickable(false);
        // 隐藏光标
        setCursorVisible(false);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires every time the length reaches mCodeNumber, so deleting one digit and
                // typing it again calls onFinish a second time with the new code.
                if (s.length() == mCodeNumber){
                    PassportLog.d(TAG,"code fill all , now is : " + s);
                    // 通知输入完成
                    if (null != mListener){
                        mListener.onFinish(s.toString());
                    }
                }
            }
        });

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // Removing the EditText background leaves only the slots drawn in onDraw; below API 16
            // the native background stays.
            setBackground(null);
        }
    }

    private void initPaint(){
        // 绘制下划线用的画笔
        mNormalPaint = new Paint();
        mNormalPaint.setColor(mNormalColor);
        mNormalPaint.setStrokeWidth(mLineStrokeWidth);

        // 当前选中的下划线画笔
        mHighlightPaint = new Paint();
        mHighlightPaint.setColor(mHighlightColor);
        mHighlightPaint.setStrokeWidth(mLineStrokeWidth);

        // 光标画笔
        mCursorPaint = new Paint();
        mCursorPaint.setColor(mCursorColor);
        mCursorPaint.setStrokeWidth(mCursorStrokeWidth);

        // 需要绘制输入值的画笔
        mTextPaint = getPaint();
        mTextPaint.setColor(getCurrentTextColor());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int innerWidth = getMeasuredWidth();
        int innerHeight = getMeasuredHeight();

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec); // 获取宽的模式
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec); // 获取高的模式

        // Smallest width that fits every slot and gap; with the defaults 6 slots, 20 px gaps and
        // 100 px slots: 5 * 20 + 6 * 100 = 700 px. The height is raised to at least the cursor
        // height.
        int expectWidth = (mCodeNumber - 1) * mSpaceWidth + mCodeNumber * mUnderlineWidth;
        if (innerWidth<expectWidth){
            innerWidth = expectWidth;
        }
        if (innerHeight<mCursorHeight){
            innerHeight = mCursorHeight;
        }

        // 设定最终的测量宽度和高度
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(innerWidth, modeWidth),
                MeasureSpec.makeMeasureSpec(innerHeight, modeHeight));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // 根据开发者设置的宽度重新对每个输入框计算宽度
        adjustUnderlineWidth(getWidth());
        int currentIndex = getCurrentIndex();
        // The underline's y is one stroke width above the bottom edge, and box slots end at that
        // line as well.
        int lineYPoint = getHeight()-mLineStrokeWidth;
        drawBg(canvas,currentIndex,lineYPoint);
        drawText(canvas,currentIndex);
        drawCursor(canvas,currentIndex,lineYPoint);

        // 控制光标闪动
        if (null == mHandler){
            startTimedDraw();
        }
    }

    private void drawBg(Canvas canvas,int currentIndex,int lineYPoint){
        // 绘制方框
        for (int i=0;i<mCodeNumber;i++){
            int startX,stopX;      //下划线的起始点
            startX = i *(mSpaceWidth+mUnderlineWidth) ;
            stopX = startX+ mUnderlineWidth;
            // mHighlightPaint is reused for the error color, which is why the non-error branch
            // resets it to mHighlightColor before each use.
            if (mErrorPending){
                mHighlightPaint.setColor(mErrorColor);
                drawBgItem(canvas,startX,stopX,lineYPoint,mHighlightPaint);
            }else {
                // Filled slots (i below currentIndex) are highlighted; in box mode the slot at
                // currentIndex is highlighted too. Example with 6 slots and 2 digits typed: line
                // mode highlights slots 0 and 1, box mode highlights 0, 1 and 2.
                if (i>=currentIndex && !(i==currentIndex && mBgType == BG_TYPE_RECT)){
                    drawBgItem(canvas,startX,stopX,lineYPoint,mNormalPaint);
                }else {
                    mHighlightPaint.setColor(mHighlightColor);
                    drawBgItem(canvas,startX,stopX,lineYPoint,mHighlightPaint);
                }
            }
        }
    }

    private void drawBgItem(Canvas canvas, int startX, int stopX, int lineYPoint, Paint paint){
        if (BG_TYPE_LINE == mBgType){
            canvas.drawLine(startX, lineYPoint, stopX, lineYPoint, paint);
        }else if (BG_TYPE_RECT == mBgType){
            // Sets STROKE on the paint object passed in, which is one of the shared member paints,
            // so the style stays set for later draws.
            paint.setStyle(Paint.Style.STROKE);
            // Insetting by half the stroke width keeps the stroked outline inside the slot's
            // horizontal bounds and the top edge of the view.
            int paddingTop = mLineStrokeWidth / 2;
            int paddingLeft = paddingTop;
            int paddingRight = paddingTop;
            RectF rectF = new RectF(startX+paddingLeft,paddingTop, stopX-paddingRight,lineYPoint);
            // Below API 21 the boxes are drawn with square corners and mRectRadius is not used.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                canvas.drawRoundRect(rectF, mRectRadius, mRectRadius, paint);
            }else {
                canvas.drawRect(rectF,paint);
            }
        }
    }

    private void drawText(Canvas canvas,int currentIndex){
        for (int i=0;i<mCodeNumber;i++){
            int startX = i *(mSpaceWidth+mUnderlineWidth);
            // Only slots already filled get a digit; currentIndex is never above the text length,
            // so charAt(i) stays in range.
            if (i < currentIndex){
                // 绘制text
                String drawText = String.valueOf(getEditableText().charAt(i));
                Rect bounds = new Rect();
                mTextPaint.getTextBounds(drawText, 0, 1, bounds);//获得bounds
                // Centers the glyph horizontally in its slot by offsetting from the slot middle by
                // the glyph bounds' own center; both halves use integer division.
                float x = startX + (mUnderlineWidth / 2 - bounds.centerX());
                // The baseline is set half the glyph height below the canvas middle so the glyph
                // sits roughly centered vertically.
                float y = canvas.getHeight() / 2 + bounds.height()/2;
                canvas.drawText(drawText,x,y,mTextPaint);
            }
        }
    }

    private void drawCursor(Canvas canvas,int currentIndex,int lineYPoint){
        // Drawn only on the visible half of the blink and only while a slot is still empty, so a
        // complete code shows no cursor.
        if (mShowCursor && currentIndex<mCodeNumber){
            int center = currentIndex * (mSpaceWidth + mUnderlineWidth) + mUnderlineWidth / 2;
            int cursorHeightIncludeMargin = mCursorHeight;
            // Example: height 100 and stroke 4 give lineYPoint 96; with a 36 px cursor, topY = (96
            // - 36) / 2 + 4 = 34 and the line runs from y 34 to 70, at the center x of the next
            // empty slot.
            int topY = (lineYPoint-cursorHeightIncludeMargin)/2 + mLineStrokeWidth;
            int cursorLength = cursorHeightIncludeMargin;
            canvas.drawLine(center, topY, center, topY + cursorLength, mCursorPaint);
        }
    }

    /**
     * 获取当前已输入的位数
     */
    private int getCurrentIndex(){
        // The number of typed characters is also the index of the next empty slot; the length
        // filter keeps it at most mCodeNumber.
        Editable editable = getEditableText();
        return Math.max(0, editable.length());
    }

    /**
     * 根据控件宽度调整下划线宽度
     * @param width view width
     */
    private void adjustUnderlineWidth(int width) {
        // Divides the width left after the gaps evenly among the slots.
        mUnderlineWidth = (width - (mCodeNumber - 1) * mSpaceWidth) / mCodeNumber;
    }


    /**
     * 循环绘制
     */
    private void startTimedDraw(){
        if (null == mHandler){
            // new Handler() binds to the calling thread's Looper; since this is reached from
            // onDraw, that is the UI thread.
            mHandler = new Handler();
        }else {
            // Clears any pending posts so only one blink loop runs.
            mHandler.removeCallbacksAndMessages(null);
        }
        // 开启绘制
        mHandler.post(mCursorRunnable);
    }

    private Runnable mCursorRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick flips visibility and redraws, then reposts itself, so the cursor is shown
            // for 500 ms and hidden for 500 ms.
            mShowCursor = !mShowCursor;
            invalidate();
            if (mHandler!=null){
                mHandler.postDelayed(this, 500);
            }
        }
    };

    /**
     * 过了一定时间又删除错误状态
     */
    private Runnable mClearRunnable = new Runnable() {
        @Override
        public void run() {
            // No invalidate here; the cleared state shows on the next blink tick, at most 500 ms
            // later.
            mErrorPending = false;
            if (mHandler != null){
                // Also removes any other pending posts of this runnable, so after repeated
                // setErrorPending calls the earliest scheduled clear wins. Example: calls at t=0
                // and t=400 with 650 ms clear at t=650, and the post due at t=1050 is dropped.
                mHandler.removeCallbacks(mClearRunnable);
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler!=null){
            // Drops the pending blink tick and any scheduled error clear.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 显示错误状态
     */
    public void setErrorPending(){
        // Uses a default clear delay of 650 ms.
        setErrorPending(650);
    }

    /**
     * 显示错误状态
     * @param delayClearTime 延迟清除时间 ms
     */
    public void setErrorPending(int delayClearTime){
        mErrorPending = true;
        // The clear is only scheduled once onDraw has created the handler; a call before the first
        // draw sets the flag without scheduling any clear.
        if (null != mHandler){
            mHandler.postDelayed(mClearRunnable,delayClearTime);
        }
    }

    /**
     * 监听输入完成
     */
    public interface InputFinishListener{
        /**
         * Receives the full code as a string, called from afterTextChanged on the UI thread.
         */
        void onFinish(String content);
    }

    /**
     * 注册监听
     *
     * @param listener listener
     */
    public void setInputFinishListener(InputFinishListener listener){
        // Replaces any earlier listener; null stops notifications.
        mListener = listener;
    }
}
