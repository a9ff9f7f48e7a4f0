/*
 * Does not extend BaseBean; holds one page of past events plus an end flag.
 */
package com.braravex.deepcube.live.bean;

import java.util.List;

public class HisEventListBean {
    public List<HisEventBean> event_list;
    public int is_end; //1表示拉到最后啦，0还有数据
}
