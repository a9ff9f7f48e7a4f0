/*
 * Carries a list of question strings on top of BaseBean.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.List;

public class BarrageBean extends BaseBean {

    public List<String> questions;

}
