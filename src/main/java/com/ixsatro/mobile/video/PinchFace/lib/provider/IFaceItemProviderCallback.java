package com.ixsatro.mobile.video.PinchFace.lib.provider;

import com.ixsatro.mobile.video.PinchFace.lib.entity.FaceEntityDTO;

/**
 * 外部捏脸头像加载回调类
 */
public interface IFaceItemProviderCallback {

    /**
     * 捏脸头像加载开始时回调，可用来做开始预加载提示
     */
    void onFaceItemLoadStart();

    /**
     * 捏脸头像加载失败回调，可用来做是否重新加载的提示
     * @param isSuiModel 加载失败时，是否为套装模式
     */
    void onFaceItemLoadFailed(boolean isSuiModel);

    /**
     * 捏脸头像渲染生成回调，可用个来做是否替换突然效果的提示
     * @param isSuiModel 是否为套装模式
     * @param dto 新变更的部件DTO实体
     */
    void onFaceItemLoadFinished(boolean isSuiModel, FaceEntityDTO dto);

}
