/*
 * Callback for the refresh click on an error page.
 */
package com.ixsatro.mobile.video.searchmodule.presenter;

/**
 * 错误页面刷新点击接口
 *
 */

public interface IErrorViewListener {

    void refreshClick();
}
