/*
 * Holds a single link string on top of BaseBean.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

public class HelpBean extends BaseBean {

    public String link;

}
