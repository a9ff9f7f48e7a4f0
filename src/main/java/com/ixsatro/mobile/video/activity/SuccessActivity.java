/*
 * Shows a vertical RecyclerView filled by SuccessAdapter. onCreate inflates the layout, then
 * initView looks up the list and setAdapter attaches a linear layout manager and the adapter.
 * initView must run first, or mRecyclerView is still null when setAdapter uses it.
 */
package com.ixsatro.mobile.video.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SuccessAdapter;

public class SuccessActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private SuccessAdapter mSuccessAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        initView();
        setAdapter();
    }

    private void setAdapter() {
        mSuccessAdapter = new SuccessAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mSuccessAdapter);
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycle_item);
    }

}
