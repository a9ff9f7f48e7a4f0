/*
 * Declares two nested interfaces that split the SMS verification-code page into a presenter and a
 * view. The presenter takes requests from the page: an action with an area code and phone number,
 * activity results passed on from the host, and a call to drop its view. The view gives back page
 * state (current and secure phone number, area code, auth code, device id, flow flags, rpage,
 * action code) and UI hooks such as the loading bar and the failure callback.
 */
package com.iqiyi.pui.verify.mvp;

import android.content.Intent;

import com.iqiyi.pui.base.AccountBaseUIPage;
import com.iqiyi.pui.util.ReceiveSmsHandler;

import org.velreren.android.video.ui.account.base.PUIPageActivity;

/**
 * 短信验证码的MVP接口
 */
public interface ISmsCodeContract {


    /**
     * Calls that go from the page into the presenter; detachView ends the pairing made with an
     * IView.
     */
    interface IPresenter {

        /**
         * 处理短信验证码相关操作
         *
         * @param action   操作类型
         * @param areaCode 区码
         * @param phoneNum 手机号
         */
        void handleSmsCode(int action, String areaCode, String phoneNum);

        /**
         * 传递Activity结果
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * 解除与View的绑定
         */
        void detachView();
    }

    /**
     * Reads page state and UI hooks that the presenter calls back into, plus the hosting activity
     * and page.
     */
    interface IView {

        /**
         * @return 用来接收短信验证码的Handler
         */
        ReceiveSmsHandler getHandleSmsCodeHandler();

        /**
         * 验证码校验失败时回调
         */
        void onVerifyAuthCodeFailed();

        /**
         * 隐藏进度框
         */
        void dismissLoadingBar();

        /**
         * 显示进度框
         */
        void showLoadingBar(String tip);

        /**
         * Returns nothing, so it is a call into the view rather than a query of its state.
         */
        void isMatchMultiAccount();

        /**
         * 主设备更换手机号
         */
        boolean isMainDeviceChangePhone();

        /**
         * 加密后的手机号
         */
        String getSecurePhoneNum();

        /**
         * 区码
         */
        String getCurAreaCode();

        /**
         * 当前手机号
         */
        String getCurPhoneNum();

        /*
         * 取得用户身份信息
         */
        String getUserAuthCode();

        /*
         * 取得要删除设备的设备ID
         */
        String getToDeleteDeviceId();

        /*
         * 是否为检测验证流程
         */
        boolean isInspectFlow();

        /*
         * 是否来自二次验证
         */
        boolean isFromSecondInspect();

        /**
         * Integer action code of the page, the same int type as the action argument of
         * handleSmsCode.
         */
        int  getCurrentPageAction();

        /*
         * 页面的rpage
         */
        String getPageRpage();

        /**
         * 当前所依附的Activity
         */
        PUIPageActivity getAttachActivity();

        /**
         * Page object hosted inside the activity that getAttachActivity returns.
         */
        AccountBaseUIPage getAttachPage();

        /*
         * 页面是否可用
         */
        boolean isPageAvailable();
    }
}
