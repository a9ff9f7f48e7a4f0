/*
 * Holds one membership-rights row as plain mutable fields. It pairs a left and a right plan offer,
 * each with a name, discount copy, id, picture, icons, member type and title, with a shared rights
 * name, platform type, item type and sort order. Every accessor only reads or writes its own
 * field, with no validation, conversion or defaulting, so callers fill an instance and read it
 * back field by field. All fields are Strings, ints or booleans, so an instance serializes as is
 * through the Serializable interface.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class MatchMemberRightEntity implements Serializable {


    private String id;
    private String rights_name;//权益名称，
    private String rights_real_name;//- 权益实际名称，
    private String platform_type;//- 平台类型,
    /**
     * Defaults to false when never set, which by the rule in its comment selects icon_2, the free
     * icon, rather than the special one.
     */
    private boolean left_show_icon;//- show_icon_1 true显示icon_1 false显示icon_2,
    private String left_icon_special;//- icon_1 专属图标,
    private String left_icon;//- icon_2 免费图标,
    private String left_name;//- 左侧 权益方案名称,
    private String left_copy;//- 左侧 折扣文案,
    private String left_id;//- 左侧 权益方案id,
    /**
     * getLeft_pic and getRight_pic return the stored text unchanged; the #size# placeholder the
     * comment mentions is not replaced anywhere in this class, so callers must substitute it
     * before loading the image.
     */
    private String left_pic;//- 左侧 图片地址。需替换尺寸-#size#,
    /**
     * Held as an int, so an entity whose type was never set reads as 0, the membership value in
     * the comment; no check keeps it to 0 or 1.
     */
    private int item_type;//- item_type 0 会员权益 1 合约
    /**
     * Plain int with no range check that defaults to 0 when unset; this class never sorts anything
     * by it, so any ordering among rows is up to callers.
     */
    private int sort;

    /**
     * The right_ fields mirror the left_ fields one for one and hold the second offer;
     * right_show_icon likewise defaults to false and so also picks the free icon when unset.
     */
    private boolean right_show_icon;
    private String right_icon_special;
    private String right_icon;
    private String right_name;
    private String right_copy;
    private String right_id;
    private String right_pic;
    /**
     * Member types and title names exist for both sides, are stored as unchecked Strings and are
     * null until their setters are called.
     */
    private String left_member_type;
    private String right_member_type;
    private String left_title_name;
    private String right_title_name;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getLeft_icon_special() {
        return left_icon_special;
    }

    public void setLeft_icon_special(String left_icon_special) {
        this.left_icon_special = left_icon_special;
    }

    public String getLeft_icon() {
        return left_icon;
    }

    public void setLeft_icon(String left_icon) {
        this.left_icon = left_icon;
    }

    public String getLeft_name() {
        return left_name;
    }

    public void setLeft_name(String left_name) {
        this.left_name = left_name;
    }

    public String getLeft_copy() {
        return left_copy;
    }

    public void setLeft_copy(String left_copy) {
        this.left_copy = left_copy;
    }

    public String getLeft_id() {
        return left_id;
    }

    public void setLeft_id(String left_id) {
        this.left_id = left_id;
    }

    public String getLeft_pic() {
        return left_pic;
    }

    public void setLeft_pic(String left_pic) {
        this.left_pic = left_pic;
    }


    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public String getLeft_member_type() {
        return left_member_type;
    }

    public void setLeft_member_type(String left_member_type) {
        this.left_member_type = left_member_type;
    }

    public String getRight_member_type() {
        return right_member_type;
    }

    public void setRight_member_type(String right_member_type) {
        this.right_member_type = right_member_type;
    }

    public String getLeft_title_name() {
        return left_title_name;
    }

    public void setLeft_title_name(String left_title_name) {
        this.left_title_name = left_title_name;
    }

    public String getRight_title_name() {
        return right_title_name;
    }

    public void setRight_title_name(String right_title_name) {
        this.right_title_name = right_title_name;
    }

    public boolean isLeft_show_icon() {
        return left_show_icon;
    }

    public void setLeft_show_icon(boolean left_show_icon) {
        this.left_show_icon = left_show_icon;
    }

    public boolean isRight_show_icon() {
        return right_show_icon;
    }

    public void setRight_show_icon(boolean right_show_icon) {
        this.right_show_icon = right_show_icon;
    }

    public String getRights_real_name() {
        return rights_real_name;
    }

    public void setRights_real_name(String rights_real_name) {
        this.rights_real_name = rights_real_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRights_name() {
        return rights_name;
    }

    public void setRights_name(String rights_name) {
        this.rights_name = rights_name;
    }

    public String getPlatform_type() {
        return platform_type;
    }

    public void setPlatform_type(String platform_type) {
        this.platform_type = platform_type;
    }

    public String getRight_icon_special() {
        return right_icon_special;
    }

    public void setRight_icon_special(String right_icon_special) {
        this.right_icon_special = right_icon_special;
    }

    public String getRight_icon() {
        return right_icon;
    }

    public void setRight_icon(String right_icon) {
        this.right_icon = right_icon;
    }

    public String getRight_name() {
        return right_name;
    }

    public void setRight_name(String right_name) {
        this.right_name = right_name;
    }

    public String getRight_copy() {
        return right_copy;
    }

    public void setRight_copy(String right_copy) {
        this.right_copy = right_copy;
    }

    public String getRight_id() {
        return right_id;
    }

    public void setRight_id(String right_id) {
        this.right_id = right_id;
    }

    public String getRight_pic() {
        return right_pic;
    }

    public void setRight_pic(String right_pic) {
        this.right_pic = right_pic;
    }
}
