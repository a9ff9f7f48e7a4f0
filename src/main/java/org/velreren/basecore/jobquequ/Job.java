/*
 * Base for serializable jobs that carry a priority and a start delay taken from Params. Both
 * fields are transient, so a deserialized job reads them as 0. The lifecycle overrides only call
 * BaseJob.
 */
package org.velreren.basecore.jobquequ;

import java.io.Serializable;

public abstract class Job<RequestParams, Result> extends BaseJob<RequestParams,Result> implements Serializable {

    private static final long serialVersionUID = 1L;
    protected transient int priority;
    protected transient long delayInMs;

    /**
     * Group id goes to the other constructor first, then priority and delay are copied from
     * params.
     */
    protected Job(Params params, Class<Result> resultClass) {
        this(params.getGroupId(), resultClass);
        priority = params.getPriority();
        delayInMs = params.getDelayMs();
    }

    /**
     * Leaves priority and delay at 0.
     */
    protected Job(String groupId, Class<Result> resultType) {
        super(groupId, resultType);
    }

    public final int getPriority() {
        return priority;
    }

    public final long getDelayInMs() {
        return delayInMs;
    }

    @Override
    public void onAdded() {
        super.onAdded();
    }

    @Override
    public void onExcute() {
        super.onExcute();
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }
}
