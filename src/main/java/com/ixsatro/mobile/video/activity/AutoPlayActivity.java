package com.ixsatro.mobile.video.activity;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.presenter.SettingPresenter;

/**
 * The auto-play settings: whether videos in lists start by themselves on Wi-Fi, and on mobile data
 * (the same settings as the settings page keeps).
 */
public class AutoPlayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_play);
        page = "my.autoplay";
        // Must follow setContentView, because the title bar is looked up in the layout just set.
        initActionBar2(getString(R.string.auto_play_title));
        CompoundButton wifi = findViewById(R.id.cb_auto_play_wifi);
        // The state is set before the listener is attached, so showing it does not write it back.
        wifi.setChecked(SettingPresenter.getWIFIIsAutoPlay());
        wifi.setOnCheckedChangeListener((b, checked) -> SettingPresenter.setIsWIFIAutoPlay(checked));
        CompoundButton mobile = findViewById(R.id.cb_auto_play_mobile);
        mobile.setChecked(SettingPresenter.getMobileIsAutoPlay());
        mobile.setOnCheckedChangeListener((b, checked) -> SettingPresenter.setIsMobileAutoPlay(checked));
    }
}
