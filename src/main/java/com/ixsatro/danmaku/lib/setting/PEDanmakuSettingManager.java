/*
 * Stores danmaku settings in a preferences file chosen by cache type, so live rooms and series
 * keep separate values. getInstance builds a new wrapper on each call. The on/off switch uses its
 * own string key, while other settings are floats keyed by the decimal text of a PEDanmakuConfig
 * type id. The speed strings match SPEED_NAMES in order; the text-size strings list
 * FONT_SIZE_NAMES in reverse.
 */
package com.ixsatro.danmaku.lib.setting;

import android.content.Context;

import com.ixsatro.base.lib.utils.PEDataUtils;

public class PEDanmakuSettingManager {

    private static final String SP_KEY_SWITCH = "switch";
//直播和剧集使用各自独立的文件
    private static final String DAN_MU_SP_NAME = "danmu.ini";//在直播间使用
    private static final String DAN_MU_DEMAND_SP_NAME = "danmu_series.ini";

    private  final PEDataUtils danMuSp;

    private PEDanmakuSettingManager(Context context, String name){
        danMuSp = new PEDataUtils(context, name);
    }

    /**
     * Returns null when context is null or type is neither CACHE_TYPE_LIVE nor CACHE_TYPE_SERIES,
     * so callers must check the result.
     */
    public static PEDanmakuSettingManager getInstance(Context context, @PEDanmakuConfig.CacheType int type) {
        if (context != null) {
            if (type == PEDanmakuConfig.CACHE_TYPE_LIVE)
                return new PEDanmakuSettingManager(context, DAN_MU_SP_NAME);
            else if (type == PEDanmakuConfig.CACHE_TYPE_SERIES)
                return new PEDanmakuSettingManager(context, DAN_MU_DEMAND_SP_NAME);
        }
        return null;
    }

    /**
     * 保存弹幕开关状态
     *
     * @param open 开关状态
     */
    public void setDanMuSwitch(boolean open) {
        danMuSp.putBool(SP_KEY_SWITCH, open);
    }

    /**
     * 获取弹幕开关状态
     *
     * @return 开关状态，默认开启
     */
    public boolean getDanMuSwitch() {
        return danMuSp.getBool(SP_KEY_SWITCH, true);
    }


    /**
     * 弹幕速度
     */
    public interface DanMuSettingSpeed {
        /**
         * 速度档位字符串：第1档
         */
        String SPEED_6_STR = "很快";

        /**
         * 速度档位字符串：第2档
         */
        String SPEED_8_STR = "快";

        /**
         * 速度档位字符串：第3档
         */
        String SPEED_10_STR = "正常";

        /**
         * 速度档位字符串：第4档
         */
        String SPEED_12_STR = "慢";

        /**
         * 速度档位字符串：第5档
         */
        String SPEED_14_STR = "很慢";
    }

    /**
     * 弹幕字体大小
     */
    public interface DanMuSettingTextSize {
        /**
         * 字体档位字符串：第1档
         */
        String TEXT_SIZE_48_STR = "很大";

        /**
         * 字体档位字符串：第2档
         */
        String TEXT_SIZE_44_STR = "大";

        /**
         * 字体档位字符串：第3档
         */
        String TEXT_SIZE_36_STR = "标准";

        /**
         * 字体档位字符串：第4档
         */
        String TEXT_SIZE_30_STR = "小";

        /**
         * 字体档位字符串：第5档
         */
        String TEXT_SIZE_26_STR = "很小";
    }


    //通用的sp
    public void save(Integer key, Float value) {
        // The key is the type id as text, so CFG_TYPE_ALPHA is stored under "1" and cannot collide
        // with SP_KEY_SWITCH.
        danMuSp.putFloat(String.valueOf(key), value);
    }

    public float read(Integer key, float defValue) {
        // defValue is returned for keys never saved; PEDanmakuConfig.getDefault provides per-type
        // defaults to pass here.
        return danMuSp.getFloat(String.valueOf(key),   defValue);
    }
}
