/*
 * Passes the main looper's message-logging lines on to a list of registered Printer objects. The
 * lazily created singleton installs itself as the main Looper's printer five seconds after
 * initMessageLogging first runs. That first run comes from the constructor, or, when the looper
 * optimization bit is set, from the first registerPrinter call. Adding and removing printers is
 * posted to the main thread, where the looper also calls println, so the list is only touched on
 * that thread.
 */
package org.velreren.basecore.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Printer;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.debug.DebugLog;

/**
 * Message Logging manager
 */
public class LooperPrinterManager implements Printer {
    public static final String TAG = "LooperPrinterManager";
    /**
     * Read only when the delayed install runs, so changing it afterwards does not remove a printer
     * that is already installed.
     */
    private static boolean sLogging = true;
    private List<Printer> looperPrinters;
    private boolean mInitialized;

    public static void setLogging(boolean logging) {
        sLogging = logging;
    }

    public LooperPrinterManager() {
        looperPrinters = new ArrayList<>();
        mInitialized = false;
        if(!PerformanceModeUtils.optimizeLooper()) {
            initMessageLogging();
            DebugLog.w(TAG, "setMessageLogging in constructor");
        }
    }

    public static LooperPrinterManager getInstance() {
        return LooperPrinterManagerHolder.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance call, and class initialization
     * makes the single construction thread-safe.
     */
    private static class LooperPrinterManagerHolder {
        private static final LooperPrinterManager INSTANCE = new LooperPrinterManager();
    }

    public void registerPrinter(final Printer printer) {
        initMessageLogging();
        if (printer != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (looperPrinters != null) {
                        if (printer != null) {
                            // ArrayList keeps duplicates, so a printer registered twice receives
                            // each line twice, and one unregister call removes only one copy.
                            looperPrinters.add(printer);
                        }
                    }
                }
            });
        }
    }

    public void unregisterPrinter(final Printer printer) {
        if (printer != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (looperPrinters != null) {
                        if (printer != null) {
                            looperPrinters.remove(printer);
                        }
                    }
                }
            });
        }
    }

    public void initMessageLogging() {
        // Because of this guard, calls from the constructor and from every registerPrinter
        // schedule the install only once per instance.
        if (mInitialized) {
            return;
        }
        mInitialized = true;
        final LooperPrinterManager manager = this;

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sLogging) {
                    // Replaces any printer already set on the main looper.
                    Looper.getMainLooper().setMessageLogging(manager);
                }
            }
        }, 5000);

    }

    @Override
    public void println(String msg) {
        if (this.looperPrinters != null) {
            for (Printer printer : this.looperPrinters) {
                if (printer != null) {
                    printer.println(msg);
                }
            }
        }
    }
}
