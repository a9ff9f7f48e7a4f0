/*
 * Callback receiving the chosen area as a joined display name and a joined id.
 */
package com.ixsatro.mobile.video.phmodule.view.overlay;

/**
 *  获取编辑后的值接口
 */
public interface IUserInfoEditListener2 {
    void setValue(String addressName, String addressId);
}
