/*
 * A guide entry with an id, title, keyword and icon string.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

public class GuideBean extends BaseBean {

    public int id;
    public String title;
    public String keyword;
    public String icon;

}
