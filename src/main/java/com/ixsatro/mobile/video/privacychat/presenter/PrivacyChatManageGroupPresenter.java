/*
 * Forwards group management actions for a private chat (removing chosen members, leaving,
 * dissolving) to the privacy chat IM manager, which is fetched from TencentLiveIMManager when the
 * presenter is built. Each result becomes a succeed or failed call on the view. The callbacks are
 * raw RequestCallBack2 instances whose getClassType returns null; onSuccess ignores its payload,
 * and failure drops the error code and message.
 */
package com.ixsatro.mobile.video.privacychat.presenter;

import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.PrivacyChatIMManager;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IPrivacyChatManageGroupView;

import java.util.List;

public class PrivacyChatManageGroupPresenter extends BasePresenter<IPrivacyChatManageGroupView> {
    /**
     * Captured once in the constructor, so all three requests go to the manager instance that
     * existed at construction.
     */
    private PrivacyChatIMManager mPrivacyChatIMManager;

    public PrivacyChatManageGroupPresenter(IPrivacyChatManageGroupView iPrivacyChatManageGroupView) {
        super(iPrivacyChatManageGroupView);
        mPrivacyChatIMManager = TencentLiveIMManager.getInstance().getPrivacyChatIMManager();
    }

    public void requestKickGroupMember(String chatId,List<String> selectedMemberList) {
        mPrivacyChatIMManager.kickGroupMember(chatId, selectedMemberList, new HttpUtils.RequestCallBack2() {
            @Override
            public void onSuccess(Object o) {
                if (mvpView != null) {
                    // The view gets back the member list that was sent, not ids read from the
                    // result, so the removed members are those the caller chose.
                    mvpView.onRequestKickGroupMemberSucceed(selectedMemberList);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (mvpView != null) {
                    mvpView.onRequestKickGroupMemberFailed();
                }
            }

            @Override
            public Class getClassType() {
                return null;
            }
        });
    }

    public void requestQuitGroup(String chatId) {
        // Only the chat id is passed; the manager decides which user leaves.
        mPrivacyChatIMManager.quitGroup(chatId, new HttpUtils.RequestCallBack2() {
            @Override
            public void onSuccess(Object o) {
                if (mvpView != null) {
                    mvpView.onRequestQuitGroupSucceed();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (mvpView != null) {
                    mvpView.onRequestQuitGroupFailed();
                }
            }

            @Override
            public Class getClassType() {
                return null;
            }
        });
    }

    public void requestDismissGroup(String chatId) {
        // A dismiss result is reported the same way as a quit result, through its own pair of view
        // calls.
        mPrivacyChatIMManager.dismissGroup(chatId, new HttpUtils.RequestCallBack2() {
            @Override
            public void onSuccess(Object o) {
                if (mvpView != null) {
                    mvpView.onRequestDismissGroupSucceed();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (mvpView != null) {
                    mvpView.onRequestDismissGroupFailed();
                }
            }

            @Override
            public Class getClassType() {
                return null;
            }
        });
    }
}
