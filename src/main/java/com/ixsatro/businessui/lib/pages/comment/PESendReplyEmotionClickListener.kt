/*
 * Emotion-grid click listener bound to a PESendReplyDialogActivity; each click posts an event and
 * then inserts the clicked emotion into that activity's edit box.
 */
package com.ixsatro.businessui.lib.pages.comment

import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.bean.PEMessageEvent
import com.ixsatro.business.lib.comment.entity.EmotionBean
import com.ixsatro.businessui.lib.components.comment.adapter.PECommentEmotionAdapter

import org.greenrobot.eventbus.EventBus

class PESendReplyEmotionClickListener(private val activity: PESendReplyDialogActivity) : PECommentEmotionAdapter.OnEmotionItemClickListener {

    override fun onItemClicked(emotionBean: EmotionBean?, position: Int) {
        PELogUtils.d("PENewsInfo","onItemClicked==>position=${position}")
        // The event carries the activity's mQpid and is posted even when the clicked bean is null.
        EventBus.getDefault().post(PEMessageEvent("1111", activity.mQpid))
        emotionBean?.let {
            activity.updateCommentEtContent(it.name)
        }
    }
}
