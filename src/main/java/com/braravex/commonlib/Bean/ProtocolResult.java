package com.braravex.commonlib.Bean;

import java.io.Serializable;

/**
 * The "protocol" part of a cached answer, holding its result status.
 */
public class ProtocolResult implements Serializable {
    /**
     * This is null until set, so callers of getResult must handle a missing result.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
