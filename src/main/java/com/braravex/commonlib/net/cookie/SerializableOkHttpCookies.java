/*
 * Declares a serializable cookie class that has no members.
 */
package com.braravex.commonlib.net.cookie;

import java.io.Serializable;

public class SerializableOkHttpCookies implements Serializable {
}
