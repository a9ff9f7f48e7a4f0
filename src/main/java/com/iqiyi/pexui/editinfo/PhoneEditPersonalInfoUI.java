/*
 * Shows and edits the signed-in user's profile page: avatar, nickname, self-intro, gender,
 * birthday and city, plus a completion bar counted over six items. onViewCreated binds the views,
 * then requestPersonalInfo loads the profile and the province/city lists and fills the rows
 * through refreshUI and refreshCity. Each edit goes through updatePersonalInfo and
 * uploadPersonInfo, which show a loading bar, call PassportExtraApi.updatePersonalInfo and report
 * back through an ICallback. On success the matching "need" flag in PassportSpUtils/PBSpUtil is
 * cleared, the label is updated, refreshProgress recounts, and a modified clone of PB.user()
 * replaces the current user. Those shared flags drive both the progress count and the "0"/"1" Mcnt
 * values sent with each pingback.
 */
package com.iqiyi.pexui.editinfo;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportModuleV2;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.bean.City;
import com.iqiyi.passportsdk.bean.Province;
import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.login.LoginManager;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportLoginModuleHelper;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.base.PUIPage;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.dialog.RegisterSuccessDialog;
import com.iqiyi.pui.login.OtherWayViewUtil;
import com.iqiyi.pui.util.PBUIHelper;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.extraapi.PassportExtraApi;
import org.velreren.basecore.widget.tips.ProgressLoadingDrawable;
import org.velreren.video.module.event.passport.UserTracker;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.router.router.ActivityRouter;

import psdk.view.PDV;
import psdk.v.PLL;
import psdk.v.PTV;

public class PhoneEditPersonalInfoUI extends PUIPage implements View.OnClickListener, IEditInfoUI,
    DatePickerPopWindow.DateBtnInterface, CityPopWindow.CityBtnInterface {

    /**
     * Page name passed with nearly every PBPingback click and block event on this page.
     */
    public static final String RPAGE = "profile_edit";
    private static final String TAG = "PhoneEditPersonalInfoUI";
    /**
     * Number of profile items refreshProgress counts; it is the progress bar maximum, and a full
     * count switches the bar to its green style.
     */
    private static final int MAX_COUNT_ITEM = 6;
    /**
     * Owns the avatar view, the avatar picking pop-up and avatar upload; this page forwards
     * lifecycle and activity results to it.
     */
    private EditNameIconViewHolder viewHolder;
    /**
     * Profile returned by requestPersonalInfo; null until that request succeeds, and
     * showBirthSelectDialog reads its birthday.
     */
    private UserInfo.LoginResponse personalInfo;
    private View includeView = null;

    /**
     * True when the opening Bundle carries "isBaseLine"; this hides the self-intro row, shows a
     * success dialog, skips the gender and birthday labels in refreshUI and changes the rpage
     * returned by getRpage.
     */
    private boolean isBaseLine;

    private View mSelfIntroLayout;
    private ProgressBar mTvProgressBar;
    private TextView mTvSex;
    private TextView mTvBirth;
    private TextView mTvCity;
    private PDV mAvatarIv;
    private PDV mRegAvatarIv;
    private PDV mPendantIconView;
    private ImageView mIvProgressBarDiv;
    private PLL mTopProgressLayout;
    private TextView mTvSelfIntro;
    private TextView mTvNickName;
    private SexModifyPopupMenu sexPopupMenu;
    private DatePickerPopWindow datePickerPopWindow;
    private PTV tvProgress;
    private CityPopWindow cityPopWindow;
    private InputMethodManager imm;
    /**
     * Nickname from the last loaded profile; onTextChanged compares typed text against it.
     */
    private String mNickname;
    /**
     * Watches current-user changes while the view exists; created in initUserTracker and stopped
     * in onDestroyView.
     */
    private UserTracker mUserTracker;
    private TextView mIconAudtingTv;

    /**
     * Set in findViews; controls whether the pendant entrance and pendant icon can be shown.
     */
    private boolean isIqiyiPackage;

    /**
     * Confirm listener handed to CityPopWindow; it requires both a checked province and a checked
     * city before saving, and acts only while the pop-up is still showing.
     */
    private View.OnClickListener cityListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Province.sCheckedProvince == null) {
                PToast.toast(mActivity, R.string.psdk_editinfo_select_province);
            } else if (City.sCheckedCity == null) {
                PToast.toast(mActivity, R.string.psdk_editinfo_select_city);
            } else if (cityPopWindow != null && cityPopWindow.isShowing()) {
                cityPopWindow.dismiss();
                final UserInfo qiyiPassportUserInfo = PB.user();
                final String city = qiyiPassportUserInfo.getLoginResponse().city;
                final String province = qiyiPassportUserInfo.getLoginResponse().province;
                final String selectedProvince = Province.sCheckedProvince.code;
                final String selectedCity = City.sCheckedCity.code;
                // Nothing is sent when both codes match the stored ones.
                if (TextUtils.equals(selectedCity, city) && TextUtils.equals(selectedProvince, province)) {
                    return;
                }
                // An unchanged field is sent as an empty string; for example, changing only the
                // province sends the new province code with city "".
                final String reqCity = selectedCity.equals(city) ? "" : selectedCity;
                final String reqProvince = selectedProvince.equals(province) ? "" : selectedProvince;
                updatePersonalInfo("", "", reqProvince, reqCity, new ICallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The request is asynchronous; the page may be detached by the time it
                        // answers.
                        if (!isAdded()) {
                            return;
                        }
                        PBSpUtil.setNeedProvince(false);
                        PBSpUtil.setNeedCity(false);
                        refreshCity();

                        // The current user is replaced by an edited clone, and only the fields
                        // actually sent are overwritten.
                        UserInfo newUserInfo = PB.cloneUserInfo();
                        if (!PsdkUtils.isEmpty(reqProvince)) {
                            newUserInfo.getLoginResponse().province = reqProvince;
                        }
                        if (!PsdkUtils.isEmpty(reqCity)) {
                            newUserInfo.getLoginResponse().city = reqCity;
                        }
                        PB.setCurrentUser(newUserInfo);
                    }

                    @Override
                    public void onFailed(Object o) {

                    }
                });
            }
        }
    };


    /**
     * Birthday listener passed to DatePickerPopWindow; it rejects future years, formats the
     * choice, and saves it only when the timestamp differs from the stored birthday.
     */
    DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Calendar now = Calendar.getInstance();
            // A year after the current one is refused with a toast and nothing is saved.
            if (year > now.get(Calendar.YEAR)) {
                PToast.toast(PhoneEditPersonalInfoUI.this.mActivity, mActivity.getString(R.string.psdk_half_info_year_cant_set_future));
                return;
            }
            // A day later in the current year is moved back one year, so the saved birthday is
            // never in the future.
            if (year == now.get(Calendar.YEAR) && (monthOfYear > now.get(Calendar.MONTH)
                    || (monthOfYear == now.get(Calendar.MONTH) && dayOfMonth > now.get(Calendar.DAY_OF_MONTH)))) {
                year = year - 1;
            }
            String MM;
            // DatePicker months are zero-based, so one is added and single digits padded: month 2
            // becomes "03", month 9 becomes "10".
            if (monthOfYear < 9) {
                MM = "0" + (monthOfYear + 1);
            } else {
                MM = monthOfYear + 1 + "";
            }
            String DD;
            // Day 5 becomes "05"; 10 and above are used as is.
            if (dayOfMonth <= 9) {
                DD = "0" + dayOfMonth;
            } else {
                DD = String.valueOf(dayOfMonth);
            }

            final String date = year + "-" + MM + "-" + DD;

            // Only month and day are shown on the birthday row, matching the label format used in
            // refreshUI.
            final String showTime = MM + "-" + DD;

            final long birth = EditInfoUtils.convertDateToTimestamp(date);

            final String security_birth_property = PB.user().getLoginResponse().birthday;

            // The stored birthday is compared as the string form of the timestamp, so an unchanged
            // pick makes no request.
            if (String.valueOf(birth).equals(security_birth_property)) {
                PBLog.d(TAG, "birth is equal, so return");
                return;
            }

            updatePersonalInfo("", String.valueOf(birth), "", "", new ICallback<String>() {
                @Override
                public void onSuccess(String tag) {
                    PassportSpUtils.setNeedBirth(false);
                    mTvBirth.setText(showTime);
                    setTextClor(mTvBirth, false);
                    refreshProgress();

                    UserInfo cloneUserInfo = PB.cloneUserInfo();
                    // The clone keeps the birthday in the same timestamp-string form used for the
                    // comparison above.
                    cloneUserInfo.getLoginResponse().birthday = String.valueOf(birth);
                    PB.setCurrentUser(cloneUserInfo);
                }

                @Override
                public void onFailed(Object object) {

                }
            });
        }
    };


    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_edit_personal_info;
    }

    /**
     * Order matters: the view holder and views must exist before listeners are set, initData reads
     * mSelfIntroLayout and the text views, and requestPersonalInfo later fills them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Flag raised for the login flow while this page lives; onDestroyView lowers it.
        LoginFlow.get().setFromFullEditPage(true);

        // Lets the first refreshProgress call hide the top guide when the profile is already
        // complete.
        setFirstEntrance(true);

        this.includeView = view;

        imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The activity's transform data, when a Bundle, decides whether this is the baseline flow.
        Object o = mActivity.getTransformData();
        if (o instanceof Bundle) {
            Bundle b = (Bundle) o;
            isBaseLine = b.getBoolean("isBaseLine", false);
        }

        viewHolder = new EditNameIconViewHolder(this.mActivity, this, this, includeView, savedInstanceState);
        mRegAvatarIv = (PDV) this.includeView.findViewById(R.id.psdk_avatar_default);
        // The extra default-avatar view shows only while an avatar is still needed; the user
        // tracker hides it once the icon changes.
        mRegAvatarIv.setVisibility(PassportSpUtils.isNeedIcon() ? View.VISIBLE : View.GONE);
        mAvatarIv = (PDV) this.includeView.findViewById(R.id.iv_avatar);
        // The holder's avatar view must be assigned before initView, which works with it.
        viewHolder.iv_avatar = mAvatarIv;
        viewHolder.initView();
        findViews();
        setOnClickListener();
        initData();
        requestPersonalInfo();
        // Pan mode keeps the layout from being resized when the keyboard opens.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        configUI();
        initUserTracker();
        PBPingback.show("edit_data");
    }

    /**
     * Shows the auditing label while the stored icon-auditing flag is set; onUploadSuccess sets
     * that flag.
     */
    private void showIconAuditing() {
        if (mIconAudtingTv != null) {
            mIconAudtingTv.setVisibility(PBSpUtil.isIconAuditing() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reacts to replacements of the current user, such as those made after an avatar upload or a
     * profile save.
     */
    private void initUserTracker() {
        mUserTracker = new UserTracker() {
            @Override
            protected void onCurrentUserChanged(UserInfo oldInfo, UserInfo newInfo) {
                // Either side without a login response gives nothing to compare, so the change is
                // ignored.
                if (oldInfo.getLoginResponse() == null || newInfo.getLoginResponse() == null) {
                    return;
                }
                if (!PBUtils.stringEquals(oldInfo.getLoginResponse().icon, newInfo.getLoginResponse().icon)) {
                    PBPingback.click("save_icon_suc", "", RPAGE, mAvatarMcnt);
                    // The default-avatar view is hidden only once the icon is no longer marked as
                    // needed.
                    if (!PassportSpUtils.isNeedIcon()) {
                        mRegAvatarIv.setVisibility(View.GONE);
                    }
                }
                if (!PBUtils.stringEquals(oldInfo.getLoginResponse().pendantInfo, newInfo.getLoginResponse().pendantInfo)) {
                    showPendantIconView();
                }
            }
        };
    }

    /**
     * Hides each row, and its divider where one exists, that the UI config turns off.
     */
    private void configUI() {
        if (!PL.uiconfig().isShowEditAvatar()) {
            includeView.findViewById(R.id.avatar_layout).setVisibility(View.GONE);
        }
        if (!PL.uiconfig().isShowEditNickName()) {
            includeView.findViewById(R.id.nickname_layout).setVisibility(View.GONE);
            includeView.findViewById(R.id.line_nickname).setVisibility(View.GONE);
        }
        if (!PL.uiconfig().isShowEditGender()) {
            includeView.findViewById(R.id.sex_layout).setVisibility(View.GONE);
            includeView.findViewById(R.id.line_gender).setVisibility(View.GONE);
        }
        if (!PL.uiconfig().isShowEditBirthday()) {
            includeView.findViewById(R.id.birth_layout).setVisibility(View.GONE);
            includeView.findViewById(R.id.line_birthday).setVisibility(View.GONE);
        }
        if (!PL.uiconfig().isShowEditSign()) {
            includeView.findViewById(R.id.sign_layout).setVisibility(View.GONE);
        }
    }

    /**
     * The hosting context must be a PhoneAccountActivity; the cast fails otherwise, and later code
     * calls its loading-bar and back-button methods.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (PhoneAccountActivity) context;
    }

    private void findViews() {
        mTopProgressLayout = (PLL) includeView.findViewById(R.id.psdk_top_process_layout);
        mTvNickName = (TextView) includeView.findViewById(R.id.tv_nickname);
        mTvSelfIntro = (TextView) includeView.findViewById(R.id.et_sign);
        mTvSex = (TextView) includeView.findViewById(R.id.tv_sex);
        mTvBirth = (TextView) includeView.findViewById(R.id.tv_birth);
        mTvCity = (TextView) includeView.findViewById(R.id.tv_city);
        mTvProgressBar = (ProgressBar) includeView.findViewById(R.id.tv_progress_bar);
        mIvProgressBarDiv = (ImageView) includeView.findViewById(R.id.iv_progress_bar_div);
        tvProgress = (PTV) includeView.findViewById(R.id.tv_progress);
        mIconAudtingTv = (TextView) includeView.findViewById(R.id.psdk_tv_is_auditing);
        TextView tvUid = (TextView) includeView.findViewById(R.id.tv_uid);
        mSelfIntroLayout = includeView.findViewById(R.id.sign_layout);

        // The UID row is filled once here from PassportUtil.getUserId().
        String uidText = String.format(getString(R.string.psdk_edit_info_uid), PassportUtil.getUserId());
        tvUid.setText(uidText);

        LinearLayout importFromWxLl = includeView.findViewById(R.id.psdk_info_from_wx_ll);
        buildBgForImport(importFromWxLl);
        importFromWxLl.setOnClickListener(this);
        // Each import button stays in the layout but is hidden when OtherWayViewUtil says that
        // import is unavailable.
        if (!OtherWayViewUtil.showWxImportInfo(mActivity)) {
            importFromWxLl.setVisibility(View.GONE);
        }

        LinearLayout importFromQQLl = includeView.findViewById(R.id.psdk_half_from_qq_ll);
        buildBgForImport(importFromQQLl);
        importFromQQLl.setOnClickListener(this);
        if (!OtherWayViewUtil.showQQImportInfo(mActivity)) {
            importFromQQLl.setVisibility(View.GONE);
        }

        initTopLeftBackBtn();

        PDV pendantEntrance = includeView.findViewById(R.id.psdk_pendant_entrance);
        pendantEntrance.setOnClickListener(v -> jumpToPendantPage());
        isIqiyiPackage = PackageUtils.isIqiyiPackage(PB.app());
        // INVISIBLE rather than GONE keeps the entrance's space in the layout.
        pendantEntrance.setVisibility(isIqiyiPackage ? View.VISIBLE : View.INVISIBLE);

        mPendantIconView = includeView.findViewById(R.id.psdk_pendant_icon_img);
        showPendantIconView();
    }

    /**
     * Shows the pendant icon only when isIqiyiPackage is true and a pendant URL exists; otherwise
     * hides it.
     */
    private void showPendantIconView() {
        if (mPendantIconView == null) {
            return;
        }
        String url = PassportLoginModuleHelper.getUserPendantIconUrl();
        if (isIqiyiPackage && !PBUtils.isEmpty(url)) {
            mPendantIconView.setImageURI(url);
            mPendantIconView.setVisibility(View.VISIBLE);
        } else {
            mPendantIconView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the routing JSON for the pendant page and starts it through ActivityRouter; a JSON
     * error is only logged and nothing opens.
     */
    private void jumpToPendantPage() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("biz_id", 100);
            jsonObject.put("biz_plugin", "");
            JSONObject bizParams = new JSONObject();
            bizParams.put("biz_sub_id", 444);
            PsdkJsonUtils.putJson(jsonObject, "biz_params", bizParams);
            ActivityRouter.getInstance().start(mActivity, jsonObject.toString());
        } catch (JSONException e) {
            PassportLog.d(TAG, e.getMessage());
        }
    }

    /**
     * Gives an import button a filled background in the configured gray button color with 8dp
     * rounded corners.
     */
    private void buildBgForImport(View v) {
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(PBUtils.parseColor(uiBean.grayButtonBg));
        bg.setCornerRadius(PsdkUtils.dip2px(8.0f));
        v.setBackground(bg);
    }

    /**
     * The back button belongs to the activity and may be shared with other pages, so its listener
     * is set again whenever this page becomes visible.
     */
    private void initTopLeftBackBtn() {
        ImageView topLeftBackBtn = ((PhoneAccountActivity) mActivity).getTopLeftBackBtn();
        topLeftBackBtn.setVisibility(View.VISIBLE);
        topLeftBackBtn.setOnClickListener(v -> {
            PBPingback.click("back", "top_navigation_bar", RPAGE);
            hideSoftInput();
            onClickBack();
        });
    }

    /**
     * When the page is shown again after being hidden, it reloads avatar, nickname and intro from
     * the current user, since another page may have changed them.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isAdded()) {
            initTopLeftBackBtn();
            UserInfo.LoginResponse userInfo = PB.user().getLoginResponse();
            if (viewHolder != null) {
                viewHolder.setLoginBitmap(userInfo.icon, true);
            }
            // While a nickname is still needed, the row keeps its placeholder instead of the
            // stored name.
            if (!PassportSpUtils.isNeedNickname()) {
                mTvNickName.setText(userInfo.uname);
            }
            String self_intro = userInfo.self_intro;
            mTvSelfIntro.setText(self_intro);
            // An empty intro is marked as needed again, so the progress count drops for it.
            if (TextUtils.isEmpty(self_intro)) {
                PassportSpUtils.setNeedSelfIntro(true);
            }
            refreshProgress();
        }
    }

    /**
     * Fills the nickname and intro rows from the current user; it returns early when there is no
     * user, no login response, or the page is detached.
     */
    private void refreshNicknameAndIntro() {
        UserInfo userInfo = PB.user();
        if (userInfo == null || userInfo.getLoginResponse() == null || !isAdded()) {
            return;
        }
        String name = userInfo.getLoginResponse().uname;
        String intro = userInfo.getLoginResponse().self_intro;
        if (!PassportSpUtils.isNeedNickname()) {
            mTvNickName.setText(name);
        }
        mTvSelfIntro.setText(intro);
    }

    /**
     * Only ids found in the inflated layout get this page as their click listener; city_layout is
     * wired separately in refreshCity.
     */
    public void setOnClickListener() {
        setOnClickListening(R.id.psdk_ll_avatar_real);
        setOnClickListening(R.id.sex_layout);
        setOnClickListening(R.id.birth_layout);
        setOnClickListening(R.id.phoneEmptyLayout);
        setOnClickListening(R.id.nickname_layout);
        setOnClickListening(R.id.sign_layout);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the view holder keep its own state, such as avatar-picking progress, across
        // recreation.
        viewHolder.onSaveInstanceState(outState);
    }

    /**
     * A missing view id is skipped silently, so rows absent from a layout cause no crash.
     */
    private void setOnClickListening(int id) {
        if (null == this.includeView || this.includeView.findViewById(id) == null) {
            return;
        }
        this.includeView.findViewById(id).setOnClickListener(this);
    }

    /**
     * 设置View数据
     */
    private void initData() {
        // The baseline flow hides the intro row and shows RegisterSuccessDialog at once.
        if (isBaseLine) {
            mSelfIntroLayout.setVisibility(View.GONE);
            RegisterSuccessDialog successDialog = new RegisterSuccessDialog(mActivity);
            successDialog.show();
            PBPingback.show(getRpage());
        } else {
            PBPingback.show4Paopao(getRpage());
        }
        PBPingback.show(RPAGE);
        refreshNicknameAndIntro();
    }

    /**
     * Reports each profile block's exposure with its "0"/"1" Mcnt value; called only after the
     * profile has loaded and initMcnt has run.
     */
    private void sendOnCreatePingback() {
        PBPingback.showBlock(RPAGE, "psprt_icon", mAvatarMcnt, false);
        PBPingback.showBlock(RPAGE, "psprt_nkname", mNicknameMcnt, false);
        PBPingback.showBlock(RPAGE, "psprt_sign", mIntroMcnt, false);
        PBPingback.showBlock(RPAGE, "psprt_gend", mSexMcnt, false);
        PBPingback.showBlock(RPAGE, "psprt_birth", mBirthMcnt, false);
        PBPingback.showBlock(RPAGE, "psprt_pos", mCityMcnt, false);
    }

    private void onClickAvatarNormal() {
        if (isBaseLine) {
            PBPingback.click("psprt_icon", getRpage());
        }
        onClickAvatar();
    }

    /**
     * Routes every click on this page, including the sex pop-up buttons, the retry view and the
     * import buttons.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Avatar, nickname and intro edits are each gated by a stored next-allowed time: key 1 for
        // avatar, 0 for nickname, 2 for intro; before that time a per-day-limit toast is shown.
        if (id == R.id.psdk_ll_avatar_real) {
            //修改头像
            if (System.currentTimeMillis() > PBSpUtil.getIconNickNextTime(1)) {
                PBPingback.click("change_headportrait", "change_headportrait", "edit_data", mAvatarMcnt);
                hideSoftInput();
                onClickAvatarNormal();
            } else {
                PToast.toast(mActivity, R.string.psdk_update_already_per_day_limit);
            }
        } else if (id == R.id.sex_layout) {//修改性别
            if (isBaseLine) {
                PBPingback.click("register_profile_xzxb", "register_profile");
            }
            PBPingback.click("psprt_gend", "psprt_gend", RPAGE, mSexMcnt);
            hideSoftInput();
            showSexSelectDialog();
        } else if (id == R.id.birth_layout) {//修改生日
            if (isBaseLine) {
                PBPingback.click("register_profile_xzsr", "register_profile");
            }
            PBPingback.click("psprt_birth", "psprt_birth", RPAGE, mBirthMcnt);
            hideSoftInput();
            // A new picker is built from the loaded birthday on every click before it is shown.
            showBirthSelectDialog();
            datePickerPopWindow.showAtLocation(includeView, Gravity.CENTER, 0, 0);
        } else if (id == R.id.city_layout) {//修改城市
            PBPingback.click("psprt_pos", "psprt_pos", RPAGE, mCityMcnt);
            hideSoftInput();
            // The city pop-up is created once and reused; its confirm button runs cityListener.
            if (cityPopWindow == null) {
                cityPopWindow = new CityPopWindow(mActivity, this, cityListener);
            }
            cityPopWindow.showAtLocation(includeView, Gravity.CENTER, 0, 0);
        } else if (id == R.id.tv_cancel) {
            PBPingback.click("back", "embed_gend", RPAGE, mSexMcnt);
            if (sexPopupMenu != null) {
                sexPopupMenu.dismiss();
            }
        } else if (id == R.id.tv_sexy_ok) {
            PBPingback.click("save_gend", "embed_gend", RPAGE, mSexMcnt);
            // The girl button maps to 0 and anything else to 1, matching the labels set in
            // modifySex.
            int sex = sexPopupMenu.getGirlButton().isChecked()?0:1;
            modifySex(sex);

        } else if (id == R.id.phoneEmptyLayout) {//网络错误 点击重试
            requestPersonalInfo();
        } else if (id == R.id.psdk_info_from_wx_ll) {
            PBPingback.click("ins_from_wechat", "ins_from_ext", RPAGE);
            onImportInfoFromWx();
        } else if (id == R.id.psdk_half_from_qq_ll) {
            PBPingback.click("ins_from_qq", "ins_from_ext", RPAGE);
            onImportInfoFromQQ();
        } else if (id == R.id.sign_layout) {//编辑签名
            PBPingback.click("psprt_sign", "psprt_sign", RPAGE, mIntroMcnt);
            if (System.currentTimeMillis() > PBSpUtil.getIconNickNextTime(2)) {
                showNickOrIntroDialog(1, "");
            } else {
                PToast.toast(mActivity, R.string.psdk_update_already_per_day_limit);
            }
        } else if (id == R.id.nickname_layout) {
            PBPingback.click("psprt_nkname", "psprt_nkname", RPAGE, mNicknameMcnt);
            if (System.currentTimeMillis() > PBSpUtil.getIconNickNextTime(0)) {
                showNickOrIntroDialog(0, "");
            } else {
                PToast.toast(mActivity, R.string.psdk_update_already_per_day_limit);
            }
        }
    }

    /**
     * Opens the nickname dialog with a prefilled name after a failed import, subject to the stored
     * next-allowed time.
     */
    private void jumpToEditNicknamePage(String name) {
        if (System.currentTimeMillis() > PBSpUtil.getIconNickNextTime(2)) {
            showNickOrIntroDialog(0, name);
        } else {
            PToast.toast(mActivity, R.string.psdk_update_already_per_day_limit);
        }
    }

    /**
     * Shows a loading bar, then finishes in onImportSuccess or onImportFailed.
     */
    private void onImportInfoFromWx() {
        mActivity.showLoadingBar("", true);
        new PassportModuleV2().importInfoFromWx(new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                onImportSuccess();
            }

            @Override
            public void onFail(Object o) {
                onImportFailed(o);
            }
        });
    }

    /**
     * Reads icon and name from the current user after the import and updates the avatar image,
     * nickname row and progress.
     */
    private void onImportSuccess() {
        mActivity.dismissLoadingBar(true, mActivity.getString(R.string.psdk_half_info_save_success), null);
        UserInfo userInfo = PB.user();
        String icon = userInfo.getLoginResponse().icon;
        String uname = userInfo.getLoginResponse().uname;
        mAvatarIv.setImageURI(Uri.parse(icon));
        PBUIHelper.setGifCorners(mAvatarIv, false);
        if (!PassportSpUtils.isNeedNickname()) {
            mTvNickName.setText(uname);
        }
        refreshProgress();
    }

    /**
     * Uses the failure object as the message when it is a non-empty String, otherwise a generic
     * save-failed text.
     */
    private void onImportFailed(Object o) {
        String msg = mActivity.getString(R.string.psdk_half_info_save_failed);
        if (o instanceof String) {
            String tmp = (String) o;
            if (!PsdkUtils.isEmpty(tmp)) {
                msg = tmp;
            }
        }
        mActivity.dismissLoadingBar(false, msg, new ProgressLoadingDrawable.LoadListener() {
            @Override
            public void onLoad(int state, int action, boolean completed) {
                // Once the failure animation reports, any pending nickname stored in LoginFlow is
                // taken, cleared so it is used once, and offered in the nickname dialog.
                String toModifyNickName = LoginFlow.get().getToModifyNickName();
                LoginFlow.get().setToModifyNickName("");
                jumpToEditNicknamePage(toModifyNickName);
            }
        });
    }

    private void onImportInfoFromQQ() {
        mActivity.showLoadingBar("", true);
        new PassportModuleV2().importInfoFromQQ(new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                onImportSuccess();
            }

            @Override
            public void onFail(Object o) {
                onImportFailed(o);
            }
        });

    }

    /**
     * Placeholder text uses the level-3 color, real values the level-1 color; a null view is
     * ignored.
     */
    private void setTextClor(TextView tv, boolean isPlaceholder) {
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        if (tv != null) {
            tv.setTextColor(PsdkUtils.parseColor(isPlaceholder ? uiBean.textColorLevel3 : uiBean.textColorLevel1));
        }
    }

    /**
     * 修改性别
     */
    private void modifySex(final int sex) {
        if (sexPopupMenu != null) {
            sexPopupMenu.dismiss();
        }

        // The stored gender is a string, so the chosen int is compared in string form, and the
        // same value sends no request.
        String sKey_Sex = PB.user().getLoginResponse().gender;

        if (String.valueOf(sex).equals(sKey_Sex)) {
            return;
        }

        updatePersonalInfo(String.valueOf(sex), "", "", "", new ICallback<String>() {
            @Override
            public void onSuccess(String data) {
                String sSex = "";
                // 0 maps to the female label and 1 to the male label; any other value leaves the
                // row text unchanged.
                switch (sex) {
                    case 0:
                        sSex = mActivity.getString(R.string.psdk_edit_info_female);
                        break;
                    case 1:
                        sSex = mActivity.getString(R.string.psdk_edit_info_male);
                        break;
                    default:
                        break;
                }

                if (!PsdkUtils.isEmpty(sSex)) {
                    mTvSex.setText(sSex);
                    setTextClor(mTvSex, false);
                }

                PBSpUtil.setNeedGender(false);
                refreshProgress();

                // The current user is replaced by a clone carrying the new gender, so later
                // comparisons see the saved value.
                UserInfo cloneUserInfo = PB.cloneUserInfo();
                cloneUserInfo.getLoginResponse().gender = String.valueOf(sex);
                PB.setCurrentUser(cloneUserInfo);
            }

            @Override
            public void onFailed(Object object) {
            }
        });
    }

    /**
     * Pingback values per profile item: "0" while the item is still needed and "1" once filled,
     * set in initMcnt.
     */
    private String mAvatarMcnt;
    private String mSexMcnt;
    private String mBirthMcnt;
    private String mCityMcnt;
    private String mNicknameMcnt;
    private String mIntroMcnt;

    /**
     * 更换头像
     */
    private void onClickAvatar() {
        // Avatar change requires verification state 1; otherwise it queries the state first and
        // then either opens the picker or asks for phone verification.
        if (!isAdded()) {
            return;
        }
        if (PassportUtil.getVerificationState() == 1) {
            openAvatarSelectPop();
        } else {
            mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
            LoginManager.getInstance().queryVerificationState(new RequestCallback() {

                @Override
                public void onSuccess() {
                    if (!isAdded()) {
                        return;
                    }
                    mActivity.dismissLoadingBar();
                    int state = PassportUtil.getVerificationState();
                    // State 1 opens the picker, state 0 offers phone verification, and any other
                    // state just closes the loading bar.
                    if (state == 1) {
                        openAvatarSelectPop();
                    } else if (state == 0) {
                        ConfirmDialog.showdialogWhenVerifyPhone(mActivity, getString(R.string.psdk_verification_phone_entrance_title),
                                getString(R.string.psdk_verify_phone_by_law), getString(R.string.psdk_phone_my_account_cancel),
                                getString(R.string.psdk_please_verify_phone), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Sets LoginFlow for a passport-started, non-third-party,
                                        // non-password flow before opening the phone verification
                                        // page.
                                        LoginFlow.get().setFromPassport(true, 2);
                                        LoginFlow.get().setThirdpartyLogin(false);
                                        LoginFlow.get().setPwdLogin(false);
                                        mActivity.openUIPage(UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
                                    }
                                }, true);
                    }
                }

                @Override
                public void onFailed(String code, String message) {
                    if (!isAdded()) {
                        return;
                    }
                    mActivity.dismissLoadingBar();
                    PBPingback.appendClickPingback(getRpage(), false, code);
                    // Code "A00101" shows a frequent-operation dialog; any other failure code
                    // shows the server message as a toast.
                    if ("A00101".equals(code)) {
                        ConfirmDialog.showdialogWhenVerifyPhone(mActivity, getString(R.string.psdk_frequent_operation_tip),
                                getString(R.string.psdk_frequent_operation_try_later),
                                getString(R.string.psdk_btn_OK), null, null, false);
                    } else {
                        PToast.toast(mActivity, message);
                    }
                }

                @Override
                public void onNetworkError() {
                    if (!isAdded()) {
                        return;
                    }
                    mActivity.dismissLoadingBar();
                    PBPingback.click("psprt_timeout", getRpage());
                    PToast.toast(mActivity, getString(R.string.psdk_net_err));
                }
            });
        }
    }

    /**
     * Opens the view holder's avatar selection pop-up at the bottom.
     */
    private void openAvatarSelectPop() {

        viewHolder.onClickAvatarAtBottom();
    }

    /**
     * Shows the saving bar before the request; uploadPersonInfo is responsible for dismissing it
     * on every path except a detached page.
     */
    private void updatePersonalInfo(String gender, String birthday, String provinceRegionId, String cityRegionId, ICallback<String> callback) {
        mActivity.showLoadingBar(getString(R.string.psdk_tips_saving), false);
        uploadPersonInfo(gender, birthday, provinceRegionId, cityRegionId, callback);
    }

    /**
     * Fields given as "" are the ones left unchanged; the first and last API arguments are always
     * empty here.
     */
    private void uploadPersonInfo(String gender, String birthday, String provinceRegionId, String cityRegionId, final ICallback<String> callback) {
        PassportExtraApi.updatePersonalInfo("", gender, birthday, provinceRegionId, cityRegionId,
                "", new ICallback<String>() {
            @Override
            public void onSuccess(final String data) {
                if (!isAdded()) {
                    return;
                }
                // Only the exact string "success" counts as saved; the caller's onSuccess then
                // waits until the loading animation reports finished with state 2.
                if (!TextUtils.isEmpty(data) && "success".equals(data)) {
                    mActivity.dismissLoadingBar(true, mActivity.getString(R.string.psdk_half_info_save_success), new ProgressLoadingDrawable.LoadListener() {
                        @Override
                        public void onLoad(int failTimes, int state, boolean isFinish) {
                            if (isFinish && state == 2 && callback != null) {
                                callback.onSuccess(null);
                            }
                        }
                    });
                } else if (data != null && data.startsWith("P00181")) {
                    int xingHaoIndex = data.indexOf('#');
                    mActivity.dismissLoadingBar();
                    ConfirmDialog.showWhenRemoteSwiterOff(mActivity, data.substring(xingHaoIndex + 1), new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (callback != null) {
                                callback.onFailed(null);
                            }
                        }
                    });
                } else {
                    // Any other reply is shown as the failure message, or a generic text when
                    // empty, and the caller's onFailed runs at once.
                    String msg = PBUtils.isEmpty(data) ? mActivity.getString(R.string.psdk_half_info_save_failed) : data;
                    mActivity.dismissLoadingBar(false, msg, null);
                    if (callback != null) {
                        callback.onFailed(null);
                    }
                }
            }

            @Override
            public void onFailed(Object obj) {
                if (!isAdded()) {
                    return;
                }
                // On a network failure, the caller's onFailed runs only after the failure
                // animation reports finished with state 2.
                mActivity.dismissLoadingBar(false, getString(R.string.psdk_tips_network_fail_and_try), new ProgressLoadingDrawable.LoadListener() {
                    @Override
                    public void onLoad(int failTimes, int state, boolean isFinish) {
                        if (isFinish && state == 2 && callback != null) {
                            callback.onFailed(null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the profile, then the province/city lists; the lists are optional, so both their
     * success and failure continue to onSuccessNext with the profile.
     */
    private void requestPersonalInfo() {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_phone_loading_data_waiting));
        ModuleManager.getInstance().getPassportModule().sendDataToModule(PassportExBean.obtain(204), new Callback<UserInfo.LoginResponse>() {
            @Override
            public void onSuccess(final UserInfo.LoginResponse result) {
                //请求用户信息，请求城市信息
                PassportExtraApi.getCityList(new ICallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject obj) {
                        // Province and City keep static lists; a null reply leaves whatever they
                        // held before.
                        if (obj != null) {
                            Province.prepare(obj);
                            City.prepare(obj);
                        }
                        onSuccessNext(result);
                    }

                    @Override
                    public void onFailed(Object it) {
                        onSuccessNext(result);
                    }
                });
            }

            private void onSuccessNext(UserInfo.LoginResponse info) {
                PhoneEditPersonalInfoUI.this.personalInfo = info;
                initMcnt();
                // With a null profile nothing is refreshed, and no block pingbacks are sent.
                if (PhoneEditPersonalInfoUI.this.personalInfo != null) {
                    refreshUI(PhoneEditPersonalInfoUI.this.personalInfo);
                    // Checked province and city are reset before refreshCity redraws the row.
                    Province.resetCheckState();
                    City.resetCheckState();
                    refreshCity();
                    refreshProgress();
                    sendOnCreatePingback();
                }
            }

            @Override
            public void onFail(Object fail) {
                // On failure the form is replaced by the retry view described in onClick.
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                showOrHideNetWorkFailView(true);
            }
        });

    }

    /**
     * Each Mcnt value reflects its need flag at profile-load time; later edits do not update these
     * values.
     */
    private void initMcnt() {
        mAvatarMcnt = PBSpUtil.isNeedIcon() ? "0" : "1";
        mNicknameMcnt = PBSpUtil.isNeedNickname() ? "0" : "1";
        mIntroMcnt = PBSpUtil.isNeedSelfIntro() ? "0" : "1";
        mSexMcnt = PBSpUtil.isNeedGender() ? "0" : "1";
        mBirthMcnt = PBSpUtil.isNeedBirth() ? "0" : "1";
        mCityMcnt = PBSpUtil.isNeedCity() ? "0" : "1";
    }

    /**
     * Switches between the retry view and the scrolling form; exactly one of the two is visible.
     */
    private void showOrHideNetWorkFailView(boolean needShow) {
        if (needShow) {
            includeView.findViewById(R.id.phoneEmptyLayout).setVisibility(View.VISIBLE);
            includeView.findViewById(R.id.sv_edit_info).setVisibility(View.GONE);
        } else {
            includeView.findViewById(R.id.phoneEmptyLayout).setVisibility(View.GONE);
            includeView.findViewById(R.id.sv_edit_info).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the rows from a freshly loaded profile, then copies its icon and name into the
     * module's current user.
     */
    private void refreshUI(UserInfo.LoginResponse userInfo) {
        showOrHideNetWorkFailView(false);
        mActivity.dismissLoadingBar();
        if (userInfo != null) {
            viewHolder.setLoginBitmap(userInfo.icon, true);

            // Nickname and intro are shown only when not marked as needed, so placeholders stay
            // otherwise.
            if (!PassportSpUtils.isNeedNickname()) {
                mTvNickName.setText(userInfo.uname);
            }

            if (!PassportSpUtils.isNeedSelfIntro()) {
                mTvSelfIntro.setText(userInfo.self_intro);
            }

            if (!isBaseLine) {
                String sex = EditInfoUtils.getSex(mActivity, userInfo.gender);
                if (!PsdkUtils.isEmpty(sex)) {
                    mTvSex.setText(sex);
                    setTextClor(mTvSex, false);
                }

                String date = EditInfoUtils.formatBirthday(userInfo.birthday);
                if (!PsdkUtils.isEmpty(date)) {
                    // The birthday is shown without the year: everything after the first "-" of
                    // the formatted value.
                    String showTime = date.substring(date.indexOf("-") + 1);
                    mTvBirth.setText(showTime);
                    setTextClor(mTvBirth, false);
                }
            }

            mNickname = userInfo.uname;

            // The user from the passport module gets the loaded icon and name written into its
            // login response and is set back as current.
            UserInfo tmpUserInfo = (UserInfo) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(302));
            if (tmpUserInfo != null && tmpUserInfo.getLoginResponse() != null) {
                tmpUserInfo.getLoginResponse().icon = userInfo.icon;
                tmpUserInfo.getLoginResponse().uname = userInfo.uname;
                UserInfo.LoginResponse loginResponse = tmpUserInfo.getLoginResponse();
                loginResponse.uname = userInfo.uname;
                loginResponse.icon = userInfo.icon;
                tmpUserInfo.setLoginResponse(loginResponse);
                PL.setCurrentUser(tmpUserInfo);
                // Prepares the date picker with the loaded birthday; it is not shown here.
                showBirthSelectDialog();
            }
        }
        showIconAuditing();
    }

    /**
     * Hides the city row and its divider when either static list is empty; otherwise shows it,
     * wires its click, and labels it from the checked province and city.
     */
    private void refreshCity() {
        View layout = this.includeView.findViewById(R.id.city_layout);
        View line = this.includeView.findViewById(R.id.line_city);
        if (Province.sProvinces.isEmpty() || City.sCityMap.isEmpty()) {
            layout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            layout.setOnClickListener(this);

            line.setVisibility(View.VISIBLE);
            // With nothing checked the label is cleared.
            if (Province.sCheckedProvince == null || City.sCheckedCity == null) {
                mTvCity.setText(null);
            } else if (TextUtils.equals(Province.sCheckedProvince.name, City.sCheckedCity.name)) {
                // 直辖市
                mTvCity.setText(City.sCheckedCity.name);
            } else {
                // Otherwise the label reads province name, a space, then city name.
                StringBuilder buffer = new StringBuilder();
                buffer.append(Province.sCheckedProvince.name);
                buffer.append(" ");
                buffer.append(City.sCheckedCity.name);
                mTvCity.setText(buffer.toString());
            }
        }
        // Always recounts progress, since a city change affects one of the six items.
        refreshProgress();
    }

    /**
     * Seeds a new DatePickerPopWindow from personalInfo's birthday; a value that does not split
     * into three "-" parts uses the fixed defaults.
     */
    private void showBirthSelectDialog() {
        String date = EditInfoUtils.formatBirthday(personalInfo.birthday);
        if (!PsdkUtils.isEmpty(date)) {
            String[] data = date.split("-");
            if (data.length == 3) {
                int year = PsdkUtils.parseInt(data[0]);
                int month = PsdkUtils.parseInt(data[1]);
                int day = PsdkUtils.parseInt(data[2]);
                // The formatted month is one-based, so one is subtracted for the picker's
                // zero-based month.
                datePickerPopWindow = new DatePickerPopWindow(mActivity, this, dateListener, year, month - 1, day);
            } else {
                initDatePickerDialog();
            }
        } else {
            initDatePickerDialog();
        }
    }

    private void initDatePickerDialog() {

        datePickerPopWindow = new DatePickerPopWindow(mActivity, this, dateListener, 2000, 0, 1);
    }

    /**
     * 选择性别
     */
    private void showSexSelectDialog() {
        // The sex pop-up is created once; all four of its buttons report to this page's onClick.
        if (sexPopupMenu == null) {
            sexPopupMenu = new SexModifyPopupMenu(mActivity);
            sexPopupMenu.getBoyButton().setOnClickListener(this);
            sexPopupMenu.getGirlButton().setOnClickListener(this);
            sexPopupMenu.getTvCancel().setOnClickListener(this);
            sexPopupMenu.getTvSexyOk().setOnClickListener(this);
        }
        // The current row text picks the preset: the male label checks the boy button, and
        // anything else, including a placeholder, checks the girl button.
        String sex = mTvSex.getText().toString();
        if (getString(R.string.psdk_edit_info_male).equals(sex)) {
            sexPopupMenu.getBoyButton().setChecked(true);
        } else {
            sexPopupMenu.getGirlButton().setChecked(true);
        }
        sexPopupMenu.showAtLocation(includeView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the flag raised in onViewCreated, hides the keyboard, releases the view holder
        // and stops the user tracker.
        LoginFlow.get().setFromFullEditPage(false);
        imm.hideSoftInputFromWindow(includeView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        viewHolder.onDestroyView();
        mUserTracker.stopTracking();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (viewHolder != null) {
            // Results from the avatar capture or crop flow are handled by the view holder.
            viewHolder.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while the avatar, sex, date or city pop-up is showing, so it does not
        // leave the page; the pop-ups are not dismissed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (viewHolder != null && viewHolder.popWindow != null && viewHolder.popWindow.isShowing()) {
                return true;
            } else if (sexPopupMenu != null && sexPopupMenu.isShowing()) {
                return true;
            } else if (datePickerPopWindow != null && datePickerPopWindow.isShowing()) {
                return true;
            } else if (cityPopWindow != null && cityPopWindow.isShowing()) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hiding is posted to the view's queue so it runs after the current event, and only when the
     * keyboard service is active.
     */
    private void hideSoftInput() {
        includeView.post(new Runnable() {
            @Override
            public void run() {
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(includeView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }

    /**
     * Part of IEditInfoUI; a clipped avatar needs no action on this page.
     */
    @Override
    public void onClipAvatarSuccess(String path) {
    }

    @Override
    public void showLoading() {
        mActivity.showLoadingBar(R.string.psdk_tips_upload_avator_going);
    }

    @Override
    public void dismissLoading() {
        mActivity.dismissLoadingBar();
    }

    /**
     * Both save-button callbacks from the holder only recount progress, since this page has no
     * save button.
     */
    @Override
    public void unfreezeSaveButton() {
        refreshProgress();
    }

    /**
     * Counts the items no longer needed, with province and city together as one, and shows the
     * count against MAX_COUNT_ITEM; for example, avatar and nickname filled with everything else
     * needed gives 2 of 6.
     */
    private void refreshProgress() {
        if (!isAdded()) {
            return;
        }
        int radio = 0;
        radio += PBSpUtil.isNeedIcon() ? 0 : 1;
        radio += PBSpUtil.isNeedNickname() ? 0 : 1;
        radio += PBSpUtil.isNeedBirth() ? 0 : 1;
        radio += PBSpUtil.isNeedCity() || PBSpUtil.isNeedProvince() ? 0 : 1;
        radio += PBSpUtil.isNeedGender() ? 0 : 1;
        radio += PBSpUtil.isNeedSelfIntro() ? 0 : 1;

        mTvProgressBar.setMax(MAX_COUNT_ITEM);
        mTopProgressLayout.setVisibility(View.VISIBLE);
        mIvProgressBarDiv.setVisibility(View.VISIBLE);
        // Zero filled items hide the bar and show the zero-progress text.
        if (radio == 0) {
            mTvProgressBar.setVisibility(View.GONE);
            tvProgress.setTextColor(mActivity.getResources().getColor(R.color.psdk_progress_text_color));
            tvProgress.setText(mActivity.getString(R.string.psdk_edit_info_zero));
        } else if (radio == MAX_COUNT_ITEM) {
            mTvProgressBar.setVisibility(View.VISIBLE);
            mTvProgressBar.setProgressDrawable(ContextCompat.getDrawable(mActivity, R.drawable.psdk_editinfo_progress_bg_green));
            mTvProgressBar.setProgress(radio);
            PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
            tvProgress.setTextColor(PBUtils.parseColor(uiBean.greenTextColor));
            tvProgress.setText(mActivity.getString(R.string.psdk_editinfo_cur_process, radio));
            if (isFirstEntrance()) {
                includeView.findViewById(R.id.psdk_ll_top_guide).setVisibility(View.GONE);
            }
        } else {
            mTvProgressBar.setVisibility(View.VISIBLE);
            mTvProgressBar.setProgressDrawable(ContextCompat.getDrawable(mActivity, R.drawable.psdk_editinfo_progress_bg));
            mTvProgressBar.setProgress(radio);
            tvProgress.setTextColor(mActivity.getResources().getColor(R.color.psdk_progress_text_color));
            tvProgress.setText(mActivity.getString(R.string.psdk_editinfo_cur_process, radio));
        }
        // Cleared after every call, so the guide can be hidden only by the first refresh.
        setFirstEntrance(false);
    }

    private boolean isFirstEntrance;

    private void setFirstEntrance(boolean first) {
        isFirstEntrance = first;
    }

    private boolean isFirstEntrance() {
        return isFirstEntrance;
    }

    @Override
    public void onResultNotOK() {
        if (isBaseLine) {
            PBPingback.click("psprt_icon_cncl", getRpage());
        }
    }

    /**
     * After an upload the icon is stored on personalInfo, marked as no longer needed, and flagged
     * as under audit until the flag is cleared elsewhere.
     */
    @Override
    public void onUploadSuccess(String icon) {
        if (isBaseLine) {
            PBPingback.click("psprt_icon_ok", getRpage());
        }
        //上传成功,需要显示在我的资料
        if (personalInfo != null) {
            personalInfo.icon = icon;
        }
        PassportSpUtils.setNeedIcon(false);
        PBSpUtil.setIconAuditing(true);
        showIconAuditing();
    }

    /**
     * A changed, valid nickname differing from mNickname takes one branch and anything else the
     * other; both end in refreshProgress.
     */
    @Override
    public void onTextChanged(String nickName) {
        if (mNickname != null && !mNickname.equals(nickName) && EditInfoUtils.validName(nickName)) {
            unfreezeSaveButton();
        } else {
            freezeSaveButton();
        }
    }

    private void freezeSaveButton() {
        refreshProgress();
    }

    private void onClickBack() {
        if (!isAdded()) {
            return;
        }
        mActivity.sendBackKey();
    }

    /**
     * 拿到rpage
     */
    private String getRpage() {
        return isBaseLine ? "set_pwd" : "personaldata_modify";
    }

    /**
     * Date and city pop-up buttons only send pingbacks here; saving runs through dateListener and
     * cityListener.
     */
    @Override
    public void onDateClick(boolean isConfirm) {
        if (isConfirm) {
            PBPingback.click("save_birth", "embed_birth", RPAGE, mBirthMcnt);
        } else {
            PBPingback.click("back", "embed_birth", RPAGE, mBirthMcnt);
        }
    }

    @Override
    public void onCityBtnClick(boolean isConfirm) {
        if (isConfirm) {
            PBPingback.click("save_pos", "embed_pos", RPAGE, mCityMcnt);
        } else {
            PBPingback.click("back", "embed_pos", RPAGE, mCityMcnt);
        }
    }

    /**
     * Type 0 edits the nickname and type 1 the intro; when the dialog closes, both rows and the
     * progress are refreshed from the current user. Nothing opens while the activity is finishing.
     */
    private void showNickOrIntroDialog(int type, String nickname) {
        if (mActivity.isFinishing()) return;
        Dialog nickOrSignDialog = new EditNickSignBottomDialog(mActivity, R.style.psdk_Theme_dialog, type, nickname);
        nickOrSignDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PassportLog.d(TAG, "nick or selfintro dismiss");
                refreshNicknameAndIntro();
                refreshProgress();
            }
        });
        nickOrSignDialog.show();
    }

}
