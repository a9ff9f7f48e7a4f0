/*
 * Keeps a process-wide, thread-safe pool of pre-initialized PumaPlayerDecorator instances so a
 * player can be handed out without being initialized on demand. initPool must run first: until
 * then sPool is null, acquire returns null and release returns false. initPool builds up to
 * initSize players, each wired to its own BigCoreCallBack and to settings that carry a
 * color-blindness type read from shared preferences, then parks them in the pool. acquire and
 * release keep each decorator's mIsPooled flag in step with whether the pool holds it.
 */
package com.iqiyi.video.qyplayersdk.core;

import androidx.core.util.Pools;

import com.iqiyi.video.qyplayersdk.core.data.QYPlayerInfoTools;
import com.iqiyi.video.qyplayersdk.core.data.model.PlayerSetting;
import com.iqiyi.video.qyplayersdk.facade.SDKContext;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import com.norvabex.player.mctoplayer.CreatePumaPlayerException;
import com.norvabex.player.mctoplayer.MctoPlayerAppInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;

public class PumaPlayerSynchronizedPool {

    private static Pools.SynchronizedPool<PumaPlayerDecorator> sPool;
    /**
     * Capacity given to the pool; replaced by maxSize on the first initPool call.
     */
    private static int PUMA_PLAYER_MAX_SIZE = 2;

    private PumaPlayerSynchronizedPool() {
    }

    public static PumaPlayerDecorator acquire() {
        if (null != sPool) {
            // SynchronizedPool.acquire yields null when the pool is empty, and that null is passed
            // straight back to the caller.
            PumaPlayerDecorator pumaPlayerDecorator =  sPool.acquire();
            if (pumaPlayerDecorator != null) {
                pumaPlayerDecorator.mIsPooled = false;
            }
            return pumaPlayerDecorator;
        }
        return null;
    }

    public static boolean release(PumaPlayerDecorator player) {
        if (null != sPool) {
            // False when the pool is already at capacity, in which case the player is marked as
            // not pooled.
            boolean isPooled = sPool.release(player);
            player.mIsPooled = isPooled;
            return isPooled;
        }
        return false;
    }

    public static void initPool(int maxSize, int initSize) {
        // Only the first call configures the pool; later calls, even with other sizes, change
        // nothing.
        if (null != sPool) {
            return;
        }
        PUMA_PLAYER_MAX_SIZE = maxSize;
        sPool = new Pools.SynchronizedPool<PumaPlayerDecorator>(PUMA_PLAYER_MAX_SIZE);

        for (int i = 0; i < initSize; i++) {
            // A CreatePumaPlayerException skips only this slot, so the pool can hold fewer than
            // initSize players.
            try {
                PumaPlayerDecorator pumaPlayer = new PumaPlayerDecorator();
                final MctoPlayerAppInfo appInfo = new MctoPlayerAppInfo();
                final BigCoreCallBack coreCallBack = new BigCoreCallBack(null, null, i + "poll");
                appInfo.handler = coreCallBack;
                appInfo.data_listener = coreCallBack;
                appInfo.extend_info = getAppInfo_extend_info(SDKContext.getPlatFormCode());
                appInfo.data_listener = coreCallBack;
                PlayerSetting playerSetting = new PlayerSetting.Builder(-1)
                        .colorBlindnessType(initColorBlindnessType())
                        .build();
                appInfo.settings = QYPlayerInfoTools.builderSetting(playerSetting);
                pumaPlayer.Initialize(coreCallBack, appInfo, QyContext.getAppContext());
                PlayerSdkLog.d("PLAY_SDK_CORE_API", "PumaPlayerSynchronizedPool ", "pumaPlayer.Initialize() ");

                pumaPlayer.mIsPooled = true;
                sPool.release(pumaPlayer);
            } catch (CreatePumaPlayerException e) {
                if(PlayerSdkLog.isDebug()){
                    e.printStackTrace();
                }
            }
        }
    }
    private static int initColorBlindnessType(){
        // The stored int packs two fields: bits from 10 upward are the switch state, and the low
        // two bits are the type. For 1026 (1024 + 2) the state is 1, so the result is 2; for 3 the
        // state is 0, so the result is 0 even though the low bits are set.
        int filterSwitch = SharedPreferencesFactory.get(QyContext.getAppContext(),"KEY_FILTER_SWITCH",0);
        if(getSwitchState(filterSwitch) == 0 ) {
            return 0;
        }else{
            return getSwitchSubState(filterSwitch);
        }
    }
    /**
     * Wraps the platform code in a one-field JSON object keyed platform_code; if put throws, the
     * method falls back to an empty string.
     */
    private static String getAppInfo_extend_info(String businessType) {
        try {
            JSONObject extendJson = new JSONObject();
            extendJson.put("platform_code", businessType);
            return extendJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 右移10位后的高位,机型过滤开关状态(0 关闭|1 打开)
     * 低2bits ,色盲类型
     */
    private static final int SWITCH_STATE_SHIFT = 10;
    private static final int SWITCH_STATE_OFF = 0;
    private static final int SWITCH_SUB_STATE_MASK = 3;

    private static int getSwitchState(int hookValue) {
        return hookValue >> SWITCH_STATE_SHIFT;
    }

    private static int getSwitchSubState(int hookValue) {
        return hookValue & SWITCH_SUB_STATE_MASK;
    }

}
