package com.ixsatro.mobile.video.base.mvvm;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.video.activity.base.BasePresenter;

/**
 * A page driven by one view model: it sets its layout, gets its view model (kept for the
 * activity), then builds its views, starts observing and loads its data. The loading, empty and
 * error states come from BaseMvpActivity.
 */
public abstract class BaseMvvmActivity<VM extends BaseViewModel> extends BaseMvpActivity<BasePresenter> implements IMvvmView, View.OnClickListener {

    protected VM mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView, so the views can be found there.
        setContentView(getContentViewId());
        // ViewModelProvider(this) keeps the view model for the activity, across configuration
        // changes; it is fetched before initView and observer, which use it.
        mViewModel = new ViewModelProvider(this).get(getViewModelClass());
        initView();
        // Observing starts before the data loads, so the views hear the load's results.
        observer();
        initData();
    }

    /**
     * These pages have no presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    protected abstract int getContentViewId();

    public abstract Class<VM> getViewModelClass();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void observer();

    @Override
    public void onClick(View v) {
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public ViewModelStoreOwner getViewModelStoreOwner() {
        return this;
    }

    @Override
    public ViewModelStoreOwner getGlobalViewModelStoreOwner() {
        // View models from this store outlive the page and are shared between pages.
        return SSApplication.getInstance();
    }
}
