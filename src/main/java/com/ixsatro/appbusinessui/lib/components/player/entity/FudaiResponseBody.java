package com.ixsatro.appbusinessui.lib.components.player.entity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Answer of the lucky-bag sign-up query: the signed-up users keyed by uid, and the H5 page of the
 * lucky bag.
 */
public class FudaiResponseBody implements Serializable {
    private HashMap<String, String> user;
    private String iqiyiH5Uri;

    /**
     * Returns the map itself, so changes a caller makes also show in this body.
     */
    public HashMap<String, String> getUser() {
        return user;
    }

    public String getIqiyiH5Uri() {
        return iqiyiH5Uri;
    }
}
