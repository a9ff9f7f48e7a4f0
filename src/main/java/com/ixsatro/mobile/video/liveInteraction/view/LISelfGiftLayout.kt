/*
 * Shows the target icon of a gift sent by the current user. It inflates the same item layout as
 * LIOthersGiftLayout and fills it the same way, but attaches no click handling.
 */
package com.ixsatro.mobile.video.liveInteraction.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftEntity
import com.ixsatro.mobile.video.utils.GlideUtils

//自己送出礼物的目标图标布局
class LISelfGiftLayout : FrameLayout {
    private lateinit var mIvIcon: ImageView//目标礼物图标

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_live_interaction_self_gift_item, this)
        mIvIcon = findViewById(R.id.iv_target_icon)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_live_interaction_self_gift_item, this)
        mIvIcon = findViewById(R.id.iv_target_icon)
    }

    //设置目标礼物图标
    fun setSendData(sendGiftEntity: SendGiftEntity) {
        // A null or empty icon hides the image. Any other value makes it visible and loads it
        // through GlideUtils. Calling again with a different entity switches the state either way.
        if (TextUtils.isEmpty(sendGiftEntity.tagetIcon)) {
            mIvIcon.visibility = GONE
        } else {
            mIvIcon.visibility = VISIBLE
            GlideUtils.loadImage(context, sendGiftEntity.tagetIcon, mIvIcon)
        }
    }


}
