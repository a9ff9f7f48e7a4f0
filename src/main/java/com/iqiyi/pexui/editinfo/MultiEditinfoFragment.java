/*
 * Base for the profile-editing steps hosted by MultiEditInfoActivity, giving each step the host
 * activity and one shared save routine. updateInfo sends the fields to PassportExtraApi, drives
 * the host's loading bar, and on success writes the non-empty fields into a copy of the current
 * user. Subclasses implement onSaved, which runs only after a successful save once the host's
 * dismissal callback reports a click of type 2.
 */
package com.iqiyi.pexui.editinfo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.pui.dialog.ConfirmDialog;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.editinfo.MultiEditInfoActivity;
import org.velreren.android.video.ui.account.extraapi.PassportExtraApi;

/**
 * desc   : 编辑个人资料Fragment基类，让父MultiEditInfoActivity接管控制权
 */
public abstract class MultiEditinfoFragment extends Fragment {
    protected MultiEditInfoActivity mActivity;
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity;
        // subclasses rely on mActivity being this host.
        mActivity = (MultiEditInfoActivity) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    /**
     * An empty string means that field is not written to the local user. The API takes gender
     * before birthday, so its argument order differs from this method's.
     */
    protected void updateInfo(String finalNickname, String finalBirthday, String finalGender) {
        mActivity.showLoadingBar(R.string.psdk_tips_saving, false);
        PassportExtraApi.updatePersonalInfo(finalNickname, finalGender, finalBirthday, "", "", "",
                new ICallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The callback may arrive after the fragment is detached; returning early
                        // avoids using mActivity or getString at that point.
                        if (!isAdded()) {
                            return;
                        }
                        // Only the exact string "success" counts as a saved result.
                        if (!TextUtils.isEmpty(result) && result.equals("success")) {
                            // onSaved runs only when the dismissal callback reports click true
                            // with type 2; any other outcome keeps the user on the current step.
                            mActivity.dismissLoadingBar(true, "保存成功", (b, type, click) -> {
                                if (click && type == 2) {
                                    onSaved();
                                }
                            });

                            // The current user is cloned, only its non-empty fields are
                            // overwritten, and the copy is installed with setCurrentUser.
                            UserInfo userInfo = PL.cloneUserInfo();
                            if (!TextUtils.isEmpty(finalNickname)) {
                                userInfo.getLoginResponse().uname = finalNickname;
                            }
                            if (!TextUtils.isEmpty(finalBirthday)) {
                                userInfo.getLoginResponse().birthday = finalBirthday;
                            }
                            if (!TextUtils.isEmpty(finalGender)) {
                                userInfo.getLoginResponse().gender = finalGender;
                            }

                            PL.setCurrentUser(userInfo);
                        } else if (result != null && result.startsWith("P00181")) {
                            // For a result starting with P00181, the text after the first '#' is
                            // shown in a dialog, so "P00181#abc" shows "abc". Without a '#',
                            // indexOf returns -1 and substring(0) shows the whole result.
                            String remindInformation = result;
                            int index;
                            index = remindInformation.indexOf('#');
                            String remind = remindInformation.substring(index + 1);
                            mActivity.dismissLoadingBar();
                            ConfirmDialog.showWhenRemoteSwiterOff(mActivity, remind, null);
                        } else {
                            // Any other result, including null or empty, is passed to the loading
                            // bar as the failure message.
                            mActivity.dismissLoadingBar(false, result, null);
                        }
                    }

                    @Override
                    public void onFailed(Object failReason) {
                        if (!isAdded()) {
                            return;
                        }
                        // A network or request failure shows a generic retry message.
                        mActivity.dismissLoadingBar(false, getString(R.string.psdk_tips_network_fail_and_try), null);
                    }
                });
    }

    protected abstract void onSaved();
}
