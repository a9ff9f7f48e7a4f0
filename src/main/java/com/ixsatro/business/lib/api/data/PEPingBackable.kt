/*
 * Declares the reporting calls a page uses to log page views, ad card shows and clicks, content
 * card shows and actions that report several times for one click. Every call takes an optional
 * PageContext plus nullable strings such as block, rseat, r, position and qpid. The longer
 * overloads add ext and a list of key-value pairs for extra fields. The shorter overloads drop
 * those trailing arguments, so a caller picks the overload that matches how much detail the card
 * has.
 */
package com.ixsatro.business.lib.api.data

import android.util.Pair

import com.ixsatro.base.lib.report.context.PageContext

interface PEPingBackable {
    /**
     * 页面曝光
     * @param pageContext
     * 测法直接传null，则取当前的pagecontext
     * 如果传递值，说明当前传递的pageContext并不是最新的，是指定的pageContext，要验证同事
     * 记录完当前的页面，还要记录到最新的页面去（游客模式）
     * @param r  页面名称
     * @param position 如果有多行则需要传，比如slpp就走这
     * @param qpid 上一个页面qpid，当r不为空时，接口会强制加上p
     * @param others 其他信息，key不需要协商，一次性传完
     * replaceRPage 是否需要覆盖当前的页面信息吧，替换为传入设定的，
     */
    fun reportPageShow(pageContext: PageContext?, r: String?, position: String?, qpid: String?, others: List<Pair<String, String>>?, replaceRPage: String?);

    /**
     * Page-view report without the replaceRPage argument; the other parameters mean the same as in
     * the overload above.
     */
    fun reportPageShow(pageContext: PageContext?, r: String?, position: String?, qpid: String?, others: List<Pair<String, String>>?);

    /**
     * 广告曝光，用于需要区分位置的卡片，r只用于区分是否走老逻辑，
     * 新逻辑走
     */
    fun reportCardShow(pageContext: PageContext?, block: String?, rseat: String?, r: String?, position: String?, qpid: String?, ext: String?, others: List<Pair<String, String>>?);

    /**
     * 广告曝光，用于区分大区块的区域
     */
    fun reportCardShow(pageContext: PageContext?, block: String?, rseat: String?, qpid: String?);

    /**
     * 广告曝光，用于需要区分位置的卡片，r只用于区分是否走老逻辑，新逻辑走
     */
    fun reportCardShow(pageContext: PageContext?, block: String?, rseat: String?, r: String?, position: String?, qpid: String?);

    /**
     * 广告点击
     */
    fun reportClick(pageContext: PageContext?, block: String?, rseat: String?, r: String?, position: String?, qpid: String?, ext: String?, others: List<Pair<String, String>>?);

    /**
     * 广告点击,用于区分大区块的区域
     */
    fun reportClick(pageContext: PageContext?, block: String?, rseat: String?, qpid: String?);

    /**
     * 广告点击
     */
    fun reportClick(pageContext: PageContext?, block: String?, rseat: String?, r: String?, position: String?, qpid: String?);

    /**
     * 内容卡片曝光
     */
    fun reportContentShow(pageContext: PageContext?, block: String?, rseat: String?, r: String?, position: String?, qpid: String?, ext: String?, others: List<Pair<String, String>>?);

    /**
     * 内容卡片曝光
     */
    fun reportContentShow(pageContext: PageContext?, block: String?, rseat: String?, r: String?, position: String?, qpid: String?);

    /**
     * 行为上报，用于一次点击多次上报的场景
     */
    fun reportAction(tpageContext: PageContext?, action: String?, qpid: String?, r: String?, others: List<Pair<String, String>>?)
}
