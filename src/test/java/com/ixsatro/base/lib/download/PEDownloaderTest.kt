package com.ixsatro.base.lib.download

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.nio.file.Files

/**
 * The downloader against a local server: the file lands in the given folder and the state is
 * kept per url.
 */
@RunWith(RobolectricTestRunner::class)
class PEDownloaderTest {

    /**
     * 30 000 bytes cycling through 251 values. Any truncated, shifted or repeated chunk changes
     * the bytes compared at the end.
     */
    private val payload = ByteArray(30_000) { (it % 251).toByte() }
    private lateinit var server: HttpServer
    private val dir: File = Files.createTempDirectory("pedl").toFile()
    private val events = ArrayList<String>()

    @Before
    fun setUp() {
        // Port 0 takes any free port on loopback only. Tests read the real port back from
        // server.address.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/ad.apk") { ex ->
            ex.sendResponseHeaders(200, payload.size.toLong())
            ex.responseBody.use { it.write(payload) }
        }
        server.start()
    }

    @After
    fun tearDown() {
        server.stop(0)
        dir.deleteRecursively()
    }

    /**
     * Progress is not recorded, so the event list does not depend on how many chunks arrive.
     */
    private val callback = object : PEDownloadCallback {
        override fun onDownloadStart(downloadInfo: PEDownloadInfo) { events.add("start") }
        override fun onDownloadProgress(downloadInfo: PEDownloadInfo) {}
        override fun onDownloadSuccess(downloadInfo: PEDownloadInfo) { events.add("success") }
        override fun onDownloadFailure(downloadInfo: PEDownloadInfo) { events.add("failure ${downloadInfo.errorInfo}") }
        override fun onDownloadPaused(downloadInfo: PEDownloadInfo) { events.add("paused") }
        override fun onDownloadCanceled(downloadInfo: PEDownloadInfo) { events.add("canceled") }
    }

    /**
     * Polls for up to 10 s. The main looper is idled on each turn so that callbacks posted there
     * get to run. On timeout it returns quietly and the assertions fail instead.
     */
    private fun waitFor(event: String) {
        val end = System.currentTimeMillis() + 10_000
        while (events.none { it.startsWith(event) } && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aFileIsDownloadedIntoTheFolder() {
        val url = "http://localhost:${server.address.port}/ad.apk"
        // The same downloader is used for getDownloadState, which is looked up by url.
        val downloader = PEDownloader.get(RuntimeEnvironment.getApplication())

        downloader.download(url, "ad.apk", dir.absolutePath, "ad", callback)
        waitFor("success")

        assertEquals(listOf("start", "success"), events)
        assertArrayEquals(payload, File(dir, "ad.apk").readBytes())
        assertEquals(PEDownloader.DOWNLOAD_STATE_FINISH, downloader.getDownloadState(url))
    }

    @Test
    fun anUnreachableServerIsReportedAsFailed() {
        // Binds a free port and closes it at once, so the url points at a port with nothing
        // listening.
        val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        val url = "http://localhost:$closedPort/ad.apk"
        val downloader = PEDownloader.get(RuntimeEnvironment.getApplication())

        downloader.download(url, "", dir.absolutePath, "ad", callback)
        waitFor("failure")

        // Only the last event is checked, since a start event may come before the failure.
        assertEquals("failure ${PEDownloadErrorInfo.NET_WORK_ERROR}", events.last())
        assertEquals(PEDownloader.DOWNLOAD_STATE_FAIL, downloader.getDownloadState(url))
    }
}
