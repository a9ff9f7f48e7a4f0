/*
 * Helpers shared by the task center screens. setCenterTextAndIcon puts a drawable after a label.
 * getOpenContent and convertAction turn a jump type, action and attachment into a Content that
 * SSOpen can open, filling in user id and app version. getSignUrl builds a sign-in address the
 * same way, and setIntegralVal caps the length of a score string.
 */
package com.ixsatro.mobile.video.taskmodule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.ui.widget.CenterAlignImageSpan;

public class TaskUtils {

    /**
     * Appends the placeholder "[icon]" and covers it with a centered image span. For value "More"
     * (length 4) the span runs from 4 to 10, so the placeholder text is replaced by the drawable.
     * setBounds is needed because an ImageSpan draws nothing sensible on zero bounds.
     */
    public static void setCenterTextAndIcon(Context context, TextView tv, String value, int resID) {
        Drawable dra = context.getResources().getDrawable(resID);
        dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(dra);
        SpannableString sp = new SpannableString(value + "[icon]");
        sp.setSpan(imageSpan, value.length(), (value + "[icon]").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(sp);
    }

    /**
     * The same action string is written into four Content fields, so whichever field the opener
     * reads for this jump type finds it. The attachment goes into league_type.
     */
    public static Content getOpenContent(String jumpType, String jumpAction, String jumpAttATTR) {
        Content mContent = new Content();
        mContent.setJump_type(jumpType);
        mContent.setNew_version_type(jumpType);
        // Only these four jump kinds get placeholder substitution; other kinds keep the action
        // exactly as given.
        switch (mContent.getNew_version_type()) {
            case APP:
            case H5_AUTO:
            case H5:
            case BROWSER:
                jumpAction = convertAction(SSApplication.mSSAphoneApp, jumpAction);
                break;
        }
        mContent.setNumarticleid(jumpAction);
        mContent.setJump_url(jumpAction);
        mContent.setNew_version_action(jumpAction);
        mContent.setVc2clickgourl(jumpAction);
        mContent.setLeague_type(jumpAttATTR);

        return mContent;
    }

    /**
     * Returns "" for a null or empty action. Otherwise it replaces every "{userId}" with the saved
     * user id and every "{version}" with the app version.
     */
    public static String convertAction(Context context,String jumpAction) {
        String jumpActionUrl = "";
        if (!TextUtils.isEmpty(jumpAction)) {
            jumpActionUrl = jumpAction.replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            jumpActionUrl = jumpActionUrl.replace("{version}", SSDevice.App.getappVersion(context));
        }
        return jumpActionUrl;
    }

    /**
     * Same user id and version as convertAction, followed by a fixed, already URL-encoded redirect
     * parameter.
     */
    public static String getSignUrl(Context context) {
        String signUrl = "https://credit.ixsatro.com/task_api/score/ext/toLogin?userId="
                + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)
                + "&version=" + SSDevice.App.getappVersion(context)
                + "&dbredirect=https%3A%2F%2Factivity.m.duiba.com.cn%2Fsign%2Fcomponent%2Fpage%3FsignOperatingId%3D10051";
        return signUrl;
    }

    /**
     * Caps a score string at nine characters plus "+": "1234567890" becomes "123456789+", while
     * "123456789" is kept as is. Null or empty gives "".
     */
    public static String setIntegralVal(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        if (value.length() > 9) {
            value = value.substring(0, 9) + "+";
        }
        return value;
    }
}
