package com.ixsatro.mobile.video.PinchFace.lib.provider;

import android.graphics.Bitmap;

import com.ixsatro.mobile.video.PinchFace.lib.entity.FaceData;

import java.util.List;

/**
 * 外部捏脸头像加载完成提示类
 */
public interface IFaceItemProviderObserver {

    /**
     * 头像渲染生成结束回调
     *
     * @param allFaceBitmaps 所有的部件的 Bitmap 数据，对应集合中相同索引的部件数据
     * @param allFaceList    所有的部件集合
     */
    void onSuitResourceLoadFinished(final Bitmap[] allFaceBitmaps, final List<FaceData.RetDataDTO.PartsDTO.ItemsDTO> allFaceList);

}
