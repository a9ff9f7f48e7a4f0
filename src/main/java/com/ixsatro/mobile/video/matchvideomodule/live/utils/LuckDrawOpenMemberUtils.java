/*
 * Asks the payment service whether the user's purchase of a given product would be a first one and
 * keeps the answer in two flags. filterProducts sends an asynchronous request whose handler later
 * sets loadSuccess and isF. isFirstBuyMember and hasLoadSuccess only read those flags, so
 * hasLoadSuccess should be checked before isFirstBuyMember is trusted.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.utils;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.IsRenewEntity;
import com.ixsatro.mobile.common.logger.Logcat;

import java.util.Map;

public class LuckDrawOpenMemberUtils {
    /**
     * Stays false until a response sets it, so a read before the request completes reports "not
     * first".
     */
    boolean isF = false;
    boolean loadSuccess = false;
    public void filterProducts(String productId) {
        try {
            String url = String.format("%s/renew/getIsRenews?userId=%s&device=android",
                    "https://payapp.example/pay",
                    SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)
            );
            SSDasReq.AUTO_IS_RENEW.setPath(url);
            SSDas.getInstance().get(SSDasReq.AUTO_IS_RENEW, null, new SSHandler() {
                @Override
                public void onSuccess(SSHandler.SResp sResp) {
                    IsRenewEntity isRenewEntity = (IsRenewEntity) sResp.getEntity();
                    // A response that is not OK leaves both flags as they were, so hasLoadSuccess
                    // stays false.
                    if (!isRenewEntity.isOK()){
                        return;
                    }
                    loadSuccess = true;
                    Map<String, IsRenewEntity.RenewBean> renews = isRenewEntity.getRetData();
                    // An empty or missing map counts as a first purchase for any product.
                    if (renews == null || renews.isEmpty()){
                        isF =  true;
                        return ;
                    }
                    String matchIdentify = String.valueOf(productId);
                    IsRenewEntity.RenewBean renewBean = renews.get(matchIdentify);
                    // Defaults to "1", so a product absent from the map is also treated as a first
                    // purchase.
                    String isFirst = "1";
                    if (renewBean == null){

                    }else {
                        isFirst = renewBean.getIsFirst();
                        String auto = renewBean.getStatus();
                    }
                    isF = "1".equals(isFirst);
                }

                @Override
                public void onFailed(EResp eResp) {
                    Logcat.e("错误",""+eResp);
                    // A failure clears isF but leaves loadSuccess untouched, so an earlier success
                    // still reads as loaded.
                    isF = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否是首次开通会员
     * */
    public boolean isFirstBuyMember(){
        return isF;
    }

    /**
     * 是否请求回调
     * */
    public boolean hasLoadSuccess(){
        return loadSuccess;
    }
}
