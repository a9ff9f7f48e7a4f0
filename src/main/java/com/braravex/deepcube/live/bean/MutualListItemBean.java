/*
 * List entry holding an id, a content_pool_id and text content.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

public class MutualListItemBean extends BaseBean{

    public int id;
    public int content_pool_id;
    public String content;

}
