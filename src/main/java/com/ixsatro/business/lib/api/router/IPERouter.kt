package com.ixsatro.business.lib.api.router

import android.content.Context
import android.webkit.WebView
import com.ixsatro.base.lib.report.context.PageContext
import com.ixsatro.business.lib.comment.entity.PEOpenEntity
import com.ixsatro.business.lib.match.entity.PECommonBaseInfoEntity
import com.ixsatro.business.lib.match.entity.PEJumpInfoEntity
import com.ixsatro.business.lib.match.entity.PEMatchBaseInfoEntity
import com.ixsatro.business.lib.match.entity.PEShopInfoEntity
import com.ixsatro.business.lib.match.entity.PESpecialBaseInfoEntity

/**
 * Routing contract for page jumps, H5 pages and app URI handling used by the business modules.
 */
interface IPERouter {

    /**
     * 页面跳转逻辑
     * @param act 页面上下文
     * @param url 跳转url
     */
    fun   jumpToWithUri(act: Context?, url: String?)

    /**
     * 页面跳转逻辑，点击命中遮罩按钮跳转
     * @param act 页面上下文
     * @param url 跳转url
     */
    fun   jumpToWithUriUnIntercept(act: Context?, url: String?)

    /**
     * 进入更多赛程页面
     */
    fun   jumpToMoreMatch()

    /**
     * 跳转h5页面
     * @param context 上下文
     * @param h5 h5地址
     * @param title 标题
     */
    fun   jumpH5(context: Context?, h5: String?, title: String?)

    /**
     * web页面appUri拦截
     * @param context 上下文
     * @param url 拦截的url
     * @param webView 当前的webview
     * @param intercept webview代理类
     */
     fun   webViewOverrideUrlLoad(context: Context?, url: String?, webView: WebView, intercept: PEJsActionIntercept)

    /**
     * 跳转至爱奇艺体育首页
     * @param context 上下文
     * @param rpage 默认rpage
     */
     fun   jumpIQYSportsMain(context: Context?, rpage: String?, block: String?, rseat: String?)

    /**
     * 跳转评论+1或者回覆评论
     * @param mContext 上下文
     */
    fun jumpToActivity(mContext: Context?, json: String?, type: Int, flags: Int)

    /**
     * h5出现二次弹框，跳转之前调用用于统计
     * @param commonBaseInfoBean  跳转基础数据
     * @param jumpInfo  arc数据
     * @param pageInfo  初始化页面的页面数据
     * @param specialBaseInfo  底层页面的定制数据
     * @param jumpInfoHighlight  高光的跳转数据
     * @param jumpInfoLived  生活的跳转数据
     * @param matchBaseInfo  初始化页面的赛程基础数据
     */
    fun openIQYUri(context: Context?,
                   commonBaseInfoBean: PECommonBaseInfoEntity?,
                   jumpInfo: PEJumpInfoEntity?,
                   pageInfo: PageContext,
                   specialBaseInfo: PESpecialBaseInfoEntity?,
                   jumpInfoHighlight: PEJumpInfoEntity?,
                   jumpInfoLived: PEJumpInfoEntity?,
                   matchBaseInfo: PEMatchBaseInfoEntity?)

    /**
     * h5跳转页面
     * @param context 上下文
     * @param commonBaseInfo  跳转基础数据
     * @param jumpInfo  arc数据
     * @param specialBaseInfo  底层页面的定制数据
     * @param jumpInfoHighlight  高光的跳转数据
     * @param jumpInfoLived  生活的跳转数据
     * @param matchBaseInfo  初始化页面的赛程基础数据
     */
    fun openAppUri(
            context: Context?,
            commonBaseInfo: PECommonBaseInfoEntity?,
            jumpInfo: PEJumpInfoEntity?,
            specialBaseInfo: PESpecialBaseInfoEntity?,
            jumpInfoHighlight: PEJumpInfoEntity?,
            jumpInfoLived: PEJumpInfoEntity?,
            matchBaseInfo: PEMatchBaseInfoEntity?)

    /**
     *跳转至用户主页
     */
    fun jumpUserInfoPage(mContext: Context?, uid: String?, rpage: String?, extraInfo: String?, finalUname: String?)

    /**
     *单纯获取vip半层打开h5统计上报
     */
    fun openIQY(context: Context?, openEntity: PEOpenEntity)

    /**
     * 跳转商城
     */
    fun jumpToShop(act: Context?, shopInfo: PEShopInfoEntity)

    /**
     * 跳转话题详情页
     */
    fun jumpTopicDetail(context: Context?, articleId: String?, qipuid: String?, rpage: String?)


    /**
     * 沉浸式层设置
     * 主要解决页面重叠盖住半层的问题
     * @param context 上下文
     * @param appUrl 当前的url
     * @param position
     * 0 显示品牌logo
     * 1 设置app统一背景色
     * 2 设置半层背景透明，半层消息区域
     * @param qipuid qipuid
     * @param rpage rpage
     */
    fun jumpImmersionDemand(context: Context?, appUrl: String?, position:Int, qipuid: String?, rpage: String?)

    /**
     * 注册 router callback
     * @param type 注册类型
     * @param peRouterIntercept 回调函数
     */
    fun registeredRouterCallBack(type:Int, peRouterIntercept: PERouterIntercept?)

}
