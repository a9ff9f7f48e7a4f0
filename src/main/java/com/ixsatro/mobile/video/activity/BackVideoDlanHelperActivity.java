/*
 * Registers itself as the RSDLNASdk listener, starts UPnP discovery and mirrors the SDK's shared
 * deviceList map into a RecyclerView. Each data-change callback rebuilds the adapter's rows from
 * that map, and the search-end callback swaps the list for a "not found" tip when the adapter
 * holds nothing. The title-bar refresh button empties the rows and restarts discovery. Tapping a
 * device saves its uuid and name and finishes with result 10001, while the back key finishes with
 * 0. Four guide images are sized from the screen width and released through FrescoUtils on
 * destroy.
 */
package com.ixsatro.mobile.video.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.BackVideoTvListAdapter;
import com.velvirel.base.rsdlna.RSDLNADMRModel;
import com.velvirel.base.rsdlna.RSDLNASdk;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Lists the DLNA devices found on the local network and stores the one the user selects.
 */

public class BackVideoDlanHelperActivity extends BaseActivity implements RSDLNASdk.DLNAInterface, BackVideoTvListAdapter.OnTvSelectListener {


    private final static String TAG = "BackVideoDlanHelperActivity";
    /**
     * Created once in initViews with null data, so getData() can be null until the first
     * onSearchingDataChanged fills it.
     */
    private BackVideoTvListAdapter adapter;

    private RecyclerView recyclerView;
    private TextView tvTip;
    private ProgressBar tvLoading;
    private RelativeLayout rlTip;
    private LinearLayoutManager layoutManager;
    /**
     * Holds the guide images; onDestroy empties it and drops the reference.
     */
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlan_helper);
        // The SDK is set up before this activity is registered as its callback target, so
        // discovery results can reach onSearchingDataChanged and onSearchingEnd.
        RSDLNASdk.shared().setup(getApplicationContext());
        RSDLNASdk.shared().setMInterface(this);
        initTitlebar();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initViews();
        // Runs last because it touches rlTip, tvTip and tvLoading, which stay null until initViews
        // has looked them up.
        onStartReady(0, 1);
    }

    private void initTitlebar() {
        setActionBarBg(R.color.app_title_bg_color);
        setBackIcon(R.drawable.ic_back_new_2x);
        setTitle(getString(R.string.tv));
        setTitleColors(android.R.color.white);
        setRightIcon(R.drawable.msm_btn_ref);
        setRightVisibility(View.VISIBLE);
        // Refresh action: spins the refresh icon, restarts discovery, shows the searching tip with
        // its spinner, and empties the rows so devices from the previous search vanish until the
        // next data-change callback refills them.
        setRightClick(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                //播放动画
                Animation operatingAnim = AnimationUtils.loadAnimation(BackVideoDlanHelperActivity.this, R.anim.games_refresh_rotate_anim);
                LinearInterpolator lin = new LinearInterpolator();
                operatingAnim.setInterpolator(lin);
                // The right title-bar view may be absent, so the animation is only started when it
                // exists.
                if (rightView() != null) {
                    rightView().startAnimation(operatingAnim);

                }

                RSDLNASdk.shared().startUpnp();
                rlTip.setVisibility(View.VISIBLE);
                tvLoading.setVisibility(View.VISIBLE);
                tvTip.setText(R.string.tv_searching);
                if (adapter != null)
                    adapter.clearData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }


    private void initViews() {
        scrollView = findViewById(R.id.dlna_scroll_view);
        rlTip = findViewById(R.id.rl_tip);
        tvTip = findViewById(R.id.tv_tip);
        tvLoading = findViewById(R.id.pb_tv_loading);
        recyclerView = findViewById(R.id.tv_recyclerView);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        // Starts with no rows; the list is filled later by onSearchingDataChanged.
        adapter = new BackVideoTvListAdapter(null, this);
        adapter.setOnTvSelectListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerViewDivider(this, 1));


        SimpleDraweeView imageView1 = (SimpleDraweeView) findViewById(R.id.dlna_image1);
        SimpleDraweeView imageView2 = (SimpleDraweeView) findViewById(R.id.dlna_image2);
        SimpleDraweeView imageView3 = (SimpleDraweeView) findViewById(R.id.dlna_image3);
        SimpleDraweeView imageView4 = (SimpleDraweeView) findViewById(R.id.dlna_image4);

        ViewGroup.LayoutParams lp1 = imageView1.getLayoutParams();//lp是你的ImageView所在布局的LayoutParams
        lp1.width = ScreenUtils.getScreenWidth(BackVideoDlanHelperActivity.this);
        // Each guide image fills the screen width and takes its own height-to-width ratio; on a
        // 1080-pixel-wide screen this one is 1080 * 0.71 = 766.8, cast down to 766 pixels.
        lp1.height = (int) (ScreenUtils.getScreenWidth(BackVideoDlanHelperActivity.this) * 0.71);
        imageView1.setLayoutParams(lp1);

        ViewGroup.LayoutParams lp2 = imageView2.getLayoutParams();//lp是你的ImageView所在布局的LayoutParams
        lp2.width = ScreenUtils.getScreenWidth(BackVideoDlanHelperActivity.this);
        lp2.height = (int) (ScreenUtils.getScreenWidth(BackVideoDlanHelperActivity.this) * 0.67);
        imageView2.setLayoutParams(lp2);

        ViewGroup.LayoutParams lp3 = imageView3.getLayoutParams();//lp是你的ImageView所在布局的LayoutParams
        lp3.width = ScreenUtils.getScreenWidth(BackVideoDlanHelperActivity.this);
        lp3.height = (int) (ScreenUtils.getScreenWidth(BackVideoDlanHelperActivity.this) * 1.10);
        imageView3.setLayoutParams(lp3);

        ViewGroup.LayoutParams lp4 = imageView4.getLayoutParams();//lp是你的ImageView所在布局的LayoutParams
        lp4.width = ScreenUtils.getScreenWidth(BackVideoDlanHelperActivity.this);
        lp4.height = (int) (ScreenUtils.getScreenWidth(BackVideoDlanHelperActivity.this) * 1.01);
        imageView4.setLayoutParams(lp4);

        imageView1.setImageResource(R.drawable.dlna_g_1);
        imageView2.setImageResource(R.drawable.dlna_g_2);
        imageView3.setImageResource(R.drawable.dlna_g_3);
        imageView4.setImageResource(R.drawable.dlna_g_4);


    }

    @Override
    public void onSearchingStart() {

    }

    /**
     * When discovery ends, a non-empty adapter only hides the tip; an empty or null list instead
     * hides the RecyclerView, shows the "not found" text and stops the spinner.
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

    @Override
    public void onSearchingDataChanged() {
        Logcat.i(TAG, "onSearchingDataChanged: ");

        List<BackVideoTvListAdapter.DlnaDevice> list = new ArrayList<>();
        Map<String, RSDLNADMRModel> map = RSDLNASdk.shared().deviceList;
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            // The map key is used as the row's device name, and the matching RSDLNADMRModel is
            // attached so a tap can hand that model back through onTvSelect.
            String key = (String) it.next();
            BackVideoTvListAdapter.DlnaDevice dlnaDevice = new BackVideoTvListAdapter.DlnaDevice();
            dlnaDevice.setDevName(key);
            dlnaDevice.setModel(map.get(key));
            list.add(dlnaDevice);
        }
        Logcat.d(TAG, "device List -------" + list.size());
        // The adapter gets the whole map as well as the row list; the list is made visible again
        // here because onSearchingEnd may have hidden it after an empty search.
        adapter.allDlnaDeviceMap(map);
        adapter.setData(list);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Posts its work to the UI thread because it changes views; status and num are not read.
     */
    private void onStartReady(int status, int num) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, RSDLNADMRModel> dlnaModel = RSDLNASdk.shared().deviceList;
                List<BackVideoTvListAdapter.DlnaDevice> tvList = new ArrayList<>();
                if (dlnaModel != null && dlnaModel.size() > 0 && tvList != null && tvList.size() > 0) {
                    rlTip.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // Turns each map entry into a row, the same way onSearchingDataChanged does.
                    Iterator it = dlnaModel.keySet().iterator();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        BackVideoTvListAdapter.DlnaDevice dlnaDevice = new BackVideoTvListAdapter.DlnaDevice();
                        dlnaDevice.setDevName(key);
                        dlnaDevice.setModel(dlnaModel.get(key));
                        tvList.add(dlnaDevice);
                    }


                    // Creates the adapter only if none exists; otherwise the existing one is
                    // reused with the new rows.
                    if (adapter == null) {
                        adapter = new BackVideoTvListAdapter(tvList, BackVideoDlanHelperActivity.this);
                        recyclerView.setAdapter(adapter);
                        adapter.setData(tvList);
                    } else {
                        adapter.setData(tvList);
                    }
                    adapter.allDlnaDeviceMap(dlnaModel);

                } else {
                    // Starts discovery and shows the searching tip with its spinner; devices
                    // arrive later through onSearchingDataChanged and the search finishes through
                    // onSearchingEnd.
                    RSDLNASdk.shared().startUpnp();
                    rlTip.setVisibility(View.VISIBLE);
                    tvLoading.setVisibility(View.VISIBLE);
                    tvTip.setText(R.string.tv_searching);
                }
            }
        });
    }

    @Override
    public void onTvSelect(RSDLNADMRModel dev) {
        SSPreference.getInstance().saveDlnaDev(dev.uuid, dev.deviceName);
        setResultandFinish(10001);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets result 0 before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResultandFinish(0);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The result code must be set before finish() for the calling screen to receive it.
     */
    private void setResultandFinish(int code) {
        setResult(code);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Empties the scroll view, releases images held by FrescoUtils and asks the runtime for a
        // garbage collection, so the large guide images do not outlive this screen.
        super.onDestroy();
        scrollView.removeAllViews();
        scrollView=null;

        FrescoUtils.ReleaseAll();
        System.gc();
    }
}
