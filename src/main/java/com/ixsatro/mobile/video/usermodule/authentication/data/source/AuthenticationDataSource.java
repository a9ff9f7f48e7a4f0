/*
 * Declares an empty interface, so it requires no methods from the classes that implement it.
 */
package com.ixsatro.mobile.video.usermodule.authentication.data.source;

public interface AuthenticationDataSource {
}
