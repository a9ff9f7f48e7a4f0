/*
 * Identifies the player core type and folds a core type and a codec value into one combined
 * number.
 */
package com.iqiyi.video.qyplayersdk.model.contants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class PlayerCoreType {

    /**
     * 大播放器内核
     */
    public static final int CORE_TYPE_BIG_CORE = 1;
    /**
     * 系统播放器内核
     */
    public static final int CORE_TYPE_SYSTEM_CORE = 4;


    @Retention(RetentionPolicy.SOURCE)
     public @interface CoreType {
    }


    /**
     * Computes core type times ten plus surpportHardCoder for the system core, or plus
     * defaultCodecType otherwise. For example, core 4 with surpportHardCoder 1 gives 41, and core
     * 1 with defaultCodecType 2 gives 12.
     */
    public static int getCoreCodecPlayerValue(int coreType, int defaultCodecType, int surpportHardCoder) {
        return coreType == PlayerCoreType.CORE_TYPE_SYSTEM_CORE ?
                coreType* 10 + surpportHardCoder :
                coreType* 10 + defaultCodecType;
    }

}
