/*
 * Callbacks for the red-packet open screen: the grab outcome and the cover ad, which arrive
 * independently of each other.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.red.presenter;

import com.ixsatro.mobile.common.entity.RedResultEntity;

import java.util.List;

/**
 * 打开红包View
 */
public interface RedOpenView {

    /**
     * 领取红包成功
     */
    void openSuccess(RedResultEntity ssBaseEntity);

    /**
     * 领取红包失败
     */
    void openError();

    /**
     * imgUrl is an empty string when the creative has no image.
     */
    void showAd(String text, String imgUrl, List<String> imp);
}
