/*
 * Shows the level definitions for a focus id taken from the launching intent, using a view model
 * whose LiveData result either fills the adapter or shows the error layout. initData stores the
 * focus id, shows loading and requests the list, and retryLoading repeats the request. Tapping a
 * level opens a dialog with its description. The confirm button starts ExclusiveTaskActivity for
 * the same focus id.
 */
package com.ixsatro.mobile.video.exclusive.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.base.mvvm.BaseMvvmActivity;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.exclusive.adapter.ExclusiveLevelDefinitionAdapter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveMyLevelEntity;
import com.ixsatro.mobile.video.exclusive.viewmodel.ExclusiveLevelDefinitionViewModel;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.view.EmptyLayout;

public class ExclusiveLevelDefinitionActivity extends BaseMvvmActivity<ExclusiveLevelDefinitionViewModel> implements OnExclusiveItemClickListener {

    private RecyclerView mRvLevelDefinition;
    private ExclusiveLevelDefinitionAdapter mLevelDefinitionAdapter;


    @Override
    protected void observer() {
        // On an OK result the adapter gets the view model's prepared list and loading is hidden;
        // otherwise the error layout appears, and retryLoading re-requests from there.
        mViewModel.getLevelDefinitionEntityMutableLiveData().observe(this, levelDefinitionEntity -> {
            if (levelDefinitionEntity.isOK()) {
                mLevelDefinitionAdapter.setData(mViewModel.getAdapterData());
                hide();
            } else {
                showNewError();
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_exlcusive_level_definition;
    }

    @Override
    protected void initView() {
        initActionBar2(getString(R.string.level_definition));
        setBackIcon(R.drawable.ic_detail_back);
        initRefreshView((EmptyLayout) findViewById(R.id.empty_layout));
        mRvLevelDefinition = findViewById(R.id.rv_exclusive_level_definition);
        mRvLevelDefinition.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        mLevelDefinitionAdapter = new ExclusiveLevelDefinitionAdapter();
        mLevelDefinitionAdapter.setItemClickListener(this);
        mRvLevelDefinition.setAdapter(mLevelDefinitionAdapter);

        // The activity itself handles this click; onClick dispatches on the view id after the base
        // class has handled it.
        findViewById(R.id.btn_exclusive_confirm).setOnClickListener(this);
    }

    /**
     * Extra key shared by startActivity and initData; a missing extra gives a null focus id, which
     * is passed on unchanged.
     */
    public static final String EXTRA_FOCUS_ID = "focus_id";

    @Override
    protected void initData() {
        String mFocusId = getIntent().getStringExtra(EXTRA_FOCUS_ID);
        mViewModel.setFocusId(mFocusId);

        showLoading();
        mViewModel.requestMyLevelList();
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        mViewModel.requestMyLevelList();
    }

    @Override
    public Class<ExclusiveLevelDefinitionViewModel> getViewModelClass() {
        return ExclusiveLevelDefinitionViewModel.class;
    }


    /**
     * Besides the focus id, "s2" and "s3" are put as extras; this class does not read them itself.
     */
    public static void startActivity(Activity activity, String focusId, String s2, String s3) {
        Intent intent = new Intent(activity, ExclusiveLevelDefinitionActivity.class);
        intent.putExtra(EXTRA_FOCUS_ID, focusId);
        intent.putExtra("s2", s2);
        intent.putExtra("s3", s3);
        activity.startActivity(intent);
    }

    /**
     * Only level entries react; type and pos are ignored and other item objects do nothing.
     */
    @Override
    public void onExclusiveItemClicked(int type, int pos, Object t) {
        if (t instanceof ExclusiveMyLevelEntity.ResDataDTO) {
            DialogUtil.createExclusiveLevelDefinitionDialog(this, ((ExclusiveMyLevelEntity.ResDataDTO) t).getLevelDesc());
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_exclusive_confirm) {
            // Starts the task page with the stored focus id and empty s2 and s3.
            ExclusiveTaskActivity.startActivity(this, mViewModel.getFocusId(),"","");
        }
    }
}
