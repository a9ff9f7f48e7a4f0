package com.velreren.security.fingerprint.entity;

import java.io.Serializable;

/**
 * Base of the fingerprint SDK's data objects.
 */
public abstract class DFPAbstractEntity implements Serializable {
    /**
     * This covers this class only; each serializable subclass needs its own.
     */
    private static final long serialVersionUID = 1L;
}
