/*
 * Shows a half-screen guide that asks the user to fill in a nickname, an avatar or both, by
 * importing them from QQ or WeChat or by opening a custom edit page. onCreateContentView inflates
 * the layout, picks showType from stored preference flags, builds an EditNameIconViewHolder that
 * performs the imports, and then wires the entry buttons. Results come back through the
 * IEditInfoUI callbacks. onClipAvatarSuccess keeps the avatar path, onTextChanged reopens an edit
 * page pre-filled with the imported values, and onUploadSuccess logs and closes. fromQQorWeixin
 * records the last import source so that success and failure pingbacks can name it. The time the
 * dialog was shown is measured from onCreate to onDestroy.
 */
package com.iqiyi.pexui.info.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.iqiyi.passportsdk.PL
import com.iqiyi.passportsdk.config.PsdkUIController
import com.iqiyi.passportsdk.login.LoginFlow
import com.iqiyi.passportsdk.utils.PassportLog
import com.iqiyi.passportsdk.utils.PassportSpUtils
import com.iqiyi.pexui.editinfo.EditNameIconViewHolder
import com.iqiyi.pexui.editinfo.IEditInfoUI
import com.iqiyi.psdk.base.login.PBLoginFlow
import com.iqiyi.psdk.base.utils.PBPingback
import com.iqiyi.psdk.base.utils.PBUtils
import com.iqiyi.psdk.exui.R
import com.iqiyi.pui.lite.LiteBaseFragment
import com.iqiyi.pui.login.OtherWayViewUtil
import com.iqiyi.pui.util.PBUIHelper

import org.velreren.android.video.ui.account.base.PBActivity
import org.velreren.android.video.ui.account.lite.LiteAccountActivity

class LiteGuidUserInfoUI : LiteBaseFragment(), IEditInfoUI{
    private var mCloseImg: ImageView? = null
    //1:昵称和头像 2:仅头像 3:仅昵称
    private var showType = 1
    private var mContentView: View? = null
    private var mNickIconViewHolder: EditNameIconViewHolder?=null
    /**
     * Set in onCreate; onDestroy subtracts it from the current time to report how many whole
     * seconds the dialog was shown.
     */
    private var currentTime:Long=0
    protected fun getContentView(): View? {
        // isCenterView selects the landscape layout. Both layouts need psdk_change_info_self_tv,
        // because setTextColorOnLevel6 dereferences it with !!.
        val layoutId = if (mActivity.isCenterView()) R.layout.psdk_half_info_name_and_avater_land else R.layout.psdk_half_info_name_and_avater
        return View.inflate(mActivity, layoutId, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentTime=System.currentTimeMillis()
    }
    /**
     * The order matters. initWxQQViewHolder needs mContentView. initView reads showType (set by
     * initType) and its click handlers call into the view holder.
     */
    override fun onCreateContentView(savedInstanceState: Bundle?): View? {
        mContentView = getContentView()
        initType()
        initWxQQViewHolder(savedInstanceState)
        initView()
        return mContentView
    }

    private fun initWxQQViewHolder(savedInstanceState: Bundle?) {
        // The fragment is passed twice, both as the UI and as the callback target, so import
        // results arrive at the IEditInfoUI overrides below. The avatar and nickname views are
        // attached after construction.
        mNickIconViewHolder = EditNameIconViewHolder(mActivity as PBActivity, this,this, mContentView, savedInstanceState)
        mNickIconViewHolder!!.iv_avatar = mContentView!!.findViewById(R.id.psdk_half_info_avatar)
        if (mNickIconViewHolder != null) {
            mNickIconViewHolder!!.et_nickname=mContentView!!.findViewById<EditText?>(R.id.psdk_half_info_edit_name)
        }
    }
    override fun onResultNotOK() {
    }

    override fun showLoading() {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_tips_saving))
    }

    override fun dismissLoading() {
        mActivity.dismissLoadingBar()
    }

    //上传成功后打点并结束当前界面
    override fun onUploadSuccess(url: String?) {
        when (fromQQorWeixin) {
            1 ->PBPingback.click("click_ins_from_qq_success", "ins_from_qq", rpage)
            2 ->PBPingback.click("click_ins_from_wechat_success", "ins_from_wechat", rpage)
        }
        // The literal "nickName" or any non-empty URL closes the page. A null or empty URL leaves
        // it open. When fromQQorWeixin is 0 (custom entry), no source pingback is sent.
        if ("nickName" == url || !PBUtils.isEmpty(url)) {
            finishOrCallback()
        }
    }

    private fun finishOrCallback() {
        // When the guide was opened from the paopao flow, the caller is also notified; otherwise
        // the activity is only finished.
        if (LoginFlow.get().isSelfInfoGuideFromPaopao) {
            finishActivityAndCallback()
        } else {
            finishActivity()
        }
    }

    //导入失败时重新打开编辑页面
    override fun onTextChanged(content: String?) {
        // Only showType 1 and 3 have a reopen path. For avatar-only (2) this callback does
        // nothing.
        when (showType) {
            1 ->jumpToEditInfoUIRepeat(content, iconSavedUrl)
            3 ->jumpToSingleNickUiRepeat(content)
        }
    }

    /**
     * Filled by onClipAvatarSuccess and consumed by jumpToEditInfoUIRepeat, which clears it
     * whether or not it was used.
     */
    private var iconSavedUrl :String?=null

    override fun onClipAvatarSuccess(filePath: String?) {
        iconSavedUrl=filePath
    }

    override fun onBackKeyEvent() {
        onCancelAction()
    }

    private fun onCancelAction() {
        PBUIHelper.hideSoftkeyboard(mActivity as Activity)
        finishActivity()
    }

    /**
     * The first true flag wins: nick+icon, then icon, then nickname. If none is true, showType
     * keeps its default 1 and PBLoginFlow.rtype is left unchanged.
     */
    private fun initType() {
        if (PassportSpUtils.isNeedNickAndIcon()) {
            showType = 1
            PBLoginFlow.get().rtype = "all"
        } else if (PassportSpUtils.isNeedIcon()) {
            showType = 2
            PBLoginFlow.get().rtype = "pic"
        } else if (PassportSpUtils.isNeedNickname()) {
            showType = 3
            PBLoginFlow.get().rtype = "nickname"
        }
    }

    private fun initView() {
        mCloseImg = mContentView?.findViewById(R.id.psdk_half_info_close)
        PBUtils.setImageResource(mCloseImg, R.drawable.psdk_base_close_42_icon_dark, R.drawable.psdk_base_close_42_icon)
        mCloseImg?.setOnClickListener {
            PBPingback.clickL("click_close",rpage)
            onCancelAction()
        }
        // Runs before initViewInfo replaces the text of this same view, so the gradient width is
        // computed from the layout's initial text.
        setTextColorOnLevel6()
        val isShowQQLogin = OtherWayViewUtil.showQQImportInfo(mActivity)
        if (isShowQQLogin) {
            PBPingback.showBlock(rpage,"ins_from_qq")
            //展示QQ登录和昵称头像入口
            mContentView?.findViewById<View?>(R.id.psdk_half_change_qq)?.setOnClickListener {
                PBPingback.clickL("click_ins_from_qq","ins_from_qq",rpage)
                onClickImportQQ()
            }
        } else {
            mContentView?.findViewById<View?>(R.id.psdk_half_change_qq)?.visibility = View.GONE
        }
        // The WeChat entry needs both SDK-level WeChat login enablement and the util check; QQ
        // needs only the util check.
        val isShowWxLogin = PL.client().sdkLogin().isWxLoginEnable && OtherWayViewUtil.showWxImportInfo(mActivity)
        if (isShowWxLogin) {
            PBPingback.showBlock(rpage,"ins_from_wechat")
            //展示微信登录和昵称头像入口
            mContentView?.findViewById<View?>(R.id.psdk_half_change_wx)?.visibility = View.VISIBLE
            mContentView?.findViewById<View?>(R.id.psdk_half_change_wx)?.setOnClickListener {
                PBPingback.clickL("click_ins_from_wechat","ins_from_wechat",rpage)
                onClickImportWX()
            }
        } else {
            mContentView?.findViewById<View?>(R.id.psdk_half_change_wx)?.visibility = View.GONE
        }
        // With only QQ visible, its entry is pushed down by 51dp to take the place of the hidden
        // WeChat entry.
        if (!isShowWxLogin && isShowQQLogin) {
            //微信入口隐藏时，将QQ点击入口下移
            moveDownQQBt()
        }
        // If neither import entry is available, the custom edit page opens immediately instead of
        // waiting for a click. The dialog's texts and show pingback are still set below.
        if (isShowWxLogin || isShowQQLogin) {
            PBPingback.showBlock(rpage,"ins_from_customize")
            mContentView?.findViewById<View?>(R.id.psdk_half_change_self)?.setOnClickListener {
                PBPingback.click("click_customize","ins_from_customize",rpage)
                showNickAndIconSelf()
            }
        } else {
            showNickAndIconSelf()
        }
        initViewInfo()
        onCreateDialogPingBack()
    }

    private fun setTextColorOnLevel6() {
        val change_info_self_textview = mContentView?.findViewById<TextView?>(R.id.psdk_change_info_self_tv)
        val displayUi = PsdkUIController.getInstance().uiBean
//当使用Shader时,获取控件宽度
        val px: Float = change_info_self_textview!!.paint.textSize
        // Width is estimated as text size times character count, e.g. 14px × 6 chars = 84px. The
        // gradient runs from x=0 to that width, and CLAMP keeps the end color past it.
        val titleRenderWidth = px * change_info_self_textview.text.length
//画笔和控件宽度就绪后，开始设置渐变
        val lg = Shader.TileMode.CLAMP.let {
            LinearGradient(0f, 0f, titleRenderWidth, 0f, Color.parseColor(displayUi.greenBtnStartColorNew), Color.parseColor(displayUi.greenBtnEndColorNew), it)
        }
        change_info_self_textview.paint?.shader = lg
        change_info_self_textview.invalidate()
    }

    //展示Dialog后进行打点
    private fun onCreateDialogPingBack() {
        PBPingback.showL(rpage)
    }

    //进入自定义昵称头像页面
    private fun showNickAndIconSelf() {
        // Resets the source so that a later onUploadSuccess from the custom page sends no QQ or
        // WeChat pingback.
        fromQQorWeixin = 0
        when (showType) {
            1 -> {
                LiteEditInfoUINew.showWithUrl(mActivity, null)
                PassportLog.d("LiteEditInfoUINew", "enter LiteEditInfoUINew")
            }
            2 -> {
                LiteSingeAvatarUI.showWithUrl(mActivity, null)
                PassportLog.d("LiteEditInfoUINew", "enter LiteSingeAvatarUI")
            }
            3 -> {
                LiteSingleNicknameUI.show(mActivity)
                PassportLog.d("LiteEditInfoUINew", "enter LiteSingleNicknameUI")
            }
        }
        // This click pingback uses block "Passport", while the button's own listener in initView
        // logs "ins_from_customize", so a customize click from the button is recorded twice.
        PBPingback.click("click_customize","Passport",rpage)
    }

    /**
     * Swaps the guide title and the three entry labels to match showType; any other value keeps
     * the layout's texts.
     */
    private fun initViewInfo() {
        when (showType) {
            1->showNickAndIcon()
            2->showOnlyIcon()
            3->showOnlyNick()
        }
    }

    private fun showOnlyIcon() {
        mContentView?.findViewById<TextView>(R.id.psdk_half_change_guide_info)?.text=mActivity.getString(R.string.psdk_change_icon_info_guide)
        mContentView?.findViewById<TextView>(R.id.psdk_half_change_wx_tv)?.text=mActivity.getString(R.string.psdk_change_info_guide_wx_icon)
        mContentView?.findViewById<TextView>(R.id.psdk_half_change_qq_tv)?.text=mActivity.getString(R.string.psdk_change_info_guide_qq_icon)
        mContentView?.findViewById<TextView>(R.id.psdk_change_info_self_tv)?.text=mActivity.getString(R.string.psdk_change_info_guide_self_icon)
    }

    private fun showOnlyNick() {
        mContentView?.findViewById<TextView>(R.id.psdk_half_change_guide_info)?.text=mActivity.getString(R.string.psdk_change_nick_info_guide)
        mContentView?.findViewById<TextView>(R.id.psdk_half_change_wx_tv)?.text=mActivity.getString(R.string.psdk_change_info_guide_wx_nick)
        mContentView?.findViewById<TextView>(R.id.psdk_half_change_qq_tv)?.text=mActivity.getString(R.string.psdk_change_info_guide_qq_nick)
        mContentView?.findViewById<TextView>(R.id.psdk_change_info_self_tv)?.text=mActivity.getString(R.string.psdk_change_info_guide_self_nick)
    }

    private fun showNickAndIcon() {
        mContentView?.findViewById<TextView>(R.id.psdk_half_change_guide_info)?.text=mActivity.getString(R.string.psdk_change_all_info_guide)
        mContentView?.findViewById<TextView>(R.id.psdk_half_change_wx_tv)?.text=mActivity.getString(R.string.psdk_change_info_guide_wx)
        mContentView?.findViewById<TextView>(R.id.psdk_half_change_qq_tv)?.text=mActivity.getString(R.string.psdk_change_info_guide_qq)
        mContentView?.findViewById<TextView>(R.id.psdk_change_info_self_tv)?.text=mActivity.getString(R.string.psdk_change_info_guide_self)
    }

    /**
     * 1代表QQ  2代表微信
     */
    private var fromQQorWeixin = 0
    /**
     * The source is stored before the holder is called so that the asynchronous success/failure
     * callbacks can attribute the result to WeChat. The holder method called depends on which
     * fields showType asks for.
     */
    private fun onClickImportWX() {
        fromQQorWeixin = 2
        when (showType) {
            1 -> {
                if (mNickIconViewHolder != null) {
                    mNickIconViewHolder!!.wxChangeNickAndIcon()
                }
                PassportLog.d("LiteEditInfoUINew", "click qq icon and nick")
            }
            2 -> {
                if (mNickIconViewHolder != null) {
                    mNickIconViewHolder!!.wxChoiceAvatar()
                }
                PassportLog.d("LiteEditInfoUINew", "click wx icon")
            }
            3 -> {
                if (mNickIconViewHolder != null) {
                    mNickIconViewHolder!!.wxChangeNick()
                }
                PassportLog.d("LiteEditInfoUINew", "click wx nick")
            }
        }
    }

    /**
     * Mirrors onClickImportWX with source 1, calling the holder's QQ methods for each showType.
     */
    private fun onClickImportQQ() {
        fromQQorWeixin = 1
        when (showType) {
            1 -> {
                if (mNickIconViewHolder != null) {
                    mNickIconViewHolder!!.qqChangeNickAndIcon()
                }
                PassportLog.d("LiteEditInfoUINew", "click qq icon and neck")
            }
            2 -> {
                if (mNickIconViewHolder != null) {
                    mNickIconViewHolder!!.qqChoiceAvatar()
                }
                PassportLog.d("LiteEditInfoUINew", "click qq icon")
            }
            3 -> {
                if (mNickIconViewHolder != null) {
                    mNickIconViewHolder!!.qqChangeNick()
                }
                PassportLog.d("LiteEditInfoUINew", "click wx nick")
            }
        }
    }

    /**
     * An empty or null nickname neither reopens the page nor logs a failure.
     */
    private fun jumpToSingleNickUiRepeat(nickName: String?) {
        if (!PBUtils.isEmpty(nickName)) {
            insertFailPingback()
            LiteSingleNicknameUI.show(mActivity, nickName, true)
        }
    }

    private fun jumpToEditInfoUIRepeat(nickName: String?, iconUrl: String?) {
        // Reopening needs both an avatar path saved by onClipAvatarSuccess and a nickname; if
        // either is missing, nothing is shown. For example, with a nickname but no clipped avatar,
        // the call only clears iconSavedUrl.
        if (!PBUtils.isEmpty(iconUrl) && !PBUtils.isEmpty(nickName)) {
            insertFailPingback()
            LiteEditInfoUINew.showWithUrlAndNick(mActivity, iconUrl, nickName, true)
        }
        // Cleared unconditionally so that an avatar path from one import is not paired with a
        // later one.
        iconSavedUrl = null
    }

    private fun insertFailPingback() {
        // Source 0 (custom entry) logs no failure pingback.
        when (fromQQorWeixin) {
            1 -> PBPingback.click("click_ins_from_qq_fail","ins_from_qq",rpage)
            2 -> PBPingback.click("click_ins_from_wechat_fail","ins_from_wechat",rpage)
        }
    }

    override fun getRpage(): String {
        // Used as the page name for every pingback this class sends.
        return "profile_edit"
    }

    override fun unfreezeSaveButton() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Integer division truncates, e.g. 12,500 ms shown gives 12.
        var showTime= (System.currentTimeMillis()-currentTime)/1000
        PassportLog.d(TAG, showTime.toString())
        PBPingback.showTime(rpage,showTime.toString())
    }

    //QQ点击入口下移
    private fun moveDownQQBt() {
        val view = mContentView?.findViewById<View?>(R.id.psdk_half_change_qq)
        // The cast assumes the QQ entry sits in a LinearLayout. The margin is changed on the
        // existing params object.
        val layoutParams = view?.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = PBUtils.dip2px(mActivity, 51f)
    }

    companion object {
        const val TAG = "LiteGuidUserInfoUI"
        /**
         * Each call creates a new instance and shows it under TAG.
         */
        fun showGuidPage(activity: LiteAccountActivity?) {
            LiteGuidUserInfoUI().show(activity, TAG)
        }
    }
}
