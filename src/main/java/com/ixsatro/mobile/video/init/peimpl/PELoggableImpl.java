/*
 * Sends each log level to two sinks, the app's Logcat wrapper and a devkit Timber logger, so
 * messages appear in both with the same tag and text; debug status comes from the DEBUG flag on
 * Logcat.
 */
package com.ixsatro.mobile.video.init.peimpl;

import com.ixsatro.base.lib.utils.PELoggable;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.devkit.lib.PEDevKitTimberLogger;

/**
 * 日志打印实现类，调用'Logcat'
 */
public class PELoggableImpl implements PELoggable {

    /**
     * One logger is created per instance and reused by every level method.
     */
    private PEDevKitTimberLogger timber = new PEDevKitTimberLogger();

    @Override
    public boolean isDebug() {
        return Logcat.DEBUG;
    }

    @Override
    public void v(String TAG, String content) {
        Logcat.i(TAG,content);
        timber.v(TAG,content);
    }

    @Override
    public void i(String TAG, String content) {
        Logcat.i(TAG,content);
        timber.i(TAG,content);
    }

    @Override
    public void d(String TAG, String content) {
        Logcat.d(TAG,content);
        timber.d(TAG, content);
    }

    @Override
    public void w(String TAG, String content) {
        Logcat.w(TAG,content);
        timber.w(TAG, content);

    }

    @Override
    public void e(String TAG, String content) {
        Logcat.e(TAG,content);
        timber.e(TAG, content);

    }
}
