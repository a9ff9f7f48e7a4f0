/*
 * Shows the target icon of a gift sent by another user, and turns a tap on it into opening the
 * send-gift dialog in the hosting live-video activity. The click listener is attached in both
 * constructors, but it reads mSendGiftEntity, which only setSendData assigns. So setSendData must
 * run before the first tap. Otherwise the lateinit access throws.
 */
package com.ixsatro.mobile.video.liveInteraction.view

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftEntity
import com.ixsatro.mobile.video.utils.GlideUtils
import com.ixsatro.mobile.video.utils.Utils

class LIOthersGiftLayout : FrameLayout {

    private lateinit var mIvImageView: ImageView//发送礼物图标
    /**
     * Holds the same object the caller passed to setSendData, so the targetType written on click
     * changes the caller's entity as well.
     */
    private lateinit var mSendGiftEntity: SendGiftEntity


    constructor(context: Context) : super(context) {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_live_interaction_self_gift_item, this)
        mIvImageView = findViewById(R.id.iv_target_icon)

        setListener()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_live_interaction_self_gift_item, this)
        mIvImageView = findViewById(R.id.iv_target_icon)
        setListener()
    }

    /**
     * The tap does nothing unless the view's context resolves to a BaseLiveVideoActivity. In
     * landscape it is also ignored while the activity's player is locked. In portrait the lock is
     * not checked.
     */
    private fun setListener() {
        this@LIOthersGiftLayout.setOnClickListener {
            if (Utils.scanForActivity(context) is BaseLiveVideoActivity) {
                val activity = Utils.scanForActivity(context) as BaseLiveVideoActivity
                val orientation = this@LIOthersGiftLayout.resources.configuration.orientation
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (!activity.giraffePlayer.isLock()) {
                        //切换到聊天
                        activity.changeToChatFragment()
                        mSendGiftEntity.targetType = "00"
                        activity.showSendGiftDialog(mSendGiftEntity)
                    }
                } else {
                    //切换到聊天
                    activity.changeToChatFragment()
                    mSendGiftEntity.targetType = "00"
                    activity.showSendGiftDialog(mSendGiftEntity)
                }
            }
        }

    }

    //设置礼物图标
    fun setSendData(sendGiftEntity: SendGiftEntity) {
        // Stored even when the icon is hidden, so a tap still has an entity to send.
        mSendGiftEntity = sendGiftEntity
        // TextUtils.isEmpty is true for both null and "", so either value hides the icon instead
        // of handing Glide nothing to load.
        if (TextUtils.isEmpty(sendGiftEntity.tagetIcon)) {
            mIvImageView.visibility = View.GONE
        } else {
            mIvImageView.visibility = View.VISIBLE
            GlideUtils.loadImage(context, mSendGiftEntity.tagetIcon, mIvImageView)
        }
    }

}
