package com.ixsatro.businessui.lib.pages.news.interfaces

import com.ixsatro.business.lib.newsinfo.entity.PENewsInfoEntryEntity

/**
 * 新闻页对外暴露接口
 */
interface PENewsInfoListener {


  /**
   * 网页加载成功的回掉
   */
  fun onLoadWebSuccess()


  /**
   * 正文广告的事件点击事件回调
   */
  fun onAdClick(data: PENewsInfoEntryEntity)


  /**
   * 上报新闻页UI埋点
   * @param block String     事件名
   * @param index Int     子事件序号
   * @param r     String    srcid/pgid对应的信息，集合字段，使用编号来命名标识，例：n0001
   * @param rseat 返回的几个tab对应的名字
   */
  fun newsReportClick(block: String, rseat: String, index: Int, r: String)


  /**
   * 曝光埋点上报
   */
  fun newsReportShow(block: String, index: Int)




}
