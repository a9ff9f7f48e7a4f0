/*
 * Holds a tree of plain data objects rooted at RetDataBean, grouping agreement text and links, a
 * content resource with its item list, manual payment settings and a product list with prices. No
 * class here computes, checks or converts anything: every method either returns a field or
 * replaces it, so the tree holds exactly what whoever filled it put in. Reference fields start as
 * null and numeric fields as zero until a setter runs. Getters hand back the stored objects and
 * lists themselves, not copies, so the whole tree is mutable state shared by every holder of a
 * reference into it.
 */
package com.ixsatro.mobile.common.entity;

import java.util.List;

/**
 * Adds a single retData branch to whatever SSBaseEntity carries; the entire nested payload hangs
 * off that one field, so a null retData means no part of the tree below is reachable.
 */
public class PayGoldNumEntity extends SSBaseEntity{

    private RetDataBean retData;

    /**
     * Returns the stored reference, which is null until setRetData runs, so callers walking into
     * the nested beans need a null check at this first level.
     */
    public RetDataBean getRetData() {
        return retData;
    }

    /**
     * Replaces the whole branch at once; objects obtained earlier from the old RetDataBean keep
     * their data but are no longer reachable from this entity.
     */
    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    /**
     * Declared static, so it can be created without any PayGoldNumEntity and moved from one entity
     * to another; its six fields are independent branches, any of which may be null.
     */
    public static class RetDataBean {

        private AgreementBean agreement;
        private ResContentBean resContent;
        private String partnerName;
        /**
         * Named with a capital M, unlike its siblings, while its accessors use the usual
         * getManualPaymentConfig and setManualPaymentConfig names; tools that map by field name
         * therefore see ManualPaymentConfig, and tools that map by JavaBeans property see
         * manualPaymentConfig.
         */
        private List<ManualPaymentConfigBean> ManualPaymentConfig;
        private List<ProductListBean> productList;
        private String resCopyContent;

        public String getResCopyContent() {
            return resCopyContent;
        }

        public void setResCopyContent(String resCopyContent) {
            this.resCopyContent = resCopyContent;
        }

        public AgreementBean getAgreement() {
            return agreement;
        }

        public void setAgreement(AgreementBean agreement) {
            this.agreement = agreement;
        }

        public ResContentBean getResContent() {
            return resContent;
        }

        public void setResContent(ResContentBean resContent) {
            this.resContent = resContent;
        }

        public String getPartnerName() {
            return partnerName;
        }

        public void setPartnerName(String partnerName) {
            this.partnerName = partnerName;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through the result changes
         * this bean; null comes back until the setter has run.
         */
        public List<ManualPaymentConfigBean> getManualPaymentConfig() {
            return ManualPaymentConfig;
        }

        /**
         * The parameter differs from the field only in case, so the plain assignment needs no this
         * qualifier; if either name were changed to match the other exactly, this line would
         * assign the parameter to itself and leave the field null.
         */
        public void setManualPaymentConfig(List<ManualPaymentConfigBean> manualPaymentConfig) {
            ManualPaymentConfig = manualPaymentConfig;
        }

        /**
         * Returns the live list: edits through it change this bean, and null comes back until
         * setProductList is called, which callers must tell apart from an empty list.
         */
        public List<ProductListBean> getProductList() {
            return productList;
        }

        /**
         * Stores the given list by reference, so later changes the caller makes to that list are
         * seen through getProductList.
         */
        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }


        /**
         * Four independent strings with no check between them; the two Url fields come back as raw
         * text, so any parsing or validation of them happens in callers.
         */
        public static class AgreementBean {

            private String copy;
            private String ixsatroUrl;
            private String title;
            private String iqiyiUrl;

            public String getCopy() {
                return copy;
            }

            public void setCopy(String copy) {
                this.copy = copy;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIqiyiUrl() {
                return iqiyiUrl;
            }

            public void setIqiyiUrl(String iqiyiUrl) {
                this.iqiyiUrl = iqiyiUrl;
            }

            public String getIxsatroUrl() {
                return ixsatroUrl;
            }

            /**
             * Stores the text unchanged; an empty or malformed value is kept just like a valid
             * one.
             */
            public void setIxsatroUrl(String ixsatroUrl) {
                this.ixsatroUrl = ixsatroUrl;
            }
        }

        /**
         * Mixes strings, one int, two field-less marker beans and a list of ListBean items; the
         * title part and the more part each have a jump type string, a jump value string and an
         * object field, stored separately with nothing here keeping them consistent.
         */
        public static class ResContentBean {

            private String resTitle;
            private MoreObjectBean moreObject;
            private String titleJumpValue;
            private String titleJumpType;
            private TitleObjectBean titleObject;
            private String moreJumpValue;
            /**
             * Primitive int, so an unset id reads as 0 and cannot be told apart from a real id of
             * 0.
             */
            private int resId;
            private String resShowTitle;
            private String resSubTitle;
            private String moreJumpType;
            /**
             * Content items in list order; null until set, and handed out without copying by
             * getList.
             */
            private List<ListBean> list;
            private String resTitlePic;

            public String getResTitle() {
                return resTitle;
            }

            public void setResTitle(String resTitle) {
                this.resTitle = resTitle;
            }

            public String getResTitlePic() {
                return resTitlePic;
            }

            public void setResTitlePic(String resTitlePic) {
                this.resTitlePic = resTitlePic;
            }

            public MoreObjectBean getMoreObject() {
                return moreObject;
            }

            public void setMoreObject(MoreObjectBean moreObject) {
                this.moreObject = moreObject;
            }

            public String getResShowTitle() {
                return resShowTitle;
            }

            public void setResShowTitle(String resShowTitle) {
                this.resShowTitle = resShowTitle;
            }

            public String getTitleJumpValue() {
                return titleJumpValue;
            }

            public void setTitleJumpValue(String titleJumpValue) {
                this.titleJumpValue = titleJumpValue;
            }

            public String getTitleJumpType() {
                return titleJumpType;
            }

            public void setTitleJumpType(String titleJumpType) {
                this.titleJumpType = titleJumpType;
            }

            public TitleObjectBean getTitleObject() {
                return titleObject;
            }

            public void setTitleObject(TitleObjectBean titleObject) {
                this.titleObject = titleObject;
            }

            public String getMoreJumpValue() {
                return moreJumpValue;
            }

            public void setMoreJumpValue(String moreJumpValue) {
                this.moreJumpValue = moreJumpValue;
            }

            /**
             * Returns 0 both when no id was set and when the id really is 0, so callers cannot use
             * this value alone to detect absence.
             */
            public int getResId() {
                return resId;
            }

            public void setResId(int resId) {
                this.resId = resId;
            }

            public String getResSubTitle() {
                return resSubTitle;
            }

            public void setResSubTitle(String resSubTitle) {
                this.resSubTitle = resSubTitle;
            }

            public String getMoreJumpType() {
                return moreJumpType;
            }

            public void setMoreJumpType(String moreJumpType) {
                this.moreJumpType = moreJumpType;
            }

            /**
             * Returns the live list of items; entries may themselves be null, since nothing here
             * filters them.
             */
            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * Has no fields, so an instance carries no data; the only thing moreObject tells a
             * caller is whether it was set to a non-null object.
             */
            public static class MoreObjectBean {
            }

            /**
             * Field-less like MoreObjectBean, so titleObject likewise only signals presence or
             * absence.
             */
            public static class TitleObjectBean {
            }

            /**
             * One content item split into four optional parts for pictures, common fields,
             * item-specific text and jump targets; each part is null until set, so reading a value
             * needs a null check at every level, for example item, then getJumpInfo, then the
             * string.
             */
            public static class ListBean {

                private PicInfoBean picInfo;
                private CommonBaseInfoBean commonBaseInfo;
                private SpecialBaseInfoBean specialBaseInfo;
                private JumpInfoBean jumpInfo;

                public PicInfoBean getPicInfo() {
                    return picInfo;
                }

                public void setPicInfo(PicInfoBean picInfo) {
                    this.picInfo = picInfo;
                }

                public CommonBaseInfoBean getCommonBaseInfo() {
                    return commonBaseInfo;
                }

                public void setCommonBaseInfo(CommonBaseInfoBean commonBaseInfo) {
                    this.commonBaseInfo = commonBaseInfo;
                }

                public SpecialBaseInfoBean getSpecialBaseInfo() {
                    return specialBaseInfo;
                }

                public void setSpecialBaseInfo(SpecialBaseInfoBean specialBaseInfo) {
                    this.specialBaseInfo = specialBaseInfo;
                }

                /**
                 * Returns the nested object itself; changing its fields changes this item as well.
                 */
                public JumpInfoBean getJumpInfo() {
                    return jumpInfo;
                }

                public void setJumpInfo(JumpInfoBean jumpInfo) {
                    this.jumpInfo = jumpInfo;
                }

                /**
                 * Three marker strings and four picture strings, numbered 1 to 3 plus an origin;
                 * nothing here picks among them or falls back from one to another, so choosing
                 * which one to show is left to callers.
                 */
                public static class PicInfoBean {

                    private String contentTypeMarker;
                    private String customTypeMarker;
                    private String payTypeMarker;
                    private String recommendPic1;
                    private String recommendPic2;
                    private String recommendPic3;
                    private String recommendPicOrigin;

                    public String getCustomTypeMarker() {
                        return customTypeMarker;
                    }

                    public void setCustomTypeMarker(String customTypeMarker) {
                        this.customTypeMarker = customTypeMarker;
                    }

                    public String getContentTypeMarker() {
                        return contentTypeMarker;
                    }

                    public void setContentTypeMarker(String contentTypeMarker) {
                        this.contentTypeMarker = contentTypeMarker;
                    }

                    public String getRecommendPic3() {
                        return recommendPic3;
                    }

                    public void setRecommendPic3(String recommendPic3) {
                        this.recommendPic3 = recommendPic3;
                    }

                    public String getRecommendPic2() {
                        return recommendPic2;
                    }

                    public void setRecommendPic2(String recommendPic2) {
                        this.recommendPic2 = recommendPic2;
                    }

                    public String getPayTypeMarker() {
                        return payTypeMarker;
                    }

                    public void setPayTypeMarker(String payTypeMarker) {
                        this.payTypeMarker = payTypeMarker;
                    }

                    public String getRecommendPicOrigin() {
                        return recommendPicOrigin;
                    }

                    public void setRecommendPicOrigin(String recommendPicOrigin) {
                        this.recommendPicOrigin = recommendPicOrigin;
                    }

                    public String getRecommendPic1() {
                        return recommendPic1;
                    }

                    public void setRecommendPic1(String recommendPic1) {
                        this.recommendPic1 = recommendPic1;
                    }
                }

                /**
                 * Every field is a String, including articleCount, so a count must be parsed by
                 * callers: Integer.parseInt on "12" gives 12, while null or non-numeric text
                 * throws NumberFormatException.
                 */
                public static class CommonBaseInfoBean {

                    private String articleCount;
                    private String style;
                    private String type;
                    private PayInfoBean payInfo;
                    private String value;
                    private String key;
                    private String status;
                    /**
                     * A field with the same name also exists on JumpInfoBean; the two are separate
                     * values with no link kept between them, so setting one never updates the
                     * other.
                     */
                    private String qipuid;

                    public String getQipuid() {
                        return qipuid;
                    }

                    public void setQipuid(String qipuid) {
                        this.qipuid = qipuid;
                    }

                    public String getArticleCount() {
                        return articleCount;
                    }

                    public void setArticleCount(String articleCount) {
                        this.articleCount = articleCount;
                    }

                    public String getStyle() {
                        return style;
                    }

                    public void setStyle(String style) {
                        this.style = style;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    /**
                     * Returns the nested PayInfoBean by reference, null until setPayInfo runs;
                     * edits through it change this object.
                     */
                    public PayInfoBean getPayInfo() {
                        return payInfo;
                    }

                    public void setPayInfo(PayInfoBean payInfo) {
                        this.payInfo = payInfo;
                    }

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }

                    public String getKey() {
                        return key;
                    }

                    public void setKey(String key) {
                        this.key = key;
                    }

                    public String getStatus() {
                        return status;
                    }

                    public void setStatus(String status) {
                        this.status = status;
                    }

                    /**
                     * Five flags held as String rather than boolean, so an unset flag reads as
                     * null instead of false and callers must compare text; Boolean.parseBoolean,
                     * for instance, would turn null or any text other than "true" in any letter
                     * case into false.
                     */
                    public static class PayInfoBean {

                        private String isPublic2Right;
                        private String isPublicRight;
                        private String isSingleRight;
                        private String isSpecificRight;
                        private String isFree;

                        public String getIsSpecificRight() {
                            return isSpecificRight;
                        }

                        public void setIsSpecificRight(String isSpecificRight) {
                            this.isSpecificRight = isSpecificRight;
                        }

                        public String getIsFree() {
                            return isFree;
                        }

                        public void setIsFree(String isFree) {
                            this.isFree = isFree;
                        }

                        public String getIsPublic2Right() {
                            return isPublic2Right;
                        }

                        public void setIsPublic2Right(String isPublic2Right) {
                            this.isPublic2Right = isPublic2Right;
                        }

                        public String getIsSingleRight() {
                            return isSingleRight;
                        }

                        public void setIsSingleRight(String isSingleRight) {
                            this.isSingleRight = isSingleRight;
                        }

                        public String getIsPublicRight() {
                            return isPublicRight;
                        }

                        public void setIsPublicRight(String isPublicRight) {
                            this.isPublicRight = isPublicRight;
                        }
                    }
                }

                /**
                 * Date and time fields are plain strings, publishTimeStamp included, so no
                 * parsing, time zone or format is applied here; sorting by them as text follows
                 * numeric order only when all values have the same length, since "99" sorts after
                 * "100".
                 */
                public static class SpecialBaseInfoBean {

                    private String contentDate;
                    private String publishTime;
                    private String subTitle;
                    private String playTime;
                    private String publishTimeStamp;
                    private String tagName;
                    private String title;
                    private String contentSummary;

                    public String getContentDate() {
                        return contentDate;
                    }

                    public void setContentDate(String contentDate) {
                        this.contentDate = contentDate;
                    }

                    public String getPublishTime() {
                        return publishTime;
                    }

                    public void setPublishTime(String publishTime) {
                        this.publishTime = publishTime;
                    }

                    public String getSubTitle() {
                        return subTitle;
                    }

                    public void setSubTitle(String subTitle) {
                        this.subTitle = subTitle;
                    }

                    public String getPlayTime() {
                        return playTime;
                    }

                    public void setPlayTime(String playTime) {
                        this.playTime = playTime;
                    }

                    /**
                     * Returns the text as stored; converting it with Long.parseLong throws on null
                     * or non-digit input, so callers parsing it need to handle that.
                     */
                    public String getPublishTimeStamp() {
                        return publishTimeStamp;
                    }

                    public void setPublishTimeStamp(String publishTimeStamp) {
                        this.publishTimeStamp = publishTimeStamp;
                    }

                    public String getTagName() {
                        return tagName;
                    }

                    public void setTagName(String tagName) {
                        this.tagName = tagName;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getContentSummary() {
                        return contentSummary;
                    }

                    public void setContentSummary(String contentSummary) {
                        this.contentSummary = contentSummary;
                    }
                }

                /**
                 * Nine target strings whose names refer to platforms, plus id and qipuid; none is
                 * chosen, checked or given a fallback here, so selecting the one that fits the
                 * running platform is left to callers.
                 */
                public static class JumpInfoBean {

                    private String ixsatroAndroidUri;
                    private String iqiyiH5;
                    private String ixsatroH5;
                    private String iqiyiPC;
                    private String ixsatroIOSUri;
                    private String id;
                    private String qipuid;
                    private String ixsatroPC;
                    private String iqiyiRegistAndroid;
                    private String iqiyiRegistIOS;
                    private String iqiyiRegistIPad;

                    public String getIxsatroPC() {
                        return ixsatroPC;
                    }

                    public void setIxsatroPC(String ixsatroPC) {
                        this.ixsatroPC = ixsatroPC;
                    }

                    public String getIqiyiRegistAndroid() {
                        return iqiyiRegistAndroid;
                    }

                    public void setIqiyiRegistAndroid(String iqiyiRegistAndroid) {
                        this.iqiyiRegistAndroid = iqiyiRegistAndroid;
                    }

                    public String getIxsatroAndroidUri() {
                        return ixsatroAndroidUri;
                    }

                    public void setIxsatroAndroidUri(String ixsatroAndroidUri) {
                        this.ixsatroAndroidUri = ixsatroAndroidUri;
                    }

                    public String getIqiyiPC() {
                        return iqiyiPC;
                    }

                    public void setIqiyiPC(String iqiyiPC) {
                        this.iqiyiPC = iqiyiPC;
                    }

                    public String getIqiyiRegistIPad() {
                        return iqiyiRegistIPad;
                    }

                    public void setIqiyiRegistIPad(String iqiyiRegistIPad) {
                        this.iqiyiRegistIPad = iqiyiRegistIPad;
                    }

                    /**
                     * Independent of CommonBaseInfoBean's qipuid on the same item; the two can
                     * differ, and nothing here reconciles them.
                     */
                    public String getQipuid() {
                        return qipuid;
                    }

                    public void setQipuid(String qipuid) {
                        this.qipuid = qipuid;
                    }

                    public String getIxsatroH5() {
                        return ixsatroH5;
                    }

                    public void setIxsatroH5(String ixsatroH5) {
                        this.ixsatroH5 = ixsatroH5;
                    }

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getIqiyiRegistIOS() {
                        return iqiyiRegistIOS;
                    }

                    public void setIqiyiRegistIOS(String iqiyiRegistIOS) {
                        this.iqiyiRegistIOS = iqiyiRegistIOS;
                    }

                    public String getIqiyiH5() {
                        return iqiyiH5;
                    }

                    public void setIqiyiH5(String iqiyiH5) {
                        this.iqiyiH5 = iqiyiH5;
                    }

                    public String getIxsatroIOSUri() {
                        return ixsatroIOSUri;
                    }

                    public void setIxsatroIOSUri(String ixsatroIOSUri) {
                        this.ixsatroIOSUri = ixsatroIOSUri;
                    }
                }
            }
        }

        /**
         * Three strings per entry; entries live in RetDataBean's ManualPaymentConfig list, so
         * their order and any duplicates are exactly what that list holds.
         */
        public static class ManualPaymentConfigBean {

            private String text;
            private String type;
            private String hintContent;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getHintContent() {
                return hintContent;
            }

            public void setHintContent(String hintContent) {
                this.hintContent = hintContent;
            }
        }

        /**
         * Mixes int, double and String for values that look alike: productNowPrice and
         * firstMonthPrice are int while productOriPrice is double, so arithmetic between them is
         * promoted to double, for example 45.0 minus 30 gives 15.0, with ordinary floating point
         * rounding.
         */
        public static class ProductListBean {

            private String firstMonthPriceAppleId;
            /**
             * A String, not a boolean, so an unset value is null and callers must compare text to
             * decide.
             */
            private String isAutoRenew;
            private String appleId;
            /**
             * Primitive, so an unset first-month price reads as 0, the same as a real price of 0.
             */
            private int firstMonthPrice;
            private int packageRuleId;
            private String productShortName;
            private String parentId;
            /**
             * Underscored names such as product_img and coupon_type keep the underscore in their
             * accessors, giving getProduct_img rather than getProductImg, so JavaBeans property
             * lookups see product_img.
             */
            private String product_img;
            private String buyButtonContent;
            private String firstMonthPriceDesc;
            private String firstMonthPriceCopy;
            private String weiXinContent;
            private String yiWangTongContent;
            private String zhiFuBaoContent;
            private int productId;
            private int productNowPrice;
            private String productNowPriceAppleId;
            private double productOriPrice;
            private String productOriPriceDesc;
            /**
             * Each of the two prices has a Desc, a DescNew and a DescDel text; nothing here
             * derives any of them from another or from the numeric price, so setting a price
             * leaves its descriptions unchanged.
             */
            private String productOriPriceDescNew;
            private String firstMonthPriceDescNew;
            private String firstMonthPriceDescDel;
            private String productOriPriceDescDel;
            private String productName;
            /**
             * flag and flagNum are independent ints with no rule linking them; both default to 0.
             */
            private int flagNum;
            /**
             * Text, so sorting by it compares characters, not numbers: "10" comes before "9".
             */
            private String sort;
            private String coupon_type;
            private String onlyShow;
            private String promotionCopy;
            private int flag;
            /**
             * Held as int, so any value is accepted, and 0 is what an unset field reads as.
             */
            private int is_display_member_price_tip;
            private String platformType;

            public int getFlag() {
                return flag;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }

            public int getIs_display_member_price_tip() {
                return is_display_member_price_tip;
            }

            public void setIs_display_member_price_tip(int is_display_member_price_tip) {
                this.is_display_member_price_tip = is_display_member_price_tip;
            }

            public String getPlatformType() {
                return platformType;
            }

            public void setPlatformType(String platformType) {
                this.platformType = platformType;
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

            /**
             * Declared after its accessors; Java lets instance methods use fields declared
             * anywhere in the class, so moving this line changes nothing.
             */
            private String remark;

            public String getProductOriPriceDesc() {
                return productOriPriceDesc;
            }

            public void setProductOriPriceDesc(String productOriPriceDesc) {
                this.productOriPriceDesc = productOriPriceDesc;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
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

            public String getIsAutoRenew() {
                return isAutoRenew;
            }

            public void setIsAutoRenew(String isAutoRenew) {
                this.isAutoRenew = isAutoRenew;
            }

            public String getFirstMonthPriceCopy() {
                return firstMonthPriceCopy;
            }

            public void setFirstMonthPriceCopy(String firstMonthPriceCopy) {
                this.firstMonthPriceCopy = firstMonthPriceCopy;
            }

            public String getProductOriPriceDescDel() {
                return productOriPriceDescDel;
            }

            public void setProductOriPriceDescDel(String productOriPriceDescDel) {
                this.productOriPriceDescDel = productOriPriceDescDel;
            }

            public String getWeiXinContent() {
                return weiXinContent;
            }

            public void setWeiXinContent(String weiXinContent) {
                this.weiXinContent = weiXinContent;
            }

            public String getFirstMonthPriceDescDel() {
                return firstMonthPriceDescDel;
            }

            public void setFirstMonthPriceDescDel(String firstMonthPriceDescDel) {
                this.firstMonthPriceDescDel = firstMonthPriceDescDel;
            }

            /**
             * Returns a double even when the value is whole, so code expecting an int must convert
             * it explicitly, for example with a cast that drops any fraction.
             */
            public double getProductOriPrice() {
                return productOriPrice;
            }

            /**
             * Accepts an int argument too, since 45 widens to 45.0 without a cast.
             */
            public void setProductOriPrice(double productOriPrice) {
                this.productOriPrice = productOriPrice;
            }

            public String getPromotionCopy() {
                return promotionCopy;
            }

            public void setPromotionCopy(String promotionCopy) {
                this.promotionCopy = promotionCopy;
            }

            public int getProductNowPrice() {
                return productNowPrice;
            }

            /**
             * Takes an int, so a fractional amount such as 19.9 needs a cast to compile, and that
             * cast truncates it to 19.
             */
            public void setProductNowPrice(int productNowPrice) {
                this.productNowPrice = productNowPrice;
            }

            public String getYiWangTongContent() {
                return yiWangTongContent;
            }

            public void setYiWangTongContent(String yiWangTongContent) {
                this.yiWangTongContent = yiWangTongContent;
            }

            public String getOnlyShow() {
                return onlyShow;
            }

            public void setOnlyShow(String onlyShow) {
                this.onlyShow = onlyShow;
            }

            public String getZhiFuBaoContent() {
                return zhiFuBaoContent;
            }

            public void setZhiFuBaoContent(String zhiFuBaoContent) {
                this.zhiFuBaoContent = zhiFuBaoContent;
            }

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            /**
             * Like the other AppleId strings, it is stored apart from the price it sits beside; no
             * field links the two, so callers pair them by name, such as productNowPrice with
             * productNowPriceAppleId.
             */
            public String getProductNowPriceAppleId() {
                return productNowPriceAppleId;
            }

            public void setProductNowPriceAppleId(String productNowPriceAppleId) {
                this.productNowPriceAppleId = productNowPriceAppleId;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getAppleId() {
                return appleId;
            }

            public void setAppleId(String appleId) {
                this.appleId = appleId;
            }

            public int getFirstMonthPrice() {
                return firstMonthPrice;
            }

            public void setFirstMonthPrice(int firstMonthPrice) {
                this.firstMonthPrice = firstMonthPrice;
            }

            /**
             * Returns 0 when unset, the same as a real rule id of 0.
             */
            public int getPackageRuleId() {
                return packageRuleId;
            }

            public void setPackageRuleId(int packageRuleId) {
                this.packageRuleId = packageRuleId;
            }

            public String getProductShortName() {
                return productShortName;
            }

            public void setProductShortName(String productShortName) {
                this.productShortName = productShortName;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public String getProduct_img() {
                return product_img;
            }

            public void setProduct_img(String product_img) {
                this.product_img = product_img;
            }

            public String getBuyButtonContent() {
                return buyButtonContent;
            }

            public void setBuyButtonContent(String buyButtonContent) {
                this.buyButtonContent = buyButtonContent;
            }

            public String getFirstMonthPriceDesc() {
                return firstMonthPriceDesc;
            }

            public void setFirstMonthPriceDesc(String firstMonthPriceDesc) {
                this.firstMonthPriceDesc = firstMonthPriceDesc;
            }

            /**
             * Independent of getFlag; the two values may differ and nothing here compares them.
             */
            public int getFlagNum() {
                return flagNum;
            }

            public void setFlagNum(int flagNum) {
                this.flagNum = flagNum;
            }

            public String getCoupon_type() {
                return coupon_type;
            }

            /**
             * Stores the text unchanged; null and empty are kept as given.
             */
            public void setCoupon_type(String coupon_type) {
                this.coupon_type = coupon_type;
            }
        }
    }
}
