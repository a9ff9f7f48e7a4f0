/*
 * Holds the fixed strings that web page bridge calls use for schemes, keys and client function
 * names. It also has a helper that flattens a Uri's query string into a map.
 */
package com.ixsatro.businessui.lib.pages.webview.control

import android.net.Uri

/**
 * JsBridge 跳转指令常量
 */
object PEJsJumpAction {
    //action
    var AQIYI_TY_SCHEME="iqytynew"
    var XY_TY_SCHEME="xytynew"
    var ACTION_KEY_FUNC_NAME="func_name"
    var ACTION_KEY_PAGE_KEY="page_key"
    var PATH_EVENT_KEY="event"
    var PATH_FUNC_KEY="func"
    //客户端功能名称
    var FUNC_SEND_MESSAGE="send_message"
    var FUNC_SEND_GIFT="send_gift"
    var FUNC_SHOW_GIFT="show_gift"
    var FUNC_SEND_EMOJI="send_emoji"
    var FUNC_LIVE_JUMP_TAB="live_jump_tab"
    var ACTION_SET_SHOW_ANCHOR="show_anchor"// 控制主播位置的显示
    var FUNC_REFRESH="refresh"
    var FUNC_REAUTH="reauth"
    var FUNC_TOAST="toast"//toast 消息
    var FUNC_NOTICE_SETTING="notice_setting"//开启app 通知权限；

    /**
     * Copies each query parameter into a new map and skips names whose value is null; for a
     * repeated name, only the first value that getQueryParameter returns is kept.
     */
    fun uriToParamMap(uri: Uri): HashMap<String?, String?> {
        val parmMap=HashMap<String?,String?>()
        uri.queryParameterNames?.forEach {
            val value=uri.getQueryParameter(it)
            if(value!=null){
                parmMap.put(it,value)
            }
        }
        return parmMap
    }
}
