/*
 * Exposes a fixed compatible version string through one static getter.
 */
package com.norvabex.hcdn;

public class HCDN {

    /**
     * @return compatible version.
     */
    public static String getCompatibleVersion() {
        return compatible_version;
    }

    private final static String compatible_version = "10.1.25.6001";
}
