package org.velreren.basecore.taskmanager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Start-up events of the app (resource ids) and the tasks waiting for them: a task runs once all
 * the events it depends on have been triggered.
 */
public final class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();

    /**
     * Never cleared, so a task posted after its events were triggered is dispatched at once.
     */
    private final Set<Integer> mFinished = new HashSet<>();
    private final List<Task> mWaiting = new ArrayList<>();

    private TaskManager() {
    }

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void triggerEventTaskFinished(int eventId) {
        // Ready tasks are collected under the lock and dispatched after it is released, so task
        // code never runs holding the manager.
        List<Task> ready = new ArrayList<>();
        synchronized (this) {
            mFinished.add(eventId);
            for (Iterator<Task> it = mWaiting.iterator(); it.hasNext(); ) {
                Task t = it.next();
                if (dependenciesMet(t)) {
                    it.remove();
                    ready.add(t);
                }
            }
        }
        for (Task t : ready) {
            t.dispatch();
        }
    }

    private boolean dependenciesMet(Task task) {
        // A task with no dependencies is always ready.
        for (int id : task.getDependencies()) {
            if (!mFinished.contains(id)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs the task now when its events have happened, else when they do.
     */
    void enqueue(Task task) {
        synchronized (this) {
            if (!dependenciesMet(task)) {
                mWaiting.add(task);
                return;
            }
        }
        // Outside the lock, as in triggerEventTaskFinished.
        task.dispatch();
    }
}
