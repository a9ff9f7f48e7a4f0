package com.ixsatro.ui.recyclerview.ex.sticky;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Puts a header above the first item of each group and keeps the header of the topmost group
 * pinned to the top of the list; the next group's header pushes it away. A tap on the pinned
 * header goes to the OnHeaderClickListener.
 */
public class StickyHeadersItemDecoration extends RecyclerView.ItemDecoration {

    @SuppressWarnings("rawtypes")
    private final StickyHeadersAdapter headersAdapter;
    /**
     * Header views keyed by header id, each bound at whichever position first asked for that id.
     * Any data change clears the map so headers are rebuilt and rebound with the new data.
     */
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();
    /**
     * Set while drawing the topmost visible child. The tap detector reads these to decide whether
     * a tap belongs to the pinned header.
     */
    private View pinnedHeader;
    private int pinnedPosition = RecyclerView.NO_POSITION;

    StickyHeadersItemDecoration(RecyclerView.Adapter<?> adapter, RecyclerView recyclerView,
                                StickyHeadersAdapter<?> headersAdapter,
                                StickyHeadersBuilder.OnHeaderClickListener clickListener) {
        this.headersAdapter = headersAdapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headers.clear();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                headers.clear();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                headers.clear();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                headers.clear();
            }
        });
        if (clickListener != null) {
            GestureDetector detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // The tap's y is relative to the list, so only taps within one header height
                    // of the list's top edge count.
                    if (pinnedHeader != null && pinnedPosition != RecyclerView.NO_POSITION
                            && e.getY() < pinnedHeader.getHeight()) {
                        clickListener.onHeaderClick(e, pinnedHeader, headersAdapter.getHeaderId(pinnedPosition));
                        return true;
                    }
                    return false;
                }
            });
            recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    // A true result intercepts the gesture, so the item under the pinned header
                    // does not also take the tap.
                    return detector.onTouchEvent(e);
                }
            });
        }
    }

    private boolean startsGroup(int position) {
        // Position 0 always starts a group. Otherwise a group starts where the id differs from the
        // item above.
        return position == 0 || headersAdapter.getHeaderId(position) != headersAdapter.getHeaderId(position - 1);
    }

    @SuppressWarnings("unchecked")
    private View header(RecyclerView parent, int position) {
        long id = headersAdapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = headersAdapter.onCreateViewHolder(parent);
            headersAdapter.onBindViewHolder(holder, position);
            View view = holder.itemView;
            // Headers are not children of the list, so they are measured and laid out here by hand
            // at the list's inner width.
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // A fixed layout height is used exactly. Otherwise the header takes the height its
            // content asks for.
            int heightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            // Cached only after layout, so getHeight() of any cached header is its measured
            // height.
            headers.put(id, holder);
        }
        return holder.itemView;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
            // Leaves room above the first item of each group for its header to be drawn into.
            outRect.top = header(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Reset every frame, so a header from an earlier frame is not clickable when no child has
        // a position.
        pinnedHeader = null;
        pinnedPosition = RecyclerView.NO_POSITION;
        int left = parent.getPaddingLeft();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Children without an adapter position get no header drawn.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            View header = header(parent, position);
            int top;
            if (i == 0) {
                // the topmost group's header stays at the top until the next group's header reaches it
                top = Math.max(0, child.getTop() - header.getHeight());
                int next = i + 1 < parent.getChildCount() ? parent.getChildAdapterPosition(parent.getChildAt(i + 1)) : RecyclerView.NO_POSITION;
                if (next != RecyclerView.NO_POSITION && startsGroup(next)) {
                    // For example, with a 40px header and the next group's first item at top 60,
                    // that header starts at 20, so this one is drawn at -20 and pushed half out.
                    int nextHeaderTop = parent.getChildAt(i + 1).getTop() - header(parent, next).getHeight();
                    top = Math.min(top, nextHeaderTop - header.getHeight());
                }
                // The pinned header is the one for the topmost child's group, even when that child
                // is not its group's first item.
                pinnedHeader = header;
                pinnedPosition = position;
            } else if (startsGroup(position)) {
                top = child.getTop() - header.getHeight();
            } else {
                continue;
            }
            c.save();
            c.translate(left, top);
            header.draw(c);
            c.restore();
        }
    }
}
