package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Adds no members; everything it holds comes from SSBaseEntity.
 */
public class UnReadMsgCountEntity extends SSBaseEntity implements Serializable {

}
