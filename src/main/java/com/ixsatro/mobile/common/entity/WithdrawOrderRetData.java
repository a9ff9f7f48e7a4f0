package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class WithdrawOrderRetData implements Serializable {

}
