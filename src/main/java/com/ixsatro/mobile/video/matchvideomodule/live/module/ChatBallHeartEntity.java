package com.ixsatro.mobile.video.matchvideomodule.live.module;

//event_id 1发送点赞 2发送跟球|取消跟球 3领取获奖 4关闭控件
//userid 用户id
//orin_type 头像类型 1 有球队图标 2 默认球员图标 3 默认球队图标
//show_video 视频可播放状态 1 正常播放 2 弹出弹窗 需要支付 3 未绑定手机号
public class ChatBallHeartEntity {
    /**
     * All four fields hold numeric codes as strings, listed in the comment above, so compare them
     * with equals("1") and not as ints.
     */
    private String event_id;
    private String userid;
    private String orin_type;
    private String show_video;

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getOrin_type() {
        return orin_type;
    }

    public void setOrin_type(String orin_type) {
        this.orin_type = orin_type;
    }

    public String getShow_video() {
        return show_video;
    }

    public void setShow_video(String show_video) {
        this.show_video = show_video;
    }

}
