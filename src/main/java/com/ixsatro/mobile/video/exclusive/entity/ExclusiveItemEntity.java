/*
 * Describes one item in the exclusive lists: id, names, logos, type, focus count and flags, read
 * from JSON. It also has three view-only fields (a second title, whether to show it, and whether
 * the item is last), which fastjson leaves out when it serializes the item. Equality and hash code
 * use the id alone, so items with the same id count as one in lists, sets and maps, whatever their
 * other fields.
 */
package com.ixsatro.mobile.video.exclusive.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

public class ExclusiveItemEntity {
    private String id;
    private String type;
    private String logo;
    private String name;
    private String desc;
    /**
     * The int flags start at 0 when missing from the JSON, which reads as false in the boolean
     * helpers below.
     */
    private int hasTeam;
    private int focusCnt;
    private int isAdd;
    private String focusType;
    private String bgColor;
    private String teamLogo;
    private int isFocus;
    /**
     * Both focusCnt (an int) and focusCount (a String) exist. They are set separately, and neither
     * is derived from the other.
     */
    private String focusCount;

    /**
     * serialize = false only affects output; fastjson can still fill this field when it parses.
     */
    @JSONField(serialize = false)
    private boolean isShowSecondTitle;

    public String getTeamLogo() {
        return teamLogo;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * True only when isFocus is exactly 1; 0, 2 or any other value counts as not focused.
     */
    public boolean isMyFocus(){
       return isFocus == 1;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public String getFocusCount() {
        return focusCount;
    }

    public void setFocusCount(String focusCount) {
        this.focusCount = focusCount;
    }

    public boolean isShowSecondTitle() {
        return isShowSecondTitle;
    }

    public void setShowSecondTitle(boolean showSecondTitle) {
        isShowSecondTitle = showSecondTitle;
    }

    @JSONField(serialize = false)
    private String secondTitle;

    public String getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    @JSONField(serialize = false)
    private boolean isLast;

    public int getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(int isAdd) {
        this.isAdd = isAdd;
    }

    public int getHasTeam() {
        return hasTeam;
    }

    public void setHasTeam(int hasTeam) {
        this.hasTeam = hasTeam;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getFocusCnt() {
        return focusCnt;
    }

    public void setFocusCnt(int focusCnt) {
        this.focusCnt = focusCnt;
    }

    public String getFocusType() {
        return focusType;
    }

    public void setFocusType(String focusType) {
        this.focusType = focusType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * True only when isAdd is exactly 1; any other value, including the default 0, gives false.
     */
    public boolean isAdd(){
      return isAdd == 1;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExclusiveItemEntity)) return false;
        ExclusiveItemEntity that = (ExclusiveItemEntity) o;
        // Objects.equals treats two null ids as equal, so two items without ids match each other.
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: items with equal ids get equal hashes. Changing id after an item
        // is put in a HashSet or used as a HashMap key leaves it filed under the old hash.
        return Objects.hash(id);
    }
}
