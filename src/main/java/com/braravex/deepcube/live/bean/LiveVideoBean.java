/*
 * Video push: titles, a main media string, an estimated-duration string, and lists of alternative
 * video URLs and images. Each VideoUrlBean describes one alternative video with desc, info and
 * url.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.List;

public class LiveVideoBean extends BaseBean {
    public String title;        //视频标题
    public String media;
    public String media_title;      //视频标题
    public String count;            //预估计耗时
    public List<VideoUrlBean> media_all;
    public List<ImageUrlBean> link;

    public static class VideoUrlBean extends BaseBean {
        public String desc;
        public String info;
        public String url;
    }
}
