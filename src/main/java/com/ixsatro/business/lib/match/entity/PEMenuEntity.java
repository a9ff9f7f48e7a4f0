/*
 * Holds one menu entry as plain mutable state behind getters and setters, with no logic beyond
 * storing values. Entries nest through the menus list, so one object can be the root of a menu
 * tree of any depth. Most flags are ints rather than booleans, and every int field except
 * isEditFilterShow starts at 0 until something sets it. Because the class implements Serializable,
 * a whole tree serializes only when each menus list, and every object reached through it, is
 * serializable as well.
 */
package com.ixsatro.business.lib.match.entity;

import java.io.Serializable;
import java.util.List;

public class PEMenuEntity implements Serializable {
    private String menuName;
    private String type;
    private String menuId;
    private String url;
    private String filterUrl;
    private String filterUrl2;
    /**
     * Child entries of the same type, forming the tree; nothing here gives it an empty list by
     * default, so code walking the tree must expect null at any level.
     */
    private List<PEMenuEntity> menus;
    private String matchRange;
    private String matchRangeBefore;
    /**
     * These int flags start at 0 on a new object, so a flag the source never sets reads as 0.
     */
    private int isDefault;
    private int isShowCalendar;
    private int isHidden;
    private int reviewShow;
    private int isEdit;
    private int isShowMenuEdit;//隐藏编辑按钮
    private int isShowMatch;//新隐藏模块

    /**
     * 默认值为1，接口没有返回也会赋值为1
     */
    private int isEditFilterShow = 1;

    /**
     * These public fields have no getters or setters and are read and written directly. Each level
     * value and its index are separate ints, and nothing keeps a pair consistent.
     */
    public String tabGroupsType;//以下按群组类型分别有多个0、1值
    public int tagLevel1;
    public int tagLevel1Index;
    public int tagLevel2;
    public int tagLevel2Index;
    public int tagLevel3;
    public int tagLevel3Index;

    private String menuName2;
    private String url2;
    private String calendarPic;
    private String calendarUri;
    private String calendarFilterUrl;
    private String copyRightIcon;
    /**
     * Kept apart from showCopyRightButtonText; setting one never changes the other.
     */
    private int showCopyRightButton;
    private String showStyleButtonText;

    private String itemKey;


    private int filterType;//1普通新筛选 2比赛日历模式

    private String matchNumText;


    /**
     * The getter and setter sit above the field they wrap. Java allows a field to be declared
     * after the members that use it, so this order has no effect.
     */
    public String getShowCopyRightButtonText() {
        return showCopyRightButtonText;
    }

    public void setShowCopyRightButtonText(String showCopyRightButtonText) {
        this.showCopyRightButtonText = showCopyRightButtonText;
    }

    private
    String showCopyRightButtonText;

    public String getMatchNumText() {
        return matchNumText;
    }

    public void setMatchNumText(String matchNumText) {
        this.matchNumText = matchNumText;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public String getItemKey() {
        return itemKey;
    }

    public int getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(int isHidden) {
        this.isHidden = isHidden;
    }

    public int getIsShowMatch() {
        return isShowMatch;
    }

    public void setIsShowMatch(int isShowMatch) {
        this.isShowMatch = isShowMatch;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public int getIsShowMenuEdit() {
        return isShowMenuEdit;
    }

    public void setIsShowMenuEdit(int isShowMenuEdit) {
        this.isShowMenuEdit = isShowMenuEdit;
    }

    public String getShowStyleButtonText() {
        return showStyleButtonText;
    }

    public void setShowStyleButtonText(String showStyleButtonText) {
        this.showStyleButtonText = showStyleButtonText;
    }

    public String getCalendarPic() {
        return calendarPic;
    }

    public void setCalendarPic(String calendarPic) {
        this.calendarPic = calendarPic;
    }

    public String getCalendarUri() {
        return calendarUri;
    }

    public void setCalendarUri(String calendarUri) {
        this.calendarUri = calendarUri;
    }

    public int getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public String getMenuName2() {
        return menuName2;
    }

    public void setMenuName2(String menuName2) {
        this.menuName2 = menuName2;
    }

    public String getCalendarFilterUrl() {
        return calendarFilterUrl;
    }

    public void setCalendarFilterUrl(String calendarFilterUrl) {
        this.calendarFilterUrl = calendarFilterUrl;
    }

    public String getCopyRightIcon() {
        return copyRightIcon;
    }

    public void setCopyRightIcon(String copyRightIcon) {
        this.copyRightIcon = copyRightIcon;
    }

    public int getShowCopyRightButton() {
        return showCopyRightButton;
    }

    public void setShowCopyRightButton(int showCopyRightButton) {
        this.showCopyRightButton = showCopyRightButton;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getIsShowCalendar() {
        return isShowCalendar;
    }

    public void setIsShowCalendar(int isShowCalendar) {
        this.isShowCalendar = isShowCalendar;
    }

    public String getMatchRange() {
        return matchRange;
    }

    public void setMatchRange(String matchRange) {
        this.matchRange = matchRange;
    }

    public String getMatchRangeBefore() {
        return matchRangeBefore;
    }

    public void setMatchRangeBefore(String matchRangeBefore) {
        this.matchRangeBefore = matchRangeBefore;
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

    public int getReviewShow() {
        return reviewShow;
    }

    public void setReviewShow(int reviewShow) {
        this.reviewShow = reviewShow;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this entry's children.
     */
    public List<PEMenuEntity> getMenus() {
        return menus;
    }

    /**
     * Keeps the caller's list rather than a copy, so later edits to that list show up in this
     * entry.
     */
    public void setMenus(List<PEMenuEntity> menus) {
        this.menus = menus;
    }

    public String getFilterUrl() {
        return filterUrl;
    }

    public void setFilterUrl(String filterUrl) {
        this.filterUrl = filterUrl;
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

    public String getFilterUrl2() {
        return filterUrl2;
    }

    public void setFilterUrl2(String filterUrl2) {
        this.filterUrl2 = filterUrl2;
    }

    /**
     * Returns 1 on a fresh object, not 0 as the other int getters do.
     */
    public int getIsEditFilterShow() {
        return isEditFilterShow;
    }

    public void setIsEditFilterShow(int isEditFilterShow) {
        this.isEditFilterShow = isEditFilterShow;
    }
}
