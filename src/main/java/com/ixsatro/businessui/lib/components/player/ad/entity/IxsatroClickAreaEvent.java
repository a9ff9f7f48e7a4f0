/*
 * Plain flag holder that says which actions a tap on an ad's image area or button area should
 * trigger, for first and second taps. The defaults let the image open a web link and the button
 * start a download, with every other action off.
 */
package com.ixsatro.businessui.lib.components.player.ad.entity;

public class IxsatroClickAreaEvent {
    // adType == 2
    //图片区域响应定义，包括首次点击和二次点击
    public boolean graphicDownload = false;     //是否响应下载(可交互)
    public boolean graphicWebview = true;       //是否响应外链
    public boolean graphicCloudGame = false;    //是否响应云游戏（长视频暂不支持，预留）
    public boolean graphicQuitFullScreen = false;//是否响应全屏退小屏动作（长视频暂不支持，预留）

    //按钮区域响应定义，包括首次点击和二次点击
    public boolean buttonDownload = true;       //是否响应下载(可交互)
    public boolean buttonWebview = false;       //是否响应外链
    public boolean buttonCloudGame = false;     //是否响应云游戏（长视频暂不支持，预留）
    public boolean buttonQuitFullScreen = false;//是否响应全屏退小屏动作（长视频暂不支持，预留）
    public boolean buttonAwardDetailPage = false;//预留

    // adType == 3
    //二次点击区域响应定义，包括两个区域：按钮区域，图片区域。
    public boolean extGraphic2ndDownload = false;      //可响应单次点击下载
    public boolean extGraphic2ndWebview = true;        //可响应单次点击外链
    public boolean extGraphic2ndCloudGame = false;     //可响应云游戏
    public boolean extButton2ndDownload = true;          //可响应单次点击下载
    public boolean extButton2ndWebview = false;           //可响应单次点击外链
    public boolean extButton2ndCloudGame = false;        //可响应云游戏
}
