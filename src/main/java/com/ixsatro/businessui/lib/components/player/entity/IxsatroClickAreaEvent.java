/*
 * A plain holder of boolean flags, one for each pairing of a click area (default image, default
 * text, extra second-level page image, extra second-level page text) with an action (download,
 * webview, cloud game, quit full screen, award detail page). Only four flags start as true:
 * graphicWebview, buttonDownload, extGraphic2ndWebview and extButton2ndDownload. The fields are
 * public and there are no methods, so callers read and write them directly.
 */
package com.ixsatro.businessui.lib.components.player.entity;

/**
 * Each area group starts with exactly one flag set, but nothing here keeps the flags in a group
 * exclusive, so several can be set true at once.
 */
public class IxsatroClickAreaEvent {

    // 默认图片区域：小视窗下载
    public boolean graphicDownload = false;
    // 默认图片区域：非小视窗webview
    public boolean graphicWebview = true;
    // 默认图片区域：非小视窗
    public boolean graphicCloudGame = false;
    //默认图片区域： 退出全屏
    public boolean graphicQuitFullScreen = false;

    // 默认文字区域：小视窗下载
    public boolean buttonDownload = true;
    // 默认文字区域：非小视窗webview
    public boolean buttonWebview = false;
    // 默认文字区域：小视窗云游戏
    public boolean buttonCloudGame = false;
    //默认文字区域： 退出全屏
    public boolean buttonQuitFullScreen = false;
    //默认文字区域：奖品详情页
    public boolean buttonAwardDetailPage = false;


    // 额外二级页面图片区域：小视窗下载
    public boolean extGraphic2ndDownload = false;
    // 额外二级页面图片区域：非小视窗webview
    public boolean extGraphic2ndWebview = true;
    // 额外二级页面图片区域：非小视窗 云游戏
    public boolean extGraphic2ndCloudGame = false;


    // 额外二级页面文字区域：小视窗下载
    public boolean extButton2ndDownload = true;
    // 额外二级页面文字区域：非小视窗webview
    public boolean extButton2ndWebview = false;
    // 额外二级页面文字区域：非小视窗 云游戏
    public boolean extButton2ndCloudGame = false;

}
