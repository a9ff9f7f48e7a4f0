package com.ixsatro.business.entity;

import com.ixsatro.business.lib.api.net.IPEBaseEntity;

/**
 * Base of the TY responses: the result code, message and token of IPEBaseEntity; isOK() is true
 * for code "200".
 */
public class TYBaseEntiy extends IPEBaseEntity implements ITYEntity {
}
