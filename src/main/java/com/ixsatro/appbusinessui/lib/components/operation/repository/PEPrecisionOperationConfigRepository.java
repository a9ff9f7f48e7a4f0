/*
 * Fetches the precision-operation config once over HTTP and caches its result data in a
 * process-wide singleton. getTheme and getStrategy read from that cache. When nothing is cached
 * yet, they start the fetch and return null, so callers must ask again later. An int state field
 * (0 idle, 1 loading, 2 loaded, 3 failed) makes repeat requests return early while a fetch is in
 * flight or after it has succeeded, but lets a failed fetch be retried.
 */
package com.ixsatro.appbusinessui.lib.components.operation.repository;

import com.ixsatro.appbusinessui.lib.components.operation.entity.PEPrecisionOperationConfigEntity;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.net.PEHttpCallback;
import com.ixsatro.business.lib.api.net.PEHttpError;
import com.ixsatro.business.lib.constant.PEUrlConstants;

import java.lang.reflect.Field;

public class PEPrecisionOperationConfigRepository {

    /**
     * Holder idiom: the JVM creates _instance once, on the first getInstance call that touches
     * this class.
     */
    private static final class _instanceHolder{
        static final PEPrecisionOperationConfigRepository _instance = new PEPrecisionOperationConfigRepository();
    }

    /**
     * States 0 and 3 fall through, so a call after a failure sends a new request.
     */
    public void reqOperationConfigs(){
        if (mConfigState == 1){
            log("reqOperationConfigs is loading");
            return;
        }
        if (mConfigState == 2){
            log("reqOperationConfigs is loaded");
            return;
        }

        // The state is set to 1 before the asynchronous get, so a second call made before the
        // callback runs returns early instead of sending a duplicate request.
        mConfigState = 1;
        PEBusinessLib.INSTANCE.getHttpApi().get(PEUrlConstants.URL_PRECISION_OPERATION_CONFIG, null, null, PEPrecisionOperationConfigEntity.class, new PEHttpCallback<PEPrecisionOperationConfigEntity>() {
            @Override
            public void onSuccess(PEPrecisionOperationConfigEntity result) {

                // A response counts as success only when it is non-null, isOK is true and resData
                // is present. Every other case ends in state 3.
                if(result != null && result.isOK() && result.getResData() != null){
                    mRetData = result.getResData();
                    mConfigState = 2;
                    log("reqOperationConfigs is success");
                    return;
                }

                if (result != null){
                    log("reqOperationConfigs is success failed msg " + result.getResMessage());
                }else {
                    log("reqOperationConfigs is success failed 0");
                }

                mConfigState = 3;
            }

            @Override
            public void onError(PEHttpError error) {
                log("reqOperationConfigs is success failed 1");
                mConfigState = 3;
            }
        });
    }

    public static PEPrecisionOperationConfigRepository getInstance(){
        return _instanceHolder._instance;
    }

    public static final String TAG = "PrecisionOperation";

    /**
     * mRetData is assigned only on success, so a non-null mRetData implies state 2.
     */
    private int mConfigState = 0; // 0 无状态，1 loading，2 加载成功 3 加载失败

    private PEPrecisionOperationConfigEntity.RetData mRetData;

    /**
     * Only the exact keys T1 to T5 select a theme. Any other key, including null, returns null
     * because the equals call is made on the literal.
     */
    public PEPrecisionOperationConfigEntity.ThemeDTO.T1DTO getTheme(String key){
        if (mRetData == null){
            reqOperationConfigs();
            return null;
        }

        if (mRetData.getTheme() == null){
            return null;
        }

        if ("T1".equals(key)){
            return mRetData.getTheme().getT1();
        }else if ("T2".equals(key)){
            return mRetData.getTheme().getT2();
        }else if ("T3".equals(key)){
            return mRetData.getTheme().getT3();
        }else if ("T4".equals(key)){
            return mRetData.getTheme().getT4();
        }else if ("T5".equals(key)){
            return mRetData.getTheme().getT5();
        }

        return null;
    }

    public PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO getStrategy(String key){
        if (mRetData == null){
            reqOperationConfigs();
            return null;
        }

        // A loaded config may still lack a strategy block, which yields null here rather than a
        // retry.
        PEPrecisionOperationConfigEntity.StrategyDTO strategy = mRetData.getStrategy();
        if (strategy == null){
            return null;
        }


        // key must be the exact declared field name on StrategyDTO. An unknown name throws
        // NoSuchFieldException, which is caught and gives null. A field whose value is not a
        // PlanDTO also gives null.
        Class c = strategy.getClass();
        try {
            Field field = c.getDeclaredField(key);
            field.setAccessible(true);
            Object obj = field.get(strategy);
            if (obj instanceof PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO){
                return (PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO)obj;
            }
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }


        return null;
    }

    /**
     * Output appears only when PEBusinessLib reports debug mode.
     */
    private void log(String msg){
        if (PEBusinessLib.INSTANCE.getDEBUG()) {
            PELogUtils.INSTANCE.d("precision_operation","TYPrecisionOperationConfigRepository " + msg);
        }
    }
}
