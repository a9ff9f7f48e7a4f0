/*
 * Polls every 500 ms on the main thread, asking MediaProjectionManager for a projection with
 * result code 0 and an empty intent, and treats a non-null result as recording. The last state is
 * kept, and the listener hears only changes between recording and not recording. startDetection
 * begins polling, and stopDetection stops it and drops the listener.
 */
package com.ixsatro.mobile.video.utils;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * 录屏检测器（Android 实现）
 */
public class ScreenRecordingDetector {
    private static final String TAG = "ScreenRecorderDetector";
    private final Context mContext;
    private MediaProjectionManager mMediaProjectionManager;
    /**
     * Starts false, so the first check notifies only if recording is seen.
     */
    private boolean mIsRecording;
    private OnScreenRecordingListener mListener;

    private final Handler mHandler;
    /**
     * Reposts itself after each check, so polling continues until stopDetection removes it.
     */
    private final Runnable mDetectionRunnable = new Runnable() {
        @Override
        public void run() {
            checkRecordingState();
            // 每 500ms 检测一次
            mHandler.postDelayed(this, 500);
        }
    };

    public ScreenRecordingDetector(Context context) {
        // Holding the application context means the detector keeps no activity reference.
        this.mContext = context.getApplicationContext();
        // Checks and listener callbacks therefore run on the UI thread.
        this.mHandler = new Handler(Looper.getMainLooper());
        initMediaProjectionManager();
    }

    // 初始化录屏管理器
    private void initMediaProjectionManager() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Android 5.0 (API 21)
                mMediaProjectionManager = (MediaProjectionManager)
                        mContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            } else {
                mMediaProjectionManager = (MediaProjectionManager)
                        mContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            }
        } catch (Exception e) {
            Log.e(TAG, "初始化 MediaProjectionManager 失败（低版本可能不支持）: " + e.getMessage());
            mMediaProjectionManager = null;
        }
    }

    // 开始检测
    public void startDetection() {
        if (mMediaProjectionManager == null) {
            Log.w(TAG, "不支持录屏检测（设备不支持 MediaProjection）");
            return;
        }
        // Calling this twice queues the runnable twice, giving two checks per interval;
        // removeCallbacks in stopDetection clears both.
        mHandler.postDelayed(mDetectionRunnable, 500);
    }

    public void stopDetection() {
        mHandler.removeCallbacks(mDetectionRunnable);
        // After a stop the listener must be set again before restarting.
        mListener = null;
    }

    // 检测录屏状态
    private void checkRecordingState() {
        if (mMediaProjectionManager == null) return;

        boolean isRecording = false;
        try {
            // 尝试获取录屏会话
            Intent intent = new Intent();
            // Any exception leaves isRecording false.
            isRecording = mMediaProjectionManager.getMediaProjection(0, intent) != null;
        } catch (Exception e) {
            // 忽略，视为未在录屏
        }

        // Only a change of state notifies, so repeated identical results stay silent.
        if (isRecording != mIsRecording) {
            mIsRecording = isRecording;
            if (mIsRecording) {
                notifyRecordingStarted();
            } else {
                notifyRecordingStopped();
            }
        }
    }

    private void notifyRecordingStarted() {
        if (mListener != null) {
            mListener.onRecordingStarted();
        }
    }

    private void notifyRecordingStopped() {
        if (mListener != null) {
            mListener.onRecordingStopped();
        }
    }

    // 接口回调
    public interface OnScreenRecordingListener {
        void onRecordingStarted();
        void onRecordingStopped();
    }

    public void setOnScreenRecordingListener(OnScreenRecordingListener listener) {
        this.mListener = listener;
    }
}
