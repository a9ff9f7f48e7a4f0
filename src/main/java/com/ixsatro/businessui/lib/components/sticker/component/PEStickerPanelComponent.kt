/*
 * A FrameLayout panel that shows sticker packages as tabs over a ViewPager and shows rights or VIP
 * hints for the selected package. Data and rights requests go through a PEStickerPanelPresenter
 * that is built with this view. setData has to run first: it loads the arguments, builds the tabs,
 * hands the sticker grids to the adapter and moves to the target package. onPanelShown refreshes
 * the version badges on every call and, from the second call on, asks for rights for the selected
 * tab. The view callbacks onStickerPkgRightsChanged and onReqStickerPkgRightsFailed then show or
 * hide the hint and the join button, while sticker taps from the adapter come back through
 * sendSticker and go to the listener set by setSendListener.
 */
package com.ixsatro.businessui.lib.components.sticker.component

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.base.lib.utils.PEExceptionUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.sticker.entity.PEStickerInfoEntity
import com.ixsatro.business.lib.sticker.entity.PEStickerPkgRightsEntity
import com.ixsatro.business.lib.sticker.entity.PEStickerPkgWrapper
import com.ixsatro.business.lib.sticker.interfaces.IPEStickerContract
import com.ixsatro.business.lib.sticker.manger.PEStickerPkgManager
import com.ixsatro.business.lib.sticker.presenter.PEStickerPanelPresenter
import com.ixsatro.business.lib.utils.PEBizUtils
import com.ixsatro.businessui.lib.components.sticker.adapter.PEStickerPanelAdapter
import com.ixsatro.businessui.lib.components.sticker.view.PEStickerTabLayout
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView
import com.ixsatro.ui.widget.PEScreenItemFrameLayout

class PEStickerPanelComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : PEScreenItemFrameLayout(context, attrs, defStyle),
    IPEStickerContract.IStickerDialogView,
    IPEStickerContract.ISendStickerListener,
    View.OnClickListener {

    private var mViewPagerState = 0
    /**
     * Index of the tab the user selected last; only the tab listener added in setData updates it,
     * and getLastEmoticonPackageId and the no-target branch of changeToEmoticonPackagePosition
     * read it.
     */
    private var lastPosition: Int = 0

    /**
     * Lets onPanelShown skip the rights request on its first call only.
     */
    private var isFirstStart = true
    /**
     * Created as a property initializer, which runs before the init block, so initView can already
     * read matchId and fromSource from it.
     */
    private var mEmoticonDialogPresenter: PEStickerPanelPresenter = PEStickerPanelPresenter(this)

    private var mSendListener: IPEStickerContract.ISendStickerListener? = null

    /**
     * Last rights response kept by setStickerRightData; the join button reads its clickUrl when
     * clicked.
     */
    private var mEmoticonContentEntity: PEStickerPkgRightsEntity? = null
    private var mEmoticonPackageAdapter: PEStickerPanelAdapter? = null

    private var mTlEmoticonGroup: PEStickerTabLayout? = null
    private var mVpEmoticonContent: ViewPager? = null

    private var mTvEmoticonPackageName: TextView? = null
    private var mTvEmotionVipHint: TextView? = null
    private var mBtnEmotionJoinVip: TextView? = null

    init {
        // Inflated with this as root, so the findViewById calls in initView find the children.
        View.inflate(context, R.layout.pe_layout_sticker_pannel, this)
        initView()
    }

    private fun initView() {
        mTlEmoticonGroup = findViewById(R.id.tl_emoticon_group)
        mVpEmoticonContent = findViewById(R.id.vp_emoticon_content)

        mEmoticonPackageAdapter = PEStickerPanelAdapter()
        // matchId is read here at construction, before setData has passed any arguments to the
        // presenter.
        mEmoticonPackageAdapter!!.matchId = mEmoticonDialogPresenter.getMatchId()

        mEmoticonDialogPresenter.setFromSource(getFromSource())

        mTvEmoticonPackageName = findViewById(R.id.tv_emoticon_package_name)
        mTvEmotionVipHint = findViewById(R.id.tv_emoticon_vip_hint)
        mBtnEmotionJoinVip = findViewById(R.id.btn_emoticon_join_vip)

        // Sizes are set in raw pixels (COMPLEX_UNIT_PX) from PEScreenUtils.dip2px of 24, 20 and
        // 24, so the system font-scale setting does not change them.
        mTvEmoticonPackageName?.setTextSize(TypedValue.COMPLEX_UNIT_PX, PEScreenUtils.dip2px(context, 24).toFloat())
        mTvEmotionVipHint?.setTextSize(TypedValue.COMPLEX_UNIT_PX, PEScreenUtils.dip2px(context, 20).toFloat())
        mBtnEmotionJoinVip?.setTextSize(TypedValue.COMPLEX_UNIT_PX, PEScreenUtils.dip2px(context, 24).toFloat())

        // Both stay hidden until a rights response supplies button or hint text.
        mBtnEmotionJoinVip?.visibility = View.GONE
        mTvEmotionVipHint?.visibility = View.GONE
        // Opens the rights link; a logged-in user skips the login step
        mBtnEmotionJoinVip?.setOnClickListener {
            var clickUrl = mEmoticonContentEntity?.resData?.clickUrl
            if (PEStringUtils.isNotEmpty(clickUrl)) {
                if (PEBusinessLib.getPassportApi().isLogin()) {
                    // Every occurrence is replaced, so "a?need_login=1&b=2" becomes
                    // "a?need_login=0&b=2"; a URL without that text is used unchanged.
                    clickUrl = clickUrl!!.replace("need_login=1", "need_login=0")
                }
                PEBusinessLib.getHostApi().getRouterApi().jumpToWithUri(context, clickUrl)
            }
        }
    }

    override fun onClick(v: View?) {
    }

    /**
     * Steps run in this order: arguments go to the presenter, tabs are built, grids go to the
     * adapter, then the target package is chosen; the tab listener is added last and each call
     * adds one more.
     */
    fun setData(data: Bundle?) {
        mEmoticonDialogPresenter.initArguments(data);
        setTabData(mEmoticonDialogPresenter.getStickerPackageWrapperList());
        setEmotionContent(mEmoticonDialogPresenter.getStickerGridListGroupOnPkg());
        changeToEmoticonPackagePosition(mEmoticonDialogPresenter.getTargetStickerPackageId());
        mTlEmoticonGroup!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Recorded so the next panel opening can return to this package.
                lastPosition = tab.position
                mVpEmoticonContent!!.setCurrentItem(tab.position);
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    /**
     * Badges are refreshed on every call, but the rights request runs only from the second call
     * on.
     */
    fun onPanelShown() {
        if(!isFirstStart){
            refreshEmoticonContent()
        }
        refreshEmoticonVersion()
        isFirstStart = false
    }

    /**
     * Builds the rights request from the match id, the device id, "1" or "0" for VIP, the watch
     * flag and the selected package's type; any exception is printed and swallowed.
     */
    private fun refreshEmoticonContent() {
        try {
            val emotionPackageWrapperList = mEmoticonDialogPresenter.getStickerPackageWrapperList()
            if (emotionPackageWrapperList != null && emotionPackageWrapperList.size >= mTlEmoticonGroup!!.selectedTabPosition) {
                val emoticonGroupItem = emotionPackageWrapperList[mTlEmoticonGroup!!.selectedTabPosition]
                val vipStatus = PEBizUtils.isVip()
                mEmoticonDialogPresenter.requestStickerRights(mEmoticonDialogPresenter.getMatchId(), PEBusinessLib.getPassportApi().getDeviceId(),
                    if(vipStatus) "1" else "0",
                    mEmoticonDialogPresenter.getIsWatch(), emoticonGroupItem.emoticonType)
            }
        } catch (e: Exception) {
            PEExceptionUtils.printStackTrace(e)
        }
    }

    private fun refreshEmoticonVersion() {
        val emotionPackageWrapperList = mEmoticonDialogPresenter.getStickerPackageWrapperList()
        if (emotionPackageWrapperList != null && emotionPackageWrapperList.size >= mTlEmoticonGroup!!.selectedTabPosition) {
            // Calls the item update once for each index from 0 up to, not including, the tab
            // layout's direct child count.
            for (i in 0 until mTlEmoticonGroup!!.childCount){
                updateEmoticonVersionItem(emotionPackageWrapperList, i);
            }
        }
    }

    /**
     * Each call marks the version of the selected package as seen, whatever the position, then
     * clears the badge on the tab at position; a position with no tab stops after the version
     * update.
     */
    private fun updateEmoticonVersionItem(emoticonPackageList: List<PEStickerPkgWrapper>, position: Int) {
        try {
            PEStickerPkgManager.getInstance().updateVersion(emoticonPackageList[mTlEmoticonGroup!!.selectedTabPosition].emoticonId)
            if(null == mTlEmoticonGroup!!.getTabAt(position)) return
            val emoticonTab : TabLayout.Tab = mTlEmoticonGroup!!.getTabAt(position)!!
            var emoticonGroupIcon = emoticonTab.customView
            if (emoticonGroupIcon != null) {
                val iconView: PESizeSimpleDraweeView = emoticonGroupIcon.findViewById(R.id.iv_emoticon_group_icon)
                iconView.setShowBadge(false)
            }
        } catch (e: Exception) {
            PEExceptionUtils.printStackTrace(e)
        }
    }

    /**
     * Adds one tab per wrapper in list order, so tab indexes match list indexes, which the
     * selectedTabPosition lookups elsewhere rely on; a null or empty list adds nothing.
     */
    private fun setTabData(emoticonPackageWrapperList: List<PEStickerPkgWrapper>?) {
        if (emoticonPackageWrapperList == null || emoticonPackageWrapperList.isEmpty()) {
            return
        }

        for (emoticonPackageWrapper in emoticonPackageWrapperList) {
            val tab = mTlEmoticonGroup?.newTab()
            val groupIcon = LayoutInflater.from(context)
                    .inflate(R.layout.pe_layout_sticker_tab, mTlEmoticonGroup, false)
            val iconView: PESizeSimpleDraweeView = groupIcon.findViewById(R.id.iv_emoticon_group_icon)
            // The badge shows when the manager reports a newer version for this package id.
            iconView.setShowBadge(PEStickerPkgManager.getInstance().checkStickerVersionIsNew(emoticonPackageWrapper.emoticonId))

            iconView.setImageURI(emoticonPackageWrapper.emoticonCoverPic)
            tab?.customView = groupIcon
            tab?.let { mTlEmoticonGroup?.addTab(it) }
        }
    }

    /**
     * Each inner list holds the stickers for one package page; a null or empty outer list leaves
     * the adapter untouched.
     */
    private fun setEmotionContent(emoticonPackageWrapperList: List<List<PEStickerInfoEntity.StickerInfo>>?) {
        if (emoticonPackageWrapperList == null || emoticonPackageWrapperList.isEmpty()) {
            return
        }
        // The adapter sends taps back to this view's sendSticker.
        mEmoticonPackageAdapter!!.setSendEmoticonListener(this)
        mEmoticonPackageAdapter!!.setData(emoticonPackageWrapperList, mEmoticonDialogPresenter.isPortrait())
    }

    override fun onStickerPkgRightsChanged(stickerPkgRightsEntity: PEStickerPkgRightsEntity?, stickerType:String?) {
        // Responses that arrive while the ViewPager has no child views are dropped.
        if (mVpEmoticonContent!!.childCount <= 0) {
            return
        }
        setStickerRightData(stickerPkgRightsEntity, stickerType)
    }

    /**
     * If the response type equals the selected package's type, both views are hidden and the
     * entity is not stored; otherwise the entity is stored and decides what is shown.
     */
    private fun setStickerRightData(stickerPkgRightsEntity: PEStickerPkgRightsEntity?, emoticonType: String?) {
        val emotionPackageWrapperList = mEmoticonDialogPresenter.getStickerPackageWrapperList()
        if (emotionPackageWrapperList != null && emotionPackageWrapperList.size >= mTlEmoticonGroup!!.selectedTabPosition) {
            val emoticonGroupItem = emotionPackageWrapperList[mTlEmoticonGroup!!.selectedTabPosition]
            if (PEStringUtils.isEquals(emoticonGroupItem.emoticonType, emoticonType)) {
                mBtnEmotionJoinVip!!.visibility = View.GONE
                mTvEmotionVipHint!!.visibility = View.GONE
                return
            }
            mEmoticonContentEntity = stickerPkgRightsEntity
            if (stickerPkgRightsEntity?.resData != null) {
                val resStickerRightsInfo = mEmoticonContentEntity?.resData!!
                //没有按钮文案，就不展示按钮
                if(TextUtils.isEmpty(resStickerRightsInfo.buttonContent)){
                    mBtnEmotionJoinVip?.visibility = View.GONE
                }else{
                    mBtnEmotionJoinVip?.visibility = View.VISIBLE
                    mBtnEmotionJoinVip?.text = resStickerRightsInfo.buttonContent
                }
                // content and hasBought are joined with no separator, so "Join VIP" and "(bought)"
                // give "Join VIP(bought)"; if both are empty the hint is hidden.
                val hintContent = StringBuilder()
                if (PEStringUtils.isNotEmpty(resStickerRightsInfo.content)) {
                    hintContent.append(resStickerRightsInfo.content)
                }
                if (PEStringUtils.isNotEmpty(resStickerRightsInfo.hasBought)) {
                    hintContent.append(resStickerRightsInfo.hasBought)
                }
                if(TextUtils.isEmpty(hintContent)){
                    mTvEmotionVipHint!!.visibility = View.GONE
                }else{
                    mTvEmotionVipHint!!.text = hintContent
                    mTvEmotionVipHint!!.visibility = View.VISIBLE
                }
                if (!TextUtils.isEmpty(mEmoticonDialogPresenter.getStatisticParams())) {
                    mBtnEmotionJoinVip!!.visibility
                }
            } else {
                // The failure path ends up here when the selected type differs from "": the stored
                // entity becomes null, so the join button click then does nothing.
                mBtnEmotionJoinVip!!.visibility = View.GONE
                mTvEmotionVipHint!!.visibility = View.GONE
            }
        }
    }

    override fun onReqStickerPkgRightsFailed() {
        // A failure is handled as an empty response with type "".
        onStickerPkgRightsChanged(null,"")
    }

    fun setLastEmoticonPackageId(emoticonPackageId: String?) {
        changeToEmoticonPackagePosition(emoticonPackageId)
    }

    private fun changeToEmoticonPackagePosition(targetEmoticonPackageId: String?) {
        if (!TextUtils.isEmpty(targetEmoticonPackageId)) {
            //指定了相应的表情id，跳转到对应的表情包
            var tmpPosition = 0;
            // The presenter keeps the target id even when no package in the list matches it.
            mEmoticonDialogPresenter.setLastStickerPackageId(targetEmoticonPackageId)
            run outLoop@ {
                mEmoticonDialogPresenter.getStickerPackageWrapperList()?.let { packageList ->
                    packageList.forEach {
                        if (PEStringUtils.isEquals(it.emoticonId, targetEmoticonPackageId)) {
                            tmpPosition = packageList.indexOf(it);
                            // Leaves the run block at the first match, so with ids [a, b, c] and
                            // target "c" the position is 2.
                            return@outLoop;
                        }
                    }
                }
            }
            // The jump needs an adapter on the ViewPager whose count is at least the found
            // position.
            if(mEmoticonDialogPresenter.getStickerPackageWrapperList() != null && mVpEmoticonContent!!.adapter!=null && mVpEmoticonContent!!.adapter!!.count>=tmpPosition){
                val finalTmpPosition = tmpPosition
                // The page change is posted 150 ms later instead of being set at once;
                // finalTmpPosition holds the index for the lambda.
                mVpEmoticonContent!!.postDelayed({
                    mVpEmoticonContent!!.setCurrentItem(finalTmpPosition)
                },150)
            }
        } else {
            // With no target id, the tab at lastPosition is selected again if it is below the
            // adapter's item count and exists.
            if((lastPosition < mEmoticonPackageAdapter!!.getItemCount()) && mTlEmoticonGroup!!.getTabAt(lastPosition)!=null){
                val lastTab: TabLayout.Tab = mTlEmoticonGroup!!.getTabAt(lastPosition)!!
                lastTab.select()
            }
        }
    }

    fun setIsWatch(isHasWatchingRight: String?) {
        // Kept by the presenter and later sent as the watch flag in the rights request.
        mEmoticonDialogPresenter.setIsWatch(isHasWatchingRight)
    }

    /**
     * The package id and source passed in are ignored; the selected tab's package id and the
     * presenter's source are used.
     */
    override fun sendSticker(emoticonPackageId: String?, emoticon: PEStickerInfoEntity.StickerInfo?, fromSource: Int) {
        val emotionPackageWrapperList = mEmoticonDialogPresenter.getStickerPackageWrapperList()
        if (emotionPackageWrapperList != null && emotionPackageWrapperList.size >= mTlEmoticonGroup!!.selectedTabPosition) {
            val emoticonGroupItem = emotionPackageWrapperList[mTlEmoticonGroup!!.selectedTabPosition]
            mSendListener?.sendSticker(emoticonGroupItem.emoticonId, emoticon, getFromSource())
        }
    }

    fun setSendListener(sendListener: IPEStickerContract.ISendStickerListener?) {
        mSendListener = sendListener
    }

    fun getLastEmoticonPackageId(): String? {
        // Returns "" when the list is null or lastPosition is past its end.
        return if (mEmoticonDialogPresenter.getStickerPackageWrapperList() != null && lastPosition < mEmoticonDialogPresenter.getStickerPackageWrapperList()!!.size) {
            mEmoticonDialogPresenter.getStickerPackageWrapperList()!![lastPosition].emoticonId
        } else ""

    }

    fun setFromSource(fromSource: Int) {
        // Read back by getFromSource, which sendSticker uses for every sticker it forwards.
        mEmoticonDialogPresenter.setFromSource(fromSource)
    }

    fun getFromSource() :Int {
        return mEmoticonDialogPresenter.getFromSource()
    }
}
