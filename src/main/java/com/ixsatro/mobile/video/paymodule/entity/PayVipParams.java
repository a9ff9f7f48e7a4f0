/*
 * Member purchase parameters parsed from a pay URL in two variants: one for tickets and one for
 * buying a match. Each reads the top-level query keys first, then parses the orderParams JSON.
 * Each returns null when the URL is empty, when orderParams is empty, or on any exception. The
 * buy-match variant also tries a third product id key, rejects an order that has no product id
 * with a toast, and reads renewal, coupon and remark fields. The two variants differ in where
 * product_name comes from and in which fields they fill.
 */
package com.ixsatro.mobile.video.paymodule.entity;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

import java.io.Serializable;

public class PayVipParams implements Serializable {
    /**
     * Raw order JSON from the URL. Most price and product fields are read out of it.
     */
    public String orderParams;
    public String orderType;
    public String payWay;
    public String matchId;
    public String articleId;
    public String grpid;

    public String product_id;
    public String product_name;
    public String price;//产品原价
    public String productPrice;//产品价格
    public String giftBagPrice;//礼包总价
    public String lg_id;
    public String lp_id;
    public String productCount;

    public String priceOriDesc;//原价描述（如计算产品原价+礼包原价，原价：¥9.00）
    public String priceOriDel;//产品原价 删除价格 9.00
    public String isFirstVip;//是否首次购买会员 0非 1是
    public String addGiftBagIds;//赠送礼包ID

    public String packageRuleId;
    public String isAutoRenew;
    public String coupon_type;//是否是抽奖 默认0非抽奖 1通用券抽奖
    public String remark;
    public String productOriPriceDesc;

    /**
     * 从支付链接中解析会员支付参数, orderParams 为空或解析失败时返回 null
     */
    public static PayVipParams parseDataFromUrlInTickets(String payUrl) {
        if (StringUtils.isEmpty(payUrl)) {
            return null;
        }

        try {
            Uri uri = Uri.parse(payUrl);
            PayVipParams params = new PayVipParams();

            params.orderParams = uri.getQueryParameter("orderParams");
            params.orderType = uri.getQueryParameter("orderType");
            params.payWay = uri.getQueryParameter("payWay");
            params.matchId = uri.getQueryParameter("matchId");
            params.articleId = uri.getQueryParameter("articleId");
            params.grpid = uri.getQueryParameter("grpid");
            // Only this variant tries "match_id" when "matchId" is empty.
            if (StringUtils.isEmpty(params.matchId)) {
                params.matchId = uri.getQueryParameter("match_id");
            }
            Logcat.d(AppPayManager.TAG, "PayVipParams payUrl: " + payUrl + " orderParams: " + params.orderParams);

            if (StringUtils.isEmpty(params.orderParams)) {
                return null;
            }
            JSONObject orderParamsJsonObject = JSON.parseObject(params.orderParams);
            params.product_id = orderParamsJsonObject.getString("product_id");
            // Example: JSON {"productIds":"3,4"} has no "product_id", so product_id becomes "3,4".
            if (StringUtils.isEmpty(params.product_id)) {
                params.product_id = orderParamsJsonObject.getString("productIds");
            }
            // Read from the query string, unlike the buy-match variant, which reads it from the
            // order JSON.
            params.product_name = uri.getQueryParameter("product_name");
            params.price = orderParamsJsonObject.getString("price");
            params.productPrice = orderParamsJsonObject.getString("productPrice");
            params.giftBagPrice = orderParamsJsonObject.getString("giftBagPrice");
            // lg_id, productCount and isFirstVip are filled only by this variant.
            params.lg_id = orderParamsJsonObject.getString("lg_id");
            params.lp_id = orderParamsJsonObject.getString("lp_id");
            params.productCount = orderParamsJsonObject.getString("productCount");
            params.priceOriDesc = orderParamsJsonObject.getString("priceOriDesc");
            params.priceOriDel = orderParamsJsonObject.getString("priceOriDel");
            params.isFirstVip = orderParamsJsonObject.getString("isFirstVip");
            params.addGiftBagIds = orderParamsJsonObject.getString("addGiftBagIds");//会员商城商品赠品
            return params;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Buy-match variant. It has no match_id fallback, and it requires a product id.
     */
    public static PayVipParams parseDataFromUrlInBuyMatch(String payUrl) {
        if (StringUtils.isEmpty(payUrl)) {
            return null;
        }

        try {
            // The URL is logged before parsing, so malformed URLs also appear in the log.
            Logcat.d(AppPayManager.TAG, "PayVipParams payUrl: " + payUrl);
            Uri uri = Uri.parse(payUrl);
            PayVipParams params = new PayVipParams();

            params.orderParams = uri.getQueryParameter("orderParams");

            params.orderType = uri.getQueryParameter("orderType");
            params.payWay = uri.getQueryParameter("payWay");
            params.matchId = uri.getQueryParameter("matchId");
            params.articleId = uri.getQueryParameter("articleId");
            params.grpid = uri.getQueryParameter("grpid");

            if (StringUtils.isEmpty(params.orderParams)) {
                return null;
            }
            JSONObject orderParamsJsonObject = JSON.parseObject(params.orderParams);
            params.product_id = orderParamsJsonObject.getString("product_id");
            // Three keys are tried in order (product_id, productIds, productId), and the first
            // non-empty value wins. Example: {"productId":"7"} gives "7".
            if (StringUtils.isEmpty(params.product_id)) {
                params.product_id = orderParamsJsonObject.getString("productIds");
            }
            if (StringUtils.isEmpty(params.product_id)) {
                params.product_id = orderParamsJsonObject.getString("productId");
            }
            params.product_name = orderParamsJsonObject.getString("product_name");
            params.price = orderParamsJsonObject.getString("price");

            params.productPrice = orderParamsJsonObject.getString("productPrice");
            params.giftBagPrice = orderParamsJsonObject.getString("giftBagPrice");
            params.lp_id = orderParamsJsonObject.getString("lp_id");
            params.priceOriDesc = orderParamsJsonObject.getString("priceOriDesc");
            params.priceOriDel = orderParamsJsonObject.getString("priceOriDel");
            // The check runs after the price fields are read but before the remaining fields. A
            // missing id shows a short toast and the method returns null.
            if (TextUtils.isEmpty(params.product_id)) {
                ToastUtil.showShortToast("请选择会员产品");
                return null;
            }

            params.remark = orderParamsJsonObject.getString("remark");
            params.coupon_type = orderParamsJsonObject.getString("coupon_type");
            params.packageRuleId = orderParamsJsonObject.getString("packageRuleId");
            params.isAutoRenew = orderParamsJsonObject.getString("isAutoRenew");
            params.productOriPriceDesc = orderParamsJsonObject.getString("productOriPriceDesc");
            params.addGiftBagIds = orderParamsJsonObject.getString("addGiftBagIds");//会员商城商品赠品
            // This overwrites the orderType read from the URL, even with null. Example: URL
            // orderType=2 with JSON that lacks orderType leaves orderType null.
            params.orderType = orderParamsJsonObject.getString("orderType");
            return params;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
