/*
 * Supplies ad data to the player SDK by turning its request arguments into a call to the business
 * HTTP API and reporting the outcome through the SDK callback. The category from params, the
 * content type from the play type and the ad position from the ad type are resolved first. A
 * response is passed on as JSON only when it is OK and has ad entries; otherwise it goes through
 * the same error path as a network failure.
 */
package com.ixsatro.mobile.video.init.peimpl.player.ad;

import com.iqiyi.video.qyplayersdk.cupid.constant.AdConstants;
import com.iqiyi.video.qyplayersdk.cupid.entity.SportAdEntity;
import com.iqiyi.video.qyplayersdk.cupid.model.IQYPlayerAdDataProvider;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.net.PEHttpCallback;
import com.ixsatro.business.lib.api.net.PEHttpError;
import com.ixsatro.business.lib.utils.json.PEGsonUtils;

import java.util.Map;

public class PEQYPlayerAdDataProviderImpl implements IQYPlayerAdDataProvider {
    @Override
    public void requestAd(int playType, String tvid, int type, Map<String, String> params, IReqADCallback reqADCallback) {
        // Category defaults to "0" when params is null or its "c" entry is null or empty; for
        // example params {"c": ""} sends "0".
        String c="0";
        if (params!=null){
            String cid = params.get("c");
            c = cid;
            if (PEStringUtils.INSTANCE.isEmpty(c)){
                c="0";
            }
        }
        // Content type starts from the SDK's live-video constant and switches to "2" only when
        // playType is 3.
        String conentType = AdConstants.VIDEO_LIVED;
        if(playType == 3){
            conentType = "2";
        }
        // Only type 0 gets the preroll position; any other type sends an empty position.
        String position ="";
        if (type == 0) {
            position = AdConstants.AD_TYPE_PREROLL;
        }
        PEBusinessLib.INSTANCE.getHttpApi().getTYADS2(position, tvid, c, conentType, params, SportAdEntity.class, new PEHttpCallback<SportAdEntity>() {
            @Override
            public void onSuccess(SportAdEntity sportAdEntity) {
                if (sportAdEntity.isOK() && sportAdEntity.getRetData() != null &&!sportAdEntity.getRetData().getAdm().isEmpty()) {
                    // The request's type is echoed back with the whole entity serialized again as
                    // JSON.
                    reqADCallback.onSuccess(type,PEGsonUtils.getInstance().toJson(sportAdEntity));
                }

                else {
                    // A rejected or empty response reuses onError with the server's code and
                    // message, so the SDK sees one error shape for both cases.
                    this.onError(new PEHttpError(sportAdEntity.getCode(), sportAdEntity.getMessage(),null,null));
                }
            }

            @Override
            public void onError(PEHttpError httpError) {
                // The "-1" code and unknown message apply only when no error object arrives.
                String errorCode = "-1";
                String errorMsg = "未知";
                if(httpError != null) {
                    errorCode = httpError.getErrCode();
                    errorMsg = httpError.getErrMsg();
                }

                reqADCallback.onError(errorCode, errorMsg);
            }
        });
    }
}
