/*
 * Holds menu and app configuration as a tree of plain beans with public fields. The top-level
 * object wraps one RetDataBean, which groups per-league rank menus, Android update settings, start
 * ad flags, a DevelopVersion name/key/value entry and a three-level menu tree. Every leaf value is
 * a String, including flag-like and version fields, so callers compare and convert them as text.
 * No type has behaviour; code reads and writes the objects directly through their fields.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

// 新的菜单配置实体
public class NewConfigEntity extends SSBaseEntity implements Serializable {

    public RetDataBean retData;

    /**
     * Of the nested types, only MenuConfigBean and its two lower menu levels implement
     * Serializable. The rank, update, ad and DevelopVersion beans and TopText do not. Java
     * serialization of this object therefore succeeds only while NewRankMenuConfig and every
     * topText list are null or empty, and UpdateConfig, AdStartSdkConfig and DevelopVersion are
     * null.
     */
    public static class RetDataBean implements Serializable {

        public List<NewRankMenuConfigBean> NewRankMenuConfig;
        public UpdateConfigBean UpdateConfig;
        public AdStartSdkConfigBean AdStartSdkConfig;
        public DevelopVersionBean DevelopVersion;
        public List<MenuConfigBean> menuConfig;

        /**
         * One league's ranking menus, listed in rank; the league and each rank entry carry their
         * own is_default string.
         */
        public static class NewRankMenuConfigBean {

            public String leagueId;
            public String leagueName;
            public String is_default;
            public List<RankBean> rank;

            public static class RankBean {

                public String name;
                public String type;
                public String is_default;
                public String url;
                public String urlType;
            }
        }

        public static class UpdateConfigBean {


            public AndroidUpdateConfigBean AndroidUpdateConfig;

            /**
             * Version thresholds and prompt texts are kept as unparsed strings, so any version
             * comparison must parse them first.
             */
            public static class AndroidUpdateConfigBean {

                public String platform;
                public String updateVersion;
                public String forceUpdateVersion;
                public String unUpdateVersion;
                public String display;
                public String action;
                public String content;
                public String forceContent;
                public String bgIcon;
                public String iconContent;
            }
        }

        public static class AdStartSdkConfigBean {

            public String is_android_play;
            public String is_ios_play;
        }

        public static class DevelopVersionBean {

            public String name;
            public String key;
            public String value;
        }

        /**
         * Top of a three-level menu tree: MenuConfigBean holds MenusBeanX entries, which hold
         * MenusBean leaves, and each level keeps its own menuId, level and type.
         */
        public static class MenuConfigBean implements Serializable {

            public String menuName;
            public String menuId;
            public String level;
            public String type;
            public String url;
            public String icon;
            public String rightInfo;
            public List<TopText> topText;
            public List<MenusBeanX> menus;

            public static class MenusBeanX implements Serializable{

                public String menuName;
                public String menuId;
                public String level;
                public String type;
                public String url;
                public String isDefult;
                public List<MenusBean> menus;

                public static class MenusBean implements Serializable{

                    public String menuId;
                    public String level;
                    public String menuName;
                    public String AIUrl;
                    public String staticUrl;
                    public String type;
                }
            }

            public static class TopText{

                public String id;
                public String name;
                public String noLogin;
                public String haveRight;
                public String expireRight;
                public String noRight;
            }
        }
    }
}
