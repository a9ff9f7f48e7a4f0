/*
 * Glide transformation that scales a part image to its item width and height times density. When
 * the item's color flag is 1 and a hex is set, it also applies BitmapUtils' overlay for gray
 * images. Equality uses the class name, color flag and hex. The disk cache key also adds size and
 * density.
 */
package com.ixsatro.mobile.video.PinchFace.lib.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ixsatro.mobile.video.PinchFace.lib.entity.FaceData;
import com.ixsatro.mobile.video.PinchFace.lib.utils.BitmapUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.security.MessageDigest;

/**
 * 因部件有灰阶色，该变换类来处理部件对应的灰阶色在同一个部件上的显示
 */
public class FillerOverlayGrayBitmapTransform extends BitmapTransformation {

    private FaceData.RetDataDTO.PartsDTO.ItemsDTO mItemsDTO;

    private int mDensity;

    public FillerOverlayGrayBitmapTransform(Context context, int density, FaceData.RetDataDTO.PartsDTO.ItemsDTO dto) {
        mDensity = density;
        mItemsDTO = dto;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return transformBm(toTransform);
    }

    public Bitmap transformBm(Bitmap toTransform) {
        // The target size comes from the item, not from outWidth/outHeight; for example, 40x30 at
        // density 3 gives 120x90.
        Bitmap zoomBitmap = Bitmap.createScaledBitmap(toTransform, mItemsDTO.getWidth() * mDensity, mItemsDTO.getHeight() * mDensity, true);
        if (mItemsDTO.getColor() == 1 && !StringUtils.isEmpty(mItemsDTO.getHex())) {
            zoomBitmap = BitmapUtils.filterOverlayForGrayBitmap(zoomBitmap, mItemsDTO.getHex());
        }
        return zoomBitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Size and density are in the disk key, so the same colour at different sizes is cached
        // separately.
        messageDigest.update((getId() + "|" + mItemsDTO.getWidth() + "x" + mItemsDTO.getHeight() + "@" + mDensity).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FillerOverlayGrayBitmapTransform) {
            // Width, height and density are not compared, so transforms with the same color flag
            // and hex are equal even when their sizes differ.
            return TextUtils.equals(((FillerOverlayGrayBitmapTransform) obj).getId(), this.getId());
        }
        return false;
    }

    public String getId() {
        return getClass().getName() + this.mItemsDTO.getColor() + this.mItemsDTO.getHex();
    }

}
