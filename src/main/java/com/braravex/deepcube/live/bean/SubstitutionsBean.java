/*
 * One substitution: the minute, plus the name and shirt number of each player involved.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

public class SubstitutionsBean extends BaseBean {
    public int minute;
    public String shang_person;
    public String shang_shirtnumber;
    public String xia_person;
    public String xia_shirtnumber;
}
