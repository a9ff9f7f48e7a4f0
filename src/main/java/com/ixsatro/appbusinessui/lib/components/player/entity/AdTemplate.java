/*
 * Extends the shared ad template bean with player-side state: whether the ad was closed, whether a
 * close icon shows, and two optional PlayerTipAdExt timing records. getAd builds an AdTemplate
 * from a plain PEAdTemplateBean by copying its base fields one by one, leaving the added state at
 * its defaults. All four added fields are transient, so Java serialization leaves them out.
 */
package com.ixsatro.appbusinessui.lib.components.player.entity;

import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;

public class AdTemplate extends PEAdTemplateBean {
    private transient boolean adClose;
    /**
     * Defaults to true, so a template built by getAd shows the close icon unless a caller turns it
     * off.
     */
    private transient boolean showCloseIcon = true;
    private transient PlayerTipAdExt playerTipAdExt;
    private transient PlayerTipAdExt popupVodAdExt;

    public boolean isAdClose() {
        return adClose;
    }

    public void setAdClose(boolean adClose) {
        this.adClose = adClose;
    }

    public boolean isShowCloseIcon() {
        return showCloseIcon;
    }

    public void setShowCloseIcon(boolean showCloseIcon) {
        this.showCloseIcon = showCloseIcon;
    }

    public PlayerTipAdExt getPlayerTipAdExt() {
        return playerTipAdExt;
    }

    public void setPlayerTipAdExt(PlayerTipAdExt playerTipAdExt) {
        this.playerTipAdExt = playerTipAdExt;
    }

    public PlayerTipAdExt getPopupVodAdExt() {
        return popupVodAdExt;
    }

    public void setPopupVodAdExt(PlayerTipAdExt popupVodAdExt) {
        this.popupVodAdExt = popupVodAdExt;
    }

    /**
     * Pair of int values, begin and show, both 0 until set; this class assigns them no unit.
     */
    public static class PlayerTipAdExt {

        private int begin;
        private int show;

        public int getBegin() {
            return begin;
        }

        public void setBegin(int begin) {
            this.begin = begin;
        }

        public int getShow() {
            return show;
        }

        public void setShow(int show) {
            this.show = show;
        }
    }

    /**
     * Null input returns null. Only the ten listed fields are copied; the new template's own
     * fields keep their defaults: adClose false, showCloseIcon true, and both ext records null.
     */
    public static AdTemplate getAd(PEAdTemplateBean bean) {
        if(bean == null) {
            return null;
        }

        AdTemplate template = new AdTemplate();
        template.setTemplate(bean.template);
        template.setNeedAdBadge(bean.needAdBadge);
        template.setDuration(bean.duration);
        template.setLandurl(bean.landurl);
        template.setUri(bean.uri);
        template.setTitle(bean.title);
        template.setImp(bean.imp);
        template.setClk(bean.clk);
        template.setImg(bean.img);
        template.setExt(bean.ext);

        return template;
    }
}
