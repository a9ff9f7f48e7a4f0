/*
 * Animates a bitmap as a flock of items drifting across a transparent SurfaceView laid over other
 * content. Drawing runs on its own HandlerThread: surfaceCreated starts the thread and
 * DrawHandler, and surfaceChanged records the size and queues PREPARE_DRAW. prepareDraw then
 * builds itemCounts ItemModel instances and queues START_DRAW, and each draw() renders one frame,
 * moves the items and requeues itself about every 16 ms. Items that pass the far edge are dropped;
 * when none remain, one show round is used up, and either a new round starts or the view tears
 * itself down and reports its key as complete. Models read the bitmap, direction, speed and canvas
 * size when built, so those values take effect at the next prepareDraw or round.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.velreren.baselib.utils.ui.UIUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ExceptionUtils;

public class ItemsFlowView extends SurfaceView implements SurfaceHolder.Callback {

    public enum DIRECTION {UP, DOWN, LEFT, RIGHT}

    private static final String TAG = "ItemsFlowView";

    /**
     * Fractions of the canvas, measured from the edge where items enter: fading starts at
     * ALPHA_RADIO and the item is fully transparent at DISAPPEAR_RADIO.
     */
    private static final float DISAPPEAR_RADIO = 0.9f;
    private static final float ALPHA_RADIO = 0.3f;

    private static final int FRAMES_PRE_SECOND = 60;

    /**
     * Pixels moved per frame at 60 frames per second, from a per-second distance in dp; e.g. if
     * dip2px(300f) gives 900, SPEED_FAST is 15, with integer division dropping any remainder.
     */
    private static final int SPEED_FAST = UIUtils.dip2px(300f) / FRAMES_PRE_SECOND;
    private static final int SPEED_MID = UIUtils.dip2px(200f) / FRAMES_PRE_SECOND;
    private static final int SPEED_SLOW = UIUtils.dip2px(150f) / FRAMES_PRE_SECOND;

    /**
     * Message codes handled by DrawHandler on the draw thread.
     */
    private static final int PREPARE_DRAW = 1;
    private static final int START_DRAW = 2;

    private SurfaceHolder mSurfaceHolder;
    private HandlerThread drawThread;
    private DrawHandler drawHandler;
    private Bitmap bitmap;
    private Paint paint;

    //画布宽高
    private int canvasWidth;
    private int canvasHeight;

    //bitmap宽高
    private int bitmapWidth;
    private int bitmapHeight;

    /**
     * Spacing between the starting rows of items, set in surfaceChanged as canvasHeight /
     * itemCounts, e.g. 1000 px and 10 items give 100.
     */
    private int rowHeight;
    private int padding = UIUtils.dip2px(10);

    private List<ItemModel> drawList = new ArrayList<>();
    private List<ItemModel> delList = new ArrayList<>();

    private int initSpeed = SPEED_MID;

    /**
     * Items per round and number of rounds; draw decrements showTimes each time drawList runs
     * empty.
     */
    private int itemCounts = 10;
    private int showTimes = 1;

    private DIRECTION direction = DIRECTION.DOWN;

    public ItemsFlowView(Context context) {
        this(context, null);
    }

    public ItemsFlowView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ItemsFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        // A translucent format plus setZOrderOnTop puts the surface above the window, so cleared
        // pixels show the content underneath.
        mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);

        paint = new Paint();
    }

    /**
     * The bitmap must not be null. Its size is taken from the unscaled source, while each
     * ItemModel draws a copy scaled to 70–90%.
     */
    public void setBitmapItem(Bitmap bitmap) {
        this.bitmap = bitmap;
        bitmapWidth = this.bitmap.getWidth();
        bitmapHeight = this.bitmap.getHeight();
    }

    public void setDirection(DIRECTION direction) {
        this.direction = direction;
    }

    public void setSpeed(int speed) {
        initSpeed = speed;
    }

    /**
     * Any value other than "fast" or "slow", including null, selects the mid speed.
     */
    public void setSpeed(String speed) {
        if ("fast".equals(speed)) {
            initSpeed = SPEED_FAST;
        } else if ("slow".equals(speed)) {
            initSpeed = SPEED_SLOW;
        } else {//mid
            initSpeed = SPEED_MID;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        DebugLog.log(TAG, "surfaceCreated:", holder);
        // A fresh draw thread is started for each created surface, because destroy quits the
        // previous one.
        drawThread = new HandlerThread("ItemsFlowView");
        drawThread.start();
        drawHandler = new DrawHandler(drawThread.getLooper(), this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        DebugLog.log(TAG, "surfaceChanged:", holder, width, height);
        canvasWidth = width;
        canvasHeight = height;

        // Computed before PREPARE_DRAW is queued because ItemModel.reset reads the canvas size and
        // rowHeight; a canvas shorter than itemCounts pixels gives 0 here, and randomInt then
        // returns 1.
        rowHeight = canvasHeight / itemCounts;

        // The handler is null before surfaceCreated and after destroy, and then no animation
        // starts.
        if (drawHandler != null)
            drawHandler.sendEmptyMessage(PREPARE_DRAW);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        DebugLog.log(TAG, "surfaceDestroyed:", holder);
        destroy();
    }

    /**
     * 开始画之前，需要进行执行初始化
     */
    public void prepareDraw() {
        // Dropping queued START_DRAW messages first keeps a resize from starting a second
        // self-rescheduling frame chain next to the running one.
        stopDraw();
        initModels();
        drawFrame(0);
    }

    private void initModels() {
        drawList.clear();
        // One Random is shared by all models of a round, so their offsets and scales differ.
        Random random = new Random();
        for (int i = 0; i < itemCounts; i++) {
            drawList.add(new ItemModel(i, direction, random, bitmap));
        }
    }

    /**
     * The delay is in milliseconds; 0 queues the frame at once.
     */
    private void drawFrame(int delay) {
        if (drawHandler != null)
            if (delay == 0) {
                drawHandler.sendEmptyMessage(START_DRAW);
            } else {
                drawHandler.sendEmptyMessageDelayed(START_DRAW, delay);
            }

    }

    private void stopDraw() {
        if (drawHandler != null)
            drawHandler.removeMessages(START_DRAW);
    }

    public void destroy() {
        if (drawHandler != null) {
            // Clearing every pending message keeps any frame from running after teardown; quitting
            // the looper then ends the draw thread.
            drawHandler.removeCallbacksAndMessages(null);
            drawHandler.getLooper().quit();
            drawHandler = null;
        }
        if (drawThread != null) {
            drawThread.quit();
            drawHandler = null;
        }
        // Removal from the parent is posted to the UI thread, since destroy is also reached from
        // draw on the draw thread.
        post(new Runnable() {
            @Override
            public void run() {
                ViewParent viewParent = getParent();
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeView(ItemsFlowView.this);
                }
            }
        });

    }

    /**
     * 画一帧(1/60s)
     */
    private void draw() {
        DebugLog.log(TAG, "draw: ", drawList.size());
        try {
            long startTime = System.currentTimeMillis();
            //检查
            if (drawList.size() <= 0) {
                // An empty list ends one round: with showTimes 2, the first empty list rebuilds
                // the items and the second destroys the view.
                showTimes--;
                if (showTimes <= 0) {
                    stopDraw();
                    destroy();
                    // Recording the key makes ItemsFlowViewUtils.addItemFlowToViewGroup refuse to
                    // show this flow again.
                    ItemsFlowViewUtils.complete(key);
                    return;
                } else {
                    initModels();
                }
            }

            // A missing bitmap or canvas returns without queuing another frame, so the animation
            // halts until the next PREPARE_DRAW.
            if (bitmap == null) return;
            Canvas canvas = mSurfaceHolder.lockCanvas();
            if (canvas == null) return;
            // CLEAR mode wipes the previous frame to transparent; a plain transparent fill would
            // leave old pixels visible.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            delList.clear();
            for (ItemModel model : drawList) {
                // Each item's fade is set on the shared paint just before its bitmap is drawn.
                paint.setAlpha(model.getAlpha());
                canvas.drawBitmap(model.getBitmap(), model.x, model.y, paint);
                // A dead item is still drawn in this frame but no longer moves.
                if (model.isDead()) {
                    delList.add(model);
                } else {
                    model.moveByStep();
                }
            }

            mSurfaceHolder.unlockCanvasAndPost(canvas);

            // Dead items are removed after the loop, since removing from drawList inside its
            // for-each would throw ConcurrentModificationException.
            for (ItemModel model : delList) {
                drawList.remove(model);
            }

            //计算下一帧绘制的时间
            long useInterval = System.currentTimeMillis() - startTime;
            // A frame that took 5 ms schedules the next in 11 ms; one taking 16 ms or more
            // schedules it at once, so the rate falls below 60 fps.
            long nextInterval = 16; //默认一帧画的时间
            if (useInterval < nextInterval) {
                drawFrame((int) (nextInterval - useInterval));
            } else {
                drawFrame(0);
            }
        } catch (Exception ex) {
            // An exception thrown before the next frame is queued ends the animation.
            ExceptionUtils.printStackTrace(ex);
        }
    }

    public void setShowTimes(int time) {
        showTimes = time;
    }

    private String key;

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * 模拟数据，每一份数据代表一个流动的目标(图标)
     */
    private class ItemModel {

        private int position;
        private DIRECTION direction;
        private Random random;
        private Bitmap bitmap;
        private float x;
        private float y;
        /**
         * speed is the step along the flow axis in pixels per frame; speed1 is the sideways drift
         * used only by UP and DOWN, drawn through randomInt(SPEED_SLOW / 2).
         */
        private float speed;
        private float speed1;

        /**
         * Positions on the flow axis where fading begins and where the item becomes fully
         * transparent.
         */
        private float alphaX;
        private float alphaY;
        private float disappearX;
        private float disappearY;

        private ItemModel(int position, DIRECTION direction, Random random, Bitmap bitmap) {
            this.position = position;
            this.direction = direction;
            this.random = random;
            // The scale factor is 0.7, 0.8 or 0.9, as nextInt(3) yields 0, 1 or 2.
            this.bitmap = ItemsFlowViewUtils.scaleBitmap(bitmap, 0.7f + (random.nextInt(3) / 10f));
            reset();
        }

        private int randomInt(int range) {
            // Returns 1 rather than 0 for a range of 1 or less, which also covers a negative range
            // when the bitmap is larger than the canvas; otherwise it returns 0 to range - 1.
            if (range <= 1) return 1;
            if (random == null) {
                random = new Random();
            }

            return random.nextInt(range);
        }

        private void reset() {
            // Places the item off screen beyond its entry edge with a random offset and sets its
            // speed and fade thresholds; horizontal flows move at half of initSpeed.
            switch (direction) {
                case LEFT:
                    x = canvasWidth + randomInt(canvasWidth);
                    y = randomInt(canvasHeight - bitmapHeight);
                    speed = -0.5f * initSpeed;
                    //提前透明
                    alphaX = canvasWidth * (1 - ALPHA_RADIO);
                    disappearX = canvasWidth * (1 - DISAPPEAR_RADIO);
                    break;
                case RIGHT:
                    x = (-1) * randomInt(canvasWidth);
                    y = randomInt(canvasHeight - bitmapHeight);
                    speed = 0.5f * initSpeed;//水平梯度
                    //提前透明
                    alphaX = canvasWidth * ALPHA_RADIO;
                    disappearX = canvasWidth * DISAPPEAR_RADIO;
                    break;
                case UP:
                    x = padding + randomInt(canvasWidth - bitmapWidth - padding * 2);
                    // Items start below the bottom edge, item i about i rows further down plus up
                    // to one row of jitter, so they enter one after another.
                    y = (canvasHeight + position * rowHeight) + randomInt(rowHeight); //间隔随机
                    speed = 1 * -initSpeed;
                    // The parity of the integer starting x decides whether the item drifts right
                    // or left.
                    if (x % 2 == 0) {
                        speed1 = randomInt(SPEED_SLOW / 2);
                    } else {
                        speed1 = (-1) * randomInt(SPEED_SLOW / 2);
                    }
                    //提前透明
                    alphaY = canvasHeight * (1 - ALPHA_RADIO);
                    disappearY = canvasHeight * (1 - DISAPPEAR_RADIO);
                    break;
                default:
                    x = padding + randomInt(canvasWidth - bitmapWidth - padding * 2);
                    // With height 1000 and rowHeight 100, item 3 starts between -700 and -601,
                    // above the top edge.
                    y = (-canvasHeight + position * rowHeight) + randomInt(rowHeight); //间隔随机
                    speed = initSpeed;
                    if (x % 2 == 0) {
                        speed1 = randomInt(SPEED_SLOW / 2);
                    } else {
                        speed1 = (-1) * randomInt(SPEED_SLOW / 2);
                    }
                    //提前透明
                    alphaY = canvasHeight * ALPHA_RADIO;
                    disappearY = canvasHeight * DISAPPEAR_RADIO;
                    break;
            }
        }

        /**
         * True once the item has moved fully past the exit edge, measured with the source bitmap's
         * size.
         */
        private boolean isDead() {
            switch (direction) {
                case LEFT:
                    return x < (0 - bitmapWidth);
                case RIGHT:
                    return x > canvasWidth;
                case UP:
                    return y < (0 - bitmapHeight);
                default:
                    return y > canvasHeight;
            }
        }

        private void moveByStep() {
            switch (direction) {
                case LEFT:
                    x += speed;
                    break;
                case RIGHT:
                    x += speed;
                    break;
                case UP:
                    y += speed;
                    x += speed1;
                    //left、right margin
                    if (x < padding || x > (canvasWidth - position - bitmapWidth)) {
                        speed1 = 0;
                    }
                    break;
                default:
                    y += speed;
                    x += speed1;
                    if (x < padding || x > (canvasWidth - position - bitmapWidth)) {
                        speed1 = 0;
                    }
                    break;
            }
        }

        /**
         * Fades linearly between the two thresholds; for DOWN with height 1000, alphaY is 300 and
         * disappearY is 900, so y = 600 gives 255 * 300 / 600 = 127.
         */
        private int getAlpha() {
            switch (direction) {
                case LEFT:
                    if (x > alphaX) return 0xFF;
                    if (x < disappearX) return 0;
                    return (int) (0xFF * ((disappearX - x) / (disappearX - alphaX)));
                case RIGHT:
                    if (x < alphaX) return 0xFF;
                    if (x > disappearX) return 0;
                    return (int) (0xFF * ((disappearX - x) / (disappearX - alphaX)));
                case UP:
                    if (y > alphaY) return 0xFF;
                    if (y < disappearY) return 0;
                    return (int) (0xFF * ((disappearY - y) / (disappearY - alphaY)));
                default:
                    if (y < alphaY) return 0xFF;
                    if (y > disappearY) return 0;
                    return (int) (0xFF * ((disappearY - y) / (disappearY - alphaY)));
            }
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    /**
     * 消息处理器，以防有内存泄漏
     */
    private static class DrawHandler extends Handler {

        private WeakReference<ItemsFlowView> viewRef;

        /**
         * The handler holds the view only weakly, so queued messages do not keep it reachable.
         */
        private DrawHandler(Looper looper, ItemsFlowView view) {
            super(looper);
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            DebugLog.log(TAG, "handleMessage:", msg);
            ItemsFlowView view = viewRef.get();
            // If the view has been collected, queued messages do nothing.
            if (view == null) return;
            switch (msg.what) {
                case PREPARE_DRAW:
                    view.prepareDraw();
                    break;
                case START_DRAW:
                    view.draw();
                    break;
            }
        }
    }
}
