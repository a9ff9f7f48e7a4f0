/*
 * Loads pending group join applications from the Tencent IM SDK group manager, keeps only those
 * whose group id contains the current match id, wraps each in a V2TIMGroupApplicationEntity and
 * passes the filtered list to the view. acceptGroupApplication approves one application and passes
 * that same object back to the view on success. The two methods share no fields.
 */
package com.ixsatro.mobile.video.privacychat.presenter;

import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.privacychat.entity.V2TIMGroupApplicationEntity;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IManagePrivacyChatInviteView;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupApplication;
import com.tencent.imsdk.v2.V2TIMGroupApplicationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 后台管理-邀请管理
 */
public class ManagePrivacyChatInvitePresenter extends BasePresenter<IManagePrivacyChatInviteView> {
    public ManagePrivacyChatInvitePresenter(IManagePrivacyChatInviteView iAllPrivacyChatListView) {
        super(iAllPrivacyChatListView);
    }

    public void getGroupApplicationList(String matchId) {
        // Without a network the SDK is not queried and the view only gets noNetworkError.
        boolean networkConnected = RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext());
        if (!networkConnected) {
            if (mvpView != null) {
                mvpView.noNetworkError();
            }
            return;
        }
        V2TIMManager.getGroupManager().getGroupApplicationList(new V2TIMValueCallback<V2TIMGroupApplicationResult>() {
            @Override
            public void onSuccess(V2TIMGroupApplicationResult v2TIMGroupApplicationResult) {
                try {
                    // A null result or an empty application list is reported as getDataEmpty,
                    // which differs from a success call carrying a filtered list that turns out
                    // empty.
                    if (v2TIMGroupApplicationResult != null && !CommonUtils.isListEmpty(v2TIMGroupApplicationResult.getGroupApplicationList())) {
                        List<V2TIMGroupApplication> groupApplicationList = v2TIMGroupApplicationResult.getGroupApplicationList();
                        List<V2TIMGroupApplicationEntity> filterList = new ArrayList<>();
                        for (int i = 0; i < groupApplicationList.size(); i++) {
                            // Every application is wrapped, but only wrappers that pass the match
                            // test below are kept.
                            V2TIMGroupApplicationEntity v2TIMGroupApplicationEntity = new V2TIMGroupApplicationEntity();
                            v2TIMGroupApplicationEntity.setV2TIMGroupApplication(groupApplicationList.get(i));
                            //仅展示当前比赛群组id包含matchId的邀请
                            if (!TextUtils.isEmpty(matchId) && groupApplicationList.get(i).getGroupID().contains(matchId)) {
                                filterList.add(v2TIMGroupApplicationEntity);
                            }
                        }
                        if (mvpView != null) {
                            mvpView.getApplyGroupListSuccess(filterList);
                        }
                    } else {
                        if (mvpView != null) {
                            mvpView.getDataEmpty();
                        }
                    }
                } catch (Exception e) {
                    // Errors while filtering, such as calling contains on a null group id, become
                    // an error call with an empty message.
                    e.printStackTrace();
                    if (mvpView != null) {
                        mvpView.getApplyGroupListError("");
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                if (mvpView != null) {
                    mvpView.getApplyGroupListError(s);
                }
            }
        });
    }

    public void acceptGroupApplication(V2TIMGroupApplication v2TIMGroupApplication) {
        // The fixed reason "agree" is sent with the approval; on success the view gets the same
        // application object it passed in, so it knows which item was accepted.
        V2TIMManager.getGroupManager().acceptGroupApplication(v2TIMGroupApplication, "agree", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (mvpView != null) {
                    mvpView.acceptGroupSuccess(v2TIMGroupApplication);
                }
            }

            @Override
            public void onError(int i, String s) {
                if (mvpView != null) {
                    mvpView.acceptGroupError(i, s);
                }
            }
        });
    }
}
