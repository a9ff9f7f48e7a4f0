/*
 * Groups four per-variant PEPicInfoV2ItemEntity slots and provides static helpers that pick a
 * marker string from them. The helpers read different slots. The pay-or-custom marker and the
 * content marker come from iqiyiAppV2. The pay marker comes from iqiyiApp, with a fallback to an
 * older PEPicInfoEntity. Without that fallback, a helper returns null when the V2 object or its
 * chosen slot is null.
 */
package com.ixsatro.business.lib.match.entity;

import android.text.TextUtils;

import com.ixsatro.business.lib.api.net.IPEEntity;

public class PEPicInfoV2Entity implements IPEEntity {

    /**
     * 爱奇艺app专版
     */
    private PEPicInfoV2ItemEntity iqiyiApp;

    /**
     * 爱奇艺app专版V2
     */
    private PEPicInfoV2ItemEntity iqiyiAppV2;

    /**
     * 爱奇艺Ipad专版
     */
    private PEPicInfoV2ItemEntity iqiyiIpad;

    /**
     * SSPORTS专版
     */
    private PEPicInfoV2ItemEntity ixsatroApp;

    public PEPicInfoV2ItemEntity getIqiyiApp() {
        return iqiyiApp;
    }

    public void setIqiyiApp(PEPicInfoV2ItemEntity iqiyiApp) {
        this.iqiyiApp = iqiyiApp;
    }

    public PEPicInfoV2ItemEntity getIqiyiAppV2() {
        return iqiyiAppV2;
    }

    public void setIqiyiAppV2(PEPicInfoV2ItemEntity iqiyiAppV2) {
        this.iqiyiAppV2 = iqiyiAppV2;
    }

    public PEPicInfoV2ItemEntity getIqiyiIpad() {
        return iqiyiIpad;
    }

    public void setIqiyiIpad(PEPicInfoV2ItemEntity iqiyiIpad) {
        this.iqiyiIpad = iqiyiIpad;
    }

    public PEPicInfoV2ItemEntity getIxsatroApp() {
        return ixsatroApp;
    }

    public void setIxsatroApp(PEPicInfoV2ItemEntity ixsatroApp) {
        this.ixsatroApp = ixsatroApp;
    }

    /**
     * Reads only the iqiyiAppV2 slot. Its pay marker wins, and a null or empty one is replaced by
     * the same item's custom marker. Example: pay "" and custom "X" gives "X"; pay "Y" gives "Y"
     * whatever custom holds.
     */
    public static String getPayOrCustomTypeMarker(PEPicInfoV2Entity picInfoV2Entity, PEPicInfoEntity picInfoEntity) {
        String payTypeMarker = null;
        if (picInfoV2Entity != null) {
            PEPicInfoV2ItemEntity iqiyiApp = picInfoV2Entity.getIqiyiAppV2();
            if (iqiyiApp != null) {
                payTypeMarker = iqiyiApp.getPayTypeMarker();
                if (TextUtils.isEmpty(payTypeMarker)) {
                    payTypeMarker = iqiyiApp.getCustomTypeMarker();
                }
            }
        }

        return payTypeMarker;
    }

    /**
     * Tries the iqiyiApp slot first, not iqiyiAppV2. Whenever that yields null or "", including
     * when picInfoV2Entity or its slot is null, the method returns picInfoEntity's payTypeMarker,
     * so picInfoEntity must be non-null on that path. Example: with a null V2 object, the result
     * equals picInfoEntity.getPayTypeMarker().
     */
    public static String getPayTypeMarker(PEPicInfoV2Entity picInfoV2Entity, PEPicInfoEntity picInfoEntity) {
        String payTypeMarker = null;

        if (picInfoV2Entity != null) {
            PEPicInfoV2ItemEntity iqiyiApp = picInfoV2Entity.getIqiyiApp();
            if (iqiyiApp != null) {
                payTypeMarker = iqiyiApp.getPayTypeMarker();
            }
        }
        if (TextUtils.isEmpty(payTypeMarker)) {
            payTypeMarker = picInfoEntity.getPayTypeMarker();
        }

        return payTypeMarker;
    }

    /**
     * Takes the content marker from iqiyiAppV2 only, with no fallback. The result is null if
     * either object is missing. An empty string is returned unchanged because nothing checks for
     * emptiness.
     */
    public static String getContentTypeMarker(PEPicInfoV2Entity picInfoV2Entity, PEPicInfoEntity picInfoEntity) {
        String contentTypeMarker = null;
        if (picInfoV2Entity != null) {
            PEPicInfoV2ItemEntity iqiyiApp = picInfoV2Entity.getIqiyiAppV2();
            if (iqiyiApp != null) {
                contentTypeMarker = iqiyiApp.getContentTypeMarker();
            }
        }
        return contentTypeMarker;
    }
}
