package org.velreren.android.pingback.internal.executor;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.executor.PingbackExecutorFactory;
import org.velreren.android.pingback.internal.db.DbSaveOrUpdateCallback;
import org.velreren.android.pingback.internal.db.PingbackDataSource;
import org.velreren.android.pingback.internal.logger.PingbackLog;
import org.velreren.android.pingback.internal.sender.SenderCallback;
import org.velreren.android.pingback.internal.sender.SenderFactory;

/**
 * The queues of the pingback library: preprocessing of added pingbacks, the scheduler (where a
 * high-priority task goes first), storing, sending and miscellaneous work. Each queue is one
 * thread, so the work of a queue runs in order.
 */
public final class PingbackExecutorUtil {
    private static final String TAG = "PingbackManager.Executor";

    /**
     * Read only when a queue is first created. Queues that already exist keep their threads when
     * the factory is replaced later.
     */
    private static PingbackExecutorFactory sFactory;
    private static ExecutorService sPreprocess;
    private static ThreadPoolExecutor sSchedule;
    private static LinkedBlockingDeque<Runnable> sScheduleQueue;
    private static ExecutorService sDb;
    private static ExecutorService sSend;
    private static ExecutorService sMisc;

    private static volatile PingbackDataSource sDataSource;
    private static volatile PingbackDataSource sMmkvDataSource;

    private PingbackExecutorUtil() {
    }

    public static synchronized void setExecutorFactory(PingbackExecutorFactory factory) {
        sFactory = factory;
    }

    public static void setDataSource(PingbackDataSource dataSource) {
        sDataSource = dataSource;
    }

    public static void setMmkvDataSource(PingbackDataSource dataSource) {
        sMmkvDataSource = dataSource;
    }

    private static ExecutorService create(String name) {
        ExecutorService service = sFactory != null ? sFactory.createExecutor(name) : null;
        if (service == null) {
            // A daemon thread, so these queues never keep the process alive on their own.
            service = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "pb-" + name);
                t.setDaemon(true);
                return t;
            });
        }
        return service;
    }

    /**
     * Lazy and synchronized on the class, so each queue is created at most once.
     */
    private static synchronized ExecutorService preprocessor() {
        if (sPreprocess == null) sPreprocess = create("preprocess");
        return sPreprocess;
    }

    private static synchronized ExecutorService db() {
        if (sDb == null) sDb = create("db");
        return sDb;
    }

    private static synchronized ExecutorService sender() {
        if (sSend == null) sSend = create("send");
        return sSend;
    }

    private static synchronized ExecutorService misc() {
        if (sMisc == null) sMisc = create("misc");
        return sMisc;
    }

    /**
     * Never taken from the factory. post needs direct access to this deque to put high-priority
     * tasks at its head.
     */
    private static synchronized ThreadPoolExecutor scheduler() {
        if (sSchedule == null) {
            sScheduleQueue = new LinkedBlockingDeque<>();
            // One core and one max thread with an unbounded deque: tasks run one at a time, in
            // queue order.
            sSchedule = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, sScheduleQueue, r -> {
                Thread t = new Thread(r, "pb-schedule");
                t.setDaemon(true);
                return t;
            });
        }
        return sSchedule;
    }

    public static void preprocess(Runnable task) {
        preprocessor().execute(task);
    }

    public static void post(Runnable task) {
        post(task, false);
    }

    /**
     * A high-priority task is put at the head of the scheduler's queue.
     */
    public static void post(Runnable task, boolean highPriority) {
        ThreadPoolExecutor executor = scheduler();
        // offerFirst skips execute(), so it is used only while the worker is busy and will take
        // from the deque next. Otherwise execute() makes sure a worker runs the task.
        if (highPriority && executor.getActiveCount() > 0) {
            sScheduleQueue.offerFirst(task);
        } else {
            executor.execute(task);
        }
    }

    public static void executeMiscTasks(Runnable task) {
        misc().execute(task);
    }

    public static void sendPingbacks(final List<Pingback> pingbacks, final SenderCallback callback) {
        sender().execute(new Runnable() {
            @Override
            public void run() {
                SenderFactory.send(pingbacks, callback);
            }
        });
    }

    public static void savePingback(final Pingback pingback, final PingbackDataSource dataSource) {
        // A null data source or pingback is dropped silently.
        if (dataSource == null || pingback == null) {
            return;
        }
        db().execute(new Runnable() {
            @Override
            public void run() {
                dataSource.saveOrUpdateOne(pingback);
                // The pingback is recycled after saving, so the caller must not use it once it is
                // handed in.
                pingback.recycle();
            }
        });
    }

    /**
     * Stores the pingbacks, then tells the callback on the store's thread.
     */
    public static void savePingbacksWithCallback(final List<Pingback> pingbacks, final PingbackDataSource dataSource,
                                                 final DbSaveOrUpdateCallback callback) {
        db().execute(new Runnable() {
            @Override
            public void run() {
                // A missing data source is reported as a failure instead of being dropped, so the
                // callback is always called.
                if (dataSource == null) {
                    callback.onFailure(pingbacks, "no data source");
                    return;
                }
                int saved = dataSource.saveOrUpdateAll(pingbacks);
                // A partial save counts as failure for the whole list. Example: 18 of 20 stored
                // calls onFailure with all 20.
                if (saved == pingbacks.size()) {
                    callback.onSuccess(pingbacks);
                } else {
                    PingbackLog.w(TAG, "saved ", saved, " of ", pingbacks.size());
                    callback.onFailure(pingbacks, "saved " + saved + " of " + pingbacks.size());
                }
            }
        });
    }
}
