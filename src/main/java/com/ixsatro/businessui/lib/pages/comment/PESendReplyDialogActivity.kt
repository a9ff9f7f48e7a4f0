/*
 * A reply and comment input screen: it reads its settings from intent extras, restores a saved
 * draft for the reply target, lets the user mix typed text with bracketed emotion names shown as
 * image spans, and sends the trimmed text through PECommentPresenter. The presenter answers
 * through the PECommentContract.IView methods, and only the publish and emotion-data callbacks
 * act. The keyboard and the emotion panel take turns in the same bottom area. The window-insets
 * listener records the keyboard height and pads the root, while onEmotionIvClicked and the edit
 * box touch handler switch softInputMode and lock the panel to that saved height. Drafts live in
 * mContentKeyMap and are broadcast on each change, a successful send is broadcast locally, and a
 * static weak reference lets the companion update ext on the open instance or dismiss it.
 */
package com.ixsatro.businessui.lib.pages.comment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager

import com.google.gson.Gson
import com.ixsatro.appbusinessui.lib.databinding.PeActivitySendReplyBinding
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PEDataUtils
import com.ixsatro.base.lib.utils.PEExceptionUtils
import com.ixsatro.base.lib.utils.PEFileUtils
import com.ixsatro.base.lib.utils.PEKeyboardUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.base.lib.utils.PETypeConversionUtils
import com.ixsatro.base.lib.utils.bean.PEMessageEvent
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.comment.entity.Comment
import com.ixsatro.business.lib.comment.entity.EmotionBean
import com.ixsatro.business.lib.comment.entity.PECommentEntity
import com.ixsatro.business.lib.comment.entity.PEContentKeyMapEntity
import com.ixsatro.business.lib.comment.entity.PEIQYEmoticonEntity
import com.ixsatro.businessui.lib.components.comment.adapter.PECommentEmotionAdapter
import com.ixsatro.businessui.lib.components.comment.interfaces.IPECommentOwner
import com.ixsatro.businessui.lib.components.comment.interfaces.PECommentContract
import com.ixsatro.businessui.lib.components.comment.presenter.PECommentPresenter
import com.ixsatro.businessui.lib.components.comment.util.PECommentEmoticonUtils
import com.ixsatro.ui.base.PEBaseActivity
import com.ixsatro.ui.util.PEToastUtil
import com.ixsatro.ui.widget.PEEditText

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus

class PESendReplyDialogActivity : PEBaseActivity<PeActivitySendReplyBinding>(), PECommentContract.IView, View.OnClickListener {

    /**
     * type, business_type, ext, isSendExt, extra and extraStr come from intent extras and are
     * passed unchanged to publishComment; ext can also be replaced later through updateExtParam.
     */
    private var type: String? = null
    private var business_type: String? = null
    /**
     * Emotion list shown in the panel grid, filled either from the cached file or from
     * getEmotionDataSuccess, each time by clear followed by addAll.
     */
    private val mEmotionBeans = mutableListOf<EmotionBean>()
    /**
     * Guard against starting a second load in initData while one is running; it stays true while a
     * presenter fetch is pending and is reset by either emotion-data callback.
     */
    private var isLoadEmo = false
    private var extraStr: String? = null
    /**
     * Read once from the intent; initView uses it to choose the horizontal or the portrait input
     * layout.
     */
    private var horizontal = false
    /**
     * Points at whichever of the two edit boxes initView made visible; all text handling goes
     * through this reference.
     */
    private var etComment: PEEditText? = null
    private var ext: String? = null
    private var extra: String? = null
    private var isSendExt = false
    private var mFromPage: String? = null
    private var replyFrom: String? = null
    /**
     * Comment target sent to publishComment and in the success broadcast; internal, so code
     * outside the class can read it.
     */
    internal var mQpid: String? = null
    private var mResumeEnable = false
    /**
     * Set when a send starts so onPause does not store the text being sent as a draft; reset in
     * publishCommentFailure.
     */
    private var mIsNeedRemoveContentKey = false
    /**
     * Name of the user being replied to; when non-empty the hint becomes a reply prompt and the
     * success broadcast sets isReplySomeOne.
     */
    private var mUname: String? = null
    private var mReplyBean: Comment? = null
    /**
     * Reply target id; it also decides the draft key, see getCommentContentKey.
     */
    private var mReply_id: String? = null
    private var mPosition = 0

    /**
     * 表情键盘是否展示
     * 默认不展示
     */
    private var mIsShowEmotion: Boolean = false
    /**
     * Latest keyboard height in pixels without the navigation bar, measured in the insets
     * listener; the panel size itself is read back from dataUtils.
     */
    private var mKeyBoardHeight = 0
    private var mContentKeyMapEntity: PEContentKeyMapEntity? = null
    /**
     * Drafts keyed by getCommentContentKey; never null after onCreate, falling back to an empty
     * HashMap when no entity was passed.
     */
    private var mContentKeyMap: MutableMap<String, String>? = null
    /**
     * Spannable mirror of the edit box text used when inserting emotions; created lazily in
     * updateCommentEtContent and cleared whenever the box becomes empty.
     */
    private var mCommentEtSsb: SpannableStringBuilder? = null
    /**
     * Only the value "1" enables the send button, see updateCommentEtStatus.
     */
    private var mOpenCommentIqiyi: String? = null

    private var tvSendComment: TextView? = null
    private var mEmotionAdapter: PECommentEmotionAdapter<EmotionBean>? = null
    private var mEmotionFastAdapter: PECommentEmotionAdapter<EmotionBean>? = null
    private var mPresenter: PECommentPresenter? = null
    private var dataUtils: PEDataUtils ? = null
    /**
     * Main-thread handler for the delayed panel, rotation and finish steps; all of its callbacks
     * are removed in onDestroy.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Both grids take their column count from getSpanCount and are updated together on rotation.
     */
    private var gridLayoutManager: GridLayoutManager? = null
    private var fastEmoLayout: GridLayoutManager? = null

    /**
     * Passed to the emotion adapter each time it is built or refreshed.
     */
    private var isForceNight: Boolean = false
    private var isForceLight: Boolean = false

    /** 当前键盘是否可见 */
    private var hasKeyboard: Boolean = false
    /** 上一次 IME 状态（用于检测键盘收起事件）*/
    private var lastImeVisible: Boolean = false
    /** 是否正在旋转等屏幕变化（避免 keyboard 信息不准误触发）*/
    private var isScreenChanging: Boolean = false
    private var isLandscape = false

    override fun getViewBinding(): PeActivitySendReplyBinding {
        return PeActivitySendReplyBinding.inflate(layoutInflater)
    }

    /**
     * Order matters: extras are read first because horizontal picks the edit box, the draft map
     * must exist before initView restores a draft, and showKeyBoard runs last, once the box has
     * been chosen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PELogUtils.d("PENewsInfo","onCreateView==>")
        // The window draws behind the system bars, so the insets listener in initListener has to
        // supply the bottom padding for the keyboard or navigation bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        // Lets the companion's updateExtParam and dismiss reach this instance; cleared again in
        // finish and onDestroy.
        sCurInstanceRef = WeakReference(this@PESendReplyDialogActivity)
        intent?.let {
            isForceNight = it.getBooleanExtra("isForceNight",false)
            isForceLight = it.getBooleanExtra("isForceLight",false)
            mFromPage = it.getStringExtra("fromPage")
            replyFrom = it.getStringExtra("replyFrom")
            mQpid = it.getStringExtra("qpid")
            business_type = it.getStringExtra("business_type")
            type = it.getStringExtra("type")
            ext = it.getStringExtra("ext")
            isSendExt = it.getBooleanExtra("isSendExt",false)
            extra = it.getStringExtra("extra")
            extraStr = it.getStringExtra("extraStr")
            mReplyBean = it.getSerializableExtra("replyBean") as Comment?
            mReply_id = it.getStringExtra("reply_id")
            mPosition = it.getIntExtra("position",0)
            mUname = it.getStringExtra("uname")
            mResumeEnable = it.getBooleanExtra("resumeEnable",false)
            mContentKeyMapEntity = it.getSerializableExtra("contentKeyMapEntity") as PEContentKeyMapEntity?
            mOpenCommentIqiyi = it.getStringExtra("openCommentIqiyi")
            horizontal = it.getBooleanExtra("horizontal",false)
        }
        mPresenter = PECommentPresenter(this)
        mContentKeyMapEntity?.let {
            mContentKeyMap = it.contentKeyMap
        }
        if(mContentKeyMap == null) {
            mContentKeyMap = HashMap()
        }
        // Stored so that onConfigurationChanged only reacts when the orientation really flips.
        isLandscape = PEScreenUtils.isScreenLanscape(this)
        initView()
        initData()
        initReceiver()
        showKeyBoard()
    }

    /**
     * Loads the emotion list, first from the cached file and otherwise from the presenter; also
     * called each time the emotion panel opens.
     */
    private fun initData() {
        // dataUtils is created on every call, before the load guard; until the first call the
        // insets listener has nowhere to save the keyboard height.
        dataUtils = PEDataUtils(this, baseContext.applicationInfo.name)
        if (isLoadEmo) {
            return
        }
        isLoadEmo = true
        val readFileToStr = PEFileUtils.readFileToStr("", EMOTIONS_FILE_NAME)
        val emotionBeans: List<EmotionBean>? = Gson().fromJson(readFileToStr, EmotionBeanListTypeToken().type)
        // With no cached list the fetch is asynchronous and isLoadEmo stays true until
        // getEmotionDataSuccess or getEmotionDataFailure; with a cached list the adapter is filled
        // at once and the guard is released.
        if (emotionBeans == null || emotionBeans.isEmpty()) {
            mPresenter?.getEmotionData()
        } else {
            mEmotionBeans.clear()
            mEmotionBeans.addAll(emotionBeans)
            initEmotionAdapter()
            isLoadEmo = false
        }
    }

    /**
     * Picks the layout and edit box, restores the draft, and wires the text, touch, send and
     * insets handling; it must run before anything that uses etComment or tvSendComment.
     */
    private fun initView() {
        if (!PEBusinessLib.isAiqiyi()) {
            mBinding?.ivEmoji?.visibility = View.GONE
        }
        if (horizontal) {
            mBinding?.layoutCommentHorizontal?.visibility = View.VISIBLE
            mBinding?.layoutCommentPortrait?.visibility = View.GONE
            etComment = mBinding?.etCommentHorizontal
            tvSendComment = mBinding?.tvSendCommentHorizontal
        } else {
            mBinding?.layoutCommentHorizontal?.visibility = View.GONE
            mBinding?.layoutCommentPortrait?.visibility = View.VISIBLE
            etComment = mBinding?.etComment
            tvSendComment = mBinding?.tvSendComment
        }
        applyCommentEditHeightByOrientation()

        etComment?.setOnBackListener(object : PEEditText.OnBackListener {
            override fun onBack(view: TextView) {
                PELogUtils.d("PENewsInfo","onBack=====>")
                onOutsideClicked()
            }
        })
        mBinding?.ivEmoji?.setOnClickListener(this)
        //表情数量
        gridLayoutManager = GridLayoutManager(this, getSpanCount())
        mBinding?.emotionRecyclerView?.setLayoutManager(gridLayoutManager)
        mBinding?.layoutDelete?.setOnClickListener(this)
        mBinding?.viewOutside?.setOnClickListener(this)
        mBinding?.tvCancel?.setOnClickListener(this)

        fastEmoLayout = GridLayoutManager(this, getSpanCount())
        mBinding?.rvEmoFast?.setLayoutManager(fastEmoLayout)

        // Restores the draft stored under this reply's key, with bracketed emotion names converted
        // to images.
        var contentKey = getCommentContentKey()
        var content = mContentKeyMap?.get(contentKey) ?: ""
        if (!TextUtils.isEmpty(content)) {
            initCommentEtContent(content)
        }
        // Sets the send button for the initial text before the watcher is attached, because the
        // watcher only fires on later changes.
        updateCommentEtStatus(etComment?.getText().toString().trim())
        etComment?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    var content = s.toString()
                    updateCommentEtStatus(content)
                    if (PECommentEmoticonUtils.isContainsEmotion(content)) {
                        // Only acts once an emotion has been inserted from the panel, because
                        // before that mCommentEtSsb is null.
                        if (mCommentEtSsb != null && !TextUtils.isEmpty(content)) {
                            var endIndex = start + count
                            // Re-renders the whole text with emotion images when text is inserted
                            // anywhere but at the end. Example: content of length 5 with 3
                            // characters inserted at start 1 gives endIndex 4 < 5, so the text is
                            // reset and the cursor set to 4. The setText call re-enters this
                            // method with start 0 and count equal to the full length, so endIndex
                            // equals the length and the branch is not taken again.
                            if (endIndex < content.length) {
                                var insertContent = content.substring(start, endIndex)
                                PELogUtils.d("PENewsInfo","onTextChanged==>content=${content}, start=${start}, count=${count}" +
                                        ", insertContent=${insertContent}")
                                try {
                                    etComment?.setText(PECommentEmoticonUtils.getEmotionSpannableString(this@PESendReplyDialogActivity, content, 20))
                                    etComment?.setSelection(endIndex)
                                } catch (e: Exception) {
                                    PEExceptionUtils.printStackTrace(e)
                                    PELogUtils.w("schedulePage", "SendReplyDialogAct onTextChanged " + (e.message ?: "null"));
                                }
                            }
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Emptying the box also empties the mirror; updateCommentEtContent only resyncs
                // the mirror from non-empty text, so old text would otherwise come back on the
                // next insert.
                if (TextUtils.isEmpty(s?.toString())) {
                    if (mCommentEtSsb != null) {
                        mCommentEtSsb?.clear()
                    }
                }
            }
        })
        // Tapping the text while the emotion panel is open switches back to the keyboard after 300
        // ms; returning false lets the edit box still handle the touch itself, such as placing the
        // cursor.
        etComment?.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    val ll = mBinding?.layoutEmotion
                    if (ll != null && ll.isShown) {
                        // 延迟 300ms 后收起表情面板并切回键盘
                        mHandler.postDelayed({
                            // Skips the switch if the screen is closing by the time the delay
                            // ends.
                            if (isFinishing) {
                                return@postDelayed
                            }
                            // Cleared before the keyboard is shown so that the insets listener
                            // pads the root again.
                            mIsShowEmotion = false
                            setEmojiSelect(false)
                            mBinding?.layoutEmotion?.visibility = View.GONE
                            resetEmotionParentLayoutHeight()
                            // 将 softInputMode 切回 adjustResize
                            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                            // 弹出键盘
                            showKeyBoard()
                        }, 300)
                    }
                }
            }
            return@setOnTouchListener false
        }
        // Empty or whitespace-only text is ignored. The draft is dropped before the result is
        // known; on failure publishCommentFailure resets the flag so onPause saves the text again.
        tvSendComment?.setOnClickListener {
            val commentContent = etComment?.getText().toString().trim()
            if (!TextUtils.isEmpty(commentContent)) {
                // Over 5000 characters, the comment is not sent and the draft is kept.
                if (commentContent.length > 5000) {
                    PEToastUtil.showShortToast(this, resources.getString(com.ixsatro.appbusinessui.lib.R.string.pe_comment_content_out_of_limit))
                } else {
                    mIsNeedRemoveContentKey = true
                    removeCommentContentKey()
                    mPresenter?.publishComment(mQpid, mReply_id, commentContent, type, business_type, ext, isSendExt, extra, extraStr,
                        null)
                }
            }
        }
        // 监听键盘高度变化，展开时更新高度
        initListener()
    }

    /**
     * Columns for both emotion grids: 18 on a pad in landscape, 12 on a pad in portrait and 8 on
     * any other device.
     */
    private fun getSpanCount(): Int {
        return if (PEBusinessLib.getHostApi().isIqyPadDevice()) {
            if (PEScreenUtils.isScreenLanscape(this)) {
                18
            } else {
                12
            }
        } else {
            8
        }
    }

    /**
     * Runs only when the orientation actually changes: it resizes the edit box, updates the grid
     * columns and restarts a 1 s keyboard check. A second rotation within that second cancels the
     * pending check, so only the last one decides whether to close. isScreenChanging keeps the
     * insets listener from finishing the screen while the keyboard state settles.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        var isNewTmp = PEScreenUtils.isScreenLanscape(this)
        if (this.isLandscape != isNewTmp) {
            PELogUtils.d("PENewsInfo","onConfigurationChanged==>isLandscape=${isNewTmp}")
            this.isLandscape = isNewTmp
            applyCommentEditHeightByOrientation()
            gridLayoutManager?.setSpanCount(getSpanCount())
            fastEmoLayout?.setSpanCount(getSpanCount())
            if (isScreenChanging) {
                mHandler.removeCallbacks(screenChangeCheckKeyboardRun)
            }
            isScreenChanging = true
            // 旋转过程中键盘状态可能不准确，延迟1秒后再检查
            mHandler.postDelayed(screenChangeCheckKeyboardRun, 1000)
        }
    }

    /**
     * Applies only to the portrait layout's edit box: wrap-content height with a minimum of 55 dp
     * in landscape and 135 dp in portrait, converted to pixels (135 dp at density 2.0 is 270 px).
     */
    private fun applyCommentEditHeightByOrientation() {
        if (horizontal) return
        mBinding?.etComment?.let { editText ->
            val layoutParams = editText.layoutParams as? LinearLayout.LayoutParams ?: return
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
            // 横屏时降低最小高度，压缩整体弹窗高度；竖屏时保持原有高度
            val minHeightDp = if (isLandscape) 55f else 135f
            editText.minimumHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                minHeightDp,
                resources.displayMetrics
            ).toInt()
            editText.layoutParams = layoutParams
        }
    }

    /**
     * Runs 1 s after the last orientation change: clears isScreenChanging, then closes the screen
     * if neither the keyboard nor the emotion panel is showing.
     */
    private val screenChangeCheckKeyboardRun = Runnable {
        isScreenChanging = false
        // 旋转后键盘状态变化，如果键盘收起且表情未显示，且弹窗还在，finish
        if (!isScreenChanging && !hasKeyboard && !mIsShowEmotion) {
            finish()
        }
    }

    /**
     * Tracks keyboard visibility and height from window insets and pads the root so the input area
     * sits above the keyboard, or above the navigation bar when the keyboard is hidden.
     */
    private fun initListener() {
        mBinding?.root?.let { root ->
            androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
                val imeHeightResult = insets.getInsets(
                    androidx.core.view.WindowInsetsCompat.Type.ime()
                )
                val navBarResult = insets.getInsets(
                    androidx.core.view.WindowInsetsCompat.Type.navigationBars()
                )
                val imeHeight = imeHeightResult.bottom
                val navBarHeight = navBarResult.bottom
                val isKeyboardVisible = insets.isVisible(
                    androidx.core.view.WindowInsetsCompat.Type.ime()
                )
                val bottomPadding = if (isKeyboardVisible) imeHeight else navBarHeight

                if (isKeyboardVisible) {
                    hasKeyboard = true
                    lastImeVisible = true
                    // The stored height excludes the navigation bar: an IME bottom of 900 with a
                    // 120 navigation bar gives 780. onEmotionIvClicked adds the navigation bar
                    // back, so the panel covers the same 900.
                    mKeyBoardHeight = (imeHeightResult.bottom - navBarResult.bottom).coerceAtLeast(0)
                    dataUtils?.putInt("keyBoardHeight", mKeyBoardHeight)
                } else {
                    hasKeyboard = false
                }

                // 按键盘或导航栏高度设置底部 padding
                if (!mIsShowEmotion) {
                    v.setPadding(0, 0, 0, bottomPadding)
                }

                // 检测键盘从显示状态变为隐藏（用户点空白区域使键盘消失）
                if (!isKeyboardVisible && lastImeVisible && !mIsShowEmotion && !isScreenChanging) {
                    lastImeVisible = false
                    // 延迟确认键盘确实已消失
                    v.postDelayed({
                        if (!hasKeyboard && !mIsShowEmotion && !isFinishing) {
                            finish()
                        }
                    }, 100)
                }

                // Consumed so child views do not apply the insets a second time on top of this
                // padding.
                WindowInsetsCompat.CONSUMED
            }
        }
    }

    /**
     * 动态注册 broadcast receiver
     */
    private var mCommonReceiver: CommonReceiver? = null
    /**
     * Registers a local receiver that closes the screen on the play-next action; onDestroy
     * unregisters it and relies on this having run in onCreate. When ext is non-empty an event is
     * also posted on the default EventBus.
     */
    private fun initReceiver() {
        mCommonReceiver = CommonReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.fenrenor.XAPlugin.PLAY_NEXT_VIDEO_ACTION")
        LocalBroadcastManager.getInstance(this).registerReceiver(mCommonReceiver!!, intentFilter)
        if (!TextUtils.isEmpty(ext)) EventBus.getDefault().post(PEMessageEvent("2222", null))
    }

    private fun unRegisterCommonReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCommonReceiver!!)
    }

    /**
     * The list, count, like and dislike callbacks of the contract have no use here and are left
     * empty.
     */
    override fun getCommentDataSuccess(commentDataEntity: PECommentEntity?) {}

    override fun getCommentDataFailure(errCode: String?, errMsg: String?) {}

    override fun getCommentCountDataSuccess(response: String?) {
    }

    override fun getCommentCountDataFailure(errCode: String?, errMsg: String?) {
    }

    /**
     * Broadcasts the new comment first, then closes through the same keyboard-hiding path as a
     * cancel.
     */
    override fun publishCommentSuccess(commentBean: Comment?) {
        sendPublishCommentSuccessReceiver(commentBean)
        onOutsideClicked()
    }

    /**
     * Keeps the screen open and clears mIsNeedRemoveContentKey so onPause saves the unsent text as
     * a draft again. An empty message or the error code "-1" falls back to the generic error
     * string.
     */
    override fun publishCommentFailure(errCode: String?, errMsg: String?) {
        mIsNeedRemoveContentKey = false
        var tempMsg = errMsg
        if (TextUtils.isEmpty(errMsg) || TextUtils.equals("-1", errCode)) {
            tempMsg = getString(com.ixsatro.appbusinessui.lib.R.string.pe_error_hint)
        }
        PEToastUtil.showShortToast(this, tempMsg)
        PELogUtils.d("PENewsInfo","publishCommentFailure==>errCode=${errCode}, errMsg=${tempMsg}")
    }

    override fun getSecondCommentDataSuccess(commentDataEntity: PECommentEntity?) {
        
    }
    
    override fun getSecondCommentDataFailure(errCode: String?, errMsg: String?) {
        
    }

    override fun getCommentDissSuccess(response: String?) {
    }

    override fun getCommentDissFailure(errCode: String?, errMsg: String?) {
    }

    override fun getCommentLikeSuccess(response: String?) {
    }

    override fun getCommentLikeFailure(errCode: String?, errMsg: String?) {
    }

    override fun getCommentRemoveLikeSuccess(response: String?) {
    }

    override fun getCommentRemoveLikeFailure(errCode: String?, errMsg: String?) {
    }

    override fun getCommentRemoveDissSuccess(response: String?) {
    }

    override fun getCommentRemoveDissFailure(errCode: String?, errMsg: String?) {
    }

    /**
     * Uses only the first entry's emoticonList: it replaces mEmotionBeans, is written to the cache
     * file that initData reads, and refreshes the adapter. If that first entry has no emoticons
     * the list is cleared and the adapter refreshed empty; if the whole response is empty nothing
     * changes.
     */
    override fun getEmotionDataSuccess(emotionList: List<PEIQYEmoticonEntity?>?) {
        isLoadEmo = false
        PELogUtils.d("PENewsInfo","getEmotionDataSuccess==>")
        if (!PECommonUtils.isListEmpty(emotionList)) {
            var response = emotionList!!.get(0)
            mEmotionBeans.clear()
            if (PECommonUtils.isListNotEmpty(response?.emoticonList)) {
                mEmotionBeans.addAll(response?.emoticonList!!)
                PEFileUtils.writeStrToFile(PETypeConversionUtils.objToJson(response?.emoticonList), "", EMOTIONS_FILE_NAME)
            }
            initEmotionAdapter()
        }
    }

    /**
     * Releases the load guard so the next panel open tries again.
     */
    override fun getEmotionDataFailure(errMsg: String?) {
        PELogUtils.d("PENewsInfo","getEmotionDataFailure==>errMsg=${errMsg}")
        isLoadEmo = false
    }

    /**
     * 发送发表评论成功的广播
     */
    private fun sendPublishCommentSuccessReceiver(commentBean: Comment?) {
        // The receiver gets the new comment together with the original target, position and page
        // so it can place the reply; isReplySomeOne is true only when a user name was given.
        val intent = Intent()
        intent.setAction("com.fenrenor.XAPlugin.PUBLISH_COMMENT_SUCCESS_ACTION")
        intent.putExtra("fromPage", mFromPage)
        intent.putExtra("qpid", mQpid)
        intent.putExtra("newCommentBean", commentBean)
        intent.putExtra("replyBean", mReplyBean)
        intent.putExtra("reply_id", mReply_id)
        intent.putExtra("position", mPosition)
        intent.putExtra("isReplySomeOne", !TextUtils.isEmpty(mUname))
        intent.putExtra("replyFrom", replyFrom)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Draft key: the plain prefix for a top-level comment, or the prefix plus "_" and the reply
     * id, so reply id 42 gives replyContent_42.
     */
    private fun getCommentContentKey(): String {
        return if (!TextUtils.isEmpty(mReply_id)) {
            REPLY_CONTENT_KEY_PREFIX + "_" + mReply_id
        } else {
            REPLY_CONTENT_KEY_PREFIX
        }
    }

    /**
     * Broadcasts the map only when a draft under this key was actually removed.
     */
    private fun removeCommentContentKey() {
        var contentKey = getCommentContentKey()
        if (!TextUtils.isEmpty(contentKey) && mContentKeyMap?.containsKey(contentKey) == true) {
            mContentKeyMap?.remove(contentKey)
            updateContentKeyMapEntity()
        }
    }

    /**
     * The first call creates the adapter and attaches it to the grid; later calls, such as each
     * panel open with a cached list, only reapply the theme flags and reset the data.
     */
    private fun initEmotionAdapter() {
        if (mEmotionAdapter == null) {
            mEmotionAdapter = PECommentEmotionAdapter(this, mEmotionBeans)
            mEmotionAdapter?.setOnEmotionItemClickListener(object : PECommentEmotionAdapter.OnEmotionItemClickListener {
                override fun onItemClicked(emotionBean: EmotionBean?, position: Int) {
                    PELogUtils.d("PENewsInfo","onItemClicked==>position=${position}")
                    emotionBean?.let {
                        updateCommentEtContent(it.name)
                    }
                }
            })
            mEmotionAdapter?.setForceNight(isForceNight)
            mEmotionAdapter?.setForceLight(isForceLight)
            mBinding?.emotionRecyclerView?.setAdapter(mEmotionAdapter)
        } else {
            mEmotionAdapter?.setForceNight(isForceNight)
            mEmotionAdapter?.setForceLight(isForceLight)
            mEmotionAdapter?.setDatas(mEmotionBeans)
        }

    }

    private fun filterEmojiReady(beans: MutableList<EmotionBean>?) {
        if (!PELogUtils.DEBUG) {
            return
        }
        if (PECommonUtils.isListEmpty(beans)) {
            return
        }
        // 倒序遍历，删除元素不影响尚未处理的索引
        for (i in beans!!.size - 1 downTo 0) {
            val name = beans[i].name
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(PECommentEmoticonUtils.getEmotionPathByName(name))) {
                if (PELogUtils.DEBUG) {
                    PELogUtils.i("PENewsInfo","falst Emoji unready position=${i}, name=${name}")
                }
                beans.removeAt(i)
            }
        }
    }

    /**
     * 按固定顺序取出快捷表情
     */
    private fun getFastEmoList(): List<EmotionBean>? {
        if (mEmotionBeans.isEmpty()) {
            return null
        }
        val list = mutableListOf<EmotionBean>()
        val map = HashMap<String, EmotionBean>()
        for (bean in mEmotionBeans) {
            if (map.size >= 8) {
                break
            }
            val id = bean.id
            if (PEStringUtils.isEmpty(id)) {
                continue
            }
            if (!TextUtils.equals(id, "59") && !TextUtils.equals(id, "01")
                && !TextUtils.equals(id, "07")
                && !TextUtils.equals(id, "00")
                && !TextUtils.equals(id, "10")
                && !TextUtils.equals(id, "57")
                && !TextUtils.equals(id, "61")
                && !TextUtils.equals(id, "04")) {
                continue
            }
            map[id!!] = bean
        }
        map["59"]?.let { list.add(it) }
        map["01"]?.let { list.add(it) }
        map["07"]?.let { list.add(it) }
        map["00"]?.let { list.add(it) }
        map["10"]?.let { list.add(it) }
        map["57"]?.let { list.add(it) }
        map["61"]?.let { list.add(it) }
        map["04"]?.let { list.add(it) }
        return list
    }

    /**
     * 锁定表情所在的父布局高度为键盘高度
     */
    private fun lockEmotionParentLayoutHeight(height: Int?) {
        PELogUtils.d("PENewsInfo","lockEmotionParentLayoutHeight: ${height}")
        // A zero or missing height leaves the layout untouched, for example before any keyboard
        // height was saved on a device with no navigation bar, so the panel keeps its wrap-content
        // size.
        if ((height ?: 0) <= 0) return
        val layoutParams = mBinding?.layoutBottom?.layoutParams ?: return
        layoutParams.width  = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = height ?: ViewGroup.LayoutParams.WRAP_CONTENT
        mBinding?.layoutBottom?.layoutParams = layoutParams
    }

    /**
     * 恢复表情所在的父布局高度
     */
    private fun resetEmotionParentLayoutHeight() {
        // Undoes lockEmotionParentLayoutHeight once the keyboard is back, letting the bottom area
        // size itself to its content.
        PELogUtils.d("PENewsInfo","resetEmotionParentLayoutHeight")
        val layoutParams = mBinding?.layoutBottom?.layoutParams ?: return
        layoutParams.width  = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mBinding?.layoutBottom?.layoutParams = layoutParams
    }

    /**
     * Fills the box from a saved draft with emotion images and puts the cursor at the end; the
     * button state is set from the raw text first.
     */
    private fun initCommentEtContent(content: String) {
        updateCommentEtStatus(content)
        if (!TextUtils.isEmpty(content)) {
            etComment?.setText(PEBusinessLib.getHostApi().getCommentApi()?.getEmotionSpannableString(this, content, 20))
            etComment?.setSelection(content.length)
        }
    }

    /**
     * 处理表情点击,更新评论编辑框中的内容
     */
    internal fun updateCommentEtContent(emotionName: String?) {
        // Inserts the emotion name at the cursor, or appends it when the cursor is at the end,
        // then sets the box text to the spannable mirror so the new name shows as an image.
        var emotionName = emotionName ?: ""
        if (!TextUtils.isEmpty(emotionName)) {
            var content = getCommentEtContent()
            // The mirror is created lazily from the current text, with the bracketed names already
            // in it spanned.
            if (mCommentEtSsb == null) {
                if (!TextUtils.isEmpty(content)) {
                    mCommentEtSsb = SpannableStringBuilder(content)
                    convertEmotionContent(mCommentEtSsb!!, content, 18)
                    PELogUtils.d("PENewsInfo","updateCommentEtContent==>create content spannable")
                } else {
                    mCommentEtSsb = SpannableStringBuilder()
                    PELogUtils.d("PENewsInfo","updateCommentEtContent==>create empty spannable")
                }
            }
            PELogUtils.d("PENewsInfo","content=${content}, ssb=${mCommentEtSsb}")
            // If the box was edited since the last insert, the mirror is rebuilt from the box text
            // before the new name is added, so typed text is kept.
            if (!TextUtils.isEmpty(content) && content != mCommentEtSsb.toString()) {
                mCommentEtSsb?.clear()
                mCommentEtSsb?.append(content)
                convertEmotionContent(mCommentEtSsb!!, content, 18)
            }
            var selectionStart = etComment?.getSelectionStart() ?: 0
            var editable = etComment?.getEditableText()
            PELogUtils.d("PENewsInfo","updateCommentEtContent==>selectionStart=${selectionStart}, editable.length=${editable?.length}, content=${content}")
            // A cursor strictly inside the text takes the insert branch; a cursor at the end, or
            // an empty box, takes the append branch. Example: with text of length 5 and the cursor
            // at 2, the name is inserted at 2 and the cursor ends at 2 plus the name length.
            if (selectionStart >= 0 && selectionStart < (editable?.length ?: 0)) {
                editable?.insert(selectionStart, content)
                var selectionEnd = etComment?.getSelectionEnd() ?: 0
                mCommentEtSsb?.insert(selectionStart, emotionName)
                PELogUtils.d("PENewsInfo","updateCommentEtContent==>insert emotion spannable==>content=${mCommentEtSsb}, newContent=${getCommentEtContent()}" +
                        ", selectionStart=${selectionStart}, selectionEnd=${selectionEnd}, emotionName=${emotionName}, emotionEnd=${selectionStart + emotionName.length}")
                mCommentEtSsb?.setSpan(PECommentEmoticonUtils.getImageSpanByEmotionName(this, emotionName, 18),
                    selectionStart, selectionStart + emotionName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                etComment?.setText(mCommentEtSsb)
                etComment?.setSelection(selectionStart + emotionName.length)
            } else {
                editable?.append(emotionName)
                var selectionEnd = etComment?.getSelectionEnd() ?: 0
                mCommentEtSsb?.append(emotionName)
                PELogUtils.d("PENewsInfo","updateCommentEtContent==>append emotion spannable==>content=${mCommentEtSsb}" +
                        ", selectionStart=${selectionStart}, selectionEnd=${selectionEnd}, emotionName=${emotionName}")
                mCommentEtSsb?.setSpan(PECommentEmoticonUtils.getImageSpanByEmotionName(this, emotionName, 18),
                    selectionStart, selectionEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                etComment?.setText(mCommentEtSsb)
                // After an append the cursor goes to the end of the text.
                if (!TextUtils.isEmpty(getCommentEtContent())) {
                    etComment?.setSelection(getCommentEtContent().length)
                }
            }
        }
    }

    /**
     * 转换表情为SpannableString
     */
    private fun convertEmotionContent(ssb: SpannableStringBuilder, content: String, drawableBound: Int) {
        // Spans each [..] pair in order. Example: "[a]x[b]" spans 0..3, then 4..7, then the search
        // for "[" from index 5 finds none and the loop stops. It also stops when no "]" remains or
        // when the next "[" is at or after the next "]".
        var startIndex = 0
        var endIndex = 0
        if (!content.contains("[") || !content.contains("]")) {
            return
        }
        while (true) {
            startIndex = content.indexOf("[", startIndex)
            if (startIndex == -1) {
                break
            }
            endIndex = content.indexOf("]", endIndex)
            if (endIndex == -1) {
                break
            }
            if (startIndex >= endIndex) {
                break
            } else {
                var emotionNameStr = content.substring(startIndex, endIndex + 1)
                PELogUtils.d("PENewsInfo","updateViewHolder==>startIndex=${startIndex}, endIndex=${endIndex}, emotionNameStr=${emotionNameStr}")
                ssb.setSpan(PECommentEmoticonUtils.getImageSpanByEmotionName(this, emotionNameStr, drawableBound),
                    startIndex, endIndex + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                endIndex = endIndex + 1
                startIndex = startIndex + 1
                PELogUtils.d("PENewsInfo","updateViewholder==>after...startIndex=${startIndex}, endIndex=${endIndex}")
            }
        }
    }

    private fun getCommentEtContent(): String {
        var content = etComment?.getText().toString()
        return if (TextUtils.isEmpty(content)) "" else content
    }

    /**
     * The send button is enabled only when mOpenCommentIqiyi is "1"; it is then dimmed to 0.5
     * alpha for empty text and fully opaque otherwise, with null text counting as non-empty. In
     * every other case it stays disabled and dimmed, whatever the text.
     */
    private fun updateCommentEtStatus(content: String?) {
        if ("1" == mOpenCommentIqiyi) {
            tvSendComment?.setEnabled(true)
            if (content != null && TextUtils.isEmpty(content)) {
                tvSendComment?.alpha = 0.5f
            }else{
                tvSendComment?.alpha = 1f
            }
        } else {
            tvSendComment?.setEnabled(false)
            tvSendComment?.alpha = 0.5f
        }
    }

    /**
     * Posted to the edit box so focus and the keyboard request run after the view is laid out; the
     * hint names the user when the reply is to one.
     */
    private fun showKeyBoard() {
        etComment?.post {
            etComment?.setFocusable(true)
            etComment?.setFocusableInTouchMode(true)
            etComment?.requestFocus()
            if (!TextUtils.isEmpty(mUname)) {
                etComment?.setHint("回复 ${mUname}：")
            } else {
                etComment?.setHint(com.ixsatro.appbusinessui.lib.R.string.pe_send_comment_hint)
            }
            val controller = ViewCompat.getWindowInsetsController(etComment!!)
            controller?.show(WindowInsetsCompat.Type.ime())
            PEKeyboardUtils.showKeyBoard(this@PESendReplyDialogActivity, etComment)
        }
    }

    /**
     * Closes this screen when the play-next action is broadcast locally.
     */
    private inner class CommonReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null && "com.fenrenor.XAPlugin.PLAY_NEXT_VIDEO_ACTION".equals(intent.action)) {
                finish()
            }
        }
    }

    /**
     * Routes the emoji, delete, outside and cancel clicks; outside and cancel share the closing
     * path.
     */
    override fun onClick(view: View) {
        when (view.id) {
            com.ixsatro.appbusinessui.lib.R.id.iv_emoji -> {
                onEmotionIvClicked()
            }
            com.ixsatro.appbusinessui.lib.R.id.layout_delete -> {
                onDeleteLayoutClicked()
            }
            com.ixsatro.appbusinessui.lib.R.id.view_outside, com.ixsatro.appbusinessui.lib.R.id.tv_cancel -> {
                onOutsideClicked()
            }
        }
    }

    /**
     * Toggles between the keyboard and the emotion panel in the same bottom space.
     */
    private fun onEmotionIvClicked() {
        // 读取导航栏底部高度
        val insets = androidx.core.view.ViewCompat.getRootWindowInsets(mBinding!!.root)
        val navBarBottom = insets?.getInsets(
            androidx.core.view.WindowInsetsCompat.Type.navigationBars()
        )?.bottom ?: 0

        // mIsShowEmotion is set before the keyboard is hidden so the insets listener neither
        // finishes the screen nor pads the root again. adjustNothing keeps the window from
        // resizing while the keyboard goes away, and after 100 ms the bottom layout is locked to
        // the saved keyboard height plus the navigation bar, then the panel is shown and filled.
        if (hasKeyboard) { // 当前处于键盘情况
            mIsShowEmotion = true
            // 临时将 softInputMode 设为 adjustNothing
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            // 先隐藏键盘，延迟后再展示表情面板
            PEKeyboardUtils.hideKeyBoard(etComment)
            mHandler.postDelayed({
                lockEmotionParentLayoutHeight((dataUtils?.getInt("keyBoardHeight", 0) ?: 0) + navBarBottom)
                mBinding?.root?.setPadding(0, 0, 0, 0)
                setEmojiSelect(true)
                mBinding?.layoutEmotion?.visibility = View.VISIBLE
                initData()
            }, 100)

        } else {
            // No keyboard, which includes the panel already being open: close the panel, restore
            // adjustResize and bring the keyboard back.
            mIsShowEmotion = false
            setEmojiSelect(false)
            mBinding?.layoutEmotion?.visibility = View.GONE
            resetEmotionParentLayoutHeight()
            // 改回 adjustResize
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            showKeyBoard()
        }
    }

    private fun setEmojiSelect(isSelect: Boolean) {
        if (isForceNight) {
            mBinding?.ivEmoji?.setText(getString(com.ixsatro.ui.lib.R.string.pe_e936))
        } else if (isForceLight) {
            mBinding?.ivEmoji?.setText(getString(com.ixsatro.ui.lib.R.string.pe_e936))
        } else {
            mBinding?.ivEmoji?.setText(getString(com.ixsatro.ui.lib.R.string.pe_e936))
        }
    }

    /**
     * Sends a delete key press and release to the edit box, so it removes text before the cursor
     * as the keyboard's backspace would.
     */
    private fun onDeleteLayoutClicked() {
        val keyEventDown = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
        val keyEventUp = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
        etComment?.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown)
        etComment?.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp)
    }

    /**
     * Shared closing path for cancel, outside tap, back in the edit box and a successful send; the
     * 200 ms delay gives the keyboard time to go away before finishing.
     */
    private fun onOutsideClicked() {
        // 先切为 adjustNothing，再隐藏键盘
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // 快速隐藏键盘
        PEKeyboardUtils.hideKeyBoard(etComment)
        mHandler.postDelayed({
            finish()
        }, 200)
    }

    /**
     * 更新content key map
     */
    private fun updateContentKeyMapEntity() {
        // Broadcasts the draft entity so its holder can store the change; the extra is null when
        // no entity was passed in.
        val intent = Intent()
        intent.setAction("com.fenrenor.XAPlugin.SAVE_CONTENT_KEY_MAP_SUCCESS_ACTION")
        intent.putExtra("contentKeyMapEntity", mContentKeyMapEntity)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Saves the draft on each pause: non-empty text is stored unless a send is in progress, and
     * empty text stores an empty string for this key. Non-empty text during a send stores nothing,
     * since removeCommentContentKey already dropped that key.
     */
    override fun onPause() {
        super.onPause()
        PELogUtils.d("PENewsInfo","onPause==>")
        var contentKey = getCommentContentKey()
        var content = etComment?.getText().toString().trim()
        if (!TextUtils.isEmpty(content) && !mIsNeedRemoveContentKey) {
            mContentKeyMap!!.put(contentKey, content)
            updateContentKeyMapEntity()
        } else if (TextUtils.isEmpty(content)) {
            mContentKeyMap!!.put(contentKey, "")
            updateContentKeyMapEntity()
        }
    }

    /**
     * Removing every handler callback stops pending panel, rotation and finish steps from running
     * on a destroyed screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        sCurInstanceRef = null
        mHandler.removeCallbacksAndMessages(null)
        unRegisterCommonReceiver()
        isShowing = false
    }

    /**
     * The exit animation depends on the host; isShowing and the static reference are cleared here
     * as well as in onDestroy.
     */
    override fun finish() {
        super.finish()
        sCurInstanceRef = null
        if(PEBusinessLib.isAiqiyi()) overridePendingTransition(0, com.ixsatro.ui.lib.R.anim.pe_push_up_out)
        else overridePendingTransition(0, com.ixsatro.appbusinessui.lib.R.anim.pe_fade_out)
        isShowing = false
    }

    private fun updateExt(ext: String?) {
        this.ext = ext
        PELogUtils.d("PENewsInfo", "ext发生变化=${ext}")
    }


    companion object {

        private const val REPLY_CONTENT_KEY_PREFIX = "replyContent"
        private const val EMOTIONS_FILE_NAME = "emotionList"

        /**
         * Set true when a launch starts and set false in finish and onDestroy, so other code can
         * check whether this screen is up.
         */
        var isShowing: Boolean = false
        private var sCurInstanceRef: WeakReference<PESendReplyDialogActivity>? = null

        /**
         * Builds the extras that onCreate reads and starts the screen, with a host-specific enter
         * animation when the context is an Activity. qpid, the draft entity and openCommentIqiyi
         * come only from iCommentOwner; without one, the send button stays disabled and drafts
         * start from an empty map.
         */
        fun startSendReplyDiaPELogUtilsActivity(
            context: Context,
            reply_id: String?,
            position: Int?,
            uname: String?,
            fromPage: String?,
            replyBean: Comment?,
            replyFrom: String?,
            isForceNight: Boolean?,
            isForceLight: Boolean?,
            business_type: String?,
            type: String?,
            iCommentOwner: IPECommentOwner?,
            formLoginSuccess: Boolean? = false,
            isSendExt: Boolean? = false,
            extra: String?,
            extraStr: String?) {

            isShowing = true

            val intent = Intent(context, PESendReplyDialogActivity::class.java)
            intent.putExtra("fromPage", fromPage)
            intent.putExtra("reply_id", reply_id)
            intent.putExtra("replyBean", replyBean)
            intent.putExtra("position", position)
            intent.putExtra("uname", uname) //如果为空不是回复的回复，如果不为空是回复的回复
            intent.putExtra("replyFrom", replyFrom)
            intent.putExtra("isForceNight",isForceNight)
            intent.putExtra("isForceLight",isForceLight)
            intent.putExtra("business_type",business_type)
            intent.putExtra("type",type)
            intent.putExtra("isSendExt",isSendExt)
            intent.putExtra("extra",extra)
            intent.putExtra("extraStr",extraStr)
            if (iCommentOwner != null) {
                intent.putExtra("qpid", iCommentOwner.getQpid())
                intent.putExtra("contentKeyMapEntity", iCommentOwner.getContentKeyMapEntity())
                intent.putExtra("openCommentIqiyi", iCommentOwner.getOpenCommentIqiyi())
            }
            context.startActivity(intent)
            (context as? Activity)?.apply {
                if(PEBusinessLib.isAiqiyi()) overridePendingTransition(com.ixsatro.ui.lib.R.anim.pe_push_up_in, com.ixsatro.ui.lib.R.anim.pe_push_up_out)
                else overridePendingTransition(com.ixsatro.appbusinessui.lib.R.anim.pe_fade_in, com.ixsatro.appbusinessui.lib.R.anim.pe_fade_out);
            }
        }

        /**
         * Replaces ext on the open instance so the next publish uses it; only logs when no
         * instance reference is held.
         */
        fun updateExtParam(ext:String?){
            if(sCurInstanceRef!=null){
                sCurInstanceRef?.get()?.updateExt(ext)
            }else{
                PELogUtils.d("PENewsInfo", "当前界面为空")
            }
        }

        /**
         * Finishes the open instance, if there is one, and drops the reference.
         */
        fun dismiss() {
            sCurInstanceRef?.get()?.finish()
            sCurInstanceRef = null
        }
    }

}
