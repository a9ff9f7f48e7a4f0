/*
 * A question paired with its list of barrage strings.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.List;

public class LiveBarrageBean extends BaseBean {

    public String question;
    public List<String> barrage;

}
