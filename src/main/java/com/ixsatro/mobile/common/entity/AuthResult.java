package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class AuthResult implements Serializable {

}
