/*
 * Runs a half-screen fragment where a just-logged-in user sets a nickname next to their avatar.
 * Arguments carry an avatar URL, a repeated nickname and a fromRepeat flag, and saved instance
 * state replaces them after recreation. onCreateContentView wires the avatar, the close button,
 * the save button and an EditNicknameViewHolder, which reports edits back through onTextChanged.
 * Saving checks the nickname length and sends it through PassportExtraApi. On the exact reply
 * "success" it updates the cached user and finishes. A "name taken" reply shows a hint and a
 * recommended name. Closing without a saved name opens LiteInfoDefaultUI.
 */
package com.iqiyi.pexui.info.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.pexui.editinfo.EditInfoUtils;
import com.iqiyi.pexui.editinfo.EditNameIconViewHolder;
import com.iqiyi.pexui.editinfo.IEditInfoUI;
import com.iqiyi.pexui.info.helper.EditNicknameViewHolder;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.lite.LiteBaseFragment;
import com.iqiyi.pui.util.PBKeyboardUtils;
import com.iqiyi.pui.util.PBUIHelper;

import org.velreren.android.video.ui.account.extraapi.PassportExtraApi;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import psdk.view.PDV;

public class LiteEditInfoUINew extends LiteBaseFragment implements IEditInfoUI {

    /**
     * The same string is used as the fragment tag when showWithUrl and showWithUrlAndNick show the
     * dialog.
     */
    public static final String TAG = "LiteEditInfoUINew";
    protected View mContentView;
    private String mAvatarUrl;
    public static final String ICON_SAVED = "icon_saved";
    /**
     * Set to true when a non-empty avatar URL arrives, when the repeat flow runs, or after an
     * upload succeeds. unfreezeSaveButton enables saving only while this is true and the trimmed
     * name is non-empty.
     */
    private boolean mIconSaved;
    private EditNicknameViewHolder viewHolder;
    protected View mSaveTex;
    private PDV mAvatarImg;
    /**
     * Set in every onCreate. onDestroy reports the whole seconds elapsed since then.
     */
    private long currentTime = 0;
    private String userNameRepeat;

    private boolean fromRepeat;

    /**
     * Passes an empty nickname and fromRepeat false, so initRepeatUi does nothing for this entry
     * point.
     */
    public static void showWithUrl(LiteAccountActivity activity, String url) {
        newInstance(url, "", false).show(activity, TAG);
    }

    public static void showWithUrlAndNick(LiteAccountActivity activity, String url, String name, boolean fromRepeat) {
        newInstance(url, name, fromRepeat).show(activity, TAG);
    }

    @NonNull
    public static LiteEditInfoUINew newInstance(String url, String name, boolean fromRepeat) {
        // These keys must match the ones onCreate and onSaveInstanceState read and write.
        final Bundle args = new Bundle();
        args.putString("lite_key_url", url);
        args.putString("REPEAT_NICK_NAME", name);
        args.putBoolean("INFO_FROM_REPEAT", fromRepeat);
        final LiteEditInfoUINew fragment = new LiteEditInfoUINew();
        fragment.setArguments(args);
        return fragment;
    }

    protected View getContentView() {
        int layoutId = mActivity.isCenterView() ? R.layout.psdk_half_info_name_and_avater_land : R.layout.psdk_half_info_name_and_avater;
        return View.inflate(mActivity, layoutId, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only on first creation. After recreation, saved state is used
        // instead, and it also restores mIconSaved, which arguments never carry.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args != null) {
                mAvatarUrl = args.getString("lite_key_url");
                userNameRepeat = args.getString("REPEAT_NICK_NAME");
                fromRepeat = args.getBoolean("INFO_FROM_REPEAT", false);
            }
        } else {
            mAvatarUrl = savedInstanceState.getString("lite_key_url");
            mIconSaved = savedInstanceState.getBoolean(ICON_SAVED);
            userNameRepeat = savedInstanceState.getString("REPEAT_NICK_NAME");
            fromRepeat = savedInstanceState.getBoolean("INFO_FROM_REPEAT", false);
        }
        currentTime = System.currentTimeMillis();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("lite_key_url", mAvatarUrl);
        outState.putBoolean(ICON_SAVED, mIconSaved);
        outState.putString("REPEAT_NICK_NAME", userNameRepeat);
        outState.putString("REPEAT_NICK_NAME", userNameRepeat);
        outState.putBoolean("INFO_FROM_REPEAT", fromRepeat);
    }

    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        PBLoginFlow.get().setRtype("all");
        mContentView = getContentView();
        TextView titleTV = mContentView.findViewById(R.id.psdk_half_info_title_middle);
        String title = PsdkUtils.getStringExtra(mActivity.getIntent(), "title");
        // This must run after mContentView is assigned because it looks up views inside it.
        initViewVisible();
        if (!TextUtils.isEmpty(title)) {
            titleTV.setText(title);
        }
        ImageView closeImg = mContentView.findViewById(R.id.psdk_half_info_close);
        PBUtils.setImageResource(closeImg, R.drawable.psdk_base_close_42_icon_dark, R.drawable.psdk_base_close_42_icon);

        mAvatarImg = mContentView.findViewById(R.id.psdk_half_info_avatar);
        mSaveTex = mContentView.findViewById(R.id.psdk_half_info_save);
        EditText mNicknameEditTex = mContentView.findViewById(R.id.psdk_half_info_edit_name);
        mSaveTex.setOnClickListener(btClickListener);
        // The button stays disabled until unfreezeSaveButton sees both a saved avatar and a
        // non-empty name.
        mSaveTex.setEnabled(false);
        viewHolder = new EditNicknameViewHolder(mActivity, this);
        // A non-empty URL counts as an avatar already saved. Otherwise the upload placeholder
        // image is shown.
        if (!TextUtils.isEmpty(mAvatarUrl)) {
            mIconSaved = true;
            mAvatarImg.setImageURI(Uri.parse(mAvatarUrl));
        } else {
            mAvatarImg.setImageResource(R.drawable.psdk_half_info_upload_img);
        }
        mAvatarImg.setOnClickListener(view -> {
            LitePhotoSelectUI.show(mActivity, 1000);
            PBPingback.clickL("click_pic_edit", "pic_edit", getRpage());
        });

        viewHolder.mNumCountTex = mContentView.findViewById(R.id.psdk_half_info_edit_count);
        viewHolder.mDelImg = mContentView.findViewById(R.id.psdk_half_info_edit_delete);
        PBUtils.setImageResource(viewHolder.mDelImg, R.drawable.psdk_close_gray_icon_dark, R.drawable.psdk_close_gray_icon);
        viewHolder.mErrorTex = mContentView.findViewById(R.id.psdk_half_info_nickname_already_used);
        viewHolder.mNicknameEdit = mNicknameEditTex;
        // Restores a nickname stored earlier by unfreezeSaveButton and places the cursor after its
        // last character.
        if (!PsdkUtils.isEmpty(LoginFlow.get().getCurrentEnterNickName())) {
            viewHolder.mNicknameEdit.setText(LoginFlow.get().getCurrentEnterNickName());
            viewHolder.mNicknameEdit.setSelection(viewHolder.mNicknameEdit.length());
        }
        viewHolder.initView();
        viewHolder.mNicknameEdit.setOnClickListener(view -> PBPingback.clickL("click_nick_edit", "nick_edit", getRpage()));
        // Clearing the text also hides the delete icon.
        viewHolder.mDelImg.setOnClickListener(view -> {
            viewHolder.mNicknameEdit.setText("");
            viewHolder.mDelImg.setVisibility(View.INVISIBLE);
        });

        closeImg.setOnClickListener(view -> {
            PBPingback.clickL("click_close", getRpage());
            onCancelAction();
        });
        onCreateDialogPingBack();
        // Runs last so it can overwrite the avatar image and nickname set above when the repeat
        // conditions hold.
        initRepeatUi();
        return createContentView(mContentView);
    }

    private void initViewVisible() {
        mContentView.findViewById(R.id.psdk_half_info_title).setVisibility(View.GONE);
        mContentView.findViewById(R.id.psdk_half_change_guide_info).setVisibility(View.GONE);
        mContentView.findViewById(R.id.psdk_half_change_wx).setVisibility(View.GONE);
        mContentView.findViewById(R.id.psdk_half_change_qq).setVisibility(View.GONE);
        mContentView.findViewById(R.id.psdk_half_change_self).setVisibility(View.GONE);
        View infoContent = mContentView.findViewById(R.id.psdk_half_info_content);
        infoContent.setVisibility(View.VISIBLE);
        View centerTitle = mContentView.findViewById(R.id.psdk_half_info_title_middle);
        centerTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the backend's recommended nickname, if one exists, with a matching hint. The stored
     * recommendation is cleared in every case so it is applied at most once.
     */
    private void updateRecommendNickName() {
        String recommendNickName = PBLoginFlow.get().getRecommendNickName();
        if (!PBUtils.isEmpty(recommendNickName)) {
            if (viewHolder.mNicknameEdit != null) {
                viewHolder.mNicknameEdit.setText(recommendNickName);
                viewHolder.mErrorTex.setVisibility(View.VISIBLE);
                viewHolder.mErrorTex.setText(R.string.psdk_half_info_name_recommend_by_back);
            }
        }
        PBLoginFlow.get().setRecommendNickName("");
    }

    private final View.OnClickListener btClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            PBPingback.clickL("click_confirm", getRpage());
            final String nickname = PBUtils.getStringTrim(viewHolder.mNicknameEdit.getText().toString());

            // The length as counted by PsdkUtils.getTextLength must be between 4 and 32 inclusive.
            // For example, 3 shows a toast and returns, while 32 proceeds to the request.
            int length = PsdkUtils.getTextLength(nickname);
            boolean isLegal = false;
            if (length >= 4 && length <= 32) {
                isLegal = true;
            } else {
                PToast.toast(mActivity, R.string.psdk_half_info_nickname_must_be_legal);
            }
            if (!isLegal) {
                return;
            }
            PBKeyboardUtils.hideSoftInput(mActivity, viewHolder.mNicknameEdit);

            // showLoading disables the save button until dismissLoading re-enables it in either
            // callback, which blocks a second submission while one is in flight.
            showLoading();
            // Only the nickname is sent; every other profile field is passed as an empty string.
            PassportExtraApi.updatePersonalInfoNew(nickname, "", "", "", "", "", new ICallback<String>() {

                @Override
                public void onSuccess(String result) {
                    // The reply can arrive after the fragment is detached, and then no UI is
                    // touched.
                    if (!isAdded()) {
                        return;
                    }

                    dismissLoading();
                    if (!PsdkUtils.isEmpty(result) && "success".equals(result)) {
                        viewHolder.setNameSaved(true);
                        // The cached user is cloned, its uname is changed, and the clone is stored
                        // as the current user so later reads see the new name.
                        UserInfo user = PL.cloneUserInfo();
                        user.getLoginResponse().uname = nickname;
                        PL.setCurrentUser(user);
                        PBPingback.clickL("click_confirm_success", getRpage());
                        PToast.toast(mActivity, R.string.psdk_half_info_save_success);
                        jumpToNextPage();
                    } else {
                        // The text after the first '#' is shown in the dialog. For example,
                        // "P00181#msg" shows "msg". With no '#', indexOf returns -1, so
                        // substring(0) shows the whole reply. Dismissing the dialog finishes the
                        // activity.
                        if (result != null && result.startsWith("P00181")) {
                            int idx = result.indexOf("#");
                            ConfirmDialog.showWhenRemoteSwiterOff(mActivity, result.substring(idx + 1), new DialogInterface.OnDismissListener() {

                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    finishActivity();
                                }
                            });
                        } else if ("P00600".equals(result)) {
                            viewHolder.mErrorTex.setVisibility(View.VISIBLE);
                            viewHolder.mErrorTex.setText(R.string.psdk_half_info_name_already_used);
                            PBPingback.showBlock(getRpage(), "nickname_repeat");
                            updateRecommendNickName();
                        } else {
                            // Any other reply is shown as raw text, or as a generic save-failed
                            // message when the reply is empty.
                            if (PsdkUtils.isEmpty(result)) {
                                PToast.toast(mActivity, R.string.psdk_half_info_save_failed);
                            } else {
                                PToast.toast(mActivity, result);
                            }
                        }
                    }
                }

                @Override
                public void onFailed(Object object) {
                    if (!isAdded()) {
                        return;
                    }
                    dismissLoading();
                    PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                }
            });
        }
    };

    private void jumpToNextPage() {
        // Clears the need-nickname flag before leaving. The activity finishes with a callback only
        // when LoginFlow reports isSelfInfoGuideFromPaopao.
        PassportSpUtils.setNeedNickname(false);
        if (LoginFlow.get().isSelfInfoGuideFromPaopao()) {
            finishActivityAndCallback();
        } else {
            finishActivity();
        }
    }

    protected void onCreateDialogPingBack() {
        PBPingback.showL(getRpage());
        PBPingback.showBlock(getRpage(), "pic_edit");
        PBPingback.showBlock(getRpage(), "nick_edit");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Deletes the temporary image at EditNameIconViewHolder.tempImgNamePath when the view is
        // torn down.
        EditInfoUtils.clearTempFile(mActivity, EditNameIconViewHolder.tempImgNamePath);
    }

    @Override
    public void showLoading() {
        mSaveTex.setEnabled(false);
        mActivity.showLoginLoadingBar(getString(R.string.psdk_tips_saving));
    }

    @Override
    public void dismissLoading() {
        mSaveTex.setEnabled(true);
        mActivity.dismissLoadingBar();
    }

    @Override
    protected void onBackKeyEvent() {
        onCancelAction();
    }

    /**
     * Finishes directly when the name was saved or the jump-default-nick flag is set, and that
     * flag is cleared first. Otherwise LiteInfoDefaultUI is shown with the current avatar URL.
     */
    private void onCancelAction() {
        PBUIHelper.hideSoftkeyboard(mActivity);
        if (viewHolder.isNameSaved() || PBLoginFlow.get().getJumpDefaultNick()) {
             PBLoginFlow.get().setJumpDefaultNick(false);
             finishActivity();
        } else {
            LiteInfoDefaultUI.show(mActivity, 200, mAvatarUrl);
        }
    }

    @Override
    public void unfreezeSaveButton() {
        // The trimmed name is stored in LoginFlow, which lets onCreateContentView restore it when
        // the view is rebuilt. mAvatarUrl is refreshed from PassportUtil.getUserIcon on each edit.
        String name = PBUtils.getStringTrim(viewHolder.mNicknameEdit.getText().toString());
        LoginFlow.get().setCurrentEnterNickName(name);
        mAvatarUrl = PassportUtil.getUserIcon();
        // For example, a saved avatar with a name of only spaces trims to empty and keeps the
        // button disabled.
        mSaveTex.setEnabled(mIconSaved && !TextUtils.isEmpty(name));
    }

    @Override
    public void onClipAvatarSuccess(String url) {

    }

    @Override
    public void onResultNotOK() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUploadSuccess(String url) {
        // The save button state is not recomputed here. It changes on the next unfreezeSaveButton
        // call.
        mIconSaved = true;
        PassportSpUtils.setNeedIcon(false);
    }

    @Override
    public void onTextChanged(String name) {
        unfreezeSaveButton();
    }

    private void initRepeatUi() {
        // Runs only when all three hold: the fromRepeat flag is set, the avatar URL is non-empty,
        // and the repeated name is non-empty. The avatar then counts as saved and the name is
        // prefilled with the "already used" hint.
        if (fromRepeat && !PBUtils.isEmpty(mAvatarUrl) && !PBUtils.isEmpty(userNameRepeat)) {
            EditText mNicknameEditTex = mContentView.findViewById(R.id.psdk_half_info_edit_name);
            TextView error = mContentView.findViewById(R.id.psdk_half_info_nickname_already_used);
            mIconSaved = true;
            if (mNicknameEditTex != null) {
                mNicknameEditTex.setText(userNameRepeat);
                error.setVisibility(View.VISIBLE);
                error.setText(R.string.psdk_half_info_name_already_used);
                PBPingback.showBlock(getRpage(), "nickname_repeat");
            }
            // When the repeated name equals the backend's recommendation, the hint switches to the
            // recommended-name text. The recommendation is then cleared so updateRecommendNickName
            // does not reuse it.
            if (userNameRepeat.equals(PBLoginFlow.get().getRecommendNickName())) {
                error.setText(R.string.psdk_half_info_name_recommend_by_back);
            }
            PBLoginFlow.get().setRecommendNickName("");
            if (mAvatarImg != null) {
                mAvatarImg.setImageURI(Uri.parse(mAvatarUrl));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Integer division truncates to whole seconds. For example, 65400 ms becomes 65.
        long time = (System.currentTimeMillis() - currentTime) / 1000;
        PassportLog.d(TAG, "" + time);
        PBPingback.showTime(getRpage(), String.valueOf(time));
    }

    protected Fragment getFragment() {
        return this;
    }

    /**
     * Every pingback in this fragment is reported under this page name.
     */
    @Override
    public String getRpage() {
        return "profile_edit_customize";
    }
}
