/*
 * Lets the user pick a birthday on a date picker and shows the matching astrological sign as the
 * date changes. On save, future dates are rejected and the date is sent as a timestamp through the
 * inherited updateInfo. Once the server confirms, onSaved clears the need-birth flag and closes
 * the activity. The back text in the title bar also closes it, without saving.
 */
package com.iqiyi.pexui.editinfo;

import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;

import java.util.Calendar;

import psdk.view.PDatePicker;
import psdk.v.PTB;

public class MultiEditInfoBirthdayUI extends MultiEditinfoFragment {

    private PDatePicker mDatePicker;
    private TextView tv_astro;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.psdk_multieditinfo_birthday, container, false);
        PTB ptb = view.findViewById(R.id.phoneTitleLayout);
        TextView tv_save = view.findViewById(R.id.tv_save);
        tv_astro = view.findViewById(R.id.tv_astro);

        // The picker is inflated through a Holo Light themed inflater. The dark layout is used
        // only in dark mode on SDK versions above P.
        ContextThemeWrapper contextContextThemeWrapper = new ContextThemeWrapper(mActivity, android.R.style.Theme_Holo_Light);
        LayoutInflater contextInflater = LayoutInflater.from(mActivity).cloneInContext(contextContextThemeWrapper);
        View rootView;
        if (PBUtils.isDrakMode(mActivity) && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            rootView = contextInflater.inflate(R.layout.psdk_fragment_date_dark, container, false);
        } else {
            rootView = contextInflater.inflate(R.layout.psdk_fragment_date, container, false);
        }

        mDatePicker = rootView.findViewById(R.id.datePicker);
        // 去掉日历组件EditView的焦点
        mDatePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        Calendar calendar = Calendar.getInstance();
        // The picker starts at today's date.
        mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        mDatePicker.getCalendarView().setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // The picker month is zero-based, the same as the month passed to getAstro when
                // the view opens.
                tv_astro.setText(EditInfoUtils.getAstro(mActivity, month, dayOfMonth));
            }
        });
        tv_astro.setText(EditInfoUtils.getAstro(mActivity, mDatePicker.getMonth(), mDatePicker.getDayOfMonth()));

        FrameLayout datePickerHolder = view.findViewById(R.id.datePicker_holder);
        datePickerHolder.addView(rootView);

        tv_save.setOnClickListener(v -> onClickSave());
        // Leaving here skips the birthday, still showing the success toast and finishing the
        // activity.
        ptb.getLeftTextTv().setOnClickListener(v -> {
            PToast.toast(mActivity, R.string.psdk_phone_my_account_reg_success);
            mActivity.finish();
        });
        return view;
    }

    /**
     * Compares the year, then the month, then the day with today, so a later day in the current
     * month is refused. The date is formatted as year-month-day with the zero-based month plus
     * one, padded only below 10, and the day unpadded: month 2, day 5 becomes "-03-5". It is then
     * converted with EditInfoUtils.convertDateToTimestamp.
     */
    private void onClickSave() {
        Calendar calendar = Calendar.getInstance();
        int year = mDatePicker.getYear();
        int month = mDatePicker.getMonth();
        int dayOfMonth = mDatePicker.getDayOfMonth();
        int currentYear = calendar.get(Calendar.YEAR);
        if (year > currentYear) {
            PToast.toast(mActivity, R.string.psdk_half_info_year_cant_set_future);
            return;
        } else if (year == currentYear) {
            int currentMonth = calendar.get(Calendar.MONTH);
            if (month > currentMonth) {
                PToast.toast(mActivity, R.string.psdk_half_info_month_cant_set_future);
                return;
            } else if (month == currentMonth) {
                if (dayOfMonth > calendar.get(Calendar.DATE)) {
                    PToast.toast(mActivity, R.string.psdk_half_info_day_cant_set_future);
                    return;
                }
            }
        }
        //更改时间戳格式
        String birthData = String.valueOf(EditInfoUtils.convertDateToTimestamp((year + "-" + (month < 9 ? "0" + (month + 1) : "" + (month + 1)) + "-" + dayOfMonth)));
        // The birthday goes in the middle argument with the others empty; MultiEditInfoGenderUI
        // sends gender in the third.
        updateInfo("", birthData, "");
    }

    @Override
    protected void onSaved() {
        // Clears the need-birth flag, so the step is not asked again.
        PassportSpUtils.setNeedBirth(false);
        PToast.toast(mActivity, R.string.psdk_phone_my_account_reg_success);
        mActivity.finish();
    }
}
