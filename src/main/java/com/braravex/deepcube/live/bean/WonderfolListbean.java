/*
 * Wraps a list of MatchBean entries, read from the match_list field.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.List;

public class WonderfolListbean extends BaseBean {
    public List<MatchBean> match_list;
}
