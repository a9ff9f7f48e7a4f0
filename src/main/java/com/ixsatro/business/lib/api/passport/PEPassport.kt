package com.ixsatro.business.lib.api.passport

import android.content.res.Configuration
import android.view.View

/**
 * Passport contract behind PEPassportApi; each member is forwarded unchanged by that facade, so
 * implementations define all real behaviour.
 */
interface PEPassport {

    /**
     * 获取uid
     * @return String uid
     */
    fun getUid():String

    /**
     * 获取加密的uid
     * @return String userId
     */
    fun getEncUserId():String

    /**
     * 获取设备id
     * @return String deviceId
     */
    fun getDeviceId():String?

    /**
     * 获取头像
     * @return String 头像url
     */
    fun getAvatarUrl():String
    /**
     * 获取用户昵称
     * @return String 用户昵称
     */
    fun getNickName():String
    /**
     * 获取用户状态
     * 0:未开通
     * 1:已开通itypevip
     * 2:已开通ipkgvip
     * 3:itype与ipkgvip都开通
     * @return String 用户状态
     */
    fun getUserIsPkg():String

    /**
     * 获取用户vip状态
     * @return String 用户vip状态
     */
    fun getIQYAllVipTypes():String

    /**
     * 是否登录
     * @return Boolean 用户登录
     */
    open fun isLogin():Boolean

    /**
     * 购买会员是否成功
     * @return Boolean 购买会员是否成功
     */
    fun isSportVip():Boolean


    /**
     * 是否会员专业版
     * @return Boolean 是否会员专业版
     */
    fun isSportVipPro():Boolean

    /**
     * 是否会员普通版
     * @return Boolean 是否会员普通版
     */
    fun isSportVipNormal():Boolean

    /**
     * 登录成功 或者从登陆状态进入app弹框（myfragment)
     * @param any Callback<String>
     * @return Unit 登录成功 或者从登陆状态进入app弹框
     */
    fun loginWithSuccessCallback(any:Callback<String>?)

    /**
     * 当前登录成功
     * onWindowHasFocuse 触发登录
     * 解决业务方触发登录，登陆回调后获取页面参数的问题
     * @param view View
     * @param any Callback<String>
     * @return Unit 当前登录成功
     */
    fun loginWithSuccessCallbackOnWindowHasFocus(view: View,any:Callback<String>?)

    /**
     * 注销登录
     * @return Unit 注销登录
     */
    fun logout()

    /**
     * 跳转切换账号
     * @return Unit 跳转切换账号
     */
    fun changeAccount()

    /**
     * 判断用户ut状态是否有改变
     * 首页 刷新 detailpage使用
     * @param ut IntArray
     * @return Boolean 当前用户ut状态是否有改变
     */
    fun isUserStatusChange(ut:IntArray?):Boolean

    /**
     * 判断用户ut状态是否有改变
     * 首页 刷新 detailpage使用
     * @param oldLoginStatus Boolean
     * @param oldAllVips String
     * @return Boolean 当前用户ut状态是否有改变
     */

    fun isUserStatusChange(oldLoginStatus:Boolean,oldAllVips:String?):Boolean


    /**
     * 获取用户token
     * @return String 用户token
     */
    fun getAuthToken():String

    /**
     * LPUnloginBanner不关闭的情况下 横竖屏切换页面 页面重启，（fragment 销毁后添加）
     */
    fun onConfigRationChange(newConfig: Configuration)

    /**
     * Has an empty default body, so implementations may ignore it; PEPassportApi does not override
     * it and so never forwards it to the proxy.
     */
    fun initParams(rpage:String?){}

}
