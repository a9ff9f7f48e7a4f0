/*
 * One news item paired with its list of word buttons.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.List;

public class LiveMutualNewsBean extends BaseBean {
    public MutualItemNewsBean news;
    public List<MutualWordBean> buttons;
}
