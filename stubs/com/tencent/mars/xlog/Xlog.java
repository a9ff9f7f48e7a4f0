/*
 * Stand-in for Tencent Mars xlog's native Xlog appender, an outside SDK that no registry serves:
 * plain-text lines at or above the open level go to <logDir>/<namePrefix>.xlog and, when the
 * console is open, to android.util.Log. Opening the appender removes log files older than the
 * alive time and starts a file anew once it is past the size limit.
 */
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class Xlog implements Log.LogImp {

    private static final String[] LEVELS = {"V", "D", "I", "W", "E", "F"};

    private boolean console;
    private int level = Log.LEVEL_VERBOSE;
    private Writer writer;
    private long maxAliveSeconds = -1;
    private long maxFileSize = -1;

    public void setMaxAliveTime(long handle, long aliveSeconds) {
        maxAliveSeconds = aliveSeconds;
    }

    public void setMaxFileSize(long handle, long size) {
        maxFileSize = size;
    }

    @Override
    public synchronized void log(int lvl, String tag, String msg) {
        if (lvl < level) {
            return;
        }
        if (console) {
            android.util.Log.println(Math.min(lvl + 2, android.util.Log.ASSERT), tag, String.valueOf(msg));
        }
        if (writer != null) {
            try {
                writer.write(System.currentTimeMillis() + " " + LEVELS[lvl] + "/" + tag + ": " + msg + "\n");
            } catch (IOException ignored) {
                // a failed log line is dropped
            }
        }
    }

    @Override
    public synchronized void appenderOpen(int lvl, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays) {
        appenderClose();
        level = lvl;
        try {
            File dir = new File(logDir);
            dir.mkdirs();
            File[] old = dir.listFiles();
            if (old != null && maxAliveSeconds > 0) {
                long oldest = System.currentTimeMillis() - maxAliveSeconds * 1000;
                for (File f : old) {
                    if (f.lastModified() < oldest) {
                        f.delete();
                    }
                }
            }
            File file = new File(dir, namePrefix + ".xlog");
            // A file past the size limit is truncated, unlike Mars, which goes on in a new
            // numbered file.
            writer = new FileWriter(file, maxFileSize <= 0 || file.length() < maxFileSize);
        } catch (IOException e) {
            writer = null;
        }
    }

    @Override
    public synchronized void appenderClose() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
                // already closed
            }
            writer = null;
        }
    }

    @Override
    public synchronized void appenderFlush(boolean isSync) {
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException ignored) {
                // nothing to flush to
            }
        }
    }

    @Override
    public synchronized void setConsoleLogOpen(boolean isOpen) {
        console = isOpen;
    }
}
