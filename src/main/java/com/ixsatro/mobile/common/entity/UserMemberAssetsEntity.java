package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Member asset entry. The numeric fields default to 0, and expiringNum is a BigDecimal that stays
 * null when absent.
 */
public class UserMemberAssetsEntity implements Serializable {

    /**
     * id : 24
     * name : 权益优惠
     * subTitle : 2张优惠券
     * subTitleHasNum : 2
     * iconUrl :
     * availableNum : 6  有效
     * expireRight : 2  失效
     * haveRight : 4
     * noRight : 3
     * noLogin : 1
     * reviewShow : 0
     * isRedMark : 1
     * expiringNum : 6  即将到期
     */

    public int id=0;
    public String name;
    public String subTitle;
    public String subTitleHasNum;
    public String iconUrl;
    public int availableNum=0;
    public String expireRight;
    public String haveRight;
    public String noRight;
    public String noLogin;
    public int reviewShow=0;
    public int isRedMark=0;
    /**
     * BigDecimal keeps the value exact; a missing value leaves it null, so check before comparing
     * it.
     */
    public BigDecimal expiringNum;
    public String url;
    public String code;
}
