package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class GusetEntity extends SSBaseEntity implements Serializable {

}
