/*
 * Shows a half-screen dialog for editing and saving the user's nickname, in a normal mode, a
 * "repeated name" mode and an upgrade mode, chosen by fragment arguments. onCreateContentView
 * builds the views and restores text typed earlier from LoginFlow. It then hands the edit views to
 * EditNicknameViewHolder, which reports text changes back through the IEditInfoUI callbacks, and
 * finally prefills a repeated name. Save checks that the length is 4–32 and calls
 * updatePersonalInfoNew, then branches on the result string: success updates the user name and
 * closes, while "P00600" shows the name-taken error and possibly a recommended name. Closing
 * depends on upgrade mode, whether the name was saved, and the jump-default-nick flag. Upgrade
 * mode also changes the pingback page and the title.
 */
package com.iqiyi.pexui.info.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.pexui.editinfo.IEditInfoUI;
import com.iqiyi.pexui.info.helper.EditNicknameViewHolder;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.lite.LiteBaseFragment;

import org.velreren.android.video.ui.account.extraapi.PassportExtraApi;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

/**
 * 个人资料：只保存昵称的弹框（轻量版）
 */

public class LiteSingleNicknameUI extends LiteBaseFragment implements IEditInfoUI {

    public static final String TAG = "LiteSingleNicknameUI";
    /**
     * Pingback page for the normal modes; getRpage picks it when isUpgrade is false.
     */
    public static final String RPAGE1 = "profile_edit_customize";
    /**
     * Pingback page for upgrade mode.
     */
    public static final String RPAGE2 = "profile_edit_upgrade";

    private View mContentView;

    private TextView mTitleTex;
    private TextView mSecondTitle;
    private TextView mSaveTex;
    private ImageView mCloseImg;

    /**
     * initFromRepeat acts only when this is true and repeatName is non-empty, then resets it to
     * false so the prefill happens once.
     */
    private boolean fromRepeat;
    private String repeatName;

    /**
     * Holds the edit field, counter, delete icon and error views, and tracks whether the name was
     * saved.
     */
    private EditNicknameViewHolder viewHolder;
    private long currentTime = 0;
    /**
     * Switches the pingback page, the title and the second title, and makes closing and success
     * end with finishActivityAndCallback.
     */
    private boolean isUpgrade = false;


    /**
     * With no arguments, onCreate keeps the defaults: repeatName null, fromRepeat and isUpgrade
     * false.
     */
    public static void show(final LiteAccountActivity activity) {
        LiteSingleNicknameUI ui = new LiteSingleNicknameUI();
        ui.show(activity, TAG);
    }

    public static void show(final LiteAccountActivity activity, String repeatName, boolean fromRepeat) {
        LiteSingleNicknameUI ui = newInstance(repeatName, fromRepeat, false);
        ui.show(activity, TAG);
    }

    public static void show(final LiteAccountActivity activity, boolean isUpgrade) {
        // Upgrade entry: an empty repeatName makes initFromRepeat skip the prefill.
        LiteSingleNicknameUI ui = newInstance("", false, isUpgrade);
        ui.show(activity, TAG);
    }

    public static LiteSingleNicknameUI newInstance(String repeatName, boolean fromRepeat, boolean isUpgrade) {

        Bundle bundle = new Bundle();
        bundle.putString("REPEAT_NICK_NAME", repeatName);
        bundle.putBoolean("INFO_FROM_REPEAT", fromRepeat);
        bundle.putBoolean("psdk_key_lite_jump_upgrade_nick_name", isUpgrade);

        LiteSingleNicknameUI ui = new LiteSingleNicknameUI();
        ui.setArguments(bundle);

        return ui;
    }

    private View getContentView() {
        return View.inflate(mActivity,
                mActivity.isCenterView() ? R.layout.psdk_half_info_single_nickname_land : R.layout.psdk_half_info_single_nickname,
                null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            repeatName = bundle.getString("REPEAT_NICK_NAME");
            fromRepeat = bundle.getBoolean("INFO_FROM_REPEAT", false);
            isUpgrade = bundle.getBoolean("psdk_key_lite_jump_upgrade_nick_name", false);
        }
        currentTime = System.currentTimeMillis();
    }

    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        mContentView = getContentView();
        PBLoginFlow.get().setRtype("nickname");

        mTitleTex =  mContentView.findViewById(R.id.psdk_half_info_title_middle);

        String title = PsdkUtils.getStringExtra(mActivity.getIntent(), "title");
        // initTitle already applies a non-empty extra; otherwise it sets the default or upgrade
        // title.
        initTitle(title);
        if (!TextUtils.isEmpty(title)) {
            mTitleTex.setText(title);
        }

        mCloseImg = mContentView.findViewById(R.id.psdk_half_info_close);
        PBUtils.setImageResource(mCloseImg, R.drawable.psdk_base_close_42_icon_dark, R.drawable.psdk_base_close_42_icon);

        mSaveTex = mContentView.findViewById(R.id.psdk_half_info_save);
        // Puts a 50dp top margin on save; this expects the button's layout params to be
        // LinearLayout params.
        initSaveButtonMargin(mSaveTex);

        mSaveTex.setOnClickListener(saveClickListener);

        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelAction();
                PBPingback.clickL("click_close", getRpage());
            }
        });

        // The holder gets this fragment as its IEditInfoUI, and its view fields must be assigned
        // before initView runs.
        viewHolder = new EditNicknameViewHolder(mActivity, this);
        viewHolder.mNumCountTex = mContentView.findViewById(R.id.psdk_half_info_edit_count);
        viewHolder.mDelImg = mContentView.findViewById(R.id.psdk_half_info_edit_delete);
        PBUtils.setImageResource(viewHolder.mDelImg, R.drawable.psdk_close_gray_icon_dark, R.drawable.psdk_close_gray_icon);
        viewHolder.mErrorTex = mContentView.findViewById(R.id.psdk_half_info_nickname_already_used);
        viewHolder.mNicknameEdit = mContentView.findViewById(R.id.psdk_half_info_edit_name);
        //重新将记录中的值赋值到viewHolder中
        if (!PsdkUtils.isEmpty(LoginFlow.get().getCurrentEnterNickName())) {
            viewHolder.mNicknameEdit.setText(LoginFlow.get().getCurrentEnterNickName());
            viewHolder.mNicknameEdit.setSelection(viewHolder.mNicknameEdit.length());
        }
        viewHolder.initView();

        viewHolder.mNicknameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBPingback.clickL("click_nick_edit", "nick_edit", getRpage());
            }
        });

        viewHolder.mDelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also hides the delete icon.
                viewHolder.mNicknameEdit.setText("");
                viewHolder.mDelImg.setVisibility(View.INVISIBLE);
            }
        });

        mSecondTitle = (TextView)mContentView.findViewById(R.id.psdk_lite_nick_upgrade_sec_title);

        // The second title appears only in upgrade mode and only if the layout has it. A non-empty
        // title from PBLoginFlow replaces the layout's text.
        if(mSecondTitle != null && isUpgrade){
            mSecondTitle.setVisibility(View.VISIBLE);
            String secTitle = PBLoginFlow.get().getSecondTitle();
            if(!PBUtils.isEmpty(secTitle)){
                mSecondTitle.setText(secTitle);
            }
        }
        PBPingback.showL(getRpage());
        PBPingback.showBlock(getRpage(), "nick_edit");

        // Runs last, so a repeated name overrides any restored text.
        initFromRepeat();

        return createContentView(mContentView);
    }

    /**
     * If a recommended name is stored, it replaces the typed text and the error view shows the
     * recommendation message. The pingback block is "nickname_repeat_2" with a recommendation and
     * "nickname_repeat_1" without. The recommendation is cleared afterwards, so it is used only
     * once.
     */
    private void updateRecommendNickName() {
        String recommendName = PBLoginFlow.get().getRecommendNickName();
        if (!PBUtils.isEmpty(recommendName) && viewHolder.mNicknameEdit != null) {
            viewHolder.mNicknameEdit.setText(recommendName);
            viewHolder.mErrorTex.setVisibility(View.VISIBLE);
            viewHolder.mErrorTex.setText(R.string.psdk_half_info_name_recommend_by_back);
            PBPingback.showBlock(getRpage(), "nickname_repeat_2");
        } else {
            PBPingback.showBlock(getRpage(), "nickname_repeat_1");
        }
        PBLoginFlow.get().setRecommendNickName("");
    }

    /**
     * Clears the need-nickname flag and the second title. The paopao flow or upgrade mode finishes
     * with the callback; otherwise the activity just finishes.
     */
    private void jumpToNextPage() {
        PassportSpUtils.setNeedNickname(false);
        PBLoginFlow.get().setSecondTitle("");
        //判断之前的弹框是那个页面弹出
        if (LoginFlow.get().isSelfInfoGuideFromPaopao() || isUpgrade) {
            finishActivityAndCallback();
        } else {
            finishActivity();
        }
    }


    /**
     * 保存昵称
     */
    private final View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //1、判断名字是否合法
            //2、保存名字
            //3、调用父类的dialog消失
            String nickName = PBUtils.getStringTrim(viewHolder.mNicknameEdit.getText().toString());
            // 长度合法在调用保存接口前，就封住该类情况
            int nameLen = PsdkUtils.getTextLength(nickName);
            // Uses the trimmed text's length as counted by PsdkUtils.getTextLength, inclusive on
            // both ends. A length of 3 or 33 shows the toast and returns without sending a
            // request.
            boolean isLegalName = nameLen >= 4 && nameLen <= 32;
            if (!isLegalName) {
                PToast.toast(mActivity, R.string.psdk_half_info_nickname_must_be_legal);
            }

            if (!isLegalName) {
                return;
            }
            // Save stays disabled until one of the callbacks calls dismissLoading.
            showLoading();
            PBPingback.click("click_confirm", getRpage());

            // Only the nickname is sent; the other five fields are empty strings.
            PassportExtraApi.updatePersonalInfoNew(nickName,
                    "", "", "", "", "", new ICallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // Results that arrive after the fragment is no longer added are
                            // ignored, since the handling touches views and the activity.
                            if (!isAdded()) return;
                            dismissLoading();
                            // Only the exact string "success" counts as saved.
                            if (!TextUtils.isEmpty(result) && "success".equals(result)) {
                                // Marks the name as saved so that a later close finishes instead
                                // of opening the default-info dialog.
                                viewHolder.setNameSaved(true);
                                UserInfo user = PL.cloneUserInfo();
                                user.getLoginResponse().uname = nickName;
                                PL.setCurrentUser(user);
                                PToast.toast(mActivity, R.string.psdk_half_info_save_success);
                                PBPingback.click("click_confirm_success", getRpage());
                                jumpToNextPage();
                            } else if ("P00600".equals(result)) {
                                //昵称被占用提示
                                viewHolder.mErrorTex.setVisibility(View.VISIBLE);
                                viewHolder.mErrorTex.setText(R.string.psdk_half_info_name_already_used);
                                // May replace the typed text with a recommended name from the
                                // server flow.
                                updateRecommendNickName();
                            } else if (result != null && result.startsWith("P00181")) {
                                // "P00181#text" shows "text" in a confirm dialog. With no '#', the
                                // whole string is kept.
                                int index = result.indexOf('#');
                                result = result.substring(index + 1);
                                ConfirmDialog.showWhenRemoteSwiterOff(mActivity, result, null);
                            } else if (TextUtils.isEmpty(result)) {
                                // An empty or null result gets the generic save-failed toast; any
                                // other string is shown as it is.
                                PToast.toast(mActivity, R.string.psdk_half_info_save_failed);
                            } else {
                                PToast.toast(mActivity, result);
                            }
                        }

                        @Override
                        public void onFailed(Object error) {
                            if (!isAdded()) return;
                            dismissLoading();
                            // Transport failures get a network toast and leave the dialog open for
                            // a retry.
                            PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                        }
                    });
            // Sent as soon as the request starts, before any result arrives.
            PBPingback.clickL("psprt_nkname_ok", getRpage());
        }
    };

    /**
     * Upgrade mode finishes with the callback. A saved name or the jump-default-nick flag just
     * finishes. Otherwise LiteInfoDefaultUI opens with code 201. The second title is cleared in
     * every branch.
     */
    private void onCancelAction() {
        if (isUpgrade) {
            finishActivityAndCallback();
        } else if (viewHolder.isNameSaved() || PBLoginFlow.get().getJumpDefaultNick()) {
            finishActivity();
        } else {
            LiteInfoDefaultUI.show(mActivity, 201);
        }
        PBLoginFlow.get().setSecondTitle("");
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

    @Override
    public void unfreezeSaveButton() {
        // On each text change, stores the trimmed text in LoginFlow for later restore. Save is
        // enabled for any non-empty text; the 4–32 length rule is checked only when save is
        // clicked.
        String nickname = PBUtils.getStringTrim(viewHolder.mNicknameEdit.getText().toString());
        LoginFlow.get().setCurrentEnterNickName(nickname);
        mSaveTex.setEnabled(!TextUtils.isEmpty(nickname));
    }

    @Override
    public void onClipAvatarSuccess(String icon) {

    }

    @Override
    public void onUploadSuccess(String url) {

    }

    @Override
    public void onTextChanged(String s) {
        unfreezeSaveButton();
    }

    @Override
    public void onResultNotOK() {

    }

    @Override
    public String getRpage() {
        // Upgrade mode reports under RPAGE2; every other mode uses RPAGE1.
        return isUpgrade ? RPAGE2 : RPAGE1;
    }

    private void initSaveButtonMargin(TextView view) {
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            LinearLayout.LayoutParams realParams = (LinearLayout.LayoutParams) params;
            realParams.topMargin = PBUtils.dip2px(getContext(), 50.0F);
            view.setLayoutParams(realParams);
        }
    }

    /**
     * Hides the side title. A non-empty extra wins; otherwise the default nickname title is set,
     * then replaced by "昵称升级" in upgrade mode.
     */
    private void initTitle(String title) {
        mContentView.findViewById(R.id.psdk_half_info_title).setVisibility(View.GONE);
        TextView titleView = (TextView) mContentView.findViewById(R.id.psdk_half_info_title_middle);
        if (titleView == null) {
            return;
        }
        titleView.setVisibility(View.VISIBLE);
        if (!PBUtils.isEmpty(title)) {
            titleView.setText(title);
            return;
        }
        titleView.setText(R.string.psdk_change_info_guide_nick_title_new);
        if (isUpgrade) {
            titleView.setText("昵称升级");
        }
    }

    /**
     * Needs both a non-empty repeatName and fromRepeat. It prefills the name and shows the
     * taken-name message, switching to the recommendation message when the name equals the stored
     * recommended name. It then clears the recommendation and fromRepeat so it does not run twice.
     */
    private void initFromRepeat() {
        if (PBUtils.isEmpty(repeatName) || !fromRepeat) {
            return;
        }
        EditText editText = (EditText) mContentView.findViewById(R.id.psdk_half_info_edit_name);
        TextView errorView = (TextView) mContentView.findViewById(R.id.psdk_half_info_nickname_already_used);

        if (editText != null) {
            editText.setText(repeatName);
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(R.string.psdk_half_info_name_already_used);
        }
        if(repeatName.equals(PBLoginFlow.get().getRecommendNickName())){
            errorView.setText(R.string.psdk_half_info_name_recommend_by_back);
        }
        PBLoginFlow.get().setRecommendNickName("");
        fromRepeat = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        long end = System.currentTimeMillis();
        // Whole seconds since onCreate, reported under the current mode's page.
        long duration = (end - currentTime) / 1000;
        PassportLog.d(TAG, "" + duration);
        PBPingback.showTime(getRpage(), "" + duration);
    }
}
