/*
 * Single-method callback that hands the downloaded Bitmap to its caller.
 */
package com.ixsatro.mobile.video.utils;

import android.graphics.Bitmap;

/**
 * 图片下载成功回调
 */

public interface IDownloadImgSuccess  {
    void downloadSuccess(Bitmap bitmap);
}
