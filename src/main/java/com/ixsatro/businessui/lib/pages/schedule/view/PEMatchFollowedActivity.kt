/*
 * Hosts a three-tab pager for following matches, teams and leagues, and checks before leaving
 * whether follow edits were confirmed. initParams stores the starting tab in index, initView wires
 * the close button, and initData builds the menu entities, adapter and tab strip, then selects
 * that tab. Both the close button and the back press go through handleExit, which asks the current
 * pager fragment whether its completion button was pressed or changes are pending. If changes are
 * pending it shows a confirm dialog whose buttons either finish the activity or apply the edits.
 * The adapter's registered fragments are shared state: they are cleaned up in onDestroy, and their
 * saved state is dropped in onSaveInstanceState.
 */
package com.ixsatro.businessui.lib.pages.schedule.view

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.ixsatro.base.lib.report.context.PageContext
import com.ixsatro.base.lib.report.control.PEReportParamsManager
import com.ixsatro.base.lib.report.manual.ManualReporter
import com.ixsatro.base.lib.utils.PEFragmentUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.base.lib.utils.PEStatusBarUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.match.entity.PEMatchFollowTagEntity
import com.ixsatro.business.lib.match.entity.PEMenuEntity
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmActivity
import com.ixsatro.businessui.lib.databinding.PeDialogScheduleFollowEditBinding
import com.ixsatro.businessui.lib.pages.schedule.adapter.PEMatchFollowFragmentPagerAdapter
import com.ixsatro.businessui.lib.pages.schedule.model.PEMatchFollowedViewModel
import com.ixsatro.ui.base.PageParamUtils
import com.ixsatro.ui.widget.dialog.PEAlertDialogHelper
import com.ixsatro.ui.widget.dialog.PEAlertDialogText
import com.ixsatro.ui.lib.R
import org.json.JSONObject

class PEMatchFollowedActivity : PEBaseBizVmActivity<PeDialogScheduleFollowEditBinding,PEMatchFollowedViewModel>() {

    /**
     * Starting tab position, set in initParams before initData reads it. It stays 0 when no valid
     * value arrives.
     */
    var index = 0;
    private var mScheduleFragment: Fragment? = null
    private var pagerAdapter: PEMatchFollowFragmentPagerAdapter? = null
    /**
     * Reports a tab click with mPageContext on each page selection. It is added at the end of
     * initData, after the starting tab has been set.
     */
    var onPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {
            ManualReporter.reportViewClick("MENU_TAB_1","1","","",hashMapOf(),null,mPageContext)
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    /**
     * Built when the activity is constructed, with the fixed report page id and freshly generated
     * session ids, and passed to every tab-click report.
     */
    var mPageContext : PageContext = PageContext(getReportPageId(), "", "", "", PageParamUtils.generateSess(), PEReportParamsManager.generateSeid())

    /**
     * iQiyi passes defaultIndex directly as an extra; otherwise it is read from the params JSON.
     */
    override fun initParams() {
        super.initParams()
        if(PEBusinessLib.isAiqiyi()){
            val defIndex = intent.getStringExtra("defaultIndex");
            if(defIndex!=null){
                try {
                    // getInt turns non-numeric text such as "abc" into 0, so this catch is not
                    // reached for bad text.
                    index = getInt(defIndex)
                } catch (e1: Exception) {
                }
            }
        }else{
            // A missing params extra becomes the text "null" through toString. That text passes
            // the emptiness check but fails JSON parsing, so index stays 0.
            val params = intent.getStringExtra("params").toString()
            if (PEStringUtils.isNotEmpty(params)) {
                val paramObject : JSONObject?
                try {
                    paramObject = JSONObject(params)
                    // getInt throws when the key is absent or not numeric, and the catch keeps the
                    // previous index. For example, {"defaultIndex":2} selects the third tab.
                    val defIndex = paramObject.getInt("defaultIndex");
                    index = defIndex
                } catch (e: Exception) {
                }
            }
        }


    }

    /**
     * init view
     */
    override fun initView() {
        super.initView()
        // Pads the state view by the status bar height so its content starts below the bar.
        setStatusHeightPadding()
        mBinding?.ivMatchClose?.setOnClickListener {
            handleExit()
        }
    }
    /**
     * Shown when a level-1 fragment has unconfirmed changes. The return button dismisses and
     * finishes without saving. The confirm button shows loading and submits dataChangeList through
     * the fragment's view model, and this method does not finish the activity on that path.
     */
    fun showDialog(fragment: PEMatchFollowedLevel1Fragment, dataChangeList: List<PEMatchFollowTagEntity>?) {
        val builder = PEAlertDialogText.Builder(this, PEAlertDialogHelper.Token.alert0104)
        // The dialog is built before content and buttons are set, so the button lambdas can
        // capture and dismiss it.
        val dialog = builder.build()
        builder.setContent("您的操作还未点完成确认，是否确认完成操作")
                .addButton("直接返回", resources.getColor(R.color.pec010100), {
                    dialog.dismiss()
                    finish()
                }, false)
                .addButton("确定操作", resources.getColor(R.color.pec000200), {
                    fragment.showLoading()
                    dataChangeList?.let {
                        fragment.getViewModel().matchFollow(it)
                    }
                    dialog.dismiss()
                }, false)
        dialog.show()
    }
    /**
     * Same prompt for the edit tab; confirming delegates to completeEditAndFinish and then
     * dismisses.
     */
    fun showMyFollowEditDialog(fragment: PEMatchFollowMyEditFragment) {
        val builder = PEAlertDialogText.Builder(this, PEAlertDialogHelper.Token.alert0104)
        val dialog = builder.build()
        builder.setContent("您的操作还未点完成确认，是否确认完成操作")
                .addButton("直接返回", resources.getColor(R.color.pec010100), {
                    dialog.dismiss()
                    finish()
                }, false)
                .addButton("确定操作", resources.getColor(R.color.pec000200), {
                    fragment.completeEditAndFinish()
                    dialog.dismiss()
                }, false)
        dialog.show()
    }
    /**
     * Chooses by the current fragment's type. A pressed completion button, or no pending changes,
     * finishes directly; pending changes open the matching confirm dialog. Any other fragment, or
     * null, finishes at once.
     */
    private fun handleExit() {
        val currentFragment = getCurrentFragment()
        
        if (currentFragment is PEMatchFollowedLevel1Fragment) {
            // 我的关注页面或添加关注页面
            if (currentFragment.hasClickedCompleteButton()) {
                // 点过完成按钮，直接退出
                finish()
            } else {
                // 没点过完成按钮，检查是否有编辑过关注赛事
                val dataChangeList = currentFragment.getDataChangeList()
                // A null or empty change list counts as no edits.
                if (dataChangeList != null && dataChangeList.size > 0) {
                    showDialog(currentFragment, dataChangeList)
                } else {
                    finish()
                }
            }
        } else if (currentFragment is PEMatchFollowMyEditFragment) {
            // 编辑关注页面
            if (currentFragment.hasClickedCompleteButton()) {
                // 点过完成按钮，直接退出
                finish()
            } else {
                // 没点过完成按钮，检查是否有编辑
                if (currentFragment.hasEditChanges()) {
                    showMyFollowEditDialog(currentFragment)
                } else {
                    finish()
                }
            }
        } else {
            // 其他情况，直接退出
            finish()
        }
    }
    
    /**
     * Sends the back press through the same checks as the close button instead of the default
     * behavior.
     */
    override fun onBackPressed() {
        handleExit()
    }
    
    private fun getCurrentFragment(): Fragment? {
        // Returns null when the binding is unset; a null result falls through to a direct finish
        // in handleExit.
        val currentPosition = mBinding?.matchViewpager?.currentItem ?: return null
        return pagerAdapter?.getRegisteredFragment(currentPosition)
    }

    override fun initData() {
        super.initData()
        // List order fixes the tab positions: 0 is type 1, 1 is type 2, and 2 is type 3 with list
        // grouping. A usable index is therefore 0 to 2.
        val mPEMenuEntityList = arrayListOf<PEMenuEntity>()
        val mPEMenuEntityMyFollow = PEMenuEntity();
        mPEMenuEntityMyFollow.menuName = "我的关注"
        mPEMenuEntityMyFollow.type = "1"
        mPEMenuEntityMyFollow.url = "https://show.ixsatro.com/biz/match/myfollow"
        mPEMenuEntityList.add(mPEMenuEntityMyFollow);

        val mPEMenuEntityTeam2Follow = PEMenuEntity();
        mPEMenuEntityTeam2Follow.menuName = "关注球队"
        mPEMenuEntityTeam2Follow.type = "2"
        mPEMenuEntityTeam2Follow.url = "https://sports.iqiyi.com/resource/ixsatro/json/match/new/follow/android/team.json"
        mPEMenuEntityList.add(mPEMenuEntityTeam2Follow);

        val mPEMenuEntityTeam3Follow = PEMenuEntity();
        mPEMenuEntityTeam3Follow.menuName = "关注赛事"
        mPEMenuEntityTeam3Follow.type = "3"
        mPEMenuEntityTeam3Follow.url = "https://sports.iqiyi.com/resource/ixsatro/json/match/new/follow/android/league.json"
        mPEMenuEntityTeam3Follow.tabGroupsType = "list"
        mPEMenuEntityList.add(mPEMenuEntityTeam3Follow);
        // The adapter is created only once, so a repeated initData reuses it along with its
        // registered fragments.
        if (pagerAdapter == null) {

            pagerAdapter = PEMatchFollowFragmentPagerAdapter(supportFragmentManager, mPEMenuEntityList)
        }
        // A limit of 2 with three pages keeps every page alive from any position, so
        // getCurrentFragment can find each registered fragment.
        mBinding?.matchViewpager?.setOffscreenPageLimit(2)
        mBinding?.matchViewpager?.adapter = pagerAdapter
        // Turns off the pager's own state saving, in line with the fragment state dropped in
        // onSaveInstanceState.
        mBinding?.matchViewpager?.setSaveEnabled(false)
        pagerAdapter?.preloadAllFragments()
        mBinding?.matchTabLayoutLine?.visibility = View.VISIBLE
        // Binds the tab strip after the adapter is set. It then selects index, refreshes the strip
        // and calls its selection callback for the same position.
        mBinding?.matchTabLayout?.setViewPager(mBinding?.matchViewpager)
        mBinding?.matchTabLayout?.setCurrentTab(index)
        mBinding?.matchTabLayout?.notifyDataSetChanged()
        mBinding?.matchTabLayout?.onPageSelected(index)
        mBinding?.matchViewpager?.addOnPageChangeListener(onPageChangeListener)
    }
    /**
     * The parameter shadows the index field, so only the pager moves and the field keeps its old
     * value.
     */
    fun setViewpagerIndex(index: Int){
        mBinding?.matchViewpager?.setCurrentItem(index)
    }

    override fun onResume() {
        super.onResume()
        // Uses dark status bar icons when the host theme is not in dark mode.
        PEStatusBarUtils.setStatusBarDarkTheme(this,
            !PEBusinessUILib.getHostApi().theme.isDarkMode())

    }

    override fun onDestroy() {
        super.onDestroy()
        if (mScheduleFragment != null) {
            PEFragmentUtils.remove(supportFragmentManager, mScheduleFragment!!)
        }
        
        // Releases the fragments the adapter still holds once the activity is destroyed.
        pagerAdapter?.cleanupFragments()
    }

    override fun getViewBinding(): PeDialogScheduleFollowEditBinding {
        return PeDialogScheduleFollowEditBinding.inflate(layoutInflater)
    }

    /**
     * Returns 0 below KitKat.
     */
    private fun getStatuBarHeight(): Int {
        var result = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            result = PEScreenUtils.getStatusBarHeight(this)
        }
        return result
    }
    private fun setStatusHeightPadding(){
        mBinding?.msvStateView?.setPadding(0, getStatuBarHeight(), 0, 0)
    }
    /**
     * Parses key as a decimal int and returns 0 on any parse failure, e.g. "2" gives 2 and ""
     * gives 0.
     */
    fun getInt(key:String):Int{
        var result = 0;
        try {
            result = key.toInt()
        } catch (e1: Exception) {
        }
        return result;
    }

    override fun onReportPageExposure() {
        super.onReportPageExposure()
        reportPageShow(getReportPageId(),"","",null)
    }

    /**
     * Removes the fragment, saved-state registry and view hierarchy keys, then empties the bundle
     * and does not call super. A recreated activity therefore restores no fragments and rebuilds
     * its pager in initData.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // 清理所有 Fragment 相关状态，防止恢复
        outState.remove("android:support:fragments")
        outState.remove("androidx.lifecycle.BundlableSavedStateRegistry.key")
        outState.remove("android:viewHierarchyState")
        outState.clear()
    }
    
    /**
     * Fixed id used both by mPageContext and by the exposure report.
     */
    fun getReportPageId(): String {
        return "sports_scfollowedit";
    }

    override fun getReportPageType(): String {
        return ""
    }

    override fun viewModelClass() = PEMatchFollowedViewModel::class.java
}
