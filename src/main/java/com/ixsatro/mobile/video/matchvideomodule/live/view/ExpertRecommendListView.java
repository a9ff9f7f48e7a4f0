/*
 * Displays a list of streamers in a RecyclerView and keeps one selected index into its own copy of
 * the caller's list. Callers fill it with setData, which clears the selection, or replaceList,
 * which keeps the previously selected streamer by id and otherwise falls back to the default one.
 * Selection then changes through select, selectByDefault, selectByDefaultAndNotify or a tap. Of
 * these, only taps and selectByDefaultAndNotify report a click and call the listener. The adapter
 * reads dataList and selectedPosition directly, so each change to either is followed by a notify
 * call, and the view hides itself whenever the list is empty.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.expert.ExpertStudioReport;
import com.ixsatro.mobile.video.matchvideomodule.live.module.NamiLiveRoomEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.view.StudioMarqueeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 名嘴频道切换器
 * <p>
 * 责任：只负责展示和选中名嘴列表，不保存历史选中，不请求数据。
 * 调用方负责通过 setData 设置当前直播间返回的 namiStreamers。
 */
public class ExpertRecommendListView extends FrameLayout {

    public interface OnExpertSelectListener {
        void onExpertSelected(NamiLiveRoomEntity.NamiStreamer streamer);
    }

    private RecyclerView recyclerView;
    /**
     * Owned by this view and refilled by setData and replaceList. It holds the caller's streamer
     * objects rather than copies of them, and getData hands out a new list with the same objects.
     */
    private final List<NamiLiveRoomEntity.NamiStreamer> dataList = new ArrayList<>();
    private ExpertAdapter adapter;
    private OnExpertSelectListener listener;
    /**
     * Index into dataList, or -1 for no selection. hasSelection also rejects indexes past the end,
     * so a stale index reads as no selection.
     */
    private int selectedPosition = -1;
    /**
     * Shared templates; applyItemBackground gives each row its own instance rather than attaching
     * these directly.
     */
    private Drawable selectedBackground;
    private Drawable unselectedBackground;
    /**
     * The field initializer runs before the constructor body calls init, so the first layout
     * manager is always horizontal until setListOrientation changes it. applyItemSpacing also
     * reads this value.
     */
    private int orientation = RecyclerView.HORIZONTAL;

    public ExpertRecommendListView(@NonNull Context context) {
        this(context, null);
    }

    public ExpertRecommendListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpertRecommendListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Attaches the layout as a child of this FrameLayout, so rv_expert_recommend is found
        // under this view.
        LayoutInflater.from(context).inflate(R.layout.layout_expert_recommend_list, this, true);
        recyclerView = findViewById(R.id.rv_expert_recommend);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, orientation, false));
        // Defaults from resources. setItemBackground can replace them later.
        selectedBackground = getResources().getDrawable(R.drawable.shap_narrate_select);
        unselectedBackground = getResources().getDrawable(R.drawable.shap_narrate_un_select);
        adapter = new ExpertAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * 可选：修改列表 item 的选中/未选中背景
     * 不传则使用当前选中背景和未选中背景。
     */
    public void setItemBackground(@Nullable Drawable selectedBg, @Nullable Drawable unselectedBg) {
        // A null argument keeps the current drawable. The full refresh below rebinds visible rows
        // so they pick up the new backgrounds.
        if (selectedBg != null) {
            selectedBackground = selectedBg;
        }
        if (unselectedBg != null) {
            unselectedBackground = unselectedBg;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void applyItemBackground(View itemRoot, boolean selected) {
        if (itemRoot == null) {
            return;
        }
        // If the chosen drawable is null, the row falls back to the matching resource so it still
        // gets a background.
        Drawable drawable = selected ? selectedBackground : unselectedBackground;
        if (drawable == null) {
            itemRoot.setBackgroundResource(selected ? R.drawable.shap_narrate_select : R.drawable.shap_narrate_un_select);
            return;
        }
        // One Drawable instance carries its own bounds and state, so sharing it across rows would
        // make them interfere. newDrawable().mutate() gives each row a separate copy, and the
        // original is used only when it cannot be cloned.
        Drawable.ConstantState constantState = drawable.getConstantState();
        itemRoot.setBackground(constantState != null ? constantState.newDrawable().mutate() : drawable);
    }

    /**
     * Vertical lists get a size_6 top gap before every row except the first. Horizontal lists get
     * a size_5 right gap after every row, including the last. Example: vertical position 0 gives
     * top 0 and position 3 gives top size_6; a position of -1 also gives 0. All four margins are
     * written each time so a recycled row keeps nothing from an earlier orientation.
     */
    private void applyItemSpacing(View itemRoot, int position) {
        if (itemRoot == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = itemRoot.getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
        if (orientation == RecyclerView.VERTICAL) {
            int itemMarginTop = getResources().getDimensionPixelSize(R.dimen.size_6);
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.topMargin = position <= 0 ? 0 : itemMarginTop;
            params.bottomMargin = 0;
        } else {
            int itemMarginRight = getResources().getDimensionPixelSize(R.dimen.size_5);
            params.leftMargin = 0;
            params.topMargin = 0;
            params.bottomMargin = 0;
            params.rightMargin = itemMarginRight;
        }
        itemRoot.setLayoutParams(params);
    }

    /**
     * 设置名嘴列表排列方向。
     * 垂直时宽高均填满父容器；水平时宽度填满父容器，高度根据内容展示。
     */
    public void setListOrientation(int orientation) {
        // Stored first so later binds and spacing use the new direction.
        this.orientation = orientation;
        if (recyclerView == null) {
            return;
        }
        // A new layout manager re-lays out the list. Vertical fills the parent in both directions,
        // while horizontal fills the width and wraps the height.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        if (layoutParams != null) {
            if (orientation == RecyclerView.VERTICAL) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            recyclerView.setLayoutParams(layoutParams);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Passing null removes the listener, and selection changes are then no longer reported.
     */
    public void setOnExpertSelectListener(@Nullable OnExpertSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 设置显示数据，不默认选中。
     * 需要默认选中时由调用方显式调用 selectByDefault 或 selectByDefaultAndNotify。
     */
    public void setData(@Nullable List<NamiLiveRoomEntity.NamiStreamer> namiStreamers) {
        // The selection is reset and no default is chosen, so nothing appears selected until a
        // select method runs. A null list counts as empty and hides the view.
        dataList.clear();
        selectedPosition = -1;
        if (namiStreamers != null) {
            dataList.addAll(namiStreamers);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setVisibility(dataList.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * 用新的名嘴列表替换展示列表。
     * 切换时尽量保留原选中主播，找不到时再根据 default 兜底。
     */
    public void replaceList(@Nullable List<NamiLiveRoomEntity.NamiStreamer> namiStreamers) {
        // Read before clearing, because getSelectedStreamerId looks up dataList through
        // selectedPosition. After the clear that lookup would return null.
        String selectedStreamerId = getSelectedStreamerId();
        dataList.clear();
        if (namiStreamers != null) {
            dataList.addAll(namiStreamers);
        }
        selectedPosition = -1;
        // The first entry with the same id becomes selected. If there is none, the default is
        // chosen silently. Example: old selection "B"; new list [C, B] selects 1, [C, D] with D
        // marked default selects 1, and [C, D] with neither marked selects 0.
        if (!TextUtils.isEmpty(selectedStreamerId)) {
            for (int i = 0; i < dataList.size(); i++) {
                if (selectedStreamerId.equals(dataList.get(i).getStreamerId())) {
                    selectedPosition = i;
                    break;
                }
            }
        }
        if (selectedPosition < 0) {
            selectDefaultInternal(false);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setVisibility(dataList.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * 根据 isDefault 选中默认名嘴，不回调 listener。
     * 找不到默认名嘴时默认选第一个。
     */
    public void selectByDefault() {
        selectDefaultInternal(false);
    }

    /**
     * 根据 isDefault 选中默认名嘴，并回调 listener。
     * 找不到默认名嘴时默认选第一个。
     */
    public void selectByDefaultAndNotify() {
        selectDefaultInternal(true);
    }

    /**
     * The first non-null entry with isDefault wins, otherwise index 0. An empty list clears the
     * selection instead.
     */
    private void selectDefaultInternal(boolean notifySelect) {
        if (dataList.isEmpty()) {
            selectedPosition = -1;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }
        int defaultPosition = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i) != null && dataList.get(i).isDefault()) {
                defaultPosition = i;
                break;
            }
        }
        selectedPosition = defaultPosition;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // When notifying, the click is reported with a 1-based position before the listener runs,
        // and neither happens without a listener.
        if (notifySelect && listener != null && selectedPosition >= 0) {
            uploadClick(dataList.get(selectedPosition), selectedPosition);
            listener.onExpertSelected(dataList.get(selectedPosition));
        }
    }

    /**
     * 按 streamerId 选中指定名嘴，不回调 listener，仅同步 UI 选中状态。
     */
    public void select(@Nullable String streamerId) {
        // Only moves the highlight. An empty id, an empty list or an id with no match leaves the
        // current selection as it was.
        if (TextUtils.isEmpty(streamerId) || dataList.isEmpty()) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (streamerId.equals(dataList.get(i).getStreamerId())) {
                selectedPosition = i;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    public void clearSelection() {
        // Skips the redraw when nothing is selected.
        if (selectedPosition < 0) {
            return;
        }
        selectedPosition = -1;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public boolean hasSelection() {
        return selectedPosition >= 0 && selectedPosition < dataList.size();
    }

    @Nullable
    public NamiLiveRoomEntity.NamiStreamer getSelectedStreamer() {
        if (hasSelection()) {
            return dataList.get(selectedPosition);
        }
        return null;
    }

    @Nullable
    public String getSelectedStreamerId() {
        NamiLiveRoomEntity.NamiStreamer selectedStreamer = getSelectedStreamer();
        return selectedStreamer != null ? selectedStreamer.getStreamerId() : null;
    }

    /**
     * Changes to the returned list do not reach this view, but changes to its streamer objects do.
     */
    public List<NamiLiveRoomEntity.NamiStreamer> getData() {
        return new ArrayList<>(dataList);
    }

    /**
     * 更新某个主播的状态。
     */
    public void updateStreamerStatus(@Nullable String streamerId, int status) {
        // Sets the status on the stored object itself, which the caller's list may also hold, and
        // then rebinds only that row. Only the first matching id is updated.
        if (TextUtils.isEmpty(streamerId) || dataList.isEmpty()) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            NamiLiveRoomEntity.NamiStreamer streamer = dataList.get(i);
            if (streamer != null && streamerId.equals(streamer.getStreamerId())) {
                streamer.setStatus(status);
                if (adapter != null) {
                    adapter.notifyItemChanged(i);
                }
                break;
            }
        }
    }

    /**
     * 通过 streamerId 精准更新单个主播数据
     * @param streamer 更新后的主播对象
     */
    public void updateStreamer(@Nullable NamiLiveRoomEntity.NamiStreamer streamer) {
        // Swaps in the new object at the first index with the same id. selectedPosition is by
        // index, so a selected row stays selected.
        if (streamer == null || TextUtils.isEmpty(streamer.getStreamerId()) || dataList.isEmpty()) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            NamiLiveRoomEntity.NamiStreamer oldStreamer = dataList.get(i);
            if (oldStreamer != null && streamer.getStreamerId().equals(oldStreamer.getStreamerId())) {
                dataList.set(i, streamer);
                if (adapter != null) {
                    adapter.notifyItemChanged(i);
                }
                break;
            }

        }
    }

    /**
     * Inner class, so it reads the enclosing view's dataList, selectedPosition, listener and
     * backgrounds directly.
     */
    private class ExpertAdapter extends RecyclerView.Adapter<ExpertAdapter.VH> {
        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_expert_recommend, parent, false);
            return new VH(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            // A row is drawn as selected only when its position equals selectedPosition.
            holder.bind(dataList.get(position), position == selectedPosition);
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        class VH extends RecyclerView.ViewHolder {
            final android.view.View root;
            final ImageView ivAvatar;
            final TextView tvStatus;
            final StudioMarqueeTextView tvName;
            final LinearLayout llPredict;
            final TextView tvPredictPrefix;
            final TextView tvPredictLabel;
            final ImageView ivTag;
            final ImageView ivPlaying;

            VH(@NonNull View itemView) {
                super(itemView);
                root = itemView.findViewById(R.id.fl_expert_item_root);
                ivAvatar = itemView.findViewById(R.id.iv_expert_avatar);
                tvStatus = itemView.findViewById(R.id.tv_expert_status);
                tvName = itemView.findViewById(R.id.tv_expert_name);
                llPredict = itemView.findViewById(R.id.ll_expert_predict);
                tvPredictPrefix = itemView.findViewById(R.id.tv_expert_predict_prefix);
                tvPredictLabel = itemView.findViewById(R.id.tv_expert_predict_label);
                ivTag = itemView.findViewById(R.id.iv_expert_tag);
                ivPlaying = itemView.findViewById(R.id.iv_expert_playing);
                // Fixes the tag height at size_13 with wrap width, and adjustViewBounds lets the
                // width follow the image's aspect ratio.
                ViewGroup.LayoutParams tagLayoutParams = ivTag.getLayoutParams();
                if (tagLayoutParams != null) {
                    tagLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tagLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.size_13);
                    ivTag.setLayoutParams(tagLayoutParams);
                }
                ivTag.setMaxHeight(getResources().getDimensionPixelSize(R.dimen.size_13));
                ivTag.setAdjustViewBounds(true);
                ivTag.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            void bind(final NamiLiveRoomEntity.NamiStreamer streamer, boolean selected) {
                if (streamer == null) {
                    return;
                }
                // The first row gets no top gap in vertical mode because spacing uses the holder's
                // adapter position.
                applyItemSpacing(root, getAdapterPosition());
                tvName.setText(streamer.getNickName());
                GlideUtils.loadImage(getContext(), streamer.getAvator(), ivAvatar, R.drawable.shape_circle_gray, R.drawable.shape_circle_gray);

                NamiLiveRoomEntity.NamiPredictStat predictStat = streamer.getPredictStat();
                // A missing stat or a null prefix or label becomes empty, and the prediction block
                // is hidden only when both are empty.
                String prefix = predictStat != null && predictStat.getPrefix() != null ? predictStat.getPrefix() : "";
                String label = predictStat != null && predictStat.getLabel() != null ? predictStat.getLabel() : "";
                if (TextUtils.isEmpty(prefix) && TextUtils.isEmpty(label)) {
                    llPredict.setVisibility(GONE);
                } else {
                    llPredict.setVisibility(VISIBLE);
                    tvPredictPrefix.setText(!TextUtils.isEmpty(prefix) ? prefix : "");
                    tvPredictLabel.setText(label);
                }

                bindExpertTag(streamer.getTag());

                // Live is checked first, then ended, and any other state shows the not-started
                // label with the normal background.
                if (streamer.isLiving()) {
                    tvStatus.setText("直播中");
                    tvStatus.setBackgroundResource(R.drawable.bg_expert_status_living);
                } else if (streamer.isEnded()) {
                    tvStatus.setText("已下播");
                    tvStatus.setBackgroundResource(R.drawable.bg_expert_status_normal);
                } else {
                    tvStatus.setText("未开播");
                    tvStatus.setBackgroundResource(R.drawable.bg_expert_status_normal);
                }

                applyItemBackground(root, selected);
                // The selected row shows the animated playing icon and scrolls its name. If Glide
                // throws here, a static image of the same resource is used instead.
                if (selected) {
                    ivPlaying.setVisibility(VISIBLE);
                    try {
                        Glide.with(getContext()).asGif()
                                .load(R.mipmap.ic_narrator_js)
                                .into(ivPlaying);
                    } catch (Exception e) {
                        ivPlaying.setImageResource(R.mipmap.ic_narrator_js);
                    }
                    applyNameMarquee(true);
                } else {
                    ivPlaying.setVisibility(GONE);
                    // Clearing the image keeps a recycled row from holding the previous animation.
                    ivPlaying.setImageDrawable(null);
                    applyNameMarquee(false);
                }
                // Set on every bind, so the handler always belongs to the holder's current
                // position.
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = getAdapterPosition();
                        // NO_POSITION means the row is being removed or is not yet laid out, so
                        // the tap is ignored.
                        if (adapterPosition == RecyclerView.NO_POSITION || CommonUtils.isListEmpty(dataList)) {
                            return;
                        }
                        // Tapping the already-selected row does nothing, so the listener only
                        // hears about real changes.
                        if (adapterPosition == selectedPosition) {
                            return;
                        }
                        // The selection updates and all rows redraw even without a listener. The
                        // click report and the callback both depend on the listener being set.
                        selectedPosition = adapterPosition;
                        notifyDataSetChanged();
                        if (listener != null) {
                            uploadClick(dataList.get(adapterPosition), adapterPosition);
                            listener.onExpertSelected(dataList.get(adapterPosition));
                        }
                    }
                });
            }

            /**
             * An empty URL hides the tag and drops any old image, so a recycled row shows no stale
             * tag.
             */
            private void bindExpertTag(String tagUrl) {
                if (TextUtils.isEmpty(tagUrl)) {
                    ivTag.setVisibility(GONE);
                    ivTag.setImageDrawable(null);
                    return;
                }
                Context context = getContext();
                if (context == null) {
                    return;
                }
                ivTag.setVisibility(VISIBLE);
                final int fixedHeight = getResources().getDimensionPixelSize(R.dimen.size_13);

                // 预先设置固定高度，Glide 加载完成前不会出现空白撑开
                ViewGroup.LayoutParams lp = ivTag.getLayoutParams();
                if (lp != null) {
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.height = fixedHeight;
                    ivTag.setLayoutParams(lp);
                }

                // SIZE_ORIGINAL loads at the image's own size so its ratio is known. Both
                // callbacks return false, so Glide still shows the result or the failure as it
                // normally would.
                Glide.with(context).load(tagUrl).override(Target.SIZE_ORIGINAL).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(@NonNull Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        int intrinsicWidth = resource.getIntrinsicWidth();
                        int intrinsicHeight = resource.getIntrinsicHeight();
                        if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                            ViewGroup.LayoutParams layoutParams = ivTag.getLayoutParams();
                            if (layoutParams != null) {
                                // 保持固定高度，宽度按原始比例换算，至少为 1
                                layoutParams.height = fixedHeight;
                                // Example: fixedHeight 39 px and an image of 120×40 gives round(39
                                // × 120 / 40) = 117 px wide. Math.max keeps the width at least 1
                                // px.
                                int newWidth = Math.max(1, Math.round((fixedHeight * 1.0f * intrinsicWidth) / intrinsicHeight));
                                layoutParams.width = newWidth;
                                ivTag.setLayoutParams(layoutParams);
                            }
                        }
                        return false;
                    }
                }).into(ivTag);
            }

            /**
             * Any running scroll is stopped first, so a row that loses selection stops scrolling.
             */
            private void applyNameMarquee(boolean selected) {
                tvName.stopScroll();
                if (!selected) {
                    return;
                }
                tvName.setMarqueeSpeed(-1);
                // Posted so the marquee starts after layout. The check inside skips it when this
                // holder was rebound to a row that is no longer selected before the runnable ran.
                tvName.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getAdapterPosition() != selectedPosition) {
                            return;
                        }
                        tvName.startMarquee(-1);
                    }
                });
            }
        }
    }

    /**
     * Reports a click under the "ls_tab" key with a 1-based position and the streamer id as text.
     * A null id is sent as the string "null", and a null streamer is ignored.
     */
    public void uploadClick(NamiLiveRoomEntity.NamiStreamer namiStreamer, int pos) {
        if (namiStreamer == null) {
            return;
        }
        ExpertStudioReport.report(getContext(), "ls_tab", String.valueOf(pos + 1), String.valueOf(namiStreamer.getStreamerId()));
    }
}
