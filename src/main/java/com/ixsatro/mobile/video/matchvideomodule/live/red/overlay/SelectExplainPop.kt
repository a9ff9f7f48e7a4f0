/*
 * Shows HTML explanation text in a WebView inside a dialog pinned to the bottom of the screen,
 * sized like the other red packet dialogs to the height left below a 16:9 area. The close button
 * dismisses it.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.red.overlay

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.utils.ScreenUtils

class SelectExplainPop(context: Context, explainStr: String?) : Dialog(context, R.style.RedDialog2), View.OnClickListener {

    private val explainStr = explainStr

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screenWidth = ScreenUtils.getScreenWidth(context)
        val screenHeight = ScreenUtils.getScreenHeight(context)
        val videoHeight = 9 * (screenWidth / 16)

        setContentView(R.layout.pop_red_explain)
        setCancelable(true) //返回键可关闭
        setCanceledOnTouchOutside(true) //触摸弹窗外可以关闭

        initView()

        // window is nullable here; if it is null, the size and gravity changes are skipped.
        val window = window
        val attributes = window?.attributes
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes?.height = screenHeight - videoHeight
        attributes?.gravity = Gravity.BOTTOM
        window?.attributes = attributes
    }

    fun initView() {
        val close = findViewById<TextView>(R.id.tv_close)
        close?.setOnClickListener(this)

        val wv_ed_explain = findViewById<WebView?>(R.id.wv_ed_explain)
        // Content is loaded only when explainStr is non-empty, with JavaScript enabled and the
        // string treated as UTF-8 HTML.
        if (!TextUtils.isEmpty(explainStr)) {
            wv_ed_explain?.settings?.javaScriptEnabled = true
            explainStr?.let { wv_ed_explain?.loadDataWithBaseURL("", it, "text/html", "utf-8", "") }
        }
    }

    fun showWindow() {
        show()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.tv_close -> {
                dismiss()
            }
        }
    }

}
