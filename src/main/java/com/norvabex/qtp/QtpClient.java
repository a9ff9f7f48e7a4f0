/*
 * Keeps one process-wide client that loads the native QTP library once, passes lifecycle,
 * configuration and message calls to QTP, and schedules QtpRequest objects. Async requests go to a
 * lazily built thread pool while fewer than maxRequests run in total and fewer than
 * maxRequestsPerHost run for their host. The rest wait in readyAsyncRequests until a finish or a
 * limit change calls flush, and sync requests are only recorded. Queue state is guarded by this
 * object's monitor, and idleCallback runs when no request of either kind is still recorded as
 * running.
 */
package com.norvabex.qtp;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class QtpClient {

    /**
     * INSTANCE is built on first use of getInstance or loadInstance, with JVM class initialization
     * ensuring only one instance is created.
     */
    private static final class SingletonHolder {
        private static final QtpClient INSTANCE = new QtpClient();
    }

  private ExecutorService executorService;
  /**
   * While a load returns false, each call retries; once true, later calls skip loading, so a path
   * passed to loadInstance after that is ignored.
   */
  private static boolean loaded = false;

  private Runnable idleCallback;

  // 配置类
  private QtpClientConf qtpClientConf = new QtpClientConf();

  // threadFactory
  private String threadName = "QTPCLIENTJ";

  // ThreadPoolExecutor
  private int keepAlivePoolSize = 3;
  private int maxPoolSize = 16;
  private int keepAliveTime = 60;   // second

  private int maxRequests = 64;
  private int maxRequestsPerHost = 5;

  private final Deque<QtpRequest> readyAsyncRequests = new ArrayDeque<>();

  private final Deque<QtpRequest> runningAsyncRequests = new ArrayDeque<>();

  private final Map<QtpRequest, Future<?>> runningAsyncFutures = new HashMap<>();

  private final Deque<QtpRequest> runningSyncRequests = new ArrayDeque<>();

  public static synchronized QtpClient getInstance() {
    if (loaded == false) {
        loaded = QTP.loadQTP();
    }
    return SingletonHolder.INSTANCE;
  }

  public static synchronized QtpClient loadInstance(String qtpPath) {
      if (loaded == false) {
        loaded = QTP.loadQTP(qtpPath);
    }
    return SingletonHolder.INSTANCE;
  }

  public void start() {
      QTP.start();
  }

  public void stop() {
      QTP.stop();
  }

  public static String version() {
      return QTP.version();
  }

  /*
  * 重置配置变量
  * */
  public void resetConf() {
      qtpClientConf.reset();
  }

  /*
   * 应用配置
  * */
  public void applyConf() {
      qtpClientConf.apply();
  }

  public static String error_msg(int err) {
      return QTP.error_msg(err);
  }

  public static String status_msg(long status) {
      return QTP.status_msg(status);
  }

  public static void set_network(String name) {
      QTP.set_network(name);
  }

  // 实时速度
  public static int realtime_speed(String fixme) {
      return QTP.realtime_speed();
  }

  public static ThreadFactory threadFactory(final String name, final boolean daemon) {
    return new ThreadFactory() {
      @Override
      public Thread newThread(Runnable runnable) {
        Thread result = new Thread(runnable, name);
        result.setDaemon(daemon);
        return result;
      }
    };
  }

  public synchronized ExecutorService executorService() {
    if (executorService == null) {
      // The size, keep-alive and thread name fields are read only here, so they must be set before
      // the first call. SynchronousQueue holds no tasks: submit hands work to an idle thread or
      // starts one up to maxPoolSize, or else throws RejectedExecutionException, which execute and
      // flush catch.
      executorService = new ThreadPoolExecutor(keepAlivePoolSize, maxPoolSize, keepAliveTime, TimeUnit.SECONDS,
          new SynchronousQueue<Runnable>(), threadFactory(threadName, false));
    }
    return executorService;
  }

  public synchronized QtpClient maxRequests(int maxRequests) {
    // flush runs at once so a raised limit starts waiting requests without waiting for another
    // finish.
    this.maxRequests = maxRequests;
    flush();
    return this;
  }

  public synchronized int getMaxRequests() {
    return this.maxRequests;
  }

  public synchronized QtpClient maxRequestsPerHost(int maxRequestsPerHost) {
    this.maxRequestsPerHost = maxRequestsPerHost;
    flush();
    return this;
  }

  public synchronized int getMaxRequestsPerHost() {
    return this.maxRequestsPerHost;
  }

  public synchronized void setIdleCallback(Runnable idleCallback) {
    this.idleCallback = idleCallback;
  }

  public synchronized void cancel(QtpRequest request) {
    // Removes the request wherever it is held and interrupts its task; the idle callback is not
    // run on this path.
    if (request.isAsync()) {
      Future<?> future = runningAsyncFutures.remove(request);
      if (future != null) {
        future.cancel(true);
      }
      readyAsyncRequests.remove(request);
      runningAsyncRequests.remove(request);
    } else {
      runningSyncRequests.remove(request);
    }
  }

  public synchronized void cancel(boolean mayInterruptIfRunning) {
    for (QtpRequest request : readyAsyncRequests) {
      request.cancel(mayInterruptIfRunning);
    }

    for (QtpRequest request : runningAsyncRequests) {
      request.cancel(mayInterruptIfRunning);
    }

    for (QtpRequest request : runningSyncRequests) {
      request.cancel(mayInterruptIfRunning);
    }

    // Futures are cancelled with interruption whatever mayInterruptIfRunning is, and the
    // collections are not cleared here.
    for (Future<?> future : runningAsyncFutures.values()) {
      future.cancel(true);
    }
  }

  public synchronized void execute(QtpRequest request) {
    if (request.isAsync()) {  // async
      // With defaults, if five requests to one host run among 20 in total, a sixth to that host
      // waits while one to another host is submitted.
      if (runningAsyncRequests.size() < maxRequests && runningRequestsByHost(request) < maxRequestsPerHost) {
        try {
          // Submitting first means a rejected request is never added to the running sets.
          Future<?> future = executorService().submit(request);
          runningAsyncRequests.add(request);
          runningAsyncFutures.put(request, future);
        } catch (RejectedExecutionException e) {
          readyAsyncRequests.add(request);
        }
      } else {
        readyAsyncRequests.add(request);
      }
    } else {
      runningSyncRequests.add(request);
    }
  }

  private synchronized void flush() {
    if (runningAsyncRequests.size() >= maxRequests) {
        return;
    }

    if (readyAsyncRequests.isEmpty()) {
        return;
    }

    for (Iterator<QtpRequest> i = readyAsyncRequests.iterator(); i.hasNext();) {
        QtpRequest request = i.next();
        // A request whose host is at its cap is skipped but keeps its place, so later requests for
        // other hosts can go first.
        if (runningRequestsByHost(request) < maxRequestsPerHost) {
            Future<?> future;
            try {
                future = executorService().submit(request);
            } catch (RejectedExecutionException e) {
                // A rejection ends the pass, leaving this and all later requests waiting for the
                // next flush.
                return;
            }
            i.remove();
            runningAsyncRequests.add(request);
            runningAsyncFutures.put(request, future);
        }
        if (runningAsyncRequests.size() >= maxRequests) {
            return;
        }
    }
  }


  //  同一域名正在运行的异步请求数
  private int runningRequestsByHost(QtpRequest request) {
    int result = 0;
    String host = request.getHost();
    for (QtpRequest qtpRequest : runningAsyncRequests) {
      String hostname = qtpRequest.getHost();
      // Requests with a null host are counted together as one host.
      if (((host == null) && (hostname == null)) || ((hostname != null) && hostname.equals(host))) {
        result += 1;
      }
    }
    return result;
  }

  public void finished(QtpRequest request) {
    if (request.isAsync()) {
        finished(runningAsyncRequests, request, true);
        return;
    }
    finished(runningSyncRequests, request, false);
  }

  private <T> void finished(Deque<T> cPool, T request, boolean promoteCall) {
    int runningRequestsCount;
    Runnable idleCallback;
     synchronized (this) {
         runningAsyncFutures.remove(request);
         // A request must be finished once while still running; a second call, or one after cancel
         // removed it, throws AssertionError.
         if (!cPool.remove(request)) {
             throw new AssertionError("request wasn't in running!");
         }
         if (promoteCall) {
             flush();
         }
         runningRequestsCount = runningAsyncRequests.size() + runningSyncRequests.size();
         idleCallback = this.idleCallback;
    }

     // The callback runs after the monitor is released, so other threads can keep using the client
     // while it runs.
     if (runningRequestsCount == 0 && idleCallback != null) {
         idleCallback.run();
     }
  }

  public QtpClientConf getQtpClientConf() {
      return qtpClientConf;
  }

  public String getThreadName() {
      return threadName;
  }

  public QtpClient threadName(String threadName) {
      this.threadName = threadName;
      return this;
  }

  public int getKeepAlivePoolSize() {
      return keepAlivePoolSize;
  }

  public QtpClient keepAlivePoolSize(int keepAlivePoolSize) {
      this.keepAlivePoolSize = keepAlivePoolSize;
      return this;
  }

  public int getMaxPoolSize() {
      return maxPoolSize;
  }

  public QtpClient maxPoolSize(int maxPoolSize) {
      this.maxPoolSize = maxPoolSize;
      return this;
  }

  public int getKeepAliveTime() {
      return keepAliveTime;
  }

  public QtpClient keepAliveTime(int keepAliveTime) {
      this.keepAliveTime = keepAliveTime;
      return this;
  }

  public Runnable getIdleCallback() {
      return idleCallback;
  }

}
