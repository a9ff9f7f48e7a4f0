package com.ixsatro.business.lib.api.passport

import android.content.res.Configuration
import android.view.View

/**
 * Singleton facade that forwards every passport call to the instance given to setProxy.
 */
object PEPassportApi:PEPassport {

    /**
     * Reading this before setProxy has run throws UninitializedPropertyAccessException, so every
     * forwarding method below fails until a proxy is set.
     */
    private lateinit var mPassportImpl:PEPassport

    /**
     * 底层为PePassport 需要暴露的api 让业务方重写
     * */

    fun setProxy(proxyImpl:PEPassport) {
        // Calling again replaces the proxy; later calls go to the newest instance.
        mPassportImpl = proxyImpl
    }

    /**
     * 购买会员是否成功
     * @return Boolean 购买会员是否成功
     */
    override fun isSportVip():Boolean {
       return mPassportImpl.isSportVip()
    }

    /**
     * 是否会员专业版
     * @return Boolean 是否会员专业版
     */
    override fun isSportVipPro():Boolean {
        return mPassportImpl.isSportVipPro()
    }

    /**
     * 是否会员普通版
     * @return Boolean 是否会员普通版
     */
     override fun isSportVipNormal():Boolean {
        return mPassportImpl.isSportVipNormal()
    }

    /**
     * 获取uid
     * @return String uid
     */
    override fun getUid():String {
        return mPassportImpl.getUid()
    }

    /**
     * 获取加密的uid
     * @return String userId
     */
    override fun getEncUserId():String {
        return mPassportImpl.getEncUserId()
    }

    /**
     * 用户是否登录
     * @return Boolean 用户是否登录
     */
    override fun isLogin():Boolean {
        return mPassportImpl.isLogin()
    }

    /**
     * 获取设备id
     * @return String deviceId
     */
    override fun getDeviceId():String {
        // Maps a null device id from the proxy to an empty string, so callers of the facade always
        // get a non-null value.
        return mPassportImpl.getDeviceId()?:""
    }

    /**
     * 获取用户头像
     * @return String 获取用户头像
     */
    override fun getAvatarUrl():String {
        return mPassportImpl.getAvatarUrl()
    }
    /**
     * 获取用户昵称
     * @return String 获取用户昵称
     */
    override fun getNickName():String {
        return mPassportImpl.getNickName()
    }
    /**
     * 获取用户状态
     * @return String 用户状态
     */
    override fun getUserIsPkg():String {
        return mPassportImpl.getUserIsPkg()
    }

    /**
     * 获取用户vip状态
     * @return String 用户vip状态
     */
    override fun getIQYAllVipTypes():String {
       return mPassportImpl.getIQYAllVipTypes()
    }

    /**
     *登录成功 或者从登陆状态进入app弹框
     * @param any Callback<String>
     * @return Unit
     */
    override fun loginWithSuccessCallback(any:Callback<String>?) {
        return mPassportImpl.loginWithSuccessCallback(any)
    }

    /**
     * 当前登录成功
     * onWindowHasFocuse 触发登录
     * 解决业务方触发登录，登陆回调后获取页面参数的问题
     * @param view View
     * @param any Callback<String>
     * @return Unit
     */
    override fun loginWithSuccessCallbackOnWindowHasFocus(view: View,any:Callback<String>?) {
        return mPassportImpl.loginWithSuccessCallbackOnWindowHasFocus(view,any)
    }

    /**
     * 用户中心logout登录, 注销登陆
     * @return Unit
     */
    override fun logout() {
        return mPassportImpl.logout()
    }

    /**
     *用户中心 切换账号
     * @return Unit
     */
    override fun changeAccount() {
        return mPassportImpl.changeAccount()
    }

    /**
     * ut发生变化
     * 0:未开通，1:已开通itypevip,2:已开通ipkgvip，3:itype与ipkgvip都开通
     * true：发生变化 false:未发生变化
     * @param ut IntArray
     * @return Boolean
     */
    override fun isUserStatusChange(ut:IntArray?):Boolean {
        // A null array is passed through as is; how null is treated is up to the proxy.
        return mPassportImpl.isUserStatusChange(ut)
    }

    /**
     * 判断用户ut状态是否有改变
     * 首页 刷新 detailpage使用
     * @param oldLoginStatus Boolean 之前是否登录
     * @param oldAllVips String用户类型
     * @return Boolean true 用户ut状态有改变
     */
    override fun isUserStatusChange(oldLoginStatus:Boolean,oldAllVips:String?):Boolean {
        // A null oldAllVips is passed through unchanged to the proxy.
        return mPassportImpl.isUserStatusChange(oldLoginStatus,oldAllVips)
    }

    /**
     * token拿用户数据 拼接参数
     * @return String token
     */
    override fun getAuthToken():String {
        return mPassportImpl.getAuthToken()
    }

    /**
     * 切换横竖屏 passport 关闭bannerview
     * @param newConfig Configuration
     * @return Unit
     */
    override fun onConfigRationChange(newConfig: Configuration) {
        return mPassportImpl.onConfigRationChange(newConfig)
    }
}
