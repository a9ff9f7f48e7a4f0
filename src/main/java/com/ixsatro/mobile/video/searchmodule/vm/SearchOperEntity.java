package com.ixsatro.mobile.video.searchmodule.vm;

import android.text.TextUtils;

import com.flyco.tablayout.listener.PECustomTabEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.video.searchmodule.entity.SearchResultTabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page's operation data: the hot searches (search_hot, with its link), the banners and
 * the hot menus (search_menu: news, player, team or common lists).
 */
public class SearchOperEntity extends SSBaseEntity {
    private ResDataDTO resData;

    public ResDataDTO getResData() {
        return resData;
    }

    public void setResData(ResDataDTO resData) {
        this.resData = resData;
    }

    /**
     * A hot search word, a link or a banner: its text or icon, and the uri a tap opens.
     */
    public static class SearchCommonDTO {
        private String id;
        private String text;
        /**
         * color stays the server's string; nothing here parses or checks it.
         */
        private String color;
        private String icon;
        private String uri;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }
    }

    /**
     * One row of a hot menu: a news item (title, counts, artId, uriAndroid) or a player, team or
     * common entry (title, sub_title, cont_id, uri).
     */
    public static class MenuListDTO {
        private String artId;
        private String cont_id;
        private String title;
        private String sub_title;
        private String icon;
        /**
         * commentNum and likeNum are kept as the strings sent; nothing here parses them, so a
         * non-numeric value passes through as it is.
         */
        private String commentNum;
        private String likeNum;
        private String uri;
        private String uriAndroid;

        public String getArtId() {
            return artId;
        }

        public void setArtId(String artId) {
            this.artId = artId;
        }

        public String getCont_id() {
            return cont_id;
        }

        public void setCont_id(String cont_id) {
            this.cont_id = cont_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public String getUriAndroid() {
            return uriAndroid;
        }

        public void setUriAndroid(String uriAndroid) {
            this.uriAndroid = uriAndroid;
        }
    }

    /**
     * Any block may be missing from the answer, so each getter can return null.
     */
    public static class ResDataDTO {
        private SearchHotDTO search_hot;
        /**
         * search_link is not counted by isValid, so a page with only a link is treated as having
         * nothing to show.
         */
        private SearchCommonDTO search_link;
        private SearchCommonDTO search_banner;
        private SearchCommonDTO ai_search_banner_v2;
        private List<SearchMenuDTO> search_menu;

        public SearchHotDTO getSearch_hot() {
            return search_hot;
        }

        public void setSearch_hot(SearchHotDTO search_hot) {
            this.search_hot = search_hot;
        }

        public SearchCommonDTO getSearch_link() {
            return search_link;
        }

        public void setSearch_link(SearchCommonDTO search_link) {
            this.search_link = search_link;
        }

        public SearchCommonDTO getSearch_banner() {
            return search_banner;
        }

        public void setSearch_banner(SearchCommonDTO search_banner) {
            this.search_banner = search_banner;
        }

        public SearchCommonDTO getAi_search_banner_v2() {
            return ai_search_banner_v2;
        }

        public void setAi_search_banner_v2(SearchCommonDTO ai_search_banner_v2) {
            this.ai_search_banner_v2 = ai_search_banner_v2;
        }

        public List<SearchMenuDTO> getSearch_menu() {
            return search_menu;
        }

        public void setSearch_menu(List<SearchMenuDTO> search_menu) {
            this.search_menu = search_menu;
        }

        /**
         * True when there is something to show: hot searches, a banner or a hot menu.
         */
        public boolean isValid() {
            // Hot searches need a non-empty list. A title alone does not count.
            boolean hasHot = search_hot != null && search_hot.getList() != null && !search_hot.getList().isEmpty();
            // A banner counts only with an icon; text or a uri without one is ignored. Either of
            // the two banners is enough.
            boolean hasBanner = (search_banner != null && !TextUtils.isEmpty(search_banner.getIcon()))
                    || (ai_search_banner_v2 != null && !TextUtils.isEmpty(ai_search_banner_v2.getIcon()));
            boolean hasMenu = false;
            if (search_menu != null) {
                // Null entries are skipped, and the loop stops at the first menu that isValidData
                // accepts.
                for (SearchMenuDTO menu : search_menu) {
                    if (menu != null && menu.isValidData()) {
                        hasMenu = true;
                        break;
                    }
                }
            }
            // Example: an empty hot list, banners without icons and menus [null, {type "news",
            // list []}] give false. Adding one row to that menu gives true.
            return hasHot || hasBanner || hasMenu;
        }

        /**
         * The hot menus as tabs, one per menu, in the menus' order.
         */
        public ArrayList<PECustomTabEntity> parseData() {
            // Never null: with no menus the result is an empty list.
            ArrayList<PECustomTabEntity> tabs = new ArrayList<>();
            if (search_menu != null) {
                // Every menu becomes a tab, including those isValidData rejects, so tab i stands
                // for search_menu.get(i).
                for (SearchMenuDTO menu : search_menu) {
                    SearchResultTabEntity tab = new SearchResultTabEntity();
                    // Title and icon are copied as they are, null or empty included.
                    tab.title = menu.getTitle();
                    tab.icon = menu.getIcon();
                    tabs.add(tab);
                }
            }
            return tabs;
        }

        public static class SearchHotDTO {
            private String title;
            private List<SearchCommonDTO> list;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<SearchCommonDTO> getList() {
                return list;
            }

            public void setList(List<SearchCommonDTO> list) {
                this.list = list;
            }
        }

        /**
         * A hot menu: its tab (title, icon), its type (news, player, team, common) and its rows.
         */
        public static class SearchMenuDTO {
            private String type;
            private String title;
            private String icon;
            private List<MenuListDTO> list;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public List<MenuListDTO> getList() {
                return list;
            }

            /**
             * A menu is shown only with a type and at least one row.
             */
            public boolean isValidData() {
                // Any non-empty type passes, not only the four menu kinds. TextUtils.isEmpty
                // treats null and "" alike.
                return !TextUtils.isEmpty(type) && list != null && !list.isEmpty();
            }
        }
    }
}
