/*
 * Lazily builds one shared single-thread executor, so submitted tasks run one at a time in order.
 */
package org.velreren.video.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ExecutorUtil {
	private static ExecutorService sFixedExecutors;
	public static ExecutorService getFixedExecutors() {
		if(sFixedExecutors != null)
			return sFixedExecutors;
		// The second null check under the lock stops two racing first callers from creating two
		// pools.
		synchronized (ExecutorUtil.class) {
			if(sFixedExecutors == null) {
				sFixedExecutors = Executors.newFixedThreadPool(1, new ThreadFactory() {
					@Override
					public Thread newThread(Runnable r) {
						return new Thread(r, "IQSDK-ExecutorUtil");
					}
				});
			}
		}
		return sFixedExecutors;
	}
}
