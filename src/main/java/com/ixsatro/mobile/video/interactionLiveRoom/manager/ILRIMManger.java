/*
 * Receives IM group text messages, keeps only those for the configured group, and turns each one
 * into a LiveMessageEntity that is passed to a listener callback chosen by its type. setGroupId
 * and setILRIMListener must be called first: with no listener, messages are dropped at the group
 * filter. The listener can also ask for all messages to be ignored, through isIgnoreMsg.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;

public class ILRIMManger {

    private String mImGroupId;
    private ILRIMListener mILRIMListener;

    public void setILRIMListener(ILRIMListener ILRIMListener) {
        this.mILRIMListener = ILRIMListener;
    }

    /**
     * Defines the callbacks for parsed messages; onNewMessage dispatches only four of them (rank
     * list, room entry, shopping card and like count).
     */
    public interface ILRIMListener {
        void onJoinGroupSuccess();

        void onReceiveGifts(LiveMessageEntity liveMessageEntity);

        void onReceiveSysGifts(LiveMessageEntity liveMessageEntity);

        /**
         * 发布评论消息
         *
         * @param liveMessageEntity
         * @param isPublish         true发布  false接收
         */
        void setChatMessage(LiveMessageEntity liveMessageEntity, boolean isPublish);

        /**
         * 发布同期射门
         *
         * @param liveMessageEntity
         * @param isPublish         true发布  false接收
         */
        void setSameTermGoalsMessage(LiveMessageEntity liveMessageEntity, boolean isPublish);


        boolean isIgnoreMsg();

        void showShoppingCartCard(LiveMessageEntity liveMessageEntity);

        void updateLikeNums(LiveMessageEntity liveMessageEntity);

        void updateRankList(LiveMessageEntity liveMessageEntity);

        void onNewComingEnterRoom(LiveMessageEntity liveMessageEntity);

    }


    /**
     * TextUtils.equals treats two nulls as equal, so with no group id set, a message with a null
     * group id still passes.
     */
    public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
        if (null != mILRIMListener && TextUtils.equals(mImGroupId, groupID)) {
            onNewMessage(msgID, groupID, sender, text);
        }
    }

    public ILRIMListener getILRIMListener() {
        return mILRIMListener;
    }

    /**
     * Does not check the listener for null itself; the check is made only in
     * onRecvGroupTextMessage.
     */
    public void onNewMessage(String msgid, String msggroupId, V2TIMGroupMemberInfo sender, String msgtext) {
        if (mILRIMListener.isIgnoreMsg()) {
            Logcat.d("InteractionLiveRoom", "im有收到新消息1111 不接收");
            return;
        }
        Logcat.d("InteractionLiveRoom", "im有收到新消息2222222222");
        Logcat.d("InteractionLiveRoom", "im有收到新消息333333333");
        Logcat.d("InteractionLiveRoom", "im有收到新消息4444444444" + msgtext);

        try {
            // 还原被转义的 HTML 字符
            if (!TextUtils.isEmpty(msgtext)) {
                // Only these four entities are restored, in this order, before the text is parsed
                // as JSON.
                msgtext = msgtext.replace("&lt;", "<").replace("&gt;",
                        ">").replace("&quot;", "\"").replace("&#039;", "'");
            }
            LiveMessageEntity msgEntity = JSONObject.parseObject(msgtext, LiveMessageEntity.class);

            if (msgEntity == null) {
                return;
            }
            // Each type code goes to exactly one callback; other types are parsed and logged but
            // reach no callback.
            if (5021 == msgEntity.getType()) {
                mILRIMListener.updateRankList(msgEntity);
            } else if (1202 == msgEntity.getType()) {
                mILRIMListener.onNewComingEnterRoom(msgEntity);
            } else if (5010 == msgEntity.getType()) {
                mILRIMListener.showShoppingCartCard(msgEntity);
            } else if (5011 == msgEntity.getType()) {
                mILRIMListener.updateLikeNums(msgEntity);
            }
            Logcat.d("InteractionLiveRoom", "有收到新消息" + msgEntity.getText() + " type " + msgEntity.getType());

        } catch (JSONException e) {
            e.printStackTrace();
            Logcat.d("InteractionLiveRoom", "don't parser message");
        }

    }

    public void setGroupId(String imGroupId) {
        mImGroupId = imGroupId;
    }
}
