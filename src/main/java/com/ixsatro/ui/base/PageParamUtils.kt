/*
 * Turns an Intent's extras into a flat Params object of string fields. resolveParams reads a JSON
 * string from the "params" extra and copies each key named by the constants below into the
 * matching Params field. When adding a parameter, the constant, the Params field and the copy line
 * must all be added together. When that extra is empty or absent, only S2 and S3 are read, each
 * from its own extra. The object holds no state, and each call builds a fresh Params.
 */
package com.ixsatro.ui.base

import android.content.Intent
import android.text.TextUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PESecurityUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import org.json.JSONObject

object PageParamUtils {


     /**
      * These strings are the JSON keys read by resolveParams, so a key's text, not the constant's
      * name, is what the sender must use; for example, TAB reads "tag" and TASK_TYPE reads "type".
      */
     const val PAGE_KEY = "page_key"

     const val TAB = "tag"
     const val SERIES_ID = "series_id"
    const val article_id = "article_id"
     const val ALBUM_ID = "album_id"
     const val ALBUMID = "albumId"
     const val SEEK = "seek"
     const val COMMENT_FOCUS = "comment_focus"
     const val MATCH_ID = "match_id"
     const val VIDEO_ID = "video_id"
     const val LEAGUE_TYPE = "league_type"
     const val LEAGUE_ID = "league_id"
     const val ROOM = "room"

     const val TITLE = "title"
     const val URL = "url"
     const val SPECIAL_ID = "special_id"
     const val POSITION = "position"


     const val VIDEO_TITLE = "video_title"
     const val SPORTNO = "sportNo"
     const val FUNC_NAME = "func_name"
     const val timestamp = "timestamp"

     const val PRODUCT_ID = "product_id"
     const val PRICE = "price"
     const val PRODUCT_NAME = "product_name"

     const val CONT_ID = "cont_id"
     const val FOCUS_ID = "focus_id"

     const val TASK_TYPE = "type"
     const val REC_TYPE = "recType"
     const val TASK_SOURCE = "source"
     const val S1 = "s1"
     const val S2 = "s2"
     const val S3 = "s3"
     const val S4 = "s4"
     const val CHID = "chid"
     const val AUTOSKIP = "autoSkip"


    fun generateSess(): String {
        return PESecurityUtils.generateSess();
    }
    /**
     * JSONObject throws JSONException when the extra is non-empty but not valid JSON, and nothing
     * here catches it. optString yields an empty string for a missing key, so absent keys leave
     * fields as "". Example: {"albumId":"42"} gives ALBUM_ID "42", SEEK "0" and every other field
     * "".
     */
    fun resolveParams(intent: Intent): Params {
        val params = intent.getStringExtra("params")
        PELogUtils.d("----------参数", params ?: "")
        val p = Params()
        if (!PEStringUtils.isEmpty(params)) {
            val jo = JSONObject(params!!)
            p.PAGE_KEY = jo.optString(PAGE_KEY)
            p.TAB = jo.optString(TAB)
            p.SERIES_ID = jo.optString(SERIES_ID)
            p.article_id = jo.optString(article_id)
            p.ALBUM_ID = jo.optString(ALBUM_ID)
            // The camel-case "albumId" key is used only when "album_id" is missing or empty; if
            // both are present, "album_id" wins.
            if (PEStringUtils.isEmpty(p.ALBUM_ID)) {
                p.ALBUM_ID = jo.optString(ALBUMID)
            }
            p.SEEK = jo.optString(SEEK)
            p.COMMENT_FOCUS = jo.optString(COMMENT_FOCUS)
            p.MATCH_ID = jo.optString(MATCH_ID)
            p.VIDEO_ID = jo.optString(VIDEO_ID)
            p.LEAGUE_TYPE = jo.optString(LEAGUE_TYPE)
            p.LEAGUE_ID = jo.optString(LEAGUE_ID)
            p.ROOM = jo.optString(ROOM)

            p.TITLE = jo.optString(TITLE)
            p.URL = jo.optString(URL)
            p.SPECIAL_ID = jo.optString(SPECIAL_ID)
            p.POSITION = jo.optString(POSITION)
            p.MATCH_ID = jo.optString(MATCH_ID)

            p.VIDEO_TITLE = jo.optString(VIDEO_TITLE)
            p.SPORTNO = jo.optString(SPORTNO)
            p.FUNC_NAME = jo.optString(FUNC_NAME)
            p.timestamp = jo.optString(timestamp)
            p.PRODUCT_ID = jo.optString(PRODUCT_ID)
            p.PRICE = jo.optString(PRICE)
            p.PRODUCT_NAME = jo.optString(PRODUCT_NAME)
            p.CONT_ID = jo.optString(CONT_ID)

            p.S1 = jo.optString(S1)
            p.S2 = jo.optString(S2)
            p.S3 = jo.optString(S3)
            p.S4 = jo.optString(S4)
            p.CHID = jo.optString(CHID)

            p.AUTOSKIP = jo.optString(AUTOSKIP)
            p.FOCUS_ID = jo.optString(FOCUS_ID)
            p.TASK_TYPE = jo.optString(TASK_TYPE)
            p.REC_TYPE = jo.optString(REC_TYPE)
            p.TASK_SOURCE = jo.optString(TASK_SOURCE)

            // A missing or empty seek defaults to "0" only on the JSON path; the else branch
            // leaves SEEK as "".
            if (TextUtils.isEmpty(p.SEEK)) {
                p.SEEK = "0"
            }
        } else {
            // getStringExtra returns null when the extra is missing, which is why S2 and S3 are
            // nullable in Params while every other field keeps its "" default here.
            p.S2 = intent.getStringExtra("s2")
            p.S3 = intent.getStringExtra("s3")
        }
        return p
    }


    /**
     * Every field starts as an empty string, so callers see "" rather than null for anything not
     * supplied. The exceptions are S2 and S3, which can be null after the fallback branch.
     */
    class Params {
        var AUTOSKIP = ""
        var PAGE_KEY = ""
        var TAB = ""
        var SERIES_ID=""
        var article_id = ""
        var ALBUM_ID = ""
        var SEEK = ""
        var COMMENT_FOCUS = ""
        var MATCH_ID=""
        var VIDEO_ID=""
        var LEAGUE_TYPE=""
        var LEAGUE_ID=""
        var ROOM=""
        var TITLE = ""
        var URL = ""
        var SPECIAL_ID = ""
        var POSITION = ""

        var VIDEO_TITLE = ""
        var SPORTNO = ""
        var FUNC_NAME = ""
        var timestamp = ""

        var PRODUCT_ID = ""
        var PRICE = ""
        var PRODUCT_NAME = ""

        var CONT_ID = ""
        var FOCUS_ID = ""

        var TASK_TYPE = ""
        var REC_TYPE = ""

        var TASK_SOURCE = ""
        var S1 = ""
        var S2: String? = ""
        var S3: String? = ""
        var S4 = ""
        var CHID = ""
    }
}
