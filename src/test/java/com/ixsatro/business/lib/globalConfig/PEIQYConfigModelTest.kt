package com.ixsatro.business.lib.globalConfig

import com.ixsatro.business.TestHosts
import com.ixsatro.business.lib.ad.entity.PESeriesPageAdEntity
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.host.PEHost
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpError
import com.ixsatro.business.lib.api.net.PEHttpRequester
import com.ixsatro.business.lib.api.net.PEWebSocketRequester
import com.ixsatro.business.lib.api.passport.PEPassport
import com.ixsatro.business.lib.constant.PEUrlConstants
import com.ixsatro.business.lib.globalConfig.entity.iqyConfig.PEIQYConfigEntity
import com.ixsatro.business.lib.globalConfig.model.PEIQYConfigModel
import com.ixsatro.business.lib.utils.json.PEGsonUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The partner config: requested once while none is loaded, parsed leniently, and its report
 * interval falls back to 120 s.
 */
@RunWith(RobolectricTestRunner::class)
class PEIQYConfigModelTest {

    /**
     * Every GET's url is kept, and so is its callback. The test decides when and how each request
     * answers.
     */
    private val urls = ArrayList<String>()
    private val pending = ArrayList<PEHttpCallback<PEIQYConfigEntity>>()

    private fun init(aiqiyi: Boolean) {
        val http = object : PEHttpRequester {
            @Suppress("UNCHECKED_CAST")
            override fun <T> get(url: String, headers: Map<String, String>?, params: Map<String, String>?, entityClass: Class<T>?, cb: PEHttpCallback<T>?) {
                urls.add(url)
                // Every GET here is treated as the config request. The cast is unchecked, so a
                // different entity would only fail when answered.
                pending.add(cb as PEHttpCallback<PEIQYConfigEntity>)
            }
            override fun <T> post(url: String, headers: Map<String, String>?, body: JSONObject?, entityClass: Class<T>?, cb: PEHttpCallback<T>?) {}
            override fun <T> postNew(url: String, headers: Map<String, String>?, body: JSONObject?, entityClass: Class<T>?, cb: PEHttpCallback<T>?) {}
            override fun getTYAD(position: String?, vid: String?, c: String?, l: String?, entityClass: Class<PESeriesPageAdEntity>?, cb: PEHttpCallback<PESeriesPageAdEntity>?) {}
            override fun getTYADS(position: String?, vid: String?, c: String?, l: String?, extraParam: Map<String, String>?, entityClass: Class<PESeriesPageAdEntity>?, cb: PEHttpCallback<PESeriesPageAdEntity>?) {}
            override fun <T> getTYADS2(position: String?, vid: String?, c: String?, l: String?, extraParam: Map<String, String>?, entityClass: Class<T>?, cb: PEHttpCallback<T>?) {}
        }
        PEBusinessLib.init(TestHosts.of(PEHost::class.java, mapOf(
            "getHttpApi" to http, "isAiqiyi" to aiqiyi,
            "getWebSocketApi" to TestHosts.of(PEWebSocketRequester::class.java, emptyMap()),
            "getPassportApi" to TestHosts.of(PEPassport::class.java, emptyMap()))))
    }

    /**
     * Parses with the lib's own Gson, so the lenient rules under test are the lib's.
     */
    private fun parse(json: String) = PEGsonUtils.getInstance().gson.fromJson(json, PEIQYConfigEntity::class.java)

    @Test
    fun configIsRequestedOnceAndCachedWhenOk() {
        init(aiqiyi = true)
        val model = PEIQYConfigModel()
        val seen = ArrayList<String>()
        val cb = object : PEHttpCallback<PEIQYConfigEntity> {
            override fun onSuccess(t: PEIQYConfigEntity) { seen.add("ok") }
            override fun onError(error: PEHttpError?) { seen.add("error ${error?.errCode}") }
        }

        model.reqIQiYiConfig(cb)
        // The first request is still unanswered, so no second url is added.
        model.reqIQiYiConfig(cb) // still loading: not sent again
        assertEquals(listOf(PEUrlConstants.IQIYI_CONFIG), urls)

        // A resCode of 500 delivered through onSuccess reaches the caller as an error with errCode
        // 500 and leaves no config loaded.
        pending[0].onSuccess(parse("""{"resCode":"500"}"""))
        assertEquals(listOf("error 500"), seen)
        assertNull(model.iqyConfig)

        model.reqIQiYiConfig(cb) // a failed load is retried
        // lenient parsing: numbers may come as strings
        pending[1].onSuccess(parse("""{"resCode":"200","retData":{"appReportTime":"90","iqiyiCommentWrite":"https://w.example"}}"""))
        assertEquals(listOf("error 500", "ok"), seen)
        // The string "90" is read as the number 90.
        assertEquals(90, model.getAppReportTime())
        assertEquals("https://w.example", model.getIQYCommentWrite())

        model.reqIQiYiConfig(cb) // loaded: nothing more is asked for
        assertEquals(2, urls.size)
    }

    @Test
    fun otherBuildsNeverAskAndReportEvery120Seconds() {
        init(aiqiyi = false)
        val model = PEIQYConfigModel()
        // A null callback is accepted. Outside the partner build no request is made at all.
        model.reqIQiYiConfig(null)
        assertEquals(0, urls.size)
        assertEquals(120, model.getAppReportTime())

        // An explicit 0 falls back to 120 just as a missing config does.
        model.iqyConfig = parse("""{"retData":{"appReportTime":0}}""").retData
        assertEquals(120, model.getAppReportTime())
    }
}
