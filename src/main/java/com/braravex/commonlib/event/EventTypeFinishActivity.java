package com.braravex.commonlib.event;

/**
 * Posted on the EventBus to close the open activities whose simple class name matches.
 */
public class EventTypeFinishActivity {
    /**
     * This holds the simple class name, not the fully qualified one, and may be null.
     */
    private final String className;

    public EventTypeFinishActivity(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }
}
