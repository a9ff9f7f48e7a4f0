/*
 * Connects a shared IM room to a receiver by joining a Tencent IM group, with the room id used as
 * both the group id and the join message, and routing incoming group text to that receiver.
 * joinRoom stores the receiver before the join call, so the join callbacks and the message
 * listener both see it. exitRoom quits the group, detaches the listener and clears the receiver.
 */
package com.ixsatro.mobile.video.init.peimpl

import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.im.IPEGlobalImApi
import com.ixsatro.business.lib.im.IPEImReceiver
import com.ixsatro.mobile.video.SSApplication
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener

class PEGlobalImApiImpl: IPEGlobalImApi {

    /**
     * The single receiver shared by the join callbacks and the listener; a second joinRoom
     * replaces it, and exitRoom sets it to null so later messages go nowhere.
     */
    private var mReceiver: IPEImReceiver? = null

    override fun joinRoom(roomId: String, msgReceiver: IPEImReceiver) {
        mReceiver = msgReceiver
        V2TIMManager.getInstance().joinGroup(roomId, roomId, object : V2TIMCallback {
            override fun onSuccess() {
                mReceiver?.onConnect(0,"")
                PELogUtils.w("globalIm", "joinGlobalIMBus ApiImpl onSuccess $roomId")
            }

            override fun onError(code: Int, desc: String?) {
                mReceiver?.onConnectFailure(0,"")
                PELogUtils.w("globalIm", "joinGlobalIMBus ApiImpl onError $roomId error $desc ")
            }
        })
        // The listener is registered as soon as the join is requested, not in onSuccess.
        V2TIMManager.getInstance().addSimpleMsgListener(mV2TIMSimpleMsgListener)
    }

    override fun exitRoom(roomId: String) {
        V2TIMManager.getInstance().quitGroup(roomId, object : V2TIMCallback {
            override fun onError(code: Int, desc: String?) {

            }

            override fun onSuccess() {

            }
        })
        V2TIMManager.getInstance().removeSimpleMsgListener(mV2TIMSimpleMsgListener)
        mReceiver = null
    }

    /**
     * No groupID filter is applied here, so any group text the SDK delivers is forwarded with the
     * application context and the message id, empty when null.
     */
    private val mV2TIMSimpleMsgListener: V2TIMSimpleMsgListener = object : V2TIMSimpleMsgListener() {
        override fun onRecvGroupTextMessage(msgID: String?, groupID: String, sender: V2TIMGroupMemberInfo?, text: String) {
            super.onRecvGroupTextMessage(msgID, groupID, sender, text)
            mReceiver?.onMessage(SSApplication.getInstance(), groupID, text, msgID ?: "")
        }
    }
}
