package com.ixsatro.aibusinesslib.search.view

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixsatro.aibusinesslib.search.adapter.PEAiSearchAdapter
import com.ixsatro.aibusinesslib.search.viewmodel.PEAiSearchContentRecommendData
import com.ixsatro.aibusinesslib.search.viewmodel.PEAiSearchResultData
import com.ixsatro.aibusinesslib.search.viewmodel.PEAiSearchResultTypeConst
import com.ixsatro.aibusinesslib.search.viewmodel.PEAiSearchViewModel
import com.ixsatro.business.lib.ai.entity.PEAiSearchConst
import com.ixsatro.business.lib.ai.entity.PEAiSearchResultConfigEntity
import com.ixsatro.business.lib.ai.logger.PEAISearchLogger
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.passport.Callback
import com.ixsatro.mobile.aibusiness.lib.databinding.PeActivityAiSearchBinding
import kotlin.jvm.internal.Ref

/**
 * AI 搜索页：持有 PEAiSearchViewModel，打开问答 WebSocket；点底部栏打开输入框，问题发到 WebSocket，
 * 回答按 markdown 显示并附推荐内容；收到跳转指令时按秒倒计时后跳转
 */
class PEAiSearchActivity : AppCompatActivity(), PEAiSearchListener, PEAiBottomView.OnBottomClickListener,
    PEInputBoxDialog.ClickSendCallBack {

    /**
     * Main-thread handler that runs the jump countdown; its pending task is removed in onDestroy.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    private lateinit var binding: PeActivityAiSearchBinding
    private lateinit var viewModel: PEAiSearchViewModel

    /**
     * 当前跳转倒计时的标识（收到跳转指令时的时间戳），新的跳转会让旧的倒计时失效
     */
    private var jumpTs = 0L
    private var jumpTask: JumpTimerTask? = null

    private lateinit var adapter: PEAiSearchAdapter
    private var inputDialog: PEInputBoxDialog? = null
    private var configInfo: PEAiSearchResultConfigEntity? = null
    /**
     * The last question sent; resend rows and recommendation rows reuse it.
     */
    private var lastQuestion = ""
    /**
     * 连接断开后，下一个问题先重新连接再发送
     */
    private var isSocketFailed = false
    /**
     * 问题已发出、回答还没结束
     */
    private var isAnswering = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PeActivityAiSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }
        binding.searchBottomBar.mListener = this
        binding.searchBottomBar.setType(PEAiBottomView.PEBottomToken.INPUT)
        adapter = PEAiSearchAdapter(this)
        binding.rvAiSearchContent.layoutManager = LinearLayoutManager(this)
        binding.rvAiSearchContent.adapter = adapter
        viewModel = ViewModelProvider(this)[PEAiSearchViewModel::class.java]
        // Server messages arrive through LiveData, so they are delivered only while the page is at
        // least started.
        viewModel.searchResultInfo.observe(this) { onSearchResult(it) }
        val passport = PEBusinessLib.getPassportApi()
        val host = PEBusinessLib.getHostApi()
        // The socket is opened once per activity instance. The last argument is the current time
        // in ms, as a string.
        viewModel.openWebSocket(passport.getUid(), host.getDeviceId(), passport.getAuthToken(),
            host.getSessionId() ?: "", System.currentTimeMillis().toString())
    }

    private fun onSearchResult(result: PEAiSearchResultData) {
        when (result.type) {
            PEAiSearchResultTypeConst.TYPE_JUMP -> {
                // A jump without a uri is ignored, and a missing delay is passed as 0 seconds.
                val uri = result.jumpInfo?.uri ?: return
                startJumpTimer(result.jumpInfo?.delay ?: 0, uri)
            }
            // An open socket clears the failed flag, so the next send does not reopen it.
            PEAiSearchResultTypeConst.TYPE_WS_OPEN -> isSocketFailed = false
            PEAiSearchResultTypeConst.TYPE_HEADER -> configInfo = result.configInfo
            PEAiSearchResultTypeConst.TYPE_NOT_LOGIN -> binding.searchBottomBar.setType(PEAiBottomView.PEBottomToken.LOGIN)
            // A new status replaces the last row when that row is also a status; otherwise a new
            // row is added.
            PEAiSearchResultTypeConst.TYPE_ANSWER_STATUS ->
                if (!adapter.updateLastRow(result.type, result.text, false)) addRow(result)
            PEAiSearchResultTypeConst.TYPE_ANSWER_CONTENT -> {
                // 第一段新起一行 markdown，后面的接在它后面；服务端结束标记到来时回答打印完
                if (result.answerStatus == PEAiSearchResultData.AnswerStatus.SERVER_ANSWER_END) {
                    onAnswerPrintFinish(true)
                } else if (result.answerIndex == 0 || !adapter.updateLastRow(result.type, result.text, true)) {
                    addRow(result)
                }
            }
            PEAiSearchResultTypeConst.TYPE_ANSWER_RECOMMEND_AVM -> {
                // Rows appear in this order: matches, then videos, then news; an empty list adds
                // nothing.
                addRecommendRow(result.matchList, PEAiSearchResultData.PEAiSearchContentRecommendType.MATCH)
                addRecommendRow(result.videoList, PEAiSearchResultData.PEAiSearchContentRecommendType.VIDEO)
                addRecommendRow(result.newsList, PEAiSearchResultData.PEAiSearchContentRecommendType.NEWS)
            }
            // Both kinds are shown as recommended-question rows, one row per question.
            PEAiSearchResultTypeConst.TYPE_RECOMMEND_INPUT, PEAiSearchResultTypeConst.TYPE_ANSWER_RECOMMEND_QUESTION ->
                result.questionList?.forEach {
                    addRow(PEAiSearchResultData().apply {
                        type = PEAiSearchResultTypeConst.TYPE_ANSWER_RECOMMEND_QUESTION
                        questionInfo = it
                    })
                }
            // The recommendation rows come back later as TYPE_GET_RECOMMEND_INFO.
            PEAiSearchResultTypeConst.TYPE_CONTENT_RECOMMEND ->
                viewModel.requestRecommendInfo(PEBusinessLib.getPassportApi().getUid(), result.text, System.currentTimeMillis())
            PEAiSearchResultTypeConst.TYPE_GET_RECOMMEND_INFO -> {
                addRecommendRow(result.recommendContentList, viewModel.getRecommendType(result.answerId))
                // 推荐卡片插入完，放出缓存的回答内容
                if (viewModel.curAnswerStatus == PEAiSearchResultData.AnswerStatus.ANSWERING_INSERT_CONTENT) {
                    viewModel.curAnswerStatus = PEAiSearchResultData.AnswerStatus.ANSWERING
                }
            }
            PEAiSearchResultTypeConst.TYPE_OUT_LIMIT -> {
                // The notice row is added before the bottom bar goes back to input.
                addRow(result)
                onAnswerPrintFinish(true)
            }
            // An error offers a resend but is not marked as a network error.
            PEAiSearchResultTypeConst.TYPE_ERROR -> addResendRow(result.text ?: "", false)
            PEAiSearchResultTypeConst.TYPE_WEBSOCKET_FAILURE -> {
                isSocketFailed = true
                // With no answer in progress only the flag is set, and the next send reopens the
                // socket.
                if (isAnswering) {
                    viewModel.stopAnswer(true)
                    addResendRow("网络连接失败，点击重新发送", true)
                }
            }
        }
    }

    private fun addRow(row: PEAiSearchResultData) {
        adapter.addData(row)
        // Keeps the newest row in view.
        binding.rvAiSearchContent.scrollToPosition(adapter.itemCount - 1)
    }

    private fun addRecommendRow(list: List<PEAiSearchContentRecommendData>?, recommendType: PEAiSearchResultData.PEAiSearchContentRecommendType) {
        // A null or empty list adds no row.
        if (list.isNullOrEmpty()) return
        addRow(PEAiSearchResultData().apply {
            type = PEAiSearchResultTypeConst.TYPE_CONTENT_RECOMMEND
            recommendContentList = list
            this.recommendType = recommendType
            question = lastQuestion
        })
    }

    private fun addResendRow(text: String, isNetError: Boolean) {
        addRow(PEAiSearchResultData().apply {
            type = PEAiSearchResultTypeConst.TYPE_USER_RE_SEND
            this.text = text
            this.isNetError = isNetError
        })
        // A resend row ends the answer and frees the bottom bar for input.
        onAnswerPrintFinish(true)
    }

    private fun send(question: String) {
        // The socket is reopened first when the last one failed.
        if (isSocketFailed) viewModel.reopenWebSocket()
        lastQuestion = question
        addRow(PEAiSearchResultData().apply {
            type = PEAiSearchResultTypeConst.TYPE_USER_INPUT
            text = question
        })
        binding.searchBottomBar.setInputContent("")
        binding.searchBottomBar.setType(PEAiBottomView.PEBottomToken.LOAD)
        // Set before sending, so a socket failure reported for this question adds a resend row.
        isAnswering = true
        viewModel.sendQuestion(question)
    }

    private fun stopAnswer() {
        viewModel.stopAnswer(false)
        // Passing false marks a stop by the user; the socket-failure path passes true.
        addResendRow("已停止回答，点击重新回答", false)
    }

    private fun jump(uri: String?) {
        // Null or empty uris are ignored.
        if (!uri.isNullOrEmpty()) PEBusinessLib.getRouterApi().jumpToWithUri(this, uri)
    }

    //-------------------------------底部栏与输入框--------------------------------
    override fun onSendClick() {
        // The dialog is created once and reused, and the bottom bar's current text is put into it
        // each time.
        val dialog = inputDialog ?: PEInputBoxDialog(this).also {
            it.setClickSendCallBack(this)
            inputDialog = it
        }
        dialog.setContent(null, binding.searchBottomBar.curQuestion)
        dialog.show()
    }

    override fun onSendMsgClick(question: String) = send(question)

    override fun onLoadClick() = stopAnswer()

    override fun onLoginClick() {
        // 登录后重新打开页面，用登录用户重新连接
        PEBusinessLib.getPassportApi().loginWithSuccessCallback(object : Callback<String>() {
            override fun onSuccess(result: String) = recreate()
        })
    }

    override fun clickSend(content: String) = send(content)

    override fun overMaxTextLength() {
    }

    /**
     * 没发出去的文字留在底部栏上，点发送即可发出
     */
    override fun clickBackKey(content: String) {
        binding.searchBottomBar.setInputContent(content)
        binding.searchBottomBar.setType(if (content.isEmpty()) PEAiBottomView.PEBottomToken.INPUT else PEAiBottomView.PEBottomToken.CONTENT)
    }

    override fun clickStop() = stopAnswer()

    //-------------------------------PEAiSearchListener--------------------------------
    override fun onMarkdownTextViewSizeChanged(width: Int, height: Int) {
        // Keeps the growing markdown answer in view as its height changes.
        binding.rvAiSearchContent.scrollToPosition(adapter.itemCount - 1)
    }

    /**
     * The row's flags are not used here; the last question is simply sent again.
     */
    override fun onReSendQuestion(isNetError: Boolean, isReAnswer: Boolean) = send(lastQuestion)

    override fun onEvaluateClick(answerId: String, value: String) = viewModel.sendEvaluate(answerId, value)

    override fun onAnswerPrintFinish(isAnswerFinish: Boolean) {
        if (isAnswerFinish) {
            isAnswering = false
            binding.searchBottomBar.setType(PEAiBottomView.PEBottomToken.INPUT)
        }
    }

    override fun onRecommendUserInputClick(input: String, uri: String) {
        // An empty uri means the recommendation is a question to send; otherwise it is a link to
        // open.
        if (uri.isEmpty()) send(input) else jump(uri)
    }

    override fun onOutLimitToBuyCLick() = jump(configInfo?.purchaseJumpUri)

    override fun onRecommendVideoClick(result: String, index: Int) {
    }

    override fun onRecommendVideoMoreClick() {
    }

    override fun onRecommendMatchClick(result: String, index: Int) {
    }

    override fun onRecommendMatchMoreClick() {
    }

    override fun onRecommendNewsClick(result: String, index: Int) {
    }

    override fun onRecommendNewsMoreClick() {
    }

    override fun onLinkClick(content: String) = jump(content)

    override fun onRecommendContentDataClick(uri: String, index: Int) = jump(uri)

    /**
     * The question is URL-encoded and appended as the text parameter of the fixed more-content
     * uri.
     */
    override fun onRecommendContentMoreClick(question: String, type: PEAiSearchResultData.PEAiSearchContentRecommendType, index: Int) =
        jump(PEAiSearchConst.SEARCH_RECOMMEND_CONTENT_MORE_URI + "&text=" + Uri.encode(question))

    override fun onJumpTextClick(uri: String) {
        // The countdown is cancelled first, so it cannot jump a second time.
        onCancelJumpClick()
        jump(uri)
    }

    override fun onCancelJumpClick() {
        jumpTask?.let { mainHandler.removeCallbacks(it) }
        jumpTask = null
    }

    /**
     * 每秒一跳，共 delaySeconds 跳，结束后跳转 uri
     */
    private fun startJumpTimer(delaySeconds: Int, uri: String) {
        // Any running countdown is removed first. jumpTs also changes, so a finish from an older
        // task is ignored.
        jumpTask?.let { mainHandler.removeCallbacks(it) }
        jumpTs = System.currentTimeMillis()
        val task = JumpTimerTask(Ref.IntRef(), delaySeconds, this, jumpTs, 1000, uri)
        jumpTask = task
        mainHandler.post(task)
    }

    fun onJumpTimerTick(tick: Int, total: Int, ts: Long) {
        // For example, total 3 and tick 1 logs "jump in 2s".
        PEAISearchLogger.d(TAG, "jump in ${total - tick}s ts=$ts")
    }

    fun onJumpTimerFinish(ts: Long, uri: String) {
        // Only the newest countdown may jump.
        if (ts != jumpTs) {
            return
        }
        jumpTask = null
        PEBusinessLib.getRouterApi().jumpToWithUri(this, uri)
    }

    override fun onDestroy() {
        // Removes the pending tick so no jump runs after the page is gone.
        jumpTask?.let { mainHandler.removeCallbacks(it) }
        viewModel.destroy()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "PEAiSearchActivity"
    }
}
