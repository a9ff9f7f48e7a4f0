/*
 * Shared base for password-change pages: it binds a strength hint text and three strength bars
 * from includeView, checks a candidate password, and repaints the bars for a strength level.
 * Subclasses must call initView before either setPwdStrength overload, because both write to the
 * views it looks up. checkPasswdValid returns the message for the first rule that fails, or null
 * if all pass, and logs a click pingback for each failure.
 */
package com.iqiyi.pui.modifypwd;

import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.register.RegisterHelper;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.pui.base.AccountBaseUIPage;

import org.velreren.android.video.ui.account.R;

/**
 * 修改密码的UI层
 */
public abstract class AbsModifyPwdUI extends AccountBaseUIPage {

    protected TextView tv_strength_tips;
    /**
     * Three bars in a row; setPwdStrength sets the normal drawable on as many of them as the level
     * says.
     */
    protected View pwdStrenthWeakView, pwdStrenthMediemView, pwdStrenthStrongView;

    /**
     * includeView must already be set, since every field here is looked up from it; until this
     * runs the fields are null.
     */
    public void initView() {
        tv_strength_tips = (TextView)includeView.findViewById(R.id.tv_strength_tips);
        pwdStrenthWeakView = includeView.findViewById(R.id.view1);
        pwdStrenthMediemView = includeView.findViewById(R.id.view2);
        pwdStrenthStrongView = includeView.findViewById(R.id.view3);
    }

    // 设置密码强度提示
    protected void setPwdStrength(int level) {
        // Always updates the hint text along with the bars.
        setPwdStrength(level, true);
    }
    /**
     * Rules are checked in a fixed order: invalid characters, then length 8 to 20, then at least
     * two of letters, digits and symbols. Only the first failure is reported, so a short password
     * with invalid characters gets the invalid-character message.
     */
    protected String checkPasswdValid(String mPasswd) {
        // 检测密码是否有效
        if(!RegisterHelper.checkValid(mPasswd)) {
            String invalid = mActivity.getString(R.string.psdk_phone_my_account_reg_phone_pwd_invalid);
            PBPingback.click("psprt_mimabaohanwuxiaozifu", getRpage());
            return invalid;
        }
        // 检测密码长度是否合法
        if(!RegisterHelper.checkLength(8, 20, mPasswd)) {
            String outOfRange = mActivity.getString(R.string.psdk_phone_my_account_reg_phone_pwd_too_short);
            PBPingback.click("psprt_mimachangduyingweibadaoershigezifu", getRpage());
            return outOfRange;
        }
        // 检测密码是否有字母数字符号中的两种构成
        if(!RegisterHelper.checkComplexity(mPasswd)) {
            String hintStr = mActivity.getString(R.string.psdk_phone_my_account_reg_phone_pwd_hint);
            PBPingback.click("psprt_mimayingweizimushuzizifuzhongdeliangzhong", getRpage());
            return hintStr;
        }

        // Null means the password passed every rule.
        return null;
    }

    /**
     * level == 3 高
     * level == 2 中
     * level == 1 低
     * level == 0 清空
     *
     * @param level
     * @param updateTips 修改提示文字
     */
    protected void setPwdStrength(int level, boolean updateTips) {
        // The number of bars given the normal drawable equals level; for example, level 2 gives
        // the weak and medium bars the normal drawable and the strong bar the other one. A level
        // outside 0 to 3 matches no case and leaves the views and text as they were.
        switch (level) {
            case 3:
                pwdStrenthWeakView.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                pwdStrenthMediemView.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                pwdStrenthStrongView.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                // With updateTips false, only the bars are repainted and the hint text stays as it
                // was.
                if (updateTips) {
                    tv_strength_tips.setText(R.string.psdk_phone_my_account_strenth3);
                }
                break;
            case 2:
                pwdStrenthWeakView.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                pwdStrenthMediemView.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                pwdStrenthStrongView.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                if (updateTips) {
                    tv_strength_tips.setText(R.string.psdk_phone_my_account_strenth2);
                }
                break;
            case 1:
                pwdStrenthWeakView.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                pwdStrenthMediemView.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                pwdStrenthStrongView.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                if (updateTips) {
                    tv_strength_tips.setText(R.string.psdk_phone_my_account_strenth1);
                }
                break;
            case 0:
                pwdStrenthWeakView.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                pwdStrenthMediemView.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                pwdStrenthStrongView.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                if (updateTips) {
                    tv_strength_tips.setText(R.string.psdk_phone_my_account_strenth0);
                }
                break;
        }
    }
}
