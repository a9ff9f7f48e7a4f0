/*
 * Danmaku context whose constructor installs SSDanmakuFactory, so danmaku created through this
 * context can include the custom type that factory handles.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/**
 * 弹幕上下文
 */
public class SSDanmakuContext extends DanmakuContext {

    public SSDanmakuContext(){
        mDanmakuFactory = SSDanmakuFactory.create();

    }

    public static SSDanmakuContext create(){
        return new SSDanmakuContext();
    }
}
