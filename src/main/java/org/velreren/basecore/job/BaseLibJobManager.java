/*
 * Holds one process-wide job executor set by init. Background jobs added before init, or after
 * init with null, are dropped without notice.
 */
package org.velreren.basecore.job;

public final class BaseLibJobManager {

    /**
     * volatile makes an executor set on one thread visible to callers on others.
     */
    private static volatile IBaseLibJobExecutor jobExecutor;

    private BaseLibJobManager() {}

    public static void init(IBaseLibJobExecutor executor) {
        jobExecutor = executor;
    }

    public static boolean isInit() {
        return jobExecutor != null;
    }

    public static void addJobInBackground(IBaseLibJobCallback callback) {
        if (jobExecutor != null) {
            jobExecutor.execute(callback);
        }

    }

}
