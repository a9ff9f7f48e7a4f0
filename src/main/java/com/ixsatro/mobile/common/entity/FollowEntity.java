package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class FollowEntity extends SSBaseEntity implements Serializable {

}
