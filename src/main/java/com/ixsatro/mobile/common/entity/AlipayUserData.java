package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class AlipayUserData implements Serializable {

}
