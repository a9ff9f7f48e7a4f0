/*
 * Callback receiving a single edited value when a dialog is confirmed.
 */
package com.ixsatro.mobile.video.phmodule.view.overlay;

/**
 *  获取编辑后的值接口
 */
public interface IUserInfoEditListener {
    void setValue(String value);
}
