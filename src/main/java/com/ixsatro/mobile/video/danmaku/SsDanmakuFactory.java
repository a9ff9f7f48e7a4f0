/*
 * Builds one of three danmaku managers chosen by an integer type and filled from Options. Types B
 * and D wrap the local managers in OldDanmakuManagerAdapter so they expose the library interface.
 * Type PE creates the library manager directly and, when a config is present, converts it into int
 * triples for style and size. Any other type returns null.
 */
package com.ixsatro.mobile.video.danmaku;

import android.widget.FrameLayout;

import com.ixsatro.danmaku.lib.PEDanmakuManager;
import com.ixsatro.mobile.video.danmaku.adapter.DanmakuDataConverterExt;
import com.ixsatro.mobile.video.danmaku.adapter.OldDanmakuManagerAdapter;
import com.ixsatro.mobile.video.danmu.PlayerHelper;
import com.ixsatro.mobile.video.matchvideomodule.entity.BarrageConfigEntity;

public class SsDanmakuFactory {

    /**
     * Type codes accepted by create; any other value makes it return null.
     */
    public static final int TYPE_DANMAKU_B = 100;

    public static final int TYPE_DANMAKU_D = 101;

    public static final int TYPE_DANMAKU_PE = 102;

    public static com.ixsatro.danmaku.lib.IDanmakuSsDanmakuManager create(int type, Options options) {
        if (TYPE_DANMAKU_B == type) {
            //旧版弹幕逻辑
            SsBDanmakuManager ssBDanmakuManager = new SsBDanmakuManager(options.danmakuViewRoot, options.barrageSettingConfig, options.playerHelper);
            return new OldDanmakuManagerAdapter(ssBDanmakuManager);
        } else if (TYPE_DANMAKU_D == type) {
            SsDDanmakuManager ssdDanmakuManager = new SsDDanmakuManager(options.danmakuViewRoot, options.barrageSettingConfig, options.playerHelper);
            return new OldDanmakuManagerAdapter(ssdDanmakuManager);
        } else if (TYPE_DANMAKU_PE == type) {
            PEDanmakuManager danmakuManager = new PEDanmakuManager(options.danmakuViewRoot);
            // With a null config the PE manager keeps its own defaults, while the B and D
            // constructors are passed the null config as it is.
            if(options.barrageSettingConfig != null) {
                int[] barrageConfigToStyleResult;
                // Only the first three entries of each converted array are passed on; their
                // meaning is defined by DanmakuDataConverterExt.
                barrageConfigToStyleResult = DanmakuDataConverterExt.barrageConfigToStyleParams(options.barrageSettingConfig);
                danmakuManager.setDanmakuStyleByConfig(barrageConfigToStyleResult[0], barrageConfigToStyleResult[1], barrageConfigToStyleResult[2]);
                int[] barrageConfigToSizeResult = DanmakuDataConverterExt.barrageConfigToSizeParams(options.barrageSettingConfig);
                danmakuManager.setDanmakuSizeByConfig(barrageConfigToSizeResult[0], barrageConfigToSizeResult[1], barrageConfigToSizeResult[2]);
            }
            return danmakuManager;
        }
        return null;
    }

    public static class Options {
        //弹幕容器，不能为空；
        public FrameLayout danmakuViewRoot;
        //弹幕配置
        public BarrageConfigEntity barrageSettingConfig;
        //弹幕玩法触摸事件处理, 可为空；
        public PlayerHelper playerHelper;

        /**
         * Stores the references as given, with no null checks.
         */
        public Options(FrameLayout danmakuViewRoot, BarrageConfigEntity barrageSettingConfig, PlayerHelper playerHelper) {
            this.danmakuViewRoot = danmakuViewRoot;
            this.barrageSettingConfig = barrageSettingConfig;
            this.playerHelper = playerHelper;
        }
    }
}
