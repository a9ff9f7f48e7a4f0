/*
 * Holds up to three PicInfoV2Item marker sets and offers static helpers that decide which corner
 * marker to show. Each helper reads only the item from getIqiyiApp and uses its value if it is not
 * empty; otherwise it falls back to the matching field of a PicInfoBean. TextUtils.isEmpty treats
 * null and "" alike, so an empty string in the V2 data never hides the fallback.
 */
package com.fenrenor.XAPlugin.livevideomodule.model;

import android.text.TextUtils;

import com.ixsatro.business.entity.ITYEntity;

public class PicInfoV2Bean implements ITYEntity {

    private PicInfoV2Item iqiyiApp;

    public PicInfoV2Item getIqiyiApp() {
        return iqiyiApp;
    }

    public void setIqiyiApp(PicInfoV2Item iqiyiApp) {
        this.iqiyiApp = iqiyiApp;
    }

    private PicInfoV2Item iqiyiIpad;

    public PicInfoV2Item getIqiyiIpad() {
        return iqiyiIpad;
    }

    public void setIqiyiIpad(PicInfoV2Item iqiyiIpad) {
        this.iqiyiIpad = iqiyiIpad;
    }

    private PicInfoV2Item ixsatroApp;

    public PicInfoV2Item getIxsatroApp() {
        return ixsatroApp;
    }

    public void setIxsatroApp(PicInfoV2Item ixsatroApp) {
        this.ixsatroApp = ixsatroApp;
    }

    /**
     * Tries four sources in order: the app item's pay marker, its custom marker, then
     * picInfoBean's pay and custom markers. For example, app pay "" and app custom "X" returns "X"
     * without touching picInfoBean. picInfoBean is dereferenced whenever the V2 steps give
     * nothing, so it must be non-null then. The result can still be null or "" if all four sources
     * are empty.
     */
    public static String getPayOrCustomTypeMarker(PicInfoV2Bean picInfoV2Bean, PicInfoBean picInfoBean) {
        String payOrCUstomTypeMarker = null;
        if (picInfoV2Bean != null) {
            PicInfoV2Item iqiyiApp = picInfoV2Bean.getIqiyiApp();
            if (iqiyiApp != null) {
                payOrCUstomTypeMarker = iqiyiApp.getPayTypeMarker();
                if (TextUtils.isEmpty(payOrCUstomTypeMarker)) {
                    payOrCUstomTypeMarker = iqiyiApp.getCustomTypeMarker();
                }
            }
        }

        if (TextUtils.isEmpty(payOrCUstomTypeMarker)) {
            payOrCUstomTypeMarker = picInfoBean.getPayTypeMarker();
            if (TextUtils.isEmpty(payOrCUstomTypeMarker)) {
                payOrCUstomTypeMarker = picInfoBean.getCustomTypeMarker();
            }
        }
        return payOrCUstomTypeMarker;
    }

    /**
     * Same fallback as getPayOrCustomTypeMarker, but with pay markers only; custom markers are
     * never consulted.
     */
    public static String getPayTypeMarker(PicInfoV2Bean picInfoV2Bean, PicInfoBean picInfoBean) {
        String payTypeMarker = null;
        if (picInfoV2Bean != null) {
            PicInfoV2Item iqiyiApp = picInfoV2Bean.getIqiyiApp();
            if (iqiyiApp != null) {
                payTypeMarker = iqiyiApp.getPayTypeMarker();
            }
        }

        if (TextUtils.isEmpty(payTypeMarker)) {
            payTypeMarker = picInfoBean.getPayTypeMarker();
        }
        return payTypeMarker;
    }

    /**
     * Same fallback for the content marker. picInfoBean must be non-null whenever picInfoV2Bean,
     * its app item or the item's value is missing.
     */
    public static String getContentTypeMarker(PicInfoV2Bean picInfoV2Bean, PicInfoBean picInfoBean) {
        String contentTypeMarker = null;
        if (picInfoV2Bean != null) {
            PicInfoV2Item iqiyiApp = picInfoV2Bean.getIqiyiApp();
            if (iqiyiApp != null) {
                contentTypeMarker = iqiyiApp.getContentTypeMarker();
            }
        }

        if (TextUtils.isEmpty(contentTypeMarker)) {
            contentTypeMarker = picInfoBean.getContentTypeMarker();
        }
        return contentTypeMarker;
    }
}
