/*
 * A competition's id and name; toString prints both, and EventBean.toString nests that output.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

public class CompetitionBean extends BaseBean {

    public int id;
    public String name;

    @Override
    public String toString() {
        return "CompetitionBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
