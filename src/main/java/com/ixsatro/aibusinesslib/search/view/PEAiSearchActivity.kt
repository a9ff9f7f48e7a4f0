package com.ixsatro.aibusinesslib.search.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.ixsatro.aibusinesslib.search.viewmodel.PEAiSearchResultData
import com.ixsatro.aibusinesslib.search.viewmodel.PEAiSearchResultTypeConst
import com.ixsatro.aibusinesslib.search.viewmodel.PEAiSearchViewModel
import com.ixsatro.business.lib.ai.logger.PEAISearchLogger
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.mobile.aibusiness.lib.databinding.PeActivityAiSearchBinding
import kotlin.jvm.internal.Ref

/**
 * AI 搜索页：持有 PEAiSearchViewModel，打开问答 WebSocket；收到跳转指令时按秒倒计时后跳转
 */
class PEAiSearchActivity : AppCompatActivity() {

    val mainHandler = Handler(Looper.getMainLooper())

    private lateinit var binding: PeActivityAiSearchBinding
    private lateinit var viewModel: PEAiSearchViewModel

    /**
     * 当前跳转倒计时的标识（收到跳转指令时的时间戳），新的跳转会让旧的倒计时失效
     */
    private var jumpTs = 0L
    private var jumpTask: JumpTimerTask? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PeActivityAiSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }
        viewModel = ViewModelProvider(this)[PEAiSearchViewModel::class.java]
        viewModel.searchResultInfo.observe(this) { onSearchResult(it) }
        val passport = PEBusinessLib.getPassportApi()
        val host = PEBusinessLib.getHostApi()
        viewModel.openWebSocket(passport.getUid(), host.getDeviceId(), passport.getAuthToken(),
            host.getSessionId() ?: "", System.currentTimeMillis().toString())
    }

    private fun onSearchResult(result: PEAiSearchResultData) {
        if (result.type == PEAiSearchResultTypeConst.TYPE_JUMP) {
            val uri = result.jumpInfo?.uri ?: return
            startJumpTimer(result.jumpInfo?.delay ?: 0, uri)
        }
    }

    /**
     * 每秒一跳，共 delaySeconds 跳，结束后跳转 uri
     */
    private fun startJumpTimer(delaySeconds: Int, uri: String) {
        jumpTask?.let { mainHandler.removeCallbacks(it) }
        jumpTs = System.currentTimeMillis()
        val task = JumpTimerTask(Ref.IntRef(), delaySeconds, this, jumpTs, 1000, uri)
        jumpTask = task
        mainHandler.post(task)
    }

    fun onJumpTimerTick(tick: Int, total: Int, ts: Long) {
        PEAISearchLogger.d(TAG, "jump in ${total - tick}s ts=$ts")
    }

    fun onJumpTimerFinish(ts: Long, uri: String) {
        if (ts != jumpTs) {
            return
        }
        jumpTask = null
        PEBusinessLib.getRouterApi().jumpToWithUri(this, uri)
    }

    override fun onDestroy() {
        jumpTask?.let { mainHandler.removeCallbacks(it) }
        viewModel.destroy()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "PEAiSearchActivity"
    }
}
