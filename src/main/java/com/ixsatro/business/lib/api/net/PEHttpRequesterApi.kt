/*
 * Singleton front for the HTTP layer that forwards every call to the PEHttpRequester installed
 * with setProxy. For get, post and postNew it first merges the public parameters from
 * PEHttpParamsInterceptorImpl into the query map or JSON body, but only when
 * PEBusinessLib.isAiqiyi() is true. The ad calls are forwarded unchanged. Until setProxy receives
 * a non-null implementation, every call is dropped and its callback never fires.
 */
package com.ixsatro.business.lib.api.net

import com.ixsatro.business.lib.ad.entity.PESeriesPageAdEntity
import com.ixsatro.business.lib.api.PEBusinessLib

import org.json.JSONObject

object PEHttpRequesterApi : PEHttpRequester {
    private var mHttpImpl: PEHttpRequester? = null;

    /**
     * Replaces the implementation for all later calls; passing null turns every request into a
     * no-op.
     */
    fun setProxy(proxyImpl: PEHttpRequester?) {
        mHttpImpl = proxyImpl;
    }

    override fun <T> get(url: String, headers: Map<String, String>?, params: Map<String, String>?, entityClass: Class<T>?, cb: PEHttpCallback<T>?) {
        mHttpImpl?.get(url, headers, appendPublicParams(params) , entityClass, cb);
    }

    override fun <T : Any?> postNew(url: String, headers: Map<String, String>?, body: JSONObject?, entityClass: Class<T>?, cb: PEHttpCallback<T>?) {
        mHttpImpl?.postNew(url, headers,appendPublicParams(body), entityClass, cb);

    }

    /**
     * Builds a new map with the public params laid over the caller's params, so the input map is
     * left unchanged. A public key overrides the same caller key, and a null public value becomes
     * "". For example, params {a=1} with public {a=2, b=3} gives {a=2, b=3}, and null params yield
     * only the public entries.
     */
    private fun appendPublicParams(params:Map<String,String>?):Map<String,String>?{
        if(!PEBusinessLib.isAiqiyi()){
            return params
        }
        val publicParams=PEHttpParamsInterceptorImpl.getInstance().getExtraParams()
        if(publicParams==null || publicParams.isEmpty()){
            return params
        }
        val appendParams:MutableMap<String,String> = params?.toMutableMap() ?: mutableMapOf()
        for ((key,value) in publicParams){
            appendParams[key] = value?.toString() ?: ""
        }
        return appendParams
    }


    /**
     * JSON counterpart: it copies the body by re-parsing its string form so the caller's
     * JSONObject is not modified, then puts each public entry, overwriting any field with the same
     * name.
     */
    private fun appendPublicParams(params: JSONObject?):JSONObject?{
        if(!PEBusinessLib.isAiqiyi()){
            return params
        }
        val publicParams=PEHttpParamsInterceptorImpl.getInstance().getExtraParams()
        if(publicParams==null || publicParams.isEmpty()){
            return params
        }
        val appendBody=if(params!=null){
            JSONObject(params.toString())
        }else{
            JSONObject()
        }


        for ((key, value) in publicParams){
            appendBody.put(key, value ?: "")
        }
        return appendBody
    }

    override fun <T> post(url: String, headers: Map<String, String>?, body: JSONObject?, entityClass: Class<T>?, cb: PEHttpCallback<T>?) {
        mHttpImpl?.post(url, headers,appendPublicParams(body), entityClass, cb);

    }

    override fun getTYAD(position: String?, vid: String?, c: String?, l:String?,entityClass: Class<PESeriesPageAdEntity>?, cb: PEHttpCallback<PESeriesPageAdEntity>?) {
        mHttpImpl?.getTYAD(position, vid, c, l,entityClass, cb)
    }

    override fun getTYADS(position: String?, vid: String?, c: String?, l:String?,extraParam: Map<String, String>?, entityClass: Class<PESeriesPageAdEntity>?, cb: PEHttpCallback<PESeriesPageAdEntity>?) {
        mHttpImpl?.getTYADS(position, vid, c, l, extraParam,entityClass, cb)
    }

    override fun <T> getTYADS2(position: String?, vid: String?, c: String?, l:String?,extraParam: Map<String, String>?, entityClass: Class<T>?, cb: PEHttpCallback<T>?) {
        mHttpImpl?.getTYADS2(position, vid, c, l,extraParam,entityClass, cb)
    }

}
