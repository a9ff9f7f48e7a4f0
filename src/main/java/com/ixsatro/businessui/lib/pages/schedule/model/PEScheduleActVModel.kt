package com.ixsatro.businessui.lib.pages.schedule.model

import com.ixsatro.ui.base.BaseViewModel

/**
 * 赛程 ViewModel
 */
class PEScheduleActVModel : BaseViewModel() {
}
