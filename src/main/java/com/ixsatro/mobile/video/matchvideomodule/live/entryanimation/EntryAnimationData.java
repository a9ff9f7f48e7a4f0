/*
 * Holds the immutable parameters for one entry animation, filled in through a fluent Builder whose
 * fields carry the defaults. The private constructor copies the builder's values once, so changing
 * the builder after build does not affect an instance already built. Nothing is validated here;
 * the video path is only checked when the view binds it.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.entryanimation;

/**
 * 进场动效数据模型
 * 包含动效播放所需的全部参数，通过 Builder 构造。
 */
public class EntryAnimationData {

    /** 动画视频本地路径（绝对路径） */
    public final String videoPath;

    /** 是否显示关闭按钮 */
    public final boolean showCloseBtn;

    /** 遮罩层颜色，0 时使用默认半透明黑色 */
    public final int maskColor;

    /** 点击区域跳转 deeplink，为空或空字符串时点击区域不响应 */
    public final String landurl;

    /** 房间 ID，用于频次控制 */
    public final String roomId;

    /** 最大展示次数，{@code 0} 表示不限制频次 */
    public final int maxShowCount;

    private EntryAnimationData(Builder builder) {
        this.videoPath = builder.videoPath;
        this.showCloseBtn = builder.showCloseBtn;
        this.maskColor = builder.maskColor;
        this.landurl = builder.landurl;
        this.roomId = builder.roomId;
        this.maxShowCount = builder.maxShowCount;
    }

    /**
     * 是否启用频次控制
     */
    public boolean needFrequency() {
        // Example: roomId "r1" with maxShowCount 3 enables the cap, while a null or empty roomId,
        // or a count of 0 or below, disables it.
        return roomId != null && !roomId.isEmpty() && maxShowCount > 0;
    }

    /**
     * 创建 Builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each setter returns the same builder so calls can be chained, and each call to build
     * produces a separate instance.
     */
    public static final class Builder {
        private String videoPath;
        /**
         * By default the close button is visible, mask 0 makes the view use its translucent black,
         * and maxShowCount 0 means no cap applies.
         */
        private boolean showCloseBtn = true;
        private int maskColor = 0;
        private String landurl;
        private String roomId;
        private int maxShowCount = 0;

        /**
         * 设置动画视频本地路径（绝对路径）
         */
        public Builder videoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        /**
         * 设置是否显示关闭按钮
         */
        public Builder showCloseBtn(boolean showCloseBtn) {
            this.showCloseBtn = showCloseBtn;
            return this;
        }

        /**
         * 设置遮罩层颜色
         * @param maskColor 遮罩颜色，0 时使用默认半透明黑色
         */
        public Builder maskColor(int maskColor) {
            this.maskColor = maskColor;
            return this;
        }

        /**
         * 设置点击区域跳转 deeplink
         * 传 null 或空字符串时点击区域不响应
         */
        public Builder landurl(String landurl) {
            this.landurl = landurl;
            return this;
        }

        /**
         * 设置房间 ID（用于频次控制）
         */
        public Builder roomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        /**
         * 设置最大展示次数
         * {@code 0} 表示不限制频次
         */
        public Builder maxShowCount(int maxShowCount) {
            this.maxShowCount = maxShowCount;
            return this;
        }

        /**
         * 构建 EntryAnimationData 实例
         */
        public EntryAnimationData build() {
            return new EntryAnimationData(this);
        }
    }
}
