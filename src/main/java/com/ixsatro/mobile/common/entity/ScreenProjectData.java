package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class ScreenProjectData implements Serializable {

}
