package com.ixsatro.mobile.video.PinchFace.lib.provider;

import android.graphics.Bitmap;

import com.ixsatro.mobile.video.PinchFace.lib.entity.FaceData;

import java.util.List;

/**
 * 捏脸画布：负责给外界提供捏脸Bitmap数据的接口
 */
public interface IFaceCanvas {

    /**
     * 获取生成捏脸的素材
     */
    Bitmap generateFaceBitmap();

    /**
     * 返回当前已画出的捏脸部件列表
     */
    List<FaceData.RetDataDTO.PartsDTO.ItemsDTO> getCurrentSuits();

}
