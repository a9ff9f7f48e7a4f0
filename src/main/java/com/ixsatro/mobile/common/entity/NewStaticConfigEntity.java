/*
 * Models a static configuration response as a tree of plain data holders: the outer entity carries
 * one RetDataBean in either of two slots, and getRetData hands back retData when present and
 * otherwise resData. RetDataBean gathers app-wide settings such as tab menus, a three-level menu
 * tree (MenuConfigBean, then MenusBeanX, then MenusBean), page URLs, SDK, update and popup
 * settings, and timing values kept as text. Almost every member is stored and returned unchanged;
 * the few with logic are getRetData, TabMenuBean.isDefaultTab, RetDataBean.getAppIconConfig, which
 * turns a string map into a new AdEntity, and MenusBeanX.getIsShowData. Nothing here validates or
 * converts values on write, so callers must null-check each level before descending.
 */
package com.ixsatro.mobile.common.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 记录静态资源信息
 */
public class NewStaticConfigEntity extends SSBaseEntity {

    /**
     * Second slot for the same payload type; it is only consulted by getRetData when retData is
     * null, so filling both means this one is ignored on that path.
     */
    private RetDataBean resData;
    private RetDataBean retData;

    /**
     * Returns the raw field with no fallback, so it can be null even while getRetData returns a
     * payload taken from retData.
     */
    public RetDataBean getResData() {
        return resData;
    }

    public void setResData(RetDataBean resData) {
        this.resData = resData;
    }

    /**
     * Precedence, traced: both slots set gives retData; only resData set gives resData; neither
     * set gives null, so every caller must still check the result before reading any setting.
     */
    public RetDataBean getRetData() {
        return retData == null ? resData : retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    /**
     * Wrapper holding a single LsTipsBean, reached through RetDataBean.getTextConfig; it adds no
     * defaults, so an absent block leaves both levels null.
     */
    public static class TextConfigBean implements Serializable {

        /**
         * Public and also exposed through getter and setter; both paths read and write this same
         * field.
         */
        public LsTipsBean lstips;

        public LsTipsBean getLstips() {
            return lstips;
        }

        public void setLstips(LsTipsBean lstips) {
            this.lstips = lstips;
        }
    }

    /**
     * Title and content pair with no defaults; either string may be null and nothing here trims or
     * checks them.
     */
    public static class LsTipsBean implements Serializable {
        public String title;
        public String content;
    }

    /**
     * Three independent text values reached through RetDataBean.getOrderTextInfo; they have no
     * defaults and no accessors, so code reads the public fields directly.
     */
    public static class OrderTextInfoEntity {
        public String title;
        public String popText;
        public String buttonText;
    }

    /**
     * One entry of RetDataBean.menuList. It keeps identifiers, a display name, nested
     * HomeTabMenuEntity children, colour and float-window settings and three URL variants, and all
     * of its flags are held as text rather than numbers or booleans.
     */
    public static class TabMenuBean implements Serializable{

        private String cartoonIcon;
        private FloatWindowInfo floatWindowInfo;
        private String id;
        /**
         * Kept as raw text; isDefaultTab is the only member that interprets it, and it treats
         * nothing except the exact string "1" as true.
         */
        private String isDefault;
        private BottomMenuColorEntity menuColor;
        private String menuId;
        private String menuName;
        /**
         * Nested children of this tab; the list can be null or empty and no getter supplies an
         * empty list in its place.
         */
        private List<HomeTabMenuEntity> menus;
        /**
         * Here reviewShow and specialContentType are strings, while MenusBeanX declares both as
         * int, so any code moving values between these classes has to convert them itself.
         */
        private String reviewShow;
        private String specialContentType;
        private String type;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * url, urlv2 and urlv3 are three separate fields; no getter falls back from one to
         * another, so a caller that wants the newest available variant must test each in its own
         * order.
         */
        private String url;

        public String getUrlv3() {
            return urlv3;
        }

        public void setUrlv3(String urlv3) {
            this.urlv3 = urlv3;
        }

        private String urlv3;

        public String getUrlv2() {
            return urlv2;
        }

        public void setUrlv2(String urlv2) {
            this.urlv2 = urlv2;
        }

        private String urlv2;

        public String getCartoonIcon() {
            return cartoonIcon;
        }

        public void setCartoonIcon(String cartoonIcon) {
            this.cartoonIcon = cartoonIcon;
        }

        public FloatWindowInfo getFloatWindowInfo() {
            return floatWindowInfo;
        }

        public void setFloatWindowInfo(FloatWindowInfo floatWindowInfo) {
            this.floatWindowInfo = floatWindowInfo;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        public BottomMenuColorEntity getMenuColor() {
            return menuColor;
        }

        public void setMenuColor(BottomMenuColorEntity menuColor) {
            this.menuColor = menuColor;
        }

        public String getMenuId() {
            return menuId;
        }

        public void setMenuId(String menuId) {
            this.menuId = menuId;
        }

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public List<HomeTabMenuEntity> getMenus() {
            return menus;
        }

        public void setMenus(List<HomeTabMenuEntity> menus) {
            this.menus = menus;
        }

        public String getReviewShow() {
            return reviewShow;
        }

        public void setReviewShow(String reviewShow) {
            this.reviewShow = reviewShow;
        }

        public String getSpecialContentType() {
            return specialContentType;
        }

        public void setSpecialContentType(String specialContentType) {
            this.specialContentType = specialContentType;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Calls equals on the constant so a null isDefault yields false instead of throwing; "1"
         * gives true, while "true", " 1" or "01" all give false.
         */
        public boolean isDefaultTab() {
            return "1".equals(isDefault);
        }
    }


    /**
     * Payload carried by the outer entity. Some settings are public fields and others private with
     * accessors, but both styles are plain storage with no side effects, apart from
     * getAppIconConfig(String), which builds a new object.
     */
    public static class RetDataBean implements Serializable {

        /**
         * Field name starts with a capital letter and is reached through getDevelopVersion and
         * setDevelopVersion.
         */
        private DevelopVersionBean DevelopVersion;

        public String csPhone;

        /**
         * Tab list of TabMenuBean entries; menuConfigNew further down is a separate tree of
         * MenuConfigBean entries, and nothing here keeps the two in step.
         */
        public List<TabMenuBean> menuList;
        public String menuListUrl;
        public String menuMatchNew;
        public String rankMenuUrl;
        /**
         * Held as text with no parsing here; IntervalConfigEntity also has a showAd value, and the
         * two fields are independent.
         */
        public String showAdInterval;

        public String webWhiteList;
        private String CouponInstructionH5;
        /**
         * Primitive int, so it reads as 0 whenever no value was ever assigned, which is not the
         * same as a value of zero being supplied.
         */
        public int NtfPopDuration;

        public String ExchangeChannelType;

        /**
         * List of payment options whose isChecked and isShow flags start with defaults set in
         * ManualPaymentConfigBean; the list itself has no default and may be null.
         */
        private List<ManualPaymentConfigBean> ManualPaymentConfig;

        private UpdateAppEntity.UpdateConfig UpdateConfig;

        /**
         * MatchDataConfig is public, while the three New* lists below are private with accessors;
         * all four are separate lists of the same JsonConfig type, and no getter merges them or
         * falls back between them.
         */
        public List<UpdateAppEntity.JsonConfig> MatchDataConfig;

        public String namiDataSupport;

        private List<UpdateAppEntity.JsonConfig> NewOtherMatchReviewDataConfig;
        private List<UpdateAppEntity.JsonConfig> NewOtherMatchDataConfig;
        private List<UpdateAppEntity.JsonConfig> NewMatchReviewDataConfig;

        public RedConfig redConfig;

        /**
         * AdStartSdkConfig is private with accessors, while AdSdkConfig is public; they share a
         * type but are distinct fields, so setting one leaves the other unchanged.
         */
        private UpdateAppEntity.AiqiyiSdkConfig AdStartSdkConfig;
        public UpdateAppEntity.AiqiyiSdkConfig AdSdkConfig;

        public UpdateAppEntity.ImSdkConfig ImSDKAppId;
        /**
         * Heartbeat time kept as a raw string; callers must parse it and decide what to do when it
         * is missing or not a number.
         */
        public String AppHeartBeatTime;

        public String getCustomContentUrl() {
            return customContentUrl;
        }

        public void setCustomContentUrl(String customContentUrl) {
            this.customContentUrl = customContentUrl;
        }

        private String customContentUrl;

        /**
         * infoCollectList and infoShareList further down are both InfoShareListData but are
         * separate fields with separate accessors.
         */
        private InfoShareListData infoCollectList;

        public IntervalConfigEntity getIntervalConfig() {
            return IntervalConfig;
        }

        public void setIntervalConfig(IntervalConfigEntity intervalConfig) {
            IntervalConfig = intervalConfig;
        }

        private IntervalConfigEntity IntervalConfig;

        public InfoShareListData getInfoCollectList() {
            return infoCollectList;
        }

        public void setInfoCollectList(InfoShareListData infoCollectList) {
            this.infoCollectList = infoCollectList;
        }


        /**
         * Reached through getOrderTextInfo; null when the response carries no such block.
         */
        private OrderTextInfoEntity orderTextInfo;

        public OrderTextInfoEntity getOrderTextInfo() {
            return orderTextInfo;
        }

        public void setOrderTextInfo(OrderTextInfoEntity orderTextInfo) {
            this.orderTextInfo = orderTextInfo;
        }

        public TextConfigBean getTextConfig() {
            return textConfig;
        }

        public void setTextConfig(TextConfigBean textConfig) {
            this.textConfig = textConfig;
        }

        private TextConfigBean textConfig;

        public PopupWindowBean getPopUpWindow() {
            return popUpWindow;
        }

        public void setPopUpWindow(PopupWindowBean popUpWindow) {
            this.popUpWindow = popUpWindow;
        }

        private PopupWindowBean popUpWindow;

        public LiveLoadGuide getLoadGuide() {
            return loadGuide;
        }

        public void setLoadGuide(LiveLoadGuide loadGuide) {
            this.loadGuide = loadGuide;
        }

        private LiveLoadGuide loadGuide;

        public InteractiveConfig getInteractive_config() {
            return interactive_config;
        }

        public void setInteractive_config(InteractiveConfig interactive_config) {
            this.interactive_config = interactive_config;
        }

        private InteractiveConfig interactive_config;

        /**
         * Top of the three-level menu tree; each MenuConfigBean holds MenusBeanX items, which in
         * turn hold MenusBean items.
         */
        private List<MenuConfigBean> menuConfigNew;

        public List<MenuConfigBean> getMenuConfigNew() {
            return menuConfigNew;
        }

        public void setMenuConfigNew(List<MenuConfigBean> menuConfigNew) {
            this.menuConfigNew = menuConfigNew;
        }

        public String getTeamMemberLeagueIds() {
            return teamMemberLeagueIds;
        }

        public void setTeamMemberLeagueIds(String teamMemberLeagueIds) {
            this.teamMemberLeagueIds = teamMemberLeagueIds;
        }

        public String teamMemberLeagueIds;

        public String getTourVideo() {
            return tourVideo;
        }

        public void setTourVideo(String tourVideo) {
            this.tourVideo = tourVideo;
        }

        public String tourVideo;

        /**
         * Public nested block with no accessors; it may be null.
         */
        public CxzExtend cxzExtend;

        /**
         * Raw string setting; no parsing or default is applied here.
         */
        public String FullLoginPicSetConfig;

        public List<ManualPaymentConfigBean> getManualPaymentConfig() {
            return ManualPaymentConfig;
        }

        public void setManualPaymentConfig(List<ManualPaymentConfigBean> manualPaymentConfig) {
            ManualPaymentConfig = manualPaymentConfig;
        }

        /**
         * Flag defaults are set at construction: a new instance starts with isChecked "0" and
         * isShow "1", and keeps those values until a setter or the object's filler writes over
         * them.
         */
        public static class ManualPaymentConfigBean {
            private String text;
            private String type;
            private String isChecked="0";
            private String isShow="1";

            public String getIsShow() {
                return isShow;
            }

            public void setIsShow(String isShow) {
                this.isShow = isShow;
            }

            public String getIsChecked() {
                return isChecked;
            }

            public void setIsChecked(String isChecked) {
                this.isChecked = isChecked;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }

        /**
         * These UpdateAppEntity blocks are public fields with no accessors; each may be null, and
         * two of them share the MemberProtocolBean type and two the AutoRenewBean type while
         * staying separate.
         */
        public UpdateAppEntity.LoginThirdConfig third_login_cofig;

        public UpdateAppEntity.MemberProvicyBean member_privacy;

        public UpdateAppEntity.MemberProtocolBean member_protocol;

        public UpdateAppEntity.MemberProtocolBean auto_renew_protocol;

        public UpdateAppEntity.AutoRenewBean auto_renew_promise;

        public UpdateAppEntity.AutoRenewBean auto_renew_rights;

        public List<UpdateAppEntity.JsonConfig> getNewOtherMatchReviewDataConfig() {
            return NewOtherMatchReviewDataConfig;
        }

        public void setNewOtherMatchReviewDataConfig(List<UpdateAppEntity.JsonConfig> newOtherMatchReviewDataConfig) {
            NewOtherMatchReviewDataConfig = newOtherMatchReviewDataConfig;
        }

        public List<UpdateAppEntity.JsonConfig> getNewMatchReviewDataConfig() {
            return NewMatchReviewDataConfig;
        }

        public void setNewMatchReviewDataConfig(List<UpdateAppEntity.JsonConfig> newMatchReviewDataConfig) {
            NewMatchReviewDataConfig = newMatchReviewDataConfig;
        }

        /**
         * call_config, H5ShareConfig, imConfig, playerTeamUrlConfig and banner are public nested
         * blocks read directly; none has a default.
         */
        public CallConfig call_config;

        public UpdateAppEntity.H5ShareCfg H5ShareConfig;

        public IMConfig imConfig;

        public PlayerTeamUrlConfig playerTeamUrlConfig;

        public BannerBean banner;


        /**
         * The three shop URLs are independent strings with accessors and no fallback between them.
         */
        private String appLiveShopUrl;


        private String appVideoShopUrl;


        private String appCommonShopUrl;

        /**
         * Reached through getScreenProjectHelp; may be null.
         */
        private ScreenProjectData screenProjectHelp;

        /**
         * Raw form of the icon settings; getAppIconConfig(String) below reads its
         * AndroidIconConfig map and returns a new AdEntity rather than this object.
         */
        public UpdateAppEntity.AppIconCfg AppIconConfig;//广告角标配置

        public CommonIconConfig CommonIconConfig;

        /**
         * Report time held as text; callers do any numeric conversion.
         */
        public String AppReportTime;

        public UpdateAppEntity.TicketInstructionBean ticket_instruction;

        public UpdateAppEntity.AiqiyiSdkConfig getAdStartSdkConfig() {
            return AdStartSdkConfig;
        }

        /**
         * Returns null when AppIconConfig or its AndroidIconConfig map is null; otherwise it
         * builds a fresh AdEntity on every call, so changing the returned object never alters the
         * stored configuration. Each key is copied as written, and a key missing from the map
         * hands null to its setter.
         */
        public AdEntity getAppIconConfig(String channel) {
            AdEntity adEntity;
            UpdateAppEntity.AppIconCfg config = this.AppIconConfig;
            if (config != null && config.AndroidIconConfig != null) {
                // The map every value below is read from, by fixed key names.
                HashMap<String, String> values = this.AppIconConfig.AndroidIconConfig;
                adEntity = new AdEntity();
                adEntity.setDisplay(values.get("display"));
                adEntity.setAction(values.get("action"));
                adEntity.setId(values.get("id"));
                adEntity.setNew_urlType(values.get("new_urlType"));
                adEntity.setNew_version_action(values.get("new_version_action"));
                adEntity.setNew_version_type(values.get("new_version_type"));
                adEntity.setLeague_type(values.get("league_type"));
                adEntity.setExposure(values.get("exposure"));
                adEntity.setClick(values.get("click"));
                // Parsed below; a numeric "time" is stored on the entity as the display time.
                String str = values.get("time");
                // Stored as the jump target, separate from the url chosen further down.
                adEntity.setJumpUri(values.get("uri"));
                // The display time defaults to 5 when "time" cannot be parsed.
                adEntity.setTime(5);
                // Examples: "10" sets 10; null and "abc" both make parseInt throw
                // NumberFormatException and leave 5; "99999999999" overflows int and also leaves
                // 5. The broad catch keeps any such failure from escaping.
                try {
                    adEntity.setTime(Integer.parseInt(str));
                } catch (Exception e) {

                }
                // a channel-specific url wins over the default one
                String urlstr = values.get(channel);
                // TextUtils.isEmpty covers both null and "", so an empty per-channel entry does
                // not block the default. Example: with channel "abc" and map {abc: "u1", url:
                // "u0"} the result is "u1"; with {abc: "", url: "u0"} it is "u0"; a null channel
                // looks up the null key, which HashMap allows, and normally falls back to "url".
                if (TextUtils.isEmpty(urlstr)) {
                    urlstr = values.get("url");
                }
                // Still null when the map has neither a channel entry nor a "url" entry.
                adEntity.setUrl(urlstr);
                adEntity.setUrlType(values.get("urlType"));
                return adEntity;
            }
            return null;
        }

        public void setAppIconConfig(UpdateAppEntity.AppIconCfg appIconConfig) {
            AppIconConfig = appIconConfig;
        }

        /**
         * UpdateConfig is private and reached only through this setter and the getter below.
         */
        public void setUpdateConfig(UpdateAppEntity.UpdateConfig updateConfig) {
            UpdateConfig = updateConfig;
        }

        public UpdateAppEntity.UpdateConfig getUpdateConfig() {
            return UpdateConfig;
        }

        public void setAdStartSdkConfig(UpdateAppEntity.AiqiyiSdkConfig adStartSdkConfig) {
            AdStartSdkConfig = adStartSdkConfig;
        }

        public List<UpdateAppEntity.JsonConfig> getNewOtherMatchDataConfig() {
            return NewOtherMatchDataConfig;
        }

        public void setNewOtherMatchDataConfig(List<UpdateAppEntity.JsonConfig> newOtherMatchDataConfig) {
            NewOtherMatchDataConfig = newOtherMatchDataConfig;
        }

        public String getCouponInstructionH5() {
            return CouponInstructionH5;
        }

        public void setCouponInstructionH5(String couponInstructionH5) {
            CouponInstructionH5 = couponInstructionH5;
        }


        public DevelopVersionBean getDevelopVersion() {
            return DevelopVersion;
        }

        public void setDevelopVersion(DevelopVersionBean developVersion) {
            DevelopVersion = developVersion;
        }


        public String getAppLiveShopUrl() {
            return appLiveShopUrl;
        }

        public void setAppLiveShopUrl(String appLiveShopUrl) {
            this.appLiveShopUrl = appLiveShopUrl;
        }

        public String getAppVideoShopUrl() {
            return appVideoShopUrl;
        }

        public void setAppVideoShopUrl(String appVideoShopUrl) {
            this.appVideoShopUrl = appVideoShopUrl;
        }

        public String getAppCommonShopUrl() {
            return appCommonShopUrl;
        }

        public void setAppCommonShopUrl(String appCommonShopUrl) {
            this.appCommonShopUrl = appCommonShopUrl;
        }

        public ScreenProjectData getScreenProjectHelp() {
            return screenProjectHelp;
        }

        public void setScreenProjectHelp(ScreenProjectData screenProjectHelp) {
            this.screenProjectHelp = screenProjectHelp;
        }

        /**
         * Separate from infoCollectList although both use InfoShareListData.
         */
        private InfoShareListData infoShareList;

        public InfoShareListData getInfoShareList() {
            return infoShareList;
        }

        public void setInfoShareList(InfoShareListData infoShareList) {
            this.infoShareList = infoShareList;
        }

        /**
         * Holds name, value and key strings plus a string map; nothing here links key to the map
         * or looks anything up in it.
         */
        public static class DevelopVersionBean {
            private String name;
            private String value;
            private String key;
            private Map<String, String> map;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public Map<String, String> getMap() {
                return map;
            }

            public void setMap(Map<String, String> map) {
                this.map = map;
            }
        }

        /**
         * One top-level entry of menuConfigNew. Its menus list holds MenusBeanX items, and it also
         * carries icons, a level, header text lists and a float-window block, all returned as
         * stored.
         */
        public static class MenuConfigBean implements Serializable{

            private String type;
            private String url;

            public int getReviewShow() {
                return reviewShow;
            }

            public void setReviewShow(int reviewShow) {
                this.reviewShow = reviewShow;
            }

            /**
             * Primitive int, so an absent value reads as 0; TabMenuBean and MenusBean keep their
             * reviewShow as a string.
             */
            private int reviewShow;

            /**
             * Public with no accessors, unlike most fields of this class.
             */
            public FloatWindowInfo floatWindowInfo;

            public String getSelectIcon() {
                return selectIcon;
            }

            public void setSelectIcon(String selectIcon) {
                this.selectIcon = selectIcon;
            }

            private String selectIcon;

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            private String level;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            private String icon;

            public String getMenuId() {
                return menuId;
            }

            public void setMenuId(String menuId) {
                this.menuId = menuId;
            }

            public String getMenuName() {
                return menuName;
            }

            public void setMenuName(String menuName) {
                this.menuName = menuName;
            }

            private String menuId;
            private String menuName;
            private String rightInfo;
            private List<MenusBeanX> menus;
            /**
             * Public string read directly; no accessor.
             */
            public String MyTicketRightsH5;
            /**
             * topText and topText2 are two separate lists of the same type; nothing in this class
             * chooses between them.
             */
            public List<TopText> topText;
            public List<TopText> topText2;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getRightInfo() {
                return rightInfo;
            }

            public void setRightInfo(String rightInfo) {
                this.rightInfo = rightInfo;
            }

            public List<MenusBeanX> getMenus() {
                return menus;
            }

            public void setMenus(List<MenusBeanX> menus) {
                this.menus = menus;
            }

            /**
             * Plain holder of public strings; its review flag is spelled reviewshow in lower case,
             * unlike the reviewShow members of the other menu classes.
             */
            public static class TopText {
                public String noLogin;
                public String noRight;
                public String expireRight;
                public String haveRight;
                public String name;
                public String id;
                public String url;
                public String reviewshow;
            }

            /**
             * Middle level of the menu tree, holding a list of MenusBean children plus many URLs
             * and text flags; the only getter with logic is getIsShowData.
             */
            public static class MenusBeanX {
                private String type;
                private String url;
                private String staticUrl;
                private String cornerSign;

                public String getAIUrl() {
                    return AIUrl;
                }

                public void setAIUrl(String AIUrl) {
                    this.AIUrl = AIUrl;
                }

                private String AIUrl;

                public String getLevel() {
                    return level;
                }

                public void setLevel(String level) {
                    this.level = level;
                }

                private String level;

                public String getMenuId() {
                    return menuId;
                }

                public void setMenuId(String menuId) {
                    this.menuId = menuId;
                }

                public String getMenuName() {
                    return menuName;
                }

                public void setMenuName(String menuName) {
                    this.menuName = menuName;
                }

                private String menuId;
                private String menuName;
                /**
                 * isDefault here and isDefult further down are two separate fields with their own
                 * accessors; writing one leaves the other unchanged, so readers must use whichever
                 * one their data actually fills.
                 */
                private String isDefault;
                private String dataUrl;
                private String isShowHighlight;
                private String highlightUrl;

                public String getGroupUrl() {
                    return groupUrl;
                }

                public void setGroupUrl(String groupUrl) {
                    this.groupUrl = groupUrl;
                }

                public String getOutUrl() {
                    return outUrl;
                }

                public void setOutUrl(String outUrl) {
                    this.outUrl = outUrl;
                }

                private String groupUrl;
                private String outUrl;

                public String getFollowUrl() {
                    return followUrl;
                }

                public void setFollowUrl(String followUrl) {
                    this.followUrl = followUrl;
                }

                public String getRedMarkUrl() {
                    return redMarkUrl;
                }

                public void setRedMarkUrl(String redMarkUrl) {
                    this.redMarkUrl = redMarkUrl;
                }

                private String followUrl;
                private String redMarkUrl;

                public String getCornerSign() {
                    return cornerSign;
                }

                public void setCornerSign(String cornerSign) {
                    this.cornerSign = cornerSign;
                }

                public String getTodayNum() {
                    return todayNum;
                }

                public void setTodayNum(String todayNum) {
                    this.todayNum = todayNum;
                }

                /**
                 * Count kept as text; no parsing is done here.
                 */
                private String todayNum;

                public String getIsDynamic() {
                    return isDynamic;
                }

                public void setIsDynamic(String isDynamic) {
                    this.isDynamic = isDynamic;
                }

                private String isDynamic;

                private String isDefult;

                public String getIsDefult() {
                    return isDefult;
                }

                public void setIsDefult(String isDefult) {
                    this.isDefult = isDefult;
                }

                public String getTopUrl() {
                    return topUrl;
                }

                public void setTopUrl(String topUrl) {
                    this.topUrl = topUrl;
                }

                private String topUrl;

                public String getStaticUrl() {
                    return staticUrl;
                }

                public void setStaticUrl(String staticUrl) {
                    this.staticUrl = staticUrl;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                private List<MenusBean> menus;

                /**
                 * reviewShow is an int here, so absent means 0; isShowData is read through
                 * getIsShowData, which may ignore it.
                 */
                private int reviewShow;
                private String isShowData;

                public int getReviewShow() {
                    return reviewShow;
                }

                public void setReviewShow(int reviewShow) {
                    this.reviewShow = reviewShow;
                }

                public String getIsShowGroup() {
                    return isShowGroup;
                }

                public void setIsShowGroup(String isShowGroup) {
                    this.isShowGroup = isShowGroup;
                }

                public String getIsShowOut() {
                    return isShowOut;
                }

                public void setIsShowOut(String isShowOut) {
                    this.isShowOut = isShowOut;
                }

                /**
                 * Text flags returned exactly as stored; no member here interprets them.
                 */
                private String isShowGroup;
                private String isShowOut;

                private String isShowReview;



                public String getDataUrl() {
                    return dataUrl;
                }

                public void setDataUrl(String dataUrl) {
                    this.dataUrl = dataUrl;
                }

                public String getIsShowHighlight() {
                    return isShowHighlight;
                }

                public void setIsShowHighlight(String isShowHighlight) {
                    this.isShowHighlight = isShowHighlight;
                }

                public String getHighlightUrl() {
                    return highlightUrl;
                }

                public void setHighlightUrl(String highlightUrl) {
                    this.highlightUrl = highlightUrl;
                }

                public String getIsShowReview() {
                    return isShowReview;
                }

                public void setIsShowReview(String isShowReview) {
                    this.isShowReview = isShowReview;
                }

                /**
                 * For the matching menu name the stored isShowData is bypassed, so calling
                 * setIsShowData on that item has no effect through this getter. TextUtils.equals
                 * is null-safe, so a null menuName falls through to the stored value, and any name
                 * that is not an exact match, such as one with extra spaces, does as well.
                 */
                public String getIsShowData() {
                    // the recommended menu always shows data
                    if(TextUtils.equals(menuName,"推荐")){
                        return "1";
                    }
                    return isShowData;
                }

                public void setIsShowData(String isShowData) {
                    this.isShowData = isShowData;
                }

                public String getUpUrl() {
                    return upUrl;
                }

                public void setUpUrl(String upUrl) {
                    this.upUrl = upUrl;
                }

                private String upUrl;
                private String reviewUrl;

                public String getIsDefault() {
                    return isDefault;
                }

                public void setIsDefault(String isDefault) {
                    this.isDefault = isDefault;
                }

                public String getReviewUrl() {
                    return reviewUrl;
                }

                public void setReviewUrl(String reviewUrl) {
                    this.reviewUrl = reviewUrl;
                }

                public void setAnimated(boolean animated) {
                    isAnimated = animated;
                }

                public boolean isAnimated() {
                    return isAnimated;
                }

                /**
                 * Starts false and changes only through setAnimated; no other member here reads
                 * it.
                 */
                private boolean isAnimated = false;

                public int getSpecialContentType() {
                    return specialContentType;
                }

                public void setSpecialContentType(int specialContentType) {
                    this.specialContentType = specialContentType;
                }

                /**
                 * Primitive int here, while MenusBean and TabMenuBean keep specialContentType as a
                 * string.
                 */
                private int specialContentType;


                public List<MenusBean> getMenus() {
                    return menus;
                }

                public void setMenus(List<MenusBean> menus) {
                    this.menus = menus;
                }

                /**
                 * Innermost level of the menu tree. Every field is a string, and the
                 * second-variant fields (staticUrl2, AIUrl2, isDynamic2) are independent of their
                 * first variants; no getter falls back from one to the other.
                 */
                public static class MenusBean {

                    private String type;
                    private String url;
                    private String menuName;
                    private String staticUrl;
                    private String staticUrl2;
                    private String isDefault;
                    private String level;
                    private String menuId;
                    private String topUrl;
                    private String AIUrl;
                    private String isDynamic;
                    private String isDynamic2;
                    private String AIUrl2;
                    private String cornerSign;
                    /**
                     * Text here, whereas the parent MenusBeanX holds reviewShow as an int.
                     */
                    private String reviewShow;
                    private String specialContentType;

                    public String getReviewShow() {
                        return reviewShow;
                    }

                    public void setReviewShow(String reviewShow) {
                        this.reviewShow = reviewShow;
                    }

                    public String getCornerSign() {
                        return cornerSign;
                    }

                    public void setCornerSign(String cornerSign) {
                        this.cornerSign = cornerSign;
                    }


                    public String getIsDynamic2() {
                        return isDynamic2;
                    }

                    public void setIsDynamic2(String isDynamic2) {
                        this.isDynamic2 = isDynamic2;
                    }


                    public String getStaticUrl2() {
                        return staticUrl2;
                    }

                    public void setStaticUrl2(String staticUrl2) {
                        this.staticUrl2 = staticUrl2;
                    }

                    public String getAIUrl2() {
                        return AIUrl2;
                    }

                    public void setAIUrl2(String AIUrl2) {
                        this.AIUrl2 = AIUrl2;
                    }


                    public String getIsDefault() {
                        return isDefault;
                    }

                    public void setIsDefault(String isDefault) {
                        this.isDefault = isDefault;
                    }

                    public String getLevel() {
                        return level;
                    }

                    public void setLevel(String level) {
                        this.level = level;
                    }

                    public String getMenuId() {
                        return menuId;
                    }

                    public void setMenuId(String menuId) {
                        this.menuId = menuId;
                    }

                    public String getMenuName() {
                        return menuName;
                    }

                    public void setMenuName(String menuName) {
                        this.menuName = menuName;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public String getAIUrl() {
                        return AIUrl;
                    }

                    public void setAIUrl(String AIUrl) {
                        this.AIUrl = AIUrl;
                    }



                    public String getIsDynamic() {
                        return isDynamic;
                    }

                    public void setIsDynamic(String isDynamic) {
                        this.isDynamic = isDynamic;
                    }

                    public String getTopUrl() {
                        return topUrl;
                    }

                    public void setTopUrl(String topUrl) {
                        this.topUrl = topUrl;
                    }

                    public String getStaticUrl() {
                        return staticUrl;
                    }

                    public void setStaticUrl(String staticUrl) {
                        this.staticUrl = staticUrl;
                    }

                    public String getSpecialContentType() {
                        return specialContentType;
                    }

                    public void setSpecialContentType(String specialContentType) {
                        this.specialContentType = specialContentType;
                    }
                }
            }

        }

        /**
         * Two URL strings and two URI strings for player and team pages; all four are independent
         * and have no defaults.
         */
        public static class PlayerTeamUrlConfig implements Serializable {
            private String app_playerUrl;
            private String app_teamUrl;

            public String getApp_playerUrl() {
                return app_playerUrl;
            }

            public void setApp_playerUrl(String app_playerUrl) {
                this.app_playerUrl = app_playerUrl;
            }

            public String getApp_teamUrl() {
                return app_teamUrl;
            }

            public void setApp_teamUrl(String app_teamUrl) {
                this.app_teamUrl = app_teamUrl;
            }

            public String getApp_team_Uri() {
                return app_team_Uri;
            }

            public void setApp_team_Uri(String app_team_Uri) {
                this.app_team_Uri = app_team_Uri;
            }

            public String getApp_player_Uri() {
                return app_player_Uri;
            }

            public void setApp_player_Uri(String app_player_Uri) {
                this.app_player_Uri = app_player_Uri;
            }

            private String app_team_Uri;
            private String app_player_Uri;

        }

        /**
         * Five independent string values with accessors; none has a default or is parsed here.
         */
        public static class CallConfig implements Serializable {
            private String red;
            private String select;
            private String favor;
            private String speak;
            private String share;

            public String getRed() {
                return red;
            }

            public void setRed(String red) {
                this.red = red;
            }

            public String getSelect() {
                return select;
            }

            public void setSelect(String select) {
                this.select = select;
            }

            public String getFavor() {
                return favor;
            }

            public void setFavor(String favor) {
                this.favor = favor;
            }

            public String getSpeak() {
                return speak;
            }

            public void setSpeak(String speak) {
                this.speak = speak;
            }

            public String getShare() {
                return share;
            }

            public void setShare(String share) {
                this.share = share;
            }
        }

        /**
         * Single public string, kept as text.
         */
        public static class BannerBean {
            public String rotation;

        }

        /**
         * Three icon strings with accessors and no fallback between them.
         */
        public static class CommonIconConfig {

            public String getPkgIcon() {
                return pkgIcon;
            }

            public void setPkgIcon(String pkgIcon) {
                this.pkgIcon = pkgIcon;
            }

            public String getVipIcon() {
                return vipIcon;
            }

            public void setVipIcon(String vipIcon) {
                this.vipIcon = vipIcon;
            }

            public String getVipPlusIcon() {
                return vipPlusIcon;
            }

            public void setVipPlusIcon(String vipPlusIcon) {
                this.vipPlusIcon = vipPlusIcon;
            }

            private String pkgIcon;
            private String vipIcon;
            private String vipPlusIcon;

        }

        /**
         * Two room identifiers kept as separate strings; neither falls back to the other.
         */
        public static class IMConfig {


            public String getQiyiOverallRoomId() {
                return qiyiOverallRoomId;
            }

            public void setQiyiOverallRoomId(String qiyiOverallRoomId) {
                this.qiyiOverallRoomId = qiyiOverallRoomId;
            }

            private String qiyiOverallRoomId;

            public String getOverallRoomId() {
                return overallRoomId;
            }

            public void setOverallRoomId(String overallRoomId) {
                this.overallRoomId = overallRoomId;
            }

            private String overallRoomId;

        }

        /**
         * Show time and trigger time are strings, so any numeric use needs parsing by the caller;
         * showImg is returned as stored.
         */
        public static class LiveLoadGuide {

            public String getShowTime() {
                return showTime;
            }

            public void setShowTime(String showTime) {
                this.showTime = showTime;
            }

            public String getTriggerTime() {
                return triggerTime;
            }

            public void setTriggerTime(String triggerTime) {
                this.triggerTime = triggerTime;
            }

            public String getShowImg() {
                return showImg;
            }

            public void setShowImg(String showImg) {
                this.showImg = showImg;
            }

            private String showTime;
            private String triggerTime;
            private String showImg;
        }

        /**
         * Both values are public strings; seconds is not parsed here.
         */
        public static class InteractiveConfig {
            public String seconds;
            public String display;
        }

        /**
         * Durations and the frequency value are kept as text; callers convert them and handle
         * missing or malformed values.
         */
        public static class PopupWindowBean {
            public String uri;
            public String trySeeSecond;
            public String staySecond;
            public String frequencyControl;
            public String adSecond;
        }

        /**
         * Interval values for several features, all public strings with no defaults, so a missing
         * entry reads as null rather than zero.
         */
        public static class IntervalConfigEntity {
            public String homeMenu;
            public String matchData;
            public String matchCourse;
            public String appTab;
            public String appStart;
            public String  showAd;
        }

    }

}
