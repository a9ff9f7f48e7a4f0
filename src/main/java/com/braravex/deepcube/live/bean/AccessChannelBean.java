/*
 * Channel access result: an ok flag, the channel name, a change message and an embedded LiveBean.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

public class AccessChannelBean extends BaseBean {

    public int ok;
    public String channel_name;
    public String channel_change_msg;
    public LiveBean liveBean;

}
