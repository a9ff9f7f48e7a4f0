package com.ixsatro.mobile.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.AddressEntity;
import com.ixsatro.mobile.common.entity.RegionEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.AddressCacheUtil;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.NumberUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

/**
 * The user's delivery address (for prizes): receiver, phone, region (picked province, then city,
 * then district) and street; saving creates it, or updates the one the user has.
 */
public class MyAddressActivity extends BaseActivity {

    /**
     * Request codes double as the level sent to the region picker (1 province, 2 city, 3 district)
     * and, minus one, as the slot in regions.
     */
    private static final int REQUEST_PROVINCE = 1;
    private static final int REQUEST_CITY = 2;
    private static final int REQUEST_DISTRICT = 3;

    private EditText etConsignee;
    private EditText etTel;
    private EditText etAddress;
    private TextView tvRegion;
    /**
     * Regions picked in this visit by level (0 province, 1 city, 2 district); a slot is null while
     * that level is not picked.
     */
    private final RegionEntity.Region[] regions = new RegionEntity.Region[3];
    /**
     * True when a cached address existed at start, so saving updates instead of creating.
     */
    private boolean hasAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        page = "my.address";
        initActionBar2(getString(R.string.my_address_title));
        etConsignee = findViewById(R.id.et_address_consignee);
        etTel = findViewById(R.id.et_address_tel);
        etAddress = findViewById(R.id.et_address_detail);
        tvRegion = findViewById(R.id.tv_address_region);
        // The picker always starts at the provinces, under parent "0".
        tvRegion.setOnClickListener(v -> IntentUtils.startMyAddressRegionActivity(this, "1", "0", REQUEST_PROVINCE));
        findViewById(R.id.btn_address_save).setOnClickListener(v -> save());
        AddressEntity.Address address = AddressCacheUtil.shared().mAddress;
        if (address != null) {
            hasAddress = true;
            etConsignee.setText(address.getConsignee());
            etTel.setText(address.getTel());
            etAddress.setText(address.getAddress());
            tvRegion.setText(Utils.parseNull(address.getProvinceName()) + Utils.parseNull(address.getCityName())
                    + Utils.parseNull(address.getDistrictName()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 200 with data, for one of the three request codes, counts; anything else,
        // such as a back press, leaves the choice as it was.
        if (resultCode != 200 || data == null || requestCode < REQUEST_PROVINCE || requestCode > REQUEST_DISTRICT) {
            return;
        }
        RegionEntity.Region region = (RegionEntity.Region) data.getSerializableExtra("region_info");
        if (region == null) {
            return;
        }
        // Picking a level clears every lower one, because a city or district of the old parent no
        // longer fits. For example, a new province (code 1) sets slot 0 and nulls slots 1 and 2.
        regions[requestCode - 1] = region;
        for (int i = requestCode; i < regions.length; i++) {
            regions[i] = null;
        }
        // The label shows only the levels picked in this visit, joined without a separator; the
        // cached region text from start is replaced at the first pick.
        StringBuilder text = new StringBuilder();
        for (RegionEntity.Region r : regions) {
            if (r != null) {
                text.append(r.getRegionName());
            }
        }
        tvRegion.setText(text);
        // Goes straight on to the next level under the region just picked; the chain ends after a
        // district.
        if (requestCode < REQUEST_DISTRICT) {
            IntentUtils.startMyAddressRegionActivity(this, String.valueOf(requestCode + 1), region.getRegionId(), requestCode + 1);
        }
    }

    private void save() {
        String consignee = etConsignee.getText().toString().trim();
        String tel = etTel.getText().toString().trim();
        String detail = etAddress.getText().toString().trim();
        // Receiver and street must not be empty, and the phone must match the pattern; the region
        // is not required.
        if (TextUtils.isEmpty(consignee) || TextUtils.isEmpty(detail)) {
            ToastUtil.showToast(getString(R.string.address_incomplete));
            return;
        }
        if (!NumberUtil.patternPhoneNumber(tel)) {
            ToastUtil.showToast(getString(R.string.address_wrong_phone));
            return;
        }
        HttpParams params = SSHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("consignee", consignee)
                .put("tel", tel)
                .put("address", detail);
        // Only levels picked in this visit are sent. An update without a new pick carries no
        // region ids.
        String[] keys = {"provinceId", "cityId", "districtId"};
        for (int i = 0; i < regions.length; i++) {
            if (regions[i] != null) {
                params.put(keys[i], regions[i].getRegionId());
            }
        }
        try {
            SSDas.getInstance().post(hasAddress ? SSDasReq.USER_ADDR_UPDATE : SSDasReq.USER_ADDR_CREATE, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    AddressCacheUtil.shared().getAdress();
                    ToastUtil.showToast(getString(R.string.address_saved));
                    finish();
                }

                @Override
                public void onFailed(EResp eResp) {
                    ToastUtil.showToast(getString(R.string.fetch_data_error));
                }
            }, true);
        } catch (Exception e) {
            // A request that cannot even be sent gets the same toast as a failed one.
            ToastUtil.showToast(getString(R.string.fetch_data_error));
        }
    }
}
