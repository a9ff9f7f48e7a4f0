/*
 * Maps a size type to a WatermarkSize strategy and shares one WatermarkDefaultSize through a soft
 * reference, which the garbage collector may clear under memory pressure; it is rebuilt on the
 * next call.
 */
package com.ixsatro.businessui.lib.components.player.watermarker;

import java.lang.ref.SoftReference;

public class WatermarkSizeFactory {
    static SoftReference<WatermarkDefaultSize> defSize;

    /**
     * 沉浸式竖屏全屏类型返回 null，其余类型返回缓存的默认尺寸
     */
    public static WatermarkSize getWatermarkSize(@WatermarkLayer.TYPE int type) {
        WatermarkSize target =null;
        switch (type) {
            case WatermarkLayer.TYPE.SIZE_TYPE_IMMERSION_PORT_FULLSCREEN:
                break;
            default:

                // Every other type, unknown values included, gets this same shared object, so all
                // layers asking for it share one instance.
                if(defSize!=null)
                {
                    target = defSize.get();
                }
                if( target==null)
                {
                    target = new WatermarkDefaultSize();
                    defSize = new SoftReference<>((WatermarkDefaultSize) target);
                }
                break;
        }
        return target;

    }
}
