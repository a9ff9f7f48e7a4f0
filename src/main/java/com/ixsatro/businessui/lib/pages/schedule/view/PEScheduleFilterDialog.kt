/*
 * Shows a bottom-anchored dialog that loads schedule filter menus through
 * PEScheduleFilterViewModel, turns them into tabs backed by a ViewPager, and reports the user's
 * choice to IPEScheduleFilterListener. The framework hooks set it up in order: initParams sizes
 * and places the window, initView binds the views and registers the screen-size listener, initData
 * requests the data and observes the result, and setListener observes the confirm signal. The
 * window height is recalculated whenever the screen size changes, and tab widths are recalculated
 * once tabs exist. When the dialog is dismissed, the current tab's type is saved in
 * PEScheduleConfig.cacheChoiceTypeSelectTab under cacheChoiceKey, and setData reads it back the
 * next time the dialog opens.
 */
package com.ixsatro.businessui.lib.pages.schedule.view

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabProLayout
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PEDeviceUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.match.entity.PEMenuEntity
import com.ixsatro.business.lib.match.entity.PEScheduleFilterRetEntity
import com.ixsatro.business.lib.schedule.PEFilterCallBackBean
import com.ixsatro.businessui.lib.databinding.PeDialogScheduleFilterBinding
import com.ixsatro.businessui.lib.pages.schedule.adapter.PEMatchFilterFragmentPagerAdapter
import com.ixsatro.businessui.lib.pages.schedule.constent.PEScheduleConfig
import com.ixsatro.businessui.lib.pages.schedule.listener.IPEScheduleFilterListener
import com.ixsatro.businessui.lib.pages.schedule.model.PEScheduleFilterViewModel
import com.ixsatro.ui.base.BaseVmDialogFragment
import com.ixsatro.ui.lib.R
import com.ixsatro.ui.util.PEScreenWatcher
import com.ixsatro.ui.widget.PEScreenSizeLinearLayout
import com.ixsatro.ui.widget.PEStateView

/**
 * 赛程筛选对话框
 * 从底部弹出
 * 高度默认 426dp，折叠屏展开 60%，屏幕高度大于 600dp 时 50%
 * 注册监听数据并解析与填充
 */
class PEScheduleFilterDialog : BaseVmDialogFragment<PeDialogScheduleFilterBinding, PEScheduleFilterViewModel> {
    
    /**
     * These values come from the main constructor; all four are null when the no-argument
     * constructor is used.
     */
    val urlFilter: String?
    val cacheChoiceKey: String?
    val filterBean: PEFilterCallBackBean?
    val listener: IPEScheduleFilterListener?
    
    /**
     * 主构造方法，用于正常创建
     */
    constructor(
        context: Context,
        urlFilter: String?,
        cacheChoiceKey: String?,
        filterBean: PEFilterCallBackBean?,
        listener: IPEScheduleFilterListener?
    ) : super() {
        this.urlFilter = urlFilter
        this.cacheChoiceKey = cacheChoiceKey
        this.filterBean = filterBean
        this.listener = listener
    }
    
    /**
     * 无参构造函数，用于系统重建（如配置变化时）
     * 对于 DialogFragment，建议提供无参构造函数以避免系统重建时的崩溃
     */
    constructor() : this(
        getApplicationContextSafely(),
        null,
        null,
        null,
        null
    ) {
        // 系统重建时不应显示 Dialog，直接关闭
        isDefaultConstructor = true
    }
    
    /**
     * With no primary constructor, this initializer runs inside the delegated constructor, before
     * the no-argument constructor's body sets the flag to true, so that true value is kept.
     */
    private var isDefaultConstructor = false
    
    private lateinit var mSvStateView: PEStateView // 加载布局StateView容器
    private lateinit var matchTabLayout: SlidingTabProLayout
    private lateinit var matchViewpager: ViewPager
    private lateinit var contentContainer: PEScreenSizeLinearLayout // 内容容器，用于监听屏幕尺寸变化
    /**
     * Created only on the first setData call and reused after that, so a later setData rebinds the
     * same adapter instance.
     */
    private var pagerAdapter: PEMatchFilterFragmentPagerAdapter? = null
    /**
     * Tabs built by setData, in display order; onDismiss reads the entry at the current tab index.
     */
    private var menuList: ArrayList<PEMenuEntity> = ArrayList()
    
    // 默认高度（dp）
    private val defaultDialogHeightDp = 426
    
    // 屏幕尺寸变化监听器（用于折叠屏展开、横竖屏切换）
    private val screenSizeChangedListener = object : PEScreenWatcher.OnScreenSizeChangedListener {
        // Recomputes the window height first; tab spacing is redone only once the tab container
        // has children, because before setData there is nothing to size.
        override fun onScreenSizeChanged(
            isLanscape: Boolean,
            oldWidth: Int,
            oldHeight: Int,
            newWidth: Int,
            newHeight: Int
        ) {
            // 屏幕尺寸变化时，重新计算并更新高度
            updateDialogLayout()
            
            // 如果 TabLayout 已创建，也需要更新布局
            if (::matchTabLayout.isInitialized && matchTabLayout.getmTabsContainer().childCount > 0) {
                updateTabLayout()
            }
        }

        override fun onLanscapeChanged(
            isLanscape: Boolean,
            lastScreenWidth: Int,
            lastScreenHeight: Int,
            x: Int,
            y: Int,
            configuration: Configuration
        ) {
            // 不需要处理
        }
    }

    /**
     * A dialog recreated through the no-argument constructor has no URL, cache key or listener, so
     * it is dismissed here, before it can load anything.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 如果是默认构造函数创建的，显示前直接关闭
        if (isDefaultConstructor) {
            dismissAllowingStateLoss()
        }
    }
    
    /**
     * Applies bottom gravity and a 0.5 dim both through the window setters and directly on the
     * window attributes; the transparent background lets the layout's own shape show.
     */
    override fun initParams() {
        // 设置对话框从底部弹出
        updateDialogLayout()
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setDimAmount(0.5f)
        dialog?.window?.attributes?.gravity = Gravity.BOTTOM
        dialog?.window?.attributes?.dimAmount = 0.5f
    }
    
    override fun initView() {
        mSvStateView = mBinding.msvStateView
        // The state view stays in Loading until the first result arrives in initData's observer.
        mSvStateView.setStateType(PEStateView.StateType.Loading)
        matchTabLayout = mBinding.matchTabLayout
        matchViewpager = mBinding.matchViewpager
        // The listener registered right after this is removed again in onDestroyView.
        contentContainer = mBinding.llContentContainer
        
        // 注册屏幕尺寸变化监听器
        contentContainer.setOnScreenSizeChangedListener(screenSizeChangedListener)
    }
    
    override fun initData() {
        // The request is sent before observing; a LiveData observer still receives the latest
        // value when it becomes active.
        mViewModel.getFilterList(urlFilter)
        mViewModel.mMatchMenuRetEntity.observe(this) {
            // Maps each state to a view: CONTENT with a non-empty list builds tabs, CONTENT with
            // an empty or null list shows NoContent, NETWORK_ERROR shows NoNet, ERROR shows
            // Maintenance, and EMPTY, any other state or a null value shows NoContent.
            if (it?.dataState === IPEBaseEntity.DataState.CONTENT) {
                mSvStateView.setStateType(PEStateView.StateType.Content)
                val list = it.retData.list
                if (PECommonUtils.isListNotEmpty(list)) {
                    // The non-null assertion relies on isListNotEmpty having just returned true
                    // for this list.
                    setData(list!!)
                } else {
                    mSvStateView.setStateType(PEStateView.StateType.NoContent)
                }
            } else if (it?.dataState === IPEBaseEntity.DataState.NETWORK_ERROR) {
                mSvStateView.setStateType(PEStateView.StateType.NoNet)
            } else if (it?.dataState === IPEBaseEntity.DataState.ERROR) {
                mSvStateView.setStateType(PEStateView.StateType.Maintenance)
            } else if (it?.dataState === IPEBaseEntity.DataState.EMPTY) {
                mSvStateView.setStateType(PEStateView.StateType.NoContent)
            } else {
                mSvStateView.setStateType(PEStateView.StateType.NoContent)
            }
        }
        
        // 设置 StateView 的按钮点击事件
        mSvStateView.setOnButtonClickListener {
            // The retry button puts the view back into Loading and sends the same request, and the
            // observer above handles the result.
            mSvStateView.setStateType(PEStateView.StateType.Loading)
            mViewModel.getFilterList(urlFilter)
        }
    }
    
    override fun setListener() {
        // true means confirm, false means reset; either way the dialog is dismissed afterwards,
        // and a null value only dismisses it without calling the listener.
        mViewModel.confirmClicked.observe(this) {
            if (it != null) {
                if (it) {
                    val data = mViewModel.listData.value
                    var tabType: String? = ""
                    val childIds = ArrayList<String>()
                    var pageReload = false
                    if (data != null) {
                        // When the selection map contains the key "customizeClose", the listener
                        // is not called at all.
                        if (data.keys.contains("customizeClose")) {
                            pageReload = true
                        } else {
                            // tabType ends up as the last key iterated, while childIds gathers the
                            // values from every key. For example, {team: [a, b]} gives tabType
                            // "team" and childIds [a, b].
                            for (key in data.keys) {
                                tabType = key
                                if (data[key] != null && data[key]!!.size > 0) {
                                    for (entity in data[key]!!) {
                                        childIds.add(entity.value)
                                    }
                                }
                            }
                        }
                    }
                    if (!pageReload) {
                        listener?.onFilterChanged(tabType, childIds, null)
                    }
                } else {
                    // The reset path sends only the tab type, which again is the last key in the
                    // map, with null child ids.
                    var tabType: String? = ""
                    val data = mViewModel.listData.value
                    if (data != null) {
                        for (key in data.keys) {
                            tabType = key
                        }

                    }
                    listener?.onFilterChanged(tabType, null, null)
                }
                
            }
            
            // Runs after every emission, including null, so any value posted to confirmClicked
            // closes the dialog.
            dismiss()
        }
    }
    
    /**
     * Builds one menu entry for each result whose type is one of round, team, stage, project,
     * venue or calendar; entries of any other type are skipped. The menu type is "calendar" only
     * for calendar entries and "filter" for all the others, while url holds the raw type that
     * onDismiss later caches.
     */
    private fun setData(retDataList: List<PEScheduleFilterRetEntity.RetDataList>) {
        menuList = ArrayList()
        if (null != filterBean) if (null != filterBean) filterBean.getFilterType()

        var tabSel: String? = ""
        // tabSel is the type that onDismiss saved for this cache key, or null if nothing was saved
        // or there is no key.
        if (cacheChoiceKey != null) {
            tabSel = PEScheduleConfig.cacheChoiceTypeSelectTab[cacheChoiceKey]
        }

        // index1 advances once for every entry of retDataList; typeIndex takes its value at the
        // entry whose type equals tabSel and stays 0, the first tab, when nothing matches.
        var index1 = 0
        var typeIndex = 0
        for ((index, tagGrsEntity) in retDataList.withIndex()) {
            if (tagGrsEntity.type.equals("round") || tagGrsEntity.type.equals("team") || tagGrsEntity.type.equals("stage") ||
                    tagGrsEntity.type.equals("project") || tagGrsEntity.type.equals("venue") || tagGrsEntity.type.equals("calendar")
            ) {
                val entity = PEMenuEntity()
                entity.setMenuName(tagGrsEntity.name)
                if (tagGrsEntity.type.equals("calendar")) {
                    entity.setType("calendar")
                } else {
                    entity.setType("filter")
                }
                entity.setUrl(tagGrsEntity.type)
                // tagLevel1Index keeps the entry's position in the full response list, not its
                // position among the tabs.
                entity.tagLevel1Index = index
                if (!TextUtils.isEmpty(tabSel) && !TextUtils.isEmpty(tagGrsEntity.type) && tabSel.equals(tagGrsEntity.type)) {
                    typeIndex = index1
                }
                menuList.add(entity)
            }
            index1++
        }

        // The adapter uses childFragmentManager, so the tab fragments belong to this dialog.
        if (pagerAdapter == null) {
            pagerAdapter = childFragmentManager?.let {
                PEMatchFilterFragmentPagerAdapter(
                    it,
                    menuList
                )
            }
        }
        // With only one tab, the selected text color is set to pec010100.
        if (menuList.size == 1) {
            val color: Int? = context?.resources?.getColor(R.color.pec010100)
            matchTabLayout.setTextSelectColor(color!!)
        }
        
        // Keeps one page on each side of the current page alive while swiping.
        matchViewpager.offscreenPageLimit = 1
        matchViewpager.adapter = pagerAdapter
        // The ViewPager is attached first so that setting currentTab and then calling
        // onPageSelected selects and styles the tab chosen from the cache.
        matchTabLayout.setViewPager(matchViewpager)
        matchTabLayout.currentTab = typeIndex
        matchTabLayout.notifyDataSetChanged()
        matchTabLayout.onPageSelected(typeIndex)
        
        // 根据 Tab 数量调整间距
        updateTabLayout()
    }

    override fun getViewBinding(): PeDialogScheduleFilterBinding {
        return PeDialogScheduleFilterBinding.inflate(layoutInflater)
    }

    override fun viewModelClass(): Class<PEScheduleFilterViewModel> {
        return PEScheduleFilterViewModel::class.java
    }
    
    /**
     * 获取 ViewModel（用于保存选中状态）
     */
    fun getViewModel(): PEScheduleFilterViewModel {
        // Gives callers direct access to the view model that holds the selection state.
        return mViewModel
    }
    
    /**
     * The listener is cleared before super tears down the view, so a late size change cannot call
     * into a destroyed layout.
     */
    override fun onDestroyView() {
        // 移除屏幕尺寸变化监听器
        if (::contentContainer.isInitialized) {
            contentContainer.setOnScreenSizeChangedListener(null)
        }
        super.onDestroyView()
    }

    /**
     * The bounds check skips saving when no tabs were built, because the current tab index 0 is
     * then not below a size of 0.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (null != menuList) {
            if (matchTabLayout.currentTab < menuList.size) {
                val tagGrsEntity = menuList.get(matchTabLayout.currentTab)
                if (cacheChoiceKey != null) {
                    tagGrsEntity.url?.let { PEScheduleConfig.cacheChoiceTypeSelectTab.put(cacheChoiceKey, it) }
                }
            }
        }
    }
    
    /**
     * 获取 ApplicationContext，获取失败时抛出异常
     */
    companion object {
        /**
         * Calls ActivityThread.currentApplication through reflection; a missing class, a failed
         * call or a null result all end in IllegalStateException.
         */
        @SuppressLint("PrivateApi")
        private fun getApplicationContextSafely(): Context {
            return try {
                // 通过反射获取 Application context
                val activityThreadClass = Class.forName("android.app.ActivityThread")
                val currentApplicationMethod = activityThreadClass.getMethod("currentApplication")
                val application = currentApplicationMethod.invoke(null) as? Application
                application?.applicationContext 
                    ?: throw IllegalStateException("Cannot get Application context")
            } catch (e: Exception) {
                // 如果反射失败，抛出异常
                throw IllegalStateException("Cannot create PEScheduleFilterDialog without context", e)
            }
        }
    }
    
    /**
     * 更新对话框布局（高度和宽度）
     * 宽度100%，高度由 calculateDialogHeight 计算
     */
    private fun updateDialogLayout() {
        // Does nothing when the dialog or its window is not yet available; otherwise it sets the
        // width to match the parent and the height to the computed pixel value.
        val screenHeight = calculateDialogHeight()
        
        dialog?.window?.let { window ->
            window.attributes = window.attributes.apply {
                // 宽度100%
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = screenHeight
            }
        }
    }
    
    /**
     * 计算对话框高度
     * 1. 折叠屏处于折叠态：高度固定426dp
     * 2. 折叠屏处于展开态：高度为屏幕60%，不低于426dp
     * 3. 其他设备：屏幕高度大于600dp时为屏幕50%（不低于426dp），否则426dp
     */
    private fun calculateDialogHeight(): Int {
        // Only a fold device in its unfolded state uses 60% of heightPixels, and all other paths
        // use fixedHeight as a lower bound. For example, on a phone that is not a fold device,
        // with screenHeightDp 800, heightPixels 2400 and fixedHeight 1278, 50% gives 1200, which
        // is raised to 1278.
        val activity = requireContext()

        val realScreenWidth = resources.displayMetrics.widthPixels
        val realScreenHeight = resources.displayMetrics.heightPixels
        val screenHeightDp = resources.configuration.screenHeightDp
        // 转换为实际像素：426dp -> 根据实际屏幕密度转换
        val fixedHeight = resources.getDimension(R.dimen.dp426).toInt()

         if (PEDeviceUtils.isFoldDevice(activity)) {
            if (PEScreenUtils.isDeviceFolded(activity, realScreenWidth, realScreenHeight)) {
                //是折叠态
                return fixedHeight
            } else {
                // 展开态：屏幕高度60%
                return (realScreenHeight * 0.6).toInt().coerceAtMost((realScreenHeight * 0.7).toInt()).coerceAtLeast(fixedHeight)
            }
        } else if (screenHeightDp > 600) {
            // 屏幕高度大于600dp
            return (realScreenHeight * 0.5).toInt().coerceAtLeast(fixedHeight)
        } else {
            return fixedHeight
        }

    }
    
    /**
     * 更新 TabLayout 布局，根据 Tab 数量调整间距，让 Tab 填满容器
     */
    private fun updateTabLayout() {
        // Called from setData and from the size listener; it returns early if initView has not yet
        // run.
        if (!::matchTabLayout.isInitialized) return
        
        // Posting waits until layout has run, so the tab children and the container width are
        // measured.
        matchTabLayout.post {
            val tabContainer = matchTabLayout.getmTabsContainer()
            val tabCount = tabContainer.childCount
            
            if (tabCount > 0) {
                // 获取容器宽度
                val containerWidth = if (::contentContainer.isInitialized && contentContainer.width > 0) {
                    contentContainer.width
                } else {
                    resources.displayMetrics.widthPixels
                }
                
                // 左右间距为 dp18
                var marginPx = resources.getDimension(R.dimen.dp18).toInt()
                
                // 计算可用宽度：容器总宽度 - 左右边距 - Tab 之间的间距
                // 左间距 + Tab1 + 间距 + Tab2 + ... + TabN + 右间距 = 容器宽度
                // 所以：containerWidth - (tabCount + 1) * marginPx = tabCount * tabWidth
                // tabWidth = (containerWidth - (tabCount + 1) * marginPx) / tabCount
                val totalMargin = marginPx * (tabCount + 1) // 左边距 + 右边距 + Tab之间的间距
                // For example, a container width of 1080, a margin of 54 and 3 tabs give a total
                // margin of 216, an available width of 864 and tabs 288 wide. Integer division
                // drops any remainder, and a non-positive available width gives every tab a width
                // of 0.
                val availableWidth = containerWidth - totalMargin
                val tabWidth = if (availableWidth > 0) {
                    availableWidth / tabCount
                } else {
                    0
                }
                
                // 设置每个 Tab 的宽度
                for (i in 0 until tabCount) {
                    val tab = tabContainer.getChildAt(i)
                    if (tab != null) {
                        val layoutParams = LinearLayout.LayoutParams(
                            tabWidth,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                        
                        // Every tab gets a left margin and only the last one also gets a right
                        // margin. A single tab takes the first branch, so it has only a left
                        // margin.
                        if (i == 0) {
                            // 第一个 Tab：左边距
                            layoutParams.setMargins(marginPx, 0, 0, 0)
                        } else if (i == tabCount - 1) {
                            // 最后一个 Tab：左右边距
                            layoutParams.setMargins(marginPx, 0, marginPx, 0)
                        } else {
                            // 中间的 Tab：左边距
                            layoutParams.setMargins(marginPx, 0, 0, 0)
                        }
                        
                        tab.layoutParams = layoutParams
                    }
                }
                
                // New LayoutParams are assigned to every child, so the container is asked to lay
                // them out again.
                tabContainer.requestLayout()
            }
        }
    }
}
