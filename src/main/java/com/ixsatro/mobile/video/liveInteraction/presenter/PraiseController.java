/*
 * Drives the floating praise animation on a HiPraiseAnimationView by posting self-rescheduling
 * Runnables to a main-thread Handler. Each Runnable calls addPraise, which hands bitmap selection
 * and view insertion to Dispatcher.runOnSingleThread. Several timing patterns are offered: a
 * steady single praise every 500 ms, a critical-strike burst, a click burst, a repeating tick that
 * keeps starting critical strikes, and a one-off countdown of four-praise batches. Burst counters
 * and mTickDuration are fields shared between the Runnables and the start methods. Praise images
 * are chosen at random from resource ids and decoded once into a soft-reference cache.
 */
package com.ixsatro.mobile.video.liveInteraction.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.thread.Dispatcher;

import java.lang.ref.SoftReference;
import java.util.Random;

import org.limlee.hipraiseanimationlib.HiPraiseAnimationView;
import org.limlee.hipraiseanimationlib.HiPraiseWithCallback;

public class PraiseController {
    private final String TAG = PraiseController.class.getSimpleName();

    private HiPraiseAnimationView mVgPraiseView;
    /**
     * All tasks are posted here, so every counter and mTickDuration change happens on the main
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mNormalTask;
    private final int mDuration;
    private final int mCriticalDuration;
    private final int mClickDuration;

    private final int mMaxCriticalStrikeDuration;
    private final int mMaxClickDuration;

    private int mCurrentCriticalStrikeDuration = 0;
    private int mCurrentCLickDuration = 0;

    private final Runnable mCriticalStrikeTask;
    private final Runnable mClickTask;

    private int mTickDuration = -1;
    private boolean mRepeating = false;
    private final Runnable mTickTask;

    private Context mContext;
    private final Runnable mNormalTickTask;

    /**
     * Keyed by drawable resource id; a SoftReference lets the system reclaim a bitmap under memory
     * pressure, after which getHeartBitmap decodes it again.
     */
    private SparseArray<SoftReference<Bitmap>> mBitmapCacheArray = new SparseArray<>();

    public PraiseController(HiPraiseAnimationView pVgPraiseView) {
        mNormalTask = new Runnable() {
            @Override
            public void run() {
                addPraise(1);
                // Reposts itself with no end condition; only removeCallbacks in onStop ends this
                // loop.
                mHandler.postDelayed(mNormalTask, mDuration);
            }
        };

        mDuration = 500;
        mCriticalDuration = 250;
        mClickDuration = 500;

        mMaxCriticalStrikeDuration = 4000;
        mMaxClickDuration = 1000;

        mCriticalStrikeTask = new Runnable() {
            @Override
            public void run() {
                addPraise(1);

                // The check runs before the increment, so the counter reaches 4250: runs at 0,
                // 250, …, 4250 give 18 praises over about 4.25 s, and the 4250 run resets the
                // counter without reposting.
                if (mCurrentCriticalStrikeDuration <= mMaxCriticalStrikeDuration) {
                    mCurrentCriticalStrikeDuration += mCriticalDuration;
                    mHandler.postDelayed(mCriticalStrikeTask, mCriticalDuration);
                } else {
                    mHandler.removeCallbacks(mCriticalStrikeTask);
                    mCurrentCriticalStrikeDuration = 0;
                }
            }
        };

        mClickTask = new Runnable() {
            @Override
            public void run() {
                addPraise(1);

                // Same pattern as the critical strike with 500 ms steps: runs at 0, 500, 1000 and
                // 1500 give 4 praises, and the 1500 run resets the counter to 0.
                if (mCurrentCLickDuration <= mMaxClickDuration) {
                    mCurrentCLickDuration += mClickDuration;
                    mHandler.postDelayed(mClickTask, mClickDuration);
                } else {
                    mHandler.removeCallbacks(mClickTask);
                    mCurrentCLickDuration = 0;
                }
            }
        };

        mTickTask = new Runnable() {
            @Override
            public void run() {

                // Each tick starts a new critical-strike burst, which uses the same
                // mCurrentCriticalStrikeDuration counter as any burst still running.
                startCriticalStrikeTask();
                if (mTickDuration > 0) {
                    mHandler.postDelayed(mTickTask, mTickDuration);
                } else {
                    mHandler.removeCallbacks(mTickTask);
                }

            }
        };

        mNormalTickTask = new Runnable() {
            @Override
            public void run() {
                int randomCount = 4;
                addPraise(randomCount);
                if (mTickDuration > 0) {
                    mHandler.postDelayed(mNormalTickTask, mDuration);
                } else {
                    mHandler.removeCallbacks(mNormalTickTask);
                }
                // The decrement comes after the repost check, so startOnce(1200) runs with 1200,
                // 700, 200 and -300, giving 4 runs and 16 praises before the chain ends.
                mTickDuration -= mDuration;
            }
        };

        // Only the application context is kept; it is used solely to decode resources in
        // getHeartBitmap.
        mContext = pVgPraiseView.getContext().getApplicationContext();
        mVgPraiseView = pVgPraiseView;
    }

    public void addPraise(final int pCount) {
        if (mVgPraiseView == null) {
            return;
        }
        Dispatcher.runOnSingleThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < pCount; i++) {
                    // getHeartBitmap is called inside the dispatched Runnable, so the random pick
                    // and any decode happen there rather than on the caller's thread.
                    HiPraiseWithCallback callback = new HiPraiseWithCallback(getHeartBitmap(), () -> Log.e(TAG, "Add Praise Done!"));
                    mVgPraiseView.addPraise(callback);
                }
            }
        });
    }

    /**
     * Restarts only a repeating start() session. startOnce clears mRepeating, so a one-off burst
     * is not resumed, finished or not.
     */
    public void onResume() {
        if (mRepeating && mTickDuration > 0) {
            // Reuses the stored tick interval, which also posts mNormalTask again and schedules
            // mTickTask afresh.
            start(mTickDuration);
        }
    }

    public void start(int pDuration) {
        if (mVgPraiseView != null) {
            mVgPraiseView.start();
            // The steady single-praise loop starts at once, while the first critical-strike tick
            // follows 200 ms later.
            mHandler.post(mNormalTask);
            mTickDuration = pDuration;
            mRepeating = true;
            mHandler.postDelayed(mTickTask, 200);
        }
    }

    public void startOnce(int pDuration) {
        if (mVgPraiseView != null) {
            mVgPraiseView.start();
            mTickDuration = pDuration;
            mRepeating = false;
            // mRepeating is false here, so onResume will not restart this countdown.
            mHandler.post(mNormalTickTask);
        }
    }

    public void startCriticalStrikeTask() {
        if (mVgPraiseView != null) {
            mVgPraiseView.start();
            mHandler.post(mCriticalStrikeTask);
        }
    }

    public void startClickTask() {
        if (mVgPraiseView != null) {
            mVgPraiseView.start();
            mHandler.post(mClickTask);
        }

    }

    public void onStop() {
        // Burst counters keep their values, so a later critical-strike or click burst continues
        // counting from where the removed one stopped.
        mHandler.removeCallbacks(mNormalTask);
        mHandler.removeCallbacks(mCriticalStrikeTask);
        mHandler.removeCallbacks(mClickTask);
        mHandler.removeCallbacks(mTickTask);
    }

    public void addPraiseWithCallback() {
        if (mVgPraiseView == null) {
            return;
        }
        // Unlike addPraise, this decodes and adds a single praise directly on the calling thread.
        HiPraiseWithCallback callback = new HiPraiseWithCallback(getHeartBitmap(), () -> Log.e(TAG, "Add Praise Done!"));
        mVgPraiseView.addPraise(callback);
    }

    private int[] HEARDS = new int[]{R.mipmap.ic_emoji_omg_new,
            R.mipmap.ic_emoji_chuizi_new,
            R.mipmap.ic_emoji_laba_new,
            R.mipmap.ic_emoji_se,
            R.mipmap.ic_emoji_plane,R.mipmap.ic_emoji_gift};

    public void setHEARDS(int[] HEARDS) {
        // The array must be non-empty, since Random.nextInt(0) throws IllegalArgumentException;
        // cached bitmaps for old ids stay in mBitmapCacheArray.
        this.HEARDS = HEARDS;
    }

    private Bitmap getHeartBitmap() {
        // Each call picks uniformly among the current ids, e.g. one of six with the default array.
        int heartI = HEARDS[new Random().nextInt(HEARDS.length)];
        SoftReference<Bitmap> reference = mBitmapCacheArray.get(heartI);
        Bitmap bitmap = null;
        if (reference != null) {
            bitmap = reference.get();
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), heartI);
            // The cache is filled after a miss or after a soft reference was cleared, so repeated
            // picks of the same id reuse one Bitmap.
            mBitmapCacheArray.put(heartI,new SoftReference<>(bitmap));
        }
        return bitmap;
    }

}
