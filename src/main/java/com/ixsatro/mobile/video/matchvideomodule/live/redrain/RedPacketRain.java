/*
 * A view that animates falling red packet bitmaps, with thunder items mixed in, and reports taps
 * on them. startRain builds the packets through setRedpacketCount, resets prevTime and starts an
 * endlessly repeating ValueAnimator. Each update moves every packet by its speed times the real
 * elapsed seconds, wraps packets that pass the bottom back above the top, and invalidates so
 * onDraw paints them rotated. Images come from the URLs given to setImageUrl, falling back to
 * local drawables, so setImageUrl must be called before startRain or no packets are created. A tap
 * on a packet swaps in the opened image, moves the packet off the view after 300 ms and notifies
 * the listener.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.redrain;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.redrain.bean.RedPacket;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;

public class RedPacketRain extends View {
    private Context mContext;
    /**
     * 红包雨数量
     */
    private int count;

    private String[] mImgUrls;

    private int speed;
    /**
     * 红包图片的最小缩放比例
     */
    private float minSize;
    /**
     * 红包图片的最大缩放比例
     */
    private float maxSize;

    // 本地默认图片，最后一张为雷
    private int[] mImgIds = {R.drawable.rain_red_packet, R.drawable.rain_red_packet, R.drawable.rain_red_packet, R.drawable.rain_red_packet, R.drawable.rain_thunder};
    private Paint paint;

    private ValueAnimator animator;

    private long prevTime;

    /**
     * view的宽
     */
    private int mWidth = 0;

    private ArrayList<RedPacket> redpacketlist;
    private int mPaperWidth = 130;

    public RedPacketRain(Context context) {
        this(context, null);
    }

    public void setmPaperWidth(int imgWidth) {
        this.mPaperWidth = imgWidth;
    }


    public RedPacketRain(Context context, AttributeSet attrs) {
        super(context, attrs);
        redpacketlist = new ArrayList<>();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RedPacketStyle);
        // Styled attributes are read by index: 0 is the count (default 20), 3 the speed (default
        // 20), 2 the minimum scale (default 0.5) and 1 the maximum scale (default 1.2).
        count = typedArray.getInt(0, 20);

        speed = typedArray.getInt(3, 20);
        minSize = typedArray.getFloat(2, 0.5f);
        maxSize = typedArray.getFloat(1, 1.2f);
        typedArray.recycle();
        mContext = context;
        init();
    }


    public void setImageUrl(String paperUrl, String thunderUrl) {
        paperUrl = Utils.parseNull(paperUrl);
        thunderUrl = Utils.parseNull(thunderUrl);
        setImageUrlArray(paperUrl, thunderUrl);
    }

    /**
     * Builds one URL slot for each entry of mImgIds, so slot i pairs with drawable i. With the
     * five ids, slots 0 to 3 hold the paper URL and slot 4 holds the thunder URL.
     */
    private void setImageUrlArray(String paperUrl, String thunderUrl) {
        mImgUrls = new String[mImgIds.length];
        for (int i = 0; i < mImgUrls.length - 1; i++) {
            mImgUrls[i] = paperUrl;
        }
        mImgUrls[mImgUrls.length - 1] = thunderUrl;
    }

    private void init() {
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setAntiAlias(true);


        animator = ValueAnimator.ofFloat(0.0f, 1.0f);

        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        initAnimator();
    }


    private void initAnimator() {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                long currTime = System.currentTimeMillis();
                // Movement uses wall-clock time rather than the animated value, so the pace holds
                // even if frames are dropped. For example, a speed of 200 and a 16 ms frame move a
                // packet 200 × 0.016 = 3.2 px.
                float timeDelta = (currTime - prevTime) / 1000f;  // 秒
                prevTime = currTime;
                for (int i = 0; i < redpacketlist.size(); i++) {
                    RedPacket redPacket = redpacketlist.get(i);
                    redPacket.y += redPacket.speed * timeDelta;
                    // A packet past the bottom restarts just above the top edge. Only non-thunder
                    // packets get isClicked cleared and a fresh paper bitmap at a new random
                    // scale, which also undoes the opened image set by a tap; thunder packets keep
                    // their bitmap.
                    if (redPacket.y > getHeight()) {
                        redPacket.y = 0 - redPacket.height;
                        if (!redPacket.isThunder) {
                            redPacket.isClicked = false;
                            Bitmap mBitmap = null;
                            //优先使用动态下发的图片，没有则使用本地资源
                            if (TextUtils.isEmpty(mImgUrls[0])) {
                                mBitmap = BitmapFactory.decodeResource(getResources(), mImgIds[0]);
                            } else {
                                mBitmap = MemoryCacheUtils.getInstance().getBitmapFromMemory(mImgUrls[0]);
                                if (mBitmap == null || mBitmap.isRecycled()) {
                                    mBitmap = BitmapFactory.decodeFile(RainUtils.getFilePath(mImgUrls[0]));
                                }
                            }

                            if(mBitmap == null){
                                mBitmap = BitmapFactory.decodeResource(getResources(), mImgIds[0]);
                            }
                            double rs = getRandomDouble(minSize, maxSize);
                            // For example, with mPaperWidth 130 and scale 0.8, the width is 104. A
                            // 200×240 source then scales to 104 × (240·104/200) = 104 × 124,
                            // because integer division drops the fraction and keeps the aspect
                            // ratio.
                            int bitmapWidth = (int)(mPaperWidth * rs);
                            if (mBitmap != null) {
                                redPacket.bitmap = Bitmap.createScaledBitmap(mBitmap, bitmapWidth, mBitmap.getHeight() * bitmapWidth / mBitmap.getWidth(), true);
                            }
                        }
                        redPacket.refreshX();
                    }
                }
                invalidate();
            }
        });
        // The animator serves only as an endless frame tick. The one-second linear cycle never
        // affects the movement, which is driven by timeDelta.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());//线性
        animator.setDuration(1000);
    }

    /**
     * 根据范围随机数
     */
    public double getRandomDouble(double size1, double size2) {
        // Returns a uniform value in [size1, size2), for example between 0.5 and 1.2 for the
        // default scales.
        return size1 + Math.random() * (size2 - size1);
    }


    /**
     * Recycles and drops every packet, then redraws so the view shows empty before the animator
     * stops.
     */
    public void stopRainNow() {
        clear();
        invalidate();
        if (animator != null) animator.cancel();
    }

    public void startRain() {
        clear();
        setRedpacketCount(count);
        // Resetting prevTime keeps the first update from counting the time since the last run as
        // movement.
        prevTime = System.currentTimeMillis();
        animator.start();
    }


    /**
     * Appends packets without clearing existing ones, and does nothing until setImageUrl has
     * filled mImgUrls. Index i % 5 picks the image, so every fifth packet is thunder; a count of
     * 20 gives thunder at i = 4, 9, 14 and 19. Each bitmap comes from the memory cache, then the
     * cached file, then the local drawable.
     */
    public void setRedpacketCount(int count) {
        if (mImgIds == null || mImgIds.length == 0) return;
        if (mImgUrls == null || mImgUrls.length <= 0) return;
        for (int i = 0; i < count; i++) {
            Bitmap mBitmap = null;
            int index = i % mImgIds.length;
            String url = mImgUrls[index];
            //优先使用动态下发的图片，没有则使用本地资源
            if (TextUtils.isEmpty(url)) {
                mBitmap = BitmapFactory.decodeResource(getResources(), mImgIds[index]);
            } else {
                mBitmap = MemoryCacheUtils.getInstance().getBitmapFromMemory(url);
                if (mBitmap == null || mBitmap.isRecycled()) {
                    mBitmap = BitmapFactory.decodeFile(RainUtils.getFilePath(url));
                }
            }

            if(mBitmap == null){
                mBitmap = BitmapFactory.decodeResource(getResources(), mImgIds[index]);
            }

            // The width given to setPageWidth takes priority; otherwise the measured width is
            // used, which is 0 if the view has not been measured yet.
            if (mWidth == 0) {
                mWidth = getMeasuredWidth();
            }
            Logcat.d("红包雨","屏幕宽度="+mWidth);
            if (mBitmap != null) {
                RedPacket redPacket = new RedPacket(getContext(), mBitmap, speed, maxSize, minSize, mWidth, mPaperWidth);
                if (index == mImgIds.length - 1) {
                    redPacket.isThunder = true;
                }
                redpacketlist.add(redPacket);
            }
        }
    }


    public void pauseRain() {
        // Cancel keeps the list and positions, so restartRain resumes from where it was paused.
        // restartRain resets prevTime, so the paused time is not applied as a movement step.
        animator.cancel();
    }

    public void restartRain() {
        prevTime = System.currentTimeMillis();
        animator.start();
    }


    /**
     * Each packet is recycled before the list is emptied, so no removed packet keeps its bitmap.
     */
    private void clear() {
        for (RedPacket redPacket : redpacketlist) {
            redPacket.recycle();
        }
        redpacketlist.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public void setPageWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        for (int i = 0; i < redpacketlist.size(); i++) {
            RedPacket redPacket = redpacketlist.get(i);
            // The matrix shifts the bitmap's centre to the origin, rotates it, then moves it to
            // (x, y). The packet therefore spins about its own centre while x and y remain its
            // top-left corner.
            Matrix matrix = new Matrix();
            matrix.setTranslate(-redPacket.width / 2, -redPacket.height / 2);
            matrix.postRotate(redPacket.rotation);
            matrix.postTranslate(redPacket.width / 2 + redPacket.x, redPacket.height / 2 + redPacket.y);
            canvas.drawBitmap(redPacket.bitmap, matrix, paint);
        }
    }


    /**
     * 处理点击事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is acted on, but true is always returned so the view keeps receiving
        // the rest of the gesture. Thunder packets, already-opened packets and misses do not reach
        // the listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            final RedPacket redPacket = isRedPacketClick(event.getX(), event.getY());
            if (redPacket == null) return true;
            if (redPacket.isThunder) return true;
            if (redPacket.isClicked) return true;

            redPacket.isClicked = true;//设置点击标识
            redPacket.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rain_opened);

            //开启线程，300毫秒后将该实体移除屏幕外
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(300);
                        redPacket.y = getHeight() + 1;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();

            //回调点击事件
            if (onRedPacketClickListener != null) {
                onRedPacketClickListener.onRedPacketClickListener(redPacket);
            }
        }

        return true;
    }


    /**
     * 查找点击点所在的RedPacket，后绘制的优先
     */
    private RedPacket isRedPacketClick(float touchX, float touchY) {
        // The list is searched from the end because later packets are drawn over earlier ones, so
        // the visually topmost packet wins the tap.
        for (int i = redpacketlist.size() - 1; i >= 0; i--) {
            if (redpacketlist.get(i).isContains(touchX, touchY)) {
                return redpacketlist.get(i);
            }
        }

        return null;
    }


    public interface OnRedPacketClickListener {
        void onRedPacketClickListener(RedPacket redPacket);
    }

    private OnRedPacketClickListener onRedPacketClickListener;

    public void setOnRedPacketClickListener(OnRedPacketClickListener onRedPacketClickListener) {
        this.onRedPacketClickListener = onRedPacketClickListener;
    }

}
