package com.ixsatro.mobile.video.matchvideomodule.live.entryanimation;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 进场动画播放器能力接口
 * 不强绑 VapPlayManager，支持替换播放实现。
 */
public interface IEntryAnimationPlayer {

    /**
     * 在目标容器中播放动画
     * @param context   宿主上下文
     * @param container 播放区域目标容器
     * @param filePath  动效视频本地文件路径（绝对路径）
     * @param listener  播放状态回调
     */
    void play(Context context, ViewGroup container, String filePath, IEntryAnimationPlayListener listener);

    /**
     * 主动停止播放并释放资源
     */
    void stop();
}
