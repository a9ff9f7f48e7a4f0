/*
 * Declares the hooks a host UI supplies to the lite login screens: yes/no decisions and the SMS
 * layout choice, factories for verification, multi-account and third-party-login views and
 * presenters, navigation to the SMS, new-device and phone-verify pages, and callbacks for activity
 * results and the verification center. No method here has a body, so the meaning of each result
 * and the order of calls are set by whoever implements and calls the interface.
 */
package com.iqiyi.pbui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.iqiyi.passportsdk.multiaccount.IMultiAccountContract;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.pui.lite.LiteSmsLoginUI;
import com.iqiyi.pui.lite.LiteSmsVerifyUI;
import com.iqiyi.pbui.lite.LiteVerifyPhoneUI;
import com.iqiyi.pui.verify.IVerifySafe;

import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

/**
 * Most methods take the LiteAccountActivity, PBActivity or Activity they act on as a parameter;
 * the two presenter factories instead take a view of the matching contract type, so that view is
 * created first.
 */
public interface IPassportLoginUI {
    /**
     * Takes no arguments, so the flag it returns can depend only on state the implementation reads
     * for itself.
     */
    boolean showSelfIntroLite();

    //smsEnable: PInfo.smsLogin，决策当前使用传统短信登录还是二合一短信登录
    //activity: uiView
    //liteSmsVerifyUI: 二合一短信登录ui
    boolean handleOnSmsLogin(boolean smsEnable, LiteAccountActivity activity, LiteSmsVerifyUI liteSmsVerifyUI);

    //根据短信验证码输入框长度决策使用哪一个短信登录
    int getLiteSmsLayout(LiteAccountActivity activity);

    /**
     * Gets only an item id and a Context, with no view or activity, so any handling must work from
     * those two values; the boolean goes back to the caller.
     */
    boolean onSETTextContextMenuItem(int id, Context context);

    /**
     * 验证中心初始化
     */
    void onLiteCreate(final LiteAccountActivity liteAccountUI, final View rootView, final int flag);

    /**
     * Factory for the IVerifySafe used by the phone-verification page; both the hosting activity
     * and that page are passed in, so the returned object can reach either one.
     */
    IVerifySafe createVerifySafe(LiteAccountActivity liteAccountActivity, LiteVerifyPhoneUI liteVerifyPhoneUI);

    /**
     * 通过传入initData，初始化第三方登陆ui
     *
     * @param liteAccountUI
     * @param smsLayoutView
     * @param presenter
     * @param smsLoginUI
     */
    void initLiteSmsOtherLoginUI(LiteAccountActivity liteAccountUI, View smsLayoutView, ThirdLoginContract.Presenter presenter, LiteSmsLoginUI smsLoginUI);

    /**
     * 验证中心submitUrl请求完毕回调
     */
    void onLiteFinish(final LiteAccountActivity act);

    /**
     * 验证短信码登录的结果的回调
     */
    void onSmsCodeFill(final LiteAccountActivity act, final int smsLayout, final LiteSmsVerifyUI smsLoginView);

    /**
     * 展示登录保护提示窗
     */
    void showLoginProtectTipsDialog(final LiteAccountActivity act, final String title, final String desc);

    /**
     * 关闭其它软件的授权登录界面
     */
    void interflowOtherLogin(Activity activity);

    /**
     * 初始化多账号管理的IView（切换页面）
     */
    IMultiAccountContract.IView createMultiAccoutContractView(PBActivity activity);

    /**
     * 创建多账号管理的Presenter
     *
     * @param view
     */
    IMultiAccountContract.IPresenter createMultiAccountContractPresenter(IMultiAccountContract.IView view);

    /**
     * 跳转到短信验证码的界面
     *
     * @param context
     */
    void jumpToSMSLoginPage(LiteAccountActivity context);

    /**
     * 使用指纹登录成功后触发调用
     *
     * @param pbActivity
     */
    void guideFingerRegister(PBActivity pbActivity);

    /**
     * @param requestCode：请求重置密码界面的code
     * @param resultCode:重置密码界面回传的标记
     * @param data：         resultCode等于requestCode时的赋值
     */
    void onPBActivityResult(PBActivity activity, int requestCode, int resultCode, Intent data);

    /**
     * 新设备验证
     * @param context
     */
    void jumpToNewDevicePage(LiteAccountActivity context);

    /**
     * 创建第三方登录的模块，如果需要。
     * @param accountActivity
     */
    ThirdLoginContract.View createThirdLoginContractView(LiteAccountActivity accountActivity);

    /**
     * 创建第三方登录的Presenter
     * @param view
     */
    ThirdLoginContract.Presenter createThirdLoginPresenter(ThirdLoginContract.View view);

    /**
     * @param activity
     */
    boolean showNewUserDialog(LiteAccountActivity activity);

    /**
     * 创建验证手机号码的界面
     * @param accountActivity
     * @param realName
     */
    void jumpToVerifyPhonePage(LiteAccountActivity accountActivity, Bundle realName);

    /**
     * 验证中心处理的方法
     * @param url
     * @param callback
     */
    void verifyCenterVerify(String url, RequestCallback callback);

    /**
     * 根据参数处理手机验证的入口
     * @param verifyType
     * @param verifyPhoneNum
     * @param areaCode
     */
    void handleVerifyPhone(final LiteAccountActivity accountActivity,int verifyType,String verifyPhoneNum,String areaCode);

}
