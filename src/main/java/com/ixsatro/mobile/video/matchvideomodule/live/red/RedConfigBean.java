package com.ixsatro.mobile.video.matchvideomodule.live.red;

import java.io.Serializable;

/**
 * 礼物选择的config
 */
public class RedConfigBean implements Serializable {
    //选中还是没选
    public boolean isSelected;
    //红包金额
    public String money;
    //红包类型
    public int redType;
    //大礼物数量
    public String count;
    //显示红包文案
    public String redContent;
    //背景图片
    public String bg_img;
}
