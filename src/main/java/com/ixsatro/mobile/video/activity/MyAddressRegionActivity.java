package com.ixsatro.mobile.video.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.RegionEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.MyAddressRegionAdapter;
import com.ixsatro.mobile.video.utils.ToastUtil;

import java.util.ArrayList;

/**
 * Picks one region of an address level ("region_type": province, city or district) under a parent
 * region ("parent_id"); the choice goes back as result 200 with "region_info".
 */
public class MyAddressRegionActivity extends BaseActivity {

    private MyAddressRegionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address_region);
        initActionBar2(getString(R.string.address_region_title));
        RecyclerView list = findViewById(R.id.rv_address_region);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty; resetData fills it when the reply arrives.
        adapter = new MyAddressRegionAdapter(new ArrayList<>(), this);
        list.setAdapter(adapter);
        // Type and parent come from the caller as strings, for example "2" and a province's id for
        // its cities; both are sent as given.
        loadRegions(getIntent().getStringExtra("region_type"), getIntent().getStringExtra("parent_id"));
    }

    private void loadRegions(String regionType, String parentId) {
        HttpParams params = SSHttpParams.newParams()
                .put("regionType", regionType)
                .put("parentId", parentId);
        try {
            SSDas.getInstance().post(SSDasReq.REGION_LIST_GET, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    RegionEntity entity = (RegionEntity) resp.getEntity();
                    // The reply may arrive after the page is closed, so the list is only touched
                    // while isFinished() is false; a missing entity or list leaves it as it is.
                    if (!isFinished() && entity != null && entity.getRetData() != null) {
                        adapter.resetData(entity.getRetData());
                    }
                }

                @Override
                public void onFailed(EResp eResp) {
                    // On failure the list stays empty and nothing retries; the user can only go
                    // back.
                    ToastUtil.showToast(getString(R.string.fetch_data_error));
                }
            }, true);
        } catch (Exception e) {
            ToastUtil.showToast(getString(R.string.fetch_data_error));
        }
    }
}
