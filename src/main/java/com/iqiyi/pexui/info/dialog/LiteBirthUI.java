/*
 * Half-screen dialog where a logged-in user picks a birth date. Saving first runs
 * checkDateAvaliable, which rejects future dates and stores the chosen day as a timestamp string
 * in mCurBirth. The request then sends that value through PassportExtraApi.updatePersonalInfo. On
 * success the cached user gets the new birthday, the need-birth flag is cleared and the activity
 * finishes. Close and back also finish the whole activity.
 */
package com.iqiyi.pexui.info.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.pexui.editinfo.EditInfoUtils;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.lite.LiteBaseFragment;

import java.util.Calendar;

import org.velreren.android.video.ui.account.extraapi.PassportExtraApi;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import psdk.view.PDatePicker;

public class LiteBirthUI extends LiteBaseFragment {

    private View mContentView;
    private TextView mTitleTex;
    private ImageView mCloseImg;
    private PDatePicker mDatePicker;
    private TextView mSaveTex;
    private Calendar mCalendar;


    /**
     * Set only by checkDateAvaliable just before a save request. The success callback reads it to
     * update the cached user.
     */
    private String mCurBirth;

    public static final String TAG = "LiteBirthUI";
    public static final String RPAGE = "psprt_embed_bith";


    public static void show(LiteAccountActivity mActivity){
        final LiteBirthUI liteBirthUI = new LiteBirthUI();
        liteBirthUI.show(mActivity,TAG);
    }

    protected View getContentView() {
        // Wraps the activity in Theme_Holo_Light, so the inflated layout resolves its styles from
        // that theme rather than from the activity's theme.
        Context context = new ContextThemeWrapper(mActivity, android.R.style.Theme_Holo_Light);
        LayoutInflater localInflater = LayoutInflater.from(mActivity).cloneInContext(context);
        return localInflater.inflate(R.layout.psdk_half_info_birth, null);
    }

    @NonNull
    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        mContentView = getContentView();
        mTitleTex = (TextView) mContentView.findViewById(R.id.psdk_half_info_title);
        mCloseImg = (ImageView) mContentView.findViewById(R.id.psdk_half_info_close);
        mDatePicker = (PDatePicker) mContentView.findViewById(R.id.psdk_half_info_datepicker);
        mSaveTex = (TextView) mContentView.findViewById(R.id.psdk_half_info_save);

        mTitleTex.setText(R.string.psdk_half_info_select_birth_title);

        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
                PassportPingback.clickL("psprt_close", RPAGE);
            }
        });
        // Stops the picker's inner views from taking focus.
        mDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        // Captures "today" once, when the view is created. Both the picker's start date and the
        // save-button check below use this instant.
        mCalendar = Calendar.getInstance();
        mDatePicker.updateDate(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        mDatePicker.getCalendarView().setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                // Save is enabled only while the selected day differs from the captured today.
                // Picking today again disables it.
                if (year == mCalendar.get(Calendar.YEAR) && month == mCalendar.get(Calendar.MONTH) && dayOfMonth == mCalendar.get(Calendar.DAY_OF_MONTH)) {
                    mSaveTex.setEnabled(false);
                } else {
                    mSaveTex.setEnabled(true);
                }
            }
        });
        mSaveTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportPingback.clickL("psprt_bith_ok", RPAGE);
                // Must run before the request, because it both rejects future dates and fills
                // mCurBirth.
                if (!checkDateAvaliable()) {
                    return;
                }

                showLoading();

                // Only the birthday argument is non-empty, so this request changes only that
                // field.
                PassportExtraApi.updatePersonalInfo("", "", "", mCurBirth, "", "", new ICallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // The response can arrive after the fragment has been detached, so UI work
                        // is skipped then.
                        if (!isAdded()) {
                            return;
                        }
                        dismissLoading();
                        if (!TextUtils.isEmpty(response) && response.equals("success")) {
                            // Edits a clone of the user info and installs it with setCurrentUser,
                            // rather than changing the current user in place.
                            UserInfo userInfo = PL.cloneUserInfo();
                            userInfo.getLoginResponse().birthday = mCurBirth;
                            PL.setCurrentUser(userInfo);
                            PToast.toast(mActivity, R.string.psdk_half_info_save_success);
                            jumpToNextPage();
                        } else {
                            // For responses with this prefix, the text after the first '#' is
                            // shown in a dialog. With no '#', indexOf returns -1 and the whole
                            // response is shown.
                            if (response != null && response.startsWith("P00181")) {
                                int index = response.indexOf("#");
                                String content = response.substring(index + 1);
                                ConfirmDialog.showWhenRemoteSwiterOff(mActivity, content, null);
                            } else {
                                PToast.toast(mActivity, R.string.psdk_half_info_save_failed);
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
        });

        PassportPingback.showL(RPAGE);
        return createContentView(mContentView);
    }

    /*select date limited*/
    private boolean checkDateAvaliable() {
        // The picker's month is 0-based, like Calendar.MONTH. The checks compare year, then month,
        // then day against now, and stop at the first field that is later.
        int year = mDatePicker.getYear();
        int month = mDatePicker.getMonth();
        int day = mDatePicker.getDayOfMonth();
        Calendar calendar = Calendar.getInstance();
        if (year > calendar.get(Calendar.YEAR)) {
            PToast.toast(mActivity, mActivity.getString(R.string.psdk_half_info_year_cant_set_future));
            return false;
        } else if (year == calendar.get(Calendar.YEAR)) {
            if (month > calendar.get(Calendar.MONTH)) {
                PToast.toast(mActivity, mActivity.getString(R.string.psdk_half_info_month_cant_set_future));
                return false;
            } else if (month == calendar.get(Calendar.MONTH)) {
                if (day > calendar.get(Calendar.DAY_OF_MONTH)) {
                    PToast.toast(mActivity, mActivity.getString(R.string.psdk_half_info_day_cant_set_future));
                    return false;
                }
            }
        }
        // Builds a year-month-day string with a 1-based, zero-padded month. Picker month 2 and day
        // 5 give "...-03-5", since the day is not padded.
        String date = year + "-";
        if (month < 9) {
            month = month + 1;
            date = date + "0" + month;
        } else {
            month = month + 1;
            date = date + month;
        }
        date = date + "-" + day;

        // EditInfoUtils turns the date string into a timestamp, and the value is kept as its
        // decimal string.
        mCurBirth = String.valueOf(EditInfoUtils.convertDateToTimestamp(date));
        return true;
    }

    private void jumpToNextPage() {
        // Clears the flag that LiteGenderUI checks before chaining to this dialog.
        PassportSpUtils.setNeedBirth(false);
        finishActivity();
    }

    @Override
    public void showLoading()
    {
        mActivity.showLoginLoadingBar(getString(R.string.psdk_tips_saving));
    }

    @Override
    public void dismissLoading()
    {
        mActivity.dismissLoadingBar();
    }

    @Override
    protected void onBackKeyEvent()
    {
        // Back closes the whole activity, not just this dialog.
        finishActivity();
    }
}
