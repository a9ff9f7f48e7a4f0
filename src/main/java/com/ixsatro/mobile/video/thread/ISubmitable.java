/*
 * Declares a named task-submission contract with immediate, delayed and periodic submission (the
 * latter two returning a Future), plus access to the executors that run the tasks.
 */
package com.ixsatro.mobile.video.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public interface ISubmitable {

	public String getName();

	public void submit(Runnable runnable);

	public Future<?> submit(final Runnable runnable, long initialDelay, long delay, TimeUnit timeUnit);

	public Future<?> submit(final Runnable runnable, long delay, TimeUnit timeUnit);

	public ExecutorService getExecutorService();

	public Executor getExecutor();

}
