package com.ixsatro.mobile.video.matchvideomodule.live.module;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;

/**
 * 获取竞猜数据 — 数据模型
 */
public class ScoreDrawStateEntity extends SSBaseEntity implements Serializable {
    private ScoreDrawState resData;

    public ScoreDrawState getResData() {
        return resData;
    }

    public void setResData(ScoreDrawState resData) {
        this.resData = resData;
    }

    /**
     * This class is static, so it can be created without an outer entity, unlike the inner Cfg.
     */
    public static class ScoreDrawState {
        public String  match_id;      // 比赛 ID
        public String  round_key;     // 活动唯一标识 UUID
        public String  is_end;        // 活动是否已经结标
        public String  h5_uri;        // 详情页地址
        public String  is_vip;        // 是否 VIP，true 是，false 否
        public String  has_sign_up;   // 是否已经报名，true 是，false 否
        /**
         * These flags are strings such as "true"; an absent field is null, so compare with the
         * literal on the left.
         */
        public String  is_hit;        // 是否猜中，true 是，false 否
        public Cfg     cfg;           // 入口配置
        /**
         * cfg and hit_cfg share the Cfg type, and hit_cfg carries the display used after a win.
         */
        public Cfg     hit_cfg;       // 中奖后显示配置

        /**
         * Cfg is a non-static inner class, so each Cfg keeps a reference to its ScoreDrawState.
         */
        public class Cfg {
            public String cmd;                       // 嵌入页标识
            public String enter_icon_url;            // 入口 icon 地址
            public String is_fictitious;             // 是否虚拟
            public String bg_url;                    // 弹层背景图片
            public String ad_title_url;              // 赛事抱团标题
            public String act_title_url;             // 活动标题
            public String condition;                 // 触发条件
            public String title;                     // 展示的标题
            public String share_url;                 // 邀请分享链接
            public String help_url;                  // 竞猜说明文档地址链接
            public String horizon_tips_url;          // 横屏状态的提示语
            /**
             * Intervals here are seconds held as strings; a value of "5" means 5000 ms once
             * converted for timers.
             */
            public String tips_timer;                // 轮播间隔（秒）
            public String vip_uri;                   // VIP 详情页地址
            public String vip_note;                  // VIP 费用文案
            public String vip_image_url;             // VIP 图片地址
            public String vip_btn_icon;              // VIP 按钮图片地址
            public String vip_purchase_uri;          // VIP 购买页
            public String vip_purchase_android_uri;  // VIP 购买页
            public String trial_product_id;          // 体验卡商品 ID
            public String trial_price;               // 体验卡价格
            public String non_trial_price;           // 体验卡非优惠价
            public String tips_show_time;            // 入口处提示显示时间（秒）
            public String enter_tips_show_url;       // 用户可参团的入口提示语
            public String enter_tips_hidden_url;     // 用户已报名的入口展示
            public String award_bg_url;              // 中奖后的弹层背景图
            public String award_icon_url;            // 中间图片入口（中奖）
            public String award_icon_url_un_hit;     // 中间图片入口（未中奖）
        }
    }
}
