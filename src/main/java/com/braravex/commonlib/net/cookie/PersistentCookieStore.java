/*
 * Declares a cookie store class that has no members.
 */
package com.braravex.commonlib.net.cookie;

public class PersistentCookieStore {
}
