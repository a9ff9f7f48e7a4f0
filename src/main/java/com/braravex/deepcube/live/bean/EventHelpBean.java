/*
 * Holds an id, text content and the match_id it belongs to.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

public class EventHelpBean extends BaseBean {

    public int id;
    public String content;
    public int match_id;

}
