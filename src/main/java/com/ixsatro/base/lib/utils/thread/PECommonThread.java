/*
 * Routes background tasks to one shared PEPriorityExecutor created when the class loads; post,
 * remove and getExecutor all act on that same instance.
 */
package com.ixsatro.base.lib.utils.thread;

import java.util.concurrent.Executor;

/**
 * 公用子线程池
 */
public class PECommonThread {

    private static final PEPriorityExecutor commonPoolExecutor = new PEPriorityExecutor(true);

    public static void post(Runnable task) {
        commonPoolExecutor.execute(task);
    }

    public static void remove(Runnable task) {
        commonPoolExecutor.remove(task);
    }

    public static Executor getExecutor() {
        return commonPoolExecutor;
    }

}
