package com.iqiyi.cable;

import com.iqiyi.cable.util.LogUtils;
import com.iqiyi.cable.util.ThreadUtils;

/**
 * What Cable asks of its host: a logger, a thread pool, and whether the host allows looking at
 * other processes (isLicensed). Without a host the defaults log to logcat, run on Cable's own
 * pool and allow nothing.
 */
public class CableInitializer {

    public interface ILog {
        void d(String tag, String message);

        void w(String tag, String message);

        void e(String tag, String message);
    }

    public interface IThreadPool {
        void execute(Runnable runnable, String desc);

        void schedule(Runnable runnable, String desc, long delay);
    }

    /**
     * The one shared instance that getInitializer hands out; changing the logger, pool or licence
     * takes a subclass that overrides the init methods.
     */
    private static final CableInitializer DEFAULT = new CableInitializer();

    public static CableInitializer getInitializer() {
        return DEFAULT;
    }

    public ILog initLog() {
        return new LogUtils.Default();
    }

    public IThreadPool initThreadPool() {
        return new ThreadUtils.Default();
    }

    /**
     * False here, so nothing of other processes is looked at unless a subclass answers true.
     */
    public boolean isLicensed() {
        return false;
    }
}
