/*
 * Caches the current user's first address in a process-wide singleton. getAdress posts an
 * asynchronous request carrying the user id read from preferences. On success, when resCode is
 * "200" and the list is non-empty, it stores the first entry in mAddress. Failures, other codes,
 * empty lists and thrown exceptions leave the previous value in place, so callers read the public
 * field directly and must cope with it being null or stale.
 */
package com.ixsatro.mobile.video.utils;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.AddressEntity;

import java.util.List;

public class AddressCacheUtil {
    private AddressCacheUtil(){

    }
    private static final AddressCacheUtil instance = new AddressCacheUtil();
    public static AddressCacheUtil shared(){
        return instance;
    }

    /**
     * Null until the first successful response with at least one address; an empty response or a
     * failed request does not clear it.
     */
    public AddressEntity.Address mAddress = null;

    public void getAdress(){
        HttpParams params = SSHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        try {
            SSDas.getInstance().post(SSDasReq.USER_ADDR_GET, params, new SSHandler(){
                @Override
                public void onSuccess(SResp resp) {
                    AddressEntity mAddressEntity = (AddressEntity) resp.getEntity();
                    // The response code is compared as the string "200", not as a number.
                    if(mAddressEntity.getResCode().equals("200")){
                        List<AddressEntity.Address> addresses = mAddressEntity.getRetData();
                        if(addresses !=null && addresses.size() >0){
                            try{
                                // The size check above guarantees index 0 exists; the catch resets
                                // the cache to null rather than keeping an older address.
                                AddressEntity.Address address = addresses.get(0);
                                mAddress = address;
                            }catch (Exception e){
                                mAddress = null;
                            }
                        }

                    }
                }

                @Override
                public void onFailed(EResp eResp) {

                }
            }, true);

        } catch (Exception e) {
        }
    }
}
