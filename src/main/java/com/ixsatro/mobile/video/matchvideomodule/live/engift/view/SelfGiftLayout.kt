/*
 * A FrameLayout that shows one sent gift and fills its views from a SendGiftEntity. Each name,
 * message and avatar view is hidden when its string is empty, and images load through GlideUtils.
 * setSendData also looks up the hosting BaseLiveVideoActivity from the context to read the league
 * type and the selected team, and these decide whether the target icon and the support-team badge
 * appear. The gift count is drawn as digit images by CountUtils through resetCountRes, which
 * callers may also invoke on its own after the data is set.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.velvirel.base.rsenginemodule.common.RSEngine
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftEntity
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.CountUtils
import com.ixsatro.mobile.video.utils.GlideUtils
import com.ixsatro.mobile.video.utils.ScreenUtils
import com.ixsatro.mobile.video.utils.Utils

class SelfGiftLayout : FrameLayout {

    private lateinit var mTvTargetName: TextView
    private lateinit var mTvTargetMsg: TextView
    private lateinit var mIvSenderHeader: ImageView
    private lateinit var mIvTargetNickIcon: ImageView
    private lateinit var mIvSupportTeam: ImageView
    private lateinit var mIvSenderTo: ImageView
    private lateinit var mLlGiftCountRoot: LinearLayout//礼物数量容器
    private lateinit var mIvGiftCountOne: ImageView//礼物数量容器 ，个位数的图片
    private lateinit var mIvGiftCountSecond: ImageView//礼物数量容器，十位数的图片

    /**
     * Inflating with this as the root attaches the layout's children directly to this frame, and
     * every lateinit view field is bound here before any other method can use it.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_self_gift_item, this)
        mTvTargetName= findViewById<TextView>(R.id.txt_target_name)
        mTvTargetMsg= findViewById<TextView>(R.id.txt_target_message)
        mIvSenderHeader= findViewById<ImageView>(R.id.iv_sender_header)
        mIvTargetNickIcon= findViewById<ImageView>(R.id.iv_target_icon)
        mIvSupportTeam= findViewById<ImageView>(R.id.iv_support_team)
        mIvSenderTo= findViewById<ImageView>(R.id.img_sender_to)
        mLlGiftCountRoot = findViewById(R.id.ll_gift_count_root)

        mIvGiftCountOne = findViewById(R.id.img_gift_count_one)
        mIvGiftCountSecond = findViewById(R.id.img_gift_count_second)
    }


    /**
     * Returns the same container that resetCountRes fills, so callers can act on the count digits
     * without looking up layout ids.
     */
    val countView: View
        get() = mLlGiftCountRoot

    /**
     * Repeats the first constructor's inflate and binding steps exactly, so views built from XML
     * behave the same as views built in code.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_self_gift_item, this)
        mTvTargetName= findViewById<TextView>(R.id.txt_target_name)
        mTvTargetMsg= findViewById<TextView>(R.id.txt_target_message)
        mIvSenderHeader= findViewById<ImageView>(R.id.iv_sender_header)
        mIvTargetNickIcon= findViewById<ImageView>(R.id.iv_target_icon)
        mIvSupportTeam= findViewById<ImageView>(R.id.iv_support_team)
        mIvSenderTo= findViewById<ImageView>(R.id.img_sender_to)
        mLlGiftCountRoot = findViewById(R.id.ll_gift_count_root)

        mIvGiftCountOne = findViewById(R.id.img_gift_count_one)
        mIvGiftCountSecond = findViewById(R.id.img_gift_count_second)
    }


    //设置送礼的信息
    fun setSendData(sendGiftEntity: SendGiftEntity) {
        //从直播页获取联赛类型
        var leagueType = ""
        // If the context does not lead to a BaseLiveVideoActivity, or its liveUrlEntity is null,
        // leagueType stays empty and both the player rule and the team rule below evaluate to
        // false.
        val activity = Utils.scanForActivity(context)
        if (activity is BaseLiveVideoActivity) {
            if (activity.liveUrlEntity != null){
                leagueType = activity.liveUrlEntity.league_type
            }
        }

        //收礼人昵称
        if (TextUtils.isEmpty(sendGiftEntity.getTargetName())) {
            mTvTargetName.setVisibility(View.GONE)
        } else {
            mTvTargetName.setVisibility(View.VISIBLE)
            mTvTargetName.setText(sendGiftEntity.getTargetName())
        }
        //赠送语
        if (TextUtils.isEmpty(sendGiftEntity.getSendMsgContent())) {
            mTvTargetMsg.setVisibility(View.GONE)
        } else {
            mTvTargetMsg.setVisibility(View.VISIBLE)
            mTvTargetMsg.setText(sendGiftEntity.getSendMsgContent())
        }
        //送礼人头像
        if (TextUtils.isEmpty(sendGiftEntity.getNickIcon())) {
            mIvSenderHeader.setVisibility(View.GONE)
        } else {
            mIvSenderHeader.setVisibility(View.VISIBLE)
            GlideUtils.loadImage(context, sendGiftEntity.getNickIcon(), mIvSenderHeader)
        }
        //收礼人icon
        val isPlayerType: Boolean = "2" == leagueType && "01" == sendGiftEntity.getTargetType()
        // The icon is hidden when there is no URL, and also for league type "2" with target type
        // "01". For example, leagueType "2" and targetType "01" hide the icon even when a URL is
        // present.
        if (TextUtils.isEmpty(sendGiftEntity.getTagetIcon()) || isPlayerType) {
            mIvTargetNickIcon.setVisibility(View.GONE)
        } else {
            mIvTargetNickIcon.setVisibility(View.VISIBLE)
            GlideUtils.loadImage(context, sendGiftEntity.getTagetIcon(), mIvTargetNickIcon)
        }
        // 是球队类型的支持球队显示
        var isTeamType = "1" == leagueType || "8" == leagueType
        val activity1 = Utils.scanForActivity(context)
        // When the host is not a BaseLiveVideoActivity, the support-team view's visibility is left
        // as it was, so an earlier call's state carries over.
        if (activity1 is BaseLiveVideoActivity) {
            val activity = activity1 as BaseLiveVideoActivity
            val mSelectTeamEntity = activity.mSelectTeamEntity
            if (mSelectTeamEntity != null && isTeamType) {
                mIvSupportTeam.setVisibility(View.VISIBLE)
                GlideUtils.loadImage(context, mSelectTeamEntity.teamIcon, mIvSupportTeam)
            } else {
                mIvSupportTeam.setVisibility(View.GONE)
            }
        }
        //到控件底部箭头
        val layoutParams = mIvSenderTo.getLayoutParams() as RelativeLayout.LayoutParams
        //受赠人头像
        val layoutParamsIcon = mIvTargetNickIcon.getLayoutParams() as RelativeLayout.LayoutParams
        // With no message, the arrow and the target icon each get a 3dp top margin; with a
        // message, both get 0. The LayoutParams objects are changed in place.
        if (TextUtils.isEmpty(sendGiftEntity.getSendMsgContent())) {
            layoutParams.topMargin = ScreenUtils.dip2px(context, 3)
            layoutParamsIcon.topMargin = ScreenUtils.dip2px(context, 3)
        } else {
            layoutParams.topMargin = 0
            layoutParamsIcon.topMargin = 0
        }

        // A parsed count of 0 is shown as 1. Any other value, including a negative one, is passed
        // on as parsed, and it is parsed a second time from the same string.
        var count = RSEngine.getInt(sendGiftEntity.getSendNumb())
        if (count == 0) {
            resetCountRes(1)
        } else {
            resetCountRes(RSEngine.getInt(sendGiftEntity.getSendNumb()))
        }
    }

    //重置礼物赠送数量
    fun resetCountRes(count: Int) {
        // Passes the count container and both digit views to CountUtils, which chooses the digit
        // images and their visibility for the given count.
        CountUtils.resetCountRes(context, count, mLlGiftCountRoot, mIvGiftCountOne, mIvGiftCountSecond);
    }

}
