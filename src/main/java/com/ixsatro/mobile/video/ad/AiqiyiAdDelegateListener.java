/*
 * Callback for an ad request, which reports success with slot, exposure URLs and entities,
 * failure, or no ad source.
 */
package com.ixsatro.mobile.video.ad;

import com.ixsatro.mobile.common.entity.AiqiyiAdEntity;

import java.util.List;

public interface AiqiyiAdDelegateListener {

    void onAdSuccess(int slot, List<String> exposureLists, List<AiqiyiAdEntity> list);
    void onAdFail();
    void noAdScource();

}
