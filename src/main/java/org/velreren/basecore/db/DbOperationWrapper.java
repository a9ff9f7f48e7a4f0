package org.velreren.basecore.db;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs database jobs one after another on the database thread.
 */
public final class DbOperationWrapper {
    private static final ExecutorService DB = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "db-task");
        t.setDaemon(true);
        return t;
    });

    private DbOperationWrapper() {
    }

    public static void addDBTask(final AbstractTask task) {
        if (task != null) {
            DB.execute(task::execute);
        }
    }
}
