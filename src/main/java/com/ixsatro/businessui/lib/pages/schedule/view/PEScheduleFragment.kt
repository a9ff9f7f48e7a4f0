/*
 * Shows a schedule screen whose top-level tabs come from a menu request, either inside a
 * PEScheduleActivity (close button and data area shown) or embedded elsewhere. lazyLoadData fires
 * the menu and ad requests through the view model and observes the results; each menu result
 * refills outMenuList, builds a change signature in currentMenuStr and calls setData, which binds
 * the pager adapter and picks the tab to open. The tab to open can be preset by menu id or by an
 * underscore-separated tab name, and getFirstTabSelect resolves it against the menus. When the
 * page becomes visible again after the refresh interval, a reload runs, and it replaces the tabs
 * only when the menu signature differs. EventBus events and page-change callbacks keep the
 * live-count badge, tab titles, the selected menu ids and click reports in step with the selected
 * tab.
 */
package com.ixsatro.businessui.lib.pages.schedule.view

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.widget.ViewPager2
import com.ixsatro.base.lib.report.manual.ManualReporter
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PEDataUtils
import com.ixsatro.base.lib.utils.PEExceptionUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.base.lib.utils.bean.PEMessageEvent
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.match.entity.PEMenuEntity
import com.ixsatro.business.lib.utils.PEBizUtils
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.R
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmFragment
import com.ixsatro.businessui.lib.databinding.PeFragmentScheduleBinding
import com.ixsatro.businessui.lib.pages.schedule.adapter.PEMatchTabFragmentAdapter
import com.ixsatro.businessui.lib.pages.schedule.constent.PEScheduleConfig
import com.ixsatro.businessui.lib.pages.schedule.model.PEScheduleFragmentVModel
import com.ixsatro.businessui.lib.pages.schedule.utils.PEHandAdControlUtils
import com.ixsatro.businessui.lib.pages.schedule.utils.PEScheduleFuncUtils
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView
import com.ixsatro.ui.widget.PEStateView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PEScheduleFragment : PEBaseBizVmFragment<PeFragmentScheduleBinding, PEScheduleFragmentVModel>() {
    //记录上一次请求时间
    private var lastRequestTs: Long = 0
    /**
     * Built once in setData and reused; the reload observer sets it to null so that setData builds
     * a new adapter for a changed menu list.
     */
    private var pagerAdapter: PEMatchTabFragmentAdapter? = null
    /**
     * Created in initData with the "pe_overall" store; it is read in lazyLoadData and passed to
     * PEScheduleConfig, so initData must run first.
     */
    private var peDataUtils: PEDataUtils? = null
    /**
     * Receives the new score-disturb flag each time the toggle button is tapped.
     */
    var scoreDisturbOpenLiveData = MutableLiveData<Boolean>()
    var mIsChoiceTab = MutableLiveData<Boolean>()//二级页面打开第一次导航栏选项
    //当前菜单
    private var currentMenuStr = ""

    /**
     * Returns the same list instance that the menu observers clear and refill, so callers see
     * later updates and should not keep it expecting a snapshot.
     */
    fun getMenuList(): List<PEMenuEntity> {
        return outMenuList
    }

    /**
     * Text returned with the menu data; isNeedCheckReloadData parses it as the reload interval in
     * seconds.
     */
    var matchCourse: String? = ""
    /**
     * Pending menu id to open first; getFirstTabSelect clears it when it matches a top-level menu,
     * or sets it to a child id when a tab name leads to a child.
     */
    var menuIdPos1 = ""//选择第一个导航栏
    var selectTabName = ""//tab名称，用户uri携带名称筛选导航栏
    /**
     * Index of the selected top-level tab, or -1 before any menu has been applied.
     */
    var secondIndex: Int = -1
    /**
     * Receives the child menu id that getFirstTabSelect resolved, so that observers can open that
     * second-level tab.
     */
    var mIsChoiceTabLiveData = MutableLiveData<String>()
    var currentTab = -1

    /**
     * Live count shown on the badge; it is set from the "update_living_num" event.
     */
    var livingNum = "" //直播个数

    /**
     * Backing list for getMenuList, holding the menus last applied by either observer.
     */
    private val outMenuList = mutableListOf<PEMenuEntity>()

    /**
     * Values read from the arguments under the keys "S2", "S3" and "S4" and passed unchanged to
     * each new pager adapter.
     */
    var s2: String? = ""
    var s3: String? = ""
    var s4: String? = ""
    /**
     * Id of the selected top-level menu; menuId2 and menuId3 are reset to empty on every page
     * change.
     */
    var menuId1 = ""
    var menuId2 = ""
    var menuId3 = ""

    override fun initParams() {
        super.initParams()
        initParams(arguments)
    }

    /**
     * A null bundle leaves s2, s3 and s4 unchanged; a bundle without a key sets that field to
     * null.
     */
    fun initParams(bundle: Bundle?) {
        bundle?.let {

            s2 = bundle.getString("S2")
            s3 = bundle.getString("S3")
            s4 = bundle.getString("S4")
        }
    }

    override fun initData() {
        super.initData()
        if (peDataUtils == null) {
            peDataUtils = PEDataUtils(requireContext(), "pe_overall")
        }
    }

    /**
     * @param menuId1 第二级页面点赛事开始处理
     */
    fun setUriSelectMenus(menuId1: String, selectTabName: String) {
        // Both values are trimmed, because getFirstTabSelect compares them exactly with menu ids
        // and names.
        menuIdPos1 = menuId1.trim()
        this.selectTabName = selectTabName.trim()
        // If the menus have not loaded yet, only the values are stored, and setData applies them
        // when the first result arrives.
        if (PECommonUtils.isListNotEmpty(outMenuList)) {
            currentTab = getFirstTabSelect(outMenuList)
            if (currentTab == -1) {
                //未匹配到时使用默认首选菜单
                currentTab = PEScheduleFuncUtils.getDefaultIndex(outMenuList)
            }
            mBinding.matchTabLayout.currentTab = currentTab
            mBinding.matchTabLayout.onPageSelected(currentTab)
        }
    }

    /**
     *
     * @param isChoiceTab 第二级页面打开第一次导航栏选项
     */
    fun setIsVisible(isChoiceTab: Boolean) {
        mIsChoiceTab.value = isChoiceTab
    }

    /**
     * The close button, the data area and the true value of mIsChoiceTab are used only when the
     * host context is a PEScheduleActivity.
     */
    override fun initView() {
        super.initView()
        // The subscriber is sticky, so registering here delivers the latest posted sticky
        // PEMessageEvent at once; it is unregistered in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        if (context is PEScheduleActivity) {
            mBinding.ivMatchClose.visibility = View.VISIBLE
            mIsChoiceTab.value = true
            mBinding.flData.visibility = View.VISIBLE
        } else {
            mBinding.ivMatchClose.visibility = View.GONE
            mBinding.flData.visibility = View.GONE
        }
        mBinding.ivHeaderBg.setImageURI(getTopHeaderBg())
        // Insets the state view below the status bar so that the loading and error states are not
        // covered.
        setStatusHeightPadding()
        bindListener()
        initHandleADView()

        mBinding.matchTabLayout.setSnapOnTabClick(true)
    }

    private fun getTopHeaderBg():String{
        if (PEBusinessUILib.getHostApi().theme.isDarkMode()){
            return "https://cdn.example/resource/image/app/plugin/a5900/pe_ic_match_top_bg_dark.png"
        }
        return "https://cdn.example/resource/image/app/plugin/a5900/pe_ic_match_top_bg_light.png"
    }

    fun isSecondPage(): Boolean {
        if (context is PEScheduleActivity) {
            return true
        }
        return false
    }

    /**
     * Requests are sent before the observers are attached; LiveData still hands over a value set
     * in between once the observer becomes active.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        requestAllData()
        // The stored flag defaults to off when it is missing or when peDataUtils has not been
        // created.
        val isDisturbOpen = peDataUtils?.getBool("schedule_score_disturb", false) ?: false
        mBinding.ivScoreDisturb.setSelectedState(isDisturbOpen)
        PEScheduleConfig.setIsScoreDisturbOpen(peDataUtils, isDisturbOpen)
        //菜单广告数据监听
        mViewModel.mScheduleAdModel.mPEScheduleMenuAdBean.observe(this) {}
        //处理广告请求数据
        mViewModel.mScheduleAdModel.mPEHandlesAdBean.observe(this) {
            mBinding.cvHandleAd.setData(mViewModel.mScheduleAdModel.getScheduleHandleAdBean())
        }
        // Handles the first load and each retry from the state view. Every result updates
        // lastRequestTs, so after a network error or maintenance response the page still becomes
        // eligible for a later reload in onVisible.
        mViewModel.mMatchMenuViewModel.mMatchMenuRetEntity.observe(this) {
            lastRequestTs = System.currentTimeMillis()
            if (it.dataState == IPEBaseEntity.DataState.CONTENT) {
                mBinding.msvStateView.setStateType(PEStateView.StateType.Content);
                mBinding.llContent.visibility = View.VISIBLE
                val menuList = it.retData.getMenuList()
                outMenuList.clear()
                outMenuList.addAll(menuList)
                currentMenuStr = saveLastLoadMenus(menuList)
                matchCourse = it.retData.getMatchCourse()
                setData(menuList)
            } else {
                // NETWORK_ERROR shows the no-network state; any other non-content state shows
                // maintenance, and the content area is hidden in both cases.
                if (it.dataState == IPEBaseEntity.DataState.NETWORK_ERROR) {
                    mBinding.msvStateView.setStateType(PEStateView.StateType.NoNet);
                    mBinding.llContent.visibility = View.GONE
                } else {
                    mBinding.msvStateView.setStateType(PEStateView.StateType.Maintenance);
                    mBinding.llContent.visibility = View.GONE
                }
            }
        }

        //list刷新
        mViewModel.mMatchMenuViewModel.mReloadMatchMenuRetEntity.observe(this) {
            if (it.dataState == IPEBaseEntity.DataState.CONTENT) {
                val menuList = it.retData.getMenuList()
                lastRequestTs = System.currentTimeMillis()
                val menus = saveLastLoadMenus(menuList)
                // The tabs are rebuilt only when the new signature is non-empty and differs from
                // the one shown; for example, the same menu ids in the same order keep the current
                // pager and selection.
                if (checkDataIsChange(menus)) {
                    mBinding.msvStateView.setStateType(PEStateView.StateType.Content);
                    mBinding.llContent.visibility = View.VISIBLE
                    outMenuList.clear()
                    outMenuList.addAll(menuList)
                    currentMenuStr = menus
                    matchCourse = it.retData.getMatchCourse()
                    // Copies the reload result into the main entity, so that both LiveData objects
                    // hold the same menus.
                    mViewModel.mMatchMenuViewModel.mMatchMenuRetEntity.value =
                        mViewModel.mMatchMenuViewModel.mReloadMatchMenuRetEntity.value
                    pagerAdapter = null
                    setData(menuList)
                }
            }
        }
    }

    /**
     * Used for the first load and by refreshPage; it requests the menu, the menu ad and the
     * floating ad together.
     */
    private fun requestAllData() {
        mViewModel.mMatchMenuViewModel.getMatchMenu()
        mViewModel.mScheduleAdModel.reqScheduleMenuAd()
        mViewModel.mScheduleAdModel.reqHandleAd()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getViewBinding(): PeFragmentScheduleBinding {
        return PeFragmentScheduleBinding.inflate(layoutInflater)
    }

    /**
     * Returns false when nothing has been applied yet or the new signature is empty, so a reload
     * can only replace menus that were shown earlier.
     */
    private fun checkDataIsChange(menuNow: String): Boolean {
        if (TextUtils.isEmpty(currentMenuStr)) {
            return false
        }
        if (TextUtils.isEmpty(menuNow)) {
            return false
        }
        if (menuNow == currentMenuStr) {
            return false
        }
        return true
    }

    /**
     * Concatenates the menuIds of entries that pass the review check (reviewShow not 0, or
     * auditing off), in list order. Both order and content therefore count: menus A,B give "AB"
     * and B,A give "BA", which checkDataIsChange treats as a change.
     */
    private fun saveLastLoadMenus(menus: List<PEMenuEntity>): String {
        val isAuditing = PEBusinessUILib.getHostApi().getPEScheduleBaseContract().isAuditing
        val menu = StringBuilder()
        menus.forEach { item ->
            item?.let {
                if (it.reviewShow != 0 || !isAuditing) {
                    menu.append(it.menuId)
                    if (PECommonUtils.isListNotEmpty(it.menus)) {
                        it.menus.forEach { nestItem ->
                            nestItem?.let { _ ->
                                if (it.reviewShow != 0 || !isAuditing) {
                                    menu.append(it.menuId)
                                }

                            }
                        }
                    }
                }
            }
        }
        return menu.toString()
    }

    override fun onVisible(isPageLife: Boolean) {
        super.onVisible(isPageLife)
        // Reloads only after a first response and once the interval has passed; the result arrives
        // through mReloadMatchMenuRetEntity.
        if (isNeedCheckReloadData()) {
            mViewModel.mMatchMenuViewModel.reloadMatchMenu()
        }
    }

    /**
     * Uses matchCourse as seconds when it parses to a positive value, with 30 as the fallback. For
     * example, "60" gives 60000 ms, so a return 45 s after the last response gives false and 61 s
     * gives true.
     */
    private fun isNeedCheckReloadData(): Boolean {
        if (lastRequestTs <= 0) {
            return false
        }
        var curTs = System.currentTimeMillis()
        var needCheckDuration: Long = 30
        if (!TextUtils.isEmpty(matchCourse)) {
            val matchCourseDur = PEStringUtils.toLong(matchCourse, 30)
            if (matchCourseDur > 0) {
                needCheckDuration = matchCourseDur
            }
        }
        return (curTs - lastRequestTs) > needCheckDuration * 1000
    }

    /**
     * 填充Tab中的数据
     */
    private fun setData(retDataBeanList: List<PEMenuEntity>) {
        // An empty list leaves the existing pager and tabs unchanged.
        if (PECommonUtils.isListEmpty(retDataBeanList)) return

        // Called on every applied menu list; the tip appears only until its stored flag is set.
        showDisturbTip()
        if (pagerAdapter == null) {
            pagerAdapter = PEMatchTabFragmentAdapter(
                this@PEScheduleFragment,
                retDataBeanList,
                s2,
                s3,
                s4,
                mBinding.matchFirstViewpager
            )
        }
        // The tab is chosen before setSecondMenuId, because getFirstTabSelect may replace
        // menuIdPos1 with a child id that the adapter needs.
        currentTab = getFirstTabSelect(retDataBeanList)
        if (currentTab == -1) {
            //未匹配到时使用默认首选菜单
            currentTab = PEScheduleFuncUtils.getDefaultIndex(retDataBeanList)
        }
        pagerAdapter!!.setSecondMenuId(menuIdPos1)
        mBinding.matchFirstViewpager.offscreenPageLimit = 1
        mBinding.matchFirstViewpager.adapter = pagerAdapter

        // The tab layout is linked only after the adapter is set, and the tab is set on it
        // directly before the pager has laid out.
        mBinding.matchTabLayout.setViewPager2(mBinding.matchFirstViewpager)

        mBinding.matchTabLayout.currentTab = currentTab

        mBinding.matchTabLayout.onPageSelected(currentTab)
        // Applies the selection again after the pager has laid out. It skips the work if the
        // fragment is no longer attached and only logs failures.
        mBinding.matchFirstViewpager.post {
            if (!isStateValid()) {
                return@post
            }
            try {
                mBinding.matchTabLayout.currentTab = currentTab
                mBinding.matchFirstViewpager.setCurrentItem(currentTab, false)
            } catch (t: Exception) {
                PEExceptionUtils.printStackTrace(t)
            }

        }
        menuId1 = retDataBeanList[currentTab].menuId
    }

    private fun isStateValid(): Boolean {
        return isAdded && view != null && !isDetached && context != null
    }

    /**
     * 首次进入默认选中进入二级页面那个具体的tab
     */
    private fun getFirstTabSelect(retDataBeanList: List<PEMenuEntity>): Int {
        if (TextUtils.isEmpty(menuIdPos1) && TextUtils.isEmpty(selectTabName)) {
            return -1
        }
        if (TextUtils.isEmpty(menuIdPos1)) {
            //进二级页面默认展示tab
            val tabSelect = selectTabName.split("_")
            if (tabSelect.isNullOrEmpty()) {
                return -1
            }
            var checkFirstIndex = -1
            for (i in retDataBeanList.indices) {
                // The first top menu whose name matches wins, so duplicate names resolve to the
                // lower index.
                if (!TextUtils.isEmpty(retDataBeanList[i].menuName) && retDataBeanList[i].menuName == tabSelect[0]) {
                    checkFirstIndex = i
                    break
                }
            }
            if (checkFirstIndex != -1) {
                //当前menuId是为parentId
                if (tabSelect.size > 1) {
                    for (i in retDataBeanList.indices) {
                        //判断是否有二级nav
                        var secondChildNav = retDataBeanList[i].menus
                        if (PECommonUtils.isListNotEmpty(secondChildNav)) {
                            for (j in secondChildNav.indices) {
                                if (!TextUtils.isEmpty(secondChildNav[j].menuName) && secondChildNav[j].menuName == tabSelect[1]) {
                                    //这里是需要赋值二级子页面
                                    menuIdPos1 = secondChildNav[j].menuId
                                    mIsChoiceTabLiveData.value = secondChildNav[j].menuId
                                    break
                                }
                            }
                        }
                    }
                }
                return checkFirstIndex
            } else {
                //当前menuId是为parentId,并把它下面的child menuId赋值进去
                //parentId先获取到位置,childid再给menuidPos1赋值
                //----解析tabSelect是parrentId还是childId
                for (i in retDataBeanList.indices) {
                    //判断是否有二级nav
                    var secondChildNav = retDataBeanList[i].menus
                    if (PECommonUtils.isListNotEmpty(secondChildNav)) {
                        for (j in secondChildNav.indices) {
                            if (!TextUtils.isEmpty(secondChildNav[j].menuName) && secondChildNav[j].menuName == tabSelect[0]) {
                                //这里是需要赋值二级子页面
                                menuIdPos1 = secondChildNav[j].menuId
                                mIsChoiceTabLiveData.value = secondChildNav[j].menuId
                                return i
                            }
                        }
                    }
                }
                return -1
            }

        } else {
            for (i in retDataBeanList.indices) {
                //需要判断当前menuId，是为parentId还是childId, childId只需要赋值给menuIdPos1
                if (!TextUtils.isEmpty(retDataBeanList[i].menuId)) {
                    // A top-level match needs no second-level selection, so the pending id is
                    // cleared.
                    if (retDataBeanList[i].menuId == menuIdPos1) {
                        menuIdPos1 = "" //清空需要选择打开二级页面选项
                        return i
                    }
                }
                //判断是否有二级nav
                var secondChildNav = retDataBeanList[i].menus
                if (PECommonUtils.isListNotEmpty(secondChildNav)) {
                    for (j in secondChildNav.indices) {
                        if (!TextUtils.isEmpty(secondChildNav[j].menuId)) {
                            if (secondChildNav[j].menuId == menuIdPos1) {
                                //这里是需要赋值二级子页面
                                mIsChoiceTabLiveData.value = secondChildNav[j].menuId
                                // For a child match, menuIdPos1 keeps the child id, which setData
                                // then passes to the adapter through setSecondMenuId.
                                return i
                            }
                        }
                    }
                }
            }
        }
        return -1
    }

    /**
     * 显示免打扰提示
     */
    private fun showDisturbTip() {
        val peDataUtils = PEDataUtils(requireContext(), "pe_overall")
        val mNoDisturb = peDataUtils.getBool(PEScheduleConfig.SCHEDULE_SP_NO_DISTURB, false)
        (mBinding.mDisturbTip.layoutParams as FrameLayout.LayoutParams?)?.topMargin =
            getStatuBarHeight() + PEScreenUtils.dip2px(context, 40)
        if (!mNoDisturb) {
            mBinding.mDisturbTip.visibility = View.VISIBLE
            if (PEBusinessUILib.getHostApi().theme.isDarkMode()){
                mBinding.mDisturbTip.setBackgroundResource(R.drawable.pe_tip_dark)
            }else{
                mBinding.mDisturbTip.setBackgroundResource(R.drawable.pe_tip_light)
            }
            Handler().postDelayed({
                peDataUtils.putBool(PEScheduleConfig.SCHEDULE_SP_NO_DISTURB, true)
                mBinding.mDisturbTip.visibility = View.GONE
            }, 6000)
        } else {
            mBinding.mDisturbTip.visibility = View.GONE
        }
    }

    /**
     * @param retDataBeanList
     * @param livingNum
     * @param position        指定tab页位置  0开始
     */
    fun updateTabLayoutTip(
        retDataBeanList: List<PEMenuEntity?>,
        livingNum: String,
        position: Int
    ) {
        var position = position
        //如果不指定tab页位置，就以当前页为准
        if (position < 0) {
            position = mBinding.matchTabLayout.getCurrentTab()
        }
        if (!PECommonUtils.isListNotEmpty(retDataBeanList)) {
            return
        }
        for (i in retDataBeanList.indices) {
            val menu = retDataBeanList[i]
            if (menu == null || TextUtils.isEmpty(menu.type)) {
                mBinding.matchTabLayout.hideLiveGroup(i)
                continue
            }
            if ("22" == menu.type) {
                if (position == i && !TextUtils.isEmpty(livingNum) && "0" != livingNum) {
                    mBinding.matchTabLayout.showLiveGroup(
                        context,
                        i,
                        livingNum,
                        PEBusinessUILib.getHostApi().theme.isDarkMode()
                    )
                } else {
                    mBinding.matchTabLayout.hideLiveGroup(i)
                }
            } else {
                mBinding.matchTabLayout.hideLiveGroup(i)
            }
        }
    }

    /**
     * Selects the first tab whose matchRange equals PEScheduleConfig.RECOMMEND_MATCH_RANGE; if
     * none matches, nothing changes.
     */
    fun jumpRecommendTab() {
        val tabList = getMenuList()
        if (PECommonUtils.isListNotEmpty(tabList)){//当前tab为精选
            for (i in tabList.indices ) {
                val menu = tabList[i]
                if (menu != null && !TextUtils.isEmpty(menu.matchRange)) {
                    if (PEScheduleConfig.RECOMMEND_MATCH_RANGE == menu.matchRange){
                        mBinding.matchTabLayout.currentTab = i
                        mBinding.matchTabLayout.onPageSelected(i)
                        break
                    }
                }
            }
        }
    }


    /**
     * Hides the badge on every index of the list.
     */
    fun hideLiveTabLayoutTip(retDataBeanList: List<PEMenuEntity>) {
        if (!PECommonUtils.isListNotEmpty(retDataBeanList)) {
            return
        }
        for (i in retDataBeanList.indices) {
            mBinding.matchTabLayout.hideLiveGroup(i)
        }
    }

    private fun bindListener() {

        //请求失败重试
        mBinding.msvStateView.setOnButtonClickListener() {
            mBinding.msvStateView.setStateType(PEStateView.StateType.Loading)
            mViewModel.mMatchMenuViewModel.getMatchMenu()
        }
        //免打扰Tip点击
        mBinding.mDisturbTip.setOnClickListener {
            PEDataUtils(requireContext(), "pe_overall").putBool(
                PEScheduleConfig.SCHEDULE_SP_NO_DISTURB,
                true
            )
            mBinding.mDisturbTip.visibility = View.GONE
        }
        //tab图标加载
        mBinding.matchTabLayout.setISlidingTabImageLoader { sendbirdTabIicon, iconUrl ->
            if (sendbirdTabIicon is PESizeSimpleDraweeView) {
                sendbirdTabIicon.setImageURI(iconUrl)
            }
        }
        mBinding.matchFirstViewpager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Runs for tab taps and swipes alike. It resets the third-level check index and the
            // lower menu ids, refreshes the badge or hides it on all tabs, and reports the click
            // with the 1-based position (position 0 reports "1").
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                PEScheduleConfig.mThirdVpCheckNum = -1
                currentTab = position
                menuId2 = ""
                menuId3 = ""
                val tabList = this@PEScheduleFragment.getMenuList()
                // Guards against an index beyond a menu list that has been refilled with fewer
                // entries.
                if (PECommonUtils.isListNotEmpty(tabList) && position < tabList.size) {
                    menuId1 = tabList[currentTab].menuId
                    val type = tabList[position].type
                    if ("22" == type) {
                        updateTabLayoutTip(tabList, livingNum, position)
                        // Selecting a tab of type "22" also posts "match_double_refresh" with a
                        // third argument of true.
                        EventBus.getDefault()
                            .post(PEMessageEvent("match_double_refresh", 0, true))
                    } else {
                        hideLiveTabLayoutTip(tabList)
                    }
                }
                // These local s2 and s3 hide the fields of the same name; they hold only the
                // report values.
                val s2 = tabList.getOrNull(position)?.menuId ?: ""
                val s3 = (position + 1).toString()
                ManualReporter.reportViewClick(
                    "MENU_TAB_1",
                    s3,
                    s2,
                    "",
                    emptyMap(),
                    mBinding.matchTabLayout,
                    mPageContext
                )
            }
        })
        mBinding.matchFirstViewpager.setUserInputEnabled(true)
        mBinding.ivMatchClose.setOnClickListener {
            // The cast can only be reached when the context is a PEScheduleActivity, so in the
            // embedded case the tap does nothing.
            val activity = if (context is PEScheduleActivity) context as PEScheduleActivity?
            else null
            activity?.finish()
        }
        mBinding.ivJumpData.setOnClickListener {
            // The target page depends on PEBusinessLib.isAiqiyi(), and replaceUri then adds the
            // "sports_calendar" source.
            var uri = if (PEBusinessLib.isAiqiyi()) {
                "xytynew://event?page_key=data_rank"
            } else {
                "xytynew://event?page_key=first&tab=2"
            }
            uri = PEBizUtils.replaceUri(uri, "sports_calendar")
            val context = this@PEScheduleFragment.requireContext().applicationContext
            PEBusinessUILib.getHostApi().getRouterApi().jumpToWithUri(context, uri)
        }
        mBinding.ivScoreDisturb.setOnClickListener {
            // Toggles the value held in PEScheduleConfig, stores it, publishes it and updates the
            // button. The report sends "1" when it is turned on and "2" when it is turned off.
            val isDisturbOpen = !PEScheduleConfig.isScoreDisturbOpen()
            PEScheduleConfig.setIsScoreDisturbOpen(peDataUtils, isDisturbOpen)
            scoreDisturbOpenLiveData.value = isDisturbOpen
            mBinding.ivScoreDisturb.setSelectedState(isDisturbOpen)
            ManualReporter.reportViewClick(
                "XYTY1101",
                if (isDisturbOpen) "1" else "2",
                "",
                "",
                emptyMap(),
                null,
                mPageContext
            )
        }


    }

    /**
     * EventBus event
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun event(event: PEMessageEvent) {
        val tag = event.getmTag() ?: return
        when (tag) {
            "OPEN_AI_REC" -> {
                //开启ai推荐
                updateTabLayoutTitle(getMenuList())
            }

            "CLOSE_AI_REC" -> {
                //关闭ai推荐
                updateTabLayoutTitle(getMenuList())
            }

            "update_living_num" -> {
                //直播人数发生了变化
                livingNum = event.getmPosition().toString()
                if (isLiveTab(currentTab)) {
                    updateTabLayoutTip(getMenuList(), livingNum, currentTab)
                }
            }

            "im_jump_recommend" -> {
                //跳转到推荐赛程
                jumpRecommendTab()
            }
        }
    }

    /**
     * 动态更新导航栏菜单名称，用于AI推荐开启/关闭更换 名称
     *
     * @param retDataBeanList
     */
    fun updateTabLayoutTitle(retDataBeanList: List<PEMenuEntity?>) {
        if (!PECommonUtils.isListNotEmpty(retDataBeanList)) {
            return
        }
        for (i in retDataBeanList.indices) {
            val menuEntity = retDataBeanList[i]
            if (menuEntity != null) {
                var menuTitle: String? = ""
                if (PEBusinessUILib.getHostApi().getPEScheduleBaseContract().isAIRec) {
                    menuTitle = menuEntity.menuName
                } else {
                    menuTitle =
                        if (!TextUtils.isEmpty(menuEntity.menuName2)) menuEntity.menuName2 else menuEntity.menuName
                }
                mBinding.matchTabLayout.updateTitle(i, menuTitle!!)
            }
        }
    }

    /**
     * True only for an index within the current menus whose type is "22"; -1 before loading gives
     * false.
     */
    fun isLiveTab(position: Int): Boolean {
        val tabList = getMenuList()
        if (PECommonUtils.isListNotEmpty(tabList) && position < tabList.size) {
            val type = tabList[position].type
            if ("22" == type) {
                return true
            }
        }
        return false
    }

    private fun getStatuBarHeight(): Int {
        // Below KitKat the height is taken as 0, so no top padding or extra margin is added.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) PEScreenUtils.getStatusBarHeight(requireContext()) else 0
    }

    /**
     * 按StatusBar高度设置顶部内边距
     */
    private fun setStatusHeightPadding() {
        mBinding.msvStateView.setPadding(0, getStatuBarHeight(), 0, 0)
    }

    /**
     * 刷新数据
     */
    fun doubleRefresh() {
        val retDataBeanList = getMenuList()
        if (currentTab != -1 && PECommonUtils.isListNotEmpty(retDataBeanList) && currentTab < retDataBeanList.size) {
            menuId1 = retDataBeanList[currentTab].menuId
        }
        EventBus.getDefault().post(PEMessageEvent("match_double_refresh", 0))
    }

    companion object {
        /**
         * Walks up the parentFragment chain and returns the nearest PEScheduleFragment ancestor,
         * or null when the fragment is not nested in one.
         */
        fun findInstance(fragment: PEBaseBizVmFragment<*, *>): PEScheduleFragment? {
            var parentFragment = fragment.parentFragment
            while (parentFragment != null) {
                if (parentFragment is PEScheduleFragment) {
                    return parentFragment
                }
                parentFragment = parentFragment.parentFragment
            }
            return null
        }
    }

    /**
     * The floating ad sits 75 dp above the bottom inside PEScheduleActivity and 155 dp when
     * embedded. The margin is set only for FrameLayout parameters, and the controller is created
     * once and attached to the current root view.
     */
    private fun initHandleADView() {

        mBinding.cvHandleAd.layoutParams?.let {
            if (it is FrameLayout.LayoutParams) {
                if (context is PEScheduleActivity) {
                    it.bottomMargin = PEScreenUtils.dip2px(context, 75)
                } else {
                    it.bottomMargin = PEScreenUtils.dip2px(context, 155)
                }
                mBinding.cvHandleAd.layoutParams = it
            }
        }
        if (handleAdControlUtils == null) {
            handleAdControlUtils = PEHandAdControlUtils()
        }
        handleAdControlUtils?.setRootView(mBinding.getRoot(), mBinding.cvHandleAd)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the ad controller together with the view; the object itself is kept and is
        // attached to the next view in initHandleADView.
        handleAdControlUtils?.onDestroy()
    }

    private var handleAdControlUtils: PEHandAdControlUtils? = null

    /**
     * 重新请求全部数据
     */
    fun refreshPage() {
        requestAllData()
    }

    override fun viewModelClass(): Class<PEScheduleFragmentVModel> {
        return PEScheduleFragmentVModel::class.java
    }

    override fun autoReportPage(): Boolean {
        return true
    }

    override fun getReportPageId(): String {
        return "sports_calendar"
    }
}
