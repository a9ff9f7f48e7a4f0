/*
 * Screen where a user sets a nickname and an avatar in one step. onCreateView hands the views to
 * an EditNameIconViewHolder, which handles avatar picking, QQ/WeChat import, activity results and
 * saved state. This class checks the nickname, logs clicks under page "psprt_nkic", and calls the
 * inherited updateInfo with only the nickname. When the base class reports a confirmed save
 * through onSaved, the step marks the name as saved and opens the gender screen. The save button's
 * enabled state comes from the holder's static icon-saved flag together with the current nickname
 * text.
 */
package com.iqiyi.pexui.editinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.util.PBKeyboardUtils;

import org.velreren.android.video.ui.account.util.PassportHelper;

import psdk.view.PDV;
import psdk.v.PTB;

/**
 * desc   : 合并了编辑昵称和头像
 */
public class MultiEditInfoNameIconUI extends MultiEditinfoFragment implements View.OnClickListener, IEditInfoUI {

    private static final String TAG = "MultiEditInfoNameIconUI--> ";
    private EditNameIconViewHolder viewHolder;
    private TextView bt_save;//保存昵称以及头像

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.psdk_multieditinfo_nameicon, container, false);
        // The holder gets this fragment both as the click listener and as the IEditInfoUI
        // callback, so its loading, text-change and upload events come back to the methods below.
        viewHolder = new EditNameIconViewHolder(mActivity, this, this, mainView, savedInstanceState);
        viewHolder.iv_avatar = (PDV) mainView.findViewById(R.id.iv_avatar);
        viewHolder.et_nickname = (EditText) mainView.findViewById(R.id.tv_nickname);

        View iv_importqq = mainView.findViewById(R.id.rl_importqq);
        View iv_importwx = mainView.findViewById(R.id.rl_importwx);
        bt_save = mainView.findViewById(R.id.tv_save);
        viewHolder.initView();


        viewHolder.iv_avatar.setOnClickListener(this);

        // Tapping the nickname field only sends a click pingback; typing still goes straight into
        // the EditText.
        viewHolder.et_nickname.setOnClickListener(v -> PBPingback.click("psprt_nkname", getRpage()));

        PTB topBar = mainView.findViewById(R.id.phoneTitleLayout);
        topBar.getLeftTextTv().setOnClickListener(v -> onBackPress());

        // The QQ import row gets a listener only when QQ SDK login is enabled; otherwise it is
        // removed from the layout with GONE.
        if (PL.client().sdkLogin().isQQSdkEnable(mActivity)) {
            iv_importqq.setOnClickListener(this);
        } else {
            iv_importqq.setVisibility(View.GONE);
        }

        // Either condition alone hides WeChat import: WeChat login being disabled or WeChat not
        // being installed.
        boolean weChatInvalied = (!PL.client().sdkLogin().isWxLoginEnable()) || (!PackageUtils.isWechatInstalled(mActivity));

        if (weChatInvalied) {
            iv_importwx.setVisibility(View.GONE);
        } else {
            iv_importwx.setVisibility(View.VISIBLE);
            iv_importwx.setOnClickListener(this);
        }


        bt_save.setOnClickListener(this);

        return mainView;
    }


    /**
     * 点击保存昵称
     */
    private void onClickSave() {
        // Only the nickname is sent; birthday and gender go as empty strings, so updateInfo leaves
        // them unchanged in the local user.
        PBPingback.click("psprt_nkic_ok", getRpage());
        boolean isOK = true;
        String mNickname = viewHolder.et_nickname.getText().toString();

        int length = PsdkUtils.getTextLength(mNickname);

        // Lengths 4 to 30 inclusive, as counted by PsdkUtils.getTextLength, pass; a count of 3 or
        // 31 shows the toast and returns without a request.
        if (length < 4 || length > 30) {
            isOK = false;
            PToast.toast(mActivity, R.string.psdk_half_info_nickname_must_be_legal);
        }

        if (!isOK) {
            return;
        }

        PBKeyboardUtils.hideKeyboard(viewHolder.et_nickname);
        updateInfo(mNickname, "", "");
    }

    @Override
    protected void onSaved() {
        // Called by the base class only after the server accepted the save and the loading bar's
        // callback reported the confirming click. It clears the need-nickname flag, sets the
        // holder's static name-saved flag and pushes the gender screen.
        PassportSpUtils.setNeedNickname(false);
        EditNameIconViewHolder.setNameSaved(true);
        mActivity.addFragment(new MultiEditInfoGenderUI(), "MultiEditInfoGenderUI", true);


    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; the QQ and WeChat rows only reach here when onCreateView attached
        // this listener to them.
        int viewId = view.getId();
        if (viewId == R.id.iv_avatar) {
            // The keyboard is hidden before the holder handles the avatar tap.
            PassportHelper.hideSoftkeyboard(mActivity);
            PBPingback.click("psprt_icon", getRpage());
            viewHolder.onClickAvatar();

        } else if (viewId == R.id.rl_importqq) {
            PBPingback.click("psprt_nkic_qq", getRpage());
            viewHolder.onClickImportQQ();

        } else if (viewId == R.id.tv_save) {
            onClickSave();

        } else if (viewId == R.id.rl_importwx) {
            PBPingback.click("psprt_nkic_wx", getRpage());
            viewHolder.onClickImportWX();

        }
    }

    @Override
    public void showLoading() {
        mActivity.showLoginLoadingBar(getString(R.string.psdk_tips_upload_avator_going));
    }

    @Override
    public void dismissLoading() {
        mActivity.dismissLoadingBar();
    }

    @Override
    public void onClipAvatarSuccess(String mPath) {

    }

    @Override
    public void unfreezeSaveButton() {
        // Enabled only when the avatar is already saved and the trimmed nickname is non-empty; a
        // nickname of three spaces keeps it disabled. The 4 to 30 length rule is checked only
        // later, in onClickSave.
        bt_save.setEnabled(EditNameIconViewHolder.isIconSaved() && !TextUtils.isEmpty(viewHolder.et_nickname.getText().toString().trim()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the holder after the default Fragment handling.
        viewHolder.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResultNotOK() {
        PassportLog.d(TAG, "onResultNotOK");
    }

    @Override
    public void onUploadSuccess(String uploadUrl) {
        PassportLog.d(TAG, "onUploadSuccess");
    }

    @Override
    public void onTextChanged(String content) {
        // Each nickname edit recomputes whether the save button is enabled.
        unfreezeSaveButton();
    }

    public void onBackPress() {
        PassportHelper.hideSoftkeyboard(mActivity);

        // The holder gets the first chance to consume back; the exit dialog is shown only when it
        // returns false.
        if (viewHolder.onBackPress()) {
            return;
        }

        // A null user name becomes an empty string, so the formatted title never shows the text
        // "null".
        String name = "";
        String userName = PassportUtil.getUserName();
        if (userName != null) {
            name = userName;
        }
        String title = String.format(getString(R.string.psdk_multieditinfo_exit), name);
        String button_y = getString(R.string.psdk_multieditinfo_exit_y);
        String button_n = getString(R.string.psdk_multieditinfo_exit_n);
        // Confirming shows the registration-success toast and finishes the whole activity; the
        // cancel button has no listener and only closes the dialog.
        ConfirmDialog.show(mActivity, title, button_y, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PToast.toast(mActivity, R.string.psdk_phone_my_account_reg_success);
                mActivity.finish();
            }
        }, button_n, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Holder state goes into the same bundle that onCreateView later passes to the holder
        // constructor.
        viewHolder.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PassportHelper.hideSoftkeyboard(mActivity);

        viewHolder.onDestroyView();

        // Deletes the temporary image whose path is kept statically on EditNameIconViewHolder,
        // after the holder's own cleanup.
        EditInfoUtils.clearTempFile(mActivity, EditNameIconViewHolder.tempImgNamePath);
    }

    /**
     * Page id shared by every pingback from this screen.
     */
    private String getRpage() {
        return "psprt_nkic";
    }
}
