package com.ixsatro.base.lib.utils.thread;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Thread pool whose waiting tasks are ordered by submission: oldest first when fifo is true,
 * newest first otherwise. Idle threads end after 30 seconds.
 */
public class PEPriorityExecutor extends ThreadPoolExecutor {

    /**
     * At least two threads, even on a single-core device.
     */
    private static final int POOL_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());
    private final AtomicLong mSequence = new AtomicLong();

    public PEPriorityExecutor(boolean fifo) {
        super(POOL_SIZE, POOL_SIZE, 30, TimeUnit.SECONDS,
                new PriorityBlockingQueue<>(11, order(fifo)));
        // Lets even the core threads end after 30 idle seconds.
        allowCoreThreadTimeOut(true);
    }

    private static Comparator<Runnable> order(boolean fifo) {
        // The cast holds because execute wraps every task before it can reach the queue.
        Comparator<Runnable> bySequence = Comparator.comparingLong(r -> ((SequencedTask) r).sequence);
        return fifo ? bySequence : bySequence.reversed();
    }

    @Override
    public void execute(Runnable command) {
        // Order applies only to waiting tasks; a task handed straight to a free thread never
        // enters the queue.
        super.execute(new SequencedTask(command, mSequence.getAndIncrement()));
    }

    /**
     * Removes the task if it is still waiting; a running task is not stopped.
     */
    @Override
    public boolean remove(Runnable task) {
        for (Runnable queued : getQueue()) {
            // The queue holds wrappers, so the caller's task is matched by identity against the
            // wrapped one.
            if (((SequencedTask) queued).task == task) {
                return super.remove(queued);
            }
        }
        return false;
    }

    private static final class SequencedTask implements Runnable {
        final Runnable task;
        final long sequence;

        SequencedTask(Runnable task, long sequence) {
            this.task = task;
            this.sequence = sequence;
        }

        @Override
        public void run() {
            task.run();
        }
    }
}
