/*
 * Gathers the gifts from gift bags chosen by id and exposes them as coupons and products. The
 * constructor stores the map and ids, then init walks each chosen bag's detail list once. Details
 * of batch type "1" merge into couponGift, keyed by rangeLimit, with their counts summed. Details
 * of batch type "2" become product Gifts in a set that drops duplicate product ids. getShareInfo
 * gathers nothing in advance; it searches the ids again on every call.
 */
package com.ixsatro.mobile.common.entity;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GiftBagWraperEntity {
    private HashMap<String, GiftBagEntity.GiftBag> map;
    private String[] pkgIds;

    private GiftBagEntity.ShareInfo shareInfo;
    private Set<Gift> productGift;
    private HashMap<String, Gift> couponGift;

    /**
     * Takes the ids as varargs. With no ids, or with a null or empty map, both collections stay
     * empty and hasGift returns false. The map is kept by reference, so later changes to it affect
     * getShareInfo but not the gifts already built.
     */
    public GiftBagWraperEntity(HashMap<String, GiftBagEntity.GiftBag> map, String... pkgIds) {
        this.map = map;
        this.pkgIds = pkgIds;
        // Both collections are created before init runs, so the getters never return null, even
        // when init returns early.
        productGift = new HashSet<>();
        couponGift = new HashMap<>();
        init();
    }

    private void init() {
        if (pkgIds == null || pkgIds.length == 0
                || map == null || map.size() == 0) {
            return;
        }

        //遍历红包，填充商品和优惠券
        for (String pkgId : pkgIds) {
            GiftBagEntity.GiftBag giftBag = map.get(pkgId);
            if (giftBag == null || giftBag.getSendInfo() == null) continue;

            List<GiftBagEntity.DetailInfo> details = giftBag.getSendInfo().getDetailInfo();
            if (details == null || details.size() == 0) continue;

            for (GiftBagEntity.DetailInfo detail : details) {
                // Example: two details with rangeLimit "A" and counts "2" and "3" merge into one
                // Gift with id "A" and count 5, and its name comes from the last detail's title
                // plus the fixed suffix. A count that is not a number makes Integer.valueOf throw
                // NumberFormatException out of the constructor.
                if ("1".equals(detail.getBatchType())) {  //优惠券
                    Gift gift = couponGift.get(detail.getRangeLimit());
                    if (gift == null) gift = new Gift();

                    gift.setId(detail.getRangeLimit());
                    gift.setName(detail.getTitle() + "观赛券");
                    if (!TextUtils.isEmpty(detail.getCount())) {
                        gift.addCount(Integer.valueOf(detail.getCount()));
                    }
                    couponGift.put(detail.getRangeLimit(), gift);
                } else if ("2".equals(detail.getBatchType())) { //商品
                    // The HashSet keeps the first Gift for a product id. A later detail with the
                    // same id is not added, because Gift equality compares only ids.
                    Gift gift = new Gift();
                    gift.setId(detail.getProductId());
                    gift.setName(detail.getName());
                    gift.setBatchType(detail.getBatchType());
                    productGift.add(gift);
                }
            }
        }
    }

    public GiftBagEntity.ShareInfo getShareInfo() {
        GiftBagEntity.GiftBag redBag = findRedBag();
        return redBag == null ? null : redBag.getShareInfo();
    }

    public Set<Gift> getProductGift() {
        return productGift;
    }

    public HashMap<String, Gift> getCouponGift() {
        return couponGift;
    }

    public boolean hasProductGift() {
        return getProductGift() != null && getProductGift().size() > 0;
    }

    public boolean hasCouponGift() {
        return getCouponGift() != null && getCouponGift().size() > 0;
    }

    public boolean hasGift() {
        return hasProductGift() || hasCouponGift();
    }

    /**
     * Skips empty ids and bags without share info, and returns the first match in pkgIds order.
     * For ids ("a", "b") where only bag "b" has share info, the result is bag "b".
     */
    private GiftBagEntity.GiftBag findRedBag() {
        if (pkgIds == null || pkgIds.length == 0
                || map == null || map.size() == 0) {
            return null;
        }

        for (String pkgId : pkgIds) {
            if (TextUtils.isEmpty(pkgId)) continue;

            GiftBagEntity.GiftBag giftBag = map.get(pkgId);
            if (giftBag == null || giftBag.getShareInfo() == null) continue;

            return giftBag;
        }

        return null;
    }

    public class Gift {
        private String id;
        private int count;
        private String name;

        private String batchType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getCount() {
            return count;
        }

        public void addCount(int count) {
            this.count += count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBatchType() {
            return batchType;
        }

        public void setBatchType(String batchType) {
            this.batchType = batchType;
        }

        /**
         * Equality and hashCode use only id, so count, name and batchType do not affect set
         * membership or map lookups.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Gift gift = (Gift) o;
            return id.equals(gift.id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }

        @Override
        public String toString() {
            return "Gift{" +
                    "id='" + id + '\'' +
                    ", count=" + count +
                    ", name='" + name + '\'' +
                    ", batchType='" + batchType + '\'' +
                    '}';
        }
    }

}
