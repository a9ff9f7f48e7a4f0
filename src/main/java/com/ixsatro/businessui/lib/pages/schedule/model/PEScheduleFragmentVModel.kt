package com.ixsatro.businessui.lib.pages.schedule.model

import com.ixsatro.businessui.lib.pages.schedule.ad.PEScheduleAdModel
import com.ixsatro.ui.base.BaseViewModel

/**
 * 赛程 菜单页面 ViewModel
 */
class PEScheduleFragmentVModel : BaseViewModel() {

    /**
     * 赛程广告数据
     */
    var mScheduleAdModel: PEScheduleAdModel = PEScheduleAdModel()

    /**
     * 赛程二级菜单数据
     */
    var mMatchMenuViewModel: PEMatchMenuViewModel = PEMatchMenuViewModel()
}
