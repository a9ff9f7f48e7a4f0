/*
 * Marker supertype for the entity beans; it adds no methods, only Serializable.
 */
package com.ixsatro.business.entity;

import java.io.Serializable;

public interface ITYEntity extends Serializable{
}
