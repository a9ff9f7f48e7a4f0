/*
 * Stores the Android context and the log, background-task and image handlers in static holders so
 * rendering code can reach them. init should run before any rendering that needs these handlers.
 */
package com.ixsatro.markdown.lib.fluid.markdown;

import android.content.Context;

import com.ixsatro.markdown.lib.core.afm.ContextHolder;
import com.ixsatro.markdown.lib.core.afm.handler.BackgroundTaskHandler;
import com.ixsatro.markdown.lib.core.afm.handler.EventHandlerManager;
import com.ixsatro.markdown.lib.core.afm.handler.ImageHandler;
import com.ixsatro.markdown.lib.core.afm.handler.LogHandler;

/**
 * Has no instance state. init only forwards its four arguments to static setters on ContextHolder
 * and EventHandlerManager.
 */
public class AFMInitializer {

    /**
     * 初始化渲染所需的上下文与处理器
     * @param context      上下文
     * @param backgroundTaskHandler   任务线程池
     * @param imageHandler     图片加载器
     * @param logHandler    日志接口
     */
    public static void init(Context context, BackgroundTaskHandler backgroundTaskHandler, ImageHandler imageHandler, LogHandler logHandler) {
        ContextHolder.setContext(context);
        EventHandlerManager.setLogHandler(logHandler);
        EventHandlerManager.setBackgroundTaskHandler(backgroundTaskHandler);
        EventHandlerManager.setImageHandler(imageHandler);
    }
}
