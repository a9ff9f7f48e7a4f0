package com.ixsatro.mobile.video.matchvideomodule.live.engift.entity;

/**
 * Plain holder without the base entity, so it is filled in code rather than parsed as a full
 * response.
 */
public class GIftUseStatusEntity {

    public String coolDownTime; //使用冷却时间

    public boolean canUse;

    public String giftId; // 礼物id
    /**
     * The value -100 is a sentinel for unlimited, so it must not be treated as a negative count.
     */
    public String ableNumsFree; //库存，0免费礼物，-100无限使用
    public String sendNumsFree; //2: 微信模式送礼  1: 支付宝模式送礼  0：无限制   空 :前段自己处理

}
