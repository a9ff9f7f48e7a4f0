/*
 * Implements AuthenticationDataSource with no members, since the interface declares none.
 */
package com.ixsatro.mobile.video.usermodule.authentication.data.source;

public class AuthenticationDataSourceImpl implements AuthenticationDataSource {
}
