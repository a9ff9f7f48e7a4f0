/*
 * One button with an id, a display name and an integer value.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

public class InteractiveBtnBean extends BaseBean {
    public int id;
    public String name;
    public int value;
}
