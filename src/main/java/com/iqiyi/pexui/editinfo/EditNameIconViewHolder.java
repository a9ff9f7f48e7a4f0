/*
 * Drives the avatar and nickname editing on a personal-info page. It takes a new avatar from the
 * camera, the gallery, or imports from WeChat or QQ, and can also import a nickname or both. Click
 * handlers, popup menus and permission checks start each flow. Local images go through
 * AvatarUploadThread, whose result comes back through a main-looper Handler. Network icons go
 * straight to PassportExtraApi.modify_icon and nicknames to updatePersonalInfoNew. Most import
 * callbacks are static classes that hold the activity, views and UI callbacks through
 * SoftReference, so any of them may be cleared before a reply arrives. Two static flags record
 * whether the name and icon were saved, and onBackPress reads them.
 */
package com.iqiyi.pexui.editinfo;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportLoginModuleHelper;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.pexui.info.helper.BasePhoneHelperHolder;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.iqiyi.psdk.base.utils.PermissionUtils;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.login.OtherWayViewUtil;
import com.iqiyi.pui.util.PBUIHelper;
import com.velreren.baselib.utils.app.PermissionUtil;

import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.extraapi.PassportExtraApi;
import org.velreren.android.video.ui.account.util.PassportHelper;

import psdk.view.PDV;
import psdk.view.PTextWatcher;

/**
 * Acts as the click listener for both avatar menus and as the IAvatarHolder that
 * SelectAvatarDialog calls back through selectAvatar and saveAvatar. When avatarUI is set, results
 * are reported to it; otherwise this class shows toasts and updates iv_avatar itself.
 */
public class EditNameIconViewHolder extends BasePhoneHelperHolder implements View.OnClickListener, IAvatarContract.IAvatarHolder {
    /**
     * Static, so the flags are shared by every instance and outlive a single page. onBackPress
     * finishes the activity only when both are true. iconSaved is set by each successful icon
     * upload or icon change below, and nameSaved only through setNameSaved.
     */
    private static boolean nameSaved;
    private static boolean iconSaved;

    public static void setNameSaved(boolean isNameSaved) {
        nameSaved = isNameSaved;
    }

    public static boolean isIconSaved() {
        return iconSaved;
    }

    /**
     * Private because only this class's success paths mark the icon as saved; outside code can
     * read it through isIconSaved.
     */
    private static void setIconSaved(boolean isIconSaved) {
        iconSaved = isIconSaved;
    }

    /**
     * fromType becomes TYPE_NO_UPLOAD when the fragment is a PhoneEditPersonalInfoUI and stays
     * TYPE_NORMAL otherwise; upLoadPic accepts both values.
     */
    public EditNameIconViewHolder(PBActivity activity, Fragment fragment, IEditInfoUI editInfoUI, View view,
                                  Bundle bundle) {
        super(activity, fragment, editInfoUI, bundle);
        if (fragment instanceof PhoneEditPersonalInfoUI) {
            fromType = 1;
        }
        mView = view;
        clearTempFile = true;
    }

    private static final String TAG = "EditNameIconViewHolder";
    public static String tempImgNamePath = "qqImgTemp";

    /**
     * Both menus are cached after their first build. dismissAvatarDialog sets each back to null
     * once it has been dismissed while showing, so the next open builds it again.
     */
    public PopupWindow popWindow;
    public Dialog dialog;

    public EditText et_nickname;
    public PDV iv_avatar;

    /**
     * Set only by showNewDialog. While non-null, upload results and imported icons are passed to
     * it (updateAvatar, saveSuccess, saveFail) instead of being applied directly.
     */
    private IAvatarContract.IAvatarUI avatarUI;

    /**
     * Set by initView(boolean). When true, the default head icon is not applied, the upload is
     * sent with false as its second argument, success does not call setLoginBitmap, and the toasts
     * use the youth strings.
     */
    private boolean isFromYouth;

    private final View mView;

    /**
     * Turned off by onSaveInstanceState so that onDestroyView keeps the "EditPersonalTemp" files
     * while the state is being saved.
     */
    private boolean clearTempFile = true;

    /**
     * Created on the first WeChat import and reused. It unregisters itself on every broadcast, so
     * onClickImportWX registers it again before each authorization.
     */
    GetWxCodeReceiver mGetWxInfoReceiver;

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_NO_UPLOAD = 1;
    int fromType = TYPE_NORMAL;

    /**
     * Receives the local broadcast that carries the WeChat authorization code. All four targets
     * are soft references, so each get() may return null by the time the broadcast arrives.
     */
    private static class GetWxCodeReceiver extends BroadcastReceiver {

        private final SoftReference<PBActivity> ref;
        private final SoftReference<EditText> mNickNameRef;
        private final SoftReference<ImageView> mAvatarRef;
        private final SoftReference<IEditInfoUI> editInfoRef;

        private GetWxCodeReceiver(PBActivity activity, EditText nickEt, ImageView avatarIv, IEditInfoUI editInfoUI) {
            ref = new SoftReference<>(activity);
            mNickNameRef = new SoftReference<>(nickEt);
            mAvatarRef = new SoftReference<>(avatarIv);
            editInfoRef = new SoftReference<>(editInfoUI);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters before doing anything else, so one registration handles at most one
            // broadcast, even if the code is missing.
            LocalBroadcastManager.getInstance(PL.app()).unregisterReceiver(this);
            String wxCode = null;
            if (intent != null) {
                wxCode = intent.getStringExtra("code");
            }
            // If the intent or its "code" extra is absent, the flow ends here with an auth-error
            // toast and the loading bar hidden. A present code goes on to getWxInfoByCode with the
            // same soft references.
            if (wxCode == null) {
                if (ref.get() != null) {
                    ref.get().dismissLoadingBar();
                }
                PassportLog.d(TAG, "intent is null or wxCode is null");
                PToast.toast(PB.app(), R.string.psdk_auth_err);
            } else {
                getWxInfoByCode(wxCode, ref, mAvatarRef, mNickNameRef, editInfoRef);
            }
        }
    }

    /**
     * 初始化界面
     */
    public void initView() {
        // Same as initView(false): the default head icon is set and the nickname watcher is
        // attached.
        initView(false);
    }

    public void initView(boolean fromYouth) {
        isFromYouth = fromYouth;
        // On the youth path the avatar view keeps whatever image it already has.
        if (iv_avatar != null && !fromYouth) {
            iv_avatar.setImageResource(R.drawable.psdk_edit_head_icon);
        }
        if (et_nickname != null) {
            // NicknameWatcher forwards each edit of 32 or fewer text-length units to
            // mIEditInfoUI.onTextChanged.
            et_nickname.addTextChangedListener(new NicknameWatcher());
            et_nickname.setInputType(InputType.TYPE_CLASS_TEXT);
            // Puts the cursor after any preset text, so typing continues at the end of the current
            // nickname.
            et_nickname.setSelection(et_nickname.getText().length());
        }
    }

    /**
     * Shows the loading bar before the QQ auth request. QQAuthCallback or the later extra-info
     * callbacks must dismiss it.
     */
    public void onClickImportQQ() {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        PassportLoginModuleHelper.obtainQqAuthInfo(new QQAuthCallback(mActivity, et_nickname, iv_avatar, mIEditInfoUI));
    }

    /**
     * Receives the QQ authorization result as a JSON string carrying "uid" and "access_token",
     * then asks onChangeImportInfo to fetch the account's icon and nickname.
     */
    private static class QQAuthCallback extends org.velreren.video.module.icommunication.Callback<String> {

        SoftReference<PBActivity> activityRef;
        SoftReference<EditText> nickNameEtRef;
        SoftReference<ImageView> avatarIvRef;
        SoftReference<IEditInfoUI> editInfoRef;

        QQAuthCallback(PBActivity activity, EditText nickName, ImageView avatar, IEditInfoUI editInfoUI) {
            activityRef = new SoftReference<>(activity);
            nickNameEtRef = new SoftReference<>(nickName);
            avatarIvRef = new SoftReference<>(avatar);
            editInfoRef = new SoftReference<>(editInfoUI);
        }

        @Override
        public void onSuccess(String result) {
            // An empty result takes the failure path: the loading bar is hidden and an auth-error
            // toast is shown, if the activity is still referenced.
            if (PBUtils.isEmpty(result)) {
                onFail(null);
                return;
            }
            if (activityRef.get() != null) {
                activityRef.get().dismissLoadingBar();
            }
            try {
                JSONObject obj = new JSONObject(result);
                String uId = PsdkJsonUtils.readString(obj, "uid");
                String token = PsdkJsonUtils.readString(obj, "access_token");
                // QQ passes type 4 with a uid and token and an empty code. The WeChat path passes
                // the reverse: type 29 with only a code.
                onChangeImportInfo(activityRef, 4, uId, token, "", avatarIvRef, nickNameEtRef, editInfoRef);
            } catch (JSONException e) {
                PBExceptionUtils.printStackTrace(e);
                onFail(null);
            }
        }

        @Override
        public void onFail(Object object) {
            if (activityRef.get() != null) {
                PBActivity targetActivity = activityRef.get();
                targetActivity.dismissLoadingBar();
                PToast.toast(targetActivity, R.string.psdk_auth_err);
            }
        }
    }

    /**
     * Shows the loading bar and asks thirdExtInfo for the third-party "icon" and "nickname". A
     * null reply counts as a failure. Otherwise both values reach doNickAndIcon, possibly after
     * the icon has been converted to base64. Only type 29 triggers that conversion.
     */
    private static void onChangeImportInfo(SoftReference<PBActivity> activityRef, int loginType, String uId, String token, String code, SoftReference<ImageView> avatarIvRef, SoftReference<EditText> nickNameEtRef, SoftReference<IEditInfoUI> editInfoRef) {
        if (activityRef.get() != null) {
            activityRef.get().showLoginLoadingBar(activityRef.get().getString(R.string.psdk_loading_wait));
        }

        PassportExtraApi.thirdExtInfo(loginType, uId, token, code, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object == null) {
                    onFailed(null);
                    return;
                }

                final String icon = object.optString("icon");
                final String nickname = object.optString("nickname");
                // Only type 29 with a non-empty icon loads the image first. If loading fails, the
                // raw icon URL is used instead. If it succeeds with an empty string, the icon
                // becomes "" and doNickAndIcon takes its failure branch.
                if (loginType == 29 && !PBUtils.isEmpty(icon)) {
                    EditInfoUtils.loadIconByUrl(PB.app(), icon, new ICallback<String>() {
                        @Override
                        public void onSuccess(String imgBase64) {
                            String resultImgBase64 = PBUtils.isEmpty(imgBase64) ? "" : imgBase64;
                            doNickAndIcon(resultImgBase64, nickname);
                        }

                        @Override
                        public void onFailed(Object object) {
                            doNickAndIcon(icon, nickname);
                        }
                    });
                    return;
                }
                doNickAndIcon(icon, nickname);
            }

            private void doNickAndIcon(String icon, String nickname) {
                PBLog.d(TAG, "icon is + " + icon + " , nickname is " + nickname);

                // With an icon, the icon is sent first and the nickname is filled in after the
                // server accepts it. Without one, an upload-failure toast is shown, but the
                // imported nickname is still written into the field.
                if (!PsdkUtils.isEmpty(icon)) {
                    modifyUserIconAndSetUserName(activityRef, editInfoRef, avatarIvRef, null, icon, nickNameEtRef, nickname);
                } else {
                    if (activityRef.get() != null) {
                        activityRef.get().dismissLoadingBar();
                    }
                    PToast.toast(PB.app(), R.string.psdk_tips_upload_avator_failure);
                    onSaveIconComplete(nickNameEtRef.get(), nickname);
                }
            }

            @Override
            public void onFailed(Object object) {
                PBActivity targetActivity = activityRef.get();
                // When the activity is gone, the failure is dropped silently. A String error is
                // shown as-is, and any other error gets the generic network message.
                if (targetActivity == null) return;
                targetActivity.dismissLoadingBar();
                if (object instanceof String) {
                    PToast.toast(targetActivity, (String) object);
                } else {
                    PToast.toast(targetActivity, R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }

    /**
     * Sends the icon (a URL or a base64 string) to modify_icon. Every reference argument may be
     * null, which is why each is checked separately. avatarUIRef is null except on saveAvatar.
     * nickNameEtRef is null on icon-only imports and saveAvatar, so the nickname field is only
     * touched on the import-info path.
     */
    private static void modifyUserIconAndSetUserName(SoftReference<PBActivity> activityRef, final SoftReference<IEditInfoUI> editInfoRef, final SoftReference<ImageView> avatarIvRef, final SoftReference<IAvatarContract.IAvatarUI> avatarUIRef, final String icon, final SoftReference<EditText> nickNameEtRef, final String nickname) {
        PassportExtraApi.modify_icon(icon, new ICallback<Void>() {
            @Override
            public void onSuccess(Void obj) {
                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().dismissLoadingBar();
                }
                // After success the flag is cleared, iconSaved is set, and the avatar UI, the
                // current user, the avatar view and mIEditInfoUI are updated in that order.
                PBSpUtil.setNeedIcon(false);
                setIconSaved(true);
                UserInfo userInfo = PB.cloneUserInfo();
                if (avatarUIRef != null && avatarUIRef.get() != null) {
                    avatarUIRef.get().saveSuccess();
                }
                // The current user is replaced only when the icon differs from the one in its
                // login response. The new icon goes into a cloned UserInfo.
                if (!icon.equals(PB.user().getLoginResponse().icon)) {
                    userInfo.getLoginResponse().icon = icon;
                    PB.setCurrentUser(userInfo);
                }

                if (avatarIvRef != null && avatarIvRef.get() != null) {
                    avatarIvRef.get().setImageURI(Uri.parse(icon));
                    // Gif corners are turned off only when the edit page is a
                    // PhoneEditPersonalInfoUI and the view is a PDV. Other views just get the new
                    // URI.
                    if (editInfoRef != null && editInfoRef.get() instanceof PhoneEditPersonalInfoUI && avatarIvRef.get() instanceof PDV) {
                        PBUIHelper.setGifCorners((PDV) avatarIvRef.get(), false);
                    }
                }

                if (editInfoRef != null && editInfoRef.get() != null) {
                    editInfoRef.get().onUploadSuccess(icon);
                }
                if (nickNameEtRef != null) {
                    onSaveIconComplete(nickNameEtRef.get(), nickname);
                }
            }

            @Override
            public void onFailed(Object object) {
                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().dismissLoadingBar();
                }
                // A dialog-driven change reports failure to avatarUI with an empty message and no
                // toast. Otherwise a toast is shown and the nickname, if any, is still applied.
                if (avatarUIRef != null && avatarUIRef.get() != null) {
                    avatarUIRef.get().saveFail("");
                } else {
                    PToast.toast(PB.app(), R.string.psdk_tips_upload_avator_failure);
                    if (nickNameEtRef != null) {
                        onSaveIconComplete(nickNameEtRef.get(), nickname);
                    }
                }
            }
        });
    }

    /**
     * Leaves the field untouched for an empty nickname or a cleared view. Otherwise it replaces
     * the text and moves the cursor to the end.
     */
    private static void onSaveIconComplete(EditText nickNameEt, String nickname) {
        if (!PsdkUtils.isEmpty(nickname) && nickNameEt != null) {
            nickNameEt.setText(nickname);
            nickNameEt.setSelection(nickNameEt.getText().length());
        }
    }

    /**
     * Returns early with a toast when there is no network, so neither the receiver nor the loading
     * bar is set up.
     */
    public void onClickImportWX() {
        if (!PsdkUtils.isNetworkAvailable(mActivity)) {
            PToast.toast(mActivity, R.string.psdk_toast_account_vip_net_failure);
            return;
        }

        if (mGetWxInfoReceiver == null) {
            mGetWxInfoReceiver = new GetWxCodeReceiver(mActivity, et_nickname, iv_avatar, mIEditInfoUI);
        }
        // The receiver is registered before authFromWechat starts, so the code broadcast can reach
        // it. It unregisters itself after the first broadcast.
        LocalBroadcastManager.getInstance(PL.app()).registerReceiver(mGetWxInfoReceiver, new IntentFilter(
                "IPassportAction.BroadCast.GET_WX_CODE"));

        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        PassportHelper.authFromWechat();
    }

    /**
     * Every handled branch dismisses whichever menu is showing before recording its PBPingback
     * click and starting the chosen flow, so the permission prompt or loading bar is not covered
     * by the menu. IDs not listed here are ignored.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.avatar_root_layout || id == R.id.avatar_popup_cancel) {
            dismissAvatarDialog();
            PBPingback.click("edit_headportrait_cancel", "edit_headportrait_cancel", "edit_headportrait");
        } else if (id == R.id.avatar_popup_menu_choice_one) {
            dismissAvatarDialog();
            PBPingback.click("edit_headportrait_photo", "edit_headportrait_photo", "edit_headportrait");
            cameraChoiceAvatar();
        } else if (id == R.id.avatar_popup_menu_choice_two) {
            dismissAvatarDialog();
            PBPingback.click("edit_headportrait_album", "edit_headportrait_album", "edit_headportrait");
            galleryChoiceAvatar();
        } else if (id == R.id.avatar_popup_menu_choice_wechat)  {
            dismissAvatarDialog();
            PBPingback.click("edit_headportrait_wx", "edit_headportrait_wx", "edit_headportrait");
            wxChoiceAvatar();
        } else if (id == R.id.avatar_popup_menu_choice_qq) {
            dismissAvatarDialog();
            PBPingback.click("edit_headportrait_qq", "edit_headportrait_qq", "edit_headportrait");
            qqChoiceAvatar();
        }
    }

    /**
     * Only a menu that is still showing is dismissed and dropped. One already hidden some other
     * way keeps its reference and is reused by the next open.
     */
    private void dismissAvatarDialog() {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
            popWindow = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * The album pingback carries "0" when an icon is still required and "1" otherwise, matching
     * getAvatarMcnt. getAvatar(1) selects the gallery; cameraChoiceAvatar uses 0.
     */
    private void galleryChoiceAvatar() {
        if (LoginFlow.get().isFromFullEditPage()) {
            PBPingback.click("psprt_album", "", "profile_edit", PassportSpUtils.isNeedIcon() ? "0" : "1");
        }
        getAvatar(1);
    }

    /**
     * Two permission paths exist. Packages matched by PackageUtils use PermissionUtils and
     * continue only on the "success" result. All others go through PBActivity.checkPermission with
     * request code 1 and forward the outcome to the client listener.
     */
    private void cameraChoiceAvatar() {
        if (LoginFlow.get().isFromFullEditPage()) {
            PBPingback.click("psprt_photo", "", "profile_edit", PassportSpUtils.isNeedIcon() ? "0" : "1");
        }

        if (PackageUtils.isIqiyiPackage(mActivity) || PackageUtils.isGpadPackage(mActivity)) {
            PermissionUtils.checkAndRequestCameraPermission(mActivity, result -> {
                if ("success".equals(result)) {
                    getAvatar(0);
                }
            });
            return;
        }
        // The explanatory popup opens only while the camera permission is missing and the user has
        // not chosen "never ask again". Both callbacks below close it.
        if (!PermissionUtil.hasSelfPermission(mActivity, "android.permission.CAMERA") && !cameraNeverAsk) {
            createCameraPopWindow(mActivity, 1);
        }
        mActivity.checkPermission("android.permission.CAMERA", 1, new PBActivity.IPermissionCallBack() {
                    @Override
                    public void onRequestPermissionsResult(String permission, boolean isAllowed, boolean neverShow) {
                        PL.client().listener().onRequestPermissionsResult_camera(mActivity, isAllowed, neverShow);
                        if (isAllowed) {
                            getAvatar(0);
                        }
                        // Closes the explanatory popup whatever the answer, and clears
                        // cameraNeverAsk, so a later denial shows the popup again.
                        dismissPerWindow();
                        cameraNeverAsk = false;
                    }

                    @Override
                    public void onNeverAskAgainChecked(boolean isAllowed, boolean neverShow) {
                        PL.client().listener().onNeverAskAgainChecked_camera(mActivity, isAllowed, neverShow);
                        //拒绝并勾选了不在提醒
                        dismissPerWindow();
                        // Remembered so the next attempt skips the explanatory popup; the system
                        // dialog will not appear again.
                        cameraNeverAsk = true;
                    }
                }
        );
    }

    public void qqChoiceAvatar() {
        //QQ修改头像
        changeUserIconFromQq(mActivity, mIEditInfoUI, iv_avatar);
        PBPingback.click(" ins_icon_from_qq", "Passport", "profile_edit", getAvatarMcnt());
    }

    public void wxChoiceAvatar() {
        //微信修改头像
        changeUserIconFromWechat(mActivity, mIEditInfoUI, iv_avatar);
        PBPingback.click(" ins_icon_from_wechat", "Passport", "profile_edit", getAvatarMcnt());
    }

    /**
     * For example, isNeedIcon() true gives "0", meaning the icon is mandatory.
     */
    private String getAvatarMcnt() {
        // M-cnt 1 代表非强制，0 代表强制
        return PBSpUtil.isNeedIcon() ? "0" : "1";
    }

    /**
     * Uses the same ImportIconCallback as the QQ variant, so only the info source differs.
     * avatarUI may be null, and the callback then applies the icon itself.
     */
    private void changeUserIconFromWechat(PBActivity activity, IEditInfoUI editInfoUI, ImageView avatarIv) {
        mActivity.showLoginLoadingBar("");
        PassportLoginModuleHelper.getInfoFromWx(new ImportIconCallback(activity, editInfoUI, avatarIv, avatarUI));
    }

    private void changeUserIconFromQq(PBActivity activity, IEditInfoUI editInfoUI, ImageView avatarIv) {
        mActivity.showLoginLoadingBar("");
        PassportLoginModuleHelper.getInfoFromQQ(new ImportIconCallback(activity, editInfoUI, avatarIv, avatarUI));
    }

    /**
     * Hides the loading bar and shows the generic upload-failure toast. Does nothing if the
     * activity has been released.
     */
    private static void onImportFailed(PBActivity activity) {
        if (activity != null) {
            activity.dismissLoadingBar();
            PToast.toast(activity, R.string.psdk_tips_upload_avator_failure);
        }
    }

    /**
     * Handles third-party info fetched for an icon-only import. The "icon" value goes either to
     * avatarUI for preview or straight to modify_icon.
     */
    private static class ImportIconCallback extends org.velreren.video.module.icommunication.Callback<String> {

        SoftReference<PBActivity> activityRef;
        SoftReference<IEditInfoUI> editInfoUIRef;
        SoftReference<ImageView> imageViewRef;
        SoftReference<IAvatarContract.IAvatarUI> avatarUIRef;

        public ImportIconCallback(PBActivity activity, IEditInfoUI editInfoUI, ImageView imageView, IAvatarContract.IAvatarUI avatarUI) {
            activityRef = new SoftReference<>(activity);
            editInfoUIRef = new SoftReference<>(editInfoUI);
            imageViewRef = new SoftReference<>(imageView);
            // avatarUIRef stays null when there is no avatarUI, so every use checks the reference
            // before calling get().
            if (avatarUI != null) {
                avatarUIRef = new SoftReference<>(avatarUI);
            }
        }

        @Override
        public void onSuccess(String data) {
            try {
                JSONObject obj = new JSONObject(data);
                String iconUrl = PsdkJsonUtils.readString(obj, "icon");
                // With a dialog UI, the URL is passed to it even when it is empty, and the dialog
                // decides what to do. The empty-URL check below applies only without one.
                if (avatarUIRef != null && avatarUIRef.get() != null) {
                    avatarUIRef.get().updateAvatar(iconUrl, true);
                } else {
                    if (PBUtils.isEmpty(iconUrl)) {
                        PBLog.d(TAG, "get icon url is null");
                        if (activityRef.get() != null) {
                            activityRef.get().dismissLoadingBar();
                            PToast.toast(activityRef.get(), R.string.psdk_tips_upload_avator_failure);
                        }
                        return;
                    }
                    // A null nickname reference and an empty name make
                    // modifyUserIconAndSetUserName change only the icon.
                    modifyUserIconAndSetUserName(activityRef, editInfoUIRef, imageViewRef, null, iconUrl, null, "");
                }
            } catch (JSONException e) {
                PBExceptionUtils.printStackTrace(e);
                PToast.toast(activityRef.get(), R.string.psdk_tips_upload_avator_failure);
            }
        }

        @Override
        public void onFail(Object object) {
            PBLog.d(TAG, "get icon fail " + object);
            // A dialog UI gets an empty URL marked as a network result. Otherwise a String error
            // is shown as-is, and anything else falls back to onImportFailed.
            if (avatarUIRef != null && avatarUIRef.get() != null) {
                avatarUIRef.get().updateAvatar("", true);
            } else {
                if (object instanceof String && activityRef.get() != null) {
                    activityRef.get().dismissLoadingBar();
                    PToast.toast(activityRef.get(), (String) object);
                } else {
                    onImportFailed(activityRef.get());
                }
            }
        }
    }

    @Override
    protected boolean needCompressBitmap() {
        return false;
    }

    /**
     * Called when a local image is ready, which may happen off the main thread, so the work is
     * posted to the UI thread. With a dialog UI the local path is only previewed; otherwise the
     * loading state is shown and the file is uploaded.
     */
    @Override
    protected void upLoadPic() {
        if (fromType == TYPE_NORMAL || fromType == TYPE_NO_UPLOAD) {
            mActivity.runOnUiThread(() -> {
                if (avatarUI != null) {
                    avatarUI.updateAvatar(mAvatarPath, false);
                } else {
                    mIEditInfoUI.showLoading();
                    upLoadPicToRemote(mAvatarPath);
                }
            });
        }
    }

    /**
     * Passes the upload result to uploadAvatarBackHandler. An empty path means nothing is sent and
     * no message follows. The second send argument is false for youth pages, and the auth cookie
     * is read at call time.
     */
    private void upLoadPicToRemote(final String galleryPhotoPath) {
        AvatarUploadThread uploadThread = new AvatarUploadThread();
        uploadThread.setHandler(uploadAvatarBackHandler);
        if (!PsdkUtils.isEmpty(galleryPhotoPath)) {
            String authcookie = PBUtil.getAuthcookie();
            uploadThread.send(galleryPhotoPath, !isFromYouth, authcookie);
        }
    }

    /**
     * Runs on the main looper, so these view and toast updates are safe from the upload thread's
     * messages. A message with what 1 carries the icon URL in obj; what 2 carries an optional
     * error String.
     */
    private final Handler uploadAvatarBackHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (mActivity != null) {
                switch (msg.what) {
                    case 1:
                        // Marks the icon as saved before notifying the page. The order of
                        // mIEditInfoUI calls is dismissLoading, then onUploadSuccess, then
                        // unfreezeSaveButton.
                        setIconSaved(true);
                        mIEditInfoUI.dismissLoading();
                        final String iconUrl = (String) msg.obj;
                        mIEditInfoUI.onUploadSuccess(iconUrl);

                        PBPingback.show("edit_data_affirm");
                        if (avatarUI != null) {
                            avatarUI.saveSuccess();
                        }
                        // The audit state picks the "auditing" text over the success text;
                        // isFromYouth picks which of the two string sets is used.
                        if (PBSpUtil.isIconAuditing()) {
                            PToast.toast(mActivity, isFromYouth ? R.string.psdk_icon_upload_auditing : R.string.psdk_avatar_upload_auditing);
                        } else {
                            PToast.toast(mActivity, isFromYouth ? R.string.psdk_youth_upload_pic_success : R.string.psdk_tips_upload_avator_success);
                        }

                        // The save button is only unfrozen when the server returned a non-empty
                        // URL.
                        if (!PsdkUtils.isEmpty(iconUrl)) {
                            mIEditInfoUI.unfreezeSaveButton();
                        }

                        if (!isFromYouth) {
                            setLoginBitmap(iconUrl, false);
                        }
                        break;
                    case 2:
                        mIEditInfoUI.dismissLoading();
                        if (avatarUI != null) {
                            String errorMsg = msg.obj instanceof String ? (String) msg.obj : "";
                            avatarUI.saveFail(errorMsg);
                        } else {
                            // For a "P00181" error the text after the first '#' goes into the
                            // confirm dialog. For example, "P00181#msg" has '#' at index 6, so
                            // substring(7) gives "msg". Without a '#', indexOf returns -1 and the
                            // whole string is shown.
                            if (msg.obj instanceof String && ((String) msg.obj).startsWith("P00181")) {
                                final String p00181 = (String) msg.obj;
                                int position = p00181.indexOf("#");
                                ConfirmDialog.showWhenRemoteSwiterOff(mActivity, p00181.substring(position + 1), null);
                            } else if (msg.obj instanceof String) {
                                PToast.toast(PB.app(), (String) msg.obj);
                            } else {
                                PToast.toast(PB.app(), isFromYouth ? R.string.psdk_youth_upload_pic_failed : R.string.psdk_tips_upload_avator_failure);
                            }
                        }
                        break;
                }
            }
        }
    };

    /**
     * Stores the new icon in the current user, but only when the path differs and the login
     * response exists, then shows it. Non-PhoneEditPersonalInfoUI fragments just set the URI. On
     * that page, is3d with a non-empty 3D URL shows the dynamic icon with gif corners on. Any
     * other case shows the path with them off.
     */
    public void setLoginBitmap(String path, boolean is3d) {
        if (PsdkUtils.isEmpty(path)) {
            return;
        }
        UserInfo user = PL.cloneUserInfo();
        if (user.getLoginResponse() != null && !path.equals(user.getLoginResponse().icon)) {
            user.getLoginResponse().icon = path;
            PL.setCurrentUser(user);
        }
        if (iv_avatar != null) {
            if (!(this.mFragment instanceof PhoneEditPersonalInfoUI)) {
                iv_avatar.setImageURI(Uri.parse(path));
                return;
            }
            // The 3D URL is read from the cloned user, which may already carry the new icon
            // written just above.
            String dynamicIcon = PBUtils.getAvatarUrl3d(user.getLoginResponse());
            if (is3d && !PBUtils.isEmpty(dynamicIcon)) {
                iv_avatar.setImageURI(Uri.parse(dynamicIcon));
                PBUIHelper.setGifCorners(iv_avatar, true);
            } else {
                iv_avatar.setImageURI(Uri.parse(path));
                PBUIHelper.setGifCorners(iv_avatar, false);
            }
        }
    }

    /**
     * Full-screen popup with only camera, gallery and cancel wired up. It is built once and reused
     * until dismissAvatarDialog drops it.
     */
    public void onClickAvatar() {
        if (mActivity.isFinishing()) {
            return;
        }

        if (popWindow == null) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.psdk_avatar_modify_popup_menu_layout, null);
            // MATCH_PARENT for both sides, so the popup covers the whole
            // screen and its background catches taps to cancel.
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View func1 = view.findViewById(R.id.avatar_popup_menu_choice_one);
            func1.setOnClickListener(this);
            View func2 = view.findViewById(R.id.avatar_popup_menu_choice_two);
            func2.setOnClickListener(this);
            View cancel = view.findViewById(R.id.avatar_root_layout);
            cancel.setOnClickListener(this);
        }
        // mView, from the constructor, is used only as the window anchor; Gravity.CENTER with zero
        // offsets places the popup in the middle.
        popWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
    }

    /**
     * SelectAvatarDialog is used only when the package check passes and the "enable_taodou"
     * preference is exactly "1". Its default is "0", so a missing value falls back to the bottom
     * dialog with import options.
     */
    public void onClickAvatarAtBottom() {
        if (PackageUtils.isIqiyiPackage(mActivity) && "1".equals(PBSP.getValue("enable_taodou", "0",
                "com.iqiyi.passportsdk.SharedPreferences"))) {
            showNewDialog();
        } else {
            showDialog(true);
        }
    }

    /**
     * Keeps the returned dialog UI in avatarUI. From then on results flow through selectAvatar and
     * saveAvatar into it.
     */
    private void showNewDialog() {
        PBPingback.show("edit_headportrait");
        avatarUI = SelectAvatarDialog.showDialog(mActivity, mIEditInfoUI, iv_avatar, EditNameIconViewHolder.this);
    }

    public void onClickAvatarAtBottomLite() {
        showDialog(false);
    }

    /**
     * hasWxAndQQ only matters while the dialog is being built. A cached dialog keeps whatever
     * import rows it was built with, until dismissAvatarDialog drops it after a menu click.
     */
    private void showDialog(boolean hasWxAndQQ) {
        PBPingback.show("edit_headportrait");
        if (dialog == null) {
            dialog = new Dialog(mActivity, R.style.psdk_Theme_dialog);
            View contextView = LayoutInflater.from(mActivity).inflate(R.layout.psdk_avatar_modify_popup_menu_bottom_layout,
                    null);
            dialog.setContentView(contextView);
            final Window window = dialog.getWindow();
            if (null != window) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            TextView func1 = contextView.findViewById(R.id.avatar_popup_menu_choice_one);
            func1.setOnClickListener(this);
            TextView func2 = contextView.findViewById(R.id.avatar_popup_menu_choice_two);
            func2.setOnClickListener(this);
            //每次修改限制次数
            TextView limitCounts = contextView.findViewById(R.id.avatar_popup_menu_choice_times);
            // Fills the limit text with the value getUpdateInfoLimit returns for argument 1, read
            // only when the dialog is built.
            limitCounts.setText(mActivity.getString(R.string.psdk_update_limit_info, PBSpUtil.getUpdateInfoLimit(1)));
            if (OtherWayViewUtil.showWxImportInfo(mActivity) && hasWxAndQQ) {
                contextView.findViewById(R.id.rl_wx_import).setVisibility(View.VISIBLE);
                View wxTextView = contextView.findViewById(R.id.avatar_popup_menu_choice_wechat);
                wxTextView.setOnClickListener(this);
            }
            if (OtherWayViewUtil.showQQImportInfo(mActivity) && hasWxAndQQ) {
                contextView.findViewById(R.id.rl_qq_import).setVisibility(View.VISIBLE);
                View qqTextView = contextView.findViewById(R.id.avatar_popup_menu_choice_qq);
                qqTextView.setOnClickListener(this);
            }
            View cancel = contextView.findViewById(R.id.avatar_popup_cancel);
            cancel.setOnClickListener(this);
            // Taps outside do not close the sheet. It closes through cancel, a choice, or whatever
            // dismisses the Dialog by default.
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        clearTempFile = false;
    }

    /**
     * Deletes the "EditPersonalTemp" files unless onSaveInstanceState ran. After a state save,
     * clearTempFile stays false for the rest of this holder's life.
     */
    public void onDestroyView() {
        if (clearTempFile) {
            EditInfoUtils.clearTempFile(mActivity, "EditPersonalTemp");
        }
    }

    /**
     * Returns true when it consumed the back press: either by closing the centered popup, or by
     * finishing the activity once both the name and icon are saved. The bottom dialog is not
     * checked here.
     */
    public boolean onBackPress() {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
            return true;
        } else if (nameSaved && isIconSaved()) {
            mActivity.finish();
            return true;
        }
        return false;
    }

    /**
     * WeChat info is fetched with type 29 and only the authorization code; uid and token stay
     * empty.
     */
    private static void getWxInfoByCode(String code, SoftReference<PBActivity> activityRef, SoftReference<ImageView> avatarIvRef, SoftReference<EditText> nickNameEtRef, SoftReference<IEditInfoUI> editInfoRef) {
        onChangeImportInfo(activityRef, 29, "", "", code, avatarIvRef, nickNameEtRef, editInfoRef);
    }

    /**
     * 更改昵称的一系列方法
     */
    public void qqChangeNick() {
        //QQ修改昵称
        changeUserNickFromQq(mActivity, mIEditInfoUI);
        PBPingback.click(" ins_nick_from_qq", "Passport", "profile_edit", getAvatarMcnt());
    }

    public void wxChangeNick() {
        //微信修改昵称
        changeUserNickFromWechat(mActivity, mIEditInfoUI);
        PBPingback.click(" ins_nick_from_wechat", "Passport", "profile_edit", getAvatarMcnt());
    }

    /**
     * The WeChat and QQ variants differ only in the source helper. Both use ImportNickCallback,
     * which must dismiss the loading bar shown here.
     */
    private void changeUserNickFromWechat(PBActivity activity, IEditInfoUI editInfoUI) {
        mActivity.showLoginLoadingBar("");
        PassportLoginModuleHelper.getInfoFromWx(new ImportNickCallback(activity, editInfoUI));
    }

    private void changeUserNickFromQq(PBActivity activity, IEditInfoUI editInfoUI) {
        mActivity.showLoginLoadingBar("");
        PassportLoginModuleHelper.getInfoFromQQ(new ImportNickCallback(activity, editInfoUI));
    }

    /**
     * Reads "nickname" from the third-party info and saves it alone. An empty nickname ends the
     * flow with a save-failure toast.
     */
    private static class ImportNickCallback extends org.velreren.video.module.icommunication.Callback<String> {
        SoftReference<PBActivity> activityRef;
        SoftReference<IEditInfoUI> editInfoUIRef;

        public ImportNickCallback(PBActivity activity, IEditInfoUI editInfoUI) {
            activityRef = new SoftReference<>(activity);
            editInfoUIRef = new SoftReference<>(editInfoUI);
        }

        @Override
        public void onSuccess(String data) {
            try {
                JSONObject obj = new JSONObject(data);
                String nick = PsdkJsonUtils.readString(obj, "nickname");
                if (PBUtils.isEmpty(nick)) {
                    PBLog.d(TAG, "get mick name is null");
                    if (activityRef.get() != null) {
                        activityRef.get().dismissLoadingBar();
                        PToast.toast(activityRef.get(), R.string.psdk_half_info_save_failed);
                    }
                    return;
                }
                // The empty key marks a standalone nickname change, so modifyUserNick shows its
                // own toasts and dialogs instead of handing results to the import UI.
                modifyUserNick(activityRef, editInfoUIRef, nick, "");
            } catch (JSONException e) {
                PBExceptionUtils.printStackTrace(e);
                PToast.toast(activityRef.get(), R.string.psdk_half_info_save_failed);
            }
        }

        @Override
        public void onFail(Object object) {
            if (object instanceof String && activityRef.get() != null) {
                activityRef.get().dismissLoadingBar();
                PToast.toast(activityRef.get(), (String) object);
            } else {
                if (activityRef.get() != null) {
                    activityRef.get().dismissLoadingBar();
                    PToast.toast(activityRef.get(), R.string.psdk_half_info_save_failed);
                }
            }
        }
    }

    /**
     * Saves only the nickname; the other profile fields are sent empty. A non-empty key (only
     * modifyUserIconAndNick passes one, the icon URL) sends every non-success outcome to
     * jumpToLiteIconNickPage instead of toasts. The "success" reply updates the current user's
     * uname and the need-nickname flag.
     */
    private static void modifyUserNick(SoftReference<PBActivity> activityRef, SoftReference<IEditInfoUI> editInfoRef, final String nick, final String key) {
        PassportExtraApi.updatePersonalInfoNew(nick, "", "", "",
                "", "", new ICallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if (activityRef.get() != null) {
                            activityRef.get().dismissLoadingBar();
                        }
                        // Only the exact reply "success" counts as saved; any other text is
                        // handled as one of the error codes below.
                        if (!TextUtils.isEmpty(data) && "success".equals(data)) {
                            UserInfo userInfo = PL.cloneUserInfo();
                            userInfo.getLoginResponse().uname = nick;
                            PL.setCurrentUser(userInfo);
                            PBSpUtil.setNeedNickname(false);
                            PToast.toast(activityRef.get(), R.string.psdk_half_info_save_success);
                            if (editInfoRef != null && editInfoRef.get() != null) {
                                editInfoRef.get().onUploadSuccess("nickName");
                            }
                        } else if ("P00600".equals(data)) {
                            // 昵称重复
                            String recommendStr = nick;
                            // A non-empty recommended nickname replaces the one that was
                            // submitted.
                            if (!PBUtils.isEmpty(PBLoginFlow.get().getRecommendNickName())) {
                                recommendStr = PBLoginFlow.get().getRecommendNickName();
                            }
                            // On the standalone path, IImportInfo pages get nickRepeat, and other
                            // pages just receive the text through onTextChanged.
                            if (PBUtils.isEmpty(key)) {
                                if (editInfoRef != null && editInfoRef.get() != null && editInfoRef.get() instanceof IImportInfo) {
                                    ((IImportInfo) editInfoRef.get()).nickRepeat(recommendStr);
                                } else if (editInfoRef != null && editInfoRef.get() != null) {
                                    editInfoRef.get().onTextChanged(recommendStr);
                                }
                            } else {
                                jumpToLiteIconNickPage(key, recommendStr);
                            }
                        } else if (data != null && data.startsWith("P00181")) {
                            // The confirm dialog applies only to a standalone change. During an
                            // icon-and-nick import the submitted name is passed on instead.
                            if (PBUtils.isEmpty(key)) {
                                final String p00181 = data;
                                int position = p00181.indexOf("#");
                                ConfirmDialog.showWhenRemoteSwiterOff(activityRef.get(), p00181.substring(position + 1), null);
                            } else {
                                jumpToLiteIconNickPage(key, nick);
                            }
                        } else {
                            // An empty reply gets the generic save-failure text; any other reply
                            // is shown verbatim.
                            if (PBUtils.isEmpty(key)) {
                                if (TextUtils.isEmpty(data)) {
                                    PToast.toast(activityRef.get(), R.string.psdk_half_info_save_failed);
                                } else {
                                    PToast.toast(activityRef.get(), data);
                                }
                            } else {
                                jumpToLiteIconNickPage(key, nick);
                            }
                        }
                    }

                    @Override
                    public void onFailed(Object error) {
                        if (activityRef != null && activityRef.get() != null) {
                            activityRef.get().dismissLoadingBar();
                        }
                        // A network failure on an import with a key still hands the submitted name
                        // to the page, so the user can edit it.
                        if (PBUtils.isEmpty(key)) {
                            if (activityRef != null) {
                                PToast.toast(activityRef.get(), R.string.psdk_tips_network_fail_and_try);
                            } else {
                                PToast.toast(PB.app(), R.string.psdk_tips_network_fail_and_try);
                            }
                        } else {
                            jumpToLiteIconNickPage(key, nick);
                        }
                    }

                    // The first argument is not read. IImportInfo pages get nickRepeat(nick) and
                    // others get onTextChanged(nick); nothing happens if the UI reference is
                    // cleared.
                    private void jumpToLiteIconNickPage(String icon, String nick) {
                        if (editInfoRef.get() != null && editInfoRef.get() instanceof IImportInfo) {
                            ((IImportInfo) editInfoRef.get()).nickRepeat(nick);
                        } else if (editInfoRef.get() != null) {
                            editInfoRef.get().onTextChanged(nick);
                        }
                    }
                });
    }

    public void qqChangeNickAndIcon() {
        //QQ刷新昵称信息
        changeUserNickIconFromQq(mActivity, mIEditInfoUI);
        PBPingback.click(" ins_icon_nick_from_qq", "Passport", "profile_edit", getAvatarMcnt());
    }

    public void wxChangeNickAndIcon() {
        //微信刷新昵称信息
        changeUserNickIconFromWechat(mActivity, mIEditInfoUI);
        PBPingback.click(" ins_icon_nick_from_wechat", "Passport", "profile_edit", getAvatarMcnt());
    }

    private void changeUserNickIconFromWechat(PBActivity activity, IEditInfoUI editInfoUI) {
        mActivity.showLoginLoadingBar("");
        PassportLoginModuleHelper.getInfoFromWx(new ImportNickIconCallback(activity, editInfoUI));
    }

    private void changeUserNickIconFromQq(PBActivity activity, IEditInfoUI editInfoUI) {
        mActivity.showLoginLoadingBar("");
        PassportLoginModuleHelper.getInfoFromQQ(new ImportNickIconCallback(activity, editInfoUI));
    }

    /**
     * Imports the icon and nickname together. The icon is required, and the nickname is saved only
     * after modify_icon succeeds.
     */
    private static class ImportNickIconCallback extends org.velreren.video.module.icommunication.Callback<String> {

        SoftReference<PBActivity> activityRef;
        SoftReference<IEditInfoUI> editInfoUIRef;

        public ImportNickIconCallback(PBActivity activity, IEditInfoUI editInfoUI) {
            activityRef = new SoftReference<>(activity);
            editInfoUIRef = new SoftReference<>(editInfoUI);
        }

        @Override
        public void onSuccess(String data) {
            try {
                JSONObject obj = new JSONObject(data);
                String nickname = PsdkJsonUtils.readString(obj, "nickname");
                String iconUrl = PsdkJsonUtils.readString(obj, "icon");
                // A missing icon stops the flow here, even when a nickname was returned.
                if (PBUtils.isEmpty(iconUrl)) {
                    PBLog.d(TAG, "get icon url is null");
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().dismissLoadingBar();
                        PToast.toast(activityRef.get(), R.string.psdk_tips_upload_avator_failure);
                    }
                    return;
                }
                // The nickname may still be empty here; modifyUserNick is then called with it
                // unchecked.
                modifyUserIconAndNick(activityRef, editInfoUIRef, iconUrl, nickname);
            } catch (JSONException e) {
                PBExceptionUtils.printStackTrace(e);
                PToast.toast(PB.app(), R.string.psdk_half_info_save_failed);
            }
        }

        @Override
        public void onFail(Object object) {
            if (object instanceof String && activityRef != null && activityRef.get() != null) {
                activityRef.get().dismissLoadingBar();
                PToast.toast(activityRef.get(), (String) object);
            } else if (activityRef != null && activityRef.get() != null) {
                activityRef.get().dismissLoadingBar();
                PToast.toast(activityRef.get(), R.string.psdk_half_info_save_failed);
            }
        }
    }

    /**
     * Changes the icon first. On success it updates the page, the flags and the current user, then
     * calls modifyUserNick with the icon URL as key, so nickname outcomes go to the page instead
     * of toasts. A failed icon change skips the nickname entirely.
     */
    private static void modifyUserIconAndNick(SoftReference<PBActivity> activityRef, SoftReference<IEditInfoUI> editInfoRef, final String iconUrl, final String nickName) {
        PassportExtraApi.modify_icon(iconUrl, new ICallback<Void>() {
            @Override
            public void onSuccess(Void obj) {
                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().dismissLoadingBar();
                }
                // IImportInfo pages get importIconSuccess, and other pages get onClipAvatarSuccess
                // with the same URL.
                if (editInfoRef != null && editInfoRef.get() != null && editInfoRef.get() instanceof IImportInfo) {
                    ((IImportInfo) editInfoRef.get()).importIconSuccess(iconUrl);
                } else if (editInfoRef != null && editInfoRef.get() != null) {
                    editInfoRef.get().onClipAvatarSuccess(iconUrl);
                }

                PBSpUtil.setNeedIcon(false);
                setIconSaved(true);
                UserInfo userInfo = PB.cloneUserInfo();
                // As in modifyUserIconAndSetUserName, the current user is replaced only when the
                // URL differs from the stored icon.
                if (!iconUrl.equals(PB.user().getLoginResponse().icon)) {
                    userInfo.getLoginResponse().icon = iconUrl;
                    PB.setCurrentUser(userInfo);
                }

                //  修改昵称
                modifyUserNick(activityRef, editInfoRef, nickName, iconUrl);
            }

            @Override
            public void onFailed(Object object) {
                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().dismissLoadingBar();
                }

                PToast.toast(PB.app(), R.string.psdk_tips_upload_avator_failure);
            }
        });
    }

    /**
     * Reads the whole field on every change rather than the changed range. Text whose
     * getTextLength exceeds 32 shows a limit toast and is not forwarded to mIEditInfoUI.
     */
    private class NicknameWatcher extends PTextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {
            if (et_nickname == null) return;
            String nickname = et_nickname.getText().toString();
            int allLength = PsdkUtils.getTextLength(nickname);
            if (allLength > 32) {
                PToast.toast(mActivity, R.string.psdk_half_info_nickname_within_number);
                return;
            }
            mIEditInfoUI.onTextChanged(nickname);
        }
    }

    /**
     * Entry point from SelectAvatarDialog: each type runs the same flow as the matching menu item,
     * minus dismissing the menu and the menu's pingback. An unmatched type is ignored.
     */
    @Override
    public void selectAvatar(IAvatarContract.Type avatarType) {
        if (avatarType == IAvatarContract.Type.TYPE_QQ) {
            qqChoiceAvatar();
        } else if (avatarType == IAvatarContract.Type.TYPE_WX) {
            wxChoiceAvatar();
        } else if (avatarType == IAvatarContract.Type.TYPE_CAMERA) {
            cameraChoiceAvatar();
        } else if (avatarType == IAvatarContract.Type.TYPE_ALBUM) {
            galleryChoiceAvatar();
        }
    }

    /**
     * @param newAvatar 头像地址，fromNet 为 false 时是本地图片路径
     * @param fromNet   true  表示直接使用网络链接修改头像
     *                  false 表示先上传本地图片再修改头像
     */
    @Override
    public void saveAvatar(String newAvatar, boolean fromNet) {
        // The URL path reuses modifyUserIconAndSetUserName with a null nickname reference, so only
        // the icon and avatarUI change. The local path uploads the file, and the result comes back
        // through uploadAvatarBackHandler.
        if (fromNet) {
            SoftReference<IAvatarContract.IAvatarUI> avatarUIRef = null;
            if (avatarUI != null) {
                avatarUIRef = new SoftReference<>(avatarUI);
            }
            modifyUserIconAndSetUserName(new SoftReference<>(mActivity), new SoftReference<>(mIEditInfoUI), new SoftReference<>(iv_avatar), avatarUIRef, newAvatar, null, "");
        } else {
            upLoadPicToRemote(newAvatar);
        }
    }
}
