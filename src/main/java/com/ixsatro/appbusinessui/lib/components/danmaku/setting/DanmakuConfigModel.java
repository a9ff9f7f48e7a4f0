/*
 * Keeps integer-keyed float danmaku settings in memory on top of ListLiveData, backed by a
 * PEDanmakuSettingManager store chosen by type. get loads a key lazily from the store, falling
 * back to PEDanmakuConfig defaults, and caches it without notifying. set clamps or resets as
 * needed, persists, then updates the map and notifies observers.
 */
package com.ixsatro.appbusinessui.lib.components.danmaku.setting;

import android.content.Context;

import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.danmaku.lib.setting.PEDanmakuConfig;
import com.ixsatro.danmaku.lib.setting.PEDanmakuSettingManager;

/**
 *
 * @Description: 弹幕配置
 */
public class DanmakuConfigModel extends ListLiveData<Integer, Float> {

    private static DanmakuConfigModel sInstance;
    private static DanmakuConfigModel sSeriesInstance;

    public static final String TAG = "danmuCfgModel";
    public static final int TRANSPARENCY_STRATEGY_REDUCE_COVER = 60;
    public static final int TRACE_HEIGHT_DIS = 12;
    public static final int TRANSPARENCY_MIN = 10;
    public static final int TRANSPARENCY_DEFAULT = TRANSPARENCY_STRATEGY_REDUCE_COVER;
    public static final int TRANSPARENCY_MAX = 100;
    public static final int SPEED_MIN = 4;
    public static final int SPEED_DEFAULT = 10;
    public static final int SPEED_DEFAULT_SLOW = 16;
    public static final int SPEED_MAX = 20;
    public static final int FONT_SIZE_LEVEL_0 = 14;
    public static final int FONT_SIZE_LEVEL_1 = 16;
    public static final int FONT_SIZE_LEVEL_2 = 19;
    public static final int FONT_SIZE_LEVEL_3 = 23;
    public static final int FONT_SIZE_LEVEL_4 = 25;

    private boolean isLandScreen;

    private PEDanmakuSettingManager mStore;
    public DanmakuConfigModel(Context context, int type) {
        mStore = PEDanmakuSettingManager.getInstance(context, type);
    }

    // type 2 has its own instance; every other type shares the type 1 instance
    public static DanmakuConfigModel getInstance(Context context, int type) {
        // The context only matters when an instance is first built; later calls return the cached
        // instance whatever context they pass.
        if (type == 2) {
            if (sSeriesInstance == null) {
                sSeriesInstance = new DanmakuConfigModel(context, 2);
            }
            return sSeriesInstance;
        }
        if (sInstance == null) {
            sInstance = new DanmakuConfigModel(context, 1);
        }
        return sInstance;
    }

    /**
     * Re-posts key 4 with its current value so observers get an event even though nothing changed.
     */
    public void onSizeChanged(boolean isLandScreen) {
        this.isLandScreen = isLandScreen;
        Integer k = 4;
        notifyDataChanged(k, get(k));
    }

    @Override
    public Float get(Integer k) {
        // A cache miss reads the store, where -1 marks no saved value. Example: key 2 never saved
        // reads -1, takes PEDanmakuConfig.getDefault(2), and is cached through init without
        // posting an event.
        Float v = super.get(k);
        if (v == null) {
            v = mStore.read(k, -1F);
            if (v == -1) {
                v = PEDanmakuConfig.getDefault(k);
            }
            init(k, v);

        }
        log("get " + k + " = " + v);
        return v;
    }

    /**
     * Each call goes through set, so every default is persisted and posted to observers.
     */
    public void reset() {
        set(1, PEDanmakuConfig.getDefault(1));
        set(2, PEDanmakuConfig.getDefault(2));
        set(3, PEDanmakuConfig.getDefault(3));
        set(4, PEDanmakuConfig.getDefault(4));
    }

    @Override
    public void set(Integer k, Float v) {
        // Key 1 is clamped to the range 0.1 to V_MAX_ALPHA, so 0.05 is stored as 0.1. Key 5 first
        // resets keys 1 to 4, then saves its own value.
        switch (k) {
            case 1:
                if (v < 0.1f) {
                    v = 0.1f;
                } else if (v > PEDanmakuConfig.V_MAX_ALPHA) {
                    v = PEDanmakuConfig.V_MAX_ALPHA;
                }
                break;
            case 5:
                reset();
                break;
        }
        log("set " + k + " = " + v);
        mStore.save(k, v);
        super.set(k, v);
    }

    public void setSwitch(boolean on) {
        mStore.setDanMuSwitch(on);
    }

    public boolean getSwitch() {
        return mStore.getDanMuSwitch();
    }

    private void log(String msg) {
        PELogUtils.INSTANCE.i(TAG, msg);
    }

    /**
     * Maps levels 0 to 4 to sizes 14, 16, 19, 23 and 25. Any other level, for example 7, gets 19.
     */
    public static int findHeight(int level) {
        int newSize = FONT_SIZE_LEVEL_2;
        switch (level) {
            case 0:
                newSize = FONT_SIZE_LEVEL_0;
                break;
            case 1:
                newSize = FONT_SIZE_LEVEL_1;
                break;
            case 2:
                newSize = FONT_SIZE_LEVEL_2;
                break;
            case 3:
                newSize = FONT_SIZE_LEVEL_3;
                break;
            case 4:
                newSize = FONT_SIZE_LEVEL_4;
                break;
            default:
                break;
        }
        return newSize;
    }
}
