/*
 * Fetches an ad creative for a strategy key, and a per-user operation-source payload, each guarded
 * by its own load-state field using the same 0–3 codes as the config repository.
 * reqGetOperationConfigs first turns the strategy key into a position id through the config
 * singleton's getStrategy, so until that config has loaded it returns without a request and
 * without calling back; the first call may only start the config load. Results reach the caller
 * through the given TYHttpCallback from inside the network callbacks. Instances aren't shared, so
 * both state fields are per instance.
 */
package com.ixsatro.business.operation.repository;

import android.util.Log;

import com.ixsatro.business.StringUtils;
import com.ixsatro.business.TYBusinessApi;
import com.ixsatro.business.api.net.TYHttpCallback;
import com.ixsatro.business.api.net.TYHttpError;
import com.ixsatro.business.api.passport.TYPassportApi;
import com.ixsatro.business.entity.ad.TYAdTemplateBean;
import com.ixsatro.business.entity.ad.TYSeriesPageAdBean;
import com.ixsatro.business.entity.ad.TYSeriesPageAdEntity;
import com.ixsatro.business.operation.entity.TYPrecisionOperationConfigEntity;
import com.ixsatro.business.operation.entity.TYPrecisionOperationSourceEntity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TYPrecisionOperationRepository {
    /**
     * Blocks only while a request is in flight (1); after success (2) or failure (3) a new request
     * is allowed.
     */
    private int mGetConfigState = 0;

    /**
     * strartegy is both resolved to the position id and sent as "sk"; scene, theme and target pass
     * through to getTYADS. None of the early returns invoke the callback.
     */
    public void reqGetOperationConfigs(String strartegy, String theme, String target, String scene, TYHttpCallback<TYAdTemplateBean> callback) {
        if (StringUtils.isEmptyOrNull(strartegy)) {
            log("reqGetOperationConfigs is sk is null");
            return;
        }

        // Null when the config isn't loaded yet, the key names no strategy, or the plan has no
        // pid.
        String pos = getPos(strartegy);
        if (StringUtils.isEmptyOrNull(pos)) {
            log("reqGetOperationConfigs is pos is null");
            return;
        }

        if (mGetConfigState == 1) {
            log("reqGetOperationConfigs is loading");
            return;
        }

        // Set only after the checks, so a rejected call can't leave the state stuck at loading.
        mGetConfigState = 1;

        HashMap<String, String> devInfoParams = new HashMap<>();
        devInfoParams.put("sk", strartegy);

        TYBusinessApi.getInstance().getHostApi().getHttpApi().getTYADS(pos, scene, theme, target, devInfoParams, TYSeriesPageAdEntity.class,
                new TYHttpCallback<TYSeriesPageAdEntity>() {
                    @Override
                    public void onSuccess(TYSeriesPageAdEntity entity) {
                        // Only the first adm entry is used: with three entries, the creative of
                        // index 0 goes to the callback and the rest are ignored.
                        if (entity != null && entity.isOK() && entity.getRetData() != null && entity.getRetData().getAdm() != null && !entity.getRetData().getAdm().isEmpty()) {
                            TYSeriesPageAdBean.AdmBean admBean = entity.getRetData().getAdm().get(0);
                            mGetConfigState = 2;
                            if (callback != null) {
                                callback.onSuccess(admBean.creative);
                            }
                            log("reqGetOperationConfigs is success");
                        } else {
                            mGetConfigState = 3;
                            if (callback != null) {
                                // An unusable response reports onError(null), so callers must
                                // accept a null error.
                                callback.onError(null);
                            }
                            if (entity != null) {
                                log("reqGetOperationConfigs is error msg " + entity.getResMessage() + " data " + entity.getRetData());
                            } else {
                                log("reqGetOperationConfigs is error data none ");
                            }
                        }
                    }

                    @Override
                    public void onError(TYHttpError error) {
                        mGetConfigState = 3;
                        if (callback != null) {
                            callback.onError(error);
                        }
                        log("reqGetOperationConfigs is error");
                    }
                });
    }

    /**
     * Reads the pid of the strategy plan named by sk from the shared config repository.
     */
    private String getPos(String sk) {
        TYPrecisionOperationConfigEntity.StrategyDTO.PlanDTO dto = TYPrecisionOperationConfigRepository.getInstance().getStrategy(sk);
        if (dto == null) {
            return null;
        }
        return dto.getPid();
    }

    /**
     * State 2 is set as soon as onSuccess runs, before the body is checked, so after any server
     * response this instance makes no further requests; only onError or an empty url sets 3 and
     * leaves room for another call.
     */
    private int mGetOperationSource = 0;

    public void reqOperationSource(String url, TYHttpCallback<TYPrecisionOperationSourceEntity.RetData> callback) {
        if (mGetOperationSource == 1) {
            log("reqOperationSource is loading");
            return;
        }

        if (mGetOperationSource == 2) {
            log("reqOperationSource is loaded");
            return;
        }

        // An empty url marks failure without calling back, so a later call with a valid url can
        // still proceed.
        if (StringUtils.isEmptyOrNull(url)) {
            log("reqOperationSource is url is null");
            mGetOperationSource = 3;
            return;
        }

        mGetOperationSource = 1;

        HashMap<String, String> params = new HashMap<>();
        params.put("Content-Type", "application/json");

        // The body carries the passport uid under "openId" when TYBusinessApi.isAiqiyi() is true,
        // else under "userId"; if put throws, the error is printed and the request is still sent
        // with that key missing.
        JSONObject array = new JSONObject();
        try {
            if(TYBusinessApi.isAiqiyi()){
                array.put("openId", TYPassportApi.getInstance().getUid());
            }else{
                array.put("userId", TYPassportApi.getInstance().getUid());
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        TYBusinessApi.getInstance().getHttpApi().post(url, params, array, TYPrecisionOperationSourceEntity.class, new TYHttpCallback<TYPrecisionOperationSourceEntity>() {
            @Override
            public void onSuccess(TYPrecisionOperationSourceEntity entity) {
                mGetOperationSource = 2;
                if (entity != null && entity.isOK() && entity.getRetData() != null) {
                    log("reqOperationSource is success");
                    if (callback != null) {
                        callback.onSuccess(entity.getRetData());
                    }
                } else {
                    if (entity != null) {
                        log("reqOperationSource is success failed msg " + entity.getResMessage());
                    } else {
                        log("reqOperationSource is success failed 0");
                    }
                    if (callback != null) {
                        callback.onError(null);
                    }
                }
            }

            @Override
            public void onError(TYHttpError error) {
                mGetOperationSource = 3;
                log("reqOperationSource is success failed 1");
                if (callback != null) {
                    // The network error is not passed on; callers always get null here.
                    callback.onError(null);
                }
            }
        });
    }

    /**
     * Uses the config repository's TAG and the same message prefix, so log lines from both classes
     * look alike.
     */
    private void log(String log) {
        if (TYBusinessApi.DEBUG) {
            Log.d(TYPrecisionOperationConfigRepository.TAG, "TYPrecisionOperationConfigRepository " + log);
        }
    }
}
