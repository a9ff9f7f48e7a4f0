/*
 * A serializable pay-order value built in one of two ways: from a pay URL's query string, or from
 * a pay way plus an order JSON string. Both factories return null on empty input or on any
 * exception. In both cases the nested order JSON supplies the coupon, tracking id, product name
 * and gift bag ids. genPayEntry copies the few fields the pay screen needs into a PayEntry. Scene
 * constants and helpers classify a buy-type string.
 */
package com.ixsatro.mobile.video.paymodule.entity;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.paymodule.manager.PayEntity;
import com.ixsatro.mobile.video.paymodule.manager.PayEntry;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.io.Serializable;

public class PayParams implements Serializable {
    /**
     * Raw order JSON text. Both factories parse it for the secondary fields.
     */
    public String orderParams;
    public String orderType;
    public String payWay;
    public String matchId;
    public String articleId;

    public String couponId;
    public String productId;
    public String productName;
    public String addGiftBagIds;
    public String grpid; // 分组id
    /**
     * Filled from the JSON key "trackid", not "trickId".
     */
    public String trickId; // 埋点
    /**
     * 是否购物车直接购买
     */
    public boolean isShopBuy = false;
    /**
     * payMatchId, paySessionId, isShopBuy and hideResult are set by neither factory. They keep
     * their defaults unless a caller assigns them.
     */
    public String payMatchId;
    public String paySessionId;
    /**
     * 是否隐藏支付结果
     */
    public int hideResult = 0;

    /**
     * 从支付链接的查询参数中解析支付参数, orderParams 为空或解析失败时返回 null
     */
    public static PayParams parseDataFromUrl(String payUrl) {
        if (StringUtils.isEmpty(payUrl)) {
            return null;
        }
        try {
            PayParams params = new PayParams();
            Uri uri = Uri.parse(payUrl);
            // getQueryParameter returns the decoded value, or null when the key is absent, so
            // missing query keys leave fields null.
            params.orderParams = uri.getQueryParameter("orderParams");
            params.orderType = uri.getQueryParameter("orderType");
            params.payWay = uri.getQueryParameter("payWay");
            params.matchId = uri.getQueryParameter("matchId");
            params.productId = uri.getQueryParameter("productId");
            params.articleId = uri.getQueryParameter("articleId");
            params.grpid = uri.getQueryParameter("grpid");
            Logcat.d(AppPayManager.TAG, "PayParams payUrl: " + payUrl);
            Logcat.d(AppPayManager.TAG, "PayParams payWay " + params.payWay +
                    " orderType " + params.orderType +
                    " matchId " + params.matchId +
                    " grpid " + params.grpid +
                    " orderParams " + params.orderParams);

            // This check runs after logging, so a rejected URL is still logged together with the
            // fields it did carry.
            if (StringUtils.isEmpty(params.orderParams)) {
                return null;
            }
            // Text in orderParams that is not valid JSON throws here. The exception is caught
            // below, and the method returns null.
            JSONObject orderParamsJson = JSON.parseObject(params.orderParams);
            params.couponId = orderParamsJson.getString("couponId");
            params.trickId = orderParamsJson.getString("trackid");
            params.productName = orderParamsJson.getString("product_name");
            params.addGiftBagIds = orderParamsJson.getString("addGiftBagIds");

            return params;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Both arguments are required. orderParams holds the whole JSON, and every id is read from it
     * rather than from a URL.
     */
    public static PayParams parseDataFromJson(String payWay, String orderJson) {
        if (StringUtils.isEmpty(orderJson) || StringUtils.isEmpty(payWay)) {
            return null;
        }
        try {
            PayParams params = new PayParams();
            params.orderParams = orderJson;
            params.payWay = payWay;

            // Example: orderJson {"orderType":"1","trackid":"t9"} gives orderType "1" and trickId
            // "t9". Keys that are absent leave their fields null.
            JSONObject orderParamsJson = JSON.parseObject(orderJson);
            params.orderType = orderParamsJson.getString("orderType");
            params.matchId = orderParamsJson.getString("matchId");
            params.productId = orderParamsJson.getString("productId");
            params.articleId = orderParamsJson.getString("articleId");
            params.grpid = orderParamsJson.getString("grpid");

            params.couponId = orderParamsJson.getString("couponId");
            params.trickId = orderParamsJson.getString("trackid");
            params.productName = orderParamsJson.getString("product_name");
            params.addGiftBagIds = orderParamsJson.getString("addGiftBagIds");
            // String concatenation calls toString, so the log lists every field, including the
            // ones not set here.
            Logcat.d(AppPayManager.TAG, "PayParams parseDataFromJson " + params);
            return params;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        return "PayParams{" +
                "orderParams='" + orderParams + '\'' +
                ", orderType='" + orderType + '\'' +
                ", payWay='" + payWay + '\'' +
                ", matchId='" + matchId + '\'' +
                ", articleId='" + articleId + '\'' +
                ", couponId='" + couponId + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", addGiftBagIds='" + addGiftBagIds + '\'' +
                ", grpid='" + grpid + '\'' +
                ", trickId='" + trickId + '\'' +
                ", isShopBuy=" + isShopBuy +
                ", payMatchId='" + payMatchId + '\'' +
                ", paySessionId='" + paySessionId + '\'' +
                ", hideResult=" + hideResult +
                '}';
    }

    /**
     * Buy-scene codes compared with TextUtils.equals, which tolerates null: isLiveScene(null)
     * returns false.
     */
    public static final String BUY_SCENE_LIVE = "1";//直播下单场景
    public static final String BUY_SCENE_COMMON = "2";//普通商品下单场景
    public static final String BUY_SCENE_BACK = "3";//回看下单场景

    public static boolean isLiveScene(String liveBuyType) {
        return TextUtils.equals(liveBuyType, BUY_SCENE_LIVE);
    }

    public static boolean isBackScene(String backBuyType) {
        return TextUtils.equals(backBuyType, BUY_SCENE_BACK);
    }

    /**
     * 生成支付界面所用的 isShopBuy, productName, payMatchId
     */
    public PayEntry genPayEntry() {
        // Only isShopBuy, productName (wrapped in a PayEntity) and payMatchId are carried over.
        // All other fields are ignored.
        PayEntry payEntry = new PayEntry();
        PayEntity entity = new PayEntity();
        payEntry.setShopBuy(isShopBuy);
        entity.setProductName(productName);
        payEntry.setMemberEntity(entity);
        payEntry.setPayMatchId(payMatchId);
        return payEntry;
    }

}
