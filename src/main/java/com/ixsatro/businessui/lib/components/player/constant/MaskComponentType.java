/*
 * Int ids for the overlay drawn over the player, loading or error. A source-only IntDef limits
 * annotated parameters to these two values.
 */
package com.ixsatro.businessui.lib.components.player.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MaskComponentType {

    public static final int LOADING_COMPONENT = 1;//加载中动画
    public static final int ERROR_COMPONENT = 2;//播放错误

    @IntDef(value = {LOADING_COMPONENT, ERROR_COMPONENT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ComponentType {

    }
}
