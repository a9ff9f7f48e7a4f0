/*
 * Rewrites in-app navigation links between the xytynew and iqytynew schemes, depending on
 * PEBusinessLib.isAiqiyi(), and also has small helpers for image size suffixes, VIP status and
 * opening a shop. replaceUri is the main entry point. It handles empty input, login gating and
 * wrapping of plain http links. Then, in isAiqiyi mode, it hands xytynew links to handleIQiYiUri;
 * in the other mode it decodes iqytynew JSON payloads through mappingIQYRegister and
 * extractAndParseJson. handleIQiYiUri walks a link's query and lets page_key choose one of the
 * BIZ_SUB_ID values. It then adds only the later keys that this value accepts and returns the
 * filled PERegisteEntity as Gson JSON. Every call works on its own local values; the only outside
 * inputs are the login and mode flags read from PEBusinessLib.
 */
package com.ixsatro.business.lib.utils

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.StringDef
import com.google.gson.Gson
import com.ixsatro.base.lib.report.context.PageContext
import com.ixsatro.base.lib.utils.PEExceptionUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.passport.Callback
import com.ixsatro.business.lib.match.entity.PEShopInfoEntity
import com.ixsatro.business.lib.register.PEBizParams
import com.ixsatro.business.lib.register.PERegisteEntity
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import org.json.JSONObject

/**
 *  业务工具类
 *
 */
object PEBizUtils {


    /**
     * Sub ids that handleIQiYiUri writes into PEBizParams.biz_sub_id. The same strings are also
     * held in its local match variable, which decides which later query keys are copied into
     * biz_params.
     */
    const val BIZ_SUB_ID_91000 = "91000"//爱奇艺赛程编辑页

    /**
     * Used as the match value for the com_shop, db_shop, living_shop and aiDouShop page keys,
     * although the biz_sub_id stored for them is the literal "106". Under this match, match_id and
     * article_id fill the {qyId} placeholder instead of adding a pair.
     */
    const val BIZ_SUB_ID_RN = "100"//RN业务子任务

    const val BIZ_SUB_ID_1001 = "1001"//外跳任务

    const val BIZ_SUB_ID_112 = "112"//竞足详情页

    const val BIZ_SUB_ID_109 = "109"//我的爱币

    const val BIZ_SUB_ID_108 = "108"//文字直播

    const val BIZ_SUB_ID_107 = "107"//竞篮详情页

    /**
     * Stored as biz_sub_id by every page key routed to the qiyibase plugin (as the literal "106")
     * and by preview_live. As a match value it is set only by preview_live, and that is what the
     * matchid, league_id, leagueid, league_type and leaguetype branches test for.
     */
    const val BIZ_SUB_ID_106 = "106"// 资讯WEB，积分商城，相当于RN

    const val BIZ_SUB_ID_105 = "105"//视频直播

    const val BIZ_SUB_ID_103 = "103"//动画直播

    const val BIZ_SUB_ID_102 = "102"//竞球详情页

    const val BIZ_SUB_ID_101 = "101"//PC页

    const val BIZ_SUB_ID_115 = "115"// 原生赛程页

    const val BIZ_SUB_ID_114 = "114"// 赛程关注

    const val BIZ_SUB_ID_113 = "113"//原生WebView

    /**
     * Match value for the first and data_rank page keys, whose stored biz_sub_id is "106". Only
     * this match lets a later tab key choose the component.
     */
    const val BIZ_SUB_ID_RN_HOME = "99"//RN首页

    const val BIZ_SUB_ID_110 = "110" // 安利墙
    const val BIZ_SUB_ID_111 = "111" // 爱奇艺专属榜单

    /**
     * Sent as the url pair when page_key is feedback, and appended as it stands, without form
     * encoding.
     */
    const val FEEDBACK_URL = "https://feedback.example/feedback/mobile/app.html?entrance_id=YOUR_ENTRANCE_ID"

    fun createUri(jsonStr: String, pageIno: PageContext?): String {
        //换参数
        if (PEBusinessLib.isAiqiyi()) {
            val entity = PERegisteEntity()
            val params = PEBizParams()
            entity.biz_params = params
            val uri: Uri = Uri.parse(jsonStr)
            // A null pageIno gives a null pageId, which lands in the empty else branch.
            when (pageIno?.pageId) {
                "105" -> {
                    //视频直播页
                    params.biz_sub_id = BIZ_SUB_ID_105
                }
                "106" -> {
                    // Same container setup that handleIQiYiUri uses for page_key data_rank: biz_id
                    // 100, plugin qiyibase, sub id 106 and the TYMySportsDataListPage component,
                    // plus an initParams fragment.
                    entity.biz_id = "100"
                    entity.biz_plugin = "qiyibase"
                    params.biz_sub_id = BIZ_SUB_ID_106
                    params.biz_params = "bizId=xinying&componentName=TYMySportsDataListPage"
                    params.biz_dynamic_params = "&initParams={\"isSportsPage\":1}"
                }
                else -> {

                }
            }
        } else {
            when (pageIno?.pageId) {
                "105" -> {
                    //视频直播页
                }
                else -> {

                }
            }
        }
        return ""

    }




    /**
     * Short form for callers without a qipu id or S3/S4 tracking values; all three are passed as
     * empty strings. So an xytynew link without qipu_id still gets "&qipu_id=" with no value, and
     * in non-isAiqiyi mode the tracking suffix becomes "&S2=<page>&S3=&S4=".
     */
    @JvmStatic
    fun replaceUri(fromUri: String, page: String): String {
        return replaceUri(fromUri, "", page, "", "")
    }


    //判断，是否是已编码的 http 链接
    fun String.isHttpUrlEncoded(charset: String = StandardCharsets.UTF_8.name()): Boolean {
        return isUrlEncoded(this, charset)
    }


    fun isUrlEncoded(url: String, charset: String = StandardCharsets.UTF_8.name()): Boolean {
        // Blank input, including whitespace only, is reported as not encoded.
        if (url.isBlank()) return false
        return try {
            URLDecoder.decode(url, charset) != url && url.none { it == '?' || it == '&' }
        } catch (e: IllegalArgumentException) {
            false
        }
    }


    /**
     * 替换参数
     * @param fromUri qools的uri
     * @param page  uri的来源页（即自己）
     * @param s3  uri的s3
     * @param s4  uri的s4
     */
    @JvmStatic
    fun replaceUri(
        fromUri: String,
        qpid: String,
        page: String,
        s3: String,
        s4: String
    ): String  {
        // Working copy that each step below rewrites in turn. The order matters, because later
        // checks look at the scheme and keys that earlier steps produced.
        var newUri = fromUri
        //空直接返回
        if (TextUtils.isEmpty(newUri)) {
            // Null or empty input gives an empty string before any login check is made.
            return ""
        }
        //拼接上qpid
        if(newUri.startsWith("xytynew") && !newUri.contains("qipu_id")){
            newUri += "&qipu_id=" + qpid
        }
        //已登录，去掉登录参数
        if (PEBusinessLib.passportApi.isLogin()) {
            // When the user is logged in, the login requirement in the link is switched off so the
            // target page does not ask again. Every occurrence of the literal text is rewritten.
            newUri = newUri.replace("need_login=1", "need_login=0")
        } else if (newUri.contains("need_login=1") || newUri.contains("page_key=login")) {
            //需要登录的，都统一走登录逻辑
            PEBusinessLib.passportApi.loginWithSuccessCallback(object : Callback<String>() {
                override fun onSuccess(result: String) {

                }
            })
            // Here the login flow is started, its success callback does nothing, and the caller
            // gets an empty string. No page opens for this link, and the link is not replayed
            // after login.
            return ""
        }
        // Any link starting with http, https included, is wrapped in an xytynew h5 event so it
        // passes through the same mapping as internal links.
        if (newUri.startsWith("http")) {
            // Links that are already encoded are inserted as they are, so they are not encoded
            // twice.
            if (newUri.isHttpUrlEncoded()) {
                newUri = "xytynew://event?page_key=h5&title=&url=$newUri"
            } else {
                //仍旧需要进行urlencode的转换
                val url: String = URLEncoder.encode(newUri, "UTF-8")
                newUri = "xytynew://event?page_key=h5&title=&url=$url"
            }
        }
        //埋点参数
        val s2 = "&S2=$page&S3=$s3&S4=$s4"
        // In isAiqiyi mode only xytynew and iqytynew links are rewritten; links with any other
        // scheme are returned unchanged and get no tracking suffix. The branch chain below keeps
        // feedback links and every iqytynew link as they are. It moves xytynew links that name a
        // func_name to the iqytynew scheme and sends all other xytynew links to handleIQiYiUri,
        // whose result is a JSON string rather than a URI.
        if (PEBusinessLib.isAiqiyi()) {
            //仅处理 xytynew / iqytynew 地址
            if (newUri.startsWith("xytynew") ||
                newUri.startsWith("iqytynew")
            ) {
                //针对会员服务转换为新开窗口
                if (newUri.startsWith("xytynew")) {
                    // An h5 link that also asks for jump_action=h5_pop switches to the iqytynew
                    // scheme here, so the branch chain below keeps it unchanged.
                    if (newUri.contains("page_key=h5") &&
                        newUri.contains("jump_action=h5_pop")
                    ) {
                        // String.replace rewrites every occurrence of xytynew in the link, not
                        // only the scheme prefix.
                        newUri = newUri.replace("xytynew", "iqytynew")
                    }
                }
                //反馈页不做转换
                if (newUri.contains("page_key=feedback")) {
                } else if (newUri.startsWith("iqytynew")) {
                } else if (newUri.startsWith("xytynew") && newUri.contains("func_name=")) {
                    //func 地址转换为 iqytynew
                    newUri = newUri.replace("xytynew", "iqytynew")
                } else {
                    //其他情况走奇藝 router逻辑
                    newUri = handleIQiYiUri(newUri, page, s3, s4)
                }
            }
        } else {
            //iqytynew 的地址需要转换一下
            if (newUri.contains("func_name=") || newUri.contains("page_key=")) {
            } else if (newUri.startsWith("iqytynew://func?")) {
                // An iqytynew func link carries URL-encoded JSON after the '?', which is decoded
                // and handed to mappingIQYRegister. Links containing func_name= or page_key= never
                // reach this branch, because the empty first branch catches them.
                // URLDecoder.decode throws IllegalArgumentException on a malformed escape, and
                // nothing in replaceUri catches it.
                val params: String =
                    URLDecoder.decode(
                        newUri.substringAfter(
                            "iqytynew://func?",
                            ""
                        ), "UTF-8"
                    )
                // mappingIQYRegister gives an xytynew h5 link only for sub id 113. For any other
                // sub id, and for text that is not valid JSON, it gives an empty string.
                newUri = mappingIQYRegister(params)
            } else if (newUri.startsWith("iqytynew://event?")) {
                // Same handling for the event form of an iqytynew link.
                val params: String =
                    URLDecoder.decode(
                        newUri.substringAfter(
                            "iqytynew://event?",
                            ""
                        ), "UTF-8"
                    )
                newUri = mappingIQYRegister(params)
            } else if (newUri.startsWith("iqytynew://")) {
                // Fallback for any other iqytynew link: everything after the scheme separator,
                // host or path included, is decoded and parsed as JSON.
                val params: String =
                    URLDecoder.decode(
                        newUri.substringAfter(
                            "iqytynew://",
                            ""
                        ), "UTF-8"
                    )
                newUri = mappingIQYRegister(params)
            }
            // iqytynew links that kept their keys, such as those with func_name= or page_key=,
            // move to the xytynew scheme, so this mode hands back xytynew rather than iqytynew
            // links.
            if (newUri.startsWith("iqytynew")) {
                // 统一转换为 xytynew
                newUri = newUri.replace("iqytynew", "xytynew")
            }
            newUri += s2
        }
        return newUri
    }


    private fun mappingIQYRegister(uriString: String): String {
        var newUri = ""
        val json = extractAndParseJson(uriString)
        json?.let {
            // 提取基础信息
            val bizId = json.optInt("biz_id")
            // optString gives "" for a missing key, so an absent sub id matches no branch and the
            // result stays empty.
            val subId = json.optJSONObject("biz_params")?.optString("biz_sub_id") ?: ""
            when (subId) {

                "113" -> {
                    val webUrl = json.optJSONObject("biz_params")?.optString("url") ?: ""
                    val title = json.optJSONObject("biz_params")?.optString("title") ?: ""
                    newUri = "xytynew://event?page_key=h5&title=$title&url=" + URLEncoder.encode(
                        webUrl,
                        "UTF-8"
                    )
                }
            }
        }
        return newUri
    }


    /**
     * Returns null for null or empty input and for text JSONObject cannot parse. Parse failures
     * are printed through PEExceptionUtils instead of thrown, so callers only need a null check.
     */
    private fun extractAndParseJson(uriString: String?): JSONObject? {
        if (PEStringUtils.isEmpty(uriString)) return null
        return try {
            if (PEStringUtils.isEmpty(uriString)) return null
            JSONObject(uriString)
        } catch (e: Exception) {
            PEExceptionUtils.printStackTrace(e)
            null
        }
    }




    /**
     * 直接转换为奇藝的地址
     * @param fromUri qools的uri
     * @param page  uri的来源页（即自己）
     */
    @JvmStatic
    fun handleIQiYiUri(fromUri: String, page: String): String {
        return handleIQiYiUri(fromUri, page, "", "")
    }



    /**
     * 直接转换为奇藝的地址
     * @param fromUri qools的uri
     * @param page  uri的来源页（即自己）
     */
    @JvmStatic
    fun handleIQiYiUri(fromUri: String, page: String, s3: String, s4: String): String {
        // Holds either the Gson JSON of the entity or, after an exception, the unchanged input.
        var s2: String
        try {
            var registEntity: PERegisteEntity
            val params = PEBizParams()
            registEntity = PERegisteEntity()
            // A new PEBizParams is made for each call, so no values carry over between
            // conversions. Every biz_params!! below relies on this assignment.
            registEntity.biz_params = params //指定奇藝的跳转条件
            // Uri.parse does not validate its input. A string without "://" still parses but skips
            // the whole loop below and serializes an entity holding an empty PEBizParams.
            val uri: Uri = Uri.parse(fromUri)
            //完美匹配 scheme:xy://page_name?
            if (fromUri.contains("://")) {
                val keys = uri.queryParameterNames
                keys?.let {
                    var match = ""
                    for (key in keys) {
                        // getQueryParameter gives the first decoded value for the key. It is a var
                        // because the match_id and article_id branches turn a null or empty value
                        // into "" before substituting it.
                        var value = uri.getQueryParameter(key)
                        when (key) {
                            "page_key" -> {
                                //进行转换
                                when (value) {
                                    "living0", "living1" -> {//PC页
                                        // PC page: match 101 enables match_id (mId plus page-state
                                        // pairs), qipuId (matchId) and league_type or leaguetype.
                                        // The tracking pairs use lowercase s2, s3 and s4 with the
                                        // raw values.
                                        match = BIZ_SUB_ID_101
                                        registEntity.biz_params!!.biz_sub_id = BIZ_SUB_ID_101
                                        registEntity.biz_params!!.biz_params += "s2=" + page + "&s3=" + s3 + "&s4=" + s4
                                    }
                                    "h5_auto", "h5" -> {//原生WebView
                                        // Web view: match 113 enables url, title and
                                        // clear_cookies; no tracking pairs are written.
                                        match = BIZ_SUB_ID_113
                                        registEntity.biz_params!!.biz_sub_id = BIZ_SUB_ID_113
                                    }
                                    "first" -> {//原生层容错
                                        // Stored as sub id 106 on the qiyibase plugin with biz_id
                                        // 100, but match 99 is what lets a later tab key fill in
                                        // the component. Without a tab key, this case sets no
                                        // component.
                                        match = BIZ_SUB_ID_RN_HOME
                                        registEntity.biz_id = "100"
                                        registEntity.biz_plugin = "qiyibase"
                                        registEntity.biz_params!!.biz_sub_id = "106"
                                    }
                                    "schedule" -> {//原生赛程页
                                        // Match 115 enables way and menu_1.
                                        match = BIZ_SUB_ID_115
                                        registEntity.biz_params!!.biz_sub_id = BIZ_SUB_ID_115
                                        registEntity.biz_params!!.biz_params += "s2=" + page + "&s3=" + s3 + "&s4=" + s4
                                    }
                                    "feedback" -> {//爱奇艺的反馈页面
                                        // Feedback uses the web view sub id, so later url, title
                                        // and clear_cookies keys still apply and add pairs after
                                        // the fixed url.
                                        match = BIZ_SUB_ID_113
                                        registEntity.biz_params!!.biz_sub_id = BIZ_SUB_ID_113
                                        registEntity.biz_params!!.biz_params += "url=$FEEDBACK_URL"
                                    }
                                    "com_shop" -> {//积分商城/会员服务/奇豆商城
                                        // Shop container: biz_params is overwritten, not appended
                                        // to. initParams is written as hand-built JSON with page,
                                        // s3 and s4 spliced in as they stand. Match 100 lets
                                        // match_id and article_id substitute {qyId}, but this
                                        // initParams has no placeholder, so for com_shop they
                                        // change nothing.
                                        match = BIZ_SUB_ID_RN
                                        registEntity.biz_id = "100"
                                        registEntity.biz_plugin = "qiyibase"
                                        registEntity.biz_params!!.biz_sub_id = "106"
                                        registEntity.biz_params!!.biz_params = "bizId=xinying&componentName=TYMemshopPage"
                                        registEntity.biz_params!!.biz_dynamic_params =
                                            "&initParams={\"s2\":\"" + page +
                                                    "\",\"s3\":\"" + s3 +
                                                    "\",\"s4\":\"" + s4 + "\",\"ticket_id\":\"\",\"trackid\":\"\"}"
                                    }
                                    "data_rank" -> {//RN 的 数据排行页， 实际上就是RN 的首页
                                        // Same container as first, but with a default component
                                        // that a later tab key may replace.
                                        match = BIZ_SUB_ID_RN_HOME
                                        registEntity.biz_id = "100"
                                        registEntity.biz_plugin = "qiyibase"
                                        registEntity.biz_params!!.biz_sub_id = "106"
                                        registEntity.biz_params!!.biz_params = "bizId=xinying&componentName=TYMySportsDataListPage"
                                    }
                                    "vdbvideo" -> {//竞足详情页
                                        // Match 107 enables albumId, and article_id, which is
                                        // written as qpid with page-state pairs.
                                        match = BIZ_SUB_ID_107
                                        registEntity.biz_params!!.biz_sub_id = BIZ_SUB_ID_107
                                        registEntity.biz_params!!.biz_params += "s2=" + page + "&s3=" + s3 + "&s4=" + s4
                                    }
                                    "h5_out" -> {//外跳
                                        // Outbound jump: match 1001 enables spare and url. url is
                                        // written as scheme=<value>&h5Url= with the value
                                        // unencoded.
                                        match = BIZ_SUB_ID_1001
                                        registEntity.biz_params!!.biz_sub_id = BIZ_SUB_ID_1001
                                    }
                                    "schedule_follow" -> {//赛程关注
                                        // Match 114 enables defaultIndex.
                                        match = BIZ_SUB_ID_114
                                        registEntity.biz_params!!.biz_sub_id = BIZ_SUB_ID_114
                                        registEntity.biz_params!!.biz_params += "s2=" + page + "&s3=" + s3 + "&s4=" + s4
                                    }
                                    "fucai" -> {//竞足详情页
                                        // Match 112 enables vid, which is written as targetId with
                                        // page-state pairs.
                                        match = BIZ_SUB_ID_112
                                        registEntity.biz_params!!.biz_sub_id = BIZ_SUB_ID_112
                                        registEntity.biz_params!!.biz_params += "s2=" + page + "&s3=" + s3 + "&s4=" + s4
                                    }
                                    "article" -> {//文字直播页
                                        // Match 108 enables article_id, which is written as aid
                                        // with page-state pairs.
                                        match = BIZ_SUB_ID_108
                                        registEntity.biz_params!!.biz_sub_id = BIZ_SUB_ID_108
                                        registEntity.biz_params!!.biz_params += "s2=" + page + "&s3=" + s3 + "&s4=" + s4
                                    }
                                    "my_aibi" -> {//我的爱币
                                        // Match 109 has no dependent keys; after the tracking
                                        // pairs only unrecognized keys are added.
                                        match = BIZ_SUB_ID_109
                                        registEntity.biz_params!!.biz_sub_id = BIZ_SUB_ID_109
                                        registEntity.biz_params!!.biz_params += "s2=" + page + "&s3=" + s3 + "&s4=" + s4
                                    }
                                    "anilive" -> {//动画直播
                                        // Match 103 enables matchid and match_id, both written as
                                        // animationId.
                                        match = BIZ_SUB_ID_103
                                        registEntity.biz_params!!.biz_sub_id = BIZ_SUB_ID_103
                                        registEntity.biz_params!!.biz_params += "s2=" + page + "&s3=" + s3 + "&s4=" + s4
                                    }
                                    "preview_live" -> {//直播预约按钮-视频直播
                                        // Match 106 enables matchid, league_id, leagueid,
                                        // league_type and leaguetype.
                                        match = BIZ_SUB_ID_106
                                        registEntity.biz_params!!.biz_sub_id = BIZ_SUB_ID_106
                                        registEntity.biz_params!!.biz_params += "s2=" + page + "&s3=" + s3 + "&s4=" + s4
                                    }
                                    "dbvideo" -> {//竞球详情页
                                        // Match 102 enables qipu_id (written as matchId),
                                        // series_id and is_series.
                                        match = BIZ_SUB_ID_102
                                        registEntity.biz_params!!.biz_sub_id = BIZ_SUB_ID_102
                                        registEntity.biz_params!!.biz_params += "s2=" + page + "&s3=" + s3 + "&s4=" + s4
                                    }
                                    "db_shop" -> {//单场比赛商城
                                        // initParams holds a {qyId} placeholder that a later
                                        // match_id or article_id value replaces; isLive is 0 here
                                        // and 1 for living_shop. Example: with
                                        // "...page_key=db_shop&match_id=77" the qyId entry becomes
                                        // 77. With neither key present, the literal {qyId} stays.
                                        match = BIZ_SUB_ID_RN
                                        registEntity.biz_id = "100"
                                        registEntity.biz_plugin = "qiyibase"
                                        registEntity.biz_params!!.biz_sub_id = "106"
                                        registEntity.biz_params!!.biz_params = "bizId=xinying&componentName=TYSingleMatchShopPage"
                                        registEntity.biz_params!!.biz_dynamic_params =
                                            "&initParams={\"s2\":\"" + page +
                                                    "\",\"s3\":\"" + s3 +
                                                    "\",\"s4\":\"" + s4 +
                                                    "\",\"isLive\":\"0\",\"qyId\":\"{qyId}\",\"liveMenuId\":\"\",\"liveProductId\":\"\",\"getButtonFromWeb\":\"0\"}"
                                    }
                                    "living_shop" -> {//单场比赛商城（直播）
                                        // Same as db_shop, except that isLive is 1.
                                        match = BIZ_SUB_ID_RN
                                        registEntity.biz_id = "100"
                                        registEntity.biz_plugin = "qiyibase"
                                        registEntity.biz_params!!.biz_sub_id = "106"
                                        registEntity.biz_params!!.biz_params = "bizId=xinying&componentName=TYSingleMatchShopPage"
                                        registEntity.biz_params!!.biz_dynamic_params =
                                            "&initParams={\"s2\":\"" + page +
                                                    "\",\"s3\":\"" + s3 +
                                                    "\",\"s4\":\"" + s4 +
                                                    "\",\"isLive\":\"1\",\"qyId\":\"{qyId}\",\"liveMenuId\":\"\",\"liveProductId\":\"\",\"getButtonFromWeb\":\"0\"}"
                                    }
                                    "aiDouShop" -> {//爱豆商城
                                        // This initParams has no {qyId}, so match_id and
                                        // article_id leave it unchanged.
                                        match = BIZ_SUB_ID_RN
                                        registEntity.biz_id = "100"
                                        registEntity.biz_plugin = "qiyibase"
                                        registEntity.biz_params!!.biz_sub_id = "106"
                                        registEntity.biz_params!!.biz_params = "bizId=xinying&componentName=TYAiDouShopPage"
                                        registEntity.biz_params!!.biz_dynamic_params =
                                            "&initParams={\"s2\":\"" + page +
                                                    "\",\"s3\":\"" + s3 +
                                                    "\",\"s4\":\"" + s4 + "\",\"productId\":\"\"}"
                                    }
                                    "app_skip" -> {//外跳
                                        // Handled the same way as h5_out.
                                        match = BIZ_SUB_ID_1001
                                        registEntity.biz_params!!.biz_sub_id = BIZ_SUB_ID_1001
                                    }
                                    "lived0", "lived1" -> {//视频直播页
                                        // Match 105 enables video_id and vid (both written as vId)
                                        // and match_id (written as matchId with page-state pairs).
                                        match = BIZ_SUB_ID_105
                                        registEntity.biz_params!!.biz_sub_id = BIZ_SUB_ID_105
                                        registEntity.biz_params!!.biz_params += "s2=" + page + "&s3=" + s3 + "&s4=" + s4
                                    }
                                    "match_channel_edit" -> {//爱奇艺编辑赛程页
                                        // Match 91000 has no dependent keys, only the tracking
                                        // pairs and any unrecognized keys.
                                        match = BIZ_SUB_ID_91000
                                        registEntity.biz_params!!.biz_sub_id = BIZ_SUB_ID_91000
                                        registEntity.biz_params!!.biz_params += "s2=" + page + "&s3=" + s3 + "&s4=" + s4
                                    }
                                }
                            }
                            // 视频直播页——进视频直播页
                            "video_id" -> {
                                // Compared with the literal "105", which is the value of
                                // BIZ_SUB_ID_105.
                                if (TextUtils.equals(match, "105")) {
                                    // Join rule used by every branch below: when biz_params is
                                    // null or empty, the pair is added with no separator;
                                    // otherwise an '&' goes first. Example: biz_params
                                    // "s2=a&s3=&s4=" plus video_id=5 gives "s2=a&s3=&s4=&vId=5".
                                    if (TextUtils.isEmpty(registEntity.biz_params!!.biz_params)) {
                                        registEntity.biz_params!!.biz_params += "vId=" + value
                                    } else {
                                        if (registEntity.biz_params!!.biz_params!!.length > 0) {
                                            registEntity.biz_params!!.biz_params += "&"
                                        }
                                        registEntity.biz_params!!.biz_params += "vId=" + value
                                    }
                                }
                            }

                            "matchid" ->
                                if (TextUtils.equals(match, BIZ_SUB_ID_106)) {
                                    if (TextUtils.isEmpty(registEntity.biz_params!!.biz_params)) {
                                        // pushPageTimestamp is the current wall-clock time in
                                        // milliseconds, so two calls with the same link give
                                        // different output.
                                        registEntity.biz_params!!.biz_params += "qpid=" + value + "&mId=" + value + "&isSportsPage=1&pushPageTimestamp=" + System.currentTimeMillis() + "&progress=0&locateComment=0"
                                    } else {
                                        if (registEntity.biz_params!!.biz_params!!.length > 0) {
                                            registEntity.biz_params!!.biz_params += "&"
                                        }
                                        registEntity.biz_params!!.biz_params += "qpid=" + value + "&mId=" + value + "&isSportsPage=1&pushPageTimestamp=" + System.currentTimeMillis() + "&progress=0&locateComment=0"
                                    }
                                } else if (TextUtils.equals(match, BIZ_SUB_ID_103)) {
                                    if (TextUtils.isEmpty(registEntity.biz_params!!.biz_params)) {
                                        // Under match 103 the same id is sent as animationId, with
                                        // no page-state pairs.
                                        registEntity.biz_params!!.biz_params += "animationId=$value"
                                    } else {
                                        if (registEntity.biz_params!!.biz_params!!.length > 0) {
                                            registEntity.biz_params!!.biz_params += "&"
                                        }
                                        registEntity.biz_params!!.biz_params += "animationId=$value"
                                    }
                                }
                            //直播预约按钮-视频直播页——进视频直播页
                            "match_id" -> if (TextUtils.equals(match, BIZ_SUB_ID_101)) {
                                if (TextUtils.isEmpty(registEntity.biz_params!!.biz_params)) {
                                    // Under match 101 the value becomes mId, followed by fixed
                                    // page-state pairs and an empty albumId.
                                    registEntity.biz_params!!.biz_params += "mId=" + value + "&isSportsPage=1&pushPageTimestamp=" + System.currentTimeMillis() + "&progress=0&locateComment=0&albumId="
                                } else {
                                    if (registEntity.biz_params!!.biz_params!!.length > 0) {
                                        registEntity.biz_params!!.biz_params += "&"
                                    }
                                    registEntity.biz_params!!.biz_params += "mId=" + value + "&isSportsPage=1&pushPageTimestamp=" + System.currentTimeMillis() + "&progress=0&locateComment=0&albumId="
                                }
                            } else if (TextUtils.equals(match, BIZ_SUB_ID_105)) {
                                if (TextUtils.isEmpty(registEntity.biz_params!!.biz_params)) {
                                    // Under match 105 the same key becomes matchId instead.
                                    registEntity.biz_params!!.biz_params += "matchId=" + value + "&isSportsPage=1&pushPageTimestamp=" + System.currentTimeMillis() + "&progress=0&locateComment=0&albumId="
                                } else {
                                    if (registEntity.biz_params!!.biz_params!!.length > 0) {
                                        registEntity.biz_params!!.biz_params += "&"
                                    }
                                    registEntity.biz_params!!.biz_params += "matchId=" + value + "&isSportsPage=1&pushPageTimestamp=" + System.currentTimeMillis() + "&progress=0&locateComment=0&albumId="
                                }
                            } else if (TextUtils.equals(match, BIZ_SUB_ID_RN)) {
                                // Shop pages take match_id through the {qyId} placeholder in
                                // biz_dynamic_params rather than as a pair. A null or empty value
                                // replaces the placeholder with an empty string. Every page key
                                // that sets match 100 also sets biz_dynamic_params, which is why
                                // the non-null assertion holds.
                                var url = "{qyId}"
                                if (TextUtils.isEmpty(value)) {
                                    value = ""
                                }
                                registEntity.biz_params!!.biz_dynamic_params = registEntity.biz_params!!.biz_dynamic_params!!.replace(url, value!!)
                            } else if (TextUtils.equals(match, BIZ_SUB_ID_103)) {
                                // Same animationId pair that matchid produces under match 103.
                                if (TextUtils.isEmpty(registEntity.biz_params!!.biz_params)) {
                                    registEntity.biz_params!!.biz_params += "animationId=$value"
                                } else {
                                    if (registEntity.biz_params!!.biz_params!!.length > 0) {
                                        registEntity.biz_params!!.biz_params += "&"
                                    }
                                    registEntity.biz_params!!.biz_params += "animationId=$value"
                                }
                            }
                            "qipu_id" -> if (TextUtils.equals(match, BIZ_SUB_ID_102)) {
                                if (TextUtils.isEmpty(registEntity.biz_params!!.biz_params)) {
                                    // qipu_id, which replaceUri may add with an empty value, is
                                    // used only under match 102.
                                    registEntity.biz_params!!.biz_params += "matchId=$value"
                                } else {
                                    if (registEntity.biz_params!!.biz_params!!.length > 0) {
                                        registEntity.biz_params!!.biz_params += "&"
                                    }
                                    registEntity.biz_params!!.biz_params += "matchId=$value"
                                }
                            }
                            "qipuId" -> if (TextUtils.equals(match, BIZ_SUB_ID_101)) {
                                if (TextUtils.isEmpty(registEntity.biz_params!!.biz_params)) {
                                    // The camel-case qipuId is read only under match 101; both
                                    // spellings map to matchId.
                                    registEntity.biz_params!!.biz_params += "matchId=$value"
                                } else {
                                    if (registEntity.biz_params!!.biz_params!!.length > 0) {
                                        registEntity.biz_params!!.biz_params += "&"
                                    }
                                    registEntity.biz_params!!.biz_params += "matchId=$value"
                                }
                            }
                            "league_id" ->
                                if (TextUtils.equals(match, BIZ_SUB_ID_106)) {
                                    if (TextUtils.isEmpty(registEntity.biz_params!!.biz_params)) {
                                        // league_id and leagueid are treated alike and become
                                        // leagueId under match 106.
                                        registEntity.biz_params!!.biz_params += "leagueId=$value"
                                    } else {
                                        if (registEntity.biz_params!!.biz_params!!.length > 0) {
                                            registEntity.biz_params!!.biz_params += "&"
                                        }
                                        registEntity.biz_params!!.biz_params += "leagueId=$value"
                                    }
                                }
                            "leagueid" ->
                                if (TextUtils.equals(match, BIZ_SUB_ID_106)) {
                                    if (TextUtils.isEmpty(registEntity.biz_params!!.biz_params)) {
                                        registEntity.biz_params!!.biz_params += "leagueId=$value"
                                    } else {
                                        if (registEntity.biz_params!!.biz_params!!.length > 0) {
                                            registEntity.biz_params!!.biz_params += "&"
                                        }
                                        registEntity.biz_params!!.biz_params += "leagueId=$value"
                                    }
                                }
                            "league_type" ->
                                if (TextUtils.equals(match, BIZ_SUB_ID_101)) {
                                    if (TextUtils.isEmpty(registEntity.biz_params!!.biz_params)) {
                                        // league_type and leaguetype become leagueType under match
                                        // 101 or 106; under any other match they are dropped.
                                        registEntity.biz_params!!.biz_params += "leagueType=$value"
                                    } else {
                                        if (registEntity.biz_params!!.biz_params!!.length > 0) {
                                            registEntity.biz_params!!.biz_params += "&"
                                        }
                                        registEntity.biz_params!!.biz_params += "leagueType=$value"
                                    }
                                } else if (TextUtils.equals(match, BIZ_SUB_ID_106)) {
                                    if (TextUtils.isEmpty(registEntity.biz_params!!.biz_params)) {
                                        registEntity.biz_params!!.biz_params += "leagueType=$value"
                                    } else {
                                        if (registEntity.biz_params!!.biz_params!!.length > 0) {
                                            registEntity.biz_params!!.biz_params += "&"
                                        }
                                        registEntity.biz_params!!.biz_params += "leagueType=$value"
                                    }
                                }
                            "leaguetype" ->
                                if (TextUtils.equals(match, BIZ_SUB_ID_101)) {
                                    if (TextUtils.isEmpty(registEntity.biz_params!!.biz_params)) {
                                        registEntity.biz_params!!.biz_params += "leagueType=$value"
                                    } else {
                                        if (registEntity.biz_params!!.biz_params!!.length > 0) {
                                            registEntity.biz_params!!.biz_params += "&"
                                        }
                                        registEntity.biz_params!!.biz_params += "leagueType=$value"
                                    }
                                } else if (TextUtils.equals(match, BIZ_SUB_ID_106)) {
                                    if (TextUtils.isEmpty(registEntity.biz_params!!.biz_params)) {
                                        registEntity.biz_params!!.biz_params += "leagueType=$value"
                                    } else {
                                        if (registEntity.biz_params!!.biz_params!!.length > 0) {
                                            registEntity.biz_params!!.biz_params += "&"
                                        }
                                        registEntity.biz_params!!.biz_params += "leagueType=$value"
                                    }
                                }
                            //series_id
                            "series_id" -> if (TextUtils.equals(match, BIZ_SUB_ID_102)) {
                                if (TextUtils.isEmpty(registEntity.biz_params!!.biz_params)) {
                                    // series_id and is_series are passed on as seriesId and
                                    // isSeries only under match 102.
                                    registEntity.biz_params!!.biz_params += "seriesId=$value"
                                } else {
                                    if (registEntity.biz_params!!.biz_params!!.length > 0) {
                                        registEntity.biz_params!!.biz_params += "&"
                                    }
                                    registEntity.biz_params!!.biz_params += "seriesId=$value"
                                }
                            }
                            //is_series
                            "is_series" -> if (TextUtils.equals(match, BIZ_SUB_ID_102)) {
                                if (TextUtils.isEmpty(registEntity.biz_params!!.biz_params)) {
                                    registEntity.biz_params!!.biz_params += "isSeries=$value"
                                } else {
                                    if (registEntity.biz_params!!.biz_params!!.length > 0) {
                                        registEntity.biz_params!!.biz_params += "&"
                                    }
                                    registEntity.biz_params!!.biz_params += "isSeries=$value"
                                }
                            }
                            "albumId" -> if (TextUtils.equals(match, BIZ_SUB_ID_107)) {
                                if (TextUtils.isEmpty(registEntity.biz_params!!.biz_params)) {
                                    // albumId keeps its name and is passed on only under match
                                    // 107.
                                    registEntity.biz_params!!.biz_params += "albumId=$value"
                                } else {
                                    if (registEntity.biz_params!!.biz_params!!.length > 0) {
                                        registEntity.biz_params!!.biz_params += "&"
                                    }
                                    registEntity.biz_params!!.biz_params += "albumId=$value"
                                }
                            }
                            "vid" -> if (TextUtils.equals(match, BIZ_SUB_ID_112)) {
                                if (TextUtils.isEmpty(registEntity.biz_params!!.biz_params)) {
                                    // Under match 112 the vid value becomes targetId, followed by
                                    // the same page-state pairs as other detail pages.
                                    registEntity.biz_params!!.biz_params += "targetId=" + value + "&isSportsPage=1&pushPageTimestamp=" + System.currentTimeMillis() + "&progress=0&locateComment=0&albumId="
                                } else {
                                    if (registEntity.biz_params!!.biz_params!!.length > 0) {
                                        registEntity.biz_params!!.biz_params += "&"
                                    }
                                    registEntity.biz_params!!.biz_params += "targetId=" + value + "&isSportsPage=1&pushPageTimestamp=" + System.currentTimeMillis() + "&progress=0&locateComment=0&albumId="
                                }
                            } else if (TextUtils.equals(match, BIZ_SUB_ID_105)) {
                                if (TextUtils.isEmpty(registEntity.biz_params!!.biz_params)) {
                                    // Under match 105, vid and video_id both become vId, so a link
                                    // carrying both gets two vId pairs.
                                    registEntity.biz_params!!.biz_params += "vId=$value"
                                } else {
                                    if (registEntity.biz_params!!.biz_params!!.length > 0) {
                                        registEntity.biz_params!!.biz_params += "&"
                                    }
                                    registEntity.biz_params!!.biz_params += "vId=$value"
                                }
                            }
                            "tab" -> if (TextUtils.equals(match, BIZ_SUB_ID_RN_HOME)) {
                                // Only tab values 0 to 3 are mapped; any other value, or an empty
                                // one, leaves the component chosen by page_key. Each mapping
                                // replaces biz_params outright, which drops anything appended
                                // before it.
                                if (!TextUtils.isEmpty(value) && value != null) {
                                    when (value) {
                                        "0" -> {
                                            //赛事
                                            registEntity.biz_params!!.biz_params = "bizId=xinying&componentName=TYMainPage"
                                            // Only tab 0 sets initParams, with showNav 1; tabs 1
                                            // to 3 leave biz_dynamic_params as page_key left it.
                                            registEntity.biz_params!!.biz_dynamic_params = "&initParams={\"s2\":\"" + page +
                                                    "\",\"s3\":\"" + s3 +
                                                    "\",\"s4\":\"" + s4 +
                                                    "\",\"showNav\":\"1\"}"
                                        }
                                        "1" -> {
                                            //赛程
                                            registEntity.biz_params!!.biz_params = "bizId=xinying&componentName=TYMatchListPage"
                                        }
                                        "2" -> {
                                            //我的
                                            registEntity.biz_params!!.biz_params = "bizId=xinying&componentName=TYMySportsDataListPage"
                                        }
                                        "3" -> {
                                            //vip
                                            registEntity.biz_params!!.biz_params = "bizId=xinying&componentName=TYMyGreenVipPage"
                                        }
                                    }
                                }
                            }
                            "title" -> if (TextUtils.equals(match, "113")) {
                                if (TextUtils.isEmpty(registEntity.biz_params!!.biz_params)) {
                                    // Adds a title pair with an empty value; the title value from
                                    // the link is not carried over.
                                    registEntity.biz_params!!.biz_params += "title="
                                } else {
                                    if (registEntity.biz_params!!.biz_params!!.length > 0) {
                                        registEntity.biz_params!!.biz_params += "&"
                                    }
                                    registEntity.biz_params!!.biz_params += "title="
                                }
                            }
                            "spare" -> if (TextUtils.equals(match, "1001")) {
                                if (TextUtils.isEmpty(registEntity.biz_params!!.biz_params)) {
                                    // spare is passed on only under the outbound-jump match 1001.
                                    registEntity.biz_params!!.biz_params += "spare=$value"
                                } else {
                                    if (registEntity.biz_params!!.biz_params!!.length > 0) {
                                        registEntity.biz_params!!.biz_params += "&"
                                    }
                                    registEntity.biz_params!!.biz_params += "spare=$value"
                                }
                            }
                            // 文章ID
                            "article_id" -> if (TextUtils.equals(match, BIZ_SUB_ID_108)) {
                                //文章详情页
                                if (TextUtils.isEmpty(registEntity.biz_params!!.biz_params)) {
                                    // Under match 108 the article id becomes aid, with page-state
                                    // pairs and an empty albumId.
                                    registEntity.biz_params!!.biz_params += "aid=" + value + "&isSportsPage=1&pushPageTimestamp=" + System.currentTimeMillis() + "&progress=0&locateComment=0&albumId="
                                } else {
                                    if (registEntity.biz_params!!.biz_params!!.length > 0) {
                                        registEntity.biz_params!!.biz_params += "&"
                                    }
                                    registEntity.biz_params!!.biz_params += "aid=" + value + "&isSportsPage=1&pushPageTimestamp=" + System.currentTimeMillis() + "&progress=0&locateComment=0&albumId="
                                }
                            } else if (TextUtils.equals(match, BIZ_SUB_ID_107)) {
                                if (TextUtils.isEmpty(registEntity.biz_params!!.biz_params)) {
                                    // Under match 107 it becomes qpid with page-state pairs,
                                    // without albumId.
                                    registEntity.biz_params!!.biz_params += "qpid=" + value + "&isSportsPage=1&pushPageTimestamp=" + System.currentTimeMillis() + "&progress=0&locateComment=0"
                                } else {
                                    if (registEntity.biz_params!!.biz_params!!.length > 0) {
                                        registEntity.biz_params!!.biz_params += "&"
                                    }
                                    registEntity.biz_params!!.biz_params += "qpid=" + value + "&isSportsPage=1&pushPageTimestamp=" + System.currentTimeMillis() + "&progress=0&locateComment=0"
                                }
                            } else if (TextUtils.equals(match, BIZ_SUB_ID_RN)) {
                                // Under a shop match, article_id fills {qyId} the same way
                                // match_id does. Whichever of the two comes first replaces the
                                // placeholder, and the later one finds nothing to replace.
                                if (TextUtils.isEmpty(value)) {
                                    value = ""
                                }
                                registEntity.biz_params!!.biz_dynamic_params = registEntity.biz_params!!.biz_dynamic_params!!.replace("{qyId}", value!!)
                            }
                            // 是否赛程页
                            "way" ->
                                if (TextUtils.equals(match, BIZ_SUB_ID_115)) {
                                    if (TextUtils.isEmpty(registEntity.biz_params!!.biz_params)) {
                                        // way, and menu_1 (written as menuId), apply only under
                                        // the schedule match 115.
                                        registEntity.biz_params!!.biz_params += "way=$value"
                                    } else {
                                        if (registEntity.biz_params!!.biz_params!!.length > 0) {
                                            registEntity.biz_params!!.biz_params += "&"
                                        }
                                        registEntity.biz_params!!.biz_params += "way=$value"
                                    }
                                }
                            // 赛程页，指定menuId，定位
                            "menu_1" ->
                                if (TextUtils.equals(match, BIZ_SUB_ID_115)) {
                                    if (TextUtils.isEmpty(registEntity.biz_params!!.biz_params)) {
                                        registEntity.biz_params!!.biz_params += "menuId=$value"
                                    } else {
                                        if (registEntity.biz_params!!.biz_params!!.length > 0) {
                                            registEntity.biz_params!!.biz_params += "&"
                                        }
                                        registEntity.biz_params!!.biz_params += "menuId=$value"
                                    }
                                }
                            "defaultIndex" ->
                                if (TextUtils.equals(match, BIZ_SUB_ID_114)) {
                                    if (TextUtils.isEmpty(registEntity.biz_params!!.biz_params)) {
                                        // defaultIndex applies only under match 114.
                                        registEntity.biz_params!!.biz_params += "defaultIndex=$value"
                                    } else {
                                        if (registEntity.biz_params!!.biz_params!!.length > 0) {
                                            registEntity.biz_params!!.biz_params += "&"
                                        }
                                        registEntity.biz_params!!.biz_params += "defaultIndex=$value"
                                    }
                                }
                            "url" -> if (TextUtils.equals(match, BIZ_SUB_ID_1001)) {
                                //外跳拼裝名称
                                if (TextUtils.isEmpty(registEntity.biz_params!!.biz_params)) {
                                    registEntity.biz_params!!.biz_params += "scheme=$value&h5Url="
                                } else {
                                    if (registEntity.biz_params!!.biz_params!!.length > 0) {
                                        registEntity.biz_params!!.biz_params += "&"
                                    }
                                    registEntity.biz_params!!.biz_params += "scheme=$value&h5Url="
                                }
                            } else if (TextUtils.equals(match, BIZ_SUB_ID_113)) {
                                if (TextUtils.isEmpty(registEntity.biz_params!!.biz_params)) {
                                    registEntity.biz_params!!.biz_params += "url=" + URLEncoder.encode(value.orEmpty(), "UTF-8")
                                } else {
                                    if (registEntity.biz_params!!.biz_params!!.length > 0) {
                                        registEntity.biz_params!!.biz_params += "&"
                                    }
                                    registEntity.biz_params!!.biz_params += "url=" + URLEncoder.encode(value.orEmpty(), "UTF-8")
                                }
                            }
                            "clear_cookies" -> if (TextUtils.equals(match, BIZ_SUB_ID_113)) {
                                if (TextUtils.isEmpty(registEntity.biz_params!!.biz_params)) {
                                    // clear_cookies is passed on with an empty value, and only
                                    // under match 113.
                                    registEntity.biz_params!!.biz_params += "clear_cookies="
                                } else {
                                    if (registEntity.biz_params!!.biz_params!!.length > 0) {
                                        registEntity.biz_params!!.biz_params += "&"
                                    }
                                    registEntity.biz_params!!.biz_params += "clear_cookies="
                                }
                            }
                            else -> {
                                //未识别的参数原样拼接
                                val bizParams = registEntity.biz_params!!.biz_params
                                // Any key without its own branch is copied whatever match is,
                                // including on links whose page_key is unrecognized. An '&' is
                                // added unless biz_params is null or already ends with '&'.
                                // Example: "s2=a&s3=&s4=" plus from=x gives "s2=a&s3=&s4=&from=x";
                                // the value is inserted decoded, not re-encoded.
                                if (bizParams != null && !bizParams.endsWith("&")) {
                                    registEntity.biz_params!!.biz_params += "&"
                                }
                                registEntity.biz_params!!.biz_params += key + "=" + value
                                // Each unrecognized key logs the whole biz_params built so far.
                                PELogUtils.i("PEBizUtils", registEntity.biz_params!!.biz_params)
                            }
                        }
                    }
                }
            }
            // Gson serializes the entity's fields by name, and a default Gson instance leaves out
            // null fields.
            s2 = Gson().toJson(registEntity)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception during parsing or building returns the input unchanged, so callers may
            // get back either JSON or the original link.
            s2 = fromUri
        }
        return s2
    }


    /**
     * 是否已该vip
     */
    fun isVip(): Boolean {
        // True if the passport reports any of the three sport VIP states. Each call asks the
        // passport API again; nothing is cached here.
        return PEBusinessLib.passportApi.isSportVip()||
                PEBusinessLib.passportApi.isSportVipNormal()||
                PEBusinessLib.passportApi.isSportVipPro()
    }

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(
        UrlSize.ORIGIN_4_3,
        UrlSize.ORIGIN_3_2,
        UrlSize.ORIGIN_3_4,
        UrlSize.ORIGIN_16_8,
        UrlSize.SMALL_4_3,
        UrlSize.SMALL_3_2,
        UrlSize.SMALL_3_4,
        UrlSize.SMALL_16_9,
        UrlSize.SMALL_16_8,
        UrlSize.MIDDLE_16_9,
        UrlSize.BIG_4_3,
        UrlSize.BIG_16_9,
        UrlSize.BIG_16_8,
    )
    annotation class UrlSize {
        companion object {
            //_4_3 包括起来
            const val ORIGIN_4_3 = "_4_3"
            const val ORIGIN_3_2 = "_3_2"
            const val ORIGIN_3_4 = "_3_4"
            const val ORIGIN_16_8 = "_16_8"
            const val SMALL_4_3 = "_4_3_240_180"
            const val SMALL_3_2 = "_3_2_240_160"
            const val SMALL_3_4 = "_3_4_300_400"
            const val SMALL_16_9 = "_240_135"
            const val SMALL_16_8 = "_16_8_240_120"
            const val MIDDLE_16_9 = "_400_225"
            const val BIG_4_3 = "_4_3_710_532"
            const val BIG_16_9 = "_710_400"
            const val BIG_16_8 = "_16_8_710_355"
        }
    }

    //给图片地址加上尺寸后缀（如 _240_135），修改图片尺寸
    fun changeUrlSizePath(url: String, @UrlSize size: String): String {

        // A null or empty url gives an empty string.
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        //包含_original代表问表示原始图片
        if (url.contains("_original")) {
            // Every occurrence of _original is replaced by the suffix, and the extension is left
            // alone. Example: "p/a_original.jpg" with SMALL_16_9 gives "p/a_240_135.jpg".
            return url.replace("_original", size)
        }
        //在扩展名之前插入尺寸
        val index = url.lastIndexOf('.')
        // A url with no dot at all is returned unchanged.
        return if (index >= 0) {
            val startPath = url.substring(0, index)
            val endPath = url.substring(index)
            "$startPath$size$endPath"
        } else url
    }


    //发现店铺
    @JvmStatic
    fun jumpToShop(act: Context, shopInfo: PEShopInfoEntity) {
        // Outside isAiqiyi mode a logged-out user must log in first; in isAiqiyi mode the shop
        // opens whatever the login state.
        if (!PEBusinessLib.passportApi.isLogin() && !PEBusinessLib.isAiqiyi()) {
            PEBusinessLib.passportApi.loginWithSuccessCallback(object : Callback<String>() {
                override fun onSuccess(result: String) {
                    // After a successful login the method calls itself, so the login state is
                    // checked again before routing. The callback holds on to act until it runs.
                    jumpToShop(act, shopInfo)
                }
            })
        } else {
            // The router gets the application context, not act itself.
            PEBusinessLib.routerApi.jumpToShop(act.applicationContext, shopInfo)
        }

    }
}
