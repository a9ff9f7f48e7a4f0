/*
 * Shows a test screen for the passport account flow. Its top button reflects the login state: when
 * logged in it opens a dialog with user details, and otherwise it opens the login page. A
 * UserTracker set up in onCreate redraws that button when the current user changes. A grid of
 * fixed actions opens the account and security page or a log viewer, copies a fixed string, or
 * logs out. On creation the activity also asks the passport layer to check auth and refresh user
 * info, then renews the auth cookie, and either failure opens the re-login guide.
 */
package org.velreren.android.video.ui.account;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.psdk.base.utils.PBModules;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.dialog.ConfirmDialog;

import org.velreren.android.video.ui.account.dialog.GuideReLoginActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.video.module.event.passport.UserTracker;

public class PassportTestActivity extends Activity {

    private GridView gv_main;
    private Button bt_login;
    private UserTracker userTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is set before setContentView so the layout is inflated for the chosen
        // orientation.
        PBUtils.setOrientation(this);
        setContentView(R.layout.psdk_activity_test_passport);

        // initView must run first, because updateUI writes to bt_login, which it looks up.
        initView();
        //对于用户信息的监听变化
        userTracker = new UserTracker() {
            @Override
            protected void onCurrentUserChanged(UserInfo oldInfo, UserInfo currentInfo) {
                // The current info is passed, so the dialog shown later displays the user after
                // the change.
                updateUI(currentInfo);
            }
        };
        // Draws the button once for the user known now; later changes arrive through the tracker.
        updateUI(PL.user());
        updateUserInfo();
        PBModules.getFingerPrint();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stops the tracker created in onCreate, so user changes no longer reach updateUI
        // after the activity is gone.
        userTracker.stopTracking();
    }

    private void initView() {
        bt_login = (Button) findViewById(R.id.bt_login);
        gv_main = (GridView) findViewById(R.id.gv_main);

        // The list position of each label is the case number handled in onItemClick below, so a
        // label added or reordered here must move with its case.
        gv_main.setAdapter(new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1,
                new String[] { "换肤", "账号与安全页", "最近的passport接口log", "wiki", "退登" }));


        gv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                case 0:
                    break;
                case 1:
                    // The -2 argument differs from the 1 passed by the not-logged-in button in
                    // updateUI, so the two calls open different pages.
                    PassportHelper.toAccountActivity(getActivity(), -2, false, -1);
                    break;
                case 2:
                    Intent intent = new Intent();
                    // The target is named by a string, so no compile-time link to that activity
                    // class is needed; the extra passes this activity's class name as "text".
                    intent.setClassName(getPackageName(), "org.velreren.android.video.activitys.SearchLogActivity");
                    intent.putExtra("text", PassportTestActivity.class.getName());
                    startActivity(intent);
                    break;
                case 3:
                    ClipboardManager my = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newPlainText(null, "Demo demo");
                    my.setPrimaryClip(myClip);
                    PToast.toast(getActivity(), "已复制:" + "Demo demo");
                    break;
                case 4:
                    // Logging out changes the current user, which reaches updateUI through the
                    // tracker and resets the button.
                    PL.logout();
                    break;
                default:
                    break;
                }
            }
        });
    }

    /**
     * The branch follows PL.isLogin() rather than whether user is null, and the click listener
     * keeps the user passed in, so the dialog shows the user at the time of the last update.
     */
    private void updateUI(final UserInfo user) {
        if (PL.isLogin()) {
            bt_login.setText("查看用户信息");
            bt_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfirmDialog.show(getActivity(), user.toString(), null, "");
                }
            });
        } else {
            bt_login.setText("未登录");
            bt_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PassportHelper.toAccountActivity(getActivity(), 1, false, -1);
                }
            });
        }
    }

    /**
     * Cookie renewal starts only after auth and the user-info update succeed; a failure at either
     * step opens the re-login guide with the error text and code.
     */
    private void updateUserInfo() {
        PL.authAndUpdateUserInfo(new RequestCallback() {
            @Override
            public void onSuccess() {
                renewAuthcookie();
            }

            @Override
            public void onFailed(String errorCode, String error) {
                GuideReLoginActivity.show(getActivity(), error, errorCode, "", false);
            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    private void renewAuthcookie() {
        PL.renewAuthcookie(PassportUtil.getAuthcookie(), new RequestCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(String errorCode, String error) {
                GuideReLoginActivity.show(getActivity(), error, errorCode, "", false);
            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    /**
     * Anonymous listeners use this instead of this, which inside them would refer to the listener
     * rather than the activity.
     */
    private Activity getActivity() {
        return this;
    }
}
