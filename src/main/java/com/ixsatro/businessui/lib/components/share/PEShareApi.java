/*
 * Contract that the host app provides for sharing. The share view calls getPlatformList to build
 * its buttons, shareInit before sharing, and one share2* method per chosen platform type. The view
 * passes its page id in the eventPage parameter, along with the shared entity, which may by then
 * point to a local image.
 */
package com.ixsatro.businessui.lib.components.share;

import android.content.Context;

import com.ixsatro.business.lib.share.entity.PEShareEntity;

import java.util.Collection;

public interface PEShareApi {

    void shareInit(Context context);

    void share2Weixin(String rpage, String eventPage, PEShareEntity shareInfo);
    void share2WeixinCircle(String rpage, String eventPage, PEShareEntity shareInfo);
    void share2QQ(String rpage, String eventPage, PEShareEntity shareInfo);
    void share2Weibo(String rpage, String eventPage, PEShareEntity shareInfo);
    void share2QZone(String rpage, String eventPage, PEShareEntity shareInfo);
    void share2ZFB(String rpage, String eventPage, PEShareEntity shareInfo);
    void share2COPYLIKE(String rpage, String eventPage, PEShareEntity shareInfo);

    void shareCancel(Context context, PEShareEntity shareInfo);
    /**
     * playerInfo is typed as Object. The share view passes a PEPlayerInfo here.
     */
    Collection<PESharePlatform> getPlatformList(PEShareEntity shareInfo, Object playerInfo);
    void showShareDialog(Context context, String rpage, String eventPage, PEShareEntity shareInfo);

}
