/*
 * Create-chat callbacks: showing and hiding loading, then either the new chat id or an error.
 */
package com.ixsatro.mobile.video.privacychat.view.viewApi;

public interface IMyPrivacyChatCreateView {

    void showLoading();

    void hideLoading();

    void createChatSuccess(String chatId);

    void createChatError(String desc, String errCode);

}
