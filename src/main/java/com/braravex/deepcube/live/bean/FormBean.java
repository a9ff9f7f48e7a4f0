/*
 * Holds a nested list of strings in its data field.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.List;

public class FormBean extends BaseBean {

    public List<List<String>> data;

}
