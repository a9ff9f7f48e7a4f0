/*
 * Manages a lazily inflated overlay that shows AI events in a horizontal RecyclerView backed by
 * AIEventAdapter, and hides it again on a timer. checkVS inflates the ViewStub on the first
 * updateAIEvent with data or the first non-GONE setVisibility. Size and outline clipping set
 * before that are stored and applied at inflation. updateAIEvent resizes the overlay, refills the
 * adapter and scrolls the list; during play it asks the listener to show the overlay, then
 * schedules a hide after 5000 ms. Touches on the list cancel that hide and restart it on release,
 * and scrolling toggles a first-show animation.
 */
package com.ixsatro.appbusinessui.lib.components.player.controller.AIEvent;

import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.entity.AIEventEntity;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;

public class AIEventComponent {


    /**
     * Null until checkVS inflates the stub; methods check it to decide whether to act now or only
     * store values.
     */
    private View view;
    private final ViewStub vsAiEvent;
    private RecyclerView rvEvent;
    private AnimationDrawable firstShowAnimationDrawable;
    private ImageView ivFirstShow;
    private boolean clipToOutline;
    // Integer.MIN_VALUE marks a size that has not been set yet
    private int rootWidth = Integer.MIN_VALUE;
    private int rootHeight = Integer.MIN_VALUE;

    private OnAIEventListener aiEventListener;
    /**
     * Pending hide task, kept so it can be removed; null when none is scheduled.
     */
    private Runnable aiHideRunnable;
    /**
     * True from a down or move on the list until the next up; read through isEventRCInTouch.
     */
    private boolean eventRCInTouch = false;
    private LinearLayoutManager eventLinearLayoutManager;

    public AIEventComponent(ViewStub vsAiEvent, OnAIEventListener aiEventListener) {
        this.vsAiEvent = vsAiEvent;
        this.aiEventListener = aiEventListener;
        // Set here so the first inflate in checkVS uses this layout.
        this.vsAiEvent.setLayoutResource(R.layout.pe_layout_player_tip_ai_event);
    }

    /**
     * Does its work once, since later calls return early, so the listener, layout manager and
     * adapter are created a single time; the view starts GONE and callers decide when it appears.
     */
    private void checkVS() {
        if (view != null) {
            return;
        }
        view = vsAiEvent.inflate();
        view.setVisibility(View.GONE);
        rvEvent = view.findViewById(R.id.event_rc);
        ivFirstShow = view.findViewById(R.id.first_show);
        view.setClipToOutline(clipToOutline);
        if (rootWidth != Integer.MIN_VALUE) {
            view.getLayoutParams().width = rootWidth;
        }
        if (rootHeight != Integer.MIN_VALUE) {
            view.getLayoutParams().height = rootHeight;
        }
        // The first-show image's background must be an AnimationDrawable, otherwise this cast
        // throws.
        firstShowAnimationDrawable = (AnimationDrawable) ivFirstShow.getBackground();

        rvEvent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    removeAiEventHideRunnable();
                    PELogUtils.INSTANCE.i("event_rc", "ACTION_DOWN");
                    eventRCInTouch = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    eventRCInTouch = false;
                    PELogUtils.INSTANCE.i("event_rc", "ACTION_UP");
                    postDelayedHideAIEvent();
                } else {
                    PELogUtils.INSTANCE.i("event_rc", event.getAction() + "");
                }
                // Returning false lets the RecyclerView still handle the event, so scrolling and
                // item taps keep working.
                return false;
            }
        });

        eventLinearLayoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvEvent.setLayoutManager(eventLinearLayoutManager);
        rvEvent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (firstShowAnimationDrawable != null) {
                    // Waits 100 ms before reading the first visible position; each scroll callback
                    // posts its own task, so several may run in a row.
                    rvEvent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshEventAnim();
                        }
                    }, 100);
                }
            }
        });

        // Passing false selects the small item layout and enables the adapter's replay entry and
        // new-event pulse.
        aiEventAdapter = new AIEventAdapter(view.getContext(),false);
        aiEventAdapter.setAiEventItemClick(new AIEventAdapter.IAIEventItemClick() {
            @Override
            public void eventClick(int position, AIEventEntity.SplitDataEntity event) {
                if (aiEventListener != null) {
                    aiEventListener.aiEventClick(position, event);
                }
            }
        });
        rvEvent.setAdapter(aiEventAdapter);
    }

    public void setClipToOutline(boolean clipToOutline) {
        this.clipToOutline = clipToOutline;
        if (view != null) {
            view.setClipToOutline(clipToOutline);
        }
    }

    /**
     * Values may be pixels or LayoutParams constants such as WRAP_CONTENT; before inflation they
     * are only stored for checkVS.
     */
    public void setWH(int rootWidth, int rootHeight) {
        this.rootWidth = rootWidth;
        this.rootHeight = rootHeight;
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = this.rootWidth;
            lp.height = this.rootHeight;
            view.setLayoutParams(lp);
        }
    }

    public boolean isEventRCInTouch() {
        return eventRCInTouch;
    }

    /**
     * Reports GONE before inflation rather than inflating.
     */
    public int getVisibility() {
        return view == null ? View.GONE : view.getVisibility();
    }

    /**
     * A GONE request before inflation is ignored, so hiding never forces inflation; any other
     * value inflates first. Hiding also cancels the pending hide, and showing refreshes the
     * first-show animation.
     */
    public void setVisibility(int visibility) {
        if ((visibility == View.GONE && view == null)) {
            return;
        }
        checkVS();
        if (visibility == View.GONE) {
            removeAiEventHideRunnable();
        } else if (visibility == View.VISIBLE) {
            refreshEventAnim();
        }
        view.setVisibility(visibility);
    }

    /**
     * Starts and shows the first-show animation when the first visible index is above 0, meaning
     * the list is scrolled off its start; at 0, or -1 when nothing is visible, it hides and stops
     * it.
     */
    private void refreshEventAnim() {
        int firstItem = eventLinearLayoutManager.findFirstVisibleItemPosition();
        if (firstShowAnimationDrawable != null) {
            if (firstItem > 0) {
                firstShowAnimationDrawable.start();
                ivFirstShow.setVisibility(View.VISIBLE);
            } else {
                ivFirstShow.setVisibility(View.GONE);
                firstShowAnimationDrawable.stop();
            }
        }
    }

    private void removeAiEventHideRunnable() {
        if (aiHideRunnable != null && rvEvent != null) {
            rvEvent.removeCallbacks(aiHideRunnable);
            aiHideRunnable = null;
        }
    }

    private AIEventAdapter aiEventAdapter;

    /**
     * With null data and no view it returns without inflating. Fewer than 5 events let the overlay
     * wrap its content; 5 or more fix its width to two thirds of the longer screen side, so 1920
     * by 1080 gives 1280 pixels. Empty or null data clears the adapter and hides the overlay.
     */
    public void updateAIEvent(AIEventEntity.RetData aiEvent, boolean isGamePlaying) {
        if (view == null && aiEvent == null) {
            return;
        }
        checkVS();
        if (aiEvent != null && aiEvent.getSplitData() != null && aiEvent.getSplitData().size() > 0) {
            if (aiEvent.getSplitData().size() < 5) {
                setWH(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                int rw = Math.max(PEScreenUtils.INSTANCE.getScreenWidth(view.getContext()), PEScreenUtils.INSTANCE.getScreenHeight(view.getContext())) * 2 / 3;
                setWH(rw, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            aiEventAdapter.setAiEvents(aiEvent.getSplitData());
            // Posted to run after this call returns; the index comes from the caller's event list,
            // not the adapter count.
            rvEvent.post(new Runnable() {
                @Override
                public void run() {
                    rvEvent.scrollToPosition(aiEvent.getSplitData().size() - 1);
                }
            });
            // A hide is only scheduled while the game is playing and the listener returns true
            // from showAIEvent.
            if(isGamePlaying){
                if (aiEventListener != null && aiEventListener.showAIEvent(false)) {
                    postDelayedHideAIEvent();
                }
            }
        } else {
            aiEventAdapter.setAiEvents(null);
            setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any pending hide, so repeated calls keep only the latest 5000 ms timer; before
     * inflation rvEvent is null and nothing is scheduled.
     */
    private void postDelayedHideAIEvent() {
        removeAiEventHideRunnable();
        if (rvEvent == null) {
            return;
        }
        aiHideRunnable = new Runnable() {
            @Override
            public void run() {
                setVisibility(View.GONE);
            }
        };
        rvEvent.postDelayed(aiHideRunnable, 5000);
    }

    /**
     * A true return from showAIEvent is what starts the hide timer; aiEventClick receives
     * positions the adapter already mapped to the caller's list.
     */
    public interface OnAIEventListener {
        boolean showAIEvent(boolean updateEvent);

        void aiEventClick(int position, AIEventEntity.SplitDataEntity event);
    }
}
