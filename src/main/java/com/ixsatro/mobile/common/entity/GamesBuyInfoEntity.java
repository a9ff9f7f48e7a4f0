package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class GamesBuyInfoEntity extends SSBaseEntity implements Serializable {

}
