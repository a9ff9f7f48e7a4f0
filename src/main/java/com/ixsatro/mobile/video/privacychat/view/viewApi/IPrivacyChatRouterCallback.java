/*
 * Navigation contract between privacy chat fragments and their host. Each router method shows a
 * page, and a matching remove method takes the fragment to close. PrivacyChatShareFragment gets
 * this callback by casting an implementing activity or through its setter, and passes itself to
 * removePrivacyChatSharePage when it finishes.
 */
package com.ixsatro.mobile.video.privacychat.view.viewApi;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ixsatro.mobile.video.privacychat.entity.JoinPrivacyGroupInfoEntity;
import com.ixsatro.mobile.video.privacychat.entity.PrivacyShareInfoEntity;
import com.ixsatro.mobile.video.privacychat.listener.IPrivacyChatDialogClickListener;
import com.ixsatro.mobile.video.privacychat.view.PrivacyChatConfirmFragment;

/**
 * 群聊悬浮窗口回调
 */
public interface IPrivacyChatRouterCallback {

    String getCurrentPrivacyChatId();

    void onPrivacyChatNewMsgChanged(boolean hasNewMsg);

    /**
     * Takes the same share data type and chat id that the share fragment reads from its arguments.
     */
    void routerPrivacyChatSharePage(PrivacyShareInfoEntity.ResDataDTO resDataDTO, String chatId);

    void removePrivacyChatSharePage(Fragment fragment);

    void showPrivacyChatFragment();

    void routerPrivacyChatFragment(Bundle args);

    void removePrivacyChatFragment(Fragment fragment);

    void removePrivacyChatConfirmPage(Fragment fragment);

    /**
     * Besides its arguments, the confirm page receives a request code and a confirm callback.
     */
    void routerPrivacyChatConfirmPage(Bundle args, int requestCode, PrivacyChatConfirmFragment.IPrivacyChatConfirmFragmentCallback confirmFragmentCallback);

    void routerApplyJoinPrivacyChatPage(JoinPrivacyGroupInfoEntity.ResDataDTO resDataDTO, IPrivacyChatDialogClickListener listener);

    void removePrivacyChatMemberFragment(Fragment fragment);

    void routerManagePrivacyChatMembersFragment(Bundle args);

    void removeManagePrivacyChatInviteFragment(Fragment fragment);

    void routerManagePrivacyChatInviteFragment(Bundle args);

    void removeApplyJoinPrivacyChat(Fragment fragment);


    void removeCreatePrivacyChatFragment(Fragment fragment);

    void routerCreatePrivacyChatFragment(Bundle args);

}
