/*
 * Adds no fields of its own, so it carries only what BaseBean declares.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

public class AttentionChangeBean extends BaseBean {
}
