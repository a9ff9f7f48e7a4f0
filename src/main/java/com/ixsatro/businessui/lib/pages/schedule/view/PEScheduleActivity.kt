/*
 * Hosts the schedule screen as a single PEScheduleFragment inside fl_fragment_container, tagged
 * "PEScheduleFragment" and reused from the fragment manager when it already exists. Launch
 * parameters come either from a JSON string in the "params" extra or from plain intent extras.
 * Both paths fill s2, s3, s4, menu1 and selectTabName and forward them to the fragment. When
 * PEBusinessLib.isAiqiyi() is true, the activity also joins the global IM room, asks the IM
 * manager to check its room info on each resume, and on destroy exits the room and clears the
 * video play cache.
 */
package com.ixsatro.businessui.lib.pages.schedule.view

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.ixsatro.base.lib.utils.PEExceptionUtils
import com.ixsatro.base.lib.utils.PEFragmentUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEStatusBarUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.globalConfig.PEGlobalConfigManager
import com.ixsatro.business.lib.im.PEImBusManager
import com.ixsatro.businessui.lib.R
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmActivity
import com.ixsatro.businessui.lib.components.player.cache.PEVideoPlayConfigManager
import com.ixsatro.businessui.lib.databinding.PeActivityScheduleBinding
import com.ixsatro.businessui.lib.pages.schedule.constent.PEScheduleConfig
import com.ixsatro.businessui.lib.pages.schedule.model.PEScheduleActVModel
import com.ixsatro.businessui.lib.utils.receiver.ScreenActionReceiver
import org.json.JSONObject

class PEScheduleActivity : PEBaseBizVmActivity<PeActivityScheduleBinding,PEScheduleActVModel>() {
    private var mIsJoinRoom: Boolean = false
    private var mScreenActionReceiver: ScreenActionReceiver? = null

    private var s2: String = ""
    private var s3: String = ""
    private var s4: String = ""
    /**
     * Menu to preselect in the fragment; selectTabName is only read while this is still empty.
     */
    private var menu1: String = ""
    private var selectTabName: String = ""
    private var mScheduleFragment: PEScheduleFragment? = null;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.initFragment(savedInstanceState);
        if(PEBusinessLib.isAiqiyi()){
            mScreenActionReceiver?.registerScreenActionReceiver(this)
        }
        PEStatusBarUtils.setStatusBarDarkTheme(this, true)
        PELogUtils.d("schedulePage","onCreate:setIsScoreDisturbOpen ${PEScheduleConfig.isScoreDisturbOpen()} ")
    }

    private fun initFragment(savedInstanceState: Bundle?) {
        // Looking the fragment up by tag first means that when the fragment manager restores
        // fragments for a recreated activity, the existing one is reused instead of a second copy
        // being added.
        var tempFragment : Fragment?= supportFragmentManager.findFragmentByTag("PEScheduleFragment")
        if (tempFragment == null) {
            mScheduleFragment = PEScheduleFragment()
            mScheduleFragment?.let {
                // Passes whatever menu1 and selectTabName hold at this moment; initParams pushes
                // them again after parsing.
                it.setUriSelectMenus(menu1,selectTabName)
                PEFragmentUtils.add(supportFragmentManager,R.id.fl_fragment_container,it,"PEScheduleFragment")
            }
        }else{
            mScheduleFragment = tempFragment as PEScheduleFragment?
            mScheduleFragment?.let {
                it.setUriSelectMenus(menu1,selectTabName)
            }
        }
    }

    override fun initParams() {
        super.initParams()
        intent?.let {
            // A "params" JSON string takes precedence: when it is present, the plain extras such
            // as "s2" or "menu_1" are not read at all.
            var params: String? = it.getStringExtra("params")
            try{
                if(params != null){
                    var jsonObject = JSONObject(params)
                    if(jsonObject.has("s2")){
                        s2 = jsonObject.getString("s2")
                    }
                    if(jsonObject.has("s3")){
                        s3 = jsonObject.getString("s3")
                    }
                    if(jsonObject.has("s4")){
                        s4 = jsonObject.getString("s4")
                    }
                    if(jsonObject.has("menu_1")){
                        menu1 = jsonObject.getString("menu_1")
                    }

                    // Fallback chain: "menu_1", then "menuId", and only then "selectTabName". For
                    // example, {"menuId":"5","selectTabName":"x"} gives menu1 = "5" and leaves
                    // selectTabName unchanged.
                    if (TextUtils.isEmpty(menu1) && jsonObject.has("menuId")) {
                        menu1 = jsonObject.getString("menuId")
                    }

                    if (TextUtils.isEmpty(menu1) && jsonObject.has("selectTabName")) {
                        selectTabName = jsonObject.getString("selectTabName")
                    }
                    var bundle = Bundle()
                    // The values are read with lower-case keys but forwarded to the fragment under
                    // upper-case keys "S2", "S3" and "S4".
                    bundle.putString("S2",s2)
                    bundle.putString("S3",s3)
                    bundle.putString("S4",s4)
                    mScheduleFragment?.let{
                        it.initParams(bundle)
                        it.setUriSelectMenus(menu1,selectTabName)
                    }
                }else{
                    var bundle = intent.extras;
                    if(bundle != null){
                        // getString with a default returns that default for a missing or null key,
                        // so the !! does not throw for absent extras.
                        s2 = bundle?.getString("s2","")!!
                        s3 = bundle?.getString("s3","")!!
                        s4 = bundle?.getString("s4","")!!
                        menu1 = bundle?.getString("menu_1","")!!
                        if(TextUtils.isEmpty(menu1)){
                            menu1 = bundle?.getString("menuId","")!!
                        }

                        if(TextUtils.isEmpty(menu1)){
                            selectTabName = bundle?.getString("selectTabName","")!!
                        }

                        var params = Bundle()
                        params.putString("S2",s2)
                        params.putString("S3",s3)
                        params.putString("S4",s4)
                        mScheduleFragment?.let{
                            it.initParams(params)
                            it.setUriSelectMenus(menu1,selectTabName)
                        }
                    }
                }
            }catch (e:java.lang.Exception){
                PEExceptionUtils.printStackTrace(e)
            }

        }
    }

    override fun initData() {
        super.initData()
        joinRoom()
    }

    /**
     * Joins only when a global IM room id is already available and PEBusinessLib.isAiqiyi() is
     * true; otherwise this is a silent no-op.
     */
    private fun joinRoom() {
        val globalImRoomId = PEGlobalConfigManager.getGlobalImRoomId()
        if (!PEStringUtils.isEmpty(globalImRoomId) && PEBusinessLib.isAiqiyi()) {
            PEImBusManager.getInstance()?.joinGlobalIMBus(globalImRoomId);
            mIsJoinRoom = true;
        }
    }

    override fun onResume() {
        super.onResume()
        if(PEBusinessLib.isAiqiyi()){
            PEImBusManager.getInstance().checkNeedRequestGlobalImInfo();
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if(PEBusinessLib.isAiqiyi()){
            PEImBusManager.getInstance().exitGlobalIMBus();
            PEVideoPlayConfigManager.getInstance().clearAllCache();
            mScreenActionReceiver?.registerScreenActionReceiver(this)
        }

        // Removes the fragment that this activity added or reused, after the base class has run
        // its own teardown.
        mScheduleFragment?.let{
            PEFragmentUtils.remove(supportFragmentManager,it)
        }
        PELogUtils.d("schedulePage","onDestroy:setIsScoreDisturbOpen ${PEScheduleConfig.isScoreDisturbOpen()} ");
    }

    override fun getViewBinding(): PeActivityScheduleBinding {
        return PeActivityScheduleBinding.inflate(layoutInflater)
    }

    /**
     * Retries joinRoom when the global config reports type 1 with state 1. This covers the case
     * where the room id was still empty during initData.
     */
    override fun onGlobalConfigChanged(type: Int, state: Int) {
        if (PEBusinessLib.isAiqiyi() && type == 1 && state == 1) {
            joinRoom();
        }
    }

    /**
     * The page type stays empty; exposure is reported separately under "sports_calendar" in
     * onReportPageExposure.
     */
    override fun getReportPageType(): String {
        return ""
    }

    override fun viewModelClass(): Class<PEScheduleActVModel> {
       return PEScheduleActVModel::class.java;
    }

    override fun onReportPageExposure() {
        super.onReportPageExposure()
        reportPageShow("sports_calendar", "", "", null);
    }

    /**
     * Delegates to the fragment and does nothing while mScheduleFragment is null.
     */
    fun refreshPage() {
        mScheduleFragment?.let{ it.refreshPage() }
    }
}
