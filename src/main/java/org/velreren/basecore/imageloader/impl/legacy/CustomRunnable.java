package org.velreren.basecore.imageloader.impl.legacy;

/**
 * An image task with an identity (its url): tasks with the same identity run once, and the ones
 * that wait get the result of the one that ran.
 */
public abstract class CustomRunnable implements Runnable {

    /**
     * The work of the task; a task that only hands on results of others does nothing here.
     */
    @Override
    public void run() {
    }

    /**
     * Tasks with equal identities load the same image.
     */
    public Object getIdentity() {
        return getSubIdentity();
    }

    /**
     * Tells this task from the others of the same identity.
     */
    protected abstract String getSubIdentity();

    protected abstract void onResult(Resource<?> result, boolean isFromDisk);

    protected abstract Resource getResult();
}
