/*
 * Shows one gift that another viewer sent in a live video room. It displays the sender's name and
 * avatar, the recipient's name and icon, an optional supported-team badge, and a gift count that
 * CountUtils draws. Both constructors inflate the same layout, cache its child views and attach
 * the click handler. setSendData stores the entity and shows or hides each section, using the
 * entity together with the hosting BaseLiveVideoActivity's liveUrlEntity and matchBaseInfo. A tap
 * reuses the stored entity to open that activity's send-gift dialog, so setSendData must run
 * before the row can be clicked.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.velvirel.base.rsenginemodule.common.RSEngine
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftEntity
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.CountUtils
import com.ixsatro.mobile.video.utils.GlideUtils
import com.ixsatro.mobile.video.utils.Utils

class OthersGiftLayout : FrameLayout {

    private lateinit var mTvNickName :TextView // 昵称
    private lateinit var mTvTargetName : TextView // 给谁送礼
    private lateinit var mIvNickIcon:ImageView
    private lateinit var mIvTargetNickIcon:ImageView
    private lateinit var mIvTeamTargetNickIcon : ImageView
    private lateinit var mFlTargetIcon:FrameLayout
    private lateinit var mIvSupportTeam:ImageView
    private lateinit var mLlGiftCountRoot: LinearLayout
    private lateinit var mIvGiftCountOne: ImageView
    private lateinit var mIvGiftCountSecond: ImageView
    /**
     * Only setSendData assigns this field, and the click handler both reads and changes it. A
     * click before the first setSendData call throws UninitializedPropertyAccessException.
     */
    private lateinit var mSendGiftEntity: SendGiftEntity

    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_others_gift_item, this)
        mTvNickName =  findViewById(R.id.txt_nick_name)
        mTvTargetName =  findViewById(R.id.txt_target_name)
        mIvNickIcon = findViewById(R.id.iv_nick_icon)
        mIvTargetNickIcon = findViewById(R.id.iv_target_icon)
        mIvTeamTargetNickIcon = findViewById(R.id.iv_target_team_icon)
        mFlTargetIcon = findViewById(R.id.fl_target_icon)
        mIvSupportTeam = findViewById(R.id.iv_support_team)
        mLlGiftCountRoot = findViewById(R.id.ll_gift_count_root)
        mIvGiftCountOne = findViewById(R.id.img_gift_count_one)
        mIvGiftCountSecond = findViewById(R.id.img_gift_count_second)
        setListener()
    }

    /**
     * Repeats the inflate-and-find sequence of the single-argument constructor, so any view added
     * to the layout must be looked up in both constructors.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_others_gift_item, this)
        mTvNickName =  findViewById(R.id.txt_nick_name)
        mTvTargetName =  findViewById(R.id.txt_target_name)
        mIvNickIcon = findViewById(R.id.iv_nick_icon)
        mIvTargetNickIcon = findViewById(R.id.iv_target_icon)
        mIvTeamTargetNickIcon = findViewById(R.id.iv_target_team_icon)
        mFlTargetIcon = findViewById(R.id.fl_target_icon)
        mIvSupportTeam = findViewById(R.id.iv_support_team)
        mLlGiftCountRoot = findViewById(R.id.ll_gift_count_root)
        mIvGiftCountOne = findViewById(R.id.img_gift_count_one)
        mIvGiftCountSecond = findViewById(R.id.img_gift_count_second)
        setListener()
    }

    private fun setListener() {
        setOnClickListener {
            // If the context does not resolve to a BaseLiveVideoActivity, the click does nothing.
            if (Utils.scanForActivity(context) is BaseLiveVideoActivity) {
                // 判断当前是横屏还是竖屏
                val activity = Utils.scanForActivity(context) as BaseLiveVideoActivity
                val orientation = resources.configuration.orientation
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // In landscape the tap is ignored while the player is locked. Portrait has no
                    // lock check.
                    if (!activity.giraffePlayer.isLock()) {
                        activity.changeToChatFragment()
                        // This overwrites targetType on the shared entity object itself. If the
                        // same entity is later passed back to setSendData, it takes the "00"
                        // branch.
                        mSendGiftEntity.targetType = "00"
                        activity.showSendGiftDialog(mSendGiftEntity)
                    }
                }else {
                    activity.changeToChatFragment()
                        mSendGiftEntity.targetType = "00"
                        activity.showSendGiftDialog(mSendGiftEntity)
                }
            }
        }
    }

    fun setSendData(sendGiftEntity: SendGiftEntity) {
        mSendGiftEntity = sendGiftEntity
         // These stay "" and false when there is no BaseLiveVideoActivity or its liveUrlEntity is
         // null. With those defaults, the target-icon gate below passes and the team-badge gate
         // fails.
         var league_type = ""
        var showTennisMatchUp = false
        if (Utils.scanForActivity(context) is BaseLiveVideoActivity) {
            val activity = Utils.scanForActivity(context) as BaseLiveVideoActivity
            if (activity.liveUrlEntity != null) {
                league_type = activity.liveUrlEntity.league_type
                showTennisMatchUp = activity.liveUrlEntity.isShowTennisMatchUp
            }
        }
        // 昵称
        if (TextUtils.isEmpty(sendGiftEntity.nickName)) {
            mTvNickName.visibility = View.GONE
        } else {
            mTvNickName.visibility = VISIBLE
            mTvNickName.text = sendGiftEntity.nickName
        }
        // 用户头像
        if (TextUtils.isEmpty(sendGiftEntity.nickIcon)) {
            mIvNickIcon.visibility = GONE
        } else {
            mIvNickIcon.visibility = VISIBLE
            GlideUtils.loadImage(context, sendGiftEntity.nickIcon, mIvNickIcon)
        }

        // 给谁
        if (TextUtils.isEmpty(sendGiftEntity.targetName)) {
            mTvTargetName.visibility = View.GONE
        } else {
            mTvTargetName.visibility = VISIBLE
            mTvTargetName.text = sendGiftEntity.targetName
        }

        // 挑战标识：league_type 为 1 或不显示网球对阵时才显示
        var tennisMatchType = TextUtils.equals("1", league_type) || !showTennisMatchUp
        if (TextUtils.isEmpty(sendGiftEntity.tagetIcon) || !tennisMatchType) {
            mFlTargetIcon.visibility = View.GONE
        } else {
            mFlTargetIcon.visibility = VISIBLE
            // 0:赠送给用户 1：赠送给球队
            if (TextUtils.equals(sendGiftEntity.targetType,"01")) {
                mIvTeamTargetNickIcon.visibility = VISIBLE
                mIvTargetNickIcon.visibility = GONE
                GlideUtils.loadImage(context, sendGiftEntity.tagetIcon, mIvTeamTargetNickIcon)
            } else if (TextUtils.equals(sendGiftEntity.targetType,"00")) {
                mIvTargetNickIcon.visibility = VISIBLE
                mIvTeamTargetNickIcon.visibility = GONE
                GlideUtils.loadImage(context, sendGiftEntity.tagetIcon, mIvTargetNickIcon)
            } else {
                mIvTargetNickIcon.visibility = VISIBLE
                mIvTeamTargetNickIcon.visibility = GONE
                GlideUtils.loadImage(context, sendGiftEntity.tagetIcon, mIvTargetNickIcon)
            }
        }

        // 支持球队：仅 league_type 为 1 或 8 时显示
        tennisMatchType = TextUtils.equals(league_type, "1") || TextUtils.equals(league_type, "8")
        if (TextUtils.isEmpty(sendGiftEntity.supportTeamId) || !tennisMatchType) {
            mIvSupportTeam.visibility = GONE
        } else {
            mIvSupportTeam.visibility = VISIBLE
            if (Utils.scanForActivity(context) is BaseLiveVideoActivity) {
                val activity = Utils.scanForActivity(context) as BaseLiveVideoActivity

                // supportTeamId is checked against the home team first and then the guest team. If
                // neither matches, the badge is hidden instead of showing a stale image.
                if (TextUtils.equals(activity.matchBaseInfo.homeTeamId, sendGiftEntity.supportTeamId)) {
                    GlideUtils.loadImage(context, activity.matchBaseInfo.homeTeamIcon, mIvSupportTeam)
                } else  if (TextUtils.equals(activity.matchBaseInfo.guestTeamId, sendGiftEntity.supportTeamId)) {
                    GlideUtils.loadImage(context, activity.matchBaseInfo.guestTeamIcon, mIvSupportTeam)
                } else {
                    mIvSupportTeam.visibility = View.GONE
                }
            }
        }

        // A result of 0 for sendNumb is displayed as a count of 1. For example, 0 gives 1 and 5
        // gives 5.
        if (RSEngine.getInt(sendGiftEntity.sendNumb) == 0) {
            resetCountRes(1)
        } else {
            resetCountRes(RSEngine.getInt(sendGiftEntity.sendNumb))
        }
    }

    /**
     * 重置礼物数量资源图片
     *
     * @param count 礼物数量
     */
    fun resetCountRes(count: Int) {
        // Drawing of the count images is handed to CountUtils, which receives the root row and
        // both digit ImageViews.
        CountUtils.resetCountRes(context, count, mLlGiftCountRoot, mIvGiftCountOne, mIvGiftCountSecond)
    }
}
