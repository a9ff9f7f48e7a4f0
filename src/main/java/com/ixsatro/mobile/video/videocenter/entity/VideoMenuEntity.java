package com.ixsatro.mobile.video.videocenter.entity;

import android.text.TextUtils;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

/**
 * The video centre's menus: first-level tabs (ListDTO, by type: 16 short video, 17-20 common
 * video, 21 web page), each with its second-level menus (MenusDTO); a menu's filter rows
 * (SelectListDTO: type 1 year, 2 highlights or full match, 3 season) hold items (ListItemDTO),
 * and a season item holds its team (type 4) and round (type 5) rows (ListSubItemDTO) of
 * ListContentDTO. isDefault "1" (or 1 for menus) marks the default choice.
 */
public class VideoMenuEntity extends SSBaseEntity {
    private RetDataDTO retData;

    public RetDataDTO getRetData() {
        return retData;
    }

    public void setRetData(RetDataDTO retData) {
        this.retData = retData;
    }

    public static class RetDataDTO {
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        public static class ListDTO {
            private int menuId;
            private String menuName;
            private int type;
            private String url;
            /**
             * This field is an int here and in MenusDTO. For filter items it is a string, so each
             * is compared differently.
             */
            private int isDefault;
            private int reviewShow;
            private String icon;
            private String selectedIcon;
            private String darkIcon;
            private String darkSelectedIcon;
            private List<MenusDTO> menus;

            public int getMenuId() {
                return menuId;
            }

            public void setMenuId(int menuId) {
                this.menuId = menuId;
            }

            public String getMenuName() {
                return menuName;
            }

            public void setMenuName(String menuName) {
                this.menuName = menuName;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getIsDefault() {
                return isDefault;
            }

            /**
             * 0 hides the menu while the app is under review.
             */
            public int getReviewShow() {
                return reviewShow;
            }

            public void setReviewShow(int reviewShow) {
                this.reviewShow = reviewShow;
            }

            public String getSelectedIcon() {
                return selectedIcon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setDarkIcon(String darkIcon) {
                this.darkIcon = darkIcon;
            }

            public void setDarkSelectedIcon(String darkSelectedIcon) {
                this.darkSelectedIcon = darkSelectedIcon;
            }

            public void setSelectedIcon(String selectedIcon) {
                this.selectedIcon = selectedIcon;
            }

            /**
             * The tab's image for its state: the selected or plain icon, in the dark variant on a
             * dark tab bar when one is given.
             */
            public String getCurrentImg(boolean isSelected, boolean isDark) {
                // The light icon is chosen first so it can serve as the fallback. It may itself be
                // null or empty and is then returned as it is.
                String light = isSelected ? selectedIcon : icon;
                if (isDark) {
                    String dark = isSelected ? darkSelectedIcon : darkIcon;
                    // A null or empty dark icon falls back to the light one. For example, selected
                    // in dark mode with no darkSelectedIcon gives selectedIcon.
                    if (!TextUtils.isEmpty(dark)) {
                        return dark;
                    }
                }
                return light;
            }

            public List<MenusDTO> getMenus() {
                return menus;
            }

            public void setMenus(List<MenusDTO> menus) {
                this.menus = menus;
            }

            public static class MenusDTO {
                private int menuId;
                private String menuName;
                private String menuName2;
                private int type;
                private String url;
                private String roundVideoUrl;
                private String teamVideoUrl;
                private int isDefault;
                private int reviewShow;
                /**
                 * 是否区分轮次：0 不区分，1 区分
                 */
                private int isTeamRoundClassify;
                private List<SelectListDTO> selectList;

                public int getMenuId() {
                    return menuId;
                }

                public void setMenuId(int menuId) {
                    this.menuId = menuId;
                }

                public void setMenuName(String menuName) {
                    this.menuName = menuName;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setIsDefault(int isDefault) {
                    this.isDefault = isDefault;
                }

                public void setReviewShow(int reviewShow) {
                    this.reviewShow = reviewShow;
                }

                public String getMenuName() {
                    return menuName;
                }

                /**
                 * The name shown for type 2 menus while AI recommendation is off.
                 */
                public String getMenuName2() {
                    return menuName2;
                }

                public void setMenuName2(String menuName2) {
                    this.menuName2 = menuName2;
                }

                public int getType() {
                    return type;
                }

                public String getUrl() {
                    return url;
                }

                public String getRoundVideoUrl() {
                    return roundVideoUrl;
                }

                public void setRoundVideoUrl(String roundVideoUrl) {
                    this.roundVideoUrl = roundVideoUrl;
                }

                public String getTeamVideoUrl() {
                    return teamVideoUrl;
                }

                public void setTeamVideoUrl(String teamVideoUrl) {
                    this.teamVideoUrl = teamVideoUrl;
                }

                public int getIsDefault() {
                    return isDefault;
                }

                public int getReviewShow() {
                    return reviewShow;
                }

                public int getIsTeamRoundClassify() {
                    return isTeamRoundClassify;
                }

                public void setIsTeamRoundClassify(int isTeamRoundClassify) {
                    this.isTeamRoundClassify = isTeamRoundClassify;
                }

                public List<SelectListDTO> getSelectList() {
                    return selectList;
                }

                public void setSelectList(List<SelectListDTO> selectList) {
                    this.selectList = selectList;
                }
            }

            /**
             * This is one filter row of a second-level menu. Its type tells what its items are: 1
             * year, 2 highlights or full match, 3 season.
             */
            public static class SelectListDTO {
                private int type;
                private List<ListItemDTO> list;

                public int getType() {
                    return type;
                }

                public List<ListItemDTO> getList() {
                    return list;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setList(List<ListItemDTO> list) {
                    this.list = list;
                }

                /**
                 * A year, season or highlights/full-match choice; a season's subList holds its team
                 * and round rows.
                 */
                public static class ListItemDTO implements IFilterEntity {
                    private int type;
                    private String id;
                    private String name;
                    private String imgUrl;
                    private String isDefault;
                    /**
                     * Only season items carry team and round rows here. Other items may have none,
                     * so callers must allow null.
                     */
                    private List<ListSubItemDTO> subList;

                    @Override
                    public int getType() {
                        return type;
                    }

                    @Override
                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    @Override
                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    @Override
                    public String getImgUrl() {
                        return imgUrl;
                    }

                    public void setImgUrl(String imgUrl) {
                        this.imgUrl = imgUrl;
                    }

                    /**
                     * Selection is stored in the same isDefault flag sent with the data. Changing
                     * the selection overwrites the server's default.
                     */
                    @Override
                    public boolean isSelected() {
                        return getIsDefaultItem();
                    }

                    /**
                     * Calling this on every item of a row with the chosen id leaves only the
                     * matching item(s) at "1". Duplicate ids would select more than one.
                     * TextUtils.equals treats two nulls as equal, so an item without an id is
                     * selected when the id passed is null.
                     */
                    @Override
                    public void setSelected(String id) {
                        isDefault = TextUtils.equals(this.id, id) ? "1" : "0";
                    }

                    @Override
                    public List<ListSubItemDTO> getSubList() {
                        return subList;
                    }

                    public void setSubList(List<ListSubItemDTO> subList) {
                        this.subList = subList;
                    }

                    public String getIsDefault() {
                        return isDefault;
                    }

                    public void setIsDefault(String isDefault) {
                        this.isDefault = isDefault;
                    }

                    /**
                     * Only the exact string "1" counts. Null, "0" or anything else is not default.
                     */
                    public boolean getIsDefaultItem() {
                        return TextUtils.equals("1", isDefault);
                    }
                }

                /**
                 * A season's team (type 4) or round (type 5) row.
                 */
                public static class ListSubItemDTO {
                    private int type;
                    private List<ListContentDTO> list;

                    public int getType() {
                        return type;
                    }

                    public List<ListContentDTO> getList() {
                        return list;
                    }
                }

                /**
                 * A team (with its logo) or a round.
                 */
                public static class ListContentDTO implements IFilterEntity {
                    private int type;
                    private String id;
                    private String name;
                    private String imgUrl;
                    /**
                     * This is kept as the string "1" or "0", like ListItemDTO, and must be
                     * compared as a string.
                     */
                    private String isDefault;

                    @Override
                    public int getType() {
                        return type;
                    }

                    @Override
                    public String getId() {
                        return id;
                    }

                    @Override
                    public String getName() {
                        return name;
                    }

                    @Override
                    public String getImgUrl() {
                        return imgUrl;
                    }

                    @Override
                    public boolean isSelected() {
                        return getIsDefaultItem();
                    }

                    /**
                     * The rule is the same as for ListItemDTO: call it on every item of a team or
                     * round row so only the match stays selected.
                     */
                    @Override
                    public void setSelected(String id) {
                        isDefault = TextUtils.equals(this.id, id) ? "1" : "0";
                    }

                    /**
                     * A team or round has no rows below it.
                     */
                    @Override
                    public List<ListSubItemDTO> getSubList() {
                        // This returns null rather than an empty list, so code walking the rows
                        // must check for null.
                        return null;
                    }

                    public String getIsDefault() {
                        return isDefault;
                    }

                    public void setIsDefault(String isDefault) {
                        this.isDefault = isDefault;
                    }

                    public boolean getIsDefaultItem() {
                        return TextUtils.equals("1", isDefault);
                    }
                }
            }
        }
    }
}
