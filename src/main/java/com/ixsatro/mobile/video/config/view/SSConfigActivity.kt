/*
 * Builds a debug configuration screen whose checkboxes mirror switches held in SSConfigViewModel
 * and write changes back through it. Views are found and wired in initView, then initData loads
 * each box's state: two values come from getters called on the SSConfigViewModel class and six
 * from the mViewModel instance. onCheckedChanged maps each box id to an open/close pair on the
 * view model. Buttons reset the config, close the screen, or schedule a process kill three seconds
 * later. Permission results are forwarded to the player log utility.
 */
package com.ixsatro.mobile.video.config.view

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.SSApplication
import com.ixsatro.mobile.video.base.mvvm.BaseMvvmActivity
import com.ixsatro.mobile.video.config.viewmodel.SSConfigViewModel
import com.ixsatro.mobile.video.thread.Dispatcher
import com.ixsatro.mobile.video.utils.IQYPlayerLogUtil
import com.ixsatro.mobile.video.utils.OSUtils
import com.ixsatro.mobile.video.utils.ToastUtil

/**
 * 项目配置界面
 */
class SSConfigActivity : BaseMvvmActivity<SSConfigViewModel>(), CompoundButton.OnCheckedChangeListener {

    /**
     * Bound in initView; reading any of these before initView runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mCbApmSwitch: CheckBox
    lateinit var mCbImSwitch: CheckBox
    lateinit var mCbPlayerToast: CheckBox
    lateinit var mCbLogPuma: CheckBox
    lateinit var mCbLogHcdnQTP: CheckBox
    lateinit var mCbImLiveNet: CheckBox
    lateinit var mCbSpecialPage: CheckBox
    lateinit var mCbLottery: CheckBox

    override fun getContentViewId(): Int {
        return R.layout.activitiy_ss_config
    }

    override fun getViewModelClass(): Class<SSConfigViewModel> {
        return SSConfigViewModel::class.java
    }

    /**
     * Registers this activity as both the click listener and the checked-change listener, so every
     * button press lands in onClick and every toggle lands in onCheckedChanged below.
     */
    override fun initView() {
        mCbApmSwitch = findViewById(R.id.cb_apm_switch)
        mCbImSwitch = findViewById(R.id.cb_im_switch)
        mCbPlayerToast = findViewById(R.id.cb_player_toast)
        mCbLogPuma = findViewById(R.id.cb_log_puma)
        mCbLogHcdnQTP = findViewById(R.id.cb_log_hcdn_qtp)
        mCbImLiveNet = findViewById(R.id.cb_log_live_net)
        mCbSpecialPage = findViewById(R.id.cb_special_page)
        mCbLottery = findViewById(R.id.cb_luck_page)
        findViewById<View>(R.id.tv_reset_all).setOnClickListener(this)
        findViewById<View>(R.id.img_back).setOnClickListener(this)
        findViewById<View>(R.id.btn_exclusive_search).setOnClickListener(this)
        findViewById<View>(R.id.btn_restart_app).setOnClickListener(this)
        mCbApmSwitch.setOnCheckedChangeListener(this)
        mCbImSwitch.setOnCheckedChangeListener(this)
        mCbPlayerToast.setOnCheckedChangeListener(this)
        mCbLogPuma.setOnCheckedChangeListener(this)
        mCbLogHcdnQTP.setOnCheckedChangeListener(this)
        mCbImLiveNet.setOnCheckedChangeListener(this)
        mCbSpecialPage.setOnCheckedChangeListener(this)
        mCbLottery.setOnCheckedChangeListener(this)
    }

    override fun observer() {

    }

    /**
     * Assigning isChecked calls onCheckedChanged whenever the new value differs from the box's
     * current state. If initView has already attached the listeners, loading a stored true re-runs
     * the matching open call on the view model.
     */
    override fun initData() {
        // The APM and IM states are read through the SSConfigViewModel class, not through the
        // mViewModel instance.
        mCbApmSwitch.isChecked = SSConfigViewModel.getCurrentApmSate()
        mCbImSwitch.isChecked = SSConfigViewModel.getCurrentImEnv()
        mCbPlayerToast.isChecked = mViewModel.getCurrentPlayerToast()
        mCbLogPuma.isChecked = mViewModel.getCurrentLogPuma()
        mCbLogHcdnQTP.isChecked = mViewModel.getCurrentLogHcdnQTP()
        mCbImLiveNet.isChecked = mViewModel.getCurrentLiveNet()
        mCbSpecialPage.isChecked = mViewModel.getCurrentSpecialPageSwitch()
        mCbLottery.isChecked = mViewModel.getCurrentLotterySwitch()
    }

    /**
     * A null buttonView gives a null id, which matches no branch, so nothing happens. Otherwise
     * each branch picks open or close from the new checked state; for example, unchecking
     * cb_log_puma calls closeLogPuma(this).
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            R.id.cb_apm_switch -> { // apm监控
                if (isChecked) {
                    mViewModel.openDiDiApm()
                } else {
                    mViewModel.closeDiiApm()
                }
            }
            // Here checked selects the release IM environment and unchecked selects debug.
            R.id.cb_im_switch -> { // im debug 切换
                if (isChecked) {
                    mViewModel.openImRelease()
                } else {
                    mViewModel.openImDebug()
                }
            }
            R.id.cb_player_toast -> { // 播放器提示信息
                if (isChecked) {
                    mViewModel.openPlayerToast(this)
                } else {
                    mViewModel.closePlayerToast(this)
                }
            }
            R.id.cb_log_puma -> { // 日志puma
                if (isChecked) {
                    mViewModel.openLogPuma(this)
                } else {
                    mViewModel.closeLogPuma(this)
                }
            }
            R.id.cb_log_hcdn_qtp -> { // 日志hcdn, qtp
                if (isChecked) {
                    mViewModel.openLogHcdnQtp(this)
                } else {
                    mViewModel.closeLogHcdnQtp(this)
                }
            }
            R.id.cb_log_live_net -> { // 直播连接
                if (isChecked) {
                    mViewModel.openLogLiveNet(this)
                } else {
                    mViewModel.closeLogLiveNet(this)
                }
            }
            R.id.cb_special_page -> { // 是否开启sp
                if (isChecked) {
                    mViewModel.openHomeSpecialPage(this)
                } else {
                    mViewModel.closeHomeSpecialPage(this)
                }
            }
            R.id.cb_luck_page -> { // 是否开启抽奖页
                if (isChecked) {
                    mViewModel.openLuckPage(this)
                } else {
                    mViewModel.closeLuckPage(this)
                }
            }
        }
    }

    /**
     * super.onClick runs for every click before the id picks an action; ids not listed fall
     * through with no further effect.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_reset_all -> { // 重置所有
                mViewModel.resetReleaseConfig()
            }
            R.id.img_back -> {
                finish()
            }
            R.id.btn_exclusive_search -> {
            }
            R.id.btn_restart_app -> {
                readyForRestartApp()
            }
        }
    }

    /**
     * Shows the toast at once, then posts the kill to the main handler with a 3000 ms delay,
     * matching the three seconds the toast announces.
     */
    private fun readyForRestartApp() {
        ToastUtil.showToast("配置生效,3后重启")
        Dispatcher.getMainHandler().postDelayed({
            OSUtils.killAPP(SSApplication.getInstance())
        }, 3000)
    }

    /**
     * Calls the superclass first, then passes the same request code, permissions and grant results
     * to IQYPlayerLogUtil along with this activity.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        IQYPlayerLogUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

}
