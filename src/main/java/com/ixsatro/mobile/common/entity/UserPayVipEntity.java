/*
 * Wraps a coupon response: a list of usable coupons, a list of unusable ones and two description
 * Strings, behind a private retData with plain accessors. getMinDiscountCouon picks the usable
 * coupon whose getMoneyDisCount value is smallest. RetData is a non-static inner class, so each
 * instance belongs to an enclosing UserPayVipEntity.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UserPayVipEntity extends SSBaseEntity implements Serializable {

    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public class RetData {

        private List<UserCouponEntity.Coupon> list;                 //可用优惠券列表
        private List<UserCouponEntity.Coupon> unAvailableList;      //不可用优惠券列表
        private String selectDesc;
        private String noSelectDesc;

        public List<UserCouponEntity.Coupon> getList() {
            return list;
        }

        public void setList(List<UserCouponEntity.Coupon> list) {
            this.list = list;
        }

        public List<UserCouponEntity.Coupon> getUnAvailableList() {
            return unAvailableList;
        }

        public void setUnAvailableList(List<UserCouponEntity.Coupon> unAvailableList) {
            this.unAvailableList = unAvailableList;
        }

        /**
         * Sorts list in place in ascending order of getMoneyDisCount and returns the first
         * element, so later getList calls see the new order. For discounts 5, 2, 8 the list
         * becomes 2, 5, 8 and the coupon with 2 is returned; ties keep their earlier order because
         * Collections.sort is stable. An empty list throws IndexOutOfBoundsException, and a null
         * list throws NullPointerException.
         */
        public UserCouponEntity.Coupon getMinDiscountCouon(){
            Collections.sort(list, new Comparator<UserCouponEntity.Coupon>() {
                @Override
                public int compare(UserCouponEntity.Coupon lhs, UserCouponEntity.Coupon rhs) {
                    if (lhs.getMoneyDisCount() < rhs.getMoneyDisCount())
                        return -1;
                    else if (lhs.getMoneyDisCount() == rhs.getMoneyDisCount())
                        return 0;
                    else
                        return 1;
                }
            });

            return list.get(0);

        }

        public String getSelectDesc() {
            return selectDesc;
        }

        public void setSelectDesc(String selectDesc) {
            this.selectDesc = selectDesc;
        }

        public String getNoSelectDesc() {
            return noSelectDesc;
        }

        public void setNoSelectDesc(String noSelectDesc) {
            this.noSelectDesc = noSelectDesc;
        }
    }
}
