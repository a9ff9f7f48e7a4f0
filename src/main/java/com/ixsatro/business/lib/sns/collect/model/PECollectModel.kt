/*
 * Sends favorite requests over PEBusinessLib.httpApi: a GET that checks an item's favorite state,
 * and a POST that adds or removes a favorite. Both pass the caller's type through buildCollectType
 * first. The GET puts the id and type into the URL placeholders, while the POST puts the user id,
 * id and type into a nested JSON body. Results go straight to the caller's callback.
 */
package com.ixsatro.business.lib.sns.collect.model

import android.text.TextUtils

import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.constant.PEUrlConstants
import com.ixsatro.business.lib.sns.collect.entity.PECollectStateEntity

import org.json.JSONArray
import org.json.JSONObject

class PECollectModel {

    // 查询收藏状态
    fun reqCollectState(fid: String?, type: String?, cb: PEHttpCallback<PECollectStateEntity>?) {

        // This map stays empty because the query travels in the URL path.
        val requestParams = mutableMapOf<String, String>()
        // 请求地址
        var url = PEUrlConstants.COLLECT_STATE.replace("{fid}", fid?:"")
        val realType = buildCollectType(type)
        // A null fid or null type becomes an empty string in the URL.
        url = url.replace("{type}", realType?:"")
        PELogUtils.d("PENewsInfo", "reqCollectState: url $url")
        PEBusinessLib.httpApi
            .get(
                url,
                null,
                requestParams.toMap(),
                PECollectStateEntity::class.java,
                cb
            )
    }
    // 加入或取消收藏
    fun reqCollect(fid: String?, type: String?,  isCollect:Boolean?, cb: PEHttpCallback<IPEBaseEntity>) {

        // 请求地址
        var url = if (isCollect == true) PEUrlConstants.COLLECT else PEUrlConstants.COLLECT_DEL

        val params = buildCollectParams(fid, type)
        PELogUtils.d("PENewsInfo", "reqCollect: url $url params $params")
        PEBusinessLib.httpApi
            .post(
                url,
                null,
                params,
                IPEBaseEntity::class.java,
                cb
            )
    }


    // 构建请求参数
    private fun buildCollectParams(favoritesId: String?, type: String?) :JSONObject {
        // The body is shaped as {params: {myFavorites: [{userId, favoritesId, type}]}}, and a null
        // uid is sent as an empty string.
        val params = JSONObject()
        // 构建favorite
        val favorite = JSONObject()
        val userId = PEBusinessLib.passportApi.getUid()
        favorite.put("userId", userId ?: "")
        // JSONObject.put with null removes the key, so a null id or type is left out.
        favorite.put("favoritesId", favoritesId)
        val realType = buildCollectType(type)
        favorite.put("type", realType)
        // 构建jsonArray
        val jsonArray = JSONArray()
        jsonArray.put(favorite)
        // 构建myFavorites
        val myFavorites = JSONObject()
        myFavorites.put("myFavorites", jsonArray)
        params.put("params", myFavorites)
        return params
    }
    /**
     * Maps A to 2, V to 1 and series to 4; any other value, null included, is returned unchanged.
     */
    fun buildCollectType(type: String?) : String? {
        var realType = type
        // 构建type
        if (TextUtils.equals(type, "A")) {
            realType = "2"
        } else if (TextUtils.equals(type, "V")) {
            realType = "1"
        } else if (TextUtils.equals(type, "series")) {
            realType = "4"
        }
        return realType
    }
}
