/*
 * Pairs a list of EventBean items with a list of LiveBean items.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.List;

public class MatterEventBean extends BaseBean {

    public List<EventBean> eventBeanList;
    public List<LiveBean> liveBeanList;

}
