package com.ixsatro.businessui.lib.components.player.constant;

/**
 * Values 1 to 10 follow a playback lifecycle. LOADING_BEGIN and LOADING_END must come in pairs.
 */
public class PlayerPlayEventType {

    /**
     * @desc 首次加载点.外部调用，全部缓冲结束，与LOADING_END对称
     * 鉴权2次认为2次首次加载
     */
    public static final int FIRST_LOADING_BEGIN = 1;

    /**
     * @desc 开始播放，全部缓冲结束
     */
    public static final int BEGIN_PLAY = 2;

    /***
     * @desc 数据读取异常
     */
    public static final int STREAM_ERROR = 3;

    /**
     * @desc 每次重试
     */
    public static final int RESTART_PLAY = 4;

    /**
     * @desc 缓冲（rebuffer）开始
     */
    public static final int LOADING_BEGIN = 5;

    /**
     * @desc 缓冲（rebuffer）结束
     */
    public static final int LOADING_END = 6;

    /**
     * @desc 播放结束
     */
    public static final int PLAY_FINISH = 7;

    /**
     * @desc 暂停
     * 回调用户行为：
     * 暂停：渲染页暂停
     * 核心暂停
     * 播放结束
     */
    public static final int PAUSE = 8;


    /**
     * @desc 继续播放
     * 用户行为：统计
     * 渲染页：
     * 播放器：start
     * 核心重试：核心Pause -> 核心Start(Try)
     * 其他：userAction包含渲染页按钮点击/核心暂停时继续播放
     */
    public static final int CONTINUE_PLAY = 9;


    /**
     * @desc 关闭.播放器生命周期
     */
    public static final int CLOSE = 10;
}
