package com.ixsatro.business.lib.ad.entity;

import android.text.TextUtils;

import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.net.IPEEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes one ad creative: impression and click tracking lists, images and video, text, landing
 * and jump links, layout and countdown values, and price and tip fields for the purchase variant.
 * Most accessors only read and write their field, but getUri does not return the uri field. It
 * goes through getFinalUrl, which may substitute landurl depending on
 * PEBusinessLib.INSTANCE.isAiqiyi(). The isExpire flag is transient and set locally. toString
 * prints most fields and the raw uri.
 */
public class PEAdTemplateBean implements IPEEntity {
    /**
     * imp and clk start as empty lists rather than null, so a freshly built bean can be iterated
     * without a null check. setImp and setClk can still store null.
     */
    public List<String> imp = new ArrayList<>();
    public List<String> clk = new ArrayList<>();

    //1920*1080ֱ播间 /详情页
    private String image;
    //1080*1920竖屏
    private String drakimage;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<String> getImp() {
        return imp;
    }

    public void setImp(List<String> imp) {
        this.imp = imp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getClk() {
        return clk;
    }

    public List<String> getImg() {
        return img;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public void setClk(List<String> clk) {
        this.clk = clk;
    }

    /**
     * img also starts empty, but video has no initializer, so getVideo returns null until setVideo
     * is called.
     */
    public List<String> img = new ArrayList<>();

    //自动跳转链接
    public String uri;

    public String getLandurl() {
        return landurl;
    }

    public void setLandurl(String landurl) {
        this.landurl = landurl;
    }

    //落地页链接
    public String landurl;

    /**
     * Returns the resolved link from getFinalUrl, not the stored field. Code that needs the raw
     * value must read the public uri field directly.
     */
    public String getUri() {
        return getFinalUrl();
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int template;
    public String title;

    /**
     * Returns uri unchanged when isAiqiyi() is false. When it is true, a non-empty uri is returned
     * first. Otherwise a non-empty landurl is used instead: for example, uri "" with landurl
     * "page/1" returns "page/1".
     */
    public String getFinalUrl() {
        if (PEBusinessLib.INSTANCE.isAiqiyi()) {
            if (TextUtils.isEmpty(uri)) {
                if (!TextUtils.isEmpty(landurl)) {
                    // A prefix test only, so any landurl whose first four letters are http,
                    // including https ones, is wrapped in the event link. Other values are
                    // returned as stored.
                    if (landurl.startsWith("http")) {
                        // The title parameter is left empty, and landurl is appended as the last
                        // query parameter exactly as stored.
                        return "xytynew://event?page_key=h5&jump_action=h5_pop&title=&url=" + landurl;
                    }else {
                        return landurl;
                    }
                }
            }else {
                return uri;
            }
        }
        // Reached when isAiqiyi() is false, or when it is true but both uri and landurl are empty.
        // In the second case the empty or null uri itself is returned.
        return uri;
    }

    public List<String> video;

    public String getLandtext() {
        return landtext;
    }

    public void setLandtext(String landtext) {
        this.landtext = landtext;
    }

    //点击跳转文字
    public String landtext;

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    //下载链接
    public String download;

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public String deeplink;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Transient, so serializers that honour the modifier skip it. toString still prints it.
     */
    private transient boolean isExpire;

    //角标
    public String subtitle;
    //跳转后是否隐藏落地打开详情
    public boolean landHidden;
    // 0 横版 1 竖版
    public int frame;
    // 0 广告；1 投资竞彩
    public String ctype;
    // 0 普通广告；1 普通广告+再次请求广告
    private int close;

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public boolean isBuy() {
        return buy;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    //是否是购买状态
    private boolean buy;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    //投资竞足文案
    private String tips;
    //投资竞足奖级
    private String price;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDrakimage() {
        return drakimage;
    }

    public void setDrakimage(String drakimage) {
        this.drakimage = drakimage;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    private String theme;

    public String getCont() {
        return cont;
    }

    public void setCont(String cont) {
        this.cont = cont;
    }

    private String cont;

    public int getClose() {
        return close;
    }

    public void setClose(int close) {
        this.close = close;
    }

    //影响这个广告能播放的次数
    public int impLimit;
    //广告倒计时
    public long duration;
    //广告js返回的 报名背景图、描述、二维码、背景图等所有数据
    public String ext;
    //广告底部是否有角标区分
    public boolean needAdBadge;
    //相关赛事菜单id
    private String menuid;

    public String getMenuid() {
        return menuid;
    }

    public void setMenuid(String menuid) {
        this.menuid = menuid;
    }

    public boolean isNeedAdBadge() {
        return needAdBadge;
    }

    public void setNeedAdBadge(boolean needAdBadge) {
        this.needAdBadge = needAdBadge;
    }

    /**
     * Stored as a long here, while PEAdBean keeps its duration as an int, so copying this value
     * into PEAdBean narrows it.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public boolean isExpire() {
        return isExpire;
    }

    public void setExpire(boolean expire) {
        isExpire = expire;
    }

    public boolean isLandHidden() {
        return landHidden;
    }

    public void setLandHidden(boolean landHidden) {
        this.landHidden = landHidden;
    }

    public int getImpLimit() {
        return impLimit;
    }

    public void setImpLimit(int impLimit) {
        this.impLimit = impLimit;
    }

    public List<String> getVideo() {
        return video;
    }

    public void setVideo(List<String> video) {
        this.video = video;
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    private String singleMsg;
    private String isUserMatchSingle; // IsSingleUser = 1 其他-》不是

    /**
     * No boolean helper exists for this flag, unlike getIsReported in the tour beans. Callers
     * compare the string themselves, so null and any value other than the matching one count as
     * not matched.
     */
    public String getIsUserMatchSingle() {
        return isUserMatchSingle;
    }

    public void setIsUserMatchSingle(String isUserMatchSingle) {
        this.isUserMatchSingle = isUserMatchSingle;
    }

    public String getSingleMsg() {
        return singleMsg;
    }

    public void setSingleMsg(String singleMsg) {
        this.singleMsg = singleMsg;
    }

    /**
     * Prints the raw uri field, not getFinalUrl, so the two can differ when isAiqiyi() is true.
     * menuid, singleMsg and isUserMatchSingle are not included.
     */
    @Override
    public String toString() {
        return "TYAdTemplateBean{" +
                "imp=" + imp +
                ", clk=" + clk +
                ", img=" + img +
                ", video=" + video +
                ", landtext='" + landtext + '\'' +
                ", uri='" + uri + '\'' +
                ", landurl='" + landurl + '\'' +
                ", download='" + download + '\'' +
                ", deeplink='" + deeplink + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", template=" + template +
                ", title='" + title + '\'' +
                ", duration=" + duration +
                ", needAdBadge=" + needAdBadge +
                ", frame=" + frame +
                ", ctype='" + ctype + '\'' +
                ", ext='" + ext + '\'' +
                ", landHidden=" + landHidden +
                ", impLimit=" + impLimit +
                ", isExpire=" + isExpire +
                ", buy=" + buy +
                ", tips='" + tips + '\'' +
                ", price='" + price + '\'' +
                ", image='" + image + '\'' +
                ", drakimage='" + drakimage + '\'' +
                ", theme='" + theme + '\'' +
                ", cont='" + cont + '\'' +
                ", close=" + close +
                '}';
    }
}
