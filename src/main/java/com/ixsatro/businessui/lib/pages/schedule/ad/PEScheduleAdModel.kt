/*
 * Loads two schedule ad slots through getTYADS2 and holds each result in LiveData. Both request
 * methods use a fixed slot key and an empty parameter map. They store retData on success and null
 * on error, so a failed request clears the last value. The getters read the current LiveData
 * values synchronously and return null or an empty map until a slot has loaded.
 */
package com.ixsatro.businessui.lib.pages.schedule.ad

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.ad.entity.PEAdBean
import com.ixsatro.business.lib.ad.entity.PEAdRootBean
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean
import com.ixsatro.business.lib.ad.entity.PESeriesPageAdBean
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpError
import com.ixsatro.ui.base.BaseViewModel

import java.util.LinkedHashMap

class PEScheduleAdModel: BaseViewModel() {

    var mPEScheduleMenuAdBean: MutableLiveData<PEAdBean> = MutableLiveData()
    var mPEHandlesAdBean: MutableLiveData<PEAdBean> = MutableLiveData()

    fun reqScheduleMenuAd() {
        // Empty map; the slot is chosen by the key and the three positional strings.
        val params: Map<String, String> = LinkedHashMap()
        PEBusinessLib.getHttpApi().getTYADS2("databanner1",
            "0",
            "0",
            "0",
            params,
            PEAdRootBean::class.java,
            object : PEHttpCallback<PEAdRootBean> {
                override fun onSuccess(t: PEAdRootBean) {
                    // Setting value directly requires the main thread, so these callbacks must be
                    // delivered there.
                    mPEScheduleMenuAdBean.value = t.retData
                }

                override fun onError(error: PEHttpError?) {
                    mPEScheduleMenuAdBean.value = null
                }
            })
    }

    fun reqHandleAd() {
        val params: Map<String, String> = LinkedHashMap()
        PEBusinessLib.getHttpApi().getTYADS2("databanner5",
            "",
            "",
            "",
            params,
            PEAdRootBean::class.java,
            object : PEHttpCallback<PEAdRootBean> {
                override fun onSuccess(t: PEAdRootBean) {
                    mPEHandlesAdBean.value = t.retData
                }

                override fun onError(error: PEHttpError?) {
                    mPEHandlesAdBean.value = null
                }
            })
    }

    fun getScheduleHandleAdBean(): PEAdTemplateBean? {
        // Returns only the first adm entry's creative; null when the slot is unloaded, failed, or
        // has no entries.
        if (!PECommonUtils.isListEmpty(mPEHandlesAdBean.value?.adm)) {
            return mPEHandlesAdBean.value?.adm?.get(0)?.creative
        }
        return null
    }

    /**
     * Keys this menu's ads by template as "0" or "1" and drops other templates; a later match
     * overwrites an earlier one, so templates 0, 1, 0 map "0" to the third entry and "1" to the
     * second.
     */
    fun getScheduleMenuAdBeans(menuId: String?): MutableMap<String, PESeriesPageAdBean.AdmBean> {
        val map: MutableMap<String, PESeriesPageAdBean.AdmBean> = LinkedHashMap()
        if (PEStringUtils.isEmpty(menuId)) {
            return map
        }
        if (!PECommonUtils.isListEmpty(mPEScheduleMenuAdBean.value?.adm)) {
            val adms = mPEScheduleMenuAdBean.value?.adm
            val size = adms!!.size
            for (i in 0 until size) {
                val admBean = adms[i]
                // Null entries and entries without a creative are skipped.
                if (admBean != null && admBean.creative != null) {
                    val templateBean = admBean.creative
                    // menuId is non-empty here, so a null menuid never matches.
                    if (templateBean != null && TextUtils.equals(templateBean.menuid, menuId)) {
                        if (templateBean.template == 0) {
                            map["0"] = admBean
                        } else if (templateBean.template == 1) {
                            map["1"] = admBean
                        }
                    }
                }
            }
        }
        return map
    }
}
