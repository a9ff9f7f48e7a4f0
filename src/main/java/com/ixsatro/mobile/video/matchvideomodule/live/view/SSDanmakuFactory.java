/*
 * Danmaku factory that lets the library's factory build each danmaku first and only supplies its
 * own object when the library returns null for a type it does not know. SSDanmakuContext installs
 * it as its factory.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuFactory;

/**
 * 弹幕生成器
 */
public class SSDanmakuFactory extends DanmakuFactory {
    
    public static SSDanmakuFactory create(){
        return new SSDanmakuFactory();
    }

    /**
     * 如果是特殊弹幕类型, 重写 createDanmaku 方法返回自定义的弹幕实现类
     *
     * @param type
     * @param viewportWidth
     * @param viewportHeight
     * @param viewportSizeFactor
     * @param scrollSpeedFactor
     * @return
     */
    @Override
    public BaseDanmaku createDanmaku(int type, float viewportWidth, float viewportHeight, float viewportSizeFactor, float scrollSpeedFactor) {
        BaseDanmaku danmaku = super.createDanmaku(type, viewportWidth, viewportHeight, viewportSizeFactor, scrollSpeedFactor);


        // A null from super means the library has no built-in class for this type. Type 8 then
        // becomes an FcDanmaku using the library's maximum scroll duration, and any other unknown
        // type still returns null to the caller.
        if (danmaku == null) {
            switch (type) {
                case 8:
                    //自定义弹幕类型
                    danmaku = new FcDanmaku(MAX_Duration_Scroll_Danmaku);
                    break;

            }
        }
        return danmaku;
    }

}
