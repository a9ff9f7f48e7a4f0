package com.braravex.deepcube.bean;

import com.braravex.commonlib.Bean.BaseBean;

/**
 * Posted on the EventBus by TimeTaskLoopSingle when the live hall data is due for a refresh.
 */
public class LiveChannelsBean extends BaseBean {
}
