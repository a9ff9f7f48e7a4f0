/*
 * Runs one WebSocket chat session for AI search and one HTTP lookup of recommended content.
 * openSearchSocket stores the credentials and connects, and reopenSearchSocket later rebuilds the
 * same URL with reconnect=true. Every incoming frame goes through the shared webSocketCallback,
 * which reads the "cmd" field and forwards the parsed "cont" payload to the current
 * PEAiSearchResultCallback. Outgoing commands are JSON objects of the form {"cmd", "cont"}, sent
 * over the stored socket. openSearchSocket must run first: until then webSocket is null and every
 * send is skipped, and reopenSearchSocket would build its URL from empty strings.
 */
package com.ixsatro.business.lib.ai.model

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ixsatro.base.lib.utils.PETypeConversionUtils
import com.ixsatro.business.lib.ai.entity.PEAiSearchHistoryEntity
import com.ixsatro.business.lib.ai.entity.PEAiSearchJumpEntity
import com.ixsatro.business.lib.ai.entity.PEAiSearchRecommendInputEntity
import com.ixsatro.business.lib.ai.entity.PEAiSearchResultConfigEntity
import com.ixsatro.business.lib.ai.entity.PEGetRecommendEntity
import com.ixsatro.business.lib.ai.logger.PEAISearchLogger
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.IPEWebSocket
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEWebSocketCallback
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity

public class PEAiSearchModel {
    private val TAG = "yzj PEAiSearchActivity"

    /**
     * Connection parameters start empty and are kept only so reopenSearchSocket can rebuild the
     * connection URL without the caller passing them again.
     */
    private var mUid = ""
    private var mUuid = ""
    private var mToken = ""
    private var mSession = ""
    private var mPageSession = ""

    /**
     * 建立 WebSocket 连接
     */
    public fun openSearchSocket(uid:String, uuid:String, token:String, session:String, pageSession:String, cb: PEAiSearchResultCallback) {
        // Store the parameters and set the result callback before connecting, so an onOpen that
        // arrives right away already has a receiver.
        mUid = uid
        mUuid = uuid
        mToken = token
        mSession = session
        mPageSession = pageSession
        wsCallback = cb
        // The token travels in the query string, which is why the log line below masks it.
        val url = "wss://search.example/ws/chat?uid=$uid&uuid=$uuid&token=$token&app_session=$session&page_session=$pageSession"
        // token 不写入日志
        PEAISearchLogger.d(TAG,"PEAiSearchModel openSearchSocket: url=${url.replace("token=$token", "token=***")}")
        // The same webSocketCallback object serves every connection this model opens, so frames
        // always go to whichever wsCallback is current.
        webSocket = PEBusinessLib.getWebSocketApi().openWebSocket(url,webSocketCallback)
    }

    /**
     * 携带 reconnect=true 参数重新连接
     */
    public fun reopenSearchSocket() {
        // Only the reference is dropped here, not the socket; stopQuestion closes the old socket
        // before it calls this method.
        webSocket = null
        val url = "wss://search.example/ws/chat?uid=$mUid&uuid=$mUuid&token=$mToken&app_session=$mSession&page_session=$mPageSession&reconnect=true"
        // token 不写入日志
        PEAISearchLogger.d(TAG,"PEAiSearchModel reopenSearchSocket: url=${url.replace("token=$mToken", "token=***")}")
        webSocket = PEBusinessLib.getWebSocketApi().openWebSocket(url,webSocketCallback)
    }

    /**
     * Clearing wsCallback makes frames that arrive late fall through the safe calls without
     * reaching the UI layer.
     */
    public fun destroy() {
        webSocket?.close()
        webSocket = null
        wsCallback = null
    }

    /**
     * Null before the first open, after onFailure and after destroy; every send uses a safe call,
     * so a send in those states does nothing.
     */
    private var webSocket: IPEWebSocket? = null
    private var wsCallback: PEAiSearchResultCallback? = null
    private val webSocketCallback = object: PEWebSocketCallback() {
        override fun onOpen(message: String) {
            PEAISearchLogger.d(TAG,"PEAiSearchModel openSearchSocket: onOpen message=$message")
            wsCallback?.onReceiveOpen()
        }

        override fun onMessage(message: String) {
            PEAISearchLogger.d(TAG,"PEAiSearchModel openSearchSocket: onMessage message=$message")
            try {
                // A frame that is not a JSON object fails this cast, and the catch below logs it
                // and drops the frame.
                val jsonObj = JsonParser().parse(message) as JsonObject
                // If "cmd" is missing, cmd is null, no branch matches, and the frame is ignored.
                val cmd = jsonObj["cmd"]?.asString
                PEAISearchLogger.d(TAG,"PEAiSearchModel openSearchSocket: onMessage cmd=$cmd")
                when(cmd) {
                    "g" -> { //g
                        // A missing "cont" becomes an empty string. A non-primitive "cont" makes
                        // asString throw, and the frame is dropped in the catch.
                        val cont = jsonObj["cont"]?.asString ?: ""
                        PEAISearchLogger.d(TAG,"PEAiSearchModel openSearchSocket SEARCH_RESULT_TYPE_G: onMessage cont=$cont")
                        wsCallback?.onReceiveG(cont)
                    }
                    "ci" -> { //ci chatId
                        val cont = jsonObj["cont"]?.asString ?: ""
                        PEAISearchLogger.d(TAG,"PEAiSearchModel openSearchSocket SEARCH_RESULT_TYPE_CHAT_ID: onMessage cont=$cont")
                        wsCallback?.onReceiveAnswerChatId(cont)
                    }
                    "rb" -> { //rb 服务器繁忙
                        val cont = jsonObj["cont"]?.asString ?: ""
                        PEAISearchLogger.d(TAG,"PEAiSearchModel openSearchSocket SEARCH_RESULT_TYPE_BUSY: onMessage cont=$cont")
                        // "rb" and "eo" share onReceiveError; the first argument tells the
                        // receiver which one it was.
                        wsCallback?.onReceiveError("rb", cont)
                    }
                    "rc" -> { //rc 超出限制
                        val cont = jsonObj["cont"]?.asString ?: ""
                        PEAISearchLogger.d(TAG,"PEAiSearchModel openSearchSocket SEARCH_RESULT_TYPE_OUT_LIMIT: onMessage cont=$cont")
                        wsCallback?.onReceiveOutLimit(cont)
                    }
                    "rl" -> { //rl 未登录
                        val cont = jsonObj["cont"]?.asString ?: ""
                        PEAISearchLogger.d(TAG,"PEAiSearchModel openSearchSocket SEARCH_RESULT_TYPE_NOT_LOGIN: onMessage cont=$cont")
                        wsCallback?.onReceiveNotLogin(cont)
                    }
                    "qs" -> { //qs
                        val cont = jsonObj["cont"]?.asString ?: ""
                        PEAISearchLogger.d(TAG,"PEAiSearchModel openSearchSocket SEARCH_RESULT_TYPE_ANSWER_STATUS: onMessage cont=$cont")
                        wsCallback?.onReceiveStatus(cont)
                    }
                    "eo" -> { //eo
                        val cont = jsonObj["cont"]?.asString ?: ""
                        PEAISearchLogger.d(TAG,"PEAiSearchModel openSearchSocket SEARCH_RESULT_TYPE_ERROR: onMessage cont=$cont")
                        wsCallback?.onReceiveError("eo", cont)
                    }
                    "a" -> { //a
                        val cont = jsonObj["cont"]?.asString ?: ""
                        PEAISearchLogger.d(TAG,"PEAiSearchModel openSearchSocket SEARCH_RESULT_TYPE_ANSWER_CONTENT: onMessage cont=$cont")
                        wsCallback?.onReceiveAnswer(cont)
                    }
                    "gq" -> { //gq
                        // Here "cont" must be a JSON array, not a string. If it is absent or not
                        // an array, the cast throws and the frame is dropped.
                        val cont = jsonObj["cont"] as JsonArray
                        val inputList = Gson().fromJson<List<PEAiSearchRecommendInputEntity>>(cont, object: TypeToken<List<PEAiSearchRecommendInputEntity>>(){}.type)
                        PEAISearchLogger.d(TAG,"PEAiSearchModel openSearchSocket: onMessage inputList=$inputList")
                        wsCallback?.onReceiveRecommendInput(inputList)
                    }
                    "avm" -> { //avm
                        // "avm" nests its data as cont.resData, which holds up to three optional
                        // arrays. All three are mapped to the same entity type.
                        val contObj = jsonObj["cont"] as JsonObject
                        var resData = contObj["resData"] as JsonObject
                        var matchList: List<PERelatedRecMatchEntity>? = null  //赛事
                        var dianBoList: List<PERelatedRecMatchEntity>? = null //点播
                        var ziXunList: List<PERelatedRecMatchEntity>? = null  //资讯
                        // Each list is parsed only when its key holds a non-empty array; otherwise
                        // it stays null. Example: matchList is [] and the other two keys are
                        // absent, so all three stay null and the callback below is skipped.
                        if (resData["matchList"] != null && resData["matchList"] is JsonArray) {
                            //数组存在且长度>0时才解析
                            var cont = resData["matchList"] as JsonArray
                            if (cont != null && cont.size() > 0) {
                                matchList = Gson().fromJson<List<PERelatedRecMatchEntity>>(cont, object : TypeToken<List<PERelatedRecMatchEntity>>() {}.type)
                                PEAISearchLogger.d(TAG, "PEAiSearchModel openSearchSocket: SEARCH_RESULT_TYPE_RECOMMEND_LIST onMessage matchList=${matchList?.size}")
                            }
                        }
                        if (resData["dianBoArticleList"] != null && resData["dianBoArticleList"] is JsonArray) {
                            //数组存在且长度>0时才解析
                            var cont = resData["dianBoArticleList"] as JsonArray
                            if (cont != null && cont.size() > 0) {
                                dianBoList = Gson().fromJson<List<PERelatedRecMatchEntity>>(cont, object : TypeToken<List<PERelatedRecMatchEntity>>() {}.type)
                                PEAISearchLogger.d(TAG, "PEAiSearchModel openSearchSocket: SEARCH_RESULT_TYPE_RECOMMEND_LIST onMessage dianBoArticleList=${dianBoList?.size}")
                            }
                        }
                        if (resData["ziXunArticleList"] != null && resData["ziXunArticleList"] is JsonArray) {
                            //数组存在且长度>0时才解析
                            var cont = resData["ziXunArticleList"] as JsonArray
                            if (cont != null && cont.size() > 0) {
                                ziXunList = Gson().fromJson<List<PERelatedRecMatchEntity>>(cont, object : TypeToken<List<PERelatedRecMatchEntity>>() {}.type)
                                PEAISearchLogger.d(TAG, "PEAiSearchModel openSearchSocket: SEARCH_RESULT_TYPE_RECOMMEND_LIST onMessage ziXunArticleList=${ziXunList?.size}")
                            }
                        }
                        // The receiver is called only when at least one list was parsed, and any
                        // of the three lists may still be null.
                        if (matchList != null || dianBoList != null || ziXunList != null) {
                            wsCallback?.onReceiveRecommendAVM(matchList, dianBoList, ziXunList)
                        }
                    }
                    "r" -> { //r 就绪
                        // "r" and "ac" carry no payload, so "cont" is not read.
                        wsCallback?.onReceiveReady()
                    }
                    "ac" -> { //ac 结束回复
                        wsCallback?.onReceiveAnswerEnd()
                    }
                    "rt" -> { //rt 剩余次数
                        val cont = jsonObj["cont"]?.asString ?: ""
                        PEAISearchLogger.d(TAG,"PEAiSearchModel openSearchSocket SEARCH_RESULT_TYPE_REMAIN_TIMES: onMessage cont=$cont")
                        wsCallback?.onReceiveRemainTimes(cont)
                    }
                    "c" -> { //c 配置
                        val cont = jsonObj["cont"]?.asString ?: ""
                        PEAISearchLogger.d(TAG,"PEAiSearchModel openSearchSocket SEARCH_RESULT_TYPE_CONFIG: onMessage cont=$cont")
                        // For "c" and "jp", "cont" is a string that holds JSON and is parsed in a
                        // second step. For "gq", "h" and "rq", "cont" is already a JSON array.
                        val configInfo = PETypeConversionUtils.fromJson<PEAiSearchResultConfigEntity>(cont)
                        wsCallback?.onReceiveConfigInfo(configInfo)
                    }
                    "h" -> { //h 历史记录
                        val cont = jsonObj["cont"] as JsonArray
                        var historyList = Gson().fromJson<List<PEAiSearchHistoryEntity>>(cont, object: TypeToken<List<PEAiSearchHistoryEntity>>(){}.type)
                        PEAISearchLogger.d(TAG,"PEAiSearchModel openSearchSocket: onMessage historyList=$historyList")
                        wsCallback?.onReceiveHistory(historyList)
                    }
                    "rq" -> { //rq
                        // Parsed the same way as "gq" but delivered to a different receiver
                        // method.
                        val cont = jsonObj["cont"] as JsonArray
                        val inputList = Gson().fromJson<List<PEAiSearchRecommendInputEntity>>(cont, object : TypeToken<List<PEAiSearchRecommendInputEntity>>() {}.type)
                        PEAISearchLogger.d(TAG, "PEAiSearchModel openSearchSocket: onMessage inputList=$inputList")
                        wsCallback?.onReceiveRecommendQuestion(inputList)
                    }
                    "jp" -> { //jp
                        val cont = jsonObj["cont"]?.asString ?: ""
                        PEAISearchLogger.d(TAG, "PEAiSearchModel openSearchSocket SEARCH_RESULT_TYPE_JUMP: onMessage cont=$cont")
                        val jumpInfo = PETypeConversionUtils.fromJson<PEAiSearchJumpEntity>(cont)
                        wsCallback?.onReceiveJump(jumpInfo)

                    }
                }
            } catch (e: Exception) {
                // A bad frame is only logged; the connection stays open and later frames are still
                // handled.
                e.printStackTrace()
                PEAISearchLogger.e(TAG, "PEAiSearchModel openSearchSocket: onMessage error=$e")
            }
        }

        override fun onClosing(code: Int, reason: String) {
            PEAISearchLogger.d(TAG,"PEAiSearchModel openSearchSocket: onClosing code=$code reason=$reason")
        }

        override fun onClosed(code: Int, reason: String) {
            PEAISearchLogger.d(TAG,"PEAiSearchModel openSearchSocket: onClosed code=$code reason=$reason")
        }

        override fun onFailure(message: String) {
            PEAISearchLogger.d(TAG,"PEAiSearchModel openSearchSocket: onFailure message=$message")
            // On failure the socket is closed and forgotten before the receiver is told. This
            // object does not reconnect by itself.
            webSocket?.close()
            webSocket = null
            wsCallback?.onWebSocketFailure(message)
        }
    }

    /**
     * 发送消息
     */
    public fun sendQuestion(message: String) {
        PEAISearchLogger.d(TAG, "PEAiSearchModel sendQuestion: message=$message")
        // The text goes out as given, so the caller must supply the full JSON frame.
        webSocket?.send(message)
    }

    /**
     * 停止搜索
     * {
     *   "cmd": "b",
     *   "cont": ""
     * }
     */
    public fun stopQuestion() {
        // The stop command must go out while the socket is still open. The socket is then closed
        // and a new one opened with reconnect=true and the stored credentials.
        sendCommand("b")
        webSocket?.close()
        reopenSearchSocket()
    }

    /**
     * {
     *   "cmd": "welcome",
     *   "cont": ""
     * }
     */
    public fun sendWelcome() {
        sendCommand("welcome")
    }

    /**
     * {
     *   "cmd": "history",
     *   "cont": ""
     * }
     */
    public fun sendHistory() {
        sendCommand("history")
    }

    /**
     * {
     *   "cmd": "idle",
     *   "cont": ""
     * }
     */
    public fun sendIdle() {
        sendCommand("idle")
    }

    /**
     * Builds the payload-free frame, for example sendCommand("idle") sends
     * {"cmd":"idle","cont":""}.
     */
    private fun sendCommand(cmd: String) {
        val gson = Gson()
        val obj = JsonObject()
        obj.addProperty("cmd", cmd)
        obj.addProperty("cont", "")
        val json = gson.toJson(obj)
        PEAISearchLogger.d(TAG, "PEAiSearchModel sendCommand: json=$json")
        webSocket?.send(json)
    }

    /**
     * {
     *   "cmd": "e",
     *   "cont": {
     *     "e": 1,
     *     "ci": 1402403
     *   }
     * }
     */
    public fun sendEvaluate(id:String, value: String) {
        val gson = Gson()
        val obj = JsonObject()
        obj.addProperty("cmd", "e")
        var contObj = JsonObject()
        // Both values are converted with getInt and added in the order ci, then e. With id
        // "1402403" and value "1", the frame is {"cmd":"e","cont":{"ci":1402403,"e":1}}.
        contObj.addProperty("ci", PETypeConversionUtils.getInt(id))
        contObj.addProperty("e", PETypeConversionUtils.getInt(value))
        obj.add("cont", contObj)
        val json = gson.toJson(obj)
        PEAISearchLogger.d(TAG, "PEAiSearchModel sendEvaluate: json=$json")
        webSocket?.send(json)
    }

    /**
     *{"cmd": "ping", "cont": ""}
     */
    public fun sendPing() {
        // Produces the same frame that sendCommand("ping") would build.
        val gson = Gson()
        val obj = JsonObject()
        obj.addProperty("cmd", "ping")
        obj.addProperty("cont", "")
        val json = gson.toJson(obj)
        PEAISearchLogger.d(TAG,"PEAiSearchModel sendPing=$json")
        webSocket?.send(json)
    }

    public fun requestRecommendInfo(uid:String?, relId:String?, cb: PEHttpCallback<PEGetRecommendEntity>?) {
        // Both parameters are nullable, and Kotlin string templates render null as the text "null"
        // inside the query.
        val url = "https://search.example/content/getContent?uid=$uid&rel_id=$relId"
        PEAISearchLogger.d(TAG,"PEAiSearchModel requestRecommendInfo url=$url")
        // No query map and an empty header map are passed. The response is deserialized into
        // PEGetRecommendEntity and delivered to cb, which may be null.
        PEBusinessLib.getHttpApi().get(url,null,LinkedHashMap<String, String>(),
            PEGetRecommendEntity::class.java,cb)
    }
}
