/*
 * Holds one chat message as a Serializable entity, with a field for each kind of content the
 * message types can carry and small nested types for rich text, red packets, reward targets, cards
 * and display info. Most fields are nullable and only some are filled for a given message. The
 * message `type` decides which of them count: getH5UriCompact and getTextCompact map it to the
 * link field and the text field. DisplayInfo turns its colour strings into ARGB ints and falls
 * back to built-in defaults. toString prints a JSON-shaped summary that relies on `extra` being
 * set.
 */
package com.ixsatro.businessui.lib.components.chat.entity

import android.graphics.Color
import android.text.TextUtils
import java.io.Serializable

class PEMsgExEntity : Serializable {

    var extra: PEExtraEntity? = null
    var type: Int = 0
    var id: String? = null
    /**
     * Starts as an empty list rather than null, so callers can iterate it without a null check
     * unless something assigns a different list.
     */
    var rich_text: List<RichText> = ArrayList()
    var text: String? = null//候考室文字(非H5链接)、清屏、证书
    var dm_text: String? = null//弹幕-文字
    var h5_uri: String? = null
    var h5_iqy_uri: String? = null//爱奇艺
    var sender_id: String? = null
    var img: String? = null//专家视角图片
    var notice_text: String? = null//文字通知-除清屏、证书，另外这是html
    var red_packet: RedPacket? = null
    var hd_text: String? = null
    var gifUrl: String? = null
    var url: String? = null//豪华礼物-gif动画地址
    var goalPic: String? = null
    var goalDesc: String? = null
    var coverImage: String? = null
    var reply: PEExtraEntity? = null
    var expressionGifUrl: String? = null
    var expressionId: String? = null
    /**
     * These colour strings default to a fixed value, so they are non-null even when the payload
     * leaves them out.
     */
    var winningImBgColorStart: String = "#38000000"
    var winningImBgColorEnd: String = "#38000000"
    var homeTeamScore: String? = null
    var guestTeamScore: String? = null
    var homeTeamPsScore: String? = null
    var guestTeamPsScore: String? = null
    var timeLength: String? = null
    var expressionName: String? = null
    var json_url: String? = null
    var fudaiId: String? = null
    var level: String? = null
    var iqiyiUrl: String? = null//爱奇艺
    var iqiyiH5Uri: String? = null
    var icon: String? = null
    var status: String? = null
    var dm_color: String = "#38000000"
    var isReportShow: Boolean = false
    var calls: ArrayList<PEMatchCallEntity>? = null
    var matchId: String? = null
    var matchDesc: String? = null
    var display_type: String? = null
    var bigLogo: String? = null
    var staySeconds: String? = null
    var logo: String? = null
    var query_params: String? = null
    var query_url: String? = null
    var experienceValue: String? = null
    var signUpEndTime: String? = null
    var signUpJson: String? = null
    var openIds: List<String>? = null
    var backgroudPicUrl: String? = null
    var activityId: String? = null
    var activityDisplayTime: Int = 0
    var activityBottomPic: String? = null
    var activityJumpUri: String? = null
    var openId: String? = null
    var articleId: String? = null
    var living: String? = null
    var target_camp: String? = null
    var target_uid: String? = null
    var cardList : List<Card>? = null
    var expressionPreviewPic : String? = null
    var count : String? = null
    var emoticonId : String? = null
    var emoticonType : String? = null
    var target_message: TargetMessage? = null
    var cIds : String? = null
    var topList : List<PEAnchorContributionTopEntity.ContributionTopItemBean>? = null
    var iqyUrl : String? = null
    var likeNums : String? = null

    /**
     * Describes who a gift or expression reward goes to. targetType is compared against the
     * TARGET_TYPE_* constants below.
     */
    class TargetMessage : Serializable {
        var targetId: String? = null//礼物或者表情打赏对象id
        var targetImg: String? = null//礼物或者表情打赏对象头像
        var targetName: String? = null//礼物或者表情打赏对象名称
        var sendMsgContent: String? = null//赠送几个礼物或者表情
        var targetType: String? = null//打赏对象类型， 00 专家 01 领队 02 全部
        var giftId: String? = null//礼物或者表情ID
        var giftName: String? = null//礼物或者表情名称
        var previewImage: String? = null//大表情显示的打赏礼物或者大表情的图片
        var sendNums: String? = null//打赏礼物或者表情的个数
        var showSize: String? = null//文字大小
        var deviceId: String? = null

        companion object {
            const val TARGET_TYPE_00 = "00"//专家
            const val TARGET_TYPE_01 = "01"//领队
            const val TARGET_TYPE_02 = "02"//全部中奖 领队&专家
        }
    }


    /**
     * One styled segment of a message. The type, value and color are kept as raw strings.
     */
    class RichText : Serializable {

        var type: String? = null
        var value: String? = null
        var color: String? = null
    }

    class RedPacket : Serializable {
        /**
         *device_id 夺宝ID
         *red_camp_name 发起方名称
         *red_camp_icon 发起方图标
         *red_id 红包ID
         *red_type 文字语种
         *red_name 红包名称
         *red_amount 红包份数
         *red_count 夺宝红包总数量
         *content 内容
         */
        var device_id: String? = null
        var can_grab_camp: String? = null
        var red_camp_name: String? = null
        var red_camp_icon: String? = null
        var red_id: String? = null
        var red_name: String? = null
        var red_amount: String? = null
        var red_count : String? = null
        var red_type: String? = null
        var content: String? = null
        var red_flow_img :String? = null
        var red_ungrab_img :String? = null
        var red_grag_img :String? = null
        var channel : String? = null
    }

    /**
     * Display settings for a Card. displayType is matched against DISPLAY_TYPE_TEXT or
     * DISPLAY_TYPE_IMG. Colours are stored as strings and read through the get*ColorValue methods.
     */
    class DisplayInfo : Serializable {
        var displayType: Int = 0
        var text: String? = null
        /**
         * These default strings hold the same colours as TEXT_COLOR_DEF and BG_COLOR_DEF, so an
         * untouched instance and a parse failure give the same result.
         */
        var textColor: String = "#FFFFFFFF"
        var bgColor: String = "#FF1E183F"
        var picWidth: Int = 0
        var picUrl: String? = null

        companion object {
            const val DISPLAY_TYPE_TEXT = 1
            const val DISPLAY_TYPE_IMG = 2
            /**
             * The hex literal is larger than Int.MAX_VALUE, so Kotlin types it as Long. toInt()
             * keeps the low 32 bits as a signed ARGB int; for example, 0xFFFFFFFF becomes -1.
             */
            const val TEXT_COLOR_DEF = 0xFFFFFFFF.toInt()
            const val BG_COLOR_DEF = 0xFF1E183F.toInt()
        }

        fun getTextColorValue(): Int {
            return parseColor(textColor, TEXT_COLOR_DEF)
        }

        fun getBgColorValue(): Int {
            return parseColor(bgColor, BG_COLOR_DEF)
        }

        /**
         * Returns defColor for an empty string or an unparseable one, so it never throws to the
         * caller.
         */
        private fun parseColor(color: String, defColor: Int): Int {
            if (TextUtils.isEmpty(color)) {
                return defColor
            }
            // Indexing color[0] is only reached after the emptiness check. A missing leading '#'
            // is added, so "1E183F" is parsed as "#1E183F".
            val realColor =
                if (color[0] == '#') {
                    color
                } else {
                    "#$color"
                }
            // Color.parseColor throws IllegalArgumentException for an unknown format. The catch
            // logs it and returns the default instead.
            return try {
                Color.parseColor(realColor)
            } catch (ex: Exception) {
                ex.printStackTrace()
                defColor
            }
        }
    }

    class Card : Serializable {
        var cardId : Int = 0
        var camp : String ?= null
        var cardType : Int = 0
        var interactiveUri : String ?= null
        var displayInfo : DisplayInfo ?= null
    }

    /**
     * This and getTextCompact both branch on `type`, so a new message type may need a case in
     * each.
     */
    fun getH5UriCompact(): String? {
        // these message types carry their link in h5_iqy_uri
        when (type) {
            1101, 5103, 5104, 5105 -> {
                return h5_iqy_uri
            }
            else -> {
                return h5_uri
            }
        }
    }

    /**
     * Picks the field that holds the display text for this message type and never returns null.
     * The first matching branch wins; for example, type 5110 falls in 5109..5116 and returns
     * dm_text.
     */
    fun getTextCompact(): String {
        val textTmp: String? =
            when (type) {
                1101 -> {
                    text
                }
                // Types 5089 and 7109 deliberately show no text. They yield null, which becomes ""
                // below.
                5089 -> {
                    null
                }
                5118 -> {
                    notice_text
                }//飘屏美化文字桌面
                7102 -> {
                    hd_text
                }//高清文字
                9106 -> {
                    dm_text
                }//弹幕美化文字桌面
                7108 -> {
                    notice_text
                }
                7109 -> {
                    null
                }//系统公告
                5103, 5104, 5105 -> {
                    text
                }
                in 5106..5108 -> {//普通文字, 斜体文字, 渐变文字
                    hd_text
                }
                in 5109..5116 -> {//弹幕
                    dm_text
                }
                else -> {
                    // For unlisted types, the first non-null of text, dm_text and notice_text is
                    // used, in that order.
                    text ?: dm_text ?: notice_text
                }
            }
        // Turns any null choice into an empty string, so callers can use the result directly.
        if (textTmp == null) {
            return ""
        }
        return textTmp
    }




    /**
     * With no extra, this falls back to Any.toString. Otherwise it builds a JSON-like string by
     * concatenation: four of extra's user fields, then type, text and sender_id. A null text or
     * sender_id appears as "null" inside quotes.
     */
    override fun toString(): String {
        if(null == extra) {
            return super.toString()
        }
        // extra is a mutable property, so Kotlin cannot smart-cast it after the null check. The !!
        // calls stand in for that cast.
        return "{" +
                "\"extra\":{" +
                "\"user_level\":\"" + extra!!.getUser_level() + "\"" +
                ",\"uid\":\"" + extra!!.getUid() + "\"" +
                ",\"nick_name\":\"" + extra!!.getNick_name() + "\"" +
                ",\"avatar\":\"" + extra!!.getAvatar() + "\"" +
                "}" +
                ",\"type\":" + type +
                ",\"text\":\"" + text + "\"" +
                ",\"sender_id\":\"" + sender_id + "\"" +
                "}"
    }
}
