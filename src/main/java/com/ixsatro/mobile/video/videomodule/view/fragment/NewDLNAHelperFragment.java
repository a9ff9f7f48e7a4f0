/*
 * Shows a help page for casting to a TV over DLNA: four guide images scaled to the screen width,
 * plus a list of TV devices found on the network. init builds the title bar and views, and the
 * host activity then pushes each discovery result into setDevicesList. An empty result shows the
 * "searching" tip, and a non-empty one hides it and fills the adapter. Picking a device saves its
 * UUID and friendly name to preferences and reports 10001 to a BaseBackVideoActivity host, while
 * the back button reports 0. The refresh button rotates its icon, empties the list and puts the
 * page back into the searching state.
 */
package com.ixsatro.mobile.video.videomodule.view.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseBackVideoActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.adapter.BackVideoTvListAdapter;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.DeviceList;

/**
 * 
 * @Description dlna帮助页面
 */
@Deprecated
public class NewDLNAHelperFragment extends BaseMvpFragment implements BackVideoTvListAdapter.OnTvSelectListener {
    private static final String TAG = "NewDLNAHelperFragment";

    /**
     * Vertical device list, created in initViews and refilled by setDevicesList.
     */
    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    private BackVideoTvListAdapter adapter;

    /**
     * Tip area holding the progress bar and message, shown while no devices are listed and hidden
     * once devices arrive.
     */
    private RelativeLayout rlTip;

    private ProgressBar tvLoading;

    private TextView tvTip;

    /**
     * Kept so onDestroyView can remove its child views.
     */
    private ScrollView scrollView;

    @Override
    protected void init() {
        // The refresh listener set here reads rlTip, tvLoading, tvTip and adapter, which are only
        // assigned in initViews. This works because the listener can only fire after init has
        // returned.
        initTitleBar();
        initViews();

        if (getActivity() != null && getActivity() instanceof BaseBackVideoActivity && adapter != null){
           CommonUtils.isListEmpty(adapter.getData());
        }
    }

    private void initTitleBar(){
        View title = view.findViewById(R.id.title);

        ((TextView)title).setText(getString(R.string.tv));

        ImageView search = this.view.findViewById(R.id.iv_right_button);

        search.setImageResource(R.mipmap.ic_title_refresh_dark);
        search.setVisibility(View.VISIBLE);
        // Refresh only resets the UI here: it spins the icon, shows the searching tip and empties
        // the adapter. The list fills again only when setDevicesList is called with devices.
        search.setOnClickListener(v -> {
            Animation animation =  AnimationUtils.loadAnimation(getContext(), R.anim.games_refresh_rotate_anim);
            final LinearInterpolator lin =  new LinearInterpolator();
            animation.setInterpolator(lin);
            search.startAnimation(animation);
            rlTip.setVisibility(View.VISIBLE);
            tvLoading.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.tv_searching);
            //重新搜索
            if (adapter != null) {
                adapter.clearData();
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        });

        ImageButton back = this.view.findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result of 0 tells the host activity that no TV was chosen.
                setResultAndFinish(0);
            }
        });
    }

    private void initViews(){
        scrollView = view.findViewById(R.id.dlna_scroll_view);

        rlTip = view.findViewById(R.id.rl_tip);
        tvTip = view.findViewById(R.id.tv_tip);
        tvLoading = view.findViewById(R.id.pb_tv_loading);

        recyclerView = view.findViewById(R.id.tv_recyclerView);

        layoutManager = new LinearLayoutManager(getContext());

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        // Starts with no data. setOnTvSelectListener routes row taps to onTvSelect.
        adapter = new BackVideoTvListAdapter(null,getContext());

        adapter.setOnTvSelectListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerViewDivider(getContext(), 1));

        ImageView dlnaImage1 = view.findViewById(R.id.dlna_image1);
        ImageView dlnaImage2 = view.findViewById(R.id.dlna_image2);
        ImageView dlnaImage3 = view.findViewById(R.id.dlna_image3);
        ImageView dlnaImage4 = view.findViewById(R.id.dlna_image4);

        // Each guide image spans the full screen width, with its height set to a fixed fraction of
        // that width. For example, on a 1080 px screen image 1 becomes 1080 × 766, since 1080 ×
        // 0.71 = 766.8 and the cast to int truncates it.
        ViewGroup.LayoutParams params1 = dlnaImage1.getLayoutParams();
        params1.width = ScreenUtils.getScreenWidth(getContext());
        params1.height = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.71);
        dlnaImage1.setLayoutParams(params1);

        ViewGroup.LayoutParams params2 = dlnaImage2.getLayoutParams();
        params2.width = ScreenUtils.getScreenWidth(getContext());
        params2.height =  (int)(ScreenUtils.getScreenWidth(getContext()) * 0.67);
        dlnaImage2.setLayoutParams(params2);

        ViewGroup.LayoutParams params3 = dlnaImage3.getLayoutParams();
        params3.width = ScreenUtils.getScreenWidth(getContext());
        params3.height =  (int)(ScreenUtils.getScreenWidth(getContext()) * 1.1);
        dlnaImage3.setLayoutParams(params3);

        ViewGroup.LayoutParams params4 = dlnaImage4.getLayoutParams();
        params4.width = ScreenUtils.getScreenWidth(getContext());
        params4.height =  (int)(ScreenUtils.getScreenWidth(getContext()) * 1.01);
        dlnaImage4.setLayoutParams(params4);

        dlnaImage1.setImageResource(R.drawable.dlna_g_1);
        dlnaImage2.setImageResource(R.drawable.dlna_g_2);
        dlnaImage3.setImageResource(R.drawable.dlna_g_3);
        dlnaImage4.setImageResource(R.drawable.dlna_g_4);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the page has no data layer of its own.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dlan_helper;
    }

    @Override
    public void onTvSelect(Device dev) {
      Logcat.e("STOPPED=选设备=","dev="+dev.getFriendlyName());
      SSPreference.getInstance().saveDlnaDev(dev.getUUID(),dev.getFriendlyName());
      setResultAndFinish(10001);
    }

    /**
     * Forwards the result code only when the host is a BaseBackVideoActivity. With any other host,
     * or once the fragment is detached, nothing happens.
     */
    private void setResultAndFinish(int result){
        if (getActivity() != null && getActivity() instanceof BaseBackVideoActivity){
            Logcat.e("STOPPED=选设备=","setResultAndFinish=1");
            ((BaseBackVideoActivity) getActivity()).onSelectTvResult(result);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        scrollView.removeAllViews();
        scrollView = null;
        System.gc();
    }

    /**
     * Called by the host each time discovery produces a result. It needs init to have run, because
     * it uses the views and the adapter set up there.
     */
    public void setDevicesList(DeviceList deviceList){
        Logcat.e("搜索设备ip=1","setDevicesList=" + deviceList.size());
        List<BackVideoTvListAdapter.DlnaDevice> list = new ArrayList<>();

        if (!CommonUtils.isListEmpty(deviceList)){
            rlTip.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            for (Device device : deviceList) {
                // Each Device is wrapped in a DlnaDevice, and this list is used only when the
                // adapter has to be created here.
                BackVideoTvListAdapter.DlnaDevice dlnaDevice = new BackVideoTvListAdapter.DlnaDevice();
                dlnaDevice.setModel(device);
                list.add(dlnaDevice);
            }

            if (adapter == null) {
                adapter = new BackVideoTvListAdapter(list, getContext());
                recyclerView.setAdapter(adapter);
            }
            Logcat.e("搜索设备ip=","setDevicesList=" + deviceList.size());
            // The adapter is filled from the raw DeviceList, so the rows always show the latest
            // discovery result.
            adapter.setData(deviceList);
        }else {
            //正在搜索
            rlTip.setVisibility(View.VISIBLE);
            tvLoading.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.tv_searching);
        }
    }
}
