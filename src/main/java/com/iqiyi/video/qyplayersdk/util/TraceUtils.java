/*
 * Wraps android.os.Trace so named sections show up in system traces, but only while the switch set
 * through setEnable is on and only on API 18 and later. Callers pair beginSection with endSection
 * on the same thread. An empty name is replaced by the caller's simple class and method name,
 * found by walking the current stack.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;

public class TraceUtils {

    private static final int MIN_STACK_OFFSET = 2;
    private static final int DEFAULT_STACK_OFFSET = 4;

    /**
     * Both beginSection and endSection read this, so flipping it between a begin and its end
     * leaves the trace sections unbalanced.
     */
    private static boolean sEnable;

    public static void setEnable(boolean enable) {
        sEnable = enable;
    }

    /**
     * 向线程跟踪消息缓冲区的尾部写入指定字符串 ，该字符串将与下一个调用 endSection()关联写入。 这个缓冲区可以通过android
     * Studio 或system trace工具的方式查看
     * @param sectionName 指定字符串。如果为空，则使用调用方的类名和方法名
     */
    public static void beginSection(String sectionName) {
        if (!sEnable) return;

        if (TextUtils.isEmpty(sectionName)) {
            sectionName = generateTag();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.beginSection(sectionName);
        }
    }

    /**
     * 线程上跟踪消息缓冲区中的输出需要调用beginSection方式。
     *
     */
    public static void endSection() {
        if (!sEnable) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.endSection();
        }
    }

    @SuppressWarnings("ConstantConditions")
    private static String generateTag() {

        boolean found = false;
        StackTraceElement caller = null;

        final int stackOffset = MIN_STACK_OFFSET;

        // Skips the first two frames and takes the first frame whose class is not this one; if
        // every frame belongs to this class, frame 4 is used. For a caller com.example.Player.play
        // the tag becomes "Player.play".
        for (int i = stackOffset, len = Thread.currentThread().getStackTrace().length; i < len; i++) {

            if (!Thread.currentThread()
                       .getStackTrace()[i].getClassName()
                                          .equals(TraceUtils.class.getName())) {
                caller = Thread.currentThread()
                               .getStackTrace()[i];
                found = true;
                break;
            }
        }
        if (!found) {
            caller = Thread.currentThread()
                           .getStackTrace()[DEFAULT_STACK_OFFSET];
        }

        return getSimpleClassName(caller.getClassName()) + '.' + caller.getMethodName();
    }

    private static String getSimpleClassName(String name) {
        // A name without a dot gives index -1 + 1 = 0, so it is returned whole.
        return name.substring(name.lastIndexOf(".") + 1);
    }

}
