package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Declares no fields of its own; only what SSBaseEntity declares is bound.
 */
public class MemberPrivilegeListBean extends SSBaseEntity implements Serializable {

}
