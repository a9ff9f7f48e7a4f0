package com.ixsatro.mobile.video.channelmodule;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.channelmodule.helper.OnDragVHListener;

/**
 * Orders the home channels: "编辑" turns on dragging the rows, "完成" saves the new order. On leaving,
 * the result says whether the order changed ("changed"), so the home page rebuilds its tabs.
 */
public class ChannelManagerActivity2 extends BaseActivity {

    private ChannelAdapter2 mAdapter;
    private TextView mTvEdit;
    private boolean mEditMode;
    private boolean mChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_manager2);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChannelAdapter2(this);
        recyclerView.setAdapter(mAdapter);
        new ItemTouchHelper(new DragCallback()).attachToRecyclerView(recyclerView);

        mTvEdit = findViewById(R.id.tv_edit);
        mTvEdit.setOnClickListener(v -> {
            if (mEditMode) {
                // save() tells whether it changed the order; |= keeps mChanged true once any save
                // did, even if a later save restores the old order.
                mChanged |= mAdapter.save();
            }
            // Saving comes before leaving edit mode, so the order shown is the one saved.
            setEditMode(!mEditMode);
        });
        // The back arrow goes through onBackPressed, so the result is set there too.
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
    }

    private void setEditMode(boolean editMode) {
        mEditMode = editMode;
        mTvEdit.setText(editMode ? "完成" : "编辑");
        mAdapter.setEditMode(editMode);
    }

    /**
     * Leaving while editing drops the unsaved order.
     */
    @Override
    public void onBackPressed() {
        if (mEditMode) {
            // Only saved orders count in mChanged; the unsaved one is dropped here.
            mAdapter.cancel();
        }
        Intent data = new Intent();
        data.putExtra("changed", mChanged);
        // Always RESULT_OK; whether to rebuild the tabs rests on "changed" alone.
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    /**
     * Rows move up and down, and only while editing.
     */
    private class DragCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Outside edit mode no drag direction is allowed, so rows cannot move; swipe flags are
            // 0, so onSwiped is never called.
            return makeMovementFlags(mEditMode ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
            // true tells ItemTouchHelper the adapter has moved the row.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // The row hears when a drag starts, and in clearView when it ends.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof OnDragVHListener) {
                ((OnDragVHListener) viewHolder).onItemSelected();
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof OnDragVHListener) {
                ((OnDragVHListener) viewHolder).onItemFinish();
            }
            super.clearView(recyclerView, viewHolder);
        }
    }
}
