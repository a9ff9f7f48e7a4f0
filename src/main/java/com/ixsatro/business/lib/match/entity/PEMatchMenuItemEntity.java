package com.ixsatro.business.lib.match.entity;

import java.io.Serializable;
import java.util.List;

public class PEMatchMenuItemEntity implements Serializable {

    /**
     * 是否可以编辑排序 0不可编辑  1可编辑
     */
    private int isEdit;

    private String copyRightIcon;

    /**
     * An int flag, unlike the string flags in PEMatchMenuEntity; it is 0 when never set.
     */
    private int showCopyRightButton;

    //复刻（明星号关注页）：1，原型UI：0
    private int isDefault;
    /**
     * Another int flag that reads 0 until set; nothing in this class acts on it.
     */
    private int          isShowCalendar;
    //已开始赛程 1天/近3次/近7天
    private String matchRange;
    //已结束赛程 1天/近3次/近7天
    private String matchRangeBefore;
    /**
     * A long, so ids beyond the int range are kept whole; it is 0 until set.
     */
    private long         menuId;
    //菜单名称, 多语言:繁中-zh_hk
    private String  menuName;
    /**
     * A second name string next to menuName; nothing in this class chooses between the two.
     */
    private String menuName2;
    private int     reviewShow;
    /**
     * Nothing here checks the value, so numbers other than the two listed pass through unchanged.
     */
    private int     type;//type: 1-redirect -->fold 2-扫码跳转/原生跳转


    private String    url;
    /**
     * Nested menus make an item a node in a tree; the list is stored and returned by reference and
     * may be null.
     */
    private List<PEMenuEntity> menus;

    public int getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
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

    public long getMenuId() {
        return menuId;
    }

    public void setMenuId(long menuId) {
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

    public int getReviewShow() {
        return reviewShow;
    }

    public void setReviewShow(int reviewShow) {
        this.reviewShow = reviewShow;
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

    public List<PEMenuEntity> getMenus() {
        return menus;
    }

    public void setMenus(List<PEMenuEntity> menus) {
        this.menus = menus;
    }
}
