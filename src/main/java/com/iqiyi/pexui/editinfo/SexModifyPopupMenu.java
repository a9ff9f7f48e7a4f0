/*
 * Shows a full-screen, focusable popup inflated from a layout that holds girl and boy radio
 * buttons plus cancel and confirm text views. The popup itself handles only dismissal on a tap on
 * its root layout. The radio buttons and text views are exposed through getters so the caller
 * attaches the selection and confirm behaviour.
 */
package com.iqiyi.pexui.editinfo;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.util.PBUIHelper;

public class SexModifyPopupMenu extends PopupWindow {
    private View root = null;
    private RadioButton girlButton = null;
    private RadioButton boyButton = null;
    private TextView tvCancel;
    private TextView tvSexyOk;

    RadioButton getGirlButton() {
        return girlButton;
    }

    RadioButton getBoyButton() {
        return boyButton;
    }

    public TextView getTvCancel() {
        return tvCancel;
    }

    public TextView getTvSexyOk() {
        return tvSexyOk;
    }

    public SexModifyPopupMenu(Activity activity) {
        super(activity.getLayoutInflater().inflate(R.layout.psdk_sex_modify_popup_menu, null), FrameLayout.LayoutParams.MATCH_PARENT,  // 宽
                FrameLayout.LayoutParams.MATCH_PARENT);
        // getContentView returns the view inflated in the super call, so every later findViewById
        // in findViews searches that layout.
        root = getContentView();
        // Outside touches are disabled, and the window covers the whole screen anyway. Tapping the
        // root layout's background, wired in findViews, is therefore what closes the popup.
        this.setOutsideTouchable(false);
        this.setFocusable(true);
        findViews();
    }


    private void findViews() {
        girlButton = root.findViewById(R.id.girl);
        PBUIHelper.setRadioButtonBg(girlButton, false);
        boyButton = root.findViewById(R.id.boy);
        PBUIHelper.setRadioButtonBg(boyButton, true);
        tvCancel = root.findViewById(R.id.tv_cancel);
        tvSexyOk=root.findViewById(R.id.tv_sexy_ok);
        // Clicks that land directly on the full-screen root layout dismiss the popup.
        root.findViewById(R.id.root_layout).setOnClickListener(v->{
            dismiss();
        });

    }

}
