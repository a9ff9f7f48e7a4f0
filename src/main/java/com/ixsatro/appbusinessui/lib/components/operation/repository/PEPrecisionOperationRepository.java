/*
 * Wraps two network requests for precision-operation content. reqGetOperationConfigs resolves a
 * strategy key to a position id through the config repository, requests ad data for that position,
 * and hands the first ad's creative to the caller. reqOperationSource posts the current user id to
 * a caller-given URL and hands back the parsed result data. Each request keeps its own 0–3 state
 * field per instance, and the two fields guard repeats differently.
 */
package com.ixsatro.appbusinessui.lib.components.operation.repository;

import com.ixsatro.appbusinessui.lib.components.operation.entity.PEPrecisionOperationConfigEntity;
import com.ixsatro.appbusinessui.lib.components.operation.entity.PEPrecisionOperationSourceEntity;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.ad.entity.PESeriesPageAdBean;
import com.ixsatro.business.lib.ad.entity.PESeriesPageAdEntity;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.net.PEHttpCallback;
import com.ixsatro.business.lib.api.net.PEHttpError;
import com.ixsatro.business.lib.api.passport.PEPassportApi;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PEPrecisionOperationRepository {

    private int mGetConfigState = 0; // 0 无状态，1 loading，2 加载成功 3 加载失败
    private int mGetOperationSource = 0; // 0 无状态，1 loading，2 加载成功 3 加载失败

    /**
     * Returns without invoking callback when sk is empty, when no position id resolves, or while a
     * request is loading. Only state 1 blocks here, so after a success or failure each call sends
     * a new request.
     */
    public void reqGetOperationConfigs(String sk, String mid, String epid, String ext, PEHttpCallback<PEAdTemplateBean> callback){

        if (PEStringUtils.INSTANCE.isEmpty(sk)){
            log("reqGetOperationConfigs is sk is null");
            return;
        }

        // On the first call, getPos usually returns null, because the config repository starts its
        // fetch and answers null. This request is then dropped silently.
        String pos = getPos(sk);

        if (PEStringUtils.INSTANCE.isEmpty(pos)){
            log("reqGetOperationConfigs is pos is null");
            return;
        }

        if (mGetConfigState == 1){
            log("reqGetOperationConfigs is loading");
            return;
        }

        mGetConfigState = 1;
        HashMap<String,String> extra = new HashMap<>();
        // The original key travels with the request in the extra map, beside the resolved
        // position.
        extra.put("sk", sk);

        PEBusinessLib.INSTANCE.getHostApi().getHttpApi().getTYADS(pos, ext, mid, epid, extra, PESeriesPageAdEntity.class, new PEHttpCallback<PESeriesPageAdEntity>() {
            @Override
            public void onSuccess(PESeriesPageAdEntity result) {
                // A missing or empty adm list is treated like a failed response, and
                // callback.onError receives null here, so callers must accept a null error.
                if (result == null || !result.isOK() || result.getRetData() == null || result.getRetData().getAdm() == null || result.getRetData().getAdm().isEmpty()){
                    mGetConfigState = 3;

                    if (callback != null){
                        callback.onError(null);
                    }

                    if (result != null){
                        log("reqGetOperationConfigs is error msg " + result.getResMessage() +" data " + result.retData);
                    }else {
                        log("reqGetOperationConfigs is error data none ");
                    }

                    return;
                }

                // Only the first entry of adm is used; any further ads are ignored.
                PESeriesPageAdBean.AdmBean admBean = result.getRetData().getAdm().get(0);

                mGetConfigState = 2;

                if (callback != null){
                    callback.onSuccess(admBean.creative);
                }

                log("reqGetOperationConfigs is success");
            }

            @Override
            public void onError(PEHttpError error) {
                mGetConfigState = 3;

                if (callback != null){
                    callback.onError(error);
                }

                log("reqGetOperationConfigs is error " + (error == null ? " no error msg " :  error.getErrMsg()));
            }
        });


    }

    /**
     * Maps sk to the pid of the PlanDTO stored under the field of that name in the cached
     * strategy, or null when the config is not loaded or has no such plan.
     */
    private String getPos(String sk){
        PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO dto = PEPrecisionOperationConfigRepository.getInstance().getStrategy(sk);
        log("PEPrecisionOperationRepository getPos sk "+sk);
        return dto == null ? null : dto.getPid();
    }

    /**
     * 请求运营位 联外网地址
     */
    public void reqOperationSource(String url, PEHttpCallback<PEPrecisionOperationSourceEntity.RetData> callback){

        // Unlike the config request, state 2 also blocks. After one success this instance never
        // posts again, even for a different url. These early returns do not invoke callback.
        if (mGetOperationSource == 1){
            log("reqOperationSource is loading");
            return;
        }

        if (mGetOperationSource == 2){
            log("reqOperationSource is loaded");
            return;
        }

        // An empty url marks the request failed without calling back. Because state 3 is not
        // blocked, a later call with a real url still proceeds.
        if (PEStringUtils.INSTANCE.isEmpty(url)){
            //直接置为3，不再进行后续逻辑
            log("reqOperationSource is url is null");
            mGetOperationSource = 3;
            return;
        }

        mGetOperationSource = 1;

        HashMap<String,String> header = new HashMap<>();
        header.put("Content-Type","application/json");

        JSONObject param = new JSONObject();
        try {
            // The uid goes under openId when PEBusinessLib reports isAiqiyi, and under userId
            // otherwise. If put throws, the exception is only printed and the request is still
            // sent with whatever param holds.
            if (PEBusinessLib.INSTANCE.isAiqiyi()){
                //爰奇艺的使用的字段是openId
                param.put("openId", PEPassportApi.INSTANCE.getUid());
            }else {
                param.put("userId", PEPassportApi.INSTANCE.getUid());
            }
        } catch (JSONException e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }

        PEBusinessLib.INSTANCE.getHttpApi().postNew(url, header, param, PEPrecisionOperationSourceEntity.class, new PEHttpCallback<PEPrecisionOperationSourceEntity>() {
            @Override
            public void onSuccess(PEPrecisionOperationSourceEntity result) {
                // State 2 is set as soon as any response arrives, before the body is checked. A
                // response with an invalid body therefore also makes later calls return early,
                // while callback still gets onError(null).
                mGetOperationSource = 2;

                if (result != null && result.isOK() && result.getRetData() != null){
                    log("reqOperationSource is success");
                    if (callback != null){
                        callback.onSuccess(result.getRetData());
                    }
                    return;
                }

                if (result != null){
                    log("reqOperationSource is success failed msg " + result.getResMessage());
                }else {
                    log("reqOperationSource is success failed 0");
                }

                if (callback != null){
                    callback.onError(null);
                }
            }

            @Override
            public void onError(PEHttpError error) {
                // The callback receives null rather than the PEHttpError, so callers cannot read
                // the error message from it.
                mGetOperationSource = 3;
                log("reqOperationSource is success failed 1");

                if (callback != null){
                    callback.onError(null);
                }
            }
        });
    }

    private void log(String msg){
        if (PEBusinessLib.INSTANCE.getDEBUG()) {
            PELogUtils.INSTANCE.d("precision_operation","TYPrecisionOperationConfigRepository " + msg);
        }
    }
}
