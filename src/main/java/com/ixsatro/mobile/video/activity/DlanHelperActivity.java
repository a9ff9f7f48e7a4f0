/*
 * Screen that lists the DLNA devices held by DlnaManager and lets the user choose one as the
 * casting target. onCreate registers the activity as the manager's listener and calls onStartReady
 * at once to show the current list. The manager can call onStartReady again later, and the refresh
 * button re-runs it after one second. onStartReady switches between the RecyclerView and the tip
 * panel, depending on whether any devices exist. Picking a device stores it and finishes with
 * RESULT_OK, Back finishes with RESULT_CANCELED, and onDestroy unregisters the listener.
 */
package com.ixsatro.mobile.video.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.dlna.DlnaManager;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.TvListAdapter;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.widget.RecyclerViewDivider;

import java.util.List;

import platinum.Device;
import platinum.OnDlnaListener;

/**
 * 投屏界面
 *
 */
public class DlanHelperActivity extends BaseActivity implements OnDlnaListener, TvListAdapter.OnTvSelectListener {
    private RecyclerView recyclerView;

    /**
     * Shown in place of recyclerView while searching or when no device is found, together with
     * tvTip and tvLoading.
     */
    private RelativeLayout rlTip;
    private TextView tvTip;
    private ProgressBar tvLoading;
    private LinearLayoutManager layoutManager;
    private TvListAdapter adapter;
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlan_helper);
        initTitlebar();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initViews();
        // Registered before the first onStartReady call so that later updates from the manager
        // reach this screen; onDestroy clears it again.
        DlnaManager.getInstance().setListener(this);
        // Shows whatever devices the manager already holds; a what of 0 takes the ready path, and
        // arg is never read.
        onStartReady(0, 1);
    }

    private void initTitlebar() {
        setBackIcon(R.drawable.ic_back_new_2x);
        setTitle(getString(R.string.tv));
        setTitleColors(android.R.color.white);
        setRightIcon(R.drawable.msm_btn_ref);
        setRightVisibility(View.VISIBLE);
        setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the searching state at once, then re-reads the manager's list after 1000
                // ms, which replaces this state with either the list or the not-found text.
                rlTip.setVisibility(View.VISIBLE);
                tvLoading.setVisibility(View.VISIBLE);
                tvTip.setText(R.string.tv_searching);
                Dispatcher.delayRunOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onStartReady(0, 1);
                    }
                }, 1000);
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
        recyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL));

        ImageView img1 = (ImageView) findViewById(R.id.dlna_image1);
        ImageView img2 = (ImageView) findViewById(R.id.dlna_image2);
        ImageView img3 = (ImageView) findViewById(R.id.dlna_image3);
        ImageView img4 = (ImageView) findViewById(R.id.dlna_image4);

        ViewGroup.LayoutParams headerParams1 = img1.getLayoutParams();
        headerParams1.width = ScreenUtils.getScreenWidth(this);
        // Each height is a fixed fraction of the screen width; for example, a 1080 px wide screen
        // gives (int)(1080*0.71) = 766 px here and 1188 px for img3.
        headerParams1.height = (int)(ScreenUtils.getScreenWidth(this) * 0.71);
        img1.setLayoutParams(headerParams1);

        ViewGroup.LayoutParams headerParams2 = img2.getLayoutParams();
        headerParams2.width = ScreenUtils.getScreenWidth(this);
        headerParams2.height = (int)(ScreenUtils.getScreenWidth(this) * 0.67);
        img2.setLayoutParams(headerParams2);

        ViewGroup.LayoutParams headerParams3 = img3.getLayoutParams();
        headerParams3.width = ScreenUtils.getScreenWidth(this);
        headerParams3.height = (int)(ScreenUtils.getScreenWidth(this) * 1.10);
        img3.setLayoutParams(headerParams3);

        ViewGroup.LayoutParams headerParams4 = img4.getLayoutParams();
        headerParams4.width = ScreenUtils.getScreenWidth(this);
        headerParams4.height = (int)(ScreenUtils.getScreenWidth(this) * 1.01);
        img4.setLayoutParams(headerParams4);

        img1.setImageResource(R.drawable.dlna_g_1);
        img2.setImageResource(R.drawable.dlna_g_2);
        img3.setImageResource(R.drawable.dlna_g_3);
        img4.setImageResource(R.drawable.dlna_g_4);
    }

    @Override
    public void onStartReady(final int what, final int arg) {
        // The manager may call this from another thread, so every view change is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (what == 0) {
                    List<Device> list = DlnaManager.getInstance().list();
                    // A null or empty list falls through to the same not-found state as a nonzero
                    // what.
                    if (list != null && list.size() > 0) {
                        rlTip.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        for (Device d : list) {
                            Logcat.d("DlanHelperActivity", d.getName());
                        }
                        // The adapter is built only once, with this activity as its select
                        // listener; later calls only pass it the new list.
                        if (adapter == null) {
                            adapter = new TvListAdapter(list, DlanHelperActivity.this);
                            adapter.setOnTvSelectListener(DlanHelperActivity.this);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.reload(list);
                        }
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        rlTip.setVisibility(View.VISIBLE);
                        tvLoading.setVisibility(View.GONE);
                        tvTip.setText(R.string.tv_no_found);
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    rlTip.setVisibility(View.VISIBLE);
                    tvLoading.setVisibility(View.GONE);
                    tvTip.setText(R.string.tv_no_found);
                }
            }
        });
    }

    @Override
    public void onTvSelect(Device dev) {
        DlnaManager.getInstance().setDev(dev);
        // Saves the choice by uuid and name so that it outlives this screen.
        SSPreference.getInstance().saveDlnaDev(dev.getUuid(), dev.getName());
        setResultandFinish(RESULT_OK);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The result is set before super handles Back, so the caller receives RESULT_CANCELED.
            setResultandFinish(RESULT_CANCELED);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭页面时返回结果
     */
    private void setResultandFinish(int resultCode) {
        setResult(resultCode);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scrollView.removeAllViews();
        scrollView = null;
        // Stops the manager from calling back into this destroyed activity.
        DlnaManager.getInstance().setListener(null);
        System.gc();
    }
}
