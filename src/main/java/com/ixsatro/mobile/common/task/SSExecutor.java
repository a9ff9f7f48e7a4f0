/*
 * Lazily creates one shared instance that holds two pools: a cached pool for immediate tasks and a
 * scheduled pool of CORE_POOL_SIZE threads for delayed ones. init must run before any submit,
 * because es and ses are assigned only there; otherwise the submit methods throw
 * NullPointerException.
 */
package com.ixsatro.mobile.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class SSExecutor {

    private ExecutorService es;
    private ScheduledExecutorService ses;
    private static SSExecutor executor;
    private final int CORE_POOL_SIZE = 2;

    public static SSExecutor getInstance(){
        if(executor == null){
            executor = new SSExecutor();
        }
        return executor;
    }

    public void init(){
        es = Executors.newCachedThreadPool();
        ses = Executors.newScheduledThreadPool(CORE_POOL_SIZE);
    }

    public void submit(Runnable task){
        es.submit(task);
    }

    // delay in seconds
    public void submit(Runnable task, long dt){
        ses.schedule(task, dt, TimeUnit.SECONDS);
    }

    // delay in milliseconds
    public void submitDelay(Runnable task,long dt){
        ses.schedule(task, dt, TimeUnit.MILLISECONDS);
    }
}
