/*
 * Callbacks that a presenter for the earnings and withdrawal screen uses to return results. Each
 * request has a success method that receives the loaded entity and an error method that receives a
 * message. The requests cover the balance and expired amount, the withdrawal ranges, the linked
 * Alipay account, the Alipay auth link and binding, and submitting a withdrawal.
 */
package com.ixsatro.mobile.video.aimoney.view;

import com.ixsatro.mobile.common.entity.AccountMoneyData;
import com.ixsatro.mobile.common.entity.AlipayUserData;
import com.ixsatro.mobile.common.entity.WithdrawConfigData;
import com.ixsatro.mobile.common.entity.WithdrawMoneyData;
import com.ixsatro.mobile.video.activity.base.BaseMvpView;

public interface AiMoneyView extends BaseMvpView {

    /**
     * 显示总额和过期金额
     */
    void showTotalAndExpiredMoney(AccountMoneyData item);

    void showTotalAndExpiredMoneyError(String message);

    /**
     * 显示可提现余额区间列表
     */
    void showWithdrawConfig(WithdrawConfigData items);

    void showWithdrawConfigError(String message);

    /**
     * 显示支付宝账号信息
     */
    void showAlipayAccountData(AlipayUserData item);

    void showAlipayAccountError(String message);

    /**
     * 绑定支付宝账号
     */
    void showAlipayAuthLink(String url);

    void showAlipayAuthLinkError(String message);

    /**
     * Success callback for binding an Alipay account; it receives the account data returned by the
     * bind request.
     */
    void showBindAlipayAccountData(AlipayUserData item);

    void showBindAlipayAccountError(String message);

    /**
     * 提现请求提交成功
     */
    void showWithdrawMoneyData(WithdrawMoneyData item);

    /**
     * A failed withdrawal is reported either here or through showWithdrawMoneyAgainBinding, which
     * is the case that prompts the user to bind the third-party account again.
     */
    void showWithdrawMoneyDataError(String message);

    /**
     * 提现请求提交失败（绑定第三方账号提醒）
     */
    void showWithdrawMoneyAgainBinding(String message);
}
