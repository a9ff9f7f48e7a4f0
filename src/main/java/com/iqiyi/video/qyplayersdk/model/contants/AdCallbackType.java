package com.iqiyi.video.qyplayersdk.model.contants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AdCallbackType {

    /**
     * when pre ad end, return to work.
     */
    public static final int CALLBACK_PRE_AD_END = 1;

    /**
     * Source-only marker for callback type ints. It has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public static @interface adCallBackType{
    }
}
