/*
 * Feeds a horizontal list of AI event entries to a RecyclerView, binds each entry to an icon, an
 * optional icon label and a title, and forwards taps through IAIEventItemClick. setAiEvents
 * rebuilds the backing list. When saveSelectStatus is false it may put a replay entry first, and
 * the click handler then shifts reported positions down by one. mCurEvent is shared by
 * setCurEvent, the click handler and binding. mOldEventCount and mNewEvent carry the list size
 * across calls, so a scale pulse plays on the last row when the size changes.
 */
package com.ixsatro.appbusinessui.lib.components.player.controller.AIEvent;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.entity.AIEventEntity;
import com.ixsatro.appbusinessui.lib.components.player.entity.AIEventEntity.SplitDataEntity;
import com.ixsatro.ui.fresco.PESimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class AIEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When true the adapter inflates the larger item layout, never adds the replay entry, never
     * starts the new-event pulse, and ignores a repeat tap on the current event.
     */
    private boolean saveSelectStatus = false;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Backing list owned by the adapter; setAiEvents adds the caller's elements into it rather
     * than keeping the caller's list, so it holds one extra item whenever the replay entry is
     * prepended.
     */
    private List<AIEventEntity.SplitDataEntity> aiEvents = new ArrayList<>();
    /**
     * Event last chosen by a tap or by setCurEvent; compared with equals, so with saveSelectStatus
     * a second tap on it is ignored.
     */
    private SplitDataEntity mCurEvent;
    /**
     * Size of the previous caller list, compared in setAiEvents to detect a changed event count;
     * it is only updated when saveSelectStatus is false.
     */
    private int mOldEventCount = 0;
    /**
     * Set by setAiEvents when the count changed and cleared when the last row is bound, so the
     * pulse runs at most once per change.
     */
    private boolean mNewEvent = false;


    public AIEventAdapter(Context context, boolean saveSelectStatus) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.saveSelectStatus = saveSelectStatus;
    }

    public void setCurEvent(SplitDataEntity curEvent) {
        this.mCurEvent = curEvent;
    }

    private IAIEventItemClick aiEventItemClick;

    public void setAiEventItemClick(IAIEventItemClick aiEventItemClick) {
        this.aiEventItemClick = aiEventItemClick;
    }

    /**
     * Null is treated as an empty list. Example with saveSelectStatus false: going from 2 events
     * to 3 sets mNewEvent and, since 3 lies in 1..3, adds the replay entry at index 0, giving 4
     * items; 4 or more events get no replay entry, and a repeat call with the same count leaves
     * mNewEvent false.
     */
    public void setAiEvents(List<AIEventEntity.SplitDataEntity> aiEvents) {
        this.aiEvents.clear();
        int newCount = aiEvents == null ? 0 : aiEvents.size();
        mNewEvent = false;
        if (!saveSelectStatus && mOldEventCount != newCount) {
            mOldEventCount = newCount;
            mNewEvent = true;
        }
        // The replay entry is an empty SplitDataEntity carrying only the replay label as content;
        // bind and the click handler recognise it by that content alone.
        if (!saveSelectStatus && newCount > 0 && newCount <= 3) {
            SplitDataEntity replayEvent = new SplitDataEntity();
            replayEvent.setContent("精彩回看");
            this.aiEvents.add(replayEvent);
        }
        if (aiEvents != null) {
            this.aiEvents.addAll(aiEvents);
        }
        // The whole list is redrawn because both size and order may change, including the
        // prepended entry.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Both layouts must contain the four view IDs that EventPlaceHolder looks up.
        if(saveSelectStatus){
            view = layoutInflater.inflate(R.layout.pe_layout_big_small_screen_component_event_item, parent, false);
        }
        else{
            view = layoutInflater.inflate(R.layout.pe_layout_big_small_screen_component_event_item_small, parent, false);
        }

        return new EventPlaceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder as an EventPlaceHolder, so this cast holds.
        EventPlaceHolder placeHolder = (EventPlaceHolder)holder;
        placeHolder.bind(position, aiEvents.get(position));
    }

    @Override
    public int getItemCount() {
        return aiEvents.size();
    }

    /**
     * Holds the views of one row and its own pulse animation; bind resets each view it touches
     * because holders are recycled across rows.
     */
    public class EventPlaceHolder extends RecyclerView.ViewHolder{

        private LinearLayout content_ll;
        private PESimpleDraweeView icon_sdv;
        private TextView title_tv;
        private TextView iconContent;

        public EventPlaceHolder(@NonNull View itemView) {
            super(itemView);
            content_ll = itemView.findViewById(R.id.content_ll);
            icon_sdv = itemView.findViewById(R.id.icon_sdv);
            title_tv = itemView.findViewById(R.id.title_tv);
            iconContent = itemView.findViewById(R.id.iconContent);

            // 动效
            ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(itemView, "scaleX", 1.3f, 1.0f);
            // Each axis scales from 1.3 down to 1.0 and repeats once; the 500 ms duration set on
            // the AnimatorSet applies to each pass, so the double pulse lasts about one second.
            scaleAnimX.setRepeatCount(1);
            ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(itemView, "scaleY", 1.3f, 1.0f);
            scaleAnimY.setRepeatCount(1);
            mDoubleHitAnim = new AnimatorSet();
            mDoubleHitAnim.setDuration(500);
            mDoubleHitAnim.setInterpolator(new OvershootInterpolator());
            mDoubleHitAnim.playTogether(scaleAnimX, scaleAnimY);
        }
        /**
         * Created once per holder in the constructor and reused for every row the holder binds.
         */
        private AnimatorSet mDoubleHitAnim;

        /**
         * The replay entry hides the icon and clears both texts; other events show the icon unless
         * its URL is empty, then it is INVISIBLE so the row keeps its space.
         */
        public void bind(int position, SplitDataEntity event) {
            if("精彩回看".equals(event.getContent())) {
                icon_sdv.setVisibility(View.GONE);
                iconContent.setText("");
                title_tv.setText("");
            }
            else {
                icon_sdv.setVisibility(View.VISIBLE);
                if(TextUtils.isEmpty(event.getSplitIcon())) {
                    icon_sdv.setVisibility(View.INVISIBLE);
                }
                else{
                    // Only onFailure acts: a failed load hides the icon without collapsing it,
                    // matching the empty URL case.
                    ControllerListener controllerListener = new ControllerListener<ImageInfo>() {
                        @Override
                        public void onSubmit(String id, Object callerContext) {

                        }

                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {

                        }

                        @Override
                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

                        }

                        @Override
                        public void onIntermediateImageFailed(String id, Throwable throwable) {

                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            icon_sdv.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onRelease(String id) {
                        }
                    };
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(event.getSplitIcon()))
                            .setControllerListener(controllerListener).build();
                    icon_sdv.setController(controller);
                }
                // The icon label shows only for clip type "set"; any other type, null included,
                // clears it so a recycled row keeps no old text.
                if("set".equals(event.getClipType())) {
                    iconContent.setText(event.getIconContent());
                }
                else{
                    iconContent.setText("");
                }
                title_tv.setText(event.getContent());
            }
            // A new listener is set on each bind and captures this bind's position and event.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The replay entry forwards the click to the first real event at adapter index
                    // 1, and reports index 0, its index in the caller's list. Index 1 always
                    // exists here because the replay entry is only added when at least one event
                    // follows it.
                    if("精彩回看".equals(event.getContent())) {
                        mCurEvent = aiEvents.get(1);

                        if (aiEventItemClick != null) {
                            aiEventItemClick.eventClick(0, mCurEvent);
                        }
                        notifyItemChanged(1);
                    }
                    else if (!saveSelectStatus || (saveSelectStatus && !event.equals(mCurEvent))) {
                        mCurEvent = event;
                        if (aiEventItemClick != null) {
                            if (aiEvents != null && aiEvents.size() > 0 && "精彩回看".equals(aiEvents.get(0).getContent())) {
                                aiEventItemClick.eventClick(position - 1, mCurEvent);
                            } else {
                                aiEventItemClick.eventClick(position, mCurEvent);
                            }
                        }
                        // Only the tapped row is rebound; the row that was current before is not
                        // refreshed here.
                        notifyItemChanged(position);
                    }

                }
            });
            // The pulse is posted so it starts after this bind; cancel first makes a running pulse
            // restart from the beginning.
            if (mNewEvent && position == aiEvents.size() - 1) {
                mNewEvent = false;
                itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        mDoubleHitAnim.cancel();
                        mDoubleHitAnim.start();
                    }
                });
            }
        }
    }

    /**
     * Receives the index in the caller's list, not the adapter index, together with the tapped or
     * forwarded event.
     */
    public interface IAIEventItemClick{
        void eventClick(int position, SplitDataEntity event);
    }

}
