/*
 * Carries per-user extras attached to a chat message: PK flags and camp, VIP and admin markers,
 * mute and delete targets, and gift level. Most string flags are read as booleans by comparing
 * them with "1", so null or any other value reads as false. The mute duration is stored as text
 * and parsed when read, and the nickname getter wraps it for text direction.
 */
package com.ixsatro.businessui.lib.components.chat.entity

import android.text.TextUtils
import androidx.core.text.BidiFormatter
import java.io.Serializable

class PEExtraEntity : Serializable {
    //1、表示PK
    private var isPkg: String? = null

    //	pk阵营 1:蓝,2:红 没有为0
    var camp: String? = null
    var pkgFlag: String? = null
    var user_level_plus: String? = null
    private var uid : String? = null
    private var nick_name : String? = null
    private var user_level: String? = null //1 vip;0 未开通VIP

    //设置会士用户标识
    private var isSportVipNormal = false
    private var isSportVipPro = false

    //超级管理员
    private var isSuperAdmin = false
    private var avatar : String? = null
    var forbidden_nick_name : String? = null
    /**
     * Defaults to "-1", so a value that was never set reads back as -1.
     */
    private var forbidden_durations : String = "-1" //禁言时长 分钟
    var deleteMsgId : String? = null
    var deleteUid : String? = null
    var innerMsgId : String? = null

    //会员等级标识
    var giftLevel: String? = null
    //会员等级v标
    var giftLevelIcon: String? = null

    fun getIsPkg(): String? {
        return isPkg
    }

    fun isPkg() : Boolean{
        // Either flag set to "1" counts as PK. pkgFlag is public, while isPkg is private behind
        // setIsPkg.
        return "1" == isPkg || "1" == pkgFlag
    }

    fun setIsPkg(inpkg: String?) {
        isPkg = inpkg
    }

    fun isSportVipNormal(): Boolean {
        return isSportVipNormal
    }

    fun setIsSportVipNormal(sportVip: Boolean) {
        isSportVipNormal = sportVip
    }

    fun isSportVipPro(): Boolean {
        return isSportVipPro
    }

    fun isSportVipPlus() : Boolean{
        return "1" == user_level_plus
    }

    fun isVip():Boolean{
        return "1" == user_level
    }

    fun setIsSportVipPro(isSportVipPro: Boolean) {
        this.isSportVipPro = isSportVipPro
    }

    fun isSuperAdmin(): Boolean {
        return isSuperAdmin
    }

    fun setIsSuperAdmin(isSuperAdmin: Boolean) {
        this.isSuperAdmin = isSuperAdmin
    }

    fun getForbidden_durations() : Int{
        var ret = -1
        try {
            // Parses the stored text: "30" gives 30, while "abc" or "2.5" throws and leaves -1.
            ret = forbidden_durations.toInt()
        }catch (_:Exception){

        }
        return ret
    }

    fun setForbidden_durations(forbidden_durations: String) {
        // An empty string is ignored, so the previous value stays, at first "-1".
        if (!TextUtils.isEmpty(forbidden_durations)) {
            this.forbidden_durations = forbidden_durations
        }
    }

    fun setUid(uid: String?) {
        this.uid = uid
    }

    fun setNick_name(nick_name: String?) {
        this.nick_name = nick_name
    }

    fun setUser_level(user_level: String?) {
        this.user_level = user_level
    }

    fun setAvatar(avatar: String?) {
        this.avatar = avatar
    }


    fun getUid(): String? {
        return uid
    }

    fun getNick_name(): String? {
        // Non-empty names are wrapped with direction marks so that right-to-left names, such as
        // Arabic ones, show in the right order among other text. Null or empty is returned as it
        // is.
        return if (!TextUtils.isEmpty(nick_name)) BidiFormatter.getInstance().unicodeWrap(nick_name) else nick_name //适配阿拉伯语 方向
    }

    fun getUser_level(): String? {
        return user_level
    }

    fun getAvatar(): String? {
        return avatar
    }

    companion object{
        /**
         * The same "1" that isVip compares user_level against.
         */
        const val USER_LEVEL_VIP : String  = "1"

        const val USER_LEVEL_NORMOL : String = "0"
    }
}
