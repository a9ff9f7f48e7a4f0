/*
 * Shows a full-width dialog pinned to the bottom of the screen that edits either the
 * self-introduction (showType 1) or the nickname (any other showType), then saves the text through
 * PassportExtraApi.updatePersonalInfoNew. The constructor inflates the layout, styles the window
 * and wires the views, and initEditTextInfo then fills in the current value and opens the
 * keyboard. Each text change goes to unfreezeSaveButton, which enables Save only while the input
 * is non-empty. The save listener checks the length, shows a loading bar and sends the request.
 * The callback ignores results once the dialog is hidden; on success it writes a cloned UserInfo
 * and dismisses, and otherwise it handles the known error codes. The nickname path needs the
 * context to be a PBActivity, because viewHolder is only built then and mActivity is used
 * directly.
 */
package com.iqiyi.pexui.editinfo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.pexui.info.helper.EditNicknameViewHolder;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.util.PBUIHelper;

import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.extraapi.PassportExtraApi;

import psdk.v.PRL;
import psdk.view.PTextWatcher;

public class EditNickSignBottomDialog extends Dialog implements View.OnClickListener, IEditInfoUI {

    public static final String TAG = "EditNickSignBottomDialog";
    /**
     * Upper bound on PsdkUtils.getTextLength of the self-introduction, checked on save; the
     * on-screen counter instead shows PBUtils.getHalfUpInt of that length against 140.
     */
    private final int maxCount = 280;

    //0--nickname, 1--self_intro
    private final int showType;
    private PBActivity mActivity;
    private EditNicknameViewHolder viewHolder;
    /**
     * Optional starting nickname that overrides the account's uname; it is cleared after first
     * use, so it only fills the field once.
     */
    private String inputNickName;

    private TextView saveView;
    private EditText selfIntroEdit;
    private TextView selfIntroNumber;


    /**
     * themeResId goes to Dialog; showType selects the mode and must be set before initDialog,
     * because every init step branches on it.
     */
    public EditNickSignBottomDialog(Context context, int themeResId, int showType, String inputNickName) {
        super(context, themeResId);
        this.showType = showType;
        this.inputNickName = inputNickName;
        initDialog(context);
    }

    /**
     * mActivity is assigned before initView runs because the nickname branch needs it both to
     * build the view holder and to load the limit text.
     */
    private void initDialog(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.psdk_bottom_edit_nick_sign_layout, null);
        if (context instanceof PBActivity) {
            this.mActivity = (PBActivity) context;
        }
        setContentView(rootView);
        initWindow();
        initView(rootView);
        PassportLog.d(TAG, "SHOW TYPE : " + showType);
    }

    private void initWindow() {
        Window dialogWindow = getWindow();
        // 获取对话框当前的参数值
        if (dialogWindow != null) {
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // Anchors the dialog to the bottom at full width; the transparent background leaves
            // the inflated layout as the only visible surface.
            p.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }

    private void initView(View rootView) {
        TextView cancelView = rootView.findViewById(R.id.edit_sign_nick_cancel);
        saveView = rootView.findViewById(R.id.edit_sign_nick_save);
        PRL nickEditLayout = rootView.findViewById(R.id.edit_sign_nick_edit_layout);
        PRL selfIntroLayout = rootView.findViewById(R.id.edit_sign_nick_edit_self_intro);
        TextView titleText = rootView.findViewById(R.id.edit_sign_nick_title);
        selfIntroEdit = rootView.findViewById(R.id.psdk_edit_self_intro);
        selfIntroNumber = rootView.findViewById(R.id.psdk_tv_self_intro_num_tips);


        if (cancelView != null) {
            cancelView.setOnClickListener(this);
        }
        if (saveView != null) {
            saveView.setOnClickListener(saveClickListener);
            // Save starts disabled and is enabled only by unfreezeSaveButton once the field holds
            // non-empty text.
            saveView.setEnabled(false);
        }
        TextView nickTips = rootView.findViewById(R.id.psdk_edit_sign_nick_bottom_info);
        if (showType == 1) {
            nickTips.setVisibility(View.GONE);
            nickEditLayout.setVisibility(View.GONE);
            selfIntroLayout.setVisibility(View.VISIBLE);
            titleText.setText(R.string.psdk_editinfo_set_intro);
            selfIntroEdit.addTextChangedListener(selfEditWatch);
            // Counter starts at 0/140; the watcher above is already attached, so the later prefill
            // in initEditTextInfo updates it.
            setSelfIntroNumber(selfIntroNumber, 0);
        } else {
            nickTips.setVisibility(View.VISIBLE);
            nickEditLayout.setVisibility(View.VISIBLE);
            selfIntroLayout.setVisibility(View.GONE);
            initEditViewHolder(rootView);
            titleText.setText(R.string.psdk_editinfo_set_nickname);
            // The tip text includes the update limit read from PBSpUtil.getUpdateInfoLimit(0).
            nickTips.setText(mActivity.getString(R.string.psdk_update_limit_info, PBSpUtil.getUpdateInfoLimit(0)));
        }
        // Runs after the listeners are attached, so the prefilled text goes through the same
        // watchers as typed text.
        initEditTextInfo();
    }

    private void initEditTextInfo() {
        UserInfo userInfo = PB.user();
        if (showType == 1) {
            if (selfIntroEdit != null) {
                if (!PBUtils.isEmpty(userInfo.getLoginResponse().self_intro)) {
                    selfIntroEdit.setText(userInfo.getLoginResponse().self_intro);
                }
                // Focus and keyboard are deferred by 100 ms instead of being requested during
                // construction, before the dialog is shown.
                selfIntroEdit.postDelayed(() -> showFocusEdit(selfIntroEdit), 100);
            }
        } else {
            // viewHolder stays null when the context was not a PBActivity, so the nickname field
            // is then neither prefilled nor focused.
            if (viewHolder == null || viewHolder.mNicknameEdit == null) {
                return;
            }
            if (!PBUtils.isEmpty(userInfo.getLoginResponse().uname)) {
                viewHolder.mNicknameEdit.setText(userInfo.getLoginResponse().uname);
            }
            // A non-empty inputNickName replaces the account nickname set just above.
            if (!PBUtils.isEmpty(inputNickName)) {
                viewHolder.mNicknameEdit.setText(inputNickName);
                inputNickName = "";
            }

            viewHolder.mNicknameEdit.postDelayed(() -> showFocusEdit(viewHolder.mNicknameEdit), 100);
        }
    }

    /**
     * Makes the field focusable, puts the caret after the last character and raises the soft
     * keyboard.
     */
    private void showFocusEdit(EditText mNicknameEdit) {
        if (mNicknameEdit == null) {
            return;
        }
        mNicknameEdit.setFocusable(true);
        mNicknameEdit.setFocusableInTouchMode(true);
        if (mNicknameEdit.getText() != null) {
            mNicknameEdit.setSelection(mNicknameEdit.getText().length());
        }
        PBUIHelper.showKeyboard(mNicknameEdit);
    }


    @Override
    public void onClick(View v) {
        int view_id = v.getId();
        if (view_id == R.id.edit_sign_nick_cancel) {
            dismiss();
        }
    }

    /**
     * Builds the nickname helper with this dialog as its IEditInfoUI; mErrorTex is left null
     * because this layout has no error label.
     */
    private void initEditViewHolder(View rootView) {
        if (mActivity == null) {
            return;
        }
        viewHolder = new EditNicknameViewHolder(mActivity, this);
        viewHolder.mNumCountTex = rootView.findViewById(R.id.psdk_edit_nick_count);
        viewHolder.mDelImg = rootView.findViewById(R.id.psdk_edit_nick_delete);
        viewHolder.mErrorTex = null;
        viewHolder.mNicknameEdit = rootView.findViewById(R.id.psdk_edit_sign_nick_edit_name);
        viewHolder.initView();
        //删除按钮点击
        viewHolder.mDelImg.setOnClickListener(view -> {
            // Clearing the field also hides the delete button until the helper shows it again.
            viewHolder.mNicknameEdit.setText("");
            //隐藏删除按钮
            viewHolder.mDelImg.setVisibility(View.GONE);
        });
    }

    @Override
    public void showLoading() {
        // Paired with dismissLoading, which the request callback calls.
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_tips_saving));
    }

    @Override
    public void dismissLoading() {
        // Re-checks the Save button first, so it reflects the current text once loading ends.
        unfreezeSaveButton();
        mActivity.dismissLoadingBar();
    }

    public String getRpage() {
        return "profile_edit";
    }

    /**
     * Pingback block name: sign_edit for the self-introduction and nkname_edit for the nickname.
     */
    public String getBlock() {
        if (showType == 1) {
            return "sign_edit";
        }
        //昵称修改
        return "nkname_edit";
    }

    @Override
    public void onResultNotOK() {

    }

    @Override
    public void unfreezeSaveButton() {
        // Skipped once the dialog is hidden, so late callbacks don't touch the views.
        if (!isShowing()) {
            return;
        }
        String uname;
        if (showType == 1) {
            uname = selfIntroEdit.getText().toString();
        } else {
            // Only the nickname is trimmed, so a nickname made only of spaces leaves Save
            // disabled.
            uname = PBUtils.getStringTrim(viewHolder.mNicknameEdit.getText().toString());
        }
        if (!PBUtils.isEmpty(uname)) {
            //当编辑昵称时，保存当前昵称
            if (showType == 0) {
                // Records each non-empty nickname typed so far in LoginFlow.
                LoginFlow.get().setCurrentEnterNickName(uname);
            }
            saveView.setEnabled(true);
            return;
        }
        saveView.setEnabled(false);
    }

    @Override
    public void onTextChanged(String s) {
        // Callback from the nickname helper; it routes to the same Save-button check as the
        // self-introduction watcher.
        unfreezeSaveButton();
    }

    @Override
    public void onUploadSuccess(String newIcon) {
    }

    @Override
    public void onClipAvatarSuccess(String iconUrl) {

    }


    /**
     * Nickname rules: after trimming, a length of 3 or 33 is rejected with a toast, and 4 through
     * 32 pass. A self-introduction fails only above 280, so an empty one passes the check.
     */
    private final View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String nickname;
            if (showType == 1) {
                nickname = selfIntroEdit.getText().toString();
            } else {
                nickname = PBUtils.getStringTrim(viewHolder.mNicknameEdit.getText().toString());
            }
            int len = PsdkUtils.getTextLength(nickname);
            if (showType == 1) {
                if (len > maxCount) {
                    PToast.toast(mActivity, R.string.psdk_intro_max);
                    return;
                }
            } else {
                //昵称规则--长度范围：4～32位字符，除去首尾空格
                if (len < 4 || len > 32) {
                    PToast.toast(mActivity, R.string.psdk_half_info_nickname_must_be_legal);
                    return;
                }
            }
            // Loading is shown before the pingback and the request; both callback paths end it
            // through dismissLoading.
            showLoading();
            PBPingback.click(showType == 1 ? "save_sign" : "save_nkname", getBlock(), getRpage());
            if (showType == 1) {
                // The field not being edited is sent as an empty string.
                updataUserInfo("", nickname);
            } else {
                updataUserInfo(nickname, "");
            }
        }
    };

    /**
     * Sends the nickname and self-introduction, with the other four profile fields empty, and
     * handles the string result on the callback.
     */
    private void updataUserInfo(String uname, String selfIntro) {
        PassportExtraApi.updatePersonalInfoNew(uname, "", "", "", "", selfIntro, new ICallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A result that arrives after the dialog closed is dropped.
                if (!isShowing()) {
                    return;
                }
                dismissLoading();
                if (!TextUtils.isEmpty(result) && "success".equals(result)) {
                    // The change is written to a copy of the user, which then becomes the current
                    // user through PL.setCurrentUser.
                    UserInfo userInfo = PL.cloneUserInfo();
                    if (showType == 1) {
                        userInfo.getLoginResponse().self_intro = selfIntro;
                        PBSpUtil.setNeedSelfIntro(false);
                    } else {
                        // Tells the helper the name was saved and clears the need-nickname flag.
                        viewHolder.setNameSaved(true);
                        userInfo.getLoginResponse().uname = uname;
                        PBSpUtil.setNeedNickname(false);
                    }
                    PL.setCurrentUser(userInfo);
                    PToast.toast(mActivity, R.string.psdk_half_info_save_success);
                    backSuccessToInfo();
                } else if ("P00600".equals(result)) {// 昵称已存在时
                    // The nickname is already taken: offer a recommended name instead.
                    updateRecommendNickName();
                } else if (result != null && result.startsWith("P00181")) {
                    // The message after the first '#' is shown, so "P00181#text" gives "text".
                    // With no '#', indexOf returns -1 and substring(0) shows the whole result.
                    String str = "#";
                    int i = result.indexOf(str);
                    String msg = result.substring(i + 1);
                    ConfirmDialog.showWhenRemoteSwiterOff(mActivity, msg, null);
                } else if (TextUtils.isEmpty(result)) {
                    // An empty result gets the generic save-failed toast; any other code is shown
                    // as raw text.
                    PToast.toast(mActivity, R.string.psdk_half_info_save_failed);
                } else {
                    PToast.toast(mActivity, result);
                }
            }

            @Override
            public void onFailed(Object e) {
                // A network failure keeps the dialog open so the user can retry.
                if (!isShowing()) {
                    return;
                }
                dismissLoading();
                PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
            }
        });
    }


    /**
     * Dismisses only if still showing, after a successful save.
     */
    private void backSuccessToInfo() {
        if (!isShowing()) {
            return;
        }
        dismiss();
    }

    /**
     * Updates the counter and the Save state on every edit of the self-introduction; empty text
     * resets the counter to 0.
     */
    private final TextWatcher selfEditWatch = new PTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String string = String.valueOf(s);
            if (PBUtils.isEmpty(string)) {
                setSelfIntroNumber(selfIntroNumber, 0);
                unfreezeSaveButton();
                return;
            }
            int length = PsdkUtils.getTextLength(string);
            setSelfIntroNumber(selfIntroNumber, length);
            unfreezeSaveButton();
        }
    };

    /**
     * Shows the measured length after PBUtils.getHalfUpInt against a fixed 140.
     */
    private void setSelfIntroNumber(TextView selfIntroNumber, int length) {
        if (selfIntroNumber == null) {
            return;
        }
        length = PBUtils.getHalfUpInt(length);
        selfIntroNumber.setText(length + "/140");
    }

    /**
     * 更新昵称时，昵称已存在，获取推荐昵称
     */
    private void updateRecommendNickName() {
        // The self-introduction mode has no recommendation, so a repeated-value result is only
        // reported as a save failure.
        if (showType == 1) {
            PToast.toast(mActivity, R.string.psdk_half_info_save_failed);
            return;
        }
        String recommendNickName = PBLoginFlow.get().getRecommendNickName();
        //展示推荐昵称
        if (!PBUtils.isEmpty(recommendNickName) && viewHolder.mNicknameEdit != null) {
            // Puts the server's recommended nickname in the field and shows the nkname_repeat_2
            // block. Without a recommendation, it says the name is in use and shows
            // nkname_repeat_1.
            viewHolder.mNicknameEdit.setText(recommendNickName);
            PToast.toast(mActivity, R.string.psdk_half_info_name_recommend_by_back);
            PBPingback.showBlock(getRpage(), "nkname_repeat_2");
        } else {
            PToast.toast(mActivity, R.string.psdk_half_info_name_already_used);
            PBPingback.showBlock(getRpage(), "nkname_repeat_1");
        }
        // The recommendation is cleared after use, so a later conflict can't reuse a stale one.
        PBLoginFlow.get().setRecommendNickName("");
    }
}
