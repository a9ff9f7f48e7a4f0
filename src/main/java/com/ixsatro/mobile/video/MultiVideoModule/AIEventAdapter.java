/*
 * Backs a RecyclerView of match events. Rows whose itemType equals TYPE_HEADER get a header
 * layout, and all others get an event row with an order label, an icon and a title. The adapter
 * owns a copy of the event list and one selected event, mCurEvent. Taps on header or event rows
 * replace that selection, report it through IAIEventItemClick and redraw the new and previous
 * rows. saveSelectStatus is fixed at construction; it picks the large or small event layout,
 * enables the selected-row background, and makes a tap on the already selected event row do
 * nothing.
 */
package com.ixsatro.mobile.video.MultiVideoModule;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

public class AIEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;
    public List<AIEventEntity.SplitDataEntity> aiEvents = new ArrayList<>();
    private IAIEventItemClick aiEventItemClick;
    private AIEventEntity.SplitDataEntity mCurEvent;//当前选中的事件
    /**
     * When true, rows use the large layout, the selection is highlighted and a tap on the selected
     * event row is ignored; when false, rows use the small layout, nothing is highlighted and
     * every tap is reported.
     */
    private boolean saveSelectStatus = false;//用于两个地方多开 单独选择
    public static final String TYPE_HEADER = "TYPE_HEADER";//头部 点击选中第一个事件
    public static final int TYPE_HEADER_INDEX = 0;
    /**
     * The value 1 is also the list position that a header tap selects, so that tap assumes the
     * header is at position 0 with the first event right after it.
     */
    public static final int TYPE_OTHER_INDEX = 1;

    public AIEventAdapter(Context cxt,boolean selectStatus) {
        context = cxt;
        layoutInflater = LayoutInflater.from(cxt);
        saveSelectStatus = selectStatus;
    }

    /**
     * Rows are matched to the selection by equals, which SplitDataEntity doesn't override, so the
     * event must be the very object held in aiEvents to be highlighted or found by indexOf.
     */
    public void setCurEvent(AIEventEntity.SplitDataEntity event) {
        mCurEvent = event;
    }

    public void setAiEventItemClick(IAIEventItemClick item) {
        aiEventItemClick = item;
    }

    /**
     * Copies the elements, so later changes to the caller's list aren't seen, and a null list
     * fails in addAll. mCurEvent is kept, so if the new list holds new objects, the old selection
     * matches no row.
     */
    public void setAiEvents(List<AIEventEntity.SplitDataEntity> aiEvents) {
        this.aiEvents.clear();
        this.aiEvents.addAll(aiEvents);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (TextUtils.equals(aiEvents.get(position).getItemType(), TYPE_HEADER)) return TYPE_HEADER_INDEX;
        else return TYPE_OTHER_INDEX;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_HEADER_INDEX) {
            View view = layoutInflater.inflate(R.layout.view_dot_header_item, viewGroup, false);
            return new HeaderViewHolder(view);
        }
        View view = null;
        if (saveSelectStatus) {
            view = layoutInflater.inflate(R.layout.view_big_small_screen_component_event_item, viewGroup, false);
        } else {
            view = layoutInflater.inflate(R.layout.view_big_small_screen_component_event_item_small, viewGroup, false);
        }
        return new EventPlaceHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        if (viewHolder instanceof EventPlaceHolder) ((EventPlaceHolder) viewHolder).bind(pos, aiEvents.get(pos));
    }

    @Override
    public int getItemCount() {
        return aiEvents.size();
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //头部之后还有事件时 选中第一个事件
                    if ((!saveSelectStatus || saveSelectStatus) && aiEvents.size() > 1) {
                        // The previous position is read before mCurEvent is replaced so that row
                        // can be redrawn; it is -1 when nothing was selected or the selection has
                        // left the list. The header tap fires whenever the list has at least two
                        // rows, even if row 1 is already selected. For example, with the selection
                        // at 3, a header tap calls the listener with (1, row 1) and refreshes rows
                        // 1 and 3.
                        int oldIndex = aiEvents.indexOf(mCurEvent);
                        mCurEvent = aiEvents.get(TYPE_OTHER_INDEX);
                        if (aiEventItemClick != null) aiEventItemClick.eventClick(TYPE_OTHER_INDEX, mCurEvent);
                        // Both the new row and the previously selected row are refreshed.
                        notifyItemChanged(TYPE_OTHER_INDEX);
                        if (oldIndex >= 0) notifyItemChanged(oldIndex);
                    }
                }
            });
        }
    }

    public interface IAIEventItemClick {
        void eventClick(int index, AIEventEntity.SplitDataEntity event);
    }

    public class EventPlaceHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView icon_sdv;
        private TextView title_tv, order_tv;
        private View content_ll;

        public EventPlaceHolder(View itemView) {
            super(itemView);
            content_ll = itemView.findViewById(R.id.content_ll);
            icon_sdv = (SimpleDraweeView) itemView.findViewById(R.id.icon_sdv);
            title_tv = (TextView) itemView.findViewById(R.id.title_tv);
            order_tv = (TextView) itemView.findViewById(R.id.txt_order);
        }

        public void bind(final int index, final AIEventEntity.SplitDataEntity event) {

            // The highlight needs select mode and identity with mCurEvent; every other case sets
            // the default background explicitly, because a recycled holder may still carry the
            // highlight.
            if (saveSelectStatus && event.equals(mCurEvent)) content_ll.setBackgroundResource(R.drawable.ixsatro_big_small_video_event_selected_bg);
            else content_ll.setBackgroundResource(R.drawable.ixsatro_big_small_video_event_default_bg);

            //字体
            Typeface typeface =  Typeface.createFromAsset(context.getAssets(),"kw_zhangqi.ttf");
            order_tv.setTypeface(typeface);
            if (!TextUtils.isEmpty(event.getIconContent())) {
                order_tv.setVisibility(View.VISIBLE);
                order_tv.setText(event.getIconContent());
            } else {
                order_tv.setVisibility(View.GONE);
                order_tv.setText("");
            }

            icon_sdv.setImageURI(event.getSplitIcon());
            // Visibility goes back to VISIBLE on each bind, because an earlier empty icon or
            // failed load on this recycled holder may have hidden it.
            icon_sdv.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(event.getSplitIcon())) {
                icon_sdv.setVisibility(View.INVISIBLE);
            } else {
                // Each bind builds a new controller, and only onFailure acts, hiding the view when
                // the icon can't load.
                AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(event.getSplitIcon())).setControllerListener(new ControllerListener<ImageInfo>() {
                    @Override
                    public void onSubmit(String id, Object callerContext) {

                    }

                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {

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
                }).build();
                icon_sdv.setController(draweeController);
            }

            if (!TextUtils.isEmpty(event.getContent())) title_tv.setText(event.getContent());
            else title_tv.setText("");

            itemView.setOnClickListener(v -> {
                //进播放器要判断当前事件与选中事件  相等则不跳转
                boolean zj = !(saveSelectStatus && event.equals(mCurEvent));
                //不进播放器不必判断
                zj = !saveSelectStatus || zj;
                // zj is false only when select mode is on and the tapped row is the current
                // selection. With select mode on, tapping the highlighted row does nothing; with
                // it off, every tap is reported and redrawn.
                if (zj) {
                    int oldIndex = aiEvents.indexOf(mCurEvent);
                    mCurEvent = event;
                    if (aiEventItemClick != null) {
                        aiEventItemClick.eventClick(index, event);
                    }
                    notifyItemChanged(index);
                    if (oldIndex >= 0) notifyItemChanged(oldIndex);
                }
            });
        }
    }
}
