/*
 * Hosts one entry animation: a layout with a video container, a clickable content area and a close
 * button, wired to an IEntryAnimationPlayer and an IEntryAnimationCallback. bindAndPlay checks the
 * file, applies the mask and close-button options, starts the player and maps its completion or
 * failure to onDismiss or onPlayFailed. release stops the player and drops the data and callback,
 * and it also runs automatically when the view is detached from its window.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.entryanimation;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixsatro.mobile.video.R;

import java.io.File;

/**
 * 进场动效 View
 * 组合布局：动效视频播放容器 + 遮罩点击区域 + 关闭按钮。
 * 负责视频播放与交互事件分发，不负责定位和尺寸管理。
 */
public class EntryAnimationView extends FrameLayout {

    private FrameLayout videoContainer;
    private View mBtnContent;
    private ImageView closeBtn;

    private IEntryAnimationPlayer entryAnimationPlayer;
    private EntryAnimationData data;
    private IEntryAnimationCallback callback;

    public EntryAnimationView(Context context) {
        this(context, null);
    }

    public EntryAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EntryAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_entry_animation, this);
        videoContainer = findViewById(R.id.entry_animation_video_container);
        mBtnContent = findViewById(R.id.btn_entry_animation_content);
        closeBtn = findViewById(R.id.entry_animation_close_btn);

        // The listener reads the callback field at click time, so a click after release does
        // nothing.
        closeBtn.setOnClickListener(v -> {
            if (callback != null) {
                callback.onCloseClick();
            }
        });
    }

    /**
     * 绑定进场动效数据并开始播放。
     *
     * @param data     进场动效数据
     * @param callback 回调
     * @return true 如果开始处理，false 如果数据非法未处理
     */
    public boolean bindAndPlay(EntryAnimationData data, IEntryAnimationCallback callback) {
        // Data and callback are stored before any checks, so even rejected input replaces the
        // earlier bindings.
        this.data = data;
        this.callback = callback;

        // 数据合法性：videoPath 不能为空
        if (data == null || TextUtils.isEmpty(data.videoPath)) {
            return false;
        }

        // 检查本地文件是否存在
        File file = new File(data.videoPath);
        // A missing or unreadable file is reported through onPlayFailed and also returns false,
        // whereas a null or empty path returns false without a callback.
        if (!file.exists() || !file.canRead()) {
            if (callback != null) {
                callback.onPlayFailed();
            }
            return false;
        }

        // 应用能力配置，未设置遮罩颜色时使用半透明黑色
        setBackgroundColor(data.maskColor != 0 ? data.maskColor : Integer.MIN_VALUE);
        closeBtn.setVisibility(data.showCloseBtn ? VISIBLE : GONE);

        // 创建播放器并播放
        if (entryAnimationPlayer == null) {
            // A player injected through setEntryAnimationPlayer, or left over from an earlier
            // bind, is reused; the default player is created only when none is set.
            entryAnimationPlayer = new DefaultEntryAnimationPlayer();
        }
        // The play listener goes through the callback field, so results that arrive after release
        // are dropped.
        entryAnimationPlayer.play(getContext(), videoContainer, data.videoPath, new IEntryAnimationPlayListener() {
            @Override
            public void onVideoComplete() {
                if (EntryAnimationView.this.callback != null) {
                    EntryAnimationView.this.callback.onDismiss();
                }
            }

            @Override
            public void onPlayFailed() {
                if (EntryAnimationView.this.callback != null) {
                    EntryAnimationView.this.callback.onPlayFailed();
                }
            }
        });

        // 遮罩点击区域
        mBtnContent.setOnClickListener(v -> {
            // This lambda captures the method's callback and data parameters rather than the
            // fields, so release does not clear what it forwards. An empty landurl makes the click
            // do nothing.
            if (callback == null) {
                return;
            }
            if (!TextUtils.isEmpty(data.landurl)) {
                callback.onAreaClick(data.landurl);
            }
        });

        return true;
    }

    /**
     * 设置自定义播放器实现（扩展点，用于替换默认 VapPlayer 播放器）
     */
    public void setEntryAnimationPlayer(IEntryAnimationPlayer playerImpl) {
        this.entryAnimationPlayer = playerImpl;
    }

    /**
     * 释放资源，停止播放，清理引用
     */
    public void release() {
        if (entryAnimationPlayer != null) {
            entryAnimationPlayer.stop();
            entryAnimationPlayer = null;
        }
        data = null;
        callback = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // View 高度已由 EntryAnimationController 设置为动画区域大小（锚点下沿→屏幕底部）
        // 动画居中显示：videoContainer 尺寸 = min(w, h)，通过 gravity=center 居中定位
        if (w > 0 && h > 0 && videoContainer != null) {
            // Example: a 1080 by 1500 view gets a 1080-pixel square container centered vertically,
            // leaving 210 pixels above and below it.
            int unifiedSize = Math.min(w, h);
            LayoutParams params = (LayoutParams) videoContainer.getLayoutParams();
            params.width = unifiedSize;
            params.height = unifiedSize;
            params.gravity = Gravity.CENTER;
            videoContainer.setLayoutParams(params);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching, for example when the dialog is dismissed, stops playback even if release was
        // never called.
        release();
    }
}
