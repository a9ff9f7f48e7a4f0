/*
 * Reads the stored fingerprint back. It prefers the single joined value that DfpCallback writes
 * under SP_KEY_NEW_FP and falls back to four separate older keys. A fingerprint that is found is
 * copied into the same CacheKeys statics DfpCallback fills, then returned. When the caller asks
 * for an expiry check, an expired one throws instead.
 */
package fingerprint.store;

import android.content.Context;

import app.fingerprint.sdk.core.exception.FingerPrintException;
import device.info.CacheKeys;
import device.info.EmptyChecks;
import device.info.FpUtils;
import app.fingerprint.sdk.core.platform.prefs.PreferenceStore;

public class FingerPrintStore {
	public Context context;
	
	public FingerPrintStore(Context context) {
		this.context = context;
	}
	
	public String loadFingerprint(boolean checkExpiry) throws FingerPrintException {
	    // A null context returns null without touching the cache.
	    if(this.context == null) return null;
	    // 优先从新key里面读取，没有的话从旧key里面读取
	    String dfpStr = PreferenceStore.getString(this.context, "SP_KEY_NEW_FP", null);
	    String[] dfps = null;
	    String devFp;
        String expTime;
        String ttl;
        String lastGetTimeStr;
	    // 初始化
        if(FpUtils.isNotBlank(dfpStr)) {
            // The fields are taken by position in the order DfpCallback writes them: fingerprint,
            // expireTime, ttl, last-get time.
            dfps = dfpStr.split(";");
            devFp = dfps[0]; expTime = dfps[1]; ttl = dfps[2]; lastGetTimeStr = dfps[3];
        } else {
            devFp = PreferenceStore.getString(this.context, "DFP_DEV_FP", null);
            expTime = PreferenceStore.getString(this.context, "DFP_FP_EXP_TIME", null);
            ttl = PreferenceStore.getString(this.context, "DFP_TTL", null);
            // Only the time key defaults to "0"; the other keys default to null.
            lastGetTimeStr = PreferenceStore.getString(this.context, "DFP_LAST_GET_TIME", "0");
        }
        // 转换上次获取DFP的时间
        long lastGetTime = 0;
        if(!EmptyChecks.isEmpty(lastGetTimeStr)) {
            try {
                lastGetTime = Long.parseLong(lastGetTimeStr);
            } catch (NumberFormatException e) { /* ignore! */ }
        }
        // 判断结果的合法性
        if(FpUtils.isNotBlank(devFp)) {
            // 需要校验有效期且DFP已过期时抛出异常，否则直接返回
            if (checkExpiry && FpUtils.isExpired(ttl, expTime, lastGetTime, 3600000L)) {
                throw new FingerPrintException("FingerPrint is expired");
            }
            CacheKeys.fingerprint = devFp;
            CacheKeys.expireTime = expTime;
            CacheKeys.ttl = ttl;
            CacheKeys.lastGetTime = lastGetTime;
            return devFp;
        }
        // A blank fingerprint returns null and leaves CacheKeys unchanged.
        return null;
	}
	
}
