/*
 * Stand-in for the Weibo login SDK's start listener (an outside SDK no registry serves).
 */
package com.sina.weibo.sdk.openapi;

public interface SdkListener {
    void onInitSuccess();

    void onInitFailure(Exception e);
}
