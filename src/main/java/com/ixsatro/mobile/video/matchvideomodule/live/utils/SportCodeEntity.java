/*
 * Result type that SportCodeUtils asks HttpUtils to parse the codec response into.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.utils;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

public class SportCodeEntity extends SSBaseEntity {
    public String pano_rate;
    public String audio_decoder;
    public String video_extension; //video_decoder
    public String rate;  //qi_rate 选择分辨率使用
    public int code; // 1 : 支持y265  0 : 不支持的
}
