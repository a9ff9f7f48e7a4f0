package com.ixsatro.mobile.video.activity.about;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;

/**
 * About the app: its version, and the user agreement and privacy policy.
 */
public class MyAboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_about);
        page = "my.setting.about";
        initActionBar2(getString(R.string.about_us));
        TextView version = findViewById(R.id.tv_about_version);
        // about_version takes the version name as its one format argument.
        version.setText(getString(R.string.about_version, versionName()));
        // Each row passes its own title and page constant; the constants go on as they stand.
        findViewById(R.id.tv_about_agreement).setOnClickListener(v ->
                IntentUtils.startProtocolActivity(this, getString(R.string.user_agreement), LoginUtils.TY_YHXI));
        findViewById(R.id.tv_about_privacy).setOnClickListener(v ->
                IntentUtils.startProtocolActivity(this, getString(R.string.privacy_policy), LoginUtils.TY_YSZC));
    }

    /**
     * Never returns null: a missing package or version name gives "", so the version text shows
     * without a number.
     */
    private String versionName() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
