package com.iqiyi.pui.account;

import android.os.Bundle;
import android.widget.TextView;

import com.iqiyi.pui.account.change.SwitchAccountPage;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;

/**
 * The page that switches between the accounts logged in on this device: a top bar (back, title,
 * an edit/cancel action on the right) over the account list.
 */
public class PsdkNewAccountActivity extends PBActivity {
    private TextView topTitleTv;
    private TextView topRightTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.psdk_new_account_activity);
        topTitleTv = findViewById(R.id.psdk_new_account_title);
        topRightTv = findViewById(R.id.psdk_new_account_right);
        findViewById(R.id.psdk_new_account_back).setOnClickListener(v -> finish());
        // Only on a fresh start. After recreation the fragment manager restores SwitchAccountPage
        // itself, and a second replace would build another one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.psdk_new_account_container, new SwitchAccountPage())
                    .commit();
        }
    }

    /**
     * For the hosted page to set the title and the right-hand action. Null before onCreate.
     */
    public TextView getTopTitleTv() {
        return topTitleTv;
    }

    public TextView getTopRightTv() {
        return topRightTv;
    }
}
