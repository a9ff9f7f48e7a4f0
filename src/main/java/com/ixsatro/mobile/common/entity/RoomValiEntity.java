package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Declares no members. All it carries comes from SSBaseEntity.
 */
public class RoomValiEntity extends SSBaseEntity implements Serializable {

}
