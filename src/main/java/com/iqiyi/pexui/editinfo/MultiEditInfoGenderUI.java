/*
 * Lets the user pick a gender. Tapping a row shows its check mark, hides the other, and at once
 * saves "1" for boy or "0" for girl through the inherited updateInfo. After the save is confirmed,
 * onSaved clears the need-gender flag and opens MultiEditInfoBirthdayUI, so gender comes before
 * birthday. The back text in the title bar skips both steps and closes the activity.
 */
package com.iqiyi.pexui.editinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.psdk.exui.R;

import psdk.v.PTB;

public class MultiEditInfoGenderUI extends MultiEditinfoFragment {

    private View boy_choice;
    private View girl_choice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.psdk_multieditinfo_gender, container, false);
        PTB ptb = view.findViewById(R.id.phoneTitleLayout);
        View rl_boy = view.findViewById(R.id.rl_boy);
        View rl_girl = view.findViewById(R.id.rl_girl);
        boy_choice = view.findViewById(R.id.boy_choice);
        girl_choice = view.findViewById(R.id.girl_choice);
        rl_boy.setOnClickListener(v -> onClickBoy());
        rl_girl.setOnClickListener(v -> onClickGirl());
        ptb.getLeftTextTv().setOnClickListener(v -> {
            PToast.toast(mActivity, R.string.psdk_phone_my_account_reg_success);
            mActivity.finish();
        });
        return view;
    }

    private void onClickBoy() {
        boy_choice.setVisibility(View.VISIBLE);
        girl_choice.setVisibility(View.GONE);
        updateInfo("", "", "1");
    }

    private void onClickGirl() {
        girl_choice.setVisibility(View.VISIBLE);
        boy_choice.setVisibility(View.GONE);
        updateInfo("", "", "0");
    }

    @Override
    protected void onSaved() {
        PassportSpUtils.setNeedGender(false);
        // The birthday step is added on top of this one, passing true to addFragment.
        mActivity.addFragment(new MultiEditInfoBirthdayUI(), "MultiEditInfoBirthdayUI", true);
    }

}
