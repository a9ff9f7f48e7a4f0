/*
 * Callback for a privacy-chat dialog, which either dismisses it or joins a group by chat id and
 * invite code.
 */
package com.ixsatro.mobile.video.privacychat.listener;

public interface IPrivacyChatDialogClickListener {
    void dismiss();

    void joinPrivacyGroupClick(String chatId, String inviteCode);
}
