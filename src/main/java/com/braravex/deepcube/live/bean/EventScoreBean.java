/*
 * Two integer scores, t1 and t2, nested in EventBean.score.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

public class EventScoreBean extends BaseBean {

    public int t1;
    public int t2;

}
