package com.iqiyi.psdk.base.wrapper.async;

import org.velreren.basecore.jobquequ.JobManagerUtils;

/**
 * 异步任务工具类
 */
public class PbAsyncUtils {

    /**
     * 异步post任务，不延时
     *
     * @param task 任务体
     */
    public static void asyncPost(Runnable task) {
        // Every task is posted under the "Passport" group name, so all SDK work shares one queue
        // label in JobManagerUtils.
        JobManagerUtils.postRunnable(task, "Passport");
    }

    /**
     * 异步post任务，延时
     *
     * @param task   任务体
     * @param delay  延迟时间
     */
    public static void asyncPost(Runnable task, long delay) {
        // The delay is handed to JobManagerUtils unchanged, under the same "Passport" group as the
        // undelayed post.
        JobManagerUtils.postDelay(task, delay, "Passport");
    }

    /**
     * Posts an urgent task (the user cache save uses 10000). The job pool starts every task at
     * once, so the priority only names the job.
     */
    public static void asyncPostPriority(Runnable task, int priority) {
        JobManagerUtils.postRunnable(task, "Passport-" + priority);
    }
}
