/*
 * Bottom-anchored, full-width dialog that hosts a ChatInteractionRootLayout and forwards the
 * listener, gift switch and message data to it. The layout is built in the constructor, so these
 * setters can be called before show(), and each one checks the layout for null first.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view.chatInteractive;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IChatInteractionListener;

public class ChatInteractionDialog extends Dialog {
    private ChatInteractionRootLayout chatInteractionRootLayout;

    public ChatInteractionDialog(Context context) {
        super(context, R.style.BottomDialogStyleForLuckDraw);
        initDialog();
    }

    public void setListener(IChatInteractionListener iChatInteractionListener){
        if (chatInteractionRootLayout!=null){
            chatInteractionRootLayout.setListener(iChatInteractionListener);
        }
    }

    private void initDialog() {
        chatInteractionRootLayout = new ChatInteractionRootLayout(getContext());
        setContentView(chatInteractionRootLayout);

        Window window = getWindow();
        android.view.WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        // Full width, height fitted to the content, and anchored to the bottom of the screen.
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowLayoutParams.gravity = Gravity.BOTTOM;
        window.getDecorView().setPadding(0, 0, 0, 0); // 消除内边距
        window.setAttributes(windowLayoutParams);

        // setCanceledOnTouchOutside(true) also turns cancelable back on in Dialog, so after these
        // two calls both outside taps and the back key cancel the dialog; swapping the two calls
        // would keep the back key blocked.
        setCancelable(false);
        setCanceledOnTouchOutside(true);
    }

    public void setGiftSwitch(String giftSwitch) {//0：赠送礼物关闭1：赠送礼物未关闭 默认1
        if (chatInteractionRootLayout != null) {
            chatInteractionRootLayout.setGiftSwitch(giftSwitch);
        }
    }

    /**
     * 初始化数据
     */
    public void setInfo(String msgId, String targetName, String targetIcon, String sendMessageContent, String targetID, String targetType,
                        String supportTeamId) {
        if (chatInteractionRootLayout != null) {
            chatInteractionRootLayout.setInfo(msgId, targetName, targetIcon, sendMessageContent, targetID, targetType, supportTeamId);
        }
    }

    /**
     * 显示dialog
     */
    @Override
    public void show() {
        // Adds nothing to Dialog.show(); the content must already have been set through setInfo
        // for the buttons to act.
        super.show();
    }

}
