/*
 * Holds a question string together with the list of TableBean rows that belong to it.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.List;

public class TraceQuestionBean extends BaseBean {
    public String question;
    public List<TableBean> values;
}
