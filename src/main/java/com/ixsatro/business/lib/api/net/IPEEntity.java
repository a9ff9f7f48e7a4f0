/*
 * Marker interface: implementing it makes an entity Serializable and adds no methods.
 */
package com.ixsatro.business.lib.api.net;

import java.io.Serializable;

public interface IPEEntity extends Serializable {
}
