package com.ixsatro.mobile.video.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.RewardsEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.MyRewardAdapter;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The prizes that the user has won in the app's activities, newest first as the server gives them;
 * a prize that is sent by post asks for the delivery address.
 */
public class MyRewardActivity extends BaseActivity implements MyRewardAdapter.EditAddress {

    private MyRewardAdapter adapter;
    private EmptyLayout emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reward);
        page = "my.reward";
        initActionBar2(getString(R.string.my_reward_title));
        emptyLayout = findViewById(R.id.el_reward);
        RecyclerView list = findViewById(R.id.rv_reward);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyRewardAdapter(new ArrayList<>(), this);
        adapter.setOnEditAddress(this);
        list.setAdapter(adapter);
        load();
    }

    private void load() {
        // Every load, a retry included, starts from the loading view.
        emptyLayout.showLoading();
        HaHttpParams params = HaHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        try {
            SSDas.getInstance().get(SSDasReq.REWARD_GET, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    // The reply can arrive after the page is closing, and nothing is drawn then.
                    if (isFinishing()) {
                        return;
                    }
                    RewardsEntity entity = (RewardsEntity) resp.getEntity();
                    List<RewardsEntity.Reward> rewards = entity != null ? entity.getRetData() : null;
                    // A missing entity, a missing list and an empty list all show the same empty
                    // view.
                    if (rewards == null || rewards.isEmpty()) {
                        emptyLayout.showEmpty(R.string.my_reward_empty, 0, true);
                    } else {
                        emptyLayout.hide();
                        adapter.resetData(rewards);
                    }
                }

                @Override
                public void onFailed(EResp eResp) {
                    if (!isFinishing()) {
                        // The error view retries with the same load, which sends a new request
                        // each time.
                        emptyLayout.showError(R.string.no_data_refresh, 0, true, () -> load());
                    }
                }
            });
        } catch (Exception e) {
            // A request that could not be sent shows the same error with a retry.
            emptyLayout.showError(R.string.no_data_refresh, 0, true, () -> load());
        }
    }

    @Override
    public void editAddress() {
        // Opened from a prize row. The address screen edits the user's one address, not one per
        // prize.
        IntentUtils.startMyAddressActivity(this);
    }
}
