package com.ixsatro.mobile.video.PinchFace.lib.provider;

import com.ixsatro.mobile.video.PinchFace.lib.entity.FaceData;
import com.ixsatro.mobile.video.PinchFace.lib.entity.FaceEntityDTO;

import java.util.List;

/**
 * 捏脸部件提供者接口定义
 */
public interface IFaceItemProvider {

    /**
     * 套装发生切换（点击）时执行的方法，生成（异步）新的捏脸图标
     *
     * @param dto             选中的套装
     * @param allResourceList 全部部件数据
     */
    void handleSuitChanged(FaceData.RetDataDTO.SuitsDTO.ItemsDTO dto, final List<FaceData.RetDataDTO.PartsDTO> allResourceList);

    /**
     * 重新加载加载失败的套装
     */
    void retryLoadCurrentSuit();

    /**
     * 部件发生切换（点击）时执行的方法，生成（异步）新的捏脸图标
     *
     * @param dto 要替换的部件DTO
     */
    void handlePartChanged(final FaceEntityDTO dto);

    /**
     * 添加捏脸头像生成回调
     *
     * @param observer 回调观察者
     */
    void addFaceItemProviderObserver(IFaceItemProviderObserver observer);

}
