package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Adds no fields. It carries only what SSBaseEntity holds.
 */
public class CouponExchangeEntity extends SSBaseEntity implements Serializable {

}
