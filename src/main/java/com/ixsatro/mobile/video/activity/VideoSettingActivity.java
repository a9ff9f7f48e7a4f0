/*
 * Shows three playback switches, for Wi-Fi autoplay, mobile-data autoplay and picture-in-picture,
 * and stores each change. onCreate calls initViews, then setSwitchListeners, then initData.
 * Because the listeners are attached before initData calls setChecked, any switch whose saved
 * value differs from its layout state fires its change listener at startup. Wi-Fi autoplay is
 * stored directly in SSPreference, while the other two go through static SettingPresenter
 * accessors.
 */
package com.ixsatro.mobile.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.video.activity.presenter.SettingPresenter;
import com.ixsatro.mobile.video.activity.view.ISettingView;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.widget.SSTitleBar;

public class VideoSettingActivity extends BaseMvpActivity<SettingPresenter> implements View.OnClickListener, ISettingView {
    private SSTitleBar ss_title_bar;
    private Switch auto_select_check;
    private Switch mobile_auto_select_check;
    private Switch pip_select_check;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_setting);
        initViews();
        setSwitchListeners();
        initData();
        page = "my.setting";
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    private void initViews() {
        ss_title_bar = (SSTitleBar) findViewById(R.id.ss_title_bar);
        auto_select_check = (Switch) findViewById(R.id.auto_select_check);
        mobile_auto_select_check = (Switch) findViewById(R.id.mobile_auto_select_check);
        pip_select_check = (Switch)findViewById(R.id.pip_select_check);
        ss_title_bar.setTitleText(getResources().getString(R.string.video_set));
    }

    /**
     * 开关检测
     *
     */
    private void setSwitchListeners() {
        // The change listener stores every state change, including the one made by initData. The
        // click listener below reports only user taps.
        auto_select_check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SSPreference.getInstance().putBoolean(SSPreference.PrefID.IS_AUTO_PLAY, isChecked);
        });
        auto_select_check.setOnClickListener(view -> {
            // CompoundButton toggles before its click listener runs, so isChecked already holds
            // the new state: "1" is reported when autoplay turns on and "2" when it turns off.
            if (auto_select_check.isChecked()) { // 点击开启wifi下自动播放时上报
                IxsaTroReportUtils.reportCommonEvent(mParams,"my.setting","wifiplay", "1");
            } else { // 点击关闭wifi下自动播放时上报
                IxsaTroReportUtils.reportCommonEvent(mParams,"my.setting","wifiplay", "2");
            }
        });
        // Besides storing the flag, it sends a local broadcast so in-process receivers can react.
        // Through initData this can also fire once when the screen opens.
        mobile_auto_select_check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                SettingPresenter.setIsMobileAutoPlay(true);
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("OPEN_AUTO_PLAY"));
            } else {
                SettingPresenter.setIsMobileAutoPlay(false);// 移动网络下不自动播放
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("CLOSE_AUTO_PLAY"));
            }
        });
        mobile_auto_select_check.setOnClickListener(view -> {
        });
        pip_select_check.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            if (isChecked) {
                SettingPresenter.setPIPEnable(true);
            } else {
                SettingPresenter.setPIPEnable(false);
            }
        }));
        pip_select_check.setOnClickListener(view -> {
        });
        findViewById(R.id.row_wifi_auto_play).setOnClickListener(this);
        findViewById(R.id.row_mobile_auto_play).setOnClickListener(this);
        findViewById(R.id.row_pip).setOnClickListener(this);
    }


    private void initData() {
        // Loading saved values here triggers the listeners above for any switch whose state
        // actually changes.
        auto_select_check.setChecked(SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY));
        mobile_auto_select_check.setChecked(SettingPresenter.getMobileIsAutoPlay());
        pip_select_check.setChecked(SettingPresenter.isPIPEnable());
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
