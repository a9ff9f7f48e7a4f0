package com.ixsatro.mobile.video.activity.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.InvoiceShowConfigEntity;
import com.ixsatro.mobile.common.entity.MarkUpPurchaseEntity;
import com.ixsatro.mobile.common.entity.OrdersEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.order.adapter.MyOrderAllAdapter;
import com.ixsatro.mobile.video.activity.order.presenter.MyOrderPresenter;
import com.ixsatro.mobile.video.activity.order.view.IMyOrderView;
import com.ixsatro.mobile.video.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the orders page: the user's orders, loaded when the tab is created, with a text when
 * there are none or the load failed.
 */
public class MyOrderAllFragment extends BaseFragment implements IMyOrderView {

    private MyOrderPresenter mPresenter;
    private MyOrderAllAdapter mAdapter;
    private View mEmptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order_all, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_orders);
        mEmptyView = view.findViewById(R.id.tv_orders_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty and is filled only by requestOrdersSuccess.
        mAdapter = new MyOrderAllAdapter(new ArrayList<>(), getContext());
        recyclerView.setAdapter(mAdapter);
        mPresenter = new MyOrderPresenter(this);
        // This runs on every view creation, so returning to a tab whose view was destroyed loads
        // the orders again.
        mPresenter.getAllOrderData(1);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached once the views are gone; the next onCreateView makes a new
        // one.
        mPresenter.detachView();
    }

    @Override
    public void showNetError() {
        // A network error is shown the same way as a failed load.
        requestOrdersError();
    }

    @Override
    public void requestOrdersError() {
        // A failed reload keeps the orders already listed; the empty text appears only when
        // nothing is shown, and is never hidden here.
        if (mEmptyView != null && mAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestOrdersSuccess(List<OrdersEntity.Order> orderList) {
        // Replaces all rows; a null list leaves the tab empty and shows the empty text.
        mAdapter.resetData(orderList);
        if (mEmptyView != null) {
            mEmptyView.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * This tab has no use for these results, so the callbacks do nothing.
     */
    @Override
    public void getJJGOrderDataSuccess(List<MarkUpPurchaseEntity.MarkUpPurchaseBean> data) {
    }

    @Override
    public void getInvoiceShowConfigSuccess(InvoiceShowConfigEntity.InvoiceShowConfigData data) {
    }

    @Override
    public void getInvoiceShowConfigError() {
    }
}
