/*
 * Tears down the player core as a PlayerMessage. execute() polls the core wrapper every 20 ms and
 * disposes it as soon as it reports inactive. After TIME_OUT ms it disposes the wrapper anyway and
 * reports the timeout. After the loop it disposes the wrapper again if it still reports active,
 * then releases the core itself. afterExecute clears the wrapper reference.
 */
package com.iqiyi.video.qyplayersdk.core.message;

import com.iqiyi.video.qyplayersdk.core.IPlayerCore;
import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreWrapper;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.util.PlayerExceptionTools;

public class Release extends PlayerMessage {
    private static final String TAG = "{Release}";

    private final IPlayerCore mPlayerCore;

    private PlayerCoreWrapper mCoreWrapper;

    /**
     * Wait limit in milliseconds. With a 20 ms sleep between polls, the limit is reached after
     * roughly 300 polls.
     */
    private static final int TIME_OUT = 6000;

    public Release(IPlayerCore playerCore, PlayerCoreWrapper coreWrapper) {
        mPlayerCore = playerCore;
        mCoreWrapper = coreWrapper;
    }

    @Override
    public void beforeExecute() {
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.i("PLAY_SDK_CORE", TAG,
                    "; begin to execute");
        }
    }

    @Override
    public void execute() {
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.i("PLAY_SDK_CORE", TAG,
                    "; execute");
        }

        long startTime = System.currentTimeMillis();
        int index = 0;
        // wait until the core is idle, or give up after TIME_OUT ms
        while (null != mCoreWrapper) {
            if (!mCoreWrapper.isCoreActive()) {
                mCoreWrapper.dispose();
                break;
            }

            // Only every 1000th poll is logged, so most iterations write nothing.
            if (++index % 1000 == 0) {
                PlayerSdkLog.v("PLAY_SDK_CORE", TAG,
                        "prepare release core, but core isn't idle, check index=", index);
            }
            long endTime = System.currentTimeMillis();

            if (endTime - startTime < TIME_OUT) {
                try {
                    // An interrupt is only printed and polling continues. The wait still ends only
                    // through the idle check or the timeout branch.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                // Timeout path: the wrapper is disposed even though it still reports active, and
                // the poll count goes into the exception report.
                mCoreWrapper.dispose();
                PlayerExceptionTools.report(0, 1.0f,
                        "release",
                        "want to release bigcore, but spend Time out to rlease; retry count= " + index);
                break;
            }
        }

        PlayerSdkLog.v("PLAY_SDK_CORE", TAG, "begin release core, check index=", index);

        // Re-checks after the loop: if the wrapper still reports active, dispose runs once more
        // before the core is released.
        if (mCoreWrapper != null && mCoreWrapper.isCoreActive()) {
            mCoreWrapper.dispose();
        }

        // The core is released after any wrapper disposal, and it is released even when no wrapper
        // was given.
        if (mPlayerCore != null) {
            mPlayerCore.release();
        }
    }

    @Override
    public void afterExecute() {
        if(mCoreWrapper != null){
            // With the reference cleared, running execute on this message again skips the wait
            // loop and disposal and only releases the core.
            mCoreWrapper = null;
        }
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.i("PLAY_SDK_CORE", TAG,
                    ";  finished");
        }
    }

    @Override
    public String toString() {
        return TAG + super.toString();
    }
}
