/*
 * Declares a single method that reports an object's integer type code.
 */
package com.ixsatro.mobile.video.aiBiTask.bean;

public interface IEntity {
    int getType();
}
