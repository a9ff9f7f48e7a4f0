/*
 * Describes bottom navigation tab styling as serializable data: a title, menuId, light and dark
 * text colours, light and dark icons for normal and selected states, animation sources and a
 * forced-animation switch. The same class also acts as the container, since showTabConfig maps
 * String keys to further MainTabData entries built from the same fields. Accessors only store and
 * return values; isForceAnimation is the one method that interprets a field, and toString prints
 * nested entries along with the rest.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.Map;

public class MainTabData implements Serializable {

    //底tab配置
    Map<String, MainTabData> showTabConfig;

    //底tab图片
    private String  tab_bottom_pic;

    //icon  下载icon，如果配置的话就是用动画更新，
    private String menu_cartoon;


    //tab 文字未选中的颜色
    private String color_normal;

    //选中的颜色
    private String color_selected;

    public String getTab_bottom_pic() {
        return tab_bottom_pic;
    }

    public void setTab_bottom_pic(String tab_bottom_pic) {
        this.tab_bottom_pic = tab_bottom_pic;
    }

    public String getMenu_cartoon() {
        return menu_cartoon;
    }

    public void setMenu_cartoon(String menu_cartoon) {
        this.menu_cartoon = menu_cartoon;
    }

    public String getColor_normal() {
        return color_normal;
    }

    public void setColor_normal(String color_normal) {
        this.color_normal = color_normal;
    }

    public String getColor_selected() {
        return color_selected;
    }

    public void setColor_selected(String color_selected) {
        this.color_selected = color_selected;
    }

    /**
     * force_animation is a primitive int, so it reads 0 when never set.
     */
    public int getForce_animation() {
        return force_animation;
    }

    public void setForce_animation(int force_animation) {
        this.force_animation = force_animation;
    }

    //为1时强制播放底部导航图片更新动画
    private int force_animation;

    public String getMenu_select_cartoon() {
        return menu_select_cartoon;
    }

    public void setMenu_select_cartoon(String menu_select_cartoon) {
        this.menu_select_cartoon = menu_select_cartoon;
    }

    /**选中动画（创建/替换配置里有动画）使用动画  无动画用icon选中
     *
     */
    private String menu_select_cartoon;

    public Long getForce_animation_timestamp() {
        return force_animation_timestamp;
    }

    public void setForce_animation_timestamp(Long force_animation_timestamp) {
        this.force_animation_timestamp = force_animation_timestamp;
    }

    /**
     * A boxed Long, so unlike force_animation it is null when unset, and assigning
     * getForce_animation_timestamp() to a long then throws NullPointerException.
     */
    private Long force_animation_timestamp;
    //dark mode 未选中的颜色
    private String color_dark_normal;

    //dark mode 选中的颜色
    private String color_dark_selected;

    public String getColor_dark_normal() {
        return color_dark_normal;
    }

    public void setColor_dark_normal(String color_dark_normal) {
        this.color_dark_normal = color_dark_normal;
    }

    public String getColor_dark_selected() {
        return color_dark_selected;
    }

    public void setColor_dark_selected(String color_dark_selected) {
        this.color_dark_selected = color_dark_selected;
    }

    //亮白非选中icon
    private String img_normal;
    //亮白选中icon
    private String img_selected;

    //暗黑选中icon
    private String img_dark_selected;

    public String getImg_normal() {
        return img_normal;
    }

    public void setImg_normal(String img_normal) {
        this.img_normal = img_normal;
    }

    public String getImg_selected() {
        return img_selected;
    }

    public void setImg_selected(String img_selected) {
        this.img_selected = img_selected;
    }

    public String getImg_dark_selected() {
        return img_dark_selected;
    }

    public void setImg_dark_selected(String img_dark_selected) {
        this.img_dark_selected = img_dark_selected;
    }

    /**
     * Primitive int, so an unset id reads 0, the same as an id explicitly set to 0.
     */
    private int menuId;



    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public String getImg_dark_normal() {
        return img_dark_normal;
    }

    public void setImg_dark_normal(String img_dark_normal) {
        this.img_dark_normal = img_dark_normal;
    }

    //暗黑非选中icon
    private String img_dark_normal;

    /**
     * The field has package access, so code in this package can read or replace the map without
     * this getter; the getter returns the map itself, not a copy, and null when unset.
     */
    public Map<String, MainTabData> getShowTabConfig() {
        return showTabConfig;
    }

    public void setShowTabConfig(Map<String, MainTabData> showTabConfig) {
        this.showTabConfig = showTabConfig;
    }




    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * True only when force_animation is exactly 1: the default 0 gives false, and so does any
     * other value such as 2.
     */
    public boolean isForceAnimation(){
        return 1 == force_animation;
    }

    /**
     * showTabConfig is printed through the map's own toString, which prints each nested
     * MainTabData with this method, so deep configs give long output. Null string fields appear
     * quoted, e.g. title='null'.
     */
    @Override
    public String toString() {
        return "MainTabData{" +
                "showTabConfig=" + showTabConfig +
                ", menu_cartoon='" + menu_cartoon + '\'' +
                ", color_normal='" + color_normal + '\'' +
                ", color_selected='" + color_selected + '\'' +
                ", force_animation=" + force_animation +
                ", menu_select_cartoon='" + menu_select_cartoon + '\'' +
                ", force_animation_timestamp=" + force_animation_timestamp +
                ", color_dark_normal='" + color_dark_normal + '\'' +
                ", color_dark_selected='" + color_dark_selected + '\'' +
                ", img_normal='" + img_normal + '\'' +
                ", img_selected='" + img_selected + '\'' +
                ", img_dark_selected='" + img_dark_selected + '\'' +
                ", menuId=" + menuId +
                ", img_dark_normal='" + img_dark_normal + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
