/*
 * Installs a process-wide uncaught-exception handler that writes a crash report to external
 * storage and then passes the exception on to the default handler that was in place before.
 * getInstance hands out one shared object, and init must be called to install the handler. From
 * then on, every uncaught throwable on any thread goes through DumpHandler.dump before the earlier
 * handler runs.
 */
package com.ixsatro.mobile.common.crash;

import android.content.Context;

import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.utils.SSDevice;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SSDump {

    private static final String TAG = "FSDump";

    private static SSDump instance;
    private DumpHandler dumpHandler = null;

    private SSDump() {
    }

    public static SSDump getInstance() {
        if (instance == null) {
            instance = new SSDump();
        }
        return instance;
    }

    public void init(Context context) {
        try {
            // The previous default handler is captured before it is replaced, so uncaughtException
            // can still reach it. Calling init again would wrap the first DumpHandler inside a
            // second one.
            dumpHandler = new DumpHandler(Thread.getDefaultUncaughtExceptionHandler());
            Thread.setDefaultUncaughtExceptionHandler(dumpHandler);
        } catch (Exception e) {
        }
    }

    public static String currentTime() {
        // Gives fourteen digits, year down to second, in the default locale. Crashes within the
        // same second get the same file name, and FileOutputStream without append overwrites the
        // earlier file.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        return dateFormat.format(calendar.getTime());
    }

    private static class DumpHandler implements Thread.UncaughtExceptionHandler {

        private Thread.UncaughtExceptionHandler defaultHandler;

        public DumpHandler(Thread.UncaughtExceptionHandler defaultHandler) {
            this.defaultHandler = defaultHandler;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            // The report is written first and the earlier handler runs only afterwards. If no
            // earlier handler was set, the exception stops here.
            dump(ex);
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            }
        }

        private void dump(Throwable ex) {
            PrintWriter out = null;
            try {
                String crash = SSDevice.FileSystem.getExternalStorageDir()
                        + "/ixsatro_crash" + currentTime() + ".txt";
                FileOutputStream fos = new FileOutputStream(crash);
                out = new PrintWriter(fos);
                // Writes one tab-separated header of device and app fields. It has no line break,
                // so the stack trace starts on the same line.
                out.append("DeviceType:" + SSDevice.OS.getModel() + "\t").append(
                        "SDKVersion:" + SSDevice.OS.getVersion() + "\t")
                        .append("Brand:" + SSDevice.OS.getBrand() + "\t")
                        .append("Mac:" + SSApp.getInstance().getMac() + "\t")
                        .append("Type:" + SSApp.getInstance().getType() + "\t")
                        .append("Version:" + SSApp.getInstance().getVersion() + "\t");
                ex.printStackTrace(out);
                out.flush();
            } catch (Exception someThing) {
                // Any failure while writing is only printed, so a failed dump never blocks the
                // chain to the earlier handler.
                someThing.printStackTrace();
            } finally {
                if (out != null)
                    out.close();
            }
        }
    }
}
