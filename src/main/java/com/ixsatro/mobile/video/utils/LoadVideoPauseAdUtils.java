/*
 * Requests a sport ad for the "prepause" slot with the given match and column IDs and passes the
 * result to the callback.
 */
package com.ixsatro.mobile.video.utils;

import com.ixsatro.mobile.video.sportAd.SportAdUtils;

public class LoadVideoPauseAdUtils {



    public static void getVideoPauseAdUrl(String  matchID,String colID,SportAdUtils.ADCallBack  adCallBack){
        //获取所有参数并请求广告
        SportAdUtils.reqSportAd(SportAdUtils.generateParams
                ("prepause", Utils.parseNull(matchID),colID,"1"),adCallBack);

    }

}
