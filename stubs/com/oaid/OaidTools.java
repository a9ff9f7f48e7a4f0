package com.oaid;

import android.content.Context;

/**
 * Stand-in for the OAID (anonymous device id) helper, an outside SDK that no registry serves: the
 * id comes from the phone maker's id service, which is not there, so the id is empty.
 */
public class OaidTools {
    public static String oaid(Context context) {
        return "";
    }
}
