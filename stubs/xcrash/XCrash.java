package xcrash;

import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the xCrash SDK, an outside crash catcher that no registry serves here. It catches
 * Java crashes only (native crashes and ANRs need the SDK's native library): an uncaught exception
 * is written as a tombstone in the log directory, the Java callback is told, and the exception goes
 * on to the previous handler when javaRethrow is set.
 */
public final class XCrash {
    static String logDir;
    private static String appVersion;
    private static String startTime;
    private static final AtomicInteger SEQ = new java.util.concurrent.atomic.AtomicInteger();

    private XCrash() {
    }

    /**
     * Unlike xCrash, which sets up only once and uses default settings when params is null, every
     * call here wraps another handler around the last one, and null params throws.
     */
    public static synchronized int init(Context context, final InitParameters params) {
        logDir = params.logDir != null ? params.logDir : context.getFilesDir() + "/tombstones";
        new File(logDir).mkdirs();
        appVersion = params.appVersion;
        startTime = now();
        final String pname = context.getPackageName();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                writeJavaTombstone(t, e, pname, params.javaCallback);
                // When the exception is not passed on, this stub returns and leaves the process
                // running, whereas xCrash kills the process.
                if (params.javaRethrow && previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
        return 0;
    }

    private static void writeJavaTombstone(Thread t, Throwable e, String pname, ICrashCallback callback) {
        StringWriter stack = new StringWriter();
        e.printStackTrace(new PrintWriter(stack));
        StringBuilder sb = new StringBuilder();
        TombstoneManager.section(sb, "Tombstone maker", "xcrash stand-in");
        TombstoneManager.section(sb, "Start time", startTime);
        TombstoneManager.section(sb, "Crash time", now());
        TombstoneManager.section(sb, "App version", appVersion);
        TombstoneManager.section(sb, "API level", String.valueOf(Build.VERSION.SDK_INT));
        TombstoneManager.section(sb, "pid", String.valueOf(Process.myPid()));
        TombstoneManager.section(sb, "tid", String.valueOf(t.getId()));
        TombstoneManager.section(sb, "pname", pname);
        TombstoneManager.section(sb, "tname", t.getName());
        TombstoneManager.section(sb, "java stacktrace", stack.toString());
        String content = sb.toString();
        File file = new File(logDir, "tombstone_" + System.currentTimeMillis() + "_" + SEQ.incrementAndGet() + TombstoneManager.JAVA);
        String path = file.getAbsolutePath();
        String emergency = null;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        } catch (Exception ex) {
            emergency = content;
        }
        if (callback != null) {
            try {
                callback.onCrash(path, emergency);
            } catch (Exception ignore) {
            }
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
    }

    /**
     * Settings of the SDK; this stand-in uses the app version, log directory, Java callback and
     * Java rethrow flag, and accepts the rest.
     */
    public static class InitParameters {
        String appVersion;
        String logDir;
        boolean javaRethrow = true;
        ICrashCallback javaCallback;

        public InitParameters setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public InitParameters setLogDir(String logDir) {
            this.logDir = logDir;
            return this;
        }

        public InitParameters setJavaRethrow(boolean rethrow) {
            this.javaRethrow = rethrow;
            return this;
        }

        public InitParameters setJavaCallback(ICrashCallback callback) {
            this.javaCallback = callback;
            return this;
        }

        public InitParameters setLogFileMaintainDelayMs(int ms) {
            return this;
        }

        public InitParameters setPlaceholderCountMax(int count) {
            return this;
        }

        public InitParameters setPlaceholderSizeKb(int kb) {
            return this;
        }

        public InitParameters setJavaLogCountMax(int count) {
            return this;
        }

        public InitParameters setJavaLogcatSystemLines(int lines) {
            return this;
        }

        public InitParameters setJavaLogcatEventsLines(int lines) {
            return this;
        }

        public InitParameters setJavaLogcatMainLines(int lines) {
            return this;
        }

        public InitParameters setJavaDumpAllThreads(boolean dump) {
            return this;
        }

        public InitParameters setNativeRethrow(boolean rethrow) {
            return this;
        }

        public InitParameters setNativeLogCountMax(int count) {
            return this;
        }

        public InitParameters setNativeLogcatSystemLines(int lines) {
            return this;
        }

        public InitParameters setNativeLogcatEventsLines(int lines) {
            return this;
        }

        public InitParameters setNativeLogcatMainLines(int lines) {
            return this;
        }

        public InitParameters setNativeDumpFds(boolean dump) {
            return this;
        }

        public InitParameters setNativeDumpMap(boolean dump) {
            return this;
        }

        public InitParameters setNativeDumpAllThreads(boolean dump) {
            return this;
        }

        public InitParameters setNativeDumpAllThreadsCountMax(int count) {
            return this;
        }

        public InitParameters setNativeDumpAllThreadsWhiteList(String[] whiteList) {
            return this;
        }

        public InitParameters setNativeCallback(ICrashCallback callback) {
            return this;
        }

        public InitParameters setAnrRethrow(boolean rethrow) {
            return this;
        }

        public InitParameters setAnrLogCountMax(int count) {
            return this;
        }

        public InitParameters setAnrLogcatSystemLines(int lines) {
            return this;
        }

        public InitParameters setAnrLogcatEventsLines(int lines) {
            return this;
        }

        public InitParameters setAnrCallback(ICrashCallback callback) {
            return this;
        }

        public InitParameters setAnrFastCallback(ICrashCallback callback) {
            return this;
        }

        public InitParameters enableAnrCrashHandler() {
            return this;
        }

        public InitParameters disableAnrCrashHandler() {
            return this;
        }
    }
}
