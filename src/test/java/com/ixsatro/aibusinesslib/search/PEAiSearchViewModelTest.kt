package com.ixsatro.aibusinesslib.search

import android.os.Looper
import com.ixsatro.aibusinesslib.search.viewmodel.PEAiSearchResultTypeConst
import com.ixsatro.aibusinesslib.search.viewmodel.PEAiSearchViewModel
import com.ixsatro.business.TestHosts
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.host.PEHost
import com.ixsatro.business.lib.api.net.IPEWebSocket
import com.ixsatro.business.lib.api.net.PEHttpRequester
import com.ixsatro.business.lib.api.net.PEWebSocketCallback
import com.ixsatro.business.lib.api.net.PEWebSocketRequester
import com.ixsatro.business.lib.api.passport.PEPassport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The AI search view model over the host's WebSocket: frames from the server become result rows.
 */
@RunWith(RobolectricTestRunner::class)
class PEAiSearchViewModelTest {

    /**
     * Filled in by the fake requester below. Each test reads them to see what the view model asked
     * for and what it sent or closed.
     */
    private var url = ""
    private lateinit var server: PEWebSocketCallback
    private val sent = ArrayList<String>()
    private var closed = false

    @Before
    fun setUp() {
        // Keeps the callback given to openWebSocket, so a test can play the server by calling
        // onMessage or onFailure on it directly.
        val sockets = object : PEWebSocketRequester {
            override fun openWebSocket(url: String, callback: PEWebSocketCallback): IPEWebSocket {
                this@PEAiSearchViewModelTest.url = url
                server = callback
                return object : IPEWebSocket {
                    override fun send(message: String) {
                        sent.add(message)
                    }

                    override fun close() {
                        closed = true
                    }
                }
            }
        }
        // The http and passport APIs are empty proxies, so only the socket fake takes part in
        // these tests.
        PEBusinessLib.init(TestHosts.of(PEHost::class.java, mapOf(
            "getWebSocketApi" to sockets,
            "getHttpApi" to TestHosts.of(PEHttpRequester::class.java, emptyMap()),
            "getPassportApi" to TestHosts.of(PEPassport::class.java, emptyMap()))))
    }

    /**
     * Results are read only after the main looper has been drained. Until then the result value is
     * not yet observed.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun serverFramesBecomeResultRows() {
        val vm = PEAiSearchViewModel()
        vm.openWebSocket("u1", "dev9", "tk", "s1", "p1")
        // The query is matched as one substring, so the parameter order uid, uuid, token,
        // app_session, page_session is part of what is checked.
        assertTrue(url.contains("uid=u1&uuid=dev9&token=tk&app_session=s1&page_session=p1"))

        vm.sendQuestion("曼城和皇马谁厉害")
        assertEquals(listOf("曼城和皇马谁厉害"), sent)

        server.onMessage("""{"cmd":"g","cont":"g-7"}""")
        idle()
        assertEquals(PEAiSearchResultTypeConst.TYPE_G, vm.searchResultInfo.value!!.type)
        assertEquals("g-7", vm.searchResultInfo.value!!.text)

        server.onMessage("""{"cmd":"rl","cont":"请先登录"}""")
        idle()
        assertEquals(PEAiSearchResultTypeConst.TYPE_NOT_LOGIN, vm.searchResultInfo.value!!.type)
        assertEquals("请先登录", vm.searchResultInfo.value!!.text)
    }

    @Test
    fun badFramesAreDroppedAndFailuresReported() {
        val vm = PEAiSearchViewModel()
        vm.openWebSocket("u1", "dev9", "tk", "s1", "p1")

        // A JSON array and a frame with an unknown cmd must both be dropped, leaving the result
        // value null.
        server.onMessage("[1,2]")
        server.onMessage("""{"cmd":"unknown"}""")
        idle()
        assertEquals(null, vm.searchResultInfo.value)

        server.onFailure("timeout")
        idle()
        // A failure closes the socket and turns the failure text into a row of its own type.
        assertTrue(closed)
        assertEquals(PEAiSearchResultTypeConst.TYPE_WEBSOCKET_FAILURE, vm.searchResultInfo.value!!.type)
        assertEquals("timeout", vm.searchResultInfo.value!!.text)

        // the socket is gone after a failure, so questions go nowhere until it is reopened
        vm.sendQuestion("q")
        assertTrue(sent.isEmpty())
        vm.reopenWebSocket()
        // A reopen reuses the last parameters and appends reconnect=true at the end of the url.
        assertTrue(url.endsWith("&reconnect=true"))
    }
}
