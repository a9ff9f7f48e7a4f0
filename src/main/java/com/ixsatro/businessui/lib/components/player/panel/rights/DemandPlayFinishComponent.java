/*
 * Shows the end-of-video panel for on-demand playback, lazily inflated from a ViewStub, in one of
 * several styles chosen by FinishStyleType. One strategy per type is created at construction and
 * kept in a registry. On first inflation every strategy gets the binding and the listener so it
 * can wire its clicks. showStyle hides the current strategy and lets the target one fill in and
 * show its views, so only one style is active at a time.
 */
package com.ixsatro.businessui.lib.components.player.panel.rights;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.player.VideoBackgroundDrawable;
import com.ixsatro.businessui.lib.components.player.panel.rights.finishstyle.FinishStyleFactory;
import com.ixsatro.businessui.lib.components.player.panel.rights.finishstyle.FinishStyleType;
import com.ixsatro.businessui.lib.components.player.panel.rights.finishstyle.IFinishStyleStrategy;
import com.ixsatro.businessui.lib.databinding.PeLayoutPlayerReplayButtonBinding;
import com.ixsatro.businessui.lib.databinding.PeViewPlayerVideoPlayFinishedBinding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DemandPlayFinishComponent {
    private ViewStub viewStub;
    private PeViewPlayerVideoPlayFinishedBinding binding;
    private Context context;
    private DemandPlayFinishListener listener;
    private List<PERelatedRecMatchEntity> mAlbumList;

    private PeLayoutPlayerReplayButtonBinding btnEmptyFinishReplay; // 专辑为空时的重播按钮
    private PeLayoutPlayerReplayButtonBinding btnRecommendFinishReplay; // 有推荐视频时的重播按钮

    // 样式注册表
    private final Map<FinishStyleType, IFinishStyleStrategy> styleRegistry = new HashMap<>();

    // 当前样式
    private IFinishStyleStrategy currentStyleStrategy;

    /**
     * Receives replay, recommended-item and share clicks; the listener given at construction is
     * handed to every strategy.
     */
    public interface DemandPlayFinishListener {
        void onDemandPlayFinishReplay();

        void onFinishedAlbumItemClick(PERelatedRecMatchEntity item, int position);

        void onDemandPlayShareClick();
    }

    public DemandPlayFinishComponent(ViewStub viewStub, Context context, DemandPlayFinishListener listener) {
        this.viewStub = viewStub;
        this.context = context;
        this.listener = listener;
        this.viewStub.setLayoutResource(R.layout.pe_view_player_video_play_finished);

        // 初始化所有样式
        initStyles();
    }

    /**
     * 初始化所有样式
     */
    private void initStyles() {
        // One registry entry is created per enum value. A null from the factory is stored as null,
        // and showStyle then skips that type.
        for (FinishStyleType type : FinishStyleType.values()) {
            IFinishStyleStrategy strategy = FinishStyleFactory.createStyle(type);
            styleRegistry.put(type, strategy);
        }
    }

    /**
     * 获取样式策略
     */
    private IFinishStyleStrategy getStyleStrategy(FinishStyleType type) {
        return styleRegistry.get(type);
    }

    /**
     * 检查ViewStub并初始化
     */
    private void checkViewStub() {
        // Inflation happens at most once, and later calls return here. The root is made visible on
        // inflation, so any caller that inflates also shows the panel.
        if (binding != null) return;
        View root = viewStub.inflate();
        binding = PeViewPlayerVideoPlayFinishedBinding.bind(root);
        binding.getRoot().setVisibility(View.VISIBLE);
        binding.playFinishAllVideoLl.setBackground(new VideoBackgroundDrawable());


        // Each replay-button include is bound only when the binding reports it present; otherwise
        // the matching getter below returns null.
        if (binding.btnFinishEReplay != null) {
            btnEmptyFinishReplay = PeLayoutPlayerReplayButtonBinding.bind(binding.btnFinishEReplay.getRoot());
        }
        if (binding.btnFinishRReplay != null) {
            btnRecommendFinishReplay = PeLayoutPlayerReplayButtonBinding.bind(binding.btnFinishRReplay.getRoot());
        }
        // 为所有样式统一设置点击监听器
        setupAllClickListeners();
    }

    /**
     * 为所有样式统一设置点击监听器
     */
    private void setupAllClickListeners() {
        for (IFinishStyleStrategy style : styleRegistry.values()) {
            style.setupClickListeners(binding, listener);
        }
    }

    /**
     * 切换到指定样式并设置数据
     * @param styleType 样式类型
     * @param data 要设置的数据
     */
    public void showStyle(FinishStyleType styleType, Object data) {
        checkViewStub();

        // 隐藏当前样式
        if (currentStyleStrategy != null) {
            // The previous style is hidden before the target is looked up, so an unknown type
            // leaves no style shown while currentStyleStrategy still points at the hidden one.
            currentStyleStrategy.hide(binding);
        }

        // 获取目标样式策略
        IFinishStyleStrategy targetStyle = getStyleStrategy(styleType);
        // The setters below pass a PEPlayerInfo for SINGLE_VIDEO, the tip String for EMPTY and the
        // list for RECOMMEND_LIST; the same object reaches the strategy unchanged.
        if (targetStyle != null) {
            // 设置数据
            targetStyle.setData(binding, data);

            // 显示样式
            targetStyle.show(binding);

            // 更新当前样式
            currentStyleStrategy = targetStyle;
        }
    }

    /**
     * 根据数据自动切换样式
     */
    public void showStyleAuto(Object data) {
        // The factory picks the type from the data itself, and that data is then passed on
        // unchanged.
        FinishStyleType styleType = FinishStyleFactory.determineStyleType(data);
        showStyle(styleType, data);
    }

    public void setVisibility(int visibility) {
        // Hiding before inflation does nothing, so a panel that is never shown is never inflated.
        if (visibility == View.GONE && binding == null) return;
        checkViewStub();
        binding.getRoot().setVisibility(visibility);
    }

    public int getVisibility() {
        if (binding == null) return View.GONE;
        return binding.getRoot().getVisibility();
    }

    /**
     * 设置单个视频数据
     */
    public void setDemandVideoData(PEPlayerInfo videoInfo) {
        showStyle(FinishStyleType.SINGLE_VIDEO, videoInfo);
    }

    /**
     * 设置推荐列表数据
     */
    public void setListItemVideoData(List<PERelatedRecMatchEntity> albumList, String finishTip) {
        this.mAlbumList = albumList;

        // 根据数据自动选择样式
        if (PECommonUtils.INSTANCE.isListEmpty(albumList)) {
            // A list the utility reports as empty selects EMPTY, which gets finishTip instead of
            // the list.
            showStyle(FinishStyleType.EMPTY, finishTip);
            PELogUtils.INSTANCE.d("videoList", "setAlbumData albumList is EMPTY ");
        } else {
            showStyle(FinishStyleType.RECOMMEND_LIST, albumList);
            PELogUtils.INSTANCE.d("videoList", "setAlbumData albumList shown ");
        }
    }

    /**
     * 获取底部重播按钮
     */
    public View getBottomReplayButton() {
        // Calling either getter inflates the panel, and so shows it, as a side effect.
        checkViewStub(); // 确保binding等已初始化
        // The bottom button is the one inside the empty-list include.
        if (btnEmptyFinishReplay != null) {
            return btnEmptyFinishReplay.btnFinishReplay;
        }
        return null;
    }

    /**
     * 获取顶部重播按钮
     */
    public View getTopReplayButton() {
        checkViewStub(); // 确保binding等已初始化
        // The top button is the one inside the recommend-list include.
        if (btnRecommendFinishReplay != null) {
            return btnRecommendFinishReplay.btnFinishReplay;
        }
        return null;
    }
}
