/*
 * Request target: a url and the request_key to send with it.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

public class QARequest extends BaseBean {
    public String url;
    public String request_key;
}
