/*
 * Callbacks an SMS-code input page implements for retry, pasted codes, filled codes, text changes
 * and keyboard display.
 */
package com.iqiyi.pui.lite;

import android.view.View;

/**
 * 短信验证码输入页面的接口：重新获取、粘贴填充、输入完成、文本变化、键盘展示
 */
public interface ISmsCodeUI {

    /**
     * 获取短信验证码失败后，点击重新获取
     */
    void onClickRetry();

    /**
     * 粘贴短信验证码
     */
    void onPasteSms(String pasteText);

    /**
     * 短信登录的输入框获取到短信后
     */
    void onSmsCodeFill();

    @SuppressWarnings("unused")
    /**
     * 输入框的文本发生变化后
     */
    void onTextChange();

    /**
     * 短信登录的输入框开始展示键盘
     * @param view 短信登录的输入框
     */
    void showKeyboard(View view);
}
