/*
 * Lets the user pick a DLNA/UPnP screen-casting device from a list, with illustrated help images
 * below it, and returns the choice to the caller as an activity result. A DLNAManager created in
 * onCreate reports found devices through setDevicesList, which swaps the searching tip for the
 * device list. Choosing a device in onTvSelect stores its UUID and friendly name in SSPreference
 * and finishes with result 10001, while Back finishes with result 0. The title-bar refresh button
 * only resets the UI to the searching state.
 */
package com.ixsatro.mobile.video.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.dlna.DLNAManager;
import com.ixsatro.mobile.video.adapter.BackVideoTvListAdapter;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.DeviceList;

/**
 * 搜索投屏设备页面
 */
@Deprecated
public class NewDLNAHelperActivity extends BaseActivity implements DLNAManager.IDLNACallBack, BackVideoTvListAdapter.OnTvSelectListener {
    private static final String TAG = "BackVideoDlanHelperActivity";

    private ScrollView scrollView;
    private RelativeLayout rlTip;
    private ProgressBar tvLoading;
    private TextView tvTip;
    private RecyclerView recyclerView;
    private BackVideoTvListAdapter adapter;
    private LinearLayoutManager layoutManager;

    private DLNAManager mDLNAManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlan_helper);
        initTitleBar();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initViews();
        // Created after initViews, so device callbacks that arrive through setDevicesList find
        // rlTip, tvTip and the adapter already in place.
        mDLNAManager = new DLNAManager(this, this);
    }

    private void initTitleBar() {
        setTitle(getString(R.string.tv));
        setRightIcon(R.mipmap.ic_title_refresh_dark);
        setRightVisibility(View.VISIBLE);
        // Spins the refresh icon, shows the searching tip with its spinner and empties the list.
        // The list fills again on the next setDevicesList callback.
        setRightClick(v -> {
            final Animation animation = AnimationUtils.loadAnimation(this, R.anim.games_refresh_rotate_anim);
            animation.setInterpolator(new LinearInterpolator());
            View view = rightView();
            if (view != null) {
                view.startAnimation(animation);
            }

            //adapter刷新为searching
            rlTip.setVisibility(View.VISIBLE);
            tvLoading.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.tv_searching);
            if (adapter != null) {
                adapter.clearData();
            }
        });
    }

    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.dlna_scroll_view);
        rlTip = (RelativeLayout) findViewById(R.id.rl_tip);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        tvLoading = (ProgressBar) findViewById(R.id.pb_tv_loading);
        recyclerView = (RecyclerView) findViewById(R.id.tv_recyclerView);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with no data; setDevicesList supplies the devices later through setData.
        adapter = new BackVideoTvListAdapter(null, this);
        adapter.setOnTvSelectListener(this);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new RecyclerViewDivider(NewDLNAHelperActivity.this, 1));

        ImageView image1 = (ImageView)findViewById(R.id.dlna_image1);
        ImageView image2 = (ImageView)findViewById(R.id.dlna_image2);
        ImageView image3 = (ImageView)findViewById(R.id.dlna_image3);
        ImageView image4 = (ImageView)findViewById(R.id.dlna_image4);
        // Each help image is stretched to the screen width with a fixed height-to-width ratio of
        // 0.71, 0.67, 1.10 or 1.01. For example, on a 1080 px wide screen the heights are 766,
        // 723, 1188 and 1090 px once the int casts truncate.
        ViewGroup.LayoutParams linearParams1 =image1.getLayoutParams();
        linearParams1.width = ScreenUtils.getScreenWidth(this);
        linearParams1.height = (int)( ScreenUtils.getScreenWidth(this) * 0.71);
        image1.setLayoutParams(linearParams1);

        ViewGroup.LayoutParams linearParams2 =image2.getLayoutParams();
        linearParams2.width = ScreenUtils.getScreenWidth(this);
        linearParams2.height = (int)(ScreenUtils.getScreenWidth(this) * 0.67);
        image2.setLayoutParams(linearParams2);

        ViewGroup.LayoutParams linearParams3 =image3.getLayoutParams();
        linearParams3.width = ScreenUtils.getScreenWidth(this);
        linearParams3.height = (int)(ScreenUtils.getScreenWidth(this)*1.10);
        image3.setLayoutParams(linearParams3);

        ViewGroup.LayoutParams linearParams4 =image4.getLayoutParams();
        linearParams4.width = ScreenUtils.getScreenWidth(this);
        linearParams4.height = (int)(ScreenUtils.getScreenWidth(this) *1.01);
        image4.setLayoutParams(linearParams4);

        image1.setImageResource(R.drawable.dlna_g_1);
        image2.setImageResource(R.drawable.dlna_g_2);
        image3.setImageResource(R.drawable.dlna_g_3);
        image4.setImageResource(R.drawable.dlna_g_4);
    }

    @Override
    public void onTvSelect(Device dev) {
        // Stores the device's UUID and friendly name in preferences, then finishes with result
        // 10001, which the caller can tell apart from the 0 that Back sends.
        SSPreference.getInstance().saveDlnaDev(dev.getUUID(), dev.getFriendlyName());

        setResultAndFinish(10001);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets result 0 and calls finish, but the event still goes on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResultAndFinish(0);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onStartReady(final int i, final int num) {
    }

    /**
     * The playback callbacks of DLNAManager.IDLNACallBack are left empty, because this screen only
     * lists devices.
     */
    @Override
    public void onDLNAEnd() {

    }

    @Override
    public void setDLNAPlayUi(String currentTime, String timeTotal) {

    }

    @Override
    public void setDLNAErrorUi(int PlayerError) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放布局中的控件引用后再请求GC
        scrollView.removeAllViews();
        // scrollView is null from here on, so nothing may use it after onDestroy has run.
        scrollView = null;
        System.gc();
    }

    @Override
    public void setDevicesList(DeviceList deviceList) {
        // This list is used only to create an adapter when none exists; the existing adapter is
        // filled straight from deviceList through setData.
        List<BackVideoTvListAdapter.DlnaDevice> currentDeviceList = new ArrayList<>();
        // An empty list, as CommonUtils.isListEmpty judges it, keeps the screen on the searching
        // tip or returns it there, and no empty list is shown.
        if (!CommonUtils.isListEmpty(deviceList)) {
            rlTip.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            for (Device model : deviceList) {
                BackVideoTvListAdapter.DlnaDevice device = new BackVideoTvListAdapter.DlnaDevice();
                device.setModel(model);
                currentDeviceList.add(device);
            }
            if (adapter == null) {
                adapter = new BackVideoTvListAdapter(currentDeviceList, this);
                recyclerView.setAdapter(adapter);
            }
            adapter.setData(deviceList);
        } else {
            rlTip.setVisibility(View.VISIBLE);
            tvLoading.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.tv_searching);
        }
    }

    @Override
    public boolean isPageFinished() {
        // Answers the IDLNACallBack query with the base activity's isFinished state.
        return isFinished();
    }

    /**
     * The result is set before finish so that the caller receives it in onActivityResult.
     */
    private void setResultAndFinish(int resultCode) {
        setResult(resultCode);
        finish();
    }

}
