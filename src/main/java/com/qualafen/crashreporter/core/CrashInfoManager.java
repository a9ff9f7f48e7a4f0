/*
 * Keeps per-day crash counters and last-crash timestamps in a fixed file of 17 big-endian longs
 * under the log directory, shared across processes through an exclusive file lock. init must
 * succeed first; until then every getter returns an empty or zero result and every writer does
 * nothing. Each public operation opens the file in synchronous mode, locks it, reads or writes
 * slots through the seek helpers, then releases the lock and closes the file. Most count slots are
 * paired with a day slot holding days since the epoch, and a count is only reported when its day
 * matches today.
 */
package com.qualafen.crashreporter.core;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.Arrays;
import java.util.Date;

@SuppressWarnings({"ResultOfMethodCallIgnored", "BooleanMethodIsAlwaysInverted"})
class CrashInfoManager {
    /*
       unit of time is 'day' here
     */
    private static final CrashInfoManager instance = new CrashInfoManager();

    // Set only by a successful doInit; while false, every read returns a default and every write
    // is skipped.
    private boolean initOk = false;
    private String dbPath = null;
    // Turns epoch milliseconds into whole UTC days: dividing a time in ms by 86400000 gives the
    // day number that is compared against the stored day slots.
    private long MS_OF_DAY = 24 * 60 * 60 * 1000;
    private int SZ_OF_LONG = 8;
    // Slot count of the file: 17 slots of 8 bytes give the 136-byte minimum length checked in
    // doInit. Each index below is a slot number, multiplied by SZ_OF_LONG to get its byte offset.
    private int idxNum = 17;
    // Each count slot from 4 to 14 pairs with a day slot so that its count resets when the day
    // changes; e.g. idxJavaCrashCount 4 sits at byte 32 and its day idxLastJavaCrashTime 1 at byte
    // 8.
    private int idxLastJavaCrashTime = 1;
    private int idxLastNativeCrashTime = 2;
    private int idxLastAnrCrashTime = 3;
    private int idxJavaCrashCount = 4;
    private int idxNativeCrashCount = 5;
    private int idxAnrCrashCount = 6;
    private int idxLastJavaLaunchCrashTime = 7;
    private int idxLastNativeLaunchCrashTime = 8;
    private int idxJavaLaunchCrashCount = 9;
    private int idxNativeLaunchCrashCount = 10;
    private int idxLastJavaLaunchCrashClearTime = 11;
    private int idxLastNativeLaunchCrashClearTime = 12;
    private int idxJavaLaunchCrashClearCount = 13;
    private int idxNativeLaunchCrashClearCount = 14;
    // These two slots hold raw epoch milliseconds of the last crash, not a day number, and the
    // launch-crash clear sets them to 0.
    private int idxIsLastJavaCrashAndSaveTime = 15;
    private int idxIsLastNativeCrashAndSaveTime = 16;

    private CrashInfoManager() {
    }

    static CrashInfoManager getInstance() {
        return instance;
    }

    void init(String logDir) {
        // A successful init is never repeated; after a failure initOk stays false, so a later call
        // tries again.
        if (initOk) {
            return;
        }

        try {
            // Any exception from doInit is printed and leaves the manager uninitialized.
            initOk = doInit(logDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean doInit(String logDir) {
        if (!checkAndCreateDir(logDir)) {
            return false;
        }
        dbPath = logDir + "/info.xcrash";

        File f = new File(dbPath);
        try {
            if (!f.exists()) {
                if (!f.createNewFile()) {
                    return false;
                }
                if (!f.exists()) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // An existing file of at least 136 bytes is kept as is; a shorter one is rewritten with
        // zeros below, losing its old contents.
        if (f.length() >= idxNum * SZ_OF_LONG) {
            return true;
        }

        // create new file and fill it
        DataOutputStream dos = null;
        boolean isOk = false;
        int sz = idxNum * SZ_OF_LONG;
        try {
            byte[] values = new byte[sz];
            Arrays.fill(values, (byte) 0);

            // Opened without append, so the file is truncated before the 136 zero bytes are
            // written.
            FileOutputStream fos = new FileOutputStream(f, false);
            dos = new DataOutputStream(fos);
            // Exclusive lock on the whole file, so other processes taking the same lock wait until
            // the zeros are written; closing the stream in finally also closes the channel and
            // releases the lock.
            fos.getChannel().lock();
            dos.write(values);
            dos.flush();
            isOk = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (Exception ignored) {
                }
            }
        }
        return isOk;
    }

    private boolean checkAndCreateDir(String dir) {
        File df = new File(dir);
        try {
            if (!df.exists()) {
                // The mkdirs result is not relied on; existence is checked afterwards, so a
                // directory created meanwhile by another process still passes.
                df.mkdirs();
                return df.exists() && df.isDirectory();
            }
            return df.isDirectory();
        } catch (Exception e) {
        }
        return false;
    }

    // Builds a snapshot under one lock: counts whose day slot is not today read as 0, and the two
    // last-crash times are returned raw. Any I/O failure yields an empty CrashInfo.
    CrashInfo getLaunchCrashCount() {
        if (!initOk) {
            return new CrashInfo();
        }

        FileLock lock = null;
        RandomAccessFile raf = null;

        try {
            long dayTime = new Date().getTime() / MS_OF_DAY;

            // "rws" makes each write go synchronously to storage along with the file metadata.
            raf = new RandomAccessFile(dbPath, "rws");
            // Blocks until an exclusive lock is held, so reads and read-modify-write updates from
            // other processes are serialized.
            lock = raf.getChannel().lock();

            CrashInfo ci = new CrashInfo();
            // Counts are stored as longs and narrowed to int.
            ci.javaCrash = (int) getCrashCount(raf, idxJavaCrashCount, idxLastJavaCrashTime, dayTime);
            ci.nativeCrash = (int) getCrashCount(raf, idxNativeCrashCount, idxLastNativeCrashTime, dayTime);

            ci.javaLaunchCrash = (int) getCrashCount(raf, idxJavaLaunchCrashCount, idxLastJavaLaunchCrashTime, dayTime);
            ci.nativeLaunchCrash = (int) getCrashCount(raf, idxNativeLaunchCrashCount, idxLastNativeLaunchCrashTime, dayTime);

            ci.javaLaunchCrashClear = (int) getCrashCount(raf, idxJavaLaunchCrashClearCount, idxLastJavaLaunchCrashClearTime, dayTime);
            ci.nativeLaunchCrashClear = (int) getCrashCount(raf, idxNativeLaunchCrashClearCount, idxLastNativeLaunchCrashClearTime, dayTime);

            ci.lastJavaCrashTime = getCrashTime(raf, idxIsLastJavaCrashAndSaveTime);
            ci.lastNativeCrashTime = getCrashTime(raf, idxIsLastNativeCrashAndSaveTime);

            return ci;
        } catch (Exception e) {
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (Exception ignored) {
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception ignored) {
                }
            }
        }
        return new CrashInfo();
    }

    void clearLaunchCrashCount() {
        clearLaunchCrashCountCommon(false);
    }

    void clearLaunchCrashCountNormally() {
        clearLaunchCrashCountCommon(true);
    }

    // Zeroes both last-crash times and both launch-crash counts together with their days. When it
    // is not a normal exit, it also records the clear itself by bumping today's java and native
    // clear counts.
    private void clearLaunchCrashCountCommon(boolean isNormalExit) {
        if (!initOk) {
            return;
        }

        FileLock lock = null;
        RandomAccessFile raf = null;

        try {
            long dayTime = new Date().getTime() / MS_OF_DAY;

            raf = new RandomAccessFile(dbPath, "rws");
            lock = raf.getChannel().lock();

            clearCrashTime(raf, idxIsLastJavaCrashAndSaveTime);
            clearCrashTime(raf, idxIsLastNativeCrashAndSaveTime);

            clearCrashCount(raf, idxJavaLaunchCrashCount, idxLastJavaLaunchCrashTime);
            clearCrashCount(raf, idxNativeLaunchCrashCount, idxLastNativeLaunchCrashTime);

            // clearLaunchCrashCount passes false, clearLaunchCrashCountNormally passes true.
            if (!isNormalExit) {
                addCrashCount(raf, idxJavaLaunchCrashClearCount, idxLastJavaLaunchCrashClearTime, dayTime);
                addCrashCount(raf, idxNativeLaunchCrashClearCount, idxLastNativeLaunchCrashClearTime, dayTime);
            }
        } catch (Exception ignored) {
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (Exception ignored) {
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    // Resets both clear counters and their day slots to 0.
    void clearCrashClearCount() {
        if (!initOk) {
            return;
        }

        FileLock lock = null;
        RandomAccessFile raf = null;

        try {
            raf = new RandomAccessFile(dbPath, "rws");
            lock = raf.getChannel().lock();

            clearCrashCount(raf, idxJavaLaunchCrashClearCount, idxLastJavaLaunchCrashClearTime);
            clearCrashCount(raf, idxNativeLaunchCrashClearCount, idxLastNativeLaunchCrashClearTime);
        } catch (Exception ignored) {
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (Exception ignored) {
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    // Uses two separate lock sessions: the count and day are updated first, then the time slot, so
    // a reader in between can see the new count with the old time.
    void addJavaCrashCount() {
        addCrashCountCommon(idxJavaCrashCount, idxLastJavaCrashTime);
        saveCrashTimeCommon(idxIsLastJavaCrashAndSaveTime);
    }

    void addNativeCrashCount() {
        addCrashCountCommon(idxNativeCrashCount, idxLastNativeCrashTime);
        saveCrashTimeCommon(idxIsLastNativeCrashAndSaveTime);
    }

    // ANR crashes have no saved-time slot, so only the daily count changes.
    void addAnrCrashCount() {
        addCrashCountCommon(idxAnrCrashCount, idxLastAnrCrashTime);
    }

    void addJavaLaunchCrashCount() {
        addCrashCountCommon(idxJavaLaunchCrashCount, idxLastJavaLaunchCrashTime);
        saveCrashTimeCommon(idxIsLastJavaCrashAndSaveTime);
    }

    void addNativeLaunchCrashCount() {
        addCrashCountCommon(idxNativeLaunchCrashCount, idxLastNativeLaunchCrashTime);
        saveCrashTimeCommon(idxIsLastNativeCrashAndSaveTime);
    }

    // Writes the current time in milliseconds, not a day number, into the given slot.
    private void saveCrashTimeCommon(int idxSaveTime) {
        if (!initOk) {
            return;
        }

        FileLock lock = null;
        RandomAccessFile raf = null;

        try {
            long now = new Date().getTime();

            raf = new RandomAccessFile(dbPath, "rws");
            lock = raf.getChannel().lock();

            setCrashTime(raf, idxSaveTime, now);
        } catch (Exception ignored) {
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (Exception ignored) {
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void addCrashCountCommon(int idxCrash, int idxTime) {
        if (!initOk) {
            return;
        }

        FileLock lock = null;
        RandomAccessFile raf = null;

        try {
            long dayTime = new Date().getTime() / MS_OF_DAY;

            raf = new RandomAccessFile(dbPath, "rws");
            lock = raf.getChannel().lock();

            addCrashCount(raf, idxCrash, idxTime, dayTime);
        } catch (Exception ignored) {
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (Exception ignored) {
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    int getJavaCrashCount() {
        return getCrashCountCommon(idxJavaCrashCount, idxLastJavaCrashTime);
    }

    int getNativeCrashCount() {
        return getCrashCountCommon(idxNativeCrashCount, idxLastNativeCrashTime);
    }

    int getAnrCrashCount() {
        return getCrashCountCommon(idxAnrCrashCount, idxLastAnrCrashTime);
    }

    // Returns today's count, 0 before init, and 1 if opening, locking or reading the file throws.
    private int getCrashCountCommon(int idxCrashCount, int idxLastCrashTime) {
        if (!initOk) {
            return 0;
        }

        FileLock lock = null;
        RandomAccessFile raf = null;

        try {
            long dayTime = new Date().getTime() / MS_OF_DAY;

            raf = new RandomAccessFile(dbPath, "rws");
            lock = raf.getChannel().lock();

            long count = getCrashCount(raf, idxCrashCount, idxLastCrashTime, dayTime);
            return (int) count;
        } catch (Exception ignored) {
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (Exception ignored) {
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Reached only after an exception, because the try returns on success.
        return 1;
    }

    private long getCrashTime(RandomAccessFile raf, int idx) throws IOException {
        raf.seek(idx * SZ_OF_LONG);
        return raf.readLong();
    }

    // Reads the day slot first and reads the count slot only when it equals dayTime. Example:
    // stored day 19000 with count 3 gives 3 on day 19000 and 0 on day 19001.
    private long getCrashCount(RandomAccessFile raf, int idxCrash, int idxTime, long dayTime) throws IOException {
        raf.seek(idxTime * SZ_OF_LONG);
        long dayTimeInFile = raf.readLong();
        if (dayTime == dayTimeInFile) {
            raf.seek(idxCrash * SZ_OF_LONG);
            return raf.readLong();
        }
        return 0;
    }

    private void setCrashTime(RandomAccessFile raf, int idx, long time) throws IOException {
        raf.seek(idx * SZ_OF_LONG);
        raf.writeLong(time);
    }

    // Read-modify-write that relies on the caller's lock. On the same day, a count of 3 becomes 4.
    // On a new day, the day slot is overwritten with today and the count restarts at 1, whatever
    // it held.
    private void addCrashCount(RandomAccessFile raf, int idxCrash, int idxTime, long dayTime) throws IOException {
        raf.seek(SZ_OF_LONG * idxTime);
        long dayTimeInFile = raf.readLong();
        if (dayTime == dayTimeInFile) {
            raf.seek(SZ_OF_LONG * idxCrash);
            long countNew = raf.readLong() + 1;

            raf.seek(idxCrash * SZ_OF_LONG);
            raf.writeLong(countNew);
        } else {
            raf.seek(idxTime * SZ_OF_LONG);
            raf.writeLong(dayTime);

            raf.seek(idxCrash * SZ_OF_LONG);
            raf.writeLong(1);
        }
    }

    private void clearCrashTime(RandomAccessFile raf, int idx) throws IOException {
        raf.seek(idx * SZ_OF_LONG);
        raf.writeLong(0);
    }

    // Also zeroes the day slot, so the count reads as 0 and the next add restarts at 1, because
    // day 0 does not match a current day number.
    private void clearCrashCount(RandomAccessFile raf, int idxCrash, int idxTime) throws IOException {
        raf.seek(idxTime * SZ_OF_LONG);
        raf.writeLong(0);

        raf.seek(idxCrash * SZ_OF_LONG);
        raf.writeLong(0);
    }
}
