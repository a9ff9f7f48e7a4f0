/*
 * Describes how a video list page behaves and looks: whether it supports refresh and load-more,
 * what happens after a video finishes, which actions and footer show, and how many title lines to
 * use. Objects come only from createConfig, which picks one of two private builders by list type.
 * There are no setters, so a config is fixed once built. Fields a builder does not set keep their
 * declared defaults, so ranking, likes and the page title are off in both kinds.
 */
package com.ixsatro.businessui.lib.pages.schedule.constent;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 视频列表页配置类
 * <p>用于配置视频列表的各种显示和行为</p>
 */
public class PEVideoListConfig {
    
    /** 视频列表类型 */
    private final int videoListType;
    
    // 基础配置
    /** 是否显示集锦榜单 */
    private boolean showRanking;
    /** 是否支持下拉刷新 */
    private boolean supportPullToRefresh;
    /** 是否支持自动加载更多 */
    private boolean supportAutoLoadMore;
    /** 视频播放完成后的下一步动作 */
    @PlayCompletionNextAction
    private int playCompletionNextAction = PlayCompletionNextAction.NONE;
    
    // UI配置
    /** 是否显示评论 */
    private boolean showComment;
    /** 是否显示点赞 */
    private boolean showLike;
    /** 是否显示分享 */
    private boolean showShare;
    /** 底部类型 */
    @FooterType
    private int footerType = FooterType.HIDE;
    /** 视频标题最大行数 */
    private int titleMaxLine = 1;
    /** 是否显示页面标题 */
    private boolean showPageTitle;

    
    /**
     * Private, so every instance is created through createConfig.
     */
    private PEVideoListConfig(int videoListType) {
        this.videoListType = videoListType;
    }
    
    /**
     * 创建视频列表配置
     *
     * @param videoListType 视频列表类型
     * @return 配置对象
     */
    public static PEVideoListConfig createConfig(int videoListType) {
        // Case labels need compile-time constants; the PEVideoListType fields qualify because
        // annotation members are implicitly static final.
        switch (videoListType) {
            case PEVideoListType.VIEW_TYPE_VIDEO_HIGHLIGHT:
                return createVideoHighlightConfig();
            case PEVideoListType.VIEW_TYPE_VIDEO_TAG_VIDEO_LIST:
                return createTagVideoListConfig();
            // An unknown type gets the highlight config, whose list type reads back as 3 rather
            // than the value passed in; for example, createConfig(7).getVideoListType() returns 3.
            default:
                return createVideoHighlightConfig();
        }
    }
    
    /**
     * 创建集锦页配置
     */
    private static PEVideoListConfig createVideoHighlightConfig() {
        PEVideoListConfig config = new PEVideoListConfig(PEVideoListType.VIEW_TYPE_VIDEO_HIGHLIGHT);
        
        // 基础配置
        config.supportPullToRefresh = true;
        config.supportAutoLoadMore = true;
        // When playback ends, recommendations are shown; the tag list below plays the next video
        // instead.
        config.playCompletionNextAction = PlayCompletionNextAction.SHOW_RECOMMENDS;

        // UI配置
        config.showComment = true;
        config.showShare = true;

        config.titleMaxLine = 1;
        config.footerType = FooterType.FOOTER_LINE;
        
        return config;
    }
    
    /**
     * 创建标签视频列表页配置
     */
    private static PEVideoListConfig createTagVideoListConfig() {
        PEVideoListConfig config = new PEVideoListConfig(PEVideoListType.VIEW_TYPE_VIDEO_TAG_VIDEO_LIST);
        
        // 基础配置- 不刷新，不加载更多，
        config.supportPullToRefresh = false;
        // Neither pull-to-refresh nor load-more is enabled for tag lists.
        config.supportAutoLoadMore = false;
        config.playCompletionNextAction = PlayCompletionNextAction.PLAY_NEXT_VIDEO;

        // UI配置
        config.showComment = false;
        config.showShare = false;

        // Tag lists allow two title lines, where highlight lists allow one.
        config.titleMaxLine = 2;
        config.footerType = FooterType.FOOTER_LINE;
        
        return config;
    }
    // Getter方法
    public int getVideoListType() {
        return videoListType;
    }
    
    public boolean isShowRanking() {
        return showRanking;
    }
    
    public boolean isSupportPullToRefresh() {
        return supportPullToRefresh;
    }
    
    public boolean isSupportAutoLoadMore() {
        return supportAutoLoadMore;
    }
    
    @PlayCompletionNextAction
    public int getPlayCompletionNextAction() {
        return playCompletionNextAction;
    }
    
    public boolean isShowComment() {
        return showComment;
    }
    
    public boolean isShowLike() {
        return showLike;
    }
    
    public boolean isShowShare() {
        return showShare;
    }

    @FooterType
    public int getFooterType() {
        return footerType;
    }

    public int getTitleMaxLine() {
        return titleMaxLine;
    }

    public boolean isShowPageTitle() {
        return showPageTitle;
    }
    
    // 注解定义
    @IntDef({
        PlayCompletionNextAction.NONE,
        PlayCompletionNextAction.PLAY_NEXT_VIDEO,
        PlayCompletionNextAction.SHOW_SHARE,
        PlayCompletionNextAction.ALL,
        PlayCompletionNextAction.SHOW_RECOMMENDS
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayCompletionNextAction {
        // Source retention means only lint checks these values; at run time the fields are plain
        // ints and any int can be stored.
        int NONE = 0;
        int PLAY_NEXT_VIDEO = 1;
        int SHOW_SHARE = 2;
        int ALL = 3; // 播放下一个视频和弹出分享弹窗
        int SHOW_RECOMMENDS = 4; // 显示推荐视频
    }

    /**
     * Both builders set FOOTER_LINE, so every config built here reports FOOTER_LINE, and HIDE
     * appears only as the field's initial value.
     */
    @IntDef({
        FooterType.HIDE,
        FooterType.LOOK_MORE_CLASSIFY,
        FooterType.FOOTER_LINE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface FooterType {
        /** 底部隐藏 */
        int HIDE = 0;
        
        /** 标签集锦视频列表 - 查看更多分类 */
        int LOOK_MORE_CLASSIFY = 1;
        
        /** 底部横线 */
        int FOOTER_LINE = 2;
    }
}
