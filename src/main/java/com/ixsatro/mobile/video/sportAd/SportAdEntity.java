package com.ixsatro.mobile.video.sportAd;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the sports ad server for one slot: retData holds the slot's settings (duration, skip
 * rules, ad badge) and adm, the ads; each ad has one creative (or several, for operation slots)
 * with its pictures or video, texts, landing uri and the impression (imp) and click (clk)
 * tracking urls. DSP feed ads add the feedback menu and the app download information.
 */
public class SportAdEntity extends SSBaseEntity implements Serializable {
    /**
     * A primitive, so an answer without success reads false.
     */
    private boolean success;
    private RetDataBean retData;

    /**
     * duration, skip, skip_duration and needAdBadge arrive as strings; nothing here converts them,
     * so whoever reads them must parse them.
     */
    public static class RetDataBean implements Serializable {
        private String rid;
        private String duration;
        private String skip;
        private String skip_duration;
        private String skiptext;
        private String needAdBadge;
        /**
         * This is the slot's sound setting; each creative also carries its own.
         */
        private boolean sound;
        /**
         * skipCreative has the same type as the creatives in adm, so the same fields apply to it.
         */
        private SportAdEntity.RetDataBean.AdmBean.CreativeBean skipCreative;
        private List<AdmBean> adm;

        /**
         * creative and creatives are separate fields, and either can be null, so readers check
         * both.
         */
        public static class AdmBean implements Serializable {
            private String menuid;
            private CreativeBean creative;
            /**
             * Each entry wraps its creative one level deep, as [{creative: {...}}], rather than
             * being a bare list of creatives.
             */
            private List<CreativesBean> creatives;
            /**
             * A public field without accessors, read and written directly.
             */
            public Ext ext;

            public static class CreativesBean implements Serializable {
                private CreativeBean creative;

                public CreativeBean getCreative() {
                    return creative;
                }

                public void setCreative(CreativeBean creative) {
                    this.creative = creative;
                }
            }

            /**
             * The extra creative of a splash ad (the full-screen video shown on the next start).
             */
            public static class Ext implements Serializable {
                public CreativeBean creative;
                /**
                 * A primitive, so it reads false when the answer leaves it out.
                 */
                public boolean skip;
            }

            /**
             * Every int, float and boolean here reads 0 or false when absent, never null. The
             * String and List fields read null.
             */
            public static class CreativeBean implements Serializable {
                private String rid;
                private String template;
                private String menuid;
                private String tabid;
                private int frame;
                private int msgType;
                private String title;
                private String subtitle;
                private String skiptext;
                private String landtext;
                private String uri;
                private String url;
                private String deeplink;
                private String needAdBadge;
                private String imageLand;
                private String backgroundImg;
                private List<String> img;
                private List<String> video;
                private List<String> imp;
                private List<String> clk;
                private int width;
                private int height;
                /**
                 * duration is a string here too, just as on the slot.
                 */
                private String duration;
                private int loop;
                private boolean sound;
                private boolean videoMaterial;
                private String deliverType;
                private String closeButtonTitle;
                private String buttonTitle;
                private List<String> buttonColor1;
                private List<String> buttonColor2;
                private int subMaterialType;
                private String subMaterialImgUrl;
                private FeedbackBean feedback;
                private Information information;
                private int type;
                private String owner;
                /**
                 * ctype and index are public. ctype can also be reached through getCtype and
                 * setCtype; index can only be reached directly.
                 */
                public int ctype;
                public int index;
                /**
                 * false until it is set.
                 */
                private boolean report;

                public String getRid() {
                    return rid;
                }

                public void setRid(String rid) {
                    this.rid = rid;
                }

                public String getTemplate() {
                    return template;
                }

                public void setTemplate(String template) {
                    this.template = template;
                }

                public String getMenuid() {
                    return menuid;
                }

                public void setMenuid(String menuid) {
                    this.menuid = menuid;
                }

                public String getTabid() {
                    return tabid;
                }

                public void setTabid(String tabid) {
                    this.tabid = tabid;
                }

                public int getFrame() {
                    return frame;
                }

                public void setFrame(int frame) {
                    this.frame = frame;
                }

                public int getMsgType() {
                    return msgType;
                }

                public void setMsgType(int msgType) {
                    this.msgType = msgType;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getSubtitle() {
                    return subtitle;
                }

                public void setSubtitle(String subtitle) {
                    this.subtitle = subtitle;
                }

                public String getSkiptext() {
                    return skiptext;
                }

                public void setSkiptext(String skiptext) {
                    this.skiptext = skiptext;
                }

                public String getLandtext() {
                    return landtext;
                }

                public void setLandtext(String landtext) {
                    this.landtext = landtext;
                }

                public String getUri() {
                    return uri;
                }

                public void setUri(String uri) {
                    this.uri = uri;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getDeeplink() {
                    return deeplink;
                }

                public void setDeeplink(String deeplink) {
                    this.deeplink = deeplink;
                }

                public String getNeedAdBadge() {
                    return needAdBadge;
                }

                public void setNeedAdBadge(String needAdBadge) {
                    this.needAdBadge = needAdBadge;
                }

                public String getImageLand() {
                    return imageLand;
                }

                public void setImageLand(String imageLand) {
                    this.imageLand = imageLand;
                }

                public String getBackgroundImg() {
                    return backgroundImg;
                }

                public void setBackgroundImg(String backgroundImg) {
                    this.backgroundImg = backgroundImg;
                }

                public List<String> getImg() {
                    return img;
                }

                public void setImg(List<String> img) {
                    this.img = img;
                }

                public List<String> getVideo() {
                    return video;
                }

                public void setVideo(List<String> video) {
                    this.video = video;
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

                public int getWidth() {
                    return width;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public String getDuration() {
                    return duration;
                }

                public void setDuration(String duration) {
                    this.duration = duration;
                }

                public int getLoop() {
                    return loop;
                }

                public void setLoop(int loop) {
                    this.loop = loop;
                }

                public boolean isSound() {
                    return sound;
                }

                public void setSound(boolean sound) {
                    this.sound = sound;
                }

                public boolean isVideoMaterial() {
                    return videoMaterial;
                }

                public void setVideoMaterial(boolean videoMaterial) {
                    this.videoMaterial = videoMaterial;
                }

                public String getDeliverType() {
                    return deliverType;
                }

                public void setDeliverType(String deliverType) {
                    this.deliverType = deliverType;
                }

                public String getCloseButtonTitle() {
                    return closeButtonTitle;
                }

                public void setCloseButtonTitle(String closeButtonTitle) {
                    this.closeButtonTitle = closeButtonTitle;
                }

                public String getButtonTitle() {
                    return buttonTitle;
                }

                public void setButtonTitle(String buttonTitle) {
                    this.buttonTitle = buttonTitle;
                }

                public List<String> getButtonColor1() {
                    return buttonColor1;
                }

                public void setButtonColor1(List<String> buttonColor1) {
                    this.buttonColor1 = buttonColor1;
                }

                public List<String> getButtonColor2() {
                    return buttonColor2;
                }

                public void setButtonColor2(List<String> buttonColor2) {
                    this.buttonColor2 = buttonColor2;
                }

                public int getSubMaterialType() {
                    return subMaterialType;
                }

                public void setSubMaterialType(int subMaterialType) {
                    this.subMaterialType = subMaterialType;
                }

                public String getSubMaterialImgUrl() {
                    return subMaterialImgUrl;
                }

                public void setSubMaterialImgUrl(String subMaterialImgUrl) {
                    this.subMaterialImgUrl = subMaterialImgUrl;
                }

                public FeedbackBean getFeedback() {
                    return feedback;
                }

                public void setFeedback(FeedbackBean feedback) {
                    this.feedback = feedback;
                }

                public Information getInformation() {
                    return information;
                }

                public void setInformation(Information information) {
                    this.information = information;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getOwner() {
                    return owner;
                }

                public void setOwner(String owner) {
                    this.owner = owner;
                }

                public boolean isReport() {
                    return report;
                }

                public int getCtype() {
                    return ctype;
                }

                public void setCtype(int ctype) {
                    this.ctype = ctype;
                }

                /*
                 * Layout of the pause ad, as fractions of the player: where the main and the sub material sit
                 * (centre x, y) and how large they are, full screen and half screen, and the side margins with
                 * and without a screen cutout.
                 */
                private float materialXScale;
                private float materialYScale;
                private float materialWScale;
                private float materialHScale;
                private float halfMaterialXScale;
                private float halfMaterialYScale;
                private float halfMaterialWScale;
                private float halfMaterialHScale;
                private float subMaterialXScale;
                private float subMaterialYScale;
                private float subMaterialWScale;
                private float subMaterialHScale;
                private float halfSubMaterialXScale;
                private float halfSubMaterialYScale;
                private float halfSubMaterialWScale;
                private float halfSubMaterialHScale;
                private float subMaterialWidth;
                private float subMaterialHeight;
                private float fsMarginX;
                private float nfsMarginX;
                private float fsHalfMarginX;
                private float nfsHalfMarginX;

                /**
                 * The getters end in F but the setters do not. A JavaBeans view therefore sees two
                 * properties, a write-only materialXScale and a read-only materialXScaleF, and the
                 * same holds for every layout field below.
                 */
                public float getMaterialXScaleF() {
                    return materialXScale;
                }

                public void setMaterialXScale(float materialXScale) {
                    this.materialXScale = materialXScale;
                }

                public float getMaterialYScaleF() {
                    return materialYScale;
                }

                public void setMaterialYScale(float materialYScale) {
                    this.materialYScale = materialYScale;
                }

                public float getMaterialWScaleF() {
                    return materialWScale;
                }

                public void setMaterialWScale(float materialWScale) {
                    this.materialWScale = materialWScale;
                }

                public float getMaterialHScaleF() {
                    return materialHScale;
                }

                public void setMaterialHScale(float materialHScale) {
                    this.materialHScale = materialHScale;
                }

                public float getHalfMaterialXScaleF() {
                    return halfMaterialXScale;
                }

                public void setHalfMaterialXScale(float halfMaterialXScale) {
                    this.halfMaterialXScale = halfMaterialXScale;
                }

                public float getHalfMaterialYScaleF() {
                    return halfMaterialYScale;
                }

                public void setHalfMaterialYScale(float halfMaterialYScale) {
                    this.halfMaterialYScale = halfMaterialYScale;
                }

                public float getHalfMaterialWScaleF() {
                    return halfMaterialWScale;
                }

                public void setHalfMaterialWScale(float halfMaterialWScale) {
                    this.halfMaterialWScale = halfMaterialWScale;
                }

                public float getHalfMaterialHScaleF() {
                    return halfMaterialHScale;
                }

                public void setHalfMaterialHScale(float halfMaterialHScale) {
                    this.halfMaterialHScale = halfMaterialHScale;
                }

                public float getSubMaterialXScaleF() {
                    return subMaterialXScale;
                }

                public void setSubMaterialXScale(float subMaterialXScale) {
                    this.subMaterialXScale = subMaterialXScale;
                }

                public float getSubMaterialYScaleF() {
                    return subMaterialYScale;
                }

                public void setSubMaterialYScale(float subMaterialYScale) {
                    this.subMaterialYScale = subMaterialYScale;
                }

                public float getSubMaterialWScaleF() {
                    return subMaterialWScale;
                }

                public void setSubMaterialWScale(float subMaterialWScale) {
                    this.subMaterialWScale = subMaterialWScale;
                }

                public float getSubMaterialHScaleF() {
                    return subMaterialHScale;
                }

                public void setSubMaterialHScale(float subMaterialHScale) {
                    this.subMaterialHScale = subMaterialHScale;
                }

                public float getHalfSubMaterialXScaleF() {
                    return halfSubMaterialXScale;
                }

                public void setHalfSubMaterialXScale(float halfSubMaterialXScale) {
                    this.halfSubMaterialXScale = halfSubMaterialXScale;
                }

                public float getHalfSubMaterialYScaleF() {
                    return halfSubMaterialYScale;
                }

                public void setHalfSubMaterialYScale(float halfSubMaterialYScale) {
                    this.halfSubMaterialYScale = halfSubMaterialYScale;
                }

                public float getHalfSubMaterialWScaleF() {
                    return halfSubMaterialWScale;
                }

                public void setHalfSubMaterialWScale(float halfSubMaterialWScale) {
                    this.halfSubMaterialWScale = halfSubMaterialWScale;
                }

                public float getHalfSubMaterialHScaleF() {
                    return halfSubMaterialHScale;
                }

                public void setHalfSubMaterialHScale(float halfSubMaterialHScale) {
                    this.halfSubMaterialHScale = halfSubMaterialHScale;
                }

                public float getSubMaterialWidthF() {
                    return subMaterialWidth;
                }

                public void setSubMaterialWidth(float subMaterialWidth) {
                    this.subMaterialWidth = subMaterialWidth;
                }

                public float getSubMaterialHeightF() {
                    return subMaterialHeight;
                }

                public void setSubMaterialHeight(float subMaterialHeight) {
                    this.subMaterialHeight = subMaterialHeight;
                }

                public float getFsMarginXF() {
                    return fsMarginX;
                }

                public void setFsMarginX(float fsMarginX) {
                    this.fsMarginX = fsMarginX;
                }

                public float getNfsMarginXF() {
                    return nfsMarginX;
                }

                public void setNfsMarginX(float nfsMarginX) {
                    this.nfsMarginX = nfsMarginX;
                }

                public float getFsHalfMarginXF() {
                    return fsHalfMarginX;
                }

                public void setFsHalfMarginX(float fsHalfMarginX) {
                    this.fsHalfMarginX = fsHalfMarginX;
                }

                public float getNfsHalfMarginXF() {
                    return nfsHalfMarginX;
                }

                public void setNfsHalfMarginX(float nfsHalfMarginX) {
                    this.nfsHalfMarginX = nfsHalfMarginX;
                }

                public void setReport(boolean report) {
                    this.report = report;
                }
            }

            public String getMenuid() {
                return menuid;
            }

            public void setMenuid(String menuid) {
                this.menuid = menuid;
            }

            public CreativeBean getCreative() {
                return creative;
            }

            public void setCreative(CreativeBean creative) {
                this.creative = creative;
            }

            public List<CreativesBean> getCreatives() {
                return creatives;
            }

            public void setCreatives(List<CreativesBean> creatives) {
                this.creatives = creatives;
            }
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getSkip() {
            return skip;
        }

        public void setSkip(String skip) {
            this.skip = skip;
        }

        public String getSkip_duration() {
            return skip_duration;
        }

        public void setSkip_duration(String skip_duration) {
            this.skip_duration = skip_duration;
        }

        public String getSkiptext() {
            return skiptext;
        }

        public void setSkiptext(String skiptext) {
            this.skiptext = skiptext;
        }

        public String getNeedAdBadge() {
            return needAdBadge;
        }

        public void setNeedAdBadge(String needAdBadge) {
            this.needAdBadge = needAdBadge;
        }

        public boolean isSound() {
            return sound;
        }

        public void setSound(boolean sound) {
            this.sound = sound;
        }

        public SportAdEntity.RetDataBean.AdmBean.CreativeBean getSkipCreative() {
            return skipCreative;
        }

        public void setSkipCreative(SportAdEntity.RetDataBean.AdmBean.CreativeBean skipCreative) {
            this.skipCreative = skipCreative;
        }

        public List<AdmBean> getAdm() {
            return adm;
        }

        public void setAdm(List<AdmBean> adm) {
            this.adm = adm;
        }
    }

    /**
     * The feedback menu of a DSP ad: a title, the reasons to pick (each an action url), the toast
     * shown after sending, and the report entry with its own reasons.
     */
    public static class FeedbackBean implements Serializable {
        private String title;
        private String toast;
        private List<ReasonBean> reason;
        /**
         * A ReportBean. It is unrelated to the creative's boolean report.
         */
        private ReportBean report;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getToast() {
            return toast;
        }

        public void setToast(String toast) {
            this.toast = toast;
        }

        public List<ReasonBean> getReason() {
            return reason;
        }

        public void setReason(List<ReasonBean> reason) {
            this.reason = reason;
        }

        public ReportBean getReport() {
            return report;
        }

        public void setReport(ReportBean report) {
            this.report = report;
        }
    }

    /**
     * button is the text of one choice, and action is the url that goes with it.
     */
    public static class ReasonBean implements Serializable {
        private String button;
        private String action;

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }
    }

    public static class ReportBean implements Serializable {
        private String title;
        private String button;
        /**
         * Report reasons reuse ReasonBean, so both lists have the same button and action shape.
         */
        private List<ReasonBean> reason;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public List<ReasonBean> getReason() {
            return reason;
        }

        public void setReason(List<ReasonBean> reason) {
            this.reason = reason;
        }
    }

    /**
     * The app a DSP ad offers to download: icon, name, version, description, owner, the button text,
     * the download url, the permission and privacy pages, and the package and deeplink that open the app
     * when it is installed.
     */
    public static class Information implements Serializable {
        private String icon;
        private String name;
        private String version;
        private String desc;
        private String owner;
        private String button;
        private String url;
        private String permission;
        private String privacy;
        private String pkg;
        private String deeplink;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPermission() {
            return permission;
        }

        public void setPermission(String permission) {
            this.permission = permission;
        }

        public String getPrivacy() {
            return privacy;
        }

        public void setPrivacy(String privacy) {
            this.privacy = privacy;
        }

        public String getPkg() {
            return pkg;
        }

        public void setPkg(String pkg) {
            this.pkg = pkg;
        }

        public String getDeeplink() {
            return deeplink;
        }

        public void setDeeplink(String deeplink) {
            this.deeplink = deeplink;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }
}
