/*
 * Tries a single sign-on through the iQiyi app and falls back to the phone account screen
 * otherwise. When the app supports authorized login, `sso` asks it for user info. A logged-in user
 * leads to an interflow token, which `InterflowApi.optLogin` exchanges for a login, with a toast
 * for each outcome. A failed user-info request leads to a game registration only when
 * `registerWhenFail` is true, and a successful registration re-enters `sso` once with the flag
 * cleared.
 */
package com.iqiyi.pexui.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.interflow.InterflowSdk;
import com.iqiyi.passportsdk.interflow.api.InterflowApi;
import com.iqiyi.passportsdk.interflow.callback.GameRegisterSignCallback;
import com.iqiyi.passportsdk.interflow.callback.GetInterflowTokenCallback;
import com.iqiyi.passportsdk.interflow.callback.GetIqiyiUserInfoCallback;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.psdk.base.utils.PBUserBehavior;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

/**
 * 游戏bd接入
 */
public class GameDemo {
    /**
     * The private constructor keeps the class a holder of static methods.
     */
    private GameDemo() {
    }


    /**
     * 单点登录
     *
     * @param registerWhenFail 第一次获取用户信息失败时，是否执行 bd注册，注册成功 会再次单点登录
     * @param activity
     */
    public static void sso(final boolean registerWhenFail, final Activity activity) {
        // When this check fails, no callback runs and the phone account page opens at once.
        if (InterflowSdk.isIqiyiSupport(PL.app())) {//检测爱奇艺是否支持授权登录
            InterflowSdk.getIqiyiUserInfo(new GetIqiyiUserInfoCallback() {
                @Override
                public void onGetIqiyiUserInfo(Bundle bundle) {
                    // `Bundle.getBoolean` returns false for a missing key, so a bundle without
                    // this key is handled as a logged-out user.
                    boolean isLogin = bundle.getBoolean("KEY_INFO_ISLOGIN");
                    if (isLogin) {//已登录爱奇艺用户
                        InterflowSdk.getInterflowToken(new GetInterflowTokenCallback() {
                            @Override
                            public void onGetInterflowToken(String datas) {
                                // The raw token string from the iQiyi app is passed unchanged to
                                // `optLogin`, which reports through the three callbacks below.
                                InterflowApi.optLogin(datas, new RequestCallback() {
                                    @Override
                                    public void onSuccess() {
                                        PToast.toast(activity, activity.getString(R.string.psdk_login_success));
                                        // The auth login is recorded as the last login way only on
                                        // success.
                                        PBUserBehavior.setLastLoginWay("login_last_by_auth");
                                    }

                                    @Override
                                    public void onFailed(String code, String msg) {

                                        PToast.toast(activity, activity.getString(R.string.psdk_login_failure));
                                    }

                                    @Override
                                    public void onNetworkError() {
                                        PToast.toast(activity, activity.getString(R.string.psdk_net_err));
                                    }
                                });
                            }


                            @Override
                            public void onFail() {
                                PToast.toast(activity, activity.getString(R.string.psdk_net_err));
                            }
                        });

                    } else {//未登录，启动手机账号页面
                        // The iQiyi app is present but nobody is logged in there, so the user logs
                        // in by phone instead.
                        activity.startActivity(new Intent(activity, PhoneAccountActivity.class));
                    }
                }

                @Override
                public void onFail() {
                    // When the flag is false, a failed info request ends here with no toast and no
                    // navigation.
                    if (registerWhenFail) {
                        InterflowSdk.gameRegisterSign(new GameRegisterSignCallback() {
                            @Override
                            public void onSuccess() {
                                // Passing false means a second info failure cannot trigger another
                                // registration, so the recursion is at most one level deep.
                                sso(false, activity);//注册成功，再次单点登录
                            }


                            @Override
                            public void onFail(String code) {
                                // A failed registration falls back to phone login, the same as an
                                // unsupported app.
                                activity.startActivity(new Intent(activity, PhoneAccountActivity.class));
                            }
                        });
                    }
                }
            });
        } else {//启动其他 登录方式。比如手机
            activity.startActivity(new Intent(activity, PhoneAccountActivity.class));
        }
    }


}
