/*
 * Buffers key-value writes and removals for one module and flushes them in batches to a database
 * accessor, on one background thread that every instance shares. persist and remove record edits
 * in two pending lists under mLock and schedule a single delayed commit message if none is queued.
 * A commit snapshots and clears those lists under the lock, then runs the inserts and deletes
 * outside it. get runs on the same worker thread, checks pending writes before the database, and
 * delivers its result on the main thread. finishCommit waits for a running commit and runs any
 * still-pending one on the main looper.
 */
package com.iqiyi.datastorage.disk.impl;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.iqiyi.datastorage.disk.DiskDataStorage;
import com.iqiyi.datastorage.disk.db.KvDataBaseAccessor;
import com.iqiyi.datastorage.disk.db.KvEntryList;
import com.iqiyi.datastorage.disk.db.LocalDataAccessor;
import com.iqiyi.datastorage.disk.db.ResultCallback;

import java.util.concurrent.CountDownLatch;

public class DiskDataStorageImpl implements DiskDataStorage {
    /**
     * Delay in milliseconds before a scheduled commit runs, so edits made within 100 ms of the
     * first one go out in the same batch.
     */
    private final long mCommitDelayedTime = 100;
    /**
     * Pending writes, guarded by mLock; a later removal of the same key takes it out of this list.
     */
    private KvEntryList mWriteLocalTempList = new KvEntryList();   //本地临时写入列表
    /**
     * Pending removals. Flushed after the writes of the same batch; a later write of a key takes it
     * out of this list.
     */
    private KvEntryList mRemoveLocalTempList = new KvEntryList();   //本地临时删除列表
    private static Handler sMainHandler = new Handler(Looper.getMainLooper());   //主线程Handler
    /**
     * Volatile for the double-checked locking in ensureWorkThread; one thread serves every
     * instance.
     */
    private static volatile HandlerThread sHandlerThread;
    /**
     * finishCommit can replace this with a handler on the main looper, after which commits and
     * gets posted to it run on the main thread.
     */
    private CommitHandler mCommitHandler;
    private final int MSG_COMMIT = 0x1225;
    private final Object mLock = new Object();

    private String mModuleName;
    private LocalDataAccessor mLocalDataAccessor;

    public DiskDataStorageImpl(String moduleName) {
        this.mModuleName = moduleName;
        mLocalDataAccessor = KvDataBaseAccessor.getInstance();
        // Must run before the handler is built, because the handler takes its looper from this
        // thread.
        ensureWorkThread();
        mCommitHandler = new CommitHandler(sHandlerThread.getLooper());
    }

    private void ensureWorkThread() {
        if (sHandlerThread == null) {
            synchronized (DiskDataStorageImpl.class) {
                if (sHandlerThread == null) {
                    sHandlerThread = new HandlerThread("DataStorage-Thread");
                    sHandlerThread.start();
                }
            }
        }
    }

    @Override
    public void persist(String key, String vaule) {
        // A null or empty value counts as a removal, so persist("k", "") deletes k rather than
        // storing an empty string.
        if (vaule != null && !vaule.isEmpty()) {
            writeToLocal(key, vaule);
        } else {
            removeFromLocal(key);
        }
    }

    @Override
    public void get(String key, ResultCallback callback) {
        mCommitHandler.post(new AcquireRunnable(key, callback));
    }

    @Override
    public void remove(String key) {
        removeFromLocal(key);
    }

    @Override
    public void finishCommit() {
        mCommitHandler.finish();
        // If a commit is still queued after the wait, the queued message and any posted get
        // runnables are dropped, and the commit is sent at once to a new handler on the main
        // looper.
        if (mCommitHandler.hasMessages(MSG_COMMIT)) {
            mCommitHandler.removeCallbacksAndMessages(null);
            mCommitHandler = new CommitHandler(Looper.getMainLooper());
            mCommitHandler.sendEmptyMessage(MSG_COMMIT);
        }
    }

    private void writeToLocal(String key, String value) {
        synchronized (mLock) {
            // A key ends up in only one of the two pending lists, so the last edit to it wins.
            mRemoveLocalTempList.remove(key);
            mWriteLocalTempList.add(key, value);
            commitEdit();
        }
    }

    private void removeFromLocal(String key) {
        synchronized (mLock) {
            mWriteLocalTempList.remove(key);
            // Removing before adding keeps a single removal entry when the same key is removed
            // repeatedly.
            mRemoveLocalTempList.remove(key);
            mRemoveLocalTempList.add(key, null);
            commitEdit();
        }
    }

    private void commitEdit() {
        // Only one commit message is queued at a time, and later edits do not push it back: writes
        // at 0, 50 and 90 ms all flush at about 100 ms.
        if (!mCommitHandler.hasMessages(MSG_COMMIT)) {
            mCommitHandler.sendEmptyMessageDelayed(MSG_COMMIT, mCommitDelayedTime);
        }
    }


    class AcquireRunnable implements Runnable {
        private String mKey;
        private String mValue;
        private ResultCallback mResultCallback;

        private AcquireRunnable(String key, ResultCallback callback) {
            this.mKey = key;
            this.mResultCallback = callback;
        }

        @Override
        public void run() {
            synchronized (mLock) {
                // A value that is buffered but not yet committed is returned without touching the
                // database.
                mValue = mWriteLocalTempList.peek(mKey);
            }
            if (mValue == null) {
                mValue = mLocalDataAccessor.get(mModuleName, mKey);
            }
            // The callback always runs on the main thread, whatever thread the read ran on.
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mResultCallback.onResult(mValue);
                }
            });
        }
    }


    @SuppressLint("HandlerLeak")
    class CommitHandler extends Handler {
        /**
         * These snapshot lists are used only inside a commit on this handler's thread, so they
         * need no lock.
         */
        private KvEntryList mWriteList;
        private KvEntryList mRemoveList;
        private CountDownLatch mCountDownLatch;

        private CommitHandler(Looper looper) {
            super(looper);
            mWriteList = new KvEntryList();
            mRemoveList = new KvEntryList();
        }


        @SuppressLint("NewThreadDirectly")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_COMMIT) {
                try {
                    // A fresh latch for each commit lets finish block until this commit is done.
                    mCountDownLatch = new CountDownLatch(1);
                    handleCommitEvent();
                } finally {
                    // countDown sits in finally so that a failing database call cannot leave
                    // finish waiting forever.
                    mCountDownLatch.countDown();
                }
            }
        }

        private void handleCommitEvent() {
            synchronized (mLock) {
                // Snapshot, then clear, so new edits fill fresh pending lists while the slow
                // database work runs outside the lock.
                mWriteLocalTempList.copy(mWriteList);
                mRemoveLocalTempList.copy(mRemoveList);

                mWriteLocalTempList.clear();
                mRemoveLocalTempList.clear();
                // An edit made during this commit but before the lock was taken is already in the
                // snapshot, so the commit message it scheduled is dropped.
                removeMessages(MSG_COMMIT);
            }

            // Writes go before deletes; since a key is in at most one list, the order does not mix
            // up edits to the same key.
            mLocalDataAccessor.insetOrUpdate(mModuleName, mWriteList);
            mLocalDataAccessor.delete(mModuleName, mRemoveList);
            mWriteList.clear();
            mRemoveList.clear();
        }

        private void finish() {
            // A null latch means no commit has started on this handler; a latch that has already
            // counted down returns from await at once.
            if (mCountDownLatch != null) {
                try {
                    mCountDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
