/*
 * Turns a ViewGroup into a finger-drawing surface by installing itself as the group's touch
 * listener. While drawing is enabled, drags that exceed the touch slop build a Path. The path is
 * drawn over a translucent mask, either by a full-size DrawTouchLayer child added on the first
 * move when addChild is set, or by whatever calls dispatchDraw(Canvas). On ACTION_UP a drag is
 * reported as onMove with a short vibration, and anything shorter is reported as onClick. The
 * path, startDrawPath and the dX/dY totals carry over between gestures until reset().
 */
package com.ixsatro.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.ixsatro.base.lib.utils.PEScreenUtils;

/**
 * 当前代理是绑定在ViewGroup类型View上代理，不能自动给绑定在某个子view的MotionEvent事件给拦截
 */
public class DrawTouchDelegate implements View.OnTouchListener {

    public static final int MASK_COLOR = 0x80000000;
    private static final int PATH_COLOR = 0xffffffff;
    public final static long VIBRATE_TIME = 100;
    private Paint paint = new Paint();
    /**
     * -1 means no ACTION_DOWN has been seen yet. ACTION_MOVE is ignored while both are -1, and
     * setDrawTouch puts them back to -1.
     */
    private float startX = -1, startY = -1;

    private Path path = new Path();
    private boolean startDrawPath = false;
    private boolean drawTouch = false;

    private Vibrator vibrator;
    /**
     * Summed absolute movement. It is cleared only in reset(), not on ACTION_DOWN, so the
     * ACTION_UP test sees all movement since the last reset.
     */
    private float dX, dY;
    private ViewConfiguration viewConfiguration;
    private IInteractiveListener mInteractiveListener;
    private ViewGroup viewGroup;
    private DrawTouchLayer drawTouchlayer;
    private boolean addChild = false;
    private LayerCoverListener mLayerCoverListener;

    public DrawTouchDelegate(ViewGroup viewGroup) {
        this(viewGroup, false);
    }

    public DrawTouchDelegate(ViewGroup viewGroup, boolean addChild) {
        this.viewGroup = viewGroup;
        this.addChild = addChild;

        init();
    }


    private void init() {

        paint.setColor(PATH_COLOR);
        paint.setStrokeWidth(PEScreenUtils.INSTANCE.dip2px(viewGroup.getContext(), 3));
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // Replaces any touch listener already set on the group.
        viewGroup.setOnTouchListener(this);
        viewConfiguration = ViewConfiguration.get(viewGroup.getContext());
        viewGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);

    }

    public void setPaintColor(int colorId) {
        paint.setColor(colorId);
    }

    public void setPaintStrokeWidth(int width) {
        paint.setStrokeWidth(width);
    }

    /**
     * 设置监听事件的接口
     */
    public void setInteractiveListener(IInteractiveListener iInteractiveListener) {
        this.mInteractiveListener = iInteractiveListener;
    }

    public void setLayerCoverListener(LayerCoverListener layerCoverListener) {
        this.mLayerCoverListener = layerCoverListener;
    }

    /**
     * 开启或关闭触摸绘制，关闭时移除绘制层
     *
     * @param isDrawTouch 是否开启触摸绘制
     */
    public void setDrawTouch(boolean isDrawTouch) {

        drawTouch = isDrawTouch;
        startX = startY = -1;

        // Disabling removes the overlay child, but the path and startDrawPath stay until reset().
        if (!isDrawTouch) {
            if (drawTouchlayer != null) {
                viewGroup.removeView(drawTouchlayer);
                drawTouchlayer = null;
            }
        }
    }

    public void startVibrate(long tiem) {
        if (null == vibrator) {
            vibrator = (Vibrator) viewGroup.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        if (null != vibrator) {
            // VibrationEffect exists from API 26 on; older devices use the deprecated
            // duration-only call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(tiem, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                //noinspection deprecation
                vibrator.vibrate(tiem);
            }
        }
    }

    /**
     * 处理ViewGroup或绘制层的触摸事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning false while disabled leaves the event to other handling.
        if (!drawTouch) return false;

        boolean result = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //in
                startX = event.getX();
                startY = event.getY();
                path.moveTo(startX, startY);
                // Consuming ACTION_DOWN is what lets this listener receive the rest of the
                // gesture.
                result = true;
                break;
            case MotionEvent.ACTION_UP:
                //out
                if (dX > viewConfiguration.getScaledTouchSlop() || dY > viewConfiguration.getScaledTouchSlop()) {

                    handleOnMoveEvent(event);

                } else {
                    if (null != mInteractiveListener) {
                        mInteractiveListener.onClick(viewGroup, false, event);
                    }
                }
                result = true;
                break;
            case MotionEvent.ACTION_MOVE:
                //move
                if (startX == -1 && startY == -1) break;
                float nextX = event.getX();
                float nextY = event.getY();

                // With a slop of 8px, three 3px moves give dX 3, 6 and 9. The first two add no
                // line, so the third draws straight from the down point.
                dX += Math.abs(nextX - startX);
                dY += Math.abs(nextY - startY);
                if (dX > viewConfiguration.getScaledTouchSlop() || dY > viewConfiguration.getScaledTouchSlop()) {
                    path.lineTo(nextX, nextY);
                    startDrawPath = true;
                    if (null != mLayerCoverListener) {
                        // Fires on every move past the slop, not just the first.
                        mLayerCoverListener.onCover();
                    }
                }
                startX = nextX;
                startY = nextY;

                // Only the first move after addChild is set adds the overlay, on top of the group
                // and filling it. That move skips the invalidate, and later gestures landing on
                // the overlay reach this same listener.
                if (addChild) {
                    addChild = false;
                    if (null == drawTouchlayer) {
                        drawTouchlayer = new DrawTouchLayer(viewGroup.getContext());
                        viewGroup.addView(drawTouchlayer, -1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                } else {
                    if (drawTouchlayer != null) {
                        drawTouchlayer.invalidate();
                    } else {
                        // Without an overlay, the path shows only if the group's drawing passes
                        // its canvas to dispatchDraw(Canvas).
                        viewGroup.invalidate();
                    }
                }
                result = true;
                break;
        }
        //返回true表示消费该事件，false表示不消费，事件会交给其他view处理
        return result;
    }

    private void handleOnMoveEvent(MotionEvent event) {
        startVibrate(VIBRATE_TIME);
        if (null != mInteractiveListener) {
            mInteractiveListener.onMove(viewGroup, event);
        }
    }

    /**
     * 绘制遮罩和手势路径
     */
    public void dispatchDraw(Canvas canvas) {
        // Nothing is drawn until a move passes the slop; after that the whole canvas is masked
        // before the stroke is drawn.
        if (startDrawPath) {
            canvas.drawColor(MASK_COLOR);
            canvas.drawPath(path, paint);
        }
    }


    /**
     * 重置
     */
    public void reset() {
        // Clears the stroke and the movement totals but leaves drawTouch and the overlay as they
        // are.
        if (null != path) {
            path.reset();
        }
        if (null != drawTouchlayer) {
            drawTouchlayer.invalidate();
        } else if (null != viewGroup) {
            viewGroup.invalidate();
        }

        startDrawPath = false;
        dX = dY = 0;
    }

    public void setAddChild(boolean addChild) {
        this.addChild = addChild;
    }

    /**
     * 查看当前用户是否绘制了userTouch触发需要手动触发一次move事件
     */
    public boolean checkTouchMoveState() {
        // After a finished stroke, this fires onMove with a null event, so listeners must accept
        // null. It then turns drawing off and returns true.
        if (startDrawPath) {
            handleOnMoveEvent(null);
            startDrawPath = false;
            drawTouch = false;
            return true;
        }
        return false;
    }

    public interface IInteractiveListener {
        void onClick(View view, boolean isReset, MotionEvent event);

        void onMove(View view, MotionEvent event);
    }

    public interface LayerCoverListener {
        void onCover();
    }

    /**
     * As an inner class it routes its own touches to the same onTouch and draws through
     * dispatchDraw.
     */
    public class DrawTouchLayer extends View {

        public DrawTouchLayer(Context context) {
            super(context);
            setOnTouchListener(DrawTouchDelegate.this);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            DrawTouchDelegate.this.dispatchDraw(canvas);
        }
    }
}
