/*
 * Finishes itself as soon as it is created, then calls BackAppUtil.moveTaskToFront with itself to
 * switch the task, and logs that it ran.
 */
package com.ixsatro.mobile.video;

import android.os.Bundle;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.utils.BackAppUtil;

public class BackAppActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
        BackAppUtil.moveTaskToFront(this); // 将task切换到前台
        Logcat.e("BackAppActivity","BackAppActivity");
    }
}
