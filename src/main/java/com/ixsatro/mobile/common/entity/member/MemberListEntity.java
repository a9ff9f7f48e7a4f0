/*
 * Holds a nested response payload as a tree of serializable beans. MemberListEntity wraps one
 * RetDataBean, which carries a VipBean, a VipProBean, a list of MemberAdBean entries and a
 * shopOrder string. VipBean lists ProductsBean offers directly. VipProBean groups the same
 * ProductsBean type under LeaguePackageProductBean and then LeaguePackageListBean, and both
 * sections share the outer RightsBean and CopywritingBean types. Nearly every member is a plain
 * field with a getter and setter and no checks; the one derived value is ProductsBean.mRealPrice,
 * which setmRealPrice normalises with the outer isDoubleOrFloat pattern test. MMemberRightsEntity
 * stands apart as a flat row with paired large and vip fields.
 */
package com.ixsatro.mobile.common.entity.member;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Root of the tree; it adds a single field, retData, on top of what SSBaseEntity carries.
 */
public class MemberListEntity extends SSBaseEntity implements Serializable {

    /**
     * Null until setRetData is called, and every path down to products and rights starts here, so
     * readers must null-check it before descending.
     */
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    /**
     * Groups four independent sections. Nothing here gives them initial values, so any of vipPro,
     * vip, shopOrder or memberAd can be null on a bean that was only partly filled.
     */
    public static class RetDataBean implements Serializable {
        private VipProBean vipPro;
        private VipBean vip;
        /**
         * Held as plain text rather than as a ShopOrderBean; the setter stores whatever String it
         * receives without parsing it.
         */
        private String shopOrder;
        /**
         * Lists throughout these beans are stored by reference: setMemberAd keeps the caller's
         * list and getMemberAd hands back that same instance, so edits made through either side
         * are visible to both.
         */
        private List<MemberAdBean> memberAd;

        public List<MemberAdBean> getMemberAd() {
            return memberAd;
        }

        public void setMemberAd(List<MemberAdBean> memberAd) {
            this.memberAd = memberAd;
        }

        public VipProBean getVipPro() {
            return vipPro;
        }

        public void setVipPro(VipProBean vipPro) {
            this.vipPro = vipPro;
        }

        public VipBean getVip() {
            return vip;
        }

        public void setVip(VipBean vip) {
            this.vip = vip;
        }

        public String getShopOrder() {
            return shopOrder;
        }

        public void setShopOrder(String shopOrder) {
            this.shopOrder = shopOrder;
        }

        /**
         * One entry of memberAd. id is a primitive int and reads 0 when never set; isAd is kept as
         * a String, so callers compare it as text rather than as a boolean.
         */
        public static class MemberAdBean implements Serializable {
            private int id;
            private String name;
            private String pic;
            private String url;
            private String isAd;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getIsAd() {
                return isAd;
            }

            public void setIsAd(String isAd) {
                this.isAd = isAd;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Has the same copywriting and rights shape as VipBean, but its offers arrive grouped
         * under leaguePackageProduct instead of in a flat products list.
         */
        public static class VipProBean implements Serializable {
            private CopywritingBean copywriting;
            /**
             * Element type is the outer RightsBean, the same type VipBean.rights uses, so code
             * that renders rights can treat both sections alike.
             */
            private List<RightsBean> rights;

            public CopywritingBean getCopywriting() {
                return copywriting;
            }

            public void setCopywriting(CopywritingBean copywriting) {
                this.copywriting = copywriting;
            }

            public List<RightsBean> getRights() {
                return rights;
            }

            public void setRights(List<RightsBean> rights) {
                this.rights = rights;
            }

            /**
             * Declared after the accessors above it, which Java allows. Offers sit two levels
             * down: each LeaguePackageProductBean holds LeaguePackageListBean entries, and each of
             * those holds ProductsBean offers.
             */
            private List<LeaguePackageProductBean> leaguePackageProduct;

            public List<LeaguePackageProductBean> getLeaguePackageProduct() {
                return leaguePackageProduct;
            }

            public void setLeaguePackageProduct(List<LeaguePackageProductBean> leaguePackageProduct) {
                this.leaguePackageProduct = leaguePackageProduct;
            }

            /**
             * One group of packages. lg_sort is a primitive int, so a group that never had it set
             * reads 0 and sorts level with a group whose sort really is 0; the ids stay Strings
             * and are compared as text.
             */
            public static class LeaguePackageProductBean implements Serializable {
                private String lg_id;
                private String lg_icon;
                /**
                 * coupon_type is kept at three levels (this group, each package list and each
                 * product). Each copy is stored on its own, so setting one never changes the
                 * others.
                 */
                private String coupon_type;
                private int lg_sort;
                private String lg_league_id;
                private String lg_league_name;
                private List<LeaguePackageListBean> leaguePackageList;

                public String getLg_league_id() {
                    return lg_league_id;
                }

                public void setLg_league_id(String lg_league_id) {
                    this.lg_league_id = lg_league_id;
                }

                public String getCoupon_type() {
                    return coupon_type;
                }

                public void setCoupon_type(String coupon_type) {
                    this.coupon_type = coupon_type;
                }

                public int getLg_sort() {
                    return lg_sort;
                }

                public void setLg_sort(int lg_sort) {
                    this.lg_sort = lg_sort;
                }

                public String getLg_league_name() {
                    return lg_league_name;
                }

                public void setLg_league_name(String lg_league_name) {
                    this.lg_league_name = lg_league_name;
                }

                public String getLg_id() {
                    return lg_id;
                }

                public void setLg_id(String lg_id) {
                    this.lg_id = lg_id;
                }

                public String getLg_icon() {
                    return lg_icon;
                }

                public void setLg_icon(String lg_icon) {
                    this.lg_icon = lg_icon;
                }

                public List<LeaguePackageListBean> getLeaguePackageList() {
                    return leaguePackageList;
                }

                public void setLeaguePackageList(List<LeaguePackageListBean> leaguePackageList) {
                    this.leaguePackageList = leaguePackageList;
                }

                /**
                 * One package inside a group. productCount is stored, not derived: nothing here
                 * recomputes it from productList, so the two can disagree when only one of them is
                 * set.
                 */
                public static class LeaguePackageListBean implements Serializable {
                    private String coupon_type;
                    private String lp_package_cn_name;
                    private int lp_sort;
                    private String lp_id;
                    /**
                     * Separate int from ProductsBean.packageRuleId; nothing here copies one into
                     * the other, and both read 0 when unset.
                     */
                    private int package_rule_id;
                    private int productCount;
                    /**
                     * Typed with VipBean.ProductsBean, so offers reached through vipPro carry the
                     * same price fields, selection state and mRealPrice handling as offers in
                     * vip.products.
                     */
                    private List<VipBean.ProductsBean> productList;

                    public String getLp_id() {
                        return lp_id;
                    }

                    public void setLp_id(String lp_id) {
                        this.lp_id = lp_id;
                    }

                    public int getPackage_rule_id() {
                        return package_rule_id;
                    }

                    public void setPackage_rule_id(int package_rule_id) {
                        this.package_rule_id = package_rule_id;
                    }

                    public String getCoupon_type() {
                        return coupon_type;
                    }

                    public void setCoupon_type(String coupon_type) {
                        this.coupon_type = coupon_type;
                    }

                    public int getLp_sort() {
                        return lp_sort;
                    }

                    public void setLp_sort(int lp_sort) {
                        this.lp_sort = lp_sort;
                    }

                    public String getLp_package_cn_name() {
                        return lp_package_cn_name;
                    }

                    public void setLp_package_cn_name(String lp_package_cn_name) {
                        this.lp_package_cn_name = lp_package_cn_name;
                    }

                    public int getProductCount() {
                        return productCount;
                    }

                    public void setProductCount(int productCount) {
                        this.productCount = productCount;
                    }

                    public List<VipBean.ProductsBean> getProductList() {
                        return productList;
                    }

                    public void setProductList(List<VipBean.ProductsBean> productList) {
                        this.productList = productList;
                    }
                }
            }

        }


        /**
         * Flat variant of the offer section: products lists offers directly, while rights and
         * copywriting use the shared outer types.
         */
        public static class VipBean implements Serializable {
            /**
             * Typed Object, so any value can be stored here and readers must check its runtime
             * type before casting it.
             */
            private Object productsAutoRenew;
            private CopywritingBean copywriting;
            private List<ProductsBean> products;
            private List<RightsBean> rights;

            public Object getProductsAutoRenew() {
                return productsAutoRenew;
            }

            public void setProductsAutoRenew(Object productsAutoRenew) {
                this.productsAutoRenew = productsAutoRenew;
            }

            public CopywritingBean getCopywriting() {
                return copywriting;
            }

            public void setCopywriting(CopywritingBean copywriting) {
                this.copywriting = copywriting;
            }

            public List<ProductsBean> getProducts() {
                return products;
            }

            public void setProducts(List<ProductsBean> products) {
                this.products = products;
            }

            public List<RightsBean> getRights() {
                return rights;
            }

            public void setRights(List<RightsBean> rights) {
                this.rights = rights;
            }

            /**
             * One purchasable offer, used both in VipBean.products and in each
             * LeaguePackageListBean.productList. Four fields start with defaults: isFirst is "1",
             * status is "2", displayOriPriceDesc is true and isSelect is false. Every other field
             * starts null or zero until its setter runs.
             */
            public static class ProductsBean implements Serializable {
                /**
                 * 商品ID
                 */
                private String productId;

                /**
                 * 商品名称
                 */
                private String productName;

                /**
                 * 商品简称
                 */
                private String productShortName;

                /**
                 * 促销文案（有可能为空）
                 */
                private String promotionCopy;

                /**
                 * 原价
                 */
                private float productOriPrice;

                /**
                 * 商品当前价格
                 */
                private float productNowPrice;

                /**
                 * 购买时间描述，如月、季、年等
                 */
                private String remark;

                //自动续费标识 1自动续费
                private String isAutoRenew;
                /**
                 * 原价描述
                 */
                private String productOriPriceDesc;

                /**
                 * Reads lg_league_id, which is declared further down next to its setter; a field's
                 * position in the class body does not limit access from methods.
                 */
                public String getLg_league_id() {
                    return lg_league_id;
                }

                /**
                 * Returns "1" until setIsFirst is called, because the field has an initializer;
                 * passing null to the setter replaces that default with null.
                 */
                public String getIsFirst() {
                    return isFirst;
                }

                public void setIsFirst(String isFirst) {
                    this.isFirst = isFirst;
                }

                /**
                 * 1、商品是首购 2、商品是续购
                 */
                private String isFirst = "1";//默认为首购

                /**
                 * 商品包ID(唯一标识商品包的ID)
                 */
                private int packageRuleId;

                /**
                 * Primitive int, so an offer whose packageRuleId was never set reads 0.
                 */
                public int getPackageRuleId() {
                    return packageRuleId;
                }

                public void setPackageRuleId(int packageRuleId) {
                    this.packageRuleId = packageRuleId;
                }

                /**
                 * Plain String with no default, so an offer that never had it set reads null;
                 * compare it as text.
                 */
                public String getIsAutoRenew() {
                    return isAutoRenew;
                }

                public void setIsAutoRenew(String isAutoRenew) {
                    this.isAutoRenew = isAutoRenew;
                }

                private String lg_league_id;

                public void setLg_league_id(String lg_league_id) {
                    this.lg_league_id = lg_league_id;
                }

                /**
                 * 是否显示“该价格为会员日优惠价”
                 */
                private String is_display_member_price_tip;

                /**
                 * Stored as text, not as a boolean, so callers must compare string values to
                 * decide whether the tip shows.
                 */
                public String getIs_display_member_price_tip() {
                    return is_display_member_price_tip;
                }

                public void setIs_display_member_price_tip(String is_display_member_price_tip) {
                    this.is_display_member_price_tip = is_display_member_price_tip;
                }


                /**
                 * 首月价格
                 */
                private float firstMonthPrice;

                /**
                 * 商品是否被选中
                 */
                private boolean isSelect;

                /**
                 * 首月价格展示文案
                 */
                private String firstMonthPriceCopy;

                /**
                 * Null until setmRealPrice accepts a value, since that setter is the only place
                 * the field is assigned; an input the setter rejects leaves the previous value
                 * unchanged.
                 */
                public String getmRealPrice() {
                    return mRealPrice;
                }

                // 整数价格去掉小数部分，非数字的值不保存
                public void setmRealPrice(String amount) {
                    // Text that fails the pattern, such as "abc", "1e3" or " 5", makes the method
                    // return without touching mRealPrice. amount must not be null, because
                    // Pattern.matcher throws NullPointerException on a null input.
                    if (isDoubleOrFloat(amount)) {
                        // Parsed only to test whether the value is whole; the fractional branch
                        // still stores the caller's original text rather than a reformatted
                        // number.
                        Double price = Double.valueOf(amount);
                        // Subtracting the floor leaves the fractional part. For "12.50" that is
                        // 12.5 - 12.0 = 0.5, which is positive, so "12.50" is stored as given. For
                        // "-2.5" the floor is -3.0 and the difference is again 0.5, so negative
                        // fractional values are kept as text too.
                        if (price - Math.floor(price) > 0) {
                            // Keeps the caller's exact string, trailing zeros included, so "9.90"
                            // stays "9.90" and is not shortened to "9.9".
                            mRealPrice = amount;
                        } else {
                            // Whole values lose their decimal part: "30.0" parses to 30.0, its
                            // floor is 30.0, the difference is 0, and the int cast stores "30".
                            // "+5" likewise becomes "5", so the leading plus sign is dropped.
                            mRealPrice = String.valueOf((int) Math.floor(price));
                        }
                    }
                }

                /**
                 * 首月价格描述
                 */
                private String firstMonthPriceDesc;

                /**
                 * Each of these string ids has its own accessor pair; none is derived from appleId
                 * or from the others.
                 */
                private String firstMonthPriceAppleId;
                private String productNowPriceAppleId;
                private String product_img;

                //价格
                private String mRealPrice;

                //促销信息
                private CouponBean coupon;
                /**
                 * Separate from the coupon object: setting a CouponBean leaves this string
                 * unchanged, and setting this string leaves the coupon unchanged.
                 */
                private String coupon_type;

                /**
                 * Independent of isSelect. setStatus and setSelect each change only their own
                 * field, so code that uses both flags must keep them in step itself.
                 */
                private String status = "2";//1是被选中,2是默认的，就是没有被选中

                //是否显示原价描述
                private Boolean displayOriPriceDesc = true;

                private String firstMonthPriceDescNew;

                /**
                 * Held as Object, so ordering offers by it needs a runtime type check; no numeric
                 * conversion happens here.
                 */
                private Object lpp_sort;

                //增加输入划线的原价描述
                private String productOriPriceDescNew;

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getProduct_img() {
                    return product_img;
                }

                public void setProduct_img(String product_img) {
                    this.product_img = product_img;
                }

                public String getCoupon_type() {
                    return coupon_type;
                }

                public void setCoupon_type(String coupon_type) {
                    this.coupon_type = coupon_type;
                }

                /**
                 * Returns a boxed Boolean that starts true. After setDisplayOriPriceDesc(null) it
                 * returns null, and unboxing that null in a condition throws NullPointerException.
                 */
                public Boolean getDisplayOriPriceDesc() {
                    return displayOriPriceDesc;
                }

                public void setDisplayOriPriceDesc(Boolean displayOriPriceDesc) {
                    this.displayOriPriceDesc = displayOriPriceDesc;
                }

                /**
                 * The isSelect and setSelect pair reads and writes the isSelect field, which
                 * starts false because it is a primitive boolean.
                 */
                public boolean isSelect() {
                    return isSelect;
                }

                public void setSelect(boolean select) {
                    this.isSelect = select;
                }

                /**
                 * Prices are floats and read 0.0 when unset; mRealPrice is a separate String and
                 * is never computed from these fields.
                 */
                public float getProductOriPrice() {
                    return productOriPrice;
                }

                public void setProductOriPrice(float productOriPrice) {
                    this.productOriPrice = productOriPrice;
                }

                public String getPromotionCopy() {
                    return promotionCopy;
                }

                public void setPromotionCopy(String promotionCopy) {
                    this.promotionCopy = promotionCopy;
                }

                public float getProductNowPrice() {
                    return productNowPrice;
                }

                public void setProductNowPrice(float productNowPrice) {
                    this.productNowPrice = productNowPrice;
                }

                public String getProductId() {
                    return productId;
                }

                public void setProductId(String productId) {
                    this.productId = productId;
                }

                public CouponBean getCoupon() {
                    return coupon;
                }

                public void setCoupon(CouponBean coupon) {
                    this.coupon = coupon;
                }

                public String getProductNowPriceAppleId() {
                    return productNowPriceAppleId;
                }

                public void setProductNowPriceAppleId(String productNowPriceAppleId) {
                    this.productNowPriceAppleId = productNowPriceAppleId;
                }

                public String getFirstMonthPriceDescNew() {
                    return firstMonthPriceDescNew;
                }

                public void setFirstMonthPriceDescNew(String firstMonthPriceDescNew) {
                    this.firstMonthPriceDescNew = firstMonthPriceDescNew;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getProductOriPriceDesc() {
                    return productOriPriceDesc;
                }

                public void setProductOriPriceDesc(String productOriPriceDesc) {
                    this.productOriPriceDesc = productOriPriceDesc;
                }

                /**
                 * Reads appleId, which is declared just below these accessors.
                 */
                public String getAppleId() {
                    return appleId;
                }

                public void setAppleId(String appleId) {
                    this.appleId = appleId;
                }

                private String appleId;

                public float getFirstMonthPrice() {
                    return firstMonthPrice;
                }

                public void setFirstMonthPrice(float firstMonthPrice) {
                    this.firstMonthPrice = firstMonthPrice;
                }

                public String getProductName() {
                    return productName;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public String getProductShortName() {
                    return productShortName;
                }

                public void setProductShortName(String productShortName) {
                    this.productShortName = productShortName;
                }

                public String getProductOriPriceDescNew() {
                    return productOriPriceDescNew;
                }

                public void setProductOriPriceDescNew(String productOriPriceDescNew) {
                    this.productOriPriceDescNew = productOriPriceDescNew;
                }

                public String getFirstMonthPriceAppleId() {
                    return firstMonthPriceAppleId;
                }

                public void setFirstMonthPriceAppleId(String firstMonthPriceAppleId) {
                    this.firstMonthPriceAppleId = firstMonthPriceAppleId;
                }

                public String getFirstMonthPriceDesc() {
                    return firstMonthPriceDesc;
                }

                public void setFirstMonthPriceDesc(String firstMonthPriceDesc) {
                    this.firstMonthPriceDesc = firstMonthPriceDesc;
                }

                public String getFirstMonthPriceCopy() {
                    return firstMonthPriceCopy;
                }

                public void setFirstMonthPriceCopy(String firstMonthPriceCopy) {
                    this.firstMonthPriceCopy = firstMonthPriceCopy;
                }

                /**
                 * Returns whatever object was stored, with no cast or conversion.
                 */
                public Object getLpp_sort() {
                    return lpp_sort;
                }

                public void setLpp_sort(Object lpp_sort) {
                    this.lpp_sort = lpp_sort;
                }

                //两个划线文案
                /**
                 * 首月价格划线
                 */
                private String firstMonthPriceDescDel;

                /**
                 * Reads productOriPriceDescDel, which is declared after the CouponBean accessors
                 * further down; firstMonthPriceDescDel is its separate counterpart.
                 */
                public String getProductOriPriceDescDel() {
                    return productOriPriceDescDel;
                }

                public void setProductOriPriceDescDel(String productOriPriceDescDel) {
                    this.productOriPriceDescDel = productOriPriceDescDel;
                }

                public String getFirstMonthPriceDescDel() {
                    return firstMonthPriceDescDel;
                }

                public void setFirstMonthPriceDescDel(String firstMonthPriceDescDel) {
                    this.firstMonthPriceDescDel = firstMonthPriceDescDel;
                }

                private String productOriPriceDescDel;

                /**
                 * Four text fields. setRemark and setId are field names here, so their accessors
                 * come out as getSetRemark/setSetRemark and getSetId/setSetId; keep that in mind
                 * when searching for them.
                 */
                public static class CouponBean implements Serializable {
                    private String setRemark;
                    private String setId;
                    private String triggerId;
                    private String bagGiftStauts;

                    public String getBagGiftStauts() {
                        return bagGiftStauts;
                    }

                    public void setBagGiftStauts(String bagGiftStauts) {
                        this.bagGiftStauts = bagGiftStauts;
                    }

                    public String getSetId() {
                        return setId;
                    }

                    public void setSetId(String setId) {
                        this.setId = setId;
                    }

                    public String getSetRemark() {
                        return setRemark;
                    }

                    public void setSetRemark(String setRemark) {
                        this.setRemark = setRemark;
                    }

                    public String getTriggerId() {
                        return triggerId;
                    }

                    public void setTriggerId(String triggerId) {
                        this.triggerId = triggerId;
                    }
                }
            }
        }

        /**
         * Holds a list of RuleBean entries, which starts null until setRule is called.
         */
        public static class ShopOrderBean implements Serializable {
            private List<RuleBean> rule;

            public List<RuleBean> getRule() {
                return rule;
            }

            public void setRule(List<RuleBean> rule) {
                this.rule = rule;
            }

            public static class RuleBean {

                private String jsonNode;
                /**
                 * Kept as a String, so any ordering by it compares text unless the caller parses
                 * it first; for example, text order puts "10" before "9".
                 */
                private String memberTypeSort;

                public String getJsonNode() {
                    return jsonNode;
                }

                public void setJsonNode(String jsonNode) {
                    this.jsonNode = jsonNode;
                }

                public String getMemberTypeSort() {
                    return memberTypeSort;
                }

                public void setMemberTypeSort(String memberTypeSort) {
                    this.memberTypeSort = memberTypeSort;
                }
            }
        }

    }

    /**
     * Shared by VipBean and VipProBean, so a change to its fields affects both sections. id is a
     * primitive int and reads 0 when unset.
     */
    public static class RightsBean implements Serializable {
        /**
         * id : 2
         * platform_type : SS
         * rights_name : 广场舞会员
         * rights_real_name : 广场舞
         */

        private int id;
        private String platform_type;
        private String rights_name;
        private String rights_real_name;
        /**
         * Sub-items of one right, stored by reference like the other lists and null until set.
         */
        private List<RightsInfoBean> rightsInfo;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPlatform_type() {
            return platform_type;
        }

        public void setPlatform_type(String platform_type) {
            this.platform_type = platform_type;
        }

        public String getRights_name() {
            return rights_name;
        }

        public void setRights_name(String rights_name) {
            this.rights_name = rights_name;
        }

        public String getRights_real_name() {
            return rights_real_name;
        }

        public void setRights_real_name(String rights_real_name) {
            this.rights_real_name = rights_real_name;
        }

        public List<RightsInfoBean> getRightsInfo() {
            return rightsInfo;
        }

        public void setRightsInfo(List<RightsInfoBean> rightsInfo) {
            this.rightsInfo = rightsInfo;
        }

        /**
         * One sub-item of a right. sort is a primitive int, so entries that never had it set read
         * 0 and come ahead of every positive value in an ascending sort.
         */
        public static class RightsInfoBean implements Serializable {
            /**
             * name : 锦标赛
             * id : 2
             * copy : 尽享广场舞直播、点播、回看
             */

            private String name;
            private String pic;
            private int id;
            private String icon;
            private String copy;
            /**
             * Stored alongside icon as a second image field; neither one falls back to the other.
             */
            private String icon_special;
            private int sort;

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public String getCopy() {
                return copy;
            }

            public void setCopy(String copy) {
                this.copy = copy;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getIcon_special() {
                return icon_special;
            }

            public void setIcon_special(String icon_special) {
                this.icon_special = icon_special;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }

    /**
     * Two text fields shared by VipBean and VipProBean through their copywriting fields.
     */
    public static class CopywritingBean implements Serializable {
        /**
         * bubble : 限时优惠
         * copy : 800+精彩赛事，随你看
         */

        private String bubble;
        private String copy;

        public String getBubble() {
            return bubble;
        }

        public void setBubble(String bubble) {
            this.bubble = bubble;
        }

        public String getCopy() {
            return copy;
        }

        public void setCopy(String copy) {
            this.copy = copy;
        }
    }

    /**
     * Anchored whole-string match: an optional leading '-' or '+', followed only by digits and
     * dots. So "19.9", "-3" and "+5" pass, while "1e3", " 5" and "12a" fail. The method is static
     * on the outer class, so the nested ProductsBean can call it without an instance.
     */
    public static boolean isDoubleOrFloat(String str) {
        return Pattern.compile("^[-\\+]?[.\\d]*$").matcher(str).matches();
    }


    /**
     * Flat row pairing two variants of one right. Each m_large_* field has an m_vip_* counterpart
     * (copy, icon, icon_special, rightInfoid, pic and name), with one visibility boolean per side.
     * There is no constructor or copy logic, so callers fill each field themselves.
     */
    public static class MMemberRightsEntity implements Serializable{

        private int id;
        private String rights_name;
        private String real_name;
        private String m_large_copy;
        private String m_large_name;
        private String m_vip_name;
        private String m_large_icon;
        private String m_large_icon_special;
        /**
         * Primitive int, like m_vip_rightInfoid, so either id reads 0 until it is set.
         */
        private int m_large_rightInfoid;
        private String m_large_pic;


        private String m_vip_copy;
        private String m_vip_icon;
        private String m_vip_icon_special;
        private int    m_vip_rightInfoid;
        private String m_vip_pic;

        /**
         * Caller-assigned int that reads 0 until setmItemType is called.
         */
        private int mItemType;
        /**
         * The isLargeMember and setLargeMember pair covers this field, which starts false.
         */
        private boolean isLargeMember;
        private boolean is_visible_large_icon;
        private boolean is_visible_vip_icon;
        /**
         * Same names as RightsBean.platform_type and RightsInfoBean.sort, but stored here on their
         * own; nothing copies values across.
         */
        private String platform_type;
        private int sort;

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public boolean isLargeMember() {
            return isLargeMember;
        }

        public void setLargeMember(boolean largeMember) {
            isLargeMember = largeMember;
        }

        /**
         * The doubled "isIs" prefix comes from the field name already starting with "is_"; a
         * rename has to change the field and both accessors together.
         */
        public boolean isIs_visible_large_icon() {
            return is_visible_large_icon;
        }

        public void setIs_visible_large_icon(boolean is_visible_large_icon) {
            this.is_visible_large_icon = is_visible_large_icon;
        }

        public boolean isIs_visible_vip_icon() {
            return is_visible_vip_icon;
        }

        public void setIs_visible_vip_icon(boolean is_visible_vip_icon) {
            this.is_visible_vip_icon = is_visible_vip_icon;
        }

        public int getmItemType() {
            return mItemType;
        }

        public void setmItemType(int mItemType) {
            this.mItemType = mItemType;
        }

        public String getM_large_name() {
            return m_large_name;
        }

        public void setM_large_name(String m_large_name) {
            this.m_large_name = m_large_name;
        }

        public String getM_vip_name() {
            return m_vip_name;
        }

        public void setM_vip_name(String m_vip_name) {
            this.m_vip_name = m_vip_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPlatform_type() {
            return platform_type;
        }

        public void setPlatform_type(String platform_type) {
            this.platform_type = platform_type;
        }

        public String getRights_name() {
            return rights_name;
        }

        public void setRights_name(String rights_name) {
            this.rights_name = rights_name;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getM_large_copy() {
            return m_large_copy;
        }

        public void setM_large_copy(String m_large_copy) {
            this.m_large_copy = m_large_copy;
        }

        public String getM_large_icon() {
            return m_large_icon;
        }

        public void setM_large_icon(String m_large_icon) {
            this.m_large_icon = m_large_icon;
        }

        public String getM_large_icon_special() {
            return m_large_icon_special;
        }

        public void setM_large_icon_special(String m_large_icon_special) {
            this.m_large_icon_special = m_large_icon_special;
        }

        public int getM_large_rightInfoid() {
            return m_large_rightInfoid;
        }

        public void setM_large_rightInfoid(int m_large_rightInfoid) {
            this.m_large_rightInfoid = m_large_rightInfoid;
        }

        public String getM_large_pic() {
            return m_large_pic;
        }

        public void setM_large_pic(String m_large_pic) {
            this.m_large_pic = m_large_pic;
        }

        public String getM_vip_copy() {
            return m_vip_copy;
        }

        public void setM_vip_copy(String m_vip_copy) {
            this.m_vip_copy = m_vip_copy;
        }

        public String getM_vip_icon() {
            return m_vip_icon;
        }

        public void setM_vip_icon(String m_vip_icon) {
            this.m_vip_icon = m_vip_icon;
        }

        public String getM_vip_icon_special() {
            return m_vip_icon_special;
        }

        public void setM_vip_icon_special(String m_vip_icon_special) {
            this.m_vip_icon_special = m_vip_icon_special;
        }

        public int getM_vip_rightInfoid() {
            return m_vip_rightInfoid;
        }

        public void setM_vip_rightInfoid(int m_vip_rightInfoid) {
            this.m_vip_rightInfoid = m_vip_rightInfoid;
        }

        public String getM_vip_pic() {
            return m_vip_pic;
        }

        public void setM_vip_pic(String m_vip_pic) {
            this.m_vip_pic = m_vip_pic;
        }
    }
}
