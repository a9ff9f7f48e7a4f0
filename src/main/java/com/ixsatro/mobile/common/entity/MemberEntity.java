/*
 * Declares no members, adding nothing beyond what SSBaseEntity already provides.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class MemberEntity extends SSBaseEntity implements Serializable {
}
