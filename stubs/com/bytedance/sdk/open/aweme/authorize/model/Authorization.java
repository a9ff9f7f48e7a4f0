/*
 * Stand-in for the Douyin open SDK's authorisation request (an outside SDK no registry serves).
 */
package com.bytedance.sdk.open.aweme.authorize.model;

public final class Authorization {
    private Authorization() {
    }

    public static class Request {
        public String scope;
        public String state;
        public String callerLocalEntry;
    }
}
