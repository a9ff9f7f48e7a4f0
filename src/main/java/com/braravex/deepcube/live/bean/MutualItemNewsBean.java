/*
 * News entry with an order, ids, media and content types, an inner_content typed as Object that
 * readers must cast, and full and compressed image URLs.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

public class MutualItemNewsBean extends BaseBean {

    public int order;
    public int news_id;
    public int content_pool_id;
    public int media_id;
    public int media_type;
    public int content_type;
    public Object inner_content;
    public String img;
    public String compress_img;

}
