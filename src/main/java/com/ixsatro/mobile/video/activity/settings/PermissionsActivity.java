/*
 * Shows a list of permission entries in a RecyclerView and routes taps on them. onCreate builds
 * the adapter and registers this activity as its click listener, then asks the presenter for the
 * entries and hands them to the adapter. A tap on a clipboard entry does nothing. A tap with type
 * 16 calls the presenter's startToSettings. Any other tap opens the entry's own URI through the
 * router.
 */
package com.ixsatro.mobile.video.activity.settings;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.video.activity.settings.adapter.PermissionsAdapter;
import com.ixsatro.mobile.video.activity.settings.entity.PermissionEntity;
import com.ixsatro.mobile.video.activity.settings.iview.IPermissionsView;
import com.ixsatro.mobile.video.activity.settings.presenter.PermissionsPresenter;

import java.util.List;

public class PermissionsActivity extends BaseMvpActivity<PermissionsPresenter>
        implements IPermissionsView, PermissionsAdapter.IOnViewItemClick {

    private RecyclerView mRvPermissions;
    private PermissionsAdapter mPermissionsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        initView();
        // initView must run first, because initData writes into mPermissionsAdapter and initView
        // is what creates it.
        initData();
    }

    private void initData() {
        List<PermissionEntity> appPermissionEntityList = mvpPresenter.genAppPermissionsData();
        mPermissionsAdapter.setData(appPermissionEntityList);
    }

    private void initView() {
        initActionBar2(getResources().getString(R.string.string_permissions_setting));
        mRvPermissions = findViewById(R.id.rv_permissions);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mRvPermissions.setLayoutManager(layoutManager);
        mPermissionsAdapter = new PermissionsAdapter();
        mRvPermissions.setAdapter(mPermissionsAdapter);
        mPermissionsAdapter.setIOnViewItemClick(this);
    }

    @Override
    protected PermissionsPresenter createPresenter() {
        return new PermissionsPresenter(this);
    }

    @Override
    public void onItemClick(int position, Object object, int type) {
        // Taps that carry anything other than a PermissionEntity are ignored.
        if (object instanceof PermissionEntity) {
            PermissionEntity item = (PermissionEntity) object;

            // The clipboard check comes before the type check, so a clipboard entry is ignored
            // even when type is 16.
            if ("CLIP_BOARD".equals(item.getType())) {
                //剪贴板权限项点击不做处理
                return;
            }

            if (16 == type) {
                mvpPresenter.startToSettings();
            } else {
                RSRouter.shared().jumpToWithUri(this, item.getUrl());
            }
        }
    }
}
