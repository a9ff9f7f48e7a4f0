/*
 * Models a menu response in which retData holds ListDTO tabs, each with icon URLs and a list of
 * MenusDTO nodes that nest further through subList, list and selectList. ListDTO picks the icon to
 * show from its selected state and its type. MenusDTO keeps its default flag and its selected flag
 * in the single isDefault string, so setSelected and the default checks read and write the same
 * value. getRealSelectList walks down the nested lists of a type-9999 node to find the entries
 * that apply.
 */
package com.ixsatro.mobile.video.FirstModule.video.entity;

import android.text.TextUtils;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class HomeVideoMenuEntity extends SSBaseEntity {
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
    }

    /**
     * One top-level tab; its int fields are numeric flags, and getDefaultImg treats isDefault
     * equal to 1 as selected.
     */
    public static class ListDTO implements Serializable {
        private String bgIcon;
        private String darkIcon;
        private int isDefault;
        private String lightIcon;
        private int menuId;
        private String menuName;
        private String menuName2;
        private String padBgIcon;
        private int reviewShow;
        private String selectedIcon;
        private int specialContentType;
        private int type;
        private List<MenusDTO> menus;
        private String url;

        public String getBgIcon() {
            return bgIcon;
        }

        public void setBgIcon(String bgIcon) {
            this.bgIcon = bgIcon;
        }

        public String getDarkIcon() {
            return darkIcon;
        }

        public void setDarkIcon(String darkIcon) {
            this.darkIcon = darkIcon;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public String getLightIcon() {
            return lightIcon;
        }

        public void setLightIcon(String lightIcon) {
            this.lightIcon = lightIcon;
        }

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

        public String getMenuName2() {
            return menuName2;
        }

        public void setMenuName2(String menuName2) {
            this.menuName2 = menuName2;
        }

        public String getPadBgIcon() {
            return padBgIcon;
        }

        public void setPadBgIcon(String padBgIcon) {
            this.padBgIcon = padBgIcon;
        }

        public int getReviewShow() {
            return reviewShow;
        }

        public void setReviewShow(int reviewShow) {
            this.reviewShow = reviewShow;
        }

        public String getSelectedIcon() {
            return selectedIcon;
        }

        public void setSelectedIcon(String selectedIcon) {
            this.selectedIcon = selectedIcon;
        }

        public int getSpecialContentType() {
            return specialContentType;
        }

        public void setSpecialContentType(int specialContentType) {
            this.specialContentType = specialContentType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<MenusDTO> getMenus() {
            return menus;
        }

        public void setMenus(List<MenusDTO> menus) {
            this.menus = menus;
        }

        /**
         * Passes isDefault == 1 as selected and type 16 as dark. Trace: isDefault 1 gives
         * selectedIcon; isDefault 0 with type 16 takes the type-16 branch of getCurrentImg and
         * gives lightIcon; any other type passes curIsDark false and also gives lightIcon, so
         * darkIcon never comes back from here.
         */
        public String getDefaultImg() {
            return getCurrentImg(isDefault == 1, getType() == 16);
        }

        /**
         * Selection comes first: a selected tab always gets selectedIcon whatever curIsDark says.
         * An unselected tab of type 16 always gets lightIcon and ignores curIsDark, and only other
         * types switch between darkIcon and lightIcon on the flag. The chosen icon is null if that
         * field was never set.
         */
        public String getCurrentImg(boolean curIsSelected, boolean curIsDark) {
            if (curIsSelected) {
                return getSelectedIcon();
            }
            if (getType() == 16) {
                return getLightIcon();
            }
            return curIsDark ? getDarkIcon() : getLightIcon();
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Node of the menu tree; the same class serves as a tab child, a sub-list entry and a
     * selectList option, so the structure nests to any depth.
     */
    public static class MenusDTO implements Serializable {

        private int menuId;
        private String menuName2;
        private String menuName;
        private int specialContentType;
        private String id;
        private String name;
        //0 否 1 是
        private String isDefault;
        private String logo;
        private String leagueType;
        private String showStyle;
        private int type;
        private String url;
        private List<MenusDTO> subList;
        /**
         * Children that getRealSelectList searches: for a type-9999 node it scans the list of the
         * first selectList entry and returns the list of the chosen child.
         */
        private List<MenusDTO> list;
        //是否按轮次分类
        private int isTeamRoundClassify;
        //最新轮次视频地址
        private String roundVideoUrl;
        private String teamVideoUrl;
        /**
         * getRealSelectList returns this as is unless the node is of type 9999 and the nested
         * search finds a list to use instead.
         */
        private List<MenusDTO> selectList;
        //回看开关(1-开启，0-关闭)
        private int reviewShow;

        public int getReviewShow() {
            return reviewShow;
        }

        public void setReviewShow(int reviewShow) {
            this.reviewShow = reviewShow;
        }

        public int getIsTeamRoundClassify() {
            return isTeamRoundClassify;
        }

        public void setIsTeamRoundClassify(int isTeamRoundClassify) {
            this.isTeamRoundClassify = isTeamRoundClassify;
        }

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

        public String getMenuName2() {
            return menuName2;
        }

        public void setMenuName2(String menuName2) {
            this.menuName2 = menuName2;
        }

        public String getRoundVideoUrl() {
            return roundVideoUrl;
        }

        public void setRoundVideoUrl(String roundVideoUrl) {
            this.roundVideoUrl = roundVideoUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<MenusDTO> getSubList() {
            return subList;
        }

        public void setSubList(List<MenusDTO> subList) {
            this.subList = subList;
        }

        public List<MenusDTO> getList() {
            return list;
        }

        public void setList(List<MenusDTO> list) {
            this.list = list;
        }

        /**
         * 获取真实的selectList
         */
        public List<MenusDTO> getRealSelectList() {
            // Only a type-9999 node with a non-empty selectList is resolved. For such a node the
            // children of the first selectList entry are scanned, and the last child whose
            // isDefault is "1" wins, with the first child as the fallback. Example: children
            // A("0"), B("1"), C("1") return C's list, and A("0"), B("0") return A's list. In every
            // other case, including a null first entry or an empty child list, selectList itself
            // is returned, and it may be null.
            if (isAll() && !CommonUtils.isListEmpty(getSelectList())) {
                MenusDTO menusDTO = getSelectList().get(0);
                if (menusDTO != null && !CommonUtils.isListEmpty(menusDTO.getList())) {
                    MenusDTO defItem = menusDTO.getList().get(0);
                    for (MenusDTO dto : menusDTO.getList()) {
                        if (dto.getIsDefaultItem()) {
                            defItem = dto;
                        }
                    }
                    // The chosen child's own list is returned, not the child, and that list can be
                    // null.
                    return defItem.getList();
                }
            }
            return getSelectList();
        }

        @Override
        public boolean equals(Object o) {
            // Compares every field except showStyle and recurses through subList, list and
            // selectList via List.equals, so a large tree makes this a deep comparison. isDefault
            // takes part, so setSelected changes the result.
            if (!(o instanceof MenusDTO)) return false;
            MenusDTO menusDTO = (MenusDTO) o;
            return isTeamRoundClassify == menusDTO.isTeamRoundClassify && menuId == menusDTO.menuId && specialContentType == menusDTO.specialContentType && type == menusDTO.type && reviewShow == menusDTO.reviewShow && Objects.equals(menuName2, menusDTO.menuName2) && Objects.equals(menuName, menusDTO.menuName) && Objects.equals(roundVideoUrl, menusDTO.roundVideoUrl) && Objects.equals(selectList, menusDTO.selectList) && Objects.equals(teamVideoUrl, menusDTO.teamVideoUrl) && Objects.equals(id, menusDTO.id) && Objects.equals(url, menusDTO.url) && Objects.equals(name, menusDTO.name) && Objects.equals(isDefault, menusDTO.isDefault) && Objects.equals(logo, menusDTO.logo) && Objects.equals(leagueType, menusDTO.leagueType) && Objects.equals(subList, menusDTO.subList) && Objects.equals(list, menusDTO.list);
        }

        @Override
        public int hashCode() {
            // Hashes the same fields as equals, with showStyle left out of both. Because isDefault
            // and the nested lists are included, an instance used as a hash key can no longer be
            // found after setSelected or a list change.
            return Objects.hash(isTeamRoundClassify, menuId, menuName2, menuName, roundVideoUrl, selectList, specialContentType, teamVideoUrl, type, id, url, name, isDefault, logo, leagueType, subList, list, reviewShow);
        }

        public List<MenusDTO> getSelectList() {
            return selectList;
        }

        public void setSelectList(List<MenusDTO> selectList) {
            this.selectList = selectList;
        }

        public int getSpecialContentType() {
            return specialContentType;
        }

        public void setSpecialContentType(int specialContentType) {
            this.specialContentType = specialContentType;
        }

        public String getTeamVideoUrl() {
            return teamVideoUrl;
        }

        public void setTeamVideoUrl(String teamVideoUrl) {
            this.teamVideoUrl = teamVideoUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isAll() {
            // Type 9999 marks the node that getRealSelectList resolves; HomeVideoHFJJLogic.isAll
            // tests the same value on its menuType.
            return getType() == 9999;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        /**
         * Writes the same field as setIsDefault, so selecting a node also makes it count as the
         * default in getRealSelectList.
         */
        public void setSelected(String isSelected) {
            this.isDefault = isSelected;
        }


        public boolean getIsDefaultItem() {
            // TextUtils.equals returns false for null, so a node with no isDefault is neither
            // default nor selected; isSelected gives the same answer.
            return TextUtils.equals("1", isDefault);
        }

        public boolean isSelected() {
            return TextUtils.equals(isDefault, "1");
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getLeagueType() {
            return leagueType;
        }

        public void setLeagueType(String leagueType) {
            this.leagueType = leagueType;
        }

        public String getShowStyle() {
            return showStyle;
        }

        public void setShowStyle(String showStyle) {
            this.showStyle = showStyle;
        }
    }
}
