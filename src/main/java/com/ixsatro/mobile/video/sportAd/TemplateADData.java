package com.ixsatro.mobile.video.sportAd;

import com.ixsatro.business.entity.ad.TYAdTemplateBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One ad of a template slot (BannerADData.template_N): pictures, title, landing uri, the
 * impression (imp) and click (clk) tracking urls, whether the ad badge shows and whether the
 * landing page opens hidden. Gift ads add the background colour (ext), whether the ad can be
 * closed (force 0 can't) and the gift animations to download now (p2p) and ahead (pre).
 */
public class TemplateADData implements Serializable {
    private String title;
    private String uri;
    private List<String> img;
    private List<String> imp;
    private List<String> clk;
    /**
     * An ad whose badge flag was never set holds false.
     */
    private boolean needAdBadge;
    private boolean landHidden;
    private String ext;
    /**
     * An int, so an ad with no force value set holds 0.
     */
    private int force;
    private List<P2PADData> p2p;
    private List<P2PADData> pre;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public List<String> getImg() {
        return img;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public List<String> getImp() {
        return imp;
    }

    public void setImp(List<String> imp) {
        this.imp = imp;
    }

    public List<String> getClk() {
        return clk;
    }

    public void setClk(List<String> clk) {
        this.clk = clk;
    }

    public boolean getNeedAdBadge() {
        return needAdBadge;
    }

    public void setNeedAdBadge(boolean needAdBadge) {
        this.needAdBadge = needAdBadge;
    }

    public boolean isLandHidden() {
        return landHidden;
    }

    public void setLandHidden(boolean landHidden) {
        this.landHidden = landHidden;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public List<P2PADData> getP2p() {
        return p2p;
    }

    public void setP2p(List<P2PADData> p2p) {
        this.p2p = p2p;
    }

    public List<P2PADData> getPre() {
        return pre;
    }

    public void setPre(List<P2PADData> pre) {
        this.pre = pre;
    }

    /**
     * Puts this ad into a clarity row (the ad row of the live clarity list): picture, landing
     * uri, click tracking and badge.
     */
    public void copyTo(NewMatchDetailEntity.RetDataBean.CharatyInfoBean bean) {
        // Only the uri, pictures, click urls and badge are carried over. Title, impressions, ext
        // and the gift fields are not. The lists are the same objects, not copies, so changing
        // them changes both. Any earlier template on the bean is replaced.
        TYAdTemplateBean adTemplateBean = new TYAdTemplateBean();
        adTemplateBean.setUri(uri);
        adTemplateBean.img = img;
        adTemplateBean.clk = clk;
        adTemplateBean.needAdBadge = needAdBadge;
        bean.mAdTemplateBean = adTemplateBean;
    }
}
