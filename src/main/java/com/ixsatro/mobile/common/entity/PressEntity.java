package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Declares no members. All it carries comes from SSBaseEntity.
 */
public class PressEntity extends SSBaseEntity implements Serializable {

}
