/*
 * Base for list rows; getViewType returns 0 unless a subclass overrides it.
 */
package com.ixsatro.mobile.video.data.entity;

public abstract class IEntity {
    public int getViewType(){
        return 0;
    }
}
