package com.iqiyi.psdk.base.verify;

/**
 * One way to pass a second verification of a login: 1 scan with a device already logged in,
 * 2 send an SMS up; the label is the text of its entry.
 */
public class VerifyType {
    /**
     * Boxed, so it may be null: compare with equals, or unbox only after a null check.
     */
    private final Integer type;
    private final String label;

    public VerifyType(Integer type, String label) {
        this.type = type;
        this.label = label;
    }

    public Integer getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }
}
