/*
 * Turns the AI search socket's callbacks into a stream of PEAiSearchResultData events on one
 * LiveData, each tagged with a numeric type that observers switch on. Each socket callback is
 * relaunched on viewModelScope and handed to a deal* method. Most deal* methods build a result and
 * publish it at once. Answer text is different: it is appended to a StringBuffer and drained by a
 * coroutine that ticks every 200 ms. On each tick, checkDealAnswer emits plain text, holds back a
 * possible <rel_id> tag until enough characters arrive, and replaces a complete valid tag with a
 * recommend-card event. The send* methods reset the status, buffer and drain job before asking the
 * server, so they must run before the reply for that request arrives.
 */
package com.ixsatro.aibusinesslib.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixsatro.aibusinesslib.search.adapter.MarkDownStyleHelper
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.business.lib.ai.entity.PEAiSearchHistoryEntity
import com.ixsatro.business.lib.ai.entity.PEAiSearchJumpEntity
import com.ixsatro.business.lib.ai.entity.PEAiSearchRecommendInputEntity
import com.ixsatro.business.lib.ai.entity.PEAiSearchResultConfigEntity
import com.ixsatro.business.lib.ai.entity.PEGetRecommendEntity
import com.ixsatro.business.lib.ai.logger.PEAISearchLogger
import com.ixsatro.business.lib.ai.model.PEAiSearchModel
import com.ixsatro.business.lib.ai.model.PEAiSearchResultCallback
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpError
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity
import com.ixsatro.ui.base.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class PEAiSearchViewModel : BaseViewModel() {
    internal val TAG = "xmk PEAiSearchActivity"

    // 匹配推荐内容标签 <rel_id>[...]</rel_id>
    // DOT_MATCHES_ALL - 让点号匹配到行尾符号
    // IGNORE_CASE - 让正则匹配的时候忽略大小写
    private val regexRelId =
        Regex("<rel_id>(.*?)</rel_id>", setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE))


    /**
     * Single channel for every event this class produces; consumers tell events apart by
     * result.type. Values are set on the main thread, so active observers get each one in turn,
     * while an inactive observer only sees the latest.
     */
    val searchResultInfo: MutableLiveData<PEAiSearchResultData> =
        MutableLiveData<PEAiSearchResultData>()
    private val searchModel = PEAiSearchModel()

    //-------------------------------WebSocket Operator--------------------------------
    var curAnswerStatus = PEAiSearchResultData.AnswerStatus.READY_TO_ANSWER
    /**
     * Holds answer text that has arrived but not yet been emitted. The socket path and
     * checkDealAnswer lock on this object, and doResetVar empties it for each new request.
     */
    var answerContentBuffer = StringBuffer()
    /**
     * Only the scripted answer coroutines use this job; stopAnswer cancels it.
     */
    private var answerJob: Job? = null
    /**
     * The drain coroutine started by startAnswerSchedule; at most one is kept, since starting a
     * new one cancels the old one.
     */
    private var answerBufferJob: Job? = null
    private var answerStatusIndex = 0
    /**
     * Sequence number given to each emitted answer chunk; answerEnd puts it back to 0.
     */
    private var answerContentIndex = 0
    var curQuestionType = PEAiSearchResultData.PEAiSearchQuestionType.WELCOME
    var isCurReceiveStatus = false
    /**
     * Set only by dealAnswerEnd, once the server says the answer is complete; the drain loop may
     * exit only after this is true and the buffer is empty.
     */
    private var isScheduleFinish = false
    /**
     * Keeps a single drain coroutine per answer. It is set when the first chunk is buffered and
     * cleared when the drain job ends or is stopped.
     */
    private var isStartSchedule = false
    //-------------------------------WebSocket Operator--------------------------------

    //----------------------------------------WebSocket Listener-------------------------------------------
    private val searchResultCallback = object : PEAiSearchResultCallback {
        override fun onReceiveOpen() {
            PEAISearchLogger.d(TAG, "ylog PEAiSearchViewModel onReceiveOpen curAnswerStatus=$curAnswerStatus")
            // Each callback relaunches its work on viewModelScope so the LiveData is written from
            // the main thread; these coroutines are cancelled together with the ViewModel.
            viewModelScope.launch {
                dealOpen()
            }
        }

        override fun onReceiveConfigInfo(configInfo: PEAiSearchResultConfigEntity) {
            viewModelScope.launch {
                dealConfig(configInfo)
            }
        }

        override fun onReceiveStatus(status: String) {
            viewModelScope.launch {
                dealAnswerStatus(status)
            }
        }

        override fun onReceiveG(g: String) {
            viewModelScope.launch {
                dealG(g)
            }
        }

        override fun onReceiveAnswer(answer: String) {
            viewModelScope.launch {
                // Answer chunks are not published directly but go through the buffer, so tag
                // fragments split across chunks can be joined before anything is shown.
                dealAnswerWithBuffer(answer)
            }
        }

        override fun onReceiveAnswerEnd() {
            viewModelScope.launch {
                // Only flags the stream as finished; the drain coroutine publishes the end event
                // later, once the buffer is empty.
                dealAnswerEnd("onReceiveAnswerEnd")
            }
        }

        override fun onReceiveAnswerChatId(id: String) {
            viewModelScope.launch {
                dealCi(id)
            }
        }

        override fun onReceiveRecommendQuestion(question: List<PEAiSearchRecommendInputEntity>) {
            PEAISearchLogger.d(
                TAG,
                "ylog PEAiSearchViewModel onReceiveRecommendQuestion curAnswerStatus=$curAnswerStatus"
            )
            viewModelScope.launch {
                dealRecommendQuestion(question)
            }
        }

        override fun onReceiveRecommendAVM(
            matchList: List<PERelatedRecMatchEntity>?,
            videoList: List<PERelatedRecMatchEntity>?,
            newsList: List<PERelatedRecMatchEntity>?
        ) {
            viewModelScope.launch {
                dealRecommendAVM(matchList, videoList, newsList)
            }
        }

        override fun onReceiveReady() {
            viewModelScope.launch {
                dealReady()
            }
        }

        override fun onReceiveNotLogin(msg: String) {
            viewModelScope.launch {
                dealNotLogin(msg)
            }
        }

        override fun onReceiveRemainTimes(times: String) {
            viewModelScope.launch {
                dealRemainTimes(times)
            }
        }

        override fun onReceiveOutLimit(msg: String) {
            viewModelScope.launch {
                dealOutLimit(msg)
            }
        }

        override fun onReceiveError(type: String, msg: String) {
            viewModelScope.launch {
                dealError(msg)
            }
        }

        override fun onReceiveHistory(history: List<PEAiSearchHistoryEntity>) {
            PEAISearchLogger.d(
                TAG,
                "ylog PEAiSearchViewModel onReceiveHistory curAnswerStatus=$curAnswerStatus"
            )
            viewModelScope.launch {
                dealHistory(history)
            }
        }

        override fun onReceiveRecommendInput(inputList: List<PEAiSearchRecommendInputEntity>) {
            PEAISearchLogger.d(
                TAG,
                "ylog PEAiSearchViewModel onReceiveRecommendInput curAnswerStatus=$curAnswerStatus"
            )
            viewModelScope.launch {
                dealInput(inputList)
            }
        }

        override fun onWebSocketFailure(msg: String) {
            viewModelScope.launch {
                dealWebsocketFailure(msg)
            }
        }

        override fun onReceiveJump(jumpInfo: PEAiSearchJumpEntity) {
            viewModelScope.launch {
                dealJump(jumpInfo)
            }
        }


    }
    //----------------------------------------WebSocket Listener-------------------------------------------

    // 推荐标签的匹配长度
    private val MATCH_RECOMMEND_LENGTH = 57

    // 推荐标签匹配后从buffer中清除的长度
    private val CORRECT_RECOMMEND_LENGTH = 51

    //-------------------------------提供给View层调用--------------------------------
    fun openWebSocket(
        uid: String,
        uuid: String,
        token: String,
        session: String,
        pageSession: String
    ) {
        // Registers this ViewModel's callback object with the model; every later server event
        // comes back through searchResultCallback.
        searchModel.openSearchSocket(uid, uuid, token, session, pageSession, searchResultCallback)
    }

    fun reopenWebSocket() {
        PEAISearchLogger.d(TAG, "ylog PEAiSearchViewModel reopenWebSocket")
        searchModel.reopenSearchSocket()
    }

    fun sendQuestion(question: String) {
        PEAISearchLogger.d(TAG, "ylog PEAiSearchViewModel sendQuestion question=$question")
        // The question type is set before the reset and send, so the fields are already current
        // for the request that follows.
        curQuestionType = PEAiSearchResultData.PEAiSearchQuestionType.QUESTION
        doResetVar()
        searchModel.sendQuestion(question)
    }

    fun sendWelcome() {
        PEAISearchLogger.d(TAG, "ylog PEAiSearchViewModel sendWelcome")
        curQuestionType = PEAiSearchResultData.PEAiSearchQuestionType.WELCOME
        doResetVar()
        searchModel.sendWelcome()
    }

    private fun doResetVar() {
        isCurReceiveStatus = false
        // While in REQUEST, dealAnswerWithBuffer drops incoming text; a status message must switch
        // the state to ANSWERING first.
        curAnswerStatus = PEAiSearchResultData.AnswerStatus.REQUEST
        answerContentBuffer.setLength(0)
        // Cancels any drain job left from the previous answer, so its ticks cannot emit into the
        // new one.
        stopAnswerBufferSchedule()
    }

    fun sendHistory() {
        PEAISearchLogger.d(TAG, "ylog PEAiSearchViewModel sendHistory")
        curQuestionType = PEAiSearchResultData.PEAiSearchQuestionType.HISTORY
        doResetVar()
        searchModel.sendHistory()
    }

    fun sendIdle() {
        PEAISearchLogger.d(TAG, "ylog PEAiSearchViewModel PEAiSearchActivity sendIdle")
        curQuestionType = PEAiSearchResultData.PEAiSearchQuestionType.IDLE
        doResetVar()
        searchModel.sendIdle()
    }

    fun destroy() {
        searchModel.destroy()
    }

    fun testAnswer() {
        // Runs a scripted answer: three status messages, then four fixed chunks from
        // MarkDownStyleHelper passed straight to dealAnswer, skipping the buffer. dealAnswer only
        // publishes because dealAnswerStatus has already set ANSWERING.
        answerJob?.cancel()
        answerJob = viewModelScope.launch {
            delay(500)
            dealAnswerStatus("正在思考中1111...")
            delay(500)
            dealAnswerStatus("正在思考中2222...")
            delay(500)
            dealAnswerStatus("正在思考中7777...")
            answerStatusEnd()
            dealAnswer(MarkDownStyleHelper.testAnswer1)
            delay(1000)
            dealAnswer(MarkDownStyleHelper.testAnswer2)
            delay(1000)
            dealAnswer(MarkDownStyleHelper.testAnswer3)
            delay(1000)
            dealAnswer(MarkDownStyleHelper.testAnswer4)
            // 标记回答结束
            dealAnswerEnd("")
            // 清除下标
            answerEnd()

        }
    }

    fun testAnswer2() {
        answerJob?.cancel()
        answerJob = viewModelScope.launch {
            delay(500)
            dealAnswerStatus("正在思考中1111...")
            delay(500)
            dealAnswerStatus("正在思考中2222...")
            delay(500)
            dealAnswerStatus("正在思考中7777...")
            answerStatusEnd()

            var index = 1
            // Publishes 261 chunks numbered 回答1 to 回答261, one every 150 ms, each getting the next
            // answerIndex.
            for (i in 0 until 261) {
                delay(150)
                dealAnswer("回答" + index++)
            }
            // 标记回答结束
            dealAnswerEnd("")
            // 清除下标
            answerEnd()

        }
    }

    fun stopAnswer(isNetError: Boolean) {
        // USER_STOP is set first, so a status or buffered chunk that is still queued is ignored by
        // dealAnswerStatus and dealAnswer.
        curAnswerStatus = PEAiSearchResultData.AnswerStatus.USER_STOP
        answerJob?.cancel()
        stopAnswerBufferSchedule()
        // Skips telling the server to stop when the caller reports a network error.
        if(!isNetError){
            searchModel.stopQuestion()
        }
        answerEnd()
    }


    fun sendEvaluate(id: String, value: String) {
        searchModel.sendEvaluate(id, value)
    }


    fun sendPing() {
        searchModel.sendPing()
    }
    //-------------------------------提供给View层调用--------------------------------


    //-------------------------------Function---------------------------------
    internal fun dealJump(jumpInfo: PEAiSearchJumpEntity) {
        // Publishes type 32 with the jump data. It then returns to READY_TO_ANSWER, so later
        // answer chunks are no longer buffered.
        val result = PEAiSearchResultData()
        result.type = 32
        result.jumpInfo = jumpInfo
        searchResultInfo.value = result
        curAnswerStatus = PEAiSearchResultData.AnswerStatus.READY_TO_ANSWER
    }

    internal fun dealOpen() {
        val result = PEAiSearchResultData()
        // Events such as this carry no payload beyond their type code.
        result.type = 30
        searchResultInfo.value = result
    }

    internal fun dealConfig(configInfo: PEAiSearchResultConfigEntity) {
        val result = PEAiSearchResultData()
        // Wraps the server configuration as a type 1 event.
        result.type = 1
        result.configInfo = configInfo
        searchResultInfo.value = result
    }

    internal fun dealHistory(historyList: List<PEAiSearchHistoryEntity>) {
        val result = PEAiSearchResultData()
        result.type = 3
        result.historyList = historyList
        searchResultInfo.value = result
    }

    internal fun dealG(g: String) {
        val result = PEAiSearchResultData()
        // Forwards the raw g text unchanged as a type 27 event.
        result.type = 27
        result.text = g
        searchResultInfo.value = result
    }

    internal fun dealCi(id: String) {
        val result = PEAiSearchResultData()
        // Publishes the id received for the answer as a type 28 event.
        result.type = 28
        result.answerId = id
        searchResultInfo.value = result
    }

    internal fun dealInput(inputList: List<PEAiSearchRecommendInputEntity>) {
        val result = PEAiSearchResultData()
        result.type = 5
        result.questionList = inputList
        searchResultInfo.value = result
    }

    internal fun dealAnswerStatus(answer: String) {
        // After a user stop, late status messages must not flip the state back to ANSWERING and
        // restart output.
        if (curAnswerStatus == PEAiSearchResultData.AnswerStatus.USER_STOP) return
        // 回答开始了
        curAnswerStatus = PEAiSearchResultData.AnswerStatus.ANSWERING
        // Every status message is published as a type 7 event with its text; it also marks the
        // answer as started.
        val result = PEAiSearchResultData()
        result.type = 7
        result.text = answer
        searchResultInfo.value = result
    }

    private fun dealAnswerWithBuffer(answer: String) {
        // Socket callbacks call this through viewModelScope, in the same order as the status
        // messages; the buffer is still locked here and in checkDealAnswer.
        synchronized(answerContentBuffer) {
            PEAISearchLogger.d(
                TAG,
                "ylog PEAiSearchViewModel dealAnswerWithBuffer answerContentIndex=${answerContentIndex} answer=${answer} curAnswerStatus=${curAnswerStatus}"
            )
            // 只有在回答中才缓存内容
            if (curAnswerStatus == PEAiSearchResultData.AnswerStatus.ANSWERING || curAnswerStatus == PEAiSearchResultData.AnswerStatus.ANSWERING_INSERT_CONTENT) {
                answerContentBuffer.append(answer)
                // Only the first buffered chunk of an answer starts the drain coroutine; later
                // chunks are just appended.
                if (!isStartSchedule) {
                    isStartSchedule = true
                    isScheduleFinish = false
                    startAnswerSchedule()
                }
            }
        }
    }

    private fun startAnswerSchedule() {
        PEAISearchLogger.d(TAG,"ylog PEAiSearchViewModel startAnswerSchedule")
        // Cancelling first means a leftover job cannot drain the same buffer at the same time.
        answerBufferJob?.cancel()
        isScheduleFinish = false
        answerBufferJob = viewModelScope.launch {
            delay(200)
            // The first tick runs 200 ms after the first chunk, giving later chunks time to arrive
            // and complete a tag.
            checkDealAnswer(isFirst = true)
            // A job cancelled at a delay throws and skips this check, so stopAnswerBufferSchedule
            // resets the answer indexes itself and the next answer starts at index 0.
            if (!this.isActive) {
                answerEnd()
                isStartSchedule = false
                PEAISearchLogger.d(TAG, "ylog PEAiSearchViewModel answerBufferJob is finish")
                return@launch
            }
            delay(200)
            checkDealAnswer()
            // Keeps ticking until the server has signalled the end, the buffer is empty and the
            // state is plain ANSWERING. While a card is being inserted, checkDealAnswer returns
            // early, so the loop waits for a status message to restore ANSWERING. Each tick emits
            // at most one piece.
            while (!isScheduleFinish || answerContentBuffer.length != 0 || curAnswerStatus != PEAiSearchResultData.AnswerStatus.ANSWERING) {
                if (!this.isActive) {
                    answerEnd()
                    isStartSchedule = false
                    PEAISearchLogger.d(TAG, "ylog PEAiSearchViewModel answerBufferJob is finish")
                    return@launch
                }
                delay(200)
                checkDealAnswer()
            }
            PEAISearchLogger.d(TAG,"ylog PEAiSearchViewModel isScheduleFinish = true break")
            delay(200)
            // After one more 200 ms pause, publishes a type 8 event whose status is
            // SERVER_ANSWER_END and whose text is left unset; the indexes are reset and a new
            // drain job may start.
            val result = PEAiSearchResultData()
            result.type = 8
            result.answerStatus = PEAiSearchResultData.AnswerStatus.SERVER_ANSWER_END
            searchResultInfo.value = result
            answerEnd()
            isStartSchedule = false
            PEAISearchLogger.d(TAG, "ylog PEAiSearchViewModel answerBufferJob is finish")
        }
    }

    private suspend fun checkDealAnswer(isFirst: Boolean = false, isLast: Boolean = false) {
        synchronized(answerContentBuffer) {
            PEAISearchLogger.d(
                TAG,
                "ylog PEAiSearchViewModel checkDealAnswer curAnswerStatus=${curAnswerStatus} isScheduleFinish=${isScheduleFinish}"
            )
            // While a recommend card is pending, no text is released, so the card stays ahead of
            // the following answer text.
            if (curAnswerStatus == PEAiSearchResultData.AnswerStatus.ANSWERING_INSERT_CONTENT) return

            if (answerContentBuffer.length > 0) {
                val content = answerContentBuffer.toString()
                PEAISearchLogger.d(
                    TAG,
                    "ylog PEAiSearchViewModel checkDealAnswer isFirst=${isFirst} isLast=${isLast} content=${content}"
                )
                // Checks the longest prefix of <rel_id> first, then shorter ones, so a tag cut off
                // at the end of the buffer still counts. For example, in a<b<rel the prefix <rel
                // is found first and the index is 3.
                val index = if (content.contains("<rel_id>")) {
                    findCurIndex("<rel_id>", content)
                } else if (content.contains("<rel_id")) {
                    findCurIndex("<rel_id", content)
                } else if (content.contains("<rel_i")) {
                    findCurIndex("<rel_i", content)
                } else if (content.contains("<rel_")) {
                    findCurIndex("<rel_", content)
                } else if (content.contains("<rel")) {
                    findCurIndex("<rel", content)
                } else if (content.contains("<re")) {
                    findCurIndex("<re", content)
                } else if (content.contains("<r")) {
                    findCurIndex("<r", content)
                } else if (content.contains("<")) {
                    findCurIndex("<", content)
                } else {
                    -1
                }
                val contentLength = content.length
                PEAISearchLogger.d(
                    TAG,
                    "ylog PEAiSearchViewModel checkDealAnswer index=${index} contentLength=${contentLength}"
                )
                // indexOf returns either -1 or a value below the length, so this branch handles
                // every buffer that contains a '<', and the else branch handles buffers with none.
                if (index in 0..contentLength) {
                    if (isLast) {
                        return
                    } else {
                        // A candidate tag at the start is checked only once at least 57 characters
                        // are buffered; shorter buffers wait for more text unless the answer has
                        // ended.
                        if (index == 0 && contentLength >= MATCH_RECOMMEND_LENGTH) {
                            val firstContent = content.substring(0, MATCH_RECOMMEND_LENGTH)
                            val isRecommendIndex = isRecommendContentAndGetIndex(firstContent)
                            PEAISearchLogger.d(
                                TAG,
                                "ylog PEAiSearchViewModel checkDealAnswer isRecommend=${isRecommendIndex}"
                            )
                            if (isRecommendIndex.isMatch) {
                                // The 8 skips the length of <rel_id>; the id is the 34 characters
                                // after it, at positions 8 to 41, which fit within the
                                // 57-character window.
                                val idTypeStartIndex = 8
                                val idTypeLength = 34
                                val idType =
                                    firstContent.substring(idTypeStartIndex, idTypeStartIndex + idTypeLength)
                                if (isValidRecommendType(idType)) {
                                    // 发现匹配的 要把buffer里面长度内的内容清除掉
                                    answerContentBuffer.delete(0, CORRECT_RECOMMEND_LENGTH)
                                    curAnswerStatus = PEAiSearchResultData.AnswerStatus.ANSWERING_INSERT_CONTENT
                                    // 为了让普通的内容的点击不能点击
                                    answerEnd()
                                    dealAnswerRecommendContent(idType)
                                } else {
                                    // A well-formed tag whose id lacks a known prefix is removed
                                    // through its closing '>' (matchEndIndex + 1 characters) and
                                    // nothing is shown for it.
                                    answerContentBuffer.delete(0, isRecommendIndex.matchEndIndex + 1)
                                }
                            } else {
                                // 如果没有找到，则直接发射
                                val firstChar = firstContent.substring(0, 1)
                                PEAISearchLogger.d(
                                    TAG,
                                    "ylog PEAiSearchViewModel checkDealAnswer not match send=${firstChar}"
                                )
                                // 清除第一个
                                answerContentBuffer.delete(0, 1)
                                dealAnswer(firstChar)
                            }
                        } else if (index == 0 && isScheduleFinish) {
                            // 内容不足匹配长度且回答已结束，直接处理剩余内容
                            val isRecommendIndex = isRecommendContentAndGetIndex(content)
                            PEAISearchLogger.d(
                                TAG,
                                "ylog PEAiSearchViewModel checkDealAnswer isScheduleFinish content=${content} isRecommend=${isRecommendIndex}"
                            )
                            if (isRecommendIndex.isMatch) {
                                if (content.length >= CORRECT_RECOMMEND_LENGTH) {

                                    val idTypeStartIndex = 8
                                    val idTypeLength = 34
                                    val idType =
                                        content.substring(idTypeStartIndex, idTypeStartIndex + idTypeLength)
                                    if (isValidRecommendType(idType)) {
                                        // 发现一个内容结束
                                        curAnswerStatus = PEAiSearchResultData.AnswerStatus.ANSWERING_INSERT_CONTENT
                                        // 为了让普通的内容的点击不能点击
                                        answerEnd()
                                        dealAnswerRecommendContent(idType)
                                    }
                                }
                            } else {
                                dealAnswer(content)
                            }
                            // The buffer is cleared in every case here, so the loop's empty-buffer
                            // exit condition can be met.
                            answerContentBuffer.setLength(0)
                            // 清除当前的buffer
                        } else if (index != 0) {
                            // index !=0 说明答案中间有推荐内容
                            val firstChar = content.substring(0, index)
                            // 先把答案内容清理掉  然后再去触发发射操作
                            answerContentBuffer.delete(0, index)
                            dealAnswer(firstChar)
                        }
                    }
                } else {
                    // With no '<' anywhere, the whole buffer is emitted as one chunk.
                    answerContentBuffer.setLength(0)
                    dealAnswer(content)
                }
            }
        }
    }

    /**
     * 判断内容中是否有  <rel_id> 标签
     */
    private fun isRecommendContent(content: String): Boolean {
        val matchResult = regexRelId.find(content, 0)
        return matchResult != null
    }

    /**
     * 判断内容中是否有  <rel_id> 标签，并返回匹配结束的位置
     */
    private fun isRecommendContentAndGetIndex(content: String): CheckRecommendResultEntity {
        val matchResult = regexRelId.find(content, 0)
        if (matchResult != null) {
            // range.last is the index of the final '>' of </rel_id>, so adding 1 gives the number
            // of characters to delete through the end of the tag.
            return CheckRecommendResultEntity(true, matchResult.range.last)
        } else {
            return CheckRecommendResultEntity(false, -1)
        }
    }

    /**
     * 找到 <rel_id > 的位置 是 < 的位置
     */
    private fun findCurIndex(mat: String, content: String): Int {
        // Returns the first position of the fragment, or -1 if it does not occur.
        return content.indexOf(mat)
    }

    /**
     * 发射最后的内容
     */
    private fun sendLastAnswerContentBuffer() {
        // 最后一次缓存也要清除掉
        if (answerContentBuffer.length > 0) {
            val content = answerContentBuffer.toString()
            answerContentBuffer.setLength(0)
            dealAnswer(content)
        }
    }

    private fun stopAnswerBufferSchedule() {
        PEAISearchLogger.d(TAG,"ylog PEAiSearchViewModel stopAnswerBufferSchedule")
        // Clearing the flag lets the next buffered chunk start a fresh drain coroutine.
        isStartSchedule = false
        answerBufferJob?.cancel()
        answerEnd()
    }

    private fun setAnswerBufferFinish() {
        PEAISearchLogger.d(TAG,"ylog PEAiSearchViewModel setAnswerBufferFinish")
        isScheduleFinish = true
    }

    private fun dealAnswer(answer: String) {
        // Chunks are published only in ANSWERING, so nothing reaches the view during a card
        // insert, after a stop or before the first status message.
        if (curAnswerStatus == PEAiSearchResultData.AnswerStatus.ANSWERING) {
            val result = PEAiSearchResultData()
            result.type = 8
            result.text = answer
            // Each published chunk takes the current index, then the index increases: three chunks
            // in a row get 0, 1 and 2.
            result.answerIndex = answerContentIndex++
            searchResultInfo.value = result
        }
    }

    private fun dealAnswerRecommendContent(recommendContent: String) {
        val result = PEAiSearchResultData()
        // Publishes the card id as a type 19 event; requestRecommendInfo can later fetch that
        // card's content.
        result.type = 19
        result.text = recommendContent
        searchResultInfo.value = result
    }

    internal fun dealAnswerEnd(chatId: String) {
        // The chat id is not used here; only the finished flag that the drain loop checks is set.
        setAnswerBufferFinish()
    }

    private fun answerEnd() {
        // Restarting from 0 makes the next emitted chunk begin a new numbered run.
        answerContentIndex = 0
        answerStatusIndex = 0
    }

    internal fun dealRecommendQuestion(question: List<PEAiSearchRecommendInputEntity>) {
        val result = PEAiSearchResultData()
        // Recommended follow-up questions use type 15; the recommend inputs published by dealInput
        // use type 5.
        result.type = 15
        result.questionList = question
        searchResultInfo.value = result
    }

    internal fun dealRecommendAVM(
        matchList: List<PERelatedRecMatchEntity>?,
        videoList: List<PERelatedRecMatchEntity>?,
        newsList: List<PERelatedRecMatchEntity>?
    ) {
        val result = PEAiSearchResultData()
        result.type = 18
        // Only the match list is wrapped with the match code; video and news use the default code.
        result.matchList = checkListAndChange(matchList, true)
        result.videoList = checkListAndChange(videoList)
        result.newsList = checkListAndChange(newsList)
        searchResultInfo.value = result
    }

    /**
     * 检查集合是不是空的 如果不是空的 转换为recommend 尾部增加一个数据
     */
    private fun checkListAndChange(
        list: List<PERelatedRecMatchEntity>?,
        isMatch: Boolean = false
    ): List<PEAiSearchContentRecommendData>? {
        // A null input returns null and an empty input returns an empty list. Otherwise each item
        // is wrapped with code 2 (match) or 1, and one trailing entry with code 3 and no data is
        // added. For example, two news items give [1, 1, 3].
        var urlList: MutableList<PEAiSearchContentRecommendData>? = null
        if (list != null) {
            urlList = mutableListOf()
            if (PECommonUtils.isListNotEmpty(list)) {
                list.forEach { recommendData ->
                    if (isMatch) {
                        urlList.add(
                            PEAiSearchContentRecommendData(
                                2,
                                recommendData
                            )
                        )
                    } else {
                        urlList.add(
                            PEAiSearchContentRecommendData(
                                1,
                                recommendData
                            )
                        )
                    }
                }

                // 最后添加一条数据 查看更多
                urlList.add(
                    PEAiSearchContentRecommendData(
                        3,
                        null
                    )
                )
            }
        }
        return urlList
    }

    private fun answerStatusEnd() {
        answerStatusIndex = 0
    }

    internal fun dealReady() {
        val result = PEAiSearchResultData()
        // Server-ready notice, type 24, no payload.
        result.type = 24
        searchResultInfo.value = result
    }

    internal fun dealRemainTimes(times: String) {
        val result = PEAiSearchResultData()
        // Remaining-times text is passed through as a type 20 event without parsing.
        result.type = 20
        result.text = times
        searchResultInfo.value = result
    }

    internal fun dealOutLimit(msg: String) {
        val result = PEAiSearchResultData()
        // The server message is carried as a type 21 event.
        result.type = 21
        result.text = msg
        searchResultInfo.value = result
    }

    internal fun dealError(msg: String) {
        val result = PEAiSearchResultData()
        // The server's error type is not passed on here; only the message is published, as type
        // 22.
        result.type = 22
        result.text = msg
        searchResultInfo.value = result
    }

    internal fun dealNotLogin(msg: String) {
        val result = PEAiSearchResultData()
        // Published as a type 23 event with the server's message.
        result.type = 23
        result.text = msg
        searchResultInfo.value = result
    }

    internal fun dealWebsocketFailure(msg: String) {
        val result = PEAiSearchResultData()
        // Local socket failures are published as type 25, separately from server errors (type 22).
        result.type = 25
        result.text = msg
        searchResultInfo.value = result
    }
    //-------------------------------Function---------------------------------


    //-------------------------------分割内容的点击部分进行高亮--------------------------------

    data class RecSplitResult(
        val data: String,
        /**
         * 0:文本
         * 1:推荐卡片
         * 2:表格
         */
        var type: Int
    )

    /**
     * 按 <rel_id> 标签分割文本
     * type 0代表文字 1代表推荐卡片
     */
    fun splitByAllRecTags(text: String): List<RecSplitResult> {
        val pattern = regexRelId
        /**
         * The lazy pattern ends each match at the first closing tag, so neighbouring tags become
         * separate cards.
         */
        val matches = pattern.findAll(text).toList()
        if (matches.isEmpty()) {
            return listOf(RecSplitResult(text, 0))
        }
        val result = mutableListOf<RecSplitResult>()
        var lastIndex = 0
        /**
         * Walks the matches in order. For ab<rel_id>x</rel_id>cd the result is ab (0),
         * <rel_id>x</rel_id> (1) and cd (0); the card keeps its tags, and blank text between tags
         * is dropped.
         */
        matches.forEach { matchResult ->
            // 处理（标签）前文本
            text.substring(lastIndex, matchResult.range.first)
                .takeIf { it.isNotBlank() }
                ?.let { result.add(RecSplitResult(it, 0)) }

            // 处理标签内文本
            val innerText = text.substring(matchResult.range.first, matchResult.range.last + 1)
            result.add(RecSplitResult(innerText, 1))

            lastIndex = matchResult.range.last + 1
        }

        // 处理剩余文本
        text.substring(lastIndex)
            .takeIf { it.isNotBlank() }
            ?.let { result.add(RecSplitResult(it, 0)) }

        return result
    }

    //-------------------------------分割内容的点击部分进行高亮--------------------------------

    //----------------------------------markdown格式渲染--------------------------------------------
    // 使用 HorizontalScrollView 包裹
    fun wrapTableWithHorizontalScroll(markdownContent: String): String {
        // 匹配GFM表格结构（包含表头、分隔线和数据行）
        val gfmTableRegex = Regex(
            pattern = """((\|.*\|\n)+(\|.*\|))""",
            option = RegexOption.MULTILINE
        )
        // 替换函数
        return gfmTableRegex.replace(markdownContent) { match ->
            """
            <HorizontalScrollView align="center"><TableLayout>
${match.value.lines().joinToString("") { "\n      <TableRow><TextView text=\"${it}\" /></TableRow>"
}}
  </TableLayout></HorizontalScrollView>
            """.trimIndent()
        }
    }


    //-------------------------------分割表格的点击部分进行高亮--------------------------------

    /**
     * 按表格分割文本
     * type 0代表文字 2代表表格
     */
    fun splitByAllTables(text: String): List<RecSplitResult> {
        // A table is a header row, then a separator row made only of '|', '-', ':' and whitespace,
        // then at least one data row ending in a line break or at the end of the text.
        val pattern = """(\|.*\|\R)(\|[-\s:|]+\|\R)(\|.*\|(\R|${'$'}))+""".toRegex(
            RegexOption.MULTILINE
        )
        val matches = pattern.findAll(text).toList()
        if (matches.isEmpty()) {
            return listOf(RecSplitResult(text, 0))
        }
        val result = mutableListOf<RecSplitResult>()
        var lastIndex = 0
        // For intro, a blank line and a three-line table followed by end, the result is intro plus
        // its line break (0), the table text (2) and end (0); whitespace-only parts are dropped.
        matches.forEach { matchResult ->
            // 处理表格前文本
            text.substring(lastIndex, matchResult.range.first)
                .takeIf { it.isNotBlank() }
                ?.let { result.add(RecSplitResult(it, 0)) }

            // 处理表格文本
            val innerText = text.substring(matchResult.range.first, matchResult.range.last + 1)
            result.add(RecSplitResult(innerText, 2))

            lastIndex = matchResult.range.last + 1
        }

        // 处理剩余文本
        text.substring(lastIndex)
            .takeIf { it.isNotBlank() }
            ?.let { result.add(RecSplitResult(it, 0)) }

        return result
    }
    //-------------------------------分割表格的点击部分进行高亮--------------------------------

    internal data class CheckRecommendResultEntity(
        var isMatch: Boolean,
        var matchEndIndex: Int
    )

    fun requestRecommendInfo(uid: String?, relId: String?, ts: Long) {
        /**
         * Both the success and the error callback publish a result, so the view always gets a type
         * 26 reply that it can match by relId and ts.
         */
        searchModel.requestRecommendInfo(
            uid,
            relId,
            object : PEHttpCallback<PEGetRecommendEntity> {
                override fun onSuccess(t: PEGetRecommendEntity) {
                    PEAISearchLogger.d(
                        TAG,
                        "ylog PEAiSearchViewModel requestRecommendInfo onSuccess uid=${uid} relId=${relId} ts=${ts}"
                    )
                    dealRecommendInfo(relId, ts, t)
                }

                override fun onError(error: PEHttpError?) {
                    PEAISearchLogger.d(
                        TAG,
                        "ylog PEAiSearchViewModel requestRecommendInfo onError uid=${uid} relId=${relId} ts=${ts} error=${error}"
                    )
                    dealRecommendInfo(relId, ts, null)
                }
            })
    }

    private fun dealRecommendInfo(id: String?, ts: Long, t: PEGetRecommendEntity?) {
        val result = PEAiSearchResultData()
        result.type = 26
        // A null relId is published as an empty answerId.
        result.answerId = id ?: ""
        result.ts = ts
        var isMatch = false
        val matchList: MutableList<PERelatedRecMatchEntity> = mutableListOf()
        // Only the first non-empty list is used, in the order match, then the two article lists;
        // only match items get the match code.
        if (PECommonUtils.isListNotEmpty(t?.resData?.matchList)) {
            isMatch = true
            matchList.addAll(t?.resData?.matchList!!)
        } else if (PECommonUtils.isListNotEmpty(t?.resData?.dianBoArticleList)) {
            matchList.addAll(t?.resData?.dianBoArticleList!!)
        } else if (PECommonUtils.isListNotEmpty(t?.resData?.ziXunArticleList)) {
            matchList.addAll(t?.resData?.ziXunArticleList!!)
        }
        val recommendList = checkListAndChange(matchList, isMatch)
        // When no list has items, recommendContentList is left unset rather than set to an empty
        // or footer-only list.
        if (PECommonUtils.isListNotEmpty(recommendList)) {
            result.recommendContentList = recommendList
        }

        PEAISearchLogger.d(
            TAG,
            "ylog PEAiSearchViewModel dealRecommendInfo id=$id ts=$ts recommendList=${result.recommendContentList?.size}"
        )

        searchResultInfo.value = result
    }

    fun getRecommendType(typeStr: String): PEAiSearchResultData.PEAiSearchContentRecommendType {
        // The type is chosen by the first letter: a_x gives NEWS and m_x gives MATCH. Any unknown
        // prefix, such as x, falls back to VIDEO.
        return if (typeStr.startsWith("a")) {
            PEAiSearchResultData.PEAiSearchContentRecommendType.NEWS
        } else if (typeStr.startsWith("v")) {
            PEAiSearchResultData.PEAiSearchContentRecommendType.VIDEO
        } else if (typeStr.startsWith("m")) {
            PEAiSearchResultData.PEAiSearchContentRecommendType.MATCH
        } else if (typeStr.startsWith("w")) {
            PEAiSearchResultData.PEAiSearchContentRecommendType.PLAYBACK
        } else {
            PEAiSearchResultData.PEAiSearchContentRecommendType.VIDEO
        }
    }

    /**
     * 检查ID是否为有效推荐类型
     */
    fun isValidRecommendType(typeStr: String): Boolean {
        // Requires the letter and an underscore: v_1 is accepted, while va1 or an empty string is
        // rejected.
        return typeStr.startsWith("a_") ||
                typeStr.startsWith("v_") ||
                typeStr.startsWith("m_") ||
                typeStr.startsWith("w_")
    }


    private fun replaceWithRegex(text: String, regexStr: String): String {
        val regex = Regex(regexStr, setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE))
        return regex.replace(text, "")
    }
}
