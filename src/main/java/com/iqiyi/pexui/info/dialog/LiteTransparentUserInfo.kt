/*
 * A half-screen dialog for a logged-in account that lets the user set an avatar and a nickname,
 * either by typing and picking, or by importing them from QQ or WeChat. onCreateContentView
 * inflates the layout and builds the import helper (EditNameIconViewHolder) first, then initView
 * wires the views, builds the nickname helper and seeds values from the current login response.
 * The save button is enabled only when an avatar is known (mIconSaved) and the trimmed nickname is
 * non-empty. unfreezeSaveButton recomputes this on text changes and when loading ends. Saving
 * sends only the nickname to the server and branches on the returned code. The import and upload
 * callbacks update mAvatarUrl and mIconSaved, which the save check reads.
 */
package com.iqiyi.pexui.info.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.iqiyi.passportsdk.PL
import com.iqiyi.passportsdk.PassportUtil
import com.iqiyi.passportsdk.external.http.ICallback
import com.iqiyi.passportsdk.login.LoginFlow
import com.iqiyi.passportsdk.model.UserInfo
import com.iqiyi.passportsdk.utils.PToast
import com.iqiyi.passportsdk.utils.PassportLog
import com.iqiyi.passportsdk.utils.PassportSpUtils
import com.iqiyi.passportsdk.utils.PsdkUtils
import com.iqiyi.pexui.editinfo.EditInfoUtils
import com.iqiyi.pexui.editinfo.EditNameIconViewHolder
import com.iqiyi.pexui.editinfo.IEditInfoUI
import com.iqiyi.pexui.editinfo.IImportInfo
import com.iqiyi.pexui.info.helper.EditNicknameViewHolder
import com.iqiyi.psdk.base.PB
import com.iqiyi.psdk.base.login.PBLoginFlow
import com.iqiyi.psdk.base.utils.PBPingback
import com.iqiyi.psdk.base.utils.PBUtils
import com.iqiyi.psdk.exui.R
import com.iqiyi.pui.dialog.ConfirmDialog
import com.iqiyi.pui.lite.LiteBaseFragment
import com.iqiyi.pui.login.OtherWayViewUtil
import com.iqiyi.pui.util.PBKeyboardUtils
import com.iqiyi.pui.util.PBUIHelper
import org.velreren.android.video.ui.account.extraapi.PassportExtraApi
import org.velreren.android.video.ui.account.lite.LiteAccountActivity
import psdk.view.PDV

/**
 * Acts as the fragment, as the IEditInfoUI target of both helpers, as the click listener for the
 * skip and import views, and as the IImportInfo receiver for imported nickname and avatar results.
 */
class LiteTransparentUserInfo : LiteBaseFragment(), IEditInfoUI, View.OnClickListener, IImportInfo {

    /**
     * Starts disabled in initView. showLoading disables it and unfreezeSaveButton sets it from the
     * avatar and nickname state.
     */
    protected var mSaveTex : View? = null
    private var repeatViewInfo : TextView? = null
    private var mEditTextView: EditText? = null
    private var mContentView: View? = null
    private var mAvatarImg: PDV? = null
    /**
     * Becomes true once an avatar exists: the account's own icon, an imported icon, or a finished
     * upload. It never goes back to false here.
     */
    private var mIconSaved = false
    /**
     * Holds either a remote icon URL or a local clipped file path. unfreezeSaveButton overwrites
     * it with PassportUtil.getUserIcon().
     */
    private var mAvatarUrl : String? = null
    private var mNickIconViewHolder: EditNameIconViewHolder? = null

    var viewHolder: EditNicknameViewHolder? = null

    fun getContentView(): View {
        return View.inflate(mActivity, R.layout.psdk_half_trans_icon_name, null)
    }

    override fun onCreateContentView(savedInstanceState: Bundle?): View? {

        // The view is inflated before the import helper is built, because the helper's constructor
        // takes mContentView and its fields are looked up inside it.
        mContentView = getContentView()
        //初始化第三方的半屏信息
        initWxQQNameIconViewHolder(savedInstanceState)

        initView()

        return mContentView
    }

    fun initView(){
        mAvatarImg = mContentView?.findViewById(R.id.psdk_trans_modify_ui_avatar)
        mEditTextView = mContentView?.findViewById<EditText>(R.id.psdk_trans_modify_ui_edit_name)
        repeatViewInfo = mContentView?.findViewById(R.id.psdk_trans_modify_nickname_already_used)
        jumpTv = mContentView?.findViewById(R.id.psdk_trans_modify_jump_tv)
        jumpTv?.setOnClickListener(this)
        mAvatarImg?.setOnClickListener {
            mNickIconViewHolder?.onClickAvatarAtBottomLite()
            }

        mSaveTex = mContentView?.findViewById<View>(R.id.psdk_trans_modify_ui_save)
        mSaveTex?.setOnClickListener(btClickListener)
        mSaveTex?.setEnabled(false)

        // The helper's view fields are assigned first and its initView is called afterwards. The
        // error view is the same TextView this fragment uses for repeat-name messages.
        viewHolder = EditNicknameViewHolder(mActivity, this)
        viewHolder?.mNumCountTex = mContentView?.findViewById(R.id.psdk_trans_modify_ui_edit_count)
        viewHolder?.mDelImg = mContentView?.findViewById<ImageView>(R.id.psdk_trans_modify_ui_edit_delete)
        viewHolder?.mErrorTex = repeatViewInfo
        viewHolder?.mNicknameEdit = mEditTextView

        viewHolder?.initView()

        viewHolder?.mDelImg?.setOnClickListener {
            viewHolder?.mNicknameEdit?.setText("")
            viewHolder?.mDelImg?.setVisibility(View.INVISIBLE)
        }

        // Must run before the avatar branch below, because it may fill mAvatarUrl from the
        // account's server icon.
        initIconOrNick()

        // If an icon came from the account, the avatar counts as saved. The save button then
        // depends only on the nickname, for example "Tom1" enables it as soon as text changes are
        // reported.
        if (!TextUtils.isEmpty(mAvatarUrl)) {
            mIconSaved = true
            mAvatarImg?.setImageURI(Uri.parse(mAvatarUrl))
        } else {
            mAvatarImg?.setImageResource(R.drawable.psdk_half_info_upload_img)
        }

        //第三方
        thirdViewTitle = mContentView?.findViewById(R.id.psdk_trans_modify_ui_third_title)
        thirdViewLayout = mContentView?.findViewById(R.id.psdk_trans_modify_ui_third_layout)
        qqIcon = mContentView?.findViewById(R.id.psdk_trans_modify_ui_qq_icon)
        qqTv = mContentView?.findViewById(R.id.psdk_trans_modify_ui_qq_tv)
        wxIcon = mContentView?.findViewById(R.id.psdk_trans_modify_ui_wx_icon)
        wxTv = mContentView?.findViewById(R.id.psdk_trans_modify_ui_wx_tv)
        qqIcon?.setOnClickListener(this)
        qqTv?.setOnClickListener(this)
        wxIcon?.setOnClickListener(this)
        wxTv?.setOnClickListener(this)
        // The title and layout appear if either import source is available. Only the available
        // source's icon and label are made visible here; the other keeps its layout-defined
        // visibility.
        var showQQFunction = OtherWayViewUtil.showQQImportInfo(mActivity)
        var showWXFunction = OtherWayViewUtil.showWxImportInfo(mActivity)
        if(showQQFunction || showWXFunction) {

            thirdViewTitle?.visibility = View.VISIBLE
            thirdViewLayout?.visibility = View.VISIBLE

            if(showQQFunction) {
                qqIcon?.visibility = View.VISIBLE
                qqTv?.visibility = View.VISIBLE
            }
            if(showWXFunction) {
                wxIcon?.visibility = View.VISIBLE
                wxTv?.visibility = View.VISIBLE
            }

        }else{
            thirdViewTitle?.visibility = View.GONE
            thirdViewLayout?.visibility = View.GONE
        }
    }

    private var jumpTv: TextView? = null
    private var thirdViewTitle : View? = null
    private var thirdViewLayout : View? = null
    private var qqIcon : View? = null
    private var wxIcon : View? = null
    private var qqTv : View? = null
    private var wxTv : View? = null

    /**
     * Paired with dismissLoading. Disabling the button prevents a second save request while one is
     * in flight.
     */
    override fun showLoading() {
        mSaveTex?.setEnabled(false)
        mActivity.showLoginLoadingBar(getString(R.string.psdk_tips_saving))
    }

    /**
     * The button is re-enabled through unfreezeSaveButton rather than directly, so it stays off if
     * the nickname was cleared meanwhile.
     */
    override fun dismissLoading() {
        unfreezeSaveButton()
        mActivity.dismissLoadingBar()
    }

    /**
     * The nickname is trimmed, so input of only spaces counts as empty and keeps the button
     * disabled even when an avatar exists. The trimmed value is also recorded in LoginFlow on
     * every call.
     */
    override fun unfreezeSaveButton() {
        val nickname: String = PBUtils.getStringTrim(
            viewHolder?.mNicknameEdit?.text.toString()
        )

        LoginFlow.get().setCurrentEnterNickName(nickname)
        mAvatarUrl = PassportUtil.getUserIcon()

        // 编辑态
        mSaveTex?.setEnabled(mIconSaved && !TextUtils.isEmpty(nickname))
    }

    /**
     * The literal "nickName" is treated as a signal to close the dialog. Any other value means an
     * avatar upload finished.
     */
    override fun onUploadSuccess(url: String?) {
        PassportLog.d("LiteTransparentUserInfo", url)
        if ("nickName" == url) {
            finishActivityAndCallback()
            return
        }
        mIconSaved = true
        // 清除需要修改头像的标记
        PassportSpUtils.setNeedIcon(false)
    }

    override fun onTextChanged(content: String?) {
        unfreezeSaveButton()
    }

    override fun onClipAvatarSuccess(filePath: String?) {
        mAvatarUrl = filePath
    }

    override fun onBackKeyEvent() {
        onCancelAction()
    }

    private fun onCancelAction() {
        PBUIHelper.hideSoftkeyboard(mActivity)
        finishActivityAndCallback()
    }

    private val btClickListener = View.OnClickListener {
        // Validation runs before any UI change, so an invalid name only shows a toast and leaves
        // the keyboard and button untouched.
        PBPingback.clickL("click_confirm", rpage)
        val nickName = PBUtils.getStringTrim(
            viewHolder?.mNicknameEdit?.text.toString()
        )
        var isFormat = false
        val length: Int = PsdkUtils.getTextLength(nickName)
        // Bounds are inclusive on the value from PsdkUtils.getTextLength: 3 is rejected, while 4
        // and 32 are accepted.
        if (length >= 4 && length <= 32) {
            isFormat = true
        } else {
            PToast.toast(mActivity, R.string.psdk_half_info_nickname_must_be_legal)
        }
        if (!isFormat) return@OnClickListener
        PBKeyboardUtils.hideSoftInput(mActivity, viewHolder?.mNicknameEdit)
        showLoading()
        PBPingback.click("lggd-zlws-save", rpage)
        // Only the nickname is sent. The five other fields are passed as empty strings.
        PassportExtraApi.updatePersonalInfoNew(
            nickName,
            "", "", "", "", "",
            object : ICallback<String> {
                override fun onSuccess(result: String?) {
                    // The response can arrive after the fragment is detached. Returning early
                    // avoids touching mActivity or views that are no longer attached.
                    if (!isAdded) {
                        return
                    }
                    dismissLoading()
                    // 保存成功
                    if (!PsdkUtils.isEmpty(result) && "success" == result) {
                        viewHolder?.setNameSaved(true)
                        val userInfo = PL.cloneUserInfo()
                        userInfo.loginResponse.uname = nickName
                        PL.setCurrentUser(userInfo)
                        PToast.toast(
                            mActivity,
                            R.string.psdk_half_info_save_success
                        )
                        finishActivityAndCallback()
                    } else if (result != null && result.startsWith("P00181")) {
                        val r = result.indexOf("#")
                        ConfirmDialog.showWhenRemoteSwiterOff(
                            mActivity,
                            result.substring(r + 1)
                        ) { finishActivityAndCallback() }
                    } else if ("P00600" == result) {
                        viewHolder?.mErrorTex?.setVisibility(View.VISIBLE)
                        viewHolder?.mErrorTex?.setText(R.string.psdk_half_info_name_already_used)
                        updateRecommendNickName()
                    } else if (PsdkUtils.isEmpty(result)) {
                        PToast.toast(
                            mActivity,
                            R.string.psdk_half_info_save_failed
                        )
                    } else {
                        // Any other non-empty result is shown to the user as-is.
                        PToast.toast(mActivity, result)
                    }
                }

                override fun onFailed(o: Any) {
                    if (!isAdded) {
                        return
                    }
                    dismissLoading()
                    PToast.toast(
                        mActivity,
                        R.string.psdk_tips_network_fail_and_try
                    )
                }
            })
    }

    /**
     * The skip text closes the dialog without saving anything.
     */
    override fun onClick(v: View?) {
        val resId = v?.getId()
        when (resId) {
            R.id.psdk_trans_modify_ui_qq_icon, R.id.psdk_trans_modify_ui_qq_tv -> clickQq()
            R.id.psdk_trans_modify_ui_wx_icon,R.id.psdk_trans_modify_ui_wx_tv -> clickWx()
            R.id.psdk_trans_modify_jump_tv -> {
                finishActivityAndCallback()
            }
        }
    }

    private fun clickWx() {
        PBPingback.clickL("ins_icon_from_whchat", rpage)
        mNickIconViewHolder?.wxChangeNickAndIcon()
    }

    private fun clickQq() {
        PBPingback.clickL("ins_icon_from_qq", rpage)
        mNickIconViewHolder?.qqChangeNickAndIcon()
    }

    override fun getRpage(): String {
        return "lggd-zlws"
    }

    override fun onResultNotOK() {

    }

    private fun initWxQQNameIconViewHolder(savedInstanceState: Bundle?) {
        // The fragment is passed both as the UI callback and as the import listener. The helper's
        // avatar and name fields point at the same views this fragment uses.
        mNickIconViewHolder = EditNameIconViewHolder(mActivity, this, this, mContentView, savedInstanceState)
        //准备控件
        mNickIconViewHolder?.iv_avatar = mContentView?.findViewById(R.id.psdk_trans_modify_ui_avatar)
        mNickIconViewHolder?.et_nickname = mContentView?.findViewById(R.id.psdk_trans_modify_ui_edit_name)
    }

    //第三方信息导入数据处理
    override fun importIconSuccess(icon: String?) {
        // An empty icon is ignored. Otherwise the URL is only recorded and the avatar counted as
        // set; the image view is filled from mAvatarUrl in nickRepeat.
        if(PBUtils.isEmpty(icon)) return
        mAvatarUrl = icon
        mIconSaved = true
    }

    override fun nickRepeat(nick: String?) {
        // Shows the stored avatar and marks it saved before the nickname is handled, so the
        // unfreezeSaveButton call below can enable saving.
        if(!PBUtils.isEmpty(mAvatarUrl)){
            mAvatarImg?.setImageURI(Uri.parse(mAvatarUrl))
            mIconSaved = true
        }
        if(!PBUtils.isEmpty(nick) && mEditTextView != null){
            mEditTextView?.setText(nick)
            unfreezeSaveButton()
            repeatViewInfo?.setVisibility(View.VISIBLE)
            // The message and pingback block differ depending on whether the imported name equals
            // the server recommendation. The recommendation is cleared afterwards, so it is used
            // for only one prompt.
            if (nick == PBLoginFlow.get().getRecommendNickName()) {
                repeatViewInfo?.setText(R.string.psdk_half_info_name_recommend_by_back)
                PBPingback.showBlock(rpage, "nkname_repeat_2")
            } else {
                repeatViewInfo?.setText(R.string.psdk_half_info_name_already_used)
                PBPingback.showBlock(rpage, "nkname_repeat_1")
            }
            PBLoginFlow.get().setRecommendNickName("")
        }
    }

    /**
     * Called after a P00600 response. If a recommendation exists and the edit view exists, that
     * name is filled in and block "nkname_repeat_2" is logged; otherwise "nkname_repeat_1" is
     * logged. The recommendation is cleared in every case.
     */
    public fun updateRecommendNickName() {
        var nickName: String = PBLoginFlow.get().getRecommendNickName()
        if (!PBUtils.isEmpty(nickName)) {
            if (viewHolder?.mNicknameEdit != null) {
                viewHolder?.mNicknameEdit?.setText(nickName)
                viewHolder?.mErrorTex?.setVisibility(View.VISIBLE)
                viewHolder?.mErrorTex?.setText(R.string.psdk_half_info_name_recommend_by_back)
                PBPingback.showBlock(rpage, "nkname_repeat_2")
            } else {
                PBPingback.showBlock(rpage, "nkname_repeat_1")
            }
        } else {
            PBPingback.showBlock(rpage, "nkname_repeat_1")
        }
        PBLoginFlow.get().setRecommendNickName("")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Deletes the temporary image file that the import helper uses for avatar cropping.
        EditInfoUtils.clearTempFile(mActivity, EditNameIconViewHolder.tempImgNamePath);
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every activity result to the import helper, which handles its own picker, crop
        // or authorization requests.
        mNickIconViewHolder?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 如果不需要设置 头像 或者 昵称 直接显示
     */
    private fun initIconOrNick(){
        // Without a login response nothing is prefilled, so mAvatarUrl stays null and the upload
        // placeholder is shown.
        var userInfo: UserInfo.LoginResponse = PB.user().getLoginResponse() ?: return
        //用户昵称和头像是否是空，服务器不为空，本地是空
        if (!PassportSpUtils.isNeedIcon() && !PBUtils.isEmpty(userInfo.icon)) {
            // The server icon is adopted only when the local flag does not ask for a new icon.
            mAvatarUrl = userInfo.icon
        }

        //显示昵称
        if (!PassportSpUtils.isNeedNickname() && !PBUtils.isEmpty(userInfo.uname)) {
            // The existing name is prefilled under the same rule, using the need-nickname flag.
            mEditTextView?.setText(userInfo.uname)
        }
    }

    companion object {

        const val TAG = "LiteTransparentUserInfo"

        fun showGuidPage(activity: LiteAccountActivity) {
            // Each call shows a new instance under the fixed tag.
            LiteTransparentUserInfo().show(activity, TAG)
        }

    }

}
