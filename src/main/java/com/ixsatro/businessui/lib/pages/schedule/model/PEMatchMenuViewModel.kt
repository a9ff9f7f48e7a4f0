package com.ixsatro.businessui.lib.pages.schedule.model

import androidx.lifecycle.MutableLiveData
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpError
import com.ixsatro.business.lib.constant.PEUrlConstants
import com.ixsatro.business.lib.match.entity.PEMatchMenuRetEntity
import com.ixsatro.ui.base.BaseViewModel

/**
 * 赛程一级菜单：首次加载与静默刷新各自发到一个 LiveData，页面据此决定是否重建 tab
 */
class PEMatchMenuViewModel : BaseViewModel() {

    /**
     * First-load result. The pages observing it build their tabs from it.
     */
    val mMatchMenuRetEntity = MutableLiveData<PEMatchMenuRetEntity>()

    /**
     * Silent-refresh result, kept apart so that observers of the first load are not fired again by
     * a refresh.
     */
    val mReloadMatchMenuRetEntity = MutableLiveData<PEMatchMenuRetEntity>()

    /** 菜单地址：一级菜单用默认地址，二级、三级页面用菜单下发的地址 */
    var url: String = PEUrlConstants.URL_MATCH_MENU_V2

    fun getMatchMenu() {
        requestMenu(mMatchMenuRetEntity)
    }

    fun reloadMatchMenu() {
        requestMenu(mReloadMatchMenuRetEntity)
    }

    private fun requestMenu(target: MutableLiveData<PEMatchMenuRetEntity>) {
        PEBusinessLib.getHttpApi().get(url, null, null,
            PEMatchMenuRetEntity::class.java, object : PEHttpCallback<PEMatchMenuRetEntity> {
                override fun onSuccess(t: PEMatchMenuRetEntity) {
                    // Only an OK answer that has retData counts as CONTENT. An OK answer without
                    // retData becomes ERROR, not EMPTY.
                    t.dataState = if (t.isOK() && t.retData != null) IPEBaseEntity.DataState.CONTENT
                    else IPEBaseEntity.DataState.ERROR
                    target.value = t
                }

                override fun onError(error: PEHttpError?) {
                    val entity = PEMatchMenuRetEntity()
                    // A null error, or any code other than ERROR_CODE_NET, maps to ERROR.
                    entity.dataState = if (error?.errCode == PEHttpError.Component.ERROR_CODE_NET)
                        IPEBaseEntity.DataState.NETWORK_ERROR else IPEBaseEntity.DataState.ERROR
                    target.value = entity
                }
            })
    }
}
