/*
 * Maps the activity in front of the user to a page code string for reporting, and for the news
 * screen also extracts the article id as a content code. getPageByClassType tests the activity
 * against a fixed chain of instanceof checks. The main screen is split further by its fragment
 * index, and the topic screen is resolved through Reporter from a project id read by reflection.
 * Every path that finds no match, including a null activity, returns an empty string rather than
 * null.
 */
package com.ixsatro.mobile.video.utils.reporter;

import android.app.Activity;

import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.activity.NewsActivity;
import com.ixsatro.mobile.video.activity.StartActivity;
import com.ixsatro.mobile.video.buymatchvideo.BuyMatchActivity;
import com.ixsatro.mobile.video.buymatchvideo.BuyVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveNoFootballVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayNoFootballVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.video.paymodule.activity.PayVipActivity;
import com.ixsatro.mobile.video.projectmodule.ProjectActivity;
import com.ixsatro.mobile.video.ticketmalling.BuyTicketsActivity;
import com.ixsatro.mobile.video.usermodule.authentication.login.LoginActivity;
import com.ixsatro.mobile.video.usermodule.authentication.register.RegisterActivity;
import com.ixsatro.mobile.video.videomodule.view.activity.NewContinuousPlayActivity;

import java.lang.reflect.Field;

public class PageUtils {
    //传递当前页面对应的pagecode
    public static String getPageByClassType(Activity mActivity) {
        // Starts empty, so a null activity or any class not listed below returns "" instead of
        // null.
        String classType = "";
        if (mActivity != null) {
            if (mActivity instanceof MainActivity) {
                MainActivity mMainActivity = (MainActivity) mActivity;
                // The code depends on which tab fragment is showing. Indexes 0 and 3 give the same
                // code, and any index outside 0 to 4 matches no case and leaves the empty string.
                switch (mMainActivity.getFragmentIndex()) {
                    case 0:
                        classType = "408";
                        break;
                    case 1:
                        classType = "419";
                        break;
                    case 2:
                        classType = "404";
                        break;
                    case 3:
                        classType = "408";
                        break;
                    case 4:
                        classType = "402";
                        break;
                }
            } else if (mActivity instanceof LiveVideoActivity) { //足球直播页
                classType = "400";
            } else if (mActivity instanceof NewContinuousPlayActivity) {
                classType = "401";
            } else if (mActivity instanceof LiveNoFootballVideoActivity) {
                classType = "400";
            } else if (mActivity instanceof NewsActivity) {  //资讯页
                classType = "409";
            } else if (mActivity instanceof BackPlayVideoActivity || mActivity instanceof BackPlayNoFootballVideoActivity) {
                classType = "401";
            } else if (mActivity instanceof BuyMatchActivity) {
                classType = "407";
            } else if (mActivity instanceof BuyVideoActivity) {
                classType = "413";
            } else if (mActivity instanceof BuyTicketsActivity) {
                classType = "403";
            } else if (mActivity instanceof PayVipActivity) {
                classType = "405";
            } else if (mActivity instanceof RegisterActivity || mActivity instanceof LoginActivity) { //登录注册页
                // Login and register share a text code rather than a numeric one.
                classType = "login";
            } else if (mActivity instanceof StartActivity) { //启动页
                classType = "500";
            } else if (mActivity instanceof ProjectActivity) { //专题页

                try {
                    ProjectActivity projectActivity = (ProjectActivity) mActivity;
                    // The project id is a private field looked up by name, so renaming mProjectID
                    // in ProjectActivity is not caught at compile time. The lookup then throws
                    // NoSuchFieldException, and the catch below returns an empty code.
                    Field field = projectActivity.getClass().getDeclaredField("mProjectID");
                    field.setAccessible(true);
                    String mProjectID = (String) field.get(projectActivity);
                    classType = Reporter.getProjectPageCode(mProjectID);
                } catch (Exception e) {
                    // Any reflection failure, such as a missing field or a value that is not a
                    // String, falls back to the empty code, the same result as an unknown page.
                    classType = "";
                    e.printStackTrace();
                }
            }
        }
        return classType;
    }

    public static String getCount(Activity activity) {
        // Only NewsActivity carries a content code; every other activity, and null, fails the
        // instanceof test and gets the empty string.
        String contentCode="";
        if (activity instanceof NewsActivity) {
            NewsActivity newsActivity = (NewsActivity) activity;
            contentCode = newsActivity.getArticleId();
        }
        return contentCode;
    }
}
