/*
 * Drives a nickname input. The caller assigns the public view fields and then calls initView. An
 * input filter rejects any insert that would push the PsdkUtils text length past 32. A watcher
 * forwards each change to IEditInfoUI and updates the clear icon, counter and error label.
 * nameSaved is only stored and returned for the caller.
 */
package com.iqiyi.pexui.info.helper;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.pexui.editinfo.IEditInfoUI;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;

import org.velreren.android.video.ui.account.base.PBActivity;

import psdk.view.PTextWatcher;

public class EditNicknameViewHolder {

    private final PBActivity mActivity;
    public EditText mNicknameEdit;
    public ImageView mDelImg;
    public TextView mErrorTex; //错误提示
    public TextView mNumCountTex;
    private boolean nameSaved;

    public boolean isNameSaved() {
        return nameSaved;
    }

    public void setNameSaved(boolean flag) {
        this.nameSaved = flag;
    }

    private final IEditInfoUI mIEditInfoUI;

    public EditNicknameViewHolder(PBActivity activity, IEditInfoUI iEditInfoUI) {
        mActivity = activity;
        mIEditInfoUI = iEditInfoUI;
    }

    /**
     * Precondition: mNicknameEdit must be assigned before this call. The final step puts the
     * cursor at the end of any preset text.
     */
    public void initView() {
        mNicknameEdit.addTextChangedListener(new NicknameWatcher());
        mNicknameEdit.setFilters(new InputFilter[] { new CustomFilter() });
        mNicknameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        mNicknameEdit.setSelection(mNicknameEdit.getText().length());
    }

    private static class CustomFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Measures the whole existing text plus the whole insert, not the replaced range.
            // Example: 30 existing plus a 4-long paste gives 34, which is over 32, so "" drops the
            // entire paste; null accepts it unchanged.
            int destLen = PsdkUtils.getTextLength(String.valueOf(dest));
            int sourceLen = PsdkUtils.getTextLength(String.valueOf(source));
            return destLen + sourceLen > 32 ? "" : null;
        }
    }

    private class NicknameWatcher extends PTextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            String nickname = String.valueOf(s);
            // Forwarded on every change, before any view is updated.
            mIEditInfoUI.onTextChanged(nickname);
            // Only mErrorTex is null-checked; mDelImg and mNumCountTex must be assigned before
            // typing starts.
            if (null != mErrorTex) {
                mErrorTex.setVisibility(View.INVISIBLE);
            }
            if (TextUtils.isEmpty(s)) {
                mDelImg.setVisibility(View.INVISIBLE);
                mNumCountTex.setVisibility(View.VISIBLE);
                mNumCountTex.setText(mActivity.getString(R.string.psdk_half_info_edit_num_count, 0));
                mNumCountTex.setTextColor(mActivity.getResources().getColor(R.color.psdk_text_hint_color));
            } else {
                mDelImg.setVisibility(View.VISIBLE);
                mNumCountTex.setVisibility(View.VISIBLE);
                // Over 32, the counter turns red and a toast explains the limit.
                if (PsdkUtils.getTextLength(nickname) > 32) {
                    mNumCountTex.setTextColor(PsdkUtils.parseColor("#d0021b"));
                    PToast.toast(mActivity, R.string.psdk_half_info_nickname_within_number);
                } else {
                    mNumCountTex.setTextColor(mActivity.getResources().getColor(R.color.psdk_text_hint_color));
                }
                // The counter shows the length rounded through getHalfUpInt, while the empty
                // branch shows 0 directly.
                int textSize = PBUtils.getHalfUpInt(PsdkUtils.getTextLength(nickname));
                mNumCountTex.setText(mActivity.getString(R.string.psdk_half_info_edit_num_count, textSize));
            }
        }
    }

}
