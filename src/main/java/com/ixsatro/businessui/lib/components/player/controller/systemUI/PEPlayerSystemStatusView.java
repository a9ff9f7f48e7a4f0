package com.ixsatro.businessui.lib.components.player.controller.systemUI;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ixsatro.appbusinessui.lib.databinding.PeLayoutPlayerSystemUiBinding;
import com.ixsatro.base.lib.utils.PENetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The status line of the full-screen player (the system bar is hidden there): clock, network
 * type and battery level, refreshed on the minute and battery broadcasts while attached.
 */
public class PEPlayerSystemStatusView extends FrameLayout {
    private final PeLayoutPlayerSystemUiBinding mBinding;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh(intent);
        }
    };

    public PEPlayerSystemStatusView(Context context) {
        this(context, null);
    }

    public PEPlayerSystemStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = PeLayoutPlayerSystemUiBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // TIME_TICK comes once a minute and reaches only receivers registered in code.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // The battery broadcast is sticky, so registerReceiver returns the last one and the level
        // shows at once.
        refresh(getContext().registerReceiver(mReceiver, filter));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the register in onAttachedToWindow.
        getContext().unregisterReceiver(mReceiver);
        super.onDetachedFromWindow();
    }

    private void refresh(Intent battery) {
        mBinding.tvCurrentTime.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        // Any connection but WiFi shows as 4G.
        mBinding.ivNetworkType.setText(PENetworkUtils.INSTANCE.isWifiConnected(getContext()) ? "WiFi" : "4G");
        // A time tick updates clock and network only; the battery text keeps its last value.
        if (battery != null && Intent.ACTION_BATTERY_CHANGED.equals(battery.getAction())) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Level as a percentage of scale: 45 of 50 shows 90%.
            if (level >= 0 && scale > 0) mBinding.ivBatteryLevel.setText(level * 100 / scale + "%");
        }
    }
}
