/*
 * Defines the screen callbacks the presenter drives: setTotal receives the balance response and
 * setData the package catalogue, alongside the inherited hide and showError.
 */
package com.ixsatro.mobile.video.activity.pay.paygold;

import com.ixsatro.mobile.common.entity.PayGoldNumEntity;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.video.activity.base.BaseMvpView;

public interface PayGoldView extends BaseMvpView {


    //获取爱豆总数
    void setTotal(PayGoldTotalEntity payGoldTotalEntity);

    //获取爱豆套餐数据
    void setData(PayGoldNumEntity payGoldNumEntity);
}
