/*
 * A single selectable row for a product list. It flattens display fields (type, title, subtitle,
 * league, greyed state) around one MatchProduct from MatchVideoAllProductEntity, and adds a
 * selection flag that lives only in this object.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class MatchVideoProductEntity implements Serializable {
    private String product_type; //商品类型
    /**
     * Stored as a String, so the greyed state is read by comparing text, not as a boolean.
     */
    private String is_title; //是否置灰
    private String league_type; //球赛类型
    private String product_title; //标题
    private String product_sub_title; //副标题
    /**
     * Holds a reference to the MatchProduct, not a copy, so a change made through either reference
     * shows in both.
     */
    private MatchVideoAllProductEntity.MatchProduct matchProduct; //detail实体
    /**
     * Starts false. The accessors are isSelect and setSelect, so the bean property is named
     * select.
     */
    private boolean isSelect; //是否被选择

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getIs_title() {
        return is_title;
    }

    public void setIs_title(String is_title) {
        this.is_title = is_title;
    }

    public String getLeague_type() {
        return league_type;
    }

    public void setLeague_type(String league_type) {
        this.league_type = league_type;
    }

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public String getProduct_sub_title() {
        return product_sub_title;
    }

    public void setProduct_sub_title(String product_sub_title) {
        this.product_sub_title = product_sub_title;
    }

    public MatchVideoAllProductEntity.MatchProduct getMatchProduct() {
        return matchProduct;
    }

    public void setMatchProduct(MatchVideoAllProductEntity.MatchProduct matchProduct) {
        this.matchProduct = matchProduct;
    }
}
