/*
 * Shows strings in a horizontal RecyclerView that scrolls itself like a ticker and ignores touches
 * once the texts are wider than the available width. When isBeyondScreen finds the content too
 * wide, the adapter reports Integer.MAX_VALUE items and binds each position modulo the real list
 * size, so the rows repeat endlessly. Scrolling is a self-renewing loop. A ScrollHandler message
 * calls smoothScroll, which moves SPEED pixels and posts the next message DELAY_TIME ms later. The
 * loop runs until stopSmoothScroll or detaching clears the queue. type selects the item layout and
 * the width that isBeyondScreen subtracts from the screen width.
 */
package com.ixsatro.mobile.video.FirstModule.BestGoal.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SmoothScrollLayout extends FrameLayout {

    /**
     * 9 px every 70 ms, roughly 129 px per second.
     */
    private static final int SPEED = 9;     //速度
    private static final int DELAY_TIME = 70;   //延迟时间
    private ScrollHandler mHandler;
    private MyAdapter mAdapter;
    private RecyclerView recyclerView;
    private int type = 1;    // 0 大图 ；1 精彩赛事；2；首页滚动


    public SmoothScrollLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The delegated constructor builds the adapter with type 1, so the given type is applied to
     * the adapter afterwards.
     */
    public SmoothScrollLayout(@NonNull Context context, int type) {
        this(context, null);
        setType(type);
    }

    public SmoothScrollLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.layout_smooth_scroll, this);

        // Each message handled here runs smoothScroll on the constructing thread's looper.
        mHandler = new ScrollHandler(this);
        mAdapter = new MyAdapter(type);
        recyclerView = findViewById(R.id.rvNews);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(mAdapter);
    }

    public void setType(int type) {
        this.type = type;
        if (null != mAdapter) {
            mAdapter.setType(type);
        }
    }

    public void clerData() {
        if (null != mAdapter) {
            // Empties the rows but leaves any running scroll loop queued.
            mAdapter.list.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setDataNoAnim(List<String> data) {
        if (null != mAdapter) {
            // Replaces rows only: no rewind and no scroll loop is started.
            mAdapter.setList(data);
        }
    }

    public void setData(List<String> data) {
        if (null != mAdapter) {
            mAdapter.setList(data);
            // Measured after setList, so the decision reflects the new rows.
            boolean isRoll = isBeyondScreen(mAdapter.list, type);
            if (data != null && data.size() > 0) {
                if (recyclerView != null) {
                    LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                    if (null != layoutManager) {
                        // Rewinds to the first row before a new scroll loop starts.
                        layoutManager.scrollToPositionWithOffset(0, 0);
                    }
                }
                if (isRoll) {
                    // Pending scroll messages are removed first, so only one scroll loop runs.
                    mHandler.removeMessages(0);
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    }

    public void appendData(String str) {
        if (null != mAdapter && null != mAdapter.list) {
            // Fallback when there is no layout manager: insert after the current last row.
            int position = mAdapter.list.size() > 0 ? mAdapter.list.size() - 1 : 0;

            if (null != recyclerView && null != recyclerView.getLayoutManager()) {
                // The new text goes right after the last visible row: size 5 with last visible 2
                // puts it at index 3, and a position at or past the last index appends it;
                // NO_POSITION (-1) on a non-empty list inserts at 0.
                position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }

            if (position < mAdapter.list.size() - 1) {
                mAdapter.list.add(position + 1, str);
            } else {
                mAdapter.list.add(str);
            }

            mAdapter.notifyDataSetChanged();

            if (isBeyondScreen(mAdapter.list, type)) {
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

    public void smoothScroll() {
        if (null != recyclerView && null != mHandler) {
            recyclerView.smoothScrollBy(SPEED, 0);
            // Posting the next step keeps the loop going. It removes no earlier message, so
            // setData and appendData clear message 0 before starting a loop.
            mHandler.sendEmptyMessageDelayed(0, DELAY_TIME);
        }
    }

    public void stopSmoothScroll() {
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears pending steps so no scroll runs after the view leaves the window.
        mHandler.removeCallbacksAndMessages(null);
    }

    private static class ScrollHandler extends Handler {

        /**
         * Weak, so a queued message does not keep a detached view alive; once the reference is
         * cleared, the message does nothing.
         */
        private WeakReference<SmoothScrollLayout> view;

        public ScrollHandler(SmoothScrollLayout mView) {
            view = new WeakReference<>(mView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (view.get() != null) {
                view.get().smoothScroll();
            }
        }
    }

    private static class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        private List<String> list = new ArrayList<>();

        private int type;   // 0 大图 ；1 精彩赛事；2；首页滚动

        public MyAdapter(int type) {
            this.type = type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setList(List<String> list) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item;
            // Only holders created after a setType call get the new layout.
            if (type == 0) {
                item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smooth_scroll_top, parent, false);
            } else if (type == 1) {
                item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smooth_scroll, parent, false);
            } else {
                item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smooth_scroll_home, parent, false);
            }

            return new ViewHolder(item);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The modulo maps the huge virtual range onto the real rows: with 3 strings, position
            // 7 binds string 1.
            holder.bindData(list.get(position % list.size()));
        }

        @Override
        public int getItemCount() {
            if (list.size() > 0) {
                // isBeyondScreen re-measures every string on each count query.
                if (isBeyondScreen(list, type)) {
                    return Integer.MAX_VALUE;
                }

                return list.size();
            }

            return 0;
        }
    }

    /**
     * @param list 文本列表
     * @param type 滚动类型
     * @return 当msgView长度不小于可用宽度为true
     * 当msgView长度小于可用宽度时为false
     */
    public static boolean isBeyondScreen(List<String> list, int type) {

        int allTextWidth = 0;

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Each item counts its measured text plus RSScreenUtils.SCREEN_VALUE(60). The sum
                // is compared with the screen width minus SCREEN_VALUE(550) for type 0, or minus
                // SCREEN_VALUE(48) otherwise; a null or empty list sums to 0.
                int width = RSEngine.getTextWidth(list.get(i), 24, true);
                int imageWidth = RSScreenUtils.SCREEN_VALUE(60);

                allTextWidth = allTextWidth + width + imageWidth;
            }
        }
        int screenWith;

        if (type == 0) {
            screenWith = RSScreenUtils.SCREEN_WIDTH() - RSScreenUtils.SCREEN_VALUE(550); //屏幕宽度 - 图片&margin宽度
        } else {
            screenWith = RSScreenUtils.SCREEN_WIDTH() - RSScreenUtils.SCREEN_VALUE(48);  //屏幕宽度 - margin
        }

        return allTextWidth >= screenWith;
    }

    // 滚动列表，不相应手势
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super means no child, including the RecyclerView,
        // receives touches, so users cannot drag or stop the ticker.
        return false;
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView contentView;

        public ViewHolder(View itemView) {
            super(itemView);
            // R.id.content must exist in all three item layouts.
            contentView = itemView.findViewById(R.id.content);
        }

        public void bindData(String content) {
            contentView.setText(content);
        }
    }
}
