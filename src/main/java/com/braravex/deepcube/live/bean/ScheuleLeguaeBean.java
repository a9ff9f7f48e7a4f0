/*
 * A league name paired with its list of matches.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.List;

public class ScheuleLeguaeBean extends BaseBean {

    public String name;
    public List<MatchBean> matchBeanList;

}
