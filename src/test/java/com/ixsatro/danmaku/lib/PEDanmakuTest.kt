package com.ixsatro.danmaku.lib

import android.graphics.Color
import android.widget.FrameLayout
import com.bytedance.danmaku.render.engine.DanmakuView
import com.ixsatro.danmaku.lib.data.AdvancedDanmakuData
import com.ixsatro.danmaku.lib.data.PEDanmakuDataParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PEDanmakuTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * The uid "me" matches the user id of the item treated as one's own in the parser test. Alpha
     * and speed of 0.5 drive the engine values expected below.
     */
    private val config = object : IPEDanmakuConfigModel {
        override fun getUid() = "me"
        override fun getBarrageSize() = 16f
        override fun getBarrageArea() = 1f
        override fun getBarrageAlpha() = 0.5f
        override fun getBarrageSpeed() = 0.5f
    }

    private fun item(userId: String?, color: String?, station: String = "1") =
        PEDanmakuItem(0, 0, 12, 12, station, userId, "好球", color, null, "rgba(0,0,0,0.5)", "1")

    @Test
    fun theManagerPutsItsDanmakuViewIntoTheRootAndConfiguresTheEngine() {
        val root = FrameLayout(context)
        val manager = PEDanmakuManager(root)
        manager.setDanmakuConfigModel(config)

        val view = manager.getDanmuView() as DanmakuView
        assertSame(view, root.getChildAt(0))
        assertTrue(manager.isValid())
        // The manager sets the scroll buffer to 600 when it builds the view.
        assertEquals(600, view.controller.config.scroll.bufferSize)

        manager.updateTransparency(0.5f)
        manager.updateSpeed(0.5f)
        // 0.5 of 255 is 127.5, which is kept as 127.
        assertEquals(127, view.controller.config.common.alpha)
        // At speed 0.5 an item takes 10000 ms to cross. At video speed 200 the same item takes
        // 7000 ms.
        assertEquals(10000L, view.controller.config.scroll.moveTime)
        manager.setVideoSpeed(200)
        assertEquals(7000L, view.controller.config.scroll.moveTime)

        manager.onActivityDestroyed()
        // After destroy the manager drops its view and reports itself invalid.
        assertFalse(manager.isValid())
        assertNull(manager.getDanmuView())
    }

    @Test
    fun aPortraitHalfScreenRootGetsTwoRows() {
        val root = FrameLayout(context)
        val manager = PEDanmakuManager(root)
        // A 1080 by 300 root is wide and low, like a portrait half screen. With area 1 it holds
        // two rows.
        root.layout(0, 0, 1080, 300)
        manager.updateRowCounts(1f)
        assertEquals(2, (manager.getDanmuView() as DanmakuView).controller.config.scroll.lineCount)
    }

    @Test
    fun progressIsTrackedInWholeSeconds() {
        val manager = PEDanmakuManager(FrameLayout(context))
        // Only a change of whole second counts: 1500 is second 1 (new), 1900 is still second 1,
        // and 2000 is second 2.
        assertTrue(manager.onVideoProgressChanged(1500L))
        assertFalse(manager.onVideoProgressChanged(1900L))
        assertTrue(manager.onVideoProgressChanged(2000L))
    }

    @Test
    fun textItemsBecomeScrollingDataAndOwnOnesAreOutlined() {
        val parser = PEDanmakuDataParser()

        val mine = parser.parseTxt(item("me", "rgba(255,0,0,1)"), context, config) as AdvancedDanmakuData
        assertEquals("好球", mine.textData!!.text)
        // The item's time of 12 is read as seconds: 12 × 1000 = 12000 ms.
        assertEquals(12000L, mine.textData!!.showAtTime)
        assertEquals(Color.argb(255, 255, 0, 0), mine.textData!!.textColor)
        // Own items sit on layer 1001 and get a white outline.
        assertEquals(1001, mine.layerType)
        assertTrue(mine.isSelfSent)
        assertEquals(Color.WHITE, mine.strokeColor)

        // A colour that cannot be parsed falls back to white. Items of others carry no outline and
        // a stroke width of 0.
        val other = parser.parseTxt(item("other", "not a colour", station = "3"), context, config) as AdvancedDanmakuData
        assertEquals(Color.WHITE, other.textData!!.textColor)
        assertEquals(0f, other.textData!!.textStrokeWidth!!, 0f)
        assertFalse(other.isSelfSent)
        assertNull(other.strokeColor)

        // A null item gives no data instead of throwing.
        assertNull(parser.parseTxt(null, context, config))
    }
}
