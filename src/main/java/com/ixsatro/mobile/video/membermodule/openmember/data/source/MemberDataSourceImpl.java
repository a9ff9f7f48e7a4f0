/*
 * Fetches open-member package info from a CDN JSON file through a lazily created singleton and one
 * static request descriptor shared by every call.
 */
package com.ixsatro.mobile.video.membermodule.openmember.data.source;

import android.text.TextUtils;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.video.membermodule.openmember.data.OpenMemberEntry;

/**
 * 获取会员信息
 */
public class MemberDataSourceImpl implements MemberDataSource {

    private static MemberDataSourceImpl instance;

    public static MemberDataSourceImpl getInstance(){
        if(instance == null){
            instance = new MemberDataSourceImpl();
        }
        return instance;
    }

    /**
     * Shared descriptor; getPackageList rewrites its path before each request, so the path always
     * reflects the latest call.
     */
    public static SSDasReq CDN_OPEN_MEMBER_INFO_GET = SSDasReq.CDN_OPEN_MEMBER_INFO_GET.createSSDasReq(String.format("%s/matchData/appMemberInfo", "http://json.media-cdn.example"), "%s.json", 1, OpenMemberEntry.class);

    private MemberDataSourceImpl(){}

    @Override
    public void getPackageList(SSHandler handler) {

        String mHost = "http://json.media-cdn.example/matchData/appMemberInfo.json";
        // A non-empty stored URL replaces the default; it is stored without the extension, so
        // .json is appended.
        if (!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.OPEN_MEMBER_INFO_URL))){
            mHost = SSPreference.getInstance().getString(SSPreference.PrefID.OPEN_MEMBER_INFO_URL) + ".json";
        }
        CDN_OPEN_MEMBER_INFO_GET.setPath(mHost);

        try {
           SSDas.getInstance().get(CDN_OPEN_MEMBER_INFO_GET, null, handler, true);
        } catch (Exception e) {
            // Only exceptions thrown while issuing the request land here; they reach the handler
            // as a failure with -10000 for both codes.
            handler.onFailed(new SSHandler.EResp("", -10000, -10000 , "request throw exception"));
        }
    }
}
