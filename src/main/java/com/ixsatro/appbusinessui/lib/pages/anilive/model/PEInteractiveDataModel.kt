/*
 * Fetches interactive data over HTTP, parses it into PEInteractiveDataEntity and passes it to the
 * caller's callback. The range variant fills placeholders in a URL template, then hands the result
 * to the plain fetch.
 */
package com.ixsatro.appbusinessui.lib.pages.anilive.model

import com.ixsatro.appbusinessui.lib.pages.anilive.entity.PEInteractiveDataEntity
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpError

class PEInteractiveDataModel {
    fun getInteractiveData(
        url: String,
        callback: PEHttpCallback<PEInteractiveDataEntity>
    ) {
        PEBusinessLib.getHttpApi().get(url, null, null, PEInteractiveDataEntity::class.java,
            object : PEHttpCallback<PEInteractiveDataEntity> {
                override fun onSuccess(t: PEInteractiveDataEntity) {
                    // Marks a parsed response as CONTENT so consumers can tell it apart from ERROR
                    // results; errors are forwarded unchanged.
                    t.dataState = IPEBaseEntity.DataState.CONTENT
                    callback.onSuccess(t)
                }

                override fun onError(error: PEHttpError?) {
                    callback.onError(error)
                }
            })
    }

    fun getSpecifiedInteractiveData(
        url: String,
        begin: Int,
        end: Int,
        callback: PEHttpCallback<PEInteractiveDataEntity>
    ) {
        val beginString = begin.toString()
        val endString = end.toString()
        // Example: begin 5 and end 20 turn "...?b={begin}&e={end}" into "...?b=5&e=20"; a
        // placeholder missing from the template is simply not replaced.
        val targetUrl = url.replace("{begin}", beginString).replace("{end}", endString)
        getInteractiveData(targetUrl, callback)
    }

}
