/*
 * One player slot in a lineup: ids, the pitch position as strings, the shirt number, the name and
 * a replaced flag that defaults to 0.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

public class FormatBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    public String person_id;
    public String team_id;
    public String position_x;
    public String position_y;
    public int replaced = 0;
    public String shirtnumber;
    public String person;

    /**
     * Prints only the two positions and the name, leaving out the ids, shirt number and replaced
     * flag.
     */
    @Override
    public String toString() {
        return "FormatBean{" +
                "position_x='" + position_x + '\'' +
                ", position_y='" + position_y + '\'' +
                ", person='" + person + '\'' +
                '}';
    }
}
