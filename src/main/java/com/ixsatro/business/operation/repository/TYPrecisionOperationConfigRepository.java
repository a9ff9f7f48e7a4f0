/*
 * Keeps one process-wide copy of the precision-operation config loaded over HTTP and hands out its
 * theme and strategy entries. The lookups getTheme and getStrategy return null while nothing is
 * loaded, and in that case start reqOperationConfigs, so the first lookup yields null and a later
 * one can see the data once the request has succeeded. mConfigState lets only one request run at a
 * time and none after a success, while a failure (3) lets the next lookup try again.
 * TYPrecisionOperationRepository resolves strategy keys through this singleton.
 */
package com.ixsatro.business.operation.repository;

import android.util.Log;

import com.ixsatro.business.TYBusinessApi;
import com.ixsatro.business.api.net.TYHttpCallback;
import com.ixsatro.business.api.net.TYHttpError;
import com.ixsatro.business.contant.HttpContants;
import com.ixsatro.business.operation.entity.TYPrecisionOperationConfigEntity;

import java.lang.reflect.Field;

public class TYPrecisionOperationConfigRepository {

    public static final String TAG = "PrecisionOperation";

    /**
     * The holder class is initialised only on first access, so the single instance is created
     * lazily, and JVM class initialisation makes that happen once.
     */
    public static TYPrecisionOperationConfigRepository getInstance() {
        return _instanceHolder._instance;
    }

    private static final class _instanceHolder {
        static final TYPrecisionOperationConfigRepository _instance = new TYPrecisionOperationConfigRepository();
    }

    /**
     * Stays null until a response passes the checks in onSuccess; it is never cleared afterwards.
     */
    private TYPrecisionOperationConfigEntity.RetData mRetData;
    private int mConfigState = 0;//0-未加载，1-正在加载，2-加载成功，3-加载失败

    /**
     * Maps the keys "T1" to "T5" to the matching theme getter; any other key, including null,
     * yields null.
     */
    public TYPrecisionOperationConfigEntity.ThemeDTO.T1DTO getTheme(String theme) {
        // Not loaded yet: start the load, which the state guard in reqOperationConfigs skips if
        // one is already running, and return null for this call.
        if (mRetData == null) {
            reqOperationConfigs();
            return null;
        }
        if (mRetData.getTheme() == null) {
            return null;
        }
        if ("T1".equals(theme)) {
            return mRetData.getTheme().getT1();
        } else if ("T2".equals(theme)) {
            return mRetData.getTheme().getT2();
        } else if ("T3".equals(theme)) {
            return mRetData.getTheme().getT3();
        } else if ("T4".equals(theme)) {
            return mRetData.getTheme().getT4();
        } else if ("T5".equals(theme)) {
            return mRetData.getTheme().getT5();
        }
        return null;
    }

    //按字段名反射取出对应的策略
    public TYPrecisionOperationConfigEntity.StrategyDTO.PlanDTO getStrategy(String strategy) {
        // The key must exactly match a declared field name of the strategy object's runtime class;
        // an unknown name or a null key throws, which is caught here and gives null, and so does a
        // field holding anything but a PlanDTO.
        if (mRetData == null) {
            reqOperationConfigs();
            return null;
        } else {
            TYPrecisionOperationConfigEntity.StrategyDTO dto = mRetData.getStrategy();
            if (dto != null) {
                try {
                    Field field = dto.getClass().getDeclaredField(strategy);
                    // Needed so that a private field can be read.
                    field.setAccessible(true);
                    Object obj = field.get(dto);
                    if (obj instanceof TYPrecisionOperationConfigEntity.StrategyDTO.PlanDTO) {
                        return (TYPrecisionOperationConfigEntity.StrategyDTO.PlanDTO) obj;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    public void reqOperationConfigs() {
        if (mConfigState == 1) {
            log("reqOperationConfigs is loading");
            return;
        }

        if (mConfigState == 2) {
            log("reqOperationConfigs is loaded");
            return;
        }
        // Set before the request goes out, so calls made while it is pending are dropped by the
        // guard above.
        mConfigState = 1;
        TYBusinessApi.getInstance().getHttpApi().get(HttpContants.URL_PRECISION_OPERATION_CONFIG, null, null, TYPrecisionOperationConfigEntity.class,
                new TYHttpCallback<TYPrecisionOperationConfigEntity>() {
                    @Override
                    public void onSuccess(TYPrecisionOperationConfigEntity entity) {
                        // Only a non-null, OK entity with non-null data counts as loaded; anything
                        // else sets state 3, so a later lookup will request again.
                        if (entity != null && entity.isOK() && entity.getResData() != null) {
                            mRetData = entity.getResData();
                            mConfigState = 2;
                            log("reqOperationConfigs is success");
                        } else {
                            if (entity != null) {
                                log("reqOperationConfigs is success failed msg " + entity.getResMessage());
                            } else {
                                log("reqOperationConfigs is success failed 0");
                            }
                            mConfigState = 3;
                        }
                    }

                    @Override
                    public void onError(TYHttpError error) {
                        log("reqOperationConfigs is success failed 1");
                        mConfigState = 3;
                    }
                });
    }

    /**
     * Prints only when TYBusinessApi.DEBUG is on.
     */
    private void log(String log) {
        if (TYBusinessApi.DEBUG) {
            Log.d(TAG, "TYPrecisionOperationConfigRepository " + log);
        }
    }
}
