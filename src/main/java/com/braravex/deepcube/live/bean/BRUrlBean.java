/*
 * Holds a single live_url string on top of BaseBean.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

public class BRUrlBean extends BaseBean {
    public String live_url;
}
