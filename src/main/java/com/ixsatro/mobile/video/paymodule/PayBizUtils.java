/*
 * Starts WeChat or Alipay payments, either from a cashier URL or from JSON order data. Both paths
 * parse PayParams, mark it as a shop purchase, copy matchId into payMatchId, log the same
 * analytics event and set the shared AppPayManager callback before calling wxPay or aliPay.
 * Payment ways other than "wx_pay" and "ali_pay" start nothing but are still reported as handled.
 */
package com.ixsatro.mobile.video.paymodule;

import android.content.Context;

import cmbapi.CMBApi;

import com.ixsatro.mobile.video.paymodule.entity.PayParams;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.umeng.analytics.MobclickAgent;

import org.apache.commons.lang3.StringUtils;

public class PayBizUtils {

    /**
     * 在线支付
     */
    /**
     * The cashier's form: the buy url already carries the track id in its order params, and only
     * WeChat and Alipay payments are started, so this is the same as pay(context, url, stateInterface).
     */
    public static boolean pay(Context context, String url, String trackid, CMBApi cmbApi, AppPayManager.AppPayStateInterface stateInterface) {
        return pay(context, url, stateInterface);
    }

    /**
     * Returns true when the URL is a buy request and counts as handled, even if parsing failed or
     * the payWay is unknown; any other URL returns false so the caller can handle it.
     */
    public static boolean pay(Context context, String url, AppPayManager.AppPayStateInterface stateInterface) {
        if (StringUtils.isNotEmpty(url)) {
            if (url.contains("func_name=buy")) {
                PayParams payParams = PayParams.parseDataFromUrl(url);
                if (payParams == null) {
                    return true;
                }
                payParams.isShopBuy = true;
                payParams.payMatchId = payParams.matchId;    // 更新数据
                MobclickAgent.onEvent(context, "V500-601");

                // The callback is stored on the AppPayManager singleton, so a later payment
                // replaces it.
                AppPayManager.getInstance().stateInterface = stateInterface;
                if ("wx_pay".equals(payParams.payWay)) {
                    AppPayManager.getInstance().wxPay(context, payParams);
                } else if ("ali_pay".equals(payParams.payWay)) {
                    AppPayManager.getInstance().aliPay(context, payParams);
                }
                return true;
            }
        }
        return false;
    }



    /**
     * 二合一支付
     *
     * @param payWay 支付方式
     * @param jsonStr 详细的支付数据
     */
    public static PayParams payBy2In1(Context context, String payWay, String orderType, String jsonStr, AppPayManager.AppPayStateInterface stateInterface, String paySessionId, int hideResult) {
        if (StringUtils.isNotEmpty(jsonStr)) {
            PayParams payParams = PayParams.parseDataFromJson(payWay,jsonStr);
            if (payParams == null) {
                return payParams;
            }
            payParams.isShopBuy = true;
            payParams.payMatchId = payParams.matchId;    // 更新数据
            payParams.paySessionId = paySessionId;
            payParams.hideResult = hideResult;
            payParams.orderType = orderType;
            MobclickAgent.onEvent(context, "V500-601");

            AppPayManager.getInstance().stateInterface = stateInterface;
            if ("wx_pay".equals(payParams.payWay)) {
                AppPayManager.getInstance().wxPay(context, payParams);
            } else if ("ali_pay".equals(payParams.payWay)) {
                AppPayManager.getInstance().aliPay(context, payParams);
            }
            return payParams;
        }
        return null;

    }
}
