/*
 * Lets the user pick a DLNA renderer discovered through the shared RSDLNASdk instance. onCreate
 * sets the SDK up with the application context and registers this activity as its callback. It
 * then calls onStartReady, which either lists devices already held in the SDK's deviceList or
 * starts a UPnP search and shows a searching tip. While the search runs, onSearchingDataChanged
 * rebuilds the adapter's list from deviceList, and onSearchingEnd shows either the list or a
 * not-found tip; the refresh icon restarts the search. Picking a device stores its uuid and name
 * and finishes with result 10001, while back finishes with result 0.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsdlna.RSDLNADMRModel;
import com.velvirel.base.rsdlna.RSDLNASdk;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.BackVideoTvListAdapter;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewDlanHelperActivity extends BaseActivity implements RSDLNASdk.DLNAInterface, BackVideoTvListAdapter.OnTvSelectListener {

    private static final String TAG = "BackVideoDlanHelperActivity";
    ScrollView scrollView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private BackVideoTvListAdapter adapter;
    private RelativeLayout rlTip;
    private TextView tvTip;
    private ProgressBar tvLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlan_helper);
        // setup and setMInterface run before onStartReady, which may start the search whose
        // callbacks come back to this activity.
        RSDLNASdk.shared().setup(this.getApplicationContext());
        RSDLNASdk.shared().setMInterface(this);
        initTitlebar();
        // Portrait only; the image heights in initViews are computed once from the screen width.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initViews();
        onStartReady(0, 1);
    }


    private void initTitlebar() {
        setBackIcon(R.drawable.ic_back_new_2x);
        setTitle(getString(R.string.tv));
        setTitleColors(android.R.color.white);
        setRightIcon(R.drawable.msm_btn_ref);
        setRightVisibility(View.VISIBLE);
        // Restarts discovery: spins the right icon, shows the searching tip and empties the
        // adapter, so only onSearchingDataChanged from the new search refills the list.
        setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(NewDlanHelperActivity.this, R.anim.games_refresh_rotate_anim);
                LinearInterpolator lin = new LinearInterpolator();
                animation.setInterpolator(lin);
                if(rightView() != null){
                    rightView().startAnimation(animation);
                }
                RSDLNASdk.shared().startUpnp();
                rlTip.setVisibility(View.VISIBLE);
                tvLoading.setVisibility(View.VISIBLE);
                tvTip.setText(R.string.tv_searching);
                if (adapter != null) {
                    adapter.clearData();
                }
            }
        });
    }

    private void initViews() {
        scrollView = (ScrollView)findViewById(R.id.dlna_scroll_view);
        rlTip = (RelativeLayout) findViewById(R.id.rl_tip);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        tvLoading = (ProgressBar) findViewById(R.id.pb_tv_loading);

        recyclerView = (RecyclerView) findViewById(R.id.tv_recyclerView);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with null data, which is why onSearchingEnd checks getData() for null before its
        // size.
        adapter = new BackVideoTvListAdapter(null, this);
        adapter.setOnTvSelectListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerViewDivider(this, 1));

        SimpleDraweeView image1 = (SimpleDraweeView) findViewById(R.id.dlna_image1);
        SimpleDraweeView image2 = (SimpleDraweeView) findViewById(R.id.dlna_image2);
        SimpleDraweeView image3 = (SimpleDraweeView) findViewById(R.id.dlna_image3);
        SimpleDraweeView image4 = (SimpleDraweeView) findViewById(R.id.dlna_image4);
        // Each guide image fills the screen width at a fixed height-to-width ratio, truncated to
        // int: on a 1080 px wide screen image1 gets 1080 × 0.71 = 766.8, so 766 px.
        ViewGroup.LayoutParams layoutParams1 = image1.getLayoutParams();
        layoutParams1.width = ScreenUtils.getScreenWidth(this);
        layoutParams1.height = (int)(ScreenUtils.getScreenWidth(this) * 0.71);
        image1.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams layoutParams2 = image2.getLayoutParams();
        layoutParams2.width = ScreenUtils.getScreenWidth(this);
        layoutParams2.height = (int)(ScreenUtils.getScreenWidth(this) * 0.67);
        image2.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = image3.getLayoutParams();
        layoutParams3.width = ScreenUtils.getScreenWidth(this);
        layoutParams3.height = (int)(ScreenUtils.getScreenWidth(this) * 1.1);
        image3.setLayoutParams(layoutParams3);

        ViewGroup.LayoutParams layoutParams4 = image4.getLayoutParams();
        layoutParams4.width = ScreenUtils.getScreenWidth(this);
        layoutParams4.height = (int)(ScreenUtils.getScreenWidth(this) * 1.01);
        image4.setLayoutParams(layoutParams4);

        image1.setImageResource(R.drawable.dlna_g_1);
        image2.setImageResource(R.drawable.dlna_g_2);
        image3.setImageResource(R.drawable.dlna_g_3);
        image4.setImageResource(R.drawable.dlna_g_4);
    }

    @Override
    public void onSearchingStart() {

    }

    /**
     * With devices found, only the tip is hidden; otherwise the list is hidden, the spinner
     * stopped and the not-found text shown. It reads the adapter's data, so it relies on
     * onSearchingDataChanged having filled it.
     */
    @Override
    public void onSearchingEnd() {
        Logcat.i(TAG, "onSearchingEnd: ");
        if (adapter.getData() != null && adapter.getData().size() > 0) {

            rlTip.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            rlTip.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.tv_no_found);
            tvLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the whole list from the SDK's deviceList on each change, one entry per key with the
     * key as device name, in the map's iteration order; any exception is printed and the previous
     * list stays shown.
     */
    @Override
    public void onSearchingDataChanged() {
        try {
            Logcat.i(TAG, "onSearchingDataChanged: ");
            List<BackVideoTvListAdapter.DlnaDevice> list = new ArrayList<>();
            Map<String, RSDLNADMRModel> tempMap = RSDLNASdk.shared().deviceList;
            for (String name : tempMap.keySet()) {
                BackVideoTvListAdapter.DlnaDevice device = new BackVideoTvListAdapter.DlnaDevice();
                device.setDevName(name);
                device.setModel(tempMap.get(name));
                list.add(device);
            }
            Logcat.d(TAG, "device List -------" + list.size());
            adapter.allDlnaDeviceMap(tempMap);
            adapter.setData(list);
            recyclerView.setVisibility(View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posted to the UI thread; devices already in the shared deviceList from an earlier search are
     * shown at once without a new search, and only an empty or null map starts one.
     */
    private void onStartReady(int doMain, int dmrRemainingTime) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Map<String, RSDLNADMRModel> tempMap = RSDLNASdk.shared().deviceList;
                final List<BackVideoTvListAdapter.DlnaDevice> list = new ArrayList<>();

                if (tempMap != null && tempMap.size() > 0) {
                    rlTip.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    for (String name : tempMap.keySet()) {
                        BackVideoTvListAdapter.DlnaDevice device = new BackVideoTvListAdapter.DlnaDevice();
                        device.setDevName(name);
                        device.setModel(tempMap.get(name));
                        list.add(device);
                    }
                    if (adapter == null) {
                        adapter = new BackVideoTvListAdapter(list, NewDlanHelperActivity.this);
                        recyclerView.setAdapter(adapter);
                        adapter.setData(list);
                    } else {
                        adapter.setData(list);
                    }
                    // The adapter gets the raw map as well as the list built from it.
                    adapter.allDlnaDeviceMap(tempMap);
                } else {
                    RSDLNASdk.shared().startUpnp();
                    rlTip.setVisibility(View.VISIBLE);
                    tvLoading.setVisibility(View.VISIBLE);
                    tvTip.setText(R.string.tv_searching);
                }
            }
        });

    }

    /**
     * Saves the chosen renderer's uuid and name in preferences before returning result 10001 to
     * the caller.
     */
    @Override
    public void onTvSelect(RSDLNADMRModel model) {
        SSPreference.getInstance().saveDlnaDev(model.uuid, model.deviceName);
        setResultandFinish(10001);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键：以结果 0 结束页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResultandFinish(0);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * setResult comes before finish so the caller receives the code.
     */
    private void setResultandFinish(int result) {
        setResult(result);
        finish();
    }

    /**
     * Empties the scroll view holding the guide images and drops the reference, then asks
     * FrescoUtils to release images and requests a garbage collection.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        scrollView.removeAllViews();
        scrollView = null;

        FrescoUtils.ReleaseAll();
        System.gc();
    }
}
