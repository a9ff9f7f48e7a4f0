/*
 * Picks the background image and title texts for a large-screen login page, and reports when that
 * page is shown. Both experiment checks use the login flow's s2 value. The "kaiping_new" case
 * matches on the last character of the QyId, and the "kaiping_old" case matches on a stored flag.
 * The new case is checked first, so it wins when both could apply. sendPadShowPingBack calls
 * getPadNewImageBgUrl again, so the mark it sends follows the same choice.
 */
package org.velreren.pad

import com.iqiyi.psdk.base.db.PBSP
import com.iqiyi.psdk.base.login.PBLoginFlow
import com.iqiyi.psdk.base.utils.PBPingback
import com.iqiyi.psdk.base.utils.PBUtils
import com.velreren.baselib.utils.StringUtils

object PadLoginUtils {

    /**
     * Compared against the last QyId character: digits, uppercase A to F, and lowercase a and b
     * only. So an id ending in 'b' matches and one ending in 'c' does not.
     */
    private val kaipingNewList:List<Char> = listOf('0','1','2','3','4','5','6','7','8','9'
        ,'A','B','C','D','E','F','a','b'
    )

    private const val KAI_PING_NEW_BG_URL = "http://images.example/common/app/pad_kp_3x.png"
    /**
     * qyid 末位落在分组列表中时命中新实验
     */
    private fun matchPadNewTest(s2: String):Boolean{
        if (s2 != "kaiping_new"){
            return false
        }
        val qyid = PBUtils.getQyId()
        if (StringUtils.isEmpty(qyid)){
            return false
        }
        val lastChar = qyid[qyid.length-1]
        if (kaipingNewList.contains(lastChar)){
            return true
        }
        return false
    }

    /**
     * 大屏老进线匹配候选
     */
    private fun matchPadOldTest(s2: String):Boolean{
        if (s2 != "kaiping_old"){
            return false
        }
        val ul = PBSP.getValue("TBA-ADR_PHA-ADR_1_IP","0","com.iqiyi.passportsdk.SharedPreferences")
        if ("1"== ul){
            return true
        }
        return false
    }

    fun getPadNewImageBgUrl():String{
        val s2 = PBLoginFlow.get().s2
        val kaipingNew = matchPadNewTest(s2)
        var bgUrl = ""
        // Stays an empty string when neither case matches, and sendPadShowPingBack reads that as
        // no image.
        if (kaipingNew){
            bgUrl = KAI_PING_NEW_BG_URL
        }else if (matchPadOldTest(s2)){
            bgUrl = PBSP.getValue("kaiping_gpad_left_pic","", "com.iqiyi.passportsdk.SharedPreferences")
        }
        return bgUrl
    }

    fun showTitleBottom():Boolean{
        val ul = PBSP.getValue("kaiping_gpad_left_position","0","com.iqiyi.passportsdk.SharedPreferences")
        if ("1"== ul){
            return true
        }
        return false
    }

    fun getFirstTitleNew():String{
        return PBSP.getValue("kaiping_gpad_title_experimental","登录看新片", "com.iqiyi.passportsdk.SharedPreferences")
    }
    fun getSecondTitleNew():String{
        return PBSP.getValue("kaiping_gpad_sub_title_experimental","最高4折会员优惠", "com.iqiyi.passportsdk.SharedPreferences")
    }


    /**
     * 开屏ip大屏展示投递
     */
    fun sendPadShowPingBack(page:String){
        val imageUrl = getPadNewImageBgUrl()
        var mk = ""
        // mk is "kaiping_IP" only when a background URL was chosen, and is empty otherwise.
        if (!PBUtils.isEmpty(imageUrl)){
            mk = "kaiping_IP"
        }
        PBPingback.pingBackWidthS3("22",page,"","","",mk,"","")
    }

}
