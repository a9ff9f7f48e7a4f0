/*
 * Wraps a map from string key to LiveBean, set directly or through the constructor.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.Map;

public class LiveBaseBean extends BaseBean {

    public Map<String, LiveBean> output;

    public LiveBaseBean() {
    }

    public LiveBaseBean(Map<String, LiveBean> output) {
        this.output = output;
    }
}
