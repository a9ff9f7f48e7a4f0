/*
 * One past event entry: an id, text content and the owning match_id.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

public class HisEventBean extends BaseBean {
    public String content;
    public int id;
    public int match_id;
}
