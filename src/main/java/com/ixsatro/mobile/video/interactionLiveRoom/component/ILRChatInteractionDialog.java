/*
 * Bottom-anchored, full-width dialog that hosts an ILRChatInteractionRootComponent for acting on
 * one chat message. The dialog registers itself as the component's IChatInteractionListener and
 * forwards each callback to the listener set through setListener. Close, reply and report also
 * send an action string to the IOnItemClickListener. setInfo must be called after construction to
 * fill the component and wire its close button.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.component;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IChatInteractionListener;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;

public class ILRChatInteractionDialog extends Dialog implements IChatInteractionListener {

    private ILRChatInteractionRootComponent mILRChatInteractionRootComponent;

    /**
     * Receives the forwarded message actions; while it is null, they are dropped.
     */
    private IChatInteractionListener mIChatInteractionListener;
    private IOnItemClickListener mIOnItemClickListener;

    public ILRChatInteractionDialog(Context context) {
        super(context, R.style.BottomDialogStyleForLuckDraw);
        initDialog();
    }

    public void setListener(IChatInteractionListener listener) {
        this.mIChatInteractionListener = listener;
    }

    public void setIOnItemClickListener(IOnItemClickListener listener) {
        mIOnItemClickListener = listener;
    }

    public void setGiftSwitch(String flag) {

    }

    private void initDialog() {
        // The root component is created once per dialog and reused for every setInfo call.
        mILRChatInteractionRootComponent = new ILRChatInteractionRootComponent(getContext());
        setContentView(mILRChatInteractionRootComponent);

        //去除边界
        Window window = getWindow();
        // Width MATCH_PARENT plus zero decor padding lets the content span the screen edge to edge
        // at the bottom.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;

        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(layoutParams);

        setCancelable(false);
        // setCanceledOnTouchOutside(true) also makes an uncancelable dialog cancelable. After
        // these two lines, the back key dismisses it as well as an outside tap.
        setCanceledOnTouchOutside(true);

        mILRChatInteractionRootComponent.setListener(this);
    }

    /**
     * 设置点击的消息，进行详细设置
     */
    public void setInfo(String rmsgId, String targetUserNickName, String auserPic, String message, String targetUserId, String auserType, String supportTeamId) {
        if (mILRChatInteractionRootComponent != null) {
            mILRChatInteractionRootComponent.setInfo(rmsgId, targetUserNickName, auserPic, message, targetUserId, auserType, supportTeamId);
            // The close listener is set again on every setInfo call, replacing the previous one.
            // It dismisses before reporting click_ilr_msg_close.
            mILRChatInteractionRootComponent.findViewById(R.id.btn_close).setOnClickListener(v -> {
                this.dismiss();
                if (mIOnItemClickListener != null) {
                    mIOnItemClickListener.onItemClickListener("click_ilr_msg_close", 0, "");
                }
            });
        }
    }

    @Override
    public void show() {
        super.show();


    }


    @Override
    public void chatRoomMsgLike(String msgId, String type, String msgUserId) {
        if (mIChatInteractionListener != null) {
            mIChatInteractionListener.chatRoomMsgLike(msgId, type, msgUserId);
        }
    }

    @Override
    public void msgReply(final String origMsgId, final String content, final String origUserId, final String origNickName, final String origUserPic, final int from) {
        // Reply is forwarded without dismissing, so the dialog stays open, and the tracking action
        // follows the forwarded call.
        if (mIChatInteractionListener != null) {
            mIChatInteractionListener.msgReply(origMsgId, content, origUserId, origNickName, origUserPic, from);
        }
        if (mIOnItemClickListener != null) {
            mIOnItemClickListener.onItemClickListener("click_ilr_msg_replay", 0, "");
        }
    }

    @Override
    public void report(final String msgUserId, final String rtext, final String rnick, final String ruid, final int from) {
        // Report dismisses first and then forwards, so the dialog is already gone when the outer
        // listener acts.
        this.dismiss();
        if (mIChatInteractionListener != null) {
            mIChatInteractionListener.report(msgUserId, rtext, rnick, ruid, from);
        }
        if (mIOnItemClickListener != null) {
            mIOnItemClickListener.onItemClickListener("click_ilr_msg_report", 0, "");
        }
    }

    @Override
    public void toShield(final String msgUserId, final String rtext, final String rnick, final String ruid) {
        // Shield requests, like gift requests, are forwarded only. They send no action string and
        // leave the dialog open.
        if (mIChatInteractionListener != null) {
            mIChatInteractionListener.toShield(msgUserId, rtext, rnick, ruid);
        }
    }

    @Override
    public void onGiftDialogShowFromHalfScreen(String targetName, String targetIcon, String sendMessageContent, String targetID, String targetType, String supportTeamId) {
        if (mIChatInteractionListener != null) {
            mIChatInteractionListener.onGiftDialogShowFromHalfScreen(targetName, targetIcon, sendMessageContent, targetID, targetType, supportTeamId);
        }
    }
}
