package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.List;

public class LiveHotTagsBean extends BaseBean {

    public List<HotTagBean> list;

    /**
     * Hot tag entry; content is the text that is spoken when the tag is chosen.
     */
    public static class HotTagBean {

        /*
            word_id	int	多选项点击,标记联赛
            tag	String	标签名
            img	String	图标
            content	String	说话内容
        */
        public int word_id;
        public String tag;
        public String img;
        public String content;


    }
}
