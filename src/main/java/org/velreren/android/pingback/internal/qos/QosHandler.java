/*
 * Runs on a Looper and turns messages into updates of the current QosDataHolder. Messages are
 * handled one at a time on that Looper's thread, and mDataHolder is only touched from
 * handleMessage. Senders pass a counter change as a pooled Payload (what 2), compression numbers
 * as PayloadCompress (what 4) and database access times as PayloadAsTime (what 6); the handler
 * applies each one and recycles the payload once applied. What 1 saves a dirty holder, replaces it
 * and reschedules the next dump through QosMonitor. What 3 wipes the holder, and what 5 records
 * the database init count.
 */
package org.velreren.android.pingback.internal.qos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.util.Pools;

import org.velreren.android.pingback.PingbackManager;
import org.velreren.android.pingback.internal.logger.PingbackLog;

class QosHandler extends Handler {
    /**
     * 插入或待插入数据
     **/
    static final int OP_ADD_TOTAL = 1;
    /**
     * 插入或待插入的即时发送数据数量
     **/
    static final int OP_ADD_INSTANT = 2;
    /**
     * 插入或待插入的非即时发送数据数量
     **/
    static final int OP_ADD_DELAY = 3;
    /**
     * QOS成功数据
     **/
    static final int OP_SUCCESS = 4;
    /**
     * QOS 重试次数
     **/
    static final int OP_RETRY = 5;
    /**
     * Adds only to fail.
     */
    static final int OP_FAILED = 6;
    /**
     * Adds the same amount to both discard and fail.
     */
    static final int OP_DISCARD_AND_FAILED = 7;
    /**
     * 待发送
     **/
    static final int OP_SEND = 8;
    /**
     * 发送给网络层的条数
     **/
    static final int OP_HANDLED = 9;
    /**
     * 请求给网络层的次数
     **/
    static final int OP_REQUEST = 10;
    /**
     * 请求成功
     **/
    static final int OP_REQ_SUCCESS = 13;
    /**
     * 请求失败的
     **/
    static final int OP_REQ_FAIL = 14;
    static final int OP_CLEAN_INIT_COUNT = 101;
    static final int OP_CLEAN_EXT = 102;

    /**
     * Replaced by a new holder after each save, so QosData objects already queued for saving are
     * no longer updated here.
     */
    private QosDataHolder mDataHolder = new QosDataHolder();


    QosHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // These what values are message kinds, separate from the OP_ constants carried inside
            // a Payload.
            case 1:
                //有脏数据时保存，并换用新的数据容器
                // save() persists nothing before PingbackManager is initialized, so the holder is
                // kept until then.
                if (!mDataHolder.isClean() && PingbackManager.isInitialized()) {
                    mDataHolder.save();
                    mDataHolder = new QosDataHolder();
                }
                // Rescheduled in every case, even when nothing was saved, so the periodic dump
                // keeps running.
                QosMonitor.getInstance().reScheduleDump();
                break;
            case 2:
                handleUpdate((Payload) msg.obj);
                break;
            case 3:
                // Counters are reset in place, not saved.
                if (!mDataHolder.isClean()) {
                    mDataHolder.reset();
                }
                break;
            case 4:
                handleUpdateCompressInfo((PayloadCompress) msg.obj);
                break;
            case 5: {
                //一般是数据库初始化，设置initCnt
                QosData qosData = mDataHolder.getByCategory(0);
                // Always stored in the normal category. Once initCnt is positive, later messages
                // are ignored until a new holder is created.
                if (qosData.initCnt <= 0) {
                    qosData.initCnt = msg.arg1;
                }
                break;
            }
            case 6: {
                // The type check drops a message whose obj is not a PayloadAsTime instead of
                // failing with ClassCastException.
                if (msg.obj instanceof PayloadAsTime) {
                    handleAsTime((PayloadAsTime) msg.obj);
                }

                break;
            }
            default:
                break;
        }
    }

    /**
     * category indexes the holder directly, so it must be one of the Category constants 0..2.
     */
    private void handleUpdate(Payload payload) {
        QosData data = mDataHolder.getByCategory(payload.category);
        doMath(data, payload.op, payload.count);
        payload.recycle();
    }

    private void handleUpdateCompressInfo(PayloadCompress payload) {
        // A batch with no items is dropped before the per-item division below.
        if (payload.count <= 0) {
            return;
        }
        QosData data = mDataHolder.getByCategory(0);
        data.oSize += payload.originSize;
        data.cSize += payload.compressSize;
        // Keeps the smallest ratio seen, starting from the Integer.MAX_VALUE mark.
        if (data.cmRatio > payload.ratio1000) {
            data.cmRatio = payload.ratio1000;
        }
        // Worst per-item cost: e.g. compressTime1000 3000 over count 4 gives 750, which is kept
        // only if it exceeds the current cmTime.
        int singleCost = payload.compressTime1000 / payload.count;
        if (data.cmTime < singleCost) {
            data.cmTime = singleCost;
        }

        // These totals feed QosData.calculate(), which divides compressTimeTotal by compressCount
        // to get cTime.
        data.compressCount += payload.count;
        data.compressTimeTotal += payload.compressTime1000;
        payload.recycle();
    }

    private void handleAsTime(PayloadAsTime payload) {
        // A timing of zero or less is ignored. The read part is counted only when positive, so
        // asCountR can be lower than asCount.
        if (payload.asTime <= 0) {
            return;
        }

        QosData data = mDataHolder.getByCategory(0);
        data.asTime += payload.asTime;
        data.asCount++;
        if (payload.asTimeR > 0) {
            data.asTimeR += payload.asTimeR;
            data.asCountR++;
        }
        payload.recycle();
    }

    /**
     * Adds count to the field for op; an op without a case here changes nothing.
     */
    private static void doMath(QosData data, int op, int count) {
        switch (op) {
            case OP_ADD_DELAY:
                data.delay += count;
                break;
            case OP_ADD_INSTANT:
                data.instant += count;
                break;
            case OP_ADD_TOTAL:
                data.total += count;
                break;
            case OP_SUCCESS:
                data.success += count;
                break;
            case OP_RETRY:
                data.retry += count;
                break;
            case OP_FAILED:
                data.fail += count;
                break;
            case OP_DISCARD_AND_FAILED:
                data.discard += count;
                data.fail += count;
                break;
            case OP_SEND:
                data.send += count;
                break;
            case OP_HANDLED:
                data.handled += count;
                break;
            case OP_REQUEST:
                data.request += count;
                break;
            case OP_REQ_FAIL:
                data.reqFail += count;
                break;
            case OP_REQ_SUCCESS:
                data.reqSuccess += count;
                break;
        }
    }

    private static void logUpdateOp(String category, int op, int count) {
        PingbackLog.e("HANDLER", category, ", ", op2text(op), ", Count: ", count, ", " + System.nanoTime());
    }

    /**
     * Returns the constant's name for logging, or "N/A" for any op that doMath has no case for.
     */
    private static String op2text(int op) {
        switch (op) {
            case OP_ADD_DELAY:
                return "OP_ADD_DELAY";
            case OP_ADD_INSTANT:
                return "OP_ADD_INSTANT";
            case OP_ADD_TOTAL:
                return "OP_ADD_TOTAL";
            case OP_SUCCESS:
                return "OP_SUCCESS";
            case OP_RETRY:
                return "OP_RETRY";
            case OP_FAILED:
                return "OP_FAILED";
            case OP_DISCARD_AND_FAILED:
                return "OP_DISCARD_AND_FAILED";
            case OP_SEND:
                return "OP_SEND";
            case OP_HANDLED:
                return "OP_HANDLED";
            case OP_REQUEST:
                return "OP_REQUEST";
            case OP_REQ_FAIL:
                return "OP_REQ_FAIL";
            case OP_REQ_SUCCESS:
                return "OP_REQ_SUCCESS";
            default:
                return "N/A";
        }
    }

    /**
     * Pooled carrier for one batch's compression numbers, read by handleUpdateCompressInfo.
     */
    static class PayloadCompress {
        private static final int POOL_SIZE = 5;
        /**
         * Keeps up to 5 idle instances. SynchronizedPool lets senders on other threads acquire
         * instances while the handler thread releases them.
         */
        private static final Pools.Pool<PayloadCompress> POOL = new Pools.SynchronizedPool<>(POOL_SIZE);
        private int count;
        private int originSize;
        private int compressSize;
        private int compressTime1000;
        private int ratio1000;

        /**
         * Reuses a pooled instance when one is free and otherwise allocates one; either way every
         * field is set from the arguments.
         */
        public static PayloadCompress obtain(int count, int origin, int compress, int compressTime1000, int ratio1000) {
            PayloadCompress instance = POOL.acquire();
            if (instance == null) {
                instance = new PayloadCompress(count, origin, compress, compressTime1000, ratio1000);
            } else {
                instance.init(count, origin, compress, compressTime1000, ratio1000);
            }
            return instance;
        }

        private PayloadCompress(int count, int origin, int compress, int compressTime1000, int ratio1000) {
            init(count, origin, compress, compressTime1000, ratio1000);
        }

        /**
         * Clears the instance and returns it to the pool. androidx Pools throws
         * IllegalStateException if the instance is already pooled, and that is swallowed so a
         * second recycle does not crash. When the pool is full, release() just declines the
         * instance.
         */
        void recycle() {
            try {
                reset();
                POOL.release(this);
            } catch (IllegalStateException ignored) {
            }
        }

        private void reset() {
            count = 0;
            originSize = 0;
            compressSize = 0;
            compressTime1000 = 0;
            ratio1000 = 0;
        }

        private void init(int count, int origin, int compress, int compressTime1000, int ratio1000) {
            this.count = count;
            this.originSize = origin;
            this.compressSize = compress;
            this.compressTime1000 = compressTime1000;
            this.ratio1000 = ratio1000;
        }
    }

    /**
     * Pooled carrier for one counter change: category index, OP_ constant and amount.
     */
    static class Payload {
        private static final int POOL_SIZE = 5;
        private static final Pools.Pool<Payload> POOL = new Pools.SynchronizedPool<>(POOL_SIZE);
        int category;
        int op;
        int count;

        public static Payload obtain(int category, int op, int count) {
            Payload instance = POOL.acquire();
            if (instance == null) {
                instance = new Payload(category, op, count);
            } else {
                instance.init(category, op, count);
            }
            return instance;
        }

        private Payload(int category, int op, int count) {
            init(category, op, count);
        }

        /**
         * Same pool handling as PayloadCompress.recycle().
         */
        void recycle() {
            try {
                reset();
                POOL.release(this);
            } catch (IllegalStateException ignored) {
            }
        }

        /**
         * op goes to -1, which matches no doMath case.
         */
        private void reset() {
            category = 0;
            op = -1;
            count = -1;
        }

        private void init(int category, int op, int count) {
            this.category = category;
            this.op = op;
            this.count = count;
        }
    }

    /**
     * Pooled carrier for one database access time and its read part, read by handleAsTime.
     */
    static class PayloadAsTime {
        private static final int POOL_SIZE = 5;
        private static final Pools.Pool<PayloadAsTime> POOL = new Pools.SynchronizedPool<>(POOL_SIZE);
        long asTime;
        long asTimeR;

        public static PayloadAsTime obtain(long asTime, long asTimeR) {
            PayloadAsTime instance = POOL.acquire();
            if (instance == null) {
                instance = new PayloadAsTime(asTime, asTimeR);
            } else {
                instance.init(asTime, asTimeR);
            }
            return instance;
        }

        private PayloadAsTime(long asTime, long asTimeR) {
            init(asTime, asTimeR);
        }

        /**
         * Same pool handling as PayloadCompress.recycle().
         */
        void recycle() {
            try {
                reset();
                POOL.release(this);
            } catch (IllegalStateException ignored) {
            }
        }

        private void reset() {
            asTime = 0;
            asTimeR = 0;
        }

        private void init(long asTime, long asTimeR) {
            this.asTime = asTime;
            this.asTimeR = asTimeR;
        }
    }
}
