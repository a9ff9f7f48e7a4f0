/*
 * A match message string, a list of further messages and the related matches.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.List;

public class TheGameBean extends BaseBean {

    public String match_message;
    public List<String> message;
    public List<MatchBean> matches;

}
