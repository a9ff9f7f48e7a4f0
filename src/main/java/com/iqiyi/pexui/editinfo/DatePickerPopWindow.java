/*
 * A full-screen popup that embeds a date picker styled with Holo Light, with a dark layout on
 * newer devices in dark mode. Confirm passes the date to the OnDateSetListener, dismisses the
 * popup and then tells a parent page that implements DateBtnInterface. The year passed to the
 * listener is the stored uploadYear from the constructor, while month and day are read from the
 * picker.
 */
package com.iqiyi.pexui.editinfo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.base.PUIPage;

import psdk.view.PDatePicker;

public class DatePickerPopWindow extends PopupWindow {
    /**
     * Set once from defaultYear and passed as the year argument on confirm.
     */
    private int uploadYear;
    private DateBtnInterface dateBtnInterface;

    public interface DateBtnInterface {
        void onDateClick(boolean confirm);
    }

    public DatePickerPopWindow(Activity activity, PUIPage parentPage, DatePickerDialog.OnDateSetListener onDateSetListener, int defaultYear, int defaultMonth, int defaultDay) {
        // Delegates with saveBtn false, which keeps the layout's default confirm label.
        this(activity, parentPage, onDateSetListener, defaultYear, defaultMonth, defaultDay, false);
    }

    public DatePickerPopWindow(Activity activity, PUIPage parentPage, DatePickerDialog.OnDateSetListener onDateSetListener, int defaultYear, int defaultMonth, int defaultDay, boolean saveBtn) {
        super(activity.getLayoutInflater().inflate(R.layout.psdk_date_modify_popup,null), LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        this.uploadYear = defaultYear;
        setOutsideTouchable(false);
        setFocusable(true);

        if (parentPage instanceof DateBtnInterface) {
            this.dateBtnInterface = (DateBtnInterface) parentPage;
        }

        LinearLayout ll_picker = (LinearLayout) getContentView().findViewById(R.id.ll_picker);
        TextView cancel = (TextView) this.getContentView().findViewById(R.id.tv_cancel);
        TextView textView = (TextView) this.getContentView().findViewById(R.id.tv_sexy_ok);
        if (saveBtn) {
            textView.setText(activity.getString(R.string.psdk_phone_my_account_save));
        }

        View dateView;
        // Cloning the inflater with a Holo Light wrapper makes the picker inflate under that theme
        // whatever the activity's theme is.
        ContextThemeWrapper ctw = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light);
        LayoutInflater inflater = LayoutInflater.from(activity).cloneInContext(ctw);
        // The dark layout is used only when PBUtils reports dark mode and the SDK is above P (API
        // 28); otherwise the light layout is used.
        if (PBUtils.isDrakMode(activity) && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            dateView = inflater.inflate(R.layout.psdk_fragment_date_dark, null, false);
        } else {
            dateView = inflater.inflate(R.layout.psdk_fragment_date, null, false);
        }

        PDatePicker datePicker = (PDatePicker) dateView.findViewById(R.id.datePicker);
        // FOCUS_BLOCK_DESCENDANTS stops the picker's inner fields from taking focus, so they
        // cannot be edited by keyboard.
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        // Starts at year 2000 with the caller's month and day. DatePicker months are zero-based,
        // so defaultMonth 0 means January.
        datePicker.updateDate(2000, defaultMonth, defaultDay);
        // Capping at the current time makes future dates unselectable.
        datePicker.setMaxDate(System.currentTimeMillis());

        ll_picker.addView(dateView);

        // Cancel reports false before dismissing, the reverse of confirm, which dismisses and then
        // reports true.
        cancel.setOnClickListener(v -> {
            if (null != dateBtnInterface) {
                dateBtnInterface.onDateClick(false);
            }
            dismiss();
        });

        textView.setOnClickListener(v -> {
            onDateSetListener.onDateSet(datePicker, uploadYear, datePicker.getMonth(), datePicker.getDayOfMonth());
            dismiss();
            if (null != dateBtnInterface) {
                dateBtnInterface.onDateClick(true);
            }
        });

        // Tapping outside the picker area dismisses the popup without calling any listener.
        getContentView().findViewById(R.id.root_layout).setOnClickListener(v -> dismiss());
    }
}
