/*
 * Contract for the HTTP layer: generic get, post and postNew calls that deliver an instance of the
 * requested class to a PEHttpCallback, plus ad requests keyed by position, vid, c and l.
 */
package com.ixsatro.business.lib.api.net

import com.ixsatro.business.lib.ad.entity.PESeriesPageAdEntity

import org.json.JSONObject

interface PEHttpRequester {
    fun <T> get(url: String, headers: Map<String, String>?, params: Map<String, String>?, entityClass: Class<T>?, cb: PEHttpCallback<T>?)
    fun <T> post(url: String, headers: Map<String, String>?, body: JSONObject?, entityClass: Class<T>?, cb: PEHttpCallback<T>?)
    fun <T> postNew(url:String,headers:Map<String,String>?,body:JSONObject?,entityClass:Class<T>?,cb:PEHttpCallback<T>?)
    fun getTYAD(position:String?,vid:String?,c:String?,l:String?,entityClass:Class<PESeriesPageAdEntity>?,cb: PEHttpCallback<PESeriesPageAdEntity>?)
    fun getTYADS(position:String?, vid:String?, c:String?, l:String?,extraParam:Map<String,String>?,entityClass:Class<PESeriesPageAdEntity>?,cb: PEHttpCallback<PESeriesPageAdEntity>?)
    /**
     * Takes the same arguments as getTYADS, but it is generic over the entity class instead of
     * being fixed to PESeriesPageAdEntity.
     */
    fun<T> getTYADS2(position:String?, vid:String?, c:String?,l:String?, extraParam: Map<String, String>?, entityClass: Class<T>?, cb: PEHttpCallback<T>?)
}
