package com.ixsatro.mobile.video.matchvideomodule.variety.component;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.logger.Logcat;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过computeVerticalScrollOffsetExact方法获取RecyclerView的精确Y偏移量
 * <p>
 * 若RecyclerView每个item的位置和高度不变，比如列表类，则请使用此LayoutManager
 *
 */
public class OffSetLinearLayoutManager extends LinearLayoutManager {

    /**
     * Maps adapter position to the last measured item height; entries are only added or
     * overwritten, never removed, so heights stay valid only while items keep their size and
     * position.
     */
    private Map<Integer, Integer> heightMap = new HashMap<>();
    private int completedPosition = 0;

    public OffSetLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        //计算position和item高度队列
        try {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                if (view == null) {
                    continue;
                }
                heightMap.put(getPosition(view), view.getHeight());
            }
            // First visible position seen at the last full layout; a later change of it means
            // the rows now on screen have not been recorded yet.
            completedPosition = findFirstVisibleItemPosition();
            Logcat.d("滑动", "onLayoutCompleted completedPosition=" + completedPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 计算当前Y偏移量
     */
    public int computeVerticalScrollOffsetExact() {
        // Any failure while measuring yields 0 rather than propagating to the scroll callback.
        try {
            int firstCompletelyVisiblePosition;
            int itemCount = getChildCount();
            if (itemCount == 0) {
                return 0;
            }
            firstCompletelyVisiblePosition = findFirstVisibleItemPosition();
            // Any change of the first visible position since it was last recorded brings new rows
            // on screen, so their heights are captured before being summed.
            if (firstCompletelyVisiblePosition != completedPosition) {
                //重新记录当前可见item的高度
                int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    View view = getChildAt(i);
                    if (view == null) {
                        continue;
                    }
                    heightMap.put(getPosition(view), view.getHeight());
                }
                completedPosition = firstCompletelyVisiblePosition;
                Logcat.d("滑动", "从新计算高度 completedPosition=" + completedPosition);
            }
            // No visible item found, for example during an empty layout pass, so offset is 0.
            if (firstCompletelyVisiblePosition == -1) {
                return 0;
            }
            // The first visible item's top is at or above zero, so negating its Y gives how far it
            // is scrolled off; e.g. Y = -40 adds 40.
            int offset = (int) -findViewByPosition(firstCompletelyVisiblePosition).getY();
            //0 到 firstCompletelyVisiblePosition 为位置的 item 高度
            for (int i = 0; i < firstCompletelyVisiblePosition; i++) {
                // Offset is the sum of all recorded heights above plus the partial scroll; e.g.
                // heights 100 and 120 above position 2 with Y = -30 gives 250. Unrecorded
                // positions count as 0.
                offset = offset + (heightMap.get(i) == null ? 0 : heightMap.get(i));
            }
            return offset;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

}
