/*
 * Single-method callback that receives a list of AdmBean ad entries from a sport-ad response.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.presenter;

import com.ixsatro.mobile.video.sportAd.SportAdEntity;

import java.util.List;

public interface RSLiveAdCallBack {

    void onAdDone(List<SportAdEntity.RetDataBean.AdmBean> admList);

}
